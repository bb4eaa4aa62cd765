package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.FixedTextField;
import common.GenericObjectVector;
import common.GroupBox;
import common.IntegerTextField;
import common.SpinButton;
import common.UndoTextArea;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Registered as the document listener for the name and length fields and the three spin buttons;
 * item listeners are also attached to this dialog, and unhandled item and action events are passed
 * to the superclass.
 */
public class ColumnInfo extends CommonDialog implements DocumentListener {

  /**
   * The column being edited; null when a new column is being defined, and columnBeingEdited is
   * derived from that in both constructors.
   */
  private Column column;
  private Table table;
  /**
   * Receives a ResultContext on OK or Apply and a pool string when the window closes; when it is a
   * TablePageEditColumns its isCreate() value sets createTable.
   */
  ResultProcessor rp;
  /**
   * True when a column was passed in; selects the edit paths in init, applyButton, insertUpdate
   * and itemStateChanged.
   */
  boolean columnBeingEdited;

  boolean viewingColumnDetails = false;
  /**
   * Taken from the caller in the first constructor; the second sets it true for a new column and
   * false for an edit. In edit mode a true value makes init lock most fields and lets
   * setColumnAlteration record VARCHAR length changes.
   */
  boolean old = false;
  /**
   * Distinct types are listed after the primitive types in the datatype combo, so a combo index at
   * or above primitiveTypes.size() selects distinctTypes at index minus that size; with 15
   * primitives, index 17 maps to distinctTypes element 2.
   */
  GenericObjectVector distinctTypes;
  /**
   * Trimmed in addDatatypeValues to exactly the entries put in the combo, so combo index i is
   * primitiveTypes element i.
   */
  GenericObjectVector primitiveTypes;
  /**
   * Filled from Datatype.getDatatypeUnitValues in combo order; index 0 is the unit enableUpdate
   * picks for a freshly chosen LOB type.
   */
  String[] unitValues;
  /**
   * Starts true and is cleared only by a TablePageEditColumns processor; while false the identity
   * radio and its detail fields stay disabled.
   */
  boolean createTable = true;

  /**
   * Type names compared case-insensitively against the combo text and column type names.
   */
  private final String INTEGER = "INTEGER";
  private final String SMALLINT = "SMALLINT";
  private final String DOUBLE = "DOUBLE";
  private final String FLOAT = "FLOAT";
  private final String DECIMAL = "DECIMAL";
  private final String NUMERIC = "NUMERIC";
  private final String CHARACTER = "CHARACTER";
  private final String VARCHAR = "VARCHAR";
  private final String LONG_VARCHAR = "LONG VARCHAR";
  private final String DATE = "DATE";
  private final String TIME = "TIME";
  private final String TIMESTAMP = "TIMESTAMP";
  private final String LONG_VARGRAPHIC = "LONG VARGRAPHIC";
  private final String GRAPHIC = "GRAPHIC";
  private final String VARGRAPHIC = "VARGRAPHIC";
  private final String BLOB = "BLOB";
  private final String CLOB = "CLOB";
  private final String DBCLOB = "DBCLOB";
  private final String REAL = "REAL";
  private final String BIGINT = "BIGINT";
  private final String REFERENCE = "REFERENCE";
  private final String BOOLEAN = "BOOLEAN";
  private final String DATALINK = "DATALINK";
  private final String LOB = "LOB";

  /**
   * Unit labels from the string pool; checkIfUnitField matches a column's stored LOB unit against
   * these to select the combo entry.
   */
  private static final String BYTES = NavStringPool.get(398);
  private static final String KBYTES = NavStringPool.get(399);
  private static final String MBYTES = NavStringPool.get(400);
  private static final String GBYTES = NavStringPool.get(401);

  FixedTextField columnName;

  IntegerTextField length;

  /**
   * Set by any edit to the name or length document; for LOB types the buttons are enabled only
   * once both flags are set and lengthForBlob passes.
   */
  boolean columnNameChanged = false;
  boolean lengthChanged = false;
  JLabel lengthLabel, precisionLabel, lobOptionLabel, lobUnitLabel, scaleLabel;
  JComboBox chDatatype, chUnit;
  IntegerTextField precision, scale;
  FixedTextField comment, deFault;

  JCheckBox bitData, nullable, logged, compact, withDefault, byDefault, idCache;
  JLabel startWithLabel, incrementLabel;
  SpinButton startWith, cacheValue, increment;
  UndoTextArea generationExpression;
  ButtonGroup cbGroup;
  JRadioButton identity, generated;
  JCheckBox generateContents;

  /**
   * Length text captured by disableEditComponents when a VARCHAR length stays editable;
   * setColumnAlteration records a change only when this is non-null and differs from the current
   * text.
   */
  String initVarcharLength;

  /**
   * Opens the dialog for editing when column is non-null and for creation otherwise; the fourth
   * super argument differs between those two cases. Creation also adds a status line. init() is
   * called last because it shows the dialog, so table, column, rp, createTable and old must be set
   * first.
   */
  public ColumnInfo(CommonDialog owner
                                , Table table
                                , Column column
                                , ResultProcessor rp
                                , boolean old) {
    super(owner, "", true, column != null ? 14 : 142);
    CommonTrace t = new NavTrace(this, "ColumnInfo");
    this.table = table;
    this.column = column;
    this.rp = rp;
    // Only this processor type can turn off createTable; any other processor leaves it true.
    if (rp instanceof TablePageEditColumns) {
       this.createTable = ((TablePageEditColumns)rp).isCreate();
    }
    this.old = old;

    if (this.column != null) {
      columnBeingEdited = true;
      this.setTitle(NavStringPool.get(563));
    } else {
      this.setTitle(NavStringPool.get(562));
      addStatusLine();
    }
    // The help topic depends on old, on whether the table is already defined, and on edit versus
    // create.
    setHelp(old, table.isDefined(), columnBeingEdited);
    addButtonsActionListener(this);
    init();
    t.x();
  }

  /**
   * Creation shortcut: no column and old false.
   */
  public ColumnInfo(CommonDialog owner
                                , Table table
                                , ResultProcessor rp) {
    this(owner, table, (Column)null, rp, false);
  }
  /**
   * Variant with no owner window: old is forced to true for a new column and false for an edit,
   * and the help topic is picked from groupBy, visible and useColumns instead of from the table
   * state.
   */
  public ColumnInfo(Table table
                                , ResultProcessor rp
                                , boolean visible
                                , boolean groupBy
                                , Column column
                                , boolean useColumns ) {
    super((JFrame)null, "", true, column != null ? 14 : 142);
    this.table = table;
    this.column = column;
    this.rp = rp;
    if (rp instanceof TablePageEditColumns) {
       this.createTable = ((TablePageEditColumns)rp).isCreate();
    }

    if (column != null) {
      columnBeingEdited = true;
      old = false;
      this.setTitle(NavStringPool.get(563));
    } else {
      old = true;
      this.setTitle(NavStringPool.get(562));
      addStatusLine();
    }
    // Six help topics: groupBy splits on visible, otherwise on useColumns, and each pair splits on
    // edit versus create.
    if (groupBy) {
      if (visible) {
        if (columnBeingEdited) setHelp("ptasg08", "");
        else setHelp("ptasg07", "");
      } else {
        if (columnBeingEdited) setHelp("ptasg10", "");
        else setHelp("ptasg09", "");
      }
    } else {
      if (useColumns) {
        if (columnBeingEdited) setHelp("ptacr05", "");
        else setHelp("ptacr04", "");
      } else {
        if (columnBeingEdited) setHelp("ptaal03", "");
        else setHelp("ptaal02", "");
      }
    }

    addButtonsActionListener(this);
    init();
  }


  /**
   * Maps the table state to a help topic: an undefined table gives ptacr02 for a new column or
   * ptacr03 for an edit; a defined table gives ttaal03 for a new column, and for an edit ttaal05
   * when old or ttaal06 otherwise.
   */
  private void setHelp(boolean old, boolean defined, boolean modify) {
    CommonTrace t = new NavTrace(this, "setHelp");
    if (!defined) {
      if (!modify) setHelp("ptacr02", "");
      else setHelp("ptacr03", "");
    } else {
      if (defined) {
        if (modify) {
          if (old) setHelp("ttaal05", "");
          else setHelp("ttaal06", "");
        } else setHelp("ttaal03", "");
      }
    }
    t.x();
  }

