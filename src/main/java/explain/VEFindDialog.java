/*
 * Shows a small search window for a text area it is given and moves that area's selection to
 * matches. The constructor builds the controls, sizes the window and shows it. Button presses
 * reach actionPerformed, which runs findNext, closes the window or opens help. findNext reads the
 * area's current selection each time, so the selection itself carries the search position between
 * presses.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.HotKeyFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import navigator.NavTrace;

/**
 * Finds text in the SQL text of a statement: each Find selects the next occurrence after the
 * caret, starting again at the top when the end is reached.
 */
public class VEFindDialog extends VEDialog
{
    private JTextArea textArea;
    private JTextField findField = new JTextField(30);
    private JCheckBox caseBox;
    private JButton findButton;
    private JButton closeButton;
    private JButton helpButton;

    public VEFindDialog(HotKeyFrame parent, JTextArea textArea, ResultProcessor rp)
    {
        super(VeStringPool.get(439), parent, "tve14", rp, true);
        CommonTrace trace = new NavTrace(this, "VEFindDialog");
        this.textArea = textArea;
        // The layout must exist before pack, which sizes the window to these controls, and before
        // setVisible shows it.
        makeLayout();
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
        trace.x();
    }

    private void makeLayout()
    {
        JPanel panel = getPanel();
        panel.setLayout(new BorderLayout(5, 5));
        panel.add("West", new JLabel(VeStringPool.get(440)));
        panel.add("Center", findField);
        caseBox = new JCheckBox(VeStringPool.get(441));
        panel.add("South", caseBox);
        setClient(panel);

        // Find and Close get mnemonics taken from the same pool entries as their labels; Help gets
        // none.
        findButton = addButton(VeStringPool.get(439));
        findButton.setMnemonic(VeStringPool.getMnemonicCode(439));
        closeButton = addButton(VeStringPool.get(425));
        closeButton.setMnemonic(VeStringPool.getMnemonicCode(425));
        helpButton = addButton(VeStringPool.get(442));
    }

    /**
     * Selects the next occurrence of the text in the text area.
     *
     * @return false when the text does not occur
     */
    boolean findNext()
    {
        CommonTrace trace = new NavTrace(this, "findNext");
        String what = findField.getText();
        String text = textArea.getText();
        // An empty search text returns false without moving the selection or changing the message.
        if (what.length() == 0)
        {
            trace.x(false);
            return false;
        }
        // A case-insensitive search lowercases both strings so that indexOf compares them alike.
        if (!caseBox.isSelected())
        {
            what = what.toLowerCase();
            text = text.toLowerCase();
        }
        // Searching from the selection end makes repeated Finds advance: in abcab, finding ab
        // selects 0-2, then 3-5, then wraps back to 0-2 once nothing follows.
        int from = textArea.getSelectionEnd();
        int at = text.indexOf(what, from);
        if (at < 0)
            at = text.indexOf(what);
        if (at >= 0)
        {
            // Focus moves to the text area so that the selection shows, and the message line is
            // cleared.
            textArea.requestFocus();
            textArea.select(at, at + what.length());
            showInfo("");
        }
        else
        {
            // There is no match anywhere in the text, so the not-found message is shown and the
            // selection is left as it was.
            showInfo(443);
        }
        trace.x(at >= 0);
        return at >= 0;
    }

    public void actionPerformed(ActionEvent e)
    {
        CommonTrace trace = new NavTrace(this, "actionPerformed");
        if (e.getSource() == findButton)
            findNext();
        else if (e.getSource() == closeButton)
            shutdown();
        else if (e.getSource() == helpButton)
            showHelp();
        // Every event, including those handled above, is also passed to the base class.
        super.actionPerformed(e);
        trace.x(e.toString());
    }
}
