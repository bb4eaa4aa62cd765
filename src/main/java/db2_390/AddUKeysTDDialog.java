/*
 * Lets the user pick columns of the table being defined into a unique key, either adding a new key
 * or editing an existing entry in the owning UKeyPanelTD's list. Eligible columns come from the
 * main dialog's column model through getVecOfCols and isItValidForUKey, and a slosh bucket shows
 * them as available versus chosen. Each move between the two sides calls itemMoved, which enables
 * the first button only while at least one column is chosen. Apply joins the chosen columns with
 * commas and appends them to the panel list; OK puts them in place of the entry at changeUKeyIndex
 * and closes.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistList;

import common.CMUtil;
import common.SloshBucketListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Dialog for adding or modifying a unique key of a table.
 **/
public class AddUKeysTDDialog extends CommonDialog390 implements ActionListener,
                                                                  SloshBucketListener,
        D391StringPoolValues              {
    protected static final String AvailColsStr =
                  D391StringPool.get(507);
    protected static final String UKeyColsStr =
                  D391StringPool.get(508);
    /**
     * True while the chosen side is non-empty; starts false in add mode and true in modify mode,
     * where the chosen side is preloaded from the existing key.
     */
    private boolean isUKeyDataValid;
    private UKeyPanelTD  theUKeyPanelTD;
    private String  theUKeyColStr;
    protected boolean isItV6, isItAdd;
    protected boolean isDialogDrawn = false;        // flag for dialog has been drawn

    protected  JPanel theDlgMainPanel;
    protected CreateTableDialog theMainDlgFrame;
    protected ColumnsModelTD the_ColumnsInfoModel;

    private SloshBucket390 sbColumnSel;
    /**
     * Position in the panel's list model of the key being edited; set and used only in modify
     * mode.
     */
    private int changeUKeyIndex;
    private Vector origColVector;
    private JButton button_1;
    private JButton button_2;

    // add UKey buttons

     AddUKeysTDDialog(UKeyPanelTD ikp, String the_title) {
        super(ikp.theMainDlgFrame, the_title, true, 152L);
        theUKeyPanelTD = ikp;
        isItAdd = true;

        theMainDlgFrame = theUKeyPanelTD.theMainDlgFrame;
        button_1 = getButton("Apply");
        button_2 = getButton("Close");
        isUKeyDataValid = false;
        the_ColumnsInfoModel = theMainDlgFrame.ColPanel.the_ColumnsInfoModel;
        make_components();
        isDialogDrawn = true;
    }
    // Modify UKey
    AddUKeysTDDialog(UKeyPanelTD ikp, String the_title, String UKeyColStr0, int ChangeUKeyIndex) {
        super(ikp.theMainDlgFrame, the_title, true, 14L);
        theUKeyPanelTD = ikp;
        changeUKeyIndex = ChangeUKeyIndex;
        theUKeyColStr = UKeyColStr0;
        isItAdd = false;
        theMainDlgFrame = theUKeyPanelTD.theMainDlgFrame;
        button_1 = getButton("OK");
        button_2 = getButton("Cancel");
        isUKeyDataValid = true;
        the_ColumnsInfoModel = theMainDlgFrame.ColPanel.the_ColumnsInfoModel;
        make_components();
        isDialogDrawn = true;
    }

    public void itemMoved() {
        isUKeyDataValid = (sbColumnSel.getItemCountRight() > 0);
        validateApplyOK();
    }

    /**
     * Matches the first button's enabled state to isUKeyDataValid and makes the enabled button the
     * default, otherwise the second one; when the state already matches, nothing is changed,
     * including the default button.
     */
    public void validateApplyOK() {
        boolean state = isUKeyDataValid;
        if (state == button_1.isEnabled())
            return;
        button_1.setEnabled(state);
        if (state)
            setDefaultButton(button_1);
        else
            setDefaultButton(button_2);
    }

    private void make_components() {
        // isItV6 is true for every version other than 5 and decides which row index
        // isItValidForUKey checks.
        isItV6 = !theMainDlgFrame.isItVersion5();

        setHelpPanelID(HelpId390.genId(
            (isItAdd)? (short) 1: (short) 2, (theMainDlgFrame.isItVersion5()? Subsystem.DB2VERSION_5: Subsystem.DB2VERSION_6))
                       );
        addButtonsActionListener(this);
        theDlgMainPanel = new JPanel();
        theDlgMainPanel.setLayout(new BorderLayout());
        setClient(theDlgMainPanel);
        Vector itemV;
        AssistList pful = new AssistList(true);
        pful.setBeepPolicy(false);
        pful.setSelectionRequired(false);
        if (isItAdd) {
            itemV = CMDef390.getItemFromStringVector(getVecOfCols());
            sbColumnSel = new SloshBucket390(itemV,
                                             new Vector(),
                                             AvailColsStr,
                                             UKeyColsStr,
                                             true, false, pful);
        }
        else {
            // Columns already in the key are removed from the available side so none appears on
            // both; for example eligible A,B,C with key "B" gives available A,C and chosen B.
            Vector avalV = getVecOfCols();
            Vector selectedV = CMUtil.getVectorFromStr(theUKeyColStr, ",");
            Vector availableV = vecMinusVec(avalV, selectedV);
            avalV = CMDef390.getItemFromStringVector(availableV);
            selectedV = CMDef390.getItemFromStringVector(selectedV);
            sbColumnSel = new SloshBucket390(avalV, selectedV,
                                             AvailColsStr, UKeyColsStr,
                                             true, false, pful);
        }
            sbColumnSel.addSloshBucketListener(this);
            sbColumnSel.enableBtns(0);
            theDlgMainPanel.add("Center", sbColumnSel);

            theDlgMainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
            pack();
            // Called once after building so the buttons match the starting isUKeyDataValid.
            validateApplyOK();
    }   // make_components

    /**
     * Removes from fromVec, in place, one matching occurrence of each trimmed entry of subVec and
     * returns that same vector; entries not found are skipped. Every element of subVec must be a
     * String.
     */
    public static Vector vecMinusVec(Vector fromVec, Vector subVec) {
        int len = subVec.size();
        for (int i = 0; i < len; i++) {
            String aStr = (String)subVec.elementAt(i);
            int vecIndex = CMDef390.getVectorIndex(fromVec, aStr.trim());
            if (vecIndex >= 0) {
                fromVec.removeElementAt(vecIndex);
            }
        }
        return fromVec;
    }

    /**
     * Walks every row of the column model in order and collects the trimmed name in column 0 of
     * each row that passes isItValidForUKey.
     */
    public Vector getVecOfCols() {
        int rowCount = the_ColumnsInfoModel.getRowCount();
        Vector zapVec = new Vector();
        for (int i = 0; i < rowCount; i++) {
            Vector rowVec = the_ColumnsInfoModel.getRow(i);
            if (isItValidForUKey(rowVec, isItV6))
                zapVec.addElement(((String)the_ColumnsInfoModel.getValueAt(i, 0)).trim());
        }
        return zapVec;
    }

    /**
     * A column qualifies when its row entry at index 6 (index 5 when not V6) trims to "No"; in V6
     * mode a type at index 1 of CLOB, BLOB or DBCLOB also rules it out. For example a V6 row with
     * type "BLOB" and "No" at index 6 is rejected.
     */
    public static boolean isItValidForUKey(Vector rowVec, boolean isItV6) {
        boolean badCol0 = ((String)rowVec.elementAt((isItV6)? 6: 5)).trim().equals("No");
        boolean badCol = false;
        if (isItV6) {
            String typeS = ((String)rowVec.elementAt(1)).trim();
            badCol = typeS.equals("CLOB") || typeS.equals("BLOB") || typeS.equals("DBCLOB");
        }
        if (!badCol && badCol0)
            return true;
        else return false;
    } // valid columns End

    private Vector getUKeyColStrVec() {
        Vector resV = sbColumnSel.getResultVector();
        return CMDef390.getStringFromItemVector(resV);
    }

    /**
     * Appends the chosen columns, comma-joined in their order on the chosen side, as a new list
     * entry and selects it; the dialog stays open.
     */
    private void addUKey() {
        Vector resV = getUKeyColStrVec();
        String resString = CMUtil.makeStringOfVector(resV, ",");
        theUKeyPanelTD.theListModel.addElement(resString);
        int marker = theUKeyPanelTD.theListModel.getSize();
        theUKeyPanelTD.the_JList.setSelectedIndex(marker-1);
        theUKeyPanelTD.repaint();
    }

    private void changeUKey() {
        Vector resV = getUKeyColStrVec();
        String resString = CMUtil.makeStringOfVector(resV, ",");
        // Removing and then inserting at the same index replaces the entry while keeping its
        // position.
        theUKeyPanelTD.theListModel.removeElementAt(changeUKeyIndex);
        theUKeyPanelTD.theListModel.insertElementAt(resString, changeUKeyIndex);
        theUKeyPanelTD.the_JList.setSelectedIndex(changeUKeyIndex);
        theUKeyPanelTD.repaint();
     }

    private void resetDispose() {
        close();
        theUKeyPanelTD.theMainDlgFrame.toFront();
        theUKeyPanelTD.theMainDlgFrame.setEnabled(true);
        theUKeyPanelTD.theMainDlgFrame.setVisible(true);
    }

    /**
     * Apply adds without closing, OK replaces and closes, Close and Cancel close without changes,
     * and any other command goes to the base class.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals("Apply"))
            addUKey();
        else if (cmd.equals("OK")) {
            changeUKey();
            resetDispose();
        } else if (cmd.equals("Close")
                    || cmd.equals("Cancel"))
           resetDispose();
        else super.actionPerformed(e);
     }  // actionPerformed
   } // AddUKeysTDDialog Class
