/*
 * A dialog for creating a new workload or editing an existing one, depending on whether a name is
 * supplied. initialize builds a WorkloadEditorPanel around the indexSg and the name. The dialog
 * listens both to the panel's name-field document and to its table model, so every typed character
 * and every statement added or removed re-checks one rule: OK is enabled only when the trimmed
 * name is non-empty and the panel holds at least one statement. On OK, the panel writes the
 * workload back, and the resulting name is passed to the WorkloadSelectorPanel so its list can
 * refresh. A progress indicator on the active HotKeyFrame is shown while the dialog is built and
 * turned off before it is displayed.
 */
package sg;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineLabel;

import common.HotKeyFrame;

import calbefen.Database;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
* Builds the dialog window for creating or editing a workload
**/

public class WorkloadEditorDialog extends CommonDialog implements DocumentListener
, TableModelListener
{
  private WorkloadEditorPanel workloadEditorPanel;

  private  MultiLineLabel hintText;

  private String workloadName;
  private BorderLayout contentPanelBorderLayout;
  private static final int EDIT_MODE = 10;
  private static final int NEW_MODE = 20;
  private static final int ERROR_MODE = 40;
  private int workloadMode = NEW_MODE;
  private Database database;
  private  IndexSg indexSg;
  private WorkloadSelectorPanel workloadSelectorPanel;
  private NoSpaceTextField noSpaceTextField;

  /**
  * Create a WorkloadEditor for the given database 
  * @param wsp the WorkloadSelectorPanel to which it belongs
  * @param indexSgRef the parent IndexSg
  */

  public WorkloadEditorDialog(WorkloadSelectorPanel wsp, IndexSg indexSgRef){
    // A null name selects NEW_MODE in the full constructor.
    this(wsp, indexSgRef, null);
  }

  /**
  * Create a WorkloadEditor for the given database 
  * @param wsp the WorkloadSelectorPanel to which it belongs
  * @param indexSgRef the parent IndexSg
  * @param wlName the name of the workload to edit, or null to create a new one
  */
  public WorkloadEditorDialog(WorkloadSelectorPanel wsp, IndexSg indexSgRef, String wlName)
  {
    super( indexSgRef, SgStringPool.get(704), true, "tinsgew", "", 
	   14L); 

    this.workloadSelectorPanel = wsp;
    indexSg = indexSgRef;
    this.database = indexSgRef.getDatabase();
    this.workloadName = wlName;
    // A name of at least one character means editing. Both null and "" lead to NEW_MODE. For
    // example, "W1" gives EDIT_MODE and "" gives NEW_MODE.
    if (workloadName != null && workloadName.length() >= 1) workloadMode = EDIT_MODE;
    else workloadMode = NEW_MODE;

    initialize();

  }

 /**
  *  Builds the dialog contents and shows the dialog
  */
  private void initialize() {
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    // The progress indicator is used only when the currently active frame is a HotKeyFrame.
    // Otherwise the build runs without it.
    if(HotKeyFrame.getCurrentActiveFrame() instanceof HotKeyFrame) 
      ((HotKeyFrame) HotKeyFrame.getCurrentActiveFrame()).
	                                         showProgressIndicator(this.getTitle(), true);

    // Title and help topic are set per mode. The super call used the edit-mode values, so NEW_MODE
    // overrides them here.
    switch (workloadMode) {
      case EDIT_MODE:
        this.setTitle(SgStringPool.get(704));
        this.setHelp("tinsgew", "");
	break;
      case NEW_MODE:
	this.setTitle(SgStringPool.get(705));
        this.setHelp("tinsgcw", "");
	break;
      case ERROR_MODE:
	this.setTitle(SgStringPool.get(718));
        this.setHelp("tinsgew", "");
	break;
    }
    try{

      hintText = new MultiLineLabel();

      switch (workloadMode) {
	case EDIT_MODE:
	case NEW_MODE:
          hintText.setText(SgStringPool.get(708)+" "+SgStringPool.get(709)
		           +" "+SgStringPool.get(710));
	break;
	case ERROR_MODE:
          hintText.setText(SgStringPool.get(719)+" "+SgStringPool.get(720));
	break;
      }

      workloadEditorPanel = new WorkloadEditorPanel(indexSg, workloadName);
      // Table-model changes from adding or removing statements reach tableChanged and re-evaluate
      // the OK button.
      workloadEditorPanel.addWorkloadTableModelListener(this);

	  noSpaceTextField = workloadEditorPanel.getWorkloadNameField();
      // Typing in or clearing the workload name reaches insertUpdate or removeUpdate.
      noSpaceTextField.getDocument().addDocumentListener(this);

      JPanel contentPanel = new JPanel();
      contentPanel.setLayout(new BorderLayout(10, 10));
      contentPanel.add(hintText, BorderLayout.NORTH);
      contentPanel.add(workloadEditorPanel, BorderLayout.CENTER);		
	
      JPanel panel = getPanel();
      panel.setLayout(new BorderLayout());
      panel.add(contentPanel, BorderLayout.CENTER);

      addButtonsActionListener(this);
      setClient(panel);

      // The initial OK state is computed once here, because no listener event has fired yet. For
      // example, editing a workload that already has a name and 3 statements enables OK
      // immediately, while a new, empty workload leaves it disabled.
      if ( (noSpaceTextField.getText().trim()).length() > 0 && 
	      workloadEditorPanel.getNumberOfStatements() > 0) 	 
          this.enableButton("OK", true);
      else	 	 
          this.enableButton("OK", false);

    } catch (Throwable ivjExc) {
        // Build failures are only traced, and the dialog is still packed and shown below.
        handleException(ivjExc);
    }
    this.pack();
    setSize(getPreferredSize());

    // The indicator is turned off whether or not the build above threw.
    if(HotKeyFrame.getCurrentActiveFrame() instanceof HotKeyFrame) 
      ((HotKeyFrame) HotKeyFrame.getCurrentActiveFrame()).
	                                            showProgressIndicator(false);
    setVisible(true);
  }

  /**
  * getter for the workloadName
  */

  public String getWorkloadName(){
    return workloadName;
  }

  /**
  * setter for the workloadName
  */

  public void setWorkloadName(String workloadName){
    this.workloadName = workloadName;
  }

  /**
   * handle buttons actions 
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    CommonTrace trace = new CommonTrace(this, "actionPerformed");
    if (e.getActionCommand() == "OK")
    {
	  // The panel writes its edits first, and the name is read back afterwards. This way the
	  // selector receives the name the panel holds after the update, not the one the dialog was
	  // opened with.
	  workloadEditorPanel.updateWorkload();
	  workloadName = workloadEditorPanel.getWorkloadName();
	  workloadSelectorPanel.updateWorkloadVector(workloadName);

	  setVisible(false);
	  dispose();
    }
    else if (e.getActionCommand() == "Cancel")
    {
	  setVisible(false);
	  dispose();
    }
    else if (e.getActionCommand() == "Help")
    {
        showHelp(); 
    }
    // Every command, including OK, Cancel and Help after they are handled above, is also passed to
    // the superclass handler.
    super.actionPerformed(e);
    CommonTrace.exit(trace, e.toString());
  }


 /**
  * Traces an exception raised while building the dialog.
  */
  private void handleException(Throwable exception) {
  CommonTrace trace = new CommonTrace(this, "handleException()");

   CommonTrace.exit(trace, exception.getMessage());
    
  }


 /**
  * Attribute changes are not expected for this document.
 */

    public void changedUpdate(DocumentEvent e) {
    // We should never get this
      (new Exception("this method should never be called")).printStackTrace();
    }
    
 /**
  * Handler for document changes (insertions or removals)
  */
    public void insertUpdate(DocumentEvent e) {

      // Whitespace-only names count as empty because of trim. For example, "  " with 5 statements
      // keeps OK disabled.
      if ( (noSpaceTextField.getText().trim()).length() > 0 && 
	       workloadEditorPanel.getNumberOfStatements() > 0) 	 
          this.enableButton("OK", true);
      else	 	 
          this.enableButton("OK", false);

    }

 /**
  * Handler for document changes (insertions or removals)
  */
    public void removeUpdate(DocumentEvent e) {
      // Removals apply the same rule as insertions, so deleting the name's last character disables
      // OK.
      insertUpdate(e);
    }

 /**
  * Handler for changes in the WorkloadTableModel
  */
    public void tableChanged(TableModelEvent e) {

      // Uses the same rule as the document handlers, so removing the last statement disables OK
      // even when the name is filled in.
      if ( (noSpaceTextField.getText().trim()).length() > 0 && 
	       workloadEditorPanel.getNumberOfStatements() > 0) 	 
          this.enableButton("OK", true);

      else	 	 
          this.enableButton("OK", false);

    } 

    /**
     * Clears the dialog's references, then runs the superclass finalizer. Any Throwable it raises
     * is ignored.
     */
    public void finalize() {
       	this.workloadEditorPanel= null;
      	this.hintText= null;
      	this.workloadName= null;
      	this.contentPanelBorderLayout= null;
      	this.database= null;
      	this.indexSg= null;
	    this.workloadSelectorPanel= null;
		this.noSpaceTextField= null;
      try {
        super.finalize();
      } catch (Throwable t) {
      }
    }

}
