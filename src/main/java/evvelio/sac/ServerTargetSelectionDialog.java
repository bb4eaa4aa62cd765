/*
 * A modal dialog lets the user walk from a system to an instance to a database taken from the Host
 * singleton, and hands the chosen Database to a ResultProcessor. In TARGET_MODE a chosen Instance
 * can be the result instead. The constructor builds, packs and shows the dialog. Selection events
 * then flow through valueChanged into processSystems or processInstances, which fill the next list
 * and rebuild listPanel with one, two or three columns. The dialog observes the collections it
 * lists; update rebuilds it from fillSystems, and shutdown removes those observers.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.CommonWindowInterface;
import com.ibm.db2.tools.common.ResultProcessor;

import common.GenericObjectVector;
import common.ListBox;

import db2_390.MVSSystem;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.Host;
import calbefen.Instance;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

/** 
 * A dialog that allows the user to select Databases in the context of the current
 * system object.
 */
public class ServerTargetSelectionDialog extends CommonDialog implements Observer {

	// Modes

	public static final int SATCTLDB_MODE = 0;
	/**
	 * The mode sets the title and help topic. SATCTLDB_MODE also filters every list down to
	 * satellite control databases and their owners. TARGET_MODE additionally accepts an instance
	 * with no database selected.
	 */
	public static final int SERVER_MODE = 1;
	public static final int TARGET_MODE = 2;

	// Sizes of lists

	public static final int SYSTEM_ONLY = 1;
	/**
	 * Column counts for makeLabelAndListPanel. SYSTEM_SUBSYSTEM is used for an MVSSystem and shows
	 * databasesLB beside the systems. SYSTEM_INSTANCE_DB shows all three lists.
	 */
	public static final int SYSTEM_SUBSYSTEM = 2;
	public static final int SYSTEM_INSTANCE_DB = 3;

	// Lists

	private ListBox systemsLB;
	private ListBox instancesLB;
	private ListBox databasesLB;
        /**
         * One container kept for the dialog's life; its children are replaced each time a system
         * is chosen.
         */
        private JPanel listPanel;

	private Host host;

	// Right Hand Side

	private DB2System systemSelected;
	//hold the mvs node when we do the get database list
	private Instance mvsnode; 
	/**
	 * Stays null for an MVSSystem, because instancesLB is not shown in that layout.
	 */
	private Instance instanceSelected;
	private Database databaseSelected;

	/**
	 * Receives the chosen Database, or the Instance in TARGET_MODE, through processResult.
	 */
	private ResultProcessor client;

	/**
	 * Any value other than the three constants leaves title and help unset but still lists all
	 * systems unfiltered.
	 */
	private int mode;

        public void finalize() {

	  systemsLB = null;
	  instancesLB = null;
	  databasesLB = null;

          try {
            super.finalize();
          } catch (Throwable t) {}
        }

	/**
	 * client and mode are assigned before init because init and the fill methods read them.
	 */
	public ServerTargetSelectionDialog(ResultProcessor client, CommonWindowInterface parent,
			int mode) {

		super(
			parent.getParentFrame(), 			// Parent Frame
			"",									// Title (set in init)
			true,								// Application Modal
			"", 								// No Logo 
			"", 								// No Graphic
			null,								// UserPassword
			14L);								// Buttons

		// Trace entry; the matching t.x() at the end records the exit.
		CommonTrace t = new NavTrace(this, "ServerTargetSelectionDialog() - mode="+mode); 

		this.client = client;
		this.mode = mode;

		init();
		pack();
		setVisible(true);

		t.x();
	}

	private void init() {
		CommonTrace t = new NavTrace(this, "init()"); 

		// Set title and help based on mode
		if(mode == SATCTLDB_MODE) {
			setTitle(NavStringPool.get(787));
			setHelp("tascdbsl", null);
		}
		else if(mode == SERVER_MODE) {
			setTitle(SatStringPool.get(140));
			setHelp("tasctrsl", null);
		}

		else if(mode == TARGET_MODE) {
			setTitle(SatStringPool.get(141));
			setHelp("tasctrsl", null);
		}

		// Fetched here and used by fillSystems, processSystems and shutdown.
		host = Host.getSingleInstance();

		JPanel mainPanel = getPanel();	// Content pane
		// Must run before fillSystems, since makeListBoxes creates the list boxes that fillSystems
		// clears.
		makeMainPanel(mainPanel);
		fillSystems();

		systemsLB.addListSelectionListener(this);
		instancesLB.addListSelectionListener(this);
		databasesLB.addListSelectionListener(this);

		// The dialog handles its own buttons in actionPerformed.
		addButtonsActionListener(this);	// add this button listener after all

		setClient(mainPanel);

		t.x(); 
	}

