/*
 * Deletes the replication source registrations chosen in a confirm list. The constructor wraps
 * each selected ReplicationSource in a DPRegistration that holds a reference back to this manager.
 * doAction then deletes them in order with the drop-table and drop-tablespace flags, stopping at
 * the first failure.
 */
package repl;

import common.GenericObjectVector;
import common.MessageDialog;

import calbefen.DB2AConfirmListArgs;
import calbefen.DB2System;
import calbefen.Instance;

import java.util.Vector;

import javax.swing.JFrame;

class DPDeleteSrcManager
{
  private ReplDBInterface idb;
  private DB2AConfirmListArgs iRepSources;
  private Vector iRegs;
  private DPSQLFile iSQLFile;
  private Vector iDBList;
  private boolean iDropTargetTable, iDropTableSpace;
  private JFrame parent;

  /**
   * Finalize method, to destroy this object.
   */
  public void finalize()
  {
    idb = null;
    iRepSources = null;
    iRegs = null;
    iSQLFile = null;
    iDBList = null;
    parent = null;
    
    try { super.finalize(); }
    catch (Throwable t) 
    {
      // Ignore.
    }
  } // finalize
  
  // constructor
  public DPDeleteSrcManager(ReplDBInterface db, DB2AConfirmListArgs delReg, DPSQLFile file, boolean iDropTargetTable, boolean iDropTableSpace, JFrame parent)
  {
    idb = db;
    iRepSources = delReg;
    iSQLFile = file;
    this.iDropTargetTable = iDropTargetTable;
    this.iDropTableSpace = iDropTableSpace;
    iRegs = new Vector();
    this.parent = parent;
    
    // Runs on every construction, before any registration is built.
    DPDatabase.setDBList(idb);
    int count = delReg.DB2ObjectsList.length;
    
    // For each ReplicationSource, get schema and name, and create DPRegistration object.
    for (int i=0;i<count;i++)
    {
      // Each listed object must be a ReplicationSource, or the cast throws ClassCastException and
      // the constructor fails.
      ReplicationSource oneReg = (ReplicationSource)delReg.DB2ObjectsList[i];
      DPRegistration adreg = new DPRegistration(oneReg.getSchemaName(), oneReg.getName(), idb, this);
      iRegs.addElement(adreg);
    }
  }
  
  // Get all DB2 objects from all systems
  public void setDBList()
  {
    // Rebuilt from scratch on each call. It flattens every database of every instance of every
    // system on the host, skipping instance or database lists that come back null. If the system
    // list is null, the vector stays empty.
    iDBList = new Vector();
    
    GenericObjectVector systemList, instanceList, databaseList;
    systemList = instanceList = databaseList = null;
    
    systemList = idb.getHost().getSystems(null);
    if (systemList == null)
    {
      return;
    }
    
    for (int i = 0; i < systemList.size(); i++) 
    {
      instanceList = ((DB2System)systemList.elementAt(i)).getInstances(false);
      if (instanceList == null)
      {
        continue;
      }
      for (int j = 0; j < instanceList.size(); j++) 
      {
        databaseList = ((Instance)instanceList.elementAt(j)).getDatabases(false);
        if (databaseList == null)
        {
          continue;
        }
        for (int k = 0; k < databaseList.size(); k++) 
        {
          iDBList.addElement(databaseList.elementAt(k));      
        }
      } // end for j
    } // end for i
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
  
  public boolean doAction()
  {
    boolean ret = true;     
    if (!iRegs.isEmpty())
    {
      int i=0;
      
      for (i=0; i<iRegs.size(); i++)
      {
        DPRegistration reg = (DPRegistration)iRegs.elementAt(i);
        // Deletes run in list order. On the first failure, forcing i to the size ends the loop,
        // that registration's messages are shown in a cancel dialog, and later registrations are
        // not attempted. An empty list returns true.
        if (!reg.delete(iDropTargetTable, iDropTableSpace))
        {
          ret = false;
          i = iRegs.size();
          String[] msgs = reg.getMessages();
          new MessageDialog(parent, msgs, MessageDialog.MSG_CANCEL, null, true);
        }
      }
    }
    return ret;
  }
  
  public JFrame getParent()
  {
    return parent;   
  }
  
} // class DPDeleteSrcManager
