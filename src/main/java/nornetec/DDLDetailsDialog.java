/*
 * Builds a dialog that lists DDLDetailsObject rows from a DDLDetails vector in a sortable table,
 * plus Close and Show SQL buttons. The constructor builds the table, decides whether any row
 * carries SQL, sets the button states and then shows itself. Table selection changes call
 * resetButtons, which enables Show SQL only when that flag is set and rows are selected. Show SQL
 * opens a ShowSQLDialog holding the SQL text of the selected rows.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectDataContainer;
import common.ObjectDataInterface;
import common.ObjectDataSortableContainerModel;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *
 * This class constructs the DDL details dialog.
 *
 */
public class DDLDetailsDialog extends CommonDialog implements ActionListener,
                                                                     ListSelectionListener {
  
  /**
   * Supplies the dialog title, the object column header and the vector whose elements become the
   * table rows.
   */
  private DDLDetails details;                                                     
  private String detailsDateHeader = NavStringPool.get(70);
  private String detailsTimeHeader = NavStringPool.get(71);
  private String detailsIdHeader = NavStringPool.get(232);
  private String detailsMessageHeader = NavStringPool.get(237);
  private ObjectDataContainer table;
  private ObjectDataSortableContainerModel tableModel;
  
  /**
   * Column ids, not positions. COLUMN_ORDER maps each display position to an id, so position 1
   * holds ID and position 3 holds DATE. DDLDetailsObject.getData walks the same array, which keeps
   * the row values aligned with these headers.
   */
  public static final int OBJECT = 0;
  public static final int DATE = 1;
  public static final int TIME = 2;
  public static final int ID = 3;
  public static final int MESSAGE = 4;
	
  public static final int[] COLUMN_ORDER = { OBJECT, ID, MESSAGE, DATE, TIME };

  /**
   * Becomes true once any row has non-null SQL, and never changes afterwards. With an empty vector
   * it stays false, so Show SQL stays disabled.
   */
  private boolean showSQLEnabled = false;

  /**
     Creates a DDL task execution details dialog.
     @param parent A JFrame representing the parent window
  */
  public DDLDetailsDialog(DDLDetails details, JFrame parent) {
    // button 16 closes the dialog, button 1024 shows the SQL
    super(parent, "", true, 16L | 1024L);

    CommonTrace trace = new NavTrace(this, 
				     "DDLDetailsDialog(DDLDetails, JFrame)");
    
    this.details = details;
    this.setTitle(this.details.getDetailsTitle());

    JPanel clientPnl = new JPanel();
    clientPnl.setLayout(new BorderLayout(0, 3));

    // Must run before the scroll pane is built and before resetButtons, because both read
    // this.table.
    buildTable();

    JScrollPane statusPnl = new JScrollPane(this.table);
    statusPnl.setBackground(Color.white);
    clientPnl.add("Center", statusPnl);
    clientPnl.setBorder(new EmptyBorder(3, 0, 3, 0));
    
    // Stops at the first row with SQL. An empty SQL string still counts, because only null is
    // rejected.
    for (int ii = 0; ii < this.details.getDetailsVector().size(); ++ii) {
	DDLDetailsObject obj = 
	    (DDLDetailsObject) this.details.getDetailsVector().elementAt(ii);
	
	if (obj.getSql() != null) {
	    this.showSQLEnabled = true;
	    break;
	}
    }
    
    // No row is selected yet, so this leaves Show SQL disabled even when showSQLEnabled is true.
    this.resetButtons();
    this.getButton(16L).addActionListener(this);
    this.getButton(1024L).addActionListener(this);
    this.setClient(clientPnl);
    this.pack();
    // Replaces the size that pack just computed with a fixed size.
    this.setSize(500,275);
    this.show();
    
    trace.x();
  } // end DDLDetailsDialog contructor
  
  // ************************************************
  // Member methods
  // ************************************************
  
  private void buildTable() {
      CommonTrace trace = new NavTrace(this, "buildTable()");
      // Builds one column per COLUMN_ORDER entry, so changing that array reorders both the headers
      // and the row data. For example, i = 2 maps to MESSAGE.
      ContainerColumn[] cols = new ContainerColumn[DDLDetailsDialog.COLUMN_ORDER.length];
      for(int i = 0; i < cols.length; i++) {
	  switch(DDLDetailsDialog.COLUMN_ORDER[i]) {
	  case DDLDetailsDialog.OBJECT:
	      cols[i] = new ContainerColumn( details.getDetailsObjectHeader() , DDLDetailsDialog.classForName("java.lang.String") , 25);
	      break;
	  case DDLDetailsDialog.DATE:
	      cols[i] = new ContainerColumn( this.detailsDateHeader , DDLDetailsDialog.classForName("java.lang.String") , 12);
	      break;
	  case DDLDetailsDialog.TIME:
	      cols[i] = new ContainerColumn( this.detailsTimeHeader , DDLDetailsDialog.classForName("java.lang.String") , 12);
	      break;
	  case DDLDetailsDialog.ID:
	      cols[i] = new ContainerColumn( this.detailsIdHeader , DDLDetailsDialog.classForName("java.lang.String") , 15);
	      break;
	  case DDLDetailsDialog.MESSAGE:
	      cols[i] = new ContainerColumn( this.detailsMessageHeader , DDLDetailsDialog.classForName("java.lang.String"), 100);
	      break;
	  }	    
      }
      
      // The model is built on the details vector itself. The selection listener sends every
      // selection change to valueChanged.
      this.tableModel = new ObjectDataSortableContainerModel(this.details.getDetailsVector(), cols);
      this.table = new ObjectDataContainer(this.tableModel);
      this.table.getTableHeader().setReorderingAllowed(false);
      this.table.getSelectionModel().addListSelectionListener(this);
      trace.x();
  }
  
  /**
     actionPerformed
     
     Entry point to handle events activated from pushbuttons within this dialog.
     This method processes superclass events and handles additional events
     specific to this dialog.
  */
  public void actionPerformed(ActionEvent event) {
      // Close disposes the dialog and Show SQL opens the SQL viewer. Any other button event goes
      // to the superclass handler.
      if (event.getSource().equals(getButton(16L))) {
	  dispose();
	  return;
      }
      else if (event.getSource().equals(getButton(1024L))) {
	  processShowSQLButton();
	  return;
      } else {
	  super.actionPerformed(event);
      }
  } // end actionPerformed

  /**
     valueChanged(ListSelectionEvent e)
     selection model change listener for the table object
  */
  public void valueChanged(ListSelectionEvent e) {
      CommonTrace trace = new NavTrace(this, "valueChanged(ListSelectionEvent)");
      this.resetButtons();
      trace.x();
  }

  /**
     resetButtons
     - the show SQL button is enabled only if some entry has SQL and
     items are selected in the table.
  */
  private void resetButtons() {

      if (this.showSQLEnabled) {
	  // Both conditions are needed: there must be SQL somewhere and at least one selected row. A
	  // selection made up only of rows without SQL still enables the button.
	  if ((this.table.getSelectedObjects() != null) && (this.table.getSelectedObjects().length > 0)) {
	      this.getButton(1024L).setEnabled(true);
	  }
	  else {
	      this.getButton(1024L).setEnabled(false);
	  }
      } 
      else {
	  this.getButton(1024L).setEnabled(false);
      }
  }  
  /**
     processShowSQLButton
     - The tasks have already been (de)selected when this is called
  */
  private void processShowSQLButton() {
      CommonTrace trace = new NavTrace(this, "processShowSQLButton()");
    
    ObjectDataInterface[] objs = this.table.getSelectedObjects();
    
    // With no selection, no SQL dialog is created.
    if ((objs == null) || (objs.length == 0)) {
      trace.x();
      return;
    }
    
    ShowSQLDialog dialog = new ShowSQLDialog(null, true);
    dialog.setSize(new Dimension(600, 250));
    
    for(int i = 0; i < objs.length; i++) {
      DDLDetailsObject obj = (DDLDetailsObject) objs[i];
      // Selected rows with null SQL are skipped, so the dialog may show fewer statements than
      // there are selected rows.
      if (obj.getSql() != null) {
	dialog.addSQL(obj.getSql());
      }
    }
    
    dialog.show();
    trace.x();
  }
  
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so buildTable can call
   * this inline without a try block.
   */
  static Class classForName(String name) {
      Class result=null;
      try {
	  result = Class.forName(name);
      } catch(java.lang.ClassNotFoundException e) {
	  throw new java.lang.NoClassDefFoundError(e.getMessage());
      }
      return result;
  }
} // end DDLDetailsDialog
