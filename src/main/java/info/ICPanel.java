package info;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.MultiLineEvent;
import com.ibm.db2.tools.common.MultiLineLabel;
import com.ibm.db2.tools.common.MultiLineListener;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.GroupBox;

import calbefen.IaStringPool;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.tree.DefaultMutableTreeNode;

/* The ICPanel contains the tree and the buttons to
 * switch between the tree and list views.  The tree is created inside
 * this panel, along with the button controls that allow the user to
 * switch between the tree and list views.
 */

class ICPanel extends CommonPanel implements KeyListener, ItemListener {

      // members:
      private JScrollPane scrollPane;
      private JScrollPane scrollPane2;
      private ICTree tree;
      private ICTree treeAsList;
      /**
       * Read by populateTree and populateList to pick the same set of root and category calls for
       * both views.
       */
      private int choices;         // remember the choices to use to construct list
      private JApplet applet;
      private ICFrame frame;
      private PageData data;
      private Lookup [] items;
      /**
       * Shared by populate, populate2 and populateList; a call with catMask -1 replaces it with a
       * fresh root, and the other populate calls add subroots to whatever root is current.
       */
      private DefaultMutableTreeNode rootNode;

      // visible:
      JToggleButton treeViewButton, listViewButton;
      /**
       * Must match the scroll pane currently in "Center", because getICTree uses it to decide
       * which ICTree is active.
       */
      private boolean flat=false; // false means 'tree' mode

      /**
       * Only these values of choices produce a tree and a list; the numbers are matched as given
       * and carry no other meaning here.
       */
      public static final int TASKS_PAGE = 13;
      public static final int BOOKS_PAGE = 8;
      public static final int REFERENCE_PAGE = 9;
      public static final int TROUBLESHOOTING_MESSAGES_PAGE = 5;
      public static final int SAMPLES_PAGE = 22;
      public static final int WEB_PAGE = 3;


      /**
       * choices must equal one of the page constants above, since populateTree and populateList
       * set tree and treeAsList only for those values. Both views are built here, and the tree
       * pane is added to "Center" last so it replaces the list pane that populateList put there.
       */
      public ICPanel(int choices, JApplet applet, ICFrame frame, PageData data)
      {

            // call base constructor:
            super("db2ic", "");

            // make note of page, applet, frame, & data tab
            this.choices = choices;
            this.applet = applet;
            this.frame = frame;
            this.data = data;

            // get item lookup from data:
            items = data.getItems();

            // do layout
            this.setLayout(new BorderLayout(8, 6));

            // create & do the list/tree switching buttons:
            treeViewButton = new JToggleButton(IaStringPool.get(45), true);
            treeViewButton.addActionListener( new ActionListener() {
                  public void actionPerformed (ActionEvent e){
                        replaceListWithTree();
                  }
                  });
            treeViewButton.setMnemonic(IaStringPool.getMnemonicCode(15));

            listViewButton = new JToggleButton(IaStringPool.get(46));
            listViewButton.addActionListener( new ActionListener() {
                  public void actionPerformed (ActionEvent e){
                        replaceTreeWithList();
                  }
                  });
            listViewButton.setMnemonic(IaStringPool.getMnemonicCode(16));

            //Group the radio buttons.
            ButtonGroup group = new ButtonGroup();
            // The group keeps exactly one toggle selected; the tree button starts selected to
            // match flat being false.
            group.add(treeViewButton);
            group.add(listViewButton);

            //put these buttons on a panel:
            GroupBox box1 = new GroupBox(IaStringPool.get(44));
            box1.setLayout(new GridLayout(2,1,0,5));
            box1.add(treeViewButton);
            box1.add(listViewButton);

            // populate the tree
            populateTree();

            // add tree to visible JScrollPane:
            scrollPane = new JScrollPane(tree);


            // populate the secondary tree
            populateList();

            // add the list tree to the JScrollPane:
            scrollPane2 = new JScrollPane(treeAsList);

            // default display is with the tree, not the list:
            this.add(scrollPane, "Center");

            // create an intermediate panel to hold the tree/list buttons and the
            // help text:
            JPanel panelForControlsAndHelpText = new JPanel(new BorderLayout());
            panelForControlsAndHelpText.add(box1, "North");

            // add a blob of help text to the panel:
            MultiLineLabel helpText = new MultiLineLabel(IaStringPool.get(47));
            // establish URL callback handling:
            helpText.addMultiLineListener( new MultiLineListener() {
                  public void linkStateChanged(MultiLineEvent e)
                  {
                        // Only an activated link opens the page; other link state changes are
                        // ignored.
                        if (e.getEventType() == MultiLineEvent.LINK_ACTIVATED)
                        openTheHelpFindPage();
                  }
            } );
            helpText.setForcedWidth(200);

            panelForControlsAndHelpText.add(helpText, "Center");
            this.add(panelForControlsAndHelpText, "East");

            // select the first IC in the tree:
            tree.setSelectionRow(0);

      }

