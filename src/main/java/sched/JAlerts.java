package sched;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.CommonContainer;
import common.GenericObjectVector;
import common.ObjectDataInterface;

import calbefen.AlertRepository;
import calbefen.VectorF;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Observable;

import navigator.NavTrace;

/**
 * This class represents the Journal's Alerts page.
 */
public class JAlerts extends JournalPage
{

    /**
     * Placeholder list that the grid shows until the host answers a list request.
     */
    private GenericObjectVector  emptyGenericObjectVector = new GenericObjectVector("JournalAlert");
    private String PROFILE_KEY = "JALERTS_CNR";

    /**
     * JAlerts constructor comment.
     */
    public JAlerts( Journal _journal, String _title, String _help, String _version )
    {
        super(_journal,_title,_help,_version);
        gridObjects = new GenericObjectVector("JournalAlert", 10, 5);
        gridObjects.setPackageName("sched");
        setProfileKey("JALERTS_PROFILEKEY");
        makeLayout();
        // The grid starts empty; rows arrive later through update() after a refresh.
        gridObjects.setVectorContents(emptyGenericObjectVector);
        detailsGrid.replaceObjectList(gridObjects);
    }

    /**
     * Make the layout for this journal instance
     */
    private synchronized void makeLayout()
    {
        setLayout(new BorderLayout(1,1));
        setInsets(new Insets(0,0,0,0));
        add("Center",makeDisplayPanel(getPanel()));
    }

    /**
     * Make the display container
     */

    private synchronized Container makeDisplayPanel(Container panel)
    {
        /**
         * The display panel is a grid layout panel that contains a generic container
         */
        panel.setLayout(new GridLayout(1,1));

		// setRequired(true) means the grid/list can't have zero
		// rows, so if we are going to let the grid/list be empty,
		// we have to make it required = false. We have to do
		// this because when we recreate the notebook tabs, we
		// reload the AlertRepository, and sometimes there are
		// zero items in the list.
        detailsGrid = new CommonContainer(journal,gridObjects,false,true,getProfileKey(),"");
        detailsGrid.setRequired(false);
        detailsGrid.addListSelectionListenerToContainer(this);
        detailsGrid.addMouseListenerToContainer(this);
        detailsGrid.addKeyListenerToContainer(this);
        
        panel.add(detailsGrid);
        return panel;
    }

    /**
	 * Set up this notebook page's menu and requirements
	 */
	public void setMenu(JournalMenu menu)
	{
		menu.setAlerts();
		// The selectable count comes from the rows held before the refresh below.
		menu.setSelectable(gridObjects.size(),0);
		menu.setRefresh(true);
        // Every visit to this page sends a new list request to the host.
        refresh(true);
        requestFocus();
		super.setMenu(menu);
	}

    /**
     * Removes all the alerts from their respective list
     */
    public synchronized void removeAll()
    {
		CommonTrace trace = new NavTrace(this,"removeAll()");
		// Each request uses a new JournalAlert for the current host.
		JournalAlert j = new JournalAlert(journal.getControlCenterFrame().getCurrentHost());
        // Register before the request so its completion reaches update().
        j.registerObserver(this);
        j.removeAll();
        j = null;
		trace.x();
    }

    /**
     * Removes a collection of alerts from the list
     */
    public synchronized void remove()
    {
		CommonTrace trace = new NavTrace(this,"remove()");
        JournalAlert [] a = getSelectedContainerItems();
        // With nothing selected, no request is sent to the host.
        if (a != null && a.length > 0 ) {
            JournalAlert j = new JournalAlert(journal.getControlCenterFrame().getCurrentHost());
            j.registerObserver(this);
            VectorF vf = new VectorF();
            for (int i = 0; i < a.length; i ++) {
                vf.addElement(a[i]);
            }
            j.remove(vf);
            j = null;
            a = null;
        }
		trace.x();
    }
    
    
    /**
     * Removes the selected alerts from the list
     */
    public synchronized void save()
    {
		CommonTrace trace = new NavTrace(this,"remove()");
        JournalAlert [] a = getSelectedContainerItems();
        if (a != null && a.length > 0 ) {
            JournalAlert j = new JournalAlert(journal.getControlCenterFrame().getCurrentHost());
            j.registerObserver(this);
            VectorF vf = new VectorF();
            for (int i = 0; i < a.length; i ++) {
                vf.addElement(a[i]);
            }
            j.remove(vf);
            j = null;
            a = null;
        }
		trace.x();
    }

