/*
 * Loads replication default entries from a text file and looks them up by key. The constructor
 * wraps the file in an InputData, and readDefaultStmtFromFile must then be called to parse it into
 * a Vector of DPDefaultStmt. Each entry is begun by a server line and filled by the attribute
 * lines that follow it. Until that call, or when no input stream is available, the list stays null
 * and getDefaultStmtWithKey returns null; parse failures are kept in lastException and messages
 * rather than thrown.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTrace;

public class DPDefaultFile
{
  private String        iFileName;
  private InputData     iFileContent;
  private Vector        iDefaultStmtList;
  /**
   * Both stay null after a clean parse; a failure sets lastException and a one-element messages
   * vector.
   */
  protected Exception   lastException; // Last exception, if any.
  protected Vector      messages;      // Array of messages.

  /**
   * Finalize method, to destroy this object.
   */
  public void finalize()
  {
    iFileName = null;
    iFileContent = null;
    iDefaultStmtList = null;
    lastException = null;
    messages = null;

    try { super.finalize(); }
    catch (Throwable t) 
    {
      // Ignore.
    }
  } // finalize
  
  // constructor
  public DPDefaultFile(String fileName)
  {
    iFileName = fileName;
    // Parsing later reads this object's in stream, and readDefaultStmtFromFile does nothing if
    // that stream is null.
    iFileContent = new InputData(fileName);
  }
  
  /**
   * Getter methods
   */
  public String getFileName() 
  {
    return iFileName;
  }
  
  public Vector getDefaultStmtList()
  {
    // Returns the internal list itself, or null before a successful read.
    return iDefaultStmtList;
  }
  
  /**
   * Get specific DPDefaultStmt object from iDefaultStmtList using the following table keys 
   *
   * @param  iAction - Register, Subscribe, CreateTables  
   * @param  iServer - Server name
   * @param  iFQTable - Fully qualified table name
   * @param  iViewQual - View qualifier
   * 
   * @return  DPDefaultStmt - the first entry matching all keys, or null.    
   */ 
  public DPDefaultStmt getDefaultStmtWithKey(String iAction, String iServer, String iFQTable, String iViewQual)
  {
    // No parse has run yet, or there was no stream to parse.
    if (iDefaultStmtList == null) return null;
    Enumeration enumeration = iDefaultStmtList.elements(); 
    while (enumeration.hasMoreElements())
    {
      DPDefaultStmt elem = (DPDefaultStmt)enumeration.nextElement();
      // Keys are compared exactly and case-sensitively, and only the first match in file order is
      // returned. For example, Register, SRV1, A.T1, 0 finds the entry built from
      // SOURCESERVER=SRV1 and SOURCEFQTABLE=A.T1 with no view qualifier line, because new entries
      // start with view qualifier "0".
      if (!keyEquals(elem.getAction(), iAction)) continue;
      if (!keyEquals(elem.getServer(), iServer)) continue;
      if (!keyEquals(elem.getFQTable(), iFQTable)) continue;
      if (!keyEquals(elem.getViewQual(), iViewQual)) continue;
      return elem;
    }  // end while
    return null;
  }

  private static boolean keyEquals(Object stored, Object key)
  {
    // Null-safe: two nulls match, but null against any value does not.
    return stored == null ? key == null : stored.equals(key);
  }

  /**
   * Parse/read the default replication statement entries from a file, iFileName; stores them in iDefaultStmtList 
   */ 
  public void readDefaultStmtFromFile()
  {
    CommonTrace traceObj = new NavTrace(this, "readDefaultStmtFromFile()");
    
    // Without a stream, iDefaultStmtList is left as it was and only the trace is closed.
    if (iFileContent != null && iFileContent.in != null)
    {
      // Vector contains each default statement element DPDefaultStmt 
      iDefaultStmtList = new Vector();
      
      // Temp variables
      DPDefaultStmt defaultStmtObj = new DPDefaultStmt();
      DPDefaultStmt defaultStmtObjTemp = null;
      
      try
      {
        String line;
        int i; // counter
        // All four table-name keys share this flag and nothing resets it, so only the first table
        // name in the whole file that lacks a dot is dropped.
        boolean fqTableIncomplete = false;
        boolean constraintClauseIncomplete = false;
        boolean inClauseIncomplete = false;
        
        while ( (line = iFileContent.in.readLine()) != null)
        {
          // ignore the comment part. "--"
          if ( (i=line.indexOf("--")) != -1)
          {
            // Everything from the first "--" on is removed, so a value cannot contain "--".
            line = line.substring(0, i);
          }
          
          String value = line.trim();
          
          // break up the attribute and its value separated by '='
          if ( (i=value.indexOf("=")) != -1)
          {
            // Only the first "=" splits the line, so values may contain "=". Keys are upper-cased
            // and matched by prefix, and lines without "=" are ignored.
            String item = value.substring(0,i);
            item = item.toUpperCase();
            value = value.substring(i+1).trim();
            
            // check for the attribute key type
            if (item.startsWith("SOURCESERVER")||item.startsWith("TARGETSERVER")||item.startsWith("CONTROLSERVER"))
            {
              // A server key closes the entry in progress. That entry is kept only if it already
              // has a non-empty server, so attribute lines before the first server line are lost.
              if (defaultStmtObj.getServer() != null && defaultStmtObj.getServer().length() > 0)
              {
                iDefaultStmtList.addElement(defaultStmtObj);   
                constraintClauseIncomplete = false;
                inClauseIncomplete = false;
              }
              // Each new entry gets view qualifier "0" and an action from its key: SOURCESERVER
              // gives Register, TARGETSERVER gives Subscribe, and CONTROLSERVER gives
              // CreateTables.
              defaultStmtObj = new DPDefaultStmt();
              defaultStmtObj.setServer(value);
              defaultStmtObj.setViewQual("0");
              
              if (item.startsWith("SOURCESERVER")) defaultStmtObj.setAction("Register");
              else
                if (item.startsWith("TARGETSERVER")) defaultStmtObj.setAction("Subscribe");
                else defaultStmtObj.setAction("CreateTables");            
            }
            else if (item.startsWith("SOURCEDBMS"))
            {
              defaultStmtObj.setSourceDBMS(value);
            }
            else if (item.startsWith("TARGETDBMS"))
            {
              defaultStmtObj.setTargetDBMS(value);
            }
            else if (item.startsWith("SOURCEFQTABLE"))
            {
              // skip the first table that is not fully qualified
              if (!fqTableIncomplete && (value.indexOf(".") == -1)) 
              {
                // For example, SOURCEFQTABLE=T1 as the file's first undotted name is skipped, but
                // a later TARGETFQTABLE=T2 is stored as is.
                fqTableIncomplete = true;
                continue;
              }
              
              // Source, target and control table keys write the same field, so the last one before
              // the next server line wins.
              defaultStmtObj.setFQTable(value);
            }
            else if (item.startsWith("TARGETFQTABLE"))
            {
              // skip the first table that is not fully qualified
              if (!fqTableIncomplete && (value.indexOf(".") == -1)) 
              {
                fqTableIncomplete = true;
                continue;
              }
              
              defaultStmtObj.setFQTable(value);
            }
            else if (item.startsWith("CONTROLFQTABLE"))
            {
              // skip the first table that is not fully qualified
              if (!fqTableIncomplete && (value.indexOf(".") == -1)) 
              {
                fqTableIncomplete = true;
                continue;
              }
              
              defaultStmtObj.setFQTable(value);
            }
            else if (item.startsWith("SOURCEVIEWQUALIFIER"))
            {
              defaultStmtObj.setViewQual(value);
            }
            else if (item.startsWith("TARGETCREATETSSTMT")||item.startsWith("CONTROLCREATETSSTMT"))
            {
              defaultStmtObj.setCreateTSStmt(value);
            }
            else if (item.startsWith("TARGETCONSTRAINTCLAUSE")||item.startsWith("CONTROLCONSTRAINTCLAUSE"))
            {
              defaultStmtObj.setConstraintClause(value);
            }
            else if (item.startsWith("TARGETINCLAUSE")||item.startsWith("CONTROLINCLAUSE"))
            {
              defaultStmtObj.setInClause(value);
            }
            else if (item.startsWith("TARGETCREATEINDEX"))
            {
              // Index statements accumulate in file order, unlike the single-valued fields above.
              defaultStmtObj.addCreateNDXStmt(value);
            }
            else if (item.startsWith("CDFQTABLE"))
            {
              // skip the first table that is not fully qualified
              if (!fqTableIncomplete && (value.indexOf(".") == -1)) 
              {
                fqTableIncomplete = true;
                continue;
              }
              
              defaultStmtObj.setCDFQTable(value);
            }
            else if (item.startsWith("CDCREATETSSTMT"))
            {
              defaultStmtObj.setCDCreateTSStmt(value);
            }
            else if (item.startsWith("CDCONSTRAINTCLAUSE"))
            {
              defaultStmtObj.setCDConstraintClause(value);
            }
            else if (item.startsWith("CDINCLAUSE"))
            {
              defaultStmtObj.setCDInClause(value);
            }
            else if (item.startsWith("CDCREATEINDEX"))
            {
              defaultStmtObj.addCDCreateNDXStmt(value);             
            }
          }
        }
      }
      catch (Exception fe) 
      {
        // Reading stops at the first exception. Entries finished before it stay in the list, and
        // the partial entry is still appended below.
        lastException = fe;
        messages = new Vector(1);
        messages.addElement(fe.getMessage());
        traceObj.write("SQLException " + fe.getMessage());
      }
      if (defaultStmtObj != null)
      {
        // defaultStmtObj is never null here, so the entry in progress is always appended, even
        // without a server. An empty file yields one entry whose fields are all null except the
        // view qualifier "0".
        iDefaultStmtList.addElement(defaultStmtObj);   
      }
      traceObj.x(); 
    }
    else
    {
      traceObj.x(null);
    }
  } // readDefaultStmtFromFile
} // DPDefaultFile
