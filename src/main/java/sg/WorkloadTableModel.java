/*
 * Holds the statements of one named workload from the ADVISE_WORKLOAD table in a read-only
 * five-column Swing table and writes the edited list back. executeQuery replaces the rows with
 * those stored under a workload name, and the add and remove methods change only the in-memory
 * list. updateTable stores the current rows under a workload name, deleting the rows of the
 * previous name first. The public table and column name constants are also used by
 * WorkloadSnapshotTableModel to build its query. Text that goes inside quoted SQL literals passes
 * through doubleSingleQuotes.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DDLExecute;
import common.SQLExecute;

import calbefen.Database;
import calbefen.SgStringPool;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class WorkloadTableModel extends AbstractTableModel
{

  /**
   * Each element is a Vector from makeItem: 0 statement text, 1 tag, 2 Integer frequency, 3 Double
   * cost before, 4 Double cost after. updateTable and the cost totals cast by these positions.
   */
  Vector rows = new Vector();

  static final String[] columnNames = {
                                        SgStringPool.get(713), /* SQL  */
                                        SgStringPool.get(714),
                                        SgStringPool.get(715), /* frequency */
                                        SgStringPool.get(742), /* cost before */
                                        SgStringPool.get(743)  /* cost after */
                                       };



  public static final String  adviseWorloadTableName = new String("ADVISE_WORKLOAD");
  public static final String  statement_text_col     = new String("STATEMENT_TEXT");
  public static final String  statement_name_col     = new String("STATEMENT_TAG");
  public static final String  frequency_col          = new String("FREQUENCY");
  public static final String  workload_name_col      = new String("WORKLOAD_NAME");
  public static final String  cost_before_col        = new String("COST_BEFORE");
  public static final String  cost_after_col         = new String("COST_AFTER");

   public void executeQuery(Database db, String workloadName) {
     CommonTrace trace = new CommonTrace(this, "executeQuery()");

     Context context = new Context(null);
     Connection con = db.getConnection(context);
     if ( context.getException() != null ) {
         CommonTrace.write(trace, context.getException());
         return;
      }

     // Values are concatenated into the statement text, and each single quote in the workload name
     // is doubled so the name stays inside the quoted literal.
     context.setSQL("SELECT " + statement_text_col +
                    ", " + statement_name_col +
                    ", " + frequency_col +
                    ", " + cost_before_col +
                    ", " + cost_after_col +
                    " FROM " + adviseWorloadTableName +
                    " WHERE " + workload_name_col +
                    "=" + "'" + (workloadName == null ? null : doubleSingleQuotes(workloadName)) + "'");

     new SQLExecute(context).run();

      if ( context.getException() != null ) {
          CommonTrace.write(trace, context.getException());
          db.freeConnection(con);
          return;
      }

      ResultSet rs = context.getResultSet();

      try {
          // The vector is assigned before reading, so a failing read leaves only the rows read so
          // far and sends no change event.
          rows = new Vector();
          while (rs.next () ) {
              // Both text values are trimmed before they are stored.
              Vector item = makeItem( (rs.getString(statement_text_col)).trim()
                                 , rs.getString(statement_name_col).trim() // pk
                                 , rs.getInt(frequency_col)
                                 , rs.getDouble(cost_before_col)
                                 , rs.getDouble(cost_after_col) );
              rows.addElement(item);
          }
          rs.close();
          context.getStatement().close();
          fireTableChanged(null);        // Tell the listeners a new table has arrived.
       } catch (SQLException e) {
          db.freeConnection(con);
          return;
       }
       db.freeConnection(con);
    }

  public void updateTable(Database db, String old_workloadName, String workloadName) {
    CommonTrace trace = new CommonTrace(this, "updateTable()");

    Context contextU = new Context(null);
    Connection con = db.getConnection(contextU);
    if ( contextU.getException() != null ) {
         CommonTrace.write(trace, contextU.getException());
         return;
    }

    Vector updSQL = new Vector();

    // When no old name is given, no DELETE is queued, so rows already stored under workloadName
    // are not removed before the inserts.
    if ( old_workloadName != null && old_workloadName.length() > 0) {
      // first, delete all rows of old Workload
      updSQL.addElement(new String( "DELETE " +
                         "FROM " + adviseWorloadTableName +
                         " WHERE " + workload_name_col +
                         "=" + "'" + doubleSingleQuotes(old_workloadName) + "'"
                         ));
    }

    // then, insert all rows from gui
    for ( int i=0; i<getRowCount(); i++) {
          // Values are given by position in this order: workload name, the row index i as a
          // sequence number, text, tag, frequency, then the constants 1.0, 1.0, 0.0 and 0.0. For
          // three rows the indexes written are 0, 1 and 2. The in-memory costs are not written.
          updSQL.addElement(new String(
                            "INSERT " +
                            "INTO " + doubleSingleQuotes(adviseWorloadTableName) +
                            " VALUES (" +
                            "'" + doubleSingleQuotes(workloadName) + "'" + "," +
                            i  + "," +
                            "'" + doubleSingleQuotes(getValueAt(i, 0).toString()) + "'" + "," +
                            "'" + doubleSingleQuotes(getValueAt(i, 1).toString()) + "'" + "," +
                            ((Integer)(getValueAt(i, 2))).intValue() +  "," +
                            " 1.0,"+
                            " 1.0,"+
                            " 0.0," +
                            " 0.0" +
                            ")" ));
    }

    // The DELETE and the INSERTs go to DDLExecute as one list in the order they were queued. A
    // failure is traced, and the statement and connection are released either way.
    contextU.setSQL(updSQL);
    new DDLExecute(contextU).run();

    if ( contextU.getException() != null ) {
          CommonTrace.write(trace, contextU.getException());
    }
    try {
      contextU.getStatement().close();
    }  catch (SQLException e) {}

    db.freeConnection(con);

    CommonTrace.exit(trace, 0);
  }


  /**
   * Costs default to 0, so rows added through this overload add nothing to the cost totals.
   */
  public static Vector makeItem(String stmt, String name, int freq) {
    return makeItem(stmt, name, freq, 0, 0);
  }

  public static Vector makeItem(String stmt, String name, int freq, double cost_before, double cost_after) {
    Vector item = new Vector();
    item.addElement(new String(stmt));
    item.addElement(new String(name));
    item.addElement(new Integer(freq));
    item.addElement(new Double(cost_before));
    item.addElement(new Double(cost_after));
    return item;
  }

  public void addItem(Vector item) {
    rows.addElement(item);
    fireTableChanged(null);
  }

  public void addItem(String stmt, String name, int freq) {
    addItem(makeItem(stmt, name, freq));
    fireTableChanged(null);
  }

  public void itemUpdated() {
    fireTableChanged(null);
  }

   public void removeItem(int index) {
    rows.removeElementAt(index);
    fireTableChanged(null);
  }

  public Vector getItem(int index) {
    return (Vector) rows.elementAt(index);
  }

  /**
   * Doubles every single quote so the text can sit inside an SQL string literal. The scan runs
   * from the last quote leftward and inserts into a copy at idx+1. Each insertion lands to the
   * right of every position still to be visited, so indexes found in the unchanged input still
   * match the buffer. Example: a'b'c finds 3 and becomes a'b''c, then finds 1 and becomes a''b''c.
   * The idx > 0 test ends the loop once a quote at position 0 has been doubled.
   */
  public String doubleSingleQuotes (String in) {
    char letter = "'".charAt(0);
    StringBuffer overflow = new StringBuffer(in);

    int numQuotes = 0;

    int idx = in.lastIndexOf(letter);
    while (idx != -1) {                 /* there is a ' */
       overflow.insert(idx + 1, letter);        /*   so double it */
       numQuotes += 1;                          /*   count how many */
       if (idx > 0) {                           /*   move to the left */
         idx = in.lastIndexOf(letter, idx - 1); /*     more work to do */
       }
       else { idx = -1; }                       /*     done with this */
    } // while idx for first letter
    return overflow.toString();
  } // method doubleSingleQuotes

  /**
   * Sums column 3 over all rows; with no rows the result is 0.0.
   */
  public Double getTotalCostBefore() {
    double total = 0.0;
    for (int i=0; i<getRowCount(); i++) {
      total = total +  ((Double)getValueAt(i,3)).doubleValue();
    }
    return new Double(total);
  }

  /**
   * Works like getTotalCostBefore but sums column 4.
   */
  public Double getTotalCostAfter()  {
    double total = 0.0;
    for (int i=0; i<getRowCount(); i++) {
      total = total +  ((Double)getValueAt(i,4)).doubleValue();
    }
    return new Double(total);
  }

  public String getColumnName(int col) {
    if (columnNames[col] != null)
      return columnNames[col];
    return "";
  }

  /**
   * Reads row 0, so the table must hold at least one row when this is called.
   */
  public Class getColumnClass(int col) { return getValueAt(0, col).getClass(); }
  /**
   * No cell can be edited, so rows change only through the query, add and remove methods.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex)  { return false; }
  public int getColumnCount()   { return columnNames.length; }
  public int getRowCount() { return rows.size(); }
  public Object getValueAt(int row, int col)  {
     return ((Vector) rows.elementAt(row)).elementAt(col);
  }


  /**
   * Empties and drops the row list before the superclass finalizer runs, and ignores any Throwable
   * it throws.
   */
  public void finalize() {
     rows.removeAllElements();
    rows = null;
    try{
      super.finalize();
    } catch (Throwable e) {}
  }

}
