/*
 * Builds the Table page of the create-table dialog, which is also used when altering an existing
 * table, and reports its state back to the owning CreateTableDialog. The constructor copies the
 * subsystem, the database, the scope flag and, when altering, the target table from that dialog.
 * makeComponents then builds a four-column grid of labels and fields, an object ID row, two check
 * boxes and a comment field; in alter mode it prefills the fields and disables those that are
 * fixed. Edits to the table name or database name run isTablePanelTDOKValid, which passes a
 * validity flag to the dialog. The dialog reads the entered values through the getters, or through
 * the getAlteredXxx methods, which compare against originals captured during construction.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.AssistField;

import common.CMDef;
import common.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class is an implementation of the "Table" panel in the Create Table
 * dialog, also used when altering an existing table.
 */
public class TablePanelTD extends JPanel implements DocumentListener,
        ActionListener, D391StringPoolValues
{

    // Constants for label and other strings
    private static final String strTableOwner = D391StringPool.get(518);
    private static final String strTableName = D391StringPool.get(519);
    private static final String strDatabase = D391StringPool.get(520);
    private static final String strTableSpace = D391StringPool.get(521);
    private static final String strEditRoutine = D391StringPool.get(522);
    private static final String strValidateRoutine = D391StringPool.get(523);
    private static final String strAudit = D391StringPool.get(524);
    private static final String strEncodScheme = D391StringPool.get(525);
    private static final String strObjectID = D391StringPool.get(526);
    private static final String strDefault = D391StringPool.get(527);
    private static final String strSpecify = D391StringPool.get(528);
    private static final String strRestrictDrop = D391StringPool.get(529);
    private static final String strDataCapture = D391StringPool.get(530);
    private static final String strComment = D391StringPool.get(531);
    /**
     * First entry of the encoding combo box, which stays selected when an altered table has no
     * recognised encoding letter.
     */
    private static final String strSystem_default = D391StringPool.get(123);

    /**
     * Action commands of the two object ID radio buttons; actionPerformed matches on these to
     * enable or disable the object ID field.
     */
    private static final String actionStrDefault = "Default";
    private static final String actionStrSpecify = "Specify";

    private static final String strNULL = "NULL";
    /**
     * Encoding choices are added after the system default entry, so ASCII sits at index 1 and
     * EBCDIC at index 2.
     */
    protected static final String strASCII = "ASCII";
    protected static final String strEBCDIC = "EBCDIC";
    /**
     * Audit choices; their order in AuditJCB fixes the indexes 0, 1 and 2 that makeComponents maps
     * from the table's audit letter.
     */
    protected static final String strNone = "NONE";
    protected static final String strChanges = "CHANGES";
    protected static final String strAll = "ALL";

    // GUI components
    private JLabel lblTableOwner;
    private JLabel lblTableName;
    private JLabel lblDatabase;
    private JLabel lblTableSpace;
    private JLabel lblEditRoutine;
    private JLabel lblValidateRoutine;
    private JLabel lblAudit;
    private JLabel lblEncodScheme;
    private JLabel lblObjectID;
    private JLabel lblComment;

    /**
     * Table owner; in alter mode it is prefilled with the table's authid and disabled.
     */
    protected UserNameLTF TableOwnerLTF;
    protected DatabaseNameLTF DatabaseLTF;
    protected TbspNameLTF TableSpaceLTF;
    protected JTextField EditRNameJTF;
    protected JTextField ValidRNameJTF;
    protected JTextField TableCommentJTF;
    /**
     * Object ID field; it is enabled only while the Specify radio button is selected, and getOBID
     * reads it only then.
     */
    protected IntegerTextField ObjectID_JTF;
    /**
     * Table name; its trimmed text must be non-empty for the panel to count as valid.
     */
    protected AssistField TableNameJTF;
    protected JComboBox AuditJCB;
    protected JComboBox CcsidJCB;

    // The main dialog
    protected CreateTableDialog theMainDlg;

    // The subsystem
    protected Subsystem the_subsystem;

    // The database
    protected Database the_database;

    // Alter table target
    protected Table the_AlterTable;

    private ButtonGroup OBIDgroup;

    /**
     * Index 0 is the Default choice and starts selected; index 1 is Specify.
     */
    private JRadioButton[] OBID_RBs;

    protected JCheckBox ResDropJChkB;
    protected JCheckBox DataCapJChkB;

    /**
     * The four columns of the upper grid, in order: labels, fields, labels, fields.
     */
    private JPanel[] tmpTopPanelsArray;
    /**
     * The four sections of the page, in order: the grid, the object ID row, the check box row and
     * the comment row.
     */
    private JPanel[] tmpMainPanels;

    /**
     * True when the dialog is already scoped to a database; the database name field is then
     * neither shown nor checked.
     */
    protected boolean hasDatabase;
    protected boolean isDatabaseLTFShown;
    /**
     * True when creating a table, false when altering the_AlterTable.
     */
    protected boolean isItCreate;

    /**
     * Loop counters and the running maximum height, kept as fields and reused inside
     * makeComponents.
     */
    private int ii;
    private int jj;
    private int tmpInt;

    /**
     * Values captured when altering begins; the getAlteredXxx methods compare the current widgets
     * against these to decide what changed.
     */
    private String origValidProc;
    private String origAuditStr;
    private String origRemark;

    private boolean origDataCapture;
    private boolean origRestrictDrop;

    /**
     * Constructor
     * 
     * @param theMain
     *            The main dialog
     * @param isCreate
     *            Whether in create mode or not
     */
    TablePanelTD(CreateTableDialog theMain, boolean isCreate)
    {

        // Every field set here is read by makeComponents, so all of them must be assigned before
        // it runs at the end.
        isItCreate = isCreate;

        setLayout(new BorderLayout());

        theMainDlg = theMain;

        // Obtain the subsystem from the main dlg
        the_subsystem = theMainDlg.the_subsystem;

        // Obtain the database from the main dlg
        the_database = theMainDlg.the_database;

        // Determine if in database scope
        hasDatabase = theMainDlg.hasDatabase;

        // If not created, here is the target to be altered
        if (!isItCreate)
        {
            // Read only in alter mode; the field stays null when creating.
            the_AlterTable = theMainDlg.the_table;
        }

        // Determine whether or not to show the database name field
        isDatabaseLTFShown = !hasDatabase;

        // Build GUI components
        makeComponents();

    }

    // Each getAlteredXxx method adds the new value to the vector and
    // returns true if it differs from the original value.
    public boolean getAlteredValidProc(Vector vec)
    {
        String tmpStr;
        boolean wasChanged;
        // Trimmed text is compared with origValidProc; for example, an original of "" and a new
        // "VPROC" appends "VPROC" and returns true, while equal text appends nothing and returns
        // false.
        tmpStr = ValidRNameJTF.getText().trim();
        wasChanged = (!origValidProc.equals(tmpStr));
        if (wasChanged)
        {
            vec.addElement(new String(tmpStr));
        }
        return wasChanged;

    }

    public boolean getAlteredAudit(Vector vec)
    {
        String tmpStr;
        boolean wasChanged;
        // The combo holds only NONE, CHANGES or ALL, so any value appended is one of those words;
        // for example, NONE changed to ALL appends "ALL".
        tmpStr = ((String) AuditJCB.getSelectedItem()).trim();
        wasChanged = (!origAuditStr.equals(tmpStr));
        if (wasChanged)
        {
            vec.addElement(new String(tmpStr));
        }
        return wasChanged;

    }

    public boolean getAlteredRestrictDrop(Vector vec)
    {
        boolean tmpBool;
        boolean wasChanged;
        // For the two check box values the vector receives a Boolean rather than a String.
        tmpBool = ResDropJChkB.isSelected();
        wasChanged = (tmpBool != origRestrictDrop);
        if (wasChanged)
        {
            vec.addElement(new Boolean(tmpBool));
        }
        return wasChanged;

    }

    public boolean getAlteredDataCapture(Vector vec)
    {
        boolean tmpBool;
        boolean wasChanged;
        tmpBool = DataCapJChkB.isSelected();
        wasChanged = (tmpBool != origDataCapture);
        if (wasChanged)
        {
            vec.addElement(new Boolean(tmpBool));
        }
        return wasChanged;

    }

    public boolean getAlteredRemark(Vector vec)
    {
        String tmpStr;
        boolean wasChanged;
        // Same comparison for the comment; the original remark was trimmed when captured, so added
        // surrounding spaces alone do not count as a change.
        tmpStr = TableCommentJTF.getText().trim();
        wasChanged = (!origRemark.equals(tmpStr));
        if (wasChanged)
        {
            vec.addElement(new String(tmpStr));
        }
        return wasChanged;

    }

    private void makeComponents()
    {
        lblTableOwner = new JLabel(strTableOwner);
        lblTableName = new JLabel(strTableName);
        // The database label and field are created only when the page is not scoped to a database;
        // otherwise they stay null.
        if (isDatabaseLTFShown)
        {
            lblDatabase = new JLabel(strDatabase);
        }
        lblTableSpace = new JLabel(strTableSpace);
        lblEditRoutine = new JLabel(strEditRoutine);
        lblValidateRoutine = new JLabel(strValidateRoutine);
        lblAudit = new JLabel(strAudit);
        lblEncodScheme = new JLabel(strEncodScheme);
        lblObjectID = new JLabel(strObjectID);
        lblComment = new JLabel(strComment);

        AppearanceManager.setFont(lblTableOwner);
        AppearanceManager.setFont(lblTableName);
        if (isDatabaseLTFShown)
        {
            AppearanceManager.setFont(lblDatabase);
        }
        AppearanceManager.setFont(lblTableSpace);
        AppearanceManager.setFont(lblEditRoutine);
        AppearanceManager.setFont(lblValidateRoutine);
        AppearanceManager.setFont(lblAudit);
        AppearanceManager.setFont(lblEncodScheme);
        AppearanceManager.setFont(lblObjectID);
        AppearanceManager.setFont(lblComment);

        // Labels of fields that cannot change when altering are greyed to match their disabled
        // fields; the validate routine, audit and comment labels stay enabled because those values
        // can still be altered.
        if (!isItCreate)
        {
            lblTableOwner.setEnabled(false);
            lblTableName.setEnabled(false);
            lblTableSpace.setEnabled(false);
            lblEditRoutine.setEnabled(false);
            lblEncodScheme.setEnabled(false);
            lblObjectID.setEnabled(false);
        }

        TableOwnerLTF = new UserNameLTF(the_subsystem, theMainDlg);

        // The name field uses an AssistField rather than a plain text field.
        TableNameJTF = new AssistField(isItCreate);
        TableNameJTF.setClearDisabled(false);

        if (!isItCreate)
        {
            TableOwnerLTF.setText(the_AlterTable.getAuthid().trim());
            TableOwnerLTF.setEnabled(false);

            TableNameJTF.setText(the_AlterTable.getName().trim());
            // User cannot modify the name of a table
            TableNameJTF.setEnabled(false);
        }

        if (isDatabaseLTFShown)
        {

            // The database field is required when the database name field is
            // shown.
            DatabaseLTF = new DatabaseNameLTF(the_subsystem, theMainDlg);
            DatabaseLTF.setRequired(true);
            // Typing in the database name revalidates the panel, because a blank name makes it
            // invalid.
            DatabaseLTF.getDocument().addDocumentListener(this);
        }

        TableSpaceLTF = new TbspNameLTF(the_subsystem, theMainDlg);

        if (isItCreate)
        {
            // Limit the table space lookup to the given database
            if (!isDatabaseLTFShown)
            {
                TableSpaceLTF.setScope(the_database);
            }
        }
        else
        {
            // The table space name is shown as stored, without trimming, and cannot be edited.
            TableSpaceLTF.setText(the_AlterTable.tsname);
            TableSpaceLTF.setEnabled(false);
        }

        EditRNameJTF = new JTextField();

        ValidRNameJTF = new JTextField();

        AuditJCB = new JComboBox();
        AppearanceManager.setFont(AuditJCB);

        CcsidJCB = new JComboBox();
        AppearanceManager.setFont(CcsidJCB);

        AuditJCB.addItem(strNone);
        AuditJCB.addItem(strChanges);
        AuditJCB.addItem(strAll);

        CcsidJCB.addItem(strSystem_default);
        CcsidJCB.addItem(strASCII);
        CcsidJCB.addItem(strEBCDIC);

        if (!isItCreate)
        {

            EditRNameJTF.setText(the_AlterTable.editProc);
            EditRNameJTF.setEnabled(false);

            // It could be null
            if (the_AlterTable.validProc != null)
            {
                origValidProc = the_AlterTable.validProc.trim();
            }
            else
            {
                origValidProc = new String("");
            }
            ValidRNameJTF.setText(origValidProc);

            // Only the first letter of the stored audit value selects the entry; for example,
            // "changes" becomes "C" and selects index 1 (CHANGES), "A" selects index 2 (ALL), and
            // an empty or other value keeps index 0 (NONE).
            String tmpAudit = the_AlterTable.auditing.trim();
            int index = 0;
            if (tmpAudit.length() > 0)
            {
                String tmpStr = tmpAudit.toUpperCase().substring(0, 1);
                if (tmpStr.equals("C"))
                {
                    index = 1;
                }
                else if (tmpStr.equals("A"))
                {
                    index = 2;
                }
            }
            AuditJCB.setSelectedIndex(index);
            // The original is taken from the combo entry rather than the raw column, so
            // getAlteredAudit compares one combo word against another.
            origAuditStr = new String((String) AuditJCB.getSelectedItem());
            origAuditStr = origAuditStr.trim();

            // Same first-letter rule for encoding: "A" selects ASCII at index 1, "E" selects
            // EBCDIC at index 2, and anything else leaves the system default at index 0.
            String tmpCCSID = the_AlterTable.encodeScheme.trim();
            index = 0;
            if (tmpCCSID.length() > 0)
            {
                String tmpStr = tmpCCSID.toUpperCase().substring(0, 1);
                if (tmpStr.equals("A"))
                {
                    index = 1;
                }
                else if (tmpStr.equals("E"))
                {
                    index = 2;
                }
            }
            CcsidJCB.setSelectedIndex(index);
            // The encoding scheme cannot be altered, so the combo is disabled after its value is
            // set.
            CcsidJCB.setEnabled(false);
        }

        // Revalidate the panel whenever the table name changes
        if (isItCreate)
        {
            TableNameJTF.getDocument().addDocumentListener(this);
        }

        tmpTopPanelsArray = new JPanel[4];

        // Each column has four rows with a 10 pixel vertical gap, so labels and fields line up row
        // by row across the columns.
        for (ii = 0; ii < tmpTopPanelsArray.length; ii++)
        {
            tmpTopPanelsArray[ii] = new JPanel();
            tmpTopPanelsArray[ii].setLayout(new GridLayout(4, 1, 0, 10));
        }

        tmpTopPanelsArray[0].setBorder(new EmptyBorder(0, 10, 0, 0));
        tmpTopPanelsArray[1].setBorder(new EmptyBorder(0, 10, 0, 20));
        tmpTopPanelsArray[2].setBorder(new EmptyBorder(0, 10, 0, 0));
        tmpTopPanelsArray[3].setBorder(new EmptyBorder(0, 10, 0, 30));

        tmpTopPanelsArray[0].add(lblTableOwner);
        // The second row holds the database when it is shown, otherwise the table space, which
        // then has no right-hand partner.
        if (isDatabaseLTFShown)
        {
            tmpTopPanelsArray[0].add(lblDatabase);
        }
        else
        {
            tmpTopPanelsArray[0].add(lblTableSpace);
        }
        tmpTopPanelsArray[0].add(lblEditRoutine);
        tmpTopPanelsArray[0].add(lblAudit);

        tmpTopPanelsArray[2].add(lblTableName);
        if (isDatabaseLTFShown)
        {
            tmpTopPanelsArray[2].add(lblTableSpace);
        }
        else
        {
            // A blank label fills the second row of the right-hand columns so that the later rows
            // stay aligned.
            JLabel nullLbl = new JLabel("");
            tmpTopPanelsArray[2].add(nullLbl);
        }
        tmpTopPanelsArray[2].add(lblValidateRoutine);
        tmpTopPanelsArray[2].add(lblEncodScheme);

        tmpTopPanelsArray[1].add(TableOwnerLTF);
        if (isDatabaseLTFShown)
        {
            tmpTopPanelsArray[1].add(DatabaseLTF);
        }
        else
        {
            tmpTopPanelsArray[1].add(TableSpaceLTF);
        }
        tmpTopPanelsArray[1].add(EditRNameJTF);
        tmpTopPanelsArray[1].add(AuditJCB);

        tmpTopPanelsArray[3].add(TableNameJTF);
        if (isDatabaseLTFShown)
        {
            tmpTopPanelsArray[3].add(TableSpaceLTF);
        }
        else
        {
            JLabel nullLbl = new JLabel("");
            tmpTopPanelsArray[3].add(nullLbl);
        }
        tmpTopPanelsArray[3].add(ValidRNameJTF);
        tmpTopPanelsArray[3].add(CcsidJCB);

        // Give all top column panels the height of the tallest one
        for (tmpInt = 0, ii = 0; ii < tmpTopPanelsArray.length; ii++)
        {
            Dimension dimTemp = tmpTopPanelsArray[ii].getPreferredSize();
            if (dimTemp.height > tmpInt)
            {
                tmpInt = dimTemp.height;
            }
        }
        for (ii = 0; ii < tmpTopPanelsArray.length; ii++)
        {
            tmpTopPanelsArray[ii].setPreferredSize(new Dimension(
                    tmpTopPanelsArray[ii].getPreferredSize().width, tmpInt));
        }

        tmpMainPanels = new JPanel[4];

        tmpMainPanels[0] = new JPanel();
        tmpMainPanels[0].setLayout(new BorderLayout());
        CMDef.pinBorderPaneArray(tmpMainPanels[0], tmpTopPanelsArray,
                BorderLayout.WEST);
        tmpMainPanels[0].setBorder(new EmptyBorder(18, 0, 8, 0));

        OBIDgroup = new ButtonGroup();
        OBID_RBs = new JRadioButton[2];
        OBID_RBs[0] = new JRadioButton(strDefault, true);
        OBID_RBs[1] = new JRadioButton(strSpecify, false);

        OBID_RBs[0].setMnemonic(D391StringPool.getMnemonic(527));
        OBID_RBs[1].setMnemonic(D391StringPool.getMnemonic(528));

        OBIDgroup.add(OBID_RBs[0]);
        OBIDgroup.add(OBID_RBs[1]);
        OBID_RBs[0].setActionCommand(actionStrDefault);
        OBID_RBs[1].setActionCommand(actionStrSpecify);
        OBID_RBs[0].addActionListener(this);
        OBID_RBs[1].addActionListener(this);

        // Object ID input takes integers no lower than 0.
        ObjectID_JTF = new IntegerTextField(false, "", 8);
        ObjectID_JTF.setLowerRange(0);

        // When altering, a stored obid of 1 or more switches the choice to Specify and shows the
        // number; otherwise Default stays selected. Both buttons are then locked.
        if (!isItCreate)
        {
            int tmpInt;
            tmpInt = the_AlterTable.obid;
            if (tmpInt >= 1)
            {
                OBID_RBs[1].setSelected(true);
                ObjectID_JTF.setText(String.valueOf(tmpInt));
            }
            OBID_RBs[0].setEnabled(false);
            OBID_RBs[1].setEnabled(false);
        }

        // Disabled in both modes: when creating, only choosing Specify enables it, and when
        // altering the radio buttons are disabled, so it stays off.
        ObjectID_JTF.setEnabled(false);

        tmpMainPanels[1] = new JPanel();
        tmpMainPanels[1].setLayout(new BorderLayout());
        tmpMainPanels[1].setBorder(new EmptyBorder(3, 10, 3, 5));

        lblObjectID.setBorder(new EmptyBorder(0, 0, 0, 5));
        JComponent arrayThree[] =
        { lblObjectID, OBID_RBs[0], OBID_RBs[1], ObjectID_JTF };
        CMDef.pinBorderPaneArray(tmpMainPanels[1], arrayThree,
                BorderLayout.WEST);

        ResDropJChkB = new JCheckBox(strRestrictDrop, false);
        ResDropJChkB.setMnemonic(D391StringPool.getMnemonic(529));
        ResDropJChkB.setBorder(new EmptyBorder(0, 0, 0, 10));

        DataCapJChkB = new JCheckBox(strDataCapture, false);
        DataCapJChkB.setMnemonic(D391StringPool.getMnemonic(530));

        if (!isItCreate)
        {
            String tmpRestr;
            // Restrict drop is read from clusterType: a first letter of "Y" in either case checks
            // the box, and any other or empty value leaves it clear.
            tmpRestr = the_AlterTable.clusterType.trim();
            if (tmpRestr.length() > 0)
            {
                String tmpSG = tmpRestr.toUpperCase().substring(0, 1);
                ResDropJChkB.setSelected(tmpSG.equals("Y"));
            }
            else
            {
                ResDropJChkB.setSelected(false);
            }
            origRestrictDrop = ResDropJChkB.isSelected();

            // Data capture uses the same "Y" first-letter rule.
            tmpRestr = the_AlterTable.dataCapture.trim();
            if (tmpRestr.length() > 0)
            {
                String tmpSG = tmpRestr.toUpperCase().substring(0, 1);
                DataCapJChkB.setSelected(tmpSG.equals("Y"));
            }
            else
            {
                DataCapJChkB.setSelected(false);
            }
            origDataCapture = DataCapJChkB.isSelected();
        }

        tmpMainPanels[2] = new JPanel();
        tmpMainPanels[2].setLayout(new FlowLayout(FlowLayout.LEFT, 10, 3));
        tmpMainPanels[2].add(ResDropJChkB);
        tmpMainPanels[2].add(DataCapJChkB);

        tmpMainPanels[3] = new JPanel();
        tmpMainPanels[3].setLayout(new BorderLayout());
        tmpMainPanels[3].setBorder(new EmptyBorder(3, 10, 3, 5));

        JPanel commPanel = new JPanel();
        commPanel.setLayout(new BorderLayout());
        commPanel.setBorder(new EmptyBorder(0, 10, 0, 20));

        TableCommentJTF = new JTextField();
        // The comment field is made as wide as forty W characters in the panel font; for example,
        // with an 8 pixel W, 10 of them measure 80 and times 4 give 320 pixels.
        jj = (int) (getFontMetrics(getFont()).stringWidth("WWWWWWWWWW") * 4.0);
        int iii = TableCommentJTF.getPreferredSize().height;
        TableCommentJTF.setPreferredSize(new Dimension(jj, iii));
        commPanel.add(BorderLayout.CENTER, TableCommentJTF);

        tmpMainPanels[3].add(BorderLayout.WEST, lblComment);
        tmpMainPanels[3].add(BorderLayout.CENTER, commPanel);

        if (!isItCreate)
        {
            // The trimmed remark is both shown and stored as origRemark, so getAlteredRemark
            // reports no change until the user edits the text.
            TableCommentJTF.setText(the_AlterTable.remarks.trim());
            origRemark = new String(the_AlterTable.remarks.trim());
        }

        // Tab order follows the visual layout from owner and name through table space, routines,
        // combos, object ID and check boxes to the comment, with the database field inserted only
        // when it exists.
        TableOwnerLTF.setNextFocusableComponent(TableNameJTF);
        TableNameJTF.setNextFocusableComponent((isDatabaseLTFShown) ? DatabaseLTF
                : TableSpaceLTF);
        if (isDatabaseLTFShown)
        {
            DatabaseLTF.setNextFocusableComponent(TableSpaceLTF);
        }
        TableSpaceLTF.setNextFocusableComponent(EditRNameJTF);
        EditRNameJTF.setNextFocusableComponent(ValidRNameJTF);
        ValidRNameJTF.setNextFocusableComponent(AuditJCB);
        AuditJCB.setNextFocusableComponent(CcsidJCB);
        CcsidJCB.setNextFocusableComponent(OBID_RBs[0]);
        OBID_RBs[0].setNextFocusableComponent(OBID_RBs[1]);
        OBID_RBs[1].setNextFocusableComponent(ObjectID_JTF);
        ObjectID_JTF.setNextFocusableComponent(ResDropJChkB);
        ResDropJChkB.setNextFocusableComponent(DataCapJChkB);
        DataCapJChkB.setNextFocusableComponent(TableCommentJTF);

        // All four sections are placed on the page in order.
        CMDef.pinBorderPaneArray(this, tmpMainPanels, BorderLayout.NORTH);

    }

    private void enableOBID_JTF(boolean isTrue)
    {
        // Returns early when the field is already in the requested state.
        if (isTrue == ObjectID_JTF.isEnabled())
        {
            return;
        }
        ObjectID_JTF.setEnabled(isTrue);
    }

    public void actionPerformed(ActionEvent ae)
    {
        // Only the two object ID action commands are handled; any other command is ignored.
        String acstr = ae.getActionCommand();
        if (acstr.equals(actionStrDefault))
        {
            enableOBID_JTF(false);
            return;
        }

        if (acstr.equals(actionStrSpecify))
        {
            enableOBID_JTF(true);
            return;
        }
    }

    protected void isTablePanelTDOKValid()
    {
        // The page is valid when the trimmed table name is non-empty and either a database scope
        // exists or the database name is non-blank; because of the short-circuit, DatabaseLTF is
        // read only when it was created.
        boolean isOKDBName = hasDatabase
                || (DatabaseLTF.getText().trim().length() > 0);

        if ((TableNameJTF.getText().trim().length() > 0) && isOKDBName)
        {
            theMainDlg.setFlagTablePanelTDOKValid(true);
        }
        else
        {
            theMainDlg.setFlagTablePanelTDOKValid(false);
        }

        // After storing this page's flag, asks the dialog to recompute its overall OK state.
        theMainDlg.isOKValid();

    }

    public void changedUpdate(DocumentEvent de)
    {
        // Every kind of document change, including inserts and removals below, rechecks validity.
        isTablePanelTDOKValid();
    }

    public void insertUpdate(DocumentEvent de)
    {
        isTablePanelTDOKValid();
    }

    public void removeUpdate(DocumentEvent de)
    {
        isTablePanelTDOKValid();
    }

    // *****************************
    // The following defines all *
    // the getter routines. *
    // *****************************

    public String getCreatorName()
    {
        // Each text getter returns a trimmed copy of the field's current text.
        return new String(TableOwnerLTF.getText().trim());
    }

    public String getTableName()
    {
        return new String(TableNameJTF.getText().trim());
    }

    public String getTableSpaceName()
    {
        return new String(TableSpaceLTF.getText().trim());
    }

    public String getDatabaseName()
    {
        // DatabaseLTF exists only when the page is not scoped to a database, so this getter is
        // meant for that case.
        return new String(DatabaseLTF.getText().trim());
    }

    public String getEditProc()
    {
        return new String(EditRNameJTF.getText().trim());
    }

    public String getValidProc()
    {
        return new String(ValidRNameJTF.getText().trim());
    }

    public String getAudit()
    {
        // Returns the selected combo word, one of NONE, CHANGES or ALL.
        String tempStr = (String) AuditJCB.getSelectedItem();
        return new String(tempStr).trim();
    }

    public String getEncodScheme()
    {
        // Returns the system default label, ASCII or EBCDIC.
        String tempStr = (String) CcsidJCB.getSelectedItem();
        return new String(tempStr).trim();
    }

    public int getOBID()
    {
        // Returns -1 when the field is disabled or empty; for example, with Specify chosen and
        // text "42" the result is 42, but switching back to Default makes it -1 again.
        int result = -1;
        String subResult = ObjectID_JTF.isEnabled() ? ObjectID_JTF.getText()
                .trim() : "";
        if (subResult.length() > 0)
        {
            result = Integer.parseInt(subResult);
        }
        return result;
    }

    public boolean getRestrictDrop()
    {
        return ResDropJChkB.isSelected();
    }

    public boolean getDataCapture()
    {
        return DataCapJChkB.isSelected();
    }

    public String getComment()
    {
        return new String(TableCommentJTF.getText().trim());
    }

}
