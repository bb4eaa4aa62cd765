/*
 * Shows one user's options on its server. Two label rows give the server's wrapper name and server
 * name, and a two-column table lists each option with its setting. The constructor calls
 * createPanel, which calls buildTable, which calls retrieveOptions to query SYSCAT.USEROPTIONS
 * over a connection from the user's database and wrap each row in a UserPropertiesObject.
 * COLUMN_ORDER maps table columns to the OPTION and SETTING indexes and is also read by
 * UserPropertiesObject.getData, so both follow the same order. Connection and query errors are
 * written to the trace and leave the table empty or partly filled instead of stopping the dialog.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ContainerColumn;
import common.Context;
import common.HotKeyFrame;
import common.ObjectDataContainer;
import common.ObjectDataContainerModel;
import common.SQLExecute;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import navigator.NavTrace;

public class UserPropertiesDialog extends CommonDialog
   implements ActionListener{
    // Declare the dialog detail variables

    protected User           user;
    protected HotKeyFrame    thisDialog;
    private ObjectDataContainer table;
    private ObjectDataContainerModel tableModel;


    private boolean v6sqlFlag = true;

    /**
     * Row objects for the table, filled by retrieveOptions and handed to the table model.
     */
    protected Vector optionsV;   //  rows

    //--- Attributes Panel ---
    public final static int OPTION                = 0;
    public final static int SETTING               = 1;

    /**
     * Column i of the table shows field COLUMN_ORDER[i]. Both buildTable and
     * UserPropertiesObject.getData switch on this array, so reordering it swaps the columns in
     * both places.
     */
    public static final int[] COLUMN_ORDER = {OPTION, SETTING};

    /**
     * Field initialisers run after the super call and before the rest of the constructor body, so
     * these headers are ready when buildTable uses them.
     */
    private String UserOptionHeader = DJStringPool.get(102);
    private String UserSettingHeader = DJStringPool.get(103);

    /****************************************************************************
    **
    ** Constructor for the User Properties dialog.
    **
    ****************************************************************************/
    public UserPropertiesDialog(User user) {
        // 24L: the close (16L) and help (8L) buttons
        super((JFrame)null, "", true, 24L);
        CommonTrace trace = new NavTrace(this, "UserPropertiesDialog");
        this.user = user;

        setHelp("umcrsb02","");
        setTitle(DJStringPool.get(33) + " - " + this.user.getName());
        // createPanel runs only after user is set, because it reads the user's server, name and
        // database.
        createPanel();
        trace.x();
    }


    /****************************************************************************
    **
    ** create the panel and add it to the CommonDialog.
    **
    ****************************************************************************/
    public void createPanel() {
        // Two rows of label pairs: the wrapper name and the server name.
        GridLayout  gridLayoutV = new GridLayout(2,2);
        gridLayoutV.setHgap(5);
        gridLayoutV.setVgap(5);

        JPanel panel = new JPanel(new BorderLayout());
        JPanel gridPanel = new JPanel(gridLayoutV);
        gridPanel.setBorder(CMDef.emptyBorder5);
        gridPanel.add(new JLabel(DJStringPool.get(77)));
           gridPanel.add(new JLabel(this.user.getServer().getWrapper().getName()));
        gridPanel.add(new JLabel(DJStringPool.get(89)));
           gridPanel.add(new JLabel(this.user.getServer().getName()));

        // The table must exist before the scroll pane below wraps it. buildTable also runs the
        // query, so the database is read while the dialog is being built.
        buildTable();

        panel.add(gridPanel,"North");

        JScrollPane attribScrollPane = new JScrollPane(table);
        attribScrollPane.setBackground(Color.white);
        // The preferred size of 300 by 150 sets the size of the table area when pack runs.
        Dimension dim = new Dimension(300,150);
        attribScrollPane.setPreferredSize(dim);

        panel.add(attribScrollPane,"Center");
        panel.setBackground(Color.white);

        // Panel for the message
        JPanel nPanel = getPanel();
        nPanel.setLayout(new BorderLayout(0,3));
        nPanel.setBorder(CMDef.emptyBorder5);

        nPanel.add(new JLabel(this.user.getFullName()),"North");
        nPanel.add("Center", panel);

        //--- set listeners  for this panel
        getButton(16L).addActionListener(this);
        getButton(8L).addActionListener(this);

        // The client panel is complete before pack, so the dialog is sized to fit it.
        setClient(nPanel);

        pack();

    } //-- end of createPanel()


    /****************************************************************************
    **
    ** Here we create the ObjectDataContainer Panel that displays USER OPTIONS .
    **
    ****************************************************************************/
    public void buildTable() {
        CommonTrace trace = new NavTrace(this, "buildTable()");
        //--- create the container columns
        ContainerColumn columns[] = new ContainerColumn[2];
        for(int i=0; i < columns.length; i++) {
            // With COLUMN_ORDER set to {OPTION, SETTING}, column 0 gets the option header and
            // column 1 gets the setting header, each with a width argument of 30.
            switch(COLUMN_ORDER[i]) {
            case OPTION:
                columns[i] = new ContainerColumn( UserOptionHeader,
                                                  String.class, 30);
                break;
            case SETTING:
                columns[i] = new ContainerColumn( UserSettingHeader,
                                                  String.class, 30);
                break;
            default:
                break;
            }
        }
        // The vector must be filled before the model is built from it; 5 is only the initial
        // capacity, and it grows when there are more rows.
        optionsV = new Vector(5);
        retrieveOptions(optionsV);
        tableModel = new ObjectDataContainerModel(optionsV,
                                                  columns);
        table = new ObjectDataContainer(tableModel);


        // Header dragging is disabled, so the on-screen column order stays the one COLUMN_ORDER
        // defines.
        table.getTableHeader().setReorderingAllowed(false);
        trace.x();
    }  //-- End of buildTable


    /****************************************************************************
    **
    ** This method retrieves the data from the database.
    **
    ** @param opV  the vector the option rows are added to
    **
    ****************************************************************************/
    public void retrieveOptions(Vector opV) {
        CommonTrace trace = new NavTrace(this, "retrieveOptions()");

        //-- Open Connection to the database
        Context context = new Context(null);
        // If no connection is obtained, the method returns before querying, which leaves opV and
        // so the table empty.
        Connection conn = user.getDatabase().getConnection(context);
        if (context.getException()  != null) {
            trace.write(context.getException());
            return;
        }

        //-- Execute the query
        String sql = "SELECT OPTION, CASE OPTION WHEN 'REMOTE_PASSWORD' THEN '*****' ELSE SETTING END FROM SYSCAT.USEROPTIONS WHERE AUTHID = '"
                     + escapeQuotes(user.getName()) + "'"
                     + " AND SERVERNAME = '"
                     + escapeQuotes(user.getServer().getName()) + "'";

        // The query returns OPTION and SETTING for rows matching this user and this server, and
        // replaces the setting with a fixed mask when OPTION is 'REMOTE_PASSWORD'. Both names pass
        // through escapeQuotes, so a name such as AB'C becomes AB''C inside the literal.
        trace.write(sql);
        context.setSQL(sql);
        (new SQLExecute(context)).run();
        // On an execution failure the connection is freed before returning; the success path frees
        // it after the rows are read.
        if (context.getException() != null) {
            trace.write(context.getException());
            user.getDatabase().freeConnection(conn);
            return;
        }
        ResultSet result = context.getResultSet();


        try {
            String option;
            String setting;
            while (result.next() ) {
                // Columns are read by position: 1 is OPTION and 2 is the masked or raw setting.
                // getRSString turns null values into empty strings.
                option = getRSString(result, 1, context);
                setting = getRSString (result, 2, context);
                opV.addElement(new UserPropertiesObject(option, setting,user));
            }
            // The statement is closed only after all rows are read. An SQLException skips the
            // close, records the exception in the context and keeps the rows already added.
            context.getStatement().close();
        }
        catch (SQLException sqle) {
            context.setException(sqle);
            trace.x("SQLException = " + sqle.getMessage());
        }
        // Free the connection
        user.getDatabase().freeConnection(conn);
        trace.x();
    } //-- End of retrieveOptions()


    /****************************************************************************
    **
    ** Doubles single quotes so the value can be used in an SQL string literal.
    **
    ****************************************************************************/
    private static String escapeQuotes(String value) {
        // Each single quote is doubled, so "A'B" becomes "A''B". Null is returned as null, and
        // string concatenation then writes it as the text null.
        return value == null ? null : value.replace("'", "''");
    }


    /****************************************************************************
    **
    ** Returns the string in the given column, or an empty string on error
    ** or when the value is null.
    **
    ** @param a ResultSet and index and a context
    **
    ****************************************************************************/
    protected String getRSString(ResultSet result, int index, Context context) {
        // When an SQLException occurs, rString stays empty and the exception is stored in the
        // context, so a read error and an SQL NULL both yield an empty string, and the loop in
        // retrieveOptions goes on either way.
        CommonTrace trace = new NavTrace(this, "getRSString()");
        String rString = "";
        try {
            rString = result.getString(index);
        }
        catch (SQLException sqle) {
            context.setException(sqle);
            trace.x("SQLException = " + sqle.getMessage());
        }
        if (rString == null) {
            return "";
        }
        trace.x();
        return rString;
    }


    /****************************************************************************
    **
    ** ActionListener.
    **
    ****************************************************************************/
    public void actionPerformed(ActionEvent e) {
        // Compares the source with the button objects from CommonDialog: close disposes the
        // dialog, help shows help, and any other source goes to CommonDialog.
        if (e.getSource().equals(getButton(16L))) {
            dispose();
        }
        else if (e.getSource().equals(getButton(8L))) {
            showHelp();
        }
        else
            super.actionPerformed(e);
    } //-- End of actionPerformed()

  } //*** End of UserPropertiesDialog.java  ****
