package tribble.yaccm;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Parser of a grammar file, which writes its SLR(1) parse tables
 */
class Parser {

    /** Lexer of the grammar file */
    Lexer m_lexer;

    /** Where messages go */
    Std m_out;

    /** Name of the grammar in messages */
    String m_source;

    /** Symbols by number */
    List<Symbol> m_syms = new ArrayList<>();

    /** Number of $accept, which is the number of tokens with $end */
    int m_ntok;

    /** Rules, each the left-hand symbol followed by the right-hand side */
    List<Symbol[]> m_rules = new ArrayList<>();

    /** Items, each a rule number and a dot position */
    List<int[]> m_items = new ArrayList<>();

    /** States by number */
    List<Goto> m_states = new ArrayList<>();

    /** States by their items */
    Map<BitSet, Goto> m_stateMap = new HashMap<>();

    /**
     * Constructor reading from lexer, reporting to out
     */
    Parser(Lexer lexer, Std out) {
	m_lexer = lexer;
	m_out = out;
    }

    /**
     * Set the name of the grammar in messages
     */
    void setSourceName(String name) {
	m_source = name;
    }

    /**
     * Release the lexer, which its owner closes
     */
    void close() {
	m_lexer = null;
    }

    /**
     * Read the grammar, then write its tables and listing
     * @return false after an error in the grammar, with nothing written
     */
    boolean parse() throws IOException {
	if (!read()) {
	    return false;
	}
	for (Symbol s : m_syms) {
	    if (s.m_num > m_ntok && m_rules.stream().noneMatch(r -> r[0] == s)) {
		return error(s.m_line, Messages.E_UNDEFINED, s.m_name);
	    }
	}
	for (int r = 0; r < m_rules.size(); r++) {
	    for (int d = 0; d < m_rules.get(r).length; d++) {
		m_items.add(new int[] {r, d});
	    }
	}
	BitSet start = new BitSet();
	start.set(0);
	state(start);
	for (int k = 0; k < m_states.size(); k++) {
	    Goto g = m_states.get(k);
	    Transition tail = null;
	    for (Symbol x : m_syms) {
		BitSet next = new BitSet();
		g.m_items.stream().filter(i -> after(i) == x)
		    .forEach(i -> next.set(i + 1));
		if (!next.isEmpty()) {
		    Goto to = state(next);
		    Transition t = new Transition(x, to, to.m_num);
		    if (tail == null) {
			g.m_next = t;
		    } else {
			tail.m_next = t;
		    }
		    tail = t;
		}
	    }
	}
	write(follow());
	return true;
    }

    /**
     * Read the symbols and rules
     * @return false after reporting an error
     */
    boolean read() throws IOException {
	symbol("$end");
	int t = m_lexer.next();
	while (t == Lexer.TOKEN) {
	    while ((t = m_lexer.next()) == Lexer.NAME) {
		symbol(m_lexer.m_text);
	    }
	}
	if (t != Lexer.MARK) {
	    return unexpected();
	}
	m_ntok = m_syms.size();
	m_rules.add(new Symbol[] {symbol("$accept"), null});
	t = m_lexer.next();
	do {
	    if (t != Lexer.NAME) {
		return unexpected();
	    }
	    Symbol lhs = symbol(m_lexer.m_text);
	    if (lhs.m_num < m_ntok) {
		return error(m_lexer.m_line, Messages.E_TOKENRULES, lhs.m_name);
	    }
	    if (m_lexer.next() != ':') {
		return unexpected();
	    }
	    if (m_rules.get(0)[1] == null) {
		m_rules.get(0)[1] = lhs;
	    }
	    do {
		List<Symbol> rule = new ArrayList<>(List.of(lhs));
		while ((t = m_lexer.next()) == Lexer.NAME) {
		    rule.add(symbol(m_lexer.m_text));
		}
		m_rules.add(rule.toArray(new Symbol[0]));
	    } while (t == '|');
	    if (t != ';') {
		return unexpected();
	    }
	} while ((t = m_lexer.next()) != Lexer.EOF);
	return true;
    }

    /**
     * Return the symbol of this name, new ones numbered next
     */
    Symbol symbol(String name) {
	for (Symbol s : m_syms) {
	    if (s.m_name.equals(name)) {
		return s;
	    }
	}
	Symbol s = new Symbol(name, m_syms.size(), m_lexer.m_line);
	m_syms.add(s);
	return s;
    }

    /**
     * Report the lexer's last token as unexpected
     * @return false
     */
    boolean unexpected() {
	return error(m_lexer.m_line, Messages.E_UNEXPECTED, m_lexer.m_text);
    }

    /**
     * Report an error at line of the grammar
     * @return false
     */
    boolean error(int line, String pattern, String arg) {
	m_out.printMessage(m_source, line, Message.format(pattern, arg));
	return false;
    }

    /**
     * Return the symbol after the dot of item i, null at the end
     */
    Symbol after(int i) {
	int[] item = m_items.get(i);
	Symbol[] rule = m_rules.get(item[0]);
	return item[1] + 1 < rule.length ? rule[item[1] + 1] : null;
    }

