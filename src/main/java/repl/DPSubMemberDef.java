/*
 * Builds the subscription definition for one member: its target type, its predicate and the list
 * of target columns it will carry. For a member flagged as old, all of these come from the
 * subscription set's in-memory change-member and change-column rows. Otherwise the constructor
 * queries registration rows through a connection for the member's database, picks a master
 * registration, and derives the columns from that registration's CCD, CD or source table. The
 * registrations it finds are also appended to the set's source-registration vector, so
 * constructing the object changes state shared with the set. The source index list is fetched
 * lazily on first request.
 */
package repl;

import calbefen.DSDataString;

import java.util.Enumeration;
import java.util.Vector;

public class DPSubMemberDef 
{

	/**
	 * Must be assigned before isUOWCols runs, since the constructor calls it while mapping
	 * structure 3.
	 */
	private DPSubSetDefinition iRSSetDef = null;
	private DPSubMember iMember = null;
    private Vector iTargetColumnList = null;
    private Vector iSourceIndexList = null;
    /**
     * Set only when a registration with a physical change table leads to a table with more columns
     * than earlier candidates; while null, no column is marked as a master column.
     */
    private DPTable iMasterTable = null;
	private int iSourceViewQual = 0;
	private int iSourceTypeID = 0;
	private int iTargetTypeID = 0;
	private boolean iCDTableNull = false;
	private boolean iCCDTableNull = false;
	private String iWhereClause = "";

	/**
	 * Type codes held in iSourceTypeID and iTargetTypeID; they differ from the structure codes
	 * read from rows, e.g. structure 8 maps to USER_COPY (1) and structure 4 to POINT_IN_TIME (2).
	 */
	public final static short USER = 0;
	public final static short USER_COPY = 1;
	public final static short POINT_IN_TIME = 2;
	public final static short STAGING = 3;
	public final static short STAGING_FUTURE_COPY = 4;
	public final static short STAGING_INCLUDE_UOW = 5;
	public final static short BASE_AGGREGATE = 6;
	public final static short CHANGE_AGGREGATE = 7;
	public final static short REPLICA = 8;


	/**
	 * Drops references, then runs the superclass finalizer and discards any Throwable it throws.
	 */
	public void finalize()
    {
       iRSSetDef = null;
       iMember = null;
       iTargetColumnList = null;
       iSourceIndexList = null;
       iMasterTable = null;
       iWhereClause = null;
       
       
       try
       { super.finalize(); }
       catch (Throwable t)
       { t = null; }
   }
   
