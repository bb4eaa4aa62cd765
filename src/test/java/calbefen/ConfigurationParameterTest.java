/*
 * Builds configuration parameters directly, without a server. reply and received make a DB2Message
 * whose outgoing bytes are read by recv into a new message, so initialize reads the values exactly
 * as it would from a reply. Each test then drives setValue, resetValue or the automatic checkbox
 * and checks the changed and valid flags; one test also reads back the update message the same
 * way.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.db2.navigator.admin.DB2Message;

import org.junit.Test;

/**
 * The rules a configuration value follows between the server's reply and the update request: it
 * counts as changed only when it differs from the value read, it is invalid outside its limits,
 * and reset and default go back to the values the server gave.
 */
public class ConfigurationParameterTest
{
   /** a reply holding a value and its default, as the server sends them */
   private static DB2Message reply(int value, int dflt)
   {
      DB2Message out = new DB2Message();
      // The value goes before the default, in the order the reply carries them.
      out.addParam(value);
      out.addParam(dflt);
      return received(out);
   }

   /** a message as the other end reads it */
   private static DB2Message received(DB2Message sent)
   {
      DB2Message in = new DB2Message();
      in.recv(sent.outMessage());
      return in;
   }

   private static IntegerConfigurationParameter maxFiles()
   {
      // The last two arguments are the limits, 100 to 32768: the tests use 99 as just below the
      // lower limit and 100 as the limit itself.
      return new IntegerConfigurationParameter("max files", 45, 33554434, "maxtotfilop", "hint", null, null,
                                               false, false, 100, 32768);
   }

   @Test
   public void aValueIsChangedOnlyWhenItDiffersFromTheOneRead()
   {
      IntegerConfigurationParameter p = maxFiles();
      p.initialize(reply(16000, 16000));
      // setValue returns true for an acceptable value; setting the value that was read, 16000,
      // leaves isChanged false.
      assertTrue(p.setValue("16000"));
      assertFalse(p.isChanged());
      assertTrue(p.setValue("20000"));
      assertTrue(p.isChanged());
      assertTrue(p.isValid());
      // Reset returns to the value read, 16000, not to the 20000 set last.
      p.resetValue();
      assertFalse(p.isChanged());
      assertEquals("16000", p.getValueString());
   }

   @Test
   public void aValueOutsideItsLimitsIsChangedButInvalid()
   {
      IntegerConfigurationParameter p = maxFiles();
      p.initialize(reply(16000, 16000));
      // 99 is one below the lower limit, so it is rejected yet still counts as a change; "many" is
      // not a number at all.
      assertFalse(p.setValue("99"));
      assertTrue(p.isChanged());
      assertFalse(p.isValid());
      assertFalse(p.setValue("many"));
      assertFalse(p.isValid());
      assertTrue(p.setValue("100"));
      assertTrue(p.isValid());
   }

   @Test
   public void theAutomaticCheckBoxSetsMinusOneInTheValuesOwnType()
   {
      FloatConfigurationParameter p = new FloatConfigurationParameter("speed", 42, 117440516, "cpuspeed", "hint",
                                                                      "ms", "automatic", false, 1.0E-10D, 1.0D);
      DB2Message out = new DB2Message();
      out.addParam(0.5D);
      out.addParam(0.5D);
      p.initialize(received(out));
      p.setCheckboxValue();
      // Compared with a Double, so a -1 stored as any other number type would fail equals.
      assertEquals(new Double(-1), p.getValue());
      assertTrue(p.isChanged());
      DB2Message update = new DB2Message();
      p.addValueToMsg(update);
      assertEquals(-1.0D, received(update).nextDouble(), 0.0D);
   }

   @Test
   public void aTextValueKeepsToItsLength()
   {
      // The type carries a length of 9, so TWELVECHAR, with 10 characters, is invalid, while
      // EIGHTCHR, with 8, fits.
      int type = ConfigurationParameter.getTypeWithLength(100663296, 9);
      StringConfigurationParameter p = new StringConfigurationParameter("tm database", 67, type, "tm_database",
                                                                        "hint", null, null);
      p.setValue("TWELVECHAR");
      assertFalse(p.isValid());
      p.setValue("EIGHTCHR");
      assertTrue(p.isValid());
   }
}
