package nornetec;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/**
 * The options clause the server option sheets send in ALTER SERVER: rows built from the values
 * in the catalog give those values back, and only the checked rows are sent.
 */
public class ServerOptionsTest
{
   private static ServerOptRow row(boolean checked, String option, String setting)
   {
      return new ServerOptRow(Boolean.valueOf(checked), option, null, 4, setting);
   }

   @Test
   public void setSendsTheCheckedRowsWithTheirCatalogValues()
   {
      Vector rows = new Vector();
      rows.addElement(row(true, "FOLD_ID", "U"));
      rows.addElement(row(false, "CPU_RATIO", "2.0"));
      rows.addElement(row(true, "PLAN_HINTS", "Y"));
      assertEquals(" SET FOLD_ID 'U', SET PLAN_HINTS 'Y'", new ServerOptions(rows).getOptString(2));
   }

   @Test
   public void dropNamesTheOptionsOnlyAndAddQuotesTheValue()
   {
      Vector rows = new Vector();
      rows.addElement(row(true, "MY_OPTION", "it's"));
      assertEquals(" DROP MY_OPTION", new ServerOptions(rows).getOptString(3));
      assertEquals(" ADD MY_OPTION 'it''s'", new ServerOptions(rows).getOptString(1));
   }

   @Test
   public void setSendsTheTextOfAFreeTextOption()
   {
      Vector rows = new Vector();
      rows.addElement(row(true, "DBNAME", "SALESDB"));
      assertEquals(" SET DBNAME 'SALESDB'", new ServerOptions(rows).getOptString(2));
   }
}
