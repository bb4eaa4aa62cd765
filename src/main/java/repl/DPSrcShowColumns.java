/*
 * Shows a dialog that lists the column names of a table, built entirely from the constructor. The
 * constructor stores the table, the registration row and the join frame, then calls run. run lays
 * out a label, a list box and a Close/Help button row, fills the list and shows the dialog. When
 * the registration row reports a CD table, three named internal columns and any column whose
 * non-delimited name starts with the before image prefix are left out; otherwise every column is
 * listed. Both Close and closing the window dispose the dialog.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ListBox;

import calbefen.DSDataString;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * <code>DPSrcShowColumns</code> - Modal dialog listing the columns of a
 * repl source.
 *
 * When the registration has a CD table, the internal columns
 * IBMSNAP_UOWID, IBMSNAP_INTENTSEQ and IBMSNAP_OPERATION, and the columns
 * whose names start with the before image prefix, are left out of the list.
 */
public class DPSrcShowColumns extends CommonDialog {

    private DPJoinFrame iParent;
    /**
     * Table whose column rows are enumerated by initialize.
     */
    private DPTable      iRepSrc;
    /**
     * Supplies both the CD-table check and the before image prefix that initialize filters on.
     */
    private DPRegRow     iRegRow;

    private JLabel iColumnsLabel;
    private ListBox iColumnsList;
    private JButton iButtonClose;
    private JButton iButtonHelp;

    /**
     * Cleanup when this object will be no longer needed:
     * - Drop references
     * - Tell Garbage collector to release this object
     */
    public void finalize() {
      // drop references
        iParent  = null;
        iRepSrc  = null;
        iRegRow  = null;
        iColumnsLabel = null;
        iColumnsList  = null;
        iButtonClose  = null;
        iButtonHelp   = null;
      // let GC discard rest of this object
      try {
        super.finalize();
      } catch (Throwable t) {}
    }

    public DPSrcShowColumns( DPTable reRepSrc,
                             DPRegRow reRegRow,
                             DPJoinFrame reParent ) {
        // The owner frame is taken from the join frame, and the title comes from string pool entry
        // 65.
        super( reParent.getParentFrame(),
               ReplStringPool.get(65),
               true, 0L );

        setHelp("reew02", "");

        iParent = reParent;
        iRepSrc = reRepSrc;
        iRegRow = reRegRow;

        // Every field must already be set here, because run builds, fills and shows the dialog
        // from inside the constructor.
        run();
    }


    public void run() {
        // makeLayout must run before initialize, since initialize adds items to iColumnsList,
        // which is only created in makeMainPanel.
        makeLayout();
        initialize();
        setVisible( true );
    }


    /**
     * main drawing method:
     * establishes layout and adds common listeners
     */
    void makeLayout()
    {
        JPanel  mainPanel;

        mainPanel = getPanel();

        makeMainPanel( mainPanel );

        setClient( mainPanel );
        pack();

        // Listeners are attached only after makeMainPanel has created the buttons; actionPerformed
        // tells them apart by reference.
        addWindowListener(this);
        iButtonClose.addActionListener(this);
        iButtonHelp.addActionListener(this);
    }


