/*
 * Holds one replication target table (owner, name, database and SQL file) and, on drop, writes the
 * SQL to remove it into the SQL file instead of executing it. drop connects to the target
 * database. If the target table exists, it saves a DROP TABLE and, if asked, the tablespace drop.
 * If ASN.IBMSNAP_REGISTER exists, it saves SQL that clears the CCD columns of register rows naming
 * this target as their CCD table. For target structure 7 it first saves SQL that drops the
 * target's CD table and deletes its register row. setTargetStructure must be called before drop
 * for the structure-7 path to apply.
 */
package repl;

import calbefen.DSDataString;

import java.util.Vector;

class DPMember {
   private String iTargetOwner;
   private String iTargetTable;
   private ReplDBInterface iTargetDatabase;
   private DPSQLFile iSQLFile;
   /**
    * Stays 0 until setTargetStructure is called.
    */
   private int targetStructure;
   
   public void finalize()
   {   
     iTargetOwner = null;
     iTargetTable = null;
     iTargetDatabase = null;
     iSQLFile = null;
     try {
        super.finalize(); 
      } catch (Throwable e) { }
   }

   public DPMember(String targetOwner, String targetTable, ReplDBInterface targetDatabase, DPSQLFile sqlFile) {
      iTargetOwner = targetOwner;
      iTargetTable = targetTable;
      iTargetDatabase = targetDatabase;
      iSQLFile = sqlFile;
   }

   public void drop(boolean doDrop, boolean dropTableSpace) {
      // When doDrop is false, the method returns before any connection is allocated and no SQL is
      // written.
      if (doDrop == false) return;

      DPConnection connection = DPConnection.allocateConnection(iTargetDatabase);
      DPTable targetTable = new DPTable(connection, iTargetOwner, iTargetTable);
         if (targetTable.queryExistence()) {
            // The server info is set before each group of saved statements, so they are recorded
            // against the target database's alias.
            iSQLFile.setCurrentServerInfo(iTargetDatabase.getAlias(), "", "");
            String dropTableSQL = targetTable.drop();
            iSQLFile.saveSQLStmt(dropTableSQL);
            // The tablespace drop is considered only when the target table exists.
            if (dropTableSpace == true) { 
               DPMap tableSpace = new DPMap();
               tableSpace.setConnection(connection);
               tableSpace.dropTableSpace(iSQLFile, iTargetDatabase, iTargetOwner, iTargetTable);
            }
      }

      // The register checks run whether or not the target table existed.
      DPTable regTable = new DPTable(connection, "ASN", "IBMSNAP_REGISTER");
      if (regTable.queryExistence()) {
         DPRegRows aRegRows = new DPRegRows();
         aRegRows.setConnection(connection);

         // for structure 7 drop the CD table and delete the register row of the target
         DSDataString ownerDS = new DSDataString(iTargetOwner);
         // The owner and table are embedded within single quotes in their non-delimited form.
         DSDataString tableDS = new DSDataString(iTargetTable);
         // For structure 7 the first register row whose source owner and table equal this target
         // supplies the CD table to drop.
         if (targetStructure == 7) {
            DPRegRows aRegRows2 = new DPRegRows();
            aRegRows2.setConnection(connection);
            aRegRows2.retrieve(" WHERE SOURCE_OWNER = '"+ownerDS.getStringAsNonDelimited()+"' AND SOURCE_TABLE = '"+tableDS.getStringAsNonDelimited()+"'");
            DPRegRow regRow = (DPRegRow)aRegRows2.getRows().elementAt(0);
            iSQLFile.setCurrentServerInfo(iTargetDatabase.getAlias(), "", "");
            String sqlStatement = "DROP TABLE " + regRow.getCDOwner() + "." + regRow.getCDTable();
            iSQLFile.saveSQLStmt(sqlStatement); 
            sqlStatement = "DELETE FROM ASN.IBMSNAP_REGISTER \nWHERE SOURCE_OWNER = '"+ownerDS.getStringAsNonDelimited()+"' AND SOURCE_TABLE = '"+tableDS.getStringAsNonDelimited()+"'";
            iSQLFile.saveSQLStmt(sqlStatement); 
         }

         // clear CCD info in the register
         aRegRows.retrieve("WHERE CCD_OWNER = '"+ownerDS.getStringAsNonDelimited()+"' AND CCD_TABLE = '"+tableDS.getStringAsNonDelimited()+"'");
         Vector regRows = aRegRows.getRows();
         // The CCD-clearing UPDATE is saved only when at least one register row names this target
         // as its CCD table.
         if (regRows.size() > 0) {
            iSQLFile.setCurrentServerInfo(iTargetDatabase.getAlias(), "", "");
            String sqlStatement = "UPDATE ASN.IBMSNAP_REGISTER SET\n    CCD_OWNER = NULL, CCD_TABLE = NULL,\n    CCD_CONDENSED = NULL, CCD_COMPLETE = NULL,\n    CCD_OLD_SYNCHPOINT = NULL\n" +
                                  "WHERE CCD_OWNER = '"+ownerDS.getStringAsNonDelimited()+"' AND CCD_TABLE = '"+tableDS.getStringAsNonDelimited()+"'\n";
            iSQLFile.saveSQLStmt(sqlStatement); 
         }
      }
   }

   protected ReplDBInterface getTargetDatabase() {
      return iTargetDatabase;
   }

   protected void setTargetStructure(int targetStructure) {
      this.targetStructure = targetStructure;
   }

   protected int getTargetStructure() {
      return targetStructure;
   }
}
