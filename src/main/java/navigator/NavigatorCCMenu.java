package navigator;

import com.ibm.db2.tools.common.CommonMenu;

import common.DB2AMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * Navigator CC Menu - menu on NavigatorFrame or CreateCustomDialog.
 */
public class NavigatorCCMenu extends CommonMenu
{
  /**
   * @param parent is the parent NavigatorFrame.
   */
  public NavigatorCCMenu(NavigatorFrame parent)
  {
    this(parent, false);
  }

  /**
   * When passed a NavigatorFrame, the CC menu on The UDB Navigator will be constructed.
   * If configureForCTFD set to true, the menu will be constructed to be used by 
   * the Custom Trees Create Dialog
   * @param parent is the parent NavigatorFrame.
   * @param configureForCTFD Set to true if being used by Create Custom Tree
   */
  public NavigatorCCMenu(NavigatorFrame parent, boolean configureForCTFD)
  {
    super(NavStringPool.get(250));
    setMnemonic(NavStringPool.getMnemonicCode(250));
    if (configureForCTFD) // use for CreateCustomDialog
    {
      // When configureForCTFD is true, parent must actually be a CreateCustomDialog, or this cast
      // fails.
      final CreateCustomDialog navFrame = (CreateCustomDialog) parent;
      JMenuItem file = null;

      file = new JMenuItem(NvStringPool.get(45));
      file.setMnemonic(NvStringPool.getMnemonicCode(45));
      file.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            navFrame.saveActionHandler();
          }
        });
      add(file);
      // The dialog keeps the Save item so it can reach it after the menu is built.
      navFrame.setSaveMenuItem(file);

      file = new JMenuItem(NvStringPool.get(46));
      file.setMnemonic(NvStringPool.getMnemonicCode(46));
      file.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            navFrame.saveAsActionHandler();
          }
        });
      add(file);
      // add sep before close
      add(new JSeparator());
      // Close gets no mnemonic, unlike Save and Save As.
      file = new JMenuItem(NvStringPool.get(48));
      file.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            navFrame.closeActionHandler();
          }
        });
      add(file);
    }
    else
    {
      JMenuItem file;
      // These items use NavStringPool, while the dialog items use NvStringPool. So index 46 names
      // a different string in each branch.
      file = new DB2AMenuItem(NavStringPool.get(46), new ShutdownToolsAction(parent), 1);
      file.setMnemonic(NavStringPool.getMnemonicCode(46));
      add(file);
      // the default user ID and password of the tools (the title of the dialog it opens)
      add(new DB2AMenuItem(NavStringPool.get(902), new SetUseridPasswordAction(parent), 1));
      file = new DB2AMenuItem(NavStringPool.get(265), new NavigatorExitAction(parent), 1);
      file.setMnemonic(NavStringPool.getMnemonicCode(265));
      add(file);
    }
  }
}
