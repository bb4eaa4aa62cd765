/*
 * Works with the users and groups of the database from sample(). One test adds a user through the
 * Users folder's dialog and checks SYSCAT.DBAUTH and the folder's list. The other tests grant to a
 * user or a group by SQL and check that removing it reports an error when the pool's next
 * connection has been ended. The shared helper closes a pooled connection, hands it back, calls
 * the removal and then closes that connection through the pool in finally.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import common.ComboBox;
import common.CommonContext;
import common.Context;
import common.GenericObjectVector;

import java.sql.Connection;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A user added in the user and group dialog of the users folder, with the database authority
 * chosen on its database page; it is then a user of the database.
 */
public class UserGroupJobsTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
   }

   @Test
   public void addedUserHoldsTheAuthorityChosenAndIsListed() throws Exception
   {
      // The Users folder is itself a User object, and AddUser is chosen from its menu.
      User folder = (User) db.getFolder("Users");
      choose(action(folder, AddUser.class), folder);
      final UserGroupDialog dialog = (UserGroupDialog) waitForWindow(UserGroupDialog.class);
      final UserGroupDatabasePage page =
         (UserGroupDatabasePage) find(dialog, UserGroupDatabasePage.class, null);
      // Fields are reached by their names: listCMB takes the user's name and connectCB the connect
      // authority.
      final ComboBox name = (ComboBox) field(page, "listCMB");
      final JCheckBox connect = (JCheckBox) field(page, "connectCB");
      onEdt(() ->
      {
         name.setText("FRED");
         connect.setSelected(true);
      });
      // Button 2 must be enabled once a name and an authority are set, before it is pressed.
      assertTrue(dialog.getButton(2L).isEnabled());
      press(dialog.getButton(2L));
      waitForValue(db, "SELECT CONNECTAUTH FROM SYSCAT.DBAUTH WHERE GRANTEE = 'FRED'", "Y");
      // Only connect was chosen, so DBADMAUTH stays N.
      assertEquals("N", value(db, "SELECT DBADMAUTH FROM SYSCAT.DBAUTH WHERE GRANTEE = 'FRED'"));

      GenericObjectVector users = db.getChildren("Users", true, new Context());
      boolean listed = false;
      // The list is searched rather than indexed because it holds other users too, and names are
      // trimmed before they are compared.
      for (int i = 0; i < users.size(); i++)
         listed |= ((User) users.elementAt(i)).getName().trim().equals("FRED");
      assertTrue(listed);
   }

   @Test
   public void removingAUserOverAnEndedConnectionReportsTheError() throws Exception
   {
      exec(db, "GRANT CONNECT ON DATABASE TO USER BARNEY");
      GenericObjectVector users = db.getChildren("Users", true, new Context());
      User barney = null;
      for (int i = 0; i < users.size(); i++)
         if (((User) users.elementAt(i)).getName().trim().equals("BARNEY"))
            barney = (User) users.elementAt(i);
      // A final copy of barney is kept so the lambda can use it.
      final User removed = barney;
      assertRemovalOverAnEndedConnectionFails(() -> removed.remove());
   }

   @Test
   public void removingAGroupOverAnEndedConnectionReportsTheError() throws Exception
   {
      exec(db, "GRANT CONNECT ON DATABASE TO GROUP FLINTS");
      GenericObjectVector groups = db.getChildren("Groups", true, new Context());
      Group flints = null;
      for (int i = 0; i < groups.size(); i++)
         if (((Group) groups.elementAt(i)).getName().trim().equals("FLINTS"))
            flints = (Group) groups.elementAt(i);
      final Group removed = flints;
      assertRemovalOverAnEndedConnectionFails(() -> removed.remove());
   }

   private static void assertRemovalOverAnEndedConnectionFails(Callable<CommonContext> remove) throws Exception
   {
      // the server ended the connection the pool hands out next
      Connection con = db.getConnection(new Context());
      // The closed connection is handed back to the pool, so the removal gets it next and must
      // report the failure in its context.
      con.close();
      db.freeConnection(con);
      try
      {
         assertTrue(remove.call().hasError());
      }
      finally
      {
         // Closing it through the pool in finally runs whether or not the assertion held.
         db.getPool().closeConnection(con);
      }
   }
}
