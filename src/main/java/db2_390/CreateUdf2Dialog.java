/*
 * Builds and runs a dialog that defines a new DB2 user-defined function based on an existing
 * source function. The user fills in the new function name, an optional specific name, the source
 * function's owner and name, a return type and a comment. When the source panel resolves a
 * function, that function's parameters are loaded into the parameter table, and any row can be
 * edited. Every document listener calls enableOK, which enables OK and SQL only when the function
 * name, source owner, source name and return type are all non-empty. OK builds a Udf and creates
 * it on a CommandThread, then adds it to the collection. SQL creates the same Udf through a
 * ShowSQLDialog.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.BasicContainer;
import common.CMDef;
import common.CommandThread;
import common.Context;
import common.ContainerColumn;
import common.DefaultCTListener;
import common.ListTextField;
import common.Retryable;
import common.ShowSQLDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;
import navigator.ObjectNameListener;
import navigator.ObjectNamePanel;

/**
 * Registers itself as the listener for its own buttons, for the name documents, for source-name
 * resolution, for table selection and for the ParmDialog results delivered through addParm and
 * changeParm.
 */
public class CreateUdf2Dialog extends CommonDialog390
                    implements ActionListener,
                               DocumentListener,
                               ObjectNameListener,
                               ParmInterface,
                               ListSelectionListener,
                               D391StringPoolValues
{

  /**
   * Single-selection table over udf2TableModel; its selected row is the parameter that the change
   * button edits.
   */
  private BasicContainer                           udf2Table;

  private FunctionNamePanel                        fnPanel;
  
  private JButton                                  bRetAdd,
                                                   bOK,
                                                   pb01,
                                                   bShowSQL;
  private JPanel                                   parmPane,
                                                   pButtonPane;
  private JScrollPane                              scrollPane;
  private JTextField                               tfComment,
                                                   tfSpecName;
  private ListTextField                            tfRetAdd;

  /**
   * Supplies the subsystem and receives the new Udf after a create succeeds.
   */
  ObjectCollection_390                             obj;
  private Parm                                     parm;
  private SpecificNamePanel                          spPanel;
  private Subsystem                                subsystem;

  private Udf2TableModel                           udf2TableModel;
  /**
   * Holds this dialog so the anonymous CommandThread can pass it as the Retryable, because inside
   * that class "this" refers to the thread.
   */
  CommonDialog                                     thisDialog;
  /**
   * vParmList3 holds the chosen return-type Parm at index 0, which getRetParm and the change path
   * read.
   */
  private Vector                                   udf2Vector,
                                                   vParmList3;
  private String                                   bvGenChange = D391StringPool.get(730),
                                                   lvComment   = D391StringPool.get(731),
                                                   lvReturn    = D391StringPool.get(732),
                                                   pvSource    = D391StringPool.get(733),
                                                   lvSpecName  = D391StringPool.get(734),
                                                   sAddTypeTitle   = D391StringPool.get(735),
                                                   sChgParmTitle   = D391StringPool.get(736),
                                                   sChgTypeTitle   = D391StringPool.get(737);
  private String                                   sColTitle1   = D391StringPool.get(738),
                                                   sColTitle2   = D391StringPool.get(739);
  private String                                   strProgressTitle = D391StringPool.get(740),
                                                   strProgressMsg   = D391StringPool.get(741);

  /**
   * Action commands that actionPerformed uses to tell the change-parameter button from the
   * return-type button.
   */
  private String                                   baGenChange = "baGenChange",
                                                   baRetAdd    = "baRetAdd";
  /**
   * The mnemonic comes from the same pool entry as the pb01 label, so the key matches the button's
   * text.
   */
  private char                                     bmGenChange = D391StringPool.getMnemonic(730);


/**
* Creates new CreateUdf2Dialog
*/
  public CreateUdf2Dialog(JFrame frame, ObjectCollection_390 obj, String title)
  {
    super(frame, title, false, 1038L);
    CommonTrace                                    trace = new NavTrace(this, "Constructor");

    thisDialog = this;
    this.obj = obj;

    subsystem = obj.getSubsystem();
    String                                         sub = subsystem.getName();

    // OK and SQL come from the base button bar and stay disabled until enableOK finds every
    // required field filled.
    bOK = getButton("OK");
    bOK.setEnabled(false);
    bShowSQL = getButton( "SQL" );
    bShowSQL.setEnabled( false );

    parm = new Parm(subsystem);

    // Only element 0 is ever read, through getRetParm and changeParm.
    vParmList3 = new Vector(10);
    udf2Vector = new Vector();

    // TempValue is populated hard code.
    Parm                                           tempValue1 = new Parm(subsystem);
    tempValue1.setDataTypeID(0);
    tempValue1.setTable("N");
    tempValue1.setParmName("parmname");
    tempValue1.setColName("colname");
    tempValue1.setTypeSchema("MySchema");
    tempValue1.setTypeName("MyType1");
    tempValue1.setLocator("N");

    Parm                                           tempValue2 = new Parm(subsystem);
    tempValue2.setDataTypeID(0);
    tempValue2.setTable("N");
    tempValue2.setParmName(null);
    tempValue2.setColName(null);
    tempValue2.setTypeSchema(null);
    tempValue2.setTypeName("MyType2");
    tempValue2.setLocator("N");

    udf2Vector.addElement(tempValue1);
    udf2Vector.addElement(tempValue2);

    // Two string columns of width 20 for the parameter table.
    final ContainerColumn[]                         columns =
    {
      new ContainerColumn(sColTitle1, String.class, 20),
      new ContainerColumn(sColTitle2, String.class, 20)
    };

    // Set up all three name fields.  Function name, Specific name, and Source name
    fnPanel = new FunctionNamePanel(subsystem, thisDialog, thisDialog, 1, 512);
    // A function name is required, and only a single name is accepted, not a list.
    fnPanel.setObjectNameRequired(true);
    fnPanel.setAllowObjectNameList(false);
    // Each edit to the function name reruns enableOK through the DocumentListener methods.
    fnPanel.getObjectNameLTF().getDocument().addDocumentListener(this);
    fnPanel.getObjectNameLTF().getDocument().addDocumentListener(this);
    fnPanel.setBorder(new EmptyBorder(0, 0, 5, 0));

    JLabel                                        specNameLabel = new JLabel(lvSpecName);
    JPanel                                        specNameLabelPanel = new JPanel();
    specNameLabelPanel.setLayout( new GridLayout( 1, 1, 0, 3 ) );
    specNameLabelPanel.add( specNameLabel );
    specNameLabelPanel.setBorder(new EmptyBorder(0, 0, 0, 5));

    // Place the SpecificName in a panel to give it left-aligned appearence
    JPanel                                             horizPanel = CMDef.createHorizontalPanel();
    horizPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    // The specific name is optional: enableOK never checks it, and its text goes straight into the
    // Udf.
    tfSpecName = new JTextField("", 16);

    horizPanel.add(tfSpecName);
    JPanel                                          pinnedHorizPanel = CMDef.pinBorderPaneNW(horizPanel);

    JPanel                                          specNameInnerPanel = new JPanel();
    specNameInnerPanel.setLayout( new GridLayout( 1, 1, 0, 3 ) );
    specNameInnerPanel.add(pinnedHorizPanel);

    // Create pane for function name and specific name fields
    JComponent                                      northPanel = CMDef.addBorderPanes(fnPanel, specNameLabelPanel, specNameInnerPanel, null, null);
    northPanel.setBorder(new EmptyBorder(10, 0, 10, 0));

    JLabel                                        sourceLabel = new JLabel(pvSource);

    spPanel = new SpecificNamePanel(subsystem, thisDialog, thisDialog, 1, 256);
    spPanel.setOwnerNameRequired(true);
    spPanel.setObjectNameRequired(true);
    // The source function may be chosen from a list. Once a name resolves, nameChanged reloads the
    // parameter table.
    spPanel.setAllowObjectNameList(true);
    spPanel.getObjectNameLTF().getDocument().addDocumentListener(this);
    spPanel.getOwnerNameLTF().getDocument().addDocumentListener(this);

    // Resolving a source function name calls nameChanged, which fills the parameter table.
    spPanel.addObjectNameListener(this);
    spPanel.setBorder(new EmptyBorder(5, 25, 0, 5));

    JComponent                                      sourcePanel = CMDef.addBorderPanes(sourceLabel, null, spPanel, null, null);
    sourcePanel.setBorder(new EmptyBorder(10, 0, 10, 0));

    /////////////////////////////////////////////////////
    // Build table of function parameters
    /////////////////////////////////////////////////////
    udf2TableModel = new Udf2TableModel(columns);
    udf2Table = new BasicContainer(udf2TableModel, "d390CreateUdf2Dialog" );
    udf2Table.setRequired(false);
    udf2Table.setShowGrid(true);
    // Viewport is 500 px wide and ten rows tall; for example, a row height of 16 gives 160 px.
    udf2Table.setPreferredScrollableViewportSize(new Dimension(500, 10*udf2Table.getRowHeight()));
    // Single selection makes getSelectedRow name the one row that the change button and changeParm
    // work on.
    udf2Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    udf2Table.getSelectionModel().addListSelectionListener (this);
    udf2TableModel.addMouseListenerToTable(udf2Table);

    scrollPane = new JScrollPane(udf2Table);
    JPanel                                         tablePanel = CMDef.giveTableWhiteBackground(scrollPane, udf2Table);
    scrollPane.validate();

    pb01 = new JButton(bvGenChange);
    pb01.setMnemonic( bmGenChange );
    pb01.setActionCommand(baGenChange);
    pb01.addActionListener(this);
    // Stays disabled until valueChanged sees a selected row.
    pb01.setEnabled(false);

    pButtonPane = new JPanel();
    pButtonPane.setLayout(new UIButtonbarLayout(false));
    pButtonPane.add(pb01);

    parmPane = CMDef.addBorderPanes( null, null, tablePanel, pButtonPane, null);

    JLabel                                        returnValueLabel = new JLabel(lvReturn);
    JPanel                                        returnValueLabelPanel = new JPanel();
    returnValueLabelPanel.setLayout( new GridLayout( 1, 1, 0, 3 ) );
    returnValueLabelPanel.add( returnValueLabel );
    returnValueLabelPanel.setBorder(new EmptyBorder(0, 0, 0, 5));

    tfRetAdd = new ListTextField();
    tfRetAdd.setRequired(true);
    // Not editable, so its text changes only through addParm and changeParm after a ParmDialog.
    // Because it is required, enableOK keeps OK off until a return type is chosen.
    tfRetAdd.setEditable(false);

    // The field's own button opens the return-type ParmDialog through the baRetAdd command.
    bRetAdd = tfRetAdd.getButton();
    bRetAdd.setActionCommand(baRetAdd);
    bRetAdd.addActionListener(this);

    JComponent                                    fiftParmPane = CMDef.addBorderPanes(null, null, tfRetAdd, null, null);
    fiftParmPane.setBorder(new EmptyBorder(10, 0, 3, 0));

    JLabel                                        commentLabel = new JLabel(lvComment);
    JPanel                                        commentLabelPanel = new JPanel();
    commentLabelPanel.setLayout( new GridLayout( 1, 1, 0, 3 ) );
    commentLabelPanel.add( commentLabel );
    commentLabelPanel.setBorder(new EmptyBorder(0, 0, 0, 5));

    JPanel                                           commentPanel = CMDef.createHorizontalPanel();
    commentPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    tfComment = new JTextField("", 16);
    commentPanel.add(tfComment);

    commentPanel.setBorder(new EmptyBorder(10, 0, 3, 0));

    JComponent                                        returnParmPane = CMDef.addBorderPanes(null, returnValueLabelPanel, fiftParmPane, null, null);
    JComponent                                        returnPane = CMDef.addBorderPanes(returnParmPane, commentLabelPanel, commentPanel, null, null);
    JComponent                                        southPanel = CMDef.addBorderPanes(returnPane, null, null, null, null);
    southPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

    // Stacks the subsystem name, the name fields and the source panel at the top, the parameter
    // table in the middle and the return and comment fields at the bottom.
    JComponent                                        contentPane = CMDef.addBorderPanes(CMDef.addBorderPanes(new JLabel(sub), null, northPanel, null, sourcePanel), null, parmPane, null, southPanel);
    contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));

    setClient(contentPane);
    addButtonsActionListener( this );

    // Packs before showing so the dialog opens at its preferred size. Focus is then requested on
    // the function name.
    pack();

    setVisible(true);

    fnPanel.getObjectNameLTF().requestFocus();
    setDefaultButton(4L);
    trace.x();
  }

  /**
   * Only functionType 3 is handled. The return-type ParmDialog is opened with 3 as an argument,
   * and this call sets the field text and stores the Parm. Because actionPerformed opens the add
   * form only while the field is empty, the Parm normally lands at index 0.
   */
  public void addParm(String strName, Parm parm, int functionType)
  {
    if (functionType == 3)
    {
      tfRetAdd.setText(strName);
      vParmList3.addElement(parm);
      enableOK();
    }
  }

  /**
   * For functionType 1 the table model updates the selected row itself, and strName and parm are
   * ignored. For 3 the return type is replaced in place.
   */
  public void changeParm(String strName, Parm parm, int functionType)
  {
    if (functionType == 1)
      {
        udf2TableModel.setParmAt(udf2Table.getSelectedRow());
       return;
      }
    if (functionType == 3)
      {
       tfRetAdd.setText(strName);
       // Replaces index 0, which exists only after an earlier addParm.
       vParmList3.setElementAt(parm, 0);
      }
  }

  public Subsystem getSubsystem()
  {
    return subsystem;
  }

  /**
   * Returns the vector built by the table model. It is passed to the Udf as the source parameters.
   */
  public Vector getSourceParms()
  {
    Vector                                tempVector = new Vector();
    tempVector = udf2TableModel.getSourceParms();
    return tempVector;
  }

  /**
   * Returns the table model's input-parameter vector for the new function's signature.
   */
  public Vector getInputParms()
  {
    Vector                                vp = new Vector();
    vp = udf2TableModel.getInputParms();
    return vp;
  }

  /**
   * Precondition: a return type has been added. If vParmList3 is empty, elementAt(0) throws
   * ArrayIndexOutOfBoundsException. OK and SQL are enabled only once tfRetAdd is non-empty.
   */
  public Parm getRetParm()
  {
    return (Parm)vParmList3.elementAt(0);
  }

  /**
   * All four lengths must be above zero. For example, name "F1", source owner "S", source name "G"
   * and an empty return type give length 0 for the last field, so OK and SQL stay disabled.
   */
  public void enableOK()
  {
    boolean                                     enable = false;

    if ((fnPanel.getObjectNameLTF().getDocument().getLength() > 0) &&
        (spPanel.getOwnerNameLTF().getDocument().getLength() > 0) &&
        (spPanel.getObjectNameLTF().getDocument().getLength() > 0) &&
         (tfRetAdd.getDocument().getLength() > 0))
    {
       enable = true;
    }
    bOK.setEnabled(enable);
    bShowSQL.setEnabled(enable);
    // Moves the default button between two button ids, depending on whether OK is now usable.
    setDefaultButton(enable ? 2L : 4L);
  }

  /**
   * Runs when the source panel resolves a name. If no function was found or it has no parameter
   * vector, the table is left as it is.
   */
  public void nameChanged(ObjectNamePanel onp )
  {                     // Send Specific Panel
    Udf parmUdf  = (Udf) spPanel.getObjectNameLTF().getFoundObject();
    if (parmUdf == null)
      return;

    Vector v = parmUdf.getVParms();
    if (v == null)
        return;

    // The change button is disabled because reinitializing the table discards the old selection.
    pb01.setEnabled(false);

    udf2TableModel.initialize(v);

    int                                       size = v.size();
    for (int i = 0; i < size; i++)
    {
    }
  }

  protected void fetchParms(Component c)
  {
  }

  /**
   * Ignores events sent while the selection is still adjusting, and enables the change button only
   * when a row is selected.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    if (!e.getValueIsAdjusting())
    {
      if ( udf2Table.getSelectedRowCount() > 0 )
         pb01.setEnabled(true);
      else
         pb01.setEnabled(false);
      return;
    }
  }

  /**
   * Any insert, removal or attribute change in a watched document rechecks the OK conditions.
   */
  public  void changedUpdate(DocumentEvent ev) {enableOK();}
  public  void insertUpdate (DocumentEvent ev) {enableOK();}
  public  void removeUpdate (DocumentEvent ev) {enableOK();}

  /**
   * OK and SQL build the same Udf from the current fields. The change and return-type commands
   * open ParmDialogs, and any other command goes to the base dialog.
   */
  public void actionPerformed(ActionEvent e)
  {
    String                                       command = e.getActionCommand();

    boolean                                      runCommand = true;
    if (command.equals("OK") || command.equals("SQL"))
    {
      if (command.equals("SQL"))
        runCommand = false;
      DefaultCTListener                          ctListener = new DefaultCTListener(this, runCommand);
      // Declared final so the anonymous CommandThread can capture it.
      final Udf                                  udf = new Udf(obj.getSubsystem(),
                                                               fnPanel.getOwnerName(), fnPanel.getObjectName(),
                                                               "", "",
                                                               tfSpecName.getText(),
                                                               tfComment.getText(),
                                                               getInputParms(),
                                                               spPanel.getOwnerName(),
                                                               spPanel.getObjectName(),
                                                               getSourceParms(),
                                                               getRetParm());
      if (command.equals("SQL"))
      {
        ShowSQLDialog                            sqlDialog = new ShowSQLDialog( this, true, subsystem.getSystem());
        // The SQL path creates through a ShowSQLDialog on the calling thread, with no
        // CommandThread, and does not add the Udf to obj.
        udf.create((Retryable) thisDialog, sqlDialog);
      }
      else
      {
         CommandThread                             commandThread = new CommandThread(ctListener, this)
         {
           protected void command()
           {
             // Runs on the command thread with no SQL dialog.
             Context                              context = udf.create((Retryable) thisDialog, null);
             if (!context.hasError())
             {
               // The Udf is added to the collection only when the context reports no error.
               // handleReturn runs in both cases.
               commandSuccessful(context);
               obj.add(udf);
             }
             handleReturn(context);
           }
         };
         // Sets the progress text before start, so it is in place while the create runs.
         commandThread.setProgressMsg(strProgressMsg, strProgressTitle);
         commandThread.start();
       }
    }
    else if (command.equals(baGenChange))
    {
      // Edits the selected row's Parm with functionType 1. This relies on pb01 being enabled only
      // while a row is selected.
      ParmDialog                                dlgparm = new ParmDialog(this, sChgParmTitle, udf2TableModel.getParmAt(udf2Table.getSelectedRow()), 1, 1, true);
      dlgparm.pack();
      dlgparm.setVisible(true);
      scrollPane.repaint();
    }
    else if (command.equals(baRetAdd))
    {
      ParmDialog                                dlgparm = null;
      // An empty field means no return type yet, so the add form opens. Otherwise the change form
      // opens on the stored index-0 Parm.
      if(tfRetAdd.getText().equals(""))
        dlgparm = new ParmDialog(this, sAddTypeTitle, 2, 3, false);
      else
      {
        dlgparm = new ParmDialog(this, sChgTypeTitle, (Parm)vParmList3.elementAt(0), 2, 3, true);
      }
      dlgparm.pack();
      dlgparm.setVisible(true);

    }
    else
      super.actionPerformed(e);
  }

}
