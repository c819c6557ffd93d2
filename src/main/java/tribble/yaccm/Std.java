package tribble.yaccm;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;

/**
 * The standard streams of the program
 */
class Std extends PrintWriter {

    /**
     * Standard input
     */
    static final Reader in = new InputStreamReader(System.in);

    /**
     * Standard output, also for messages
     */
    static Std out = new Std(System.out);

    /**
     * Debug trace: standard error with option -d, else silent
     */
    static Std dbg = new Std(OutputStream.nullOutputStream());

    /**
     * Constructor with auto-flush on os
     */
    Std(OutputStream os) {
	super(os, true);
    }

    /**
     * Print "source:line: text", or just text when source is null
     */
    void printMessage(String source, int line, String text) {
	println(source == null ? text : source + ":" + line + ": " + text);
    }
}
