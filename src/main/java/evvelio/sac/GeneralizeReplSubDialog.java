package evvelio.sac;

import com.ibm.db2.navigator.admin.DCSDatabaseDirectory;
import com.ibm.db2.navigator.admin.DCSDatabaseDirectoryEntry;
import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ComboBox;
import common.Context;
import common.DottedTextField;
import common.GenericObjectVector;
import common.MessageDialog;
import common.SQLExecute;
import common.SizingMultiLineLabel;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.DiscoveredConfiguration;
import calbefen.Host;
import calbefen.Instance;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Random;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.GenericObjectCollection;
import navigator.NavTrace;

import repl.ReplStringPool;

/**
 * GeneralizeReplicationSubscriptionDialog
 *
  */
public class GeneralizeReplSubDialog extends CommonDialog implements ResultProcessor {
    /**
     * Holds the versions read for the group in init; its selected item becomes version when OK is
     * pressed.
     */
    private ComboBox appVersionCOB;
    /**
     * Read-only field; its dotted button opens the server selection dialog, and processResult
     * writes the chosen control server's full name into it.
     */
    private DottedTextField controlServerTF;
    /**
     * Filled by processResult from the chosen control server; its selected item becomes
     * applyQualifier when OK is pressed.
     */
    private ComboBox applyQualifierCOB;

    /**
     * Context shared by every step of the OK chain; each step checks apiOk on it, so an error
     * recorded by one step stops all later steps and later decides the error message.
     */
    private Context context;
    /**
     * Connection to the group's database, opened by init and again by buttonOKAction; the prepared
     * and callable statements of runStmt with a password, createScript and addNewLevel run on it
     * directly rather than through the context.
     */
    private Connection con;
    /**
     * The group's database; every SATADMIN row written by the OK chain goes to it, and its product
     * version picks promoteSPAction.
     */
    private Database database;
    private Group group;

    /**
     * Application version picked in appVersionCOB; used as the group version in the promote call,
     * in GROUP_BATCHES lookups and in the duplicate set name search.
     */
    private String version;
    /**
     * Database returned by ServerTargetSelectionDialog; its apply qualifiers fill the combo box
     * and its name is passed to the promote procedure.
     */
    private Database controlServer;
    private String applyQualifier;

    /**
     * Set in the constructor from the group database's product version; besides being the first
     * promote argument it picks the userInfo format in getUserInfoString.
     */
    private int promoteSPAction = 50; // 50 - V6 stored procedure, 51 - V7 stored procedure
    /**
     * Source script text from the promote procedure; createScripts consumes it piece by piece and
     * cuts it at each separator line.
     */
    private String sourceScriptContent;
    private String targetScriptContent;
    private String controlScriptContent;
    /**
     * Not an OUT parameter: callGeneralizeSP builds this ASNSAT command text, and
     * ASNSATBatchStepExist compares stored scripts against it.
     */
    private String updateScriptContent;
    /**
     * Statements separated by semicolons from the promote procedure; runGacScript trims and
     * consumes this field while splitting it.
     */
    private String gacScript;
    /**
     * Comma-separated entries, each starting with a source server name and a colon; createScripts
     * uses them to build separators and consumes the field.
     */
    private String clobInfo;

    /**
     * Reason code and return code from the promote procedure; returnCode is reset to zero at the
     * start of each OK run.
     */
    private String reasonCode;
    private int returnCode;

    /**
     * Mod level used for every batch and batch step row; findOrCreateTestLevel sets it and starts
     * from -1.
     */
    private int testLevel;
    /**
     * Batch IDs read from GROUP_BATCHES, trimmed and turned into empty strings when NULL;
     * createBatch fills the empty before and repeat IDs with new ones.
     */
    private String beforeBatchID;
    private String repeatBatchID;
    private String afterBatchID;

    /**
     * Cache of every database under the host, built by the first getDatabaseWithAlias call and
     * searched by later calls.
     */
    private Vector allDatabaseVector;
    /**
     * Databases behind the distinct source aliases of the subscription, filled by retrieveServers.
     */
    private Vector distinctSourceServers;
    /**
     * Source server names kept in the same index order as sourceScriptVector, so createBatchStep
     * can use entry i as the execution target of script i.
     */
    private Vector sourceServers;
    private Database targetServer;
    private Vector sourceScriptVector;
    private Script targetScript;
    private Script controlScript;
    private Script updateScript;

    /**
     * True when GROUP_BATCHES had no batches and no test level; createBatch then also sets
     * TEST_MOD_LEVEL to 0 while linking a new batch.
     */
    private boolean isFirstTestLevel;

    /**
     * Tell createBatchStep whether the batches were newly made, which decides whether steps start
     * at 1 or after the highest existing step; they are also passed to the information dialog.
     */
    private boolean beforeBatchCreated;
    private boolean repeatBatchCreated;
    /**
     * First and last step numbers written to the setup batch, shown by the information dialog
     * after a commit.
     */
    private int startSetupBatchStep;
    private int endSetupBatchStep;
    /**
     * Step number of the ASNSAT step in the repeat batch; stays -1 when no such step is written.
     */
    private int repeatBatchStep = -1;

    /**
     * Credential string passed as the userinfo argument of the promote procedure, built from
     * getUserInfoString pieces.
     */
    private String userInfo;
    /**
     * Flat list of triples (alias, user ID, password) in the order getUserInfo met the servers;
     * createOrUpdateTargets reads it three entries at a time.
     */
    private Vector userInfoVector;
    /**
     * Set by runGacScript after a failed statement; buttonOKAction shows it only when the SQL code
     * is -803, then clears it.
     */
    private String duplicateSetName;

    /**
     * True means the repeat batch already holds a step whose script equals updateScriptContent, in
     * which case no update script, repeat batch or ASNSAT step is made; findOrCreateTestLevel
     * clears it when there is no repeat batch.
     */
    private boolean ASNSATBatchStepExist = true;

    private ProgressWindow progressIndicator;
    private ReplicationSubscriptionFolder replSubFolder;
    private ApplicationVersionFolder appVerFolder;
    /**
     * IDs of the three success code sets made by createSuccessCodeSets; createBatchStep writes
     * them into the SUCCESS_CODES column of each step.
     */
    private String setupScriptSuccCodeID;
    private String updateScriptSuccCodeID;
    private String catalogScriptSuccCodeID;

    /**
     * Script of catalog commands built line by line by callCatalogSP, getNodeInfo and
     * getLocalNodeInfo; reset to empty at the start of callCatalogSP.
     */
    private String catalogScriptContent = "";
    private Script catalogScript;
    /**
     * Three vectors kept index-aligned: entry i of oldNodeNameVector is a node name already
     * handled, entry i of newNodeNameVector the generated name it is cataloged under, and entry i
     * of nodeAuthenticationVector its authentication code.
     */
    private Vector oldNodeNameVector;
    private Vector newNodeNameVector;
    private Vector nodeAuthenticationVector;

    /**
     * Promote action values; 50 is chosen for a V6 group database and 51 otherwise.
     */
    private static final int PROMOTE_ACTION_MOB = 50;   // for V6 stored procedure
    private static final int PROMOTE_ACTION_MOB7 = 51;  // for V7 stored procedure
    /**
     * First names of each generated series; the generators keep the text before the last three
     * characters as the prefix and replace those characters with a three-digit number.
     */
    private static final String FIRST_AUTH_NAME = "GENREPLAUTH000";
    private static final String FIRST_SETUP_BATCH_ID = "GENREPLSETUP000";
    private static final String FIRST_UPDATE_BATCH_ID = "GENREPLUPDATE000";
    private static final String FIRST_SCRIPT_NAME = "GENREPLSCRIPT000";
    private static final String FIRST_SUCC_ID = "GENREPLSUCC000";
    /**
     * Marker that getNodeInfo returns for an instance whose instance and node names equal those of
     * the group database's instance; callCatalogSP adds no node or database entry for such a
     * server, but still writes its catalog lines.
     */
    private static final String SAME_AS_SATCTLDB_NODE = "SAME AS SATCTLDB NODE";
    /**
     * Used by createNewNodeName: the prefix plus three characters drawn from the 36-character
     * alphabet.
     */
    private static final String NEW_REPL_NODE_NAME_PREFIX = "RPSRV";
    private static final String ALPHA_NUMERIC_STRING = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Compared with the JDBC database product name of the target in retrieveServers;
     * CFG_DB2_WINDOWS is matched as a prefix and every other name must match exactly.
     */
    public static final String CFG_DB2_OS2    = "DB2/2";
    public static final String CFG_DB2_NT     = "DB2/NT";
    public static final String CFG_DB2_WINDOWS = "DB2/Windows";
    public static final String CFG_DB2_AIX    = "DB2/6000";
    public static final String CFG_DB2_HPUX   = "DB2/HPUX";
    public static final String CFG_DB2_SUN    = "DB2/SUN";
    public static final String CFG_DB2_SNI    = "DB2/SNI";
    public static final String CFG_DB2_SCO    = "DB2/SCO";
    public static final String CFG_DB2_SGI    = "DB2/SGI";
    public static final String CFG_DB2_LINUX  = "DB2/LINUX";

    // Authentication values
    private static final int AUTHENTICATION_SERVER = 0;
    /**
     * Codes stored in nodeAuthenticationVector; each one is also an index into
     * authentication_strings, so the two must keep the same order.
     */
    private static final int AUTHENTICATION_CLIENT = 1;
    private static final int AUTHENTICATION_DCS    = 2;
    private static final int AUTHENTICATION_DCE    = 3;
    private static final int AUTHENTICATION_SVR_ENCRYPT = 4;
    private static final int AUTHENTICATION_DCS_ENCRYPT = 5;
    private static final int AUTHENTICATION_DCE_SVR_ENC = 6;
    /**
     * Keyword for each authentication code, in code order (0 is SERVER, 2 is DCS); callCatalogSP
     * writes the entry for a node's code after AUTHENTICATION in the catalog script.
     */
    private String[] authentication_strings = {"SERVER", "CLIENT", "DCS", "DCE", "SERVER_ENCRYPT", "DCS_ENCRYPT", "DCE_SERVER_ENCRYPT"};

    // Special return code for retrieving target auth ID
    private static final int INVALID_TARGET_AUTH_ID = -2;

    // Stored Procedure return codes
    private static final int SP_RC_100 = 100;
    /**
     * Of these codes, buttonOKAction checks only 200 and 800, which make it show SAT3022 with the
     * SQL error and the reason code; checkSPReturnCode checks 100, 500 and 700.
     */
    private static final int SP_RC_200 = 200;
    private static final int SP_RC_300 = 300;
    private static final int SP_RC_400 = 400;
    private static final int SP_RC_500 = 500;
    private static final int SP_RC_501 = 501;
    private static final int SP_RC_600 = 600;
    private static final int SP_RC_700 = 700;
    private static final int SP_RC_800 = 800;

    // Stored Procedure reason code on return code before executing the SP
    private static final int SP_RC_M_1  = -1; // before executing the SP
    // Stored Procedure return code on successful execution
    private static final int SP_RC_0 = 0;     // on successful execution
    // Stored Procedure reason code for return code 100
    private static final String SP_REASON_CODE_SPP005 = "SPP005";

    // Separator code that separates the source scripts (must be the same separator as in the stored procedure)
    private static final String separatorCode = "g9wLdm1x045Jba6h3Aef";

