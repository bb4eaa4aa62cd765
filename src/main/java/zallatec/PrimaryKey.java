/*
 * Models a primary key as an ordered list of VWKeyMap entries, each tying one column to a
 * position, and mirrors it into a stored DDDPrimaryKey. The DDDPrimaryKey constructor loads the
 * stored key maps, and insertColumnToKeyMap adds new ones in memory. create makes a named
 * DDDPrimaryKey, while update() renames the stored key, deletes its stored key maps and calls
 * buildNewKeyMaps to recreate them from keyMapList, copying their new directory ids back. destroy
 * deletes the key maps before the key itself. The navigator hooks share static detail columns,
 * icons and filter criteria across every instance.
 */
package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDDIRBase;
import eltevo.DDDKey;
import eltevo.DDDKeyMap;
import eltevo.DDDPrimaryKey;

import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;

/**
 * Represents a primary key.
 * <p>
 * Key contains list of keymaps (VWKeyMap)
 */

public class PrimaryKey
   extends VWKey
   implements DVWStringPoolValues 
{
   /**
    * Cache for the class object used in detailColumns; it has no initializer, so it is still null
    * when detailColumns is built and loadClass fills it at that point.
    */
   private static Class navObjectClass;

   /**
    * One detail column, labelled by string 484 and typed as navigator.NavObject; the constructors
    * copy this array's length into numberOfColumns, so it is 1, matching the single slot that
    * getDisplayData fills.
    */
   static private NavCatalogColumn detailColumns[]
      = { new NavCatalogColumn(DVWStringPool.get(484),
                               navObjectClass == null ?
                                 navObjectClass
                                    = loadClass("navigator.NavObject") :
                                 navObjectClass,
                               25)};
   
   /**
    * One-element array shared by every instance and returned by getPrevFilterCriteria; its slot
    * starts null and nothing in this class sets it.
    */
   static private NavFilterCriteria prevFilterCriteria[] 
      = new NavFilterCriteria[1];
   
   /**
    * getDefaultIcons returns this same array to every instance. Indices 0 and 1 come from images/
    * and index 2 from zallatec/.
    */
   static private ImageIcon icons[] = new ImageIcon[3];
   /**
    * Runs once at class initialization, so every instance shares the same loaded icons; the order
    * of the three loads does not matter because each writes its own index.
    */
   static
   {
      icons[2] = CCEnvironment.loadImageIcon("zallatec/nvSource.gif");
      icons[0] = CCEnvironment.loadImageIcon("images/nvtf1.gif");
      icons[1] = CCEnvironment.loadImageIcon("images/nvtf2.gif");
   }
   
   //--------------------------------------------------------------------------
   private Vector keyMapList = new Vector();
   /**
    * Column list handed to every VWKeyMap this key builds; it stays null when the two-argument or
    * no-argument constructor is used, and insertColumnToKeyMap then passes null on.
    */
   private Vector  columnList; 

   /**
    * Sets the inherited warehouse, marks the key as a non-container and puts the key icon in
    * custom icon slot 3; the other constructors either chain here or repeat these steps.
    */
   public PrimaryKey(Warehouse warehouse, String name)
   {
      super(name);
      this.warehouse = warehouse;
      numberOfColumns = detailColumns.length;
      isContainer = false;
      setCustomIcon(getIconUnscaled("zallatec/wc7.gif"), 3);
   }
   
   public PrimaryKey(Warehouse warehouse, String name, Vector pColumnList)
   {
      this(warehouse, name);
      // the column list is used later to populate each VWKeyMap
      columnList = pColumnList;
    }

   /**
    * Loads the stored key maps: dirID ties this object to dddKey, so a later getDDDObject can
    * retrieve it. listFirstByRef positions dddKeyMap on the first map of dddKey and each listNext
    * moves the same object on; a VWKeyMap is built at every position whose code is 0. Any nonzero
    * code, on the first call or a later one, ends loading without being reported, so a key with no
    * stored maps gets an empty keyMapList.
    */
   public PrimaryKey(Warehouse warehouse, DDDPrimaryKey dddKey, Vector pColumnList)
   {
      this(warehouse, dddKey.getName());
      VWRC rc = new VWRC();
      
      columnList = pColumnList;
      dirID = dddKey.getDIRId();

      DDDKeyMap dddKeyMap = new DDDKeyMap();

      if((rc = dddKeyMap.listFirstByRef(dddKey)).getCode() == 0)
      {
         VWKeyMap keyMap = new VWKeyMap(getWarehouse(), dddKeyMap, pColumnList);
         keyMapList.addElement(keyMap);         
         while ((rc = dddKeyMap.listNext()).getCode() == 0)
         {
            keyMap = new VWKeyMap(getWarehouse(), dddKeyMap, pColumnList);
            keyMapList.addElement(keyMap);
         }
      }
      else
         return;
   }
   
   public PrimaryKey()
   {
      super("");
      numberOfColumns = detailColumns.length;
      isContainer = false;
      setCustomIcon(getIconUnscaled("zallatec/wc7.gif"), 3);
   }
   
   //--------------------------------------------------------------------------
   public void clearKeyMap()
   {
      // Empties only the in-memory list; stored key maps are untouched, unlike clearKeyMaps, which
      // removes them from storage.
      keyMapList.removeAllElements();
   }
   
   //--------------------------------------------------------------------------
   protected DDDDIRBase createDDDObject() 
   {
      // Returns a fresh DDDPrimaryKey, bound to the stored key through retrieveId only when dirID
      // is set; a key never saved gets an object with no id retrieved.
      DDDKey dddK = (DDDKey)new DDDPrimaryKey();
      
      if(dirID != null) 
         dddK.retrieveId(dirID);

      return dddK;
   }
   
   public Vector getKeyMapList() 
   {
      // Returns the live vector, so changes made by callers change this key's maps and what
      // buildNewKeyMaps later writes.
      return keyMapList; 
   }
   
   public VWRC insertColumnToKeyMap(Column column, int position)
   {
      VWRC rc = new VWRC();
      
      // Position is 1-based: position 1 inserts at index 0, and with two maps position 3 appends
      // at index 2. Position 0, or more than size plus one, makes insertElementAt throw
      // ArrayIndexOutOfBoundsException. The returned VWRC is a fresh one and carries no result
      // from the insertion.
      VWKeyMap keyMap = new VWKeyMap(warehouse, column, position, columnList);
      keyMapList.insertElementAt(keyMap, position - 1);
      
      return rc;
   }
   
   //--------------------------------------------------------------------------
   public boolean isLeaf()
   {
      // Reports non-leaf even though getChildren below lists no children.
      return false;  
   }

   public CommonContext getChildren
      (Vector pvChildClasses, 
       NavFilterCriteria filterCriteria,
       Retryable parent)
   {
      // The empty VWRC doubles as the CommonContext result, so no child objects are returned.
      VWRC rc = new VWRC();
      
      return rc;
   }
   
   public CommonContext findChildren
      (Vector pvChildClasses,
       NavFilterCriteria filterCriteria,
       Retryable parent)
   { 
      // Ignores the given filterCriteria and always passes null on.
      return getChildren(pvChildClasses, null, parent); 
   }

   public void getMembers(Vector members, NavFilterCriteria filterCriteria)
   {
   }
   
   public void getDisplayData(Object data[])
   {
      // Fills the single display slot that matches the one entry in detailColumns.
      data[0] = this;
   }
      
   public ContainerColumn[] getDetailColumns()
   { 
      return detailColumns;  
   }

   public ImageIcon[] getDefaultIcons() 
   { 
      return icons; 
   }
   
   public String getNameForInfoArea()
   {
      // Trims the name and prefixes one space, so "  PK1 " becomes " PK1".
      return new StringBuffer(" ").append(getName().trim()).toString();
   }
   
   //--------------------------------------------------------------------------
   // Find related methods
  
   public String[] getFindObjectTypes()
   {
      return null;
   }

   public NavCatalogColumn[] getFindColumns(String objectKey)
   {
      return null;
   }
   
   public NavFilterCriteria[] getPrevFilterCriteria()
   {
      return prevFilterCriteria;
   }

   public static NavCatalogColumn[] getBestFindColumns(Object objKey)
   {
      return null;
   }     
     
   public String[] getRelatedObjectKeys()
   {
      return null;
   }
   
   public CommonContext getRelatedObjects
      (String objectKey,
       Vector propertySpecifiers)
   {
      return null;
   }
   
   public VWRC isInUse()
   {
      VWRC rc = new VWRC();
      
      // Delegates to the stored key; the VWRC created above is replaced by its result.
      rc = ((DDDPrimaryKey)getDDDObject()).isInUse();
      
      return rc;
   }   
   
   //---------------------------------------------------------------
   
   /**
    * Create a DDDObject from this key.
    */
   public DDDPrimaryKey create(VWRC includedRC)
   {
      // Builds a new DDDPrimaryKey carrying only the name, without key maps, and returns it
      // without storing it. includedRC is not touched here, so a setName failure is visible to the
      // caller only as a null return.
      CommonTrace aTrace = CommonTrace.create(this, " create ");
      VWRC nextRC;
      DDDPrimaryKey ckey = new DDDPrimaryKey();
    
      // setName
      CommonTrace.write(aTrace, new StringBuffer(" setting contraint name ").append(name).toString());
      if ((nextRC = ckey.setName(name)).getCode() != 0)
      {
         CommonTrace.exit(aTrace, new StringBuffer(" Error setting key name ").append(nextRC.getCode()).toString());
         return null;
      }
    
      CommonTrace.exit(aTrace);
    
      return ckey;
   }      

   //---------------------------------------------------------------
   
   public DDDPrimaryKey update(VWRC includedRC)
   {
      CommonTrace aTrace = CommonTrace.create(this, " update ");
      // Renames and updates the existing stored key. Only a failing ckey.update() copies its code
      // into includedRC; a setName failure returns null and leaves includedRC unchanged.
      DDDPrimaryKey ckey =(DDDPrimaryKey)getDDDObject();
      VWRC nextRC;

      // setName
      CommonTrace.write(aTrace, new StringBuffer(" setting contraint name ").append(name).toString());
      // updating the name
      if ((nextRC = ckey.setName(name)).getCode() != 0)
      {
         CommonTrace.exit(aTrace, new StringBuffer(" Error setting key name ").append(nextRC.getCode()).toString());
         return null;
      }
      
      // update
      nextRC = ckey.update();
      if (nextRC.getCode() != 0)
      {
         includedRC.setCode(nextRC.getCode());
         CommonTrace.exit(aTrace, new StringBuffer(" Error updating key ").append(nextRC.getCode()).toString());
         return null;
      }
   
      CommonTrace.exit(aTrace);
    
      return ckey;
   }

   
   public VWRC clearKeyMaps()
   {
      CommonTrace aTrace = CommonTrace.create(this, " clearKeyMaps ");
      VWRC nextRC = new VWRC();
      // Removes the stored key maps only, leaving keyMapList as it is; both exits return the
      // result of removeKeyMaps, and the failure path differs only in what it traces.
      DDDPrimaryKey pkey =(DDDPrimaryKey)getDDDObject();
      
      nextRC = pkey.removeKeyMaps();

      if(nextRC.getCode() != 0)
      {
         CommonTrace.exit(aTrace, new StringBuffer(" Error removing PKey keymaps ").append(nextRC.getCode()).toString());
         return nextRC;
      }    

      CommonTrace.exit(aTrace);
      
      return nextRC;
   }

   /**
    * Writes keyMapList to storage as two parallel vectors: index i of keyMaps and of columnDirIDs
    * both describe keyMapList element i. For maps A with sequence number 1 and B with 2, keyMaps
    * holds DDDKeyMaps with order numbers 1 and 2 and columnDirIDs holds A's and B's column ids.
    * Stored maps are not removed first, so callers such as update() remove them beforehand.
    */
   public VWRC buildNewKeyMaps()
   {
      CommonTrace aTrace = CommonTrace.create(this, "buildNewKeyMaps ");
      DDDPrimaryKey pkey =(DDDPrimaryKey)getDDDObject();
      Vector keyMaps;
      Vector columnDirIDs;
      VWRC nextRC = new VWRC();
      
      // Without a stored key there is nothing to attach maps to, so -1 is returned before anything
      // is built.
      if (pkey == null)
      {
         CommonTrace.exit(aTrace, "Error dddKey is null!");
         nextRC.setCode(-1);
         return nextRC;
      }
      
      keyMaps = new Vector();
      columnDirIDs = new Vector();
      for(int i=0; i<keyMapList.size(); i++)
      {
         VWKeyMap wkMap = (VWKeyMap)keyMapList.elementAt(i);
         
         DDDKeyMap dddkMap = new DDDKeyMap();
         // The order number comes from the map's own sequence number, not from its index in
         // keyMapList.
         dddkMap.setOrderNo(wkMap.getSeqNo());
         keyMaps.addElement(dddkMap);
          
         // The column is cast to VWObject so its directory id can be passed to createKeyMaps.
         VWObject col = (VWObject)wkMap.getColumn();
         CommonTrace.write(aTrace, new StringBuffer("Creating keymap w/ Column : ").append(col.getName()).toString());
         CommonTrace.write(aTrace, new StringBuffer("Creating keymap w/ Column DirID : ").append(col.getDirID()).toString());

         columnDirIDs.addElement(col.getDirID());            
      }

      nextRC = pkey.createKeyMaps(keyMaps, columnDirIDs);

      if (nextRC.getCode() != 0)
      {
         CommonTrace.exit(aTrace, new StringBuffer(" Error creating keymaps ").append(nextRC.getCode()).toString());
         return nextRC;
      }
      
      // Copies each created map's directory id back to the VWKeyMap at the same index; this relies
      // on keyMaps being as long as keyMapList, which the first loop ensures.
      for(int i=0; i<keyMapList.size(); i++)
      {
         DDDKeyMap keyMap = (DDDKeyMap)keyMaps.elementAt(i);
         VWKeyMap  vwKeyMap =(VWKeyMap)keyMapList.elementAt(i);
         vwKeyMap.setDirID(keyMap.getDIRId());
      }
      
      CommonTrace.exit(aTrace);
     
      return nextRC;
   }   

   //-----------------------------------------------------------------
   //  update Pkey within an existing Table

   public VWRC update()
   {
      // Runs four steps in order: set the name, update the stored key, remove its stored key maps,
      // then rebuild them from keyMapList with buildNewKeyMaps, so stored maps end up matching the
      // in-memory list. The first failing step returns its code, and the steps before it stay
      // applied.
      CommonTrace aTrace = CommonTrace.create(this, " update ");
      DDDPrimaryKey pkey;
      VWRC nextRC;
      
      CommonTrace.write(aTrace, new StringBuffer("updating pkey ").append(getConstraintName()).toString());

      // get pkey
      pkey  = (DDDPrimaryKey) getDDDObject();

      nextRC = new VWRC();
      if (pkey == null)
      {
         CommonTrace.exit(aTrace, "Error dddKey is null!");
         nextRC.setCode(-1);
         return nextRC;
      }
      
      CommonTrace.write(aTrace, new StringBuffer("setting constraint name ").append(name).toString());
      // updating the name
      if ((nextRC = pkey.setName(name)).getCode() != 0)
      {
         CommonTrace.exit(aTrace, new StringBuffer(" Error setting key name ").append(nextRC.getCode()).toString());
         return nextRC;
      }

      nextRC = pkey.update();
      if (nextRC.getCode() != 0)
      {
         CommonTrace.exit(aTrace, new StringBuffer(" Error updating key ").append(nextRC.getCode()).toString());
         return nextRC;
      }

      // first remove any existing keymaps
      nextRC = pkey.removeKeyMaps();
      if(nextRC.getCode() != 0)
      {
         CommonTrace.exit(aTrace, new StringBuffer("Primary Key :Error removing keymaps ").append(nextRC.getCode()).toString());
         return nextRC;         
      }

      // buildNewKeyMaps fetches the stored key again through getDDDObject.
      nextRC = buildNewKeyMaps();
      if(nextRC.getCode() != 0)
      {
         CommonTrace.exit(aTrace, new StringBuffer("Primary Key :Error creating keymaps ").append(nextRC.getCode()).toString());
         return nextRC;
      }            
      
      CommonTrace.exit(aTrace, nextRC.getCode());
      
      return nextRC;
   }
   
   //-----------------------------------------------------------------
   //  remove Pkey and its keymaps

   public VWRC destroy()
   {
      // Removes the key maps first, and only when that succeeds destroys the stored key by its
      // directory id, passing true; that result is returned as is.
      CommonTrace aTrace = CommonTrace.create(this, " destroy ");
      DDDPrimaryKey pkey;
      VWRC nextRC;
      
      CommonTrace.write(aTrace, new StringBuffer("removing pkey ").append(getConstraintName()).toString());

      // get pkey
      pkey  = (DDDPrimaryKey) getDDDObject();

      nextRC = new VWRC();
      if (pkey == null)
      {
         CommonTrace.exit(aTrace, "Error dddKey is null!");
         nextRC.setCode(-1);
         return nextRC;
      }

      // remove any existing keymaps
      nextRC = pkey.removeKeyMaps();
      if(nextRC.getCode() != 0)
      {
         CommonTrace.exit(aTrace, new StringBuffer("Error removing keymaps ").append(nextRC.getCode()).toString());
         return nextRC;         
      }

      // delete PoolObject
      nextRC = DDDPrimaryKey.destroyId(pkey.getDIRId(), true);
         
      CommonTrace.exit(aTrace, nextRC.getCode());
      
      return nextRC;
   }   
      
   //---------------------------------------------------------------
   static Class loadClass(String className)
   {
      try
      {
         // Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so it can be
         // thrown from the detailColumns static initializer, where a failure leaves PrimaryKey
         // unusable.
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
