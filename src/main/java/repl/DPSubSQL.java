/*
 * Holds one statement or CALL of a subscription set as a row of a container. It can be built empty
 * as the column prototype, from values typed in the dialog, or from a stored statement row whose
 * ACCEPT_SQLSTATES text is cut into five-character pieces. getColumns and getData present it as
 * three text columns: when it runs, the statement, and the accepted SQLSTATEs joined by commas.
 * setData ignores edits, so changes go only through the setters. The statement number stays zero
 * until it is set or read from a row.
 */
package repl;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Vector;

/**
 * One SQL statement or CALL of a subscription set, run by Apply before ("B") or after ("A") the
 * set is processed, or before it at the source server ("S"), with the SQLSTATEs that count as
 * success. It is a row of the container of DPSubSQLDialog and is written as a row of
 * ASN.IBMSNAP_SUBS_STMTS (DPSubStmtRow) by DPSubSet.
 */
public class DPSubSQL implements ObjectDataInterface
{
  /** Length of one SQLSTATE; ACCEPT_SQLSTATES holds them joined with no separator. */
  private static final int SQLSTATE_LENGTH = 5;

  private String iBeforeOrAfter;
  private String iSQLStmt;
  private short  iStmtNumber;
  private Vector iSQLStates;

  /**
   * An empty entry, the prototype a container asks for its columns.
   */
  public DPSubSQL()
  {
    // The prototype runs after the set ("A"), with an empty statement and no accepted states.
    this("A", "", new Vector());
  }

  /**
   * A new entry, numbered later (DPSubSQLDialog numbers the list on OK).
   *
   * @param beforeOrAfter "B", "A" or "S"
   * @param sqlStmt the statement or CALL
   * @param sqlStates the accepted SQLSTATEs, each a String of five characters
   */
  public DPSubSQL(String beforeOrAfter, String sqlStmt, Vector sqlStates)
  {
    iBeforeOrAfter = beforeOrAfter;
    iSQLStmt = sqlStmt;
    // A null list becomes an empty Vector, so getData and getSQLStates never see null.
    iSQLStates = (sqlStates != null) ? sqlStates : new Vector();
  }

  /**
   * The entry of a statement row read from ASN.IBMSNAP_SUBS_STMTS.
   */
  public DPSubSQL(DPSubStmtRow row)
  {
    iBeforeOrAfter = row.getBeforeOrAfter();
    iSQLStmt = row.getSQLStmt();
    iStmtNumber = row.getStmtNumber();
    iSQLStates = new Vector();
    // The null indicator is checked before the value is read, so a NULL column leaves the list
    // empty.
    String states = row.isAcceptSQLStatesNull() ? null : row.getAcceptSQLStates();
    if (states != null)
    {
      // For example "0200001000" gives "02000" and "01000". For a trimmed length of 12, the last
      // piece is the two remaining characters, because Math.min keeps substring from running past
      // the end.
      states = states.trim();
      for (int i = 0; i < states.length(); i += SQLSTATE_LENGTH)
        iSQLStates.addElement(states.substring(i, Math.min(i + SQLSTATE_LENGTH, states.length())));
    }
  }

  public String getBeforeOrAfter()
  {
    return iBeforeOrAfter;
  }

  public void setBeforeOrAfter(String value)
  {
    iBeforeOrAfter = value;
  }

  public String getSQLStmt()
  {
    return iSQLStmt;
  }

  public void setSQLStmt(String value)
  {
    iSQLStmt = value;
  }

  public short getStmtNumber()
  {
    return iStmtNumber;
  }

  public void setStmtNumber(short value)
  {
    iStmtNumber = value;
  }

  /** The accepted SQLSTATEs, Strings of five characters. */
  public Vector getSQLStates()
  {
    return iSQLStates;
  }

  /**
   * Columns in the order of the Add dialog: when it runs, the statement, the accepted SQLSTATEs.
   */
  public ContainerColumn[] getColumns(Object context)
  {
    return new ContainerColumn[]
    {
      new ContainerColumn(ReplStringPool.get(ReplStringPoolValues.REPLWhe), String.class),
      new ContainerColumn(ReplStringPool.get(ReplStringPoolValues.REPLSqlStaOrSto), String.class),
      new ContainerColumn(ReplStringPool.get(ReplStringPoolValues.REPLAccSqlVal), String.class)
    };
  }

  public void getData(Object[] data, Object context)
  {
    // Any other value, null included, is shown as after.
    if ("B".equals(iBeforeOrAfter))
      data[0] = ReplStringPool.get(ReplStringPoolValues.REPLBef);
    else if ("S".equals(iBeforeOrAfter))
      data[0] = ReplStringPool.get(ReplStringPoolValues.REPLBefSrc);
    else
      data[0] = ReplStringPool.get(ReplStringPoolValues.REPLAft);
    data[1] = iSQLStmt;
    StringBuffer states = new StringBuffer();
    for (int i = 0; i < iSQLStates.size(); i++)
    {
      // For example, the states {"02000","01000"} show as "02000, 01000"; an empty list shows as
      // empty text.
      if (i > 0)
        states.append(", ");
      states.append(iSQLStates.elementAt(i));
    }
    data[2] = states.toString();
  }

  /**
   * Edits made in the container are not taken, and the row keeps its values.
   */
  public void setData(Object data, int column)
  {
  }

  /**
   * The row offers no actions of its own.
   */
  public ObjectAction[] getActions()
  {
    return null;
  }

  public String getFullName()
  {
    return iSQLStmt;
  }
}
