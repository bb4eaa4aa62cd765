/*
 * Menu action that opens a script for editing, or read-only when it is in production or obsolete.
 */
package evvelio.sac;

import common.MessageDialog;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class EditScriptAction extends NavAction
{
  Script script;

  public void finalize()
  {
    script = null;
    try {super.finalize();}
    catch (Throwable t) {} 
  }

  public EditScriptAction(Script script)
  {
    super(MenuStringPool.get(2));
    this.script = script;
  }

  public void actionPerformed(ActionEvent ae)
  {
    // Such scripts first get an SAT3029 notice naming the script, then open in ViewScriptDialog
    // instead of the editor.
    if (script.isProductionOrObsolete())
    {
      String [] tokens = {script.getFullName()};
      new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3029", tokens, MessageDialog.MSG_OK, null, null, true);
      new ViewScriptDialog(script);
    }
    else
      new EditScriptDialog(script);
  }
}
