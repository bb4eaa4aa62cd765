/*
 * Shows the first SQL statement of a CommonContext for a Table and lets the user change it. When
 * the table's SQL is auto-created, the text starts read-only and Edit asks for confirmation
 * through a MessageDialog whose answer comes back through processResult, which unlocks the text.
 * Otherwise editing is open from the start. On OK the text is stored in the context and, if it
 * differs from what was first shown, in the table, which also updates the table's auto-creation
 * flag.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.EnhancedTextArea;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContext;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.ToolsSettingsObject;

public class EditSQLDialog extends CommonDialog implements ResultProcessor, DVWStringPoolValues
{
    private String origSQL;
    private EnhancedTextArea sqlTextArea;
    private JButton editButton;
    private JButton clearButton;
    private CommonContext context;
    private Table tbl;

    /**
     * isCreateTable only chooses the title. The context and table are stored before initialize,
     * which reads both.
     */
    public EditSQLDialog(CommonDialog parent, CommonContext originalContext, boolean isCreateTable, Table tbl)
    {
        super(parent, "", true, 14L);
        if(isCreateTable)
            setTitle(NavStringPool.get(422));
        else
            setTitle(NavStringPool.get(424));
        context = originalContext;
        this.tbl = tbl;
        initialize();
    }

    private void initialize()
    {
        setHelp("tscmd1", "");
        JPanel panel = new JPanel();
        makeLayout(panel);
        // makeLayout has already packed the dialog, so its preferred size is known; the dialog is
        // made 150 pixels wider and taller than that.
        setSize(getPreferredSize().width + 150, getPreferredSize().height + 150);
        setSQL(context.getSQL(0));
        setClient(panel);
        // A table with user-written SQL opens ready for editing with Edit disabled; with
        // auto-created SQL only Edit is available until the user confirms.
        if(!tbl.isSQLAutoCreation())
        {
            sqlTextArea.setEditable(true);
            editButton.setEnabled(false);
            sqlTextArea.requestFocus();
            clearButton.setEnabled(true);
        } else
        {
            clearButton.setEnabled(false);
        }
        // OK compares the new SQL with this copy, and only a change is written to the table.
        // The copy is the text as displayed, including any statement terminator.
        origSQL = new String(sqlTextArea.getText());
        setVisible(true);
    }

    private void makeLayout(JPanel parent)
    {
        parent.setLayout(new BorderLayout());
        parent.setBorder(new EmptyBorder(5, 5, 5, 5));
        sqlTextArea = new EnhancedTextArea()
        {
        };
        JScrollPane sqlTextScrollPane = new JScrollPane(sqlTextArea);
        sqlTextScrollPane.setPreferredSize(new Dimension(250, 150));
        sqlTextArea.setEditable(false);
        sqlTextArea.setLineWrap(true);
        sqlTextArea.setWrapStyleWord(true);
        parent.add(sqlTextScrollPane, "Center");
        parent.add(makeEditPanel(new JPanel()), "East");
        pack();
        addButtonsActionListener(this);
    }

    private JPanel makeEditPanel(JPanel panel)
    {
        editButton = new JButton(DVWStringPool.get(1699));
        clearButton = new JButton(DVWStringPool.get(1700));
        GridBagLayout gridbag = new GridBagLayout();
        panel.setLayout(gridbag);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0.0D;
        gbc.weighty = 0.0D;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 5, 5, 5);
        gridbag.setConstraints(editButton, gbc);
        panel.add(editButton);
        // Only the last button takes extra vertical space, so with NORTH anchoring both buttons
        // stay together at the top of the panel.
        gbc.weighty = 1.0D;
        gridbag.setConstraints(clearButton, gbc);
        panel.add(clearButton);
        editButton.addActionListener(this);
        clearButton.addActionListener(this);
        return panel;
    }

    /**
     * Always returns true.
     */
    public boolean setSQL(String sqlStatement)
    {
        String sql = sqlStatement;
        // Append the statement terminator when the tool settings ask for it
        if(ToolsSettingsObject.getToolSetting(2).equals("1"))
            sql = (new StringBuffer()).append(sql).append(ToolsSettingsObject.getToolSetting(3)).toString();
        sqlTextArea.setText(sql);
        return true;
    }

    public void actionPerformed(ActionEvent evt)
    {
        if(evt.getActionCommand() == "OK")
        {
            Vector outargs = new Vector(1);
            outargs.addElement(sqlTextArea.getText());
            // The context gets a one-element vector holding the text exactly as shown, terminator
            // included, and is read back through getSQL(0) for the comparison with origSQL.
            context.setSQL(outargs);
            if(!origSQL.equals(context.getSQL(0)))
            {
                tbl.setSQLStmt(context.getSQL(0));
                // Emptied text, for example after Clear, returns the table to auto-created SQL;
                // any other changed text marks it user-written.
                if(context.getSQL(0).equals(""))
                {
                    tbl.setSQLAutoCreation(true);
                } else
                {
                    tbl.setSQLAutoCreation(false);
                }
            }
            shutdown();
        } else
        if(evt.getActionCommand() == "Cancel")
        {
            shutdown();
        } else
        if(evt.getSource() == clearButton)
        {
            // Clear only empties the text area; nothing is stored until OK.
            sqlTextArea.setText("");
        } else
        if(evt.getSource() == editButton)
        {
            // This dialog is passed as the ResultProcessor, so the user's answer arrives in
            // processResult.
            new MessageDialog(getParentFrame(), MessageDialog.MSG_YESNOCANCEL, "", DVWStringPool.get(549), this, true);
        } else
        {
            super.actionPerformed(evt);
        }
    }
    public void windowClosing(WindowEvent we)
    {
        CommonTrace trace = new NavTrace(this, "windowClosing");
        super.windowClosing(we);
        setVisible(false);
        dispose();
        trace.x();
    }

    private void shutdown()
    {
        // windowClosing hides and disposes the dialog.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    public void processResult(Object resultProducer, Object userObj)
    {
        // Only the OK_RETRY answer unlocks editing, giving the same state as a table with
        // user-written SQL; any other answer leaves the text read-only.
        if(((String)userObj).equals("OK_RETRY"))
        {
            sqlTextArea.setEditable(true);
            editButton.setEnabled(false);
            clearButton.setEnabled(true);
            sqlTextArea.requestFocus();
        }
    }
}
