/*
 * Sets up a Visual Explain window on top of DB2ASubFrame with its title, help topic and result
 * processor, and routes short messages to its status line, either as text or as a Visual Explain
 * string pool number.
 */
package explain;

import com.ibm.db2.tools.common.ResultProcessor;

import common.DB2ASubFrame;

import javax.swing.JFrame;

import navigator.NavTrace;

/**
 * Base of the Visual Explain windows (the access plan graph and the statement lists). A window is
 * a tool of the NavigatorRegistry, which closes it with the other tools; it holds a read lock on
 * its database under lockKey while it is open, and shows short messages in its status line.
 */
public class VEFrame extends DB2ASubFrame
{
    /**
     * The key of the database read lock this window holds; null when it holds none.
     */
    protected Object lockKey;

    /**
     * @param title  the window title
     * @param helpId the help topic of the window
     * @param rp     who is told the window's results, or null
     * @param parent the window this one was opened from, or null
     */
    public VEFrame(String title, String helpId, ResultProcessor rp, JFrame parent)
    {
        // The superclass receives an empty title, and the real title is set separately just
        // afterwards.
        super(parent, helpId, "");
        NavTrace vt = new NavTrace(this, "VEFrame");
        setTitle(title);
        // resultProcessor is inherited and is assigned only after the superclass constructor has
        // returned, so that constructor never sees rp.
        resultProcessor = rp;
        vt.x(title);
    }

    /**
     * Shows a message in the status line; an empty message clears it.
     */
    public void showInfo(String text)
    {
        // Null and empty text are treated alike, so showInfo("") is the way to wipe an older
        // message.
        if (text == null || text.length() == 0)
            clearStatusInfo();
        else
            showStatusInfo(text);
    }

    /**
     * Shows the message with the given number of the Visual Explain string pool.
     */
    public void showInfo(int stringId)
    {
        // Goes through the text form, so a pool entry that is null or empty clears the status
        // line.
        showInfo(VeStringPool.get(stringId));
    }
}
