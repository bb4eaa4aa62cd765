package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.GradientMenuBar;

import javax.swing.JMenu;

/** Menu bar for the schema modeler.
  * \sym{Controller Layer} */
public class SchemaModelerMenuBar extends GradientMenuBar implements DVWStringPoolValues{
  private JMenu selectedMenu;

  /**
   * @param modelerCanvas The modeler canvas on which this menu should operate.
   * @param frame The modeler frame on which this menu should operate.
   */
  public SchemaModelerMenuBar(ModelerCanvas modelerCanvas, ModelerFrame frame){
    // This uses new CommonTrace and ct.x() rather than create and exit. Each trace must be closed
    // by ct.x() before returning.
    CommonTrace ct = new CommonTrace(this, "SchemaModelerMenuBar(ModelerCanvas,ModelerFrame)");
    // Create the file menu.
    this.add(new SchemaModelerFileMenu(DVWStringPool.get (1350), frame));

    // Create the Selected menu.
    selectedMenu = new ModelerSelectedMenu (DVWStringPool.get (1370),
                                            frame);
    this.add (selectedMenu);

    // Create the edit menu.
    this.add( new ModelerEditMenu (DVWStringPool.get (1388), modelerCanvas, frame));

    // Create the view menu.
    this.add( new SchemaModelerViewMenu(DVWStringPool.get (1394), modelerCanvas, frame));

    // Create the help menu.
    ModelerHelpMenu helpMenu =
      new ModelerHelpMenu (DVWStringPool.get (105), frame);
    helpMenu.setGeneralHelp("zallatec/schemamodelerframe");
    // The general help key is set before the menu is added.
    this.add( helpMenu);

    ct.x();
  }

  /** Does nothing. */
  public void enableSelectedMenu(boolean b){
  }
}
