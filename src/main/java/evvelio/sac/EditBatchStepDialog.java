/*
 * Edits one batch step: its script, execution target and success code, shown on pages inherited
 * from BatchStepDialog. The constructor titles, packs and shows the dialog, and actionPerformed
 * routes OK, Cancel and Help. buttonOKAction checks lengths, forbidden name characters and
 * script/target type agreement, reporting the first failure in a message dialog, then applies each
 * page's update and copies the results into the BatchStep. The ResultProcessor client receives the
 * step only if some page changed.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.MessageDialog;

import java.awt.event.ActionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

public final class EditBatchStepDialog extends BatchStepDialog 
  implements SACConstants
{
  /**
   * Receives the edited step through processResult after a successful OK.
   */
  private ResultProcessor client;
  private BatchStep batchStep;
  
  public void finalize()
  {
    client = null;
    batchStep = null;
    try {super.finalize();}
    catch (Throwable t) {} 
  }

  public EditBatchStepDialog(ResultProcessor client, BatchStep batchStep)
  {
    super(batchStep);
    CommonTrace ctEntry = new NavTrace(this, "EditBatchStepDialog() - " + batchStep.getScript());
    this.client = client;
    this.batchStep = batchStep;

    setTitle(SatStringPool.get(236));

    pack();
    setVisible(true);

    ctEntry.x();
  }

  public void actionPerformed(ActionEvent ae)
  {
    CommonTrace ctEntry = new NavTrace(this, "actionPerformed()");

    if (ae.getActionCommand() == "OK")
      buttonOKAction();
    else if (ae.getActionCommand() == "Cancel")
      shutdown();
    else if (ae.getActionCommand() == "Help")
      showHelp();

    ctEntry.x(ae.getSource().toString());
  }

  protected void buttonOKAction()
  {
    CommonTrace ctEntry = new NavTrace(this, "buttonOKAction()");

    Target target;
    ProgressWindow pw;
    String scriptType, targetType;
    // Holds the script name for the forbidden-character check further down.
    String string = scriptPage.getName();

    // Make sure script name is not over 255
    if (scriptPage.getName().length() > 255)
    {
      // Tokens give the field label and its limit for SAT3047; the same message serves every
      // length check below, so a 256-character name, for example, is rejected here.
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
    else if (successCodePage.getName().length() > 18)
    {
      // Success code names are limited to 18 characters, so a 19-character name stops here before
      // any update.
      String[] tokens =
      {
        SatStringPool.get(122),
        String.valueOf(18) /* This is the maximum # of characters */
      };
      new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", tokens, MessageDialog.MSG_OK, null, null, true);
    }
    else if (successCodePage.getDescription().length() > 128)
    {
      String[] tokens =
      {
        NavStringPool.get(129),
        String.valueOf(128) /* This is the maximum # of characters */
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
      new MessageDialog(getParentFrame(), "SAT3049", null, MessageDialog.MSG_OK, null, this, true);
    else
    {
      // Reached only when all limits pass and the name has none of ? * : < > | \ / or a double
      // quote; the returned script is discarded here.
      scriptPage.getScript();

      // Get the target
      target = execTargetPage.getTarget();
      // Get the success code
      successCodePage.getSuccessCode();
      // Get the script type and the target type
      scriptType = scriptPage.getType();
      // Without a target the type defaults to O; for example, script type W with no target gets
      // SAT3014, while a script of type O passes both checks.
      targetType = "O";
      if (target != null)
        targetType = target.getType();
      // Check to make sure that the success code was selected
      if (!successCodePage.isValidCodeSet() || (execTargetPage.getTarget() == null && scriptType != null && !scriptType.equals("O")))
        new MessageDialog(getParentFrame(), "SAT3014", null, MessageDialog.MSG_OK, null, null, true);
      // Unless the script type is 'O', it must match the target type
      else if (scriptType != null && !scriptType.equals(targetType) && !scriptType.equalsIgnoreCase("O"))
        new MessageDialog(getParentFrame(), "SAT3018", null, MessageDialog.MSG_OK, null, null, true);
      else
      {
        // Shown around the three updates and stopped whether or not they succeed.
        pw = new ProgressWindow(getParentFrame(), 1);

        /* Ok this is where we actually occur the changes */
        if (scriptPage.updateScript() &&
            successCodePage.updateSuccessCode() &&
            execTargetPage.updateTarget())
        {
          // Runs only when all three updates return true; the && stops at the first failure,
          // leaving the dialog open.
          batchStep.setScript(scriptPage.getScript());
          batchStep.setTarget(execTargetPage.getTarget());
          batchStep.setSuccessCode(successCodePage.getSuccessCode());
          // If no page changed, the client is not notified, but the dialog still closes.
          if (super.isAnyPageChanged())
            client.processResult(this, batchStep);
          shutdown();
        }
        pw.stop();
      }
    }
    ctEntry.x();
  }
}
