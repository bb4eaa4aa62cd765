/*
 * Declares a CHECK INDEX dialog for table spaces. It passes the CHECK and TABLESPACE flags and the
 * table space columns to CheckIndexDialog, names the utility CHECK INDEX, and runs it through
 * Tablespace.check.
 */
package db2_390;

import common.Context;
import common.SQLInterface;

import java.util.Hashtable;

import javax.swing.JFrame;

import navigator.NavObject;

/**
 * Dialog for CHECK table space indexes (CHECK INDEX (ALL) TABLESPACE) of the selected table spaces (all of the folder's database when opened on the folder): the rows, work data set and sort options of a CheckPanel; OK asks for the
 * utility id and runs the utility through DSNUTILS, SQL shows the calls.
 */
public class TbspCheckIndexDialog extends CheckIndexDialog
{
   public TbspCheckIndexDialog(JFrame parent, NavObject current, NavObject[] objects, String title)
   {
      super(parent, current, objects, title, CheckPanel.CHECK | CheckPanel.TABLESPACE, tbspColumns);
   }

   protected String utilityName()
   {
      return UtilityId.UTNAME_CHECKINDEX;
   }

   protected Context runUtility(Hashtable parms, SQLInterface sql)
   {
      // The Tablespace has an empty name and sits on this dialog's subsystem. It serves only to
      // call check with the dialog and the collected parms.
      return new Tablespace(subsystem, "").check(this, parms, sql);
   }
}
