/*
 * Wraps one UDPNamePanel whose changes call panelChanged, so OK is enabled only when no required
 * information is missing. OK gathers the values into a Hashtable and runs create or update on the
 * group in a DDDCommandThread with a progress dialog. The thread reports back through the
 * CommandThreadListener methods, where success adds a new group to the collection and closes the
 * dialog.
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
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The notebook of a user-defined program group: its name, contact, description and notes. Opened
 * on the collection of groups to define a new group, or on a group to change it; only the changed
 * values are written then.
 */
public class UDPPGCreateDialog extends CommonDialog
    implements ActionListener, PanelChangeListener, CommandThreadListener, DVWStringPoolValues
{
   /**
    * Set only by the new-group constructor and null when changing a group; commandThreadSuccess
    * reads it only when isNew is true.
    */
   private ObjectCollection_VW collection;
   private UDPProgramGroup group;
   private boolean isNew;
   private UDPNamePanel namePanel;

   /** Defines a new group of the collection. */
   public UDPPGCreateDialog(JFrame frame, String title, ObjectCollection_VW collection)
   {
      super(frame, title, false, 14L);
      this.collection = collection;
      isNew = true;
      group = new UDPProgramGroup(collection.getWarehouse(), "");
      namePanel = new UDPNamePanel();
      initDialog();
   }

   /** Changes the group. */
   public UDPPGCreateDialog(JFrame frame, String title, UDPProgramGroup group)
   {
      super(frame, title, false, 14L);
      this.group = group;
      isNew = false;
      namePanel = new UDPNamePanel(group.getDDDObjectValues());
      initDialog();
   }

   private void initDialog()
   {
      namePanel.addPanelChangeListener(this);
      JPanel client = new JPanel(new BorderLayout());
      client.setBorder(new EmptyBorder(10, 10, 10, 10));
      client.add(namePanel, BorderLayout.NORTH);
      setClient(client);
      setDefaultButton(2L);
      addButtonsActionListener(this);
      // Called once here so OK starts disabled while the name panel lacks required information.
      panelChanged();
      pack();
      namePanel.setDefaultFocus();
   }

   public void panelChanged()
   {
      getButton("OK").setEnabled(!namePanel.missingInfo());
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
      final Hashtable values;
      // A new group sends every value the panel holds; an existing one sends only the values the
      // panel reports as changed.
      if (isNew) {
         NameDescNotesObject object = new NameDescNotesObject();
         namePanel.getValues(object);
         values = object.getHashtable();
      }
      else
         values = namePanel.getChangedValues();
      // values is final so the anonymous thread can capture it; isNew and group are read from the
      // dialog when command runs.
      DDDCommandThread thread = new DDDCommandThread(this, this) {
            protected void command()
            {
               CommonTrace ct = CommonTrace.create(this, "command");
               VWRC rc = isNew ? group.create(values, null) : group.update(values, null);
               handleReturn(rc);
               CommonTrace.exit(ct, rc.getCode());
            }
         };
      thread.setShowProgressDlg(true);
      thread.setProgressMsg(UDPFuncGeneralPanel.UDPPG_PROGRESS_MSG,
                            UDPFuncGeneralPanel.UDPPG_PROGRESS_INDICATOR);
      thread.setProgressDelay(1000);
      thread.start();
   }

   public void commandThreadSuccess(Object o)
   {
      if (isNew)
         collection.add(group);
      close();
   }

   public void commandThreadWarning(Object o)
   {
      ErrorHandler.handleWarning(this, (VWRC)o);
      // A warning is shown, then handled as success, so a new group is still added and the dialog
      // closes.
      commandThreadSuccess(o);
   }

   public void commandThreadFailure(Object o)
   {
      // On failure the dialog stays open, so the values can be corrected and OK pressed again.
      ErrorHandler.handleError(this, (VWRC)o);
   }
}
