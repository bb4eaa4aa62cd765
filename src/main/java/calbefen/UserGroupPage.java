package calbefen;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContainer;
import common.Context;
import common.GenericObjectVector;
import common.ObjectDataInterface;
import common.SQLInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
  The UserGroupPage class is the super class of the user and group property
  panels.
*/
public abstract class UserGroupPage extends CommonPanel 
                                    implements Observer, ResultProcessor {
   private UserGroupDialog parent = null;
                           // the properties dialog
   private DB2UDBObject usergroupObject = null;
                           // the object whose properties are to be shown
                           // (sort of a template object);
   private boolean choiceEnabled = false;
                           // keeps track of whether the choices are enabled
   private User tempUser = null;
                           // the user to be created
   private Group tempGroup = null;
                           // the group to be created

   protected GenericObjectVector auths = null;
			   // the authorities of the object
   protected boolean isUser = false;
                           // indicator of whether we are wrt user or group
   protected boolean isNew = false;
                           // indicator of whether the object is new
   protected boolean useExtendedGrant = false;
                           // indicator of whether to use the extended grant
                           // option which allows users to grant all plus the
                           // grant privilege
   protected String schemaName = null;
                           // name of explicitly referred schema
   protected DB2UDBObject[] selectedObjs = null;
			   // currently selected completed authority objects
   protected boolean[] isBlank = null;
			   // array to check if a particular authority of group
                           // or user is blank or not defined
   protected boolean needSort = false;
                           // indicator of whether something has been granted
                           // that needs sorting
   protected CommonContainer container = null;
                           // the list of objects
   protected JButton addButton, grantAll, revokeAll;
                           // the various buttons

   protected JComboBox[] choices = null;
                           // the array of choice boxes on this page
   protected static final int YES_INDEX = 0, NO_INDEX = 1,GRANT_INDEX =  2;
                           // the indices for the options
   protected static final String yesString = NavStringPool.get(363),
                                 noString = NavStringPool.get(364),
                                 grantString = NavStringPool.get(61);
                           // the options


   protected abstract String getUserAuthStr();
                           // gets string for user authority
   protected abstract String getGroupAuthStr();
			   // gets string for group authority
   protected abstract void makeButtonPanel(JPanel bp);
                           // makes the button panel
   protected abstract void makeChoiceBoxesPanel(JPanel cbp);
			   // makes the choice boxes panel
   protected abstract int getNumAuths();
			   // gets number of authorities
   protected abstract AuthorityI getSelectedObjectI(ObjectDataInterface odi); 
                           // gets a selected object as an authority interface
   protected abstract void fillChoices(GenericObjectVector auths);
			   // enables the choices and fills them in based on
                           // the completed authorities
   protected abstract void setNewAuth(int i, DB2UDBObject obj, String privKey);
			   // sets a new authority
   protected abstract String getIndexedChoiceValue(int i);
			   // gets the value of the selected index of the
                           // indexed choice
   protected abstract DB2UDBObject setUserAuthority(String userName);
			   // sets a new user authority

   protected abstract DB2UDBObject setGroupAuthority(String groupName);
			   // sets a new group authority

   protected abstract boolean authAllRevoked(AuthorityI obj);
                           // checks if all authorities for the object
                           // have been revoked
   protected abstract boolean createAuth(AuthorityI obj, Context context, 
					 SQLInterface iface);
			   // creates new authorities based on user's choices
   protected abstract boolean replaceAuth(AuthorityI obj, Context context,
                                          SQLInterface iface);
			   // replaces with an tuples with new authorization
          		   // values
   protected abstract boolean removeAuth(AuthorityI obj, Context context,
					 SQLInterface iface);
			   // deletes tuples from authority table (when all 
                           // privs have been revoked)
   protected abstract DB2UDBObject readyForNextAdd(DB2UDBObject obj);
			   // resets the structure of the authority object in
                           // preparation for additional adds.
   protected abstract boolean authChanged();
			   // checks if authority changed.
   protected abstract void updateAfterCommit();
			   // refreshes the authorities after commit.
   protected abstract void updateChoices(boolean multiple);
                           // updates the choices as a result of a selection
                           // event


   /**
     Constructs a new UserGroupPage.
     @param udobj the template object for creation of new items
     @param pdlog the properties dialog which is its parent
     @param dlgHeadline the name which will appear above the empty list
     @param dlgMsg the message which will appear above the choice boxes
     @param isUser indicator of whether users or groups are authorized
     @param isNew indicator of whether the object already exists
   */
   public UserGroupPage(DB2UDBObject udobj, UserGroupDialog pdlog, 
                        String dlgHeadline, String dlgMsg, boolean isUser,
                        boolean isNew) {
      super(dlgHeadline, dlgMsg);
      CommonTrace trace = new NavTrace(this, "UserGroupPage()");

      usergroupObject = udobj;
      parent = pdlog;
      this.isUser = isUser;
      this.isNew = isNew;
      init();
      trace.x();
   }


   /**
     Initializes the panels
   */
   private void init() {
      CommonTrace trace = new NavTrace(this, "init()");
      JPanel panel;

      // These arrays are sized by getNumAuths, and makeChoiceBoxesPanel must fill every slot,
      // since disableChoices and enableChoices touch each one. This runs from the constructor,
      // before any subclass field initializers, so the abstract methods used here must not rely on
      // subclass instance fields.
      choices = new JComboBox[getNumAuths()];
      isBlank = new boolean[getNumAuths()];

      setLayout(new BorderLayout());

      setBorder(new EmptyBorder(8, 8, 8, 8));

      panel = parent.getPanel();
      add("East", panel);
      makeEastPanel(panel);

      panel = parent.getPanel();
      add("South", panel);
      makeSouthPanel(panel);
  
      // makeButtonPanel, reached through makeEastPanel, must have created all three buttons by
      // now.
      addButton.addActionListener(this);
      grantAll.addActionListener(this);
      revokeAll.addActionListener(this);
      trace.x();
   }


   /**
     Creates and populates the panel which contains the buttons.
     @param panel the panel to be filled
   */
   protected void makeEastPanel(JPanel panel) {
      CommonTrace trace = new NavTrace(this, "makeEastPanel()");
      JPanel buttonPanel;

      panel.setLayout(new BorderLayout());
      panel.setBorder(new EmptyBorder(5, 8, 0, 0));

      buttonPanel = getPanel();
      panel.add("North", buttonPanel);
      makeButtonPanel(buttonPanel);
      trace.x();
   }


   /**
     Creates and populates the panel which contains the choice boxes.
     @param panel the panel to be filled
   */
   private void makeSouthPanel(JPanel panel) {
      CommonTrace trace = new NavTrace(this, "makeSouthPanel()");
      JPanel subPanel;

      panel.setLayout(new BorderLayout());

      subPanel = parent.getPanel();
      panel.add("West", subPanel);
      makeLabelPanel(subPanel);

      subPanel = parent.getPanel();
      panel.add("Center", subPanel);
      makeChoiceBoxesPanel(subPanel);
      trace.x();
   }
      

   /**
     Creates and populates the panel which contains the headline labels
     for the choice boxes.
     @param panel the panel to be filled
   */
   private void makeLabelPanel(JPanel panel) {
      CommonTrace trace = new NavTrace(this, "makeLabelPanel()");
      JLabel label;
      
      panel.setLayout(new BorderLayout());

      label = new JLabel(NavStringPool.get(54));
      panel.add("North", label);
      trace.x();
   }


   /**
     Creates and populates the container.
   */
   protected void addContainer(String headline) {
      CommonTrace trace = new NavTrace(this, "addContainer()");
      String authStr;

      if (isNew) {
         if (isUser) {
            // Authorities for a user or group that does not exist yet are collected under a
            // temporary object in the same database.
            tempUser = new User("", usergroupObject.getDatabase());
            auths = tempUser.getChildren(getUserAuthStr());
         }
         else {
            tempGroup = new Group("", usergroupObject.getDatabase());
            auths = tempGroup.getChildren(getGroupAuthStr());
         }
         auths.addObserver(this);
         // A new user or group starts with no authorities, so the choices and the grant and revoke
         // buttons start disabled.
         disableChoices(getNumAuths());
         choiceEnabled = false;
      }
      else {
         authStr = (isUser ? getUserAuthStr() : getGroupAuthStr());
         DB2UDBObject.getSingular(authStr.trim());
         auths = usergroupObject.getChildren(authStr);
         auths.addObserver(this);
         // An existing object that already has authorities starts with its choices filled and
         // enabled. The parent is marked as having a row.
         if (auths.size() > 0) {
            fillChoices(auths);
            grantAll.setEnabled(true);
            revokeAll.setEnabled(true);
            choiceEnabled = true;
            parent.rowAdded = true;
         }
         else {
            disableChoices(getNumAuths());
            choiceEnabled = false;
         }
      }

      container = new CommonContainer
         (parent.getParentFrame(), auths, false, false, headline, "");
      add("Center", container);
      // The first row is selected before the selection listener is added, so valueChanged does not
      // run for it. selectedObjs is set by hand to match.
      if (!isNew && auths.size() > 0) {
         container.setSelectionInterval(0, 0);
         selectedObjs = new DB2UDBObject[1];
         selectedObjs[0] = (DB2UDBObject) auths.elementAt(0);
      }
      container.addListSelectionListenerToContainer(this);
      container.setPreferredSize(new Dimension(200, 200));
	 
      trace.x(); 
   }


   /**
     Reselects all objects which were selected before a list update due
     to an addition.
   */
   protected void reselect() {
      CommonTrace trace = new NavTrace(this, "reselect()");
      int i, j;

      // replaceObjectList rebuilds the displayed rows, so the old selection is found again by
      // object identity. It costs rows times selected objects. selectedObjs must not be null here.
      for (i = 0; i < auths.size(); i++) {
         for (j = 0; j < selectedObjs.length; j++) {
            if (auths.elementAt(i) == selectedObjs[j]) {
               container.addSelectionInterval(i,i);
               break;
            }
         }
      }
      trace.x();
   }


   /**
     Handles action events which originate with the parent add and remove
     buttons as well as the local grant and revoke all buttons.
     @param e the action event.
   */
   public void actionPerformed(ActionEvent e) {
      CommonTrace trace = new NavTrace(this, "actionPerformed");
      int i;

      // selectedObjs must be set here. The grant and revoke buttons are enabled only together with
      // the choices, after a selection has been recorded.
      if (e.getSource() == grantAll) {
         if (!useExtendedGrant) {
            for (i = 0; i < selectedObjs.length; i++) {
               ((AuthorityI) selectedObjs[i]).grantAll();
            }
            // The list is redrawn and the previous selection restored before updateChoices reads
            // the new values.
            container.replaceObjectList(auths);
            reselect();
            updateChoices(true);
            parent.enableButton(true);
         }
         else {
            // With the extended grant option, the dialog decides what to grant instead of granting
            // everything directly.
            new SelectGrantOptionDialog(parent, this);
         }
      }
      else if (e.getSource() == revokeAll) {
         for (i = 0; i < selectedObjs.length; i++) {
            ((AuthorityI) selectedObjs[i]).revokeAll();
         }
         container.replaceObjectList(auths);
         reselect();
         updateChoices(true);
         parent.enableButton(true);
      }

      // Every action event is passed on, including the ones handled above.
      super.actionPerformed(e);
      trace.x(e.getSource().toString());
   }


   /**
     Handles list selection events which originate with the list of objects.
     @param e the list selection event.
   */
   public void valueChanged(ListSelectionEvent e) {
      CommonTrace trace = new NavTrace(this, "valueChanged()");
      int i;  

      // Intermediate events during a drag are ignored. Only the final selection is recorded.
      if (!e.getValueIsAdjusting()) {
         ObjectDataInterface[] sel = container.getSelectedObjects();
         // With nothing selected, the choices and buttons are disabled and selectedObjs keeps its
         // previous contents.
         if ((sel == null) || (sel.length == 0)) {
            disableChoices(getNumAuths());
            choiceEnabled = false;
            trace.x();
            return;
         }

         enableChoices(getNumAuths());
         choiceEnabled = true;
         selectedObjs = new DB2UDBObject[sel.length];
         for (i = 0; i < sel.length; i++) {
            selectedObjs[i] = (DB2UDBObject) sel[i];
         }

         updateChoices(false);
         parent.enableButton(true);
      }

      trace.x(e.getSource().toString());
   }


   /**
     Handles ItemEvents which originate with the indexed choice boxes.
     @param e the ItemEvent.
   */
   public void itemStateChanged(ItemEvent e) {
      CommonTrace trace = new NavTrace(this, "itemStateChanged");
      IndexedChoice ic;
      int index;
      String privKey;

      // Changing a combo box fires DESELECTED for the old item and SELECTED for the new one.
      // Acting only on SELECTED applies each change once.
      if (e.getStateChange()==ItemEvent.SELECTED && 
          e.getSource() instanceof IndexedChoice) {
         ic = (IndexedChoice) e.getSource();
         index = ic.getIndex();
         privKey = getIndexedChoiceValue(ic.getSelectedIndex());
         // An empty key leaves the selected objects unchanged, but the dialog button is still
         // enabled below.
         if (!privKey.equals("")) {
            for (int i = 0; i < selectedObjs.length; i++) {
               setNewAuth(index, selectedObjs[i], privKey);

            }

            container.replaceObjectList(auths);
            reselect();
         }

         parent.enableButton(true);
      }

      super.itemStateChanged(e);
      trace.x(e.getSource().toString());
   }


   /**
     Resets all objects to the way they look in the actual database, based
     on information from the database.
   */
   public void reset() {
      CommonTrace trace = new NavTrace(this, "reset()");
      Vector allObjs = container.getAllObjects();
      AuthorityI authObj;

      // Objects already in the database are read back. Objects added on this page are set to all
      // revoked and marked unchanged, so a later commit skips them.
      for (int i = 0; i < allObjs.size(); i++) {
         authObj = getSelectedObjectI
            ((ObjectDataInterface) allObjs.elementAt(i));
         if (authObj.isDefined()) {
            authObj.refresh();
         }
         else {
            authObj.revokeAll();
            authObj.resetAuthsChanged();
         }
      }
      if (allObjs.size() > 0) {
         container.replaceObjectList(auths);
         reselect();
         updateChoices(false);
      }
      trace.x();
   }


   /**
      Commits actions/changes authority-wise.
      @param context the database context in which the action is to be
      committed.
      @param iface the object through which a command to the database
      is sent.
      @return true if the function is completed successfully.
   */
   public boolean commit(Context context, SQLInterface iface) {
      CommonTrace trace = new NavTrace(this, "commit()");

      int i;
      boolean success = true;
      Vector allObjs = container.getAllObjects();
      AuthorityI authObj;

      // Each object is handled as follows. Not yet defined with something granted is created. Not
      // yet defined with everything revoked is skipped. Defined and changed with everything
      // revoked is removed. Defined and changed otherwise is replaced. Defined and unchanged is
      // left alone. The loop does not stop on a false result, and success is false if any action
      // that ran failed.
      for (i = 0; i < allObjs.size(); i++) {
         authObj = getSelectedObjectI((ObjectDataInterface)allObjs.elementAt(i));
         if (!authObj.isDefined()) {
            if (!authAllRevoked(authObj)) {
               success = createAuth(authObj, context, iface) && success;
            }
         }
         else if (authObj.isChanged()) {
            if (authAllRevoked(authObj)) {
               success = removeAuth(authObj, context, iface) && success;
            }
            else {
               success = replaceAuth(authObj, context, iface) && success;
            }
         }
      }

      trace.x(success);
      return success;
   }


   /**
     Called when the container's object list has been updated.  Checks
     to see if the list has any elements and responds accordingly.
     @param obs the observable list.
     @param obj the argument.
   */
   public void update(Observable obs, Object obj) {
      CommonTrace trace = new NavTrace(this, "update()");

      // The choices are switched only when the list goes from empty to non-empty or back.
      // choiceEnabled prevents repeated enabling or disabling.
      if ( (auths != null) && (auths.size() > 0) ) {
         if (!choiceEnabled) {
            enableChoices(getNumAuths());
            choiceEnabled = true;
         }
      }
      else {
         if (choiceEnabled) {
            disableChoices(getNumAuths());
            choiceEnabled = false;
         }   
      }

      trace.x();
   }


   /**
     Called when results from the parent add button browse have been made.
     @param source the source of the result.
     @param results the users chosen from the browse.
   */
   public synchronized void processResult(Object source, Object results) {
      CommonTrace trace = new NavTrace(this, "processResult()");

      // Only results from the two add dialogs are handled. They are expected to be a String array
      // of names.
      if ( (source instanceof UserGroupAddObjectDialog) ||
           (source instanceof UserGroupAddSchemaDialog ) ) {

        int i;
        String[] vals = (String[]) results;   

        DB2UDBObject authObj;
 
        for (i = 0; i < vals.length; i++) {
           // Null and empty names are skipped, so no authority row is made for them.
           if ( (vals[i] != null) && (!vals[i].equals("")) ) {

              authObj = null;

              if (isUser) {
                 authObj = setUserAuthority(vals[i]);
              }
              else {
                 authObj = setGroupAuthority(vals[i]);
              }

              auths.addElement(authObj);
           }
        }

        parent.rowAdded = true;
        // The dialog button is enabled only once the parent has a name.
        if (parent.hasName) {
           parent.enableButton(true);
        }

        container.replaceObjectList(auths);
 
        // If nothing has been selected yet, the first row becomes the selection and the choices
        // are filled from it. Otherwise the earlier selection is restored after the redraw.
        if (selectedObjs == null && auths.size() > 0) {
           container.setSelectionInterval(0, 0);
           selectedObjs = new DB2UDBObject[1];
           selectedObjs[0] = (DB2UDBObject) auths.elementAt(0);
           fillChoices(auths);
        }
        else if (selectedObjs != null) {
           reselect();
        }
      }

      trace.x();
   }


   /**
     Sets a particular choice box to a desired index without triggering
     an ItemEvent (due to the setSelectedIndex() method).
     @param num the number of the choice box to be altered.
     @param index the index to which the choice box should be set.
   */
   protected void setChoices(int num, int index) {
      // The listener is detached so that setting the index here does not reach itemStateChanged,
      // which would apply the value to every selected object. It is added back afterwards, so each
      // call leaves this page registered exactly once.
      choices[num].removeItemListener(this);
      choices[num].setSelectedIndex(index);
      choices[num].addItemListener(this);
   }


   /**
     Disables all choice boxes between 0 and the parameter value.
     @param n the number of choice boxes to disable.
   */
   private void disableChoices(int n) {
      CommonTrace trace = new NavTrace(this, "disableChoices()");
      int i;

      for (i = 0; i < n; i++) {
         choices[i].setEnabled(false);
      }
      grantAll.setEnabled(false);
      revokeAll.setEnabled(false);
      trace.x();
   }


   /**
     Enables all choice boxes between 0 and the parameter value.
     @param n the number of choice boxes to enable.
   */
   private void enableChoices(int n) {
      CommonTrace trace = new NavTrace(this, "enableChoices()");
      int i;

      for (i = 0; i < n; i++) {
         choices[i].setEnabled(true);
      }
      grantAll.setEnabled(true);
      revokeAll.setEnabled(true);
      trace.x();
   }


   /** 
     Checks whether any listed object still has at least one authority
     that is not revoked.
     @return true if such an object exists.
   */
   public boolean authAdded() {
      CommonTrace trace = new NavTrace(this, "authAdded()");
      Vector allObjs = container.getAllObjects();

      for (int i = 0; i < allObjs.size(); i++) {
         // This is true as soon as one listed object still has any authority that is not revoked.
         if (!authAllRevoked(getSelectedObjectI((ObjectDataInterface)
                                                allObjs.elementAt(i)))) {
            trace.x(true);
            return true;
         }
      }	

      trace.x(false);
      return false;
   }


   /**
     Cleans up the page.
   */
   public void cleanup() {
      CommonTrace trace = new NavTrace(this, "cleanup()");

      // For an existing user or group, authorities never written to the database are dropped from
      // its child list, and the rest are read back. The index moves on only when nothing was
      // removed, because removal shifts the later elements down. A new object's list belongs to
      // the temporary user or group and is left as is.
      if ((!isNew) && (auths != null)) {
         int i = 0;
         DB2UDBObject obj;
         while (i < auths.size()) {
            obj = (DB2UDBObject) auths.elementAt(i);
            if (!obj.isDefined()) {
               auths.removeElementAt(i);
            }
            else {
               ((AuthorityI) obj).refresh();
               i++;
            }
            obj = null;
         }
      }

      parent = null;
      usergroupObject = null;
      tempUser = null;
      tempGroup = null;

      auths = null;
      selectedObjs = null;
      
            
      // Observers are removed before the container reference is dropped, so the list no longer
      // calls back into this page.
      if (container != null) {
         container.removeObserversFromContainer();
      }
      container = null;

      trace.x();
   }


   /**
     Goes through every authority object and invokes its cleanupAfterRollback
     method.
   */
   public void cleanupAfterRollback() {
      // auths must still be set, so this has to run before cleanup.
      for (int i = 0; i < auths.size(); i++) {
         ((AuthorityI) auths.elementAt(i)).cleanupAfterRollback();
      }
   }


   /**
     Returns the insets of the panel.
     @return the insets of the panel.
   */
   public Insets getInsets() {
      // Fixed margins are returned in place of those computed from the border.
      return new Insets(5, 10, 5, 10);
   }
}
