/*
 * Base for navigator objects backed by a DRDA database, each keeping a per-type cache of child
 * vectors (vOfV). The cache is built once by prepareForChildren through the newMakeVOfV hook, and
 * getOV finds a child type's vector by case-insensitive class name for adding, updating or reading
 * children. Navigator requests go from getChildren(NavFilterCriteria, Retryable) into the
 * three-argument getChildren, whose Context messages are shown through ErrorHandler before results
 * are wrapped in a GenericObjectCollection. Details load lazily and refresh forces a reload and
 * notifies observers, while connections are borrowed from and returned to the object's DRDADbase.
 */
package welrinex;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.Context;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.LockObjectInterface;
import common.Retryable;
import common.TerminationInterface;

import calbefen.DB2System;
import calbefen.Host;
import calbefen.Instance;

import java.applet.Applet;
import java.awt.Component;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.ObjectCollection;

/**
 * Esta é a classe base para sub-classes que representam objetos DB2 (Tabela,
 * Schema, Coluna, ...). Ela define métodos comuns como getConnection,
 * freeConnection, ...
 * <p>
 * Esta classe é abstrata e deriva de DB2VSEVMObjectUI.
 * </p>
 */
public abstract class DB2VSEVMObject extends DB2VSEVMObjectUI implements LockObjectInterface, TerminationInterface {
	/**
	 * One GenericObjectVector per child type; getOV returns an index into this vector and
	 * childNames is built in the same order.
	 */
	protected Vector vOfV;

	protected String[] childNames;

	/**
	 * Guards prepareForChildren so the child cache and names are built at most once per object.
	 */
	private boolean builtVofV = false;
	protected GenericObjectVector metaOV;

	/**
	 * Static, so one applet is shared by every instance of every subclass.
	 */
	private static Applet applet;
	private String formalName;
	/**
	 * While false, details() returns without loading anything; both constructors start the object
	 * undefined.
	 */
	protected boolean isDefined = false;
	private boolean hasBeenLoaded = false;
	protected boolean gotDetails = false;
	private boolean isDeleted = false;
	protected boolean isAbstractGroup = false;
	/**
	 * Set by the connection check and the ResultSet helpers when an SQLException is caught.
	 */
	protected Exception lastException;
	protected Vector messages;

	public DB2VSEVMObject() {
		super("");
		setDefined(false);
	}

	public DB2VSEVMObject(String truncated) {
		super(truncated);
		setDefined(false);
	}

	public static Applet getApplet() {
		return applet;
	}

	public static void setApplet(Applet appletParm) {
		applet = appletParm;
	}

	public boolean isAbstractGroup() {
		return isAbstractGroup;
	}

	protected void setAbstractGroup(boolean isAbstractGroupParm) {
		isAbstractGroup = isAbstractGroupParm;
	}

	public String getFormalName() {
		return formalName;
	}

	protected void setFormalName(String formalNameParm) {
		formalName = formalNameParm;
	}

	public void setLoaded() {
		hasBeenLoaded = true;
	}

