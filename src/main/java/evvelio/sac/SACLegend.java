/*
 * Legend dialog that supplies ten icons and ten matching names to Legend. There is at most one
 * instance at a time, held in a static field. getSingleInstance creates it on the first call, and
 * finalize clears it so that a later call builds a new one.
 */
package evvelio.sac;

import common.ImageRepository;
import common.Legend;

import javax.swing.Icon;
import javax.swing.JFrame;

import navigator.NavStringPool;

public class SACLegend extends Legend
{
  /**
   * Parallel to names: icons[i] and names[i] form legend row i, so both arrays must keep the same
   * order and length.
   */
  private static Icon[] icons =
  {
    ImageRepository.getIcon(174)
    , ImageRepository.getIcon(189)
    , ImageRepository.getIcon(179)
    , ImageRepository.getIcon(190)
    , ImageRepository.getIcon(176)
    , ImageRepository.getIcon(169)
    , ImageRepository.getIcon(185)
    , ImageRepository.getIcon(187)
    , ImageRepository.getIcon(167)
    , ImageRepository.getIcon(186)
  };

   private static String[] names =
   {
     SatStringPool.get(75)
     , SatStringPool.get(153)
     , SatStringPool.get(40)
     , SatStringPool.get(82)
     , NavStringPool.get(17)
     , SatStringPool.get(50)
     , SatStringPool.get(131)
     , SatStringPool.get(139)
     , SatStringPool.get(43)
     , SatStringPool.get(184)
   };

   private static SACLegend theLegendInstance = null;

  protected String[] getNames()
  {
    return names;
  }
  protected Icon[] getIcons()
  {
    return icons;
  }

  /**
   * Clears the static instance and disposes the window, so the next getSingleInstance call creates
   * a fresh legend.
   */
  public synchronized void finalize()
  {
    theLegendInstance = null;
    dispose();
  }

  /**
   * parentFrame is used only when the instance is created; later calls return the existing legend
   * whatever frame they pass.
   */
  public static synchronized SACLegend getSingleInstance(JFrame parentFrame)
  {
    if(theLegendInstance == null)
    {
      theLegendInstance = new SACLegend(parentFrame);
    }

    return theLegendInstance;
  }
  private SACLegend(JFrame parentFrame)
  {
    super(parentFrame);
  }
}
