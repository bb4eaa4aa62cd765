/*
 * Holds everything the performance configuration guide works with and exchanges it with the server
 * through instance-attach requests. The constructor loads the current database and instance
 * configuration, then asks the server for its data and for what an earlier run saved. The pages
 * fill the input fields through the setters, suggestConfiguration turns them into suggested values
 * and result rows, and writeData, applyUpdateToDb or generateNewScript send the outcome back.
 * Every request goes through request, with this object supplying the parameters in
 * buildRequestMessage and taking the reply in unloadReplyMessage, so requestText must be set
 * before the request that carries it.
 */
package sg;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.Context;
import common.ErrorHandler;
import common.ThreadContext;

import calbefen.Database;
import calbefen.Instance;
import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * The model of the performance configuration smartguide (DatabaseCfgPerfSg): the values of its
 * pages, what the server tells about itself, and the current, suggested and saved values of the
 * database and instance parameters the guide tunes.
 *
 * The server keeps, per database, the page values of the last run, a service record of the last
 * suggestion, and the configuration that was in force before the guide's last change (the one
 * the guide can restore). Requests (instance attach):
 * <ul>
 * <li>320 server data: alias; reply memory (MB), configured and online processors, operating
 * system, disks, database size (MB), tables, indexes, table space containers</li>
 * <li>321 the configuration is about to be changed now: alias, saved configuration text</li>
 * <li>322 page values: alias, text</li>
 * <li>323 service record: alias, text</li>
 * <li>324 the configuration is about to be changed by a script: alias, script name, saved
 * configuration text</li>
 * <li>325 saved data: alias; reply page values text, saved configuration text and its time stamp
 * (yyyy-MM-dd-HH.mm.ss), each "" when nothing is saved</li>
 * </ul>
 * The texts hold one value a line and start with the version line.
 */
public class DatabaseCfgPerfData implements JDBC_CC_ExtensionsI
{
	/** version of the saved texts; "0003" carries dft_extent_sz and dft_prefetch_sz */
	private static final String VERSION = "0003";

	/**
	 * Request codes handed to the driver; buildRequestMessage and unloadReplyMessage switch on
	 * them to decide what to send and what to read back.
	 */
	private static final int GET_SERVER_DATA = JDBC_CC_ExtensionsDriver.CONTROL_CENTER_EXTENSION_CFG_PERF_GET_SERVER_DATA;
	private static final int APPLY_UPDATE_TO_DB = JDBC_CC_ExtensionsDriver.CONTROL_CENTER_EXTENSION_CFG_PERF_APPLY_UPDATE_TO_DB;
	private static final int WRITE_DATA = JDBC_CC_ExtensionsDriver.CONTROL_CENTER_EXTENSION_CFG_PERF_WRITE_DATA;
	private static final int WRITE_SERVICE_DATA = JDBC_CC_ExtensionsDriver.CONTROL_CENTER_EXTENSION_CFG_PERF_WRITE_SERVICE_DATA;
	private static final int WRITE_SCRIPT_DATA = JDBC_CC_ExtensionsDriver.CONTROL_CENTER_EXTENSION_CFG_PERF_WRITE_SCRIPT_DATA;
	private static final int READ_SAVED_DATA = JDBC_CC_ExtensionsDriver.CONTROL_CENTER_EXTENSION_CFG_PERF_READ_SAVED_DATA;

	/** workloads of the workload page */
	private static final int WORKLOAD_QUERIES = 0;
	/**
	 * Workload 1, the default of dbWorkload, matches neither constant, so it takes the last branch
	 * of every workload choice in calculateParameters, e.g. a 15% sort share and a 60% buffer
	 * share.
	 */
	private static final int WORKLOAD_TRANSACTIONS = 2;
	/** priorities of the priority page */
	private static final int PRIORITY_TRANSACTIONS = 0;
	/**
	 * Priority 1, the default, falls between these two: softmax 60, against 100 for transactions
	 * and 20 for recovery.
	 */
	private static final int PRIORITY_RECOVERY = 2;

	/**
	 * Only read in the constructor, for its database.
	 */
	private DatabaseCfgPerfSg sg;
	/**
	 * Parent of every error dialog shown through ErrorHandler.
	 */
	private JFrame frame;
	private Database pDB;

	/**
	 * Holds no server data until the GET_SERVER_DATA reply, which replaces the object instead of
	 * filling it.
	 */
	private DatabaseCfgPerfSysInfo sysInfo = new DatabaseCfgPerfSysInfo();
	private String osType = "";

