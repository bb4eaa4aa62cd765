/*
 * Listener that switches to the License Center through the single NavigatorRegistry instance on
 * every action event; it keeps no state.
 */
package navigator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action to switch to the License Center.
 */
public class LicenseCenterAction implements ActionListener
{
    public LicenseCenterAction()
    {
        super();
    }

    /**
     * Opens or brings the License Center to the front.
     */
    public void actionPerformed(ActionEvent evt)
    {
        NavigatorRegistry.getSingleInstance().switchTo(NavigatorRegistry.LICENSE_CENTER);
    }
}
