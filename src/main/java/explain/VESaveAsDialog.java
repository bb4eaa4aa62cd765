/*
 * Saves a string to a local file the user picks, doing the whole job inside its constructor. It
 * writes only when the superclass reports approval and the text is non-empty. A write failure is
 * reported with the file name, and a SecurityException is reported with a separate message.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import calbefen.LocalFileDialog;

import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import navigator.NavTrace;

public class VESaveAsDialog extends LocalFileDialog
{
    //------------------------------------------------------------------------

    public VESaveAsDialog(JFrame parent, String textStmt)
    {
        // After this call, returnValue holds the chooser result that the check below tests against
        // APPROVE_OPTION.
        super(parent, null, 1);

        CommonTrace trace = new NavTrace(this,"VESaveAsDialog");

        //----------------------------------------
        if (returnValue == JFileChooser.APPROVE_OPTION && textStmt.length() > 0)
        {
            try
            {
                setVisible(true);
                String fn = getSelectedFile().getPath();
                if (fn != null && fn.length() > 0)
                {
                    try
                    {
                        FileOutputStream fos = new FileOutputStream(fn);

                        // The deprecated getBytes form copies one byte per char, keeping only the
                        // low eight bits, so the array length equals the string length; "SELECT"
                        // gives 6 bytes.
                        byte[] arr = new byte[textStmt.length()];
                        textStmt.getBytes(0, textStmt.length(), arr, 0);

                        fos.write(arr);
                        fos.close();
                    } catch (IOException ex) {
                        // Message DBA3024 names the file that could not be written, and the
                        // exception goes to the trace.
                        String[] msgTokens = new String[1];
                        msgTokens[0] = new String(fn);
                        new MessageDialog(parent, "DBA3024", msgTokens, MessageDialog.MSG_OK, null, true);
                        trace.write(ex.toString());
                    }
                }
            } catch (SecurityException sx) {
                new MessageDialog(parent, "DBA0041", null, MessageDialog.MSG_OK, null, true);
                trace.write(sx.toString());
            }
        }
        //------------------------------------------
        trace.x(textStmt);
    }

    //------------------------------------------------------------------------

    public synchronized void finalize() {

        CommonTrace trace = new NavTrace(this,"finalize()");

        try {
            super.finalize();
        } catch (Throwable e) { }

        trace.x();
    }
}
