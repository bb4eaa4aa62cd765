/*
 * A modal dialog for adding or changing one correlation-statistics row of an index: the user picks
 * partitions in a slosh bucket (when shown), a key-card flag and frequency values, and Apply/OK
 * hands a three-element vector to the parent panel's addCorrStatsRow or changeCorrStatsRow. Both
 * constructors set every field before make_components, which reads the mode flags and original
 * values, and set isDialogDrawn only after pack. The slosh bucket and the frequency-value panel
 * call back through itemMoved and enableOKApply, and both recompute whether Apply/OK may be
 * enabled.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;

import common.CMDef;
import common.SloshBucketListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

public class IndxCorrStatsDlg extends CommonDialog390
            implements ActionListener, SloshBucketListener, FreqValueValidListener, D390StringPoolValues
{
  private String            indexCrt;
  private String            indexName;
  private int               theNoOfParts;
  /**
   * Stays -1 in add mode; only the change constructor stores the row number.
   */
  private int               theChangeRowNum = -1;
  /**
   * Guards isApplyOKValid: a callback that arrives before construction finishes leaves the buttons
   * untouched.
   */
  protected boolean         isDialogDrawn   = false;
  protected boolean         isItAdd         = true;
  private boolean           isPartsSBshown  = true;
  private boolean           origKeyCard;
  private boolean           isFreqValValid;
  /**
   * Only set in change mode; in add mode it stays null, and makeSBPanel reads it only when isItAdd
   * is false.
   */
  private Vector            theCorrStatsRow;
  private Vector            theOrigFreqValVec;

  /**
   * Dialog Buttons
   **/
  private JButton              applyOKbtn;
  private JButton              closeCancelBtn;

  /**
   * The main panel of the dialog.
   */
  private JPanel               theDlgMainPanel;

  /**
   * The Slosh Bucket
   */
  private SloshBucket390       theSloshBucket;
  private IndxRunsIndxPanel    theMainPanel;
  private FreqStatsInfoModel   theFreqStatsInfoModel;
  private PartsSBPanel         thePartsSBPanel;
  private NewFreqValPanel      theFreqValPanel;
  private IndexRunstatsDialog  theMainDlgFrame;

  /**
   * This will create an add correlation input dialog
   */
  IndxCorrStatsDlg( IndxRunsIndxPanel     passedmainPanel
                     ,String                title
                     ,Vector                indexNameAttributesVec )
  {
    super(passedmainPanel.theMainDialog, title, true, 152L);

    // The attribute vector holds two Strings joined as "a.b" in the top label, then an Integer
    // partition count that is unboxed here.
    indexCrt          = (String) indexNameAttributesVec.elementAt(0);
    indexName         = (String) indexNameAttributesVec.elementAt(1);
    theNoOfParts      =  (Integer) indexNameAttributesVec.elementAt(2);
    theMainPanel      = passedmainPanel;

    // Add mode starts with the key card cleared, no frequency values, and the values counted as
    // valid.
    origKeyCard       = false;
    theOrigFreqValVec = new Vector();
    isFreqValValid    = true;

    // The button labels are also the action commands, so add mode (Apply/Close) and change mode
    // (OK/Cancel) take different branches in actionPerformed.
    applyOKbtn     = getButton("Apply");
    closeCancelBtn = getButton("Close");

    make_components();  // make dialog content

    // Apply starts disabled because no partition has been picked yet, which also makes Close the
    // default button.
    setEnableApplyOK(false);
    pack();
    isDialogDrawn = true;
    setVisible(true);
  }

  /**
   * This will create a change correlation input dialog
   */
  IndxCorrStatsDlg( IndxRunsIndxPanel     passedmainPanel
                     ,String                title
                     ,boolean               passedisPartsSBshown
                     ,Vector                indexNameAttributesVec
                     ,Vector                changeCorrStatsRow
                     ,int                   rowNum )
  {
    super(passedmainPanel.theMainDialog, title, true, 14L);

    isItAdd        = false;
    isPartsSBshown = passedisPartsSBshown;

    indexCrt       = (String) indexNameAttributesVec.elementAt(0);
    indexName      = (String) indexNameAttributesVec.elementAt(1);
    theNoOfParts   =  (Integer) indexNameAttributesVec.elementAt(2);

    theCorrStatsRow = changeCorrStatsRow;
    theMainPanel    = passedmainPanel;
    theChangeRowNum = rowNum;
    // The row layout matches getInputVector: element 0 holds the partition-number strings, element
    // 1 a Boolean key card, element 2 the frequency-value vector.
    origKeyCard     = ((Boolean)theCorrStatsRow.elementAt(1)).booleanValue();
    theOrigFreqValVec = (Vector)theCorrStatsRow.elementAt(2);
    isFreqValValid    = true;

    applyOKbtn     = getButton("OK");
    closeCancelBtn = getButton("Cancel");

    make_components();  // make dialog content

    setDefaultButton(closeCancelBtn);
    pack();
    isDialogDrawn = true;
    setVisible(true);
  }

  /**
   * Make the dialog components
   */
  private void make_components()
  {
    // Help ids map to modes: add with partitions 1, add without 2, change with partitions 3,
    // change without 4.
    setHelpPanelID(HelpId390.genId( (isItAdd) ? ((isPartsSBshown) ? (short) 1 : (short) 2) :
                                     ((isPartsSBshown) ? (short) 3 : (short) 4)));

    theMainDlgFrame  = theMainPanel.theMainDialog;
    theFreqStatsInfoModel = theMainPanel.theFreqStatsInfoModel;
    addButtonsActionListener(this);
    theDlgMainPanel = new JPanel();
    theDlgMainPanel.setLayout(new BorderLayout());
    theDlgMainPanel.setBorder( new EmptyBorder( 0,0,10,10 ));
    setClient(theDlgMainPanel);
    // Panels are pinned north in array order: label, then the slosh bucket if shown, then the
    // frequency-value panel.
    JComponent[] tmpPanelArray = new JComponent[(isPartsSBshown)? 3 : 2];

    tmpPanelArray[0]              = makeTopLabelPanel();
    if (isPartsSBshown)
    {
      theFreqValPanel               = new NewFreqValPanel(this, false, new Vector(), this);
      tmpPanelArray[1]              = makeSBPanel();
      tmpPanelArray[2]              = theFreqValPanel;
    }
    else
    {
      theFreqValPanel               = new NewFreqValPanel(this, false, new Vector(), this);
      tmpPanelArray[1]              = theFreqValPanel;
    }
    CMDef.pinBorderPaneArray( theDlgMainPanel, tmpPanelArray, "North");

    theFreqValPanel.setKeyCard(origKeyCard);
    // In change mode this loads the row's existing frequency values; in add mode the list is
    // empty.
    theFreqValPanel.theFreqValTableModel.replaceAllRows(theOrigFreqValVec);
  }

  /**
   * Make top Labels panel
   */
  private JPanel    makeTopLabelPanel()
  {
    JPanel indexNameLabelPanel   = new JPanel();
    indexNameLabelPanel.setLayout(new BorderLayout());

    String indexNameString = theMainDlgFrame.subsysname  + " - " + theMainDlgFrame.databasename +
                         " - " + indexCrt + "." + indexName;
    CMDef.pinBorderPaneNW(indexNameLabelPanel, new JLabel(indexNameString));
    return indexNameLabelPanel;
  }

  /**
   * Make Slosh Bucket Panel
   */
  private JPanel    makeSBPanel()
  {
    JPanel Panel1 = new JPanel();
    Panel1.setLayout(new BorderLayout());
    TitledBorder partsBorder = new TitledBorder(D390StringPool.get(611));
    partsBorder.setTitleFont(AppearanceManager.getFont(this));
    Panel1.setBorder(partsBorder);

    Vector from       = new Vector();
    Vector to;
    Vector tmpfrom  = new Vector();
    Vector tmpto;

    if (isItAdd)
    {
      tmpto = new Vector();
      tmpfrom = new Vector();
      // Partitions are numbered from 1 up to and including theNoOfParts, so 3 parts give "1", "2",
      // "3".
      for (int i=1; i<theNoOfParts+1; i++)
      {
        tmpfrom.addElement(String.valueOf(i));
      }
    }
    else
    {
      tmpto = (Vector) theCorrStatsRow.elementAt(0);
      String tmp;
      for (int i=1; i<theNoOfParts+1; i++)
      {
        tmpfrom.addElement(String.valueOf(i));
      }
      // remove the already selected parts from the available ones
      int tmpSize = tmpto.size();
      int j       = 0;
      for (int i=0; i<tmpSize; i++)
      {
        tmp = (String) tmpto.elementAt(i);
        if (( j = CMDef390.getVectorIndex(tmpfrom, tmp) ) >= 0)
          tmpfrom.removeElementAt(j);
      }
    }

    to = CMDef390.getItemFromStringVector(tmpto);
    from = CMDef390.getItemFromStringVector(tmpfrom);

    thePartsSBPanel    = new PartsSBPanel(0);
    theSloshBucket = thePartsSBPanel.sbPartitionsSel;
    theSloshBucket.re_populateLists(from, to);
    theSloshBucket.addSloshBucketListener(this);
    Panel1.add("North", thePartsSBPanel);
    return Panel1;
  }

  /**
   * Enable Apply and Ok button only if the SB for parts is not empty and
   * the freq value is valid
   */
  private void    isApplyOKValid ()
  {
    // Without a partition bucket, only the frequency values decide; with one, at least one
    // partition must be selected.
    boolean enableValid = (isPartsSBshown) ? false : true;

    if (isDialogDrawn)
    {
      if (isPartsSBshown)
        enableValid = (theSloshBucket.getResultVector(1).size() > 0) ? true : false;

      enableValid = enableValid && isFreqValValid;
      setEnableApplyOK(enableValid);
    }
  }

  /**
   * Enable/disable the Apply and the OK button
   */
  private void    setEnableApplyOK(boolean enableValid)
  {
    // Acts only on a real change, so the default button follows the state: Apply/OK when enabled,
    // Close/Cancel when disabled.
    if (applyOKbtn.isEnabled() != enableValid)
    {
      applyOKbtn.setEnabled(enableValid);
      if (enableValid)
        setDefaultButton(applyOKbtn);
      else
        setDefaultButton(closeCancelBtn);
    }
    return;
  }

  /**
   * Get vector from input of the dialog box panel
   * Vector will contain vector of part numbers, boolean key card value and vector of FreqVal Definitions
   */
  private Vector getInputVector()
  {
    Vector PartNoVec;
    Vector inputVector = new Vector();

    if (isPartsSBshown)
    {
      // Result vector 1 is the selected side of the slosh bucket; its items are turned back into
      // partition-number strings.
      PartNoVec = CMDef390.getStringFromItemVector(theSloshBucket.getResultVector(1));
      inputVector.addElement(PartNoVec);
    }
    else
    {
      PartNoVec = new Vector();
      // An empty vector keeps the key card and frequency values at indexes 1 and 2 even without
      // partitions.
      inputVector.addElement(PartNoVec);  // for empty part numbers
    }

    inputVector.addElement(new Boolean(theFreqValPanel.isKeyCardSelected()));
    inputVector.addElement(theFreqValPanel.getFreqValVector());

    return inputVector;
  }

  /**
   * itemMoved : method for SloshBucketListener interface
   */
  public void itemMoved ()
  {
    isApplyOKValid ();
  }

  /**
   * enableOKApply : method for FreqValueValidListener interface
   */
  public void enableOKApply (boolean freqValueValid)
  {
    isFreqValValid = freqValueValid;
    isApplyOKValid ();
  }

    private void stopEditing() {
	// Ends any open cell edit so the typed value is in the table model before rows are read, added
	// or removed.
	if(theFreqValPanel.the_FreqValTable.isEditing()) {
	    theFreqValPanel.theDefaultCellEditor.stopCellEditing();
	    theFreqValPanel.theDefaultCellEditor.fireEditingStopped();
	    theFreqValPanel.the_FreqValTable.removeEditor();
	}
    }

  /**
   * Handle the buttons action of the dialog
   * If ApplyOK, then enter the changed or added parameters to the main panel correlation stats row
   */
  public void actionPerformed(ActionEvent event)
  {
    String ac = event.getActionCommand();
    boolean isApplyOK  = ( ac.equals("Apply") || ac.equals("OK")) ? true : false;

    if (isApplyOK || ac.equals("Close") || ac.equals("Cancel"))
    {
      if (isApplyOK)
      {
	  stopEditing();
        Vector inputVector = getInputVector();
        // Apply adds a new row and leaves this dialog open for more entries; OK replaces the row
        // being changed.
        if (ac.equals("Apply"))
        {
          theMainPanel.addCorrStatsRow(inputVector);
          theMainPanel.enableOKApply(true);
        }
        else
        {
          theMainPanel.changeCorrStatsRow(inputVector);
        }
      }

      // Every handled command except Apply closes this dialog and shows the main runstats dialog
      // again.
      if (!ac.equals("Apply"))
      {
        close();
        theMainDlgFrame.setVisible(true);
      }
    }
    else if (ac.equals("Add..."))
    {
	stopEditing();
	// Add appends a row with two blank cells at the end of the table.
	int i = theFreqValPanel.theFreqValTableModel.getRowCount();
	Vector dummy = new Vector();
	dummy.addElement(" ");
	dummy.addElement(" ");
	theFreqValPanel.theFreqValTableModel.insertRow(i, dummy);
	theFreqValPanel.the_FreqValTable.clearSelection();
	theFreqValPanel.the_FreqValTable.valueChanged(new ListSelectionEvent(theFreqValPanel.the_FreqValTable, 0,0,false));
	// The blank row is not yet valid, so Apply/OK are disabled until the panel reports valid
	// values.
	enableOKApply(false);
	theFreqValPanel.intDoc.setBeepPolicy(false);
	// Editing is started on column 1 and then column 0, so the editor and focus end up in the
	// first cell of the new row.
	theFreqValPanel.the_FreqValTable.editCellAt(i, 1);
	theFreqValPanel.intDoc.setBeepPolicy(false);
	theFreqValPanel.the_FreqValTable.editCellAt(i, 0);
	theFreqValPanel.theDefaultCellEditor.getComponent().requestFocus();
    }
    else if (ac.equals("Remove"))
    {
	stopEditing();
	// Removes the row whose index the cell editor last recorded, then rechecks validity over the
	// rows that are left.
	int i = theFreqValPanel.theDefaultCellEditor.myRow;
	theFreqValPanel.theFreqValTableModel.removeRow(i);

	theFreqValPanel.the_FreqValTable.clearSelection();
	theFreqValPanel.the_FreqValTable.valueChanged(new ListSelectionEvent(theFreqValPanel.the_FreqValTable, 0,0,false));
	enableOKApply(theFreqValPanel.theFreqValTableModel.freqValValidExceptOneCell(-1,-1));
    }
    else
    {
      // Commands this dialog does not handle go to the base dialog.
      super.actionPerformed(event);
    }
  }
}
