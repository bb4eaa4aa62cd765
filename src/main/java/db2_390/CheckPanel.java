/*
 * Swing panel that collects options for check and rebuild utilities: a selection table of objects,
 * work data set fields, sort device and sort number, and, for rebuild, SORTKEYS and REUSE. The
 * usage bit flags decide which parts are built and shown. Edits and checkbox changes call back
 * into the owning dialog, cast to CheckPanelInterface, so it can enable the OK and SQL buttons
 * according to missingInfo. getValues copies the current input into a CheckIndexParms table and
 * removes keys whose fields are empty.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThreadListener;
import common.CommonContext;
import common.ContainerColumn;
import common.IntegerTextField;
import common.ListTextField;
import common.RetryHandler;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

public class CheckPanel extends JPanel
    implements ActionListener, DocumentListener, CommandThreadListener, Retryable, D390StringPoolValues
{

  /**
   * Bit flags that are ORed together into usage and tested with &. For example, INDEX|REBUILD is
   * 0x82, so both the INDEX test and the REBUILD test are nonzero.
   */
  public static final int TABLESPACE = 0x01;
  public static final int INDEX      = 0x02;
  public static final int DATABASE   = 0x04;
  public static final int CHECK      = 0x08;
  public static final int START      = 0x10;
  public static final int STOP       = 0x20;
  public static final int CHECKDATA  = 0x40;
  public static final int REBUILD   = 0x80;
  public static final int LOB = 0x100;

  /**
   * Pooled labels that are also the keys used to look up fields in DataSetSpecPanel through
   * getDsn, getDsnTF, getDev and getSpace.
   */
  final static String workddnText  = D390StringPool.get(22);
  final static String lobWorkddn1Text = D390StringPool.get(23);
  final static String lobWorkddn2Text = D390StringPool.get(24);
  final static String sortDevtText = D390StringPool.get(34);
  final static String sortNumText  = D390StringPool.get(35);
  final static String sortKeyText  = D390StringPool.get(36);
  final static String reuseText    = D390StringPool.get(46);

  /**
   * Action commands that tell the checkboxes apart in actionPerformed; only sortNumCmd triggers
   * any work there.
   */
  final static String sortNumCmd = "SORTNUM";
  final static String sortKeyCmd = "SORTKEYS";
  final static String reuseCmd   = "REUSE";

  protected JLabel    sortDevtLB;
  protected AssistField  sortDevtTF;
  protected IntegerTextField sortNumTF;
  protected JCheckBox sortNumCHK;
  protected JCheckBox sortKeyCHK;
  protected JCheckBox reuseCHK;

  protected JPanel ddnamePane;
  protected JPanel borderPane;
  protected JPanel borderPane1;

  protected JPanel sortKeyPane;
  protected JPanel reusePane;

  protected JLabel sortDevtLabel;
  protected JLabel sortNumLabel;
  protected JLabel workDDNLabel;

  protected CheckBoxSelectionPane selectionPane;
  protected int usage;

  protected CommonDialog dialog;

  protected Vector selectedObjs;
  protected Database database;
  protected Index index;
  /**
   * Column position within each selected row; the element right after it holds that object's
   * partition count as an Integer.
   */
  protected int thePartsSelColIndex;
  protected ContainerColumn[] columns;


  /**
   * Parallel vectors passed to DataSetSpecPanel, where element i of each describes the same DD
   * name.
   */
  protected java.util.Vector   ddnames = new Vector();
  protected java.util.Vector   assistRequired = new Vector();
  protected JTextField workddnDsnTF;
  protected JTextField lobWorkddn1DsnTF;
  protected JTextField lobWorkddn2DsnTF;

  CheckPanel ( CommonDialog dialog, int usage, Vector selectedObjs,
                 ContainerColumn[] columns, int thePartsSelColIndex) {
    CommonTrace trace = new NavTrace(this, "constructor");

    this.dialog = dialog;
    this.usage = usage;
    this.selectedObjs = selectedObjs;
    this.columns = columns;
    this.thePartsSelColIndex = thePartsSelColIndex;

    createPanel();
    trace.x();
  }


  // Method for setting focus to first available enabled panel element
  //
  public void setInitialFocus () {
    // Focuses whichever work data set field createPanel built for this usage; only one of the two
    // kinds ever exists.
    if ((usage & LOB) == 0) {  // only if not checking LOB
      workddnDsnTF.requestFocus();
    } else {
      lobWorkddn1DsnTF.requestFocus();
    }
  }

  // Method necessary to determine if partitions can be selected for the
  // objects in question.  Thatfore, the partitions columns in the database
  // table will have a non-zero value.

  private boolean isFirstObjectPartitioned() {

    // Each element of selectedObjs is a row Vector. For example, with thePartsSelColIndex 3 and
    // element 4 of the first row equal to Integer 5, the result is true. The caller must ensure
    // the selection is not empty.
    if ( ((Integer)((Vector)selectedObjs.elementAt(0)).
          elementAt(thePartsSelColIndex + 1)).intValue() > 0 ) {

      return true;
    }
    else {
      return false;
    }
  }

  private void createPanel () {

    this.setLayout( new java.awt.BorderLayout() );
    JPanel tablePane = null;

    // With LOB usage no selection table is built and tablePane stays null.
    if ((usage & LOB) == 0) {

      tablePane = new JPanel();

      // selectionPane is created only for a non-empty selection; getObjValues relies on this null
      // check.
      if (selectedObjs.size() > 0) {
        selectionPane = new CheckBoxSelectionPane(dialog, selectedObjs, columns, thePartsSelColIndex, usage);
      }

      tablePane.setLayout ( new BorderLayout(0,0) );
      tablePane.setBorder( new EmptyBorder(10, 10, 10, 10) );
      if (selectionPane != null) {
        tablePane.add("Center", selectionPane);
      }

      // When the first object is not partitioned, add an invisible
      // placeholder next to the selection table.
      if (selectedObjs.size() == 0 || !isFirstObjectPartitioned()) {
        JComponent partsDummyColumn = new ListTextField();
        partsDummyColumn.setVisible(false);
        partsDummyColumn.setPreferredSize(new Dimension(1,1));
        tablePane.add("East", partsDummyColumn);
      }
    }

    // create DataSetSpecPanel
    // one work data set normally, two when checking LOB

    if ((usage & LOB) == 0) {
      ddnames.addElement(workddnText);
      assistRequired.addElement(new Boolean(true));
    } else {
      ddnames.addElement(lobWorkddn1Text);
      ddnames.addElement(lobWorkddn2Text);
      assistRequired.addElement(new Boolean(true));
      assistRequired.addElement(new Boolean(true));
    }

    ddnamePane = new DataSetSpecPanel(ddnames, assistRequired);

    if ((usage & LOB) == 0) {
      // extract text fields for "workdsn" fields
      workddnDsnTF = ((DataSetSpecPanel)ddnamePane).getDsnTF(workddnText);
      // Typing in the work data set field re-runs missingInfo through insertUpdate and
      // removeUpdate.
      workddnDsnTF.getDocument().addDocumentListener(this);
    } else {
      // extract text fields for "workdsn" fields
      lobWorkddn1DsnTF = ((DataSetSpecPanel)ddnamePane).getDsnTF(lobWorkddn1Text);
      lobWorkddn1DsnTF.getDocument().addDocumentListener(this);
      lobWorkddn2DsnTF = ((DataSetSpecPanel)ddnamePane).getDsnTF(lobWorkddn2Text);
      lobWorkddn2DsnTF.getDocument().addDocumentListener(this);    
    }

    sortDevtLB = new JLabel(sortDevtText);
    // The sort device text also triggers revalidation, because missingInfo checks it when the
    // field is marked required.
    sortDevtTF = new AssistField(false, "", 12);
    sortDevtTF.getDocument().addDocumentListener(this);
    borderPane1 = CMDef.createHorizontalPanel();
    borderPane1.setAlignmentX(Component.LEFT_ALIGNMENT);
    borderPane1.setBorder(new EmptyBorder(0, 5, 3, 0) );
    borderPane1.add(sortDevtTF);
    borderPane1 = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null, sortDevtLB, borderPane1, null, null));
    JPanel sortDevtPane = borderPane1;

    // SORT NUM
    sortNumCHK = new JCheckBox(sortNumText, false);
    sortNumCHK.setActionCommand(sortNumCmd);
    sortNumCHK.setMnemonic(D390StringPool.getMnemonic(35));
    sortNumCHK.addActionListener(this);
    // The sort number starts at 1 with a lower bound of 1, and stays disabled until the SORTNUM
    // checkbox is selected.
    sortNumTF = new IntegerTextField(true, "1", 8);
    sortNumTF.setLowerRange(1);
    sortNumTF.setText("1");
    sortNumTF.setHorizontalAlignment(JTextField.RIGHT);
    sortNumTF.setEnabled(false);
    sortNumTF.getDocument().addDocumentListener(this);
    borderPane1 = CMDef.createHorizontalPanel();
    borderPane1.setAlignmentX(Component.LEFT_ALIGNMENT);
    borderPane1.setBorder(new EmptyBorder(0, 5, 0, 0) );
    borderPane1.add(sortNumTF);

    borderPane1 = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null, sortNumCHK, borderPane1, null, null));
    borderPane1 = CMDef.addBorderPanes(sortDevtPane, null, borderPane1, null, null);
    sortDevtPane = borderPane1;
    sortDevtPane.setBorder(new EmptyBorder(5, 5, 0, 5));


    // The SORTKEYS and REUSE checkboxes exist only for REBUILD usage; otherwise they stay null,
    // and getValues reads them only under the same test.
    if ( (usage & REBUILD) != 0) {
      // SORT KEYS
      sortKeyCHK = new JCheckBox(sortKeyText, false);
      sortKeyCHK.setMnemonic(D390StringPool.getMnemonic(36));
      sortKeyCHK.setActionCommand(sortKeyCmd);
      sortKeyCHK.addActionListener(this);
      sortKeyPane = CMDef.pinBorderPaneNW(sortKeyCHK);
      sortKeyPane.setBorder(new EmptyBorder(0, 5, 0, 5));
      borderPane1 = CMDef.addBorderPanes(sortDevtPane, null, sortKeyPane, null, null);
      sortDevtPane = borderPane1;

      // REUSE
      reuseCHK = new JCheckBox(reuseText, false);
      reuseCHK.setMnemonic(D390StringPool.getMnemonic(46));
      reuseCHK.setActionCommand(reuseCmd);
      reuseCHK.addActionListener(this);
      reusePane = CMDef.pinBorderPaneNW(reuseCHK);
      reusePane.setBorder(new EmptyBorder(0, 5, 0, 5));
      borderPane1 = CMDef.addBorderPanes(sortDevtPane, null, reusePane, null, null);
      sortDevtPane = borderPane1;
      sortDevtPane.setBorder(new EmptyBorder(0, 5, 0, 5));
    }

    // CHECKDATA shows only the selection table; the data set and sort panes are built but never
    // added.
    if ((usage & CHECKDATA) != 0) {
      borderPane = CMDef.addBorderPanes(null, null, tablePane, null, null);
    } else {
      borderPane = CMDef.addBorderPanes( null, null, tablePane, null,
                                         CMDef.addBorderPanes( ddnamePane, null, sortDevtPane, null, null));
    }

    add("Center", borderPane);
  }


  public void actionPerformed(ActionEvent evt)  {
    String cmd = evt.getActionCommand();

    // The sort number field follows the checkbox. When the box is cleared, a blank sort number
    // stops counting as missing, so both OK and SQL are re-evaluated.
    if (cmd.equals(sortNumCmd))  {
      sortNumTF.setEnabled(sortNumCHK.isSelected());
      if (!(sortNumCHK.isSelected()))
      {
        ((CheckPanelInterface)dialog).setEnabledBtn("OK", !missingInfo());
        ((CheckPanelInterface)dialog).setEnabledBtn("SQL", !missingInfo());
      }
    }
  }


  /**
    * Method implemented from Retryable interface.
    * Used to handle cancel-retry dialogs
    * from the CommandThread class.
    * @param context requesting retry
    */
  public boolean retry(CommonContext context) {
    // The decision whether to retry is delegated to RetryHandler, which uses the dialog's parent
    // frame.
    return RetryHandler.handleRetry(dialog.getParentFrame(), context);
  }


  public void commandThreadSuccess(Object obj)
    // The method has to implemented here because this class
    // implements the CommandThreadListener interface.
  { return; }


  public void commandThreadWarning(Object obj)
    // The method has to implemented here because this class
    // implements the CommandThreadListener interface.
  { return; }


  public void commandThreadFailure(Object obj)
    // The method has to implemented here because this class
    // implements the CommandThreadListener interface.
  { return; }

  /**
   * No revalidation here, because changedUpdate reports attribute changes and not text changes.
   */
  public void changedUpdate(DocumentEvent documentEvent) {
  }


  /**
   * Text edits update only the OK button; the SQL button is refreshed only from actionPerformed.
   */
  public void insertUpdate(DocumentEvent documentEvent) {
    ((CheckPanelInterface)dialog).setEnabledBtn("OK", !missingInfo());
  }


  public void removeUpdate(DocumentEvent documentEvent) {
    ((CheckPanelInterface)dialog).setEnabledBtn("OK", !missingInfo());
  }

  public void enableTable(boolean corr) {
    selectionPane.enableTable( corr );
  }

  /**
   * Returns true at the first unmet rule: SORTNUM is checked but its field is blank; TABLESPACE or
   * INDEX usage has a blank work data set that is required; LOB usage has either LOB work data set
   * blank; or the sort device is required but blank. For example, INDEX usage with a required work
   * data set of only spaces returns true.
   */
  public boolean missingInfo(){
    //check if sortNumTF is empty

    if ( sortNumCHK.isSelected()
         && sortNumTF.getText().trim().length() == 0) {
      return true;
    }

    // check if workdsn1 is empty, but required
    //

    if ( ((usage & (TABLESPACE | INDEX)) != 0) 
         && ((DataSetSpecPanel)ddnamePane).getDsn(workddnText).trim().length() == 0
         && ((DataSetSpecPanel)ddnamePane).getDsnTF(workddnText).getRequired()  ) {
      return true;
    }
    // LOB
    if ((usage & LOB) != 0) {
      // check if lobworkddn1dsnTF is empty, but required
      if ((((DataSetSpecPanel)ddnamePane).getDsn(lobWorkddn1Text).trim().length() == 0)) {
        return true;
      }

      // check if lobworkddn2dsnTF is empty, but required
      if ((((DataSetSpecPanel)ddnamePane).getDsn(lobWorkddn2Text).trim().length() == 0)) {
	return true;
      }
    }

    //check if sortDevtTF is empty, but required
    if (sortDevtTF.getRequired() && sortDevtTF.getText().trim().length() == 0) {
      return true;
    }

    return false;
  }

  public void getValues(CheckIndexParms retJ) {
    CommonTrace trace = new NavTrace(this, "getValues");


    // Get objects to list check values
    if ((usage & LOB) == 0) {  // only if not listing LOB check objects
      // The object list can be null when there is no selection pane.
      retJ.setObjectList(getObjValues());
    }

    // this method clears parms from params that are passed in so
    // remove values that might have been set on a previous invocation
    retJ.removeItem("workdsn1");
    retJ.removeItem("workdev1");
    retJ.removeItem("workspace1");

    retJ.removeItem("workdsn2");
    retJ.removeItem("workdev2");
    retJ.removeItem("workspace2");

    // Fill in workddn fields
    String ddn = (String)ddnames.elementAt(0);
    String tmp = ((DataSetSpecPanel)ddnamePane).getDsn(ddn);
    if (tmp.length() > 0) {
      retJ.setItem("workdsn1", tmp);
    }
    tmp = ((DataSetSpecPanel)ddnamePane).getDev(ddn);
    if (tmp.length() > 0) {
      retJ.setItem("workdev1", tmp);
    }
    tmp = ((DataSetSpecPanel)ddnamePane).getSpace(ddn);
    if (tmp.length() > 0) {
      retJ.setItem("workspace1", tmp);
    }
    
     // only if checking LOB
    if (ddnames.size()>1) {
 
      String ddn2 = (String)ddnames.elementAt(1);
      tmp = ((DataSetSpecPanel)ddnamePane).getDsn(ddn2);
      if (tmp.length() > 0) {
	retJ.setItem("workdsn2", tmp);
      }
      tmp = ((DataSetSpecPanel)ddnamePane).getDev(ddn2);
      if (tmp.length() > 0) {
	retJ.setItem("workdev2", tmp);
      }
      tmp = ((DataSetSpecPanel)ddnamePane).getSpace(ddn2);
      if (tmp.length() > 0) {
	retJ.setItem("workspace2", tmp);
      }
    }

    // Get sort workfiles
    tmp = sortDevtTF.getText().trim();
    if (tmp.length() > 0) {
      retJ.setItem(CheckIndexParms.HT_SORTDEVT, tmp);
    } else {
    	retJ.removeItem(CheckIndexParms.HT_SORTDEVT);
    }
    
    // SORTNUM is stored as its trimmed text only when the box is selected and the text is not
    // blank; otherwise any earlier value is removed.
    if (sortNumCHK.isSelected()) {
      tmp = sortNumTF.getText().trim();
      if (tmp.length() > 0)
        retJ.setItem(CheckIndexParms.HT_SORTNUM,  tmp);
      else {
        retJ.removeItem(CheckIndexParms.HT_SORTNUM);
      }
    } else {
      retJ.removeItem(CheckIndexParms.HT_SORTNUM);
    }

    // The same REBUILD test as in createPanel guards these reads, so the checkboxes are non-null
    // here; a selected box stores YESTEXT and a cleared one removes the key.
    if ( (usage & REBUILD) != 0) {
      if (sortKeyCHK.isSelected()) {
        retJ.setItem(CheckIndexParms.HT_SORTKEYS, CheckIndexParms.YESTEXT);
      } else {
        retJ.removeItem(CheckIndexParms.HT_SORTKEYS);
      }

      if (reuseCHK.isSelected()) {
        retJ.setItem(CheckIndexParms.HT_REUSE, CheckIndexParms.YESTEXT);
      } else {
        retJ.removeItem(CheckIndexParms.HT_REUSE);
      }
    }
    trace.x();
  }


  /**
   * Returns only the rows the selection pane reports as changed, or null when the pane was never
   * built (LOB usage or an empty selection).
   */
  public Vector getObjValues () {

    CommonTrace trace = new NavTrace(this, "getObjValues");
    Vector v = null;

    if (selectionPane != null) {
      v = selectionPane.getChangedValues();
    }
    trace.x();
    return v;
  }
}
