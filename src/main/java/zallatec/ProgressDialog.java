/*
 * Shows the step-by-step progress of one warehouse process run, read from the LOGMSGS table in the
 * edition's default schema. The constructor takes the connection and schema from the edition,
 * builds a container with a column of two buttons, fills the container once and then shows the
 * dialog. getProgressObjects turns log messages into progress rows and sets rowCountFlag;
 * fillContainer and refreshContainer both call it and then decide whether the row-count button is
 * enabled. actionPerformed sends the refresh and row-count buttons to their handlers, routes a
 * "Close" command to shutDown and passes every other event to the base dialog.
 */
package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.Context;
import common.GenericObjectVector;
import common.MessageDialog;
import common.SQLExecute;

import elmeria.VWRC;

import eltevo.DDDApp;
import eltevo.DDDQueryRowCount;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
	Warehouse process instance Progress dialog.
*/

public class ProgressDialog extends CommonDialog
{
  /**
   * Profile key passed to updateContainer on the first fill only; refreshContainer does not pass
   * it.
   */
  private final String profileKey        = "WIP_PROGRESS_OBJECT";

  private CommonContainer progressContainer;
  private JButton         rowCountButton = new JButton(DVWStringPool.get(1550));
  private JButton         refreshButton  = new JButton(DVWStringPool.get(1551));

  private WIPEditionObject edition;
  private WIPConnection    wipConnection;
  private String           defaultSchema;
  /**
   * Set by getProgressObjects and true only when the last step-begin message read had phase
   * fetchAndInsertX; fillContainer and refreshContainer use it to enable the row-count button.
   */
  private boolean          rowCountFlag;
    
  /**
   * Clears every reference field and then runs the superclass finalizer, discarding any Throwable
   * it throws.
   */
  public void finalize()
  {
    progressContainer = null;
    rowCountButton    = null;
    refreshButton     = null;
    edition           = null;
    wipConnection     = null;
    defaultSchema     = null;
    try { super.finalize(); }
    catch (Throwable t)   {}
  }

  // Construct the dialog
  public ProgressDialog(
	JFrame             parent,
	WIPEditionObject   edition)
  {
    super(parent, DVWStringPool.get(1549), 
		  false, 24L);

      CommonTrace t = new CommonTrace(this, "ProgressDialog()");
    // These fields must be set before fillContainer runs, because getProgressObjects reads the
    // connection, the schema and the run ID from them.
    this.edition = edition;
	  wipConnection = edition.getWIPConnection();
	  defaultSchema = edition.getDefaultSchema();	  
	  this.setDefaultButton(this.getButton(16L));
	  
	  this.addButtonsActionListener(this);
	  this.addWindowListener(this);
	  this.rowCountButton.addActionListener(this);
	  this.refreshButton.addActionListener(this);
	  // makeLayout creates progressContainer, so it must run before fillContainer or the update
	  // would hit a null container.
	  this.makeLayout();
    this.fillContainer();
	  this.pack();
    // Display the dialog
    this.setVisible(true);
    t.x();
  }

  private void makeLayout()
  {
    CommonTrace t = new CommonTrace(this, "setLayout()");
    this.progressContainer = new CommonContainer(this.getParentFrame(), 
												 false,true,"");
    progressContainer.setRequired(false);
    progressContainer.createContainer();
    progressContainer.setPreferredSize(new Dimension(413,200));
	  JPanel grid = this.getPanel();
    grid.setLayout(new BorderLayout(5,5));
    grid.setBorder(new EmptyBorder(5, 5, 5, 5));
	  grid.add("Center",progressContainer);
    grid.add("East",makeButtonPanel(this.getPanel()));
	  this.setClient(grid);
	  t.x();
	}
	
  private JPanel makeButtonPanel(JPanel buttonPane)
  {
    CommonTrace t = new CommonTrace(this, "makeButtonPanel()");
    Container grid = this.getPanel();
    // A two-row grid stacks the row-count button above the refresh button with 5-pixel gaps.
    grid.setLayout(new GridLayout(2, 1, 5, 5));
    grid.add(rowCountButton);
    grid.add(refreshButton);
    buttonPane.setLayout(new BorderLayout(5, 5));
    // Placed in the North region, the buttons keep their preferred height instead of stretching to
    // the dialog's height.
    buttonPane.add("North", grid);
    t.x();
    return buttonPane;
  }    