    /**
     * Return the state of the closure of items, made if new
     */
    Goto state(BitSet items) {
	for (int n = -1; n < items.cardinality(); ) {
	    n = items.cardinality();
	    for (int i = items.nextSetBit(0); i >= 0; i = items.nextSetBit(i + 1)) {
		Symbol x = after(i);
		for (int j = 0; j < m_items.size(); j++) {
		    int[] item = m_items.get(j);
		    if (item[1] == 0 && m_rules.get(item[0])[0] == x) {
			items.set(j);
		    }
		}
	    }
	}
	return m_stateMap.computeIfAbsent(items, k -> {
		Goto g = new Goto(m_states.size(), k);
		m_states.add(g);
		return g;
	    });
    }

    /**
     * Compute the FOLLOW sets of the symbols, by number
     */
    BitSet[] follow() {
	int n = m_syms.size();
	BitSet[] first = new BitSet[n];
	BitSet[] follow = new BitSet[n];
	BitSet nullable = new BitSet();
	for (int x = 0; x < n; x++) {
	    first[x] = new BitSet();
	    follow[x] = new BitSet();
	    if (x < m_ntok) {
		first[x].set(x);
	    }
	}
	follow[m_ntok].set(0);
	for (boolean more = true; more; ) {
	    more = false;
	    for (Symbol[] r : m_rules) {
		int a = r[0].m_num;
		BitSet f = (BitSet) follow[a].clone();
		for (int k = r.length - 1; k > 0; k--) {
		    int b = r[k].m_num;
		    more |= add(follow[b], f);
		    if (!nullable.get(b)) {
			f.clear();
		    }
		    f.or(first[b]);
		}
		int k = 1;
		for (; k < r.length; k++) {
		    more |= add(first[a], first[r[k].m_num]);
		    if (!nullable.get(r[k].m_num)) {
			break;
		    }
		}
		if (k == r.length && !nullable.get(a)) {
		    nullable.set(a);
		    more = true;
		}
	    }
	}
	return follow;
    }

    /**
     * Add the set from to the set to
     * @return true if to grew
     */
    static boolean add(BitSet to, BitSet from) {
	int n = to.cardinality();
	to.or(from);
	return to.cardinality() != n;
    }

    /**
     * Write the tables to the code file, then the listing if it is open
     */
    void write(BitSet[] follow) {
	PrintWriter code = Options.s_codeFile;
	StringWriter listing = new StringWriter();
	PrintWriter list = new PrintWriter(listing);
	code.println("static final String[] YY_SYMBOLS = "
		     + join(m_syms.stream().map(s -> '"' + s.m_name + '"')) + ";");
	code.println("static final int[] YY_LHS = "
		     + join(m_rules.stream().map(r -> r[0].m_num)) + ";");
	code.println("static final int[] YY_LEN = "
		     + join(m_rules.stream().map(r -> r.length - 1)) + ";");
	code.println("static final int[][] YY_ACTION = {");
	for (Goto g : m_states) {
	    Map<Integer, Integer> act = new TreeMap<>();
	    for (Transition t = g.m_next; t != null; t = t.m_next) {
		act.put(t.m_sym.m_num, t.m_stateNo);
	    }
	    g.m_items.stream().filter(i -> after(i) == null).forEach(i -> {
		    int r = m_items.get(i)[0];
		    follow[m_rules.get(r)[0].m_num].stream()
			.filter(t -> act.putIfAbsent(t, -r) != null)
			.forEach(t -> m_out.printMessage(null, 0,
			    Message.format(Messages.W_CONFLICT, "" + g.m_num,
					   m_syms.get(t).m_name)));
		});
	    code.println("    " + join(act.entrySet().stream()
				.map(e -> e.getKey() + ", " + e.getValue())) + ",");
	    list.println("state " + g.m_num);
	    g.m_items.stream().forEach(i -> list.println("    " + item(i)));
	    act.forEach((x, a) -> list.println("    " + m_syms.get(x).m_name
		+ (a > 0 ? " goto " + a : a == 0 ? " accept" : " reduce " + -a)));
	    list.println();
	}
	code.println("};");
	if (Options.s_listingFile != null) {
	    Options.s_listingFile.print(listing);
	}
    }

    /**
     * Return the text of item i, as in "lhs : a . b"
     */
    String item(int i) {
	int[] item = m_items.get(i);
	Symbol[] rule = m_rules.get(item[0]);
	StringBuilder b = new StringBuilder(rule[0].m_name + " :");
	for (int k = 1; k <= rule.length; k++) {
	    b.append(k == item[1] + 1 ? " ." : "");
	    b.append(k < rule.length ? " " + rule[k].m_name : "");
	}
	return b.toString();
    }

    /**
     * Join values as in a Java array initializer
     */
    static String join(Stream<?> values) {
	return "{" + values.map(String::valueOf)
	    .collect(Collectors.joining(", ")) + "}";
    }
}
