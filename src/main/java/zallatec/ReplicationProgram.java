package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import elmeria.VWRC;

import eltevo.DDDAttribute;
import eltevo.DDDAttributeLink;
import eltevo.DDDBusinessView;
import eltevo.DDDDataResource;
import eltevo.DDDMap;
import eltevo.DDDProgFunc;
import eltevo.DDDProgParm;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A Program Function which defines the properties of the Warehouse Replication Program.
 */

public class ReplicationProgram extends Program {

    /**
     * These four names are appended to the parameter list in this order. Their values sit at 9,
     * 10, 11 and 12 plus the bean's additional parameter count.
     */
    private static final String WHERESTMTSTR = "WHERE statement"; // WHERE expression
    private static final String GROUPBYSTMTSTR = "GROUPBY statement"; // GROUP_BY expression
    private static final String SELECTEDCOLSSTR = "Selected columns"; // Vector of the input columns of the column maps.
    private static final String COLUMNMAPSTR = "Column map"; // Hashtable from an output Column in the step to the corresponding input column.

// Public methods

    /**
     * Constructor
     */
    public ReplicationProgram(Warehouse warehouse, DDDProgFunc ddd, ProgramGroup progGroup) {
        super(warehouse, ddd, progGroup);
    }


    /**
     * Save the given collection of parameters to the DDD. Assumes that parameters match those required
     * for a Replication Program Function.
     *
     * @param step the step for which the parameters have been collected.
     * @param values the collection of parameters.
     * @return a Return Code.
     */
    public VWRC saveParms(Step step, Vector values) {
        CommonTrace ct = new CommonTrace(this, " saveParms ");
        VWRC rc = new VWRC();
        DDDBusinessView dddStep = (DDDBusinessView) step.getDDDObject();

        // Set the BV type for replication.
        dddStep.setBVType(131072L);
        VWRC tempRC = dddStep.update();
        if (tempRC.hasError()) rc.addContext(tempRC);

        // Reset several of the program's parameters based on the bean values.
        ReplicationStepBean stepBean = (ReplicationStepBean) step.getBean();
        // Value 5 holds the source name and value 6 the target name.
        final int SRCNAMEINDX = 5;
        final int TARGETNAMEINDX = 6;
        String srcName = (String) values.elementAt(SRCNAMEINDX);
        if (srcName.equals("")) {
            // Example: DIR id 1234 and a first value of "ABC" give "1234ABC".
            srcName = new StringBuffer(String.valueOf(dddStep.getDIRId())).append((String) values.elementAt(0)).toString();
            // If the generated source name is more than 18 characters long, truncate to the first 18 characters.
            if (srcName.length() > 18) srcName = srcName.substring(0, 18);
        }
        // The name is uppercased after truncation. A blank target name takes this truncated source
        // name.
        values.setElementAt(srcName.toUpperCase(), SRCNAMEINDX);
        String targetName = (String) values.elementAt(TARGETNAMEINDX);
        if (targetName.equals(""))
            targetName = srcName;
        values.setElementAt(targetName.toUpperCase(), TARGETNAMEINDX);


        // values must hold at least as many entries as there are program parameters. Only
        // parameters whose data changed are updated.
        Vector params = getProgParms(step);       
        int nParms = params.size();
        for (int i = 0; i < nParms; i++) {
            String value = (String) values.elementAt(i);
            DDDProgParm parm = (DDDProgParm) params.elementAt(i);
            if (!parm.getParmData().equals(value)) {
                // The fourth parameter gets data type 3.
                if (i == 3) parm.setParmDataType(3);
                parm.setParmData(value);
                tempRC = parm.update();
                if (tempRC.hasError()) {
                    rc.addContext(tempRC);
                    CommonTrace.write(ct, new StringBuffer("ProgParm.update returns ").append(tempRC.getCode()).toString());
                }
            }
        }
        
        // Save off the where expression as the row expression of an attribute link.
        final int whereExpIndx = 9 + stepBean.getAdditionalParmsCount();
        // An empty WHERE expression leaves any existing attribute link in place.
        String whereExp = (String) values.elementAt(whereExpIndx);
        // If expression is not blank
        if (!whereExp.equals("")) {
            DDDAttributeLink attrLink = new DDDAttributeLink();
            // Check if a single link already exists and destroy any existing link to the BV.
            VWRC listRC = attrLink.listFirst(dddStep);
            // Code 3142 is treated as "no link yet", as in fetchParmValues. Only code 0 leads to
            // destroying the existing link.
            int rcCode = listRC.getCode();
            if (rcCode == 0) {
                listRC = dddStep.destroyAttributeLink(attrLink);
            }
            
            // Continue if a link to the BV existed or did not exist.
            if ((rcCode == 0) || (rcCode == 3142)) {
                attrLink.setLinkType(1);
                // Set the row expression.
                VWRC setRC = attrLink.setRowExpression(whereExp);
                if (setRC.getCode() == 0) {
                    // Save the link to the BV.
                    setRC = dddStep.createAttributeLink(attrLink);
                    
                    if (setRC.hasError()) {
                        rc.addContext(setRC);
                        CommonTrace.write(ct, new StringBuffer("DDDBusinessView.createAttributeLink returns rc = ").append(setRC.getCode()).toString());
                    }     
                }
                else {
                    rc.addContext(setRC);
                    CommonTrace.write(ct, new StringBuffer("DDDAttributeLink.setRowExpression returns rc = ").append(setRC.getCode()).toString());
                }
            }
            else {
                // Any other listFirst code returns at once. The group-by clause and column maps
                // are then left unsaved.
                rc.addContext(listRC);
                CommonTrace.write(ct, new StringBuffer("DDDBusinessView.destroyAttributeLink returns rc = ").append(listRC.getCode()).toString());

                CommonTrace.exit(ct, rc.getCode());
                return rc;
            }
        }
        
        // Only a ChangeAggregate bean carries a group-by value. A blank value leaves the stored
        // clause unchanged.
        if (stepBean instanceof ChangeAggregate) {
            final int groupByExpIndx = 10 + stepBean.getAdditionalParmsCount();
            String groupByExp = (String) values.elementAt(groupByExpIndx);
            if (!groupByExp.equals("")) {
                dddStep.setGroupByClause(groupByExp);
            }            
        }

        // Now save off the replication mappings from a Column in the step to a column in the source table.
        // Remove any old column maps and save off the new ones.
        saveColumns(step, (Hashtable) values.elementAt(12 + stepBean.getAdditionalParmsCount()), rc);
       
        // Errors are gathered into rc rather than stopping the save. Failures writing column maps
        // inside saveColumns are also gathered into rc.
        CommonTrace.exit(ct, rc.getCode());
        
        return rc;

    }


// Private methods

