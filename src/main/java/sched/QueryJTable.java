/*
 * Shows the rows of a query in a Swing table, read over a JDBC connection the table holds itself,
 * and writes edits straight back to the database. setConnection opens the connection, setQuery
 * runs a statement, and displayQueryResult sets the columns and reads the first block of rows;
 * later blocks are read by stateChanged as the viewport nears the bottom. When every column comes
 * from one table, the inner model allows edits. UPDATE and DELETE find a row by its old values; a
 * new row is written with INSERT when the selection leaves it, on commit, or when auto commit is
 * turned on. Every SQL failure goes through fail, which keeps it in lastError, shows it and
 * returns -1.
 */
package sched;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.MessageDialog;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import navigator.NavTrace;

/**
 * The results table of the Command Center: the rows of a query, read over a JDBC connection of
 * its own to the database the commands are connected to. When the rows come from one table they
 * can be changed, added and deleted; each change is made in the database at once with a
 * statement of its own (UPDATE, INSERT or DELETE, the row found by its old values). With auto
 * commit off the changes wait for commit or rollback.
 * <p>
 * Rows are read in blocks of the result size option; the next block is read when the table is
 * scrolled to its end. A new row is written to the database when the selection leaves it, or on
 * commit.
 */
public class QueryJTable extends JTable implements ChangeListener
{
   private JFrame parentFrame;
   private DatabaseBeansInterface supportBean;

   /**
    * Opened by setConnection, closed by closeConnection, and used both for reading and for every
    * change.
    */
   private Connection connection;
   /**
    * The statement and its open result stay set only while more rows may come; fetchRows nulls
    * both once a block comes back short, and that stops stateChanged from reading.
    */
   private Statement statement;
   private ResultSet resultSet;
   /**
    * Kept so that rollback can run the same query again.
    */
   private String query;
   private boolean autoCommit = true;
   /**
    * Set by execute when a change runs with auto commit off; commit, rollback, setCommitOption and
    * closeConnection clear it.
    */
   private boolean changesOutstanding = false;
   /**
    * The error that reportError shows again.
    */
   private SQLException lastError;

   private QueryTableModel model = new QueryTableModel();
   /**
    * The viewport whose scrolling calls stateChanged; it is taken in addNotify and released in
    * cleanup.
    */
   private JViewport viewport;

   /**
    * @param parentFrame the window of the messages
    * @param supportBean gives the user id and password of the connection
    */
   public QueryJTable(JFrame parentFrame, DatabaseBeansInterface supportBean)
   {
      // The model is set only after super returns, because field initializers run after the
      // superclass constructor.
      super();
      this.parentFrame = parentFrame;
      this.supportBean = supportBean;
      setModel(model);
      setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
   }

   // ------------------------------------------------------------------ connection

   /**
    * Opens the connection of the table.
    *
    * @param url jdbc:db2:ALIAS or jdbc:db2://host:port/ALIAS
    * @return 0, or -1 when it cannot be opened (the error is shown)
    */
   public int setConnection(String url, boolean autoCommit)
   {
      CommonTrace trace = new NavTrace(this, "setConnection");
      int rc = 0;
      // Any earlier connection is closed first, which also rolls back its open changes and empties
      // the table.
      closeConnection();
      try
      {
         // URLs with a host and port load the network driver and all others load the local driver,
         // so DriverManager can match the URL.
         Class.forName(url.startsWith("jdbc:db2://") ? "COM.ibm.db2.jdbc.net.DB2Driver"
                                                     : "COM.ibm.db2.jdbc.app.DB2Driver");
         Properties info = new Properties();
         info.setProperty("user", supportBean.getUserID());
         info.setProperty("password", supportBean.getPassword());
         connection = DriverManager.getConnection(url, info);
         // Auto commit is set before the field, so a failure leaves the field at its old value.
         connection.setAutoCommit(autoCommit);
         this.autoCommit = autoCommit;
      }
      catch (SQLException e)
      {
         connection = null;
         rc = fail(e);
      }
      catch (ClassNotFoundException e)
      {
         connection = null;
         // A missing driver is reported as an SQLException, so the same message dialog shows it.
         rc = fail(new SQLException(e.toString(), "08001"));
      }
      trace.x(rc);
      return rc;
   }

