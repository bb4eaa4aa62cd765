/*
 * Represents one satellite row of SATADMIN.SATELLITES as a leaf in the navigator tree, and does
 * that satellite's database work: inserting, updating, deleting and reading satellites and the
 * group batches assigned to them. Every database method makes its own Context, takes a connection
 * from the Database, runs its statements through DDLExecute or SQLExecute, frees the connection
 * and returns the Context or a derived value, so callers check apiOk or apiError. The static
 * getSatellites and getSatellite methods build instances from query rows, filling most fields
 * through the constructor and the rest through setters, then look up GROUP_BATCHES for satellites
 * in group mode. Multi-statement changes (edit, fix, delete) turn auto-commit off and commit or
 * roll back as a unit. The display side maps the single-letter flag fields to icons, table columns
 * and popup actions.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.ContainerColumn;
import common.Context;
import common.DDLExecute;
import common.DeleteInterface;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.SQLExecute;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Flag fields hold single-letter codes, and the setters that take such codes accept only strings
 * of length one, so a value passed through those setters is never null and never longer than one
 * character.
 */
@SuppressWarnings("serial")
public class Satellite extends DB2UDBObject implements DeleteInterface
{
	// The list of possible states of a satellite's synchronization
	public static final String NEVER_CONNECTED = "N";
	public static final String BATCHES_RETRIEVED = "B";
	public static final String RESULTS_STORED = "R";

	// The list of possible satellite types
	public static final String PRODUCTION = "P";
	/**
	 * getIcon and getDisplayData compare against the literals P and T rather than these constants.
	 */
	public static final String TEST = "T";

	// The list of possible satellite batch modes
	public static final String UNASSIGNED = "U";
	/**
	 * UNASSIGNED is shown with the fix-mode text by getDisplayData, and the multi-selection menu
	 * treats it as group mode, because that menu only looks for F.
	 */
	public static final String GROUP = "G";
	public static final String FIX = "F";
	/**
	 * Key of the satellite, used in every WHERE clause after passing through
	 * SACUtilities.quoteApostrophes; getName returns it, so it is also the tree label.
	 */
	private String id = "";
	/**
	 * Numeric group key, written unquoted into SQL; together with appVersion it selects the
	 * satellite's GROUP_BATCHES row.
	 */
	private int groupID;
	private String firstName = "";
	private String lastName = "";
	private String subGroup = "";
	/**
	 * The constructor and setter turn null into an empty string, and create stores an empty value
	 * as SQL NULL.
	 */
	private String appVersion = "";
	private long db2Version;
	/**
	 * Flags start as N; getIcon and getDisplayData compare them only against Y and N.
	 */
	private String online = "N";
	private String enabled = "N";
	private String failed = "N";
	/**
	 * May stay null, in which case create writes SQL NULL instead of a quoted timestamp.
	 */
	private Timestamp timeOfFailure;
	private String type = PRODUCTION;
	/**
	 * Holds one of the NEVER_CONNECTED, BATCHES_RETRIEVED or RESULTS_STORED codes; getDisplayData
	 * turns it into the status text when the satellite has not failed.
	 */
	private String syncState = "N";
	private Timestamp lastStateChange;
	/**
	 * GROUP or FIX decides which step columns edit writes, whether the loaders fetch group batches
	 * and which popup actions are offered.
	 */
	private String batchMode = GROUP;
	private String passwordChanged = "N";
	/**
	 * Step positions inside the before, repeat and after group batches, starting at 1;
	 * makeSetStepsStmt always writes all three together.
	 */
	private int grpBefBatchStep = 1;
	private int grpRepBatchStep = 1;
	private int grpAftBatchStep = 1;
	/**
	 * Batch used in fix mode; edit and fix write it, and can first switch the matching BATCHES row
	 * at MOD_LEVEL 0 to mode F.
	 */
	private String fixBatch = "";
	private int fixBatchStep = 1;
	
	/**
	 * The group batch names are not columns of SATELLITES; they come from GROUP_BATCHES through
	 * getBatches, getBatchesAndTypes or the static loaders, and default to empty strings.
	 */
	private String grpBefBatch = "";
	private String grpRepBatch = "";
	private String grpAftBatch = "";
	/**
	 * Filled only by getBatchesAndTypes; getProdGroupBatches reads groupBatchProdLevel, so
	 * getBatchesAndTypes has to be called first.
	 */
	private int groupBatchProdLevel;
	private int groupBatchTestLevel;
	/**
	 * getProdGroupBatches sets these to the group batch names that exist as production batches at
	 * groupBatchProdLevel. They are never reset, so an earlier match survives a later lookup that
	 * finds none.
	 */
	private String prodGrpBefBatch = "";
	private String prodGrpRepBatch = "";
	private String prodGrpAftBatch = "";
	
	/**
	 * Source of every connection; each database method frees the connection it took before
	 * returning.
	 */
	private Database database;
	private Group group;
	/**
	 * Compared by isParent; it is separate from the navigator parent that create and copy reach
	 * through getParentTreeObject.
	 */
	private DB2UDBObject parent;

	// Satellite Icons
	// 0 = Production, Disabled, Not Failed
	// 1 = Production, Disabled, Failed
	// 2 = Production, Enabled, Not Failed
	// 3 = Production, Enabled, Failed
	// 4 = Test, Disabled, Not Failed
	// 5 = Test, Disabled, Failed
	// 6 = Test, Enabled, Not Failed
	// 7 = Test, Enabled, Failed
	private static final int SATPD=0;
	private static final int SATPDF=1;
	private static final int SATPE=2;
	private static final int SATPEF=3;
	private static final int SATTD=4;
	private static final int SATTDF=5;
	private static final int SATTE=6;
	private static final int SATTEF=7;
	/**
	 * Holds eight icons indexed as in the table above. The index is 4 for Test, plus 2 for
	 * Enabled, plus 1 for Failed; for example Test, Enabled, Not Failed gives 4+2+0=6, which is
	 * SATTE.
	 */
	private static ImageIcon [] icon = new ImageIcon[8];
	/**
	 * Loads all eight icons once, when the class is initialised, so getIcon never loads images
	 * itself.
	 */
	static
	{
		icon[SATPD] = DB2UDBObjectUI.loadIcon(177);
		icon[SATPDF] = DB2UDBObjectUI.loadIcon(178);
		icon[SATPE] = DB2UDBObjectUI.loadIcon(179);
		icon[SATPEF] = DB2UDBObjectUI.loadIcon(180);
		icon[SATTD] = DB2UDBObjectUI.loadIcon(181);
		icon[SATTDF] = DB2UDBObjectUI.loadIcon(182);
		icon[SATTE] = DB2UDBObjectUI.loadIcon(183);
		icon[SATTEF] = DB2UDBObjectUI.loadIcon(184);
	}

	/**
	 * Replaces only slot 0. That slot is both the Production, Disabled, Not Failed icon and the
	 * fallback that getIcon() returns for flag combinations it does not match; the other seven
	 * icons keep their loaded images.
	 */
	public static void setIcon(ImageIcon image)
	{
		icon[0] = image;
	}

	/**
	 *
	 * @param db
	 * @param id
	 * @param grpID
	 * @param dbSys
	 * @param dkSys
	 * @param online
	 * @param enabled
	 * @param failed
	 * @param type
	 * @param syncState
	 * @param batchMode
	 * @param passwordChanged
	 * @param grpBefBatchStep
	 * @param grpRepBatchStep
	 * @param grpAftBatchStep
	 * @param fixBatchStep
	 */
	public Satellite(Database db, String id, int grpID, String dbSys, long dkSys,
   	                 String online, String enabled, String failed, String type, String syncState,
                         String batchMode, String passwordChanged,
    	                 int grpBefBatchStep, int grpRepBatchStep, int grpAftBatchStep,
    	                 int fixBatchStep)
	{
		CommonTrace trace = new NavTrace(this, "Satellite() - " + id);

		database = db;
		// Every string argument except dbSys is trimmed without a null check, so each must be
		// non-null; only dbSys turns null into an empty string. Trimming here, unlike in the
		// single-letter setters, turns a padded value such as "P " into "P" before getIcon
		// compares it.
		this.id = id.trim();
		groupID = grpID;
		appVersion = dbSys==null?"":dbSys;
		db2Version = dkSys;
		this.online = online.trim();
		this.enabled = enabled.trim();
		this.failed = failed.trim();
		this.type = type.trim();
		this.syncState = syncState.trim();
		this.batchMode = batchMode.trim();
		this.passwordChanged = passwordChanged.trim();
		this.grpBefBatchStep = grpBefBatchStep;
		this.grpRepBatchStep = grpRepBatchStep;
		this.grpAftBatchStep = grpAftBatchStep;
		this.fixBatchStep = fixBatchStep;

		trace.x();
	}
	/**
	 * Creates a satellite with the field defaults: PRODUCTION type, GROUP mode, steps of 1 and
	 * flags of N. The database field stays null until setDatabase or copy fills it, and every
	 * database method needs it.
	 */
	public Satellite()
	{
	}

	/**
	 *
	 * @param id
	 */
	public void setID(String id)
	{
		// Stored exactly as given, with no trimming or null handling, unlike the name setters.
		this.id = id;
	}
	/**
	 *
	 * @param id
	 */
	public void setGroupID(int id)
	{
		this.groupID = id;
	}

