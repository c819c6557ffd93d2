package tribble.yaccm;

/**
 * A grammar symbol
 */
class Symbol {

    /** Name */
    String m_name;

    /** Number: $end 0, the tokens, $accept, the nonterminals */
    int m_num;

    /** Line of the first appearance */
    int m_line;

    /**
     * Constructor with all fields
     */
    Symbol(String name, int num, int line) {
	m_name = name;
	m_num = num;
	m_line = line;
    }
}