   public Connection getConnection()
   {
      return connection;
   }

   /**
    * Closes the rows, their statement and the connection (its open changes are rolled back) and
    * empties the table.
    */
   public void closeConnection()
   {
      CommonTrace trace = new NavTrace(this, "closeConnection");
      closeResult();
      if (connection != null)
      {
         try
         {
            // With auto commit off, work that was not committed is rolled back before closing.
            // Errors are ignored, so the state below is always reset.
            if (!connection.getAutoCommit())
               connection.rollback();
            connection.close();
         }
         catch (SQLException e)
         {
         }
         connection = null;
      }
      changesOutstanding = false;
      model.clear();
      trace.x();
   }

   private void closeResult()
   {
      // The result set is closed before its statement. Both are nulled even when closing fails.
      try
      {
         if (resultSet != null)
            resultSet.close();
         if (statement != null)
            statement.close();
      }
      catch (SQLException e)
      {
      }
      resultSet = null;
      statement = null;
   }

   /**
    * Switches auto commit; turning it on writes the new rows and commits what is open.
    *
    * @return 0, or -1 when it cannot be switched (the error is shown)
    */
   public int setCommitOption(boolean autoCommit)
   {
      CommonTrace trace = new NavTrace(this, "setCommitOption");
      int rc = 0;
      if (connection != null)
      {
         try
         {
            // New rows are written while auto commit is still off, so the switch itself commits
            // them together with the open changes, as JDBC does when auto commit is turned on.
            if (autoCommit)
               writeNewRows();
            connection.setAutoCommit(autoCommit);
            changesOutstanding = false;
         }
         catch (SQLException e)
         {
            rc = fail(e);
         }
      }
      // The field follows the connection only when the switch worked, so after a failure it keeps
      // its old value.
      if (rc == 0)
         this.autoCommit = autoCommit;
      trace.x(rc);
      return rc;
   }

   public boolean isChangesOutstanding()
   {
      // New rows that are not yet written count as open changes in every commit mode.
      return changesOutstanding || model.hasNewRows();
   }

   /**
    * Writes the new rows and commits.
    *
    * @return 0, or -1 (the error is shown)
    */
   public int commit()
   {
      CommonTrace trace = new NavTrace(this, "commit");
      int rc = 0;
      try
      {
         // Ends a running edit first, so its value reaches the model through setValueAt, and new
         // rows hold it before they are written.
         stopEditing();
         writeNewRows();
         // With auto commit on, the writes above are already committed, so only the flag is
         // cleared.
         if (connection != null && !connection.getAutoCommit())
            connection.commit();
         changesOutstanding = false;
      }
      catch (SQLException e)
      {
         rc = fail(e);
      }
      trace.x(rc);
      return rc;
   }

   /**
    * Drops the new rows, rolls back and reads the rows again.
    *
    * @return 0, or -1 (the error is shown)
    */
   public int rollback()
   {
      CommonTrace trace = new NavTrace(this, "rollback");
      int rc = 0;
      try
      {
         // The edit is cancelled rather than stopped, so its value never reaches the database.
         if (isEditing())
            getCellEditor().cancelCellEditing();
         if (connection != null && !connection.getAutoCommit())
            connection.rollback();
         changesOutstanding = false;
         // New rows are not in the database, so they are dropped from the table; the query then
         // runs again so old rows show their rolled back values.
         model.dropNewRows();
         if (query != null && setQuery(query) == 0)
            displayQueryResult();
      }
      catch (SQLException e)
      {
         rc = fail(e);
      }
      trace.x(rc);
      return rc;
   }

