/*
 * Holds the text details of one WIP log entry as a mutable bean built on Context: error
 * information, an event message, build data, job and tree settings, and per-step statistics. Every
 * field is a String with a plain getter and setter, and nothing is validated, converted or
 * derived. Fields that are never set stay null. Setters may be called in any order and any number
 * of times, and the last value written wins. Construction only emits a trace through CommonTrace,
 * and finalize drops every field reference before handing on to the superclass.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;

/**
 * Context holding the error, event, build, job and step details of a WIP log entry.
 */
public class WIPLogContext extends Context
{
  /**
   * Error group; every value here is kept as text, including the two return codes and the SQL
   * state, so a code of -204 would be stored and returned as the string "-204" and never compared
   * numerically.
   */
  private String errorProcessName;
  private String errorMethodName;
  private String errorDomain;
  private String errorReturnCode1;
  private String errorReturnCode2;
  private String errorVWMessage;
  private String errorSystemMessage;
  private String errorHostName;
  private String errorSQLState;
  private String user;
  private String errorComment;

  /**
   * The event group is this single message field.
   */
  private String eventMessage;

  /**
   * The build group holds the action, sub-action, object name and type, and a message, all as free
   * text.
   */
  private String buildAction;
  private String buildSubAction;
  private String buildObjectName;
  private String buildObjectType;
  private String buildMessage;

  /**
   * Job and tree settings; the counts and the retry delay are strings, and no unit is recorded for
   * the delay, so any caller doing arithmetic must parse them and agree on the unit elsewhere.
   */
  private String jobSource;
  private String jobCommand;
  private String treeLeafCount;
  private String treeLevelCount;
  private String treeRetryCount;
  private String treeRetryDelay;

  /**
   * Step group; stepTime, rowCount, byteCount and totalTime are text as well, and eventID is
   * declared alongside them.
   */
  private String commandListType;
  private String sourceType;
  private String sourceDatabase;
  private String targetType;
  private String targetDatabase;
  private String subCommand;
  private String stepTime;
  private String rowCount;
  private String byteCount;
  private String totalTime;
  private String eventID;

   /*
    * finalize() is called just before this object is garbage collected.
    * Clears all references held by this object.
    */
	public void finalize()
  {
    // Each of the 34 fields declared above is set to null here; the order of these assignments has
    // no effect.
    errorProcessName = null;
    errorMethodName = null;
    errorDomain = null;
    errorReturnCode1 = null;
    errorReturnCode2 = null;
    errorVWMessage = null;
    errorSystemMessage = null;
    errorHostName = null;
    errorSQLState = null;
    user = null;
    errorComment = null;
    eventMessage = null;
    buildAction = null;
    buildSubAction = null;
    buildObjectName = null;
    buildObjectType = null;
    buildMessage = null;
    jobSource = null;
    jobCommand = null;
    treeLeafCount = null;
    treeLevelCount = null;
    treeRetryCount = null;
    treeRetryDelay = null;
    commandListType = null;
    sourceType = null;
    sourceDatabase = null;
    targetType = null;
    targetDatabase = null;
    subCommand = null;
    stepTime = null;
    rowCount = null;
    byteCount = null;
    totalTime = null;
    eventID = null;

		// super.finalize runs only after the fields are cleared, and any Throwable it raises is
		// caught and dropped, so this method itself never throws.
		try
    {
			super.finalize();
    }
    catch(Throwable t)
    {
    }

  }

  public WIPLogContext()
  {
    // The implicit Context constructor has already run by this point; the trace object receives
    // this instance and the constructor label, and x is called on it at once with no other work in
    // between.
    CommonTrace t = new CommonTrace(this,"WIPLogContext()");
    t.x();
  }

  /**
   * Each getter returns the stored reference unchanged, and returns null until its matching setter
   * has been called.
   */
  public String getErrorProcessName()
  {
    return(errorProcessName);
  }

  /**
   * Each setter stores its argument with no checks: null clears the field, and an empty string is
   * kept as given.
   */
  public void setErrorProcessName(String errorProcessName)
  {
    this.errorProcessName=errorProcessName;
  }

  public String getErrorMethodName()
  {
    return(errorMethodName);
  }

  public void setErrorMethodName(String errorMethodName)
  {
    this.errorMethodName=errorMethodName;
  }

  public String getErrorDomain()
  {
    return(errorDomain);
  }

  public void setErrorDomain(String errorDomain)
  {
    this.errorDomain=errorDomain;
  }

  public String getErrorReturnCode1()
  {
    return(errorReturnCode1);
  }

  /**
   * The two return codes are independent slots; setting one never touches the other.
   */
  public void setErrorReturnCode1(String errorReturnCode1)
  {
    this.errorReturnCode1=errorReturnCode1;
  }

  public String getErrorReturnCode2()
  {
    return(errorReturnCode2);
  }

  public void setErrorReturnCode2(String errorReturnCode2)
  {
    this.errorReturnCode2=errorReturnCode2;
  }

  public String getErrorVWMessage()
  {
    return(errorVWMessage);
  }

  public void setErrorVWMessage(String errorVWMessage)
  {
    this.errorVWMessage=errorVWMessage;
  }

