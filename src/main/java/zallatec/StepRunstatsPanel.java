/*
 * Builds a Swing panel that gathers the options for a RUNSTATS TABLESPACE utility step, and turns
 * those options into a statement and a DSNUTILS parameter vector. The constructor reads the
 * table's metadata through initialize, stacks the tablespace field, the share-level/report panel,
 * the update options and the sample percentage above a dual list of columns, then restores saved
 * values when it was given a non-empty Hashtable. getParamsHashTable reads the widgets back into a
 * Hashtable under RunstatsConstants keys. getDefaultHashTable builds the same shape from a table
 * alone, and buildRunstatsStmt and getDSNUtilsVector consume that shape. The loop counters ii and
 * jj are instance fields reused by every loop in the instance methods.
 */
package zallatec;

import common.CMDef;
import common.DB2id;
import common.ObjSelItem;

import db2_390.D390StringPool;
import db2_390.D390StringPoolValues;
import db2_390.DSNUTILSOptions;
import db2_390.RunstatsConstants;
import db2_390.RunstatsRowsSamplePerPanel;
import db2_390.SloshBucket390;
import db2_390.Top3LinesPanel;
import db2_390.UpdateOptionsPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * DB2/WD runstats
 */
public class StepRunstatsPanel extends JPanel implements ActionListener, D390StringPoolValues {

    /**
     * Mode value passed to Top3LinesPanel so that it lays itself out for this utility.
     */
    public static final int RUNSTATS = 0;

    public Top3LinesPanel panelTop3Lines;
    public UpdateOptionsPanel panelOptionsUpdate;
    public RunstatsRowsSamplePerPanel theRunstatsRowsSamplePerPanel;

    private boolean isPartSelShown = false;

    /**
     * Dual list box of column names, built with empty left and right lists and two pooled labels;
     * initialize fills its left list first, and the constructor then replaces both lists.
     */
    protected SloshBucket390 sbObjectSel = new SloshBucket390(
            new Vector(),
            new Vector(),
            D390StringPool.get(1181),
            D390StringPool.get(1182),
            false, false);

    /**
     * Saved step parameters keyed by RunstatsConstants; stays null when the constructor gets null,
     * and initPanel replaces it with the bean's context.
     */
    private Hashtable inputParamsHashTable;
    /**
     * Column names read from the table by initialize; used as the available list when no saved
     * parameters exist.
     */
    private Vector initialColStr;
    private Vector colsAvail;
    private Vector colsSelected;
    /**
     * True only when the constructor received a non-null Hashtable with at least one entry; it
     * decides both the list source and whether populatePanel runs.
     */
    private boolean needToPopulate;
    protected String sqlEscChar;
    protected String theTableAuthID;
    protected String theTableName;
    protected String theTablespaceName;
    protected String theDatabaseName;

    protected DB2390Runstats bean;
    protected DB2390RunstatsPropertiesPanel parentPanel;

    /**
     * ii and jj are shared by every loop in the instance methods instead of being locals, so each
     * loop resets them before use.
     */
    private int ii; // loop index
    private int jj; // loop bound
    private Table390Interface db2390Table;

    protected String dbTablespaceName;
    protected JLabel DBTblSpaceLB;
    protected JTextField DBTblSpaceTF;
    protected final String DBTblSpaceText = D390StringPool.get(94);
    /**
     * Returned by getDBTblSpaceName whenever the text field is blank; it is static and not final,
     * so assigning it changes the fallback for every panel.
     */
    public static String defaultTableSpace = "DSNDB04";

