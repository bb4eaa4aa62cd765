/*
 * Shows a dialog for running the QUIESCE utility on a utility list, with a single yes/no choice
 * for WRITETODASD and an error-processing panel. The constructors set a usage bitmask first, and
 * buildDialog reads it to pick the help panel and the default button (OK when working for a
 * utility procedure dialog, RunNow when standalone). actionPerformed turns the current choice into
 * a parameter Hashtable and a QUIESCE control statement, then either adds or changes a row in the
 * parent procedure dialog, saves it, shows the statements, or starts a run. A run goes through
 * UtilityId, which later calls back into ProcessOKRequest; that call reuses the table stored in
 * runHt and runs the procedure on a CommandThread.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CMObjectSerialization;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

public class ListQuiesceDialog extends CommonDialog390
   implements ActionListener, UtilIdOKInterface, D390StringPoolValues
{

    /**
     * Bit flags combined into usage; a dialog opened from the procedure dialogs sets exactly one
     * of ADD or CHG, and a standalone one keeps NOT_FROM_UPROC_DLG (0).
     */
    protected static final int NOT_FROM_UPROC_DLG = 0x00000000;
    protected static final int ADD_UPROC_ELEMENT  = 0x00000001; //add to proc dlg
    protected static final int CHG_UPROC_ELEMENT  = 0x00000002; //change in proc dlg table

    protected CommonDialog thisDialog;
    protected Subsystem subsystem;
    protected UtilProcCreateDialog uprocCreateDlg;
    protected UtilityList ulist;
    /**
     * Tested with bitwise AND in buildDialog and actionPerformed, so it must be set before
     * buildDialog runs.
     */
    protected int         usage = NOT_FROM_UPROC_DLG;
    protected JPanel clientPane;
    protected JPanel infoPane;
    protected JRadioButton rbYes;
    protected JRadioButton rbNo;
    protected ErrorProcessingPanel errorProcPane;
    /**
     * Filled by the RunNow branch and read again by ProcessOKRequest, so a run needs RunNow to
     * come first.
     */
    protected Hashtable runHt;

    ListQuiesceDialog(CommonDialog parent, UtilProcElementAddDlg addDlg,
                      String title, UtilityList ulist) {
        this(parent, addDlg, title, ulist, null, null);
    }

    ListQuiesceDialog(CommonDialog parent, UtilProcElementAddDlg addDlg,
                      String title, UtilityList ulist, Hashtable initVals,
                      StringBuffer stmtSB) {
        super(parent, title, false, 262158L);

        // The parent procedure dialog stays disabled while this dialog is open.
        setParentEnabled(false);

        // A non-null addDlg means a new element is being added (usage becomes 1); null means an
        // existing row is being edited (usage becomes 2).
        if (addDlg != null) //if called from utility proc add dialog
            usage |= ADD_UPROC_ELEMENT;
        else        //called from uprocCreateDialog changeRow()
            usage |= CHG_UPROC_ELEMENT;

        this.ulist = ulist;
        // The parent must really be a UtilProcCreateDialog, or this cast throws
        // ClassCastException; the OK branch later adds or changes rows on it.
        uprocCreateDlg = (UtilProcCreateDialog)parent;

        // Must run before initializeDialog and the setValues call below, because both use the
        // radio buttons and errorProcPane that it creates.
        buildDialog();

        if (initVals != null)
            initializeDialog(initVals);

        // A saved option statement replaces the default values that buildDialog gave the
        // error-processing panel.
        if (stmtSB != null)
            errorProcPane.setValues(stmtSB.toString());

        // The add dialog is only hidden, not disposed, while this dialog takes its place.
        if (addDlg != null) //hide UtilProcElementAddDialog
            addDlg.setVisible(false);

        setVisible(true);
    }

    /**
     * Standalone use: usage stays 0, so buildDialog makes RunNow the default button; unlike the
     * other constructor, this one does not call setVisible.
     */
    ListQuiesceDialog(JFrame parent, UtilityList ulist) {
        super(parent, D391StringPool.get(1153) + " - "
              + ulist.getName(), false, 458764L);

        this.ulist = ulist;
        buildDialog();
    }

    protected void buildDialog() {
        thisDialog = this;
        subsystem = ulist.getSubsystem();

        String name = ulist.getFullName();

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(new JLabel(name), BorderLayout.NORTH);

        // Grouping the two buttons keeps exactly one selected, so WRITETODASD is always either YES
        // or NO.
        ButtonGroup group = new ButtonGroup();

        rbYes = new JRadioButton(D390StringPool.get(1088));
        CMDef.setRadioButton(rbYes, group, true);
        rbYes.setMnemonic(D390StringPool.getMnemonic(1088));

        rbNo = new JRadioButton(D390StringPool.get(1087));
        CMDef.setRadioButton(rbNo, group, false);
        rbNo.setMnemonic(D390StringPool.getMnemonic(1087));

        JLabel label = new JLabel(D390StringPool.get(1086));

        JPanel radioPane = new JPanel();
        radioPane.setLayout(new BorderLayout());
        radioPane.add(BorderLayout.WEST, rbYes);
        radioPane.add(BorderLayout.CENTER, rbNo);
        radioPane.setBorder(new EmptyBorder(0, 10, 0, 0));

        JPanel optPane = new JPanel();
        optPane.setLayout(new BorderLayout());
        optPane.add(BorderLayout.WEST, label);
        optPane.add(BorderLayout.CENTER, radioPane);
        optPane.setBorder(new EmptyBorder(5, 0, 5, 0));

        // Error processing panel
        errorProcPane = new ErrorProcessingPanel(this);
        errorProcPane.setValues(0, 1);

        // Put it all together
        clientPane =
              CMDef.addBorderPanes(panel, null, optPane, null, errorProcPane);
        clientPane.setBorder(new EmptyBorder(3, 3, 3, 3));
        clientPane = CMDef.pinBorderPaneNW(clientPane);

        // Setup overall dialog
        setClient(clientPane);
        setHelpPanelID(HelpId390.genId((short) 1));

        // Either ADD or CHG means the dialog serves the procedure dialog, so it gets its own help
        // panel and OK as default; otherwise the help id set just above stays.
        if (((usage & ADD_UPROC_ELEMENT)!=0) ||
            ((usage & CHG_UPROC_ELEMENT)!=0)) {
            setHelpPanelID(HelpId390.genId((short) 16));
            setDefaultButton(getButton("OK"));  // set default button
        } else
            setDefaultButton(getButton("RunNow")); // set default button

        // set button listeners
        addButtonsActionListener(this);

        pack();

        // Initial keyboard focus goes to the YES choice.
        rbYes.requestFocus();
    }

    protected void initializeDialog(Hashtable initVals) {

        // initVals must hold a String under WRITETODASD, or this throws NullPointerException; only
        // the exact value YES selects rbYes, any other value selects rbNo.
        if (((String)initVals.get("WRITETODASD")).equals("YES"))
            rbYes.setSelected(true);
        else
            rbNo.setSelected(true);
    }

    /**
     * *****************************************************************
     *
     * ACTIONLISTENER METHODS
     *
     * *****************************************************************
     */
    public void actionPerformed(ActionEvent e) {
        CommonTrace trace = (new NavTrace(this, "actionPerformed"));
        String ac = e.getActionCommand();
        Object source = e.getSource();

        // OK, Save and Statement all build the same element and differ only in what they do with
        // it.
        if (ac.equals("OK") || ac.equals("Save") || ac.equals("Statement")) {

            // getQuiesceParams includes the UtilityList under LIST, which the statement builder
            // needs.
            String qList = Tablespace.getQuiesceListStmt(getQuiesceParams(), (Retryable)thisDialog);

            StringBuffer SB = new StringBuffer(qList);
            UtilityProcedure uProc = null;

            // OK uses the procedure of the parent dialog; Statement uses a new empty procedure;
            // for Save uProc stays null.
            if (ac.equals("OK")) {
                uProc = uprocCreateDlg.getUtilProcedure(); //existing template
            }

            if (ac.equals("Statement")) {
                uProc = new UtilityProcedure(subsystem, ""); //new template
            }

            UtilityProcElement  UPElement = new UtilityProcElement(uProc);
            UPElement.setUtName("QUIESCE");
            UPElement.setListName(ulist.getName());
            UPElement.setOptionStmt(new StringBuffer(errorProcPane.getText()));  // set the option string
            UPElement.setControlStmt(SB);  // set the control string
            // The serialized table comes from getQuiesceParams2, which omits the LIST object, so
            // only the WRITETODASD choice is stored with the element.
            if (!ac.equals("Statement"))         //do for all but Statement
                UPElement.setSerializedData(
                   CMObjectSerialization.serialize(getQuiesceParams2())); //serialize hshtab
            if (ac.equals("OK")) {
                // ADD appends a new row to the parent table; otherwise, as the constructor
                // guarantees, usage is CHG and the edited row is replaced.
                if((usage & ADD_UPROC_ELEMENT) !=0)
                   uprocCreateDlg.addRow(UPElement);
                else
                   uprocCreateDlg.changeRow(UPElement);

                this.close();  // close this dialog
            } else if (ac.equals("Save")) {
                new UtilProcSaveToDialog(this, UPElement, subsystem);
            } else if (ac.equals("Statement")) {
                // The element is added to the throwaway procedure only so ShowStmtsDialog can
                // display its statements.
                uProc.addProcElement(UPElement);
                new ShowStmtsDialog(this, uProc);
            }
        } else if (ac.equals("RunNow")) {
            // Kept in a field because UtilityId calls ProcessOKRequest later, which rebuilds the
            // statement from this same table.
            runHt = getQuiesceParams();
            new UtilityId(thisDialog, subsystem, "QUIESCE", ulist,
                          runHt).processUtilityId();
        } else {
            super.actionPerformed(e);  // Help, Cancel
        }

        trace.x();
    }

    /**
     *  UTILIDOKINTERFACE METHODS
     */

    public void ProcessOKRequest() {
        CommonTrace trace = (new NavTrace(this, "ProcessOKRequest"));

        // Uses the table saved by RunNow rather than the current radio buttons, so a change made
        // after RunNow is not picked up here.
        String qList = Tablespace.getQuiesceListStmt(runHt, (Retryable)thisDialog);

        StringBuffer SB = new StringBuffer(qList);
        UtilityProcedure uProc = new UtilityProcedure(subsystem, "");

        UtilityProcElement  UPElement = new UtilityProcElement(uProc);
        UPElement.setUtName("QUIESCE");
        UPElement.setListName(ulist.getName());
        UPElement.setOptionStmt(new StringBuffer(errorProcPane.getText()));  // set the option string
        UPElement.setControlStmt(SB); // set the control string
        // The utility id is looked up in the same table that was handed to UtilityId; when the key
        // is absent the default id from DSNUTILSOptions is used.
        if(runHt.containsKey("utilityid"))
            uProc.setUtilityId(((String)runHt.get("utilityid")));
        else
            uProc.setUtilityId(DSNUTILSOptions.getDefaultUtilityId());
        uProc.addProcElement(UPElement);
        DefaultCTListener CTEListener = new DefaultCTListener(this, true, false,
                                                              true);
        // The procedure runs on a CommandThread; messages on success are still shown before
        // commandSuccessful, and an error goes to commandFailed.
        CommandThread t = new CommandThread(CTEListener, this) {
            protected void command() {
                Context c = uProc.run((Retryable)thisDialog);

                if (!c.hasError()) {
                    if (c.hasAnyMessage())
                        ErrorHandler.handleAllMsgs(componentToDisable, c);

                    commandSuccessful(c);
                } else
                    commandFailed(c);
            }
        };

        t.setProgressMsg(D390StringPool.get(1099),
                         D390StringPool.get(1098));
        t.start();
        trace.x();
    }

    //get the data
    private Hashtable getQuiesceParams() {
        Hashtable ht = new Hashtable();
        // The UtilityList itself goes in under LIST, which is why this table is not the one that
        // gets serialized.
        ht.put("LIST", ulist);

        if (rbNo.isSelected())
            ht.put("WRITETODASD", "NO");
        else
            ht.put("WRITETODASD", "YES");

        return(ht);
    }

    //same data without the LIST entry, for serialization
    //into the utility procedure element
    private Hashtable getQuiesceParams2() {
        Hashtable ht = new Hashtable();

        if (rbNo.isSelected())
            ht.put("WRITETODASD", "NO");
        else
            ht.put("WRITETODASD", "YES");

        return(ht);
    }

    public Subsystem getSubsystem() {
        return(subsystem);
    }
}