	/**
	 *
	 * @param value
	 */
	public void setFirstName(String value)
	{
		// Null becomes an empty string, so create and edit can test equals("") and write SQL NULL
		// instead.
		firstName = value==null? "" : value.trim();
	}
	/**
	 *
	 * @param value
	 */
	public void setLastName(String value)
	{
		lastName = value==null? "" : value.trim();
	}
	/**
	 *
	 * @param value
	 */
	public void setSubGroup(String value)
	{
		subGroup = value==null? "" : value.trim();
	}
	/**
	 *
	 * @param version
	 */
	public void setAppVersion(String version)
	{
		this.appVersion = version==null? "" : version.trim();
	}
	/**
	 *
	 * @param version
	 */
	public void setDb2Version(long version)
	{
		this.db2Version = version;
	}

	/**
	 *
	 * @param value
	 */
	public void setOnline(String value)
	{
		// Only a one-character string replaces the value. Null, an empty string or a padded value
		// such as "Y " (length 2) is ignored without any error, and the previous flag is kept.
		if (value!=null && value.length()==1)
		{
			this.online = value;
		}
	}

	/**
	 *
	 * @param value
	 */
	public void setEnabled(String value)
	{
		// Same length-one rule: any other value leaves the enabled flag unchanged.
		if (value!=null && value.length()==1)
		{
			this.enabled = value;
		}
	}

	/**
	 *
	 * @param value
	 */
	public void setFailed(String value)
	{
		if (value!=null && value.length()==1)
		{
			this.failed = value;
		}
	}
	/**
	 *
	 * @param value
	 */
	public void setTimeOfFailure(Timestamp value)
	{
		timeOfFailure = value;
	}

	/**
	 *
	 * @param value
	 */
	public void setType(String value)
	{
		if (value!=null && value.length()==1)
		{
			this.type = value;
		}
	}

	/**
	 *
	 * @param value
	 */
	public void setSyncState(String value)
	{
		// Same length-one rule; an unchanged sync state keeps its old display text.
		if (value!=null && value.length()==1)
		{
			this.syncState = value;
		}
	}

	/**
	 *
	 * @param value
	 */
	public void setLastStateChange(Timestamp value)
	{
		lastStateChange = value;
	}

	/**
	 *
	 * @param value
	 */
	public void setBatchMode(String value)
	{
		if (value!=null && value.length()==1)
		{
			this.batchMode = value;
		}
	}

	/**
	 *
	 * @param value
	 */
	public void setPasswordChanged(String value)
	{
		if (value!=null && value.length()==1)
		{
			this.passwordChanged = value;
		}
	}

	/**
	 *
	 * @param step
	 */
	public void setGrpBefBatchStep(int step)
	{
		grpBefBatchStep = step;
	}

	/**
	 *
	 * @param step
	 */
	public void setGrpRepBatchStep(int step)
	{
		grpRepBatchStep = step;
	}

	/**
	 *
	 * @param step
	 */
	public void setGrpAftBatchStep(int step)
	{
		grpAftBatchStep = step;
	}

	public void setFixBatch(String batch)
	{
		fixBatch = batch==null?"":batch.trim();
	}

	public void setFixBatchStep(int step)
	{
		fixBatchStep = step;
	}

	/**
	 *
	 * @param newGroup
	 */
	public void setGroup(Group newGroup)
	{
		group = newGroup;
	}

	/**
	 *
	 * @param newDatabase
	 */
	public void setDatabase(Database newDatabase)
	{
		database = newDatabase;
	}

	/**
	 *
	 * @param value
	 */
	public void setGrpBefBatch(String value)
	{
		// Trimmed, with null mapped to empty; an empty name is left out of the IN lists built by
		// getProdGroupBatches, getMaxLevel and hasObsoleteLevel.
		grpBefBatch = value==null?"":value.trim();
	}

	public void setGrpRepBatch(String value)
	{
		grpRepBatch = value==null?"":value.trim();
	}

	public void setGrpAftBatch(String value)
	{
		grpAftBatch = value==null?"":value.trim();
	}

	/**
	 *
	 * @param prodLevel
	 */
	protected void setGroupBatchProdLevel(int prodLevel)
	{
		groupBatchProdLevel = prodLevel;
	}

	/**
	 *
	 * @param testLevel
	 */
	protected void setGroupBatchTestLevel(int testLevel)
	{
		groupBatchTestLevel = testLevel;
	}

	/**
	 *
	 * @param value
	 */
	protected void setProdGrpBefBatch(String value)
	{
		prodGrpBefBatch = value==null ? "" : value.trim();
	}

	/**
	 *
	 * @param value
	 */
	protected void setProdGrpRepBatch(String value)
	{
		prodGrpRepBatch = value==null ? "" : value.trim();
	}

	/**
	 *
	 * @param value
	 */
	protected void setProdGrpAftBatch(String value)
	{
		prodGrpAftBatch = value==null ? "" : value.trim();
	}

	/**
	 *
	 * @return
	 */
	public String getID()
	{
		return id;
	}
	/**
	 *
	 * @return
	 */
	public int getGroupID()
	{
		return groupID;
	}

	/**
	 *
	 * @return
	 */
	public String getFirstName()
	{
		return firstName;
	}
	/**
	 *
	 * @return
	 */
	public String getLastName()
	{
		return lastName;
	}
	/**
	 *
	 * @return
	 */
	public String getSubGroup()
	{
		return subGroup;
	}
	/**
	 *
	 * @return String
	 */
	public String getAppVersion()
	{
		return appVersion;
	}
	/**
	 *
	 * @return
	 */
	public long getDb2Version()
	{
		return db2Version;
	}

	/**
	 *
	 * @return
	 */
	public String getOnline()
	{
		return online;
	}

	/**
	 *
	 * @return
	 */
	public String getEnabled()
	{
		return enabled;
	}

	/**
	 *
	 * @return
	 */
	public String getFailed()
	{
		return failed;
	}
	/**
	 *
	 * @return
	 */
	public Timestamp getTimeOfFailure()
	{
		return timeOfFailure;
	}

	/**
	 *
	 * @return
	 */
	public String getType()
	{
		return type;
	}

	/**
	 *
	 * @return
	 */
	public String getSyncState()
	{
		return syncState;
	}

	/**
	 *
	 * @return
	 */
	public Timestamp getLastStateChange()
	{
		return lastStateChange;
	}

	/**
	 *
	 * @return
	 */
	public String getBatchMode()
	{
		return batchMode;
	}

	/**
	 *
	 * @return
	 */
	public String getPasswordChanged()
	{
		return passwordChanged;
	}

	/**
	 *
	 * @return
	 */
	public int getGrpBefBatchStep()
	{
		return grpBefBatchStep;
	}

	/**
	 *
	 * @return
	 */
	public int getGrpRepBatchStep()
	{
		return grpRepBatchStep;
	}

	/**
	 *
	 * @return
	 */
	public int getGrpAftBatchStep()
	{
		return grpAftBatchStep;
	}

	/**
	 *
	 * @return
	 */
	public int getFixBatchStep()
	{
		return fixBatchStep;
	}

	/**
	 *
	 * @return
	 */
	public Database getDatabase()
	{
		return database;
	}

	/**
	 *
	 * @return
	 */
	protected Group getGroup()
	{
		return group;
	}

	public String getFixBatch()
	{
		return fixBatch;
	}

	/**
	 *
	 * @return
	 */
	public String getGrpBefBatch()
	{
		return grpBefBatch;
	}
	public String getGrpRepBatch()
	{
		return grpRepBatch;
	}
	public String getGrpAftBatch()
	{
		return grpAftBatch;
	}

	/**
	 *
	 * @return
	 */
	protected int getGroupBatchProdLevel()
	{
		return groupBatchProdLevel;
	}

	/**
	 *
	 * @return
	 */
	protected int getGroupBatchTestLevel()
	{
		return groupBatchTestLevel;
	}

	/**
	 *
	 * @return
	 */
	protected String getProdGrpBefBatch()
	{
		return prodGrpBefBatch;
	}

	/**
	 *
	 * @return
	 */
	protected String getProdGrpRepBatch()
	{
		return prodGrpRepBatch;
	}

	/**
	 *
	 * @return
	 */
	protected String getProdGrpAftBatch()
	{
		return prodGrpAftBatch;
	}

