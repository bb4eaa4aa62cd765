/*
 * Builds the Swing form that edits a utility template's base options inside a
 * UtilTemplateCreateDialog: name, comment, data set name, unit, buffer count, three disposition
 * combos, and the class and DCB fields. initializePanel copies a UtilityTemplate into the widgets,
 * and the getters read them back, turning combo indexes into keywords through parallel arrays.
 * Edits to the name or data set name, and changes to any disposition combo, call back into the
 * parent dialog so OK is enabled only while missingInfo finds nothing lacking. Picking the status
 * whose keyword is OLD disables the unit, buffer, class and DCB fields and the dialog's media tab.
 * The parent dialog must be stored before makeOptions builds the widgets.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.AssistCombo;
import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/////////////////////////////////////////////////////////////////////////
//
//  Objects of this class work in conjunction with an Object of
//  type UtilTemplateCreateDialog.
//
//  The top half of the panel holds the base template options.
//
/////////////////////////////////////////////////////////////////////////

public class UtilTemplatePanel extends JPanel implements D391StringPoolValues,
        D390StringPoolValues, ActionListener, DocumentListener {

    /**
     * Display strings for the status combo; entry i pairs with statusDispKeywordArray[i], so both
     * arrays must keep the same length and order. Entry 0 is the blank choice, which
     * abnormDispArray also uses.
     */
    private static String[] statusDispArray = { D391StringPool.get(1037),
            D391StringPool.get(1038), D391StringPool.get(1039),
            D391StringPool.get(1040), D391StringPool.get(1041) };

    /**
     * Display strings for both the normal and the abnormal termination combos; entry i pairs with
     * abnormDispKeywordArray[i].
     */
    private static String[] abnormDispArray = { D391StringPool.get(1037),
            D391StringPool.get(1042), D391StringPool.get(1043),
            D391StringPool.get(1044), D391StringPool.get(1045), };

    /**
     * Keywords returned by getDispStatus and matched by initializePanel; the empty keyword at
     * index 0 means no status was chosen, and index 3, for example, yields "SHR".
     */
    private static String[] statusDispKeywordArray = { "", "NEW", "OLD", "SHR",
            "MOD" };

    /**
     * Keywords for both termination combos; index 0 is the empty, unset choice and index 3, for
     * example, yields "CATLG".
     */
    private static String[] abnormDispKeywordArray = { "", "DELETE", "KEEP",
            "CATLG", "UNCATLG" };

    private javax.swing.JPanel jp;

    /**
     * Named values passed to setEnabled so the calls read as enabled or not_enabled.
     */
    private final boolean not_enabled = false;

    private final boolean enabled = true;

    /**
     * Column widths passed to the text field constructors: 42 for the comment and DCB fields,
     * TEXT_SHORT_WIDTH for the short ones.
     */
    private final int TEXT_LONG_WIDTH = 42;

    public static int TEXT_SHORT_WIDTH = 9;

    private final int TEXT_NAME_WIDTH = 18;

    private final int TEXT_DCB_WIDTH = 25;

    private final int TEXT_NUMBUFF = 4;

    private int NAME_CONTEXT;

    private final int DSN_CONTEXT = 1;

    private JLabel unitLB;

    private JLabel buffLB;

    private JLabel tmplnameLB;

    private JLabel dataclassLB;

    private JLabel mgtclassLB;

    private JLabel storclassLB;

    private JLabel dcbLB;

    private AssistField tmplnameTF;

    /**
     * Data set name field; it and tmplnameTF are the two text fields whose emptiness keeps OK
     * disabled.
     */
    private DataSetNameLTF dsnTF;

    private JTextField commentTF;

    private JTextField unitTF;

    /**
     * Buffer count field limited to 0..99 in makeOptions and read back through getBufno.
     */
    private IntegerTextField buffTF;

    private JTextField dataclassTF;

    private JTextField mgtclassTF;

    private JTextField storclassTF;

    private JTextField dcbTF;

    /**
     * Disposition combos; the getters translate their selected index, not the text shown, into
     * keywords.
     */
    private AssistCombo statusCMB;

    private AssistCombo normCMB;

    private AssistCombo abnormCMB;

    /**
     * Owning dialog, called back to enable OK and to enable or disable its media tab.
     */
    private UtilTemplateCreateDialog parentDialog;


