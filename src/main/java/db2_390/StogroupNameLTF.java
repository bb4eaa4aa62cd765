/*
 * Locate-enabled text field for storage group names, limited to eight characters; a lookup starts
 * from a Stogroup with an empty name, and the object picked is turned back into its name.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class StogroupNameLTF extends LocateListTextField390 implements D390StringPoolValues
{
   static final String strDefaultTitle = D390StringPool.get(699);

   public StogroupNameLTF(Subsystem subsys, JFrame parent)
   {
      super(subsys,parent,strDefaultTitle);
      setColumns(8);
      setMaxLength(8);
   }

   public StogroupNameLTF(Subsystem subsys, CommonDialog parent)
   {
      super(subsys,parent,strDefaultTitle);
      setColumns(8);
      setMaxLength(8);
   }

   protected  LocateInterface390 getLocateObject()
   {
     return (new Stogroup(subsystem, ""));
   }

   protected  String convertObjectReturnedToString(LocateInterface from)
   {
      // The cast expects the locate to return Stogroup objects, matching the prototype built
      // above.
      return ((Stogroup)from).getName();
   }
}