    public StepRunstatsPanel(
            Table390Interface _db2390Table,
            Hashtable _hashTable,
            DB2390RunstatsPropertiesPanel propsPanel) {

        // With a null table nothing is restored, and inputParamsHashTable stays null until
        // initPanel sets it.
        if (_hashTable == null) {
            this.needToPopulate = false;
        } else {
            this.inputParamsHashTable = _hashTable;
            if (this.inputParamsHashTable.size() > 0) {
                this.needToPopulate = true;
            } else {
                this.needToPopulate = false;
            }
        }

        // Must be assigned before initialize runs on the next lines, because initialize reads
        // every table value from this field.
        this.db2390Table = _db2390Table;

        this.parentPanel = propsPanel;

        // Runs before the widgets exist; it only touches sbObjectSel, which the field initializer
        // has already created.
        initialize();

        setLayout(new BorderLayout());

        DBTblSpaceLB = new JLabel(DBTblSpaceText);
        DBTblSpaceTF = new JTextField("", 12);

        JPanel panelTblSpace = CMDef.createHorizontalPanel();
        panelTblSpace.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelTblSpace.setBorder(new EmptyBorder(0, 5, 3, 0));
        panelTblSpace.add(DBTblSpaceTF);

        JComponent panelTblTop = CMDef.addBorderPanes(
                null,
                DBTblSpaceLB,
                panelTblSpace,
                null,
                null);
        panelTblTop = CMDef.pinBorderPaneNW(panelTblTop);
        panelTblTop.setBorder(new EmptyBorder(0, 15, 0, 5));

        this.panelTop3Lines = new Top3LinesPanel(this, RUNSTATS, 0);
        this.panelTop3Lines.setBorder(new EmptyBorder(15, 15, 0, 10));

        this.panelOptionsUpdate = new UpdateOptionsPanel(this);
        this.panelOptionsUpdate.setBorder(new EmptyBorder(10, 15, 15, 10));

        // Chains keyboard focus so that tabbing past the last control of the top panel lands on
        // the first control of the update options.
        panelTop3Lines.setInitialNextFocusableComponent();
        panelTop3Lines.getLastFocusableComponent().setNextFocusableComponent(
                panelOptionsUpdate.getFirstFocusableComponent());
        

        // Starts at 25 percent, the same value getDefaultHashTable stores under
        // KEY_PER_FOR_ALL_TABS.
        theRunstatsRowsSamplePerPanel = new RunstatsRowsSamplePerPanel("25");
        theRunstatsRowsSamplePerPanel.setBorder(new EmptyBorder(0, 15, 15, 10));

        // Pins the four option panels in order at the NORTH edge and returns the container whose
        // Center receives the dual list below.
        Container content = CMDef.pinBorderPaneArray(
                this,
                new JComponent[]{panelTblTop, panelTop3Lines, panelOptionsUpdate,
                    theRunstatsRowsSamplePerPanel},
                BorderLayout.NORTH);

        /* Dual list box */
        Vector colsAvail = new Vector();
        Vector colsSelected = new Vector();

        // With saved parameters, both lists are rebuilt from the stored name vectors, and a
        // missing vector leaves that side empty; otherwise every table column goes to the left
        // list and the right list stays empty (columns A, B, C give left A, B, C and right
        // nothing).
        if (needToPopulate) {
            Vector v1 = (Vector) this.inputParamsHashTable.get(RunstatsConstants.KEY_AVAIL_COL_VECTOR);
            if (v1 != null) {
                this.jj = v1.size();

                for (this.ii = 0; this.ii < this.jj; this.ii++) {
                    colsAvail.addElement(new ObjSelItem((String) v1.elementAt(this.ii)));
                }
            }

            v1 = (Vector) this.inputParamsHashTable.get(RunstatsConstants.KEY_SEL_COL_VECTOR);
            if (v1 != null) {
                this.jj = v1.size();

                for (this.ii = 0; this.ii < this.jj; this.ii++) {
                    colsSelected.addElement(new ObjSelItem((String) v1.elementAt(this.ii)));
                }
            }

        } else {
            if (this.initialColStr != null) {
                this.jj = this.initialColStr.size();

                for (this.ii = 0; this.ii < this.jj; this.ii++) {
                    colsAvail.addElement(new ObjSelItem((String) this.initialColStr.elementAt(this.ii)));
                }
            }
        }

        // Replaces whatever initialize put in the left list, so the saved selection wins over the
        // full column list.
        sbObjectSel.re_populateLists(colsAvail, colsSelected);
        sbObjectSel.setBorder(new EmptyBorder(5, 10, 5, 10));
        content.add("Center", sbObjectSel);

        // Called with false because the lists were already set above; this only restores the
        // tablespace, share level, report, update and sample widgets, and it must come after those
        // widgets are built.
        if (this.needToPopulate) {
            populatePanel(false);
        }
    }

