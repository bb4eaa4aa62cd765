/*
 * Static helpers for the DB2 navigator that need no instance state. getRelatedObjects instantiates
 * a target object class by name through reflection, lets it build its list SQL and fetch its
 * children into a caller's vector, and frees the subsystem connection on every path after
 * obtaining it. The remaining helpers read settings from a subsystem's ZParms, convert between
 * strings and ObjSelItem vectors, find indexes by string, and collapse whitespace in SQL text.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.ObjSelItem;
import common.Retryable;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JComboBox;

import navigator.NavObject;
import navigator.NavTrace;
import navigator.ShowRelatedTargetInterface;

/**
 * Contains DB2 specific function
 */

public class CMDef390 {

	/**
	 * The private constructor stops instantiation, since all members are static.
	 */
	private CMDef390() {
	}

	public static final int DB2_VERSION_5 = 1;
	public static final int DB2_VERSION_6 = 2;

	public static boolean sameDbParent(NavObject[] objs) {
		
		// Precondition: every element must have the same type as the first, otherwise a cast
		// throws. An empty array gives false and a single element gives true.
		int count = objs.length;
		if (count == 0)
			return false;

		if (objs[0] instanceof Tablespace) {
			String dbname = ((Tablespace) objs[0]).getDbname().trim();
			for (int i = 1; i < count; i++)
				if (!dbname.equals(((Tablespace) objs[i]).getDbname().trim()))
					return false;
			return true;
					
		} else if (objs[0] instanceof Table) {
			// Tables are accepted without comparing database names.
			return true;
			
		} else {
			// Any first element that is not a Tablespace or Table is treated as an Index.
			String dbname = ((Index) objs[0]).getDbname().trim();
			for (int i = 1; i < count; i++)
				if (!dbname.equals(((Index) objs[i]).getDbname().trim()))
					return false;
			return true;

		}		
	}

	static Class subsystemClass;
	static Class stringClass;

	public static Context getRelatedObjects(String connectionID, String className, Vector v, Subsystem s, Object selObj,
		Retryable r) {
			
		CommonTrace trace = new NavTrace("CMDef390", "getRelatedObjects()");
		
		Context context = new Context();

		if (r != null)
			context.setRetryable(r);

		Connection connection = s.getConnection(context);
		// If getting the connection failed, the context already carries the exception and there is
		// no connection to free.
		if (context.getException() != null) {
			trace.write(context.getException());
			return context;
		}

		ShowRelatedTargetInterface objectTarget = null;

		try {

			// set the Class for target objects
			Class cls = Class.forName(className);
			// The target class needs a public constructor taking (Subsystem, String); it is called
			// with the subsystem and an empty string.
			Class[] plist = new Class[2];
			plist[0] = subsystemClass != null ? subsystemClass : (subsystemClass = classForName("db2_390.Subsystem"));
			plist[1] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
			Constructor constructor = cls.getConstructor(plist);
			objectTarget = (ShowRelatedTargetInterface) constructor.newInstance(new Object[] { s, "" });

			if (objectTarget instanceof DB2MVSObject)
				((DB2MVSObject) objectTarget).setContainer(true);

		} catch (Exception e) {
			// A reflection failure is not stored in the context, so the caller sees no exception
			// and an unchanged vector.
			s.freeConnection(connection);
			return context;
		}

		// The list SQL uses the subsystem's SQL delimiter; the connection is held until
		// getChildren has filled v.
		context.setSQL(objectTarget.buildListSQL(s.getZParms(context).getSQLDELI(), selObj, null));

		// fetch the target objects into the vector
		objectTarget.getChildren(context, v);
		
		// free connection
		s.freeConnection(connection);

		return context;		
		
	}

	public static char getDelimiter(Subsystem subSys) {
		// A fresh Context is used, so any error from reading ZParms is not reported to the caller.
		return subSys.getZParms(new Context()).getSQLDELI().charAt(0);
	}

	public static char getEscCh(Subsystem subSys) {
		return subSys.getZParms(new Context()).getSQLEscape().charAt(0);
	}

	public static Vector getItemFromStringVector(Vector v) {
		Vector vItem = new Vector();

		int iTotal = v.size();
		for (int i = 0; i < iTotal; i++)
			vItem.addElement(new ObjSelItem((String) v.elementAt(i)));

		return vItem;
	}

	public static Vector getStringFromItemVector(Vector v) {
		Vector vItem = new Vector();
		int iTotal = v.size();
		for (int i = 0; i < iTotal; i++)
			vItem.addElement(v.elementAt(i).toString().trim());

		return vItem;
	}

	/**
	 * Both sides are trimmed, so for ["A ", "B"] the value "B " gives 1. Elements must be Strings,
	 * and -1 means no match.
	 */
	public static int getVectorIndex(Vector v, String iStr) {
		int iTotal = v.size();
		iStr = iStr.trim();
		for (int i = 0; i < iTotal; i++)
			if (((String) v.elementAt(i)).trim().equals(iStr))
				return i;

		return -1;
	}

	public static int getComboBoxIndex(JComboBox cBox, String sValue) {
		int iIndex = -1;

		// Unlike getVectorIndex, this match is exact with no trimming, and every item must be a
		// String.
		int iTotal = cBox.getItemCount();
		for (int i = 0; i < iTotal; i++)
			if (sValue.equals((String) cBox.getItemAt(i))) {
				iIndex = i;
				break;
			}

		return iIndex;
	}

	/**
	 * Each newline becomes a space and each run of spaces becomes a single space, so "SELECT *\n
	 * FROM  T" gives "SELECT * FROM T". Quotes are ignored, so spaces inside literals collapse
	 * too. A space before a newline is kept, so "A \nB" gives "A  B". The output never exceeds the
	 * input length, which is why the buffer has the input's size.
	 */
	public static String compressSQL(String sql) {
		int last = sql.length();
		char[] newSQL = new char[last];
		int j = 0;
		for (int i = 0; i < last; i++) {
			if (sql.charAt(i) == '\n') {
				newSQL[j] = ' ';
				while (i + 1 < last && sql.charAt(i + 1) == ' ')
						i++;
			} else if (sql.charAt(i) == ' ') {
				newSQL[j] = sql.charAt(i);
				if (i + 1 < sql.length() && sql.charAt(i + 1) == ' ')
					while (i + 1 < last && sql.charAt(i + 1) == ' ')
						i++;
			} else
				newSQL[j] = sql.charAt(i);

			j++;
		}
		return new String(newSQL, 0, j);
	}

    static Class classForName(String x) {
	try {
	    return Class.forName(x);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
