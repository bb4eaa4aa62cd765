package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

/**
 * This action is used to promote a satellite for the satellite monitor in SAC
 */
public class PromoteSatelliteAction extends NavAction
{
/**
 * Constructor.
 *
 * @param satObj the satellite to promote
 */
  public PromoteSatelliteAction(Satellite satObj)
  {
    super(MenuStringPool.get(109));
    satellite = satObj;
  }


/**
 * Opens the promote dialog for the satellite.
 *
 * @param e event
 */
  public void actionPerformed(ActionEvent e)
  {
    // Each invocation creates a new dialog for the satellite given when this action was built.
    new PromoteSatelliteDialog(satellite);
  }

  Satellite satellite;
}
