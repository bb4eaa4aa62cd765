/*
 * Builds and runs the dialog in which a user sets up tables as replication sources, either
 * defining new ones or changing an existing one. Each constructor goes through makeLayout, which
 * takes an update lock on the database (define) or on the source (change) and builds the north,
 * center and south panels. It then either fills the controls from the manager's registration rows
 * (change) or walks the rows to set capture-table names (define). The column lists live in
 * registerColsVofV, which must be sized before makeLayout runs. OK writes conflict level,
 * partition key and column choices into the DPRegRow objects and opens DPSrcEdtRun, and every exit
 * ends in shutdown, which releases the lock.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.CommonWindowInterface;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ComboBox;
import common.CommonContainer;
import common.Context;
import common.GenericObjectVector;
import common.GroupBox;
import common.JComboBoxModel;
import common.LockManager;
import common.LockObjectInterface;
import common.MessageDialog;

import db2_390.DBUser;
import db2_390.Table;

import calbefen.DRDATable;
import calbefen.DSDataString;
import calbefen.Schema;

import welrinex.DRDADbase;
import welrinex.DRDASchema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.ToolsSettingsObject;

/**
 * The DPRegisterFrame allows a user to specify details about a table that will be
 * used as a replication source.
 */
public class DPRegisterFrame extends CommonDialog implements ResultProcessor {

  // -----------------------
  // -- private variables --
  // -----------------------

  // parent Register Manager
  private DPRegisterManager irm;
  // replication source (used if changing a source)
  private ReplicationSource iRepSrc;
  // current schema
  private String currentSchema;
  // current table
  private String currentTable = "";

  // true if quick registration mode (using optimal settings)
  private boolean iQuickNotCustom;
  // wizard interface
  private CommonWindowInterface iWi;
  // true if source is being defined; false if one is being changed
  private boolean isDefine = false;
  // true if source exists
  private boolean iSrcExists = true;
  // Path label
  private JLabel labelPath;
  // Full Refresh checkbox
  private JCheckBox checkboxFulRef;
  // Defined Columns vector of vectors
  private Vector registerColsVofV;
  // Define Replication Source - columns common container
  private CommonContainer container;
  // Partitionning Key checkbox
  private JCheckBox checkboxParKey;
  // Update from any point in time checkbox
  private JCheckBox checkboxUpdAny;
  // Conflict Detection Groupbox
  private GroupBox groupBoxConDet;
  // Define Replication Source - group of buttons
  private ButtonGroup Group1;
  // Define Replication Source - Not Enabled radiobutton
  private JRadioButton radioButtonNon;
  // Define Replication Source - Standard Conflict Checking radiobutton
  private JRadioButton radioButtonSta;
  // Define Replication Source - Enhanced Conflict Checking radiobutton
  private JRadioButton radioButtonEnh;
  // button panel
  private JPanel panelBut;
  // OK button
  private JButton buttonOK;
  // Cancel button
  private JButton buttonCan;
  // Help button
  private JButton buttonHel;
  // table schema lable
  private JLabel tableSchemaLabel;
  // table name label
  private JLabel tableNameLabel;
  // schema name comboBox
  private ComboBox schemaName;
  // table name comboBox
  private ComboBox tableName;
  // Schema model for schema combobox
  JComboBoxModel schemaModel = new JComboBoxModel();
  // Table model for table combobox
  JComboBoxModel tableModel = new JComboBoxModel();
  // table panel
  private JPanel tablePanel;
  // table grid bag layout
  private GridBagLayout tableGridBagLayout;
  // Table object for table list
  private DPTable table;
  
  // Object used for locking
  private Object updateKey = new Object();
  // Flag indicating if the object has been locked
  private boolean locked = false;

  // constants
  // maximum length of a schema name offered for registration
  public static final short MAX_REPL_SCHEMA = 18;

  //--------
  // Finalize
  //--------
  public void finalize()
  {      
       // Clears the references to the manager, the source, the widgets and the lock key before
       // passing on to the superclass finalizer; any Throwable from that call is swallowed.
       irm = null;                    
       iRepSrc = null;                
       currentSchema = null;          
       currentTable = null;           
       iWi = null;                    
       labelPath = null;              
       checkboxFulRef = null;         
       registerColsVofV = null;       
       container = null;              
       checkboxParKey = null;         
       checkboxUpdAny = null;         
       groupBoxConDet= null;          
       Group1 = null;                 
       radioButtonNon = null;         
       radioButtonSta = null;         
       radioButtonEnh = null;         
       panelBut = null;               
       buttonOK = null;               
       buttonCan = null;              
       buttonHel = null;              
       tableSchemaLabel = null;       
       tableNameLabel = null;         
       schemaName = null;             
       tableName = null;              
       tablePanel = null;             
       tableGridBagLayout = null;     
       table = null;
       
       updateKey = null;
         
       
       try {
           super.finalize();
       } catch( Throwable e ){}
  }


  // -------------
  // -- methods --
  // -------------


  // constructor for define source (new source) - quick or custom registration
  public DPRegisterFrame(
    CommonWindowInterface iWi,
    DPRegisterManager irm,
    String iRepSrcName,
    boolean iQuickNotCustom)
  {
    // Quick or custom define: the title is pool string 25 followed by the source name, and
    // defineSource then builds the layout and either shows the dialog or finishes it by itself.
    super(iWi.getParentFrame(), ReplStringPool.get(25)+iRepSrcName,false,0L);
    setHelp("reaw01",""); // define table

    this.iWi = iWi;
    this.irm = irm;
    this.iQuickNotCustom = iQuickNotCustom;
    isDefine = true;
    // defineSource sizes registerColsVofV itself from the row count before building the layout, so
    // this constructor leaves it unset.
    defineSource();

  }


  // constructor for define source (new source) - wizard
  public DPRegisterFrame(CommonWindowInterface iWi, DPRegisterManager irm)
  {
    // Wizard define: no table is known yet, so the user picks schema and table from the combos
    // that makeSouthPanel fills.
    super(iWi.getParentFrame(), ReplStringPool.get(30), false, 0L);
    setHelp("reaw01",""); // define table

    this.iWi = iWi;
    this.irm = irm;
    registerColsVofV = new Vector(1);  // one column list for the single selected table
    isDefine = true;

    // makeLayout returns false when the lock was refused; it has then already shut the dialog
    // down, so nothing is shown.
    if (makeLayout())
    {
      setVisible(true);
    }
  }


  // constructor for change source (existing source)
  public DPRegisterFrame(
    CommonWindowInterface iWi,
    DPRegisterManager irm,
    ReplicationSource iRepSrc)
  {
    // Change mode: the title names the existing source as schema.name.
    super(iWi.getParentFrame(), ReplStringPool.get(134)+iRepSrc.getSchemaName()+"."+iRepSrc.getName(),false, 0L);
    setHelp("rehw01","");  // change source

    this.iRepSrc = iRepSrc;
    this.iWi = iWi;
    this.irm = irm;
    // Sized to the row count because makeCenterPanel reads the capacity to decide how many column
    // lists to create; this must happen before changeSource builds the layout.
    registerColsVofV = new Vector(this.irm.getRegRows().getRows().size());
    isDefine = false;
    changeSource();
  }


  // result received from DPSrcEdtRun dialog
  public void processResult(Object iOK, Object iSchemaChange)
  {
    // if OK was clicked and the schema changed while defining, create a new replication source
    if (((Boolean)iSchemaChange).booleanValue() && iRepSrc == null && ((Boolean)iOK).booleanValue())
    {
      irm.createRepSrc();  // target tool settings have been changed so create a new Replication Source
      new MessageDialog(getParentFrame(), "DBA6012", null, MessageDialog.MSG_OK, null, this, true);
    }
    // The dialog closes whatever the answer, which releases the lock; both arguments are cast to
    // Boolean, so the caller must pass non-null Boolean values.
    shutdown();
  }


