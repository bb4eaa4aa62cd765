/*
 * Checks the utility statements and dialog states of the table space and index utilities: COPY
 * text built from a dialog row, REBUILD INDEX text from a partition selection model, the
 * missing-info and partition range checks of the REORG INDEX panels, and the OK button of MODIFY
 * RECOVERY. Dialogs that need a DB2 version get their subsystem from VersionedSubsystem; the
 * others use a plain Subsystem. Every dialog is disposed in a finally block, so a failed assertion
 * leaves no window behind.
 */
package db2_390;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;

import navigator.NavObject;

import org.junit.Test;

import testsupport.ProgramFixture;

/**
 * The utility statements of the table space and index utilities.
 */
public class TbspCopyDialogTest
{
   @Test
   public void copyOfASelectedTableSpace()
   {
      // The dialog reads 07.01.0001 as the subsystem's DB2 version.
      Subsystem subsystem = VersionedSubsystem.subsystem("07.01.0001");
      Tablespace ts = new Tablespace(new Database(subsystem, "DB1"), "TS1");
      // The table space is passed both as the object and as the only selected object, so the
      // dialog holds one row.
      TbspCopyDialog dialog = new TbspCopyDialog(null, ts, new NavObject[] { ts }, "Copy", 0);
      try
      {
         TbspCopyObject row = (TbspCopyObject) dialog.rows.elementAt(0);
         row.setItem("FULLCOPY", "YES");
         row.setItem("copydsn1", "HLQ.TS1.COPY");
         // getParms collects the rows under OBJECTLIST; buildCopyStmtVector then stores each
         // object's statement under stmt.
         Hashtable parms = dialog.getParms();
         // Tablespace.copy runs the statement each object of the list gets
         Tablespace.buildCopyStmtVector(parms, null);
         Hashtable object = (Hashtable) ((Vector) parms.get("OBJECTLIST")).elementAt(0);
         // The expected text keeps two blanks after COPY and after COPYDDN(SYSCOPY) and ends in a
         // blank, so the builder's spacing is part of what is checked.
         assertEquals("COPY  TABLESPACE DB1.TS1 FULL YES COPYDDN(SYSCOPY)  SHRLEVEL REFERENCE ", object.get("stmt"));
      }
      finally
      {
         dialog.dispose();
      }
   }

   /**
    * The partitions chosen in the object table of a utility dialog: a whole index goes into one
    * statement, each chosen partition into one of its own.
    */
   @Test
   public void rebuildIndexOfChosenPartitions()
   {
      Vector rows = new Vector();
      // IX1 has four partitions with 1 and 3 chosen; IX2 is marked strNonParted with zero
      // partitions.
      rows.addElement(row("U1.IX1", "1,3", 4));
      rows.addElement(row("U1.IX2", CheckBoxSelectionTableModel.strNonParted, 0));
      CheckBoxSelectionTableModel model = new CheckBoxSelectionTableModel(rows, CheckIndexDialog.ixColumns,
                                                                          CheckIndexDialog.PARTS_COLUMN, 0);
      Hashtable parms = new Hashtable();
      // getChangedValues yields the object list the statement builder reads under objectList.
      parms.put("objectList", model.getChangedValues());
      parms.put("reuse", "yes");
      parms.put("sortdevt", "sysda");
      Vector stmts = new Index(new Subsystem("DB2A", "MVS1"), "").buildRebuildIndexStmt(parms);
      // The whole index comes first, then one statement for each chosen partition in order; the
      // options come out upper-cased, SORTDEVT before REUSE, whatever order the table holds them
      // in.
      assertEquals("REBUILD INDEX (U1.IX2) SORTDEVT SYSDA REUSE", stmts.elementAt(0));
      assertEquals("REBUILD INDEX (U1.IX1 PART 1) SORTDEVT SYSDA REUSE", stmts.elementAt(1));
      assertEquals("REBUILD INDEX (U1.IX1 PART 3) SORTDEVT SYSDA REUSE", stmts.elementAt(2));
   }

   /**
    * One row of the index object table: the name, the chosen partitions text at index 2 and the
    * partition count at index 3, with fixed values in the other columns.
    */
   private static Vector row(String name, String parts, int partitions)
   {
      Vector row = new Vector();
      row.addElement(name);
      row.addElement("IXSP");
      row.addElement(parts);
      row.addElement(new Integer(partitions));
      row.addElement("T1");
      row.addElement("2");
      row.addElement("BP0");
      return row;
   }

   /** REORG INDEX on a version 5 subsystem: OK waits for the first work data set */
   @Test
   public void reorgIndexOnVersion5WantsItsWorkDataSet()
   {
      IndexReorgDialog dialog = new IndexReorgDialog((javax.swing.JFrame) null, "Reorg", false, 0L);
      try
      {
         // The version is set before the panel is built, since the panel is made from the dialog.
         dialog.db2Version = Subsystem.DB2VERSION_5;
         IndexReorgPropPanel panel = new IndexReorgPropPanel(dialog, new Index(new Subsystem("DB2A", "MVS1"), "IX1"));
         // With no work data set entered, missingInfo must report true on version 5.
         org.junit.Assert.assertTrue(panel.missingInfo());
      }
      finally
      {
         dialog.dispose();
      }
   }

   /** REORG of a partitioned index offers the last partition of the range as well as the first */
   @Test
   public void reorgOfAPartitionedIndexOffersTheLastPartition()
   {
      IndexReorgDialog dialog = new IndexReorgDialog((javax.swing.JFrame) null, "Reorg", false, 0L);
      try
      {
         dialog.index = new Index(new Subsystem("DB2A", "MVS1"), "IX1");
         // Four partitions make the index partitioned, so the panel is expected to add the box for
         // the last partition.
         dialog.index.partitionCount = 4;
         IndexReorgInxPanel panel = new IndexReorgInxPanel(dialog, dialog.index);
         // isDescendingFrom checks that dsnumtoSB is placed inside the panel, not merely created.
         org.junit.Assert.assertTrue(javax.swing.SwingUtilities.isDescendingFrom(panel.dsnumtoSB, panel));
      }
      finally
      {
         dialog.dispose();
      }
   }

   /** MODIFY RECOVERY by date cannot be run until a date is picked */
   @Test
   public void modifyByDateNeedsADate() throws Exception
   {
      Subsystem subsystem = VersionedSubsystem.subsystem("07.01.0001");
      Tablespace ts = new Tablespace(new Database(subsystem, "DB1"), "TS1");
      final TbspModifyDialog dialog = new TbspModifyDialog(null, ts, "Modify");
      try
      {
         // The button is found by its pooled label text and clicked on the event dispatch thread;
         // OK must then stay disabled.
         ProgramFixture.onEdt(() -> ((AbstractButton) ProgramFixture.find(dialog, AbstractButton.class,
                                                                          D390StringPool.get(843))).doClick());
         assertFalse(dialog.getButton("OK").isEnabled());
      }
      finally
      {
         dialog.dispose();
      }
   }
}
