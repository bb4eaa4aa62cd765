package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;

import common.CommonContext;
import common.Retryable;

import elmeria.VWRC;

import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavTreeObject;
import navigator.ObjectCollection;

/**
  * DummyVWObject is a placeholder child: it is never a leaf and has no children
  * of its own, so a container node holding it keeps its expansion handle.
  *
  */

class DummyVWObject extends VWObject {
  	/**
  	 * A single array is shared by every instance and returned directly by getDefaultIcons, so a
  	 * change to it affects them all.
  	 */
  	private static ImageIcon []icons;
	static {
		//initialize our array
		icons= new ImageIcon[3];

		//these icons are private to this class
		icons[2]=CCEnvironment.loadImageIcon("zallatec/nvSource.gif");
		icons[0]=CCEnvironment.loadImageIcon("images/nvtf1.gif");
		icons[1]=CCEnvironment.loadImageIcon("images/nvtf2.gif");
	}


    /**
     * Construct a DummyVWObject for the specified name.
     *
     * @param name a String
     */
     
    public DummyVWObject(String name) {
        super(name);
    }
	/**
	 * Get the icons to display when this object is rendered in a tree
	 * @return ImageIcon[] icons the object can have
	 * @see ImageIcon
	**/
   public ImageIcon []getDefaultIcons(){ return icons;};

  /**
    * Answer if this object is a leaf.  That is, as far as the
    * UI is concerned the tree cannot be expanded from this node.
    * In our case we're a container with no children filled in.
	*
    * @return should be treated as a leaf.
    */
    public boolean isLeaf() {
        return false; // never
    }


   public CommonContext getChildren(Vector cargo, NavFilterCriteria filter, Retryable invoker) 
	{
        // Nothing is added to cargo, so the collection built from it is always empty.
        return new VWRC();
    }


    /**
     * Get the children of this object as an ObjectCollection.
     *
     * @return ObjectCollection holding the children
     */
    public ObjectCollection getChildren(NavFilterCriteria filter, Retryable invoker) {

        Vector items = new Vector();

	//fill the items and keep the returned context
    	CommonContext warnings=getChildren(items, filter, invoker);

        // isContainer is inherited; it picks the prototype and whether the profile key gets the
        // "Folder" suffix.
        NavTreeObject type=getPrototypeChildObject(isContainer);
        GenericObjectCollection kids;

		// With a prototype, the collection takes its type from it. Otherwise it is keyed by the
		// info-area name.
		if(type != null) {
			//use the DDD obj prototype
			kids=new GenericObjectCollection(items, warnings, type);
		}
		else {
			//no prototype, so key off of the name
			kids=new GenericObjectCollection(items, warnings, null,
										 getNameForInfoArea());
        }

	//the profile key is the class name, with "Folder" appended for containers
	String profileKey=getClass().getName();

	// getClass gives the runtime class, so a container yields "zallatec.DummyVWObjectFolder" and a
	// subclass uses its own name.
	if(isContainer)
		profileKey+="Folder";

	kids.setProfileKey(profileKey);

	
    	return kids;           
    }
}
