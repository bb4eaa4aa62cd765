/*
 * Loads the statements stored under the workload name GET SNAPSHOT in the ADVISE_WORKLOAD table
 * and shows them as a three-column Swing table of a selection flag, the statement text and the
 * frequency. getDataFromTable takes the table and column names from WorkloadTableModel. It
 * replaces the rows vector with one makeItem vector per result row and then notifies listeners.
 * Every cell accessor indexes into that same vector of vectors, so column positions follow the
 * order in which makeItem adds elements.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.SQLExecute;

import calbefen.Database;
import calbefen.SgStringPool;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import navigator.NavStringPool;

public class WorkloadSnapshotTableModel extends AbstractTableModel
{

  Connection connection;
  Statement  statement;
  ResultSet  resultSet;
  Class[] columnTpyes = new Class[0 ];
  /**
   * Each element is a Vector built by makeItem: index 0 is a Boolean flag, 1 the statement String
   * and 2 the Integer frequency.
   */
  Vector rows = new Vector();
  static final String[] columnNames = { NavStringPool.get(44), // Select
                                         SgStringPool.get(713), // stmt
                                         SgStringPool.get(715) // frequency
  };

  public String toString() {
    return SgStringPool.get(732);
  }

  public WorkloadSnapshotTableModel () {}


    public void getDataFromTable(Database db) {
    CommonTrace trace = new CommonTrace(this, "getDataFromTable()");

    // If the table does not exist, nothing is queried and the current rows are left as they were.
    if ( db.doesTableExist("ADVISE_WORKLOAD") ){
      Context context = new Context(null);
      Connection con = db.getConnection(context);
      if ( context.getException() != null ) {
        CommonTrace.write(trace, context.getException());
        return;
      }

      context.setSQL("SELECT " + WorkloadTableModel.statement_text_col +
                     ", " + WorkloadTableModel.frequency_col +
                     " FROM " + WorkloadTableModel.adviseWorloadTableName +
                     " WHERE " + WorkloadTableModel.workload_name_col +
                     "=" + "'" + "GET SNAPSHOT" + "'");

      new SQLExecute(context).run();

      if ( context.getException() != null ) {
          CommonTrace.write(trace, context.getException());
          db.freeConnection(con);
          return;
      }

      ResultSet rs = context.getResultSet();

      try {
        // The fresh vector is assigned before reading. If an SQLException occurs partway, rows
        // holds only the items read so far and no change event is sent.
        rows = new Vector();
        while (rs.next () ) {
           // Every loaded statement starts unselected, and trim removes padding around the stored
           // text.
           Vector item = makeItem(false
                                 , ( rs.getString(WorkloadTableModel.statement_text_col)).trim()
                                 , ( rs.getInt(WorkloadTableModel.frequency_col))  );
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
  }

   public static Vector makeItem(boolean selected, String stmt, int freq) {
    Vector item = new Vector();
    item.addElement(new Boolean(selected));
    item.addElement(new String(stmt));
    item.addElement(new Integer(freq));
    return item;
  }

  public Vector getItem(int index) {
    return (Vector) rows.elementAt(index);
  }

  public String getColumnName(int col) {
    if (columnNames[col] != null)
      return columnNames[col];
    return "";
  }

  /**
   * The class is taken from the value in row 0, so at least one row must exist when a table asks
   * for it.
   */
  public Class getColumnClass(int col) { return getValueAt(0, col).getClass(); }
  public int getColumnCount()   { return columnNames.length; }
  public int getRowCount() { return rows.size(); }
  public Object getValueAt(int row, int col)  {
     return ((Vector) rows.elementAt(row)).elementAt(col);
  }

  /**
   * This is how the Boolean flag in column 0 changes. The row vector is modified in place and only
   * that cell is reported as updated.
   */
  public void setValueAt(Object value, int row, int col) {
    Vector thisRow = (Vector) rows.elementAt(row);
    thisRow.setElementAt(value, col);
    fireTableCellUpdated(row, col);
  }

 public void finalize() {
    connection = null;
    statement = null;
    resultSet = null;
    columnTpyes = null;
    rows.removeAllElements();
    rows = null;
    try{
      super.finalize();
    } catch (Throwable e) {}
  }

}
