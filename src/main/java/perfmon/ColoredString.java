package perfmon;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Container class used to hold a String and 
 * its color information.
 */
public class ColoredString extends JLabel 
{
   /**
    * Constructor.
    */
   public ColoredString(String string, 
                        Color background, 
                        Color foreground)
   {
      super(string);
      // JLabel is not opaque by default, so this background shows only once setOpaque(true) is
      // called.
      setBackground(background);
      setForeground(foreground);
   }
   
   /**
    * Constructor without colors.
    */
   public ColoredString(String string)
   {
      super(string);
   }
}
