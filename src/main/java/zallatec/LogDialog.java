/*
 * Lists rows of the LOGMSGS table in a schema as WIPLogObject entries, in a container with sort,
 * filter, find and refresh controls. Each constructor stores the connection and schema, and
 * optionally the editions, then builds the layout, fills the container and shows the dialog.
 * setLayout must run before fillContainer because it creates logContainer. getLogObjects runs the
 * query, narrowed to the editions' step-name and run-id pairs when editions exist, and returns an
 * empty vector after any connection, query or read failure. Messages gathered in a Context are
 * shown in a message dialog.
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
 * Dialog listing the warehouse log messages.
 * 
 */
public class LogDialog extends CommonDialog 
{
	
	private WIPConnection wipConnection;
	/**
	 * Stays null when the schema constructor is used, and then every row of the table is listed.
	 */
	private WIPEditionObject[] editions;
	
	private String defaultSchema;
	/**
	 * The same key is passed when creating the container and when filling it.
	 */
	private final String profileKey = "WIP_LOG_OBJECT";
	
	/**
	 * actionPerformed compares commands to this constant by reference, so the toolbar button must
	 * be registered with this exact object.
	 */
	private final static String refreshCommand = "REFRESH";
	
	private ObjectDataContainerPopupAdapter popupAdapter;
	private CommonContainer logContainer;
	private GenericObjectVector wipLogObjects;
	
	/**
	 * Clears references and calls super.finalize, ignoring any Throwable it raises.
	 */
	public void finalize()
	{
		popupAdapter = null;
		logContainer = null;
		wipLogObjects = null;
		wipConnection = null;
		editions = null;
		try
		{
			super.finalize();
		}
		catch(Throwable t)
		{
		}		
	}
	
	/**
	 * LogDialog constructor.
	 */
	public LogDialog(JFrame parent,String schema, WIPConnection connection)
	{
		super(parent,DVWStringPool.get(1451),false,24L);
		CommonTrace trace=new CommonTrace(this, "LogDialog()");

		wipConnection = connection;
		defaultSchema = schema;
		setDefaultButton(getButton(16L));
		addButtonsActionListener(this);
		addWindowListener(this);
		setLayout();
		fillContainer();
		pack();
		setVisible(true);
		trace.x();
		
	}
	
	/**
	 * LogDialog constructor.
	 */
	public LogDialog(JFrame parent,WIPEditionObject[] editions)
	{
		super(parent,DVWStringPool.get(1451),false,24L);
		CommonTrace trace=new CommonTrace(this, "LogDialog()");
	
		// editions must be non-empty or this throws ArrayIndexOutOfBoundsException. Connection and
		// schema come from the first edition, so every edition is queried through it.
		wipConnection = editions[0].getWIPConnection();
		this.editions = editions;
		defaultSchema = editions[0].getDefaultSchema();
		setDefaultButton(getButton(16L));
		addButtonsActionListener(this);
		addWindowListener(this);
		setLayout();
		fillContainer();
		pack();
		setVisible(true);
		trace.x();
		
	}
		
	/**
	 * Method to set all the GUI components
	 * 
	 */
	private void setLayout()
	{
		CommonTrace trace=new CommonTrace(this, "setLayout()");		
		
		logContainer = new CommonContainer(this.getParentFrame(), false, true,profileKey);
		
		logContainer.setToolbarLocation(1); 
		   logContainer.addInfoArea(false);
		 
		   logContainer.addSortButton(true);
		   logContainer.addFilterButton(true);
		   logContainer.addFindButton(true);
		   logContainer.addCustomizeColumnsButton(true);
		 
		   logContainer.addSelectAllButton(true);
		   logContainer.addDeselectAllButton(true);
		   
		   logContainer.setRequired(false);
      
		// createContainer runs after all the add*Button and setRequired configuration calls above.
		logContainer.createContainer();
		   
		// The refresh command is routed back to this dialog's actionPerformed.
		logContainer.addToolbarButton(
			CommonImageRepository.getCommonIcon(40),
			this, 
			MenuStringPool.get(31), 
			refreshCommand,
			KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(31), MenuStringPool.getAcceleratorModifierCode(31))); 

