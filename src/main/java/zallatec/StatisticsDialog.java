/*
 * Builds a statistics list dialog on a CommonContainer and fills it from the STATISTICS table.
 * Each constructor stores the connection and schema, then runs setLayout, fillContainer, pack and
 * setVisible in that order, because fillContainer needs the container that setLayout creates. Both
 * fillContainer and the Refresh toolbar command call getStatisticsObjects, which builds the SQL,
 * runs it through SQLExecute in a Context and turns each row into a WIPStatisticsObject. Errors
 * are collected in the Context and shown in a MessageDialog rather than thrown.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.Context;
import common.GenericObjectVector;
import common.MessageDialog;
import common.ObjectDataContainerDoubleClickAdapter;
import common.ObjectDataContainerPopupAdapter;
import common.SQLExecute;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import navigator.MenuStringPool;

/**
 * Non-modal dialog listing the step statistics read from the STATISTICS table
 * of the default schema, optionally restricted to a set of editions.
 */
public class StatisticsDialog extends CommonDialog
{
    //local data members
    private WIPConnection wipConnection;
    /**
     * Stays null for the schema-wide constructor; when it is non-empty, each edition's step name
     * adds one BVNAME term to the WHERE clause.
     */
    private WIPEditionObject[] editions;
    private String defaultSchema;
    /**
     * The same key is given when the container is created and when it is first filled.
     */
    private final String profileKey = "WIP_STATISTICS_OBJECT";
    /**
     * The action command of the toolbar Refresh button, matched in actionPerformed.
     */
    private static final String refreshCommand = "REFRESH";
    /**
     * Kept in a field so windowClosing can remove the same listener instance it registered.
     */
    private ObjectDataContainerPopupAdapter popupAdapter;

    // GUI data members
    private CommonContainer statisticsContainer = null;
    private GenericObjectVector statisticsObjects;

//--------------------------------------------------------------------------------
//    Method Detail
//--------------------------------------------------------------------------------
    public void finalize()
    {
        // Clears references before calling super.finalize, and swallows any Throwable that call
        // raises.
        wipConnection = null;
        popupAdapter = null;
        statisticsContainer = null;
        statisticsObjects = null;
        editions = null;
        try
        {
            super.finalize();
        }
        catch (Throwable t)
        { }
    }
    // Shows the statistics of all steps; editions stays null
    public StatisticsDialog(JFrame parent, String schema, WIPConnection conn)
    {
        // set title and modal state
        super(parent, DVWStringPool.get(1521), false, 24L);
        CommonTrace ct = new CommonTrace(this, "StatisticsDialog()");
        wipConnection = conn;
        defaultSchema = schema;
        setDefaultButton(getButton(16L));
        addButtonsActionListener(this);
        addWindowListener(this);

        // Add components to layout and fill container
        setLayout();
        // Because setVisible(true) is the last step, constructing the dialog also opens it.
        fillContainer();
        pack();
        setVisible(true);
        ct.x();
    }

// Shows the statistics of the given editions only
    public StatisticsDialog(JFrame parent, WIPEditionObject[] objects)
    {
        super(parent, DVWStringPool.get(1521), false, 24L);
        CommonTrace ct = new CommonTrace(this, "StatisticsDialog()");
        // The array must hold at least one edition, since the connection and schema are taken from
        // the first one and every edition is queried through them.
        wipConnection = objects[0].getWIPConnection();
        defaultSchema = objects[0].getDefaultSchema();
        editions = objects;
        setDefaultButton(getButton(16L));
        addButtonsActionListener(this);
        addWindowListener(this);
        // Add components to layout and fill container
        setLayout();
        fillContainer();
        pack();
        setVisible(true);
        ct.x();
    }

//-----------------------------------------------
    private void setLayout()
    {
        CommonTrace ct = new CommonTrace(this, "setLayout()");

        // create the container and set properties
        statisticsContainer = new CommonContainer( getParentFrame(),
                                                   false, true, profileKey);
        statisticsContainer.setToolbarLocation(1);
        // no info area

        statisticsContainer.addInfoArea(false);
        statisticsContainer.addSortButton(true);

        statisticsContainer.addFilterButton(true);
        statisticsContainer.addFindButton(true);

// select columns
        statisticsContainer.addCustomizeColumnsButton(true);

        statisticsContainer.addSelectAllButton(true);
        statisticsContainer.addDeselectAllButton(true);
        statisticsContainer.setRequired(false);
        statisticsContainer.createContainer();

// refresh button in the toolbar

        statisticsContainer.addToolbarButton(CommonImageRepository.getCommonIcon(40),
                                           this, MenuStringPool.get(31),
                                           refreshCommand,
                                         KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(31),
                                                                MenuStringPool.getAcceleratorModifierCode(31)));


