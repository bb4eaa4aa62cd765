/*
 * Builds the License Center menu bar: a license menu whose first three items (add, change, remove)
 * sit at indexes matching ADD, CHANGE and REMOVE, then a separator and one more command, plus
 * tools and help menus. The License Center listens to the license and help items and toggles the
 * three license actions by index.
 */
package license;

import com.ibm.db2.tools.common.GradientMenuBar;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import navigator.HelpMenu;
import navigator.MenuStringPool;
import navigator.NavStringPool;
import navigator.NavigatorToolsMenu;

/**
 * The menu bar for the DB2 License Center.
 */
public class LicenseCenterMenu
    extends GradientMenuBar
{
  private JMenu license_2; // The license menu
  private HelpMenu help; // The help menu

  private NavigatorToolsMenu tools;

  private JMenuItem menuItem; // Just a temporary pointer to enable MenuItems

  public static final int ADD = 0;
  public static final int CHANGE = 1;
  public static final int REMOVE = 2;
  /**
   * Loops run over indexes 0 to LAST_ENTRY inclusive, so the separator and the command after it
   * are never toggled.
   */
  public static final int LAST_ENTRY = 2;

  private LicenseCenter licenseCenter;

  public LicenseCenterMenu(LicenseCenter c)
  {
    licenseCenter = c;

    license_2 = new JMenu(MenuStringPool.get(115));
    menuItem = new JMenuItem(LcStringPool.get(190));
    license_2.add(menuItem);
    menuItem = new JMenuItem(LcStringPool.get(164));
    license_2.add(menuItem);
    menuItem = new JMenuItem(LcStringPool.get(163));
    license_2.add(menuItem);
    license_2.addSeparator();
    menuItem = new JMenuItem(NavStringPool.get(46));
    license_2.add(menuItem);
    add(license_2);

    addActionListener(license_2, c);

    // Add NavigatorToolsMenu
    tools = new NavigatorToolsMenu(8L);
    add(tools);

    help = new HelpMenu(c, "hoverlc");
    add(help);
    help.addActionListener(c);
  }

  private void addActionListener(
      JMenu jm,
      ActionListener c)
  {
    for (int i = 0; i < jm.getItemCount(); i++)
    {
      // getItem returns null for the separator at index 3, so it is skipped.
      if (jm.getItem(i) != null)
        jm.getItem(i).addActionListener(c);
    } // end for
  } // end addActionListener()

  protected void enableLicenseEntry(int topic)
  {
    // topic is the item index itself, so it must be ADD, CHANGE or REMOVE.
    license_2.getItem(topic).setEnabled(true);
  }

  protected void disableLicenseEntry(int topic)
  {
    license_2.getItem(topic).setEnabled(false);
  }

  protected void enableLicenseActions()
  {
    for (int i = 0; i <= LAST_ENTRY; i++)
    {
      license_2.getItem(i).setEnabled(true);
    }
  }

  protected void disableLicenseActions()
  {
    for (int i = 0; i <= LAST_ENTRY; i++)
    {
      license_2.getItem(i).setEnabled(false);
    }
  }

}
