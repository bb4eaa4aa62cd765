/*
 * Listener that shows the one shared legend window for its parent frame and brings it to the
 * front.
 */
package navigator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Action to show the legend of the navigator icons.
 */
public class LegendAction implements ActionListener
{
    private JFrame parentFrame;

    public LegendAction(JFrame frame)
    {
        parentFrame = frame;
    }

    /**
     * Shows the legend window, which is made once and reused.
     */
    public void actionPerformed(ActionEvent anActionEvent)
    {
        CCLegend legend = CCLegend.getSingleInstance(parentFrame);
        // The window is packed only while it is not displayable, so a window already shown keeps
        // the size and position it has.
        if (!legend.isDisplayable())
            legend.pack();
        legend.setVisible(true);
        legend.toFront();
    }
}