	/**
	 * Values in force when the guide opened: each calculated suggestion starts from a copy of
	 * them, and saveConfiguration writes them as the restore point.
	 */
	private DatabaseCfgPerfDbParms currentDb;
	private DatabaseCfgPerfDbmParms currentDbm;
	/**
	 * Suggested values, rebuilt by every suggestConfiguration call.
	 */
	private DatabaseCfgPerfDbParms recommendDb;
	private DatabaseCfgPerfDbmParms recommendDbm;
	/**
	 * The configuration from before the guide's last change, read from the server; stays null when
	 * nothing was saved, which is what recommendSaved tests.
	 */
	private DatabaseCfgPerfDbParms savedDb;
	private DatabaseCfgPerfDbmParms savedDbm;
	/**
	 * Localized date and time of the saved configuration; when the stamp cannot be parsed, the raw
	 * stamp goes into dateSaved and timeSaved stays empty.
	 */
	private String dateSaved = "";
	private String timeSaved = "";

	// page values
	private int calculate;
	/**
	 * Megabytes as typed text; "" until a saved run supplies it or, failing that, the constructor
	 * fills it from currentMemory.
	 */
	private String dbMemory = "";
	private int dbWorkload = 1;
	private boolean longTransactions;
	private String dbTransactionsPerMinute = "";
	private int dbPriority = 1;
	private boolean isPopulated = true;
	private String dbNumApps = "";
	private String dbNumLocalApps = "";
	/**
	 * Index 0 to 3 into the lock table of calculateParameters (RR, RS, CS, UR), so the default 2
	 * is CS.
	 */
	private int dbIsolation = 2;
	private boolean applyNow = true;
	private boolean saveAsScript;
	private String jobName = "";
	private String jobDescription = "";

	/**
	 * Set when the constructor could not load what the guide needs; the fields it had not reached
	 * stay unset, so the other methods depend on this being false.
	 */
	private boolean fatalSqlError;

	// the rows of the result page: label, current, suggested, keyword
	private Vector pParmNameSeq = new Vector();
	private Vector pCurrentConfigSeq = new Vector();
	private Vector pRecommendConfigSeq = new Vector();
	private Vector pParmSymbolSeq = new Vector();

	// what a request sends and what its reply gave
	private String requestText = "";
	/**
	 * Filled only by the READ_SAVED_DATA reply; each is "" when the server has nothing saved.
	 */
	private String savedInputs = "";
	private String savedConfig = "";
	private String savedStamp = "";

	/**
	 * Collects the current configuration, the server data and what was saved by an earlier run.
	 * When any of it cannot be had, the error is shown and getFatalSqlError is true.
	 */
	public DatabaseCfgPerfData(DatabaseCfgPerfSg sg, JFrame frame)
	{
		CommonTrace trace = new CommonTrace(this, "DatabaseCfgPerfData(DatabaseCfgPerfSg,JFrame)");
		this.sg = sg;
		this.frame = frame;
		pDB = sg.database;

		// The current values must load first: suggestions are built from them, and
		// readSavedConfiguration takes the extent sizes from them.
		currentDb = new DatabaseCfgPerfDbParms(pDB);
		currentDbm = new DatabaseCfgPerfDbmParms(pDB.getInstance());
		if (!currentDb.useCurrentValues())
		{
			// This early return leaves recommendDb, recommendDbm and the server data unset.
			fatal(pDB.getLastException());
			CommonTrace.exit(trace, "database configuration");
			return;
		}
		if (!currentDbm.useCurrentValues())
		{
			fatal(pDB.getInstance().getAttachException());
			CommonTrace.exit(trace, "instance configuration");
			return;
		}
		recommendDb = (DatabaseCfgPerfDbParms) currentDb.clone();
		recommendDbm = (DatabaseCfgPerfDbmParms) currentDbm.clone();

		// The || short-circuits, so saved data is asked for only once the server data came back;
		// request has already shown its error, so only the flag is set here instead of calling
		// fatal.
		if (!request(GET_SERVER_DATA) || !request(READ_SAVED_DATA))
		{
			fatalSqlError = true;
			CommonTrace.exit(trace, "server data");
			return;
		}
		// Saved inputs are read before the dbMemory test below, so a memory value from an earlier
		// run wins over the calculated one.
		readSavedInputs(savedInputs);
		readSavedConfiguration(savedConfig, savedStamp);
		// currentMemory uses sysInfo, so this must come after GET_SERVER_DATA; a current
		// configuration of 65536 pages gives "256".
		if ("".equals(dbMemory))
			dbMemory = Integer.toString(currentMemory());
		CommonTrace.exit(trace, 0);
	}

