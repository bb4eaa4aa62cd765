package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Parses the results from an SQL command to get the current
 * status of a database and any objects within the database.
 *
 * Vectors of object statuses are maintained. Each differs by type of objects
 * (databases, tablespaces, indexspaces).
 *
 * The database status is obtained by parsing a message (DSNT362I).
 * The LastMessage field indicates the last message seen in the output.
 * When this is a message (DSNT397I) which contains the header for a listing
 * of database objects, object status can be accumulated.
 *
 * This class is used to pass output from a database object or collection to a
 * menu/viewer object.
 */

public class DatabaseStatus
{
  /**
   * Type values are bit flags tested with &, so DB, TS and IX combine; ALL is 1+2+4 = 7. ALL_DB
   * (8) is a separate mode that parseOutput compares with ==, not a combination.
   */
  public static final int DB        = 1;
  public static final int TS        = 2;
  public static final int IX        = 4;
  public static final int ALL       = DB + TS + IX;
  public static final int ALL_DB    = 8;

  /**
   * Each vector holds DBObjectStatus entries. The getters return these same vectors, so callers
   * see later additions.
   */
  private Vector DBStatus;
  private Vector TSStatus;
  private Vector IXStatus;
  int type;
  String LastMessage;
  String status;
  /**
   * Set once the wanted part of the output has been read; populate stops reading rows after that.
   */
  boolean finished;

  DatabaseStatus(int type)
  {
    this.type = type;
    DBStatus = new Vector();
    TSStatus = new Vector();
    IXStatus = new Vector();
    LastMessage = "";
    status = "";
    finished = false;
  }

  public String getStatus()
  {
    return status;
  }

  public int getType()
  {
    return type;
  }

  public Vector getDBStatus()
  {
    return DBStatus;
  }

  public Vector getTSStatus()
  {
    return TSStatus;
  }

  public Vector getIXStatus()
  {
    return IXStatus;
  }

  /** 
   * Parse through output from SQL command.
   *
   * Process lines until parsing is finished.
   * For each line of output, call parseOutput which will determine
   * the line's content and update the vectors accordingly.
   */
  public void populate(Context context)
  {
    CommonTrace t = new NavTrace(this, "populate");

    ResultSet rs = context.getResultSet();

    try
    {
      // next() runs before finished is checked, so once parsing is done one more row is fetched
      // but not parsed.
      while (rs.next()
	     && !finished)
      {
	// Column 2 carries the text of one line of command output.
	parseOutput(rs.getString(2));
      }
      rs.close();
      (context.getStatement()).close();
      // Clearing the statement and result set leaves the context without closed handles for its
      // next use.
      context.setStatement(null);
      context.setResultSet(null);
    }
    catch (Exception e)
    {
      // The exception is kept in the context for the caller rather than rethrown; cleanup below
      // still runs.
      context.setException(e);
      try
      {
	// The result set is closed here only while the context still holds a statement.
	if(context.getStatement() != null)
	{
	  if(rs != null)
	  {
	    rs.close();
	  }
	  (context.getStatement()).close();
	}
	context.setStatement(null);
	context.setResultSet(null);
      }
      catch (SQLException se)
      {
	t.write( "SQLException=" + se.getErrorCode());
      }
    }
  }

  /**
   * Parses command output to update the status in the database 
   * and object vectors. This is done by looking at the current line of
   * output and the last message seen.
   */
  private void parseOutput(String line)
  {
    // Parse to see if status line.
    if (line.startsWith("DSNT362I"))
    {
      // For DB the first DSNT362I line is all that is needed, so parsing stops. For ALL_DB each
      // DSNT362I line adds one database entry with an empty second field. DSN9022I replaces
      // LastMessage, so later lines are no longer read as object lines.
      status=getParamValue(line, "STATUS");
      LastMessage = "DSNT362I";
      if (type == DB)
        finished = true;
      else // Get all databases and status
      {
        if (type == ALL_DB)
          DBStatus.addElement(new DBObjectStatus(getParamValue(line, "DATABASE"), "",status));
      }
    }
    else if (line.startsWith("DSNT397I"))
      LastMessage = "DSNT397I";
    else if (line.startsWith("DSN9022I"))
      LastMessage = "DSN9022I";
    else if (LastMessage.equals("DSNT397I")
	     && type != ALL_DB)
    {
      while (line.length() < 37)
        line += " ";
      // Parse for tablespace line of output
      if (line.substring(9,11).equals("TS")
	  && (type & TS) == TS)
      {
	// Object lines after the DSNT397I header are fixed-column: name in characters 0-7, type in
	// 9-10, a field in 15-17, status in 19-36. The first IX line seen when IX was not requested
	// ends parsing.
	TSStatus.addElement(new DBObjectStatus(line.substring(0,8).trim(),
					       line.substring(15,18).trim(),
					       line.substring(19,37).trim()));
      }
      else if (line.substring(9,11).equals("IX"))
        if ((type & IX) == IX)
          IXStatus.addElement(new DBObjectStatus(line.substring(0,8).trim(),
                                                 line.substring(15,18).trim(),
                                                 line.substring(19,37).trim()));
        else // Parsed the index part
          finished=true;
    }	
  }
  
  /**
   * Looks for a single parameter value on a line. The parameter name
   * is followed by an optional equal sign, spaces and then the value.
   * The value ends with a space, comma, or end of line. Light error
   * checking is done. For example, a parm name may match another word.
   * If the name is not found, an empty string is returned.
   */
  public String getParamValue(String s, String Parm) 
  {
    // Example: getParamValue("DSNT362I  DATABASE = DBX STATUS = RW\n", "DATABASE") skips " = " and
    // returns "DBX", stopping at the space.
    int pos = s.indexOf(Parm);
    if (pos > 0) 
    {
      // Name is followed by an equal sign and some blanks.
      // Posibly some other word which happens to end with
      // the parm name is in there. 
      s = s.substring(pos+Parm.length());

      pos=0;
      char ch=s.charAt(pos);
      while (ch == ' '
             || ch == '=')
        ch=s.charAt(++pos);
      // stPos is the first character after the blanks and equal signs.
      int stPos=pos;
      
      // Look for a space, comma, or end of line. This would end the value. 
      while (  pos < s.length()
               && (ch = s.charAt(pos)) != ' '
               && ch != ','
               && ch != '\n')
        pos++;
      return s.substring(stPos,pos);
    }
    else
      return "";
  }
}
