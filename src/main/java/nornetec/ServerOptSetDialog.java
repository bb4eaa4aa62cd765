/*
 * The protected constructor builds the panel, and createPanel calls the overridable makeButtonPane
 * and refreshIt before any subclass constructor body or field initializer has run. On OK, any open
 * cell edit is committed, the checked rows are wrapped in ServerOptions with the dialog's action,
 * and the server is altered. An error shows a message and keeps the dialog open for another try.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;
import common.Context;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import navigator.NavTrace;

/*============================================================================
/
/    Class Name     - ServerOptSetDialog
/
/    Description    - Property sheet that alters the options of a server: the
/                     options set on the server are listed, and the checked
/                     ones are sent with their value in ALTER SERVER ... OPTIONS
/                     (SET ...). ServerOptRemDialog drops them the same way and
/                     ServerOptAddDialog adds new ones.
/
/============================================================================*/
public class ServerOptSetDialog extends CommonDialog
   implements ActionListener, ServerOptInterface
{
   /** ServerOptions.getOptString actions */
   protected static final int ADD = 1;
   /**
    * ADD, SET and DROP are passed unchanged to Server.setOptionsClause2 along with the checked
    * rows.
    */
   protected static final int SET = 2;
   protected static final int DROP = 3;

   protected Server server;
   protected ServerOptContainer table;
   /**
    * Fixed by the constructor for the life of the dialog; it chooses what OK sends.
    */
   private int action;

   public ServerOptSetDialog(Server server, JFrame parentFrame)
   {
      this(server, parentFrame, SET, DJStringPool.get(117), "sbdjsrv4");
   }

   /**
    * @param action ServerOptions action the checked rows are sent with
    */
   protected ServerOptSetDialog(Server server, JFrame parentFrame, int action, String title, String helpId)
   {
      // buttons: OK, CANCEL, HELP
      super(parentFrame, title + " - " + server.getName(), true, 14L);
      // The SET form is the public constructor; the DROP and ADD forms reach this one through
      // their subclasses.
      NavTrace trace = new NavTrace(this, "ServerOptSetDialog(Server, JFrame, int)");
      setHelp(helpId, "");
      this.server = server;
      this.action = action;
      createPanel();
      trace.x();
   }

   private void createPanel()
   {
      JPanel labelPane = new JPanel(new BorderLayout(0, 3));
      labelPane.setBorder(CMDef.emptyBorder5);
      labelPane.add(new JLabel(server.getFullName()), BorderLayout.NORTH);
      labelPane.add(new SizingMultiLineLabel(DJStringPool.get(101)), BorderLayout.SOUTH);

      table = new ServerOptContainer(this);
      // the value column chooses from the option's values
      table.getColumnModel().getColumn(2).setCellEditor(new ServerComboBoxTableCellEditor(new JComboBox()));
      JScrollPane scrollPane = new JScrollPane(table);
      scrollPane.setBackground(Color.white);
      // Fixed preferred size of 400 by 200, so pack gives the same table area however many options
      // are listed.
      scrollPane.setPreferredSize(new Dimension(400, 200));

      JPanel contentPane = new JPanel(new BorderLayout());
      contentPane.add(labelPane, BorderLayout.NORTH);
      contentPane.add(scrollPane, BorderLayout.CENTER);
      JPanel buttonPane = makeButtonPane();
      if (buttonPane != null)
         contentPane.add(buttonPane, BorderLayout.EAST);
      setClient(contentPane);

      // 2L is OK, starting disabled until enableOK finds a checked row; 4L and 8L, the other bits
      // of the 14L passed to super (2 + 4 + 8), are Cancel and Help.
      getButton(2L).addActionListener(this);
      getButton(2L).setEnabled(false);
      getButton(4L).addActionListener(this);
      getButton(8L).addActionListener(this);

      // Fills the rows before pack, so the dialog is sized with its content; subclasses replace
      // this list.
      refreshIt();
      pack();
   }

   /**
    * A panel of further buttons right of the table; none here.
    */
   protected JPanel makeButtonPane()
   {
      return null;
   }

   /**
    * Lists the options set on the server (NODE and DBNAME are kept by create), each unchecked
    * with its current value.
    */
   protected void refreshIt()
   {
      NavTrace trace = new NavTrace(this, "refreshIt()");
      Context context = new Context();
      // The connection comes from the server's database, since the catalog query below runs there.
      Connection connection = server.getDatabase().getConnection(context);
      // With no connection the list stays empty, so OK can never be enabled.
      if (context.getException() != null)
      {
         trace.x("no connection");
         return;
      }
      try
      {
         PreparedStatement stmt = connection.prepareStatement(
            "SELECT OPTION, SETTING FROM SYSCAT.SERVEROPTIONS WHERE SERVERNAME = ? "
            + "AND OPTION <> 'NODE' AND OPTION <> 'DBNAME' ORDER BY OPTION");
         stmt.setString(1, server.getName());
         ResultSet rs = stmt.executeQuery();
         // Rows are ordered by option name; names are trimmed and a null setting is shown as an
         // empty string.
         while (rs.next())
         {
            String setting = rs.getString(2);
            table.addRow(new ServerOptRow(Boolean.FALSE, rs.getString(1).trim(), null, 4,
                                          setting == null ? "" : setting.trim()));
         }
         rs.close();
         stmt.close();
      }
      catch (SQLException e)
      {
         // Rows read before the error stay in the list.
         trace.write(e);
      }
      server.getDatabase().freeConnection(connection);
      trace.x();
   }

   /**
    * OK is enabled while a row is checked.
    */
   public void enableOK()
   {
      // Evaluated again whenever the checked rows may have changed, as after ServerOptAddDialog
      // adds rows.
      getButton(2L).setEnabled(table.isAnyRowChecked());
   }

   public void actionPerformed(ActionEvent evt)
   {
      NavTrace trace = new NavTrace(this, "actionPerformed");

      if (evt.getSource().equals(getButton(2L)))
      {
         // A value still being typed is committed first, so the checked rows carry it.
         if (table.isEditing())
            table.getCellEditor().stopCellEditing();
         // The options clause is stored on the server first; alter then sends it along with the
         // rest of the ALTER SERVER.
         server.setOptionsClause2(new ServerOptions(table.getCheckedRows()), action);
         Context context = server.alter(null, null);
         if (context.getException() != null)
            new MessageDialog(getParentFrame(), context, MessageDialog.MSG_OK, this, true, null);
         else
            dispose();
      }
      else if (evt.getSource().equals(getButton(4L)))
         dispose();
      else if (evt.getSource().equals(getButton(8L)))
         showHelp();
      else
         super.actionPerformed(evt);

      trace.x();
   }
}
