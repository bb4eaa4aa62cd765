/*
 * Holds one default entry parsed by DPDefaultFile. Its action, server, fully qualified table and
 * view qualifier together form the lookup key, and the other fields carry DDL fragments for the
 * table and for a second, CD-prefixed set of fields. Scalar setters overwrite earlier values,
 * while the two add methods build lists of index statements.
 */
package repl;

import java.util.Vector;

public class DPDefaultStmt
{
  private String iAction;    
  private String iServer;
  private String iSourceDBMS;
  private String iTargetDBMS;
  private String iFQTable; 
  private String iConstraintClause;
  private String iInClause;
  private String iCreateTSStmt;   
  private Vector iCreateNDXStmt;   
  private String iCDFQTable; 
  private String iCDConstraintClause;
  private String iCDInClause;
  private String iCDCreateTSStmt;   
  private Vector iCDCreateNDXStmt;   
  
  /**
   * Finalize method, to destroy this object.
   */
  public void finalize()
  {
    // Clears every reference, including iViewQual, which is declared further down, before the
    // superclass finalizer runs.
    iAction = null;
    iServer = null;
    iSourceDBMS = null;
    iTargetDBMS = null;
    iFQTable = null;
    iViewQual = null;
    iConstraintClause = null;
    iInClause = null;
    iCreateTSStmt = null;
    iCreateNDXStmt = null;
    iCDFQTable = null;
    iCDConstraintClause = null;
    iCDInClause = null;
    iCDCreateTSStmt = null;
    iCDCreateNDXStmt = null;

    try { super.finalize(); }
    catch (Throwable t) 
    {
      // Ignore.
    }
  } // finalize

  // default value
  private String iViewQual = "0";
  
  /**
   * Getter methods
   */
  public String getAction()
  { 
    return iAction; 
  }
  
  public String getServer() 
  { 
    return iServer; 
  }

  public String getSourceDBMS() 
  { 
    return iSourceDBMS; 
  }

  public String getTargetDBMS() 
  { 
    return iTargetDBMS; 
  }

  public String getFQTable() 
  { 
    return iFQTable; 
  }

  public String getViewQual() 
  { 
    // Returns "0" until setViewQual is called, because the field starts with that value.
    return iViewQual; 
  }

  public String getConstraintClause() 
  { 
    return iConstraintClause; 
  }

  public String getInClause() 
  { 
    return iInClause; 
  }

  public String getCreateTSStmt() 
  { 
    return iCreateTSStmt; 
  }

  public Vector getCreateNDXStmt() 
  { 
    // Stays null until a first non-empty statement is added, so callers must handle null. The
    // returned Vector is the internal one.
    return iCreateNDXStmt; 
  }
  
  public String getCDFQTable() 
  { 
    return iCDFQTable; 
  }

  public String getCDConstraintClause() 
  { 
    return iCDConstraintClause; 
  }

  public String getCDInClause() 
  { 
    return iCDInClause; 
  }

  public String getCDCreateTSStmt() 
  { 
    return iCDCreateTSStmt; 
  }

  public Vector getCDCreateNDXStmt() 
  { 
    return iCDCreateNDXStmt; 
  }
  
  /**
   * Setter methods
   */
  public void setAction(String inValue)
  { 
    iAction = inValue;
  }

  public void setServer(String inValue)
  { 
    iServer = inValue;
  }  
  
  public void setSourceDBMS(String inValue)
  { 
    iSourceDBMS = inValue;
  }
  
  public void setTargetDBMS(String inValue)
  { 
    iTargetDBMS = inValue;
  }

  public void setFQTable(String inValue)
  { 
    // The last call wins. DPDefaultFile uses this setter for the source, target and control table
    // keys alike.
    iFQTable = inValue;
  }

  public void setViewQual(String inValue)
  { 
    iViewQual = inValue;
  }

  public void setConstraintClause(String inValue)
  { 
    iConstraintClause = inValue;
  }

  public void setInClause(String inValue)
  { 
    iInClause = inValue;
  }

  public void setCreateTSStmt(String inValue)
  { 
    iCreateTSStmt = inValue;
  }

  public void addCreateNDXStmt(String inValue)
  { 
    // Null and empty statements are ignored, and the vector is created on the first real one, so
    // an entry with no index lines keeps a null list.
    if (inValue != null && inValue.length() > 0)
    {
      if (iCreateNDXStmt == null) iCreateNDXStmt = new Vector();
      iCreateNDXStmt.addElement(inValue);
    }
  }

  public void setCDFQTable(String inValue)
  { 
    iCDFQTable = inValue;
  }

  public void setCDConstraintClause(String inValue)
  { 
    iCDConstraintClause = inValue;
  }

  public void setCDInClause(String inValue)
  { 
    iCDInClause = inValue;
  }

  public void setCDCreateTSStmt(String inValue)
  { 
    iCDCreateTSStmt = inValue;
  }

  public void addCDCreateNDXStmt(String inValue)
  { 
    // Follows the same rule as addCreateNDXStmt, for the CD index list.
    if (inValue != null && inValue.length() > 0)
    {
      if (iCDCreateNDXStmt == null) iCDCreateNDXStmt = new Vector();
      iCDCreateNDXStmt.addElement(inValue);
    }
  }

}
