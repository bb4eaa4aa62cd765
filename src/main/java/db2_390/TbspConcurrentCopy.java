package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

/**
 * Class used for starting the tablespace concurrent copy dialog box. This is
 * a specific type of tablespace copy, so most of the work is actually done in
 * the TbspConcurrentCopyDialog class. The source of the action may be a
 * Tablespace, an Index, or an AdvisePartObject.
 * 
 * @see TbspConcurrentCopyDialog
 * @see Tablespace
 * @see Index
 * @see AdvisePartObject
 */
public class TbspConcurrentCopy extends NavAction implements D390StringPoolValues
{

	///Different types of concurrent copy jobs that this class will handle

	//Copy for one or more tablespaces
	public static final int COPY_SINGLE_TBSP = 0;
	/**
	 * Single and multiple variants differ only by the number of selected paths. The chosen value
	 * is passed unchanged to the dialog as its type.
	 */
	public static final int COPY_MULTI_TBSP = 1;

	//Copy for one or more indexes
	public static final int COPY_SINGLE_INDEX = 2;
	public static final int COPY_MULTI_INDEX = 3;

	//Copy for one or more partitions
	public static final int COPY_SINGLE_PART = 4;
	public static final int COPY_MULTI_PART = 5;
	
	/**
	 * Constructor
	 * @param s java.lang.String - name to display in the Navigator
	 */
	TbspConcurrentCopy(String s)
	{
		super(s,1);	
	}
	
	/**
	 * Called when the action is activated by the user. The type of copy is
	 * determined from the source object and the number of selected objects,
	 * and the concurrent copy dialog is opened for it.
	 * 
	 * @param java.awt.event.ActionEvent - event that caused the action
	 * @param navigator.NavObject - the source of the action
	 * @param navigator.NavObject[] - the selected objects
	 * @param javax.swing.JFrame - parent frame invoking the action
	 */
	public void actionPerformed(ActionEvent e, NavObject source, NavObject[] paths,
			JFrame parent)
	{
		CommonTrace tempTrace=new NavTrace(this,"actionPerformed");
		
		// The empty string is the starting value of both the name and the tab panel name.
		String s = "";

		//Separator used between the panel name and the object name
		String space = D390StringPool.get(14);

		///Determines the specific type of TBSPCOPY
		int type = -1;
		
		///Name of the tablespace/index that is being copied
		String name = s;
		
		//Get the tab panel name from the string pool
		String tabPanelName = s;
		if (source instanceof Tablespace)
		{
			//Get the tab panel name and the tablespace name
			tabPanelName = D390StringPool.get(853);
			// The name is trimmed before it is appended to the dialog title.
			name = source.getName().trim();
			
			//Single or multiple selection
			if (paths.length == 1)
				type = COPY_SINGLE_TBSP;
			else
				type = COPY_MULTI_TBSP;
		}
		else if (source instanceof Index)
		{
			//Get the tab panel name and the index name
			tabPanelName = D390StringPool.get(854);
			name = source.getName().trim();
			
			//Single or multiple selection
			if (paths.length == 1)
				type = COPY_SINGLE_INDEX;
			else
				type = COPY_MULTI_INDEX;
		}
		else
		{
			///Partition object
			AdvisePartObject tempPart = (AdvisePartObject)source;

			//Get the parent object name
			if (tempPart.getParentObj() instanceof Tablespace)
			{
				// Any source that is neither a Tablespace nor an Index is cast to
				// AdvisePartObject, so another type throws ClassCastException. A parent that is
				// not a Tablespace is cast to Index.
				name = ((Tablespace)tempPart.getParentObj()).getName().trim();
			}
			else
			{
				name = ((Index)tempPart.getParentObj()).getName().trim();
			}
			
			//Get the tab panel name
			tabPanelName = D390StringPool.get(853);
			
			//Single or multiple selection
			if (paths.length == 1)
				type = COPY_SINGLE_PART;
			else
				type = COPY_MULTI_PART;
		}
		
		///The Concurrent Copy dialog that is going to be used
		TbspConcurrentCopyDialog dialog;

		// Multi-selections of tablespaces or indexes get only the panel name as the title. A
		// single selection, or any partition selection, also gets the separator and name. For a
		// partition, the name is that of its parent.
		if (paths.length != 1 && type != COPY_MULTI_PART)
		{
			//Create the panel that will host the dialog box
			dialog = new TbspConcurrentCopyDialog(parent, source, paths, tabPanelName, type);
		}
		else
		{
			//Create the panel that will host the dialog box
			dialog = new TbspConcurrentCopyDialog(parent, source, paths, tabPanelName + space +
				name, type);
		}
		
		//Make the dialog visible
		dialog.setVisible(true);

		//Set the initial focus in the dialog
		dialog.setInitialFocus();

		// Reached only when no step above throws.
		tempTrace.x();
	}
}
