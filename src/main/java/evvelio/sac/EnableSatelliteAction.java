/*
 * Menu action that opens EnableSatelliteDialog for the satellite or the selected satellites given
 * at construction; a non-null array takes precedence over the single satellite.
 */
package evvelio.sac;

import common.ObjectDataInterface;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

/**
 * Triggers the action to enable a Satellite object.
 */
public class EnableSatelliteAction extends NavAction 
{
  /**
   * Each constructor sets only one of these two fields, and the other stays null.
   */
  Satellite satellite;
  ObjectDataInterface [] satellites;

  public EnableSatelliteAction(Satellite satellite) 
  {
    super(MenuStringPool.get(16));
    this.satellite = satellite;
  }

  public EnableSatelliteAction(ObjectDataInterface [] satellites) 
  {
    super(MenuStringPool.get(16));
    this.satellites = satellites;
  }  
  
  public void actionPerformed(ActionEvent event) 
  {
    if (satellites!=null) // selectedObjects are passed
      new EnableSatelliteDialog(satellites);
    else // single node passed
      new EnableSatelliteDialog(satellite);    
  }
}
