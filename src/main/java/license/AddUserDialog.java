package license;

import javax.swing.JFrame;

import navigator.NavStringPool;

/**
 * A dialog that contains a prompt, a user input field, and <b>Ok</b>, <b>Apply</b>,
 * and <b>Cancel</b> buttons
 * <p>
 * The Ok button is enabled by default.  The Apply button is only activated at
 * runtime when a valid string is entered.
 *<p><hr>

*/
public class AddUserDialog extends AddRegLicObjectDialog {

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

  AddUserDialog(JFrame f, String title, boolean modal,
                        UserPanelManager manager, RegUserPanel rp) {

    super(f, title, modal, manager, rp);

    setPrompt              (NavStringPool.get(438));
    // This is the same as the base default, so names of 1 to 29 characters are accepted.
    setMaxChars            (30);
    setObjectNameRulesString(LcStringPool.get(112));
    setSuccessMsg          (LcStringPool.get(156));
    setFailureMsg          (LcStringPool.get(157));
    setHelp                ("haddus", "");
    // Called last so all texts are set before the dialog appears; when modal it blocks until the
    // dialog closes.
    show();
  } 
}
