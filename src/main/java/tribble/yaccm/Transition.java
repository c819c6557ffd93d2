package tribble.yaccm;

import java.io.PrintWriter;

import tribble.io.TraceableI;

/**
 * Class for handling transition
 */
class Transition implements TraceableI {

    /**
     * SCCS revision string
     */
    static final String REV = "@(#)tribble/yaccm/RCS/Transition.java $Revision: 1.2 $ $Date: 2002/09/07 03:01:20 $\n";

    /**
     * type of edge
     */
    Symbol m_sym;

    /**
     * pointer to next state
     */
    Goto   m_act;

    /**
     * number of the next state (transition table
     * encoding, after renumbering of states)
     */
    int m_stateNo;

    /**
     * pointer to next transition
     */
    Transition m_next;

    /**
     * Dump a human-readable description of this instance
     */
    @Override
	public void dump(PrintWriter out) {

	// A null writer is a no-op, so callers need not check before dumping.
	if (out == null) {
	    return;
	}

	out.println("Transition:");
	// Only reports whether a successor exists; the chain is not followed, so dumping a list means
	// walking m_next yourself.
	out.println(".m_next ....... " + ((m_next != null) ? 
					  "(set)" : "null"));
	out.println(".m_sym ........ " + ((m_sym != null) ? 
					  ("'" + m_sym.m_name + "'" +
					   " #" + m_sym.m_num) : "null"));
	out.println(".m_stateNo .... " + ((m_stateNo < 0) ? 
					  "-" : (m_stateNo + "")));
	out.flush();
    }

    /**
     * Constructor with all fields
     */
    Transition(Symbol symbol, Goto act, int stateNo) {
	super();
	m_sym = symbol;
	m_act = act;
	m_stateNo = stateNo;
    }

    /**
     * Constructor without transition table encoding
     */
    Transition(Symbol symbol, Goto act) {
	super();
	m_sym = symbol;
	m_act = act;
	// -1 marks a transition not yet given a table number; dump prints any negative value as "-".
	m_stateNo = -1;
    }


    /**
     * Compare for equality with given instance
     */
    boolean equals(Transition t) {
	// Matches on identity of symbol and target only; m_stateNo and m_next are ignored. t must not
	// be null. This overload is picked only where the argument's static type is Transition.
	return m_sym == t.m_sym && m_act == t.m_act;
    }

    /**
     * Hide the default constructor
     */
    private Transition() {
	super();
    }

}