//
//
//
UtilTemplatePanel(UtilTemplateCreateDialog parentDialog) {

    NavTrace nt1 = new NavTrace(this, "UtilTemplatePanel()");

    // Stored before makeOptions runs, because makeOptions passes it to the DataSetNameLTF and the
    // listeners registered there call back into it.
    this.parentDialog = parentDialog;

    setLayout(new BorderLayout());
    // The options go in NORTH so the form keeps its preferred height instead of stretching with
    // the panel.
    add(makeOptions(), BorderLayout.NORTH);

    nt1.x();

}/////////////////////////////////////////////////////////////////////////


//
//
//
private javax.swing.JPanel makeOptions() {

    NavTrace nt1 = new NavTrace(this, "makeOptions()");

    /////////////////////////////////////////////////////////////////////////
    // Build the panel into which all options are placed.
    /////////////////////////////////////////////////////////////////////////

    javax.swing.JPanel optionsPanel = new javax.swing.JPanel(new BorderLayout());
    ((BorderLayout) optionsPanel.getLayout()).setVgap(5);
    ((BorderLayout) optionsPanel.getLayout()).setHgap(0);

    /////////////////////////////////////////////////////////////////////////
    // TOP:[TEMPLATE NAME, COMMENT, DSN, UNIT, BUFFNO], [DISPOSITION]
    /////////////////////////////////////////////////////////////////////////

    javax.swing.JPanel topPanel = new javax.swing.JPanel(new BorderLayout());
    ((BorderLayout) topPanel.getLayout()).setVgap(5);
    ((BorderLayout) topPanel.getLayout()).setHgap(5);
    topPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));


    //
    // First the field descriptions...
    //
    tmplnameLB = new JLabel(D391StringPool.get(1031));
    javax.swing.JLabel commentLB = new JLabel(D391StringPool.get(1032));
    javax.swing.JLabel dsnLB = new JLabel(D391StringPool.get(1033));
    unitLB = new JLabel(D391StringPool.get(1034));
    buffLB = new JLabel(D391StringPool.get(1035));
    javax.swing.JLabel dispLB = new JLabel(D391StringPool.get(1036));
    dataclassLB = new JLabel(D391StringPool.get(1049));
    mgtclassLB = new JLabel(D391StringPool.get(1050));
    storclassLB = new JLabel(D391StringPool.get(1051));
    dcbLB = new JLabel(D391StringPool.get(1052));
    JLabel statusLB = new JLabel(D391StringPool.get(1046));
    JLabel normLB = new JLabel(D391StringPool.get(1047));
    JLabel abnormLB = new JLabel(D391StringPool.get(1048));

    //
    // Next the fields....
    //
    tmplnameTF = new AssistField(TEXT_SHORT_WIDTH);
    // Only the name and data set name documents get this listener, so only typing in those two
    // fields rechecks missingInfo; the other text fields never affect OK.
    tmplnameTF.getDocument().addDocumentListener(this);
    tmplnameTF.setContext(new Integer(0));
    tmplnameTF.addKeyListener(new DB2390KeyListener(true, 8));

    commentTF = new JTextField(TEXT_LONG_WIDTH);
    commentTF.addKeyListener(new DB2390KeyListener(false, false, 254));

    // Receives the owning dialog; per the inline note the false flag refuses an empty data set
    // name, and setRequired marks the field as mandatory.
    dsnTF = new DataSetNameLTF(parentDialog, false/* null dsn not ok */);
    dsnTF.getDocument().addDocumentListener(this);
    dsnTF.setRequired(true);

    unitTF = new JTextField(TEXT_SHORT_WIDTH);
    unitTF.addKeyListener(new DB2390KeyListener(false, false, 8));

    buffTF = new IntegerTextField(TEXT_SHORT_WIDTH, 2);
    // The field is limited to 0..99; getBufno still guards against empty or unparsable text.
    buffTF.setRange(0, 99);

    // One listener instance is shared by the three class fields, so all three get the same key
    // handling.
    DB2390KeyListener keyMkr = new DB2390KeyListener(true, 8);
    dataclassTF = new JTextField(TEXT_SHORT_WIDTH);
    dataclassTF.addKeyListener(keyMkr);

    mgtclassTF = new JTextField(TEXT_SHORT_WIDTH);
    mgtclassTF.addKeyListener(keyMkr);

    storclassTF = new JTextField(TEXT_SHORT_WIDTH);
    storclassTF.addKeyListener(keyMkr);

    dcbTF = new JTextField(TEXT_LONG_WIDTH);
    dcbTF.addKeyListener(new DB2390KeyListener(true, false, 54));

    int vvgap = 5;


    //
    // Left side of the top box (describe each field)...
    //
    GridLayout templateLeftGL = new GridLayout(3, 1);
    templateLeftGL.setVgap(vvgap);
    GridLayout bufdevGL = new GridLayout(4, 1);
    bufdevGL.setVgap(vvgap);
    // Five rows, one for each label and field pair of the top section; the same GridLayout
    // instance drives both the label column and the field column so each label stays level with
    // its field, and sharing works because GridLayout keeps no per-container state.
    GridLayout allFieldGL = new GridLayout(5, 1);
    allFieldGL.setVgap(vvgap);

    javax.swing.JPanel allLeftLabels = new javax.swing.JPanel(allFieldGL);

    allLeftLabels.add(tmplnameLB);
    allLeftLabels.add(commentLB);
    allLeftLabels.add(dsnLB);
    allLeftLabels.add(unitLB);
    allLeftLabels.add(buffLB);

    //
    // Right side of the top box (field values)
    //
    javax.swing.JPanel allRightFields = new javax.swing.JPanel(allFieldGL);

    allRightFields.add(CMDef.pinBorderPaneNW(tmplnameTF));
    allRightFields.add(CMDef.pinBorderPaneNW(commentTF));
    allRightFields.add(CMDef.pinBorderPaneNW(dsnTF));
    allRightFields.add(CMDef.pinBorderPaneNW(unitTF));
    allRightFields.add(CMDef.pinBorderPaneNW(buffTF));

    javax.swing.JPanel hp = new javax.swing.JPanel(new BorderLayout());

    hp.setBorder(new EmptyBorder(5, 0, 0, 0));
    ((BorderLayout) hp.getLayout()).setHgap(13);
    ((BorderLayout) hp.getLayout()).setVgap(0);

    // Labels sit WEST at their preferred width and the fields take the rest, 13 pixels apart.
    hp.add(allLeftLabels, BorderLayout.WEST);
    hp.add(CMDef.pinBorderPaneNW(allRightFields), BorderLayout.CENTER);

    topPanel.add(CMDef.pinBorderPaneNW(CMDef.pinBorderPaneNW(hp)), BorderLayout.NORTH);

    /////////////////////////////////////////////////////////////////////////
    //  DISPOSITION COMBO BOX / Middleish section
    /////////////////////////////////////////////////////////////////////////

    statusCMB = new AssistCombo(statusDispArray);
    // The combos start optional; setDispositionRequired makes them mandatory once any one of them
    // leaves its blank entry.
    statusCMB.setRequired(false);
    statusCMB.addActionListener(this);

    // The normal-termination combo reuses abnormDispArray, so it offers the same choices as
    // abnormCMB and maps back through abnormDispKeywordArray.
    normCMB = new AssistCombo(abnormDispArray);
    normCMB.setRequired(false);
    normCMB.addActionListener(this);

    abnormCMB = new AssistCombo(abnormDispArray);
    abnormCMB.setRequired(false);
    abnormCMB.addActionListener(this);

    //
    // Display the disposition fields
    //
    JPanel dispRightFields = new JPanel(templateLeftGL);
    // dispRightFields holds the three combo labels and is placed WEST, while dispLeftFields holds
    // the combos in CENTER; both use templateLeftGL's three rows so each label lines up with its
    // combo.
    dispRightFields.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
    dispRightFields.add(statusLB);
    dispRightFields.add(normLB);
    dispRightFields.add(abnormLB);

    JPanel dispLeftFields = new JPanel(templateLeftGL);
    dispLeftFields.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
    dispLeftFields.add(statusCMB);
    dispLeftFields.add(normCMB);
    dispLeftFields.add(abnormCMB);

    JPanel dispPanel = new JPanel(new BorderLayout());
    // The titled border puts the disposition caption around the group of combos.
    TitledBorder tb = new TitledBorder(D391StringPool.get(1036));

    tb.setTitleFont(AppearanceManager.getFont(this));
    dispPanel.setBorder(tb);

    ((BorderLayout) dispPanel.getLayout()).setHgap(10);
    dispPanel.add(dispRightFields, BorderLayout.WEST);
    dispPanel.add(dispLeftFields, BorderLayout.CENTER);

    javax.swing.JPanel dispFieldsIndented = CMDef.pinBorderPaneNW(dispPanel);

    /////////////////////////////////////////////////////////////////////////
    // ASSEMBLE PANEL : [NAME,COMMENT,DSN,UNIT,BUFF] [DISP,NORM,ABNORM]
    /////////////////////////////////////////////////////////////////////////
    optionsPanel.add(CMDef.pinBorderPaneNW(topPanel), BorderLayout.NORTH);
    // The disposition group sits under the top fields, and the class and DCB fields are added
    // SOUTH below it.
    optionsPanel.add(CMDef.pinBorderPaneNW(dispFieldsIndented), BorderLayout.CENTER);

    ////////////////////////////////////////////////////////
    // We now have an entire panel that includes topPanel
    // and the disposition stuff.  Add the bottom component.
    ////////////////////////////////////////////////////////
    GridLayout templateRightGL = new GridLayout(4, 1);
    // Four rows for data class, management class, storage class and DCB, shared by the label and
    // field columns just as allFieldGL is above.
    templateRightGL.setVgap(5);

    javax.swing.JPanel dcbLeftLabels = new javax.swing.JPanel(templateRightGL);

    dcbLeftLabels.add(dataclassLB);
    dcbLeftLabels.add(mgtclassLB);
    dcbLeftLabels.add(storclassLB);
    dcbLeftLabels.add(dcbLB);

    //
    // Right side of the bottom box (field values)
    //
    javax.swing.JPanel dcbRightFields = new javax.swing.JPanel(templateRightGL);
    dcbRightFields.setBorder(new EmptyBorder(0, 5, 0, 0));

    dcbRightFields.add(CMDef.pinBorderPaneNW(dataclassTF));
    dcbRightFields.add(CMDef.pinBorderPaneNW(mgtclassTF));
    dcbRightFields.add(CMDef.pinBorderPaneNW(storclassTF));
    dcbRightFields.add(CMDef.pinBorderPaneNW(dcbTF));

    javax.swing.JPanel dcbPan = new javax.swing.JPanel(new BorderLayout());
    dcbPan.setBorder(new EmptyBorder(5, 0, 0, 5));
    ((BorderLayout) dcbPan.getLayout()).setHgap(2);
    dcbPan.add(dcbLeftLabels, BorderLayout.WEST);
    dcbPan.add(CMDef.pinBorderPaneNW(dcbRightFields), BorderLayout.CENTER);

    optionsPanel.add(CMDef.pinBorderPaneNW(dcbPan), BorderLayout.SOUTH);

    nt1.x();
    return optionsPanel;

}/////////////////////////////////////////////////////////////////////////