  /**
   * Reads the live checkbox created in makeNorthPanel; mouseClicked uses it to ignore column
   * clicks while full refresh is chosen.
   */
  public boolean isFullRefresh()
  {
    return checkboxFulRef.isSelected();
  }

  
  // begin define source (new source)
  public void defineSource()
  {
    // Two-slot holder for generateName: slot 0 is seeded with the owner and slot 1 with the table
    // name, and after the call the two slots are stored as the row's CD and physical change owner
    // and table.
    String[] fulSchTbl = new String[2];
    boolean bCreate = false;
    Vector existList = irm.getRegRows().getRows();
    // Sized to the row count before makeLayout, because makeCenterPanel creates one list per unit
    // of capacity; with three rows, lists 0, 1 and 2 exist and refreshColumns can fill each by its
    // index.
    registerColsVofV = new Vector( existList.size() );

    // A refused lock has already shut the dialog, so returning here avoids touching widgets that
    // were never built.
    if( !makeLayout() )
    {
      return;
    }
    for( int idx = 0; idx < existList.size(); idx++ )
    {
      // default capture of before-images comes from the tool settings
      refreshColumns( true, ToolsSettingsObject.getToolSetting( 5 ).equals( "0" ), idx );
      // refreshColumns above fills the list at this same index from the source table at this
      // index, so the manager's rows and source tables must be kept in the same order.
      DPRegRow regRow = (DPRegRow)existList.elementAt( idx );
      // The structure code picks the branch below; the codes are only compared as numbers.
      short sourceStructure = regRow.getSourceStructure();

      if( iQuickNotCustom )
      {
        // Quick mode never shows the dialog. Each row only stores its settings, except that
        // structure 2 cancels at once. After the loop OK or Cancel runs automatically depending on bCreate.
        switch( sourceStructure )
        {
         case 1:
         case 4:
         case 7:
           fulSchTbl[0] = table.getSchema();
           fulSchTbl[1] = table.getName(); 
           DPTable.generateName( 2, table.getConnection(), fulSchTbl, 0 );
           // Full refresh is forced when the generated name starts with CD and the table reports
           // itself as a control table; otherwise the generated names become the row's CD and
           // physical change owner and table.
           if ( fulSchTbl[1].startsWith( "CD" ) && ( !fulSchTbl[1].startsWith( "CD" ) || table.isControlTable() ) )
           {
             irm.setFullRefresh( true );
           }
           else
           {
             regRow.setCDOwner( fulSchTbl[0], false );
             regRow.setCDTable( fulSchTbl[1], false );
             regRow.setPhysChangeOwner( fulSchTbl[0], false );
             regRow.setPhysChangeTable( fulSchTbl[1], false );
           }
           // Either way the row counts as ready, so the final step after the loop presses OK.
           bCreate = true;
           break;
         case 2:
           // Structure 2 closes the dialog and leaves the method at once, so no later row is
           // handled and the final OK or Cancel step is skipped.
           buttonCan_Action();
           return;
         case 3:
           // The row reads its settings from the table through queryExtccdInfo and then counts as
           // ready.
           regRow.queryExtccdInfo( table );
           bCreate = true;
           break;
         case 5:
         case 6:
           // Structures 5 and 6 store fixed values: condensed "A" and complete "N".
           regRow.setSourceCondensed( "A", false );
           regRow.setSourceComplete( "N", false );
           bCreate = true;
           break;
         default:
           // Any other code also counts as ready in quick mode, whereas custom mode cancels on it.
           bCreate = true;
           break;
        }
      }
      else
      {
        // In custom mode each case either finishes at once through OK or Cancel, or shows the
        // dialog for the user to finish.
        switch( sourceStructure )
        {
         case 1:
         case 4:
         case 7:
           fulSchTbl[0] = table.getSchema();
           fulSchTbl[1] = table.getName(); 
           DPTable.generateName( 2, table.getConnection(), fulSchTbl, 0 );
           if ( fulSchTbl[1].startsWith( "CD" ) && ( !fulSchTbl[1].startsWith( "CD" ) || table.isControlTable() ) )
           {
             irm.setFullRefresh( true );
             // With full refresh set on the manager, OK runs at once and the dialog is never
             // shown.
             buttonOK_Action();
           }
           else
           {
             regRow.setCDOwner( fulSchTbl[0], false );
             regRow.setCDTable( fulSchTbl[1], false );
             regRow.setPhysChangeOwner( fulSchTbl[0], false );
             regRow.setPhysChangeTable( fulSchTbl[1], false );
             // Only this case and structure 8 show the dialog for the user to choose columns and
             // options.
             setVisible( true );
           }
           break;
         case 3:
           regRow.queryExtccdInfo( table );
           // Like quick mode, the row is filled from the table, but OK runs at once from inside
           // the loop.
           buttonOK_Action();
           break;
         case 5:
         case 6:
           regRow.setSourceCondensed( "A", false );
           regRow.setSourceComplete( "N", false );
           // The same fixed values as in quick mode, followed at once by OK.
           buttonOK_Action();
           break;
         case 8:
           setVisible( true );
           break;
         default:
           // Unknown codes cancel in custom mode.
           buttonCan_Action();
           break;
        }
      }
    }
    // bCreate stays false only if no row reached a creating case, for example when there are no
    // rows. A row with structure 2 has already cancelled.
    if( iQuickNotCustom )
    {
      if( bCreate == true )
      {
        // With at least one ready row, OK stores the current widget state in every row and opens
        // the run dialog.
        buttonOK_Action();
      }
      else
      {
        buttonCan_Action(); 
      }
    }
  }

  
  // begin change source (existing source) -wizard
  public void changeSource()
  {
    // setup the user interface
    if (makeLayout() == true)
    {
       populateData(); // fill data model using columns and selects under this replication source
       // populateData clears iSrcExists and cancels when the source has no registration rows; the
       // dialog is then already disposed and must not be shown.
       if (iSrcExists == true)
       {
         setVisible(true); // causes GUI to be displayed
       }
    }
  }


  /**
   * Takes the update lock, builds all panels and wires the listeners, returning false after
   * shutting down if the lock is refused. The lock goes on the database when defining and on the
   * replication source when changing, always with updateKey, so releaseLock can undo it with the
   * same key.
   */
  public boolean makeLayout()
  {
    Context context = null;
    // lock the object; a returned context means the lock failed
    if( isDefine )
    {
      // Define mode casts the manager's database to LockObjectInterface, so that object must
      // implement it.
      context = LockManager.lockForUpdate( (LockObjectInterface)irm.getDB(), updateKey );
    }
    else
    {
      context = LockManager.lockForUpdate( iRepSrc, updateKey );
    }
    
    // A null context means the lock was granted; any other context carries the refusal and, when
    // present, its first error message is shown.
    if( context != null )
    {
      // locked stays false, so releaseLock reached through shutdown does not unlock something this
      // dialog never held.
      locked = false;
      if (context.hasAnyMessage())
      {
        String[] msg = new String[1];
        msg[0] = (String)context.getErrorMsg().elementAt( 0 );
        new MessageDialog(getParentFrame(), msg, MessageDialog.MSG_OK, null, true);
        
      }
      shutdown();
      return false;
    }
      
    locked = true;
    
    // The first source table, if any, becomes the table shown; with none, as in the wizard,
    // makeSouthPanel offers the schema and table combos instead.
    if( irm.getSourceTables().isEmpty() )
    {
      table = null;
    }
    else
    {
      table = (DPTable)irm.getSourceTables().firstElement();
    }    
    setBackground(Color.lightGray);    
    JPanel outerPanel = getPanel();
    // The panels are built before pack so that pack can size the dialog from their preferred
    // sizes.
    makeMainPanel(outerPanel);
    setClient(outerPanel);
    pack(); // sets the size
    
    // LOB and datalink flags decide which conflict choices are allowed; without a table both are
    // false.
    boolean isLOB = table != null ? table.hasLOBcolumns() : false;
    boolean isDir = table != null ? table.hasDatalinkColumns() : false;

    // conflict detection choices are only offered for tables without LOB or datalink columns
    if (checkboxUpdAny.isSelected() && !isLOB && !isDir)
    {
      radioButtonNon.setEnabled(true);
      radioButtonSta.setEnabled(true);
      radioButtonEnh.setEnabled(true);
    }
    else
    {
      // makeSouthPanel always unticks update-any, so right after a build this branch is taken:
      // None is selected and disabled, and so are the other two choices.
      radioButtonNon.setSelected(true);
      radioButtonNon.setEnabled(checkboxUpdAny.isSelected());
      radioButtonSta.setEnabled(false);
      radioButtonEnh.setEnabled(false);
    }

    // The window listener routes a close through windowClosing, which releases the lock.
    addWindowListener(this);

    // Radio buttons get listeners only when there is no table yet or the table has no LOB or
    // datalink columns; for such tables the conflict choice stays fixed.
    if( (null==table) || (!isLOB&&!isDir) )
    {
      radioButtonNon.addActionListener(this);
      radioButtonSta.addActionListener(this);
      radioButtonEnh.addActionListener(this);
      radioButtonSta.addItemListener(this);
      radioButtonEnh.addItemListener(this);
    }

    if( isDefine )
    {
      // Column clicks are handled only when defining; in change mode the column choices come from
      // populateData and clicks on the container are not handled here.
      container.addMouseListenerToContainer(this);
    }
    
    // Item listeners are attached only after all controls have their initial state, so the setup
    // above never runs itemStateChanged.
    checkboxFulRef.addItemListener(this);
    checkboxUpdAny.addItemListener(this);
    schemaName.addItemListener(this);
    tableName.addItemListener(this);

    buttonOK.addActionListener(this);
    buttonCan.addActionListener(this);
    buttonHel.addActionListener(this);
    return true;
  }



