package zallatec;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Opens the star schema properties dialog for an object collection.
 */

public class DefineStarSchemaAction extends NavAction {

	public DefineStarSchemaAction(String label) {
		super(label);
	}

     /**
      * nobj must be an ObjectCollection_VW, otherwise the cast throws. The selection is not
      * consulted.
      */
     public void actionPerformed( ActionEvent ae, NavObject nobj, NavObject[] selection, JFrame frame )
     {
     		//Display the StarSchemaPropertiesDialog for the object collection
			new StarSchemaPropertiesDialog(frame, (ObjectCollection_VW) nobj).setVisible(true);
      }
}