	public boolean loaded() {
		return hasBeenLoaded;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	protected void setDeleted() {
		isDeleted = true;
	}

	public boolean isDefined() {
		return isDefined;
	}

	/**
	 * Returns the opposite of the new flag: true when the object is marked undefined, false when
	 * marked defined.
	 */
	public boolean setDefined(boolean isDefinedParm) {
		isDefined = isDefinedParm;
		if (isDefined)
			return false;
		return true;
	}

	public synchronized void clearCache() {
		gotDetails = false;
	}

	public boolean isPrefilterCandidate() {
		return isContainer;
	}

	public String[] getChildNames() {
		return childNames;
	}

	/**
	 * With no child cache the names become an empty array, not null, so callers can iterate
	 * without a null check.
	 */
	protected void setChildNames() {
		String[] names = null;
		if (vOfV == null) {
			names = new String[0];
			childNames = names;
			return;
		}
		int x = vOfV.size();
		names = new String[x];

		for (int i = 0; i < x; i++) {
			// Each name is the plural of the vector's class name, so a vector for "Index" is
			// listed as "Indexes".
			names[i] = getPlural(((GenericObjectVector) vOfV.elementAt(i)).getClassName());
		}

		childNames = names;
	}

	public boolean equals(Object objParm) {
		boolean retval = false;
		// Equal only for the same runtime class and either the same instance or an equal full
		// name; a subclass instance never equals its parent-class instance.
		if (objParm != null && objParm.getClass() == this.getClass())
			if ((DB2VSEVMObject) objParm == this
					|| ((DB2VSEVMObject) objParm).getFullName().equals(this.getFullName()))
				retval = true;
		return retval;
	}

	public abstract boolean isParent(DB2VSEVMObject objParm);

	public Exception getLastException() {
		return lastException;
	}

	public String[] getMessages() {
		if (messages != null) {
			String[] retmsgs = new String[messages.size()];
			for (int m = 0; m < retmsgs.length; m++)
				retmsgs[m] = (String) messages.elementAt(m);
			return retmsgs;
		}
		return null;
	}

	public String getPlural() {
		// Uses the fully qualified class name, so an instance of welrinex.Column yields
		// "welrinex.Columns".
		return (new StringBuffer(String.valueOf(getClass().getName()))).append("s").toString();
	}

	public static String getPlural(String parm) {
		String retval = null;
		// parm must be non-empty, or substring throws. Examples: "Index" becomes "Indexes",
		// "Property" becomes "Properties", "Table" becomes "Tables".
		String lastChar = parm.substring(parm.length() - 1);
		if (lastChar.equals("x") || lastChar.equals("s"))
			retval = (new StringBuffer(String.valueOf(parm))).append("es").toString();
		else if (lastChar.equals("y"))
			retval = (new StringBuffer(String.valueOf(parm.substring(0, parm.length() - 1))))
					.append("ies").toString();
		else
			retval = (new StringBuffer(String.valueOf(parm))).append("s").toString();
		return retval;
	}

	public static String getSingular(String parm) {
		String retval = null;
		parm = parm.trim();
		// After trimming, parm needs at least three characters, or substring throws. Tests run in
		// order, so "Indexes" drops two characters to "Index", and "Tables" drops one to "Table".
		String lastThreeChars = parm.substring(parm.length() - 3);
		if (lastThreeChars.equals("xes"))
			retval = parm.substring(0, parm.length() - 2);
		// nomes terminados em "ies" passam a terminar em "y"
		else if (lastThreeChars.equals("ies"))
			retval = (new StringBuffer(String.valueOf(parm.substring(0, parm.length() - 3))))
					.append("y").toString();
		else if (parm.length() > 4 && parm.substring(parm.length() - 5).equals("iases"))
			retval = parm.substring(0, parm.length() - 2);
		else
			retval = parm.substring(0, parm.length() - 1);
		return retval;
	}

	protected void prepareForChildren() {
		if (!builtVofV) {
			newMakeVOfV();
			setChildNames();

			builtVofV = true;
		}
	}

	/**
	 * Hook for subclasses to fill vOfV; the base version leaves it null, so the object reports no
	 * child types.
	 */
	protected void newMakeVOfV() {
	}

	public Vector getParentsForObject() {
		Vector retval = new Vector();
		if (getParentTreeObject() != null)
			retval.addElement(getParentTreeObject());
		return retval;
	}

	/**
	 * Returns the first case-insensitive match, or -1 when there is no cache, no match, or an
	 * entry whose class name lookup throws NullPointerException.
	 */
	protected int getOV(String vename) {
		int retval = -1;
		if (vOfV == null)
			return retval;
		for (int i = 0; i < vOfV.size(); i++) {
			try {
				if (((GenericObjectVector) vOfV.elementAt(i)).getClassName().equalsIgnoreCase(vename)) {
					retval = i;
					break;
				}
			} catch (NullPointerException npe) {
				return retval;
			}

		}

		return retval;
	}

	public void addChild(DB2VSEVMObject childObj) {
		int ovidx = getOV(childObj.getClass().getName());
		// Children are skipped when their type has no vector or that vector reports isNull; a
		// duplicate, judged by contains, is also ignored and triggers no refresh.
		if (ovidx < 0 || ((GenericObjectVector) vOfV.elementAt(ovidx)).isNull())
			return;
		if (!((GenericObjectVector) vOfV.elementAt(ovidx)).contains(childObj)) {
			((GenericObjectVector) vOfV.elementAt(ovidx)).addElement(childObj);
			refresh();
		}
	}

	public void updChild(DB2VSEVMObject childObjP) {
		int ovidx = getOV(childObjP.getClass().getName());
		if (ovidx < 0)
			return;
		int siz = ((GenericObjectVector) vOfV.elementAt(ovidx)).size();
		if (siz <= 0)
			return;
		for (int x = 0; x < siz; x++) {
			DB2VSEVMObject vectorObj = (DB2VSEVMObject) ((GenericObjectVector) vOfV.elementAt(ovidx))
					.elementAt(x);
			// Only the first equal entry is examined; it is dropped from the cache only if the
			// cached copy is already marked deleted.
			if (childObjP.equals(vectorObj)) {
				if (vectorObj.isDeleted())
					((GenericObjectVector) vOfV.elementAt(ovidx)).removeElementAt(x);
				return;
			}
		}

	}

	public GenericObjectVector getChildrenOf(DB2VSEVMObject parentObj, ColumnSortOrder sortCols[]) {
		CommonTrace ct = new NavTrace(this, "getChildrenOf(DB2VSEVMObject,ColumnSortOrder[])");
		GenericObjectVector retval = getChildrenOf(parentObj, sortCols, false);
		ct.x();
		return retval;
	}

	public GenericObjectVector getChildrenOf(DB2VSEVMObject parentObjParm,
			ColumnSortOrder sortCols[], boolean isParentConx) {
		CommonTrace ct = new NavTrace(this, (new StringBuffer(
				"getChildrenOf(DB2VSEVMObject,ColumnSortOrder[],")).append(isParentConx).append(")")
						.toString());
		// Base result is an empty vector labelled "DB2VSEVMObject"; the trace exit message marks
		// it as the default.
		GenericObjectVector retval = new GenericObjectVector("DB2VSEVMObject");
		ct.x("defaultGenericObjectVectorCreated:Contains invalid DB2VSEVMObject vector");
		return retval;
	}

	public synchronized ObjectCollection getChildren(NavFilterCriteria fc, Retryable whichfolder,
			boolean getDetails) {
		// The getDetails flag is not passed on; this overload behaves exactly like the
		// two-argument one.
		ObjectCollection oc = getChildren(fc, whichfolder);
		return oc;
	}

	public ObjectCollection getChildren(NavFilterCriteria fc, Retryable whichFolder) {
		Vector vdbc = new Vector();
		// The three-argument hook fills vdbc and returns a Context; the base hook returns null,
		// leaving the collection empty with no messages.
		Context context = getChildren(vdbc, fc, whichFolder);

		// Messages are shown only when a connection was involved; the folder becomes the dialog
		// parent only if it is an AWT Component.
		if (context != null && context.hasAnyMessage() && context.getConnectionInfo() != null)
			if (whichFolder instanceof Component)
				ErrorHandler.handleAllMsgs((Component) whichFolder, context);
			else
				ErrorHandler.handleAllMsgs(null, context);

		ObjectCollection oc = new GenericObjectCollection(vdbc, context, this);

		String pkey = getClass().getName();
		// Container objects get a distinct profile key, e.g. class name plus "Folder", so their
		// folder settings are stored apart from leaf objects.
		if (isContainer) {
			pkey = (new StringBuffer(String.valueOf(pkey))).append("Folder").toString();
		}
		((GenericObjectCollection) oc).setProfileKey(pkey);
		return oc;
	}

	public Context getChildren(Vector gov, NavFilterCriteria fc, Retryable folder) {
		return null;
	}

	public GenericObjectVector getChildrenFromCache(String whichVType) {
		GenericObjectVector retval = null;
		CommonTrace ct = new NavTrace(this,
				(new StringBuffer("getChildrenFromCache(")).append(whichVType).append(")").toString());
		retval = new GenericObjectVector("DB2VSEVMObject");
		// The requested plural is singularised before lookup, so "Tables" finds the "Table"
		// vector; with no match an empty vector is returned instead of null.
		int ovidx = getOV(getSingular(whichVType));
		if (ovidx >= 0)
			retval = (GenericObjectVector) vOfV.elementAt(ovidx);
		ct.x(ovidx);
		return retval;
	}

	protected GenericObjectVector loadChildren(String requestedV, ColumnSortOrder sortOrder[]) {
		CommonTrace ct = new NavTrace(this,
				(new StringBuffer("loadChildren(")).append(requestedV).append(",ColumnSortOrder[])")
						.toString());
		GenericObjectVector gov = null;
		// Casts follow the request: "DRDATable" needs this to be a DRDASchema and "DRDASchema" a
		// DRDADbase, otherwise ClassCastException. Any other name returns null.
		if (requestedV.equalsIgnoreCase("DRDATable")) {
			gov = (new DRDATable(getDRDADbase(), "T")).getChildrenOf((DRDASchema) this, sortOrder);
			gov.setPackageName("welrinex");
		} else if (requestedV.equalsIgnoreCase("DRDASchema")) {
			gov = (new DRDASchema((DRDADbase) this, "Schemas")).getChildrenOf(this, sortOrder);
			gov.setPackageName("welrinex");
		} else if (requestedV.equalsIgnoreCase("Column")) {
			gov = (new Column(getDRDADbase(), "Column")).getChildrenOf(this, sortOrder);
			gov.setPackageName("welrinex");
		}
		ct.x(gov != null);
		return gov;
	}

	protected GenericObjectVector getParentsV() {
		CommonTrace ct = new NavTrace(this, "getParentsV()");
		GenericObjectVector retval = null;
		ct.x(retval);
		return retval;
	}

	/*
	 * Child method for creating folder contents for navigator.
	 */
	public Context xetChildren(Vector gov, NavFilterCriteria fc, Retryable folderP, boolean canGetDetails) {
		CommonTrace ct = new NavTrace(this, (new StringBuffer(
				"getChildren(Vector,NavFilterCriteria,Retryable,")).append(canGetDetails).append(")")
						.toString());
		// canGetDetails only appears in the trace label; the work is delegated to the
		// three-argument getChildren.
		Context context = getChildren(gov, fc, folderP);
		ct.x();
		return context;
	}

	public Object getChildrenOf(NavObject parentObj, int sortCols[]) {
		CommonTrace ct = new NavTrace(this, "getChildrenOf(NavObject,int[])");
		// The integer sort columns are dropped and a null ColumnSortOrder array is passed on.
		GenericObjectVector retval = getChildrenOf((DB2VSEVMObject) parentObj, (ColumnSortOrder[]) null);
		ct.x();
		return retval;
	}

	protected void details() {
		details(null);
	}

	/**
	 * The argument is ignored; loading depends only on isDefined and gotDetails, which clearCache
	 * and refresh reset.
	 */
	protected void details(Object dbmd) {
		if (!isDefined())
			return;
		if (!gotDetails)
			obtainDetails();
	}

	public boolean refresh() {
		// Clearing the flag first makes details() call obtainDetails again for a defined object
		// before observers receive "REPLACE".
		gotDetails = false;
		details();
		setChanged();
		notifyObservers("REPLACE");
		clearChanged();
		return true;
	}

	protected abstract void obtainDetails();

	public boolean drop() {
		return false;
	}

	public boolean remove(Context context) {
		// Removes children recursively, then detaches observers and empties each vector. An
		// ArrayIndexOutOfBoundsException is printed and the next vector is still processed.
		if (vOfV != null) {
			for (int i = 0; i < vOfV.size(); i++) {
				try {
					GenericObjectVector gov = (GenericObjectVector) vOfV.elementAt(i);
					for (int x = 0; x < gov.size(); x++) {
						((DB2VSEVMObject) gov.elementAt(x)).remove(context);
					}

					gov.deleteObservers();
					gov.removeAllElements();
				} catch (ArrayIndexOutOfBoundsException aioobe) {
					aioobe.printStackTrace();
				}
			}
		}
		// The object is marked deleted even without a child cache, and the result is always true.
		setDeleted();
		return true;

	}

	public void terminate() {
		// remove recursively removes and empties each child vector first; the loop below then
		// terminates any TerminationInterface entries still present, skipping null slots.
		remove(new Context());

		if (vOfV != null) {
			for (int i = 0; i < vOfV.size(); i++) {
				if (vOfV.elementAt(i) != null) {
					GenericObjectVector gov = (GenericObjectVector) vOfV.elementAt(i);
					for (int x = 0; x < gov.size(); x++) {
						if (gov.elementAt(x) != null
								&& (gov.elementAt(x) instanceof TerminationInterface)) {
							TerminationInterface terminable = (TerminationInterface) gov.elementAt(x);
							terminable.terminate();
						}
					}

					gov.deleteObservers();
					gov.removeAllElements();
				}

			}
		}
		// Clears the cache structure itself and metaOV, leaving the object deleted with no child
		// types.
		if (vOfV != null)
			vOfV.removeAllElements();
		if (metaOV != null)
			metaOV.removeAllElements();
		setDeleted();
	}

	public abstract DRDADbase getDRDADbase();

	public abstract void setDatabase(DRDADbase dbase);

	public Host getHost() {
		return getDRDADbase().getHost();
	}

	public DB2System getSystem() {
		return getDRDADbase().getSystem();
	}

	public boolean isSystemDRDA() {
		// Returns false when the database has no system object, instead of failing on null.
		if (getSystem() != null)
			return getSystem().isSystemDRDA();
		return false;
	}

	public boolean isSystemV5() {
		if (getSystem() != null)
			return getSystem().isSystemV5();
		return false;
	}

	public Instance getInstance() {
		return null;
	}

	public Connection getConnection() {
		// -1 is passed as the timeout; its meaning is left to DRDADbase.getConnection.
		return getConnection(-1);
	}

	public Connection getConnection(int connTimeout) {
		return getDRDADbase().getConnection(connTimeout);
	}

	public Connection getConnection(Context context) {
		return getConnection(context, -1);
	}

	public Connection getConnection(Context context, int connectionTimeout) {
		return getDRDADbase().getConnection(context, connectionTimeout);
	}

	public boolean freeConnection(Connection conn) {
		return getDRDADbase().freeConnection(conn);
	}

	public boolean isConnectionUsable() {
		return isConnectionUsable(new Context());
	}

	public boolean isConnectionUsable(Context context) {
		CommonTrace ct = new NavTrace(this, "isConnectionUsable()");
		// Stays true when no connection is returned and the Context holds no SQLException, or
		// holds a non-SQL exception.
		boolean retval = true;
		Connection conn = getConnection(context);
		if (conn != null) {
			try {
				// Creating a statement probes the connection; an SQLException marks it unusable
				// and leaves a one-element messages vector with its text.
				conn.createStatement();
			} catch (SQLException sqle) {
				lastException = sqle;
				messages = new Vector(1);
				messages.addElement(lastException.getMessage());
				ct.write((new StringBuffer("SQLException = ")).append(lastException.getMessage())
						.toString());
				retval = false;
			}
			// The borrowed connection goes back to the database on both the success and the
			// failure path.
			freeConnection(conn);
		} else if (context.getException() != null) {
			if (context.getException() instanceof SQLException) {
				lastException = (SQLException) context.getException();
				messages = new Vector(1);
				messages.addElement(lastException.getMessage());
				retval = false;
			}
		}
		ct.x(retval);
		return retval;
	}

	/**
	 * ResultSet access methods
	 * 
	 * Return "" for a null value or an SQLException
	 */
	protected String getRSString(ResultSet rs, String columnn) {
		// A failed read is recorded in lastException, but the caller still gets "" and cannot tell
		// it from a SQL NULL.
		String value = "";
		try {
			value = rs.getString(columnn);
		} catch (SQLException sqle) {
			lastException = sqle;
			value = "";
		}
		if (value == null)
			return "";
		return value;
	}

	protected String getRSString(ResultSet rs, int columnn) {
		String value = "";
		try {
			value = rs.getString(columnn);
		} catch (SQLException sqle) {
			lastException = sqle;
			value = "";
		}
		if (value == null)
			return "";
		return value;
	}

	protected String getRSStringChar(ResultSet rs, String columnn) {
		String value = "";
		try {
			value = rs.getString(columnn);
		} catch (SQLException sqle) {
			lastException = sqle;
			value = "";
		}
		if (value == null)
			return "";
		// Only trailing blanks are stripped, so "  ABC  " becomes "  ABC"; an all-blank value
		// becomes "".
		while (value.endsWith(" "))
			value = value.substring(0, value.length() - 1);
		return value;
	}

	protected String getRSStringChar(ResultSet rs, int columnn) {
		String value = "";
		try {
			value = rs.getString(columnn);
		} catch (SQLException sqle) {
			lastException = sqle;
			value = "";
		}
		if (value == null)
			return "";
		// Same trimming as the column-name variant, applied to a value read by column index.
		while (value.endsWith(" "))
			value = value.substring(0, value.length() - 1);
		return value;
	}

}