	/**
	 *
	 * @return
	 */
	public Context create()
	{
		CommonTrace trace = new NavTrace(this, "create()");

		// A fresh Context carries the SQL, the result and any error. It is returned so the caller
		// decides how to report a failure.
		Context context = new Context(null);
		Connection connect = database.getConnection(context);

		// Empty text fields become SQL NULL, and other text values go through
		// SACUtilities.quoteApostrophes. Each optional branch also emits the comma that follows
		// it, and each timestamp branch emits the opening quote of the next column. For example, a
		// null TIME_OF_FAILURE with type P yields "..., NULL, 'P', ...", while a set value yields
		// its Timestamp.toString() text in quotes before 'P'.
		String createStmt =
			  "INSERT INTO SATADMIN.SATELLITES"
			+ " (ID, GROUP, FIRST_NAME, LAST_NAME, SUB_GROUP, APP_VERSION,"
			+ " DB2_VERSION, ONLINE, ENABLED, FAILED, TIME_OF_FAILURE,"
			+ " TYPE, SYNC_STATE, LAST_STATE_CHANGE, BATCH_MODE, PASSWORD_CHANGED,"
			+ " GRP_BEF_BATCH_STEP, GRP_REP_BATCH_STEP, GRP_AFT_BATCH_STEP,"
			+ " FIX_BATCH, FIX_BATCH_STEP)"
			+ " VALUES ("
			+ "'" + SACUtilities.quoteApostrophes(getID())  + "'"
			+ ", "  + getGroupID()
			+ ", "  + (getFirstName().equals("") ? "NULL, " : "'"+SACUtilities.quoteApostrophes(getFirstName())+"', ")
			+ ""  + (getLastName().equals("") ? "NULL, " : "'"+SACUtilities.quoteApostrophes(getLastName())+"', ")
			+ ""  + (getSubGroup().equals("") ? "NULL, " : "'"+SACUtilities.quoteApostrophes(getSubGroup())+"', ")
			+ ""  + (getAppVersion().equals("") ? "NULL, " : "'"+SACUtilities.quoteApostrophes(getAppVersion())+"', ")
			+ ""  + getDb2Version()
			+ ", '" + getOnline() + "'"
			+ ", '" + getEnabled() + "'"
			+ ", '" + getFailed() + "'"
			+ ", "  + (getTimeOfFailure()==null? "NULL, '" : "'"+getTimeOfFailure()+"', '")
			+ ""  + getType() + "'"
			+ ", '" + getSyncState() + "'"
			+ ", "  + (getLastStateChange()==null? "NULL, '" : "'"+getLastStateChange()+"', '")
			+ ""  + getBatchMode() + "'"
			+ ", '" + getPasswordChanged() + "'"
			+ ", "  + getGrpBefBatchStep()
			+ ", "  + getGrpRepBatchStep()
			+ ", "  + getGrpAftBatchStep()
			+ ", "  + (getFixBatch().equals("") ? "NULL, " : "'"+SACUtilities.quoteApostrophes(getFixBatch())+"', ")
			+ ""  + getFixBatchStep()
			+ ")";

		trace.write("createStmt = " + createStmt);
		context.setSQL(createStmt);

		// DDLExecute runs against the same context, and apiOk reads the outcome back from it next.
		DDLExecute api = new DDLExecute(context, true);
		api.run();
		
		// Add the satellite to its parent node, if API was successful
		if(context.apiOk())
		{
			// Only a successful insert adds this object to its navigator parent. That parent must
			// already be set, for example by copy, and must be a DB2UDBObject for the cast to
			// succeed.
			DB2UDBObject grp = (DB2UDBObject)getParentTreeObject();
			grp.addChildToCollection(this);
		}

		database.freeConnection(connect);

		trace.x();
		return context;
	}

	/**
	 *
	 * @param updateBatches
	 * @return
	 */
	public Context edit(boolean updateBatches)
	{
		CommonTrace trace = new NavTrace(this, "edit()");

		// Always rewrites the first name, last name, subgroup and enabled flag. The batch-mode
		// test below then adds either the three group step columns or the fix batch and its step,
		// so values for the inactive mode are not written. Type, batch mode and versions are never
		// changed here.
		String stmt =
			  "UPDATE SATADMIN.SATELLITES"
			+ " SET FIRST_NAME="  + (getFirstName().equals("") ? "NULL, " : "'"+SACUtilities.quoteApostrophes(getFirstName())+"', ")
			+ "LAST_NAME="  + (getLastName().equals("") ? "NULL, " : "'"+SACUtilities.quoteApostrophes(getLastName())+"', ")
			+ "SUB_GROUP="  + (getSubGroup().equals("") ? "NULL, " : "'"+SACUtilities.quoteApostrophes(getSubGroup())+"', ")
			+ "ENABLED='" + getEnabled() + "'"
			+ ", ";
		if (getBatchMode().equals(GROUP))
		{
			stmt += "GRP_BEF_BATCH_STEP=" + getGrpBefBatchStep()
			    + ", GRP_REP_BATCH_STEP=" + getGrpRepBatchStep()
				+ ", GRP_AFT_BATCH_STEP=" + getGrpAftBatchStep();
		}
		else
		{
			stmt += "FIX_BATCH='"+SACUtilities.quoteApostrophes(getFixBatch())+"'"
				+ ", FIX_BATCH_STEP="+getFixBatchStep();
		}

		// For example, in mode G with steps 2, 1 and 1 and ID S1, the statement ends "ENABLED='Y',
		// GRP_BEF_BATCH_STEP=2, GRP_REP_BATCH_STEP=1, GRP_AFT_BATCH_STEP=1 WHERE ID='S1'".
		String updateStmt = stmt + " WHERE ID='" + SACUtilities.quoteApostrophes(getID()) + "'";

		Context context = new Context(null);
		Connection connect = database.getConnection(context);

		// A failed connection leaves its SQLException in the context; no statement runs, and that
		// context goes back to the caller.
		if (context.getSQLException()!=null)
		{
			trace.write("SQLException = " + context.getSQLException().getMessage());
		}
		else
		{
			try
			{
				// Run the updates as a single transaction.
				connect.setAutoCommit(false);

				// If requested, set the fix batch to fix mode
				if (updateBatches)
				{
					// Puts the BATCHES row named by fixBatch, at MOD_LEVEL 0, into mode F. Both
					// statements share one context, so a failure here also skips the satellite
					// update below.
					String updateBatchStmt = "UPDATE SATADMIN.BATCHES SET MODE = 'F' WHERE ID = '"
						                   + SACUtilities.quoteApostrophes(getFixBatch())+"' AND MOD_LEVEL = 0";
					trace.write("stmt = "+updateBatchStmt);
					context.setSQL(updateBatchStmt);
					new DDLExecute(context, true).run();
				}

				// Now update the appropriate record(s)
				if (context.apiOk())
				{
					trace.write("editStmt = " + updateStmt);
					context.setSQL(updateStmt);
					new DDLExecute(context, true).run();
				}

				// Commits both statements together or rolls both back; refresh is called only
				// after a commit.
				if (context.apiOk())
				{
					connect.commit();
					refresh();
				}
				else
				{
					connect.rollback();
				}
			}
			catch (SQLException e)
			{
				// This catch only traces the error and shows a dialog. The context is left as it
				// was, so its apiOk can still be true when commit itself threw.
				trace.write("SQLException = " + e.getMessage());
				new MessageDialog(null, new String[]{e.getMessage()}, MessageDialog.MSG_OK, null, true);
			}
		}

		database.freeConnection(connect);

		trace.x(context.apiOk());
		return context;
	}

	/**
	 * <p>Title: delete</p>
	 * <p>Description: Deletes the records with the satellite's ID from
	 * the following tables, in this order:
	 * SAT_HOR_DATASLICES
	 * SAT_APPVER_PARMS
	 * SATELLITES
	 */
	public Context delete()
	{
		CommonTrace trace = new NavTrace(this, "delete()");

		// The progress window covers the whole delete and is stopped before any dialog appears.
		ProgressWindow pw = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);

		Context context = new Context(null);
		Connection connect = database.getConnection(context);

		if (context.getSQLException()!=null)
		{
			trace.write("SQLException = " + context.getSQLException().getMessage());
		}
		else
		{
			try
			{
				// Run the deletes as a single transaction.
				connect.setAutoCommit(false);

				String deleteStmt;

				// Rows in SAT_HOR_DATASLICES and SAT_APPVER_PARMS that name this satellite are
				// deleted before its SATELLITES row. Each step waits on the runDeleteStmt result
				// of the step before it, and all steps run inside one transaction.
				deleteStmt = "DELETE FROM SATADMIN.SAT_HOR_DATASLICES WHERE SATELLITE= '"
					+ SACUtilities.quoteApostrophes(getID())+"'";

				if (runDeleteStmt(context, deleteStmt))
				{
					deleteStmt = "DELETE FROM SATADMIN.SAT_APPVER_PARMS WHERE SATELLITE = '"
						+ SACUtilities.quoteApostrophes(getID())+"'";
					if (runDeleteStmt(context, deleteStmt))
					{
						deleteStmt = "DELETE FROM SATADMIN.SATELLITES WHERE ID = '"
							+ SACUtilities.quoteApostrophes(getID())+"'";
					}
					runDeleteStmt(context, deleteStmt);
				}

				pw.stop();
				// Any failed step rolls back every delete already run, so a partial removal is
				// never committed.
				if (context.apiError())
				{
					trace.write("Context error");
					connect.rollback();
					SQLException sqlException = context.getSQLException();
					if (sqlException!=null)
					{
						int sqlCode = sqlException.getErrorCode();
						// The error code picks the dialog. Codes -532 and -438 show SAT3005 with
						// this satellite's full name; -204, -205 and -206 show SAT4000 with the
						// database's full name; any other code shows the first collected error
						// message.
						if (sqlCode==-532 || sqlCode==-438)
						{
							new MessageDialog(SatelliteAdminCenter.getInstance(),
									"SAT3005", new String[]{getFullName()}, MessageDialog.MSG_OK, null, null, true);
						}
						else if (sqlCode!=-204 && sqlCode!=-206 && sqlCode!=-205)
						{
							new MessageDialog(SatelliteAdminCenter.getInstance(),
									new String[]{(String)context.getErrorMsg().elementAt(0)}, MessageDialog.MSG_OK, null, null, true);
						}
						else
						{
							new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT4000",
									new String[]{getDatabase().getFullName()}, MessageDialog.MSG_OK, null, null, true);
						}
					}
					else
					{
						// Without an SQLException, the first error message in the context is
						// shown.
						new MessageDialog(SatelliteAdminCenter.getInstance(),
								new String[]{(String)context.getErrorMsg().elementAt(0)}, MessageDialog.MSG_OK, null, null, true);
					}
				}
				else
				{
					// A committed delete notifies observers with "DELETE". The SAT3004
					// confirmation appears only when the return code is exactly 0, but observers
					// are notified either way.
					connect.commit();
					if(context.getRC()==0)
					{
						new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3004",
								new String[]{getFullName()}, MessageDialog.MSG_OK, null, null, true);
					}
					trace.write("Success");
					super.setChanged();
					super.notifyObservers("DELETE");
				}

