/*
 * Shows a modal dialog listing the nodes the user chose to stop, with every row preselected, and
 * stops the selected nodes when OK is pressed. The constructor stores its arguments and then calls
 * makeLayout, which builds the panels, registers the button listeners and shows the dialog. OK
 * maps the selected rows back to nodesList, asks NodesView to stop those nodes while a progress
 * window titled with the instance name is shown, then hides and disposes the dialog. Cancel and
 * window closing only hide and dispose it. Every path that closes the dialog ends by calling
 * nodesView.clearConfirmDlg().
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * This is the ConfirmStopDialog class for the NodesView class.
 * This dialog takes an array of objects representing the nodes 
 * of which the user has chosen to stop.
 */

public class ConfirmNodeStopDialog extends CommonDialog {

    // parent objects.
    private NodesView nodesView;
    /**
     * Instance name; used only in the progress window title while the nodes are stopped.
     */
    private String instName;
    /**
     * Row i of mCont shows nodesList[i].getFullName(), so a selected row index is also the index
     * of its node in this array.
     */
    private NodeContainerObject nodesList[];

    // The ResultProcessor object.
    private ResultProcessor rp;

    // Private panels
    private JPanel commonPanel;
    private JPanel centerPanel;
    private JPanel labelPanel;
    private JPanel contPanel;
    /**
     * Lists node names with multi-interval selection, so the user can drop any subset of nodes
     * from the stop.
     */
    private JList mCont;
    private JPanel buttonPanel;
    private JPanel flowPanel;

    // The buttons.
    private JButton ok;
    private JButton cancel;
    private JButton help;

/**
 * ConfirmNodeStopDialog constructor.
 */
public ConfirmNodeStopDialog(NodesView nodesView, 
                             String instName,
                             NodeContainerObject nodesList[],
                             ResultProcessor rp) {

    // The nodes view is the owner, and rp is handed to CommonDialog as the result processor.
    super(nodesView,
            NavStringPool.get(185),
            true, // modal
            "tinst01", // help Id
            "",
            rp,
            0L);

    CommonTrace trace = new NavTrace(this, "ConfirmNodeStopDialog");

    this.nodesView = nodesView;
    this.instName = instName;
    this.nodesList = nodesList;
    this.rp = rp;

    // makeLayout reads nodesList and shows the dialog, so every field must be assigned before this
    // call.
    makeLayout();

    trace.x();
}

/**
 * makeLayout.
 */
private void makeLayout() {

    CommonTrace trace = new NavTrace(this, "makeLayout");

    Container panel = getPanel();
    panel.setLayout(new BorderLayout(5,5));

    addNotify();

    centerPanel = getPanel();
    centerPanel.setLayout(new BorderLayout(5,5));
    centerPanel.add("North", new JLabel(NavStringPool.get(280)));

    labelPanel = getPanel();
    labelPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    labelPanel.add(new JLabel(NavStringPool.get(391)));

    contPanel = getPanel();
    contPanel.setLayout(new BorderLayout(5,5));
    contPanel.add("West", labelPanel);

    mCont = new JList();
    mCont.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    mCont.setBorder(new EtchedBorder());
    // With a null array the list stays empty and no rows are selected.
    if (nodesList != null) {
        String list[] = new String[nodesList.length];
        for (int i=0; i<nodesList.length; i++) {
            list[i] = nodesList[i].getFullName();
        }
        mCont.setListData(list);
        // Selects every row, so pressing OK without changes stops all nodes; for 3 nodes the
        // interval is 0 to 2.
        mCont.setSelectionInterval(0, list.length-1);
        // One visible row per node; the list is not in a scroll pane, so it grows with the node
        // count.
        mCont.setVisibleRowCount(list.length);
    }

    contPanel.add("Center",mCont);

    buttonPanel = getPanel();
    // One row of three equal-width cells with a 10 pixel horizontal gap, holding OK, Cancel and
    // Help.
    buttonPanel.setLayout(new GridLayout(1,3,10,5));
    buttonPanel.add(ok = new JButton(NavStringPool.get(366)));
    buttonPanel.add(cancel = new JButton(NavStringPool.get(69)));
    buttonPanel.add(help = new JButton(NavStringPool.get(66)));

    flowPanel = getPanel();
    flowPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10,10));
    flowPanel.add(buttonPanel);

    commonPanel = getPanel();
    commonPanel.setLayout(new BorderLayout(5,5));
    // The node list goes below the heading label that was placed in the North of centerPanel.
    centerPanel.add("Center", contPanel);
    commonPanel.add("Center", centerPanel);
    commonPanel.add("South",flowPanel);

    commonPanel.setBorder(new EmptyBorder(5,5,5,5));
    panel.add("Center",commonPanel);

    setClient(panel);

    validate();
    pack();
    setSize(getPreferredSize());

    // Add the button listeners.
    ok.addActionListener(this);
    // Listeners are added after pack, but before the dialog becomes visible.
    cancel.addActionListener(this);
    help.addActionListener(this);

    setSize(getPreferredSize());
    setVisible(true);

    // Keyboard focus starts on the OK button.
    requestFocus(ok);

    trace.x();
}