        // add a popup menu to the container
        popupAdapter = new ObjectDataContainerPopupAdapter(this);
        // The adapter is registered from the field, so windowClosing can later remove it.
        statisticsContainer.addMouseListenerToContainer(popupAdapter);

        // add double-click listener to container
        statisticsContainer.addMouseListenerToContainer(new ObjectDataContainerDoubleClickAdapter(this));

        // add main container panel to dialog
        JPanel myPanel = getPanel();
        myPanel.setLayout(new BorderLayout());
        myPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        myPanel.add(BorderLayout.CENTER, statisticsContainer);

        // Installs the panel, with a 5-pixel empty border, as the dialog's content.
        setClient(myPanel);
        ct.x();
    }

//-----------------------------------------
    private void fillContainer()
    {
        CommonTrace ct = new CommonTrace(this, "fillContainer()");

        // fill container with created children
        Context context = new Context(null);
        // Loads the first list, which may be empty if an error occurred; problems are recorded in
        // the context instead of being thrown.
        statisticsContainer.updateContainer(getStatisticsObjects(context),
                                     null, profileKey);

        // The message dialog appears only when getStatisticsObjects left a message in the context.
        if (context.hasAnyMessage())
            new MessageDialog(getParentFrame(), context,
                  MessageDialog.MSG_OK, null, true, null);
        ct.x();
    }

//-------------------------------------
    private void refreshContainer()
    {
        CommonTrace ct = new CommonTrace(this, "refreshContainer()");

        // fill container with created children
        Context context = new Context(null);
        // Swaps the objects in the already-configured container instead of setting it up again
        // with the profile key.
        statisticsContainer.replaceObjectList(getStatisticsObjects(context), null);

        if (context.hasAnyMessage())
            new MessageDialog(getParentFrame(), context,
                  MessageDialog.MSG_OK, null, true, null);
        ct.x();
    }

