/*
 * Provides the abstract base panel for one journal tab, holding a table of backend objects and
 * keeping the journal menu in step with it. Mouse releases and the Enter key are routed to the
 * subclass's processDoubleClick, or to the journal's popup menu. The page also observes backend
 * objects; when one of the listed backend types notifies it, it stops observing that object, then
 * either refreshes or redisplays the table according to the two pending flags, and finally stops
 * any progress indicator. Subclasses are expected to set a pending flag and register as observer
 * before issuing a backend request, since notification is what completes the table update.
 */
package sched;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.BasicContainer;
import common.CommonContainer;
import common.GenericObjectVector;
import common.ObjectDataInterface;

import calbefen.AlertRepository;
import calbefen.MessageRepository;
import calbefen.SystemsPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

public abstract class JournalPage extends SystemsPanel implements Observer, ListSelectionListener {

   protected CommonContainer detailsGrid;               // Table
   protected GenericObjectVector gridObjects;           // List of objects in the table
   protected String profileKeyString = "";              // Profile identifier string
   protected Hashtable containersCache = new Hashtable();   // Cache of grids
   /**
    * When set without the refresh flag, update() redisplays gridObjects as they stand instead of
    * calling refresh().
    */
   protected boolean reloadDetailsGridPending = false;
   protected boolean refreshDetailsGridPending = false;     // Flags update required on next API reply
   protected Journal journal;                           // Parent Journal window
   protected String tabName;                            // Name of Journal tab
   /**
    * Stopped and cleared at the end of every update() call, whichever object notified.
    */
   protected ProgressWindow progressIndicator;


   public JournalPage(Journal journal, String tabID, String dbIonPackage, String dbIonFile) {
      super(journal.getControlCenterFrame(), journal, dbIonPackage, dbIonFile);

      CommonTrace trace = new NavTrace(this, "JournalPage()");

      this.journal = journal;
      tabName = tabID;
      // The first argument is the selectable item count; update() makes the same call with the
      // grid size once objects are loaded.
      journal.getMenu().setSelectable(0, 0);    // Disable view and remove actions while we load
      trace.x();

   }  // JournalPage


   public String getTab() {
      return tabName;

   }  // getTab


   public CommonContainer getContainer() {
      return detailsGrid;

   }  // getContainer


   protected String getProfileKey() {
      return profileKeyString;
   }


   protected void setProfileKey(String profileKey) {
      profileKeyString = profileKey;
   }


   // Interface to get the grid objects
   public synchronized GenericObjectVector getGridObjects () {
      return gridObjects;
   }


   public void valueChanged(ListSelectionEvent e) {

      // Only a null selection disables the selected-object actions; any non-null result enables
      // them.
      if ( detailsGrid.getSelectedObjects() != null )
         journal.getMenu().enableSelectedActions(true);
      else
         journal.getMenu().enableSelectedActions(false);

   }  // valueChanged


   public void itemStateChanged(ItemEvent e)   {
      CommonTrace trace = new NavTrace(this, "itemStateChanged");
      super.itemStateChanged(e);
      trace.x(e.toString());

   }  // itemStateChanged


   public void mouseReleased(MouseEvent e) {
      
      //catch the click to the title
      if (e.getComponent() instanceof JScrollPane)
         return;

      BasicContainer container_ = (BasicContainer) e.getComponent();

      // Make the popup menu selection policy work
      int row = container_.rowAtPoint (e.getPoint());
      // Applies the popup selection policy to the row under the pointer before any popup is shown,
      // so popup actions see the clicked row.
      detailsGrid.doPopupSelectionPolicy(row);

      // A popup-trigger double click falls through to the right-button test instead of opening the
      // object.
      if ( e.getClickCount() == 2 && !e.isPopupTrigger() ) {
         processDoubleClick();
      }
      else
      if ( ( e.getModifiers() & InputEvent.BUTTON3_MASK ) != 0 ) {
         // Show popup menu
         journal.getMenu().getPopupMenu().show((Component) e.getSource(), e.getX(), e.getY());
      }

   }  // mouseReleased


   public void mouseClicked(MouseEvent e) {
   }  // mouseClicked


