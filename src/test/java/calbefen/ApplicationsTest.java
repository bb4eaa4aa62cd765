/*
 * Opens two connections of the program to SAMPLE and forces one by the agent id its session
 * reports. A trivial query then shows that only that connection stopped working, and forcing all
 * applications afterwards ends the other one too.
 */
package calbefen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import common.Context;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Forcing applications of the instance ends their connections, the one named by its agent id
 * or all of them.
 */
public class ApplicationsTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
   }

   /** a connection of the program to the database SAMPLE */
   private static Connection connect() throws Exception
   {
      Context context = new Context();
      Connection c = database("SAMPLE").getConnection(context);
      // A null connection means the open failed, and the context's exception becomes the assertion
      // message.
      if (c == null)
         throw new AssertionError(context.getException());
      return c;
   }

   private static int agentId(Connection c) throws Exception
   {
      try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT SESSION_ID() FROM SYSIBM.SYSDUMMY1"))
      {
         rs.next();
         return rs.getInt(1);
      }
   }

   /**
    * Any SQLException counts as a dead connection, so a forced connection yields false instead of
    * failing the test.
    */
   private static boolean works(Connection c)
   {
      try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT 1 FROM SYSIBM.SYSDUMMY1"))
      {
         return rs.next();
      }
      catch (SQLException e)
      {
         return false;
      }
   }

   @Test
   public void anApplicationForcedByItsAgentIdLosesItsConnectionAndOthersKeepTheirs() throws Exception
   {
      Connection first = connect();
      Connection second = connect();
      Instance instance = instance();
      Context context = new Context();
      // The call with false, a count of 1 and one id targets that agent alone; the later call with
      // true and a count of 0 forces every application.
      assertTrue(instance.forceApplications(false, 1, Integer.toString(agentId(first)), context));
      assertFalse(works(first));
      assertTrue(works(second));

      assertTrue(instance.forceApplications(true, 0, "", new Context()));
      assertFalse(works(second));
   }
}
