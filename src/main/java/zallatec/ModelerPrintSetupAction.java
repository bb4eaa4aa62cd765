/*
 * A NavAction that opens a print setup dialog over the given parent frame, passing the direction
 * id kept from construction; the event and selection are ignored.
 */
package zallatec;

import common.PrintSetup;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * This class defines the context sensitive print setup option.
 */
public class ModelerPrintSetupAction extends NavAction
{

  protected int currentID;

  public ModelerPrintSetupAction(String name, int direction, JFrame parent)
  {
    super(name);
    currentID = direction;
    // The frame is recorded on the NavAction, but actionPerformed uses its own parent argument.
    setFrame(parent);
  }

  public void actionPerformed(ActionEvent event,
                              NavObject txtObj,
                              NavObject txtObjArray[],
                              JFrame parent)
  {
    new PrintSetup(parent, currentID);
  }

} // End class ModelerPrintSetupAction
