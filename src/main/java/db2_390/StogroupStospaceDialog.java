/*
 * Shows which storage groups STOSPACE will cover and starts it. The constructor sets the scope,
 * which is the selected groups or null for the whole subsystem. It also picks the Stogroup the
 * utility runs through, and the dialog then displays itself. OK clears runHt and hands it to
 * UtilityId. ProcessOKRequest then passes runHt and the selection to stospace on a CommandThread,
 * and handleReturn reports the outcome.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Runs the STOSPACE utility for the selected storage groups, or for all storage groups of the
 * subsystem when opened on the folder. OK settles the utility ID (UtilityId) and then runs
 * Stogroup.stospace. The dialog shows itself.
 */
public class StogroupStospaceDialog extends CommonDialog390
implements UtilIdOKInterface, D390StringPoolValues, D391StringPoolValues
{
   protected Subsystem subsystem;
   /** The storage group the utility is run through. */
   protected Stogroup stogroup;
   /** The selected storage groups, or null for all. */
   protected NavObject[] selected;
   protected Hashtable runHt = new Hashtable();

   public StogroupStospaceDialog(JFrame frame, Subsystem subsystem, NavObject prototype,
                                 NavObject[] selected, String title)
   {
      super(frame, title, false, OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "StogroupStospaceDialog()");
      this.subsystem = subsystem;
      // An empty array is treated like null, so the all-groups case has one form.
      this.selected = (selected != null && selected.length > 0) ? selected : null;
      // The first selected group, or the prototype when all groups are meant; the cast requires
      // either to be a Stogroup.
      stogroup = (Stogroup) (this.selected != null ? this.selected[0] : prototype);
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));

      DefaultListModel names = new DefaultListModel();
      // With no selection the list holds one placeholder entry and is disabled below, since there
      // are no names to show.
      if (this.selected == null)
         names.addElement(D391StringPool.get(470));
      else
         for (int i = 0; i < this.selected.length; i++)
            names.addElement(this.selected[i].getName());
      JList list = new JList(names);
      list.setEnabled(this.selected != null);
      JScrollPane scroll = new JScrollPane(list);
      scroll.setPreferredSize(new Dimension(300, 120));
      JPanel pane = new JPanel(new BorderLayout(0, 5));
      pane.setBorder(new EmptyBorder(5, 5, 5, 5));
      pane.add(new JLabel(subsystem.getName()), BorderLayout.NORTH);
      JPanel listPane = new JPanel(new BorderLayout(0, 3));
      JLabel label = new JLabel(D391StringPool.get(467));
      label.setLabelFor(list);
      listPane.add(label, BorderLayout.NORTH);
      listPane.add(scroll, BorderLayout.CENTER);
      pane.add(listPane, BorderLayout.CENTER);
      setClient(pane);
      addButtonsActionListener(this);
      // Enter triggers OK.
      setDefaultButton(OK_BUTTON);
      pack();
      setVisible(true);
      trace.x();
   }

   public void actionPerformed(ActionEvent e)
   {
      if ("OK".equals(e.getActionCommand()))
      {
         // Cleared so that only the choices made in this UtilityId exchange reach stospace.
         runHt.clear();
         new UtilityId(this, subsystem, UtilityId.UTNAME_STOSPACE, stogroup, runHt).processUtilityId();
      }
      else
         super.actionPerformed(e);
   }

   /** Runs STOSPACE under the utility ID chosen. */
   public void ProcessOKRequest()
   {
      final Retryable r = this;
      DefaultCTListener l = new DefaultCTListener(this, true);
      CommandThread t = new CommandThread(l, this)
      {
         protected void command()
         {
            // runHt carries what UtilityId stored; selected is null for the all-groups scope.
            Context c = stogroup.stospace(r, runHt, selected);
            handleReturn(c);
         }
      };
      t.setProgressMsg(D391StringPool.get(468), D391StringPool.get(469));
      t.start();
   }
}
