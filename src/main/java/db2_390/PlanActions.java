/*
 * Builds a plan's action list with a DisplayPrivileges action first, as the default, and
 * ShowRelated last. An Explain action is added between them only outside an applet, and only when
 * two native libraries load.
 */
package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.ShowRelated;

public class PlanActions implements NavActionFactory, D390StringPoolValues
{
   public NavAction[] makeActions(int actionNum){

   NavAction[] aActions;
   boolean bApplet = false;
   if (CCEnvironment.getApplet() == null)
   {
      try
      {
         // Any Throwable, such as UnsatisfiedLinkError, leaves the shorter three-entry list; the
         // libraries are tried again on every call.
         System.loadLibrary("cc390ve");
         System.loadLibrary("vev6");
         bApplet = true;
      }
      catch (Throwable t)
      {
         bApplet = false;
      }
   }
   if (bApplet)
   {
      int nbr = 5;
      aActions = new NavAction[nbr];
      aActions[0] = new DisplayPrivileges(D390StringPool.get(160));
      aActions[1] = new NavAction();
      // Bit 0x800 of actionNum picks Explain mode 1; otherwise mode 2 is used.
      if ((actionNum & 0x800) != 0)
         aActions[2] = new Explain(1,D390StringPool.get(154));
      else   
         aActions[2] = new Explain(2,D390StringPool.get(154));
      aActions[3] = new NavAction();
      aActions[4] = new ShowRelated(D390StringPool.get(192));
   } 
   else 
   {
      aActions = new NavAction[3];
      aActions[0] = new DisplayPrivileges(D390StringPool.get(160));
      aActions[1] = new NavAction();
      aActions[2] = new ShowRelated(D390StringPool.get(192));
   }
   aActions[0].setDefault(true);
   
      
      return aActions;

   }   // end of makeActions()

}   // end of class
