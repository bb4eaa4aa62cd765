/*
 * Checks that a DPSubSQL built from a DPSubStmtRow returns the row's before-or-after flag and
 * statement number, and returns the accepted SQLSTATEs as a Vector split out of one joined string.
 */
package repl;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/**
 * A statement of a subscription set read back from ASN.IBMSNAP_SUBS_STMTS: the accepted
 * SQLSTATEs, stored joined with no separator, come back one by one.
 */
public class DPSubSQLTest
{
   @Test
   public void statementRowGivesItsStatesOneByOne()
   {
      DPSubStmtRow row = new DPSubStmtRow();
      row.setBeforeOrAfter("B", false);
      row.setStmtNumber((short)110, false);
      row.setSQLStmt("CALL ASN.PREP", false);
      // Ten characters with no separator: the assertions below expect them cut into two
      // five-character states, 02000 and then 42704.
      row.setAcceptSQLStates("0200042704", false);
      DPSubSQL sql = new DPSubSQL(row);
      assertEquals("B", sql.getBeforeOrAfter());
      assertEquals(110, sql.getStmtNumber());
      Vector states = sql.getSQLStates();
      assertEquals(2, states.size());
      assertEquals("02000", states.elementAt(0));
      assertEquals("42704", states.elementAt(1));
   }

   @Test
   public void statementRowWithoutStatesGivesNone()
   {
      DPSubStmtRow row = new DPSubStmtRow();
      row.setBeforeOrAfter("A", false);
      row.setSQLStmt("DELETE FROM T", false);
      // A value of null flagged as null must still give a Vector, with no states in it, because
      // size() is called on the result.
      row.setAcceptSQLStates(null, true);
      assertEquals(0, new DPSubSQL(row).getSQLStates().size());
   }
}
