/*
 * Abstract Swing panel for picking key columns from a table, built on a two-list slosh bucket
 * whose left list shows the remaining columns and whose right list shows the chosen keys. It
 * observes the table's column vector: setColumns moves the observer to a new vector and refreshes,
 * and update rebuilds the left list while keeping chosen keys that still exist. Subclasses supply
 * the create and alter paths, and setTableValues picks between them with tableBeingEdited.
 * getRightElements maps the chosen names back to Column objects.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;

import common.GenericObjectVector;
import common.SloshBucketList;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JPanel;

import navigator.NavTrace;

public abstract class TablePageKeys extends JPanel implements Observer, HelpInterface {
    private boolean tableBeingEdited;
    private GenericObjectVector columnsForTable; // all columns in table
    private Table table; 
    protected SloshBucketPanel sb; 
    /**
     * Scratch list that update refills with column names on every refresh.
     */
    private Vector strV = new Vector(100);

    private String helpName;
    private String helpIndex;

    public TablePageKeys(String panelHelpName, String panelHelpIndex, 
      String leftTitle, String rightTitle, Table theTable, boolean tableBeingEdited) {
      
        CommonTrace t = new NavTrace(this, "TablePageKeys()");
        sb = new SloshBucketPanel(
          new SloshBucketList(leftTitle, false),
          new SloshBucketList(rightTitle, false)
          );
        setLayout(new BorderLayout());
        add("Center", sb);
        
        helpName = panelHelpName;
        helpIndex = panelHelpIndex;

        this.table = theTable;
        this.tableBeingEdited = tableBeingEdited;

        // columnsForTable is still null here, so update's guard skips all work; the lists are
        // filled only once setColumns gives a non-null vector.
        update(columnsForTable, null);
        t.x();
    }

    public Table table() {
        return table;
    }
    
    public void setHelp(String panelHelpName, String panelHelpIndex) {
      helpName = panelHelpName;
      helpIndex = panelHelpIndex;
    }
    
    public String getHelpName() {
      return helpName;
    }
    
    public String getHelpIndex() {
      return helpIndex;
    }

    /**
     Table UI calls this after adding columns - needed for keys UI
     **/

    public void setColumns(GenericObjectVector allColumns) {
        CommonTrace t = new NavTrace(this, "setColumns()");
        // Detaching from the old vector stops its changes from refreshing this panel; passing null
        // detaches and leaves the lists as they are.
        if (columnsForTable != null) {
            columnsForTable.deleteObserver(this);
        }
        columnsForTable = allColumns;
        if (columnsForTable != null) {
            columnsForTable.addObserver(this);
        }
        update(columnsForTable, null);
        t.x();
    }

    /**
        Called when the observed column vector changes
        **/

    public void update(Observable o, Object arg) {
        CommonTrace t = new NavTrace(this, "update()");
        // Reacts only to the vector currently observed, so notices from any other Observable are
        // ignored.
        if (o == (Observable) columnsForTable && columnsForTable != null) {
            strV.removeAllElements();
            for (int i = 0; i < columnsForTable.size(); i++) {
                strV.addElement(((Column) columnsForTable.elementAt(i)).getName());
            }
            ((SloshBucketItemsArrayPanel) (sb.getLeftPanel())).clear();
            ((SloshBucketList) (sb.getLeftPanel())).addItems(strV, true);
            
            // keep on the right only the items that are still columns, removing them from the left
            Object[] items;
            // With columns A, B and C and keys B and D on the right, the existing comment's rule
            // leaves the left list with A and C and the right list with B only.
            items = ((SloshBucketItemsArrayPanel)(sb.getRightPanel(0))).removeAllItems();
            items = ((SloshBucketList)(sb.getLeftPanel())).removeItems(items);
            ((SloshBucketList)(sb.getRightPanel(0))).addItems(items, true);            
        }
        t.x();
    }

    /**
     * Returns the first index whose name matches exactly, with case counted, or -1 when nothing
     * matches or no vector is set.
     */
    private int isInMainVector(String name) { // checks if name is in main vector and if it is, gives index in main vector
        int theIndexInVector = -1;
        if (columnsForTable != null) {
            for (int i = 0; i < columnsForTable.size(); i++) {
                if (((Column) columnsForTable.elementAt(i)).getName().equals(name)) {
                        return i;
                }
            }
        }
        return theIndexInVector;
    }

    // Used while altering to check if some field/columns is part of the keys
    public boolean isKey(Column col) {
        CommonTrace t = new NavTrace(this, "isKey(Column)");
        Object[] objects = ((SloshBucketItemsArrayPanel) (sb.getRightPanel(0))).getAllItems();
        for(int i = 0; i < objects.length; i++) {
            // Unlike isInMainVector, this trims the column name and ignores case, so a column
            // named "id " counts as key "ID".
            if(col.getName().trim().equalsIgnoreCase((String) objects[i])) {
                t.x(true);
                return true;
            }
        }
        t.x(false);
        return false;
    }

    public boolean tableBeingEdited() {
        return tableBeingEdited;
    }

    /**
     Returns the columns selected as keys
     **/

    public GenericObjectVector getRightElements() {
        CommonTrace t = new NavTrace(this, "getRightElements()");
        // setColumns must already have given a non-null vector, because its class name is read
        // here. Keys with no exact name match are skipped, and the result follows the order of the
        // right list.
        GenericObjectVector gv = new GenericObjectVector(columnsForTable.getClassName(), 50);
        Object[] keyNames= ((SloshBucketItemsArrayPanel) (sb.getRightPanel(0))).getAllItems();
        if(keyNames != null && keyNames.length > 0) {
            for(int i = 0; i < keyNames.length; i++) {
                int j = isInMainVector((String) keyNames[i]);
                if(j >= 0) {
                    gv.addElement(columnsForTable.elementAt(j));
                }
            }
        }
        t.x();
        return gv;
    }

    // Fills the table with the key data
    public boolean setTableValues(Table tb) {
        CommonTrace t = new NavTrace(this, "setTableValues(Table)");
        boolean b;
        // Alter mode runs only the alter hook and create mode only the create hook; the result is
        // whatever that subclass returns.
        if (tableBeingEdited) {
            b = setTableValuesForTableAlter(tb);
        }
        else {
            b = setTableValuesForTableCreate(tb);
        }
        t.x(b);
        return(b);
    }

    abstract protected boolean setTableValuesForTableCreate(Table tb);
    abstract protected boolean setTableValuesForTableAlter(Table tb);

    /**
     * Nothing in this class calls addInitialKeys, so each subclass decides when it runs.
     */
    abstract protected void addInitialKeys();

    // Returns the right side items of the key page
    public String[] getItemsRight() {
        // Each item is cast to String, so the right list must hold only strings.
        Object[] objects = ((SloshBucketItemsArrayPanel) (sb.getRightPanel(0))).getAllItems();
        String[] strs = new String[objects.length];
        for(int i = 0; i < objects.length; i++) {
            strs[i] = (String) objects[i];
        }
        return strs;
    }
}