    /**
     * get table space name
     *
     * @return table space name
     */
    public String getDBTblSpaceName() {
        // A field that is empty or only whitespace yields the default, for example "   " gives
        // DSNDB04; non-blank text is returned untrimmed, so " TS1 " stays " TS1 ".
        String tableSpaceName = defaultTableSpace;

        if ((this.DBTblSpaceTF != null)
                && (this.DBTblSpaceTF.getText().trim().length() > 0)) {
            tableSpaceName = this.DBTblSpaceTF.getText();
        }

        return tableSpaceName;
    }

    /**
     * Caches the table's columns, delimiter and trimmed names, then loads every column into the
     * left list. Each of the four name getters must return non-null, since trim on null throws
     * NullPointerException.
     */
    protected void initialize() {
        this.initialColStr = this.db2390Table.getTableColumns();
        this.sqlEscChar = this.db2390Table.getSubsystemDelimCh();
        this.theTableAuthID = this.db2390Table.getTableAuthID().trim();
        this.theTableName = this.db2390Table.getTableName().trim();
        this.theTablespaceName = this.db2390Table.getTbspName().trim();
        this.theDatabaseName = this.db2390Table.getDatabaseName().trim();

        // Populate the listboxes

        Vector colsAvailable = new Vector();

        if (this.initialColStr != null) {
            this.jj = this.initialColStr.size();

            // Add elements to the left list box
            for (this.ii = 0; this.ii < this.jj; this.ii++) {
                colsAvailable.addElement(new ObjSelItem((String) this.initialColStr.elementAt(this.ii)));
            }
        }

        // Fills only the left list; the right list is left as it was.
        this.sbObjectSel.populateLtList(colsAvailable);

    }

    /**
     * Requires inputParamsHashTable to be non-null. Each setting is applied only when its key is
     * present, so a missing key leaves that widget as it was. The tablespace and sample values
     * must be Strings and the others Integers, or the casts throw ClassCastException. frompopup
     * also rebuilds both column lists.
     */
    protected void populatePanel(boolean frompopup) {
        if (this.inputParamsHashTable.size() > 0) {
            if (this.inputParamsHashTable.get(RunstatsConstants.KEY_TBLSPACE_NAME) != null) {
                String tableSpaceName = (String) this.inputParamsHashTable.get(RunstatsConstants.KEY_TBLSPACE_NAME);
                this.DBTblSpaceTF.setText(tableSpaceName);
            }
             
            if (this.inputParamsHashTable.get(RunstatsConstants.KEY_SHARELEVEL) != null) {
                Integer share = (Integer) this.inputParamsHashTable.get(RunstatsConstants.KEY_SHARELEVEL);
                this.panelTop3Lines.setShareLevel(share);
            }

            if (this.inputParamsHashTable.get(RunstatsConstants.KEY_REPORT) != null) {
                Integer report = (Integer) this.inputParamsHashTable.get(RunstatsConstants.KEY_REPORT);
                this.panelTop3Lines.setReportRunstats(report);
            }

            if (this.inputParamsHashTable.get(RunstatsConstants.KEY_UPDATE) != null) {
                Integer update = (Integer) this.inputParamsHashTable.get(RunstatsConstants.KEY_UPDATE);
                this.panelOptionsUpdate.setUpdateSelection(update);
            }

            if (this.inputParamsHashTable.get(RunstatsConstants.KEY_PER_FOR_ALL_TABS) != null) {
                String sampleText = (String) this.inputParamsHashTable.get(RunstatsConstants.KEY_PER_FOR_ALL_TABS);
                this.theRunstatsRowsSamplePerPanel.setSamplePercentage(sampleText);
            }

            // Only initPanel passes true; the constructor has already filled the lists itself.
            if (frompopup) {    // Refresh the listboxes

                Vector colsAvail = new Vector();
                Vector colsSelected = new Vector();

                Vector v1 = (Vector) this.inputParamsHashTable.get(RunstatsConstants.KEY_AVAIL_COL_VECTOR);
                if (v1 != null) {
                    this.jj = v1.size();

                    for (this.ii = 0; this.ii < this.jj; this.ii++) {
                        colsAvail.addElement(new ObjSelItem((String) v1.elementAt(this.ii)));
                    }
                }

                v1 = (Vector) this.inputParamsHashTable.get(RunstatsConstants.KEY_SEL_COL_VECTOR);
                if (v1 != null) {
                    this.jj = v1.size();

                    for (this.ii = 0; this.ii < this.jj; this.ii++) {
                        colsSelected.addElement(new ObjSelItem((String) v1.elementAt(this.ii)));
                    }
                }

                this.sbObjectSel.re_populateLists(colsAvail, colsSelected);
            }
        }
    }

