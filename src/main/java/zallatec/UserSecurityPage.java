/*
 * A properties page that lets the user move user groups between a left bucket of available groups
 * and a right bucket of groups the User model belongs to. The constructor builds a title label and
 * two tables joined in a SloshBucketPanel, disables the panel when the warehouse does not report
 * admin rights, then calls initValues to fill both buckets. Item moves, slosh-bucket changes and
 * document edits all send a FieldEvent with id 2000 to the registered field listeners. apply then
 * turns the moved items into addToGroup and delFromGroup calls on the model. The create-group
 * popups are attached only when setWhiteSpacePopupDelayed is called, not by the constructor.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.CommonContainer;
import common.ContainerColumn;
import common.GenericObjectVector;
import common.SloshBucketTable;

import elmeria.VWRC;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

import navigator.NavAction;

public class UserSecurityPage
   extends JPanel
   implements PropertiesViewPanel, SloshBucketPanelListener, DVWStringPoolValues {
   private User model;
   private Vector fieldListeners = new Vector();

   private SloshBucketPanel sloshPanel;
   private SloshBucketVWTable lPanel;
   private SloshBucketVWTable rPanel;
   private CommonPopupMenu whiteSpacePopup;
   private JFrame frame;        // Parent frame for the popup actions

   private JLabel titleLabel;
   private Vector availGroups;
   private Vector selGroups;
   private boolean initialized = false;
   /**
    * Set by initValues and cleared by the first sloshBucketItemStateChanged, so a freshly loaded
    * page does not report missing info even when no group is selected.
    */
   private boolean bIgnoreMissingInfo = false;

   /**
    * Create the page
    */
   public UserSecurityPage(JFrame frame, User model) {
      int hgap = 5;
      int vgap = 10;
      int right = 20;
      int bottom = 20;
      int left = 20;
      int top = 20;

      this.frame = frame;
      this.model = model;

      // Get the title label and its size
      String labelNote = DVWStringPool.get(441);
      FontMetrics fontMetrics = getFontMetrics(getFont());
      // With hgap 5 the label gets 20 pixels of padding beyond its text width, and its height is
      // one font line.
      int width = fontMetrics.stringWidth(labelNote) + hgap * 4;
      int height = fontMetrics.getHeight();
      titleLabel = new JLabel(labelNote);
      titleLabel.setPreferredSize(new Dimension(width, height));

      // Create the two bucket tables holding the user groups
      String lPanelName = DVWStringPool.get(442);
      String rPanelName = DVWStringPool.get(443);
      GenericObjectVector lTableData = new GenericObjectVector(lPanelName);
      GenericObjectVector rTableData = new GenericObjectVector(rPanelName);

      // Both tables use the detail columns of UserGroup, because each bucket holds UserGroup
      // objects.
      ContainerColumn[] colNames = new UserGroup().getDetailColumns();
      lPanel = new SloshBucketVWTable(lTableData, colNames, "", lPanelName, false);
      rPanel = new SloshBucketVWTable(rTableData, colNames, "", rPanelName, false);

      ( (CommonContainer)lPanel.getContainer()).setPreferredSize(new Dimension(250, 340));
      ( (CommonContainer)rPanel.getContainer()).setPreferredSize(new Dimension(250, 340));

      // join them
      sloshPanel = new SloshBucketPanel(lPanel, rPanel);

      // Only the panel's enabled state changes here; initValues still loads both buckets, so a
      // non-administrator can see the groups but not move them.
      if (!this.model.getWarehouse().getISAdmin()) {
         // disable the panel for non-administrators
         sloshPanel.setEnabled(false);
      }

      // Get a panel for title and slosh-bucket
      JPanel tp = new JPanel();
      tp.setLayout(new BorderLayout(hgap, vgap));
      tp.add(titleLabel, BorderLayout.NORTH);
      tp.add(sloshPanel, BorderLayout.CENTER);

      // use an empty border
      this.setBorder(new EmptyBorder(top, left, bottom, right));
      this.setLayout(new BorderLayout(hgap, vgap));
      this.add(tp, BorderLayout.CENTER);

      // This needs sloshPanel to exist, because initValues loads its left and right panels; the
      // panel listeners are added only after this first load.
      initValues();

      lPanel.addPanelListener(this);
      rPanel.addPanelListener(this);

   }

   public Insets getInsets() {
      return new Insets(5, 5, 0, 5);
   }

   public JComponent getFocusField() {
      return (CommonContainer)lPanel.getContainer();
   }

   // Implementing the document listener.
   public void changedUpdate(DocumentEvent e) {
      // Every document change is reported with the same event id 2000 that item moves and
      // slosh-bucket changes use.
      processFieldEvent(new FieldEvent(this, 2000));
   }

   public void insertUpdate(DocumentEvent e) {
      processFieldEvent(new FieldEvent(this, 2000));
   }

   public void removeUpdate(DocumentEvent e) {
      processFieldEvent(new FieldEvent(this, 2000));
   }

   public Vector getSelectedUserGroups()
   {
      // Right panel 0 is the selected bucket; every item in it counts, whether it was loaded by
      // initValues or moved in by the user.
      Vector selObjs = ( (SloshBucketTable)sloshPanel.getRightPanel(0)).
         getAllItems();
      return selObjs;
   }

   public boolean missingInfo() {
      // Returns false while bIgnoreMissingInfo is set; after the first change it returns true only
      // when the selected bucket is empty, for example after the last group is moved back to the
      // left.
      Vector selectedUserGroups = getSelectedUserGroups();
      if (bIgnoreMissingInfo) {
         return false;
      }

      if (selectedUserGroups.size() > 0) {
         return false;
      }
      else {
         return true;
      }
   }

   public boolean apply() {
      // Groups added to the right bucket are joined through addToGroup, and groups added to the
      // left bucket are left through delFromGroup. The result is true whatever the model calls do.
      Vector rightObjs = ( (SloshBucketTable)sloshPanel.getRightPanel(0)).
         getAddedItems();
      Vector leftObjs = ( (SloshBucketTable)sloshPanel.getLeftPanel()).
         getAddedItems();
      int i;
      for (i = 0; i < rightObjs.size(); i++) {
         model.addToGroup( (UserGroup)rightObjs.elementAt(i));
      }
      for (i = 0; i < leftObjs.size(); i++) {
         model.delFromGroup( (UserGroup)leftObjs.elementAt(i));
      }

      return true;
   }

   public void reset() {
      // Reloads both buckets and sets bIgnoreMissingInfo again, so missingInfo returns false until
      // the next change.
      initValues();
   }

   // This returns a whitespace popup menu with one action for
   // creating a user group.
   // This is public, so it can be assigned to the tables.
   public CommonPopupMenu getWhiteSpacePopup(SloshBucketVWTable spanel) {
      String text;
      // A new menu and action are built on each call, so each table gets its own action with
      // itself as the creation listener.
      CommonPopupMenu whiteSpacePopup = new CommonPopupMenu();

      // create user group
      text = DVWStringPool.get(84);

      NavAction action = new UserGroupPropertiesAction(text);
      action.setFrame(frame);
      action.setSelectedObject(model.getWarehouse());
      ( (UserGroupPropertiesAction)action).setObjectCreationListener(
         spanel);
      whiteSpacePopup.add(action);

      return whiteSpacePopup;
   }

   public void itemMoved() {
      processFieldEvent(new FieldEvent(this, 2000));
   }

   private void initValues() {
      // Load the available and the selected groups into the buckets.

      VWRC rc = new VWRC();
      /**
       * An existing user starts with its current groups selected. A new
       * user starts with the groups already chosen for it, or else with
       * the default group; all other groups are available.
       */
      bIgnoreMissingInfo = true;
      Vector firstTimeGrps;
      // A non-null dir id means the user is already stored: its groups are read through
      // getChildrenBy and also recorded in the model with addSelectedGroups.
      if (model.getDirID() != null) {
         firstTimeGrps = new Vector();
         selGroups = new Vector();
         UserGroup grp = new UserGroup(model.getWarehouse(), "");
         grp.getChildrenBy(model, firstTimeGrps);
         // selGroups gets the user grps

         for (int i = 0; i < firstTimeGrps.size(); i++) {
            UserGroup group = (UserGroup)firstTimeGrps.elementAt(i);
            group.setCustom(1);
            model.addSelectedGroups(group);
            selGroups.addElement(group);
         }
         availGroups = UserGroup.GetAllUserGroupsExcept(selGroups,
            model.getWarehouse());
      }

      else {
         Vector usrGrps = model.getSelectedGroups();
         UserGroup defGrp;
         // A user without a dir id keeps the groups already in its selected list, which lets a
         // reset keep what was chosen earlier.
         if (usrGrps.size() != 0) {
            selGroups = new Vector();
            for (int i = 0; i < model.getSelectedGroups().size(); i++) {
               VWObject grp = (UserGroup)model.getSelectedGroups().elementAt(
                  i);
               grp.setCustom(1);
               selGroups.addElement(grp);
            }
            availGroups = UserGroup.GetAllUserGroupsExcept(selGroups,
               model.getWarehouse());
         }
         else {
            defGrp = new UserGroup();
            defGrp = User.getDefaultUserGroup(model.getWarehouse());
            selGroups = new Vector();
            // When there is no default group, the right bucket stays empty and
            // GetAllUserGroupsExcept is called with null, so no group is excluded from the left
            // bucket.
            if (defGrp != null) {
               model.addSelectedGroups(defGrp);
               defGrp.setCustom(1);
               selGroups.addElement(defGrp);
               // Remove the
               // default grp
               availGroups = UserGroup.GetAllUserGroupsExcept(selGroups,
                  model.getWarehouse());

            }
            else {
               availGroups = UserGroup.GetAllUserGroupsExcept(null,
                  model.getWarehouse());
            }
         }

      }
      // setCustom(1) is applied to every group in either bucket; the selected groups got it in the
      // branches above.
      for (int i = 0; i < availGroups.size(); i++) {
         UserGroup ug = (UserGroup)availGroups.elementAt(i);
         ug.setCustom(1);
      }

      ( (SloshBucketTable)sloshPanel.getLeftPanel()).loadItems(availGroups);
      ( (SloshBucketTable)sloshPanel.getRightPanel(0)).loadItems(selGroups);
      Vector selUserGrps = getSelectedUserGroups();
   }

   /**
    * Matches by name, not by identity, so two different objects with equal names count as
    * contained; an empty vector gives false.
    */
   boolean containsElement(Vector v, VWObject value) {
      for (int i = 0; i < v.size(); i++) {
         if ( ( (VWObject)v.elementAt(i)).getName().equals(value.getName())) {
            return true;
         }
      }

      return false;
   }

   // Implementing the sloshbucketpanellistener
   public void sloshBucketItemStateChanged() {
      Vector selUserGrps = getSelectedUserGroups();

      processFieldEvent(new FieldEvent(this, 2000));
      selUserGrps = getSelectedUserGroups();
      // From here on missingInfo checks the selected bucket for real, because the user has now
      // changed it.
      bIgnoreMissingInfo = false;
   }

   public void addFieldListener(FieldListener fl) {
      fieldListeners.addElement(fl);
   }

   public void removeFieldListener(FieldListener fl) {
      fieldListeners.removeElement(fl);
   }

   /**
    * Listeners are called in the order they were registered; a listener added twice is called
    * twice, and removeFieldListener removes only one entry.
    */
   protected synchronized void processFieldEvent(FieldEvent e) {
      Enumeration listeners = fieldListeners.elements();
      while (listeners.hasMoreElements()) {
         ( (FieldListener)listeners.nextElement()).fieldChanged(e);
      }
   }

   /**
    * Must be called after construction; each table gets its own popup, whose action is bound to
    * that table.
    */
   public void setWhiteSpacePopupDelayed( ) {
     lPanel.setWhiteSpacePopup( getWhiteSpacePopup( lPanel ) );
     rPanel.setWhiteSpacePopup( getWhiteSpacePopup( rPanel ) );
   }
}
