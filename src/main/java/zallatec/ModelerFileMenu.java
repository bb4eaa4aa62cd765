package zallatec;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 *	<code>ModelerFileMenu</code> provides the pop-up menu FILE menu for the
 *	process modeler canvas.
 */
public class ModelerFileMenu extends JMenu
{
	/**
	 * Kept as a field so buildMenu can toggle it each time the menu opens.
	 */
	JMenuItem miSave;
	ModelerFrame modelerFrame;

	/**
	  *	Constructor. Creates the	FILE	pop-up menu.
	  */
	public ModelerFileMenu(String caption, ModelerFrame mf)
	{
		super(caption);
		// Must be set before the print items below, which read the frame.
		modelerFrame = mf;

		JMenuItem mi;

		// Save.
		miSave = new JMenuItem(DVW1StringPool.get(13));
		miSave.setActionCommand("MF.Save");
		miSave.addActionListener(mf);
		add(miSave);

		// Add a separator.
		addSeparator();

		// Create the Print Setup menu.
		add(new ModelerPrintSetupAction(DVWStringPool.get(131), 1, modelerFrame));

		// Create the Print menu item.
		add(new ModelerPrintAction(DVWStringPool.get(130), modelerFrame.getCanvas().getCanvas(), 1, modelerFrame.getTitle()));

		// Add a separator.
		addSeparator();

		// Create the Process Schedule menu item.
		mi = new JMenuItem(DVWStringPool.get(106));
		mi.setActionCommand("MF.ProcessSchedule");
		// All command items share the frame as listener and are told apart by their "MF."
		// commands.
		mi.addActionListener(mf);
		add(mi);

		// Create the Process Task Flow menu item.
		mi = new JMenuItem(DVWStringPool.get(107));
		mi.setActionCommand("MF.ProcessTaskFlow");
		mi.addActionListener(mf);
		add(mi);

		// Create the Process Notification menu item.
		mi = new JMenuItem(DVWStringPool.get(108));
		mi.setActionCommand("MF.ProcessNotification");
		mi.addActionListener(mf);
		add(mi);

        JMenuItem miProperties;

        // Add a separator.
        addSeparator();

        // Add the properties menu item.
        miProperties = new JMenuItem(DVW1StringPool.get(14));
        miProperties.setActionCommand("MF.Properties");
        miProperties.addActionListener(mf);
        add(miProperties);

		// Refresh the menu items whenever the menu is selected.
		addMenuListener(new MenuListener() {

			public void menuSelected(MenuEvent e)
			{
				buildMenu();
			}

			public void menuDeselected(MenuEvent e)
			{
			}

			public void menuCanceled(MenuEvent e)
			{
			}
			
		});
	}

	/**
	  *	Enables Save only when the frame has unsaved changes.
	  */
	public void buildMenu()
	{
		// Checked on every opening, so Save follows the frame's current change state.
		miSave.setEnabled(modelerFrame.isChanged());
	}
}
