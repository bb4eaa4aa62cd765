package zallatec;

import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.ProductInfoDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import navigator.NavStringPool;
import navigator.NavigatorRegistry;

/**
 * The class for VW help menu.
 */
public class ModelerHelpMenu extends JMenu implements ActionListener
{

  private JFrame parentFrame;

  //Menu bit flags
  public final static long ALL_MENUS = 0;
  /**
   * Bit flags for the constructor's "which" argument. Each is a distinct power of two so they can
   * be combined with |. ALL_MENUS (0) means every item, not none.
   */
  public final static long HELP_INDEX = 1;
  public final static long HELP_GENERAL = 2;
  public final static long HELP_USING = 4;
  public final static long HELP_PRODINFO = 8;
  public final static long HELP_INFOCENTER = 16;
  public final static long HELP_TUTORIAL = 32;
  
  //Tutorial status
  private static int TUTORIAL_EXISTS = 1;
  private static int TUTORIAL_MISSING = 2;
  private static int TUTORIAL_UNKNOWN = 3;
  /**
   * This is static, so the tutorial file check is shared by every instance. Once resolved, the
   * result is never rechecked.
   */
  private static int TUTORIAL_STATUS = TUTORIAL_UNKNOWN;


  // Menu labels
  private final String INDEX = "Index";
  private final String GENERAL = "General";
  private final String USING = "Using";
  private final String PRODINFO = "Product Information";
  private final String INFOCENTER = "Info Center";
  private final String TUTORIAL = "Tutorial";

  // Help topics and files
  private String generalHelp = "zallatec/dwcmain.htm";
  private static String tutorialIndex = "db2tu/index.htm";
  private String indexHelp = "idx";
  private String usingHelp = "conhow2";

  /**
   * Constructor for the class.
   *
   * @param name         The name of the help menu
   * @param parent       The parent frame for the help menu.
   * @param which        The items to display.
   */
  public ModelerHelpMenu(String name, JFrame parent, long which)
  {
    super(name);
    JMenuItem item;
    boolean foundOne = false;

    this.parentFrame = parent;

    // which == ALL_MENUS shows every item, including the tutorial when it exists.
    if (which == ALL_MENUS || (which & ModelerHelpMenu.HELP_INDEX) != 0)
    {
      item = new JMenuItem(DVW1StringPool.get(27));
      item.setActionCommand(INDEX);
      item.addActionListener(this);
      add(item);
      foundOne = true;
    }

    if (which == ALL_MENUS || (which & ModelerHelpMenu.HELP_GENERAL) != 0)
    {
      item = new JMenuItem(DVW1StringPool.get(28));
      item.setActionCommand(GENERAL);
      item.addActionListener(this);
      add(item);
      foundOne = true;
    }

    if (which == ALL_MENUS || (which & ModelerHelpMenu.HELP_USING) != 0)
    {
      item = new JMenuItem(DVW1StringPool.get(29));
      item.setActionCommand(USING);
      item.addActionListener(this);
      add(item);
      foundOne = true;
    }

    // A separator follows the first group only if at least one of its items was added. foundOne is
    // reset so the next group decides its own separator.
    if (foundOne)
    {
      addSeparator();
      foundOne = false;
    }

    if (which == ALL_MENUS || (which & ModelerHelpMenu.HELP_TUTORIAL) != 0)
    {
      // A requested tutorial item is silently left out unless the tutorial index file exists.
      if (getTutorialStatus() == TUTORIAL_EXISTS)
      {
        item = new JMenuItem(NavStringPool.get(1195));
        item.setActionCommand(TUTORIAL);
        item.addActionListener(this);
        add(item);
        foundOne = true;
      }
    }

    if (foundOne)
    {
      addSeparator();
      foundOne = false;
    }

    if (which == ALL_MENUS || (which & ModelerHelpMenu.HELP_INFOCENTER) != 0)
    {
      item = new JMenuItem(DVW1StringPool.get(30));
      item.setActionCommand(INFOCENTER);
      item.addActionListener(this);
      add(item);
    }

    if (which == ALL_MENUS || (which & ModelerHelpMenu.HELP_PRODINFO) != 0)
    {
      item = new JMenuItem(DVW1StringPool.get(31));
      item.setActionCommand(PRODINFO);
      item.addActionListener(this);
      add(item);
    }
  }

  /**
   * Constructor for the class. Shows every item except the tutorial.
   *
   * @param name      The name of the help menu
   * @param parent    The parent frame for the help menu.
   */
  public ModelerHelpMenu(String name, JFrame parent)
  {
    this(name, parent, HELP_INDEX | HELP_GENERAL | HELP_USING | HELP_PRODINFO | HELP_INFOCENTER);
  }

  /**
   * Sets the general help file.
   *
   * @param filename   The name of the general help file.
   */
  public void setGeneralHelp(String filename)
  {
    generalHelp = filename;
  }

  /**
   * Sets the help menu Index.
   *
   * @param filename    The name of the index file.
   */
  public void setIndexHelp(String filename)
  {
    indexHelp = filename;
  }

  /**
   * Sets the using help file.
   *
   * @param filename     The using help filename.
   */
  public void setUsingHelp(String filename)
  {
    usingHelp = filename;
  }

  /**
   * The actionListener for the help menu.
   *
   * @param event     The action event.
   */
  public void actionPerformed(ActionEvent event)
  {
    String command = event.getActionCommand();
    // Dispatch uses the fixed label constants set as action commands, not the displayed text, so
    // the pool strings can change freely.
    if (command.equals(INDEX))
    {
      HelpManager.showHelp(indexHelp, "");
    } 
    else if (command.equals(GENERAL))
    {
      HelpManager.showHelp(generalHelp, "");
    } 
    else if (command.equals(USING))
    {
      HelpManager.showHelp(usingHelp, "");
    } 
    else if (command.equals(TUTORIAL))
    {
      HelpManager.openURLorFile(tutorialIndex, null);
    } 
    else if (command.equals(INFOCENTER))
    {
      NavigatorRegistry.getSingleInstance().switchTo(9);
    } 
    else if (command.equals(PRODINFO))
    {
      new ProductInfoDialog(NavStringPool.get(1196), parentFrame);
    }    
  }

  //--- Private methods -----------------------------------------------------

  /**
   * Returns the status of the Tutorial, checking for it once.
   *
   * @return Tutorial status.
   *         Either TUTORIAL_EXISTS or TUTORIAL_MISSING
   */
  private int getTutorialStatus()
  {
    // Only the first call from any instance checks the file. A tutorial installed later is not
    // seen until the class is reloaded.
    if (TUTORIAL_STATUS == TUTORIAL_UNKNOWN)
    {
      TUTORIAL_STATUS = HelpManager.fileExists(tutorialIndex) ?
                        TUTORIAL_EXISTS : TUTORIAL_MISSING;
    }

    return TUTORIAL_STATUS;
  }

}
