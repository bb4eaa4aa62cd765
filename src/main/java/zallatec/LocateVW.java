/*
 * Opens a locate dialog for the object selected in the navigator. The dialog's title is two pooled
 * strings followed by the selected object's name. The two actionPerformed overloads do the same
 * steps, one for NavObject selections and one for plain Object selections. They differ only in
 * where the delimiter and escape characters come from: the literals ":" and ";" in the first,
 * pooled strings 652 and 654 in the second. The filter value given at construction is kept in
 * custom and passed to every dialog opened.
 */
package zallatec;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JFrame;

import navigator.CustomAddFolderAction;
import navigator.NavFilterCriteria;
import navigator.NavObject;

public class LocateVW
    extends CustomAddFolderAction
    implements DVWStringPoolValues
{
    /**
     * Filter value handed to each LocateDialogVW; it stays 0 when the one-argument constructor is
     * used.
     */
    protected int custom=0;

    /**
     * Constructor for LocateVW
     * @param name java.lang.String
     */
    public LocateVW(String name)
    {
    	// Delegates with filter 0, so both constructors end up in the same path.
    	this(name,0);
    }

    public LocateVW(String name,int filter)
    {
    	super(name);
        custom=filter;
    }

	public void actionPerformed(ActionEvent e, NavObject selectedObject, NavObject[] selectedObjects,
                                 JFrame frame)
	{
       NavFilterCriteria selectioncriteria=null;
       Hashtable propertyoverrides=null;

       // Each character is the first char of a one-character literal, giving ':' as delimiter and
       // ';' as escape.
       String strDelimiter = ":";
       String strEscapeChar = ";";
       char charDelimiter = strDelimiter.charAt(0);
       char charEscapeChar = strEscapeChar.charAt(0);


        String objBussName="";
        // VWObject and ObjectCollection_VW are cast so that their own getName is called; any other
        // selection uses NavObject.getName. A null selection matches neither instanceof test and
        // fails at the final branch.
        if (selectedObject instanceof VWObject)
        {
		   objBussName =((VWObject)selectedObject).getName();
        }
        else if (selectedObject instanceof ObjectCollection_VW)
        {
		   objBussName =((ObjectCollection_VW)selectedObject).getName();
        }
        else
        {
		   objBussName =selectedObject.getName();
        }

        String title=DVWStringPool.get(647)+" "+ DVWStringPool.get(649)+" "+objBussName;

		// The selection is cast to LocateInterfaceVW, so a selection that does not implement it
		// raises ClassCastException here.
		LocateDialogVW locateDialog = new LocateDialogVW
		(
			frame,
			title,
			(LocateInterfaceVW) selectedObject,
			5,
			custom,
			142L,
			selectioncriteria,
			propertyoverrides,
			charDelimiter,
			charEscapeChar,
			this
		);
		// pack sizes the dialog before it is shown, and focus is requested only after setVisible.
		locateDialog.pack();
		locateDialog.setVisible(true);
		locateDialog.setInitialFocus();
	}

	public void actionPerformed(ActionEvent e, Object selectedObject, Object[] selectedObjects,
                                JFrame frame)
	{
       NavFilterCriteria criteria=null;
       Hashtable propertyOverrides=null;

       // charAt(0) takes the first character of each pooled string and throws
       // StringIndexOutOfBoundsException if that string is empty.
       String strDelimiter = DVWStringPool.get(652);
       String strEscapeChar = DVWStringPool.get(654);
       char charDelimiter = strDelimiter.charAt(0);
       char charEscapeChar = strEscapeChar.charAt(0);
        String objBussName="";
        if (selectedObject instanceof VWObject)
        {
		   objBussName =((VWObject)selectedObject).getName();
        }
        else if (selectedObject instanceof ObjectCollection_VW)
        {
		   objBussName =((ObjectCollection_VW)selectedObject).getName();
        }
		else
        {
		   // Any selection that is neither VWObject nor ObjectCollection_VW must be a NavObject,
		   // or this cast throws ClassCastException.
		   objBussName =((NavObject)selectedObject).getName();
        }

        String title=DVWStringPool.get(647)+" "+DVWStringPool.get(649)+" "+objBussName;

		LocateDialogVW locateDialog = new LocateDialogVW
		(
			frame,
			title,
			(LocateInterfaceVW) selectedObject,
			5,
		      custom,
			142L,
			criteria,
			propertyOverrides,
			charDelimiter,
			charEscapeChar,
			this
		);
		locateDialog.pack();
		locateDialog.setVisible(true);
		locateDialog.setInitialFocus();
	}
}
