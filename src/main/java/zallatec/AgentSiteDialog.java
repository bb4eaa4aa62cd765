/*
 * Edits or creates one warehouse agent site in a three-tab dialog. The constructor builds the
 * General fields and two pairs of available/selected tables, then fills the fields from the site.
 * startPopulation fetches operating systems, resources and programs on a DDDCommandThread, and OK
 * is enabled only once they have arrived. okAction copies the fields and creates or alters the
 * site on a second command thread, whose outcome returns to this dialog's CommandThreadListener
 * methods; success adds a new site to the collection or tells creation listeners, then closes.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketPanel;

import common.CommandThreadListener;
import common.CommonTabbedPane;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.PanelChangeListener;

import elmeria.VWRC;

import eltevo.DDDAgentSite;
import eltevo.DDDCommandThread;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * The notebook of an agent site: its name, contact, description and notes, the host it runs on,
 * its operating system and the user ID and password it runs under (General); the sources and
 * targets it can reach; the programs it can run. Opened on a new site (from the collection of
 * agent sites) or on an existing one; startPopulation reads the lists once the notebook is shown.
 */
public class AgentSiteDialog extends CommonDialog
    implements ActionListener, PanelChangeListener, CommandThreadListener, DVWStringPoolValues
{
   private AgentSite site;
   private ObjectCollection_VW collection;
   /**
    * True when no site was passed; fixed for the dialog's life and chooses create over alter.
    */
   private boolean isNew;
   /**
    * Made when the first listener is added; stays null when none is.
    */
   private ObjectCreationSupport objListener;

   private NameDescNotesPanel generalPanel;
   private JTextField hostTField = new JTextField(32);
   private JComboBox osCBox = new JComboBox();
   private JTextField useridTField = new JTextField(32);
   private JPasswordField passwordField = new JPasswordField(32);
   private JPasswordField verifyField = new JPasswordField(32);
   private SloshBucketVWTable availResources;
   private SloshBucketVWTable selResources;
   private SloshBucketVWTable availPrograms;
   private SloshBucketVWTable selPrograms;
   /**
    * False until startPopulation's lists arrive, which keeps OK disabled until then.
    */
   private boolean populated = false;

   /** A notebook for a new agent site of the collection. */
   public AgentSiteDialog(JFrame frame, String title, ObjectCollection_VW collection)
   {
      this(frame, title, null, collection);
   }

   /** A notebook for an existing agent site. */
   public AgentSiteDialog(JFrame frame, String title, AgentSite site)
   {
      this(frame, title, site, null);
   }

   private AgentSiteDialog(JFrame frame, String title, AgentSite site, ObjectCollection_VW collection)
   {
      super(frame, title, false, 14L);
      this.collection = collection;
      isNew = site == null;
      // A new site needs a collection, whose warehouse it belongs to; its name stays empty until
      // okAction builds the real site.
      this.site = isNew ? new AgentSite(collection.getWarehouse(), "") : site;

      generalPanel = new NameDescNotesPanel(5);
      generalPanel.addExtraRow(new JLabel(AgentSite.hostnameText), hostTField);
      generalPanel.addExtraRow(new JLabel(AgentSite.osText), osCBox);
      generalPanel.addExtraRow(new JLabel(AgentSite.useridText), useridTField);
      generalPanel.addExtraRow(new JLabel(AgentSite.passwordText), passwordField);
      generalPanel.addExtraRow(new JLabel(DVWStringPool.get(911)), verifyField);
      generalPanel.addPanelChangeListener(this);
      // The General panel also listens to the extra fields, so edits there reach panelChanged
      // through the panel's change listeners.
      hostTField.getDocument().addDocumentListener(generalPanel);
      useridTField.getDocument().addDocumentListener(generalPanel);
      passwordField.getDocument().addDocumentListener(generalPanel);
      verifyField.getDocument().addDocumentListener(generalPanel);

      Warehouse warehouse = this.site.getWarehouse();
      // A site with an empty name is built only to get the column headings for the resource
      // tables; programs below are handled the same way.
      Source resourceType = new Source(warehouse, "");
      availResources = new SloshBucketVWTable(new GenericObjectVector(""), resourceType.getDetailColumns(),
                                              "zallatec.AgentSiteDialog", DVWStringPool.get(1234), false);
      selResources = new SloshBucketVWTable(new GenericObjectVector(""), resourceType.getDetailColumns(),
                                            "zallatec.AgentSiteDialog", DVWStringPool.get(1235), false);
      Program programType = new Program(warehouse, "");
      availPrograms = new SloshBucketVWTable(new GenericObjectVector(""), programType.getDetailColumns(),
                                             "zallatec.AgentSiteDialog", DVWStringPool.get(1236), false);
      selPrograms = new SloshBucketVWTable(new GenericObjectVector(""), programType.getDetailColumns(),
                                           "zallatec.AgentSiteDialog", DVWStringPool.get(1237), false);

      CommonTabbedPane notebook = new CommonTabbedPane();
      JPanel general = new JPanel(new BorderLayout());
      general.setBorder(new EmptyBorder(10, 10, 10, 10));
      general.add(generalPanel, BorderLayout.NORTH);
      notebook.addTab(DVWStringPool.get(141), general);
      notebook.addTab(DVWStringPool.get(1238), new SloshBucketPanel(availResources, selResources));
      notebook.addTab(DVWStringPool.get(1239), new SloshBucketPanel(availPrograms, selPrograms));

      initGeneral();

      JPanel client = new JPanel(new BorderLayout());
      client.add(notebook, BorderLayout.CENTER);
      setClient(client);
      setInfoLineText(this.site.getNameForInfoArea());
      setDefaultButton(2L);
      addButtonsActionListener(this);
      // Called before population, so OK starts disabled.
      panelChanged();
      pack();
   }

   public synchronized void addObjectCreationListener(ObjectCreationListener l)
   {
      // A null listener is ignored; the support object is created on first use.
      if (l == null)
         return;
      if (objListener == null)
         objListener = new ObjectCreationSupport(this);
      objListener.addObjectCreationListener(l);
   }

   /**
    * Reads the operating systems, the resources and the programs on the DDD thread.
    */
   public void startPopulation()
   {
      // The vectors are filled on the command thread and applied to the widgets only in the
      // listener's success callback.
      final Vector osTypes = new Vector();
      final Vector selRes = new Vector();
      final Vector availRes = new Vector();
      final Vector selPgm = new Vector();
      final Vector availPgm = new Vector();
      DDDCommandThread thread = new DDDCommandThread(new CommandThreadListener() {
            public void commandThreadSuccess(Object o)
            {
               for (int i = 0; i < osTypes.size(); i++)
                  osCBox.addItem(osTypes.elementAt(i));
               if (site.getOsName() != null && site.getOsName().length() > 0)
                  osCBox.setSelectedItem(site.getOsName());
               selResources.addItems(selRes, true);
               availResources.addItems(availRes, true);
               selPrograms.addItems(selPgm, true);
               availPrograms.addItems(availPgm, true);
               populated = true;
               panelChanged();
            }

            // A warning is treated like success, so the lists are still shown.
            public void commandThreadWarning(Object o)
            {
               commandThreadSuccess(o);
            }

            public void commandThreadFailure(Object o)
            {
               // On failure populated stays false, so OK remains disabled.
               ErrorHandler.handleError(AgentSiteDialog.this, (VWRC)o);
            }
         }, this) {
            protected void command()
            {
               DDDAgentSite ddd = new DDDAgentSite();
               // Types are listed until the list call returns null or an empty string.
               for (String os = ddd.listFirstOSType(); os != null && os.length() > 0;
                    os = ddd.listNextOSType())
                  osTypes.addElement(os);
               // For a new site the selected lists stay empty, and the available lists are
               // computed against that empty selection.
               if (!isNew) {
                  selRes.addAll(site.getSelectedResources());
                  selPgm.addAll(site.getSelectedPrograms());
               }
               availRes.addAll(AgentSite.getAvailableResources(selRes, site.getWarehouse()));
               availPgm.addAll(AgentSite.getAvailablePrograms(selPgm));
               commandSuccessful(null);
            }
         };
      thread.setShowProgressDlg(true);
      thread.setProgressMsg(DVWStringPool.get(914), DVWStringPool.get(428));
      thread.setProgressDelay(1000);
      thread.start();
   }

   /** OK needs the lists read, a name, a host, a user ID and matching passwords. */
   public void panelChanged()
   {
      getButton("OK").setEnabled(!missingInfo());
   }

   private boolean missingInfo()
   {
      // Password and operating system are not required here; the two passwords are compared only
      // when OK is pressed.
      return !populated || generalPanel.missingInfo()
         || hostTField.getText().trim().length() == 0
         || useridTField.getText().trim().length() == 0;
   }

   public void actionPerformed(ActionEvent event)
   {
      // Every other button goes to CommonDialog's handling.
      if ("OK".equals(event.getActionCommand()))
         okAction();
      else
         super.actionPerformed(event);
   }

   private void okAction()
   {
      final String password = new String(passwordField.getPassword());
      // A mismatch shows a message and leaves the dialog open with nothing saved.
      if (!password.equals(new String(verifyField.getPassword()))) {
         ErrorHandler.handleMsgs(this, DVWStringPool.get(977));
         return;
      }
      // All values are read from the widgets here, before the thread starts, so the command never
      // touches Swing components.
      final String name = generalPanel.getName().trim();
      final String admin = generalPanel.getAdmin().trim();
      final String description = generalPanel.getDescription();
      final String notes = generalPanel.getNotes();
      final String host = hostTField.getText().trim();
      final String os = (String)osCBox.getSelectedItem();
      final String userid = useridTField.getText().trim();
      final Vector resources = selResources.getAllItems();
      final Vector programs = selPrograms.getAllItems();

      // The dialog is the thread's listener, so the result of create or alter ends in
      // commandThreadSuccess, commandThreadWarning or commandThreadFailure below.
      DDDCommandThread thread = new DDDCommandThread(this, this) {
            protected void command()
            {
               CommonTrace ct = CommonTrace.create(this, "command");
               VWRC rc;
               if (isNew) {
                  // The placeholder site is replaced by a full one with an empty module name; an
                  // existing site keeps its own module name and DDD object in alter.
                  site = new AgentSite(site.getWarehouse(), name, admin, host, "", os, userid,
                                       password, description, notes, resources, programs);
                  rc = site.create();
               }
               else
                  rc = site.alter((DDDAgentSite)site.getDDDObject(), name, admin, host,
                                  site.getModuleName(), os, userid, password, description, notes,
                                  resources, programs);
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
      // Only a new site is announced: it is added to the collection it was opened from or, without
      // one, passed to the creation listeners.
      if (isNew) {
         if (collection != null)
            collection.add(site);
         else if (objListener != null)
            objListener.fireObjectCreation(site);
      }
      close();
   }

   /**
    * A warning is shown, then handled like success, so the dialog still closes.
    */
   public void commandThreadWarning(Object o)
   {
      ErrorHandler.handleWarning(this, (VWRC)o);
      commandThreadSuccess(o);
   }

   /**
    * On failure the dialog stays open, so the input can be corrected and OK pressed again.
    */
   public void commandThreadFailure(Object o)
   {
      ErrorHandler.handleError(this, (VWRC)o);
   }

   private void initGeneral()
   {
      // A new site only gets a default name; an existing one also loads its password into both
      // password fields, so they match until the user changes one.
      if (isNew)
         generalPanel.setName(AgentSite.getDefaultName());
      else {
         generalPanel.setName(site.getName());
         generalPanel.setAdmin(site.getAdminContact());
         generalPanel.setDescription(site.getDescription());
         generalPanel.setNotes(site.getNotes());
         hostTField.setText(site.getHostName());
         useridTField.setText(site.getUserid());
         passwordField.setText(site.getPassword());
         verifyField.setText(site.getPassword());
      }
   }
}