  private void fillContainer()
  {
    CommonTrace t = new CommonTrace(this, "fillContainer");
    Context context = new Context(null);
    // A fresh Context collects any error from the query; after the rows are shown, any message it
    // holds is reported in a MessageDialog.
    progressContainer.updateContainer(getProgressObjects(context), null, profileKey);
    if (context.hasAnyMessage())
     {
       new MessageDialog(this.getParentFrame(), context, 
		  MessageDialog.MSG_OK, null, true,null);
     }
    // Row counts are offered only when the latest step is fetchAndInsertX and the code is running
    // as an application.
    this.rowCountButton.setEnabled(rowCountFlag && CCEnvironment.isApplication());
    t.x();
  }
  private void refreshContainer()
  {
    CommonTrace t = new CommonTrace(this, "refreshContainer");
    Context context = new Context(null);
    // Unlike fillContainer, the new list replaces the existing rows in place, and no profile key
    // is passed.
    progressContainer.replaceObjectList(getProgressObjects(context), null);
    if (context.hasAnyMessage())
    {
      new MessageDialog(this.getParentFrame(), context, 
		 MessageDialog.MSG_OK, null, true,null);
    }
    this.rowCountButton.setEnabled(rowCountFlag && CCEnvironment.isApplication());
    t.x();
  }
  private GenericObjectVector getProgressObjects(Context context)
  {
    CommonTrace t = new CommonTrace(this,"getChildren()");
	  GenericObjectVector retVector = new GenericObjectVector("zallatec.WIPProgressObject");
    Vector children = new Vector();
    // If no connection can be obtained, the exception is traced and null is returned; there is no
    // connection to free on this path.
    Connection conn = this.wipConnection.getConnection(context);
    if (context.getException() != null)
    {
      t.write(context.getException());
      return null;
    }
    
    // The run ID is appended as text; run ID 42 gives "WHERE MSGBENUMBER = 42 ".
    String whereClause = new StringBuffer("WHERE ").
    append("MSGBENUMBER = ").append(edition.getRunID()).append(" ").
    toString();		 
    
    // With schema S and run 42 the statement reads "Select MSGTYPE, CLSTEPTIME, CLCURRENTCMD,
    // MSGTIMESTAMP, MSGRECNUM FROM S.LOGMSGS WHERE MSGBENUMBER = 42 ORDER BY MSGRECNUM ASC";
    // ordering by record number keeps each end message right after the begin message it closes.
    String stmtText = new StringBuffer("Select ").
    append("MSGTYPE, CLSTEPTIME, CLCURRENTCMD, MSGTIMESTAMP, MSGRECNUM FROM ").
    append(this.defaultSchema).
    append(".LOGMSGS ").
    append(whereClause).
    append("ORDER BY MSGRECNUM ASC").
    toString();
    t.write(new StringBuffer("stmtText = ").append(stmtText).toString());
    context.setSQL(stmtText);
    SQLExecute se = new SQLExecute( context);
    se.run();
    // On a query error the connection is freed and an empty vector is returned; the error stays in
    // the context for the caller to display.
    if (context.hasError())
    {
      t.x("Error in context: query execution");
      wipConnection.freeConnection(conn);
      return retVector;
    }
    ResultSet rs =  context.getResultSet();
	if (rs == null) 
	{
		t.x("Null resultset: empty vector");
		wipConnection.freeConnection(conn);
		return retVector;	
	}
    try
    {
      // Reset before the scan so that a value left from an earlier refresh does not carry over.
      this.rowCountFlag = false;
      while (rs.next())
      {
	        
        // A step-begin message adds a row with its timestamp, its trimmed phase and a placeholder
        // elapsed-time text that the matching end message replaces.
        if ( rs.getString("MSGTYPE").trim().equalsIgnoreCase( "RUNTIMECMDLISTSTEPBEGIN"))
        {
          WIPProgressObject obj = new WIPProgressObject();
          obj.setTime( rs.getTimestamp("MSGTIMESTAMP"));
          obj.setPhase(rs.getString("CLCURRENTCMD").trim());
          obj.setElapsedTime(DVWStringPool.get(1555));
		      retVector.addElement(obj);
		      // Only the latest begin counts: fetchAndInsertX followed by another begin leaves the
		      // flag false.
		      if (obj.getPhase().equalsIgnoreCase("fetchAndInsertX"))
            this.rowCountFlag = true;
          else
            this.rowCountFlag = false;
        }
        else if ( rs.getString("MSGTYPE").trim().equalsIgnoreCase( "RUNTIMECMDLISTSTEPEND"))
        {
          // A step-end message writes CLSTEPTIME into the most recently added row, so 37 becomes
          // "37"; rows with other message types are ignored.
          WIPProgressObject obj = (WIPProgressObject)retVector.elementAt(retVector.size() -1);
              Integer i = new Integer (rs.getInt("CLSTEPTIME"));
              obj.setElapsedTime(i.toString());
	          retVector.setElementAt(obj,retVector.size() -1);
        }
      }
      rs.close();
      wipConnection.freeConnection(conn);
    }
    catch(java.sql.SQLException e)
    {
      // On an SQLException the result set is closed, the connection is freed and a new empty
      // vector is returned, so no partly read rows are shown.
      t.write( new StringBuffer("SQLException ").append(e.getMessage()).toString());
      try { rs.close(); } catch (SQLException ce) {}
      wipConnection.freeConnection(conn);
      t.x("empty vector");
      return new GenericObjectVector("zallatec.WIPProgressObject");
    }
    t.x();
    return retVector;
  }
  private void getRowCount( )
  {
    CommonTrace t = new CommonTrace(this, "getRowCount");
    Long rowCount = new Long( 0);
    // Asks DDDApp to run a row-count command for this edition's name and run ID; return code 0
    // shows the formatted count, and any other code shows the return code.
    DDDQueryRowCount cmd = new DDDQueryRowCount( edition.getName(), edition.getRunID());
    VWRC rc = DDDApp.getApp().doCommand( cmd);
    if (rc.getCode() == 0)
    {
      rowCount = new Long( cmd.getRowCount());
      new MessageDialog( this.getParentFrame(), "",
		 MessageFormat.format(DVWStringPool.get(1556),
		 new Object[] {rowCount.toString()}), null, true);
    }
    else
    {
      new MessageDialog(this.getParentFrame(), rc, MessageDialog.MSG_OK, null, true,null);
    }
    t.x();
  }
/*
 *	Removes the listeners, then hides and disposes the dialog.
 */

