package sched;

import com.ibm.db2.tools.common.CommonImageRepository;

import common.CommonContainer;
import common.DB2ToolBarButton;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

import navigator.NavigatorToolbar;

/**
  Extends <i>navigator.NavigatorToolbar</i>. A custom Toolbar class for CommandCenter.
*/
public class CCToolbar extends NavigatorToolbar
  {
  /**
    @param aFrame Frame on which the toolbar will be displayed.
    @param caller The <i>common.CommonContainer</i> object that contains this toolbar object
    @param options long value
  */
  public CCToolbar ( JFrame aFrame, CommonContainer caller, long options )
    {
    super( aFrame, caller, options);
    }

  /**
    Adds a button to this toolbar.
    @param image used as the button icon
    @param aListener Object that implements the ActionListener interface
    @param toolTipText The tooltip (an information popup given when the mouse sits idle
      over the button).
    @param mnemonic The action command set on the button.
    @return the button it creates
  */
  public JButton addButton(ImageIcon image, ActionListener aListener,
            String toolTipText, String mnemonic )
    {
    DB2ToolBarButton button;
    // Compared by identity, so only the very icon instance the repository returns for 35, added by
    // the command center, gets a CCGearsButton.
    if (aListener instanceof CommandCenter &&
      image == CommonImageRepository.getCommonIcon(35))
      button = new CCGearsButton(image);
    else
      button = new DB2ToolBarButton(image);
    button.addActionListener(aListener);
    // Empty strings are skipped; null is not equal to "" and is passed on.
    if (!"".equals(toolTipText))
      button.setToolTipText(toolTipText);
    if(!"".equals(mnemonic))
      button.setActionCommand(mnemonic);
    add(button);
    return button;
    }
  }
