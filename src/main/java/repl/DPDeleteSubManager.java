/*
 * Deletes the replication subscription sets chosen in a confirm list. The constructor builds a
 * DPSubscription for each one from its apply qualifier, set name and control-server database, and
 * doAction deletes each of them with the drop flags.
 */
package repl;

import calbefen.DB2AConfirmListArgs;

import java.util.Vector;

class DPDeleteSubManager
{
  private ReplDBInterface idb;
  private DB2AConfirmListArgs iRepSubs;
  private Vector iSubs;
  private DPSQLFile iSQLFile;
  private Vector iDBList;
  private boolean iDropTargetTable, iDropTableSpace;
  
  /**
   * Finalize method, to destroy this object.
   */
  public void finalize()
  {
    idb = null;
    iRepSubs = null;
    iSubs = null;
    iSQLFile = null;
    iDBList = null;
    
    try { super.finalize(); }
    catch (Throwable t) 
    {
      // Ignore.
    }
  } // finalize
  
  // constructor
  public DPDeleteSubManager(ReplDBInterface db, DB2AConfirmListArgs delRepSubs, DPSQLFile file, boolean iDropTargetTable, boolean iDropTableSpace)
  {
    idb = db;
    iRepSubs = delRepSubs;
    iSQLFile = file;
    this.iDropTargetTable = iDropTargetTable;
    this.iDropTableSpace = iDropTableSpace;
    iSubs = new Vector();
    
    // Called before the loop that resolves each control server through DPDatabase.getDBObject.
    DPDatabase.setDBList(idb);
    int count = delRepSubs.DB2ObjectsList.length;
    
    // For each ReplicationSubscription, get ApplyQual and SetName, and create DPSubscription object for reference use.
    for (int i=0;i<count;i++)
    {
      ReplicationSubscription oneSub = (ReplicationSubscription)delRepSubs.DB2ObjectsList[i];
      // Each subscription receives the SQL file given to this constructor, so a later setSQLFile
      // does not reach subscriptions already built.
      DPSubscription sub = new DPSubscription(oneSub.getApplyQual(), oneSub.getSetName(), DPDatabase.getDBObject(oneSub.getControlServer()), idb, iSQLFile);
      iSubs.addElement(sub);
    }
  }
  
  public ReplDBInterface getDB()
  { 
    return idb; 
  }
  
  public void setSQLFile(DPSQLFile file)
  { 
    iSQLFile = file; 
  }
  
  public DPSQLFile getSQLFile()
  { 
    return iSQLFile; 
  }
  
  public void doAction()
  {
    // call delete() to do the actual work for each selection
    if (!iSubs.isEmpty())
    {
      int i=0;
      
      for (i=0; i<iSubs.size(); i++)
      {
        DPSubscription sub = (DPSubscription)iSubs.elementAt(i);
        // No result is read from delete and the loop never stops early, so every subscription is
        // attempted.
        sub.delete(iDropTargetTable, iDropTableSpace);
      }
    }
  }
  
} // class DPDeleteSubManager
