package db2_390;

import com.ibm.db2.tools.common.AssistField;

import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/*
 *
 * Privilege dialog used to add a new user.
 */

class CreateUserPrivilegeDialog extends UserPrivilegeDialog
{
    public static final String strLabel = D390StringPool.get(1494);

    class UserNameDocListener implements DocumentListener
    {
       public void insertUpdate(DocumentEvent e)
       {
         userNameChanged();
       }

       public void removeUpdate(DocumentEvent e)
       {
         userNameChanged();
       }

       public void changedUpdate(DocumentEvent e)
       {
         userNameChanged();
       }
    }

    DBUser createLikeUser;
    AssistField userName;
    String lastUserName;
    protected ObjectCollection_390 oc;

    public CreateUserPrivilegeDialog(JFrame parent,
                                     String title,
                                     String comment,
                                     DBUser user,
                                     ObjectCollection_390 oc)
    {
      super(parent, title, comment, user );
      this.oc = oc;
      // Starting value for the rename check in actionPerformed, which rewrites every privilege row
      // only when the trimmed name differs from it.
      lastUserName = user.getName();

      // On create user there is no data from
      // the server so mark every panel as
      // populated.
      int                             len  = dataPopulated.length;
      for (int i = 0; i < len; i++)
        dataPopulated[i] = true;

      // Seed the subsystem privilege panel with a
      // subsystem privilege for the new user.
      vData[0] = new Vector();
      // getData(0) adds one SubsystemPrivilege for dbUser, named after the subsystem, so the
      // subsystem panel starts with a row.
      getData(0, vData[0]);
      privPanels[0].setModelData(vData[0]);
      // On create user only build the bufferpool data iff
      // the bufferpools have already been cached.
      Bufferpool bp = new Bufferpool(subsystem,null);
      // Without cached bufferpools, panel 4 is left unpopulated so it can be filled later.
      // useNewData marks it populated once that fetch finishes.
      if (bp.isBPCached())
      {
        getData(4, vData[4]);
      }
      else
      {
        // Mark the bufferpool data as not yet populated
        dataPopulated[4] = false;
      }

      JPanel       nameLabelPanel = new JPanel();
      nameLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT ));
      nameLabelPanel.setBorder( new EmptyBorder( 0, 5, 5, 5 ));
      JLabel       nameLabel = new JLabel(subsystem.getName() + strLabel);
      userName = new AssistField(true);
      userName.setBeepPolicy(false);
      userName.setColumns(8);
      nameLabelPanel.add(nameLabel);
      nameLabelPanel.add(userName);
      getContentPane().add("North", nameLabelPanel);
      userName.getDocument().addDocumentListener(new UserNameDocListener());
      pack();
      userName.requestFocus();
    }

    protected void fetchData()
    {
    }

    /**
     * Copies cluser's privileges on a CommandThread; createLikeUser carries the user into the
     * thread.
     */
    public void startPopulateFrom(DBUser cluser)
    {
      createLikeUser = cluser;
      PrivilegeDialog.RebuildSeralizer seralizer = new RebuildSeralizer(this);
      DefaultCTListener dctl = new DefaultCTListener(this, false,
                                                     seralizer, seralizer);
      CommandThread     ct  = new CommandThread(dctl, this) {
        protected void command()
        {
           populateFrom(createLikeUser);
           commandSuccessful(null);
           // Cleared once copied so the dialog does not keep the source user.
           createLikeUser = null;
        }
      };
      ct.setProgressMsg(UserPrivilegeDialog.strProgressMsg, UserPrivilegeDialog.strProgressTitle);
      ct.setProgressDelay(250);
      ct.start();
    }

    // Do a deep copy of the cloned user's privileges
    // before we display them.  A new privilege is created
    // in the matching table model for each one and the
    // copies are then set as the model data.
    protected void populateFrom(DBUser clUser)
    {
       Context con = new Context(this);
       // get all the privileges for the object and populate the privilege panels.
       Vector clPrivs[] = new FetchPrivileges(clUser).fetch(con, true);
       Vector v;
       Privilege clicdwp, cpcdwp, newicdwp;
       int model;
       for (int i=0; i < clPrivs.length; i++)
       {
         v = clPrivs[i];
         // Empty groups are skipped, so their models keep whatever they already hold.
         if (v.size() > 0)
         {
            cpcdwp = (Privilege)v.elementAt(0);
            Vector nicd = new Vector(v.size());
            cpcdwp.getPrivMaxCount();
            // The model is chosen from the first privilege, so every privilege in one group must
            // belong to the same model.
            model = getModelIndexFrom(cpcdwp);
            for (int iCol =0; iCol < v.size(); iCol++)
            {
              // Must make clones of the cloned privileges because
              // if we don't the user can change the original
              // clone user by editing the privileges in this dialog.
              clicdwp = (Privilege)v.elementAt(iCol);
              newicdwp = models[model].createNewPrivilege();
              if (clicdwp instanceof TableViewPrivilege)
              {
                ((TableViewPrivilege)newicdwp).copyFrom((TableViewPrivilege)clicdwp);
                ((TableViewPrivilege)newicdwp).getColumnPrivileges();
              }
              else
              {
                newicdwp.copyFrom(clicdwp);
              }
              // The copies are new for this user and do not exist in the database yet.
              newicdwp.setInDatabase(false);
              nicd.addElement(newicdwp);
            }
            models[model].setData(nicd);
          }
        }
    }

    protected void userNameChanged()
    {
      // Every keystroke renames dbUser and rechecks Apply.
      dbUser.setName(userName.getText());
      validateApply();
    }

    /**
     * Builds local data only. Index 0 adds the subsystem privilege, and index 4 sets up the
     * bufferpool editor. The returned Context is always a new one.
     */
    public Context getData(int index, Vector data)
    {
      if (index == 0)
      {
        Privilege sPriv = new SubsystemPrivilege(subsystem, dbUser);
        sPriv.setInDatabase(true);
        sPriv.setObjectName(subsystem.getName());
        data.addElement(sPriv);
      }
      // The bufferpool combo is built at most once, guarded by bBuiltBPCombo.
      if (index == 4 && !bBuiltBPCombo)
      {
        JComboBox bpCombo = buildBPCombo();

        // set the cell editor component on the Bufferpool
        // panel since when the Dialog is used for
        // Create user model index and panel index
        // are the same.
        privPanels[4].setTableCellEditorComponent(bpCombo);
        bBuiltBPCombo = true;
      }
      return new Context();
    }
    public void useNewData()
    {
      // populatingIndex -1 means no panel fetch was pending: the name is reset and buttons
      // disabled for the next user. Otherwise the fetched panel is marked populated.
      if (populatingIndex == -1)
      {
        dbUser.setName("");
        userName.setText("");
        userName.requestFocus();
        enableButtons(false);
      }
      else
      {
        dataPopulated[populatingIndex] = true;
        populatingIndex = -1;
      }
    }

    public boolean isApplyValid()
    {
       boolean parent = super.isApplyValid();
       // A blank or whitespace-only user name blocks Apply even when the parent allows it.
       if (parent && (userName.getText().trim().length() == 0))
         parent = false;
       return parent;
    }

    public void actionPerformed(ActionEvent ev)
    {
      String command = ev.getActionCommand();

      // Names are compared trimmed. Rows are renamed before super.actionPerformed, so the Apply,
      // OK or SQL path sees the new name on every privilege.
      if ((command.equals("Apply") || command.equals("OK") || command.equals("SQL")) &&
           !dbUser.getName().trim().equals(lastUserName))
      {
        lastUserName = dbUser.getName().trim();

        for (int modelIndex = 0; modelIndex < numModels; modelIndex++)
        {
          int size = models[modelIndex].getRowCount();
          for (int row = 0; row < size; row++)
          {
            Privilege privilege = models[modelIndex].getPrivilegeAt(row);
            privilege.setUserName(lastUserName);
          }
        }
      }
      super.actionPerformed(ev);
    }

    protected Context refreshDetails(Retryable dialog)
    {
       Context refresh = dbUser.refreshDetails(dialog);
       // The user is added to the collection only when a collection was given.
       if (oc != null)
         oc.add(dbUser);
       // do not know if SQL was run or not, so
       // start over with a fresh DBUser.
       dbUser = new DBUser(subsystem, "");
       return refresh;
    }
}
