/*
 * Dialog for defining a new process or editing an existing one. The constructor picks the mode by
 * whether a process was passed. It builds a general page for name, contact, description and notes,
 * and a security page that sorts user groups into two slosh-bucket lists and stores its
 * SloshBucketPanel in the owner's sloshPanel field. On OK the page values are copied into the
 * process, group changes are saved, and create or update runs inside a DDDCommandThread with a
 * progress message. The registered OK listeners are then called whatever the return code. Document
 * and field changes recompute the OK button's enable state from missingInfo.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.CommonTabbedPane;
import common.DefaultCTListener;
import common.GenericObjectVector;
import common.PanelChangeListener;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavAction;

/**
 * ProcessPropertiesView is used to define or edit properties of a Process.
 *
 */
public class ProcessPropertiesView extends CommonDialog implements ActionListener, DocumentListener, DVWStringPoolValues {
    /**
     * Holds the General tab at index 0, which is selected at start, and the security tab.
     */
    private CommonTabbedPane notebook = new CommonTabbedPane();
    boolean isNewProcess;               //boolean indicating if this is a new process or not
    Process process;                    //process being edited
    /**
     * Taken from the process in edit mode or from the collection in new mode; both pages read it
     * through their owner.
     */
    private Warehouse warehouse;
    private GeneralPage general;
    private SecurityPage security;
    /**
     * Assigned by the SecurityPage constructor, not here, and read by actionPerformed on OK.
     */
    private SloshBucketPanel sloshPanel;
    /**
     * Set only in new mode; the command thread adds the created process to it when create
     * succeeds.
     */
    ObjectCollection_VW processCollection;//ObjectCollection received from the warehouse... In case this is a new process.
    VWRC rc = new VWRC();               //return code from the process creation and updation
    /**
     * Set only in new mode; GeneralPage reads it to fill the name field.
     */
    private String NewName;                 //default name of new process.
    /**
     * Registered listeners are kept in order; a listener added twice is called twice.
     */
    Vector okListeners = new Vector();      //listeners for the 'OK' action
    private JFrame frame;
    private CommonTrace cTrace;

    /**
     * Both strings are read from the pool once, when the class is loaded.
     */
    public static final String alterProgressMsgText = DVWStringPool.get(201);
    public static final String alterProgressTitleText = DVWStringPool.get(202);

    /**
     * A null process selects new mode, in which processCollection must be non-null because its
     * warehouse and parent object are read; in edit mode the collection is ignored.
     */
    public ProcessPropertiesView(JFrame parent, Process at, ObjectCollection_VW processCollection) {
        super(parent, "", false, 14L);
        if (at==null) {
            isNewProcess  = true;
        }
        else {
            isNewProcess = false;
        }

        //instantiate CommonTrace
        cTrace = new CommonTrace(this, "Process Dialog");

        if (!isNewProcess) {
            process = at;
            warehouse = process.getWarehouse();
            // This must run before GeneralPage is built, since that page copies the process fields
            // when it is constructed.
            process.refreshDetails();   //to get complete description and notes
            CommonTrace.write(cTrace, new StringBuffer("Editing process properties - ").append(process.getName()).toString());
            setTitle(new StringBuffer(String.valueOf(DVWStringPool.get(887))).append(process.getName()).toString());
        }
        else {
            this.processCollection = processCollection;
            warehouse = processCollection.getWarehouse();
            // The new process starts with an empty name, takes its parent and sub ID from the
            // collection's parent object, and then gets the default name.
            process = new Process(warehouse, "");
            process.setParentObject(processCollection.getParentObject());
            process.setSubID(processCollection.getParentObject().getDirID());
            //generate default name for new process
            NewName = Process.getDefaultName();
            process.setName(NewName);
            CommonTrace.write(cTrace, new StringBuffer("Defining new process - ").append(NewName).toString());
            setTitle(DVWStringPool.get(143));
        }

        // The frame is stored before SecurityPage is built, because that page keeps it for the
        // popup actions.
        frame=parent;
        setBackground(Color.lightGray);
        // The order matters: GeneralPage reads NewName, warehouse and process, and SecurityPage
        // reads warehouse and process and sets sloshPanel, so all of them must be ready first.
        general = new GeneralPage(this, isNewProcess);
        notebook.addTab(DVWStringPool.get(144), general);
        security = new SecurityPage(this, isNewProcess, frame);
        notebook.addTab(DVWStringPool.get(440), security);
        notebook.setSelectedIndex(0);

        JPanel container = new JPanel();
        container.setLayout(new BorderLayout());

        setInfoLineText(process.getNameForInfoArea());
        container.add("Center", notebook);
        setClient(container);

        // This runs after both pages exist, because the popups need the security page's panels and
        // owner.process.
        security.setWhiteSpacePopupDelayed();

        setDefaultButton(2L);
        addButtonsActionListener(this);
        // The first enable state of the OK button comes from missingInfo, the same test every
        // later document or field change uses.
        getButton("OK").setEnabled(!missingInfo());

        pack();
        // Focus is set after pack, once the dialog is laid out.
        general.setDefaultFocus();
    }

