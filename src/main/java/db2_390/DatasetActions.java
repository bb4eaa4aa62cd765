package db2_390;

import java.util.Vector;

import navigator.NavAction;
import navigator.NavActionFactory;

/************************************************************************/
/* Actions for a plain dataset (leaf data object)			*/
/*									*/
/* Actions currently are for:						*/
/*									*/
/*	Rename (not GDG)						*/
/*	Delete (not GDG)						*/
/*	Show dataset (PDS, PDSE and GDG)				*/
/************************************************************************/

public class DatasetActions implements NavActionFactory, 
				       D390StringPoolValues
{
  public NavAction[] makeActions(int actionType)
  {
    Vector v = new Vector();
    NavAction[] actions; 
    
    // Rename/Delete action for everything but GDG
    if ((actionType & 0x100000) == 0)
    {
      // Bit 0x100000 marks a GDG, which gets neither rename nor delete.
      v.addElement(new RenameDataset(D390StringPool.get(172)));
      v.addElement(new DeleteDataset(D390StringPool.get(136)));
    }

    // Show Dataset for PDS and PDSE
    if ((actionType & 0x40000) != 0
	|| (actionType & 0x80000) != 0)
      v.addElement(new ShowDataset(D390StringPool.get(191)));
    // A GDG gets the show action under a different label.
    if ((actionType & 0x100000) != 0)
      v.addElement(new ShowDataset(D390StringPool.get(190))); // For GDG, uses a different verb
    
    actions = new NavAction[v.size()];
    for (int i=0; i<actions.length; i++)
      actions[i] = (NavAction) v.elementAt(i);
    // The array is never empty: without the GDG bit Rename is added, and with it Show. Element 0
    // therefore exists and becomes the default.
    actions[0].setDefault(true);

    return actions;
  }
}
