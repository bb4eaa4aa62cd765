/*
 * Builds and shows a dialog for editing the query number, query tag and remarks of one or more
 * selected statements. OK sends the change as a VERequest against the package, or against the
 * database when there is no package. The constructor picks a detailed layout for one statement or
 * a compact layout with clear checkboxes for several, pre-fills the fields and shows the dialog.
 * getStmtObjs, getQueryNumber, getQueryTag and getRemarks expose the selection and the entered
 * values. When processResult reports success, the parent history view is refreshed and the dialog
 * closes.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
  * Creates and manages a dialog to change statements' info<br>
  * Parent is VEFrame<br>
  * Contains one set of VEStatementObject<br>
  * Reference Objects:  ResultProcessor, VEFrame, Database and VERequest<br>
  * @see explain.VEDialog, explain.VERequest
  */

public class VEChangeStmtDialog extends VEDialog  
{
  private JButton okButton;
  private JButton cancelButton;
  private JButton helpButton;
  private JLabel packageName = new JLabel();
   private JLabel explainDate = new JLabel();
   private JLabel explainTime = new JLabel();
   private JTextField queryNumField = new JTextField();
   private JTextField queryTagField = new JTextField();
   private JTextField remarksField = new JTextField();
    /**
     * Both clear checkboxes are placed only in the multi-statement layout.
     */
    private JCheckBox clearQueryTagCX = new JCheckBox(VeStringPool.get(424));
  private JCheckBox clearRemarksCX = new JCheckBox(VeStringPool.get(424));
  /**
   * Set only by makeLayout2; getQueryTag and getRemarks use it to return null for an untouched
   * empty field.
   */
  private boolean fClearControlsAdded = false;

  private Database db;
  private calbefen.Package dbPackage;
  private ResultProcessor rp;

    private VEFrame requester;
   private  VEStatementSet  stmtObjs; 
   /**
    * Fixed at construction from the size of stmtObjs; 1 selects the detailed layout, and any other
    * count selects the compact one.
    */
   private int selectedCount;

  /**
    * @param  calbefen.Package          package that will be updated
    * @param  VEFrame                  reference to parent Explain window
    *
    */


    public VEChangeStmtDialog(Database dbObj, calbefen.Package pkgObj, 
					ResultProcessor rpObj, VEFrame requester,VEStatementSet stmtObjs)  
    {
   
    super(VeStringPool.get(120), requester, "tve13",rpObj);
    CommonTrace trace = new NavTrace(this, "VEChangeStmtDialog");
     db = dbObj;
     dbPackage = pkgObj;
    rp = rpObj;
    this.stmtObjs = stmtObjs;
    this.requester= requester;
    // stmtObjs must be non-null here; a size of 0 also leads to makeLayout2 and leaves
    // initControls with nothing to fill.
    selectedCount = stmtObjs.size(); 
   
    if(selectedCount == 1)
	makeLayout();
    else
	makeLayout2();
	
    // Listeners are added even in the single-statement layout, where the checkboxes are never
    // placed in a panel.
    clearQueryTagCX.addActionListener(this);
    clearRemarksCX.addActionListener(this);
    
    // Fields are filled after the layout so the controls already sit in their panels; pack then
    // sizes the dialog to them before it becomes visible.
    initControls();
    pack();
    setSize(getPreferredSize());
    setVisible(true);
    trace.x();
  }

  /**
    * Process  logic when a click thru ActionEvent occurs.
    *
    * @param  ActionEvent          reference to available ActionEvent(s)
   *
    */

  public void actionPerformed(ActionEvent ae)
  {
    CommonTrace trace = new NavTrace(this, "actionPerformed");
    // OK only starts the request; the dialog stays open until processResult reports success.
    if (ae.getSource() == okButton)
    {
      performAction();
     
    }
    else if (ae.getSource() == cancelButton)
    {
      shutdown();
    }
    else if (ae.getSource() == helpButton)
    {
      showHelp();
    }
    else if (ae.getSource() == clearQueryTagCX)
    {
      // Ticking a clear box empties and locks its field, so the getter returns "" as an explicit
      // clear; unticking re-enables the field but does not restore the old text.
      if (clearQueryTagCX.isSelected())
      {
        queryTagField.setText("");
        queryTagField.setEnabled(false);
      }
      else
      {
        queryTagField.setEnabled(true);
      }
    }
    else if (ae.getSource() == clearRemarksCX)
    {
      if (clearRemarksCX.isSelected())
      {
        remarksField.setText("");
        remarksField.setEnabled(false);
      }
      else
      {
        remarksField.setEnabled(true);
      }
    }
    // Every event, including those handled above, is also passed on to VEDialog.
    super.actionPerformed(ae);
    trace.x(ae.toString());
  }


