/*
 * Menu action that opens a SatelliteDialog for the Satellite given at construction, parented on
 * the SatelliteAdminCenter singleton; finalize clears the reference before calling the superclass.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.NavAction;

public class EditSatelliteAction extends NavAction
{
  private Satellite satellite;

  public void finalize()
  {
    satellite = null;
    try {super.finalize();}
    catch (Throwable t) {} 
  }

  public EditSatelliteAction(Satellite satellite)
  {
    super(SatStringPool.get(56));
    this.satellite = satellite;
  }

  public void actionPerformed(ActionEvent ae)
  {
    new SatelliteDialog(SatelliteAdminCenter.getInstance(), satellite);
  }
}