      private void openTheHelpFindPage()
      {
            // A throwaway Lookup carries just the file name "index.htm", so getURL resolves it
            // against the book directory in the same way as any page entry.
            String findHelpBookURL =
            (new Lookup("", 0, "", "index.htm")).getURL(applet).trim();

            HelpManager.openURLorFile(findHelpBookURL, applet);
      }

      // toggle back & forth between tree & flattened list view of available pages:
      void replaceListWithTree()
      {
            // flat is set before the swap so getICTree already returns the tree once the pane is
            // visible.
            flat = false;
            // After a remove and an add, validate is needed for the layout to show the new pane,
            // and repaint clears what the removed pane drew.
            remove(scrollPane2);
            add(scrollPane, "Center");
            tree.setVisible(true);
            validate();
            repaint();
      }

      /**
       * Row 0 is selected each time the list is shown; because the list root is visible, that row
       * is the root.
       */
      void replaceTreeWithList()
      {
            flat = true;
            remove(scrollPane);
            add(scrollPane2, "Center");
            treeAsList.setVisible(true);
            treeAsList.setSelectionRow(0);
            validate();
            repaint();
      }

      // returns true if we're set to the flattened list view
      boolean getFlatMode()
      {
            return flat;
      }

      // return a pointer to the active ICTree:
      ICTree getICTree()
      {
            // Callers get whichever of the two ICTrees matches the pane on screen.
            if (flat)
            return treeAsList;
            else
            return tree;
      }

