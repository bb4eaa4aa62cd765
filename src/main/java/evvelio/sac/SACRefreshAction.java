/*
 * Bridges a Swing action event to the SatelliteAdminCenter given at construction: every event,
 * whatever its source or command, calls refreshSATCTLDBlist on that object.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SACRefreshAction implements ActionListener
{

	public void finalize() 
	{ 
		sac = null;
		try {
			super.finalize(); 
		}
		catch (Throwable ex) {}
	}
   
   //*************************************
   // Public interface
   //*************************************
   
   public SACRefreshAction(SatelliteAdminCenter sac)
   {
      this.sac = sac;
   }
   
   public void actionPerformed(ActionEvent event)
   {
      // The event itself is ignored, and sac must be non-null by the time an event arrives.
      sac.refreshSATCTLDBlist();
   }
   
   
   //*************************************
   // Internals
   //*************************************
   
   SatelliteAdminCenter sac;
}
