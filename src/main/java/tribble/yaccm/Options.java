package tribble.yaccm;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;

/**
 * Command line options and the files they name
 */
class Options {

    /** Grammar file name, "-" for standard input */
    static String s_grammarFname;

    /** Grammar file */
    static Reader s_grammarFile;

    /** Code file name, "-" for standard output */
    static String s_codeFname;

    /** Code file */
    static PrintWriter s_codeFile;

    /** Write the listing (option -v) */
    static boolean s_verbose;

    /** Listing file name, "-" for standard output */
    static String s_listingFname;

    /** Listing file, null without option -v */
    static PrintWriter s_listingFile;

    /**
     * Parse the options, starting from the defaults
     * @return index of the first argument that is not an option
     */
    static int parseOptions(String[] argv) {
	s_codeFname = "-";
	s_listingFname = "-";
	s_verbose = false;
	Std.dbg = new Std(OutputStream.nullOutputStream());
	int i = 0;
	for (; i < argv.length && argv[i].matches("-.+"); i++) {
	    switch (argv[i]) {
	    case "-v":
		s_verbose = true;
		break;
	    case "-d":
		Std.dbg = new Std(System.err);
		break;
	    case "-o":
	    case "-l":
		if (i + 1 >= argv.length) {
		    usage();
		}
		if (argv[i].equals("-o")) {
		    s_codeFname = argv[++i];
		} else {
		    s_listingFname = argv[++i];
		}
		break;
	    default:
		usage();
	    }
	}
	return i;
    }

    /**
     * Print the usage line on standard error and exit with status 1
     */
    static void usage() {
	System.err.println("usage: Yaccm [-v] [-d] [-o codefile] "
			   + "[-l listingfile] grammarfile|-");
	System.exit(1);
    }
}
