package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.DottedTextField;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * This class provides user interface to fix satelliteControl table's row - 
 * display dialog, let user select batch and batchStep which must be applied onb satelliteControl table's row
 */
public class FixDialog extends CommonDialog implements ResultProcessor
{
  private DottedTextField fixBatchTF;
  private DottedTextField fixStepTF;
  private Satellite satellite;
  private Group group;
  /**
   * True when the chosen batch has mode "U"; it is passed to satellite.fix() on OK.
   */
  private boolean unassignedBatchSelected = false;
  /**
   * Set through processResult by the confirmation MessageDialog. buttonOKAction proceeds only when
   * it equals "OK_RETRY".
   */
  private String messageBoxResult = "";
  
  public void finalize()
  {
    fixBatchTF=null;
    fixStepTF=null;
    satellite=null;
    group=null;
    messageBoxResult=null;
  }
  
  /**
   * Same existence check as the enable dialog: a missing satellite gets SAT3004 and no dialog.
   */
  public FixDialog(Satellite satellite)
  {
    super(SatelliteAdminCenter.getInstance(), 
        SatStringPool.get(6) +" - "+ satellite.getID(), 
            true, "tascsarf", "", null, 14L);
    CommonTrace ut = new NavTrace(this, "FixDialog()");
    ProgressWindow progressWindow = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);
    
