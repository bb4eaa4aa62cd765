/*
 * Runs the restore-dialog page on which the user may ask for a redirected restore and edit
 * tablespace containers. setBackupImageInfo stores the backup image details (aliases, media,
 * tablespace list, timestamp string) and, when they differ from what is stored, calls
 * showTablespaceContainers. That method lists tablespaces through TablespaceContainableObject and
 * loads them into the tablespace panel. Choosing a tablespace there feeds the containers panel
 * through valueChanged, and toggling the redirect checkbox reruns the listing. validateInput
 * checks the listed tablespaces before fillInput turns each one into a RedirectionInputObject on
 * the restore input.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.ProgressWindow;

import common.GenericObjectVector;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;
import navigator.NavigatorFrame;

class RestoreContainersPage extends CommonPanel implements ListSelectionListener {

	private CommonDialog parent;
	private Database db = null;
	private Database srcDatabase = null; 
	private int nodeNumber = -1;
	private String srcDbAlias = null;
	private String tgtDbAlias = null;
	private NavigatorFrame controlCenter;

	private JCheckBox chbRedirect;
	private JCheckBox chbNewContainers;
	private RestoreTablespacePanel tablespacePanel;
	private RestoreContainersPanel containersPanel;

	private static final String NORTH = "North";
	private static final String SOUTH = "South";
	private static final String EAST = "East";
	private static final String WEST = "West";
	private static final String CENTER = "Center";

	private TablespaceContainableObject tsObj;
	private BackupMedia bm;
	private Vector tsList;
	private String ts;

	private ProgressWindow progressIndicator;
	private boolean bNew = false;

	/**
	 * init must run first, because it creates the checkboxes and both panels that
	 * showTablespaceContainers(false) then disables.
	 */
	public RestoreContainersPage(CommonDialog parent, Database db, NavigatorFrame controlCenter, String pageName, int nodeNumber) {

		super(pageName, null);

		this.parent = parent;
		this.db = db;
		this.controlCenter = controlCenter;
		this.nodeNumber = nodeNumber;
		
		init();
		showTablespaceContainers(false);
	}

	/**
	 * bNew is set only after the delegated constructor returns, so init, the containers panel
	 * constructor and the first showTablespaceContainers call all see false; only later listings
	 * pass true.
	 */
	public RestoreContainersPage(CommonDialog parent, Database db, NavigatorFrame controlCenter, String pageName) {
		this (parent, db, controlCenter, pageName, -1);
		bNew = true;
	}

	/**
	 * Only events from a selection model update the containers panel; when no tablespace is
	 * selected the containers panel is disabled instead.
	 */
	public void valueChanged(ListSelectionEvent e) {
		   if (e.getSource() instanceof DefaultListSelectionModel) {
				TablespaceContainableObject tso = tablespacePanel.getSelectedTablespace();
				if (tso!=null) {
					containersPanel.setTsObj(tso);
					containersPanel.enablePanel(); 
				} else {
					containersPanel.disablePanel(); 
				}
		   }
		super.valueChanged(e);
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == chbRedirect) {
			showTablespaceContainers(chbRedirect.isSelected()); 
		}
		super.itemStateChanged(e);
	}

	/**
	 * Any open window is suspended first, so progress(false) simply hides it; progress(true)
	 * creates the window on first use and resumes the same window afterwards.
	 */
	public void progress(boolean toBeShown) {
		if (progressIndicator != null) progressIndicator.suspend();
		if (toBeShown) {
			if (progressIndicator == null) {
				progressIndicator = new ProgressWindow(parent.getParentFrame(), "");
			} else {
				progressIndicator.resume();
			}
		}	
	}

	public void showTablespaceContainers(boolean toBeShown) {
		// Despite its name, notEnabled is true only when listing should happen: showing was
		// requested and both backup media and a target alias are known.
		boolean notEnabled = toBeShown && bm!=null && tgtDbAlias != null;

	    if (notEnabled == true) {
			progress (true);
			RestoreInputObject i = new RestoreInputObject(parent,
														  db.getInstance(),
														  srcDbAlias,
														  tgtDbAlias,
														  bm,
														  tsList!=null ? tsList : new Vector(),
														  ts);
			if (srcDatabase != null) i.setDbForCreateFromBackup(srcDatabase);
			i.setNodeNumber(nodeNumber);
			// tsObj is replaced on every listing, so validateInput and fillInput always read the
			// most recent list.
			tsObj = new TablespaceContainableObject(parent, db, bNew);
			// A count of zero unchecks and disables the redirect checkbox; only a later
			// setBackupImageInfo call enables it again.
			if (tsObj.list(i)>0) {
				chbNewContainers.setEnabled(true);			
				tablespacePanel.enablePanel();
				containersPanel.enablePanel(); 
			} else {
				chbRedirect.setSelected(false);
				chbRedirect.setEnabled(false);			
				chbNewContainers.setEnabled(false);			
				tablespacePanel.disablePanel(); 
				containersPanel.disablePanel(); 
			}
			
			// The vector is handed to the panel in both branches, so an empty result also clears
			// the tablespace list.
			GenericObjectVector gOv = tsObj.getTablespaceVector();
			tablespacePanel.setTablespaceVector(gOv);
			TablespaceContainableObject tso1 = tablespacePanel.getSelectedTablespace();
			containersPanel.setTsObj(tso1);
			progress (false);

		} else {
			chbNewContainers.setEnabled(false);			
			tablespacePanel.disablePanel(); 
			containersPanel.disablePanel(); 
		}
	}

   /**
    * With redirect unchecked the result is true; with it checked, the result is false unless tsObj
    * holds a non-empty vector. Each tablespace whose state type is 0 shows message DBA1625 and
    * forces false, and the loop keeps going: three tablespaces with two in state 0 give two
    * dialogs and false.
    */
   public boolean validateInput() {
	   TablespaceContainableObject tso;
	   Vector v;
	   Enumeration e;
	   boolean rc = true;

	   if (chbRedirect.isSelected() == true) {
		   rc = false;
		   if  (tsObj != null) {
			   v = tsObj.getTablespaceVector().getVectorContents();
			   if (v!=null) {
					e = v.elements();
					rc = e.hasMoreElements();
					while (e.hasMoreElements()) {
						tso = (TablespaceContainableObject)e.nextElement();
						if (tso.getStateType()==0) {
							new MessageDialog(parent.getParentFrame(),"DBA1625",null,MessageDialog.MSG_OK,null,parent,true);
							rc=false;
						}
					}
			   }
		   }
	   }   
	   return rc;
   }
   
   /**
    * Builds one RedirectionInputObject per listed tablespace, all sharing the same new-containers
    * flag; when redirect is off or nothing has been listed, the input is left untouched.
    */
   public void fillInput(RestoreInputObject input) {
	   TablespaceContainableObject tso;
	   RedirectionInputObject rio;
	   Vector v;
	   Enumeration e;

	   if (chbRedirect.isSelected() == true && tsObj != null) {
		   v = new Vector();
		   e = tsObj.getTablespaceVector().getVectorContents().elements();
		   while (e.hasMoreElements()) {
				tso = (TablespaceContainableObject)e.nextElement();
				rio = new RedirectionInputObject(); //re-create for next Tablespace
					
				rio.setCreateNewContainers(chbNewContainers.isSelected());
				rio.setTablespaceId(tso.getTablespaceId());
				rio.setContainerData(tso.getContainerDataVector());
				v.addElement(rio);
		   }
		   input.setRedirectionVector(v);
	   } 
   }

   /**
    * Uses the source alias as the target and passes no source database.
    */
   public void setBackupImageInfo(String srcDbAlias,
		   						  BackupMedia bm,
								  Vector tsList,
								  String ts) {
	   setBackupImageInfo(srcDbAlias, srcDbAlias, null, bm, tsList, ts);
   }
   public void setBackupImageInfo(String srcDbAlias,
								  String tgtDbAlias,
								  Database srcDatabase,
		   						  BackupMedia bm,
								  Vector tsList,
								  String ts) {

	   boolean doUpdate = true;
	   boolean isChanged = false;
	   boolean enableRestoreRedirection;
	   // Needs media and a non-empty target alias; this only enables or disables the checkbox and
	   // does not clear a selection already made.
	   enableRestoreRedirection = bm!=null && tgtDbAlias !=null && tgtDbAlias.length()>0;
	   chbRedirect.setEnabled(enableRestoreRedirection);
	   // Lists that are the same reference, including both null, count as unchanged. One null
	   // list, a size mismatch or any differing string marks a change: [A,B] against [A,C] breaks
	   // at index 1.
	   if (this.tsList != tsList) {
		   if (this.tsList != null && tsList != null) {
			   if (this.tsList.size() == tsList.size())
			   		for (int i=0; i<this.tsList.size(); i++) {
						if (((String)this.tsList.elementAt(i)).equals((String)tsList.elementAt(i)) == false) {
							isChanged = true;
							break;
						}
					}
			   else isChanged = true;
		   } else isChanged = true;
	   }
	   // The refresh is skipped only when both aliases, the media, the list and the timestamp all
	   // match the stored values, so the first call, with nothing stored, always refreshes.
	   if (srcDbAlias!=null && tgtDbAlias !=null && 
		   this.srcDbAlias!=null && srcDbAlias.equals(this.srcDbAlias) &&
		   this.tgtDbAlias!=null && tgtDbAlias.equals(this.tgtDbAlias) &&
		   this.bm!=null && this.bm.equals(bm) && 
		   isChanged==false && this.ts.equals(ts)) doUpdate = false;
	   if (doUpdate) {
		   this.srcDbAlias = srcDbAlias;
		   this.tgtDbAlias = tgtDbAlias; //This variable is used in RestoreInputObject creation in showTablespaceContainers
		   this.srcDatabase = srcDatabase; //Needed for create-from-Backup
		   this.bm = bm;
		   this.tsList = tsList;
		   this.ts = ts;
			   
		   // Relists using the current checkbox state; if redirect is unchecked this only disables
		   // the panels.
		   showTablespaceContainers(chbRedirect.isSelected());
	   }
   }

   private void init() {
	  
	  setLayout(new BorderLayout( 5, 5));
	  add(NORTH, makeNorthPanel(getPanel()));
	  add(CENTER, makeCenterPanel(getPanel()));

	  // Listeners are attached after both panels exist; checkbox events reach itemStateChanged and
	  // tablespace selections reach valueChanged.
	  chbRedirect.addItemListener(this);
	  tablespacePanel.getDataContainer().addListSelectionListenerToContainer(this);
   }

   private JPanel makeNorthPanel(JPanel commonPanel) {
  
	  chbRedirect = new JCheckBox(NavStringPool.get( 995));
	  chbRedirect.setMnemonic(NavStringPool.getMnemonicCode( 995));

	  commonPanel.setLayout(new BorderLayout(5,5));
	  commonPanel.add(WEST, new JLabel("   "));
	  commonPanel.add(CENTER, chbRedirect);
	  return commonPanel;
   }

   private JPanel makeCenterPanel(JPanel commonPanel) {
  
	  commonPanel.setLayout(new BorderLayout(5,5));
	  commonPanel.add(WEST, new JLabel("   "));
	  commonPanel.add(CENTER, makeCenterCenterPanel(getPanel()));
	  return commonPanel;
   }
  
   private JPanel makeCenterCenterPanel(JPanel commonPanel) {
	  chbNewContainers = new JCheckBox(NavStringPool.get( 994));
	  chbNewContainers.setMnemonic(NavStringPool.getMnemonicCode( 994));

	  commonPanel.setLayout(new BorderLayout(5,5));
	  commonPanel.setBorder(new EmptyBorder(0,20,0,0));
	  commonPanel.add(NORTH, chbNewContainers);
	  commonPanel.add(CENTER, makeCCCenterPanel(getPanel()));
	  commonPanel.add(SOUTH, new JLabel(""));

	  return commonPanel;
   }

   private JPanel makeCCCenterPanel(JPanel commonPanel) {
	  commonPanel.setLayout(new GridLayout(2,1,5,5));
	  // tablespacePanel must be created before makeLowerGridPanel runs, because the containers
	  // panel reads its current selection when it is constructed.
	  tablespacePanel = new RestoreTablespacePanel(parent, db, controlCenter);

	  commonPanel.add(tablespacePanel);
	  commonPanel.add(makeLowerGridPanel(getPanel()));

	  return commonPanel;  

   }
  
   private JPanel makeLowerGridPanel(JPanel commonPanel) {
	  commonPanel.setLayout(new BorderLayout(5,5));
	  containersPanel = new RestoreContainersPanel(parent, tablespacePanel, tablespacePanel.getSelectedTablespace(), controlCenter, bNew);
	  commonPanel.add(NORTH, new JLabel());
	  commonPanel.add(CENTER, containersPanel);
	  return commonPanel;
   }  
   
   /**
    * The panel references are dropped here, so any method that uses tablespacePanel or
    * containersPanel must not be called after clean.
    */
   public void clean() {
	  parent = null;
	  if (tablespacePanel != null)
		 tablespacePanel.clean();
	  if (containersPanel != null)
		 containersPanel.clean();
	  
	  tablespacePanel = null;
	  containersPanel = null;
	  progressIndicator = null;
   }  
}
