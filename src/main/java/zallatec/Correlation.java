/*
 * Holds the editing state of a correlation transformer step: it turns the statistic-definition and
 * grouping parameter strings into CorrelationObjects and group columns, maps target table columns
 * onto the step's own output columns, and writes both strings back. When initialization finishes
 * or the source tables change, updateBean reads the first source table's columns, then parses
 * values, parses groups, derives the available columns and rebuilds columnMap, in that order,
 * because each step reads state the earlier ones filled in. The shared state is columnMap (target
 * column to step column), groupColumnPair (group column name to target name), vGroup and vValues.
 * User mapping edits arrive through setColumnMapping, which pushes target names into the values
 * and group pairs; isReadyToSave then serializes everything through constructStatStr and
 * constructGroupStr.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ObjectDataContainerModel;

import elmeria.VWRC;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 * Transformer step bean used for 'Correlation'
 */
public class Correlation
	extends VWTransformerStepBean {

	private static final int NUMERIC_ID = 14;

	/**
	 * Indexes of this step's parameters as passed to getParamValueAt and setParamValueAt;
	 * PARM_LOG_TBL is also handed to setLogTableParameterPosition in finishedInitialization.
	 */
	private static final int PARM_IN_TBL = 0;
	private static final int PARM_OUT_TBL = 1;
	private static final int PARM_LOG_TBL =2;
	private static final int PARM_RUN_ID = 3;
	private static final int PARM_STAT_DEF = 4;
	private static final int PARM_GROUP_COLS = 5;

	/**
	 * Array copy of columnList, rebuilt by updateBean before STAT_DEF is parsed, because getColObj
	 * resolves data column names by searching this array.
	 */
	protected Column[] columns;
	protected Vector columnList = new Vector();
	/**
	 * Statistics a correlation can produce, taken from StatisticsDef in the constructor;
	 * getStatID, getTransID and getStatObj search it linearly, and each AVAILSTATLIST starts as a
	 * shallow clone of it.
	 */
	protected Vector listCorrStat;
	
	/**
	 * Step-side columns offered for mapping, rebuilt by updateColumnMapLink in the order required
	 * columns, group columns, then function columns, the last only when at least one correlation
	 * definition exists.
	 */
	protected Vector sourceColumnList;
	
	protected Object[] availColumns;
	protected Object[] groupColumns; 
	protected ObjectDataContainerModel values; // model of statTransformParam
	protected Vector vValues = new Vector();

	protected Vector vGroup = new Vector(); 
	protected Vector getVGroup() { 
		return vGroup; 
	}

	protected Vector vAvailColumns = new Vector(); 
	protected Vector getVAvailColumns() { 
		return vAvailColumns; 
	} 
	/**
	 * Fixed output columns built by makeReqCol: two text columns at sequence numbers 1 and 2, and
	 * four DOUBLE result columns at 3 to 6, each tagged with a function ID from 101 to 104.
	 */
	protected Column reqColColumns[] = new Column[2];
	protected Column reqFuncColumns[] = new Column[4];
	
	protected Hashtable groupColumnPair = new Hashtable(); // mapping between group column(uname) and grouped column (uname)
	protected Hashtable funcColumnMap = new Hashtable(); // mapping AggregateFuncID-> Column
	
	protected boolean reqColumnsExist = false;
		
	/**
	 * Keys are target table columns and values are this step's columns, as built by
	 * updateColumnMapLink or supplied through setColumnMapping; a required column with no target
	 * column at its sequence number is mapped to itself.
	 */
	Hashtable columnMap = new Hashtable();
// columnMap: userDefinedColumn(Column) -> automaticallyAssignedColumn(Column)	
// note: userDefinedColumn should always set as key of the hashtable. 	
	
	protected StatisticsDef statDef = new StatisticsDef();
	/**
	 * Set, together with missingColumns, by getValuesParam when STAT_DEF names a data column that
	 * is not among the source table's columns.
	 */
	protected boolean columnChanged = false;
    protected boolean hasColumnChanged() {
	   return columnChanged; 
	}
    
	protected Vector missingColumns = new Vector();
	
	/*
	 * Default constructor for CORRELATION 
	 */
	public Correlation() {
		super();
		// Use defined correlation statistics
		listCorrStat = statDef.listCorrStat;
		
		// Must run before any updateBean call, since updateColumnMapLink reads reqColColumns and
		// reqFuncColumns and adds them to sourceColumnList.
		makeReqCol();
		
	}
	
	/**
	 * Builds the required columns only once per instance, guarded by reqColumnsExist. Sequence
	 * numbers 1 and 2 let updateColumnMapLink find the matching target columns by position, and
	 * the function IDs are what getSourceColumn and updateColumnMapLink compare against target
	 * entries when they look for a column's mapping.
	 */
	protected void makeReqCol() {
		// make required column
		if (!reqColumnsExist)
		{
			// required parameters
			Column c1 = new Column("COLUMN1", "COLUMN1");
			c1.setQualifiedName("");
			c1.setDataType("VARCHAR");
			c1.setLength(18);
			c1.setIsText(true);
			c1.setSeqNum(1);
			reqColColumns[0] = c1;
			
			Column c2 = new Column("COLUMN2", "COLUMN2");
			c2.setQualifiedName("");
			c2.setDataType("VARCHAR");
			c2.setLength(18);
			c2.setIsText(true);
			c2.setSeqNum(2);
			reqColColumns[1] = c2;
			 
			Column cc = new Column("CORR_COEFFICIENT", "CORR_COEFICIENT");
			cc.setQualifiedName("");
			cc.setDataType("DOUBLE");
			cc.setSeqNum(3);
			cc.setAggrFuncID(Integer.toString(101));
			reqFuncColumns[0] = cc;
			funcColumnMap.put(Integer.toString(101), cc);
			
			cc = new Column("COVARIANCE", "COVARIANCE");
			cc.setQualifiedName("");
			cc.setDataType("DOUBLE");
			cc.setSeqNum(4);
			cc.setAggrFuncID(Integer.toString(102));
			reqFuncColumns[1] = cc;
			funcColumnMap.put(Integer.toString(102), cc);
			
			cc = new Column("T_VALUE", "T_VALUE");
			cc.setQualifiedName("");
			cc.setDataType("DOUBLE");
			cc.setSeqNum(5);
			cc.setAggrFuncID(Integer.toString(103));
			reqFuncColumns[2] = cc;
			funcColumnMap.put(Integer.toString(103), cc);
			
			cc = new Column("P_VALUE", "P_VALUE");
			cc.setQualifiedName("");
			cc.setDataType("DOUBLE");
			cc.setSeqNum(6);
			cc.setAggrFuncID(Integer.toString(104));
			reqFuncColumns[3] = cc;
			funcColumnMap.put(Integer.toString(104), cc);
			
			reqColumnsExist = true;
		}		
	}
	/*
	 * Set the GROUP parameters 
	 */
	protected void setVGroup(
		Vector values) {
		// Replaces the vector reference and mirrors it into groupColumns, the array
		// constructGroupStr serializes.
		vGroup = values;
		// An empty vector gives an empty groupColumns array.
		groupColumns = new Object[vGroup.size()];
		vGroup.copyInto(groupColumns);
	}

	/*
	 * Set the AVAILABLE COLUMNS parameters 
	 */
	protected void setVAvailColumns(
		Vector values) {
		vAvailColumns = values;
		// An empty vector leaves the previous availColumns array in place.
		if (vAvailColumns.size() > 0) {
			availColumns = new Object[vAvailColumns.size()];
			vAvailColumns.copyInto(availColumns);
		}
	}

	/**
	 * Linear search of listCorrStat by transformer ID that returns the statistic ID of the first
	 * match, or null when nothing matches; getTransID below is the reverse lookup.
	 */
	protected String getStatID(String statTransID){
		int size = listCorrStat.size(); 
		int l;
		
		for (l=0; l<size; l++) { 
			if(((StatisticObject)listCorrStat.elementAt(l)).getTransID().equals(statTransID))
				break;
		} 
		
		if(l>=size)
			return null;
		else
			return ((StatisticObject)listCorrStat.elementAt(l)).getStatisticID();
	}
	
	protected String getTransID(String statID){
		int size = listCorrStat.size(); 
		int l;
		
		for (l=0; l<size; l++) { 
			if(((StatisticObject)listCorrStat.elementAt(l)).getStatisticID().equals(statID))
				break;
		} 
		
		if(l>=size)
			return null;
		else
			return ((StatisticObject)listCorrStat.elementAt(l)).getTransID();
	}
			
	/**
	 * Setter: setSourceTables
	 *
	 *		set the source tbls and update statTransformParam
	 *
	 */
	public void setSourceTables(
		Vector val) {

		super.setSourceTables(val);

		// A non-empty list triggers a full rebuild from its first table; an empty list blanks the
		// STAT_DEF and GROUP parameters instead.
		if (val.size() > 0) 
			updateBean(getSourceTables());
		else
			resetParams(PARM_IN_TBL);
	}
	
	/**
	 * Correlation: getRunID (Correlation)
	 *
	 *		get the RUNID parameter value
	 *
	 */ 
	public String getRunID() { 
		return (String) getParamValueAt(PARM_RUN_ID); 
	} 
	
	/**
	 * Correlation: setRunID (Correlation)
	 *
	 *		set runID
	 *
	 */ 
	public void setRunID( 
		String val) { 
		setParamValueAt(PARM_RUN_ID, val); 
	}
	
	/**
	 * Correlation: getStatisticDefinition (Correlation)
	 *
	 *		get the STAT_DEF parameter value
	 *
	 */ 
	public String getStatisticDefinition() { 
		return (String) getParamValueAt(PARM_STAT_DEF); 
	} 
	
	/**
	 * Correlation: setStatisticDefinition (Correlation)
	 *
	 *		set statistic definition
	 *
	 */ 
	public void setStatisticDefinition( 
		String val) { 
		setParamValueAt(PARM_STAT_DEF, val); 
	}
	
	/**
	 * Correlation: getGroupingColumns (Correlation)
	 *
	 *		get the GROUP parameter value
	 *
	 */ 
	public String getGroupingColumns() { 
		return (String) getParamValueAt(PARM_GROUP_COLS); 
	} 
	
	/**
	 * Correlation: setGroupingColumns (Correlation)
	 *
	 *		set grouping columns
	 *
	 */ 
	public void setGroupingColumns( 
		String val) { 
		setParamValueAt(PARM_GROUP_COLS, val); 
	}
	
	/**
	 * These constant answers describe the step to the framework: one input and one output link, no
	 * flat files, no editions, and column mapping with reordering allowed.
	 */
	public boolean getSourceTargetTableInSameSource() {
		return false;
	}
	/**
	 * Getter: getSourceTargetTableIsSame 
	 *
	 *		Indicates if this step should limit the source and
	 *		target tables to the same
	 *
	 */ 
	public boolean getSourceTargetTableIsSame() {
		return false;
	}

	
	/**
	 *getter:getNumberOfinputLinks
	 *indicate the number of input links for this transformer step 
	 **/
	public int getNumberOfInputLinks()	{ 	
		return 1;
	
	}
	
	/**
	 *getter:getNumberOfOutputLinks
	 *indicate the number of output links for this step 
	 **/
	public int getNumberOfOutputLinks()	{ 	
		return 1;
	}
	
	/**
	 * Correlation: getTakeFileAsSource (Correlation)
	 *
	 *		Indicates take flat file as input links
	 *
	 */ 
	public boolean getTakeFileAsSource() {
		return false;
	}
	

	/**
	 * Correlation: getTakeFileAsOutput (Correlation)
	 *
	 *		Indicates take flat file as output links
	 *
	 */ 
	public boolean getTakeFileAsOutput() {
		return false;
	}

	/**
	* getter:getSupportEdition
	* indicate if this transformer support edition concept
	**/
	public boolean getSupportEditions()	{
		return false;
	}
	
	public int getSupportsAppendMode() {
	 
		return 3;

	}
	
	/*
	 * Returns true if columns can be re-mapped or re-ordered. Returns
	 * false if each output column must directly access the corresponding
	 * input column.
	 */
	public boolean canColumnOrderChange() {
	
		return true;
	}
	
	public boolean supportsColumnMapping() 	{
	
		return true;
	}
	/*
	 * Get the column Mapping Array
	 */
	public Hashtable getColumnMapping() {
	
		// Returns the live columnMap rather than a copy, so a caller's changes to it act directly
		// on this step.
		CommonTrace trace =	CommonTrace.create(this, "getColumnMapping");
		
		CommonTrace.write(trace,"195>>>>>>Correlation<getColumnMaps> columnMap is ..." + columnMap);
		
		CommonTrace.exit(trace);
	
		return columnMap;
	}
	
	/**
	 * A "(" anywhere in the GROUP string selects the paired form written by constructGroupStr,
	 * where each group column is mapped to its target name. Otherwise the string is read as a
	 * plain list and each name maps to itself. A name with no matching source column is left out of
	 * the result.
	 */
	protected Vector getGroupParam()
	{
    
		CommonTrace trace =	CommonTrace.create(this, "getGroupParam");

		String gstr = getGroupingColumns();
		
		Vector groupList = new Vector();
		Table targetTable = (Table)getTargetTable();
		Column c = null;
		
		// The paired form looks like "(A,A), (B,X)". Each pair is recorded in groupColumnPair even
		// when its source column is absent.
		if(gstr.indexOf("(") >= 0){
			AggregateParameter ap = new AggregateParameter(gstr,true);
			for(int j=0; j<ap.grouped.size(); j++){
				groupColumnPair.put(ap.getGrouped(j,0),ap.getGrouped(j,1));
				// Exact-name lookup in the source columns; seqNo -1 turns off getColumn's
				// sequence-number fallback.
				c = getColumn(ap.getGrouped(j,0),columnList,-1);
				if (c != null)
					groupList.addElement(c);
			}
		}else{
			Vector ap = new AggregateParameter(gstr);
			for(int j=0; j<ap.size(); j++){
				c = getColumn((String)ap.elementAt(j),columnList,-1);
				// In the plain form each group column is its own target, so getGroupParam's pairs
				// become A to A.
				groupColumnPair.put((String)ap.elementAt(j),(String)ap.elementAt(j));
				if (c != null)
					groupList.addElement(c);
			}
		}
		
		CommonTrace.write(trace,"269:GroupColumnMap is  " + groupColumnPair);
		CommonTrace.exit(trace);	

		return groupList; 
	}
	
	/**
	 * Parses STAT_DEF into one CorrelationObject per definition. The first two ungrouped entries
	 * name the data columns, and each grouped entry is either (target name, statistic ID) or
	 * (statistic ID) alone. A definition whose two data columns are both missing is dropped. When
	 * only one is missing, an empty Column stands in for it and its name is recorded in
	 * missingColumns.
	 */
	protected Vector getValuesParam()
	{
	 
	
		CommonTrace trace =
				CommonTrace.create(this, "getValuesParam");

		String str = getStatisticDefinition();
		CommonTrace.write(trace, "211**Correlation<getValuesParam()> "+str);
		
		Vector newVVal = new Vector();
		
		// A null STAT_DEF yields an empty vector, but notifyChanged still runs below.
		if(str != null ) { 
			AggregateParameterList stmtParam = null;
			stmtParam = new AggregateParameterList(str);
			
			if(stmtParam.size() > 0) { 
				CommonTrace.write(trace, stmtParam.getString());
				for	(int l=0; l<stmtParam.size(); l++) { 
					AggregateParameter ap = stmtParam.getAP(l);
					CorrelationObject co = new CorrelationObject();
					CommonTrace.write(trace, "**AP("+l+"):  ungrouped:"+ap); 
					boolean isMissingDC1 = false;
					boolean isMissingDC2 = false;
					boolean isClear = false;
					
					if(ap.size()>0)
					{
						CommonTrace.write(trace, " \""+ap.getUngrouped(0)+"\""); 
						CommonTrace.write(trace, " \""+ap.getUngrouped(1)+"\""); 
						Column dc1 = getColObj(ap.getUngrouped(0));
						Column dc2 = getColObj(ap.getUngrouped(1));

						if(dc1 != null)
							co.setItem("DATACOL1", dc1);
						else
						{
							co.setItem("DATACOL1", new Column());
							columnChanged = true;
							missingColumns.addElement(ap.getUngrouped(0));
							isMissingDC1 = true;
							
						}
							
						if(dc2 != null)
							co.setItem("DATACOL2", dc2);
						else
						{
							co.setItem("DATACOL2", new Column());
							columnChanged = true;
							missingColumns.addElement(ap.getUngrouped(1));
							isMissingDC2 = true;
						}
								

					 }

					 // Only the case where both columns are missing drops the definition; with one
					 // missing it is kept so the remaining column and statistics are not lost.
					 isClear = (isMissingDC1 && isMissingDC2) ? true : false;

					if(!isClear)
					{
						Vector v = new Vector();
						Vector w = new Vector();
						for(int m_a=0; m_a<ap.grouped.size(); m_a++) {
							CommonTrace.write(trace, "       grouped("+m_a+"):");
							for(int m_b=0; m_b<ap.getGroupedSize(m_a); m_b++)
								CommonTrace.write(trace, " \""+ap.getGrouped(m_a, m_b)+"\"");
							if (ap.getGroupedSize(m_a) > 0) {
								// For an entry ("R", "X") the target name is R and the statistic
								// is the one whose ID is X; for ("X") alone the target name
								// becomes that statistic's transformer ID.
								if(ap.getGroupedSize(m_a)>1){
									w.addElement(new TargetColumnStatisticsObject(ap.getGrouped(m_a, 0),getStatObj(ap.getGrouped(m_a,1)).getStatisticID(),getStatObj(ap.getGrouped(m_a,1))));
									v.addElement(getStatObj(ap.getGrouped(m_a,1)));
								}
								else{
									w.addElement(new TargetColumnStatisticsObject(getStatObj(ap.getGrouped(m_a,0)).getTransID(),getStatObj(ap.getGrouped(m_a,0)).getStatisticID(),getStatObj(ap.getGrouped(m_a,0))));
									v.addElement(getStatObj(ap.getGrouped(m_a,0)));
								}
							}
						}
					
					co.setItem("TARGETCOLUMNLIST", w);
					co.setItem("SELECTSTATLIST", v);
			
					// STATISTICS is the trimmed text of each selected statistic joined by commas,
					// with no trailing comma; for two selected statistics it reads "s1,s2".
					String newSelStr = "";
					int size = v.size();
					CommonTrace.write(trace, "listsize is "+size);
					for(int k=0; k<size; k++) { 
						CommonTrace.write(trace, "l is "+k);
						newSelStr += ((StatisticObject)v.elementAt(k)).toString().trim(); 
						CommonTrace.write(trace, "newSelStr is "+newSelStr);
						if(k != (size-1)){
							newSelStr += ",";
						}
					}
					
					co.setItem("STATISTICS", newSelStr);
					Vector availV = new Vector();
			        // A shallow clone, so removals below do not touch listCorrStat while the
			        // StatisticObjects stay shared.
			        availV = (Vector)listCorrStat.clone();
			
					// Removes each statistic whose trimmed ID equals the second item of a grouped
					// entry, leaving the statistics not yet selected for this pair.
					for(int m_a=0; m_a<ap.grouped.size(); m_a++) {
						for(int m_b=0; m_b<availV.size(); m_b++){ 
							if(((StatisticObject)availV.elementAt(m_b)).getStatisticID().trim().equals(ap.getGrouped(m_a, 1).trim()))
								availV.removeElementAt(m_b);
						}
							
					}
			
					co.setItem("AVAILSTATLIST", availV);
					newVVal.addElement(co);
					
			 	} //!isClear
				else
				{
					isClear=false;
				}
				}
				
				
			}
		}

		notifyChanged();
	
		CommonTrace.exit(trace);
	
		return newVVal; 
	} 
	
	/**
	 * Rebuilds columnMap and sourceColumnList from the current target table, vGroup, vValues and
	 * groupColumnPair. Required columns are matched by sequence number, group columns by the
	 * target name in groupColumnPair, and function columns by the target names stored in the
	 * correlation definitions.
	 */
	protected void updateColumnMapLink()
	{
		CommonTrace trace = CommonTrace.create(this, "updateColumnMapLink");
		CommonTrace.write(trace, "341>>>>>>Correlation<updateColumnMapLink> entering...");

		DataResource  targetTable  = (Table)getTargetTable(); 
		Table sourceTable  = (Table)getSourceTable();
		

		if(targetTable!=null)
			dumpColVec(" targetColumnList ", targetTable.getColumnList() );
		else
			CommonTrace.write(trace, "target column list is null");
		
		// Kept only as the last fallback for function columns whose target names no longer
		// resolve.
		Hashtable oldColumnMap = (Hashtable)columnMap.clone();
		
		columnMap = new Hashtable();
		sourceColumnList = new Vector();	
		Column col;

		// Columns for required parameters
		for (int i=0; i<reqColColumns.length; i++) {
			if(targetTable != null){
				// An empty name makes getColumn match on sequence number, so target column 1 maps
				// to COLUMN1 and target column 2 to COLUMN2.
				col = getColumn("",targetTable.getColumnList(),i+1);
			
				if(col != null)
					columnMap.put(col, reqColColumns[i]);
				else
					columnMap.put(reqColColumns[i], reqColColumns[i]);
			}
			// add to the list of values to be mapped			
			sourceColumnList.addElement(reqColColumns[i]);			
		}
		
		// Columns from group parameter
		int FGS = reqColColumns.length + 1;

		for (int z=0; z<vGroup.size(); z++) {
			Column c = (Column)vGroup.elementAt(z);
			String s = (String)groupColumnPair.get(c.getName());
		
			CommonTrace.write(trace,"c.getname is "+c.getName()+" s is "+s);
			
			c.setSeqNum(FGS++);			
						
			// add to the list of values to be mapped
			sourceColumnList.addElement(c);

			// Add to the columnMap
			if (s!=null){
				if(targetTable != null){
					VWObject targetCol = getColumn(s, targetTable.getColumnList(),-1);
					if(targetCol != null) {																		

						// Drops any earlier key with the same name so one target name carries one
						// mapping; the earlier key can be a different object with equal name.
						if(contains(columnMap, targetCol.getName()))
							removes(columnMap, targetCol.getName());
						
						columnMap.put((Column)targetCol, c);
					}
				}			
			}
		}		
		// Columns from valuesParam
		int size = vValues.size();
		String aggrID = null;
		// Function columns are offered and mapped only when at least one correlation definition
		// exists.
		if (size > 0) {
			col = null;
			for(int i=0; i<reqFuncColumns.length; i++) {
				Column cc = reqFuncColumns[i];
				sourceColumnList.addElement(reqFuncColumns[i]);
				aggrID = reqFuncColumns[i].getAggrFuncID();

				if(targetTable != null){
					boolean found = false;
					// Stops at the first definition holding an entry whose source name equals the
					// function ID, for example "101" for CORR_COEFFICIENT.
					for(int j=0; j<size && !found; j++){					
						CorrelationObject oc = (CorrelationObject)vValues.elementAt(j);
						Hashtable h = oc.getHashtable();
						Vector v = (Vector)oc.getItem("TARGETCOLUMNLIST");
						boolean found1 = false;
						String targetColumnName = "";
						TargetColumnStatisticsObject match = null;

						for(int k=0; k<v.size() && !found1; k++){
							match = (TargetColumnStatisticsObject)v.elementAt(k);							
							String sourceColumnID = match.getSourceName();	
							if(aggrID.equals(match.getSourceName())){
								CommonTrace.write(trace,"matchingID is <"+aggrID+">"+" targetColumnID is <"+sourceColumnID+">");							
								targetColumnName = match.getTargetName();
								found1 = true;
							}
						}
						if(found1){
							found = true;
							// First choice is the target name stored in that entry.
							col = getColumn(targetColumnName,targetTable.getColumnList(),-1);
							if(col !=  null)
								columnMap.put(col, cc);
							else{
								CommonTrace.write(trace,"376a>>Target column "+ targetColumnName+" for "+aggrID+ " is null");
								// fall back to the column named after the statistic's transformer ID
								col = getColumn(match.getStatObj().getTransID(),targetTable.getColumnList(),-1);
								if(col != null)
									columnMap.put(col, cc);
								else{

									CommonTrace.write(trace,"376b>>Target column "+ targetColumnName +" is null"+" & transid is "+match.getStatObj().getTransID());
									CommonTrace.write(trace,"376c>>Target column from old columnmap" +  getTargetColumn(oldColumnMap, cc));
									if(getTargetColumn(oldColumnMap, cc)!=null)
										columnMap.put(getTargetColumn(oldColumnMap, cc), cc);
								}
							}
						}else
							CommonTrace.write(trace,"376>>No target column,"+targetColumnName+",found");
					}
				}
			}
		}
		notifyChanged();
		dumpColVec("sourceColumnList", sourceColumnList );
		CommonTrace.write(trace, "383>>>>>>Correlation:updateColumnMapLink()> exiting...");

        CommonTrace.exit(trace);
	}
	 
	/**
	 * Returns the first key, in the Hashtable's enumeration order, whose mapped step column has
	 * function ID s, or null; updateTargetColumnList uses it to find the target column chosen for
	 * a function.
	 */
	protected Column getSourceColumn(Hashtable h, String s){
		CommonTrace trace =	CommonTrace.create(this, "getSourceColumn");
		CommonTrace.write(trace, "515:keyValue is "+s);
			
		for(Enumeration e = h.keys(); e.hasMoreElements();) {
			Column c = (Column)e.nextElement();
			CommonTrace.write(trace, "517:c.getname() is "+c.getName()+" h.get(c) is "+((Column)h.get(c)).getName());

			if(((Column)h.get(c)).getAggrFuncID().equals(s))
			{
				CommonTrace.write(trace, "400>>>>>>user defined column name is "
						+ c);
			
				CommonTrace.exit(trace);		
	
				return(c);
			}
		}
		CommonTrace.exit(trace);		
	
		return null;
	}
	
	/**
	 * True when any key column of h has exactly the name s; values are not compared.
	 */
	protected boolean contains(Hashtable h, String s){
		CommonTrace trace =	CommonTrace.create(this, "contains");
		CommonTrace.write(trace, "528:keyValue is "+s);
			
		for(Enumeration e = h.keys(); e.hasMoreElements();) {
			Column c = (Column)e.nextElement();
			CommonTrace.write(trace, "531:c.getname() is "+c.getName()+" h.get(c) is "+((Column)h.get(c)).getName());
			if(c.getName().equals(s)){
				CommonTrace.exit(trace);		
				
				return true;
			}
		}

		CommonTrace.exit(trace);		
	
		return false;
	}

	/**
	 * Removes from columnMap each key of h whose name equals s; updateColumnMapLink passes
	 * columnMap itself as h.
	 */
	protected void removes(Hashtable h, String s){
		CommonTrace trace =	CommonTrace.create(this, "removes");
		CommonTrace.write(trace, "528:keyValue is "+s);
			
		for(Enumeration e = h.keys(); e.hasMoreElements();) {
			Column c = (Column)e.nextElement();
			CommonTrace.write(trace, "531:c.getname() is "+c.getName()+" h.get(c) is "+((Column)h.get(c)).getName());
			if(c.getName().equals(s))
				columnMap.remove(c);
		}

		CommonTrace.exit(trace);		
	}

	/**
	 * Reverse lookup by object identity: returns the key whose value is the very object source, so
	 * an equal but distinct Column does not match.
	 */
	protected Column getTargetColumn(Hashtable h, Column source){

		CommonTrace trace =	CommonTrace.create(this, "getTargetColumn");
	
		CommonTrace.write(trace, "564 h is "+h+" source is "+source);

		
		for(Enumeration e = h.keys(); e.hasMoreElements();) {
			Column c = (Column)e.nextElement();
			if(((Column)h.get(c)) == source){
				CommonTrace.write(trace, "521: source is "+((Column)h.get(c))+" target is "+c.getName());
			}
			if(((Column)h.get(c)) == source){
				CommonTrace.exit(trace);		
			
				return(c);
			}
		}
		
		CommonTrace.exit(trace);		
	
		return null;
	}
	
	/**
	 * A non-blank name selects the first column with that exact name; otherwise a positive seqNo
	 * selects the first column with that sequence number. For example, getColumn("", list, 2)
	 * returns the first column numbered 2, and a null or blank name with seqNo -1 returns null.
	 */
	protected Column getColumn(
		String name,
		Vector val,
		int seqNo) { 
		int j = 0;
		Column col = null; 
		
		if((name != null) && (name.trim().length()>0)){
			
			for(j=0; (j<val.size()) && (!((Column)val.elementAt(j)).getName().equals(name)); j++);
			if(j<val.size())
				col = (Column)val.elementAt(j); 
		}
		else if(seqNo>0){
			for(j=0; (j<val.size()) && (((Column)val.elementAt(j)).getSeqNum() != seqNo); j++);
			if(j<val.size())
				col = (Column)val.elementAt(j); 
		}
		 
		return col; 
	} 
	
	/*
	 * Set the column mapping.
	 * This mapping defines the mapping between existing
	 * input columns and the new output columns
	 */

	public void setColumnMapping(Hashtable m) {
	
		CommonTrace trace =	CommonTrace.create(this, "setColumnMapping");
		
		columnMap = m;

		CommonTrace.write(trace, "430**Correlation<setColumnMaping> map is "+m);

		if (m != null) {
			Enumeration e = m.keys();
			while (e.hasMoreElements()) {
				Column target = (Column) e.nextElement();
				Column source = (Column) m.get(target);
				CommonTrace.write(trace, "435>>source Column = " + source.getQualifiedName() 
									+ " target Column = " + target.getQualifiedName());
			}
		}
 		
		// Target names in the values must be refreshed from the new map before the group pairs;
		// isReadyToSave later serializes both.
		updateTargetColumnList();	
		// update groupColumnPair with the target column names from columnMap
		updateGroupColumnMap();
		
		CommonTrace.exit(trace);
 	} 	
 
 	/*
 	 * getMappableColumns
 	 *
 	 * Returns the list of input columns that can be mapped.
 	 */

	public Vector getMappableColumns() {
	
		CommonTrace trace =	CommonTrace.create(this, "getMappableColumns");
	
		CommonTrace.write(trace, "549>>>>>>> columnMap is ..." + columnMap);
	
		// The mapping is rebuilt first so the returned list reflects the current groups and
		// values.
		updateColumnMapLink();

		CommonTrace.write(trace, "550>>>>>>> columnMap is ..." + columnMap);

		CommonTrace.exit(trace);
	
		return sourceColumnList;
	}
	
	/**
	 * Copies user mapping choices into the correlation definitions: each target entry receives the
	 * name of the target column mapped to the function column whose ID equals its source name.
	 */
	public void updateTargetColumnList() {

		CommonTrace trace =	CommonTrace.create(this, "updateTargetColumnList");

		// An empty map leaves every stored target name unchanged.
		if(columnMap.size() <= 0)
			return;			
		if (values != null || vValues != null) { 
			CorrelationObject co = null; 		

			Vector vval = null; 
						
			// The values model wins over vValues when both are set.
			if (values != null)
				vval = values.getObjects(); 
			else
				vval = vValues; 

			if (vval != null && vval.size() > 0) { 
				int size = vval.size();
				Column column;
				
				for(int i=0; i<size; i++){ 
					co = (CorrelationObject)vval.elementAt(i); 
					Hashtable h = co.getHashtable();
	
					// Target Columns List.
					if(h.containsKey("TARGETCOLUMNLIST")){
						Vector v = (Vector)co.getItem("TARGETCOLUMNLIST");
						if(v!=null){
							for(int j=0; j<v.size(); j++){
								TargetColumnStatisticsObject o = (TargetColumnStatisticsObject)v.elementAt(j);
								// If target column R is mapped to the function column with ID 101,
								// an entry with source name 101 gets target name R.
								column = getSourceColumn(columnMap, o.getSourceName());
								CommonTrace.write(trace, "635:column is "+column);
								if(column != null)
									o.setTargetName(column.getName());
							}
						}
					}
				}
			}
		}
		CommonTrace.write(trace, "530>>getColumnMap() sourceColumnList is: "+sourceColumnList);
		CommonTrace.write(trace, "530>>getColumnMap() columnMap is: "+columnMap);
		CommonTrace.write(trace, "531>>getColumnMap() size is: "+sourceColumnList.size());
		CommonTrace.write(trace, "531>>------------------------");

		CommonTrace.exit(trace);
	} 

 	/*
	 * set the column names
	 */
	public void setColumns(Vector val) {
		columnList = val;
	}

	/*
	 * Returns the column names
	 */
	public Vector getColumnList() {
		return columnList;
	}

	/*
	 * Set the column 
	 */
	public void setColumns(Column[] cols) {
		columns = cols;
	}

	/*
	 * Returns the column 
	 */
	public Column[] getColumns() {
		return columns;
	}


	/*
	 * Set the GROUP parameters 
	 */
	public void setGroupColumns(Object[] values) {
		// Replaces the array and rebuilds vGroup from it element by element.
		groupColumns = values; 
		vGroup = objArrayToVector(groupColumns); 
	}
	
	// map each group column to its target column name according to columnMap
	protected void updateGroupColumnMap(){
		if(vGroup != null){
			for(int i=0; i<vGroup.size(); i++){
				Column c = (Column)vGroup.elementAt(i);
				VWObject v = getTargetColumn(columnMap, c);
				
				// The old pair is removed first; the group column then maps to the name of the
				// target column keyed to it in columnMap, or to its own name when unmapped.
				groupColumnPair.remove(c.getName());
				if(v==null)
					groupColumnPair.put(c.getName(), c.getName());
				else
					groupColumnPair.put(c.getName(), v.getName());
			}
		}
	}

	protected Vector objArrayToVector(Object[] objs) { 
		Vector v = new Vector(); 
		for (int l=0; l<objs.length; l++) 
			v.addElement(objs[l]);
		return v; 
	} 

	/**
  	* Returns the Group columns.
  	*/ 
	public Object[] getGroupColumns() {
		return groupColumns;
	}

	/*
	 * Set the AVAILABLE COLUMNS parameters 
	 */
	public void setAvailColumns(Object[] values) {
		availColumns = values; 
		vAvailColumns = objArrayToVector(availColumns); 
	}

	/**
  	* Returns the Available columns.
  	*/ 
	public Object[] getAvailColumns() { 
		return availColumns;
	}


	/*
	 * Set the values object -- VALUES parameter
	 */
	public void setStatValues(ObjectDataContainerModel obj) {
		// obj must not be null; vValues takes the model's objects, while updateTargetColumnList,
		// constructStatStr and getColumnFromTable read values first.
		values = obj;
		vValues = obj.getObjects();
	}
		
	public void notifyTableAdded( boolean srcTbl, DataResource t ) {
		CommonTrace trace =	CommonTrace.create(this, "notifyTableAdded");
	
		// Only an added source table triggers a rebuild; target tables are ignored here.
		if(srcTbl) 
			updateBean(getSourceTables()); 
	
		CommonTrace.exit(trace);
	}
	
	public void notifyTableRemoved(boolean srcTbl, DataResource t ) {
		// Any removal discards the whole mapping; a removed source also empties the mappable
		// column list until the next rebuild.
		columnMap = new Hashtable();

		if(srcTbl)
			sourceColumnList = new Vector();
	}

	
	public VWRC finishedInitialization() {
		CommonTrace trace =	CommonTrace.create(this, "finishedInitialization");
		
		VWRC rc =  super.finishedInitialization();
		
		CommonTrace.write(trace, " 601>>>finishedInitialization( )"); 
		// Tells the framework which parameter holds the log table before the bean is rebuilt.
		setLogTableParameterPosition(PARM_LOG_TBL); 
		Vector val = getSourceTables();

		// With no source table yet, the parsed state stays empty until setSourceTables or
		// notifyTableAdded supplies one.
		if (val.size() > 0) 
			updateBean(val); 

		dumpParams();

		
		CommonTrace.exit(trace);
 	
		return rc;
	}
		
	
	protected void updateBean( Vector val ) { 
		CommonTrace trace =	CommonTrace.create(this, "updateBean");
		CommonTrace.write(trace, "616....enter updateBean()");

		// Requires at least one table; only the first table's columns are used. Every caller
		// checks the size first.
		columnList = ((Table)val.elementAt(0)).getColumnList();
		columns = new Column[columnList.size()]; 
		columnList.copyInto(columns); 
		// Values are parsed before the available columns are derived, because that derivation
		// subtracts their data columns.
		vValues = getValuesParam();
		vGroup = getGroupParam();

		// Also refreshes groupColumns, which constructGroupStr reads on save.
		setVGroup(vGroup);

		vAvailColumns = getAvailColumnsFromColumns();
		setVAvailColumns(vAvailColumns);

		// Runs last since it needs vGroup, vValues and the groupColumnPair entries filled by
		// getGroupParam.
		updateColumnMapLink();	
			
		CommonTrace.write(trace, "642....exit updateBean()");
		CommonTrace.exit(trace);
	} 
	
	protected Vector getAvailColumnsFromColumns() {
		// Source columns minus group columns minus every data column named by a correlation
		// definition.
		Vector newColumns = VWObject.vectorSubtract(columnList,vGroup); 
		newColumns = VWObject.vectorSubtract(newColumns, getColumnsFromStatTable(vValues));
			
		return newColumns; 			
	}

	/**
	 * The co argument is not consulted here; the result is the non-group columns whose data type
	 * StatisticObject.getColClass maps to Float or Integer.
	 */
	protected Vector getAvailColumnsFromColumns(CorrelationObject co) { 
		
		Vector newColumns = VWObject.vectorSubtract(columnList,vGroup); 
		Column col = null; 
		Vector v = new Vector(); 

		// keep only the numeric (Float or Integer) columns
		for(int i=0; i<newColumns.size(); i++) { 
			col = (Column)newColumns.elementAt(i); 
			Class type = StatisticObject.getColClass(col.getDataType());
			if ((type != null) &&
				((type.equals(Float.class))||
				(type.equals(Integer.class))))
				v.addElement(newColumns.elementAt(i));
		}			
		return v; 
	}

	/**
	 * Collects both data columns of each definition in order; a column used by two definitions
	 * appears twice.
	 */
	protected Vector getColumnsFromStatTable(Vector vVal) { 
		Vector newV = new Vector(); 
		CorrelationObject co = null; 
	
		int size = vVal.size();
	
		for(int i=0; i<size; i++) { 
			co = (CorrelationObject)vVal.elementAt(i); 
			Hashtable h = co.getHashtable(); 
			if (h.containsKey("DATACOL1"))
				newV.addElement((Column)co.getItem("DATACOL1")); 
			if (h.containsKey("DATACOL2"))
				newV.addElement((Column)co.getItem("DATACOL2")); 
		}
		
		return newV; 
	} 

	/*
	 * Returns the VALUES parameter 
	 */ 
	public ObjectDataContainerModel getStatValues() {
		return values;
	}
	public VWRC isReadyToSave() {
	 
		CommonTrace trace =	CommonTrace.create(this, "isReadyToSave");
	
		VWRC rc = super.isReadyToSave(); 
		CommonTrace.write(trace, " Correlation: isReadyToSave()"); 

		// Both parameter strings are regenerated from the edited state on every save check,
		// overwriting what was loaded.
		setStatisticDefinition(constructStatStr());
		setGroupingColumns(constructGroupStr());
		dumpParams();

		CommonTrace.exit(trace);

		
		return rc;
	}
	/**
   	* Builds the GROUP parameter string from the group columns.
   	*/
	protected String constructGroupStr()
	{
		int size;
		String tmpStr = "";
		Column col = null;

		
		if (groupColumns!=null) {
			
			size = groupColumns.length;
			for(int i=0; i<size; i++) { 
				col = (Column)groupColumns[i]; 
				
		
				// With group columns A and B, and pairs A to A and B to X, the result is "(A,A),
				// (B,X)"; a column with no pair gets a blank target, "(A, )". The parentheses make
				// getGroupParam read the string back in its paired form.
				String s = (String)groupColumnPair.get(col.getName());
				if(s == null)
					tmpStr += "(" + col.toString().trim() + "," + " " + ")";
				else
					tmpStr += "(" + col.toString().trim() + "," + s + ")";
		
				if(i!=size-1)
					tmpStr = tmpStr + ", "; 
			}
		}
	
		return tmpStr;
	
	}	

	/**
	 * Distinct data columns of all definitions, compared by identity, as an array; null when
	 * values is unset or no definition has data columns.
	 */
	protected Column[] getColumnFromTable(){
	
		Column[] colFromTable = null;	
		if (values != null) { 
			Vector val = values.getObjects(); 
			CorrelationObject co = null; 		

			int size = val.size();
			Vector v = new Vector();
			if (val != null) { 
				for(int i=0; i<size; i++){ 
					co = (CorrelationObject)val.elementAt(i); 
					Hashtable h = co.getHashtable();
	
					if(h.containsKey("DATACOL1")){
						Column c = (Column)co.getItem("DATACOL1");
						boolean found1 = false;
						for(int j=0; j<v.size() && !found1; j++){
							if((Column)v.elementAt(j) == c)
								found1 = true;
						}
						if(!found1)
							v.addElement(c);
					}
					
					if(h.containsKey("DATACOL2")){
						Column c = (Column)co.getItem("DATACOL2");
						boolean found1 = false;
						for(int j=0; j<v.size() && !found1; j++){
							if((Column)v.elementAt(j) == c)
								found1 = true;
						}
						if(!found1)
							v.addElement(c);
					}
				}
			
				if (v.size() > 0) {
					colFromTable = new Column[v.size()]; 
					v.copyInto(colFromTable); 
				}
			}
        }
        return colFromTable;
    }
	/**
	 * Joins each definition's text from getStatDefForSourceColumn with "; ", adding a separator
	 * only when the current piece is non-blank and a non-blank piece came before.
	 */
	protected String constructStatStr() 
	{ 
		CommonTrace trace =
							CommonTrace.create(this, "constructStatStr");
		CommonTrace.write(trace, "775>>constructStatStr() entering... "); 
		
		String tmpStr = ""; 

		if (values != null) { 
			Vector vval = values.getObjects(); 
			CorrelationObject co = null; 		
			int size = vval.size(); 
			CommonTrace.write(trace, 
				"783>>constructStatStr() values.size = " + size); 
			int count = 0; 
			boolean needDelimiter = false; 
			
			if (vval != null) { 
				for(int i=0; i<size; i++) { 
					co = (CorrelationObject)vval.elementAt(i); 
					Hashtable h = co.getHashtable(); 

					String v = getStatDefForSourceColumn(co); 
			
					boolean inaLine = false;
					if(v.trim().length()>0)
						inaLine = true;
					// Tracing pieces "a", " " and "b": the result is "a", then "a ", then "a ; b",
					// because the blank piece is appended but never causes a separator.
					if(tmpStr.trim().length()<=0)
						needDelimiter = false;
					
					if (inaLine && needDelimiter)
							tmpStr += "; ";
					tmpStr += v; 
					needDelimiter = (inaLine)?true:needDelimiter;
				}
			}
		}
		CommonTrace.exit(trace);
		return tmpStr; 
	} 

	/**
	 * Builds one definition's text: the two data column names, then a statistic entry for each
	 * selected statistic. The result starts as a single space, which constructStatStr treats as
	 * blank when no case below applies.
	 */
	protected String getStatDefForSourceColumn(CorrelationObject co) { 
		Hashtable h = co.getHashtable(); 
		Hashtable idTable = new Hashtable(); 
		Vector v = null; 
		int count = 0; 
		int l = 0; 
		String tmpStr = " ";
		boolean needDelimiter = false; 

		
		// This branch covers definitions without both a data column and a selection list. Data
		// columns with no list give "X, Y, "; a list with no data columns gives ", , (, ID1), (,
		// ID2)".
		if ((!h.containsKey("DATACOL1") && !h.containsKey("DATACOL2")) || !h.containsKey("SELECTSTATLIST")) {
			if (h.containsKey("DATACOL1") && h.containsKey("DATACOL2") && (!h.containsKey("SELECTSTATLIST")))
			{
				Column c1 = (Column)co.getItem("DATACOL1"); 
				Column c2 = (Column)co.getItem("DATACOL2"); 
	
				if(c1.getName().trim().length()>0)
				{
					tmpStr = c1.getName() + "," + " ";
					if(c2.getName().trim().length()>0)
						tmpStr += c2.getName() + "," + " ";
				}
				else
				if(c2.getName().trim().length()>0)
					tmpStr = " " + "," + c2.getName()+ "," + " ";
			}else if (!h.containsKey("DATACOL1") && !h.containsKey("DATACOL2") && (h.containsKey("SELECTSTATLIST")))
			{
			  	tmpStr = ", , ";
  				v = null; 
				if (h.containsKey("SELECTSTATLIST"))
				{
					v = (Vector)co.getItem("SELECTSTATLIST");
					if (v!=null) {	
						count = v.size();
						for(l=0; l<count; l++) { 
							StatisticObject o = (StatisticObject)v.elementAt(l); 					
							if(l > 0)
								tmpStr += ", ";
							tmpStr += "(" + ", " + o.getStatisticID() + ")";
						}
					}
				}
			}
		}
		else
		{
			Column c1 = (Column)co.getItem("DATACOL1"); 
			Column c2 = (Column)co.getItem("DATACOL2"); 
			// With both names present each selected statistic becomes "(target, statistic ID)", in
			// the same order getValuesParam reads from a grouped entry, and entries are joined by
			// commas.
			if(c1.getName().trim().length()>0 && c2.getName().trim().length()>0)
			{
				tmpStr = c1.getName() + "," + " ";
				tmpStr += c2.getName() + "," + " ";
				
				Vector transIDs = new Vector();
				v = null;
		
				if (h.containsKey("SELECTSTATLIST"))
				{
					v = (Vector)co.getItem("SELECTSTATLIST");
					if (v!=null) {
						count = v.size();
	
						for(l=0; l<count; l++) { 
							StatisticObject o = (StatisticObject)v.elementAt(l); 
							transIDs.addElement(o.getTransID().trim()); 
						}
					}
				}
				
				needDelimiter = false; 
			
				for(l=0; l<transIDs.size(); l++){
					String str1 = ((String)transIDs.elementAt(l)).trim();
					if(needDelimiter){
						tmpStr += ",";
						needDelimiter = false;
					}

					// prefer the user mapped target column, else fall back to the function column
					boolean found = false;
					// Looks for a mapping whose step column is named like the statistic's
					// transformer ID and writes the mapped target column's name with the statistic
					// ID for that name.
					for(Enumeration e = columnMap.keys(); e.hasMoreElements() && !found;) { 
						Column c = (Column)e.nextElement(); 
						Column col = (Column)columnMap.get(c); 
						String colName1 = col.getName().trim();
				
						if(str1.equals(colName1)){
							tmpStr += "(" + c.getName() + "," + " "  + getStatID(col.getName()) + ")";
							
							found = true;
							needDelimiter = true;
						}	
					}
	
					// Unmapped statistics fall back to the step column with that name, written as
					// its function ID's transformer ID paired with the function ID.
					if(!found)
						for(int m=0; m<sourceColumnList.size() && !found; m++){
							Column c = (Column)sourceColumnList.elementAt(m);
							String colName = c.getName().trim(); 
			
							if(colName.equals(str1)){
								tmpStr += "(" + getTransID(c.getAggrFuncID()) + "," + " "  + c.getAggrFuncID() + ")";
								found = true;
								needDelimiter = true;
							}	
						}	
				}
				return tmpStr;
			}
			else
				if(c1.getName().trim().length()>0){
					tmpStr = c1.getName() + "," + " " + "," + " ";
				}
				else
				if(c2.getName().trim().length()>0)
					tmpStr = ", " + c2.getName()+ "," + " ";
				else
					tmpStr = ", , ";
				
			v = null;
	
			
			if (h.containsKey("SELECTSTATLIST"))
			{
				v = (Vector)co.getItem("SELECTSTATLIST");
				if (v!=null) {
					count = v.size();
					for(l=0; l<count; l++) { 
						if(needDelimiter)
							tmpStr += ", ";
											
						StatisticObject o = (StatisticObject)v.elementAt(l); 
						tmpStr = tmpStr + "(" + ", " + o.getStatisticID() + ")";
						needDelimiter = true;
				
					}
				}
			}
		}
		return tmpStr; 
	} 


	/**
	 * True when any mapped step column's trimmed transformer name equals col's trimmed name;
	 * getNumOfMapLink counts such mappings instead.
	 */
	public boolean containColumn(Column col){
		String name = col.getName().trim();
		
		if(columnMap != null){ 
			for(Enumeration e = columnMap.keys(); e.hasMoreElements();) {
				Column c = (Column)e.nextElement();
				if(name.equals(((Column)columnMap.get(c)).getTransName().trim()))
					return true;
			}
		}

		return false;
	}
	
	public int getNumOfMapLink(Column col){
		String name = col.getName().trim();
		int count = 0;
		
		if(columnMap != null){ 
			for(Enumeration e = columnMap.keys(); e.hasMoreElements();) {
				Column c = (Column)e.nextElement();
				if(name.equals(((Column)columnMap.get(c)).getTransName().trim()))
					count++;
			}
		}

		return count;
	}
	
	/*
	 * Utility method: resetParams
	 * 
	 *		resets the statistic definition and grouping columns parameters
	 * 
	 */ 
	protected void resetParams(int idx) { 
	
		// Blanks STAT_DEF and GROUP, so the next updateBean parses no definitions and no groups.
		setParamValueAt(PARM_STAT_DEF,""); 
		setParamValueAt(PARM_GROUP_COLS,""); 
	
		return ;	
	} 
		
		
	public int getNumericID() {
		return NUMERIC_ID;
	}

	protected StatisticObject getStatObj(String id) {

		int l = 0; 
		int size = listCorrStat.size(); 
	
		for(l=0; l<size; l++) { 
			StatisticObject s = (StatisticObject)listCorrStat.elementAt(l); 
			// The id is trimmed before comparison, but the stored statistic IDs are not; returns
			// null when nothing matches.
			if(s.getStatisticID().equals(id.trim()))
				return s; 
		} 
		
		return null; 
	} 

	public Column getColObj(String colID) { 
	
		int l = 0; 
		String inID = colID.trim(); 
		// Needs columns set by updateBean; names are compared trimmed on both sides.
		int size = columns.length; 
	
		for(l=0; l<size; l++) { 
			if(inID.equals(columns[l].getName().trim())) {
				return columns[l]; 
			}
		} 
		
		return null; 
	} 

	protected VWRC isParameterValidForMode(
		int paramID,
		int modeID) { 
	
		VWRC rc = null; 
	
	
		// The GROUP parameter is answered with a fresh VWRC whatever the mode; every other
		// parameter is checked by the superclass.
		if(paramID == PARM_GROUP_COLS)
		{
			rc = new VWRC(); 
		}
		else
			rc = super.isParameterValidForMode(paramID, modeID); 
	
		return rc; 
	}

	protected void dumpColVec( String Title, Vector vec ) 
	{
	
		CommonTrace trace =
						CommonTrace.create(this, "dumpColVec");
		CommonTrace.write(trace, "1167: Vector is "+Title);

		for ( int i = 0; i<vec.size(); i++ )
		{
			CommonTrace.write(trace, "1167: ["+i+"] is "+(((Column) vec.elementAt(i)).getName()));
		}
		CommonTrace.exit(trace);		

	}
	
	public void setDefaultTargetTables(Vector val)
	{
		super.setDefaultTargetTables(val);
		// Regenerates STAT_DEF and GROUP right away so the parameters follow the new target
		// tables; the returned code is not used.
		isReadyToSave();
	}
}
