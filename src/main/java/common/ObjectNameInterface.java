/*
 * Supplies the text and icon that ObjectNameRenderer draws in a cell.
 */
package common;

import javax.swing.Icon;

/**
 * An object that shows in a details list as its icon and name.
 */
public interface ObjectNameInterface
{
   public String getName();

   public Icon getIcon();
}
