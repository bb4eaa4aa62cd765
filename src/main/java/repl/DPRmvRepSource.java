/*
 * Implements the navigator action that drops replication sources. actionPerformed gathers the
 * chosen objects and opens a DPConfirmRmvSrcDialog, and processResult then handles two kinds of
 * callback. When the dialog's answer confirms, DPSrcRmvEdtRun is started with the confirmed list,
 * and delList keeps that list for the next step. A later callback whose source and result are both
 * Booleans either drops every confirmed object or shows the dialog again.
 */
package repl;

import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.DB2AConfirmListArgs;
import calbefen.DB2UDBObject;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

/**
 *  DPRmvRepSource calls methods to remove replication source objects by
 *     "Drop Replication Source" action
 */
public class  DPRmvRepSource extends NavAction  implements ResultProcessor
{
   private DPConfirmRmvSrcDialog yesNo;
   private DPSrcRmvEdtRun runOrSave;
   private String func;
   private DB2AConfirmListArgs delList;
   private NavigatorFrame navFrame;

   public void finalize()
   {
      yesNo = null;
      runOrSave = null;
      func = null;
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
   
   public DPRmvRepSource(String inLabelKey)
   {
     super(inLabelKey, 1);
   }

   public boolean isModal()
   {
      return true;
   }

   public void actionPerformed(ActionEvent event, NavObject inCurrentObj,
                               NavObject [] inSelectedObjs)
   {
      navFrame = 
         (NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0);
      DB2UDBObject[] delListDB2;
      // When there is no multiple selection, the list holds only the current object.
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
      func = NavStringPool.get(80) + " - " + inCurrentObj.getClass().getName();
      yesNo = new DPConfirmRmvSrcDialog(delListDB2, this, navFrame);
   }

   public void processResult(Object source, Object object)
   {
      NavTrace trace = new NavTrace(this, "processResult");
      
      Object delErrList = null;
      // Callbacks from the confirmation dialog carry its answer; any other source is the second
      // step, where both arguments are cast to Boolean.
      if (source == yesNo)
      {
         if (object instanceof DB2AConfirmListArgs)
         {
            String answer = (((DB2AConfirmListArgs)object).Answer);
            // The flow continues only when the object list is non-null and the answer matches pool
            // string 363, ignoring case; any other answer disposes of the dialog.
            if ((((DB2AConfirmListArgs)object).DB2ObjectsList != null) &&
               (answer.equalsIgnoreCase(NavStringPool.get(363))))
            {
               delList = (DB2AConfirmListArgs)object;
               runOrSave = new DPSrcRmvEdtRun(this, ((DPConfirmRmvSrcDialog)source),
                                              ((DB2AConfirmListArgs)object));
            }
            else
            {
               yesNo.dispose();
            }
         }
         else
         {
            yesNo.dispose();
         } 
      }
      else 
      {
         yesNo.setVisible(false);
         yesNo.dispose();
         // The objects are dropped only when both the result and the source are true; a false
         // result shows the dialog again so the user can choose again.
         if (((Boolean)object).booleanValue())
         {
            if (((Boolean)source).booleanValue())
            {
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
