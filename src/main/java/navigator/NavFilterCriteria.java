package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Filter criteria of a navigator folder or of a locate request. The criteria are either a list
 * of conditions (column, operator, value) joined by AND or OR, or a freeform where clause. They
 * also keep values stored by key (for example the object state filter, or the data set name
 * filter). getSQLPart turns them into the condition part of a WHERE clause, without the word
 * WHERE.
 *
 * A criteria built with a NavFilterHandler can ask the user for the conditions with
 * obtainFilter.
 */
public class NavFilterCriteria implements Serializable
{
	private static final long serialVersionUID = -3410957266409283385L;

	/** conditions, NavFilterCriterion */
	protected Vector criteria = new Vector();
	/** true: all conditions must hold, false: any */
	protected boolean andOperator = true;
	/** freeform where clause, or a where clause given by the caller */
	protected String whereClause;
	protected boolean freeform = false;
	/** values stored by key */
	protected Hashtable filters = new Hashtable();
	/** quote of values */
	protected char delimiter = '\'';
	/** escape character of LIKE patterns, blank for none */
	protected char escCh = ' ';
	/** shows the filter dialog in obtainFilter; not saved with the criteria */
	protected transient NavFilterHandler filterHandler;

	/**
	 * Empty criteria: no condition, getSQLPart returns null.
	 */
	public NavFilterCriteria()
	{
	}

	/**
	 * Empty criteria that obtainFilter fills through the handler's dialog.
	 */
	public NavFilterCriteria(NavFilterHandler filterHandler)
	{
		this.filterHandler = filterHandler;
	}

	/**
	 * Criteria made of a where clause (without the word WHERE).
	 */
	public NavFilterCriteria(String whereClause)
	{
		this.whereClause = whereClause;
	}

	/**
	 * Empty criteria with the given value delimiter and escape character.
	 */
	public NavFilterCriteria(char delimiter, char escCh)
	{
		this.delimiter = delimiter;
		this.escCh = escCh;
	}

	/**
	 * Ask the user for the conditions of this criteria: the handler shows the filter dialog for
	 * the object, which fills this criteria. Without a handler nothing is asked.
	 * @param object object whose children are filtered
	 * @return true if the handler was asked
	 */
	public boolean obtainFilter(NavObject object)
	{
		CommonTrace trace = new NavTrace(this, "obtainFilter");
		boolean asked = false;
		if (filterHandler != null)
			asked = filterHandler.getFilterCriteria(this, object);
		trace.x(asked);
		return asked;
	}

	public NavFilterHandler getFilterHandler()
	{
		return filterHandler;
	}

	/*------------------------------------------------------------------
	 * conditions
	 *-----------------------------------------------------------------*/

	public void addFilterCriterion(NavFilterCriterion criterion)
	{
		criteria.addElement(criterion);
	}

	public NavFilterCriterion getFilterCriterion(int index)
	{
		return (NavFilterCriterion)criteria.elementAt(index);
	}

	/**
	 * Return the live list of conditions (NavFilterCriterion).
	 */
	public Vector getFilterCriteria()
	{
		return criteria;
	}

	public int numberOfCriteria()
	{
		return criteria.size();
	}

	/**
	 * Remove all conditions and the where clause; values stored by key are kept.
	 */
	public void clearCriteria()
	{
		criteria.removeAllElements();
		whereClause = null;
		freeform = false;
	}

	public boolean isAndOperator()
	{
		return andOperator;
	}

	public void setAndOperator(boolean andOperator)
	{
		this.andOperator = andOperator;
	}

	public boolean isFreeform()
	{
		return freeform;
	}

	public void setFreeform(boolean freeform)
	{
		this.freeform = freeform;
	}

	public void setWhereClause(String whereClause)
	{
		this.whereClause = whereClause;
	}

	public String getWhereClause()
	{
		return whereClause;
	}

	public void setDelimiter(char delimiter)
	{
		this.delimiter = delimiter;
	}

	public char getDelimiter()
	{
		return delimiter;
	}

	public void setEscCh(char escCh)
	{
		this.escCh = escCh;
	}

	public char getEscCh()
	{
		return escCh;
	}

	/**
	 * Make this criteria a copy of another one (conditions, where clause, values by key).
	 */
	public void copyFrom(NavFilterCriteria other)
	{
		if (other == null || other == this)
			return;
		criteria = new Vector(other.criteria);
		andOperator = other.andOperator;
		whereClause = other.whereClause;
		freeform = other.freeform;
		filters = new Hashtable(other.filters);
		delimiter = other.delimiter;
		escCh = other.escCh;
	}

	/*------------------------------------------------------------------
	 * values by key
	 *-----------------------------------------------------------------*/

	public Object getFilterByKey(String key)
	{
		return filters.get(key);
	}

	/**
	 * Store a value under a key; a null value removes the key.
	 */
	public void setFilterByKey(String key, Object value)
	{
		if (value == null)
			filters.remove(key);
		else
			filters.put(key, value);
	}

