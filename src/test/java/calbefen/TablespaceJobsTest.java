/*
 * Creates table spaces through Tablespace objects filled in as the create dialog fills them. It
 * then checks the catalog, the object's query data and container list, and the refreshed tree's
 * statistics. The test that succeeds chains create, a table placed in the space, rename and drop,
 * so each step depends on the one before. The static refreshed lookup is also used by the table
 * utilities tests to reach USERSPACE1.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import common.Context;
import common.GenericObjectVector;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A table space made, read back with its containers and statistics (requests 40 to 43),
 * renamed and dropped; and the rule that its buffer pool's page size must match.
 */
public class TablespaceJobsTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
   }

   /**
    * a system managed table space of one path container, as the create dialog fills it: its
    * extent and prefetch sizes the database's defaults
    */
   private static Tablespace newTablespace(String name, int pageSize, String bufferpool)
   {
      // The object is built with an empty name and initialised before its fields are set. No
      // extent or prefetch size is given, which the test expects to yield the database defaults of
      // 32.
      Tablespace ts = new Tablespace("", db);
      ts.initialise();
      ts.setTablespaceName(name);
      ts.setTbSpaceType("S");
      ts.setDatatype("A");
      ts.setPageSize(pageSize);
      ts.setOverhead(24.1);
      ts.setTransferRate(0.9);
      ts.setBpName(bufferpool);
      ts.setNewRemarks("");
      ContainerObject container = new ContainerObject();
      // The container path is the lower-cased name, so TSDATA gives the path tsdata, which the
      // container list returns later.
      container.setContainerName(name.toLowerCase());
      container.setContainerType(ContainerObject.SQL_TBSC_TYP_PATH);
      GenericObjectVector containers = new GenericObjectVector("ContainerObject");
      containers.addElement(container);
      Hashtable byNode = new Hashtable();
      // The one container list goes under the key "-1" of the map the table space takes.
      byNode.put("-1", containers);
      ts.setContainers(byNode);
      return ts;
   }

   /** a table space of the database as a refreshed tree holds it */
   static Tablespace refreshed(Database db, String name)
   {
      // Reads the table space children again and scans them by exact name. A missing name fails
      // the calling test with an AssertionError instead of returning null.
      GenericObjectVector spaces = db.getChildren("Tablespaces", true, new Context());
      for (int i = 0; i < spaces.size(); i++)
         if (((Tablespace) spaces.elementAt(i)).getName().equals(name))
            return (Tablespace) spaces.elementAt(i);
      throw new AssertionError("no table space " + name);
   }

   @Test
   public void madeTableSpaceShowsItsContainerAndIsRenamedAndDropped() throws Exception
   {
      // A 4096-byte page is accepted with IBMDEFAULTBP; the same call with 8192 is refused in the
      // other test.
      Tablespace ts = newTablespace("TSDATA", 4096, "IBMDEFAULTBP");
      Context c = ts.create(null, null);
      assertEquals(false, c.hasError());
      assertEquals("S", value(db, "SELECT TBSPACETYPE FROM SYSCAT.TABLESPACES WHERE TBSPACE = 'TSDATA'"));
      // dft_extent_sz and dft_prefetch_sz of a new database
      assertEquals("32 32", value(db, "SELECT EXTENTSIZE || ' ' || PREFETCHSIZE FROM SYSCAT.TABLESPACES"
                                      + " WHERE TBSPACE = 'TSDATA'"));

      // A table placed in the space gives it used pages, which the refreshed statistics must then
      // show.
      exec(db, "CREATE TABLE ADMIN.INTS (A INTEGER) IN TSDATA");
      assertEquals("TSDATA", value(db, "SELECT TBSPACE FROM SYSCAT.TABLES WHERE TABNAME = 'INTS'"));
      TablespaceQueryData q = ts.getTablespaceQueryData(true);
      assertEquals("TSDATA", q.getName());
      assertEquals(1, q.getNumContainers());
      // the statistics read at create time are kept: the refreshed tree's table space has the new ones
      assertTrue(refreshed(db, "TSDATA").getTablespaceStatistics().getUsedPages() >= 1);
      ContainerObject container = (ContainerObject) ts.getTablespaceContainers().getTSContainers().elementAt(0);
      assertEquals("tsdata", container.getContainerName());

      // Rename and drop are called on the same object, and the drop then removes TSRENAMED, so the
      // object carries its new name forward.
      assertEquals(false, ts.rename("TSRENAMED", null).hasError());
      assertEquals("TSRENAMED", value(db, "SELECT TBSPACE FROM SYSCAT.TABLES WHERE TABNAME = 'INTS'"));
      assertEquals(false, ts.drop(null).hasError());
      assertEquals("0", value(db, "SELECT COUNT(*) FROM SYSCAT.TABLESPACES WHERE TBSPACE = 'TSRENAMED'"));
      // the tables in a dropped table space go with it
      assertEquals("0", value(db, "SELECT COUNT(*) FROM SYSCAT.TABLES WHERE TABNAME = 'INTS'"));
   }

   @Test
   public void pageSizeOtherThanTheBufferPoolsIsRefused() throws Exception
   {
      Context c = newTablespace("TSWIDE", 8192, "IBMDEFAULTBP").create(null, null);
      assertTrue(c.hasError());
      // Only the message prefix is checked, so the rest of the database's text may differ.
      assertTrue(c.getException().getMessage().startsWith("SQL1582N"));
   }
}