   // ------------------------------------------------------------------ query

   /**
    * Runs a query on the connection.
    *
    * @return 0, or -1 when it fails (the error is shown)
    */
   public int setQuery(String query)
   {
      CommonTrace trace = new NavTrace(this, "setQuery");
      int rc = 0;
      // An edit still open would refer to a row of the old result, so it is cancelled.
      if (isEditing())
         getCellEditor().cancelCellEditing();
      closeResult();
      model.clear();
      // Stored even when the query fails, so a later rollback runs it again.
      this.query = query;
      try
      {
         if (connection == null)
            throw new SQLException("SQL1024N A database connection does not exist.", "08003", -1024);
         statement = connection.createStatement();
         // The rows are not read here; a caller follows with displayQueryResult, which builds the
         // columns and the first block.
         resultSet = statement.executeQuery(query);
      }
      catch (SQLException e)
      {
         // Drops a statement that was created before executeQuery failed.
         closeResult();
         rc = fail(e);
      }
      trace.x(rc);
      return rc;
   }

   /**
    * Shows the columns and the first block of rows of the query.
    */
   public void displayQueryResult()
   {
      CommonTrace trace = new NavTrace(this, "displayQueryResult");
      if (resultSet != null)
      {
         try
         {
            // The columns must be set first, because fetchRows sizes each row by the model's
            // column count.
            model.setColumns(resultSet.getMetaData());
            fetchRows();
         }
         catch (SQLException e)
         {
            fail(e);
         }
      }
      trace.x();
   }

   /**
    * Reads the next block of rows.
    */
   private void fetchRows() throws SQLException
   {
      int block;
      // The block size comes from the result size option and falls back to the minimum when the
      // option cannot be read as a number.
      try
      {
         block = Integer.parseInt(CCOption.getCLPoption(CCOption.RESULT_SIZE).trim());
      }
      catch (RuntimeException e)
      {
         block = CCOption.MIN_RESULT_SIZE;
      }
      List rows = new ArrayList();
      int n = 0;
      // Reads at most block rows. For example, with a block of 100 and 250 rows, the calls read
      // 100, 100 and then 50.
      while (n < block && resultSet.next())
      {
         Object[] row = new Object[model.getColumnCount()];
         for (int i = 0; i < row.length; i++)
            row[i] = resultSet.getObject(i + 1);
         rows.add(row);
         n++;
      }
      // A short block means the result is used up, so it is closed. With exactly 200 rows and a
      // block of 100, a third call reads 0 rows and closes the result.
      if (n < block)
         closeResult();
      model.addRows(rows);
   }

   /**
    * Asks the server to stop the statement that is running.
    */
   public void cancelAction()
   {
      CommonTrace trace = new NavTrace(this, "cancelAction");
      try
      {
         // Only the statement of the query is cancelled; changes made through execute use their
         // own short-lived statements.
         if (statement != null)
            statement.cancel();
      }
      catch (SQLException e)
      {
         fail(e);
      }
      trace.x();
   }

   /**
    * Ends the table's work: open changes are rolled back and the connection is closed.
    */
   public void cleanup()
   {
      CommonTrace trace = new NavTrace(this, "cleanup");
      closeConnection();
      // The listener is removed so a viewport that outlives the table no longer calls
      // stateChanged.
      if (viewport != null)
         viewport.removeChangeListener(this);
      trace.x();
   }

   /**
    * Shows the last error.
    */
   public void reportError()
   {
      if (lastError != null)
      {
         Context context = new Context();
         context.setException(lastError);
         new MessageDialog(parentFrame, context, MessageDialog.MSG_OK, parentFrame, false, null);
      }
   }

   /**
    * Callers return this value as their result code, so every error is both kept and shown.
    */
   private int fail(SQLException e)
   {
      lastError = e;
      reportError();
      return -1;
   }

   // ------------------------------------------------------------------ rows

