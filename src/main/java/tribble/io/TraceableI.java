package tribble.io;

import java.io.PrintWriter;

/**
 * An object that can dump a human-readable description of itself
 */
public interface TraceableI {

    /**
     * Dump a human-readable description of this instance to out
     */
    void dump(PrintWriter out);
}
