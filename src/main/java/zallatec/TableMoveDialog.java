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
 * Moves tables, views or files to another source or target of the same kind. The sources or
 * targets are read by startPopulation.
 */
class TableMoveDialog extends CommonDialog
    implements ActionListener, PanelChangeListener, CommandThreadListener, DVWStringPoolValues
{
   private DataResource[] resources;
   private InfoResource currentParent;
   private MoveVWObjectPanel panel;

   public TableMoveDialog(JFrame frame, String title, DataResource[] resources)
   {
      super(frame, title, true, 14L);
      this.resources = resources;
      currentParent = (InfoResource)resources[0].getParentObject();

      panel = new MoveVWObjectPanel(currentParent, null, DVWStringPool.get(1390),
                                    DVWStringPool.get(1389));
      panel.buildPanel();
      panel.addPanelChangeListener(this);

      JPanel client = new JPanel(new BorderLayout());
      client.setBorder(new EmptyBorder(10, 10, 10, 10));
      client.add(panel, BorderLayout.CENTER);
      setClient(client);
      setInfoLineText(resources[0].getNameForInfoArea());

      getButton("OK").setEnabled(false);
      setDefaultButton(2L);
      addButtonsActionListener(this);
      pack();
   }

   /**
    * Reads the other sources or targets it can be moved to on the DDD thread: targets for a resource of a target, sources otherwise.
    */
   public void startPopulation()
   {
      final Vector locations = new Vector();
      DDDCommandThread thread = new DDDCommandThread(new CommandThreadListener() {
            public void commandThreadSuccess(Object o)
            {
               panel.setAvailableLocations(locations);
               panel.setInitialFocus();
               panelChanged();
            }

            public void commandThreadWarning(Object o)
            {
               commandThreadSuccess(o);
            }

            public void commandThreadFailure(Object o)
            {
               ErrorHandler.handleError(TableMoveDialog.this, (VWRC)o);
            }
         }, this) {
            protected void command()
            {
               Vector excluded = new Vector();
               excluded.addElement(currentParent);
               if (currentParent instanceof Target)
                  locations.addAll(UserGroup.GetAllTargetsExcept(excluded, currentParent.getWarehouse()));
               else
                  locations.addAll(UserGroup.GetAllSourcesExcept(excluded, currentParent.getWarehouse()));
               commandSuccessful(null);
            }
         };
      thread.setShowProgressDlg(true);
      thread.setProgressMsg(DVWStringPool.get(914), DVWStringPool.get(428));
      thread.setProgressDelay(1000);
      thread.start();
   }

   public void panelChanged()
   {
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
      final InfoResource newParent = (InfoResource)panel.getSelectedObject();
      DDDCommandThread thread = new DDDCommandThread(this, this) {
            protected void command()
            {
               CommonTrace ct = CommonTrace.create(this, "command");
               VWRC rc = new VWRC();
               for (int i = 0; i < resources.length && !rc.hasError(); i++)
                  rc.addContext(resources[i].moveToNewSource(currentParent, newParent));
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
}
