/*
 * Fetches the DB2 diagnostic log of one node through the instance's node service and shows it in a
 * scrollable text area. The constructor fetches the text before building any layout, and shows the
 * dialog only when that fetch reports success; otherwise it disposes it unseen. A Refresh button
 * reruns the service with the refresh request code and replaces the text. Close, or closing the
 * window, hides and disposes the dialog. Any service error is shown in a message box.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import navigator.NavStringPool;
import navigator.NavTrace;

/******************************************************************************

This class extends the CommonDialog class. It shows the contents of
DB2 diagnostic log in a text area.
******************************************************************************/

public class DiagnosticLogDialog extends CommonDialog {
    
   /*****************************************************************************/
   /* Constants defined for communication with db2 service.                     */
   /*****************************************************************************/
   private final int DIN_SVC_TYPE_DB2DIAG=2;

   /**
    * Request codes passed with service type DIN_SVC_TYPE_DB2DIAG to Instance.nodeService: the GET
    * code is used for the first load and the REFRESH code by the Refresh button.
    */
   private final int DIN_SVC_GET_DIAG=5;
   private final int DIN_SVC_REFRESH_DIAG=6;

   /**********************************************************************************/
   /* Data members                                                                   */
   /**********************************************************************************/

   private NodesView nodesView;
   /**
    * Node whose host name tells the service where to run, and whose instance name, node number and
    * host name make the title label.
    */
   private NodeContainerObject nodeObj;
   private ResultProcessor rp;

   /**
    * Taken from nodeObj once in the constructor; every service call in this dialog goes through
    * it.
    */
   private Instance inst;
   
   /**
    * Created and sized before fillInfoArea runs, because the fetched text is written into it
    * before any layout exists.
    */
   private JTextArea infoArea;
   
   private JPanel flowPanel;

/******************************************************************************
Constructor

@param owner      - user interface owner;
@param nodeObj    - node container object whose diagnostic log is shown
@param resPr      - ResultProcessor object that knows how to give this dialog
                    a explicit handle
******************************************************************************/
public DiagnosticLogDialog(NodesView owner, NodeContainerObject nodeObj, ResultProcessor resPr) {
      
  super(owner, NavStringPool.get(800), false, "tdi01", "", resPr, 88L);
  CommonTrace trc = new NavTrace(this, "DiagnosticLogDialog");
      
  this.nodesView = owner;
  this.nodeObj = nodeObj;
  this.rp=resPr;
      
     // Must be set before fillInfoArea, which calls inst.nodeService.
     inst = nodeObj.getInstance();
      
     this.infoArea = new JTextArea();
     infoArea.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
     infoArea.setColumns(50) ;
     infoArea.setRows(30);
      
     
      
     // A failed fetch skips layout, packing and display completely, so the user sees only the
     // error message box and no empty dialog.
     if(fillInfoArea()) {
	makeLayout();      
	      
	// pack computes the layout first, and setSize then fixes the window at the resulting preferred
	// size.
	pack();
	setSize(getPreferredSize());

	// Registers this dialog on its buttons, so that actionPerformed receives the Refresh, Close
	// and Help commands.
	addButtonsActionListener(this);
    
        setVisible(true);
     } else {
        dispose();
     }
     trc.x();
  }

/****************************************************************************************
Makes dialog "contents"
***************************************************************************************/      
   private void makeLayout() { 
      CommonTrace trc = new NavTrace(this, "makeLayout");
      Container panel = getPanel();

      panel.setLayout(new BorderLayout(5, 5));  
      JPanel result=makePanels(getPanel());
      panel.add(result);
      setClient(panel);
      trc.x();  
   }
   
/*********************************************************************************************  
   Creates JPanels for dialog contents
*********************************************************************************************/      
     private JPanel makePanels(JPanel panel) {
           panel.setLayout(new BorderLayout(5, 5));

           panel.add("North", makeLabelPanel(getPanel()));
           panel.add("Center", makeFilePanel(getPanel()));

	return panel;
    }
    
/*********************************************************************************************
Returns JPanel with label containing proper text.
********************************************************************************************/     
   private JPanel makeLabelPanel(JPanel panel) {
      panel.setLayout(new GridLayout(1,1));
      panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

      /** Make Title Label **/
      JLabel label=new JLabel(nodeObj.getInstance().getName()+"-"+nodeObj.getNodeNumberAndHostName());
      label.setHorizontalAlignment(SwingConstants.LEFT);
      panel.add(label);

      return panel;
   }
   
/*********************************************************************************************
Returns JPanel to contain diagnostic file contents.  
********************************************************************************************/     

