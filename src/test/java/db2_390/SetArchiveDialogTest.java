package db2_390;

import static org.junit.Assert.assertEquals;
import static testsupport.ProgramFixture.onEdt;

import org.junit.Test;

import testsupport.ProgramFixture.Statements;

/**
 * J36: the -SET ARCHIVE command of the subsystem's Set archive dialog.
 */
public class SetArchiveDialogTest
{
   @Test
   public void commandCarriesTheValuesChosen() throws Exception
   {
      onEdt(() ->
      {
         Subsystem subsystem = new Subsystem("DB2A", "MVS1");
         SetArchiveDialog dialog = new SetArchiveDialog(null, subsystem, "Set archive");
         try
         {
            dialog.countSB.setValue(3);
            dialog.timeCB.setSelected(true);
            dialog.timeSB.setValue(60);
            Statements sql = new Statements();
            subsystem.setArchive(dialog, dialog.isDefaults(), dialog.getCount(), dialog.getTime(), sql);
            assertEquals("-SET ARCHIVE COUNT (3) TIME (60)", sql.sql.elementAt(0));

            dialog.defaultsRB.setSelected(true);
            sql = new Statements();
            subsystem.setArchive(dialog, dialog.isDefaults(), dialog.getCount(), dialog.getTime(), sql);
            assertEquals("-SET ARCHIVE DEFAULT", sql.sql.elementAt(0));
         }
         finally
         {
            dialog.dispose();
         }
      });
   }
}