	private void fatal(Exception e)
	{
		fatalSqlError = true;
		showError(e);
	}

	private void showError(Exception e)
	{
		Context context = new Context(null);
		// A null exception, such as when no last exception was recorded, still produces a message,
		// through a fixed SQLException made here.
		context.setException((e != null) ? e : new SQLException("SQL1042C"));
		ErrorHandler.handleAllMsgs(frame, context);
	}

	// ------------------------------------------------------------------ requests

	/**
	 * Sends a request over an instance attach; a failure is shown.
	 * @return whether it succeeded
	 */
	private boolean request(int request)
	{
		CommonTrace trace = new CommonTrace(this, "request(" + request + ")");
		Instance instance = pDB.getInstance();
		Context context = new Context(null);
		// getAttach reports failure through the context rather than by throwing, so the context is
		// checked before the connection is used.
		Connection connection = instance.getAttach(context);
		if (context.getException() == null)
		{
			try
			{
				// SQL errors go into the same context as attach errors, so both reach the single
				// error report below.
				new JDBC_CC_ExtensionsDriver(connection).call(request, this);
			}
			catch (SQLException e)
			{
				context.setException(e);
			}
			// The attach is freed whether or not the call failed, but only when one was obtained.
			instance.freeAttach(connection);
		}
		if (context.getException() != null)
		{
			ErrorHandler.handleAllMsgs(frame, context);
			CommonTrace.exit(trace, false);
			return false;
		}
		CommonTrace.exit(trace, true);
		return true;
	}

	public DB2Message buildRequestMessage(int request, DB2Message msg, ThreadContext tc)
	{
		// Every request starts with the trimmed database alias; GET_SERVER_DATA and
		// READ_SAVED_DATA send nothing more.
		msg.addParam(pDB.getAlias().trim());
		switch (request)
		{
			case APPLY_UPDATE_TO_DB:
			case WRITE_DATA:
			case WRITE_SERVICE_DATA:
				msg.addParam(requestText);
				break;
			// The script request carries the job name ahead of the saved configuration text.
			case WRITE_SCRIPT_DATA:
				msg.addParam(jobName);
				msg.addParam(requestText);
				break;
			default:
				break;
		}
		return msg;
	}

	public void unloadReplyMessage(int request, DB2Message msg, ThreadContext tc)
	{
		switch (request)
		{
			case GET_SERVER_DATA:
				// Reply fields are read in the order the server writes them, so these reads must
				// stay in this order: memory in MB, then configured and online processors.
				int memSize = msg.nextInt();
				int configCPU = msg.nextInt();
				int onlineCPU = msg.nextInt();
				osType = msg.nextAsciiStr();
				int nDisks = msg.nextInt();
				int objectSize = msg.nextInt();
				int numTables = msg.nextInt();
				int numIndexes = msg.nextInt();
				int numContainers = msg.nextInt();
				// The constructor takes the disk count first, unlike the reply order.
				sysInfo = new DatabaseCfgPerfSysInfo(nDisks, memSize, configCPU, onlineCPU, objectSize, numTables,
						numIndexes, numContainers);
				sysInfo.setDatabase(pDB);
				break;
			case READ_SAVED_DATA:
				// Each is "" when nothing is saved, which the two readers treat as "keep the
				// defaults".
				savedInputs = msg.nextAsciiStr();
				savedConfig = msg.nextAsciiStr();
				savedStamp = msg.nextAsciiStr();
				break;
			default:
				break;
		}
	}

	// ------------------------------------------------------------------ saved texts

	private static String line(String text)
	{
		// Text up to the first newline; the text must contain one, e.g. "0003\n512\n" gives
		// "0003".
		return text.substring(0, text.indexOf('\n'));
	}

	private static String rest(String text)
	{
		// Text after the first newline, e.g. "0003\n512\n" gives "512\n"; with no newline indexOf
		// gives -1, so the whole text comes back.
		return text.substring(text.indexOf('\n') + 1);
	}

	/**
	 * @return the page values as text, version first
	 */
	private String saveInputs()
	{
		// Fourteen lines ending with a newline, so the last line() in readSavedInputs finds one;
		// the order must match readSavedInputs field for field.
		return VERSION + '\n' + dbMemory + '\n' + dbWorkload + '\n' + longTransactions + '\n' + dbTransactionsPerMinute
				+ '\n' + dbPriority + '\n' + isPopulated + '\n' + dbNumApps + '\n' + dbNumLocalApps + '\n' + dbIsolation
				+ '\n' + applyNow + '\n' + saveAsScript + '\n' + oneLine(jobName) + '\n' + oneLine(jobDescription) + '\n';
	}

