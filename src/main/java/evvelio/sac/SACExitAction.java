/*
 * Exit listener: it hides and disposes the given admin center window, then calls cleanUpSAC.
 * finalize drops the window reference.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SACExitAction implements ActionListener
{
  SatelliteAdminCenter sac;
  public SACExitAction(SatelliteAdminCenter sac)
  {
    this.sac = sac;
  }
  public void actionPerformed(ActionEvent event)
  {
    sac.setVisible(false);
    sac.dispose();
    SatelliteAdminCenter.cleanUpSAC();
  }
  public void finalize()
  {
    sac = null;
    try
    {
      super.finalize();
    }
    catch (Throwable t) {}
  }
}