  /**
    * Invoked in response to a command executed(VERequest).
    *
    * @param  boolean          true if executed without error, false otherwise
   *
    */

  public void processResult(boolean success)
  {
    CommonTrace trace = new NavTrace(this, "processResult");
    // On failure the dialog stays open, so the values can be corrected and OK pressed again.
    if (success)
    {
      ((VEStatementHistoryView)requester).refreshView();
      shutdown();
    }
    trace.x(success);
  }

  private void makeLayout()
  {
    CommonTrace trace = new NavTrace(this, "makeLayout");
    JPanel contentPanel = getPanel();
    contentPanel.setLayout(new BorderLayout(0, 0));
    contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
     // A second panel is nested in the North of the content panel. Labels go West and value
     // controls Center, both in six-row grids, so row i of one lines up with row i of the other.
     Container ctop = getPanel();
    ctop.setLayout(new BorderLayout(5, 5));
    contentPanel.add("North", ctop);
    // The heading names the package's database when a package exists, otherwise the database; with
    // neither, no heading is added.
    if (dbPackage != null)
    {
      ctop.add("North", new JLabel(dbPackage.getDatabase().getFullName()));
    }
    else if (db != null)
    {
      ctop.add("North", new JLabel(db.getFullName()));
    }
    Container cLabels = getPanel();
    cLabels.setLayout(new GridLayout(6, 1, 5, 5));
    cLabels.add(new JLabel(VeStringPool.get(460)));
    cLabels.add(new JLabel(VeStringPool.get(7)));
    cLabels.add(new JLabel(VeStringPool.get(8)));
    cLabels.add(new JLabel(VeStringPool.get(11)));
    cLabels.add(new JLabel(VeStringPool.get(12)));
    cLabels.add(new JLabel(VeStringPool.get(14)));
    Container cButtons = getPanel();
    cButtons.setLayout(new GridLayout(6, 1, 5, 5));
    cButtons.add(packageName);
    cButtons.add(explainDate); 
    cButtons.add(explainTime);
    cButtons.add(queryNumField);
    cButtons.add(queryTagField);
    cButtons.add(remarksField);
    ctop.add("West", cLabels);
    ctop.add("Center", cButtons);
    ctop.add("East", new JLabel(""));
    setClient(contentPanel);
    okButton = addButton(VeStringPool.get(457));
    cancelButton = addButton(VeStringPool.get(422));
    helpButton = addButton(VeStringPool.get(442));
    trace.x();
  }

private void makeLayout2()
  {
    CommonTrace trace = new NavTrace(this, "makeLayout2(for mult selected stmt)");
    JPanel contentPanel = getPanel();
    // Three-row grids follow: labels, editable fields and a clear column whose first cell is blank
    // because the query number has no clear box.
    contentPanel.setLayout(new BorderLayout(5, 5));
   
    if (dbPackage != null)
    {
      contentPanel.add("North", new JLabel(dbPackage.getDatabase().getFullName()));
    }
    else if (db != null)
    {
      contentPanel.add("North", new JLabel(db.getFullName()));
    }
    Container cLabels = getPanel();
    cLabels.setLayout(new GridLayout(3, 1, 5, 5));
   
    cLabels.add(new JLabel(VeStringPool.get(11)));
    cLabels.add(new JLabel(VeStringPool.get(12)));
    cLabels.add(new JLabel(VeStringPool.get(14)));
 
    Container cButtons = getPanel();
    cButtons.setLayout(new GridLayout(3, 1, 5, 5));
   
    cButtons.add(queryNumField);
    cButtons.add(queryTagField);
    cButtons.add(remarksField);
    Container cClearBoxes = getPanel();
    cClearBoxes.setLayout(new GridLayout(3,1,5,5));
    cClearBoxes.add(new JLabel(""));
    cClearBoxes.add(clearQueryTagCX);
    cClearBoxes.add(clearRemarksCX);
    fClearControlsAdded = true;
    contentPanel.add("West", cLabels);
    contentPanel.add("Center", cButtons);
    contentPanel.add("East", cClearBoxes);
    setClient(contentPanel);
    okButton = addButton(VeStringPool.get(457));
    cancelButton = addButton(VeStringPool.get(422));
    helpButton = addButton(VeStringPool.get(442));
    trace.x();
  }


