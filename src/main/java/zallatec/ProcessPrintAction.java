package zallatec;

import elmeria.VWRC;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;

import javax.swing.JFrame;

import navigator.NavObject;

/**
 * This is an action class used for printing Process Models.
 * Performing this action will cause the source process model to be printed.
 */
public class ProcessPrintAction extends GraphicPrintAction {

    protected Process process;

    public ProcessPrintAction(String text, String res) {
        super(text, 0, 2, res);
    }

    @Override
    public void actionPerformed(ActionEvent e, NavObject navObject, NavObject[] children, JFrame frame) {
        // getModel and getGuiData read this field, so it is set before delegating to the
        // superclass.
        this.process = (Process)navObject;

        super.actionPerformed(e, navObject, children, frame);
    }

    @Override
    protected NetworkModel getModel(VWRC vwrc) {
        return process.getChildrenAsNetwork(vwrc, 39);
    }

    /**
     * Get the gui model data for the process model.
     * @param vwrc not used; the gui data is read with a separate return code.
     * @return ByteArrayInputStream, or null if there is no data or an error occurred
     */
    @Override
    protected ByteArrayInputStream getGuiData(VWRC vwrc) {
        // Every failure maps to null: an error return code, null or empty data, or any Throwable.
        // Callers therefore see either data or nothing.
        ByteArrayInputStream istr = null;
        VWRC rc = null;
        byte[] guiData = null;
        try {
            // Uses its own return code; the vwrc argument is neither read nor updated.
            rc = new VWRC();
            guiData = process.getGuiData(rc);

            if (rc.hasError()) return null;

            if (guiData == null || guiData.length <= 0) return null;
            istr = new ByteArrayInputStream(guiData);
        }
        catch (Throwable t) {

            return null;
        }

        return istr;
    }

    @Override
    protected ModelerObjectCreationInterface getCreationInterface() {
        return new ProcessModelerObjectCreation();
    }
}
