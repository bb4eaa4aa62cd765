/*
 * Menu action that takes one connection from the selected Subsystem's pool, using a new Context
 * and default UserInfo, and frees it back to the pool at once.
 */
package db2_390;

import common.ConnectionPoolManager;
import common.Context;
import common.UserInfo;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class Connect extends NavAction
   {

   Connect(String name)
   {
      super(name);
   }

   public void actionPerformed(ActionEvent ae,
                          NavObject nodeObject,
                          NavObject [] selectedObjects,
                          JFrame frame)
   {
      ConnectionPoolManager cpm = ((Subsystem)nodeObject).getConnectionPoolManager();
      UserInfo userData = new UserInfo();
      cpm.freeConnection(
          cpm.getConnection(new Context(), userData));
   }

}
