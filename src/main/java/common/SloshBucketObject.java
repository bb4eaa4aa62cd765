/*
 * Wraps a navigator tree node as an ObjectDataInterface. Data, column, action and name calls are
 * forwarded to the node's model, and the object also keeps the node and its root-to-node TreePath.
 * It can be built from a node, in which case the path is derived by climbing parents, or from a
 * path, in which case the last component is taken as the node.
 */
package common;

import java.util.Vector;

import javax.swing.tree.TreePath;

import navigator.NavigatorTreeNode;

public class SloshBucketObject implements ObjectDataInterface {
	private TreePath path;
	private NavigatorTreeNode node;
	private ObjectDataInterface objectDataInterface;

	public SloshBucketObject( NavigatorTreeNode _node ) {
		super();
		node = _node;
		// The forwarding methods rely on this delegate, so they need a model that implements
		// ObjectDataInterface; otherwise the delegate stays unset.
		if ( node.getModel() instanceof ObjectDataInterface ) {
			objectDataInterface = (ObjectDataInterface) node.getModel();
		}
    
    // build the path from the root down to this node
    Vector v = new Vector();
    NavigatorTreeNode parent = node;
    while ( parent != null ) {
			// Inserting at index 0 while climbing puts the root first, so node N with parent P
			// under root R gives the path [R, P, N].
			v.insertElementAt( parent, 0 );
      parent = parent.getParent();
    }
    NavigatorTreeNode pathArray[] = new NavigatorTreeNode[ v.size() ];
    v.copyInto( pathArray );
    path = new TreePath( pathArray );
	}
    
	public SloshBucketObject( TreePath _path ) {
		super();
		path = _path;
		node = (NavigatorTreeNode) path.getLastPathComponent();
		// The cast requires the model of the last path component to implement ObjectDataInterface.
		objectDataInterface = (ObjectDataInterface) node.getModel();
	}
  
	public void getData( Object data[], Object connection ) {
        objectDataInterface.getData( data, connection );
	}

	public void setData( Object data, int id ) {
        objectDataInterface.setData( data, id );
	}

	public ContainerColumn[] getColumns( Object connection ) {
		return objectDataInterface.getColumns( connection );
	}

	public ObjectAction[] getActions() {
		return objectDataInterface.getActions();
	}

	public String getFullName() {
        return objectDataInterface.getFullName();
	}

  public NavigatorTreeNode getNavigatorTreeNode() {
    return node;
  }

  public TreePath getPath() {
    return path;
  }

}
