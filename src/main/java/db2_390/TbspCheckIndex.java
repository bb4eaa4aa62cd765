package db2_390;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/** CheckIndex - The check indexes action.
  */
public class TbspCheckIndex extends NavAction
    implements	D390StringPoolValues
{
    // construction ------------------------------------------------------------

    TbspCheckIndex(String title)
    {
    	    super(title, 1);
    }

    // public instance (method) data -------------------------------------------

    // method to show a CheckIndexDialog for the objects (tablespaces)

    public void actionPerformed
		( ActionEvent ev,
		  NavObject	  object,  // last selected object
		  NavObject[] objects, // all selected objects
		  JFrame	  frame ) // caller of dialog
    {
        // The last selected object must be a Tablespace; its trimmed name goes into the
        // single-selection title.
        Tablespace ts = (Tablespace)object;
		String tsName = ts.getName().trim();
		// A container node opens the dialog with no object list; a single table space gets a title
		// naming it; several get a generic title.
		if (((DB2MVSObject)object).isContainer())
			new TbspCheckIndexDialog(frame, object, null, D390StringPool.get(295));
		else if (objects.length == 1)  
			new TbspCheckIndexDialog(frame, object, objects, D390StringPool.get(296) + D390StringPool.get(14) + tsName);
		else  // multi selection
			new TbspCheckIndexDialog(frame, object, objects, D390StringPool.get(297));

    }

}
