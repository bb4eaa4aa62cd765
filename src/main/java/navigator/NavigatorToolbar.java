/*
 * Builds a Swing toolbar whose buttons are chosen by a long bit mask of the flag constants
 * declared here. The constructor stores the frame and details view, then calls addButton, which
 * appends buttons in a fixed order in four groups: centers, settings, details-view actions, and
 * information. A separator follows each of the first three groups only if that group added a
 * button. Most buttons get their own Action objects; the legend and help buttons use this toolbar
 * as listener, and actionPerformed routes their clicks by action command.
 */
package navigator;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.SystemSpecific;

import common.CommonContainer;
import common.CommonToolbar;
import common.DB2ToolBar;
import common.DeselectAllAction;
import common.FilterAction;
import common.FindAction;
import common.ImageRepository;
import common.LaunchSPB;
import common.SelectAllAction;
import common.SortAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Navigator toolbar with buttons for launching the tool centers and
 * acting on the details view, selected by a bit mask.
 */
public class NavigatorToolbar
  extends    CommonToolbar
  implements ActionListener
{
  /**
   * Passed to the actions that open dialogs, so it must be set before any button is built.
   */
  private JFrame parentFrame;
  /**
   * The container the sort, filter, customize, find, select-all and deselect-all actions work on.
   */
  private CommonContainer detailsView;

  /**
   * Handler for the legend button; if none is set, actionPerformed creates a LegendAction on first
   * use and keeps it.
   */
  private ActionListener legendAction;
  /**
   * Help file handed to a new HelpAction on each help click; setHelpFile replaces it.
   */
  private String helpFile = "ctlctr01";
  /**
   * Records whether the current group added a button, so a separator is added only after a group
   * that is not empty.
   */
  private boolean addSeparator = false;

  /**
   * Each flag is a distinct power of two, so flags combine with | and are tested with &;
   * NO_TOOLBAR_BUTTONS makes addButton add nothing.
   */
  public final static long NO_TOOLBAR_BUTTONS = 0L;
  public final static long CONTROL_CENTER  = 1L;
  public final static long SATELLITE_CENTER  = 2L;
  public final static long WAREHOUSE_CENTER  = 4L;
  public final static long COMMAND_CENTER  = 8L;
  public final static long SCRIPT_CENTER   = 16L;
  public final static long ALERT_CENTER    = 32L;
  public final static long JOURNAL         = 64L;
  public final static long LICENSE_CENTER  = 128L;
  public final static long STORED_PROCEDURE = 256L;
  public final static long TOOLS_SETTINGS  = 512L;
  public final static long LEGEND          = 1024L;

  /**
   * Details-view flags; their buttons act on detailsView.
   */
  public final static long SORT_CONTAINER            = 2048L;
  public final static long FILTER_CONTAINER          = 4096L;
  public final static long CUSTOMIZE_CONTAINER       = 8192L;
  public final static long FIND_CONTAINER            = 16384L;
  public final static long SELECT_ALL                = 32768L;
  public final static long DESELECT_ALL              = 65536L;

  /**
   * Information flags; no separator follows this last group.
   */
  public final static long INFO_CENTER               = 131072L;
  public final static long HELP_BUTTON               = 262144L;

  /**
   * Sums to 511, the nine center bits.
   */
  public final static long ALL_TOOLBAR_CENTERS =
    CONTROL_CENTER
    | SATELLITE_CENTER
    | WAREHOUSE_CENTER
    | COMMAND_CENTER
    | SCRIPT_CENTER
    | ALERT_CENTER
    | JOURNAL
    | LICENSE_CENTER
    | STORED_PROCEDURE;
  public final static long ALL_TOOLBAR_SETTINGS =
    TOOLS_SETTINGS
    | LEGEND;
  public final static long ALL_TOOLBAR_CONTAINER =
    SORT_CONTAINER
    | FILTER_CONTAINER
    | CUSTOMIZE_CONTAINER
    | FIND_CONTAINER
    | SELECT_ALL
    | DESELECT_ALL;
  public final static long ALL_TOOLBAR_INFO =
    INFO_CENTER
    | HELP_BUTTON;
  /**
   * Example: 511 | 4 | 1536 | 393216 = 395263, since WAREHOUSE_CENTER is already in 511; no
   * details-view bit (2048 to 65536) is set, so that group and its separator are left out.
   */
  public final static long CONTROL_CENTER_TOOLBAR =
    ALL_TOOLBAR_CENTERS
    | WAREHOUSE_CENTER
    | ALL_TOOLBAR_SETTINGS
    | ALL_TOOLBAR_INFO;

  /**
   * Fields are assigned before addButton runs because the actions built there keep parentFrame and
   * detailsView.
   */
  public NavigatorToolbar(
    JFrame parentFrame,
    CommonContainer detailsView,
    long buttonsToShow)
  {
    super(0);
    this.parentFrame = parentFrame;
    this.detailsView = detailsView;
    addButton(buttonsToShow);
  }

  /**
   * Public, so a caller can append more buttons later; each call adds its own separators.
   */
  public void addButton(long buttonsToShow)
  {
    // The order of these tests sets the left-to-right order of the buttons.
    if ((buttonsToShow&CONTROL_CENTER)!=0)
    {
      addButton(
         CommonImageRepository.getCommonIcon(1),
         new ControlCenterAction(parentFrame),
         NavStringPool.get(250), null);
      addSeparator = true;
    }
    if ((buttonsToShow&SATELLITE_CENTER)!=0)
    {
      // The icon and tooltip are read from the action itself rather than from an image repository
      // or string pool.
      Action action = new SatelliteAdminCenterAction();
      addButton((ImageIcon)action.getValue(Action.SMALL_ICON), action, (String)(action.getValue(Action.SHORT_DESCRIPTION)), null);
      addSeparator = true;
    }
    // If the native library cannot be loaded the Warehouse Center button is left out.
    if ((buttonsToShow&WAREHOUSE_CENTER)!=0 && CCEnvironment.getApplet() == null && !SystemSpecific.getOSName().equals("Linux"))
    {
      try
      {
        System.loadLibrary("dddjni");
        addButton(
           CommonImageRepository.getCommonIcon(39),
           new WarehouseCenterAction(),
           NavStringPool.get(448), null);
        addSeparator = true;
      }
      catch (Throwable e) {}
    }
    if ((buttonsToShow&COMMAND_CENTER)!=0)
    {
      addButton(
        CommonImageRepository.getCommonIcon(2),
        new CommandCenterAction(),
        NavStringPool.get(41), null);
      addSeparator = true;
    }
    if ((buttonsToShow&SCRIPT_CENTER)!=0)
    {
      addButton(
        CommonImageRepository.getCommonIcon(3),
        new ScriptCenterAction(),
        NavStringPool.get(251), null);
      addSeparator = true;
    }
    if ((buttonsToShow&ALERT_CENTER)!=0)
    {
      addButton(
        ImageRepository.getIcon(0),
        new AlertCenterAction(),
        NavStringPool.get(262), null);
      addSeparator = true;
    }
    if ((buttonsToShow&JOURNAL)!=0)
    {
      addButton(
        CommonImageRepository.getCommonIcon(4),
        new JournalAction(),
        NavStringPool.get(263), null);
      addSeparator = true;
    }
    if ((buttonsToShow&LICENSE_CENTER)!=0)
    {
      addButton(
        CommonImageRepository.getCommonIcon(34),
        new LicenseCenterAction(),
        NavStringPool.get(426), null);
      addSeparator = true;
    }
    // Same conditions as the Warehouse Center button: not an applet, not Linux, and the native
    // library loads, else any Throwable is ignored and the button is left out.
    if ((buttonsToShow&STORED_PROCEDURE)!=0 && CCEnvironment.getApplet() == null && !SystemSpecific.getOSName().equals("Linux"))
    {
      try
      {
        System.loadLibrary("DB2SPBcl");
        addButton(
          ImageRepository.getIcon(321),
          new LaunchSPB(),
          MenuStringPool.get(130), null);
        addSeparator = true;
      }
      catch (Throwable e) {}
    }
    // Closes the centers group, then resets the flag for the next group.
    if (addSeparator)
    {
      add(DB2ToolBar.createSeparator());
      addSeparator = false;
    }
    if ((buttonsToShow&TOOLS_SETTINGS)!=0)
    {
      addButton(
        CommonImageRepository.getCommonIcon(5),
        new ToolsSettingsAction(),
        NavStringPool.get(264), null);
      addSeparator = true;
    }
    if ((buttonsToShow&LEGEND)!=0)
    {
      // The "LEGEND" string matches the command that actionPerformed checks; this toolbar is the
      // listener.
      addButton(
        CommonImageRepository.getCommonIcon(10),
        this,
        NavStringPool.get(252), "LEGEND");
      addSeparator = true;
    }
    // Closes the settings group.
    if (addSeparator)
    {
      add(DB2ToolBar.createSeparator());
      addSeparator = false;
    }
    if ((buttonsToShow&SORT_CONTAINER)!=0)
    {
      addButton(
        CommonImageRepository.getCommonIcon(9),
        new SortAction(parentFrame, detailsView),
        NavStringPool.get(257), null);
      addSeparator = true;
    }
    if ((buttonsToShow&FILTER_CONTAINER)!=0)
    {
      addButton(
        CommonImageRepository.getCommonIcon(12),
        new FilterAction(parentFrame, detailsView),
        NavStringPool.get(258), null);
      addSeparator = true;
    }
    if ((buttonsToShow&CUSTOMIZE_CONTAINER)!=0)
    {
      addButton(
        CommonImageRepository.getCommonIcon(13),
        new CustomizeAction(parentFrame, detailsView),
        NavStringPool.get(273), null);
      addSeparator = true;
    }
    if ((buttonsToShow&FIND_CONTAINER)!=0)
    {
      addButton(
        CommonImageRepository.getCommonIcon(6),
        new FindAction(parentFrame, detailsView),
        NavStringPool.get(259), null);
      addSeparator = true;
    }
    if ((buttonsToShow&SELECT_ALL)!=0)
    {
      addButton(
        CommonImageRepository.getCommonIcon(7),
        new SelectAllAction(parentFrame, detailsView),
        NavStringPool.get(260), null);
      addSeparator = true;
    }
    if ((buttonsToShow&DESELECT_ALL)!=0)
    {
      addButton(
        CommonImageRepository.getCommonIcon(8),
        new DeselectAllAction(parentFrame, detailsView),
        NavStringPool.get(261), null);
      addSeparator = true;
    }
    // Closes the details-view group.
    if (addSeparator)
    {
      add(DB2ToolBar.createSeparator());
      addSeparator = false;
    }
    // These last two buttons do not set addSeparator, so the toolbar ends without a separator.
    if ((buttonsToShow&INFO_CENTER)!=0)
    {
      addButton(
        CommonImageRepository.getCommonIcon(14),
        new InformationCenterAction(),
        NavStringPool.get(48), null);
    }
    // Routed through actionPerformed by the "HELP" command.
    if ((buttonsToShow & HELP_BUTTON) != 0)
    {
      addButton(
        CommonImageRepository.getCommonIcon(11),
        this,
        NavStringPool.get(66), "HELP");
    }

  } // end of addButton

  /**
   * Replaces the default LegendAction; it takes effect on the next legend click.
   */
  public void setLegendAction(ActionListener legendAction)
  {
    this.legendAction = legendAction;
  }

  /**
   * Only affects later help clicks, since a HelpAction is built per click.
   */
  public void setHelpFile(String helpFile)
  {
    this.helpFile = helpFile;
  }

  /**
   * Both commands are checked separately; any other command does nothing.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getActionCommand().equals("LEGEND"))
    {
      // Created once and reused after that.
      if (legendAction == null)
        legendAction = new LegendAction(parentFrame);
      legendAction.actionPerformed(e);
    }
    // A new HelpAction is built for each click, so it always uses the current helpFile.
    if (e.getActionCommand().equals("HELP"))
    {
      (new HelpAction(helpFile)).actionPerformed(e);
    }
  }
} // end of class NavigatorToolbar
