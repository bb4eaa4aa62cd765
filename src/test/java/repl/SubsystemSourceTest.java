/*
 * Defines a table of the DB2A subsystem as a replication source through the table's popup menu and
 * the two dialogs that follow, choosing run now. The table is created on a connection borrowed
 * from the subsystem, and the connection is handed back with freeConnection before the subsystem's
 * Tables are listed. A separate connection to DB2A then reads the register row and the catalog to
 * check both effects.
 */
package repl;

import static org.junit.Assert.assertEquals;
import static testsupport.ProgramFixture.*;

import common.Context;
import db2_390.Subsystem;
import db2_390.Table;
import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import javax.swing.JRadioButton;
import navigator.NavAction;
import org.junit.Test;

/**
 * On the subsystem DB2A: a table defined as a replication source from its menu (with the
 * dialog, run now) gets its row in the subsystem's ASN.IBMSNAP_REGISTER, and data capture.
 */
public class SubsystemSourceTest
{
   @Test
   public void tableOfTheSubsystemIsDefinedAsASource() throws Exception
   {
      startWithSubsystem();
      Subsystem subsystem = subsystem();
      Connection c = subsystem.getConnection(new Context());
      c.createStatement().execute("CREATE TABLE ADMIN.STAFF (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(20))");
      subsystem.freeConnection(c);
      // Only the table named STAFF contributes actions; every other table gives an empty array. Of
      // STAFF's actions, only the cascade whose first entry is a DPDefRepSource is used.
      for (Object t : subsystem.getChildren("Tables").getVectorContents())
         for (NavAction a : ((Table) t).getName().trim().equals("STAFF") ? ((Table) t).getPopupActions() : new NavAction[0])
            if (a.isCascade() && a.getCascade().elementAt(0) instanceof DPDefRepSource)
               choose((NavAction) a.getCascade().elementAt(1), (Table) t); // the second: with the dialog
      press(waitForWindow(DPRegisterFrame.class), ReplStringPool.get(112));
      Window run = waitForWindow(DPSrcEdtRun.class);
      press((JRadioButton) find(run, JRadioButton.class, ReplStringPool.get(115)));
      press(run, ReplStringPool.get(112));
      answerMessage(0);

      // The join with SYSIBM.SYSTABLES lets one row prove both effects. The expected "1 Y" is
      // SOURCE_STRUCTURE 1 and DATACAPTURE Y, and rs.next() being true shows that the register row
      // exists.
      ResultSet rs = open("DSN1", "DB2A").createStatement().executeQuery("SELECT R.SOURCE_STRUCTURE, T.DATACAPTURE"
            + " FROM ASN.IBMSNAP_REGISTER R JOIN SYSIBM.SYSTABLES T ON T.CREATOR = R.SOURCE_OWNER"
            + " AND T.NAME = R.SOURCE_TABLE WHERE R.SOURCE_OWNER = 'ADMIN' AND R.SOURCE_TABLE = 'STAFF'");
      assertEquals(true, rs.next());
      assertEquals("1 Y", rs.getInt(1) + " " + rs.getString(2));
   }
}
