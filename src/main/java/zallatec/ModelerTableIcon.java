package zallatec;

import common.ImageRepository;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
  * The <CODE>ModelerTableIcon</CODE> class is an icon that 
  * contains a base icon
  * and overlay images that represent status changes.
  */
public class ModelerTableIcon implements Icon
{
   /** The large lock1 icon. */
   protected static ImageIcon lgLock1 = ImageRepository.getScaledIcon(304, 40, 40);
   /** The large lock2 icon. */
   protected static ImageIcon lgLock2 = ImageRepository.getScaledIcon(305, 40, 40);

   /** The small lock1 icon. */
   protected static ImageIcon smLock1 = ImageRepository.getScaledIcon(365, 20, 20);
   /** The small lock2 icon. */
   protected static ImageIcon smLock2 = ImageRepository.getScaledIcon(366, 20, 20);

   /** The base icon for this tree node. */
   protected Icon baseIcon;
   /** The boolean used to track if we should use the large or small icons. */
   protected boolean bUseLargeOverlay = true;
   /** The resource this icon represents. */
   protected DataResource dataResource;

   /**
     * Construct a ModelerTableIcon for a given DataResource.
     */
   public ModelerTableIcon(Icon icon, DataResource rsc) {
      baseIcon = icon;
      dataResource = rsc;
      // A base width of exactly 20 selects the 20x20 lock overlays. Any other width uses the 40x40
      // ones.
      if (baseIcon.getIconWidth() == 20) {
         bUseLargeOverlay = false;
      }
   }

   /**
     * Return the icon height.
     */
   public int getIconHeight() {
      return baseIcon.getIconHeight();
   }

   /**
     * Return the icon width.
     */
   public int getIconWidth() {
      return baseIcon.getIconWidth();
   }

   /**
     * Paint the icon.
     */
   public void paintIcon(Component component,
                         Graphics g,
                         int x,
                         int y)
   {
      // The base is painted first so the lock overlay lies on top of it at the same origin.
      baseIcon.paintIcon(component, g, x, y);
      int n = dataResource.getStatus();
      // Status 2 and 4 pick the two lock overlays, and other values draw only the base icon.
      // Status is read on each paint, so a change shows at the next repaint.
      if (n == 2) {
         if (bUseLargeOverlay) {
            g.drawImage(lgLock1.getImage(), x, y, null);
         } else {
            g.drawImage(smLock1.getImage(), x, y, null);
         }
      } else if (n == 4) {
         if (bUseLargeOverlay) {
            g.drawImage(lgLock2.getImage(), x, y, null);
         } else {
            g.drawImage(smLock2.getImage(), x, y, null);
         }
      }
   }
}