/////////////////////////////////////////////////////////////////////////
//  Initialize the panel values.
/////////////////////////////////////////////////////////////////////////
//
//
//
protected void initializePanel(UtilityTemplate tmpl, int forWhat) {

    NavTrace nt1 = new NavTrace(this, "initializePanel()");

    /////////////////////////////////////////////////////////////////////////
    // input structure is passed by reference, assume its OK
    //
    /////////////////////////////////////////////////////////////////////////

    if (forWhat == 1) {
        // With forWhat 1 the template's existing name is shown and both the name field and its
        // label are disabled, because the name cannot change; for any other value the name field
        // is left for the user to fill.
        tmplnameTF.setText(tmpl.getName()); // Name
        // the name can not be updated
        tmplnameTF.setEnabled(not_enabled);
        tmplnameLB.setEnabled(not_enabled);
    }

    // Every other field is copied from the template unconditionally; tmpl must not be null, as it
    // is used without a check.
    commentTF.setText(tmpl.getComment()); // Comment
    dsnTF.setText(tmpl.getDSN()); // Data Set Name

    unitTF.setText(tmpl.getDeviceType()); // unit

    // A buffer count of 0 or less leaves the field untouched, so on a fresh panel it stays empty
    // and getBufno later reports -1.
    if (tmpl.getBufno() > 0) { // Buffsize
        buffTF.setText(String.valueOf(tmpl.getBufno()));
    }

    String status = tmpl.getDispStatus();

    // Selects the index whose keyword equals the template's status, e.g. "OLD" selects index 2; a
    // null or unknown keyword matches nothing and leaves the combo as it was.
    for (int i = 0; i < statusDispKeywordArray.length; i++) {
        if (statusDispKeywordArray[i].equals(status)) {
            statusCMB.setSelectedIndex(i);
        }
    }

    status = tmpl.getDispNTerm();
    // Same lookup for the normal-termination keyword against abnormDispKeywordArray, e.g. "KEEP"
    // selects index 2.
    for (int i = 0; i < abnormDispKeywordArray.length; i++) {
        if (abnormDispKeywordArray[i].equals(status)) {
            normCMB.setSelectedIndex(i);
        }
    }

    status = tmpl.getDispATerm();
    // Same lookup again for the abnormal-termination combo.
    for (int i = 0; i < abnormDispKeywordArray.length; i++) {
        if (abnormDispKeywordArray[i].equals(status)) {
            abnormCMB.setSelectedIndex(i);
        }
    }
    dataclassTF.setText(tmpl.getDataclass());
    mgtclassTF.setText(tmpl.getMgmtclass());
    storclassTF.setText(tmpl.getStorclass());
    dcbTF.setText(tmpl.getModelDCB());

    nt1.x();
    return;

}/////////////////////////////////////////////////////////////////////////