    /**
     * Receives commands from the child panels, which get this panel as their listener. Choosing no
     * statistics update disables one share-level button, and choosing any kind of update enables
     * it again. Report yes and report no switch the no-update option on or off. Other commands are
     * ignored.
     */
    public void actionPerformed(ActionEvent ev) {
        String actionCmd = ev.getActionCommand();

        if (actionCmd.equals("NoUpdate")) {
            this.panelTop3Lines.jbTop3LinesRBArray[2][1].setEnabled(false);
        } else if (actionCmd.equals("AccNSpaceStats") || actionCmd.equals("AccStatsOnly") || actionCmd.equals("SpaceStatsOnly")) {
            // Enable no update in shrlevel 
            this.panelTop3Lines.jbTop3LinesRBArray[2][1].setEnabled(true);
        } else if (actionCmd.equals("ReportYesStats")) {
            this.panelOptionsUpdate.setNoUpdateEnabled(true);
        } else if (actionCmd.equals("ReportNoStats")) {
            this.panelOptionsUpdate.setNoUpdateEnabled(false);
        }
    }

    /**
     * get default hash table
     *
     * @param table DB2WD table
     * @return hash table
     */
    static public Hashtable getDefaultHashTable(Table table) {
        // Produces the same keys that getParamsHashTable writes, except KEY_TBLSPACE_NAME, so
        // restoring from it leaves the tablespace field as it was. The column vectors hold plain
        // Strings, which the constructor and populatePanel wrap in ObjSelItem.
        Hashtable defaultHashTable = new Hashtable();

        defaultHashTable.put(RunstatsConstants.KEY_SHARELEVEL, RunstatsConstants.REF_ONLY);
        defaultHashTable.put(RunstatsConstants.KEY_REPORT, RunstatsConstants.REPORT_NO);
        defaultHashTable.put(RunstatsConstants.KEY_UPDATE, RunstatsConstants.UPDATE_BOTH);
        // Kept in step with the "25" given to RunstatsRowsSamplePerPanel in the constructor.
        defaultHashTable.put(RunstatsConstants.KEY_PER_FOR_ALL_TABS, "25");

        defaultHashTable.put(RunstatsConstants.KEY_IND_TBL_OWNR, table.getTableAuthID().trim());
        defaultHashTable.put(RunstatsConstants.KEY_IND_TBL_NAME, table.getTableName().trim());

        Vector colsAvail = new Vector();
        Vector colsSelected = new Vector();

        Vector v1 = table.getTableColumns();

        if (v1 != null) {
            int jj = v1.size();

            // Add elements to the left list box
            for (int ii = 0; ii < jj; ii++) {
                // Every table column starts as available, and the selected vector stays empty,
                // which buildRunstatsStmt turns into COLUMN (ALL).
                colsAvail.addElement((String) v1.elementAt(ii));
            }
        }

        defaultHashTable.put(RunstatsConstants.KEY_AVAIL_COL_VECTOR, colsAvail);
        defaultHashTable.put(RunstatsConstants.KEY_SEL_COL_VECTOR, colsSelected);

        return defaultHashTable;
    }