  /**
   * Builds the form, fills both combos, loads or initialises values, and only then attaches
   * listeners, so the setSelectedItem and setText calls made while loading fire no handlers of
   * this dialog and do not reset the loaded values.
   */
  private void init() {

    CommonTrace t = new NavTrace(this, "init()");

    Container container= this.getPanel();

    container.setLayout(new BorderLayout(5, 5));

    JPanel panel = this.getPanel();

    container.add("North", panel);
    makeColumnInfoPanel(panel);

    // The combos must be filled before addColumnValues or initCreateComponents select an entry; a
    // non-editable JComboBox ignores setSelectedItem for an item not in its list.
    addDatatypeValues();
    addChUnitValues();

    if (columnBeingEdited) {
      addColumnValues(column);
      // Only edits with old set get the locked form; other edits keep the field states set by
      // addColumnValues.
      if (old) disableEditComponents();
    }
    else {
      initCreateComponents();
    }
    chDatatype.addItemListener(this);
    identity.addItemListener(this);
    idCache.addItemListener(this);
    this.generated.addItemListener(this);
    this.generateContents.addItemListener(this);
    columnName.getDocument().addDocumentListener(this);
    length.getDocument().addDocumentListener(this);
    withDefault.addItemListener(this);
    chUnit.addItemListener(this);
    logged.addItemListener(this);
    compact.addItemListener(this);
    bitData.addItemListener(this);
    nullable.addItemListener(this);
    startWith.addDocumentListener(this);
    cacheValue.addDocumentListener(this);
    increment.addDocumentListener(this);
    byDefault.addItemListener(this);

    // Packs first so the preferred size reflects the built panels, then sizes the dialog to it,
    // focuses the name and shows the dialog.
    this.pack();
    this.setClient(container);
    this.setSize(getPreferredSize());
    columnName.requestFocus();
    this.setVisible(true);
    t.x();
  }

  /**
   * Stacks three regions: name and datatype at the top, the group box of size and LOB fields in
   * the centre, and nullability, default, comment and generation controls at the bottom.
   */
  private JPanel makeColumnInfoPanel(JPanel container) {
    CommonTrace t = new NavTrace(this, "makeColumnInfoPanel");

    container.setBorder(new EmptyBorder(10, 10, 10, 10));
    container.setLayout(new BorderLayout(5, 5));
    container.add("North", makeColumnInfoNorthPanel(this.getPanel()));
    container.add("Center", makeColumnInfoCenterPanel(this.getPanel()));
    container.add("South", makeColumnInfoSouthPanel(this.getPanel()));
    t.x();
    return container;
  }


  private JPanel makeColumnInfoNorthPanel(JPanel container) {
    CommonTrace t = new NavTrace(this, "makeColumnInfoNorthPanel");

    container.setLayout(new BorderLayout(5, 5));
    JPanel panel = this.getPanel();
    container.add("West", panel);
    makeColumnInfoNorthWestPanel(panel);

    t.x();
    return container;
  }

  private JPanel makeColumnInfoNorthWestPanel(JPanel container) {
    CommonTrace t = new NavTrace(this, "makeColumnInfoNorthWestPanel");

    container.setLayout(new BorderLayout(5, 5));
    JPanel panel = this.getPanel();
    JPanel panel2 = this.getPanel();

    container.add("West", panel);
    container.add("Center", panel2);

    makeLabelPanel(panel);
    makeChoicePanel(panel2);

    t.x();
    return container;
  }

  /**
   * Two label rows lined up with the name field and datatype combo made by makeChoicePanel in a
   * grid of the same shape.
   */
  private JPanel makeLabelPanel(JPanel container) {
    CommonTrace t = new NavTrace(this, "makeLabelPanel");

    container.setLayout(new GridLayout(2, 1, 5, 5));
    container.add(new JLabel(UDBStringPool.get(18)));
    container.add(new JLabel(UDBStringPool.get(28)));

    t.x();
    return container;
  }

  private JPanel makeChoicePanel(JPanel container) {
    CommonTrace t = new NavTrace(this, "makeChoicePanel");

    container.setLayout(new GridLayout(2, 1, 5, 5));
    container.add(columnName = new FixedTextField(true, 258));
    container.add(chDatatype = new JComboBox());

    t.x();
    return container;
  }

  /**
   * A titled group box with two label-and-field columns; each side pairs a four-row label grid
   * with a four-row field grid so row n of one matches row n of the other.
   */
  private JPanel makeColumnInfoCenterPanel(JPanel container) {
    CommonTrace t = new NavTrace(this, "makeColumnInfoCenterPanel");

    Container sidePanel = new GroupBox(UDBStringPool.get(20));

    container.setLayout(new BorderLayout(5, 0));
    container.setBorder(new EmptyBorder(0, 20, 0, 0));
    container.add("West", sidePanel);
    container.add("East", this.getPanel());

    JPanel panel = this.getPanel();
    JPanel panel2 = this.getPanel();

    sidePanel.setLayout(new BorderLayout(5, 5));
    sidePanel.add("Center", panel);
    sidePanel.add("East", panel2);

    makeCenterLeftPanel(panel);
    makeCenterRightPanel(panel2);

    t.x();
    return container;
  }

  /**
   * Puts the generate-contents checkbox above the identity panel and the generated-expression
   * panel. identity and generated must already exist here; makeColumnInfoSouthPanel builds both
   * panels as arguments, which Java evaluates before this body runs. The ButtonGroup makes the two
   * radios mutually exclusive.
   */
  private JPanel makeGenerateContentsPanel(JPanel container, JPanel middle, JPanel bottom) {
    cbGroup = new ButtonGroup();

    cbGroup.add(identity);
    cbGroup.add(generated);
    container.setLayout(new BorderLayout(5, 5));
    container.setBorder(new EmptyBorder(0, 0, 0, 20));
    generateContents = new JCheckBox(UDBStringPool.get(21));
    generateContents.setMnemonic(UDBStringPool.getMnemonicCode(21));
    container.add("North", this.generateContents);
    container.add("Center", middle);
    container.add("South", bottom);
    return container;

  }

  /**
   * Adding the text area to the scroll pane moves it out of right2, and the scroll pane then takes
   * the Center slot; horizontal scrolling is turned off.
   */
  private JPanel makeGeneratedColumnPanel(JPanel container) {
    JPanel right2 = this.getPanel();
    right2.setLayout(new BorderLayout(5, 5));
    right2.setBorder(new EmptyBorder(0, 20, 0 , 0));

    right2.add("Center", generationExpression = new UndoTextArea(true, 0, 0));
    JScrollPane scroller = new JScrollPane(generationExpression);
    scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    right2.add("Center", scroller);
    container.setLayout(new BorderLayout(5, 5));
    container.setBorder(new EmptyBorder(0, 20, 0, 10));

    container.add("North", generated = new JRadioButton(UDBStringPool.get(15)));
    generated.setMnemonic(UDBStringPool.getMnemonicCode(15));
    container.add("Center", right2);
    return container;
  }

  /**
   * Identity radio on top, its start, cache, increment and by-default controls indented below.
   */
  private JPanel makeIDColumnPanel(JPanel container) {
    container.setLayout(new BorderLayout(5, 10));
    container.setBorder(new EmptyBorder(5, 20, 5 , 0));
    container.add("North", makeIDTopPanel(this.getPanel()));
    container.add("Center", makeIDCenterPanel(this.getPanel()));
    return container;

  }
  private JPanel makeIDTopPanel(JPanel container) {
    container.setLayout(new BorderLayout(5, 10));
    container.add(identity = new JRadioButton(UDBStringPool.get(22)));
    identity.setMnemonic(UDBStringPool.getMnemonicCode(22));
    return container;
  }

