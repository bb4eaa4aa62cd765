/*
 * Menu action that opens a SatelliteExecStartDialog, either for one satellite or for an array of
 * them. Which one depends on the constructor used, because each constructor sets only its own
 * field.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.ObjectDataInterface;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavTrace;

public class SatelliteExecStartAction extends NavAction
{
   Satellite satellite;
   ObjectDataInterface[] satellites;

   public void finalize() 
   {
      satellite = null;
      satellites = null;
      try 
      {
         super.finalize();
      } 
      catch (Throwable e)  
      {
         // ignore this exception
      }
   }


   public SatelliteExecStartAction(Satellite satellite)
   {
      super(MenuStringPool.get(101));
      this.satellite = satellite;
   }


   public SatelliteExecStartAction(ObjectDataInterface[] satellites)
   {
      super(MenuStringPool.get(101));
      this.satellites = satellites;
   }


   public void actionPerformed(ActionEvent e)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed");
      // The single-satellite constructor leaves satellites null, so a null array selects the
      // one-satellite dialog.
      if (satellites == null)
         new SatelliteExecStartDialog(satellite);
      else
         new SatelliteExecStartDialog(satellites);
      trace.x();
   }
}