   private JPanel makeFilePanel(JPanel panel) {
   
      panel.setLayout(new BorderLayout(5,5));  
      panel.setBorder(BorderFactory.createEmptyBorder(6,6,6,6));

      // The scroll pane wraps the 50-column, 30-row area, so a long log scrolls instead of
      // stretching the dialog.
      JScrollPane scroll=new JScrollPane(infoArea);
      panel.add("Center", scroll);
      return panel;     
   }

/*********************************************************************************************
Is called to fill the info area with diagnostic file contents, and return Boolean value
whether process succeded, or not. 
*********************************************************************************************/
   
   private boolean fillInfoArea() {
      CommonTrace trc = new NavTrace(this, "fillInfoArea");
      
      // Each fetch uses a new Context to collect the service's exception and status. Its dialog
      // parent is this dialog's parent frame.
      Context context=new Context();
      context.setDialogParent(getParentFrame());
      
      Vector outputVector=new Vector();
        
      // The service writes its result into outputVector; element 0 is read below as the log text.
      inst.nodeService(DIN_SVC_TYPE_DB2DIAG, DIN_SVC_GET_DIAG, nodeObj.getHostName(), 
                           null, null, outputVector, context);
        
      // The text is set only when no SQLException was recorded. The return value comes separately
      // from context.apiOk(), and that value decides whether the constructor shows the dialog.
      if(context.getSQLException()==null) {
          infoArea.setText((String)outputVector.elementAt(0));
      } else {
          // The exception message is shown in a box with only an OK button, owned by the parent
          // frame.
          new MessageDialog(getParentFrame(), new String[] {context.getSQLException().getMessage()}, 
                    MessageDialog.MSG_OK, null);
      }
     trc.x();  
     return context.apiOk();
  }

/**********************************************************************************/
/* Override WindowEvent methods below                                             */
/**********************************************************************************/

   public void windowClosing(WindowEvent e) {
      CommonTrace trc = new NavTrace(this, "windowClosing");
      // The base class handles the window event first; pressClose then hides and disposes the
      // dialog.
      super.windowClosing(e);
      pressClose();
      trc.x();
   }
   
/**********************************************************************************/
/* Override actionPerformed method below                                          */
/**********************************************************************************/


      
   public void actionPerformed(ActionEvent e) {
      CommonTrace trc = new NavTrace(this, "actionPerformed");
      String command = e.getActionCommand();
      // Refresh repeats the fetch with the refresh request code. Here the output is checked for
      // size and for String type before use, so an empty or non-text result leaves the previous
      // log text on screen.
      if(command=="Refresh") {

        Context context=new Context();
        context.setDialogParent(getParentFrame());
      
        Vector outputVector=new Vector();
       


        inst.nodeService(DIN_SVC_TYPE_DB2DIAG, DIN_SVC_REFRESH_DIAG, nodeObj.getHostName(),
                            null, null, outputVector, context);
        if(context.getSQLException()==null) {
           if(outputVector!=null) {
              if(outputVector.size()>=1) {
                 if(outputVector.elementAt(0) instanceof String)
                    infoArea.setText((String)outputVector.elementAt(0));
             }
          }
       } else {
           new MessageDialog(getParentFrame(), new String[] {context.getSQLException().getMessage()}, 
                    MessageDialog.MSG_OK, null);
       }
    }


         if(command=="Close")
            pressClose();
         if(command=="Help")
            showHelp();
            
      else super.actionPerformed(e);
        
      // The trace exit records the source of the event.
      trc.x(e.getSource().toString());
   }
         
   private void pressClose() {
      CommonTrace trc = new NavTrace(this, "pressClose");
      // The dialog is hidden before dispose releases its window resources.
      setVisible(false);
      dispose();
      trc.x();
   }
   
}