				// Turns auto-commit back on before the connection is freed; this line is reached
				// only when nothing above threw an SQLException.
				connect.setAutoCommit(true);
			}
			catch (SQLException e)
			{
				trace.write("SQLException = " + e.getMessage());
				new MessageDialog(null, new String[]{e.getMessage()}, MessageDialog.MSG_OK, null, true);
			}
		}

		pw.stop();
		database.freeConnection(connect);

		trace.x();
		return context;
	}

	/**
	 *
	 * @param context
	 * @param deleteStmt
	 * @return
	 */
	private boolean runDeleteStmt(Context context, String deleteStmt)
	{
		// Sets the SQL on the shared context and runs it. Because the context is reused, its error
		// state carries into the next statement and into delete's final apiError check.
		CommonTrace trace = new NavTrace(this, "runDeleteStmt()");

		trace.write("deleteStmt = " + deleteStmt );

		context.setSQL(deleteStmt);
		DDLExecute api = new DDLExecute(context, true);
		api.run();

		trace.x(context.apiOk());
		return context.apiOk();
	}

	/**
	 *
	 * @param updateBatches
	 * @return
	 */
	protected Context fix(boolean updateBatches)
	{
		// Switches the satellite to FIX mode with the current fixBatch and fixBatchStep. It can
		// first mark that batch's MOD_LEVEL 0 row as mode F, and runs as one transaction in the
		// same way as edit.
		CommonTrace trace = new NavTrace(this, "fix()");

		Context context = new Context(null);
		Connection connect = database.getConnection(context);

		if (context.getSQLException()!=null)
		{
			trace.write("SQLException = " + context.getSQLException().getMessage());
		}
		else
		{
			try
			{
				// Run the updates as a single transaction.
				connect.setAutoCommit(false);

				// If requested, set the fix batch to fix mode
				if (updateBatches)
				{
					String updateBatchStmt = "UPDATE SATADMIN.BATCHES SET MODE = 'F' WHERE ID = '"
						+ SACUtilities.quoteApostrophes(getFixBatch())+"' AND MOD_LEVEL = 0";
					trace.write("stmt = "+updateBatchStmt);
					context.setSQL(updateBatchStmt);
					new DDLExecute(context, true).run();
				}

				// Now update the satellite
				if (context.apiOk())
				{
					// Writes BATCH_MODE as the FIX constant; the local batchMode field is not set
					// by this method.
					String fixStmt =
						  "UPDATE SATADMIN.SATELLITES"
						+ " SET FIX_BATCH='" + SACUtilities.quoteApostrophes(getFixBatch()) + "'"
						+ ", FIX_BATCH_STEP = " + getFixBatchStep()
						+ ", BATCH_MODE = '" + FIX+"' "
						+ "WHERE ID = '" + SACUtilities.quoteApostrophes(getID()) + "'";

					trace.write("fixStmt = "+fixStmt);
					context.setSQL(fixStmt);
					new DDLExecute(context, true).run();
				}

				if (context.apiOk())
				{
					connect.commit();
					refresh();
				}
				else
				{
					connect.rollback();
				}
			}
			catch (SQLException e)
			{
				trace.write("SQLException = " + e.getMessage());
				new MessageDialog(null, new String[]{e.getMessage()}, MessageDialog.MSG_OK, null, true);
			}
		}

		database.freeConnection(connect);

		trace.x(context.apiOk());
		return context;
	}

	/**
	 *
	 * @return
	 */
	public Context promote()
	{
		// Returns the satellite to GROUP mode and writes the current group step fields with it.
		// Unlike fix, it runs a single statement without an explicit transaction and calls refresh
		// whatever the outcome.
		CommonTrace trace = new NavTrace(this, "promote()");

		Context context = new Context(null);
		Connection connect = database.getConnection(context);

		// With steps 1, 3 and 1 and ID S1, this builds "UPDATE SATADMIN.SATELLITES SET
		// GRP_BEF_BATCH_STEP=1, GRP_REP_BATCH_STEP=3, GRP_AFT_BATCH_STEP=1, BATCH_MODE='G' WHERE
		// ID='S1'".
		String stmt = makeSetStepsStmt()
			+ ", BATCH_MODE='"+GROUP+"'"
			+ " WHERE ID='" + SACUtilities.quoteApostrophes(getID()) + "'";

		context.setSQL(stmt);
		new DDLExecute(context, true).run();
		refresh();

		trace.x(stmt);

		database.freeConnection(connect);

		return context;
	}

	/**
	 *
	 * @return
	 */
	private String makeSetStepsStmt()
	{
		// Returns only the UPDATE and SET part for the three group steps. Callers append any
		// further SET items and the WHERE clause; without a WHERE clause, SQL would update every
		// satellite row.
		String stmt = "UPDATE SATADMIN.SATELLITES"
			+ " SET GRP_BEF_BATCH_STEP=" + getGrpBefBatchStep()
			+ ", GRP_REP_BATCH_STEP=" + getGrpRepBatchStep()
			+ ", GRP_AFT_BATCH_STEP=" + getGrpAftBatchStep();

		return new String(stmt);
	}

	/**
	 *
	 * @return
	 */
	public Context setExecStartPoint()
	{
		// Writes the current group step values as the execution start point and leaves batch mode
		// unchanged, so the step fields must be set before this call.
		CommonTrace trace = new NavTrace(this, "setExecStartPoint()");

		Context context = new Context(null);
		Connection connect = database.getConnection(context);

		String updateStmt = makeSetStepsStmt()
			+ " WHERE ID = '" + SACUtilities.quoteApostrophes(getID()) + "'";

		context.setSQL(updateStmt);
		new DDLExecute(context, true).run();
		refresh();

		trace.x(updateStmt);

		database.freeConnection(connect);

		return context;
	}

	/**
	 *
	 * @param enableFlag
	 * @return
	 */
	public Context setToEnabled(boolean enableFlag)
	{
		// Writes Y or N into ENABLED; the char is appended into the string, giving for example
		// ENABLED='Y'. The enabled field is not set here, and refresh runs even when the update
		// failed.
		CommonTrace trace = new NavTrace(this, "setToEnabled()");

		Context context = new Context(null);
		Connection connect = database.getConnection(context);

		String stmt = "UPDATE SATADMIN.SATELLITES SET ENABLED='"
			+ (enableFlag ? 'Y' : 'N')
			+ "' WHERE ID='" + SACUtilities.quoteApostrophes(getID()) + "'";

		context.setSQL(stmt);
		new DDLExecute(context, true).run();
		refresh();

		trace.x(stmt);

		database.freeConnection(connect);

		return context;
	}

	/**
	 *
	 * @return
	 */
	public Context getBatches()
	{
		// Reads the first GROUP_BATCHES row for this satellite's group and appVersion into the
		// three group batch names. With no row the names keep their previous values; null columns
		// become empty strings.
		CommonTrace trace = new NavTrace(this, "getBatches()");

		Context context = new Context(null);
		Connection connect = database.getConnection(context);

		String stmt = "SELECT BEFORE_BATCH, REPEAT_BATCH, AFTER_BATCH"
						+ " FROM SATADMIN.GROUP_BATCHES WHERE GROUP="+getGroupID()
						+ " AND VERSION = '"+SACUtilities.quoteApostrophes(getAppVersion())+"'";

		context.setSQL(stmt);

		(new SQLExecute(context)).run();
		ResultSet result = context.getResultSet();
		// A null result set means the query failed; the context holds the error and the names are
		// left untouched.
		if (result == null)
		{
			database.freeConnection(connect);
			trace.write("Null resultset");
			return context;
		}

		try
		{
			if (result.next())
			{
				setGrpBefBatch(result.getString(1));
				setGrpRepBatch(result.getString(2));
				setGrpAftBatch(result.getString(3));
			}
		}
		catch (SQLException se)
		{
			trace.write("SQLException occurred");
		}

		trace.x(stmt);

		database.freeConnection(connect);
		return context;
	}

	/**
	 *
	 * @return
	 */
	protected Context getBatchesAndTypes()
	{
		// Works like getBatches but also reads PROD_MOD_LEVEL and TEST_MOD_LEVEL, and
		// getProdGroupBatches depends on the production level set here. A connection failure is
		// shown in a dialog as well as returned in the context.
		CommonTrace trace = new NavTrace(this, "getBatchesAndTypes()");

		Context context = new Context(null);
		Connection connect = database.getConnection(context);

		if (context.getSQLException()!=null)
		{
			trace.write("SQLException = " + context.getSQLException().getMessage());
			new MessageDialog(null, new String[]{context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
		}
		else
		{
			String query = "SELECT PROD_MOD_LEVEL, TEST_MOD_LEVEL, BEFORE_BATCH, REPEAT_BATCH, AFTER_BATCH"
				+ " FROM SATADMIN.GROUP_BATCHES WHERE GROUP = "+getGroupID()
				+ " AND VERSION = '"+SACUtilities.quoteApostrophes(getAppVersion())+"'";
			context.setSQL(query);
			new SQLExecute(context).run();

			ResultSet result = context.getResultSet();
			if (result==null)
			{
				trace.write("Null resultset");
			}
			else
			{
				try
				{
					// Only the first row is used; any further rows for the same group and version
					// are ignored.
					if (result.next())
					{
						setGroupBatchProdLevel(result.getInt(1));
						setGroupBatchTestLevel(result.getInt(2));
						setGrpBefBatch(result.getString(3));
						setGrpRepBatch(result.getString(4));
						setGrpAftBatch(result.getString(5));
					}
					result.close();
				}
				catch (SQLException se)
				{
					trace.write("SQLException occurred");
				}
			}
		}

		trace.x(context.apiOk());
		database.freeConnection(connect);
		return context;
	}

	/**
	 *
	 * @return
	 */
	protected Context getProdGroupBatches()
	{
		CommonTrace trace = new NavTrace(this, "getProdGroupBatches()");

		Context context = new Context(null);
		Connection connect = database.getConnection(context);

		if (context.getSQLException()!=null)
		{
			trace.write("SQLException = " + context.getSQLException().getMessage());
			new MessageDialog(null, new String[]{context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
		}
		else
		{
			// Builds a quoted list of the non-empty group batch names, each followed by a comma.
			// For example, before B1, repeat empty and after B3 gives 'B1','B3', once the trailing
			// comma below is removed.
			String batchFilter = (grpBefBatch.equals("")?"":"'"+SACUtilities.quoteApostrophes(grpBefBatch)+"',")
				+ (grpRepBatch.equals("")?"":"'"+SACUtilities.quoteApostrophes(grpRepBatch)+"',")
				+ (grpAftBatch.equals("")?"":"'"+SACUtilities.quoteApostrophes(grpAftBatch)+"',");

			// When all three names are empty no query runs and the context is returned unchanged,
			// since SQL would reject an empty IN ().
			if (batchFilter.length() > 0)
			{
				// Drop the trailing comma
				batchFilter = batchFilter.substring(0, batchFilter.length()-1);

				// Keeps only batches of this group that sit at groupBatchProdLevel with TYPE P, so
				// a name comes back only when its production copy exists at that level.
				String query = "SELECT ID FROM SATADMIN.BATCHES WHERE GROUP = "+getGroupID()
					+ " AND MOD_LEVEL = "+groupBatchProdLevel+" AND TYPE = '"+"P"+"'"
					+ " AND ID IN ("+batchFilter+")";
				context.setSQL(query);
				new SQLExecute(context).run();

				ResultSet result = context.getResultSet();
				if (result==null)
				{
					trace.write("Null resultset");
				}
				else
				{
					try
					{
						while (result.next())
						{
							String batch = result.getString(1);
							// Each ID is matched against before, repeat and after in that order,
							// so when two slots hold the same name only the first slot's
							// production field is set.
							if (batch.equals(grpBefBatch))
							{
								setProdGrpBefBatch(batch);
							}
							else if (batch.equals(grpRepBatch))
							{
								setProdGrpRepBatch(batch);
							}
							else if (batch.equals(grpAftBatch))
							{
								setProdGrpAftBatch(batch);
							}
						}
						result.close();
					}
					catch (SQLException se)
					{
						trace.write("SQLException occurred");
					}
				}
			}
		}

		trace.x(context.apiOk());
		database.freeConnection(connect);
		return context;
	}

	/**
	 *
	 * @return
	 */
	protected int getMaxLevel()
	{
		CommonTrace trace = new NavTrace(this, "getMaxLevel()");

		// -1 is returned when the connection fails, all three names are empty, the query fails or
		// no row is read.
		int maxLevel = -1;

		Context context = new Context(null);
		Connection connect = database.getConnection(context);

		if (context.getSQLException()!=null)
		{
			trace.write("SQLException = " + context.getSQLException().getMessage());
			new MessageDialog(null, new String[]{context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
		}
		else
		{
			String batchFilter = (grpBefBatch.equals("")?"":"'"+SACUtilities.quoteApostrophes(grpBefBatch)+"',")
				+ (grpRepBatch.equals("")?"":"'"+SACUtilities.quoteApostrophes(grpRepBatch)+"',")
				+ (grpAftBatch.equals("")?"":"'"+SACUtilities.quoteApostrophes(grpAftBatch)+"',");
			if (batchFilter.length() > 0)
			{
				batchFilter = batchFilter.substring(0, batchFilter.length()-1);
				String query = "SELECT MAX(MOD_LEVEL) FROM SATADMIN.BATCHES"
					+ " WHERE GROUP = "+getGroupID()
					+ " AND ID IN ("+batchFilter+")";
				context.setSQL(query);
				new SQLExecute(context).run();

				ResultSet result = context.getResultSet();
				if (result==null)
				{
					trace.write("Null resultset");
				}
				else
				{
					try
					{
						if (result.next())
						{
							// MAX over no matching rows still yields one row whose value is SQL
							// NULL, and JDBC getInt turns that into 0. So 0, not -1, is returned
							// when none of the listed batches exists.
							maxLevel = result.getInt(1);
						}
						result.close();
					}
					catch (SQLException se)
					{
						trace.write("SQLException occurred");
					}
				}
			}
		}

		database.freeConnection(connect);
		trace.x(maxLevel);
		return maxLevel;
	}

	/**
	 *
	 * @return
	 */
	protected boolean hasObsoleteLevel()
	{
		// Returns true when at least one of the named group batches has a BATCHES row in this
		// group with TYPE O. It returns false when none do and on any failure, including when all
		// three names are empty.
		CommonTrace trace = new NavTrace(this, "hasObsoleteLevel()");

		boolean hasObsLevel = false;

		Context context = new Context(null);
		Connection connect = database.getConnection(context);

		if (context.getSQLException()!=null)
		{
			trace.write("SQLException = " + context.getSQLException().getMessage());
			new MessageDialog(null, new String[]{context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
		}
		else
		{
			String batchFilter = (grpBefBatch.equals("")?"":"'"+SACUtilities.quoteApostrophes(grpBefBatch)+"',")
				+ (grpRepBatch.equals("")?"":"'"+SACUtilities.quoteApostrophes(grpRepBatch)+"',")
				+ (grpAftBatch.equals("")?"":"'"+SACUtilities.quoteApostrophes(grpAftBatch)+"',");
			if (batchFilter.length() > 0)
			{
				batchFilter = batchFilter.substring(0, batchFilter.length()-1);
				String query = "SELECT ID FROM SATADMIN.BATCHES WHERE GROUP = "+getGroupID()
					+ " AND TYPE = 'O' AND ID IN ("+batchFilter+")";
				context.setSQL(query);
				new SQLExecute(context).run();

				ResultSet result = context.getResultSet();
				if (result==null)
				{
					trace.write("Null resultset");
				}
				else
				{
					try
					{
						if (result.next())
						{
							hasObsLevel = true;
						}
						result.close();
					}
					catch (SQLException se)
					{
						trace.write("SQLException occurred");
					}
				}
			}
		}

		database.freeConnection(connect);
		trace.x(hasObsLevel);
		return hasObsLevel;
	}

	/**
	 *
	 * @param parent
	 * @param id
	 */
	public void copy(Satellite parent, String id)
	{
		// Copies every persisted field and the three group batch names from parent, the source
		// satellite, under the new id. The production levels, production batch names, group and
		// the parent field are not copied. Timestamps and the Database are shared references, and
		// the single-letter setters skip source values that are not one character long.
		CommonTrace trace = new NavTrace(this, "copy()");

		setID(id);
		setGroupID(parent.getGroupID());
		setFirstName(parent.getFirstName());
		setLastName(parent.getLastName());
		setSubGroup(parent.getSubGroup());
		setAppVersion(parent.getAppVersion());
		setDb2Version(parent.getDb2Version());
		setOnline(parent.getOnline());
		setEnabled(parent.getEnabled());
		setFailed(parent.getFailed());
		setTimeOfFailure(parent.getTimeOfFailure());
		setType(parent.getType());
		setSyncState(parent.getSyncState());
		setLastStateChange(parent.getLastStateChange());
		setBatchMode(parent.getBatchMode());
		setPasswordChanged(parent.getPasswordChanged());

		setGrpBefBatchStep(parent.getGrpBefBatchStep());
		setGrpRepBatchStep(parent.getGrpRepBatchStep());
		setGrpAftBatchStep(parent.getGrpAftBatchStep());

		setFixBatch(parent.getFixBatch());
		setFixBatchStep(parent.getFixBatchStep());

		setDatabase(parent.getDatabase());

		setGrpBefBatch(parent.getGrpBefBatch());
		setGrpRepBatch(parent.getGrpRepBatch());
		setGrpAftBatch(parent.getGrpAftBatch());

		// Copies the navigator parent, so that create can add the copy to the same tree node.
		setParentTreeObject(parent.getParentTreeObject());

		trace.x();
	}

	/**
	 *
	 * @param value
	 * @return
	 */
	public Context changeType(String value)
	{
		// Updates TYPE, and mirrors the new value locally only when the statement had no error.
		// setType still ignores values that are not one character long; PRODUCTION and TEST meet
		// that rule.
		CommonTrace trace = new NavTrace(this, "changeType()");

		Context context = new Context(null);
		Connection connect = database.getConnection(context);

		String changeStmt = "UPDATE SATADMIN.SATELLITES"
			+ " SET TYPE='"+SACUtilities.quoteApostrophes(value)+"'"
			+ " WHERE ID='" + SACUtilities.quoteApostrophes(getID()) + "'";

		context.setSQL(changeStmt);
		new DDLExecute(context, true).run();

		if (!context.hasError())
		{
			setType(value);
		}

		refresh();

		database.freeConnection(connect);

		trace.x(changeStmt);
		return context;
	}

	/**
	 *
	 * @param db
	 * @param batchId
	 * @return
	 */
	public static Vector getSatellites(Database db, String batchId)
	{
		// Returns the IDs, not Satellite objects, of every satellite whose FIX_BATCH equals
		// batchId. It returns null when the connection or query fails and an empty Vector when
		// nothing matches; an SQLException while reading returns the IDs read so far.
		CommonTrace trace = new NavTrace(null, "getSatellites()");

		Context context = new Context(null);
		Connection connect = db.getConnection(context);
		Vector<String> satellites = new Vector<String>();

		if (context.getException() != null)
		{
			trace.write(context.getException());
			return null;
		}


		String query = "SELECT ID FROM SATADMIN.SATELLITES WHERE FIX_BATCH='"
			+ SACUtilities.quoteApostrophes(batchId) + "' ";
		trace.write("queryStmt = "+query);

		context.setSQL(query);
		(new SQLExecute(context)).run();
		ResultSet result = context.getResultSet();
		if (result == null)
		{
			db.freeConnection(connect);
			trace.x(null);
			return null;
		}

		try
		{
			while (result.next())
			{
				satellites.addElement(result.getString(1));
			}
		}
		catch (SQLException se)
		{
			trace.write("SQLException: "+se.getMessage());
		}

		db.freeConnection(connect);
		trace.x();
		return satellites;
	}

	/**
	 * <p>Title: getSatellites</p>
	 * <p>Description: Creates vector of satellites to be put into the cluster
	 * node object in the tree.</p>
	 * @param database Database object with connection information.
	 * @param saicGroup The parent cluster group object.
	 * @param sats The vector the Satellite objects are added to
	 * @param whereClause The where clause to be used in the select statement
	 * @return Vector The satellite vector
	 */
	public static Vector getSatellites(Database database, Group saicGroup, Vector sats, String whereClause)
	{
		CommonTrace trace = new NavTrace(null, "getSatellites()");

		// Get database connection
		Context context = new Context(null);
		Connection connect = database.getConnection(context);

		if (context.getSQLException()!=null)
		{
			trace.write("SQLException = " + context.getSQLException().getMessage());
			new MessageDialog(null, new String[]{context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
			sats = null;
		}
		else
		{
			// Always limited to the group's rows. A non-empty whereClause is appended unchanged
			// after AND, so it must be a complete SQL condition, and it must not be null because
			// trim is called on it. Rows come back sorted by ID.
			String queryStmt =
				  "SELECT ID, GROUP, FIRST_NAME, LAST_NAME, SUB_GROUP, APP_VERSION,"
				+ " DB2_VERSION, ONLINE, ENABLED, FAILED,"
				+ " TIME_OF_FAILURE, TYPE, SYNC_STATE, LAST_STATE_CHANGE,"
				+ " BATCH_MODE, PASSWORD_CHANGED,"
				+ " GRP_BEF_BATCH_STEP, GRP_REP_BATCH_STEP, GRP_AFT_BATCH_STEP"
				+ ", FIX_BATCH, FIX_BATCH_STEP"
				+ " FROM SATADMIN.SATELLITES"
				+ " WHERE GROUP = "+saicGroup.getID();

			if (whereClause.trim().length()>0)
			{
				queryStmt += " AND " + whereClause;
			}
			queryStmt += " ORDER BY ID";

			trace.write("queryStmt = "+queryStmt);

			context.setSQL(queryStmt);
			(new SQLExecute(context)).run();
			ResultSet result = context.getResultSet();
			if (result==null)
			{
				trace.write("Null resultset");
				// The dialog follows the same code rules as delete: -204, -205 and -206 show
				// SAT4000 for the database, while any other code, or a missing SQLException, shows
				// the first error message.
				if (context.apiError())
				{
					SQLException sqlException = context.getSQLException();
					if (sqlException!=null)
					{
						int sqlCode = sqlException.getErrorCode();
						if (sqlCode!=-204 && sqlCode!=-206 && sqlCode!=-205)
						{
							new MessageDialog(null, new String[]{(String)context.getErrorMsg().elementAt(0)}, MessageDialog.MSG_OK, null, null, true);
						}
						else
						{
							new MessageDialog(null, "SAT4000", new String[]{database.getFullName()}, MessageDialog.MSG_OK, null, null, true);
						}
					}
					else
					{
						new MessageDialog(null, new String[]{(String)context.getErrorMsg().elementAt(0)}, MessageDialog.MSG_OK, null, null, true);
					}
				}

				// Returning null tells the caller the query failed, which is distinct from an
				// empty result.
				sats = null;
			}
			else
			{
				try
				{
					// Group batches already looked up, cached per application version
					Vector<String> appVersions = new Vector<String>();
					// The four Vectors are parallel: index i of each batch list belongs to the
					// version at index i of appVersions.
					Vector<String> grpBefBatches = new Vector<String>();
					Vector<String> grpRepBatches = new Vector<String>();
					Vector<String> grpAftBatches = new Vector<String>();

					while (result.next())
					{
						// Columns 1, 2, 6, 7, 8, 9, 10, 12, 13, 15, 16, 17, 18, 19 and 21 go into
						// the constructor. Columns 3, 4, 5, 11, 14 and 20 go through setters,
						// which turn a null string into empty text and keep a null timestamp.
						Satellite sat = new Satellite(database,
							result.getString(1), result.getInt(2),
							result.getString(6), result.getLong(7),
							result.getString(8), result.getString(9), result.getString(10),
							result.getString(12), result.getString(13),
							result.getString(15), result.getString(16),
							result.getInt(17), result.getInt(18), result.getInt(19), result.getInt(21));
						sat.setFirstName(result.getString(3));
						sat.setLastName(result.getString(4));
						sat.setSubGroup(result.getString(5));
						sat.setTimeOfFailure(result.getTimestamp(11));
						sat.setLastStateChange(result.getTimestamp(14));
						sat.setFixBatch(result.getString(20));

						sat.setGroup(saicGroup);

						sats.addElement(sat);

						// Only GROUP-mode satellites need batch names. The group is fixed for the
						// whole call, so the version alone keys the cache: satellites with
						// versions A, A and B trigger two GROUP_BATCHES queries, and the second A
						// reuses the first A's names.
						if (result.getString(15).equals(GROUP))
						{
							int found = -1;
							for (int i=0; i<appVersions.size(); i++)
							{
								if (appVersions.elementAt(i).equals(sat.getAppVersion()))
								{
									found = i;
									break;
								}
							}

							if (found==-1)
							{
								String stmt = "SELECT BEFORE_BATCH, REPEAT_BATCH, AFTER_BATCH FROM SATADMIN.GROUP_BATCHES"
									+ " WHERE GROUP="+saicGroup.getID()
									+ " AND VERSION='"+SACUtilities.quoteApostrophes(result.getString(6))+"'";
								trace.write("grpBatQueryStmt = "+stmt);

								context.setSQL(stmt);
								(new SQLExecute(context)).run();
								ResultSet batResult = context.getResultSet();
								if (batResult != null)
								{
									if (batResult.next())
									{
										sat.setGrpBefBatch(batResult.getString(1));
										sat.setGrpRepBatch(batResult.getString(2));
										sat.setGrpAftBatch(batResult.getString(3));
									}
									batResult.close();
								}

								// The names are cached even when no GROUP_BATCHES row exists, so
								// later satellites of that version reuse the empty defaults
								// without querying again.
								appVersions.addElement(sat.getAppVersion());
								grpBefBatches.addElement(sat.getGrpBefBatch());
								grpRepBatches.addElement(sat.getGrpRepBatch());
								grpAftBatches.addElement(sat.getGrpAftBatch());
							}
							else
							{
								sat.setGrpBefBatch(grpBefBatches.elementAt(found));
								sat.setGrpRepBatch(grpRepBatches.elementAt(found));
								sat.setGrpAftBatch(grpAftBatches.elementAt(found));
							}
						}
					}
					result.close();
				}
				catch (SQLException e)
				{
					trace.write("SQLException = " + e.getMessage());
					new MessageDialog(null, new String[]{e.getMessage()}, MessageDialog.MSG_OK, null, true);

					// On a read error the method returns a new empty Vector rather than sats,
					// which may already hold satellites added before the failure.
					sats = new Vector();
				}
			}
		}

		database.freeConnection(connect);
		trace.x();
		return sats;
    }

    protected static Satellite getSatellite(Database db, String id, Group group)
    {
        // Loads one satellite by ID with the same column mapping as the group loader. It returns
        // null when the ID is missing, the connection or query fails, or reading throws. group
        // must be non-null when the row is in GROUP mode, because its ID selects the batch row.
        CommonTrace trace = new NavTrace(null, "getSatellite()");

		Satellite satellite;
        satellite = null;

        Context context = new Context(null);

        // Get database connection
        Connection con = db.getConnection(context);

        if (context.getException() != null)
        {
            trace.write("Exception = " +
                        context.getException().getMessage());

			new MessageDialog(null, new String[]{context.getException().getMessage()}, MessageDialog.MSG_OK, null, true);
        }
        else
        {
			String stmt =
				  "SELECT ID, GROUP, FIRST_NAME, LAST_NAME, SUB_GROUP, APP_VERSION,"
				+ " DB2_VERSION, ONLINE, ENABLED, FAILED,"
				+ " TIME_OF_FAILURE, TYPE, SYNC_STATE, LAST_STATE_CHANGE,"
				+ " BATCH_MODE, PASSWORD_CHANGED,"
				+ " GRP_BEF_BATCH_STEP, GRP_REP_BATCH_STEP, GRP_AFT_BATCH_STEP"
				+ ", FIX_BATCH, FIX_BATCH_STEP"
				+ " FROM SATADMIN.SATELLITES"
				+ " WHERE ID = '" + SACUtilities.quoteApostrophes(id) + "'";

			trace.write("stmt = " + stmt);
			context.setSQL(stmt);
			(new SQLExecute(context)).run();
			ResultSet result = context.getResultSet();

			if (result == null)
			{
				trace.write("Null resultset");
			}
			else
			{
				try
				{
					if (result.next())
					{
						satellite = new Satellite(db,
							result.getString(1), result.getInt(2),
							result.getString(6), result.getLong(7),
							result.getString(8), result.getString(9), result.getString(10),
							result.getString(12), result.getString(13),
							result.getString(15), result.getString(16),
							result.getInt(17), result.getInt(18), result.getInt(19), result.getInt(21));
						satellite.setFirstName(result.getString(3));
						satellite.setLastName(result.getString(4));
						satellite.setSubGroup(result.getString(5));
						satellite.setTimeOfFailure(result.getTimestamp(11));
						satellite.setLastStateChange(result.getTimestamp(14));
						satellite.setFixBatch(result.getString(20));

						satellite.setGroup(group);

						// If satellite is set to group mode, we need to retrieve the
						// satellite's batches.
						if (result.getString(15).equals(GROUP))
						{
							String grpBatQueryStmt = "SELECT BEFORE_BATCH, REPEAT_BATCH, AFTER_BATCH FROM SATADMIN.GROUP_BATCHES"
								+ " WHERE GROUP="+group.getID()
								+ " AND VERSION='"+SACUtilities.quoteApostrophes(result.getString(6))+"'";
							trace.write("stmt = " + grpBatQueryStmt);

							context.setSQL(grpBatQueryStmt);
							(new SQLExecute(context)).run();
							ResultSet batResult = context.getResultSet();

							if (batResult != null)
							{
								if (batResult.next())
								{
									satellite.setGrpBefBatch(batResult.getString(1));
									satellite.setGrpRepBatch(batResult.getString(2));
									satellite.setGrpAftBatch(batResult.getString(3));
								}
								batResult.close();
							}
						}
					}
					result.close();
				}
				catch (SQLException e)
				{
					trace.write("SQLException = " + e.getMessage());
					new MessageDialog(null, new String[]{e.getMessage()}, MessageDialog.MSG_OK, null, true);

					satellite = null;
				}
			}
		}

		db.freeConnection(con);
		trace.x();
		return satellite;
    }

	/**
	 * Returns true only when a SATELLITES row with this ID was read. Errors are shown in a dialog
	 * and yield false, so false alone does not show that the ID is unused.
	 */
	protected static boolean satelliteExist(Database db, String id)
	{
		CommonTrace trace = new NavTrace(null, "satelliteExist()");

		boolean found=false;

		Context context = new Context(null);
		Connection con = db.getConnection(context);

		if (context.getException() != null)
		{
			trace.write("Exception = " + context.getException().getMessage());
			new MessageDialog(null, new String[]{context.getException().getMessage()}, MessageDialog.MSG_OK, null, true);
		}
		else
		{
			String stmt =
				"SELECT ID FROM SATADMIN.SATELLITES WHERE ID = '" + SACUtilities.quoteApostrophes(id) + "'";

			trace.write("stmt = " + stmt);
			context.setSQL(stmt);
			(new SQLExecute(context)).run();
			ResultSet result = context.getResultSet();
			if (result == null)
			{
				trace.write("Null resultset");
			}
			else
			{
				try
				{
					if (result.next())
					{
						found=true;
					}
					result.close();
				}
				catch (SQLException e)
				{
					trace.write("SQLException = "+e.getMessage());
					new MessageDialog(null, new String[]{e.getMessage()}, MessageDialog.MSG_OK, null, true);
				}
			}
		}
		db.freeConnection(con);
		trace.x(found);

		return found;
	}


	/**
	 * A null view filter selects the full 18-value row from getDisplayData; any other filter
	 * selects the 4-value row. These match the two column sets of getColumns.
	 */
	public void getData(Object [] data, Object viewFilter)
	{
		if (viewFilter==null)
		{
			getDisplayData(data);
		}
		else
		{
			getData(data);
		}
	}

	/**
	 * data must have at least four slots.
	 */
	public void getData(Object [] data)
	{
		data[0] = getID();
		data[1] = getFirstName();
		data[2] = getLastName();
		data[3] = getSubGroup();
	}

	/**
	 * The Class objects are loaded once into the static fields and then reused. The first column's
	 * NavObject class fits getDisplayData, which places this satellite itself in slot 0.
	 */
	public ContainerColumn [] getColumns( Object viewFilter )
	{
		ContainerColumn [] tableColumns = null;
		if (viewFilter==null)
		{
			tableColumns = new ContainerColumn[18];
			tableColumns[0] = new ContainerColumn(SatStringPool.get(104), navObjectClass!=null?navObjectClass:(navObjectClass=loadClass("navigator.NavObject")));
			tableColumns[1] = new ContainerColumn(SatStringPool.get(85), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
			tableColumns[2] = new ContainerColumn(SatStringPool.get(105), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
			// Column 3 is Long and columns 12 to 15 are Integer, to match the boxed DB2 version
			// and step values that getDisplayData writes at those positions.
			tableColumns[3] = new ContainerColumn(SatStringPool.get(106), longClass!=null?longClass:(longClass=loadClass("java.lang.Long")));
			tableColumns[4] = new ContainerColumn(NavStringPool.get(298), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
			tableColumns[5] = new ContainerColumn(SatStringPool.get(98), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
			tableColumns[6] = new ContainerColumn(NavStringPool.get(76), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
			tableColumns[7] = new ContainerColumn(NavStringPool.get(70), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
			tableColumns[8] = new ContainerColumn(NavStringPool.get(79), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
			tableColumns[9] = new ContainerColumn(SatStringPool.get(166), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
			tableColumns[10] = new ContainerColumn(SatStringPool.get(191), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
			tableColumns[11] = new ContainerColumn(SatStringPool.get(63), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
			tableColumns[12] = new ContainerColumn(SatStringPool.get(167), integerClass!=null?integerClass:(integerClass=loadClass("java.lang.Integer")));
			tableColumns[13] = new ContainerColumn(SatStringPool.get(168), integerClass!=null?integerClass:(integerClass=loadClass("java.lang.Integer")));
			tableColumns[14] = new ContainerColumn(SatStringPool.get(169), integerClass!=null?integerClass:(integerClass=loadClass("java.lang.Integer")));
			tableColumns[15] = new ContainerColumn(SatStringPool.get(170), integerClass!=null?integerClass:(integerClass=loadClass("java.lang.Integer")));
			tableColumns[16] = new ContainerColumn(SatStringPool.get(83), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
			tableColumns[17] = new ContainerColumn(SatStringPool.get(84), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
		}
		else
		{
			tableColumns = new ContainerColumn[4];
			tableColumns[0] = new ContainerColumn(NavStringPool.get(232), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
			tableColumns[1] = new ContainerColumn(SatStringPool.get(83), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
			tableColumns[2] = new ContainerColumn(SatStringPool.get(84), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
			tableColumns[3] = new ContainerColumn(SatStringPool.get(85), stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")));
		}

		return tableColumns;
	}

	public void setName(String change)
	{
		// We do not allow the user to change the satellite name
		return;
	}

	public String getName()
	{
		return getID();
	}

	/**
	 * Joins the database's full name and the ID with " - "; for example, ID S1 gives the database
	 * name followed by " - S1". The delete dialogs use this name.
	 */
	public String getFullName()
	{
		return getDatabase().getFullName()+" - "+getName();
	}

	public boolean isLeaf()
	{
		return true;
	}

	public void setParent(DB2UDBObject parent)
	{
		this.parent=parent;
	}

	/**
	 * Compares against the parent set through setParent, using the other object's equals; a null
	 * argument never matches.
	 */
	public boolean isParent(DB2UDBObject obj)
	{
		if (obj!=null && obj.equals(this.parent))
		{
			return true;
		}

		return false;
	}

	/**
	 * Valid indexes are 0 to 7, as in the icon table; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Icon getIcon(int iconID)
	{
		return icon[iconID];
	}

	/**
	 * Picks the icon from the enabled, type and failed flags, matching Y, N, P and T exactly. Any
	 * other combination, such as a flag left empty, falls back to slot 0.
	 */
	public Icon getIcon()
	{
		// Production, Disabled, Not Failed
		if (getEnabled().equals("N") &&
			getType().equals("P") &&
			getFailed().equals("N"))
		{
			return icon[SATPD];
		}
		// Production, Disabled, Failed
		if (getEnabled().equals("N") &&
			getType().equals("P") &&
			getFailed().equals("Y"))
		{
			return icon[SATPDF];
		}
		// Production, Enabled, Not Failed
		if (getEnabled().equals("Y") &&
			getType().equals("P") &&
			getFailed().equals("N"))
		{
			return icon[SATPE];
		}
		// Production, Enabled, Failed
		if (getEnabled().equals("Y") &&
			getType().equals("P") &&
			getFailed().equals("Y"))
		{
			return icon[SATPEF];
		}
		// Test, Disabled, Not Failed
		if (getEnabled().equals("N") &&
			getType().equals("T") &&
			getFailed().equals("N"))
		{
			return icon[SATTD];
		}
		// Test, Disabled, Failed
		if (getEnabled().equals("N") &&
			getType().equals("T") &&
			getFailed().equals("Y"))
		{
			return icon[SATTDF];
		}
		// Test, Enabled, Not Failed
		if (getEnabled().equals("Y") &&
			getType().equals("T") &&
			getFailed().equals("N"))
		{
			return icon[SATTE];
		}
		// Test, Enabled, Failed
		if (getEnabled().equals("Y") &&
			getType().equals("T") &&
			getFailed().equals("Y"))
		{
			return icon[SATTEF];
		}

		return icon[SATPD];
	}

	/**
	 *
	 */
	public void obtainDetails()
	{
	}

	/**
	 *
	 * @param data
	 */
	public void getDisplayData(Object [] data)
	{
		// Writes 18 values in the column order of getColumns(null); data must have room for all of
		// them, and j tracks the next slot.
		int j = 0;
		data[j++] = this;
		data[j++] = new String(getSubGroup());
		data[j++] = new String(getAppVersion() == null ? "" : getAppVersion());
		data[j++] = new Long(getDb2Version());
		data[j++] = new String(getEnabled().equals("Y") ? NavStringPool.get(363) : NavStringPool.get(364));
		data[j++] = new String(getOnline().equals("Y") ? NavStringPool.get(149) : NavStringPool.get(148));

		// A failed satellite shows the failure text whatever its sync state; otherwise the sync
		// state code picks one of three texts.
		if (getFailed().equals("Y"))
		{
			data[j++] = SatStringPool.get(94);
		}
		else
		{
			if (getSyncState().equals(NEVER_CONNECTED))
            {
                data[j++] = SatStringPool.get(91);
            }
            if (getSyncState().equals(BATCHES_RETRIEVED))
            {
                data[j++] = SatStringPool.get(92);
            }
            if (getSyncState().equals(RESULTS_STORED))
            {
                data[j++] = SatStringPool.get(93);
            }
		}

		// A null last state change is shown as an empty string rather than null.
		if (getLastStateChange() != null)
		{
			data[j++] = new String(getLastStateChange().toString());
		}
		else
		{
			data[j++] = new String("");
		}

		if (getType().equals("P"))
		{
			data[j++] = new String(SatStringPool.get(96));
		}
		else
		{
			data[j++] = new String(SatStringPool.get(95));
		}

		// Any batch mode other than G, including U, is shown with the fix-mode text.
		data[j++] = new String(getBatchMode().equals("G") ? NavStringPool.get(55) : SatStringPool.get(171));
		data[j++] = new String(getPasswordChanged().equals("Y") ? NavStringPool.get(363) : NavStringPool.get(364));
		data[j++] = new String(getFixBatch());
		data[j++] = new Integer(getFixBatchStep());
		data[j++] = new Integer(getGrpBefBatchStep());
		data[j++] = new Integer(getGrpRepBatchStep());
		data[j++] = new Integer(getGrpAftBatchStep());

		// Adding first and last name at the end.
		data[j++] = new String(getFirstName());
		data[j++] = new String(getLastName());
	}

	/**
	 *
	 * @return
	 */
	public NavAction[] getPopupActions()
	{
		Vector<NavAction> actions = new Vector<NavAction>();

		// The same separator instance is added wherever a separator is needed.
		NavAction sep = new NavAction();

		actions.addElement(new EditSatelliteAction(this));
		actions.addElement(sep);
		actions.addElement(new ChangeReplicationParametersAction(this));
		// We do not allow the user to delete enabled satellites.
		if(getEnabled().equals("N"))
		{
			actions.addElement(new DeleteAction(this));
		}
		actions.addElement(new CopySatelliteAction(this));

		actions.addElement(sep);
		actions.addElement(new SetSatelliteTypeAction(this));

		// Group-mode satellites can be fixed and given an execution start point; any other mode
		// can only be promoted back to group mode.
		if (getBatchMode().equals(Satellite.GROUP))
		{
			actions.addElement(new FixSatelliteAction(this));
		}
		else
		{
			actions.addElement(new PromoteSatelliteAction(this));
		}

        if (getBatchMode().equals(Satellite.GROUP))
        {
            actions.addElement(new SatelliteExecStartAction(this));
        }
        actions.addElement(new ShowLogsAction(this));

        actions.addElement(sep);
        actions.addElement(new EnableSatelliteAction(this));
        actions.addElement(new DisableSatelliteAction(this));

        NavAction[] actionArray = new NavAction[actions.size()];
        for (int i = 0; i < actions.size(); i++)
        {
            actionArray[i] = actions.elementAt(i);
        }
        return actionArray;
    }

    /**
     * Offers only the actions valid for every selected object. Each element must be a Satellite,
     * or the cast throws ClassCastException. An empty array leaves both flags true, so delete and
     * exec start are offered.
     */
    public NavAction[] getPopupActions(ObjectDataInterface [] objects)
    {
        Vector<NavAction> actions = new Vector<NavAction>();

        NavAction sep = new NavAction();

        boolean allDisabled = true;
        boolean allGrp = true;

        for (int i=0; i<objects.length; i++)
        {
            if (((Satellite)objects[i]).getEnabled().equals("Y"))
            {
                allDisabled = false;
                break;
            }
        }

        for (int i=0; i<objects.length; i++)
        {
            // Only an explicit F clears allGrp, so a satellite in mode U still counts as group
            // here.
            if (((Satellite)objects[i]).getBatchMode().equals("F"))
            {
                allGrp = false;
                break;
            }
        }

        // We do not allow the user to delete enabled satellites.
        if(allDisabled == true)
        {
            actions.addElement(new DeleteAction(objects));
        }

        actions.addElement(new ChangeReplicationParametersAction(objects));
        actions.addElement(sep);

        if (allGrp == true)
        {
            actions.addElement(new SatelliteExecStartAction(objects));
            actions.addElement(sep);
        }

        actions.addElement(new EnableSatelliteAction(objects));
        actions.addElement(new DisableSatelliteAction(objects));

        NavAction[] actionArray = new NavAction[actions.size()];
        for (int i = 0; i < actions.size(); i++)
        {
            actionArray[i] = actions.elementAt(i);
        }
        return actionArray;
    }

    /**
     *
     */
    public void finalize()
    {
		// Drops the references this object holds before the superclass finalizer runs; any
		// Throwable from that finalizer is ignored.
		id = null;
		firstName = null;
		lastName = null;
		subGroup = null;
		appVersion = null;
		online = null;
		enabled = null;
		failed = null;
		timeOfFailure = null;
		type = null;
		syncState = null;
		lastStateChange = null;
		batchMode = null;
		passwordChanged = null;
		fixBatch = null;
		grpBefBatch = null;
		grpRepBatch = null;
		grpAftBatch = null;
		prodGrpBefBatch = null;
		prodGrpRepBatch = null;
		prodGrpAftBatch = null;
		database = null;
		group = null;
		parent = null;

		try
		{
			super.finalize();
		}
		catch (Throwable t)
		{
		}
	}

	// Class classes
	static Class navObjectClass;
	static Class stringClass;
	static Class longClass;
	static Class integerClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, so getColumns can cache results without
	 * handling checked exceptions. Because loading is lazy, a missing class fails only on the
	 * first column build.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