//
//
//
public void setInitialFocus() {

    /////////////////////////////////////////////////////////////////////////
    //  Sets focus to the first element of the top panel.
    /////////////////////////////////////////////////////////////////////////

    tmplnameTF.requestFocus();

}/////////////////////////////////////////////////////////////////////////


//
//
//
public String getTmplName() {

    return tmplnameTF.getText();

}/////////////////////////////////////////////////////////////////////////


//
//
//
public String getComment() {

    return commentTF.getText();

}/////////////////////////////////////////////////////////////////////////


//
//
//
public String getDSN() {

    return dsnTF.getText();

}/////////////////////////////////////////////////////////////////////////


//
//
//
public String getDispStatus() {

    // Turns the selected index into its keyword, e.g. index 4 gives "MOD" and the blank index 0
    // gives "".
    return statusDispKeywordArray[statusCMB.getSelectedIndex()];

}/////////////////////////////////////////////////////////////////////////


//
//
//
public String getDispNTerm() {

    // Uses abnormDispKeywordArray because this combo is filled from abnormDispArray; index 1, for
    // example, gives "DELETE".
    return abnormDispKeywordArray[normCMB.getSelectedIndex()];

}/////////////////////////////////////////////////////////////////////////


//
//
//
public String getDispATerm() {

    return abnormDispKeywordArray[abnormCMB.getSelectedIndex()];

}/////////////////////////////////////////////////////////////////////////


