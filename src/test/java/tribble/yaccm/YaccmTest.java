package tribble.yaccm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/**
 * Tests of the programs, run as their main methods run them
 */
public class YaccmTest {

    /** What the program prints on standard output */
    ByteArrayOutputStream m_out = new ByteArrayOutputStream();

    /** Grammar file */
    File m_grammar;

    /** Direct the program's standard output to m_out */
    @Before
    public void setUp() throws Exception {
	Std.out = new Std(m_out);
	m_grammar = File.createTempFile("yaccm", ".y");
	m_grammar.deleteOnExit();
    }

    /** Run Yaccm on grammar text with args before the grammar name */
    int run(String grammar, String... args) throws Exception {
	Files.writeString(m_grammar.toPath(), grammar);
	String[] argv = new String[args.length + 1];
	System.arraycopy(args, 0, argv, 0, args.length);
	argv[args.length] = m_grammar.getPath();
	return new Yaccm().run(argv);
    }

    /** Tables and listing of a small grammar, worked out by hand */
    @Test
    public void tablesAndListing() throws Exception {
	File list = File.createTempFile("yaccm", ".lst");
	assertEquals(0, run("%token A B\n%%\ns : A s | B ;\n",
			    "-v", "-l", list.getPath()));
	String code = m_out.toString();
	assertTrue(code.contains("YY_SYMBOLS = {\"$end\", \"A\", \"B\", "
				 + "\"$accept\", \"s\"};"));
	assertTrue(code.contains("YY_LHS = {3, 4, 4};"));
	assertTrue(code.contains("YY_LEN = {1, 2, 1};"));
	assertTrue(code.endsWith("YY_ACTION = {\n    {1, 1, 2, 2, 4, 3},\n"
	    + "    {1, 1, 2, 2, 4, 4},\n    {0, -2},\n    {0, 0},\n"
	    + "    {0, -1},\n};\n"));
	String listing = Files.readString(list.toPath());
	list.delete();
	assertTrue(listing.contains("state 1\n    s : . A s\n    s : A . s\n"
				    + "    s : . B\n    A goto 1\n"));
	assertTrue(listing.contains("s : B .\n    $end reduce 2\n"));
	assertTrue(listing.contains("$accept : s .\n    $end accept\n"));
    }

    /** Errors in the grammar give their line and status 1 */
    @Test
    public void grammarErrors() throws Exception {
	String name = m_grammar.getPath();
	assertEquals(1, run("%token A\n%%\ns A ;\n"));
	assertTrue(m_out.toString().startsWith(name + ":3: unexpected A\n"));
	m_out.reset();
	assertEquals(1, run("%token A\n%%\ns : A\n  | b ;\n"));
	assertTrue(m_out.toString().startsWith(
	    name + ":4: b is neither a token nor has rules\n"));
	m_out.reset();
	assertEquals(1, run("%token A\n%%\ns : A ;\nA : s ;\n"));
	assertTrue(m_out.toString().startsWith(name + ":4: token A given rules"));
    }

    /** A conflict keeps the shift, warns, and still succeeds */
    @Test
    public void conflictWarning() throws Exception {
	assertEquals(0, run("%token N P\n%%\ne : e P e | N ;\n"));
	String out = m_out.toString();
	assertTrue(out.contains("warning: state 4: conflict on P\n"));
	assertTrue(out.contains("    {0, -1, 2, 3},\n"));
    }

    /** A grammar file that cannot be opened or read, a code file not created */
    @Test
    public void fileErrors() throws Exception {
	String missing = m_grammar.getPath() + ".none";
	assertEquals(3, new Yaccm().run(new String[] {missing}));
	assertTrue(m_out.toString().contains("cannot read file " + missing));
	assertEquals(1, new Yaccm().run(new String[] {"/proc/self/mem"}));
	assertEquals(2, run("%token A\n%%\ns : A ;\n", "-o", missing + "/x.java"));
    }

    /** VersionInfo prints the attributes asked for */
    @Test
    public void versionAttributes() {
	PrintStream stdout = System.out;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	System.setOut(new PrintStream(out, true));
	try {
	    VersionInfo.main(new String[0]);
	    VersionInfo.main(new String[] {"package", "minor", "isodate"});
	} finally {
	    System.setOut(stdout);
	}
	assertEquals("YACC/M 0.1.0606 2006-02-12 15:51\ntribble.yaccm\n1\n"
		     + "2006-02-12 15:51\n", out.toString());
    }
}