	private static String oneLine(String s)
	{
		// A newline in a typed job text would shift every later field when read back, so it
		// becomes a blank; null becomes "".
		return (s == null) ? "" : s.replace('\n', ' ');
	}

	/**
	 * Takes the page values of an earlier run; an empty or unknown text leaves the defaults.
	 */
	private void readSavedInputs(String text)
	{
		// A text of another version is ignored whole, since its lines need not match the fields
		// below.
		if (text.length() == 0 || !VERSION.equals(line(text)))
			return;
		// Each step takes the first line as a field and drops it, e.g. "512\n1\nfalse\n..." sets
		// dbMemory to "512" and leaves "1\nfalse\n...".
		String s = rest(text);
		dbMemory = line(s); s = rest(s);
		dbWorkload = Integer.parseInt(line(s)); s = rest(s);
		longTransactions = Boolean.valueOf(line(s)).booleanValue(); s = rest(s);
		dbTransactionsPerMinute = line(s); s = rest(s);
		dbPriority = Integer.parseInt(line(s)); s = rest(s);
		isPopulated = Boolean.valueOf(line(s)).booleanValue(); s = rest(s);
		dbNumApps = line(s); s = rest(s);
		dbNumLocalApps = line(s); s = rest(s);
		dbIsolation = Integer.parseInt(line(s)); s = rest(s);
		applyNow = Boolean.valueOf(line(s)).booleanValue(); s = rest(s);
		saveAsScript = Boolean.valueOf(line(s)).booleanValue(); s = rest(s);
		jobName = line(s); s = rest(s);
		jobDescription = line(s);
	}

	/**
	 * @return the current configuration as text, the one a later run can restore
	 */
	private String saveConfiguration()
	{
		// The current values, not the suggested ones, are saved: this is the state a later restore
		// returns to. Database parameters come first because readSavedConfiguration reads them
		// first and passes the rest to the instance part.
		return VERSION + '\n' + currentDb.saveDbConfParms() + currentDbm.saveDbmConfParms();
	}

	private void readSavedConfiguration(String text, String stamp)
	{
		if (text.length() == 0)
			return;
		// The version goes to the database reader so it can read texts of older versions too.
		String version = line(text);
		savedDb = new DatabaseCfgPerfDbParms(pDB);
		savedDbm = new DatabaseCfgPerfDbmParms(pDB.getInstance());
		// a text without the two extent values leaves them as they are now
		savedDb.dft_extent_sz = currentDb.dft_extent_sz;
		savedDb.dft_prefetch_sz = currentDb.dft_prefetch_sz;
		// The database reader's result is handed to the instance reader, matching the order
		// saveConfiguration writes them in.
		savedDbm.readSavedDbmConfParms(savedDb.readSavedDbConfParms(rest(text), version));
		try
		{
			// Parses the server's stamp and formats its date and time in the default locale's
			// medium style.
			Date when = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").parse(stamp);
			dateSaved = DateFormat.getDateInstance(DateFormat.MEDIUM).format(when);
			timeSaved = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(when);
		}
		catch (ParseException e)
		{
			// An unreadable stamp is still shown as it came.
			dateSaved = stamp;
			timeSaved = "";
		}
	}

	// ------------------------------------------------------------------ the guide's work

	/**
	 * @return whether a configuration saved before an earlier change can be restored
	 */
	public boolean recommendSaved()
	{
		// True once the constructor read a saved configuration; savedDb is not set anywhere else.
		return savedDb != null;
	}

