/*
 * Holds the settings of a replication step in the base class's indexed parameter list and checks
 * that its source and target tables fit replication. Fixed settings such as control database, user
 * and subscription set sit at constant indexes 0 to 8. The WHERE text, selected columns, column
 * map and the two CCD flags are read at their constant plus additionalParmsCount, so subclasses
 * can put extra parameters ahead of them. The selectable columns are built from the source table's
 * before- and after-image columns, and finishedInitialization rebuilds the column map against the
 * current target. A properties panel, once registered through setPropertiesPanel, supplies the
 * mappable columns and takes part in isReadyToSave.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import elmeria.VWRC;

import eltevo.DDDAttribute;
import eltevo.DDDDIRId;
import eltevo.DDDPrimaryKey;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ReplicationStepBean extends VWStepBean implements DVWStringPoolValues
{
   /**
    * Parameter indexes: CONTROL_DATABASE through END_OF_PERIOD are used as they stand, while
    * COMPLETE_CCD and CONDENSED_CCD are compared after adding additionalParmsCount in
    * isParameterValidForMode.
    */
   public static final int CONTROL_DATABASE    = 0;
   public static final int DATABASE_SUBTYPE    = 1;
   public static final int USER_ID             = 2;
   public static final int PASSWORD            = 3;
   public static final int SUBSCRIPTION_SET_NAME = 4;
   public static final int APPLY_QUALIFIER     = 5;
   public static final int EVENT_NAME          = 6;
   public static final int BLOCKING_FACTOR     = 7;
   public static final int END_OF_PERIOD       = 8;
   public static final int COMPLETE_CCD        = 9;
   public static final int CONDENSED_CCD       = 10;
   public static final int REGISTER_AS_EXT     = 11;
   public static final int REGISTER_AS_INT     = 12;
   public static final int UOW_COLUMNS         = 13;
   //These are used offset by additionalParmsCount
   public static final int WHERE_STATEMENT     = 9;
   public static final int GROUPBY_STATEMENT   = 10;
   public static final int SELECTED_COLUMNS    = 11;
   public static final int COLUMNMAP           = 12;

   public static final String YES_STR          = "Y";
   public static final String NO_STR           = "N";
   //This variable is for additional parameters in derived classes.
   protected int additionalParmsCount;
   /**
    * Set by the panel's setObject; getMappableColumns and isReadyToSave call through it, so they
    * need a panel registered first.
    */
   protected ReplicationStepPropertiesPanel propertiesPanel;
   /**
    * When true, validateSource requires a primary key on the source or on the target.
    */
   protected boolean needPrimaryKey = true;

   public void setPropertiesPanel (ReplicationStepPropertiesPanel myPanel)
   {
     propertiesPanel = myPanel;
   }

   /**
     * Validates the source table and rebuilds the column mapping against
     * the current target columns.
     **/
   public VWRC finishedInitialization() {
     CommonTrace trace = new CommonTrace(this," finishedInitialization ");
     // With no source table, rc keeps this default value, and the remapping below runs only if it
     // reports no error.
     VWRC rc = dummyVWRC();

     DataResource sourceTable = (DataResource)getSourceTable();
     if (sourceTable!= null) {
       rc = validateSource(sourceTable);
     }
     if (!rc.hasError()) {
       Vector targetTableColumns = getTargetColumns();
       Hashtable newColumnMapping = new Hashtable();
       // Keys of the stored map are source columns. Each key is matched by dirID to a current
       // target column, and that target column becomes the key in the new map, paired with the old
       // value.
       Hashtable customizerMapping = (Hashtable)getParamValueAt(12+additionalParmsCount);  //COLUMNMAP
       Enumeration sourceIDs = customizerMapping.keys();

       while(sourceIDs.hasMoreElements()) {
         Column sourceColumn = (Column) sourceIDs.nextElement();
         Column targetColumn = getColumnWithSameID(targetTableColumns,sourceColumn.getDirID());
         if (targetColumn != null) {
           Column newTargetColumn = (Column) customizerMapping.get(sourceColumn);
           if (newTargetColumn != null) {
             // A column that replicates both images is narrowed to the before image only. This
             // changes the target column object itself, not just the map entry.
             if (targetColumn.getReplBefore() && targetColumn.getReplAfter()) {
               // keep only REPLBEFORE
               targetColumn.setReplAfter(false);
             }
             // Entries whose key or value cannot be matched are only traced and dropped, so the
             // rebuilt map can be smaller than the stored one.
             newColumnMapping.put(targetColumn,newTargetColumn);
           } else {
             CommonTrace.write(trace," cannot find source column "
                               +sourceColumn.getQualifiedName()
                               +" in the new target columns ");
           }
         } else {
           CommonTrace.write(trace," cannot find target column "
                             +sourceColumn.getQualifiedName()
                             +" in the new target columns ");
         }
       }
       // The whole map is replaced in one call, so unmatched old entries are gone afterwards.
       setParamValueAt(12+additionalParmsCount,newColumnMapping,false);  //COLUMNMAP
     }
     CommonTrace.exit(trace,rc.getCode());
     return rc;
   }

   /**
    * Linear scan that returns the first column for which Column.equals accepts the id, or null
    * when none does.
    */
   private Column getColumnWithSameID(Vector cols, DDDDIRId  retrievalID) {
     int i =0;
     while (i< cols.size()) {
       Column aCol = (Column) cols.elementAt(i);
       if (aCol.equals(retrievalID)) return aCol;
       i++;
     }
     return null;
   }

   public int getAdditionalParmsCount() {
     return additionalParmsCount;
   }

   /**
    * Reads the COLUMNMAP slot, index 12 when additionalParmsCount is 0.
    */
   public Hashtable getColumnMapping() {
     return (Hashtable)getParamValueAt(12+additionalParmsCount);  //COLUMNMAP
   }

   /**
    * Reads the SELECTED_COLUMNS slot, index 11 plus additionalParmsCount.
    */
   public Vector getSelectedColumns() {
     return (Vector)getParamValueAt(11+additionalParmsCount);  //SELECTED_COLUMNS
   }

   public void setSelectedColumns(Vector selColVec) {
     setParamValueAt(11+additionalParmsCount,selColVec);
   }

   /**
    * This is to return the full set of target columns that are available
    * to be put in the selected columns list.  This routine determines
    * what and how many columns need to be specified and gathers up the
    * necessary information from the columns in the source table
    * that have the REPLBEFORE or REPLAFTER column data.  */

   public Vector getAvailableColumns() {
     Vector resultVector = new Vector();
     DataResource sourceTable = (DataResource)getSourceTable();
     if (sourceTable ==null) return resultVector;   // we only have select columns relative to the source columns
     //Anything not in the selected columns is available
     Vector allSourceColumns = (Vector)sourceTable.getColumnList().clone();
     for (int i =0; i < allSourceColumns.size(); i++) {
       Column thisColumn = (Column)allSourceColumns.elementAt(i);
       // Only columns flagged for a before or after image produce entries; no other source column
       // is ever offered.
       if (thisColumn.getReplBefore() || thisColumn.getReplAfter()) {
         // The after-image entry is named from the non-replicated name plus a pool suffix and
         // qualified with the parent table's qualified name. It is added before its flags change
         // below, so the result holds the flags set afterwards.
         Column NRSourceColumn = new Column(thisColumn.getWarehouse(), (DDDAttribute)thisColumn.getDDDObject());
         NRSourceColumn.setParentObject( thisColumn.getParentObject());
         String NRSourceColumnName = thisColumn.getNonReplName()+DVWStringPool.get(1688);
         NRSourceColumn.setName(NRSourceColumnName);
         NRSourceColumn.setQualifiedName(((DataResource)thisColumn.getParentObject()).getQualifiedName()+'.'+NRSourceColumnName);

         // Names already in the selected list are skipped, so the available and selected lists
         // never share a name.
         if (notInSelectedColumns(NRSourceColumnName)) resultVector.addElement(NRSourceColumn);
         // A before-image column yields a second entry: the after-image column is marked
         // after-only, and a separate nullable before-image column is built the same way.
         if (thisColumn.getReplBefore()) {
           NRSourceColumn.setReplBefore(false);
           NRSourceColumn.setReplAfter(true);
           Column RSourceColumn = new Column(thisColumn.getWarehouse(), (DDDAttribute)thisColumn.getDDDObject());
           RSourceColumn.setParentObject( thisColumn.getParentObject());
           String RSourceColumnName = thisColumn.getNonReplName()+DVWStringPool.get(1687);
           RSourceColumn.setName(RSourceColumnName);
           RSourceColumn.setQualifiedName(((DataResource)thisColumn.getParentObject()).getQualifiedName()+'.'+RSourceColumnName);
           RSourceColumn.setAllowNulls(true);
           RSourceColumn.setReplAfter(false); // use this flag as a flag to mark the before image

           if (notInSelectedColumns(RSourceColumnName)) resultVector.addElement(RSourceColumn);
         }
       }
     }
     return resultVector;
   }

   /**
    * Matches by name only, against the SELECTED_COLUMNS slot. A null list counts as nothing
    * selected, so every name is then available.
    */
   private boolean notInSelectedColumns(String columnName) {
     Vector selectedColumns = (Vector)getParamValueAt(11+additionalParmsCount);
     int i = 0;
     if (selectedColumns != null) {
       while (i<selectedColumns.size()) {
         if (columnName.equals(((Column)selectedColumns.elementAt(i)).getName()))
             return false;
         i++;
       }
       return (true);
     } else {
       return true;
     }
   }

   /**
    * WHERE_STATEMENT slot, index 9 when additionalParmsCount is 0.
    */
   public String getWHEREStatement() {
     return (String)getParamValueAt(9 + additionalParmsCount);
   }

   public void setWHEREStatement(String newValue) {
     // Like the other setters here, it writes only when the value differs. It calls equals on the
     // stored value, so that value must be non-null.
     if (!getWHEREStatement().equals(newValue))setParamValueAt(9 + additionalParmsCount,newValue);
   }

   public String getReplicationCntrlDB() {
     return (String)getParamValueAt(CONTROL_DATABASE);
   }

   public void setReplicationCntrlDB(String newValue) {
     if (!getReplicationCntrlDB().equals(newValue))
                            setParamValueAt(CONTROL_DATABASE,newValue);
   }

   public String getSubDBType() {
     return (String)getParamValueAt(DATABASE_SUBTYPE);
   }

   public void setSubDBType(String newValue) {
     if (!getSubDBType().equals(newValue)) setParamValueAt(DATABASE_SUBTYPE,newValue);
   }

   public String getUserID() {
     return (String)getParamValueAt(USER_ID);
   }

   public void setUserID(String newValue) {
     if (!getUserID().equals(newValue)) setParamValueAt(USER_ID,newValue);
   }

   public String getPassword() {
     return (String)getParamValueAt(PASSWORD);
   }

   public void setPassword(String newValue) {
     if (!getPassword().equals(newValue)) setParamValueAt(PASSWORD,newValue);
   }

   public String getSubscriptionSetName() {
     return (String)getParamValueAt(SUBSCRIPTION_SET_NAME);
   }

   public void setSubscriptionSetName(String newValue) {
     // Stored values are cut to 18 characters and upper-cased; for example, the 20-character
     // "nightly_sales_sync_a" becomes "NIGHTLY_SALES_SYNC". The change check compares the raw
     // input, so a value equal only after upper-casing or truncation is still rewritten.
     if (!getSubscriptionSetName().equals(newValue))
                          if (newValue.length()<=18) {
                              setParamValueAt(SUBSCRIPTION_SET_NAME,newValue.toUpperCase());
                          } else {
                              String superSafeName = newValue.substring(0,18);
                              setParamValueAt(SUBSCRIPTION_SET_NAME,superSafeName.toUpperCase());
                          }
   }

   public String getApplyQualifier() {
     return (String)getParamValueAt(APPLY_QUALIFIER);
   }

   public void setApplyQualifier(String newValue) {
     // Stored upper-cased, while the change check uses the raw input.
     if (!getApplyQualifier().equals(newValue))
                       setParamValueAt(APPLY_QUALIFIER,newValue.toUpperCase());
   }

   public String getEventName() {
     return (String)getParamValueAt(EVENT_NAME);
   }

   public void setEventName(String newValue) {
     if (!getEventName().equals(newValue))  setParamValueAt(EVENT_NAME,newValue.toUpperCase());
   }

   public String getBlockingFactor() {
     return (String)getParamValueAt(BLOCKING_FACTOR);
   }

   public void setBlockingFactor(String newValue) {
     if (!getBlockingFactor().equals(newValue)) setParamValueAt(BLOCKING_FACTOR,newValue);
   }

   public String getEndOfPeriod() {
     return (String)getParamValueAt(END_OF_PERIOD);
   }

   /**
    * For example, "23:59" is stored as "23.59"; here the change check uses the converted value.
    */
   public void setEndOfPeriod(String newValue) {
     //Stored with "." instead of ":"
     String newVal = newValue.replace(':','.');

     if (!getEndOfPeriod().equals(newVal)) setParamValueAt(END_OF_PERIOD,newVal);
   }

   /**
    * Fixed capabilities reported to the base class: one input and one output link, no file as
    * source or output, no editions, column order may change, and column mapping is supported.
    */
   public boolean getSourceTargetTableInSameSource() {return false; }

   public boolean getSourceTargetTableIsSame() {return false; }

   public int getNumberOfInputLinks() {return 1; }

   public int getNumberOfOutputLinks() {return 1;}

   public boolean getTakeFileAsSource() {return false;}

   public boolean getTakeFileAsOutput() {return false;}

   public boolean getSupportEditions() {return false;}

   public int getSupportsAppendMode() { return 8; }

   public boolean canColumnOrderChange() {return true; }

   public boolean supportsColumnMapping() { return true; }

   /**
    * The only columns of interest for column mapping are the columns
    * selected in the properties panel.
    **/
   public Vector getMappableColumns() {
     // Delegates to the registered panel, so setPropertiesPanel must have been called first.
     return propertiesPanel.getSelectedColumns();
   }

    public void setColumnMapping(Hashtable mappings) {
     setParamValueAt(12+additionalParmsCount,mappings);
   }

    /**
     * Skips checks for the apply qualifier, event name, end of period and the two offset CCD
     * flags. An empty column map gets a formatted message naming the parameter and the step. Every
     * other index goes to the base class.
     */
    protected VWRC isParameterValidForMode(int index, int runningMode) {
      VWRC rc =  dummyVWRC();
      // these parameters need no check
      if (index == APPLY_QUALIFIER ||
          index == EVENT_NAME ||
          index == END_OF_PERIOD ||
          index == COMPLETE_CCD+additionalParmsCount ||
          index == CONDENSED_CCD+additionalParmsCount )  {
        return rc;
      }
      if (index == COLUMNMAP+additionalParmsCount) {
        Hashtable mapping = getColumnMapping();
        // An empty map returns here with the message added and does not reach the base check.
        if (mapping.isEmpty()) {
          addFormattedMessageToVWRC(DVW1StringPool.get(299),paramNames.elementAt(index),stepName,rc);
          return rc;
          }
      }
      return super.isParameterValidForMode(index,runningMode);
    }

    /**
     *  The source must be a table or view with change data capture, and a
     *  primary key is required when needPrimaryKey is set.
     **/
    public VWRC validateSource(Object selectedSource) {
      CommonTrace trace = new CommonTrace(this," validateSource ");
      DataResource tablesOrViewsOfInterest = (DataResource)selectedSource;
      VWRC rc = dummyVWRC();
      // A non-null source that is neither a Table nor a View ends validation here with code -1.
      if (selectedSource != null && !((selectedSource instanceof Table) || (selectedSource instanceof View)) ) {
        rc.addMessageText(DVW1StringPool.get(85));
        rc.setCode(-1);
        CommonTrace.exit(trace,"input is not a table");
        return rc;
      }

      // The data-capture setting must equal a fixed pool string. A mismatch adds a message but
      // sets -1 only if no code is set yet, and checking continues so the key message can follow.
      if (!tablesOrViewsOfInterest.getDataCapture().equals(DVWStringPool.get(510)))
      {
        rc.addMessageText(DVWStringPool.get(1690)+" "+tablesOrViewsOfInterest.getName());
        if (rc.getCode() == 0) rc.setCode(-1);
      }

      if (needPrimaryKey ) {
        DataResource targetTable = (DataResource) getTargetTable();
        // A failure from initPKey is only traced and leaves rc unchanged.
        VWRC copyRC = tablesOrViewsOfInterest.initPKey();
        if (copyRC.getCode() != 0) {
          CommonTrace.write(trace," initPKey returns rc "+copyRC.getCode());
        }

        // An existing key counts only when isNewPKey is false.
        boolean primaryKeyConstraintExists =
          (tablesOrViewsOfInterest.getPKey()  != null && !tablesOrViewsOfInterest.isNewPKey());
        // Fails when the source has no counted key and the target is absent or has no key. For
        // example, a source without a key but a target with one passes.
        if (
          (targetTable == null && !primaryKeyConstraintExists)
          ||
          ((targetTable != null && targetTable.getPKey() == null) &&
           !primaryKeyConstraintExists)
        ) {
          rc.addMessageText(DVWStringPool.get(1695)+" "+
                            tablesOrViewsOfInterest.getName());
          rc.setCode(-1);
        }
      }
      CommonTrace.exit(trace,rc.getCode());
      return rc;
    }

   /**
    *  The target must be a created table whose undelimited name is at most
    *  18 characters long.
    **/
    public VWRC validateTarget(Object selectedTarget) {
      // Its own checks run only when the base class accepted the target. Each of the two checks
      // adds its message and sets -1, so both can fail together.
      VWRC rc =  super.validateTarget(selectedTarget);
      if (rc.getCode() == 0) {
        Table targetTable = (Table)selectedTarget;
        if (!targetTable.isCreatedTable()) {
          rc.addMessageText(DVWStringPool.get(1691)+" "+targetTable.getName());
          rc.setCode(-1);
        }
        String name = targetTable.getName();
        String delimChs = targetTable.getSubsystemDelimCh();
        // Delimited names are measured without their first and last character. For example, a
        // 20-character quoted name with 18 inner characters passes.
        if (name.startsWith(delimChs) && name.endsWith(delimChs)) {
             // to get the length of the string without the delimiters
             name = name.substring(1,name.length() - 1);
        }
        if (name.length() > 18) {
          rc.addMessageText(DVWStringPool.get(1696)+" "+targetTable.getName());
          rc.setCode(-1);
        }
      }
      return rc;
    }

    public VWRC isReadyToSave() {
      // rc comes from the base class alone; the panel call returns nothing, and dumpParams runs
      // after both.
      VWRC rc = super.isReadyToSave();
      propertiesPanel.isReadyToSave();
      dumpParams();
      return rc;
    }

  /**
     * If removedTable is true, the selected columns are reset; without a
     * properties panel the column mapping is cleared as well.
     **/
  public void notifyTableRemoved(boolean removedTable,
                                 DataResource removedDDDObject) {
      // With a panel, the panel resets its own columns. Without one, the bean clears the
      // parameters directly, and the column map is cleared even when removedTable is false.
      if (propertiesPanel != null ) {
        if (removedTable) {
          propertiesPanel.resetColumns();
        }
      } else {
          if (removedTable) {   // SELECTED_COLUMNS
            setSelectedColumns(new Vector());
          }
          setColumnMapping(new Hashtable());   // COLUMNMAP
      }
  }

  /**
   * Builds one proposed target Table from the mappable columns. Each column is copied fresh, its
   * identity and replication flags are cleared, and its sequence number comes from its position.
   * Before-image columns get the source's change-data prefix and are nullable, and other columns
   * whose name matches a source key column become non-null key columns.
   */
  public Vector getDefaultTargetTables(InfoResource sourceInfoResource ) {
    CommonTrace trace = new CommonTrace(this," getDefaultTargetTables ");
    DataResource dataResource = new Table();
    VWRC rc = new VWRC();
    Vector pkeyColumns = ((Table)getSourceTable()).getPrimaryKeyColumnsList(rc);
    Vector targetPrimaryKeyColumns = new Vector();
    if (rc.getCode() !=0) {
      CommonTrace.write(trace," DataResource.getPrimaryKeyColumnsList returns rc = "
                        +rc.getCode());
    }
    Vector mappableColumns = getMappableColumns();
    Vector expandedColumnList = new Vector();
    for (int i=0; i< mappableColumns.size(); i++) {
      Column col = (Column) mappableColumns.elementAt(i);
      Column newCol  = new Column(col.getWarehouse(), (DDDAttribute)col.getDDDObject());
      String colName = newCol.getName();
      // When the fresh column has an empty name, the source column's name, cut to 18 characters,
      // is used, and setDefault gets the position plus one.
      if (colName.equals("")) {
        colName = col.getName();
         if (colName.length() > 18) colName = colName.substring(0,18);
         newCol.setName(colName);
         newCol.setDefault(i+1);
      }
      if (!col.getReplBefore()) {
        // Key matching uses getNonReplName of the source key columns. A name that matches several
        // key entries is added once per match.
        for (int j=0; j < pkeyColumns.size(); j++ ) {
          if (colName.equals( ((Column)pkeyColumns.elementAt(j)).getNonReplName())) {
            newCol.setAllowNulls(false);
            targetPrimaryKeyColumns.addElement(newCol);
          }
        }
      } else {  // change before image names if necessary
         // The prefix goes before the possibly truncated name and the result is cut to 18 again. A
         // one-character prefix plus an 18-character name makes 19, so the name's last character
         // is dropped.
         colName = ((Table)this.getSourceTable()).getCDPrefixChar() + colName;
         if (colName.length() > 18) colName = colName.substring(0,18);
         newCol.setName(colName);
         newCol.setAllowNulls(true);
         newCol.setAlwaysNullable(true);
      }
      // Clears identity and table naming, so the column belongs to no table yet.
      newCol.setDirID(null);
      newCol.setTableName("");
      newCol.setBusinessName("");
      newCol.setReplBefore(false);
      newCol.setReplAfter(false);
      newCol.setTableSchemaName("");
      newCol.setQualifiedName("");
      newCol.setSeqNum(i+1);
      expandedColumnList.addElement(newCol);
    }
    dataResource.setColumnList(expandedColumnList);
    // A default-named key constraint is set only when at least one key column was found.
    if (!targetPrimaryKeyColumns.isEmpty()) {
      dataResource.initPKey();
      String pKeyName = new DDDPrimaryKey().getDefaultName(rc,false,false);
      dataResource.setPKeyConstraint(pKeyName);
      dataResource.setPrimaryKeyColumnsList(targetPrimaryKeyColumns);
    }
    // The result always holds exactly one table.
    Vector deliverableList = new Vector(1);
    deliverableList.addElement(dataResource);
    CommonTrace.exit(trace,deliverableList);
    return deliverableList;
  }

  public boolean readOnlyColumnMapping()
  {
    boolean rReadOnlyColumnMapping = false;
    // Read-only in development modes 2 and 4, and editable in every other mode.
    if ((developmentMode == 2) || (developmentMode == 4))
      rReadOnlyColumnMapping = true;
    return(rReadOnlyColumnMapping);
  }
}