  /**
   * Stacks the north, center and south panels in a single grid bag column; a RELATIVE gridy places
   * each panel below the one added before it.
   */
  private void makeMainPanel(JPanel outerPanel )
  {
    GridBagLayout gridBagLayout = new GridBagLayout();
    outerPanel.setLayout(gridBagLayout);
    JPanel northPanel = getPanel();
    JPanel centerPanel = getPanel();
    JPanel southPanel = getPanel();

    makeNorthPanel( northPanel );
    makeCenterPanel( centerPanel );
    makeSouthPanel( southPanel );

    GridBagConstraints consNorth = new GridBagConstraints();
    consNorth.gridx = 0;
    consNorth.gridy = GridBagConstraints.RELATIVE;
    consNorth.gridheight = 2;
    consNorth.anchor = GridBagConstraints.CENTER;
    consNorth.fill = GridBagConstraints.HORIZONTAL;
    consNorth.weightx = 1.0;
    consNorth.weighty = 1.0;
    gridBagLayout.setConstraints( northPanel, consNorth );
    outerPanel.add( northPanel );

    GridBagConstraints consCenter = new GridBagConstraints();
    consCenter.gridx = 0;
    consCenter.gridy = GridBagConstraints.RELATIVE;
    consCenter.gridheight = 2;
    consCenter.weightx = 1.0;
    // The center panel gets no vertical weight, so extra height goes to the north and south panels
    // while the column list keeps its own size.
    consCenter.weighty = 0.0;
    consCenter.anchor = GridBagConstraints.CENTER;
    consCenter.fill = GridBagConstraints.HORIZONTAL;
    gridBagLayout.setConstraints( centerPanel, consCenter );
    outerPanel.add( centerPanel );

    GridBagConstraints consSouth = new GridBagConstraints();
    consSouth.gridx = 0;
    consSouth.gridy = GridBagConstraints.RELATIVE;
    consSouth.gridheight = 2;
    consSouth.anchor = GridBagConstraints.CENTER;
    consSouth.weightx = 1.0;
    consSouth.weighty = 1.0;
    consSouth.fill = GridBagConstraints.HORIZONTAL;
    gridBagLayout.setConstraints( southPanel, consSouth );
    outerPanel.add(southPanel);
  }



  /**
   * Builds the connection path label, the schema and table combos and the full refresh checkbox;
   * it must run before makeSouthPanel, which fills the combos created here.
   */
  private JPanel makeNorthPanel(JPanel northPanel )
  {
     GridBagLayout gridBagLayout = new GridBagLayout();
     northPanel.setLayout(gridBagLayout);

     northPanel.setBorder(new EmptyBorder(8,8,2,8));

     // For a known table USER1.EMP the label ends with " - USER1 - EMP"; in the wizard it shows
     // only the database name.
     String path = irm.getDB().getFullName(); // label displaying Connection name
     if (table != null)
       path += " - "+table.getSchema()+" - "+table.getName(); // add schema and table to path label

     // connection path label
     labelPath = new JLabel(path);
     GridBagConstraints consPath = new GridBagConstraints();
     consPath.gridx = 0;
     consPath.gridy = 0;
     consPath.weightx   = 1.0;
     consPath.weighty   = 1.0;
     consPath.anchor    = GridBagConstraints.WEST;
     consPath.fill      = GridBagConstraints.NONE;
     consPath.insets    = new Insets( 0, 0, 0, 0);
     gridBagLayout.setConstraints( labelPath, consPath );
     northPanel.add( labelPath );

     // create table panel
     tablePanel = getPanel();
     tableGridBagLayout = new GridBagLayout();
     tablePanel.setLayout(tableGridBagLayout);

     // table schema label
     tableSchemaLabel = new JLabel(NavStringPool.get(5));
     GridBagConstraints consTableLabel = new GridBagConstraints();
     consTableLabel.gridx = 0;
     consTableLabel.gridy = 0;
     consTableLabel.weightx   = 1.0;
     consTableLabel.weighty   = 1.0;
     consTableLabel.anchor    = GridBagConstraints.WEST;
     consTableLabel.fill      = GridBagConstraints.NONE;
     consTableLabel.insets    = new Insets( 0, 0, 0, 0);
     tableGridBagLayout.setConstraints( tableSchemaLabel, consTableLabel );
     tablePanel.add( tableSchemaLabel );

     // capture schema name
     schemaName = new ComboBox(false, schemaModel);
     GridBagConstraints consTblCombo = new GridBagConstraints();
     consTblCombo.gridx = 1;
     consTblCombo.gridy = 0;
     // The combo gets three times the label's weight, so it takes most of any extra width.
     consTblCombo.weightx   = 3.0;
     consTblCombo.weighty   = 1.0;
     consTblCombo.anchor    = GridBagConstraints.WEST;
     consTblCombo.fill      = GridBagConstraints.HORIZONTAL;
     consTblCombo.insets    = new Insets( 0, 0, 0, 0);
     tableGridBagLayout.setConstraints( schemaName, consTblCombo );
     tablePanel.add( schemaName );

     // table name label
     tableNameLabel = new JLabel(NavStringPool.get(228));
     consTableLabel = new GridBagConstraints();
     consTableLabel.gridx = 0;
     consTableLabel.gridy = 1;
     consTableLabel.weightx   = 1.0;
     consTableLabel.weighty   = 1.0;
     consTableLabel.anchor    = GridBagConstraints.WEST;
     consTableLabel.fill      = GridBagConstraints.NONE;
     consTableLabel.insets    = new Insets( 0, 0, 0, 0);
     tableGridBagLayout.setConstraints( tableNameLabel, consTableLabel );
     tablePanel.add (tableNameLabel);

     // capture table name
     tableName = new ComboBox(false, tableModel);
     consTblCombo = new GridBagConstraints();
     consTblCombo.gridx = 1;
     consTblCombo.gridy = 1;
     consTblCombo.weightx   = 3.0;
     consTblCombo.weighty   = 1.0;
     consTblCombo.anchor    = GridBagConstraints.WEST;
     consTblCombo.fill      = GridBagConstraints.HORIZONTAL;
     consTblCombo.insets    = new Insets( 0, 0, 0, 0);
     tableGridBagLayout.setConstraints( tableName, consTblCombo );
     tablePanel.add( tableName );

     // The inner table panel sits in row 1 of the north panel, between the path label in row 0 and
     // the checkbox in row 2.
     GridBagConstraints consTblPanel = new GridBagConstraints();
     consTblPanel.gridx = 0;
     consTblPanel.gridy = 1;
     consTblPanel.weightx   = 1.0;
     consTblPanel.weighty   = 1.0;
     consTblPanel.anchor    = GridBagConstraints.WEST;
     consTblPanel.fill      = GridBagConstraints.HORIZONTAL;
     consTblPanel.insets    = new Insets( 0, 0, 0, 0);
     gridBagLayout.setConstraints( tablePanel, consTblPanel );
     northPanel.add( tablePanel );

     // Full Refresh checkbox
     checkboxFulRef = new JCheckBox(ReplStringPool.get(133));
     // Label and mnemonic come from the same pool index, so they stay matched.
     checkboxFulRef.setMnemonic(ReplStringPool.getMnemonicCode(133));
     GridBagConstraints consCheck1 = new GridBagConstraints();
     consCheck1.gridx = 0;
     consCheck1.gridy = 2;
     consCheck1.weightx   = 1.0;
     consCheck1.weighty   = 1.0;
     consCheck1.anchor    = GridBagConstraints.WEST;
     consCheck1.fill      = GridBagConstraints.NONE;
     gridBagLayout.setConstraints( checkboxFulRef, consCheck1 );
     northPanel.add( checkboxFulRef );
     return northPanel;
  }



