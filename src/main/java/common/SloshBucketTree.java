/*
 * Adapts the slosh bucket tree to navigator tree nodes. Structural edits go to each parent node's
 * object collection, obtained with getObjects(this). The base class receives converted values:
 * tree paths become SloshBucketObjects internally and node models externally, and a node is turned
 * back into a path by walking its parents. Population is left to the nodes, so populate does
 * nothing and isPopulated asks the node. Retries are routed through RetryHandler with no parent
 * component.
 */
package common;

import com.ibm.db2.tools.common.SloshBucketAbstractTree;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import navigator.NavigatorTreeNode;

public class SloshBucketTree extends SloshBucketAbstractTree implements Retryable {

	public SloshBucketTree( String title ) {
		super( title );
	}

	public boolean retry( CommonContext context ) {
		return RetryHandler.handleRetry( null, context );
	}

  public Vector getAllTreeItems() {
    // The current leaf setting is saved and restored, so this read leaves the tree's leaf mode as
    // it was.
    boolean saveSloshLeafs = getSloshLeafs();
    setSloshLeafs( true );
    // Leaf paths are gathered from the root, and only the last component of each, the node itself,
    // is kept.
    TreePath tp[] = getLeafsPathsAtPath( new TreePath( treeModel.getRoot() ) );
    Vector v = new Vector( tp.length );
    for ( int i=0; i<tp.length; i++ ) {
      v.addElement( tp[i].getLastPathComponent() );
    }
    setSloshLeafs( saveSloshLeafs );
    return v;
  }

  public void setTree( JTree _tree ) {
    // The root is hidden but handles stay visible, so top-level children can still be expanded.
    _tree.setRootVisible( false );
    _tree.setShowsRootHandles( true );
    super.setTree( _tree );
  }

  protected void removeUnwantedChildren( TreePath removeParentPath, Object newNode, TreePath expandedPath ) {
    // Looks up the node actually placed under the parent for newNode; if none is found, nothing is
    // removed.
    Object newNodePlaceHolder = findNewChild( removeParentPath, removeParentPath.pathByAddingChild( newNode ) );
    if ( newNodePlaceHolder != null ) {
      // Placeholder children are kept for the node being expanded and for nodes that are already
      // populated.
      if ( newNode != expandedPath.getLastPathComponent() ) {
        if ( !isPopulated( (NavigatorTreeNode)newNodePlaceHolder ) ) {
          //  Remove the created placeholder children
          int count = treeModel.getChildCount( newNodePlaceHolder );
          // Children are copied into an array first, because removing them while reading by index
          // would shift the remaining indexes.
          Object placeHolderChildren[] = new Object[ count ];
          for ( int i=0; i<count; i++ ) {
            placeHolderChildren[ i ] = getChildAt( newNodePlaceHolder, i );
          }
          for ( int i=0; i<count; i++ ) {
            removeChild( removeParentPath.pathByAddingChild( newNodePlaceHolder ).pathByAddingChild( placeHolderChildren[ i ] ) );
          }
          return;
        }
      }
    }
  }
  
  /**
   * Insert a new (parent)node into the tree
   * @param newParentPath - the nodes parent
   * @param newNode - the object being added to the tree
   * @param index - the index of the object in the tree
   * @param expandedPath 
   */
  protected void insertObject( TreePath newParentPath, Object newNode, int index, TreePath expandedPath ) {
   // A negative index appends the model; any other index inserts it at that position in the
   // parent's collection.
   if ( index<0 )
      ((NavigatorTreeNode)newParentPath.getLastPathComponent()).getObjects( this ).add( ((NavigatorTreeNode)newNode).getModel() );
    else
      ((NavigatorTreeNode)newParentPath.getLastPathComponent()).getObjects( this ).insert( ((NavigatorTreeNode)newNode).getModel(), index );
      
    removeUnwantedChildren( newParentPath, newNode, expandedPath );
  }
  
  protected void removeChild( TreePath path ) {
    // Removal goes through the parent's object collection and is keyed by the child's model.
    NavigatorTreeNode parent = (NavigatorTreeNode) path.getParentPath().getLastPathComponent();
    parent.getObjects( this ).remove( (ObjectDataInterface) ((NavigatorTreeNode)path.getLastPathComponent()).getModel() );
  }

  protected Object getChildAt( Object parent, int index ) {
    return ((NavigatorTreeNode)parent).getChild( index );
  }

  protected Object getParent( Object child ) {
    return ((NavigatorTreeNode)child).getParent();
  }

  protected boolean isLeaf( Object element ) {
    return ((NavigatorTreeNode)element).isLeaf();
  }

  /**
   * Intentionally does nothing.
   */
  protected void populate( TreePath path ){
  }
    
  protected boolean isPopulated( Object element ) {
    return ((NavigatorTreeNode) element ).isPopulated();
  }

  protected boolean areTheSameObjects( Object nodeA, Object nodeB ) {
    // Both arguments must be TreePaths; they count as equal when their last nodes wrap the same
    // database object.
    return ((NavigatorTreeNode)((TreePath)nodeA).getLastPathComponent()).wrapsTheSameDBObject( 
      (NavigatorTreeNode)((TreePath)nodeB).getLastPathComponent() 
    );
 }

  protected Object getExternalData( TreePath data ) {
    return (Object) ((NavigatorTreeNode)data.getLastPathComponent()).getModel();
  }

  /**
   * Builds the path from the root down to the given node.
   */
  protected TreePath getFromExternalData( Object data ) {
    // For node N with parent P under root R this builds the path [R, P, N].
    Vector v = new Vector();
    NavigatorTreeNode tn = (NavigatorTreeNode)data;
    while ( tn != null ) {
      v.insertElementAt( tn, 0 );
      tn = tn.getParent();
    }
    NavigatorTreeNode pathArray[] = new NavigatorTreeNode[ v.size() ];
    v.copyInto( pathArray );
    return new TreePath( pathArray );
  }

  protected Object getInternalData( TreePath data ) {
    // Each call creates a new SloshBucketObject, so two conversions of the same path give distinct
    // objects.
    return (Object) new SloshBucketObject( data );
  }

  protected TreePath getFromInternalData( Object data ) {
    return ((SloshBucketObject)data).getPath();
  }

}
