/*
 * Stand-in for the outside library class com.ibm.sqlassist.common.DatabaseObject, written from the
 * program's callers (sched.SQLAssistLaunchPanel, zallatec.SQLAssistDialog, db2_390.SQLAssistDialog):
 * the SQL assistant's database, over a JDBC connection it either is given or opens itself, and
 * the schemas, tables and columns read from that connection's metadata.
 */
package com.ibm.sqlassist.common;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

public class DatabaseObject
{
	/** Table types listed by the assistant. */
	private static final String[] TABLE_TYPES = { "TABLE", "VIEW", "ALIAS", "SYNONYM", "BASE TABLE" };

	private String name;
	private String login;
	private String password;
	private String driver;
	private String server;
	private Connection connection;
	/** Whether this object opened the connection, so that close() may close it. */
	private boolean ownConnection;

	private final Vector schemas = new Vector();
	/** Qualified names ("SCHEMA.TABLE") of the tables read so far, in order. */
	private final Vector tables = new Vector();

	/**
	 * A database known by name (an alias) whose connection is given later with setConnection.
	 */
	public DatabaseObject(String name)
	{
		this.name = name;
	}

	/**
	 * A database the assistant connects to itself, when it first needs to.
	 * @param login user id
	 * @param password password
	 * @param driver the JDBC driver class to load, or null or "" for none
	 * @param server the JDBC URL
	 */
	public DatabaseObject(String login, String password, String driver, String server)
	{
		this.login = login;
		this.password = password;
		this.driver = driver;
		this.server = server;
		this.name = server;
	}

	/** Uses a connection the caller owns; close() leaves it open. */
	public void setConnection(Connection c)
	{
		closeOwn();
		connection = c;
		ownConnection = false;
	}

	public void setLogin(String login)
	{
		this.login = login;
	}

	String getName()
	{
		return name;
	}

	String getLogin()
	{
		return login;
	}

	/** The connection, opened from login, password, driver and server if there is none yet. */
	Connection getConnection() throws SQLException
	{
		if (connection == null)
		{
			if (server == null || server.length() == 0)
				throw new SQLException("No database to connect to");
			if (driver != null && driver.length() > 0)
			{
				try
				{
					Class.forName(driver);
				}
				catch (ClassNotFoundException e)
				{
					throw new SQLException("JDBC driver not found: " + driver);
				}
			}
			connection = DriverManager.getConnection(server, login, password);
			ownConnection = true;
		}
		return connection;
	}

	boolean isConnected()
	{
		return connection != null;
	}

	/** Reads the names of every schema of the database. */
	public void retrieveAllSchemas() throws SQLException
	{
		DatabaseMetaData md = getConnection().getMetaData();
		ResultSet rs = md.getSchemas();
		try
		{
			schemas.removeAllElements();
			while (rs.next())
			{
				String s = rs.getString(1);
				if (s != null && !schemas.contains(s.trim()))
					schemas.addElement(s.trim());
			}
		}
		finally
		{
			rs.close();
		}
	}

	/**
	 * Reads the tables whose names match tablePattern in each schema of a ";"-separated list.
	 */
	public void retrieveSchemas(String schemaList, String tablePattern) throws SQLException
	{
		StringTokenizer st = new StringTokenizer(schemaList, ";");
		while (st.hasMoreTokens())
		{
			String s = st.nextToken().trim();
			if (s.length() == 0)
				continue;
			if (!schemas.contains(s))
				schemas.addElement(s);
			retrieveTables(s, tablePattern);
		}
	}

	/**
	 * Reads the tables whose names match tablePattern (SQL LIKE pattern) in a schema, or in every
	 * schema when schema is null.
	 */
	public void retrieveTables(String schema, String tablePattern) throws SQLException
	{
		DatabaseMetaData md = getConnection().getMetaData();
		ResultSet rs = md.getTables(null, schema, tablePattern, null);
		try
		{
			while (rs.next())
			{
				String type = rs.getString(4);
				if (type == null || !isListedType(type))
					continue;
				String q = SQLAssistQueryObject.qualify(trim(rs.getString(2)), trim(rs.getString(3)));
				if (!tables.contains(q))
					tables.addElement(q);
			}
		}
		finally
		{
			rs.close();
		}
	}

	private static boolean isListedType(String type)
	{
		for (int i = 0; i < TABLE_TYPES.length; i++)
			if (TABLE_TYPES[i].equalsIgnoreCase(type.trim()))
				return true;
		return false;
	}

	/**
	 * The columns of a table, each as { name, type name, java.sql.Types code }.
	 */
	Vector getColumns(String schema, String table) throws SQLException
	{
		Vector v = new Vector();
		DatabaseMetaData md = getConnection().getMetaData();
		ResultSet rs = md.getColumns(null, schema, table, null);
		try
		{
			while (rs.next())
				v.addElement(new Object[] { trim(rs.getString(4)), trim(rs.getString(6)), Integer.valueOf(rs.getInt(5)) });
		}
		finally
		{
			rs.close();
		}
		return v;
	}

	Vector getSchemas()
	{
		return schemas;
	}

	Vector getTables()
	{
		return tables;
	}

	void clearTables()
	{
		tables.removeAllElements();
	}

	/** Closes the connection if this object opened it. */
	public void close()
	{
		closeOwn();
		connection = null;
	}

	private void closeOwn()
	{
		if (connection != null && ownConnection)
		{
			try
			{
				connection.close();
			}
			catch (SQLException e)
			{
				// The connection is dropped either way.
			}
		}
		ownConnection = false;
	}

	private static String trim(String s)
	{
		return s == null ? null : s.trim();
	}
}
