/*
 * Opens a start dialog for one or more selected tablespaces or indexes. It sets the start flag and
 * whether the source is a tablespace, builds a title from that, and locks all the selected
 * targets. It opens the dialog only if that lock is obtained.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class TbspIxspStart extends NavAction implements D390StringPoolValues
{
	TbspIxspStart(String commandString_it)
	{
		super(commandString_it, 1);
	}
	
	public void actionPerformed(ActionEvent e, NavObject source_it, NavObject[] targets_it, JFrame frame_it)
	{	
        String strTitle;
		boolean tablespace = (source_it instanceof Tablespace);
		boolean isItStart  = true;

		// A null or single-element target array counts as a single selection.
		boolean isMultiple = targets_it != null && targets_it.length > 1;

		String prefix = tablespace ? D390StringPool.get(1149) : D390StringPool.get(1151);

		// A single selection gets the prefix, " - " and the trimmed source name, while several
		// selections get the prefix alone.
		if (!isMultiple)
		  strTitle = new StringBuffer(String.valueOf(prefix)).append(" - ")
			         .append(((DB2MVSObject)source_it).getName().trim()).toString();
		else
		  strTitle = prefix;

		//lock the selected objects
		LockAdapter la;
		// All selected targets are locked together rather than the source alone, and a null result
		// stops the dialog from opening.
		la = LockAdapter.lockObjects(targets_it, 1, frame_it);								

		if (la != null)
		{/** Create a new start and stop dialog */		    
	    	CommonDialog dlg = new TbspIxspStartStopDialog(frame_it, source_it, targets_it, strTitle, isItStart, tablespace);	
    		/** Release the locks only after the start and stop dialog is closed */
    		la.releaseLockWhenClosed(dlg);
    		dlg.setVisible(true);				
		}
	}	
}
