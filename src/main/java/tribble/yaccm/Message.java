package tribble.yaccm;

import java.text.MessageFormat;

/**
 * Formatting of the program's messages
 */
class Message {

    /**
     * Fill the fields {0}, {1}, ... of pattern with args
     */
    static String format(String pattern, Object... args) {
	return MessageFormat.format(pattern, args);
    }
}
