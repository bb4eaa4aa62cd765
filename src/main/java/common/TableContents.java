/*
 * Shows at most MAX_ROWS rows of a result set in a grid dialog. setResultSet and setColumnNames
 * must be called before showContents, which reads the rows, closes the result set, builds the grid
 * and shows the window. Read errors are returned in a fresh Context, and the window is still shown
 * with the rows read before the error. Closing the window detaches the grid's observers and the
 * button listener.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * The window of a sample of an object's rows. The object hands over the result set of its query
 * and the columns to show (CommonSampleContentsInterface.getTableContents); showContents then
 * reads the first MAX_ROWS rows into a grid and shows the window.
 */
public class TableContents extends CommonDialog
{
   /** the number of rows a sample shows at most */
   public static final int MAX_ROWS = 500;

   private ResultSet resultSet;
   private ContainerColumn[] columnNames;
   private CommonContainer grid;
   private GenericObjectVector rows = new GenericObjectVector("DefaultCommonContainerDataObject");
   /**
    * Stays true unless a row beyond MAX_ROWS exists; it decides whether the "more rows" label is
    * shown.
    */
   private boolean complete = true;

   /**
    * @param parent the frame of the window
    * @param title  the title, the name of the object
    * @param helpId the help topic of the window
    */
   public TableContents(JFrame parent, String title, String helpId)
   {
      // Close and Help
      super(parent, title, false, helpId, "", null, 24L);
   }

   public void setResultSet(ResultSet rs)
   {
      resultSet = rs;
   }

   public void setColumnNames(ContainerColumn[] columns)
   {
      columnNames = columns;
   }

   /**
    * Reads the rows of the result set (each value in the class of its column) and shows them.
    *
    * @return the context of the reading: an exception when the result set could not be read
    */
   public Context showContents()
   {
      CommonTrace trace = new NavTrace(this, "showContents()");
      Context context = new Context();
      // The rows are read before the grid is built, since the grid is filled from the rows vector.
      readRows(context);

      JPanel panel = getPanel();
      panel.setLayout(new BorderLayout(5, 5));
      panel.setBorder(new EmptyBorder(8, 8, 8, 8));
      grid = new CommonContainer(getParentFrame(), rows, false, false, "", "", this);
      grid.updateContainer(rows, columnNames, "SAMPLE_CONTENTS");
      panel.add(BorderLayout.CENTER, grid);
      if (!complete)
         panel.add(BorderLayout.SOUTH, new JLabel(rows.size() + " / " + MAX_ROWS + "+"));
      addButtonsActionListener(this);
      setClient(panel);
      pack();
      Dimension d = getPreferredSize();
      // The size is the preferred size held between 400x300 and 900x600; a preferred 1200x200
      // gives 900x300.
      setSize(Math.min(Math.max(d.width, 400), 900), Math.min(Math.max(d.height, 300), 600));
      setVisible(true);
      trace.x();
      return context;
   }

   /**
    * @return the rows read, one DefaultCommonContainerDataObject each
    */
   public GenericObjectVector getRows()
   {
      return rows;
   }

   private void readRows(Context context)
   {
      // Without a result set or columns no rows are read and the grid stays empty, with no error.
      if (resultSet == null || columnNames == null)
         return;
      try
      {
         int n = columnNames.length;
         while (resultSet.next())
         {
            // The limit is checked after next() has found a row, so exactly 500 rows leave
            // complete true, and only a 501st row sets it to false.
            if (rows.size() == MAX_ROWS)
            {
               complete = false;
               break;
            }
            DefaultCommonContainerDataObject row = new DefaultCommonContainerDataObject();
            for (int i = 0; i < n; i++)
               row.addDataToObject(convert(resultSet.getObject(i + 1), columnNames[i].getColumnClass()));
            rows.addElement(row);
         }
      }
      catch (SQLException e)
      {
         context.setException(e);
      }
      finally
      {
         try
         {
            // The result set is closed in every case, so it cannot be read again; an error while
            // closing is ignored.
            resultSet.close();
         }
         catch (SQLException e)
         {
         }
      }
   }

   /**
    * A value in the class its column shows (the numbers a column declares, else its text).
    */
   static Object convert(Object value, Class type)
   {
      // Null values, columns with no class and values already of the column's class are kept as
      // they are.
      if (value == null || type == null || type.isInstance(value))
         return value;
      if (value instanceof Number)
      {
         Number n = (Number) value;
         if (type == Integer.class)
            return Integer.valueOf(n.intValue());
         if (type == Long.class)
            return Long.valueOf(n.longValue());
         if (type == Float.class)
            return Float.valueOf(n.floatValue());
         if (type == Double.class)
            return Double.valueOf(n.doubleValue());
      }
      // Any other case becomes text: a number in a String column, or one in a Short column, shows
      // through its toString.
      return value.toString();
   }

   public void actionPerformed(ActionEvent e)
   {
      super.actionPerformed(e);
   }

   public void windowClosing(java.awt.event.WindowEvent e)
   {
      super.windowClosing(e);
      if (grid != null)
         grid.removeObserversFromContainer();
      removeButtonsActionListener(this);
   }
}
