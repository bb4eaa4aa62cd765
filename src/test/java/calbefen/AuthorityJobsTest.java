package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import common.CommonContainer;
import common.Context;
import common.GenericObjectVector;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J20: privileges on a table granted to a user and revoked, as the table's authority dialog
 * commits them, and listed in that dialog opened from the table's menu.
 */
public class AuthorityJobsTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = ObjectJobs.sample();
      ObjectJobs.exec(db, "CREATE TABLE ADMIN.ACCTS (A INTEGER)");
   }

   /** commits an authority's change as the authority dialog does, on the database's connection */
   private static boolean commit(AuthorityI auth, boolean create) throws Exception
   {
      Context ctx = new Context();
      Connection con = db.getConnection(ctx);
      try
      {
         return create ? auth.create(ctx, null) : auth.remove(ctx, null);
      }
      finally
      {
         db.freeConnection(con);
      }
   }

   private static TableAuthorityI userAuthority(String user) throws Exception
   {
      Table table = new Table(db, "ADMIN", "ACCTS");
      GenericObjectVector users = table.getChildren("PrivUserTableAuthorities", true, new Context());
      for (int i = 0; i < users.size(); i++)
         if (((AuthorityI) users.elementAt(i)).getGrantee().trim().equals(user))
            return (TableAuthorityI) users.elementAt(i);
      return null;
   }

   private static void collect(Container c, Vector containers)
   {
      Component[] children = c.getComponents();
      for (int i = 0; i < children.length; i++)
      {
         if (children[i] instanceof CommonContainer)
            containers.addElement(children[i]);
         if (children[i] instanceof Container)
            collect((Container) children[i], containers);
      }
   }

   @Test
   public void grantedPrivilegesAreListedAndRevokingAllRemovesTheUser() throws Exception
   {
      PrivUserTableAuthority auth = new PrivUserTableAuthority("FRED", db, "ADMIN", "ACCTS");
      auth.setSelectAuth("Y");
      auth.setInsertAuth("G");
      assertTrue(commit(auth, true));

      TableAuthorityI fred = userAuthority("FRED");
      assertNotNull(fred);
      assertEquals("Y", fred.getSelectAuth());
      assertEquals("G", fred.getInsertAuth());
      assertEquals("N", fred.getUpdateAuth());

      final Table table = new Table(db, "ADMIN", "ACCTS");
      ProgramFixture.choose(ProgramFixture.action(table, PrivilegesTable.class), table);
      final PrivTableDialog dialog = (PrivTableDialog) ProgramFixture.waitForWindow(PrivTableDialog.class);
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            Vector containers = new Vector();
            collect(dialog, containers);
            for (int i = 0; i < containers.size(); i++)
            {
               Vector rows = ((CommonContainer) containers.elementAt(i)).getAllObjects();
               for (int j = 0; j < rows.size(); j++)
                  if (rows.elementAt(j) instanceof AuthorityI
                      && ((AuthorityI) rows.elementAt(j)).getGrantee().trim().equals("FRED"))
                     return Boolean.TRUE;
            }
            return Boolean.FALSE;
         }
      });
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            dialog.shutdown();
         }
      });

      fred.revokeAll();
      assertTrue(commit(fred, false));
      assertEquals(null, userAuthority("FRED"));
   }
}
