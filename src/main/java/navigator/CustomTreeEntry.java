package navigator;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.io.Serializable;

import javax.swing.Icon;

/** 
 * CustomTreeEntry - Representation of an entry object in the custom tree list
 */

public class CustomTreeEntry implements NavObject, ObjectDataInterface, 
									    NvStringPoolValues,
									    Serializable {

     /**
      * A fixed value keeps entries serialized before a class change readable after it.
      */
     static final long serialVersionUID = -7276213428899951079L;

	 protected String hostName;
	 protected String db2SystemName;
	 protected String treeName;
	 
	 
	 // Column values
	 
	 protected static ContainerColumn[] detailColumns =
											   {
												new ContainerColumn(NvStringPool.get(3),
														    String.class,
                                                            35)};
	 
	 

	 public CustomTreeEntry(String hostName, String db2SystemName, String treeName) {
	    // Host and system names must not be null, because trim throws NullPointerException; a null
	    // tree name becomes "" instead.
	    this.hostName = hostName.trim();
	    this.db2SystemName = db2SystemName.trim();
        if ( treeName == null ) this.treeName = "";
        else this.treeName = treeName.trim() ;
	 }

	 
	 // ObjectDataInterface implementation
	 public void getData(Object[] columns, Object context) {
	 	
	 	// Fills only column 0, matching the single detail column, so the columns array needs at
	 	// least one slot.
	 	columns[0] = hostName+"."+db2SystemName+"."+ treeName;
	 	
   }
    
    public ContainerColumn[] getColumns(Object context) {
	 	return detailColumns;
    }
    
    public ObjectAction[] getActions() {
    	return null;
    }


  /** 
   * getFullName - return the uniquely identifying name 
   */
    public String getFullName() {
    	   // Joins the three parts with dots; host "h1", system "SYS" and tree "T" give
    	   // "h1.SYS.T".
    	   return hostName+"."+db2SystemName + "." + treeName ;    	
    }		
  /** 
   * compareTo - Compare two custom tree entries by host, system and tree name
   * 
   * @return              Integer comparison value
   */
    public int compareTo(CustomTreeEntry obj) {
    	// Orders by host, then by system, then by tree name, each with String.compareTo.
    	int result = getHostName().compareTo(obj.getHostName());
    	if (result == 0 ) { 
    		result = getDb2SystemName().compareTo(obj.getDb2SystemName());
    		if ( result == 0 ) {
    			result = getTreeName().compareTo(obj.getTreeName());
    		}
    	}
       /*
        * Make valid return values
        */
      if (result < 0)
   	     result = -1;
      else if (result > 0)
   	     result = 1;
       // Clamped to -1, 0 or 1; comparing host "a" with "c" gives -2 from String.compareTo, which
       // is returned as -1.
       return result;
    }
 
    
  /** 
   * getHostName - return the host name
   * 
   * 
   * @return              Host name
   */
  	public String getHostName() {
  		return hostName;
    }
  /** 
   * getDb2SystemName - return the DB2 system name
   * 
   * 
   * @return              DB2 System name
   */
    public String getDb2SystemName() {
  	    return db2SystemName;
    }
  /** 
   * getTreeName - return the tree name
   * 
   * 
   * @return              Tree name
   */
    public String getTreeName() {
  	    return treeName;
    }
      
   


	 /**************************************/
	 /* method: getName()                  */
	 /**************************************/
	 public String getName()
	 {
	    return treeName;
	 }

	 /****************************************************************/
	 /* public int getCustom()                                       */
	 /*                                                              */
	 /* Method to return the object custom; always 0 here.           */
	 /****************************************************************/
	 public int getCustom()
	 {
	    // Entries in the custom tree list carry no custom setting.
	    return 0;
	 }

	 /**************************************/
	 /* method: getPrefilterCriteria       */
	 /**************************************/
	 public NavFilterCriteria getPrefilterCriteria()
	 {
		return null;
	 }

	 /**************************************/
	 /* method: setName(String)            */
	 /**************************************/
	 public void setName(String treeName) {
	 	// Stored as given: unlike the constructor, this does not trim and does not replace null.
	 	this.treeName = treeName;
	 }
	 
	 /**************************************/
	 /* method: setPrefilterCriteria       */
	 /**************************************/
	 public void setPrefilterCriteria(NavFilterCriteria crit)
	 {
	 }

	 /**************************************/
	 /* method: getIcon()                     */
	 /*                                    */
	 /* Get the Icon associated with the TV*/
	 /**************************************/
	 public Icon getIcon(int iconType)
	 {
		return null;
	 }	

	 public NavAction[] getPopupActions() {
	 	return null;
	 }
	 
	 /**************************************/
	 /* method: getScope()                 */
	 /**************************************/
	 public Object getScope() {
		return null;
	 }
	 
	 /**************************************/
	 /* method: getIcon()                  */
	 /**************************************/
	 public Icon getIcon()
	 {
		return null;
	 }
	 
	 /**************************************/
	 /* method: setData()                  */
	 /**************************************/
	 public void setData(Object data, int context)
	 {
	 }
	 
	
}
