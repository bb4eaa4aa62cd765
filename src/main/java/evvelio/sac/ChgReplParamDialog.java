package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ComboBox;
import common.CommonTabbedPane;
import common.Context;
import common.DottedTextField;
import common.GenericObjectVector;
import common.GroupBox;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *  sac dialog used to manage default replication parameters for groups
 */
public class ChgReplParamDialog extends CommonDialog implements ResultProcessor
{
    /**
     * The FROM_* values are held in mode and decide which listeners init() attaches, whether the
     * version box can change, and whether the scope is locked to satellites.
     */
    protected static final int FROM_FOLDER = 0;   // indicates that this dialog was called from the Group Folder Menu
    protected static final int FROM_SUBSET = 1;   // indicates that this dialog was called from a GroupSubSet Menu
    protected static final int FROM_SUBSETS = 2;  // indicates that this dialog was called when one or many GroupSubSets were selected.
    protected static final int FROM_SATELLITE = 3;// indicates that this dialog was called from a Satellite Menu
    protected static final int FROM_SATELLITES = 4;//indicates that this dialog was called when one or many Satellites were selected.

    /**
     * rb records which scope radio button was last handled, so that a repeated click on the button
     * already chosen does not refill the pages.
     */
    private final static int GROUP_RB = 0;        // group radio button was selected
    private final static int SAT_RB = 1;          // selected satellites radio button was selected
    private int rb = GROUP_RB;
    
    //mode will indicate the type of object this was called from (Group, Sets, Satellite, etc.)
    private int mode;

    private JLabel versionTypeLabel;
    private JLabel satellitesLabel;
    private ComboBox appVersionCOB;
    private DottedTextField satellitesDTF;
    private JRadioButton groupRB;
    private JRadioButton selectedSatellitesRB;
    private JCheckBox resetSatSettingsCB;
    private CommonTabbedPane notebook;
    private ChgReplParamDialogSubSetPage subSetPage;
    private ChgReplParamDialogCtrlSvrPage controlServerPage;

    private Context context;
    private Connection con;
    private String version;
    private Database database;
    private Group group;
    private int groupID;
    private GroupSubSet groupSubSet;
    private GroupAppVerParm groupAppVerParm;
    private Object[] objects;
    private GenericObjectVector satellites;
    private boolean changed = false;
    private int selectedIndex;
    private boolean resetSatSettings = false;
    private boolean gotErrorMessage = false;
    /**
     * Set by fillSubSets when a version has no subsets. fillControlServer then shows no control
     * server, and the SAT3012 message is held back.
     */
    private boolean dataError = false; // trying to prevent duplicate error messages


    public void finalize()
    {
        versionTypeLabel = null;
        satellitesLabel = null;
        appVersionCOB = null;
        satellitesDTF = null;
        groupRB = null;
        selectedSatellitesRB = null;
        resetSatSettingsCB = null;
        notebook = null;
        subSetPage = null;
        controlServerPage = null;
        context = null;
        con = null;
        version = null;
        database = null;
        group = null;
        groupSubSet = null;
        groupAppVerParm = null;
        objects = null;
        satellites = null;

        try
        {
            super.finalize();
        }
        catch(Throwable e)
        {
        }
    }


    /**
     * Initializes a newly created ChgReplParamDialog object.
     *
     * @param   a Group
     */ 
    public ChgReplParamDialog(Group group)
    {
        super(SatelliteAdminCenter.getInstance(), SatStringPool.get(37), true, "", "", null, 142);
        
        // The tracing calls need group to be non-null before anything else runs.
        CommonTrace trace = new NavTrace(this, "ChgReplParamDialog() - group = " + group.getID());

        mode = FROM_FOLDER;
        this.group = group;
        database = group.getDatabase();
        // The list stays empty until the user picks satellites through the dotted field.
        satellites = new GenericObjectVector("Satellite", 10);

        init();

        trace.x();
    }


    /**
     * Initializes a newly created ChgReplParamDialog object.
     *
     * @param   a Satellite
     */ 
    public ChgReplParamDialog(Satellite satellite)
    {
        super(SatelliteAdminCenter.getInstance(), SatStringPool.get(37), true, "", "", null, 142);
        
        CommonTrace trace = new NavTrace(this, "ChgReplParamDialog() - satellite = " + satellite.getID());

        ProgressWindow progressWindow = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);