  /**
   * identitySetState can run here because the two argument calls above have already created
   * startWith, idCache, cacheValue, increment and byDefault; it starts them disabled.
   */
  private JPanel makeIDCenterPanel(JPanel container) {
    container.setLayout(new BorderLayout(5, 10));
    container.setBorder(new EmptyBorder(0, 20, 5, 0));
    container.add("Center", makeIDLeftPanel(this.getPanel()));
    container.add("East", makeIDRightPanel(this.getPanel()));
    identitySetState(false);
    return container;
  }



  private JPanel makeIDLeftPanel(JPanel container) {

    CommonTrace t = new NavTrace(this, "makeTopLeftPanel");

    JPanel panel = this.getPanel();
    JPanel panel2 = this.getPanel();

    container.setLayout(new BorderLayout(5, 5));
    container.add("West", panel);
    container.add("Center", panel2);

    makeIDLeftLabelPanel(panel);
    makeIDLeftTextPanel(panel2);

    t.x();
    return container;
  }

  /**
   * Two rows: the start-with label, then the cache checkbox that acts as the label for the cache
   * value field.
   */
  private JPanel makeIDLeftLabelPanel(JPanel container) {

    CommonTrace t = new NavTrace(this, "makeLeftLabelPanel");

    container.setLayout(new GridLayout(2, 1, 2, 2));
    startWithLabel = new JLabel(UDBStringPool.get(25));
    container.add(startWithLabel);
    container.add(idCache = new JCheckBox(UDBStringPool.get(27)));
    idCache.setMnemonic(UDBStringPool.getMnemonicCode(27));
    t.x();
    return container;
  }

  private JPanel makeIDLeftTextPanel(JPanel container) {

    CommonTrace t = new NavTrace(this, "makeLeftTextPanel");
    // Start value ranges 0 to 1000; cache value ranges 2 to 1000 and defaults to 20.
    startWith = new SpinButton(0);
    cacheValue = new SpinButton(0);

    container.setLayout(new GridLayout(2, 1, 2, 2));
    startWith.setRange(0, 1000);
    cacheValue.setRange(2, 1000);
    cacheValue.setValue(20);
    startWith.setColumns(4);
    cacheValue.setColumns(4);
    container.add(startWith);
    container.add(cacheValue);
    t.x();
    return container;
  }

  private JPanel makeIDRightPanel(JPanel container) {

    CommonTrace t = new NavTrace(this, "makeTopRightPanel");

    JPanel panel = this.getPanel();
    JPanel panel2 = this.getPanel();

    container.setLayout(new BorderLayout(5, 5));
    container.add("West", panel);
    container.add("Center", panel2);

    makeIDRightLabelPanel(panel);
    makeIDRightTextPanel(panel2);

    t.x();
    return container;
  }

  /**
   * Two rows: the increment label, then the by-default checkbox beside the empty second row of
   * makeIDRightTextPanel.
   */
  private JPanel makeIDRightLabelPanel(JPanel container) {

    CommonTrace t = new NavTrace(this, "makeTopRightLabelPanel");

    container.setLayout(new GridLayout(2, 1, 2, 2));
    container.setBorder(new EmptyBorder(0, 10, 0 , 0));
    incrementLabel = new JLabel(UDBStringPool.get(26));
    container.add(incrementLabel);
    container.add(byDefault = new JCheckBox(UDBStringPool.get(24)));

    byDefault.setMnemonic(UDBStringPool.getMnemonicCode(24));
    t.x();
    return container;
  }

  private JPanel makeIDRightTextPanel(JPanel container) {

    CommonTrace t = new NavTrace(this, "makeLeftTextPanel");

    increment = new SpinButton(0);

    container.setLayout(new GridLayout(2, 1, 2, 2));

    // Increment may be negative, from -100 up to 1000, and defaults to 1.
    increment.setRange(-100, 1000);
    increment.setValue(1);
    increment.setColumns(4);
    container.add(increment);
    // Empty label fills the second grid row so the increment field lines up with its label.
    container.add(new JLabel());
    t.x();
    return container;
  }

  private JPanel makeCenterLeftPanel(JPanel container) {

    CommonTrace t = new NavTrace(this, "makeCenterLeftPanel");

    JPanel panel = this.getPanel();

    JPanel panel2 = this.getPanel();

    container.setLayout(new BorderLayout(5, 5));
    container.add("West", panel);
    container.add("Center", panel2);

    makeLeftLabelPanel(panel);
    makeLeftTextPanel(panel2);

    t.x();
    return container;
  }

  /**
   * Four rows matched to makeLeftTextPanel: length, precision, LOB options label beside the logged
   * checkbox, and a blank beside compact.
   */
  private JPanel makeLeftLabelPanel(JPanel container) {

    CommonTrace t = new NavTrace(this, "makeLeftLabelPanel");

    container.setLayout(new GridLayout(4, 1, 5, 5));
    lengthLabel = new JLabel(UDBStringPool.get(29));
    container.add(lengthLabel);
    precisionLabel = new JLabel(UDBStringPool.get(13));
    container.add(precisionLabel);
    lobOptionLabel = new JLabel(UDBStringPool.get(32));
    container.add(lobOptionLabel);
    container.add(new JLabel());

    t.x();
    return container;
  }

  private JPanel makeLeftTextPanel(JPanel container) {

    CommonTrace t = new NavTrace(this, "makeLeftTextPanel");

    container.setLayout(new GridLayout(4, 1, 5, 5));
    container.add(length = new IntegerTextField(true, 5, 5));

    container.add(precision = new IntegerTextField(true, 5, 5));
    container.add(logged = new JCheckBox(UDBStringPool.get(16)));
    logged.setMnemonic(UDBStringPool.getMnemonicCode(16));
    container.add(compact = new JCheckBox(UDBStringPool.get(17)));
    compact.setMnemonic(UDBStringPool.getMnemonicCode(17));
    t.x();
    return container;
  }


  /**
   * Right column of the group box: LOB unit, scale, and bit data rows, with fillers keeping four
   * rows.
   */
  private JPanel makeCenterRightPanel(JPanel container) {

    CommonTrace t =
    new NavTrace(this, "makeCenterRightPanel");

    JPanel panel = this.getPanel();

    JPanel panel2 =  this.getPanel();

    container.setLayout(new BorderLayout(5, 5));
    container.add("West", panel);
    container.add("Center", panel2);
    container.setBorder(new EmptyBorder(0, 10, 0 , 0));

    makeRightLabelPanel(panel);
    makeRightTextPanel(panel2);

    t.x();
    return container;
  }

  private JPanel makeRightLabelPanel(JPanel container) {

    CommonTrace t =
    new NavTrace(this, "makeRightLabelPanel");

    container.setLayout(new GridLayout(4, 1, 5, 5));
    lobUnitLabel = new JLabel(UDBStringPool.get(31));

    container.add(lobUnitLabel);
    scaleLabel = new JLabel(UDBStringPool.get(14));
    container.add(scaleLabel);
    // Empty labels pad the grid to four rows to match makeRightTextPanel.
    container.add(new JLabel());
    container.add(new JLabel());

    t.x();
    return container;
  }

  private JPanel makeRightTextPanel(JPanel container) {

    CommonTrace t =
    new NavTrace(this, "makeRightTextPanel");

    container.setLayout(new GridLayout(4, 1, 5, 5));
    container.add(chUnit = new JComboBox());
    container.add(scale = new IntegerTextField(true, 5, 5));
    container.add(bitData = new JCheckBox(UDBStringPool.get(19)));
    bitData.setMnemonic(UDBStringPool.getMnemonicCode(19));
    container.add(new JLabel());

    t.x();
    return container;
  }



