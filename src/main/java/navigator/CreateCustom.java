/*
 * Opens a CreateCustomDialog for the context object, titled with pool string 51, with its Save
 * item disabled before the dialog is shown.
 */
package navigator;

import java.awt.event.ActionEvent;

public class CreateCustom extends NavAction implements NvStringPoolValues {
  public CreateCustom(String name)
  {
	super(name);
  }

  public void actionPerformed(ActionEvent nullEvent,
                              NavObject nullNavObject,
                              NavObject[] popups) {

    String title;

	CustomInterface obj;

	// Throws ClassCastException unless the context implements CustomInterface.
	obj = (CustomInterface) nullNavObject;

    title         = NvStringPool.get(51);

    CreateCustomDialog navigatorFrame =
      new CreateCustomDialog(title,
                             obj);
    navigatorFrame.saveMenuItemSetEnabled(false);
    navigatorFrame.setVisible(true);
  }
}