  public String getErrorSystemMessage()
  {
    return(errorSystemMessage);
  }

  public void setErrorSystemMessage(String errorSystemMessage)
  {
    this.errorSystemMessage=errorSystemMessage;
  }

  public String getErrorHostName()
  {
    return(errorHostName);
  }

  public void setErrorHostName(String errorHostName)
  {
    this.errorHostName=errorHostName;
  }

  public String getErrorSQLState()
  {
    return(errorSQLState);
  }

  public void setErrorSQLState(String errorSQLState)
  {
    this.errorSQLState=errorSQLState;
  }

  public String getUser()
  {
    return(user);
  }

  public void setUser(String user)
  {
    this.user=user;
  }

  public String getErrorComment()
  {
    return(errorComment);
  }

  public void setErrorComment(String errorComment)
  {
    this.errorComment=errorComment;
  }

  public String getEventMessage()
  {
    return(eventMessage);
  }

  public void setEventMessage(String eventMessage)
  {
    this.eventMessage=eventMessage;
  }

  public String getBuildAction()
  {
    return(buildAction);
  }

  public void setBuildAction(String buildAction)
  {
    this.buildAction=buildAction;
  }

  public String getBuildSubAction()
  {
    return(buildSubAction);
  }

  public void setBuildSubAction(String buildSubAction)
  {
    this.buildSubAction=buildSubAction;
  }

  public String getBuildObjectName()
  {
    return(buildObjectName);
  }

  public void setBuildObjectName(String buildObjectName)
  {
    this.buildObjectName=buildObjectName;
  }

  public String getBuildObjectType()
  {
    return(buildObjectType);
  }

  public void setBuildObjectType(String buildObjectType)
  {
    this.buildObjectType=buildObjectType;
  }

  public String getBuildMessage()
  {
    return(buildMessage);
  }

  public void setBuildMessage(String buildMessage)
  {
    this.buildMessage=buildMessage;
  }

  public String getJobSource()
  {
    return(jobSource);
  }

  public void setJobSource(String jobSource)
  {
    this.jobSource=jobSource;
  }

  public String getJobCommand()
  {
    return(jobCommand);
  }

  public void setJobCommand(String jobCommand)
  {
    this.jobCommand=jobCommand;
  }

  public String getTreeLeafCount()
  {
    return(treeLeafCount);
  }

  public void setTreeLeafCount(String treeLeafCount)
  {
    this.treeLeafCount=treeLeafCount;
  }

  public String getTreeLevelCount()
  {
    return(treeLevelCount);
  }

  public void setTreeLevelCount(String treeLevelCount)
  {
    this.treeLevelCount=treeLevelCount;
  }

  public String getTreeRetryCount()
  {
    return(treeRetryCount);
  }

  public void setTreeRetryCount(String treeRetryCount)
  {
    this.treeRetryCount=treeRetryCount;
  }

  public String getTreeRetryDelay()
  {
    return(treeRetryDelay);
  }

  public void setTreeRetryDelay(String treeRetryDelay)
  {
    this.treeRetryDelay=treeRetryDelay;
  }

  public String getCommandListType()
  {
    return(commandListType);
  }

  public void setCommandListType(String commandListType)
  {
    this.commandListType=commandListType;
  }

  public String getSourceType()
  {
    return(sourceType);
  }

  public void setSourceType(String sourceType)
  {
    this.sourceType=sourceType;
  }

  public String getSourceDatabase()
  {
    return(sourceDatabase);
  }

  public void setSourceDatabase(String sourceDatabase)
  {
    this.sourceDatabase=sourceDatabase;
  }

  public String getTargetType()
  {
    return(targetType);
  }

  public void setTargetType(String targetType)
  {
    this.targetType=targetType;
  }

  public String getTargetDatabase()
  {
    return(targetDatabase);
  }

  public void setTargetDatabase(String targetDatabase)
  {
    this.targetDatabase=targetDatabase;
  }

  public String getSubCommand()
  {
    return(subCommand);
  }

  public void setSubCommand(String subCommand)
  {
    this.subCommand=subCommand;
  }

  public String getStepTime()
  {
    return(stepTime);
  }

  /**
   * stepTime and totalTime are unrelated here; no check keeps one no larger than the other.
   */
  public void setStepTime(String stepTime)
  {
    this.stepTime=stepTime;
  }

  public String getRowCount()
  {
    return(rowCount);
  }

  /**
   * rowCount stores whatever text is given, so a value of "1500" comes back as that same string
   * and needs parsing before use as a number.
   */
  public void setRowCount(String rowCount)
  {
    this.rowCount=rowCount;
  }

  public String getByteCount()
  {
    return(byteCount);
  }

  public void setByteCount(String byteCount)
  {
    this.byteCount=byteCount;
  }

  public String getTotalTime()
  {
    return(totalTime);
  }

  public void setTotalTime(String totalTime)
  {
    this.totalTime=totalTime;
  }

  public String getEventID()
  {
    return(eventID);
  }

  /**
   * eventID is stored the same way, with no uniqueness check, so two contexts may hold the same
   * value.
   */
  public void setEventID(String eventID)
  {
    this.eventID=eventID;
  }

}
