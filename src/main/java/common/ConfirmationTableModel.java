/*
 * Table model for the confirmation dialog. Column 0 holds each row's Boolean check state, and the
 * remaining columns are the data columns reported by the first candidate. At construction every
 * candidate becomes a row Vector of its check state followed by the values returned by getData.
 * Row i always corresponds to element i of the candidate Vector, and getCheckedVector uses that to
 * map checked rows back to the original objects.
 */
package common;

import db2_390.Database;

import java.util.Vector;

public class ConfirmationTableModel extends AbstractContainerModel {

   private Vector    originalVector;
   private Vector    displayableVector;
   private int       numOfColumns;
   private String    confirmColumnTitle = "";
   /**
    * Shared by every instance and loaded lazily on first use, so the check box class is looked up
    * by name only once.
    */
   static  Class     checkBoxClass;

   public ConfirmationTableModel(Vector candidates,
                               boolean checked,
                               String confirmColTitle) {
      originalVector     = candidates;
      confirmColumnTitle = confirmColTitle;
      setColumns(createConfirmColumns());
      initialize(checked);
   }

   public ConfirmationTableModel(Vector candidates, String confirmColTitle) {
      this(candidates, true, confirmColTitle);
   }

   private ContainerColumn[] createConfirmColumns() {
      // The first candidate decides the column layout for all rows, so the candidate Vector must
      // not be empty.
      ObjectDataInterface od = (ObjectDataInterface)originalVector.elementAt(0);
      ContainerColumn[] cols;

      // We need these cheats because we need to get the type specific
      // container columns based on the parent object
      if (od.getClass().getName().equals("db2_390.Database")) {
          cols = ((Database) od).getContainerColumns(null);
      } else {
          cols = od.getColumns(null);
      }

      // One extra slot is kept for the check box column. For example, 3 data columns give 4
      // columns with the data columns at indexes 1 to 3.
      ContainerColumn [] columns = new ContainerColumn[cols.length + 1];

      numOfColumns = cols.length;
      columns[0] = new ContainerColumn(confirmColumnTitle,
                                      (checkBoxClass != null ?
                                         checkBoxClass :
                                         (checkBoxClass = loadClass("javax.swing.JCheckBox"))),
                                      3);
      for(int i = 0; i < numOfColumns; ++i)
         columns[i + 1] = cols[i];

      return columns;
   }

   private void initialize(boolean checked) {
      displayableVector = new Vector();
      for(int i = 0; i < originalVector.size(); ++i)
         displayableVector.addElement(
                  initRowValues((ObjectDataInterface)originalVector.elementAt(i),
                                checked));
   }

   private Vector initRowValues(ObjectDataInterface od, boolean checked) {
      Vector initValues = new Vector();
      // The array is sized from the first candidate's column count, and getData fills it with this
      // object's values.
      Object[] userObjects = new Object[numOfColumns];

      od.getData(userObjects, null);

      initValues.addElement(new Boolean(checked));
      for(int i = 0; i < numOfColumns; ++i) {
         initValues.addElement(userObjects[i]);
      }
      return initValues;
   }

   public int getRowCount() {
      return displayableVector.size();
   }

   public ObjectDataInterface getObjectAt(int row) {
      return (ObjectDataInterface)originalVector.elementAt(row);
   }

   public Object getValueAt(int row, int column) {
      Vector rowValues = (Vector) displayableVector.elementAt(row);
      return rowValues.elementAt(column);
   }

   public void setValueAt(Object obj, int row, int column) {
      // Only the check box column accepts edits; writes to any other column are ignored.
      if(column == 0) {
         Boolean checkBoxValue = (Boolean) obj;

         ((Vector)displayableVector.elementAt(row)).setElementAt(checkBoxValue, 0);
         // Notifies table listeners so the view redraws the toggled box.
         fireTableCellUpdated(row, column);
      }
   }

   public Vector getCheckedVector() {
      Vector returnVector = new Vector();
      for(int i = 0; i < displayableVector.size(); ++i)
         if(((Boolean)((Vector)displayableVector.elementAt(i)).elementAt(0)).booleanValue())
           returnVector.addElement(originalVector.elementAt(i));

      return returnVector;
   }

   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException x) {
         // Rethrows a missing class as an Error, so callers need no checked exception handling.
         throw new NoClassDefFoundError(x.getMessage());
      }
   }
}