	/**
	 * Works out the suggested values from the page values (or, in restore mode, takes the saved
	 * ones) and fills the rows of the result page.
	 */
	public void suggestConfiguration()
	{
		CommonTrace trace = new CommonTrace(this, "suggestConfiguration()");
		// Restore mode needs a saved configuration; without one, calculate 1 still calculates.
		if (calculate == 1 && recommendSaved())
		{
			recommendDb = (DatabaseCfgPerfDbParms) savedDb.clone();
			recommendDbm = (DatabaseCfgPerfDbmParms) savedDbm.clone();
		}
		else
		{
			// Calculation starts from the current values, so parameters calculateParameters does
			// not set keep their current values.
			recommendDb = (DatabaseCfgPerfDbParms) currentDb.clone();
			recommendDbm = (DatabaseCfgPerfDbmParms) currentDbm.clone();
			calculateParameters(recommendDb, recommendDbm);
		}
		// New vectors each time, so vectors a page got from an earlier call stay as they were.
		pParmNameSeq = new Vector();
		pParmSymbolSeq = new Vector();
		pCurrentConfigSeq = new Vector();
		pRecommendConfigSeq = new Vector();
		// Names and symbols come from the current values; the database part precedes the instance
		// part in all four vectors so the rows line up.
		currentDb.writeParmSeq(pParmNameSeq, pParmSymbolSeq);
		currentDbm.writeParmSeq(pParmNameSeq, pParmSymbolSeq);
		currentDb.writeDisplaySeq(pCurrentConfigSeq);
		currentDbm.writeDisplaySeq(pCurrentConfigSeq);
		recommendDb.writeDisplaySeq(pRecommendConfigSeq);
		recommendDbm.writeDisplaySeq(pRecommendConfigSeq);
		CommonTrace.exit(trace, 0);
	}

	private static int bound(int value, int min, int max)
	{
		// Clamps into [min, max]: bound(5, 10, 100) is 10 and bound(400, 10, 100) is 100; when min
		// exceeds max, min wins.
		return Math.max(min, Math.min(max, value));
	}

	private static int parse(String value, int otherwise)
	{
		try
		{
			// Surrounding blanks are allowed; anything that is not an integer, including "", gives
			// otherwise.
			return Integer.parseInt(value.trim());
		}
		catch (NumberFormatException e)
		{
			return otherwise;
		}
	}

