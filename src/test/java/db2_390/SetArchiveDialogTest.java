package db2_390;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * J36: the -SET ARCHIVE command of the subsystem's Set archive dialog.
 */
public class SetArchiveDialogTest
{
   @Test
   public void commandCarriesTheValuesChosen()
   {
      Subsystem subsystem = new Subsystem("DB2A", "MVS1");
      SetArchiveDialog dialog = new SetArchiveDialog(null, subsystem, "Set archive");
      try
      {
         dialog.countSB.setValue(3);
         dialog.timeCB.setSelected(true);
         dialog.timeSB.setValue(60);
         StatementCollector sql = new StatementCollector();
         subsystem.setArchive(dialog, dialog.isDefaults(), dialog.getCount(), dialog.getTime(), sql);
         assertEquals("-SET ARCHIVE COUNT (3) TIME (60)", sql.statements.elementAt(0));

         dialog.defaultsRB.setSelected(true);
         sql = new StatementCollector();
         subsystem.setArchive(dialog, dialog.isDefaults(), dialog.getCount(), dialog.getTime(), sql);
         assertEquals("-SET ARCHIVE DEFAULT", sql.statements.elementAt(0));
      }
      finally
      {
         dialog.dispose();
      }
   }
}
