/*
 * Grants table privileges to FRED through a PrivUserTableAuthority and reads them back from the
 * table's children. It then checks that the privileges dialog lists FRED, revokes everything, and
 * checks that FRED no longer has an entry. A second test refreshes an authority for JOE, who holds
 * nothing, and expects each privilege to read N.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import common.CommonContainer;
import common.Context;
import common.GenericObjectVector;

import java.awt.Component;
import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Privileges on a table granted to a user and revoked, as the table's authority dialog
 * commits them, and listed in that dialog opened from the table's menu.
 */
public class AuthorityJobsTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
      // Created once; both tests work on privileges of this table.
      exec(db, "CREATE TABLE ADMIN.ACCTS (A INTEGER)");
   }

   /** commits an authority's change as the authority dialog does, on the database's connection */
   private static boolean commit(AuthorityI auth, boolean create) throws Exception
   {
      Context ctx = new Context();
      // A connection is taken from the database for the whole call and is always given back in
      // finally, even when create or remove throws.
      Connection con = db.getConnection(ctx);
      try
      {
         // Its create grants and its remove revokes; the boolean each one returns is what the
         // tests assert.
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
      // The table's user authorities are listed again on each call; null means no grantee matched
      // after trimming, which is how a revoke is observed.
      GenericObjectVector users = table.getChildren("PrivUserTableAuthorities", true, new Context());
      for (int i = 0; i < users.size(); i++)
         if (((AuthorityI) users.elementAt(i)).getGrantee().trim().equals(user))
            return (TableAuthorityI) users.elementAt(i);
      return null;
   }

   @Test
   public void grantedPrivilegesAreListedAndRevokingAllRemovesTheUser() throws Exception
   {
      PrivUserTableAuthority auth = new PrivUserTableAuthority("FRED", db, "ADMIN", "ACCTS");
      // Y and G must come back as set, while a privilege never set, such as update, reads N.
      auth.setSelectAuth("Y");
      auth.setInsertAuth("G");
      assertTrue(commit(auth, true));

      TableAuthorityI fred = userAuthority("FRED");
      assertNotNull(fred);
      assertEquals("Y", fred.getSelectAuth());
      assertEquals("G", fred.getInsertAuth());
      assertEquals("N", fred.getUpdateAuth());

      final Table table = new Table(db, "ADMIN", "ACCTS");
      choose(action(table, PrivilegesTable.class), table);
      final PrivTableDialog dialog = (PrivTableDialog) waitForWindow(PrivTableDialog.class);
      // Polls until some CommonContainer in the dialog holds a row for FRED, because the list may
      // not be filled when the window appears.
      waitFor(() ->
      {
         for (Component c : allOf(dialog))
            if (c instanceof CommonContainer)
               for (Object row : ((CommonContainer) c).getAllObjects())
                  if (row instanceof AuthorityI && ((AuthorityI) row).getGrantee().trim().equals("FRED"))
                     return Boolean.TRUE;
         return Boolean.FALSE;
      });
      onEdt(() -> dialog.shutdown());

      // After revokeAll, committing the removal must leave FRED with no entry at all.
      fred.revokeAll();
      assertTrue(commit(fred, false));
      assertEquals(null, userAuthority("FRED"));
   }

   @Test
   public void reloadedTableAuthorityOfAUserHoldingNothingReadsNo() throws Exception
   {
      UserTableAuthority joe = new UserTableAuthority("JOE", db, "ADMIN", "ACCTS");
      joe.setDefined(true); // as listed before its privileges were revoked
      // The authority was marked as defined, yet refresh must report N for each privilege once the
      // user holds nothing.
      joe.refresh();
      assertEquals("N", joe.getSelectAuth());
      assertEquals("N", joe.getControlAuth());
   }
}
