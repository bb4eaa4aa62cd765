/*
 * Shows a single-selection table of tablespace objects inside a CommonContainer, with sort,
 * filter, column and find tools. init builds the container once from tsVector, and
 * setTablespaceVector, refreshGrid and disablePanel later swap the list it shows.
 * getSelectedTablespace reads the current row. clean detaches the container's observers and drops
 * it, so the container-based methods cannot be used afterwards.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;

import common.CommonContainer;
import common.GenericObjectVector;
import common.InfoProcessor;
import common.ObjectDataInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.event.ListSelectionListener;

import navigator.NavigatorFrame;

import sched.RecoveryHistory;

class RestoreTablespacePanel extends CommonPanel implements InfoProcessor, ListSelectionListener
{
    private CommonDialog          dialog;
    private Database              db;
    private NavigatorFrame        cc;
    private CommonContainer       tsContainer;
    /**
     * Starts empty so the container has a list to show before setTablespaceVector supplies a real
     * one.
     */
    private GenericObjectVector   tsVector = 
      new GenericObjectVector("TablespaceContainableObject", 1);
    private RecoveryHistory       recoveryHistory;
    private String                profileKey="TBSPACE_PANEL";

    public RestoreTablespacePanel(CommonDialog _dialog, Database _db, 
      NavigatorFrame _cc) {

     super(null, null);
     dialog = _dialog;
     db = _db;
     cc = _cc;

     // init must run after dialog is set, because it asks the dialog for the parent frame.
     init();
    }

    public void init()
    {
      setLayout(new BorderLayout(5, 5));

      tsContainer = new CommonContainer(dialog.getParentFrame(), tsVector, 
        false, true, profileKey, "");
      tsContainer.setSingleSelection(true);
      tsContainer.addSortButton(true);
      tsContainer.addFilterButton(true);
      tsContainer.addCustomizeColumnsButton(true);
      tsContainer.addFindButton(true);
      tsContainer.setToolbarLocation(2);
      tsContainer.setPreferredSize(new Dimension(500, 200));
      tsContainer.createContainer();
      add("Center", tsContainer);
    }
    public TablespaceContainableObject getSelectedTablespace()
    {
      TablespaceContainableObject tso = null;
      ObjectDataInterface obj[] = tsContainer.getSelectedObjects();
      if(obj != null)
        tso = (TablespaceContainableObject)obj[0];
      return tso;
    }
    public CommonContainer getDataContainer()
    {
      return tsContainer;
    }
    public GenericObjectVector getTablespaceVector()
    {
      return tsVector;
    }
    public void setTablespaceVector(GenericObjectVector vector)
    {
      tsVector = vector;
      tsContainer.replaceObjectList(tsVector);

      // An empty list leaves nothing selected; otherwise row 0 is selected so
      // getSelectedTablespace has a value at once.
      if(tsVector.size() > 0)
      {
          tsContainer.setSelectionInterval(0, 0);
      }
    }
    public synchronized void enablePanel()
    {
      tsContainer.disableContainer(true);
      setEnabled(true);
    }
    public synchronized void disablePanel()
    {
      tsContainer.disableContainer(false);
      // Swapping in an empty list clears both rows and selection, so a disabled panel shows no old
      // tablespaces.
      setTablespaceVector(new GenericObjectVector("TablespaceContainableObject", 1));
      setEnabled(false);
    }
    public void refreshGrid()
    {
      // The selected index is read before the list is replaced and then restored, so row 2 stays
      // selected if the refreshed list still has that row.
      int selIdx[] = tsContainer.getSelectedObjectIndexes();
      tsContainer.replaceObjectList(tsVector);

      if(selIdx != null)
      {
        tsContainer.setSelectionInterval(selIdx[0], selIdx[0]);
      }
    }
    public void clearInfo()
    {
    }
    public void processInfo(Object obj, String msg)
    {
    }
    public void clean()
    {
      dialog = null;
        if(tsContainer != null)
          tsContainer.removeObserversFromContainer();

      tsContainer = null;
    }
}
