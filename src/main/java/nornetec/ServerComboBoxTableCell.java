/*
 * Holds the value of one table cell that is edited with a combo box: the item strings, a selected
 * index, a default index and an attached object. ServerComboBoxTableCellEditor fills its combo
 * from the items and selected index. When editing ends, it returns a new cell with the chosen
 * index and the same items, default index and object. toString returns the selected item, so a
 * table shows the chosen string. The indices are never range-checked, so callers must keep them
 * within the items array.
 */
package nornetec;

public class ServerComboBoxTableCell  
{
	// -------------------------------------------------------------------------
	// Member Variables
	// -------------------------------------------------------------------------
	private int selectedIndex;
	private int defaultIndex;
	/**
	 * A single empty item until the constructor replaces the array.
	 */
	private String items[] = {""};
	private boolean editable = false;
	private Object object;
	
	// -------------------------------------------------------------------------
	// ServerComboBoxTableCell
	// -------------------------------------------------------------------------
	public ServerComboBoxTableCell(String items[], int rselectedIndex, int rdefaultIndex, Object o)
	{
		setItems(items);
		
		// A negative index is skipped, so that index keeps its default of 0.
		if (rdefaultIndex >= 0)
			setDefaultIndex(rdefaultIndex);
			
		if (rselectedIndex >= 0)
			setSelectedIndex(rselectedIndex);
			
		setObject(o);
	}
	
	// -------------------------------------------------------------------------
	// setSelectedItem
	// -------------------------------------------------------------------------
	public void setSelectedItem(String selectedItem)
	{
		// Searches linearly and selects the first equal item; with no match the index is
		// unchanged, and selectedItem must be non-null because equals is called on it.
		for(int i = 0; i < getItems().length; i++)
		{
			if (selectedItem.equals( getItems(i) ))
			{
				setSelectedIndex(i);
				break;
			}
		}
	}
	
	// -------------------------------------------------------------------------
	// getSelectedItem
	// -------------------------------------------------------------------------
	public String getSelectedItem()
	{
		// Reads the array directly; for example, items {"A","B"} with index 1 give "B", and an
		// index past the end throws.
		return getItems()[getSelectedIndex()];
	}
	
	// -------------------------------------------------------------------------
	// toString
	// -------------------------------------------------------------------------
	public String toString()
	{
		// The table shows the cell as its selected item string.
		return getSelectedItem();
	}
	
	// -------------------------------------------------------------------------
	// setSelectedIndex
	// -------------------------------------------------------------------------
	public void setSelectedIndex(int selectedIndex)
	{ 
		// Stored without checking that it falls within the items array.
		this.selectedIndex = selectedIndex; 
		
	}
	
	// -------------------------------------------------------------------------
	// getSelectedIndex
	// -------------------------------------------------------------------------
	public int getSelectedIndex() 
	{ 
		return this.selectedIndex; 
		
	}

	// -------------------------------------------------------------------------
	// setDefaultIndex
	// -------------------------------------------------------------------------
	public void setDefaultIndex(int defaultIndex)
	{ 
		this.defaultIndex = defaultIndex; 
		
	}
	
	// -------------------------------------------------------------------------
	// getDefaultIndex
	// -------------------------------------------------------------------------
	public int getDefaultIndex() 
	{ 
		return this.defaultIndex; 
		
	}
	
	// -------------------------------------------------------------------------
	// getItems
	// -------------------------------------------------------------------------
	public String[] getItems()
	{
		return this.items;
	}

	// -------------------------------------------------------------------------
	// getItems
	// -------------------------------------------------------------------------
	public String getItems(int a)
	{
		
		// Item at position a; the position must be within the array.
		return this.items[a];
	}

	// -------------------------------------------------------------------------
	// setItems
	// -------------------------------------------------------------------------
	public void setItems(String items[])
	{
		// Keeps the caller's array itself, so later changes to that array show through here.
		this.items = items;
	}


	
	// -------------------------------------------------------------------------
	// getObject
	// -------------------------------------------------------------------------
	public Object getObject()
	{
		return this.object;
	}

	// -------------------------------------------------------------------------
	// setObject
	// -------------------------------------------------------------------------
	public void setObject(Object o)
	{
		this.object = o;
	}


}
