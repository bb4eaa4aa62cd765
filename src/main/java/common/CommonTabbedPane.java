/*
 * A JTabbedPane that applies the program's font through AppearanceManager when it is built; the
 * no-argument form puts the tabs at the top.
 */
package common;

import com.ibm.db2.tools.common.AppearanceManager;

import javax.swing.JTabbedPane;

/**
 * The notebook of the program's dialogs: a tabbed pane in the program's font.
 */
public class CommonTabbedPane extends JTabbedPane
{
  public CommonTabbedPane()
  {
    this(JTabbedPane.TOP);
  }

  /**
   * @param tabPlacement where the tabs are: JTabbedPane.TOP, BOTTOM, LEFT or RIGHT
   */
  public CommonTabbedPane(int tabPlacement)
  {
    super(tabPlacement);
    AppearanceManager.setFont(this);
  }
}
