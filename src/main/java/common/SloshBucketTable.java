package common;

import com.ibm.db2.tools.common.SloshBucketAbstractTable;
import com.ibm.db2.tools.common.SloshBucketOrderInterface;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JPanel;

import navigator.NavigatorTreeNode;

/**
 * Bucket backed by a CommonContainer. It observes the GenericObjectVector so that any change to it
 * notifies the bucket's listeners.
 */
public class SloshBucketTable extends SloshBucketAbstractTable implements Observer {
    protected GenericObjectVector containerVector;

	/**
	 * Creates a SloshBucketTable.
	 * @param _containerVector - the vector that contains each object that will have a row in the table
	 * @param columns - the columns shown in the table
	 * @param title - the SloshBucketTable header
	 * @param multiSelect - selection mode flag (3 when true, 0 otherwise)
	 **/
	public SloshBucketTable( GenericObjectVector _containerVector, ContainerColumn[] columns, String title, boolean multiSelect ) {
		// The container starts empty and is filled only after this(...) returns, because
		// updateContainer needs the containerVector field set by the protected constructor.
		this( _containerVector, new CommonContainer( null, false, true, "" ), 
			title, null, multiSelect?3:0, null );
    ((CommonContainer)container).updateContainer( containerVector, columns, _containerVector.getProfileName() );
	}

	/**
	 * Creates a SloshBucketTable.
   * @param _containerVector - the vector that contains each object that will have a row in the table
   * @param columns - the columns shown in the table
	 * @param title - the profile name passed to the container
	 * @param columnName - the SloshBucketTable header
   * @param multiSelect - selection mode flag (3 when true, 0 otherwise)
	 */
	public SloshBucketTable( GenericObjectVector _containerVector, ContainerColumn[] columns, String title, String columnName, boolean multiSelect ) {
		this( _containerVector, new CommonContainer( null, false, true, "" ), columnName, null, 
      multiSelect?3:0, null );
    ((CommonContainer)container).updateContainer( containerVector, columns, title );
	}

	/**
	 * Creates a SloshBucketTable.
   * @param _containerVector - the vector that contains each object that will have a row in the table
   * @param columns - the columns shown in the table
	 * @param title - the profile name passed to the container
	 * @param columnName - the SloshBucketTable header
   * @param headerPanel - Panel containing name of table for the buckets header
   * @param selectionMode - the selection mode of the SloshBucketTable
	 */
	public SloshBucketTable( GenericObjectVector _containerVector, ContainerColumn[] columns, String title, String columnName, 
    JPanel headerPanel, int selectionMode ) {
		this( _containerVector, new CommonContainer( null, false, true, "" ), columnName, headerPanel, 
      selectionMode, null );
       ((CommonContainer)container).updateContainer( containerVector, columns, title );
	}

	public SloshBucketTable( GenericObjectVector _containerVector, CommonContainer _container, String title, boolean multiSelect ) {
		this( _containerVector, _container, title, null, multiSelect?3:0, null );
	}
    
	/**
	 * An order-aware bucket is always created with selection mode 3.
	 */
	public SloshBucketTable( GenericObjectVector _containerVector, CommonContainer _container, String title, SloshBucketOrderInterface order ) {
		this( _containerVector, _container, title, null, 3, order );
	}

	protected SloshBucketTable( 
    GenericObjectVector _containerVector, CommonContainer _container, 
    String title, JPanel headerPanel, int selectionMode, SloshBucketOrderInterface order ) {
		// Registers this table as selection and mouse listener on the container; shutdown removes
		// both.
		super( title, _container, headerPanel, selectionMode, order );
    _container.addListSelectionListenerToContainer( this );
    _container.addMouseListenerToContainer( this );
    
		containerVector = _containerVector;
		containerVector.addObserver( this );
	}
    
	/**
	 * Fires for every change to the observed vector, whatever the argument.
	 */
	public void update( Observable obs, Object args ) {
		notifyListeners();
	}

