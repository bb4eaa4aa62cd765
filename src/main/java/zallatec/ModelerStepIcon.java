package zallatec;

import common.ImageRepository;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
  * The <CODE>ModelerStepIcon</CODE> class is an icon that contains
  * a base step icon and appropriate status overlays.
  */
public class ModelerStepIcon implements Icon
{
   /** The small diagram shortcut icon. */
   protected static ImageIcon smShortcut = ImageRepository.getScaledIcon(325, 20, 20);
   /** The small diagram clock icon. */
   protected static ImageIcon smClock = ImageRepository.getScaledIcon(367, 20, 20);
   /** The small diagram lock1 icon. */
   protected static ImageIcon smLock1 = ImageRepository.getScaledIcon(365, 20, 20);
   /** The small diagram lock2 icon. */
   protected static ImageIcon smLock2 = ImageRepository.getScaledIcon(366, 20, 20);
   
   /** The large diagram shortcut icon. */
   protected static ImageIcon lgShortcut = ImageRepository.getScaledIcon(303, 40, 40);
   /** The large diagram clock icon. */
   protected static ImageIcon lgClock = ImageRepository.getScaledIcon(306, 40, 40);
   /** The large diagram lock1 icon. */
   protected static ImageIcon lgLock1 = ImageRepository.getScaledIcon(304, 40, 40);
   /** The large diagram lock2 icon. */
   protected static ImageIcon lgLock2 = ImageRepository.getScaledIcon(305, 40, 40);

   /** The base icon for this tree node. */
   protected Icon baseIcon;
   /** The boolean used to track if the step is a shortcut or not... */
   protected boolean bShortcut = false;
   /** The boolean used to track if we should use the large or small icons. */
   protected boolean bUseLargeOverlay = true;
   /** The step this node represents. */
   protected Step step;

   public ModelerStepIcon(Icon icon, Step stp) {
      baseIcon = icon;
      step = stp;
      // The shortcut flag is cached from the step here and read on every paint.
      refreshShortcut();
      // Only a base width of exactly 20 selects the 20x20 overlays. Any other width keeps the
      // 40x40 ones.
      if (baseIcon.getIconWidth() == 20) {
         bUseLargeOverlay = false;
      }
   }

   /**
     * Refresh values from the bound target.
     */
   public void refreshShortcut()
   {
     bShortcut = ((step != null) && (step instanceof StepShortcut));
   }

   /**
     * Return if the icon represents a shortcut.
     */
   public boolean isShortcut()
   {
      return bShortcut;
   }

   /**
    * A new base icon does not change the overlay size chosen in the constructor.
    */
   public void setBaseIcon(Icon icon) {
      baseIcon = icon;
   }

   public Icon getBaseIcon() {
      return baseIcon;
   }

   public int getIconHeight() {
      return baseIcon.getIconHeight();
   }

   public int getIconWidth() {
      return baseIcon.getIconWidth();
   }

   public void paintIcon(Component component,
                         Graphics g,
                         int x,
                         int y)
   {
      // All overlays are drawn at the base icon's origin, in the order shortcut, lock, clock.
      // Later ones paint over earlier ones.
      baseIcon.paintIcon(component, g, x, y);
      if (bShortcut) {
         if (bUseLargeOverlay) {
            g.drawImage(lgShortcut.getImage(), x, y, null);
         } else {
            g.drawImage(smShortcut.getImage(), x, y, null);
         }
      }
      int n = step.getStatus();
      // Status 2 draws the first lock overlay and 4 the second. Any other status draws no lock.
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
      // Status and schedules are read on each paint, so a change shows at the next repaint.
      if (step.hasSchedules()) {
         if (bUseLargeOverlay) {
            g.drawImage(lgClock.getImage(), x, y, null);
         } else {
            g.drawImage(smClock.getImage(), x, y, null);
         }
      }
   }
}