   /**
    * Adds an empty row after the last one and starts editing it.
    */
   public void insertRow()
   {
      CommonTrace trace = new NavTrace(this, "insertRow");
      // Only a query whose columns all come from one table has a table name, so in any other case
      // the table cannot be changed.
      if (model.getTableName() == null)
      {
         fail(readOnly());
      }
      else
      {
         // An open edit is finished first, so its row keeps the value.
         stopEditing();
         int row = model.addNewRow(new Object[model.getColumnCount()]);
         // Selecting the new row fires valueChanged, which can write another new row that is
         // pending.
         setRowSelectionInterval(row, row);
         scrollRectToVisible(getCellRect(row, 0, true));
         // The new row is only added to the model here; it is written once the selection leaves
         // it.
         editCellAt(row, 0);
      }
      trace.x();
   }

   /**
    * Deletes the selected rows from the database and from the table.
    */
   public void deleteRows()
   {
      CommonTrace trace = new NavTrace(this, "deleteRows");
      int[] rows = getSelectedRows();
      if (rows.length > 0)
      {
         if (model.getTableName() == null)
         {
            fail(readOnly());
         }
         else
         {
            if (isEditing())
               getCellEditor().cancelCellEditing();
            try
            {
               // From the last, so the indexes of the rows still to delete stay.
               for (int i = rows.length - 1; i >= 0; i--)
               {
                  // A new row is not in the database yet, so it is only taken out of the model.
                  // When a DELETE fails, the loop stops, and the rows already deleted stay
                  // deleted.
                  if (!model.isNewRow(rows[i]))
                     execute("DELETE FROM " + model.getTableName() + " WHERE " + model.whereClause(rows[i]),
                             model.whereValues(rows[i]));
                  model.removeRow(rows[i]);
               }
            }
            catch (SQLException e)
            {
               fail(e);
            }
            clearSelection();
         }
      }
      trace.x();
   }

   /**
    * Writes the new rows to the database.
    */
   private void writeNewRows() throws SQLException
   {
      // Each written row leaves the new list but stays in rows, so the indexes do not shift during
      // the loop.
      for (int row = 0; row < model.getRowCount(); row++)
      {
         if (model.isNewRow(row))
            writeNewRow(row);
      }
   }

   private void writeNewRow(int row) throws SQLException
   {
      StringBuffer columns = new StringBuffer();
      StringBuffer marks = new StringBuffer();
      List values = new ArrayList();
      // Only values that are not null are listed, so the database supplies the defaults of the
      // other columns.
      for (int i = 0; i < model.getColumnCount(); i++)
      {
         Object v = model.getValueAt(row, i);
         if (v != null)
         {
            if (values.size() > 0)
            {
               columns.append(", ");
               marks.append(", ");
            }
            columns.append(model.quotedColumn(i));
            marks.append('?');
            values.add(v);
         }
      }
      if (values.size() > 0)
         execute("INSERT INTO " + model.getTableName() + " (" + columns + ") VALUES (" + marks + ")", values);
      else
         execute("INSERT INTO " + model.getTableName() + " DEFAULT VALUES", values);
      // Reached only when the insert worked; after a failure the row stays new and is tried again
      // later.
      model.written(row);
   }

   /**
    * Changes a value of a row in the database, then in the table.
    */
   private void updateValue(int row, int column, Object value) throws SQLException
   {
      List values = new ArrayList();
      // The new value comes first, because its marker in SET comes before the WHERE markers in the
      // SQL text.
      values.add(value);
      values.addAll(model.whereValues(row));
      // The WHERE clause is built from the row's old values, because setValueAt stores the new
      // value only after this returns.
      execute("UPDATE " + model.getTableName() + " SET " + model.quotedColumn(column) + " = ? WHERE "
              + model.whereClause(row), values);
   }

