package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateListTextField;
import navigator.LocateSingleDialog;

/**
 * This is the S/390 specific version of LocateListTextField.
 */
public abstract class LocateListTextField390 extends LocateListTextField
{
	protected Subsystem subsystem;

		/**
	 *	Constructor - assumes parent is a Frame
	 */
	public LocateListTextField390(Subsystem subsys, JFrame inParent,
			String inListDialogTitle)
	{
		super(inParent, inListDialogTitle);
		subsystem = subsys;
	}

		/**
	 *	Constructor - assumes parent is a Dialog
	 */
	public LocateListTextField390(Subsystem subsys, CommonDialog inParent,
			String inListDialogTitle)
	{
		super(inParent, inListDialogTitle);
		subsystem = subsys;
	}

	/**
	 *	ListTextField wants to use this method to manufacture a list dialog appropriate to
	 *	mode, etc.
	 */
	protected LocateSingleDialog getLocateDialog()
	{
		// The subclass supplies the object; its SQL object types become the find choices of the
		// new dialog.
		LocateInterface locateObject = getLocateObject();
		LocateSingleDialog listDialog;

		// Any parent that is not a CommonDialog is cast to JFrame, and null takes this branch too.
		// A parent of some other type would throw ClassCastException here, so parentForList must
		// be one of these two types or null.
		if(parentForList == null  ||  !(parentForList instanceof CommonDialog))
		{
			listDialog = new LocateSingleDialog390(
				(JFrame)parentForList, listDialogTitle, locateObject,
				locateObject.getSQLObjectTypes(), prefillCriteria, wantApplyButton);
		}
		else
		{
			listDialog = new LocateSingleDialog390(
				(CommonDialog)parentForList, listDialogTitle, locateObject,
				locateObject.getSQLObjectTypes(), prefillCriteria, wantApplyButton);
		}

		return listDialog;
	}

	/**
	 *	ListTextField wants to use this method to get an object factory class so it can find
	 *	appropriate objects to populate the list of choices.
	 */
	protected abstract LocateInterface390 getLocateObject();
}
