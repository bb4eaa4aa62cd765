package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class SchemaModelerFileMenu extends JMenu
  implements MenuListener, DVWStringPoolValues
{

  /**
   * Static strings for adding elements to the menu.
   */
  protected static final String strSave = DVWStringPool.get(118);
  /**
   * These labels, like strSave above, are looked up once, when the class loads.
   */
  protected static final String strProperties = DVWStringPool.get(4);
  protected static final String strAutojoin = DVWStringPool.get(117);
  protected static final String strClose = DVWStringPool.get(1395);

  /**
   * Variable declarations.
   */
	private JMenuItem miSave;
	private ModelerFrame modelerFrame;

  /**
   * Constructor.
   */
	public SchemaModelerFileMenu(String title, ModelerFrame modelerFrame)
	{
    super(title);

    CommonTrace trace = new CommonTrace(this,"SchemaModelerFileMenu(String,ModelerFrame)");

  	this.modelerFrame = modelerFrame;

    // Save menu item, set id and add listener
    miSave = new JMenuItem(strSave);
    // The modelerFrame dispatches on these command strings ("MF.Save", "SMF.Properties",
    // "MF.Close"), so they must match what it handles.
    miSave.setActionCommand("MF.Save");
    miSave.addActionListener(this.modelerFrame);
    this.add(miSave);

    this.addSeparator();

    // Add autojoin menu item
    this.add(new SMAutojoinAction(DVWStringPool.get(117), this.modelerFrame.getCanvas()));

    // Add properties menu item
    JMenuItem miProperties = new JMenuItem(strProperties);
    miProperties.setActionCommand("SMF.Properties");
    miProperties.addActionListener(this.modelerFrame);
    this.add(miProperties);

    this.addSeparator();

    // Add page setup and print menu item
    this.add(new ModelerPrintSetupAction(DVWStringPool.get(131), 3, this.modelerFrame));
    // The modelerFrame's canvas must exist before this menu is built. The print title is taken
    // now, so a later title change is not seen.
    this.add(new ModelerPrintAction(DVWStringPool.get(130), this.modelerFrame.getCanvas().getCanvas(), 3, this.modelerFrame.getTitle()));

    this.addSeparator();

    // Close menu item, set id and add listener
    JMenuItem miClose = new JMenuItem(strClose);
    miClose.setActionCommand("MF.Close");
    miClose.addActionListener(this.modelerFrame);
    this.add(miClose);

    this.addMenuListener(this);

  trace.x();
	}

  /**
   * Enables the elements in the menu based on the state of things
   */
	public void buildMenu()
	{
    // Save is enabled only when the frame reports changes. menuSelected recomputes this each time
    // the menu opens.
    miSave.setEnabled(this.modelerFrame.isChanged());
	}

  /**
   * Handle a menu canceled event
   */
	public void menuCanceled(MenuEvent e)
	{
	}

  /**
   * Handle a menu deselected event
   */
	public void menuDeselected(MenuEvent e)
	{
	}

  /**
   * Handle a menu selected event
   */
	public void menuSelected(MenuEvent e)
	{
    buildMenu();
  }
}