    public DPSubMemberDef(DPSubSetDefinition setDef, DPSubMember memb)	{

	    iRSSetDef = setDef;
	    iMember = memb;
	    iTargetColumnList = new Vector();
	    // Kept when no change member matches or when the matching row's structure code is not one
	    // of those handled below.
	    iTargetTypeID = USER_COPY;
	
	    if (memb.isOldMember())
	    {
	        DPSubMembrRow refMember;
	        // The first row whose source owner and table equal the member's and whose WhosOnFirst
	        // is "S" decides the target type and predicate; the break after the predicate ends the
	        // loop, so later matches are ignored.
	        Enumeration eMembers = iRSSetDef.getSubSet().getChangeMembers().getRows().elements();
	        while (eMembers.hasMoreElements())
	        {
	    	    refMember = (DPSubMembrRow)eMembers.nextElement();
	        if ((refMember.getSourceOwner().equals(memb.getSourceSchema()) &&	
	             (refMember.getSourceTable().equals(memb.getSourceName()) &&
	              (refMember.getWhosOnFirst().equals("S")))))
	    		{
		    	switch (refMember.getTargetStructure())
			    {
			    case 8:					
				    
				    iTargetTypeID = USER_COPY;
				    break;
				case 4:				
				    
				    iTargetTypeID = POINT_IN_TIME;
				    break;
				case 3:				
				    // Structure 3 splits three ways, with UOW columns taking priority over
				    // TargetComplete "Y"; e.g. a set that has an IBMSNAP_UOWID change column gets
				    // STAGING_INCLUDE_UOW (5) whatever its completeness flag.
				    if (isUOWCols())
				    {
				        
				        iTargetTypeID = STAGING_INCLUDE_UOW;
				    }
				    else if ( refMember.getTargetComplete().equals("Y"))
				    {
				        
				        iTargetTypeID = STAGING_FUTURE_COPY;
				    }
				    else
				    {
				        
				        iTargetTypeID = STAGING;
				    }
				    break;
				case 5:				
				    
				    iTargetTypeID = BASE_AGGREGATE;
				    break;
				case 6:				
				    
					iTargetTypeID = CHANGE_AGGREGATE;
				    break;
				case 7:				
				    
					iTargetTypeID = REPLICA;
					break;
				}	
				iWhereClause = refMember.getPredicates();
				break;
	    		}
	    	}
		
	        DPSubColumn memberCol;
	        DPSubColRow changeCol;
	        // Each "S" change column whose target owner and table match the member's becomes a
	        // target column, keyed when IsKey is "Y", in the order of the row vector.
	        eMembers = iRSSetDef.getSubSet().getChangeSubcols().getRows().elements();
	        while (eMembers.hasMoreElements())
	        {
	            changeCol = (DPSubColRow)eMembers.nextElement();
		
	        if ((changeCol.getWhosOnFirst().equals("S"))
	        && (changeCol.getTargetOwner().equals(iMember.getTargetSchema()))
	        && (changeCol.getTargetTable().equals(iMember.getTargetName())))
	            {
		
	        memberCol = new DPSubColumn(changeCol.getIsKey().equals("Y"),
	                        changeCol.getTargetName(), true,
	                        changeCol.getTargetOwner(), changeCol.getTargetTable(), changeCol.getTargetName(),
	                        iMember.getSourceSchema(), iMember.getSourceName(), changeCol.getExpression(), changeCol.getColType(),
	                        false, false, false, false);

	        iTargetColumnList.addElement(memberCol);
	        }	    
	    }	
	}
	else
        {

      // Not a change member: build the column list from the source registrations
      DSDataString srcOwnerDS = new DSDataString(memb.getSourceSchema());
      DSDataString srcNameDS  = new DSDataString(memb.getSourceName());
      DSDataString tgtOwnerDS = new DSDataString(memb.getTargetSchema());
      DSDataString tgtNameDS  = new DSDataString(memb.getTargetName());
      String srcOwner = srcOwnerDS.getStringAsNonDelimited();
      String srcName = srcNameDS.getStringAsNonDelimited();
      tgtOwnerDS.getStringAsNonDelimited();
      tgtNameDS.getStringAsNonDelimited();
      // quotes are doubled so the names stay inside the SQL literals
      String srcPred =  "WHERE "  + "( SOURCE_OWNER = '"   + srcOwner.replace("'", "''") +
                                        "' AND SOURCE_TABLE = '"   + srcName.replace("'", "''") + "' )";
      String sourceOwner = memb.getSourceSchema();
	String sourceTable = memb.getSourceName();
	String targetOwner = memb.getTargetSchema();      
	String targetTable = memb.getTargetName();
	int masterQualSize = 0;
    DPConnection conn = DPConnection.allocateConnection(iMember.getDatabase());
    DPRegRows regRows = new DPRegRows(conn, 10);
	regRows.retrieve(srcPred);
	Vector regs = regRows.getRows();
	// The first registration returned is the default master; only the candidate loop below can
	// replace it.
	DPRegRow masterReg = regs.size() > 0 ? (DPRegRow)regRows.getRows().elementAt(0) : null;
	for (int j=0;j < regs.size();j++) 
	{
	     DPRegRow reg = (DPRegRow)regs.elementAt(j);   
	     // Candidates need a view qualifier above zero and a physical change table. The second
	     // lookup finds the registration whose CD table is that physical table, and its source
	     // table's column count decides; only a strictly greater count wins, so with candidates of
	     // 5, 7 and 7 columns the first 7-column one is kept.
	     if (reg.getSourceViewQual() > 0) {     
	     if (reg.getPhysChangeTable() != null)
		   {
			  DSDataString phyChageOwnerDS = new DSDataString(reg.getPhysChangeOwner());
                  DSDataString phyChageTableDS = new DSDataString(reg.getPhysChangeTable());
                  String where =  "WHERE "  + "( CD_OWNER = '"   + phyChageOwnerDS.getStringAsNonDelimited().replace("'", "''") +
                                        "' AND CD_TABLE = '"   + phyChageTableDS.getStringAsNonDelimited().replace("'", "''")  + "' )";
                  DPRegRows regRows2 = new DPRegRows(conn, 10);
	            regRows2.retrieve(where);
	            if (regRows2.getRows().size() > 0) {
                    DPTable masterTable = new DPTable(((DPRegRow)regRows2.getRows().elementAt(0)).getSourceOwner(),
                    	 	       ((DPRegRow)regRows2.getRows().elementAt(0)).getSourceTable());
                    masterTable.setConnection(conn);                         
                    masterTable.retrieveColumns();
			   if (masterTable.getColumns().getRows().size() > masterQualSize)
			   {
			   		masterQualSize = masterTable.getColumns().getRows().size();
					iMasterTable = masterTable;
					masterReg = reg;	
			   }
			 }
		  }
	    }
        }
	// Every retrieved registration is appended to the set's source-registration vector, master or
	// not, and each construction appends them again.
	if (regs.size() > 0) 
	{
	    Vector deltaRegs = iRSSetDef.getSubSet().getSourceRegs().getRows();
		for (int m=0;m<regs.size();m++) 
		{
		      deltaRegs.addElement(regs.elementAt(m));		      
		}		
        }
	if (masterReg != null)
        {
		// Codes not listed leave iSourceTypeID at 0, the value of USER.
		switch (masterReg.getSourceStructure()) {
			case  1:  
			       iSourceTypeID = USER; break;
			case  3: 
			       iSourceTypeID = STAGING; break;
			case  4: 
			       iSourceTypeID = POINT_IN_TIME; break;						      
			case  5: 
			       iSourceTypeID = BASE_AGGREGATE; break;
			case  6:
			       iSourceTypeID = CHANGE_AGGREGATE; break;
			case  7:
			       iSourceTypeID = REPLICA; break;
			case  8:
			       iSourceTypeID = USER_COPY; break;
		}
	    // These fields are set only when a master registration exists; with no registrations both
	    // null flags stay false.
	    iSourceViewQual = masterReg.getSourceViewQual();
	    if (masterReg.getCDTable() == null) iCDTableNull = true;
	    if (masterReg.getCCDTable() == null) iCCDTableNull = true;
            Object curColumn = null;
            DPTable baseTable = null;
            // Columns come from the CCD table when one is registered, else from the CD table, else
            // from the source table itself.
            if (!iCCDTableNull)
		baseTable = new DPTable(masterReg.getCCDOwner(), masterReg.getCCDTable());
	    else	if (! iCDTableNull)
		baseTable = new DPTable(masterReg.getCDOwner(), masterReg.getCDTable());
	    else
		baseTable = new DPTable(masterReg.getSourceOwner(), masterReg.getSourceTable());

	    // A separate connection is allocated here rather than reusing the one from the
	    // registration lookups.
	    baseTable.setConnection(DPConnection.allocateConnection(iMember.getDatabase()));
	    baseTable.retrieveColumns();
	    baseTable.restoreSourceColumns(baseTable.getConnection(),masterReg.getSourceOwner(), masterReg.getSourceTable());
	    String beforeImgPrefix = masterReg.getBeforeImgPrefix();
	    Vector baseTableColumns = baseTable.getColumns().getRows();
            for (int k=0;k<baseTableColumns.size();k++)
            {
		DPColumn column = (DPColumn) baseTableColumns.elementAt(k);

		// colType is "L" for BLOB, CLOB and DBCLOB and "D" for DATALINK; these override the "B" or
		// "A" otherwise passed below.
		boolean isLOBCol =	column.getTypeName().equals("BLOB") ||
					column.getTypeName().equals("CLOB") ||
					column.getTypeName().equals("DBCLOB");
		boolean isDataLinkCol =	column.getTypeName().equals("DATALINK");
		String colType = "A";
		if (isLOBCol) colType="L";							
		if (isDataLinkCol) colType="D";							

		if (!column.getColumnName().startsWith("IBMSNAP_")) // Do not Subscribe to any columns starting with this prefix
		{
                    DPSubColumn dbColumn = null;
			DSDataString delimatedColumnName = new DSDataString(column.getColumnName());
		    // The prefix is matched against the non-delimited name, so a quoted column name still
		    // matches; a null prefix means no column takes this branch. Columns taking it are
		    // never checked against the master table.
		    if ((beforeImgPrefix != null) && (delimatedColumnName.getStringAsNonDelimited().startsWith(beforeImgPrefix)))
		    { 
		        dbColumn = new DPSubColumn(false, column.getColumnName(),false,
			    targetOwner, targetTable,column.getColumnName(),sourceOwner,sourceTable,column.getColumnName(),
			    (isLOBCol||isDataLinkCol) ? colType : "B", true, false, isLOBCol, isDataLinkCol);
		    }
		    else
		    {
			boolean writeMasterColumn = false;
			// A column counts as a master column only when its exact name appears among the master
			// table's columns; without a master table every column gets false.
			if ((iMasterTable != null) && (iMasterTable.getColumns() != null))
			{
			    Vector masterColsVect = iMasterTable.getColumns().getRows();
			    for (int m=0; m < masterColsVect.size();m++)
			    {
				if (column.getColumnName().equals(((DPColumn)masterColsVect.elementAt(m)).getColumnName()))
				{
				    writeMasterColumn = true;
   			             break;
				}
			    }	
			}
			
	           	dbColumn = new DPSubColumn(false,column.getColumnName(),true,
			    targetOwner, targetTable,column.getColumnName(),sourceOwner,sourceTable,column.getColumnName(),
			    (isLOBCol||isDataLinkCol) ? colType : "A", false, writeMasterColumn, isLOBCol, isDataLinkCol);
		    }
		    iTargetColumnList.addElement(dbColumn);
		 }
            }
        }
    }
  }

