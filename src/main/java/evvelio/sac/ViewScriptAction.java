package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.NavAction;

/**
 * View the script files.
 *
 */

public class ViewScriptAction extends NavAction {

    Script script;

    /**
   * Constructor for ViewScriptAction.
   * @param script - script
   */

    public ViewScriptAction(Script script) {

        super(SatStringPool.get(71));

        this.script = script;

    }

    /**
  * Opens the script viewer.
  */

    public void actionPerformed(ActionEvent e) {

        // Every invocation opens a fresh viewer for the script passed to the constructor.
        new ViewScriptDialog(script);

    }

    public void finalize() {

        script = null;

        try {

            super.finalize();

        } catch (Throwable t) {

        }

    }

}
