/*
 * Supplies the two fields of an ObjectNamePanel390, a schema field at index 0 and a specific name
 * field at index 1. It does this by answering the base panel's questions about field count, object
 * type code, catalog column and locate text field for each index. Only the schema field gets a
 * catalog column. When the specific name field hands back a chosen object, that object's schema is
 * copied into the schema field.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Component;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateListTextField;
import navigator.NavCatalogColumn;

/**
  *
  * The SpecificNamePanel encapsulates the schema name and specific name user
  * interface elements.
  */

public class SpecificNamePanel extends ObjectNamePanel390 implements D390StringPoolValues
{
   /**
    * Holds the String class once it has been looked up; getCatalogColumnFor fills it on first use
    * through classForName.
    */
   static Class stringClass;

   public SpecificNamePanel(Subsystem subsystem, Component parentComponent, JFrame aJFrame)
   {
     // Uses the defaults createorAlterType 1 and obType 0; the frame-based constructors all end in
     // the five-argument one that passes everything to the base panel.
     this(subsystem, parentComponent, aJFrame, 1, 0);
   }

   public SpecificNamePanel(Subsystem subsystem, Component parentComponent, JFrame aJFrame, int createorAlterType)
   {
     this(subsystem, parentComponent, aJFrame, createorAlterType, 0);
   }

   public SpecificNamePanel(Subsystem subsystem, Component parentComponent, JFrame aJFrame, int createorAlterType, int obType)
   {
     super(subsystem, parentComponent, aJFrame, createorAlterType, obType);
   }

   public SpecificNamePanel(Subsystem subsystem, Component parentComponent, CommonDialog theParentDialog)
   {
     // Uses the same defaults as the frame-based constructors, but for a panel owned by a
     // CommonDialog.
     this(subsystem, parentComponent, theParentDialog, 1, 0);
   }

   public SpecificNamePanel(Subsystem subsystem, Component parentComponent, CommonDialog theParentDialog, int createorAlterType)
   {
     this(subsystem, parentComponent, theParentDialog, createorAlterType, 0);
   }

   public SpecificNamePanel(Subsystem subsystem, Component parentComponent, CommonDialog theParentDialog, int createorAlterType, int obType)
   {
     super(subsystem, parentComponent, theParentDialog, createorAlterType, obType);
   }

   /**
    * The base panel asks for fields by index 0 and 1, matching the branches in getCatalogColumnFor
    * and createLocateListTextField.
    */
   protected int getFieldCount()
   {
     return(2);
   }

   protected int getMyObjectType()
   {
     return(512);
   }

   /**
    * Only index 0 yields a column, a String column on "SCHEMA"; any other index returns null.
    */
   protected NavCatalogColumn getCatalogColumnFor(int theIndex)
   {
     NavCatalogColumn theColumn = null;

     if(theIndex == 0)
       theColumn = new NavCatalogColumn(D390StringPool.get(706),
                                         stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
                                         "SCHEMA",
                                         true);
     return(theColumn);
   }

   protected LocateListTextField createLocateListTextField(int theIndex)
   {
     LocateListTextField theLTF = null;

     // Index 0 gets a SchemaNameLTF and every other index gets a SpecificNameLTF; both are built
     // with a null frame.
     if(theIndex == 0)
       theLTF = new SchemaNameLTF(subsystem, (JFrame)null);
     else
       theLTF = new SpecificNameLTF(subsystem, (JFrame)null);

     return(theLTF);
   }

   /**
    * Any whatWasChanged other than 1 is ignored; for 1 the returned object is cast to Udf, so a
    * different type would raise ClassCastException.
    */
   protected void objectReturned(int whatWasChanged, LocateInterface theObject)
   {
     // the specific name field returned a function; copy its schema into the schema field
     if(whatWasChanged == 1)
       ltfs[0].setText(((Udf)theObject).getSchema());
   }

   /**
    * Wraps the checked ClassNotFoundException in a NoClassDefFoundError, so the lazy class lookups
    * in field initializers need no try block.
    */
   static Class classForName(String className)
   {
     try
     {
       return(Class.forName(className));
     }
     catch(ClassNotFoundException exc)
     {
       throw(new NoClassDefFoundError(exc.getMessage()));
     }
   }
}
