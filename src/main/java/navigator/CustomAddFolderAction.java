package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.tree.TreePath;

/**
 * @(#) CustomAddFolderAction.java
 *
 * Purpose: This class represents the custom add folder action that is available in
 *          both the CustomNavigator and in the CreateCustomDialog picker.
 *          
 */

public abstract class CustomAddFolderAction extends NavAction implements ActionListener {
  /**
   * Target of addFolder; setCustomTreeNode must be called first, because with a null node
   * addFolder throws NullPointerException.
   */
  CustomTreeNode treeNodeToAddFolder;
  
  // data for Refreshing the folder...
  protected Navigator navigator;
  /**
   * Kept with navigator by setInfoForRefresh for subclasses to use when refreshing the folder.
   */
  protected TreePath path;

  public CustomAddFolderAction(String name) {
    super(name, 0);
  }



  public void setCustomTreeNode(CustomTreeNode node) {
    final CommonTrace trace = new NavTrace(this, "setCustomTreeNode");
    trace.write("  node=" + node);

    treeNodeToAddFolder = node;

    trace.x();
  }



  /**
   * Subclasses handle the event with the owning frame passed in.
   */
  public abstract void actionPerformed(ActionEvent event,
                                          NavObject context,
                                          NavObject[] popups,
                                          JFrame parent);

  /**************************************/
  /* addFolder()                        */  
  /*                                    */
  /* Set the collection into the tree   */
  /* objects's parent node.             */  
  /**************************************/
  public void addFolder(ObjectCollection collection) {
    final CommonTrace trace = new NavTrace(this, "addFolder");
    trace.write("  collection=" + collection);

    // The collection becomes a new child of the node set through setCustomTreeNode.
    treeNodeToAddFolder.addChild(collection);

    trace.x();
  }
  /**************************************/
  /* setInfoForRefresh()                  */  
  /**************************************/
  public void setInfoForRefresh(Navigator navigator, TreePath path)
  {
    this.navigator = navigator;
    this.path      = path;
  }
}
