/*
 * Provides a single shared window that lists the command scripts of one selected system in a grid
 * and lets the user create, import, edit, copy, run, schedule, delete and trace those scripts.
 * Each request goes to a ScCommandScript that registers this window as observer. Results come back
 * through update, which switches on the script's last action and return code, changes gridObjects,
 * and then pushes the vector into detailsGrid. Listed vectors are cached per system name in
 * gridObjectsCache. The systems combo box's item listener is detached whenever this code changes
 * the selection itself, so those changes do not re-enter itemStateChanged.
 */
package sched;

import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.BasicContainer;
import common.CommonContainer;
import common.CommonToolbar;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.HotKeyPanel;
import common.ImageRepository;
import common.MessageDialog;
import common.ObjectDataContainer;
import common.ObjectDataInterface;

import calbefen.BackendServiceObjectManagerSystems;
import calbefen.File;
import calbefen.FileSystem;
import calbefen.Host;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.HelpMenu;
import navigator.MenuStringPool;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.NavigatorToolbar;

public class ScriptCenter extends BackendServiceObjectManagerSystems
       implements Observer,ResultProcessor,ListSelectionListener
{

   /**
    * The one shared instance. It is created lazily by getSingleInstance(frame, display) and
    * cleared only by resetRuntimeStatics or finalize.
    */
   private static ScriptCenter scriptCenter;
   private boolean scriptCenterActive = false;
   protected CommonContainer detailsGrid;
   /**
    * The live list shown in detailsGrid. Update handlers change it first and then hand it to the
    * container through replaceObjectList.
    */
   protected GenericObjectVector gridObjects
      = new GenericObjectVector("ScCommandScript",20);
   /**
    * Maps a system name to the last script vector listed successfully for that system.
    * setSelectedSystem checks it, and systemsPanelChangeNotification drops entries for deleted
    * systems.
    */
   private Hashtable gridObjectsCache = new Hashtable();
   private ScriptCenterMenu menuBar;
   /**
    * Set by the update switch when gridObjects has changed. update consumes it and then clears it
    * before returning.
    */
   private boolean reloadDetailsGridPending = false;
   private boolean refreshDetailsGridPending = false;
   private ProgressWindow progressIndicator; 
   /**
    * Used to blank the grid when a list request fails.
    */
   private GenericObjectVector emptyGenericObjectVector
      = new GenericObjectVector("ScCommandScript",0,1);
   private CommonToolbar toolBar;
   public File file;
   public FileSystem fileSystem;
   private ScCommandScript newCommandScript;
   private ScCommandScript listCommandScript;
   /**
    * The script being built from an imported file. update only handles File notifications that are
    * not the file field when this is non-null.
    */
   private ScCommandScript newImportScript;
   private String PROFILE_KEY = "SCRIPTCENTER_CNR";
   /**
    * Result codes returned by setSelectedSystem and refreshScripts. DONE means the grid already
    * holds the data. WORKING means a list request is outstanding and observers will be notified
    * later.
    */
   public static final int SC_SWITCH_DONE = 0;
   public static final int SC_SWITCH_WORKING = 1;
   public static final int SC_SWITCH_FAILED_BUSY = -1;
   public static final int SC_SWITCH_FAILED_BAD_SYSTEM = -2;
   /**
    * The system name carried by the last SELECTED item event. removePseudoUnselectedSystem prefers
    * it over the combo box's current selection.
    */
   private String selectedSystemFromItemEvent;
   private CommonPopupMenu popup;
   /**
    * Records whether the last delete confirmation answer was OK_RETRY.
    */
   private boolean requestConfirmed; 
   /**
    * Shuts the current instance down and forgets it, so that the next getSingleInstance(frame)
    * call builds a fresh window.
    */
   public static void resetRuntimeStatics()
   {
      if (scriptCenter != null) { scriptCenter.shutdown(); }
      scriptCenter = null;
   }

   /**
    * Creates the window if needed, shows it when created, and returns the shared instance.
    */
   public static ScriptCenter getSingleInstance(NavigatorFrame inMainFrame)
   {
      // Use default for setVisible
      CommonTrace trace = new NavTrace("ScriptCenter::","getSingleInstance(default)");
      getSingleInstance(inMainFrame,true);
      trace.x();
      return scriptCenter;
   }
   /**
    * Returns null until one of the creating overloads has run.
    */
   public static ScriptCenter getSingleInstance()
   {
      return scriptCenter;
   }

   /**
    * displayThis only takes effect when the instance is first built. Later calls return the
    * existing window without changing its visibility.
    */
   public static ScriptCenter getSingleInstance(NavigatorFrame inMainFrame,boolean displayThis)
   {
      CommonTrace trace = new NavTrace("ScriptCenter::","getSingleInstance(navigatorframe,displayThis)");
      
      if (scriptCenter == null)
      {  scriptCenter = new ScriptCenter(inMainFrame,displayThis);   }
      
      trace.x();
      return scriptCenter;
   }

   
   /**
    * The order matters here. The package name is set before the container is built. The menu bar
    * must exist before its popup is fetched. The systems item listener is attached only after
    * layout. The menu starts with nothing selectable until a list arrives.
    */
   private ScriptCenter(NavigatorFrame inMainFrame,boolean displayThis)
   {
      super(inMainFrame,"oscrc01","");
      CommonTrace trace = new NavTrace(this,"ScriptCenter(NavigatorFrame)");
      setTitle(NavStringPool.get(251));
      controlCenterFrame = inMainFrame;
      scriptCenterActive = true; 
      gridObjects.setPackageName("sched");
      detailsGrid = new CommonContainer(null,gridObjects,false,true,PROFILE_KEY,"");
      detailsGrid.setRequired(false);
      detailsGrid.setPreferredSize(new Dimension(620,330));
      detailsGrid.addListSelectionListenerToContainer(this);
      detailsGrid.addMouseListenerToContainer(this);
      detailsGrid.addKeyListenerToContainer(this);
      menuBar = new ScriptCenterMenu(this);
      setJMenuBar(menuBar);
      popup = menuBar.getPopupMenu();
      makeLayout();
      getSystemsChoice().addItemListener(this); 
      menuBar.setSelectable(0,0);
      menuBar.setImport(true);
      pack();
      if (displayThis)
         setVisible(true);
      trace.x();
   }

   /**
    * The content pane ends up with the toolbar in the north and, in the centre, a panel holding
    * the systems panel above the script grid.
    */
   private void makeLayout()
   {
      setIconImage(ImageRepository.getIcon(255).getImage());
      JPanel mainPanel = getPanel();
      getRootPane().getContentPane().add("Center",makeAllPanels(mainPanel));
   }

   private Container makeAllPanels(
                                  Container panel)
   {
      panel.setLayout(new BorderLayout(0,0));
      toolBar = new NavigatorToolbar(this,detailsGrid,523247L); 

      panel.add("Center",makeMainPanel(getPanel()));
      getRootPane().getContentPane().add("North",toolBar);
      return panel;
   }

   private JPanel makeMainPanel(
                                JPanel panel)
   {
      panel.setLayout(new GridLayout(1,1,0,0));
      panel.add(makeSubPanel(getPanel()));
      return panel;
   }

   private Container makeSubPanel(
                                  Container panel)
   {
      panel.setLayout(new BorderLayout(0,0));
      panel.add("North",makeSystemsPanel(getPanel()));
      panel.add("Center",makeDisplayPanel(getPanel()));
      return panel;
   }

   /**
    * The cast requires getPanel to return a HotKeyPanel. systemsPanel is an inherited field that
    * is filled in elsewhere.
    */
   private Container makeSystemsPanel(
                                      Container panel)
   {
      panel.setLayout(new BorderLayout(0,0));
      ((HotKeyPanel)panel).setInsets(new Insets(5,5,5,5));
      panel.add("North",systemsPanel);
      return panel;
   }

   private Container makeDisplayPanel(
                                      Container panel)
   {
      panel.setLayout(new BorderLayout(10,10));
      ((HotKeyPanel)panel).setInsets(new Insets(0,5,0,5));
      panel.add("Center",detailsGrid);            
      return panel;
   }
   
   public CommonContainer getContainer()
   {
      return detailsGrid;
   }
   
   /**
    * Example: if the cache holds a vector for the current system and inSystem equals that name
    * exactly, the result is SC_SWITCH_DONE and nothing is re-listed. Otherwise the combo box is
    * scanned for an exact match. When several entries match, the last one wins. That entry is
    * selected and a list is requested, with inObserver also notified, and the result is
    * SC_SWITCH_WORKING. A name not in the box yields SC_SWITCH_FAILED_BAD_SYSTEM and leaves the
    * selection unchanged.
    */
   public synchronized int setSelectedSystem(String inSystem,Observer inObserver)
   {
      CommonTrace trace = new NavTrace(this,"setSelectedSystem()");
      int rc = SC_SWITCH_WORKING;  // Assume working
      if (gridObjectsCache.get(getCurrentSystemName()) != null && 
         inSystem.compareTo(getCurrentSystemName()) == 0)
      {
         // Assume that if this system is cached we have nothing to do
         rc = SC_SWITCH_DONE;
      }
      else
      {
         int targetLocation = -1;
         for (int i=0;i<systemsChoiceBox.getItemCount();i++)
         {
            String thisSystem = (String)systemsChoiceBox.getItemAt(i);
            if (inSystem.compareTo(thisSystem) == 0)
               targetLocation = i;
         }
         if (targetLocation >= 0)
         {
            systemsChoiceBox.setSelectedIndex(targetLocation);
            currentSelectedSystemIndex = targetLocation;
            refreshScripts(false,inObserver);
         }
         else
         {
            rc = SC_SWITCH_FAILED_BAD_SYSTEM;
         }
      }
      trace.x(rc);
      return rc;
   }

   public synchronized GenericObjectVector getScriptsCollection()
   {
      return gridObjects;
   }
   /**
    * Re-lists scripts on open only when a system index has been recorded earlier. It then
    * refreshes that index from the combo box before listing.
    */
   public void windowOpened(WindowEvent e)
   {
      CommonTrace trace = new NavTrace(this,"windowOpened");
      HotKeyFrame.setCurrentActiveFrame(this);
      if (currentSelectedSystemIndex != -1)
      {
         currentSelectedSystemIndex = systemsChoiceBox.getSelectedIndex();
         refreshScripts(true);
      }
      super.windowOpened(e);
      trace.x();
   }

   /**
    * Stops outstanding requests but keeps the shared instance, so getSingleInstance later returns
    * this same frame.
    */
   public void windowClosing(WindowEvent e)
   {  
      CommonTrace trace = new NavTrace(this,"windowClosing");
      super.windowClosing(e);
      shutdown();
      trace.x();
   }
   /**
    * The clicked row is handed to the container's popup selection policy before anything else, so
    * edit and popup actions see the row under the cursor as selected. A non-popup double click
    * edits the selection. A right button release opens the popup only over an ObjectDataContainer.
    */
   public void mouseReleased(MouseEvent e)
   {  
      // Ignore if ScrollBar clicked on
      if (e.getComponent() instanceof JScrollPane)
         return;
      JTable table = (BasicContainer) e.getComponent();
      int row = table.rowAtPoint(e.getPoint());
      detailsGrid.doPopupSelectionPolicy(row);
      if ((e.getClickCount() == 2) && !e.isPopupTrigger())
      {
         editScripts();
         return;
      }
      if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
      {
         if (e.getComponent() instanceof ObjectDataContainer)
         {  
            popup.show((Component)e.getSource(),e.getX(),e.getY());
         }  
      }
   }
   /**
    * Enter edits every selected script, just like a double click.
    */
   public void keyPressed(KeyEvent e)
   {
      if (e.getKeyCode() == KeyEvent.VK_ENTER)
      {
         editScripts();
      }
   }

   /**
    * Dispatches on the menu item's visible text by comparing it with pool strings. Some items
    * match by equals and others by startsWith, so a text that begins with one of the prefix
    * strings takes that branch. The New and Import items first require a real system. Because of
    * the short-circuit &&, that check, together with any dialog it shows, runs only after the text
    * has matched. Once the item is handled, the selected-action items are enabled only when the
    * grid has at least one selected row.
    */
   public void actionPerformed(ActionEvent e)
   {  
      CommonTrace trace = new NavTrace(this,"actionPerformed");
      if (e.getSource() instanceof JMenuItem ||
         e.getSource() instanceof CommonPopupMenu)
      {
         String menuText =  ((JMenuItem)e.getSource()).getText();
         if (menuText.equals(MenuStringPool.get(0)) &&
            removePseudoUnselectedSystem() != null)
            newScript();
         else if (menuText.equals(MenuStringPool.get(1)) &&
                  removePseudoUnselectedSystem() != null)
            importScript();
         else if (menuText.equals(MenuStringPool.get(2)))
            editScripts();
         else if (menuText.equals(MenuStringPool.get(3)))
            copyScripts();
         else if (menuText.equals(MenuStringPool.get(14)))
            scheduleScripts();
         else if (menuText.equals(MenuStringPool.get(4)))
            runScripts();
         else if (menuText.equals(MenuStringPool.get(31)))
            refreshAction();             
         else if (menuText.equals(MenuStringPool.get(27)))
            deleteScripts();
         else if (menuText.startsWith(MenuStringPool.get(5)))
            showJobs(1);                 
         else if (menuText.startsWith(MenuStringPool.get(6)))
            showJobs(2);             
         else if (menuText.startsWith(MenuStringPool.get(7)))
            showJobs(3);
         else if (menuText.startsWith(HelpMenu.general))
            showHelp();
         else if (menuText.startsWith(NavStringPool.get(46)))
         {
            NavigatorRegistry.getSingleInstance().shutdownDB2Tools(this);
            shutdown();
         } 
      }
      menuBar.enableSelectedActions(detailsGrid.getSelectedObjectIndexes().length > 0);
      super.actionPerformed(e);
      trace.x(e.toString());
   }
   
   /**
    * A null selection array disables the selection actions. Any non-null array, even an empty one,
    * enables them.
    */
   public void valueChanged(ListSelectionEvent e)
   {  
      if (detailsGrid.getSelectedObjects() != null)
      {
         menuBar.enableSelectedActions(true);
      }
      else
      {
         menuBar.enableSelectedActions(false);
      }
   }
      
   /**
    * Remembers the chosen system so removePseudoUnselectedSystem uses it, then re-lists through
    * refreshAction.
    */
   public void itemStateChanged(ItemEvent e)
   {  
      CommonTrace trace = new NavTrace(this,"itemStateChanged");
      if (e.getSource() == systemsChoiceBox &&
         e.getStateChange() == ItemEvent.SELECTED)
      {  
         selectedSystemFromItemEvent = (String)e.getItem();
         refreshAction();
      }
      super.itemStateChanged(e);
      trace.x(e.toString());
   }
   
   /**
    * Uses the variant that detaches the item listener around its own selection changes.
    */
   private String removePseudoUnselectedSystem()
   { 
      return removePseudoUnselectedSystem(true);
   }   
   
   /**
    * Resolves the system to act on. The last item-event choice wins over the combo box. If there
    * is no name, or the name equals the pool string at index 69 (case ignored), the method shows
    * DBA2030, forgets the item-event choice, restores the previously recorded index when there is
    * one, and returns null. Otherwise it reselects the name and returns it. Callers that have
    * already detached the listener pass false, so the listener is not added twice.
    */
   private String removePseudoUnselectedSystem(boolean removeListener)
   { 
      String currentSystemName = (String)systemsChoiceBox.getSelectedItem();
      if (removeListener)     
         systemsChoiceBox.removeItemListener(this);
      if (selectedSystemFromItemEvent != null)
      {
         currentSystemName = selectedSystemFromItemEvent;
      }
      if (currentSystemName == null || 
               currentSystemName.equalsIgnoreCase(CmStringPool.get(69)))
      {  
         currentSystemName = null;
         selectedSystemFromItemEvent = null;
         new MessageDialog(this,"DBA2030",null,MessageDialog.MSG_OK,null,this,true);
         if (currentSelectedSystemIndex != -1)
         {  
            systemsChoiceBox.setSelectedIndex(currentSelectedSystemIndex);
         }
      }
      else
      {
         systemsChoiceBox.setSelectedItem(currentSystemName);        
      } 
      if (removeListener)   
         systemsChoiceBox.addItemListener(this);
      return currentSystemName;
   }
   
   /**
    * Lists the scripts again only for a valid system, and first records its index so windowOpened
    * and update know a system has been chosen.
    */
   private void refreshAction()
   {   
      if (removePseudoUnselectedSystem() != null)
      {
         currentSelectedSystemIndex = systemsChoiceBox.getSelectedIndex();
         refreshScripts(true);
      }
   }
   
   /**
    * Return code 12 shows the script's own message text. Code 16 shows nothing. Any other code
    * builds a message id from the reason code and passes the script id as the insert. For example,
    * reason 2046 for script 7 shows DBA2046 with "7".
    */
   private void displayMessage(ScCommandScript inScript)
   {
      if (inScript.getLastActionRc() == 12)
      {
         new MessageDialog(this,
                           inScript.getMessages(),
                           MessageDialog.MSG_OK, 
                           null);
      }
     else if (inScript.getLastActionRc() != 16)
      {
         String errno = new StringBuffer(
                                             "DBA").append(Integer.toString(inScript.getLastActionRs())).toString();
         new MessageDialog(this,errno,
                           new String[] {Integer.toString(inScript.getId())},
                           MessageDialog.MSG_OK,
                           null,this,false);
      }
   }
   /**
    * The single callback for both file loads and script operations. Script notifications are
    * ignored unless the script's system is still the one selected in the combo box. A stale list
    * from a system the user has left therefore never overwrites the grid.
    */
   public synchronized void update(Observable o,Object arg)
   {
      CommonTrace trace = new NavTrace(this,"update(Observable,arg)");
      if (o instanceof File)
      { 
         // The file field's notification only creates a registered script through
         // newScript(String). Any other File is treated as the content of a pending import.
         if ((File)o == file)
         {
            newScript(file.getText()); 
         }        
          else if (newImportScript != null)
         { 
            String fileContents = ((File)o).getText();
            if (fileContents != null && fileContents.length() > 0)
            {  
               // The truncation flag is copied from the file before the text is set. If the script
               // reports truncation, the editor shows the warning and is made read-only.
               newImportScript.setTruncationWarning(((File)o).truncated());
               newImportScript.setScript(fileContents);
               newImportScript.getNewScript().prefillScriptText(fileContents);
               newImportScript.getNewScript().setVisible(true);
               if (newImportScript.truncated())
               {  
                  newImportScript.getNewScript().showTruncationMsg(((File)o).getFileName());
                  newImportScript.getNewScript().disableTextEditor();
               }
            }
            else
            {
               // Empty or missing content closes the import editor. DBA2065 appears only when a
               // file dialog exists and was not cancelled, so cancelling stays silent.
               if (newImportScript.getNewScript() != null)
                  newImportScript.getNewScript().windowClosing(new WindowEvent(newImportScript.getNewScript(),
                                                 WindowEvent.WINDOW_CLOSING));
               if (!(fileSystem == null) && !fileSystem.isCancelled())
               new MessageDialog(this,"DBA2065",null,MessageDialog.MSG_OK,null,this,false);
            }
            ((File)o).deleteObserver(this);
         }
      }
      else if (o instanceof ScCommandScript)
      {
         // Disregard updates for systems we're no longer displaying
         if (((ScCommandScript)o).getServiceSystem() != null &&
             ((ScCommandScript)o).getServiceSystem().getFullName().
             equals((String)systemsChoiceBox.getSelectedItem()))
          {
             ScCommandScript thisCommandScript;
             thisCommandScript = (ScCommandScript)o;
             // The window stops observing before it acts on the result, so a later notification
             // from this same script does not run this switch again unless the script is
             // registered anew.
             thisCommandScript.deregisterObserver(this);
             int returnCode = thisCommandScript.getLastActionRc();
             // Return code 0 is success. Code 4 is passed over without a message in every case
             // except 5, where any non-zero code is reported through displayMessage.
             switch (thisCommandScript.getLastAction())
             {
                // On success the notifying script itself is appended to the grid.
                case 1:
                   if (returnCode == 0)
                   {
                      gridObjects.addElement(thisCommandScript);
                      reloadDetailsGridPending = true;
                   }
                   else if (returnCode != 4)
                      displayMessage(thisCommandScript);
                   break;
                case 2:
                   // A failure is reported. The grid is reloaded unless the reason code is 2046.
                   if (returnCode != 0 && returnCode != 4)
                   {
                      displayMessage(thisCommandScript);
                      if (thisCommandScript.getLastActionRs() != 2046)
                         reloadDetailsGridPending = true;
                   }
                   break;
                case 3:
                   if (returnCode == 0)
                      reloadDetailsGridPending = true;
                   else if (returnCode != 4)
                      displayMessage(thisCommandScript);
                   break;
                case 4:
                   // A successful result replaces the grid contents with the script's vector and
                   // caches that vector under the current system name. A failure blanks the grid
                   // with the empty vector.
                   if (returnCode == 0)
                   {
                      GenericObjectVector tempVector = thisCommandScript.getScripts();
                      if (tempVector != null)
                      {  
                         gridObjects.setVectorContents(tempVector);
                         reloadDetailsGridPending = true;
                         gridObjectsCache.put(getCurrentSystemName(),tempVector);
                      }
                      tempVector = null;
                   }
                   else if (returnCode != 4)
                   {
                      displayMessage(thisCommandScript);
                      gridObjects.setVectorContents(emptyGenericObjectVector);
                      reloadDetailsGridPending = true;
                   }
                   break;
                case 5:
                   if (returnCode == 0)
                   {
                      // A batch result removes each script in the batch from the grid. Otherwise
                      // only the notifying script is removed.
                      if (thisCommandScript.batchService())
                      {
                         Vector tempBatchObjects = thisCommandScript.getBatchObjects();
                         if (tempBatchObjects != null)
                         {
                            for (int i=0; i<tempBatchObjects.size(); i++)
                            {  
                               gridObjects.removeElement((ScCommandScript)tempBatchObjects.elementAt(i),true);
                            }
                         tempBatchObjects = null;
                         }
                      }
                      else
                      {  
                         gridObjects.removeElement(thisCommandScript);
                      }
                      reloadDetailsGridPending = true;
                   }
                   else
                      displayMessage(thisCommandScript);
                   break;
                case 6:
                   // On success the script passed as arg, rather than the notifying one, is
                   // appended.
                   if (returnCode == 0)
                   {
                      gridObjects.addElement((ScCommandScript)arg);
                      reloadDetailsGridPending = true;
                   }
                   else if (returnCode == 4)
                      arg = null;
                   else
                      displayMessage(thisCommandScript);
                   break;
                default:
                   reloadDetailsGridPending = true;   
                   break;
             }
             // The script's locks are released before the grid is refreshed, and its service state
             // is reset only after the pending flags are cleared.
             thisCommandScript.freeServiceLock();
             thisCommandScript.cleanAllLocks(this);
             // A pending refresh re-lists from the backend unless the return code was 16.
             // Otherwise a pending reload pushes gridObjects into the container, and after a
             // removal the menu's selectable counts are reset to no selection.
             if (refreshDetailsGridPending)
             {
                if (returnCode != 16)
                  refreshScripts(true);
             }
             else if (reloadDetailsGridPending)
             {
                detailsGrid.replaceObjectList(gridObjects);
                if (thisCommandScript.getLastAction() == 5)
                   menuBar.setSelectable(gridObjects.size(),0);
             }
             reloadDetailsGridPending = false;
             refreshDetailsGridPending = false;  
             thisCommandScript.resetServiceState();  
             thisCommandScript = null;
             // Re-syncs the menu with the current row count and the number of selected rows.
             if (gridObjects != null && detailsGrid.getSelectedObjectIndexes()!=null)
                 menuBar.setSelectable(gridObjects.size(),detailsGrid.getSelectedObjectIndexes().length);
        }
      }
      // Detach the listener so the base class update does not trigger item events
      systemsChoiceBox.removeItemListener(this);
      super.update(o,arg);
      // Re-validates the selection without touching the listener, since it is already detached
      // around this block.
      if (currentSelectedSystemIndex != -1)
         removePseudoUnselectedSystem(false);
      systemsChoiceBox.addItemListener(this);
      // Calls progress with false, which has no body here, so nothing is displayed.
      progress(false);
      trace.x();
   }
   
   public void progress(boolean stop) 
   {     
   }

   /**
    * Only DELETE changes are handled. removeSelected empties the grid and disables its actions.
    * The deleted system's cached vector is dropped, so a later switch back to it is not answered
    * from the cache.
    */
   public void systemsPanelChangeNotification(String inSystemName,String inChangeType,boolean removeSelected)
   {
      
      CommonTrace systemTrace = new NavTrace(this,"systemsPanelChangeNotification()");
      if (inChangeType.compareTo("DELETE") == 0)
      {
         if (removeSelected)
         { 
            gridObjects.removeAllElements();
            menuBar.setSelectable(gridObjects.size(),0);
         }
         if (inSystemName != null)
            gridObjectsCache.remove(inSystemName); 
      }
      systemTrace.x();
   }
   
   private int refreshScripts(boolean scriptsCenterRefresh)
   { 
      return refreshScripts(scriptsCenterRefresh,null);
   }

   private int refreshScripts(boolean scriptsCenterRefresh,Observer inObserver)
   { 
      return refreshScripts(scriptsCenterRefresh,inObserver,false);
   }
   
   /**
    * With retrieveScripts set to true, this sends a list request for the current system,
    * registering inObserver first when it is given, and returns SC_SWITCH_WORKING. The grid is
    * filled later by update. The else branch would fill the grid straight from the cached vector
    * and return SC_SWITCH_DONE.
    */
   private int refreshScripts(boolean scriptsCenterRefresh,Observer inObserver,boolean checkServicePending)
   { 
      CommonTrace refreshTrace = new NavTrace(this,"refreshScripts()");
      int rc;
      boolean retrieveScripts = true;
      GenericObjectVector thisCachedEntry = (GenericObjectVector) gridObjectsCache.get(getCurrentSystemName());
      if (thisCachedEntry == null)
      {
         retrieveScripts = true;
      }
      if (retrieveScripts)
      {
         // Nothing is selectable while the list is outstanding.
         menuBar.setSelectable(0,0);
         listCommandScript = null;
         listCommandScript = new ScCommandScript(controlCenterFrame.
                                            getCurrentHost().
                                            getSystem(getCurrentSystemName()));
         if (inObserver != null)
            listCommandScript.registerObserver(inObserver);
         listCommandScript.registerObserver(this);
         listCommandScript.listScripts(); 
         rc = SC_SWITCH_WORKING;
      }
      else
      {
         gridObjects.setVectorContents(thisCachedEntry);
         detailsGrid.replaceObjectList(gridObjects);
         menuBar.setSelectable(gridObjects.size(),0);
         rc = SC_SWITCH_DONE;
      }
      thisCachedEntry = null;
      refreshTrace.x(rc);
      return rc;
   }
   
   /**
    * Creates a script for the current system, observed by this window with this window as parent,
    * and starts its new-script flow. The outcome returns through update.
    */
   private ScCommandScript newScript()
   {
      CommonTrace newScriptTrace = new NavTrace(this,"newScript()");
      newCommandScript = null;
      newCommandScript = new ScCommandScript(controlCenterFrame.getCurrentHost().getSystem(getCurrentSystemName()));
      newCommandScript.registerObserver(this);
      newCommandScript.setParentFrame(this);
      newCommandScript.newScript();
      newScriptTrace.x();
      return newCommandScript;
   }     
   
   /**
    * The extra observer is registered only after newScript() has started the flow, and in addition
    * to this window.
    */
   public ScCommandScript newScript(Observer inObserver)
   {
      CommonTrace newScriptTrace = new NavTrace(this,"newScript(Observer)");
      newCommandScript = null;
      newCommandScript = newScript();
      if (inObserver != null)
         newCommandScript.registerObserver(inObserver);
      newScriptTrace.x();
      return newCommandScript;
   }     
   
   /**
    * Only creates and registers the script. It does not start the new-script flow.
    */
   private ScCommandScript newScript(String inText)
   {
      CommonTrace newScriptTrace = new NavTrace(this,"newScript()");
      newCommandScript = null;
      newCommandScript = new ScCommandScript(controlCenterFrame.getCurrentHost().getSystem(getCurrentSystemName()));
      newCommandScript.registerObserver(this);
      newCommandScript.setParentFrame(this);
      newScriptTrace.x();
      return newCommandScript;
   }     

   /**
    * The file dialog runs first. The chosen name is then loaded into a File observed by this
    * window, and its content reaches update, which prefills newImportScript. fileSystem is kept in
    * the field so update can tell a cancelled dialog from an empty file.
    */
   private ScCommandScript importScript()
   {
      CommonTrace newScriptTrace = new NavTrace(this,"importScript()");
      fileSystem = new FileSystem(controlCenterFrame.getCurrentHost().getSystem(getCurrentSystemName()),
                                               1,false, null);
      fileSystem.showDialog(this,null, 0);
      newImportScript = new ScCommandScript(controlCenterFrame.getCurrentHost().getSystem(getCurrentSystemName()));
      newImportScript.setType(2);
      newImportScript.registerObserver(this);
      newImportScript.setParentFrame(this);
      newImportScript.prefillScript(false);
      File fileObject;
      fileObject = new File(controlCenterFrame.getCurrentHost().getSystem(getCurrentSystemName()));
      fileObject.addObserver(this);
      fileObject.load(fileSystem.getSelectedFileName());
      newScriptTrace.x();
      return newImportScript;
   }     
   
   
   
   /**
    * Needs at least one selected script. The journal must open page 1 and return a jobs manager.
    * The registry is switched to view 2 and the script ids are passed as strings. For example,
    * scripts 3 and 8 become {"3","8"}. The selection is cleared when showJobs returns 0 or 1.
    */
   private void showJobs(int jobType)
   {  
      CommonTrace trace = new NavTrace(this,"showJobs()");
      ScCommandScript[] items = getSelectedContainerItems();
      ObjectDataInterface[] iDataItems = detailsGrid.getSelectedObjects();
      if (items != null && items.length > 0)
      {   
         Journal diag = Journal.getSingleInstance(controlCenterFrame,true);
         if (diag.setOpenJournalPage(1))
         {
            JJobs jjobs = (JJobs) diag.getJobsManager();
            if (jjobs != null)
            {
               NavigatorRegistry.getSingleInstance().switchTo(2);
               String[] jobIds = new String[items.length]; 
               for (int i=0; i<items.length; i++)
               {
                  jobIds[i] = Integer.toString(items[i].getId());
               }
               int rc = jjobs.showJobs(jobType,jobIds,getCurrentSystemName());
               if (rc == 0 || rc == 1)
               {
                  detailsGrid.clearSelection();
               }
            }
         }
      }
      trace.x();
   }
   
   
   /**
    * Called back by the yes/no dialog from deleteScripts. Only the answer OK_RETRY deletes. Any
    * other answer just records the refusal.
    */
   public synchronized void processResult(Object src,java.lang.Object result)
   {  
      CommonTrace traceCopy = new NavTrace(this,"processResult()");
      if (((String)result).compareTo("OK_RETRY") == 0)
      {
         confirmedDeleteScripts();
         requestConfirmed = true; 
      }
      else
         requestConfirmed = false; 
      traceCopy.x(requestConfirmed);
   }
   
   
   /**
    * Asks for confirmation with DBA2027 for one script or DBA2018 for several. The deletion itself
    * happens later in processResult.
    */
   private void deleteScripts()
   {  
    CommonTrace trace = new NavTrace(this,"deleteScripts()");
                  ScCommandScript[] items = getSelectedContainerItems();
                  if (items != null && items.length > 0)
                  {   
                     String message;
                     if ( items.length == 1 )
                     {
                        message = "DBA2027";
                     }
                     else
                     {
                        message = "DBA2018";
                     }
                     new MessageDialog(this,message,null, MessageDialog.MSG_YESNO,this);
                  }
    trace.x();
   }
      
   /**
    * The selection is read again at confirmation time, so what is deleted is whatever is selected
    * when the user answers. Several scripts go as one batch through a helper script on the shared
    * host's system, and its notification removes each batch member in update. A single script
    * deletes itself.
    */
   private void confirmedDeleteScripts()
   {  
      CommonTrace trace = new NavTrace(this,"confirmDeleteScripts()");
      ScCommandScript[] items = getSelectedContainerItems();
      if (items != null && items.length > 0)
      {  
	     if ( items.length != 1 )
		      {
                        ScCommandScript helperObject;
               helperObject = new ScCommandScript(Host.getSingleInstance().getSystem(getCurrentSystemName()));
                        helperObject.registerObserver(this);
              Vector itemsArray = new Vector();
              for (int i=0; i<items.length; i++)
              {
                 itemsArray.addElement(items[i]);
              }
              helperObject.deleteScript(itemsArray);
                                        helperObject = null;
		       }
	     else
	       { 
                        items[0].registerObserver(this);
                        items[0].deleteScript();
	       }  
      }
    trace.x();
   }
   
   /**
    * Runs each selected script with this window as parent. No observer is registered here, so
    * update only hears about these runs if a script was already registered.
    */
   private void runScripts()
   {   
      CommonTrace trace = new NavTrace(this,"runScripts()");
      ScCommandScript[] items = getSelectedContainerItems();
      if (items != null && items.length > 0)
      {
         for (int i=0; i<items.length; i++)
         {  
            items[i].setParentFrame(this);
            items[i].runScript(); 
         }  
      }
      trace.x();
   }     
   
   /**
    * The selection is cleared inside the loop. The items array was captured beforehand, so every
    * selected script is still scheduled.
    */
   private void scheduleScripts()
   {   
      CommonTrace trace = new NavTrace(this,"scheduleScripts()");
      ScCommandScript[] items = getSelectedContainerItems();
      if (items != null && items.length > 0)
      {
         for (int i=0; i<items.length; i++)
         {  
            items[i].setParentFrame(this);
            items[i].scheduleScript(this); 
            // clear detailsGrid selection
            detailsGrid.clearSelection();
         }  
      }
      trace.x();
   }     
   
   /**
    * Each selected script is registered before it opens its editor, so its save result reaches
    * update.
    */
   private void editScripts()
   {   
      CommonTrace trace = new NavTrace(this,"editScripts()");
      ScCommandScript[] items = getSelectedContainerItems();
      if (items != null && items.length > 0)
      {
         for (int i=0; i<items.length; i++)
         {  
            items[i].registerObserver(this);
            items[i].setParentFrame(this);
            items[i].editScript(); 
         }  
      }
      trace.x();
   }     
   
   /**
    * Registration comes first here too, so a successful copy, delivered in update through the
    * arg-append case, lands in the grid.
    */
   private void copyScripts()
   {   
      CommonTrace trace = new NavTrace(this,"copyScripts()");
      ScCommandScript[] items = getSelectedContainerItems();
      if (items != null && items.length > 0)
      {
         for (int i=0; i<items.length; i++)
         {  
            items[i].registerObserver(this);
            items[i].setParentFrame(this);
            items[i].copyScript(); 
         }  
      }
      trace.x();
   }     
   
   /**
    * Returns null when nothing is selected, and every caller checks for that. Each selected object
    * is cast to ScCommandScript.
    */
   private ScCommandScript[] getSelectedContainerItems()
   {
      ObjectDataInterface[] iDataItems = detailsGrid.getSelectedObjects();
      ScCommandScript[] items = null;
      if (iDataItems != null && iDataItems.length > 0)
      {
         items = new ScCommandScript[iDataItems.length];
         for (int i=0; i<iDataItems.length; i++)
         {
            items[i] = (ScCommandScript) iDataItems[i];
         }
         return items;
      }
      return items;
   }
   
   
   /**
    * Stops the outstanding list and new-script requests and drops the pending grid flags. The grid
    * contents and the shared instance are kept.
    */
   public void shutdown()
   {
      CommonTrace trace = new NavTrace(this,"shutdown()");
      if (listCommandScript != null)
         listCommandScript.shutdown();
      if (newCommandScript != null)
         newCommandScript.shutdown();
      reloadDetailsGridPending = false;
      refreshDetailsGridPending = false;
      trace.x();
   }
   
   /**
    * Shuts down every script in the live grid and in every cached vector, empties them all, clears
    * the shared instance and disposes the frame. Any Throwable from the superclass finalizer is
    * swallowed.
    */
   public synchronized void finalize()
   {
      shutdown();
      if (gridObjects != null)
      {
         for (int i=0; i<gridObjects.size(); i++)
         {
            if (gridObjects.elementAt(i) != null)
            {
               ((ScCommandScript)gridObjects.elementAt(i)).shutdown();
            }
         }
         gridObjects.removeAllElements();
      }
      Enumeration e = gridObjectsCache.elements();
      GenericObjectVector tempVector;
      while (e.hasMoreElements())
      {
         tempVector = (GenericObjectVector)e.nextElement();
         if (tempVector != null)
         {
            for (int i=0; i<tempVector.size(); i++)
            {
               if (tempVector.elementAt(i) != null)
               {
                  ((ScCommandScript)tempVector.elementAt(i)).shutdown();
               }
            }
            tempVector.removeAllElements();
         }
      }
      gridObjectsCache.clear();
      gridObjects = null;
      emptyGenericObjectVector = null;
      gridObjectsCache = null;
      detailsGrid = null;
      menuBar = null;
      scriptCenter = null;
      scriptCenterActive = false;
      fileSystem = null;
      dispose();
      try
      {
         super.finalize();
      }
      catch (Throwable t)
      {}
   }
}
