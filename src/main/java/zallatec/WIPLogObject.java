/*
 * Models one row of the LOGMSGS table in the schema given at construction. The row's fields are
 * set by callers and shown as nine columns in a navigator container, with a details action and a
 * drop action. drop deletes the row by its MSGRECNUM, then tells observers "DELETE" and detaches
 * them. obtainDetails picks which columns to read from the stored message type code, runs the
 * query and copies the trimmed values into a WIPLogContext. Both methods borrow a connection from
 * wipConnection and hand it back, so a constructor that sets a connection and a prior
 * setMessageType call are needed first.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DropInterface;
import common.LockObjectInterface;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.Retryable;
import common.SQLExecute;
import common.ScheduleDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Observable;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavObject;

// --------------------------------------------------------------------------
public class WIPLogObject
  extends Observable
  implements NavObject, ObjectDataInterface, LockObjectInterface, DropInterface
  {
  /**
   * Written only by setName; getName and getFullName report stepName and recordNumber instead of
   * this field.
   */
  protected String name;

  /**
   * Source of the connections that drop and obtainDetails borrow; the no-argument constructor
   * leaves it null, so those two methods need one of the other constructors.
   */
  private WIPConnection wipConnection;
  /**
   * Kept only by the edition-array constructor; nothing else in the class reads it.
   */
  private WIPEditionObject[] editions;
  /**
   * Schema name put in front of LOGMSGS in every statement this class builds.
   */
  private String defaultSchema;

  private String stepName;
  /**
   * Passed with stepName to WIPObject to get the step type text for the second display column.
   */
  private int stepType;
  private String processName;
  private int runID;
  /**
   * The single source for both getDate and getTime, which format it again on every call.
   */
  private Timestamp timeStamp;
  private String date;
  private String time;
  /**
   * Raw message code, such as "RUNTIMEEVENT", compared without regard to case by getMessageType
   * and obtainDetails; it must be set before either method is called.
   */
  private String messageType;
  /**
   * Row key matched against MSGRECNUM by drop and obtainDetails, and also returned as the full
   * name.
   */
  private int recordNumber;
  private String serverHostName;


  /**
   * Clears the references, then chains to Object.finalize; any Throwable from that call is
   * swallowed so finalization never throws.
   */
  public void finalize()
    {
    wipConnection = null;
    editions = null;
    stepName = null;
    processName = null;
    timeStamp = null;
    date = null;
    time = null;
    messageType = null;
    serverHostName = null;
    try
      { super.finalize(); }
    catch (Throwable t)
      {}
    }  // end finalize


  // --------------------------------------------------------------------------------------
  public WIPLogObject(String defaultSchema, WIPConnection wipConnection)
    {
    CommonTrace FeNTrace = new CommonTrace(this,"WIPLogObject(String, String)");
    // Schema and connection are kept as given; editions stays null with this constructor.
    this.wipConnection = wipConnection;
    this.defaultSchema = defaultSchema;
    FeNTrace.x();
    }  // end ctor


  // -----------------------------------------------------------------------------------
  public WIPLogObject(String defaultSchema, WIPEditionObject[] editions)
    {
    CommonTrace FeNTrace = new CommonTrace(this,"WIPLogObject(WIPEditionObject[])");
    this.editions = editions;
    // The connection comes from the first edition, so the array must hold at least one element;
    // the array itself is stored as passed.
    this.wipConnection = editions[0].getWIPConnection();
    this.defaultSchema = defaultSchema;
    FeNTrace.x();
    }  // end ctor


  // -----------------------------------------------------------------------------------
  public WIPLogObject()
    {
    // Leaves the connection and the schema null, so only the setters and the display methods are
    // usable on such an object until those fields are set some other way.
    CommonTrace FeNTrace = new CommonTrace(this,"WIPLogObject()");
    FeNTrace.x();
    }  // end ctor


  // -------------------------------------------------------
  public WIPConnection getWIPConnection()
    { return wipConnection; }


  // -------------------------------------------------------
  public String getName()
    { return stepName; }

  public String getDefaultSchema()
    { return defaultSchema; }

  // -------------------------------------------------------
  public String getFullName()
    {
    // Decimal text of the record number, so record 42 gives "42".
    return new Integer(recordNumber).toString();
    }


  // -------------------------------------------------------
  public Vector getParentsForObject()
    { return new Vector(); }


  public String getStepName()
    { return stepName; }

  public void setStepName(String stepName)
    { this.stepName = stepName; }


  public int getStepType()
    { return stepType; }

  public void setStepType(int stepType)
    { this.stepType = stepType; }



  public String getProcessName()
    { return processName; }

  public void setProcessName(String processName)
    { this.processName = processName; }


  public int getRunID()
    { return runID; }

  public void setRunID(int runID)
    { this.runID = runID; }


  public void setTimeStamp(Timestamp timeStamp)
    { this.timeStamp = timeStamp; }

  /**
   * Formatting is left to ScheduleDate; date and time are two views of the same timeStamp.
   */
  public String getDate()
    { return ScheduleDate.formatDateForDisplay(timeStamp);  }

  public String getTime()
    { return ScheduleDate.formatTimeForDisplay(timeStamp);  }


  // Translates the stored message type code into its display text
  public String getMessageType()
    {
    CommonTrace FeNTrace = new CommonTrace(this, "getMessageType()");
    // Stays the result when no code matches, so an unknown code such as "FOO" gives an empty
    // string.
    String returnString = new String();
    // Case-insensitive, so "runtimeevent" maps to the same pool text as "RUNTIMEEVENT".
    if (messageType.equalsIgnoreCase("RUNTIMECMDLISTSTEPBEGIN"))
      returnString = DVWStringPool.get(1464);
    else if (messageType.equalsIgnoreCase("RUNTIMECMDLISTSTEPEND"))
      returnString = DVWStringPool.get(1463);
    else if (messageType.equalsIgnoreCase("BUILDTIMEEVENT"))
      returnString = DVWStringPool.get(1475);
    else if (messageType.equalsIgnoreCase("BUILDTIMEERROR"))
      returnString = DVWStringPool.get(1473);
    else if (messageType.equalsIgnoreCase("BUILDTIMEWARNING"))
      returnString = DVWStringPool.get(1474);
    else if (messageType.equalsIgnoreCase("BUILDTIMELOGON"))
      returnString = DVWStringPool.get(1472);
    else if (messageType.equalsIgnoreCase("BUILDTIMELOGOFF"))
      returnString = DVWStringPool.get(1471);
    else if (messageType.equalsIgnoreCase("BUILDTIMEACTIVITY"))
      returnString = DVWStringPool.get(1470);
    else if (messageType.equalsIgnoreCase("RUNTIMEJOBBEGIN"))
      returnString = DVWStringPool.get(1469);
    else if (messageType.equalsIgnoreCase("RUNTIMEJOBEND"))
      returnString = DVWStringPool.get(1468);
    else if (messageType.equalsIgnoreCase("RUNTIMETREEEXPLODE"))
      returnString = DVWStringPool.get(1467);
    else if (messageType.equalsIgnoreCase("RUNTIMETREERETRY"))
      returnString = DVWStringPool.get(1466);
    else if (messageType.equalsIgnoreCase("RUNTIMECMDLISTBEGIN"))
      returnString = DVWStringPool.get(1465);
    else if (messageType.equalsIgnoreCase("RUNTIMECMDLISTEND"))
      returnString = DVWStringPool.get(1462);
    else if (messageType.equalsIgnoreCase("RUNTIMEERROR"))
      returnString = DVWStringPool.get(1461);
    else if (messageType.equalsIgnoreCase("RUNTIMEWARNING"))
      returnString = DVWStringPool.get(1460);
    else if (messageType.equalsIgnoreCase("RUNTIMEEVENT"))
      returnString = DVWStringPool.get(1459);

    // Traces the exit together with the text that is returned.
    FeNTrace.x(returnString);
    return returnString;
    }


  public void setMessageType(String messageType)
    { this.messageType = messageType; }



  public int getRecordNumber()
    { return recordNumber; }

  public void setRecordNumber(int recordNumber)
    { this.recordNumber = recordNumber; }


  public String getServerHostName()
    { return serverHostName; }

  public void setServerHostName(String serverHostName)
    {
    this.serverHostName = serverHostName;
    }


  // --------------------------------------------------------------------------
  public CommonContext drop(Retryable cont)
    {
    CommonTrace FeNTrace = new CommonTrace(this,"drop()");
    // Always true; it is only written to the exit trace.
    boolean FeNHelped = true;
    // Wraps the caller's Retryable; the connection error or the SQL outcome is kept in this
    // context, which is returned for the caller to inspect.
    Context opContext = new Context(cont);
    Connection connVar = wipConnection.getConnection(opContext);

    // When the connection fails, nothing is deleted and no observer is told; the error is only
    // traced and left in the returned context.
    if (opContext.getException() != null)
      {
      FeNTrace.write("ERROR in connection");
      FeNTrace.write(opContext.getException());
      }
    else
      {
      // With schema S and record 42 this builds "DELETE FROM S.LOGMSGS WHERE MSGRECNUM = 42".
      StringBuffer stmtText = new StringBuffer("DELETE FROM ").append(defaultSchema).append(".LOGMSGS ");
      stmtText.append("WHERE MSGRECNUM = ").append(recordNumber);
      opContext.setSQL(stmtText.toString());
      new SQLExecute(opContext).run();

      // Observable only notifies after setChanged, so without this line observers would get no
      // "DELETE" message.
      setChanged();
      notifyObservers("DELETE");
      clearChanged();
      // Detaches every observer once the row is gone, so later changes to this object reach no
      // one.
      deleteObservers();
      }

    // Runs on both branches, so the borrowed connection is handed back even when getting it
    // reported an error.
    wipConnection.freeConnection(connVar);

    FeNTrace.x(FeNHelped);
    return opContext;
    }  // end drop


	// --------------------------------------------------------------------------
	public void obtainDetails(WIPLogContext context)
		{
		CommonTrace FeNTrace = new CommonTrace(this,"obtainDetails()");
		String stmtText;

	    Connection ConnVar = wipConnection.getConnection(context);
	    // A connection error is traced and left in the caller's context, and no query is run.
	    if (context.getException() != null)
	      {
	      FeNTrace.write(context.getException());
	      return;
	      }

			// the columns to read depend on the message type
			stmtText = null;
			// Each branch lists only the columns that its message type fills, and each ends in a
			// space so that the FROM clause below joins on cleanly.
			if (messageType.equalsIgnoreCase("BUILDTIMEEVENT"))
				{
				stmtText = "SELECT BUILDUSER, EVENTMSG ";
				}
			else if (messageType.equalsIgnoreCase("BUILDTIMEWARNING") ||
							 messageType.equalsIgnoreCase("BUILDTIMEERROR"))
				{
				stmtText = "SELECT ERRORPROCESSNAME, ERRORMETHODNAME, ERRORDOMAIN, "+
									 "ERRORRC1, ERRORRC2, ERRORVWMSG, ERRORSYSTEMMSG, "+
									 "ERRORHOSTNAME, ERRORSQLSTATE, BUILDUSER, ERRORCOMMENT ";
				}
			else if (messageType.equalsIgnoreCase("BUILDTIMELOGON") ||
							 messageType.equalsIgnoreCase("BUILDTIMELOGOFF"))
				{
				stmtText = "SELECT BUILDUSER ";
				}
			else if (messageType.equalsIgnoreCase("BUILDTIMEACTIVITY"))
				{
				stmtText = "SELECT BUILDUSER, BUILDACTION, BUILDSUBACTION, "+
									 "BUILDOBJECTNAME, BUILDOBJECTTYPE, BUILDMSG ";
        }
			else if (messageType.equalsIgnoreCase("RUNTIMEJOBBEGIN") ||
							 messageType.equalsIgnoreCase("RUNTIMEJOBEND"))
				{
				stmtText = "SELECT JOBSOURCE, JOBCOMMAND ";
			  }
			else if (messageType.equalsIgnoreCase("RUNTIMETREEEXPLODE"))
				{
				stmtText = "SELECT TREELEAFCOUNT, TREELEVELCOUNT ";
			  }
			else if (messageType.equalsIgnoreCase("RUNTIMETREERETRY"))
				{
				stmtText = "SELECT TREERETRYCOUNT, TREERETRYDELAY ";
			  }
			else if (messageType.equalsIgnoreCase("RUNTIMECMDLISTBEGIN"))
				{
				stmtText = "SELECT CLTYPE, CLSOURCETYPE, CLSOURCEDBNAME, CLTARGETTYPE, "+
									 "CLTARGETDBNAME ";
			  }
			else if (messageType.equalsIgnoreCase("RUNTIMECMDLISTSTEPBEGIN"))
				{
				stmtText = "SELECT CLCURRENTCMD ";
			  }
			else if (messageType.equalsIgnoreCase("RUNTIMECMDLISTSTEPEND"))
				{
				stmtText = "SELECT CLCURRENTCMD, CLSTEPTIME, CLROWCOUNT, CLBYTECOUNT ";
			  }
			else if (messageType.equalsIgnoreCase("RUNTIMECMDLISTEND"))
				{
				stmtText = "SELECT CLTYPE, CLTOTALTIME, CLSOURCETYPE, "+
									 "CLSOURCEDBNAME, CLTARGETTYPE, CLTARGETDBNAME, "+
									 "CLROWCOUNT, CLBYTECOUNT ";
			  }
			else if (messageType.equalsIgnoreCase("RUNTIMEERROR") ||
							 messageType.equalsIgnoreCase("RUNTIMEWARNING"))
				{
				stmtText = "SELECT ERRORPROCESSNAME, ERRORMETHODNAME, ERRORDOMAIN, "+
									 "ERRORRC1, ERRORRC2, ERRORVWMSG, ERRORSYSTEMMSG, "+
									 "ERRORHOSTNAME, ERRORSQLSTATE, ERRORCOMMENT ";
			  }
			else if (messageType.equalsIgnoreCase("RUNTIMEEVENT"))
				{
				stmtText = "SELECT EVENTMSG, EVENTID ";
			  }

			// For type "RUNTIMEEVENT", schema S and record 7 this gives "SELECT EVENTMSG, EVENTID
			// FROM S.LOGMSGS WHERE MSGRECNUM = 7".
			stmtText += "FROM "+defaultSchema+".LOGMSGS "+
									"WHERE MSGRECNUM = "+recordNumber;

			FeNTrace.write("stmtText = "+stmtText);
			context.setSQL(stmtText);
			new SQLExecute(context).run();
			// A failed query frees the connection and returns with the error left in the context
			// for the caller.
			if (context.hasError())
				{
				wipConnection.freeConnection(ConnVar);
				FeNTrace.x("Error in context: query execution");
				return;
				}

			ResultSet resSet;
			resSet = context.getResultSet();
			// With no result set the method returns without setting any detail field.
			if (resSet == null)
				{
				wipConnection.freeConnection(ConnVar);
				FeNTrace.x("Null resultset: empty vector");
				return;
				}

			try
				{
				// Only the first row is read; any further rows are ignored.
				if (resSet.next())
					{
					// These branches test the translated text from getMessageType against the same
					// pool entries used there, so each branch reads exactly the columns that the
					// matching SELECT above listed; asking for a column that the SELECT left out
					// would raise SQLException.
					if (getMessageType().equals(DVWStringPool.get(1475)))
						{
						context.setUser(resSet.getString("BUILDUSER").trim());
						context.setEventMessage(resSet.getString("EVENTMSG").trim());
						}
					else if (getMessageType().equals(DVWStringPool.get(1474)) ||
									 getMessageType().equals(DVWStringPool.get(1473)))
						{
						context.setErrorProcessName(resSet.getString("ERRORPROCESSNAME").trim());
						context.setErrorMethodName(resSet.getString("ERRORMETHODNAME").trim());
						context.setErrorDomain(resSet.getString("ERRORDOMAIN").trim());
						context.setErrorReturnCode1(resSet.getString("ERRORRC1").trim());
						context.setErrorReturnCode2(resSet.getString("ERRORRC2").trim());
						context.setErrorVWMessage(resSet.getString("ERRORVWMSG").trim());
						context.setErrorSystemMessage(resSet.getString("ERRORSYSTEMMSG").trim());
						context.setErrorHostName(resSet.getString("ERRORHOSTNAME").trim());
						context.setErrorSQLState(resSet.getString("ERRORSQLSTATE").trim());
						// Build-time errors and warnings also carry BUILDUSER, which the runtime
						// error branch below does not read.
						context.setUser(resSet.getString("BUILDUSER").trim());
						context.setErrorComment(resSet.getString("ERRORCOMMENT").trim());
						}
					else if (getMessageType().equals(DVWStringPool.get(1472)) ||
									 getMessageType().equals(DVWStringPool.get(1471)))
						{
						context.setUser(resSet.getString("BUILDUSER").trim());
						}
					else if (getMessageType().equals(DVWStringPool.get(1470)))
						{
						context.setUser(resSet.getString("BUILDUSER").trim());
						context.setBuildAction(resSet.getString("BUILDACTION").trim());
						context.setBuildSubAction(resSet.getString("BUILDSUBACTION").trim());
						context.setBuildObjectName(resSet.getString("BUILDOBJECTNAME").trim());
						context.setBuildObjectType(resSet.getString("BUILDOBJECTTYPE").trim());
						context.setBuildMessage(resSet.getString("BUILDMSG").trim());
						}
					else if (getMessageType().equals(DVWStringPool.get(1469)) ||
									 getMessageType().equals(DVWStringPool.get(1468)))
						{
						context.setJobSource(resSet.getString("JOBSOURCE").trim());
						context.setJobCommand(resSet.getString("JOBCOMMAND").trim());
						}
					else if (getMessageType().equals(DVWStringPool.get(1467)))
						{
						// Tree counts are passed to the context as trimmed strings, not parsed as
						// numbers.
						context.setTreeLeafCount(resSet.getString("TREELEAFCOUNT").trim());
						context.setTreeLevelCount(resSet.getString("TREELEVELCOUNT").trim());
						}
					else if (getMessageType().equals(DVWStringPool.get(1466)))
						{
						context.setTreeRetryCount(resSet.getString("TREERETRYCOUNT").trim());
						context.setTreeRetryDelay(resSet.getString("TREERETRYDELAY").trim());
						}
					else if (getMessageType().equals(DVWStringPool.get(1465)))
						{
						context.setCommandListType(resSet.getString("CLTYPE").trim());
						context.setSourceType(resSet.getString("CLSOURCETYPE").trim());
						context.setSourceDatabase(resSet.getString("CLSOURCEDBNAME").trim());
						context.setTargetType(resSet.getString("CLTARGETTYPE").trim());
						context.setTargetDatabase(resSet.getString("CLTARGETDBNAME").trim());
						}
					else if (getMessageType().equals(DVWStringPool.get(1464)))
						{
						context.setSubCommand(resSet.getString("CLCURRENTCMD").trim());
						}
					else if (getMessageType().equals(DVWStringPool.get(1463)))
						{
						// Step-end messages reuse the current command column from step-begin and
						// add timing and volume figures.
						context.setSubCommand(resSet.getString("CLCURRENTCMD").trim());
						context.setStepTime(resSet.getString("CLSTEPTIME").trim());
						context.setRowCount(resSet.getString("CLROWCOUNT").trim());
						context.setByteCount(resSet.getString("CLBYTECOUNT").trim());
						}
					else if (getMessageType().equals(DVWStringPool.get(1462)))
						{
						context.setCommandListType(resSet.getString("CLTYPE").trim());
						context.setTotalTime(resSet.getString("CLTOTALTIME").trim());
						context.setSourceType(resSet.getString("CLSOURCETYPE").trim());
						context.setSourceDatabase(resSet.getString("CLSOURCEDBNAME").trim());
						context.setTargetType(resSet.getString("CLTARGETTYPE").trim());
						context.setTargetDatabase(resSet.getString("CLTARGETDBNAME").trim());
						context.setRowCount(resSet.getString("CLROWCOUNT").trim());
						context.setByteCount(resSet.getString("CLBYTECOUNT").trim());
						}
					else if (getMessageType().equals(DVWStringPool.get(1461)) ||
									 getMessageType().equals(DVWStringPool.get(1460)))
						{
						// Same error columns as the build-time branch, without BUILDUSER.
						context.setErrorProcessName(resSet.getString("ERRORPROCESSNAME").trim());
						context.setErrorMethodName(resSet.getString("ERRORMETHODNAME").trim());
						context.setErrorDomain(resSet.getString("ERRORDOMAIN").trim());
						context.setErrorReturnCode1(resSet.getString("ERRORRC1").trim());
						context.setErrorReturnCode2(resSet.getString("ERRORRC2").trim());
						context.setErrorVWMessage(resSet.getString("ERRORVWMSG").trim());
						context.setErrorSystemMessage(resSet.getString("ERRORSYSTEMMSG").trim());
						context.setErrorHostName(resSet.getString("ERRORHOSTNAME").trim());
						context.setErrorSQLState(resSet.getString("ERRORSQLSTATE").trim());
						context.setErrorComment(resSet.getString("ERRORCOMMENT").trim());
						}
					else if (getMessageType().equals(DVWStringPool.get(1459)))
						{
						context.setEventMessage(resSet.getString("EVENTMSG").trim());
						context.setEventID(resSet.getString("EVENTID").trim());
						}
					}

				}
			catch (SQLException se)
				{
				// A read error is only traced; fields already copied stay in the context, and the
				// finally block still closes the set and frees the connection.
				FeNTrace.write("SQLException "+se.getMessage());
				FeNTrace.x("empty vector");
				return;
				}
			finally
				{
				// A failure to close is ignored so that the connection below is still freed.
				try
					{ resSet.close(); }
				catch (SQLException e)
					{}
				// Being in finally, this runs on the normal path and on the early return from the
				// catch block alike.
				wipConnection.freeConnection(ConnVar);
				}  // end try/catch

			FeNTrace.x();
		}  // end obtainDetails





  //------------------------------------------------------------------------------------------------
  //												PROTOCOL NavObject
  //------------------------------------------------------------------------------------------------


  public synchronized NavAction[] getPopupActions()
    {
    // create a new vector
    Vector vec = new Vector();
    // add the details action to the vector, as the default action
    ObjectAction mydetails = new LogDetailsAction(DVWStringPool.get(1452));
    // The details action goes first and is flagged as the default.
    vec.addElement(mydetails);
    mydetails.setDefault(true);

    // The drop action goes second, so the array comes out as details at index 0 and drop at index
    // 1.
    vec.addElement(new WIPDrop(DVWStringPool.get(1453)));
    // create an array as large as the vector
    int nActions = vec.size();
    // Copies the vector into an array of the same size, keeping the order.
    NavAction[] navActions = new NavAction[nActions];
    for (int i = 0; i < navActions.length; i++)
      navActions[i] = (NavAction)vec.elementAt(i);
    // return our newly created array of actions
    return navActions;
    }


  //------------------------------------------------------------------------------------------------
  //												PROTOCOL ObjectDataInterface
  //------------------------------------------------------------------------------------------------

  public ObjectAction[] getActions()
    { return getPopupActions(); }

  /**
   * No icon is given for this object, in either form.
   */
  public Icon getIcon()
    { return null; }
  
  public Icon getIcon(int i)
    { return null; }
  
  public int getCustom()
    { return 0; }
  
  public NavFilterCriteria getPrefilterCriteria()
    { return null; }
  
  public void setPrefilterCriteria(NavFilterCriteria nfc)
    {}
  
  public void setName(String name)
    { this.name = name; }
 
  /**
   * Cell edits from the container are ignored; the columns are display-only.
   */
  public void setData(Object data, int column)
    {}
  
  public Object getScope()
    { return null; }

  public void getData(Object[] data, Object obj)
    {
    // Fills nine slots in the same order as getColumns, so data must hold at least nine elements;
    // obj is not used.
    data[0] = getStepName();
    // Step type text comes from the shared WIPObject instance for this schema and connection,
    // using both the type code and the step name.
    data[1] = WIPObject.getSingleInstance(defaultSchema, wipConnection).getFullStrStepType(stepType,stepName);
    data[2] = getProcessName();
    // Run id and record number are boxed so they match the Integer class declared for their
    // columns.
    data[3] = new Integer(getRunID());
    data[4] = getDate();
    data[5] = getTime();
    data[6] = getMessageType();
    data[7] = new Integer(getRecordNumber());
    data[8] = getServerHostName();
    }  // end getData


  public ContainerColumn[] getColumns(final Object obj)
    {
    // Order and classes must match getData slot by slot; for example slot 3 holds the boxed run id
    // and the fourth column declares Integer.class, while the date and time slots use
    // DateFormat.class. The obj argument is not used.
    return new ContainerColumn[] {
                        new ContainerColumn(DVWStringPool.get(1427), String.class, 22),
                        new ContainerColumn(DVWStringPool.get(1428), String.class, 26),
                        new ContainerColumn(DVWStringPool.get(1429), String.class, 11),
                        new ContainerColumn(DVWStringPool.get(1431), Integer.class, 2),
                        new ContainerColumn(DVWStringPool.get(1454), DateFormat.class),
                        new ContainerColumn(DVWStringPool.get(1455), DateFormat.class),
                        new ContainerColumn(DVWStringPool.get(1456), String.class, 34),
                        new ContainerColumn(DVWStringPool.get(1457), Integer.class, 2),
                        new ContainerColumn(DVWStringPool.get(1458), String.class, 10)
                       };

    }  // end getColumns
  

} // end class WIPLogObject

// --------------------------------------------------------------------------
