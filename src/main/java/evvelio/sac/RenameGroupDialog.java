/*
 * Modal dialog that renames one group. It shows the group's full name and a field for the new
 * name, and keeps OK enabled only while the trimmed field text is non-empty. On OK it rejects
 * names longer than 18 characters with a message, and otherwise calls group.rename. A rename error
 * is shown in a message dialog and leaves the dialog open, while success closes it. The
 * constructor builds, sizes and shows the dialog itself.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

import navigator.NavTrace;

public class RenameGroupDialog extends CommonDialog {
    private JTextField newGroupNameTF;
    private Group group;

    /**
     * Clears the references, then calls the superclass finalizer and ignores anything it throws.
     */
    public void finalize() {
        newGroupNameTF = null;
        group = null;
        try {
            super.finalize();
        }
        catch (Throwable t) {
        }

        return;
    }

    public RenameGroupDialog(JFrame parent, Group group)
    {
        super(parent, SatStringPool.get(252) +
            " - " + group.getName(), true, "tascgrrn",
            "", null, 14L);

        CommonTrace trace = new NavTrace(this, "RenameGroupDialog()");

        // The group is stored before init, because makeNorthPanel reads its full name.
        this.group = group;

        init();
        pack();
        setVisible(true);

        trace.x();
    }

    /**
     * makeMainPanel creates newGroupNameTF, so it must run before the document listener is
     * attached. OK starts disabled because the field starts empty.
     */
    private void init()
    {
        CommonTrace trace = new NavTrace(this, "init()");

        JPanel p = getPanel();
        makeMainPanel(p);
        enableButton("OK", false);
        newGroupNameTF.getDocument().addDocumentListener(this);
        addButtonsActionListener(this);
        setClient(p);

        trace.x();
    } // init()

    private JPanel makeMainPanel(JPanel p)
    {
        p.setLayout(new BorderLayout());
        p.setBorder(new EmptyBorder(8, 5, 5, 5));

        p.add("North", makeNorthPanel(getPanel()));

        return p;
    } // makeMainPanel()

    /**
     * The group's full name sits on top, and below it a label is followed by a 24-column text
     * field for the new name.
     */
    private JPanel makeNorthPanel( JPanel p)
    {
    p.setLayout(new BorderLayout( 0, 5));
    Container rnPanel = getPanel();
    rnPanel.setLayout(new BorderLayout(10, 0));

    JLabel grpLabel = new JLabel(group.getFullName());
    JLabel renameLabel = new JLabel(SatStringPool.get(21));

        newGroupNameTF = new JTextField(24);

    rnPanel.add("West", renameLabel);
    rnPanel.add("Center", newGroupNameTF);

    p.add("North", grpLabel);
    p.add("South", rnPanel);

    return p;
   }   // makeNorthPanel


    /**
     * Enables OK once the trimmed text is non-empty. Typing only spaces leaves it disabled, while
     * typing "a" after spaces enables it.
     */
    public void insertUpdate(DocumentEvent e) {
        if (newGroupNameTF.getText().trim().length() > 0)
            enableButton("OK", true);
    }

    /**
     * Disables OK when a deletion leaves nothing or only whitespace.
     */
    public void removeUpdate(DocumentEvent e) {
        if (newGroupNameTF.getText().trim().length() == 0)
            enableButton("OK", false);
    }

    public void actionPerformed(ActionEvent e)
    {
        CommonTrace trace = new NavTrace(this, "actionPerformed()");

        String command = e.getActionCommand();

        if (command == "OK")
            buttonOKAction();
        else if (command == "Cancel")
           shutdown();
        else if (command == "Help")
           showHelp();
        else
            super.actionPerformed(e);

        trace.x(e.getSource().toString());
    }


    private void shutdown()
    {
        setVisible(false);
        dispose();
    }


    public void windowClosing(WindowEvent e)
    {
        CommonTrace trace = new NavTrace(this, "windowClosing()");

        super.windowClosing(e);
        shutdown();

        trace.x();
    }


    /**
     * The trimmed text is the name sent to rename. Example: a 19-character name shows SAT3047 with
     * the rename label and "18" as arguments, skips the rename and keeps the dialog open.
     */
    private void buttonOKAction()
    {
        CommonTrace trace = new NavTrace(this, "buttonOKAction()");


        String newName = newGroupNameTF.getText().trim();

        // group names are limited to 18 characters
        if (newName.length() > 18)
        {
            String[] args = new String[2];
                  args[0] = SatStringPool.get(21);
              args[1] = String.valueOf(18);
          MessageDialog md = new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", args, MessageDialog.MSG_OK,
                                                     null, null, true);
      }
        else
        {
          Context context;
          context = group.rename(newName);

          if (context.apiError())
          {
            SQLException e = context.getSQLException();
            if (e != null)
            {
               int errCode = e.getErrorCode();

             // Code -803 shows SAT3000 naming the database and the new name. Codes -204, -205 and
             // -206 show SAT4000 with the database's full name. Any other code shows the context's
             // first error message.
             if (errCode == -803)
               {
                 String[] args2 = new String[1];
                 args2[0] = group.getDatabase().getFullName() + " - " + newGroupNameTF.getText().trim();
                 MessageDialog md3 = new MessageDialog(getParentFrame(), "SAT3000",
                                                      args2, MessageDialog.MSG_OK, null, this, true);
             }
            else if (errCode == -204 || errCode == -206 || errCode == -205)
              {
                  String[] args2 = new String[1];
                      args2[0] = group.getDatabase().getFullName();
                  MessageDialog md2 = new MessageDialog(getParentFrame(), "SAT4000",
                                                        args2, MessageDialog.MSG_OK, null, this, true);
            }
            else
            {
              String[] args2 = new String[1];
              args2[0] = (String) context.getErrorMsg().elementAt(0);
              MessageDialog md2 = new MessageDialog(getParentFrame(), args2,
                                                    MessageDialog.MSG_OK, null, this, true);
            }
          }
          else
            {
              // An API error that has no SQLException shows the context's first error message.
              String[] args2 = new String[1];
              args2[0] = (String) context.getErrorMsg().elementAt(0);
              MessageDialog md2 = new MessageDialog(getParentFrame(), args2,
                                                    MessageDialog.MSG_OK, null, this, true);
              }
         }

          else
            shutdown();
        }

        trace.x();
    } // buttonOKAction()

}