  /**
   * Creates the column lists and shows list 0 in a CommonContainer; registerColsVofV must already
   * exist with its capacity set.
   */
  private JPanel makeCenterPanel(JPanel centerPanel)
  {
    centerPanel.setLayout(new BorderLayout());
    centerPanel.setBorder(new EmptyBorder(0,20,0,8));
    // capacity() is used as the number of lists. Every caller creates the vector with the row
    // count (or 1 in the wizard), so one column list is made per registration row, and at least
    // one when there are no rows. Only list 0 is shown in the container.
    for( int idx = 0; idx < Math.max( 1, registerColsVofV.capacity() ); idx++ )
    {
      registerColsVofV.addElement( new GenericObjectVector( "repl.RegisterColumn" ) );
    }
    // Only list 0 is bound to the container, so mouse clicks and full-refresh changes act on that
    // list's columns.
    container =  new CommonContainer( getParentFrame(),
                                      (GenericObjectVector)registerColsVofV.elementAt( 0 ),
                                      false, false, "regFrameProfileKey","" );
    // The list may shrink to 75 pixels high but asks for 150.
    container.setMinimumSize(new Dimension(200, 75));
    container.setPreferredSize(new Dimension(200, 150));
    centerPanel.add("Center", container);
    
    return centerPanel;
  }



  /**
   * Builds the partition key, update-any and conflict detection controls and the button row, then
   * fills the schema and table combos. They are fixed and disabled for a known table, or filled
   * with a schema list read from the database when no table is chosen yet.
   */
  private JPanel makeSouthPanel(JPanel southPanel)
  {
     GridBagLayout gridBagLayout = new GridBagLayout();
     southPanel.setLayout(gridBagLayout);
     southPanel.setBorder(new EmptyBorder(10,20,5,8));
     
     // create partitioning key checkbox
     checkboxParKey = new JCheckBox(ReplStringPool.get(113));
     checkboxParKey.setMnemonic(ReplStringPool.getMnemonicCode(113));
     GridBagConstraints consPart = new GridBagConstraints();
     consPart.gridx = 0;
     consPart.gridy = 0;
     consPart.weightx   = 1.0;
     consPart.weighty   = 1.0;
     consPart.anchor    = GridBagConstraints.WEST;
     consPart.fill      = GridBagConstraints.NONE;
     gridBagLayout.setConstraints( checkboxParKey, consPart );
     southPanel.add( checkboxParKey );
     
     // create update from any point in time checkbox
     checkboxUpdAny = new JCheckBox(ReplStringPool.get(127));
     checkboxUpdAny.setMnemonic(ReplStringPool.getMnemonicCode(127));
     GridBagConstraints consUpd = new GridBagConstraints();
     consUpd.gridx = 0;
     consUpd.gridy = 1;
     consUpd.weightx   = 1.0;
     consUpd.weighty   = 1.0;
     consUpd.anchor    = GridBagConstraints.WEST;
     consUpd.fill      = GridBagConstraints.NONE;
     consUpd.insets    = new Insets( 0, 0, 10, 0); // spacing
     gridBagLayout.setConstraints( checkboxUpdAny, consUpd );
     southPanel.add( checkboxUpdAny );

     // create conflict detection box
     groupBoxConDet= new GroupBox(ReplStringPool.get(18));
     // Three grid rows hold the three radio buttons.
     groupBoxConDet.setLayout(new GridLayout(3, 1, 1, 1));
     GridBagConstraints consGro = new GridBagConstraints();
     consGro.gridx = 0;
     consGro.gridy = 2;
     consGro.weightx   = 1.0;
     consGro.weighty   = 1.0;
     consGro.anchor    = GridBagConstraints.WEST;
     consGro.fill      = GridBagConstraints.BOTH;
     consGro.insets    = new Insets( 0, 0, 5, 0);
     gridBagLayout.setConstraints( groupBoxConDet, consGro );
     southPanel.add( groupBoxConDet );

     // create radio button group
     Group1 = new ButtonGroup( ); // Group
     radioButtonNon = new JRadioButton(ReplStringPool.get(111), false);
     radioButtonNon.setMnemonic(ReplStringPool.getMnemonicCode(111));
     radioButtonNon.reshape(0,0,110,23);
     radioButtonSta = new JRadioButton(ReplStringPool.get(121), true);
     radioButtonSta.setMnemonic(ReplStringPool.getMnemonicCode(121));
     radioButtonSta.reshape(0,24,110,23);
     radioButtonEnh = new JRadioButton(ReplStringPool.get(107)+"        ", false);
     radioButtonEnh.setMnemonic(ReplStringPool.getMnemonicCode(107));
     radioButtonEnh.reshape(0,48,110,23);
     Group1.add(radioButtonNon); // Group
     Group1.add(radioButtonSta); // Group
     Group1.add(radioButtonEnh); // Group
     groupBoxConDet.add(radioButtonNon); // group
     groupBoxConDet.add(radioButtonSta); // group
     groupBoxConDet.add(radioButtonEnh); // group

     panelBut = getPanel();
     panelBut.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
     panelBut.reshape(453,378,162,32);
     GridBagConstraints consPanBut = new GridBagConstraints();
     consPanBut.gridx = 0;
     consPanBut.gridy = 3;
     consPanBut.weightx   = 1.0;
     consPanBut.weighty   = 1.0;
     // The NORTHEAST anchor places the OK, Cancel and Help row at the right edge.
     consPanBut.anchor    = GridBagConstraints.NORTHEAST;
     consPanBut.fill      = GridBagConstraints.NONE;
     gridBagLayout.setConstraints( panelBut, consPanBut);
     southPanel.add( panelBut );

     buttonOK = new JButton(ReplStringPool.get(112));
     buttonOK.setMnemonic(ReplStringPool.getMnemonicCode(112));
     panelBut.add(buttonOK);

     buttonCan = new JButton(ReplStringPool.get(9));
     panelBut.add(buttonCan);

     buttonHel = new JButton(ReplStringPool.get(39));
     panelBut.add(buttonHel);


     // Update-any always starts unticked; makeLayout relies on this to start with None selected.
     checkboxUpdAny.setSelected( false );
     // A known table fixes both combos to its schema and name and disables them.
     if (table != null)
     {
       schemaName.addItem(table.getSchema());
       tableName.addItem(table.getName());
       schemaName.setEnabled(false);
       tableName.setEnabled(false);

       // LOB columns disable update-any altogether; datalink columns leave it usable but disable
       // all three conflict choices.
       if (table.hasLOBcolumns() || table.hasDatalinkColumns())
       {
         if (table.hasLOBcolumns())
         {
           checkboxUpdAny.setEnabled(false);
         }
         radioButtonNon.setEnabled(false); //disable frame (or conflict radio button)
         radioButtonSta.setEnabled(false); //disable frame (or conflict radio button)
         radioButtonEnh.setEnabled(false); //disable frame (or conflict radio button)
       }
     }
     else
     {
       // OK stays disabled until clickSchema or clickTable sees a non-empty table.
       buttonOK.setEnabled(false);

       // The list starts with an empty entry, which is also currentSchema, so the first selection
       // is blank and choosing it changes nothing in clickSchema.
       currentSchema = new String("");
       Vector schemaList = new Vector();
       schemaList.addElement(currentSchema); // create list of schemas to populate and add empty String to list
       tableName.addItem("");  //clear model
       tableName.setEnabled(false);

       // The OS type comes from the VM/VSE system object for a DRDADbase and from the plain system
       // object otherwise; the code decides how schemas are listed.
       short dbType;
       if (!(irm.getDB() instanceof DRDADbase))
         dbType = irm.getDB().getSystem().getOSType();
       else
         dbType = ((DRDADbase)irm.getDB()).getVMVSEUDBSystem().getOSType();
       if (dbType == 9 || dbType == 12)
       {
         // schemas are taken from the DRDA tables
         GenericObjectVector schemas = irm.getDB().getChildren("DRDATables");
         if (schemas != null)
         {
           // The Hashtable removes duplicates, since many tables share a schema, and names longer
           // than MAX_REPL_SCHEMA (18) are skipped; tables in schemas A, A and B give the list
           // blank, A, B.
           Hashtable populate = new Hashtable();
           for (int j = 0; j < schemas.size(); j++)
           {
             String sc = ((DRDATable)schemas.elementAt(j)).getSchemaName();
             if ((populate.get(sc) == null) && (sc.length() <= MAX_REPL_SCHEMA))
             {
               schemaList.addElement(sc); //populate schemaList
               populate.put(sc,sc);
             }
           }
         }
       }
       else if (dbType == 11 || dbType == 10)
       {
          // Schemas come straight from a DRDASchema query; this branch has no length filter and no
          // duplicate check.
          GenericObjectVector schemas = new DRDASchema((DRDADbase)irm.getDB(), "Schema").getSchemas("", "");

         // Get local user ID
         String userId = irm.getDB().getUserid().toUpperCase();  
         // found records whether the user's own id appeared among the schemas.
         boolean found = false;
         for (int j = 0; j < schemas.size(); j++)
         {                
           String paren = "";
           String sc = ((DRDASchema)schemas.elementAt(j)).getName();
           schemaList.addElement(sc); //populate schemaList
           if ((false == found) && (sc.equals(userId)))
             found = true;
         }                                              
         if (false == found) //the local user may not appear in the schema list
           schemaList.addElement(userId);                                           
       }
       else
       {
         GenericObjectVector schemas = irm.getDB().getChildren("Schemas");
         if (schemas != null)
         {
           // Get local user ID
           String userId = irm.getDB().getUserid().toUpperCase();
           // The user id is cut to MAX_REPL_SCHEMA characters before comparing, so a 20-character
           // id is compared and added by its first 18 characters.
           if (userId.length() > MAX_REPL_SCHEMA)
             userId = userId.substring(0, MAX_REPL_SCHEMA);         
           boolean found = false;
           for (int j = 0; j < schemas.size(); j++)
           {
             String paren = "";
             String sc;
             // Code 8 holds DBUser children; every other code in this branch holds Schema
             // children.
             if (dbType == 8)
               sc = ((DBUser)schemas.elementAt(j)).getName();
             else
               sc = ((Schema)schemas.elementAt(j)).getName();
             if (sc.length() <= MAX_REPL_SCHEMA)
             {                
                 schemaList.addElement(sc);
                 
                 if ((false == found) && (sc.equals(userId)))
                     found = true;
             }
           }
           
           // The user's own schema is appended when absent, so it can be chosen even when it holds
           // no objects yet.
           if (false == found) //the local user may not appear in the schema list
             schemaList.addElement(userId);                                 
         }
       }
       // The model is set while no item listener exists yet, since makeLayout adds the combo
       // listeners after this method returns.
       schemaModel.setModelValues(schemaList);
       schemaName.setModel(schemaModel); // set model for schema combobox
     }
     return southPanel;
  }