   private void execute(String sql, List values) throws SQLException
   {
      if (connection == null)
         throw new SQLException("SQL1024N A database connection does not exist.", "08003", -1024);
      // Values are passed as parameters, so text values are never spliced into the SQL.
      PreparedStatement ps = connection.prepareStatement(sql);
      try
      {
         for (int i = 0; i < values.size(); i++)
            ps.setObject(i + 1, values.get(i));
         ps.executeUpdate();
      }
      finally
      {
         ps.close();
      }
      // With auto commit off, every change stays open until commit or rollback.
      if (!connection.getAutoCommit())
         changesOutstanding = true;
   }

   private static SQLException readOnly()
   {
      return new SQLException("SQL0150N The rows of the query do not come from one table and cannot be changed.",
                              "42807", -150);
   }

   private void stopEditing()
   {
      if (isEditing())
         getCellEditor().stopCellEditing();
   }

   /**
    * A new row the selection left is written.
    */
   public void valueChanged(ListSelectionEvent e)
   {
      super.valueChanged(e);
      // The model check covers calls made by the JTable constructor before the field is set. Only
      // settled selections are acted on.
      if (!e.getValueIsAdjusting() && model != null)
      {
         int lead = getSelectionModel().getLeadSelectionIndex();
         for (int row = 0; row < model.getRowCount(); row++)
         {
            // The row being edited and the lead row are skipped, so a row is never written while
            // the user is still on it.
            if (row != lead && model.isNewRow(row) && !(isEditing() && getEditingRow() == row))
            {
               try
               {
                  writeNewRow(row);
               }
               catch (SQLException x)
               {
                  fail(x);
               }
               // At most one new row is written per selection event. After a failure the row stays
               // new, and the next event tries it again.
               break;
            }
         }
      }
   }

   // ------------------------------------------------------------------ selection and clipboard

   /**
    * @return the selected rows, with the selected columns where columns are selected, else all
    */
   public TableModel getDataSelection()
   {
      int[] rows = getSelectedRows();
      int[] columns;
      // Column indexes are turned into model indexes, so moved columns copy the right data. Row
      // indexes are passed on as they are.
      if (getColumnSelectionAllowed())
      {
         columns = getSelectedColumns();
         for (int i = 0; i < columns.length; i++)
            columns[i] = convertColumnIndexToModel(columns[i]);
      }
      else
      {
         columns = new int[getColumnCount()];
         for (int i = 0; i < columns.length; i++)
            columns[i] = convertColumnIndexToModel(i);
      }
      return new QueryDataSelection(model, rows, columns);
   }

   /**
    * Puts the selected rows on the system clipboard as text, a tab after each value.
    */
   public void copySelectedRowsToClipboard()
   {
      String text = new QueryDataFormatter().formatAsText(getDataSelection());
      StringSelection selection = new StringSelection(text);
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
   }

