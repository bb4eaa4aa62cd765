/*
 * Classifies the text printed by a db2advis run by searching it for fixed phrases, all inside the
 * constructor, and exposes the results through getters. A major-error phrase short-circuits every
 * other check. Otherwise the constructor sets flags for query-processing trouble and for the
 * no-indexes message, and cuts fixed-length start and end timestamps out of the text.
 */
package sg;

import java.util.Vector;

/**
 * Db2advisOutput looks at db2advis output and determines if the text shows that
 * the db2advis ran correctly or not.  The signatures used here are
 * tied to the specific wording of the output.  If the output changes,
 * these signatures must change.                                      
 */
public class Db2advisOutput
{
    private String db2advisOutput;
    private boolean major_error = false;
    private boolean noNewIndexes = false;
    private boolean sqlErrors = false;
    private Vector sqlErrorsVector;
    private String startTime;
    private String endTime;

    private final String START_FLAG = "execution started at timestamp ";
    private final String END_FLAG   = "execution finished at timestamp ";
    private final String MAJOR_ERROR = "exiting with error code [-1]";
    private final String NO_INDEXES  = "--  no indexes are recommended for this workload.";
    private final String SQL_ERROR_1 = "I'm having trouble processing the following query,";
    private final String STATEMENT_START = "statement [";
    private final String STATEMENT_END   = "] in the workload";
    private final String SQL_ERROR_3 = "Please check the syntax:";
    /**
     * This is 26 characters; each timestamp is read as exactly this many characters after its
     * flag.
     */
    private final int TYPICAL_TIME_STAMP_LENGTH = "1999-04-07-17.49.58.257000".length();


/**
 * Analyze text for evidence that db2advis ran or not.
 */
    public Db2advisOutput(String db2advisOutput)
    {
	int indexStart;

	this.db2advisOutput = db2advisOutput;

	// When the error-code phrase is present, the other flags stay false and both times stay null.
	if (this.db2advisOutput.indexOf(MAJOR_ERROR) != -1)
	    major_error = true;
	else {
	    if (this.db2advisOutput.indexOf(SQL_ERROR_1) != -1)
		sqlErrors = true;

	    if (this.db2advisOutput.indexOf(NO_INDEXES) != -1)
		noNewIndexes = true;

	    indexStart = this.db2advisOutput.indexOf(START_FLAG);
	    if (indexStart != -1) {
		// The output must hold the full timestamp length after the flag, or substring throws
		// StringIndexOutOfBoundsException out of the constructor.
		startTime =
		    this.db2advisOutput.substring(indexStart + START_FLAG.length(),
					     indexStart + START_FLAG.length() +
					     TYPICAL_TIME_STAMP_LENGTH);
	    } else {
		// A missing start or end line counts as a major error even though other flags may already
		// be set.
		major_error = true;
	    }

	    indexStart = this.db2advisOutput.indexOf(END_FLAG);
	    if (indexStart != -1) {
		endTime =
		    this.db2advisOutput.substring(indexStart + END_FLAG.length(),
					     indexStart + END_FLAG.length() +
					     TYPICAL_TIME_STAMP_LENGTH);
	    } else {
		major_error = true;
	    }

	}
    }

    public String getOutput() { return db2advisOutput; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public boolean getMajorError() { return major_error; }
    public boolean getNoNewIndexes() { return noNewIndexes; }
    public boolean getSqlErrors() { return sqlErrors; }
    public Vector getSqlErrorsVector() { return sqlErrorsVector; }


    public void finalize()
    {
	db2advisOutput = null;
	startTime = null;
	endTime = null;

	try {
	    super.finalize();
	}
	catch (Throwable e) { /* don't care */ }
    }

}
