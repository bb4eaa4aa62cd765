/*
 * Settings page with three exclusive radio choices for the alert setting, kept in tool setting 4
 * as "0", "1" or "2". makeLayout builds and groups the buttons, places them in panels obtained
 * from the owner, and preselects the button that matches the saved value. itemStateChanged writes
 * the chosen code back into toolsSettings, and the event is then passed on to HotKeyPanel.
 */
package navigator;

import common.HotKeyFrame;
import common.HotKeyPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class TSAlert extends HotKeyPanel
{
	  /**
	   * Target of every write made by itemStateChanged; the saved value itself is read through the
	   * static getToolSetting.
	   */
	  private ToolsSettingsObject toolsSettings;
	  private HotKeyFrame owner;
	  /**
	   * Groups the buttons so that selecting one deselects the others.
	   */
	  private ButtonGroup buttonGroup = new ButtonGroup();
	  private JRadioButton cbNever;
	  private JRadioButton cbOnWarning;
	  private JRadioButton cbOnAlarm;

	  private static final int INSET = 5;


  /*******************************************************************************************************************/
  /**
   * Creates a tools settings panel for alert default values.
   */
  public TSAlert (HotKeyFrame owner, ToolsSettingsObject toolsSettings)
  {
	  super (owner,  "ttset05", null);

	  this.toolsSettings = toolsSettings;
      this.owner = owner;

      makeLayout();
  }

  /*******************************************************************************************************************/
  /**
   * Creates a properly spaced layout.
   */
  private void makeLayout()
  {
	  setLayout (new BorderLayout (INSET, INSET));

	  //Create the radio buttons.
      cbNever = new JRadioButton (NavStringPool.get (1212), false);
      // The listener is attached before the preselection below, so that selection also runs
      // itemStateChanged and writes the saved code back unchanged.
      cbNever.addItemListener (this);
      cbOnWarning = new JRadioButton (NavStringPool.get (1214), false);
      cbOnWarning.addItemListener (this);
      cbOnAlarm = new JRadioButton (NavStringPool.get (1211), false);
      cbOnAlarm.addItemListener (this);

      //Add radio buttons to button group in order to achive exclusive selection.
      buttonGroup.add (cbNever);
      buttonGroup.add (cbOnWarning);
      buttonGroup.add (cbOnAlarm);

      // Create North Panel.
      add ("North", makeMainPanel (owner.getPanel()));

      // Select default radio button.
      String alertToolSetting = ToolsSettingsObject.getToolSetting (4);
      // Code mapping: "0" selects Never, "1" On warning, "2" On alarm; any other value leaves all
      // three buttons unselected.
      if (alertToolSetting.equals ("0"))
      	  cbNever.setSelected (true);
      else if (alertToolSetting.equals ("2"))
          cbOnAlarm.setSelected (true);
      else if (alertToolSetting.equals ("1"))
          cbOnWarning.setSelected (true);
  }

  /*******************************************************************************************************************/
  /**
   * Creates the main panel which contains the label and the radiobuttons panel.
   */
  private Container makeMainPanel (Container panel)
  {
  	// The container comes from owner.getPanel() and is cast to HotKeyPanel, so the owner must
  	// supply that type.
  	panel.setLayout (new BorderLayout (INSET, INSET));
  	((HotKeyPanel)panel).setInsets (new Insets (8, 8, 8, 8));
  	panel.add ("North",  new JLabel (NavStringPool.get (1213)));
  	panel.add ("Center", makeRadioButtonPanel (owner.getPanel()));
  	return panel;
  }

  /*******************************************************************************************************************/
  /**
   * Creates panel which contains the radio buttons.
   */
  private Container makeRadioButtonPanel (Container panel)
  {
  	// Three rows in one column, one button per row, in the same order as the codes 0, 1, 2.
  	panel.setLayout (new GridLayout (3, 1, INSET, INSET));
  	((HotKeyPanel)panel).setInsets (new Insets (8, 18, 8, 8));

  	panel.add (cbNever);
  	panel.add (cbOnWarning);
  	panel.add (cbOnAlarm);

  	return panel;
  }

  /*******************************************************************************************************************/
  /**
   * To capture updates we respond to an item state change.
   * Event listener
   */
  public void itemStateChanged (ItemEvent e)
  {
      // Only SELECTED events write. The DESELECTED event for the button that lost the selection is
      // ignored, so each click writes exactly one code.
      if (e.getSource() == cbNever && e.getStateChange() == ItemEvent.SELECTED)
      	  toolsSettings.setToolSetting (4, "0");
      else if (e.getSource() == cbOnWarning && e.getStateChange() == ItemEvent.SELECTED)
          toolsSettings.setToolSetting (4, "1");
      else if (e.getSource() == cbOnAlarm && e.getStateChange() == ItemEvent.SELECTED)
          toolsSettings.setToolSetting (4, "2");

      // The event is forwarded to HotKeyPanel after the setting is stored.
      super.itemStateChanged (e);
  }
}
