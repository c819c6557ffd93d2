package tribble.yaccm;

import java.io.IOException;
import java.io.PrintWriter;

import tribble.io.CharReader;

/**
 * Lexer for grammar files
 */
class Lexer {

    /** Token type: end of file */
    static final int EOF = -1;

    /** Token type: a name */
    static final int NAME = -2;

    /** Token type: %token */
    static final int TOKEN = -3;

    /** Token type: %% */
    static final int MARK = -4;

    /** Character source */
    CharReader m_in;

    /** Text of the last token */
    String m_text;

    /** Line of the last token */
    int m_line;

    /**
     * Constructor; the Parser reports errors, so out is not kept
     */
    Lexer(CharReader in, PrintWriter out) {
	m_in = in;
    }

    /**
     * Read the next token
     * @return its type; any other character is returned as itself
     */
    int next() throws IOException {
	int c;
	do {
	    c = m_in.read();
	} while (Character.isWhitespace(c));
	m_line = m_in.getLineNumber() + 1;
	if (c < 0) {
	    m_text = "end of file";
	    return EOF;
	}
	m_text = String.valueOf((char) c);
	boolean word = c == '%' || isName(c);
	for (m_in.mark(1); word && (isName(c = m_in.read())
		|| c == '%' && m_text.charAt(0) == '%'); m_in.mark(1)) {
	    m_text += (char) c;
	}
	m_in.reset();
	return m_text.equals("%%") ? MARK : m_text.equals("%token") ? TOKEN
	    : isName(m_text.charAt(0)) ? NAME : m_text.charAt(0);
    }

    /**
     * Is c a character of a name
     */
    static boolean isName(int c) {
	return c == '_' || Character.isLetterOrDigit(c);
    }

    /**
     * Release the character source, which its owner closes
     */
    void close() {
	m_in = null;
    }
}
