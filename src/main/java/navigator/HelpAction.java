/*
 * Listener that opens one help topic through HelpManager on every action event; the event itself
 * is not read.
 */
package navigator;

import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action to show a help topic.
 */
public class HelpAction implements ActionListener
{
    /**
     * Fixed at construction and used for every event.
     */
    private String helpFile;

    /**
     * @param helpFile id of the help topic (for example "ctlctr01")
     */
    public HelpAction(String helpFile)
    {
        this.helpFile = helpFile;
    }

    public void actionPerformed(ActionEvent e)
    {
        HelpManager.showHelp(helpFile, "");
    }
}
