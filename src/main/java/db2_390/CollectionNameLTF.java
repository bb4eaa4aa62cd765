package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

/**
 * This class is used to get a text field for a Collection name
 */
public class CollectionNameLTF extends LocateListTextField390
{ 
	static final String strDefaultTitle = 
                                 D390StringPool.get(731);

	
	/**
	 * Collection constructor
	 * 
	 * @param ss	 Subsystem
	 * @param jf	 JFrame
	 */
	public CollectionNameLTF (Subsystem ss, JFrame jf)
	{
		super(ss, jf, strDefaultTitle);
		// Input is capped at 18 characters, the same width as the blank COLLID literal in
		// Collection.buildListSQL.
		setColumns(18);
		setMaxLength(18);
	}
	
	/**
	 * Collection constructor
	 * 
	 * @param ss	 Subsystem
	 * @param parent CommonDialog
	 */
	public CollectionNameLTF (Subsystem ss, CommonDialog parent)
	{
		super(ss, parent, strDefaultTitle);
		setColumns(18);
		setMaxLength(18);
	}                  
	
	/**
	 * Method needed by LocateListTextField (Upperclass)
	 * 
	 */
	protected LocateInterface390 getLocateObject()
	{
		// Locate lookups run through a collection with an empty name, which serves only as a
		// template.
		Collection cl = new Collection(subsystem, "");
		return cl;
	}
	
	/**
	 * Method needed by LocateListTextField (Upperclass)
	 * 
	 */
	protected String convertObjectReturnedToString(LocateInterface lobj)
	{
		// The objects returned by the locate lookup must be Collection instances, or this cast
		// fails.
		Collection cl = (Collection) lobj;
		return cl.getName();
	}
}
