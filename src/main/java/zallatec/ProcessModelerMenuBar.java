/*
 * Builds the process modeler's menu bar from the file, selected, edit, view and help menus, added
 * in that order with labels from DVW1StringPool.
 */
package zallatec;

import com.ibm.db2.tools.common.GradientMenuBar;

public class
ProcessModelerMenuBar
extends GradientMenuBar
{
	public
	ProcessModelerMenuBar(ModelerCanvas canvas, ModelerFrame modelerFrame)
	{
		add(new ModelerFileMenu(DVW1StringPool.get(12), modelerFrame));
		add(new ModelerSelectedMenu(DVW1StringPool.get(32), modelerFrame));
		add(new ModelerEditMenu(DVW1StringPool.get(6), canvas, modelerFrame));

		add(new ProcessModelerViewMenu(DVW1StringPool.get(16), canvas, modelerFrame));
		
	  	ModelerHelpMenu help = new ModelerHelpMenu(DVW1StringPool.get(26), modelerFrame);
		
	  	// The help topic is set before the menu is added to the bar.
	  	help.setGeneralHelp("zallatec/processmodelerframe");
	  	add(help);
	}
}
