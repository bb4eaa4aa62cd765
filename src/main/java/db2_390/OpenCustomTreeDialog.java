package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.CommonContext;
import common.Context;
import common.DefaultCTListener;
import common.Profile;
import common.RetryHandler;
import common.Retryable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

import navigator.CreateCustomDialog;
import navigator.CustomTreeEntry;
import navigator.CustomTreeFileDialog;
import navigator.CustomTreeList;
import navigator.CustomTreeNode;
import navigator.CustomTreeSerializableObject;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.NvStringPool;
import navigator.NvStringPoolValues;
import navigator.ObjectCollection;

/**
 * Dialog that lists the customized trees saved in the connected host's profile for the selected
 * object; OK opens the chosen tree in a CreateCustomDialog that is built on a CommandThread.
 */
public class OpenCustomTreeDialog extends CustomTreeFileDialog
                               implements ActionListener
                               , NvStringPoolValues
                               , Retryable
{
	// Member variables ------------------------------------------------------------------------------------
	private	static	final	String	strProgressTitle	= NvStringPool.get(68);
	private	static	final	String	strProgressMsg		= NvStringPool.get(69);
					/**
					 * Entries line up index for index with the names returned by
					 * getCustomTreeNames, so a list selection index picks the matching entry here.
					 */
					protected Vector 				treeNameListForGivenHost;
	protected 			CreateCustomDialog          dlg;

											  
											  
	// Constructor -----------------------------------------------------------------------------------------
	public OpenCustomTreeDialog(JFrame parentFrame, NavObject selectedObj, Hashtable options)
	{
		// The superclass fills customTreeNames, which the result check below reads, so that check
		// must stay after this call.
		super(parentFrame, NvStringPool.get(55), null,
			  0, selectedObj);

		
		// Only "OK" is handled in this class; every other command falls through to the superclass.
		addButtonsActionListener(this, "OK");

		// See if there are any customized trees for the current object currently loaded.  If there are none,
		// then inform the caller about this situation.
		if(customTreeNames == null || customTreeNames.size() <= 0)
			options.put("RESULT", "NO_TREE_DEFINED");
		else
			options.put("RESULT", "ONE_OR_MORE_TREES");
	}


	// General Methods -------------------------------------------------------------------------------------
	protected JPanel createTopPane()
	{
		customNameTFPane = CMDef.createHorizontalPanel();
		customNameTF = new AssistField("", 15);
		customNameTF.getDocument().addDocumentListener(this);
		customNameLB = new JLabel(NvStringPool.get(53));

		return CMDef.addBorderPanes(null, customNameLB, customNameTFPane, null, null);
	}


	/**
	 * Load the names of the customized trees stored in the profile of the currently connected host
	 * that belong to the selected object, each as "db2SystemName.treeName".
	 */
	protected Vector getCustomTreeNames()
	{
		CommonTrace trace = new NavTrace(this,"getCustomTreeNames");
		Vector vTreeNames = new Vector();

		// Without a registered tool 0 there is no current host, so an empty vector is returned and
		// prof and treeList keep whatever they held before.
		if(NavigatorRegistry.getSingleInstance() != null && NavigatorRegistry.getSingleInstance().getTool(0) != null)
		{
			// Retrieve the profile for the currently connected host.
			prof = new Profile(((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0)).getCurrentHost());

			// Retrieve the tree name list from the profile of the currently connected host.
			trace.write("Retrieving the customized tree list from the meta-model");
			// One CustomTreeList holds every saved tree for the host; it is null when nothing has
			// been saved.
			treeList = (CustomTreeList)prof.getObject("db2ccCustomizedTreeList");
			trace.write("  Finished retrieving the customized tree list");

			// If the treeList object is null, then there are no trees in the meta-model.
			// In this situation, there is nothing to be done here.
			if(treeList != null)
			{
				// Get the list of trees for the current host.
				if(selectedObj instanceof ObjectCollection)
				{
					// For a collection, the prototype's system name selects every entry for that
					// host; a single subsystem also filters on the object's own name.
					ObjectCollection oc = (ObjectCollection) selectedObj;
					Subsystem ss = (Subsystem) oc.getPrototype();
					String sSubsystemName = ss.getSystemName();
					treeNameListForGivenHost = treeList.itemsWithHostName(sSubsystemName);
				}
				else
				{
					String sSubsystemName = ((Subsystem)selectedObj).getSystemName();
					treeNameListForGivenHost = treeList.itemsWithDb2SystemName(sSubsystemName, selectedObj.getName());
				}

				// Put all tree names of interest into the Vector that will be returned
				if(treeNameListForGivenHost != null)
				{
					// Display names keep the order of treeNameListForGivenHost; an entry with
					// system "DSN1" and tree "T" is shown as "DSN1.T".
					int cnt = treeNameListForGivenHost.size();
					for(int i=0; i<cnt; i++)
					{
						CustomTreeEntry entry = (CustomTreeEntry) treeNameListForGivenHost.elementAt(i);
						vTreeNames.addElement(entry.getDb2SystemName() + "." + entry.getTreeName());
					}
				}
			}
		}

		trace.x();
		return vTreeNames;
	}


	// Action Listener methods -----------------------------------------------------------------------------
	public void actionPerformed(ActionEvent evt)
	{
		CommonTrace 	trace 				= new NavTrace(this,"actionPerformed");
		String 		actionCommand 		= evt.getActionCommand();
		NavObject	objectSelected		= selectedObj;
		// Set by valueChanged; a negative value means nothing has been picked.
		int			selectedIndex 		= lastSelectedIndex;

		if(actionCommand.equals("OK"))
		{
			boolean isSameTree = true;

			trace.write("selectedIndex=" + selectedIndex);
			// With no list or no selection, OK does nothing and the dialog stays open.
			if(treeNameListForGivenHost != null && ( selectedIndex >= 0))
			{
				// Get the name of the selected tree and of the corresponding DB2/390 subsystem
				CustomTreeEntry entry = (CustomTreeEntry) treeNameListForGivenHost.elementAt(selectedIndex);
				String sDb2SystemName = entry.getDb2SystemName();
				String sTreeName = entry.getTreeName();

				// If the selected object is an ObjectCollection, search it for the right subsystem.
				// If it cannot be found, then we cannot continue; the problem is written to the trace.
				if(selectedObj instanceof ObjectCollection)
				{
					// The first subsystem whose name equals the entry's system name is used; the
					// loop stops with ss holding it.
					Vector vSubsystems = ((ObjectCollection)selectedObj).getObjects();
					int cnt = vSubsystems.size();
					boolean bFound = false;
					Subsystem ss = null;
					int i=0;
					while(i<cnt && !bFound)
					{
						ss = (Subsystem) vSubsystems.elementAt(i);
						if(ss.getName().equals(sDb2SystemName))
						{
							bFound = true;
						}
						else
							i++;
					}

					// When no subsystem matches, the problem is only traced; the user sees no
					// message.
					if(!bFound)
					{
						trace.write("***** Error: Number of subsystems found=" + cnt);
						for(int index=0; index<cnt; index++)
						{
							ss = (Subsystem) vSubsystems.elementAt(index);
							trace.write("    " + index + "\t" + ss.getName());
						}
						trace.write("***** Error: There may not be any subsystem currently cached in the Control Center.");
						trace.write("***** Error: Expand on the Subsystems folder and retry the Open Customized Tree request.");
					}
					else
						processOpenRequest(ss, isSameTree, prof, sDb2SystemName, sTreeName);
				}
				else
					processOpenRequest((Subsystem)objectSelected, isSameTree, prof, sDb2SystemName, sTreeName);
			}
		}
		else
			super.actionPerformed(evt);

		trace.x();
	}

	/**
	 * The connection is made on the calling thread before the load thread starts; if it fails, the
	 * method returns after tracing and no thread is started.
	 */
	private void processOpenRequest(Subsystem db2system, boolean isSameTree, Profile prof,
	                                String sDb2SystemName, String sTreeName)
	{
		// These final copies exist because the anonymous CommandThread below reads them.
		final NavTrace  trace      =  new NavTrace(this,"processOpenRequest");
		final Subsystem root       =  db2system;
		final boolean   sameTree   =  isSameTree;
		final Profile   theProf    =  prof;
		final String    subsystemName     =  sDb2SystemName;
		final String    treeNameCopy      =  sTreeName;

		Context ctx = new Context();
		trace.write("Getting connection to the subsystem " + root.getName());
		db2system.getConnection(ctx);
		if(ctx.hasError())
		{
			trace.write("***** Error: Failed to get connection to the subsystem.");
			trace.x();
			return;
		}

		// Load the definition of the customized tree from the profile
		DefaultCTListener defaultListener = new DefaultCTListener(this, sameTree);
		CommandThread thread = new CommandThread (defaultListener, this)
		{
			// Runs on the CommandThread. A null profile or a missing key is not reported as an
			// error; handleReturn is still called with this fresh context.
			protected void command()
			{
				Context	ctx	= new Context();
				CustomTreeSerializableObject theObjToBeOpened  =  null;
				
				if(theProf != null)
				{
					// Create profile key
					String sSystemName		= root.getSystemName();
					// For example, system "SYS1", subsystem "DSN1" and tree "T" give the key
					// "SYS1.DSN1.T".
					String sKey				= sSystemName + "." + subsystemName + "." + treeNameCopy;

					trace.write("profile key=" + sKey);

					// Retrieve the customized tree from the meta-model
					trace.write("Retrieving the customized tree from meta-model...");
					theObjToBeOpened = (CustomTreeSerializableObject) theProf.getObject( sKey );
					trace.write("Finished retrieving the customized tree - " + sKey);
				
					if(theObjToBeOpened != null)
					{
						String dlgTitle = NvStringPool.get(51) + " - " + treeNameCopy;
						CustomTreeNode rootNode = new CustomTreeNode(null, root, null, OpenCustomTreeDialog.this.getParentFrame());							
						// dlg stays null until this point; getCustomizedCCFrame returns it.
						dlg = new CreateCustomDialog(dlgTitle, rootNode, treeNameCopy);			
						dlg.saveMenuItemSetEnabled(true);
						buildTree(rootNode, theObjToBeOpened, root, null);
						// Cleared after buildTree so the nodes it added do not count as unsaved
						// edits.
						dlg.setChangePending(false);
						
					}
				}
				handleReturn(ctx);
			}
		};
	
		trace.x();
		// The progress text has to be set before start() runs the thread.
		thread.setProgressMsg(strProgressMsg, strProgressTitle);	// Set progress dialog message
		thread.start();
	}

	/**
	 * Copies the selected name into the text field and remembers its index; losing the selection
	 * disables the buttons but keeps lastSelectedIndex.
	 */
	public void valueChanged(ListSelectionEvent evt)
	{
		int selectedIndex = 0;

		selectedIndex = existingNameList.getSelectedIndex();
		if(selectedIndex >= 0)
		{
			String selection = (String)listModel.getElementAt(selectedIndex);
			customNameTF.setText(selection);
			lastSelectedIndex = selectedIndex;
		}
		else
			setEnabledBtn(false);
	}

	/**
	 * This method is invoked recursively to add nodes to the customized tree's root node.
	 * @param parentNode - This is the node to be populated with serialized tree information.
	 * @param theObjToBeOpened  - This is the serialized object whose children are to be added to the parentNode.
	 * @param theSubsystem - The subsystem the created collections belong to.
	 * @param theDatabase - The database to which the created collections are parented, or null.  If null and
	 *                      the parent node's model is a database, that database is used instead; without a
	 *                      database the collections are parented to the subsystem only.
	 *                      
	 */
	protected void buildTree(CustomTreeNode parentNode, CustomTreeSerializableObject theObjToBeOpened, 
	                         Subsystem theSubsystem, Database theDatabase)
	{
		CustomTreeSerializableObject		objToBeOpened		=  null;
		CustomTreeNode						dbNode           =  null;
		ObjectCollection_390					coll          =  null;
		CustomTreeNode						dbColl        =  null;
		String								sDbName       =  null;
		String								sDbNodeName   =  null;
		int									theChildCount  =  0;
		CommonTrace							trace          =  new NavTrace(this, "buildTree");
		boolean								bFound        =  true;
		boolean								isLeaf        =  true;

		trace.write("-----------------------------------------------------------");
		trace.write("Processing serialized tree object - " + theObjToBeOpened.getFolderName());
		trace.write("  class name=" + theObjToBeOpened.getClassName() + "; " +
				    "  filter criteria=" + theObjToBeOpened.getCriteria() + "; " +
				    "  custom=" + theObjToBeOpened.getCustom() + "; " +
				    "  isDynamic=" + theObjToBeOpened.getDynamic() + "; " +
				    "  child count=" + theObjToBeOpened.getChildCount());
		trace.write("treeModel=" + parentNode.getModel());
		// Below a database node, that database becomes the scope for every collection created
		// further down.
		if(theDatabase == null && parentNode.getModel() instanceof Database)
			theDatabase = (Database) parentNode.getModel();

		// Transfer information from objToBeOpened to parentNode
		theChildCount = theObjToBeOpened.getChildCount();
		for(int i=0; i<theChildCount; i++)
		{
			isLeaf        = true;

			// Get the next serialized child.
			objToBeOpened		= theObjToBeOpened.childAt(i);
			// Dynamic children are skipped entirely, but i still advances past them.
			if(!objToBeOpened.getDynamic())
			{
				// Only Database and CustomCollection folders can hold children; every other class
				// becomes a leaf collection.
				if(objToBeOpened.getClassName().equals("db2_390.Database")
				   || objToBeOpened.getClassName().equals("db2_390.CustomCollection"))
					isLeaf = false;

                trace.write("folder name="+objToBeOpened.getFolderName());
                trace.write("isLeaf="+isLeaf +"; "+
			                            "class name=" + objToBeOpened.getClassName() + "; " +
			                            "scope=" + theDatabase);
				// The collection is scoped to the database when one is known; otherwise it hangs
				// off the subsystem alone.
				if(theDatabase instanceof Database)
				    coll          =  new ObjectCollection_390(
				                                    objToBeOpened.getFolderName(), theSubsystem,
				                                    theDatabase, objToBeOpened.getClassName(),
				                                    isLeaf);
				else
				    coll          =  new ObjectCollection_390(
				                                    objToBeOpened.getFolderName(), theSubsystem,
				                                    objToBeOpened.getClassName(),  isLeaf);

				// Put the retrieved object into the model
				coll.setPrefilterCriteria(objToBeOpened.getCriteria());
				coll.setObjectState(objToBeOpened.getObjectStateFilter());
				coll.setCustom(objToBeOpened.getCustom());
				parentNode.addChild(coll);

				// Special handling is required if the objects are databases
				if(objToBeOpened.getClassName().equals("db2_390.Database"))
				{
					trace.write("Getting the databases meeting the filter criteria...");
					// Fetches the databases matching the prefilter criteria; the returned objects
					// are not kept here.
					coll.getChildren(null, this).getObjects();
					trace.write("Finished getting the databases meeting the filter criteria.");

					// Now for the special part.
					dbColl = (CustomTreeNode) parentNode.getChild(parentNode.getChildCount() - 1);
					trace.write("getChildCount(1)=" + dbColl.getChildCount());
					dbColl.populate(this);
					int dbCount = dbColl.getChildCount();
					trace.write("getChildCount(2)=" + dbColl.getChildCount());

					// Populate the tree with only those databases that were read in from the profile.
					// The logic below assumes that the database objects were retrieved with the filter
					// criteria that is specified in the saved panel.
					int sCount = objToBeOpened.getChildCount();
					for(int j=0; j<sCount; j++)
					{
						CustomTreeSerializableObject sObj	=  null;

						sObj					=  objToBeOpened.childAt(j);
						sDbName					=  sObj.getFolderName();

						trace.write("sDbName=" + sDbName);
						trace.write("List of database nodes scanned:");

						// Placing the databases under the collection node can be time consuming as
						// the entire list of databases under the given subsystem may need to be
						// retrieved.  Once it is located, recursion occurs to build the rest of
						// the tree.
						int k=0;
						// Here bFound means "still searching"; the loop stops after the first name
						// match.
						for(bFound = true; bFound && k<dbCount; k++)
						{
							dbNode			= (CustomTreeNode) dbColl.getChild(k);
							sDbNodeName		= dbNode.getModel().getName();
							trace.write("dbNodeName=" + sDbNodeName);
							if(sDbName.equals(sDbNodeName))
							{
								buildTree(dbNode, sObj, theSubsystem, (Database)dbNode.getModel());
								bFound = false;
							}
						}
					}
				}
				else if(!isLeaf)
				{		
					// Recursion uses the child node just added to parentNode for this collection.
					buildTree( (CustomTreeNode)parentNode.getChild(parentNode.getChildCount() - 1), objToBeOpened, theSubsystem, theDatabase);
				}
			}
		}

		trace.x();
		return;
	}

	public boolean retry(CommonContext ctx)
	{
		return RetryHandler.handleRetry(getParentFrame(), ctx);
	}

    /**
     * Null until an open request has finished building the dialog.
     */
    public JFrame getCustomizedCCFrame() {
        return dlg;
    }

}
