/*
 * Plain mutable holder for one SQL condition's column, operator, value list and boolean flag.
 */
package zallatec;

import java.util.Vector;

public class SQLCondition {

	public Column column;
	public String op;
	public Vector values;
	public boolean andOp;
}
