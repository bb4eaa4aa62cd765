/*
 * Base for a tab that lists one instance's monitored connections, either ordinary (PMConnection)
 * or gateway (DCSConnection), chosen by isDCS. updateList rebuilds applicationVector from the
 * performance-monitor controller. It starts connection listing only once, subscribes this page as
 * an observer, and takes a read lock on the instance the first time. Once the subclass has built
 * the container, it also pushes the list into it. Monitor notifications may arrive on any thread
 * and are moved to the event thread, where id 2 reloads the list and id 3 unsubscribes and empties
 * it. Forcing goes through instance.forceApplications with the identifiers and count that
 * buildForceAgentIDs sets; shutdown releases the lock and stops listing.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.CommonContainer;
import common.Context;
import common.GenericObjectInitializerI;
import common.GenericObjectVector;
import common.LockManager;
import common.MessageDialog;
import common.ObjectDataInterface;

import java.sql.SQLException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import navigator.NavStringPool;
import navigator.NavTrace;

import perfmon.GetSnapShot;
import perfmon.MonServ;
import perfmon.MonitorController;
import perfmon.NotificationObject;
import perfmon.PMDataRepository;
import perfmon.PMObject;
import perfmon.PerfMonException;
import perfmon.PerfMonObserver;

public abstract class ApplicationsPage extends CommonPanel
    implements Observer, GenericObjectInitializerI
{
  protected ApplicationsDialog applDialog;
  protected boolean isDCS = false;

  protected String tabName;
  protected CommonContainer applicationContainer;
  protected GenericObjectVector applicationVector;
  /**
   * Identifies this page's read lock to LockManager; the same object is passed to lockForRead and
   * unlockFromRead.
   */
  private Object readKey = new Object();
  /**
   * Becomes true only when lockForRead returns null, which the code treats as success. It both
   * prevents a second lock attempt and decides whether shutdown unlocks.
   */
  private boolean locked = false;
  private Instance instance;
  /**
   * Comma-separated agent ids or application handles; when empty, forceCall(false) does nothing.
   */
  private String identifiers = "";
  private int numOfAgents;
  private boolean allForce = false;
  /**
   * These two flags make getPMApplications start listing and subscribe only once for this page's
   * kind. stopPMApplications and notification id 3 reset them.
   */
  private boolean listingConns = false;
  private boolean listingDcsConns = false;
  /**
   * False during the constructor, so the first updateList does not use applicationContainer, which
   * the subclass creates later.
   */
  private boolean refresh = false;
  private boolean monitorActive = false;
  protected JButton forceButton = new JButton(NavStringPool.get(172));


  public ApplicationsPage(ApplicationsDialog appldialog, Instance instance,
                                String tabName,
                                String helpName, String helpIndex,
                                boolean isDCS)
  {
    super(helpName, helpIndex);
    CommonTrace t = new NavTrace(this, "ApplicationsPage()");
    this.applDialog = appldialog;
    this.instance = instance;
    this.tabName = tabName;
    this.isDCS = isDCS;

    // monitorActive records whether the monitor could be started;
    // if not, the dialog shuts down again
    monitorActive = updateList(false);
    // applicationVector is non-null here because getPMApplications creates it before any early
    // return.
    applicationVector.setInitializer(this);

    // From now on updateList also replaces the container's list and re-evaluates the force button.
    refresh = true;
    t.x();
  }


  public String getTab()
  {
    return tabName;
  }


  public void setIdentifiers(String ids)
  {
    identifiers = ids;
  }


  public void setNumOfAgents(int num)
  {
    numOfAgents = num;
  }


  public boolean canMonitor()
  {
    return monitorActive;
  }




