/*
 * Turns a Vector of Database objects into a checkable table of start or stop candidates. Each row
 * holds a Boolean check flag in column 0, followed by name, status, creator, storage group, buffer
 * pool, created-by and type. A mouse listener toggles the flag across a dragged range of rows,
 * reading and writing through the sort model so view order is respected. After each change it
 * re-enables or disables the owning dialog's OK button. getAllSelDBs reads the checked names in
 * model order, and setSortModel must be called before any of the sorted accessors run.
 */
package db2_390;

import common.AbstractContainerModel;
import common.BasicContainerSorter;
import common.ContainerColumn;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class StartStopDBModel extends AbstractContainerModel implements D391StringPoolValues {

    public final static String strStart = D391StringPool.get(144);
    public final static String strStop = D391StringPool.get(145);
    public final static String strDatabase = D391StringPool.get(146);
    public final static String strCreator = D391StringPool.get(147);
    public final static String strCreatedBy = D391StringPool.get(148);
    public final static String strStatus = D391StringPool.get(149);
    public final static String strStoGrp = D391StringPool.get(150);
    public final static String strBpool = D391StringPool.get(151);
    public final static String strType = D391StringPool.get(152);

    /**
     * Cached Class objects, filled on first lookup while the column arrays below are built.
     */
    static Class booleanClass;
    static Class stringClass;

    /**
     * Column order here must match the element order built by initValues; the status column at
     * index 2 is the one updateStatus rewrites.
     */
    static final ContainerColumn[] dbStartColumns = { new ContainerColumn(strStart, booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean")), 2),
                                              	   new ContainerColumn(strDatabase, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 8),
                                              	   new ContainerColumn(strStatus, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 8),
                                              	   new ContainerColumn(strCreator, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 8),
                                                   new ContainerColumn(strStoGrp, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 8),
                                                   new ContainerColumn(strBpool, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 5),
                                                   new ContainerColumn(strCreatedBy, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 8),
                                               	   new ContainerColumn(strType, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 1)};

    /**
     * Identical to the start set except for the header of the check column.
     */
    static final ContainerColumn[] dbStopColumns = { new ContainerColumn(strStop, booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean")), 2),
                                              	   new ContainerColumn(strDatabase, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 8),
                                              	   new ContainerColumn(strStatus, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 8),
                                              	   new ContainerColumn(strCreator, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 8),
                                                   new ContainerColumn(strStoGrp, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 8),
                                                   new ContainerColumn(strBpool, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 5),
                                               	   new ContainerColumn(strCreatedBy, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 8),
                                               	   new ContainerColumn(strType, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 1)};

    /**
     * The original Vector of Database elements
     */
    Vector the_origVec;
    /**
     * One Vector per database, in the same order as the_origVec; getValueAt and setValueAt work on
     * these rows directly, without sorting.
     */
    Vector vecRows;
    boolean isItStart;
    /**
     * Row and model column of the last mouse press; -1 means no press is pending, and
     * mouseReleased resets both to -1.
     */
    int rowPressedAt  = -1;
    int colPressedAt  = -1;
    /**
     * Set once in initialize from the number of rows built, so every loop and getRowCount use the
     * size the_origVec had at construction.
     */
    private int noOfDBs;
    private DatabaseStartDialog theMainDialog;
    private BasicContainerSorter theSortModel;

    /**
     * Constructor for this table model proxy.
     * @param theTblRes the Vector of all Database elements
     * @param isItStart boolean - true for the Start columns, false for the Stop columns
     */
    protected StartStopDBModel(Vector theTblRes, boolean isItStart, DatabaseStartDialog theMainDialog)
    {
        // The start or stop column set must be chosen here because the super call has to come
        // first.
        super(isItStart ? dbStartColumns : dbStopColumns);

        this.the_origVec = theTblRes;
        this.isItStart = isItStart;
        this.theMainDialog = theMainDialog;
        // Every element of the_origVec must be a Database, otherwise the cast in initialize throws
        // ClassCastException.
        initialize();
    }

    /**
     * Initialize the private fields of this class.
     */
    private void initialize() {
      vecRows = new Vector();
      int size = the_origVec.size();
      for (int idx = 0; idx < size; idx++) {
        vecRows.addElement(initValues((Database)the_origVec.elementAt(idx)));
      }
      noOfDBs = vecRows.size();
    }

    protected void updateStatus()
    {
      // Copies each Database's trimmed status back into column 2 by index, which relies on
      // the_origVec and vecRows still being in the same order.
      int howMany = vecRows.size();
      int columnNum = 2; // status Column

      for (int idx=0; idx<howMany; idx++)
        setValueAt(((Database)the_origVec.elementAt(idx)).getStatus().trim(), idx, columnNum);
    }

    //Initialise the databases info table
    private Vector initValues(Database theDB)
    {
        Vector vecCur = new Vector();
        // Every database starts checked, so the check column is all true until the user toggles
        // rows.
        vecCur.addElement(new Boolean(true));
        // Name and status are trimmed; the other values are stored exactly as the Database returns
        // them.
        vecCur.addElement(theDB.getName().trim());
        vecCur.addElement(theDB.getStatus().trim());
 	vecCur.addElement(theDB.getCreator());
	vecCur.addElement(theDB.getstoGroup());
	vecCur.addElement(theDB.getbufferPool());
	vecCur.addElement(theDB.getCreatedBy());
	vecCur.addElement(theDB.getDBType());

        return(vecCur);
    }

    /**
     * No cell can be edited in place; the check column changes only through the mouse listener or
     * checkOrUncheckAll.
     */
    public boolean isCellEditable(int row, int column)
    {
        return(false);
    }

    /**
     * Add mouse listener to the table that toggles the check boxes of the pressed rows.
     * @param theTable the table to add mouse listener to.
     */
    public void addMouseListenerToTable(final JTable theTable) {

        final StartStopDBModel theModel = this;
	theTable.addMouseListener(new MouseAdapter() {
	  public void mouseClicked(MouseEvent e) {

            TableColumnModel colModel = theTable.getColumnModel();
            int viewColumn = colModel.getColumnIndexAtX(e.getX());
            int thisRow = theTable.rowAtPoint(e.getPoint());
            int modelColumn = theTable.convertColumnIndexToModel(viewColumn);
          }

          public void mousePressed(MouseEvent e) {
            TableColumnModel colModel = theTable.getColumnModel();
            // Selects only the pressed row and records where the press happened, so mouseReleased
            // can act on the whole dragged range.
            theTable.clearSelection();
            int viewColumn = colModel.getColumnIndexAtX(e.getX());
            int modelColumn = theTable.convertColumnIndexToModel(viewColumn);

            int thisRow = theTable.rowAtPoint(e.getPoint());
            theTable.setRowSelectionInterval(thisRow, thisRow);

            theModel.rowPressedAt = thisRow;
            theModel.colPressedAt = modelColumn;
          }

          public void mouseReleased(MouseEvent e) {
            TableColumnModel colModel = theTable.getColumnModel();
            int viewColumn = colModel.getColumnIndexAtX(e.getX());
            int modelColumn = theTable.convertColumnIndexToModel(viewColumn);
            int theRow = theTable.rowAtPoint(e.getPoint());
            // Orders the range so first <= last; a press on row 5 and a release on row 2 give
            // first 2 and last 5.
            int first = theModel.rowPressedAt;
            int last = theRow;
            if (last < first)
            {
               int tmp;
               tmp = first;
               first = last;
               last = tmp;
            }
            // The selection is restored only when the press landed on a row.
            if (first >= 0)
               theTable.setRowSelectionInterval(first, last);
            // Toggling needs the press to have been on model column 0 and the release to hit a row
            // and a column; the release column may differ from 0.
            if (theModel.rowPressedAt < 0 || theModel.colPressedAt != 0 || theRow < 0 || modelColumn < 0)
            {
                theModel.rowPressedAt = -1;
                theModel.colPressedAt = -1;
                return;
            }
            Boolean newisSelected;
            // Each row in the range flips on its own, using view indexes through the sort model;
            // with rows 2 to 5 checked, checked, unchecked, checked, they become unchecked,
            // unchecked, checked, unchecked.
            for (int j = first; j <= last; j++)
            {
               newisSelected =  new Boolean(!((Boolean)theModel.getValueAtSorted(j, 0)).booleanValue());
               theModel.setValueAtSorted(newisSelected, j, 0);
            }
            // Runs after the whole range is flipped, so the OK button reflects the final state.
            theModel.checkEnableOK();
            theModel.rowPressedAt = -1;
            theModel.colPressedAt = -1;
          }
        });
    }

    /**
     * Return the selected databases
     * @param resultVec Vector to add the selected database names to
     */
   public void getAllSelDBs(Vector resultVec)
   {
       // Appends the name from column 1 of each checked row in model order; resultVec is not
       // cleared first, so earlier contents stay.
       for (int i = 0; i < noOfDBs; i++)
       {
           Boolean chk = (Boolean)getValueAt(i, 0);
           if(chk.booleanValue())
               resultVec.addElement((String)getValueAt(i, 1));
       }
   }

    /**
     * @param theSortModel BasicContainerSorter model to work with
     */
    protected void setSortModel(BasicContainerSorter theSortModel) {
        this.theSortModel = theSortModel;
    }

    public int getRowCount()
    {
      return (noOfDBs);
    }

    public Object getValueAt(int row, int column)
    {
      Vector vecCur = (Vector)vecRows.elementAt(row);
      return (vecCur.elementAt(column));
    }

    /**
     * Delegates to theSortModel, which is null until setSortModel is called, so calling this
     * earlier throws NullPointerException.
     */
    public Object getValueAtSorted(int row, int column)
    {
      return (theSortModel.getValueAt(row, column));
    }

    /**
     * Writes straight into the row Vector; no table change event is fired here.
     */
    public void setValueAt(Object newValue, int row, int column)
    {
      Vector vecCur = (Vector)vecRows.elementAt(row);
      vecCur.setElementAt(newValue, column);
    }

    public void setValueAtSorted(Object newValue, int row, int column) {
      theSortModel.setValueAt(newValue, row, column);
    }

    /**
     * Check or uncheck all objects
     * @param value to set values to
     */
    public void checkOrUncheckAll(boolean value) {

      // Sets every row to the same value, then updates the OK button once.
      for (int idx = 0; idx < noOfDBs; idx++) {
        setValueAt(new Boolean(value), idx, 0);
      }
      checkEnableOK();
    }

    /**
     * Enable the OK button only if any object is checked.
     */
    public void checkEnableOK() {
        // OK is enabled exactly when isAnyObjSel finds a checked row.
        theMainDialog.setEnableOK(isAnyObjSel());
    }

    /**
     * Check to see if any object is selected
     * @return true if at least one object is selected, false otherwise
     */
    public boolean isAnyObjSel() {

        // Stops at the first checked row; with zero databases the loop never runs and the result
        // is false.
        boolean checked = false;

        for (int idx = 0; idx < noOfDBs; idx++) {
            Boolean chk= (Boolean)getValueAt(idx, 0);
            if(chk.booleanValue()) {
                checked = true;
                break;
            }
        }
        return(checked);
    }

    /**
     * Converts ClassNotFoundException to NoClassDefFoundError so the static column initializers
     * need no exception handling.
     */
    static Class classForName(String className)
    {
        try
        {
            return(Class.forName(className));
        }
        catch(ClassNotFoundException exc)
        {
            throw(new NoClassDefFoundError(exc.getMessage()));
        }
    }
}
