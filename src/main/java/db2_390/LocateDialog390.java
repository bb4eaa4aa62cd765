/*
 * Runs the locate dialog for DB2 for z/OS navigator objects. OK and Apply run processLocateRequest
 * on a CommandThread. That method builds the filter, loads the search class by reflection, and
 * either updates an edited folder or searches for the matching children. commandThreadSuccess then
 * reads the fields that processLocateRequest filled in (folderType, objs, criteria, targetObject,
 * htObjStateFilter, bSAPRequest), so it must follow that method. Depending on the custom bits, it
 * refreshes the edited folder, adds a new custom folder through the action handler, or opens a
 * result dialog. The SQL button builds the list SQL the same way and shows it without running it.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.CommandThreadListener;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.ErrorHandler;
import common.RetryHandler;
import common.Retryable;
import common.ShowSQLDialog;

import java.awt.event.ActionEvent;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.CreateCustomDialog;
import navigator.CustomAddFolderAction;
import navigator.LocateAux;
import navigator.LocateDialog;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.LocatePanel;
import navigator.NavFilterCriteria;
import navigator.NavFilterCriterion;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.ObjectCollection;
import navigator.SAPScope;

public class LocateDialog390
	extends LocateDialog
	implements CommandThreadListener,
			   D390StringPoolValues,
			   Retryable
{
	/**
	 * Values for folderType, chosen by processLocateRequest from how the selected object type
	 * resolves: a known SQL class, the generic type, or anything else.
	 */
	protected static final int REGULAR = 0;
	protected static final int GENERIC = 1;
	protected static final int NON_SQL = 2;

	protected JFrame			  frame;
	protected CustomAddFolderAction actionHandler;

	protected LocateInterface390 obj;
	protected String buttonClicked;

	protected String objType;
	protected Object targetObject;	
	protected ObjectCollection_390 objs;
	protected Hashtable htObjStateFilter;
	protected boolean bSAPRequest = false;
	protected int folderType = REGULAR;
	protected NavFilterCriteria criteria;

	/**
	 * True for new-folder (0x80) and edit (0x40) requests. On success it marks the owning
	 * CreateCustomDialog's navigator as having pending changes.
	 */
	protected boolean setChangePendingOnSuccess;

	/********************************************************************
	 * Constructor without initial filter criteria
	 */
	public LocateDialog390(JFrame	   rootFrame,
						   String	   title,
						   LocateInterface390 obj,
						   int		   visualComps,
						   int		   custom,
						   long		   helpId,
						   char		   delimit,
						   char		   escape,
						   CustomAddFolderAction actionHandler)
	{
		// Just call a superclass ctor with nulls for the filter info
		super(rootFrame, title, obj, visualComps, custom, helpId, null, null, delimit, escape, false);
		frame = rootFrame;
		this.actionHandler = actionHandler;
		this.obj = obj;
		// For example, a custom value of 129 or 65 sets this flag, while 1 or 0 leaves it false.
		setChangePendingOnSuccess =	
			(custom & 0x80) != 0 ||
			(custom & 0x40) != 0;
		addButtonsActionListener(this);
	}

	/**************************************************************
	 * Constructor with initial filter criteria and object state
	 */
	public LocateDialog390(JFrame				rootFrame,
						   String				title,
						   LocateInterface390	obj,
						   int					visualComps,
						   int					custom,
						   long					helpId,
						   NavFilterCriteria	criteria,
						   Hashtable			state,
						   char					delimit,
						   char					escape,
						   CustomAddFolderAction actionHandler)
	{
		super(rootFrame, title, obj, visualComps, custom, helpId, criteria, state, delimit, escape, false);
		frame = rootFrame;
		this.actionHandler = actionHandler;
		this.obj = obj;
		setChangePendingOnSuccess =
			(custom & 0x80) != 0 ||
			(custom & 0x40) != 0;
		addButtonsActionListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");

		// Stored in a field because commandThreadSuccess later checks it to decide between closing
		// the dialog (OK) and staying open (Apply).
		buttonClicked = e.getActionCommand();
		if (buttonClicked.equals("OK") ||
			buttonClicked.equals("Apply")) {
			// OK and Apply run the search off the event thread. A null context or the returned
			// context's error state decides between the success and failure callbacks.
			CommandThread t = new CommandThread(this, this) {
				protected void command() {
					Context ctx = processLocateRequest();
					if (ctx != null && !ctx.hasError())
						commandSuccessful(ctx);
					else
						commandFailed(ctx);
				}
			};
			t.setProgressMsg(
				D390StringPool.get(1556),
				D390StringPool.get(1555));
			t.start();
		}
		else if (buttonClicked.equals("SQL"))
		{
			trace.write("Processing Show SQL request...");

			Object aObj = null;
			try {
				objType = getObjType();
				// The SQL preview always builds its object from the subsystem, even when the scope
				// is a database; a Database scope only shapes the SQL through buildListSQL.
				String aObjClass = LocateAux.getObjTypeFromName(obj.getSQLObjectTypes(), objType);
				trace.write("classname is " + aObjClass);
				Class cl = Class.forName(aObjClass);
				Constructor ctor = cl.getConstructor(new Class[] { subsystemClass != null ? subsystemClass : (subsystemClass = classForName("db2_390.Subsystem")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
				aObj = ctor.newInstance(new Object[] { obj.getSubsystem(), getFolderName() } );
			}
			catch (Exception ae) {
				trace.write("Exception was thrown!!!");
				// Any reflection failure, including an unknown object type, ends the request after
				// tracing and shows no SQL.
				return;
			}
			String delimiter = new Character(((LocateInterface)aObj).getDelimiter()).toString();
			Object scope = obj.getScope();
			// Only a Database scope is passed on to buildListSQL; any other scope is replaced with
			// null.
			if (!(scope instanceof Database))
				scope = null;
			String sql = ((LocateInterface390)aObj).buildListSQL(delimiter, scope, obtainFilterCriteria());
			ShowSQLDialog sqldialog = new ShowSQLDialog(this, true, obj.getSubsystem().getSystem());
			sqldialog.addSQL(sql);			
		}
		else
			super.actionPerformed(e);
		trace.x();
	}
	/**
	 * Processes OK or Apply button
	 * @return  Context of the search request, or null when the search object cannot be created
	 */
	public Context processLocateRequest()
	{
		CommonTrace trace = new NavTrace(this, "processLocateRequest");
		Context ctx = new Context();

		// get the criteria
		criteria = new NavFilterCriteria();
		criteria = getFilterCriteria();
		trace.write("criteria is " + criteria.getSQLPart());

		// get the object class
		objType = getObjType();

		// check if scope is a database and add a criterion
		Object scope = obj.getScope();
		trace.write("scope is "+scope);
		if (scope instanceof Database) {
			criteria.addFilterCriterion(new NavFilterCriterion(
					new ContainerColumn("DBNAME", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), "=", ((Database)scope).getName().trim(), " AND "));
			trace.write("modified criteria is " + criteria.getSQLPart());
		}

		String aObjClass = LocateAux.getObjTypeFromName(obj.getSQLObjectTypes(), objType);
		trace.write("classname is " + aObjClass);
		Object aObj = null;
		// No SQL class exists for this type. The generic type becomes a GENERIC folder and
		// anything else a NON_SQL folder, and no search runs. The new error-free context makes the
		// thread report success, so commandThreadSuccess builds the folder.
		if (aObjClass == null) {
			if (objType.equals(LocatePanel.genericType))
				folderType = GENERIC;
			else
				folderType = NON_SQL;

			ctx = new Context();
			return ctx;
		}
		else {
			folderType = REGULAR;

			if (scope instanceof Database) {
				try {
					Class cl = Class.forName(aObjClass);
					Constructor ctor = cl.getConstructor(new Class[] { databaseClass != null ? databaseClass : (databaseClass = classForName("db2_390.Database")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
					aObj = ctor.newInstance(new Object[] { scope, getFolderName() } );
				}
				catch (Exception ae) {
					ctx = new Context();
					// A null return makes the thread call commandFailed(null);
					// commandThreadFailure ignores null, so the dialog reports nothing.
					return null;
				}
			}
			else {
				try {
					Class cl = Class.forName(aObjClass);
					// The search class must have a public constructor that takes (Subsystem,
					// String), or (Database, String) in the branch above; the String is the folder
					// name.
					Constructor ctor = cl.getConstructor(new Class[] { subsystemClass != null ? subsystemClass : (subsystemClass = classForName("db2_390.Subsystem")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
					aObj = ctor.newInstance(new Object[] { obj.getSubsystem(), getFolderName() } );
				}
				catch (Exception ae) {
					ctx = new Context();
					return null;
				}
			}
			// New-folder requests flag the search object as a container before any search runs.
			if ((custom & 0x80) != 0)
				((DB2MVSObject)aObj).setContainer(true);

			// An edit renames the existing collection and replaces its object state with the card
			// pane values. It runs no search, so objs keeps its previous value and may still be
			// null.
			if ((custom & 0x40) != 0) {
				((ObjectCollection_390)obj).setName(getFolderName());
				if (aObj instanceof LocateObjectStateInterface)
				{
					Hashtable userInput = getValuesFromCardPane();
					((ObjectCollection_390)obj).setObjectState(userInput);
				}
				if (navigator_2 != null)
					navigator_2.refresh(path);
			}
			else {
				// Both values are reset for each new search so that stale state-filter results
				// from an earlier Apply do not carry over.
				bSAPRequest = false;
				htObjStateFilter = null;
				if (aObj instanceof LocateObjectStateInterface)
				{
					htObjStateFilter = getValuesFromCardPane();
                    if(htObjStateFilter != null)
                    {
				    	objs = (ObjectCollection_390)((LocateObjectStateInterface)aObj).findChildren(criteria, htObjStateFilter, this);
    					// bSAPRequest becomes true only when the type supports object-state
    					// filtering and the card pane returned a non-null filter.
    					bSAPRequest = true;
                    }
                    else
                    	objs = ((LocateInterface390)aObj).findChildren(criteria, this);
				}
				else
					objs = ((LocateInterface390)aObj).findChildren(criteria, this);
	
				targetObject = aObj;
				// Custom value 1 is set on every search result before it is returned.
				objs.setCustom(1);
			}
			trace.x();
			// The search's own context is returned when there is one. Otherwise the fresh,
			// error-free context is returned, for example on an edit made before any search.
			return objs != null ? (Context)objs.getContext() : ctx;
		}
	}

	public void commandThreadSuccess(Object result)
	{
		CommonTrace trace = new NavTrace(this, "commandThreadSuccess");

		if (setChangePendingOnSuccess &&
			actionHandler.getFrame() instanceof CreateCustomDialog) {
			CreateCustomDialog cdlg =
				(CreateCustomDialog)actionHandler.getFrame();
			cdlg.getNavigator().setChangePending(true);
		}

		String title = D390StringPool.get(1551);
		String separator = D390StringPool.get(14);
		LocateResultDialog390 resultDialog = null;

		// An edit of an existing folder (bit 0x40) only refreshes that folder and creates no
		// result dialog.
		if ((custom & 0x40) != 0) {
			((ObjectCollection)obj).refresh();
		}
		else if (customized()) {
			// Prepare to add this object collection as a new customized content folder.
			trace.write("Processing in customized tree setting");
			Object parentScope = obj.getScope();
			trace.write("  parentScope=" + parentScope);

			boolean isDatabase = false;
			if (parentScope != null && parentScope instanceof Database) {
				isDatabase = true;
			}

			if (folderType == GENERIC) {
				trace.write("  generic folder");
				ObjectCollection_390 folder;
				if (isDatabase) {
					folder = new ObjectCollection_390(getFolderName(), (Database)parentScope, "db2_390.CustomCollection", false);
				}
				else {
					folder = new ObjectCollection_390(getFolderName(), obj.getSubsystem(), "db2_390.CustomCollection", false);
				}
				folder.findChildren(null, this);
				// 257 is 0x101, so the generic folder carries bit 1 plus 0x100. It also keeps the
				// filter criteria so that later edits can prefill it.
				folder.setCustom(257);
                folder.setPrefilterCriteria(criteria);
				actionHandler.addFolder(folder);
			}
			else if (folderType == NON_SQL) {
				trace.write("  non-SQL folder");
				String classname = LocateAux.getObjTypeFromName(obj.getNonSQLObjectTypes(), objType);
				// A NON_SQL folder resolves its class from the non-SQL type list and keeps no
				// prefilter criteria, unlike the other two folder kinds.
				ObjectCollection_390 folder = new ObjectCollection_390(getFolderName(), obj.getSubsystem(), classname, true);
				folder.findChildren(null, this);
				folder.setCustom(32);
				actionHandler.addFolder(folder);
			}
			else {
                trace.write("  folder of a pre-defined object type");
				objs.setName(getFolderName());
				String aObjClass = LocateAux.getObjTypeFromName(obj.getSQLObjectTypes(), objType);
				objs.setClassname(aObjClass);

				objs.setSubsystem(obj.getSubsystem());
				Database db = (Database) parentScope;
				objs.setDatabase(db);
				// Bit 4 is added only when the scope is a Database; for example, a custom value of
				// 1 becomes 5.
				if (db instanceof Database)
					objs.setCustom(
						objs.getCustom() | 4);
				objs.setPrefilterCriteria(criteria);
				objs.setObjectState(htObjStateFilter);
				trace.write("scope=" + objs.getScope() + "; " +
							"isLeaf=" + objs.isLeaf() + "; " +
							"nameForInfoArea=" + objs.getNameForInfoArea() + "; " +			
							"fullName=" + objs.getFullName() + "; " +
							"custom=" + objs.getCustom());
				actionHandler.addFolder(objs);
			}
		}
		else {
			trace.write("Processing in normal navigator setting");
            if(bSAPRequest)
	     	{
	     	    trace.write("  request involving state alert");
	    	    {
	     			int count = 0;
	      			Vector savedObjsVector = null;
	     			if((savedObjsVector=objs.getObjects()) != null)
			     		count=savedObjsVector.size();
			     	// When the state-filtered search found objects, the scope is wrapped in an
			     	// SAPScope carrying the operation type. An empty or null result falls back to
			     	// the plain scope.
			     	if(count > 0)
			     	{	
			     		resultDialog = new LocateResultDialog390(this, title+separator+objType, objs, new SAPScope(getOpType(), obj.getScope()), true, targetObject, htObjStateFilter, criteria);
                    }
       			    else
       			    {
			     		resultDialog = new LocateResultDialog390(this, title+separator+objType, objs, obj.getScope(), true, targetObject, htObjStateFilter, criteria);
			     	}
	     		}
     		}
    		else
			{
				resultDialog = new LocateResultDialog390(this, title+separator+objType, objs, obj.getScope(), true, targetObject, htObjStateFilter, criteria);
			}
			resultDialog.setVisible(true);
			// The column layout is saved under the selected object and type only on the
			// result-dialog path.
			saveColumns((NavObject)obj, getObjType());
		}

		if (((Context)result).hasMessages())
			ErrorHandler.handleAllMsgs(resultDialog, (Context)result);

		// OK closes this dialog and focuses the result window; Apply leaves the dialog open and
		// re-enables the tabbed pages.
		if (buttonClicked.equals("OK")) {
			close();
			if (resultDialog != null)
				resultDialog.requestFocus();
		}
		else
			tabbedPagesSetEnabled();

		trace.x();
	}

	/**
	 * True when bit 1 or bit 2 is set, as Locate does for new-folder and Properties requests; a
	 * custom value of 0 means a plain search.
	 */
	public boolean customized() {
		if ((custom & 1) == 0 &&
			(custom & 2) == 0)
			return false;
		else
			return true;
	}

	/**
	 * A warning is shown first, and the request then continues exactly like a success.
	 */
	public void commandThreadWarning(Object obj)
	{
		if (obj != null && obj instanceof Context)
			ErrorHandler.handleWarning(this, (Context)obj);
		commandThreadSuccess(obj);
	}

	/**
	 * Failures are shown through handleWarning and change no dialog state. A null result, as from
	 * a failed reflection step, shows nothing.
	 */
	public void commandThreadFailure(Object obj)
	{
		if (obj != null && obj instanceof Context)
			ErrorHandler.handleWarning(this, (Context)obj);
	}

	public boolean retry(CommonContext ctx)
	{
		return RetryHandler.handleRetry(getParentFrame(), ctx);
	}

    /**
     * Class objects are loaded lazily on first use and cached in these statics for the parameter
     * types of the reflective constructor lookups.
     */
    static Class subsystemClass;
    static Class stringClass;
    static Class databaseClass;
    static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			// The checked ClassNotFoundException is rethrown as NoClassDefFoundError, so callers
			// need no catch. Inside the try blocks above, that error is not caught by catch
			// (Exception).
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
