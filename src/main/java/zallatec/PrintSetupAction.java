/*
 * Popup menu action that opens a PrintSetup window over the caller's frame, using the id given
 * when the action was created.
 */
package zallatec;

import common.PrintSetup;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * This class defines the print setup option of an object's popup menu; ModelerPrintSetupAction
 * is the same option in the modelers.
 */
public class PrintSetupAction extends NavAction
{

  protected int currentID;

  public PrintSetupAction(String name, int direction)
  {
    super(name);
    // The value passed in as direction is kept and handed unchanged to every PrintSetup this
    // action opens.
    currentID = direction;
  }

  public void actionPerformed(ActionEvent event,
                              NavObject txtObj,
                              NavObject txtObjArray[],
                              JFrame parent)
  {
    // The selected objects are not used; only the parent frame and the stored id reach PrintSetup.
    new PrintSetup(parent, currentID);
  }

} // End class PrintSetupAction
