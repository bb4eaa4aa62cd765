package zallatec;

import common.AbstractContainerModel;
import common.BasicContainer;
import common.ContainerColumn;

import eltevo.DDDProgParm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.Customizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The DefaultStepPropertiesPanel is a panel with a JTable that specifies the property sheet of many of the Warehouse
 * steps.  It can be extended by writers of new steps. 
 */
public class DefaultStepPropertiesPanel extends VWStepParametersPanel implements Customizer, DVWStringPoolValues {
	protected static final DDDProgParm dddProgParm = new DDDProgParm();

	//the columns shown in the table
	protected static ContainerColumn[] tableColNames = new ContainerColumn[2];
	static {
		//set all of the string data into the containerColumn data structure...
		tableColNames[0] = new ContainerColumn(DVWStringPool.get(243), java.lang.String.class, 35);
		// Column 0 shows parameter names and column 1 their values. Only column 1 is editable (see
		// ParmModel.isCellEditable).
		tableColNames[1] = new ContainerColumn(DVWStringPool.get(244), java.lang.String.class, 18);
	}

	//the VWObject that holds my parameters
	protected VWStepBean bean;
	//the table model/presentation
	protected JTable table;

	//parm names and parm value vectors
	protected Vector parmNames;
	protected Vector parmValues;
	/**
	 * Null until setObject runs. The editor and renderer index it by row, so it must be at least
	 * as long as parmNames.
	 */
	protected int[] parmTypes;

	//enabled flag
	protected boolean enabled;

