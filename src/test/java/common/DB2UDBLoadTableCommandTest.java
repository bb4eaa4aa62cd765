/*
 * Checks the LOAD command text that DB2UDBLoadTableCommand builds from a table context's load
 * fields. One test checks the full clause order, and the others check single clauses chosen by
 * codes.
 */
package common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The LOAD command the load dialog shows, built from the load fields of a table context.
 */
public class DB2UDBLoadTableCommandTest
{
   /**
    * A two-file delimited insert whose modifier string has extra spaces; each test that uses it
    * then sets its own column method.
    */
   private static DB2UDBTableContext delimitedInsert()
   {
      DB2UDBTableContext c = new DB2UDBTableContext();
      c.loadNumOfFilesParm = 2;
      c.loadFilesParm = new String[] { "a.del", "b.del" };
      c.loadFileTypeParm = "D";
      c.loadFileTypeModParm = " chardel\"  coldel; ";
      c.loadMsgFileParm = "load.msg";
      c.loadLoadModeParm = "INSERT";
      c.loadActionStringParm = " INTO S.T (A, B)";
      return c;
   }

   @Test
   public void clausesFollowTheSyntaxOrder()
   {
      DB2UDBTableContext c = delimitedInsert();
      c.loadColMethodParm = "P";
      c.loadNumOfColumnsParm = 2;
      c.loadColPosParm = new int[] { 2, 1 };
      c.loadRowCountParm = 10;
      c.loadStatsParm = "21";
      // The modifier string is trimmed and its double space reduced to one, so it appears as
      // chardel" coldel;. Code 21 gives STATISTICS YES WITH DISTRIBUTION AND INDEXES ALL, and with
      // no indexing mode set the command ends in AUTOSELECT.
      assertEquals("LOAD FROM a.del, b.del OF DEL MODIFIED BY chardel\" coldel; METHOD P (2, 1) ROWCOUNT 10 "
                   + "MESSAGES load.msg INSERT INTO S.T (A, B) STATISTICS YES WITH DISTRIBUTION AND INDEXES ALL "
                   + "INDEXING MODE AUTOSELECT",
                   new DB2UDBLoadTableCommand().generateLoadTableCommand(c));
   }

   @Test
   public void statisticsCodeGivesItsClause()
   {
      // Each two-character code picks a clause; an empty code gives the same STATISTICS NO as 00.
      assertEquals("STATISTICS NO ", DB2UDBLoadTableCommand.statistics("00"));
      assertEquals("STATISTICS YES FOR DETAILED INDEXES ALL ", DB2UDBLoadTableCommand.statistics("02"));
      assertEquals("STATISTICS YES ", DB2UDBLoadTableCommand.statistics("10"));
      assertEquals("STATISTICS NO ", DB2UDBLoadTableCommand.statistics(""));
   }

   @Test
   public void nonrecoverableLoadKeepsNoCopyAndLocationMethodHasNullIndicators()
   {
      DB2UDBTableContext c = delimitedInsert();
      c.loadFileTypeParm = "A";
      c.loadColMethodParm = "L";
      c.loadNumOfColumnsParm = 1;
      c.loadStartPosParm = new int[] { 1 };
      c.loadEndPosParm = new int[] { 5 };
      c.loadNullIndParm = new int[] { 6 };
      c.loadNonRecovParm = "Y";
      c.loadCopyTypeParm = "L";
      c.loadNumOfCopyTargetsParm = 1;
      c.loadCopyTargetsParm = new String[] { "/copies" };
      // Indexing mode 3 makes the command end in INDEXING MODE DEFERRED.
      c.loadIndexingModeParm = 3;
      String command = new DB2UDBLoadTableCommand().generateLoadTableCommand(c);
      assertEquals(true, command.indexOf(" OF ASC ") > 0);
      // Method L lists each column's start and end positions as a pair without a comma, followed
      // by the null indicator positions.
      assertEquals(true, command.indexOf("METHOD L (1 5) NULL INDICATORS (6) ") > 0);
      assertEquals(true, command.indexOf("NONRECOVERABLE ") > 0);
      // With NONRECOVERABLE set, no COPY YES is written, even though a copy type and targets are
      // given.
      assertEquals(-1, command.indexOf("COPY YES"));
      assertEquals(true, command.endsWith("INDEXING MODE DEFERRED"));
   }
}
