/*
 * Builds a Tools menu that lists the launch items for the centers and tool settings, each item
 * built from a string-pool label with a matching mnemonic. The constructor takes one value saying
 * which single item to leave out. The Warehouse Center and stored-procedure items also depend on
 * not running as an applet, not running on Linux, and their native library loading.
 */
package navigator;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.SystemSpecific;

import common.DB2AMenuItem;
import common.LaunchSPB;

import javax.swing.Action;

public class NavigatorToolsMenu extends CommonMenu
{

  /**
   * These are plain sequential ids, not bit flags, so they cannot be combined; ALL_CENTERS (0)
   * matches no item, so every item is shown.
   */
  public final static long ALL_CENTERS          = 0L;
  public final static long CONTROL_CENTER       = 1L;
  public final static long SATELLITE_CENTER  = 2L;
  public final static long COMMAND_CENTER       = 3L;
  public final static long SCRIPT_CENTER        = 4L;
  public final static long ALERT_CENTER         = 5L;
  public final static long JOURNAL              = 6L;
  public final static long TOOL_SETTINGS        = 7L;
  public final static long LICENSE_CENTER       = 8L;
  public final static long SHOW_MONITOR         = 9L;
  public final static long WAREHOUSE_CENTER  = 10L;
  public final static long SPB = 11L;

  /**
   * Each item is added only when hiddenMenuItems differs from its id, so at most one item is
   * hidden; for example, 4 hides only the Script Center item.
   */
  public NavigatorToolsMenu(long hiddenMenuItems)
  {
    // Menu label and mnemonic both come from string pool entry 40.
    super(MenuStringPool.get(40));
    setMnemonic(MenuStringPool.getMnemonicCode(40));

    // Items are added in the order of these blocks, not in the order of the id values.
    if (hiddenMenuItems != CONTROL_CENTER)
    {
      DB2AMenuItem item = new DB2AMenuItem(NavStringPool.get(250),
        new ControlCenterAction(), 1);
      item.setMnemonic(NavStringPool.getMnemonicCode(250));
      add(item);
    }

    // The label and mnemonic come from the action itself rather than from the string pool.
    if (hiddenMenuItems != SATELLITE_CENTER)
    {
      SatelliteAdminCenterAction action = new SatelliteAdminCenterAction();
        DB2AMenuItem item = new DB2AMenuItem((String)(action.getValue(Action.NAME)), action, 1);
        item.setMnemonic(action.getMnemonic());
        add(item);
    }

    // If the native library cannot be loaded the Warehouse Center item is left out.
    if (hiddenMenuItems != WAREHOUSE_CENTER && CCEnvironment.getApplet() == null && !SystemSpecific.getOSName().equals("Linux"))
    {
      try
      {
        System.loadLibrary("dddjni");
        DB2AMenuItem item = new DB2AMenuItem(NavStringPool.get(448),
          new WarehouseCenterAction(), 1);
        item.setMnemonic(NavStringPool.getMnemonicCode(448));
        add(item);
      }
      catch (Throwable e) {}
    }

    // Uses string pool entry 42 for both label and mnemonic.
    if (hiddenMenuItems != COMMAND_CENTER)
    {
      DB2AMenuItem item = new DB2AMenuItem(NavStringPool.get(42),
        new CommandCenterAction(), 1);
      item.setMnemonic(NavStringPool.getMnemonicCode(42));
      add(item);
    }

    if (hiddenMenuItems != SCRIPT_CENTER)
    {
      DB2AMenuItem item = new DB2AMenuItem(NavStringPool.get(251),
        new ScriptCenterAction(), 1);
      item.setMnemonic(NavStringPool.getMnemonicCode(251));
      add(item);
    }

    if (hiddenMenuItems != ALERT_CENTER)
    {
      DB2AMenuItem item = new DB2AMenuItem(NavStringPool.get(262),
        new AlertCenterAction(), 1);
      item.setMnemonic(NavStringPool.getMnemonicCode(262));
      add(item);
    }

    if (hiddenMenuItems != JOURNAL)
    {
      DB2AMenuItem item = new DB2AMenuItem(NavStringPool.get(263),
        new JournalAction(), 1);
      item.setMnemonic(NavStringPool.getMnemonicCode(263));
      add(item);
    }

    if (hiddenMenuItems != LICENSE_CENTER)
    {
      DB2AMenuItem item = new DB2AMenuItem(NavStringPool.get(426),
        new LicenseCenterAction(), 1);
      item.setMnemonic(NavStringPool.getMnemonicCode(426));
      add(item);
    }

    // Added only when not an applet and not on Linux; if loading DB2SPBcl throws anything, the
    // item is left out.
    if (hiddenMenuItems != SPB && CCEnvironment.getApplet() == null && !SystemSpecific.getOSName().equals("Linux"))
    {
      try
      {
        System.loadLibrary("DB2SPBcl");
        DB2AMenuItem item = new DB2AMenuItem(MenuStringPool.get(130),
                                             new LaunchSPB(), 1);
        item.setMnemonic(MenuStringPool.getMnemonicCode(130));
        add(item);
      }
      catch (Throwable e) {}
    }

    // Always the last item, after the stored-procedure item.
    if (hiddenMenuItems != TOOL_SETTINGS)
    {
      DB2AMenuItem item = new DB2AMenuItem(NavStringPool.get(264),
        new ToolsSettingsAction(), 1);
      item.setMnemonic(NavStringPool.getMnemonicCode(264));
      add(item);
    }

  } // end of NavigatorToolsMenu
} // end of class