  // processes button events
  public void actionPerformed(ActionEvent e)
  {
    // NavTrace records entry here and ct.x() records the exit.
    CommonTrace ct = new NavTrace(this, "actionPerformed");

    if(e.getSource()==buttonOK)
    {
      buttonOK_Action();
    }
    else
    if (e.getSource()==buttonCan)
    {
      buttonCan_Action();
    }
    else
    if (e.getSource()==buttonHel)
    {
      showHelp();
    }

    // The base dialog still receives the event, even after OK or Cancel may have disposed the
    // window.
    super.actionPerformed(e);
    ct.x();
  }



  // processes item events
  public void itemStateChanged(ItemEvent e)
  {
    CommonTrace ct = new NavTrace(this, "itemStateChanged");

    // Each source goes to its own handler; all events are also passed to the base class.
    if (e.getSource()==checkboxFulRef)
      checkboxFulRef_Action();
    else
    if (e.getSource()==checkboxUpdAny)
      checkboxUpdAny_Action();
    else
    if (e.getSource()==schemaName)
      clickSchema();
    else
    if (e.getSource()==tableName)
      clickTable();

    super.itemStateChanged(e);
    ct.x(e.toString());
  }



  // cleans up and releases the lock when the window is closed
  public void windowClosing(WindowEvent e)
  {
    // Closing from the window frame does the same cleanup as shutdown (connection list, container
    // observers, lock, hide, dispose), with the superclass handler in between.
    CommonTrace ct = new NavTrace(this, "windowClosing");
    DPConnection.cleanUpConnsList();
    if( null != container )
    {
      container.removeObserversFromContainer();
    }
    super.windowClosing(e);
    releaseLock();
    setVisible(false);
    dispose();
    ct.x();
  }



  // toggles the define and before-image settings of the clicked column
  public void mouseClicked(MouseEvent e)
  {
    //if source type is full refresh, do not allow selection
    if( !isFullRefresh() )
    {
      // View column and row under the pointer; -1 for either means the click missed the table.
      int columnIndex = container.getColumnIndexAtX( e.getX() );
      int iRow = container.getRowAtPoint( e.getPoint() );
      if ((iRow == -1)||(columnIndex == -1))
      {
        return;
      }
      // Converting to the model index keeps the column check right even if the user has reordered
      // the columns.
      columnIndex = container.convertColumnIndexToModel( columnIndex );
      // Always list 0, the one shown in the container.
      RegisterColumn element = (RegisterColumn)( (GenericObjectVector)registerColsVofV.elementAt( 0 ) ).getVectorContents().elementAt( iRow );
      // Model column 1 toggles define-as-source; dropping a column also drops its before-image,
      // since a before-image needs the column to be defined.
      if( columnIndex==1)
      {
        element.setDefineAsSource( !element.getDefineAsSource() );
        if (!element.getDefineAsSource() )
        {
          element.setCaptureBeforeImage( false );
        }        
      }
      else
      if( columnIndex==2)
      {
        // With a table, the matching DPColumn is found by name to check its type; LOB and datalink
        // columns never capture a before-image.
        if (null != table)
        {
          DPColumn col = null;
          Enumeration colEnum = table.getColumns().getRows().elements();
          while( colEnum.hasMoreElements() )
          {
            col = (DPColumn)colEnum.nextElement();
            if (element.getName().equals(col.getColumnName() ) )
            {
              break;
            }
          }
          
          String typeName = col.getTypeName();
          
          if( (typeName.equals( "BLOB" )) || (typeName.equals( "CLOB" ))||
              (typeName.equals( "DBCLOB" )) || (typeName.equals( "DATALINK" )) )
          {
            element.setCaptureBeforeImage( false );
          }
          else
          {        
              // Otherwise the before-image toggles, but it can only be switched on for a defined
              // column; clicking an undefined column leaves it off.
              if( element.getCaptureBeforeImage() )
              {
                element.setCaptureBeforeImage( false );
              }
              else
              {
                if( element.getDefineAsSource() )
                {
                  element.setCaptureBeforeImage( true );
                }
              }
          }
        }
        else
        {
          // Without a table no type check is possible, so only the defined-column rule applies.
          if( element.getCaptureBeforeImage() )
          {
            element.setCaptureBeforeImage( false );
          }
          else
          {
            if( element.getDefineAsSource() )
            {
              element.setCaptureBeforeImage( true );
            }
          }      
        }
      }
      // Redraws so the toggled check marks show at once.
      container.refreshContainer();
    }
  }

