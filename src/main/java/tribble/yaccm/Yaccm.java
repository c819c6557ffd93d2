package tribble.yaccm;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import tribble.io.CharReader;
import tribble.io.TraceableI;

public class Yaccm implements TraceableI {

    /**
     * SCCS revision string
     */
    static final String REV = "@(#)tribble/yaccm/Yaccm.java $Revision: 1.9 $ $Date: 2006/02/04 19:55:49 $\n";

    /**
     * Class identification
     */
    static final String ID_CLASS;

    /**
     * Version identification
     */
    static final String ID_VERS;

    /**
     * Date identification
     */
    static final String ID_DATE;

    // Initialize the above constants
    static {
	ID_CLASS = Yaccm.class.getName();
	ID_VERS  = "0.1.0605";
	// Keeps the first ten characters, the date part of "yyyy-mm-dd hh:mm", dropping the time.
	ID_DATE  = "2006-02-11 05:38".substring(0, 10);
    }

    /**
     * Input reader for parser
     */
    CharReader m_in;

    /**
     * Lexer for parser
     */
    Lexer m_lexer;

    /**
     * The parser
     */
    Parser m_parser;

    /**
     * Application entry point; exits with the status returned by run()
     */
    public static void main(String[] args) {
	// Exit status from run(): 0 success, 1 parse failed, 2 code or listing file not writable, 3
	// grammar file not readable.
	System.exit(new Yaccm().run(args));
    }

    public void dump(PrintWriter out) {

	if (out == null) {
	    return;
	}

	out.println("Yaccm:");
	out.println(".m_in ..................... "
		+ ((m_in != null) ? "(open)" : "null"));
	out.println(".m_lexer .................. "
		+ ((m_lexer != null) ? "(open)" : "null"));
	out.println(".m_parser ................. "
		+ ((m_parser != null) ? "(open)" : "null"));
	out.flush();
    }

    /**
     * Finalize the instance
     */
    protected void finalize() throws Throwable {
	// close() tolerates a repeat after run(): fields already null are skipped, and the
	// grammar-file step sits inside a try.
	Std.dbg.println("> Yaccm.finalize()");
	close();
	super.finalize();
    }

    /**
     * Runner method
     * @param argv command line arguments
     * @return exit status (normally 0)
     */
    int run(String argv[]) {

	boolean success = true;

	// First, parse the options
	int optindex = Options.parseOptions(argv);

	// No (mandatory) grammar file name?
	if (optindex >= argv.length) {
	    Options.usage();
	}

	// Next argument is grammar file name
	Options.s_grammarFname = argv[optindex++];

	// Open the grammar file that we shall read
	if (Options.s_grammarFname.equals("-")) {
	    Std.dbg.println("> Grammar file is stdin");
	    Options.s_grammarFile = Std.in;
	} else {
	    try {
		Std.dbg.println
		    ("> Grammar file is \"" + Options.s_grammarFname + "\"");
		Options.s_grammarFile =
		    new FileReader(Options.s_grammarFname);
	    } catch(Exception e) {
		Std.out.printMessage(null, 0,
				     Message.format(Messages.F_READFILE,
						 Options.s_grammarFname));
		return 3;
	    }
	}
	
	// Check and open the code file
	if (Options.s_codeFname.equals("-")) {
	    Std.dbg.println("> Code file is stdout");
	    Options.s_codeFile = Std.out;
	}
	else {
	    try {
		Std.dbg.println
		    ("> Code file is \"" + Options.s_codeFname + "\"");
		// Autoflush on, so generated code reaches the file as each line is printed.
		Options.s_codeFile =
		    new PrintWriter(new FileWriter(Options.s_codeFname),
				    true);
	    }   
	    catch(Exception e) {
		Std.out.printMessage(null, 0,
				     Message.format(Messages.F_WRITEFILE,
						 Options.s_codeFname));
		return 2;
	    }
	}
	
	// Check and open the listing file
	if (Options.s_verbose && Options.s_listingFname.equals("-")) {
	    Std.dbg.println("> Listing is stdout");
	    Options.s_listingFile = Std.out;
	} else if (Options.s_verbose) {
	    try {
		Std.dbg.println
		    ("> Listing is \"" + Options.s_listingFname + "\"");
		Options.s_listingFile =
		  new PrintWriter(new FileWriter(Options.s_listingFname),
				  true);
	    }
	    catch(Exception e) {
		Std.out.printMessage(null, 0,
				     Message.format(Messages.F_WRITEFILE,
						 Options.s_listingFname));
		return 2;
	    }
	}
        
	// Construct objects
	m_in = new CharReader(Options.s_grammarFile);
	// Lexer and parser both report diagnostics to Std.out.
	m_lexer = new Lexer(m_in, Std.out);
	m_parser = new Parser(m_lexer, Std.out);
	m_parser.setSourceName(Options.s_grammarFname);

	// Run the parser
	try {
	    success = m_parser.parse();
	} catch(IOException e) {
	    Std.out.println("*** Caught IOException: " + e);
	    success = false;
	}

	// Dump the instance
	this.dump(Std.dbg);

	// Clean up, close resources
	Std.dbg.println("> Close");
	// Closing before returning flushes the code and listing files; main exits right after.
	this.close();

	Std.dbg.println("> Done");
	return success ? 0 : 1;
    }

    /**
     * Close all resources that we might have opened
     */
    void close() {
	Std.dbg.println("> Yaccm.close()");

	// The file can throw exceptions, close separately
	try {
	    // "-" means the standard stream, which belongs to Std and must not be closed here.
	    if (!Options.s_grammarFname.equals("-")) {
		Options.s_grammarFile.close();
	    }
	    Options.s_grammarFile = null;
	}
	catch(Exception e) {
	    // Ignore
	}

	try {
	    if (m_in != null) {
		m_in.close();
	    }
	}
	catch(Exception e) {
	    // Ignore
	}
	m_in = null;

	if (m_lexer != null) {
	    m_lexer.close();
	}
	m_lexer = null;

	if (m_parser != null) {
	    m_parser.close();
	}
	m_parser = null;

	// Flush the code file, and close it if it's not stdout
	if (Options.s_codeFile != null) {
	    // Flush even for stdout, which is left open, so no generated output is lost at exit.
	    Options.s_codeFile.flush();
	    if (!Options.s_codeFname.equals("-")) {
		Options.s_codeFile.close();
	    }
	}
	Options.s_codeFile = null;

	// Flush the listing file, close if not stdout
	if (Options.s_listingFile != null) {
	    Options.s_listingFile.flush();
	    if (!Options.s_listingFname.equals("-")) {
		Options.s_listingFile.close();
	    }
	}
	Options.s_listingFile = null;
    }
}
