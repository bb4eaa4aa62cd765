/*
 * Shows a dialog for choosing which users and user groups get notified, using a slosh bucket with
 * two trees. The left tree holds two category nodes, one for the warehouse's users and one for its
 * groups. The right tree starts with the page's current users and groups, which are taken out of
 * the left tree first. On OK, the right tree's items are split by type and handed back through the
 * page's updateUsersInfo. OK is disabled while the right tree is empty; both OK and Cancel close
 * the dialog through a window-closing event.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.SloshBucketObject;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;
import navigator.NavTreeObject;
import navigator.NavigatorTreeModel;
import navigator.ObjectTreeNode;

/**
 * The dialog to modify the list of Users/Usergroups that should be
 * notified.
 */
class NotifyUsersDialog extends CommonDialog
   implements DVWStringPoolValues, SloshBucketPanelListener
{
   private static final String copyright_notice = "Licensed Materials - Property of IBM " +
      "(c) Copyright IBM Corp. 1999.  " +
      "All Rights Reserved. US Government Users Restricted Rights - Use, duplication, or  " +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * The taskPage that activated this NotifyUsersDialog
    */
   private zallatec.NotificationPage notificationPage;

   /**
    * Set of users currently notified.
    */
   private Vector users;

   /**
    * Set of user groups currently notified.
    */
   private Vector userGroups;

   /**
    * Specific instance of warehouse from which
    * the user, usergroups come from.
    */
   private Warehouse warehouse;

   /**
    * states that this dialog is changed
    */
   private boolean changed = false;

   private SloshBucketPanel sb;
   private SloshBucketItemsPanel lPanel;
   private SloshBucketItemsPanel[] rPanels;
   private SloshBucketVWTree rSbTree;
   private ObjectTree lTree;
   private ObjectTree rTree;
   private ObjectTreeNode lRoot;
   private ObjectTreeNode rRoot;
   private NavigatorTreeModel lTreeModel;
   private NavigatorTreeModel rTreeModel;
   private JPanel mainPanel;

   /**
    * Holds the two category wrappers shown in the left tree, users first and then groups.
    */
   private Vector typeNodes = new Vector();
   /**
    * Parent nodes for the entries built in moveCurrentDataRight, so createSloshBucket must assign
    * them before that method runs.
    */
   private ObjectTreeNode groupNode;
   private ObjectTreeNode userNode;
   private ObjectCollection_VW groupRoot;
   private ObjectCollection_VW userRoot;


   /**
    * NotifyUsersDialog constructor.
    *
    * @param top The owner frame of this dialog
    * @param page The taskPage that activated this NotifyUsersDialog
    * @param house The warehouse the users and user groups belong to
    */
   public NotifyUsersDialog
   (JFrame top, zallatec.NotificationPage page, zallatec.Warehouse house)
   {
      super (top, DVWStringPool.get (1194), true, 14L);

      CommonTrace t = new NavTrace(this,"NotifyUsersDialog");

      notificationPage = page;
      // The page's vectors are only read here; the new choice goes back to the page as fresh
      // vectors in actionPerformed.
      users = notificationPage.getUsers();
      userGroups = notificationPage.getUserGroups();
      warehouse = house;


      mainPanel = new JPanel();
      mainPanel.setLayout(new BorderLayout (10, 10));
      mainPanel.setBorder(new EmptyBorder (5,5,5,5));
      // createSloshBucket must come before moveCurrentDataRight, which needs lPanel, rSbTree,
      // userNode and groupNode.
      createSloshBucket ();
      moveCurrentDataRight ();


      setClient (mainPanel);
      addButtonsActionListener (this);

      // OK starts enabled whether or not the right tree has items; sloshBucketItemStateChanged
      // updates it only after an item state change is reported.
      setDefaultButton (2L);
      getButton("OK").setEnabled(true);

      pack (); 

	  sb.requestFocus();
      // The trees are filled and the dialog is packed before it is shown.
      setVisible (true);
      t.x();
   }

   public void createSloshBucket()
   {
      lPanel = new SloshBucketVWTree (DVWStringPool.get (1195));
      ((SloshBucketVWTree)lPanel).setSloshLeafs (false);

      lRoot = new ObjectTreeNode (null, new DummyVWObject(""), null);
      lTreeModel = new NavigatorTreeModel (lRoot, (SloshBucketVWTree)lPanel);
      lTreeModel.setTreeModifier(new UserGroupTreeModifier ());
      lTree = new ObjectTree (lTreeModel);
      lTree.setDisplayPopup();
      ((SloshBucketVWTree)lPanel).setTree (lTree);

      Vector panelTypeList = new Vector ();
      
      // Only one panel type is listed, so panelTypes ends up as a one-element array that matches
      // the single right panel.
      panelTypeList.addElement (new Integer (SloshBucketPanel.PANEL_4BUTTONS));

      int [] panelTypes = new int [panelTypeList.size ()];
      for (int i = 0; i < panelTypeList.size (); i++)
      {
         panelTypes [i] = ((Integer) panelTypeList.elementAt (i)).intValue ();
      }

      Vector rightPanelList = new Vector ();

      rSbTree = new SloshBucketVWTree (DVWStringPool.get (1196));
      rSbTree.setSloshLeafs (false);
      // Registers this dialog so sloshBucketItemStateChanged runs when the right tree's contents
      // change.
      rSbTree.addPanelListener (this);
      rightPanelList.addElement (rSbTree);

      rRoot = new ObjectTreeNode (null, new DummyVWObject(""), null);
      rTreeModel = new NavigatorTreeModel (rRoot, rSbTree);
      rTreeModel.setTreeModifier(new UserGroupTreeModifier ());
      rTree = new ObjectTree (rTreeModel);
      rTree.setDisplayPopup();
      rSbTree.setTree (rTree);

      rPanels = new SloshBucketItemsPanel [rightPanelList.size ()];
      for (int j = 0; j < rightPanelList.size (); j++)
      {
         rPanels [j] = (SloshBucketItemsPanel) rightPanelList.elementAt (j);
      }

      sb = new SloshBucketPanel (lPanel, rPanels, panelTypes);
      mainPanel.add (BorderLayout.CENTER, sb);


      // The class names given here decide what each collection builds; for example, the group
      // collection loads "zallatec.UserGroup" and calls its (Warehouse, String) constructor.
      groupRoot = new ObjectCollection_VW(DVWStringPool.get(60),
                                          warehouse, "zallatec.UserGroup", false);
      groupRoot.setCustom(1);
      userRoot = new ObjectCollection_VW(DVWStringPool.get(59),
                                         warehouse, "zallatec.User", false);
      userRoot.setCustom(1);

      // Both category nodes hang under the left root and are added to the left panel together
      // through typeNodes.
      userNode = new ObjectTreeNode(lRoot, userRoot, lTreeModel);
      typeNodes.addElement (new SloshBucketObject(userNode));
      groupNode = new ObjectTreeNode(lRoot, groupRoot, lTreeModel);
      typeNodes.addElement (new SloshBucketObject(groupNode));

      ((SloshBucketVWTree)lPanel).addItems(typeNodes, true);
   }

   

   public void moveCurrentDataRight()
   {
      // Builds one wrapper per current entry; for example, 2 users and 1 group give a list of 3,
      // with users first.
      Vector list = new Vector ();
      for (Enumeration e = users.elements(); e.hasMoreElements();)
      {
         NavTreeObject user = (NavTreeObject) e.nextElement();
         ObjectTreeNode node = new ObjectTreeNode(userNode, user);
         list.addElement(new SloshBucketObject(node));
      }

      for (Enumeration e = userGroups.elements(); e.hasMoreElements(); )
      {
         NavTreeObject group = (NavTreeObject) e.nextElement();
         ObjectTreeNode node = new ObjectTreeNode(groupNode, group);
         list.addElement(new SloshBucketObject(node));
      }

      // Only the items that the left panel reports as removed are added on the right, so the right
      // tree gets what removeItems returns rather than the full list.
      Vector removeList = ((SloshBucketVWTree)lPanel).removeItems(list);
      rSbTree.addItems(removeList, true);
   }




   public void sloshBucketItemStateChanged ()
   {
      // dont let the user save changes unless something is in the right
      if(!rSbTree.hasItems())
      {
         // An empty right tree would save an empty notify list, so OK is turned off until at least
         // one item is present.
         getButton("OK").setEnabled(false);
      }
      else
      {
         getButton("OK").setEnabled(true);
      }

   }


   public void actionPerformed (ActionEvent event)
   {
      CommonTrace t = new NavTrace(this,"actionPerformed");
      if (event.getActionCommand().equals ("OK"))
      {
         Vector vec = rSbTree.getAllItems();

         Vector uList = new Vector();
         Vector ugList = new Vector();

         // Every item that is not a User is put in the group list, so the right tree is expected
         // to hold only users and user groups.
         for (Enumeration e = vec.elements(); e.hasMoreElements(); )
         {
            Object o = e.nextElement();
            if (o instanceof zallatec.User)
            {
               uList.addElement((zallatec.User)o);
            }
            else
            {
               ugList.addElement((zallatec.UserGroup)o);
            }
         }

         // The page is updated before the dialog closes; Cancel closes without calling it, so the
         // page keeps its old lists.
         notificationPage.updateUsersInfo(uList, ugList);
         shutdown ();
      }
      else if (event.getActionCommand().equals ("Cancel"))
      {
         shutdown ();
      }
      else
      {
         // Any other command goes to the superclass's handling.
         super.actionPerformed (event);
      }
      
      t.x(event.getSource().toString());
   }

   private void shutdown()
   {
      // no matter what happens in this dialog, we'll get rid of it as soon 
      // as the ok or cancel button is pushed.
      dispatchEvent (new WindowEvent (this, WindowEvent.WINDOW_CLOSING));
   }

   public void windowClosing (WindowEvent e)
   {
      // The superclass gets the event first, then the dialog is disposed and hidden.
      super.windowClosing(e);
      dispose();
      setVisible(false);
   }

   public void finalize ()
   {
      // Disposes the dialog and drops its references to the panels, trees, roots and models; any
      // Throwable from super.finalize is swallowed.
      dispose ();
      sb = null;
      lPanel = null;
      rPanels = null;
      rSbTree = null;
      lTree = null;
      rTree = null;
      lRoot = null;
      rRoot = null;
      lTreeModel = null;
      rTreeModel = null;
      try
      {
         super.finalize ();
      }
      catch (Throwable t)
      {
      }
   }

}
