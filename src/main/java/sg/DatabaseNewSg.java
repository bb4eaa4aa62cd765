/*
 * Drives a multi-page wizard that gathers settings for a new database and then either creates it
 * or shows the equivalent CREATE DATABASE command. The constructor hands makeLayout to a
 * background command thread, which takes a read lock on the parent database object, probes the
 * instance and admin-server attachments and then builds the pages. The thread's success, warning
 * or failure callback then shows the wizard or reports the error and shuts it down. On finish,
 * dbDataPopulate copies the page fields into one SgCreateDBData, and createDatabase starts a
 * create whose result comes back through update. shutdown releases the read lock only if
 * makeLayout obtained it.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineEvent;
import com.ibm.db2.tools.common.MultiLineListener;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.CommandThread;
import common.CommandThreadListener;
import common.CommonContext;
import common.Context;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLDialog;

import calbefen.ContainerObject;
import calbefen.Database;
import calbefen.FileSystem;
import calbefen.Instance;
import calbefen.SgStringPool;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import navigator.NavStringPool;

/**
 * Observer receives the create result from Database, MultiLineListener receives help hyperlink
 * clicks, and CommandThreadListener receives the outcome of the layout thread.
 */
public class DatabaseNewSg extends SgSmartGuide implements Observer,
                                                           MultiLineListener,
		                                                   CommandThreadListener
{

	DatabaseNewSgNamePage          databaseNewSgNamePage;
	DatabaseNewSgUserPage          databaseNewSgUserPage;
	DatabaseNewSgCatalogPage       databaseNewSgCatalogPage;
	DatabaseNewSgTemporaryPage     databaseNewSgTemporaryPage;
	DatabaseNewSgPerformancePage   databaseNewSgPerformancePage;
	DatabaseNewSgRegionPage        databaseNewSgRegionPage;
	DatabaseNewSgSummaryPage       databaseNewSgSummaryPage;
	private Instance               instance;
	/**
	 * database is the new, still unnamed object that is created and used for SQL display; db is
	 * the parent object passed in, used for locking and as the tree parent.
	 */
	protected Database             database, db;
	protected FileSystem           myFileSystem;
	protected SgCreateDBData       dbData;
	protected int                  osType;
	protected boolean              isWinOS2;
	protected boolean              isEEE;
	/**
	 * True only when an admin-server instance exists, has a remote name and attaches without
	 * error; it gates OS type detection, so isWinOS2 stays false otherwise.
	 */
	protected boolean              DASok;
	/**
	 * Identifies this wizard's read lock to LockManager; the same object must be passed when
	 * unlocking.
	 */
	private Object                 readKey = new Object();
	/**
	 * Set only when lockForRead grants the lock, so shutdown never unlocks a lock it does not
	 * hold.
	 */
	private boolean                locked = false;
	private ProgressWindow         progressIndicator;
	private ProgressWindow         progressIndicator2;
	/**
	 * Set when the admin-server attach fails on a non-partitioned instance, so
	 * commandThreadFailure shows the wizard instead of closing it.
	 */
	private boolean                ignoreErrors = false;
	private int                    helpPanelID;

	/**
	 * The pages are not built here; the layout thread builds them through makeLayout. The parent
	 * is left enabled while that thread runs.
	 */
	public DatabaseNewSg(Database db)
	{
   		super(SgStringPool.get(89), true);
   		this.db = db;
		instance = db.getInstance();
		CommandThread com = new DatabaseNewSgLayoutThread(this, this, getParentFrame());
		com.setDisableParent(false);
		com.setProgressMsg(getTitle());
		com.start();
	}

	/**
	 * Runs on the layout thread. The steps are: lock, probe the instance, read the partitioning,
	 * probe the admin server, list the nodes, build the objects, then init. The returned context
	 * decides which callback fires.
	 */
	protected CommonContext makeLayout() {
		// A non-null context means the lock was not granted; it is returned at once, with locked
		// left false.
		Context lockingContext = LockManager.lockForRead(db, readKey);
		if (lockingContext != null) {
			locked=false;
			return lockingContext;
		} else
			locked=true;

		Context apiContext;
		apiContext = new Context(null);
		// Attaching and then freeing at once only tests reachability; any error lands in
		// apiContext. isEEE is read only after this succeeds.
		Connection conn = instance.getAttach(apiContext);
		instance.freeAttach(conn);
		if (apiContext.apiError())
			return apiContext;
		isEEE = instance.isPartitioned();

		// A fresh context keeps the instance probe's state out of the admin-server check.
		apiContext = new Context(null);
		if (instance.getSystem().getDASInstance() != null &&
			instance.getSystem().getDASInstance().getRemoteInstanceNameOrNull() != null) {
			Connection connDAS = instance.getSystem().getDASInstance().getAttach(apiContext);
			instance.getSystem().getDASInstance().freeAttach(connDAS);
			// On a partitioned instance, a failed admin-server attach ends the layout. Otherwise
			// the error stays in apiContext, which is returned at the end, and ignoreErrors lets
			// the wizard open anyway.
			if (apiContext.apiError()) {
				DASok = false;
				if (isEEE) {
					ignoreErrors = false;
					return apiContext;
				} else
					ignoreErrors = true;
			} else
				DASok = true;
		} else
			DASok = false;

   		// The node list matters only on a partitioned instance; a failure there ends the layout.
   		if (isEEE) {
   			Context nodesContext = new Context();
   			instance.getNodesList(false, nodesContext);
   			if (nodesContext.getSQLException() != null)
   				return nodesContext;
   		}

		// The name is left empty here; the real name reaches the create call through dbData.
		database = new Database(instance, "");
		database.setParentTreeObject(db);
		myFileSystem = database.getSystem().getSharedFileSystem();

		dbData = new SgCreateDBData(instance);

		// When the admin server is unusable, isWinOS2 stays false, so dbDataPopulate reads the
		// directory field rather than the drive field.
		if (DASok) {
			// OS types that use drive letters instead of directories
			osType = instance.getSystem().getAdminNodeEntry().getOSType();
			if (osType == 1 ||
				osType == 3 ||
				osType == 5 ||
				osType == 15)
				isWinOS2 = true;
			else
				isWinOS2 = false;
		}

		// The pages are built only after every check has passed.
		init();
		return apiContext;
	}

	/**
	 * Shows the wizard, then reports any messages the layout context carries, such as the
	 * admin-server error kept when ignoreErrors is set.
	 */
	public void commandThreadSuccess(Object result) {
		showCentered();
		if (result instanceof CommonContext) {
			if (((CommonContext)result).hasAnyMessage()) {
				ErrorHandler.handleAllMsgs(this, (CommonContext)result);
			}
		}
	}

	public void commandThreadWarning(Object result) {
		commandThreadSuccess(result);
	}

	/**
	 * With ignoreErrors the failure is treated as success. Otherwise the error is shown against
	 * the parent frame and shutdown releases the lock.
	 */
	public void commandThreadFailure(Object result) {
		if (ignoreErrors) {
			commandThreadSuccess(result);
			return;
		}
		if (result instanceof CommonContext) {
			ErrorHandler.handleError(getParentFrame(), (CommonContext)result);
		}
		shutdown();
	}

	/**
	 * The addPage calls set the wizard's page order: name, user, catalog, temporary, performance,
	 * region, summary.
	 */
	private void init()
	{
    	databaseNewSgNamePage         = new DatabaseNewSgNamePage(this);
    	databaseNewSgUserPage         = new DatabaseNewSgUserPage(this);
    	databaseNewSgCatalogPage      = new DatabaseNewSgCatalogPage(this);
    	databaseNewSgTemporaryPage    = new DatabaseNewSgTemporaryPage(this);
    	databaseNewSgPerformancePage  = new DatabaseNewSgPerformancePage(this);
    	databaseNewSgRegionPage       = new DatabaseNewSgRegionPage(this);
    	databaseNewSgSummaryPage      = new DatabaseNewSgSummaryPage(this);
    	addPage(databaseNewSgNamePage);
    	addPage(databaseNewSgUserPage);
    	addPage(databaseNewSgCatalogPage);
    	addPage(databaseNewSgTemporaryPage);
    	addPage(databaseNewSgPerformancePage);
    	addPage(databaseNewSgRegionPage);
    	addPage(databaseNewSgSummaryPage);
		addHyperlinkListener(this);
		showCentered();
	}

	/**
	 * Only event type 1000 is handled; each known href opens its help topic, and other hrefs are
	 * ignored.
	 */
	public void linkStateChanged(MultiLineEvent e) {
		if (e.getEventType() == 1000) {
			if (e.getHref().equals("sg_db_user_ts"))
				HelpManager.showHelp("crdb_user_tables", "");
			else if (e.getHref().equals("sg_db_container"))
				HelpManager.showHelp("crdb_containers", "");
			else if (e.getHref().equals("sg_db_cat_ts"))
				HelpManager.showHelp("crdb_ctlg_tbls", "");
			else if (e.getHref().equals("sg_db_temp_ts"))
				HelpManager.showHelp("crdb_temp_tbls", "");
		}
	}

	/**
	 * Only Database notifications are handled, and arg is cast to Boolean.
	 */
	public void update(Observable o, Object arg)
	{
		if (o instanceof Database) {
			returnFromCreateDatabase((Boolean)arg);
	    }
	}

	/**
	 * On success the wizard closes. On failure it reappears and turns to a page chosen by the text
	 * of the first message; for example, a message containing "-289" opens the catalog page, and
	 * unmatched text opens the name page. All messages are then shown. With null messages the
	 * wizard only reappears.
	 */
	public void returnFromCreateDatabase(Boolean result)
	{
		// Stops the progress window opened by createDatabase.
		if (progressIndicator != null) progressIndicator.stop();

		// Unregisters so that a later attempt, which registers again, is notified only once.
		database.deleteObserver(this);

		if (result.booleanValue())
			shutdown();
		else {
			setVisible(true);

			String[] messages = database.getMessages();
			if (messages != null) {
				if (messages[0].indexOf("1205") != -1)
					turnToPage(databaseNewSgRegionPage);
	   			else if (messages[0].indexOf("0298") != -1)
	   				turnToPage(databaseNewSgUserPage);
	   			else if (messages[0].indexOf("0968") != -1)
	   				turnToPage(databaseNewSgUserPage);
				else if (messages[0].indexOf("-289") != -1)
					turnToPage(databaseNewSgCatalogPage);
				else
					turnToPage(databaseNewSgNamePage);
				new MessageDialog(getParentFrame(), messages,
					MessageDialog.MSG_OK, null, true);
			}
		}
	}

	protected boolean done()
	{
		if (!dbDataPopulate()) return false;
		createDatabase();
		return false; // createDatabase() finishes asynchronously through update()
	}

	/**
	 * Returns false only on a container name conflict; no other field is checked here. The name is
	 * uppercased, and the other text fields are copied as entered.
	 */
	boolean dbDataPopulate()
	{
 		if (thereIsContainerNamingConflict())
  			return false;

		// Name page
		dbData.setDBName(databaseNewSgNamePage.dbName.getText().toUpperCase());
		dbData.setDBAlias(databaseNewSgNamePage.dbAlias.getText());
		dbData.setDBDescription(databaseNewSgNamePage.dbDescription.getText());

		if (isWinOS2)
			dbData.setDBDirectory(databaseNewSgNamePage.dbDrive.getDrive());
		else
			dbData.setDBDirectory(databaseNewSgNamePage.dbDirectory.getDirectory());

		// A non-partitioned instance gets "-1" as its catalog node.
		if (isEEE)
			dbData.setDBCatalogNode(databaseNewSgNamePage.dbCatalogNode.getNodeNumber());
		else
			dbData.setDBCatalogNode("-1");

		// The first index is the table space (0 catalog, 1 user, 2 temporary), matching
		// setManagement and setContainerList; the second index is the column, with 2 overhead and
		// 3 transfer rate. updateDriveGrid runs first so the grid reflects the current containers.
		if (isWinOS2) {
			// overhead and transfer rates come from the drive grid
			databaseNewSgPerformancePage.updateDriveGrid();
			dbData.setPerformanceParameter(0, 2, databaseNewSgPerformancePage.driveGrid.getOverheadAsString(getCatalogContainers()));
			dbData.setPerformanceParameter(0, 3, databaseNewSgPerformancePage.driveGrid.getTransferAsString(getCatalogContainers()));
			dbData.setPerformanceParameter(1, 2, databaseNewSgPerformancePage.driveGrid.getOverheadAsString(getUserContainers()));
			dbData.setPerformanceParameter(1, 3, databaseNewSgPerformancePage.driveGrid.getTransferAsString(getUserContainers()));
			dbData.setPerformanceParameter(2, 2, databaseNewSgPerformancePage.driveGrid.getOverheadAsString(getTempContainers()));
			dbData.setPerformanceParameter(2, 3, databaseNewSgPerformancePage.driveGrid.getTransferAsString(getTempContainers()));
		}

		// Performance Page - Default to USER Table Space Panel
		dbData.setPerformanceParameter				(1, 0, databaseNewSgPerformancePage.extentSize.getText().trim() );
		// Extent and prefetch sizes are set only for row 1, the user space; rows 0 and 2 keep
		// whatever dbData already holds.
		dbData.setPerformanceParameter				(1, 1, databaseNewSgPerformancePage.prefetchSize.getText().trim() );

		// Management & Container Mode
		dbData.setManagement							(0, databaseNewSgCatalogPage.tsPanel.getTablespaceMode() );
		dbData.setManagement							(1, databaseNewSgUserPage.tsPanel.getTablespaceMode() );
		dbData.setManagement							(2, databaseNewSgTemporaryPage.tsPanel.getTablespaceMode() );

		// Container Information
		dbData.setContainerList							(0, databaseNewSgCatalogPage.tsPanel.getContainerVector() );
		dbData.setContainerList							(1, databaseNewSgUserPage.tsPanel.getContainerVector() );
		dbData.setContainerList							(2, databaseNewSgTemporaryPage.tsPanel.getContainerVector() );

		// Territory / Code Set
		dbData.setTerritory								(databaseNewSgRegionPage.territory.getText() );
		dbData.setCodeSet									((String)databaseNewSgRegionPage.codeset.getSelectedItem() );
		dbData.setSystemCollatingSequence				(databaseNewSgRegionPage.collatingSequenceSystem.isSelected() );

		dbData.setDone();
		return true;
	}

	/**
	 * The progress window opens before the call. The observer is registered before create so that
	 * update receives the result. A non-zero return is an immediate failure: progress stops, the
	 * wizard reappears and the messages are shown. It always returns true, and done ignores the
	 * value.
	 */
	boolean createDatabase()
	{
		String title = NavStringPool.get(190) + " - " + dbData.getDBName();
		progressIndicator = new ProgressWindow(this, title, 3000);

		database.addObserver(this);

		if (database.create(dbData) != 0) {
			if (progressIndicator != null) progressIndicator.stop();
			setVisible(true);
			new MessageDialog(getParentFrame(), database.getMessages(),
				MessageDialog.MSG_OK, null, true);
		}

		return true;
	}

	/**
	 * Cancelling only shuts down, which releases the lock if it is held.
	 */
	protected boolean cancel()
	{
   		shutdown();
   		return true;
	}

	/**
	 * Unlocks before super.shutdown, and only when makeLayout was granted the lock.
	 */
	protected void shutdown()
	{
		CommonTrace trace = new CommonTrace(this, "shutdown");
		if (locked)
			LockManager.unlockFromRead(db, readKey);
		super.shutdown();
		CommonTrace.exit(trace, 0);
	}

	/**
	 * The order is user, catalog, temporary, unlike the 0 catalog, 1 user, 2 temporary index order
	 * in dbData.
	 */
	protected Vector getContainersVector()
	{
		Vector CV = new Vector();

		CV.addElement(getUserContainers());
		CV.addElement(getCatalogContainers());
		CV.addElement(getTempContainers());

		return CV;
	}

	protected GenericObjectVector getUserContainers()
	{
		return databaseNewSgUserPage.tsPanel.getContainerVector();
	}

	protected GenericObjectVector getCatalogContainers()
	{
		return databaseNewSgCatalogPage.tsPanel.getContainerVector();
	}

	protected GenericObjectVector getTempContainers()
	{
		return databaseNewSgTemporaryPage.tsPanel.getContainerVector();
	}

	/**
	 * Maps each container name to the space that first used it. User names go in first without
	 * checks, so duplicates within the user list pass. Catalog names are checked against user and
	 * earlier catalog names, then temporary names against all of these. For example, a temporary
	 * container "C1" already listed for user gives DBA1146, for catalog DBA1147, and a catalog
	 * clash gives DBA1148. The offending page is shown before the dialog.
	 */
	protected boolean thereIsContainerNamingConflict()
	{
		Hashtable UHT = new Hashtable();
		GenericObjectVector ContainerVector = getUserContainers();
		int x;

		// Container name conflict check
  		for (x = 0; x < ContainerVector.size(); x++)
			UHT.put(((ContainerObject)ContainerVector.elementAt(x)).getContainerName(), "user");

  		ContainerVector = getCatalogContainers();
  		for (x = 0; x < ContainerVector.size(); x++)
		{
			ContainerObject TempContainObj = ((ContainerObject)ContainerVector.elementAt(x));
			if (UHT.containsKey(TempContainObj.getContainerName()))
			{
				String[] msgvals = { TempContainObj.getContainerName() };
		  		turnToPage(databaseNewSgCatalogPage);
		  		new MessageDialog(getParentFrame(), "DBA1148", msgvals, MessageDialog.MSG_OK, null);
		  		return true;
			}
			else
				UHT.put(TempContainObj.getContainerName(), "catalog");
		}

		ContainerVector = getTempContainers();
  		for (x = 0; x < ContainerVector.size(); x++)
		{
			ContainerObject TempContainObj = ((ContainerObject)ContainerVector.elementAt(x));
			if (UHT.containsKey(TempContainObj.getContainerName()))
			{
				String[] msgvals = { TempContainObj.getContainerName() };
				// The message id depends on which space recorded the name first.
				if ( ((String)UHT.get(TempContainObj.getContainerName())).equals("user") )
				{
					turnToPage(databaseNewSgTemporaryPage);
					new MessageDialog(getParentFrame(), "DBA1146", msgvals, MessageDialog.MSG_OK, null);
				}
				else
				{
					turnToPage(databaseNewSgTemporaryPage);
					new MessageDialog(getParentFrame(), "DBA1147", msgvals, MessageDialog.MSG_OK, null);
				}
				return true;
			}
			else
				UHT.put(TempContainObj.getContainerName(), "temp");
		}

		return false;
	}

	/**
	 * Builds the command text from dbData after dbDataPopulate, stopping on a container conflict.
	 * Each clause is added only when its value is non-empty, but COLLATE is always added. For
	 * example, name SAMPLE, directory D: and nothing else give "CREATE DATABASE SAMPLE ON D:
	 * COLLATE USING IDENTITY".
	 */
	public void displaySQLDialog()
	{
   		if (!dbDataPopulate()) return;

		String SQL = "CREATE";
		if (!dbData.getDBName().equals(""))
			SQL += " DATABASE " + dbData.getDBName();
		// The node clause appears only on a partitioned instance.
		if (isEEE && !dbData.getDBCatalogNode().equals(""))
			SQL += " AT NODE " + dbData.getDBCatalogNode();
		if (!dbData.getDBDirectory().equals(""))
			SQL += " ON " + dbData.getDBDirectory();
		if (!dbData.getDBAlias().equals(""))
			SQL += " ALIAS " + dbData.getDBAlias();
		if (!dbData.getCodeSet().equals(""))
			SQL += " USING CODESET " + dbData.getCodeSet();
		if (!dbData.getTerritory().equals(""))
			SQL += " TERRITORY " + dbData.getTerritory();
		if (dbData.getSystemCollatingSequence())
			SQL += " COLLATE USING SYSTEM";
		else
			SQL += " COLLATE USING IDENTITY";

		// The table spaces are written in the order user, catalog, temporary. A space with no
		// containers gets no clause; mode 0 writes SMS syntax and mode 1 writes DMS syntax.
		GenericObjectVector ContainerVector = dbData.getContainerList(1);
		int TSmode = dbData.getManagement(1);
		if (ContainerVector.size() > 0) {
			if (TSmode == 0) /* SMS */
				SQL = appendToCommandSMS(SQL + " USER TABLESPACE MANAGED BY SYSTEM USING (", ContainerVector);
			else if (TSmode == 1)
				SQL = appendToCommandDMS(SQL + " USER TABLESPACE MANAGED BY DATABASE USING (", ContainerVector);

			// Row 1 columns 0 to 3 give the extent size, prefetch size, overhead and transfer rate
			// of the user space.
			SQL += " EXTENTSIZE " + dbData.getPerformanceParameter(1, 0) +
				   " PREFETCHSIZE " + dbData.getPerformanceParameter(1, 1) +
				   " OVERHEAD " + dbData.getPerformanceParameter(1, 2) +
				   " TRANSFERRATE " + dbData.getPerformanceParameter(1, 3);
		}

		ContainerVector = dbData.getContainerList(0);
		TSmode = dbData.getManagement(0);
		if (ContainerVector.size() > 0) {
			if (TSmode == 0) /* SMS */
				SQL = appendToCommandSMS(SQL + " CATALOG TABLESPACE MANAGED BY SYSTEM USING (", ContainerVector);
			else if (TSmode == 1)
				SQL = appendToCommandDMS(SQL + " CATALOG TABLESPACE MANAGED BY DATABASE USING (", ContainerVector);
			SQL += " EXTENTSIZE " + dbData.getPerformanceParameter(0, 0) +
				   " PREFETCHSIZE " + dbData.getPerformanceParameter(0, 1) +
				   " OVERHEAD " + dbData.getPerformanceParameter(0, 2) +
				   " TRANSFERRATE " + dbData.getPerformanceParameter(0, 3);
		}

		ContainerVector = dbData.getContainerList(2);
		TSmode = dbData.getManagement(2);
		if (ContainerVector.size() > 0) {
			if (TSmode == 0) /* SMS */
				SQL = appendToCommandSMS(SQL + " TEMPORARY TABLESPACE MANAGED BY SYSTEM USING (", ContainerVector);
			else if (TSmode == 1)
				SQL = appendToCommandDMS(SQL + " TEMPORARY TABLESPACE MANAGED BY DATABASE USING (", ContainerVector);
			SQL += " EXTENTSIZE " + dbData.getPerformanceParameter(2, 0) +
				   " PREFETCHSIZE " + dbData.getPerformanceParameter(2, 1) +
				   " OVERHEAD " + dbData.getPerformanceParameter(2, 2) +
				   " TRANSFERRATE " + dbData.getPerformanceParameter(2, 3);
		}

		// The description is wrapped in double quotes as entered.
		if (!dbData.getDBDescription().equals("") )
			SQL += " WITH \"" + dbData.getDBDescription() + "\"";

		(new ShowSQLDialog(getParentFrame(), false, database.getSystem())).setSQL(SQL);
	}

	/**
	 * Joins the container names as a quoted, comma-separated list and closes the parenthesis. For
	 * example, containers a and b give "('a', 'b')". At least one container is required; every
	 * caller checks size > 0 first.
	 */
	String appendToCommandSMS(String SQL, GenericObjectVector ContainerVector)
	{
		int xx;
		for (xx = 0; xx < ContainerVector.size() - 1; xx++) {
			SQL = SQL + "'" + ((ContainerObject)ContainerVector.getVectorContents().elementAt(xx)).getContainerName() + "', ";
		}
		SQL = SQL + "'" + ((ContainerObject)ContainerVector.getVectorContents().elementAt(xx)).getContainerName() + "')";
		return SQL;
	}

	/**
	 * Each entry is FILE when the container type is "F" and DEVICE otherwise, followed by the
	 * quoted name and the size in pages, truncated to an int. For example, file /x at 1000.0 pages
	 * and device d at 500 give "FILE '/x' 1000, DEVICE 'd' 500)". At least one container is
	 * required.
	 */
	String appendToCommandDMS(String SQL, GenericObjectVector ContainerVector)
	{
		int  xx;
		Double Allocated;

		for (xx = 0; xx < ContainerVector.size() - 1; xx++) {
			if ( ((ContainerObject)ContainerVector.getVectorContents().elementAt(xx)).getContainerType().equals("F") )
				SQL += "FILE '";
			else
				SQL += "DEVICE '";
			SQL += ((ContainerObject) ContainerVector.getVectorContents().elementAt(xx)).getContainerName() + "' ";
			Allocated = new Double(((ContainerObject) ContainerVector.getVectorContents().elementAt(xx)).getSizeInPages());
			SQL += Allocated.intValue() + ", ";
		}

		if ( ((ContainerObject)ContainerVector.getVectorContents().elementAt(xx)).getContainerType().equals("F") )
			SQL += "FILE '";
		else
			SQL += "DEVICE '";
		SQL += ((ContainerObject)ContainerVector.getVectorContents().elementAt(xx)).getContainerName() + "' ";
		Allocated = new Double(((ContainerObject)ContainerVector.getVectorContents().elementAt(xx)).getSizeInPages());
		SQL += Allocated.intValue() + ")";
		return SQL;
	}

	public Instance getInstance()
	{
		return instance;
	}

// help panel ids
	public final int INFOPOPS_EE = 100;
	public final int INFOPOPS_EE_UNIX = 200;
	public final int INFOPOPS_EEE = 300;
	public final int INFOPOPS_EEE_UNIX = 400;
	public void setHelpPanelID(int id) {
		this.helpPanelID = id;
	}

	public int getHelpPanelID() {
		return helpPanelID;
	}

	/**
	 * Shuts down, releasing the lock if held, drops the page and data references and disposes the
	 * window. Any Throwable from super.finalize is discarded.
	 */
	public void finalize()
	{
 		shutdown();
 		databaseNewSgNamePage = null;
 		databaseNewSgUserPage = null;
 		databaseNewSgCatalogPage = null;
 		databaseNewSgTemporaryPage = null;
 		databaseNewSgPerformancePage = null;
 		databaseNewSgRegionPage = null;
		instance = null;
		database = null;
		db = null;
		myFileSystem = null;
		dbData = null;
		readKey = null;
    	dispose();
    	try {
			super.finalize();
    	} catch (Throwable t) {}
	}

}
