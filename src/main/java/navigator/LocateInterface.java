package navigator;

/**
 * An object that can be located (found) with the locate dialogs.
 */
public interface LocateInterface extends FilterInterface
{
	/**
	 * Return the object types that can be found with SQL: each entry is
	 * { display name, class name }.
	 */
	public String[][] getSQLObjectTypes();

	/**
	 * Return the display names of the object types that can be found.
	 */
	public String[] getFindObjectTypes();

	/**
	 * Return the object types that are not found with SQL: each entry is
	 * { display name, class name }. May be null.
	 */
	public String[][] getNonSQLObjectTypes();

	/**
	 * Return the object that supplies the object state filter for the given type, or null.
	 * @param scope the object being located from
	 * @param objectType class name of the objects to locate
	 */
	public LocateObjectStateInterface getLocateObjectStateInterface(Object scope, String objectType);
}
