/*
 * Serves as the navigator's TreeModifier for table selection, with the allowObjects bit set chosen
 * at construction driving both hooks. isLeaf makes data-resource collections expandable, and with
 * AllowAttrs it does the same for tables and views. filterChildren prunes, augments and marks each
 * child list as the tree expands. setShowObjects groups the given data resources by parent object
 * into ShowObjectsParent records. filterChildren then merges each group's tables, views or files
 * into the matching collection under that parent, and uses the groups to keep parents that would
 * otherwise be hidden for lacking user access.
 */
package zallatec;

import java.util.Vector;

import navigator.NavObject;
import navigator.NavTreeObject;
import navigator.ObjectCollection;
import navigator.TreeModifier;

/**
 * This class passes the navigator information for table selection
 */

public class TableSelectionTreeModifier implements TreeModifier {
  /**
   * allow objects tables
   */
  static public final int AllowTables = 1;
  /**
   * allow all DRs to show
   */
  static public final int AllowAllDRs = 2;
  /**
   * allow Attrs to show
   */
  static public final int AllowAttrs = 4;
  /**
   * hide objects the user does not have scope on
   */
  static public final int HideObjsNoUserAccess = 8;
  /**
   * hide IRs the user does not have scope on
   */
  static public final int HideIRsNoUserAccess = 16;

  /**
   * The default is AllowTables (1) without AllowAllDRs, so filterChildren drops every collection
   * whose class name is not zallatec.Table.
   */
  protected int allowObjects = AllowTables;
  protected Vector showObjects;

  protected final static int
    POS_TABLE = 0,
    POS_VIEW = 1,
    POS_FILE = 2;

  /**
   * One group per parent object. Each typed vector is created on first add and stays null if no
   * resource of that type arrives. Data resources other than Table, View or File are not stored.
   */
  class ShowObjectsParent {
    public VWObject parent;
    public Vector tables, views, files;

    public ShowObjectsParent(VWObject p) {
      parent = p;
    }

    public void add(DataResource dr) {
      if (dr instanceof Table) {
	if (tables == null) {
	  tables = new Vector();
	}

	tables.addElement(dr);
      } 
      else if (dr instanceof View) {
	if (views == null) {
	  views = new Vector();
	}
	
	views.addElement(dr);
      }
      else if (dr instanceof File) {
	if (files == null) {
	  files = new Vector();
	}
	
	files.addElement(dr);
      }
    }
  }

  public TableSelectionTreeModifier() {
    
  }

  public TableSelectionTreeModifier(int allowObjects) {
    this.allowObjects = allowObjects;
  }

  /**
   * Null or empty input returns early and leaves any earlier groups in place; otherwise the groups
   * are rebuilt from scratch. Non-DataResource entries and resources without a parent object are
   * skipped.
   */
  public void setShowObjects(Vector showObjects) {
    if (showObjects == null || showObjects.isEmpty()) {
      return;
    }
    
    this.showObjects = new Vector();

    // build parents and add elements into their array by type

    for (int i = showObjects.size() - 1; i >= 0; --i) {
      Object obj = showObjects.elementAt(i);
      
      if (obj instanceof DataResource) {
	DataResource dr = (DataResource)obj;
	VWObject parent = dr.getParentObject();
	if (parent != null) {
	  ShowObjectsParent sop = findShowObjectsParent(parent);
	  if (sop == null) {
	    sop = new ShowObjectsParent(parent);
	    this.showObjects.addElement(sop);
	  }
	  
	  sop.add(dr);
	}
      }
    }
  }

  /**
   * Matches by equals and returns null when no group exists. showObjects must already be set,
   * because a null vector is not checked here.
   */
  public ShowObjectsParent findShowObjectsParent(VWObject p) {
    for (int i = showObjects.size() - 1; i >= 0; --i) {
      ShowObjectsParent sop = (ShowObjectsParent)showObjects.elementAt(i);
      if (sop.parent.equals(p)) {
	return sop;
      }
    }
    return null;
  }