	/**
	 * The suggestion. The memory given to the database (in 4 KB pages) is shared between the
	 * buffer pool, sorts, locks and heaps by workload; the number of applications sizes the
	 * per-application values; the isolation level and long transactions size the lock list; the
	 * transaction rate and priority size the log and its checkpoints; processors and disks size
	 * the page cleaners, I/O servers and parallelism.
	 */
	private void calculateParameters(DatabaseCfgPerfDbParms db, DatabaseCfgPerfDbmParms dbm)
	{
		// Megabytes to 4 KB pages: "512" gives 131072; an empty or bad value counts as 1 MB.
		int pages = Math.max(1, parse(dbMemory, 1)) * 256;
		// Processor and disk counts are at least 1, so the divisions and products below stay
		// meaningful.
		int cpus = Math.max(1, sysInfo.getOnlineCPU());
		int disks = Math.max(1, sysInfo.getNoDisks());
		int tpm = Math.max(0, parse(dbTransactionsPerMinute, 0));
		// Remote and local applications add up; a total of 0 keeps the current maxappls.
		int apps = parse(dbNumApps, 0) + parse(dbNumLocalApps, 0);

		// applications and agents
		db.maxappls = bound(apps > 0 ? apps : currentDb.maxappls, DatabaseCfgPerfCalcConstants.sqlfmmxa,
				DatabaseCfgPerfCalcConstants.sqlfxmxa);
		// About a fifth more agents than applications: 40 applications give 40 + 8 + 1 = 49.
		dbm.maxagents = bound(db.maxappls + db.maxappls / 5 + 1, DatabaseCfgPerfCalcConstants.sqlfmach,
				DatabaseCfgPerfCalcConstants.sqlfxach);
		dbm.num_poolagents = (dbWorkload == WORKLOAD_TRANSACTIONS) ? dbm.maxagents : dbm.maxagents / 2;
		// Initial agents never exceed the pool.
		dbm.num_initagents = Math.min(dbm.num_initagents, dbm.num_poolagents);

		// sorts: a share of the memory by workload, split between the sorts that run at once
		int sortShare = (dbWorkload == WORKLOAD_QUERIES) ? 25 : (dbWorkload == WORKLOAD_TRANSACTIONS) ? 5 : 15;
		// The division happens first: 131072 / 100 * 25 = 32750 pages for a query workload.
		dbm.sortheap_thres = bound(pages / 100 * sortShare, DatabaseCfgPerfCalcConstants.sqlfmsht,
				DatabaseCfgPerfCalcConstants.sqlfxsht);
		// One sort at a time per four applications, or per ten for transactions, at least 1; 40
		// applications with queries give 10, so sortheap is a tenth of the threshold.
		int concurrentSorts = Math.max(1, db.maxappls / ((dbWorkload == WORKLOAD_TRANSACTIONS) ? 10 : 4));
		db.sortheap = bound(dbm.sortheap_thres / concurrentSorts, DatabaseCfgPerfCalcConstants.sqlfmshp,
				DatabaseCfgPerfCalcConstants.sqlfxshp);

		// locks: pages per application by isolation level (RR, RS, CS, UR)
		int[] lockPages = { 8, 4, 2, 1 };
		// CS with long transactions: lockPages[2] is 2, doubled to 4, so 40 applications give a
		// 160-page lock list.
		int perApplication = lockPages[bound(dbIsolation, 0, 3)] * (longTransactions ? 2 : 1);
		db.locklist = bound(db.maxappls * perApplication, DatabaseCfgPerfCalcConstants.sqlfmlck,
				DatabaseCfgPerfCalcConstants.sqlfxlck);
		// Share of the lock list one application may hold: 40 applications give 10, 2 applications
		// give 200, capped at 100.
		db.maxlocks = bound(400 / db.maxappls, 10, 100);

		// statements and packages
		db.pckcachesz = bound(db.maxappls * ((dbWorkload == WORKLOAD_TRANSACTIONS) ? 16 : 8),
				DatabaseCfgPerfCalcConstants.sqlfmpkc, DatabaseCfgPerfCalcConstants.sqlfxpkc);
		db.stmtheap = (dbWorkload == WORKLOAD_QUERIES) ? 4096 : (dbWorkload == WORKLOAD_TRANSACTIONS) ? 1024 : 2048;
		db.app_ctl_heap_sz = bound(Math.max(currentDb.app_ctl_heap_sz, (dbWorkload == WORKLOAD_QUERIES) ? 256 : 128),
				DatabaseCfgPerfCalcConstants.sqlfmach, DatabaseCfgPerfCalcConstants.sqlfxach);

		// catalog cache and database heap (the heap holds the catalog cache and the log buffer)
		int catalogBytes = sysInfo.getNumTables() * DatabaseCfgPerfCalcConstants.sizeofSQLD_TCB + sysInfo.getNumIndexes()
				* DatabaseCfgPerfCalcConstants.sizeofSQLD_IXCB;
		// Catalog bytes turned into 4 KB pages plus 32 spare, never below the minimum.
		db.catalogcache_sz = Math.max(DatabaseCfgPerfCalcConstants.sqlfmcatalogcache_sz, catalogBytes / 4096 + 32);
		db.logbufsz = (dbWorkload == WORKLOAD_QUERIES) ? 8 : (tpm > 1000) ? 64 : 32;
		db.dbheap = bound(db.catalogcache_sz + db.logbufsz + 600, DatabaseCfgPerfCalcConstants.sqlfmdbh,
				DatabaseCfgPerfCalcConstants.sqlfxdbh);
		db.util_heap_sz = bound(isPopulated ? 5000 : 1000, DatabaseCfgPerfCalcConstants.sqlfmmaxutilmem,
				DatabaseCfgPerfCalcConstants.sqlfxmaxutilmem);

		// the buffer pool takes a share of the memory by workload, less the heaps
		int bufferShare = (dbWorkload == WORKLOAD_QUERIES) ? 50 : (dbWorkload == WORKLOAD_TRANSACTIONS) ? 75 : 60;
		// The heaps, lock list and package cache come out of the buffer pool's share: 131072 pages
		// at 50% give 65500 less those three.
		db.buffpage = bound(pages / 100 * bufferShare - db.dbheap - db.locklist - db.pckcachesz,
				DatabaseCfgPerfCalcConstants.sqlfmbfp, DatabaseCfgPerfCalcConstants.sqlfxbfp);

		// log: the file size follows the transaction rate, long transactions need more files
		int logPages = (tpm > 0) ? tpm * 2 : 250;
		if (longTransactions)
			logPages = logPages * 4;
		db.logfilsiz = bound(logPages, DatabaseCfgPerfCalcConstants.sqlfmlfz, DatabaseCfgPerfCalcConstants.sqlfxlfz(pDB));
		// Three primary files, ten for long transactions, plus one per thousand transactions a
		// minute.
		db.logprimary = bound((longTransactions ? 10 : 3) + tpm / 1000, DatabaseCfgPerfCalcConstants.sqlfmlf1,
				DatabaseCfgPerfCalcConstants.sqlfxlf1);
		// The cap keeps primary plus secondary files within sqlfxlf1, unless that leaves less than
		// sqlfmlf2, which bound lets win.
		db.logsecond = bound(db.logprimary * 2, DatabaseCfgPerfCalcConstants.sqlfmlf2,
				Math.min(DatabaseCfgPerfCalcConstants.sqlfxlf2, DatabaseCfgPerfCalcConstants.sqlfxlf1 - db.logprimary));
		// 9000 transactions a minute give 9000 / 3000 + 1 = 4, capped at 25; 3000 or fewer give 1.
		db.mincommit = (tpm > 3000) ? Math.min(25, tpm / 3000 + 1) : 1;

		// checkpoints: faster transactions or faster recovery
		db.softmax = bound((dbPriority == PRIORITY_TRANSACTIONS) ? 100 : (dbPriority == PRIORITY_RECOVERY) ? 20 : 60,
				DatabaseCfgPerfCalcConstants.sqlfmsft, DatabaseCfgPerfCalcConstants.sqlfxsft);
		db.chngpgs_thresh = (dbWorkload == WORKLOAD_TRANSACTIONS) ? 40 : 60;

		// processors and disks
		db.num_iocleaners = (dbWorkload == WORKLOAD_QUERIES) ? 1 : cpus;
		db.num_ioservers = disks + 2;
		// Prefetch spans one extent per disk; dft_extent_sz is not calculated here, so it stays
		// the current value.
		db.dft_prefetch_sz = bound(db.dft_extent_sz * disks, DatabaseCfgPerfCalcConstants.sqlfmquantpfch,
				DatabaseCfgPerfCalcConstants.sqlfxquantpfch);
		// Parallelism only with several processors and a workload other than transactions;
		// max_querydegree then gets the processor count.
		boolean parallel = cpus > 1 && dbWorkload != WORKLOAD_TRANSACTIONS;
		dbm.parallel_enable = parallel ? 1 : 0;
		dbm.max_querydegree = parallel ? cpus : -1;
		db.dft_degree = parallel ? -1 : 1;
	}

