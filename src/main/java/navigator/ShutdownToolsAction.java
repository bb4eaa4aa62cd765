package navigator;

import common.HotKeyWindowInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action that shuts down the tools.
 */
public class ShutdownToolsAction implements ActionListener
{
	HotKeyWindowInterface context;

/*********************************************************************************************************************/
/**
 * Creates an instance of ShutdownToolsAction, a listener for shutting down
 * tools.
 */
    public ShutdownToolsAction (HotKeyWindowInterface context)
    {
        this.context = context;
    }

/*********************************************************************************************************************/
/**
 * Event handler.
 */
    public void actionPerformed (ActionEvent e)
    {
    	// The registry instance may be null, and then nothing happens. A forced shutdown runs only
    	// when continueShutdownDB2Tools returns 1. Any other result leaves the tools running.
    	if (NavigatorRegistry.getSingleInstance() != null && NavigatorRegistry.getSingleInstance().continueShutdownDB2Tools (context) == 1)
    	{
            NavigatorRegistry.getSingleInstance().shutdownDB2ToolsForce();
    	}
    }
}
