package tribble.yaccm;

/**
 * Message patterns, filled by {@link Message#format}
 */
class Messages {

    /** Grammar file not readable */
    static final String F_READFILE = "cannot read file {0}";

    /** Code or listing file not writable */
    static final String F_WRITEFILE = "cannot write file {0}";

    /** Unexpected token or character */
    static final String E_UNEXPECTED = "unexpected {0}";

    /** Name that is neither a token nor has rules */
    static final String E_UNDEFINED = "{0} is neither a token nor has rules";

    /** Token given rules */
    static final String E_TOKENRULES = "token {0} given rules";

    /** Conflict, resolved for the shift or the lower rule */
    static final String W_CONFLICT = "warning: state {0}: conflict on {1}";
}