	private JPanel makeMainPanel(JPanel mainPanel) {

		listPanel = getPanel();

		mainPanel.setLayout(new BorderLayout(0, 7));
		mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

		// The list boxes must exist before makeLabelAndListPanel adds them.
		makeListBoxes();
		// The dialog starts with only the systems column; processSystems widens it later.
		mainPanel.add("Center", makeLabelAndListPanel(listPanel, SYSTEM_ONLY));

		return mainPanel;
	}

	private void makeListBoxes() {

		systemsLB = new ListBox(4, false);
		instancesLB = new ListBox(4, false);
		databasesLB = new ListBox(4, false);

    	// Fix the width of the list boxes
    	Insets lb3Insets = this.getInsets();
    	// Each list width is the pixel width of a sample string plus the dialog's left and right
    	// insets. For example, a 150-pixel sample with insets of 4 each gives a width of 158. The
    	// height stays at the list's own preferred height.
    	FontMetrics fm = getFontMetrics(getFont());

		int systemStrWidth = fm.stringWidth("TWENTYONECHARSMAXSIZE");
		int databaseStrWidth = fm.stringWidth("EIGHTEENCHARACTERS");
		int instanceStrWidth = fm.stringWidth("INSTANCE");
    	int lbHeight = systemsLB.getPreferredSize().height;

		Dimension systemDim = new Dimension((systemStrWidth + lb3Insets.right + lb3Insets.left), lbHeight);
		Dimension instanceDim = new Dimension((instanceStrWidth + lb3Insets.right + lb3Insets.left), lbHeight);
		Dimension databaseDim = new Dimension((databaseStrWidth + lb3Insets.right + lb3Insets.left), lbHeight);

		systemsLB.setPreferredSize(systemDim);
		instancesLB.setPreferredSize(instanceDim);
		databasesLB.setPreferredSize(databaseDim);

		// The maximum equals the preferred size, so layouts that honor maximum size keep these
		// widths fixed.
		systemsLB.setMaximumSize(systemDim);
		instancesLB.setMaximumSize(instanceDim);
		databasesLB.setMaximumSize(databaseDim);
	}

	private Container makeLabelAndListPanel(JPanel panel, int size) {

		// Clearing first lets repeated calls replace the columns instead of appending to them.
		if(panel.getComponentCount() > 0)
			panel.removeAll();

		panel.setLayout(new BorderLayout());

		panel.add("North", makeLabelPanel(getPanel(), size));
		panel.add("Center", makeListPanel(getPanel(), size));

		// The new preferred width is adopted, but the current height is kept. Switching from one
		// column to three therefore widens the dialog without resizing it vertically.
		Dimension dimension = this.getPreferredSize();
		Dimension oldSize = this.getSize();

		setSize(dimension.width, oldSize.height);
		validate();

		return panel;
	}

	private Container makeLabelPanel(JPanel panel, int size) {

		if(size == SYSTEM_ONLY) {
			panel.setLayout(new GridLayout(1, 1, 0, 0));
			panel.add(new JLabel(NavStringPool.get(83)));
		}				

		else if(size == SYSTEM_SUBSYSTEM) {
			panel.setLayout(new GridLayout(1, 2, 0, 0));
			JLabel systemLabel = null;
			systemLabel = new JLabel(NavStringPool.get(83));

			JLabel instLabel = null;
			instLabel = new JLabel(SatStringPool.get(142));
			panel.add(systemLabel);
			panel.add(instLabel);
		}

		else if(size == SYSTEM_INSTANCE_DB) {
			panel.setLayout(new GridLayout(1, 3, 0, 0));
			JLabel systemLabel = null;
			systemLabel = new JLabel(NavStringPool.get(83));

			JLabel instLabel = null;
			instLabel = new JLabel(NavStringPool.get(108));

			JLabel dbLabel = null;
			dbLabel = new JLabel(NavStringPool.get(68));
			panel.add(systemLabel);
			panel.add(instLabel);
			panel.add(dbLabel);
		}
		return panel;
	}

