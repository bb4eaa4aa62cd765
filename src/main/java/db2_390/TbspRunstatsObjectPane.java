/*
 * Provides the runstats option panel for either the tables or the indexes of a tablespace, chosen
 * by the first constructor flag. A "collect stats" check panel and an All/Individual choice sit
 * above a table with Add, Change and Remove buttons. In All mode the table holds one fixed row; in
 * Individual mode it holds the rows the user added. Switching modes swaps the table contents
 * through two saved vectors, so neither set is lost. Button enablement is recomputed on each model
 * change, and the owning dialog is asked to revalidate when it implements RunstatsInterface.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class TbspRunstatsObjectPane extends JPanel
        implements ActionListener, TableModelListener, D390StringPoolValues {

    protected static final String AllIndexesTxt         = D390StringPool.get(627);
    protected static final String AllPartitionsTxt      = D390StringPool.get(629);
    /**
     * Default text for the third cell of the table-variant All row built in makeComponents.
     */
    protected static final String DefPctRowValTxt     = "25";

    /**
     * Cell counts per row: five for the table variant and eight for the index variant, matching
     * the lengths of the All rows built in makeComponents.
     */
    protected static final int NO_OF_COLS_TABLE = 5;
    protected static final int NO_OF_COLS_INDEX = 8;


    protected    Tablespace                   the_tbsp;
    protected  StatsOptionsTable            the_JTable = null;
    protected  StatsOptionsModel            the_JTableModel;
    protected  JScrollPane                  the_JScrollPane;
    protected  CommonDialog                 theMainDlgDialog;
    private    CommonDialog                 theObjectAddChgDialog;

    protected  ACRButtonsPanel              panelActionButtons;
    protected  AllOrIndivPanel              panelSelectAll_Indiv;
    protected  AskCollectObjectStatsPanel   panelCollectStats;

    /**
     * Holds the single All row while Individual mode is shown, and holds the individual rows (each
     * a Vector) while All mode is shown, so toggling restores what was there before.
     */
    protected  Vector  saveAllObjsOptions;
    protected  Vector  saveIndivObjsOptions;

    protected JLabel lblTableLeftTop;

    /**
     * Chooses between the table and index variants for titles, row layout, profile keys and the
     * Add/Change dialogs.
     */
    private boolean isItTableObjPane;
    /**
     * Stays false until initializeObjectPane finishes, so processTableChanged ignores model events
     * fired while components are still being built.
     */
    protected boolean isObjectPaneDrawn = false;
    private JPanel panelScrollPane;
    /**
     * 0 for the table variant and 1 for the index variant; passed to the StatsOptionsModel
     * constructor.
     */
    private int intFlag;
    protected int noOfModelColumns;
    /**
     * Result of the last isPanelInputValid call.
     */
    private boolean isPanelInputDone = true;
    protected  boolean            isItInvokedFromDWC;

    TbspRunstatsObjectPane ( boolean i_IsItTableObjPane,
                                               CommonDialog theMainDlgDialog,
                                               boolean      i_IsItInvokedFromDWC )
    {
        isItTableObjPane = i_IsItTableObjPane;
        this.theMainDlgDialog  = theMainDlgDialog;
        isItInvokedFromDWC = i_IsItInvokedFromDWC;

        // When invoked from DWC the tablespace stays null and the dialog is not cast; otherwise
        // the dialog must implement RunstatsInterface or the cast throws ClassCastException.
        if ( !isItInvokedFromDWC )
        {
            the_tbsp  = ( (RunstatsInterface) this.theMainDlgDialog).getTablespace();
        }

        initializeObjectPane();
    } // end N-argument Cnstr

    TbspRunstatsObjectPane ( boolean i_IsItTableObjPane,
                                               CommonDialog theMainDlgDialog  )
    {
        // Delegates with the DWC flag false, so the dialog passed here must implement
        // RunstatsInterface.
        this ( i_IsItTableObjPane, theMainDlgDialog, false );
    } // end 2-argument Cnstr


    public void setCkbSelected(boolean selected )
    {
        panelCollectStats.setCkbSelected( selected );
    }

    public void setAllSelected( boolean selected )
    {
        panelSelectAll_Indiv.setAllSelected( selected );
    }


    private void initializeObjectPane()
    {
        intFlag =  isItTableObjPane ? 0 : 1 ;
        noOfModelColumns = isItTableObjPane ? NO_OF_COLS_TABLE : NO_OF_COLS_INDEX;

        // Must run first, because the layout steps below use the panels, table and buttons that
        // makeComponents creates.
        makeComponents();

        setLayout( new BorderLayout() );

        JPanel selectingPanel = CMDef.pinBorderPaneArray ( this,
                new JComponent[] { panelCollectStats,  panelSelectAll_Indiv  },
                "North" );

        JPanel panelActionButtons2 = new JPanel();
        panelActionButtons2.setLayout( new BorderLayout() );
        panelActionButtons2.add ( "Center", panelActionButtons );
        panelActionButtons2.setBorder( new EmptyBorder(0,10,0,0) );

        String strTitle = isItTableObjPane ? D390StringPool.get(566) : D390StringPool.get(567);
        lblTableLeftTop = new JLabel ( strTitle );
        lblTableLeftTop.setBorder( new EmptyBorder(5,0,2,0) );
        selectingPanel.add("North", lblTableLeftTop);
        selectingPanel.add("Center", panelScrollPane);
        selectingPanel.add("East", panelActionButtons2);

        // set 'initial' pref height of table scroll pane
        int h = Math.min ( the_JTable.getPreferredSize().height, 100 );
        selectingPanel.setPreferredSize( new Dimension ( 500, h+60 ) );

        // set disabled state for objects of this pane
        setEnableAllComponents(false);

        isObjectPaneDrawn = true;

        // The listener is registered last, so the initial insertion of the All row never reaches
        // processTableChanged.
        the_JTableModel.addTableModelListener( this );

    } // end initializeObjectPane


    private void  makeComponents()
    {
        panelCollectStats = new AskCollectObjectStatsPanel ( isItTableObjPane, this );
        panelSelectAll_Indiv = new AllOrIndivPanel( isItTableObjPane,  this);

        panelSelectAll_Indiv.setBorder( new EmptyBorder(1,0,2,0) );

        // for "All" option
        saveAllObjsOptions = new Vector();
        // The table-variant All row has five cells and the index-variant row eight, as
        // NO_OF_COLS_TABLE and NO_OF_COLS_INDEX require.
        if ( isItTableObjPane )
        {
            saveAllObjsOptions.addElement ( ""  ); // for Name col
            saveAllObjsOptions.addElement ( D390StringPool.get(626) );
            saveAllObjsOptions.addElement ( DefPctRowValTxt );
            saveAllObjsOptions.addElement ( D390StringPool.get(628) );
            saveAllObjsOptions.addElement ( ""  ); // for Advise col

        }
        else // index table
        {
            saveAllObjsOptions.addElement ( ""  );
            saveAllObjsOptions.addElement(  AllIndexesTxt    );
            saveAllObjsOptions.addElement(  AllPartitionsTxt    );
            saveAllObjsOptions.addElement(  D390StringPool.get(583) );
            saveAllObjsOptions.addElement(  ""    );
            // add hidden fields
            saveAllObjsOptions.addElement(  ""    );
            saveAllObjsOptions.addElement(  new Boolean (false) );
            saveAllObjsOptions.addElement(  new Boolean (true) );

        }

        // for "Individual" option
        saveIndivObjsOptions = new Vector();

        // the table stuff
        the_JTableModel = new StatsOptionsModel( intFlag );
        the_JTable      = new StatsOptionsTable( the_JTableModel , this, isItTableObjPane);

        if ( isItTableObjPane )
        {
            the_JTable.setProfileKey("d390TbspRunstatsObjectPane1");
        }
        else
        {
            the_JTable.setProfileKey("d390TbspRunstatsObjectPane2");
        }

        the_JTable.setModel(the_JTableModel);
        the_JTable.setRequired(true);

        // The table starts with only the All row at index 0.
        the_JTableModel.insertRow(0, saveAllObjsOptions);

        the_JScrollPane = new JScrollPane( the_JTable );
        JPanel helperTablePanel = CMDef.giveTableWhiteBackground ( the_JScrollPane, the_JTable );

        panelScrollPane = new JPanel();
        panelScrollPane.setLayout( new BorderLayout() );
        panelScrollPane.add("Center", helperTablePanel);

        boolean[] flag = new boolean[3];
        panelActionButtons = new ACRButtonsPanel (this, flag);

        setBorder( new EmptyBorder(15,15,15,15) );

        the_JTable.verify();

    }   // end makeComponents


    /**
     * Input counts as invalid only when stats are collected in Individual mode with an empty
     * table; for example, the checkbox on, Individual chosen and no rows gives false, while All
     * mode always gives true.
     */
    protected boolean isPanelInputValid()
    {
        this.isPanelInputDone = true;

        if ( panelCollectStats.isItSelected() && !panelSelectAll_Indiv.isAllSelected() )
            {
                if ( the_JTableModel.getRowCount() < 1 )
                {
                    this.isPanelInputDone = false;
                }
            }

        return this.isPanelInputDone;

    } // end isPanelInputValid


    public void addRow ( Vector the_RowVector )
    {
        // Appends at the current row count, so the new row becomes the last one.
        the_JTableModel.insertRow ( the_JTableModel.getRowCount(),
                                    the_RowVector );
        the_JTable.clearSelection();
        repaint();
    } // end addRow


    public void changeRow( Vector the_RowVector )
        {
            boolean allSelected = panelSelectAll_Indiv.isAllSelected();

            // In All mode the single All row at index 0 is replaced; otherwise the row selected in
            // the table is replaced.
            int row = allSelected ? 0 : the_JTable.getSelectedRow();

            // Replaces in place by inserting before the old row and then removing it: for selected
            // row 2 the new row lands at 2, the old one shifts to 3 and is removed.
            the_JTableModel.insertRow( row, the_RowVector);
            the_JTableModel.removeRow( row + 1);

            if ( ! allSelected )
            {
                // keep the selected row highlighted, after change
                the_JTable.setRowSelectionInterval(row, row);
            }

        } // end changeRow


    /**
     * Returns the row to edit: row 0 in All mode, the first selected row in Individual mode, or an
     * empty vector when nothing is selected.
     */
    private Vector getSelectedObjInfo()
    {
        Vector theRowVector = new Vector();
        int tableRow = -1;
        int p = the_JTable.getSelectedRowCount();

        if ( panelSelectAll_Indiv.isAllSelected() )
        {
            tableRow = 0;
        }
        else
            // not All
        {
            if ( p > 0 )
            {
                tableRow = the_JTable.getSelectedRow ( );
            }
        }

        if ( tableRow >= 0 )
        {
            theRowVector = the_JTableModel.getRow( tableRow );
        }

        return theRowVector;

    } // end getSelectedObjInfo


    public void actionPerformed( ActionEvent e )
    {

    // Each branch below matches one action command and returns, so at most one branch runs per
    // event.
    String ACStr = e.getActionCommand();

    if ( ACStr.equals ( "Add..." ) )
        {
             if ( isItTableObjPane )
             {
                  // Add opens the options dialog with no row vector and the add flag true; the
                  // dialog is kept in theObjectAddChgDialog.
                  theObjectAddChgDialog = new RunstatsTableOptionsDialog ( this,
                                                                        null, // vector
                                                                        D390StringPool.get(562), // title
                                                                        panelSelectAll_Indiv.isAllSelected(), // forWholeTS
                                                                        true,   // add mode
                                                                        isItInvokedFromDWC );
             }
             else
             {
                 theObjectAddChgDialog = new RunstatsIndexOptionsDialog ( this,
                                                                        null, // vector
                                                                        D390StringPool.get(564), // title
                                                                        panelSelectAll_Indiv.isAllSelected(), // forWholeTS
                                                                        true,   // add mode
                                                                        isItInvokedFromDWC );
             }
        return;
        } // endif ACStr Add...


    if ( ACStr.equals ( "Change..." ) )
        {
             // Change passes the current row to the dialog, with the add flag false.
             Vector vecSelectedObjectInfo = getSelectedObjInfo();

             if ( isItTableObjPane )
             {
                  theObjectAddChgDialog = new RunstatsTableOptionsDialog ( this,
                                                                        vecSelectedObjectInfo, // vector
                                                                        D390StringPool.get(563), // title
                                                                        panelSelectAll_Indiv.isAllSelected(), // forWholeTS
                                                                        false, // change mode
                                                                        isItInvokedFromDWC
                                                                        );
             }
             else
             {
                  theObjectAddChgDialog = new RunstatsIndexOptionsDialog ( this,
                                                                        vecSelectedObjectInfo, // vector
                                                                        D390StringPool.get(565), // title
                                                                        panelSelectAll_Indiv.isAllSelected(), // forWholeTS
                                                                        false,
                                                                        isItInvokedFromDWC );
             }
        return;
        } // endif ACStr Change...


    if ( ACStr.equals ( "Remove" ) )
        {
            int[] selectedRows = the_JTable.getSelectedRows();

            int l = selectedRows.length;

            // Rows are removed from the highest index down, so the indices still to be removed do
            // not shift.
            for ( int i = (l-1); i >= 0; i-- )
                {
                  the_JTableModel.removeRow( selectedRows[i] );
                }

            // Index at which the first row after the removed block now sits: removing rows 2, 3
            // and 4 of seven gives 4 + 1 - 3 = 2, which now holds the former row 5.
            int next = selectedRows[l-1] + 1 - l;
            int rowCount = the_JTableModel.getRowCount ( );

            if ( rowCount > 0 &&
                 next > 0 )
                {
                    if ( next < rowCount )
                    {
                        the_JTable.setRowSelectionInterval( next, next );
                    }
                    else
                     // removed last row
                    {
                        // When the removed block reached the end, the new last row is selected
                        // instead.
                        the_JTable.setRowSelectionInterval( rowCount-1, rowCount-1 );
                    }
                }

                if ( theMainDlgDialog instanceof RunstatsInterface )
                    ((RunstatsInterface)theMainDlgDialog).isTbspDlgInputValid();

                repaint();

            return;
        } // endif ACStr is Remove


    if ( ACStr.equals ( "All" ) )
        {
          // Runs only when All is now selected; the current rows are saved before the table is
          // replaced by the All row.
          if ( panelSelectAll_Indiv.isAllSelected() )
          {
            saveIndivObjsOptions = new Vector();
            // Row count is taken from the view, while the rows are read from the model by the same
            // indices.
            int inRow = the_JTable.getRowCount();
            for ( int i = 0; i < inRow; i++ )
            {
                saveIndivObjsOptions.addElement( the_JTableModel.getRow( i ) );
            }

            the_JTableModel.removeAllRows();

            the_JTableModel.insertRow( 0, saveAllObjsOptions );
            the_JTable.setRowSelectionInterval( 0, 0 );

            // only Change stays enabled for All option
            panelActionButtons.enableButton ( false, true, false );

            if ( theMainDlgDialog instanceof RunstatsInterface )
                ((RunstatsInterface)theMainDlgDialog).isTbspDlgInputValid();

            repaint();
          }
          return;
        } // endif ACStr is All

    if ( ACStr.equals ( "Individual" ) )
        {
          // Click  the Indiv option, i.e. select the indiv. tables/indexes
          if ( !panelSelectAll_Indiv.isAllSelected() )
          {

            // Reset so that an empty table leaves an empty All row vector.
            saveAllObjsOptions = new Vector();

            if ( the_JTableModel.getRowCount () > 0 )
            {
                // The All row, including any edits made to it, is saved back before it is removed.
                saveAllObjsOptions = the_JTableModel.getRow( 0 );

                // remove "All" option row
                the_JTableModel.removeRow ( 0 );
            }

            int p = saveIndivObjsOptions.size();

            // insert indiv. options back
            for ( int i = 0; i < p; i++ )
            {
                // Saved individual rows are reinserted in their original order starting at index
                // 0.
                the_JTableModel.insertRow(i,
                      (Vector) saveIndivObjsOptions.elementAt( i ));
            }

            // With restored rows the first is selected and all three buttons are enabled.
            if ( p > 0 )
            {
                the_JTable.setRowSelectionInterval( 0, 0 );
                panelActionButtons.enableButton ( true, true, true );

            }
            else
                // disable Change & Remove for Indiv version
            {
                 panelActionButtons.enableButton ( true, false, false );
            }

            if ( theMainDlgDialog instanceof RunstatsInterface )
                ((RunstatsInterface)theMainDlgDialog).isTbspDlgInputValid();
            repaint();
          }
          return;
        } // endif ACStr is Indiv.


    //===========================================================================
    if ( ACStr.equals ( "COLLECT_STATS" ) )
        {
            if ( panelCollectStats.isItSelected() )
            {
                // setEnableAllComponents clears the selection, so row 0 is reselected below when
                // present.
                setEnableAllComponents ( true );

                // reselect first selection
                if( the_JTableModel.getRowCount() > 0 )
                {
                  the_JTable.setRowSelectionInterval(0,0);
                }

            }
            else
                // deselected
            {
                setEnableAllComponents ( false );
            }

            // Recomputes the Add, Change and Remove buttons for the new checkbox state.
            processTableChanged(); // enable/disable buttons correctly

            if ( theMainDlgDialog instanceof RunstatsInterface )
                ((RunstatsInterface)theMainDlgDialog).isTbspDlgInputValid();

        } //  endif


} // end actionPerformed

    //-----------------------------------------------------------------------
    public void  setEnableAllComponents ( boolean enableMode )
    {
         panelSelectAll_Indiv.enableComps ( enableMode );

         lblTableLeftTop.setEnabled(enableMode);
         the_JScrollPane.setEnabled ( enableMode );
         the_JTable.setEnabled ( enableMode );
         // Selection is cleared in both modes, so callers must reselect a row themselves.
         the_JTable.clearSelection( );

         if ( enableMode )
         {
            // The table's required flag follows the enabled state.
            the_JTable.setRequired( true );
         }
         else
         {
            the_JTable.setRequired( false );
         }

    } // end  setEnableAllComponents

    //=========================================

    public void tableChanged ( TableModelEvent e )
        {
            // Each model change (insert, remove or replace) recomputes the button state.
            processTableChanged ( );
        }

    //--------------------------------------------------------

    public void processTableChanged ( )
        {
            if ( isObjectPaneDrawn  )
            {
                if ( panelCollectStats.isItSelected() )
                {
                    int tableRowCount = the_JTableModel.getRowCount();
                    boolean isAllSelected = panelSelectAll_Indiv.isAllSelected();

                            if ( ! isAllSelected  )
                            // Indiv selected
                            {
                                if ( tableRowCount == 0 )
                                {
                                   panelActionButtons.enableButton ( true, false, false );
                                    return;
                                }
                                else
                                {
                                    int p = the_JTable.getSelectedRowCount();
                                    if ( p == 0 )
                                    {
                                        panelActionButtons.enableButton ( true, false, false );
                                        return;
                                    }
                                    else
                                    {
                                        if ( p == 1 )
                                        {
                                            panelActionButtons.enableButton ( true, true, true );
                                            return;
                                        }
                                        else // multiple selection
                                        {
                                            panelActionButtons.enableButton ( true, false, true );
                                            return;
                                        }
                                    }
                                } // end else
                            }
                            else
                            // All rows selection
                            {
                                   // only Change button enabled for the All row

                                   panelActionButtons.enableButton ( false, true, false );

                                return;
                            }
                } // end if isItSelected
                else
                {
                    panelActionButtons.enableButton ( false, false, false );
                }

            } // end check isObjectPaneDrawn

        } // end processTableChanged


} // end TbspRunstatsObjectPane Class

/* end file */
