/*
 * Checks NavFilterCriteria.getSQLPart against exact strings, with no database involved. Three
 * catalog columns are used, and their Java types decide the quoting: NavObject and String values
 * are quoted, Long values are not. Criteria are added in order, and that order is the order of the
 * conditions in the text.
 */
package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The condition part of the catalog query a folder's filter gives (getSQLPart): quoting by column
 * type, the operators with lists and ranges, AND or OR, case, LIKE escapes and a freeform clause.
 */
public class NavFilterCriteriaTest
{
   private static final NavCatalogColumn NAME = new NavCatalogColumn("Name", NavObject.class, "TABNAME");
   private static final NavCatalogColumn SCHEMA = new NavCatalogColumn("Schema", String.class, "TABSCHEMA");
   private static final NavCatalogColumn ROWS = new NavCatalogColumn("Rows", Long.class, "CARD");

   @Test
   public void conditionsAreJoinedAndValuesQuotedByColumnType()
   {
      NavFilterCriteria c = new NavFilterCriteria();
      c.addFilterCriterion(new NavFilterCriterion(NAME, "LIKE", "ORD%"));
      c.addFilterCriterion(new NavFilterCriterion(SCHEMA, "=", "O'BRIEN"));
      c.addFilterCriterion(new NavFilterCriterion(ROWS, "BETWEEN", "10 and 20"));
      // O'BRIEN has its quote doubled. The BETWEEN range of the Long column stays unquoted, and
      // its "and" comes out as AND.
      assertEquals("TABNAME LIKE 'ORD%' AND TABSCHEMA = 'O''BRIEN' AND CARD BETWEEN 10 AND 20", c.getSQLPart());

      // The joiner is switched before the criteria are cleared; the OR in the next assertion shows
      // that clearCriteria keeps it.
      c.setAndOperator(false);
      c.clearCriteria();
      // Each item of the IN list is quoted on its own. IS NULL takes no value, so the empty string
      // adds nothing after it.
      c.addFilterCriterion(new NavFilterCriterion(SCHEMA, "IN", "(ADMIN, ASN)"));
      c.addFilterCriterion(new NavFilterCriterion(NAME, "IS NULL", ""));
      assertEquals("TABSCHEMA IN ('ADMIN', 'ASN') OR TABNAME IS NULL", c.getSQLPart());
   }

   @Test
   public void caseInsensitiveEscapedAndFreeform()
   {
      // The two chars are the quote and the escape; once an escape is given, a LIKE gets an ESCAPE
      // clause naming it.
      NavFilterCriteria c = new NavFilterCriteria('\'', '\\');
      c.addFilterCriterion(new NavFilterCriterion(NAME, "like", "ord\\_%"));
      // With the flags (true, false) the column is wrapped in UPPER and the value raised to upper
      // case. With (true, true) both stay as typed.
      assertEquals("UPPER(TABNAME) LIKE 'ORD\\_%' ESCAPE '\\'", c.getSQLPart(true, false));
      assertEquals("TABNAME LIKE 'ord\\_%' ESCAPE '\\'", c.getSQLPart(true, true));

      // an incomplete condition gives nothing; a freeform where clause takes the place of all
      assertNull(new NavFilterCriteria().getSQLPart());
      NavFilterCriteria free = new NavFilterCriteria(" CARD > 5 ");
      free.addFilterCriterion(new NavFilterCriterion(NAME, "=", "X"));
      assertEquals("CARD > 5", free.getSQLPart());
   }
}