	/**
	 * Refresh the detail display with alerts from the host or repository.
     */
	public int refresh(boolean host)
	{
		CommonTrace trace = new NavTrace(this,"refresh(refreshFromHost)");

        int result = 0;
        // A progress window is created on every call, even when host is false, and the result is
        // always 0.
        progressIndicator = new ProgressWindow(journal,"");
        if (host) 
        {
        // Ask the host for the current list of alerts.
            JournalAlert a = 
                new JournalAlert(journal.getControlCenterFrame().getCurrentHost());
            a.registerObserver(this);
            a.list();
            a = null;
        }
		trace.x(result);
		return result;
	}

    /**
     * Returns null, not an empty array, when nothing is selected; callers check both.
     */
    private JournalAlert [] getSelectedContainerItems() {

        ObjectDataInterface [] od = detailsGrid.getSelectedObjects();
        JournalAlert [] ja = null;
        if (od != null && od.length > 0) {
            ja = new JournalAlert [od.length];
            for (int i = 0; i < od.length; i ++) {
                ja[i] = (JournalAlert) od[i];
            }
        }
        return ja;
    }

    public synchronized void update(Observable obj, Object arg) {

		CommonTrace trace = new NavTrace(this,"update(Observable,arg)");

        if (obj instanceof JournalAlert) {
            JournalAlert j = (JournalAlert)obj;
            int rc = j.getLastActionRc();
            // Actions 266 and 267 only flag the grid for refresh; action 265 replaces its rows.
            switch (j.getLastAction()) {
            case 266:
            case 267:
                refreshDetailsGridPending = true;
                break;

            case 265:
                // Only need to process the list if there is no error.
                if (rc == 0) {
                    GenericObjectVector vector = j.getJournalAlerts();
                    if (vector != null) {
                        gridObjects.setVectorContents(vector);
                        reloadDetailsGridPending = true;
                    }
                    vector = null;

                } else if (rc != 4) {
                   refreshDetailsGridPending = false;
                }
                break;
            default:
                // Any other action forces a full reload.
                reloadDetailsGridPending = true;
                break;
            }
            j = null;
        } else if (obj instanceof AlertRepository) {
            // Repository notices append one alert each; arguments of other types are ignored.
            if (arg != null && (gridObjects != null)) {
                if (arg instanceof JournalAlert) {
                    JournalAlert csr = (JournalAlert)arg;
                    gridObjects.addElement((JournalAlert)arg);
                    int action = csr.getLastActionRc();
               }
            }
        }
        // Called last so the superclass sees the pending flags set above.
        super.update(obj,arg);
        trace.x();
    }

	/**
	 * Process a double click event
	 */
	public void processDoubleClick()
	{
		CommonTrace trace = new NavTrace(this,"processDoubleClick");
		// A double click removes the selected alerts.
		remove();
		trace.x(JournalMenu.remove);
	}

	/**
	 * Process a request from the Journal menu bar
	 *
	 * @param	menuItemRq		Menu item identifier
	 *
	 * @return	boolean			false for no further processing
	 */
	public boolean processMenuRequest(String menuItemRq)
	{
		// True means the request was handled here; unknown items return false.
		boolean processRc = true;

		if (menuItemRq.equals(JournalMenu.remove))
			remove();
		else if (menuItemRq.equals(JournalMenu.removeAll))
			removeAll();
		else if (menuItemRq.equals(JournalMenu.refresh))
			refresh(true);
		else
			processRc = false;

		return processRc;
	}

    /**
     * Prepare the instance for deactivation
     */
    public void shutdown()
    {
	    CommonTrace trace = new NavTrace(this,"shutdown()");
        trace.x();
    }
    
    /**
     * Prepare the instance for garbage collection.
     */
	public synchronized void finalize()
    {
		CommonTrace trace = new NavTrace(this,"finalize()");
        shutdown();
		// Errors from super.finalize are swallowed so finalization never throws.
		try
		{
			super.finalize();
		}
		catch (Throwable e)
		{
		}

        trace.x();
    }
}