    //////////////////////////////////////////////////////////////////////////////
    // Public methods
    //////////////////////////////////////////////////////////////////////////////
    public void finalize()
    {
        // Empties the vectors and drops every reference so the dialog's data can be collected,
        // then defers to the superclass.
        if (allDatabaseVector != null)
            allDatabaseVector.removeAllElements();
        if (distinctSourceServers != null)
            distinctSourceServers.removeAllElements();
        if (sourceServers != null)
            sourceServers.removeAllElements();
        if(sourceScriptVector != null)
            sourceScriptVector.removeAllElements();
        if(userInfoVector != null)
            userInfoVector.removeAllElements();
        if(oldNodeNameVector != null)
            oldNodeNameVector.removeAllElements();
        if(newNodeNameVector != null)
            newNodeNameVector.removeAllElements();
        if(nodeAuthenticationVector != null)
            nodeAuthenticationVector.removeAllElements();

        appVersionCOB = null;
        controlServerTF = null;
        applyQualifierCOB = null;
        userInfo = null;
        context = null;
        con = null;
        database = null;
        group = null;
        version = null;
        controlServer = null;
        applyQualifier = null;
        sourceScriptContent = null;
        targetScriptContent = null;
        controlScriptContent = null;
        updateScriptContent = null;
        gacScript = null;
        clobInfo = null;
        reasonCode = null;
        beforeBatchID = null;
        repeatBatchID = null;
        afterBatchID = null;
        allDatabaseVector = null;
        distinctSourceServers = null;
        sourceServers = null;
        targetServer = null;
        sourceScriptVector = null;
        targetScript = null;
        controlScript = null;
        updateScript = null;
        userInfoVector = null;
        duplicateSetName = null;
        progressIndicator = null;
        replSubFolder = null;
        appVerFolder = null;
        setupScriptSuccCodeID = null;
        updateScriptSuccCodeID = null;
        catalogScriptSuccCodeID = null;
        catalogScriptContent = null;
        catalogScript = null;
        oldNodeNameVector = null;
        newNodeNameVector = null;
        nodeAuthenticationVector = null;

        // Anything the superclass finalizer throws is swallowed, so this method never throws.
        try {
            super.finalize();
        }
        catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * Constructor
     *
     * @param   group   object of Group.
     * @param   replSubFolder  object of ReplicationSubscriptionFolder.
     * @param   appVerFolder   object of ApplicationVersionFolder.
     */
    public GeneralizeReplSubDialog(Group group, ReplicationSubscriptionFolder replSubFolder, ApplicationVersionFolder appVerFolder) {
        // Builds a modal dialog owned by the SatelliteAdminCenter instance, with its title taken
        // from the string pool.
        super(SatelliteAdminCenter.getInstance(), ReplStringPool.get(148),
                true, "tascrpgr", "", null, 14L);
        NavTrace et = new NavTrace(this, "GeneralizeReplSubDialog()");
        // The group's database is where the versions are read and where every SATADMIN row is
        // later written.
        this.database = group.getDatabase();
        this.group = group;
        this.replSubFolder = replSubFolder;
        this.appVerFolder = appVerFolder;

        // The product version of the group database picks the promote action, which also decides
        // the userInfo format.
        if (database.isV6(database.getProductVersion()))
            promoteSPAction = PROMOTE_ACTION_MOB;
        else
            promoteSPAction = PROMOTE_ACTION_MOB7;

        // init either shows the dialog or disposes it again when the connection fails or the group
        // has no versions.
        init();
        et.x();
    }

    //////////////////////////////////////////////////////////////////////////////
    // Private methods
    //////////////////////////////////////////////////////////////////////////////
    private void init(){
        NavTrace et = new NavTrace(this, "init()");
        // Builds all widgets before the connection is opened, so the combo box exists when the
        // versions are added.
        JPanel panel = getPanel();
        makeMainPanel(panel);

        // Opens the connection only to read the versions; it is freed right after, and
        // buttonOKAction later opens its own.
        context = new Context(null);
        con = database.getConnection(context);
        // A failed connection is reported with its SQL message and the dialog is disposed without
        // being shown.
        if (context.getSQLException() != null) {
            et.write("SQLException = " + context.getSQLException().getMessage());
            new MessageDialog(SatelliteAdminCenter.getInstance(), new String[] {context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
            database.freeConnection(con);
            database.freeAllConnections();
            shutdown();
        }
        else {
            // Each version of the group becomes one item of the version combo box.
            Vector vector = GroupBatch.getVersionsForGroup(context, group.getID());
            database.freeConnection(con);
            database.freeAllConnections();

            if (vector != null && vector.size() > 0) {
                for (int i = 0; i < vector.size(); i++)
                    appVersionCOB.addItem(vector.elementAt(i));

                // OK stays disabled until processResult has loaded at least one apply qualifier
                // for a chosen control server.
                enableButton("OK", false);
                addButtonsActionListener(this);
                // The dialog listens both to the dotted button of the control server field and to
                // the field itself, and to changes of the apply qualifier box.
                controlServerTF.addButtonActionListener(this);
                controlServerTF.addActionListener(this);
                applyQualifierCOB.addItemListener(this);

                setClient(panel);
                pack();
                setVisible(true);
            }
            else {
                // A group without versions cannot be generalized: SAT3010 names the group and the
                // dialog closes without being shown.
                String[] vars = new String[1];
                vars[0] = group.getFullName();
                new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3010", vars, MessageDialog.MSG_OK, null, null, true);
                shutdown();
            }
        }
        et.x();
    }

    // Make main dialog panel
    private JPanel makeMainPanel(JPanel panel) {
        // North holds the group name and the description text; center holds the labeled fields.
        panel.setLayout(new BorderLayout());
        panel.setBorder(new EmptyBorder(8, 8, 8, 8));
        panel.add("North", makeNorthPanel(getPanel()));
        panel.add("Center", makeCenterPanel(getPanel()));
        return panel;
    }

    // Make north panel
    private JPanel makeNorthPanel(JPanel panel) {
        panel.setLayout(new BorderLayout(0, 10));
        JLabel groupNameLB = new JLabel(group.getFullName());
        // The description text wraps at a width of 400.
        SizingMultiLineLabel link = new SizingMultiLineLabel(ReplStringPool.get(149),
                400);
        panel.add("Center", groupNameLB);
        panel.add("South", link);
        return panel;
    }

    // Make center panel
    private JPanel makeCenterPanel(JPanel panel) {
        panel.setLayout(new BorderLayout(15, 0));
        panel.setBorder(new EmptyBorder(10, 0, 10, 0));

        Container LBPanel = getPanel();
        Container TFPanel = getPanel();

        // Both columns use three equal rows, so each label lines up with the field added in the
        // same position below.
        LBPanel.setLayout(new GridLayout(3, 1, 0, 5));
        TFPanel.setLayout(new GridLayout(3, 1, 0, 5));

        // Labels
        JLabel versionLB = new JLabel(SatStringPool.get(105));
        JLabel controlServerLB = new JLabel(ReplStringPool.get(150));
        JLabel applyQualifierLB = new JLabel(ReplStringPool.get(4));
        LBPanel.add(versionLB);
        LBPanel.add(controlServerLB);
        LBPanel.add(applyQualifierLB);

        // Text fields
        getPanel().setLayout(new BorderLayout());
        appVersionCOB = new ComboBox();
        controlServerTF = new DottedTextField();
        // Not editable, so a control server can only be set through the selection dialog.
        controlServerTF.setEditable(false);
        applyQualifierCOB = new ComboBox();
        TFPanel.add(appVersionCOB);
        TFPanel.add(controlServerTF);
        TFPanel.add(applyQualifierCOB);

        panel.add("West", LBPanel);
        panel.add("Center", TFPanel);
        return panel;
    }

    // Action listener
    public void actionPerformed(ActionEvent e) {
        NavTrace et = new NavTrace(this, "actionPerformed()");
        // The dotted button opens the selection dialog with this dialog as result processor; the
        // chosen database comes back through processResult.
        if (e.getSource() == controlServerTF && e.getActionCommand() == "DottedButton") {
            new ServerTargetSelectionDialog(this, this, 1);
        }
        else if (e.getActionCommand() == "OK") {
            // OK runs the whole generalization chain; Cancel only closes the dialog.
            buttonOKAction();
        }
        else if (e.getActionCommand() == "Cancel") {
            shutdown();
        }
        else if (e.getActionCommand() == "Help") {
            showHelp();
        }
        else super.actionPerformed(e);
        et.x(e.getSource().toString());
    }

    // Shutdown this dialog
    private void shutdown() {
        // Hides and disposes the dialog; used by Cancel, window closing, init failures and a
        // successful OK.
        this.setVisible(false);
        dispose();
    }

    // Window close handler
    public void windowClosing(WindowEvent e) {
        NavTrace et = new NavTrace(this, "windowClosing()");
        // Lets the base dialog handle the event first, then disposes this one.
        super.windowClosing(e);
        shutdown();
        et.x();
    }

    //////////////////////////////////////////////////////////////////
    // Section: Interface methods
    //////////////////////////////////////////////////////////////////
    public void processResult(Object source, Object param) {
        NavTrace et = new NavTrace(this, "processResult()");

        // A new progress window is made for each result, and OK is disabled until the new apply
        // qualifiers are loaded.
        progressIndicator = new ProgressWindow(getParentFrame(), 1);
        enableButton("OK", false);

        // Handle return value from ServerTargetSelectionDialog
        if (source instanceof ServerTargetSelectionDialog) {
            ServerTargetSelectionDialog stsDialog = (ServerTargetSelectionDialog) source;
            controlServer = (Database) param;
            controlServerTF.setText(controlServer.getFullName());
            // Clears the apply qualifiers of any previously chosen control server.
            applyQualifierCOB.removeAllItems();

            // A local context and connection shadow the fields, so reading the qualifiers leaves
            // the OK chain's context untouched.
            Context context = new Context(null);
            Connection con = controlServer.getConnection(context);
            if (context.getSQLException() != null) {
                et.write("SQLException = " + context.getSQLException().getMessage());
                new MessageDialog(SatelliteAdminCenter.getInstance(), new String[] {context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
            }
            else {
                Vector aqVector = getAppQualifiers(context);
                // SQL code -204 means an undefined object, here the subscription table, and gets
                // SAT3045 naming the control server; other failures show the first error text.
                if (context.apiError()) {
                    et.write("Error occured.");
                    SQLException se = context.getSQLException();
                    if(se != null) {
                        if(se.getErrorCode() == -204) {
                            String[] param1 = new String[1];
                            param1[0] = controlServer.getFullName();
                            new MessageDialog(getParentFrame(), "SAT3045", param1, MessageDialog.MSG_OK, null, this, true);
                        }
                        else {
                            String [] s = new String[1];
                            s[0] = (String)context.getErrorMsg().elementAt(0);
                            new MessageDialog(getParentFrame(), s, MessageDialog.MSG_OK, null, this, true);
                        }
                    }
                    else {
                        String [] s = new String[1];
                        s[0] = (String)context.getErrorMsg().elementAt(0);
                        new MessageDialog(getParentFrame(), s, MessageDialog.MSG_OK, null, this, true);
                    }
                }
                else if (aqVector != null && aqVector.size() > 0) {
                    // select ends as the index of the last qualifier whose trimmed text equals the
                    // group name, or 0 when none does; for qualifiers A, GRP, Z and group name GRP
                    // it is 1.
                    int match = 0, select = 0;
                    for (int i = 0; i < aqVector.size(); i++) {
                        applyQualifierCOB.addItem(aqVector.elementAt(i));

                        if (match == 0 && ((String)aqVector.elementAt(i)).trim().equals(group.getName()))
                            select = i;
                    }
                    applyQualifierCOB.setSelectedIndex(select);
                    // OK is enabled only when at least one qualifier was loaded; an empty table
                    // leaves it disabled.
                    enableButton("OK", true);
                }
            }
            // The control server connection is freed whether or not the read succeeded.
            controlServer.freeConnection(con);
            controlServer.freeAllConnections();
        }

        // Stops the progress window made at the start of this method.
        if (progressIndicator != null)
            progressIndicator.stop();
    }

    /**
     * Returns the distinct apply qualifiers, sorted, of the subscription table on the chosen
     * control server; the result is null when there is no result set or reading fails, and empty
     * when the table has no rows.
     */
    private Vector getAppQualifiers(Context context) {
        NavTrace et = new NavTrace(this, "getAppQualifiers()");
        Vector aqVector = new Vector(10);

        // DISTINCT and ORDER BY give each qualifier once, in sorted order.
        String queryStmt = "SELECT DISTINCT APPLY_QUAL FROM ASN.IBMSNAP_SUBS_SET ORDER BY APPLY_QUAL";

        et.write("queryStmt = " + queryStmt);
        context.setSQL(queryStmt);
        SQLExecute sqle = new SQLExecute(context);
        sqle.run();

        ResultSet rs = context.getResultSet();
        if (rs == null) {
            et.write("Null resultset");
            aqVector = null;
        }
        else {
            try {
                while (rs.next())
                    aqVector.addElement(rs.getString(1));

                // Closed only after a full read; a read error instead shows its message and makes
                // the result null.
                rs.close();
            }
            catch (SQLException se) {
                et.write("SQLException = " + se.getMessage());
                new MessageDialog(getParentFrame(), new String[] {se.getMessage()}, MessageDialog.MSG_OK, null, true);
                aqVector = null;
            }
        }

        et.x();
        return aqVector;
    }

    /**
     * Builds the node entry for a local instance from what the administration server detected,
     * since a local node has no remote parameters in the node directory. Protocols are tried in
     * the order TCP/IP, NetBIOS, named pipe, IPX/SPX, and the first one with enough parameters
     * wins. The entry is a chain of length,value fields: node name, protocol code, then the
     * protocol's parameters. Unless forceToCreateNewNode is set, a matching catalog command under
     * newNodeName is appended to catalogScriptContent. The result is null when nothing was
     * discovered or no protocol has enough parameters.
     */
    private String getLocalNodeInfo(Instance instance, boolean forceToCreateNewNode, String newNodeName) {
        NavTrace et = new NavTrace(this, "getLocalNodeInfo()");
        String parmStr = null;

        boolean supportNetBios = false;
        boolean supportTcpip = false;
        boolean supportIpxspx = false;
        boolean supportNamedPipe = false;

        Context DASContent = new Context();
        // A null configuration leaves every flag false, so the method returns null.
        DiscoveredConfiguration config = instance.discoverGetConfiguration(DASContent);
        if ( config == null ) {
            et.write("config is null - maybe the DAS is not activate");
        } else {
            // Each detected protocol is a bit of the mask: 1 for NetBIOS, 2 for TCP/IP, 8 for
            // IPX/SPX and 0x10 for named pipes, as the traces name them.
            if ( (config.getDetectedProtocols() & 1L) != 0L )  {
                et.write("supportNetBios");
                supportNetBios = true;
            }
            if ( (config.getDetectedProtocols() & 2L) != 0L )  {
                et.write("supportTcpip");
                supportTcpip = true;
            }
            if ( (config.getDetectedProtocols() & 8L) != 0L )  {
                et.write("supportIpxspx");
                supportIpxspx = true;
            }
            if ( (config.getDetectedProtocols() & 0x10L) != 0L )  {
                et.write("supportNamedPipe");
                supportNamedPipe = true;
            }

            String localNodeName = instance.getNodeName();
            String rtInstanceName = instance.getInstanceName();

            if (supportTcpip) {
                String hostname = config.getCurrentHostName().trim();
                String servicename = config.getCurrentServiceName().trim();
                // If a port number has been set, use it,
                // otherwise use the configured service name.
                int portNum = config.getCurrentPortNumber();
                // TCP/IP needs either a port above zero or a non-empty service name; when both are
                // set, the port wins.
                if ( portNum <= 0 && servicename.length() <= 0 ) {
                    et.write("Parameter information is not sufficient for TCPIP");
                }
                else {
                    // Code 3 is the same TCP/IP code that getNodeCatalogStatement and getNodeInfo
                    // use.
                    String protocolStr = Short.toString((short) 3);
                    // Node NODE1 on host hostA at port 50000 gives 5,NODE11,34,hostA5,50000: each
                    // value follows its length and a comma.
                    parmStr = new StringBuffer(String.valueOf(localNodeName.length())).append(",").append(localNodeName)
                          .append(protocolStr.length()).append(",").append(protocolStr)
                          .append(hostname.length()).append(",").append(hostname)
                          .append((portNum>0)?(new StringBuffer(String.valueOf(Integer.toString(portNum).length())).append(",").append(portNum).toString()):
                          (new StringBuffer(String.valueOf(servicename.length())).append(",").append(servicename).toString())).toString();
                    // For a forced node, the target's, no catalog command is written, but the
                    // entry string is still returned.
                    if (!forceToCreateNewNode) {
                        catalogScriptContent = new StringBuffer(String.valueOf(this.catalogScriptContent)).append("DB2 CATALOG TCPIP NODE ").append(newNodeName).append(" REMOTE ").append(hostname).append(" SERVER ").append((portNum>0)?Integer.toString(portNum):servicename).append("\n").toString();
                    }
                }
            }

            // The null check means NetBIOS is used only when TCP/IP produced nothing; the same
            // holds for each later protocol.
            if (parmStr == null && supportNetBios) {
                String nname = config.getCurrentNname().trim();
                String adaptNum = Integer.toString(config.getCurrentAdapterNumber());
                if (nname.length() > 0) {
                    // NetBIOS takes code 1 with the workstation name and the adapter number; an
                    // empty name skips it.
                    String protocolStr = Short.toString((short) 1);
                    parmStr = new StringBuffer(String.valueOf(localNodeName.length())).append(",").append(localNodeName)
                          .append(protocolStr.length()).append(",").append(protocolStr)
                          .append(nname.length()).append(",").append(nname)
                          .append(adaptNum.length()).append(",").append(adaptNum).toString();
                    if (!forceToCreateNewNode) {
                        catalogScriptContent = new StringBuffer(String.valueOf(catalogScriptContent)).append("DB2 CATALOG NETBIOS NODE ").append(newNodeName).append(" REMOTE ").append(nname).append(" ADAPTER ").append(adaptNum).append("\n").toString();
                    }
                }
                else {
                    et.write("Parameter information is not sufficient for NetBIOS");
                }
            }

            if (parmStr == null && supportNamedPipe) {
                String computerName = config.getCurrentComputerName().trim();
                if (computerName.length() > 0) {
                    // Named pipes take code 7 with the computer name and the instance name.
                    String protocolStr = Short.toString((short) 7);
                    parmStr = new StringBuffer(String.valueOf(localNodeName.length())).append(",").append(localNodeName)
                          .append(protocolStr.length()).append(",").append(protocolStr)
                          .append(computerName.length()).append(",").append(computerName)
                          .append(rtInstanceName.length()).append(",").append(rtInstanceName).toString();
                    if (!forceToCreateNewNode) {
                        catalogScriptContent = new StringBuffer(String.valueOf(catalogScriptContent)).append("DB2 CATALOG NPIPE NODE ").append(newNodeName).append(" REMOTE ").append(computerName).append(" INSTANCE ").append(rtInstanceName).append("\n").toString();
                    }
                }
                else {
                    et.write("Parameter information is not sufficient for NPIPE");
                }
            }

            if (parmStr == null && supportIpxspx) {
                String fileServer = config.getCurrentFileServer().trim();
                String objectName = config.getCurrentObjectName().trim();
                if ( fileServer.length() <= 0 || objectName.length() <= 0 ) {
                    et.write("Parameter information is not sufficient for IPXSPX");
                }
                else {
                    // IPX/SPX takes code 5 and needs both a file server and an object name.
                    String protocolStr = Short.toString((short) 5);
                    parmStr = new StringBuffer(String.valueOf(localNodeName.length())).append(",").append(localNodeName)
                          .append(protocolStr.length()).append(",").append(protocolStr)
                          .append(fileServer.length()).append(",").append(fileServer)
                          .append(objectName.length()).append(",").append(objectName).toString();
                    if (!forceToCreateNewNode) {
                        catalogScriptContent = new StringBuffer(String.valueOf(catalogScriptContent)).append("DB2 CATALOG IPXSPX NODE ").append(newNodeName).append(" REMOTE ").append(fileServer).append(" SERVER ").append(objectName).append("\n").toString();
                    }
                }
            }
        }

        et.x(parmStr);
        return parmStr;
    }

    /**
     * Builds one catalog command line for the instance's node from its node directory entry, under
     * the new name already registered for that node. Protocol codes map to 0 APPCLU, 1 NETBIOS, 2
     * APPN, 3 TCPIP, 4 APPC, 5 IPXSPX, 7 NPIPE and 8 TCPIP with SOCKS security. Any other code
     * leaves just the leading words and the newline.
     */
    private String getNodeCatalogStatement(Instance instance) {
        NavTrace et = new NavTrace(this, "getNodeCatalogStatement()");

        NodeDirectoryEntry nde = instance.getNodeDirectoryEntry();
        // getNewNodeName returns an empty name for a node not yet registered, so callers add the
        // node to the vectors before calling this.
        String newNodeName = getNewNodeName(instance.getNodeName());
        String instanceName = instance.getInstanceName();
        short protocol = nde.getProtocol();
        String catalogStmt = "DB2 CATALOG ";

        if (protocol == 0) {
            // ignoreBlankParm leaves out an optional keyword whose value is blank, such as LOCAL
            // or MODE.
            catalogStmt = new StringBuffer(String.valueOf(catalogStmt)).append("APPCLU NODE ").append(newNodeName).append(ignoreBlankParm("LOCAL", nde.getLocalLU())).append(" REMOTE ").append(nde.getPartnerLU()).append(ignoreBlankParm("MODE", nde.getMode())).toString();
        }
        else if (protocol == 1) {
            catalogStmt = new StringBuffer(String.valueOf(catalogStmt)).append("NETBIOS NODE ").append(newNodeName).append(" REMOTE ").append(nde.getRemoteNname()).append(" ADAPTER ").append(nde.getAdapter()).toString();
        }
        else if (protocol == 2) {
            // Security type 0 gives NONE, 1 SAME and 2 PROGRAM; any other value keeps NONE.
            String securityStr = "NONE";
            if (nde.getSecurityType() == 0)
                securityStr = "NONE";
            else if (nde.getSecurityType() == 1)
                securityStr = "SAME";
            else if (nde.getSecurityType() == 2)
                securityStr = "PROGRAM";
            catalogStmt = new StringBuffer(String.valueOf(catalogStmt)).append("APPN NODE ").append(newNodeName).append(ignoreBlankParm("NETWORK", nde.getNetworkID())).append(" REMOTE ").append(nde.getRemoteLU()).append(ignoreBlankParm("LOCAL", nde.getLocalLU())).append(ignoreBlankParm("MODE", nde.getMode())).append(" SECURITY ").append(securityStr).toString();
        }
        else if (protocol == 3) {
            // A blank service name drops the SERVER clause, leaving only the host.
            catalogStmt = new StringBuffer(String.valueOf(catalogStmt)).append("TCPIP NODE ").append(newNodeName).append(" REMOTE ").append(nde.getHostName()).append(ignoreBlankParm("SERVER", nde.getServiceName())).toString();
        }
        else if (protocol == 4) {
            String securityStr = "NONE";
            if (nde.getSecurityType() == 0)
                securityStr = "NONE";
            else if (nde.getSecurityType() == 1)
                securityStr = "SAME";
            else if (nde.getSecurityType() == 2)
                securityStr = "PROGRAM";
            catalogStmt = new StringBuffer(String.valueOf(catalogStmt)).append("APPC NODE ").append(newNodeName).append(" REMOTE ").append(nde.getSymDestName()).append(" SECURITY ").append(securityStr).toString();
        }
        else if (protocol == 5) {
            catalogStmt = new StringBuffer(String.valueOf(catalogStmt)).append("IPXSPX NODE ").append(newNodeName).append(" REMOTE ").append(nde.getFileServer()).append(" SERVER ").append(nde.getObjectName()).toString();
        }
        else if (protocol == 7) {
            catalogStmt = new StringBuffer(String.valueOf(catalogStmt)).append("NPIPE NODE ").append(newNodeName).append(" REMOTE ").append(nde.getComputerName()).append(" INSTANCE ").append(instanceName).toString();
        }
        else if (protocol == 8) {
            // Same as code 3 with SOCKS security added.
            catalogStmt = new StringBuffer(String.valueOf(catalogStmt)).append("TCPIP NODE ").append(newNodeName).append(" REMOTE ").append(nde.getHostName()).append(ignoreBlankParm("SERVER", nde.getServiceName())).append(" SECURITY SOCKS").toString();
        }
        // Each command ends with a newline so that lines appended to catalogScriptContent stay
        // separate.
        catalogStmt = new StringBuffer(String.valueOf(catalogStmt)).append("\n").toString();

        et.x(catalogStmt);
        return catalogStmt;
    }

    /**
     * Returns the node entry string for the catalog procedure and registers the node in the three
     * parallel vectors. An instance on the same instance and node as the group database yields the
     * marker, and a node already in oldNodeNameVector yields an empty string (or the marker), so
     * each node's entry is sent at most once. null comes back when a local node's parameters
     * cannot be found. Unless forceToCreateNewNode is set, a catalog command for the node is also
     * appended to catalogScriptContent.
     */
    private String getNodeInfo(Instance instance, boolean forceToCreateNewNode) {
        NavTrace et = new NavTrace(this, "getNodeInfo()");

        String nodeInfo = "";
        String nodeName = instance.getNodeName();

        // Instance names are compared trimmed and node names exactly; both must match the group
        // database's instance.
        if ( instance.getInstanceName().trim().equals(database.getInstance().getInstanceName().trim())
             && nodeName.equals( database.getInstance().getNodeName() ) ) {
            nodeInfo = SAME_AS_SATCTLDB_NODE;
        }

        boolean foundNode = false;
        // Node names are matched exactly here, while getNewNodeName and getNodeAuthentication
        // match ignoring case.
        for (int i=0; i<oldNodeNameVector.size(); i++) {
            if (((String)oldNodeNameVector.elementAt(i)).equals(nodeName)) {
                foundNode = true;
                break;
            }
        }

        if (!foundNode) {
            // 6 - local node
            short protocol = 6;
            NodeDirectoryEntry nde = instance.getNodeDirectoryEntry();
            if (nde != null)
                protocol = nde.getProtocol();

            String parmStr = null;
            // For the marker case no entry string is built; the node is only registered and, when
            // not forced, cataloged.
            if (nodeInfo.equals(SAME_AS_SATCTLDB_NODE)) {
                // If the node is local node, we have to find the communication paramters
                // from host and insert the catalog statement to the catalog script.
                if (protocol == 6) {
                    String newNodeName = createNewNodeName();
                    // For a local node the discovered parameters are used, and the catalog command
                    // is written inside getLocalNodeInfo under the name made here.
                    nodeInfo = getLocalNodeInfo(instance, forceToCreateNewNode, newNodeName);
                    if (nodeInfo != null) {
                        // Registration order keeps the three vectors aligned: new name, old name,
                        // then authentication.
                        newNodeNameVector.addElement(newNodeName);
                        oldNodeNameVector.addElement(nodeName);
                        // A DRDA host system is always registered with DCS authentication; any
                        // other system uses the instance's own value.
                        if (instance.getSystem().isSystemDRDA())
                            nodeAuthenticationVector.addElement(new Integer(AUTHENTICATION_DCS));
                        else
                            nodeAuthenticationVector.addElement(new Integer(instance.getAuthentication()));
                        // The marker is restored because the discovered entry must not reach the
                        // catalog procedure for this server.
                        nodeInfo = SAME_AS_SATCTLDB_NODE;
                    }
                }
                else if(!forceToCreateNewNode) {
                    // For a remote node in the marker case only the registration and the catalog
                    // command are made; a forced remote node here is not registered at all.
                    newNodeNameVector.addElement(createNewNodeName());
                    oldNodeNameVector.addElement(nodeName);
                    if (instance.getSystem().isSystemDRDA())
                        nodeAuthenticationVector.addElement(new Integer(AUTHENTICATION_DCS));
                    else
                        nodeAuthenticationVector.addElement(new Integer(instance.getAuthentication()));
                    catalogScriptContent = new StringBuffer(String.valueOf(catalogScriptContent)).append(getNodeCatalogStatement(instance)).toString();
                }
            }
            else {
                // If the node is local node, we have to find the communication paramters
                // from host and insert the catalog statement to the catalog script.
                if (protocol == 6) {
                    // Outside the marker case a local node's discovered entry is returned as the
                    // node info itself.
                    String newNodeName = createNewNodeName();
                    nodeInfo = getLocalNodeInfo(instance, forceToCreateNewNode, newNodeName);
                    if (nodeInfo != null) {
                        newNodeNameVector.addElement(newNodeName);
                        oldNodeNameVector.addElement(nodeName);
                        if (instance.getSystem().isSystemDRDA())
                            nodeAuthenticationVector.addElement(new Integer(AUTHENTICATION_DCS));
                        else
                            nodeAuthenticationVector.addElement(new Integer(instance.getAuthentication()));
                    }
                }
                else {
                    // Each remote protocol's parameters use the same length,value format as the
                    // leading node fields.
                    if (protocol == 0) {
                        Short.toString(nde.getSecurityType());
                        String localLU = nde.getLocalLU().trim();
                        String partnerLU = nde.getPartnerLU().trim();
                        String mode = nde.getMode().trim();
                        short slocalLU = (short) localLU.length();
                        short spartnerLU = (short) partnerLU.length();
                        short sMode = (short) mode.length();
                        parmStr = new StringBuffer(String.valueOf(slocalLU)).append(",").append(localLU).append(spartnerLU).append(",").append(partnerLU).append(sMode).append(",").append(mode).toString();
                    }
                    else if (protocol == 1) {
                        String remoteNName = nde.getRemoteNname();
                        short sRemoteNName = (short) remoteNName.length();
                        String adapter = Short.toString(nde.getAdapter());
                        parmStr = new StringBuffer(String.valueOf(sRemoteNName)).append(",").append(remoteNName).append(adapter.length()).append(",").append(adapter).toString();
                    }
                    else if (protocol == 2) {
                        String securityType = Short.toString(nde.getSecurityType());
                        String networkID = nde.getNetworkID().trim();
                        String remoteLU = nde.getRemoteLU().trim();
                        String localLU = nde.getLocalLU().trim();
                        String mode = nde.getMode();
                        // Two empty fields, written as 0 and a comma, come before the mode and
                        // before the security type; network NET, remote RLU, local LLU, mode M1,
                        // security 1 give 3,NET3,RLU3,LLU0,2,M10,1,1.
                        parmStr = new StringBuffer(String.valueOf(networkID.length())).append(",").append(networkID).append(remoteLU.length()).append(",").append(remoteLU).append(localLU.length()).append(",").append(localLU).append(0).append(",").append(mode.length()).append(",").append(mode).append(0).append(",").append(securityType.length()).append(",").append(securityType).toString();
                    }
                    else if (protocol == 4) {
                        String symDestName = nde.getSymDestName();
                        short sSymDestName = (short) symDestName.length();
                        String securityType = Short.toString(nde.getSecurityType());
                        parmStr = new StringBuffer(String.valueOf(sSymDestName)).append(",").append(symDestName).append(securityType.length()).append(",").append(securityType).toString();
                    }
                    else if (protocol == 3) {
                        String hostName = nde.getHostName();
                        short sHostName = (short) hostName.length();
                        String serviceName = nde.getServiceName().trim();
                        short sServiceName = (short) serviceName.length();
                        // TCP/IP sends the host name as stored and the service name trimmed; code
                        // 8 sends the same fields.
                        parmStr = new StringBuffer(String.valueOf(sHostName)).append(",").append(hostName).append(sServiceName).append(",").append(serviceName).toString();
                    }
                    else if (protocol == 8) {
                        String hostName = nde.getHostName();
                        short sHostName = (short) hostName.length();
                        String serviceName = nde.getServiceName().trim();
                        short sServiceName = (short) serviceName.length();
                        parmStr = new StringBuffer(String.valueOf(sHostName)).append(",").append(hostName).append(sServiceName).append(",").append(serviceName).toString();
                    }
                    else if (protocol == 5) {
                        String fileServer = nde.getFileServer();
                        short sFileServer = (short) fileServer.length();
                        String objectName = nde.getObjectName();
                        short sObjectName = (short) objectName.length();
                        parmStr = new StringBuffer(String.valueOf(sFileServer)).append(",").append(fileServer).append(sObjectName).append(",").append(objectName).toString();
                    }
                    else if (protocol == 7) {
                        String computerName = nde.getComputerName();
                        short sComputerName = (short) computerName.length();
                        String computerInstance = instance.getInstanceName();
                        short sComputerInstance = (short) computerInstance.length();
                        // Named pipes send the computer name and the instance name of this
                        // instance.
                        parmStr = new StringBuffer(String.valueOf(sComputerName)).append(",").append(computerName).append(sComputerInstance).append(",").append(computerInstance).toString();
                    }

                    // Node N1 with protocol 3, host h and service 50000 gives 2,N11,31,h5,50000:
                    // node name, protocol and then the parameters.
                    String protocolStr = Short.toString(protocol);
                    nodeInfo = new StringBuffer(String.valueOf(nodeName.length())).append(",").append(nodeName)
                          .append(protocolStr.length()).append(",").append(protocolStr)
                          .append(parmStr).toString();

                    // A remote node gets a fresh generated name, registered next to its old name
                    // and authentication.
                    newNodeNameVector.addElement(createNewNodeName());
                    oldNodeNameVector.addElement(nodeName);
                    if (instance.getSystem().isSystemDRDA())
                        nodeAuthenticationVector.addElement(new Integer(AUTHENTICATION_DCS));
                    else
                        nodeAuthenticationVector.addElement(new Integer(instance.getAuthentication()));

                    // The forced target node is registered but gets no catalog command.
                    if (!forceToCreateNewNode)
                        catalogScriptContent = new StringBuffer(String.valueOf(catalogScriptContent)).append(getNodeCatalogStatement(instance)).toString();
                }
            }
        }

        et.x(nodeInfo);
        return nodeInfo;
    }

    /**
     * Sends the node and database entries of every server that satellites must reach to
     * db2SatCatalogDatabases, and builds the matching catalog script. Sources other than the
     * target come first, then the control server when it is neither a source nor the target, then
     * the target with a forced node. The target is handled last because the script ends with a
     * CREATE DATABASE command for it. Errors of the call are traced and cleared, so a failing
     * catalog procedure does not stop the OK chain.
     */
    private boolean callCatalogSP(Context context, Connection con) {
        NavTrace et = new NavTrace(this, "callCatalogSP()");

        String nodeInfoStr = "", dbInfoStr = "";
        // The node vectors start empty on each call, so generated node names and the lookups based
        // on them are local to this run.
        oldNodeNameVector = new Vector(5);
        nodeAuthenticationVector = new Vector(5);
        newNodeNameVector = new Vector(5);
        String alias, dbName, nodeName, targetDBName, applRequestor, parameters, authStr;
        alias = nodeName = targetDBName = applRequestor = parameters = authStr = "";
        int nodeAuth = 0;
        boolean controlServerProcessed = false;
        // Reset so that a second run does not repeat the previous run's commands.
        catalogScriptContent = "";

        for (int i=0; i<distinctSourceServers.size(); i++) {
            Database source = (Database) distinctSourceServers.elementAt(i);
            // The target is skipped here and handled at the end with a forced node.
            if (!source.getAlias().equals(targetServer.getAlias())) {
                String nodeInfo = getNodeInfo(source.getInstance(), false);
                if (nodeInfo != null) {
                    alias = source.getAlias();
                    dbName = source.getDBName();
                    nodeName = source.getInstance().getNodeName();
                    // Looks up the code registered by getNodeInfo; an unregistered node gives 0,
                    // which is SERVER.
                    nodeAuth = getNodeAuthentication(nodeName);

                    if ( source.getInstance().getSystem().isSystemDRDA() )  {
                        // For DRDA systems the DCS directory entry supplies the target database
                        // name, application requester and parameters.
                        DCSDatabaseDirectoryEntry dcse = getDCSDatabaseDirectoryEntry(source.getInstance(),dbName);
                        targetDBName = dcse.getTargetDBName();
                        applRequestor = dcse.getApplRequestor();
                        parameters = dcse.getParameters();
                    }
                    else {
                        targetDBName = "";
                        applRequestor = "";
                        parameters = "";
                    }

                    // A database entry is seven length,value fields: alias, database name, node
                    // name, authentication, target database, requester and parameters; SRC, SRCDB,
                    // N1, 0 and no DCS data give 3,SRC5,SRCDB2,N11,00,0,0,.
                    if (!nodeInfo.equals(SAME_AS_SATCTLDB_NODE)) {
                        nodeInfoStr += nodeInfo;
                        authStr = Integer.toString(nodeAuth);
                        dbInfoStr += new StringBuffer(String.valueOf(alias.length())).append(",")
                                     .append(alias).append(dbName.length()).append(",")
                                     .append(dbName).append(nodeName.length()).append(",")
                                     .append(nodeName).append(authStr.length()).append(",")
                                     .append(authStr).append(targetDBName.length()).append(",")
                                     .append(targetDBName).append(applRequestor.length()).append(",")
                                     .append(applRequestor).append(parameters.length()).append(",")
                                     .append(parameters).toString();
                    }

                    // Written for every server with node info, marker ones included, under the new
                    // node name and the keyword for its authentication code.
                    catalogScriptContent += "DB2 CATALOG DATABASE " + dbName + " AS " + alias +
                                            " AT NODE " + getNewNodeName(nodeName) +
                                            " AUTHENTICATION " + authentication_strings[nodeAuth] + "\n";
                    if ( source.getInstance().getSystem().isSystemDRDA() )  {
                        // Parameters are wrapped in escaped quotes for the script only; the
                        // database entry above got them unquoted.
                        if (parameters.length()>0)
                            parameters = new StringBuffer("\\\"").append(parameters).append("\\\"").toString();

                        catalogScriptContent += "DB2 CATALOG DCS DATABASE " + dbName +
                                                ignoreBlankParm("AS", targetDBName) +
                                                ignoreBlankParm("AR", applRequestor) +
                                                ignoreBlankParm("PARMS", parameters) + "\n";
                    }
                }
                // Recorded so that the control server is not handled again below when it is also a
                // source.
                if (source.getAlias().equals(controlServer.getAlias()))
                    controlServerProcessed = true;
            }
        }

        // The control server is added on its own only when it is neither a processed source nor
        // the target.
        if (!controlServerProcessed && !controlServer.getAlias().equals(targetServer.getAlias())) {
            String nodeInfo = getNodeInfo(controlServer.getInstance(), false);
            if (nodeInfo != null) {
                alias = controlServer.getAlias();
                dbName = controlServer.getDBName();
                nodeName = controlServer.getInstance().getNodeName();
                nodeAuth = getNodeAuthentication(nodeName);
                if ( controlServer.getInstance().getSystem().isSystemDRDA() )  {
                    DCSDatabaseDirectoryEntry dcse = getDCSDatabaseDirectoryEntry(controlServer.getInstance(),dbName);
                    targetDBName = dcse.getTargetDBName();
                    applRequestor = dcse.getApplRequestor();
                    parameters = dcse.getParameters();
                }
                else {
                    targetDBName = "";
                    applRequestor = "";
                    parameters = "";
                }

                if (!nodeInfo.equals(SAME_AS_SATCTLDB_NODE)) {
                    nodeInfoStr += nodeInfo;
                    authStr = Integer.toString(nodeAuth);
                    dbInfoStr += new StringBuffer(String.valueOf(alias.length())).append(",")
                                 .append(alias).append(dbName.length()).append(",")
                                 .append(dbName).append(nodeName.length()).append(",")
                                 .append(nodeName).append(authStr.length()).append(",")
                                 .append(authStr).append(targetDBName.length()).append(",")
                                 .append(targetDBName).append(applRequestor.length()).append(",")
                                 .append(applRequestor).append(parameters.length()).append(",")
                                 .append(parameters).toString();
                }

                catalogScriptContent += "DB2 CATALOG DATABASE " + dbName + " AS " + alias +
                                        " AT NODE " + getNewNodeName(nodeName) +
                                        " AUTHENTICATION " + authentication_strings[nodeAuth] + "\n";
                if ( controlServer.getInstance().getSystem().isSystemDRDA() )  {
                    if (parameters.length()>0)
                        parameters = new StringBuffer("\\\"").append(parameters).append("\\\"").toString();

                    catalogScriptContent += "DB2 CATALOG DCS DATABASE " + dbName +
                                            ignoreBlankParm("AS", targetDBName) +
                                            ignoreBlankParm("AR", applRequestor) +
                                            ignoreBlankParm("PARMS", parameters) + "\n";
                }
            }
        }

        // The target's node is forced, so it gets no node catalog command; its entry has no DCS
        // data and is left out for the marker.
        String nodeInfo = getNodeInfo(targetServer.getInstance(),true);
        dbName = targetServer.getDBName();
        if (nodeInfo != null && !nodeInfo.equals(SAME_AS_SATCTLDB_NODE)) {
            nodeInfoStr += nodeInfo;
            alias = targetServer.getAlias();
            nodeName = targetServer.getInstance().getNodeName();
            nodeAuth = getNodeAuthentication(nodeName);
            authStr = Integer.toString(nodeAuth);
            targetDBName = applRequestor = parameters = "";
            dbInfoStr += new StringBuffer(String.valueOf(alias.length())).append(",")
                         .append(alias).append(dbName.length()).append(",")
                         .append(dbName).append(nodeName.length()).append(",")
                         .append(nodeName).append(authStr.length()).append(",")
                         .append(authStr).append(targetDBName.length()).append(",")
                         .append(targetDBName).append(applRequestor.length()).append(",")
                         .append(applRequestor).append(parameters.length()).append(",")
                         .append(parameters).toString();
        }
        // CREATE DATABASE for the target is always the last command, even when the target gave no
        // entry.
        catalogScriptContent += "DB2 CREATE DATABASE " + dbName + "\n";

        et.write("Input: nodesInfo=" + nodeInfoStr + "(length=" + nodeInfoStr.length() + ")");
        et.write("Input: dbsInfo=" + dbInfoStr + "(length=" + dbInfoStr.length() + ")");

        CallableStatement cstmt = null;
        try {
            // The first argument carries all node entries, the second all database entries, each
            // as one concatenated string.
            cstmt = con.prepareCall("CALL db2prom!db2SatCatalogDatabases(?, ?)");
            context.setStatement(cstmt);
            cstmt.setString(1, nodeInfoStr); // Entries for all nodes
            cstmt.setString(2, dbInfoStr);   // Entries for all databases

            // Execute Catalog Stored Procedure
            et.write("*** Before executing the Catalog SP");
            cstmt.execute();
            et.write("*** After executing the Catalog SP");

            // Check SQL exceptions
            if (context.apiError()) {
                et.write("Catalog SP failed !");
            }
            else {
                et.write("Catalog SP executed ! (context does not have error)");
            }

            cstmt.close();
            context.setStatement(null);
            context.setResultSet(null);
        }
        catch (Exception e) {
            et.write("Catalog SP Exception !!! " + e.getMessage());
            context.setStatement(null);
            try {
                if (cstmt != null)
                    cstmt.close();
            }
            catch (SQLException se) {
                et.write("Catalog SP: SQLException = " + se.getMessage());
            }
        }

        // Any error is dropped here, so the result only reports whether the context is clear after
        // that.
        if (context.apiError()) {
            et.write("****** ignore error in callCatalogSP()!");
            context.setMessageText(new Vector());
            context.setException(null);
        }

        et.x(context.apiOk());
        return context.apiOk();
    }

    /**
     * Calls the promote procedure with 25 arguments. Only the action, control server name, apply
     * qualifier, group ID, version and userinfo carry data, and the other inputs are empty
     * strings. The script texts, clob info, reason code and return code come back in fields for
     * checkSPReturnCode, checkEmptyScript, runGacScript and createScripts. Any exception is stored
     * in the context, which makes the result false.
     */
    private boolean callGeneralizeSP(Context context, Connection con) {
        NavTrace et = new NavTrace(this, "callGeneralizeSP()");

        // Parameters for tracing purpose only
        et.write("Input: action=" + promoteSPAction);
        et.write("Input: Control server=" + controlServer.getName());
        et.write("Input: Apply qualifier=" + applyQualifier);
        et.write("Input: Group ID=" + group.getID());
        et.write("Input: version=" + version);
        // Only the length of userInfo is traced, since it holds passwords.
        et.write("Input: userInfo=(hidden, length=" + (userInfo == null ? 0 : userInfo.length()) + ")");

        CallableStatement cstmt = null;
        try {
            // Positions 18 to 21 and 23 to 25 are OUT parameters; 22 is the userinfo input placed
            // between them.
            cstmt = con.prepareCall("CALL SATADMIN.promote(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            context.setStatement(cstmt);
            cstmt.setInt(1, promoteSPAction);
            cstmt.setString(2, controlServer.getName()); //cntldb
            cstmt.setString(3, "");
            cstmt.setString(4, "");
            cstmt.setString(5, "");
            cstmt.setString(6, "");
            cstmt.setString(7, applyQualifier); //apply_qual
            cstmt.setString(8, "");
            cstmt.setString(9, "");
            cstmt.setString(10, "");
            cstmt.setString(11, "");
            cstmt.setString(12, "");
            cstmt.setString(13, "");
            cstmt.setString(14, "");
            cstmt.setString(15, "");
            cstmt.setInt(16, group.getID()); //group_id
            cstmt.setString(17, version); //group version

            // Out parameters
            cstmt.registerOutParameter(18, Types.LONGVARCHAR); //sourcescript
            cstmt.registerOutParameter(19, Types.LONGVARCHAR); //targetscript
            cstmt.registerOutParameter(20, Types.LONGVARCHAR); //controlscript
            cstmt.registerOutParameter(21, Types.LONGVARCHAR); //gacscript

            cstmt.setString(22, userInfo); //userinfo
            cstmt.registerOutParameter(23, Types.VARCHAR); //clobinfo
            cstmt.registerOutParameter(24, Types.VARCHAR); //reason_code
            cstmt.registerOutParameter(25, Types.INTEGER); //return_code

            // Execute promote Stored Procedure
            et.write("*** Before executing the SP");
            cstmt.execute();
            et.write("*** After executing the SP");

            // Retrieve information from OUT parameters
            sourceScriptContent = cstmt.getString(18);
            targetScriptContent = cstmt.getString(19);
            controlScriptContent = cstmt.getString(20);
            gacScript = cstmt.getString(21);
            // clobInfo is read from position 23; 22 is an input only.
            clobInfo = cstmt.getString(23); // clobinfo
            reasonCode = cstmt.getString(24);
            returnCode = cstmt.getInt(25);

            // These parameters are used for printout/trace and must reflect any changes in the code above.
            et.write("Output: Source Script=" + sourceScriptContent + "(length=" + sourceScriptContent.length() + ")");
            et.write("Output: Target Script=" + targetScriptContent + "(length=" + targetScriptContent.length() + ")");
            et.write("Output: Control Script=" + controlScriptContent + "(length=" + controlScriptContent.length() + ")");
            et.write("Output: GAC Script=" + gacScript + "(length=" + gacScript.length() + ")");
            et.write("Output: ClobInfo=" + clobInfo + "(length=" + clobInfo.length() + ")");
            et.write("Output: ReasonCode=" + reasonCode + "(length=" + reasonCode.length() + ")");
            et.write("Output: ReturnCode=" + returnCode);

            // Generate update script
            updateScriptContent = "ASNSAT -q {{SATELLITES:ID}} -t " + targetServer.getName() +
                                  " -n {{GROUP_APPVER_PARMS:REPLICATION_CS}} -a TRCFLOW -c TRACE";

            // Check SQL exceptions
            if (context.apiError()) {
                et.write("SP fails !");
            }
            else {
                et.write("SP executed ! (context does not have error)");
            }
            cstmt.close();
            context.setStatement(null);
            context.setResultSet(null);
        }
        catch (Exception e) {
            et.write("Exception !!! " + e.getMessage());
        // The progress window is stopped at once on failure, before the error is recorded.
        if (progressIndicator != null)
            progressIndicator.stop();
            // The exception goes to the context, so apiOk turns false and buttonOKAction later
            // chooses the message from it.
            context.setException(e);
            context.setStatement(null);
            try {
                if (cstmt != null)
                    cstmt.close();
            }
            catch (SQLException se) {
                et.write("SQLException = " + se.getMessage());
                new MessageDialog(null, new String[] {se.getMessage()}, MessageDialog.MSG_OK, null, true);
            }
        }

        et.x(context.apiOk());
        return context.apiOk();
    }

    /**
     * Maps the promote return code to a message and returns true only for 0 and -1. 100 with
     * reason SPP005 means the apply qualifier is in use and gets SAT3048 with the qualifier and
     * control server; any other 100 and every unlisted nonzero code get SAT3023. 500 gets SAT3026,
     * 700 gets SAT3024, and -1 shows SAT2003 yet still returns true.
     */
    private boolean checkSPReturnCode() {
        NavTrace et = new NavTrace(this, "checkSPReturnCode() return code = " + returnCode);
        String errMsgID = null;
        boolean showMessage = true;

        if (returnCode == SP_RC_100) {
            // Error: Apply qualifier in use
            if (reasonCode.equals(SP_REASON_CODE_SPP005)) {
                errMsgID = "SAT3048";
                // The SAT3048 dialog is shown right away with its variables, so the generic
                // message below is skipped.
                showMessage = false;
                String[] vars = new String[2];
                vars[0] = applyQualifier;
                vars[1] = controlServer.getFullName();
                new MessageDialog(SatelliteAdminCenter.getInstance(), errMsgID, vars, MessageDialog.MSG_OK, null, this, true);
            }
            else
                errMsgID = "SAT3023";
        }
        else if (returnCode == SP_RC_500)
            errMsgID = "SAT3026";
        else if (returnCode == SP_RC_700)
            errMsgID = "SAT3024";
        else if (returnCode == SP_RC_M_1)
            errMsgID = "SAT2003";
        else if (returnCode != SP_RC_0)
            errMsgID = "SAT3023";

        if (errMsgID != null && showMessage) {
            new MessageDialog(getParentFrame(), errMsgID, null, MessageDialog.MSG_OK, null, this, true);
        }

        et.x(returnCode==SP_RC_0||returnCode==SP_RC_M_1);
        return (returnCode==SP_RC_0||returnCode==SP_RC_M_1);
    }

    /**
     * Returns true only when the source, target, control and GAC scripts are all non-empty;
     * otherwise it shows SAT3051 and returns false.
     */
    private boolean checkEmptyScript() {
        NavTrace et = new NavTrace(this, "checkEmptyScript()");
        boolean isScriptEmpty = true;

        if (sourceScriptContent.length() != 0 && targetScriptContent.length() != 0 && controlScriptContent.length() != 0 && gacScript.length() != 0) {
            isScriptEmpty = false;
        }
        else {
            new MessageDialog(getParentFrame(), "SAT3051", null, MessageDialog.MSG_OK, null, this, true);
        }

        et.x(isScriptEmpty == false);
        if (isScriptEmpty)
            return false;
        return true;
    }

    /**
     * Runs one statement through SQLExecute on the context; a failure stays recorded in the
     * context, so every later step that checks apiOk sees it too.
     */
    private boolean runStmt(Context context, String stmtString) {
        NavTrace et = new NavTrace(this, "runStmt()");

        et.write("");
        et.write("---->stmt = " + stmtString);
        context.setSQL(stmtString);
        SQLExecute sqle = new SQLExecute(context);
        sqle.run();
        et.write("====>" + context.apiOk());

        et.x(context.apiOk());
        return context.apiOk();
    }

    /**
     * Runs a statement on con, the context's connection, with the password bound to its one
     * marker, so that no traced text holds the password.
     */
    private boolean runStmt(Context context, String stmtString, String password) {
        NavTrace et = new NavTrace(this, "runStmt()");

        et.write("");
        et.write("---->stmt = " + stmtString);
        PreparedStatement pstmt = null;
        try {
            // The password is the only bound value; the rest of the statement text is built by the
            // caller.
            pstmt = con.prepareStatement(stmtString);
            context.setSQL(stmtString);
            pstmt.setString(1, password);
            pstmt.execute();
        }
        catch (SQLException e) {
            // A failure is only recorded in the context; the statement is closed below in both
            // cases.
            context.setException(e);
        }
        try {
            if (pstmt != null)
                pstmt.close();
        }
        catch (SQLException se) {
            et.write("SQLException = " + se.getMessage());
        }
        et.write("====>" + context.apiOk());

        et.x(context.apiOk());
        return context.apiOk();
    }

    /**
     * Splits the GAC script at semicolons and runs the statements in order, stopping at the first
     * failure. A -803 duplicate key on the GROUP_APPVER_PARMS insert is forgiven. Any other
     * failure instead derives duplicateSetName from the first statement for the error dialog.
     */
    private boolean runGacScript(Context context) {
        NavTrace et = new NavTrace(this, "runGacScript()");

        Vector stmts = new Vector(10);
        if (gacScript != null) {
            // The field itself is trimmed and shortened while splitting, so the script can be
            // split only once.
            gacScript = gacScript.trim();
            while(gacScript.length() > 0) {
                // A;B; gives A and B, since nothing follows the last semicolon; A;B also gives A
                // and B, the last part having no semicolon.
                int idx = gacScript.indexOf(";");
                if (idx > -1) {
                    et.write(gacScript.substring(0, idx));
                    stmts.addElement(gacScript.substring(0, idx));

                    if (gacScript.length() > idx + 1)
                        gacScript = gacScript.substring(idx + 1);
                    else
                        break;
                }
                else {
                    stmts.addElement(gacScript);
                    break;
                }
            }
        }
        else
            et.x("gacScript is null");

        String stmtString = "";
        // Each statement is trimmed before it runs; stmtString keeps the last one run, which is
        // the failing one after a break.
        if (stmts != null && stmts.size() > 0) {
            for (int i=0; i<stmts.size(); i++) {
                stmtString = ((String)stmts.elementAt(i)).trim();
                if (!runStmt(context, stmtString))
                    break;
            }
        }

        // ignore duplicate setting (-803)
        if (context.apiError() && stmts != null && stmts.size() > 0) {
            // The forgiven case clears both the message texts and the exception, so apiOk turns
            // true again.
            if (stmtString.startsWith("INSERT INTO SATADMIN.GROUP_APPVER_PARMS")) {
                if (context.getSQLException().getErrorCode() == -803) {
                    et.write("****** ignore this error!");
                    context.setMessageText(new Vector());
                    context.setException(null);
                }
            }
            else {
                // Takes the text after the group ID and version in the first statement's VALUES
                // list up to the next quote-comma-quote; VALUES (7,'V1','SET1','X') gives SET1.
                String firstStmt = (String) stmts.elementAt(0);
                String keyString = new StringBuffer("VALUES (").append(group.getID()).append(",'").append(version).append("','").toString();
                int index = firstStmt.indexOf(keyString);
                String tmpName = firstStmt.substring(index+keyString.length());
                duplicateSetName = tmpName.substring(0, tmpName.indexOf("','"));
            }
        }

        et.x(context.apiOk());
        return context.apiOk();
    }

    /**
     * Returns the first free GENREPLAUTH name by filling the lowest gap in the three-digit
     * suffixes, or taking the next number after them. With no matching rows, or when the query
     * fails, the result is GENREPLAUTH000.
     */
    private String generateNewTargetAuthName(Context context) {
        NavTrace et = new NavTrace(this, "generateNewTargetAuthName()");

        String result = FIRST_AUTH_NAME;

        String stmt = "SELECT NAME FROM SATADMIN.TARGET_AUTH " +
                      "WHERE NAME LIKE 'GENREPLAUTH___' " +
                      "ORDER BY NAME";
        et.write("stmt = " + stmt);
        context.setSQL(stmt);
        SQLExecute sqle = new SQLExecute(context);
        sqle.run();

        ResultSet rs = context.getResultSet();
        if (rs == null) {
            et.write("Null resultset");
        }
        else {
            try {
                Vector authInfoVector = new Vector(10);
                while (rs.next()) {
                    String authInfo = rs.getString(1);
                    // The suffix starts right after the 11-character prefix; rows whose three last
                    // characters are not all digits are skipped.
                    if (Character.isDigit(authInfo.charAt(11)) &&
                        Character.isDigit(authInfo.charAt(12)) &&
                        Character.isDigit(authInfo.charAt(13))   ) {
                        authInfoVector.addElement(authInfo.substring(11));
                    }
                }

                if (authInfoVector != null && authInfoVector.size() > 0) {
                    String paddedNumberStr = "";
                    // The sorted suffixes are compared with 0, 1, 2 and so on; 000, 001, 003 stop
                    // at 2, giving 002, while 000, 001 run out and give the count 2, also 002.
                    for (int i = 0; i < authInfoVector.size(); i++) {
                        int availID = Integer.parseInt((String) authInfoVector.elementAt(i));
                        if (availID != i) {
                            paddedNumberStr = String.valueOf(i);
                            break;
                        }
                    }
                    if (paddedNumberStr.equals(""))
                        paddedNumberStr = String.valueOf(authInfoVector.size());

                    // pad the ID with '0' to a 3-digit number.
                    if (paddedNumberStr.length() == 1)
                        paddedNumberStr = new StringBuffer("00").append(paddedNumberStr).toString();
                    else if (paddedNumberStr.length() == 2)
                        paddedNumberStr = new StringBuffer("0").append(paddedNumberStr).toString();

                    // The prefix is taken from the constant, so the constant and the LIKE pattern
                    // must stay in step.
                    result = new StringBuffer(String.valueOf(FIRST_AUTH_NAME.substring(0, 11))).append(paddedNumberStr).toString();
                }
            }
            catch (SQLException se) {
                et.write("SQLException = " + se.getMessage());
            }
        }

        et.x(result);
        return result;
    }

    /**
     * Same gap search as generateNewTargetAuthName over GENREPLSETUP batch IDs, whose suffix
     * starts after a 12-character prefix; GENREPLSETUP000 when none match.
     */
    private String generateNewSetupBatchID(Context context) {
        NavTrace et = new NavTrace(this, "generateNewSetupBatchID()");

        String result = FIRST_SETUP_BATCH_ID;

        String stmt = "SELECT ID FROM SATADMIN.BATCHES " +
                      "WHERE ID LIKE 'GENREPLSETUP___' " +
                      "ORDER BY ID";
        et.write("stmt = " + stmt);
        context.setSQL(stmt);
        SQLExecute sqle = new SQLExecute(context);
        sqle.run();

        ResultSet rs = context.getResultSet();
        if (rs == null) {
            et.write("Null resultset");
        }
        else {
            try {
                Vector batchIDVector = new Vector(10);
                while (rs.next()) {
                    String batchID = rs.getString(1);
                    // The digits of the suffix sit at positions 12 to 14, after the prefix.
                    if (Character.isDigit(batchID.charAt(12)) &&
                        Character.isDigit(batchID.charAt(13)) &&
                        Character.isDigit(batchID.charAt(14))   ) {
                        batchIDVector.addElement(batchID.substring(12));
                    }
                }

                if (batchIDVector != null && batchIDVector.size() > 0) {
                    String paddedNumberStr = "";
                    for (int i = 0; i < batchIDVector.size(); i++) {
                        int availID = Integer.parseInt((String) batchIDVector.elementAt(i));
                        if (availID != i) {
                            paddedNumberStr = String.valueOf(i);
                            break;
                        }
                    }
                    if (paddedNumberStr.equals(""))
                        paddedNumberStr = String.valueOf(batchIDVector.size());

                    // pad the ID with '0' to a 3-digit number.
                    if (paddedNumberStr.length() == 1)
                        paddedNumberStr = new StringBuffer("00").append(paddedNumberStr).toString();
                    else if (paddedNumberStr.length() == 2)
                        paddedNumberStr = new StringBuffer("0").append(paddedNumberStr).toString();

                    result = new StringBuffer(String.valueOf(FIRST_SETUP_BATCH_ID.substring(0, 12))).append(paddedNumberStr).toString();
                }
            }
            catch (SQLException se) {
                et.write("SQLException = " + se.getMessage());
            }
        }

        et.x(result);
        return result;
    }

    /**
     * Same gap search over GENREPLUPDATE batch IDs, whose suffix starts after a 13-character
     * prefix; GENREPLUPDATE000 when none match.
     */
    private String generateNewUpdateBatchID(Context context) {
        NavTrace et = new NavTrace(this, "generateNewUpdateBatchID()");

        String result = FIRST_UPDATE_BATCH_ID;

        String stmt = "SELECT ID FROM SATADMIN.BATCHES " +
                      "WHERE ID LIKE 'GENREPLUPDATE___' " +
                      "ORDER BY ID";
        et.write("stmt = " + stmt);
        context.setSQL(stmt);
        SQLExecute sqle = new SQLExecute(context);
        sqle.run();

        ResultSet rs = context.getResultSet();
        if (rs == null) {
            et.write("Null resultset");
        }
        else {
            try {
                Vector batchIDVector = new Vector(10);
                while (rs.next()) {
                    String batchID = rs.getString(1);
                    // The digits of the suffix sit at positions 13 to 15, after the prefix.
                    if (Character.isDigit(batchID.charAt(13)) &&
                        Character.isDigit(batchID.charAt(14)) &&
                        Character.isDigit(batchID.charAt(15))   ) {
                        batchIDVector.addElement(batchID.substring(13));
                    }
                }

                if (batchIDVector != null && batchIDVector.size() > 0) {
                    String paddedNumberStr = "";
                    for (int i = 0; i < batchIDVector.size(); i++) {
                        int availID = Integer.parseInt((String) batchIDVector.elementAt(i));
                        if (availID != i) {
                            paddedNumberStr = String.valueOf(i);
                            break;
                        }
                    }
                    if (paddedNumberStr.equals(""))
                        paddedNumberStr = String.valueOf(batchIDVector.size());

                    // pad the ID with '0' to a 3-digit number.
                    if (paddedNumberStr.length() == 1)
                        paddedNumberStr = new StringBuffer("00").append(paddedNumberStr).toString();
                    else if (paddedNumberStr.length() == 2)
                        paddedNumberStr = new StringBuffer("0").append(paddedNumberStr).toString();

                    result = new StringBuffer(String.valueOf(FIRST_UPDATE_BATCH_ID.substring(0, 13))).append(paddedNumberStr).toString();
                }
            }
            catch (SQLException se) {
                et.write("SQLException = " + se.getMessage());
            }
        }

        et.x(result);
        return result;
    }

    /**
     * Same gap search over script file names; names ending in .BAT and names without it are
     * matched by separate patterns, so the two series are numbered on their own.
     */
    private String generateNewScriptName(Context context, boolean isBatch) {
        NavTrace et = new NavTrace(this, "generateNewScriptName()");

        String result = FIRST_SCRIPT_NAME;
        if (isBatch)
            result += ".BAT";

        // SUBSTR counts from 1, so position 14 with length 3 picks the three characters right
        // after the 13-character GENREPLSCRIPT prefix, before any .BAT.
        String stmt = new StringBuffer("SELECT SUBSTR(FILENAME,14,3) FROM SATADMIN.SCRIPTS ").append("WHERE FILENAME ").append(isBatch?"LIKE 'GENREPLSCRIPT___.BAT' ":"LIKE 'GENREPLSCRIPT___' ").append("ORDER BY SUBSTR(FILENAME,14,3)").toString();
        et.write("stmt = " + stmt);
        context.setSQL(stmt);
        SQLExecute sqle = new SQLExecute(context);
        sqle.run();

        ResultSet rs = context.getResultSet();
        if (rs == null) {
            et.write("Null resultset");
        }
        else {
            try {
                Vector scriptIDVector = new Vector(10);
                while (rs.next()) {
                    String scriptID = rs.getString(1);
                    if (Character.isDigit(scriptID.charAt(0)) &&
                        Character.isDigit(scriptID.charAt(1)) &&
                        Character.isDigit(scriptID.charAt(2))   ) {
                        scriptIDVector.addElement(scriptID);
                    }
                }

                if (scriptIDVector != null && scriptIDVector.size() > 0) {
                    String paddedNumberStr = "";
                    for (int i = 0; i < scriptIDVector.size(); i++) {
                        int availID = Integer.parseInt((String) scriptIDVector.elementAt(i));
                        if (availID != i) {
                            paddedNumberStr = String.valueOf(i);
                            break;
                        }
                    }
                    if (paddedNumberStr.equals(""))
                        paddedNumberStr = String.valueOf(scriptIDVector.size());

                    // pad the ID with '0' to a 3-digit number.
                    if (paddedNumberStr.length() == 1)
                        paddedNumberStr = new StringBuffer("00").append(paddedNumberStr).toString();
                    else if (paddedNumberStr.length() == 2)
                        paddedNumberStr = new StringBuffer("0").append(paddedNumberStr).toString();

                    // The .BAT ending is added again so the name matches the pattern it was
                    // numbered in.
                    result = new StringBuffer(String.valueOf(FIRST_SCRIPT_NAME.substring(0, 13))).append(paddedNumberStr).append(isBatch?".BAT":"").toString();
                }
            }
            catch (SQLException se) {
                et.write("SQLException = " + se.getMessage());
            }
        }

        et.x(result);
        return result;
    }

    /**
     * Same gap search over GENREPLSUCC success code IDs, whose suffix starts after an 11-character
     * prefix; GENREPLSUCC000 when none match.
     */
    private String generateNewSuccID(Context context) {
        NavTrace et = new NavTrace(this, "generateNewSuccID()");

        String result = FIRST_SUCC_ID;
        String stmt = "SELECT ID FROM SATADMIN.SUCCESS_CODES " +
                      "WHERE ID LIKE 'GENREPLSUCC___' " +
                      "ORDER BY ID";
        et.write("stmt = " + stmt);
        context.setSQL(stmt);
        SQLExecute sqle = new SQLExecute(context);
        sqle.run();
        ResultSet rs = context.getResultSet();
        if (rs == null) {
            et.write("Null resultset");
        }
        else {
            try {
                Vector SuccIDVector = new Vector(10);
                while (rs.next()) {
                    String succID = rs.getString(1);
                    if (Character.isDigit(succID.charAt(11)) &&
                        Character.isDigit(succID.charAt(12)) &&
                        Character.isDigit(succID.charAt(13))   ) {
                        SuccIDVector.addElement(succID.substring(11));
                    }
                }

                if (SuccIDVector != null && SuccIDVector.size() > 0) {
                    String paddedNumberStr = "";
                    for (int i = 0; i < SuccIDVector.size(); i++) {
                        int availID = Integer.parseInt((String) SuccIDVector.elementAt(i));
                        if (availID != i) {
                            paddedNumberStr = String.valueOf(i);
                            break;
                        }
                    }
                    if (paddedNumberStr.equals(""))
                        paddedNumberStr = String.valueOf(SuccIDVector.size());

                    // pad the ID with '0' to a 3-digit number.
                    if (paddedNumberStr.length() == 1)
                        paddedNumberStr = new StringBuffer("00").append(paddedNumberStr).toString();
                    else if (paddedNumberStr.length() == 2)
                        paddedNumberStr = new StringBuffer("0").append(paddedNumberStr).toString();

                    result = new StringBuffer(String.valueOf(FIRST_SUCC_ID.substring(0, 11))).append(paddedNumberStr).toString();
                }
            }
            catch (SQLException se) {
                et.write("SQLException = " + se.getMessage());
            }
        }

        et.x(result);
        return result;
    }

    /**
     * True when at least one TARGETS row has the alias and type given; false also when the query
     * yields no result set or reading fails.
     */
    private boolean targetExists(Context context, String alias, String type) {
        NavTrace et = new NavTrace(this, "targetExists()");
        boolean existFlag = false;

        String stmt = new StringBuffer("SELECT ALIAS FROM SATADMIN.TARGETS WHERE ALIAS = '").append(SACUtilities.quoteApostrophes(alias)).append("' AND TYPE = '").append(type).append("'").toString();
        et.write("stmt = " + stmt);
        context.setSQL(stmt);
        SQLExecute sqle = new SQLExecute(context);
        sqle.run();

        ResultSet rs = context.getResultSet();
        if (rs == null) {
            et.write("Null resultset");
        }
        else {
            try {
                if (rs.next())
                    existFlag = true;
            }
            catch (SQLException se) {
                et.write("SQLException = " + se.getMessage());
            }
        }

        et.x(existFlag);
        return existFlag;
    }

    /**
     * Returns one more than the highest TARGET_AUTH ID; on an empty table MAX gives NULL, which
     * getInt reads as 0, so the ID is 1. -2 comes back only when there is no result set or reading
     * fails.
     */
    private int generateNewTargetAuthID(Context context) {
        NavTrace et = new NavTrace(this, "generateNewTargetAuthID()");

        int targetAuthID = INVALID_TARGET_AUTH_ID;

        String stmt = "SELECT MAX(ID) FROM SATADMIN.TARGET_AUTH";
        et.write("stmt = " + stmt);
        context.setSQL(stmt);
        SQLExecute sqle = new SQLExecute(context);
        sqle.run();

        ResultSet rs = context.getResultSet();
        if (rs == null) {
            et.write("Null resultset");
        }
        else {
            try {
                if (rs.next()) {
                    targetAuthID = (rs.getInt(1) + 1);
                    rs.close();
                }
            }
            catch (SQLException se) {
                et.write("SQLException = " + se.getMessage());
            }
        }

        et.x(targetAuthID);
        return targetAuthID;
    }

    /**
     * Handles a database alias of type 'D' in SATADMIN.TARGETS. When the alias is absent, it
     * inserts a TARGET_AUTH row holding the user ID and password. It then inserts the TARGETS row
     * pointing at that row through AUTH_INFO, but only if the first insert succeeded. When the
     * alias is present, it overwrites the credentials of the auth row it already references. The
     * password is bound to a marker, so no traced text holds it; the other values are spliced into
     * the SQL text through quoteApostrophes.
     */
    private boolean createOrUpdateTarget(Context context, String alias, String userID, String password) {
        NavTrace et = new NavTrace(this, "createOrUpdateTarget()");

        if (!targetExists(context, alias, "D")) { // Case 1: Target does not exist
            int targetAuthID = generateNewTargetAuthID(context);
            String targetAuthName = generateNewTargetAuthName(context);

            // Both inserts run only if the ID and name queries left the context clear.
            if (context.apiOk()) {
                String stmt = new StringBuffer("INSERT INTO SATADMIN.TARGET_AUTH (ID, NAME, USERID, PASSWORD_ENCRYPTED) VALUES (").append(targetAuthID).append(", '").append(SACUtilities.quoteApostrophes(targetAuthName)).append("', '").append(SACUtilities.quoteApostrophes(userID)).append("', ?)").toString();
                et.write("stmt = " + stmt);
                if (runStmt(context, stmt, password)) {
                    // The TARGETS row points at the new auth row through its ID; a failure of
                    // either insert stays in the context.
                    stmt ="INSERT INTO SATADMIN.TARGETS (ALIAS, TYPE, AUTH_INFO) VALUES ('" + SACUtilities.quoteApostrophes(alias) + "', '" + "D" + "', " + targetAuthID + ")";
                    et.write("stmt = " + stmt);
                    runStmt(context, stmt);
                }
            }
        }
        else { // Case 2: Target already exists
            // At this point, auth_info field must be valid, i.e. not null.
            String stmt = new StringBuffer("UPDATE SATADMIN.TARGET_AUTH ").append("SET USERID = '").append(SACUtilities.quoteApostrophes(userID)).append("', ").append("PASSWORD_ENCRYPTED = ? ").append("WHERE ID = (SELECT AUTH_INFO FROM SATADMIN.TARGETS ").append("WHERE ALIAS = '").append(SACUtilities.quoteApostrophes(alias)).append("' ").append("AND TYPE = '").append("D").append("')").toString();
            et.write("stmt = " + stmt);
            runStmt(context, stmt, password);
        }

        et.x(context.apiOk());
        return context.apiOk();
    }

    /**
     * Makes one success code set with a newly generated ID and returns that ID even when the
     * insert fails, so callers check the context instead.
     */
    private String createSuccessCodeSet(Context context) {
        NavTrace et = new NavTrace(this, "createSuccessCodeSet()");

        String succCodeID = generateNewSuccID(context);
        String stmt = "INSERT INTO SATADMIN.SUCCESS_CODES (ID) VALUES ('" + succCodeID + "')";
        et.write("stmt = " + stmt);
        runStmt(context, stmt);

        et.x(succCodeID);
        return succCodeID;
    }

    /**
     * Makes three success code sets and their relations in one multi-row insert: the catalog set
     * accepts 0, 2 and 4, the setup set 0, -601, -803 and 605, and the update set only 0. Each set
     * is made only if the one before it succeeded, and the IDs stay in fields for createBatchStep.
     */
    private boolean createSuccessCodeSets(Context context) {
        NavTrace et = new NavTrace(this, "createSuccessCodeSets()");

        String relation = "=";
        int code0 = 0;    // For setup and update scripts
        // Along with 0, the setup set accepts the SQL codes -601 (object name already exists),
        // -803 (duplicate key) and +605 (index already exists).
        int codeneg601 = -601;  // For setup scripts
        int code605 = 605;      // For setup scripts
        int codeneg803 = -803;  // For setup scripts
        int catCode0 = 0; // For catalog script
        int catCode2 = 2; // For catalog script
        int catCode4 = 4; // For catalog script

        // Catalog Script Success Codes
        catalogScriptSuccCodeID = createSuccessCodeSet(context);
        if (context.apiOk()) {
            // Setup Script Success Codes

            setupScriptSuccCodeID = createSuccessCodeSet(context);
            if (context.apiOk()) {
                // Update Script Success Codes

                updateScriptSuccCodeID = createSuccessCodeSet(context);
                if (context.apiOk()) {
                    String stmt = "INSERT INTO SATADMIN.SUCCESS_RELATIONS (ID, RELATION, CODE) VALUES " +
                                  "('" + catalogScriptSuccCodeID + "', '" + relation + "', " + catCode0  + "), " +
                                  "('" + catalogScriptSuccCodeID + "', '" + relation + "', " + catCode2  + "), " +
                                  "('" + catalogScriptSuccCodeID + "', '" + relation + "', " + catCode4  + "), " +
                                  "('" + setupScriptSuccCodeID + "', '" + relation + "', " + code0  + "), " +
                                  "('" + setupScriptSuccCodeID + "', '" + relation + "', " + codeneg601  + "), " +
                                  "('" + setupScriptSuccCodeID + "', '" + relation + "', " + codeneg803  + "), " +
                                  "('" + setupScriptSuccCodeID + "', '" + relation + "', " + code605  + "), " +
                                  "('" + updateScriptSuccCodeID + "', '" + relation + "', " + code0 + ")";
                    et.write("stmt = " + stmt);
                    runStmt(context, stmt);
                }
            }
        }

        et.x(context.apiOk());
        return context.apiOk();
    }

    /**
     * Reads all script IDs in ascending order and leaves picking the new key to
     * SACUtilities.generateIntegerKey.
     */
    private int generateNewScriptID(Context context) {
        NavTrace et = new NavTrace(this, "generateNewScriptID()");

        String stmt = "SELECT ID FROM SATADMIN.SCRIPTS " +
                      "ORDER BY ID ";
        et.write("stmt = " + stmt);
        context.setSQL(stmt);
        SQLExecute sqle = new SQLExecute(context);
        sqle.run();
        int scriptID = SACUtilities.generateIntegerKey(context.getResultSet());

        et.x(scriptID);
        return scriptID;
    }

    /**
     * Tells whether the repeat batch already has, at the current test level, a local satellite
     * step whose script text equals updateScriptContent. When the field is already false it
     * returns false without a query; otherwise it clears the field, queries, and sets it again
     * only on an exact match. It needs repeatBatchID and testLevel from findOrCreateTestLevel and
     * updateScriptContent from callGeneralizeSP.
     */
    private boolean ASNSATBatchStepExist(Context context) {
        NavTrace et = new NavTrace(this, "ASNSATBatchStepExist()");

        if (ASNSATBatchStepExist) {
            ASNSATBatchStepExist = false;

            // Only steps run on the local satellite target of type O with scripts of type O are
            // compared.
            String stmt = new StringBuffer("SELECT S.SCRIPT FROM SATADMIN.BATCH_STEPS BS, SATADMIN.SCRIPTS S WHERE BS.BATCH = '").append(repeatBatchID).append("' AND BS.MOD_LEVEL = ").append(testLevel).append(" AND BS.EXEC_TARGET_ALIAS = 'LOCAL SATELLITE TARGET' ").append("AND EXEC_TARGET_TYPE = '").append("O").append("' AND S.TYPE = '").append("O").append("' AND BS.SCRIPT = S.ID").toString();
            et.write("stmt = " + stmt);
            context.setSQL(stmt);
            SQLExecute sqle = new SQLExecute(context);
            sqle.run();

            ResultSet rs = context.getResultSet();
            if (rs == null) {
                et.write("Null resultset");
            }
            else {
                try {
                    while (rs.next()) {
                        String scriptStr = rs.getString(1);
                        // The match must be exact, so a different target server name in the ASNSAT
                        // command counts as no step.
                        if (scriptStr != null && scriptStr.equals(updateScriptContent)) {
                            ASNSATBatchStepExist = true;
                            break;
                        }
                    }
                    rs.close();
                }
                catch (SQLException se) {
                    et.write("SQLException = " + se.getMessage());
                }
            }
        }

        et.x(ASNSATBatchStepExist);
        return ASNSATBatchStepExist;
    }

    /**
     * Inserts one SCRIPTS row; the script text is bound as a parameter while the other values are
     * placed into the statement text. A failure is stored in the context and the result is apiOk.
     */
    private boolean createScript(Context context, Script script) {
        NavTrace et = new NavTrace(this, "createScript()");

        String stmtString = new StringBuffer("INSERT INTO SATADMIN.SCRIPTS (ID, SCRIPT, FILENAME, PARAMETERIZED, TYPE, STATEMNT_TERM_CHAR) VALUES (").append(script.getID()).append(", ?, '").append(SACUtilities.quoteApostrophes(script.getFileName())).append("', '").append(script.getParameterized()).append("', '").append(script.getType()).append("', '").append(script.getStatementTermChar()).append("')").toString();
        et.write("stmt = " + stmtString);

        PreparedStatement pstmt = null;
        try {
            pstmt = con.prepareStatement(stmtString);
            context.setSQL(stmtString);
            pstmt.setString(1, script.getScriptContent());
            pstmt.execute();
        }
        catch (Exception e) {
            context.setException(e);
            context.setStatement(null);
            try {
                if (pstmt != null)
                    pstmt.close();
            }
            catch (SQLException se) {
                et.write("SQLException = " + se.getMessage());
                new MessageDialog(null, new String[] {se.getMessage()}, MessageDialog.MSG_OK, null, true);
            }
        }

        et.x(context.apiOk());
        return context.apiOk();
    }

    /**
     * Splits the source script text into one script per source server, then stores those scripts
     * and the target, control, update and catalog scripts in SCRIPTS. Each clobInfo entry matches
     * a separator line that ends that entry's part of the source text, and neighbouring entries of
     * the same server are joined into one script. clobInfo S1:a,S1:b,S2:c over text X, separator,
     * Y, separator, Z, separator gives sources S1 and S2 with scripts XY and Z. Every script is
     * made only if all before it succeeded.
     */
    private boolean createScripts(Context context) {
        NavTrace et = new NavTrace(this, "createScripts()");

        Vector separateScriptsVectors = new Vector(10);

        int startIndex = -1, finishIndex = -1;
        sourceServers = new Vector(10);
        sourceScriptVector = new Vector(10);

        String sourceServerName = "";
        String separator = "";
        // clobInfo and sourceScriptContent are both consumed from the front as entries are
        // handled.
        String clobInfoMem = this.clobInfo;
        finishIndex = this.clobInfo.indexOf(",");
        while (finishIndex > -1) {   // within multiple set
            clobInfoMem = this.clobInfo.substring(0, finishIndex);
            // The server name is the part of the entry before the first colon.
            sourceServerName = clobInfoMem.substring(0, clobInfoMem.indexOf(":"));

            // The separator line holds the whole entry and the separator code between newlines;
            // the code must match the one the stored procedure writes.
            separator = "\n" + "- " + clobInfoMem + "-" + separatorCode + "\n";
            et.write("separator=" + separator);
            startIndex = sourceScriptContent.indexOf(separator);

            // Need to add new source server here
            if (sourceServers.size() == 0 || !sourceServerName.equals((String)sourceServers.elementAt(sourceServers.size()-1))) {

            sourceServers.addElement(sourceServerName);
                separateScriptsVectors.addElement(sourceScriptContent.substring(0, startIndex));
            }
            else {
                String scriptContentBuf = (String)separateScriptsVectors.elementAt(separateScriptsVectors.size() - 1);

                scriptContentBuf += sourceScriptContent.substring(0, startIndex);
                separateScriptsVectors.setElementAt(scriptContentBuf, separateScriptsVectors.size() - 1);
            }

            // The handled part and its separator are dropped, so the next search starts after
            // them.
            sourceScriptContent = sourceScriptContent.substring(startIndex + separator.length());
            this.clobInfo = this.clobInfo.substring(finishIndex+1);
            finishIndex = this.clobInfo.indexOf(",");
        }

        // Duplicated with above for one more time.
        clobInfoMem = this.clobInfo;
        sourceServerName = clobInfoMem.substring(0, clobInfoMem.indexOf(":"));

        separator = "\n" + "- " + clobInfoMem + "-" + separatorCode + "\n"; // for one single script
        et.write("separator=" + separator);

        startIndex = sourceScriptContent.indexOf(separator);

        if (sourceServers.size() == 0 || !sourceServerName.equals((String)sourceServers.elementAt(sourceServers.size()-1))) {
        sourceServers.addElement(sourceServerName);
            separateScriptsVectors.addElement(sourceScriptContent.substring(0, startIndex));
        }
        else {
            String scriptContentBuf = (String)separateScriptsVectors.elementAt(separateScriptsVectors.size() - 1);

            scriptContentBuf += sourceScriptContent.substring(0, startIndex);
            separateScriptsVectors.setElementAt(scriptContentBuf, separateScriptsVectors.size() - 1);
        }

        // Create each source server's Script object
        int newID;
        String newName;
        Script newScript;
        for (int i = 0; i < separateScriptsVectors.size(); i++) {
            String tmpScriptContent = (String)separateScriptsVectors.elementAt(i);
            et.write(tmpScriptContent);

            // Each source script gets a fresh ID and file name right before its insert, and the
            // loop stops at the first failure.
            newID = generateNewScriptID(context);
            if (context.apiOk()) {

                newName = generateNewScriptName(context, false);
                if (context.apiOk()) {

                    // Source, target and control scripts are parameterized, of type D, with a
                    // semicolon ending each statement.
                    newScript = new Script(database, newID, tmpScriptContent, newName, "Y", "D", ";");
                    if (createScript(context, newScript))
                        sourceScriptVector.addElement(newScript);
                    else
                        break;
                }
                else
                    break;
            }
            else
                break;
        }

        // Create the target Script
        if (context.apiOk()) {
            newID = generateNewScriptID(context);
            if (context.apiOk()) {
                newName = generateNewScriptName(context, false);
                if (context.apiOk()) {
                    targetScript = new Script(database, newID, targetScriptContent, newName, "Y", "D", ";");
                    createScript(context, targetScript);
                }
            }
        }

        // Create the control Script
        if (context.apiOk()) {
            newID = generateNewScriptID(context);
            if (context.apiOk()) {
                newName = generateNewScriptName(context, false);
                if (context.apiOk()) {
                    controlScript = new Script(database, newID, controlScriptContent, newName, "Y", "D", ";");
                    createScript(context, controlScript);
                }
            }
        }

        // Create the update Script
        if (context.apiOk()) {
            // The update script is made only when the repeat batch has no matching ASNSAT step;
            // createBatchStep checks the same flag before using updateScript.
            if (!ASNSATBatchStepExist(context)) {
                newID = generateNewScriptID(context);
                if (context.apiOk()) {
                    newName = generateNewScriptName(context, true);
                    if (context.apiOk()) {
                        // The update script is a .BAT-named type O script with a blank statement
                        // end character.
                        updateScript = new Script(database, newID, updateScriptContent, newName, "Y", "O", " ");
                        createScript(context, updateScript);
                    }
                }
            }
        }

        // Create the catalog Script
        if (context.apiOk()) {
            newID = generateNewScriptID(context);
            if (context.apiOk()) {
                newName = generateNewScriptName(context, true);
                if (context.apiOk()) {
                    // The catalog script is a .BAT-named type O script that is not parameterized
                    // and has an empty statement end character.
                    catalogScript = new Script(database, newID, catalogScriptContent, newName, "N", "O", "");
                    createScript(context, catalogScript);
                }
            }
        }

        et.x(context.apiOk());
        return context.apiOk();
    }

    /**
     * Calls db2NewLevelForGroupBatches with the group ID and version on the OK connection; a
     * failure is stored in the context.
     */
    private boolean addNewLevel(Context context) {
        NavTrace et = new NavTrace(null, "addNewLevel()");

        // Call Create Test Level Script Stored Procedure
        CallableStatement cstmt = null;
        try {
            cstmt = con.prepareCall("CALL db2satcs!db2NewLevelForGroupBatches(?, ?)");
            context.setStatement(cstmt);

            // IN parameter
            cstmt.setInt(1, group.getID());
            cstmt.setString(2, version);

            // Execute new level Stored Procedure
            cstmt.execute();

            cstmt.close();
            context.setStatement(null);
            context.setResultSet(null);
        }
        catch (Exception e) {
            context.setException(e);
            context.setStatement(null);
            try {
                if (cstmt != null)
                    cstmt.close();
            }
            catch (SQLException se) {
                et.write("SQLException = " + se.getMessage());
                new MessageDialog(null, new String[] {se.getMessage()}, MessageDialog.MSG_OK, null, true);
            }
        }

        et.x(context.apiOk());
        return context.apiOk();
    }

    /**
     * Reads the first GROUP_BATCHES row of the version and group to get the test level and the
     * three batch IDs. A stored level of -1 with no batches makes level 0 and marks it as the
     * first; -1 with batches calls addNewLevel and then takes the highest MOD_LEVEL of those
     * batches. Any other stored level is used as is.
     */
    private boolean findOrCreateTestLevel(Context context) {
        NavTrace et = new NavTrace(this, "findOrCreateTestLevel()");

        isFirstTestLevel = false;
        // Stays -1 when the group has no row for the version.
        testLevel = -1;

        String stmt = "SELECT TEST_MOD_LEVEL, BEFORE_BATCH, REPEAT_BATCH, AFTER_BATCH " +
                      "FROM SATADMIN.GROUP_BATCHES WHERE VERSION = '" + SACUtilities.quoteApostrophes(version) + "' AND GROUP = " + group.getID();
        et.write("stmt = " + stmt);
        context.setSQL(stmt);
        SQLExecute sqle = new SQLExecute(context);
        sqle.run();
        ResultSet rs = context.getResultSet();
        if (rs == null) {
            et.write("Null resultset");
        }
        else {
            try {
                while (rs.next()) {
                    testLevel = rs.getInt(1);
                    beforeBatchID = rs.getString(2);
                    repeatBatchID = rs.getString(3);
                    afterBatchID = rs.getString(4);

                    beforeBatchID = (beforeBatchID==null)?"":beforeBatchID.trim();
                    repeatBatchID = (repeatBatchID==null)?"":repeatBatchID.trim();
                    afterBatchID = (afterBatchID==null)?"":afterBatchID.trim();

                    // Without a repeat batch no ASNSAT step can exist, so the flag is cleared and
                    // the later checks skip their query.
                    if (repeatBatchID.equals(""))
                        ASNSATBatchStepExist = false;

                    if (testLevel == -1) {
                        // zero lenth of string means there is no Test Mode Level exists, and ID is null(or padded with blanks);
                        if (beforeBatchID.length() <= 0 && repeatBatchID.length() <= 0 && afterBatchID.length() <= 0) {
                            testLevel = 0;
                            isFirstTestLevel = true;
                        }
                        else {
                            // ***** Start Test Level Stored Procedure *****

                            // Call Create Test Level Script Stored Procedure
                            addNewLevel(context);

                            if (context.apiOk()) {
                                // After the new level is made, the highest MOD_LEVEL among the
                                // group's before, repeat and after batches becomes the test level.
                                String stmtTmpStr = new StringBuffer("SELECT MAX(MOD_LEVEL) FROM SATADMIN.BATCHES ").append("WHERE GROUP = ").append(group.getID()).append(" AND (ID = '").append(beforeBatchID).append("' OR ID = '").append(repeatBatchID).append("' OR ID = '").append(afterBatchID).append("')").toString();

                                et.write("stmt = " + stmtTmpStr);
                                context.setSQL(stmtTmpStr);
                                SQLExecute sqleTmp = new SQLExecute(context);
                                sqleTmp.run();

                                ResultSet rsTmp = context.getResultSet();
                                if (rsTmp == null) {
                                    et.write("Null resultset - Error occurred.");

                                }
                                else {
                                    try {
                                        while (rsTmp.next()) {
                                            testLevel = rsTmp.getInt(1);
                                            break;
                                        }
                                    }
                                    catch (SQLException se) {
                                        et.write("SQLException = " + se.getMessage());
                                    }
                                }
                            }
                        }
                    }
                    // Only the first row is used.
                    break;
                }
            }
            catch (SQLException se) {
                et.write("SQLException = " + se.getMessage());
            }
        }

        et.x(context.apiOk());
        return context.apiOk();
    }

    /**
     * Makes a setup batch when GROUP_BATCHES has no before batch, and a repeat batch when it has
     * no repeat batch and no ASNSAT step exists. Each new batch is inserted at the test level as
     * type T, mode G, then linked into GROUP_BATCHES. The two flags record which batches are new
     * so createBatchStep starts their steps at 1.
     */
    private boolean createBatch(Context context) {
        NavTrace et = new NavTrace(this, "createBatch()");

        beforeBatchCreated = false;
        repeatBatchCreated = false;
        String insertStmt;
        String updateStmt;

        if (beforeBatchID.length() == 0) {
            beforeBatchID = generateNewSetupBatchID(context);
            if (context.apiOk()) {

                insertStmt = new StringBuffer("INSERT INTO SATADMIN.BATCHES (ID, MOD_LEVEL, TYPE, MODE, GROUP) VALUES ('").append(beforeBatchID).append("', ").append(testLevel).append(", '").append("T").append("', '").append("G").append("', ").append(group.getID()).append(")").toString();

                et.write("stmt = " + insertStmt);
                runStmt(context, insertStmt);
                if (context.apiOk()) {
                    beforeBatchCreated = true;
                    // When this is the first test level, the link also sets TEST_MOD_LEVEL to 0.
                    updateStmt = new StringBuffer("UPDATE SATADMIN.GROUP_BATCHES SET BEFORE_BATCH = '").append(beforeBatchID).append("'").append(isFirstTestLevel?", TEST_MOD_LEVEL = 0 ":" ").append("WHERE GROUP = ").append(group.getID()).append(" AND VERSION = '").append(SACUtilities.quoteApostrophes(version)).append("'").toString();
                    et.write("stmt = " + updateStmt);
                    runStmt(context, updateStmt);
                }
            }
        }

        // The repeat batch is handled only when the setup batch work left the context clear.
        if (context.apiOk()) {
            if (repeatBatchID.length() == 0) {
                if (!ASNSATBatchStepExist) {
                    repeatBatchID = generateNewUpdateBatchID(context);
                    if (context.apiOk()) {

                        insertStmt = new StringBuffer("INSERT INTO SATADMIN.BATCHES (ID, MOD_LEVEL, TYPE, MODE, GROUP) VALUES ('").append(repeatBatchID).append("', ").append(testLevel).append(", '").append("T").append("', '").append("G").append("', ").append(group.getID()).append(")").toString();
                        et.write("stmt = " + insertStmt);
                        runStmt(context, insertStmt);
                        if (context.apiOk()) {
                            repeatBatchCreated = true;
                            updateStmt = new StringBuffer("UPDATE SATADMIN.GROUP_BATCHES SET REPEAT_BATCH = '").append(repeatBatchID).append("'").append(isFirstTestLevel?", TEST_MOD_LEVEL = 0 ":" ").append("WHERE GROUP = ").append(group.getID()).append(" AND VERSION = '").append(SACUtilities.quoteApostrophes(version)).append("'").toString();
                            et.write("stmt = " + updateStmt);
                            runStmt(context, updateStmt);
                        }
                    }
                }
            }
        }

        et.x(context.apiOk());
        return context.apiOk();
    }

    /**
     * Returns one more than the highest step of the batch at the test level; with no steps MAX is
     * NULL, read as 0, so the result is 1, which is also the result when no result set comes back.
     */
    private int getNextBatchStep(Context context, String theBatchID) {
        NavTrace et = new NavTrace(this, "getNextBatchStep() batchID = " + theBatchID);

        int result = 1;
        String stmt = new StringBuffer("SELECT MAX(STEP) FROM SATADMIN.BATCH_STEPS WHERE BATCH = '").append(SACUtilities.quoteApostrophes(theBatchID)).append("' AND MOD_LEVEL = ").append(testLevel).toString();
        et.write("stmt = " + stmt);
        context.setSQL(stmt);
        SQLExecute sqle = new SQLExecute(context);
        sqle.run();

        ResultSet rs = context.getResultSet();
        if (rs == null) {
            et.write("Null resultset");
        }
        else {
            try {
                if (rs.next())
                    result = rs.getInt(1) + 1;
                rs.close();
            }
            catch (SQLException se) {
                et.write("SQLException = " + se.getMessage());
                new MessageDialog(null, new String[] {se.getMessage()}, MessageDialog.MSG_OK, null, true);
            }
        }

        et.x(result);
        return result;
    }

    /**
     * Writes the setup batch steps in a fixed order: the catalog script on the local satellite,
     * one step per source script on its source server, the target script on the target and the
     * control script on the control server. A new batch starts at 1, an existing one after its
     * highest step; two sources in a new batch give steps 1 to 5. If no ASNSAT step exists, one
     * step running the update script on the local satellite is added to the repeat batch.
     */
    private boolean createBatchStep(Context context) {
        NavTrace et = new NavTrace(this, "createBatchStep()");

        int setUpBatchStep = 1;
        if (!beforeBatchCreated)
            setUpBatchStep = getNextBatchStep(context, beforeBatchID);

        // Set up Batch
        if (context.apiOk()) {
            startSetupBatchStep = setUpBatchStep;

            String stmt;
            if (context.apiOk()) {
                // Catalog Database Step
                stmt = new StringBuffer("INSERT INTO SATADMIN.BATCH_STEPS (BATCH, MOD_LEVEL, STEP, SCRIPT, TYPE, SUCCESS_CODES, EXEC_TARGET_ALIAS, EXEC_TARGET_TYPE) VALUES ('").append(beforeBatchID).append("', ").append(testLevel).append(", ").append(setUpBatchStep).append(", ").append(catalogScript.getID()).append(", '").append("T").append("', '").append(catalogScriptSuccCodeID).append("', '").append("LOCAL SATELLITE TARGET").append("', '").append("O").append("')").toString();
                et.write("stmt = " + stmt);
                runStmt(context, stmt);
                setUpBatchStep++;
            }
            if (context.apiOk()) {
                // One Statement Step for each application server (source of replication)
                for (int i=0; i<sourceScriptVector.size(); i++) {
                    Script curScript = (Script) sourceScriptVector.elementAt(i);
                    // sourceServers and sourceScriptVector share their index order, so script i
                    // runs on server i as a database target of type D.
                    stmt = new StringBuffer("INSERT INTO SATADMIN.BATCH_STEPS (BATCH, MOD_LEVEL, STEP, SCRIPT, TYPE, SUCCESS_CODES, EXEC_TARGET_ALIAS, EXEC_TARGET_TYPE) VALUES ('").append(beforeBatchID).append("', ").append(testLevel).append(", ").append(setUpBatchStep).append(", ").append(curScript.getID()).append(", '").append("T").append("', '").append(setupScriptSuccCodeID).append("', '").append((String)sourceServers.elementAt(i)).append("', '").append("D").append("')").toString();
                    et.write("stmt = " + stmt);
                    if (runStmt(context, stmt))
                        setUpBatchStep++;
                    else
                        break;
                }
            }

            if (context.apiOk()) {
                // One Statement Step for the target script
                stmt = new StringBuffer("INSERT INTO SATADMIN.BATCH_STEPS (BATCH, MOD_LEVEL, STEP, SCRIPT, TYPE, SUCCESS_CODES, EXEC_TARGET_ALIAS, EXEC_TARGET_TYPE) VALUES ('").append(beforeBatchID).append("', ").append(testLevel).append(", ").append(setUpBatchStep).append(", ").append(targetScript.getID()).append(", '").append("T").append("', '").append(setupScriptSuccCodeID).append("', '").append(targetServer.getName()).append("', '").append("D").append("')").toString();
                et.write("stmt = " + stmt);
                runStmt(context, stmt);
                setUpBatchStep++;
            }

            if (context.apiOk()) {
                // One Statement Step for the control script
                stmt = new StringBuffer("INSERT INTO SATADMIN.BATCH_STEPS (BATCH, MOD_LEVEL, STEP, SCRIPT, TYPE, SUCCESS_CODES, EXEC_TARGET_ALIAS, EXEC_TARGET_TYPE) VALUES ('").append(beforeBatchID).append("', ").append(testLevel).append(", ").append(setUpBatchStep).append(", ").append(controlScript.getID()).append(", '").append("T").append("', '").append(setupScriptSuccCodeID).append("', '").append(controlServer.getName()).append("', '").append("D").append("')").toString();
                et.write("stmt = " + stmt);
                runStmt(context, stmt);

                // The step number is not increased after the control step, so the end step is the
                // control step's own number.
                endSetupBatchStep = setUpBatchStep;
            }
        }

        // Update Batch
        if (context.apiOk()) {
            if (!ASNSATBatchStepExist) {
                int updateBatchStep = 1;
                if (!repeatBatchCreated)
                    updateBatchStep = getNextBatchStep(context, repeatBatchID);

                // Recorded before the insert, so the information dialog gets the step number
                // tried.
                repeatBatchStep = updateBatchStep;

                if (context.apiOk()) {
                    // One Statement Step for the ASNSAT command
                    String stmt = new StringBuffer("INSERT INTO SATADMIN.BATCH_STEPS (BATCH, MOD_LEVEL, STEP, SCRIPT, TYPE, SUCCESS_CODES, EXEC_TARGET_ALIAS, EXEC_TARGET_TYPE) VALUES ('").append(repeatBatchID).append("', ").append(testLevel).append(", ").append(updateBatchStep).append(", ").append(updateScript.getID()).append(", '").append("T").append("', '").append(updateScriptSuccCodeID).append("', 'LOCAL SATELLITE TARGET', '").append("O").append("')").toString();
                    et.write("stmt = " + stmt);
                    runStmt(context, stmt);
                }
            }
        }

        et.x(context.apiOk());
        return context.apiOk();
    }

    /**
     * Finds the database whose name equals the given alias among every database of every instance
     * of every system on the host; null when none matches. The first call walks the host and
     * caches every database, and later calls only search the cache.
     */
    private Database getDatabaseWithAlias(String dbAlias) {
        NavTrace et = new NavTrace(this, "getDatabaseWithAlias()");

        Database targetDB = null;

        if (allDatabaseVector == null) {
        allDatabaseVector = new Vector(10);

        Host host = database.getHost();
        GenericObjectVector systems = host.getSystems(null);

        if (systems != null) {
        int systemCount = systems.size();
        for (int i=0; i<systemCount; i++) {
            DB2System system = (DB2System)systems.elementAt(i);
            GenericObjectVector instances = system.getInstances(false);

            if (instances != null) {
            int instanceCount = instances.size();
            for (int j=0; j < instanceCount; j++) {
                Instance instance = (Instance)instances.elementAt(j);
                GenericObjectVector databases = instance.getDatabases(false);

                if (databases != null) {
                int databaseCount = databases.size();
                for (int j2=0; j2<databaseCount; j2++) {
                    Database db = (Database) databases.elementAt(j2);
                    allDatabaseVector.addElement(db);
                    // Building the cache does not stop at a match, so the walk always completes
                    // and the whole cache is filled.
                    if (db.getName().equals(dbAlias))
                    targetDB = db;
                }
                }
            }
            }
        }
        }
        }
        else {
        if (allDatabaseVector.size() > 0) {
            int databaseCount = allDatabaseVector.size();
            for (int j=0; j<databaseCount; j++) {
            Database db = (Database) allDatabaseVector.elementAt(j);
            if (db.getName().equals(dbAlias)) {
                targetDB = db;
                break;
            }
            }
        }
        }

        et.x();
        return targetDB;
    }

    /**
     * Counts the distinct source aliases of rows with WHOS_ON_FIRST F, or the distinct target
     * aliases of rows with WHOS_ON_FIRST S, for the apply qualifier, and returns true when there
     * are two or more. A query that fails shows its error and returns false.
     */
    private boolean redundantTargetServerExist(Context context, String whosOnFirst) {
        NavTrace et = new NavTrace(this, "redundantTargetServerExist()");

        boolean result = false;
        String stmt = "";
        if (whosOnFirst.equals("F"))
        stmt = new StringBuffer("SELECT DISTINCT SOURCE_ALIAS FROM ASN.IBMSNAP_SUBS_SET WHERE WHOS_ON_FIRST = 'F' AND APPLY_QUAL = '").append(SACUtilities.quoteApostrophes(applyQualifier)).append("'").toString();
        else
        stmt = new StringBuffer("SELECT DISTINCT TARGET_ALIAS FROM ASN.IBMSNAP_SUBS_SET WHERE WHOS_ON_FIRST = 'S' AND APPLY_QUAL = '").append(SACUtilities.quoteApostrophes(applyQualifier)).append("'").toString();
        et.write("Stmt = " + stmt);
        context.setSQL(stmt);
        SQLExecute sqle = new SQLExecute(context);
        sqle.run();

        ResultSet rs = context.getResultSet();
        if (rs == null) {
            if (context.apiError()) {
                String [] s = new String [1];
                s[0] = (String)context.getErrorMsg().elementAt(0);
                new MessageDialog(null, s, MessageDialog.MSG_OK, null, true);
            }
        }
        else {
        try {
            int count = 0;
            while(rs.next()) {
            // Stops reading at the second row, since that already decides the answer.
            if (++count > 1) {
                result = true;
                break;
            }
            }
        }
        catch (SQLException se) {
            et.write("SQLException = " + se.getMessage());
            new MessageDialog(null, new String[] {se.getMessage()}, MessageDialog.MSG_OK, null, true);
        }
        }

        et.x(result);
        return result;
    }

    /**
     * On its own control server connection, rejects subscriptions with several targets, then reads
     * the distinct source and target aliases of the S rows and resolves them to databases. Every
     * source must resolve, the target must run on one of the listed platforms, and it must not
     * also be a source; each failure shows a message and makes the result false. No rows at all
     * also give false, with no message.
     */
    private boolean retrieveServers() {
        NavTrace et = new NavTrace(this, "retrieveServers()");

        boolean requiredInfoRetrieved = false;

        Context context = new Context(null);
        Connection con = controlServer.getConnection(context);
        if (context.getSQLException() != null) {
            et.write("SQLException = " + context.getSQLException().getMessage());
            new MessageDialog(null, new String[] {context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
        }
        else if (redundantTargetServerExist(context, "F") || redundantTargetServerExist(context, "S")) {
            String[] vars = new String[2];
            vars[0] = applyQualifier;
            vars[1] = controlServer.getFullName();
            new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3048", vars, MessageDialog.MSG_OK, null, this, true);
        }
        else {
        String stmt = new StringBuffer("SELECT DISTINCT SOURCE_ALIAS, TARGET_ALIAS FROM ASN.IBMSNAP_SUBS_SET WHERE APPLY_QUAL = '").append(SACUtilities.quoteApostrophes(applyQualifier)).append("' AND WHOS_ON_FIRST = 'S'").toString();
        et.write("stmt = " + stmt);
        context.setSQL(stmt);
        SQLExecute sqle = new SQLExecute(context);
        sqle.run();

        ResultSet rs = context.getResultSet();
        if (rs == null) {
            if (context.apiError()) {
                String [] s = new String [1];
                s[0] = (String)context.getErrorMsg().elementAt(0);
                new MessageDialog(null, s, MessageDialog.MSG_OK, null, true);
            }
        }
        else {
            try {
            distinctSourceServers = new Vector(10);
            String sourceAlias = null, targetAlias = null;

            while(rs.next()) {
                sourceAlias = rs.getString(1).trim();
                Database sourceDB = getDatabaseWithAlias(sourceAlias);
                if (sourceDB == null) {
                    String vars[] = new String[1];
                    vars[0] = sourceAlias;
                    new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3052", vars, MessageDialog.MSG_OK, null, null, true);
                    // A source alias not found on the host gets SAT3052 and stops the loop.
                    requiredInfoRetrieved = false;
                    break;
                }
                else
                    distinctSourceServers.addElement(sourceDB);

                // The target is resolved and checked only on the first row; the redundancy check
                // above leaves a single target alias for the S rows.
                if(targetAlias == null) {
                    targetAlias = rs.getString(2).trim();
                    targetServer = getDatabaseWithAlias(targetAlias);

                    if (targetServer == null) {
                        String vars[] = new String[1];
                        vars[0] = targetAlias;
                        new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3052", vars, MessageDialog.MSG_OK, null, null, true);
                        requiredInfoRetrieved = false;
                        break;
                    }

                    Connection targetCon;
                    // When the target is the control server its connection is reused rather than
                    // opened again.
                    if (targetServer.getAlias().equals(controlServer.getAlias()))
                        targetCon = con;
                    else
                        targetCon = targetServer.getConnection( new Context(null));

                    if (targetCon != null) {
                        // Reading metadata can throw; the SQLException is caught below and shown.
                        String dbProdName = targetCon.getMetaData().getDatabaseProductName();
                        et.write(dbProdName);

                        if ((!dbProdName.equals(CFG_DB2_NT)) &&
                            (!dbProdName.startsWith(CFG_DB2_WINDOWS)) &&
                            (!dbProdName.equals(CFG_DB2_OS2)) &&
                            (!dbProdName.equals(CFG_DB2_AIX)) &&
                            (!dbProdName.equals(CFG_DB2_HPUX)) &&
                            (!dbProdName.equals(CFG_DB2_SUN)) &&
                            (!dbProdName.equals(CFG_DB2_SNI)) &&
                            (!dbProdName.equals(CFG_DB2_SCO)) &&
                            (!dbProdName.equals(CFG_DB2_SGI)) &&
                            (!dbProdName.equals(CFG_DB2_LINUX))) {
                        new MessageDialog(SatelliteAdminCenter.getInstance(), "DBA6106", null, MessageDialog.MSG_OK, null, null, true);
                        requiredInfoRetrieved = false;
                        break;
                        }
                    }
                    // Becomes true once the first row's target passes its checks; a later source
                    // that cannot be resolved resets it.
                    requiredInfoRetrieved = true;
                }
            }
            }
            catch (SQLException se) {
            et.write("SQLException = " + se.getMessage());
            new MessageDialog(null, new String[] {se.getMessage()}, MessageDialog.MSG_OK, null, true);
            }

            // check if target server is the same as one of the source servers.
            if (requiredInfoRetrieved && distinctSourceServers != null && targetServer != null) {
                for (int i=0; i<distinctSourceServers.size(); i++) {
                Database curDB = (Database) distinctSourceServers.elementAt(i);
                if (curDB.getAlias().equals(targetServer.getAlias())) {
                        requiredInfoRetrieved = false;
                        break;
                }
                }

                if (!requiredInfoRetrieved) {
                et.write("target server is the same as a source server");
                new MessageDialog(SatelliteAdminCenter.getInstance(), "DBA6106", null, MessageDialog.MSG_OK, null, null, true);
                }
            }
        }
        }

        // The control server connection is freed on every path.
        controlServer.freeConnection(con);
        controlServer.freeAllConnections();

        et.x(requiredInfoRetrieved);
        return requiredInfoRetrieved;
    }

    /**
     * Calls retrieveServers, then collects a user ID and password for each source server, for the
     * target and for the control server, checking each by opening a connection. Servers whose name
     * equals the control server's are skipped in the first two passes, since the control server is
     * always handled last. Each credential is appended to userInfo and as a triple to
     * userInfoVector; a failed connection shows its message and makes the result false.
     */
    private boolean getUserInfo(Context context) {
        NavTrace et = new NavTrace(this, "getUserInfo()");

        this.userInfoVector = new Vector();
        boolean requiredInfoRetrieved = retrieveServers();

        if (requiredInfoRetrieved) {
            userInfo = "";
            // Now we have all the source servers in distinctSourceServers vector
            // and target server in targetServer.
            for (int i=0; i<distinctSourceServers.size(); i++) {
                Database curDB = (Database) distinctSourceServers.elementAt(i);

                // If the distinct source server is the same as the control server,
                // we don't need to get the user ID/pw info from here.
                if ( !curDB.getName().equals(controlServer.getName()) ) {
                    Context dbContext = new Context(null);
                    // Fall back to the tool user ID when no user ID is set.
                    if (curDB.getUserid().length() == 0){
                        // When no user ID is set, the host's tool user ID is used with a blank
                        // password string before connecting.
                        curDB.getUserInfo().setUser(Host.getSingleInstance().getToolUserid(), "            ");

                    }
                    Connection tmpConn = curDB.getConnection(dbContext);
                    if (dbContext.getSQLException() != null) {
                        et.write("SQLException = " + dbContext.getSQLException().getMessage());
                        new MessageDialog(null, new String[] {dbContext.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
                        requiredInfoRetrieved = false;

                        curDB.freeConnection(tmpConn);
                        curDB.freeAllConnections();
                        // The first failed source connection stops the loop, so later servers are
                        // not tried.
                        break;
                    }
                    else {
                        String currentUserid = curDB.getUserid();
                        String currentPassword = curDB.getPassword();

                        // Credentials are appended in the order sources, target, control server;
                        // userInfoVector gets the same order.
                        userInfo += getUserInfoString(curDB.getName(), currentUserid, currentPassword);
                        userInfoVector.addElement(curDB.getName());
                        userInfoVector.addElement(currentUserid);
                        userInfoVector.addElement(currentPassword);
                    }

                    curDB.freeConnection(tmpConn);
                    curDB.freeAllConnections();
                }
            }

            // If the target server is not the same as the control server,
            // we need to get the user ID/pw info here.
            if (requiredInfoRetrieved) {
            if (!targetServer.getName().equals(controlServer.getName())) {
                Context dbContext = new Context(null);

                if (targetServer.getUserid().length() == 0){
                targetServer.getUserInfo().setUser(Host.getSingleInstance().getToolUserid(), "            ");
                }

                Connection tmpConn = targetServer.getConnection(dbContext);
                if (dbContext.getSQLException() != null) {
                et.write("SQLException = " + dbContext.getSQLException().getMessage());
                new MessageDialog(null, new String[] {dbContext.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
                requiredInfoRetrieved = false;
                }
                else {
                String currentUserid = targetServer.getUserid();
                    String currentPassword = targetServer.getPassword();

                userInfo += getUserInfoString(targetServer.getName(), currentUserid, currentPassword);
                    userInfoVector.addElement(targetServer.getName());
                    userInfoVector.addElement(currentUserid);
                    userInfoVector.addElement(currentPassword);
                }

                targetServer.freeConnection(tmpConn);
                targetServer.freeAllConnections();
            }
            }

            // It does not matter whether the source target is the same as control server or not,
            // thus we check the error here.
            if (context.apiError())
                requiredInfoRetrieved = false;

            // Control server's info should also be picked up.
            if (requiredInfoRetrieved) {
            Context dbContext = new Context(null);

            if (controlServer.getUserid().length() == 0){
                controlServer.getUserInfo().setUser(Host.getSingleInstance().getToolUserid(), "            ");

            }
            Connection tmpConn = controlServer.getConnection( dbContext);

            if (dbContext.getSQLException() != null) {
                et.write("SQLException = " + dbContext.getSQLException().getMessage());
                new MessageDialog(null, new String[] {dbContext.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
                requiredInfoRetrieved = false;
            }
            else {
                String currentUserid = controlServer.getUserid();
                String currentPassword = controlServer.getPassword();
                userInfo += getUserInfoString(controlServer.getName(), currentUserid, currentPassword);
                userInfoVector.addElement(controlServer.getName());
                userInfoVector.addElement(currentUserid);
                userInfoVector.addElement(currentPassword);
            }
            controlServer.freeConnection(tmpConn);
            controlServer.freeAllConnections();
            }
        }

        et.x(requiredInfoRetrieved);
        return requiredInfoRetrieved;
    }

    /**
     * Reads userInfoVector as alias, user ID, password triples and creates or updates one target
     * per triple, stopping at the first failure.
     */
    private boolean createOrUpdateTargets(Context context) {
        NavTrace et = new NavTrace(this, "createOrUpdateTargets()");

        for (int i=0; i<userInfoVector.size(); i+=3) {
            if (createOrUpdateTarget(context, (String)userInfoVector.elementAt(i), (String)userInfoVector.elementAt(i+1), (String)userInfoVector.elementAt(i+2)))
                continue;
            else
                break;
        }

        et.x(context.apiOk());
        return context.apiOk();
    }

    /**
      * Handles the OK button: generalizes the replication subscription into
      * scripts, batches and batch steps for the selected version.
    */
    private void buttonOKAction() {
        NavTrace et = new NavTrace(this, "buttonOKAction()");

        // Initialize
        progressIndicator = new ProgressWindow(getParentFrame(), 1);
        boolean requiredInfoFetched = false;
        // Reset so that error handling does not see a code left over from an earlier run.
        returnCode = SP_RC_0;

        // Set up database connection
        version = (String)appVersionCOB.getSelectedItem();
        applyQualifier = (String)applyQualifierCOB.getSelectedItem();

        // A fresh context and connection replace the fields, so errors of earlier runs do not
        // carry over.
        context = new Context(null);
        con = database.getConnection(context);

        if (context.getSQLException() != null) {
            if (progressIndicator != null)
                progressIndicator.stop();

            et.write("SQLException = " + context.getSQLException().getMessage());
            new MessageDialog(SatelliteAdminCenter.getInstance(), new String[] {context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
        }
        else {
            try {
                // With auto-commit off, every row written by the chain is committed or rolled back
                // together.
                con.setAutoCommit(false);
        // Call individual methods
        if (getUserInfo(context)) {
            if (callCatalogSP(context, con)) {
            if (callGeneralizeSP(context, con)) {
                if (checkSPReturnCode()) {
                    if (checkEmptyScript()) {
                        if (createOrUpdateTargets(context)) {
                            if (runGacScript(context)) {
                                if (findOrCreateTestLevel(context)) {
                                    if (createScripts(context)) {
                                        if (createSuccessCodeSets(context)) {
                                            if (createBatch(context)) {
                                                if (createBatchStep(context))
                                                    requiredInfoFetched = true;
                                            }}}}}}}}}}
                }

        // Commit/rollback transaction
        if(requiredInfoFetched) {
            et.write("Commit");
            // After the commit, both folders are reloaded from the database so they show the new
            // batches and subscription sets.
            con.commit();

            // Update content
            GenericObjectCollection goc = appVerFolder.getObjCollection();
            if( goc != null ) {
                Vector v = new Vector(10);
                v = GroupBatch.getGroupBatches(database, group, v, appVerFolder, "");
                goc.setVectorContents(v);
                goc.refresh();
            }
            goc = replSubFolder.getObjCollection();
            if( goc != null ) {
                Vector v = new Vector(10);
                v = GroupSubSet.getGroupSubSets(group, v, replSubFolder, "");
                goc.setVectorContents(v);
                goc.refresh();
            }
            if (progressIndicator != null)
                progressIndicator.stop();
            // Shows the version, test level, batch IDs, step ranges and creation flags of what was
            // written.
            new InformationDialog(this, version, testLevel, beforeBatchID, startSetupBatchStep, endSetupBatchStep, beforeBatchCreated, repeatBatchID, repeatBatchStep, repeatBatchCreated);
        }
        else {
            et.write("Rollback");
            // Any failed step undoes all rows written in this run.
            con.rollback();
            if (progressIndicator != null)
                progressIndicator.stop();
        }
            // Auto-commit is restored here, after the commit or rollback.
            con.setAutoCommit(true);
            } catch (SQLException se){
                if (progressIndicator != null)
                progressIndicator.stop();

                et.write("SQLException = " + se.getMessage());
                new MessageDialog(null, new String[] {se.getMessage()}, MessageDialog.MSG_OK, null, true);
            }

            // Error handling
            if (context.apiError()) {
                et.write("Error occured.");
                SQLException se = context.getSQLException();
                if(se != null) {
                    int errCode = se.getErrorCode();
                    // SQL codes -204, -205 and -206 (undefined object or column) get SAT4000
                    // naming the group database.
                    if (errCode == -204 || errCode == -206 || errCode == -205 ) {
                        String [] s = new String [1];
                        s[0] = database.getFullName();
                        new MessageDialog(getParentFrame(), "SAT4000", s, MessageDialog.MSG_OK, null, this, true);
                    }
                    else if(errCode == -803 && duplicateSetName != null) {
                        String[] param = new String[1];
                        param[0] = duplicateSetName;
                        new MessageDialog(getParentFrame(), "SAT3000", param, MessageDialog.MSG_OK, null, this, true);
                        duplicateSetName = null;
                    }
                    else if (returnCode == SP_RC_200 || returnCode == SP_RC_800) {
                        String[] vars = new String[6];
                        vars[0] = Integer.toString(errCode);
                        vars[1] = se.getSQLState();
                        vars[2] = "*";
                        vars[3] = se.getMessage();
                        vars[4] = "*";
                        vars[5] = reasonCode;
                        new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3022", vars, MessageDialog.MSG_OK, null, null, true);
                    }
                    else {
                        String [] s = new String [1];
                        s[0] = (String)context.getErrorMsg().elementAt(0);
                        new MessageDialog(getParentFrame(), s, MessageDialog.MSG_OK, null, this, true);
                    }
                }
                else {
                    String [] s = new String [1];
                    s[0] = (String)context.getErrorMsg().elementAt(0);
                    new MessageDialog(getParentFrame(), s, MessageDialog.MSG_OK, null, this, true);
                }
            }

            // Shutdown if requested was successful
            if(requiredInfoFetched) {
                // The dialog closes only after a commit; after a failure it stays open so the
                // choices can be changed.
                shutdown();
            }
        }

        // Close database connection
        database.freeConnection(con);
        // The group database connection is freed whether the chain succeeded, failed or never
        // connected.
        database.freeAllConnections();

        et.x();
    }

    //////////////////////////////////////////////////////////////////////////////
    // Private utility methods
    //////////////////////////////////////////////////////////////////////////////
    private String ignoreBlankParm(String text, String input) {
        // Returns a space, the keyword, a space and the trimmed value, or an empty string for a
        // blank value; SERVER with 50000 gives " SERVER 50000".
        String stmt = input.trim();
        if (stmt.length() > 0)
            return new StringBuffer(" ").append(text).append(" ").append(stmt).toString();
        else
            return "";
    }

    /**
     * Looks up the node name ignoring case and returns the generated name at the same index of
     * newNodeNameVector, or an empty string when the node is not registered.
     */
    private String getNewNodeName (String oldNodeName) {
        NavTrace et = new NavTrace(this, "getNewNodeName()");

        // Check all node names in the existing node array and see
        // if this node name has been registered already.
        String newNodeName = "";
        for (int i=0; i<oldNodeNameVector.size(); i++) {
            if ( ((String)oldNodeNameVector.elementAt(i)).equalsIgnoreCase(oldNodeName) ) {
                newNodeName = (String)newNodeNameVector.elementAt(i);
                break;
            }
        }

        et.x(newNodeName);
        return newNodeName;
    }

    /**
     * Draws names of RPSRV plus three characters from the 36-character alphabet, 46656 names in
     * all, until one is not yet in newNodeNameVector, ignoring case.
     */
    private String createNewNodeName () {
        NavTrace et = new NavTrace(this, "createNewNodeName()");

        Random randomGenerator = new Random();
        int ranInt;
        char ranChar;
        String nodeName;
        int selectableCharCount = ALPHA_NUMERIC_STRING.length();

        // Generate a new node name with the prefix 'RPSRV' plus three
        // chars randomly chosen from all alpha-numeric chars [0-9A-Z].
        do  {
            nodeName = NEW_REPL_NODE_NAME_PREFIX;
            for (int i=0; i<3; i++) {
                ranInt = randomGenerator.nextInt();
                // The absolute value keeps the remainder below in the range 0 to 35; a draw of -77
                // becomes 77, and 77 mod 36 is 5, the character 5.
                if (ranInt < 0)
                    ranInt *= -1;
                ranChar = ALPHA_NUMERIC_STRING.charAt(ranInt%selectableCharCount);
                nodeName += ranChar;
            }

            // Loop this new node name against the new node arrays
            boolean registered = false;
            for (int i=0; i<newNodeNameVector.size(); i++) {
                if ( ((String)newNodeNameVector.elementAt(i)).equalsIgnoreCase(nodeName) ) {
                    registered = true;
                    break;
                }
            }
            if (!registered)
                break;
        } while (true);

        et.x(nodeName);
        return nodeName;
    }

    /**
     * Looks up the node name ignoring case and returns the authentication code at the same index,
     * or 0 (SERVER) when the node is not registered.
     */
    private int getNodeAuthentication (String oldNodeName) {
        NavTrace et = new NavTrace(this, "getNodeAuthentication()");

        // Check all node names in the existing node array and see
        // if this node name has been registered already.
        int nodeAuth = 0;
        for (int i=0; i<oldNodeNameVector.size(); i++) {
            if ( ((String)oldNodeNameVector.elementAt(i)).equalsIgnoreCase(oldNodeName) ) {
                nodeAuth = ((Integer)nodeAuthenticationVector.elementAt(i)).intValue();
                break;
            }
        }

        et.x(nodeAuth);
        return nodeAuth;
    }

    /**
     * Returns the first DCS directory entry of the instance whose local database name equals
     * dbName exactly, or null when there is none or the directory cannot be read.
     */
    private DCSDatabaseDirectoryEntry getDCSDatabaseDirectoryEntry (Instance theInstance, String dbName) {
        //retrieve, via the Navigator, a list of all DCS database entries on this instance
        // and find the one for which we're looking.
        DCSDatabaseDirectoryEntry returnEntry = null;
        NavTrace et = new NavTrace(this, "getDCSDatabaseDirectoryEntry()");

        DCSDatabaseDirectory ddir = theInstance.getDCSDatabaseDirectory (true, new Context());
        if ( ddir != null ) {
            for ( int i=0; i < ddir.numEntries(); i++) {
                DCSDatabaseDirectoryEntry curEntry = ddir.getEntry(i);
                if ( curEntry != null && curEntry.getLocalDcsDBName().equals(dbName) ) {
                    returnEntry = curEntry; // remember for later;
                    break;
                }
            }
        }
        et.x(returnEntry==null?"entry is null":"entry is not null");
        return returnEntry;
    }

    /**
     * Formats one server's credentials for the promote procedure's userinfo argument and returns
     * an empty string when the user ID is empty. For the V6 action it writes space-separated
     * alias, user ID and password, each led by a space. For the V7 action it writes length,value
     * fields, so DB1, u1, pw give 3,DB12,u12,pw.
     */
    private String getUserInfoString( String theAlias,
                                    String theUserid,
                                    String thePassword ) {
        String ret = "";
        // Only the alias and user ID reach the trace, never the password.
        NavTrace et = new NavTrace(this, "getUserInfoString() dbAlias=" + theAlias + " userid=" + theUserid);

        if (theUserid.length() > 0) {
            if (promoteSPAction == PROMOTE_ACTION_MOB)
                ret = new StringBuffer(" ").append(theAlias).append(" ").append(theUserid).append(" ").append(thePassword).toString();
            else
                ret = new StringBuffer(String.valueOf(theAlias.length())).append(",").append(theAlias).append(theUserid.length()).append(",").append(theUserid).append(thePassword.length()).append(",").append(thePassword).toString();
        }

        et.x();
        return ret;
    }
}
