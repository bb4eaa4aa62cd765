package zallatec;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.CommonPopupMenu;

import common.AbstractContainerPopupAdapter;
import common.BasicContainer;
import common.ObjectAction;
import common.ObjectActionContext;
import common.ObjectDataContainer;
import common.ObjectDataInterface;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import navigator.NavAction;
import navigator.NavObject;

/**
 * An Adapter to allow invocation of a popup menu for a container having a list of objects.<br><br>
 * For an object under the mouse only those of its actions whose names contain the pool strings
 * 101 or 98 are offered; on an empty spot the new action given to the constructor is offered.<br>
 * When several rows are selected only actions with a multi mode other than 0 are shown.<br>
 */
public class TablePopupAdapter extends AbstractContainerPopupAdapter implements 
							ActionListener,
							DVWStringPoolValues {

	/*
	 * the object the last popup was built for
	 */
	protected ObjectDataInterface object;
	
	/**
	 * whether or not there is anything in the menu to pop up.
	 */
	protected boolean hasEntry;

	/**
	 * KEY = MenuItem, VALUE = the action generating the menu
	 */
	protected Hashtable menuItems;
	
	/* handed to the actions as their frame when it is a JFrame */
	protected Component component;
	/**
	 * Replaced on each popup by the component that received the event.
	 */
	protected ObjectDataContainer container;
	
	// action offered when no object is under the mouse
	protected NavAction newAction;
	
	/**
	 * Constructor
	 */
	public TablePopupAdapter(Component comp, ObjectDataContainer container, NavAction newAction) {
		this.component = comp;
		this.container = container;
		this.newAction = newAction;
	}//constructor
	
	/**
	 * Get the selected objects for the container this menu is popping up on
	 */
	public ObjectDataInterface[] getSelectedObjects() {
		// Returns null without a container. Otherwise it returns one object per selected row, in
		// the order of getSelectedRows.
		if (container != null) {
			int f[] = container.getSelectedRows();
			ObjectDataInterface o[] = new ObjectDataInterface[f.length];
			for (int i = 0; i < f.length; i++)
				o[i] = container.getObjectAt(f[i]);
			return o;
		} else {
			return null;
		}
	}//getSelectedObjects
	
	
	/**
	 * ActionListener implementation
	 */
	public void actionPerformed(ActionEvent e) {

		/* get the action from the menu item */
		NavAction action = (NavAction)menuItems.get(e.getSource());

		// need to get as Interface
		NavObject ll[] = action.getObjects();
		ObjectDataInterface oo[] = null;
		if (ll != null) {
			oo = new ObjectDataInterface[ll.length];
			for (int i = 0; i < ll.length; i++)
				oo[i] = (ObjectDataInterface)ll[i];
		}
		Component comp = container;
		// Prefers the JFrame enclosing the container and falls back to the action's own frame when
		// there is none.
		while (comp != null && !(comp instanceof JFrame))
			comp = comp.getParent();
		JFrame jf = (JFrame)comp;
		if (jf == null)
			jf = action.getFrame();
			
		action.actionPerformedInContext(new ObjectActionContext(e,
			(ObjectDataInterface)action.getObject(),
			oo,
			jf));
	}//actionPerformed
	
	
	/**
	 * MouseListener implementation
	 */
	public void mousePressed(MouseEvent e) {
		handlePopup(e);
	}//mousePressed
	
	public void mouseReleased(MouseEvent e) {
		handlePopup(e);
	}//mouseReleased
	
	public void mouseClicked(MouseEvent e) {
		handlePopup(e);
	}//mouseClicked
	
	private void handlePopup(MouseEvent e) {
		Component comp = e.getComponent();
		
		// Stays 0 when the source is not a BasicContainer.
		int row = 0;
		if (comp instanceof BasicContainer)
		row = ((BasicContainer)comp).rowAtPoint(new Point(e.getX(), e.getY()));
		
		// The popup trigger may come on press, release or click, depending on the platform.
		if (e.isPopupTrigger()) {
			doPopup(e, row);
		}
	}//handlePopup
	
	
	/**
	 * Actually do the popup, after having determined the given object and whether the selection is multiple
	 */
	protected void doPopup(MouseEvent e, int row) {
		ObjectDataInterface object = null;
		boolean multipleSelected = false;
		Component comp = e.getComponent();
		
		if (container != null) {
			// Assumes the event came from an ObjectDataContainer; the cast fails for any other
			// component.
			container = (ObjectDataContainer)comp; 
			//select the found row
			container.doPopupSelectionPolicy(row); 
			object = container.getObjectAt(row);
			int f[] = container.getSelectedRows();
			multipleSelected = (f.length > 1);
		}

		CommonPopupMenu pop = buildPopup(object,multipleSelected);
		if (pop != null){
			pop.show(e.getComponent(), e.getX(), e.getY());
		}//if
	}//doPopup
	
	
	/**
	 * helper method to simply set some common fields in the NavAction
	 */
	private void setActionContext(NavAction action, ObjectDataInterface object) {
		if (action.getFrame() == null && this.component != null && component instanceof JFrame)
			action.setFrame((JFrame)component);
		if (action.getObject() == null)
			action.setSelectedObject((NavObject)object);
		if (action.getObjects() == null)
			action.setSelectedObjects(getSelectedObjects());
	}//setActionContext


	/**
	 * put the menu items into a JMenu
	 */
	public CommonPopupMenu buildPopup(ObjectDataInterface object,boolean multipleSelected) {
		
		/* define fields which change on every popup */
		this.object = object;
		// Reset on every popup, so that actionPerformed finds only the items of the current menu.
		hasEntry = false;
		menuItems = new Hashtable();
		CommonPopupMenu pop = new CommonPopupMenu();
		/* get the actions needed for this object */
		ObjectAction actions[] = new ObjectAction[2];
		
		if (object != null) {
			
			ObjectAction als [] = object.getActions();
			
			// keep only the actions whose names contain pool string 101 or 98
			if (als != null) {
				int x = 0;
				actions = new ObjectAction[Math.max(als.length, 2)];
				for (int i=0; i<als.length; i++) {
					NavAction action = (NavAction)als[i];
					
					if (action != null){	
						String name = action.getName();
						if (name != null) {
							if ((name.indexOf(DVWStringPool.get(101)) != -1) || (name.indexOf(DVWStringPool.get(98)) != -1))
								actions[x++] = action;
						}//if name
					}// if
				}//for
			}//if
		}//if
		else {
			/* no object: offer the new action */
			actions[0] = newAction;
		}//if

		// An empty first slot means nothing matched, so no menu is shown.
		if (actions[0] == null) 
			// no action, no popup
			return null;
		
		int length = actions.length;
		// A divider only sets this flag. The separator is added before the next item, so the menu
		// never ends with a separator and consecutive dividers give a single one.
		boolean divider = false;

		// get all the actions so that the menu can be presented
		for (int i=0; i<length; i++) {
			NavAction action = (NavAction)actions[i];
			
			if (action == null) continue;
			if (action.isDivider()) {
				// the separator is only added once an item follows
				divider = true;
			}
			else {
				if (multipleSelected) {
					if (multipleSelected && action.getMultiMode() != 0) {
						/* handle cascading menus */
						if (action.isCascade()) {
							// only add separator if there are items
							if (divider) {pop.addSeparator(); divider = false;}
							CommonMenu menu = makeCascade(action.getName(), action.getCascade(), multipleSelected);
							pop.add(menu);
						}
						else {
							// only add separator if there are items
							if (divider) {pop.addSeparator(); divider = false;}
				
							/* lightweight items are fine since local to application */
							hasEntry = true;
							JMenuItem item = new JMenuItem(action.getName());
							item.setEnabled(action.isActive());
							pop.add(item);
							
							/* set the action for when we get called */
							if (object != null)
								setActionContext(action, object);
				
							/* define a map of participants */
							menuItems.put(item, action);
							item.addActionListener(this);
						}//else
					}//if
				}
				else {
					/* handle cascading menus */
					if (action.isCascade()) {
						// only add separator if there are items
						if (divider) {pop.addSeparator(); divider = false;}
						CommonMenu menu = makeCascade(action.getName(), action.getCascade(), multipleSelected);
						pop.add(menu);
					}else{
						// only add separator if there are items
						if (divider) {pop.addSeparator(); divider = false;}
							
						/* lightweight items are fine since local to application */
						hasEntry = true;
						JMenuItem item = new JMenuItem(action.getName());
						item.setEnabled(action.isActive());
						pop.add(item);
					
						if (object != null)
							setActionContext(action, object);
							
						/* define a map of participants */
						menuItems.put(item, action);
						item.addActionListener(this);
					}//else
				}//single
			}//divider
		}//for

		// Only plain items set hasEntry, including items inside cascades. A menu with nothing
		// clickable is therefore not shown.
		if (hasEntry)
			return pop;
		else
			return null;
	}//buildPopup

	protected ObjectDataInterface getObject() {
		return object;
	}//getObject


	/**
	 * sets up the maps needed to activate the cascade and adds it to the list
	 */
	private CommonMenu makeCascade(String name, Vector actions, boolean multipleSelected) {
		// Builds nested submenus recursively. Unlike the top level, dividers here are added at
		// once.
		CommonMenu menu = new CommonMenu(name);
		Enumeration enumf = actions.elements();
	
		while (enumf.hasMoreElements()) {
			NavAction action = (NavAction)enumf.nextElement();
			if (action.isDivider()) 
			menu.addSeparator();
			else {
				// only add action if single selected or multi selectable
				if (! multipleSelected || (multipleSelected && action.getMultiMode() != 0)) {
					if (action.isCascade()) {
						CommonMenu submenu = makeCascade(action.getName(), action.getCascade(), multipleSelected);
						menu.add(submenu);		
					}
					else {
						/* lightweight items are fine since local to application */
						hasEntry = true;
						JMenuItem item = new JMenuItem(action.getName());
												
						item.setEnabled(action.isActive());
						menu.add(item);

						// Uses the object stored by buildPopup, which may be null for the new
						// action.
						setActionContext(action,  getObject());
	
						/* define a map of participants */		
						menuItems.put(item, action);
						item.addActionListener(this);
					}//else
				}//if
			}//else
		}//while
		return menu;
	}//makeCascade
}//class
