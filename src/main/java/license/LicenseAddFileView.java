/*
 * Supplies the icons of the licence file chooser, looked up as resources relative to this class's
 * package.
 */
package license;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**
 * The file view of the licence file chooser. Its images (Directory.gif, File.gif, ...) come from
 * the class path beside this class; an image that is not there is a blank 16 x 16 one.
 */
public class LicenseAddFileView extends FileView
{
  public static Image getImage(String name)
  {
    URL url = LicenseAddFileView.class.getResource(name);
    if (url != null)
      return new ImageIcon(url).getImage();
    // A new TYPE_INT_ARGB image starts fully transparent, so a missing resource draws as an empty
    // 16 x 16 area instead of failing.
    return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
  }
}
