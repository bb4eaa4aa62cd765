package sg;

/**
 * The Db2advis class is a representation of a db2advis command string.
 *
 */
public class Db2advis
{
    private String db2advisCommand;
    private String databaseName;
    private String workloadName;
    private int    maxDiskSpaceMB; // in MB
    //time limit in minutes
    private int maxTimeMinutes;

    public static final String db2advisRootCommand = "db2advis";
    private static final String databaseFlag       = " -d ";
    private static final String workloadFlag       = " -w ";
    private static final String disklimitFlag      = " -l ";
    private static final String maxTimeFlag        = " -t ";

/**
 * Create a db2advis command. A maxDiskSpaceMB greater than 0
 * and a maxTimeMinutes of 0 or more appear in the command.
 * Otherwise, the command will use default values by leaving
 * these values out of the command.
 */
    public Db2advis(String databaseName, String workloadName,
                    int maxDiskSpaceMB, int maxTimeMinutes)
    {
	// The command always starts with the root word, so isDb2advisCommand is true for anything
	// built here.
	StringBuffer sb = new StringBuffer(db2advisRootCommand);

	// The name is upper-cased in both constructors; a null name throws here.
	this.databaseName    = databaseName.toUpperCase();
	this.workloadName    = workloadName;
	this.maxDiskSpaceMB  = maxDiskSpaceMB;
	this.maxTimeMinutes  = maxTimeMinutes;

	sb.append(databaseFlag).append(this.databaseName);

	sb.append(workloadFlag).append(this.workloadName);

	// Disk limit 0 is left out, but time 0 is kept. For example ("sample", "w1", 0, 0) gives
	// "db2advis -d SAMPLE -w w1 -t 0".
	if (maxDiskSpaceMB > 0)
	    sb.append(disklimitFlag).append(maxDiskSpaceMB);
	if (this.maxTimeMinutes >= 0)
	    sb.append(maxTimeFlag).append(this.maxTimeMinutes);

	db2advisCommand = sb.toString();
    }

/**
 * Create a new db2advis from one passed in.
 */
    public Db2advis(String db2advisCommand)
    {
	this.db2advisCommand = db2advisCommand;
	
	// Flags are searched without their spaces, for example "-d"; the first occurrence anywhere in
	// the command is used.
	databaseName = getValueForFlag(databaseFlag.trim()).toUpperCase();
	workloadName = getValueForFlag(workloadFlag.trim());
	// A missing flag gives "", which stringToInt turns into 0.
	maxDiskSpaceMB = stringToInt(getValueForFlag(disklimitFlag.trim()));
	maxTimeMinutes = stringToInt(getValueForFlag(maxTimeFlag.trim()));
    }

    public String getCommand() { return db2advisCommand; }

    public String getDatabaseName() { return databaseName; }

    public String getWorkloadName() { return workloadName; }

    public int getMaxDiskSpaceMB() { return maxDiskSpaceMB; }

    public int getMaxTimeMinutes() { return maxTimeMinutes; }

    public boolean isDb2advisCommand()
    {
	return db2advisCommand.startsWith(db2advisRootCommand);
    }

    private String getValueForFlag(String flag)
    {
	int length = flag.length();

	int flagStart = db2advisCommand.indexOf(flag);
	if (flagStart == -1)
	    return "";
	
	// The value runs from one character past the flag to the next '-', so a value containing '-'
	// is cut there. In "db2advis -d SAMPLE -w w1", "-d" is at 9, the value starts at 12, and it
	// ends before the '-' at 19, giving "SAMPLE".
	int flagEnd = db2advisCommand.indexOf("-", (flagStart + length + 1));

	if (flagEnd == -1)
	    return db2advisCommand.substring((flagStart + length + 1)).trim();
	else
	    return db2advisCommand.substring((flagStart + length + 1), flagEnd).trim();
    }

    /**
     * Returns 0 for anything that is not an integer, including "". So a parsed command without -t
     * reports a time of 0.
     */
    private int stringToInt(String aString)
    {
	int anInt = 0;

	try {
	    anInt = (new Integer(aString)).intValue();
	} catch (NumberFormatException e) {}

	return anInt;
    }


    public void finalize()
    {
	db2advisCommand = null;
	databaseName = null;
	workloadName = null;

	try {
	    super.finalize();
	}
	catch (Throwable e) { /* don't care */ }
    }

}