   public Vector getTargetColumnList()
   {
		return iTargetColumnList;
    }
 
  /**
   * Queried on the first call and cached; later calls return the same vector without another
   * database trip.
   */
  public Vector getSourceIndexList()
  {
      if (iSourceIndexList == null)
      {

      DPTable sourceTable = new DPTable(iMember.getSourceSchema(), iMember.getSourceName());
      sourceTable.setConnection(DPConnection.allocateConnection(iMember.getDatabase()));
      sourceTable.retrieveIndexes();
      iSourceIndexList = sourceTable.getIndexes();

      }     
      return iSourceIndexList;
  }

    public String getWhereClause()
    {
	// A null stored through setWhereClause is turned into "" here, so callers never receive null.
	if ( iWhereClause == null)
        {
	    iWhereClause = "";
	}
	return iWhereClause;
    }

   public void setWhereClause(String value)
   {
	    iWhereClause = value;
    }

   public int getTargetTypeID()
    {
	return iTargetTypeID;
    }

    /**
     * Accepts any int; nothing checks it against the USER to REPLICA codes.
     */
    public void setTargetTypeID(int value)
    { 
	iTargetTypeID = value;
    }

    public int getSourceTypeID()
    { 
	return iSourceTypeID;
    }

    public boolean isCDTableNull()
    {
	return iCDTableNull;
    }
    

 public boolean isCCDTableNull()
 {
	return iCCDTableNull;
 }

 public int getSourceViewQual()
  { 
	return iSourceViewQual;
  }

  /**
   * Returns true as soon as any change column's trimmed target name is one of the five listed
   * columns, and false when there are no change columns.
   */
  public boolean isUOWCols() {
      Enumeration eChangeCols = iRSSetDef.getSubSet().getChangeSubcols().getRows().elements();
      while (eChangeCols.hasMoreElements()) {
          DPSubColRow row = (DPSubColRow)eChangeCols.nextElement();
          String colName = row.getTargetName().trim();
          if (colName.equals("IBMSNAP_UOWID")||
		colName.equals("IBMSNAP_AUTHTKN")||
		colName.equals("IBMSNAP_AUTHID")||
		colName.equals("IBMSNAP_REJ_CODE") ||
		colName.equals("IBMSNAP_APPLY_QUAL")) return true;
      }
      return false;
  }	
}
