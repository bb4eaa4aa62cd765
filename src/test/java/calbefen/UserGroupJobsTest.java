package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.ComboBox;
import common.Context;
import common.GenericObjectVector;

import java.lang.reflect.Field;

import javax.swing.JCheckBox;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J21: a user added in the user and group dialog of the users folder, with the database authority
 * chosen on its database page; it is then a user of the database.
 */
public class UserGroupJobsTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = ObjectJobs.sample();
   }

   private static Object field(Object o, String name) throws Exception
   {
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
   }

   @Test
   public void addedUserHoldsTheAuthorityChosenAndIsListed() throws Exception
   {
      User folder = (User) db.getFolder("Users");
      ProgramFixture.choose(ProgramFixture.action(folder, AddUser.class), folder);
      final UserGroupDialog dialog = (UserGroupDialog) ProgramFixture.waitForWindow(UserGroupDialog.class);
      final UserGroupDatabasePage page =
         (UserGroupDatabasePage) ProgramFixture.find(dialog, UserGroupDatabasePage.class, null);
      final ComboBox name = (ComboBox) field(page, "listCMB");
      final JCheckBox connect = (JCheckBox) field(page, "connectCB");
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            name.setText("FRED");
            connect.setSelected(true);
         }
      });
      assertTrue(dialog.getButton(2L).isEnabled());
      ProgramFixture.press(dialog.getButton(2L));
      ObjectJobs.waitForValue(db, "SELECT CONNECTAUTH FROM SYSCAT.DBAUTH WHERE GRANTEE = 'FRED'", "Y");
      assertEquals("N", ObjectJobs.value(db, "SELECT DBADMAUTH FROM SYSCAT.DBAUTH WHERE GRANTEE = 'FRED'"));

      GenericObjectVector users = db.getChildren("Users", true, new Context());
      boolean listed = false;
      for (int i = 0; i < users.size(); i++)
         listed |= ((User) users.elementAt(i)).getName().trim().equals("FRED");
      assertTrue(listed);
   }
}
