/*
 * The constructor builds a User, either new with a default name or the one passed, and a General
 * tab made of a NameDescNotesPanel with user ID, password, verify and e-mail rows, plus a
 * UserSecurityPage. Changes on the General panel and the security page lead to panelChanged, which
 * enables OK only when the name information, a non-blank user ID and the security page are
 * complete. OK checks the password pair, copies the fields into the user and runs create or update
 * in a DDDCommandThread.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThreadListener;
import common.CommonTabbedPane;
import common.ErrorHandler;
import common.PanelChangeListener;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;

/**
 * The properties notebook of a warehouse user: name, contact, description and notes, the user ID,
 * password and e-mail address (General), and the groups the user belongs to (Security). Opened on
 * a user to change it, or on anything else (the collection of users) to define a new one.
 */
public class UserPropertiesView extends CommonDialog
    implements ActionListener, PanelChangeListener, FieldListener, CommandThreadListener,
    DVWStringPoolValues
{
   private User user;
   private ObjectCollection_VW collection;
   private boolean isNew;
   private ObjectCreationSupport objListener;

   private NameDescNotesPanel generalPanel;
   private JTextField useridTField = new JTextField(32);
   private JPasswordField passwordField = new JPasswordField(32);
   private JPasswordField verifyField = new JPasswordField(32);
   private JTextField emailTField = new JTextField(32);
   private UserSecurityPage securityPage;

   public UserPropertiesView(JFrame frame, NavObject obj)
   {
      super(frame, "", false, 14L);
      isNew = !(obj instanceof User);
      if (isNew) {
         Warehouse warehouse;
         if (obj instanceof ObjectCollection_VW) {
            collection = (ObjectCollection_VW)obj;
            warehouse = collection.getWarehouse();
         }
         else
            warehouse = ((WarehouseCenter)frame).getWarehouse();
         user = new User(warehouse, User.getDefaultName());
         setTitle(DVWStringPool.get(1241));
      }
      else {
         user = (User)obj;
         setTitle(DVWStringPool.get(4) + DVWStringPool.get(7) + user.getName());
      }

      generalPanel = new NameDescNotesPanel(4);
      generalPanel.addExtraRow(new JLabel(DVWStringPool.get(10)), useridTField);
      generalPanel.addExtraRow(new JLabel(DVWStringPool.get(8)), passwordField);
      generalPanel.addExtraRow(new JLabel(DVWStringPool.get(911)), verifyField);
      generalPanel.addExtraRow(new JLabel(DVWStringPool.get(1242)), emailTField);
      initGeneral();
      generalPanel.addPanelChangeListener(this);
      // Edits of the user ID are reported to the General panel's document listener rather than to
      // this dialog directly.
      useridTField.getDocument().addDocumentListener(generalPanel);

      securityPage = new UserSecurityPage(frame, user);
      securityPage.addFieldListener(this);

      CommonTabbedPane notebook = new CommonTabbedPane();
      JPanel general = new JPanel(new BorderLayout());
      general.setBorder(new EmptyBorder(10, 10, 10, 10));
      general.add(generalPanel, BorderLayout.NORTH);
      notebook.addTab(DVWStringPool.get(141), general);
      notebook.addTab(DVWStringPool.get(892), securityPage);

      JPanel client = new JPanel(new BorderLayout());
      client.add(notebook, BorderLayout.CENTER);
      setClient(client);
      setInfoLineText(user.getNameForInfoArea());
      setDefaultButton(2L);
      addButtonsActionListener(this);
      // Run once so OK starts disabled until the required fields are filled.
      panelChanged();
      pack();
   }

   public synchronized void addObjectCreationListener(ObjectCreationListener l)
   {
      if (l == null)
         return;
      if (objListener == null)
         objListener = new ObjectCreationSupport(this);
      objListener.addObjectCreationListener(l);
   }

   public void panelChanged()
   {
      // The user ID is trimmed first, so an ID made only of blanks keeps OK disabled.
      getButton("OK").setEnabled(!generalPanel.missingInfo()
                                 && useridTField.getText().trim().length() > 0
                                 && !securityPage.missingInfo());
   }

   public void fieldChanged(FieldEvent event)
   {
      panelChanged();
   }

   public void actionPerformed(ActionEvent event)
   {
      if ("OK".equals(event.getActionCommand()))
         okAction();
      else
         super.actionPerformed(event);
   }

   private void okAction()
   {
      String password = new String(passwordField.getPassword());
      String verify = new String(verifyField.getPassword());
      // The placeholders shown for a stored password stand for "unchanged".
      boolean unchanged = !isNew && password.equals(User.initPassword())
         && verify.equals(User.initVPassword());
      // For example, changing a stored user while both fields still hold their initial values
      // skips the check and keeps the password; editing either field makes them compare, and a
      // mismatch shows the message and returns before anything on the user changes.
      if (!unchanged && !password.equals(verify)) {
         ErrorHandler.handleMsgs(this, DVWStringPool.get(977));
         return;
      }
      // Name, contact, user ID and e-mail address are trimmed before they are stored; description
      // and notes are kept as typed.
      user.setName(generalPanel.getName().trim());
      user.setAdminContact(generalPanel.getAdmin().trim());
      user.setDescription(generalPanel.getDescription());
      user.setNotes(generalPanel.getNotes());
      user.setUserID(useridTField.getText().trim());
      user.setEmailAddress(emailTField.getText().trim());
      // For a new user, or whenever either field differs from its initial value, the password and
      // its changed flag are set.
      if (!unchanged) {
         user.setPassword(password);
         user.setPasswordChanged(true);
      }
      // The security page applies its choices to the user before create or update runs.
      securityPage.apply();

      DDDCommandThread thread = new DDDCommandThread(this, this) {
            protected void command()
            {
               CommonTrace ct = CommonTrace.create(this, "command");
               VWRC rc = isNew ? user.create() : user.update();
               handleReturn(rc);
               CommonTrace.exit(ct, rc.getCode());
            }
         };
      thread.setShowProgressDlg(true);
      thread.setProgressDelay(1000);
      thread.start();
   }

   public void commandThreadSuccess(Object o)
   {
      // A new user is added to its collection when opened from one, otherwise announced to the
      // creation listeners; a User property change fires in every case before the dialog closes.
      if (isNew) {
         if (collection != null)
            collection.add(user);
         else if (objListener != null)
            objListener.fireObjectCreation(user);
      }
      firePropertyChange("User", null, user);
      close();
   }

   public void commandThreadWarning(Object o)
   {
      ErrorHandler.handleWarning(this, (VWRC)o);
      // A warning is shown, then handled as success.
      commandThreadSuccess(o);
   }

   public void commandThreadFailure(Object o)
   {
      ErrorHandler.handleError(this, (VWRC)o);
   }

   private void initGeneral()
   {
      generalPanel.setName(user.getName());
      // A new user gets only its default name, with the warehouse's user name as contact; every
      // other field starts empty.
      if (isNew) {
         generalPanel.setAdmin(user.getWarehouse().getUserName());
         return;
      }
      generalPanel.setAdmin(user.getAdminContact());
      generalPanel.setDescription(user.getDescription());
      generalPanel.setNotes(user.getNotes());
      useridTField.setText(user.getUserID());
      emailTField.setText(user.getEmailAddress());
      // Only a stored, non-empty password fills the two fields, with User.initPassword and
      // User.initVPassword rather than the stored value; otherwise they stay blank, so OK checks
      // and sets whatever is typed.
      if (user.getPassword() != null && user.getPassword().length() > 0) {
         passwordField.setText(User.initPassword());
         verifyField.setText(User.initVPassword());
      }
   }
}