    /**
     * Returns a Hashtable with all of the parameters that were specified through
     * this panel.
     *
     * @return Hashtable   Contains input parameters for the rest of the instructions.
     */
    public Hashtable getParamsHashTable() {
        Hashtable paramsHashTable = new Hashtable();

        // Goes through getDBTblSpaceName, so a blank field is stored as the default tablespace and
        // never as an empty string.
        paramsHashTable.put(RunstatsConstants.KEY_TBLSPACE_NAME, this.getDBTblSpaceName());

        paramsHashTable.put(RunstatsConstants.KEY_SHARELEVEL, this.panelTop3Lines.getShareLevel());

        // The report flag is stored as an Integer constant rather than a boolean, because
        // buildRunstatsStmt compares it against REPORT_YES.
        Integer report = RunstatsConstants.REPORT_NO;
        if (this.panelTop3Lines.isStatsReported()) {
            report = RunstatsConstants.REPORT_YES;
        }

        paramsHashTable.put(RunstatsConstants.KEY_REPORT, report);
        // Boxes the int selection so that buildRunstatsStmt can match it with equals against the
        // UPDATE_ constants.
        paramsHashTable.put(RunstatsConstants.KEY_UPDATE, new Integer(this.panelOptionsUpdate.getSelection()));
        paramsHashTable.put(RunstatsConstants.KEY_PER_FOR_ALL_TABS, this.theRunstatsRowsSamplePerPanel.getSamplePercentage());

        paramsHashTable.put(RunstatsConstants.KEY_IND_TBL_OWNR, this.theTableAuthID);
        paramsHashTable.put(RunstatsConstants.KEY_IND_TBL_NAME, this.theTableName);

        Vector colsAvail = new Vector();

        // 0 is the left (available) list
        Vector v1 = this.sbObjectSel.getResultVector(0);

        this.jj = v1.size();

        for (this.ii = 0; this.ii < this.jj; this.ii++) {
            // List entries are stored as trimmed Strings via toString, which is the plain-String
            // shape that the constructor and populatePanel expect to read back.
            colsAvail.addElement(v1.elementAt(this.ii).toString().trim());
        }

        paramsHashTable.put(RunstatsConstants.KEY_AVAIL_COL_VECTOR, colsAvail);

        Vector colsSelected = new Vector();
        // 1 is the right (selected) list
        v1 = this.sbObjectSel.getResultVector(1);

        this.jj = v1.size();

        for (this.ii = 0; this.ii < this.jj; this.ii++) {
            colsSelected.addElement(v1.elementAt(this.ii).toString().trim());
        }

        paramsHashTable.put(RunstatsConstants.KEY_SEL_COL_VECTOR, colsSelected);

        return paramsHashTable;

    }

