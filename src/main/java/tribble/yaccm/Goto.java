package tribble.yaccm;

import java.util.BitSet;

/**
 * One parser state, and the transitions leading out of it
 */
class Goto {

    /** Number of the state */
    int m_num;

    /** Items, closure included, as indexes into the parser's items */
    BitSet m_items;

    /** First transition out of this state, in symbol order */
    Transition m_next;

    /**
     * Constructor with number and items
     */
    Goto(int num, BitSet items) {
	m_num = num;
	m_items = items;
    }
}
