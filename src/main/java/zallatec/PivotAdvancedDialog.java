package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/*-----------------------------------------------------------------------------+
 | Class: PivotAdvancedDialog                                                   |
 | Description : Dialog for editing the pivot rows of a pivot step. The first   |
 |     column is edited through a dialog, and there is one combo-box column     |
 |     per pivot group, filled with the pivot columns.                          |
 +-----------------------------------------------------------------------------*/
public class PivotAdvancedDialog extends CommonDialog implements ActionListener, DVWStringPoolValues {
    // member variable declaration
    private int numOfPivotGroups;
    private PivotData bean;

    // this the panel which will have the entire content which is put into the
    // view of the dialog
    private PivotDataTablePanel pivotDataTablePanel;

    /*-----------------------------------------------------------------------------+
     | Class: PivotDataTablePanel                                                   |
     | Description : Table panel that can add blank pivot rows and ignores its own  |
     |     action events                                                            |
     -----------------------------------------------------------------------------*/
    static class PivotDataTablePanel extends TransTablePanel {
        // instance variable declaration
        private PivotAdvancedDialog owner;

        // constructor
        public PivotDataTablePanel(PivotAdvancedDialog owner, PivotDataObject pdo, Vector dataRows) {
            super(pdo, dataRows, false);
            this.owner = owner;
        }

        /**
         * Each row gets one slot per pivot group, read from the owner, so owner must be set first.
         */
        public void createBlankRows(int numberOfRows) {
            for (int i =0; i < numberOfRows; i++) {
                PivotDataObject pdo = new PivotDataObject(owner.numOfPivotGroups);
                theTable.addRow(pdo);
            }
        }

        // need to do nothing
        @Override
        public void actionPerformed(ActionEvent e) {
        }

    } // end of class PivotDataTablePanel

    // Constructor
    PivotAdvancedDialog(int numOfPivotGroups, PivotData bean) {
        super(bean.getParentWindow(), DVWStringPool.get(841), false, 14L);

        this.bean = bean;
        // Must be set before the table panel is built, because createBlankRows reads it.
        this.numOfPivotGroups =  numOfPivotGroups;

        PivotDataObject pdo = new PivotDataObject(numOfPivotGroups);
        final Vector pivotColumns = bean.getPivotColumns();
        System.out.println("Num of pivotCols is = " + pivotColumns.size());
        for (int i=0; i <pivotColumns.size(); i++) {
            System.out.println("pivotCol " + i + " = " + pivotColumns.elementAt(i));
        }

        // Integer division drops any remainder, e.g. 7 pivot columns in 2 groups gives 3 rows.
        // Zero groups throws ArithmeticException.
        int numberOfRows = pivotColumns.size() / numOfPivotGroups;

        Vector dataRows = bean.getDataStructInRows();
        pivotDataTablePanel = new PivotDataTablePanel(this, pdo,dataRows);
        pivotDataTablePanel.setColumnType(TransTablePanel.TEXT_FIELD, 0);
        // Group columns are 1 to numOfPivotGroups, each offering every pivot column. Column 0 is
        // the dialog-edited one.
        for (int i=1; i <= numOfPivotGroups; i++) {
            pivotDataTablePanel.setColumnType(TransTablePanel.COMBO_BOX, i);
            pivotDataTablePanel.populateDataForComboBoxAtColumn(pivotColumns, i);
        }
        // Blank rows are added only when the bean has none, so saved rows are shown as they are.
        if (dataRows == null || dataRows.size() == 0) {
            pivotDataTablePanel.createBlankRows(numberOfRows);
        }

        // border insets
        int top = 25;
        int right = 10;
        int bottom = 10;
        int left = 10;

        JPanel panel = new JPanel();
        panel.setBorder(new EmptyBorder(top, left, bottom, right));
        panel.setLayout(new BorderLayout());
        panel.add(pivotDataTablePanel, BorderLayout.CENTER);

        panel.setPreferredSize(new Dimension(500, 200));

        setClient(panel);
        pack();
        this.toFront();
        setVisible(true);

        // Buttons get this listener only after setVisible returns.
        addButtonsActionListener(this);

        Vector paramsGUINesting = new Vector();
        // Applied after the panel is filled, so development mode reaches every component.
        VWStepParametersPanel.makeComponentsReflectMode(bean.getDevelopmentMode(), panel, paramsGUINesting);
    } // end of constructor

    // this method saves the data into the Bean from the GUI
    public void saveDataIntoBean() {
        // Replaces the bean's rows with everything in the table, including any blank rows still
        // there.
        Vector dataRows = pivotDataTablePanel.getAllRowObjects();
        bean.setDataStructInRows(dataRows);
        System.out.println("Number of rows are :"+dataRows.size());
        for (int i=0; i < dataRows.size(); i++) {
            PivotDataObject pdo = (PivotDataObject)dataRows.elementAt(i);
            System.out.println("Row :"+i+" is "+pdo.getRowString());
        }
    } // End of method saveDataIntoBean

    // handles OK and Cancel; other commands go to the dialog
    public void actionPerformed(ActionEvent ev) {
        final String cmd = ev.getActionCommand();

        if (cmd.equals("OK")) {
            saveDataIntoBean();
            close();
        } else if (cmd.equals("Cancel")) {
            // Closes without saving, so the bean keeps its previous rows.
            close();
        } else {
            super.actionPerformed(ev);
        }
    } // end of method actionPerformed
} // end of class PivotAdvancedDialog
