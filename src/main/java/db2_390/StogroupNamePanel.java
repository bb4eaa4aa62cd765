/*
 * Name-entry panel for storage groups that holds a single StogroupNameLTF field. Both the JFrame
 * and the CommonDialog constructor families chain to their five-argument form, filling in object
 * type 1 and mode 0 when the caller omits them.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Component;

import javax.swing.JFrame;

import navigator.LocateListTextField;

public class StogroupNamePanel extends ObjectNamePanel390
{
  public StogroupNamePanel(Subsystem subsys,Component tableHeading, JFrame theParent)
   {
      this(subsys, tableHeading, theParent, 1, 0);
   }

  public StogroupNamePanel(Subsystem subsys,Component tableHeading, JFrame theParent,int objectType)
   {
      this(subsys, tableHeading, theParent, objectType, 0);
   }

  public StogroupNamePanel(Subsystem subsys,Component tableHeading, JFrame theParent,
                         int objectType, int mode)
   {
      super(subsys, tableHeading, theParent, objectType, mode);
   }

  public StogroupNamePanel(Subsystem subsys,Component tableHeading, CommonDialog theParent)
   {
      this(subsys, tableHeading, theParent, 1, 0);
   }

  public StogroupNamePanel(Subsystem subsys,Component tableHeading, CommonDialog theParent,int objectType)
   {
      this(subsys, tableHeading, theParent, objectType, 0);
   }

  public StogroupNamePanel(Subsystem subsys,Component tableHeading, CommonDialog theParent,
                         int objectType, int mode)
   {
      super(subsys, tableHeading, theParent, objectType, mode);
   }

  protected  int  getFieldCount()
   {
      return 1;
   }

  protected  int  getMyObjectType()
   {
      return 64;
   }
   protected LocateListTextField createLocateListTextField(int n)
   {
      // The index n is ignored because there is only one field, and the null is cast to JFrame so
      // that the call resolves to the JFrame constructor rather than the CommonDialog one.
      return new StogroupNameLTF(subsystem, (JFrame)null);
   }
}
