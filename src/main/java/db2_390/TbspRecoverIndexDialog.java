/*
 * Plugs RECOVER into CheckIndexDialog. The constructor picks the table space panel and columns,
 * utilityName names the utility for the id, and runUtility runs Tablespace.recover with the
 * collected parms.
 */
package db2_390;

import common.Context;
import common.SQLInterface;

import java.util.Hashtable;

import javax.swing.JFrame;

import navigator.NavObject;

/**
 * Dialog for RECOVER INDEX (ALL) TABLESPACE of DB2 V5 for the indexes of the selected table spaces: the rows, work data set and sort options of a CheckPanel; OK asks for the
 * utility id and runs the utility through DSNUTILS, SQL shows the calls.
 */
public class TbspRecoverIndexDialog extends CheckIndexDialog
{
   public TbspRecoverIndexDialog(JFrame parent, NavObject current, NavObject[] objects, String title)
   {
      super(parent, current, objects, title, CheckPanel.TABLESPACE, tbspColumns);
   }

   protected String utilityName()
   {
      return UtilityId.UTNAME_RECOVER;
   }

   protected Context runUtility(Hashtable parms, SQLInterface sql)
   {
      // The SQL interface is passed through, so the same call serves both the run and the SQL
      // preview.
      return new Tablespace(subsystem, "").recover(this, parms, sql);
   }
}
