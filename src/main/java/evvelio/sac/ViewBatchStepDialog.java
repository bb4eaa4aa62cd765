/*
 * Opens a read-only dialog for one batch step. The constructor loads the step's script into the
 * inherited pages, fills them, disables them, sets the title, packs and shows itself. OK simply
 * shuts it down without storing anything.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.ResultProcessor;

import navigator.NavTrace;

/**
 * View Batch Step Dialog window.
 */

final public class ViewBatchStepDialog extends BatchStepDialog {

    private ResultProcessor resultProcessor;

    /**
   * Creates an instance of the ViewBatchStepDialog class.
   * @param  batchStep - batch step
   */

    public ViewBatchStepDialog(BatchStep batchStep) {

        super(batchStep);

        NavTrace trace = new NavTrace(this, new StringBuffer("ViewBatchScriptDialog() - ").append(batchStep.getScript()).toString());

        this.batchStep = batchStep;

        this.database = batchStep.getDatabase();

        super.setScript(batchStep.getScript());

        super.fillInPages();

        disablePages();

        setTitle(SatStringPool.get(235));

        pack();

        // The dialog appears during construction, so creating it is all a caller does.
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
