/*
 * Edits one row of the parent import dialog's column-name grid. While the dialog is built, the
 * first selected row of parent.colNamesSplitGrid fills the fields. Column 0 is the read-only name,
 * column 1 is an include marker that sets the checkbox, and column 2 is the data column text. The
 * checkbox turns the data column label and field on or off. OK builds a new three-element row from
 * the fields and stores it at the first selected index of parent.colNamesContainerVector. OK and
 * Cancel both close the dialog by sending it a WINDOW_CLOSING event, and windowClosing then hides
 * and disposes it.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.DefaultCommonContainerDataObject;
import common.FixedTextField;
import common.ObjectDataInterface;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

/**
 * Listens to its own widgets: document events from both text fields, item events from the checkbox
 * and action events from the three buttons, all registered in init.
 */
class ImportChangeColNameData extends CommonDialog implements DocumentListener
{
    JButton ok, cancel, help;
    FixedTextField colName;
    JCheckBox includeCB;
    JLabel dataColumnLabel;
    FixedTextField dataColumn;
    /**
     * Written only in the text-field branch of itemStateChanged and passed straight to setButtons;
     * nothing else reads it.
     */
    boolean changed;

    /**
     * Owning import dialog: its colNamesSplitGrid supplies the row being edited and its
     * colNamesContainerVector receives the replacement row.
     */
    private ImportTableDialog parent;

    ImportChangeColNameData( ImportTableDialog parent )
    {
        super( parent, NavStringPool.get( 75), true, "ttima403", "", 0);
        this.parent = parent;
        // parent must be assigned before init, because the panel builders read parent's grid to
        // prefill the fields.
        init();
    }

    private void init()
    {
        CommonTrace m = new NavTrace( this, "init()");

        JPanel mainPanel = getPanel();
        // Listeners are attached only after makeMainPanel, because the fields and buttons are null
        // until the builders assign them; the prefilled text is set before any document listener
        // exists, so it does not count as an edit.
        makeMainPanel( mainPanel);

        colName.getDocument().addDocumentListener( this);
        dataColumn.getDocument().addDocumentListener( this);

        includeCB.addItemListener( this);
        ok.addActionListener( this);
        cancel.addActionListener( this);
        help.addActionListener( this);

        setClient( mainPanel);
        pack();
        // Showing the dialog is the last step of construction, so it is already on screen when the
        // constructor returns.
        setVisible( true);

        m.x();
    }

    private void makeMainPanel( JPanel mainPanel)
    {
        JPanel northPanel = getPanel();
        JPanel centerPanel = getPanel();
        JPanel southPanel = getPanel();

        makeNorthPanel( northPanel);
        makeCenterPanel( centerPanel);
        makeSouthPanel( southPanel);

        mainPanel.setLayout( new BorderLayout( 5, 5));
        mainPanel.setBorder( new EmptyBorder( 8, 8, 8, 8));
        mainPanel.add( "North", northPanel);
        mainPanel.add( "Center", centerPanel);
        mainPanel.add( "South", southPanel);
    }

    private void makeNorthPanel( JPanel northPanel)
    {
        northPanel.setLayout( new BorderLayout( 5, 5));
        northPanel.add( "West", new JLabel( NvStringPool.get( 108)));
        // The name comes from column 0 of the first selected row and the field is then disabled,
        // so it is shown but cannot be edited; when getSelectedObjects returns null it stays
        // blank.
        northPanel.add( "Center", colName = new FixedTextField( 258));

        ObjectDataInterface selectedObjects[] =
                        parent.colNamesSplitGrid.getSelectedObjects();
        if (selectedObjects != null)
        {
            DefaultCommonContainerDataObject dataObject =
                    (DefaultCommonContainerDataObject)selectedObjects[0];
            colName.setText( (String)dataObject.getElementAtColumn( 0));
        }
        colName.setEnabled( false);

    }

    private void makeCenterPanel( JPanel centerPanel)
    {
        centerPanel.setLayout( new BorderLayout( 5, 5));

        // includeCB must exist before makeNamePanel runs, because makeNamePanel2 sets its
        // selection from the row data.
        centerPanel.add( "North",
            includeCB = new JCheckBox( NavStringPool.get( 864)));
        includeCB.setMnemonic( NavStringPool.getMnemonicCode( 864));

        JPanel namePanel = getPanel();
        makeNamePanel( namePanel);
        centerPanel.add( "Center", namePanel);
    }

