/*
 * Modal-style dialog that asks for a new name for one Script and renames it. The constructor
 * stores the script, builds the panel, packs the dialog and makes it visible. A document listener
 * on the single text field turns the OK button on and off. On OK the name is checked for length
 * and the script for production or obsolete status. Only when both checks pass is the rename
 * called, and only a successful rename refreshes the script and closes the dialog.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

public class RenameScriptDialog extends CommonDialog
{
  /**
   * Drops the field references, then runs the superclass finalizer and ignores anything it throws.
   */
  public void finalize()
  {
    newScriptNameTF = null;
    script = null;
    originalName = null;

    try
    {
      super.finalize();
    }
    catch (Throwable t) {}
  }

  public RenameScriptDialog(Script script)
  {
    super(SatelliteAdminCenter.getInstance(),
            NavStringPool.get(1267) + " - " + script.getName(), true, "tascscrn", "", null, 14L);
    CommonTrace t = new NavTrace(this, "RenameScriptDialog()");

    this.script = script;
    originalName = script.getName();

    // init has to run before pack so that the packed size includes the label and text field it
    // adds.
    init();
    pack();
    this.setVisible(true);
    t.x();
  }
  private JTextField newScriptNameTF;
  private Script script;
  private String originalName;
  private void init()
  {
    CommonTrace t = new NavTrace(this, "init()");

    JPanel p = getPanel();
    makeMainPanel(p);
    // This must come after makeMainPanel, because that call is what creates newScriptNameTF;
    // swapping the two would throw a NullPointerException.
    newScriptNameTF.getDocument().addDocumentListener(this);
    addButtonsActionListener(this);
    // The field starts empty, so OK stays off until a non-blank name is typed.
    enableButton("OK", false);
    setClient(p);
    t.x();
  }
  private JPanel makeMainPanel(JPanel p)
  {
    p.setLayout(new BorderLayout());
    p.setBorder(new EmptyBorder(5, 5, 5, 5));
    // The north panel is built on a separate panel from getPanel, and the text field is created
    // there.
    p.add("North", makeNorthPanel(getPanel()));

    return p;
  }
  private JPanel makeNorthPanel(JPanel p)
  {
    p.setLayout(new BorderLayout(0, 5));
    JPanel newNamePanel = getPanel();
    newNamePanel.setLayout(new BorderLayout(10, 0));

    JLabel title = new JLabel(script.getFullName());
    JLabel newNameLabel = new JLabel(SatStringPool.get(152));
    newScriptNameTF = new JTextField(24);

    newNamePanel.add("West", newNameLabel);
    newNamePanel.add("Center", newScriptNameTF);

    p.add("North", title);
    p.add("South", newNamePanel);

    return p;
  }
  public void insertUpdate(DocumentEvent e)
  {
    // OK is enabled only once the trimmed text is non-empty, so typing only spaces leaves it
    // disabled.
    if (newScriptNameTF.getText().trim().length() > 0)
    {
      enableButton("OK", true);
    }
  }
  public void removeUpdate(DocumentEvent e)
  {
    // OK is disabled again only when deleting characters leaves nothing but whitespace.
    if (newScriptNameTF.getText().trim().length() == 0)
    {
      enableButton("OK", false);
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    CommonTrace t = new NavTrace(this, "actionPerformed()");

    String s = e.getActionCommand();
    // Dispatches on the command string; any other command is passed to CommonDialog.
    if (s == "OK")
    {
      buttonOKAction();
    }
    else if (s == "Cancel")
    {
      shutdown();
    }
    else if (s == "Help")
    {
      showHelp();
    }
    else
    {
      super.actionPerformed(e);
    }
    t.x(e.getSource().toString());
  }
  private void shutdown()
  {
    // Hides the dialog before disposing it, which releases its native window resources.
    setVisible(false);
    dispose();
  }
  public void windowClosing(WindowEvent e)
  {
    CommonTrace t = new NavTrace(this, "windowClosing()");

    super.windowClosing(e);
    shutdown();

    t.x();
  }
  private void buttonOKAction()
  {
    CommonTrace t = new NavTrace(this, "buttonOKAction()");

    // A trimmed name of 256 or more characters shows message SAT3047 with the field label and the
    // limit 255, and the dialog stays open for another try.
    if (newScriptNameTF.getText().trim().length() > 255)
    {
      new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", new String[]{SatStringPool.get(152),
              String.valueOf(255)}, MessageDialog.MSG_OK, null, null, true);
    }
    else if (script.isProductionOrObsolete())
    {
      // A script in production or obsolete state is not renamed; message SAT3029 names it by its
      // full name and the dialog stays open.
      String[] array = {
        script.getFullName()
      };
      new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3029", array, MessageDialog.MSG_OK, null, this,
      true);
    }
    else
    {
      // The dialog closes only when the rename reports apiOk; on failure it stays open with the
      // typed name intact.
      if (script.rename(newScriptNameTF.getText()).apiOk())
      {
        script.refresh();
        shutdown();
      }
    }
    t.x();
  }
}