        // When the satellite no longer exists, init() is never called, so the dialog is never
        // built or shown. Only the SAT3004 message appears.
        if(!Satellite.satelliteExist(satellite.getDatabase(), satellite.getID()))
        {
            progressWindow.stop();
            String msgVars[];
            msgVars = new String[1];
            msgVars[0] = satellite.getFullName();
            new MessageDialog(getParentFrame(), "SAT3004", msgVars, MessageDialog.MSG_OK, null, null, true);
        }
        else
        {
            mode = FROM_SATELLITE;
            group = satellite.getGroup();
            database = satellite.getDatabase();
            satellites = new GenericObjectVector("Satellite", 10);
            satellites.addElement(satellite);

            // The progress window is stopped before init(), because init() ends by showing the
            // modal dialog.
            progressWindow.stop();
            init();
        }

        trace.x();
    }


    /**
     * Initializes a newly created ChgReplParamDialog object.
     *
     * @param   a GroupSubSet
     */ 
    public ChgReplParamDialog(GroupSubSet groupSubSet)
    {
        super(SatelliteAdminCenter.getInstance(), SatStringPool.get(37), true, "", "", null, 142);
        
        CommonTrace trace = new NavTrace(this, "ChgReplParamDialog() - groupSubSet = " + groupSubSet.getName());

        mode = FROM_SUBSET;
        this.groupSubSet = groupSubSet;
        group = groupSubSet.getGroup();
        database = groupSubSet.getDatabase();
        satellites = new GenericObjectVector("Satellite", 10);

        init();

        trace.x();
    }



    /**
     * Initializes a newly created ChgReplParamDialog object.
     *
     * @param   a Object[] of GroupSubSets or of Satellites
     */ 
    public ChgReplParamDialog(Object[] objects)
    {
        super(SatelliteAdminCenter.getInstance(), SatStringPool.get(37), true, "", "", null, 142);
        
        CommonTrace trace = new NavTrace(this, "ChgReplParamDialog() - multi select");

        ProgressWindow progressWindow = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);

        this.objects = objects;
        satellites = new GenericObjectVector("Satellite", 10);

        // objects must hold at least one element, and all elements must be of the same kind as the
        // first. If the first is neither a GroupSubSet nor a Satellite, nothing is shown.
        if(objects[0] instanceof GroupSubSet)
        {
            mode = FROM_SUBSETS;
            // The group, and in init() the version, come from the first subset only.
            group = ((GroupSubSet)objects[0]).getGroup();
            database = ((GroupSubSet)objects[0]).getDatabase();
            progressWindow.stop();
            init();
        }
        else if(objects[0] instanceof Satellite)
        {
            boolean exist = true;

            // Every satellite is checked and a SAT3004 message is raised for each missing one. A
            // single missing satellite stops the dialog from opening at all.
            for(int j=0; j<objects.length; j++)
            {
                Satellite satellite = (Satellite)objects[j];

                if(!Satellite.satelliteExist(satellite.getDatabase(), satellite.getID()))
                {
                    exist = false;
                    String msgVars[];
                    msgVars = new String[1];
                    msgVars[0] = satellite.getFullName();
                    new MessageDialog(getParentFrame(), "SAT3004", msgVars, MessageDialog.MSG_OK, null, null, true);
                }
            }

            progressWindow.stop();

            if(exist)
            {
                mode = FROM_SATELLITES;
                group = ((Satellite)objects[0]).getGroup();
                database = ((Satellite)objects[0]).getDatabase();

                for(int j=0; j<objects.length; j++)
                    satellites.addElement((Satellite)objects[j]);

                init();
            }
        }

        trace.x();
    }


    /**
     * Initializes the ChgReplParamDialog.
     */ 
    private void init()
    {
        CommonTrace trace = new NavTrace(this, "init()");
        setHelp("tarprpcg", "");
        addStatusLine();

        JPanel content = getPanel();
        makeMainPanel(content);

        // The satellite field starts disabled because the group scope radio button is selected by
        // default.
        satellitesLabel.setEnabled(false);
        satellitesDTF.setEditable(false);
        satellitesDTF.setEnabled(false);

        addButtonsActionListener(this);
        // The notebook sends page changes to stateChanged, which only clears the status line.
        notebook.addChangeListener(this);   // will know when the notebook selected page changes


        //Get a connection to the database
        boolean success = true;
        context = new Context(null);
        // One connection is held for the whole life of the dialog and is given back in shutdown().
        con = database.getConnection(context);

        if(context.getSQLException() != null)
        {
            // The connection is given back at once and init() returns without showing anything, so
            // no later handler ever sees this connection.
            database.freeConnection(con);
            trace.write("SQLException = " + context.getSQLException().getMessage());
            String msgVars[] = new String[1];
            msgVars[0] = context.getSQLException().getMessage();
            new MessageDialog(getParentFrame(), msgVars, MessageDialog.MSG_OK, null, true);
            success = false;
        }
        else
        {
            try
            {
                // Auto-commit is turned off so that all edits made through the pages form one
                // transaction. OK and Apply commit it; Cancel and closing the window roll it back.
                con.setAutoCommit(false);
            }
            catch(SQLException e)
            {
                database.freeConnection(con);
                trace.write("SQLException = " + e.getMessage());
                String msgVars[] = new String[1];
                msgVars[0] = e.getMessage();
                new MessageDialog(getParentFrame(), msgVars, MessageDialog.MSG_OK, null, true);
                success = false;
            }


            if(success)
            {
                groupID = group.getID();
    
                // In the subset modes the version is fixed by the subset and the box is disabled,
                // so no item listener is attached.
                if(mode == FROM_SUBSET)
                {
                    groupRB.addActionListener(this);
                    selectedSatellitesRB.addActionListener(this);
    
                    satellitesDTF.addButtonActionListener(this);
                    resetSatSettingsCB.addActionListener(this);
    
                    appVersionCOB.addItem(groupSubSet.getVersion());
                    appVersionCOB.setEnabled(false);
                    version = (String)appVersionCOB.getSelectedItem();
    
                    subSetPage.fillSubSetCOB(groupSubSet.getSetName());
                }
                else if(mode == FROM_SUBSETS)
                {
                    groupRB.addActionListener(this);
                    selectedSatellitesRB.addActionListener(this);
    
                    satellitesDTF.addButtonActionListener(this);
                    resetSatSettingsCB.addActionListener(this);
    
                    appVersionCOB.addItem(((GroupSubSet)objects[0]).getVersion());
                    appVersionCOB.setEnabled(false);
                    version = (String)appVersionCOB.getSelectedItem();
    
                    Vector vector = new Vector(10);
                    for(int i=0; i<objects.length; i++)
                        vector.addElement(((GroupSubSet)objects[i]).getSetName());
    
                    // The names are passed as a Vector. This is the same overload that fillSubSets
                    // uses with false, which marks the data as valid.
                    subSetPage.fillSubSetCOB(vector, false);
                }
                else
                {
                    // The listener is attached before the items are added. If adding the first
                    // item fires a SELECTED event, its index 0 equals the starting selectedIndex,
                    // so itemStateChanged ignores it.
                    appVersionCOB.addItemListener(this);
        
                    Vector vector = GroupBatch.getVersionsForGroup(context, groupID);
        
                    if(vector != null && vector.size() > 0)
                    {
                        for(int i=0; i<vector.size(); i++)
                            appVersionCOB.addItem(vector.elementAt(i));
            
                        version = (String)appVersionCOB.getSelectedItem();
                    }
                    else  // no group application version parameters found.
                    {
                        String msgVars[];
                        msgVars = new String[1];
                        msgVars[0] = group.getFullName();
                        new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3010", msgVars, MessageDialog.MSG_OK, null, null, true);
                        // With no versions there is nothing to edit. cleanup() rolls back, frees
                        // the connection and disposes the dialog before it is ever shown.
                        cleanup();
                        success = false;
                    }
        
                    if(success)
                    {
                        if(mode == FROM_FOLDER)
                        {
                            groupRB.addActionListener(this);
                            selectedSatellitesRB.addActionListener(this);
            
                            satellitesDTF.addButtonActionListener(this);
                            resetSatSettingsCB.addActionListener(this);
                        }
                        else
                        {
                            // In the satellite modes the scope is locked to the chosen satellites,
                            // and the radio button listeners are never attached. rb must agree
                            // with the buttons so that actionPerformed and fillControlServer see
                            // one consistent state.
                            rb = SAT_RB;  // so it will match the buttons below.
                            groupRB.setSelected(false);
                            groupRB.setEnabled(false);
                            selectedSatellitesRB.setSelected(true);
                            selectedSatellitesRB.setEnabled(false);
                            resetSatSettingsCB.setEnabled(false);
                            satellitesDTF.setText(getStringForSatIDs(satellites));
                        }
        
                        // This must run before the SAT3012 check below and before
                        // fillControlServer. It sets gotErrorMessage and dataError, and both of
                        // those read them.
                        fillSubSets(version);
                    }
                }
    
    
                if(success)
                {
                    groupAppVerParm = GroupAppVerParm.getGroupAppVerParm(context, group, version);
                    // gotErrorMessage is set when fillSubSets has already reported a SAT3046 error
                    // for this version, so a second message is not shown.
                    if(groupAppVerParm == null && !gotErrorMessage)
                    {
                        String msgVars[];
                        msgVars = new String[2];
                        msgVars[0] = version;
                        msgVars[1] = group.getFullName();
                        new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3012", msgVars, MessageDialog.MSG_OK, null, null, true);
                    }
    
                    fillVersionType();
                    fillControlServer();
    
                    // The dialog opens with Apply disabled. Filling the pages must not count as a
                    // user change.
                    setChanged(false);
                    setClient(content);
                    pack();
                    setVisible(true);
                    success = true;
                }
            }
        }
        trace.x(success);
    }


    /**
     * Creates a new main panel.
     * 
     * @param panel
     */
    private JPanel makeMainPanel(JPanel panel)
    {
        panel.setLayout(new BorderLayout());
        panel.setBorder(new EmptyBorder(5, 5, 5, 5));
    
        panel.add("North", makeNorthPanel(getPanel()));
        panel.add("Center", makeCenterPanel(getPanel()));
    
        return panel;
    }


    /**
     * Creates the north panel.
     * 
     * @param panel
     * @return panel
     */
    private JPanel makeNorthPanel(JPanel panel)
    {
        panel.setLayout(new BorderLayout(0, 5));
        JPanel mainPanel = getPanel();
        GroupBox groupBox = new GroupBox(SatStringPool.get(38));
        JPanel panel2 = getPanel();
        JPanel panel3 = getPanel();
        JPanel panel4 = getPanel();
        JPanel panel5 = getPanel();

        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(0, 2, 0, 0));
        groupBox.setLayout(new GridLayout(4, 1, 0, 0));
        panel2.setLayout(new BorderLayout(5, 0));
        panel2.setBorder(new EmptyBorder(0, 20, 0, 0));
        panel3.setLayout(new BorderLayout());
        // The 20 pixel left border indents the checkbox under the group radio button. panel2 does
        // the same for the satellite field.
        panel3.setBorder(new EmptyBorder(0, 20, 0, 0));
        panel4.setLayout(new BorderLayout(0, 10));
        panel5.setLayout(new BorderLayout(7, 0));

        groupRB = new JRadioButton(SatStringPool.get(277), true);
        groupRB.setMnemonic(SatStringPool.getMnemonicCode(277));

        selectedSatellitesRB = new JRadioButton(SatStringPool.get(278), false);
        selectedSatellitesRB.setMnemonic(SatStringPool.getMnemonicCode(278));

        resetSatSettingsCB = new JCheckBox(SatStringPool.get(275), false);
        resetSatSettingsCB.setMnemonic(SatStringPool.getMnemonicCode(275));

        satellitesLabel = new JLabel(SatStringPool.get(40));
        satellitesDTF = new DottedTextField();

        JLabel groupLabel1 = new JLabel(group.getFullName());
        SizingMultiLineLabel groupLabel2 = new SizingMultiLineLabel(SatStringPool.get(204), 500);

        JLabel appVersionLabel = new JLabel(SatStringPool.get(105));
        versionTypeLabel = new JLabel();

        appVersionCOB = new ComboBox();

        panel3.add("West", resetSatSettingsCB);
        panel2.add("West", satellitesLabel);
        panel2.add("Center", satellitesDTF);
        groupBox.add(groupRB);
        groupBox.add(panel3);
        groupBox.add(selectedSatellitesRB);
        groupBox.add(panel2);

        // The button group makes the two scope buttons mutually exclusive. groupRB starts
        // selected.
        ButtonGroup bg = new ButtonGroup();
        bg.add(groupRB);
        bg.add(selectedSatellitesRB);

        mainPanel.add("West", groupLabel1);
        panel5.add("West", appVersionLabel);
        panel5.add("Center", appVersionCOB);
        panel5.add("East", versionTypeLabel);
        panel4.add("Center", groupLabel2);
        panel4.add("South", panel5);

        panel.add("North", mainPanel);
        panel.add("Center", panel4);
        panel.add("South", groupBox);

        return panel;
    }


    /**
     * Creates the center panel.
     * 
     * @param panel
     * @return panel
     */
    private JPanel makeCenterPanel(JPanel panel)
    {
        panel.setLayout(new BorderLayout());

        notebook = new CommonTabbedPane(JTabbedPane.TOP);
        subSetPage = new ChgReplParamDialogSubSetPage(this);
        controlServerPage = new ChgReplParamDialogCtrlSvrPage(this);

        notebook.add(SatStringPool.get(41), subSetPage);
        notebook.add(SatStringPool.get(42), controlServerPage);

        panel.add("Center", notebook);

        return panel;
    }


    /**
     * Invoked when an item has been selected or deselected by the user. The code written for this
     * method performs the operations that need to occur when an item is selected (or deselected).
     * 
     * @param e the item selected event.
     */ 
     public void itemStateChanged(ItemEvent e)
     {
         clearStatusInfo();

         // Events from deselecting an item, and events that repeat the current index, are ignored.
         // Each version change therefore fetches the data only once.
         if(e.getSource() == appVersionCOB && e.getStateChange() == ItemEvent.SELECTED && appVersionCOB.getSelectedIndex() != selectedIndex)
         {
             // Set the selected index and get the selected application version.
             selectedIndex = appVersionCOB.getSelectedIndex();
             version = (String)appVersionCOB.getSelectedItem();

             // Both error flags are cleared so that the new version gets its own error messages.
             gotErrorMessage = false;
             dataError = false;
             groupAppVerParm = GroupAppVerParm.getGroupAppVerParm(context, group, version);

             // In folder mode a version change puts the scope back to the group and clears the
             // satellite text.
             if(mode == FROM_FOLDER)
             {
                 groupRB.setSelected(true);
                 selectedSatellitesRB.setSelected(false);
                 resetSatSettingsCB.setEnabled(true);
                 resetSatSettingsCB.setSelected(false);
                 satellitesLabel.setEnabled(false);
                 satellitesDTF.setEnabled(false);
                 satellitesDTF.setText("");
                 rb = GROUP_RB;
             }

             fillVersionType();
             // fillSubSets must come before fillControlServer and before the SAT3012 check,
             // because it may set dataError and gotErrorMessage.
             fillSubSets(version);
             fillControlServer();

             if(groupAppVerParm == null && !gotErrorMessage)
             {
                 String msgVars[];
                 msgVars = new String[2];
                 msgVars[0] = version;
                 msgVars[1] = group.getFullName();
                 new MessageDialog(getParentFrame(), "SAT3012", msgVars, MessageDialog.MSG_OK, null, null, true);
             }
         }
    }


    /**
     * Invoked when an action occurs. The code written for this method performs the operations that need to occur when
     * an event occurs.
     *
     * @param event the action event which occured.
     */
    public void actionPerformed(ActionEvent event)
    {
        CommonTrace trace = new NavTrace(this, "actionPerformed()");
        clearStatusInfo();
        String actionCommand = event.getActionCommand();

        if(actionCommand == "OK")
            buttonOKAction();
        else if(actionCommand == "Apply")
            buttonApplyAction();
        else if(actionCommand == "Cancel")
            cleanup();
        else if(actionCommand == "Help")
            showHelp();

        // satellite selection for the dotted text field
        else if(event.getSource() == satellitesDTF && event.getActionCommand() == "DottedButton")
        {
           // The picked satellites come back through processResult.
           new ContainerSloshBucketDialog(this, this, group, satellites);
        }

        // user has selected the group application version parameters
        else if(event.getSource() == groupRB)
        {
            // The pages are refilled only on a real switch. A repeated click on the selected
            // button does nothing.
            if(rb == SAT_RB) // currently selected satellite application version parameters so deselect them
            {
                resetSatSettingsCB.setEnabled(true);
                satellitesLabel.setEnabled(false);
                satellitesDTF.setEnabled(false);

                // The pages read the scope through isGroupSelected(). By the time this event
                // arrives, the button group has already moved the selection.
                subSetPage.fillContainer();
                fillControlServer();

                rb = GROUP_RB;
            }
        }

        // user has selected the selected satellite application version parameters
        else if(event.getSource() == selectedSatellitesRB)
        {
            if(rb == GROUP_RB) // currently selected group application version parameters so deselect them
            {
                resetSatSettingsCB.setEnabled(false);
                satellitesLabel.setEnabled(true);
                satellitesDTF.setEnabled(true);

                subSetPage.fillContainer();
                fillControlServer();

                rb = SAT_RB;
            }
        }

        // user has selected the reset satellite application version parameters checkbox
        else if(event.getSource() == resetSatSettingsCB)
        {
            // Only a change from unchecked to checked enables Apply. Unchecking the box updates
            // the flag but leaves changed as it was.
            if(resetSatSettings == false && resetSatSettingsCB.isSelected()) // user wants to reset satellite settings
                setChanged(true);

            resetSatSettings = resetSatSettingsCB.isSelected();
        }

        else
            super.actionPerformed(event);

        trace.x(event.getSource().toString());
    }


    /**
     * Invoked when the target of the listener has changed its state.
     * 
     * @param e a ChangeEvent object
     */
    public void stateChanged(ChangeEvent e)
    {
        CommonTrace trace = new NavTrace(this, "stateChanged()");
        clearStatusInfo();
        trace.x();
    }


    /**
     *   Roll back any changes and disconnect from the database.
     */
    private void cleanup()
    {
        CommonTrace trace = new NavTrace(this, "cleanup()");

        try
        {
            // This rolls back everything since the last commit or Apply. Auto-commit is then
            // restored before the connection is given back.
            con.rollback();
            con.setAutoCommit(true);
            setChanged(false);
        }
        catch(SQLException e)
        {
            trace.write("SQLException = " + e.getMessage());
            String msgVars[] = new String[1];
            msgVars[0] = e.getMessage();
            new MessageDialog(getParentFrame(), msgVars, MessageDialog.MSG_OK, null, true);
        }

        shutdown();
        trace.x();
    }


    /**
     * Shuts down the dialog by freeing the connection and performing a dispose.
     */
    private void shutdown()
    {
        database.freeConnection(con);
        setVisible(false);
        dispose();
    }


    /**
     * Invoked when the user attempts to close the window from the window's system menu.
     *
     * @param event The WindowEvent which occurred.
     */
    public void windowClosing(WindowEvent event)
    {
        CommonTrace trace = new NavTrace(this, "windowClosing()");
        // The rollback and dispose in cleanup() run after the superclass has handled the close.
        super.windowClosing(event);
        cleanup();
        trace.x();
    }



    /**
     * Invoked when OK button is pressed.
     */
    private void buttonOKAction()
    {
        CommonTrace trace = new NavTrace(this, "buttonOKAction()");

        // The deletes run inside the open transaction, so the commit below makes them permanent
        // along with the page edits.
        resetSatSettings();
        
        try
        {
            con.commit();
            // Auto-commit is restored before shutdown() gives the connection back.
            con.setAutoCommit(true);
            setChanged(false);
        }
        catch(SQLException e)
        {
            trace.write("SQLException = " + e.getMessage());
            String msgVars[] = new String[1];
            msgVars[0] = e.getMessage();
            new MessageDialog(getParentFrame(), msgVars, MessageDialog.MSG_OK, null, true);
            try
            {
                con.rollback();
                con.setAutoCommit(true);
            }
            catch(SQLException e2)
            {
                trace.write("SQLException = " + e2.getMessage());
            }
        }

        // The dialog closes even if the commit failed; the error message shows first.
        shutdown();
        trace.x();
    }



    /**
     * Invoked when the apply button is pressed using the Action for the Apply button.
     *
     */
    private void buttonApplyAction()
    {
        CommonTrace trace = new NavTrace(this, "buttonApplyAction()");

        showStatusInfo(NavStringPool.get(418));
        
        resetSatSettings();
        
        try
        {
            // Auto-commit stays off, so edits made after Apply start a new transaction that OK or
            // Cancel still decides.
            con.commit();
            setChanged(false);
            showStatusInfo(NavStringPool.get(419));
        }
        catch(SQLException e)
        {
            showStatusInfo(NavStringPool.get(420));
            trace.write("SQLException = " + e.getMessage());
            String msgVars[] = new String[1];
            msgVars[0] = e.getMessage();
            new MessageDialog(getParentFrame(), msgVars, MessageDialog.MSG_OK, null, true);
        }
        
        trace.x();
    }



    //ResultProcessor Interface
    /**
     * Saves results from a process.
     *
     * @param object the object generating the result.
     * @param result the result of the processing.
     */
    public void processResult(Object object, Object result)
    {
        CommonTrace trace = new NavTrace(this, "processResult()");

        if(object instanceof ContainerSloshBucketDialog)  // (Dotted) satellites selection
        {
            // The list is replaced by the one from the picker, and the pages are refilled for the
            // new set.
            satellites = (GenericObjectVector)result;
            satellitesDTF.setText(getStringForSatIDs(satellites));

            subSetPage.fillContainer();
            fillControlServer();
        }
        trace.x();
    }


    /**
     *   Return a String of comma separated satellite IDs, cut short with ", ..." once it reaches 60 characters.
     */
    private String getStringForSatIDs(GenericObjectVector satellites)
    {
        String satIDString = "";

        if(satellites != null && satellites.size() > 0)
        {
            satIDString = ((Satellite)satellites.elementAt(0)).getID();

            for(int i=1; i<satellites.size(); i++)
            {
                if(satIDString.length() >= 60)
                    return (satIDString + ", ...");
                else
                    satIDString = satIDString + "," + ((Satellite)satellites.elementAt(i)).getID();
            }
        }

        return satIDString;
    }


    /**
     *   Return a String of comma separated satellite IDs, each in single quotes.
     */
    protected String getStringForSatIDsInQuotes(GenericObjectVector satellites)
    {
        String satIDString = "";

        if(satellites != null && satellites.size() > 0)
        {
            satIDString = "'" + ((Satellite)satellites.elementAt(0)).getID() + "'";
            for(int i=1; i<satellites.size(); i++)
                satIDString = satIDString + ",'" + ((Satellite)satellites.elementAt(i)).getID() + "'";
        }

        return satIDString;
    }


    /**
     *   fill in the version type label.
     *
     */
    private void fillVersionType()
    {
        CommonTrace trace = new NavTrace(this, "fillVersionType()");
        String versionType = GroupBatch.getVersionType(context, groupID, version);

        if(versionType == null)
            trace.write("null");
        else
        {
            // The dialog is repacked only when the new text is longer than the current text, so
            // the label is not clipped. Shorter text keeps the current size.
            boolean pack = versionType.length() > versionTypeLabel.getText().length() ? true: false;
            
            versionTypeLabel.setText(versionType);
            // While init() is still running the dialog is not visible yet; init() packs it itself
            // later.
            if(isVisible() && pack)
            {
                pack();
                setVisible(true);
            }
        }

        trace.x(versionType);
    }




    /**
     *   Get the subsets for the given version.
     *
     */
    private void fillSubSets(String version)
    {
        CommonTrace trace = new NavTrace(this, "fillSubSets()");
        // A null or empty version leaves the subset page as it was and sets no error flags.
        if(version != null && version.length() != 0)
        {
            Vector subSets = GroupSubSet.getSetNames(context, groupID, version);

            if(subSets != null && subSets.size() != 0)
                subSetPage.fillSubSetCOB(subSets, false);
            else  // no subsets found
            {
                // dataError and gotErrorMessage are set before the message is shown. The callers'
                // SAT3012 check and fillControlServer depend on them.
                dataError = true;
                subSetPage.fillSubSetCOB(subSets, true);
                String msgVars[];

                msgVars = new String[2];
                msgVars[0] = version;
                msgVars[1] = group.getFullName();
                gotErrorMessage = true;
                new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3046", msgVars, MessageDialog.MSG_OK, null, null, true);
            }
        }
        trace.x();
    }
    

 
    /**
     *   Get the replication control server.
     *
     *   If Group, use the group's default.
     *   If Satellites, use each satellite's setting, falling back to the group's default when a satellite
     *                  has none.  If the satellites do not all share the same value, an empty string is used.
     *   If there are no group default parameters, or the data is in error, no control server is given.
     */
    private void fillControlServer()
    {
        CommonTrace trace = new NavTrace(this, "fillControlServer()");
        String replCS = null;
        boolean replCSFound = false;
        boolean noGroupParm = false;

        // With no group parameters, or when the subset data failed, null is passed and noGroupParm
        // is set, so the page shows no control server.
        if(groupAppVerParm == null || dataError == true)
            noGroupParm = true;
        else
        {
            replCS = groupAppVerParm.getDefReplCS();
        
            // Satellite values are looked up only in satellite scope, with at least one satellite,
            // and only when the group has a default.
            if(replCS != null && !isGroupSelected() && satellites.size() > 0)
            {
                String groupReplCS = replCS;
                replCS = SatAppVerParm.getReplCS(context, ((Satellite)satellites.elementAt(0)).getID(), version);
    
                if(replCS == null) // no replcs found in SatAppVerParm table.  Use group default.
                    replCS = groupReplCS;
                else
                    replCSFound = true;
    
                // Example: the group default is CS1, satellite A has no value, and satellite B has
                // CS2. A counts as CS1, B differs, so "" is returned. replCSFound only covers the
                // satellites checked before the loop stops.
                for(int i=1; i<satellites.size(); i++)
                {
                    String newReplCS = SatAppVerParm.getReplCS(context, ((Satellite)satellites.elementAt(i)).getID(), version);
    
                    if(newReplCS == null)
                        newReplCS = groupReplCS;
                    else
                        replCSFound = true;
                        
                    // Values are compared ignoring case, so cs1 and CS1 count as the same server.
                    if(!newReplCS.equalsIgnoreCase(replCS))
                    {
                        replCS = "";
                        break;
                    }
                }
            }
        }
        controlServerPage.fillControlServerDTF(replCS, !replCSFound, noGroupParm);
        trace.x();
    }


    /**
     *   If group settings and reset satellite settings selected, then lets reset.
     */
    private void resetSatSettings()
    {
        CommonTrace trace = new NavTrace(this, "resetSatSettings()");

        // if a group is selected and reset satellite settings selected, then remove
        // the satellite app version parameters.
        if(isGroupSelected() && isResetSatSettingsCBSelected())
        {
            // SatHorData is removed only when SatAppVerParm.remove reports success for this group
            // and version.
            if(SatAppVerParm.remove(context, groupID, version))
                SatHorData.remove(context, groupID, version);

            if(context.apiError())
            {
                SQLException sqlException = context.getSQLException();
                if(sqlException != null)
                {
                    int errorCode = sqlException.getErrorCode();
                    // These SQL error codes are taken to mean the satellite control tables are
                    // missing. They produce SAT4000 naming the database, not the driver text.
                    if(errorCode == -204 || errorCode == -206 || errorCode == -205)  // table not found
                    {
                        String msgVars[] = new String[1];
                        msgVars[0] = database.getFullName();
                        new MessageDialog(getParentFrame(), "SAT4000", msgVars, MessageDialog.MSG_OK, null, null, true);
                    }
                    else
                    {
                        String msgVars[] = new String[1];
                        msgVars[0] = (String)context.getErrorMsg().elementAt(0);
                        new MessageDialog(getParentFrame(), msgVars, MessageDialog.MSG_OK, null, null, true);
                    }
                }
            }
        }

        trace.x();
    }


    /**
     *   Return the dialog mode.
     */
    protected int getMode()
    {
        return mode;
    }


    /**
     *   Return the context of the dialog.
     */
    protected Context getContext()
    {
        return context;
    }
    

    /**
     *   Return the database.
     */
    protected Database getDatabase()
    {
        return database;
    }


    /**
     *   Return the group for the dialog.
     */
    protected Group getGroup()
    {
        return group;
    }
    

    /**
     *   Return the app version parm for the dialog.
     */
    protected GroupAppVerParm getGroupAppVerParm()
    {
        return groupAppVerParm;
    }


    /**
     * This is the list the pages use in satellite scope. It is replaced when the user picks
     * satellites in the picker.
     */
    protected GenericObjectVector getSatellites()
    {
        return satellites;
    }


    protected String getVersion()
    {
        return version;
    }


    /**
     * This reads the radio button itself, not rb.
     */
    protected boolean isGroupSelected()
    {
        return groupRB.isSelected();
    }


    protected boolean isResetSatSettingsCBSelected()
    {
        return resetSatSettingsCB.isSelected();
    }


    /**
     *   Set the changed value and enable or disable the Apply button accordingly.
     */
    protected void setChanged(boolean value)
    {
        changed = value;
        // Apply is enabled only while there are uncommitted changes. A commit or rollback turns it
        // off again.
        enableButton("Apply", value);
    }


    /**
     *   Remove the satellites with the given IDs from the satellites vector and refresh the pages.
     *
     *   @param    satelliteIDs - the IDs of the satellites to remove.
     */
    protected void removeInvalidSatellites(Vector satelliteIDs)
    {
        if(satelliteIDs != null && satelliteIDs.size() > 0)
        {
            // For each ID, only the first matching satellite is removed. IDs that are not in the
            // list are skipped.
            for(int i=0; i<satelliteIDs.size(); i++)
            {
                String satelliteID = (String)satelliteIDs.elementAt(i);
    
                for(int j=0; j<satellites.size(); j++)
                {
                    if(((Satellite)satellites.elementAt(j)).getID().equals(satelliteID))
                    {
                        satellites.removeElementAt(j);
                        break;
                    }
                }
            }
        }

        // The display and pages are refreshed even when the list of IDs is null or empty.
        satellitesDTF.setText(getStringForSatIDs(satellites));
        subSetPage.fillContainer();
        fillControlServer();
    }


    /**
     * The pages can set this flag to stop the SAT3012 message after they have already reported an
     * error.
     */
    protected void setGotErrorMessage(boolean value)
    {
        gotErrorMessage = value;
    }
    
}