	private Container makeListPanel(Container panel, int size) {

		if(panel.getComponentCount() > 0)
			panel.removeAll();

		if(size == SYSTEM_ONLY) {
			panel.setLayout(new GridLayout(1, 1, 0, 0));
			panel.add(systemsLB);
		}				

		else if(size == SYSTEM_SUBSYSTEM) {
			panel.setLayout(new GridLayout(1, 2, 0, 0));
			panel.add(systemsLB);
			// In two-column mode the second column is databasesLB, which fillInstances fills
			// directly with the nodes' databases.
			panel.add(databasesLB);
		}


		else if(size == SYSTEM_INSTANCE_DB) {
			panel.setLayout(new GridLayout(1, 3, 0, 0));
			panel.add(systemsLB);
			panel.add(instancesLB);
			panel.add(databasesLB);
		}
		return panel;
	}

	private void fillSystems() {
		CommonTrace t = new NavTrace(this, "fillSystems()");

		// All three lists are emptied, so any earlier instance or database choice disappears from
		// view.
		systemsLB.clear();
		instancesLB.clear();
		databasesLB.clear();

		GenericObjectVector systems = null;

		if(mode != SATCTLDB_MODE) {	// no filtering applied
			// Outside SATCTLDB_MODE every system from the host is listed.
			systems = host.getSystems(null);
		}
		else {
			// A new vector of distinct systems that own a control database, matched by name. Two
			// control databases on system A and one on B yield A, then B.
			systems = new GenericObjectVector("DB2System");
			SatelliteAdminCenter sac = SatelliteAdminCenter.getInstance();

			Database[] ctrlDBs = sac.getCtrlDatabases();
			if(ctrlDBs != null && ctrlDBs.length > 0) {
				for (int i = 0; i < ctrlDBs.length; i++) {
					DB2System sys = ctrlDBs[i].getSystem();
					// Check to see if this system has been added already
					if (systems != null && systems.size() > 0) {
						boolean added = false;
						for (int j = 0; j < systems.size(); j++) {
							if (sys.getName().equals(((DB2System)systems.elementAt(j)).getName())) {
								added = true;
								break;
							}
						} 
						if (!added) {
							systems.addElement(sys);
						}
					}
					else {
						// The first system is added without a duplicate check because the vector
						// is still empty.
						systems.addElement(sys);
					}
				}
			}
		}

		if(systems != null) {
                	// Registering here makes changes to this collection call update, which
                	// rebuilds the lists.
                	systems.addObserver(this);
                	for(int i=0; i<systems.size(); i++)
                    		systemsLB.addItem(((DB2System)systems.elementAt(i)).getName());
		}

		// OK stays off until a database is picked in valueChanged.
		enableButton("OK", false);
		t.x();
	}

	// For an MVS system the databases of its nodes are listed directly;
	// otherwise the instances are listed.

