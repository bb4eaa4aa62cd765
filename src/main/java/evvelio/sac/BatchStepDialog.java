package evvelio.sac;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.CommonTabbedPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Dialog for viewing/editing a specific BatchStep
 */

public class BatchStepDialog extends ScriptDialog {

    protected CommonTabbedPane         notebook;
	protected ScriptDialogExecTargetPage execTargetPage;
	protected ScriptDialogSuccessCodePage successCodePage;
	protected BatchStep                batchStep;


 /**
  Finalize memory
 */

   public void finalize(){
        notebook = null;
        execTargetPage = null;
        successCodePage = null;
        batchStep = null;
        try {
          super.finalize();
        } catch (Throwable e) {
           // Ignore
        }
   }


  /**
   * Constructor takes in existing batchStep. Fills in pages with existing
   * batch step parms.
   * @param batchStep A batchstep to edit
   */
  public BatchStepDialog(BatchStep batchStep)  {

      // execTargetPage and successCodePage are created in makeCenterPanel, so that must have run
      // before fillInPages below dereferences them.
      super(SatStringPool.get(109));

      CommonTrace ct = new NavTrace(this, "BatchStepDialog() - "+batchStep.getScript());

      this.batchStep = batchStep;
      database = batchStep.getDatabase();
      fillInPages();

      pack();

      ct.x();

  }

  /**
   * Fills the pages with the parms from the existing Batch Step
   */
  protected void fillInPages(){
      CommonTrace ct = new NavTrace(this, "fillInPages()");
        
      ProgressWindow pw = new ProgressWindow(getParentFrame(), 1);

      // The script goes in first because updateTargetPage decides what the target page shows from
      // the script page's selected type.
      super.setScript(batchStep.getScript());
      scriptPage.setEditMode(true);
	  execTargetPage.setTarget(batchStep.getTarget());
	  execTargetPage.setDatabase(database);
      successCodePage.setSuccessCode(batchStep.getSuccessCode());
      successCodePage.setDatabase(database);
      // This may reset the target set just above when the target's type does not fit the script
      // type.
      updateTargetPage();

      pw.stop();

      ct.x();
  }


  /**
   * Inits the dialog. Overrides the scriptdialog to add the changelistener to
   * the notebook.
   */
  protected void init(){
    CommonTrace ct = new NavTrace(this, "init()");

    super.init();
    // Registered so that switching tabs updates the help topic in stateChanged.
    notebook.addChangeListener(this);

    ct.x();
  }

  /**
   * Adds Navigator Pages to the center panel of the dialog.
   * @param center Center panel
   * @return filled-in center panel.
   */
  protected JPanel makeCenterPanel(JPanel center) {

    CommonTrace ct = new NavTrace(this, "makeCenterPanel()");

    center.setLayout(new BorderLayout());
    center.setBorder(new EmptyBorder(8, 0, 8, 0));

    execTargetPage = new ScriptDialogExecTargetPage(this);     
    successCodePage = new ScriptDialogSuccessCodePage(this);

    execTargetPage.addChangeListener(this);
	successCodePage.addChangeListener(this);

    notebook  = new CommonTabbedPane(JTabbedPane.TOP);

    notebook.add(NavStringPool.get(45), scriptPage);
    notebook.add(SatStringPool.get(110),execTargetPage);
    notebook.add(SatStringPool.get(111),successCodePage);

    center.add("Center", notebook);
    ct.x();
    return center;

  }

  /**
   * Handle state changes to the notebook.
   * @parm StateChangeEvent
   */
   public void stateChanged(ChangeEvent e){
      CommonTrace ct = new NavTrace(this, "stateChanged()");
     
      if (e.getSource() == notebook){
	      // Assumes every tab in the notebook is a CommonPanel.
	      CommonPanel np = (CommonPanel)notebook.getSelectedComponent();
	      setHelp(np.getHelpName(),np.getHelpIndex());
      }

      if (e.getSource() == scriptPage || e.getSource() == execTargetPage 
            || e.getSource() == successCodePage
       ) {
         // The pages-changed flag is only ever set to true here, never cleared. super.stateChanged
         // runs for every event from the three pages, whether or not a change was found.
         if (scriptPage.isScriptChanged()
           || execTargetPage.isChanged() || successCodePage.isChanged()
          ) 
          super.setPagesChanged(true);
            super.stateChanged(e);
        }
      ct.x();
  }

  /**
   * Updates the execution target page to match the script type selected on the script page.
   */
  protected void updateTargetPage(){
	CommonTrace ct = new NavTrace(this, "updateTargetPage()");
    // The target is read from the batch step rather than the page, so switching the script type
    // back restores the stored target.
    Target target = batchStep.getTarget();
	  

    if (scriptPage.isDatabaseSelected()) {
      execTargetPage.databaseSelected();
      // The stored target is kept only when its type matches the selection, "D" for database and
      // "I" for instance. Otherwise the page is reset.
      if (target != null && 
          target.getType().equals("D")){
        execTargetPage.setTarget(target);
      } else {
        execTargetPage.resetPage();
      }
    } else if (scriptPage.isInstanceSelected()) {
	  execTargetPage.instanceSelected();
	  if (target != null && 
		  target.getType().equals("I")){
		execTargetPage.setTarget(target);
	  } else {
		execTargetPage.resetPage();
	  }
	} else if(scriptPage.isOSSelected()){
      execTargetPage.osSelected();
      // For operating system scripts the stored target is ignored and the page is marked not
      // applicable.
      execTargetPage.setNotApplicable();
	}
	ct.x();
  }
        
  public void disablePages() {
    CommonTrace ct = new NavTrace(this, "disablePages()");
    scriptPage.disablePage();
    execTargetPage.setPageEnabled(false);
    successCodePage.disablePage();
    ct.x();
  }  

  protected void buttonOKAction() {
    // OK button is not used, so nothing to do
  }

}