      /**
       * The call with catMask -1 must come first in each sequence, because it alone creates
       * rootNode; later calls hang one subroot per category under that root. Every call builds a
       * new ICTree over the same, growing root and adds its pane to "Center", so only the last
       * call's tree remains in the tree field.
       */
      public void populate(String shortDesc, long catMask, String longDesc) {

            // set the cursor to a busy sign, since we're potentially spending a while
            // in here
            frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            DefaultMutableTreeNode subRoot;

            // create subroot:
            // first invocation of populate() doesn't want to actually create or add a subRoot at all,
            // we just want to populate the top-most root.
            if (catMask != -1)
            {
                  // Any catMask other than -1 takes this branch, so another negative mask makes a
                  // subroot holding every item that passes the file check.
                  subRoot = new DefaultMutableTreeNode();
                  Lookup subRootItem = new Lookup();
                  subRootItem.setShortDesc(shortDesc);
                  subRootItem.setLongDesc(longDesc);
                  subRoot.setUserObject(subRootItem);
                  String docPath = null;
                  String fullPath = null;

                  // create nodes to hold categorized pages and contents:
                  boolean didAddItem = false;
                  // An item joins every subroot whose mask shares a bit with its categories; for
                  // example categories 6 (binary 110) puts it under masks 2 and 4 but not under 1,
                  // and categories 0 puts it under none.
                  for (int i = 0; i < items.length; i++) {
                        // include or not:
                        if (catMask < 0 || (items[i].getCategories() & catMask) != 0) {
                              items[i].getShortDesc();
                              docPath = items[i].getFileName();
                              fullPath = PageData.baseDir(docPath);

                              // only list entries whose files have been deployed locally;
                              // in an applet context, assume that the files do exist
                              if (applet != null || PageData.dirExists(fullPath)) {

                                    // create new node based on this Lookup:
                                    DefaultMutableTreeNode node = new DefaultMutableTreeNode();
                                    node.setUserObject(items[i]);
                                    // insert it into the subroot:
                                    subRoot.add(node);
                                    // Records that the subroot has at least one child, so that
                                    // categories with no deployed pages add no empty folder to the
                                    // root.
                                    didAddItem = true;
                              }

                        }
                  }


                  // add subRoot IFF it contains 1 or more subnodes:
                  if (didAddItem == true)
                  rootNode.add(subRoot);

            }
            else
            {
                  // Only the root is created here; no items are added, because the category calls
                  // that follow supply them.
                  rootNode = new DefaultMutableTreeNode();
                  Lookup newLookup = new Lookup();
                  newLookup.setShortDesc(shortDesc);
                  newLookup.setLongDesc(longDesc);
                  rootNode.setUserObject(newLookup);
            }

           // manufacture the new tree
           tree = new ICTree(applet, frame, rootNode);

           // create new scrollPane containing it:
           scrollPane = new JScrollPane(tree);

           // add to panel:
           this.add(scrollPane, "Center");

            // set the cursor back to normal, since we're done with the potentially long
            // walk
            frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

      }

      /**
       * Builds a single-level tree: every matching item goes straight under a new root. Each call
       * replaces rootNode, so a page needs only one call.
       */
      public void populate2(String shortDesc, long catMask, String longDesc) {

            // set the cursor to a busy sign, since we're potentially spending a while
            // in here
            frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // A fresh root on every call, unlike populate, so earlier calls leave nothing behind
            // in this tree.
            rootNode = new DefaultMutableTreeNode();
            Lookup newLookup = new Lookup();
            newLookup.setShortDesc(shortDesc);
            newLookup.setLongDesc(longDesc);
            rootNode.setUserObject(newLookup);


            String docPath = null;
            String fullPath = null;

            // create nodes directly under the root:
            for (int i = 0; i < items.length; i++) {

                  // add this item if we don't care about categorization OR if
                  // it matches our current include/not criteria:
                  if (catMask < 0 || (items[i].getCategories() & catMask) != 0) {

                        items[i].getShortDesc();
                        docPath = items[i].getFileName();
                        fullPath = PageData.baseDir(docPath);

                        // only list entries whose files have been deployed locally;
                        // in an applet context, assume that the files do exist
                        if (applet != null || PageData.dirExists(fullPath)) {


                              // create new node based on this Lookup:
                              DefaultMutableTreeNode node = new DefaultMutableTreeNode();
                              node.setUserObject(items[i]);
                              // insert it into the root:
                              rootNode.add(node);
                        }

                  }
            }

           // manufacture the new tree
           tree = new ICTree(applet, frame, rootNode);

           // create new scrollPane containing it:
           scrollPane = new JScrollPane(tree);

           // add to panel:
           this.add(scrollPane, "Center");

            // set the cursor back to normal, since we're done with the potentially long
            // walk
            frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

      }

