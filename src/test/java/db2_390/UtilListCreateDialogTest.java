/*
 * Checks the statement text of two utility objects: a UtilityList made in UtilListCreateDialog,
 * whose OK stays disabled until a row exists, and a disk UtilityTemplate built directly.
 */
package db2_390;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The LISTDEF of a list made in the list dialog, and the TEMPLATE statement of a template.
 */
public class UtilListCreateDialogTest
{
   @Test
   public void listOfTheDialogGivesItsListdef()
   {
      Subsystem subsystem = VersionedSubsystem.subsystem("07.01.0001");
      ObjectCollection_390 folder = new ObjectCollection_390("Lists", subsystem, "db2_390.UtilityList", true);
      UtilListCreateDialog dialog = new UtilListCreateDialog(null, folder, "Create list", UtilListCreateDialog.MODE_CREATE);
      try
      {
         dialog.nameTF.setText("mylist");
         // A name alone does not enable OK; only after rows are added must it be enabled.
         assertFalse(dialog.getButton(UtilListCreateDialog.OK_BUTTON).isEnabled());
         dialog.addRow(new UtilityListElement(null, "I", "TS", "DB", "DB1", "", "N", -1, "A", "N", " "));
         dialog.addRow(new UtilityListElement(null, "E", "TS", "TS", "TS2", "DB1", "Y", 2, " ", "N", " "));
         assertTrue(dialog.getButton(UtilListCreateDialog.OK_BUTTON).isEnabled());
         UtilityList list = dialog.getList();
         // The name comes out upper-cased as MYLIST; the double quote is given as delimiter, yet
         // the expected text holds no quotes.
         assertEquals("LISTDEF MYLIST INCLUDE TABLESPACES DATABASE DB1 ALL"
                      + " EXCLUDE TABLESPACES TABLESPACE DB1.TS2 PARTLEVEL (2)", list.buildStatement("\""));
      }
      finally
      {
         dialog.dispose();
      }
   }

   @Test
   public void diskTemplateStatement()
   {
      int none = UtilityTemplate.UT_NOT_SPECIFIED;
      // The name is given in lower case with blanks around it and comes out as COPY1, and the unit
      // as SYSDA; values left as UT_NOT_SPECIFIED or empty strings are expected to add no keyword.
      UtilityTemplate t = new UtilityTemplate(new Subsystem("DB2A", "MVS1"), " copy1 ", "HLQ.&DB..&TS.", "", "",
         "CATLG", "sysda", "", none, "", "", "", "", none, "", none, UtilityTemplate.UT_DISK,
         10, 5, "CYL", none, none, none, none, "", "", "", "");
      assertEquals("TEMPLATE COPY1 UNIT SYSDA DSN HLQ.&DB..&TS. DISP (NEW,DELETE,CATLG) SPACE (10,5) CYL",
                   t.buildStatement());
   }
}
