package repl;

import common.MessageDialog;

import calbefen.DB2UDBObject;
import calbefen.Table;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTreeObject;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

/**
 * Navigator action that registers the selected tables as replication sources, or opens the
 * registration frame directly from a replication source node or collection.
 */
public class DPDefRepSource extends NavAction
{
  private boolean iQuickNotCustom;
  private final static String QUALIFIED_REPL_SOURCE_CLASSNAME = "repl.ReplicationSource";
  /**
   * Schemas longer than this many characters cannot be registered. Such tables are dropped from
   * the selection, and the limit is shown as text in the messages.
   */
  public static final int MAX_REPL_SCHEMA = 18;
  
  /**
   * Finalize method, to destroy this object.
   */
  public void finalize()
  {
    try { super.finalize(); }
    catch (Throwable t) 
    {
      // Ignore.
    }
  } // finalize

  /**
   * Constructor with name.
   *
   * @param   name             Text of the menu item.
   * @param   iQuickNotCustom  true:  Perform a quick registration via a context menu item
   */
  public DPDefRepSource(String name, boolean iQuickNotCustom)
  {
    // Running mode 1 for quick registration, 0 otherwise.
    super(name, iQuickNotCustom?1:0);
    // Passed on to the registration frame that is opened at the end of actionPerformed.
    this.iQuickNotCustom=iQuickNotCustom;
  }
  
  /**
   * This method is called to perform the action.
   *
   * @param   event      ActionEvent that originated this call.
   * @param   parent     Selected tree node in the GUI.
   * @param   selection  Selected objects.
   * @see     NavAction#actionPerformed
   */
  public void actionPerformed(ActionEvent event, NavObject parent, NavObject[] selection)
  {
    NavigatorFrame frame=(NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0);

    boolean db390 = false, dbvm = false;
    // The parent's type decides how every selected object is cast below. Any parent not matched
    // here is treated as a UDB table. Only UDB and welrinex parents get a connection check.
    if ((parent instanceof Table) || (parent instanceof calbefen.DRDATable))
    {
      if (!((DB2UDBObject)parent).isConnectionUsable()) return;
    }
    else if (parent instanceof welrinex.DRDATable)
    {
      dbvm = true;
      if (!((welrinex.DB2VSEVMObject)parent).isConnectionUsable()) return;
    }
    else if (parent instanceof db2_390.Table)
    {
      db390 = true;
    }
    else if (parent instanceof ObjectCollection_ReplicationSource)
    {
      // From the source collection or a source node there are no tables to pass, so the frame
      // opens with only the manager.
      DPRegisterManager manager = new DPRegisterManager((NavTreeObject)parent, frame, ((ObjectCollection_ReplicationSource)parent).getReplDatabase());
      new DPRegisterFrame(frame, manager);
      return;
    }
    else if (parent instanceof ReplicationSource)
    {
      DPRegisterManager manager = new DPRegisterManager((NavTreeObject)parent, frame, ((ReplicationSource)parent).getReplDB());
      new DPRegisterFrame(frame, manager);
      return;
    }
    
    // Count the tables whose schema is not too long.
    int count = selection.length;
    String sch, tab, path;
    sch = tab = path = "";
    for (int i=0;i<selection.length;i++)
    {
      if (db390) sch = ((db2_390.Table)selection[i]).getAuthid();
      else if (dbvm) sch = ((welrinex.DRDATable)selection[i]).getSchemaName();
      else sch = ((Table)selection[i]).getSchemaName();
      if (sch.length() > MAX_REPL_SCHEMA) count--;
    }
    String[] parms = new String[1];
    parms[0] = String.valueOf(MAX_REPL_SCHEMA);
    // Return error msg if all tables have too long of a schema.
    if (count == 0)
    {
      // This branch is also taken for an empty selection. Returning here guarantees that
      // selectedTables[0] exists when the frame title is built.
      new MessageDialog(frame, "DBA6123", parms, MessageDialog.MSG_OK, null, true);
      return;
    }
    
    // Msg that some tables skipped because too long of a schema.
    if (count < selection.length)
    {
      // A partial rejection only warns, and the remaining tables are still registered.
      new MessageDialog(frame, "DBA6124", parms, MessageDialog.MSG_OK, null, true);
    }
    
    // Create DPTable objects for each selected item and their columns.
    DPTable[] selectedTables = new DPTable[count];
    // j advances only for kept tables, so selectedTables has no gaps. For example, with 3 selected
    // and a 20-character second schema, count is 2 and slots 0 and 1 hold tables 1 and 3.
    for (int i=0,j=0;i<selection.length;i++)
    {
      if (db390)
      {
        sch = ((db2_390.Table)selection[i]).getAuthid();
        tab = ((db2_390.Table)selection[i]).getName();
      }
      else if (dbvm)
      {
        sch = ((welrinex.DRDATable)selection[i]).getSchemaName();
        tab = ((welrinex.DRDATable)selection[i]).getTableName();
      }
      else
      {
        sch = ((Table)selection[i]).getSchemaName();
        tab = ((Table)selection[i]).getTableName();
      }
      if (sch.length() <= MAX_REPL_SCHEMA)
      {
        // If DB390, the connection comes from the table's subsystem
        if (db390) selectedTables[j] = new DPTable(DPConnection.allocateConnection(((db2_390.Table)parent).getSubsystem()), 
                                                   sch, tab);
        else if (dbvm) selectedTables[j] = new DPTable(DPConnection.allocateConnection(((welrinex.DB2VSEVMObject)parent).getDRDADbase()), 
                                                       sch, tab);
        else selectedTables[j] = new DPTable(DPConnection.allocateConnection(((DB2UDBObject)parent).getDatabase()), 
                                             sch, tab);
        // Post-increment: columns are fetched for the table just stored, then j moves on.
        selectedTables[j++].retrieveColumns();
      }
    }    // for i 
    
    // Need a registration manager, flagged for quick registration.
    DPRegisterManager manager = null;
    if (db390)
    {
      manager = new DPRegisterManager(frame, ((db2_390.Table)parent).getSubsystem(), selectedTables, true);
    }
    else 
    {
      // UDB and VM
      if (!dbvm)
      {
        // Reuses the first object in the database's collection whose class name is exactly
        // repl.ReplicationSource. A subclass would not match.
        Enumeration enumeration = ((DB2UDBObject)parent).getDatabase().getObjCollection().getVectorContents().elements();
        while (enumeration.hasMoreElements())
        {
          DB2UDBObject udbObj = (DB2UDBObject)enumeration.nextElement();
          if (udbObj.getClass().getName().equals(QUALIFIED_REPL_SOURCE_CLASSNAME))
          {
            manager = new DPRegisterManager(udbObj, frame, ((DB2UDBObject)parent).getDatabase(), selectedTables, true);
            break;
          }
        }
        // If no such object exists, the manager is built from the database alone.
        if (manager == null)
        {
          manager = new DPRegisterManager(frame, ((DB2UDBObject)parent).getDatabase(), selectedTables, true);
        }
      }
      else // dbvm
        manager = new DPRegisterManager(frame, ((welrinex.DB2VSEVMObject)parent).getDRDADbase(), selectedTables, true);
    }
    
    // Finally, display the registration frame.
    new DPRegisterFrame(frame, manager, selectedTables[0].getSchema() + 
                        "." + selectedTables[0].getName(), iQuickNotCustom);
    
  } // actionPerformed
  
} // DPDefRepSource