	public DefaultStepPropertiesPanel() {
		parmNames  = new Vector();
		parmValues = new Vector();
		enabled = true;
		
		//the panel will use a BorderLayout
		this.setLayout(new BorderLayout());

		//I have table data, so a JPanel based container is required...
		ParmModel model = new ParmModel(this);
		// The vectors are still empty here, so the table has no rows until setObject installs a
		// new model.
		table = new BasicContainer(model);
		table.setShowGrid(true);
		JScrollPane sp = new JScrollPane(table);
		//Selections are on a cell basis, not row basis...
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(false);
		table.setCellSelectionEnabled(true);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		//resize all columns proportionally
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		//any DefaultCellEditor on one column is always a JTextField.  Make a cell editor that uses a JPasswordField
		DefaultStepTableCellEditor editor = new DefaultStepTableCellEditor(this, new JTextField());
		//Set that cell editor for the second column
		TableColumn editableColumn = table.getColumnModel().getColumn(1);
		editableColumn.setCellEditor(editor);
		//Set a DefaultStepTableCellRenderer on the editable column
		editableColumn.setCellRenderer(new DefaultStepTableCellRenderer(this));

		// Taken while the table is empty, so the viewport size comes from the headers and column
		// setup only.
		Dimension d = table.getPreferredSize();
		table.setPreferredScrollableViewportSize(d);

		this.add(sp, BorderLayout.CENTER);
	}
	public void stopEditing() {
		if (table.isEditing()) {
			// Committing the edit goes through ParmModel.setValueAt, which passes the value on to
			// the bean.
			table.getCellEditor().stopCellEditing();
		}
	}
	public void setObject(Object obj) {
		try {
			//Set the object that holds my parameters
			bean = (VWStepBean) obj;
			//is my VWStepBean DefaultPropertiesPanelAwareBean?
			if (bean instanceof DefaultPropertiesPanelAwareBean) {
				//yes - so set my reference in that VWStepBean
				((DefaultPropertiesPanelAwareBean) bean).setPropertiesPanel(this);
			}
			//set the parameter names
			parmNames = bean.getParameterNames();
			//set the parameter values
			parmValues = bean.getParameterValues();
			parmTypes = bean.getParameterTypes();
			//deal with the null parmValues situation
			if (parmValues == null)
				parmValues = new Vector();
			//deal with the null parmNames situation
			if (parmNames == null)
				parmNames = new Vector();
			//parmNames vector and parmValues vector should be the same size
			if (parmNames.size() > parmValues.size()) {
				//get the difference in the vector size
				int size = parmNames.size() - parmValues.size();
				//Handle this size by adding empty String values to the parmValues vector
				for (int i=0; i<size;i++) {
					// Each missing value becomes a single space. For example, 3 names and 1 value
					// gives 2 padded values. Extra values beyond the names are kept but never
					// shown, since the row count follows parmNames.
					parmValues.addElement(new String(" "));
				}
			}
			//set the new table model
			table.setModel(new ParmModel(this));
			//the new model recreates the columns, so set the editor and renderer on the value column again
			TableColumn editableColumn = table.getColumnModel().getColumn(1);
			editableColumn.setCellEditor(new DefaultStepTableCellEditor(this, new JTextField()));
			editableColumn.setCellRenderer(new DefaultStepTableCellRenderer(this));
		} catch (ClassCastException cce) {
			//not a step bean - ignore it
		}
	}
	/**
	 * Only affects editability through ParmModel.isCellEditable.
	 */
	public void setEnabled(boolean b) { enabled = b; }
	protected void fireChanged(int row, String newValue) {
		// The row index is taken as the parameter index in the bean's lists.
		bean.setParamValueAt(row, newValue);
	}
	/** The default cell editor for the second column of the default step's parameter view **/
	static class DefaultStepTableCellEditor extends DefaultCellEditor {
		JPasswordField passwordField;
		/**
		 * Records which component the current edit used, so getCellEditorValue reads back from the
		 * matching one.
		 */
		boolean passwordEditing;
		private DefaultStepPropertiesPanel panel;
		public DefaultStepTableCellEditor(DefaultStepPropertiesPanel p, JTextField field) {
			super(field);
			panel = p;
			passwordEditing = false;
			//Create the JPasswordField
			passwordField = new JPasswordField();
		}
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			//Do I need to set up the password field? (parameter type 3 is a password)
			passwordEditing = (column == 1) && (panel.parmTypes[row] == 3);
			if (passwordEditing) {
				//A JPasswordField needs to be completed differently than a good 'ole JTextField: set the text to the JPasswordField
				passwordField.setText((String)value);
				return passwordField;
			} else {
				//I'll let the super handle this one!
				return super.getTableCellEditorComponent(table, value, isSelected, row, column);
			}
		}
		public Object getCellEditorValue() {
			if (passwordEditing) {
				//Get the characters from the password field and create a new String to reflect the characters
				return new String(passwordField.getPassword());
			} else {
				//Default handling
				return super.getCellEditorValue();
			}
		}
	}
	/** The default cell renderer for the second column of the default step's parameter view **/
	static class DefaultStepTableCellRenderer extends DefaultTableCellRenderer {
		private DefaultStepPropertiesPanel panel;
		DefaultStepTableCellRenderer(DefaultStepPropertiesPanel p) {
			super();
			panel = p;
		}
		public Component getTableCellRendererComponent(JTable t, Object val, boolean selected, boolean focused, int row, int col) {
			String value = (String)val;
			//Do I need to set up the a star string? (parameter type 3 is a password)
			if ((col == 1) && (panel.parmTypes[row] == 3) ) {
				//Just display '*' in place of the password
				StringBuffer sb = new StringBuffer(value);
				// One star per character, for example "abc" shows as "***". A null value throws
				// here.
				for (int i = 0; i < value.length(); i++) {
					sb.setCharAt(i, '*');
				}
				//And make this displayed value the new String
				value = new String(sb);
			}
			return super.getTableCellRendererComponent(t, value, selected, focused, row, col);
		}
	}

	/** Defines the parameter panel's model **/
	static class ParmModel extends AbstractContainerModel {
		private DefaultStepPropertiesPanel panel;
		ParmModel(DefaultStepPropertiesPanel p) {
			super(tableColNames);
			panel = p;
		}
		public int getRowCount() {
			return panel.parmNames.size();
		}
		public boolean isCellEditable(int row, int col) {
			boolean cellEditable = false;
			
			//only the value column is editable, and only while the panel is enabled
			if (panel.enabled) {
				if (col == 1) {
					cellEditable = true;
				}
			}
			
			return cellEditable;
		}
		public Object getValueAt(int row, int col) {
			Object value = null;
			if (col == 0) {
				value = panel.parmNames.elementAt(row);
			} else if (col == 1) {
				value = panel.parmValues.elementAt(row);	
			}
			return value;
		}
		public void setValueAt(Object val, int row, int col) {
			// Column 0 is never editable through the table, so names change only when set in code.
			if (col == 0) {
				//setting the name
				panel.parmNames.setElementAt(val.toString(),row);
			} else {
				//setting the value
				panel.fireChanged(row, val.toString());
			}
			// The value column is not written into parmValues here; the bean receives it through
			// fireChanged.
			fireTableCellUpdated(row, col);
		}
	}
}