    /**
     * get the parameter vector for the DSNUTILS utility call
     *
     * @param paramsHashTable hash table of input parameters for runstats utility
     * @param table DB2 table
     * @param tableSpaceName table space name
     * @return vector of values
     */
    public static Vector getDSNUtilsVector(Hashtable paramsHashTable, Table table, String tableSpaceName) {
        /*
         Vector
         UtilID, Restart, Utility_Statement, Parm, Utility_Name,
         "Recordset DSNAME", "Recordset Device", 0,
         "Discard DSNAME", "Discard Device", 0,
         "Punchset DSNAME", "Punchset Device", 0,
         "Copy1 DSNAME", "Copy1 Device", 0, 
         "Copy2 DSNAME", "Copy2 Device", 0, 
         "Rcopy1 DSNAME", "Rcopy1 Device", 0, 
         "Rcopy2 DSNAME", "Rcopy2 Device", 0, 
         "Work1 DSNAME", "Work1 Device", 0, 
         "Work2 DSNAME","Work2 Device", 0, 
         "Map DSNAME", "Map Device", 0, 
         "Errdset DSNAME", "Errdset Device", 0, 
         "Filter DSNAME", "Filter Device", 0
         */

        Vector dsnUtilsVector = new Vector();

        // Fills a fresh DSNUTILSOptions and copies its values into a 41-element vector, indexes 0
        // to 40, in the order listed in the block above. The Parm slot at index 3 is always an
        // empty string, and every space value is turned into a String.
        DSNUTILSOptions ds = new DSNUTILSOptions();

        ds.setUtilityId();
        ds.setUtilityName("RUNSTATS TABLESPACE");

        // The statement has to exist before setUtilityStatement, because index 2 of the vector is
        // read back from ds.
        String RunstatsStmt = buildRunstatsStmt(paramsHashTable, table, tableSpaceName);

        ds.setUtilityStatement(RunstatsStmt);
        ds.setCommit(true);

        dsnUtilsVector.addElement(ds.getUtilityId()); // 0
        dsnUtilsVector.addElement(ds.getRestart()); // 1
        dsnUtilsVector.addElement(ds.getUtilityStatement()); // 2
        dsnUtilsVector.addElement(""); // 3
        dsnUtilsVector.addElement(ds.getUtilityName()); // 4
        dsnUtilsVector.addElement(ds.getRecdsn()); // 5
        dsnUtilsVector.addElement(ds.getRecdevt()); // 6
        dsnUtilsVector.addElement(String.valueOf(ds.getRecspace())); // 7
        dsnUtilsVector.addElement(ds.getDiscdsn()); // 8
        dsnUtilsVector.addElement(ds.getDiscdevt()); // 9
        dsnUtilsVector.addElement(String.valueOf(ds.getDiscspace())); // 10
        dsnUtilsVector.addElement(ds.getPnchdsn()); // 11
        dsnUtilsVector.addElement(ds.getPnchdevt()); // 12
        dsnUtilsVector.addElement(String.valueOf(ds.getPnchspace())); // 13
        dsnUtilsVector.addElement(ds.getCopydsn1()); // 14
        dsnUtilsVector.addElement(ds.getCopydevt1()); // 15
        dsnUtilsVector.addElement(String.valueOf(ds.getCopyspace1()));// 16
        dsnUtilsVector.addElement(ds.getCopydsn2()); // 17
        dsnUtilsVector.addElement(ds.getCopydevt2()); // 18
        dsnUtilsVector.addElement(String.valueOf(ds.getCopyspace2()));// 19
        dsnUtilsVector.addElement(ds.getRcpydsn1()); // 20
        dsnUtilsVector.addElement(ds.getRcpydevt1()); // 21
        dsnUtilsVector.addElement(String.valueOf(ds.getRcpyspace1()));// 22
        dsnUtilsVector.addElement(ds.getRcpydsn2()); // 23
        dsnUtilsVector.addElement(ds.getRcpydevt2()); // 24
        dsnUtilsVector.addElement(String.valueOf(ds.getRcpyspace2()));// 25
        dsnUtilsVector.addElement(ds.getWorkdsn1()); // 26
        dsnUtilsVector.addElement(ds.getWorkdevt1()); // 27
        dsnUtilsVector.addElement(String.valueOf(ds.getWorkspace1()));// 28
        dsnUtilsVector.addElement(ds.getWorkdsn2()); // 29
        dsnUtilsVector.addElement(ds.getWorkdevt2()); // 30
        dsnUtilsVector.addElement(String.valueOf(ds.getWorkspace2()));// 31
        dsnUtilsVector.addElement(ds.getMapdsn()); // 32
        dsnUtilsVector.addElement(ds.getMapdevt()); // 33
        dsnUtilsVector.addElement(String.valueOf(ds.getMapspace()));  // 34
        dsnUtilsVector.addElement(ds.getErrdsn()); // 35
        dsnUtilsVector.addElement(ds.getErrdevt()); // 36
        dsnUtilsVector.addElement(String.valueOf(ds.getErrspace())); // 37
        dsnUtilsVector.addElement(ds.getFilterdsn()); // 38
        dsnUtilsVector.addElement(ds.getFilterdevt());  // 39
        dsnUtilsVector.addElement(String.valueOf(ds.getFilterspace())); // 40

        return dsnUtilsVector;
    }