/**
 * windowClosing.
 *
 * <br /><strong>Example : </strong>windowClosing(WindowEvent)
 * @param event java.awt.event.WindowEvent
 */
public void windowClosing(WindowEvent event) {

    CommonTrace trace = new NavTrace(this, "windowClosing");

    super.windowClosing(event);
    // Closing the window takes the cancel path, so NodesView still clears its reference to this
    // dialog.
    pressCancel();

    trace.x();
}

/**
 * actionPerformed.
 *
 * <br /><strong>Example : </strong>actionPerformed(ActionEvent)
 * @param event ActionEvent
 */
public void actionPerformed(ActionEvent event)  {
    CommonTrace trace = new NavTrace(this, "actionPerformed");
    // Buttons are matched by object identity; any other source goes to CommonDialog.
    if (event.getSource() == ok)
        pressOK();
    else if (event.getSource() == cancel)
        pressCancel();
    else if (event.getSource() == help)
        showHelp();
    else
        super.actionPerformed(event);
    trace.x(event.getSource().toString()) ;
}

/**
 * Process the cancel button.
 */
private void pressCancel() {

    CommonTrace trace = new NavTrace(this, "pressCancel");

    setVisible(false);
    dispose();
    // Runs after dispose so that NodesView drops its reference only once the dialog is gone.
    nodesView.clearConfirmDlg();

    trace.x();
}

/**
 * pressOK.
 */
private void pressOK() {

    CommonTrace trace = new NavTrace(this, "pressOK");

    if (mCont.getSelectedIndices() == null) {
        pressCancel();
    } else {
        // The user has chosen the nodes to stop.
        int index[] = mCont.getSelectedIndices();
        // Collects only the selected nodes: with nodes A, B and C and rows 0 and 2 selected,
        // tempList is {A, C}.
        NodeContainerObject tempList[] = new NodeContainerObject[index.length];
        for(int i=0; i<index.length; i++)
            tempList[i] = nodesList[index[i]];

        // Show the progress window.
        ProgressWindow pw = new ProgressWindow(getParentFrame(),
                                               NavStringPool.get(368) + 
                                               " - " +
                                               instName);

        // Have the nodes view stop the selected nodes.
        nodesView.doNodeStop(tempList);
        // Shutdown the progress window.
        if (pw != null) {
            // doNodeStop has returned by this point, so the progress window stays up for the whole
            // stop call.
            pw.stop();
            pw = null;
        }
        // Shut this dialog down.
        setVisible(false);
        dispose();
        // Same close sequence as pressCancel: hide, dispose, then clear the dialog reference in
        // NodesView.
        nodesView.clearConfirmDlg();
    }

    trace.x();
}

} // end of ConfirmNodeStopDialog class