		// Kept in a field so windowClosing can remove it; the double-click adapter is not stored.
		popupAdapter = new ObjectDataContainerPopupAdapter(this);
		   
		logContainer.addMouseListenerToContainer(popupAdapter); 
		logContainer.addMouseListenerToContainer(new ObjectDataContainerDoubleClickAdapter(this));
		
		JPanel tempPanel = getPanel();
		tempPanel.setLayout(new BorderLayout());
		tempPanel.setBorder(new EmptyBorder(5,5,5,5));
		tempPanel.add("Center",logContainer);
		setClient(tempPanel);				
		      
		trace.x();
		
	}
	
	/**
	 * Method to fill the container
	 * 
	 */
	private void fillContainer()
	{
	
		CommonTrace trace=new CommonTrace(this, "fillContainer()");		
		   		   
	    Context context = new Context(null);	    
	   
		// The first fill uses updateContainer with the profile key; refreshContainer uses
		// replaceObjectList instead.
		logContainer.updateContainer(getLogObjects(context),null, profileKey);
		
		// Messages collected while reading are shown after the container is updated, even when the
		// list is empty.
		if (context.hasAnyMessage())
	    {
		    new MessageDialog(getParentFrame(), context, MessageDialog.MSG_OK,null,true,null);
	    }
		
		trace.x();
	}

	
	/**
	 * Method to refresh the container
	 * 
	 */
	private void refreshContainer()
	{
	
		CommonTrace trace=new CommonTrace(this, "refreshContainer()");		
		   		   
	    Context context = new Context(null);	    
	   
		logContainer.replaceObjectList(getLogObjects(context),null);
		
		if (context.hasAnyMessage())
	    {
		    new MessageDialog(getParentFrame(), context, MessageDialog.MSG_OK,null,true,null);
	    }
		
		trace.x();
	}
	
	/**
	 *  This method gets the log message objects for the editions.
	 */
	private GenericObjectVector getLogObjects(Context context)
	{
		GenericObjectVector logvector;
		CommonTrace trace= new CommonTrace(this,"getChildren()");
	
		logvector = new GenericObjectVector("zallatec.WIPLogObject");
		Vector connections=new Vector();
	
		// On a connection failure the context holds the exception, and an empty vector is returned
		// before any SQL runs.
		Connection connection = wipConnection.getConnection(context);
	
		if (context.getException()!=null)
		{
		    trace.write(context.getException());
		    return logvector;
		}
	
		
		String where_clause = "";
		if (editions != null && editions.length > 0)
		{
			// Builds one OR'ed condition per edition, doubling single quotes in step names. For
			// example, steps A and B'x with run ids 3 and 7 give WHERE (MSGBVNAME = 'A' AND
			// MSGBENUMBER = 3) OR (MSGBVNAME = 'B''x' AND MSGBENUMBER = 7). String.valueOf turns a
			// null step name into "null".
			where_clause = "WHERE (MSGBVNAME = '" + String.valueOf(editions[0].getStepName()).replace("'", "''") + "' " +
								"AND MSGBENUMBER = " + editions[0].getRunID() + ") ";
			for (int i=1; i < editions.length; i++)
			{
				where_clause += "OR (MSGBVNAME = '" + String.valueOf(editions[i].getStepName()).replace("'", "''") + "' " +
									"AND MSGBENUMBER = " + editions[i].getRunID() + ") ";
				
			}
		}
		
		// With no editions the where clause is empty, so all rows are read, ordered by record
		// number.
		String stmtText = "Select MSGTIMESTAMP, MSGBVNAME, MSGBENUMBER, MSGRECNUM, MSGTYPE, MSGHOSTNAME, PROCESSNAME, STEPGROUPTYPE FROM " +
							defaultSchema + ".LOGMSGS " + where_clause + " ORDER BY MSGRECNUM";

		trace.write("stmtText = " + stmtText);
	
		context.setSQL(stmtText);
	
		new SQLExecute(context).run();
		
		if(context.hasError())
		{
			trace.x("Error in context: query execution");
			// After the query, every return path below frees the connection.
			wipConnection.freeConnection(connection);
			return logvector;
		}
		
		ResultSet resultSet = context.getResultSet();	
		if(resultSet==null)
		{
			trace.x("Null resultset: empty vector");
			wipConnection.freeConnection(connection);
			return logvector;
		}	
 
		try
		{

			while(resultSet.next())
			{
				WIPLogObject logobject= new WIPLogObject(defaultSchema, wipConnection);
				// Step name, message type and host name are trimmed; the process name is stored as
				// read.
				logobject.setStepName(resultSet.getString("MSGBVNAME").trim());
				logobject.setRunID(resultSet.getInt("MSGBENUMBER"));
				logobject.setTimeStamp(resultSet.getTimestamp("MSGTIMESTAMP"));
				logobject.setMessageType(resultSet.getString("MSGTYPE").trim());
				logobject.setRecordNumber(resultSet.getInt("MSGRECNUM"));
				logobject.setServerHostName(resultSet.getString("MSGHOSTNAME").trim());
				logobject.setProcessName(resultSet.getString("PROCESSNAME"));
				logobject.setStepType(resultSet.getInt("STEPGROUPTYPE"));
				logvector.addElement(logobject);
			}
		}
		catch(SQLException ex)
		{
			trace.write("SQLException " + ex.getMessage());
			trace.x( "empty vector");
			// On a read failure, any rows already read are discarded and a fresh empty vector is
			// returned.
			return new GenericObjectVector("zallatec.WIPLogObject");
		}
		finally
		{
			// The finally block also runs after the return in the catch, so the result set is
			// closed and the connection freed on both paths.
			try
			{
				resultSet.close();
			}
			catch(SQLException ex)
			{
				trace.write("SQLException " + ex.getMessage());
			}
			wipConnection.freeConnection(connection);
		}
	
	    trace.x();
		return logvector;
	}
	
	/**
	 * windowclosing event.
	 * @param  e WindowEvent
	 */
	public void windowClosing(WindowEvent e)
	{
		CommonTrace trace=new CommonTrace(this, "windowClosing()");
		// Listeners are detached before the superclass handling and dispose, so no further events
		// reach this dialog.
		removeButtonsActionListener(this);
		logContainer.removeMouseListenerFromContainer(popupAdapter);
		
		removeWindowListener(this);
		super.windowClosing(e);
		setVisible(false);
		dispose();	
		trace.x();		

	}
	
	/**
	 * This method will shut down all the dialogs that are opened related to this dialog
	 */
	public void shutDown()
	{
		// Cleanup is done in windowClosing, which the dispatched closing event reaches.
		CommonTrace trace = new CommonTrace(this, "shutDown()");
		
		// Now post a windowclosing event to close this dialog
		dispatchEvent(new WindowEvent(this,java.awt.event.WindowEvent.WINDOW_CLOSING));	

		trace.x();
	
	}
	/**
	 * actionperformed  
	 * @param  ev actionevent
	 */
	public void actionPerformed(ActionEvent ev)
	{
		CommonTrace trace=new CommonTrace(this, "actionPerformed");
		
		String command = ev.getActionCommand();
		
		// Uses == on strings. "Close" matches only when the command is the identical string
		// object, as interned literals are. Unmatched commands go to the superclass.
		if (command == "Close")
		{
			shutDown();
		}
		else if (command == refreshCommand)
		{
			refreshContainer();
		}
		else
			super.actionPerformed(ev);
		
		trace.x(ev.getSource().toString());
		
	}
	
	public Vector getAllContainerObjects()
	{
		// Gives LogDetailsAction the full entry list used to locate the selected entry.
		return logContainer.getAllObjects();
	}
	
	public void selectRow(int location)
	{
		logContainer.doPopupSelectionPolicy(location);
	}
	
	public void setEnabled(boolean status)
	{
		// The flag is inverted: disabling the dialog marks the container busy.
		logContainer.setBusyContainer(!status);
	}
}
