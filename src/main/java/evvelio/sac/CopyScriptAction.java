package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

/** Provides functionality for creating a copy of a Script.
  */

public class CopyScriptAction extends NavAction {

    Script script;

    //---------------------------
    /** Constructs a CopyScriptAction.
      * @param script the script to be copied
      */

    public CopyScriptAction(Script script) {
        // The action's label comes from MenuStringPool entry 3.
        super(MenuStringPool.get(3));
        this.script = script;
    }

    //---------------------------
    /** Opens the CopyScriptDialog to continue the copy process.
      */

    public void actionPerformed(ActionEvent event) {
        // Each trigger opens a new CopyScriptDialog for the script given at construction.
        new CopyScriptDialog(this.script);
    }

    //-----------------------------
    /** Frees this objects resources when this object is no longer referenced.
     */

    public void finalize() {
        // Drops the script reference. Anything thrown by the superclass finalizer is ignored.
        this.script = null;
        try {
            super.finalize();
        } catch (Throwable t) {
        }
    }    
}
