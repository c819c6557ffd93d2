package tribble.build;

import java.util.Date;

/**
 * Version attributes of a component, and the program printing them
 */
public abstract class AbstractVersion {

    /** @return name of component */
    public abstract String getName();

    /** @return package name */
    public abstract String getPackage();

    /** @return version */
    public abstract String getVersion();

    /** @return major version number */
    public abstract int getMajor();

    /** @return minor version number */
    public abstract int getMinor();

    /** @return patch/snapshot */
    public abstract String getPatch();

    /** @return build date */
    public abstract Date getBuildDate();

    /** @return build date (ISO formatted string) */
    public abstract String getIsoBuildDate();

    /** @return SCCS 'what' string */
    public abstract String getWhatString();

    /**
     * Print name, version and build date, or else the value of each
     * attribute named in args on its own line; an unknown name exits
     * with status 1
     */
    public static void run(String[] args, AbstractVersion v) {
	if (args.length == 0) {
	    System.out.println(v.getName() + " " + v.getVersion() + " "
			       + v.getIsoBuildDate());
	}
	for (String a : args) {
	    Object value = switch (a) {
		case "name" -> v.getName();
		case "package" -> v.getPackage();
		case "version" -> v.getVersion();
		case "major" -> v.getMajor();
		case "minor" -> v.getMinor();
		case "patch" -> v.getPatch();
		case "date" -> v.getBuildDate();
		case "isodate" -> v.getIsoBuildDate();
		case "what" -> v.getWhatString();
		default -> null;
	    };
	    if (value == null) {
		System.err.println("unknown attribute: " + a);
		System.exit(1);
	    }
	    System.out.println(value);
	}
    }
}