    /**
     * Reads KEY_SHARELEVEL, KEY_REPORT and KEY_UPDATE without null checks, so each must be present
     * and an Integer. For example, tablespace DSNDB04.TS1, a share level other than ALLOW_CHANGES,
     * sample "25", selected [C1, C2], REPORT_NO and UPDATE_BOTH give "RUNSTATS TABLESPACE
     * DSNDB04.TS1 SHRLEVEL REFERENCE TABLE (owner.name) SAMPLE 25 COLUMN ( C1, C2 )  REPORT NO
     * UPDATE ALL". Here owner.name is what DB2id.DB2SearchString returns, and the two spaces come
     * from " ) " followed by " REPORT".
     */
    public static String buildRunstatsStmt(Hashtable paramsHashTable, Table table, String tableSpaceName) {
        // Build RUNSTATS statement

        String RunstatsStmt = "RUNSTATS TABLESPACE ";
        RunstatsStmt = RunstatsStmt + tableSpaceName;

        // Add Share Level
        Integer slevel = (Integer) paramsHashTable.get(RunstatsConstants.KEY_SHARELEVEL);
        // Only ALLOW_CHANGES gives SHRLEVEL CHANGE; any other share level value falls through to
        // REFERENCE.
        if (slevel.intValue() == RunstatsConstants.ALLOW_CHANGES.intValue()) {
            RunstatsStmt += " SHRLEVEL CHANGE";
        } else {
            RunstatsStmt += " SHRLEVEL REFERENCE";
        }

        // Use TABLE
        RunstatsStmt += " TABLE (";
        String creatorName = (String) paramsHashTable.get(RunstatsConstants.KEY_IND_TBL_OWNR);
        String tableName = (String) paramsHashTable.get(RunstatsConstants.KEY_IND_TBL_NAME);
        RunstatsStmt += DB2id.DB2SearchString(creatorName, table.getSubsystemDelimCh()) + "." + DB2id.DB2SearchString(tableName, table.getSubsystemDelimCh()) + ")";


        // Add sample percentage
        String samplePer = (String) paramsHashTable.get(RunstatsConstants.KEY_PER_FOR_ALL_TABS);
        // The SAMPLE clause is left out entirely when the key is absent; a present value is
        // trimmed but otherwise added as is.
        if (samplePer != null) {
            RunstatsStmt += " SAMPLE " + samplePer.trim();
        }

        // Add Columns if they were selected
        Vector v1 = (Vector) paramsHashTable.get(RunstatsConstants.KEY_SEL_COL_VECTOR);
        // A missing or empty selection means every column, written as COLUMN (ALL).
        if ((v1 == null) || (v1.size() <= 0)) {
            RunstatsStmt += " COLUMN (ALL) ";  // Add All columns
        } else {
            RunstatsStmt += " COLUMN ( ";

            int jj = v1.size();
            for (int ii = 0; ii < jj; ii++) {
                // Column names are appended exactly as stored, with no delimiter applied, unlike
                // the table owner and name above.
                RunstatsStmt += (String) v1.elementAt(ii);

                if ((ii + 1) < jj) {
                    RunstatsStmt += ", ";
                }
            }

            RunstatsStmt += " ) ";
        }

        // Add report if yes was requested
        Integer report = (Integer) paramsHashTable.get(RunstatsConstants.KEY_REPORT);
        if (report.intValue() == RunstatsConstants.REPORT_YES.intValue()) {
            RunstatsStmt += " REPORT YES";
        } else {
            RunstatsStmt += " REPORT NO";
        }

        // Add update
        Integer update = (Integer) paramsHashTable.get(RunstatsConstants.KEY_UPDATE);
        // Matched by value with equals; a value that matches none of the four constants adds no
        // UPDATE clause at all.
        if (update.equals(RunstatsConstants.UPDATE_NONE)) {
            RunstatsStmt += " UPDATE NONE";
        } else if (update.equals(RunstatsConstants.UPDATE_SPACE)) {
            RunstatsStmt += " UPDATE SPACE";
        } else if (update.equals(RunstatsConstants.UPDATE_ACCESS)) {
            RunstatsStmt += " UPDATE ACCESSPATH";
        } else if (update.equals(RunstatsConstants.UPDATE_BOTH)) {
            RunstatsStmt += " UPDATE ALL";
        }


        return RunstatsStmt;

    }

    /**
     * inits the panel by getting the parent properties container and then
     * triggering the panel to prepopulate itself
     */
    public void initPanel() {
        // The bean is fetched from the parent panel only once and then reused. When it is still
        // null, nothing happens. Otherwise the context and table are reloaded, and initialize runs
        // before populatePanel(true) so that its full left list is then replaced by the saved
        // lists. The context must be non-null, because populatePanel calls size on it.
        if (this.bean == null) {
            this.bean = this.parentPanel.getBean();
        }
        if (this.bean != null) {
            this.inputParamsHashTable = this.bean.getContext();
            this.db2390Table = this.bean.getTable();
            // prepare for populate panel
            initialize();
             // populate stuff
            populatePanel(true);
        }
    }
}
