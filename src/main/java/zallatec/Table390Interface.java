package zallatec;

import java.util.Vector;

/**
 * Interface to deal with common methods of partitioned and simple DB2 tables in OS390.
 */


public interface Table390Interface
{
  /**
  * get the display name for the table
  * @return display name string 
  */
  public String getFullName();
  
  
  /**
  * get the numeric information about the DB2 version
  * @return the database version as a number
  */
  public int getDatabaseVersionInt();
  
  
  /**
  * get the DB2 Release as a String.
  * @return the database version string
  */
  public String getDatabaseVersion();
  
  
  /**
  * get the DB2 family specific delimiter string.
  * @return the delimiter string
  */
  public String getSubsystemDelimCh();
  
  
  /**
  * get the display name for column heading in information area (only name). 
  * (required for ColumnListTable operation).
  * @return display name string 
  */
  public String getNameForInfoArea();
  
  /**
  * determine if this is a partitioned or regular table.
  * @return true if this is a partitioned table definition, false otherwise.
  */
  public boolean isTableInPartTbsp();
  
  /**
  * get a Vector of all columns that can be used for this table
  * @return a vector with all columns 
  */
  public Vector getTableColumns();
  
  /**
  * get the tablespace name of this table
  * @return the tablespace name
  */
  public String getTbspName();
  
  /**
  * get the table name
  * @return the table name
  */
  public String getTableName();
  
  /**
  * get the database name of this table
  * @return the database name
  */
  public String getDatabaseName();
  
  /**
  * get the subsystem name of this table
  * @return the subsystem name
  */
  public String getSubsystemName();
  
  /**
  * get the auth id as string for users that hold the right to update the table
  * @return the table authorization id
  */
  public String getTableAuthID();  
  
  

} //Table390Interface
