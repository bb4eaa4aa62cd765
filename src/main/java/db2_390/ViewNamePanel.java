/*
 * Provides a two-field name panel for views, with field 0 holding the schema or user name and
 * field 1 the view name, each with its own locate field. Constructors without a context default to
 * 1, and those without a help id default to 0. Choosing a view from the second field's locate list
 * also copies that view's authid into the first field.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Component;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateListTextField;
import navigator.NavCatalogColumn;

public class ViewNamePanel extends ObjectNamePanel390
                        implements D390StringPoolValues
    {


   public ViewNamePanel(Subsystem subsystem, Component owner, JFrame parent)
   {
      this(subsystem, owner, parent, 1, 0);
      }
   public ViewNamePanel(Subsystem subsystem, Component owner, JFrame parent, int context)
   {
   this(subsystem, owner, parent,  context, 0);

   }

      public ViewNamePanel(Subsystem subsystem, Component owner, JFrame   parent,
                                                 int context, int helpId)
      {super(subsystem, owner, parent, context, helpId);
   }

   public ViewNamePanel(Subsystem subsystem, Component owner, CommonDialog parent)
   {
      this(subsystem, owner, parent, 1, 0);
      }
   public ViewNamePanel(Subsystem subsystem, Component owner, CommonDialog  parent, int context)
   {
   this(subsystem, owner, parent,  context, 0);

   }

      public ViewNamePanel(Subsystem subsystem, Component owner, CommonDialog    parent,
                                                 int context, int helpId)
      {super(subsystem, owner, parent, context, helpId);
   }


       protected int getFieldCount()
   {
   return 2;
   }

   protected int getMyObjectType()
   {
   return 16384;
   }

     /**
      * Only index 0 gets a catalog column, which reads SCHEMA; any other index returns null.
      */
     protected NavCatalogColumn getCatalogColumnFor(int index)
   {
    NavCatalogColumn catCol = null;
      if (index == 0)
      {
       catCol =
       new NavCatalogColumn(D390StringPool.get(714),
              String.class,
              "SCHEMA",
              true);

      }

   return catCol;
   }

   /**
    * Index 0 gets a UserNameLTF and every other index a ViewNameLTF, both created without a parent
    * frame.
    */
   protected LocateListTextField createLocateListTextField(int index)
   {
         LocateListTextField390 ltf =null;
         if (index == 0)
         {
          ltf = new UserNameLTF(subsystem, (JFrame)null);
          }
      else
         {
          ltf = new ViewNameLTF(subsystem, (JFrame)null);
          }
         return ltf;
   }

       /**
        * When a view is chosen in the view-name field, its authid is copied into ltfs[0], so the
        * two fields stay consistent.
        */
       protected void objectReturned(int index, LocateInterface locateObject)
   {
   if (index == 1)
      {
         //The first ltf holds the creator
         ltfs[0].setText( ((View)locateObject).getAuthid() );
      }
  }

}