  /**
   * Top part: nullable on its own row, then a default checkbox with its text field and a comment
   * label with its text field. The generation panel sits beneath.
   */
  private JPanel makeColumnInfoSouthPanel(JPanel southContainer) {
    CommonTrace t =
      new NavTrace(this, "makeColumnInfoSouthPanel");

    // The ID and generated panels are built as arguments, so both radios exist before
    // makeGenerateContentsPanel adds them to the ButtonGroup.
    JPanel leftColumn = this.makeGenerateContentsPanel(this.getPanel(), this.makeIDColumnPanel(this.getPanel()), this.makeGeneratedColumnPanel(this.getPanel()));

    Container sid2Panel = this.getPanel();
    Container right2 = this.getPanel();

    right2.setLayout(new GridLayout(2, 1, 5, 0));
    right2.add(nullable = new JCheckBox(UDBStringPool.get(30)));
    nullable.setMnemonic(UDBStringPool.getMnemonicCode(30));
    right2.add(sid2Panel);

    Container bottomLeft2 = this.getPanel();
    Container bottomRight2 = this.getPanel();

    sid2Panel.setLayout(new BorderLayout(5, 5));
    sid2Panel.add("West", bottomLeft2);
    sid2Panel.add("Center", bottomRight2);
    bottomLeft2.setLayout(new GridLayout(2, 1, 5, 5));
    bottomLeft2.add(withDefault = new JCheckBox(NavStringPool.get(120)));
    withDefault.setMnemonic(NavStringPool.getMnemonicCode(120));
    bottomLeft2.add(new JLabel(NavStringPool.get(118)) );
    bottomRight2.setLayout(new GridLayout(2, 1, 5, 5));
    bottomRight2.add(deFault = new FixedTextField(254));
    bottomRight2.add(comment = new FixedTextField(20, 254));

    southContainer.setLayout(new BorderLayout(5, 5));
    southContainer.add("North", right2);
    southContainer.add("South", leftColumn);

    // New forms start nullable with no default, and the default field stays disabled until
    // withDefault is checked.
    nullable.setSelected(true);
    withDefault.setSelected(false);
    deFault.setEnabled(false);

    t.x();
    return southContainer;
  }



  /**
   * Locks an existing column's form so that at most the length can change. The length stays
   * editable only for a VARCHAR on a database for which isV5 returns false, and its starting text
   * is kept in initVarcharLength for setColumnAlteration.
   */
  private void disableEditComponents() {

    CommonTrace t =
      new NavTrace(this, "disableEditComponents()");

    columnName.setEnabled(false);
    chDatatype.setEnabled(false);
    // Reads the combo text set by addColumnValues, so it must run after that load.
    if ((((String) chDatatype.getSelectedItem()).equalsIgnoreCase(VARCHAR)) && !(table.getDatabase().isV5(table.getDatabase().getProductVersion()))) {
      length.setEnabled(true);
      lengthLabel.setEnabled(true);
      initVarcharLength = length.getText().trim();
    } else {
      length.setEnabled(false);
      lengthLabel.setEnabled(false);
    }

    chUnit.setEnabled(false);
    lobUnitLabel.setEnabled(false);
    precision.setEnabled(false);
    precisionLabel.setEnabled(false);
    scaleLabel.setEnabled(false);
    scale.setEnabled(false);
    lobOptionLabel.setEnabled(false);
    logged.setEnabled(false);
    compact.setEnabled(false);
    bitData.setEnabled(false);
    deFault.setEnabled(false);
    withDefault.setEnabled(false);
    nullable.setEnabled(false);
    // Turns the identity detail controls off before the identity radio itself is disabled.
    identitySetState(false);
    identity.setEnabled(false);
    cacheValue.setEnabled(false);
    generateContents.setEnabled(false);
    generated.setEnabled(false);
    generationExpression.setEnabled(false);
    t.x();
  }

  /**
   * Creation defaults: size and LOB controls off, identity and expression controls off, buttons
   * off until a name is typed, and a CHARACTER type with length 10 preselected. Listeners are not
   * attached yet, so selecting CHARACTER here does not run enableUpdate and the length field keeps
   * its built enabled state.
   */
  private void initCreateComponents() {
    CommonTrace t =
      new NavTrace(this, "initCreateComponents()");
    lobUnitLabel.setEnabled(false);
    chUnit.setEnabled(false);
    identity.setEnabled(false);
    disableTextField(precision);
    precisionLabel.setEnabled(false);
    scaleLabel.setEnabled(false);
    disableTextField(scale);
    lobOptionLabel.setEnabled(false);
    logged.setEnabled(false);
    compact.setEnabled(false);
    this.enableButtons(false);
    this.columnName.requestFocus();
    this.columnName.selectAll();
    startWith.setEnabled(false);
    startWithLabel.setEnabled(false);
    idCache.setEnabled(false);
    generationExpression.setEnabled(false);
    generated.setEnabled(false);
    this.increment.setEnabled(false);
    this.incrementLabel.setEnabled(false);

    chDatatype.setSelectedItem(CHARACTER);
    length.setText("10");

    t.x();
  }

  /**
   * True enables Apply and OK; false disables them.
   */
  private void enableButtons(boolean off) {
    this.enableButton("Apply", off);
    this.enableButton("OK", off);
  }

  /**
   * Hides the dialog, tells rp it was closed with a pool string, then disposes it; a null rp is
   * skipped.
   */
  public void windowClosing(WindowEvent e) {

    CommonTrace t = new NavTrace(this, "windowClosing");

    super.windowClosing(e);
    setVisible(false);
    if (rp != null) rp.processResult(this, NavStringPool.get(69));
    dispose();
    t.x();
  }

  /**
   * OK with a blank name closes without applying; otherwise OK applies and closes only on success.
   * Apply keeps the dialog open: on success it disables the buttons and selects the name for the
   * next column, and on failure it re-enables them so the user can retry.
   */
  public void actionPerformed(ActionEvent e) {

    CommonTrace t = new NavTrace(this, "actionPerformed");
    clearStatusInfo();
    String cmd = e.getActionCommand();

    if (cmd == "OK") {

      if (columnName.getText().length() > 0) {
        if (applyButton()) shutDown();
        else showStatusInfo(NavStringPool.get(420));
      } else shutDown();

    } else if (cmd == "Apply") {

      showStatusInfo(NavStringPool.get(418));
      if (applyButton()) {
        this.enableButtons(false);
        this.columnName.requestFocus();
        this.columnName.selectAll();
        showStatusInfo(NavStringPool.get(419));
      } else {
        this.enableButtons(true);
        showStatusInfo(NavStringPool.get(420));
      }
    } else if (cmd == "Cancel") {
      shutDown();
    } else if (cmd == "Help") {
      showHelp();
    } else super.actionPerformed(e);

    t.x(e.getSource().toString());

  }


  public void changedUpdate(DocumentEvent e) {
    new Exception("this method should never be called").printStackTrace();
  }

  /**
   * Handles edits to the name and length documents. For a new non-LOB column the buttons follow
   * whether the name is non-empty. For a new LOB column both flags must be set, the length must
   * parse as a positive number and the name must be non-empty; for example BLOB with name "A" and
   * length "0" stays disabled, and length "5" enables. In edit mode only the flags change.
   */
  public void insertUpdate(DocumentEvent e) {
    clearStatusInfo();

    // Name length is read for both documents, so a length edit also checks that a name is present.
    int size = columnName.getText().length();
    Document doc = e.getDocument();
    if (doc == this.columnName.getDocument()) {
      if (!columnBeingEdited) {
        columnNameChanged = true;
        if (!isBlob() && size > 0) {
          this.enableButtons(true);
        } else {
          if (lengthChanged && lengthForBlob() && size > 0) {
            this.enableButtons(true);
          } else this.enableButtons(false);
        }
      } else columnNameChanged = true;
    } else if (doc == length.getDocument()) {
      // Length edits change button state only for LOB types, enabling when all conditions hold and
      // disabling otherwise; other types leave the buttons as they are.
      if (!columnBeingEdited) {
        lengthChanged = true;
        if (isBlob()) if (columnNameChanged && lengthForBlob() && size > 0) this.enableButtons(true);
        else this.enableButtons(false);
      } else lengthChanged = true;
    }
  }

  /**
   * Deletions take the same path, so clearing the name or the LOB length disables the buttons
   * again.
   */
  public void removeUpdate(DocumentEvent e) {
    insertUpdate(e);
  }


