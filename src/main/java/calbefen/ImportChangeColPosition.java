/*
 * Edits the include flag and position of one row in the parent import dialog's column-position
 * grid. Construction reads the first selected row of parent.colPositionSplitGrid. Column 0 fills a
 * read-only name field, column 1 sets the include checkbox, and column 2 fills a numeric position
 * field. Toggling the checkbox enables or disables the position label and field together. OK
 * builds a fresh three-element row and puts it into parent.colPositionContainerVector at the first
 * selected index. OK and Cancel both end in a WINDOW_CLOSING event that hides and disposes the
 * dialog.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.DefaultCommonContainerDataObject;
import common.FixedTextField;
import common.IntegerTextField;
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
 * Registers itself as the listener for its text fields, checkbox and buttons, and routes each
 * event by comparing the source with its fields.
 */
class ImportChangeColPosition
        extends CommonDialog
        implements DocumentListener
{
    JButton ok, cancel, help;
    FixedTextField colName;
    JCheckBox includeCB;
    JLabel colPositionLabel;
    IntegerTextField colPosition;
    /**
     * Set only in the text-field branch of itemStateChanged, from the event item, then handed to
     * setButtons.
     */
    boolean changed;

    /**
     * Owning import dialog: colPositionSplitGrid gives the selected row and
     * colPositionContainerVector takes the edited one.
     */
    private ImportTableDialog parent;

    ImportChangeColPosition( ImportTableDialog parent)
    {
        super( parent, NavStringPool.get( 75), true, "ttima401", "", 0);
        this.parent = parent;
        // init needs parent already set, since the builders query parent.colPositionSplitGrid.
        init();
    }

    private void init()
    {
        CommonTrace m = new NavTrace( this, "init()");

        JPanel mainPanel = getPanel();
        makeMainPanel( mainPanel);

        // These calls come after makeMainPanel because colName, colPosition, includeCB and the
        // buttons are created inside the builders; the text set during building happens before
        // this point and so raises no document events here.
        colName.getDocument().addDocumentListener( this);
        colPosition.getDocument().addDocumentListener( this);

        includeCB.addItemListener( this);
        ok.addActionListener( this);
        cancel.addActionListener( this);
        help.addActionListener( this);

        setClient( mainPanel);
        pack();
        // The dialog becomes visible at the end of construction, with no separate show call needed
        // by the caller.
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
        // Filled from column 0 of the first selected row, then disabled so the name is shown but
        // not editable; left empty when getSelectedObjects returns null.
        northPanel.add( "Center", colName = new FixedTextField( 258));

        ObjectDataInterface selectedObjects[] =
                                parent.colPositionSplitGrid.getSelectedObjects();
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

        // includeCB is created before makePositionPanel, which relies on it when it reads the
        // include marker from the row.
        centerPanel.add( "North",
                includeCB = new JCheckBox( NavStringPool.get( 864)));
        includeCB.setMnemonic( NavStringPool.getMnemonicCode( 864));

        JPanel positionPanel = getPanel();
        makePositionPanel( positionPanel);

        centerPanel.add( "Center", positionPanel);
    }

    private void makePositionPanel( JPanel positionPanel)
    {
        JPanel positionPanel2 = getPanel();
        makePositionPanel2( positionPanel2);

        positionPanel.setLayout( new BorderLayout( 5, 5));
        positionPanel.add( "North", positionPanel2);
        // The empty center label absorbs extra space, keeping positionPanel2 at its preferred
        // height along the top.
        positionPanel.add( "Center", new JLabel());
    }

    private void makePositionPanel2( JPanel position2Panel)
    {
        position2Panel.setLayout( new BorderLayout( 5, 5));
        position2Panel.add( "West",
                colPositionLabel = new JLabel( NavStringPool.get( 333)));
        // Uses IntegerTextField rather than FixedTextField, so the position is entered in a
        // numeric field.
        position2Panel.add( "Center", colPosition = new IntegerTextField( 5));

        ObjectDataInterface selectedObjects[] =
                                parent.colPositionSplitGrid.getSelectedObjects();
        if (selectedObjects != null)
        {
            DefaultCommonContainerDataObject dataObject =
                    (DefaultCommonContainerDataObject)selectedObjects[0];
            colPosition.setText( (String)dataObject.getElementAtColumn( 2));

            // A column 1 value equal to pool string 114 starts the box checked; any other value
            // disables the position field. Column 2 goes into the position field either way.
            if(((String)dataObject.getElementAtColumn( 1)).equals(
                                        NvStringPool.get( 114)))
                includeCB.setSelected( true);
            else
                colPosition.setEnabled( false);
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
        // Three equal cells in one row with 8-pixel gaps, so the buttons share one width.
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
            int[] selectedObjects = parent.colPositionSplitGrid.getSelectedObjectIndexes();
            int selectedObject = -1;
            // When getSelectedObjectIndexes returns null nothing is stored, yet the dialog still
            // closes below.
            if(selectedObjects != null)
            {
                selectedObject = selectedObjects[0];
                DefaultCommonContainerDataObject dataObject =
                        new DefaultCommonContainerDataObject();

                // Builds the row in the order the builders read it: name, marker, position.
                // Example: checked with " 7 " gives [name, pool 114, "7"]; unchecked gives [name,
                // pool 115, ""], and the typed position is discarded.
                dataObject.addDataToObject( colName.getText().trim());
                if(includeCB.isSelected())
                {
                    dataObject.addDataToObject( NvStringPool.get( 114));
                    dataObject.addDataToObject( colPosition.getText().trim());
                }
                else
                {
                    dataObject.addDataToObject( NvStringPool.get( 115));
                    dataObject.addDataToObject( "");
                }
                // A new row object replaces the one at the first selected index instead of the
                // existing row being modified.
                parent.colPositionContainerVector.setElementAt(
                        dataObject, selectedObject);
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
        // Removals are handled exactly like insertions.
        insertUpdate( e);
    }

    public void itemStateChanged( ItemEvent e)
    {
        CommonTrace m = new NavTrace( this, "itemStateChanged");
        ItemSelectable i = e.getItemSelectable();
        if( i == colName || i == colPosition)
        {
            new Exception( "We should never get here!").printStackTrace();
            changed = ( (Boolean)e.getItem()).booleanValue();
            setButtons( changed);
        }
        else if( i == includeCB)
        {
            // The label's enabled state is kept in step with the field's so the whole position row
            // greys out together.
            if( includeCB.isSelected())
            {
                colPositionLabel.setEnabled( true);
                colPosition.setEnabled( true);
            }
            else
            {
                colPositionLabel.setEnabled( false);
                colPosition.setEnabled( false);

            }
        }
        else
            super.itemStateChanged( e);
        m.x( e.getSource().toString());
    }

    private void shutDown()
    {
        // OK and Cancel close through a WINDOW_CLOSING event, so they share the dialog's
        // window-closing handling.
        dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING));
    }

    public void windowClosing( WindowEvent e)
    {
        CommonTrace m = new NavTrace( this, "windowClosing");
        // Once the superclass has handled the event, the dialog is hidden and disposed.
        super.windowClosing( e);

        setVisible( false);
        dispose();
        m.x();
    }

    private void setButtons( boolean enableOk)
    {
    }
}
