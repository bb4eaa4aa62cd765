/*
 * Turns one source table and two stored parameter strings into the model behind a statistics step,
 * and writes that model back into the strings before saving. The statistic definition becomes
 * per-column items (data column, chosen statistics, target names), and the grouping string becomes
 * grouping columns plus a source-to-target name table. updateBean is called by setSourceTables,
 * finishedInitialization and notifyTableAdded. It rebuilds this state and then calls
 * updateColumnMapLink, which derives sourceColumnList and columnMap (target Column to source
 * Column). setColumnMapping pushes user mapping edits back into the items and grouping pairs.
 * isReadyToSave serializes through constructStatStr and constructGroupStr.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ObjectDataContainerModel;

import elmeria.VWRC;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CalculateStatistics extends VWTransformerStepBean
{
  /**
   * Value handed out by getNumericID.
   */
  private static final int NUMERIC_ID = 12;
  
  /**
   * Positions of this step's parameters, used with getParamValueAt and setParamValueAt.
   * finishedInitialization passes PARM_LOG_TBL to setLogTableParameterPosition.
   */
  private static final int PARM_IN_TBL = 0;
  private static final int PARM_OUT_TBL = 1;
  private static final int PARM_LOG_TBL = 2;
  private static final int PARM_RUN_ID = 3;
  private static final int PARM_STAT_DEF = 4;
  private static final int PARM_GROUP_COLS = 5;

  /**
   * Array copy of columnList made in updateBean. getColObj searches this array, so it must be
   * filled before getValuesParam runs.
   */
  protected Column[] columns;
  protected Vector columnList = new Vector();
  /**
   * Same Vector object as statDef.listSelectStat. It is the catalogue that getStatID and
   * getStatObj search linearly.
   */
  protected Vector listSelectStat;
  /**
   * Grouping columns followed by derived statistic columns, renumbered by updateColumnMapLink and
   * returned by getMappableColumns.
   */
  protected Vector sourceColumnList = new Vector();
  protected java.lang.Object[] availColumns;
  protected java.lang.Object[] groupColumns;
  /**
   * Edited statistic items. When non-null, updateStatValuesList and updateTargetColumnList read it
   * in preference to vValues, and constructStatStr reads only this container.
   */
  protected ObjectDataContainerModel values;
  /**
   * CalculateStatisticsObject items parsed from the statistic definition by getValuesParam, or
   * taken from the container in setStatValues.
   */
  protected Vector vValues = new Vector();
  protected Vector vGroup = new Vector();
  protected Vector vAvailColumns = new Vector();
  /**
   * Maps a grouping column's source name to the target column name written out by
   * constructGroupStr.
   */
  protected Hashtable groupColumnPair = new Hashtable();
  /**
   * Output columns derived from each data column and each selected statistic; each name is the
   * statistic's preferred prefix followed by the source column name.
   */
  protected Vector valuesColumnList = new Vector();

  protected Vector getVGroup()
  {
    return vGroup;
  }
  protected Vector getVAvailColumns()
  {
    return vAvailColumns;
  }
  /**
   * Keeps the groupColumns array in step with the vector so that constructGroupStr sees the same
   * columns.
   */
  protected void setVGroup(Vector nv)
  {
    vGroup = nv;
    if(nv.size() > 0)
    {
      groupColumns = new java.lang.Object[nv.size()];
      // The array is replaced with a copy of the vector. An empty vector gives an empty
      // groupColumns array.
      nv.copyInto(groupColumns);
    }
    else
      groupColumns = new java.lang.Object[0];
  }
  /**
   * Unlike setVGroup, an empty vector leaves the previous availColumns array in place.
   */
  protected void setVAvailColumns(Vector av)
  {
    vAvailColumns = av;
    if(av.size() > 0)
    {
      availColumns = new java.lang.Object[av.size()];
      av.copyInto(availColumns);
    }
  }
  /**
   * Keys are target columns and values are source columns. Both are Column objects, so lookups by
   * name walk the keys instead of using get.
   */
  Hashtable columnMap = new Hashtable();
  protected StatisticsDef statDef = new StatisticsDef();

  /**
   * Set by getValuesParam when a definition names a column that getColObj cannot find;
   * missingColumns collects those names.
   */
  protected boolean columnChanged = false;
  protected boolean hasColumnChanged()
  {
    return columnChanged;
  }
  protected Vector missingColumns = new Vector();

  public CalculateStatistics()
  {
    // Shares the catalogue object rather than copying it, so changes to statDef's list are seen
    // here.
    this.listSelectStat = statDef.listSelectStat;
  }

  /**
   * Searches the catalogue by transformation ID and returns the statistic ID of the first match,
   * or null if none matches. getStatDefForSourceColumn uses it to turn a derived column's
   * aggregate function ID back into the statistic ID it was built from.
   */
  protected String getStatID(String sID)
  {
    int i = 0, j = listSelectStat.size();
    while (i < j && !(((StatisticObject)listSelectStat.elementAt(i)).getTransID().equals(sID)))
      i++;
    if (i >= j)
    {
      return null;
    }
    return ((StatisticObject)listSelectStat.elementAt(i)).getStatisticID();
  }

  /**
   * A non-empty list rebuilds the bean from its first table. An empty list blanks the statistic
   * definition and grouping parameters.
   */
  public void setSourceTables(Vector vSourceTables)
  {
    super.setSourceTables(vSourceTables);
    if (vSourceTables.size() > 0)
    {
      updateBean(getSourceTables());
    }
    else
    {
      resetParams(PARM_IN_TBL);
    }
  }

  public String getRunID()
  {
    // Parameters are held as Objects and cast to String, so a non-String value at this position
    // throws ClassCastException.
    return (String)getParamValueAt(PARM_RUN_ID);
  }

  public void setRunID(String s)
  {
    setParamValueAt(PARM_RUN_ID, s);
  }

  public String getStatisticDefinition()
  {

    return (String)getParamValueAt(PARM_STAT_DEF);
  }

  public void setStatisticDefinition(String s)
  {
    setParamValueAt(PARM_STAT_DEF, s);
  }

  public String getGroupingColumns()
  {
    return (String)getParamValueAt(PARM_GROUP_COLS);
  }

  public void setGroupingColumns(String s)
  {
    setParamValueAt(PARM_GROUP_COLS, s);
  }

    /**
	 * Check to see if the source and target tables are the same,<br>
	 * at different points in time.  True means that the source is a table 
	 * w/data and the target is the definition of a file to generate.
	 * @return boolean True means the source and target are in the same table
     * of the source database.
	 */
	public boolean getSourceTargetTableInSameSource()
	{
		return false;
	}

	public  boolean getSourceTargetTableIsSame()
	{
		return false;
	}

	/**
	 * Returns the number of input tables that this transform accepts.
	 * @return int the number of input tables
	 */
	public int getNumberOfInputLinks()
	{
		return 1;
	}

	/**
	 * Returns the number of output tables that this transform accepts.
	 * @return int the number of output tables
	 */
	public int getNumberOfOutputLinks()
	{
		return 1;
	}

  public boolean getTakeFileAsSource()
  {
    return false;
  }

  public boolean getTakeFileAsOutput()
  {
    return false;
  }

  /**
   * True means that this object can support manifolding, false means that it cannot.
   * @return boolean returns whether the bean extending this can be manifolded or not 
   */
  public boolean getSupportEditions()
  {
    return false;
  }

  /**
   * Supports the append mode on the target file.
   * @return int the value one of the DataResource.APPEND_* attributes
   */
  public int getSupportsAppendMode()
  {
    return 3;
  }

  /**
   * Returns whether operation can change the column order or not
   * @return boolean returns whether the bean extending this can change the column order
   */
  public boolean canColumnOrderChange()
  {
    return true;
  }

  public boolean supportsColumnMapping()
  {
    return true;
  }

  public Hashtable getColumnMapping()
  {
    // The live map is returned, not a copy, so callers that change it change this bean's mapping.
    CommonTrace trace = CommonTrace.create(this, "getColumnMapping");
    CommonTrace.write(trace, "195>>>>>>CalculateStatistics<getColumnMaps> columnMap is ..." + columnMap);
    CommonTrace.exit(trace);
    return columnMap;
  }

  /**
   * Parses the grouping parameter into Column objects from columnList and records each
   * source-to-target name pair in groupColumnPair. Pairs are recorded even when the column itself
   * is not found.
   */
  protected Vector getGroupParam()
  {
    CommonTrace trace = CommonTrace.create(this, "getGroupParam");
    String sGroupPart = getGroupingColumns();
    // This local hides the vGroup field; updateBean stores the returned vector into the field.
    Vector vGroup = new Vector();
    Column column;
    Table target_table = null;
    target_table = (Table)getTargetTable();

    // constructGroupStr wraps every column in parentheses, so strings saved by this class take
    // this branch. Position 0 of each group is read as the source name and position 1 as the
    // target name.
    if (sGroupPart.indexOf("(") >= 0)    //case : correlate(curcode(usd),pricecode(1))
    {
      AggregateParameter sGroup = new AggregateParameter(sGroupPart, true);
      for (int i = 0; i < sGroup.grouped.size();i++)
      {
        groupColumnPair.put(sGroup.getGrouped(i,0), sGroup.getGrouped(i,1));
        // getColumn returns null for a name not in columnList. Such names are not added to vGroup.
        Column groupCol = getColumn(sGroup.getGrouped(i,0), columnList);
        if (groupCol != null)
          vGroup.addElement(groupCol);
      }
    }
    else
    {
      // Plain list form: each name maps to itself in groupColumnPair.
      AggregateParameter sGroup = new AggregateParameter(sGroupPart);
      for (int i = 0; i < sGroup.size(); i++)
      {
        column = getColumn((String)sGroup.elementAt(i),columnList);
        groupColumnPair.put((String)sGroup.elementAt(i), (String)sGroup.elementAt(i));
        if (column != null)
          vGroup.addElement(column);
      }
    }
    CommonTrace.write(trace, "269:GroupColumnMap is  " + groupColumnPair );
    CommonTrace.exit(trace);
    return vGroup;
  }

  /**
   * Builds one CalculateStatisticsObject per entry of the statistic definition. Ungrouped(0) is
   * the data column name. Each grouped level is either (target name, statistic ID) or a single
   * statistic ID. A null definition yields an empty vector.
   */
  protected Vector getValuesParam()
  {
    CommonTrace trace = CommonTrace.create(this, "getValuesParam");

    String sAggrFunc = getStatisticDefinition();
    Vector vSelectItem = new Vector();

    if (sAggrFunc != null)
    {
      Column aColumn = null;
      AggregateParameterList aplEntry = new AggregateParameterList(sAggrFunc);

      if (aplEntry.size() > 0)
      {
        CommonTrace.write(trace, aplEntry.getString());
      for (int aplIndex = 0; aplIndex < aplEntry.size(); aplIndex++)
      {
        AggregateParameter ap = aplEntry.getAP(aplIndex);
        CalculateStatisticsObject currentItem = new CalculateStatisticsObject();
        CommonTrace.write(trace, "AP(" + aplIndex + "):" + "  ungrouped:");
        boolean bDataCol = false;
        aColumn = null;
        if (ap.size() > 0)
        {
          CommonTrace.write(trace, " \"" + ap.getUngrouped(0) + "\"");
          CommonTrace.write(trace, " ");
          // When the named column is not in columns, the entry is skipped entirely and no item is
          // added for it.
          aColumn = getColObj(ap.getUngrouped(0));
          if (aColumn != null)
            currentItem.setItem("DATACOL", aColumn);
          else
          {
           bDataCol = true;
           columnChanged = true;
           missingColumns.addElement(ap.getUngrouped(0));
          }
        }
        if (! bDataCol)
        {
          Vector aVector = new Vector();
          Vector tmpVector = new Vector();
          for (int level = 0; level < ap.grouped.size(); level++)
          {
            for (int gLevel = 0; gLevel < ap.getGroupedSize(level); gLevel++)
            {

              CommonTrace.write(trace, "       grouped(" + level + "," + gLevel + "):");
              CommonTrace.write(trace, " \"" + ap.getGrouped(level, gLevel) + "\"");
            }
            CommonTrace.write(trace, " ");
            if (ap.getGroupedSize(level) > 0)
            {
              // Two-part level: the second part is the statistic ID and the first part is the
              // target column name. For example, a level of (AVG_SALES_OUT, 3) looks up statistic
              // 3 and targets the column AVG_SALES_OUT.
              if (ap.getGroupedSize(level) > 1)
              {
                StatisticObject statObj = getStatObj(ap.getGrouped(level, 1));
                if (aColumn != null)
                {
                  Column dobjCpy = aColumn.getSimpleCopy();
                  dobjCpy.setAggrFuncID(statObj.getTransID());
                  // Integer.valueOf requires the statistic ID to be a decimal integer string;
                  // otherwise NumberFormatException is thrown.
                  dobjCpy.setDataType(statObj.getOutCol(Integer.valueOf(statObj.getStatisticID()), dobjCpy.getDataType()));
                  dobjCpy.setTransID("");
                  dobjCpy.setQualifiedName("");
                  // The derived name is the prefix plus the trimmed source name; for example,
                  // prefix MAX_ and column SALES give MAX_SALES. updateStatValuesList and
                  // getStatDefForSourceColumn rebuild the same name to find this column again.
                  dobjCpy.setName(statObj.getPreferredColumn() + aColumn.getName().trim());
                  dobjCpy.setTransName(aColumn.getName());
                  valuesColumnList.addElement(dobjCpy);
                }

                // The source name stored here is what updateColumnMapLink later looks up in
                // sourceColumnList to pair this target with its derived column.
                aVector.addElement(new TargetColumnStatisticsObject(ap.getGrouped(level,0),(statObj.getPreferredColumn() + ap.getUngrouped(0)),getStatObj(ap.getGrouped(level,1))));
                tmpVector.addElement(getStatObj(ap.getGrouped(level, 1)));
              }
              else
              {
                // A single-part level has no target name, so blanks are stored and
                // updateColumnMapLink finds no target for it.
                aVector.addElement(new TargetColumnStatisticsObject(" ", " ", getStatObj(ap.getGrouped(level, 0))));
                tmpVector.addElement(getStatObj(ap.getGrouped(level, 0)));
              }
            }
            CommonTrace.write(trace, " ");
          }
            currentItem.setItem("SELECTSTATLIST", tmpVector);
            currentItem.setItem("TARGETCOLUMNLIST", aVector);
            // Joins the trimmed text of each selected statistic with commas; two statistics A and
            // B give "A,B".
            String strTmp, strStatistics = "";
            int vSize = tmpVector.size();
            for (int ix=0; ix<vSize; ix++)
            {
              strTmp = tmpVector.elementAt(ix).toString();
              strTmp = strTmp.trim();
              strStatistics += strTmp;
              if (ix != (vSize-1))
                strStatistics += ",";
            }
            currentItem.setItem("STATISTICS", strStatistics);

            Vector vAvailStatList = new Vector();
            // Vector.clone is shallow, so removing entries from vTmp leaves the shared catalogue
            // untouched. What remains is offered as still available.
            Vector vTmp = (Vector)listSelectStat.clone();

            for (int k = 0; k<ap.grouped.size(); k++)
            {
              for (int m = 0; m<vTmp.size(); m++){
                // A level's statistic ID sits at position 1 when the level has two parts,
                // otherwise at position 0, matching the branches above.
                if (((StatisticObject)vTmp.elementAt(m)).getStatisticID().trim().equals(ap.getGrouped(k, ap.getGroupedSize(k) > 1 ? 1 : 0).trim()))
                  vTmp.removeElementAt(m);
              }
            }
            currentItem.setItem("AVAILSTATLIST", vTmp);
          vSelectItem.addElement(currentItem);

        }
      }
    }
    }
    notifyChanged();
    CommonTrace.exit(trace);
    return vSelectItem;
  }

  /**
   * Rebuilds columnMap and sourceColumnList from scratch. Grouping columns are numbered first and
   * derived columns after them; with 2 grouping columns and 3 derived columns the seqNums are 0,1
   * and then 2,3,4. Without a target table, columnMap is left empty.
   */
  public void updateColumnMapLink()
  {
    CommonTrace trace = CommonTrace.create(this, "updateColumnMapLink");
    Table target_table = null;
    target_table = (Table)getTargetTable();
    Table source_table = (Table)getSourceTable();

    Column c;
    int seqNum = 0;

    if (target_table != null)
    dumpColVec(" targetColumnList ", target_table.getColumnList());
    else
     CommonTrace.write(trace, "target column list is null");

    Hashtable oldColumnMap = (Hashtable)columnMap.clone();
    Vector oldSourceColumnList = (Vector)sourceColumnList.clone();
    columnMap = new Hashtable();
    sourceColumnList = new Vector();

    //update the source/target for groupColumns
    for (int i=0; i<vGroup.size(); i++)
    {
      c = (Column)vGroup.elementAt(i);
      String s = (String)groupColumnPair.get(c.getName());
      CommonTrace.write(trace, "c.getname is " + c.getName() + " s is " + s);
      c.setSeqNum(seqNum++);
      sourceColumnList.addElement(c);

      // Links a grouping column only when groupColumnPair names a target that exists in the target
      // table.
      if (s != null)
      {
        if (target_table != null)
        {
          VWObject vwo = getColumn(s, target_table.getColumnList());
          if (vwo != null)
          {
            // Any entry already keyed by a target of the same name is dropped first, so each
            // target name maps to at most one source.
            if (contains(columnMap, vwo.getName()))
               removes(columnMap, vwo.getName());
            columnMap.put(vwo, c);
          }
        }
      }
    }

    //update the source/target for valuesColumnList
    for (int i=0; i<valuesColumnList.size(); i++)
    {
      c = (Column)valuesColumnList.elementAt(i);
      c.setSeqNum(seqNum++);
      sourceColumnList.addElement(c);
    }

    if (target_table != null)
    {
      int outer_size = vValues.size();
      CommonTrace.write(trace, "401: size is " + outer_size);
      for (int i = 0; i < outer_size; i++)
      {
        CalculateStatisticsObject statColObj = (CalculateStatisticsObject)vValues.elementAt(i);
        java.util.Hashtable h = statColObj.getHashtable();
        Vector targetColumnList = (Vector)statColObj.getItem("TARGETCOLUMNLIST");

        if (targetColumnList != null)
        {
          for (int j = 0; j < targetColumnList.size(); j++)
          {
            TargetColumnStatisticsObject tc = (TargetColumnStatisticsObject)targetColumnList.elementAt(j);
            String source_name = tc.getSourceName();
            String target_name = tc.getTargetName();

            CommonTrace.write(trace, "412:source:target Column = " + source_name + ":" + target_name);

            // The target is matched by trimmed name in the target table, and the source by exact
            // name among the columns just placed in sourceColumnList.
            c = getColumn(target_name, target_table.getColumnList());
            Column source = getSourceColumn(sourceColumnList, source_name);

            if (c != null && contains(columnMap, c.getName()))
               removes(columnMap, c.getName());

            if (source != null && c != null)
                columnMap.put(c, source);
            else
               CommonTrace.write(trace, "420:source Column Object= "+ source + ":"+
                  "target Column Object= "+ c);

          }
        }
      }
    }
    CommonTrace.write(trace, ">>>>>>426:CalculateStatistics:columnMap is.." + columnMap);
    dumpColVec("sourceColumnList", sourceColumnList);
    notifyChanged();
    CommonTrace.exit(trace);
  }

  /**
   * Exact, untrimmed name match returning the first hit; a null list or no match gives null.
   */
  protected Column getSourceColumn(Vector vList, String keyValue)
  {
    CommonTrace trace = CommonTrace.create(this, "getSourceColumn with Vector");
    CommonTrace.write(trace, "464:keyValue is " + keyValue);
    if (vList == null)
      return null;

    int size = vList.size();
    for (int i = 0; i < size; i++)
    {
      Column C = (Column)vList.elementAt(i);
      if(C.getName().equals(keyValue))
      {
        CommonTrace.write(trace, "467>>>>>>source column is " + C);
        CommonTrace.exit(trace);
        return C;
      }
    }
    CommonTrace.exit(trace);
    return null;
  }

  /**
   * Reverse lookup: returns the target key whose mapped source column has the given name.
   * Hashtable order is unspecified, so if several sources share the name any one of their targets
   * may come back.
   */
  protected Column getSourceColumn(Hashtable h, String keyValue)
  {
    CommonTrace trace = CommonTrace.create(this, "getSourceColumn");
    CommonTrace.write(trace, "515:keyValue is " + keyValue);
    Column c;
    Enumeration eCols = h.keys();
    while (eCols.hasMoreElements())
    {
      c = (Column)eCols.nextElement();
      CommonTrace.write(trace, "517:c.getname() is " + c.getName() + " h.get(c) is " + ((Column)h.get(c)).getName());
      if (((Column)h.get(c)).getName().equals(keyValue))
      {
        CommonTrace.write(trace, "517>>>>>>user defined column name is " + c);
        CommonTrace.exit(trace);
        return c;
      }
    }
    CommonTrace.exit(trace);
    return null;
  }

  /**
   * Compares only key (target) names; mapped values are read just for tracing.
   */
  protected boolean contains(Hashtable h, String keyValue)
  {
    CommonTrace trace = CommonTrace.create(this, "contains");
    CommonTrace.write(trace, "528:keyValue is " + keyValue);
    Column c;
    Enumeration eCols = h.keys();
    while (eCols.hasMoreElements())
    {
      c = (Column)eCols.nextElement();
      CommonTrace.write(trace, "531:c.getname() is " + c.getName() + " h.get(c) is " + ((Column)h.get(c)).getName());
      if (c.getName().equals(keyValue))
      {
         CommonTrace.exit(trace);
         return true;
      }
    }
    CommonTrace.exit(trace);
    return false;
  }

  /**
   * Callers pass columnMap as h. Every key whose name equals keyValue is removed, not just the
   * first.
   */
  protected void removes(Hashtable h, String keyValue)
  {
    CommonTrace trace = CommonTrace.create(this, "removes");
    CommonTrace.write(trace, "528:keyValue is " + keyValue);
    VWObject c;
    Enumeration eCols = h.keys();
    while (eCols.hasMoreElements())
    {
      c = (Column)eCols.nextElement();
      CommonTrace.write(trace, "531:c.getname() is " + c.getName() + " h.get(c) is " + ((Column)h.get(c)).getName());
      if (c.getName().equals(keyValue))
      {
         columnMap.remove(c);
      }
    }
    CommonTrace.exit(trace);
  }

  /**
   * Compares trimmed names and returns the first match. A null or blank name, or no match, gives
   * null.
   */
  protected Column getColumn(String name, Vector columnList)
  {
    int i = 0;
    Column mappedColumn = null;
    if (name != null && name.trim().length() > 0)
    {
      while (i < columnList.size())
      {
        if (((Column)columnList.elementAt(i)).getName().trim().equals(name.trim())) break;
        i++;
      }

      if (i < columnList.size()) mappedColumn = (Column)columnList.elementAt(i);
    }

    return mappedColumn;
  }

  /**
   * Replaces the map and then updates dependent state in a fixed order. Target names in the items
   * are refreshed from the new map first. Then the derived column list is rebuilt, and finally the
   * grouping pairs are re-read from the map.
   */
  public void setColumnMapping(Hashtable hashtable)
  {
    CommonTrace trace = CommonTrace.create(this, "setColumnMapping");
    columnMap = hashtable;
    CommonTrace.write(trace, "430**Correlation<setColumnMaping> map is " +
                              columnMap);

    if (columnMap != null)
    {
      Enumeration eCols = columnMap.keys();
      while (eCols.hasMoreElements())
      {
        Column target = (Column)eCols.nextElement();
        Column source = (Column)columnMap.get(target);
        CommonTrace.write(trace, "435>>source Column = " +
                          source.getQualifiedName() + " target Column = " +
                          target.getQualifiedName());
      }
    }
    updateTargetColumnList();
    updateStatValuesList();
    updateGroupColumnMap();
    CommonTrace.exit(trace);
  }

  /**
   * Unlike the name-based lookups, this compares source columns by reference, so it only finds a
   * target when the map holds this exact Column object.
   */
  protected Column getTargetColumn(Hashtable h, Column source)
  {
    CommonTrace trace = CommonTrace.create(this, "getTargetColumn");
    CommonTrace.write(trace, "564 h is " + h + " source is " + source);
    Column c;
    Enumeration eCols = h.keys();
    while (eCols.hasMoreElements())
    {
      c = (Column)eCols.nextElement();

      if (((Column)h.get(c)) == source)
      {
        CommonTrace.write(trace, "521: source is " + (Column)h.get(c)+ " target is " + c.getName());
      }

      if (((Column)h.get(c)) == source)
      {
        CommonTrace.exit(trace);
        return c;
      }
    }
    CommonTrace.exit(trace);
    return null;
  }

  /**
   * Re-derives each grouping pair from columnMap. A grouping column REGION mapped to target AREA
   * gives REGION to AREA, and an unmapped column maps to its own name.
   */
  protected void updateGroupColumnMap()
  {
    Column c;
    Column targetColumn;

    if (vGroup != null)
    {
      for (int i=0; i<vGroup.size(); i++)
      {
        c = (Column)vGroup.elementAt(i);
        targetColumn = getTargetColumn(columnMap, c);
        groupColumnPair.remove(c.getName());

        if (targetColumn == null)
        {
          groupColumnPair.put(c.getName(), c.getName());
        }
        else
        {
          groupColumnPair.put(c.getName(), targetColumn.getName());
        }
      }
    }
  }

  /**
   *
   * The output columns on this bean change, so need to recalculate source columns.
   */
  public Vector getMappableColumns()
  {
    CommonTrace trace = CommonTrace.create(this, "getMappableColumns");
    CommonTrace.write(trace, "549>>>>>>> columnMap is ..." + columnMap);
    updateColumnMapLink();
    CommonTrace.write(trace, "550>>>>>>> columnMap is ..." + columnMap);
    CommonTrace.exit(trace);
    return sourceColumnList;
  }

  /**
   * Rebuilds valuesColumnList from the items. Where sourceColumnList already holds a column with
   * the derived name, that object is reused; otherwise a fresh copy is made the same way
   * getValuesParam does. Items without DATACOL or with a blank column name contribute nothing.
   */
  public void updateStatValuesList()
  {
    CommonTrace trace = CommonTrace.create(this, "updateStatValuesList");
    Column tableColumn = null;
    valuesColumnList = new Vector();
    Table target_table = null;
    target_table = (Table)getTargetTable();

    if (target_table != null)
    dumpColVec(" targetColumnList ", target_table.getColumnList());
    else
     CommonTrace.write(trace, "target column list is null");

    if (values != null || vValues != null)
    {
      Vector elements = null;

      if (values != null) elements = values.getObjects();
      else elements = vValues;

      if (elements != null)
      {
        int outer_size = elements.size();
        for (int i = 0; i < outer_size; i++)
        {
          CalculateStatisticsObject statColObj = (CalculateStatisticsObject)elements.elementAt(i);
          java.util.Hashtable h = statColObj.getHashtable();

		  if (h.containsKey("DATACOL"))
          {
            tableColumn = (Column)statColObj.getItem("DATACOL");

            if (tableColumn.getName() != null && tableColumn.getName().trim().length() > 0)
            {
              Column tmpCol = null;

              if (h.containsKey("SELECTSTATLIST"))
              {
                Vector selectedStatCols = null;
                selectedStatCols = (Vector)statColObj.getItem("SELECTSTATLIST");

                if (selectedStatCols != null)
                {
                  for (int j = 0, sz = selectedStatCols.size();j < sz;j++)
                  {
                      StatisticObject StatObj = (StatisticObject)selectedStatCols.elementAt(j);
                      tmpCol = getSourceColumn(sourceColumnList,(StatObj.getPreferredColumn() + tableColumn.getName().trim()));
                      if (tmpCol == null)
                      {
                        tmpCol = tableColumn.getSimpleCopy();
                        tmpCol.setAggrFuncID(StatObj.getTransID());
                        tmpCol.setDataType(StatObj.getOutCol(Integer.valueOf(StatObj.getStatisticID()), tmpCol.getDataType()));
                        tmpCol.setTransID("");
                        tmpCol.setQualifiedName("");
                        tmpCol.setName(StatObj.getPreferredColumn() + tableColumn.getName().trim());
                        tmpCol.setTransName(tableColumn.getName());
                        valuesColumnList.addElement(tmpCol);
                      }
                      else
                      {
                        valuesColumnList.addElement(tmpCol);
                      }
                      CommonTrace.write(trace, "468:tmpCol name is " + tmpCol.getName());
                  }
                 }
              }
            }
           }
          }
        }
      }
    CommonTrace.exit(trace);
  }

  /**
   * Replaces only columnList; the columns array is not updated by this overload.
   */
  public void setColumns(Vector v)
  {
    columnList = v;
  }

  public Vector getColumnList()
  {
    return columnList;
  }

  public void setColumns(Column[] cs)
  {
    columns = cs;
  }

  public Column[] getColumns()
  {
    return columns;
  }

  /**
   * Updates both the array and its vector form so that getGroupParam's consumers and
   * constructGroupStr agree.
   */
  public void setGroupColumns(Object[] c)
  {
    groupColumns = c;
    vGroup = objArrayToVector(c);
  }

  protected Vector objArrayToVector(Object[] objs)
  {
    Vector v = new Vector();
    for (int i = 0; i < objs.length; i++)
      v.addElement(objs[i]);
    return v;
  }

  public java.lang.Object[] getGroupColumns()
  {
    return groupColumns;
  }

  public void setAvailColumns(java.lang.Object[] c)
  {
    availColumns = c;
    vAvailColumns = objArrayToVector(c);
  }

  public java.lang.Object[] getAvailColumns()
  {
    return availColumns;
  }

  /**
   * The derived columns must be rebuilt before getMappableColumns, because updateColumnMapLink
   * copies valuesColumnList into sourceColumnList.
   */
  public void setStatValues(ObjectDataContainerModel odcm)
  {
    values = odcm;
    vValues = odcm.getObjects();
    updateStatValuesList();
    getMappableColumns();
  }

  public ObjectDataContainerModel getStatValues()
  {
    return values;
  }

  /**
   *
   * Need to figure out what source table has been added or removed.
   * Since this transformer accepts a single source table, then can
   * just get the first source table.
   */
  public void notifyTableAdded(boolean isSource, DataResource dataResource)
  {
    // Target additions are ignored; only a new source table triggers a rebuild.
    if (isSource)
    {
      updateBean(getSourceTables());
    }
  }

  /**
   *
   * In addition to the standard post initialization, set up the column model.
   * @return VWRC
   */
  public VWRC finishedInitialization()
  {
    VWRC rc = super.finishedInitialization(); // set target - see base class
    // Set after the superclass has finished so that the log table parameter is fixed at its own
    // position.
    setLogTableParameterPosition(PARM_LOG_TBL); // must be position of log table
    Vector sourceTables = getSourceTables();

    if (sourceTables.size() > 0)
    {
      updateBean(sourceTables);
    }
    dumpParams();
    return rc;
  }

  /**
   *
   * Need to update the columns on the bean, based on
   * the first source table added.
   */
  protected void updateBean(Vector sourceTables)
  {
    Table source = (Table)sourceTables.elementAt(0);
    columnList = source.getColumnList();
    columns = new Column[columnList.size()];
    columnList.copyInto(columns);
    vValues = getValuesParam();
    vGroup = getGroupParam();
    setVGroup(vGroup);
    vAvailColumns = getAvailColumnsFromColumns();
    setVAvailColumns(vAvailColumns);
    updateColumnMapLink();
  }

   /**
    * Source columns that are neither grouping columns nor data columns of any statistic item,
    * computed with two vectorSubtract calls.
    */
   protected Vector getAvailColumnsFromColumns()
   {
     return VWObject.vectorSubtract(VWObject.vectorSubtract(columnList, vGroup), getColumnsFromStatTable(vValues));
   }

   /**
    * Same as the overload above, except that the given item's own data column is taken out of the
    * subtracted set, so it stays in the result.
    */
   protected Vector getAvailColumnsFromColumns(CalculateStatisticsObject cso)
   {
     Vector statAvailColumns = new Vector();
     statAvailColumns.addElement((Column)cso.getItem("DATACOL"));
     return VWObject.vectorSubtract(VWObject.vectorSubtract(columnList, vGroup), VWObject.vectorSubtract(getColumnsFromStatTable(vValues), statAvailColumns));
   }

   /**
    * Collects the DATACOL of each item that has one, in item order.
    */
   protected Vector getColumnsFromStatTable(Vector vValues)
   {
     Vector columns = new Vector();
     CalculateStatisticsObject cso = null;
     int ovCount = vValues.size();
     for(int parmSet = 0; parmSet < ovCount; parmSet++)
     {
       cso = (CalculateStatisticsObject)vValues.elementAt(parmSet);
       if ( cso.getHashtable().containsKey("DATACOL") )
         columns.addElement((Column)cso.getItem("DATACOL"));
     }
     return columns;
   }

  /**
   *  Writes the statistic definition and the grouping columns into the
   *  parameters before save processing.
   */
  public VWRC isReadyToSave()
  {
    VWRC vRC;
    vRC = super.isReadyToSave();
    setStatisticDefinition(constructStatStr());
    setGroupingColumns(constructGroupStr());
    dumpParams();
    return vRC;
  }

  /**
   * Emits one "(name,target)" group per grouping column, separated by ", ", and uses a blank
   * target when groupColumnPair has no entry. For columns whose toString text is REGION (paired
   * with AREA) and CITY (unpaired), the result is "(REGION,AREA), (CITY, )". Null groupColumns
   * gives "".
   */
  protected String constructGroupStr()
  {
    String groupedStr = "";
    if (groupColumns != null)
    {
      int qtyCol = groupColumns.length;
      Column c;
      for (int i=0; i<qtyCol; i++)
      {
        c = (Column)groupColumns[i];
        String s = (String)groupColumnPair.get(c.getName());

        if (s == null)
        {
          groupedStr = groupedStr + "(" + c.toString().trim()  + "," + " " + ")";
        }
        else
        {
          groupedStr = groupedStr + "(" + c.toString().trim() + "," + s + ")";
        }

        if (i != qtyCol-1)
          groupedStr += ", ";
      }
      return groupedStr;
    }
    else
      return groupedStr;
  }

  /**
   * The array has one slot per item. Items without DATACOL leave their slot null, and a null
   * container gives a null array.
   */
  protected Column[] getColumnFromTable()
  {
    Column[] statColArray = null;
    if (values != null)
    {
      Vector elements = values.getObjects();
      int qtyElements = elements.size();
      if (elements != null)
      {
        statColArray = new Column[qtyElements];
        Column mappedColumn = null;
        CalculateStatisticsObject statColObj = null;
        for (int i = 0; i < qtyElements; i++)
        {
          statColObj = (CalculateStatisticsObject)elements.elementAt(i);
          if (statColObj.getHashtable().containsKey("DATACOL"))
          {
            mappedColumn = (Column)statColObj.getItem("DATACOL");
            statColArray[i] = mappedColumn;
          }
          else
            continue;
        }
        return statColArray;
        }
      }
    return statColArray;
  }

   public void updateTargetColumnList()
   {
    CommonTrace trace = CommonTrace.create(this, "updateTargetColumnList");

    // With an empty map there is nothing to propagate, so target names in the items stay as they
    // are.
    if (columnMap.size()<=0)
       return;

    if (values != null || vValues != null)
    {
      Vector elements = null;

      if (values != null)
         elements = values.getObjects();
      else
         elements = vValues;

      if (elements!= null && elements.size() >0)
      {
        for (int i = 0, sz = elements.size(); i < sz; i++)
        {
          CalculateStatisticsObject StatColObj = (CalculateStatisticsObject)elements.elementAt(i);
          if ((StatColObj.getHashtable()).containsKey("TARGETCOLUMNLIST"))
          {
             Vector targetColumnList = (Vector)StatColObj.getItem("TARGETCOLUMNLIST");
             if (targetColumnList != null)
             {
               for(int j = 0; j < targetColumnList.size(); j++)
               {
                 TargetColumnStatisticsObject tc = (TargetColumnStatisticsObject)targetColumnList.elementAt(j);

                 // Finds the target column whose mapped source has this entry's source name and
                 // copies its name in as the entry's target name.
                 Column mappedColumn = getSourceColumn(columnMap, tc.getSourceName());
                 CommonTrace.write(trace, "635:column is " + mappedColumn);

                 if (mappedColumn != null)
                   tc.setTargetName(mappedColumn.getName());
               }
             }
        }
      }
     }
    }
    CommonTrace.write(trace, "530>>getColumnMap() sourceColumnList is: " +  sourceColumnList);
    CommonTrace.write(trace, "530>>getColumnMap() columnMap is: " +  columnMap);
    CommonTrace.write(trace, "531>>getColumnMap() size is: " +  sourceColumnList.size());
    CommonTrace.write(trace, "531>>------------------------");
    CommonTrace.exit(trace);
   }

  /**
   * Serializes only the values container, joining each item's definition with "; "; for example,
   * "A, (X, 1)" and "B, (Y, 2)" give "A, (X, 1); B, (Y, 2)". A null container yields "".
   */
  protected String constructStatStr()
  {
    boolean tableNotEmpty = false;
    String statStr = "";
    ObjectDataContainerModel statVl = null;
    statVl = values;
    Vector elements = null;
    if (statVl != null)
    {
      elements = statVl.getObjects();
      int qtyElements = elements.size();

      if (elements != null)
      {
        CalculateStatisticsObject statColObj = null;
        for (int i = 0; i < qtyElements; i++)
        {
          statColObj = (CalculateStatisticsObject)elements.elementAt(i);
          java.util.Hashtable h = statColObj.getHashtable();
          if (tableNotEmpty)
            statStr = statStr + "; ";
          tableNotEmpty = true;
          statStr = statStr + getStatDefForSourceColumn(statColObj);
        }
        return statStr;
      }
      else
        return statStr;
    }
    else
      return statStr;
  }

  /**
   * Produces "NAME, " followed by one group per selected statistic. The statistic ID comes from
   * getStatID on the derived column's aggregate function ID, which getValuesParam and
   * updateStatValuesList set from the statistic's transformation ID. Returns null when the item
   * has neither DATACOL nor SELECTSTATLIST.
   */
  protected String getStatDefForSourceColumn(CalculateStatisticsObject statColObj)
  {
    Column tableColumn = null;
    Hashtable h = statColObj.getHashtable();
    Hashtable selectedStatsColumns = new Hashtable();
    String statDef = null;
    Vector selectedStatCols = null;

    if ((h.containsKey("DATACOL"))&&(h.containsKey("SELECTSTATLIST")))
    {
      tableColumn = (Column)statColObj.getItem("DATACOL");
      if (tableColumn.getName().trim().length() > 0)
      {
        statDef = tableColumn.getName() + "," + " ";
        boolean added = false;

        selectedStatCols = (Vector)statColObj.getItem("SELECTSTATLIST");
        if (selectedStatCols != null)
        {
          int qtySelectedStatCols = selectedStatCols.size();
          for (int i = 0;i < qtySelectedStatCols;i++)
          {
          StatisticObject StatObj = (StatisticObject)selectedStatCols.elementAt(i);
          // Keying a Hashtable by derived name collapses duplicates, and the groups are then
          // emitted in Hashtable order, not selection order.
          selectedStatsColumns.put((StatObj.getPreferredColumn() + tableColumn.getName()).trim(), (tableColumn.getName()).trim());
          }
        }

        Enumeration statColumns = selectedStatsColumns.keys();
        while (statColumns.hasMoreElements())
        {
          String statCol =  ((String)statColumns.nextElement()).trim();
          if (added)
          {
            statDef += ",";
            added = false;
          }

          boolean found = false;
          Enumeration eCols = columnMap.keys();

          while (eCols.hasMoreElements() && found == false)
          {
            Column target = (Column)eCols.nextElement();
            Column source = (Column)columnMap.get(target);
            if (statCol.equals((source.getName()).trim()))
            {
              // A mapped derived column yields "(TARGET, id)". If the next one is unmapped but
              // present in sourceColumnList, it adds ",(, id)", giving for example "SALES, (T,
              // 3),(, 4)".
              statDef = statDef + "(" + target.getName() + "," + " " + getStatID(source.getAggrFuncID()) + ")";
              found = true;
              added = true;
            }
          }

          if (! found)
          {
            for (int k = 0;k < sourceColumnList.size();k++)
            {
              Column source = (Column)sourceColumnList.elementAt(k);
              if ((source.getName().trim()).equals(statCol))
              {
                statDef = statDef + "(" + ", " + getStatID(source.getAggrFuncID()) + ")";
                found = true;
                added = true;
              }
            }
          }
        }
      }
      else
      {
        // Blank column name: each statistic contributes "(, id)" and the groups are joined by ",
        // ", so IDs 1 and 2 give ", (, 1), (, 2)".
        boolean added = false;
        statDef = ", ";
        selectedStatCols = (Vector)statColObj.getItem("SELECTSTATLIST");

        if (selectedStatCols != null)
        {
          int qtyselectedStatCols = selectedStatCols.size();
          for (int i = 0;i <qtyselectedStatCols;i++)
          {
            if (added)
              statDef += ", ";
            added = false;
            StatisticObject StatObj = (StatisticObject)selectedStatCols.elementAt(i);
            statDef = statDef + "(" + ", " + StatObj.getStatisticID() + ")";
            added = true;
          }
        }
      }
    }
    else if ((h.containsKey("DATACOL"))&&(!h.containsKey("SELECTSTATLIST")))
    {
      tableColumn = (Column)statColObj.getItem("DATACOL");
      statDef = tableColumn.getName() + "," + " ";
    }
    else if ((!h.containsKey("DATACOL"))&&(h.containsKey("SELECTSTATLIST")))
    {
      // No data column: groups are appended without separators, so IDs 1 and 2 give ", (, 1)(,
      // 2)".
      statDef = ", ";
      selectedStatCols = (Vector)statColObj.getItem("SELECTSTATLIST");
      if (selectedStatCols != null)
      {
        int qty = selectedStatCols.size();
      for (int i = 0;i <qty;i++)
      {
        StatisticObject StatObj = (StatisticObject)selectedStatCols.elementAt(i);
        statDef = statDef + "(" + ", " + StatObj.getStatisticID() + ")";
      }
      }
    }
    return statDef;
  }

  /**
   * Derived columns carry their source column's name as transName. This reports whether any mapped
   * source was derived from the given column, comparing trimmed names.
   */
  public boolean containColumn(Column input)
  {
  String keyForColumnName = input.getName().trim();
  if (columnMap != null)
  {
      Enumeration eCols = columnMap.keys();
      while (eCols.hasMoreElements())
      {
      Column target = (Column)eCols.nextElement();
      Column source = (Column)columnMap.get(target);
      if (keyForColumnName.equals(source.getTransName().trim()))
          return true;
      }
      return false;
    }
    else
    return false;
  }

  /**
   * Counts the mapped sources derived from the given column; SALES with two derived columns that
   * are both mapped gives 2. A null map gives 0.
   */
  public int getNumOfMapLink(Column input)
  {
  int n = 0;
  String keyForColumnName = input.getName().trim();
  if (columnMap != null)
  {
      Enumeration eCols = columnMap.keys();
      while (eCols.hasMoreElements())
      {
          Column target = (Column)eCols.nextElement();
          Column source = (Column)columnMap.get(target);
          if (keyForColumnName.equals(source.getTransName().trim()))
          n++;
      }
      return n;
    }
    else
    return n;
  }

  /**
   *  Resets the parameter values
   */
  protected void resetParams(int params)
  {
      // Blanks both the statistic definition and the grouping string parameters.
      setParamValueAt(PARM_STAT_DEF, "");
      setParamValueAt(PARM_GROUP_COLS, "");
  }

  public int getNumericID()
  {
    return NUMERIC_ID;
  }

  /**
   * Matches trimmed statistic IDs against the catalogue and returns the first match, or null if
   * none matches.
   */
  protected StatisticObject getStatObj(String statID)
  {
    int i = 0, j = listSelectStat.size();
    StatisticObject StatObj = null;

    while (i < j)
    {
       StatObj = (StatisticObject)listSelectStat.elementAt(i);
       if(StatObj.getStatisticID().trim().equals(statID.trim()))
         break;
       else
         i++;
    }
    if (i >= j)
      return null;
    return StatObj;
  }

  /**
   * Searches the columns array by trimmed name, so updateBean must have filled it first; no match
   * gives null.
   */
  public Column getColObj(String stCol)
  {
      int i = 0, j = columns.length;
      String tableColumn = (stCol).trim();
      Column col = null;

      while (i < j)
      {
         col = columns[i];
         if (tableColumn.equals(col.getName().trim()))
            break;
         else
            i++;
      }
      if (i >= j)
         return null;
      return col;
    }


    protected VWRC isParameterValidForMode(int parmIndex, int mode)
    {
      VWRC rc = null;
       switch (parmIndex)
       {
          // The grouping parameter gets a new VWRC without the superclass check; every other
          // parameter is delegated.
          case PARM_GROUP_COLS :
          {
              rc = new VWRC();
              break;
          }
          default:
             rc = super.isParameterValidForMode(parmIndex, mode);
             break;

       }
       return rc;

    }

    /**
     * Traces each element's name, so every element of v must be a Column.
     */
    protected void dumpColVec(String vectorName, Vector v)
    {
      CommonTrace trace = CommonTrace.create(this, "dumpColVec");
       CommonTrace.write(trace, "1167: Vector is " + vectorName);
       for (int i = 0; i < v.size(); i++)
       {
          CommonTrace.write(trace, "1167: [" + i + "] is " + ((Column)v.elementAt(i)).getName());
        }
      CommonTrace.exit(trace);
    }

    /**
   * Passes the target tables on to the base class and refreshes
   * the parameters from the current bean state.
   */
   public void setDefaultTargetTables(Vector targetTables)
   {
      super.setDefaultTargetTables(targetTables);

    // The VWRC returned by isReadyToSave is not used here.
    isReadyToSave();

   }
}
