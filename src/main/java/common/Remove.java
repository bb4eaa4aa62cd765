/*
 * Action that gathers the chosen navigator objects, opens a DropRemoveDialog for them with itself
 * as the callback, and removes them one at a time in doAction. Each object must work as both
 * RemoveInterface and LockObjectInterface. doAction uses the parentFrame that actionPerformed
 * sets, so it has to run after actionPerformed.
 */
package common;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;

public class Remove extends NavAction implements ConfirmationCallbackInterface {

   private JFrame parentFrame = null;
   public Remove ( String label ) {
       super( label, 1 );
   }

   public void actionPerformed(ActionEvent e, NavObject perform, NavObject[] performArray, JFrame frame){

       Vector objs = new Vector();
       parentFrame = frame;
       // When the array is non-null, all its entries are taken and the single object is ignored.
       if ( performArray != null ) {
           for (int i=0; i < performArray.length; i++) {
               objs.addElement(performArray[i]);
           }
       }
       else {
           objs.addElement(perform);
       }

       new DropRemoveDialog(frame, NavStringPool.get(80), objs, this);

   }


   public void doAction(Vector objs){

       Enumeration enumeration = objs.elements();
       boolean finished = false;

       // The parent frame stays disabled while objects are removed and is re-enabled after the
       // loop.
       parentFrame.setEnabled(false);
       while ( enumeration.hasMoreElements() && !finished ) {

           RemoveInterface obj = (RemoveInterface)enumeration.nextElement();

           Object key = new Object();
           boolean unlock = false;
           Context context = LockManager.lockForDrop((LockObjectInterface)obj, key);
           // A non-null context means the lock was not obtained, so the loop stops and later
           // objects are left untouched.
           if ( context != null ) {
               finished = true;
               if (context.hasAnyMessage()) {
                   String[] text = new String[1];
                   text[0] = (String)context.getErrorMsg().elementAt(0);
                   new MessageDialog( frame, text, MessageDialog.MSG_OK,
                                      null, true);
               }
           }
           else {
               unlock = true;
               // Once an object is locked, it is unlocked whether or not remove reports messages;
               // any message stops the loop after this object.
               CommonContext removeContext = obj.remove();
               if (removeContext != null && removeContext.hasAnyMessage()) {
                   finished = true;
                   new MessageDialog ( frame, removeContext, MessageDialog.MSG_OK,
                      frame, false, null );
               }
           }
           if ( unlock ) {
               LockManager.unlockFromDrop( (LockObjectInterface)obj, key);
           }
       }
       parentFrame.setEnabled(true);

   }
}
