/*
 * Navigator action that casts the current navigator object to Table and opens an ImportTableDialog
 * for it, with the calling frame as parent. The selected-objects array is not consulted, so only
 * a_nav decides which table is imported; a non-Table a_nav fails at the cast with
 * ClassCastException.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/******************************************************************************
 * Import table command.
  ******************************************************************************/
public class ImportTable extends NavAction
{
	/*****************************************************************************
	 * Import table command constructor.
	  ***************************************************************************/
	public ImportTable (String a_text)
	{
		// Only the text is forwarded, and the action keeps no state of its own, so each invocation
		// builds a fresh dialog.
		super(a_text);
	}

	/*****************************************************************************
	 * Import table.
	  ***************************************************************************/
	public void actionPerformed (ActionEvent a_evt, NavObject a_nav, NavObject[] a_selected, JFrame a_parentFrm)
	{
		// -----------------------------------
		// show the import table dialog
		// -----------------------------------
		ImportTableDialog dlg = new ImportTableDialog((Table) a_nav, a_parentFrm);
	}

}
