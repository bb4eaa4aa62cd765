/*
 * Implements the navigator action that drops replication subscriptions, with the same two-step
 * flow as the source removal action. actionPerformed builds the object list and opens a
 * DPConfirmRmvSubDialog. processResult starts DPSubRmvEdtRun when the answer confirms, and a later
 * Boolean callback either drops each confirmed object or shows the dialog again. An answer that
 * does not confirm leaves the dialog untouched here.
 */
package repl;

import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.DB2AConfirmListArgs;
import calbefen.DB2UDBObject;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

/**
 *  DPRmvRepSub calls methods to remove replication subscription objects
 *     by "Drop Replication Subscription" action
 */
public class  DPRmvRepSub extends NavAction  implements ResultProcessor
{
   private DPConfirmRmvSubDialog yesNo;
   private DPSubRmvEdtRun runOrSave;
   private DB2AConfirmListArgs delList;
   private NavigatorFrame navFrame;

   public void finalize()
   {
      yesNo = null;
      runOrSave = null;
      delList = null;
      navFrame = null;

      try
      {
         super.finalize();
      } 
      catch(Throwable th)
      {
      }
   }
   
   public DPRmvRepSub(String inLabelKey)
   {
     super(inLabelKey, 1);
   }

   public void actionPerformed(ActionEvent event, NavObject inCurrentObj,
                               NavObject [] inSelectedObjs)
   {
      navFrame = 
         (NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0);
      DB2UDBObject[] delListDB2;
      // A null selection means only the current object is removed.
      if (inSelectedObjs != null)
      {
         delListDB2 = new DB2UDBObject[inSelectedObjs.length];
         for (int i = 0; i < inSelectedObjs.length; i++)
            delListDB2[i] = (DB2UDBObject)inSelectedObjs[i];
      }
      else
      {
         delListDB2 = new DB2UDBObject[1];
         delListDB2[0] = (DB2UDBObject)inCurrentObj;
      }
      yesNo = new DPConfirmRmvSubDialog(delListDB2, this, navFrame);
   }

   public void processResult(Object source, Object object)
   {
      Object delErrList = null;
      if (source == yesNo)
      {
         if (object instanceof DB2AConfirmListArgs)
         {
            String answer = (((DB2AConfirmListArgs)object).Answer);
            // The flow continues only with a non-null object list and an answer matching pool
            // string 363, ignoring case.
            if ((((DB2AConfirmListArgs)object).DB2ObjectsList != null) &&
               (answer.equalsIgnoreCase(NavStringPool.get(363))))
            {
               delList = (DB2AConfirmListArgs)object;
               runOrSave = new DPSubRmvEdtRun(this, ((DPConfirmRmvSubDialog)source),
                                            ((DB2AConfirmListArgs)object));
            }
         }
      }
      else 
      {
         // In the second step the source and the object are both Booleans; the dialog is closed
         // first, the objects are dropped only when both are true, and a false object shows the
         // dialog again.
         yesNo.setVisible(false);
         yesNo.dispose();
         if (((Boolean)object).booleanValue())
         {
            if (((Boolean)source).booleanValue())
            {
               // delList was set by the confirming callback, so that callback must come before
               // this one.
               int delListLen = delList.DB2ObjectsList.length;
               for (int i=0; i < delListLen; i++)
                  delList.DB2ObjectsList[i].drop();
            }
         }
         else 
         {
            yesNo.setVisible(true);
            yesNo.requestFocus();
         }  
      }
   }
}
