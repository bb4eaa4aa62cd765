package zallatec;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/* On the first item event, removes the item at indexToRemove (e.g. a "Select" option)
 * from the combo box and then detaches itself. */

public class RemoveSelectListener implements ItemListener {

	protected boolean removedItem = false;
	protected int indexToRemove;
	
	public RemoveSelectListener() {
		this(0);
	}
	
	public RemoveSelectListener(int indexToRemove) {
		this.indexToRemove = indexToRemove;
	}
	
	
	public void itemStateChanged(ItemEvent ie) {
  	Object source = ie.getSource();
 
  	// remove item Select
		if (!removedItem && source != null && source instanceof JComboBox) {
			// The flag is set before removing, so an event fired while the item is removed cannot
			// remove a second entry.
			removedItem = true;
			((JComboBox)source).removeItemAt(indexToRemove);
			((JComboBox)source).removeItemListener(this);
		}
			  		
	}
}