/**
 * updateButton()
 *
 * button updates for applications and gatewayApps
 */
  public void updateButton()
  {
    CommonTrace t = new NavTrace(this, "updateButton");

    // The result is null both for an empty list and for no selection, so the button is enabled
    // exactly when at least one row is selected.
    Object val[] = getSelectedContainerItems();

    if (val != null)
    {
        forceButton.setEnabled(true);
    }
    else
    {
      forceButton.setEnabled(false);
    }

    t.x();
  }


  /** necesary for all tabs, delegated for each tab */
  public boolean hasNoApplications()
  {
    CommonTrace t = new NavTrace(this, "hasNoApplications()");
    // A null vector counts as having applications, because the result stays false.
    boolean ret = false;
    if (applicationVector != null)
      ret = applicationVector.isEmpty();

    t.x(ret);
    return ret;
  }


  public void update(Observable o, Object arg)
  {
    final Observable observable = o;
    final Object object = arg;
    CommonTrace t = new NavTrace(this, "update()");

    // make sure that we are in the AWT event thread
    if (SwingUtilities.isEventDispatchThread() == true)
    {
      updateInAWT(observable, object);
    }
    else // pass the call to AWT event dispatch thread
    {
      try
      {
        SwingUtilities.invokeLater(new Runnable()
                                   {
                                     public void run()
                                     {
                                       updateInAWT(observable, object);
                                     }
                                   });
      }
      catch (Exception e)
      {
        t.write(e);
      }
    }

    t.x();
  }


  // the event trapped in AWT
  public void updateInAWT(Observable o, Object arg)
  {
    CommonTrace t = new NavTrace(this, "updateInAWT()");
    if ((o instanceof MonServ) && (arg instanceof NotificationObject))
    {
      // Id 2 reloads without refreshing the snapshot and re-evaluates the dialog's force-all
      // button. Id 3 unsubscribes, empties the vector and clears the listing flag for this page's
      // kind, so the next getPMApplications starts listing again.
      if (((NotificationObject)arg).id() == 2)
      {
        updateList(false);
        applDialog.updateForceAll();
      }
      else if (((NotificationObject)arg).id() == 3)
      {
        // stop observing
        ((MonServ)o).deleteObserver(this);

          // clear application vector
          if (applicationVector != null)
          {
            applicationVector.removeAllElements();
          }
          if (!isDCS)
          {
            listingConns = false; // no longer listening to applications
          }
          if (isDCS)
          {
            listingDcsConns = false; // no longer listening to dcs applications
          }
      }
    }
    t.x();
  }


  public synchronized void construct(Object item)
  {
    CommonTrace t = new NavTrace(this, "construct(a new object)");
    // This page is registered as the vector's initializer. PMConnection items get the
    // display-database setting, plus MPP on a partitioned instance; DCSConnection items are left
    // unchanged.
    if (item instanceof PMConnection)
    {
      ((PMConnection)item).setDisplayDB();
      if (instance.isPartitioned())
        ((PMConnection)item).setMPP();
    }
    t.x();
  }


/**
 * forceCall()
 *
 * @param forceAll
 */
  public void forceCall(boolean forceAll)
  {
    CommonTrace t = new NavTrace(this, "forceCall");
    Context con = new Context();
    boolean success = false;
    con.setDialogParent(applDialog.getParentFrame());

    // For example, identifiers "12,15" with numOfAgents 2 forces those two agents. Empty
    // identifiers with forceAll false skip the call entirely.
    if ((identifiers.trim().length() > 0) || forceAll)
    {
      success = instance.forceApplications(forceAll, numOfAgents, identifiers.trim(), con);
      // A failure without an SQLException in the context shows no message.
      if (!success && con.getSQLException() != null)
      {
        String message = con.getSQLException().getMessage();
        MessageDialog md = new MessageDialog(applDialog.getParentFrame(),
                                             new String[]{message}, MessageDialog.MSG_OK, null);
      }
    }
    t.x();
  }


  /**
   * updateList
   *
   * @return true if the connections could be listed
   */
  public boolean updateList(boolean refreshSnapshotFlag)
  {
    CommonTrace t = new NavTrace(this, "updateList - " + refreshSnapshotFlag);

    // The progress window is shown only while the connections are fetched and is stopped right
    // after.
    ProgressWindow pw = new ProgressWindow(applDialog.getParentFrame(),
                                           NavStringPool.get(255) + " - " + instance.getName(),
                                           0);

    boolean result = getPMApplications(refreshSnapshotFlag);

    if (pw != null)
    {
      pw.stop();
      pw = null;
    }

    if (result)
    {
      // lockForRead returning null is treated as success. A non-null context means the lock
      // failed: the first error message is shown if there is one, and the page shuts down. Because
      // locked stays false, shutdown does not unlock, and the next updateList tries to lock again.
      // updateList still returns true on this path.
      if (!locked)
      {
        Context con = LockManager.lockForRead(instance, readKey);
        if (con != null)
        {
          locked = false;

          if (con.hasAnyMessage())
          {
            String[] str = new String[1];
            str[0] = (String)(con.getErrorMsg().elementAt(0));
            MessageDialog md = new MessageDialog(applDialog.getParentFrame(),
                                                 str,
                                                 MessageDialog.MSG_OK, null,
                                                 true);
          }
          t.write("lock failed");
          shutdown();
        }
        else
          locked = true;
      }

      // replaceObjectList must follow the rebuild, because getPMApplications replaced
      // applicationVector with a new object the container does not yet hold.
      if (refresh)
      {
        applicationContainer.replaceObjectList(applicationVector);

        updateButton();
      }
    }

    t.x();
    return result;
  }


