package navigator;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.ContextException;
import common.DoubleClickHandlerInterface;
import common.ErrorHandler;
import common.HotKeyPanel;
import common.LockManager;
import common.LockObjectInterface;
import common.MessageDialog;
import common.MultiStatePopupAdapter;
import common.ObjectDataContainerDoubleClickAdapter;
import common.ObjectDataContainerPopupAdapter;
import common.ObjectDataInterface;
import common.ProfileNameInterface;
import common.RetryHandler;
import common.Retryable;
import common.WhiteSpacePopupGeneratorInterface;

import db2_390.ObjectCollection_390;

import calbefen.DCSConnectionFolder;
import calbefen.PMConnectionFolder;

import zallatec.ObjectCollection_VW;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/** 
 * Navigator - this is the main GUI panel for the DB2 UDB navigator.
 * It contains a NavTree and a CommonContainer wrapped in a
 * split pane. This Navigator is used by the Navigator Frame, Custom Tree Create Frame,
 * and the Custom Tree Dialog.
 */
public class Navigator extends HotKeyPanel implements Retryable, Observer, CustomTreeIoListener, NvStringPoolValues,
  WhiteSpacePopupGeneratorInterface, DoubleClickHandlerInterface
{
  /**
   * These names let the finally block in populate recognise that it is running on a worker thread
   * started by populate or refresh. It is never the event thread or a caller's thread.
   */
  private static final String POPULATE_THREAD_NAME = "Navigator Populate";
  private static final String REFRESH_THREAD_NAME = "Navigator Refresh";

  protected JSplitPane splitPane;
  protected NavTree tree;
  protected CommonContainer cmnContainer; // container right of split pane

  JPanel detailPane;
  protected JFrame frame; //parent, for dialogs
  protected String treeName = "";

  Observable detailsObservable;
  protected boolean changePending = false;

  CommonPopupMenu whiteSpacePopup; // popup for whitespace
  /**
   * Forces the first populate onto a worker thread, even when the node already reports itself
   * populated.
   */
  private boolean initialPopulate = true; // nothing is in the container yet

  /**
   * Constructor, called used on SQL DB2 Navigator
   * @param parent frame of GUI
   * @param rootObject object used to construct the NavigatorTreeRoot.
   */
  public Navigator(JFrame parent, NavTreeObject rootObject)
  {
    this(parent, new ObjectTreeNode(null, rootObject, null, parent), false);
  }

  /**
   * Constructor. Used to construct a Navigator with an arbitrary Node 
   * and sub-table structure.
   * @param parent parent frame of GUI
   * @param rootNode Node used as the root of the tree
   * @param populateChildren only written to the trace.
   */
  public Navigator(JFrame parent, NavigatorTreeNode rootNode, boolean populateChildren)
  {
    CommonTrace trace = CommonTrace.create(this, "Navigator(JFrame,NavigatorTreeNode,"
      + populateChildren + ")");
    frame = parent;

    // create the GUI items
    cmnContainer = new CommonContainer(getFrame(), true, true, "");
    cmnContainer.setRequired(false);
    setLayout(new BorderLayout());

    NavigatorTreeModel treeModel = new NavigatorTreeModel(rootNode, this); // get everything from the model for NavTree
    tree = new NavTree(treeModel, this);
    // Single selection keeps the container tied to one node. populate and the double-click handler
    // each work from one selection path.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION); // just allow one for now.
    createSplitPane(tree, cmnContainer);
    setupTreeListener(tree);

    ObjectDataContainerPopupAdapter popupAdapter = new MultiStatePopupAdapter(getFrame());
    cmnContainer.addMouseListenerToContainer(popupAdapter);
    // set myself as the popup generator for the container.
    popupAdapter.setWhiteSpacePopupGenerator(this);

    // set myself as the double click handler for the container
    MouseListener mouseAdapter = new ObjectDataContainerDoubleClickAdapter(getFrame(), this);
    cmnContainer.addMouseListenerToContainer(mouseAdapter);

    add("Center", splitPane);
    CommonTrace.exit(trace);
  }

  public NavTree getTree()
  {
    return tree;
  }

  /**
   * Create the split pane with the tree and the detail container.
   */
  protected void createSplitPane(NavTree tree, CommonContainer detailContainer)
  {
    JComponent treeView;

    treeView = new JScrollPane(tree);
    // A zero minimum size lets the divider collapse the tree pane entirely. The preferred width of
    // 300 sets the tree's starting width.
    treeView.setMinimumSize(new Dimension(0, 0));
    treeView.setPreferredSize(new Dimension(300, 0));

    detailPane = new JPanel();
    detailPane.setLayout(new BorderLayout());
    detailPane.add(detailContainer, "Center");

    // create a split pane with treeView on left and detailPane on right
    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
      true, treeView, detailPane); //continuous layout

    add("Center", splitPane);
  }

  /**
   * setup the listener for the tree
   */
  private void setupTreeListener(NavTree tree)
  {
    CommonTrace trace = CommonTrace.create(this, "setupTreeListener");
    tree.addTreeSelectionListener(new TreeSelectionListener()
      {
        public void valueChanged(final TreeSelectionEvent event)
        {
          CommonTrace trace = CommonTrace.create(this, "valueChanged, inner class");
          // A null lead path means the selection was cleared; the container keeps its current
          // contents.
          if (event.getNewLeadSelectionPath() != null)
          {
            populate(event.getOldLeadSelectionPath(), event.getPath(), true);
          }
          CommonTrace.exit(trace);
        }
      });
    CommonTrace.exit(trace);
  }

  /**
   * This method is called when the data in the container needs
   * to be updated.
   * It is called as the valueChanged method is called from the tree.
   * It is also called as the Observable reference is no longer
   * populating the container (Observable notifies this Observer).
   * It is also called when a selected path is refreshed.
   * @param oldPath is the old TreePath that was selected
   * @param newPath is the new TreePath that is selected
   * @param dividerNeedsToBeSet if true, the container is rebuilt instead of only
   * having its object list replaced.
   */
  private void populate(TreePath oldPath, TreePath newPath, boolean dividerNeedsToBeSet)
  {
    CommonTrace trace = CommonTrace.create(this, "populate(TreePath,TreePath," + dividerNeedsToBeSet + ")");
    final Navigator nav = this; // used for inner class access to this
    // Every node in the model must be a NavigatorTreeNode, or this cast throws ClassCastException.
    final NavigatorTreeNode treeNode = (NavigatorTreeNode) newPath.getLastPathComponent();

    // this Runnable is used if a new thread needs to be created
    Runnable runnable = new Runnable()
      {
        public void run()
        {
          CommonTrace runTrace = CommonTrace.create(this, "run(), inner class");
          try
          {
            // I need to populate the details panel and I need
            // it to execute on the AWT event Queue.
            final ObjectCollection objList = treeNode.getObjects(nav);
            if (objList != null)
            {
              // The user may have picked another node while this thread was loading. Showing or
              // observing these results then would take over from the newer selection's view.
              if (tree.isPathSelected(newPath)) // only if still selected
              {
                // Only one collection is observed at a time. Detaching the previous one stops its
                // changes from repopulating the container for a node no longer shown.
                if (detailsObservable != null)
                {
                  detailsObservable.deleteObserver(nav);
                }
                objList.addObserver(nav); // add this observer to the object list
                detailsObservable = objList; // store the container's ObjectCollection
                // Swing components must be updated on the event dispatch thread, and this code may
                // be running on a worker thread.
                SwingUtilities.invokeLater(new Runnable()
                  {
                    public void run()
                    {
                      populateDetails(objList, dividerNeedsToBeSet);
                    }
                  });
              }
            }
            else // If I get nothing back, don't select the path.
            {
              // Reverting the selection fires valueChanged, which populates oldPath instead. When
              // refreshing the same path there is nothing to revert to.
              if (!oldPath.equals(newPath))
              {
                tree.setSelectionPath(oldPath);
              }
            }
          }
          catch (ContextException cex)
          {
            CommonTrace.write(runTrace, "Exception caught in run, e = " + cex);
            ErrorHandler.handleError(nav, cex.getContext());
          }
          finally
          {
            // This thread will no longer be populating this container
            setBusyContainer(false);
            // this thread can die if it was the populating execution thread
            String threadName = CCEnvironment.getThreadName();
            // Only threads started by populate or refresh carry these names. An inline run on the
            // event thread or a caller's thread must not end that thread.
            if (threadName.equals(POPULATE_THREAD_NAME) || threadName.equals(REFRESH_THREAD_NAME))
            {
              try
              {
                Thread.currentThread().stop(); // ensure death!!!
              }
              catch (Exception e)
              {
              }
            }
          }
          CommonTrace.exit(runTrace);
        }
      };

    // Now control how it is executed. Pull off the treeNode data.
    if (treeNode.isBeingPopulated()) // populating but populateDetails maybe not called yet.
    {
      setBusyContainer(true);
    }
    else // safe to start things
    {
      // A node that already holds its data is shown inline on the calling thread. The first call,
      // or a node without data, gets a worker thread so the event thread is not held during the
      // load.
      if (!initialPopulate && treeNode.isPopulated()) // Have the data
      {
        CommonTrace.write(trace, "running populate on same thread");
        runnable.run();
      }
      else // need a new thread to try it in, release the AWT even queue!
      {
        CommonTrace.write(trace, "running populate on new thread");
        initialPopulate = false;
        setBusyContainer(true);
        (new Thread(runnable, POPULATE_THREAD_NAME)).start();
      }
    }
    // The whitespace popup follows the tree's selected menu and is refreshed on every populate.
    whiteSpacePopup = tree.getSelectedMenu(); // whenever selection changes am I populating or not.
    CommonTrace.exit(trace);
  }

  public void setBusyContainer(boolean busyCheckForNavigatorInSessionPanel)
  {
    cmnContainer.setBusyContainer(busyCheckForNavigatorInSessionPanel);
  }

  private void populateDetails(ObjectCollection objectList, boolean dividerNeedsToBeSet)
  {
    CommonTrace trace = CommonTrace.create(this, "populateDetails(" + "ObjectCollection," + dividerNeedsToBeSet + ")");

    // A full rebuild (columns, profile, info text) happens when the caller asks for it or the
    // container is empty. Otherwise only the rows are swapped and the current columns stay.
    // Refresh and update pass false.
    if ((dividerNeedsToBeSet) || (cmnContainer.getAllObjects().size() == 0))
    {
      ContainerColumn[] cNames = null;
      // Columns come from the prototype only for an empty class name or for 390 and VW
      // collections. For every other collection cNames stays null.
      if (
      ((objectList.getClassName().length() == 0)) || (objectList instanceof ObjectCollection_390) || (objectList instanceof ObjectCollection_VW))
      {
        cNames = ((ObjectDataInterface) objectList.getPrototype()).getColumns(null);
      }
      // A prototype implementing ProfileNameInterface supplies its own profile key. Otherwise the
      // collection's profile name is used.
      if (objectList.getPrototype() instanceof ProfileNameInterface)
      {
        cmnContainer.updateContainer(objectList, cNames, ((ProfileNameInterface) objectList
                                                                                          .getPrototype()).getProfileKey());
      }
      else
      {
        cmnContainer.updateContainer(objectList, cNames, objectList.getProfileName()); // for those that have been customized.
      }
      cmnContainer.setInfoAreaText(((ObjectDataInterface) objectList.getPrototype()).getFullName());
    }
    else
    {
      cmnContainer.replaceObjectList(objectList);
    }
    CommonTrace.exit(trace);
  }

  /**
   * Refresh the tree and data. If the path is selected, repopulate it.
   * Else select it. Nothing is done if a lockable object cannot be locked.
   */
  public void refresh(final TreePath path)
  {
    CommonTrace trace = CommonTrace.create(this, "refresh");
    boolean ready = true;
    // A new owner object per call, so only this call can release the lock it takes.
    Object lockOwner = new Object();
    Context context;
    NavTreeObject lockable = null;
    if (path != null)
    {
      lockable = ((NavigatorTreeNode) path.getLastPathComponent()).getModel();
    }
    // Connection folders are refreshed without the lock test.
    if (!(lockable instanceof PMConnectionFolder) &&
    !(lockable instanceof DCSConnectionFolder) &&
    (lockable instanceof LockObjectInterface))
    {
      // A non-null Context means the lock could not be taken, so the refresh is cancelled. On
      // success the lock is released at once; it only tests that nobody else holds the object.
      if ((context = LockManager.lockForDrop((LockObjectInterface) lockable, lockOwner)) != null)
      {
        ready = false;
        // Message Box is issued
        if (context.hasAnyMessage())
        {
          String strMsg[] = new String[1];
          // Only the first error message is shown.
          strMsg[0] = (String) context.getErrorMsg().elementAt(0);
          MessageDialog msgDlg = new MessageDialog(frame, strMsg, MessageDialog.MSG_OK, null, true);
        }
      }
      else
      {
        LockManager.unlockFromDrop((LockObjectInterface) lockable, lockOwner);
      }
    }

    if (ready)
    {
      /*
      need a thread to repopulate... release AWT thread!
      */

      Runnable runnable = new Runnable()
        {
          public void run()
          {
            ((NavigatorTreeModel) tree.getModel()).flushCache(path); // use direct invocation to flush
            // Reselecting an already selected path fires no selection event, so populate is called
            // directly. Passing false keeps the current columns.
            if (tree.isPathSelected(path))
            {
              populate(path, path, false);
            }
            else
            { // populate occurs as selection event changes, but for a reselect in a refresh won't occur since nothing changed.
              tree.setSelectionPath(path);
            }
          }
        };
      // Only start the new thread if invoked by the AWT event handler.
      if (SwingUtilities.isEventDispatchThread())
      {
        (new Thread(runnable, REFRESH_THREAD_NAME)).start();
      }
      else
      {
        runnable.run();
      }
    }
    CommonTrace.exit(trace);
  }

  /**
   * For Retryable.
   */
  public boolean retry(CommonContext context)
  {
    return RetryHandler.handleRetry(getFrame(), context);  
  }
  

  /**
   * Return the parent frame.
   */
  public JFrame getFrame()
  {
    return frame;
  }

  public NavigatorTreeNode getRoot()
  {
    return (NavigatorTreeNode) tree.getModel().getRoot();
  }

  /**
   * For Observer.  This is called when the ObjectCollection shown in the
   * details panel changes. In this case, the selected path is repopulated,
   * and the focus is then given back to the tree.
   */
  public void update(final Observable obj, Object arg)
  {
    CommonTrace trace = CommonTrace.create(this, "update");
    if (obj instanceof ObjectCollection) // This listener can get updates whenever ObjectCollection calls update
    {
      // rerun the previous event to get the tree to be repopulated
      NavigatorTreeModel tm = (NavigatorTreeModel) tree.getModel();
      if (tree.getSelectionPath() != null)
      {
        // Detached during the reload so changes raised by it do not re-enter update. Observable
        // ignores the duplicate if populate already re-added this observer.
        obj.deleteObserver(this);
        populate(tree.getSelectionPath(), tree.getSelectionPath(), false);
        obj.addObserver(this);
      }
    }
    // Observers are notified on whichever thread changed the collection, so focus is moved on the
    // event thread.
    SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          setFocusToTree();
        }
      });
    CommonTrace.exit(trace);
  }

  /**
   * Return the object container.
   */
  public CommonContainer getContainer()
  {
    return cmnContainer;
  }

  public void setTreeSelectionRow(int row)
  {
    tree.setSelectionRow(row);
  }

  public void setFocusToTree()
  {
    tree.requestFocus();
  }

  /**
   * Get the selected menu of the component with the focus.
   * Falls back to the tree's menu if the container has none.
   * The returned menu may be null.
   */
  public CommonPopupMenu getSelectedMenu()
  {
    CommonPopupMenu container = null;
    if (tree.hasFocus())
    {
      container = tree.getSelectedMenu();
    }
    else
    {
      container = cmnContainer.getSelectedMenu();
    }
    if (container == null)
    {
      container = tree.getSelectedMenu();
    }
    return container;
  }

  public void setTreeName(String name)
  {
    treeName = name;
  }

  public String getTreeName()
  {
    return treeName;
  }

  public void setTitle(String title)
  {
    // For any other frame type the title is left unchanged.
    if (frame instanceof CreateCustomDialog)
    {
      ((CreateCustomDialog) frame).setTitle(title);
    }
  }

  public void setChangePending(boolean newState)
  {
    changePending = newState;
  }

  public boolean getChangePending()
  {
    return changePending;
  }

  /**
   * For CustomTreeIoListener; will be called when user saves tree in Custom Trees
   * Dialog.
   * @param cftd dialog which was saved
   * @param closeNavigator if true, the parent CreateCustomDialog is disposed.
   */
  public void savePerformed(CustomTreeFileDialog cftd, boolean closeNavigator)
  {
    // closeNavigator may only be true when frame is a CreateCustomDialog; otherwise the cast
    // throws ClassCastException.
    if (closeNavigator)
    {
      ((CreateCustomDialog) frame).dispose();
    }
  }

  /**
   * Implementation of WhiteSpacePopupGeneratorInterface
   */
  public CommonPopupMenu getPopup(MouseEvent arg0)
  {
    return whiteSpacePopup;
  }

  /**
   * Handle the Double Click on the container by selecting, in the tree,
   * the child of the selected node that wraps the same object.
   */
  public void handleDoubleClickOnCommonContainer(ObjectDataInterface doubleClickObject)
  {
    CommonTrace trace = CommonTrace.create(this, "handleDoubleClickOnCommonContainer");
    // A tree selection must exist; the selected node is the parent whose children are searched.
    TreePath selTreePath = tree.getSelectionPath();
    Object[] tmpPath = selTreePath.getPath();
    ObjectTreeNode parent = (ObjectTreeNode) tmpPath[tmpPath.length - 1]; // parent of new node
    TreeModel ntm = tree.getModel();
    int nChildren = ntm.getChildCount(parent);
    // newNode is only a probe for the comparison and is never inserted into the model.
    ObjectTreeNode newNode = new ObjectTreeNode(parent, (NavTreeObject) doubleClickObject);
    ObjectTreeNode node = null;
    // If no child wraps the same object, the selection stays as it is.
    for (int i = 0; i < nChildren; i++)
    {
      node = (ObjectTreeNode) ntm.getChild(parent, i);
      if (newNode.wrapsTheSameDBObject(node))
      {
        TreePath p = selTreePath.pathByAddingChild(node);
        tree.getSelectionModel().setSelectionPath(p); // causes populate for new node.
        break;
      }
    }
    CommonTrace.exit(trace);
  }
}