//
//
//
public String getDeviceType() {

    return unitTF.getText();

}/////////////////////////////////////////////////////////////////////////


//
//
//
public String getModelDCB() {

    return dcbTF.getText();

}/////////////////////////////////////////////////////////////////////////


//
//
//
public int getBufno() {

    NavTrace nt1 = new NavTrace(this, "getBufno()");

    String bufno = buffTF.getText();
    Integer test = null;

    try {
        // Empty or null text yields -1, meaning no buffer count was given; e.g. "" gives -1 and
        // "12" gives 12.
        if (bufno != null && bufno.length() > 0) {
            test = new Integer(bufno);
        } else {
            nt1.x();
            return -1;
        }
    } catch (NumberFormatException nfe) {
        // Text that is not an integer also yields -1 instead of passing the exception to the
        // caller.
        nt1.write("getBufno() NumberFormatException");
        nt1.x();
        return -1;
    }

    nt1.x();

    // test is never going to be null but gets rid of compiler warning.
    if (test != null) {
        return test.intValue();
    } else {
        return -1;
    }

}/////////////////////////////////////////////////////////////////////////


public String getDataclass() {

    return dataclassTF.getText();

}/////////////////////////////////////////////////////////////////////////


//
//
//
public String getMgmtclass() {

    return mgtclassTF.getText();

}/////////////////////////////////////////////////////////////////////////


