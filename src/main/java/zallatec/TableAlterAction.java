/*
 * Alters one or more tables chosen in the navigator. actionPerformed turns the selection into
 * Table objects, unwrapping process steps to their table. alterTables then runs the alter on a
 * background command thread that locks the tables, alters each in turn, unlocks them and reports
 * one combined result.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.DefaultCTListener;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import common.LockAdapter;
import common.LockObjectInterface;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Action to alter the selected table.
 */

public class TableAlterAction extends NavAction 
{
  public TableAlterAction(String title)
  {
    super(title, 1);
  }

  public void actionPerformed(ActionEvent e, NavObject object,
    NavObject[] objects, JFrame parent)
  {
     CommonTrace tr = CommonTrace.create((Object)this, "actionPerformed");
     // Each entry keeps its index, so tables[i] is the table for objects[i]; an empty selection
     // leaves the flag false and falls through to altering just the clicked object.
     Table[] tables = new Table[objects.length];
     boolean tableIncluded = false;
     for (int i=0; i<objects.length; i++)
     {
       if (objects[i] instanceof TableProcessStep)
         tables[i] = (Table)((TableProcessStep)objects[i]).getTable();
       else
         tables[i] = (Table)objects[i];
       if (object == objects[i]) // check if the selected table is included
         tableIncluded = true;  
     }
     // If the clicked object is not in the selection, only it is altered; a TableProcessStep again
     // contributes the table it wraps.
     if (!tableIncluded) // if not included, replace objects by selected table
     {
       tables = new Table[1];
       tables[0] = (object instanceof TableProcessStep) ? (Table)((TableProcessStep)object).getTable() : (Table)object;
     }
     
     alterTables(tables, parent);
     CommonTrace.exit(tr);
  }
  
  /** 
   * kind of virtual method 
   */
  protected void alterTables(Table[] tables, JFrame parent)
  {
  
     DefaultCTListener mListener = new DefaultCTListener(parent, false);                           
     DDDCommandThread t = new DDDCommandThread(mListener, parent)                                   
     {                                                                                              
         protected void command()                                                                   
         {                                                                                          
             // mainRC gathers the error context of every failed alter, while rc holds the result
             // of the most recent one.
             VWRC mainRC = new VWRC();    
             VWRC rc = new VWRC();    
             // lock all selected tables for the time of the alter
             LockAdapter la = LockAdapter.lockObjects((LockObjectInterface[])tables, 2, componentToDisable);
             if (la != null)
             {
               int tabLen = tables.length;
               // Every table is altered even after a failure, so with three tables where the
               // second fails, the third is still tried and mainRC holds the second table's error.
               for (int i=0; i<tabLen; i++)
	       {
       	         rc=tables[i].alter();
                 if (rc.hasError())
                   mainRC.addContext(rc);
	       }
               // Locks are released only when they were obtained; a null adapter means nothing was
               // locked and no table was altered.
               la.freeLocks();
             }
	     // Success is reported with the last table's result; a failed lock or any failed alter
	     // reports mainRC instead, which after a failed lock holds no alter context.
	     if (la != null && !(mainRC.hasError()))
             {                   
               commandSuccessful(rc);
               }
             else                                                                                   
             {
               rc = mainRC;
               commandFailed(rc);                                                                   
             }
             handleReturn(rc);                                                                      
         }                                                                                          
     };                                                                                             
     t.setProgressMsg(DVWStringPool.get(138), DVWStringPool.get(138));    
     t.start(); 
  }
}