      /**
       * Only the catMask -1 call fills the flat root; later calls with category masks add no items
       * but still rebuild treeAsList and scrollPane2 over that same root. The flat root's label
       * always comes from the string pool, not from shortDesc.
       */
      public void populateList(String shortDesc, long catMask, String longDesc) {

            // set the cursor to a busy sign, since we're potentially spending a while
            // in here
            frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // only the first invocation (catMask == -1) builds the flat root;
            // later invocations reuse it:
            if (catMask == -1)
            {
                  // In this branch catMask is -1, so the category test passes for every item, and
                  // only the file check below removes entries.
                  rootNode = new DefaultMutableTreeNode();
                  Lookup newLookup = new Lookup();
                  newLookup.setShortDesc(IaStringPool.get(46));
                  newLookup.setLongDesc(longDesc);
                  rootNode.setUserObject(newLookup);

                  // create nodes to hold categorized pages and contents:
                  for (int i = 0; i < items.length; i++) {

                        // add this item IFF it matches our current include/not criteria:
                        if (catMask < 0 || (items[i].getCategories() & catMask) != 0) {

                              String docPath = null;
                              String fullPath = null;

                              items[i].getShortDesc();
                              docPath = items[i].getFileName();
                              fullPath = PageData.baseDir(docPath);

                              // only list entries whose files have been deployed locally;
                              // in an applet context, assume that the files do exist
                              if (applet != null || PageData.dirExists(fullPath)) {


                                    // create new node based on this Lookup:
                                    DefaultMutableTreeNode node = new DefaultMutableTreeNode();
                                    node.setUserObject(items[i]);
                                    // insert it into the root:
                                    rootNode.add(node);


                              }

                        }
                  }

            }


           // now create the new ICTree
           treeAsList = new ICTree(applet, frame, rootNode);

           // the rootNode for this flat tree is shown:
           treeAsList.setRootVisible(true);

           // default to collapsed view
           treeAsList.collapseRow(0);

           // create new scrollPane containing it:
           scrollPane2 = new JScrollPane(treeAsList);

           // add to panel:
           this.add(scrollPane2, "Center");

            // set the cursor back to normal, since we're done with the potentially long
            // walk
            frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }


      // ##################################
      // create tree from choices parameter:
      // ##################################

