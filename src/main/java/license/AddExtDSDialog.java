package license;

import javax.swing.JFrame;

/**
 * A dialog that contains a prompt, a user input field, and <b>Ok</b>, <b>Apply</b>,
 * and <b>Cancel</b> buttons.
 * 
 * The Ok button is enabled by default.  The Apply button, however, must be enabled
 * at runtime.
 *
 */
public class AddExtDSDialog extends AddRegLicObjectDialog {

  /**
   * Creates the dialog.
   * @param f the parent frame which called this dialog
   * @param title - The title for this dialog
   * @param modal - Modal (T\F)
   * @param manager the licensing manager used for getting DBIs and other stuff needed to
   * make the modal dialog work.
   * @param rp the RegUserPanel ( a panel from which this dialog was called). Used
   * to filter out DBIs based on DB2 licensing rules.
   */

  AddExtDSDialog(JFrame f, String title, boolean modal,
                        UserPanelManager manager, RegUserPanel rp) {

    super(f, title, modal, manager, rp);

    setPrompt              (LcStringPool.get(37));
    // Input is accepted only when its length is 1 through 17, because every check compares against
    // this value with a strict less-than.
    setMaxChars            (18);
    setObjectNameRulesString(LcStringPool.get(39));
    setSuccessMsg          (LcStringPool.get(40));
    setFailureMsg          (LcStringPool.get(41));
    setHelp                ("haddus", "");
    // Every setter must run before this call; on a modal dialog it does not return until the
    // dialog closes.
    show();
  } 
}
