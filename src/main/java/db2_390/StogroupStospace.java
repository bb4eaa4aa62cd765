/*
 * Menu action that opens the storage-space dialog for storage groups while holding a lock. Invoked
 * on a collection, it locks the whole subsystem and passes the collection's prototype; invoked on
 * storage groups, it locks the selected objects and passes those instead. If the lock call returns
 * null no dialog opens; otherwise the lock is released when the dialog closes.
 */
package db2_390;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.ObjectCollection;

public class StogroupStospace extends NavAction implements D391StringPoolValues
{
     public StogroupStospace(String title)
     {
        super(title,1);
     }

     public void actionPerformed(ActionEvent theEvent, NavObject primaryObject,
                                 NavObject[] selectedObjects, JFrame parentFrame)
     {
        Subsystem subsystem;
        LockAdapter adapter;
        StogroupStospaceDialog subDialog;
        String title;

        if (primaryObject instanceof ObjectCollection_390)
        {
           subsystem = ((ObjectCollection_390) primaryObject).getSubsystem();

           adapter = LockAdapter.lockObject(subsystem,
                                         1,
                                         parentFrame);
           if (adapter != null)
           {
              subDialog = new StogroupStospaceDialog(
                     parentFrame,
                     subsystem,
                     ((ObjectCollection)primaryObject).getPrototype(),
                     null,
		     D391StringPool.get(465));
              adapter.releaseLockWhenClosed(subDialog);
           }
        }
        else
        {
           // Any primary object that is not a collection is cast to Stogroup, so this action must
           // be offered only on those two kinds of object.
           subsystem = ((Stogroup) primaryObject).getSubsystem();

           adapter = LockAdapter.lockObjects(selectedObjects,
                                         1,
                                         parentFrame);
           if (adapter != null)
           {
              // A single selection appends the primary object's name to the title, after the
              // separator string from the pool; several selections use the bare title.
              if (selectedObjects.length == 1)
                 title = new StringBuffer(String.valueOf(D391StringPool.get(466)))
		 .append(D390StringPool.get(14))
		 .append(primaryObject.getName()).toString();
              else
                 title = D391StringPool.get(466);

              subDialog = new StogroupStospaceDialog(
                     parentFrame,
                     subsystem,
                     null,
                     selectedObjects,
                     title);

              adapter.releaseLockWhenClosed(subDialog);
           }
        }
     }
}