	public void windowClosing(WindowEvent we)
	{
        CommonTrace t = new CommonTrace(this, "windowClosing()");
	    // Removing every listener before disposing keeps button and window events from reaching
	    // this dialog after it is gone.
	    this.removeButtonsActionListener(this);
	    this.rowCountButton.removeActionListener(this);
	    this.refreshButton.removeActionListener(this);
	    this.removeWindowListener(this);
	    super.windowClosing(we);
	    this.setVisible(false);
        this.dispose();
	    t.x();
	}
 /*
  *	Asks the dialog to close.
  */	

  public void shutDown()
  {
        CommonTrace t = new CommonTrace(this, "shutDown()");
        // Closing by a dispatched WINDOW_CLOSING event sends shutDown through the same
        // windowClosing cleanup as the title-bar close.
        this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        t.x();
  }

  public void actionPerformed(ActionEvent e)
  {
    CommonTrace t = new CommonTrace(this, "actionPerformed()");
    // Handle our own buttons; anything else goes to the base dialog
	if (e.getSource() == refreshButton)
	  refreshContainer();
	else  if (e.getSource() == rowCountButton)
	{
	  getRowCount();
	}
    else if (e.getActionCommand() == "Close")
      shutDown();
    else 
    	super.actionPerformed(e);
    // Traces the source of each handled event on exit.
    t.x(e.getSource().toString());
  }
}