/**
 * buildForceAgentIDs()
 *
 * get the identifiers of agents as CSV string to release agents
 * By selecting multiple applications in the list you can call FORCE more that
 * one sessions/applications at the time
 *
 * uses PMConnection.getAgentId(), or DCSConnection.getApplHandle() for gateway applications
 *
*/
  protected void buildForceAgentIDs()
  {
    CommonTrace t = new NavTrace(this, "buildForceAgentIDs");

    // For selected agents 7, 9 and 12, the result is "7,9,12" and numOfAgents becomes 3. With no
    // selection the identifiers become "" and numOfAgents keeps its previous value.
    String selectedAgentIDs = "";
    String AgentID = "";
    String Comma = "";
    boolean isFirst = true;

    Object[] selectedItems = getSelectedContainerItems();

    if ((selectedItems != null) && (selectedItems.length > 0))
    {
      for (int j=0; j<selectedItems.length; j++)
      {
        // The casts rely on the vector type that getPMApplications chose from isDCS: DCSConnection
        // for gateway pages, PMConnection otherwise.
        if (isDCS)
          AgentID = String.valueOf(((DCSConnection)selectedItems[j]).getApplHandle());
        else
          AgentID = String.valueOf(((PMConnection)selectedItems[j]).getAgentId());
        // The separator stays empty for the first item and becomes "," from the second item on.
        if (!isFirst)
          Comma = ",";
        else
          isFirst = false;
        selectedAgentIDs += Comma + AgentID;
      }
      setNumOfAgents(selectedItems.length);
    }

    setIdentifiers(selectedAgentIDs);

    t.x();
  }



