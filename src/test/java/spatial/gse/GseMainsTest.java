/*
 * Runs the command-line main methods of GseDatabase and GseReferenceSystem against database TEST,
 * one after the other. The rows they leave are then counted through a plain connection from the
 * fixture's open. The class setup starts only the host, not the program, and adds the user dbuser
 * that the mains sign on with.
 */
package spatial.gse;

import static org.junit.Assert.assertEquals;
import static testsupport.ProgramFixture.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The unit-test mains of spatial.gse, run as their comments say against the database they
 * name (alias TEST, user dbuser): -enable enables the database, which leaves its coordinate
 * systems (the main's own insert of the same ones is refused), then GseReferenceSystem -create
 * makes its sample spatial reference. The local driver finds the stand-in host through the
 * settings standin.host and standin.port.
 */
public class GseMainsTest
{
   @BeforeClass
   public static void makeTheDatabase() throws Exception
   {
      startHost().getState().putUser("dbuser", "<password>");
      createDatabase("TEST");
   }

   /**
    * Opens a fresh connection for each query and closes it in finally. The query must return a
    * row, because the result of next() is not checked.
    */
   private static int count(String sql) throws Exception
   {
      Connection c = open("DB2", "TEST");
      try
      {
         Statement s = c.createStatement();
         ResultSet rs = s.executeQuery(sql);
         rs.next();
         return rs.getInt(1);
      }
      finally
      {
         c.close();
      }
   }

   /**
    * The timeout fails the test if either main hangs instead of returning.
    */
   @Test(timeout = 60000)
   public void enableThenCreateTheSampleReference() throws Exception
   {
      GseDatabase.main(new String[] { "-enable" });
      assertEquals(35, count("SELECT COUNT(*) FROM DB2GSE.GSE_COORD_REF"));

      GseReferenceSystem.main(new String[] { "-create" });
      // Exactly one row with this name and SCID must exist after -create has run once.
      assertEquals(1, count("SELECT COUNT(*) FROM DB2GSE.GSE_SPATIAL_REF WHERE SR_NAME = 'SLO Reference System' AND SCID = 4001"));
   }
}
