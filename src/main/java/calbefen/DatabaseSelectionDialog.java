/*
 * Runs a modal dialog where the user picks a system, an instance, a database and, for partitioned
 * instances, a node from side-by-side lists. A selection in one list goes through a process method
 * that clears the lists to its right and refills the next one through a fill method. The current
 * fields track the choice in progress, and the selected fields are copied from them only when OK
 * completes a system, instance and database chain. Each fill method registers the dialog as an
 * observer of its backing vector, update refills everything when one of those vectors changes, and
 * windowClosing detaches the observers again. The list area is rebuilt with three or four columns
 * depending on whether the node column is shown.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.CommonWindowInterface;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.GenericObjectVector;
import common.ListBox;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;

/**
 * Dialog for selecting a database.
 */
public class DatabaseSelectionDialog
	extends CommonDialog
	implements Observer
{
	/**
	 * Gap in pixels used by the border, grid and flow layouts built here, except for the button
	 * grid.
	 */
	private final static int INSET = 5;
	private JLabel systemLabel = new JLabel(NavStringPool.get(83));
	private JLabel instanceLabel = new JLabel(NavStringPool.get(108));
	private JLabel databaseLabel = new JLabel(NavStringPool.get(68));
	private JLabel nodeLabel = new JLabel(NavStringPool.get(156));
	private ListBox systems;
	private ListBox instances;
	private ListBox databases;
	private ListBox nodes;
	private JButton okButton = new JButton(NavStringPool.get(366));
	private JButton cancelButton = new JButton(NavStringPool.get(69));
	private JButton helpButton = new JButton(NavStringPool.get(66));
	/**
	 * Source of the systems list, and the vector the dialog detaches from when it closes.
	 */
	private Host host;
	/**
	 * The choice in progress; each process method nulls the entries at its own level and below
	 * before refilling.
	 */
	private DB2System currentSystem;
	private Instance currentInstance;
	private Database currentDatabase;
	/**
	 * Set only when OK reads a node selection; fillSystems tries to reselect it when it is
	 * non-null.
	 */
	private String currentNode;
	/**
	 * The result fields that callers read, copied from the current fields only by a successful OK.
	 */
	private DB2System selectedSystem;
	private Instance selectedInstance;
	private Database selectedDatabase;
	private String selectedNode;
	private boolean databaseSelected = false;
	/**
	 * Notified through processResult when OK is pressed, whether or not a complete chain was
	 * chosen.
	 */
	private ResultProcessor client;
	/**
	 * True only while fillInstances runs, so update ignores notifications raised by that fetch.
	 */
	private boolean populating = false;
	/**
	 * Holds the label and list grids and is emptied and refilled whenever the node column is shown
	 * or hidden.
	 */
	private JPanel listPanel;

	public DatabaseSelectionDialog(ResultProcessor client,
								   CommonWindowInterface dialogParent,
								   Host host,
								   DB2System system,
								   Instance instance,
								   Database database,
								   String  nodeString)
	{
		super(dialogParent.getParentFrame(),NavStringPool.get(787),true, "uicomp09","", null, 0);
		CommonTrace trace = CommonTrace.create(this, "DatabaseSelectionDialog()");

		this.client = client;
		this.host = host;
		currentSystem = system;
		currentInstance = instance;
		currentDatabase = database;

		makeLayout();
		// add listeners
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);

		//see if a result page launched us
		if (client instanceof RestoreBackupImagePage)//need to load that with just our system
		{
			// With a restore page as client, the system and instance lists hold only the passed-in
			// entries and are disabled, so only the database can be chosen; system and instance
			// must be non-null here.
			systems.clear();
			systems.addItem(currentSystem.getName());
			instances.clear();
			instances.addItem(currentInstance.getName());
			fillDatabases(currentInstance);
			systems.setEnabled(false);
			instances.setEnabled(false);
			systems.clearSelection();
			instances.clearSelection();
		}
		else
		{
			// The listeners are added only after fillSystems, so the select calls it makes while
			// restoring the passed-in choice do not trigger processSystems or processInstances.
			fillSystems();
			systems.addListSelectionListener(this);
			instances.addListSelectionListener(this);
		}

		// This is added after the lists are filled for the same reason.
		databases.addListSelectionListener(this);
		nodes.addListSelectionListener(this);
		pack();
		setSize(getPreferredSize());
		setVisible(true);
		CommonTrace.exit(trace);
	}

	public String getSelectedDatabaseBanner()
	{
		// Stays empty when no complete selection has been confirmed.
		String string = "";
		if(databaseSelected)
		{
			// For example, system SYS, instance INST and database SAMPLE give "SYS-INST-SAMPLE".
			string = new StringBuffer(String.valueOf(selectedSystem.getName())).append("-").append(
			selectedInstance.getName()).append("-").append(
			selectedDatabase.getName()).toString();
		}
		// Short-circuit evaluation ensures selectedInstance is only dereferenced after a confirmed
		// selection has set it.
		if (databaseSelected && selectedInstance.isPartitioned())
		{
			// With the node "3(hostA)" this appends "-3"; if the node cannot be parsed, "-1" is
			// appended instead.
			string = new StringBuffer(string).append("-").append(getSelectedNodeNumber()).toString();
		}
		return string;
	}

	public String getSelectedNode()
	{
		return selectedNode;
	}

	public int getSelectedNodeNumber()
	{
		// The result stays -1 for non-partitioned instances, when no node is set, or when parsing
		// fails.
		int retval = -1;
		//node and partitioned or not
		if (selectedInstance.isPartitioned() && selectedNode != null)
		{
			try
			{
				// The number is the text before the first '(', so "12(hostA)" gives 12; a string
				// without '(' makes substring throw, and the catch keeps -1.
				retval = Integer.parseInt(selectedNode.substring(0, selectedNode.indexOf('(')));
			}
			catch (Exception e)
			{
				//print the stack trace
				e.printStackTrace();
			}
		}
		return retval;
	}

	public DB2System getSelectedSystem()
	{
		return selectedSystem;
	}

	public Instance getSelectedInstance()
	{
		return selectedInstance;
	}

	public Database getSelectedDatabase()
	{
		return selectedDatabase;
	}

	public boolean databaseSelected()
	{
		return databaseSelected;
	}

	/**
	 * Hides and disposes the dialog, then removes this observer from the systems vector and from
	 * the current system's instances and the current instance's databases, fetched without a
	 * reset.
	 */
	public void windowClosing(WindowEvent event)
	{
		CommonTrace trace = CommonTrace.create(this, "windowClosing");
		super.windowClosing(event);
		setVisible(false);
		dispose();
		Context context = new Context();
		GenericObjectVector systems =
			host.getChildren( Host.SYSTEM_CHILDREN, /*reset*/ false, context );
		systems.deleteObserver(this);
		if (currentSystem != null)
		{
			GenericObjectVector instances =
				currentSystem.getInstances( /*reset*/ false, context);
			instances.deleteObserver(this);
		}
		if (currentInstance != null)
		{
			GenericObjectVector dbs =
				currentInstance.getChildren( "Databases", /*reset*/ false, context); //NLSTOK
			dbs.deleteObserver(this);
		}
		CommonTrace.exit(trace);
	}

	public void valueChanged(ListSelectionEvent event)
	{
		CommonTrace trace = CommonTrace.create(this, "valueChanged");
		// Intermediate events fired while a selection is still adjusting are skipped, so each list
		// is processed once per final change.
		if(!event.getValueIsAdjusting())
		{
			if (event.getSource() == systems.getList())
			{
				processSystems();
			}
			if (event.getSource() == instances.getList())
			{
				processInstances();
			}
			// Choosing a database shows the node list only for partitioned instances; otherwise
			// the choice is already complete and OK can be enabled.
			if (event.getSource() == databases.getList() && currentInstance != null)
			{
				//if partitioned then process the nodes, otherwise enable the ok button
				if (currentInstance.isPartitioned())
				{
					processDatabases();
				}
				else
				{
					okButton.setEnabled(true);
				}
			}
			// A node choice completes the chain for a partitioned instance.
			if(event.getSource() == nodes.getList())
			{
				okButton.setEnabled(true);
			}
		}
		super.valueChanged(event);
		CommonTrace.exit(trace);
	}

	public void actionPerformed(ActionEvent event)
	{
		CommonTrace trace = CommonTrace.create(this, "actionPerformed");
		if(event.getSource() == okButton)
		{
			okButton_clicked();
		}
		else if(event.getSource() == cancelButton)
		{
			cancelButton_clicked();
		}
		else if (event.getSource() == helpButton)
		{
			DatabaseSelectionDialog databaseSelectionDialog = this;
			databaseSelectionDialog.showHelp();
		}
		else if (event.getSource() == databases)
		{
			//if not partitioned, database double click means okButton
			if (! currentInstance.isPartitioned())
			{
				okButton_clicked();
			}
		}
		else if (event.getSource() == nodes)
		{
			//had better be partitioned
			okButton_clicked();
		}
		else
		{
			super.actionPerformed(event);
		}
		CommonTrace.exit(trace);
	}

	/**
	 * Does a linear scan comparing trimmed strings exactly and returns the first matching index or
	 * -1; for example, " DB1 " matches "DB1". The value must be non-null.
	 */
	private int listSearch(ListBox box, String value)
	{
		if (box == null || box.getItemCount() < 0)
		{
			return -1;
		}
		for (int x = 0; x < box.getItemCount(); x++)
		{
			if (box.getItem(x).trim().compareTo(value.trim()) == 0)
			{
				return x;
			}
		}
		return -1;
	}

	/**
	 * Reloads the lists from the host and then walks the passed-in system, instance, database and
	 * node to restore that choice. OK ends up enabled only when the whole chain is found: the
	 * database for non-partitioned instances, and the node as well for partitioned ones.
	 */
	private void fillSystems()
	{
		systems.clear();
		instances.clear();
		databases.clear();
		int systemSelected = -1;

		Context context = new Context();
		GenericObjectVector systemsTemp =
			host.getChildren( Host.SYSTEM_CHILDREN, /*reset*/ false, context );
		if (context.hasError())
		{
			// The error is shown, but filling still goes on with whatever vector was returned.
			new MessageDialog (getParentFrame(), context, MessageDialog.MSG_OK,this, false, null);
		}
		if(systemsTemp != null)
		{
			// Lets update refill the lists when the set of systems changes.
			systemsTemp.addObserver(this);
			DB2System currentSystemTemp;
			for(int x = 0; x < systemsTemp.size(); x++)
			{
				currentSystemTemp = (DB2System)systemsTemp.elementAt(x);
				//don't put drda systems in this list
				if (!currentSystemTemp.isSystemDRDA())
				{
					systems.addItem(currentSystemTemp.getName());
				}
			}
		}
		// Disabled until the restore cascade below reaches a complete choice.
		okButton.setEnabled(false);
		//now attempt to select with the currently sent parameters
		if (currentSystem != null)
		{
			// The index only checks that the system is listed; instances are filled from
			// currentSystem itself.
			systemSelected = listSearch(systems,currentSystem.getName());
			if (systemSelected >= 0)
			{
				fillInstances(currentSystem);
				if (currentInstance != null)
				{
					int instanceSelected = listSearch(instances, currentInstance.getName());
					if (instanceSelected >= 0)
					{
						instances.select(instanceSelected);
						fillDatabases(currentInstance);
						if (currentDatabase != null)
						{
							int databaseSelected = listSearch(databases,currentDatabase.getName());
							if (databaseSelected >= 0)
							{
								databases.select(databaseSelected);
								//if not partitioned then enable ok and return
								if (!currentInstance.isPartitioned())
								{
									okButton.setEnabled(true);
									// Returns early because non-partitioned instances have no node
									// list to restore.
									return;
								}
								else
								{
									fillNodes(currentInstance);
									if (currentNode != null)
									{
										int nodeSelected = listSearch(nodes, currentNode);
										if (nodeSelected >= 0)
										{
											nodes.select(nodeSelected);
											okButton.setEnabled(true);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Replaces the instance list with the given system's instances, observes that vector, and
	 * disables OK because any earlier database choice no longer applies.
	 */
	private void fillInstances(DB2System system)
	{

		populating = true;//tell the update method we are populating so that if we getChildren with
		//a reset we won't uselessly repopulate, but, we will process if an addremove happens
		if (instances != null)
		{
			instances.clear();
		}
		Context context = new Context();
		GenericObjectVector instancesTemp =
			system.getInstances( /*reset*/ false, context);
		if (context.hasError())
		{
			new MessageDialog (getParentFrame(), context, MessageDialog.MSG_OK,this, false, null);
		}
		if(instancesTemp != null)
		{
			instancesTemp.addObserver(this);
			Instance tempInstance;
			for(int x = 0; x < instancesTemp.size(); x++)
			{
				tempInstance = (Instance)instancesTemp.elementAt(x);
				instances.addItem(tempInstance.getName());
			}
		}
		okButton.setEnabled(false);
		populating = false;
	}

	/**
	 * Refetches the instance's databases with a reset and lists their names; without a Context, no
	 * fetch error is reported here. OK is disabled until a database is chosen.
	 */
	private void fillDatabases(Instance instance)
	{
		if (databases != null)
		{
			databases.clear();
		}
		//is there a way to do error checking in the case where no databases?
		GenericObjectVector databasesTemp = instance.getDatabases( /*reset*/ true);
		if(databasesTemp != null)
		{
			databasesTemp.addObserver(this);
			Database tempDatabase;
			for(int x = 0; x < databasesTemp.size(); x++)
			{
				tempDatabase = (Database)databasesTemp.elementAt(x);
				databases.addItem(tempDatabase.getName());
			}
		}
		okButton.setEnabled(false);
	}

	/**
	 * Formats each node entry as its first token followed by the second token in parentheses, cut
	 * at the first dot; "3 hostA.lab" becomes "3(hostA)" and a lone "3" becomes "3(". The panel is
	 * then rebuilt with the node column.
	 */
	private void fillNodes(Instance instance)
	{
		if (nodes != null)
		{
			nodes.clear();
		}
		Context context = new Context();
		context.setDialogParent(getParentFrame());
		Vector nodesTemp = instance.getNodesList( /*reset*/ false, context);
		if (nodesTemp != null)
		{
			for (int x=0; x < nodesTemp.size(); x++)
			{
				String node = "";
				StringTokenizer outerTokens = new StringTokenizer((String)nodesTemp.elementAt(x));
				if (outerTokens.hasMoreTokens())
				{
					node = new StringBuffer(node).append(outerTokens.nextToken()).append("(").toString();
				}
				if (outerTokens.hasMoreTokens())
				{
					String innerString = outerTokens.nextToken();
					if (innerString.indexOf(".") >= 0)
					{
						node = new StringBuffer(node).append(innerString.substring(0,innerString.indexOf("."))).append(")").toString();
					}
					else
					{
						node = new StringBuffer(node).append(innerString).append(")").toString();
					}
				}
				nodes.addItem(node);
			}
		}
		else if (context.getSQLException()!=null)
		{
			// A null list with an SQL exception is reported by showing the exception message in a
			// dialog.
			String[]error = new String[1];
			error[0] = context.getSQLException().getMessage();
			new MessageDialog (getParentFrame(), error, MessageDialog.MSG_OK, null);
		}
		okButton.setEnabled(false);
		makeLabelAndListPanel(listPanel, /*partitioned*/ true);
	}

	/**
	 * Clears every level of the current choice and the instance and database lists, then refills
	 * the instances for the newly selected system name looked up on the host.
	 */
	private void processSystems()
	{
		currentSystem = null;
		currentInstance = null;
		currentDatabase = null;
		currentNode = null;
		if (databases != null)
		{
			databases.clear();
		}
		if (instances != null)
		{
			instances.clear();
		}
		systems.setEnabled(false);
		if(systems.getSelectedIndex() >= 0)
		{
			String system = systems.getItem(systems.getSelectedIndex());
			currentSystem = host.getSystem(system);
			if (currentSystem != null)
			{
				fillInstances(currentSystem);
			}
		}
		systems.setEnabled(true);
	}

	/**
	 * Clears the choice below the system, refills databases for the selected instance and hides
	 * the node column, which comes back only when a database of a partitioned instance is picked.
	 */
	private void processInstances()
	{
		currentInstance = null;
		currentDatabase = null;
		currentNode = null;
		if (databases != null)
		{
			databases.clear();
		}
		instances.setEnabled(false);
		systems.setEnabled(false);
		if(instances.getSelectedIndex() >= 0)
		{
			String instance = instances.getItem(instances.getSelectedIndex());
			// Relies on currentSystem having been set by processSystems or fillSystems.
			currentInstance = currentSystem.getInstance(instance);
			if (currentInstance != null)
			{
				fillDatabases(currentInstance);
			}
		}
		//set non partitioned label and no nodeLabel panel
		makeLabelAndListPanel(listPanel, /*partitioned*/ false);
		instances.setEnabled(true);
		systems.setEnabled(true);
	}

	/**
	 * Reached only for partitioned instances; it looks up the chosen database and fills its node
	 * list, keeping the upper lists disabled during the refill.
	 */
	private void processDatabases()
	{
		currentDatabase = null;
		currentNode = null;
		instances.setEnabled(false);
		systems.setEnabled(false);
		databases.setEnabled(false);
		if(databases.getSelectedIndex() >= 0)
		{
			String database = databases.getItem(databases.getSelectedIndex());
			currentDatabase = currentInstance.getDatabase(database);
			if (currentDatabase != null)
			{
				fillNodes(currentInstance);
			}
		}
		//set partitioned label and nodeLabel panel
		makeLabelAndListPanel(listPanel, /*partitioned*/ true);
		databases.setEnabled(true);
		instances.setEnabled(true);
		systems.setEnabled(true);
	}

	/**
	 * Outside of fillInstances, it stops observing the changed vector, and if that vector holds
	 * instances, databases or systems it rebuilds everything through fillSystems. That call
	 * registers on the systems vector again, and on lower vectors as far as the restore cascade
	 * reaches.
	 */
	public void update(Observable observable, Object argument)
	{
		// ignore updates caused while we populate the lists ourself
		if(!populating)
		{
			observable.deleteObserver(this);
			if(observable instanceof GenericObjectVector)
			{
				String className = ((GenericObjectVector)observable).getClassName();
				// The class objects are resolved once by name and cached in the static fields
				// below.
				if ( className.compareTo( ( instanceClass != null ? instanceClass : ( instanceClass = classForName( "calbefen.Instance" ) ) ).getName() ) == 0
					|| className.compareTo( ( databaseClass != null ? databaseClass : ( databaseClass = classForName( "calbefen.Database" ) ) ).getName() ) == 0
					|| className.compareTo( ( db2SystemClass != null ? db2SystemClass : ( db2SystemClass = classForName( "calbefen.DB2System" ) ) ).getName() ) == 0 )
				{
					//a change in the systems, instances or databases refills the lists
					fillSystems();
				}
			}
		}
	}

	/**
	 * Closes without notifying the client, so the selected fields keep their previous values.
	 */
	private void cancelButton_clicked()
	{
		shutdown();
	}

	/**
	 * Rereads the database and, for partitioned instances, the node from the lists, then confirms
	 * the selection only if system, instance and database are all known. The client is notified
	 * either way and should check databaseSelected() before reading the result.
	 */
	private void okButton_clicked()
	{
		CommonTrace trace = CommonTrace.create(this, "ScheduleActionsDialog()");
		//set last processed items into selectedDatabase AND selectedInstance AND selectedSystem
		if (databases.getSelectedIndex() >= 0)
		{
			String database = databases.getItem(databases.getSelectedIndex());
			// Needs currentInstance to be non-null whenever a database row is selected.
			currentDatabase = currentInstance.getDatabase(database);
			//if instance is partitioned then need to check for nodes that were selected
			if (currentInstance.isPartitioned() && nodes.getSelectedIndex() >= 0)
			{
				currentNode = nodes.getItem(nodes.getSelectedIndex());
			}
		}
		if (currentSystem == null || currentInstance == null || currentDatabase == null)
		{
			databaseSelected = false;
		}
		else
		{
			databaseSelected = true;
			selectedDatabase = currentDatabase;
			selectedInstance = currentInstance;
			selectedSystem = currentSystem;
			// For non-partitioned instances the previous selectedNode is left as it was.
			if (currentInstance.isPartitioned())
			{
				selectedNode = currentNode;
			}
		}
		client.processResult(this, null);
		shutdown();
		CommonTrace.exit(trace);
	}

	/**
	 * Puts the list area in the center and the buttons at the bottom, starting with three list
	 * columns.
	 */
	private void makeLayout()
	{
		CommonTrace trace = CommonTrace.create(this, "makeLayout()");
		Container contentPane = getPanel();
		contentPane.setLayout(new BorderLayout(INSET, INSET));
		listPanel = getPanel();
		//make listPanel listboxes
		makeListBoxes();
		contentPane.add("Center", makeLabelAndListPanel(listPanel, /*partitioned*/ false));
		//make button panel
		contentPane.add("South", makeButtonPanel(getPanel()));
		setClient(contentPane);
		CommonTrace.exit(trace);
	}

	/**
	 * Sizes each list from the width of a sample string in the dialog font plus the dialog insets,
	 * all at the systems list's preferred height; the maximum size is set equal to the preferred
	 * size.
	 */
	private void makeListBoxes()
	{
		systems = new ListBox( /*propogate*/ true, /*propogateAll*/ true, /*selNo*/ 3, /*scrollpane*/ false);
		instances = new ListBox( /*propogate*/ true, /*propogateAll*/ true, /*selNo*/ 3, /*scrollpane*/ false);
		databases = new ListBox( /*propogate*/ true, /*propogateAll*/ false, /*selNo*/ 3, /*scrollpane*/ false);
		nodes = new ListBox( /*selNo*/ 3, /*scrollpane*/ false);

		Insets insets = getInsets();
		FontMetrics metrics = getFontMetrics(getFont());
		//list widths are taken from sample strings
		int systemNameWidth = metrics.stringWidth("TWENTYONECHARSMAXSIZE");
		int nodeNameWidth = metrics.stringWidth("EIGHTEENCHARACTERS");
		int instanceNameWidth = metrics.stringWidth("INSTANCE");
		int listHeight = systems.getPreferredSize().height;

		Dimension systemsSize = new Dimension(systemNameWidth + insets.right + insets.left, listHeight);
		Dimension instancesSize = new Dimension(instanceNameWidth + insets.right + insets.left, listHeight);
		Dimension databasesSize = new Dimension(nodeNameWidth + insets.right + insets.left, listHeight);
		Dimension nodesSize = new Dimension(instanceNameWidth + insets.right + insets.left, listHeight);

		systems.setPreferredSize(systemsSize);
		instances.setPreferredSize(instancesSize);
		databases.setPreferredSize(databasesSize);
		nodes.setPreferredSize(nodesSize);

		systems.setMaximumSize(systemsSize);
		instances.setMaximumSize(instancesSize);
		databases.setMaximumSize(databasesSize);
		nodes.setMaximumSize(nodesSize);
	}

	/**
	 * Empties the panel and adds freshly built label and list grids. The same label and list
	 * objects are re-added each time, so their contents and selections survive the column change.
	 */
	private Container makeLabelAndListPanel (Container pPanel, boolean showNode)
	{
		if (pPanel.getComponentCount() > 0)
		{
			pPanel.removeAll();
		}
		pPanel.setLayout(new BorderLayout(INSET,INSET));
		pPanel.add("North", makeLabelPanel(getPanel(), showNode));
		pPanel.add("Center", makeListPanel(getPanel(), showNode));
		// Revalidates the dialog so that adding or removing the node column takes effect.
		validate();
		return pPanel;
	}

	/**
	 * Lays out the column headings in a single row whose column count matches the list grid.
	 */
	private Container makeLabelPanel(Container labelPanel, boolean showNode)
	{
		GridLayout gridLayout = null;
		//if partitioned, then set number of columns to four, else three
		if (showNode)
		{
			gridLayout = new GridLayout(1,4,INSET,INSET);
		}
		else
		{
			gridLayout = new GridLayout(1,3,INSET,INSET);
		}
		labelPanel.setLayout(gridLayout);
		labelPanel.add(systemLabel);
		labelPanel.add(instanceLabel);
		labelPanel.add(databaseLabel);
		//if partitioned, then add nodeLabel
		if (showNode)
		{
			labelPanel.add(nodeLabel);
		}
		return labelPanel;
	}

	/**
	 * Places the lists in one row of three columns, or four when the node list is shown.
	 */
	private Container makeListPanel(Container listPanel, boolean showNode)
	{
		//clear out list panel before calling this
		if (listPanel.getComponentCount() > 0)
		{
			listPanel.removeAll();
		}
		GridLayout gridLayout = null;
		if (showNode)
		{
			gridLayout = new GridLayout(1,4,INSET,INSET);
		}
		else
		{
			gridLayout = new GridLayout(1,3,INSET,INSET);
		}
		listPanel.setLayout(gridLayout);
		listPanel.add(systems);
		listPanel.add(instances);
		listPanel.add(databases);
		if (showNode)
		{
			listPanel.add(nodes);
		}

		return listPanel;
	}

	/**
	 * Puts the OK, Cancel and Help buttons in an equal-width row inside a right-aligned flow panel
	 * on the east side; only OK gets a mnemonic.
	 */
	private Container makeButtonPanel(Container buttonPanel)
	{
		Container anotherPanel;
		buttonPanel.setLayout(new BorderLayout(INSET, INSET));
		anotherPanel = getPanel();
		anotherPanel.setLayout(new GridLayout(1, 3, 10, 10));
		okButton.setMnemonic(NavStringPool.getMnemonicCode(366));
		anotherPanel.add(okButton);
		anotherPanel.add(cancelButton);
		anotherPanel.add(helpButton);
		Container anotherPanel2 = getPanel();
		anotherPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, INSET, INSET));
		anotherPanel2.add(anotherPanel);
		buttonPanel.add("East", anotherPanel2);
		return buttonPanel;
	}

	/**
	 * Sends a closing event to the dialog itself, so OK and Cancel both go through the observer
	 * cleanup in windowClosing.
	 */
	public void shutdown()
	{
		CommonTrace trace = CommonTrace.create(this, "shutdown(force)");
		WindowEvent e = new WindowEvent(
			this, WindowEvent.WINDOW_CLOSING);
		dispatchEvent(e);
		CommonTrace.exit(trace);
	}

	/**
	 * Drops references to the widgets and model objects before the superclass finalizer runs;
	 * anything that finalizer throws is ignored.
	 */
	public void finalize()
	{
		instanceLabel = null;
		systemLabel = null;
		databaseLabel = null;
		systems = null;
		instances = null;
		databases = null;
		currentSystem = null;
		currentInstance = null;
		currentDatabase = null;
		selectedSystem = null;
		selectedInstance = null;
		selectedDatabase = null;
		okButton = null;
		cancelButton = null;
		helpButton = null;
		try
		{
			super.finalize();
		}
		catch (Throwable throwable)
		{
			return;
		}
	}
	/**
	 * Caches filled on first use by update.
	 */
	static Class instanceClass;
	static Class databaseClass;
	static Class db2SystemClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, with the same message.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch( ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
