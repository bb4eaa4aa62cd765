/*
 * Palette tool for plain pointing: selecting it cancels any object creation in progress on the
 * canvas. It supplies an icon and the label Pointer, and no replacement icon.
 */
package zallatec;

import common.ImageRepository;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class PointerFactory implements ModelerPaletteToolInterface
{
  public static final String factoryName = "Pointer";

  ModelerCanvas modelerCanvas;

  public PointerFactory(ModelerCanvas modelerCanvas)
  {
    this.modelerCanvas = modelerCanvas;
  }
  
 /*
  * ModelerPaletteToolInterface methods
  */
  public void select(ModelerCanvas modelerCanvas)
  {
    // Acts on the canvas stored at construction, not on the argument.
    this.modelerCanvas.getCanvas().cancelCreation();
  }

  public void deSelect(ModelerCanvas modelerCanvas)
  {
    //nothing needed
  }

  public ImageIcon getImageIcon()
  {
    return ImageRepository.getScaledIcon(291);
  }

  public Icon getReplacementIcon()
  {
    return null;
  }

  public String getLabel()
  {
    return factoryName;
  }
}
