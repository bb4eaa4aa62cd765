/*
 * Menu action, labelled from menu string entry 105, that opens a RenameScriptDialog for the script
 * given at construction; finalize clears that reference.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class RenameScriptAction extends NavAction {

  Script script;

  public RenameScriptAction(Script script)
  {
    super(MenuStringPool.get(105));
    this.script = script;
  }

  public void actionPerformed(ActionEvent e) {
    RenameScriptDialog rsd = new RenameScriptDialog(script);
  }

  public void finalize() {
    script = null;
    try { super.finalize(); } catch (Throwable t) {}
  }

}
