package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.CommandThreadListener;
import common.CommonTabbedPane;
import common.ErrorHandler;

import elmeria.VWRC;

import eltevo.DDDAgentSite;
import eltevo.DDDCommandThread;
import eltevo.DDDInformationResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Random;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import navigator.NavObject;

public class TargetPropertiesView extends CommonDialog
     implements ActionListener, FieldListener, DVWStringPoolValues,
	DVW1StringPoolValues, CommandThreadListener {

   /**
    * dbType chooses which tabs are live: DB_DBTYPE enables Database and Tables/Views, FILE_DBTYPE
    * enables Files. Only these two values are ever assigned.
    */
   private static final int DB_DBTYPE = 0;
   private static final int FILE_DBTYPE = 1;

   /*** Data Members ***/
   Target tgt;
   Target tempDBTgt;
   private ObjectCollection_VW targetCollection;
   private JFrame frame;
   private CommonTabbedPane notebook = new CommonTabbedPane();
   SourceTargetGeneralPage generalPage;
   SourceTargetDBPage dbPage;
   SourceTargetTablesAndViewsPage tablesAndViewsPage;
   SourceTargetSecurityPage securityPage;
   SourceTargetAgentSitesPage agentSitesPage;
   SourceTargetRetryPage retryPage;
   SourceTargetFilesPage filesPage;
   boolean isNew = false;
   private boolean dontConfirm = false;
   int dbType = DB_DBTYPE;
   private int oldSdbType;
   private String oldDBName;
   private String oldUserid;
   private String oldPassword;
   private Vector oldAgentSites;
   private ObjectCreationSupport objListener;
   private ActionEvent okActionEvent;
   private Vector okListeners = new Vector();
   private TabbedPaneChangeListener tabbedPaneListener
      = new TabbedPaneChangeListener();

   /*** Constructors ***/
   public TargetPropertiesView(JFrame pFrame, NavObject obj)
   {
      this(pFrame, obj, false);
   }

   public TargetPropertiesView(JFrame pFrame, NavObject obj, boolean launchNew)
   {
      super(pFrame, "", false, 14L);
      frame = pFrame;

      // An existing Target is edited in place, unless launchNew forces it to be treated as new.
      // Any other object, including null, starts a new target.
      if (obj instanceof Target) {
	 tgt = (Target)obj;
	 tgt.refreshDetails();

	 if (launchNew) {
	    isNew = true;
	 }
      }
      else {
	 isNew = true;
	 VWRC rc = new VWRC();
	 DDDInformationResource dddResource = new DDDInformationResource();

	 if (obj != null) {

	    if (obj instanceof ObjectCollection_VW) {
	       targetCollection = (ObjectCollection_VW)obj;
	       tgt = new Target(targetCollection.getWarehouse(), "");
	    }
	    else if (obj instanceof Warehouse)
		    tgt = new Target((Warehouse)obj, "");

	    // set default name
	    dddResource.setisWarehouse(true);
	    tgt.setName(dddResource.getDefaultName(rc, false, false));
	    // A failure to get a default name is reported, but the dialog still opens.
	    if (rc.getCode() != 0)
	       ErrorHandler.handleError(this, rc);
	 }
	 else {

	    if (pFrame != null) {
	       // With no object given, a non-null frame must be a WarehouseCenter, or this cast
	       // throws.
	       tgt = new Target(((WarehouseCenter)pFrame).getWarehouse(), "");
	    }
	    else {
	       tgt = new Target();
	    }
	    tgt.setName(dddResource.getDefaultName(rc, false, false));
	 }
      }

      if (isNew)
	 setTitle(DVWStringPool.get(886));
      else
	 setTitle(new StringBuffer(
	    String.valueOf(DVWStringPool.get(5))).append(
	    tgt.getName()).toString());

      setBackground(Color.lightGray);
      notebook.addChangeListener(tabbedPaneListener);

      /*** General page ***/
      generalPage = new SourceTargetGeneralPage(tgt);
      addKeyListenerToComponent(generalPage);
      generalPage.addFieldListener(this);

      // Sub type 70 is handled through the files page
      if (DDDInformationResource.sdbTypeFromString(tgt.getDatabaseSubType()) == 70)
	 dbType = FILE_DBTYPE;

      // Set oldSdbType
      oldSdbType = DDDInformationResource.sdbTypeFromString(generalPage.getDatabaseSubType());

      // The tab switch in TabbedPaneChangeListener uses fixed indices 0 to 6, so the addTab calls
      // must keep this order: General, Agent Sites, Database, Tables/Views, Files, Security,
      // Retry.
      notebook.addTab(DVWStringPool.get(889), generalPage);

      /***Agent Sites Page ***/
      agentSitesPage = new SourceTargetAgentSitesPage(frame, tgt);
      addKeyListenerToComponent(agentSitesPage);
      agentSitesPage.addFieldListener(this);
      notebook.addTab(DVWStringPool.get(216), agentSitesPage);

      /*** Database Page ***/
      dbPage = new SourceTargetDBPage(
	 frame, tgt, DDDInformationResource.sdbTypeFromString(
	 generalPage.getDatabaseSubType()));
      addKeyListenerToComponent(dbPage);
      dbPage.addFieldListener(this);
      notebook.addTab(DVWStringPool.get(890), dbPage);

      /*** Tables/Views Page ***/
      tablesAndViewsPage = new SourceTargetTablesAndViewsPage(
	 tgt, tempDBTgt, notebook);
      addKeyListenerToComponent(tablesAndViewsPage);
      tablesAndViewsPage.addFieldListener(this);
      notebook.addTab(DVWStringPool.get(62),
			tablesAndViewsPage);

      /*** Files Page ***/
      filesPage = new SourceTargetFilesPage(
	  tgt, this, DDDInformationResource.sdbTypeFromString(
	  generalPage.getDatabaseSubType()));
      addKeyListenerToComponent(filesPage);
      filesPage.addFieldListener(this);
      notebook.addTab(DVWStringPool.get(896), filesPage);

      /*** Security Page ***/
      securityPage = new SourceTargetSecurityPage(frame, tgt);
      addKeyListenerToComponent(securityPage);
      securityPage.addFieldListener(this);
      notebook.addTab(DVWStringPool.get(892), securityPage);

      /*** Retry Page ***/
      retryPage = new SourceTargetRetryPage(tgt);
      addKeyListenerToComponent(retryPage);
      retryPage.addFieldListener(this);
      notebook.addTab(DVWStringPool.get(894), retryPage);

      // Only one of the two groups can be used at a time; changePages keeps this in step
      // afterwards.
      if (dbType == FILE_DBTYPE) {
	 notebook.setEnabledAt(notebook.indexOfComponent(dbPage), false);
	 notebook.setEnabledAt(notebook.indexOfComponent(tablesAndViewsPage), false);
      } else {
	 notebook.setEnabledAt(notebook.indexOfComponent(filesPage), false);
      }

      notebook.setSelectedIndex(0);

      /*** add everything to the dialog ***/
      Container container = new JPanel();
      container.setLayout(new BorderLayout());
      setInfoLineText(tgt.getNameForInfoArea());
      container.add("Center", notebook);
      setClient(container);

      /*** Enable/Disable OK button according to missingInfo ***/
      getButton("OK").setEnabled(!missingInfo());

      setDefaultButton(2L);
      addButtonsActionListener(this);
      pack();
      setVisible(true);
      // Focus can only be requested once the dialog is visible.
      generalPage.getFocusField().requestFocus();
   }

   /**
    * Override Common Dialog to do cleanup.
    *
    * @param event
    */
   public void windowClosing(WindowEvent event)
   {
      // Cleanup runs only for this dialog's own window. After it, every page field is null, so no
      // listener may reach the pages once this has run.
      if (event.getSource() == this) {
	 removeButtonsActionListener(this);
	 notebook.removeChangeListener(tabbedPaneListener);
	 tabbedPaneListener = null;

	 generalPage.removeFieldListener(this);
	 removeKeyListenerFromComponent(generalPage);
	 generalPage = null;

	 agentSitesPage.removeFieldListener(this);
	 removeKeyListenerFromComponent(agentSitesPage);
	 agentSitesPage = null;

	 dbPage.removeFieldListener(this);
	 removeKeyListenerFromComponent(dbPage);
	 dbPage.cleanup();
	 dbPage = null;

	 tablesAndViewsPage.removeFieldListener(this);
	 removeKeyListenerFromComponent(tablesAndViewsPage);
	 tablesAndViewsPage.cleanup();
	 tablesAndViewsPage = null;

	 filesPage.removeFieldListener(this);
	 removeKeyListenerFromComponent(filesPage);
	 filesPage = null;

	 securityPage.removeFieldListener(this);
	 removeKeyListenerFromComponent(securityPage);
	 securityPage = null;

	 retryPage.removeFieldListener(this);
	 removeKeyListenerFromComponent(retryPage);
	 retryPage = null;

	 tgt = null;

	 notebook.removeAll();
	 notebook = null;
	 objListener = null;

	 // okListeners becomes null here, which is why removeOKActionListener checks for null.
	 // addOKActionListener does not check, so it must not be called after closing.
	 if (okListeners != null) {
	    okListeners.removeAllElements();
	    okListeners = null;
	 }

	 super.windowClosing(event);
      }
   }


   /*** Event Handling ***/
   /**
    * actionPerformed
    *
    * @param event
    */
   public void actionPerformed(ActionEvent event)
   {
     String command = event.getActionCommand();
     if (command.equals("OK")) {
	okAction(event);
     }
     else if (command.equals("Apply")) {

	// applyAction only starts a command thread and returns false. The outcome arrives later
	// through commandThreadSuccess or commandThreadFailure.
	if (applyAction()) {
	   getButton("Apply").setEnabled(false);
	   getButton("Reset").setEnabled(false);
	}
	else {
	   requestFocus();
	   okActionEvent = event;
	}
     }
     else if (command.equals("Reset")) {
	resetAction();
     }
     else if (command.equals("Cancel") || command.equals("Close") ||
	      command.equals("Escape")) {
	cancelAction(event);

     } else {
	super.actionPerformed(event);
     }
  }

  /**
    * addOKActionListener
    *
    * @param l
    */
   public void addOKActionListener(ActionListener l)
   {
      okListeners.addElement(l);
   }

   /**
    * removeOKActionListener
    *
    * @param l
    */
   public void removeOKActionListener(ActionListener l)
   {
      if (okListeners != null)
	 okListeners.removeElement(l);
   }

   /**
    * fieldChanged
    *
    * @param event
    */
   public void fieldChanged(FieldEvent event)
   {
      switch (event.getID())
      {
	 // Event 2001 switches to the file tabs and event 2002 to the database tabs. Tabs are
	 // re-enabled only on a real switch.
	 case 2001:
	    // Switch to the files pages
	    if (dbType != FILE_DBTYPE) {
	       dbType = FILE_DBTYPE;
	       changePages();
	    }
	    break;

	 case 2002:
	    // Switch to the database pages
	    if (dbType == FILE_DBTYPE) {
	       dbType = DB_DBTYPE;
	       changePages();
	    } else {
	       dbType = DB_DBTYPE;
	    }
	    break;

	 default:
	    break;
      }

      // This runs after every field change, because any page edit can complete or break the
      // mandatory data.
      getButton("OK").setEnabled(!missingInfo());
   }

   /**
    * Adds an object creation listener.
    *
    * @param l
    */
   public synchronized void addObjectCreationListener(ObjectCreationListener l)
   {
      if (objListener == null)
	 objListener = new ObjectCreationSupport(this);

      objListener.addObjectCreationListener(l);
   }

   /**
    * Removes an object creation listener.
    *
    * @param l
    */
   public synchronized void removeObjectCreationListener(
				     ObjectCreationListener l)
   {
      if (objListener != null)
	 objListener.removeObjectCreationListener(l);
   }

   /**
    * Overrides CommonDialog to ask whether the changes made here
    * should be applied, and acts on the user's response.
    *
    * @return boolean
    */
   protected boolean confirmClosing()
   {
      // Figure out returnVal
      boolean returnVal = true;

      // Check if data needs to be confirmed
      if (!dontConfirm) {
	 ErrorHandler helper = new ErrorHandler();
	 String confirmDialog = DVWStringPool.get(696);

	 String result = helper.doQuestion(getParentFrame(), this,
	      128, confirmDialog);

	 // Because applyAction returns false, choosing OK_RETRY keeps the dialog open until the thread
	 // closes it. Any answer other than OK_RETRY or CANCEL closes without applying.
	 if (result.equals("OK_RETRY")) {
	    returnVal = applyAction();
	 }
	 else if (result.equals("CANCEL")) {
	    requestFocus();
	    return false;
	 }
      }

      return returnVal;
   }

   /*** Private methods ***/
   /**
    * changePages
    *
    *    enables and disables options in the tabbed pane based on the type
    *    of database for the target... databases vs files
    */
   private void changePages()
   {
      if (dbType == DB_DBTYPE) {
	  notebook.setEnabledAt(notebook.indexOfComponent(dbPage), true);
	  notebook.setEnabledAt(notebook.indexOfComponent(tablesAndViewsPage), true);
	  notebook.setEnabledAt(notebook.indexOfComponent(filesPage), false);
       } else {
	  notebook.setEnabledAt(notebook.indexOfComponent(dbPage), false);
	  notebook.setEnabledAt(notebook.indexOfComponent(tablesAndViewsPage), false);
	  notebook.setEnabledAt(notebook.indexOfComponent(filesPage), true);
       }
   }

   /**
    * Checks for all mandatory fields and returns true if a
    * mandatory field has a null input or is empty
    *
    * @return boolean
    */
   private boolean missingInfo()
   {
      // The Agent Sites page counts only once it has been opened. Before that, its defaults are
      // used.
      if (generalPage.missingInfo())
       	 return true;

      if (agentSitesPage.isInitialized() &&
	     agentSitesPage.missingInfo())
       	 return true;

      // For a new database target, an unopened Database page counts as missing. For an existing
      // target, its stored settings count as complete. File targets skip this check.
      if (dbType != FILE_DBTYPE) {
	 if (isNew) {
	    return (dbPage.isInitialized())
	              ? dbPage.missingInfo()
	              : true;
	 } else {
	    return (dbPage.isInitialized())
	              ? dbPage.missingInfo()
	              : false;
	 }
      }

      return false;
   }

   /**
    * okAction
    *
    *   performs the same actions as applyAction then closes dialog
    *   box
    *
    * @param event
    */
   private void okAction(ActionEvent event)
   {
      // The passwords need not match for sub types 70 and 71
      int sdbType = DDDInformationResource.sdbTypeFromString(generalPage.getDatabaseSubType());
      // Sub types 70 and 71 skip the password check. Every other type must have matching password
      // fields before anything is applied.
      if (sdbType != 70 && sdbType != 71 &&
       	  !dbPage.passwordsMatch()) {
	 // Passwords don't match --generate an error and go back to database page
	 ErrorHandler.handleMsgs(this, DVWStringPool.get(977));
	 notebook.setSelectedIndex(notebook.indexOfComponent(dbPage));
	 return;
      }

      // This branch never closes the dialog itself. It is closed by commandThreadSuccess once the
      // create or update succeeds.
      if (applyAction()) {
	 dontConfirm = true;
	 close();

      } else {
	 requestFocus();
	 okActionEvent = event;
      }
   }

   /**
    * applyAction
    *
    *    starts a command thread that applies each initialized page
    *    and, if all succeed, creates or updates the target; the
    *    result is reported through the CommandThreadListener methods
    *
    * @return boolean always false
    */
   private boolean applyAction()
   {
      DDDCommandThread commandThread = new DDDCommandThread(this, this) {
	     // Pages are applied in order, and each later step runs only while returnVal is still
	     // true. Pages that were never opened keep the target's current values.
	     protected void command()
	     {
		// General page
		boolean returnVal = generalPage.apply();

		if (returnVal) {
		    if (dbType == FILE_DBTYPE) {
			if (filesPage.isInitialized())
			    returnVal = filesPage.apply();

		    } else {

			// DB page
			if (dbPage.isInitialized())
			    returnVal = dbPage.apply();

			// T&V page
			if (returnVal && tablesAndViewsPage.isInitialized())
			    returnVal = tablesAndViewsPage.apply();
		    }
		}

		// Security page
		if (returnVal) {
		    // A new target that never opened the Security page is given the default security, so
		    // it is not created without groups.
		    if (isNew && !securityPage.isInitialized())
			// Get default security for creation
			securityPage.init();

		    if (securityPage.isInitialized())
			returnVal = securityPage.apply();
		}

		// Agent sites
		if (returnVal) {
		    if (agentSitesPage.isInitialized())
			returnVal = agentSitesPage.apply();
		    else {
		       // A new target whose Agent Sites page was never opened gets the flagged default
		       // sites, with an empty removal list.
		       if (isNew) {
				// Set default agent site for creation
			Vector agentSitesToAtt = getDefaultAgentSite();
			tgt.setToBeChangedAgentSites(agentSitesToAtt, new Vector());
		       }
		    }
		}

		// Retry page
		if (returnVal && retryPage.isInitialized())
		    returnVal = retryPage.apply();

		// If temp DB Target then destroy it
		if (tempDBTgt != null && !tempDBTgt.isNewObject()) {
		    DDDInformationResource.destroyID(tempDBTgt.getDirID(), true);

		    // Null it out
		    tempDBTgt = null;
		}

		if (returnVal) {

		    // Apply; codes 0 and -1 count as success
		    VWRC rc;
		    if (isNew) {
			rc = tgt.create(false);
			int rcCode = rc.getCode();
			// -1 still counts as success. commandThreadSuccess then shows its message as a warning
			// and closes the dialog.
			if (rcCode == 0 || rcCode == -1)
			    commandSuccessful(rc);
			else {
			    // The progress dialog is released before the failure is reported.
			    setProgressDialogBringToFront(null);
			    commandFailed(rc);
			}

		     } else {
			rc = tgt.update();
			int rcCode = rc.getCode();
			if (rcCode == 0 || rcCode == -1)
			   commandSuccessful(rc);
			else {
			    setProgressDialogBringToFront(null);
			    commandFailed(rc);
			}
		     }
		}
	     }
       };

       commandThread.setShowProgressDlg(true);
       commandThread.setProgressMsg(DVW1StringPool.get(35),
			     DVW1StringPool.get(36));
       commandThread.setProgressDelay(3000);
       commandThread.start();

       return false;
    }

    /**
     * resetAction
     *
     *   resets the fields on each of the tabs to their last saved values
     */
   private void resetAction()
   {
      // General page
      generalPage.reset();

      if (dbType == FILE_DBTYPE) {
	 if (filesPage.isInitialized())
	    filesPage.reset();
      }
      else {
	 // DB page
	 if (dbPage.isInitialized())
	    dbPage.reset();

	 // T&V page
	 if (tablesAndViewsPage.isInitialized())
	    tablesAndViewsPage.reset();
      }

      // Security page
      if (securityPage.isInitialized())
	 securityPage.reset();

      // Agent sites
      if (agentSitesPage.isInitialized())
	 agentSitesPage.reset();

      // Retry page
      if (retryPage.isInitialized())
	 retryPage.reset();
   }

   /**
    * cancelAction
    *
    *   performs appropriate cleanup before closing the dialog.
    *
    * @param event
    */
   private void cancelAction(ActionEvent event)
   {
      // If temp DB Target then destroy it
      if (tempDBTgt != null && !tempDBTgt.isNewObject())
	 DDDInformationResource.destroyID(tempDBTgt.getDirID(), true);

      // dontConfirm stops confirmClosing from asking again while the dialog closes.
      if (filesPage.isInitialized())
	  filesPage.cleanup();

      dontConfirm = true;
      super.actionPerformed(event);
   }

   /**
    * getDefaultAgentSite
    *
    * 	  returns default agent site for the new target
    *
    * @return Vector
    */
   final Vector getDefaultAgentSite()
   {
      // Every element must be an AgentSite whose DDD object is a DDDAgentSite. The result is empty
      // when no site is listed or flagged as default.
      Vector allAgentSites = tgt.getAvailAgentSites();
      Vector defaultAgentSite = new Vector();
      for (int i = 0; allAgentSites != null && i < allAgentSites.size(); i++) {
	 AgentSite tempAgentSite = (AgentSite)allAgentSites.elementAt(i);
	 if (((DDDAgentSite)tempAgentSite.getDDDObject()).getVWdefault()) {
	    defaultAgentSite.addElement(tempAgentSite);
	 }
      }
      return defaultAgentSite;
   }

   /**
    * createTempDBTarget
    *
    *    creates a temporary Target from the current database, agent
    *    site and security settings for the tables and views page and
    *    returns the VWRC of its creation
    *
    * @return VWRC
    */
  private VWRC createTempDBTarget()
  {
     // The random suffix keeps the temporary target's name distinct from the real target's name.
     Random rand = new Random();
     String tempTargetName = new StringBuffer(String.valueOf(generalPage.getName()))
				  .append(rand.nextLong()).toString();

     // The name is capped at 80 characters. For example, a 70-character name plus a 19-digit
     // suffix gives 89 characters, cut back to 80, so part of the suffix is dropped.
     if (tempTargetName.length() > 80)
	tempTargetName = tempTargetName.substring(0, 80);

     tempDBTgt = new Target(tgt.getWarehouse(), tempTargetName);

     tempDBTgt.setDatabaseSubType(generalPage.getDatabaseSubType());
     tempDBTgt.setDatabaseName(dbPage.getDatabaseName());
     tempDBTgt.setUserid(dbPage.getUserid());
     tempDBTgt.setPassword(dbPage.getPassword());

     Vector vec;
     if (!agentSitesPage.isInitialized()) {
	 if (isNew) {
	    vec = getDefaultAgentSite();
	 } else {
	    // A clone is used so the temporary target's changes leave tgt's own list untouched.
	    vec = (Vector)tgt.getSelAgentSites().clone();
	 }
     } else {
	 vec = agentSitesPage.getSelectedAgentSites();
     }

     tempDBTgt.setToBeChangedAgentSites(vec, new Vector());

     if (!securityPage.isInitialized()) {
	 if (isNew) {
	    vec = new Vector();

	    // Add member of default security
	    vec.addElement(UserGroup.getDefaultUserGroup(tgt.getWarehouse()));
	 }
	 else {
	    vec = (Vector)tgt.getSelSecurityGroups().clone();
	 }
     } else {
	 vec = securityPage.getSelectedSecurityGroups();
     }

     tempDBTgt.setToBeChangedSecurityGroups(vec, new Vector());

     // Return this one
     return tempDBTgt.create(true);
  }

  /*** CommandThread implementation ***/
  /**
    * commandThreadSuccess
    *
    * @param o
    */
   public void commandThreadSuccess(Object o)
   {
     VWRC rc = (VWRC)o;

     // Update ObjectLists correctly depending on if the Target has
     // a Collection
     if (isNew) {
	// A target created from a collection takes the prototype's custom data and joins the
	// collection. Otherwise creation listeners are told instead, never both.
	if (targetCollection != null) {

	   // Give the target the custom data of the collection prototype
           Target targPrototype = (Target) targetCollection.getPrototype();
           tgt.setCustom(targPrototype.getCustom());
	   targetCollection.add(tgt);


	} else if (objListener != null)
	   objListener.fireObjectCreation(tgt);
     }

     // Display warning if needed
     if (rc.getCode() != 0)
	ErrorHandler.handleError(this, rc);

     // Call OK/Apply action listeners
     int listenerCount = okListeners.size();
     // Every OK listener receives command "Target OK" with ID 0, and does so before the dialog
     // closes.
     for (int i = 0; i < listenerCount; i++) {
	((ActionListener)okListeners.elementAt(i)).actionPerformed(
		 new ActionEvent(this, 0, "Target OK"));
     }

     close();
   }

   /**
    * commandThreadWarning
    *
    * Handled in thread success
    *
    * @param o
    */
   public void commandThreadWarning(Object o) {}

   /**
    * commandThreadFailure
    *
    * @param o
    */
   public void commandThreadFailure(Object o)
   {
      ErrorHandler.handleError(this, (VWRC)o);
   }

   /*** Inner classes ***/
   /**
    * TabbedPaneChangeListener
    */
   class TabbedPaneChangeListener implements ChangeListener
   {
      public void stateChanged(ChangeEvent event)
      {
	 // The indices match the addTab order in the constructor.
	 CommonTabbedPane sourceTabbedPane = (CommonTabbedPane)event.getSource();
	 int index = sourceTabbedPane.getSelectedIndex();
	 switch (index)
	 {
	    case 0: // General page
	       // Give focus to the first field on the general page
	       generalPage.setDefaultFocus();
	       break;

	    case 1: // Agents page
	       // Initialize the Agent sites page
	       if (!agentSitesPage.isInitialized()) {
		  agentSitesPage.init();
		  oldAgentSites = (Vector)agentSitesPage.getSelectedAgentSites().clone();
	       }

	       // Give focus to the first field on the Agents page
	       agentSitesPage.getFocusField().requestFocus();
	       break;

	    case 2: // Database page
	       // Initialize the DB page
	       if (!dbPage.isInitialized()) {
		  // The first values loaded are recorded, so that later visits to Tables/Views can tell
		  // whether the connection changed.
		  dbPage.init();
		  oldDBName = dbPage.getDatabaseName();
		  oldUserid = dbPage.getUserid();
		  oldPassword = dbPage.getPassword();
	       }

	       // Set the dbType
	       dbPage.setDBType(DDDInformationResource.sdbTypeFromString(generalPage.getDatabaseSubType()));

	       // Replace DB page with its proper type
	       sourceTabbedPane.setComponentAt(index, dbPage);

	       // Give focus to the first field on the database page
	       dbPage.getFocusField().requestFocus();
	       break;

	    case 3: // T&V page
	    {
	       // This page needs the mandatory fields filled in
	       if (missingInfo()) {
		  ErrorHandler.handleMsgs(TargetPropertiesView.this, DVWStringPool.get(961));

		  // Select the page with the missing information
		  if (generalPage.missingInfo()) {
		     sourceTabbedPane.setSelectedIndex(sourceTabbedPane.indexOfComponent(generalPage));
		  } else if (dbPage.isInitialized()) {
		     sourceTabbedPane.setSelectedIndex(sourceTabbedPane.indexOfComponent(dbPage));
		  } else {
		     sourceTabbedPane.setSelectedIndex(sourceTabbedPane.indexOfComponent(generalPage));
		  }
		  return;
	       }

	       // Check if the passwords match
	       if (!dbPage.passwordsMatch()) {
		  ErrorHandler.handleMsgs(TargetPropertiesView.this, DVWStringPool.get(977));
		  sourceTabbedPane.setSelectedIndex(sourceTabbedPane.indexOfComponent(dbPage));
		  return;
	       }

	       // Logic to cover reinitialization of the page or not
	       boolean forceRefresh = false;
	       boolean dbChange = false;
	       int sdbType = DDDInformationResource.sdbTypeFromString(generalPage.getDatabaseSubType());

	       // If the dbPage is not initialized, initialize it and
	       //   record the old name, userid and password
	       if (!dbPage.isInitialized()) {
		  dbPage.init();
		  oldDBName = dbPage.getDatabaseName();
		  oldUserid = dbPage.getUserid();
		  oldPassword = dbPage.getPassword();
	       }

	       // Get the database, userid and password
	       String dbName = dbPage.getDatabaseName();
	       String userid = dbPage.getUserid();
	       String password = dbPage.getPassword();

	       // Do the checking for change
	       if (sdbType != oldSdbType ||
		     !dbName.equals(oldDBName) ||
		       !userid.equals(oldUserid) ||
			 !password.equals(oldPassword)) {
		  dbChange = true;
	       }

	       // Check for setting all the old values
	       if (sdbType != oldSdbType) {
		  oldSdbType = sdbType;
	       }
	       if (!dbName.equals(oldDBName)) {
		  oldDBName = dbName;
	       }
	       if (!userid.equals(oldUserid)) {
		  oldUserid = userid;
	       }
	       if (!password.equals(oldPassword)) {
		  oldPassword = password;
	       }

	       boolean agentsChange = false;
	       if (agentSitesPage.isInitialized()) {

		  // Check if the agents have changed at all
		  Vector currAgents = agentSitesPage.getSelectedAgentSites();

		  // With no baseline yet, the current list becomes the baseline and counts as unchanged.
		  if (oldAgentSites != null) {
		     if (!VWObject.vectorEqual(oldAgentSites, currAgents)) {
			agentsChange = true;
			oldAgentSites = (Vector)currAgents.clone();
		     }
		  }
		  else
		     oldAgentSites = (Vector)currAgents.clone();
	       }

	       // What action to take
	       if (!tablesAndViewsPage.isInitialized()) {

		  // Only if new or there was some change
		  if (isNew || dbChange || agentsChange) {

		     // Create a temp Target
		     VWRC rc = createTempDBTarget();
		     if (rc.getCode() != 0) {
			ErrorHandler.handleError(TargetPropertiesView.this, rc);
			return;
		     }

		     // Hand the temp tgt to the T&V page
		     tablesAndViewsPage.setTempIR(tempDBTgt);
		  }
		  tablesAndViewsPage.init();
	       } else {
		  // Once the page is initialized, it is rebuilt only after a change. The old temporary
		  // target is removed first, because createTempDBTarget replaces the field.
		  if (dbChange || agentsChange) {

		     // If temp DB Target then destroy it
		     if (tempDBTgt != null && !tempDBTgt.isNewObject())
			DDDInformationResource.destroyID(tempDBTgt.getDirID(), true);

		     // createTempDBTarget replaces tempDBTgt
		     VWRC rc = createTempDBTarget();
		     if (rc.getCode() != 0) {

			// Prompt user
			ErrorHandler.handleError(TargetPropertiesView.this, rc);
			return;
		     }

		     // Set this as the IR
		     tablesAndViewsPage.refreshTablesAndViews(tempDBTgt);
		  }
	       }
	       // Focus to the first item that can have it...
	       tablesAndViewsPage.getFocusField().requestFocus();
	       break;
	    }

	    case 4: // Files page
	    {
	       Vector agentSitesVec = null;
	       boolean agentsChange = false;
	       // With Agent Sites unopened, the sites come from the defaults (new target) or from the
	       // stored selection, and they become the baseline.
	       if (!agentSitesPage.isInitialized()) {
		  if (isNew) {
		     agentSitesVec = getDefaultAgentSite();
		  }
		  else
		     agentSitesVec = (Vector)tgt.getSelAgentSites().clone();

		  oldAgentSites = (Vector)agentSitesVec.clone();
	       }
	       else {
		  agentSitesVec = agentSitesPage.getSelectedAgentSites();
		  if (!VWObject.vectorEqual(oldAgentSites, agentSitesVec)) {
		   agentsChange = true;
		   oldAgentSites = (Vector)agentSitesVec.clone();
		   }
	       }

	       // Send Agent sites over
	       filesPage.setAgentSites(agentSitesVec);
	       int sdbChange = DDDInformationResource.sdbTypeFromString(generalPage.getDatabaseSubType());

	       if (sdbChange != oldSdbType) {
		   oldSdbType = sdbChange;
	       }
	       filesPage.setFileType(sdbChange);

	       // Changed agents force a file refresh. Otherwise the page is initialized only once.
	       if (agentsChange) {
		  filesPage.refreshFiles();
	       }
	       else {
		  // Initialize the files page
		  if (!filesPage.isInitialized())
		     filesPage.init();
	       }

	       // Get the security groups
	       Vector secGrps = null;
	       // Security groups follow the same rule as in createTempDBTarget: page selection,
	       // default group for a new target, or a clone of the stored groups.
	       if (!securityPage.isInitialized()) {
		  if (isNew) {
		     secGrps = new Vector();

		     // Add member of default security
		     secGrps.addElement(UserGroup.getDefaultUserGroup(tgt.getWarehouse()));
		  }
		  else
		     secGrps = (Vector)tgt.getSelSecurityGroups().clone();
	       }
	       else {
		  secGrps = securityPage.getSelectedSecurityGroups();
	       }

	       // Send secGrps over
	       filesPage.setSecurityGroups(secGrps);

	       // Give focus to the first item in the Files page
	       filesPage.getFocusField().requestFocus();

	       break;
	    }

	    case 5: // Security page
	       // Initialize the security page
	       if (!securityPage.isInitialized())
		  securityPage.init();

	       // Give focus to the first field on the security page
	       securityPage.getFocusField().requestFocus();
	       break;

	    case 6: // Retry page
	       // Initialize the retry page
	       if (!retryPage.isInitialized())
		  retryPage.init();

	       // Give focus to the first item in the Retry page
	       retryPage.getFocusField().requestFocus();
	       break;

	    default:
	       break;

	 }
      }
   }
}
