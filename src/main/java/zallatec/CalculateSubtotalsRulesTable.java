/*
 * Shows an editable table of subtotal rules in a panel, with one CalculateSubtotalsObject per row
 * and combo-box editors on the first two columns. The first column's choices are rebuilt from the
 * bean for each row as editing starts, and the second column always offers five period names.
 * Right-click popups add, insert and remove rows, and removal tells the bean to release each
 * rule's input and output columns. setBean must be called before any input column is edited or a
 * row is removed, since those paths call the bean directly. Any active edit is committed before
 * popup actions run and before getRulesList returns rows.
 */
package zallatec;

import common.ObjectDataContainer;
import common.ObjectDataContainerModel;
import common.ObjectDataInterface;
import common.PanelChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.JTableHeader;

public class CalculateSubtotalsRulesTable extends JPanel  implements DVWStringPoolValues, PropertiesViewPanel,
																	ActionListener, PanelChangeListener, PopupMenuListener {

	/**
	 * Read by the model's isCellEditable and by the popup listener, so clearing it through
	 * setEnabled blocks both editing and popups.
	 */
	boolean enabled = true;

	/**
	 * Holds the rule rows; the nested popup listener reads it through its owner reference.
	 */
	ObjectDataContainer fieldTable = new ObjectDataContainer();

    private ObjectDataContainerModel fieldModel;

    private JScrollPane scrollPane;

    private JButton moveUpBtn = new JButton(DVWStringPool.get(45));
    private JButton moveDownBtn = new JButton(DVWStringPool.get(47));

    private JPopupMenu containerPopup;
    private JPopupMenu itemPopup;

    private JMenuItem insertMenuItem;

    private CalculateSubtotalsObject model;

    private Vector fields;

    /**
     * Notified in order by processFieldEvent; adding the same listener twice makes it fire twice.
     */
    private Vector fieldListeners = new Vector();

    private Vector statObjs;

    CalculateSubtotals bean;

    /**
     * Index 0 edits the input column and is refilled per row by populateDataColumn; index 1 edits
     * the period column and keeps a fixed list. tce is parallel and is indexed by the editing
     * column number.
     */
    private JComboBox[] comboBox = new JComboBox[2];
	private RulesTableCellEditor[] tce = new RulesTableCellEditor[2];

    /**
     * Panel-change listeners called by firePanelChange.
     */
    private Vector listeners = new Vector();

    public ObjectDataContainerModel getModel() {
        return fieldModel;
    }

    public CalculateSubtotalsRulesTable(Vector theP) {
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        this.setLayout(gb);

        // Set up the field table
        fieldTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        fieldTable.setPreferredScrollableViewportSize(new Dimension(300, 80));
        fieldTable.setShowGrid(true);

        // Create the panel that holds the table
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.setBackground(Color.white);

        // Create the scroll pane
        scrollPane = new JScrollPane(fieldTable);
        tablePanel.add(scrollPane, BorderLayout.CENTER);

        // Add the table panel to this panel
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridheight = 3;
        gbc.gridwidth = 1;
        gb.setConstraints(tablePanel, gbc);
        this.add(tablePanel);

        // Setup up table popup triggering
        TablePopupTriggerListener fieldsPopupTriggerListener = new TablePopupTriggerListener(this);
        scrollPane.getViewport().addMouseListener(fieldsPopupTriggerListener);
        fieldTable.addMouseListener(fieldsPopupTriggerListener);

        // Prototype rule that supplies the column definitions and is used as the model's scope.
        model = new CalculateSubtotalsObject();
        
        
        Vector datav = new Vector();

        fieldModel = new ObjectDataContainerModel(datav, model.getColumns(null)) {

            // Every cell is editable while the panel is enabled, with no per-column check.
            public boolean isCellEditable(int row, int col) {
            		return enabled;
            }

			
			
            public void setValueAt(Object value, int row, int col) {
            	System.out.print("Setting value " + row +"," + col + " to " + value);
            	// A null value returns before anything is stored or reported, so clearing a cell
            	// leaves the old value in place.
            	if(value==null) return;
            	System.out.println(" (an instance of " + value.getClass() + ")");
            	Column oldValue=null;
            	Column newValue=null;
  				
            	// Tell the bean that the input column of this rule changed
            	if(col==0) {
            		CalculateSubtotalsObject z = (CalculateSubtotalsObject)fieldTable.getObjectAt(row);
            		CalculateSubtotalsObject z1 = (CalculateSubtotalsObject)fieldTable.getSelectedObjects()[0];
            		oldValue = z.getSelectedColumn();
            		newValue = (Column)value;
            		bean.inputSelectionChanged(oldValue, newValue);
            	}
            	super.setValueAt(value, row, col);
            }
            

            
            
        };

        fieldModel.setScope(model);
        fieldModel.setDisplayColumns(model.getColumns(null));
        // A null vector leaves the model on the empty datav created above.
        if(theP!=null) updateModel(theP);
        fieldTable.setModel(fieldModel);
        fieldModel.fireTableDataChanged();
        

		// Both combos are non-editable, so a cell can only take a value from its list.
		for(int i=0; i<2; i++) {
        	comboBox[i] = new JComboBox();
        	comboBox[i].setEditable(false);
        	tce[i] = new RulesTableCellEditor(this, comboBox[i]);
        	fieldTable.getColumn(i).setCellEditor(tce[i]);
		}

		// load Period names...
        for (int i = 1; i <= 5; i++) {
        	comboBox[1].addItem(CalculateSubtotalsObject.getNameForPeriod(i));
        }

	  	
    }

	public void setBean(CalculateSubtotals b) {
		bean = b;
	}

    /**
     * Stores the flag read by the cell-editability check and by the popup listener, then disables
     * the table and header interaction.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
       JTableHeader header = fieldTable.getTableHeader();

        fieldTable.setEnabled(enabled);

        header.setEnabled(enabled);
        header.setReorderingAllowed(enabled);
        header.setResizingAllowed(enabled);
    }

    /**
     * Swaps the whole row set and redraws; any open editor is not stopped here.
     */
    public void updateModel(Vector theP) {
    	fieldModel.replaceData(theP);
		fieldModel.fireTableDataChanged();
   }

    // Create the table popup
    private void createContainerPopup() {
        // Built lazily by the popup listener the first time a click lands outside any row.
        containerPopup = new JPopupMenu();

        JMenuItem addMenuItem = new JMenuItem(DVWStringPool.get(113));
        addMenuItem.setActionCommand("Add");
        addMenuItem.addActionListener(this);
        containerPopup.add(addMenuItem);
    }

    // Create the item popup
    private void createItemPopup() {
        itemPopup = new JPopupMenu();
        // Registering this panel lets popupMenuWillBecomeVisible add or drop the Insert item each
        // time the menu opens.
        itemPopup.addPopupMenuListener(this);

        insertMenuItem = new JMenuItem(DVWStringPool.get(115));
        insertMenuItem.setActionCommand("Insert");
        insertMenuItem.addActionListener(this);
        itemPopup.add(insertMenuItem);

        JMenuItem removeMenuItem = new JMenuItem(DVWStringPool.get(98));
        removeMenuItem.setActionCommand("Remove");
        removeMenuItem.addActionListener(this);
        itemPopup.add(removeMenuItem);
    }

	
    /**
     * Set the internal margins of this panel.
     */
    public Insets getInsets() {
        // A new Insets object is built on each call, giving 10 pixels top and bottom and 5 pixels
        // left and right.
        return new Insets(10, 5, 10, 5);
    }
    
    // PopupMenuListener
    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

	// Disallow insertion if more than one row is selected.
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		// With three rows selected, the menu shows only Remove. After a later single-row
		// selection, Insert goes back at index 0, and the index check stops it from being added
		// twice.
		if(e.getSource().equals(itemPopup)) {
			if(fieldTable.getSelectedRowCount()>1) {
				itemPopup.remove(insertMenuItem);
			} else {
				if(itemPopup.getComponentAtIndex(0)!=insertMenuItem) // avoid repeated insertions
					itemPopup.insert(insertMenuItem, 0);
			}
		}
	}
    
    /**
     * @see ActionListener
     */
    public void actionPerformed(ActionEvent ae) {
        String actionCommand = ae.getActionCommand();
        System.out.println("CalculateSubtotalsRulesTable:241a:>>actionPerformed():actioncommand: " + actionCommand);

		// Ends an open combo edit first, so its value goes through setValueAt and the bean before
		// rows change. Because the combos also send their selections here, picking an item commits
		// the edit at once.
		if(fieldTable.isEditing()) {
			int col = fieldTable.getEditingColumn();
			tce[col].stopCellEditing();
		}

        if(actionCommand.equals("Insert")) {
			fieldTable.insertRow(new CalculateSubtotalsObject());
        } else if(actionCommand.equals("Remove")) {
			// The bean is updated for every selected rule while getSelectedObjects still reflects
			// the selection, before the container's removeRow call.
			ObjectDataInterface[] z = fieldTable.getSelectedObjects();
			for(int i=0;  i<z.length;  i++) {
	            CalculateSubtotalsObject cso =  (CalculateSubtotalsObject)z[i];
	            Column in = cso.getSelectedColumn();
	            Column out = cso.getOutputColumn();
				// Passing null as the new input tells the bean the rule's input column is no
				// longer in use.
				bean.inputSelectionChanged(in, null);
				bean.removeColumnMappingFor(out);
			}
			fieldTable.removeRow(null,null);
        } else if(actionCommand.equals("Add")) {
			fieldTable.addRow(new CalculateSubtotalsObject());
        } else if (actionCommand.equals("L")) {
			CalculateSubtotalsObject cso = (CalculateSubtotalsObject)fieldTable.getObjectAt(fieldTable.getSelectedRow());
		}
    }


    protected void removeListeners() {
    	// Detaching keeps removeAllItems and addItem from firing actionPerformed, which would stop
    	// the edit in progress.
    	comboBox[0].removeActionListener(this);
    	comboBox[1].removeActionListener(this);
    }

    /**
     * Each call adds this panel once per combo, so calls must be balanced with removeListeners to
     * avoid duplicate notifications.
     */
    protected void addListeners() {
    	comboBox[0].addActionListener(this);
    	comboBox[1].addActionListener(this);
    }

    public void tableUpdate() {
        if (fieldTable.isEditing()) {
            // removeEditor discards the pending edit instead of committing it, unlike
            // rulesTableStopEditing.
            fieldTable.removeEditor();
        }
		fieldModel.fireTableDataChanged();
	}

    public JComponent getFocusField() {
        return fieldTable;
    }

    public boolean missingInfo() {
        return false;
    }

    public boolean apply() {
        return(true);
    }
    
    public void reset() {
    }

    
    public void addFieldListener(FieldListener fl) {
        fieldListeners.addElement(fl);
    }

    public void removeFieldListener(FieldListener fl) {
        fieldListeners.removeElement(fl);
    }

    /**
     * Synchronized so that dispatch does not overlap another synchronized call on this panel.
     */
    protected synchronized void processFieldEvent(FieldEvent fe) {
        Enumeration e = fieldListeners.elements();
        while (e.hasMoreElements()) {
            ((FieldListener) e.nextElement()).fieldChanged(fe);
        }
    }

	protected void replaceRow(Column value, int row) {
	    System.out.println("\n\n\nreplaceRow: value is " + value + " and row is " + row);
		CalculateSubtotalsObject cso = (CalculateSubtotalsObject)fieldTable.getObjectAt(row);
		fieldTable.chgRow(cso,row);
	}


  // Fill the input column combo box with the columns available for the given row
  protected int populateDataColumn(int row) {
  	// Returns the number of input columns offered for the row; the cell editor treats 0 as "no
  	// input available".
  	System.out.println("CalculateSubtotalsRulesTable:PopulateDataColumn(): ");
  	removeListeners();
	// Clearing only when items exist skips an empty removeAllItems.
	if(comboBox[0].getItemCount()>0)
  		comboBox[0].removeAllItems();
  	
  	System.out.println(" -------------- row " + row + " -------------" );
  	CalculateSubtotalsObject cso = (CalculateSubtotalsObject)fieldTable.getObjectAt(row);
  	// The bean chooses the columns per rule, so two rows can be offered different lists.
  	Vector col = bean.getAvailableInputColumns(cso);
  	int colSize = col.size();
  	 
	for(int j=0; j<colSize; j++ ) {
		comboBox[0].addItem(col.elementAt(j));
	}

	addListeners();
	return(colSize);
  }

	  
    public void addPanelChangeListener(PanelChangeListener listener) {
        listeners.addElement(listener);
    }


    /**
     * The count is read once before the loop, so listeners added during dispatch are not called
     * this round.
     */
    public void firePanelChange() {
        PanelChangeListener pcl;
        int elementCount = listeners.size();

        for( int i = 0; i < elementCount; i++ ) {
            pcl = (PanelChangeListener)listeners.elementAt(i);
            pcl.panelChanged();
        }
    }


	public void panelChanged() {

	  System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");	
	}

	/**
	 * Commits the current edit through the editor of the column being edited.
	 */
	public void rulesTableStopEditing() {
		if(fieldTable.isEditing()) {
			int editingRow = fieldTable.getEditingRow();
			int col = fieldTable.getEditingColumn();
			tce[col].stopCellEditing();
		}
	}

	public Vector getRulesList() {
		// Commits a pending edit first, so the returned rules include a value still open in a
		// combo.
		rulesTableStopEditing();
		return(fieldTable.getObjects());
	}

  
  
    /**
     * Checks for a popup trigger on press, click and release, because the event that reports
     * isPopupTrigger differs between platforms. It is attached to both the table and the viewport,
     * so clicks below the last row get the container popup.
     */
    static class TablePopupTriggerListener extends MouseAdapter {

		private CalculateSubtotalsRulesTable owner;
        
        // Show the table popup if the mouse was "popped"
        public void mousePressed(MouseEvent me) {
            showTablePopup(me);
        }

        // Show the table popup if the mouse was clicked
        public void mouseClicked(MouseEvent me) {
            showTablePopup(me);
        }

        // Show the table popup if the mouse was released
        public void mouseReleased(MouseEvent me) {
            showTablePopup(me);
        }

      // Show the table popup if the mouse was "popped"
      private void showTablePopup(MouseEvent me) {
          // A disabled panel shows no popup at all.
          if (owner.enabled && me.isPopupTrigger()) {
              // Use the location to determine if the cursor was in the table
              int row = owner.fieldTable.rowAtPoint(me.getPoint());

              // Cursor was in the table
              if (row != -1) {
                  // Select the clicked row if it is not already selected
              	if (!owner.fieldTable.isRowSelected(row)) {
              		// Right-clicking a row that is already selected keeps a multi-row selection,
              		// so Remove acts on all selected rows.
              		owner.fieldTable.setRowSelectionInterval(row, row);
              	}

              	// Create the popup if it does not exists
              	if (owner.itemPopup == null) {
              		owner.createItemPopup();
              	}

              	// Show the popup
              	owner.itemPopup.show(me.getComponent(), me.getX(), me.getY());
              }

              // Cursor was not in the table
              else {
              	// Create the popup if it does not exists
              	if (owner.containerPopup == null) {
              		owner.createContainerPopup();
              	}

              	// Show the popup
              	owner.containerPopup.show(me.getComponent(), me.getX(), me.getY());
              }
          }
      }
      TablePopupTriggerListener(CalculateSubtotalsRulesTable ow) {
      	super();
      	owner = ow;
      }
    }

		/**
		 * Wraps a combo box; for column 0 it refills the combo with the row's available inputs
		 * before the editor is shown.
		 */
		static class RulesTableCellEditor extends DefaultCellEditor {
			private CalculateSubtotalsRulesTable owner;
			
			public RulesTableCellEditor(CalculateSubtotalsRulesTable o, JComboBox b) {
				super(b);
				owner = o;
			}
			
		  public Component getTableCellEditorComponent(JTable table, 
		                                               Object value, 
		                                               boolean isSelected, 
		                                               int row, 
		                                               int column) {
          System.err.println(" >>>>>>>** editing value is " + value);
          System.out.println(">>>>>>>** row is " + row);
          System.out.println(">>>>>>>** col is " + column);

          if(column==0) {
	          Column selectedItem = (Column)owner.comboBox[0].getSelectedItem();
	          Column selectedValue = (Column)value;
	   		  System.out.println(">>>>>>>** selectedItem is: " + selectedItem);
	   		  // populateDataColumn detaches the listeners again and reattaches them when done, so
	   		  // the combo ends with one listener.
	   		  owner.removeListeners();
	   	      
              // With no inputs the bean shows its message, but the editor is still returned with
              // an empty list.
              if(owner.populateDataColumn(row)==0)
                  owner.bean.showNoInputAvailable();
	   		  
	  		}
	  		
		    return super.getTableCellEditorComponent(table,value,isSelected,row,column);
		  }

		    /**
		     * The superclass result is ignored, so starting an edit always selects the cell.
		     */
		    public boolean shouldSelectCell(EventObject anEvent) {
		      super.shouldSelectCell(anEvent);
		      return(true);
		    }

		}



}
