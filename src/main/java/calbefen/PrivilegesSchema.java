package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class PrivilegesSchema extends NavAction
{
  /**
   * Constructs the action with the given name.
   * @param name the name of the action
   */
  public PrivilegesSchema(String name)
  {
    super(name);
  }

  /**
   * Called upon activating the action from the GUI. 
   * Opens the privileges dialog for the selected schema.
   */
  public void actionPerformed(ActionEvent e, NavObject sel, NavObject[] items, JFrame f)
  {
    // sel must be a Schema; any other NavObject type throws ClassCastException here. The new
    // dialog is not stored.
    new PrivSchemaDialog((Schema)sel, f);
  }
}