  public void shutdown() {
    ((CommonContainer)container).removeMouseListenerFromContainer( this );
    ((CommonContainer)container).removeListSelectionListenerFromContainer( this );
    super.shutdown();
  }

    
	protected void addRow( Object value ) {
		((CommonContainer)container).addRowToContainer( (ObjectDataInterface) value );
    ((CommonContainer)container).refreshContainer();
    notifyListeners();
	}

	protected void insertRow( Object value, int index ) {
		// Unlike addRow, this inserts into the backing vector rather than into the container.
		containerVector.insertElementAt( (ObjectDataInterface) value, index );
    ((CommonContainer)container).refreshContainer();
    notifyListeners();
	}

	/**
	 * Returns true when the row count went down.
	 */
	protected boolean removeRow( Object value ) {
		// getAllObjects returns a copy, so this snapshot still holds the old row count after the
		// removal.
		Vector cv = getAllObjects();
		((CommonContainer)container).removeRowFromContainer( (ObjectDataInterface) value );
		((CommonContainer)container).refreshContainer();
		notifyListeners();
		// False when the value was not in the container and the row count stayed the same.
		return (getAllObjects().size() >= cv.size())?false:true;
	}

	protected void setSelectionInterval( int index0, int index1 ) {
		((CommonContainer)container).setSelectionInterval( index0, index1 );
	}

	protected int[] getSelectedIndices() {
		return ((CommonContainer)container).getSelectedObjectIndexes();
	}

	protected void clearSelection() {
		((CommonContainer)container).clearSelection();
	}

	protected void moveElementAtDown( int item ) {
      containerVector.moveElementAtDown( item );
	}

	protected void moveElementAtUp( int item ) {
      containerVector.moveElementAtUp( item );
	}

	/**
	 * Objects and indexes are paired by position, so both arrays must come back in the same order.
	 */
	protected Vector getSelectedObjects() {
		int size = getAllObjects().size();
		ObjectDataInterface selectedObjects[] = ((CommonContainer)container).getSelectedObjects();
		int selectedIndexes[] = ((CommonContainer)container).getSelectedObjectIndexes();
    Vector v = new Vector();
		// Selections at or past the row count are dropped; with 3 rows and indexes {0, 4}, only
		// the first object is returned.
		for ( int i=0; i<selectedIndexes.length; i++ ) {
			// skip indexes beyond the container's rows
			if ( selectedIndexes[i] < size ) {	
				v.addElement( selectedObjects[i] );
			} 
		}
		return v;
	}

	protected Vector getAllObjects() {
		// Shallow copy, so callers can change the vector without touching the container's own
		// list.
		return (Vector) ((CommonContainer)container).getAllObjects().clone();
	}

	/**
	 * Determine if second object is equal to the source object.  Used to eliminate duplicates in the table.
	 */
	protected boolean areTheSameTableObjects( Object source, Object object ) {
		boolean theSame = false;
		// Null on either side never counts as a duplicate.
		if ( source!=null && object!=null ) {
			if ( source==object || source.equals( object ) ) { // fast shot
				theSame = true;
			} else {
				// For tree objects, two entries are duplicates if they wrap the same database
				// object, or failing that, if their full names match after trimming.
				if ( source instanceof SloshBucketObject && object instanceof SloshBucketObject ) {
					theSame = ((NavigatorTreeNode)((SloshBucketObject)source).getPath().getLastPathComponent()).wrapsTheSameDBObject( 
            (NavigatorTreeNode) ((SloshBucketObject)object).getPath().getLastPathComponent() 
          );
					if ( !theSame ) {
            // compare full names ...
						String sourceStr = ((ObjectDataInterface)source).getFullName();
						String objectStr = ((ObjectDataInterface)object).getFullName();
						if ( sourceStr.trim().equals( objectStr.trim() ) ) {
							theSame = true;
						}
					}
				}
			}
		}
		return theSame;
    
	}

  /**
   * Table rows need no conversion, so all four data mappings return their argument.
   */
  protected Object getExternalData( Object data ) {
    return data;
  }

  protected Object getFromExternalData( Object data ) {
    return data;
  }

  protected Object getInternalData( Object data ) {
    return data;
  }

  protected Object getFromInternalData( Object data ) {
    return data;
  }

}
