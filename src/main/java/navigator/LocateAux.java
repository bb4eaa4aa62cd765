/*
 * Static helpers that map an object type's display name to its class name by scanning a two-column
 * table. The collection variant falls back to the folder's SQL object types when no table is
 * given. The private constructor prevents instances.
 */
package navigator;

/**
 * Helpers of the locate dialogs.
 */
public class LocateAux
{
	private LocateAux()
	{
	}

	/**
	 * Return the class name of an object type from a table of { display name, class name }
	 * entries, or null if the table has no such type.
	 * @param table the object types, may be null
	 * @param name the display name (blanks around it are ignored)
	 */
	public static String getObjTypeFromName(String[][] table, String name)
	{
		if (table == null || name == null)
			return null;
		String n = name.trim();
		// The first matching row wins. Rows that are null, shorter than two entries or have no
		// name are skipped. For example, a row {" Tables ", "x.T"} matches the name "Tables" after
		// both are trimmed.
		for (int i = 0; i < table.length; i++)
			if (table[i] != null && table[i].length > 1 && table[i][0] != null && table[i][0].trim().equals(n))
				return table[i][1];
		return null;
	}

	/**
	 * Same, for the types located from a folder: without a table, the SQL object types of the
	 * folder are used.
	 */
	public static String getObjTypeFromName(ObjectCollection collection, String[][] table, String name)
	{
		// A table that is passed in takes precedence over the collection's own types.
		if (table == null && collection != null)
			table = collection.getSQLObjectTypes();
		return getObjTypeFromName(table, name);
	}
}
