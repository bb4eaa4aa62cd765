/*
 * Stand-in for the outside library class com.ibm.sqlassist.common.SQLAssistOptionsObject, written
 * from the program's callers (sched.SQLAssistLaunchPanel, db2_390.SQLAssistDialog): the settings
 * that decide which statements and pages the SQL assistant offers.
 */
package com.ibm.sqlassist.common;

public class SQLAssistOptionsObject
{
	boolean enableInsert = true;
	boolean enableUpdate = true;
	boolean enableDelete = true;
	boolean schemaQualifiedNames = true;
	boolean supportSchema = true;
	boolean displayLogonTab = true;
	boolean displayFinishTab = true;
	boolean forceLogon;
	boolean supportRefreshTableList;

	/** Whether INSERT statements can be built. */
	public void setEnableInsert(boolean b)
	{
		enableInsert = b;
	}

	/** Whether UPDATE statements can be built. */
	public void setEnableUpdate(boolean b)
	{
		enableUpdate = b;
	}

	/** Whether DELETE statements can be built. */
	public void setEnableDelete(boolean b)
	{
		enableDelete = b;
	}

	/** Whether table names in the statement carry their schema. */
	public void setSchemaQualifiedNames(boolean b)
	{
		schemaQualifiedNames = b;
	}

	/** Whether tables are listed by schema, with a schema to choose. */
	public void setSupportSchema(boolean b)
	{
		supportSchema = b;
	}

	/** Whether the logon page is shown. */
	public void setDisplayLogonTab(boolean b)
	{
		displayLogonTab = b;
	}

	/** Whether the page showing the finished statement is shown. */
	public void setDisplayFinishTab(boolean b)
	{
		displayFinishTab = b;
	}

	/** Whether the other pages stay disabled until the logon page has connected. */
	public void setForceLogon(boolean b)
	{
		forceLogon = b;
	}

	/** Whether the table page has a button that reads the table list again. */
	public void setSupportRefreshTableList(boolean b)
	{
		supportRefreshTableList = b;
	}
}
