/*
 * Edits one entry of the parent import dialog's LOB path list. The text field starts with the
 * trimmed selected value of parent.lobPathsGrid. OK stores the trimmed text in
 * parent.lobPathsListModel at the grid's selected index. Any insertion or deletion in the field
 * calls setButtons(true), which enables OK. Closing goes through a WINDOW_CLOSING event that hides
 * and disposes the dialog.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.FixedTextField;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

class ImportChangePathLOB
        extends CommonDialog
        implements DocumentListener
{
    JButton ok, cancel, help;
    FixedTextField lobPath;
    boolean changed;

    /**
     * Supplies the entry through lobPathsGrid and receives the edit through lobPathsListModel.
     */
    private ImportTableDialog parent;

    ImportChangePathLOB( ImportTableDialog parent)
    {
        super( parent, NavStringPool.get( 75), true, "ttima302", "", 0);
        this.parent = parent;
        init();
    }

    private void init()
    {
        CommonTrace m = new NavTrace( this, "init()");

        JPanel mainPanel = getPanel();
        makeMainPanel( mainPanel);

        // Attached after the field is prefilled, so loading the selected path does not fire
        // insertUpdate.
        lobPath.getDocument().addDocumentListener( this);

        ok.addActionListener( this);
        cancel.addActionListener( this);
        help.addActionListener( this);

        setClient( mainPanel);
        pack();
        setSize( getPreferredSize());
        setVisible( true);

        m.x();
    }

    private void makeMainPanel( JPanel mainPanel)
    {
        JPanel centerPanel = getPanel();
        JPanel southPanel = getPanel();

        makeCenterPanel( centerPanel);
        makeSouthPanel( southPanel);

        mainPanel.setLayout( new BorderLayout( 5, 5));
        mainPanel.setBorder( new EmptyBorder( 8, 8, 8, 8));

        mainPanel.add( "North", new JLabel( NavStringPool.get( 329)));
        mainPanel.add( "Center", centerPanel);
        mainPanel.add( "South", southPanel);
    }

    private void makeCenterPanel( JPanel centerPanel)
    {
        centerPanel.setLayout( new BorderLayout( 5, 5));
        centerPanel.setBorder( new EmptyBorder( 8, 8, 8, 8));

        centerPanel.add( "North", lobPath = new FixedTextField( 255));
        // The selected value must be a non-null String; otherwise the cast or trim throws and the
        // dialog is never shown.
        lobPath.setText(
            ((String)parent.lobPathsGrid.getSelectedValue()).trim());
    }

    private void makeSouthPanel( JPanel southPanel)
    {
        JPanel buttonPanel = getPanel();
        makeButtonPanel( buttonPanel);

        southPanel.setLayout( new BorderLayout( 5, 5));
        southPanel.add( "East", buttonPanel);
    }

    private void makeButtonPanel( JPanel buttonPanel)
    {
        buttonPanel.setLayout( new GridLayout( 1, 3, 8, 8));

        ok = new JButton( NavStringPool.get( 366));
        ok.setMnemonic( NavStringPool.getMnemonicCode( 366));

        buttonPanel.add( ok);
        cancel = new JButton( NavStringPool.get( 69));

        buttonPanel.add( cancel);
        help = new JButton( NavStringPool.get( 66));

        buttonPanel.add( help);
    }

    public void actionPerformed( ActionEvent e)
    {
        CommonTrace m = new NavTrace( this, "actionPerformed");

        if( e.getSource() == ok)
        {
            // Writes back at the grid's current selected index, so the selection must still point
            // at the entry that was loaded.
            parent.lobPathsListModel.setElementAt(
                lobPath.getText().trim(),
                parent.lobPathsGrid.getSelectedIndex());

            shutDown();
        }
        else if( e.getSource() == cancel)
            shutDown();
        else if( e.getSource() == help)
            showHelp();
        else
            super.actionPerformed( e);
        m.x( e.getSource().toString());
    }

    public void changedUpdate( DocumentEvent e)
    {
        new Exception( "this method should never be called").printStackTrace();
    }

    public void insertUpdate( DocumentEvent e)
    {
        setButtons( true);
    }

    public void removeUpdate( DocumentEvent e)
    {
        // Deletions also call setButtons(true), so any edit enables OK.
        insertUpdate( e);
    }

    public void itemStateChanged( ItemEvent e)
    {
        CommonTrace m = new NavTrace( this, "itemStateChanged");
        ItemSelectable i = e.getItemSelectable();
        // The item is read before the branch; it is cast to Boolean only in the lobPath branch.
        Object o = e.getItem();
        if( i == lobPath)
        {
            new Exception( "We should never get here!").printStackTrace();
            changed = ( (Boolean)o).booleanValue();
            setButtons( changed);
        }
        else
            super.itemStateChanged( e);
        m.x( e.getSource().toString());
    }

    private void shutDown()
    {
        // OK and Cancel close through a WINDOW_CLOSING event, so they reuse the dialog's
        // window-closing handling.
        dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING));
    }

    public void windowClosing( WindowEvent e)
    {
        CommonTrace m = new NavTrace( this, "windowClosing");
        super.windowClosing( e);

        setVisible( false);
        dispose();
        m.x();
    }

    private void setButtons( boolean enableOk)
    {
        // Document edits always pass true; the item branch passes the flag taken from the event.
        ok.setEnabled( enableOk);
    }
}
