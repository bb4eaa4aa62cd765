package sched;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.CommonContainer;
import common.GenericObjectVector;
import common.ObjectDataInterface;

import calbefen.MessageRepository;
import calbefen.VectorF;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Observable;

import navigator.NavTrace;

/**
 * This class represents the Journal's Messages page.
 */
public class JMessages extends JournalPage
{

    /**
     * Placeholder list shown until the host answers the first list request.
     */
    private GenericObjectVector  emptyGenericObjectVector = new GenericObjectVector("MessageHardened", 0, 1);
    private String PROFILE_KEY = "JMESSAGES_CNR";

    /**
     * JMessages constructor comment.
     */
    public JMessages( Journal _journal, String _title, String _help, String _version )
    {
        super(_journal,_title,_help,_version);
        gridObjects = new GenericObjectVector("MessageHardened", 100, 20);
        gridObjects.setPackageName("sched");
        setProfileKey("JMESSAGES_PROFILEKEY");
        makeLayout();
        gridObjects.setVectorContents(emptyGenericObjectVector);
        // The grid starts empty; rows arrive through update().
        detailsGrid.replaceObjectList(gridObjects);
        // Registered on the repository from construction, so messages it reports are appended in
        // update().
        MessageRepository.registerObserver (this);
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

        // Refer to JAlerts.java for why we do not set "setRequired(true)" here.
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
		menu.setMessages();
		menu.setSelectable(gridObjects.size(),0);
		menu.setRefresh(true);
        // Every visit to this page re-queries the host.
        refresh(true);
        requestFocus();
		super.setMenu(menu);
	}

    /**
     * Removes all the messages from their respective list
     */
    public synchronized void removeAll()
    {
		CommonTrace trace = new NavTrace(this,"removeAll()");
		MessageHardened j = new MessageHardened(journal.getControlCenterFrame().getCurrentHost());
        // Register before the request so its completion reaches update().
        j.registerObserver(this);
        j.removeAll();
        j = null;
		trace.x();
    }

    /**
     * Removes a collection of messages from the list
     */
    public synchronized void remove()
    {
		CommonTrace trace = new NavTrace(this,"remove()");
        MessageHardened [] a = getSelectedContainerItems();
        // With nothing selected, no request is sent to the host.
        if (a != null && a.length > 0 ) {
            MessageHardened j = new MessageHardened(journal.getControlCenterFrame().getCurrentHost());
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
	 * Refresh the detail display with messages from the host or repository.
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
        // Ask the host for the current list of messages.
            MessageHardened a = 
                new MessageHardened(journal.getControlCenterFrame().getCurrentHost());
            a.registerObserver(this);
            a.list();
            a = null;
        }
		trace.x(result);
		return result;
	}

    /**
     * Returns null, not an empty array, when nothing is selected.
     */
    private MessageHardened [] getSelectedContainerItems() {

        ObjectDataInterface [] od = detailsGrid.getSelectedObjects();
        MessageHardened [] ja = null;
        if (od != null && od.length > 0) {
            ja = new MessageHardened [od.length];
            for (int i = 0; i < od.length; i ++) {
                ja[i] = (MessageHardened) od[i];
            }
        }
        return ja;
    }

    public synchronized void update(Observable obj, Object arg) {

		CommonTrace trace = new NavTrace(this,"update(Observable,arg)");

        if (obj instanceof MessageHardened) {
            MessageHardened j = (MessageHardened)obj;
            int rc = j.getLastActionRc();
            // Actions 262 and 263 only flag the grid for refresh; action 261 replaces its rows.
            switch (j.getLastAction()) {
            case 262:
            case 263:
                refreshDetailsGridPending = true;
                break;

            case 261:
                // Only need to process the list if there is no error.
                if (rc == 0) {
                    GenericObjectVector vector = j.getHardenedMessages();
                    if (vector != null) {
                        gridObjects.setVectorContents(vector);
                        reloadDetailsGridPending = true;
                    }
                    vector = null;

                }else if (rc != 4) {
                   refreshDetailsGridPending = false;
                   
                }
                break;
            default:
                // Any other action forces a full reload.
                reloadDetailsGridPending = true;
                break;
            }
            j = null;

        } else if (obj instanceof MessageRepository) {
            // Repository notices append one message each; arguments of other types are ignored.
            if (arg != null && (gridObjects != null)) {
                if (arg instanceof MessageHardened) {
                    MessageHardened m = (MessageHardened)arg;
                    gridObjects.addElement((MessageHardened)arg);
                    int action = m.getLastActionRc();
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
		// A double click removes the selected messages.
		remove();
		trace.x(JournalMenu.reschedule);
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
	synchronized public void finalize()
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
