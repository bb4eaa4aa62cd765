/*
 * AWT canvas that paints a legend of ten icon-and-name rows stacked down its left side. The first
 * paint renders every row into an off-screen image sized by the dimension given to the
 * constructor. Later paints only copy that image to the screen. repaint draws at once through
 * getGraphics when the canvas has one, and update calls paint without clearing the background
 * first.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DB2UDBObjectUI;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * The canvas for the object legend.
 */
public class SACLegendCanvas extends Canvas
{
  /**
   * Clears the references without calling the superclass finalizer.
   */
  public void finalize()
  {
    legendImage = null;
    icons = null;
    names = null;
    dim = null;
  }

  private Image legendImage;
  private Dimension dim;
  /**
   * Parallel to names: index i of each array is one legend row.
   */
  private ImageIcon[] icons =
  {
    DB2UDBObjectUI.loadIcon(174)
    , DB2UDBObjectUI.loadIcon(189)
    , DB2UDBObjectUI.loadIcon(179)
    , DB2UDBObjectUI.loadIcon(190)
    , DB2UDBObjectUI.loadIcon(176)
    , DB2UDBObjectUI.loadIcon(169)
    , DB2UDBObjectUI.loadIcon(185)
    , DB2UDBObjectUI.loadIcon(187)
    , DB2UDBObjectUI.loadIcon(167)
    , DB2UDBObjectUI.loadIcon(186)
  };

  private String[] names =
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

  /**
   * The loop bound in paint must not exceed the length of icons or names, which is ten each.
   */
  private final int NUMBER_OF_ICONS = 10;

  public SACLegendCanvas(Dimension theDim)
  {
    CommonTrace t = new NavTrace(this, "SACLegendCanvas");

    // A new Dimension is made, so later changes to the caller's object do not affect the image
    // size.
    dim = new Dimension();
    dim.width = theDim.width;
    dim.height = theDim.height;
    setBackground(Color.lightGray);

    t.x();
  }

  public void repaint()
  {
    // getGraphics returns null while the canvas is not displayable; in that case an ordinary
    // repaint is requested instead.
    Graphics g = getGraphics();
    if (g == null)
    {
      super.repaint();
      return;
    }
    update(g);
  }

  public void update(Graphics g)
  {
    CommonTrace t = new NavTrace(this, "update()");
    // Goes straight to paint without clearing, because the cached image covers the area it draws.
    paint(g);
    t.x();
  }

  public void paint(Graphics g)
  {
    CommonTrace t = new NavTrace(this, "paint()");

    // for locating the icon
    int x = 5,
        y = 0,
        ver_gap = 23;

    int numOfIcons = 0;

    // the legend is drawn once into an off-screen image, which is reused afterwards
    if (legendImage == null)
    {
      // The image is built only once, so changing the canvas size later does not change the legend
      // that is drawn.
      legendImage = createImage(dim.width, dim.height);
      Graphics offScreenGraphics = legendImage.getGraphics();

      for (int i = 0; i < NUMBER_OF_ICONS; i++)
      {
        drawLegendItem(icons[i], names[i], x, y, offScreenGraphics);
        y += ver_gap;
        numOfIcons += 1;
      }
      offScreenGraphics.dispose();
    }

    // The cached image is copied at the top-left corner on every paint.
    g.drawImage(legendImage, 0, 0, null);

    t.x();
  }

  private void drawLegendItem(ImageIcon icon, String name, int x, int y,
                              Graphics galleryGraphics)
  {
    CommonTrace t = new NavTrace(this, "drawLegendItem()");

    // draws the icon with its name next to it
    // try..catch block in case the icon was not loaded
    int name_horizontal_offset = 30;
    int name_vertical_offset = 15;
    try
    {
      galleryGraphics.drawImage(icon.getImage(), x, y, this);
      galleryGraphics.drawString(name,
                                 x + name_horizontal_offset,
                                 y + name_vertical_offset);

    }
    catch (NullPointerException e)
   {}

    t.x();
  }
}