	private void fillInstances(DB2System system) {
		CommonTrace t = new NavTrace(this, "fillInstances()");

		if(instancesLB != null)
			instancesLB.clear();

		// In SATCTLDB_MODE the vector is cloned, so removing entries below does not change the
		// system's own collection.
		GenericObjectVector instances = system.getInstances(false);
		if(mode == SATCTLDB_MODE && instances != null)
			instances = new GenericObjectVector((Vector)instances.getVectorContents().clone());

		// keep only instances holding a satellite control database
		if(mode == SATCTLDB_MODE) {
			if(instances != null && instances.size() > 0) {
               	// Walks backwards so that removing index i does not shift entries not yet visited.
               	// Instances with no databases, or none that is a control database, are dropped.
               	for(int i=instances.size()-1; i>=0; i--) {
                   		GenericObjectVector databases = ((Instance)instances.elementAt(i)).getDatabases(false);
			     	boolean hasCtrlDB = false;
				if(databases != null && databases.size() > 0) {
					for(int j=0; j<databases.size(); j++) {
						Database db = (Database)databases.elementAt(j);
						if(db.isSatelliteControlDB()) {
							hasCtrlDB = true;
							break;
						}
					}
					if(!hasCtrlDB)
						instances.removeElementAt(i);
				}
				else
					instances.removeElementAt(i);
                	}
            	}
        	}

        	if(instances != null && instances.size() > 0) {
		        // The observer goes on the system's own collection rather than the filtered copy.
		        system.getInstances(false).addObserver(this);
			// The branch tests the systemSelected field; processSystems passes that same object as
			// system.
			if (systemSelected instanceof MVSSystem ) {
				for(int i=0; i<instances.size(); i++) {
		    			// After this loop mvsnode holds the last instance listed;
		    			// buttonOKAction searches every node of the system for the chosen
		    			// database name.
		    			mvsnode = (Instance)instances.elementAt(i);
		    			GenericObjectVector databases = mvsnode.getDatabases(false);
		    			if(databases != null && databases.size() > 0) {
		    				for(int j=0; j<databases.size(); j++)
		    					databasesLB.addItem(((Database)databases.elementAt(j)).getName());
		    			}
		      		}
			}
			else {
		        	for(int i=0; i<instances.size(); i++) {
		    			instancesLB.addItem(((Instance)instances.elementAt(i)).getName());
		      		}
			}
        	}

		// OK is disabled again after the lists change.
		enableButton("OK", false);
		t.x();
	}

	private void fillDatabases(Instance instance) {
		CommonTrace t = new NavTrace(this, "fillDatabases()");

		if(databasesLB != null)
			databasesLB.clear();

		GenericObjectVector databases = instance.getDatabases(false);
		// Same cloning as in fillInstances, so filtering leaves the instance's collection intact.
		if(mode == SATCTLDB_MODE && databases != null)
			databases = new GenericObjectVector((Vector)databases.getVectorContents().clone());
		if(mode == SATCTLDB_MODE) 
			if(databases != null && databases.size() > 0) 
            			for(int i=databases.size()-1; i>=0; i--) 
					if(!((Database)databases.elementAt(i)).isSatelliteControlDB())
			 			databases.removeElementAt(i);

		if(databases != null) {
			// The observer is registered even when the list is empty.
			instance.getDatabases(false).addObserver(this);
			for(int i=0; i<databases.size(); i++)
				databasesLB.addItem(((Database)databases.elementAt(i)).getName());
		}
		t.x();
	}
	
	public void valueChanged(ListSelectionEvent e) {
		CommonTrace t = new NavTrace(this, "valueChanged");

		// Events with getValueIsAdjusting true are ignored, so each completed selection is handled
		// once.
		if (!e.getValueIsAdjusting()) {
			if(e.getSource() == systemsLB.getList())
				processSystems();
			else if(e.getSource() == instancesLB.getList())
				processInstances();
			else if (e.getSource() == databasesLB.getList()) {
				// A database pick is the only selection that enables OK in every mode.
				enableButton("OK", true);
			}
		}

		// The superclass always sees the event as well.
		super.valueChanged(e);
		t.x();
	}

	public void actionPerformed(ActionEvent e) {
		CommonTrace t = new NavTrace(this, "actionPerformed"); 

		if(e.getActionCommand() == "OK") {
			buttonOKAction();
		}
		else if(e.getActionCommand() == "Cancel") {
			shutdown();
		}
		else if(e.getActionCommand() == "Help") {
			showHelp();
		} 
			else if(e.getSource() == databasesLB) {
			if (!instanceSelected.isPartitioned()) {
				buttonOKAction();
			}
		} else {
			super.actionPerformed(e);
		}
		t.x(e.getSource().toString());
	}

	public void windowClosing(WindowEvent e) {
		CommonTrace t = new NavTrace(this, "windowClosing"); 

		super.windowClosing(e);
		// Runs after the superclass handling so the observers are removed on window close too.
		shutdown();
		t.x();
	}

