/*
 * Manages an instance's configuration parameters by building a catalogue of parameter objects,
 * exchanging them with the server as request and reply messages, and answering lookups from the
 * results. On the first load, update or lookup, buildConfigParms fills three shared tables once:
 * parameters grouped by category, filter sets per category, and one name-keyed table over every
 * parameter. Each request wraps the caller's context, picks the parameters to send, and has
 * driveInstanceRequest or driveHostRequest run the exchange over an attach connection.
 * buildRequestMessage writes each request and unloadReplyMessage reads each reply back into the
 * same parameter objects. The outcome is then copied back to the caller's context.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.FilterInfo;
import common.GenericObjectVector;
import common.ThreadContext;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Implements JDBC_CC_ExtensionsI through buildRequestMessage and unloadReplyMessage, which share
 * one numeric request id (155, 156 or 157) per exchange to choose how the message body is written
 * and read.
 */
public class InstanceConfigurationManager
implements SQLCODES,
JDBC_CC_ExtensionsI
{
  /**
   * Category display string to GenericObjectVector of parameters; stays null until
   * buildConfigParms runs, and its being null is the flag that the catalogue has not been built
   * yet.
   */
  private Hashtable cfgCategories;
  /**
   * Category display string to PredefinedFilter array, under the same keys as cfgCategories; only
   * the diagnostic, performance, application and communication categories get an entry.
   */
  private Hashtable cfgFilters;
  /**
   * Parameter name to the same ConfigurationParameter objects held in cfgCategories, so a value
   * read into one is visible through the other.
   */
  private Hashtable allConfigurationParameters;
  /**
   * Source of attach connections, version checks, locality and partitioning, all of which shape
   * both the catalogue and the routing of requests.
   */
  private Instance instance;
  
  /**
   * Builds nothing here; the catalogue is created lazily on the first request, because it depends
   * on the server version, which needs a context to check.
   */
  public InstanceConfigurationManager(Instance paramInstance)
  {
    this.instance = paramInstance;
  }
  
  /**
   * Looks a parameter up by name in the flat table and returns null for an unknown name; the table
   * is null until buildConfigParms has run, so each caller builds first.
   */
  private ConfigurationParameter getCachedParameter(String paramString)
  {
    return (ConfigurationParameter)this.allConfigurationParameters.get(paramString);
  }
  
  /**
   * Returns the parameter list for a category key; before any request has built the catalogue it
   * returns a fresh GenericObjectVector, and afterwards an unknown key yields null.
   */
  public GenericObjectVector getConfigurationCategory(String paramString)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getConfigurationCategory()");
    GenericObjectVector localGenericObjectVector = null;
    // The returned vector is the cached one, so its parameter objects are the live instances that
    // later replies overwrite.
    if (this.cfgCategories != null) {
      localGenericObjectVector = (GenericObjectVector)this.cfgCategories.get(paramString);
    } else {
      localGenericObjectVector = new GenericObjectVector("ConfigurationParameter");
    }
    localCommonTrace.x();
    return localGenericObjectVector;
  }
  
  /**
   * Returns the predefined filters for a category key, or null when the catalogue is not built yet
   * or the category registered none (environment, monitor and parallel).
   */
  public PredefinedFilter[] getConfigurationFilters(String paramString)
  {
    CommonTrace localCommonTrace = new NavTrace(this, new StringBuffer().append("getConfigurationFilters(").append(paramString).append(")").toString());
    PredefinedFilter[] arrayOfPredefinedFilter = null;
    // Filters are only stored as a side effect of the category builders, so this table is filled
    // exactly when cfgCategories is.
    if (this.cfgFilters != null) {
      arrayOfPredefinedFilter = (PredefinedFilter[])this.cfgFilters.get(paramString);
    }
    localCommonTrace.x();
    return arrayOfPredefinedFilter;
  }
  
  /**
   * Sends every catalogued parameter with request 155 so the reply can fill their current values;
   * returns true only when the return code is 0 and no SQL exception was recorded.
   */
  public boolean loadConfigurationParms(Context paramContext)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "loadConfigurationParms");
    boolean bool = false;
    // A private wrapper context carries the parameter table, return code, message text and SQL
    // exception through the exchange without touching the caller's context until the end.
    InstanceConfigurationContext localInstanceConfigurationContext = new InstanceConfigurationContext(paramContext);
    // Must run before setParameters, because allConfigurationParameters is still null on the first
    // call.
    buildConfigParms(localInstanceConfigurationContext);
    // Passes the whole shared table, so the reply updates the cached parameter objects in place
    // rather than copies.
    localInstanceConfigurationContext.setParameters(this.allConfigurationParameters);
    // If no attach connection is obtained, nothing is sent, and the outcome depends only on what
    // the wrapper context already holds.
    driveInstanceRequest(155, localInstanceConfigurationContext);
    // Both checks are needed because a server-side failure sets the return code while a JDBC
    // failure surfaces as an SQL exception.
    if ((localInstanceConfigurationContext.getReturnCode() == 0) && (localInstanceConfigurationContext.getSQLException() == null)) {
      bool = true;
    }
    // Copies the outcome (return code, exception, messages) back to the caller's context whether
    // or not the request succeeded.
    paramContext.shallowCopy(localInstanceConfigurationContext);
    localCommonTrace.x(bool);
    return bool;
  }
  
  /**
   * Writes back only the parameters that are both changed and valid, using request 156 over the
   * whole cached table; the filtering happens in buildRequestMessage, not here.
   */
  public synchronized boolean updateConfigurationParms(Context paramContext)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "updateConfigurationParms");
    boolean bool = false;
    InstanceConfigurationContext localInstanceConfigurationContext = new InstanceConfigurationContext(paramContext);
    buildConfigParms(localInstanceConfigurationContext);
    localInstanceConfigurationContext.setParameters(this.allConfigurationParameters);
    // When no parameter is changed and valid, the message still goes out with a count of 0 and no
    // entries.
    driveInstanceRequest(156, localInstanceConfigurationContext);
    if ((localInstanceConfigurationContext.getReturnCode() == 0) && (localInstanceConfigurationContext.getSQLException() == null)) {
      bool = true;
    }
    paramContext.shallowCopy(localInstanceConfigurationContext);
    localCommonTrace.x(bool);
    return bool;
  }
  
  /**
   * Sends caller-supplied parameter objects with request 157; each value is expected as a String
   * that buildRequestMessage parses according to the parameter's type.
   */
  public synchronized boolean updateConfigurationParms(Vector paramVector, Context paramContext)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "updateConfigurationParms(Vector)");
    InstanceConfigurationContext localInstanceConfigurationContext = new InstanceConfigurationContext(paramContext);
    boolean bool = false;
    // A null or empty vector sends nothing and returns false, though the caller's context is still
    // overwritten from the fresh wrapper.
    if ((paramVector != null) && (paramVector.size() > 0))
    {
      buildConfigParms(localInstanceConfigurationContext);
      // A new table is built from the caller's objects, so the cached parameters are not changed
      // by this update.
      Hashtable localHashtable = new Hashtable();
      for (int i = 0; i < paramVector.size(); i++)
      {
        ConfigurationParameter localConfigurationParameter1 = (ConfigurationParameter)paramVector.elementAt(i);
        // Every name in the vector is expected to match a catalogued parameter, since its type and
        // token are copied from the cached entry before sending.
        ConfigurationParameter localConfigurationParameter2 = getCachedParameter(localConfigurationParameter1.getParmName());
        localConfigurationParameter1.setType(localConfigurationParameter2.getType());
        localConfigurationParameter1.setToken((short)localConfigurationParameter2.getToken());
        // Keyed by name, so two entries with the same name collapse to the later one and only that
        // value is sent.
        localHashtable.put(localConfigurationParameter1.getParmName(), localConfigurationParameter1);
      }
      localInstanceConfigurationContext.setParameters(localHashtable);
      // A nonzero return code without an SQL exception leaves bool false; the message text for
      // that case is set by unloadReplyMessage.
      driveInstanceRequest(157, localInstanceConfigurationContext);
      if ((localInstanceConfigurationContext.getReturnCode() == 0) && (localInstanceConfigurationContext.getSQLException() == null)) {
        bool = true;
      } else if (localInstanceConfigurationContext.getSQLException() != null) {
        Vector localVector = new Vector(1);
        localVector.addElement(localInstanceConfigurationContext.getSQLException().getMessage());
        localInstanceConfigurationContext.setMessageText(localVector);
        // Error types 0 and 1 are treated as warnings and still report success; any other type is
        // traced as an error and returns false.
        if ((NavSQLException.getErrorType(localInstanceConfigurationContext.getSQLException()) != 1) && (NavSQLException.getErrorType(localInstanceConfigurationContext.getSQLException()) != 0)) {
          localCommonTrace.write("SQL error");
        } else {
          localCommonTrace.write("SQL warning");
          bool = true;
        }
      }
    }
    // Runs on all paths, including the empty-vector one, so the caller's context always reflects
    // this call.
    paramContext.shallowCopy(localInstanceConfigurationContext);
    localCommonTrace.x(bool);
    return bool;
  }
  
  /**
   * Returns values in the same order as the requested names, with null for names not in the
   * catalogue; returns an empty vector for null or empty input and null when an SQL exception was
   * recorded.
   */
  public synchronized Vector getConfigurationParms(Vector paramVector, Context paramContext)
  {
    Vector localVector = new Vector();
    InstanceConfigurationContext localInstanceConfigurationContext = new InstanceConfigurationContext(paramContext);
    // For null or empty input no request is made, yet the context is still copied back at the end.
    if ((paramVector != null) && (paramVector.size() > 0))
    {
      buildConfigParms(localInstanceConfigurationContext);
      Hashtable localHashtable = new Hashtable();
      for (int i = 0; i < paramVector.size(); i++)
      {
        String str = (String)paramVector.elementAt(i);
        // Unknown names are left out of the request but still get a null slot in the result,
        // keeping positions aligned with the input.
        if (getCachedParameter(str) != null) {
          localHashtable.put(str, getCachedParameter(str));
        }
      }
      localInstanceConfigurationContext.setParameters(localHashtable);
      // A lone "nodetype" request on a local instance is sent through the host's attach rather
      // than the instance's; any other list, or a remote instance, uses the instance.
      if ((this.instance.isLocal()) && (paramVector.size() == 1) && (((String)paramVector.elementAt(0)).equals("nodetype"))) {
        driveHostRequest(155, localInstanceConfigurationContext);
      } else {
        driveInstanceRequest(155, localInstanceConfigurationContext);
      }
      // Only an SQL exception discards the result; a nonzero return code without one still returns
      // the cached values, which the reply may not have refreshed.
      if (localInstanceConfigurationContext.getSQLException() == null) {
        for (int i = 0; i < paramVector.size(); i++) {
          ConfigurationParameter localConfigurationParameter = getCachedParameter((String)paramVector.elementAt(i));
          // Values come from the cached objects that unloadReplyMessage initialized in place,
          // which is why the shared table and not localHashtable is read here.
          localVector.addElement(localConfigurationParameter == null ? null : localConfigurationParameter.getValue());
        }
      } else {
        // Null rather than an empty vector, so callers can tell a failed read from an empty
        // request.
        localVector = null;
      }
    }
    // Copies results back even when the SQL exception made the return value null.
    paramContext.shallowCopy(localInstanceConfigurationContext);
    return localVector;
  }
  
  /**
   * Reads "authentication" alone and returns its value as an int, or 0 when the read failed or the
   * value is missing.
   */
  public int getAuthentication(Context paramContext)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getAuthentication()");
    int i = 0;
    Vector localVector1 = new Vector();
    localVector1.addElement("authentication");
    Vector localVector2 = getConfigurationParms(localVector1, paramContext);
    // Guards both a failed read (null vector) and an unknown or empty slot before the cast.
    if ((localVector2 != null) && (localVector2.elementAt(0) != null)) {
      // The value is expected to be an Integer here; another type would fail this cast.
      i = ((Integer)localVector2.elementAt(0)).intValue();
    }
    localCommonTrace.x(i);
    return i;
  }
  
  /**
   * Returns the node type as a decimal string, or "U" when it cannot be read; the lone "nodetype"
   * name makes getConfigurationParms use the host route on a local instance.
   */
  public String getDbmNodeType(Context paramContext)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getDbmNodeType");
    // "U" stays the answer when the read failed or returned a null value.
    String str = "U";
    Vector localVector1 = new Vector();
    localVector1.addElement("nodetype");
    Vector localVector2 = getConfigurationParms(localVector1, paramContext);
    if ((localVector2 != null) && (localVector2.elementAt(0) != null)) {
      // For example, an Integer value of 4 yields the string "4".
      str = String.valueOf(((Integer)localVector2.elementAt(0)).intValue());
    }
    localCommonTrace.x(str);
    return str;
  }
  
  /**
   * Reads the named parameters first, which also builds the catalogue, then replaces the returned
   * values with each parameter's default value in the same order.
   */
  public synchronized Vector getConfigurationDefaults(Vector paramVector, Context paramContext)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "getConfigurationDefaults()");
    Vector localVector2 = getConfigurationParms(paramVector, paramContext);
    // Only the first slot is tested: if it holds a value, every name is replaced by its default; a
    // null first slot returns the read values unchanged, and a failed read returns null.
    if ((localVector2 != null) && (localVector2.elementAt(0) != null))
    {
      // The read vector is reused, so the result keeps the input order: names a, b give
      // default(a), default(b).
      localVector2.removeAllElements();
      for (int i = 0; i < paramVector.size(); i++)
      {
        String str = (String)paramVector.elementAt(i);
        // Each requested name must be catalogued here, because its cached parameter is
        // dereferenced directly.
        localVector2.addElement(getCachedParameter((String)paramVector.elementAt(i)).getDefaultValue());
      }
    }
    localCommonTrace.x();
    return localVector2;
  }
  
  /**
   * Runs one exchange with the given request id over an attach connection from the instance, then
   * returns it; the outcome is recorded only in the context.
   */
  private void driveInstanceRequest(int paramInt, InstanceConfigurationContext paramInstanceConfigurationContext)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "driveInstanceRequest()");
    // A null connection skips the exchange entirely, so the context keeps whatever return code and
    // exception it already had.
    Connection localConnection = this.instance.getAttach(paramInstanceConfigurationContext);
    if (localConnection != null)
    {
      // The driver gets the same context that buildRequestMessage and unloadReplyMessage cast from
      // ThreadContext, so the parameter table set by the caller is what gets sent and filled.
      JDBC_CC_ExtensionsDriver localJDBC_CC_ExtensionsDriver = new JDBC_CC_ExtensionsDriver(localConnection, paramInstanceConfigurationContext);
      localJDBC_CC_ExtensionsDriver.call(paramInt, this, null);
      // Frees the connection to the same instance it came from, after the call returns.
      this.instance.freeAttach(localConnection);
    }
    localCommonTrace.x(paramInt);
  }
  
  /**
   * Same exchange as driveInstanceRequest but attaches through the instance's host, used only for
   * the local node-type read.
   */
  private void driveHostRequest(int paramInt, InstanceConfigurationContext paramInstanceConfigurationContext)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "driveHostRequest()");
    // Both getAttach and freeAttach go through getHost(), so the connection is returned to the
    // host it came from.
    Connection localConnection = this.instance.getHost().getAttach(paramInstanceConfigurationContext);
    if (localConnection != null)
    {
      JDBC_CC_ExtensionsDriver localJDBC_CC_ExtensionsDriver = new JDBC_CC_ExtensionsDriver(localConnection, paramInstanceConfigurationContext);
      localJDBC_CC_ExtensionsDriver.call(paramInt, this, null);
      this.instance.getHost().freeAttach(localConnection);
    }
    localCommonTrace.x(paramInt);
  }
  
  /**
   * Writes the request body for the given id from the context's parameter table and returns the
   * same message; an id other than 155, 156 or 157 leaves the body unchanged.
   */
  public DB2Message buildRequestMessage(int paramInt, DB2Message paramDB2Message, ThreadContext paramThreadContext)
  {
    CommonTrace localCommonTrace = new NavTrace(this, "buildRequestMessage()");
    // The context must be the InstanceConfigurationContext built by the public methods, otherwise
    // this cast fails.
    InstanceConfigurationContext localInstanceConfigurationContext = (InstanceConfigurationContext)paramThreadContext;
    switch (paramInt)
    {
    case 155: 
      // Layout for 155 is the count, then one token and type per parameter; three parameters give
      // 1 + 3 × 2 = 7 values.
      paramDB2Message.addParam(localInstanceConfigurationContext.getParameters().size());
      // Entries follow Hashtable enumeration order, which is unspecified; unloadReplyMessage walks
      // the same table in the same way.
      for (Enumeration localEnumeration1 = localInstanceConfigurationContext.getParameters().elements(); localEnumeration1.hasMoreElements();)
      {
        ConfigurationParameter localConfigurationParameter = (ConfigurationParameter)localEnumeration1.nextElement();
        paramDB2Message.addParam(localConfigurationParameter.getToken());
        paramDB2Message.addParam(localConfigurationParameter.getType());
      }
      break;
    case 156: 
      // Counts first because the count precedes the entries; both passes use the same test so the
      // count matches the entries written.
      int i = 0;
      Enumeration localEnumeration2 = localInstanceConfigurationContext.getParameters().elements();
      while (localEnumeration2.hasMoreElements())
      {
        ConfigurationParameter localConfigurationParameter = (ConfigurationParameter)localEnumeration2.nextElement();
        if ((localConfigurationParameter.isChanged()) && (localConfigurationParameter.isValid())) {
          i++;
        }
      }
      // For example, five parameters with two changed and valid give a count of 2, then two token,
      // type, value groups.
      paramDB2Message.addParam(i);
      // A second enumeration is taken since the first has been consumed.
      Enumeration localEnumeration3 = localInstanceConfigurationContext.getParameters().elements();
      while (localEnumeration3.hasMoreElements())
      {
        ConfigurationParameter localConfigurationParameter = (ConfigurationParameter)localEnumeration3.nextElement();
        if ((localConfigurationParameter.isChanged()) && (localConfigurationParameter.isValid()))
        {
          paramDB2Message.addParam(localConfigurationParameter.getToken());
          paramDB2Message.addParam(localConfigurationParameter.getType());
          // Writing the value is left to the parameter object, so each subclass chooses its own
          // encoding.
          localConfigurationParameter.addValueToMsg(paramDB2Message);
        }
      }
      break;
    case 157: 
      // Layout for 157 is the count, then token, type and a value converted according to that
      // type.
      paramDB2Message.addParam(localInstanceConfigurationContext.getParameters().size());
      for (Enumeration localEnumeration4 = localInstanceConfigurationContext.getParameters().elements(); localEnumeration4.hasMoreElements();)
      {
        ConfigurationParameter localConfigurationParameter = (ConfigurationParameter)localEnumeration4.nextElement();
        paramDB2Message.addParam(localConfigurationParameter.getToken());
        int j = localConfigurationParameter.getType();
        paramDB2Message.addParam(j);
        // The type values listed in the cases choose how the value string is converted; any other
        // type is sent as text.
        switch (j)
        {
        case 67108868: 
        case 33554434: 
        case 16777218: 
        case 83886084: 
        case 50331652: 
          // The value must be a String holding an integer; text that does not parse throws
          // NumberFormatException and stops the message mid-build.
          paramDB2Message.addParam(Integer.parseInt((String)localConfigurationParameter.getValue()));
          break;
        case 134217736: 
        case 117440516: 
          // Parsed through Double, so a value such as "0.5" is sent as the double 0.5.
          paramDB2Message.addParam(Double.valueOf((String)localConfigurationParameter.getValue()).doubleValue());
          break;
        default: 
          // Other types, including the string-with-length types, are sent as the String value
          // itself.
          paramDB2Message.addParam((String)localConfigurationParameter.getValue());
        }
      }
    }
    localCommonTrace.x();
    return paramDB2Message;
  }
  
  /**
   * Reads the reply for the given id into the context and its parameters; the first int of every
   * handled reply is the return code, which is stored only when nonzero.
   */
  public void unloadReplyMessage(int paramInt, DB2Message paramDB2Message, ThreadContext paramThreadContext)
  {
    CommonTrace localCommonTrace = new NavTrace(this, new StringBuffer().append("unloadReplyMessage() MessageId = ").append(paramInt).toString());
    InstanceConfigurationContext localInstanceConfigurationContext = (InstanceConfigurationContext)paramThreadContext;
    // Stays 0 for unhandled ids, which is what the trace then records.
    int i = 0;
    switch (paramInt)
    {
    case 155: 
      // On a nonzero code nothing else is read, so the parameter values stay as they were before
      // the request.
      i = paramDB2Message.nextInt();
      if (i == 0)
      {
        // reply carries a parameter count, then each token followed by its value
        int j = paramDB2Message.nextInt();
        // The first token is read before the walk; later tokens are read only after a match.
        int k = paramDB2Message.nextInt();
        // A single forward pass: reply tokens are matched only when they arrive in the order this
        // table enumerates, the same order buildRequestMessage used.
        Enumeration localEnumeration = localInstanceConfigurationContext.getParameters().elements();
        while (localEnumeration.hasMoreElements())
        {
          ConfigurationParameter localConfigurationParameter = (ConfigurationParameter)localEnumeration.nextElement();
          // Parameters whose token is not next in the reply are skipped, so a table entry missing
          // from the reply does not stall the walk.
          if (localConfigurationParameter.getToken() == k)
          {
            // Initializing consumes this parameter's value from the message, placing the read
            // position at the next token.
            localConfigurationParameter.initialize(paramDB2Message);
            // For example, a count of 2 with tokens A then B: matching A leaves 1 and reads B, and
            // matching B reaches 0 and stops without reading further.
            if (--j <= 0) {
              break;
            }
            k = paramDB2Message.nextInt();
          }
        }
      }
      else
      {
        // The code is stored for the public methods to test; no message text is read for this id.
        localInstanceConfigurationContext.setReturnCode(i);
      }
      break;
    case 157: 
    case 156: 
      // Updates carry no values back; a zero return code is the whole reply.
      i = paramDB2Message.nextInt();
      if (i != 0)
      {
        localInstanceConfigurationContext.setReturnCode(i);
        Vector localVector = new Vector(1);
        // On failure the reply carries one ASCII string after the code, kept as the context's
        // single message text.
        localVector.addElement(paramDB2Message.nextAsciiStr());
        localInstanceConfigurationContext.setMessageText(localVector);
      }
    }
    localCommonTrace.x(i);
  }
  
  /**
   * Builds the catalogue once, guarded by cfgCategories being null, so later calls reuse the same
   * parameter objects; synchronized so concurrent first calls build it only once per manager.
   */
  private synchronized void buildConfigParms(Context paramContext)
  {
    // The context is used only by createEnvParms for its version check, so later contexts have no
    // effect on the built catalogue.
    if (this.cfgCategories == null)
    {
      this.cfgCategories = new Hashtable();
      // Must exist before the category builders run, since the diagnostic, performance,
      // application and communication builders store their filters into it.
      this.cfgFilters = new Hashtable();
      // Category keys are display strings from UDBStringPool; the same strings key both
      // cfgCategories and cfgFilters.
      this.cfgCategories.put(UDBStringPool.get(33), createEnvParms(paramContext));
      this.cfgCategories.put(UDBStringPool.get(34), createDiagParms());
      this.cfgCategories.put(UDBStringPool.get(35), createMonitorParms());
      this.cfgCategories.put(UDBStringPool.get(36), createAdminParms());
      this.cfgCategories.put(UDBStringPool.get(41), createPerfParms());
      this.cfgCategories.put(UDBStringPool.get(37), createApplParms());
      this.cfgCategories.put(UDBStringPool.get(38), createCommParms());
      this.cfgCategories.put(UDBStringPool.get(39), createParallelParms());
      // Filled only after all categories exist, flattening them into one name-keyed table.
      this.allConfigurationParameters = new Hashtable();
      Enumeration localEnumeration = this.cfgCategories.elements();
      while (localEnumeration.hasMoreElements())
      {
        GenericObjectVector localGenericObjectVector = (GenericObjectVector)localEnumeration.nextElement();
        for (int i = 0; i < localGenericObjectVector.size(); i++) {
          // A name appearing in two categories would keep only one object here, whichever the
          // enumeration reached last.
          this.allConfigurationParameters.put(((ConfigurationParameter)localGenericObjectVector.elementAt(i)).getParmName(), localGenericObjectVector.elementAt(i));
        }
      }
    }
  }
  
  /**
   * Builds the environment category; its contents depend on version checks, and nodetype and
   * release are marked disabled so they are read but presented as not editable.
   */
  private GenericObjectVector createEnvParms(Context paramContext)
  {
    String[] arrayOfString = null;
    GenericObjectVector localGenericObjectVector = new GenericObjectVector("calbefen.ConfigurationParameter");
    String str1;
    // Version 6 or later gets a fifth node-type choice; earlier servers get the first four.
    if (this.instance.isAtLeastVersion6(paramContext))
    {
      arrayOfString = new String[5];
      arrayOfString[0] = UDBStringPool.get(186);
      arrayOfString[1] = UDBStringPool.get(187);
      arrayOfString[2] = UDBStringPool.get(188);
      arrayOfString[3] = UDBStringPool.get(189);
      arrayOfString[4] = UDBStringPool.get(190);
    }
    else
    {
      arrayOfString = new String[4];
      arrayOfString[0] = UDBStringPool.get(186);
      arrayOfString[1] = UDBStringPool.get(187);
      arrayOfString[2] = UDBStringPool.get(188);
      arrayOfString[3] = UDBStringPool.get(189);
    }
    String str2 = new String("nodetype");
    // The choice labels are positional, so their order must match the values the server uses for
    // node type.
    ConfigurationParameter localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(191), 100, 33554434, str2, UDBStringPool.get(192), arrayOfString, null);
    // Disabled parameters are still catalogued and read, which is how getDbmNodeType finds
    // "nodetype".
    localConfigurationParameter.setDisabled(true);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("release");
    // The trailing 0 and 65535 are the numeric pair passed to this integer parameter, as each
    // integer parameter below is given its own pair.
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(193), 101, 33554434, str1, UDBStringPool.get(194), null, null, false, true, 0, 65535);
    localConfigurationParameter.setDisabled(true);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("cpuspeed");
    // Float parameters take a double pair, here 1.0E-10 and 1.0, in the same trailing positions.
    localConfigurationParameter = new FloatConfigurationParameter(UDBStringPool.get(195), 42, 117440516, str1, UDBStringPool.get(42), UDBStringPool.get(46), UDBStringPool.get(43), false, 1.0E-10D, 1.0D);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("comm_bandwidth");
    localConfigurationParameter = new FloatConfigurationParameter(UDBStringPool.get(44), 307, 117440516, str1, UDBStringPool.get(45), null, UDBStringPool.get(47), false, 1.0D, 100000.0D);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("numdb");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(48), 6, 33554434, str1, UDBStringPool.get(49), null, null, false, false, 1, 256);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("tp_mon_name");
    // Two parallel vectors: labels from the string pool and the values at the same positions, so
    // entries must be added in pairs to stay aligned.
    Vector localVector1 = new Vector();
    Vector localVector2 = new Vector();
    localVector1.addElement(UDBStringPool.get(270));
    localVector2.addElement("MQ");
    localVector1.addElement(UDBStringPool.get(274));
    localVector2.addElement("SF");
    localVector1.addElement(UDBStringPool.get(275));
    localVector2.addElement("?");
    localVector1.addElement(UDBStringPool.get(267));
    localVector2.addElement("CICS");
    localVector1.addElement(UDBStringPool.get(269));
    localVector2.addElement("CB");
    localVector1.addElement(UDBStringPool.get(268));
    localVector2.addElement("ENCINA");
    localVector1.addElement(UDBStringPool.get(271));
    localVector2.addElement("TUXEDO");
    localVector1.addElement(UDBStringPool.get(272));
    localVector2.addElement("MTS");
    localVector1.addElement(UDBStringPool.get(273));
    localVector2.addElement("BLANK");
    // The string type is derived by getTypeWithLength from a base type and a length, here 20, and
    // other string parameters pass their own lengths.
    int i = ConfigurationParameter.getTypeWithLength(100663296, 20);
    // Receives the label and value vectors plus a final string-pool entry, unlike the shorter
    // string constructor used elsewhere.
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(50), 66, i, str1, UDBStringPool.get(51), null, null, localVector1, localVector2, UDBStringPool.get(276));
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("tm_database");
    i = ConfigurationParameter.getTypeWithLength(100663296, 9);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(52), 67, i, str1, UDBStringPool.get(53), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("maxtotfilop");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(54), 45, 33554434, str1, UDBStringPool.get(55), null, null, false, false, 100, 32768);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("dft_account_str");
    i = ConfigurationParameter.getTypeWithLength(100663296, 26);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(56), 28, i, str1, UDBStringPool.get(57), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("discover_inst");
    // Two-choice lists are built from NavStringPool entries; the order of the two entries sets
    // which value each label stands for.
    arrayOfString = new String[] { NavStringPool.get(299), NavStringPool.get(300) };
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(58), 308, 33554434, str1, UDBStringPool.get(59), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("jdk11_path");
    i = ConfigurationParameter.getTypeWithLength(100663296, 256);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(60), 311, i, str1, UDBStringPool.get(61), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    // datalinks is added only for version 6 or later, checked through the context-taking overload.
    if (this.instance.isAtLeastVersion6(paramContext))
    {
      str1 = new String("datalinks");
      arrayOfString = new String[] { NavStringPool.get(364), NavStringPool.get(363) };
      localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(62), 603, 33554434, str1, UDBStringPool.get(63), arrayOfString, null);
      localGenericObjectVector.addElement(localConfigurationParameter);
    }
    // federated is added only for version 7.1 or later, with its label and description from
    // NavStringPool instead of UDBStringPool.
    if (this.instance.isAtLeastVersion71())
    {
      str1 = new String("federated");
      arrayOfString = new String[] { NavStringPool.get(364), NavStringPool.get(363) };
      localConfigurationParameter = new ChoiceConfigurationParameter(NavStringPool.get(1403), 604, 33554434, str1, NavStringPool.get(1404), arrayOfString, null);
      localGenericObjectVector.addElement(localConfigurationParameter);
    }
    return localGenericObjectVector;
  }
  
  /**
   * Builds the diagnostic category and registers its three filters under the same key the category
   * uses.
   */
  private GenericObjectVector createDiagParms()
  {
    GenericObjectVector localGenericObjectVector = new GenericObjectVector("ConfigurationParameter");
    String str1 = new String("diaglevel");
    // Five level labels in order; notifylevel below reuses the same entries in the same order.
    String[] arrayOfString = { UDBStringPool.get(64), UDBStringPool.get(65), UDBStringPool.get(66), UDBStringPool.get(67), UDBStringPool.get(68) };
    ConfigurationParameter localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(69), 64, 33554434, str1, UDBStringPool.get(70), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("diagpath");
    int i = ConfigurationParameter.getTypeWithLength(100663296, 216);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(71), 65, i, str1, UDBStringPool.get(72), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    // notifylevel exists only for version 6 or later.
    if (this.instance.isAtLeastVersion6())
    {
      str1 = new String("notifylevel");
      arrayOfString = new String[] { UDBStringPool.get(64), UDBStringPool.get(65), UDBStringPool.get(66), UDBStringPool.get(67), UDBStringPool.get(68) };
      localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(73), 605, 33554434, str1, UDBStringPool.get(74), arrayOfString, null);
      localGenericObjectVector.addElement(localConfigurationParameter);
    }
    str1 = new String("indexrec");
    arrayOfString = new String[] { UDBStringPool.get(75), UDBStringPool.get(76), UDBStringPool.get(77) };
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(78), 20, 33554434, str1, UDBStringPool.get(79), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    // The first filter carries null FilterInfo, as every category's first filter does, while the
    // others list parameter names.
    PredefinedFilter[] arrayOfPredefinedFilter = new PredefinedFilter[3];
    arrayOfPredefinedFilter[0] = new PredefinedFilter(UDBStringPool.get(80), UDBStringPool.getMnemonicCode(80), null);
    FilterInfo[] arrayOfFilterInfo = new FilterInfo[1];
    // The name list is the same on every version, though notifylevel is only built from version 6
    // on.
    String[] arrayOfString2 = { "diaglevel", "diagpath", "notifylevel" };
    arrayOfFilterInfo[0] = new FilterInfo(3, 0, arrayOfString2);
    arrayOfPredefinedFilter[1] = new PredefinedFilter(NavStringPool.get(1412), NavStringPool.getMnemonicCode(1412), arrayOfFilterInfo);
    arrayOfFilterInfo = new FilterInfo[1];
    arrayOfString2 = new String[] { "indexrec" };
    arrayOfFilterInfo[0] = new FilterInfo(3, 0, arrayOfString2);
    arrayOfPredefinedFilter[2] = new PredefinedFilter(UDBStringPool.get(81), UDBStringPool.getMnemonicCode(81), arrayOfFilterInfo);
    // Stored under UDBStringPool.get(34), the diagnostic category's key, so
    // getConfigurationFilters finds it by the category's name.
    this.cfgFilters.put(UDBStringPool.get(34), arrayOfPredefinedFilter);
    return localGenericObjectVector;
  }
  
  /**
   * Builds the monitor category from six switches that share one two-entry choice list; no filters
   * are registered for it.
   */
  private GenericObjectVector createMonitorParms()
  {
    GenericObjectVector localGenericObjectVector = new GenericObjectVector("ConfigurationParameter");
    String str1 = new String("dft_mon_bufpool");
    // Shared by all six parameters, so changing these labels changes every monitor switch.
    String[] arrayOfString = { UDBStringPool.get(6), UDBStringPool.get(82) };
    ConfigurationParameter localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(83), 33, 33554434, str1, UDBStringPool.get(84), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("dft_mon_lock");
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(85), 34, 33554434, str1, UDBStringPool.get(86), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("dft_mon_sort");
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(87), 35, 33554434, str1, UDBStringPool.get(88), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("dft_mon_stmt");
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(89), 31, 33554434, str1, UDBStringPool.get(90), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("dft_mon_table");
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(91), 32, 33554434, str1, UDBStringPool.get(92), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("dft_mon_uow");
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(93), 30, 33554434, str1, UDBStringPool.get(94), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    return localGenericObjectVector;
  }
  
  /**
   * Builds the administration category, whose choice lists grow with the server version; no
   * filters are registered for it.
   */
  private GenericObjectVector createAdminParms()
  {
    GenericObjectVector localGenericObjectVector = new GenericObjectVector("ConfigurationParameter");
    String str1 = new String("sysadm_group");
    int i = ConfigurationParameter.getTypeWithLength(100663296, 17);
    ConfigurationParameter localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(95), 39, i, str1, UDBStringPool.get(96), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("sysctrl_group");
    i = ConfigurationParameter.getTypeWithLength(100663296, 17);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(97), 63, i, str1, UDBStringPool.get(98), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("sysmaint_group");
    i = ConfigurationParameter.getTypeWithLength(100663296, 17);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(99), 62, i, str1, UDBStringPool.get(100), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("authentication");
    String[] arrayOfString;
    // Authentication offers 9 choices from version 7.1, 7 from version 6 and 4 otherwise, each
    // list a prefix of the longest.
    if (this.instance.isAtLeastVersion71())
    {
      arrayOfString = new String[9];
      arrayOfString[0] = UDBStringPool.get(101);
      arrayOfString[1] = UDBStringPool.get(102);
      arrayOfString[2] = UDBStringPool.get(103);
      arrayOfString[3] = UDBStringPool.get(104);
      arrayOfString[4] = UDBStringPool.get(105);
      arrayOfString[5] = UDBStringPool.get(106);
      arrayOfString[6] = UDBStringPool.get(107);
      arrayOfString[7] = UDBStringPool.get(108);
      arrayOfString[8] = UDBStringPool.get(109);
    }
    else if (this.instance.isAtLeastVersion6())
    {
      arrayOfString = new String[7];
      arrayOfString[0] = UDBStringPool.get(101);
      arrayOfString[1] = UDBStringPool.get(102);
      arrayOfString[2] = UDBStringPool.get(103);
      arrayOfString[3] = UDBStringPool.get(104);
      arrayOfString[4] = UDBStringPool.get(105);
      arrayOfString[5] = UDBStringPool.get(106);
      arrayOfString[6] = UDBStringPool.get(107);
    }
    else
    {
      arrayOfString = new String[4];
      arrayOfString[0] = UDBStringPool.get(101);
      arrayOfString[1] = UDBStringPool.get(102);
      arrayOfString[2] = UDBStringPool.get(103);
      arrayOfString[3] = UDBStringPool.get(104);
    }
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(110), 78, 33554434, str1, UDBStringPool.get(111), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("trust_allclnts");
    
    // Allocated with three slots; the pre-version-6 branch replaces it with two so no empty slot
    // is passed on.
    String[] arrayOfString2 = new String[3];
    if (this.instance.isAtLeastVersion6())
    {
      arrayOfString2[0] = NavStringPool.get(364);
      arrayOfString2[1] = NavStringPool.get(363);
      arrayOfString2[2] = UDBStringPool.get(112);
    }
    else
    {
      // Older servers get only the two common choices.
      arrayOfString2 = new String[2];
      arrayOfString2[0] = NavStringPool.get(364);
      arrayOfString2[1] = NavStringPool.get(363);
    }
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(113), 301, 33554434, str1, UDBStringPool.get(114), arrayOfString2, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    // Same two labels as authentication's first two entries, but in reverse order, so positions
    // here do not line up with authentication's.
    arrayOfString = new String[] { UDBStringPool.get(102), UDBStringPool.get(101) };
    str1 = new String("trust_clntauth");
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(115), 302, 33554434, str1, UDBStringPool.get(116), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    // This array is also reused for catalog_noauth below, so the two share one choice list.
    arrayOfString = new String[] { NavStringPool.get(364), NavStringPool.get(363) };
    str1 = new String("ss_logon");
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(117), 309, 33554434, str1, UDBStringPool.get(118), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("dftdbpath");
    i = ConfigurationParameter.getTypeWithLength(100663296, 216);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(119), 27, i, str1, UDBStringPool.get(120), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    if (this.instance.isAtLeastVersion52())
    {
      str1 = new String("catalog_noauth");
      // Added only from version 5.2 on.
      localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(121), 314, 33554434, str1, UDBStringPool.get(122), arrayOfString, null);
      localGenericObjectVector.addElement(localConfigurationParameter);
    }
    return localGenericObjectVector;
  }
  
  /**
   * Builds the performance category, with some parameters and filter entries present only on newer
   * versions; its four filters are stored under the category key.
   */
  private GenericObjectVector createPerfParms()
  {
    GenericObjectVector localGenericObjectVector = new GenericObjectVector("ConfigurationParameter");
    String str1 = new String("mon_heap_sz");
    ConfigurationParameter localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(123), 79, 33554434, str1, UDBStringPool.get(124), UDBStringPool.get(125), null, false, false, 1, 60000);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("udf_mem_sz");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(126), 69, 33554434, str1, UDBStringPool.get(127), UDBStringPool.get(125), null, false, false, 128, 60000);
    localGenericObjectVector.addElement(localConfigurationParameter);
    
    str1 = new String("backbufsz");
    // The integer type value here differs from the one used by mon_heap_sz and udf_mem_sz, and
    // buildRequestMessage uses type to choose the conversion.
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(128), 18, 83886084, str1, UDBStringPool.get(129), UDBStringPool.get(125), null, false, false, 16, 524288);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("restbufsz");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(130), 19, 83886084, str1, UDBStringPool.get(131), UDBStringPool.get(125), null, false, false, 16, 524288);
    localGenericObjectVector.addElement(localConfigurationParameter);
    // audit_buf_sz is built only from version 5.2 on, matching the filter list below that names it
    // only then.
    if (this.instance.isAtLeastVersion52())
    {
      str1 = new String("audit_buf_sz");
      localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(132), 312, 83886084, str1, UDBStringPool.get(133), UDBStringPool.get(125), null, false, false, 0, 65000);
      localGenericObjectVector.addElement(localConfigurationParameter);
    }
    str1 = new String("sheapthres");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(134), 21, 83886084, str1, UDBStringPool.get(135), UDBStringPool.get(125), null, false, false, 250, 2097152);
    localGenericObjectVector.addElement(localConfigurationParameter);
    
    str1 = new String("dir_cache");
    String[] arrayOfString = { NavStringPool.get(364), NavStringPool.get(363) };
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(136), 40, 33554434, str1, UDBStringPool.get(137), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    
    str1 = new String("agent_stack_sz");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(138), 61, 33554434, str1, UDBStringPool.get(139), UDBStringPool.get(125), null, false, false, 8, 1000);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("min_priv_mem");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(140), 43, 83886084, str1, UDBStringPool.get(141), UDBStringPool.get(125), null, false, false, 32, 112000);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("priv_mem_thresh");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(142), 44, 83886084, str1, UDBStringPool.get(143), UDBStringPool.get(125), null, false, false, 32, 112000);
    localGenericObjectVector.addElement(localConfigurationParameter);
    
    str1 = new String("java_heap_sz");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(144), 310, 83886084, str1, UDBStringPool.get(145), UDBStringPool.get(125), null, false, false, 0, 4096);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("aslheapsz");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(146), 15, 83886084, str1, UDBStringPool.get(147), UDBStringPool.get(125), null, false, false, 1, 524288);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("query_heap_sz");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(148), 49, 83886084, str1, UDBStringPool.get(149), UDBStringPool.get(125), null, false, false, 2, 524288);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("drda_heap_sz");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(150), 41, 33554434, str1, UDBStringPool.get(151), UDBStringPool.get(125), null, false, false, 16, 60000);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("rqrioblk");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(152), 1, 33554434, str1, UDBStringPool.get(153), UDBStringPool.get(154), null, false, false, 4096, 65535);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("dos_rqrioblk");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(155), 72, 33554434, str1, UDBStringPool.get(156), UDBStringPool.get(154), null, false, false, 4096, 65535);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("resync_interval");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(157), 68, 33554434, str1, UDBStringPool.get(158), UDBStringPool.get(159), null, false, false, 60, 60000);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("spm_name");
    int i = ConfigurationParameter.getTypeWithLength(100663296, 9);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(160), 92, i, str1, UDBStringPool.get(161), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("spm_log_file_sz");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(162), 90, 83886084, str1, UDBStringPool.get(163), null, null, false, false, 4, 1000);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("spm_max_resync");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(164), 91, 83886084, str1, UDBStringPool.get(165), null, null, false, false, 10, 256);
    localGenericObjectVector.addElement(localConfigurationParameter);
    if (this.instance.isAtLeastVersion6())
    {
      str1 = new String("spm_log_path");
      i = ConfigurationParameter.getTypeWithLength(100663296, 256);
      localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(166), 313, i, str1, UDBStringPool.get(167), null, null);
      localGenericObjectVector.addElement(localConfigurationParameter);
    }
    // Four filters: the unrestricted one, then memory, application heap and sync point groups.
    PredefinedFilter[] arrayOfPredefinedFilter = new PredefinedFilter[4];
    arrayOfPredefinedFilter[0] = new PredefinedFilter(UDBStringPool.get(80), UDBStringPool.getMnemonicCode(80), null);
    // The two branches differ only in whether audit_buf_sz is listed, following the same version
    // check that decided whether it was built.
    if (this.instance.isAtLeastVersion52())
    {
      FilterInfo[] arrayOfFilterInfo = new FilterInfo[1];
      String[] arrayOfString2 = { "mon_heap_sz", "udf_mem_sz", "backbufsz", "restbufsz", "audit_buf_sz", "sheapthres", "dir_cache", "java_heap_sz" };
      
      arrayOfFilterInfo[0] = new FilterInfo(3, 0, arrayOfString2);
      arrayOfPredefinedFilter[1] = new PredefinedFilter(UDBStringPool.get(168), UDBStringPool.getMnemonicCode(168), arrayOfFilterInfo);
    }
    else
    {
      FilterInfo[] arrayOfFilterInfo = new FilterInfo[1];
      String[] arrayOfString2 = { "mon_heap_sz", "udf_mem_sz", "backbufsz", "restbufsz", "sheapthres", "dir_cache", "java_heap_sz" };
      
      arrayOfFilterInfo[0] = new FilterInfo(3, 0, arrayOfString2);
      arrayOfPredefinedFilter[1] = new PredefinedFilter(UDBStringPool.get(168), UDBStringPool.getMnemonicCode(168), arrayOfFilterInfo);
    }
    // This group of names is the same for every version.
    FilterInfo[] arrayOfFilterInfo = new FilterInfo[1];
    String[] arrayOfString3 = { "aslheapsz", "query_heap_sz", "drda_heap_sz", "rqrioblk", "dos_rqrioblk" };
    
    arrayOfFilterInfo[0] = new FilterInfo(3, 0, arrayOfString3);
    arrayOfPredefinedFilter[2] = new PredefinedFilter(UDBStringPool.get(169), UDBStringPool.getMnemonicCode(169), arrayOfFilterInfo);
    // spm_log_path is listed only from version 6 on, matching the check that builds it.
    if (this.instance.isAtLeastVersion6())
    {
      arrayOfFilterInfo = new FilterInfo[1];
      arrayOfString3 = new String[] { "resync_interval", "spm_name", "spm_log_file_sz", "spm_max_resync", "spm_log_path" };
      
      arrayOfFilterInfo[0] = new FilterInfo(3, 0, arrayOfString3);
      arrayOfPredefinedFilter[3] = new PredefinedFilter(UDBStringPool.get(170), UDBStringPool.getMnemonicCode(170), arrayOfFilterInfo);
    }
    else
    {
      arrayOfFilterInfo = new FilterInfo[1];
      arrayOfString3 = new String[] { "resync_interval", "spm_name", "spm_log_file_sz", "spm_max_resync" };
      
      arrayOfFilterInfo[0] = new FilterInfo(3, 0, arrayOfString3);
      arrayOfPredefinedFilter[3] = new PredefinedFilter(UDBStringPool.get(170), UDBStringPool.getMnemonicCode(170), arrayOfFilterInfo);
    }
    // Stored under UDBStringPool.get(41), the key performance parameters are filed under in
    // cfgCategories.
    this.cfgFilters.put(UDBStringPool.get(41), arrayOfPredefinedFilter);
    return localGenericObjectVector;
  }
  
  /**
   * Builds the application category with agent and stored-procedure settings and stores its three
   * filters under the category key.
   */
  private GenericObjectVector createApplParms()
  {
    GenericObjectVector localGenericObjectVector = new GenericObjectVector("ConfigurationParameter");
    String str1 = new String("agentpri");
    // Uses the shorter integer constructor ending in a boolean, so no numeric pair is passed for
    // this parameter.
    ConfigurationParameter localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(171), 26, 16777218, str1, UDBStringPool.get(172), null, UDBStringPool.get(173), true);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("maxagents");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(174), 12, 83886084, str1, UDBStringPool.get(175), null, null, false, false, 1, 64000);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("maxcagents");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(176), 13, 67108868, str1, UDBStringPool.get(177), null, UDBStringPool.get(196), true);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("max_coordagents");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(178), 501, 67108868, str1, UDBStringPool.get(179), null, UDBStringPool.get(197), true);
    localGenericObjectVector.addElement(localConfigurationParameter);
    // max_logicagents is built only from version 7.1 on and is not named in any filter below.
    if (this.instance.isAtLeastVersion71())
    {
      str1 = new String("max_logicagents");
      localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(180), 701, 67108868, str1, UDBStringPool.get(181), null, UDBStringPool.get(198), true);
      
      localGenericObjectVector.addElement(localConfigurationParameter);
    }
    str1 = new String("num_initagents");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(182), 500, 83886084, str1, UDBStringPool.get(183), null, null, false, false, 1, 64000);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("num_poolagents");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(184), 502, 67108868, str1, UDBStringPool.get(185), null, UDBStringPool.get(199), true, false, 1, 64000);
    
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("keepdari");
    // Reused for initdari_jvm, so both share the same two-choice list.
    String[] arrayOfString = { NavStringPool.get(364), NavStringPool.get(363) };
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(200), 81, 33554434, str1, UDBStringPool.get(201), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("maxdari");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(202), 80, 67108868, str1, UDBStringPool.get(203), null, UDBStringPool.get(204), true, false, 1, 64000);
    localGenericObjectVector.addElement(localConfigurationParameter);
    if (this.instance.isAtLeastVersion6())
    {
      str1 = new String("initdari_jvm");
      // initdari_jvm and num_initdaris exist only from version 6 on, and the second filter lists
      // them only then.
      localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(205), 602, 33554434, str1, UDBStringPool.get(206), arrayOfString, null);
      localGenericObjectVector.addElement(localConfigurationParameter);
      str1 = new String("num_initdaris");
      localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(207), 601, 83886084, str1, UDBStringPool.get(208), null, null, false, false, 1, 64000);
      localGenericObjectVector.addElement(localConfigurationParameter);
    }
    // Three filters: the unrestricted one, agents, and the stored-procedure group.
    PredefinedFilter[] arrayOfPredefinedFilter = new PredefinedFilter[3];
    arrayOfPredefinedFilter[0] = new PredefinedFilter(UDBStringPool.get(80), UDBStringPool.getMnemonicCode(80), null);
    FilterInfo[] arrayOfFilterInfo = new FilterInfo[1];
    String[] arrayOfString2 = { "agentpri", "maxagents", "maxcagents", "max_coordagents", "num_initagents", "num_poolagents" };
    
    arrayOfFilterInfo[0] = new FilterInfo(3, 0, arrayOfString2);
    arrayOfPredefinedFilter[1] = new PredefinedFilter(UDBStringPool.get(209), UDBStringPool.getMnemonicCode(209), arrayOfFilterInfo);
    // The branch keeps the filter's names in line with the parameters built for this version.
    if (this.instance.isAtLeastVersion6())
    {
      arrayOfFilterInfo = new FilterInfo[1];
      arrayOfString2 = new String[] { "keepdari", "maxdari", "initdari_jvm", "num_initdaris" };
      
      arrayOfFilterInfo[0] = new FilterInfo(3, 0, arrayOfString2);
      arrayOfPredefinedFilter[2] = new PredefinedFilter(UDBStringPool.get(210), UDBStringPool.getMnemonicCode(210), arrayOfFilterInfo);
    }
    else
    {
      arrayOfFilterInfo = new FilterInfo[1];
      arrayOfString2 = new String[] { "keepdari", "maxdari" };
      arrayOfFilterInfo[0] = new FilterInfo(3, 0, arrayOfString2);
      arrayOfPredefinedFilter[2] = new PredefinedFilter(UDBStringPool.get(210), UDBStringPool.getMnemonicCode(210), arrayOfFilterInfo);
    }
    // Stored under UDBStringPool.get(37), the key the application category uses.
    this.cfgFilters.put(UDBStringPool.get(37), arrayOfPredefinedFilter);
    return localGenericObjectVector;
  }
  
  /**
   * Builds the communication category, mostly fixed-length string parameters, and stores its three
   * filters under the category key.
   */
  private GenericObjectVector createCommParms()
  {
    GenericObjectVector localGenericObjectVector = new GenericObjectVector("ConfigurationParameter");
    String str1 = new String("nname");
    int i = ConfigurationParameter.getTypeWithLength(100663296, 9);
    ConfigurationParameter localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(211), 7, i, str1, UDBStringPool.get(212), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("svcename");
    i = ConfigurationParameter.getTypeWithLength(100663296, 15);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(213), 24, i, str1, UDBStringPool.get(214), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("tpname");
    i = ConfigurationParameter.getTypeWithLength(100663296, 65);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(215), 25, i, str1, UDBStringPool.get(216), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("discover");
    String[] arrayOfString = { UDBStringPool.get(217), UDBStringPool.get(218), UDBStringPool.get(219) };
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(220), 304, 33554434, str1, UDBStringPool.get(221), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    
    str1 = new String("discover_comm");
    i = ConfigurationParameter.getTypeWithLength(100663296, 36);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(222), 305, i, str1, UDBStringPool.get(223), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("fileserver");
    i = ConfigurationParameter.getTypeWithLength(100663296, 49);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(224), 47, i, str1, UDBStringPool.get(225), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("objectname");
    i = ConfigurationParameter.getTypeWithLength(100663296, 49);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(226), 48, i, str1, UDBStringPool.get(227), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("ipx_socket");
    i = ConfigurationParameter.getTypeWithLength(100663296, 5);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(228), 71, i, str1, UDBStringPool.get(229), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("dir_type");
    // The second label comes from the same pool entry used as authentication's fourth choice.
    arrayOfString = new String[] { UDBStringPool.get(230), UDBStringPool.get(104) };
    localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(231), 73, 33554434, str1, UDBStringPool.get(232), arrayOfString, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("dir_path_name");
    i = ConfigurationParameter.getTypeWithLength(100663296, 256);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(233), 74, i, str1, UDBStringPool.get(234), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("dir_obj_name");
    i = ConfigurationParameter.getTypeWithLength(100663296, 256);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(235), 75, i, str1, UDBStringPool.get(236), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("route_obj_name");
    i = ConfigurationParameter.getTypeWithLength(100663296, 256);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(237), 76, i, str1, UDBStringPool.get(238), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("dft_client_comm");
    i = ConfigurationParameter.getTypeWithLength(100663296, 32);
    localConfigurationParameter = new StringConfigurationParameter(UDBStringPool.get(239), 77, i, str1, UDBStringPool.get(240), null, null);
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("dft_client_adpt");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(241), 82, 33554434, str1, UDBStringPool.get(242), null, null, false, false, 0, 15);
    localGenericObjectVector.addElement(localConfigurationParameter);
    // Three filters: the unrestricted one, protocol settings, and directory and client-default
    // settings.
    PredefinedFilter[] arrayOfPredefinedFilter = new PredefinedFilter[3];
    arrayOfPredefinedFilter[0] = new PredefinedFilter(UDBStringPool.get(80), UDBStringPool.getMnemonicCode(80), null);
    FilterInfo[] arrayOfFilterInfo = new FilterInfo[1];
    // "discover" is built in this category but named in neither filter.
    String[] arrayOfString2 = { "nname", "svcename", "tpname", "discover_comm" };
    arrayOfFilterInfo[0] = new FilterInfo(3, 0, arrayOfString2);
    arrayOfPredefinedFilter[1] = new PredefinedFilter(UDBStringPool.get(243), UDBStringPool.getMnemonicCode(243), arrayOfFilterInfo);
    arrayOfFilterInfo = new FilterInfo[1];
    arrayOfString2 = new String[] { "dir_type", "dir_path_name", "dir_obj_name", "route_obj_name", "dft_client_comm", "dft_client_adpt" };
    
    arrayOfFilterInfo[0] = new FilterInfo(3, 0, arrayOfString2);
    arrayOfPredefinedFilter[2] = new PredefinedFilter(UDBStringPool.get(244), UDBStringPool.getMnemonicCode(244), arrayOfFilterInfo);
    // Stored under UDBStringPool.get(38), the key the communication category uses.
    this.cfgFilters.put(UDBStringPool.get(38), arrayOfPredefinedFilter);
    return localGenericObjectVector;
  }
  
  /**
   * Builds the parallel category, adding four more parameters only on a partitioned instance; no
   * filters are registered for it.
   */
  private GenericObjectVector createParallelParms()
  {
    GenericObjectVector localGenericObjectVector = new GenericObjectVector("ConfigurationParameter");
    String str1 = new String("intra_parallel");
    // Reused only by intra_parallel, which also passes an extra string-pool entry as its last
    // argument.
    String[] arrayOfString = { NavStringPool.get(364), NavStringPool.get(363) };
    ConfigurationParameter localConfigurationParameter = new ChoiceConfigurationParameter(UDBStringPool.get(245), 306, 33554434, str1, UDBStringPool.get(246), arrayOfString, UDBStringPool.get(173));
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("max_querydegree");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(247), 303, 67108868, str1, UDBStringPool.get(248), null, UDBStringPool.get(249), true, false, 1, 32767);
    
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("fcm_num_buffers");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(250), 503, 83886084, str1, UDBStringPool.get(251), null, null, true, false, 128, 65300);
    
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("fcm_num_rqb");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(252), 504, 83886084, str1, UDBStringPool.get(253), null, null, true, false, 128, 12000);
    
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("fcm_num_connect");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(254), 505, 67108868, str1, UDBStringPool.get(255), null, UDBStringPool.get(256), true, false, 128, Integer.MAX_VALUE);
    
    localGenericObjectVector.addElement(localConfigurationParameter);
    str1 = new String("fcm_num_anchors");
    localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(257), 506, 67108868, str1, UDBStringPool.get(258), null, UDBStringPool.get(256), true, false, 128, Integer.MAX_VALUE);
    
    localGenericObjectVector.addElement(localConfigurationParameter);
    // These parameters are catalogued only for partitioned instances, so on other instances their
    // names are unknown and read back as null.
    if (this.instance.isPartitioned())
    {
      str1 = new String("conn_elapse");
      localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(259), 508, 33554434, str1, UDBStringPool.get(260), null, null, true, false, 0, 100);
      localGenericObjectVector.addElement(localConfigurationParameter);
      str1 = new String("max_connretries");
      localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(261), 509, 83886084, str1, UDBStringPool.get(262), null, null, true, false, 0, 100);
      localGenericObjectVector.addElement(localConfigurationParameter);
      str1 = new String("max_time_diff");
      localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(263), 510, 83886084, str1, UDBStringPool.get(264), null, null, true, false, 1, 1440);
      localGenericObjectVector.addElement(localConfigurationParameter);
      str1 = new String("start_stop_time");
      localConfigurationParameter = new IntegerConfigurationParameter(UDBStringPool.get(265), 511, 83886084, str1, UDBStringPool.get(266), null, null, true, false, 1, 1440);
      localGenericObjectVector.addElement(localConfigurationParameter);
    }
    // Returned to buildConfigParms, which files it under UDBStringPool.get(39).
    return localGenericObjectVector;
  }
}
