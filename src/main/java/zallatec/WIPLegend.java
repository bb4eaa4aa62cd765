/*
 * Shows a legend window that pairs each edition status icon with its display text, using the same
 * icons and pooled strings that WIPEditionObject uses for status. Both arrays are built once at
 * class load, and one window is created on first request and then shared.
 */
package zallatec;

import common.ImageRepository;
import common.Legend;

import javax.swing.Icon;
import javax.swing.JFrame;

public class WIPLegend extends Legend
{
  // Icons and names are listed in the same status order
  private static Icon[] iconIndexes =
  {
    ImageRepository.getIcon(344),
    ImageRepository.getIcon(343),
    ImageRepository.getIcon(345),
    ImageRepository.getIcon(346),
    ImageRepository.getIcon(347),
    ImageRepository.getIcon(348),
    ImageRepository.getIcon(349),
    ImageRepository.getIcon(350),
    ImageRepository.getIcon(351),
  };

  /**
   * Entry i labels icon i, so adding a status means adding to both arrays at the same position.
   */
  private static String[] stringPoolIndexes =
  {
    DVWStringPool.get(1450),
    DVWStringPool.get(1449),
    DVWStringPool.get(1448),
    DVWStringPool.get(1447),
    DVWStringPool.get(1446),
    DVWStringPool.get(1443),
    DVWStringPool.get(1445),
    DVWStringPool.get(1444),
    DVWStringPool.get(1442),
  };

  protected Icon[] getIcons()
  {
    return iconIndexes;
  }

  protected String[] getNames()
  {
    return stringPoolIndexes;
  }

	private static WIPLegend theSingleInstance = null;

  /**
   * The owner is used only on the first call; later callers get the same window whatever frame
   * they pass.
   */
  public static synchronized WIPLegend getSingleInstance(JFrame owner)
  {
    if (theSingleInstance == null)
    {
       theSingleInstance = new WIPLegend(owner);
    }
    return theSingleInstance;
  }

  private WIPLegend(JFrame owner)
  {
    super(owner);
  }

}
