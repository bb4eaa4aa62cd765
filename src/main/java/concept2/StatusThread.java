/*
 * Runs in its own thread to find whether the instance named by one table row is running, and
 * writes the answer into that row's status cell. It holds the parent's action semaphore from start
 * to end, so it never runs at the same time as other work that takes the same semaphore. The ping
 * result maps 0 to stopped and 1 to running; any other code, a missing instance or an exception
 * gives unknown.
 */
package concept2;

import common.UserInfo;

import calbefen.Instance;
import calbefen.InstanceThreadContext;

import java.util.Enumeration;

class StatusThread extends Thread
{
   protected C2Row      m_row ;
   protected DB2InstanceApplet m_parent ;

   /****************************************************************************/
   /* C O N S T R U C T O R                                                    */
   /*                                                                          */
   /****************************************************************************/
   StatusThread(DB2InstanceApplet parent, C2Row row)
   {
      m_parent = parent ;
      m_row = row ;
   }


   /****************************************************************************/
   /* RUN                                                                      */
   /*                                                                          */
   /****************************************************************************/
   public void run()
   {
      // Start/Stop semaphore
      m_parent.getActionMessage().acquireActionSemaphore() ;

      // Stays unknown when no instance is found for the name, because the ping block is then
      // skipped.
      String result = DB2InstanceApplet.kUNKNOWN ;

      // Get Instance name
      String instName = (String)m_row.getBaseObject() ;

      // Ping instance
      Instance inst = m_parent.getInstance(instName, -1) ;
      // This if governs the whole try statement, catch clause included.
      if (inst != null)
      try
      {
         InstanceThreadContext ticonn = new InstanceThreadContext() ;
         ticonn.setNodeName(inst.getNodeName()) ;
         UserInfo uic = new UserInfo(inst.getObjectUserid(), inst.getObjectPassword()) ;


         int rc_ping = inst.pingConnection(ticonn, uic, -1);
         switch (rc_ping)
         {
             case 0:
                  result = DB2InstanceApplet.kSTOPPED ;
                  break ;

             case 1:
                  result = DB2InstanceApplet.kRUNNING ;
                  break ;

             default:
                  result = DB2InstanceApplet.kUNKNOWN ;
                  break ;
         }
      }
      catch (Exception ping) { result = DB2InstanceApplet.kUNKNOWN ; }

         Enumeration en = m_row.getCells();
         while (en.hasMoreElements()) 
         {
            C2Cell cell = (C2Cell)en.nextElement();
            // Only the first cell named as the status column is updated.
            if (cell.getName().equals(DB2InstanceApplet.kSTATUS))
            {
               cell.setValue(result) ;
               break ;
            }
         }

         // Released only after the status cell has been written.
         m_parent.getActionMessage().releaseActionSemaphore() ;
   }

}