      protected void populateTree()
      {
            // Each branch calls populate with -1 first, which creates the root, and then once per
            // category bit, each mask a power of two from 1 upward. The order of the calls is the
            // order of the folders under the root.
            if( choices == BOOKS_PAGE ) {

                  populate(IaStringPool.get(94),-1L,IaStringPool.get(109));

                  populate(IaStringPool.get(95),1L,IaStringPool.get(110));

                  populate(IaStringPool.get(96),2L,IaStringPool.get(111));

                  populate(IaStringPool.get(97),4L,IaStringPool.get(112));

                  populate(IaStringPool.get(98),8L,IaStringPool.get(113));

                  populate(IaStringPool.get(99),16L,IaStringPool.get(114));

                  populate(IaStringPool.get(100),32L,IaStringPool.get(115));

                  populate(IaStringPool.get(101),64L,IaStringPool.get(116));

                  populate(IaStringPool.get(102),128L,IaStringPool.get(117));

                  populate(IaStringPool.get(103),256L,IaStringPool.get(118));

                  populate(IaStringPool.get(104),512L,IaStringPool.get(119));

                  populate(IaStringPool.get(105),1024L,IaStringPool.get(120));

                  populate(IaStringPool.get(106),2048L,IaStringPool.get(121));

                  populate(IaStringPool.get(107),4096L,IaStringPool.get(122));

                  populate(IaStringPool.get(108),8192L,IaStringPool.get(123));

            }
            else if( choices == TASKS_PAGE )
            {
                  // create the tree:
                  populate(IaStringPool.get(66),-1L,IaStringPool.get(80));

                  populate(IaStringPool.get(67),1L,IaStringPool.get(81));

                  populate(IaStringPool.get(68),2L,IaStringPool.get(82));

                  populate(IaStringPool.get(69),4L,IaStringPool.get(83));

                  populate(IaStringPool.get(77),8L,IaStringPool.get(91));

                  populate(IaStringPool.get(70),16L,IaStringPool.get(84));

                  populate(IaStringPool.get(71),32L,IaStringPool.get(85));

                  populate(IaStringPool.get(73),64L,IaStringPool.get(87));

                  populate(IaStringPool.get(74),128L,IaStringPool.get(88));

                  populate(IaStringPool.get(72),256L,IaStringPool.get(86));

                  populate(IaStringPool.get(76),512L,IaStringPool.get(90));

                  populate(IaStringPool.get(75),1024L,IaStringPool.get(89));

                  populate(IaStringPool.get(78),2048L,IaStringPool.get(92));

                  populate(IaStringPool.get(79),4096L,IaStringPool.get(93));

                  populate(IaStringPool.get(105),8192L,IaStringPool.get(120));

            }
            else if( choices == REFERENCE_PAGE )
            {
                  // create the tree:
                  populate(IaStringPool.get(124),-1L,IaStringPool.get(133));

                  populate(IaStringPool.get(125),1L,IaStringPool.get(134));

                  populate(IaStringPool.get(126),2L,IaStringPool.get(135));

                  populate(IaStringPool.get(127),4L,IaStringPool.get(136));

                  populate(IaStringPool.get(128),8L,IaStringPool.get(137));

                  populate(IaStringPool.get(129),16L,IaStringPool.get(138));

                  populate(IaStringPool.get(130),32L,IaStringPool.get(139));

                  populate(IaStringPool.get(131),64L,IaStringPool.get(140));

                  populate(IaStringPool.get(132),128L,IaStringPool.get(141));

            }
            else if( choices == SAMPLES_PAGE )
            {
                  populate2(IaStringPool.get(152),-1L,IaStringPool.get(153));

            }
            else if( choices == TROUBLESHOOTING_MESSAGES_PAGE)
            {

                  // create the tree:
                  populate(IaStringPool.get(142),-1L,IaStringPool.get(147));

                  populate(IaStringPool.get(143),1L,IaStringPool.get(148));

                  populate(IaStringPool.get(144),2L,IaStringPool.get(149));

                  populate(IaStringPool.get(145),4L,IaStringPool.get(150));

                  populate(IaStringPool.get(146),8L,IaStringPool.get(151));

            }
            else if( choices == WEB_PAGE )
            {
                  // create the tree:
                  populate(IaStringPool.get(154),-1L,IaStringPool.get(157));

                  populate(IaStringPool.get(155),1L,IaStringPool.get(158));

                  populate(IaStringPool.get(156),2L,IaStringPool.get(159));
            }

      }

      // ######################################
      // create flattened list view from choices parameter:
      // ######################################

