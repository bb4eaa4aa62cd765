/*
 * Each fired action builds a new DWCLegend over the stored frame, packs it to size and shows it.
 */
package zallatec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class DWCLegendAction implements ActionListener
{
    private JFrame parentFrame;

    public DWCLegendAction(JFrame frame)
    {
        parentFrame = frame;
    }

    public void actionPerformed(ActionEvent anActionEvent)
    {
        DWCLegend legend = new DWCLegend(this.parentFrame);
        legend.pack();
	legend.setVisible(true);
    }
}
