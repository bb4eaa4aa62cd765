package sg;

import calbefen.Database;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

//---------------------------------------------------------------------------------------
// 
//! \class WorkloadNamesComboBoxModel
//
//  DESCRIPTION: This class defines the model that is used to display workload names in 
//				 a combo box.
//
//---------------------------------------------------------------------------------------

public class WorkloadNamesComboBoxModel extends AbstractListModel implements ComboBoxModel
{
	// Variables declaration
    private Vector workloadNamesVector;
    private Object selectedItem;

	// Defines & Constants declaration
	// Class methods declaration

//----------- CONSTRUCTORS -----------
	public WorkloadNamesComboBoxModel (Database database)
	{
		super();
		// Names are read from the database once, here. A later change needs a new model.
		workloadNamesVector = new WorkloadNamesVector(database);
    }

//----------- setSelectedItem -----------
    public void setSelectedItem(Object anItem)
    {
		// Any object is accepted. It is not checked against the loaded names.
		selectedItem = anItem;
		// The -1, -1 range tells list listeners that the selection changed rather than the items.
		fireContentsChanged(this, -1,-1);
    }

//----------- getSelectedItem -----------
	public Object getSelectedItem()
	{
		return selectedItem;
	}

//----------- getSize -----------
    public int getSize()
    {
		return workloadNamesVector.size();
	}

//----------- getElementAt -----------
    public Object getElementAt(int i)
    {
		return workloadNamesVector.elementAt(i);
    }

//----------- finalize -----------
	public void finalize()
	{
		workloadNamesVector.removeAllElements();
		workloadNamesVector = null;
		selectedItem = null;

		try
		{
			super.finalize();
		}
		catch (Throwable t)
		{

		}
	}
}
