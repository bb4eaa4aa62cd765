/*
 * Holds one row of the ASN.IBMSNAP_REGISTER table as 26 column values, each paired with a boolean
 * indicator that is true when the column is SQL NULL, and turns that row into SQL text. A row is
 * filled in one of three ways: by readResultSet from a query whose select list follows
 * getColumnsName, by the two-name constructor followed by init() and setters, or by copying
 * another row. queryExtccdInfo also reads the commit-sequence range of a change table through the
 * inherited connection. toString renders the values as a literal list in the same column order,
 * which insert wraps into an INSERT, while updateFromEdit and updateCCD build UPDATE statements
 * keyed by source owner and source table. SQLExceptions in the two reading methods are not
 * rethrown but kept in the inherited lastException and messages fields.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DSDB2String;
import calbefen.DSDataString;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Vector;

import navigator.NavTrace;

/** A row of ASN.IBMSNAP_REGISTER, with a null indicator for every column.
 */

public class DPRegRow
 extends DPBackEnd
{
    /**
     * Lists the 26 register columns in the single order that toString writes values and
     * readResultSet reads result-set indexes 1 to 26, so adding, removing or moving a column means
     * changing all three together. Each name is followed by a newline, so the generated INSERT
     * shows one column per line.
     */
    private static final String columnsName =
 "SOURCE_OWNER, \nSOURCE_TABLE, \nSOURCE_VIEW_QUAL, \nGLOBAL_RECORD, \n" 
 + "SOURCE_STRUCTURE, \nSOURCE_CONDENSED, \nSOURCE_COMPLETE, \nCD_OWNER, \n"
 + "CD_TABLE, \nPHYS_CHANGE_OWNER, \nPHYS_CHANGE_TABLE, \nCD_OLD_SYNCHPOINT, \n"
 + "CD_NEW_SYNCHPOINT, \nDISABLE_REFRESH, \nCCD_OWNER, \nCCD_TABLE, \n"
 + "CCD_OLD_SYNCHPOINT, \nSYNCHPOINT, \nSYNCHTIME, \nCCD_CONDENSED, \n"
 + "CCD_COMPLETE, \nARCH_LEVEL, \nDESCRIPTION, \nBEFORE_IMG_PREFIX, \n"
 + "CONFLICT_LEVEL, \nPARTITION_KEYS_CHG \n";
 
    /**
     * Each column is a value field followed by its indicator. The SQL builders look only at the
     * indicator, so a column whose indicator is true is written as NULL whatever its value holds.
     * Fields left at Java defaults start with a false indicator and a null or zero value.
     */
    private   boolean    iSourceOwnerInd;
    private   String     iSourceOwner;
    private   boolean    iSourceTableInd;
    private   String     iSourceTable;
    private   boolean    iSourceViewQualInd;
    private   short      iSourceViewQual;
    private   boolean    iGlobalRecordInd;
    private   String     iGlobalRecord;
    private   boolean    iSourceStructureInd;
    private   short      iSourceStructure;
    private   boolean    iSourceCondensedInd;
    private   String     iSourceCondensed;
    private   boolean    iSourceCompleteInd;
    private   String     iSourceComplete;
    private   boolean    iCDOwnerInd;
    private   String     iCDOwner;
    private   boolean    iCDTableInd;
    private   String     iCDTable;
    private   boolean    iPhysChangeOwnerInd;
    private   String     iPhysChangeOwner;
    private   boolean    iPhysChangeTableInd;
    private   String     iPhysChangeTable;
    private   boolean    iCDOldSynchpointInd = true;   // synchpoint fields start out NULL
    private   String     iCDOldSynchpoint;
    private   boolean    iCDNewSynchpointInd = true;
    private   String     iCDNewSynchpoint;
    private   boolean    iDisableRefreshInd;
    private   short      iDisableRefresh;
    private   boolean    iCCDOwnerInd;
    private   String     iCCDOwner;
    private   boolean    iCCDTableInd;
    private   String     iCCDTable;
    private   boolean    iCCDOldSynchpointInd = true;
    private   String     iCCDOldSynchpoint;
    private   boolean    iSynchpointInd = true;
    private   String     iSynchpoint;             
    private   boolean    iSynchtimeInd = true;
    /**
     * SYNCHTIME is the only timestamp column; toString reformats its text rather than quoting it
     * as a plain string.
     */
    private   Timestamp  iSynchtime;
    private   boolean    iCCDCondensedInd;
    private   String     iCCDCondensed;
    private   boolean    iCCDCompleteInd;
    private   String     iCCDComplete;
    private   boolean    iArchLevelInd;
    private   String     iArchLevel;
    private   boolean    iDescriptionInd;
    private   String     iDescription;
    private   boolean    iBeforeImgPrefixInd;
    private   String     iBeforeImgPrefix;
    private   boolean    iConflictLevelInd;
    private   String     iConflictLevel;
    private   boolean    iPartitionKeysChgInd;
    private   String     iPartitionKeysChg;
    
    /** Doubles the single quotes of a value written inside a quoted SQL literal.
     */
    private static String escapeQuotes(String value)
    {
        // Returns null for null input; otherwise each single quote is doubled, so it's becomes
        // it''s and the value cannot end the surrounding literal early.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Drops the references held by the string and timestamp columns, then chains to the superclass
     * finalizer; short columns and indicators are primitives and are left as they are. Any
     * Throwable from super.finalize() is caught and ignored here.
     */
    public void finalize()
    {
        iSourceOwner     =
        iSourceTable     =
        iGlobalRecord      =
        iSourceCondensed =
        iSourceComplete =
        iCDOwner      =
        iCDTable      =
        iPhysChangeOwner =
        iPhysChangeTable =
        iCDOldSynchpoint =
        iCDNewSynchpoint =
        iCCDOwner      =
        iCCDTable      =
        iCCDOldSynchpoint =
        iSynchpoint       =
        iCCDCondensed    =
        iCCDComplete    =
        iArchLevel        =
        iDescription    =
        iBeforeImgPrefix  =
        iConflictLevel    =
        iPartitionKeysChg =
        null;
        // Kept out of the chained assignment above because the value of that chain is typed String
        // and cannot be assigned to a Timestamp field.
        iSynchtime       = null;
        try{
            super.finalize();
        }
        catch(Throwable t)
        {;}
    }
    
    /**
     * Leaves every indicator at its field default: the five synchpoint and synchtime columns are
     * NULL, and all others are non-null with null or zero values, so the row is normally filled by
     * readResultSet or setters before any SQL is built from it.
     */
    public DPRegRow()
    {}
    
    /** Call just after creation.
     *  call init() to fill fields
     */
    public DPRegRow(String sourceOwnerParm, String sourceTableParm)
    {
        // Only the two key columns are marked non-null here; the other columns keep their field
        // defaults until init() or setters replace them.
        setSourceOwner(sourceOwnerParm, false);
        setSourceTable(sourceTableParm, false);
    }
    
    /** Copies every field of rowParm.
     */
    public DPRegRow(DPRegRow rowParm)
    {
        // Goes through the public getters and setters, so each value is copied together with its
        // indicator. Strings and the Timestamp are shared by reference, so a change made later to
        // the Timestamp object shows in both rows.
        setSourceOwner(rowParm.getSourceOwner(), rowParm.isSourceOwnerNull());
        setSourceTable(rowParm.getSourceTable(), rowParm.isSourceTableNull());
        setSourceViewQual(rowParm.getSourceViewQual() , rowParm.isSourceViewQualNull());
        setGlobalRecord(rowParm.getGlobalRecord(), rowParm.isGlobalRecordNull());
        setSourceStructure(rowParm.getSourceStructure(), rowParm.isSourceStructureNull());
        setSourceCondensed(rowParm.getSourceCondensed(), rowParm.isSourceCondensedNull());
        setSourceComplete(rowParm.getSourceComplete(),  rowParm.isSourceCompleteNull());
        
        setCDOwner(rowParm.getCDOwner(), rowParm.isCDOwnerNull());
        setCDTable(rowParm.getCDTable(), rowParm.isCDTableNull());
        setPhysChangeOwner(rowParm.getPhysChangeOwner(), rowParm.isPhysChangeOwnerNull());
        setPhysChangeTable(rowParm.getPhysChangeTable(), rowParm.isPhysChangeTableNull());
        
        // The synchpoint columns are copied here as well, whereas init() never touches them.
        setCDOldSynchpoint(rowParm.getCDOldSynchpoint(),  rowParm.isCDOldSynchpointNull());
        setCDNewSynchpoint(rowParm.getCDNewSynchpoint(),  rowParm.isCDNewSynchpointNull());
        setDisableRefresh(rowParm.getDisableRefresh(), rowParm.isDisableRefreshNull());
        setCCDOwner(rowParm.getCCDOwner(), rowParm.isCCDOwnerNull());
        setCCDTable(rowParm.getCCDTable(), rowParm.isCCDTableNull());
        
        setCCDOldSynchpoint(rowParm.getCCDOldSynchpoint(), rowParm.isCCDOldSynchpointNull());
        setSynchpoint(rowParm.getSynchpoint(), rowParm.isSynchpointNull());
        setSynchtime(rowParm.getSynchtime(), rowParm.isSynchtimeNull());
        setCCDCondensed(rowParm.getCCDCondensed(), rowParm.isCCDCondensedNull());
        setCCDComplete(rowParm.getCCDComplete(), rowParm.isCCDCompleteNull());
        
        setArchLevel(rowParm.getArchLevel(), rowParm.isArchLevelNull());
        setDescription(rowParm.getDescription(), rowParm.isDescriptionNull());
        setBeforeImgPrefix(rowParm.getBeforeImgPrefix(), rowParm.isBeforeImgPrefixNull());
        setConflictLevel(rowParm.getConflictLevel(), rowParm.isConflictLevelNull());
        setPartitionKeysChg(rowParm.getPartitionKeysChg(), rowParm.isPartitionKeysChgNull());
    }

    /** Sets the default values of the register columns other than
     *  the source owner, source table and synchpoint columns.
     */
    public void init()
    {
        // Writes non-null defaults for the flag and level columns and marks the CD, CCD,
        // description and before-image columns NULL. Source owner and table, the four synchpoint
        // columns and SYNCHTIME are untouched, so after the two-name constructor the key stays set
        // and the synchpoint columns stay NULL by their field defaults.
        setSourceViewQual((short)0, false);
        setGlobalRecord("N", false);
        setSourceStructure((short)1, false);
        setSourceCondensed("Y", false);
        setSourceComplete("Y", false);
        
        // Passing null together with true makes these columns NULL; naming a CD table later needs
        // a setter call with false.
        setCDOwner(null, true);
        setCDTable(null, true);
        setPhysChangeOwner(null, true);
        setPhysChangeTable(null, true);
            
        setDisableRefresh((short)0, false);
        setCCDOwner(null, true);
        setCCDTable(null, true);
        setCCDCondensed(null, true);
        setCCDComplete(null, true);
        
        // Stored as strings, so toString quotes them and the INSERT carries '0201' and '0'.
        setArchLevel("0201", false);
        setDescription(null, true);
        setBeforeImgPrefix(null, true);
        setConflictLevel("0", false);
        setPartitionKeysChg("N", false);
    }
    
//------------------------------------------------------------------------------
    
    /** returns the list of column names of ibmsnap_register, one per line
     */
    public static String getColumnsName()
    
    {
        // Returned as is, including the newline after the last name, so insert() can place it
        // directly inside the column parentheses.
        return columnsName;
    }

    /**
     * The value getters return the stored field even when the matching isXxxNull() is true, so
     * callers check the indicator first. A short column read as NULL by readResultSet holds 0,
     * because JDBC getShort returns 0 for NULL.
     */
    public String getSourceOwner()
    {
        return iSourceOwner;
    }
    
    public boolean isSourceOwnerNull()
    {
        return iSourceOwnerInd;
    }
    
    public String getSourceTable()
    {
        return iSourceTable;
    }
    
    public boolean isSourceTableNull()
    {
        return iSourceTableInd;
    }
    
    public short getSourceViewQual()
    {
        return iSourceViewQual;
    }
    
    public boolean isSourceViewQualNull()
    {
        return iSourceViewQualInd;
    }
    
    public String getGlobalRecord()
    {
        return iGlobalRecord;
    }
    
    public boolean isGlobalRecordNull()
    {
        return iGlobalRecordInd;
    }
    
    public short getSourceStructure()
    {
        return iSourceStructure;
    }
    
    public boolean isSourceStructureNull()
    {
        return iSourceStructureInd;
    }
    
    public String getSourceCondensed()
    {
        return iSourceCondensed;
    }
    
    public boolean isSourceCondensedNull()
    {
        return iSourceCondensedInd;
    }
    
    public String getSourceComplete()
    {
        return iSourceComplete;
    }
    
    public boolean isSourceCompleteNull()
    {
        return iSourceCompleteInd;
    }
    
    public String getCDOwner()
    {
        return iCDOwner;
    }
    
    public boolean isCDOwnerNull()
    {
        return iCDOwnerInd;
    }
    
    public String getCDTable()
    {
        return iCDTable;
    }
    
    public boolean isCDTableNull()
    {
        return iCDTableInd;
    }

    public String getPhysChangeOwner()
    {
        return iPhysChangeOwner;
    }
    
    public boolean isPhysChangeOwnerNull()
    {
        return iPhysChangeOwnerInd;
    }

    public String getPhysChangeTable()
    {
        return iPhysChangeTable;
    }
    
    public boolean isPhysChangeTableNull()
    {
        return iPhysChangeTableInd;
    }
    
    public String getCDOldSynchpoint()
    {
        return iCDOldSynchpoint;
    }
    
    public boolean isCDOldSynchpointNull()
    {
        return iCDOldSynchpointInd;
    }
    
    public String getCDNewSynchpoint()
    {
        return iCDNewSynchpoint;
    }
    
    public boolean isCDNewSynchpointNull()
    {
        return iCDNewSynchpointInd;
    }
    
    public short getDisableRefresh()
    {
        return iDisableRefresh;
    }
    
    public boolean isDisableRefreshNull()
    {
        return iDisableRefreshInd;
    }

    public String getCCDOwner()
    {
        return iCCDOwner;
    }
    
    public boolean isCCDOwnerNull()
    {
        return iCCDOwnerInd;
    }
    
    public String getCCDTable()
    {
        return iCCDTable;
    }
    
    public boolean isCCDTableNull()
    {
        return iCCDTableInd;
    }

    public String getCCDOldSynchpoint()
    {
        return iCCDOldSynchpoint;
    }
    
    public boolean isCCDOldSynchpointNull()
    {
        return iCCDOldSynchpointInd;
    }

    public String getSynchpoint()
    {
        return iSynchpoint;
    }

    public boolean isSynchpointNull()
    {
        return iSynchpointInd;
    }
    
    /**
     * Returns the stored Timestamp object itself, not a copy.
     */
    public Timestamp getSynchtime()
    {
        return iSynchtime;
    }

    public boolean isSynchtimeNull()
    {
        return iSynchtimeInd;
    }

    public String getCCDCondensed()
    {
        return iCCDCondensed;
    }
    
    public boolean isCCDCondensedNull()
    {
        return iCCDCondensedInd;
    }
    
    public String getCCDComplete()
    {
        return iCCDComplete;
    }
    
    public boolean isCCDCompleteNull()
    {
        return iCCDCompleteInd;
    }

    public String getArchLevel()
    {
        return iArchLevel;
    }
    
    public boolean isArchLevelNull()
    {
        return iArchLevelInd;
    }

    public String getDescription()
    {
        return iDescription;
    }
    
    public boolean isDescriptionNull()
    {
        return iDescriptionInd;
    }
    
    public String getBeforeImgPrefix()
    {
        return iBeforeImgPrefix;
    }
    
    public boolean isBeforeImgPrefixNull()
    {
        return iBeforeImgPrefixInd;
    }
    public String getConflictLevel()
    {
        return iConflictLevel;
    }
    
    public boolean isConflictLevelNull()
    {
        return iConflictLevelInd;
    }
    public String getPartitionKeysChg()
    {
        return iPartitionKeysChg;
    }
    
    public boolean isPartitionKeysChgNull()
    {
        return iPartitionKeysChgInd;
    }


//------------------------------------------------------------------------------

    public void setSourceOwner(String sourceOwnerParm, boolean nullIndParm)
    {
        // Every setter stores the indicator and the value independently, without checking that
        // they agree; passing true with any value makes the column NULL in generated SQL.
        iSourceOwnerInd = nullIndParm;
        iSourceOwner = sourceOwnerParm;
    }

    public void setSourceTable(String sourceTableParm, boolean nullIndParm)
    {
        iSourceTableInd = nullIndParm;
        iSourceTable = sourceTableParm;
    }
    
    public void setSourceViewQual(short sourceViewQualParm, boolean nullIndParm)
    {
        iSourceViewQualInd = nullIndParm;
        iSourceViewQual = sourceViewQualParm;
    }
    
    public void setGlobalRecord(String globalRecordParm, boolean nullIndParm)
    {
        iGlobalRecordInd = nullIndParm;
        iGlobalRecord = globalRecordParm;
    }
    
    public void setSourceStructure(short sourceStructureParm, boolean nullIndParm)
    {
        iSourceStructureInd = nullIndParm;
        iSourceStructure = sourceStructureParm;
    }
    
    public void setSourceCondensed(String sourceCondensedParm, boolean nullIndParm)
    {
        iSourceCondensedInd = nullIndParm;
        iSourceCondensed = sourceCondensedParm;
    }
    
    public void setSourceComplete(String sourceCompleteParm, boolean nullIndParm)
    {
        iSourceCompleteInd = nullIndParm;
        iSourceComplete = sourceCompleteParm;
    }
    
    public void setCDOwner(String cdOwnerParm, boolean nullIndParm)
    {
        iCDOwnerInd = nullIndParm;
        iCDOwner = cdOwnerParm;
    }
    
    public void setCDTable(String cdTableParm, boolean nullIndParm)
    {
        iCDTableInd = nullIndParm;
        iCDTable = cdTableParm;
    }

    public void setPhysChangeOwner(String physChangeOwnerParm, boolean nullIndParm)
    {
        iPhysChangeOwnerInd = nullIndParm;
        iPhysChangeOwner = physChangeOwnerParm;
    }

    public void setPhysChangeTable(String physChangeTableParm, boolean nullIndParm)
    {
        iPhysChangeTableInd = nullIndParm;
        iPhysChangeTable = physChangeTableParm;
    }
    
    /**
     * toString places this string unchanged between X' and ', so it ends up in the SQL as a
     * hexadecimal binary literal.
     */
    public void setCDOldSynchpoint(String cdOldSynchpointParm, boolean nullIndParm)
    {
        iCDOldSynchpointInd = nullIndParm;
        iCDOldSynchpoint = cdOldSynchpointParm;
    }
    
    public void setCDNewSynchpoint( String cdNewSynchpointParm, boolean nullIndParm)
    {
        iCDNewSynchpointInd = nullIndParm;
        iCDNewSynchpoint = cdNewSynchpointParm;
    }
    
    public void setDisableRefresh(short disableRefreshParm, boolean nullIndParm)
    {
        iDisableRefreshInd = nullIndParm;
        iDisableRefresh = disableRefreshParm;
    }
    
    public void setCCDOwner(String ccdOwnerParm, boolean nullIndParm)
    {
        iCCDOwnerInd = nullIndParm;
        iCCDOwner = ccdOwnerParm;
    }
    
    public void setCCDTable(String ccdTableParm, boolean nullIndParm)
    {
        iCCDTableInd = nullIndParm;
        iCCDTable = ccdTableParm;
    }
    
    public void setCCDOldSynchpoint(String ccdOldSynchpointParm, boolean nullIndParm)
    {
        iCCDOldSynchpointInd = nullIndParm;
        iCCDOldSynchpoint = ccdOldSynchpointParm;
    }
    
    public void setSynchpoint(String synchpointParm, boolean nullIndParm)
    {
        iSynchpointInd = nullIndParm;
        iSynchpoint = synchpointParm;
    }

    /**
     * With a false indicator, toString calls toString() on this value, so a false indicator goes
     * with a non-null Timestamp.
     */
    public void setSynchtime(Timestamp synchtimeParm, boolean nullIndParm)
    {
        iSynchtimeInd = nullIndParm;
        iSynchtime = synchtimeParm;
    }
    
    public void setCCDCondensed(String ccdCondensedParm, boolean nullIndParm)
    {
        iCCDCondensedInd = nullIndParm;
        iCCDCondensed = ccdCondensedParm;
    }
    
    public void setCCDComplete(String ccdCompleteParm, boolean nullIndParm)
    {
        iCCDCompleteInd = nullIndParm;
        iCCDComplete = ccdCompleteParm;
    }
    
    public void setArchLevel(String archLevelParm, boolean nullIndParm)
    {
        iArchLevelInd = nullIndParm;
        iArchLevel = archLevelParm;
    }
    
    public void setDescription(String descriptionParm, boolean nullIndParm)
    {
        iDescriptionInd = nullIndParm;
        iDescription = descriptionParm;
    }

    public void setBeforeImgPrefix(String beforeImgPrefixParm, boolean nullIndParm)
    {
        iBeforeImgPrefixInd = nullIndParm;
        iBeforeImgPrefix = beforeImgPrefixParm;
    }
    public void setConflictLevel(String conflictLevelParm, boolean nullIndParm)
    {
        iConflictLevelInd = nullIndParm;
        iConflictLevel = conflictLevelParm;
    }

    public void setPartitionKeysChg(String partitionKeysChgParm, boolean nullIndParm)
    {
        iPartitionKeysChgInd = nullIndParm;
        iPartitionKeysChg = partitionKeysChgParm;
    }

//------------------------------------------------------------------------------

    /** Takes the change table and the synchpoint range (min and max
     *  IBMSNAP_COMMITSEQ) from the given table.
     */
    public void queryExtccdInfo(DPTable tableParm)
    {
        // The trace object is created on entry, and each return path below reaches trace.x().
        CommonTrace trace = new NavTrace(this, "queryExtccdInfo()");
        // A unique index on the change table gives SOURCE_CONDENSED 'Y', otherwise 'N'. The flag
        // is set before any query, so it stays set even if the query fails.
        if (tableParm.hasUniqueIndex())
            setSourceCondensed("Y", false);
        else
            setSourceCondensed("N", false);
        
        // The physical change table columns name the given table itself, by schema and name, and
        // are set before the query runs.
        setPhysChangeOwner(tableParm.getSchema(), false);
        setPhysChangeTable(tableParm.getName(), false);
        // The table name is concatenated unquoted as schema.name. MIN and MAX of IBMSNAP_COMMITSEQ
        // give the oldest and newest commit sequences found in it, which become CCD_OLD_SYNCHPOINT
        // and SYNCHPOINT.
        String selectStatement =
                "SELECT MIN(IBMSNAP_COMMITSEQ), MAX(IBMSNAP_COMMITSEQ) FROM " 
                + tableParm.getSchema()
                + "." + tableParm.getName();

        // The connection is borrowed from the inherited iConnection and returned with
        // freeConnect() on each way out of the method.
        Connection connection = iConnection.getConnect();
        Statement statement;
        
        try
        {
            // A new Statement is created on each call and closed on both the no-row path and the
            // success path.
            statement = connection.createStatement();
            ResultSet resultSet = statement.executeQuery(selectStatement);
            // An aggregate query yields one row even for an empty table, with both values NULL.
            // This branch covers a null or empty result set and sets both columns NULL directly.
            if (resultSet == null || !resultSet.next())
            {
                iCCDOldSynchpoint = null;
                iSynchpoint       = null;
                
                iCCDOldSynchpointInd = true;
                iSynchpointInd = true;

                // The early return skips the shared cleanup at the end of the method, so the
                // statement and connection are released here.
                statement.close();
                iConnection.freeConnect();
                
                trace.x();
                
                return;
            }
            // wasNull() reports on the most recent getString call, so each indicator read has to
            // directly follow its own column. For an empty change table both reads give null, both
            // indicators become true, and toString writes NULL for them.
            iCCDOldSynchpoint = resultSet.getString(1);
            iCCDOldSynchpointInd = resultSet.wasNull(); // RESULT SET NULL indicator
            iSynchpoint = resultSet.getString(2);
            iSynchpointInd = resultSet.wasNull(); // RESULT SET NULL indicator
            resultSet.close();
            statement.close();
        }
        catch (SQLException exc)
        {
            // The failure is recorded rather than thrown: lastException keeps the exception, and
            // messages is replaced by a one-element vector holding its text. Synchpoint fields not
            // yet read keep their earlier values.
            lastException = exc;
            messages = new Vector<String>(1);
            messages.addElement(exc.getMessage());
            iConnection.freeConnect();
            trace.write("SQLException " + exc.getMessage());
        }
        iConnection.freeConnect();
        trace.x();
    }

    public String toString()
    {
        // Builds the VALUES list for insert(): one entry per column in columnsName order, each
        // followed by a comma and newline except the last. NULL is written wherever the indicator
        // is true, regardless of the stored value.
        String returnValue = new String("");
        // SOURCE_OWNER, SOURCE_TABLE, SOURCE_VIEW_QUAL, GLOBAL_RECORD, SOURCE_STRUCTURE,
        if (iSourceOwnerInd)
            returnValue += "NULL,\n";
        else
        {
            // Name columns (owners and tables) pass through DSDataString.getStringAsNonDelimited()
            // before being quoted, while flag and text columns use escapeQuotes().
            DSDataString dps = new DSDataString(iSourceOwner);
            returnValue += "'" + dps.getStringAsNonDelimited() + "',\n";
        }
        if (iSourceTableInd)
            returnValue += "NULL,\n";
        else
        {
            DSDataString dps = new DSDataString(iSourceTable);
            returnValue += "'" + dps.getStringAsNonDelimited() + "',\n";
        }
        // Short columns are written as bare numbers; after init() this one gives 0 and
        // SOURCE_STRUCTURE gives 1.
        if (iSourceViewQualInd)
            returnValue += "NULL,\n";
        else
            returnValue += iSourceViewQual + ",\n";
        
        if (iGlobalRecordInd)
            returnValue += "NULL,\n";
        else
            returnValue += "'" + escapeQuotes(iGlobalRecord) + "',\n";
        
        if (iSourceStructureInd)
            returnValue += "NULL,\n";
        else
            returnValue += iSourceStructure + ",\n";
        
        // SOURCE_CONDENSED, SOURCE_COMPLETE
        if (iSourceCondensedInd)
            returnValue += "NULL,\n";
        else
            returnValue += "'" + escapeQuotes(iSourceCondensed) + "',\n";
        
        if (iSourceCompleteInd)
            returnValue += "NULL,\n";
        else
            returnValue += "'" + escapeQuotes(iSourceComplete) + "',\n";
        
        
        // CD_OWNER, CD_TABLE, PHYS_CHANGE_OWNER, PHYS_CHANGE_TABLE
        if (iCDOwnerInd)
            returnValue += "NULL,\n";
        else
        {
            DSDataString dps = new DSDataString(iCDOwner);
            returnValue += "'" + dps.getStringAsNonDelimited() + "',\n";
        }
        if (iCDTableInd)
            returnValue += "NULL,\n";
        else
        {
            DSDataString dps = new DSDataString(iCDTable);
            returnValue += "'" + dps.getStringAsNonDelimited() + "',\n";
        }
        if (iPhysChangeOwnerInd)
            returnValue += "NULL,\n";
        else
        {
            DSDataString dps = new DSDataString(iPhysChangeOwner);
            returnValue += "'" + dps.getStringAsNonDelimited() + "',\n";
        }
        
        if (iPhysChangeTableInd)
            returnValue += "NULL,\n";
        else
        {
            DSDataString dps = new DSDataString(iPhysChangeTable);
            returnValue += "'" + dps.getStringAsNonDelimited() + "',\n";
        }
        
        // CD_OLD_SYNCHPOINT, CD_NEW_SYNCHPOINT, DISABLE_REFRESH, CCD_OWNER, CCD_TABLE
        if (iCDOldSynchpointInd)
            returnValue += "NULL,\n";
        else
            returnValue += "X'" + iCDOldSynchpoint + "'" + ",\n";
        
        // Like CD_OLD_SYNCHPOINT above and the CCD_OLD_SYNCHPOINT and SYNCHPOINT entries below,
        // this value is written as X'...' around the stored string, with no escaping.
        if (iCDNewSynchpointInd)
            returnValue += "NULL,\n";
        else
            returnValue += "X'" + iCDNewSynchpoint + "'" + ",\n";
        
        if (iDisableRefreshInd)
            returnValue += "NULL,\n";
        else
            returnValue += iDisableRefresh + ",\n";
        
        if (iCCDOwnerInd)
            returnValue += "NULL,\n";
        else
        {
            DSDataString dps = new DSDataString(iCCDOwner);
            returnValue += "'" + dps.getStringAsNonDelimited() + "',\n";
        }
        
        if (iCCDTableInd)
            returnValue += "NULL,\n";
        else
        {
            DSDataString dps = new DSDataString(iCCDTable);
            returnValue += "'" + dps.getStringAsNonDelimited() + "',\n";
        }
        
        // CCD_OLD_SYNCHPOINT, SYNCHPOINT, SYNCHTIME, CCD_CONDENSED, CCD_COMPLETE,
        // ARCH_LEVEL, DESCRIPTION, BEFORE_IMG_PREFIX, CONFLICT_LEVEL, PARTITION_KEYS_CHG
        if (iCCDOldSynchpointInd)
            returnValue += "NULL,\n";
        else
            returnValue += "X'" + iCCDOldSynchpoint + "'" + ",\n";
        
        if (iSynchpointInd)
            returnValue += "NULL,\n";
        else
            returnValue += "X'" + iSynchpoint + "'" + ",\n";
        
        // Timestamp.toString() gives yyyy-mm-dd hh:mm:ss.fffffffff. Replacing the space with '-'
        // and each ':' with '.' yields yyyy-mm-dd-hh.mm.ss.fffffffff, the DB2 character form of a
        // timestamp.
        if (iSynchtimeInd)
            returnValue += "NULL,\n";
        else
            returnValue += "'" + ( iSynchtime.toString().replace(' ', '-').replace(':', '.')) + "',\n";
        
        if (iCCDCondensedInd)
            returnValue += "NULL,\n";
        else
            returnValue += "'" + escapeQuotes(iCCDCondensed) + "',\n";
        
        if (iCCDCompleteInd)
            returnValue += "NULL,\n";
        else
            returnValue += "'" + escapeQuotes(iCCDComplete) + "',\n";
        
        if (iArchLevelInd)
            returnValue += "NULL,\n";
        else
            returnValue += "'" + escapeQuotes(iArchLevel) + "',\n";
        
        if (iDescriptionInd)
            returnValue += "NULL,\n";
        else
            returnValue += "'" + escapeQuotes(iDescription) + "',\n";
        
        if (iBeforeImgPrefixInd)
            returnValue += "NULL,\n";
        else
            returnValue += "'" + escapeQuotes(iBeforeImgPrefix) + "',\n";
        
        if (iConflictLevelInd)
            returnValue += "'0',\n"; // a null conflict level is written as '0'
        else
            returnValue += "'" + escapeQuotes(iConflictLevel) + "',\n";
        
        // The last column has no trailing comma, so insert() can close the parenthesis right after
        // it.
        if (iPartitionKeysChgInd)
            returnValue += "NULL";
        else
            returnValue += "'" + escapeQuotes(iPartitionKeysChg) + "'";
        
        return returnValue;
    }

    public String insert()
    {
        // Combines the static column list with this row's toString(). Both follow the same
        // 26-column order, so the nth value lines up with the nth name, for example 'Y' under
        // SOURCE_CONDENSED after init().
        String rValue = "INSERT INTO ASN.IBMSNAP_REGISTER ( "
         + "\n"  + DPRegRow.getColumnsName() 
         + "\n" + " ) VALUES ("  + "\n " + this + "\n)";
        return rValue;
    }

    /** updateFromEdit builds the update of ibmsnap_register after an edit.
     *  Only the conflict level is updated.
     */
    public String updateFromEdit()
    {
        /* UPDATE ASN.IBMSNAP_REGISTER 
         * SET CONFLICT_LEVEL = '...' 
         * WHERE SOURCE_OWNER = '...' AND SOURCE_TABLE = '...'
         */
        String rValue;
        // Unlike toString, which writes '0' for a NULL conflict level, a true indicator writes
        // NULL here.
        rValue = "UPDATE ASN.IBMSNAP_REGISTER SET \n"
                + "CONFLICT_LEVEL = ";
        if (isConflictLevelNull())
            rValue += "NULL" + "\n";
        else
            rValue += "'" + escapeQuotes(getConflictLevel()) + "'\n";
        // The WHERE clause picks the row by source owner and table, rendered the same way as in
        // toString, so the keys set at construction or read by readResultSet choose which register
        // row changes.
        rValue += "WHERE SOURCE_OWNER = ";
        if (isSourceOwnerNull())
            rValue += "NULL" + "\n";
        else
        {
            DSDataString dps = new DSDataString(getSourceOwner());
            rValue += "'" + dps.getStringAsNonDelimited() + "'" + "\n";
        }
        rValue += "  AND SOURCE_TABLE = ";
        if (isSourceTableNull())
            rValue += "NULL" + "\n";
        else
        {
            DSDataString dps = new DSDataString(getSourceTable());
            rValue += "'" + dps.getStringAsNonDelimited() + "'" + "\n";
        }
        return rValue;
    }
    
    public String updateCCD()
    {
        /* UPDATE ASN.IBMSNAP_REGISTER 
         * SET CCD_OWNER = '...', CCD_TABLE = '...', CCD_CONDENSED = '...', CCD_COMPLETE = '...'
         * WHERE SOURCE_OWNER = '...' AND SOURCE_TABLE = '...'
         */
        String rValue;
        // Sets the four CCD columns from this row, with a comma after each except the last, then
        // keys on owner and table like updateFromEdit. A true indicator clears a column: after
        // init(), all four are written as NULL.
        rValue = "UPDATE ASN.IBMSNAP_REGISTER SET \n"
                + "CCD_OWNER = ";
        if (isCCDOwnerNull())
            rValue += "NULL"  +  ",\n";
        else
        {
            DSDataString dps = new DSDataString(getCCDOwner());
            rValue += "'" + dps.getStringAsNonDelimited() + "'" + ",\n";
        }
        rValue += "CCD_TABLE = ";
        if (isCCDTableNull())
            rValue += "NULL"  +  ",\n";
        else
        {
            DSDataString dps = new DSDataString(getCCDTable());
            rValue += "'" + dps.getStringAsNonDelimited() + "'"  + ",\n";
        }
        rValue += "CCD_CONDENSED = ";
        if (isCCDCondensedNull())
            rValue += "NULL"  +  ",\n";
        else
            rValue += "'" + escapeQuotes(getCCDCondensed()) + "'"  + ",\n";
        rValue += "CCD_COMPLETE = ";
        if (isCCDCompleteNull())
            rValue += "NULL" + "\n";
        else
            rValue += "'" + escapeQuotes(getCCDComplete()) + "'" + "\n";
        
        rValue += "WHERE SOURCE_OWNER = ";
        if (isSourceOwnerNull())
            rValue += "NULL" + "\n";
        else
        {
            DSDataString dps = new DSDataString(getSourceOwner());
            rValue += "'" + dps.getStringAsNonDelimited() + "'" + "\n";
        }
        rValue += "  AND SOURCE_TABLE = ";
        if (isSourceTableNull())
            rValue += "NULL" + "\n";
        else
        {
            DSDataString dps = new DSDataString(getSourceTable());
            rValue += "'" + dps.getStringAsNonDelimited() + "'" + "\n";
        }
        return rValue;
    }
    
    public void readResultSet(ResultSet resultSetParm)
    {
        CommonTrace trace = new NavTrace(this, "readResultSet()");
        try
        {
            // SOURCE_OWNER, SOURCE_TABLE, SOURCE_VIEW_QUAL, GLOBAL_RECORD, 
            // SOURCE_STRUCTURE, SOURCE_CONDENSED, SOURCE_COMPLETE, CD_OWNER, 
            // CD_TABLE, PHYS_CHANGE_OWNER, PHYS_CHANGE_TABLE, CD_OLD_SYNCHPOINT, 
            // CD_NEW_SYNCHPOINT, DISABLE_REFRESH, 
            // CCD_OWNER, CCD_TABLE, CCD_OLD_SYNCHPOINT, SYNCHPOINT, SYNCHTIME, 
            // CCD_CONDENSED, CCD_COMPLETE, ARCH_LEVEL, DESCRIPTION, 
            // BEFORE_IMG_PREFIX, CONFLICT_LEVEL, PARTITION_KEYS_CHG
            
            iSourceOwner = new DSDB2String(getRSStringChar(resultSetParm, 1)).getString();
            // Name columns are read through the inherited getRSStringChar and then DSDB2String. An
            // empty result is stored as a null reference, while the indicator still comes from
            // wasNull() below.
            if (iSourceOwner.equals(""))
                iSourceOwner = null;
            // wasNull() refers to the most recent read on the result set, so each indicator is
            // taken right after its column and before the next column is fetched; reordering these
            // pairs would attach indicators to the wrong columns.
            iSourceOwnerInd = resultSetParm.wasNull();
            
            iSourceTable = new DSDB2String(getRSStringChar(resultSetParm, 2)).getString();
            if (iSourceTable.equals(""))
                iSourceTable = null;
            iSourceTableInd = resultSetParm.wasNull();
            
            // getShort returns 0 for SQL NULL, so only the indicator tells a NULL column from a
            // stored 0.
            iSourceViewQual = resultSetParm.getShort(3);
            iSourceViewQualInd = resultSetParm.wasNull();
            
            // Other character columns use the inherited getString helper and keep its result as
            // is, without the empty-to-null step used for names.
            iGlobalRecord = getString(resultSetParm, 4);
            iGlobalRecordInd = resultSetParm.wasNull();
            
            iSourceStructure = resultSetParm.getShort(5);
            iSourceStructureInd = resultSetParm.wasNull();
            
            iSourceCondensed = getString(resultSetParm, 6);
            iSourceCondensedInd = resultSetParm.wasNull();
            
            iSourceComplete = getString(resultSetParm, 7);
            iSourceCompleteInd = resultSetParm.wasNull();
            
            //  CD_OWNER, CD_TABLE, PHYS_CHANGE_OWNER, PHYS_CHANGE_TABLE, CD_OLD_SYNCHPOINT, 
            //  CD_NEW_SYNCHPOINT, DISABLE_REFRESH,
            iCDOwner = new DSDB2String(getRSStringChar(resultSetParm, 8)).getString();
            if (iCDOwner.equals(""))
                iCDOwner = null;
            iCDOwnerInd = resultSetParm.wasNull();
            
            iCDTable = new DSDB2String(getRSStringChar(resultSetParm, 9)).getString();
            if (iCDTable.equals(""))
                iCDTable = null;
            iCDTableInd = resultSetParm.wasNull();
 
            iPhysChangeOwner = new DSDB2String(getRSStringChar(resultSetParm, 10)).getString();
            if (iPhysChangeOwner.equals(""))
                iPhysChangeOwner = null;
            iPhysChangeOwnerInd = resultSetParm.wasNull();
            
            iPhysChangeTable = new DSDB2String(getRSStringChar(resultSetParm, 11)).getString();
            if (iPhysChangeTable.equals(""))
                iPhysChangeTable = null;
            iPhysChangeTableInd = resultSetParm.wasNull();
            
            // Synchpoint columns are read as strings, which toString later writes inside X'...'.
            iCDOldSynchpoint = getString(resultSetParm, 12);
            iCDOldSynchpointInd = resultSetParm.wasNull();

            iCDNewSynchpoint = getString(resultSetParm, 13);
            iCDNewSynchpointInd = resultSetParm.wasNull();

            iDisableRefresh = resultSetParm.getShort(14);
            iDisableRefreshInd = resultSetParm.wasNull();
            
            //  CCD_OWNER, CCD_TABLE, CCD_OLD_SYNCHPOINT, SYNCHPOINT, SYNCHTIME, 
            //  CCD_CONDENSED, CCD_COMPLETE, 
            iCCDOwner = new DSDB2String(getRSStringChar(resultSetParm, 15)).getString();
            if (iCCDOwner.equals(""))
                iCCDOwner = null;
            iCCDOwnerInd = resultSetParm.wasNull();
            
            iCCDTable = new DSDB2String(getRSStringChar(resultSetParm, 16)).getString();
            if (iCCDTable.equals(""))
                iCCDTable = null;
            iCCDTableInd = resultSetParm.wasNull();

            iCCDOldSynchpoint = getString(resultSetParm, 17);
            iCCDOldSynchpointInd = resultSetParm.wasNull();
            
            iSynchpoint = getString(resultSetParm, 18);
            iSynchpointInd = resultSetParm.wasNull();
            
            // getTimestamp returns null for SQL NULL, which matches the true indicator set on the
            // next line.
            iSynchtime = resultSetParm.getTimestamp(19);
            iSynchtimeInd = resultSetParm.wasNull();
            
            iCCDCondensed = getString(resultSetParm, 20);
            iCCDCondensedInd = resultSetParm.wasNull();
            
            iCCDComplete = getString(resultSetParm, 21);
            iCCDCompleteInd = resultSetParm.wasNull();
            
            // ARCH_LEVEL, DESCRIPTION, BEFORE_IMG_PREFIX, CONFLICT_LEVEL, PARTITION_KEYS_CHG
            
            iArchLevel = getString(resultSetParm, 22);
            iArchLevelInd = resultSetParm.wasNull();
            
            iDescription = getString(resultSetParm, 23);
            iDescriptionInd = resultSetParm.wasNull();
            
            iBeforeImgPrefix = getString(resultSetParm, 24);
            iBeforeImgPrefixInd = resultSetParm.wasNull();
            
            iConflictLevel = getString(resultSetParm, 25);
            iConflictLevelInd = resultSetParm.wasNull();
            
            iPartitionKeysChg = getString(resultSetParm, 26);
            iPartitionKeysChgInd = resultSetParm.wasNull();

        }
        catch (SQLException exc)
        {
            // On failure, columns read before the failing call hold the new values and the rest
            // keep their earlier ones, so the row can be a mix of old and new data. The exception
            // and its message are left for the caller in lastException and messages.
            lastException = exc;
            messages = new Vector<String>(1);
            messages.addElement(exc.getMessage());
            trace.write("SQLException " + exc.getMessage());
        }
        trace.x();
    }    
}
