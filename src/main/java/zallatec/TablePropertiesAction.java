package zallatec;

import common.LockAdapter;

import eltevo.DDDInformationResource;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * An action that displays the properties of a table.
 */

public class TablePropertiesAction extends NavAction
{
	/**
	 * Only the last listener added is kept, and it is attached to each properties view.
	 */
	private PropertyChangeListener listener;

	public TablePropertiesAction(String actionName)
	{
		super(actionName);
	}


	 /**
	  * True only when the object resolves to a target data resource. Any other non-null object is
	  * cast to ObjectCollection_VW, and a placeholder Table gets the collection's parent: as
	  * Target when the directory says warehouse, otherwise as Source. Null gives an empty Table.
	  */
	 public boolean isTargetTable(JFrame parentFrame, NavObject obj)
	 {
		boolean isAvail = false;
		Table curTable;
		// Get the data resource from the object
		if (obj instanceof Table)
		{
			// Get the selected table
			curTable = (Table)obj;
		}
		else if(obj instanceof TableProcessStep)
		{
			// Get the table from the table process step
		    	curTable = (Table) ((TableProcessStep)obj).getTable();
		}
		else if(obj!=null)
		{
			ObjectCollection_VW ocobj;
			ocobj=(ObjectCollection_VW)obj;
			// Get the table from the object collection
			curTable = new Table(ocobj.getWarehouse(),"");
			DDDInformationResource ddi = new DDDInformationResource();
			ddi.retrieveId(ocobj.getParentObject().getDirID());
			if (ddi.getisWarehouse())
			{
				curTable.setParentObject((Target)(ocobj.getParentObject()));
			}
			else
			{
				curTable.setParentObject((Source)(ocobj.getParentObject()));
			}
		}
		else
		{
		    	curTable = new Table();
		}
		// Check whether it is a target table
		if (curTable.isTargetDR())
		{
			isAvail = true;
		}

		return isAvail;

	}


	public void actionPerformed(ActionEvent e, NavObject treeObj, NavObject[] list, JFrame parentFrame)
	{
		boolean isTarget = isTargetTable(parentFrame, treeObj);
		Table selTable = null;
		LockAdapter lockAdapter;

		// Get the data resource from the object
		if (treeObj instanceof Table)
		{
			// Get the selected table
			selTable = (Table)treeObj;
		}
		else if(treeObj instanceof TableProcessStep)
		{
			// Get the table from the table process step
	    		selTable = (Table) ((TableProcessStep)treeObj).getTable();
		}


		// Lock the table while its properties are shown
		if (selTable != null)
		{
			// Properties open only if the lock is obtained; a null adapter means nothing is shown.
			// The lock is released when the view closes.
			lockAdapter = LockAdapter.lockObject(selTable, 2, parentFrame);
			if (lockAdapter!= null)
			{
				TablePropertiesView tplv = new TablePropertiesView(parentFrame, treeObj, isTarget);

				tplv.addPropertyChangeListener(	listener	);
				tplv.setVisible(true);

				lockAdapter.releaseLockWhenClosed(tplv);

			}
		}
		else
		{
			// Objects that are neither a Table nor a TableProcessStep open without a lock.
			TablePropertiesView tplv = new TablePropertiesView(parentFrame, treeObj, isTarget);

			tplv.addPropertyChangeListener(	listener	);
			tplv.setVisible(true);
		}
	}

	public synchronized void addPropertyChangeListener (PropertyChangeListener l){

		listener = l;
		// Also registered with the superclass, besides being kept for the views.
		super.addPropertyChangeListener(l);
	}

	public synchronized	void	removePropertyChangeLister (PropertyChangeListener l){

		if (listener == l)
			listener = null;
		super.removePropertyChangeListener(l);
	}
}
