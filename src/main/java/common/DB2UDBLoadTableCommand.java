/*
 * Turns the load settings of a DB2UDBTableContext into one LOAD command string.
 * generateLoadTableCommand appends the clauses in a fixed order: method writes the column method,
 * statistics writes the STATISTICS clause, and list joins file, path and column lists. collapse
 * and notBlank tidy the free-text fields. Numeric fields of zero or less and blank strings leave
 * their clause out. The class keeps no state, so one instance can build any number of commands.
 */
package common;

/**
 *  A class for generating the LOAD command from the load fields of a table context, as the load
 *  dialog shows it and a warehouse step keeps it. Each clause is written only when its field holds
 *  a value, in the order of the LOAD syntax.
 */
public class DB2UDBLoadTableCommand
{

    /**
     *  Constructor for the DB2UDBLoadTableCommand object
     */
    public DB2UDBLoadTableCommand() {
    }


    /**
     *  Method String
     *
     * @param  tbContext                The tbContext object.
     * @return                          The LOAD command.
     */
    public String generateLoadTableCommand(DB2UDBTableContext tbContext)
    {
	StringBuffer command = new StringBuffer("LOAD ");
	if (tbContext.isRemoteLoad) {
	    command.append("CLIENT ");
	}
	command.append("FROM ");
	// Only the first loadNumOfFilesParm names are used, each trimmed and joined by a comma and a
	// blank.
	command.append(list(tbContext.loadFilesParm, tbContext.loadNumOfFilesParm));
	command.append(" OF ");
	// "A" gives ASC, "D" gives DEL, and any other value gives IXF.
	if ("A".equals(tbContext.loadFileTypeParm)) {
	    command.append("ASC ");
	}
	else if ("D".equals(tbContext.loadFileTypeParm)) {
	    command.append("DEL ");
	}
	else {
	    command.append("IXF ");
	}

	// Both a positive count and an array are needed; either one alone writes no LOBS clause.
	if (tbContext.loadNumOfPathsParm > 0 && tbContext.loadLobPathsParm != null) {
	    command.append("LOBS FROM ").append(list(tbContext.loadLobPathsParm, tbContext.loadNumOfPathsParm)).append(" ");
	}

	// Runs of blanks in the modifiers shrink to one, so "  a   b " becomes "a b"; an empty result
	// drops the clause.
	String modifiers = collapse(tbContext.loadFileTypeModParm);
	if (modifiers.length() > 0) {
	    command.append("MODIFIED BY ").append(modifiers).append(" ");
	}

	command.append(method(tbContext));

	if (tbContext.loadSaveCountParm > 0) {
	    command.append("SAVECOUNT ").append(tbContext.loadSaveCountParm).append(" ");
	}
	// Phase B and D restart the build or delete phase; phase L skips the records counted.
	if ("B".equals(tbContext.loadRestartPhaseParm) || "D".equals(tbContext.loadRestartPhaseParm)) {
	    // Phase B or D is written as its letter and any count is ignored; a count is written only
	    // when the phase is neither.
	    command.append("RESTARTCOUNT ").append(tbContext.loadRestartPhaseParm).append(" ");
	}
	else if (tbContext.loadRestartCountParm > 0) {
	    command.append("RESTARTCOUNT ").append(tbContext.loadRestartCountParm).append(" ");
	}
	if (tbContext.loadRowCountParm > 0) {
	    command.append("ROWCOUNT ").append(tbContext.loadRowCountParm).append(" ");
	}
	if (tbContext.loadWarningCountParm > 0) {
	    command.append("WARNINGCOUNT ").append(tbContext.loadWarningCountParm).append(" ");
	}
	if (notBlank(tbContext.loadMsgFileParm)) {
	    command.append("MESSAGES ").append(tbContext.loadMsgFileParm.trim()).append(" ");
	}
	if (notBlank(tbContext.loadRemoteFileParm)) {
	    command.append("REMOTE FILE ").append(tbContext.loadRemoteFileParm.trim()).append(" ");
	}

	// The load mode is always written, even when no action follows.
	command.append(tbContext.loadLoadModeParm);
	// The action string starts with its own blank (" INTO S.T ...").
	String action = tbContext.loadActionStringParm == null ? "" : tbContext.loadActionStringParm.trim();
	if (action.length() > 0) {
	    command.append(" ").append(action);
	}
	command.append(" ");

	if (tbContext.loadNumOfTempDirParm > 0 && tbContext.loadTempDirParm != null) {
	    command.append("USING ").append(list(tbContext.loadTempDirParm, tbContext.loadNumOfTempDirParm)).append(" ");
	}

	// Always present; when no statistics are chosen it is STATISTICS NO.
	command.append(statistics(tbContext.loadStatsParm));

	// A copy is kept only for a recoverable load.
	if ("Y".equals(tbContext.loadNonRecovParm)) {
	    command.append("NONRECOVERABLE ");
	}
	else if ("A".equals(tbContext.loadCopyTypeParm)) {
	    command.append("COPY YES USE ADSM ");
	    if (tbContext.loadNumOfCopyTargetsParm > 0) {
		command.append("OPEN ").append(tbContext.loadNumOfCopyTargetsParm).append(" SESSIONS ");
	    }
	}
	else if ("V".equals(tbContext.loadCopyTypeParm) && tbContext.loadCopyTargetsParm != null) {
	    // Only the first copy target is named here; the count becomes the number of sessions.
	    command.append("COPY YES LOAD ").append(tbContext.loadCopyTargetsParm[0].trim()).append(" ");
	    if (tbContext.loadNumOfCopyTargetsParm > 0) {
		command.append("OPEN ").append(tbContext.loadNumOfCopyTargetsParm).append(" SESSIONS ");
	    }
	}
	else if ("L".equals(tbContext.loadCopyTypeParm) && tbContext.loadCopyTargetsParm != null) {
	    command.append("COPY YES TO ").append(list(tbContext.loadCopyTargetsParm, tbContext.loadNumOfCopyTargetsParm)).append(" ");
	}

	if ("Y".equals(tbContext.loadHoldQuiesceParm)) {
	    command.append("HOLD QUIESCE ");
	}
	if (tbContext.loadDataBuffSizeParm > 0) {
	    command.append("DATA BUFFER ").append(tbContext.loadDataBuffSizeParm).append(" ");
	}
	if (tbContext.loadSortBuffSizeParm > 0) {
	    command.append("SORT BUFFER ").append(tbContext.loadSortBuffSizeParm).append(" ");
	}
	if (tbContext.loadCPUParellelParm > 0) {
	    command.append("CPU_PARALLELISM ").append(tbContext.loadCPUParellelParm).append(" ");
	}
	if (tbContext.loadDiskParellelParm > 0) {
	    command.append("DISK_PARALLELISM ").append(tbContext.loadDiskParellelParm).append(" ");
	}
	// Any code other than 1 to 3, including 0, writes AUTOSELECT, so this clause always ends the
	// command.
	switch (tbContext.loadIndexingModeParm) {
	    case 1:
		command.append("INDEXING MODE REBUILD");
		break;
	    case 2:
		command.append("INDEXING MODE INCREMENTAL");
		break;
	    case 3:
		command.append("INDEXING MODE DEFERRED");
		break;
	    default:
		command.append("INDEXING MODE AUTOSELECT");
	}
	// With file type D, one file a.del, mode INSERT, action " INTO S.T", statistics 00,
	// NONRECOVERABLE Y and everything else unset, the result is LOAD FROM a.del OF DEL INSERT INTO
	// S.T STATISTICS NO NONRECOVERABLE INDEXING MODE AUTOSELECT.
	return command.toString().trim();
    }