    /**
    * Saves off the replication column mapping.
    * 
    * @param step The step to for which to save the mapping.
    * @param colMapTable Hashtable which maps the output columns to their input columns.
    * @param columnMapRC Return Code that column map write errors are added to.
    */
    private void saveColumns(Step step, Hashtable colMapTable, VWRC columnMapRC) {
        CommonTrace ct = new CommonTrace(this, " saveColumns ");
        ReplicationStepBean stepBean = (ReplicationStepBean) step.getBean();
        
        // For each output column found in the Hashtable, write a new map between the columns.

        // Retrieve the replication source object.
        Vector vSrc = new Vector();
        // Only the first source link is used. With no source link, nothing is saved, and old
        // column maps stay in place.
        step.getLinks(4, vSrc);
        if (vSrc.size() > 0) {

            // Retrieve the DDD data resource associated with this object.
            Table srcTable = (Table) vSrc.elementAt(0);
            // The attribute kind passed to createDPAttributes follows the bean subtype. A bean of
            // none of the listed types creates no attributes.
            DDDDataResource ddddr = (DDDDataResource) srcTable.getDDDObject();

            // Now create DPAttributes in the DDD for each output column.
            if (stepBean instanceof BaseAggregate)
                ddddr.createDPAttributes(-1, 5, false);
            else if (stepBean instanceof ChangeAggregate)
                ddddr.createDPAttributes(-1, 6, false);
            else if (stepBean instanceof PointInTime)
                ddddr.createDPAttributes(-1, 4, false);
            else if (stepBean instanceof StagingTable)
                ddddr.createDPAttributes(-1, 3, ((StagingTable) stepBean).getUOWColumns());
            else if (stepBean instanceof UserCopy)
                ddddr.createDPAttributes(-1, 8, false);

            CommonTrace.write(ct, "Saving column mapping...");

            // Save off the columns as maps.
            Vector vOutColumns = srcTable.getColumnList();
            DDDBusinessView out = (DDDBusinessView) step.getDDDObject();

            // First, destroy any old column maps.
            VWRC rc = removeOldColumnMaps(step);
            // A removal failure is only traced, and the new maps are still written.
            if (rc.getCode() != 0)
                CommonTrace.write(ct, new StringBuffer("removeOldComnMaps returns rc = ").append(rc.getCode()).toString());

            // seq advances only when a map is written, so sequence numbers stay contiguous from 0.
            // Example: three output columns with the second unmapped give seqs 0 and 1.
            int seq = 0;
            for (int i = 0; i < vOutColumns.size(); ++i) {
                Column outColumn = (Column) vOutColumns.elementAt(i);
                // getOriginalKey hands get the table's own key instance that equals outColumn.
                // When no key is equal it passes outColumn itself, and inColumn is then null and
                // no map is written.
                Column inColumn = (Column) colMapTable.get(getOriginalKey(outColumn, colMapTable));
                DDDAttribute inAttr = null;
                // Output columns will always have an attribute, input columns may not.
                DDDAttribute outAttr = new DDDAttribute();

                // Get the input attribute, if any, and the output attribute.
                if (inColumn != null && !inColumn.isNewObject())
                    inAttr = (DDDAttribute) inColumn.getDDDObject();
                // A failed retrieve is only traced, and outAttr is still used for the map.
                rc = outAttr.retrieveId(outColumn.getDirID());
                if (rc.getCode() != 0)
                    CommonTrace.write(ct, new StringBuffer("DDDMap.getExpression returns rc = ").append(rc.getCode()).toString());

                if (inColumn != null && outAttr != null) {
                    DDDMap replMap = new DDDMap();
                    replMap.setBVName(out.getName());
                    replMap.setSeqNo(seq++);

                    // Type 2 links a stored input attribute. Type 1 stores the input column's name
                    // as an expression, and getColumns reads type 1 back that way.
                    if (inAttr != null) {
                        replMap.setTypeOfMap(2);
                    }
                    else {
                        replMap.setTypeOfMap(1);
                    }
                   
                    // Set the source flags.
                    if (inColumn.getReplBefore())
                        replMap.setAttr1Flags(1);
                    else if (inColumn.getReplAfter())
                        replMap.setAttr1Flags(2);
                        
                    // Set the target flags.
                    if (outColumn.getReplAfter())
                        replMap.setAttr2Flags(2);
                    else if (outColumn.getReplBefore())
                        // Set 'Before' flag
                        replMap.setAttr2Flags(1);
                                                                    
                    // Each failing call below is traced and added to columnMapRC, and the rest
                    // still run. A map can therefore be stored without an input or output attribute.
                    VWRC tempRC = out.createMap(replMap);
                    if (tempRC.getCode() != 0) {
                        CommonTrace.write(ct, new StringBuffer("DDDBusiness.createMap returns rc = ").append(tempRC.getCode()).toString());
                        columnMapRC.addContext(tempRC);
                    }
                                              
                    if (inAttr != null) {
                        tempRC = replMap.setInputAttribute(inAttr);
                        if (tempRC.getCode() != 0) {
                            CommonTrace.write(ct, new StringBuffer("DDDMap.setInputAttribute returns rc = ").append(tempRC.getCode()).toString());
                            columnMapRC.addContext(tempRC);
                        }
                    }
                    else {
                        tempRC = replMap.setExpression(inColumn.getName());
                        if (tempRC.getCode() != 0) {
                            CommonTrace.write(ct, new StringBuffer("DDDMap.setExpression returns rc = ").append(tempRC.getCode()).toString());
                            columnMapRC.addContext(tempRC);
                        }
                    }
                    tempRC = replMap.setOutputAttribute(outAttr);
                    if (tempRC.getCode() != 0) {
                        CommonTrace.write(ct, new StringBuffer("DDDMap.setOutputAttribute returns rc = ").append(tempRC.getCode()).toString());
                        columnMapRC.addContext(tempRC);
                    }
                    tempRC = replMap.update(false);
                    if (tempRC.getCode() != 0) {
                        CommonTrace.write(ct, new StringBuffer("DDDMap.update returns rc = ").append(tempRC.getCode()).toString());
                        columnMapRC.addContext(tempRC);
                    }
                }
            }
        }
        CommonTrace.exit(ct);
    }
    
