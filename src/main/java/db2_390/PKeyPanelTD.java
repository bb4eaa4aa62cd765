/*
 * Shows a two-list slosh bucket for choosing a table's primary key columns: one list holds the
 * columns allowed in a key, the other the chosen key columns. Two string vectors mirror the lists.
 * When the user moves items, only a flag is set, and each reader first copies the lists back into
 * the vectors, so the vectors are current when used and a redraw does not undo the user's moves.
 * Column renames and additions from the columns panel update the vectors in place and then redraw
 * both lists. In alter mode, populateData loads the table's current key and keeps a copy so
 * changes can be detected.
 */
package db2_390;

import common.SloshBucketListener;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/** ------------------------------------------------ ***************************************************
 * class PKeyPanelTD - This class is used to implement 
 * the Primary Key panel of Create Table dialog
 */
public class PKeyPanelTD extends JPanel implements
    D391StringPoolValues,
    SloshBucketListener

{
    protected SloshBucket390 sloshbucketPrimCols;
    protected CreateTableDialog  theMainDlgFrame;
    protected ColumnsModelTD     theColumnsModel;
    protected Vector             theAvailColsVec;
    /**
     * Copy of the key columns the table had when populateData ran; hasAlterTablePKChanged compares
     * the current key list against it.
     */
    protected Vector             existingPKColNames;
    private boolean         isItVersion_6;
    private boolean         isItCreate;
    
    protected Vector    availColVec;
    protected Vector    primkeyColVec;
    /**
     * Set by itemMoved when the user moves a column; while it is true, availColVec and
     * primkeyColVec lag behind what the slosh bucket shows.
     */
    private boolean SBVectorsUpdated = false;
    protected Table theAlterTable=null;

    /**
    * <B> Description </B> Constructor <br>
    *
    * @param    theMainDlg  - CreateTableDialog
    *
    * <B> Overrides </B> none
    */
    PKeyPanelTD(CreateTableDialog theMainDlg)
    {

        setLayout(new BorderLayout());
        theMainDlgFrame     = theMainDlg;
        isItCreate = theMainDlgFrame.isItForCreate();
        // Only an alter dialog has an existing table; in create mode theAlterTable stays null, so
        // populateData must not be called then.
        if (!isItCreate) theAlterTable=theMainDlgFrame.the_table;
        theColumnsModel     = theMainDlgFrame.ColPanel.the_ColumnsInfoModel;
        // When this is true, isItValidForPKey also rejects LOB and ROWID columns.
        isItVersion_6 = !theMainDlgFrame.isItVersion5();
        make_component();

        sloshbucketPrimCols.setBorder(new EmptyBorder(10,15,10,15));
	    add("Center",sloshbucketPrimCols);
	    
	    sloshbucketPrimCols.addSloshBucketListener(this);	    

    }


    public void itemMoved(){
        SBVectorsUpdated = true;
    }
    /** ------------------------------------------------- ****************************************************
    * populate data
    */
    protected
    void populateData()
    {
        existingPKColNames= new Vector();
        // A table with no primary key gives a count of 0, which leaves the key list empty and
        // every eligible column available.
        int count=(theAlterTable.primKey==null)?0:theAlterTable.primKey.size();
        primkeyColVec.removeAllElements();
        for (int x=0; x<count;x++)
        {
           String pkcol = ((String)(theAlterTable.primKey.elementAt(x)));
           // Each name is copied separately into both lists, so later edits to the key list leave
           // the baseline unchanged.
           primkeyColVec.addElement(new String(pkcol));
           existingPKColNames.addElement(new String(pkcol));
        }
        availColVec = getAvailColumnsVector();
        
        // Drops the current key columns from the available list and redraws both lists.
        removeAvailRows(primkeyColVec);
        
    }
    /** ------------------------------------------------- ****************************************************
    * hasAlterTablePKeyChanged
    */
    protected boolean hasAlterTablePKChanged(){
        int count1= existingPKColNames.size();
        if (SBVectorsUpdated) update_slosh_vectors();
        // Sizes are compared first, then names in pairs after trimming, so order counts: a
        // baseline of [A, B] against a current list of [B, A] reports a change.
        boolean isChanged=(count1!=primkeyColVec.size());
        int i=0;
        while(!isChanged && i<count1){
        	isChanged=(!((String)(existingPKColNames.elementAt(i))).trim().equals(((String)(primkeyColVec.elementAt(i))).trim()));
          i++;
        }
        return isChanged;
    }


    /** ------------------------------------------------- ****************************************************
    * getPrimaryKeyCols
    */
    public Vector getPrimaryKeyCols(){

        if (SBVectorsUpdated) update_slosh_vectors();
        // Returns the live vector, not a copy.
        return primkeyColVec;
    }
    
    /** ------------------------------------------------- ****************************************************
    * update_slosh_vectors
    */
    private void update_slosh_vectors(){
        // Result vector 0 is the available list and vector 1 the key list; the items are turned
        // back into plain names.
        Vector v1 = sloshbucketPrimCols.getResultVector(0);
        Vector v2 = sloshbucketPrimCols.getResultVector(1);
        availColVec = CMDef390.getStringFromItemVector(v1);
        primkeyColVec = CMDef390.getStringFromItemVector(v2);
        SBVectorsUpdated = false;
        
    }
    /** ------------------------------------------------- ****************************************************
    * isItValidForPKey
    */
    public static boolean isItValidForPKey(boolean notNullVal, 
                        String datatype,
                        boolean isVersion6 )
    {
        
        boolean isOneof = false;
        
        if (isVersion6)
        {
            isOneof =    datatype.equals("CLOB")
                            || datatype.equals("BLOB")
                            || datatype.equals("DBCLOB")
                            || datatype.equals("ROWID");
            
        }

        // A column is rejected when the flag is true or when, on version 6, its type is a LOB or
        // ROWID. For example, (false, "BLOB", true) gives false, while (false, "BLOB", false)
        // gives true.
        if (isOneof || notNullVal)  return false;
        return true;

    }

    /** ------------------------------------------------- ****************************************************
    * getAvailColumnsVector
    */
    private Vector getAvailColumnsVector(){

        // retrieve column names from the ColumnsInfoModel
        int count = theColumnsModel.getRowCount();
        Vector retval = new Vector();
        for (int x=0; x<count;x++)
        {
            // Element 0 of each row is the column name, and it is trimmed before it is stored.
            Vector rowVec = theColumnsModel.getRow(x);
            // The nullable flag is passed as the first argument of isItValidForPKey, so any column
            // for which getColNullable returns true is left out of the available list.
            boolean notNullVal =theColumnsModel.getColNullable(x);
            String colType = theColumnsModel.getColDataType(x); // column type
            if (isItValidForPKey(notNullVal, colType, isItVersion_6))
            retval.addElement(((String)rowVec.elementAt(0)).trim());
        }
        return retval;

    }

    /** ------------------------------------------------- ****************************************************
    * anyColForPKey
    */
    protected
    boolean anyColForPKey(Vector ivals)
    {
        int count = ivals.size();
        int pos=0;
        String tmpStr = null;
        
        if (SBVectorsUpdated) update_slosh_vectors();

        for (int x=0; x<count;x++){
            tmpStr=(String)(ivals.elementAt(x));
            // Returns true at the first given name found in the key list; an empty input gives
            // false.
            pos = CMDef390.getVectorIndex(primkeyColVec, tmpStr);
            if (pos>=0) return true;
        }
        return false;

    }
    
    /** ------------------------------------------------- ****************************************************
    * removeAvailRows
    */
    protected
    void removeAvailRows(Vector ivals)
    {
        int count = ivals.size();
        int pos=0;
        String tmpStr = null;
        
        if (SBVectorsUpdated) update_slosh_vectors();

        for (int x=0; x<count;x++){
            tmpStr=(String)(ivals.elementAt(x));
            pos = CMDef390.getVectorIndex(availColVec, tmpStr);
            // Only the first match of each name is removed, and names not in the list are skipped.
            if (pos>=0) availColVec.removeElementAt(pos);
        }
        re_populateLists();

    }
    

    /** ------------------------------------------------- ****************************************************
    * changeAvailCol - change list content of available/primary key tables
    */
    protected
    void changeAvailCol(String sNew, String sOld)
    {
        boolean colChanged=false;
        // A renamed column is looked up in the available list first and, only if it is absent
        // there, in the key list. The new name takes the old name's position, so list order is
        // kept.
        boolean updateLVs = changeColAvailList(sNew, sOld);
        if (!updateLVs)
            colChanged = changeColPKeyList(sNew, sOld);
        if (updateLVs || colChanged)
            re_populateLists();
    }
    
    private boolean changeColAvailList(String sNew, String sOld){
        if (SBVectorsUpdated) update_slosh_vectors();
        int pos = CMDef390.getVectorIndex(availColVec, sOld);
        if (pos>=0){
            availColVec.removeElementAt(pos);
            availColVec.insertElementAt(sNew, pos);
            return true;
        }
        return false;

    }
    
    private boolean changeColPKeyList(String sNew, String sOld){
        if (SBVectorsUpdated) update_slosh_vectors();
        int pos = CMDef390.getVectorIndex(primkeyColVec, sOld);
        if (pos>=0){
            primkeyColVec.removeElementAt(pos);
            primkeyColVec.insertElementAt(sNew, pos);
            return true;
        }
        return false;
    }

    /** ---------------------------------------------------- ************************************************
    * addAvailCol
    */
    protected
    void addAvailCol(String sNew)
    {
        if (SBVectorsUpdated) update_slosh_vectors();
        // The vectors are synced first, so the new column is appended after the user's latest
        // moves rather than to stale lists.
        availColVec.addElement(sNew);
        re_populateLists();    
    }
   
    
    
    private void re_populateLists(){
        
        Vector v1 = CMDef390.getItemFromStringVector(availColVec);
        Vector v2 = CMDef390.getItemFromStringVector(primkeyColVec);
        sloshbucketPrimCols.re_populateLists(v1, v2);
        // Both lists are rebuilt from the name vectors, so those vectors must be current before
        // any call here.
        sloshbucketPrimCols.enableBtns(0);
        repaint();
    }

    /** ---------------------------------------------------- ************************************************
    * make_component
    */
    private void make_component()
    {
       availColVec = new Vector();
       primkeyColVec = new Vector();
        
        
      // Both lists start empty; populateData or addAvailCol fills them later.
      Vector v1 = CMDef390.getItemFromStringVector(availColVec);
      Vector v2 = new Vector();
      
	    sloshbucketPrimCols = new SloshBucket390(v1, v2,
                    D391StringPool.get(516),
                    D391StringPool.get(517),
                    true, false);
      
	}

}