/**
 * getSelectedContainerItems()
 *
 * Returns an array of objects currently selected in the container.
 * If more than one application is selected, the FORCE will be issued for all.
 *
 * @return an array of objects
 */
  private Object[] getSelectedContainerItems()
  {
    CommonTrace t = new NavTrace(this, "getSelectedContainerItems");

    Object[] ret = null;

    // Returns null rather than an empty array when the list is empty or nothing is selected;
    // callers test for null.
    if (applicationVector.size() > 0)
    {
      ObjectDataInterface odi[] = applicationContainer.getSelectedObjects();
      if ((odi != null) && (odi.length > 0))
      {
        ret = new Object[odi.length];

        for (int j=0; j<odi.length; j++)
        {
          ret[j] = (Object)odi[j];
        }
      }
    }

    t.x();
    return ret;
  }


  /**
   * getPMApplications
   *
   * @return true if getting and processing of connections was succuessful
   */
  private boolean getPMApplications (boolean refreshSnapshotFlag)
  {
    CommonTrace t = new NavTrace(this, "getPMApplications - " + refreshSnapshotFlag);

    // A fresh vector is built on every call, so the container keeps showing the old list until
    // updateList replaces it.
    if (!isDCS)
      applicationVector = new GenericObjectVector("PMConnection");
    else
      applicationVector = new GenericObjectVector("DCSConnection");

    applicationVector.setInitializer(this);


    PerfMonObserver pmObs = PerfMonObserver.createPerfMonObserver(applDialog.getParentFrame());

    PMObject pmObj = new PMObject(instance, 1);
    MonitorController mc = null;
    // If no observer or controller is available, mc stays null and the method still returns true
    // with an empty vector.
    if (pmObs != null)
    {
      mc = pmObs.getMonitorController(pmObj);
    }


    if (mc != null)
    {
      try
      {
        // Listing starts and this page subscribes only while the flag for its kind is false. If
        // starting fails, the message is shown and false is returned with an empty vector.
        if (!listingConns && !isDCS)
        {
          mc.startListingConns(mc.getDefaultMonitor(5), pmObj);
          listingConns = true;
          mc.addMonServObserver(this, pmObj);
        }
        else if (!listingDcsConns && isDCS)
        {
          mc.startListingDCSConns(mc.getDefaultMonitor(8), pmObj);
          listingDcsConns = true;
          mc.addMonServObserver(this, pmObj);
        }
      }

      catch (java.sql.SQLException se)
      {
        PerfMonObserver.displayMessage(se,applDialog.getParentFrame());

        t.x("Error - can't open Applications dialog because start monitor failed");

        return false;
      }
      catch (PerfMonException se)
      {
        PerfMonObserver.displayMessage(se,applDialog.getParentFrame());

        t.x("Error - can't open Applications dialog because start monitor failed");
        return false;
      }



      // The observer is removed before the snapshot refresh and re-added afterwards. When no
      // MonServ is found, it is not re-added.
      if (refreshSnapshotFlag)
      {
        MonServ monServ = mc.getMonServ(pmObj.getMonservname());
        mc.deleteMonServObserver(this, pmObj);

        if (monServ != null)
        {
          GetSnapShot snapShot = monServ.getGetSnapShot();
          if (snapShot != null)
            snapShot.refresh(false);
          mc.addMonServObserver(this, pmObj);
        }
      }
    }

    // The vector is rebuilt from the controller's current list, wrapping each repository object in
    // a new PMConnection and setting its display database.
    if (mc != null && !isDCS)
    {
      Vector v = new Vector(20);
      applicationVector.removeAllElements();
      v = mc.getListOfConns(mc.getDefaultMonitor(5),
                                                pmObj);
      if (v != null)
      {
        for (int j=0; j<v.size(); j++)
        {
          PMDataRepository pmDataRepConn = (PMDataRepository)v.elementAt(j);
          PMObject objectConn = pmDataRepConn.getPMObject();
          PMConnection pmConn = new PMConnection((PMConnection)(objectConn.getDB2Object()));
          pmConn.setDisplayDB();

          t.write("pmConn = " + pmConn.getName());
          // put ALL applications into 1 vector
          applicationVector.addElement(pmConn);
        }
      }
    }
    else if (mc != null && isDCS)
    {
      // Same rebuild for gateway pages, wrapping each object in a new DCSConnection; construct is
      // not applied here.
      Vector vv = new Vector(20);
      applicationVector.removeAllElements();

      vv = mc.getListOfDCSConns(mc.getDefaultMonitor(8),
                                                pmObj);
      if (vv != null)
      {
        for (int jj=0; jj<vv.size(); jj++)
        {
          PMDataRepository pmDataRepConn = (PMDataRepository)vv.elementAt(jj);
          PMObject objectConn = pmDataRepConn.getPMObject();
          DCSConnection dcsConn = new DCSConnection((DCSConnection)(objectConn.getDB2Object()));

          t.write("dcsConn = " + dcsConn.getName());
          applicationVector.addElement(dcsConn);
        }
      }
    }

    t.x();
    return true;
  }


  private void stopPMApplications()
  {
    CommonTrace t = new NavTrace(this, "execute(obj)");

    PerfMonObserver pmObs = PerfMonObserver.getPerfMonObserver();
    PMObject pmObj = new PMObject(instance, 1);
    MonitorController mc = null;

    if (pmObs != null)
    {
      mc = pmObs.getMonitorController(pmObj);
    }

    // If stopListingConns throws, the message is shown, but the listing flag stays set and this
    // page remains subscribed.
    if (mc != null)
    {
      try
      {
        mc.stopListingConns(mc.getDefaultMonitor(5), pmObj);
        if (!isDCS)
        {
          listingConns = false;
        }
        if (isDCS)
        {
          listingDcsConns = false;
        }
        mc.deleteMonServObserver(this, pmObj);
      }
      catch (SQLException se)
      {
        PerfMonObserver.displayMessage(se, applDialog.getParentFrame());
      }
      catch (PerfMonException se)
      {
        PerfMonObserver.displayMessage(se, applDialog.getParentFrame());
      }
    }
    t.x();
  }


  public synchronized void shutdown()
  {
    CommonTrace t = new NavTrace(this, "shutdown()");

    // Unlocks only when this page actually took the read lock in updateList.
    if (locked)
    {
      LockManager.unlockFromRead(instance, readKey);
    }


    stopPMApplications();

    setVisible(false);
    t.x();
  }

  public synchronized void finalize()
  {
    CommonTrace t = new NavTrace(this, "finalize()");

    // shutdown runs first because it still needs instance and readKey, which are cleared below.
    shutdown();

    applicationContainer.removeObserversFromContainer();

    if (applicationVector != null)
      applicationVector.removeAllElements();
    applicationVector = null;
    applicationContainer = null;
    forceButton = null;
    applDialog = null;
    tabName = null;
    readKey = null;
    instance = null;
    identifiers = null;

    try
    {
      super.finalize();
    }
    catch (Throwable e)
    {
    }

    t.x();
  }
}