    /*
    * Return the original Object in hTable with which the given Object is equal to.
    * If there is no such object, return the original.
    * 
    * @param column The object to search for
    * @param hTable The hash table of objects to search
    * @return The matching object in hTable.
    */
    private Column getOriginalKey(Column column, Hashtable hTable) {
        Column key = column;
        for (Enumeration e = hTable.keys(); e.hasMoreElements();) {
            Column tmp = (Column) e.nextElement();
            if (tmp.equals(column)) {
                key = tmp;
                break;
            }
        }
        
        return key;
    }

    /**
     * Remove old column maps from the specified step.
     * @param step The ReplicationStep to delete maps from.
     */
    private VWRC removeOldColumnMaps(Step step) {
        DDDBusinessView dddBV = (DDDBusinessView) step.getDDDObject();
        VWRC rc;

        // Fetch the BV sequentially.
        DDDMap oldMap = new DDDMap();

        // The loop ends only on a nonzero code, so the returned code is always the nonzero one
        // that ended the listing, never 0. Results of destroyMap are not checked.
        for (rc = oldMap.listFirstSeqOrder(dddBV); rc.getCode() == 0; rc = oldMap.listNext()) {
            dddBV.destroyMap(oldMap);
        }
        return rc;
    }


    /**
   * Fetch the Program parameter names and values for the given step.
   * @param step the step for which the parameters are to be fetched.
   * @param rc An associated Return Code.
   * @return A Vector of Program Parameters.
   */
    protected Vector fetchParmValues(Step step, VWRC rc) {
        
        CommonTrace ct = new CommonTrace(this, " fetchParmValues ");
        Vector stepVec = super.fetchParmValues(step, rc);

        //Load any parameters which are associated with this program but not loaded yet. 
        if (!areParmsLoaded()) {
            VWRC tempRC = loadParmsFromDDD();
            if (tempRC.hasError()) rc.addContext(tempRC);
        } 
        
        //add extra parms to parmNames
        if (!contains(parmNames, WHERESTMTSTR)) {
            parmNames.addElement(WHERESTMTSTR);
            defaultParmValues.addElement(new String(""));
            stepVec.addElement(new String(""));
            parmNames.addElement(GROUPBYSTMTSTR);
            defaultParmValues.addElement(new String(""));
            stepVec.addElement(new String(""));
            parmNames.addElement(SELECTEDCOLSSTR);
            defaultParmValues.addElement(new Vector());
            stepVec.addElement(new Vector());    
            parmNames.addElement(COLUMNMAPSTR);
            defaultParmValues.addElement(new Hashtable());
            stepVec.addElement(new Hashtable());    
        }
        ReplicationStepBean stepBean =  (ReplicationStepBean) step.getBean();

        DDDBusinessView dddBV = (DDDBusinessView) step.getDDDObject();
        // Now where clause and group by: these are stored as part of the BV.
        if (!step.isNewObject()) {
            // Where clause: retrieved from attribute link
            DDDAttributeLink attrLink = new DDDAttributeLink();
            String whereExp;
            VWRC tempRC = attrLink.listFirst(dddBV);
            // Code 3142 means no link exists. It yields an empty WHERE value without a trace.
            if (tempRC.getCode() == 0) {
                whereExp = attrLink.getRowExpression(tempRC);
                if (tempRC.getCode() != 0) {
                    whereExp = "";
                    CommonTrace.write(ct, new StringBuffer("DDDAttributeLink.getRowExpression returns rc = ").append(tempRC.getCode()).toString());
                }
            } else {
                whereExp = "";
                if (tempRC.getCode() != 3142)
                    CommonTrace.write(ct, new StringBuffer("DDDAttributeLink.listFirst returns rc = ").append(tempRC.getCode()).toString());
            }

            // Check if the parms Vector contains the where clause. If not add it.
            // Otherwise set its value.
            final int whereIndx = 9 + stepBean.getAdditionalParmsCount();
            // Appending lands at the right index only when stepVec holds exactly whereIndx
            // elements.
            if (whereIndx < stepVec.size())
                stepVec.setElementAt(whereExp, whereIndx);
            else
                stepVec.addElement(whereExp);

            // tempRC is reused; getGroupByClause reports its status through it.
            String groupByExp = dddBV.getGroupByClause(tempRC);
            if (tempRC.getCode() != 0) {
                groupByExp = "";
                if (tempRC.getCode() != 3142)
                    CommonTrace.write(ct, new StringBuffer("DDDBusinessView.getGroupByClause returns rc = ").append(tempRC.getCode()).toString());
            }
            if (groupByExp == null) // in case it's a null String
                groupByExp = "";
            // Check if the parms Vector contains the group by clause. If not add it.
            // Otherwise set its value.
            final int groupIndx = 10 + stepBean.getAdditionalParmsCount();
            if (groupIndx < stepVec.size())
                stepVec.setElementAt(groupByExp, groupIndx);
            else
                stepVec.addElement(groupByExp);        
        }
        
        // Now retrieve column information.
        if (!step.isNewObject()) {
            // A new step keeps the empty Vector and Hashtable placeholders.
            Vector inCols = new Vector();
            Vector outCols = new Vector();
            Hashtable colMapTable = new Hashtable();

            getColumns(dddBV, inCols, outCols, colMapTable);

            // Check if the parms Vector contains the column mapping. If not add it.
            // Otherwise set its value.
            final int inColsIndx =  11 + stepBean.getAdditionalParmsCount();
            if (inColsIndx < stepVec.size())
                stepVec.setElementAt(inCols, inColsIndx);
            else
                stepVec.addElement(inCols);

            final int colMapIndx =  12 + stepBean.getAdditionalParmsCount();
            if (colMapIndx < stepVec.size())
                stepVec.setElementAt(colMapTable, colMapIndx);
            else
                stepVec.addElement(colMapTable);

        }
        
        CommonTrace.exit(ct);
        return stepVec;
    }