  /**
   * Dispatches item events by source. A datatype change resets the size fields through
   * enableUpdate, then for a new column disables the buttons for LOB types, whose length is now
   * blank, or sets them by whether the name is non-blank, and finally recomputes the generation
   * controls.
   */
  public void itemStateChanged(ItemEvent e) {

    CommonTrace t = new NavTrace(this, "itemStateChanged");

    clearStatusInfo();
    ItemSelectable cbs = e.getItemSelectable();

    Object input = e.getItem();

    if (cbs == this.columnName) {
      new Exception("We should never get here").printStackTrace();
      if (!columnBeingEdited) {
        columnNameChanged = (Boolean) input;
        if (!isBlob()) {
          if (columnNameChanged) {
            this.enableButtons(true);
          } else this.enableButtons(false);
        } else if (columnNameChanged && lengthChanged && lengthForBlob()) {
          this.enableButtons(true);
        } else this.enableButtons(false);
      } else columnNameChanged = (Boolean) input;
    } else if (cbs == this.length) {
      new Exception("We should never get here").printStackTrace();
      if (!columnBeingEdited) {
        lengthChanged = (Boolean) input;
        if (isBlob()) if (columnNameChanged && lengthChanged) this.enableButtons(true);
        else this.enableButtons(false);
      } else lengthChanged = (Boolean) input;

    } else if (cbs == this.chDatatype) {
      enableUpdate();
      if (isBlob()) {
        if (!columnBeingEdited) {
          this.enableButtons(false);
        }
      } else {
        if (!columnBeingEdited) {
          if (columnName.getText().trim().equals("")) {
            this.enableButtons(false);
          } else this.enableButtons(true);
        }
      }
      setGenerationGroup();
    } else if (e.getSource() == withDefault) {
      if (withDefault.isSelected()) deFault.setEnabled(true);
      else { deFault.setEnabled(false); deFault.setText(""); }

    } else if (e.getSource() == this.identity) {
      setGenerationGroup();

    } else if (e.getSource() == this.generateContents) {
      setGenerationGroup();

    } else if (e.getSource() == this.generated) {
      setGenerationGroup();

    } else if (e.getSource() == idCache) {
      // The cache value field is editable only while its checkbox is checked.
      if (idCache.isSelected()) {
        cacheValue.setEnabled(true);
      } else cacheValue.setEnabled(false);
    }
    else super.itemStateChanged(e);

    t.x(e.getSource().toString());
  }

  /**
   * Enables or disables the identity detail controls together; the cache value field follows
   * idCache's checked state rather than the flag.
   */
  private void identitySetState(boolean on) {
    this.startWith.setEnabled(on);
    this.startWithLabel.setEnabled(on);
    this.idCache.setEnabled(on);
    if (idCache.isSelected()) cacheValue.setEnabled(true);
    else cacheValue.setEnabled(false);
    this.increment.setEnabled(on);
    this.incrementLabel.setEnabled(on);
    this.byDefault.setEnabled(on);

  }

  /**
   * Derives the generation controls from the datatype and radio state. BLOB, CLOB, DBCLOB, LONG
   * VARGRAPHIC and LONG VARCHAR cannot be generated. When generate is checked, identity is offered
   * only for INTEGER, SMALLINT, BIGINT and DECIMAL in create mode. Selecting a radio from here
   * fires itemStateChanged, which calls this method again; the nested call finds a radio selected
   * and makes no further selection.
   */
  private void setGenerationGroup() {
    if (chDatatype.getSelectedItem().equals("BLOB") || chDatatype.getSelectedItem().equals("CLOB") || chDatatype.getSelectedItem().equals("DBCLOB") || chDatatype.getSelectedItem().equals("LONG VARGRAPHIC") || chDatatype.getSelectedItem().equals("LONG VARCHAR")) {
      generateContents.setEnabled(false);
    } else generateContents.setEnabled(true);
    if (generateContents.isEnabled() && generateContents.isSelected()) {
      this.generated.setEnabled(true);
      // For example DECIMAL in create mode enables identity; VARCHAR always disables it, leaving
      // only the generated option.
      if (chDatatype.getSelectedItem().equals("INTEGER") || chDatatype.getSelectedItem().equals("SMALLINT") || chDatatype.getSelectedItem().equals("BIGINT") || chDatatype.getSelectedItem().equals("DECIMAL")) {
        identity.setEnabled(createTable);
      } else identity.setEnabled(false);
      identitySetState(identity.isSelected() && createTable);

      // A generated column gets nullable forced on and an identity column gets it forced off. Neither
      // gets a default, and the user cannot change either.
      if (this.generated.isSelected() || this.identity.isSelected()) {
        nullable.setEnabled(false);
        // Identity selected gives nullable false; generated selected gives nullable true.
        nullable.setSelected(!this.identity.isSelected());
        deFault.setEnabled(false);
        withDefault.setEnabled(false);
        withDefault.setSelected(false);
      }
      // With both options available and neither chosen, identity becomes the default; with only
      // one available, it is selected automatically.
      if (identity.isEnabled() && generated.isEnabled()) {
        if (!identity.isSelected() && !generated.isSelected()) {
          if (!identity.isSelected()) { identity.setSelected(true); }
        }
      } else {
        if (identity.isEnabled() && !identity.isSelected()) identity.setSelected(true);
        if (generated.isEnabled() && !generated.isSelected()) generated.setSelected(true);
      }

      if (generated.isSelected()) {
        generationExpression.setEnabled(true);
      } else generationExpression.setEnabled(false);

    } else {
      identity.setEnabled(false);
      identitySetState(false);
      this.generated.setEnabled(false);
      this.generationExpression.setEnabled(false);
      this.nullable.setEnabled(true);
      this.deFault.setEnabled(true);
      this.withDefault.setEnabled(true);
    }
  }

  /**
   * True only when the combo text is BLOB, CLOB or DBCLOB, ignoring case; distinct types show as
   * schema.name and so never match.
   */
  private boolean isBlob() {

    CommonTrace t = new NavTrace(this, "isBlob()");

    boolean tf = false;
    String tmp = (String) chDatatype.getSelectedItem();

    if (tmp.equalsIgnoreCase("BLOB") || tmp.equalsIgnoreCase("DBCLOB") || tmp.equalsIgnoreCase("CLOB")) {
      tf = true;
    }

    t.x();
    return tf;
  }

  /**
   * Closes the dialog by dispatching a WINDOW_CLOSING event to it, then detaches the datatype,
   * default, name and length listeners; always returns true.
   */
  public boolean shutDown() {

    CommonTrace t =
      new NavTrace(this, "shutDown()");

    this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    withDefault.removeItemListener(this);
    chDatatype.removeItemListener(this);
    columnName.getDocument().removeDocumentListener(this);
    length.getDocument().removeDocumentListener(this);

    t.x(true);
    return true;
  }

