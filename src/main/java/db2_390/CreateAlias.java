/*
 * Menu action that locks the collection's subsystem and, only if the lock is granted, opens an
 * alias dialog whose title comes from the string pool.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class CreateAlias extends NavAction implements D391StringPoolValues
{

public CreateAlias(String name)
{
  super(name);
}

public void actionPerformed(ActionEvent actionevent, NavObject nodeobject, NavObject anavobject[], JFrame parent)
{
   LockAdapter adapter = LockAdapter.lockObject(((ObjectCollection_390) nodeobject).getSubsystem(), 
                                                1, 
                                                parent);	                                  
                                                
   // A null adapter means the lock was not granted, so no dialog opens.
   if (adapter != null)    
   {
      CommonDialog dialog = new AliasDialog(parent, (ObjectCollection_390) nodeobject,  D391StringPool.get(0));           
       // Tying the lock to the dialog releases it when the dialog closes.
       adapter.releaseLockWhenClosed(dialog);                                                     
      dialog.setVisible(true);                                                  
   }    
}

}
