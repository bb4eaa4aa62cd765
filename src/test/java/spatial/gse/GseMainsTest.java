package spatial.gse;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInHost;

/**
 * J49, the unit-test mains of spatial.gse, run as their comments say against the database they
 * name (alias TEST, user dbuser): -enable enables the database and fills its coordinate systems,
 * then GseReferenceSystem -create makes its sample spatial reference. The local driver finds the
 * stand-in host through the settings standin.host and standin.port.
 */
public class GseMainsTest
{
   private static StandInHost host;

   @BeforeClass
   public static void startHost() throws Exception
   {
      File data = Files.createTempDirectory("gse-standin").toFile();
      host = new StandInHost(data);
      host.getState().putUser("dbuser", "<password>");
      int port = host.start(0);
      host.getDatabases().create("DB2", "TEST");
      Properties db = new Properties();
      db.setProperty("name", "TEST");
      host.getState().putDatabase("DB2", "TEST", db);
      Properties entry = new Properties();
      entry.setProperty("DBName", "TEST");
      entry.setProperty("Alias", "TEST");
      entry.setProperty("Type", "0");
      entry.setProperty("NodeName", "");
      host.getState().putEntry("dbdir", "TEST", entry);
      System.setProperty("standin.host", "127.0.0.1");
      System.setProperty("standin.port", Integer.toString(port));
   }

   @AfterClass
   public static void stopHost()
   {
      host.stop();
   }

   private static int count(String sql) throws Exception
   {
      Connection c = host.getDatabases().open("DB2", "TEST");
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

   @Test(timeout = 60000)
   public void enableThenCreateTheSampleReference() throws Exception
   {
      GseDatabase.main(new String[] { "-enable" });
      assertEquals(35, count("SELECT COUNT(*) FROM DB2GSE.GSE_COORD_REF"));

      GseReferenceSystem.main(new String[] { "-create" });
      assertEquals(1, count("SELECT COUNT(*) FROM DB2GSE.GSE_SPATIAL_REF WHERE SR_NAME = 'SLO Reference System' AND SCID = 4001"));
   }
}
