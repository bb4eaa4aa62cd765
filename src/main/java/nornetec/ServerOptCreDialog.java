package nornetec;

import com.ibm.db2.tools.common.CommonDialog;

import common.ContainerColumn;
import common.Context;
import common.ObjectDataSortableContainerModel;
import common.SizingMultiLineLabel;

import zallatec.DVWStringPool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import navigator.NavTrace;

/*============================================================================
/
/    Class Name     - ServerOptCreDialog
/
/    Description    - Creates the and manages the ServerOptCreDialog
/                   - panel layout
/
/============================================================================*/
public class ServerOptCreDialog extends  CommonDialog
   implements ActionListener, ServerOptInterface
{
   protected Server server;
   /**
    * This field is static, so every instance shares the connection last fetched by
    * populateOptNameList.
    */
   static Connection connection;
   private JButton resetButton, addnewButton;
   protected ServerOptContainer table;
   protected CommonDialog thisDialog = this;
   protected ServerOptions options;
   protected ServerCreateDialog parentFrame;
   public static final boolean printDBG = false;

   /**
    * Building the panel queries the server for option names, so construction waits on that call.
    */
   public ServerOptCreDialog(ServerCreateDialog parentFrame, Server server)
   {
      super(parentFrame,DJStringPool.get(98),true,78L);

      setHelp("sbdjsrv1","");

      this.server = server;
      this.parentFrame = parentFrame;

      createPanel();
   }

/*============================================================================
/
/    Method Name   - createPanel()
/
/    Description   - Create the Server Option dialog content panel
/
/   Input parms:
/
/      None
/
/   Returns:
/
/      None
/
/
/============================================================================*/
   private void createPanel()
   {
      // 1 ------ Create an option pane for Label   ------------
      JPanel labelPane = new JPanel();
      labelPane.setLayout(new BorderLayout(0,3)) ;
      labelPane.add(new JLabel(server.getFullName()),BorderLayout.NORTH);
      labelPane.add(new SizingMultiLineLabel(DJStringPool.get(101))
          ,BorderLayout.SOUTH) ;

      // 2 ------ Create a Table pane
      table = new ServerOptContainer(this);

      // set cellEditor for combo boxes for the third coulmn
      TableColumn tableColumn = table.getColumnModel().getColumn(2);
      // Column 2 is the only one the container lets users edit, so the combo editor goes only
      // there.
      ServerComboBoxTableCellEditor embCombo = new ServerComboBoxTableCellEditor(
         new JComboBox());
      tableColumn.setCellEditor(embCombo);

      //Add the table to a scrolling pane
      JScrollPane scrollPane = new JScrollPane(table);
      scrollPane.setBackground(Color.white);
      scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
      scrollPane.setAlignmentY(Component.TOP_ALIGNMENT);
      scrollPane.validate();
      // This fixed size overrides the viewport size the container sets for itself.
      Dimension prefSize = new Dimension(400,200);
      scrollPane.setPreferredSize(prefSize);

      // 3 ---- Create a button pane ----------------------------
      JPanel buttonPane = new JPanel();
      buttonPane.setAlignmentX(0.5f);
      buttonPane.setAlignmentY(0.5f);

      addnewButton = new JButton(DVWStringPool.get(13));
      addnewButton.addActionListener(this);
      buttonPane.add(addnewButton);

      // 4 ---- Create and add the parts to the contentPane
      JPanel contentPane = new JPanel(new BorderLayout());
      contentPane.add(labelPane,BorderLayout.NORTH);
      contentPane.add(scrollPane,BorderLayout.WEST);
      contentPane.add(buttonPane,BorderLayout.EAST);

      contentPane.setBackground(Color.white);
      setClient(contentPane);

      // dialog buttons: 2 = OK, 4 = cancel, 8 = help
      getButton(2L).addActionListener(this);
      // OK stays disabled until enableOK finds a checked row.
      getButton(2L).setEnabled(false);
      getButton(4L).addActionListener(this);
      getButton(8L).addActionListener(this);

      // Rows are loaded before pack, so the dialog is sized with the table filled.
      refreshIt();

      pack() ;
   }

   public JTable getTable()
   {
       return (JTable)table;
   }

/*============================================================================
/
/    Method Name   - populateOptNameList(Vector optNames)
/
/    Description   - Populate option list
/
/   Input parms:
/
/      optNames ... Vector .. server option names
/
/   Returns:
/
/      None
/
/
/============================================================================*/
   public void populateOptNameList(Vector optNames)
   {
      // Option names are appended to the caller's vector; its existing contents are kept.
      NavTrace trace = new NavTrace(this,"populateOptNameList()") ;

      Context context = new Context();
      connection = server.getConnection(context);
      CallableStatement stmt = null;

      try
      {
         // Each row returned by the stored procedure gives one option name in its first column.
         stmt = connection.prepareCall("{CALL djoptnSTP!djoptnSTP()}");
         stmt.executeQuery();

         ResultSet rs = stmt.getResultSet();

         if (rs != null)
         {
            while(rs.next())
            {
               String optionName = rs.getString(1);
               optNames.addElement(optionName);
            }
         }
         rs.close();
      }
      catch (Throwable e) {
         // Any failure is only traced. Names read before it stay in the vector, and the dialog
         // still opens with those rows, possibly none.
         trace.write(e);
      }
   }

/*============================================================================
/
/    Method Name   - refreshIt()
/
/    Description   - Get all available server options from server.
/
/   Input parms:
/
/      None
/
/   Returns:
/
/      None
/
/
/============================================================================*/
   public void refreshIt()
   {
      // The initial capacity is a sizing hint only; the vector grows past 12 names.
      Vector optNames = new Vector(12);

      populateOptNameList(optNames);

      for(int i = 0; i < optNames.size(); i++)
      {
         // Every row starts unchecked. Any mode other than 5 makes ServerOptRow build its value
         // menu from the option name, and a null value picks that option's default entry.
         ServerOptRow row = new ServerOptRow(new Boolean(false),(String) optNames.elementAt(i),null,4,null);
         // Rows are appended, so calling refreshIt again adds duplicates unless the table was
         // emptied first.
         table.addRow(row);
      }
   }

   public void enableOK()
   {
      // The loop stops at the first checked row. An empty table, or one with no checked row,
      // leaves OK disabled.
      for (int i = 0; i < table.getModel().getRowCount(); i++)
         if (table.getModel().getValueAt(i, 0).equals(new Boolean(true)))
         {
            getButton(2L).setEnabled(true);
            return;
         }

      getButton(2L).setEnabled(false);

   }

/*============================================================================
/
/    Method Name   - actionPerformed(ActionEvent evt)
/
/    Description   - Handle the dialog and add buttons
/
/   Input parms:
/
/      ActionEvent
/
/   Returns:
/
/      None
/
/
/============================================================================*/
   public void actionPerformed(ActionEvent evt)
   {
      NavTrace trace = new NavTrace(this,"actionPerformed") ;

      if (evt.getSource().equals(getButton(2L)))
      {
          // Only checked rows are passed, so every row lands in the selected set of ServerOptions.
          options = new ServerOptions(table.getCheckedRows());
          // 1 = ADD
          server.setOptionsClause2(options, 1);
          dispose();
      }
      else if(evt.getSource().equals(addnewButton))
      {
         Vector newRows = new Vector();
         // The rows are read right after show returns, so this relies on the options dialog
         // blocking until it closes.
         ServerOptionsDialog soptionsDialog = new ServerOptionsDialog(parentFrame,this,newRows);
         soptionsDialog.show();

         for (int i = 0; i < newRows.size(); i++)
         {
            ServerOptRow row = (ServerOptRow)newRows.elementAt(i);
            table.addRow(row);
         }

         // Added rows may already be checked, so OK is re-evaluated.
         enableOK();
      }
      else if (evt.getSource().equals(getButton(4L)))
          dispose();
      else if (evt.getSource().equals(getButton(8L)))
          showHelp();
      else
          super.actionPerformed(evt);

      trace.x();
   }

/*============================================================================
/
/    Method Name     - makeTableModel()
/
/    Description     - The following code sets up the required table data first
/
/
/   Input parms:
/
/     None
/
/   Returns:
/
/     mymod ...... ObjectDataSortableContainerModel ... returns the model
/
/
/============================================================================*/
   private ObjectDataSortableContainerModel makeTableModel()
   {

      // Get column headers for the container table
      String headers[] = new String[3];
      headers[0] = " ";
      headers[1] = DJStringPool.get(102);
      headers[2] = DJStringPool.get(103);
      ContainerColumn cols[] = new ContainerColumn[headers.length];
      int i = 0;

      Class c = Boolean.class;
      cols[i] = new ContainerColumn(headers[i],c,5) ;
      for (i = 1;i<headers.length;i++)
      {
         c = String.class;
         cols[i] = new ContainerColumn(headers[i],c,25) ;
      }

      // Complete the data model for new container
      ObjectDataSortableContainerModel mymod = new ObjectDataSortableContainerModel(new Vector(),cols);
      return mymod;
   }
}
