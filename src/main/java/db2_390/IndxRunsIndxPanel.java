package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;

import common.CMDef;
import common.SloshBucketListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;

import navigator.NavObject;

public class IndxRunsIndxPanel extends JPanel 
               implements ActionListener, FreqValueValidListener, 
               SloshBucketListener, D390StringPoolValues
{
    private String    allPartsStr = D390StringPool.get(629);
    private boolean   isItV5;
    private boolean   isItInitLowerPanel;
    protected boolean isObjectPaneDrawn      = false;
    /**
     * Model row whose non-partitioned values are on screen; -1 until one is shown.
     */
    private   int     indexRow_V6_NP         = -1;
    private   int     totalNumIndexes;
    private   Vector  theIndexVec;
    private   Vector  theIndxsInfoVec; 

    private   CardLayout theCardLayout;
    private   JPanel     indxsLowerHalfPanel;
    private   JScrollPane indxsInfoScrollPane;

    private   ListDataListener              sbListDataListener;
    private   IndexNameLblPanel         theIndxLblPanel_NonPart;
    private   IndexNameLblPanel         theIndxLblPanel_MultiPart;
    private   PartitionsSelPanel        thePartsSelPanel;
    private   IndxRunsIndxModel         indxsInfoModel; // *JTABLE MODEL*
    private   IndxsInfoTable            indxsInfoTable; // *JTABLE*
    private   PartsSBPanel              thePartsSBPanel;
    private   IndxCorrStatsDlg          theIndxCorrStatsDlg;

    protected IndexRunstatsDialog       theMainDialog;
    protected FreqStatsInfoModel        theFreqStatsInfoModel; // *JTABLE MODEL*

    private   FreqStatsInfoTable        theFreqStatsInfoTable; // *JTABLE*

    private   TableNButtons             theTableNButtons;
    private   SloshBucket390            theV5SloshBucket;
    private   NewFreqValPanel           theFreqValPanel_V6NP;

    IndxRunsIndxPanel(IndexRunstatsDialog theDialog, boolean isV5, Vector theIndxVec)
    {
        theMainDialog = theDialog;
        isItV5        = isV5;
        theIndexVec   = theIndxVec;
        theIndxsInfoVec = getIndxsInfoVec(theIndexVec);
        totalNumIndexes = theIndexVec.size();
        make_comps();
        isObjectPaneDrawn = true;
        // Needs at least one index. On an empty vector, selecting row 0 throws.
        indxsInfoTable.setRowSelectionInterval(0,0);
        if (!isItV5)
        {
            // v6 could have been initialized with parts.
            if (theMainDialog.getPartObj() != null)
            {
                // This runs after row 0 is selected, because addCorrStatsRow stores into the
                // currently selected index row.
                v6InitializedWithParts();
            }
        }
    }

    private void make_comps()
    {
        setLayout(new BorderLayout());
        add("Center", makeWholePanel());
    }

    private JPanel makeWholePanel()
    {
        JPanel wholePanel = new JPanel();
        wholePanel.setLayout(new BorderLayout());

        JComponent compArray[] = new JComponent[2];
        compArray[0] = makeIndxsTblPanel();
        compArray[1] = makeIndxsLowerHalfPanel();

        wholePanel.add("Center", compArray[0]);
        wholePanel.add("South", compArray[1]);

        return wholePanel;
    }

    private JPanel makeIndxsTblPanel()
    {
        JPanel theTablePanel = new JPanel();
        theTablePanel.setLayout(new BorderLayout());
        indxsInfoModel = new IndxRunsIndxModel( theIndxsInfoVec, isItV5, this);
        String helpID;
        if ( isItV5 )
            helpID = "d390IndxRunsIndxPanel1";
        else
            helpID = "d390IndxRunsIndxPanel2";
        indxsInfoTable = new IndxsInfoTable( this, indxsInfoModel, helpID);
        indxsInfoScrollPane = new JScrollPane(indxsInfoTable);

        theTablePanel.add("Center", CMDef.giveTableWhiteBackground(indxsInfoScrollPane, indxsInfoTable));
        theTablePanel.setPreferredSize(new Dimension (500,120));
        theTablePanel.setBorder(new EmptyBorder(10,10,10,10));
        return theTablePanel;
    }

    private JPanel makeIndxsLowerHalfPanel(){

        JPanel theLowerHalfPanel = new JPanel();
        theLowerHalfPanel.setLayout(new BorderLayout());
        theLowerHalfPanel.setBorder(new EmptyBorder(0,10,10,10));

        indxsLowerHalfPanel = new JPanel();
        // Card names must match showCard. V5 uses "one" (blank) and "two" (multi-partition). V6
        // uses "one" (blank), "two" (non-partitioned) and "three" (multi-partition).
        theCardLayout = new CardLayout();
        indxsLowerHalfPanel.setLayout(theCardLayout); 
        if (isItV5)
        {
            indxsLowerHalfPanel.add(makeV5Non_Part(), "one"); // BLANK!
            indxsLowerHalfPanel.add(makeV5Multi_Part(), "two");
        }
        else
        {
            // isItV6 now.
            indxsLowerHalfPanel.add(makeV5Non_Part(), "one"); // BLANK!
            indxsLowerHalfPanel.add(makeV6Non_Part(), "two"); 
            indxsLowerHalfPanel.add(makeV6Multi_Part(), "three" ); 
        }
        theCardLayout.show(indxsLowerHalfPanel, "one");
        theLowerHalfPanel.add("Center", indxsLowerHalfPanel);
        return theLowerHalfPanel;
    }

    private void  updateV5PartsSelected()
    {
        // Do not update the table if init. See setSelected() of PartsSelectionPanel.
        if (isItInitLowerPanel) return; 

        // At this point, we don't check.  We just update the model.
        int  selRow = indxsInfoTable.getSelectedRow();

        // vectsel lists the parts selected by the user, vectnotsel the rest.
        // The flag is 0 if "All" is selected and 1 if "Individual" is selected.

        Vector vectsel;
        Vector vectnotsel;
        int    selPartsFlag;

        // In All mode the selected list holds only allPartsStr and the not-selected list holds "".
        if (thePartsSelPanel.isAllSelected())
        {
            // Set "All" so people won't be confused.

            vectsel = new Vector();
            vectnotsel = new Vector();
            vectsel.addElement(this.allPartsStr);
            vectnotsel.addElement(""); // this has to be ""
            selPartsFlag = 0; // "0" means ALL
        }
        else
        {

            // The sloshbucket.  The array list could be empty.

            Vector  helper = theV5SloshBucket.getResultVector( 1 );

            vectsel = CMDef390.getStringFromItemVector(helper);

            helper  = theV5SloshBucket.getResultVector(0);

            vectnotsel = CMDef390.getStringFromItemVector(helper);

            selPartsFlag = 1; // "1" means selPartsVect and notSelPartsVect have data.
        }  


        indxsInfoModel.setPartsSel ( vectsel,       selRow );
        indxsInfoModel.setPartsSelFlag ( selPartsFlag, selRow);
        indxsInfoModel.setPartsNotSel( vectnotsel, selRow);

        indxsInfoModel.fireDataChange(); // Notify JTable.

        // Enable OK/Apply button if necessary
        if ( isMultiPartDataValid())
            theMainDialog.enableOK(true);
        else
            theMainDialog.enableOK(false);

    }


    private void  updateV6AllOrIndiv(boolean isItAllnow)
{
    // Do not update the table if init. See setSelected() of PartsSelectionPanel.

    if (isItInitLowerPanel) return; 

    // If it's all and the user selects "individual", all the corr stats info
    // goes away.

    boolean  isItAllbefore;
    int      selRow = indxsInfoTable.getSelectedRow();

    isItAllbefore = indxsInfoModel.getV6_MP_IsAllParts( selRow );

    // Only a real mode change resets data. The reset throws away existing corr stats rows and puts
    // in the default for the new mode.
    if (isItAllbefore != isItAllnow)
    {
        // Need to update data model.

        indxsInfoModel.setV6_MP_IsAllParts(isItAllnow, selRow);

        Vector  defaultCorrStatsVec;

        if ( isItAllnow ) // Simple
            defaultCorrStatsVec = CorrStatsDataFinder.getDefaultVectorForAll();
        else
            defaultCorrStatsVec = CorrStatsDataFinder.getDefaultVectorForIndiv();

        indxsInfoModel.setV6_MP_CorrStatsVec( defaultCorrStatsVec, selRow );

        // Set the isV6AllParts too.

        indxsInfoModel.setV6_MP_IsAllParts(isItAllnow, selRow);

        // Update table.

        Vector vecForTable = CorrStatsDataFinder.getGUICorrStatsVectors( 
            indxsInfoModel.getV6_MP_CorrStatsVec(selRow));

        // Selection is cleared before the rows are replaced, so it never points at rows that are
        // gone.
        theFreqStatsInfoTable.clearSelection();
        theFreqStatsInfoModel.replaceAllRows( vecForTable );

        // Turn on/off buttons.

        enableCorrStatsV6MPActionBtns();
        // OK is on for All and off for Individual, which starts with no rows until one is added.
        enableOKApply( isItAllnow );
    }
}

/**
 * Appends to both the GUI table and the selected index row in the model, keeping them
 * index-aligned.
 */
protected void addCorrStatsRow(Vector corrstat)
{
    // Add this corr stats row to the GUI (Table) and internal
    // table data to the indxmodel.

    Vector  vfortable = CorrStatsDataFinder.guiVersionOfCorrStatsRow(corrstat);

    theFreqStatsInfoModel.addRow( vfortable );

    indxsInfoModel.addV6_MP_CorrStatsRow( corrstat, indxsInfoTable.getSelectedRow());
}

/**
 * In All mode only row 0 is edited, whatever is selected in the table.
 */
protected void changeCorrStatsRow(Vector vecorr)
{
    // Replace the selected row of the GUI table and the model with this one.

    int  selRow;

    if (thePartsSelPanel.isAllSelected())
        selRow = 0;
    else
        selRow = theFreqStatsInfoTable.getSelectedRow();

    Vector  vfortable = CorrStatsDataFinder.guiVersionOfCorrStatsRow(vecorr);
    theFreqStatsInfoModel.chgRow( vfortable, selRow);

    // The GUI table and the model's corr stats must stay index-aligned, so both change the same
    // row.
    indxsInfoModel.chgCorrStatsRow( indxsInfoTable.getSelectedRow(), vecorr, selRow );
}



    private boolean isMultiPartDataValid()
    {
        // Go thru the whole model.
        boolean isItValid = true;
        int     numRows = indxsInfoModel.getRowCount();
        int     numParts;
        int     selPartsFlag;

        for (int i=0; i<numRows; i++ )
        {
            numParts = indxsInfoModel.getNumParts(i);

            // A row is invalid only when it is partitioned, set to Individual and has no selected
            // part. Because of short-circuiting, the flag is read only for partitioned rows.
            if ((numParts > 0) && 
                    ((selPartsFlag=indxsInfoModel.getPartsSelFlag(i))
                     == 1) && ((indxsInfoModel.getPartsSel(i)).size() == 0))
            {
                isItValid = false;
                break;
            }
        }

        return isItValid;
    }

    protected Vector getV5HashTableData()
    {
        Vector allV5HashTableRows = new Vector();
        int    numSelVec = indxsInfoModel.getRowCount();

        for (int i=0; i<numSelVec; i++)
        {
            Vector v5HashTableRow = new Vector();
            v5HashTableRow.addElement( indxsInfoModel.getIndxCrtr(i));
            v5HashTableRow.addElement( indxsInfoModel.getIndxName(i));

            int theNumParts = indxsInfoModel.getNumParts(i);
            // Selected parts are added only for a partitioned index in Individual mode. A row with
            // just two elements means all partitions, or none to choose.
            if ( (theNumParts > 0) &&
                    ( indxsInfoModel.getPartsSelFlag(i)
                      == 1 ))
                v5HashTableRow.addElement( indxsInfoModel.getPartsSel(i));
            allV5HashTableRows.addElement( v5HashTableRow );
        }

        return allV5HashTableRows;
    }

    /**
     * Non-partitioned edits live only in theFreqValPanel_V6NP until the selected index row
     * changes. Save the row still on screen before reading the model, or its last edits are lost.
     */
    protected Vector getV6HashTableData()
    {
        // Before accessing the indxModel, update if necessary.  
        if ((indexRow_V6_NP >= 0) && (indexRow_V6_NP < totalNumIndexes))
        {
            // Prev. Row is valid.
            Vector v6VectorForNP = getNPCorrStatsVec();
            indxsInfoModel.setV6_NP_CorrStatsVec( v6VectorForNP, indexRow_V6_NP);
        }

        Vector allV6HashTableRows = new Vector();
        int    numSelVec = indxsInfoModel.getRowCount();

        for (int i=0; i<numSelVec; i++)
        {
            Vector v6HashTableRow = new Vector();
            v6HashTableRow.addElement( indxsInfoModel.getIndxCrtr(i) );
            v6HashTableRow.addElement( indxsInfoModel.getIndxName(i) );
            int partsNum = indxsInfoModel.getNumParts(i); // Get the number of parts.
            // Every row has four elements: creator, name, Integer partition count, and either the
            // multi-partition corr stats vector or the non-partitioned [Boolean, Vector] pair.
            v6HashTableRow.addElement( new Integer (partsNum));

            if (partsNum > 0) // Multi partitioned 
                v6HashTableRow.addElement( indxsInfoModel.getV6_MP_CorrStatsVec(i));
            else
                v6HashTableRow.addElement( indxsInfoModel.getV6_NP_CorrStatsVec(i));

            allV6HashTableRows.addElement( v6HashTableRow );
        }

        return allV6HashTableRows;
    }

    private void populateLowerPanel( int newRow, boolean canItBeMultiplePartition, int numOfParts)
    {
        // "one"   == Non_Partitioned Panel
        // "two"   == Multi_Partitioned Panel
        // "three" == V6 HAS Multi_Partitioned Panel

        if (canItBeMultiplePartition)
        {
            if (isItV5)
            {
                // Setting the panel and refilling the slosh bucket fire the same events the user
                // does. The flag makes updateV5PartsSelected return early, so loading a row never
                // writes back into the model.
                isItInitLowerPanel = true; // Start ignoring events
                String tmpstring1 =  indxsInfoModel.getIndxCrtr ( newRow );
                String tmpstring2 =  indxsInfoModel.getIndxName(  newRow ); 
                theIndxLblPanel_MultiPart.setIndxName (tmpstring1, tmpstring2);

                int partsFlag =  indxsInfoModel.getPartsSelFlag(newRow);

                int isAllnow;
                if (partsFlag == 0) // "0" means ALL parts.
                    isAllnow=0;
                else
                    isAllnow=1;

                thePartsSelPanel.setSelected(isAllnow); // "0" means ALL

                Vector notselpartvect;
                Vector selpartvect;

                // In All mode, every partition from 1 to numOfParts is listed as not selected.
                // Example: 3 parts give "1","2","3" on the unselected side.
                if (partsFlag == 0) // All parts selected.
                {
                    // List every partition number as not selected.
                    Vector vectorOfStrings = new Vector();


                    for (int ii=0; ii< numOfParts; ii++)
                        vectorOfStrings.addElement(String.valueOf(ii+1));   

                    notselpartvect = CMDef390.getItemFromStringVector(vectorOfStrings);
                    selpartvect = new Vector();
                }
                else
                {
                    notselpartvect = indxsInfoModel.getPartsNotSel (newRow);
                    selpartvect = indxsInfoModel.getPartsSel(newRow);

                    // PARTITION NOT SELECTED
                    notselpartvect = CMDef390.getItemFromStringVector(notselpartvect);
                    // PARTITION SELECTED
                    selpartvect = CMDef390.getItemFromStringVector(selpartvect);

                }

                theV5SloshBucket.re_populateLists(notselpartvect, selpartvect);
                // The sloshbucket is only enabled for "Individual".
                theV5SloshBucket.setEnabled (!thePartsSelPanel.isAllSelected());  
                isItInitLowerPanel = false; // End ignoring events.
            }
            else // V6 Multi-Partition Header Label
            {
                String tmpStr1 = indxsInfoModel.getIndxCrtr ( newRow );
                String tmpStr2 = indxsInfoModel.getIndxName(  newRow ); 
                theIndxLblPanel_MultiPart.setIndxName( tmpStr1, tmpStr2);
                Vector vForMP  = indxsInfoModel.getV6_MP_CorrStatsVec(newRow);

                // Is the current selection "ALL" or "Individual"?

                boolean isAllSel = CorrStatsDataFinder.getIsAllPartsSel( vForMP );
                // Keeps updateV6AllOrIndiv from resetting this row's corr stats while its saved
                // mode is shown.
                isItInitLowerPanel = true; // Start ignoring events
                thePartsSelPanel.setSelected(isAllSel);
                isItInitLowerPanel = false; // End ignoring events

                // Setup the frequency values panel for correlation/stats
                Vector vectorForTable = CorrStatsDataFinder.getGUICorrStatsVectors(vForMP);
                theFreqStatsInfoModel.replaceAllRows(vectorForTable);

                // Put in the button state appropriate for the table.

                enableCorrStatsV6MPActionBtns();

            }
        } // end canItBeMultiplePartition
        else if (!isItV5)
        {
            // V6.0, NON-PARTITION ROW POPULATING.

            // Update V6 non-partitioned indexes data. 
            if ((indexRow_V6_NP >= 0) && (indexRow_V6_NP < totalNumIndexes))
            {
                // Prev. Row is valid.
                Vector v6VectorForNP = getNPCorrStatsVec();
                indxsInfoModel.setV6_NP_CorrStatsVec( v6VectorForNP, indexRow_V6_NP);
            }

            // Set this row for the next go around.
            indexRow_V6_NP = newRow;  


            // Set the panel the new data.
            String tmpStr1 = indxsInfoModel.getIndxCrtr ( newRow );
            String tmpStr2 = indxsInfoModel.getIndxName(  newRow ); 
            theIndxLblPanel_NonPart.setIndxName( tmpStr1, tmpStr2);
            // Loading must come after the save above, or the old row would receive the new row's
            // values.
            theFreqValPanel_V6NP.setKeyCard( indxsInfoModel.getV6_NP_KeyCard (newRow));
            theFreqValPanel_V6NP.setFreqValVec(indxsInfoModel.getV6_NP_FreqValues(newRow));
        }
    }

    private Vector  getNPCorrStatsVec()
    {
        Vector vectForV6NP = new Vector();
        vectForV6NP.addElement( new Boolean(theFreqValPanel_V6NP.isKeyCardSelected()) );
        vectForV6NP.addElement(theFreqValPanel_V6NP.getFreqValVector());
        return vectForV6NP;
    }

    // Redraw the correct card in the lower half.
    protected void showCard(){
        // This needs to be smarter.  It should know if the row has 
        // been changed or not.

        int numOfRows = indxsInfoModel.getRowCount();

        // Is a row selected, then populate the lower panel.
        if (numOfRows == 0)
        {
            // No rows, show the blank card.
            theCardLayout.show(indxsLowerHalfPanel, "one"); 
            repaint();
        }
        else if (indxsInfoTable.getSelectedRowCount() == 1) 
        {
            // populate and go to multi_part
            int     selectedRow = indxsInfoTable.getSelectedRow();
            int     numValue    = indxsInfoModel.getNumParts(selectedRow);
            indxsInfoModel.getPartsSelFlag (selectedRow);
            boolean canItBeMultiplePt = false;

            if (numValue > 0)
                canItBeMultiplePt = true; // This includes V5 and V6.0

            // populateLowerPanel fills the lower panel for the new row.
            populateLowerPanel ( selectedRow, canItBeMultiplePt, numValue);

            String nameOfCard = null;

            // A V5 non-partitioned index has nothing to set, so it gets the blank card.
            if (isItV5)
            {
                nameOfCard = canItBeMultiplePt ? "two" : "one";
            }
            else
            {
                nameOfCard = canItBeMultiplePt ? "three" : "two";
            }

            // Select the card and display
            theCardLayout.show(indxsLowerHalfPanel, nameOfCard); 
            repaint();
        }
        else
        {

            theCardLayout.show(indxsLowerHalfPanel, "one"); 
            repaint();
        }
    }

    private JPanel makeV5Non_Part() 
    {

        JPanel thePartialNonPanel = new JPanel();
        thePartialNonPanel.setLayout(new BorderLayout());

        return thePartialNonPanel;
    }

    private JPanel makeV5Multi_Part()
    {
        String titString = D390StringPool.get(611) ;

        JPanel thePartialMultiPanel = new JPanel();
        thePartialMultiPanel.setLayout(new BorderLayout());
        TitledBorder theTitBorder  = new TitledBorder(titString);
        theTitBorder.setTitleFont(AppearanceManager.getFont(this));
        thePartialMultiPanel.setBorder(theTitBorder);

        theIndxLblPanel_MultiPart = new IndexNameLblPanel();

        // Only one of makeV5Multi_Part and makeV6Multi_Part runs per panel, so these fields and
        // the label panel belong to one version. theV5SloshBucket is set only for V5, and
        // theTableNButtons and theFreqValPanel_V6NP only for V6.
        thePartsSelPanel = new PartitionsSelPanel(this);

        thePartsSBPanel = new PartsSBPanel(0);;
        theV5SloshBucket = thePartsSBPanel.sbPartitionsSel;

        JComponent theComponentArray[] = new JComponent[2];
        theComponentArray[0] = theIndxLblPanel_MultiPart;
        theComponentArray[1] = thePartsSelPanel;

        CMDef.pinBorderPaneArray(thePartialMultiPanel, theComponentArray, "North").add("Center",  thePartsSBPanel);
        theV5SloshBucket.addSloshBucketListener(this);


        return thePartialMultiPanel;
    }

    public void itemMoved()
    {
        updateV5PartsSelected();
    }

    private JPanel makeV6Non_Part()
    { 
        String titString = D390StringPool.get(596) ;

        JPanel thePartialNonPanel = new JPanel();
        thePartialNonPanel.setLayout(new BorderLayout());

        TitledBorder theTitBorder = new TitledBorder(titString);
        theTitBorder.setTitleFont(AppearanceManager.getFont(this));
        thePartialNonPanel.setBorder(theTitBorder);


        // "V6NP" indicates this component is ONLY for V6.0, Non_Partitioned 
        // freq stats 

        theIndxLblPanel_NonPart = new IndexNameLblPanel();

        // Both the table, and *model* are found in NewFreqValPanel.

        JComponent theComponentArray[] = new JComponent[2];
        theComponentArray[0] = theIndxLblPanel_NonPart;

        theFreqValPanel_V6NP  = new NewFreqValPanel(this, false, new Vector(), this);
        theComponentArray[1] = theFreqValPanel_V6NP;

        CMDef.pinBorderPaneArray(thePartialNonPanel, theComponentArray, "North");

        return thePartialNonPanel;
    }

    private JPanel makeV6Multi_Part()
    { 
        String titString = D390StringPool.get(596) ;

        JPanel thePartialMultiPanel = new JPanel();
        thePartialMultiPanel.setLayout(new BorderLayout());

        TitledBorder theTitBorder = new TitledBorder(titString);
        theTitBorder.setTitleFont(AppearanceManager.getFont(this));
        thePartialMultiPanel.setBorder(theTitBorder);

        theIndxLblPanel_MultiPart = new IndexNameLblPanel();
        thePartsSelPanel  = new PartitionsSelPanel(this);

        // Create the table and model for this class. Freq, CorrStats
        theTableNButtons =  new TableNButtons( this);
        theTableNButtons.theButtonBar.enableButton(false, true, false);
        theFreqStatsInfoModel = theTableNButtons.fstatsInfoModel;  // Default.
        theFreqStatsInfoTable = theTableNButtons.fstatsInfoTable;

        JComponent theComponentArray[] = new JComponent[2];
        theComponentArray[0] = theIndxLblPanel_MultiPart;
        theComponentArray[1] = thePartsSelPanel;

        thePartialMultiPanel.setPreferredSize(new Dimension(300,150));
        CMDef.pinBorderPaneArray(thePartialMultiPanel, theComponentArray, "North").add("Center", theTableNButtons);


        return thePartialMultiPanel;
    }

    /**
     * Each row holds creator, name and partition count as a String. V5 then adds selected-parts
     * String, flag Integer and not-selected String. V6 adds a single vector instead.
     */
    private Vector getIndxsInfoVec(Vector theIndxVec)
    {
        // Builds a row of information for each entry of "theIndxVec",
        // in the same order.
        Vector theIndxsInfoVec = new Vector();  
        Vector helperInfo;
        int    numVectors   = theIndxVec.size();
        Index  helperIndex;
        String helperStr_1; // Creator
        String helperStr_2; // Name
        String helperStr_3; // Partitions#
        String helperStr_5; // Selected partitions
        int    helperNumPar;


        for (int i=0;i<numVectors; i++)
        {
            helperInfo   = new Vector();
            helperIndex  = (Index)theIndxVec.elementAt(i);
            helperStr_1  = helperIndex.getCreator();
            helperStr_2  = helperIndex.getName();
            helperNumPar = helperIndex.getPartitionCount();
            helperStr_3  = Integer.toString(helperNumPar);
            helperInfo.addElement( helperStr_1);
            helperInfo.addElement( helperStr_2);
            helperInfo.addElement( helperStr_3);

            if (isItV5)
            {
                // When started from partitions, every index row gets the same selected and
                // not-selected strings, taken from the dialog's index and objects.
                if (theMainDialog.getPartObj() != null)
                {
                    // Started from partition objects: compute selected and not selected parts.
                    Vector infoHelp = new Vector();
                    getSelAndNotSelParts( infoHelp );

                    String s_1 = (String)infoHelp.elementAt(0); //Partitions Selected =S
                    String s_2 = (String)infoHelp.elementAt(1); //Partitions not Selected =T    

                    helperInfo.addElement(s_1); // "S"
                    helperInfo.addElement(new Integer(1)); // Tell isMultiPartDataValid() partSelFlag = 1
                    helperInfo.addElement(s_2); // "T"
                }
                else 
                {
                    // Default values of Partitions Selected=All and No not selected (S,T).

                    helperStr_5 = helperNumPar > 0 ? allPartsStr : ""; 

                    helperInfo.addElement( helperStr_5 ); // Selected Partitions "S"
                    // Flag 0 means All, 1 means Individual, and -1 marks a non-partitioned index.
                    // -1 never equals 1, so getV5HashTableData and isMultiPartDataValid skip that
                    // row.
                    helperInfo.addElement( helperNumPar > 0 ? new Integer(0) : new Integer(-1)); // tell to ignore "S" when getv5Hash.
                    helperInfo.addElement(""); // Not Selected Partitions "T"
                }
            }
            else // This has to be V6.0.
            {
                if (helperNumPar > 0)
                {
                    Vector vForMP = CorrStatsDataFinder.getDefaultVectorForAll();
                    helperInfo.addElement(vForMP);
                }
                else  
                {
                    // The non-partitioned shape is [Boolean key card, freq value vector].
                    // getNPCorrStatsVec writes back the same shape.
                    Vector vForNP = new Vector(); // Contains boolean,vector for buttons 
                    vForNP.addElement( new Boolean(false));
                    vForNP.addElement( new Vector() );
                    helperInfo.addElement(vForNP);
                }
            }

            theIndxsInfoVec.addElement( helperInfo );
        }

        return theIndxsInfoVec;
    }

    /**
     * Insertion sort by partition number, with Integer elements when asIntegers is true and String
     * elements otherwise. The strict "<" puts a duplicate number after the equal one already
     * present. Example: 3,1,2 gives 1,2,3.
     */
    private Vector getSortedObjs( NavObject [] foos, boolean asIntegers)
    {
        // Sort the object by their partition number. Then create a Vector of
        // in numerical order.

        Vector sortedVec = new Vector();
        int    size = foos.length; 
        int    prevSize,partNum;
        boolean found;
        AdvisePartObject helperObject;

        for (int i = 0; i < size; i++)
        {
            prevSize  = sortedVec.size();
            helperObject = (AdvisePartObject)foos[i];

            partNum = helperObject.getPartition();

            // If its less than any, insert.
            found = false;

            for (int j=0; j<prevSize && found==false; j++)
            {
		// The vector are of Integers.
		if (asIntegers)
		{

          	    if (partNum < ((Integer)sortedVec.elementAt(j)).intValue())
	            {
                	sortedVec.insertElementAt(new Integer(partNum),j);
                	found = true; // stop looking, insert is done
                }
            }
	    else
	    {
          	    // In the String case, each stored element is parsed back to an int to compare, so
          	    // elements must be decimal numbers.
          	    if (partNum < Integer.valueOf ((sortedVec.elementAt(j)).toString()).intValue())
		      {
        		   sortedVec.insertElementAt(Integer.toString(partNum),j);
                           found = true; // stop looking, insert is done
		      }
			      
	    }

            }
  
            if (found == false)
	    {
		// Append to end
		if (asIntegers)
		    sortedVec.addElement( new Integer(partNum));
		else
		    sortedVec.addElement( Integer.toString(partNum));
	    }       	 
		    
           } 

        return sortedVec;
    }

    private void getSelAndNotSelParts( Vector infoHelp) 
    {
        // Get the AdvisePartObjects.
        String notSelV = "";
        String selV    = "";
        int partno;  

        // Partition numbers are 1-based. Example: with partitions 2 and 4 selected out of 5,
        // selected becomes "2,4" and not selected becomes "1,3,5". An empty selection gives "" and
        // "1,...,n". A part number above the partition count adds nothing to the not-selected
        // list.
        NavObject[] foos = theMainDialog.getSelectedObjs();    
        // Each selected object must be an AdvisePartObject, or the cast in getSortedObjs fails.
        Vector sortedVec = getSortedObjs(foos, true);

        int num = sortedVec.size();
        int prevPartno = 1;

        // Put in the selected ones first.


        for (int i = 0; i < num; i++)
        {
            partno = ((Integer)sortedVec.elementAt(i)).intValue();
	    for (int ii=prevPartno; ii<partno; ii++)
              notSelV = new StringBuffer(String.valueOf(notSelV)).append(ii).append(",").toString();
            prevPartno = partno + 1;  
            selV    = new StringBuffer(String.valueOf(selV)).append(partno).append(",").toString();
        }

        // now append on the rest to the "Not Selected" partition
        Index    theIndex    = theMainDialog.getIndex();
        int      numOfParts  = theIndex.getPartitionCount();
           
        for (int jjj = prevPartno; jjj<=numOfParts; jjj++)
                   notSelV = new StringBuffer(String.valueOf(notSelV)).append(jjj).append(",").toString();
 
        // selected: Remove trailing ','
        if (selV.length() > 0)
            selV = selV.substring(0, selV.length()-1);

        // not selected
        if (notSelV.length() > 0)
            notSelV = notSelV.substring(0, notSelV.length()-1);

        // #1 partition selected
        infoHelp.addElement( selV );
        // #2 partition not selected 
        infoHelp.addElement( notSelV );

    }

    private void v6InitializedWithParts()
    {
        // When identifying V6.0 partitions, the following object needs to be setup. 

        Vector infoHelp = new Vector();
        Vector vForMP   = new Vector();

        // #1 partitions selected vector.

        Vector sortedVec = getSortedObjs( theMainDialog.getSelectedObjs(), false);
        infoHelp.addElement ( sortedVec ); // #0
        infoHelp.addElement( new Boolean(false) ); // #1
        infoHelp.addElement( vForMP ); // #2

        // Set the GUI up to the "Individual" radio button.

        thePartsSelPanel.doClickIndivRB();

        // Add the row to the table and the model.

        addCorrStatsRow(infoHelp);

        // Enable the ok button.

        enableOKApply(true);
    }
    
    public void enableOKApply(boolean state)
    {
        theMainDialog.enableOK(state);
    }
    
    // Disable or enable the correlation stats buttons.  This uses the current 
    // state of the panel to decide what to do.
    protected void enableCorrStatsV6MPActionBtns()
    {
        boolean buttonaccess[] = new boolean[3];
        int numRows  = theFreqStatsInfoTable.getSelectedRowCount();
        int allIndiv = thePartsSelPanel.isAllSelected() ? 0 : 1;


        // Add, only for "Individual"
        buttonaccess[0] = (allIndiv == 0) ? false : true;

        // Change
        buttonaccess[1] = ((allIndiv==0)||(numRows == 1));
        // Remove
        buttonaccess[2] = ((allIndiv!=0)&&(numRows >=1));

        theTableNButtons.theButtonBar.enableButton(buttonaccess[0],
                                                   buttonaccess[1],
                                                   buttonaccess[2]);
    }

    protected void stopV6NP_Editing()
    {
        // This function is used by other classes to stop v6NP editing.

        if (theFreqValPanel_V6NP.the_FreqValTable.isEditing())
        {
            theFreqValPanel_V6NP.theDefaultCellEditor.stopCellEditing();
            theFreqValPanel_V6NP.theDefaultCellEditor.fireEditingStopped();
            theFreqValPanel_V6NP.the_FreqValTable.removeEditor();
        }
    }

    // ActionListener for any related buttons in this class.

    public void actionPerformed(ActionEvent e) 
    {
        // Prefix for the dialog title. The index's full name is appended to it.
        final String SPACE_STRING = D390StringPool.get(609)
                                    + 
                                    D390StringPool.get(14);
        String command = e.getActionCommand();

        if (command.equals("All"))
        {
            if (isItV5)
            {
                theV5SloshBucket.setEnabled( false );
                updateV5PartsSelected();
            }
            else
            {
                // V6 All
                updateV6AllOrIndiv(true /* All */);
            }
        }
        else if (command.equals("Individual"))
        {
            if (isItV5)
            {
                theV5SloshBucket.setEnabled( true );
                updateV5PartsSelected();
            }
            else
            {
                // V6 Individual
                updateV6AllOrIndiv(false /* All */);
            }
        }
        else if (command.equals("Add..."))
        {
            // V6, ADD A CORR_Row.  THIS DOUBLES AS ADDING A
            // V6_NP_.

            int    selRow      = indxsInfoTable.getSelectedRow();
            int    numOfParts  = indxsInfoModel.getNumParts(selRow);
            if (numOfParts > 0)
            {
                // It is CORSTATS
                String title  = new StringBuffer(String.valueOf(SPACE_STRING)).append(indxsInfoModel.getFullName(selRow)).toString();
                int    partFlag;

                if (thePartsSelPanel.isAllSelected())
                    partFlag = 0; // indicate ALL
                else
                    partFlag = 1; // indicate Individual

                Vector creatorNamePartV = new Vector();
                creatorNamePartV.addElement(indxsInfoModel.getIndxCrtr(selRow));
                creatorNamePartV.addElement(indxsInfoModel.getIndxName(selRow));
                creatorNamePartV.addElement(new Integer(indxsInfoModel.getNumParts(selRow)));

                // In All mode "Add..." opens nothing.
                if (partFlag != 0)
                {
                    // Dialog will fill in!
                    theIndxCorrStatsDlg = new IndxCorrStatsDlg(this, title, creatorNamePartV );
                }
            }
            else
            {
                // It is a FreqValue

                // Stop any editing before adding the row.
                stopV6NP_Editing();

                int r = theFreqValPanel_V6NP.theFreqValTableModel.getRowCount();
            
                Vector newvals = new Vector();
                newvals.addElement(" ");
                newvals.addElement(" ");
                // The blank row goes at the end, index r.
                theFreqValPanel_V6NP.theFreqValTableModel.insertRow(r, newvals);
        
                // If the table does not have focus, its buttons will not be updated
                // until we manually invoke the listener. The new row is still empty,
                // so disable OK in the mean time.

                theFreqValPanel_V6NP.the_FreqValTable.clearSelection();
                theFreqValPanel_V6NP.the_FreqValTable.valueChanged(new ListSelectionEvent(
                                                          theFreqValPanel_V6NP.the_FreqValTable, 0, 0, false));

                // The new row is empty, so OK stays off until it gets values.
                enableOKApply(false);

                // Initially, there is no value.
                theFreqValPanel_V6NP.intDoc.setBeepPolicy(false);
                // Editing column 1 first and then column 0 leaves the editor, and focus, on column
                // 0.
                theFreqValPanel_V6NP.the_FreqValTable.editCellAt(r, 1 /* col */ );

                // AND UP AFTER THAT.
                theFreqValPanel_V6NP.intDoc.setBeepPolicy(false);
                theFreqValPanel_V6NP.the_FreqValTable.editCellAt(r, 0 /* col */ );
                theFreqValPanel_V6NP.theDefaultCellEditor.getComponent().requestFocus();
            }
        }
        else if (command.equals("Change...")) 
        {
            // V6, CHANGE A CORR_Row.
        
            int    selRow      = indxsInfoTable.getSelectedRow();
            int    numOfParts  = indxsInfoModel.getNumParts(selRow);
            String title  = new StringBuffer(String.valueOf(SPACE_STRING)).append(indxsInfoModel.getFullName(selRow)).toString();
            boolean  isItIndi = thePartsSelPanel.isAllSelected() ? false : true;
            Vector   creatorNamePartV = new Vector();
            creatorNamePartV.addElement(indxsInfoModel.getIndxCrtr(selRow));
            creatorNamePartV.addElement(indxsInfoModel.getIndxName(selRow));
            creatorNamePartV.addElement(new Integer(indxsInfoModel.getNumParts(selRow)));
            // In All mode the single corr stats row 0 is changed.
            int selCorrRow =  isItIndi ? theFreqStatsInfoTable.getSelectedRow() : 0;

            Vector tmpVec = indxsInfoModel.getV6_MP_CorrStatsVec(selRow);

            Vector corrSt = CorrStatsDataFinder.getCorrStatsRow( tmpVec, selCorrRow);

            theIndxCorrStatsDlg = new IndxCorrStatsDlg(this, title, isItIndi, creatorNamePartV, corrSt, selCorrRow );
        }
        else if (command.equals("Remove"))
        {
            // ------- REMOVE A ROW ------------
            int selRow = indxsInfoTable.getSelectedRow();
            int numOfParts  = indxsInfoModel.getNumParts(selRow);

            if (numOfParts > 0)
            {
                int[] selectedRowIndices = theFreqStatsInfoTable.getSelectedRows();

                // remove rows from bottom to top for the sake of the indices
                for ( int i = selectedRowIndices.length - 1; i >= 0; i--) {
                  theFreqStatsInfoModel.removeRow(selectedRowIndices[i]);
                  indxsInfoModel.remV6_MP_CorrStatsRow( selRow, selectedRowIndices[i]);
                }

                // OK, we should disable the button, prevent double selecting.
                theFreqStatsInfoTable.clearSelection();
                theFreqStatsInfoTable.valueChanged( new ListSelectionEvent(
                    theFreqValPanel_V6NP.the_FreqValTable, 0, 0, false) );

                // Did we delete them all? Then disable OK
                if (theFreqStatsInfoModel.getRowCount() <= 0) enableOKApply(false);
                repaint();
            }
            else
            {
                // Deleting a frequency value.

                stopV6NP_Editing();
                // The editor's row is read after editing has stopped, and that row is removed.
                int rightRow =  theFreqValPanel_V6NP.theDefaultCellEditor.myRow;
                theFreqValPanel_V6NP.theFreqValTableModel.removeRow(rightRow);

                theFreqValPanel_V6NP.the_FreqValTable.clearSelection();
                theFreqValPanel_V6NP.the_FreqValTable.valueChanged( new ListSelectionEvent(
                  theFreqValPanel_V6NP.the_FreqValTable, 0, 0, false) );

                // OK follows whether the freq values left are valid.
                enableOKApply(theFreqValPanel_V6NP.theFreqValTableModel.freqValValidExceptOneCell(-1,-1));
                repaint();
            }
        }
    }
}
