/*
 * Navigator folder under a control database that lists its targets. loadChildren fetches the
 * targets into a vector, narrowed by the prefilter's SQL fragment when there is one. It stores
 * them in the folder's object collection, creating that collection only on the first load. The
 * folder's single action creates a target inside it, and the locate and find hooks expose one
 * object type and three detail columns.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;

import calbefen.Database;

import java.util.Vector;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;

// Folder to store the targets for the control database
public class TargetFolder extends Folder implements LocateInterface {
	private Database database;

	/**
	 * Class objects resolved lazily through classForName and cached for reuse.
	 */
	static Class navObjectClass;
	static Class stringClass;
	static Class targetClass;

	private static final String aliasSQL = "ALIAS";

	/**
	 * Built when the class loads. Only the first column is tied to an SQL name, ALIAS.
	 */
	private static NavCatalogColumn detailColumns[] = {
			new NavCatalogColumn(NavStringPool.get(115), (navObjectClass != null ? navObjectClass : (navObjectClass = classForName("navigator.NavObject"))), aliasSQL),
			new NavCatalogColumn(NavStringPool.get(79), (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), false),
			new NavCatalogColumn(SatStringPool.get(14), (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), false)
	};

	public TargetFolder(ControlDatabase cdb) {
		super(cdb, SatStringPool.get(139));
		CommonTrace ct = new NavTrace(this, cdb.getName());

		database = cdb.getDatabase();
		// The only action offered is creating a target in this folder.
		actions = new NavAction[1];
		actions[0] = new CreateTargetAction(cdb.getDatabase(), this);
		ct.x();
	}

	public Context loadChildren(NavFilterCriteria filterCriteria, Retryable r) {
		Context c = new Context();
		Vector v = new Vector();

		NavFilterCriteria prefilterCriteria = getPrefilterCriteria();

		String sqlPrefilter = null;
		// A prefilter contributes an SQL fragment for getTargets and marks the folder as
		// prefiltered. Without one, the sqlPrefilter argument stays null.
		if (prefilterCriteria != null) {
			sqlPrefilter  = prefilterCriteria.getSQLPart(false, true);
			setIsPrefiltered(true);
		} else {
			setIsPrefiltered(false);
		}

		Target.getTargets(database, v, sqlPrefilter);

		// Later loads replace the existing collection's contents. Only the first load creates it
		// and sets its class name to Target.
		if (objCollection != null)
			objCollection.setVectorContents(v);
		else {
			objCollection = new GenericObjectCollection(v, c, this);
			objCollection.setClassname((targetClass != null ? targetClass : (targetClass = classForName("evvelio.sac.Target"))).getName());
		}

		return c;
	}

	public ContainerColumn[] getDetailColumns() {
		return detailColumns;
	}

	public String[][] getSQLObjectTypes() {
		String[][] sqlObjectTypes = {
			{
				SatStringPool.get(139),
				"evvelio.sac.TargetFolder"
			}
		};
		return sqlObjectTypes;
	}

	public String getNameForInfoArea() {
		return "";
	}

	/**
	 * Builds the find types from column 0 of getSQLObjectTypes, which here gives one entry, the
	 * folder label.
	 */
	public String[] getFindObjectTypes() {
		String[][] s = getSQLObjectTypes();
		int i = s.length;
		String[] t = new String[i];
		for (int j=0; j<i; ++j) {
			t[j] = s[j][0];
		}
		return t;
	}

	public String[][] getNonSQLObjectTypes() {
		return null;
	}

	public ContainerColumn[] getCatalogColumns(FilterInterface fi, String s) {
		return detailColumns;
	}

	public LocateObjectStateInterface getLocateObjectStateInterface(Object o, String s) {
		return null;
	}

	public Object getScope() {
		return null;
	}

	public char getDelimiter() {
		return ' ';
	}

	public char getEscCh() {
		return ' ';
	}

	// Converts a class name to its associated Class object
	static Class classForName(String s) {
		// Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so the static column
		// initializers can call this without a try block.
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
