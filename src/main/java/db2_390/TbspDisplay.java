/*
 * Handles the display action for tablespaces and indexes, whether picked one by one or through a
 * folder of them. It works out which of four display kinds applies from the source object, then
 * locks the object behind it. A folder locks its database, while a single object locks itself. If
 * the lock is obtained, it picks a tablespace or index title and opens a display dialog that holds
 * the lock until it closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

public class TbspDisplay extends NavAction implements D390StringPoolValues
{
    /**
     * The four display kinds are passed to the dialog so it knows whether it shows tablespaces or
     * indexes and whether they came from a folder.
     */
    public static final int DISPLAY_TBSP        = 0;
    public static final int DISPLAY_INDEX       = 1;
    public static final int DISPLAY_TBSP_FOLDER = 2;
    public static final int DISPLAY_INDEX_FOLDER = 3;

    TbspDisplay(String commandString_it)
    {
	super(commandString_it,1);
    }

    public void actionPerformed(ActionEvent e, NavObject source_it, NavObject[] selections_it, JFrame frame_it)
    {
	CommonTrace ql = new NavTrace(this,"actionPerformed");

        Database db;
        LockAdapter la;
        String objname = null;
        int theType;
        boolean isCollection = false; // Is NavObject a collection folder for tbsp/ixsp?

	// For a folder the database is locked instead of the selected items, and objname stays null
	// because a folder title never uses it.
	if (source_it instanceof ObjectCollection_390)   // Objects selected belong to a folder?
	{
		db = ((ObjectCollection_390)source_it).getDatabase();

		//lock the database object
		la = LockAdapter.lockObject(db, 1, frame_it);

		isCollection = true;			

		// Determine if items in folder are Tbsp or Ixsps
		if (((ObjectCollection_390)source_it).getPrototype() instanceof Tablespace)
			theType = DISPLAY_TBSP_FOLDER;
		else
			theType = DISPLAY_INDEX_FOLDER;
	}
	else if (source_it instanceof Tablespace)
	{
	    objname = source_it.getName().trim();  // Save for future use
	    theType = DISPLAY_TBSP;
	    la = LockAdapter.lockObject((Tablespace)source_it, 1, frame_it);
	}
	else   // Must be an Index
	{
	    objname = source_it.getName().trim();  // Save for future use
	    theType = DISPLAY_INDEX;
	    la = LockAdapter.lockObject((Index)source_it, 1, frame_it);
	}

	// A null lock adapter means the lock was not obtained, and then no dialog opens.
	if (la != null)
	{
		String title;
		String singleSelectionLabel;
		String multipleSelectionLabel;
		if (theType == DISPLAY_TBSP || theType == DISPLAY_TBSP_FOLDER)
		{
			title = D390StringPool.get(1584);
			// The single-selection label is the base label followed by string 14, and the trimmed
			// object name is appended later.
			singleSelectionLabel = new StringBuffer(String.valueOf(D390StringPool.get(1585))).append(D390StringPool.get(14)).toString();
			multipleSelectionLabel = D390StringPool.get(1585);				
		}
		else
		{
			title = D390StringPool.get(1587);
			singleSelectionLabel = new StringBuffer(String.valueOf(D390StringPool.get(1588))).append(D390StringPool.get(14)).toString();
			multipleSelectionLabel = D390StringPool.get(1588);							
		}

		TbspDisplayDialog dlg;
		// Folder sources always use the plain title, one selection uses the label plus its name,
		// and several selections use the label alone.
		if (isCollection)
			dlg = new TbspDisplayDialog(frame_it, source_it, selections_it, title, theType);
		else if (selections_it.length == 1)
			dlg = new TbspDisplayDialog(frame_it, source_it, selections_it, new StringBuffer(singleSelectionLabel).append(objname).toString(), theType);
		else
			dlg = new TbspDisplayDialog(frame_it, source_it, selections_it, multipleSelectionLabel, theType);

		// The lock is held until the dialog closes rather than released when this method returns.
		la.releaseLockWhenClosed(dlg);
		dlg.setVisible(true);
		dlg.setInitialFocus();
	}	  
	// Tracing ends here on both paths, including when locking failed.
	ql.x();
    } // end actionPerformed() 
}
