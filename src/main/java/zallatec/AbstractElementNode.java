package zallatec;

import com.ibm.jgraph.IconNodeObject;

import java.awt.Color;

import javax.swing.Icon;

import navigator.NavAction;

/**
 * Base class of the nodes displayed in the model view.
 */
public abstract class AbstractElementNode extends IconNodeObject implements ModelElementInterface
{
    /**
     * Used for creating the ModelerNodeKey.
     */
    protected static int counter = 1;

    /**
     * The V.W. object represented by this node.
     */
    protected VWObject obj;

    /**
     * The key that we will use to find this object in the graph
     * model.
     */
    protected ModelerNodeKey key;

	public	AbstractElementNode( VWObject obj, String label, Icon icon )
	{
		super( label, icon );

		this.obj = obj;

		// Fixed icon placement and text alignment for every node.
		setIconLocation( 1 );
		setAlignment( 2 );

		// Every node is drawn on pure white.
		setColor( Color.white );

		// White border, like the background.
		setBorder( Color.white );

		setOpaque( false );

		// Always show.
		setVisible( true );
	}

	/**
	 * Return the set of navigation actions to be used for the popup menu of
	 * this node.
	 *
	 * @return	A list of actions.
	 */
	public	NavAction[]	getPopupActions()
	{
		return	this.obj.getPopupActions( 6 );
	}

	/**
	 * Get the underlying VWObject of this node.
	 *
	 * @return	The VWObject we represent.
	 */
	public	VWObject	getVWObject()
	{
		return(this.obj);
	}

	/**
	 * Reset the underlying VWObject of this node.  Also clears the key.
	 *
	 * @param	obj		The VWObject we represent.
	 */
	public	void		setVWObject( VWObject obj )
	{
		this.obj = obj;
		// The next getKey call then takes a new number for the new object.
		this.key = null;		// We regenerate this as required
	}

	public	Object getGuiSaveData()
	{
		return(new ModelerNodeSavedData( getModelLocation() ));
	}

	public	void	restoreFromGuiSaveData( Object data )
	{
		// data must be a ModelerNodeSavedData, as made by getGuiSaveData.
		setModelLocation(((ModelerNodeSavedData)data).getLocation());
	}

	public	Object getKey()
	{
		if ( this.key == null )
		{
			// Keys are made lazily from the shared static counter, so each node gets its number
			// once and no two keys share one.
			this.key = new ModelerNodeKey( this.obj, counter++ );
		}
		return( key );
	}

	/**
	 * Returns the match position as an Integer, or null when absent. With b2 set, label "Sales
	 * Table" and "table" give 6; without b2 they give null.
	 */
	public	Object contains( Object o, Object p, boolean b1, boolean b2 )
	{
		String str1 = this.getLabel();
		String str2 = o.toString();
		Integer rc = null;
		// Case-insensitive search when requested
		if( b2 )
		{
			str1 = str1.toUpperCase();
			str2 = str2.toUpperCase();
		}
		int index = str1.indexOf( str2 );
		if(index > -1) rc = new Integer( index );
		return( rc );
	}
}
