package db2_390;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>class IndexNameLblPanel
 *
 */
class IndexNameLblPanel
        extends JPanel
        implements D390StringPoolValues {
    // Constant strings
    private String strIndex_dash = D390StringPool.get(597);
    private String strDash = D390StringPool.get(14);

    // Labels
    private JLabel theLabel;

    /**
     * <p>Constructor
     *
     */
    IndexNameLblPanel() {
        // The label sits at the left edge of the panel.
        setLayout(new BorderLayout());

        // Until setIndxName is called, only the prefix and dash are shown.
        theLabel = new JLabel(new StringBuffer().append(strIndex_dash).append(strDash).toString());

        add(BorderLayout.WEST, theLabel);
    }

    //setting the  Index name

    /**
     * <p>setIndxName
     *
     * @param  String creator
     * @param  String name
     * @return void
     */
    protected void setIndxName(String creator, String name) {
        // Generate the label string and add it
        theLabel.setText(new StringBuffer().append(strIndex_dash).append(strDash).append(creator).append(".").append(name).toString());
    }
}
