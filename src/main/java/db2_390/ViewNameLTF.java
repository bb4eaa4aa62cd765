/*
 * Provides a text field for a view name that can also be filled from a locate list. It accepts up
 * to 18 characters and allows delimited identifiers. The locate lookup starts from a View with an
 * empty name, and a chosen View is turned back into text through its name.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class ViewNameLTF extends LocateListTextField390
                      implements D390StringPoolValues
   {
   static final String strDefaultTitle = D390StringPool.get(713);

      public ViewNameLTF(Subsystem subsystem, JFrame parent)
                          {
                          super(subsystem, parent, strDefaultTitle);
                          // Both constructors apply the same width, length limit and
                          // delimited-identifier setting; only the parent type differs.
                          setColumns(18);
                     setMaxLength(18);
                     setDelimitedIdAllowed( true);
                          }

       public ViewNameLTF(Subsystem subsystem, CommonDialog modalParent)
                     {
                      super(subsystem, modalParent, strDefaultTitle);
                      setColumns(18);
                     setMaxLength(18);
                     setDelimitedIdAllowed( true);
                          }

      protected LocateInterface390 getLocateObject()
         {
         return new View(subsystem, "");
         }

     protected String convertObjectReturnedToString(LocateInterface locateObject)
         {
       return ((View ) locateObject ).getName();
         }
   }
