/*
 * Records whether the OK button closed the dialog, so the caller can read the answer once a modal
 * show returns.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * A question asked in a dialog with OK and Cancel: the caller puts its own panel in with
 * setClient, shows the dialog (modal) and then asks okSelected.
 */
public class UIPromptDialog extends CommonDialog
{
  /**
   * Set when OK is pressed and never cleared, so an instance that is shown again still reports an
   * earlier OK.
   */
  private boolean ok = false;

  public UIPromptDialog(JFrame parent, String title, boolean modal)
  {
    super(parent, title, modal, CommonDialog.OK_BUTTON | CommonDialog.CANCEL_BUTTON);
    addButtonsActionListener(this);
  }

  /**
   * Whether the dialog was closed with OK.
   */
  public boolean okSelected()
  {
    return ok;
  }

  public void actionPerformed(ActionEvent e)
  {
    if ("OK".equals(e.getActionCommand()))
    {
      ok = true;
    }
    // The superclass still receives every button event, OK included, after the flag is recorded.
    super.actionPerformed(e);
  }
}
