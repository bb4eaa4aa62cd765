/*
 * On action, keeps the node as a Database and builds a DatabaseCfgPerfSg on a new thread,
 * returning at once to the caller.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.ConfigureActionInterface;
import navigator.NavAction;
import navigator.NavObject;
import sg.DatabaseCfgPerfSg;

public class ConfigureDatabasePerfSg
  extends NavAction
  implements ConfigureActionInterface {

  Database db;
  boolean isEEE;

  public ConfigureDatabasePerfSg(String id, boolean isEEE) {
    super(id);
    this.isEEE = isEEE;
  }

  public void actionPerformed(ActionEvent e,
                              NavObject nodeObject,
                              NavObject[] objects) {

    db = (Database)nodeObject;

    // The db field, not a local, carries the node into the anonymous thread. The isEEE flag fixed
    // at construction decides whether a fresh JFrame is also passed.
    new Thread() {
      public void run() {
    	if (isEEE) {
    	  new DatabaseCfgPerfSg(db, new JFrame());
    	} else {
      	  new DatabaseCfgPerfSg(db);
    	}
      }
    }.start();

  }

}