   /**
    * Adds the rows of the text on the system clipboard (values separated by tabs) as new rows.
    */
   public void getDataFromClipboard()
   {
      CommonTrace trace = new NavTrace(this, "getDataFromClipboard");
      if (model.getTableName() == null)
      {
         fail(readOnly());
         trace.x();
         return;
      }
      String text = null;
      try
      {
         Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
         if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor))
            text = (String)t.getTransferData(DataFlavor.stringFlavor);
      }
      catch (Exception e)
      {
         text = null;
      }
      if (text != null)
      {
         stopEditing();
         // The tokenizer splits on both CR and LF and skips empty lines, so CRLF line ends and
         // blank lines add no rows.
         StringTokenizer lines = new StringTokenizer(text, "\r\n");
         int last = -1;
         while (lines.hasMoreTokens())
         {
            String line = lines.nextToken();
            Object[] row = new Object[model.getColumnCount()];
            int i = 0;
            int from = 0;
            // A line is split on tabs; empty values become null, columns without a value stay
            // null, and values beyond the last column are dropped. With 4 columns, "a\t\tc" gives
            // a, null, c, null: "a" ends at the tab at 1, "" lies between the tabs at 1 and 2, and
            // "c" has no tab after it.
            while (i < row.length && from <= line.length())
            {
               int tab = line.indexOf('\t', from);
               String value = (tab < 0) ? line.substring(from) : line.substring(from, tab);
               row[i++] = (value.length() == 0) ? null : value;
               if (tab < 0)
                  break;
               from = tab + 1;
            }
            // Pasted values stay strings; each row is new and is written later, like a row from
            // insertRow.
            last = model.addNewRow(row);
         }
         if (last >= 0)
            setRowSelectionInterval(last, last);
      }
      trace.x();
   }

   // ------------------------------------------------------------------ reading on when scrolled

   public void addNotify()
   {
      super.addNotify();
      // Registers only once and only in a viewport, as inside a scroll pane, so later calls do not
      // add the listener again.
      if (getParent() instanceof JViewport && viewport == null)
      {
         viewport = (JViewport)getParent();
         viewport.addChangeListener(this);
      }
   }

   /**
    * The next block of rows is read once the end of the table shows.
    */
   public void stateChanged(ChangeEvent e)
   {
      if (resultSet != null && viewport != null)
      {
         java.awt.Rectangle view = viewport.getViewRect();
         // Reads on when the visible area reaches the last row. For example, with a height of 2000
         // and rows of 16, a view at 1700 with a height of 290 reaches 1990, and 1990 >= 1984
         // starts a read.
         if (view.y + view.height >= getHeight() - getRowHeight())
         {
            try
            {
               fetchRows();
            }
            catch (SQLException x)
            {
               // A failed read closes the result, so later scrolling does not try again.
               closeResult();
               fail(x);
            }
         }
      }
   }

   // ------------------------------------------------------------------ the rows

   /**
    * The columns and rows read; a row of its own table knows it is new until it is written.
    */
   private class QueryTableModel extends AbstractTableModel
   {
      /**
       * The SQL type of each column, from the result's metadata; comparable and setValueAt read
       * it.
       */
      private String[] names = new String[0];
      private int[] types = new int[0];
      private String tableName;
      /**
       * Each row is an Object[] array. newRows holds the same array objects, and arrays compare by
       * identity, so contains and remove find exactly that row.
       */
      private List rows = new ArrayList();
      private List newRows = new ArrayList();

      void clear()
      {
         names = new String[0];
         types = new int[0];
         tableName = null;
         rows.clear();
         newRows.clear();
         fireTableStructureChanged();
      }

      /**
       * The table the columns come from, when they all come from one table.
       */
      void setColumns(ResultSetMetaData md) throws SQLException
      {
         int n = md.getColumnCount();
         names = new String[n];
         types = new int[n];
         String table = null;
         // With no columns there is no table.
         boolean oneTable = n > 0;
         for (int i = 0; i < n; i++)
         {
            names[i] = md.getColumnName(i + 1);
            types[i] = md.getColumnType(i + 1);
            String t = md.getTableName(i + 1);
            String s = md.getSchemaName(i + 1);
            // Names are quoted, and the schema is added when it is known. A column without a
            // table, such as an expression, makes the result read only.
            String full = (t == null || t.length() == 0) ? null
                          : ((s == null || s.length() == 0) ? "" : quote(s) + ".") + quote(t);
            // For example, two columns from S.T give "S"."T" for both and keep the table, while
            // one column from another table clears it.
            if (full == null || (table != null && !table.equals(full)))
               oneTable = false;
            table = full;
         }
         tableName = oneTable ? table : null;
         fireTableStructureChanged();
      }

      String getTableName()
      {
         return tableName;
      }

      String quotedColumn(int i)
      {
         return quote(names[i]);
      }

      /**
       * Finds a row by its old values: column = ?, or IS NULL; long values are left out.
       */
      String whereClause(int row)
      {
         Object[] values = (Object[])rows.get(row);
         StringBuffer where = new StringBuffer();
         // Long columns are left out because they cannot be compared. whereValues skips the same
         // columns in the same order, so the markers and the values line up; a null column becomes
         // IS NULL and takes no value.
         for (int i = 0; i < names.length; i++)
         {
            if (comparable(i))
            {
               if (where.length() > 0)
                  where.append(" AND ");
               where.append(quote(names[i])).append(values[i] == null ? " IS NULL" : " = ?");
            }
         }
         return where.toString();
      }

      List whereValues(int row)
      {
         Object[] values = (Object[])rows.get(row);
         List list = new ArrayList();
         for (int i = 0; i < names.length; i++)
         {
            if (comparable(i) && values[i] != null)
               list.add(values[i]);
         }
         return list;
      }

      private boolean comparable(int i)
      {
         // Large object and long columns are not compared, so they are left out of WHERE clauses,
         // and in old rows they cannot be edited.
         return types[i] != Types.BLOB && types[i] != Types.CLOB && types[i] != Types.LONGVARBINARY
                && types[i] != Types.LONGVARCHAR && types[i] != Types.NCLOB;
      }

      void addRows(List more)
      {
         if (more.size() > 0)
         {
            int first = rows.size();
            rows.addAll(more);
            fireTableRowsInserted(first, rows.size() - 1);
         }
      }

      int addNewRow(Object[] row)
      {
         rows.add(row);
         newRows.add(row);
         fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
         return rows.size() - 1;
      }

      boolean isNewRow(int row)
      {
         // Rows of equal values are still told apart, because contains compares the arrays by
         // identity.
         return newRows.contains(rows.get(row));
      }

      boolean hasNewRows()
      {
         return newRows.size() > 0;
      }

      void written(int row)
      {
         // The row stays in the table as an ordinary row.
         newRows.remove(rows.get(row));
      }

      void dropNewRows()
      {
         // removeAll compares arrays by identity, so it removes only the new rows and leaves equal
         // old rows.
         rows.removeAll(newRows);
         newRows.clear();
         fireTableDataChanged();
      }

      void removeRow(int row)
      {
         // The removed array is also taken off the new list, which does nothing when the row was
         // not new.
         newRows.remove(rows.remove(row));
         fireTableRowsDeleted(row, row);
      }

      public int getRowCount()
      {
         return rows.size();
      }

      public int getColumnCount()
      {
         return names.length;
      }

      public String getColumnName(int column)
      {
         return names[column];
      }

      public Object getValueAt(int row, int column)
      {
         return ((Object[])rows.get(row))[column];
      }

      public boolean isCellEditable(int row, int column)
      {
         // New rows take values in every column; old rows do so only in columns that a WHERE
         // clause can compare.
         return tableName != null && (isNewRow(row) || comparable(column));
      }

      /**
       * An edited value: "" is null except for text columns. A row already in the database is
       * changed there first.
       */
      public void setValueAt(Object value, int row, int column)
      {
         Object v = value;
         // An empty entry means null, except in fixed and variable text columns, where it stays an
         // empty string.
         if ("".equals(v) && types[column] != Types.CHAR && types[column] != Types.VARCHAR)
            v = null;
         Object[] values = (Object[])rows.get(row);
         // An unchanged value returns early, so it runs no UPDATE and marks no open change.
         if (v == null ? values[column] == null : v.equals(values[column]))
            return;
         if (!isNewRow(row))
         {
            try
            {
               // The database is changed first; when that fails, the model keeps its old value. A
               // new row is only changed in the model until it is written.
               updateValue(row, column, v);
            }
            catch (SQLException e)
            {
               fail(e);
               return;
            }
         }
         values[column] = v;
         fireTableCellUpdated(row, column);
      }
   }

   private static String quote(String name)
   {
      // Embedded double quotes are doubled, so a"b becomes "a""b".
      return "\"" + name.replace("\"", "\"\"") + "\"";
   }
}
