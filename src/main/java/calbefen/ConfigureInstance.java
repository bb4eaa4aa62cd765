package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.ConfigureActionInterface;
import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

/**
 * Opens the instance configuration dialog for the Navigator node that triggered the action.
 */
public class ConfigureInstance extends NavAction
  implements ConfigureActionInterface {

  public ConfigureInstance(String id) {
    super(id);
  }

  /****************************************************************************
   * 
   * @param	e the ActionEvent causing this method to get executed.
   * @param	nodeObject the NavObject from the Navigator leaf that caused this method to be executed.
   * @param	objects an array of NavObjects that are selected.
   * @param	parentFrame the parent Frame of the configuration dialog.
   * 
   ***************************************************************************/
  public void actionPerformed(ActionEvent e, NavObject nodeObject, NavObject objects[], JFrame parentFrame) {

    CommonTrace t = new NavTrace(this, "actionPerformed()");

    // Nodes that are not an Instance are ignored and no dialog opens.
    if (nodeObject instanceof Instance) {
      new InstanceConfigurationDialog((Instance)nodeObject, parentFrame);
    }

    t.x();

  }

}