    /**
     * Only the "OK" command is handled here; every other command goes to CommonDialog. Name and
     * contact are trimmed, but description and notes are stored as typed, and all of them are
     * copied before the thread starts.
     */
    public void actionPerformed(final ActionEvent ae) {
        if (ae.getActionCommand().equals("OK")){
            CommonTrace.write(cTrace, "clicked 'OK' on Process window");


            process.setName((general.getName()).trim());
            process.setContact((general.getContact()).trim());
            process.setDescription(general.getDescription());
            process.setNotes(general.getNotes());
            // Items newly added to the right list count as groups gained, and items added back to
            // the left list count as groups dropped.
            Vector added = ((SloshBucketVWTable)sloshPanel.getRightPanel(0)). getAddedItems();
            Vector removed = ((SloshBucketVWTable)sloshPanel.getLeftPanel()). getAddedItems();

            process.saveSecGroups(added, removed);
            //create or modify the process in a command thread with a progress dialog

            final DefaultCTListener listener = new DefaultCTListener(ProcessPropertiesView.this,true);
            // In new mode, setCustom and adding to the collection happen only when create reports
            // no error; in edit mode only update runs. The OK listeners are then called and
            // handleReturn gets the return code, on both paths.
            final DDDCommandThread cmdThread = new DDDCommandThread(listener, ProcessPropertiesView.this) {
                protected void command() {
                    if (isNewProcess) {
                        rc = process.create();
                        if (!rc.hasError()) {
                            process.setCustom(processCollection.getCustom());
                            processCollection.add(process);
                        }
                    }
                    else {
                        rc = process.update();
                    }
                    // Inside the anonymous thread class, this is the DDDCommandThread, so
                    // listeners see the thread, not the dialog, as the event source.
                    int size=okListeners.size();
                    for(int index = 0;index<size;index++) {
                        ((ActionListener)okListeners.elementAt(index)).actionPerformed(new ActionEvent(this, 0, "Process OK"));
                    }
                    handleReturn(rc);
                }
            };
            // The progress message must be set before start.
            cmdThread.setProgressMsg(alterProgressMsgText, alterProgressTitleText);
            cmdThread.start();
        }
        else {
            super.actionPerformed(ae);
        }
        // This runs for every command; for OK it runs just after the thread starts, not after
        // create or update finishes.
        CommonTrace.exit(cTrace);
    }

    public Process getProcess() {
        return process;
    }

    public void addOKActionListener(ActionListener listener) {
        okListeners.addElement(listener);
    }

    public void removeOKActionListener(ActionListener listener) {
        if(okListeners!=null) {
            okListeners.removeElement(listener);
        }
    }

    /**
     * Wraps a NameDescNotesPanel. In new mode it is seeded with the default name and the warehouse
     * user name as admin; in edit mode it takes the process name, contact, description and notes.
     * Its getters supply the values that OK copies into the process.
     */
    static class GeneralPage extends JPanel implements DocumentListener {
        private NameDescNotesPanel general;
        private ProcessPropertiesView owner;
        public GeneralPage(ProcessPropertiesView owner, boolean theNewProcess) {
            this.owner = owner;
            general = new NameDescNotesPanel();
            if (theNewProcess) {
                CommonTrace.write(owner.cTrace, new StringBuffer("load general page with default name ").append(owner.NewName).toString());
                general.setName(owner.NewName);
                general.setAdmin(owner.warehouse.getUserName());
            }
            else {
                CommonTrace.write(owner.cTrace, new StringBuffer("load general page with existing values for ").append(owner.process.getName()).append(" - ").append(owner.process.dirID.toString()).toString());
                general.setName(owner.process.getName());
                general.setAdmin(owner.process.getContact());
                general.setDescription(owner.process.getDescription());
                general.setNotes(owner.process.getNotes());
            }
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setBorder(new EmptyBorder(10, 10, 20, 10));
            this.add(general);
        }
        /**
         * This overrides Component.getName, so it returns the text in the name field rather than
         * the component's name.
         */
        public String getName() {
            return general.getName();
        }
        /**
         * The contact value is the panel's admin field.
         */
        public String getContact() {
            return general.getAdmin();
        }
        public String getDescription() {
            return general.getDescription();
        }
        public String getNotes(){
            return general.getNotes();
        }
        public JTextField getFocusField() {
            return general.getFocusField();
        }
        public void setDefaultFocus() {
            general.setDefaultFocus();
        }

