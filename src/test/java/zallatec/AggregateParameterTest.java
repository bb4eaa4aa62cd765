/*
 * Parses the parameter strings with AggregateParameterList and AggregateParameter, then checks
 * both the parsed items and what getString writes back. Items are trimmed of surrounding blanks,
 * parentheses mark groups and semicolons separate list entries. Plain items and groups are kept
 * apart, in the parameter itself and in grouped.
 */
package zallatec;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * The parameter strings the transformer steps store: plain column lists, (source,target) pairs and
 * ";"-separated rule lists, read and written back the way the steps do.
 */
public class AggregateParameterTest
{
   @Test
   public void movingAverageRulesAreReadOneParameterPerSemicolon()
   {
      // MovingAverage reads its rules as a list of "(input,output,operation,period)" groups.
      AggregateParameterList rules = new AggregateParameterList("(SALES,AVG3,1,3);(COST, AVG5 ,2,5)");

      assertEquals(2, rules.size());
      assertEquals(Arrays.asList("SALES", "AVG3", "1", "3"), new Vector(rules.getAP(0)));
      assertEquals(Arrays.asList("COST", "AVG5", "2", "5"), new Vector(rules.getAP(1)));
      // getString writes each entry without its parentheses and joins the entries with ;, so the
      // blanks around AVG5 are gone too.
      assertEquals("SALES,AVG3,1,3;COST,AVG5,2,5", rules.getString());
   }

   @Test
   public void groupingPairsAreReadAsGroupsWhenUngroupedItemsAreIgnored()
   {
      // CalculateStatistics reads "(source,target)" grouping pairs this way.
      AggregateParameter pairs = new AggregateParameter("(REGION,AREA),(YEAR,YR)", true);

      // With the flag set to true, the groups go into grouped and the plain list stays empty.
      assertEquals(0, pairs.size());
      assertEquals(2, pairs.grouped.size());
      assertEquals("REGION", pairs.getGrouped(0, 0));
      assertEquals("AREA", pairs.getGrouped(0, 1));
      assertEquals("YEAR", pairs.getGrouped(1, 0));
      assertEquals("YR", pairs.getGrouped(1, 1));
      // out of range reads give "" rather than failing
      assertEquals("", pairs.getGrouped(2, 0));
      assertEquals("", pairs.getUngrouped(0));
   }

   @Test
   public void quotedCommasStayInsideOneItem()
   {
      // Commas inside single or double quotes do not split, the quotes stay in the item, and text
      // after a quote such as DESC stays with it.
      AggregateParameter plain = new AggregateParameter("A, 'B,C', \"D,E\" DESC");

      assertEquals(Arrays.asList("A", "'B,C'", "\"D,E\" DESC"), new Vector(plain));
   }

   @Test
   public void ungroupedItemsBeforeGroupsReadBackAsWritten()
   {
      // The "," that separates the plain items from the first group only separates them.
      AggregateParameter mixed = new AggregateParameter("a,b,(c,d),(e)");

      assertEquals(Arrays.asList("a", "b"), new Vector(mixed));
      assertEquals(Arrays.asList(Arrays.asList("c", "d"), Arrays.asList("e")), mixed.grouped);
      // Unlike the list's getString, this one writes the parentheses back around each group.
      assertEquals("a,b,(c,d),(e)", mixed.getString());
   }
}
