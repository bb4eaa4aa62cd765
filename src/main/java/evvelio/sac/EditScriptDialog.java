/*
 * Edits an existing script in a ScriptDialog with the name locked. On OK, buttonOKAction checks
 * the name, description and text lengths and forbidden name characters. If the text changed, it
 * asks a yes/no question, whose reply processResult stores in messageBoxResult, before it updates
 * and refreshes the script. An unchanged script just closes the dialog.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.MessageDialog;

import navigator.NavStringPool;
import navigator.NavTrace;

public class EditScriptDialog extends ScriptDialog
  implements ResultProcessor
{
  /**
   * Empty until a message dialog replies; compared with OK_RETRY after the SAT2018 question.
   */
  private String messageBoxResult = "";

  // Script keywords that cause the SAT2001 message to be shown
  private static final String STR_ATTACH   = "ATTACH";
  /**
   * Matched case-insensitively anywhere in the text, so even a comment containing connect triggers
   * the notice.
   */
  private static final String STR_CONNECT  = "CONNECT";

  public void finalize()
  {
    messageBoxResult = null;
    try {super.finalize();}
    catch (Throwable t) {} 
  }

  public EditScriptDialog(Script script)
  {
    super(SatStringPool.get(109));

    CommonTrace ctEntry = new NavTrace(this, "EditScriptDialog()");

    // Covers only loading the script into the pages and is stopped before the dialog is shown.
    ProgressWindow pw = new ProgressWindow(getParentFrame(), 1);

    setHelp("tascsced", "");

    // Setup GUI constructs
    database = script.getDatabase();
    setScript(script);
    scriptPage.setEditMode(true);
    // The name field is disabled, so the name stays as loaded.
    scriptPage.setNameFieldEnable(false);

    pw.stop();

    pack();

    setVisible(true);

    ctEntry.x();
  }

  protected void buttonOKAction()
  {
    ProgressWindow pw = new ProgressWindow(getParentFrame(), 1);
    String string = scriptPage.getName();
    if (scriptPage.getName().length() > 255)
    {
      String[] tokens =
      {
        SatStringPool.get(152),
        String.valueOf(255) /* This is the maximum # of characters */
      };
      new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", tokens, MessageDialog.MSG_OK, null, null, true);
    }
    else if (scriptPage.getDescription().length() > 128)
    {
      String[] tokens =
      {
        NavStringPool.get(129),
        String.valueOf(128) /* This is the maximum # of characters */
      };
      new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", tokens, MessageDialog.MSG_OK, null, null, true);
    }
    else if (scriptPage.getScriptText().length() > 524287)
    {
      String[] tokens =
      {
        SatStringPool.get(117),
        String.valueOf(524287) /* This is the maximum # of characters */
      };
      new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", tokens, MessageDialog.MSG_OK, null, null, true);
    }
    else if (string.indexOf("?") > -1
          || string.indexOf("*") > -1
          || string.indexOf(":") > -1
          || string.indexOf("<") > -1
          || string.indexOf(">") > -1
          || string.indexOf("|") > -1
          || string.indexOf("\\") > -1
          || string.indexOf("/") > -1
          || string.indexOf("\"") > -1)
    {
      new MessageDialog(getParentFrame(), "SAT3049", null, MessageDialog.MSG_OK, null, this, true);
    }
    else if (scriptPage.isScriptChanged())
    {
      String [] tokens = {script.getFullName()};
      // Passes this as ResultProcessor, so the reply reaches messageBoxResult through
      // processResult; the next line reads whatever value it holds once this call returns.
      new MessageDialog(getParentFrame(), "SAT2018", tokens, MessageDialog.MSG_YESNO, this, null, true);

      if (messageBoxResult.equals("OK_RETRY"))
      {
        if (scriptPage.getScriptText().toUpperCase().indexOf(STR_ATTACH) > -1
         || scriptPage.getScriptText().toUpperCase().indexOf(STR_CONNECT) > -1)
        {
          new MessageDialog(getParentFrame(), "SAT2001", null, MessageDialog.MSG_OK, null, this, true);
        }

      /* Ok this is where we actually occur the changes */

      if (updateScript().apiOk())
      {
        /* Refresh the script after the update */
        script.refresh();
        // Closes only after a successful update and refresh; a failed update leaves the dialog
        // open with the edits.
        shutdown();
      }
      }
    }
    else
      shutdown();
    // Stops the progress window opened at the start on every branch, after validation, the
    // question and the update.
    pw.stop();
  }

  public void processResult(Object client, Object result)
  {
    CommonTrace ctEntry = new NavTrace(this, "processResult()");

    if (client instanceof MessageDialog)
    {
      // A null result keeps the previous answer.
      if (result != null)
        messageBoxResult = (String)result;
    }

    ctEntry.x();
  }
}
