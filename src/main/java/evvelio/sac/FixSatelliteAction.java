/*
 * Menu action that opens a new FixDialog for the satellite given to its constructor each time it
 * fires.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

/**
 * Triggers the action to fix a Satellite object.
 */
public class FixSatelliteAction extends NavAction 
{
  Satellite satellite;
  
  public FixSatelliteAction(Satellite satellite) 
  {
    super(MenuStringPool.get(100));
    this.satellite = satellite;
  }

  public void actionPerformed(ActionEvent event) 
  {
    new FixDialog(satellite);
  }
}
