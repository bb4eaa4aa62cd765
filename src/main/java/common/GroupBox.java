/*
 * A JPanel whose titled border uses the font the AppearanceManager returns for it. setTitle
 * changes the text on that same border and repaints so the new title shows at once.
 */
package common;

import com.ibm.db2.tools.common.AppearanceManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * A panel framed by a titled border that groups related controls.
 */
public class GroupBox extends JPanel
{
  /**
   * Kept so setTitle can change the border in place instead of building a new one.
   */
  private TitledBorder border;

  public GroupBox(String title)
  {
    super();
    border = BorderFactory.createTitledBorder(title);
    border.setTitleFont(AppearanceManager.getFont(this));
    setBorder(border);
  }

  public void setTitle(String title)
  {
    border.setTitle(title);
    repaint();
  }
}
