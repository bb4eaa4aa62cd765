/*
 * Builds the tab of DPSubTimingDialog where the user sets the maximum number of minutes to apply
 * in a single commit, using a spin button limited to 0 to 999 above a hint label. The dialog calls
 * initialize to load the current value from the subscription set definition of its subscribe
 * frame. When OK is pressed, the dialog reads getMaxSyncMinutes and writes it back into that
 * definition.
 */
package repl;

import com.ibm.db2.tools.common.CommonPanel;

import common.GroupBox;
import common.SizingMultiLineLabel;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DPSubTimingBlock extends CommonPanel
{
    private DPSubTimingDialog iParent;
    private SpinButton        isbMinutesOfData;
    private SizingMultiLineLabel iHintClause;
    private String            hintText;

    public void finalize()
    {
        iParent = null;
        isbMinutesOfData = null;
        iHintClause = null;
        hintText = null;
        try
        {
            super.finalize();
        }
        catch (Throwable t)
        {
        }
    }

    DPSubTimingBlock(DPSubTimingDialog parent)
    {
        // Help topic redw16 is the same one the dialog selects when this tab is shown.
        super("redw16", null);

        // The spin button must exist before layoutBlocking, which sets its range and adds it to a
        // panel.
        isbMinutesOfData = new SpinButton(0);

        // iParent has to be set before layoutBlocking, because the layout asks the parent for its
        // panels.
        iParent = parent;

        layoutBlocking();
    }

    public int getMaxSyncMinutes()
    {
        return isbMinutesOfData.getValue();
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI Generation Methods

    private void layoutBlocking()
    {
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(5, 5, 5, 5));
        
        //////////////////////////////////////////////////
        JPanel applyIntervalPanel
            = iParent.getPanel();
        //////////////////////////////////////////////////
        GroupBox hintPanel = new GroupBox(ReplStringPool.get(41));
        makeApplyIntervalPanel(applyIntervalPanel);
        makeHintPanel(hintPanel);

        add("North",  applyIntervalPanel);
        add("Center", hintPanel);
    }

    private Container makeApplyIntervalPanel(Container panel)
    {
        panel.setLayout(new BorderLayout());
        
        Container acs =
            makeApplyIntervalPanel2(iParent.getPanel());
        panel.add("West", acs);

        return panel;
    }

    private Container makeApplyIntervalPanel2(Container panel)
    {
        panel.setLayout(new FlowLayout());
        
        JLabel lb0 = new JLabel(ReplStringPool.get(5));
        JLabel lb1 = new JLabel(ReplStringPool.get(45));

        // Limits the values the user can pick to 0 through 999 minutes.
        isbMinutesOfData.setRange(0, 999);
        isbMinutesOfData.setResizable(true);
        
        panel.add(lb0);
        panel.add(isbMinutesOfData);
        panel.add(lb1);

        return panel;
    }

    private Container makeHintPanel(GroupBox hintPanel)
    {
        hintPanel.setLayout(new BorderLayout());
        
        Container    hintClause = new JPanel();
        hintClause.setLayout(new BorderLayout());

        hintText = ReplStringPool.get(89);
        iHintClause = new SizingMultiLineLabel(hintText, 125);
        hintClause.add("Center", iHintClause);

        hintPanel.add("Center", hintClause);
        return hintPanel;
    }

    /**
     * Called from the dialog's initialize after construction, so the spin button shows the stored
     * value before the user edits it.
     */
    void initialize()
    {
        // Retrieve value of maximum synchronization (update) interval
        isbMinutesOfData.setValue(iParent.getSubscribeFrame().getSubSetDef().getMaxSyncMinutes());
    }
}
