/*
 * Checks XfStringTokenizer on three inputs, each read to the end through all(): quotes that shield
 * delimiters, delimiters returned as tokens, and reading past the end.
 */
package zallatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

/**
 * Tokens of step parameters and SQL text: quoted delimiters, returned delimiters and counting.
 */
public class XfStringTokenizerTest
{
   /**
    * Drains the tokenizer, so it is used up afterwards.
    */
   private static List<String> all(XfStringTokenizer t)
   {
      List<String> tokens = new ArrayList<String>();
      while (t.hasMoreTokens())
         tokens.add(t.nextToken());
      return tokens;
   }

   @Test
   public void quotesProtectDelimitersAndDoubledQuotesStayInside()
   {
      XfStringTokenizer t = new XfStringTokenizer(" a1 , 'x,''y', \"b;c\" ;d ", ",;");

      // Counting does not use up tokens: all(t) still yields the same 4.
      assertEquals(4, t.countTokens());
      // Blanks around tokens are dropped and quotes stay in the token; the doubled '' inside
      // 'x,''y' does not end the quote.
      assertEquals(Arrays.asList("a1", "'x,''y'", "\"b;c\"", "d"), all(t));
      assertEquals("b;c", t.stripQuotes("\"b;c\""));
   }

   @Test
   public void returnedDelimitersComeBackAsTokensButWhitespaceDoesNot()
   {
      // Trace: COL1 comes first, then ',' itself. The next call skips one blank and reads COL2,
      // then skips the following blank and finds ( at once, so the token between is empty.
      XfStringTokenizer t = new XfStringTokenizer("COL1, COL2 (X)", " ,()", true);

      // one delimiter is skipped per call, so the blank before "(" ends an empty token
      assertEquals(Arrays.asList("COL1", ",", "COL2", "", "(", "X", ")"), all(t));
   }

   @Test(expected = NoSuchElementException.class)
   public void readingPastTheEndThrows()
   {
      XfStringTokenizer t = new XfStringTokenizer("a,,b", ",");

      // Without returned delimiters, the two commas of a,,b give no empty token.
      assertEquals(Arrays.asList("a", "b"), all(t));
      assertFalse(t.hasMoreTokens());
      t.nextToken();
   }
}