  /**
   * Resets the size and option controls to suit the newly selected type. A meta type of "T" marks
   * a distinct type: all size fields are locked and only a BLOB, CLOB or DBCLOB source unlocks the
   * LOB options. Built-in types get fresh defaults: DECIMAL precision 5 and scale 0, CHARACTER or
   * VARCHAR length 10, GRAPHIC or VARGRAPHIC length 1, LOB length blank with the first unit. Names
   * matched by no branch, such as FLOAT or NUMERIC, leave the controls as they were.
   */
  private void enableUpdate() {

    CommonTrace t =
      new NavTrace(this, "enableUpdate()");

    clearStatusInfo();
    String datatype = "";
    boolean distinct = false;
    int choice = chDatatype.getSelectedIndex();
    Datatype selectedDatatype;
    // Same index split as in setColumnValues: primitives first, distinct types after.
    if (choice < primitiveTypes.size()) {
      selectedDatatype = (Datatype) primitiveTypes.elementAt(choice);
    } else {
      selectedDatatype = (Datatype) distinctTypes.elementAt(choice - primitiveTypes.size());
    }
    if (selectedDatatype.getMetaType().equalsIgnoreCase("T")) {
      datatype = selectedDatatype.getSourceName();
      distinct = true;
    } else {
      datatype = (String) chDatatype.getSelectedItem();
    }

    if (distinct) {
      disableTextField(length);
      lengthLabel.setEnabled(false);
      scaleLabel.setEnabled(false);
      disableTextField(scale);
      disableTextField(precision);
      precisionLabel.setEnabled(false);
      lobUnitLabel.setEnabled(false);
      chUnit.setEnabled(false);
      bitData.setEnabled(false);
      bitData.setSelected(false);
      if (datatype.equalsIgnoreCase("BLOB") ||
          datatype.equalsIgnoreCase("DBCLOB") ||
          datatype.equalsIgnoreCase("CLOB")
          ) {
        lobOptionLabel.setEnabled(true);
        logged.setEnabled(true);
        compact.setEnabled(true);
      } else {
        lobOptionLabel.setEnabled(false);
        logged.setEnabled(false);
        logged.setSelected(false);
        compact.setEnabled(false);
        compact.setSelected(false);
      }
    } else if (checkIfBasicValues(datatype)) {
      disableTextField(length);
      lengthLabel.setEnabled(false);
      scaleLabel.setEnabled(false);
      disableTextField(scale);
      disableTextField(precision);
      precisionLabel.setEnabled(false);
      lobUnitLabel.setEnabled(false);
      chUnit.setEnabled(false);
      lobOptionLabel.setEnabled(false);
      logged.setEnabled(false);
      logged.setSelected(false);
      compact.setEnabled(false);
      compact.setSelected(false);
      bitData.setEnabled(false);
      bitData.setSelected(false);
    } else if (datatype.equalsIgnoreCase(DECIMAL)) {
      scaleLabel.setEnabled(true);
      enableTextField(scale);
      scale.setText("0");
      enableTextField(precision);
      precisionLabel.setEnabled(true);
      precision.setText("5");
      lobUnitLabel.setEnabled(false);
      chUnit.setEnabled(false);
      lobOptionLabel.setEnabled(false);
      logged.setEnabled(false);
      logged.setSelected(false);
      compact.setEnabled(false);
      compact.setSelected(false);
      bitData.setEnabled(false);
      bitData.setSelected(false);
      disableTextField(length);
      lengthLabel.setEnabled(false);
    } else if (datatype.equalsIgnoreCase(CHARACTER) ||
               datatype.equalsIgnoreCase(VARCHAR) ||
               datatype.equalsIgnoreCase(LONG_VARCHAR)) {

      scaleLabel.setEnabled(false);
      disableTextField(scale);
      disableTextField(precision);
      precisionLabel.setEnabled(false);
      lobUnitLabel.setEnabled(false);
      chUnit.setEnabled(false);
      lobOptionLabel.setEnabled(false);
      logged.setEnabled(false);
      logged.setSelected(false);
      compact.setEnabled(false);
      compact.setSelected(false);

      // LONG VARCHAR keeps bit data available but has no length to enter.
      if (datatype.equalsIgnoreCase(CHARACTER) ||
          datatype.equalsIgnoreCase(VARCHAR)) {
        enableTextField(length);
        lengthLabel.setEnabled(true);
        length.setText("10");
      } else if (datatype.equalsIgnoreCase(LONG_VARCHAR)) {
        disableTextField(length);
        lengthLabel.setEnabled(false);
      }

      bitData.setEnabled(true);
      bitData.setSelected(false);
    } else if (datatype.equalsIgnoreCase(GRAPHIC) ||
               datatype.equalsIgnoreCase(VARGRAPHIC)) {
      this.scaleLabel.setEnabled(false);
      this.disableTextField(scale);
      this.disableTextField(precision);
      this.precisionLabel.setEnabled(false);
      this.lobUnitLabel.setEnabled(false);
      this.chUnit.setEnabled(false);
      this.lobOptionLabel.setEnabled(false);
      this.logged.setEnabled(false);
      this.logged.setSelected(false);
      this.compact.setEnabled(false);
      this.compact.setSelected(false);
      this.bitData.setEnabled(false);
      this.bitData.setSelected(false);
      enableTextField(length);
      lengthLabel.setEnabled(true);
      length.setText("1");
    } else if (datatype.equalsIgnoreCase(BLOB) ||
               datatype.equalsIgnoreCase(DBCLOB) ||
               datatype.equalsIgnoreCase(CLOB)
               ) {
      scaleLabel.setEnabled(false);
      disableTextField(scale);
      disableTextField(precision);
      precisionLabel.setEnabled(false);
      lobUnitLabel.setEnabled(true);
      chUnit.setEnabled(true);
      chUnit.setSelectedIndex(0);
      lobOptionLabel.setEnabled(true);
      logged.setEnabled(true);
      compact.setEnabled(true);
      enableTextField(length);
      lengthLabel.setEnabled(true);
      // LOB length starts blank, so lengthForBlob fails and a new LOB column cannot be applied
      // until a positive length is typed.
      length.setText("");
      bitData.setEnabled(false);
      bitData.setSelected(false);
    }
    t.x();
  }



  /**
   * Loads a column into the form. Distinct types are selected by their schema.name text, matching
   * the combo entries built in addDatatypeValues, and their source type decides the LOB options.
   * Built-in types go through a fixed sequence: basic lock, length, unit, bit data, then decimal
   * fields, each step overriding the field states of the one before.
   */
  private void addColumnValues(Column c) {
    CommonTrace t = new NavTrace(this, "addColumnValues()");

    columnName.setText(c.getName());

    String datatype = "";
    boolean distinct = false;


    Datatype dt = c.getDatatype();
    if (dt.getMetaType().equalsIgnoreCase("T")) {
      datatype =
          new StringBuffer(dt.getSchemaName().trim()).append(".").append(dt.getName()).toString();
      chDatatype.setSelectedItem(datatype);
      distinct = true;
    } else {
      datatype = c.getTypeName();
      chDatatype.setSelectedItem(datatype);
    }

    // Clears identity and expression values first so a column with no generation shows zeros and
    // an empty expression.
    startWith.setValue(0);
    increment.setValue(0);
    cacheValue.setValue(0);

    generationExpression.setText("");

    this.generateContents.setSelected(c.getIdentity() || c.getGeneratedColumn());
    this.identity.setSelected(c.getIdentity());
    if (c.getIdentity()) {
      startWith.setValue(c.getIdStartWith());
      increment.setValue(c.getIdIncrement());
      idCache.setSelected(c.getIdCache());
      // The cache value is loaded only when the column uses a cache; otherwise the zero set above
      // stays.
      if (c.getIdCache()) cacheValue.setValue(c.getIdCacheValue());

      byDefault.setSelected(c.getIdDefault());
    }

    this.generated.setSelected(c.getGeneratedColumn());
    generationExpression.setText(c.getGeneratedColumnSpec());

    // Identity detail controls are editable only for an identity column in create mode.
    identitySetState((c.getIdentity()) && (createTable));
    // An identity column shows no default and is not nullable; any other column loads its stored
    // default and nulls setting.
    if (c.getIdentity()) {
      deFault.setEnabled(false);
      withDefault.setEnabled(false);
      this.nullable.setEnabled(false);
      deFault.setText("");
      this.nullable.setSelected(false);

    } else {
      deFault.setText(c.getDefault());
      this.nullable.setSelected(c.getNulls());
    }

    // withDefault then decides whether the default field is editable.
    withDefault.setSelected(c.getWithDefault());
    if (withDefault.isSelected()) deFault.setEnabled(true);
    else deFault.setEnabled(false);
    comment.setText(c.getRemarks());

    if (distinct) {
      disableTextField(length);
      lengthLabel.setEnabled(false);
      scaleLabel.setEnabled(false);
      disableTextField(scale);
      disableTextField(precision);
      precisionLabel.setEnabled(false);
      lobUnitLabel.setEnabled(false);
      chUnit.setEnabled(false);
      bitData.setEnabled(false);
      bitData.setSelected(false);
      // The column's datatype is built from its type name alone; details() reads its source name.
      dt.details();
      if ("BLOB".equalsIgnoreCase(dt.getSourceName()) ||
          "DBCLOB".equalsIgnoreCase(dt.getSourceName()) ||
          "CLOB".equalsIgnoreCase(dt.getSourceName())
          ) {
        lobOptionLabel.setEnabled(true);
        logged.setEnabled(true);
        compact.setEnabled(true);
        logged.setSelected(column.getLogged());
        compact.setSelected(column.getCompact());
      } else {
        lobOptionLabel.setEnabled(false);
        logged.setEnabled(false);
        logged.setSelected(false);
        compact.setEnabled(false);
        compact.setSelected(false);
      }
    } else {
      if (checkIfBasicValues(datatype)) {
        scaleLabel.setEnabled(false);
        disableTextField(scale);
        disableTextField(length);
        lengthLabel.setEnabled(false);
        disableTextField(precision);
        precisionLabel.setEnabled(false);
        bitData.setEnabled(false);
        lobUnitLabel.setEnabled(false);
        chUnit.setEnabled(false);
        lobOptionLabel.setEnabled(false);
        logged.setEnabled(false);
        compact.setEnabled(false);
      }

      // Order matters for LOB types: checkIfLengthField loads the length and turns the LOB options
      // off, then checkIfUnitField turns the unit and options back on and loads them.
      checkIfLengthField(c, datatype);
      checkIfUnitField(c, datatype);

      // Character types return here with bit data loaded; addDecimalData would make no change for
      // them.
      if (checkIfBitDataField(c, datatype)) {
        t.x("checkIfBitDataField");
        return;
      }

      addDecimalData(c, datatype);
    }
    t.x();
  }

