/*
 * Runs a relocation in two background steps. startPopulation runs readLocations on a DDD command
 * thread, and its success callback fills the panel. OK reads the chosen place and readChoices on
 * the event thread, then runs relocate on another DDD thread, whose outcome reaches this dialog's
 * own listener methods, which close it or report the error. makeLayout must run before
 * startPopulation, because the success path and panelChanged both use the panel field.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThreadListener;
import common.ErrorHandler;
import common.PanelChangeListener;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Moves or copies warehouse objects to another place chosen on a MoveVWObjectPanel (tables to a
 * source or target, a process to a subject, steps to a process). The places are read by
 * startPopulation on the DDD thread; OK does the move or copy there too.
 */
abstract class MoveVWObjectDialog extends CommonDialog
    implements ActionListener, PanelChangeListener, CommandThreadListener, DVWStringPoolValues
{
   protected MoveVWObjectPanel panel;

   protected MoveVWObjectDialog(JFrame frame, String title, boolean modal)
   {
      super(frame, title, modal, 14L);
   }

   /** Builds the panel into the dialog, with infoText on the info line; OK waits for a choice. */
   protected void makeLayout(MoveVWObjectPanel panel, String infoText)
   {
      this.panel = panel;
      panel.buildPanel();
      panel.addPanelChangeListener(this);

      JPanel client = new JPanel(new BorderLayout());
      client.setBorder(new EmptyBorder(10, 10, 10, 10));
      client.add(panel, BorderLayout.CENTER);
      setClient(client);
      setInfoLineText(infoText);

      // OK starts disabled; panelChanged enables it once the panel has everything it needs.
      getButton("OK").setEnabled(false);
      setDefaultButton(2L);
      addButtonsActionListener(this);
      pack();
   }

   /**
    * Reads the places on the DDD thread and offers them on the panel; an end of list is no error.
    */
   public void startPopulation()
   {
      // Filled on the DDD thread and read only by the success callback, which hands it to the
      // panel.
      final Vector locations = new Vector();
      DDDCommandThread thread = new DDDCommandThread(new CommandThreadListener() {
            public void commandThreadSuccess(Object o)
            {
               panel.setAvailableLocations(locations);
               locationsShown();
               panel.setInitialFocus();
               panelChanged();
            }

            public void commandThreadWarning(Object o)
            {
               // A warning still shows the places, just as success does.
               commandThreadSuccess(o);
            }

            public void commandThreadFailure(Object o)
            {
               // On failure the panel stays empty and OK stays disabled, because panelChanged is
               // never reached.
               ErrorHandler.handleError(MoveVWObjectDialog.this, (VWRC)o);
            }
         }, this) {
            protected void command()
            {
               VWRC rc = readLocations(locations);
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

   /** Adds the places the objects can go to; runs on the DDD thread. */
   protected abstract VWRC readLocations(Vector locations);

   /** Runs on the event thread once the places are on the panel; nothing more by default. */
   protected void locationsShown()
   {
   }

   public void panelChanged()
   {
      // OK stays disabled while missingInfo is true.
      getButton("OK").setEnabled(!panel.missingInfo());
   }

   public void actionPerformed(ActionEvent event)
   {
      if ("OK".equals(event.getActionCommand()))
         okAction();
      else
         super.actionPerformed(event);
   }

   private void okAction()
   {
      // The target and the remaining choices are read here on the event thread before the thread
      // starts, because relocate runs off the event thread.
      final VWObject newLocation = panel.getSelectedObject();
      readChoices();
      // This dialog is the thread's listener, so the outcome reaches commandThreadSuccess,
      // commandThreadWarning or commandThreadFailure below.
      DDDCommandThread thread = new DDDCommandThread(this, this) {
            protected void command()
            {
               CommonTrace ct = CommonTrace.create(this, "command");
               VWRC rc = relocate(newLocation);
               handleReturn(rc);
               CommonTrace.exit(ct, rc.getCode());
            }
         };
      thread.setShowProgressDlg(true);
      thread.setProgressDelay(1000);
      thread.start();
   }

   /** Reads the rest of the panel (a new name) on the event thread before OK's work starts. */
   protected void readChoices()
   {
   }

   /** Moves or copies the objects to newLocation; runs on the DDD thread. */
   protected abstract VWRC relocate(VWObject newLocation);

   public void commandThreadSuccess(Object o)
   {
      close();
   }

   public void commandThreadWarning(Object o)
   {
      ErrorHandler.handleWarning(this, (VWRC)o);
      // After a warning is shown, the dialog closes just as it does on success.
      close();
   }

   public void commandThreadFailure(Object o)
   {
      // On failure the dialog stays open, so the user can pick another place and press OK again.
      ErrorHandler.handleError(this, (VWRC)o);
   }
}