   public void keyPressed(KeyEvent e) {
      // Enter opens the selected object the same way a double click does.
      if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
         processDoubleClick();
      }

   }  // keyPressed


   public void actionPerformed (ActionEvent e) {
      CommonTrace trace = new NavTrace(this, "actionPerformed");
      super.actionPerformed(e);   
      trace.x(e.toString());

   }  // actionPerformed


   /**
    * Always returns true and acts on nothing; it only traces the selection.
    */
   public synchronized boolean processMenuRequest(String menuSelection) {
      CommonTrace trace = new NavTrace(this, "processMenuRequest");

      boolean ret = true;

      trace.x(menuSelection + " " + ret);
      return ret;

   }  // processMenuRequest


   public abstract int refresh (boolean checkChanged);


   public abstract void processDoubleClick();


   public synchronized void update (Observable observedObject, Object arg) {

      CommonTrace trace = new NavTrace(this,"update(Observable,arg)");
      
      // Other observables skip the grid handling and only reach the superclass update.
      if ( observedObject instanceof Schedule
           || observedObject instanceof MessageHardened
           || observedObject instanceof MessageRepository
           || observedObject instanceof JournalAlert
           || observedObject instanceof AlertRepository
           || observedObject instanceof RecoveryHistory
      ) {

         // Deregistering makes each notification one-shot, so the page must register again before
         // its next request. MessageRepository and AlertRepository are left registered.
         if ( observedObject instanceof Schedule ) {
            ((Schedule) observedObject).deregisterObserver((Observer) this);
         } 
         else
         if ( observedObject instanceof RecoveryHistory ) {
            ((RecoveryHistory) observedObject).deregisterObserver((Observer) this);
         }
         else
         if ( observedObject instanceof MessageHardened ) {
            ((MessageHardened) observedObject).deregisterObserver((Observer) this);
         }
         else
         if ( observedObject instanceof MessageRepository ) {
            // NOP
         }
         else
         if ( observedObject instanceof JournalAlert ) {
            ((JournalAlert) observedObject).deregisterObserver((Observer) this);
         }

         // Refresh takes precedence when both flags are set.
         if ( refreshDetailsGridPending ) {
            refresh(true);
         }
         else
         if ( reloadDetailsGridPending ) {
            // The package name is set on the vector before the container reads it.
            gridObjects.setPackageName("sched");
            detailsGrid.updateContainer(gridObjects, null, getProfileKey());
            // Re-enables menu actions with the count of objects now shown.
            journal.getMenu().setSelectable(gridObjects.size(),0);
         }
         // Both flags are cleared whichever branch ran, so a later notification without a new
         // pending flag leaves the grid untouched.
         reloadDetailsGridPending = false;
         refreshDetailsGridPending = false;

      }

      super.update(observedObject, arg);

      if ( progressIndicator != null ) {
         progressIndicator.stop();
         progressIndicator = null;
      }

      trace.x();

   }  // update


   public void systemsPanelChangeNotification (String changingPanel, String newValue, boolean bAllConnected) {
   
      (new NavTrace(this, "systemsPanelChangeNotification()")).x();

   }  //  systemsPanelChangeNotification


   /**
    * Copies the selected objects into a plain Object array; a null or empty selection gives null.
    */
   private Object[] getSelectedContainerItems () {
      ObjectDataInterface[] items = detailsGrid.getSelectedObjects();
      Object[] toolKey = null;
      
      if ( items != null && items.length > 0 ) {
         toolKey = new Object[items.length];
         for ( int i = 0; i < items.length; i++ ) {
            toolKey[i] = items[i];
         }

      }
      return toolKey;
      
   } // getSelectedContainerItems


   /**
    * No action in this class.
    */
   public synchronized void setMenu (JournalMenu menu) {
   }  


   public synchronized void shutdown() {
      CommonTrace trace = new NavTrace(this, "shutdown()");

      setVisible(false);
      trace.x();

   }
   

   /**
    * Runs shutdown() first, then drops references to the grid, its objects, the cache and the
    * parent journal; anything thrown by the superclass finalizer is ignored.
    */
   public synchronized void finalize () {
      CommonTrace trace = new NavTrace(this, "finalize()");

      shutdown();  

      containersCache  = null;
      gridObjects      = null;
      detailsGrid      = null;
      journal          = null;

      try   { 
         super.finalize();   
      }
      catch (Throwable t) {
      }

      trace.x();

   }  // finalize

}  // JournalPage