	private void processSystems() {
		CommonTrace t = new NavTrace(this, "processSystems()");

		// All three selections are reset, and the dependent lists cleared, before the new system
		// is resolved by name.
		systemSelected = null;
		instanceSelected = null;
		databaseSelected = null;

		if(databasesLB != null)
			databasesLB.clear();

		if(instancesLB != null)
			instancesLB.clear();

		// systemsLB is disabled while the dependent lists fill.
		systemsLB.setEnabled(false);

		if(systemsLB.getSelectedIndex() >= 0) {
			String name = systemsLB.getItem(systemsLB.getSelectedIndex());
			systemSelected = host.getSystem(name);
			if(systemSelected != null)
    				fillInstances(systemSelected);
		}

		// An MVSSystem gets the two-column layout. Any other system, or no selection at all, gets
		// three columns.
		if (systemSelected instanceof MVSSystem ) {
			makeLabelAndListPanel(listPanel, SYSTEM_SUBSYSTEM);
		}
		else {	
			makeLabelAndListPanel(listPanel, SYSTEM_INSTANCE_DB);
		}
			
		systemsLB.setEnabled(true);

		t.x();
	}

	private void processInstances() {
		CommonTrace t = new NavTrace(this, "processInstances()");

		instanceSelected = null;
		databaseSelected = null;

		instancesLB.setEnabled(false);
		systemsLB.setEnabled(false);

		if(instancesLB.getSelectedIndex() >= 0) {
			String name = instancesLB.getItem(instancesLB.getSelectedIndex());
			// The instance is looked up by its displayed name on the current system.
			instanceSelected = systemSelected.getInstance(name);
			if(instanceSelected != null) {
				fillDatabases(instanceSelected);
			} 
		}

		systemsLB.setEnabled(true);
		instancesLB.setEnabled(true);
		// OK is enabled here only in TARGET_MODE, where an instance alone is a valid result; other
		// modes wait for a database.
		enableButton("OK",(mode == TARGET_MODE?true:false));

		t.x();
	}


	public void update(Observable o, Object arg) {
		// The observer is removed first, so each registration triggers at most one refill.
		// fillSystems then registers again on the systems vector.
		o.deleteObserver(this);
		if(o instanceof GenericObjectVector) {
			String objName = ((GenericObjectVector)o).getClassName();
			if(objName.compareTo(Instance.class.getName()) == 0
   					|| objName.compareTo(Database.class.getName()) == 0
					|| objName.compareTo(DB2System.class.getName()) == 0)
				fillSystems();
		}
	}

	private void buttonOKAction() {
		CommonTrace t = new NavTrace(this, "buttonOKAction()"); 

		// A null selection means no database row is chosen.
		String selectedItem = databasesLB.getSelectedItem();
		if(selectedItem == null) {
			if(mode == TARGET_MODE && instanceSelected != null)
				// no database selected: the instance itself is the result
				client.processResult(this, (instanceSelected));
		}
            else {
				// For an MVSSystem the name is searched across every node, and the first node
				// holding it wins. If nodes N1 and N2 both have database X, N1's is returned.
				if (systemSelected instanceof MVSSystem ) {
					String name = databasesLB.getItem(databasesLB.getSelectedIndex());
					databaseSelected = null;
					GenericObjectVector nodes = systemSelected.getInstances(false);
					for(int i=0; databaseSelected == null && nodes != null && i<nodes.size(); i++) {
						mvsnode = (Instance)nodes.elementAt(i);
						databaseSelected = mvsnode.getDatabase(name);
					}
				} else {
                				databaseSelected = instanceSelected.getDatabase(selectedItem);
			}
			// No result is sent when no database matches the name, yet the dialog still closes.
			if(databaseSelected != null)
				client.processResult(this, databaseSelected);
            }
		shutdown();
		t.x();
	}

	public void shutdown() {
		CommonTrace t = new NavTrace(this, "shutdown()"); 

		// Hides and disposes the dialog, then removes observers from the host's systems and from
		// the collections of the current selections.
		setVisible(false);
		dispose();

		host.getSystems(null).deleteObserver(this);
		if(systemSelected != null)
			systemSelected.getInstances(false).deleteObserver(this);
		
		if(instanceSelected != null)
			instanceSelected.getDatabases(false).deleteObserver(this);
		t.x();
	}

}