  // enables and selects the conflict detection radio buttons
  void checkboxUpdAny_Action()
  {
    // None follows the update-any checkbox; for a datalink table None is forced, otherwise
    // Standard and Enhanced follow too, and ticking selects Standard while unticking falls back to
    // None.
    boolean isDir = table != null ? table.hasDatalinkColumns() : false;

    //toggle radio buttons
    radioButtonNon.setEnabled(checkboxUpdAny.isSelected());

    if( (true == isDir) && (null!=table) )
    {
      radioButtonNon.setSelected(true);
    }
    else
    {
      radioButtonSta.setEnabled(checkboxUpdAny.isSelected());
      radioButtonEnh.setEnabled(checkboxUpdAny.isSelected());
      //select radio button
      if(checkboxUpdAny.isSelected())
        radioButtonSta.setSelected(true);
      else
        radioButtonNon.setSelected(true);
    }
  }



  // applies the full refresh choice to the other controls and the columns
  void checkboxFulRef_Action()
  {
    boolean isLOB = table != null ? table.hasLOBcolumns() : false;
    boolean isDir = table != null ? table.hasDatalinkColumns() : false;
    // Update-any is offered only without full refresh and without LOB columns, and ticking full
    // refresh also clears partition key and update-any.
    checkboxUpdAny.setEnabled( !checkboxFulRef.isSelected() && !isLOB );
    if (checkboxFulRef.isSelected())
    {
      checkboxParKey.setSelected(false);
      checkboxUpdAny.setSelected(false);
    }
    checkboxParKey.setEnabled( !checkboxFulRef.isSelected() );
    // None and Enhanced are enabled only when update-any is ticked and the table has no LOB or
    // datalink columns; after ticking full refresh update-any is false, so both turn off.
    radioButtonNon.setEnabled( !checkboxFulRef.isSelected() && checkboxUpdAny.isSelected() && !isLOB && !isDir);

    radioButtonEnh.setEnabled( !checkboxFulRef.isSelected() && checkboxUpdAny.isSelected() && !isLOB && !isDir);

    if (checkboxFulRef.isSelected())
    {
      // With full refresh every column of list 0 is defined with no before-image, and the
      // container is redrawn.
      Enumeration  registerColsEnum = ( (GenericObjectVector)registerColsVofV.elementAt(0)).getVectorContents().elements();  // only one vector is needed for columns for custom dialog
      while( registerColsEnum.hasMoreElements() )
      {
        RegisterColumn colObjs = (RegisterColumn)registerColsEnum.nextElement();
        colObjs.setDefineAsSource( true );
        colObjs.setCaptureBeforeImage( false );
      }
      // The container's state is switched through disableContainer in both branches, with false
      // here and true when full refresh is cleared.
      container.disableContainer( false );
      container.refreshContainer();
    }
    else
    {
      container.disableContainer( true );
    }
  }



  // stores the settings in the registration rows and starts the run dialog
  void buttonOK_Action()
  {
    RegisterColumn colObjs;
    
    if (irm == null)
      return;
    
    // Every registration row gets the same widget state; only the column list differs, taken from
    // registerColsVofV at the same index.
    Vector existList = irm.getRegRows().getRows();
    
    for( int idx = 0; idx < existList.size(); idx++ )
    {
      DPRegRow regRow = (DPRegRow)existList.elementAt( idx );
      // validate conflict detection radio button group
      
      if (!checkboxUpdAny.isSelected()) //if update from any point in time is not selected, conflict level is null
        regRow.setConflictLevel(null, true);
      else
      if (radioButtonNon.isSelected() == true)
        regRow.setConflictLevel("0", false);
      else
      if (radioButtonSta.isSelected() == true)
        regRow.setConflictLevel("1", false);
      else
      if (radioButtonEnh.isSelected() == true)
        regRow.setConflictLevel("2", false);
      
      // List idx must exist, which holds when the vector was sized to the row count before the
      // layout was built.
      Enumeration  registerColsEnum = ((GenericObjectVector)( registerColsVofV.elementAt( idx ) )).getVectorContents().elements();
      boolean colSelected  = false;
      while( registerColsEnum.hasMoreElements() )
      {
        colObjs = (RegisterColumn)registerColsEnum.nextElement();
        if (colObjs.getDefineAsSource()== true)
          colSelected = true;
      }
      // When defining, a row with no defined column stops the whole OK with message DBA6115 and
      // leaves the dialog open; earlier rows keep the settings already stored.
      if (isDefine == true && colSelected == false)
      {
        new MessageDialog(getParentFrame(), "DBA6115", null, MessageDialog.MSG_OK, null, this, true);
        return;
      }
      // Partition key flag, column list and full refresh are stored only in the define flow; a
      // change stores just the conflict level.
      if (iRepSrc == null) // define source flow
      {
        if (checkboxParKey.isSelected())
          regRow.setPartitionKeysChg("Y", false);
        else
          regRow.setPartitionKeysChg("N", false);
        irm.setDefSource( idx, (GenericObjectVector)( registerColsVofV.elementAt( idx ) ) );
        irm.setFullRefresh( checkboxFulRef.isSelected() );
      }
    }
    
    try
    {
      // DPSrcEdtRun is handed this dialog, whose processResult handles the run dialog's answer and
      // closes this one.
      new DPSrcEdtRun( iWi, this, irm );
    }
    catch( Exception e )
    {
      // If the run dialog cannot be created, this dialog closes and the stack trace is printed.
      shutdown();
      e.printStackTrace();
    }
  }



  // closes the dialog
  void buttonCan_Action()
  {
    // Cancel writes nothing to the rows; it only cleans up and releases the lock.
    shutdown();
  }


  /**
   * The selection is compared with currentSchema, so picking the same schema again keeps the
   * current table list and columns.
   */
  private void clickSchema()
  {
      if (! ((String)schemaName.getSelectedItem()).equals(currentSchema)) // ensure Schema has changed
      {
        currentSchema = (String)schemaName.getSelectedItem();
        // refreshTables resets currentTable to empty, so after a schema change OK ends up disabled
        // until a table is picked.
        refreshTables();    // populate names dependent on schema
        // Source tables are dropped before refreshing, so refreshColumns finds none and empties
        // list 0.
        irm.removeSourceTables();
        refreshColumns(true, (ToolsSettingsObject.getToolSetting(5).equals("0")), 0); //refresh columns panel and clear previous column list
      }
      if (currentTable.trim().length() > 0 )
        buttonOK.setEnabled(true);
      else
        buttonOK.setEnabled(false);
  }