	/**
	 * @return the memory (MB) the current configuration takes: buffer pool, heaps, lock list, sorts
	 */
	private int currentMemory()
	{
		// Summed as a long so a large configuration cannot overflow before dividing; 65536 pages
		// give 256 MB, at least 1, and never more than the server's memory when that is known.
		long pages = (long) currentDb.buffpage + currentDb.dbheap + currentDb.locklist + currentDb.pckcachesz
				+ currentDb.util_heap_sz + currentDbm.sortheap_thres;
		int megabytes = (int) Math.max(1, pages / 256);
		int server = sysInfo.getMemSize();
		return (server > 0) ? Math.min(megabytes, server) : megabytes;
	}

	/**
	 * Sends the page values (322) and the service record of the suggestion (323) to the server.
	 * @return 0, or -1 when the server did not take them (the error is shown)
	 */
	public int writeData()
	{
		CommonTrace trace = new CommonTrace(this, "writeData()");
		// Page values go first; when they are refused, the service record is not sent.
		requestText = saveInputs();
		if (!request(WRITE_DATA))
		{
			CommonTrace.exit(trace, -1);
			return -1;
		}
		// Service record: its own version line, the system data, the page values with their own
		// version line, then the suggested database and instance values.
		requestText = VERSION + '\n' + sysInfo.saveSysInfo() + saveInputs() + recommendDb.saveDbConfParms()
				+ recommendDbm.saveDbmConfParms();
		if (!request(WRITE_SERVICE_DATA))
		{
			CommonTrace.exit(trace, -1);
			return -1;
		}
		CommonTrace.exit(trace, 0);
		return 0;
	}

	/**
	 * Saves the current configuration on the server (321), so that a later run can restore it,
	 * then updates the database and instance configuration with the suggested values.
	 * @return whether all of it succeeded (a failure is shown)
	 */
	public boolean applyUpdateToDb(ProgressWindow progress)
	{
		CommonTrace trace = new CommonTrace(this, "applyUpdateToDb(ProgressWindow)");
		// Saved before anything changes, so the server holds a restore point even when an update
		// below fails.
		requestText = saveConfiguration();
		boolean ok = request(APPLY_UPDATE_TO_DB);
		// Each step runs only when the ones before succeeded; the instance is not updated after a
		// failed database update.
		if (ok && !recommendDb.update())
		{
			ok = false;
			showError(pDB.getLastException());
		}
		if (ok && !recommendDbm.update())
		{
			ok = false;
			showError(pDB.getInstance().getAttachException());
		}
		// The progress window is stopped on success and on failure alike.
		if (progress != null)
			progress.stop();
		CommonTrace.exit(trace, ok);
		return ok;
	}