        //DocumentListener
        public void changedUpdate(DocumentEvent e) {
        }
        /**
         * Insertions and removals both ask the owner to recompute the OK button; attribute-only
         * changes are ignored.
         */
        public void insertUpdate(DocumentEvent e) {
            owner.changedField();
        }
        public void removeUpdate(DocumentEvent e) {
            owner.changedField();
        }

        public boolean missingInfo() {
            return general.missingInfo();
        }
    }

    /**
     * Loads the selected and available user groups, puts them in the left and right slosh-bucket
     * tables, and turns every list or document change into a FieldEvent for its field listeners.
     */
    public static class SecurityPage extends JPanel implements DocumentListener, PanelChangeListener, SloshBucketPanelListener, DVWStringPoolValues{

        private SloshBucketVWTable lPanel;
        private SloshBucketVWTable rPanel;
        private Vector availableGroups;
        private Vector selectedGroups;

        private CommonPopupMenu whiteSpacePopup;

        private JFrame frame;
        private ProcessPropertiesView owner;
        private boolean initialized;
        private Vector fieldListeners;

        public SecurityPage(ProcessPropertiesView owner, boolean newProcess, JFrame frame) {
            super();
            this.owner = owner;

            this.owner = owner;
            fieldListeners = new Vector();

            UserGroup sUserGroup = new UserGroup();
            selectedGroups = new Vector();
            availableGroups = new Vector();

            Vector v = new Vector();

            VWRC rc = new VWRC();
            // In edit mode, the groups linked to the process are fetched into v and each is marked
            // custom 1. In new mode, a non-admin gets the default groups, while an admin gets the
            // single default user group marked custom 1.
            if (!newProcess) {
                CommonTrace.write(owner.cTrace, "load selected groups for process");
                UserGroup ug = new UserGroup(this.owner.warehouse,"");
                ug.getChildrenBy(this.owner.process, v);
                for (int i=0; i < v.size(); i++) {
                    sUserGroup = (UserGroup)(v.elementAt(i));
                    sUserGroup.setCustom(1);
                    selectedGroups.addElement(sUserGroup);
                }
            }
            else {
                CommonTrace.write(owner.cTrace, "load default group into selected list");
                if (this.owner.warehouse.getISAdmin()==false) {
                    selectedGroups = UserGroup.getDefaultGroups(this.owner.warehouse);
                }
                else {
                    sUserGroup = UserGroup.getDefaultUserGroup(this.owner.warehouse);
                    sUserGroup.setCustom(1);
                    selectedGroups.addElement(sUserGroup);
                }
            }

            // The available groups are all groups except those already selected.
            availableGroups = UserGroup.GetAllUserGroupsExcept(selectedGroups, this.owner.warehouse);
            String leftName = DVWStringPool.get(442);
            GenericObjectVector list = new GenericObjectVector(leftName);
            // Both tables start empty, and their columns come from sUserGroup. That is the last
            // group loaded, the admin default group, or the fresh UserGroup when no group was
            // loaded, as in edit mode with no linked groups.
            lPanel = new SloshBucketVWTable(list, sUserGroup.getDetailColumns(), leftName, false);

            String rightName = DVWStringPool.get(443);
            list = new GenericObjectVector(rightName);
            rPanel = new SloshBucketVWTable(list, sUserGroup.getDetailColumns(), rightName, false);

            this.frame = frame;

            owner.sloshPanel = new SloshBucketPanel(lPanel, rPanel);

            setLayout(new BorderLayout());
            this.add(owner.sloshPanel, BorderLayout.CENTER);

            lPanel.setPreferredSize(new Dimension(250, 340));
            rPanel.setPreferredSize(new Dimension(250, 340));

            // In new mode the selected groups are loaded into the left panel, removed from it, and
            // passed to the right panel with addItems(..., true). In edit mode they are loaded
            // straight into the right panel with loadItems. OK later reads getAddedItems from each
            // panel.
            if (newProcess) {
                ((SloshBucketVWTable)owner.sloshPanel.getLeftPanel()).loadItems(selectedGroups);
                Vector removed = ((SloshBucketVWTable)owner.sloshPanel.getLeftPanel()).removeItems(selectedGroups);
                ((SloshBucketVWTable)owner.sloshPanel.getRightPanel(0)).addItems(removed, true);
            }
            else {
                ((SloshBucketVWTable)owner.sloshPanel.getRightPanel(0)).loadItems(selectedGroups);
            }
            ((SloshBucketVWTable)owner.sloshPanel.getLeftPanel()).loadItems(availableGroups);

            // For a non-admin user the whole slosh panel is disabled, so the group lists cannot be
            // changed.
            if (this.owner.warehouse.getISAdmin()==false) {
                owner.sloshPanel.setEnabled(false);
            }

            lPanel.addPanelListener(this);
            rPanel.addPanelListener(this);

            // Set as the last step, so isInitialized is true only after the constructor has
            // finished.
            initialized = true;
        }
        public boolean isInitialized() {
            return initialized;
        }
        public JComponent getFocusField() {
            return owner.sloshPanel;
        }