    /**
     * Makes the main panel
     */
    private void makeMainPanel( JPanel aPanel ) {

        GridBagLayout   mainLayout;
        GridBagConstraints  mainGBC;
        Container c;

        mainLayout = new GridBagLayout();
        aPanel.setLayout( mainLayout );

        iColumnsLabel = new JLabel( ReplStringPool.get(15) );
        mainGBC = new GridBagConstraints();
        mainGBC.gridx = 0;
        mainGBC.gridy = 0;
        mainGBC.gridwidth = 1;
        mainGBC.gridheight = 1;
        mainGBC.weightx = 100.0;
        mainGBC.weighty = 0;
        mainGBC.anchor = GridBagConstraints.WEST;
        mainGBC.fill = GridBagConstraints.NONE;
        mainGBC.insets = new Insets( 0, 8, 0, 8 );

        mainLayout.setConstraints( iColumnsLabel, mainGBC );
        aPanel.add( iColumnsLabel );

        iColumnsList = new ListBox();
        mainGBC = new GridBagConstraints();
        mainGBC.gridx = 0;
        mainGBC.gridy = 1;
        mainGBC.gridwidth = 1;
        mainGBC.gridheight = 1;
        mainGBC.weightx = 100.0;
        // Only the list row has a nonzero weighty, so extra vertical space goes to the list while
        // the label and button rows keep their natural height.
        mainGBC.weighty = 100.0;
        mainGBC.anchor = GridBagConstraints.WEST;
        mainGBC.fill = GridBagConstraints.BOTH;
        mainGBC.insets = new java.awt.Insets( 0, 8, 8, 8);

        mainLayout.setConstraints( iColumnsList, mainGBC );
        aPanel.add( iColumnsList );

        c = getPanel();
        // One row with two cells and a 10-pixel horizontal gap gives Close and Help equal widths.
        c.setLayout( new GridLayout( 1, 2, 10, 0 ) );

        iButtonClose = new JButton( NavStringPool.get(1) );
        c.add( iButtonClose );

        iButtonHelp = new JButton( NavStringPool.get(66) );
        c.add( iButtonHelp );

        mainGBC = new GridBagConstraints();
        mainGBC.gridx = 0;
        mainGBC.gridy = 2;
        mainGBC.gridwidth = 1;
        mainGBC.gridheight = 1;
        mainGBC.weightx = 0;
        mainGBC.weighty = 0;
        // With weightx 0 and fill NONE, the button row keeps its preferred size and sits at the
        // bottom-right of its cell.
        mainGBC.anchor = GridBagConstraints.SOUTHEAST;
        mainGBC.fill = GridBagConstraints.NONE;
        mainGBC.insets = new Insets( 0, 8, 8, 8 );

        mainLayout.setConstraints( c, mainGBC );
        aPanel.add( c );
    }


    /**
     * initialize method -- fills the column list
     */
    private void initialize() {

        // The prefix is read once before the loop and is only consulted when a CD table exists.
        String sPrefix = iRegRow.getBeforeImgPrefix();

        for( Enumeration e = iRepSrc.getColumns().getRows().elements();
             e.hasMoreElements(); ) {

            DPColumn currentColumn = (DPColumn)e.nextElement();

            if (!iRegRow.isCDTableNull()) {
                // The wrapper makes the prefix test run on the non-delimited form of the name,
                // while the exact-name tests and the added item use the raw name.
                DSDataString dsdsColumnName = new
                      DSDataString(currentColumn.getColumnName());

                // These are exact, case-sensitive matches, so a name differing only in case or
                // quoting is still listed.
                if (currentColumn.getColumnName().equals("IBMSNAP_UOWID") ||
                    currentColumn.getColumnName().equals("IBMSNAP_INTENTSEQ") ||
                    currentColumn.getColumnName().equals("IBMSNAP_OPERATION")) {
                    // skip
                }
                else if (dsdsColumnName.getStringAsNonDelimited().
                                    startsWith(sPrefix)) {
                    // skip
                }
                else {
                    iColumnsList.addItem(currentColumn.getColumnName());
                }
            }
            else {
                iColumnsList.addItem(currentColumn.getColumnName());
            }
        }
    }


    /**
     * actionPerformed method
     *
     * @param e - action event
     */
    public void actionPerformed( ActionEvent e ) {
        CommonTrace trace = new NavTrace( this, "actionPerformed" );

        // Close only disposes; super.actionPerformed still receives every event, including those
        // from Close and Help.
        if( e.getSource() == iButtonClose ) {
            dispose();
        } else if( e.getSource() == iButtonHelp ) {
            showHelp();
        }
        super.actionPerformed( e );
        trace.x();
    }


    /**
     * windowClosing method
     *
     * @param e - window event
     */
    public void windowClosing( WindowEvent e ) {
        CommonTrace trace = new NavTrace( this, "windowClosing" );
        // The base handler runs first; the dialog is then hidden and released.
        super.windowClosing( e );
        setVisible( false );
        dispose();
        trace.x();
    }
}
