package tribble.io;

import java.io.LineNumberReader;
import java.io.Reader;

/**
 * Character source of a lexer, which knows the current line number
 */
public class CharReader extends LineNumberReader {

    /**
     * Constructor reading from in
     */
    public CharReader(Reader in) {
	super(in);
    }
}