	/**
	 * Makes the command script that sets the suggested values, and saves the current configuration
	 * on the server (324) for a later restore.
	 * @param script receives the script in script[0]
	 * @return 0, or -1 when the server did not take the saved configuration (the error is shown)
	 */
	public int generateNewScript(String[] script)
	{
		CommonTrace trace = new CommonTrace(this, "generateNewScript(String[])");
		// The restore point is written first; when the server refuses it, no script is made and
		// script[0] is left untouched.
		requestText = saveConfiguration();
		if (!request(WRITE_SCRIPT_DATA))
		{
			CommonTrace.exit(trace, -1);
			return -1;
		}
		Vector labels = new Vector();
		Vector names = new Vector();
		Vector values = new Vector();
		recommendDbm.writeParmSeq(labels, names);
		recommendDbm.writeDisplaySeq(values);
		// The script has two statements, each "USING" followed by " name value" pairs, the
		// database one naming the alias, each ending in a newline.
		StringBuffer text = new StringBuffer("UPDATE DATABASE MANAGER CONFIGURATION USING");
		append(text, names, values);
		// Cleared so the database statement holds only database parameters.
		names.removeAllElements();
		values.removeAllElements();
		recommendDb.writeParmSeq(labels, names);
		recommendDb.writeDisplaySeq(values);
		text.append('\n').append("UPDATE DATABASE CONFIGURATION FOR ").append(pDB.getAlias().trim()).append(" USING");
		append(text, names, values);
		text.append('\n');
		script[0] = text.toString();
		CommonTrace.exit(trace, 0);
		return 0;
	}

	private static void append(StringBuffer text, Vector names, Vector values)
	{
		// Names and values pair by index, so values needs at least as many elements as names.
		for (int i = 0; i < names.size(); i++)
			text.append(' ').append(names.elementAt(i)).append(' ').append(values.elementAt(i));
	}

	// ------------------------------------------------------------------ accessors of the pages

	public Database getpDB() { return pDB; }
	public boolean getFatalSqlError() { return fatalSqlError; }
	public String getDateSaved() { return dateSaved; }
	public String getTimeSaved() { return timeSaved; }
	/**
	 * Server memory in MB; "0" before server data arrived.
	 */
	public String getSysMemory() { return Integer.toString(sysInfo.getMemSize()); }
	/**
	 * Configured processors, not the online count used by the calculation.
	 */
	public String getCPUsInstalled() { return Integer.toString(sysInfo.getconfigCPU()); }
	public String getOsType() { return osType; }
	/**
	 * The live vectors; the next suggestConfiguration replaces rather than clears them.
	 */
	public Vector getpParmNameSeq() { return pParmNameSeq; }
	public Vector getpCurrentConfigSeq() { return pCurrentConfigSeq; }
	public Vector getpRecommendConfigSeq() { return pRecommendConfigSeq; }
	public Vector getpParmSymbolSeq() { return pParmSymbolSeq; }

	public void setCalculate(int calculate) { this.calculate = calculate; }
	public String getDbMemory() { return dbMemory; }
	public void setDbMemory(String dbMemory) { this.dbMemory = dbMemory; }
	public int getDbWorkload() { return dbWorkload; }
	public void setDbWorkload(int dbWorkload) { this.dbWorkload = dbWorkload; }
	public boolean getLongTransactions() { return longTransactions; }
	public void setLongTransactions(boolean b) { longTransactions = b; }
	public String getDbTransactionsPerMinute() { return dbTransactionsPerMinute; }
	public void setDbTransactionsPerMinute(String s) { dbTransactionsPerMinute = s; }
	public int getDbPriority() { return dbPriority; }
	public void setDbPriority(int dbPriority) { this.dbPriority = dbPriority; }
	public boolean getIsPopulated() { return isPopulated; }
	public void setIsPopulated(boolean b) { isPopulated = b; }
	public String getDbNumApps() { return dbNumApps; }
	public void setDbNumApps(String s) { dbNumApps = s; }
	public String getDbNumLocalApps() { return dbNumLocalApps; }
	public void setDbNumLocalApps(String s) { dbNumLocalApps = s; }
	public int getDbIsolation() { return dbIsolation; }
	public void setDbIsolation(int dbIsolation) { this.dbIsolation = dbIsolation; }
	public boolean getApplyNow() { return applyNow; }
	public void setApplyNow(boolean b) { applyNow = b; }
	public boolean getSaveAsScript() { return saveAsScript; }
	public void setSaveAsScript(boolean b) { saveAsScript = b; }
	public String getJobName() { return jobName; }
	public void setJobName(String s) { jobName = s; }
	public String getJobDescription() { return jobDescription; }
	public void setJobDescription(String s) { jobDescription = s; }
}
