/*
 * A spin button that rebuilds its layout as a text field with a spin bar on its east edge, and can
 * show text without value checks.
 */
package license;

import common.SpinBar;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class LicenseSpinButton extends SpinButton 
{
  //------------------------------
  protected void MakeLayout()
  {
    // Components of a Spin Button
    // {spinfield}{spinBar}
    //

    setLayout(new BorderLayout());

    Container spinContainer = new JPanel();
    spinContainer.setLayout(new BorderLayout());

    // Create the text field holding the value
    //

    spinField = new JTextField();
    spinContainer.add("Center", spinField);
        
    // Create spinbar
    //

    spinBar = new SpinBar();
    spinContainer.add("East", spinBar);
    // In the North of a BorderLayout, the row keeps its preferred height instead of filling the
    // component.
    add("North", spinContainer);
  }

  //---------------------------------
  public void setValueNoValidate(String textValue)
  {
    spinField.setText(textValue);
  }

}