//
//
//
public String getStorclass() {

    return storclassTF.getText();

}/////////////////////////////////////////////////////////////////////////


//
//
//
private void addHorizontalRowToGrid(JPanel pan, JComponent first, JComponent second, Insets in) {

    NavTrace nt1 = new NavTrace(this, "addHorizontalRowToGrid()");

    JPanel hpan = CMDef.createHorizontalPanel();
    javax.swing.JPanel jp = CMDef.createHorizontalPanel();

    jp.setAlignmentX(Component.LEFT_ALIGNMENT);

    hpan.add(first);

    jp.add(CMDef.pinBorderPaneNW(second));

    jp.setBorder(new EmptyBorder(in));
    hpan.add(jp);
    pan.add(hpan);

    nt1.x();
    return;

}/////////////////////////////////////////////////////////////////////////


/**
 * Attribute changes leave the text unchanged, and with it the name and data set name lengths that
 * missingInfo tests, so nothing is done here.
 */
public void changedUpdate(DocumentEvent dcme) {
}


//
//
//
public void insertUpdate(DocumentEvent dcme) {

    /////////////////////////////////////////////////////////////////////////
    // This method implements the DocumentListener interface
    /////////////////////////////////////////////////////////////////////////

    parentDialog.enableOK(!missingInfo());
    // Runs after edits to either registered field; OK is enabled only while missingInfo finds
    // nothing lacking, and the name field's setBorder is called after every edit.
    tmplnameTF.setBorder();

    return;

}/////////////////////////////////////////////////////////////////////////


//
//
//
public void removeUpdate(DocumentEvent dcme) {

    /////////////////////////////////////////////////////////////////////////
    // This method implements the DocumentListener interface
    /////////////////////////////////////////////////////////////////////////

    parentDialog.enableOK(!missingInfo());
    // Same handling as insertUpdate, so a deletion that empties the name or data set name disables
    // OK again.
    tmplnameTF.setBorder();

    return;

}/////////////////////////////////////////////////////////////////////////


//
//
//
public void actionPerformed(ActionEvent ae) {

    /////////////////////////////////////////////////////////////////////////
    //  This method is used to process disposition related changes
    /////////////////////////////////////////////////////////////////////////

    Object src = ae.getSource();

    // process the disposition
    if (src == statusCMB) {

        // A status change first enables or disables the dependent fields and then goes through the
        // required check; normal and abnormal changes need only the required check.
        processStatusCMB();

        setDispositionRequired();

    } else if (src == normCMB || src == abnormCMB) {

        setDispositionRequired();
    }

}/////////////////////////////////////////////////////////////////////////


// 
//
//
private void setDispositionRequired() {

    /////////////////////////////////////////////////////////////////////////
    // This method makes disposition necessary after one is selected, or
    // unnecessary if they are all '' (empty).
    /////////////////////////////////////////////////////////////////////////

    if (statusCMB.getSelectedIndex() > 0
            || normCMB.getSelectedIndex() > 0
            || abnormCMB.getSelectedIndex() > 0) {

        // Example: status NEW (index 1) with both terminations blank marks normCMB and abnormCMB
        // required, and missingInfo then keeps OK disabled until both get a non-blank choice.
        if (statusCMB.getSelectedIndex() == 0) {
            Object item = normCMB.getSelectedItem();

            statusCMB.setRequired(true);
            statusCMB.setSelectedItem(item);
        }

        if (normCMB.getSelectedIndex() == 0) {
            Object item = normCMB.getSelectedItem();

            normCMB.setRequired(true);
            normCMB.setSelectedItem(item);
        }

        if (abnormCMB.getSelectedIndex() == 0) {
            Object item = abnormCMB.getSelectedItem();

            abnormCMB.setRequired(true);
            abnormCMB.setSelectedItem(item);
        }
    } else {
        // All three blank: disposition becomes optional again and the blank entries no longer
        // block OK.
        statusCMB.setRequired(false);
        normCMB.setRequired(false);
        abnormCMB.setRequired(false);
    }

    // The required flags may have just changed, so OK is re-evaluated here.
    parentDialog.enableOK(!missingInfo());

    return;

}/////////////////////////////////////////////////////////////////////////


