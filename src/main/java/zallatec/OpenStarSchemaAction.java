package zallatec;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * 'Open' action on a star schema
 */

public class OpenStarSchemaAction extends NavAction
{


   /**
    * OpenStarSchemaAction constructor.
    * @param name Name of the action.
    */
   public OpenStarSchemaAction(String name)
   {
      super(name);
   }



   /**
    * Invoke this action on the specified object.
    * @param e ActionEvent that produced this action.
    * @param selectedObject A reference to the clicked object (this is independent of whether the object prompted this action or not).
    * @param selectedObjects A reference to all the currently selected objects in the tree.
    * @param frame A reference to the Frame of the Navigator instance.
    */
   public void actionPerformed(ActionEvent e, NavObject selectedObject, NavObject[] selectedObjects, javax.swing.JFrame frame)
   {
      // The selected object must be a StarSchema. A null adapter means the lock was not obtained,
      // and nothing is opened.
      LockAdapter adapter = LockAdapter.lockObject ((zallatec.StarSchema)selectedObject, 2, frame);
      if (adapter != null)
      {
         // open the modeler
         SchemaModelerFrame f = new SchemaModelerFrame (DVWStringPool.get(1361),
         (zallatec.StarSchema)selectedObject, frame);
         // The lock stays held until the modeler frame is closed.
         adapter.releaseLockWhenClosed (f);
      }
   }

}