  /**
   * Fills the datatype combo from the database of the column being edited, or of the table when
   * creating. BOOLEAN, DATALINK and REFERENCE are removed from primitiveTypes as well as left out
   * of the combo, so combo indexes stay aligned with the vector. Distinct types follow as
   * schema.name entries.
   */
  public void addDatatypeValues() {

    CommonTrace t =
          new NavTrace(this, "addDatatypeValues()");
    if (columnBeingEdited) {
      Database d = column.getDatabase();

      distinctTypes = d.getChildren("Datatypes", false, new Context());

      primitiveTypes = Datatype.getSourceTypes(d);
    } else {
      distinctTypes = table.getDatabase().getChildren("Datatypes", false, new Context());

      primitiveTypes = Datatype.getSourceTypes(table.getDatabase());
    }
    for (int i = 0; i < primitiveTypes.size(); ++i) {
      String datatypeName = ((Datatype) primitiveTypes.elementAt(i)).getName();
      if (datatypeName.equalsIgnoreCase(BOOLEAN) || datatypeName.equalsIgnoreCase(DATALINK) ||
          datatypeName.equalsIgnoreCase(REFERENCE)) {
        primitiveTypes.removeElementAt(i);
        // Steps back after a removal so the element that shifts into slot i is checked; in [A,
        // BOOLEAN, DATALINK, C] both middle entries are removed.
        i--;
      } else {

        chDatatype.addItem(((Datatype) primitiveTypes.elementAt(i)).getName());
      }
    }
    for (int i = 0; i < distinctTypes.size(); ++i) {
      chDatatype.addItem(new StringBuffer(String.valueOf(((Datatype) distinctTypes.elementAt(i)).getSchemaName())).append(".").append(((Datatype) distinctTypes.elementAt(
          i)).getName()).toString());
    }
    t.x();
  }


  public void addChUnitValues() {
    CommonTrace t =
      new NavTrace(this, "addChUnitValues()");

    // Combo order follows the array, so index 0 is the default unit picked in enableUpdate.
    unitValues = Datatype.getDatatypeUnitValues();
    for (int i = 0; i < unitValues.length; ++i)
      chUnit.addItem(unitValues[i]);

    t.x();

  }




  /**
   * True for types that take no length, precision, scale or LOB options.
   */
  private boolean checkIfBasicValues(String datatype) {

    CommonTrace t = new NavTrace(this, "checkIfBasicValues()");

    if ((datatype.equalsIgnoreCase(INTEGER)) ||
        (datatype.equalsIgnoreCase(REAL)) ||
        (datatype.equalsIgnoreCase(BIGINT)) ||
        (datatype.equalsIgnoreCase(DOUBLE)) ||
        (datatype.equalsIgnoreCase(LONG_VARGRAPHIC)) ||
        (datatype.equalsIgnoreCase(DATE)) ||
        (datatype.equalsIgnoreCase(TIME)) ||
        (datatype.equalsIgnoreCase(TIMESTAMP)) ||
        (datatype.equalsIgnoreCase(SMALLINT)) ||
        (datatype.equalsIgnoreCase(BOOLEAN))) {
      t.x(true);
      return true;
    } else {
      t.x(false);
      return false;
    }

  }

  /**
   * For character, graphic and LOB types, loads the stored length (LONG VARCHAR has no editable
   * length) and turns off scale, precision, LOB options and bit data; later steps in
   * addColumnValues turn back on what the type needs.
   */
  private void checkIfLengthField(Column c, String datatype) {
    CommonTrace t = new NavTrace(this, "checkIfLengthField()");
    if (datatype.equalsIgnoreCase(CHARACTER) ||
        datatype.equalsIgnoreCase(VARCHAR) ||
        datatype.equalsIgnoreCase(GRAPHIC) ||
        datatype.equalsIgnoreCase(LONG_VARCHAR) ||
        datatype.equalsIgnoreCase(VARGRAPHIC) ||

        datatype.equalsIgnoreCase(BLOB) ||
        datatype.equalsIgnoreCase(CLOB) ||
        datatype.equalsIgnoreCase(DBCLOB)

        ) {
      if (!datatype.equalsIgnoreCase(LONG_VARCHAR)) {
        length.setText(new Long(c.getLength()).toString());
        enableTextField(length);
        lengthLabel.setEnabled(true);
      } else {
        disableTextField(length);
        lengthLabel.setEnabled(false);
      }

      scaleLabel.setEnabled(false);
      disableTextField(scale);
      disableTextField(precision);
      precisionLabel.setEnabled(false);
      lobUnitLabel.setEnabled(false);
      chUnit.setEnabled(false);
      lobOptionLabel.setEnabled(false);
      logged.setEnabled(false);
      compact.setEnabled(false);
      bitData.setEnabled(false);
    }
    t.x();
  }

  /**
   * For LOB types, selects the combo entry matching the stored unit ignoring case; a null or
   * unmatched unit leaves the current selection. Then loads the length, the logged and compact
   * flags, and enables the LOB controls.
   */
  private void checkIfUnitField(Column c, String datatype) {
    CommonTrace t = new NavTrace(this, "checkIfUnitField()");

    if (datatype.equalsIgnoreCase(BLOB) ||
        datatype.equalsIgnoreCase(DBCLOB) ||
        datatype.equalsIgnoreCase(CLOB)
        ) {
      long len = c.getLength();
      String unit = c.getLOBUnit();
      if (unit != null) {
        if (unit.equalsIgnoreCase(BYTES)) {
          chUnit.setSelectedItem(BYTES);
        } else if (unit.equalsIgnoreCase(KBYTES)) {
          chUnit.setSelectedItem(KBYTES);
        } else if (unit.equalsIgnoreCase(MBYTES)) {
          chUnit.setSelectedItem(MBYTES);
        } else if (unit.equalsIgnoreCase(GBYTES)) {
          chUnit.setSelectedItem(GBYTES);
        }
      }
      length.setText(new Long(len).toString());
      enableTextField(length);
      lengthLabel.setEnabled(true);
      lobUnitLabel.setEnabled(true);
      chUnit.setEnabled(true);
      lobOptionLabel.setEnabled(true);
      logged.setEnabled(true);
      compact.setEnabled(true);
      logged.setSelected(c.getLogged());
      compact.setSelected(c.getCompact());
      scaleLabel.setEnabled(false);
      disableTextField(scale);
      disableTextField(precision);
      precisionLabel.setEnabled(false);
      bitData.setEnabled(false);
    }
    t.x();
  }

  /**
   * For CHARACTER, VARCHAR and LONG VARCHAR, loads and enables bit data and returns true so
   * addColumnValues stops.
   */
  private boolean checkIfBitDataField(Column c, String datatype) {

    CommonTrace t =
      new NavTrace(this, "checkIfBitDataField()");

    if (datatype.equalsIgnoreCase(CHARACTER) ||
        datatype.equalsIgnoreCase(VARCHAR) ||
        datatype.equalsIgnoreCase(LONG_VARCHAR)) {
      bitData.setSelected(c.getBitData());
      bitData.setEnabled(true);
      t.x(true);
      return true;
    } else {
      t.x(false);
      return false;
    }

  }

