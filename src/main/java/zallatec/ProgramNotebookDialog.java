/*
 * Base for the program notebook dialogs. A subclass sets program and isAlter and then calls
 * initDialog, which builds three pages (General, agent sites, stored procedure databases) and
 * enables only the page that fits the program kind. OK stays disabled while the General page
 * reports missing information. On OK the values are gathered into a UDPProgObject, and a
 * DDDCommandThread creates or updates the program. The thread's success, warning or failure
 * callback then closes the dialog or reports the error.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThreadListener;
import common.CommonTabbedPane;
import common.ErrorHandler;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The notebook of a program (PFuncCreateDialog, UDPFuncCreateDialog): its name, description,
 * contact and notes, its type and program name (General), and the agent sites it runs on or, for
 * a stored procedure, the databases it runs in. The pages read the program and isAlter of the
 * dialog that opens them.
 */
abstract class ProgramNotebookDialog extends CommonDialog
    implements ActionListener, FieldListener, CommandThreadListener, DVWStringPoolValues
{
   /** True when an existing program is changed, false when a new one is defined. */
   boolean isAlter;
   /** The program being defined or changed. */
   Program program;

   /**
    * The page order set in initDialog must match the fixed indexes 1 and 2 used by changeTab.
    */
   private CommonTabbedPane notebook = new CommonTabbedPane();
   private UDPFuncGeneralPanel generalPanel;
   private UDPFuncAgentSitePanel agentSitePanel;
   private UDPFuncTargetPanel targetPanel;

   protected ProgramNotebookDialog(JFrame frame, String title)
   {
      // The last argument is passed to CommonDialog unchanged.
      super(frame, title, false, 14L);
   }

   /** Builds the pages; the subclass calls it once program and isAlter are set. */
   protected void initDialog(JFrame frame)
   {
      generalPanel = new UDPFuncGeneralPanel(this);
      agentSitePanel = new UDPFuncAgentSitePanel(this, frame);
      targetPanel = new UDPFuncTargetPanel(this, frame);
      // The dialog listens to the General page so that fieldChanged can re-check the OK button
      // after every edit.
      generalPanel.addFieldListener(this);

      // The tab indexes are those of changeTab: 1 agent sites, 2 stored procedure databases.
      notebook.addTab(DVWStringPool.get(141), generalPanel);
      notebook.addTab(DVWStringPool.get(216), agentSitePanel);
      notebook.addTab(DVWStringPool.get(1240), targetPanel);
      // Only the starting state is set here; the General page can call changeTab again when the
      // program kind changes.
      changeTab(generalPanel.isTarget() ? 2 : 1);

      JPanel client = new JPanel(new BorderLayout());
      client.add(notebook, BorderLayout.CENTER);
      setClient(client);
      // Both numbers are passed to CommonDialog unchanged.
      setDefaultButton(2L);
      addButtonsActionListener(this);
      // Sets OK correctly from the start, because fieldChanged runs only after the first edit.
      setEnabledBtn(generalPanel.missingInfo());
      pack();
      // Focus is requested after pack, once the dialog has been laid out.
      generalPanel.setInitialFocus();
   }

   public Warehouse getWarehouse()
   {
      return program.getWarehouse();
   }

   /**
    * A stored procedure runs in the databases of the target page (index 2); any other program
    * runs on the agent sites of index 1. Only the page of the chosen kind is offered.
    */
   public void changeTab(int index)
   {
      // Index 0, the General page, is never disabled; of pages 1 and 2, only the chosen one is
      // enabled. For example, changeTab(2) disables page 1 and enables page 2.
      notebook.setEnabledAt(1, index == 1);
      notebook.setEnabledAt(2, index == 2);
   }

   /**
    * @param missingInfo true while a required field is empty, which keeps OK disabled
    */
   public void setEnabledBtn(boolean missingInfo)
   {
      // Assumes the dialog has a button with the command "OK".
      getButton("OK").setEnabled(!missingInfo);
   }

   public void fieldChanged(FieldEvent event)
   {
      setEnabledBtn(generalPanel.missingInfo());
   }

   public void actionPerformed(ActionEvent event)
   {
      if ("OK".equals(event.getActionCommand()))
         okAction();
      else
         super.actionPerformed(event);
   }

   /** Collects the pages' values and creates or updates the program on the DDD thread. */
   private void okAction()
   {
      final UDPProgObject values = new UDPProgObject();
      generalPanel.getValues(values);
      // Only the page that matches the program kind adds its values, so entries left on the
      // disabled page never reach the program.
      if (generalPanel.isTarget())
         targetPanel.getValues(values);
      else
         agentSitePanel.getValues(values);
      DDDCommandThread thread = new DDDCommandThread(this, this) {
            protected void command()
            {
               CommonTrace ct = CommonTrace.create(this, "command");
               // The same table goes to update or create depending on isAlter. The result is
               // passed to handleReturn, which drives the commandThread callbacks below.
               VWRC rc = isAlter ? program.update(values.getHashtable(), null)
                                 : program.create(values.getHashtable(), null);
               handleReturn(rc);
               CommonTrace.exit(ct, rc.getCode());
            }
         };
      thread.setShowProgressDlg(true);
      // The same progress text is used for create and update.
      thread.setProgressMsg(UDPFuncGeneralPanel.alterProgressMsgText,
                            UDPFuncGeneralPanel.alterProgressTitleText);
      thread.setProgressDelay(1000);
      thread.start();
   }

   public void commandThreadSuccess(Object o)
   {
      close();
   }

   public void commandThreadWarning(Object o)
   {
      ErrorHandler.handleWarning(this, (VWRC)o);
      // After a warning the warning is shown first and the dialog then closes, as it would on
      // success.
      commandThreadSuccess(o);
   }

   public void commandThreadFailure(Object o)
   {
      // On failure the dialog stays open, so the user can correct the values and press OK again.
      ErrorHandler.handleError(this, (VWRC)o);
   }
}
