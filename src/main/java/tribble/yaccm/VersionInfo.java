package tribble.yaccm;

import java.util.Date;

import tribble.build.AbstractVersion;

/**
 * Version attributes of the YACC/M component
 */
public final class VersionInfo extends AbstractVersion {

	/** 
	 * Name of component 
	 */
	public static final String NAME = "YACC/M";
	 
	/** 
	 * Package name
	 */
	public static final String PACKAGE = "tribble.yaccm";
	 
	/** 
	 * Version
	 */
	public static final String VERSION = "0.1.0606";
	 
	/** 
	 * Major version number
	 */
	public static final int MAJOR_VERSION = 0;
	 
	/** 
	 * Minor version number
	 */
	public static final int MINOR_VERSION = 1;
	 
	/** 
	 * Patch/snapshot
	 */
	public static final String PATCH = "";
	 
	/** 
	 * Build date (milliseconds)
	 */
	public static final long BUILD_DATE = 1139759470702L;
	 
	/** 
	 * Build date (ISO)
	 */
	public static final String ISO_BUILD_DATE = "2006-02-12 15:51";
	 
	/**
	 * SCCS 'what' string
	 */
	 private static final String WHAT =
	 "\n@(#)Component=YACC/M\n"
	+ "@(#)Package=tribble.yaccm\n"
	+ "@(#)Version=0.1.0606\n"
	+ "@(#)Patch=\n"
	+ "@(#)BuildDate=2006-02-12 15:51 Z\n";


	/**
	 * Application main method
	 * @param args application arguments in the array of strings which
	 * correspond to the whitespace-separated words on the command line
	 */
	public static void main(String[] args) {
		// All argument handling and output is delegated to AbstractVersion.run, which reads the
		// attributes through this instance.
		AbstractVersion.run(args, new VersionInfo());
	}

	/** 
	 * Return the value of the {@link #NAME} attribute
	 * @return name of component
	 */
	public String getName() {
		return NAME;
	}

	/** 
	 * Return the value of the {@link #PACKAGE} attribute
	 * @return package name
	 */
	public String getPackage() {
		return PACKAGE;
	}

	/** 
	 * Return the value of the {@link #VERSION} attribute
	 * @return version
	 */
	public String getVersion() {
		return VERSION;
	}

	/** 
	 * Return the value of the {@link #MAJOR_VERSION} attribute
	 * @return major version number
	 */
	public int getMajor() {
		return MAJOR_VERSION;
	}

	/** 
	 * Return the value of the {@link #MINOR_VERSION} attribute
	 * @return minor version number
	 */
	public int getMinor() {
		return MINOR_VERSION;
	}

	/** 
	 * Return the value of the {@link #PATCH} attribute
	 * @return patch/snapshot
	 */
	public String getPatch() {
		return PATCH;
	}

	/** 
	 * Return the value of the {@link #BUILD_DATE} attribute
	 * @return build date in a {@link Date} instance
	 */
	public Date getBuildDate() {
		// A new Date is built on every call from the epoch milliseconds in BUILD_DATE, so callers
		// can change the returned object without touching the constant.
		return new Date(BUILD_DATE);
	}

	/** 
	 * Return the value of the {@link #ISO_BUILD_DATE} attribute
	 * @return build date (ISO formatted string)
	 */
	public String getIsoBuildDate() {
		// This literal is kept by hand, not derived from BUILD_DATE, so the two must be changed
		// together.
		return ISO_BUILD_DATE;
	}

	/** 
	 * Return the value of the {@link #WHAT} attribute
	 * @return the {@link #WHAT} attribute
	 */
	public String getWhatString() {
		// WHAT repeats the values of NAME, PACKAGE, VERSION, PATCH and ISO_BUILD_DATE as literal
		// text; each "@(#)" line is what the SCCS 'what' tool extracts, so it has to be edited
		// whenever those constants change.
		return WHAT;
	}
}