  public boolean isLeaf(NavTreeObject obj) {
    boolean leaf = obj.isLeaf();
    
    // Class objects are compared exactly through getClass, so subclasses of these types do not
    // match. Each class is looked up once and then cached in the static fields below.
    if (obj.getClass() == 
	(objectCollectionVWClass != null ? objectCollectionVWClass : 
	 (objectCollectionVWClass = classForName("zallatec.ObjectCollection_VW")))) {
      // check for prototype
      String clz = ((ObjectCollection_VW)obj).getClassName();
      if (clz.equals("zallatec.Table") ||
	  clz.equals("zallatec.View") ||
	  clz.equals("zallatec.File"))
	leaf = false;
    }
    else if ((allowObjects & AllowAttrs) > 0 &&
	     (obj.getClass() == (tableClass != null ? tableClass : (tableClass = classForName("zallatec.Table"))) ||
	      obj.getClass() == (viewClass != null ? viewClass : (viewClass = classForName("zallatec.View"))))) {
      leaf = false;
    }
    return leaf;
  }

  static Class objectCollectionVWClass, tableClass, viewClass;

  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so callers need not handle a
   * checked exception.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } 
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  public ObjectCollection filterChildren(NavTreeObject obj, ObjectCollection children) {
    Vector objects = children.getVectorContents();
    
    // Iterating backwards keeps each removal from shifting indices not yet visited. With
    // allowObjects 1, a View collection is removed. With AllowAllDRs (2) set, or with neither bit
    // set, nothing is removed.
    if ((allowObjects & AllowAllDRs) == 0) {
      for (int i = objects.size() - 1; i >= 0; --i) {
	Object child = objects.elementAt(i);
	if (child instanceof ObjectCollection_VW) {
	  String clz = ((ObjectCollection_VW)child).getClassName();
	  if ((allowObjects & AllowTables) > 0) {
	    if (!clz.equals("zallatec.Table")) {
	      objects.removeElementAt(i);
	    }
	  }
	}
      }
    }

    // add in the object arrays that we have if this ObjectCollection is
    // one we care about

    if (showObjects != null) {
      System.out.println("show objects has been set");
      ShowObjectsParent sop = null;
      NavObject parent = obj.getParentTreeObject();
      NavTreeObject prototype = null;

      if (obj instanceof ObjectCollection) {
	prototype = ((ObjectCollection)obj).getPrototype();
      }

      // A group applies only when the expanded node is an ObjectCollection whose parent tree
      // object is an InfoResource that has a group. The collection's prototype type then picks the
      // tables, views or files vector to merge.
      if (parent != null && parent instanceof InfoResource) {
	sop = findShowObjectsParent((InfoResource)parent);
      }
      
      if (prototype != null && sop != null) {
	System.out.println("proceeding...");
	
	Vector objArray = null;
	if (prototype instanceof Table) {
	  objArray = sop.tables;
	}
	else if (prototype instanceof View) {
	  objArray = sop.views;
	}
	else if (prototype instanceof File) {
	  objArray = sop.files;
	}
	else {
	  System.err.println("error, couldn't find an instance for prototype");
	}

	if (objArray != null) {
	  VWObject.vectorUnionMutate(objects, objArray);
	}
	else {
	  System.out.println("no objects for " + parent.getName());
	}
      }
    }

    // go through children and mark desired scope

    for (int i = objects.size() - 1; i >= 0; --i) {
      Object child = objects.elementAt(i);
      if (child instanceof VWObject) {
	VWObject vwo = (VWObject)child;
	vwo.setCustom(1);

	if ((allowObjects & HideObjsNoUserAccess) > 0) {
	  vwo.setScope(new Integer(1));
	}

	if ((allowObjects & HideIRsNoUserAccess) > 0 &&
	    vwo instanceof InfoResource &&
	    !((InfoResource)vwo).getUserAccess()) {
	  // see if scope desired
	  System.out.print("deciding if we want to hide the IR "+vwo.getName());
	  if (showObjects != null && findShowObjectsParent(vwo) != null) {
	    // IR still has objects to show, so keep it
	    System.out.println(" ...showing!");
	  }
	  else {
	    System.out.println(" ...hiding!");
	    objects.removeElementAt(i);
	  }
	}
      } 
      else if (child instanceof ObjectCollection_VW) {
	ObjectCollection_VW oc = (ObjectCollection_VW)child;
	if ((allowObjects & HideObjsNoUserAccess) > 0) {
	  oc.setScope(new Integer(1));
	}
	oc.setCustom(1);
      }
      else if (child instanceof ObjectCollection_VW) {
	((ObjectCollection)child).setCustom(1);
      }
    }
    
    // Returns the same children object that was passed in; the edits were made to the vector read
    // from it.
    return children;
  }


}