	public void removeFilterByKey(String key)
	{
		filters.remove(key);
	}

	/*------------------------------------------------------------------
	 * SQL
	 *-----------------------------------------------------------------*/

	/**
	 * Return the conditions of both criteria joined by AND; where one has no condition, the other.
	 */
	public static NavFilterCriteria and(NavFilterCriteria first, NavFilterCriteria second)
	{
		if (second == null || second.getSQLPart() == null)
			return first;
		if (first == null || first.getSQLPart() == null)
			return second;
		return new NavFilterCriteria("(" + first.getSQLPart() + ") AND (" + second.getSQLPart() + ")");
	}

	/**
	 * Same as getSQLPart(true, true).
	 */
	public String getSQLPart()
	{
		return getSQLPart(true, true);
	}

	/**
	 * Return the condition part of a WHERE clause (without the word WHERE), or null if the
	 * criteria have no condition.
	 * @param upperCaseNames write the column names in upper case
	 * @param caseSensitive compare string values as entered; when false, string columns and
	 *        values are compared in upper case
	 */
	public String getSQLPart(boolean upperCaseNames, boolean caseSensitive)
	{
		if (whereClause != null && whereClause.trim().length() > 0)
			return whereClause.trim();

		StringBuffer joined = new StringBuffer();
		String operator = andOperator ? " AND " : " OR ";
		for (Enumeration e = criteria.elements(); e.hasMoreElements();)
		{
			NavFilterCriterion c = (NavFilterCriterion)e.nextElement();
			if (c.column == null || c.op.length() == 0 || NavCatalogColumn.sqlNameOf(c.column).trim().length() == 0)
				continue;
			String condition = condition(c, upperCaseNames, caseSensitive);
			if (joined.length() == 0)
				joined.append(condition);
			else if (c.getConnector() == null)
				joined.append(operator).append(condition);
			else
			{
				// an added condition applies to all the conditions before it
				joined.insert(0, "(").append(")").append(c.getConnector()).append(condition);
			}
		}
		if (joined.length() == 0)
			return null;
		return joined.toString();
	}

	/**
	 * Build one condition.
	 */
	protected String condition(NavFilterCriterion c, boolean upperCaseNames, boolean caseSensitive)
	{
		String name = NavCatalogColumn.sqlNameOf(c.column).trim();
		if (upperCaseNames)
			name = name.toUpperCase();
		String op = c.op.trim().toUpperCase();
		boolean quoted = NavCatalogColumn.isCharacterColumn(c.column);
		boolean upper = quoted && !caseSensitive;
		if (upper)
			name = "UPPER(" + name + ")";

		if (op.equals("IS NULL") || op.equals("IS NOT NULL"))
			return name + " " + op;

		String value = c.value.trim();
		if (upper)
			value = value.toUpperCase();

		StringBuffer sb = new StringBuffer(name).append(' ').append(op).append(' ');
		if (op.equals("BETWEEN") || op.equals("NOT BETWEEN"))
		{
			// "low AND high"
			int and = value.toUpperCase().indexOf(" AND ");
			if (and < 0)
				sb.append(literal(value, quoted)).append(" AND ").append(literal(value, quoted));
			else
				sb.append(literal(value.substring(0, and).trim(), quoted)).append(" AND ")
				  .append(literal(value.substring(and + 5).trim(), quoted));
		}
		else if (op.equals("IN") || op.equals("NOT IN"))
		{
			String list = value;
			if (list.startsWith("(") && list.endsWith(")"))
				list = list.substring(1, list.length() - 1);
			sb.append('(');
			StringTokenizer st = new StringTokenizer(list, ",");
			boolean first = true;
			while (st.hasMoreTokens())
			{
				if (!first)
					sb.append(", ");
				sb.append(literal(st.nextToken().trim(), quoted));
				first = false;
			}
			sb.append(')');
		}
		else
		{
			sb.append(literal(value, quoted));
			if ((op.equals("LIKE") || op.equals("NOT LIKE")) && escCh != ' ' && value.indexOf(escCh) >= 0)
				sb.append(" ESCAPE ").append(literal(String.valueOf(escCh), true));
		}
		return sb.toString();
	}

	/**
	 * A value as SQL text: quoted with the delimiter (a delimiter inside is doubled), or as
	 * entered for numbers. A value the user already quoted is kept.
	 */
	protected String literal(String value, boolean quoted)
	{
		if (!quoted)
			return value;
		if (value.length() >= 2 && value.charAt(0) == delimiter && value.charAt(value.length() - 1) == delimiter)
			return value;
		StringBuffer sb = new StringBuffer().append(delimiter);
		for (int i = 0; i < value.length(); i++)
		{
			char ch = value.charAt(i);
			if (ch == delimiter)
				sb.append(delimiter);
			sb.append(ch);
		}
		return sb.append(delimiter).toString();
	}

	public String toString()
	{
		String sql = getSQLPart(false, true);
		return "NavFilterCriteria[" + (sql == null ? "" : sql) + "]";
	}
}
