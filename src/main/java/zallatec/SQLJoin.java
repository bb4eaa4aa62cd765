package zallatec;

public class SQLJoin {

	/**
	 * Defines a join in SQL.
	 */

	public Column fromColumn;
	/**
	 * Pairs with fromColumn. The type field is held as an unchecked string.
	 */
	public Column toColumn;
	public String type;

}