      public void populateList()
      {

            // Follows the same branches and string pairs as populateTree, but only each branch's
            // first call, with -1, adds items to the flat list.
            if( choices == BOOKS_PAGE ) {

                  populateList(IaStringPool.get(94),-1L,IaStringPool.get(109));

                  populateList(IaStringPool.get(95),1L,IaStringPool.get(110));

                  populateList(IaStringPool.get(96),2L,IaStringPool.get(111));

                  populateList(IaStringPool.get(97),4L,IaStringPool.get(112));

                  populateList(IaStringPool.get(98),8L,IaStringPool.get(113));

                  populateList(IaStringPool.get(99),16L,IaStringPool.get(114));

                  populateList(IaStringPool.get(100),32L,IaStringPool.get(115));

                  populateList(IaStringPool.get(101),64L,IaStringPool.get(116));

                  populateList(IaStringPool.get(102),128L,IaStringPool.get(117));

                  populateList(IaStringPool.get(103),256L,IaStringPool.get(118));

                  populateList(IaStringPool.get(104),512L,IaStringPool.get(119));

                  populateList(IaStringPool.get(105),1024L,IaStringPool.get(120));

                  populateList(IaStringPool.get(106),2048L,IaStringPool.get(121));

                  populateList(IaStringPool.get(107),4096L,IaStringPool.get(122));

                  populateList(IaStringPool.get(108),8192L,IaStringPool.get(123));

            }
            else if( choices == TASKS_PAGE )
            {
                  // create the flat list:
                  populateList(IaStringPool.get(66),-1L,IaStringPool.get(80));

                  populateList(IaStringPool.get(67),1L,IaStringPool.get(81));

                  populateList(IaStringPool.get(68),2L,IaStringPool.get(82));

                  populateList(IaStringPool.get(69),4L,IaStringPool.get(83));

                  populateList(IaStringPool.get(77),8L,IaStringPool.get(91));

                  populateList(IaStringPool.get(70),16L,IaStringPool.get(84));

                  populateList(IaStringPool.get(71),32L,IaStringPool.get(85));

                  populateList(IaStringPool.get(73),64L,IaStringPool.get(87));

                  populateList(IaStringPool.get(74),128L,IaStringPool.get(88));

                  populateList(IaStringPool.get(72),256L,IaStringPool.get(86));

                  populateList(IaStringPool.get(76),512L,IaStringPool.get(90));

                  populateList(IaStringPool.get(75),1024L,IaStringPool.get(89));

                  populateList(IaStringPool.get(78),2048L,IaStringPool.get(92));

                  populateList(IaStringPool.get(79),4096L,IaStringPool.get(93));

            }
            else if( choices == REFERENCE_PAGE )
            {
                  // create the flat list:
                  populateList(IaStringPool.get(124),-1L,IaStringPool.get(133));

                  populateList(IaStringPool.get(125),1L,IaStringPool.get(134));

                  populateList(IaStringPool.get(126),2L,IaStringPool.get(135));

                  populateList(IaStringPool.get(127),4L,IaStringPool.get(136));

                  populateList(IaStringPool.get(128),8L,IaStringPool.get(137));

                  populateList(IaStringPool.get(129),16L,IaStringPool.get(138));

                  populateList(IaStringPool.get(130),32L,IaStringPool.get(139));

                  populateList(IaStringPool.get(131),64L,IaStringPool.get(140));

                  populateList(IaStringPool.get(132),128L,IaStringPool.get(141));

            }
            else if( choices == SAMPLES_PAGE )
            {
                  populateList(IaStringPool.get(152),-1L,IaStringPool.get(153));

            }
            else if( choices == TROUBLESHOOTING_MESSAGES_PAGE)
            {

                  // create the flat list:
                  populateList(IaStringPool.get(142),-1L,IaStringPool.get(147));

                  populateList(IaStringPool.get(143),1L,IaStringPool.get(148));

                  populateList(IaStringPool.get(144),2L,IaStringPool.get(149));

                  populateList(IaStringPool.get(145),4L,IaStringPool.get(150));

                  populateList(IaStringPool.get(146),8L,IaStringPool.get(151));

            }
            else if( choices == WEB_PAGE )
            {
                  // create the flat list:
                  populateList(IaStringPool.get(154),-1L,IaStringPool.get(157));

                  populateList(IaStringPool.get(155),1L,IaStringPool.get(158));

                  populateList(IaStringPool.get(156),2L,IaStringPool.get(159));
            }

      }

      // isEmpty: true if the first item is an empty placeholder entry
      boolean isEmpty()
      {
            // Requires items to hold at least one entry; only items[0] is checked and later
            // entries have no effect.
            if (
                  items[0].getShortDesc() == ""    &&
                  items[0].getCategories() == 0    &&
                  items[0].getLongDesc() == ""     &&
                  items[0].getFileName() == ""
               )
            {
                  return true;
            }
            else
            {
                  return false;
            }

      }

      public void finalize()
      {
           scrollPane = null;
           scrollPane2 = null;
           tree = null;
           treeAsList = null;
           applet = null;
           frame = null;
           data = null;
           rootNode = null;

           // Clears the entries of the items array held by this panel.
           for (int i = 0; i < items.length; i++)
           {
                 items[i] = null;
           }

           treeViewButton = null;
           listViewButton = null;

           // Any Throwable from the superclass finalizer is swallowed, so this cleanup never
           // throws.
           try
           {
                 super.finalize();
           }
           catch (Throwable t)
           {
           }
      }

 }