  /**
   * DECIMAL precision is read from the column's length, matching setColumnValues, which stores a
   * non-blank precision into the length.
   */
  private void addDecimalData(Column c, String datatype) {

    CommonTrace t =
          new NavTrace(this, "addDecimalData()");

    if (datatype.equalsIgnoreCase(DECIMAL) ) {
      precision.setText(new Integer(c.getLength()).toString());
      scale.setText(new Integer(c.getScale()).toString());
      scaleLabel.setEnabled(true);
      enableTextField(scale);
      enableTextField(precision);
      precisionLabel.setEnabled(true);
      disableTextField(length);
      lengthLabel.setEnabled(false);
      bitData.setEnabled(false);
      lobUnitLabel.setEnabled(false);
      chUnit.setEnabled(false);
      lobOptionLabel.setEnabled(false);
      logged.setEnabled(false);
      compact.setEnabled(false);
    }

    t.x();

  }

  private void enableTextField(JTextField field) {

    CommonTrace t =
      new NavTrace(this, "enableTextField()");

    field.setEnabled(true);

    t.x();
  }

  /**
   * Clearing the text means a disabled field yields "" when read, so setColumnValues skips it; a
   * disabled precision never overwrites the length.
   */
  private void disableTextField(JTextField field) {

    CommonTrace t =
          new NavTrace(this, "disableTextField()");

    field.setEnabled(false);
    field.setText("");

    t.x();
  }


  /**
   * Edit mode updates the existing column in place, records any VARCHAR alteration, and returns
   * the processor's rc.result, or false without a processor. Create mode fills a fresh Column with
   * an empty name and sends it to rp. Success is decided by rc.result as set by the processor.
   */
  private boolean applyButton() {
    CommonTrace t = new NavTrace(this, "applyButton()");

    if (columnBeingEdited) {
      if (!setColumnValues(this.column)) {
        t.x(false);
        return false;
      }
      setColumnAlteration(column);
      if (rp != null) {
        ResultContext rc = new ResultContext(column);
        rp.processResult(this, rc);
        t.x(true);
        return rc.result;
      } else {
        t.x(false);
        return false;
      }
    } else {

      Column c1 = new Column(table.getDatabase(), "" );
      if (!setColumnValues(c1)) {
        t.x(false);
        return false;
      }
      ResultContext rc = new ResultContext(c1);
      rp.processResult(this, rc);
      t.x(true);

      return rc.result;
    }
  }


  /**
   * Copies every field into c. Identity and generated settings are written only while generate is
   * checked; otherwise c keeps whatever it held. The datatype comes from the same index split as
   * enableUpdate. Always returns true.
   */
  private boolean setColumnValues(Column c) {

    CommonTrace t =
      new NavTrace(this, "setColumnValues()");

    c.setColumnName(getColumnName());

    int choice = chDatatype.getSelectedIndex();
    String originalName = (String) chDatatype.getSelectedItem();
    c.setDefault(deFault.getText());


    if (generateContents.isSelected()) {
      c.setIdentity(this.identity.isSelected());
      if (identity.isSelected()) {
        c.setIdStartWith(startWith.getValue());
        c.setIdIncrement(increment.getValue());
        c.setIdCache(idCache.isSelected());
        if (idCache.isSelected()) c.setIdCacheValue(cacheValue.getValue());
        c.setIdByDefault(this.byDefault.isSelected());
      }
      c.setGeneratedColumn(this.generated.isSelected());
      if (this.generated.isSelected()) {
        c.setGeneratedColumnSpec(this.generationExpression.getText());
      }
    }
    c.setNulls(nullable.isSelected());
    c.setWithDefault(this.withDefault.isSelected());

    Datatype selectedDatatype;

    if (choice < primitiveTypes.size()) {
      selectedDatatype = (Datatype) primitiveTypes.elementAt(choice);
    } else {
      selectedDatatype = (Datatype) distinctTypes.elementAt(choice - primitiveTypes.size());
    }
    c.setDatatype(selectedDatatype);

    // A blank length leaves 0; text that does not parse becomes 1 for LOB types and 0 for others.
    int len = 0;
    String tmp = length.getText().trim();
    if (!tmp.equals("") && tmp != null) {

      try { len = (new Integer(tmp)).intValue(); } catch (NumberFormatException ne) {
        if (originalName.equalsIgnoreCase(BLOB) ||
            originalName.equalsIgnoreCase(DBCLOB) ||
            originalName.equalsIgnoreCase(CLOB)
            ) { len = 1; } else len = 0;
      }
    }
    c.setLength(len);

    // A non-blank precision replaces the length just set; DECIMAL with precision 7 stores length
    // 7.
    if (!precision.getText().trim().equals("")) {
      String prec = precision.getText().trim();
      c.setLength((new Integer(prec)).intValue());
    }

    c.setPrecision(precision.getText().trim());
    c.setScale(scale.getText().trim());
    c.setBitData(bitData.isSelected());
    c.setRemarks(getComment());
    c.setCompact(compact.isSelected());
    c.setLogged(logged.isSelected());

    // Only LOB types keep the selected unit; all other types store an empty unit.
    if (originalName.equalsIgnoreCase(BLOB) ||
        originalName.equalsIgnoreCase(DBCLOB) ||
        originalName.equalsIgnoreCase(CLOB)
        ) c.setLOBUnit((String) chUnit.getSelectedItem());
    else c.setLOBUnit("");

    t.x(true);
    return true;

  }

  /**
   * In old mode, records a changed VARCHAR length on the table: any earlier entry with the same
   * column name is removed and a clone of c is appended, creating the vector if the table has
   * none. For example a captured length "20" edited to "40" is recorded; leaving "20" records
   * nothing.
   */
  private void setColumnAlteration(Column c) {

    CommonTrace t =
      new NavTrace(this, "setColumnAlteration()");

    if (old) {
      if (((String) chDatatype.getSelectedItem()).equalsIgnoreCase(VARCHAR) && initVarcharLength != null && !(initVarcharLength.equalsIgnoreCase(length.getText().trim()))) {
        if (table.getColumnAlterationVector() != null) {
          for (int i = 0; i < table.getColumnAlterationVector().size(); ++i) {
            if (((Column) table.getColumnAlterationVector().elementAt(i)).getName().equals(c.getName())) {
              table.getColumnAlterationVector().removeElementAt(i);
              break;
            }
          }
          table.getColumnAlterationVector().addElement((Column) c.clone());
        } else {
          GenericObjectVector alterations = new GenericObjectVector("Column", 15);
          alterations.addElement((Column) c.clone());
          table.setColumnAlterationVector(alterations);
        }
      }
    }
    t.x();

  }

  /**
   * True only when the length text parses as a positive integer; the text is not trimmed, so a
   * leading space fails, and "0" or blank also give false.
   */
  private boolean lengthForBlob() {
    CommonTrace t = new NavTrace(this, "lengthForBlob()");

    int num;
    try { num = (new Integer(length.getText())).intValue(); } catch (NumberFormatException ne) {
      t.x(false);
      return false;
    }
    if (num > 0) {
      t.x(true);
      return true;
    } else {
      t.x(false);
      return false;
    }
  }

  /**
   * Reloads the column while a temporary title is shown, then titles the dialog with the column
   * name. Listeners are attached by now, so selecting the datatype can run enableUpdate mid-load;
   * the values loaded after it overwrite those defaults.
   */
  public void refresh() {

    CommonTrace t = new NavTrace(this, "refresh()");
    this.setTitle(new StringBuffer(" ").append(NavStringPool.get(105)).append(" ...").toString());
    addColumnValues(column);
    this.setTitle(new StringBuffer(String.valueOf(NavStringPool.get(308))).append(": ").append(column.getName()).toString());
    t.x();


  }

  /**
   * The typed name is passed through DSDataString before being returned; setColumnValues stores
   * this form.
   */
  public String getColumnName() { return new DSDataString(columnName.getText()).getString(); }
  public String getComment()    { return comment.getText(); }


}
