/*
 * Edits ServerComboBoxTableCell values in a JTable with one shared JComboBox. When editing starts,
 * it refills the box from the cell's items and selected index and remembers the table position.
 * When editing ends, it returns a new cell built from the box's selected index, keeping the old
 * items, default index and object.
 */
package nornetec;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class ServerComboBoxTableCellEditor extends DefaultCellEditor 
{
	
	ServerComboBoxTableCell cell;
	JComboBox comboBox;
	int curRow;
	int curCol;
	JTable curTab;
	
	public ServerComboBoxTableCellEditor(JComboBox comboBox)
	{
		
		super(comboBox);
		this.comboBox = comboBox;
		
	}
	
	public void fireEditingStopped()
	{

		super.fireEditingStopped();		
	}

	public Component getTableCellEditorComponent(JTable table,
			Object value, boolean isSelected, int row, int column){

		
		cell = (ServerComboBoxTableCell)value;
	
			
		// Clears the box first, so it lists only this cell's items in their order, keeping indices
		// aligned with the cell's array.
		if (comboBox.getItemCount() > 0)
			comboBox.removeAllItems();

		for (int i = 0; i < cell.getItems().length; i++)
		{
						
			comboBox.addItem(cell.getItems()[i]);
					}

		comboBox.setSelectedIndex(cell.getSelectedIndex());

		curTab = table;
		curRow = row;
		curCol = column;
		
		curTab.setValueAt(cell, curRow, curCol);
		

		return comboBox;
	}

	public Object getCellEditorValue() {
		
		String stringSelection = (String) comboBox.getSelectedItem();

		// Clears the stored position once the value is read; the returned cell is new, not the one
		// being edited.
		curRow = -1;
		curCol = -1;
		return new ServerComboBoxTableCell(cell.getItems(), comboBox.getSelectedIndex(), cell.getDefaultIndex(), cell.getObject());
	
	}
}
