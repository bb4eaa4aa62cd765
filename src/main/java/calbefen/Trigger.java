/*
 * Models one trigger as a node in the navigator tree and runs its catalog lookup, creation,
 * comment and drop statements through a Context executed by SQLExecute. Most attribute getters
 * call the inherited details() first, while obtainDetails is the method that reads
 * SYSCAT.TRIGGERS, sets gotDetails and parses the stored trigger text to recover update columns
 * and REFERENCING names. create builds its statement with makeCreateStmt from values set through
 * the validating setters, or only hands the SQL to an external SQLInterface. The static
 * buildListSQL produces the list or count query for a trigger folder, optionally narrowed to
 * triggers depending on a table, view, alias or function and to a filter's SQL part.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ColumnSortOrder;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DropInterface;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedInterface;
import navigator.ShowRelatedTargetInterface;

public class Trigger extends DB2UDBObject implements DropInterface,
ShowRelatedInterface, ShowRelatedTargetInterface, LocateInterface, PluginInfoInterface
{
	private String   triggerName;
	private Database database;
	private String   tableName       = "";
	private String   tableSchemaName = "";
	/**
	 * Empty means the trigger schema is not yet known; getTriggerSchemaName fills it lazily for
	 * defined triggers, and obtainDetails selects by table schema and name instead while it is
	 * empty.
	 */
	private String   triggerSchemaName = "";
	private String definer;
	private String trigTime;      //"A" = AFTER, "B" = BEFORE
	private String trigEvent;                 //"I" = INSERT, "D" = DELETE, "U" = UPDATE
	private String granularity;               //"R" = Row, "S" = Statement
	private String valid;
	private String text;
	private String createTime;
	private String funcPath;
	private String remarks;
	/**
	 * Pending comment text; create and updateRemarks copy it into remarks only after their SQL
	 * succeeds.
	 */
	private String newRemarks            = "";
	private String dbRemarks;
	/**
	 * Space-separated column list that follows UPDATE OF; when parsed from the catalog text it
	 * keeps a trailing space.
	 */
	private String updColumns;
	/**
	 * This and the next three fields hold REFERENCING correlation names; an empty string means the
	 * clause is absent, which anyReferences and makeCreateStmt test.
	 */
	private String refOldRow;
	private String refNewRow;
	private String refOldTable;
	private String refNewTable;
	/**
	 * Four related-object type labels returned by getRelatedObjectTypes; getRelatedObjectKeys also
	 * returns four entries.
	 */
	private static final String[]      objectTypes =
	{
			DB2UDBDictionary.kStrings[83],
			DB2UDBDictionary.kStrings[93],
			DB2UDBDictionary.kStrings[95],
			DB2UDBDictionary.kStrings[99]
	};

	/**
	 * Builds a trigger that does not yet exist in the database, with BEFORE, INSERT, FOR EACH ROW
	 * and empty text, columns, references and remarks, so makeCreateStmt finds a value in every
	 * field it reads. Because it is not defined, getTriggerSchemaName never calls details() and
	 * the schema stays empty until setTriggerSchemaName is called.
	 */
	public Trigger(Database parent, String name)
	{
		CommonTrace t = new NavTrace(this, "Trigger(Database, String)");
		triggerName = name;
		database = parent;
		setDefined(false);
		setTrigTime("B");
		setTrigEvent("I");
		setColumns("");
		setRefOldRow("");
		setRefOldTable("");
		setRefNewRow("");
		setRefNewTable("");
		setGranularity("R");
		setText("");
		setRemarks("");
		setFormalName(NavStringPool.get(114));
		t.x();
	}

	/**
	 * For a trigger already in the catalog under the given table; the trigger schema is left
	 * empty, so the first getTriggerSchemaName call goes through details() to fill it.
	 */
	public Trigger(String name, Table tabl)
	{
		CommonTrace t = new NavTrace(this, "Trigger(String, Table)");
		triggerName = name;
		tableName = tabl.getName();
		tableSchemaName = tabl.getSchemaName();
		database = tabl.getDatabase();
		setDefined(true);
		setFormalName(NavStringPool.get(114));
		t.x();
	}

	/**
	 * For a catalog trigger whose schema and table are already known, so obtainDetails can select
	 * it directly by TRIGSCHEMA and TRIGNAME.
	 */
	public Trigger(Database parent,String triggerSchemaName,String triggerName,String tableName,
			String tableSchemaName)
	{
		CommonTrace t = new NavTrace(this, "Trigger(Database, String, String, String, String)");
		database = parent;
		this.triggerSchemaName = triggerSchemaName;
		this.triggerName = triggerName;
		this.tableName = tableName;
		this.tableSchemaName = tableSchemaName;
		setDefined(true);
		setFormalName(NavStringPool.get(114));
		t.x();
	}

	/**
	 * Leaves database and trigger name null until setDatabase and setName are called; every method
	 * that builds SQL or a full name reads database.
	 */
	public Trigger()
	{
		CommonTrace t = new NavTrace(this, "Trigger()");
		setFormalName(NavStringPool.get(114));
		t.x();
	}

	/**
	 * Drops every string reference, then runs the superclass finalizer, ignoring any Throwable it
	 * raises.
	 */
	public void finalize()
	{
		trigEvent = null;
		trigTime = null;
		definer = null;
		triggerName = null;
		database = null;
		tableName = null;
		tableSchemaName = null;
		triggerSchemaName = null;
		funcPath = null;
		createTime = null;
		text = null;
		valid = null;
		granularity = null;
		updColumns = null;
		dbRemarks = null;
		newRemarks = null;
		remarks = null;
		refNewTable = null;
		refOldTable = null;
		refNewRow = null;
		refOldRow = null;
		try
		{
			super.finalize();
		}
		catch (Throwable t) {}
	}

	/**
	 * Heading order matches the indexes of getDetailStrings and the column numbers 0 to 4 that
	 * getOrderClause maps to catalog columns.
	 */
	public String[] getDetailHeadings()
	{
		CommonTrace t = new NavTrace(this, "getDetailHeadings()");
		String[] strReturn =
		{
				NavStringPool.get(268), //0
				NavStringPool.get(5), // 1
				NavStringPool.get(229), // 2
				NavStringPool.get(228), // 3
				NavStringPool.get(118) // 4
		};
		t.x();
		return strReturn;
	}

	public String[] getDetailStrings()
	{
		CommonTrace t = new NavTrace(this, "getDetailStrings()");
		String str[] = new String[5];
		str[0] = getName();
		str[1] = getTriggerSchemaName();
		str[2] = getTableSchemaName();
		str[3] = getTableName();
		str[4] = getRemarks();
		t.x();
		return str;
	}

	/**
	 * Turns sort settings into an ORDER BY suffix: entries with a negative column number are
	 * skipped, the rest are joined with commas, and any column number above 4 makes the whole
	 * result empty. Example: {3 ascending, 0 descending} gives " Order by  TABNAME ASC,TRIGNAME
	 * DESC".
	 */
	private String getOrderClause(ColumnSortOrder[] sa)
	{
		CommonTrace t = new NavTrace(this, "getOrderClause(ColumnSortOrder[])");
		String strReturn = " Order by ";
		String strSep = " ";
		for (int i = 0; i < sa.length; i++)
		{
			if (sa[i].columnNumber >= 0)
			{
				String strDirection = (sa[i].isAscending) ? "ASC" : "DESC";
				switch (sa[i].columnNumber)
				{
					case 0 :
						strReturn += strSep + "TRIGNAME " + strDirection;
						break;
					case 1 :
						strReturn += strSep + "TRIGSCHEMA " + strDirection;
						break;
					case 2 :
						strReturn += strSep + "TABSCHEMA " + strDirection;
						break;
					case 3 :
						strReturn += strSep + "TABNAME " + strDirection;
						break;
					case 4 : //remarks
						strReturn += strSep + "REMARKS " + strDirection;
						break;
					default :
						t.x("Error");
						return "";
				}
				strSep = ",";
			}
		}
		// Nothing was appended, because the array was empty or every column number was negative,
		// so no clause is returned.
		if (strReturn.equals(" Order by "))
			strReturn = "";
		t.x();
		return strReturn;
	}

	public String getTableName()
	{
		return tableName;
	}

	public void setTableName(String name)
	{
		tableName = name;
	}

	public String getName()
	{
		return triggerName;
	}

	/**
	 * Gives "database - schema - name", or "database - name" while the trigger schema is empty;
	 * reading the schema may query the catalog.
	 */
	public String getFullName()
	{
		if(!getTriggerSchemaName().equals(""))
			return database.getFullName() + " - " +getTriggerSchemaName() + " - "+ getName();

		return database.getFullName() + " - " + getName();
	}

	public Database getDatabase()
	{
		return database;
	}

	/**
	 * Queries only when the schema is empty and the trigger is defined; if the catalog row cannot
	 * be read the empty string is returned.
	 */
	public String getTriggerSchemaName()
	{
		if (triggerSchemaName.equals(""))
			if (isDefined())
				details();
		return triggerSchemaName;
	}

	public void setTriggerSchemaName(String name)
	{
		triggerSchemaName = name;
	}

	/**
	 * This getter and the ones below call details() on every call before returning the cached
	 * field; getTableSchemaName, getTableName and getRemarks do not.
	 */
	public String getDefiner(){
		details();
		return definer;
	}

	public String getTableSchemaName()
	{
		return tableSchemaName;
	}

	public void setTableSchemaName(String name)
	{
		tableSchemaName = name;
	}

	public String getTrigTime()
	{
		details();
		return trigTime;
	}

	public String getTrigEvent()
	{
		details();
		return trigEvent;
	}

	public String getTriggerColumns()
	{
		details();
		return updColumns;
	}

	public String getGranularity()
	{
		details();
		return granularity;
	}

	public String getValid()
	{
		details();
		return valid;
	}

	public String getText()
	{
		details();
		return text;
	}

	public String getCreateTime()
	{
		details();
		return createTime;
	}

	public String getFuncPath()
	{
		details();
		return funcPath;
	}

	public String getRemarks()
	{
		return remarks;
	}

	/**
	 * Its result is placed between single quotes in the COMMENT ON statements that create and
	 * updateRemarks build.
	 */
	public String getRemarksExpandSQuotes()
	{
		DSCommentString str = new DSCommentString(this.getRemarks());
		return str.getString();
	}
	public String getNewRemarks()
	{
		return newRemarks;
	}
	public String getNewRemarksExpandSQuotes()
	{
		DSCommentString str = new DSCommentString(this.getNewRemarks());
		return str.getString();
	}
	
	public String getRefOldRow()
	{
		details();
		return refOldRow;
	}

	public String getRefNewRow()
	{
		details();
		return refNewRow;
	}
	
	public String getRefOldTable(){
		details();
		return refOldTable ;
	}
	
	public String getRefNewTable(){
		details();
		return refNewTable;
	}
	
	/**
	 * makeCreateStmt appends this text after MODE DB2SQL; getText calls details() again.
	 */
	public String getActionText()
	{
		details();
		return getText();
	}

	public ImageIcon[] getIcons()
	{
		return null;
	}


	public void setDatabase(Database d)
	{
		database = d;
	}

	/**
	 * A null argument leaves the current name unchanged.
	 */
	public void setName(String str)
	{
		if (str != null)
		{
			triggerName = str;
		}
	}

	/**
	 * Accepts "A" or "B" in either case and stores it upper-cased; any other value returns false
	 * and keeps the previous time, and null throws NullPointerException.
	 */
	public boolean setTrigTime(String str)
	{
		if (str.equalsIgnoreCase("A") || str.equalsIgnoreCase("B")) //after or before
		{
			trigTime = str.toUpperCase();
			return true;
		}
		return false;
	}

	public boolean setTrigEvent(String str)
	{
		//insert, delete or update
		if (str.equalsIgnoreCase("I") || str.equalsIgnoreCase("U") || str.equalsIgnoreCase("D"))
		{
			trigEvent = str.toUpperCase();
			return true;
		}
		return false;
	}

	public void setColumns(String value)
	{
		updColumns = value;
	}

	public void setRefOldRow(String str)
	{
		refOldRow = str;
	}

	public void setRefNewRow(String str)
	{
		refNewRow = str;
	}

	public void setRefOldTable(String str)
	{
		refOldTable = str;
	}

	public void setRefNewTable(String str)
	{
		refNewTable = str;
	}

	/**
	 * Accepts "R" or "S" in either case; makeCreateStmt emits FOR EACH ROW only for "R".
	 */
	public boolean setGranularity(String str)
	{
		//statement or row
		if (str.equalsIgnoreCase("R") || str.equalsIgnoreCase("S"))
		{
			granularity = str.toUpperCase();
			return true;
		}
		return false;
	}

	public void setText(String str)
	{
		text = str;
	}

	/**
	 * Null becomes the empty string and surrounding blanks are trimmed, so length() checks in
	 * create see only real text.
	 */
	public void setRemarks(String remarks)
	{
		this.remarks = remarks == null ? "" : remarks.trim();
	}

	public void setNewRemarks(String remarks)
	{
		this.newRemarks = remarks == null ? "" : remarks.trim();
	}
	
	/**
	 * Has two modes. With an external SQLInterface it only records the CREATE statement and, when
	 * remarks are non-empty, a COMMENT ON statement, then returns null without running anything or
	 * changing state. Otherwise it runs CREATE, then the comment, and on success marks the trigger
	 * defined, reloads its details and adds it to the parent collection; SQL errors are left in
	 * the returned Context.
	 */
	public Context create(Retryable retry, SQLInterface extSQLI)
	{
		CommonTrace t = new NavTrace(this, "create()");
		String strCreate = makeCreateStmt(); //stmt to create the trigger
		String strSetRemark = null;

		if (extSQLI != null)
		{
			extSQLI.setSQL(strCreate);
			if (this.getRemarks().length() > 0)
			{
				strSetRemark = "COMMENT ON TRIGGER " + getTriggerSchemaName()+"."+getName() +
				" IS '" + this.getRemarksExpandSQuotes() + "'";
				extSQLI.addSQL(strSetRemark);
			}
			t.x();
			return null;
		}
		Context cntxt = new Context(retry);
		// The connection is held for both statements and released at the end whether or not CREATE
		// failed.
		Connection con = database.getConnection(cntxt);
		t.write(strCreate);
		cntxt.setSQL(strCreate);
		new SQLExecute(cntxt).run();

		// The comment statement and all state changes happen only after CREATE succeeded.
		if (!cntxt.hasError()) //the trigger was created successfully in the db
		{
			//update remarks
			if (this.getRemarks().length() > 0)
			{
				strSetRemark = "COMMENT ON TRIGGER " + getTriggerSchemaName() +"."+getName() +
				" IS " +
				"'" + 
				getRemarksExpandSQuotes() + 
				"'";
				t.write("stmtT = " + strSetRemark);
				cntxt.setSQL(strSetRemark);
				new SQLExecute(cntxt).run();
			}
			// remarks takes newRemarks after the comment above was built from remarks;
			// obtainDetails then overwrites remarks with the catalog's REMARKS when its query
			// succeeds.
			this.setRemarks(getNewRemarks());
			this.setDefined(true);
			// Cleared so the fields are re-read from the catalog row the database actually stored.
			gotDetails = false;
			obtainDetails();

			//update the parent's children list
			if (getParentTreeObject() != null)
				((DB2UDBObject) getParentTreeObject()).addChildToCollection(this);
			
			super.refresh();
		}
		database.freeConnection(con);
		t.x();
		return cntxt;
	}

	/**
	 * Builds COMMENT ON from newRemarks; an external SQLInterface only receives the statement and
	 * null is returned, otherwise it runs and remarks take the new text only when no error was
	 * reported.
	 */
	public Context updateRemarks(Retryable retry, SQLInterface extSQLI)
	{
		CommonTrace t = new NavTrace(this, "updateRemarks()");
		String strSetRemark = "COMMENT ON TRIGGER " + getTriggerSchemaName() + "."+getName() +
		" IS " +
		"'" + 
		getNewRemarksExpandSQuotes() + 
		"'";
		if (extSQLI != null)
		{
			extSQLI.setSQL(strSetRemark);
			t.x();
			return null;
		}

		Context cntxt = new Context(retry);
		Connection con = database.getConnection(cntxt);
		t.write(strSetRemark);
		cntxt.setSQL(strSetRemark);
		new SQLExecute(cntxt).run();
		if (!cntxt.hasError()) //remarks were created successfully
		{
			this.setRemarks(getNewRemarks());
			super.refresh();
		}
		database.freeConnection(con);
		t.x();
		return cntxt;
	}

	/**
	 * Returns a fresh Context without running SQL when the trigger is not defined; result only
	 * feeds the trace.
	 */
	public CommonContext drop(Retryable retry)
	{
		CommonTrace t = new NavTrace(this, "drop()");
		boolean result = true;
		Context cntxt = new Context(retry);
		if (!isDefined())
		{
			t.write("Trigger is not defined");
			result = false;
		}
		else
		{
			// A connection failure is only traced; DROP is skipped and the exception stays in the
			// returned Context.
			Connection con = database.getConnection(cntxt);
			if (cntxt.getException() != null)
			{
				t.write("ERROR in connection");
				t.write(cntxt.getException());
			}
			else
			{
				String strSqlD = "DROP TRIGGER " + getTriggerSchemaName() + "."+getName();

				cntxt.setSQL(strSqlD);
				new SQLExecute(cntxt).run();

				// Local state is reset and observers are told "DELETE" only when DROP succeeded.
				// The caller reads any SQL error from the returned context.
				if (!cntxt.hasError())
				{
					gotDetails = false;
					setDefined(false);
					setDeleted();
					setChanged();
					this.notifyObservers("DELETE");
					clearChanged();
					deleteObservers();
				}
			}
			database.freeConnection(con);
		}
		t.x(result);

		return cntxt;
	}

	/**
	 * Reads one SYSCAT.TRIGGERS row and fills the definition fields, then derives update columns
	 * and REFERENCING names from the stored text. On a query error it returns early with
	 * gotDetails false and every field unchanged; a SQLException while reading is kept in
	 * lastException and messages.
	 */
	public void obtainDetails()
	{
		CommonTrace T = new NavTrace(this, "obtainDetails()");
		gotDetails = false;
		// The trigger schema and name go through DSDataString.getStringAsNonDelimited before
		// quoting, while the table schema and name are used as stored.
		String nvlTriggerSchemaName = (new DSDataString(triggerSchemaName)).getStringAsNonDelimited();
		String nvlTriggerName = (new DSDataString(triggerName)).getStringAsNonDelimited();

		// The names are embedded as quoted literals, so each quote inside them is doubled by
		// escapeLiteral.
		// Without a trigger schema, the row is selected by the table's schema and name instead.
		String triggerDetails = "select DEFINER, TABSCHEMA, TABNAME, TRIGTIME, " +
		"TRIGEVENT, GRANULARITY, TEXT, REMARKS, TRIGSCHEMA from syscat.triggers " +
		"where " + (triggerSchemaName.equals("")
			? "TABSCHEMA = '" + escapeLiteral(tableSchemaName, "'") + "' " +
			"and TABNAME = '" + escapeLiteral(tableName, "'") + "' "
			: "TRIGSCHEMA = '" + escapeLiteral(nvlTriggerSchemaName, "'") + "' ") +
		"and TRIGNAME = '" + escapeLiteral(nvlTriggerName, "'") + "'";

		T.write("triggerDetails = " + triggerDetails);

		Context context = new Context(null);
		Connection con = database.getConnection(context);
		context.setSQL(triggerDetails);
		new SQLExecute(context).run();
		// The connection is released on this early return too.
		if (context.getException() != null)
		{
			T.write(context.getException());
			freeConnection(con);
			T.x();
			return;
		}

		ResultSet rs = context.getResultSet();
		try
		{
			// Only the first row is read.
			rs.next();

			DSDB2String definer = new DSDB2String(getRSStringChar(rs, "definer"));
			DSDB2String tabSchema = new DSDB2String(getRSStringChar(rs, "tabSchema"));
			DSDB2String tabName = new DSDB2String(getRSString(rs, "tabName"));

			this.definer = definer.getString();
			// This is where the lazy lookup in getTriggerSchemaName gets its value; a schema
			// already set is kept.
			if (triggerSchemaName.equals(""))
				triggerSchemaName = new DSDB2String(getRSStringChar(rs, "TRIGSCHEMA")).getString();
			tabSchema.getString();
			tabName.getString();

			// Trimmed so the single-letter codes compare equal to what the setters store.
			this.trigTime = rs.getString("TRIGTIME").trim();
			this.trigEvent = rs.getString("TRIGEVENT").trim();
			this.granularity = rs.getString("GRANULARITY").trim();
			this.text = rs.getString("TEXT").trim();

			remarks = rs.getString("REMARKS");
			if (remarks == null)
				remarks = "";
			else
				remarks = remarks.trim();

			// Set before the getText call below, which itself calls details().
			gotDetails = true;

			String strTempUpper = this.getText();

			//update columns
			String strUpdColumns = "";
			// Case-insensitive search; a match at position 0 is ignored because the test is index
			// > 0. Tokens after "UPDATE OF " are collected until ON: text "... AFTER UPDATE OF C1,
			// C2 ON S.TAB ..." gives "C1, C2 ".
			int index = strTempUpper.toUpperCase().indexOf("UPDATE OF "); //case insensitive
			if (index > 0)
			{
				strUpdColumns = strTempUpper.substring(index + "UPDATE OF ".length());
				StringTokenizer st = new StringTokenizer(strUpdColumns);
				strUpdColumns = "";
				while (st.hasMoreTokens())
				{
					String str = st.nextToken();
					if (str.equalsIgnoreCase("ON"))
						break;
					else
						strUpdColumns += str + " ";
				}
			}
			updColumns = strUpdColumns;

			//old row
			int start = 0;
			String strTemp = "";
			// Takes the second whitespace token after the first "OLD " found: "REFERENCING OLD AS
			// O NEW AS N" leaves "AS O NEW AS N", whose tokens "AS" then "O" give "O". "OLD_TABLE"
			// does not match because an underscore follows OLD.
			index = strTempUpper.toUpperCase().indexOf("OLD ");
			if (index < 0)
				strTemp = "";
			else
			{
				start = "OLD ".length();
				strTemp = strTempUpper.substring(start + index);
				StringTokenizer st = new StringTokenizer(strTemp);
				st.nextToken();
				strTemp = st.nextToken();
			}
			refOldRow = strTemp;

			//new row
			strTemp = "";
			// Same rule for the new row: in the example above "NEW " is followed by "AS N", giving
			// "N".
			index = strTempUpper.toUpperCase().indexOf("NEW ");
			if (index < 0)
				strTemp = "";
			else
			{
				start = "NEW ".length();
				strTemp = strTempUpper.substring(start + index);
				StringTokenizer st = new StringTokenizer(strTemp);
				st.nextToken();
				strTemp = st.nextToken();
			}
			refNewRow = strTemp;

			//refOldTable
			strTemp = "";
			// The table correlation names use the same second-token rule with their own keywords.
			index = strTempUpper.toUpperCase().indexOf("OLD_TABLE ");
			if (index < 0)
				strTemp = "";
			else
			{
				start = "OLD_TABLE ".length();
				strTemp = strTempUpper.substring(start + index);
				StringTokenizer st = new StringTokenizer(strTemp);
				st.nextToken();
				strTemp = st.nextToken();
			}
			refOldTable = strTemp;

			//refNewTable
			strTemp = "";
			index = strTempUpper.toUpperCase().indexOf("NEW_TABLE ");
			if (index < 0)
				strTemp = "";
			else
			{
				start = "NEW_TABLE ".length();
				strTemp = strTempUpper.substring(start + index);
				StringTokenizer st = new StringTokenizer(strTemp);
				st.nextToken();
				strTemp = st.nextToken();
			}
			refNewTable = strTemp;

		}
		catch (SQLException e)
		{
			lastException = e;
			messages = new Vector(1);
			messages.addElement(e.getMessage());
		}

		// Released on the success and SQLException paths alike.
		freeConnection(con);
		T.x();
	}

	/**
	 * Assembles the CREATE TRIGGER text from the fields. Example: trigger S.T, time "A", event
	 * "U", columns "C1", table S.TAB, no references, granularity "R", text X gives "CREATE TRIGGER
	 * S.T AFTER  UPDATE OF C1 ON S.TAB  FOR EACH ROW  MODE DB2SQL X". trigTime and trigEvent are
	 * read as fields, not through the getters.
	 */
	private String makeCreateStmt()
	{
		CommonTrace t = new NavTrace(this, "makeCreateStmt()");
		StringBuffer sb = new StringBuffer("CREATE TRIGGER " + getTriggerSchemaName() + "." +getName());
		if (this.trigTime.equals("B"))
		{
			sb.append(" NO CASCADE BEFORE ");
		}
		else
		{
			sb.append(" AFTER ");
		}

		if (this.trigEvent.equals("I"))
			sb.append(" INSERT ");
		else if (this.trigEvent.equals("D"))
			sb.append(" DELETE ");
		else
		{
			sb.append(" UPDATE ");

			if (getTriggerColumns().length() > 0)
				sb.append("OF " + getTriggerColumns());
		}
		sb.append(" ON " + getTableSchemaName().trim() + "."+getTableName() + " ");

		// REFERENCING is emitted only when at least one correlation name is non-blank, and each
		// name is then added only if non-empty.
		if(anyReferences())
		{
			sb.append(" REFERENCING ");
			if(!getRefOldRow().equals(""))
				sb.append(" OLD AS " + getRefOldRow() + " ");

			if(!getRefNewRow().equals(""))
				sb.append(" NEW AS " + getRefNewRow() + " ");

			if(!getRefOldTable().equals(""))
				sb.append(" OLD_TABLE AS " + getRefOldTable() + " ");

			if(!getRefNewTable().equals(""))
				sb.append(" NEW_TABLE AS " + getRefNewTable() + " ");
		}

		if (getGranularity().trim().equals("R"))
			sb.append(" FOR EACH ROW ");
		else
			sb.append(" FOR EACH STATEMENT ");
		sb.append(" MODE DB2SQL ");
		sb.append(getActionText());

		String strStmtCreateTrigger = sb.toString();
		t.x();
		return strStmtCreateTrigger;
	}

	/**
	 * Concatenates the four trimmed names; an empty result means there is no REFERENCING clause,
	 * so a blank-only name counts as absent here.
	 */
	private boolean anyReferences() {
		CommonTrace t = new NavTrace(this, "anyReferences()");
		String results = getRefOldRow().trim() + getRefNewRow().trim() +
		getRefOldTable().trim() + getRefNewTable().trim();

		if(results.equals(""))
		{
			t.x();
			return false;
		}
		t.x();
		return true;
	}

	/**
	 * Containers use the inherited icon; otherwise the icon index and prefiltered state choose a
	 * common icon, and index 2 and any other index share the same icon.
	 */
	public Icon getIcon(int state)
	{
		if (this.isContainer())
			return super.getIcon(state);

		Icon returnIcon;

		switch (getCurrentIconIndex())
		{
			case  0:
				if (isPrefiltered())
					returnIcon = DB2UDBObjectUI.loadCommonIcon(28);
				else
					returnIcon = DB2UDBObjectUI.loadCommonIcon(27);
				break;
			case  1:
				if (isPrefiltered())
					returnIcon = DB2UDBObjectUI.loadCommonIcon(30);
				else
					returnIcon = DB2UDBObjectUI.loadCommonIcon(29);
				break;
			case  2:
				returnIcon = DB2UDBObjectUI.loadIcon(102);
				break;
			default:
				returnIcon = DB2UDBObjectUI.loadIcon(102);
		} //end switch
		return returnIcon;
	}

	/**
	 * Triggers have no children in the tree.
	 */
	public boolean isLeaf()
	{
		return true;
	}

	public ContainerColumn[] getDetailColumns()
	{
		return getCatalogColumns(null, null);
	}

	/**
	 * Fills slots 0 to 3, so data must hold at least four elements; slot 0 is the object itself,
	 * matching the NavObject-typed first catalog column.
	 */
	public void getDisplayData(Object[] data)
	{
		data[0] = (this);
		data[1] = (getTriggerSchemaName());
		data[2] = (getTableSchemaName());
		data[3] = (getTableName());
	}

	public String getObjectType()
	{
		return "Triggers";
	}

	public String[] getRelatedObjectTypes()
	{
		return objectTypes;
	}

	public String[] getRelatedObjectKeys()
	{
		String[] strReturn =
		{
				NavStringPool.get(2),
				NavStringPool.get(113),
				NavStringPool.get(117),
				NavStringPool.get(416)
		};
		return strReturn;
	}

	public String getNameForInfoArea()
	{
		return getFullName();
	}

	public String getShowRelatedTypeForInfoArea()
	{
		return NavStringPool.get(350);
	}

	/**
	 * Lists the objects related to this trigger under the folder registered for key. Without a
	 * database it returns a Context carrying UNDEFINED_OBJECT; without a folder it returns the
	 * Context untouched. Otherwise the folder builds its list SQL with this trigger as the lock
	 * object and fills objects through getChildren.
	 */
	public Context getRelatedObjects(String type, String key, Vector objects, Retryable retry)
	{
		CommonTrace t = new NavTrace(this, "getRelatedObjects()");
		Context cntxt = new Context();
		if (retry != null)
			cntxt.setRetryable(retry);

		//make sure there's a database
		if (getDatabase() == null)
		{
			Vector vErrors = new Vector();
			vErrors.addElement(CMDef.UNDEFINED_OBJECT);
			cntxt.setMessageText(vErrors);
			t.x();
			return cntxt;
		}

		Connection con = getDatabase().getConnection(cntxt);

		ShowRelatedTargetInterface showRelatedTargetInterface;
		showRelatedTargetInterface =
		(ShowRelatedTargetInterface) database.getFolder(key);

		if (showRelatedTargetInterface == null)
		{
			//no folder for this key
			t.x();
			return cntxt;
		}

		String strSql =
		showRelatedTargetInterface.buildListSQL(
				DB2UDBDictionary.kStrings[50],
				this, null);

		cntxt.setSQL(strSql);

		showRelatedTargetInterface.getChildren(cntxt, objects);

		getDatabase().freeConnection(con);
		t.x();
		return cntxt;
	}

	/**
	 * The instance form always asks for the list statement, never the count.
	 */
	public String buildListSQL(
			String delimiter,
			Object lockObject,
			NavFilterCriteria filter)
	{
		return buildListSQL(false, delimiter, lockObject, filter);
	}

	/**
	 * Builds the list query, or the count query when countOnly is set. With no lock object every
	 * SYSCAT.TRIGGERS row with TYPE 'T' qualifies; for a Table, View, Alias or Function the query
	 * joins SYSCAT.TRIGDEP and matches BNAME, BSCHEMA and a BTYPE of T, V, A or F, using the
	 * function's specific name. Names are wrapped in delimiter after escapeLiteral doubles it
	 * inside them.
	 */
	public static String buildListSQL(
			boolean countOnly,
			String delimiter,
			Object lockObject,
			NavFilterCriteria filter)
	{
		CommonTrace t = new NavTrace("Trigger", "buildListSQL()");
		StringBuffer sb = new StringBuffer();
		String strSelectPart = "DISTINCT A.TABSCHEMA, A.TABNAME, A.TRIGSCHEMA, A.TRIGNAME, A.REMARKS";
		String strFromPart = null;
		String strWhereForObjectPart = null;
		String strCountFromPart = null;
		String strCountWhereForObjectPart = null;
		String strListSQLStmt = null;
		String strCountSQLStmt = null;
		String strNonSQLFilter = null;

		String strSQL = null;
		if (filter != null)
		{
			strSQL = filter.getSQLPart();
		}

		if (lockObject == null) //no lock object: list all triggers
		{
			strCountFromPart = "SYSCAT.TRIGGERS A";
			strFromPart = strCountFromPart;
			strCountWhereForObjectPart = "A.TYPE='T'";
			strWhereForObjectPart = strCountWhereForObjectPart;
		}
		else //get Triggers on this object
		{
			if (lockObject instanceof Table)
			{
				//Tables may have triggers
				strCountFromPart = "SYSCAT.TRIGGERS A, SYSCAT.TRIGDEP B";
				strFromPart = strCountFromPart;
				sb.setLength(0);
				//Save and reset the string builder for this use
				sb.append("B.BNAME=");
				sb.append(delimiter);
				sb.append(escapeLiteral(((NavObject) lockObject).getName(), delimiter));
				sb.append(delimiter);
				sb.append(" AND B.BSCHEMA=");
				sb.append(delimiter);
				sb.append(escapeLiteral(((Table) lockObject).getSchemaName(), delimiter));
				sb.append(delimiter);
				sb.append(" AND B.BTYPE=");
				sb.append(delimiter);
				sb.append("T");
				sb.append(delimiter);
				sb.append(" AND A.TRIGNAME=B.TRIGNAME");
				sb.append(" AND A.TRIGSCHEMA=B.TRIGSCHEMA");
				strCountWhereForObjectPart = sb.toString();
				strWhereForObjectPart = strCountWhereForObjectPart;
			}
			else
				if (lockObject instanceof View)
				{
					//Views may have triggers
					strCountFromPart = "SYSCAT.TRIGGERS A, SYSCAT.TRIGDEP B";
					strFromPart = strCountFromPart;
					sb.setLength(0);
					//Save and reset the string builder for this use
					sb.append("B.BNAME=");
					sb.append(delimiter);
					sb.append(escapeLiteral(((NavObject) lockObject).getName(), delimiter));
					sb.append(delimiter);
					sb.append(" AND B.BSCHEMA=");
					sb.append(delimiter);
					sb.append(escapeLiteral(((View) lockObject).getSchemaName(), delimiter));
					sb.append(delimiter);
					sb.append(" AND B.BTYPE=");
					sb.append(delimiter);
					sb.append("V");
					sb.append(delimiter);
					sb.append(" AND A.TRIGNAME=B.TRIGNAME");
					sb.append(" AND A.TRIGSCHEMA=B.TRIGSCHEMA");
					strCountWhereForObjectPart = sb.toString();
					strWhereForObjectPart = strCountWhereForObjectPart;
				}
				else
					if (lockObject instanceof Alias)
					{
						//Aliases may have triggers
						strCountFromPart = "SYSCAT.TRIGGERS A, SYSCAT.TRIGDEP B";
						strFromPart = strCountFromPart;
						sb.setLength(0);
						//Save and reset the string builder for this use
						sb.append("B.BNAME=");
						sb.append(delimiter);
						sb.append(escapeLiteral(((NavObject) lockObject).getName(), delimiter));
						sb.append(delimiter);
						sb.append(" AND B.BSCHEMA=");
						sb.append(delimiter);
						sb.append(escapeLiteral(((Alias) lockObject).getSchemaName(), delimiter));
						sb.append(delimiter);
						// restrict to aliases only
						sb.append(" AND B.BTYPE=");
						sb.append(delimiter);
						sb.append("A");
						sb.append(delimiter);
						sb.append(" AND A.TRIGNAME=B.TRIGNAME");
						sb.append(" AND A.TRIGSCHEMA=B.TRIGSCHEMA");
						strCountWhereForObjectPart = sb.toString();
						strWhereForObjectPart = strCountWhereForObjectPart;
					}
					else
						if (lockObject instanceof Function)
						{
							//Functions may have triggers
							strCountFromPart = "SYSCAT.TRIGGERS A, SYSCAT.TRIGDEP B";
							strFromPart = strCountFromPart;
							sb.setLength(0);
							//Save and reset the string builder for this use
							sb.append("B.BNAME=");
							sb.append(delimiter);
							sb.append(escapeLiteral(((Function) lockObject).getSpecificName(), delimiter));
							sb.append(delimiter);
							sb.append(" AND B.BSCHEMA=");
							sb.append(delimiter);
							sb.append(escapeLiteral(((Function) lockObject).getSchemaName(), delimiter));
							sb.append(delimiter);
							sb.append(" AND B.BTYPE=");
							sb.append(delimiter);
							sb.append("F");
							sb.append(delimiter);
							sb.append(" AND A.TRIGNAME=B.TRIGNAME");
							sb.append(" AND A.TRIGSCHEMA=B.TRIGSCHEMA");
							strCountWhereForObjectPart = sb.toString();
							strWhereForObjectPart = strCountWhereForObjectPart;
						}
		}

		//now ready to build select statement
		if (strWhereForObjectPart != null)
		{
			strWhereForObjectPart = "(" + strWhereForObjectPart + ")";
		}

		if (strCountWhereForObjectPart != null)
		{
			strCountWhereForObjectPart = "(" + strCountWhereForObjectPart + ")";
		}

		if (strSQL != null)
		{
			strSQL = "(" + strSQL + ")";
		}

		//get list SQL Stmt
		if (strListSQLStmt == null)
		{
			if (strWhereForObjectPart == null && strSQL == null)
			{
				strListSQLStmt =
					"SELECT "
					+ strSelectPart
					+ " FROM "
					+ strFromPart
					+ " FOR FETCH ONLY";

			}
			else if (strWhereForObjectPart == null && strSQL != null)
			{
				strListSQLStmt =
					"SELECT "
					+ strSelectPart
					+ " FROM "
					+ strFromPart
					+ " WHERE "
					+ strSQL
					+ " FOR FETCH ONLY";
			}
			else if (strWhereForObjectPart != null && strSQL == null)
			{
				strListSQLStmt =
					"SELECT "
					+ strSelectPart
					+ " FROM "
					+ strFromPart
					+ " WHERE "
					+ strWhereForObjectPart
					+ " FOR FETCH ONLY";
			}
			else if (strWhereForObjectPart != null && strSQL != null)
			{
				strListSQLStmt =
					"SELECT "
					+ strSelectPart
					+ " FROM "
					+ strFromPart
					+ " WHERE "
					+ strWhereForObjectPart
					+ " AND "
					+ strSQL
					+ " FOR FETCH ONLY";
			}
		}

		if ((strListSQLStmt != null) && (strNonSQLFilter != null))
			strListSQLStmt = strNonSQLFilter + strListSQLStmt;

		// The count statement uses the same FROM and WHERE parts but counts rows with COUNT(*) and
		// omits DISTINCT and FOR FETCH ONLY.
		if (strCountSQLStmt == null)
		{
			if (strCountWhereForObjectPart == null && strSQL == null)
			{
				strCountSQLStmt = "SELECT COUNT(*) FROM " + strCountFromPart;
			}
			else if (strCountWhereForObjectPart == null && strSQL != null)
			{
				strCountSQLStmt =
					"SELECT COUNT(*) FROM "
					+ strCountFromPart
					+ " WHERE "
					+ strSQL;
			}
			else if (strCountWhereForObjectPart != null && strSQL == null)
			{
				strCountSQLStmt =
					"SELECT COUNT(*) FROM "
					+ strCountFromPart
					+ " WHERE "
					+ strCountWhereForObjectPart;
			}
			else if (strCountWhereForObjectPart != null && strSQL != null)
			{
				strCountSQLStmt =
					"SELECT COUNT(*) FROM "
					+ strCountFromPart
					+ " WHERE "
					+ strCountWhereForObjectPart
					+ " AND "
					+ strSQL;
			}
		}

		if ((strCountSQLStmt != null) && (strNonSQLFilter != null))
			strCountSQLStmt = strNonSQLFilter + strCountSQLStmt;

		if (countOnly)
		{
			t.write(strCountSQLStmt);
			t.x();
			return strCountSQLStmt;
		}
		else
		{
			t.write(strListSQLStmt);
			t.x();
			return strListSQLStmt;
		}
	}
	
	/**
	 * One row pairing a display label with the fully qualified class name.
	 */
	public String[][] getSQLObjectTypes()
	{
		String[][] strReturn = new String[1][2];

		strReturn[0][0] = NavStringPool.get(113);
		strReturn[0][1] = "calbefen.Trigger";

		return strReturn;
	}

	/**
	 * Takes column 0, the label, from each row of getSQLObjectTypes.
	 */
	public String[] getFindObjectTypes()
	{
		String[][] source = getSQLObjectTypes();
		String[] strReturn = new String[source.length];

		for (int i = 0; i < strReturn.length; i++)
		{
			strReturn[i] = source[i][0];
		}
		return strReturn;
	}

	public String[][] getNonSQLObjectTypes()
	{
		return null;
	}

	/**
	 * Cached Class objects, looked up on the first getCatalogColumns call and reused afterwards.
	 */
	static Class navObjectClass;
	static Class stringClass;
	
	/**
	 * @see LocateInterface#getCatalogColumns()
	 */
	public ContainerColumn[] getCatalogColumns(FilterInterface filter,String featureID)
	{
		// Four locate columns; the first is typed as NavObject and the others as String, and their
		// catalog column names match the ones getOrderClause and buildListSQL use.
		NavCatalogColumn ncc1 =
			new NavCatalogColumn(
					NavStringPool.get(268),
					navObjectClass != null ? navObjectClass : (navObjectClass = classForName("navigator.NavObject")),
							"TRIGNAME");

		NavCatalogColumn ncc2 =
			new NavCatalogColumn(
					NavStringPool.get(5) ,
					stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							"TRIGSCHEMA");

		NavCatalogColumn ncc3 =
			new NavCatalogColumn(
					NavStringPool.get(229),
					stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							"TABSCHEMA");

		NavCatalogColumn ncc4 =
			new NavCatalogColumn(
					NavStringPool.get(228),
					stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							"TABNAME");		

		NavCatalogColumn[] cc = { ncc1, ncc2, ncc3, ncc4 };

		return cc;
	}
	/**
	 * @see LocateInterface#getLocateObjectStateInterface()
	 */
	public LocateObjectStateInterface getLocateObjectStateInterface(Object scope,String featureID)
	{
		return null;
	}

	/**
	 * @see LocateInterface#getScope()
	 */
	public Object getScope()
	{
		return null;
	}
	/**
	 * @see LocateInterface#getDelimiter()
	 */
	public char getDelimiter()
	{
		// Catalog literals in this class are quoted with a single quote, the same character
		// obtainDetails escapes.
		return '\'';
	}

	/**
	 * @see LocateInterface#getEscCh()
	 */
	public char getEscCh()
	{
		return ' ';
	}

	public int getPluginObjectType()
	{
		return 15;
	}

	/**
	 * "database-schema.name" when the trigger schema is known, otherwise only the database's full
	 * name.
	 */
	public String getPluginObjectName()
	{
		if(!getTriggerSchemaName().equals(""))
			return database.getFullName() + "-" +getTriggerSchemaName() + "."+ getName();

		return database.getFullName();
	}
	
	/**
	 * Doubles every occurrence of delimiter inside value; a null value, a null delimiter or an
	 * empty delimiter returns value as it is. Example: "O'NEIL" with "'" finds the quote at 1,
	 * appends "O" and "''", then "NEIL", giving "O''NEIL".
	 */
	private static String escapeLiteral(String value, String delimiter)
	{
		if (value == null || delimiter == null || delimiter.length() == 0)
			return value;
		StringBuffer out = new StringBuffer();
		int from = 0;
		int idx;
		while ((idx = value.indexOf(delimiter, from)) >= 0)
		{
			out.append(value.substring(from, idx)).append(delimiter).append(delimiter);
			from = idx + delimiter.length();
		}
		out.append(value.substring(from));
		return out.toString();
	}

	/**
	 * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError, so the lazy lookups
	 * in getCatalogColumns need no try block.
	 */
	static Class classForName(String _class) {
		try{
			return Class.forName(_class);
		} catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