    /**
    * Get columns from the specified BV which is assumed to be a ReplicationStep.
    * Fills the input and output column Vectors and a Hashtable which maps each output column to its input column.
    */
    private void getColumns(DDDBusinessView dddbv, Vector inCols, Vector outCols, Hashtable colMapTable) {
        CommonTrace ct = new CommonTrace(this, " getColumns ");
        DDDMap dddMap = new DDDMap();
        DDDAttribute inDDD = new DDDAttribute();
        DDDAttribute outDDD = new DDDAttribute();
        // Code 3142 is treated as an empty map list and is not traced. Any other nonzero code
        // leaves all three collections empty.
        VWRC rc = dddMap.listFirstSeqOrderInfo(dddbv, inDDD, outDDD);
        int retCode = rc.getCode();
        if (retCode != 0 && retCode != 3142) 
            CommonTrace.write(ct, new StringBuffer("DDDMap.listFirstSeqOrderInfo returns rc = ").append(rc.getCode()).toString());
        else {
            for (; rc.getCode() == 0; rc = dddMap.listNextSeqOrderInfo(dddbv, inDDD, outDDD)) {
                // Get the column corresponding to this target column.
                Column col = new Column(warehouse, outDDD);
                
                // Flag 1 is set for a 'Before' column and 2 for an 'After' column, as in
                // saveColumns. The matching pooled suffix is appended to the name.
                int replFlags = dddMap.getAttr2Flags();
                
                // Mark the column's name with its before/after flag.
                if (replFlags == 1)
                    col.setName(new StringBuffer(String.valueOf(col.getName())).append(DVWStringPool.get(1687)).toString());
                else if (replFlags == 2)
                    col.setName(new StringBuffer(String.valueOf(col.getName())).append(DVWStringPool.get(1688)).toString());
                                            
                outCols.addElement(col);
                
                // Get the replication map. It's either a default or a mapped column.
                // A default column represents a value in the target created from an expression.
                if (dddMap.getTypeOfMap() != 1)
                    col = new Column(warehouse, inDDD);
                else {
                    col = new Column();
                    col.setDefault(0);
                    
                    String expStr = dddMap.getExpression(rc);
                    col.setName(expStr);
                    if (rc.getCode() != 0)
                        CommonTrace.write(ct, new StringBuffer("DDDMap.getExpression returns rc = ").append(rc.getCode()).toString());
                }

                replFlags = dddMap.getAttr1Flags();

                // Mark the column's name with its before/after flag.
                if (replFlags == 1) {                       
                    col.setName(new StringBuffer(String.valueOf(col.getName())).append(DVWStringPool.get(1687)).toString());
                    // Example: a column COL of data resource T1 gets the qualified name "T1."
                    // followed by COL and its suffix.
                    col.setQualifiedName(new StringBuffer(String.valueOf(((DDDAttribute) col.getDDDObject()).getDRName())).append(".").append(col.getName()).toString());
                    // A 'Before' source column has its after flag cleared. An 'After' column below
                    // has its before flag cleared, so only one of the two stays set.
                    col.setReplAfter(false);
                }
                else if (replFlags == 2) {
                    col.setName(new StringBuffer(String.valueOf(col.getName())).append(DVWStringPool.get(1688)).toString());
                    col.setQualifiedName(new StringBuffer(String.valueOf(((DDDAttribute) col.getDDDObject()).getDRName())).append(".").append(col.getName()).toString());
                    col.setReplBefore(false);
                }
                inCols.addElement(col);
            }
            int lastCode = rc.getCode();
            if (lastCode != 0 && lastCode != 3142) 
                CommonTrace.write(ct, new StringBuffer("DDDMap.listNextSeqOrderInfo returns rc = ").append(rc.getCode()).toString());
        }
        
        // Map each output column to its input column.

        for (int i = 0; i < outCols.size(); ++i) {
            // Columns are paired by position, and both vectors grow together in the loop above. An
            // output column without an input at the same index gets no entry.
            Column c = (Column) outCols.elementAt(i);
            if (i < inCols.size())
                colMapTable.put(c, (Column) inCols.elementAt(i));
        }
        CommonTrace.exit(ct);
    }

    /**
    * Return true if a Vector of Strings contains the given String as one of its values.
    */
    private boolean contains(Vector v, String value) {
        for (int i=0; i<v.size(); ++i) {
            // Every element of v must be a String, or the cast throws ClassCastException.
            String strVal = (String) v.elementAt(i);
            if (strVal.equals(value))
                return true;
        }
        return false;
    }
}
