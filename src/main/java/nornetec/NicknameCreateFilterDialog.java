/*
 * A filter dialog for the nickname-create table. OK applies the filter criteria and Delete removes
 * them, and both refresh the parent table and close. Cancel uses the superclass handling and then
 * also closes the parent if its table has no rows.
 */
package nornetec;

import java.awt.event.ActionEvent;

import navigator.FilterPropertiesDialog;
import navigator.LocateInterface;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;

public class NicknameCreateFilterDialog extends FilterPropertiesDialog
{
	private NicknameCreateDialog parent;
	
	
	public NicknameCreateFilterDialog(NicknameCreateDialog parent, LocateInterface locateInterface, NavFilterCriteria criteria)
	{
		super(parent, locateInterface, criteria, true);
		
		this.parent = parent;
		
		// The title suffix is added only on the parent's first filter pass.
		if (this.parent.isFirstTimeFilter())
			setTitle(this.parent.getTitle() + " - " + NavStringPool.get(1158));
	}
	

	/**
	 * Reports nothing missing when there is no parent or the table is empty; otherwise it defers
	 * to FilterPropertiesDialog.
	 */
	public boolean missingInfo()
	{
		if (parent == null || parent.getTable().getRowCount() == 0)
			return false;
		else
			return super.missingInfo();
	}
	
	
	public void actionPerformed(ActionEvent actionEvent)
	{
		String action = actionEvent.getActionCommand();
		
		if (action.equals("OK"))
		{
			// Reads the criteria before the parent table is refreshed with them.
			getFilterCriteria();
			parent.refreshTable();
			dispose();
		}
		
		else if (action.equals("Delete"))
		{
			deleteFilterCriteria();
			parent.refreshTable();
			dispose();
		}
		
		else
		{
			super.actionPerformed(actionEvent);
			
			// After a Cancel with an empty table, the parent dialog is closed as well.
			if (action.equals("Cancel") && parent.getTable().getRowCount() == 0)
				parent.dispose();
		}

	}
}
