/*
 * Models the eight table privileges one group (or PUBLIC) holds on one table, and turns edits to
 * them into GRANT and REVOKE statements. Values come from SYSCAT.TABAUTH, either for one object
 * through obtainDetails or for many through getAuthorities, and both auths and origAuths start out
 * equal. The setters change only auths and raise per-privilege and overall change flags. create,
 * replace and remove build SQL from the difference between auths and origAuths, then either queue
 * it on an SQLInterface or run it and raise a pending flag. The matching createUpdate,
 * replaceUpdate or removeUpdate then copies auths into origAuths, and cleanupAfterRollback drops
 * the pending flags instead.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.ImageRepository;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;

// -----------------------------------------------------------------------------------------------
// Class comments
//
// General: Table authorities of a group, one object per grantee and table.
//
//        : Authorities are represented with the following values
//
//          Y - The Group has the specified auth,
//              but not the right to grant it to others.
//          G - The Group has the specified auth and the right
//              to grant it to others.
//          N - The Group does not have this auth.
// -----------------------------------------------------------------------------------------------

class GroupTableAuthority extends DB2UDBObject implements TableAuthorityI
{
  /**
   * Built as "GROUP - grantee/schema/table" by the constructor and completeInfo only; setGrantee,
   * setTabSchema and setTabName do not rebuild it, and setName ignores its argument.
   */
  private String name;
  private String grantee;
  private String granteeType;
  private String tabSchema;
  private String tabName;
  /**
   * Current privilege letters, indexed by the constants below; the setters, grantAll, revokeAll
   * and the loaders write here.
   */
  private  String  auths[]      = { "N","N","N","N","N","N","N","N" };
  /**
   * Letters as last loaded or committed; makeStmt emits SQL only for entries where auths differs
   * from this array, and getOrigAuths returns this array itself.
   */
  private  String  origAuths[]  = { "N","N","N","N","N","N","N","N" };

  /**
   * Order must match the index constants, because makeStmt writes these words into the SQL and
   * getDetailHeadings uses them as column titles.
   */
  private String authNames[] = { "SELECT", "INSERT","UPDATE","DELETE",
    "CONTROL", "ALTER","INDEX","REFERENCES"};

  /**
   * Shared indices into auths, origAuths, authsChanged and authNames.
   */
  protected           int     SELECT      = 0;
  protected final     int     INSERT      = 1;
  protected final     int     UPDATE      = 2;
  protected final     int     DELETE      = 3;
  protected final     int     CONTROL     = 4;
  protected final     int     ALTER       = 5;
  protected final     int     INDEX       = 6;
  protected final     int     REFERENCES  = 7;

  /**
   * One flag per privilege, raised by the setters and used by getAuthImage to pick the
   * edited-state icon; only resetAuthsChanged clears them, which obtainDetails and getAuthorities
   * call after loading.
   */
  protected        boolean  authsChanged[] =
                              { false, false, false, false, false,
                                false, false, false };

  /**
   * Raised by any setter that alters a value and lowered only through setChanged(boolean); setting
   * a letter back to its original still leaves it true.
   */
  private boolean changed = false;
  /**
   * These three are raised only when create, replace or remove runs its SQL directly and succeeds
   * (the queued path leaves them false), and are lowered by the matching update method or
   * cleanupAfterRollback.
   */
  private boolean needCreateUpdate = false;
  private boolean needRemoveUpdate = false;
  private boolean needReplaceUpdate = false;

  /**
   * Parent links, filled by getAuthorities according to the type of the parent it is given.
   */
  private Table table;
  private Group group;
  protected Database database;

  /**
   * Unlike the setters, this constructor stores grantee, schema and table name without trimming.
   */
  public GroupTableAuthority(String grantee, Database database,
                              String tabSchema, String tabName)
  {
    CommonTrace ct = new NavTrace( this, "GroupTableAuthority()" );
    this.grantee = grantee;
    this.database = database;
    this.tabSchema = tabSchema;
    this.tabName = tabName;
    // Example: grantee DEV on table S.T gives the name "GROUP - DEV/S/T".
    this.name = (new StringBuffer("GROUP - ")).append(grantee).append("/").append(tabSchema).append("/").append(tabName).toString();
    ct.x();
  }

  /**
   * Leaves every reference null; completeInfo later fills the grantee and table but not the
   * database, which getFullName and the loaders need.
   */
  public GroupTableAuthority()
  {
  }

  // Used to complete the information if this object was constructed without.
  public void completeInfo(String grantee, String tabSchema, String tabName)
  {
    CommonTrace ct = new NavTrace( this, "completeInfo()" );
    this.grantee = grantee;
    this.tabSchema = tabSchema;
    this.tabName = tabName;
    this.name = (new StringBuffer("GROUP - ")).append(grantee).append("/").append(this.tabSchema).append("/").append(this.tabName).toString();
    ct.write(this.name);
    ct.x();
  }

  /**
   * Only lowers gotDetails; the letters in auths keep their current values.
   */
  public synchronized void clearCache()
  {
    gotDetails = false;
  }
  
  public String getPlural()
  {
    return "GroupTableAuthorities";
  }    

  public String[] getDetailHeadings()
  {
    CommonTrace ct = new NavTrace( this, "getDetailHeadings()" );
    // Ten titles whose positions match getDetailStrings and getDetailObjects: two localized titles
    // from the string pool, then the eight privilege names in authNames order.
    String[] header = new String[10];
    header[0] = NavStringPool.get(55);
    header[1] = NavStringPool.get(112);
    header[2] = authNames[0];
    header[3] = authNames[1];
    header[4] = authNames[2];
    header[5] = authNames[3];
    header[6] = authNames[4];
    header[7] = authNames[5];
    header[8] = authNames[6];
    header[9] = authNames[7];
    ct.x();
    return header;
  }

  public String[] getDetailStrings()
  {
    CommonTrace ct = new NavTrace( this, "getDetailStrings()" );
    String[] values = {getGrantee(), getFullTableName(),
                       getSelectAuth(), getInsertAuth(),
                       getUpdateAuth(), getDeleteAuth(),
                       getControlAuth(), getAlterAuth(),
                       getIndexAuth(), getRefAuth() };
    ct.x();
    return values;
  }
  
  public Object[] getDetailObjects()
  {
    CommonTrace ct = new NavTrace( this, "getDetailObjects()" );
    // The icons reflect both the letter and whether it was edited since the flags were last reset.
    Object[] objects = { getGrantee(), getFullTableName(),
                         getAuthImage(getSelectAuth(),authsChanged[SELECT]),
                         getAuthImage(getInsertAuth(),authsChanged[INSERT]),
                         getAuthImage(getUpdateAuth(),authsChanged[UPDATE]),
                         getAuthImage(getDeleteAuth(),authsChanged[DELETE]),
                         getAuthImage(getControlAuth(),authsChanged[CONTROL]),
                         getAuthImage(getAlterAuth(),authsChanged[ALTER]),
                         getAuthImage(getIndexAuth(),authsChanged[INDEX]),
                         getAuthImage(getRefAuth(),authsChanged[REFERENCES]) };
    ct.x();
    return objects;
  }
  
  /**
   * The letter must be non-empty, because charAt(0) throws on an empty string; any letter other
   * than Y, G or N falls through and yields null.
   */
  protected ImageIcon getAuthImage(String auth, boolean authChanged)
  {
    CommonTrace ct = new NavTrace( this, "getAuthImage()" );
    switch( auth.charAt(0) )
    {
    case 'Y':
      ct.x("Y");
      // Each letter maps to one icon for the unedited state and a different icon for the edited
      // state.
      return(ImageRepository.getIcon(authChanged ? 115:8));
    case 'G':
      ct.x("G");
      return(ImageRepository.getIcon(authChanged ? 117:10));
    case 'N':
      ct.x("N");
      return(ImageRepository.getIcon(authChanged ? 116:9));
    }
    ct.x();
    return null;
  }

  // -----------------------------------------------------------------------------------------------
  //          getDatabase
  // -----------------------------------------------------------------------------------------------

  public Database getDatabase()
  {
    return( this.database );
  }

  // -----------------------------------------------------------------------------------------------
  //          getName
  // -----------------------------------------------------------------------------------------------

  public String getName()
  {
    return( name );
  }

  public String getFullName()
  {
    // Requires database to be set; an object built with the no-argument constructor and only
    // completeInfo has none.
    return( getDatabase().getFullName() + " - " + getName() );
  }


  public String getInsertAuth()
  {
    // Each privilege getter calls the inherited details() before reading auths; getOldControlAuth
    // does not.
    details();
    return( auths[ INSERT ] );
  }

  // -----------------------------------------------------------------------------------------------
  //          getUpdateAuth
  // -----------------------------------------------------------------------------------------------

  public String getUpdateAuth()
  {
    details();
    return( auths[ UPDATE ] );
  }

  // -----------------------------------------------------------------------------------------------
  //          getControlAuth
  // -----------------------------------------------------------------------------------------------

  public String getControlAuth()
  {
    details();
    return( auths[ CONTROL ] );
  }

  // -----------------------------------------------------------------------------------------------
  //          getDeleteAuth
  // -----------------------------------------------------------------------------------------------

  public String getDeleteAuth()
  {
    details();
    return( auths[ DELETE ] );
  }

  // -----------------------------------------------------------------------------------------------
  //          getSelectAuth
  // -----------------------------------------------------------------------------------------------

  public String getSelectAuth()
  {
    details();
    return( auths[ SELECT ] );
  }

  // -----------------------------------------------------------------------------------------------
  //          getAlterAuth
  // -----------------------------------------------------------------------------------------------

  public String getAlterAuth()
  {
    details();
    return( auths[ ALTER ] );
  }

  // -----------------------------------------------------------------------------------------------
  //          getRefAuth
  // -----------------------------------------------------------------------------------------------

  public String getRefAuth()
  {
    details();
    return( auths[ REFERENCES ] );
  }

  // -----------------------------------------------------------------------------------------------
  //          getIndexAuth
  // -----------------------------------------------------------------------------------------------

  public String getIndexAuth()
  {
    details();
    return( auths[ INDEX ] );
  }

  // -----------------------------------------------------------------------------------------------
  //          getAuths
  // -----------------------------------------------------------------------------------------------

  private String getAuths(int x)
  {
    // x must be 0 to 7, one of the index constants.
    details();
    return( auths[ x ] );
  }

  /**
   * Reads the committed CONTROL letter directly, without calling details().
   */
  public String getOldControlAuth()
  {
    return( origAuths[ CONTROL ] );
  }

  // -----------------------------------------------------------------------------------------------
  //          getTabName
  // -----------------------------------------------------------------------------------------------

  public String getTabName()
  {
    return( tabName );
  }

  public String getTabSchema()
  {
    return( tabSchema );
  }

  public String getFullTableName()
  {
    return( getTabSchema() + "." + getTabName() );
  }
  // -----------------------------------------------------------------------------------------------
  //          getGrantee
  // -----------------------------------------------------------------------------------------------

  public String getGrantee()
  {
    return( grantee );
  }

  // -----------------------------------------------------------------------------------------------
  //          isChanged
  // -----------------------------------------------------------------------------------------------

  public boolean isChanged()
  {
    return( changed );
  }

  // -----------------------------------------------------------------------------------------------
  //          setInsertAuth
  // -----------------------------------------------------------------------------------------------

  public void setInsertAuth( String auth )
  {
    // Each setter follows this pattern: it acts only when the new letter differs from the current
    // one (a null argument also passes, since equals(null) is false) and then stores it and raises
    // both the per-privilege and the overall flag. Example: "Y" over "Y" changes nothing, while
    // "G" over "Y" flags the entry.
    if( auths[ INSERT ].equals( auth ) == false )
    {
      auths[ INSERT ] = auth;
      authsChanged[ INSERT ] = true;
      changed = true;
    }
  }

  // -----------------------------------------------------------------------------------------------
  //          setUpdateAuth
  // -----------------------------------------------------------------------------------------------

  public void setUpdateAuth( String auth )
  {
    if( auths[ UPDATE ].equals( auth ) == false )
    {
      auths[ UPDATE ] = auth;
      authsChanged[ UPDATE ] = true;
      changed = true;
    }
  }

  // -----------------------------------------------------------------------------------------------
  //          setControlAuth
  // -----------------------------------------------------------------------------------------------

  public void setControlAuth( String auth )
  {
    if( auths[ CONTROL ].equals( auth ) == false )
    {
      auths[ CONTROL ] = auth;
      authsChanged[ CONTROL ] = true;
      changed = true;
    }
  }

  // -----------------------------------------------------------------------------------------------
  //          setDeleteAuth
  // -----------------------------------------------------------------------------------------------

  public void setDeleteAuth( String auth )
  {
    if( auths[ DELETE ].equals( auth ) == false )
    {
      auths[ DELETE ] = auth;
      authsChanged[ DELETE ] = true;
      changed = true;
    }
  }

  // -----------------------------------------------------------------------------------------------
  //          setSelectAuth
  // -----------------------------------------------------------------------------------------------

  public void setSelectAuth( String auth )
  {
    if( auths[ SELECT ].equals( auth ) == false )
    {
      auths[ SELECT ] = auth;
      authsChanged[ SELECT ] = true;
      changed = true;
    }
  }

  // -----------------------------------------------------------------------------------------------
  //          setAlterAuth
  // -----------------------------------------------------------------------------------------------

  public void setAlterAuth( String auth )
  {
    if( auths[ ALTER ].equals( auth ) == false )
    {
      auths[ ALTER ] = auth;
      authsChanged[ ALTER ] = true;
      changed = true;
    }
  }

  // -----------------------------------------------------------------------------------------------
  //          setRefAuth
  // -----------------------------------------------------------------------------------------------

  public void setRefAuth( String auth )
  {
    if( auths[ REFERENCES ].equals( auth ) == false )
    {
      auths[ REFERENCES ] = auth;
      authsChanged[ REFERENCES ] = true;
      changed = true;
    }
  }

  // -----------------------------------------------------------------------------------------------
  //          setIndexAuth
  // -----------------------------------------------------------------------------------------------

  public void setIndexAuth( String auth )
  {
    if( auths[ INDEX ].equals( auth ) == false )
    {
      auths[ INDEX ] = auth;
      authsChanged[ INDEX ] = true;
      changed = true;
    }
  }

  /**
   * Clears only the icon flags; changed and origAuths are left as they are.
   */
  public void resetAuthsChanged()
  {
    for ( int x=0; x<authsChanged.length; x++ )
      authsChanged[x] = false;
  }

  public void setDatabase( Database database )
  {
    this.database = database;
  }

  /**
   * Lets getAuthorities mark freshly filled objects as loaded.
   */
  public void setGotDetails( boolean gotDetails )
  {
    this.gotDetails = gotDetails;
  }

  public void setGroup( Group group )
  {
    this.group = group;
  }

  public void setTable( Table table )
  {
    this.table = table;
  }

  public void setGrantee( String grantee )
  {
    // The argument must not be null, because trim() is called on it; name is not rebuilt.
    this.grantee = grantee.trim();
  }

  public void setTabSchema( String tabSchema )
  {
    this.tabSchema = tabSchema.trim();
  }

  public void setTabName( String tabName )
  {
    this.tabName = tabName.trim();
  }

  public void setChanged( boolean changed )
  {
    this.changed = changed;
  }

  public boolean getNeedCreateUpdate()
  {
    return( this.needCreateUpdate );
  }

  public boolean getNeedRemoveUpdate()
  {
    return( this.needRemoveUpdate );
  }

  public boolean getNeedReplaceUpdate()
  {
    return( this.needReplaceUpdate );
  }

  /**
   * Returns the live array, so writes into it bypass authsChanged and changed but still alter what
   * makeStmt compares.
   */
  public String[] getAuths()
  {
    return( this.auths );
  }

  // Allows the getting of the original authorities (before the user modifies them in the panel).
  public String[] getOrigAuths()
  {
    return( this.origAuths );
  }

  /**
   * Replaces the array without touching any flag or origAuths, so makeStmt then compares the new
   * array with the old originals; it needs eight entries in index order.
   */
  public void setAuths( String[] auths )
  {
    this.auths = auths;
  }

  /**
   * auths and origAuths stay as they are, so a retry of create, replace or remove regenerates the
   * same statements.
   */
  public void cleanupAfterRollback()
  {
    this.needCreateUpdate = false;
    this.needRemoveUpdate = false;
    this.needReplaceUpdate = false;
  }

  // Marks all authorities as granted with grant option; CONTROL is
  // granted without it.
  public void grantAll()
  {
    CommonTrace ct = new NavTrace( this, "grantAll()" );
    setSelectAuth( "G" );
    setUpdateAuth( "G" );
    setInsertAuth( "G" );
    setDeleteAuth( "G" );
    setAlterAuth( "G" );
    setIndexAuth( "G" );
    // Because CONTROL is set to "Y" and not "G", it goes into the plain GRANT from
    // makeStmt(true,false), not the WITH GRANT OPTION statement.
    setControlAuth( "Y" );
    setRefAuth( "G" );
    ct.x();
  }
  
  // Marks all authorities as not held.
  public void revokeAll()
  {
    // Afterwards makeStmt(false,false) lists every privilege whose original letter was Y or G.
    CommonTrace ct = new NavTrace( this, "revokeAll()" );
    setSelectAuth( "N" );
    setUpdateAuth( "N" );
    setInsertAuth( "N" );
    setDeleteAuth( "N" );
    setAlterAuth( "N" );
    setIndexAuth( "N" );
    setControlAuth( "N" );
    setRefAuth( "N" );
    ct.x();
  }

  // -----------------------------------------------------------------------------------------------
  //          create()
  // -----------------------------------------------------------------------------------------------

  public boolean create( Context c, SQLInterface sqli )
  {
    CommonTrace ct = new NavTrace( this, "create()" );

    // sql grants the entries that became Y, and grant grants the entries that became G with the
    // grant option; either is null when nothing qualifies.
    String sql = makeStmt( true, false );
    String grant = makeStmt( true, true );

    ct.write( sql );
    ct.write( grant );

    // writes statement to SQLInterface instead of static SQLExecute
    if ( sqli != null )
    {
      if ( sql != null )
      {
        sqli.addSQL( sql );
      }

      if (grant != null)
      {
        sqli.addSQL( grant );
      }
      ct.x( true );
      return true;
    }

    // Direct path: stops and returns false at the first failing statement; a statement that
    // already succeeded is not undone here.
    if ( sql != null )
    {
      c.setSQL( sql );
      (new SQLExecute( c )).run();
      if ( c.getException() != null )
      {
        ct.x( false );
        return false;
      }
    }

    if (grant != null)
    {
      c.setSQL( grant );
      (new SQLExecute( c )).run();
      if ( c.getException() != null )
      {
        ct.x( false );
        return false;
      }
    }

    // Raised only after every non-null statement succeeded.
    this.needCreateUpdate = true;
    ct.x( true );
    return true;
  }

  /**
   * Runs REVOKE first, then the plain GRANT, then the WITH GRANT OPTION GRANT. Example: SELECT
   * originally G and now Y produces "REVOKE SELECT ..." and then "GRANT SELECT ..."; doing the
   * revoke after the grant would drop the privilege just granted.
   */
  public boolean replace( Context c, SQLInterface sqli )
  {
    CommonTrace ct = new NavTrace( this, "replace()" );

    String grant = makeStmt( true, false );
    String revoke = makeStmt( false, false );
    String grantGroup = makeStmt( true, true );

    ct.write( grant );
    ct.write( revoke );
    ct.write( grantGroup );

    // Queued in the same revoke, grant, grant-option order as the direct path below.
    if ( sqli != null )
    {
      if ( revoke != null )
      {
        sqli.addSQL( revoke );
      }
      if ( grant != null )
      {
        sqli.addSQL( grant );
      }
      if ( grantGroup != null )
      {
        sqli.addSQL( grantGroup );
      }
      ct.x( true );
      return true;
    }

    if ( revoke != null )
    {
      // Remove existing privileges
      c.setSQL( revoke );
      (new SQLExecute( c )).run();
      if ( c.getException() != null )
      {
        ct.x( false );
        return false;
      }
    }

    if ( grant != null )
    {
      // Grant new privileges
      c.setSQL( grant );
      (new SQLExecute( c )).run();
      if ( c.getException() != null )
      {
        ct.x( false );
        return false;
      }
    }

    if ( grantGroup != null )
    {
      // Grant with grant option.
      c.setSQL( grantGroup );
      (new SQLExecute( c )).run();
      if ( c.getException() != null )
      {
        ct.x( false );
        return false;
      }
    }

    needReplaceUpdate = true;
    ct.x( true );
    return true;
  }

  // -----------------------------------------------------------------------------------------------
  //          remove()
  // -----------------------------------------------------------------------------------------------

  public boolean remove( Context c, SQLInterface sqli )
  {

    CommonTrace ct = new NavTrace( this, "remove()" );
    // Covers only entries now N that were not N before, plus entries lowered from G to Y; entries
    // still Y or G are not revoked.
    String revoke = makeStmt( false, false );

    ct.write( revoke );
    if ( sqli != null )
    {
      if ( revoke != null )
      {
        sqli.addSQL( revoke );
      }
      ct.x( true );
      return true;
    }

    if ( revoke != null )
    {
      c.setSQL( revoke );
      (new SQLExecute( c )).run();
      if ( c.getException() != null )
      {
        ct.x( false );
        return false;
      }
    }

    needRemoveUpdate = true;
    ct.x( true );
    return true;
  }

  // -----------------------------------------------------------------------------------------------
  //          refresh
  // -----------------------------------------------------------------------------------------------

  public boolean refresh()
  {
    // Returns true even when obtainDetails fails; a failure shows up only in lastException and
    // messages.
    CommonTrace ct = new NavTrace( this, "refresh()" );
    obtainDetails();
    ct.x( true );
    return true;
  }

  // Builds a GRANT or REVOKE statement for the authorities that differ from the
  // original ones; returns null when there is nothing to change.
  private String makeStmt( boolean set, boolean grantopt)
  {
    CommonTrace ct = new NavTrace( this, "makeStmt()" );

    String delim = " ";
    String sql;
    String prefix;

    // grantopt takes precedence over set: (true,true) collects entries now G, (true,false) entries
    // now Y, and (false,false) entries now N.
    if( grantopt )
    {
      sql = "GRANT ";
      prefix = "G" ;
    }
    else if ( set )
    {
      sql = "GRANT ";
      prefix = "Y" ;
    }
    else
    {
      sql = "REVOKE ";
      prefix = "N" ;
    }
    
    String atthis = null;

    for ( int x=0; x<auths.length; x++ )
    {
      atthis = auths[x];
      // An entry counts only when it equals the mode's letter and differs from its original.
      // Example: N changed to G is not in the plain GRANT, since G is not Y, but appears in the
      // grant-option GRANT.
      if ( (atthis.equals(prefix) && !atthis.equals(origAuths[x])) )
      {
        sql += ( delim + authNames[x] );
        // The first name follows a space and later names follow a comma, for example "GRANT
        // SELECT,INSERT".
        delim = ",";
      }
    }

    if( set == false )        // Revoke
    {
      // A drop from G to Y is done by revoking the whole privilege here; the plain GRANT built for
      // the same edit restores it without the grant option.
      for ( int x=0; x<auths.length; x++ )
      {
        if ( (auths[x].equals("Y") && origAuths[x].equals("G")) )
        {
          sql += ( delim + authNames[x] );
          delim = ",";
        }
      }
    }

    // Nothing was appended, so no statement is needed.
    if ( sql.equals( "GRANT " ) || sql.equals( "REVOKE " ) )
    {
       ct.x( "");
       return ( null );
    }

    // Example: SELECT now Y and originally N, grantee DEV, table S.T gives "GRANT SELECT ON TABLE
    // S.T TO GROUP DEV".
    sql += (" ON TABLE " + getTabSchema() + "." + getTabName() );

    if( set )
      sql += " TO ";
    else
      sql += " FROM ";

    // PUBLIC is written without the GROUP keyword.
    if( ( getGrantee().equals("PUBLIC") ) == false )
      sql += "GROUP ";

    sql += getGrantee();

    if( grantopt )
      sql += " WITH GRANT OPTION";
    
    ct.x( sql );
    return( sql );
  }

  // -----------------------------------------------------------------------------------------------
  //          createUpdate
  // -----------------------------------------------------------------------------------------------

  public void createUpdate()
  {
    CommonTrace ct = new NavTrace( this, "createUpdate()" );
    // Marks the object as existing, adopts the current letters as the originals and drops the
    // pending flag; authsChanged is not reset here, so edited icons keep showing until
    // resetAuthsChanged runs.
    setDefined( true );
    gotDetails = false;
    setChanged( false );
    initializeOrigAuths();
    needCreateUpdate = false;
    ct.x();
  }

  public void replaceUpdate()
  {
    CommonTrace ct = new NavTrace( this, "replaceUpdate()" );
    // Same as createUpdate except that the defined state is left as it is.
    gotDetails = false;
    setChanged( false );
    initializeOrigAuths();
    needReplaceUpdate = false;
    ct.x();
  }
  // -----------------------------------------------------------------------------------------------
  //          removeUpdate
  // -----------------------------------------------------------------------------------------------

  public void removeUpdate()
  {
    CommonTrace ct = new NavTrace( this, "removeUpdate()" );
    gotDetails = false;
    setDefined( false );
    // The inherited no-argument setChanged, distinct from setChanged(boolean), comes before the
    // DELETE notification; afterwards every observer is removed, so this object sends them nothing
    // more.
    setDeleted();
    setChanged();
    notifyObservers( "DELETE" );
    clearChanged();
    deleteObservers();
    initializeOrigAuths();
    needRemoveUpdate = false;
    ct.x();
  }

  // -----------------------------------------------------------------------------------------------
  //          obtainDetails()
  // -----------------------------------------------------------------------------------------------

  public void obtainDetails()
  {
    CommonTrace ct = new NavTrace( this, "obtainDetails()" );
    // gotDetails stays false unless the whole load succeeds.
    gotDetails = false;

    DSDataString grantees = new DSDataString( grantee );
    DSDataString tabsch = new DSDataString( getTabSchema() );
    DSDataString tabnm = new DSDataString( getTabName() );

    // Aggregates without GROUP BY return one row even when no catalogue row matches; every column
    // is then null and getRealAuth turns each into N.
    String sql =  (         "SELECT DISTINCT MAX(SELECTAUTH), " +
                            "MAX(INSERTAUTH), " +
                            "MAX(UPDATEAUTH), " +
                            "MAX(DELETEAUTH), " +
                            "MAX(CONTROLAUTH), " +
                            "MAX(ALTERAUTH), " +
                            "MAX(INDEXAUTH), " +
                            "MAX(REFAUTH), MIN(SELECTAUTH), " +
                            "MIN(INSERTAUTH), MIN(UPDATEAUTH), " +
                            "MIN(DELETEAUTH), MIN(CONTROLAUTH), " +
                            "MIN(ALTERAUTH), MIN(INDEXAUTH), " +
                            "MIN(REFAUTH) FROM " +
                            "SYSCAT.TABAUTH WHERE " +
                            "GRANTEE = '" + grantees.getStringAsNonDelimited() +
                            "' AND GRANTEETYPE = 'G' AND TABSCHEMA = '" +
                            tabsch.getStringAsNonDelimited() +
                            "' AND TABNAME = '" +
                            tabnm.getStringAsNonDelimited() + "'" );

    ct.write( sql );
    // The connection taken here is freed on each of the three exit paths below.
    Context c = new Context( null );
    Connection conn = database.getConnection( c );
    c.setSQL(sql);
    (new SQLExecute( c )).run();

    // On failure the letters in auths are left as they were and the message is kept in messages.
    if ( c.getException() != null )
    {
      lastException = c.getException();
      messages = new Vector<>( 1 );
      messages.addElement( lastException.getMessage() );
      database.freeConnection( conn );
      ct.write( "Exception = " + lastException.getMessage() );
      ct.x();
      return;
    }
    ResultSet rs = c.getResultSet();
    try
    {
      if ( rs.next() )
      {
        // Column i holds the MAX and column i + 8 the MIN for the same privilege, both in
        // authNames order.
        auths[SELECT] = getRealAuth( rs.getString( 1 ), rs.getString( 9 ) );
        auths[INSERT] = getRealAuth( rs.getString( 2 ), rs.getString( 10 ) );
        auths[UPDATE] = getRealAuth( rs.getString( 3 ), rs.getString( 11 ) );
        auths[DELETE] = getRealAuth( rs.getString( 4 ), rs.getString( 12 ) );
        auths[CONTROL] = getRealAuth( rs.getString( 5 ), rs.getString( 13 ) );
        auths[ALTER] = getRealAuth( rs.getString( 6 ), rs.getString( 14 ) );
        auths[INDEX] = getRealAuth( rs.getString( 7 ), rs.getString( 15 ) );
        auths[REFERENCES] = getRealAuth( rs.getString( 8 ), rs.getString( 16 ) );
        // The loaded letters become the originals and the icon flags are cleared; the overall
        // changed flag is not touched.
        initializeOrigAuths();
        resetAuthsChanged();
      }
      else
      {
        ct.write( "NULL ResultSet" );
      }
      rs.close();
      c.getStatement().close();
    }
    catch (SQLException e)
    {
      lastException = e;
      messages = new Vector<>( 1 );
      messages.addElement( lastException.getMessage() );
      database.freeConnection( conn );
      ct.write( "SQLException = " + e.getMessage() );
      ct.x();
      return;
    }
    gotDetails = true;
    database.freeConnection( conn );
    ct.x();
  }

  /**
   * Copies element by element into origAuths' own array, so later edits to auths do not alter the
   * originals.
   */
  protected void initializeOrigAuths()
  {
    // Records the current authorities as the original ones, so that later
    // GRANT/REVOKE statements are generated from the difference.
    System.arraycopy(auths,0,origAuths,0,auths.length);
  }

  /**
   * Column numbers below zero are skipped. Example: column 0 ascending then column 1 descending
   * gives " Order by  GRANTEE ASC,TABSCHEMA DESC,TABNAME DESC"; an empty array or all-negative
   * input gives "".
   */
  private String getOrderClause( ColumnSortOrder[] sortCols)
  {
    CommonTrace ct = new NavTrace( this, "getOrderClause()" );
    String orderStmt = " Order by ";
    String delim = " ";
    String sortOrder;

    for( int x=0; x<sortCols.length; x++ )
    {
      if( sortCols[x].columnNumber >= 0 )
      {
        sortOrder = sortCols[x].isAscending ? "ASC" : "DESC";
        switch( sortCols[x].columnNumber )
        {
          case 0:                                   // GRANTEE
            orderStmt += ( delim + "GRANTEE " + sortOrder );
            break;

          case 1:                                   // TABLE SCHEMA
            orderStmt += ( delim + "TABSCHEMA " + sortOrder );
            orderStmt += ( ","   + "TABNAME "   + sortOrder );
            break;

          // Any other column number returns "" at once, discarding the columns already added.
          default:
            ct.x( "Default case" );
            return( "" );
        }
        delim = ",";
      }
    }
    if( orderStmt.equals(" Order by ") )
      orderStmt = "";
    ct.x( orderStmt );
    return( orderStmt );
  }

  /**
   * a is the MAX and c the MIN of one column over all catalogue rows for this grantee and table.
   * Compared as letters, G < N < Y, so c is G when any row holds G. Otherwise MAX gives Y over N.
   * Example: rows G and N give G; rows Y and N give Y; no rows (both null) give N.
   */
  protected String getRealAuth( String a, String c )
  {
    if( "G".equals( c ) )
      return( "G" );
    else
      return( a == null ? "N" : a );
  }

  /**
   * Returns one fully loaded object per group, schema and table, null when the query fails, and an
   * empty vector when there is no result set or reading fails.
   */
  protected GenericObjectVector getAuthorities( String where,
                                                DB2UDBObject parent,
                                                String orderBy,
                                                Context c )
  {
    CommonTrace ct = new NavTrace( this, "getAitjprotoes()" );
    GenericObjectVector v = new GenericObjectVector("GroupTableAuthority",20,20);
    GroupTableAuthority gta = null;
    // where is inserted verbatim after "t.TYPE = 'T' ", so it must be empty or begin with a
    // connective such as AND and end with a space before GROUP BY; orderBy follows GROUP BY and
    // may be the output of getOrderClause. The join keeps only rows whose SYSCAT.TABLES type is T.
    String sql = "SELECT GRANTEE, a.TABSCHEMA, a.TABNAME, MAX(CONTROLAUTH), " +
                 "MIN(CONTROLAUTH), MAX(ALTERAUTH), MIN(ALTERAUTH), " +
                 "MAX(DELETEAUTH), MIN(DELETEAUTH), MAX(INDEXAUTH), " +
                 "MIN(INDEXAUTH), MAX(INSERTAUTH), MIN(INSERTAUTH), " +
                 "MAX(SELECTAUTH), MIN(SELECTAUTH), MAX(REFAUTH), " +
                 "MIN(REFAUTH), MAX(UPDATEAUTH), MIN(UPDATEAUTH) FROM SYSCAT.TABAUTH as a, SYSCAT.TABLES as t WHERE " +
                 "GRANTEETYPE = 'G' AND a.TABNAME = t.TABNAME AND a.TABSCHEMA = t.TABSCHEMA AND t.TYPE = 'T' " + where +
                 "GROUP BY GRANTEE, a.TABSCHEMA, a.TABNAME " +
                 orderBy;

    ct.write( sql );
    Connection conn = database.getConnection( c );
    c.setSQL( sql );
    (new SQLExecute( c )).run();

    // The failure stays in c for the caller.
    if ( c.getException() != null )
    {
      database.freeConnection( conn );
      ct.write( "Exception = " + c.getException().getMessage() );
      ct.x();
      return( null );
    }

    ResultSet rs = c.getResultSet();
    if( rs == null )
    {
      database.freeConnection( conn );
      ct.x( "Null Resultset" );
      return( v );
    }
    try
    {
      while ( rs.next() )
      {
        DSDB2String gt = new DSDB2String( getRSStringChar( rs, 1 ) );         // Grantee
        DSDB2String su = new DSDB2String( getRSStringChar( rs, 2 ) );         // Schema
        DSDB2String na = new DSDB2String( getRSString( rs, 3 ) );             // Table Name
        String suffix = su.getString();
        String name = na.getString();
        gta = new GroupTableAuthority( gt.getString(), database, suffix, name );
        gta.setDefined( true );
        // Column pairs here run CONTROL, ALTER, DELETE, INDEX, INSERT, SELECT, REF, UPDATE, not
        // authNames order, each as MAX then MIN.
        gta.setControlAuth( getRealAuth( rs.getString( 4 ), rs.getString( 5 ) ) );
        gta.setAlterAuth( getRealAuth( rs.getString( 6 ), rs.getString( 7 ) ) );
        gta.setDeleteAuth( getRealAuth( rs.getString( 8 ), rs.getString( 9 ) ) );
        gta.setIndexAuth( getRealAuth( rs.getString( 10 ), rs.getString( 11 ) ) );
        gta.setInsertAuth( getRealAuth( rs.getString( 12 ), rs.getString( 13 ) ) );
        gta.setSelectAuth( getRealAuth( rs.getString( 14 ), rs.getString( 15 ) ) );
        gta.setRefAuth( getRealAuth( rs.getString( 16 ), rs.getString( 17 ) ) );
        gta.setUpdateAuth( getRealAuth( rs.getString( 18 ), rs.getString( 19 ) ) );
        // Filling through the setters raised the change flags on the new object; copying to
        // origAuths, lowering changed and resetting authsChanged below make it look freshly
        // loaded.
        gta.initializeOrigAuths();
        gta.setGotDetails( true );
        gta.setChanged( false );
        // Any other parent type leaves both links null.
        if (parent instanceof Table)
           gta.setTable( (Table)parent);
        else if (parent instanceof Group)
           gta.setGroup((Group)parent);
        gta.resetAuthsChanged();
        v.addElement( gta );
      }
      rs.close();
    }
    catch (SQLException sqle)
    {
      // Rows read before the failure are discarded in favour of an empty vector; the exception is
      // stored in c.
      c.setException(sqle);
      database.freeConnection( conn );
      ct.write( "SQLException = " + sqle.getMessage() );
      ct.x();
      return( new GenericObjectVector("GroupTableAuthority") )  ;
    }
    database.freeConnection( conn );
    ct.x();
    return( v );
  }

  public Icon getIcon(int type)
  {
    return( null );
  }

  public void setName( String newName )
  {
    // setting disabled       
  }

  public boolean isLeaf()
  {
  	return( true );
  }  

  public ContainerColumn[] getDetailColumns()
  {
    return( null );
  }
  
  public void getDisplayData(Object[] displayData)
  {
    // displayData needs at least nine slots; unlike getDetailObjects there is no table-name
    // column, so the icons start at index 1.
    displayData[0] = getGrantee();
    displayData[1] = getAuthImage(getSelectAuth(),authsChanged[SELECT]);
    displayData[2] = getAuthImage(getInsertAuth(),authsChanged[INSERT]);
    displayData[3] = getAuthImage(getUpdateAuth(),authsChanged[UPDATE]);
    displayData[4] = getAuthImage(getDeleteAuth(),authsChanged[DELETE]);
    displayData[5] = getAuthImage(getControlAuth(),authsChanged[CONTROL]);
    displayData[6] = getAuthImage(getAlterAuth(),authsChanged[ALTER]);
    displayData[7] = getAuthImage(getIndexAuth(),authsChanged[INDEX]);
    displayData[8] = getAuthImage(getRefAuth(),authsChanged[REFERENCES]);
  }
  
}