    /**
     * The METHOD clause of the column method: L start and end positions with their null
     * indicators, P positions, N names; D (the default) writes none.
     */
    private String method(DB2UDBTableContext c)
    {
	// Zero or fewer columns writes no METHOD clause, whatever the method letter.
	int n = c.loadNumOfColumnsParm;
	if (n <= 0) {
	    return "";
	}
	StringBuffer s = new StringBuffer();
	// Both position arrays must hold at least n entries, because the loop reads them up to n-1
	// unchecked. For starts 1 and 6 and ends 5 and 10, this writes METHOD L (1 5, 6 10).
	if ("L".equals(c.loadColMethodParm) && c.loadStartPosParm != null && c.loadEndPosParm != null) {
	    s.append("METHOD L (");
	    for (int i = 0; i < n; i++) {
		if (i > 0) {
		    s.append(", ");
		}
		s.append(c.loadStartPosParm[i]).append(" ").append(c.loadEndPosParm[i]);
	    }
	    s.append(") ");
	    // Null indicators are optional; a null array leaves them out.
	    if (c.loadNullIndParm != null) {
		s.append("NULL INDICATORS (");
		for (int i = 0; i < n; i++) {
		    if (i > 0) {
			s.append(", ");
		    }
		    s.append(c.loadNullIndParm[i]);
		}
		s.append(") ");
	    }
	}
	else if ("P".equals(c.loadColMethodParm) && c.loadColPosParm != null) {
	    s.append("METHOD P (");
	    for (int i = 0; i < n; i++) {
		if (i > 0) {
		    s.append(", ");
		}
		s.append(c.loadColPosParm[i]);
	    }
	    s.append(") ");
	}
	else if ("N".equals(c.loadColMethodParm) && c.loadDataColsParm != null) {
	    // Names go through list, which trims each one and stops at the array's end.
	    s.append("METHOD N (").append(list(c.loadDataColsParm, n)).append(") ");
	}
	return s.toString();
    }


    /**
     * The STATISTICS clause of the two-digit statistics code (table level, index level).
     */
    static String statistics(String code)
    {
	int table = 0;
	int index = 0;
	// Any code that is not exactly two characters long counts as 00; a non-digit gives -1, which
	// also counts as none.
	if (code != null && code.length() == 2) {
	    table = Character.digit(code.charAt(0), 10);
	    index = Character.digit(code.charAt(1), 10);
	}
	if (table <= 0 && index <= 0) {
	    return "STATISTICS NO ";
	}
	StringBuffer s = new StringBuffer("STATISTICS YES ");
	if (table == 2) {
	    s.append("WITH DISTRIBUTION ");
	}
	if (index > 0) {
	    // Code 21 gives STATISTICS YES WITH DISTRIBUTION AND INDEXES ALL; code 02 gives STATISTICS
	    // YES FOR DETAILED INDEXES ALL.
	    s.append(table > 0 ? "AND " : "FOR ");
	    if (index == 2) {
		s.append("DETAILED ");
	    }
	    s.append("INDEXES ALL ");
	}
	return s.toString();
    }


    private static String list(String[] values, int count)
    {
	StringBuffer s = new StringBuffer();
	if (values == null) {
	    return "";
	}
	// Stops at count or at the array's length, whichever comes first, so a count above the length
	// uses the whole array.
	for (int i = 0; i < count && i < values.length; i++) {
	    if (i > 0) {
		s.append(", ");
	    }
	    s.append(values[i].trim());
	}
	return s.toString();
    }


    private static String collapse(String s)
    {
	if (s == null) {
	    return "";
	}
	return s.trim().replaceAll("\\s+", " ");
    }


    private static boolean notBlank(String s)
    {
	return s != null && s.trim().length() > 0;
    }
}
