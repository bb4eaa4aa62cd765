package db2_390;

import common.Context;
import common.Retryable;

import calbefen.DB2System;
import calbefen.Host;

import java.util.Vector;

import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.ObjectCollection;

/**
 * Navigator object for logical list of OS390 subsystems object.
 * This object is merely a 'virtual' parent folder representation.
 */

public class MVSSystem extends DB2System implements D390StringPoolValues
{
   /**
    * Constructor for MVSSystem.
    *
    * @param s The name.
    * @param host The underlying Host system.
    */
   public MVSSystem(String s, Host host)
   {
      super(s,host);
   }

   /**
    * Gets children of this object
    *
    * @param nfc the navigator filter criteria to filter the listing
    * @param retry the retryable object corresponding to this object (Used to re-try authentication exceptions)
    */
   public ObjectCollection getChildren(NavFilterCriteria nfc, Retryable retry)
   {
      // nfc and retry are not used, and the child list is rebuilt on every call.
      new NavTrace(this, "getChildren(NavFilterCriteria,Retryable)");

      Vector list = new Vector();

      getChildren(list, null, null);

      // An existing collection is refilled in place rather than replaced, so anyone holding the
      // earlier reference sees the new children.
      if (objCollection != null)
      {
         objCollection.setVectorContents(list);
      }
      else
      {
         objCollection = new GenericObjectCollection(list, new Context(), this);
         objCollection.setClassname("calbefen.InstanceFolder");
      }
      return objCollection;
   }

   /**
    * getChildren(Vector vChildren,NavFilterCriteria nfc, Retryable retry)
    * Places the list of children into the Vector vChildren according to the criteria in the given NavFilterCriteria
    * @param vChildren a Vector of container Navigator Objects
    * @param nfc determines the filter criteria to be applied for listing
    * @return <CODE>Context</CODE>: the context
    */
   public Context getChildren(Vector vChildren, NavFilterCriteria nfc, Retryable retry)
   {
      // There is always exactly one child: a container Subsystem named by pool string 89, wrapped
      // under the same name. The returned Context is new and holds no exception.
      Subsystem subsystem = new Subsystem(D390StringPool.get(89),this);
      subsystem.setContainer(true);

      vChildren.addElement(new ObjectCollection_390(D390StringPool.get(89),subsystem,false));

      Context context = new Context();
      return context;
   }

}
