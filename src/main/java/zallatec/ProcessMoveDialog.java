package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThreadListener;
import common.ErrorHandler;
import common.PanelChangeListener;

import elmeria.VWRC;

import eltevo.DDDCommandThread;
import eltevo.DDDSubject;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Moves a process to another subject. The subjects are read by startPopulation once the dialog
 * is shown; OK adds the process to the chosen subject and takes it out of its current one.
 */
class ProcessMoveDialog extends CommonDialog
    implements ActionListener, PanelChangeListener, CommandThreadListener, DVWStringPoolValues
{
   private Process process;
   private Subject currentSubject;
   private MoveVWObjectPanel movePanel;

   public ProcessMoveDialog(JFrame frame, String title, Process process)
   {
      super(frame, title, false, 14L);
      this.process = process;
      currentSubject = findSubject(process);

      movePanel = new MoveVWObjectPanel(currentSubject, null, DVWStringPool.get(1390),
                                        DVWStringPool.get(1389));
      movePanel.buildPanel();
      movePanel.addPanelChangeListener(this);

      JPanel client = new JPanel(new BorderLayout());
      client.setBorder(new EmptyBorder(10, 10, 10, 10));
      client.add(movePanel, BorderLayout.CENTER);
      setClient(client);
      setInfoLineText(process.getNameForInfoArea());

      getButton("OK").setEnabled(false);
      setDefaultButton(2L);
      addButtonsActionListener(this);
      pack();
   }

   /**
    * Reads the subjects of the warehouse on the DDD thread and offers all but the current one.
    */
   public void startPopulation()
   {
      final Vector subjects = new Vector();
      DDDCommandThread thread = new DDDCommandThread(new CommandThreadListener() {
            public void commandThreadSuccess(Object o)
            {
               movePanel.setAvailableLocations(subjects);
               movePanel.setInitialFocus();
               panelChanged();
            }

            public void commandThreadWarning(Object o)
            {
               commandThreadSuccess(o);
            }

            public void commandThreadFailure(Object o)
            {
               ErrorHandler.handleError(ProcessMoveDialog.this, (VWRC)o);
            }
         }, this) {
            protected void command()
            {
               DDDSubject dddSubject = new DDDSubject();
               VWRC rc = dddSubject.listFirst();
               while (rc.getCode() == 0) {
                  Subject s = new Subject(process.getWarehouse(), dddSubject);
                  if (!s.getDirID().equals(currentSubject.getDirID()))
                     subjects.addElement(s);
                  rc = dddSubject.listNext();
               }
               rc.resetIfEndOfList();
               if (rc.hasError())
                  commandFailed(rc);
               else
                  commandSuccessful(rc);
            }
         };
      thread.setShowProgressDlg(true);
      thread.setProgressMsg(DVWStringPool.get(914), DVWStringPool.get(428));
      thread.setProgressDelay(1000);
      thread.start();
   }

   public void panelChanged()
   {
      getButton("OK").setEnabled(!movePanel.missingInfo());
   }

   public void actionPerformed(ActionEvent event)
   {
      if ("OK".equals(event.getActionCommand()))
         okAction();
      else
         super.actionPerformed(event);
   }

   /** Adds the process to the new subject, then takes it out of the old one. */
   private void okAction()
   {
      final Subject newSubject = (Subject)movePanel.getSelectedObject();
      DDDCommandThread thread = new DDDCommandThread(this, this) {
            protected void command()
            {
               CommonTrace ct = CommonTrace.create(this, "command");
               VWRC rc = newSubject.addProcess(process);
               if (!rc.hasError() && currentSubject.getDirID() != null)
                  rc.addContext(process.removeFromSubject(currentSubject));
               handleReturn(rc);
               CommonTrace.exit(ct, rc.getCode());
            }
         };
      thread.setShowProgressDlg(true);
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
      close();
   }

   public void commandThreadFailure(Object o)
   {
      ErrorHandler.handleError(this, (VWRC)o);
   }

   /** The subject whose process collection holds the process. */
   private static Subject findSubject(Process process)
   {
      VWObject o = process.getParentObject();
      while (o != null && !(o instanceof Subject))
         o = o.getParentObject();
      return o != null ? (Subject)o : new Subject(process.getWarehouse(), "");
   }
}