  /**
   * On a table change the old source table is dropped, and a non-empty name is opened on a newly
   * allocated connection, its columns are read and it is added as the only source table.
   */
  private void clickTable()
  {
      if (!((String)tableName.getSelectedItem()).equals(currentTable)) // ensure table has changed
      {
       table = null;
        currentTable = (String)tableName.getSelectedItem();
        irm.removeSourceTables();
		    // An empty selection leaves table null and no source table, so refreshColumns clears
		    // the list.
		    if (currentTable.trim().length() > 0)
        {
          table = new DPTable(DPConnection.allocateConnection(irm.getDB()),currentSchema, currentTable);
          table.retrieveColumns();
          irm.addSourceTable(table);
          
        }
        // no before-images with full refresh, otherwise the tool setting decides
        refreshColumns( true, !isFullRefresh() && ToolsSettingsObject.getToolSetting( 5 ).equals( "0" ), 0 );

        if (currentTable.trim().length() > 0 ) // if a table has been selected
        {
          // Only row 0 is checked, since the wizard handles one table.
          DPRegRow regRow = (DPRegRow)irm.getRegRows().getRows().elementAt( 0 );
          switch( regRow.getSourceStructure() ) // need to determine if CD table exists to see whether full refresh was OK
          {
            case 1:
            case 4:
            case 7:
              String[] fulSchTbl = new String[2];
              fulSchTbl[0] = table.getSchema();
              fulSchTbl[1] = table.getName(); 
              DPTable.generateName( 2, table.getConnection(), fulSchTbl, 0 );
              // The same CD name rule as in defineSource; a forced full refresh disables OK here
              // instead of finishing at once.
              if ( fulSchTbl[1].startsWith( "CD" ) && ( !fulSchTbl[1].startsWith( "CD" ) || table.isControlTable() ) )
                {
              	  irm.setFullRefresh( true );
              	  buttonOK.setEnabled(false);
                }
                else
                {
                  regRow.setCDOwner( fulSchTbl[0], false );
                  regRow.setCDTable( fulSchTbl[1], false );
                  regRow.setPhysChangeOwner( fulSchTbl[0], false );
                  regRow.setPhysChangeTable( fulSchTbl[1], false );
                  buttonOK.setEnabled(true);
                }
              break;
           // Structures 3, 5 and 6 and unknown codes disable OK; only 8 and a usable CD name
           // enable it.
           case 3:
             regRow.queryExtccdInfo( table );
             buttonOK.setEnabled(false);
              break;
           case 5:
           case 6:
             regRow.setSourceCondensed( "A", false );
             regRow.setSourceComplete( "N", false );
            buttonOK.setEnabled(false);
             break;
           case 8:
            buttonOK.setEnabled(true); //enable UI and Sources dialog
             break;
           default:
             buttonOK.setEnabled(false);
             break;
          }
          
          // Every option returns to its default for the new table: no full refresh, no partition
          // key, and update-any off with None selected and all choices disabled.
          checkboxFulRef.setSelected( false );
          checkboxParKey.setSelected( false );
          checkboxUpdAny.setSelected( false );
          radioButtonNon.setSelected( true );
          radioButtonNon.setEnabled( false );
          radioButtonSta.setEnabled( false );
          radioButtonEnh.setEnabled( false );

          boolean isLOB = table != null ? table.hasLOBcolumns() : false;
          boolean isDir = table != null ? table.hasDatalinkColumns() : false;

          // Update-any is offered unless the table has LOB columns.
          if( true == isLOB )
          {
            checkboxUpdAny.setEnabled( false );
          }
          else
          {
            checkboxUpdAny.setEnabled( true );
          }
        }
        else
        {
          buttonOK.setEnabled(false);
        }
      }
  }



  // refresh the tables list
  private void refreshTables()
  {
      // Rebuilds the table combo for currentSchema: a blank entry first, then each table name
      // whose schema matches.
      Vector tableList = new Vector();
      currentTable = new String("");
      tableList.addElement(currentTable); // create list of tables to populate and add empty String to list

      GenericObjectVector tables = null;
      short dbType;
      if (!(irm.getDB() instanceof DRDADbase))
    	  dbType = irm.getDB().getSystem().getOSType();
      else
    	  dbType = ((DRDADbase)irm.getDB()).getVMVSEUDBSystem().getOSType();
      
      // A blank schema loads nothing, leaving only the blank entry.
      if (currentSchema.trim().length() > 0 )
      {
        // DRDATables holds tables of every schema, so the filter below does the selecting; codes
        // 10 and 11 ask for the schema's tables directly.
        if (dbType == 9 || dbType == 12)
          tables = irm.getDB().getChildren("DRDATables");
        else if (dbType == 11 || dbType == 10)
        {    
        	tables = new welrinex.DRDATable().getTablesFor( (DRDADbase)irm.getDB(), currentSchema.trim());
        }
        else
          tables = irm.getDB().getChildren("Tables");
      }
      if (tables != null)
      {
        for (int j = 0; j < tables.size(); j++)
        {
          String sc1 = null;
          String sc2 = null;
          if (dbType == 9 || dbType == 12)
          {
            sc1 = ((DRDATable)tables.elementAt(j)).getSchemaName();
            sc2 = ((DRDATable)tables.elementAt(j)).getName();
          }
          else if (dbType == 11 || dbType == 10)
          {  
            sc1 = currentSchema.trim();
            sc2 = ((welrinex.DRDATable)tables.elementAt(j)).getName(); 
          }  
          else
          {
            // Code 8 reads the owner through getAuthid; other codes use getSchemaName.
            if (dbType == 8)
            {
              sc1 = ((Table)tables.elementAt(j)).getAuthid();
              sc2 = ((Table)tables.elementAt(j)).getName();
            }
            else
            {
              sc1 = ((calbefen.Table)tables.elementAt(j)).getSchemaName();
              sc2 = ((calbefen.Table)tables.elementAt(j)).getName();
            }

          }
          // Only names whose schema equals currentSchema exactly are kept; with schema USER1 a
          // table OTHER.T is skipped.
          if (sc1.equals(currentSchema))
            tableList.addElement(sc2); // populate tableList
        }
      }
      tableModel.setModelValues(tableList);
      tableName.setModel(tableModel); // set model for table combo box
      // The table combo is enabled once the list is built, even when it holds only the blank
      // entry.
      tableName.setEnabled(true);
  }


  
  /**
   * Refresh the columns of the source table at the given index.
   *
   * @param iDefine    initial "define as source" setting of the columns
   * @param iBeforeImg initial "capture before-image" setting of the columns
   * @param idx        index of the source table and its column list
   */
  public void refreshColumns(boolean iDefine, boolean iBeforeImg, int idx )
  {
      RegisterColumn element = null;
      // With no source tables list idx is emptied, so idx must still be a valid list index.
      if (irm.getSourceTables().isEmpty() == true) // quick out - if null then nothing is selected, therefor empty the container
      {
        ((GenericObjectVector)registerColsVofV.elementAt( idx )).setVectorContents( new Vector() );  //make any previous data for this container go way
        container.refreshContainer();
        return;
      }
      
    if (iDefine == true)
        irm.getIconCheck();
    else
        irm.getIconUncheck();
    if (iBeforeImg == true)
        irm.getIconCheck();
    else
        irm.getIconUncheck();
    // The local table shadows the field and is taken at the same index as the list, so source
    // tables and column lists must line up.
    DPTable table = (DPTable)irm.getSourceTables().elementAt(idx);
	Enumeration colEnum = table.getColumns().getRows().elements();
	Vector registerColumns = new Vector();
    while (colEnum.hasMoreElements())
    {
      boolean capBeforeImg = true;
      DPColumn col = (DPColumn)colEnum.nextElement();
      String type = col.getTypeName();
      if (type.equals("BLOB") || type.equals("CLOB") || type.equals("DBCLOB") || type.equals("DATALINK"))
      {
        capBeforeImg = false; // no before-image for LOB and datalink columns
      }
      
      // The before-image starts as iBeforeImg but is forced off for LOB and datalink types: with
      // iBeforeImg true, a CLOB column still starts with false.
      element = new RegisterColumn(table.getName(),col.getColumnName(),iDefine,iBeforeImg &&(capBeforeImg==true));
      // disallow registration if long vargraphic and source is not DRDA
      if (type.equals("\"LONG VARGRAPHIC\"") && !isDRDA( table ) )
      {
        // isDRDA queries the connection metadata for each such column it meets.
        element.disallowRegistration();
      }
      
      registerColumns.addElement(element);
            
    }
    // add vector of columns to vector of vectors of columns
    ((GenericObjectVector)registerColsVofV.elementAt( idx )).setVectorContents( registerColumns );
    
    // Redraws after the list's contents have been replaced.
    container.refreshContainer();
  }
  