        // Creates the popup menu
        private CommonPopupMenu getWhiteSpacePopup(SloshBucketVWTable panel) {
            // Each panel gets its own popup with one UserGroupPropertiesAction that has the panel
            // as its creation listener, so a group created from a panel's popup is reported to
            // that panel.
            CommonPopupMenu popup = new CommonPopupMenu();
            NavAction ac = new UserGroupPropertiesAction(DVWStringPool.get(84));
            ac.setFrame(frame);
            ac.setSelectedObject(owner.process.getWarehouse());
            ((UserGroupPropertiesAction)ac).setObjectCreationListener(panel);
            popup.add(ac);
            return popup;
        }

        public void setWhiteSpacePopupDelayed() {
            lPanel.setWhiteSpacePopup(getWhiteSpacePopup(lPanel));
            rPanel.setWhiteSpacePopup(getWhiteSpacePopup(rPanel));
        }

        /**
         * All six notification methods raise the same FieldEvent(this, 2000), so a listener cannot
         * tell which kind of change happened.
         */
        public void sloshBucketItemStateChanged() {
            processFieldEvent(new FieldEvent(this, 2000));
        }

        public void panelChanged() {
            processFieldEvent(new FieldEvent(this, 2000));
        }

        public void itemMoved() {
            processFieldEvent(new FieldEvent(this, 2000));
        }

        public void changedUpdate(DocumentEvent e) {
            processFieldEvent(new FieldEvent(this, 2000));
        }

        public void insertUpdate(DocumentEvent e) {
            processFieldEvent(new FieldEvent(this, 2000));
        }

        public void removeUpdate(DocumentEvent e) {
            processFieldEvent(new FieldEvent(this, 2000));
        }

        /**
         * The security page never reports missing information.
         */
        public boolean missingInfo() {
            return false;
        }

        public void addFieldListener(FieldListener listener) {
            fieldListeners.addElement(listener);
        }
        public void removeFieldListener(FieldListener listener) {
            fieldListeners.removeElement(listener);
        }
        /**
         * Listeners are called in the order they were added, on the calling thread.
         */
        protected synchronized void processFieldEvent(FieldEvent fe) {
            Enumeration e = fieldListeners.elements();
            while(e.hasMoreElements()) {
                FieldListener l = (FieldListener)e.nextElement();
                l.fieldChanged(fe);
            }
        }
    }
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * The dialog's own insert and remove handlers recompute the OK button; changedUpdate does
     * nothing.
     */
    public void insertUpdate(DocumentEvent e) {
        getButton("OK").setEnabled(!missingInfo());
    }

    public void removeUpdate(DocumentEvent e) {
        getButton("OK").setEnabled(!missingInfo());
    }

    /**
     * Called by GeneralPage on every text insertion or removal.
     */
    public void changedField() {
        getButton("OK").setEnabled(!missingInfo());
    }

    /**
     * Every OK enable check uses this result.
     */
    public boolean missingInfo() {
        return false;
    }
}
