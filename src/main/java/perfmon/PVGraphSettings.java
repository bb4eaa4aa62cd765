/*
 * Holds the display color of one performance variable and links it to a fixed palette of twenty
 * colors, each paired by array index with an icon loaded once in the static block. getDefaultColor
 * wraps a choice number onto that palette, getColorImage searches the palette by RGB value to find
 * the matching icon, and clone gives the copy its own Color instance.
 */
package perfmon;

import common.ImageRepository;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
* A PVGraphSettings stores visualize settings for a performance variable (PV). The
* settings comprise a color
*/
public class PVGraphSettings implements Cloneable {

  public static final int NUM_PREDEFINED_COLORS = 20;
  /**
   * colorChoice[i] and colorImage[i] form a pair that getColorImage relies on, so both arrays must
   * be edited together and keep NUM_PREDEFINED_COLORS entries.
   */
  public static final Color[] colorChoice = new Color[NUM_PREDEFINED_COLORS];
  public static final ImageIcon[] colorImage = new ImageIcon[NUM_PREDEFINED_COLORS];

  // PV indicator color
  private Color color;

  static {
    // predefined colors
    colorChoice[0] = new Color(255, 86, 60);
    colorChoice[1] = new Color(201, 81, 115);
    colorChoice[2] = new Color(240, 0, 186);
    colorChoice[3] = new Color(204, 0, 255);
    colorChoice[4] = new Color(62, 61, 255);
    colorChoice[5] = new Color(140, 112, 224);
    colorChoice[6] = new Color(110, 135, 127);
    colorChoice[7] = new Color(0, 133, 171);
    colorChoice[8] = new Color(0, 210, 0);
    colorChoice[9] = new Color(209, 187, 17);
    colorChoice[10] = new Color(208, 30, 0);
    colorChoice[11] = new Color(135, 54, 77);
    colorChoice[12] = new Color(173, 29, 122);
    colorChoice[13] = new Color(122, 23, 151);
    colorChoice[14] = new Color(29, 29, 154);
    colorChoice[15] = new Color(90, 80, 120);
    colorChoice[16] = new Color(71, 88, 82);
    colorChoice[17] = new Color(0, 79, 112);
    colorChoice[18] = new Color(0, 101, 0);
    colorChoice[19] = new Color(123, 110, 9);

    // load icons for predefined colors
    colorImage[0] = ImageRepository.getIcon(147);
    colorImage[1] = ImageRepository.getIcon(149);
    colorImage[2] = ImageRepository.getIcon(151);
    colorImage[3] = ImageRepository.getIcon(153);
    colorImage[4] = ImageRepository.getIcon(155);
    colorImage[5] = ImageRepository.getIcon(157);
    colorImage[6] = ImageRepository.getIcon(159);
    colorImage[7] = ImageRepository.getIcon(161);
    colorImage[8] = ImageRepository.getIcon(163);
    colorImage[9] = ImageRepository.getIcon(165);
    colorImage[10] = ImageRepository.getIcon(148);
    colorImage[11] = ImageRepository.getIcon(150);
    colorImage[12] = ImageRepository.getIcon(152);
    colorImage[13] = ImageRepository.getIcon(154);
    colorImage[14] = ImageRepository.getIcon(156);
    colorImage[15] = ImageRepository.getIcon(158);
    colorImage[16] = ImageRepository.getIcon(160);
    colorImage[17] = ImageRepository.getIcon(162);
    colorImage[18] = ImageRepository.getIcon(164);
    colorImage[19] = ImageRepository.getIcon(166);

  }

  PVGraphSettings(Color c) {
    color = c;
  }

  PVGraphSettings(int choiceNr) {
    // Takes its color from the palette through getDefaultColor, so choice 25 gets colorChoice[5].
    this(getDefaultColor(choiceNr));
  }

  public void setColor(Color c) {
    color = c;
  }

  /**
  * Get the current color instance
  * @return Color the PVGraphSettings uses
  */
  public Color getColor() {
    return color;
  }

  /**
  * Get the icon matching the current color
  * @return icon of the current color, the first icon if the color is not predefined
  */
  public ImageIcon getColorImage() {

    // search corresponding icon
    ImageIcon img = colorImage[0];
    // getRGB includes the alpha bits, so a color matches a palette entry only if its alpha matches
    // too; with no match the first icon is kept.
    int colorCode = getColor().getRGB();
    for (int i = 0; i < NUM_PREDEFINED_COLORS; i++) {
      if (colorCode == colorChoice[i].getRGB()) {
        img = colorImage[i];
        break;
      }
    }

    return img;

  }

  public static Color getDefaultColor(int choiceNr) {

    // round choiceNr on available colors
    choiceNr = choiceNr % NUM_PREDEFINED_COLORS;

    return colorChoice[choiceNr];

  }

  public Object clone() throws CloneNotSupportedException {

    PVGraphSettings pvgrset = null;

    try {

      pvgrset = (PVGraphSettings) super.clone();
      // super.clone copies only the reference, so the clone is given a Color built from the same
      // RGB value instead of sharing this one.
      pvgrset.setColor(new Color(color.getRGB()));

    }
    catch(CloneNotSupportedException cnse) {
      pvgrset = null;
    }

    return pvgrset;

  }

}
