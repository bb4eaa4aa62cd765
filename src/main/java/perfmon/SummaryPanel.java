package perfmon;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.GenericObjectVector;
import common.ObjectDataInterface;

import java.awt.BorderLayout;
import java.awt.Container;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

public class SummaryPanel
   extends CommonPanel
   implements Observer, ProfileSelectionListener, ListSelectionListener,
   PVDescriptionAddListener, PVDescriptionRemoveListener, PerfMonConstants 
{

   private CommonContainer summaryContainer;
   private GenericObjectVector summaryObjectVector;
   private JFrame containingFrame;
   private PMContainer pmContainer;
   private String PROFILE_KEY = "pmSummary";
   private int pmClassLevel;
   private String[] pvNames;
   private int pvNamesCount;

   private PMDataRepository firstPmData;
   private PMDataRepository currentPMData;
   private int numberOfEntries;
   // Flag to indicate that the PM object has been stopped.
   private boolean pmObjectStopped = false;

   private boolean noDataRecv = false; 


   /**
    * These indices are mapped to and from the ShowMonitorMenu strings by setViewType and
    * getViewTypeString.
    */
   public static final int viewValues = 0;
   public static final int viewUpperAlarms = 1;
   public static final int viewLowerAlarms = 2;
   public static final int viewAverages = 3;
   public static final int viewMaximums = 4;
   public static final int viewMinimums = 5;
   private int viewType = viewValues; // Default to show values.

   public SummaryPanel(JFrame containingFrame, PMContainer pmContainer)
   {
      super("tapm51", "");

      // Trace the entry into the method
      CommonTrace trc = new NavTrace(this, "SummaryPanel");

      this.containingFrame = containingFrame;
      this.pmContainer = pmContainer;
      // The class level is read once here. Columns and pvDescriptionRemoved filtering use this
      // value for the life of the panel.
      this.pmClassLevel = pmContainer.getPMObject().getClasslevel();
      this.currentPMData = pmContainer.getCurrentData();

      makeAllPanels(this);

      // Listeners are registered only after the panels exist, because every callback ends in
      // refreshContents, which uses summaryContainer.
      pmContainer.addProfileSelectionListener(this);
      pmContainer.addPVDescriptionAddListener(this);
      pmContainer.addPVDescriptionRemoveListener(this);

      show();
      trc.x();
   }

   private void makeAllPanels(Container c)
   {
      c.setLayout(new BorderLayout(1, 1));
      // Rows must exist before the container is filled. setUpColumnHeading must run before the
      // empty SummaryObject is built, because that object reads pvNames and pvNamesCount.
      createDataContainerContents();

      summaryContainer = new CommonContainer(containingFrame, false, true, "");
      //=======Obtain column headings in the right order =======
      setUpColumnHeading();

      SummaryObject emptySummaryObject = new SummaryObject(pmClassLevel, pvNames, pvNamesCount, pmContainer);
      summaryContainer.updateContainer(summaryObjectVector, emptySummaryObject.getColumns(null), PROFILE_KEY);
      // Selection indexes rows of summaryObjectVector, so it must follow updateContainer, which
      // loads the same vector.
      selectMonitoredObject();
      summaryContainer.setSingleSelection(true);
      summaryContainer.addSortButton(true);
      summaryContainer.addFilterButton(true);
      summaryContainer.addCustomizeColumnsButton(true);
      summaryContainer.addFindButton(true);
      summaryContainer.setToolbarLocation(2);
      // The toolbar options above take effect only if they are set before createContainer.
      summaryContainer.createContainer();

      summaryContainer.addListSelectionListenerToContainer(this);
      c.add("Center", summaryContainer);
   }

   private void createDataContainerContents()
   {
      createDataContainerContents(false);
   }


   private void createDataContainerContents(boolean disableSS)
   {
      // Trace the entry into the method
      CommonTrace trc = new NavTrace(this, "createDataContainerContents");

      summaryObjectVector = new GenericObjectVector("SummaryObject", 10);
      summaryObjectVector.setPackageName("perfmon");

      MonitorController mc = PerfMonObserver.getPerfMonObserver().getMonitorController(pmContainer.getPMObject());
      if (null != mc)
      {
         MonitorProfile currentProfile = pmContainer.getCurrentProfile();
         // Read the current profile for the list of performance variables.
         Vector listOfPVs = currentProfile.getListOfPVs();

         Vector summaryData = null;
         try
         {
            // Partitioned (EEE) objects take their rows from the partition summary; all others
            // take them from the class summary. disableSS is passed through unchanged.
            if (pmContainer.getPMObject().isEEE())
               summaryData = mc.getPartitionSummary(pmContainer.getCurrentProfileId(),
                     pmContainer.getPMObject(), false, disableSS);
            else
               summaryData = mc.getClassSummary(pmContainer.getCurrentProfileId(),
                     pmContainer.getPMObject(), false, disableSS);
            // numberOfEntries is set only here and in refreshContents(PMDataRepository). If the
            // monitor controller is null or a call throws, it keeps its previous value, while the
            // row vector is left empty.
            if (summaryData != null)
               numberOfEntries = summaryData.size();
            else
               numberOfEntries = 0;
         }
         catch (SQLException sqle)
         {
            trc.write("SQLException " + sqle);
            PerfMonObserver.displayMessage(sqle, (JFrame) pmContainer);
         }
         catch (PerfMonException pme)
         {
            trc.write("PerfMonException " + pme);
            PerfMonObserver.displayMessage(pme, (JFrame) pmContainer);
         }

         // If the vector of SummaryObjects is empty, then populate it with 
         // the latest data.
         //
         if (summaryObjectVector.size() == 0 && summaryData != null)
         {
            // Always take the first data object stored in the summary data vector
            // as the data object to be used to populate the PVValues vector of 
            // the detail panel.
            firstPmData = null;
            SummaryObject smObj = null;
            Enumeration enumSummaryData = summaryData.elements();
            while (enumSummaryData.hasMoreElements())
            {
               PMDataRepository pmData = (PMDataRepository) enumSummaryData.nextElement();
               // firstPmData is the first repository in the order the controller returned, or null
               // when the summary is empty.
               if (firstPmData == null)
                  firstPmData = pmData;

               smObj = new SummaryObject(pmContainer.getPMObject().getClasslevel(), listOfPVs, pmData, pmContainer);
               summaryObjectVector.addElement(smObj);
            }
         }
      }
      trc.x();
   }

   private void setUpColumnHeading()
   {
      // Trace the entry into the method
      CommonTrace trc = new NavTrace(this, "setUpColumnHeading");
      MonitorProfile currentProfile = pmContainer.getCurrentProfile();
      Vector allPVs = currentProfile.getListOfPVs();

      //=======Choose pvs from summary table =======
      pvNames = new String[allPVs.size()];
      pvNamesCount = 0;
      PVDesc pv;
      String pvName = null;

      for (Enumeration e = allPVs.elements(); e.hasMoreElements(); )
      {
         pv = (PVDesc) e.nextElement();
         pvName = pv.getPVname();
         // pvNames is sized for every PV in the profile, but only the first pvNamesCount slots are
         // filled. For example, 5 PVs with 2 at this class level give length 5, count 2, and slots
         // 2 to 4 stay null.
         if (pv.getClasslevel() == pmClassLevel)
         {
            pvNames[pvNamesCount] = pvName;
            pvNamesCount++;
         }
      }
      trc.x();
   }

   /*
    * This method will attempt to pre-select the PM object of
    * interest. If only one PM object is listed, or the PM object
    * has been stopped, the very first entry in the table is selected.
    *
    */
   private void selectMonitoredObject()
   {
      CommonTrace trc = new NavTrace(this, "selectMonitoredObject");
      // With exactly one row, or after a stop, row 0 is selected without a search. If no row
      // carries this panel's object name, nothing is selected.
      if ((summaryObjectVector.size() != 1) &&
            !pmObjectStopped)
      {
         // Get the monitored object name of this panel.
         String thisMonitoredObjectName = pmContainer.getPMObject().getFullobjectname();

         // Default the selected item in the SummaryObject table to the
         // one that has been selected. 
         SummaryObject smdoObj;
         String monObjName;
         int i = 0;
         boolean found = false;

         while (!found && (i < summaryObjectVector.size()))
         {
            smdoObj = (SummaryObject) summaryObjectVector.elementAt(i);
            monObjName = smdoObj.getObjectName();
            if (thisMonitoredObjectName.equals(monObjName))
            {
               found = true;
               summaryContainer.setSelectionInterval(i, i);
            }
            ++i;
         }

      }
      else
      {
         summaryContainer.setSelectionInterval(0, 0);
      }
      trc.x();
   }

   /**
    * Forwards observer notifications to updateInAWT on the event dispatch thread.
    */
   public void update(Observable o, Object arg)
   {
      // Trace the entry into the method
      CommonTrace trc = new NavTrace(this, "update()");

      // Observable may notify from any thread, so the container is only touched on the event
      // dispatch thread. Off that thread, the work is queued and this method returns before it
      // runs.
      if (SwingUtilities.isEventDispatchThread())
         updateInAWT(o, arg);
      else
      {
         try
         {
            SwingUtilities.invokeLater(new Runnable()
            {
               public void run()
               {
                  updateInAWT(o, arg);
               }
            });
         }
         catch (Exception exc)
         {
            trc.write(exc);
         }
      }

      trc.x();
   }
   
   public void updateInAWT(Observable o, Object arg)
   {
      CommonTrace trc = new NavTrace(this, "updateInAWT()");
      if ((o instanceof MonServ) && (arg instanceof NotificationObject))
      {
         NotificationObject nObj = (NotificationObject) arg;
         if (nObj.id() == 2)
         {
            // Trace the reception of the notification
            trc.write("NOTIFY_DATA_RECEIVED");
            // After a no-data notification, the next data-received notification is skipped once
            // and only clears the flag. This keeps the no-data mark on its row until a later batch
            // arrives.
            if (!noDataRecv)
               refreshContents(true);
            else
               noDataRecv = false;
         }
      }
      else if (o instanceof PMDataRepository && arg instanceof NotificationObject)
      {
         NotificationObject nObj = (NotificationObject) arg;
         if (nObj.id() == 4)
         {
            trc.write("NOTIFY_NO_DATA_RECEIVED");
            // Mark the matching entry as having received no data.
            PMDataRepository pmData = (PMDataRepository) o;
            SummaryObject sumObj = null;
            int i;
            for (i = 0; i < summaryObjectVector.size(); i++)
            {
               sumObj = (SummaryObject) summaryObjectVector.elementAt(i);
               // Rows are matched by PM object, not by repository, and only the first matching row
               // is marked. The list is redrawn even when no row matches.
               if (pmData.getPMObject().equals(sumObj.getPMData().getPMObject()))
               {
                  sumObj.setNoDataRecv();
                  summaryObjectVector.setElementAt(sumObj, i);
                  noDataRecv = true;
                  break;
               }
            }
            summaryContainer.replaceObjectList(summaryObjectVector);

         }
      }
      trc.x();
   }

   /**
    * A profile has been selected. Re-organize the columns in the summary
    * panel as well as show data from the new profile.
    *
    * @param oldProfile - Old profile selected.
    * @param newProfile - New profile selected.
    *
    */
   public void profileSelectionChanged(MonitorProfile oldProfile, MonitorProfile newProfile)
   {
      // Trace the entry into the method
      CommonTrace trc = new NavTrace(this, "profileSelectionChanged");

      // Both references are cleared so nothing from the old profile's rows survives. firstPmData
      // is set again by the refresh when the new profile returns data.
      firstPmData = null;
      currentPMData = null;
      refreshContents();
      trc.x();
   }

   /**
    * A PM object has been selected. The detail and graph panel will need to be updated.
    *
    * @param e - The event object.
    *
    */
   public synchronized void valueChanged(ListSelectionEvent e)
   {
      // Trace the entry into the method
      CommonTrace trc = new NavTrace(this, "valueChanged");
      ObjectDataInterface[] selectedObjectData = summaryContainer.getSelectedObjects();

      // Events fired while the selection is still adjusting are ignored. Only element 0 is read,
      // which relies on the single selection set in makeAllPanels.
      if ((selectedObjectData != null) && !e.getValueIsAdjusting())
      {
         trc.write("SELECTED event");
         // Set the local data object to be sent to the graph panel.
         currentPMData = ((SummaryObject) selectedObjectData[0]).getPMData();
         ((ShowMonitor) pmContainer).dataReceived = true;

         pmContainer.setPMDataSelectionState(((SummaryObject) selectedObjectData[0]).getPMData(), true);
      }
      trc.x(e.toString());
   }

   /**
    * Performance variables have been added to an existing profile.
    *
    * @param pvDescriptions - The performance variables added.
    *
    */
   public void pvDescriptionAdded(Vector pvDescriptions)
   {
      // Trace the entry into the method
      CommonTrace trc = new NavTrace(this, "pvDescriptionAdded");
      // Added PVs are not filtered by class level, so every addition rebuilds the table.
      refreshContents();
      trc.x();
   }


   /**
    * Performance variables have been removed from an existing profile.
    *
    * @param pvDescElement - The performance variable removed.
    *
    */
   public void pvDescriptionRemoved(PVDesc pvDescElement)
   {
      // Trace the entry into the method
      CommonTrace trc = new NavTrace(this, "pvDescriptionRemoved");
      // Only PVs at this panel's class level are columns, so removing any other PV leaves the
      // table unchanged.
      if (pvDescElement.getClasslevel() == pmClassLevel)
         refreshContents();
      trc.x();
   }

   private void refreshContents()
   {
      refreshContents(false);
   }

   private void refreshContents(boolean disableSS)
   {
      // Trace the entry into the method
      CommonTrace trc = new NavTrace(this, "refreshContents");
      // This rebuilds the rows first, then recomputes the columns from the current profile, then
      // reapplies the selection. A new or edited profile therefore shows the right columns.
      createDataContainerContents(disableSS);
      setUpColumnHeading();
      SummaryObject emptySummaryObject = new SummaryObject(pmClassLevel, pvNames, pvNamesCount, pmContainer);
      summaryContainer.updateContainer(summaryObjectVector, emptySummaryObject.getColumns(null), PROFILE_KEY);
      selectMonitoredObject();
      trc.x();
   }

   private void refreshContents(PMDataRepository stoppedPmDataReposImpl)
   {
      // Trace the entry into the method
      CommonTrace trc = new NavTrace(this, "refreshContents (PMDataRepository)");

      boolean found = false;
      int index = 0;

      while (!found && (index < summaryObjectVector.size()))
      {
         SummaryObject stoppedSummaryObject =
               (SummaryObject) summaryObjectVector.elementAt(index);
         PMDataRepository pmData =
               stoppedSummaryObject.getPMData();
         // Only the first matching row is removed, and numberOfEntries goes down by one for it. If
         // nothing matches, the rows stay as they are, but columns and selection are still
         // reapplied.
         if (pmData.equals(stoppedPmDataReposImpl))
         {
            found = true;
            summaryObjectVector.removeElementAt(index);
            numberOfEntries--;
         }
         ++index;
      }

      SummaryObject emptySummaryObject = new SummaryObject(pmClassLevel, pvNames, pvNamesCount, pmContainer);
      summaryContainer.updateContainer(summaryObjectVector, emptySummaryObject.getColumns(null), PROFILE_KEY);
      selectMonitoredObject();
      trc.x();
   }


   public int getNumberOfEntries()
   {
      return numberOfEntries;
   }

   public PMDataRepository getFirstPmData()
   {
      return firstPmData;
   }

   public void selectFirstObject()
   {
      summaryContainer.setSelectionInterval(0, 0);
   }

   public void setCurrentPMData(PMDataRepository pmData)
   {
      currentPMData = pmData;
   }

   public GenericObjectVector getSummaryObjectVector()
   {
      return summaryObjectVector;
   }

   public Vector getPMObjects()
   {
      SummaryObject smObj = null;
      // Returns one PM object per row, in row order, with duplicates kept.
      Vector pmObjects = new Vector(1);

      for (int i = 0; i < summaryObjectVector.size(); i++)
      {
         smObj = (SummaryObject) summaryObjectVector.elementAt(i);
         pmObjects.addElement(smObj.getPMData().getPMObject());
      }
      return pmObjects;
   }

   public void refreshFromStopMonitor(PMDataRepository pmDataRepos)
   {
      // Trace the entry into the method
      CommonTrace trc = new NavTrace(this, "refreshFromStopMonitor (PMDataRepository)");
      // If the PM data object that has been stopped is currently being
      // shown in the detail panel, then we need to indicate the monitored
      // object has been stopped.
      if (currentPMData != null)
      {
         String currentPMDataObjectName = currentPMData.getPMObject().getFullobjectname();
         String loadedObjectName = pmContainer.getPMObject().getFullobjectname();
         if (currentPMDataObjectName.equals(loadedObjectName))
         {
            // The flag makes selectMonitoredObject select row 0 instead of searching for the
            // loaded object by name. That object's row is being removed, so a name search would
            // find nothing. The flag is reset right after, so later refreshes search again.
            pmObjectStopped = true;
            refreshContents(pmDataRepos);
            pmObjectStopped = false;
         }
         else
         {
            refreshContents(pmDataRepos);
         }
      }
      else
      {
         refreshContents(pmDataRepos);
      }
      trc.x();
   }

   /**
    * Observers are attached only to the repositories of the rows currently in the vector.
    */
   public void addObserverToAllPMData()
   {
      SummaryObject smObj = null;
      for (int i = 0; i < summaryObjectVector.size(); i++)
      {
         smObj = (SummaryObject) summaryObjectVector.elementAt(i);
         smObj.getPMData().addObserver(this);
      }
   }

   public void deleteObserverFromAllPMData()
   {
      SummaryObject smObj = null;
      for (int i = 0; i < summaryObjectVector.size(); i++)
      {
         smObj = (SummaryObject) summaryObjectVector.elementAt(i);
         smObj.getPMData().deleteObserver(this);
      }
   }

   /**
    * Set the view type to one of:
    *    1. All -> Values view
    *    2. Upper ->  Upper alarms view
    *    3. Lower -> Lower alarms view
    *    4. Average -> Averages view
    *    5. Maximum -> Maximums view
    *    6. Minimum -> Minimums view
    *
    *  @param typeValue - The string representing the view type 
    *                     request.
    */
   public void setViewType(String typeValue)
   {
      // An unrecognised string leaves viewType unchanged, and a null string throws
      // NullPointerException.
      if (typeValue.equals(ShowMonitorMenu.values))
      {
         viewType = viewValues;
      }
      else if (typeValue.equals(ShowMonitorMenu.upperAlarms))
      {
         viewType = viewUpperAlarms;
      }
      else if (typeValue.equals(ShowMonitorMenu.lowerAlarms))
      {
         viewType = viewLowerAlarms;
      }
      else if (typeValue.equals(ShowMonitorMenu.averages))
      {
         viewType = viewAverages;
      }
      else if (typeValue.equals(ShowMonitorMenu.maximums))
      {
         viewType = viewMaximums;
      }
      else if (typeValue.equals(ShowMonitorMenu.minimums))
      {
         viewType = viewMinimums;
      }
   }

   public String getViewTypeString()
   {
      // Any viewType outside 0 to 5 is reported as the values view.
      String viewString = ShowMonitorMenu.values;

      if (viewType == viewValues)
         viewString = ShowMonitorMenu.values;
      else if (viewType == viewUpperAlarms)
         viewString = ShowMonitorMenu.upperAlarms;
      else if (viewType == viewLowerAlarms)
         viewString = ShowMonitorMenu.lowerAlarms;
      else if (viewType == viewAverages)
         viewString = ShowMonitorMenu.averages;
      else if (viewType == viewMaximums)
         viewString = ShowMonitorMenu.maximums;
      else if (viewType == viewMinimums)
         viewString = ShowMonitorMenu.minimums;
      return viewString;
   }


   public int getViewType()
   {
      return viewType;
   }


   public synchronized void finalize()
   {
      // Listeners are detached before the references are cleared, because cleanUp needs
      // pmContainer and summaryContainer.
      cleanUp();

      summaryContainer = null;
      summaryObjectVector = null;
      containingFrame = null;
      pmContainer = null;
      PROFILE_KEY = null;
      pvNames = null;
      firstPmData = null;
      currentPMData = null;
   }

   /**
    * Clean up this class so as to allow this instance to be garbage
    * collected.
    *
    */
   public void cleanUp()
   {

      // Trace the call.
      CommonTrace trc = new NavTrace(this, "cleanUp()");
      // Each step checks its field for null, so a second call after finalize has cleared the
      // fields does nothing.
      if (null != pmContainer)
      {
         pmContainer.removeProfileSelectionListener(this);
         pmContainer.removePVDescriptionAddListener(this);
         pmContainer.removePVDescriptionRemoveListener(this);
      }

      if (null != summaryContainer)
      {
         summaryContainer.removeListSelectionListenerFromContainer(this);
         summaryContainer.removeObserversFromContainer();
      }

      // This stops each row's repository from holding a reference to this panel as an observer.
      if (null != summaryObjectVector)
      {
         deleteObserverFromAllPMData();
      }
      trc.x();
   }


}
