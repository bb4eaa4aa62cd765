/*
 * Collects one SQL statement, a list of up to ten five-character SQLSTATE codes and a choice among
 * three timing options, and on OK appends a new DPSubSQL built from them to the subSQLVector the
 * caller passed in. Construction does all the work: the constructor stores its collaborators and
 * calls run, which builds the layout, packs, disables OK and shows the dialog. A document listener
 * on the statement area keeps OK enabled only while the statement has non-blank text.
 * actionPerformed routes each button click by comparing the event source. Add and Remove only edit
 * the on-screen code list, which is read once, when OK builds the entry.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;
import common.GroupBox;
import common.ListBox;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

public class DPSubSQLAdd
    extends CommonDialog
    implements DocumentListener
{

    /**
     * Clears every component and collaborator reference, then runs the superclass finalizer and
     * discards anything it throws, so finalization never raises an error.
     */
    public void finalize()
    {
        iSubscribeFrame = null;
        iParent = null;
        iDatabase = null;
        subSQLVector = null;
        iSQLStmtLabel = null;
        iSQLStmt = null;
        scroller = null;
        igbSQLState = null;
        iSQLStateLabel = null;
        iSQLState = null;
        iSQLAccState = null;
        igbWhenToSub = null;
        icbgAfterOrBefore = null;
        icbBeforeSub = null;
        icbAfterSub = null;
        icbSrcBeforeSub = null;
        iAddButton = null;
        iRemoveButton = null;
        iOKButton = null;
        iCancelButton = null;
        iHelpButton = null;
        try
        {
            super.finalize();
        }
        catch(Throwable throwable) { }
    }

    /**
     * The owner window comes from the calling dialog's getParentFrame. subSQLVector is kept by
     * reference, so the entry buttonOK_Action appends lands in the caller's own list. Because the
     * constructor ends with run, creating the object also shows the dialog.
     */
    public DPSubSQLAdd(GenericObjectVector subSQLVector, ReplDBInterface iDatabase, DPSubscribeFrame iSubscribeFrame, DPSubSQLDialog iParent)
    {
        super(iParent.getParentFrame(), ReplStringPool.get(1), true, 0x0000000000000000L);
        setHelp("redw13", "");
        this.iDatabase = iDatabase;
        this.iSubscribeFrame = iSubscribeFrame;
        this.iParent = iParent;
        this.subSQLVector = subSQLVector;
        run();
    }

    /**
     * The order matters: components must exist before pack can size the window, and initialize
     * must disable OK before setVisible so the dialog never appears with OK enabled for an empty
     * statement.
     */
    public void run()
    {
        makeLayout();
        pack();
        initialize();
        setVisible(true);
    }

    /**
     * Listeners are attached only after makeMainPanel, because the button and text-area fields are
     * null until it runs. The document listener is what later turns OK on and off.
     */
    private void makeLayout()
    {
        JPanel jpanel = getPanel();
        makeMainPanel(jpanel);
        setClient(jpanel);
        addWindowListener(this);
        iAddButton.addActionListener(this);
        iRemoveButton.addActionListener(this);
        iOKButton.addActionListener(this);
        iCancelButton.addActionListener(this);
        iHelpButton.addActionListener(this);
        iSQLStmt.getDocument().addDocumentListener(this);
    }

    /**
     * The outer GridBagLayout is one column: row 0 is the statement label, row 1 the scrolled
     * statement area, row 2 the SQLSTATE group, row 3 the timing group and row 5 the
     * OK/Cancel/Help row. Rows 1 and 2 carry vertical weight, so extra height goes to them.
     */
    private void makeMainPanel(JPanel jpanel)
    {
        GridBagLayout gridbaglayout = new GridBagLayout();
        jpanel.setLayout(gridbaglayout);
        jpanel.setBorder(new EmptyBorder(5, 0, 5, 5));
        // addNotify makes the dialog displayable before its components are created and added.
        addNotify();
        iSQLStmtLabel = new JLabel(ReplStringPool.get(73));
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.weightx = 110D;
        gridbagconstraints.weighty = 0.0D;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        gridbagconstraints.fill = GridBagConstraints.NONE;
        gridbagconstraints.insets = new Insets(0, 10, 0, 0);
        gridbaglayout.setConstraints(iSQLStmtLabel, gridbagconstraints);
        jpanel.add(iSQLStmtLabel);
        iSQLStmt = new JTextArea();
        iSQLStmt.setRows(7);
        JScrollPane jscrollpane = new JScrollPane(iSQLStmt);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 1;
        gridbagconstraints.weightx = 110D;
        gridbagconstraints.weighty = 110D;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.insets = new Insets(0, 10, 5, 5);
        gridbaglayout.setConstraints(jscrollpane, gridbagconstraints);
        jpanel.add(jscrollpane);
        igbSQLState = new GroupBox(ReplStringPool.get(0));
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 2;
        gridbagconstraints.weightx = 110D;
        gridbagconstraints.weighty = 110D;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.insets = new Insets(0, 10, 5, 5);
        gridbaglayout.setConstraints(igbSQLState, gridbagconstraints);
        jpanel.add(igbSQLState);
        // The SQLSTATE group has its own two-column grid: the label and entry field share row 0,
        // and the Add/Remove column sits to the left of the accepted-code list in row 1.
        GridBagLayout gridbaglayout1 = new GridBagLayout();
        igbSQLState.setLayout(gridbaglayout1);
        iSQLStateLabel = new JLabel(ReplStringPool.get(71));
        GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
        gridbagconstraints2.gridx = 0;
        gridbagconstraints2.gridy = 0;
        gridbagconstraints2.weightx = 0.0D;
        gridbagconstraints2.weighty = 0.0D;
        gridbagconstraints2.anchor = GridBagConstraints.WEST;
        gridbagconstraints2.fill = GridBagConstraints.NONE;
        gridbagconstraints2.insets = new Insets(5, 0, 5, 10);
        gridbaglayout1.setConstraints(iSQLStateLabel, gridbagconstraints2);
        igbSQLState.add(iSQLStateLabel);
        iSQLState = new JTextField();
        gridbagconstraints2 = new GridBagConstraints();
        gridbagconstraints2.gridx = 1;
        gridbagconstraints2.gridy = 0;
        gridbagconstraints2.weightx = 110D;
        gridbagconstraints2.weighty = 0.0D;
        gridbagconstraints2.anchor = GridBagConstraints.WEST;
        gridbagconstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints2.insets = new Insets(5, 0, 5, 5);
        gridbaglayout1.setConstraints(iSQLState, gridbagconstraints2);
        igbSQLState.add(iSQLState);
        // Add sits above Remove in a two-row grid, and the NORTHWEST anchor keeps the pair at the
        // top of its cell beside the list.
        JPanel addRemovePanel = getPanel();
        addRemovePanel.setLayout(new GridLayout(2, 1, 5, 4));
        GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
        gridbagconstraints3.gridx = 0;
        gridbagconstraints3.gridy = 1;
        gridbagconstraints3.gridwidth = 1;
        gridbagconstraints3.weightx = 0.0D;
        gridbagconstraints3.weighty = 110D;
        gridbagconstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints3.insets = new Insets(5, 10, 5, 5);
        gridbaglayout1.setConstraints(addRemovePanel, gridbagconstraints3);
        igbSQLState.add(addRemovePanel);
        iAddButton = new JButton(ReplStringPool.get(98));
        iAddButton.reshape(0, 28, 65, 24);
        addRemovePanel.add(iAddButton);
        iRemoveButton = new JButton(ReplStringPool.get(53));
        iRemoveButton.reshape(0, 56, 65, 24);
        addRemovePanel.add(iRemoveButton);
        iSQLAccState = new ListBox();
        // Multiple-interval selection lets one Remove click delete several codes;
        // buttonRemove_Action handles any set of selected indices.
        iSQLAccState.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        gridbagconstraints2 = new GridBagConstraints();
        gridbagconstraints2.gridx = 1;
        gridbagconstraints2.gridy = 1;
        gridbagconstraints2.gridwidth = 1;
        gridbagconstraints2.weightx = 110D;
        gridbagconstraints2.weighty = 110D;
        gridbagconstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints2.fill = GridBagConstraints.BOTH;
        gridbagconstraints2.insets = new Insets(5, 0, 5, 5);
        gridbaglayout1.setConstraints(iSQLAccState, gridbagconstraints2);
        igbSQLState.add(iSQLAccState);
        igbWhenToSub = new GroupBox(ReplStringPool.get(94));
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 3;
        gridbagconstraints.weightx = 110D;
        gridbagconstraints.weighty = 0.0D;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.insets = new Insets(0, 10, 5, 5);
        gridbaglayout.setConstraints(igbWhenToSub, gridbagconstraints);
        jpanel.add(igbWhenToSub);
        GridBagLayout gridbaglayout2 = new GridBagLayout();
        igbWhenToSub.setLayout(gridbaglayout2);
        // All three radio buttons share one ButtonGroup, so only one can be selected. After starts
        // selected, which makes "A" the default code buttonOK_Action writes.
        icbgAfterOrBefore = new ButtonGroup();
        icbAfterSub = new JRadioButton(ReplStringPool.get(99), true);
        icbgAfterOrBefore.add(icbAfterSub);
        GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
        gridbagconstraints4.gridx = 0;
        gridbagconstraints4.gridy = 0;
        gridbagconstraints4.weightx = 110D;
        gridbagconstraints4.weighty = 0.0D;
        gridbagconstraints4.anchor = GridBagConstraints.WEST;
        gridbagconstraints4.fill = GridBagConstraints.NONE;
        gridbagconstraints4.insets = new Insets(0, 0, 0, 0);
        gridbaglayout2.setConstraints(icbAfterSub, gridbagconstraints4);
        igbWhenToSub.add(icbAfterSub);
        icbBeforeSub = new JRadioButton(ReplStringPool.get(102), false);
        icbgAfterOrBefore.add(icbBeforeSub);
        gridbagconstraints4 = new GridBagConstraints();
        gridbagconstraints4.gridx = 0;
        gridbagconstraints4.gridy = 1;
        gridbagconstraints4.weightx = 110D;
        gridbagconstraints4.weighty = 0.0D;
        gridbagconstraints4.anchor = GridBagConstraints.WEST;
        gridbagconstraints4.fill = GridBagConstraints.NONE;
        gridbagconstraints4.insets = new Insets(0, 0, 0, 0);
        gridbaglayout2.setConstraints(icbBeforeSub, gridbagconstraints4);
        igbWhenToSub.add(icbBeforeSub);
        icbSrcBeforeSub = new JRadioButton(ReplStringPool.get(144), false);
        icbgAfterOrBefore.add(icbSrcBeforeSub);
        gridbagconstraints4 = new GridBagConstraints();
        gridbagconstraints4.gridx = 0;
        gridbagconstraints4.gridy = 2;
        gridbagconstraints4.weightx = 110D;
        gridbagconstraints4.weighty = 0.0D;
        gridbagconstraints4.anchor = GridBagConstraints.WEST;
        gridbagconstraints4.fill = GridBagConstraints.NONE;
        gridbagconstraints4.insets = new Insets(0, 0, 0, 0);
        gridbaglayout2.setConstraints(icbSrcBeforeSub, gridbagconstraints4);
        igbWhenToSub.add(icbSrcBeforeSub);
        // The button row uses gridy 5 while row 4 holds nothing; GridBagLayout gives an empty row
        // no height, so the buttons sit directly under the timing group.
        JPanel buttonPanel = getPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 3, 5));
        GridBagConstraints gridbagconstraints5 = new GridBagConstraints();
        gridbagconstraints5.gridx = 0;
        gridbagconstraints5.gridy = 5;
        gridbagconstraints5.weightx = 0.0D;
        gridbagconstraints5.weighty = 0.0D;
        gridbagconstraints5.anchor = GridBagConstraints.EAST;
        gridbagconstraints5.fill = GridBagConstraints.NONE;
        gridbagconstraints5.insets = new Insets(0, 0, 0, 0);
        gridbaglayout.setConstraints(buttonPanel, gridbagconstraints5);
        jpanel.add(buttonPanel);
        iOKButton = new JButton(ReplStringPool.get(112));
        iOKButton.reshape(5, 5, 31, 21);
        buttonPanel.add(iOKButton);
        iCancelButton = new JButton(ReplStringPool.get(9));
        iCancelButton.reshape(140, 5, 53, 21);
        buttonPanel.add(iCancelButton);
        iHelpButton = new JButton(ReplStringPool.get(39));
        iHelpButton.reshape(198, 5, 40, 21);
        buttonPanel.add(iHelpButton);
    }

    /**
     * OK starts disabled because the statement area starts empty; insertUpdate enables it once
     * non-blank text arrives.
     */
    private void initialize()
    {
        iOKButton.setEnabled(false);
    }

    /**
     * Rechecks the whole text rather than the inserted piece: typing three spaces leaves OK
     * disabled, and typing "x" enables it.
     */
    public void insertUpdate(DocumentEvent documentevent)
    {
        if(iSQLStmt.getText().trim().length() > 0)
            iOKButton.setEnabled(true);
        else
            iOKButton.setEnabled(false);
    }

    /**
     * Deletions use the same check, so clearing the area back to blanks disables OK again.
     */
    public void removeUpdate(DocumentEvent documentevent)
    {
        insertUpdate(documentevent);
    }

    /**
     * An attribute change does not alter the text, so the enablement check has nothing new to
     * decide.
     */
    public void changedUpdate(DocumentEvent documentevent)
    {
    }

    /**
     * Only the branch whose button matches the event source runs. The superclass actionPerformed
     * is still called afterwards, even after Cancel has disposed the dialog.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        CommonTrace commontrace = new NavTrace(this, "actionPerformed");
        if(actionevent.getSource() == iOKButton)
            buttonOK_Action(actionevent);
        else
        if(actionevent.getSource() == iCancelButton)
            dispose();
        else
        if(actionevent.getSource() == iHelpButton)
            showHelp();
        else
        if(actionevent.getSource() == iRemoveButton)
            buttonRemove_Action(actionevent);
        else
        if(actionevent.getSource() == iAddButton)
            buttonAdd_Action(actionevent);
        super.actionPerformed(actionevent);
        commontrace.x();
    }

    /**
     * Closing from the title bar hides and disposes the dialog, which drops the entry just as
     * Cancel does: nothing is appended to subSQLVector.
     */
    public void windowClosing(WindowEvent windowevent)
    {
        CommonTrace commontrace = new NavTrace(this, "windowClosing");
        super.windowClosing(windowevent);
        setVisible(false);
        dispose();
        commontrace.x();
    }

    /**
     * Copies the accepted codes into a new Vector in list order, then turns the selected timing
     * button into a one-letter code. The statement text goes in untrimmed. The entry is appended
     * to the caller's list before the dialog is disposed.
     */
    private void buttonOK_Action(ActionEvent actionevent)
    {
        Vector vector = new Vector();
        for(int i = 0; i < iSQLAccState.getItemCount(); i++)
            vector.addElement(iSQLAccState.getItem(i));

        String beforeOrAfter = "";
        // Before maps to "B" and After to "A". The last branch stands for the third button: After
        // starts selected and the group never lets the user clear the selection, so "S" means
        // icbSrcBeforeSub is chosen.
        if(icbBeforeSub.isSelected())
            beforeOrAfter = "B";
        else
        if(icbAfterSub.isSelected())
            beforeOrAfter = "A";
        else
            beforeOrAfter = "S";
        DPSubSQL dpsubsql = new DPSubSQL(beforeOrAfter, iSQLStmt.getText(), vector);
        subSQLVector.addElement(dpsubsql);
        dispose();
    }

    private void buttonAdd_Action(ActionEvent actionevent)
    {
        // Blank input is ignored, and Add does nothing once ten codes are listed. The entry field
        // is not cleared after a successful add.
        if(iSQLState.getText().trim().length() > 0 && iSQLAccState.getItemCount() < 10)
        {
            // Left-pad the SQLSTATE with zeros to five characters
            String sqlState = "00000" + iSQLState.getText().trim();
            // Padding and then keeping the last five characters gives exactly five: "42" becomes
            // "0000042" and then "00042". Longer input keeps its tail: "1234567" becomes "34567".
            sqlState = sqlState.substring(sqlState.length() - 5);
            // The duplicate check compares the padded form, so entering "42" when "00042" is
            // already listed adds nothing, and no message is shown.
            boolean alreadyListed = false;
            for(int i = 0; i < iSQLAccState.getItemCount(); i++)
            {
                if(!iSQLAccState.getItem(i).equals(sqlState))
                    continue;
                alreadyListed = true;
                break;
            }

            if(!alreadyListed)
                iSQLAccState.addItem(sqlState);
        }
    }

    /**
     * Deletes from the highest selected index down, so each deletion leaves the lower indices
     * still valid. With indices [1, 3], item 3 goes first and then item 1; in ascending order,
     * removing 1 would shift the old item 4 into slot 3.
     */
    private void buttonRemove_Action(ActionEvent actionevent)
    {
        int selectedIndices[] = iSQLAccState.getSelectedIndices();
        if(selectedIndices != null)
        {
            for(int i = selectedIndices.length - 1; i >= 0; i--)
                iSQLAccState.delItem(selectedIndices[i]);

        }
    }

    private DPSubscribeFrame iSubscribeFrame;
    private DPSubSQLDialog iParent;
    private ReplDBInterface iDatabase;
    /**
     * The caller's list of DPSubSQL entries; this dialog only appends to it, once, on OK.
     */
    private GenericObjectVector subSQLVector;
    private JLabel iSQLStmtLabel;
    private JTextArea iSQLStmt;
    private JScrollPane scroller;
    private GroupBox igbSQLState;
    private JLabel iSQLStateLabel;
    private JTextField iSQLState;
    /**
     * Holds the accepted SQLSTATE codes: five characters each, no duplicates, at most ten.
     */
    private ListBox iSQLAccState;
    private GroupBox igbWhenToSub;
    private ButtonGroup icbgAfterOrBefore;
    private JRadioButton icbBeforeSub;
    private JRadioButton icbAfterSub;
    private JRadioButton icbSrcBeforeSub;
    private JButton iAddButton;
    private JButton iRemoveButton;
    private JButton iOKButton;
    private JButton iCancelButton;
    private JButton iHelpButton;
}