// 
//
//
private void processStatusCMB() {

    NavTrace nt1 = new NavTrace(this, "processStatusCMB()");

    // The items are the display strings from statusDispArray, so the cast holds.
    String txt = (String) statusCMB.getSelectedItem();

    // Compared by display text with statusDispArray[2], the entry paired with keyword "OLD"; that
    // choice disables the unit, buffer, class and DCB fields and the dialog's media tab, while any
    // other choice, blank included, re-enables them.
    if (txt.equals(D391StringPool.get(1039))) {
        unitSetEnabled(not_enabled);
        buffSetEnabled(not_enabled);
        dataclassSetEnabled(not_enabled);
        mgtclassSetEnabled(not_enabled);
        storclassSetEnabled(not_enabled);
        dcbSetEnabled(not_enabled);
        parentDialog.mediaTabSetEnabled(not_enabled);
    } else {
        unitSetEnabled(enabled);
        buffSetEnabled(enabled);
        dataclassSetEnabled(enabled);
        mgtclassSetEnabled(enabled);
        storclassSetEnabled(enabled);
        dcbSetEnabled(enabled);
        parentDialog.mediaTabSetEnabled(enabled);
    }

    nt1.x();
    return;

}/////////////////////////////////////////////////////////////////////////


// Convenience Method....
//
//
//
private boolean missingInfo() {

    /////////////////////////////////////////////////////////////////////////
    //  Convenience method - used to enable the OK button of the parent
    //  dialog.
    ////////////////////////////////////////////////////////////////////////


    if (tmplnameTF.getText().length() == 0
            || dsnTF.getText().length() == 0) {

        // Both the name and the data set name must be non-empty.
        return true;

    } else if ((statusCMB.getRequired() && statusCMB.getSelectedIndex() == 0)
            || (normCMB.getRequired() && normCMB.getSelectedIndex() == 0)
            || (abnormCMB.getRequired() && abnormCMB.getSelectedIndex() == 0)) {

        // A combo counts as missing only when setDispositionRequired has flagged it required and
        // it still shows the blank index 0.
        return true;

    }

    return false;

}/////////////////////////////////////////////////////////////////////////


//
//
//
private void unitSetEnabled(boolean TF) {

    // Label and field are toggled together so the label greys out along with its field; the five
    // helpers below follow the same pattern.
    unitLB.setEnabled(TF);
    unitTF.setEnabled(TF);

    return;

}/////////////////////////////////////////////////////////////////////////


//
//
//
private void buffSetEnabled(boolean TF) {

    buffLB.setEnabled(TF);
    buffTF.setEnabled(TF);

    return;

}/////////////////////////////////////////////////////////////////////////


//
//
//
private void dataclassSetEnabled(boolean TF) {

    dataclassLB.setEnabled(TF);
    dataclassTF.setEnabled(TF);

    return;

}/////////////////////////////////////////////////////////////////////////


//
//
//
private void mgtclassSetEnabled(boolean TF) {

    mgtclassLB.setEnabled(TF);
    mgtclassTF.setEnabled(TF);

    return;

}/////////////////////////////////////////////////////////////////////////


//
//
//
private void storclassSetEnabled(boolean TF) {

    storclassLB.setEnabled(TF);
    storclassTF.setEnabled(TF);

    return;

}/////////////////////////////////////////////////////////////////////////


// 
//
//
private void dcbSetEnabled(boolean TF) {

    dcbLB.setEnabled(TF);
    dcbTF.setEnabled(TF);

    return;

}/////////////////////////////////////////////////////////////////////////

}// end class