    private void makeNamePanel( JPanel namePanel)
    {
        JPanel namePanel2 = getPanel();
        makeNamePanel2( namePanel2);

        namePanel.setLayout( new BorderLayout( 5, 5));
        namePanel.add( "North", namePanel2);
        // An empty label takes the center so namePanel2, placed North, keeps its preferred height
        // instead of stretching.
        namePanel.add( "Center", new JLabel());
    }

    private void makeNamePanel2( JPanel name2Panel)
    {
        name2Panel.setLayout( new BorderLayout( 5, 5));
        name2Panel.add( "West",
                dataColumnLabel = new JLabel( NvStringPool.get( 125)));
        name2Panel.add( "Center", dataColumn = new FixedTextField( 258));

        ObjectDataInterface selectedObjects[] =
                        parent.colNamesSplitGrid.getSelectedObjects();
        if (selectedObjects != null)
        {
            DefaultCommonContainerDataObject dataObject =
                    (DefaultCommonContainerDataObject)selectedObjects[0];
            dataColumn.setText( (String)dataObject.getElementAtColumn( 2));

            // If column 1 equals pool string 114, the box starts checked; any other value leaves
            // it unchecked and disables the data column field. Column 2 is copied into the field
            // in both cases.
            if(((String)dataObject.getElementAtColumn( 1)).equals(
                                        NvStringPool.get( 114)))
                includeCB.setSelected( true);
            else
                dataColumn.setEnabled( false);
        }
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
        // One row of three equal cells, so OK, Cancel and Help get the same width.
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
            int[] selectedObjects = parent.colNamesSplitGrid.getSelectedObjectIndexes();
            int selectedObject = -1;
            // With no selected index nothing is written, but the dialog still closes.
            if(selectedObjects.length > 0)
            {
                selectedObject = selectedObjects[0];
                DefaultCommonContainerDataObject dataObject =
                        new DefaultCommonContainerDataObject();
                // The new row follows the layout read at startup: name, marker, data column.
                // Example: checked with field text " C2 " gives [name, pool 114, "C2"]; unchecked
                // gives [name, pool 115, ""], dropping whatever the field holds.
                dataObject.addDataToObject( colName.getText().trim());

                if(includeCB.isSelected())
                {
                    dataObject.addDataToObject( NvStringPool.get( 114));
                    dataObject.addDataToObject( dataColumn.getText().trim());
                }
                else
                {
                    dataObject.addDataToObject( NvStringPool.get( 115));
                    dataObject.addDataToObject( "");
                }

                // The old row object is not modified; a new one replaces it at the first selected
                // index of the parent's vector.
                parent.colNamesContainerVector.setElementAt( dataObject, selectedObject);
            }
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
        // Deletions take the same path as insertions.
        insertUpdate( e);
    }

    public void itemStateChanged( ItemEvent e)
    {
        CommonTrace m = new NavTrace( this, "itemStateChanged");
        ItemSelectable i = e.getItemSelectable();
        if( i == colName || i == dataColumn)
        {
            new Exception( "We should never get here!").printStackTrace();
            changed = ( (Boolean)e.getItem()).booleanValue();
            setButtons( changed);
        }
        else if( i == includeCB)
        {
            // Label and field are enabled or disabled together to follow the checkbox.
            if( includeCB.isSelected())
            {
                dataColumnLabel.setEnabled( true);
                dataColumn.setEnabled( true);
            }
            else
            {
                dataColumnLabel.setEnabled( false);
                dataColumn.setEnabled( false);

            }
        }
        else
            super.itemStateChanged( e);
        m.x( e.getSource().toString());
    }

    private void shutDown()
    {
        // Closing goes through a WINDOW_CLOSING event, so OK and Cancel reuse the dialog's
        // window-closing handling.
        dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING));
    }

    public void windowClosing( WindowEvent e)
    {
        CommonTrace m = new NavTrace( this, "windowClosing");
        // After the superclass handling, the dialog is hidden and disposed.
        super.windowClosing( e);

        setVisible( false);
        dispose();
        m.x();
    }

    private void setButtons( boolean enableOk)
    {
    }
}
