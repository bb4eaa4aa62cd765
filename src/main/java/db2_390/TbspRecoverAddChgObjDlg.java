/*
 * Builds the dialog that picks one table space or index for the recovery list kept by the parent
 * TbspRecoverDialog. The constructor that is called sets ADD or CHANGE mode. CreatePanel then
 * builds the radio buttons, the two name panels and a data-set-number checkbox with its integer
 * field; in CHANGE mode it loads them from the object being edited. Each text edit reruns
 * missingInfo2, which enables OK and Apply and picks the default button. On OK or Apply, getValues
 * copies the controls into a new TbspRecoverObject, and the parent's addRow or chgRow receives it.
 * When the index choice is active, the data-set-number controls follow a lookup of whether that
 * index is partitioned, and the last answer is cached.
 */
package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.Context;
import common.DB2id;
import common.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.ObjectNameListener;
import navigator.ObjectNamePanel;

public class TbspRecoverAddChgObjDlg
    extends CommonDialog390
    implements ActionListener, D390StringPoolValues, DocumentListener, ObjectNameListener, ItemListener
{
    // Constants
    public static final int ADD_DIALOG = 0x0001;
    /**
     * usedBy is tested against these flags with a bitwise AND. ADD_DIALOG controls the Apply
     * button, the initial focus and the addRow path. CHANGE_DIALOG makes CreatePanel call
     * initializePanel.
     */
    public static final int CHANGE_DIALOG = 0x0002;
    /**
     * tbspText and indexText are both radio labels and the objType value stored by getValues.
     * initializePanel compares objType with tbspText to pick the radio, so the label and the
     * stored value must stay the same string.
     */
    static final String tbspText = D390StringPool.get(340);
    static final String indexText = D390StringPool.get(337);
    final String ixspText = D390StringPool.get(336);
    final String yesText = D390StringPool.get(342);
    final String noText = D390StringPool.get(343);
    final String objToBeRecoveredText = D390StringPool.get(344);
    final String dbText = D390StringPool.get(345);
    final String nameText = D390StringPool.get(358);
    final String ownerText = D390StringPool.get(346);
    final String dsnumText = D390StringPool.get(372);
    // static strings used for handling GUI events
    protected static final String tbspActionCmd = "TBSP";
    protected static final String indexActionCmd = "INDEX";
    // static strings
    static final String allText = new String("ALL");
    // instance variables
    protected boolean isBuildingDialog = true;
    /**
     * Version 5 shows only the table space name panel and uses a help id that includes the
     * version.
     */
    protected int db2Version;
    /**
     * Cast to TbspRecoverDialog for getSubsystem, addRow, chgRow and postProcessing, so the parent
     * passed to either constructor must be of that type.
     */
    protected CommonDialog parentDialog;
    /**
     * Holds the ADD_DIALOG or CHANGE_DIALOG flag. It is also narrowed to short to build the help
     * id.
     */
    protected int usedBy;
    protected Vector rows; // not used
    protected Subsystem subsystem;
    // Components of the dialog
    protected JRadioButton tbspBtn;
    protected JRadioButton indexBtn;
    protected JLabel tbspNameLabel;
    protected JLabel indexNameLabel;
    protected JLabel ownerLabel;
    protected JLabel dbLabel;
    protected JPanel clientPane;
    protected JPanel objPane;
    protected JPanel borderPane;
    protected JPanel dsnumPane;
    protected IndexNamePanel indexName;
    protected TbspNamePanel tbspName;
    /**
     * Rebuilt from scratch on every OK or Apply, so each row handed to the parent is a separate
     * instance.
     */
    protected TbspRecoverObject newObj;
    /**
     * Set only by the CHANGE constructor and read only by initializePanel.
     */
    protected TbspRecoverObject chgObj;
    protected JCheckBox dsnumCHK;
    protected IntegerTextField dsnumTF;
    //
    // To save zOS from excessive work:
    protected String ndxOwnerCached = ""; // Cached owner of last index checked
    protected String ndxNameCached = ""; // Cached name of last index checked
    protected boolean partIndexCached = false; // Whether last index checked was partitioned
    // Emulate modality when the dialog was not created modal.
    private boolean emulatedModality = false;

    //
    // Constructor for ADD:
    //
    TbspRecoverAddChgObjDlg(CommonDialog p, int usedBy, String title, int db2Version)
    {
        // The dialog is modal only on Windows NT, on Linux, or on OS/2 outside an applet.
        // Everywhere else it is created non-modal and modality is emulated just below.
        super(p,
              title,
              (System.getProperty("os.name").toUpperCase().equals("WINDOWS NT") ||
               System.getProperty("os.name").toUpperCase().equals("LINUX") ||
               (System.getProperty("os.name").toUpperCase().equals("OS/2") &&
                (CCEnvironment.getApplet() == null))),
              154L); // dialog buttons
        CommonTrace trace = new NavTrace(this, "constructor");
        // Emulate modality when the dialog was not created modal:
        String osNameA =System.getProperty("os.name").toUpperCase();
        // This is the inverse of the modal flag passed to super. When it is true, the parent is
        // disabled so it cannot be used while this dialog is open.
        emulatedModality =
            !(osNameA.equals("WINDOWS NT") ||
              osNameA.equals("LINUX") ||
              (osNameA.equals("OS/2") &&
               (CCEnvironment.getApplet() == null)));
        if (emulatedModality)
        {
            ((TbspRecoverDialog)p).postProcessing();
            setParentEnabled(false);
        }
        addButtonsActionListener(this);
        parentDialog = p;
        this.db2Version = db2Version;
        this.usedBy = usedBy;
        // CreatePanel reads db2Version and usedBy, so both must be assigned first. The panel is
        // fully built and packed before setVisible shows it.
        CreatePanel();
        setVisible(true);
        trace.x();
    }
    //
    // Constructor for CHANGE:
    //
    TbspRecoverAddChgObjDlg(CommonDialog p,
                            int usedBy,
                            String title,
                            int db2Version,
                            TbspRecoverObject chgObj)
    {
        super(p,
              title,
              (System.getProperty("os.name").toUpperCase().equals("WINDOWS NT") ||
               System.getProperty("os.name").toUpperCase().equals("LINUX") ||
               (System.getProperty("os.name").toUpperCase().equals("OS/2") &&
                (CCEnvironment.getApplet() == null))),
              14L); // dialog buttons
        CommonTrace trace = new NavTrace(this, "constructor");
        // Emulate modality when the dialog was not created modal:
        String osNameC = System.getProperty("os.name").toUpperCase();
        emulatedModality =
            !(osNameC.equals("WINDOWS NT") ||
              osNameC.equals("LINUX") ||
              (osNameC.equals("OS/2") &&
               (CCEnvironment.getApplet() == null)));
        if (emulatedModality)
        {
            setParentEnabled(false);
        }
        addButtonsActionListener(this);
        parentDialog = p;
        this.db2Version = db2Version;
        this.usedBy = usedBy;
        // Must be assigned before CreatePanel, which passes it to initializePanel when the CHANGE
        // flag is set.
        this.chgObj = chgObj;
        CreatePanel();
        setVisible(true);
        trace.x();
    }
    //
    //
    //
    protected void CreatePanel()
    {
        // Version 5 help ids include the version; other versions use the id built from usedBy
        // alone.
        if (db2Version == Subsystem.DB2VERSION_5)
        {
            this.setHelpPanelID(HelpId390.genId((short)usedBy, db2Version));
        }
        else
        {
            this.setHelpPanelID(HelpId390.genId((short)usedBy));
        }
        // The subsystem is shared by both name panels and by the partition lookup in
        // isIndexPartitioned.
        subsystem = ((TbspRecoverDialog)parentDialog).getSubsystem();
        dbLabel = new JLabel(dbText);
        tbspNameLabel = new JLabel(nameText);
        ownerLabel = new JLabel(ownerText);
        indexNameLabel = new JLabel(nameText);
        //
        //-----------------------------------------------------------------------
        //
        JPanel objPane = new JPanel();
        objPane.setLayout(new BorderLayout(0, 5));
        objPane.add(new JLabel(objToBeRecoveredText), BorderLayout.NORTH);
        JPanel btnPane = new JPanel();
        btnPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        int numberRowsInbtnPane;
        // Version 5 gets one grid row, holding only tbspName. Other versions get four rows: table
        // space radio, its panel, index radio, its panel.
        if (db2Version == Subsystem.DB2VERSION_5) numberRowsInbtnPane = 1;
        else numberRowsInbtnPane = 4;
        btnPane.setLayout(new GridLayout(numberRowsInbtnPane, 1));
        ButtonGroup btnGrp = new ButtonGroup();
        tbspBtn = new JRadioButton(tbspText);
        // The table space radio starts selected, so a new dialog opens in table space mode with
        // the index panel disabled.
        CMDef.setRadioButton(tbspBtn, btnGrp, true, D390StringPool.getMnemonic(340));
        tbspBtn.setHorizontalAlignment(JRadioButton.LEFT);
        tbspBtn.addActionListener(this);
        tbspBtn.setActionCommand(tbspActionCmd);
        tbspName = new TbspNamePanel(this.subsystem,
                                     this,
                                     this,
                                     1,
                                     2);
        // Without a radio button above it in version 5, the panel needs no 16-pixel left indent.
        if (db2Version == Subsystem.DB2VERSION_5)
          tbspName.setBorder(new EmptyBorder(0, 0, 0, 0));
        else
          tbspName.setBorder(new EmptyBorder(0, 16, 0, 0));
        // Each change to the required name field reruns missingInfo2 through insertUpdate or
        // removeUpdate.
        tbspName.getObjectNameLTF().getDocument().addDocumentListener(this);
        tbspName.getObjectNameLTF().setRequired(true);
        //
        //---------------------------------------------------------------------
        //
        indexBtn = new JRadioButton(indexText);
        indexBtn.setActionCommand(indexActionCmd);
        CMDef.setRadioButton(indexBtn, btnGrp, false, D390StringPool.getMnemonic(337));
        indexBtn.setHorizontalAlignment(JRadioButton.LEFT);
        indexBtn.addActionListener(this);
        indexName = new IndexNamePanel(subsystem,
                                       this,
                                       this,
                                       1,
                                       8);
        // Starts disabled to match the preselected table space radio.
        indexNameSetEnabled(false);
        indexName.setBorder(new EmptyBorder(0, 16, 0, 0));
        indexName.getObjectNameLTF().getDocument().addDocumentListener(this);
        indexName.getObjectNameLTF().setRequired(true);
        // nameChanged is called back as the index name changes and rechecks partitioning.
        indexName.addObjectNameListener(this); // to disable dsnum panel
                                               // when appropriate
        //
        //-----------------------------------------------------------------------
        //
        if (db2Version != Subsystem.DB2VERSION_5)
        {
          btnPane.add(tbspBtn);
          btnPane.add(tbspName);
          btnPane.add(indexBtn);
          btnPane.add(indexName);
        }
        else
        {
          // In version 5 indexBtn is built but never added or selected, so missingInfo and
          // getValues always take the table space path.
          btnPane.add(tbspName);
        }
        //
        //--------------------------------------------------------------------------------------
        //
        btnPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        //
        //
        //---------------------------------------------------------------------------------------------------
        //
        dsnumCHK = new JCheckBox(dsnumText);
        dsnumCHK.setMnemonic(D390StringPool.getMnemonic(372));
        dsnumCHK.addItemListener(this);
        JPanel dsnumTFPane = CMDef.createHorizontalPanel();
        dsnumTFPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        dsnumTFPane.setBorder(CMDef.emptyBorder5);
        // The field starts at 1 with a lower bound of 1. It stays disabled until the checkbox is
        // ticked (see itemStateChanged).
        dsnumTF = new IntegerTextField(true, "1", 5);
        dsnumTF.setLowerRange(1);
        dsnumTF.setText("1");
        dsnumTF.setEnabled(false);
        dsnumTF.setHorizontalAlignment(JTextField.RIGHT);
        // Clearing this field makes missingInfo report missing input whenever the checkbox is
        // ticked.
        dsnumTF.getDocument().addDocumentListener(this);
        dsnumTFPane.add(dsnumTF);
        dsnumPane = CMDef.addBorderPanes(null, dsnumCHK, dsnumTFPane, null, null);
        dsnumPane.setBorder(new EmptyBorder(0, 0, 5, 0));
        // dsnumPane now refers to the pinned wrapper, so the repaint in dsnumSetEnabled redraws
        // the wrapper.
        borderPane = CMDef.pinBorderPaneNW(dsnumPane);
        dsnumPane = borderPane;
        //
        //----------------------------------------------------------------------------------
        //
        objPane.add(btnPane, BorderLayout.CENTER);
        objPane.add(dsnumPane, BorderLayout.SOUTH);
        //
        //-----------------------------------------------------------------------------------
        //
        clientPane = CMDef.pinBorderPaneNW(objPane);
        clientPane.setBorder(new EmptyBorder(5, 10, 5, 10));
        // Sets the first button state from the blank defaults before any CHANGE values are loaded.
        setEnabledBtn(!missingInfo2());
        setClient(clientPane);
        if ((usedBy & CHANGE_DIALOG) != 0)
        {
           initializePanel(chgObj);
        }
        // Packing after initializePanel sizes the dialog to the loaded content.
        pack();
        setInitialFocus();
    }
    public void setInitialFocus()
    {
      // Only ADD mode moves focus here; in CHANGE mode initializePanel has already focused the
      // owner field of the loaded type.
      if ((usedBy & TbspRecoverAddChgObjDlg.ADD_DIALOG) != 0)
        tbspName.getOwnerNameLTF().requestFocus();
    }
    public void actionPerformed(ActionEvent e)
    {
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals(tbspActionCmd))
        {
            tbspNameSetEnabled(true);
            indexNameSetEnabled(false);
            // For a table space the checkbox is always available, and its field is enabled only if
            // the box is ticked.
            dsnumSetEnabled(true);
            setEnabledBtn(!missingInfo2());
            tbspName.getOwnerNameLTF().requestFocus();
        }
        else
        if (actionCommand.equals(indexActionCmd))
        {
            tbspNameSetEnabled(false);
            indexNameSetEnabled(true);
            // For an index, whether the data-set controls are available depends on the partition
            // lookup for the current owner and name.
            nameChanged(indexName); // to update the dsnum state
            setEnabledBtn(!missingInfo2());
            indexName.getOwnerNameLTF().requestFocus();
        }
        else if (actionCommand.equals("Apply"))
        {
            // Apply adds the row and keeps the dialog open for the next entry, returning focus to
            // the owner field.
            newObj = new TbspRecoverObject(0, db2Version);
            getValues(newObj);
            ((TbspRecoverDialog)parentDialog).addRow(newObj);
            setInitialFocus();
        }
        else if (actionCommand.equals("OK"))
        {
            newObj = new TbspRecoverObject(0, db2Version);
            getValues(newObj);
            // OK adds the row in ADD mode or replaces the edited row in CHANGE mode, then closes
            // the dialog.
            if ((usedBy & TbspRecoverAddChgObjDlg.ADD_DIALOG) != 0)
              ((TbspRecoverDialog)parentDialog).addRow(newObj);
            else
              ((TbspRecoverDialog)parentDialog).chgRow(newObj);
            this.close();
        }
        else
        {
          // Any other command goes to the base dialog.
          super.actionPerformed(e);
        }
    }
    /**
     * Attribute-only changes do not alter text, so the button state is not rechecked.
     */
    public void changedUpdate(DocumentEvent e)
    {
      // do nothing
    }
    public void insertUpdate(DocumentEvent e)
    {
        // Insertions and removals in any watched field both recompute button state and the default
        // button.
        setEnabledBtn(!missingInfo2());
    }
    public void removeUpdate(DocumentEvent e)
    {
        setEnabledBtn(!missingInfo2());
    }
    public void itemStateChanged(ItemEvent e)
    {
      // Only dsnumCHK registers this listener; the label check guards the cast's intent.
      JCheckBox src = (JCheckBox)e.getSource();
      if (src.getText().equals(dsnumText))
        dsnumTF.setEnabled(src.isSelected());
    }
    /**
     * Returns true when the active choice has a blank name after trimming, or when the box is
     * ticked and the field is blank. A blank owner is allowed because getValues fills in a
     * default. Example: index chosen with name "  " trims to "", so the result is true.
     */
    public boolean missingInfo()
    {
        if (tbspBtn.isSelected() && tbspName.getObjectName().trim().length() == 0)
            return true;
        if (indexBtn.isSelected() && indexName.getObjectName().trim().length() == 0)
            return true;
        if (dsnumCHK.isSelected())
        {
          if (dsnumTF.getText().trim().length() == 0)
            return true;
        }
        return false;
    }
    public void setEnabledBtn(boolean enabled)
    {
        // Apply is touched only in ADD mode.
        getButton("OK").setEnabled(enabled);
        if ((usedBy & TbspRecoverAddChgObjDlg.ADD_DIALOG) != 0)
            getButton("Apply").setEnabled(enabled);
    }
    public void dsnumSetEnabled(boolean enabled)
    {
       dsnumCHK.setEnabled(enabled);
       // The field needs both an enabled and a ticked checkbox. Example: enabled true with the box
       // unticked leaves the field disabled.
       enabled = enabled && dsnumCHK.isSelected();
       dsnumTF.setEnabled(enabled);
       dsnumPane.repaint();
    }
    /**
     * Any objType other than tbspText is loaded as an index. For a table space, the owner field
     * shows the stored dbname.
     */
    private void initializePanel(TbspRecoverObject obj)
    {
        Hashtable ht = obj.getHashtable();
        String objType = obj.getItem("objType");
        if (objType.equals(tbspText))
        {
            tbspBtn.setSelected(true);
            tbspName.setOwnerName(obj.getItem("dbname"));
            tbspName.setObjectName(obj.getItem("tbspName"));
            tbspNameSetEnabled(true);
            indexNameSetEnabled(false);
            tbspName.getOwnerNameLTF().requestFocus();
        }
        else
        {
            indexBtn.setSelected(true);
            indexName.setOwnerName(obj.getItem("indexOwner"));
            indexName.setObjectName(obj.getItem("indexName"));
            tbspNameSetEnabled(false);
            indexNameSetEnabled(true);
            indexName.getOwnerNameLTF().requestFocus();
        }
        // A missing dsnum key or the value ALL leaves the box unticked; any other value ticks it
        // and fills the field. A key that maps to null leaves the box as it was.
        if (ht.containsKey("dsnum"))
        {
          String num = obj.getItem("dsnum");
          if (num != null)
          {
            if (num.equals(allText))
              dsnumCHK.setSelected(false);
            else
            {
              dsnumCHK.setSelected(true);
              dsnumTF.setText(num);
            }
          }
        }
        else
          dsnumCHK.setSelected(false);
    }
    /**
     * Writes only the keys of the chosen type and removes the other type's keys, so the object
     * describes exactly one kind.
     */
    public void getValues(TbspRecoverObject obj)
    {
        CommonTrace trace = new NavTrace(this, "getValues");
        if (tbspBtn.isSelected())
        {
            obj.setItem("objType", tbspText);
            String txt = tbspName.getOwnerName().trim();
            // A blank owner is replaced with the literal DSNDB04.
            if (txt.length() > 0)
                obj.setItem("dbname", txt);
            else
                obj.setItem("dbname", "DSNDB04");
            txt = tbspName.getObjectName().trim();
            if (txt.length() > 0)
                obj.setItem("tbspName", txt);
            obj.removeItem("indexOwner");
            obj.removeItem("indexName");
            // A ticked box stores the typed number; otherwise ALL is stored.
            if (dsnumCHK.isSelected())
            {
              txt = dsnumTF.getText().trim();
              obj.setItem("dsnum", txt);
            }
            else
              obj.setItem("dsnum", allText);
        }
        else // indexBtn.isSelected()
        {
            obj.setItem("objType", indexText);
            String txt = indexName.getOwnerName().trim();
            if (txt.length() > 0)
                obj.setItem("indexOwner", txt);
            else
                obj.setItem("indexOwner", "DSNDB04");
            txt = indexName.getObjectName().trim();
            if (txt.length() > 0)
                obj.setItem("indexName", txt);
            obj.removeItem("dbname");
            obj.removeItem("tbspName");
            // Here the checkbox's enabled state serves as the partitioned flag. A non-partitioned
            // index gets no dsnum key, which initializePanel later reads as unticked.
            if (dsnumCHK.isEnabled()) // index partitioned?
            {
              if (dsnumCHK.isSelected())
              {
                txt = dsnumTF.getText().trim();
                obj.setItem("dsnum", txt);
              }
              else
                obj.setItem("dsnum", allText);
            }
            else
              obj.removeItem("dsnum");
        }
        trace.x();
    }
    public void tbspNameSetEnabled(boolean enabled)
    {
        tbspName.setEnabled(enabled);
    }
    public void indexNameSetEnabled(boolean enabled)
    {
        indexName.setEnabled(enabled);
    }
    /**
     * The argument is ignored and indexName is always read, which lets actionPerformed call this
     * directly when the index radio is chosen.
     */
    public void nameChanged(ObjectNamePanel p)
    {
       CommonTrace trace = new NavTrace(this, "nameChanged");
       String ownr = indexName.getOwnerName().trim();
       String name = indexName.getObjectName().trim();
       if (isIndexPartitioned(subsystem, ownr, name))
         dsnumSetEnabled(true);
       else
         dsnumSetEnabled(false);
       trace.x();
    }
    /**
     * Returns the cached answer when owner and name equal the last pair checked. If either is
     * blank, it returns false without a lookup or a cache update. Otherwise it looks up the index
     * by creator and name and reports partitioned when the first match has a partition count above
     * zero. That answer, including false for no match, replaces the cache.
     */
    public boolean isIndexPartitioned(Subsystem sbs,
                                      String ownr,
                                      String name)
    {
      CommonTrace trace = new NavTrace(this, "isIndexPartitioned");
      boolean partIndex = false;
      // If current index is the same as last index checked, reuse the
      // cached result (to save zOS some work):
      if (ownr.equals(ndxOwnerCached) && name.equals(ndxNameCached))
      {
        partIndex = partIndexCached;
      }
      else if (ownr.length() > 0 && name.length() > 0)
      {
        Index ndx = new Index(sbs, name);
        Vector inds = new Vector();
        Context con = new Context();
        // The SQL string delimiter is read from the subsystem parameters on every lookup that
        // misses the cache.
        String delimiter = sbs.getZParms(con).getSQLDELI();
        String undelOwn = DB2id.undelimited(ownr, delimiter);
        String undelName = DB2id.undelimited(name, delimiter);
        // Names are undelimited first and embedded delimiters are doubled before quoting. Example:
        // owner SYSADM, name IX1 and delimiter " give A.CREATOR="SYSADM" AND A.NAME="IX1".
        String filter = "A.CREATOR=" +
          delimiter + doubleDelimiter(undelOwn, delimiter) + delimiter + " AND " +
          "A.NAME=" + delimiter + doubleDelimiter(undelName, delimiter) + delimiter;
        // Fills inds with the matching Index objects; only the first is examined.
        ndx.findChildren(inds, null, new NavFilterCriteria(filter), this);
        if (inds.size() > 0)
          if (((Index)inds.elementAt(0)).getPartitionCount() > 0)
            partIndex = true;
        // Cache the result:
        ndxOwnerCached = ownr;
        ndxNameCached = name;
        partIndexCached = partIndex;
      }
      trace.x(partIndex);
      return partIndex;
    }
    // Doubles every occurrence of the string delimiter inside a literal value
    private static String doubleDelimiter(String value, String delimiter)
    {
      // A null value, a null delimiter or an empty delimiter returns the value unchanged, which
      // avoids an endless indexOf loop on an empty delimiter.
      if (value == null || delimiter == null || delimiter.length() == 0)
        return value;
      StringBuffer sb = new StringBuffer();
      int start = 0;
      int pos;
      while ((pos = value.indexOf(delimiter, start)) >= 0)
      {
        sb.append(value.substring(start, pos)).append(delimiter).append(delimiter);
        // Jumping past the whole delimiter also handles delimiters longer than one character.
        // Example: a"b with delimiter " becomes a""b.
        start = pos + delimiter.length();
      }
      sb.append(value.substring(start));
      return sb.toString();
    }
    // Sets the default button and reports whether required input is missing
    private boolean missingInfo2()
    {
		// ADD and CHANGE use different default-button codes, each chosen by whether input is
		// complete.
		if ((usedBy & TbspRecoverAddChgObjDlg.ADD_DIALOG) != 0)
        {
            boolean missingInfo = missingInfo();
            if (missingInfo)
                setDefaultButton(16L);
            else
                setDefaultButton(128L);
            return missingInfo;
        }
        else // CHANGE
        {
            boolean missingInfo = missingInfo();
            if (!missingInfo)
                setDefaultButton(2L);
            else
                setDefaultButton(4L);
            return missingInfo;
        }
    }
}