    // here goes some error processing
    boolean rc = Satellite.satelliteExist(satellite.getDatabase(), satellite.getID());
    if (rc == false)
    {
      progressWindow.stop();
      String[] s = new String[1];
      s[0] = satellite.getFullName();
      new MessageDialog(this.getParentFrame(), "SAT3004", s, MessageDialog.MSG_OK, null, null, true);
    } // if
    else
    {
      this.satellite = satellite;
      init();
      progressWindow.stop();
      pack();
      // show the dialog
      setVisible(true);
    }
    ut.x();
  }	     

  /**
   * This method is used in the constructor only: initialize dialog's fields and create dialog's graphic layout.
   */
  private void init()
  {
    CommonTrace ut = new NavTrace(this, "init()");
    // get dialog's panel
    JPanel panel = getPanel();
    // create dialog's main panel
    makeMainPanel(panel);
    // add listener to batch and step fields and to buttons "OK" and "Cancel"
    fixBatchTF.addButtonActionListener(this);
    fixStepTF.addButtonActionListener(this);
    addButtonsActionListener(this);
    // set dialog's panel as clien of the dialog
    setClient(panel);
    // prevent all texts from editing
    fixBatchTF.setEditable(false);
    // The fields are read-only. Their values come only from SelectObjectDialog results delivered
    // through processResult.
    fixStepTF.setEditable(false);
    // set fix_batch field's value
    if (satellite.getFixBatch().length() > 0)
    {
      fixBatchTF.setText(satellite.getFixBatch());
      // nextStep is the highest step of the stored fix batch. When it is 0 the batch has no steps,
      // so the step field is disabled and shows 1.
      int nextStep = BatchStep.getMaxBatchStep(satellite.getDatabase(), satellite.getFixBatch(), 0);
      if (nextStep == 0)
        fixStepTF.setEnabled(false);
      // set fix_batch_step value
      if (satellite.getFixBatchStep() > nextStep + 1)  
      {
        fixStepTF.setText(Integer.toString(1));
        satellite.setFixBatchStep(1);
        Context context = satellite.fix(false);
        if (context.apiError() == true)
        {
          SQLException e = context.getSQLException();
          if (e != null)
          {
            if (e.getErrorCode() == -204 || e.getErrorCode() == -206|| e.getErrorCode() == -205)
            {
              String[] s = new String[1];
              s[0] = satellite.getDatabase().getFullName();
              new MessageDialog(this.getParentFrame(), "SAT4000", s, MessageDialog.MSG_OK, null, this, true);
            }
            else	// all other SQL Exceptions
            {
              String[] s = new String[1];
              s[0] = (String) context.getErrorMsg().elementAt(0);
              new MessageDialog(this.getParentFrame(), s, MessageDialog.MSG_OK, null, this, true);
            } // else
          } // if (e...
          else // all other exceptions
          {
            String[] s = new String[1];
            s[0] = (String) context.getErrorMsg().elementAt(0);
            new MessageDialog(this.getParentFrame(), s, MessageDialog.MSG_OK, null, this, true);
          }
        } // if
      } // if
      else
      {
        if (nextStep == 0)
          fixStepTF.setText(Integer.toString(1));
        else
          fixStepTF.setText(Integer.toString(satellite.getFixBatchStep()));
      } // else
    } // if
    // check if fields and button "OK" is enabled or not
    if ((fixBatchTF.getText().length() == 0) || (fixStepTF.getText().length() == 0))
      enableButton("OK", false);
    ut.x();
  }	     
  
  /**
   * This method creates and packs main panel of the dialog
   * @param JPanel p - dialog's main panel
   */
  private JPanel makeMainPanel(JPanel p)
  {
    // set dialog's layout manager
    p.setLayout(new BorderLayout());
    // this dialog's components must have insets of (8,8,8,8)
    p.setBorder(new EmptyBorder(8,8,8,8));
    // add the "North" panel to main dialog's panel
    p.add("North", makeNorthPanel(getPanel()));
    // add the "Center" panel to main dialog's panel
    p.add("Center", makeCenterPanel(getPanel()));
    return p;
  }	     
  
  /**
   * This method creates and packs "North" panel of the dialog
   * @param JPanel p - dialog's main panel
   */
  private JPanel makeNorthPanel(JPanel p)
  {
    // set dialog's row layout manager
    p.setLayout(new BorderLayout(0,10));
    JLabel l1 = new JLabel(satellite.getFullName());
    SizingMultiLineLabel l2 = new SizingMultiLineLabel(SatStringPool.get(7), 500);
    p.add("North", l1);
    p.add("Center", l2);
    return p;
  }	     	    
  
  /**
   * This method creates and packs Center panel of the dialog
   * @param JPanel p - dialog's main panel
   */
  private JPanel makeCenterPanel(JPanel p)
  {
    // set dialog's layout manager
    p.setLayout(new BorderLayout());
    // this dialog's components must have insets of (12,0,10,0)
    p.setBorder(new EmptyBorder(12,0,10,0));
    // create panel for fix_batch info entering and add it to main panel
    Container cp = getPanel();
    cp.setLayout(new BorderLayout(10,0));
    
    // create labels
    JLabel l1 = new JLabel(SatStringPool.get(5));
    fixBatchTF = new DottedTextField();
    fixStepTF = new DottedTextField();
    
    // add field label and fix_batch_dottedPanel to to panel
    cp.add("West", l1);
    cp.add("Center", fixBatchTF);
    cp.add("East", fixStepTF);
    // add fields panel to main panel
    p.add("North", cp);
    return p;
  }	     
  
  /**
   * This method is used to trap all user events, co called by Java's GUI subsystem
   */
  public void actionPerformed(ActionEvent event)
  {
    CommonTrace ut = new NavTrace(this, "actionPerformed()");
    // DottedButton source action
    if (event.getSource() == fixBatchTF && event.getActionCommand() == "DottedButton")
    {
      // The chosen batch comes back as a Batch through processResult.
      new SelectObjectDialog(this, this, 3, satellite.getDatabase());
    }
    else if (event.getSource() == fixStepTF && event.getActionCommand() == "DottedButton")
    {
      // The step choice is limited to the batch currently shown in the batch field.
      new SelectObjectDialog(this, this, 4, satellite.getDatabase(), fixBatchTF.getText(), 0);
    }
    // OK button clicked
    else if (event.getActionCommand() == "OK")
    {
      // OK with no batch closes the dialog without changing anything.
      if (fixBatchTF.getText().length() > 0)
        buttonOKAction();
      else
        shutdown();
    }
    else if (event.getActionCommand() == "Cancel")
      shutdown();
    else if (event.getActionCommand() == "Help")
      showHelp();
    else
      super.actionPerformed(event);
    
    ut.x(event.getSource().toString());
  }	     
  
  /**
   * Destroies the dialog
   */
  private void shutdown()
  {
    setVisible(false);
    dispose();
  }	     

  public void windowClosing(WindowEvent event)
  {
    CommonTrace ut = new NavTrace(this, "windowClosing()");
    super.windowClosing(event);
    shutdown();
    ut.x();
  }	     
  
  /**
   * This method freezes, i.e. fixes a satellite object according to the specified batch and step.
   */
  private void buttonOKAction()
  {
    CommonTrace ut = new NavTrace(this, "buttonOKAction()");
    ProgressWindow progressWindow = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);
    
    // show message
    String[] s = new String[1];
    s[0] = satellite.getFullName();
    // The check below reads messageBoxResult right after this call, so the answer must reach
    // processResult before the call returns.
    new MessageDialog(this.getParentFrame(), "SAT2015", s, MessageDialog.MSG_YESNO, this, null, true);
    
    // Retry selected?
    if (messageBoxResult.equals("OK_RETRY"))
    {
      // here goes some error processing
      boolean rc = Satellite.satelliteExist(satellite.getDatabase(), satellite.getID());
      // The satellite is checked again because it may have been removed while the dialog was open.
      if (rc == false)
      {
        String[] s2 = new String[1];
        s2[0] = satellite.getFullName();
        new MessageDialog(this.getParentFrame(), "SAT3004", s2, MessageDialog.MSG_OK, null, null, true);
      }  // if
      else    
      {
        satellite.setFixBatch(fixBatchTF.getText());
        // The step text is only ever set from Integer.toString in this class.
        satellite.setFixBatchStep(Integer.parseInt(fixStepTF.getText()));
        satellite.setBatchMode("F");
        Context context = satellite.fix(unassignedBatchSelected);
        
        if (context.apiError() == true)
        {
          SQLException e = context.getSQLException();
          
          if (e != null)
          {
            if (e.getErrorCode() == -204 || e.getErrorCode() == -206|| e.getErrorCode() == -205)
            {
              String[] ss = new String[1];
              ss[0] = satellite.getDatabase().getFullName();
              new MessageDialog(this.getParentFrame(), "SAT4000", ss, MessageDialog.MSG_OK, null, this, true);
            }
            else	// all other SQL Exceptions
            {
              String[] ss = new String[1];
              ss[0] = (String) context.getErrorMsg().elementAt(0);
              new MessageDialog(this.getParentFrame(), ss, MessageDialog.MSG_OK, null, this, true);
            } // else
          } // if (e...
          else // all other exceptions
          {
            String[] ss = new String[1];
            ss[0] = (String) context.getErrorMsg().elementAt(0);
            new MessageDialog(this.getParentFrame(), ss, MessageDialog.MSG_OK, null, this, true);
          }
        } // if (context...
        else
        {
          // Only success closes the dialog; after an error it stays open so the user can choose
          // again.
          shutdown();
        } // else
      }
    } // if 
    progressWindow.stop();
    ut.x();
  }	     

  /**
   * Picking a batch resets the step to 1. The step button is enabled only if the batch has steps.
   */
  private synchronized void processBatchSelection(Batch bselObj)
  {
    CommonTrace ut = new NavTrace(this, "processBatchSelection()");   
    fixBatchTF.setText(bselObj.getID());
    fixStepTF.setText(Integer.toString(1));
    int nextStep = BatchStep.getMaxBatchStep(satellite.getDatabase(), bselObj.getID(), 0);
    // check if step has to be enabled or not
    if (nextStep > 0) 
      fixStepTF.setEnabled(true);
    else
      fixStepTF.setEnabled(false);
    enableButton("OK", true);
    // set flag
    unassignedBatchSelected = (bselObj.getMode().equals("U"))?true:false;
    ut.x();
  }	     
  
  private synchronized void processBatchStepSelection(BatchStep bselObj)
  {
    CommonTrace ut = new NavTrace(this, "processBatchStepSelection()");
    fixStepTF.setText(Integer.toString(bselObj.getStep()));
    enableButton("OK", true);
    ut.x();
  }	     
  
  /**
   * Results are routed by their source. A null result from a MessageDialog leaves messageBoxResult
   * unchanged.
   */
  public void processResult(Object from, Object result)
  {
    // from SelectObjectDialog object
    if (from instanceof SelectObjectDialog)
    {
      if (result instanceof BatchStep)
        processBatchStepSelection((BatchStep)result);
      if (result instanceof Batch)
        processBatchSelection((Batch)result);
    }
    // from MessageDialog object
    else if (from instanceof MessageDialog)
    {
      if (result != null)
        messageBoxResult = (String)result;
    }
  }
}
