/*
 * Opens a DatabaseConfigurationDialog for the navigator node that triggered the action.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.ConfigureActionInterface;
import navigator.NavAction;
import navigator.NavObject;

public class ConfigureDatabase extends NavAction
  implements ConfigureActionInterface {

  public ConfigureDatabase(String id) {
    super(id);
  }

  public void actionPerformed(ActionEvent e,
                              NavObject nodeObject,
                              NavObject objects[],
                              JFrame parentFrame) {
    
    // The node is cast to Database, so any other node type throws ClassCastException.
    new DatabaseConfigurationDialog((Database) nodeObject,
                                    parentFrame,
                                    -1);

  }

}
