/*
 * Collects COPY options for a whole utility list and turns them into a TbspCopyParms hashtable
 * whose object list holds one LIST entry. The usage bits, set before buildDialog, decide whether
 * OK (procedure mode) or Run Now is the default button. Missing fields disable every action button
 * through updateEnablement, which the radio buttons, the first copy template and the incremental
 * limit field trigger. OK and Save store the parameters serialized in a procedure element, and
 * Statement shows the statements of a new empty procedure. Run Now hands runHt to UtilityId, which
 * calls back ProcessOKRequest to run the statement on a command thread.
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
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 * COPY (or concurrent COPY) of a utility list: COPY LIST name with its output templates, kind of
 * copy, share level, CHECKPAGE and parallelism. Like ListQuiesceDialog it works in two modes:
 * opened from the utility procedure dialogs, OK adds or changes a procedure row; opened on a
 * list, Run Now runs the statement under a utility ID.
 */
public class ListCopyDialog extends CommonDialog390
   implements ActionListener, DocumentListener, UtilIdOKInterface, D390StringPoolValues
{
    /**
     * Bits OR-ed into usage; zero means the dialog was opened on a list, so buildDialog makes Run
     * Now the default button.
     */
    protected static final int NOT_FROM_UPROC_DLG = 0x00000000;
    protected static final int ADD_UPROC_ELEMENT  = 0x00000001;
    protected static final int CHG_UPROC_ELEMENT  = 0x00000002;

    /**
     * Same object as this, kept so the anonymous command thread and the statement builder can pass
     * the dialog as a Retryable.
     */
    protected CommonDialog thisDialog;
    protected Subsystem subsystem;
    protected UtilProcCreateDialog uprocCreateDlg;
    protected UtilityList ulist;
    /**
     * True for concurrent COPY, which gets no kind-of-copy or parallelism controls; those fields
     * then stay null.
     */
    protected boolean concurrent;
    protected int db2Version;
    protected int usage = NOT_FROM_UPROC_DLG;

    protected JRadioButton fullRB;
    protected JRadioButton incrementalRB;
    protected JRadioButton chgLimitRB;
    protected JTextField incLimitTF;
    protected JTextField fullLimitTF;
    protected JCheckBox reportOnlyCB;
    protected TemplateSpecPanel templatePane;
    protected JRadioButton referenceRB;
    protected JRadioButton changeRB;
    protected JCheckBox checkpageCB;
    /**
     * The parallelism controls exist only for non-concurrent copy on a subsystem that is not DB2
     * V5; code tests parallelNoneRB or parallelSB for null before using them.
     */
    protected JRadioButton parallelNoneRB;
    protected JRadioButton parallelDefaultRB;
    protected JRadioButton parallelNumberRB;
    protected SpinButton parallelSB;
    protected ErrorProcessingPanel errorProcPane;
    /**
     * Parameters of the last Run Now, kept between actionPerformed and the UtilityId callback
     * ProcessOKRequest.
     */
    protected Hashtable runHt;

    /** From the utility procedure element Add dialog. */
    ListCopyDialog(CommonDialog parent, UtilProcElementAddDlg addDlg, String title,
                   UtilityList ulist, boolean concurrent) {
        this(parent, addDlg, title, ulist, concurrent, null, null);
    }

    /** From the utility procedure dialog: addDlg null changes the row initVals / stmtSB came from. */
    ListCopyDialog(CommonDialog parent, UtilProcElementAddDlg addDlg, String title,
                   UtilityList ulist, boolean concurrent, Hashtable initVals, StringBuffer stmtSB) {
        super(parent, title, false, 262158L);
        setParentEnabled(false);
        // usage must be set before buildDialog, which reads it to choose the default button and
        // help panel.
        if (addDlg != null)
            usage |= ADD_UPROC_ELEMENT;
        else
            usage |= CHG_UPROC_ELEMENT;
        this.ulist = ulist;
        this.concurrent = concurrent;
        // The parent must be a UtilProcCreateDialog; OK adds or changes a row there.
        uprocCreateDlg = (UtilProcCreateDialog) parent;
        buildDialog();
        // Controls are filled only after buildDialog has made them; a saved option statement then
        // replaces the error processing defaults set there.
        if (initVals != null)
            initializeDialog(initVals);
        if (stmtSB != null)
            errorProcPane.setValues(stmtSB.toString());
        // The Add dialog is hidden and this one shown from the constructor itself, unlike the
        // navigator constructor.
        if (addDlg != null)
            addDlg.setVisible(false);
        setVisible(true);
    }

    /** On a list from the navigator; the caller shows it. */
    public ListCopyDialog(JFrame parent, UtilityList ulist, String title, boolean concurrent) {
        super(parent, title, false, 458764L);
        this.ulist = ulist;
        this.concurrent = concurrent;
        // usage stays NOT_FROM_UPROC_DLG, so Run Now becomes the default button and uprocCreateDlg
        // stays null.
        buildDialog();
    }

    protected void buildDialog() {
        thisDialog = this;
        subsystem = ulist.getSubsystem();
        // db2Version decides whether the parallelism pane is built and is passed on to
        // TbspCopyParms.
        db2Version = subsystem.getDB2Version();

        JPanel top = new JPanel(new BorderLayout());
        top.add(new JLabel(ulist.getFullName()), BorderLayout.NORTH);

        Vector ddnames = new Vector();
        ddnames.addElement(AddChgCopyObjDlg.copyddn1Text);
        ddnames.addElement(AddChgCopyObjDlg.copyddn2Text);
        ddnames.addElement(AddChgCopyObjDlg.recoveryddn1Text);
        ddnames.addElement(AddChgCopyObjDlg.recoveryddn2Text);
        templatePane = new TemplateSpecPanel(ddnames, subsystem, this);
        // Only the first copy template is required, so only its text changes recheck the buttons.
        templatePane.getTemplateTF(AddChgCopyObjDlg.copyddn1Text).getDocument().addDocumentListener(this);
        templatePane.setBorder(new TitledBorder(D390StringPool.get(1616)));

        JPanel kindPane = null;
        // Kind of copy is offered only for plain COPY; fullRB, incrementalRB and chgLimitRB stay
        // null for concurrent copy, and later code tests chgLimitRB, fullRB or concurrent before
        // reading them.
        if (!concurrent) {
            ButtonGroup kind = new ButtonGroup();
            fullRB = radio(D390StringPool.get(875), 875, kind, true);
            incrementalRB = radio(D390StringPool.get(876), 876, kind, false);
            chgLimitRB = radio(D390StringPool.get(877), 877, kind, false);
            incLimitTF = new JTextField(6);
            // Only the incremental limit is required with a change limit, so only it is listened
            // to; the full limit is optional.
            incLimitTF.getDocument().addDocumentListener(this);
            fullLimitTF = new JTextField(6);
            reportOnlyCB = new JCheckBox(D390StringPool.get(880), false);
            JPanel limits = new JPanel(new GridLayout(2, 2, 5, 2));
            limits.add(new JLabel(D390StringPool.get(879)));
            limits.add(incLimitTF);
            limits.add(new JLabel(D390StringPool.get(881)));
            limits.add(fullLimitTF);
            limits.setBorder(new EmptyBorder(0, 20, 0, 0));
            kindPane = new JPanel(new BorderLayout());
            JPanel radios = new JPanel(new GridLayout(3, 1));
            radios.add(fullRB);
            radios.add(incrementalRB);
            radios.add(chgLimitRB);
            kindPane.add(radios, BorderLayout.NORTH);
            kindPane.add(CMDef.pinBorderPaneNW(limits), BorderLayout.CENTER);
            kindPane.add(reportOnlyCB, BorderLayout.SOUTH);
            kindPane.setBorder(new TitledBorder(D390StringPool.get(867)));
        }

        ButtonGroup shr = new ButtonGroup();
        referenceRB = radio(D390StringPool.get(855), 855, shr, true);
        changeRB = radio(D390StringPool.get(856), 856, shr, false);
        JPanel shrPane = new JPanel(new GridLayout(2, 1));
        shrPane.add(referenceRB);
        shrPane.add(changeRB);
        shrPane.setBorder(new TitledBorder(D390StringPool.get(852)));
        JPanel optionsPane = new JPanel(new GridLayout(1, 0, 5, 0));
        optionsPane.add(shrPane);
        checkpageCB = new JCheckBox(D390StringPool.get(858));
        JPanel other = new JPanel(new BorderLayout());
        other.add(checkpageCB, BorderLayout.NORTH);
        optionsPane.add(other);
        if (!concurrent && db2Version != Subsystem.DB2VERSION_5) {
            ButtonGroup par = new ButtonGroup();
            parallelNoneRB = radio(D390StringPool.get(860), 860, par, true);
            parallelDefaultRB = radio(D390StringPool.get(861), 861, par, false);
            parallelNumberRB = radio(D390StringPool.get(863), 863, par, false);
            // The spin button takes 1 to 99 objects and starts at 1; updateEnablement enables it
            // only while the number radio is selected.
            parallelSB = new SpinButton(1);
            parallelSB.setRange(1, 99);
            JPanel parPane = new JPanel(new GridLayout(4, 1));
            parPane.add(parallelNoneRB);
            parPane.add(parallelDefaultRB);
            parPane.add(parallelNumberRB);
            parPane.add(parallelSB);
            parPane.setBorder(new TitledBorder(D390StringPool.get(859)));
            optionsPane.add(parPane);
        }

        errorProcPane = new ErrorProcessingPanel(this);
        errorProcPane.setValues(0, 1);

        JPanel middle = new JPanel(new BorderLayout(0, 5));
        if (kindPane != null)
            middle.add(kindPane, BorderLayout.NORTH);
        middle.add(templatePane, BorderLayout.CENTER);
        middle.add(optionsPane, BorderLayout.SOUTH);

        JPanel clientPane = CMDef.addBorderPanes(top, null, middle, null, errorProcPane);
        clientPane.setBorder(new EmptyBorder(3, 3, 3, 3));
        setClient(CMDef.pinBorderPaneNW(clientPane));

        if ((usage & (ADD_UPROC_ELEMENT | CHG_UPROC_ELEMENT)) != 0) {
            setHelpPanelID(HelpId390.genId((short) 16));
            setDefaultButton(getButton("OK"));
        } else {
            setHelpPanelID(HelpId390.genId((short) 1));
            setDefaultButton(getButton("RunNow"));
        }
        addButtonsActionListener(this);
        // Sets the initial enabled state, so with the first copy template empty every action
        // button starts disabled.
        updateEnablement();
        pack();
    }

    /**
     * Shared radio factory: every radio reports to actionPerformed, whose JRadioButton branch
     * reruns updateEnablement.
     */
    private JRadioButton radio(String text, int key, ButtonGroup group, boolean selected) {
        JRadioButton rb = new JRadioButton(text);
        CMDef.setRadioButton(rb, group, selected);
        rb.setMnemonic(D390StringPool.getMnemonic(key));
        rb.addActionListener(this);
        return rb;
    }

    /** The first copy template is required; a change limit needs its incremental value. */
    protected boolean missingInfo() {
        // A template of only blanks counts as missing: "  " trims to length 0, so OK, Run Now,
        // Save and Statement are disabled.
        if (templatePane.getTemplate(AddChgCopyObjDlg.copyddn1Text).trim().length() == 0)
            return true;
        // chgLimitRB is null for concurrent copy, so there only the template is checked.
        return chgLimitRB != null && chgLimitRB.isSelected() && incLimitTF.getText().trim().length() == 0;
    }

    protected void updateEnablement() {
        if (chgLimitRB != null) {
            boolean limit = chgLimitRB.isSelected();
            incLimitTF.setEnabled(limit);
            fullLimitTF.setEnabled(limit);
            reportOnlyCB.setEnabled(limit);
        }
        if (parallelSB != null)
            parallelSB.setEnabled(parallelNumberRB.isSelected());
        boolean ok = !missingInfo();
        // The dialog lacks some of these buttons depending on how it was opened, so each is
        // null-checked.
        String[] names = { "OK", "RunNow", "Save", "Statement" };
        for (int i = 0; i < names.length; i++)
            if (getButton(names[i]) != null)
                getButton(names[i]).setEnabled(ok);
    }

    /** The COPY options with the list as the one object (all serializable). */
    protected Hashtable getCopyParams() {
        TbspCopyParms parms = new TbspCopyParms(db2Version);
        parms.setItem(TbspCopyParms.HT_COPY_TYPE,
                      new Integer(concurrent ? TbspCopyParms.CONCURRENT_COPY : TbspCopyParms.COPY));
        parms.setShrLevel(referenceRB.isSelected() ? TbspCopyParms.SHRLEVEL_REF : TbspCopyParms.SHRLEVEL_CHG);
        if (checkpageCB.isSelected())
            parms.setItem(TbspCopyParms.HT_CHECKPAGE, Boolean.TRUE);
        // Parallel options are set only when the pane exists; neither default nor number selected
        // maps to PARALLEL_NONE.
        if (parallelNoneRB != null) {
            if (parallelDefaultRB.isSelected())
                parms.setParallel(TbspCopyParms.PARALLEL_DEFAULT);
            else if (parallelNumberRB.isSelected()) {
                parms.setParallel(TbspCopyParms.PARALLEL_USER_SPECIFY);
                parms.setParallelObjs(parallelSB.getStringValue().trim());
            } else
                parms.setParallel(TbspCopyParms.PARALLEL_NONE);
        }

        // The one object entry: the list name trimmed, and only the templates the user filled in,
        // since putTemplate skips empty ones.
        Hashtable obj = new Hashtable();
        obj.put("OBJTYPE", "LIST");
        obj.put("LISTNAME", ulist.getName().trim());
        obj.put("output type", new Integer(1));
        putTemplate(obj, "copytpl1", AddChgCopyObjDlg.copyddn1Text);
        putTemplate(obj, "copytpl2", AddChgCopyObjDlg.copyddn2Text);
        putTemplate(obj, "recoverytpl1", AddChgCopyObjDlg.recoveryddn1Text);
        putTemplate(obj, "recoverytpl2", AddChgCopyObjDlg.recoveryddn2Text);
        if (!concurrent) {
            if (fullRB.isSelected())
                obj.put("FULLCOPY", "YES");
            else if (incrementalRB.isSelected())
                obj.put("FULLCOPY", "NO");
            else {
                // For example, with the change limit chosen, incremental 5 and the full limit
                // empty, the entry gets CHGLIMITINC "5" and REPORTONLY false but neither FULLCOPY
                // nor CHGLIMITFULL.
                obj.put("CHGLIMITINC", incLimitTF.getText().trim());
                if (fullLimitTF.getText().trim().length() > 0)
                    obj.put("CHGLIMITFULL", fullLimitTF.getText().trim());
                obj.put("REPORTONLY", Boolean.valueOf(reportOnlyCB.isSelected()));
            }
        }
        Vector list = new Vector();
        list.addElement(obj);
        parms.setObjectList(list);
        // actionPerformed serializes this table, and initializeDialog reads the same keys back.
        return parms.getHashtable();
    }

    private void putTemplate(Hashtable obj, String key, String ddname) {
        String tpl = templatePane.getTemplate(ddname).trim();
        if (tpl.length() > 0)
            obj.put(key, tpl);
    }

    /** Sets the controls from the options a procedure element was saved with. */
    protected void initializeDialog(Hashtable initVals) {
        // Reverse of getCopyParams; absent keys leave the defaults of buildDialog, so reference,
        // full copy and no parallelism stay selected.
        Object shr = initVals.get("SHRLEVEL");
        if (shr instanceof Integer && ((Integer) shr).intValue() == TbspCopyParms.SHRLEVEL_CHG)
            changeRB.setSelected(true);
        checkpageCB.setSelected(Boolean.TRUE.equals(initVals.get(TbspCopyParms.HT_CHECKPAGE)));
        Object par = initVals.get(TbspCopyParms.HT_PARALLEL);
        // Parallel values are ignored when the pane was not built.
        if (parallelNoneRB != null && par instanceof Integer) {
            int p = ((Integer) par).intValue();
            if (p == TbspCopyParms.PARALLEL_DEFAULT)
                parallelDefaultRB.setSelected(true);
            else if (p == TbspCopyParms.PARALLEL_USER_SPECIFY) {
                parallelNumberRB.setSelected(true);
                parallelSB.setValue((String) initVals.get(TbspCopyParms.HT_PARALLEL_OBJS));
            }
        }
        // Only the first object entry is read, matching the single LIST entry getCopyParams
        // writes.
        Vector list = (Vector) initVals.get(TbspCopyParms.HT_OBJECT_LIST);
        if (list != null && !list.isEmpty()) {
            Hashtable obj = (Hashtable) list.elementAt(0);
            setTemplate(obj, "copytpl1", AddChgCopyObjDlg.copyddn1Text);
            setTemplate(obj, "copytpl2", AddChgCopyObjDlg.copyddn2Text);
            setTemplate(obj, "recoverytpl1", AddChgCopyObjDlg.recoveryddn1Text);
            setTemplate(obj, "recoverytpl2", AddChgCopyObjDlg.recoveryddn2Text);
            if (fullRB != null) {
                // FULLCOPY NO selects incremental, a CHGLIMITINC entry selects the change limit,
                // and otherwise full copy stays selected.
                if ("NO".equals(obj.get("FULLCOPY")))
                    incrementalRB.setSelected(true);
                else if (obj.containsKey("CHGLIMITINC")) {
                    chgLimitRB.setSelected(true);
                    incLimitTF.setText((String) obj.get("CHGLIMITINC"));
                    if (obj.containsKey("CHGLIMITFULL"))
                        fullLimitTF.setText((String) obj.get("CHGLIMITFULL"));
                    reportOnlyCB.setSelected(Boolean.TRUE.equals(obj.get("REPORTONLY")));
                }
            }
        }
        // setSelected on a radio fires no action event, so the enablement of the limit fields and
        // buttons is recomputed here.
        updateEnablement();
    }

    private void setTemplate(Hashtable obj, String key, String ddname) {
        // An absent key leaves the field as built.
        if (obj.get(key) != null)
            templatePane.getTemplateTF(ddname).setText((String) obj.get(key));
    }

    /** The procedure element of the COPY LIST statement. */
    protected UtilityProcElement makeElement(UtilityProcedure uProc, Hashtable parms) {
        // The control statement is generated from parms by Tablespace.getCopyListStmt with this
        // dialog as its Retryable; the option statement is the error processing panel's text.
        UtilityProcElement element = new UtilityProcElement(uProc);
        element.setUtName("COPY");
        element.setListName(ulist.getName());
        element.setOptionStmt(new StringBuffer(errorProcPane.getText()));
        element.setControlStmt(new StringBuffer(Tablespace.getCopyListStmt(parms, (Retryable) thisDialog)));
        return element;
    }

    public void actionPerformed(ActionEvent e) {
        CommonTrace trace = new NavTrace(this, "actionPerformed");
        String ac = e.getActionCommand();
        // OK, Save and Statement share the element; uProc is the procedure dialog's for OK, a
        // fresh one for Statement, and stays null for Save.
        if (ac.equals("OK") || ac.equals("Save") || ac.equals("Statement")) {
            Hashtable parms = getCopyParams();
            UtilityProcedure uProc = null;
            if (ac.equals("OK"))
                uProc = uprocCreateDlg.getUtilProcedure();
            if (ac.equals("Statement"))
                uProc = new UtilityProcedure(subsystem, "");
            UtilityProcElement element = makeElement(uProc, parms);
            // OK and Save store the parameters serialized with the element; Statement only
            // displays, so it skips that.
            if (!ac.equals("Statement"))
                element.setSerializedData(CMObjectSerialization.serialize(parms));
            if (ac.equals("OK")) {
                // ADD_UPROC_ELEMENT came from a constructor given an Add dialog; otherwise the row
                // the dialog was opened on is replaced.
                if ((usage & ADD_UPROC_ELEMENT) != 0)
                    uprocCreateDlg.addRow(element);
                else
                    uprocCreateDlg.changeRow(element);
                close();
            } else if (ac.equals("Save")) {
                new UtilProcSaveToDialog(this, element, subsystem);
            } else {
                // Statement adds the element, with its template names, to the fresh procedure so
                // ShowStmtsDialog has something to show.
                element.setTemplateNames(TbspCopyParms.getTemplateNames(parms));
                uProc.addProcElement(element);
                new ShowStmtsDialog(this, uProc);
            }
        } else if (ac.equals("RunNow")) {
            // runHt keeps the parameters for ProcessOKRequest, which UtilityId calls back;
            // UtilityId gets this same table, and ProcessOKRequest looks in it for a "utilityid"
            // entry.
            runHt = getCopyParams();
            new UtilityId(thisDialog, subsystem, UtilityId.UTNAME_COPY, ulist, runHt).processUtilityId();
        } else if (e.getSource() instanceof JRadioButton) {
            updateEnablement();
        } else {
            // Any other command goes to the base dialog.
            super.actionPerformed(e);
        }
        trace.x();
    }

    /** Runs COPY LIST under the utility ID chosen. */
    public void ProcessOKRequest() {
        // Builds a one-element procedure from runHt, so the Run Now branch of actionPerformed must
        // have run first.
        final UtilityProcedure uProc = new UtilityProcedure(subsystem, "");
        UtilityProcElement element = makeElement(uProc, runHt);
        // The ID in runHt wins; without it the DSNUTILS default utility ID is used.
        if (runHt.containsKey("utilityid"))
            uProc.setUtilityId((String) runHt.get("utilityid"));
        else
            uProc.setUtilityId(DSNUTILSOptions.getDefaultUtilityId());
        uProc.addProcElement(element);
        DefaultCTListener listener = new DefaultCTListener(this, true, false, true);
        // The procedure runs off the event thread; on success any messages are still shown before
        // commandSuccessful, and an error goes to commandFailed.
        CommandThread t = new CommandThread(listener, this) {
            protected void command() {
                Context c = uProc.run((Retryable) thisDialog);
                if (!c.hasError()) {
                    if (c.hasAnyMessage())
                        ErrorHandler.handleAllMsgs(componentToDisable, c);
                    commandSuccessful(c);
                } else
                    commandFailed(c);
            }
        };
        t.setProgressMsg(D390StringPool.get(866), D390StringPool.get(865));
        t.start();
    }

    public void insertUpdate(DocumentEvent e) {
        updateEnablement();
    }

    public void removeUpdate(DocumentEvent e) {
        updateEnablement();
    }

    /**
     * Attribute changes leave the text as it was, so there is nothing to recheck.
     */
    public void changedUpdate(DocumentEvent e) {
    }

    public Subsystem getSubsystem() {
        return subsystem;
    }
}