//---------------------------------
    private GenericObjectVector getStatisticsObjects( Context context)
    {
        CommonTrace ct = new CommonTrace(this, "getChildren()");
        // The vector is typed by the class name of its elements, WIPStatisticsObject.
        GenericObjectVector children =
            new GenericObjectVector("zallatec.WIPStatisticsObject");
        new Vector();
        WIPStatisticsObject stObject = null;
        ResultSet rs = null;

        // get connection
        Connection conn = wipConnection.getConnection(context);
        // If no connection could be obtained, the exception is traced and an empty vector is
        // returned without freeing anything.
        if (context.getException() != null)
        {
            ct.write(context.getException());
            return children;
        }

        // restrict the query to the given editions, if any
        String whereClause = "";
        // For example, editions with step names A and B give "WHERE BVNAME = 'A' OR BVNAME = 'B'
        // ", and each name passes through quoteLiteral first.
        if (editions != null && editions.length > 0)
        {
            whereClause = "WHERE BVNAME = '" +
                     quoteLiteral(editions[0].getStepName()) + "' ";
             for (int j = 1; j < editions.length; j++)
                 whereClause += "OR BVNAME = '" +
                    quoteLiteral(editions[j].getStepName()) + "' ";
        }

        // The table is qualified with defaultSchema; when whereClause is empty, every row is read.
        String stmtText = "Select BVNAME, BVSOURCEDBTYPE, " +
                             "BVSOURCEDBNAME, BVTARGETDBTYPE, " +
                             "BVTARGETDBNAME, TOTALGOODPULLS, TOTALEXECTIME, " +
                             "TOTALBYTECOUNT, TOTALROWCOUNT, PROCESSNAME, " +
                             "STEPGROUPTYPE " +
                             "FROM " + defaultSchema + ".STATISTICS " + whereClause;

        ct.write("stmtText = " + stmtText);
        // SQLExecute reads the statement from the context and leaves either an error or a result
        // set in that same context.
        context.setSQL(stmtText);
        (new SQLExecute(context)).run();
        if (context.hasError())
        {
            ct.x("Error in context: query execution");
            // Every return after the connection was obtained frees it first.
            wipConnection.freeConnection(conn);
            return children;
        }

        rs = context.getResultSet();
        if (rs == null)
        {
            ct.x("Null resultset: empty vector");
            wipConnection.freeConnection(conn);
            return children;
        }

        // get all the objects and add them to the vector
        try
        {
            // Each row becomes one WIPStatisticsObject; all string columns except PROCESSNAME are
            // trimmed, and the totals are read as int.
            while (rs.next())
            {
                stObject = new WIPStatisticsObject(defaultSchema, wipConnection);

// populate initial parameters
                stObject.setStepName(rs.getString("BVNAME").trim());
                stObject.setSourceType(rs.getString("BVSOURCEDBTYPE").trim());
                stObject.setSourceName(rs.getString("BVSOURCEDBNAME").trim());

                stObject.setTargetType(rs.getString("BVTARGETDBTYPE").trim());
                stObject.setTargetName(rs.getString("BVTARGETDBNAME").trim());

                stObject.setTotalSuccessful(rs.getInt("TOTALGOODPULLS"));
                stObject.setTotalExecTime(rs.getInt("TOTALEXECTIME"));
                stObject.setTotalByteCount(rs.getInt("TOTALBYTECOUNT"));
		        stObject.setTotalRowCount(rs.getInt("TOTALROWCOUNT"));
                stObject.setProcessName(rs.getString("PROCESSNAME"));
                stObject.setStepType(rs.getInt("STEPGROUPTYPE"));

                children.addElement(stObject);
            }
            // On success, the result set is closed and the connection released before the filled
            // vector is returned.
            rs.close();
            wipConnection.freeConnection(conn);
        }
        catch (SQLException e)
        {
            ct.write("SQLException " + e.getMessage());
            try
            {
                rs.close();
            }
            catch (SQLException e2)
            { }
            wipConnection.freeConnection(conn);
            ct.x("empty vector");
            // Any SQLException discards the rows already read and returns a fresh empty vector, so
            // the caller gets either all rows or none.
            return new GenericObjectVector("zallatec.WIPStatisticsObject");
        }
        ct.x();
        return children;
    }

    // doubles single quotes so a value cannot end the SQL string literal
    private static String quoteLiteral(String value)
    {
        // For example, O'Brien becomes O''Brien; a null value is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

// ===============================================
    public void windowClosing(WindowEvent e)
    {
        CommonTrace ct = new CommonTrace(this, "windowClosing()");
        // Listeners are removed before super.windowClosing, and the dialog is then hidden and
        // disposed.
        removeButtonsActionListener(this);

        // remove popup
        statisticsContainer.removeMouseListenerFromContainer(popupAdapter);
        removeWindowListener(this);
        super.windowClosing(e);
        setVisible(false);
        dispose();
        ct.x();
    }

// ==========================================================================
    public void shutDown()
    {
        CommonTrace ct = new CommonTrace(this, "shutDown()");
        // Posting WINDOW_CLOSING routes a programmatic close through windowClosing, so it gets the
        // same cleanup.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        ct.x();
    }

// =================================================================
    public void actionPerformed(ActionEvent e)
    {
        CommonTrace ct = new CommonTrace(this, "actionPerformed");
        String cmd = e.getActionCommand();
        // Close shuts the dialog and Refresh reloads the list; super.actionPerformed runs
        // afterwards in every case.
        if (cmd == "Close")
        {
	        shutDown();
        }
        else if (cmd == refreshCommand)
        {
            refreshContainer();
        }
        super.actionPerformed(e);
        ct.x(e.getSource().toString());
    }

    //--------------------------------------------
    //getter method
    public Vector getAllContainerObjects()
    {
        // Returns the objects currently held by the container, including any loaded by a refresh.
        return statisticsContainer.getAllObjects();
    }
// =================
    public void selectRow( int index)
    {
        // Delegates the selection of the given row index to the container's popup selection
        // policy.
        statisticsContainer.doPopupSelectionPolicy(index);
    }
}
