/*
 * Holds a link between two modeler nodes, along with an integer type and an action factory. The
 * constructor and setters store their values as given and check nothing; type stays 0 until
 * setType is called. The link is always removable, is a leaf and has no default icons.
 */
package zallatec;

import javax.swing.ImageIcon;

import navigator.NavActionFactory;

/**
 * ProcessLink class extends VWObject and represents
 * a link between two objects in Process Modeler
 */
public class
ProcessLink extends VWObject
implements NetworkLink
{
   Warehouse warehouse;
   protected NavActionFactory actionsFactory;
   /**
    * Typed Object, so setFromNode and setToNode accept any node even though the constructor takes
    * VWObjects.
    */
   protected Object fromNode;
   protected Object toNode;
   protected int type;
   
   public
   ProcessLink(Warehouse warehouse, VWObject from, VWObject to)
   {
      super("ProcessLink");
      this.fromNode = from;
      this.toNode = to;
      this.warehouse = warehouse;
   }

   public Warehouse 
   getWarehouse()
   { 
      return warehouse; 
   }

   public boolean
   isRemoveable()
   {
	  return true;
   }

   public boolean
   isLeaf()
   {
	  return true;
   }

   public ImageIcon[]
   getDefaultIcons()
   {
	  return null;
   }
   
   public Object
   getFromNode()
   { 
	   return fromNode;
   }
   
   public Object
   getToNode()
   { 
	  return toNode; 
   }
      
   public int
   getType()
   {
	  return type;
   }


   public void
   setFromNode(Object node)
   { 
	   fromNode = node;
   }

   public void
   setToNode(Object node)
   { 
	   toNode = node;
   }

   public void
   setType(int aType)
   { 
	   type = aType;
   }
}
