/*
 * The constructor decides new versus existing by the object's type, loads an existing group's
 * users, sources, targets and processes, and keeps them in the old vectors. Each member page is a
 * pair of slosh bucket tables, with the warehouse's other objects on the left and the current
 * members on the right. OK applies the General page, then gives a new group full member lists or
 * an existing group the added and removed differences, and runs create or update in a
 * DDDCommandThread whose outcome arrives at the CommandThreadListener methods.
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
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

import navigator.NavObject;

/**
 * The properties notebook of a warehouse security group: name, contact, description, notes and
 * the group's privileges (General), its users, the warehouse sources and targets it may use and
 * its processes. Opened on a group to change it, or on anything else (the collection of groups)
 * to define a new one.
 */
public class UserGroupPropertiesView extends CommonDialog
    implements ActionListener, CommandThreadListener, DVWStringPoolValues
{
   private UserGroup group;
   private ObjectCollection_VW collection;
   private boolean isNew;
   /**
    * Created on the first non-null listener, so it stays null when none is registered.
    */
   private ObjectCreationSupport objListener;

   private UserGroupGeneralPage generalPage;
   private PageOf2SloshBucketTables usersPage = new PageOf2SloshBucketTables();
   private PageOf2SloshBucketTables resourcesPage = new PageOf2SloshBucketTables();
   private PageOf2SloshBucketTables processesPage = new PageOf2SloshBucketTables();
   /** What each page held when the notebook opened. */
   private Vector oldUsers = new Vector();
   /**
    * Sources and targets share this one vector, matching the single resources page that shows
    * both.
    */
   private Vector oldResources = new Vector();
   private Vector oldProcesses = new Vector();

   public UserGroupPropertiesView(JFrame frame, NavObject obj)
   {
      super(frame, "", false, 14L);
      CommonTrace ct = CommonTrace.create(this, "UserGroupPropertiesView");
      isNew = !(obj instanceof UserGroup);
      Warehouse warehouse;
      if (isNew) {
         // Without a collection the frame must be a WarehouseCenter to supply the warehouse, and
         // collection stays null.
         if (obj instanceof ObjectCollection_VW) {
            collection = (ObjectCollection_VW)obj;
            warehouse = collection.getWarehouse();
         }
         else
            warehouse = ((WarehouseCenter)frame).getWarehouse();
         group = new UserGroup(warehouse, "");
         setTitle(DVWStringPool.get(1243));
      }
      else {
         group = (UserGroup)obj;
         warehouse = group.getWarehouse();
         setTitle(DVWStringPool.get(4) + DVWStringPool.get(7) + group.getName());
         // The retrieve calls come before the getters so the kept lists and the available lists
         // reflect the stored membership.
         group.retrieveUsers();
         group.retrieveSources();
         group.retrieveTargets();
         group.retrieveProcesses();
         oldUsers.addAll(group.getUsers());
         oldResources.addAll(group.getSources());
         oldResources.addAll(group.getTargets());
         oldProcesses.addAll(group.getProcesses());
      }

      generalPage = new UserGroupGeneralPage(group, isNew, this);

      usersPage.initPageOf2SloshBucketTables(DVWStringPool.get(1244), DVWStringPool.get(442),
                                             DVWStringPool.get(443), new User().getDetailColumns());
      // The left side offers every user the group lacks, and the right side shows the current
      // members.
      usersPage.fillTableSloshBuckets(UserGroup.GetAllUsersExcept(oldUsers, warehouse), oldUsers);
      resourcesPage.initPageOf2SloshBucketTables(DVWStringPool.get(1245), DVWStringPool.get(442),
                                                 DVWStringPool.get(443),
                                                 new Source(warehouse, "").getDetailColumns());
      Vector resources = UserGroup.GetAllSourcesExcept(oldResources, warehouse);
      // Available targets are appended after available sources, so sources are listed first on the
      // left.
      resources.addAll(UserGroup.GetAllTargetsExcept(oldResources, warehouse));
      resourcesPage.fillTableSloshBuckets(resources, oldResources);
      processesPage.initPageOf2SloshBucketTables(DVWStringPool.get(1246), DVWStringPool.get(442),
                                                 DVWStringPool.get(443),
                                                 new Process(warehouse, "").getDetailColumns());
      processesPage.fillTableSloshBuckets(UserGroup.GetAllProcessesExcept(oldProcesses, warehouse),
                                          oldProcesses);

      CommonTabbedPane notebook = new CommonTabbedPane();
      notebook.addTab(DVWStringPool.get(141), generalPage);
      notebook.addTab(DVWStringPool.get(1247), usersPage);
      notebook.addTab(DVWStringPool.get(1248), resourcesPage);
      notebook.addTab(DVWStringPool.get(1249), processesPage);

      JPanel client = new JPanel(new BorderLayout());
      client.add(notebook, BorderLayout.CENTER);
      setClient(client);
      setInfoLineText(group.getNameForInfoArea());
      setDefaultButton(2L);
      addButtonsActionListener(this);
      // Run once so OK starts disabled while the General page is missing information.
      setOKbuttonStatus();
      pack();
      generalPage.setDefaultFocus();
      CommonTrace.exit(ct);
   }

   public synchronized void addObjectCreationListener(ObjectCreationListener l)
   {
      if (l == null)
         return;
      if (objListener == null)
         objListener = new ObjectCreationSupport(this);
      objListener.addObjectCreationListener(l);
   }

   /** OK needs a name. */
   public void setOKbuttonStatus()
   {
      getButton("OK").setEnabled(!generalPage.missingInfo());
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
      // The General page writes its values into the group before the member lists are read.
      generalPage.apply();
      Vector users = usersPage.getSelectedItems();
      Vector resources = resourcesPage.getSelectedItems();
      Vector processes = processesPage.getSelectedItems();
      if (isNew) {
         group.setUsers(users);
         group.setInfoResources(resources);
         group.setProcesses(processes);
      }
      else {
         // For an existing group only the differences are sent: old users A and B with chosen B
         // and C give C to add and A to remove.
         group.prepareForUpdateUsers(VWObject.vectorSubtract(users, oldUsers),
                                     VWObject.vectorSubtract(oldUsers, users));
         group.prepareForUpdateInfoResources(VWObject.vectorSubtract(resources, oldResources),
                                             VWObject.vectorSubtract(oldResources, resources));
         group.prepareForUpdateProcesses(VWObject.vectorSubtract(processes, oldProcesses),
                                         VWObject.vectorSubtract(oldProcesses, processes));
      }
      DDDCommandThread thread = new DDDCommandThread(this, this) {
            protected void command()
            {
               CommonTrace ct = CommonTrace.create(this, "command");
               // The prepared member lists and General values are already on the group when create
               // or update runs on the thread.
               VWRC rc = isNew ? group.create() : group.update();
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
      // A new group goes to its collection when opened from one; otherwise the creation listeners
      // hear of it. In every case a UserGroup property change fires before the dialog closes.
      if (isNew) {
         if (collection != null)
            collection.add(group);
         else if (objListener != null)
            objListener.fireObjectCreation(group);
      }
      firePropertyChange("UserGroup", null, group);
      close();
   }

   public void commandThreadWarning(Object o)
   {
      ErrorHandler.handleWarning(this, (VWRC)o);
      commandThreadSuccess(o);
   }

   public void commandThreadFailure(Object o)
   {
      ErrorHandler.handleError(this, (VWRC)o);
   }
}
