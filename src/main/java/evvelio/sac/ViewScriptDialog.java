/*
 * Opens a script in the inherited script dialog with its page disabled, so the script can be read
 * but not edited. OK just shuts the dialog down.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.ProgressWindow;

import navigator.NavTrace;

/**
 * The script viewer.
 *
 */
public class ViewScriptDialog extends ScriptDialog {

    /**
   * Builds an instance of the ViewScriptDialog class.
   * @param  script - the script
   */

    public ViewScriptDialog(Script script) {

        super(SatStringPool.get(238));

        NavTrace trace = new NavTrace(this, new StringBuffer("ViewScriptDialog() - ").append(script.getName()).toString());

        // The progress window is stopped before pack and show, so it covers only loading the
        // script and its database into the dialog.
        ProgressWindow progressWindow = new ProgressWindow(getParentFrame(), 1);

        setHelp("cscsced", "");

        this.database = script.getDatabase();

        super.setScript(script);

        scriptPage.disablePage();

        progressWindow.stop();

        pack();

        setVisible(true);

        trace.x();

    }

    protected void buttonOKAction() {

        shutdown();

    }

    public void finalize() {

        try {

            super.finalize();

        } catch (Throwable t) {

        }

    }

}
