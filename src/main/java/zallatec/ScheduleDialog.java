/*
 * Builds and runs a non-modal, three-tab schedule dialog (schedule, task flow, notification) for a
 * process or a step. The constructor works out the input object. For a process it checks that the
 * process exists, loads its child network and collects its root and last steps. For a step, or the
 * step inside a ProgramProcessStep, it records the warehouse and the shortcut flag. setWindowState
 * then decides read-only mode before the pages are built. OK and Cancel/Close ask each page to
 * confirm; closing goes through shutdown, which sets confirmedShutdown and dispatches
 * WINDOW_CLOSING so that windowClosing disposes the dialog instead of asking the pages again.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonTabbedPane;
import common.ErrorHandler;
import common.MessageDialog;

import elmeria.VWRC;

import eltevo.DDDBusinessView;
import eltevo.DDDProcess;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.NavTrace;

/**************************************************************************
DESCRIPTION:  Schedule dialog
/**************************************************************************/

class ScheduleDialog extends CommonDialog 
                     implements ActionListener,
                                DVWStringPoolValues
{

private static final String copyright_notice = "Licensed Materials - Property of Example Corp (c) Copyright Example Corp. 1999.  All Rights Reserved. US Government Users Restricted Rights - Use, duplication, or  disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

   // VWObject depends on the scope for the dialog -- 
   // vwObject can be Process, Step, or ProgramProcessStep

   private VWObject vwObject;
   /**
    * Taken from the process or step in the constructor; it stays null when the input type is not
    * recognised.
    */
   private Warehouse warehouse;
   /**
    * Kept so that each OK, Cancel and Close can check whether the dialog was opened from a
    * PublishDialog.
    */
   private Object scope;

   private CommonTabbedPane notebook;

   private SchedulePage schedulePage;
   private TaskFlowPage taskFlowPage;
   private NotificationPage notificationPage;

   /**
    * Set only by setWindowState, before any page exists, and never cleared afterwards.
    */
   private boolean readOnly = false;

   public boolean actionOnProcess = false;   // true means the input VWObject was a process


   /**
    * Filled only when the input is a Process; for step input this and allLastSteps stay null.
    */
   private Vector allRootSteps;  // all Steps in the Process which
                                 // don't have a predecessor
   private Vector allLastSteps;  // all Steps in the Process
                                 // which don't have a successor
   private ProcessNetworkModel processNetworkModel;



   private MessageDialog messageDialog;
   
   private boolean cancelSelected = false; // true when cancel pushbutton is pushed
   /**
    * windowClosing checks this and cancelSelected to choose between disposing and re-running the
    * page confirmations.
    */
   private boolean confirmedShutdown = false;
   // true when OK pushbutton is pushed or shutdown has been
   // confirmed with a message dialog

   private Vector okListeners = new Vector();
   // listeners notified when the OK action completes

   private boolean confirmCancelDisplayedFlag = false;

   /**
    * True when the edited step is a StepShortcut; this disables the schedule and notification
    * tabs.
    */
   private boolean parentIsShortcut = false;

   public ScheduleDialog (JFrame parent, VWObject vwObject, int actionType, Object scope)

   // actionType determines which notebook page comes up on top

   {
   // The title is pool string 983, then " - ", then the object name; it uses the original input's
   // name even when a ProgramProcessStep is later replaced by its step.
   super(parent, 
         DVWStringPool.get(983) + 
            " - " + 
            vwObject.getName(),
         false,           /* non-modal dialog   */
         14L);

   CommonTrace trace = new NavTrace(this, "ScheduleDialog");

   this.vwObject = vwObject;
   this.scope = scope;

   // scope is where the dialog was invoked from
   
   if (vwObject instanceof Process)
      {
      trace.write("ScheduleDialog input object is Process");
      // If the process cannot be found, a message is shown and the constructor returns before any
      // page is built or setVisible is called, so the dialog never appears.
      if (!checkProcessObjectExists())
         {
         return;
         }
      warehouse = ((Process)vwObject).getWarehouse();
      actionOnProcess = true;
      // Must come before initAllRootSteps and initAllLastSteps, which both read
      // processNetworkModel.
      processNetworkModel = ((Process)vwObject).getChildrenAsNetwork(new VWRC(), 36);
      initAllRootSteps();
      initAllLastSteps();
      }       
   else if (vwObject instanceof Step)
      {
      trace.write("ScheduleDialog input object is Step");
      warehouse = ((Step)vwObject).getWarehouse();
      actionOnProcess = false;
      if (vwObject instanceof StepShortcut)
         {
         parentIsShortcut = true;
         }

      // When opened from a PublishDialog, the step's status is promoted to 2 before editing; OK,
      // Cancel and Close each promote it to 4 afterwards.
      if (scope instanceof PublishDialog)
         {
         VWRC vwrc = new VWRC();
         vwrc = ((Step)vwObject).promoteStatusTo(2);
         if(vwrc.hasError())
            {
            ErrorHandler.handleError(this, vwrc);
            return;
            }
         }
      }
   else if (vwObject instanceof ProgramProcessStep)
      {
      trace.write("ScheduleDialog input object is ProgramProcessStep");
      // From here on vwObject is the underlying Step, so getVWObject, the existence check and
      // every later Step cast all see the step, not the ProgramProcessStep.
      this.vwObject = ((ProgramProcessStep)vwObject).getStep();
      warehouse = ((Step)this.vwObject).getWarehouse();
      actionOnProcess = false;
      if (this.vwObject instanceof StepShortcut)
         {
         parentIsShortcut = true;
         }
      if (!checkStepObjectExists())
         {
         return;
         }
      }
   else
      {
      trace.write("ScheduleDialog internal error -- input object unknown");
      trace.write ("vwObject " + vwObject.toString());        
      }

   // Must follow initAllRootSteps, because for a process it walks allRootSteps; readOnly is
   // settled before the pages below receive this dialog.
   setWindowState();


   notebook = new CommonTabbedPane(); 

   schedulePage = new SchedulePage(this);
   notebook.addTab(DVWStringPool.get(984), schedulePage);

   taskFlowPage = new TaskFlowPage(this);
   notebook.addTab(DVWStringPool.get(985), taskFlowPage);


   notificationPage = new NotificationPage(this);
   notebook.addTab(DVWStringPool.get(986), notificationPage);

   addWindowListener(this);
   setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);


   // Tab indices follow the addTab order above (0 schedule, 1 task flow, 2 notification), so a
   // shortcut leaves only the task flow tab usable.
   if (getIsShortcut())
      {
      notebook.setEnabledAt(0, false); // schedule
      notebook.setEnabledAt(2, false); // notification
      }

   // An actionType that matches none of the three ScheduleNotebook constants leaves the tab
   // selection unchanged.
   setNotebookPage(actionType);

   JPanel ivjdialogContentPane = new JPanel();
   ivjdialogContentPane.setLayout(new BorderLayout(0,0));
   ivjdialogContentPane.setBorder(new EmptyBorder(5,5,5,5));
   ivjdialogContentPane.add("Center", notebook);

   setClient(ivjdialogContentPane);

   addButtonsActionListener(this);

   setDefaultButton(2L);

   getButton("OK").setEnabled(true);
   pack();
   schedulePage.setFocusToCnr();

   // Registered after setNotebookPage, so the initial selection fires no stateChanged; focus for
   // the first page is set explicitly just above.
   notebook.addChangeListener(this);

   Dimension screenSize = getToolkit().getScreenSize();

   // A screen of at least 800x600 gets a fixed 800x600 dialog. Smaller screens get 8/9 of each
   // side, centred: 640x480 gives 568x426 at (36, 27), since 320-284=36 and 240-213=27.
   if (screenSize.width >= 800 && screenSize.height >= 600)
      {
      resize(800,600);
      }
   else
      {
      Dimension size = new Dimension((screenSize.width * 8) / 9, 
                                     (screenSize.height * 8) / 9);
      
      setBounds(((screenSize.width / 2) - (size.width / 2)),
                ((screenSize.height / 2) - (size.height / 2)),
                size.width, 
                size.height);

      }

   setVisible(true);

   // messageDialog is only set through displayMessage; if a message was raised while the dialog
   // was being built, it is raised above the now-visible dialog.
   if (messageDialog != null)
      {
      messageDialog.toFront();
      }

   trace.x();

   } // constructor

   /**
    * Compares against the ScheduleNotebook action-type constants 0, 1 and 2.
    */
   private void setNotebookPage(int page)
   {
   if (page == ScheduleNotebook.actionTypeSchedule)
      {
      notebook.setSelectedComponent(schedulePage);
      }
   else if (page == ScheduleNotebook.actionTypeTaskFlow)
      {
      notebook.setSelectedComponent(taskFlowPage);
      }
   else if (page == ScheduleNotebook.actionTypeNotification)
      {
      notebook.setSelectedComponent(notificationPage);
      }
   }


   public VWObject getVWObject()
   {
   return vwObject;
   }

   public Warehouse getWarehouse()
   {
   return warehouse;
   }


   public Vector getAllRootSteps()
   {
   return allRootSteps;
   }

   public Vector getAllLastSteps()
   {
   return allLastSteps;
   }

   /**
    * Inside a ProcessModelerFrame the canvas model is fetched on every call, so callers see the
    * modeler's live network. Otherwise the model is built once from the parent process of vwObject
    * and cached; for process input it was already built in the constructor.
    */
   public ProcessNetworkModel getProcessNetworkModel()
   {
   JFrame parentFrame = getParentFrame();

   if (processNetworkModel == null ||
       parentFrame instanceof ProcessModelerFrame)
      {
      if (parentFrame instanceof ProcessModelerFrame)
         {
         processNetworkModel = (ProcessNetworkModel)
             ((ProcessModelerFrame) parentFrame).getCanvas().getModel();
         }
      else
         {
         // Assumes the step's parent object is a Process; this branch is reached when the input
         // was a step and no modeler frame is the parent.
         processNetworkModel = ((Process)vwObject.getParentObject()).
                           getChildrenAsNetwork(new VWRC(), 36);
         }
      }
   return processNetworkModel;
   }

   public boolean getIsShortcut() 
   {
   return parentIsShortcut;
   } // getIsShortcut



   /**
    * A status line is always added. A process becomes read-only as soon as any root step has
    * status 4; the loop stops at the first one. A step becomes read-only when its own status is 4.
    * The message joins pool string 1223 with 1224 for a process or 1225 for a step.
    */
   private void setWindowState()
   {

   addStatusLine();

   if (actionOnProcess)
      {
      for (int i=0; i<allRootSteps.size(); i++)
         {
         if (((Step)allRootSteps.elementAt(i)).getStatus() == 4)
            {
            readOnly = true;
            showStatusInfo(DVWStringPool.get(1223) + " " +
                 DVWStringPool.get(1224));
            return;
            }
         }
      }
   else 
      {
      if (((Step)vwObject).getStatus() == 4)
         {
         readOnly = true;
         showStatusInfo(DVWStringPool.get(1223) + " " +
                 DVWStringPool.get(1225));
         }
      }

   }  // setWindowState


   public boolean isReadOnly()
   {
   return readOnly;
   }


   /**
    * Keeps only top nodes that are Steps but not StepShortcuts; any other node type in the network
    * is dropped.
    */
   private void initAllRootSteps()
   {
   allRootSteps = new Vector();

   Vector rootNodes = processNetworkModel.getTopNodes();

   for (int i=0; i<rootNodes.size(); i++)
      {
      VWObject obj = (VWObject) rootNodes.elementAt(i);
      if (obj instanceof Step && !(obj instanceof StepShortcut))
         {
         allRootSteps.addElement(obj);
         }
      }
   }




   /**
    * Same filtering as initAllRootSteps, applied to the network's bottom nodes.
    */
   private void initAllLastSteps()
   {
   allLastSteps = new Vector();

   Vector lastNodes = processNetworkModel.getBottomNodes();

   for (int i=0; i<lastNodes.size(); i++)
      {
      VWObject obj = (VWObject) lastNodes.elementAt(i);
      if (obj instanceof Step && !(obj instanceof StepShortcut))
         {
         allLastSteps.addElement(obj);
         }
      }
   }

   /**
    * Looks up the process by directory ID. Any nonzero return code counts as missing and shows
    * message 1216 before returning false.
    */
   private boolean checkProcessObjectExists()
   {
   CommonTrace trace = new NavTrace(this, "checkProcessObjectExists");
   boolean result = true;   // true means exists, false means not

   DDDProcess dddProcess = new DDDProcess();
   VWRC dddProcessRC = new VWRC();

   dddProcessRC = dddProcess.retrieveId(vwObject.getDirID());

   if (dddProcessRC.getCode() != 0)
      {
      trace.write("Error on dddProcess.retrieveId.  RC = " + 
           dddProcessRC.getCode());
      trace.write("      msgText = " + dddProcessRC.toString());
      new MessageDialog(getParentFrame(), 
           MessageDialog.MSG_CANCEL, "",
           DVWStringPool.get(1216), null, true);
      result = false;
      }   

   trace.x(result);

   return result;
   }

   /**
    * Runs after vwObject has been replaced by its step, so the lookup uses the step's directory
    * ID.
    */
   private boolean checkStepObjectExists()
   {
   CommonTrace trace = new NavTrace(this, "checkStepObjectExists");
   boolean result = true;   // true means exists, false means not

   DDDBusinessView dddBusinessView = new DDDBusinessView();
   VWRC dddStepRC = new VWRC();

   dddStepRC = dddBusinessView.retrieveId(vwObject.getDirID());

   if (dddStepRC.getCode() != 0)
      {
      trace.write("Error on dddBusinessView.retrieveId.  RC = " + 
           dddStepRC.getCode());
      trace.write("      msgText = " + dddStepRC.toString());
      new MessageDialog(getParentFrame(), 
           MessageDialog.MSG_CANCEL, "",
           DVWStringPool.get(1216), null, true);
      result = false;
      }   

   trace.x(result);

   return result;

   }  // checkStepObjectExists


   /**
    * Cleared at the start of every cancel or close attempt by handleCancelOrCloseAction.
    */
   public void setConfirmCancelDisplayed(boolean displayed)
   {
   confirmCancelDisplayedFlag = displayed;
   }

   public boolean confirmCancelDisplayed()
   {
   return confirmCancelDisplayedFlag;
   }      


   /**
    * All three pages must agree to close. Because && short-circuits, a later page is not asked
    * once an earlier one refuses. On refusal cancelSelected is cleared, so the next window-close
    * event comes back here instead of disposing.
    */
   private void handleCancelOrCloseAction()
   {

   setConfirmCancelDisplayed(false);

   if (schedulePage.confirmCancel() &&
       taskFlowPage.confirmCancel() && 
       notificationPage.confirmCancel())
      {
      shutdown();
      }
   else
      {
      cancelSelected = false;
      }
   }      // handleCancelOrCloseAction  



  /**
   * Keeps the newest MessageDialog so the constructor can bring it to the front once the dialog is
   * visible.
   */
  public void displayMessage(VWRC vwrc, boolean modalFrame)
  {
  messageDialog = new MessageDialog(getParentFrame(), 
                      vwrc, 
                      MessageDialog.MSG_OK,
                      getParentFrame(), 
                      modalFrame, null);
  }

  /**
   * OK runs three rounds in order: every page must confirm, then all three pages write their
   * changes, then all three must report no error. Only after that does the publish promotion run,
   * followed by listener notification and shutdown. Any failure keeps the dialog open. Commands
   * other than OK, Cancel and Close go to CommonDialog.
   */
  public void actionPerformed (ActionEvent e) 
  {
    CommonTrace trace = new NavTrace(this, "actionPerformed");

   // Will ask schedule page, taskflow page, and notification
   // page if ok is OK

   if (e.getActionCommand().equals("OK"))
      {
      // Short-circuits: if an earlier page refuses, later pages are not asked and nothing is
      // written.
      if (schedulePage.confirmOK() &&
          taskFlowPage.confirmOK() &&
          notificationPage.confirmOK())
         {
         schedulePage.updateVWObject();
         taskFlowPage.updateVWObject();
         notificationPage.updateVWObject();

         // Reached after all three updateVWObject calls have run, so a page can already have
         // written its changes even when another page reports an error here.
         if (schedulePage.noError() && 
             taskFlowPage.noError() && 
             notificationPage.noError())
            {

            // A failed promotion returns before any listener is notified, and the dialog stays
            // open.
            if (scope instanceof PublishDialog)
               {
               VWRC vwrc = new VWRC();
               vwrc = ((Step)vwObject).promoteStatusTo(4);
               if(vwrc.hasError())
                  {
                  ErrorHandler.handleError(this, vwrc);
                  return;
                  }
               }


            // notify listeners of OK action	
            int numListeners = okListeners.size();
            // Listeners run in registration order while the dialog is still open; each gets a new
            // event with id 0 and command "Schedule OK".
            for (int i = 0; i < numListeners; i++)
            {
              ActionListener listener = (ActionListener)okListeners.elementAt(i);
              listener.actionPerformed(
                    new ActionEvent(this, 0, "Schedule OK"));
            }

            shutdown();
            }
         }
      }
   else if (e.getActionCommand().equals("Cancel") || 
            e.getActionCommand().equals("Close"))
      {
      if (e.getActionCommand().equals("Cancel"))
         {
         cancelSelected = true;

         // Cancel and Close both promote a published step to 4 before the page confirmations; a
         // promotion error returns without closing.
         if (scope instanceof PublishDialog)
            {
            VWRC vwrc = new VWRC();
            vwrc = ((Step)vwObject).promoteStatusTo(4);
            if(vwrc.hasError())
               {
               ErrorHandler.handleError(this, vwrc);
               return;
               }
            }

         handleCancelOrCloseAction();

         }
      else
         {
         cancelSelected = false;

         if (scope instanceof PublishDialog)
            {
            VWRC vwrc = new VWRC();
            vwrc = ((Step)vwObject).promoteStatusTo(4);
            if(vwrc.hasError())
               {
               ErrorHandler.handleError(this, vwrc);
               return;
               }
            }

         handleCancelOrCloseAction();

         }
      }
   else
      {
      super.actionPerformed(e);
      }

    trace.x(e.getSource().toString());
  } // actionPerformed


  /////
  // Methods for notifying listeners of the OK action.  This class
  // only notifies listeners on the OK action.
  /////
  /**
   * Adds a listener to this Dialog, notification occurs on
   * the OK action.
   */
  public void addOKActionListener(ActionListener l)
  {
       okListeners.addElement(l);
  }

  /**
   * Removes a listener from this Dialog
   */
  public void removeOKActionListener(ActionListener l)
  {
      if (okListeners != null)
      {
        okListeners.removeElement(l);
      }
  }



  public void stateChanged(ChangeEvent e)
  {
  CommonTrace trace = new NavTrace(this, "stateChanged");

  // Only events from this dialog's own notebook are handled; focus moves into whichever page is
  // now selected.
  if (e.getSource() instanceof CommonTabbedPane)
     {
     if (e.getSource() == notebook)
        {
        JPanel selectedPage = (JPanel) notebook.getSelectedComponent();

        if (selectedPage instanceof SchedulePage)
           {
           schedulePage.setFocusToCnr();
           }
        else if (selectedPage instanceof TaskFlowPage)
           {
           taskFlowPage.setFocusToCnr();
           }
        else if (selectedPage instanceof NotificationPage)
           {
           notificationPage.setFocusToCnr();
           }
        }
     }
  }


   /**
    * The flag must be set before dispatching, or windowClosing would send the close back through
    * the page confirmations.
    */
   private void shutdown()
   {
   confirmedShutdown = true;

   dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
   }



   /**
    * With DO_NOTHING_ON_CLOSE, a title-bar close arrives here with neither flag set and is routed
    * through the same confirmations as Cancel.
    */
   public void windowClosing(WindowEvent e)
   {
   if (cancelSelected || confirmedShutdown)
      {
      super.windowClosing(e);
      this.dispose();
      setVisible(false);
      }
   else
      {
      handleCancelOrCloseAction();
      }

   }




 /**
  * Disposes the window, finalizes each page and drops references to the pages, the notebook and
  * the step lists before calling the superclass finalizer.
  */
 public void finalize()
 {
 dispose();

 schedulePage.finalize();
 schedulePage = null;

 taskFlowPage.finalize();
 taskFlowPage = null;

 notificationPage.finalize();
 notificationPage = null;

 notebook = null;
 allRootSteps = null;
 allLastSteps = null;

 try {
    super.finalize();
    } catch (java.lang.Throwable ivjExc) {}

 }




}
