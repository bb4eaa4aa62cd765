/*
 * Listener that asks the single NavigatorRegistry instance to switch to the Information Center on
 * any action event; it keeps no state.
 */
package navigator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action to switch to the Information Center.
 */
public class InformationCenterAction implements ActionListener
{
    public InformationCenterAction()
    {
        super();
    }

    /**
     * Opens or brings the Information Center to the front.
     */
    public void actionPerformed(ActionEvent evt)
    {
        NavigatorRegistry.getSingleInstance().switchTo(NavigatorRegistry.INFORMATION_CENTER);
    }
}
