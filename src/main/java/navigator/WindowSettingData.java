/*
 * Captures a window's size and location and checks whether that rectangle lies wholly inside a
 * given area, by default the screen. The class is Serializable so that tables of these records can
 * be written to a profile.
 */
package navigator;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.Serializable;

public class WindowSettingData implements Serializable
{
   /**
    * Fixed, so instances stored earlier still deserialize after the class is recompiled.
    */
   static final long serialVersionUID = 7672811173907289837L;
   protected Dimension size;
   protected Point location;
   
   public WindowSettingData(Window src)
   {
      size = src.getSize();
      location = src.getLocation();
   }
   
   public WindowSettingData()
   {
   }
   
   public Dimension getSize() {return size;}
   public Point getLocation() {return location;}
   
   public boolean equals(Object obj)
   {
      boolean rc = false;
      if (obj instanceof WindowSettingData)
      {
         WindowSettingData other = (WindowSettingData) obj;
         if (this.size.equals(other.size) &&
            this.location.equals(other.location))
         {
            rc = true;
         }
      }
      return rc;
   }
   
   /**
    * Example: location (100,50) and size 800x600 checked against 1024x768 give right 900 and
    * bottom 650, so the result is valid. A window at x -5, or one whose right edge reaches 1100,
    * fails. A window exactly filling the area passes because the edges are compared with >.
    */
   public boolean isValid(Dimension source)
   {
      boolean rc = true;
      
      int left = location.x;
      int right = location.x+size.width;
      int top = location.y;
      int bottom = location.y+size.height;
      
      if (size.height < 0 || size.width < 0)
      {
         rc=false;
      }
      else
         if (left<0 ||
            top<0 ||
            right>source.width ||
            bottom>source.height)
      {
         rc=false;
      }
      
      return rc;
   }
   
   public boolean isValid()
   {
      return isValid(Toolkit.getDefaultToolkit().getScreenSize());
   }
   
}
