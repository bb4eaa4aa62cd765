/*
 * Captures one custom navigator folder as a serializable tree: its name, class name, filter
 * criteria, custom flags and dynamic flag, plus child objects of the same type.
 * CustomTreeNode.getSerializableChildObjects builds one per child node and recurses, so the whole
 * folder hierarchy can be written out and read back.
 */
package navigator;

import java.util.Hashtable;
import java.util.Vector;

/**  Serializable form of a custom tree node and its children.
*/

public class CustomTreeSerializableObject implements java.io.Serializable
{
    /**
     * Fixed stream id; keeping it unchanged lets instances serialized earlier still be read after
     * the class is recompiled.
     */
    static final long serialVersionUID = -4969408334280004013L;

    protected String           folderName;
    protected String           className;
    protected NavFilterCriteria criteria;
    protected int               custom;
    protected boolean           isDynamic = false;
    protected java.util.Vector  stateFilterCriteria;
    protected java.util.Vector  children;
    
    public CustomTreeSerializableObject()
    {}

    public CustomTreeSerializableObject(String folderName, String className,
                                        NavFilterCriteria criteria, int custom)
    {
        this.folderName = folderName;
        this.className  = className;
        this.criteria   = criteria;
        this.custom     = custom;
    }
    public void setFolderName(String folderName)
    {
        this.folderName = folderName;
    }
    public String getFolderName()
    {
        return folderName;
    }
    public void setClassName(String className)
    {
        this.className = className;
    }
    public String getClassName()
    {
        return className;
    }
    public void setCriteria(NavFilterCriteria criteria)
    {
        this.criteria = criteria;
    }
    public NavFilterCriteria getCriteria()
    {
        return criteria;
    }
    /**
     * The state filter is stored in the criteria under OBJECT_STATE_FILTER, not in a field of its
     * own, and criteria is created if absent. Calling setCriteria afterwards replaces the criteria
     * and drops this filter, so setCriteria must come first, as in getSerializableChildObjects.
     */
    public void setObjectStateFilter(Hashtable objectStateFilter)
    {
        if (criteria == null)
        {
            criteria = new NavFilterCriteria();
        }
        criteria.setFilterByKey(NavConstants.OBJECT_STATE_FILTER,
                                objectStateFilter);
    }
    /**
     * Returns null when no criteria is set or the criteria holds no entry under the state filter
     * key.
     */
    public Hashtable getObjectStateFilter()
    {
        Hashtable h = null;
        if (criteria != null)
        {
            h = (Hashtable)criteria.
                getFilterByKey(NavConstants.OBJECT_STATE_FILTER);
        }
        return h;
    }
    public void setCustom(int custom)
    {
        this.custom = custom;
    }
    public int getCustom()
    {
        return custom;
    }
    /**
     * Sets whether or not this node is a dynamically created filter.
     * 
     * @param bln boolean true means that it is a dynamic filter
     */
    public void setDynamic(boolean bln)
    {
      isDynamic = bln;
    }
    
    /**
     * Returns whether or not this node is a dynamic filter.
     * 
     * @return boolean
     */
    public boolean getDynamic()
    {
      return isDynamic;
    }    
    
    public void addChild(Object child)
    {
      if(children==null)
      {
        children = new Vector();
      }
      
      children.addElement(child);
    }
    
    /**
     * Stays null until the first addChild call, whereas getChildCount reports 0 in that case.
     */
    public Vector getChildren()
    {
      return children;
    }
    
    public int getChildCount()
    {
      int theCount = 0;
      if(children!=null)
      {
        theCount = children.size();
      }
      
      return theCount;
    }
    
    /**
     * With no children added the list is null and this throws, so callers should check
     * getChildCount first.
     */
    public CustomTreeSerializableObject childAt(int index)
    {
      return (CustomTreeSerializableObject)children.elementAt(index);
    }
}
