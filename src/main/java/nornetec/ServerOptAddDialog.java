/*
 * Adds an east pane with an add button and fills the list from the server's option procedure
 * rather than from the catalog. Both overrides are called by ServerOptSetDialog.createPanel while
 * the superclass constructor is still running. addnewButton must therefore keep no initializer,
 * because an initializer would run afterwards and overwrite the button that makeButtonPane set.
 */
package nornetec;

import common.Context;
import common.HotKeyFrame;

import zallatec.DVWStringPool;

import java.awt.event.ActionEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import navigator.NavTrace;

/*============================================================================
/
/    Class Name     - ServerOptAddDialog
/
/    Description    - Property sheet that adds options to a server: the option
/                     names the server offers are listed, more can be entered
/                     with ServerOptionsDialog, and the checked ones are sent
/                     in ALTER SERVER ... OPTIONS (ADD ...). As in
/                     ServerOptCreDialog, the names come from the stored
/                     procedure djoptnSTP.
/
/============================================================================*/
public class ServerOptAddDialog extends ServerOptSetDialog
{
   private JButton addnewButton;

   public ServerOptAddDialog(Server server, JFrame parentFrame)
   {
      // ADD makes OK send the checked rows as options to add.
      super(server, parentFrame, ADD, DJStringPool.get(116), "sbdjsrv3");
   }

   protected JPanel makeButtonPane()
   {
      JPanel buttonPane = new JPanel();
      addnewButton = new JButton(DVWStringPool.get(13));
      addnewButton.addActionListener(this);
      buttonPane.add(addnewButton);
      return buttonPane;
   }

   /**
    * Lists the option names of the server's procedure, each unchecked with its default value.
    */
   protected void refreshIt()
   {
      NavTrace trace = new NavTrace(this, "refreshIt()");
      Context context = new Context();
      Connection connection = server.getConnection(context);
      CallableStatement stmt = null;
      try
      {
         // Uses the JDBC escape syntax for a procedure call; the result set is read below.
         stmt = connection.prepareCall("{CALL djoptnSTP!djoptnSTP()}");
         stmt.executeQuery();
         ResultSet rs = stmt.getResultSet();
         // getResultSet may return null, which leaves the list empty; each option name from column
         // 1 starts unchecked.
         while (rs != null && rs.next())
            table.addRow(new ServerOptRow(Boolean.FALSE, rs.getString(1), null, 4, null));
         if (rs != null)
            rs.close();
      }
      catch (Throwable e)
      {
         // As in ServerOptCreDialog, the list stays as far as it was read; options can still be
         // entered with the add button.
         trace.write(e);
      }
      finally
      {
         try
         {
            if (stmt != null)
               stmt.close();
         }
         catch (Throwable e)
         {
            trace.write(e);
         }
      }
      // Reached even when close throws, because both catch blocks take any Throwable, so the
      // connection is always handed back.
      server.freeConnection(connection);
      trace.x();
   }

   public void actionPerformed(ActionEvent evt)
   {
      if (evt.getSource().equals(addnewButton))
      {
         Vector newRows = new Vector();
         JFrame frame = getParentFrame();
         // modal: the rows entered are in newRows when it returns
         new ServerOptionsDialog(frame instanceof HotKeyFrame ? (HotKeyFrame)frame : null, null, newRows).show();
         for (int i = 0; i < newRows.size(); i++)
            table.addRow((ServerOptRow)newRows.elementAt(i));
         // Added rows may arrive checked, so OK is evaluated again.
         enableOK();
      }
      else
         super.actionPerformed(evt);
   }
}