  private void initControls()
  {
    CommonTrace trace = new NavTrace(this, "initControls");

    if (selectedCount == 1)    
    {
     // Only the single-statement case is pre-filled; in the multi-statement layout every field
     // starts empty.
     VEStatementObject sObj = (VEStatementObject)stmtObjs.elementAt(0);
     if (sObj != null)
    {
      // The creator is trimmed before joining, e.g. "ADMIN   " and "PKG1" give "ADMIN.PKG1".
      packageName.setText(sObj.getPkgCreator().trim() + "." + sObj.getPkgName());
      explainDate.setText(sObj.getExplainDate());
      explainTime.setText(sObj.getExplainTime());
      queryNumField.setText(sObj.getQueryNumber());
      queryTagField.setText(sObj.getQueryTag());
      remarksField.setText(sObj.getRemarks());
    }
   }
    trace.x();
}




   /**
                       *  Execute the post db command
                             */

  private  boolean  performAction()
  {
  CommonTrace trace = new NavTrace(this, "performAction");
  boolean  fSuccess = true;

  // The package takes precedence over the database, as in the layouts' heading; with neither set,
  // no request is made. The method returns true in every case, and the request outcome arrives
  // through processResult.
  if ( dbPackage != null )
    {
      new VERequest(dbPackage, 12,this, rp).execute();
    }
  else if ( db != null )
    {
      new VERequest(db, 12, this, rp).execute();
    }

  
 
  trace.x(  fSuccess );
  return     fSuccess;
  }

  public VEStatementSet getStmtObjs()
  {
	return (stmtObjs);
  }

   public String getQueryNumber()
   {
    return (queryNumField.getText());
   }

    public String getQueryTag()
    {
      String queryTag = queryTagField.getText();
      // In the multi-statement layout an empty, unticked field returns null, which tells it apart
      // from an explicit clear (box ticked, ""). In the single-statement layout the text is
      // returned as is, even "".
      if ((queryTag.equals("")) && !clearQueryTagCX.isSelected() && fClearControlsAdded)
      {
        queryTag = null;
      }
      return (queryTag);
     }

   public String getRemarks()
   {
    String remarks = remarksField.getText();
    // Same rule as getQueryTag, driven by clearRemarksCX.
    if ((remarks.equals("")) && !clearRemarksCX.isSelected() && fClearControlsAdded)
    {
      remarks = null;
    } 
    return (remarks);
   }

   

  private void freeMemory()
  {
    okButton = null;
    cancelButton = null;
    helpButton = null;
    packageName = null;
    explainDate = null;
    explainTime = null;
    queryNumField = null;
    queryTagField = null;
    remarksField  = null;
    clearQueryTagCX = null;
    clearRemarksCX = null;
    db = null;
    dbPackage = null;
    rp = null;
    requester = null;

     // stmtObjs is the set the caller passed in, so emptying it here also empties the caller's
     // set.
     if(stmtObjs != null)
      {
	stmtObjs.removeAllElements();
	stmtObjs = null;
      }
  }

  public synchronized void finalize()
  {
    CommonTrace trace = new NavTrace(this, "finalize()");
    // References are dropped before the superclass finalizer; its Throwable is swallowed so the
    // trace exit still runs.
    freeMemory();
    try
    {
      super.finalize();
    }
    catch (Throwable th)
    {
    }
    trace.x();
  }
} // VEChangeStmtDialog

// end of VEChangeStmtDialog
