/*
 * Stand-in for the outside library class com.ibm.sqlassist.common.SQLAssistQueryObject, written
 * from the program's callers (sched.SQLAssistLaunchPanel, sched.SQLAssistDialog,
 * zallatec.SQLAssistDialog, db2_390.SQLAssistDialog): the statement being built - its kind,
 * tables, columns, joins, conditions and sort order - the database it is built against, and the
 * SQL text made from it.
 */
package com.ibm.sqlassist.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLAssistQueryObject
{
	/** Statement kinds. */
	static final int SELECT = 0;
	static final int INSERT = 1;
	static final int UPDATE = 2;
	static final int DELETE = 3;
	static final String[] KINDS = { "SELECT", "INSERT", "UPDATE", "DELETE" };

	/** Condition operators; the position is the number kept in the properties ("205_n"). */
	static final String[] OPERATORS = { "=", "<>", ">", ">=", "<", "<=", "LIKE", "IS NULL", "IS NOT NULL" };
	/** Join kinds; the position is the number kept in the properties ("704_n"). */
	static final String[] JOINS = { "INNER", "LEFT OUTER", "RIGHT OUTER", "FULL OUTER" };

	private static final Pattern AGGREGATE = Pattern.compile("\\b(COUNT|SUM|AVG|MIN|MAX)\\s*\\(", Pattern.CASE_INSENSITIVE);
	private static final Pattern HOST_VARIABLE = Pattern.compile(":([A-Za-z_][A-Za-z0-9_]*)");

	/** A table of the statement: qualified name and correlation name ("" for none). */
	static class Table
	{
		String name;
		String correlation;

		Table(String name, String correlation)
		{
			this.name = name;
			this.correlation = correlation == null ? "" : correlation;
		}

		/** How columns of this table are qualified. */
		String prefix()
		{
			return correlation.length() > 0 ? correlation : name;
		}

		public String toString()
		{
			return correlation.length() > 0 ? name + " " + correlation : name;
		}
	}

	/**
	 * A result column: a qualified column or an expression, its result name ("" for none), and
	 * for INSERT and UPDATE the value it gets.
	 */
	static class Field
	{
		String expression;
		String name;
		boolean calculated;
		String value = "";

		Field(String expression, String name, boolean calculated)
		{
			this.expression = expression;
			this.name = name == null ? "" : name;
			this.calculated = calculated;
		}

		public String toString()
		{
			String s = name.length() > 0 ? expression + " AS " + name : expression;
			return value.length() > 0 ? s + " = " + value : s;
		}
	}

	static class Join
	{
		String from;
		String to;
		int type;

		Join(String from, String to, int type)
		{
			this.from = from;
			this.to = to;
			this.type = type;
		}

		public String toString()
		{
			return from + " " + JOINS[type] + " " + to;
		}
	}

	static class Condition
	{
		String column;
		int op;
		String value;
		boolean and;

		Condition(String column, int op, String value, boolean and)
		{
			this.column = column;
			this.op = op;
			this.value = value == null ? "" : value;
			this.and = and;
		}

		String text()
		{
			if (op == 7 || op == 8)
				return column + " " + OPERATORS[op];
			return column + " " + OPERATORS[op] + " " + value;
		}

		public String toString()
		{
			return text();
		}
	}

	static class Order
	{
		String column;
		boolean ascending;

		Order(String column, boolean ascending)
		{
			this.column = column;
			this.ascending = ascending;
		}

		public String toString()
		{
			return column + (ascending ? " ASC" : " DESC");
		}
	}

	private DatabaseObject database;
	private String login;
	private String password;
	private String driver;
	private String server;
	private String schema;

	int kind = SELECT;
	final Vector tables = new Vector();
	final Vector fields = new Vector();
	final Vector joins = new Vector();
	final Vector conditions = new Vector();
	final Vector orders = new Vector();
	/** Column types by qualified column, as far as they are known ({@link java.sql.Types}). */
	final Hashtable columnTypes = new Hashtable();
	/** SQL the user typed over the built one, or null. */
	String editedSQL;
	boolean formatSQL;
	boolean schemaQualifiedNames = true;
	private String sql = "";

	/**
	 * Builds against an open connection the caller owns; alias names the database.
	 */
	public void setDatabase(Connection c, String alias)
	{
		DatabaseObject d = new DatabaseObject(alias);
		d.setConnection(c);
		setDatabase(d);
	}

	public void setDatabase(DatabaseObject d)
	{
		database = d;
	}

	public DatabaseObject getDatabase()
	{
		return database;
	}

	public void setLogin(String s)
	{
		login = s;
	}

	public void setPassword(String s)
	{
		password = s;
	}

	/** The JDBC driver class the logon page connects with. */
	public void setDriver(String s)
	{
		driver = s;
	}

	/** The JDBC URL the logon page connects to. */
	public void setServer(String s)
	{
		server = s;
	}

	/** The schema whose tables are listed first. */
	public void setSchema(String s)
	{
		schema = s;
	}

	String getLogin()
	{
		return login;
	}

	String getPassword()
	{
		return password;
	}

	String getDriver()
	{
		return driver;
	}

	String getServer()
	{
		return server;
	}

	String getSchema()
	{
		return schema;
	}

	/** Opens a database from the logon values and makes it the query's database. */
	void connect(String login, String password, String driver, String server) throws SQLException
	{
		closeDatabaseConnection();
		this.login = login;
		this.password = password;
		this.driver = driver;
		this.server = server;
		DatabaseObject d = new DatabaseObject(login, password, driver, server);
		d.getConnection();
		database = d;
	}

	/** Closes the database connection if the assistant opened it. */
	public void closeDatabaseConnection()
	{
		if (database != null)
			database.close();
	}

	/** Forgets the statement; the database stays. */
	void clear()
	{
		kind = SELECT;
		tables.removeAllElements();
		fields.removeAllElements();
		joins.removeAllElements();
		conditions.removeAllElements();
		orders.removeAllElements();
		editedSQL = null;
		sql = "";
	}

	// ---------------------------------------------------------------- SQL text

	/**
	 * Makes the statement's SQL (or takes the SQL the user typed over it) and returns it.
	 */
	public String buildSQL()
	{
		if (editedSQL != null)
			sql = editedSQL;
		else if (kind == SELECT)
			sql = join(new String[] { getSQLSelectClause(), getSQLFromClause(), getSQLWhereClause(),
					getSQLGroupByHavingClause(), getSQLOrderByClause() });
		else if (kind == INSERT)
			sql = insertSQL();
		else if (kind == UPDATE)
			sql = join(new String[] { "UPDATE " + firstTable(), setClause(), getSQLWhereClause() });
		else
			sql = join(new String[] { "DELETE FROM " + firstTable(), getSQLWhereClause() });
		return sql;
	}

	/** The SQL of the last buildSQL. */
	public String getSql()
	{
		return sql;
	}

	private String join(String[] clauses)
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < clauses.length; i++)
		{
			if (clauses[i].length() == 0)
				continue;
			if (b.length() > 0)
				b.append(formatSQL ? "\n" : " ");
			b.append(clauses[i]);
		}
		return b.toString();
	}

	private String separator()
	{
		return formatSQL ? ",\n       " : ", ";
	}

	/** "SELECT" and the result columns ("*" when none is chosen). */
	public String getSQLSelectClause()
	{
		if (fields.isEmpty())
			return "SELECT *";
		StringBuffer b = new StringBuffer("SELECT ");
		for (int i = 0; i < fields.size(); i++)
		{
			Field f = (Field) fields.elementAt(i);
			if (i > 0)
				b.append(separator());
			b.append(f.expression);
			if (f.name.length() > 0)
				b.append(" AS ").append(f.name);
		}
		return b.toString();
	}

	/**
	 * "FROM" and the tables. A table joined to one already listed follows it with its join and
	 * ON condition; the others are separated by commas.
	 */
	public String getSQLFromClause()
	{
		if (tables.isEmpty())
			return "";
		Vector placed = new Vector();
		Vector usedJoins = new Vector();
		StringBuffer b = new StringBuffer("FROM ");
		for (int i = 0; i < tables.size(); i++)
		{
			Table t = (Table) tables.elementAt(i);
			if (placed.contains(t))
				continue;
			if (!placed.isEmpty())
				b.append(separator());
			b.append(t);
			placed.addElement(t);
			// Add every table reachable from this one through joins.
			boolean grew = true;
			while (grew)
			{
				grew = false;
				for (int j = 0; j < joins.size(); j++)
				{
					Join jn = (Join) joins.elementAt(j);
					if (usedJoins.contains(jn))
						continue;
					Table a = tableOf(jn.from);
					Table c = tableOf(jn.to);
					if (a == null || c == null)
						continue;
					Table next = placed.contains(a) && !placed.contains(c) ? c : (placed.contains(c) && !placed.contains(a) ? a : null);
					if (next == null)
						continue;
					b.append(formatSQL ? "\n     " : " ").append(JOINS[jn.type]).append(" JOIN ").append(next).append(" ON ");
					b.append(jn.from).append(" = ").append(jn.to);
					usedJoins.addElement(jn);
					placed.addElement(next);
					// Further joins between tables now placed become part of this ON condition.
					for (int k = 0; k < joins.size(); k++)
					{
						Join more = (Join) joins.elementAt(k);
						if (usedJoins.contains(more))
							continue;
						Table ma = tableOf(more.from);
						Table mc = tableOf(more.to);
						if ((ma == next && placed.contains(mc)) || (mc == next && placed.contains(ma)))
						{
							b.append(" AND ").append(more.from).append(" = ").append(more.to);
							usedJoins.addElement(more);
						}
					}
					grew = true;
				}
			}
		}
		return b.toString();
	}

	/** "WHERE" and the conditions, or "" when there is none. */
	public String getSQLWhereClause()
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < conditions.size(); i++)
		{
			Condition c = (Condition) conditions.elementAt(i);
			if (i == 0)
				b.append("WHERE ");
			else
				b.append(formatSQL ? "\n  " : " ").append(c.and ? "AND " : "OR ");
			b.append(c.column).append(' ').append(OPERATORS[c.op]);
			if (c.op < 7)
				b.append(' ').append(literal(c.column, c.value));
		}
		return b.toString();
	}

	/**
	 * "GROUP BY" the plain result columns when some result column is an aggregate; else "".
	 */
	public String getSQLGroupByHavingClause()
	{
		if (kind != SELECT)
			return "";
		boolean aggregate = false;
		Vector plain = new Vector();
		for (int i = 0; i < fields.size(); i++)
		{
			Field f = (Field) fields.elementAt(i);
			if (AGGREGATE.matcher(f.expression).find())
				aggregate = true;
			else
				plain.addElement(f.expression);
		}
		if (!aggregate || plain.isEmpty())
			return "";
		StringBuffer b = new StringBuffer("GROUP BY ");
		for (int i = 0; i < plain.size(); i++)
		{
			if (i > 0)
				b.append(separator());
			b.append(plain.elementAt(i));
		}
		return b.toString();
	}

	/** "ORDER BY" and the sort columns, or "". */
	public String getSQLOrderByClause()
	{
		if (orders.isEmpty() || kind != SELECT)
			return "";
		StringBuffer b = new StringBuffer("ORDER BY ");
		for (int i = 0; i < orders.size(); i++)
		{
			if (i > 0)
				b.append(separator());
			b.append(orders.elementAt(i));
		}
		return b.toString();
	}

	private String firstTable()
	{
		return tables.isEmpty() ? "" : ((Table) tables.elementAt(0)).name;
	}

	private String insertSQL()
	{
		StringBuffer cols = new StringBuffer();
		StringBuffer vals = new StringBuffer();
		for (int i = 0; i < fields.size(); i++)
		{
			Field f = (Field) fields.elementAt(i);
			if (i > 0)
			{
				cols.append(", ");
				vals.append(", ");
			}
			cols.append(columnName(f.expression));
			vals.append(f.value.length() == 0 ? "NULL" : literal(f.expression, f.value));
		}
		return join(new String[] { "INSERT INTO " + firstTable() + (cols.length() > 0 ? " (" + cols + ")" : ""),
				"VALUES (" + vals + ")" });
	}

	private String setClause()
	{
		StringBuffer b = new StringBuffer("SET ");
		for (int i = 0; i < fields.size(); i++)
		{
			Field f = (Field) fields.elementAt(i);
			if (i > 0)
				b.append(separator());
			b.append(columnName(f.expression)).append(" = ")
				.append(f.value.length() == 0 ? "NULL" : literal(f.expression, f.value));
		}
		return b.toString();
	}

	/**
	 * A value as SQL: kept as typed for numbers, host variables, parameter markers, quoted
	 * strings and expressions; put in quotes for a character or date column.
	 */
	String literal(String column, String value)
	{
		String v = value.trim();
		if (v.length() == 0 || v.startsWith("'") || v.startsWith(":") || v.equals("?"))
			return v;
		Integer type = (Integer) columnTypes.get(column);
		if (type != null && isQuotedType(type.intValue()))
			return "'" + v.replace("'", "''") + "'";
		return v;
	}

	static boolean isQuotedType(int t)
	{
		return t == Types.CHAR || t == Types.VARCHAR || t == Types.LONGVARCHAR || t == Types.NCHAR
			|| t == Types.NVARCHAR || t == Types.CLOB || t == Types.DATE || t == Types.TIME
			|| t == Types.TIMESTAMP;
	}

	/** The unqualified column of a qualified column reference. */
	private static String columnName(String qualified)
	{
		int dot = lastDot(qualified);
		return dot < 0 ? qualified : qualified.substring(dot + 1);
	}

	/** The table of the statement a qualified column belongs to, or null. */
	Table tableOf(String column)
	{
		int dot = lastDot(column);
		if (dot < 0)
			return null;
		String prefix = column.substring(0, dot);
		for (int i = 0; i < tables.size(); i++)
		{
			Table t = (Table) tables.elementAt(i);
			if (t.prefix().equals(prefix) || t.name.equals(prefix))
				return t;
		}
		return null;
	}

	/** The last dot outside double quotes. */
	private static int lastDot(String s)
	{
		boolean quoted = false;
		int dot = -1;
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '"')
				quoted = !quoted;
			else if (c == '.' && !quoted)
				dot = i;
		}
		return dot;
	}

	/** A name as an SQL identifier: quoted unless it is an ordinary upper-case one. */
	static String identifier(String name)
	{
		if (name == null)
			return "";
		if (name.matches("[A-Z_][A-Z0-9_$#@]*"))
			return name;
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	static String qualify(String schema, String table)
	{
		return schema == null || schema.length() == 0 ? identifier(table) : identifier(schema) + "." + identifier(table);
	}

	// ---------------------------------------------------------------- lists

	/** Host variables (":name") the conditions and values use, in order, repeats included. */
	public Vector getAvailableVariableNames()
	{
		Vector v = new Vector();
		for (int i = 0; i < conditions.size(); i++)
			addVariables(((Condition) conditions.elementAt(i)).value, v);
		for (int i = 0; i < fields.size(); i++)
			addVariables(((Field) fields.elementAt(i)).value, v);
		return v;
	}

	private static void addVariables(String s, Vector v)
	{
		Matcher m = HOST_VARIABLE.matcher(s);
		while (m.find())
			v.addElement(m.group(1));
	}

	public Vector getUniqueAvailableVariableNames()
	{
		Vector all = getAvailableVariableNames();
		Vector v = new Vector();
		for (int i = 0; i < all.size(); i++)
			if (!v.contains(all.elementAt(i)))
				v.addElement(all.elementAt(i));
		return v;
	}

	/** Qualified names of the statement's tables. */
	public Vector getSelectedDatabaseTables()
	{
		Vector v = new Vector();
		for (int i = 0; i < tables.size(); i++)
			v.addElement(((Table) tables.elementAt(i)).name);
		return v;
	}

	/** Every column of the statement's tables whose type is known, qualified. */
	public Vector getAvailableFields()
	{
		Vector v = new Vector();
		for (int i = 0; i < tables.size(); i++)
		{
			Table t = (Table) tables.elementAt(i);
			for (java.util.Enumeration e = columnTypes.keys(); e.hasMoreElements();)
			{
				String c = (String) e.nextElement();
				if (tableOf(c) == t && !v.contains(c))
					v.addElement(c);
			}
		}
		return v;
	}

	public Vector getAvailableFieldsMatchingData_Type(int sqlType)
	{
		Vector all = getAvailableFields();
		Vector v = new Vector();
		for (int i = 0; i < all.size(); i++)
		{
			Integer t = (Integer) columnTypes.get(all.elementAt(i));
			if (t != null && t.intValue() == sqlType)
				v.addElement(all.elementAt(i));
		}
		return v;
	}

	/** The result columns, as in the statement. */
	public Vector getSelectedFields()
	{
		Vector v = new Vector();
		for (int i = 0; i < fields.size(); i++)
			v.addElement(((Field) fields.elementAt(i)).expression);
		return v;
	}

	// ---------------------------------------------------------------- properties

	/**
	 * Takes the statement kept in properties: "102" tables ("103_n" name, "104_n" correlation),
	 * "301" columns ("302_n" result name, "303_n" column or expression, "304_n" "1" if an
	 * expression, "305_n" value), "201" conditions ("202_n" "1" for AND, "203_n" column, "205_n"
	 * operator number, "207_n_0" value), "701" joins ("702_n" from, "703_n" to, "704_n" kind
	 * number), "401" sort columns ("402_n" column, "403_n" "1" ascending), "100" statement kind
	 * and "801" SQL typed over the built one. Logon values are "1" user, "2" password, "3" URL,
	 * "4" driver and "5" schemas separated by ";".
	 */
	void loadFrom(SQLAssistPropertiesObject p)
	{
		clear();
		String[] a = new String[1];
		String[] a2 = new String[2];
		kind = number(p.getProperty("100", "0"), KINDS.length);
		int n = count(p, "102");
		for (int i = 0; i < n; i++)
		{
			a[0] = String.valueOf(i);
			String name = p.getProperty("103_{0}", "", a);
			if (name.length() > 0)
				tables.addElement(new Table(name, p.getProperty("104_{0}", "", a)));
		}
		n = count(p, "301");
		for (int i = 0; i < n; i++)
		{
			a[0] = String.valueOf(i);
			String e = p.getProperty("303_{0}", "", a);
			if (e.length() == 0)
				continue;
			Field f = new Field(e, resultName(p.getProperty("302_{0}", "", a)), p.getProperty("304_{0}", "0", a).equals("1"));
			f.value = p.getProperty("305_{0}", "", a);
			fields.addElement(f);
		}
		n = count(p, "201");
		for (int i = 0; i < n; i++)
		{
			a[0] = String.valueOf(i);
			a2[0] = a[0];
			a2[1] = "0";
			String c = p.getProperty("203_{0}", "", a);
			if (c.length() == 0)
				continue;
			int op = number(p.getProperty("205_{0}", "0", a), OPERATORS.length);
			conditions.addElement(new Condition(c, op, p.getProperty("207_{0}_{1}", "", a2), !p.getProperty("202_{0}", "1", a).equals("0")));
		}
		n = count(p, "701");
		for (int i = 0; i < n; i++)
		{
			a[0] = String.valueOf(i);
			String from = p.getProperty("702_{0}", "", a);
			String to = p.getProperty("703_{0}", "", a);
			if (from.length() > 0 && to.length() > 0)
				joins.addElement(new Join(from, to, number(p.getProperty("704_{0}", "0", a), JOINS.length)));
		}
		n = count(p, "401");
		for (int i = 0; i < n; i++)
		{
			a[0] = String.valueOf(i);
			String c = p.getProperty("402_{0}", "", a);
			if (c.length() > 0)
				orders.addElement(new Order(c, !p.getProperty("403_{0}", "1", a).equals("0")));
		}
		String e = p.getProperty("801");
		editedSQL = e == null || e.length() == 0 ? null : e;
		String s = p.getProperty("5");
		if (schema == null && s != null && s.length() > 0)
			schema = new StringTokenizer(s, ";").nextToken();
		if (login == null)
			login = p.getProperty("1");
		if (password == null)
			password = p.getProperty("2");
		if (server == null)
			server = p.getProperty("3");
		if (driver == null)
			driver = p.getProperty("4");
	}

	/** A back-quoted result name (`NAME`) stands for NAME. */
	private static String resultName(String s)
	{
		if (s.startsWith("`") && s.indexOf('`', 1) > 0)
			return identifier(s.substring(1, s.indexOf('`', 1)));
		return s;
	}

	private static int count(SQLAssistPropertiesObject p, String key)
	{
		return number(p.getProperty(key, "0"), Integer.MAX_VALUE);
	}

	private static int number(String s, int limit)
	{
		try
		{
			int i = Integer.parseInt(s.trim());
			return i >= 0 && i < limit ? i : 0;
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/** Writes the statement into properties, in the keys loadFrom reads. */
	void saveTo(SQLAssistPropertiesObject p)
	{
		String[] a = new String[1];
		String[] a2 = new String[2];
		removeIndexed(p, new String[] { "103_", "104_", "302_", "303_", "304_", "305_", "202_", "203_", "204_",
			"205_", "206_", "207_", "702_", "703_", "704_", "402_", "403_" });
		p.put("100", String.valueOf(kind));
		p.put("102", String.valueOf(tables.size()));
		StringBuffer schemas = new StringBuffer();
		for (int i = 0; i < tables.size(); i++)
		{
			Table t = (Table) tables.elementAt(i);
			a[0] = String.valueOf(i);
			p.put("103_{0}", t.name, a);
			p.put("104_{0}", t.correlation, a);
			int dot = lastDot(t.name);
			if (dot > 0)
			{
				String s = t.name.substring(0, dot);
				if (!(";" + schemas + ";").contains(";" + s + ";"))
					schemas.append(schemas.length() > 0 ? ";" : "").append(s);
			}
		}
		if (schemas.length() > 0)
			p.put("5", schemas.toString());
		p.put("301", String.valueOf(fields.size()));
		for (int i = 0; i < fields.size(); i++)
		{
			Field f = (Field) fields.elementAt(i);
			a[0] = String.valueOf(i);
			p.put("302_{0}", f.name, a);
			p.put("303_{0}", f.expression, a);
			p.put("304_{0}", f.calculated ? "1" : "0", a);
			p.put("305_{0}", f.value, a);
		}
		p.put("201", String.valueOf(conditions.size()));
		for (int i = 0; i < conditions.size(); i++)
		{
			Condition c = (Condition) conditions.elementAt(i);
			a[0] = String.valueOf(i);
			a2[0] = a[0];
			a2[1] = "0";
			p.put("202_{0}", c.and ? "1" : "0", a);
			p.put("203_{0}", c.column, a);
			p.put("204_{0}", columnName(c.column), a);
			p.put("205_{0}", String.valueOf(c.op), a);
			p.put("207_{0}_{1}", c.value, a2);
		}
		p.put("701", String.valueOf(joins.size()));
		for (int i = 0; i < joins.size(); i++)
		{
			Join j = (Join) joins.elementAt(i);
			a[0] = String.valueOf(i);
			p.put("702_{0}", j.from, a);
			p.put("703_{0}", j.to, a);
			p.put("704_{0}", String.valueOf(j.type), a);
		}
		p.put("401", String.valueOf(orders.size()));
		for (int i = 0; i < orders.size(); i++)
		{
			Order o = (Order) orders.elementAt(i);
			a[0] = String.valueOf(i);
			p.put("402_{0}", o.column, a);
			p.put("403_{0}", o.ascending ? "1" : "0", a);
		}
		p.put("801", editedSQL == null ? "" : editedSQL);
	}

	private static void removeIndexed(SQLAssistPropertiesObject p, String[] prefixes)
	{
		Object[] keys = p.keySet().toArray();
		for (int i = 0; i < keys.length; i++)
			for (int j = 0; j < prefixes.length; j++)
				if (keys[i] instanceof String && ((String) keys[i]).startsWith(prefixes[j]))
					p.remove(keys[i]);
	}
}