  // reading from an existing source, seed the Register SOurces dialog with the settings
  private void populateData()
  {
    // Fills the change dialog from row 0: defined and before-image columns are recovered from the
    // CD table, then the partition key and conflict level are restored.
    if (irm.getRegRows().getRows().isEmpty() == true)
    {
      iSrcExists = false; // reset iSrcExist
      String[] iObject = new String[1];
      iObject[0] = iRepSrc.getName();
      new MessageDialog(getParentFrame(), "DBA1155", iObject, MessageDialog.MSG_OK, null, this, true);
      buttonCan_Action(); // exit
      return;
    }
    DPRegRow regRow = (DPRegRow)irm.getRegRows().getRows().elementAt( 0 );
    // A CD table means the source captures changes; without one the source is shown as full
    // refresh.
    if (regRow.isCDTableNull() == false)
    {
      // All columns of list 0 start unticked without before-image, and the CD table's columns then
      // tick them.
      refreshColumns(false, false, 0); // uncheck all first
      DPTable table = new DPTable(regRow.getCDOwner() ,regRow.getCDTable()); // use instance variables as text may not exist in GUI yet
      
      table.setConnection( DPConnection.allocateConnection( irm.getDB() ) );
      
      // The source table is passed as owner.table.
      table.setSourceTable(regRow.getSourceOwner()+"."+regRow.getSourceTable());
      table.retrieveColumns();      
      // CD columns whose name starts with this prefix hold before-images of the source column
      // named by the rest.
      String prefix = regRow.getBeforeImgPrefix();
      Enumeration colEnum = table.getColumns().getRows().elements(); // populate UI with columns from selected CD tables
      while (colEnum.hasMoreElements())
      {       
        String aColName = ((DPColumn)colEnum.nextElement()).getColumnName();
        boolean isBefor = false;
        // The three IBMSNAP_ control columns of the CD table are not source columns and are
        // skipped.
        if ( aColName.equals( "IBMSNAP_UOWID" ) || aColName.equals( "IBMSNAP_INTENTSEQ" ) || aColName.equals( "IBMSNAP_OPERATION" ) )
        {
          continue;
        }
        // Delimited names are unquoted before the prefix test and quoted again after; with prefix
        // X, "XMy Col" marks the before-image of "My Col", and plain XSALARY marks SALARY.
        if (aColName.startsWith("\""))
        {
          DSDataString dataStr = new DSDataString(aColName);
          String nonDelimited = dataStr.getStringAsNonDelimited();
          if (nonDelimited.startsWith(prefix))
          {
            isBefor = true;
            aColName = "\""+nonDelimited.substring(prefix.length())+"\"";
          }            
        }
        else
        {
          if (aColName.startsWith(prefix))
          {
            isBefor = true;
            aColName = aColName.substring(prefix.length());
          }
        }
          
        // Row 0's list is searched by name for the column to tick.
        Enumeration  registerColsEnum = ( (GenericObjectVector)registerColsVofV.elementAt(0)).getVectorContents().elements();
        RegisterColumn colObjs = null;
        while( registerColsEnum.hasMoreElements() )
        {
          colObjs = (RegisterColumn)registerColsEnum.nextElement();
          if (colObjs.getName().equals( aColName ))
          {
            break;
          }
        }
        if (isBefor )
        {
          colObjs.setCaptureBeforeImage( true );
        }
        else
        {
          colObjs.setDefineAsSource( true );
        }
      }
    }
    else
    {
      // Without a CD table full refresh is ticked and every column shows as defined with no
      // before-image.
      checkboxFulRef.setSelected( true );
      refreshColumns( true, false, 0 );
    }
    
    // A null partition key flag is treated as not set.
    if (regRow.getPartitionKeysChg() != null &&  regRow.getPartitionKeysChg().equals("Y"))
      checkboxParKey.setSelected( true );

    // A change cannot switch full refresh or partition key.
    checkboxFulRef.setEnabled(false);
    checkboxParKey.setEnabled(false);

    // The conflict level maps back onto the controls: null or "0" leaves update-any unticked, "1"
    // ticks it with Standard, and "2" ticks it with Enhanced.
    if (regRow.isConflictLevelNull() == true)
    {
      checkboxUpdAny.setSelected( false ); // remove check in new GUI
      radioButtonNon.setEnabled(false);
      radioButtonSta.setEnabled(false);
      radioButtonEnh.setEnabled(false);
    }
    else
    if (regRow.getConflictLevel().equals("0")) // remove check in new GUI
      checkboxUpdAny.setSelected( false);
    else
    if (regRow.getConflictLevel().equals("1"))
    {
      checkboxUpdAny.setSelected(true);
      radioButtonSta.setSelected(true);
    }
    else
    if (regRow.getConflictLevel().equals("2"))
    {
            checkboxUpdAny.setSelected(true);
        radioButtonEnh.setSelected(true);
    }

    // Update-any is offered only when the source is not full refresh and the dialog's table has no
    // LOB columns.
    if( (!checkboxFulRef.isSelected()) && !table.hasLOBcolumns() )
        checkboxUpdAny.setEnabled( true );
    else
      checkboxUpdAny.setEnabled( false );


  }

  
  
  /**
   * Common exit for Cancel, a refused lock, a failed run dialog and the run dialog's result; it
   * can run before the container exists, hence the null check.
   */
  protected void shutdown() 
  {
      DPConnection.cleanUpConnsList();
      if( null != container )
      {
        container.removeObserversFromContainer();
      }
      // The lock is released before the window is hidden and disposed.
      releaseLock();
      setVisible( false );
      dispose(); 
  }
  
  
  /**
   * Unlocks the same object makeLayout locked, keyed by updateKey; the locked flag makes a second
   * call unlock nothing.
   */
  protected void releaseLock()
  {
      // remove lock on source
        if( isDefine )
          {
            if (locked==true)
          {
            LockManager.unlockFromUpdate( (LockObjectInterface)irm.getDB(), updateKey );
            locked = false;
          }
          }
        else
        {
          if (locked==true)
          {
            LockManager.unlockFromUpdate( iRepSrc, updateKey );
            locked = false;
          }
      
      }
  }
  /**
   * Asks the table's JDBC connection for its product name; if the metadata call fails the name
   * stays empty and the answer is false.
   */
  private boolean isDRDA( DPTable iTab )
  {
    CommonTrace ct = new NavTrace( this, "isDRDA()" );
    String prodName = "";
    try
    {
      prodName = iTab.iConnection.getConnect().getMetaData().getDatabaseProductName();
      ct.write( "productName="+prodName );
    }
    catch( SQLException se2 )
    {
      ct.write( "SQLException "+se2.getMessage() );
    }
    boolean res;
    // Only these four exact product names count as DRDA; any other name gives false.
    res = prodName.equals( "DB2" )//Table.DB2 OS/390
            || prodName.equals( "SQLDS/VSE" )//Table.DB2 VSE
            || prodName.equals( "SQLDS/VM" )//Table.DB2 VM
            || prodName.equals( "AS" ); //Table.DB2 AS/400
    ct.x( res );
    return res;
  }
}
