package sg;

import com.ibm.db2.tools.common.CommonTrace;

import common.BasicContainer;
import common.ConfirmationTableModel;
import common.MessageDialog;
import common.ObjectDataInterface;

import calbefen.Index;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;

import navigator.NavStringPool;
import navigator.ShowRelatedDialog;
import navigator.ShowRelatedInterface;

/**
 * Wizard page that lists the indexes the user may check for dropping. Rows with the check box in
 * column 0 set become DROP INDEX statements, and the rest are reported as indexes to keep.
 */
public class IndexSgDropPage extends SgNotebookFullPage
                             implements ActionListener
{
    //----------------------------------------------------------------------------------------------
    // IndexSgDropPage Constructor
    //----------------------------------------------------------------------------------------------
    public IndexSgDropPage(SgSmartGuide parentSg)
    {
        super(  parentSg,                            // The parent smart guide
                "insgsg6",
                "",
                SgStringPool.get(682),               // The title text
                "" + SgStringPool.get(683) +         // The introduction text
                " " +SgStringPool.get(684),
                SgStringPool.get(681)
             );

        // The parent must be an IndexSg, or this cast throws a ClassCastException.
        indexSg = (IndexSg)parentSg;
        initialize();
    }

    //----------------------------------------------------------------------------------------------
    // initialize
    //----------------------------------------------------------------------------------------------
    private void initialize()
    {
        try {
            JLabel dropIndexTableTitle = new JLabel(SgStringPool.get(686));
            dropIndexContainer = new BasicContainer();
            // Single selection, so Show Related always works on exactly one row.
            dropIndexContainer.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Column reordering is off, keeping the check box in the first column that
            // TableChecker and the column-0 reads rely on.
            dropIndexContainer.getTableHeader().setReorderingAllowed(false);
            // Add a mouse listener to the container so this application knows when indexes are checked;
            // added once here, so refilling the page does not toggle a click twice
            dropIndexContainer.addMouseListener(new TableChecker(dropIndexContainer, 0));

            JScrollPane scrollTable = new JScrollPane(dropIndexContainer);
            scrollTable.setBackground(dropIndexContainer.getBackground());
            scrollTable.setPreferredSize(new Dimension(250,100));

            showRelatedButton = new JButton(SgStringPool.get(687));
            showRelatedButton.setMnemonic(SgStringPool.getMnemonicCode(687));
            checkAllButton = new JButton(SgStringPool.get(688));
            checkAllButton.setMnemonic(SgStringPool.getMnemonicCode(688));
            uncheckAllButton = new JButton(SgStringPool.get(689));
            uncheckAllButton.setMnemonic(SgStringPool.getMnemonicCode(689));

            JPanel buttonPanel = new JPanel();
            // The strut fills one of the four grid cells, so the gap before the check-all button
            // is as tall as a button.
            buttonPanel.setLayout(new GridLayout(4,1,5,5));
            buttonPanel.add(showRelatedButton);
            buttonPanel.add(Box.createVerticalStrut(5));
            buttonPanel.add(checkAllButton);
            buttonPanel.add(uncheckAllButton);

            JPanel northPanel = new JPanel();
            northPanel.setLayout(new BorderLayout(5,5));
            northPanel.add(buttonPanel,BorderLayout.NORTH);

            JPanel mainSgPanel = new JPanel();
            mainSgPanel.setLayout(new BorderLayout(5,5));
            mainSgPanel.add(dropIndexTableTitle,BorderLayout.NORTH);
            mainSgPanel.add(scrollTable,BorderLayout.CENTER);
            mainSgPanel.add(northPanel,BorderLayout.EAST);
            setClient(mainSgPanel);

            showRelatedButton.addActionListener(this);
            checkAllButton.addActionListener(this);
            uncheckAllButton.addActionListener(this);

       } catch (Throwable e) {
           handleException(e);
       }
    }

    //----------------------------------------------------------------------------------------------
    //  setIndexesToDrop
    //  Lists the indexes that can be dropped, leaving out system indexes
    //  and the indexes named in doNotDrop.
    //----------------------------------------------------------------------------------------------
    public void setIndexesToDrop(Vector doNotDrop)
    {
        // The vector obtained here is filtered in place, and the table model below is built from
        // it.
        indexVector = indexSg.getIndexVector();

        // Remove indexes on system tables from this page.
        for (int i=indexVector.size()-1;i>=0;i--)
        {
            // Every filter walks from the end, so removeElementAt never shifts an element that has
            // not been visited yet.
            Index tempIndex = (Index)indexVector.elementAt(i);
            // The prefix test is case-sensitive, so any table schema beginning with uppercase SYS
            // is hidden.
            if (tempIndex.getTabSchemaName().startsWith("SYS"))
                indexVector.removeElementAt(i);

        }

        // Remove indexes in system schemas from this page.
        for (int i=indexVector.size()-1;i>=0;i--)
        {
            Index tempIndex = (Index)indexVector.elementAt(i);
            if (tempIndex.getSchemaName().startsWith("SYS"))
                indexVector.removeElementAt(i);
        }

        // An index is kept off the page when its name equals a doNotDrop entry, ignoring case. The
        // schema is not compared, so equal names in different schemas are all removed. Duplicates
        // in doNotDrop are harmless because the inner loop stops at the first match.
        int len = indexVector.size();
        int keepLen = doNotDrop.size();
        for (int i=len-1; i>=0; i--)
        {
            Index theIndex = (Index)indexVector.elementAt(i);
            String indexName = theIndex.getName();
            for (int j=0; j<keepLen; j++)
            {
                String theName = (String)doNotDrop.elementAt(j);
                if (theName.equalsIgnoreCase(indexName))
                {
                    indexVector.removeElementAt(i);
                    break;
                }
            }
        }

        // When nothing is left, no model is created and any earlier model is discarded, so
        // dropIndexTableModel is null.
        if (indexVector.size() > 0)
        {
            dropIndexTableModel = new ConfirmationTableModel(indexVector,false,NavStringPool.get(3));
            dropIndexContainer.setModel(dropIndexTableModel);
        }
        else
        {
            dropIndexTableModel = null;
        }
    }

    //--------------------------------------------------------------------------------
    //  getDoNotDropIndexNames
    //  Returns a vector of those indexes which will not be dropped because they
    //  were not checked to be dropped (these are the ones NOT to drop)
    //--------------------------------------------------------------------------------
    public Vector getDoNotDropIndexNames()
    {
        Vector names = new Vector();
        if (dropIndexTableModel != null)
        {
            for (int i=0; i<dropIndexTableModel.getRowCount(); i++) {
                // Column 0 holds the Boolean check state; unchecked rows are the indexes to keep.
                if ( !((Boolean)dropIndexTableModel.getValueAt(i,0)).booleanValue()) {
                    names.addElement(new String(((Index)dropIndexTableModel.getObjectAt(i)).getName()));
                }
            }
        }
        return names;
    }
    //--------------------------------------------------------------------------------
    //  areIndexesListed
    //  Returns true if any indexes are listed in this table, or false otherwise.
    //--------------------------------------------------------------------------------
    public boolean areIndexesListed()
    {
        // False both when no model exists and when the model has no rows.
        boolean indexesExist = false;   // Assume nothing is listed
        if (dropIndexTableModel != null)
            if (dropIndexTableModel.getRowCount() > 0)
                indexesExist = true;

        return indexesExist;
    }

    //--------------------------------------------------------------------------------
    //  getDropIndexNames
    //  Returns a vector of those indexes checked in the table
    //--------------------------------------------------------------------------------
    public Vector getDropIndexNames()
    {
        Vector names = new Vector();
        if (dropIndexTableModel != null)
        {
            Vector temp = dropIndexTableModel.getCheckedVector();
            for (int i=0; i<temp.size(); i++) {
                names.addElement(new String( ((Index)temp.elementAt(i)).getName()));
            }
        }
        return names;
    }

    //--------------------------------------------------------------------------------
    //  getDropIndexSQL
    //  Return the SQL to drop the checked indexes
    //--------------------------------------------------------------------------------
    public String getDropIndexSQL()
    {
        StringBuffer theSQL = new StringBuffer();

        if (dropIndexTableModel != null)
        {
            Vector temp = dropIndexTableModel.getCheckedVector();
            for (int i=0; i<temp.size(); i++) {
                theSQL.append(DROP_INDEX);
                theSQL.append(new String(((Index)temp.elementAt(i)).getSchemaName()));
                theSQL.append(".");
                theSQL.append(new String(((Index)temp.elementAt(i)).getName()));
                theSQL.append(END_OF_LINE);
            }
        }

        return theSQL.toString();
    }

    //--------------------------------------------------------------------------------
    // setAllCheckmarks
    // Either checks or unchecks all rows, depending on the 'setChecked' parameter
    //--------------------------------------------------------------------------------
    private void setAllCheckmarks(boolean setChecked)
    {
        // Needs dropIndexTableModel, which exists only after setIndexesToDrop found at least one
        // index.
        for (int i=0; i<dropIndexTableModel.getRowCount(); i++) {
            dropIndexTableModel.setValueAt(new Boolean(setChecked), i, 0);
        }

        // The rows must be repainted so that the user sees the check marks
        TableModelEvent changeEvent = new TableModelEvent(dropIndexTableModel,
                                                          0,
                                                          dropIndexTableModel.getRowCount()-1,
                                                          0,
                                                          TableModelEvent.UPDATE);
        // The update event spans rows 0 through the last row of column 0.
        dropIndexContainer.tableChanged(changeEvent);
    }

    //--------------------------------------------------------------------------------
    //  actionPerformed
    //  Handles the 'show related', 'check all' and 'uncheck all' buttons
    //--------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e)
    {
        ObjectDataInterface selectedObject = null;
        Object o = e.getSource();
        if (o == showRelatedButton) {
            //----------------------------------------------------------------------------------------------
            // Obtain the selected object in the table
            //----------------------------------------------------------------------------------------------
            int row = dropIndexContainer.getSelectedRow();

            // If nothing is selected, show objects related to the object
            // at the top of the table.
            if (row != -1) {
                // With no selection the first row is used.
                selectedObject = dropIndexTableModel.getObjectAt(row);
            } else selectedObject = dropIndexTableModel.getObjectAt(0);

            //----------------------------------------------------------------------------------------------
            //  Only objects that support it can show their related objects
            //----------------------------------------------------------------------------------------------
            if (selectedObject instanceof ShowRelatedInterface) {
                (new ShowRelatedDialog((ShowRelatedInterface) selectedObject)).setVisible(true);
            }
        } else
            if (o == checkAllButton)
            {
                setAllCheckmarks( true );
            }
            else if (o == uncheckAllButton)
            {
                setAllCheckmarks( false );
            }
    }


    //--------------------------------------------------------------------------------
    //  pageSelected
    //  The first time the page is selected with only one workload statement,
    //  message DBA1353 is shown
    //--------------------------------------------------------------------------------
    public void pageSelected()
    {
        // Shown at most once per page. If the first visits happen with another statement count,
        // the flag stays set and the message appears on the first visit with exactly one
        // statement.
        if (firstTimeSelected && indexSg.getNumberOfWorkloadStatements() == 1)
        {
            new MessageDialog(indexSg.getParentFrame(),"DBA1353",null,MessageDialog.MSG_OK,
                        null,indexSg,true);
            firstTimeSelected = false;
        }
    }

    //--------------------------------------------------------------------------------
    //  handleException
    //--------------------------------------------------------------------------------
    private void handleException(Throwable e) {
          // Traces the exception message only; a failure in initialize leaves the page partly
          // built.
          CommonTrace trace = new CommonTrace(this, "handleException()");
          CommonTrace.exit(trace, e.getMessage());
    }

    //------------------------------------------------------------------------
    // finalize()
    //------------------------------------------------------------------------
    public void finalize() {
        dropIndexContainer = null;
        dropIndexTableModel = null;
        indexVector = null;

        showRelatedButton = null;
        checkAllButton = null;
        uncheckAllButton = null;

        indexSg = null;

        try {
            super.finalize();
        } catch (Throwable e) {}
    }

    //--------------------------------------------------------------------------------
    // Fields
    //--------------------------------------------------------------------------------
    private BasicContainer dropIndexContainer;           // The entity which displays indexes that should be dropped
    private ConfirmationTableModel dropIndexTableModel;  // ConfirmationTableModel for the indexes which should be dropped
    private Vector indexVector;                          // List of all indexes - passed to the Drop Indexes table model

    private JButton showRelatedButton;                   // The button to display all related objects to a selected index
    private JButton checkAllButton;                      // The "Select all" button (check everything)
    private JButton uncheckAllButton;                    // The "Deselect all" button (uncheck everything)

    /**
     * Statement prefix and terminator that getDropIndexSQL puts around each schema-qualified index
     * name.
     */
    private final String DROP_INDEX = new String("DROP INDEX ");
    private final String END_OF_LINE = new String(";\n");

    private IndexSg indexSg;

    // True until the message for a single workload statement has been shown
    private boolean firstTimeSelected = true;
}
