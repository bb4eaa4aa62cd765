/*
 * Toolbar button that draws one of two shared background images under its normal icon: the pressed
 * image while the model is armed and pressed, the up image otherwise. The constructor installs a
 * custom model, loads the images and then sizes an empty border so that a smaller icon sits
 * centred over the up image. With the rollover border on, which is the default, the background
 * shows only while the pointer is over the button. Focus painting and focus traversal are off, and
 * tooltips are sized from a label that uses the button's font.
 */
package common;

import com.ibm.db2.tools.common.CommonImageRepository;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.border.EmptyBorder;

public class DB2ToolBarButton extends JButton
{
   /**
    * Button model that lets a disabled button drop its rollover state; the base setRollover
    * returns without change while the model is disabled.
    */
   static class ToolBarModel extends DefaultButtonModel
   {
      private DB2ToolBarButton toolBar;

      public ToolBarModel(DB2ToolBarButton tb)
      {
         toolBar = tb;
      }

      public void setRollover(boolean r)
      {
         super.setRollover(r);

         // Runs only when rollover is being cleared on a disabled model, so the flag is removed
         // directly and listeners are told, which lets the background stop painting.
         if (isRollover() && !r && !isEnabled())
         {
            this.stateMask &= ~ROLLOVER;
            fireStateChanged();
         }
      }
   }

   // Data Members
   private boolean rolloverBorder = true;
   /**
    * Background images shared through the image repository, painted at the top-left corner:
    * upstate for normal or rollover, dnstate while pressed.
    */
   private ImageIcon upstate;
   private ImageIcon dnstate;

   public DB2ToolBarButton()
   { this(null, null); }

   public DB2ToolBarButton(String text)
   { this(text, null); }

   public DB2ToolBarButton(ImageIcon icon)
   { this(null, icon); }

   public DB2ToolBarButton(String text, ImageIcon icon)
   {
      this.setText(text);
      this.setIcon(icon);
      this.setFocusPainted(false);
      this.setRequestFocusEnabled(false);
      this.setModel(new ToolBarModel(this));
      this.setRolloverBorder(true);
      // Icons must load first, because calculateMargins reads the size of upstate.
      this.loadIcons();
      this.calculateMargins();
      // Non-opaque, so the container shows wherever neither background image nor icon is painted.
      this.setOpaque(false);
   }

   /**
    * Pads the icon so it sits centred over the up image, giving any odd pixel to the right or
    * bottom: a 24x24 up image with a 16x16 icon gives 4 on every side, and a 7-pixel gap gives
    * left 3 and right 4. No icon, or an icon at least as large as the image, gives a zero border.
    */
   private void calculateMargins()
   {
      int t = 0, l = 0, b = 0, r = 0;

      ImageIcon icon = (ImageIcon) this.getIcon();

      int upw = this.upstate.getIconWidth();
      int uph = this.upstate.getIconHeight();

      if (icon != null)
      {
         int w = icon.getIconWidth();
         int h = icon.getIconHeight();

         int wdiff = upw - w;

         if (wdiff > 0)
         {
            l = wdiff / 2;
            r = wdiff - l;
         }

         int hdiff = uph - h;

         if (hdiff > 0)
         {
            t = hdiff / 2;
            b = hdiff - t;
         }
      }

      this.setBorder(new EmptyBorder(t, l, b, r));
   }

   private void loadIcons()
   {
      // Images are fetched only when this button has none yet.
      if (this.upstate != null)
         return;

      this.upstate = CommonImageRepository.getCommonIcon(32);
      this.dnstate = CommonImageRepository.getCommonIcon(33);
   }

   public void setRolloverBorder(boolean rolloverBorder)
   {
      this.rolloverBorder = rolloverBorder;
      this.setRolloverEnabled(rolloverBorder);
   }

   public boolean isRolloverBorder()
   { return this.rolloverBorder; }

   public boolean isFocusTraversable()
   { return false; }

   public void paintComponent(Graphics g)
   {
      ButtonModel model = this.getModel();

      // With the rollover border off, the background is painted at all times.
      boolean paint = (!this.rolloverBorder || model.isRollover());
      boolean state = (model.isArmed() && model.isPressed());

      if (paint)
         (state ? this.dnstate : this.upstate).paintIcon(this, g, 0, 0);

      // The normal button painting runs after the background, so icon and text appear on top of
      // it.
      super.paintComponent(g);
   }

   public JToolTip createToolTip()
   {
      JToolTip tip = super.createToolTip();

      JComponent label = new JLabel(this.getToolTipText());

      label.setFont(this.getFont());

      // The tooltip is sized to the label's preferred size plus 6 pixels of width and 5 of height.
      tip.setPreferredSize(new Dimension(6 + label.getPreferredSize().width,
                                         5 + label.getPreferredSize().height));

      return tip;
   }
}
