/*
 * Listener that switches to the Journal through the single NavigatorRegistry instance on every
 * action event, keeping no state.
 */
package navigator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action to switch to the Journal.
 */
public class JournalAction implements ActionListener
{
    public JournalAction()
    {
        super();
    }

    /**
     * Opens or brings the Journal to the front.
     */
    public void actionPerformed(ActionEvent evt)
    {
        NavigatorRegistry.getSingleInstance().switchTo(NavigatorRegistry.JOURNAL);
    }
}
