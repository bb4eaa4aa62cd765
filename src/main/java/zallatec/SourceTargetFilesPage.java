/*
 * Manages the list of File data resources for a source or target, together with the connection
 * settings used to find them. The Advanced button edits local pre/post access commands when
 * fileType is 70, and host, userid and password otherwise. Define and Properties pass either the
 * real model or a temporary InfoResource from createTempFileIR to a FilePropertiesAction, and
 * results come back through fileChanged. init or reset must run first, because initValues creates
 * fileModel, which Properties, fileChanged and apply all read. apply writes the settings and files
 * to the model after cleanup has destroyed any persisted temporary model.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.ErrorHandler;
import common.ObjectDataContainer;
import common.ObjectDataInterface;
import common.ObjectDataSortableContainerModel;

import elmeria.VWRC;

import eltevo.DDDDataResource;
import eltevo.DDDInformationResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableColumn;

/**
 * This is the Files page for SourceProperties and TargetProperties
 */
public class SourceTargetFilesPage extends JPanel implements PropertiesViewPanel,
  DVWStringPoolValues, PopupMenuListener, ActionListener,
  FileListener {
  /**
   * tempModel is the temporary InfoResource that Define and Properties work on when isNew is set
   * or the connection has changed, so the real model is left alone. cleanup destroys it once it
   * has been persisted.
   */
  private InfoResource model, tempModel;
  /**
   * tempFile is the copy of the selected File that Properties edits when isNew is set. It is
   * parented to tempModel and is also used by fileChanged to replace an existing row.
   */
  private File tempFile;
    /**
     * The listener is attached to both the viewport and the table. A click below the last row
     * gives rowAtPoint -1 there, which shows the container popup instead of the item popup.
     */
    static class TablePopupTriggerListener extends MouseAdapter {
        private SourceTargetFilesPage sourcePage = null;
        TablePopupTriggerListener(SourceTargetFilesPage src) {
            super();
            sourcePage = src;
        }

        /**
         * The popup trigger is checked on press, release and click, because platforms differ on
         * which mouse event reports isPopupTrigger.
         */
        public void mousePressed(MouseEvent evt) {
            showTablePopup(evt);
        }

        public void mouseClicked(MouseEvent evt) {
            // A double-click on a row is handled as the Properties command, as if it came from the
            // item popup.
            if (evt.getClickCount() == 2) {
                int row = sourcePage.fileTable.rowAtPoint(evt.getPoint());
                if (row != -1) {
                    // A row that is already selected keeps the current multi-selection; otherwise
                    // the selection becomes just that row.
                    if (!sourcePage.fileTable.isRowSelected(row))
                        sourcePage.fileTable.setRowSelectionInterval(row, row);
                    sourcePage.actionPerformed(new ActionEvent(sourcePage, ActionEvent.ACTION_PERFORMED, "Properties"));
                }
            }
            else
                showTablePopup(evt);
        }

        public void mouseReleased(MouseEvent evt) {
            showTablePopup(evt);
        }

        private void showTablePopup(MouseEvent evt) {
            if (evt.isPopupTrigger()) {
                int row = sourcePage.fileTable.rowAtPoint(evt.getPoint());
                if (row != -1) {
                    if (!sourcePage.fileTable.isRowSelected(row))
                        sourcePage.fileTable.setRowSelectionInterval(row, row);
                    // Both popups are built lazily the first time they are needed.
                    if (sourcePage.itemPopup == null)
                        sourcePage.createItemPopup();
                    sourcePage.itemPopup.show(evt.getComponent(), evt.getX(), evt.getY());
                }
                else {
                    if (sourcePage.containerPopup == null)
                        sourcePage.createContainerPopup();
                    sourcePage.containerPopup.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
        }

    }

  private ObjectDataContainer fileTable = new ObjectDataContainer();
  private ObjectDataSortableContainerModel fileModel;
  private FilePropertiesAction newAction, propertiesAction;
  private JPopupMenu containerPopup, itemPopup;
  private JMenuItem propertiesMenuItem;
  private JButton advancedBtn;
  private CommonDialog parentDialog;
  /**
   * The value 70 takes the local path in Advanced, apply, initValues and createTempFileIR. The
   * Define check for required credentials tests for 71.
   */
  private int fileType;

  private Vector files = new Vector();
  private Vector fieldListeners = new Vector();
  private Vector agentSites, securityGroups;
  /**
   * isNew starts as model.isNewObject() and is forced to true by refreshFiles and by a host
   * change. agentSitesChanged is computed in setAgentSites.
   */
  private boolean initialized, isNew, agentSitesChanged;
  /**
   * Each working value has an old* snapshot taken in initValues. Advanced updates oldHostName, and
   * Define updates the rest when it detects a change, so Define only rebuilds tempModel after a
   * real edit.
   */
  private String hostName = "", oldHostName;
  private String userid = "", oldUserid;
  private String password = "", oldPassword;
  private String preAccCmd = "", oldPreAccCmd;
  private String postAccCmd = "", oldPostAccCmd;

  /**
   * Constructs a source/target files page
   *
   * @param         model   The datasource
   * @param         parentDialog    The parent dialog
   * @param         type    The file type
   */
  public SourceTargetFilesPage(InfoResource model, CommonDialog parentDialog, int type) {
    super();
    this.model = model;
    this.parentDialog = parentDialog;
    fileType = type;
    this.isNew = model.isNewObject();
    // The profile key is a fixed string shared by every instance of this page.
    fileTable.setProfileKey("zallatec.SourceTargetFilesPage");
    fileTable.setRequired(false);
    fileTable.setRowSelectionAllowed(true);
    fileTable.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    fileTable.setPreferredScrollableViewportSize(new Dimension(300, 300));
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    // Layout
    setLayout(layout);

    JPanel p = new JPanel(new BorderLayout());
    p.setBackground(Color.white);
    javax.swing.JScrollPane sPane = new javax.swing.JScrollPane(fileTable);
    p.add(sPane, BorderLayout.CENTER);
    constraints.anchor = GridBagConstraints.WEST;
    constraints.weightx = 1;
    constraints.weighty = 1;
    constraints.fill = GridBagConstraints.BOTH;
    // The table panel spans four grid rows and the rest of the width, and takes all spare space
    // (weights of 1). The button below it keeps its natural size.
    constraints.gridheight = 4;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(p, constraints);
    add(p);

    advancedBtn = new JButton(DVWStringPool.get(1721));
    advancedBtn.setMnemonic(DVWStringPool.getMnemonic(1721));
    advancedBtn.setActionCommand("Advanced");
    advancedBtn.addActionListener(this);
    constraints.anchor = GridBagConstraints.EAST;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridheight = 1;
    constraints.insets = new Insets(10, 0, 5, 0);
    layout.setConstraints(advancedBtn, constraints);
    add(advancedBtn);

    // Add listeners
    TablePopupTriggerListener ttl = new TablePopupTriggerListener(this);
    // The viewport also gets the listener, so the empty area below the rows still raises the
    // container popup.
    sPane.getViewport().addMouseListener(ttl);
    fileTable.addMouseListener(ttl);
  }

  /**
   * Called during initialization to complete initialization.
   */
  public void init() {
    // initValues creates fileModel, so this must run before any table action or apply.
    initValues();
    initialized = true;
  }

  /**
   * Is the panel initialized yet?
   */
  public boolean isInitialized() {
    return initialized;
  }

  /**
   * Set the list of Agent Sites that this Source/Target object is
   * assigned to.
   *
   * @param         agentSites      The list of agent sites that this Source/Target is assigned.
   */
  public void setAgentSites(Vector agentSites) {
    // A change is flagged only when an earlier list exists and differs. On the first call
    // this.agentSites is null, so the result is always false.
    if ((this.agentSites != null) && (!VWObject.vectorEqual(agentSites, this.agentSites)))
      agentSitesChanged = true;
    else
      agentSitesChanged = false;
    this.agentSites = agentSites;
  }

  /**
   * Set the list of SecurityGroups that this Source/Target object is
   * assigned to.
   *
   * @param         securityGroups  The list of security groups that this Source/Target is assigned.
   */
  public void setSecurityGroups(Vector securityGroups) {
    this.securityGroups = securityGroups;
  }

  /**
   * Resets the file table.
   */
  public void refreshFiles() {
    // Forcing isNew makes initValues show an empty table for a new model. For an existing model it
    // reloads the files unless agentSitesChanged is set, in which case fileModel is kept.
    isNew = true;
    reset();
  }

  /**
   * Private Methods
   */

  private void createContainerPopup() {
    // The container popup holds only the Define item.
    containerPopup = new JPopupMenu();
    // create menu items for the Container popup (for the ObjectDataContainer)
    JMenuItem definitem = new JMenuItem(DVWStringPool.get(124));
    definitem.setActionCommand("Define");
    definitem.addActionListener(this);
    containerPopup.add(definitem);
  }

  /**
   * Create the popup menu for the objects in this "File" container.
   */
  private void createItemPopup() {
    itemPopup = new JPopupMenu();
    // This listener lets popupMenuWillBecomeVisible add or remove the Properties item for each
    // showing.
    itemPopup.addPopupMenuListener(this);

    // create menu items for the item popup
    JMenuItem rmvitem = new JMenuItem(DVWStringPool.get(99));
    rmvitem.setActionCommand("Remove");
    rmvitem.addActionListener(this);
    itemPopup.add(rmvitem);

    itemPopup.addSeparator();

    propertiesMenuItem = new JMenuItem(DVWStringPool.get(101));
    propertiesMenuItem.setActionCommand("Properties");
    propertiesMenuItem.addActionListener(this);
    itemPopup.add(propertiesMenuItem);
  }

  /**
   * Set the desired FILE type.
   */
  public void setFileType(int type) {
    // The new type is also passed to any FilePropertiesAction already created, since those are
    // reused.
    fileType = type;
    if (newAction != null)
      newAction.setFileType(type);
    if (propertiesAction != null)
      propertiesAction.setFileType(type);
  }

  /**
   * PopupMenuListener Implementation
   */

  public void popupMenuCanceled(PopupMenuEvent evt) {}
  public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {}
  public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
    if (evt.getSource().equals(itemPopup)) {
      // Make sure the proper menu items are enabled
      if (fileTable.getSelectedRowCount() > 1) { // no properties dialog if >1 items are selected
        // Removing Properties also removes the separator in front of it. With items Remove(0),
        // separator(1), Properties(2), ind is 2, Properties goes, and --ind makes 1, so the
        // separator goes too.
        int ind = itemPopup.getComponentIndex(propertiesMenuItem);
        if (ind != -1) {
          itemPopup.remove(propertiesMenuItem); // remove properties menu item and menu separator
          itemPopup.remove(itemPopup.getComponentAtIndex(--ind));
        }
      }
      else if (itemPopup.getComponentIndex(propertiesMenuItem) == -1) {
        // add the properties menu item back
        itemPopup.addSeparator();
        // Adding the separator and then the item restores the layout that createItemPopup built.
        itemPopup.add(propertiesMenuItem);
      }
    }
  }

  /**
   * ActionListener Implementation
   */

  public void actionPerformed(ActionEvent evt) {
    String action = evt.getActionCommand();

    if (action.equals("Advanced")) {
      if (fileType == 70) {
        InfoResourceLocalConnectionDialog dialog = new InfoResourceLocalConnectionDialog(parentDialog, preAccCmd, postAccCmd);
        dialog.setVisible(true);
        String cmd = dialog.getCommandExecuted();

        // Cancel leaves the commands unchanged. Any other result apart from OK also changes
        // nothing.
        if (cmd.equals("Cancel"))
          return;
        else if (cmd.equals("OK")) {
          preAccCmd = dialog.getPreAccCmd();
          postAccCmd = dialog.getPostAccCmd();
        }
      } else {
        InfoResourceRemoteConnectionDialog dialog = new InfoResourceRemoteConnectionDialog(parentDialog, hostName,
          userid, password);

        dialog.setVisible(true);
        String cmd = dialog.getCommandExecuted();

        // Only OK goes on to read the dialog's values.
        if (cmd.equals("Cancel"))
          return;
        else if (cmd.equals("OK") == false)
          return;

        // Host name changed.  Change our isNew flag
        hostName = dialog.getHostName();
        userid = dialog.getUserid();
        password = dialog.getPassword();

        // If the host is the same, the userid and password are kept but the table stays as it is.
        // Define detects those credential changes later.
        if (hostName.equals(oldHostName))
          return;

        // A new host invalidates the listed files. Setting isNew makes Properties and Define work
        // on a temporary model that uses the new host.
        isNew = true;
        oldHostName = hostName;

        // Remove the items that we currently have in our table
        if (fileTable.getRowCount() > 0) {
          // Clear out the model
          VWObject obj = new File();
          // The model is replaced with an empty one that has File columns, and only when the table
          // has rows.
          fileModel = new ObjectDataSortableContainerModel(new Vector(), obj.getColumns(null));
          fileTable.setModel(fileModel);
        }
      }
    }
    else if (action.equals("Remove")) {
      fileTable.removeRow(null, null); // remove from the model
    }
    else if (action.equals("Sample contents")) {
    }
    else if (action.equals("Properties")) {
      // The action is created once and reused. It receives this page, which implements
      // FileListener.
      if (propertiesAction == null) {
        propertiesAction = new FilePropertiesAction(DVWStringPool.get(101), fileType, this);
        propertiesAction.setFrame(parentDialog.getParentFrame());
      }

      ObjectDataInterface[] objs = new ObjectDataInterface[1];

      // getSelectedRow gives the first selected row. The Properties menu item is hidden when more
      // than one row is selected.
      File obj = (File)fileModel.getObjectAt(fileTable.getSelectedRow());

      if (isNew) {
        createTempFileIR();

        // Destroy the object from last time if we created one.
        if (tempFile != null && tempFile.isNewObject() == false)
          DDDDataResource.destroyID(tempFile.getDirID(), true, false);

        // A new tempModel is built first, and any earlier tempFile that was persisted is
        // destroyed. Only then is a simple copy of the selected file parented to the new
        // tempModel.
        tempFile = obj.getSimpleCopy();
        tempFile.setParentObject(tempModel);
        objs[0] = tempFile;
      }
      else
        objs[0] = obj;

      propertiesAction.setSelectedObjects(objs);
      propertiesAction.actionPerformed(evt);
    }
    else if (action.equals("Define")) {
      boolean change = false;

      // Check to see if the info required by this file type has changed
      if (fileType == 71) {
        // Define for type 71 needs host, userid and password all to be non-empty, and shows an
        // error otherwise.
        if (hostName.equals("") || userid.equals("") || password.equals("")) {
          ErrorHandler.handleMsgs(this, DVWStringPool.get(1694));
          return;
        }
        // The snapshot is updated as soon as a change is seen, so a second Define with no further
        // edits uses the real model unless isNew is set.
        if (!userid.equals(oldUserid)) {
          change = true;
          oldUserid = userid;
        }
        if (!password.equals(oldPassword)) {
          change = true;
          oldPassword = password;
        }
      } else {
        if (!preAccCmd.equals(oldPreAccCmd)) {
          change = true;
          oldPreAccCmd = preAccCmd;
        }
        if (!postAccCmd.equals(oldPostAccCmd)) {
          change = true;
          oldPostAccCmd = postAccCmd;
        }
      }

      if (newAction == null) {
        newAction = new FilePropertiesAction(DVWStringPool.get(124), fileType, this);
        newAction.setFrame(parentDialog.getParentFrame());
      }

      ObjectDataInterface[] objs = new ObjectDataInterface[1];

      // Any earlier persisted tempModel is destroyed before a new one is built from the current
      // connection values.
      if (change || isNew) {
        cleanup();
        createTempFileIR();
        objs[0] = tempModel;
      }
      else
        objs[0] = model;

      newAction.setSelectedObjects(objs);
      newAction.actionPerformed(evt);
    }
  }

  /**
   * FileListener implementation
   *
   * @param         evt     This FileEvent
   */
  public void fileChanged(FileEvent evt) {
    // The event source must be a File, and fileModel must already exist.
    File newFile = (File)evt.getSource();
    Vector existingFiles = fileModel.getObjects();
    int id = evt.getID();

    switch (id) {
    case 2002:
      // For event 2002, the model is refreshed from its own data so that the edited rows are
      // redrawn.
      fileModel.replaceData(fileModel.getObjects());
      break;

    case 2001:

      // For event 2001, the file is looked up by name and class. No match (-1) appends it. A match
      // replaces that row with tempFile, when one exists, and then refreshes.
      int index = VWObject.searchFor(newFile.getName(), newFile.getClass(), existingFiles);
      if (index == -1)
        fileModel.add(newFile);
      else {
        if (tempFile != null)
          fileTable.chgRow(tempFile, index);
        fileModel.replaceData(fileModel.getObjects());
      }
      break;
    }
  }

  /**
   * PropertiesViewPanel Implementation
   */
  public Insets getInsets() {
    return new Insets(10, 5, 10, 5);
  }

  public JComponent getFocusField() {
    return this;
  }

  public boolean missingInfo() {
    return false;
  }

  /**
   * cleanup runs first, then only the fields of the active branch are written, followed by the
   * whole file list.
   */
  public boolean apply() {
    cleanup();

    if (fileType == 70) {
      model.setPreAccCmd(preAccCmd);
      model.setPostAccCmd(postAccCmd);
    } else {
      model.setSystemName(hostName);
      model.setUserid(userid);
      model.setPassword(password);
    }

    // persist the files on the model
    model.setDataResources(fileModel.getObjects());

    return true;
  }

  public void cleanup() {
    // A tempModel that was never persisted is just left. The field still points to it afterwards.
    if (tempModel != null && tempModel.isNewObject() == false) {
      DDDInformationResource.destroyID(tempModel.getDirID(), true);
    }
  }

  /**
   * reset keeps the current isNew flag, which decides whether the table is emptied or reloaded.
   */
  public void reset() {
    initValues();
    initialized = true;
  }

  /**
   * FieldListener Implementation
   */

  /**
   * Add a field listener.
   */
  public void addFieldListener(FieldListener listener) {
    fieldListeners.addElement(listener);
  }

  /**
   * Remove a field listener.
   */
  public void removeFieldListener(FieldListener listener) {
    fieldListeners.removeElement(listener);
  }

  /**
   * Process a field event.
   *
   * @param         evt     The field event.
   */
  protected synchronized void processFieldEvent(FieldEvent evt) {
    Enumeration e = fieldListeners.elements();

    while (e.hasMoreElements()) {
      FieldListener fl = (FieldListener)e.nextElement();
      fl.fieldChanged(evt);
    }
  }

  /**
   * Privates
   */
  private void initValues() {
    // Each value is read from the model and copied into its old* snapshot, which sets the base for
    // change detection.
    if (fileType == 70) {
      preAccCmd = model.getPreAccCmd();
      oldPreAccCmd = preAccCmd;

      postAccCmd = model.getPostAccCmd();
      oldPostAccCmd = postAccCmd;
    } else { // Remote connections
      hostName = model.getSystemName();
      oldHostName = hostName;

      userid = model.getUserid();
      oldUserid = userid;

      password = model.getPassword();
      oldPassword = password;
    }

    // The table starts empty only when both flags say the object is new. When isNew is set for an
    // existing model and agentSitesChanged is also set, neither branch runs and fileModel is kept.
    if (isNew && model.isNewObject()) {
      VWObject obj = new File();
      fileModel = new ObjectDataSortableContainerModel(new Vector(), obj.getColumns(null));
    }
    else if (!isNew || !agentSitesChanged) {
      VWRC code;

      // Columns come from the first loaded resource, or from a blank File when the list is empty.
      // A nonzero code is reported and fileModel is not changed.
      code = model.getSelDataResources(files);
      if (code.getCode() == 0) {
        if (!files.isEmpty()) {
          ObjectDataInterface obj = (ObjectDataInterface)files.elementAt(0);
          fileModel = new ObjectDataSortableContainerModel(files, obj.getColumns(null));
        }
        else {
          VWObject obj = new File();
          fileModel = new ObjectDataSortableContainerModel(files, obj.getColumns(null));
        }
      }
      else
        ErrorHandler.handleError(null, code);
    }

    // fileModel can still be null here on the first call when the load fails, so the table model
    // is left unset.
    if (fileModel != null) {
      fileTable.setModel(fileModel);

      int numCols = fileTable.getColumnCount();

      for (int i = 0; i < numCols; ++i) {
        TableColumn col = fileTable.getColumn(fileTable.getColumnName(i));
        // Every column gets a minimum width of 135.
        col.setMinWidth(135);
      }
    }
  }

  /**
   * Helper methods.
   */

  /**
   * Creates a temporary IR with a randomized name.
   * The new infoResource is set to the 'tempModel'.
   */
  private void createTempFileIR() {
    Random generator = new Random();
    // The name is the model name followed by a random long, for example "SRC" plus "-4211..."
    // gives "SRC-4211...". A 75-character name plus 20 digits and sign makes 95 characters, which
    // is cut to 80.
    String tempIRName = model.getName() + generator.nextLong();

    // Limit the name to 80 characters
    if (tempIRName.length() > 80)
      tempIRName = tempIRName.substring(0, 80);

    // The temporary object has the same kind, Source or Target, as the real model.
    if (model instanceof Source)
      tempModel = new Source(model.getWarehouse(), tempIRName);
    else
      tempModel = new Target(model.getWarehouse(), tempIRName);
    String ddd = DDDInformationResource.sdbTypeToString(fileType);
    tempModel.setDatabaseSubType(ddd);
    // The real name keeps the original model name, while the object itself uses the random name.
    tempModel.setRealName(model.getName());

    if (fileType != 70) { // remote/client
      tempModel.setSystemName(hostName);
      tempModel.setUserid(userid);
      tempModel.setPassword(password);
    } else { // local
      tempModel.setPreAccCmd(preAccCmd);
      tempModel.setPostAccCmd(postAccCmd);
    }

    // The agent sites and security groups from the last setAgentSites and setSecurityGroups calls
    // are passed as items to assign, with nothing to unassign.
    tempModel.setToBeChangedAgentSites(agentSites, new Vector());
    tempModel.setToBeChangedSecurityGroups(securityGroups, new Vector());
  }
}
