/*
 * Models one satellite-administration group as a navigator tree node and reads and writes it in
 * the SATADMIN tables. Each operation works through a Database connection and a common.Context
 * that carries the SQL, the result set and the error state. The static loaders getGroups and
 * getGroup build Group objects from SATADMIN.GROUPS, compute a failure state for each group and
 * fill in its production versions with a second query. create, replace, rename, delete and
 * setToEnabled write changes back: each takes a connection, runs statements through SQLExecute or
 * DDLExecute, shows failures in MessageDialog windows and frees the connection before returning.
 * delete first asks for confirmation, gets the answer through processResult and then removes
 * dependent rows in a fixed order inside one transaction. The remaining methods feed the tree and
 * detail views with child folders, icons chosen by state, column data and popup actions.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ContainerColumn;
import common.DeleteInterface;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.Retryable;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.Database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavTrace;

  /**
   * This class represents a group object.
   */
  public final class Group extends DB2UDBObject implements DeleteInterface, ResultProcessor
  {
   /** Detail view column definitions */
    private static ContainerColumn[] detailColumns = { new ContainerColumn("Name", ((Group.navObjectClass != null) ? Group.navObjectClass : (navObjectClass = loadClass("navigator.NavObject")))) };

  /** Containing database */
   private Database database;

  /** Group ID */
  private int id;

  /** Group name */
  private String name = "";

  /** Group description */
  private String description = "";

  /** Group remote command server authentication setting */
  private int remoteCSAuth;

  /** Group application versions at production level*/
  private java.lang.String versions = "";

  /** State of the group: 1 if a production satellite has failed, 0 otherwise */
  private int state;

  /** Targets associated with this group */
  private evvelio.sac.TargetAuth targetAuth;

  /** Messagebox return value */
  private java.lang.String messageBoxResult = "";

  /** indicates if any versions have production level */
  private boolean hasProdLevel = false;

  /** Cached class objects used for column and collection class names */
  static Class navObjectClass;
  /**
   * loadChildren fills this lazily through loadClass, while navObjectClass is filled during
   * detailColumns initialisation. Neither field has an initializer, so a value assigned earlier in
   * static initialisation is not overwritten.
   */
  static Class groupClass;

  /**
   * Finalize method to de-reference objects.
   *
   */
  public void finalize()
  {
    // Drops the references this object holds and then chains to the superclass finalizer; any
    // Throwable from super.finalize is swallowed.
    database = null;
    name = null;
    description = null;
    versions = null;
    targetAuth = null;
    messageBoxResult = null;

    try
    {
      super.finalize();
    }
    catch (Throwable t)
    {
    }
  }


  /**
   * Group constructor
   *
   * @param database database associated with the tree object.
   */
  public Group ( Database database, int id, String name, int remoteCSAuth )
  {
    // The trace entry includes the id, and n.x() records the exit.
    NavTrace n = new NavTrace( this, "Group() - " + id );

    this.database = database;
    this.id = id;
    // name must be non-null here, because trim() on null throws NullPointerException; setName
    // instead maps null to an empty string.
    this.name = name.trim();
    this.remoteCSAuth = remoteCSAuth;

    n.x();
  }


  /**
   * Group constructor
   *
   * @param database database associated with the tree object.
   */
  public Group ( Database database )
  {
    // database must be non-null because its name goes into the trace text; id stays 0 and the name
    // and description stay empty until set.
    NavTrace n = new NavTrace( this, "Group() - database=" + database.getName() );

    this.database = database;

    n.x();
  }


  /**
   * Group constructor
   *
   */
  public Group()
  {
  }


  /**
   * Set the id for the group
   * @param id The id to be set
   */
  protected void setID ( int id )
  {
    this.id = id;
  }


  /**
   * Set the name for the group
   * @param name The name to be set
   */
  public void setName ( String name )
  {
    // Null becomes "" and surrounding blanks are dropped, so getName never returns null after this
    // call. For example, "  Sales " is stored as "Sales".
    this.name = (name == null) ? "" : name.trim();
  }


  /**
   * Set the description for the group
   * @param description The description to be set
   */
  protected void setDescription ( String description )
  {
    // Same normalisation as setName; create and replace later write an empty description to the
    // table as NULL.
    this.description = (description == null) ? "" : description.trim();
  }


  /**
   * Set the remote command server authentication setting for the group
   * @param remoteCSAuth The remote command server authentication setting to be set
   */
  protected void setRemoteCSAuth ( int remoteCSAuth )
  {
    this.remoteCSAuth = remoteCSAuth;
  }


  /**
   * Set the versions for the group
   * @param versions The versions to be set
   */
  protected void setVersions ( String versions )
  {
    // Holds the comma-separated list built by getProdVersionsForGroup, where "" means no version
    // is at production level.
    this.versions = (versions == null) ? "" : versions.trim();
  }


  /**
   * Set the state for the group
   * @param state The state to be set
   */
  protected void setState ( int state )
  {
    // The loaders set 0 or 1 here from their CASE expression; getGroupIcon has icons only for
    // these two values.
    this.state = state;
  }


  /**
   * Set the database for the group
   * @param database The database to be set
   */
  public void setDatabase ( Database database )
  {
    this.database = database;
  }




  /**
   * Set the target associated with the group
   * @param tgtauth The target to be set
   */
  protected void setTargetAuth ( evvelio.sac.TargetAuth tgtauth )
  {
    targetAuth = tgtauth;
  }


  /**
   * Set the indicator for any versions at production level attached to group
   * @param hasProdLevel The setting of the indicator
   */
  protected void setHasProdLevel (  boolean hasProdLevel )
  {
     // Decides whether getDisplayData fills the status column; only getGroups sets it, so groups
     // loaded by getGroup keep false.
     this.hasProdLevel = hasProdLevel;
  }


  /**
   * Gets the id of the group
   * @return The id of the group
   */
  protected int getID()
  {
    return this.id;
  }


  /**
   * Gets the name of the group
   * @return The name of the group
   */
  public java.lang.String getName()
  {
    return this.name;
  }


  /**
   * Gets the remote command server authentication setting of the group
   * @return The remote command server authentication setting of the group
   */
  protected int getRemoteCSAuth()
  {
    return this.remoteCSAuth;
  }


  /**
   * Gets the description of the group
   * @return The description of the group
   */
  protected String getDescription()
  {
    return this.description;
  }


  /**
   * Gets the database of the group
   * @return The database of the group
   */
  public Database getDatabase()
  {
    return this.database;
  }


  /**
   * Gets the target associated with the group
   * @return The target of the group
   */
  protected TargetAuth getTargetAuth()
  {
    return this.targetAuth;
  }


   /**
   * Get a list of the group application versions with a production level
   * value greater than -1.
   * @return the list of group application versions
   */
  protected String getVersions()
  {
    // Returns "" when no version has PROD_MOD_LEVEL above -1 or when the lookup failed.
    return versions;
  }


  /**
   * Get the state of the group.
   * @return the state
   */
  protected int getState()
  {
    return state;
  }


  /**
   * Insert a new row into SATADMIN.GROUPS
   *
   * @return See common.Context
   */
  protected common.Context create()
  {
    // The id is chosen first by generateNewGroupID, which opens and frees its own connection
    // before this method opens one; that call returns -2 when it cannot read the existing ids.
    NavTrace n = new NavTrace( this, "create()" );

    /* Get a new id for the group and set it in the group object */
    setID(generateNewGroupID(database));

    common.Context c = new common.Context( null );

    /* Get a new connection to database */
    Connection con = database.getConnection(c);
    // When no connection can be obtained, the SQLException is only traced; the returned context
    // still carries it for the caller to inspect.
    if ( c.getSQLException() != null )
    {
      n.write( "SQLException = " + c.getSQLException().getMessage() );
    }
    else
    {
      /* Save the group into the database table */
      String ins = "INSERT INTO SATADMIN.GROUPS (ID, NAME, REMOTE_CS_AUTH, DESCRIPTION)"
                   + " VALUES ("
                   + getID() + ", "
                   + "'" + SACUtilities.quoteApostrophes(getName()) + "', "
                   + getRemoteCSAuth()
                   + ((getDescription().equals("")) ? ", NULL)" : ", " + "'" + SACUtilities.quoteApostrophes(getDescription()) + "')" )
                   ;

      // Name and description pass through SACUtilities.quoteApostrophes before being embedded;
      // with an empty description the statement ends in ", NULL)" so the column is stored as NULL.
      n.write( "createStmt = " + ins );
      // The SQL is handed over in the context; DDLExecute then runs it and fills in the outcome
      // that the apiError check reads.
      c.setSQL(ins);

      /* Make the call to execute the action */
      new common.DDLExecute( c, true ).run();

      /* Add the group to the collection */
      if ( ! c.apiError() && this.getParentTreeObject() != null )
      {
        /* Update the database for the group collection */
        ((DB2UDBObject) this.getParentTreeObject()).addChildToCollection(this);
      }
    }
    // The connection is freed on both paths, including when getConnection reported an error.
    freeConnection( con );

    n.x();
    // Callers check the returned context for success; the group is added to the parent collection
    // only when no API error occurred and a parent tree object is set.
    return c;
  }


  /**
   * Replace the definition of this group
   *
   * @param name New name.
   * @param desc New description.
   * @param remoteCSAuth New remote command server authentication
   *        setting.
   *
   * @return See common.Context.
   */
  protected common.Context replace ( String name, String desc, int remoteCSAuth )
  {
    // The UPDATE is built from the new arguments and keyed by the current id. desc must be
    // non-null because equals is called on it, and an empty desc writes NULL.
    NavTrace n = new NavTrace( this, "replace()" );

    /* Save the group into the database table */
    String rep = "UPDATE SATADMIN.GROUPS"
                 + " SET NAME = '" + SACUtilities.quoteApostrophes(name) + "', "
                 + "REMOTE_CS_AUTH = " + remoteCSAuth + ", "
                 + "DESCRIPTION = " + ((desc.equals("")) ? "NULL " : "'" + SACUtilities.quoteApostrophes(desc) + "' " )
                 + "WHERE ID = " + this.getID()
                 ;

    n.write( "replaceStmt = " + rep );

    common.Context c = new common.Context( null );

    /* Get a connection */
    Connection con = database.getConnection(c);

    // A connection failure is only traced; the context returned to the caller holds the exception.
    if ( c.getSQLException() != null )
    {
      n.write( "SQLException = " + c.getSQLException().getMessage() );
    }
    else
    {
      try
      {
        /* Turn off autocommit - need to wait to see if there are any
         abnormal results.  If there are, then rollback */
        con.setAutoCommit( false );

        // Both updates run on this connection with autocommit off, so they are committed or rolled
        // back together.
        c.setSQL(rep);

        /* Execute the update */
        new common.DDLExecute( c, true ).run();

        /* Make a call to update the satellite records */
        if (c.apiOk() && (remoteCSAuth != this.getRemoteCSAuth()))
        {
          // Runs only when the group update succeeded and the authentication setting actually
          // changes. The comparison uses the stored value because setRemoteCSAuth is called only
          // after the commit. Example: stored 0 and new 1 marks every satellite of the group with
          // PASSWORD_CHANGED = 'Y'; new 0 skips this step.
          c.setSQL("UPDATE SATADMIN.SATELLITES"
                  + " SET PASSWORD_CHANGED = 'Y'"
                  + " WHERE GROUP = " + this.getID()
                  )
          ;

          /* Execute the update */
          new common.DDLExecute( c, true ).run();
        }

        if ( c.apiOk() )
        {
          // The in-memory fields are updated only after the commit, so a failed update leaves the
          // object matching the table.
          con.commit();
          setName(name);
          setDescription(desc);
          setRemoteCSAuth(remoteCSAuth);

          /* Tell JTREE to refresh */
          this.refresh();
        }
        else
        {
          // Undoes the group update when either statement failed; the fields keep their old
          // values.
          con.rollback();
        }
      }
      catch (SQLException s)
      {
        n.write( "SQLException = " + s.getMessage() );
        // A failure from autocommit, commit or rollback is shown to the user as the raw SQL
        // message.
        new MessageDialog(null, new String[] { s.getMessage() }, MessageDialog.MSG_OK, null, true );
      }
      finally
      {
        try
        {
          /* Turn on autocommit */
          con.setAutoCommit( true );
        }
        catch (SQLException s)
        {
          // Autocommit is restored in finally so the connection goes back to the pool in its
          // default mode even after an error; a failure here is only traced.
          n.write( "SQLException = " + s.getMessage() );
        }
      }
    }

    /* Free the connection */
    freeConnection(con);

    // The trace records whether the context ended OK.
    n.x(c.apiOk());
    return c;
  }

  /**
   * Get the groups for a database
   *
   * @param database database to get the groups for
   * @param b vector where you want the groups to be added
   * @param folder parent folder of the groups
   * @param criteria additional WHERE condition, may be empty
   *
   * @return vector of groups for a database
   */
  public static java.util.Vector getGroups ( Database database, java.util.Vector b, GroupFolder folder, String criteria )
  {
    NavTrace n = new NavTrace( null, "getGroups()" );

    common.Context c = new common.Context( null );

    Connection con = database.getConnection(c);

    if ( c.getSQLException() != null )
    {
      n.write( "SQLException = " + c.getSQLException().getMessage() );
      new MessageDialog(null, new String[] { c.getSQLException().getMessage() }, MessageDialog.MSG_OK, null, true );
      // On a connection failure the result is null rather than the vector passed in, so callers
      // must handle null.
      b = null;
    }
    else
    {
      // The fifth column encodes the status. It is -1 when no GROUP_BATCHES row of the group has
      // PROD_MOD_LEVEL above -1. It is 1 when a failed production-type satellite of the group runs
      // one of those versions. Otherwise it is 0.
      String query = "SELECT ID, NAME, REMOTE_CS_AUTH, DESCRIPTION, "
                     + "CASE WHEN (NOT EXISTS (SELECT VERSION FROM SATADMIN.GROUP_BATCHES GB WHERE GB.GROUP = G.ID AND PROD_MOD_LEVEL > -1)) THEN -1 "
                     + "WHEN (EXISTS (SELECT S.ID FROM SATADMIN.SATELLITES S WHERE S.GROUP = G.ID AND FAILED = 'Y' AND TYPE = 'P' AND APP_VERSION IN (SELECT VERSION FROM SATADMIN.GROUP_BATCHES B WHERE B.GROUP = G.ID AND PROD_MOD_LEVEL > -1))) THEN 1 ELSE 0 END "
                     + "FROM SATADMIN.GROUPS G"
                     ;

      // criteria must be non-null; a blank value adds no WHERE clause. The text is appended
      // verbatim, so it must be a valid condition over the GROUPS G columns, for example "ID = 4".
      if (criteria.trim().length() > 0)
      {
        query+= " WHERE " + criteria;
      }
      // Rows come back sorted by name, so groups are appended to b in name order.
      query+= " ORDER BY NAME";

      n.write( "queryStmt = " + query );
      c.setSQL(query);

      new common.SQLExecute(c).run();

      java.sql.ResultSet rs = c.getResultSet();
      if ( rs == null )
      {
        n.write( "Null resultset" );

        if ( c.apiError() )
        {
          SQLException s = c.getSQLException();
          // These three SQL error codes get the SAT4000 message naming the database; any other
          // error shows the first message held in the context.
          if ((s != null) && ((s.getErrorCode() == -204) || (s.getErrorCode() == -206) || (s.getErrorCode() == -205)))
          {
            new MessageDialog(null, "SAT4000", new String[] { database.getFullName() }, MessageDialog.MSG_OK, null, null, true );
          }
          else
          {
            new MessageDialog(null, new String[] { (String) c.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK, null, null, true );
          }
        }

        // A missing result set yields null whether or not an error was reported.
        b = null;
      }
      else
      {
        Group group = null;
        try
        {
          while (rs.next())
          {
            // Each row becomes a Group with a trimmed name; the description goes through
            // setDescription, so a NULL column becomes "".
            group = new Group(database, rs.getInt(1), rs.getString(2), rs.getInt(3));
            group.setDescription(rs.getString(4));
            // Example: a status value of -1 gives hasProdLevel false and state 0, so the normal
            // icon shows. A value of 1 gives hasProdLevel true and state 1.
            if (rs.getInt(5) == -1)
            {
              /* None of versions in this group have production level */
              group.setHasProdLevel(false);
              /* Show the normal state when no version is at production level */
              group.setState(0);
            }
            else
            {
              group.setHasProdLevel(true);
              group.setState(rs.getInt(5));
            }
            /* Get the production versions that apply to the group */
            group.setVersions(getProdVersionsForGroup(group));
            // Before this, getProdVersionsForGroup runs once for every row on a connection of its
            // own. Each loaded group then gets the folder as its parent tree object.
            group.setParentTreeObject(folder);
            b.addElement(group);
          }

          rs.close();
        }
        catch (SQLException s)
        {
          n.write( "SQLException = " + s.getMessage() );
          new MessageDialog(null, new String[] { s.getMessage() }, MessageDialog.MSG_OK, null, true );
          // On a read error the caller receives a new empty vector instead of b, so groups already
          // appended to b are not in the returned vector.
          b = new Vector();
        }
      }
    }

    // Freed on every path, including the failed-query paths.
    database.freeConnection(con);

    n.x();
    return b;
  }


  /**
   * Get a group
   *
   * @param database the database for the group to be fetched from
   * @param id the id of the group to be returned
   *
   * @return the group that is returned
   */
  protected static Group getGroup ( Database database, int id )
  {
    NavTrace n = new NavTrace( null, "getGroup()" );

    Group g = null;
    common.Context c = new common.Context( null );
    Connection con = database.getConnection(c);

    if ( c.getSQLException() != null )
    {
      n.write( "SQLException = " + c.getSQLException().getMessage() );
      // A connection failure is shown to the user and the method falls through to return null.
      new MessageDialog(null, new String[] { c.getSQLException().getMessage() }, MessageDialog.MSG_OK, null, true );
    }
    else
    {
      // Unlike the query in getGroups, this CASE has no -1 branch, so state is 1 or 0, and
      // hasProdLevel stays false for groups loaded here.
      String stmt = "SELECT ID, NAME, REMOTE_CS_AUTH, DESCRIPTION, "
                    + "CASE WHEN (EXISTS (SELECT S.ID FROM SATADMIN.SATELLITES S WHERE S.GROUP = G.ID AND FAILED = 'Y' AND TYPE = 'P' AND APP_VERSION IN (SELECT VERSION FROM SATADMIN.GROUP_BATCHES B WHERE B.GROUP = G.ID AND PROD_MOD_LEVEL > -1))) THEN 1 ELSE 0 END "
                    + "FROM SATADMIN.GROUPS G WHERE ID = "
                    + id
                    ;

      n.write( "stmt = " + stmt );
      c.setSQL(stmt);

      new common.SQLExecute(c).run();

      java.sql.ResultSet rs = c.getResultSet();
      if ( rs == null )
      {
        n.write( "Null resultset" );

        if ( c.apiError() )
        {
          SQLException s = c.getSQLException();
          if ((s != null) && ((s.getErrorCode() == -204) || (s.getErrorCode() == -206) || (s.getErrorCode() == -205)))
          {
            new MessageDialog(null, "SAT4000", new String[] { database.getFullName() }, MessageDialog.MSG_OK, null, null, true );
          }
          else
          {
            new MessageDialog(null, new String[] { (String) c.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK, null, null, true );
          }
        }

        g = null;
      }
      else
      {
        try
        {
          // Only the first row is used; when no row has this id, g stays null.
          if (rs.next())
          {
            g = new Group(database, rs.getInt(1), rs.getString(2), rs.getInt(3));
            g.setDescription(rs.getString(4));
            g.setState(rs.getInt(5));
            /* Get a list of production versions to apply to the group */
            g.setVersions(getProdVersionsForGroup(g));
          }

          rs.close();
        }
        catch (SQLException s)
        {
          n.write( "SQLException = " + s.getMessage() );
          new MessageDialog(null, new String[] { s.getMessage() }, MessageDialog.MSG_OK, null, true );
          g = null;
        }
      }
    }

    database.freeConnection(con);

    n.x();
    // Returns null when the id is missing or any step failed; unlike getGroups, no parent tree
    // object is set.
    return g;
  }


  /**
   * Returns the list of production versions for  group.
   * @return the list of production versions for  group
   */
  protected static String getProdVersionsForGroup( Group g )
  {
    NavTrace n = new NavTrace( null, "getProdVersionsForGroup()" );
    String versions = "";
    common.Context c = new common.Context( null );
    // Uses the group's own database, so g must have one set; a separate connection is opened and
    // freed here.
    Database db = g.getDatabase();
    Connection con = db.getConnection(c);

    if ( c.getSQLException() != null )
    {
      n.write( "SQLException = " + c.getSQLException().getMessage() );
      new MessageDialog(null, new String[] { c.getSQLException().getMessage() }, MessageDialog.MSG_OK, null, true );
    }
    else
    {
      // Selects the versions with PROD_MOD_LEVEL above -1, the same rule the loaders' CASE
      // expressions use.
      String stmt = "SELECT VERSION FROM SATADMIN.GROUP_BATCHES B WHERE "
                    + "B.GROUP = "
                    + g.getID()
                    + " AND B.PROD_MOD_LEVEL > -1"
                    ;
      n.write( "queryStmt = " + stmt );
      c.setSQL(stmt);

      new common.SQLExecute(c).run();

      java.sql.ResultSet rs = c.getResultSet();
      if (rs == null)
      {
        if ( c.apiError() )
        {
          new MessageDialog(null, new String[] { (String) c.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK, null, true );
        }
      }
      else
      {
        try
        {
          /* Append each version to the comma-separated list */
          while (rs.next())
          {
            // Each version is trimmed and prefixed with a comma; for the rows "V1 " and "V2",
            // versions grows to ",V1,V2".
            versions += "," + rs.getString(1).trim();
          }
          rs.close();
          if (versions.length() > 0)
          {
            // Drops the leading comma, giving "V1,V2"; with no rows the string stays "".
            versions = versions.substring(1);
          }
        }
        catch (SQLException s)
        {
          n.write( "SQLException = " + s.getMessage() );
          new MessageDialog(null, new String[] { s.getMessage() }, MessageDialog.MSG_OK, null, true );
          // A read error discards any partial list and returns "".
          versions = "";
        }
      }
    }

    db.freeConnection(con);

    n.x(versions);
    return versions;
  }


  /**
   * This method gets a new group id. Find the first lowest available
   * group id to fill holes.
   *
   * @param database The database that the group is a part of.
   *
   * @return a new id that can be used for a group.
   */
  protected static int generateNewGroupID( Database database )
  {
    NavTrace n = new NavTrace( null, "generateNewGroupID()" );

    common.Context c = new common.Context( null );

    /* Get the connection */
    Connection conn = database.getConnection(c);

    if ( c.getSQLException() != null )
    {
      n.write( "SQLException = " + c.getSQLException().getMessage() );
      new MessageDialog(null, new String[] { c.getSQLException().getMessage() }, MessageDialog.MSG_OK, null, true );
      n.x(-2);
      // -2 means no id could be computed; apart from the dialog, this value is the only sign of
      // failure the caller gets.
      return -2;
    }

    // Sorting the ids in ascending order lets the loop below find the first gap by comparing each
    // id with its position.
    String stmt = "SELECT ID FROM SATADMIN.GROUPS ORDER BY ID";

    n.write( "queryStmt = " + stmt );
    c.setSQL(stmt);

    new common.SQLExecute(c).run();

    java.sql.ResultSet rs = c.getResultSet();
    if ( rs == null )
    {
      if ( c.apiError() )
      {
        new MessageDialog(null, new String[] { (String) c.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK, null, true );
      }
      /* Free the connection */
      database.freeConnection(conn);

      n.write( "Null resultset" );
      // The same -2 value is returned when the query gives no result set.
      return -2;
    }

    java.util.Vector groups = new java.util.Vector(10,10);
    try
    {
      while (rs.next())
      {
        groups.addElement(new Integer(rs.getInt(1)));
      }

      rs.close();
    }
    catch (SQLException s)
    {
      /* Free the connection */
      database.freeConnection(conn);
      n.write( "SQLException = " + s.getMessage() );
      new MessageDialog(null, new String[] { s.getMessage() }, MessageDialog.MSG_OK, null, true );
      return -2;
    }

    int i = 0;
    // The default is one past the last position, used when ids 0 to n-1 are all present; an empty
    // table yields 0.
    int lastKey = groups.size();

    /* Now determine the key (i.e. find the slot) to place the new group */
    if (groups.size() > 0)
    {
      for (i = 0; i < groups.size(); i++)
      {
        // The first position whose id differs from its index is returned as the free id. Example:
        // ids 0,1,3 break at i=2 and return 2; ids 0,1,2 never break and return the default 3.
        if ( ((Integer) groups.elementAt(i)).intValue() != i )
        {
          lastKey = i;
          break;
        }
      }
    }

    /* Free the connection */
    database.freeConnection(conn);

    n.x(lastKey);
    return lastKey;
  }


  /**
   * Rename this group.
   *
   * @param name New name.
   *
   * @return See common.Context.
   */
  protected common.Context rename( String name )
  {
    NavTrace n = new NavTrace( this, "rename()" );

    // The row is found by the current name, so this must run before setName changes it; the new
    // name is stored in the object only after the update succeeds.
    String renameStmt = "UPDATE SATADMIN.GROUPS"
                        + " SET NAME = '" + SACUtilities.quoteApostrophes(name) + "' "
                        + "WHERE NAME = '" + SACUtilities.quoteApostrophes(getName()) + "'"
                        ;

    n.write(renameStmt);

    // Unlike the other writers, this context is built with retry.
    common.Context c = new common.Context(retry);

    /* Get the connection */
    Connection con = database.getConnection(c);
    if ( c.getSQLException() != null )
    {
      n.write( "SQLException = " + c.getSQLException().getMessage() );
    }
    else
    {
      c.setSQL(renameStmt);

      /* Rename the group in SATADMIN.GROUPS */
      new common.DDLExecute( c, true ).run();
      // On success the object and tree are updated; on failure the old name stays.
      if ( ! c.apiError() )
      {
        /* Set the new name */
        setName(name);

        /* Tell JTREE to refresh */
        this.refresh();
      }
    }

    /* Free the connection */
    freeConnection(con);

    n.x();
    return c;
  }


  /**
   * Returns true if the group to be deleted contains at least one satellite
   * that is still enabled.
   * @return true if an enabled satellite exists, false otherwise
   */
  protected boolean hasEnabledSatellite(common.Context c)
  {
    // Runs on the caller's context, so it shares the caller's connection and transaction and
    // replaces the context's SQL and result set.
    NavTrace n = new NavTrace( this, "hasEnabledSatellite()" );
    boolean hasEnabledSat = false;
    String queryStmt = "SELECT * FROM SATADMIN.SATELLITES WHERE "
                       + "GROUP = "
                       + this.getID()
                       + " AND ENABLED = 'Y'"
                       ;

    n.write( "queryStmt = " + queryStmt );
    c.setSQL(queryStmt);

    new common.SQLExecute(c).run();

    java.sql.ResultSet rs = c.getResultSet();
    if ( rs == null )
    {
      if ( c.apiError() )
      {
        new MessageDialog(null, new String[] { (String) c.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK, null, true );
      }

      n.write( "Null resultset" );
    }
    else
    {
      try
      {
        // One row is enough: a single satellite with ENABLED = 'Y' makes delete refuse the group.
        if (rs.next())
        {
          hasEnabledSat = true;
        }
        else
        {
          hasEnabledSat = false;
        }

        rs.close();
      }
      catch (SQLException s)
      {
        n.write( "SQLException = " + s.getMessage() );
        new MessageDialog(null, new String[] { s.getMessage() }, MessageDialog.MSG_OK, null, true );
        // After a read error the message is shown and the method answers false.
        hasEnabledSat = false;
      }
    }

    n.x(hasEnabledSat);
    return hasEnabledSat;
  }


  /**
   * Returns true if the group to be deleted contains at least one app version
   * with a production or test modification level set.
   * @return true if such an app version exists, false otherwise
   */
  protected boolean hasProductionAppVersion(common.Context c)
  {
    NavTrace n = new NavTrace( this, "hasProductionAppVersion()" );
    boolean hasProductAppVer = false;
    // A version counts when either PROD_MOD_LEVEL or TEST_MOD_LEVEL is not -1, which is wider than
    // the production-only rule the loaders use.
    String queryStmt = "SELECT * FROM SATADMIN.GROUP_BATCHES WHERE "
                       + "GROUP = "
                       + this.getID()
                       + " AND (PROD_MOD_LEVEL != -1 OR TEST_MOD_LEVEL != -1)"
                       ;

    n.write( "queryStmt = " + queryStmt );
    c.setSQL(queryStmt);

    new common.SQLExecute(c).run();

    java.sql.ResultSet rs = c.getResultSet();
    if ( rs == null )
    {
      if ( c.apiError() )
      {
        new MessageDialog(null, new String[] { (String) c.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK, null, true );
      }

      n.write( "Null resultset" );
    }
    else
    {
      try
      {
        // Same one-row existence test as hasEnabledSatellite.
        if (rs.next())
        {
          hasProductAppVer = true;
        }
        else
        {
          hasProductAppVer = false;
        }

        rs.close();
      }
      catch (SQLException s)
      {
        n.write( "SQLException = " + s.getMessage() );
        new MessageDialog(null, new String[] { s.getMessage() }, MessageDialog.MSG_OK, null, true );
        hasProductAppVer = false;
      }
    }

    n.x(hasProductAppVer);
    return hasProductAppVer;
  }


  /**
   * Delete all the batch steps for the group before deleting the group itself.
   *
   * @param c The context to use for the method
   * @param id provides a group id
   *
   * @return true if successful deletion, false otherwise.
   */
  private static boolean deleteBatchStepsForGroup ( common.Context c,
                                                    int id )
  {
    NavTrace n = new NavTrace( null, "deleteBatchStepsForGroup()" );

    // Each distinct batch id of the group is passed as a string to
    // GroupBatch.deleteBatchStepsForBatch, on the same context.
    String stmt = "SELECT DISTINCT ID FROM SATADMIN.BATCHES WHERE GROUP = "
                  + id
                  ;

    n.write( "stmt = " + stmt );
    c.setSQL(stmt);

    new common.SQLExecute(c).run();

    java.sql.ResultSet rs = c.getResultSet();
    if ( rs == null )
    {
      n.write( "Null resultset" );
    }
    else
    {
      try
      {
        /* Get each batch for the group */
        while (rs.next())
        {
          /* delete the batch steps for this group */
          if (! GroupBatch.deleteBatchStepsForBatch(c, rs.getString(1)))
          {
            /* batch steps could not be deleted */
            break;
          }
        }

        // The loop stops at the first batch whose steps could not be deleted, leaving the
        // remaining batches untouched so the rollback in delete undoes everything.
        rs.close();
      }
      catch (SQLException s)
      {
        n.write( "SQLException = " + s.getMessage() );
        new MessageDialog(null, new String[] { s.getMessage() }, MessageDialog.MSG_OK, null, true );
      }
    }

    n.x(c.apiOk());
    // The result comes from the context's state rather than a local flag, so an error from the
    // select or from any batch makes it false.
    return c.apiOk();
  }


  /**
   * Run a statement that removes or resets data for the group.
   *
   * @param c The context to use for the method
   * @param deleteStmt the statement to run
   *
   * @return true if successful, false otherwise.
   */
  private boolean runDeleteStmt ( common.Context c, String deleteStmt )
  {
    NavTrace n = new NavTrace( this, "runDeleteStmt()" );
    n.write( "deleteStmt = " + deleteStmt );

    // Uses the context of delete; returning apiOk lets delete chain calls with && so that the
    // first failure skips every later statement.
    c.setSQL(deleteStmt);

    /* Run the statement */
    new common.DDLExecute(c, true).run();

    n.x(c.apiOk());
    return c.apiOk();
  }


  /**
   * Delete this group after asking the user for confirmation.
   *
   * @return See common.Context.
   */
  public common.Context delete()
  {
    NavTrace n = new NavTrace( this, "delete()" );

    String arg[] = {this.getFullName()};

    // The dialog gets this object as its result processor; processResult stores the answer in
    // messageBoxResult, which is read right after this constructor returns.
    new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT0003", arg, MessageDialog.MSG_YESNO, this, null, true );

    common.Context c = new common.Context( null );

    /* If the return result is not OK_RETRY then return without doing
       anything */
    if ( !messageBoxResult.equals("OK_RETRY") )
    {
      // Any answer other than "OK_RETRY" leaves the database untouched and returns a context with
      // no error.
      n.write( "Confirmed NOT to delete" );
    }
    else
    {
      /* Instantiate and show a progress window */
      ProgressWindow pw = new ProgressWindow(SatelliteAdminCenter.getInstance(),1);

      // The connection is taken only after confirmation and freed after the progress window is
      // stopped.
      Connection conn = database.getConnection(c);

      if ( c.getSQLException() != null )
      {
        // A connection failure is only traced; the progress window is still stopped below.
        n.write( "SQLException = " + c.getSQLException().getMessage() );
      }
      else
      {
        try
        {
          // Becomes true only when every dependent statement succeeded and the final GROUPS delete
          // was issued; it controls the observer notification.
          boolean statementOk = false;

          /* Turn off autocommit - need to wait to see if there are any
             abnormal results.  If there are, then rollback */
          conn.setAutoCommit( false );

          /* Check if the group contains at least one satellite that
           has not been disabled and notify the user that this group
           cannot be deleted if it does not meet criteria. */
          if (hasEnabledSatellite(c))
          {
            /* Stop the progress window if we're not able to delete this object */
            pw.stop();

            // The group is refused while any satellite is still enabled; those satellites must be
            // disabled first, for example with setToEnabled(c, false).
            new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3006", arg, MessageDialog.MSG_OK, null, null, true );
          }
          else if (hasProductionAppVersion(c))
          {
            /* Stop the progress window if we're not able to delete this object */
            pw.stop();

            // A second refusal applies when any app version of the group has a production or test
            // level set.
            new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3007", arg, MessageDialog.MSG_OK, null, null, true );
          }
          else
          {
            /* Delete any satellite application version parameters for this group */
            if (runDeleteStmt(c,"DELETE FROM SATADMIN.SAT_APPVER_PARMS WHERE GROUP = " + this.getID() )
               /* Delete any group_app_version specific parameters */
                && runDeleteStmt(c,"DELETE FROM SATADMIN.GROUP_APPVER_PARMS WHERE GROUP = " + this.getID())
               )
            {
              /* Delete any satellite data slices for this group */
               if (runDeleteStmt(c,"DELETE FROM SATADMIN.SAT_HOR_DATASLICES WHERE GROUP = " + this.getID())
                   /* Delete any group data slices for this group */
                   && runDeleteStmt(c,"DELETE FROM SATADMIN.GRP_HOR_DATASLICES WHERE GROUP = " + this.getID())
                   /* Delete any subscription set mapping data for this group */
                   && runDeleteStmt(c,"DELETE FROM SATADMIN.GROUP_SUBSCR_SETS WHERE GROUP = " + this.getID())
                   /* Delete all satellites for this group */
                   && runDeleteStmt(c,"DELETE FROM SATADMIN.SATELLITES WHERE GROUP = " + this.getID())
                   /* delete all batch steps for this group */
                   && deleteBatchStepsForGroup(c, this.getID())
                   /* Set references in GROUP_BATCHES to batches to null before deleting the batches */
                   && runDeleteStmt(c,"UPDATE SATADMIN.GROUP_BATCHES SET BEFORE_BATCH = NULL, REPEAT_BATCH = NULL, AFTER_BATCH = NULL" +
                                   " WHERE GROUP = " + this.getID())
                   /* delete all batches for this group */
                   && runDeleteStmt(c,"DELETE FROM SATADMIN.BATCHES WHERE GROUP = " + this.getID())
                   /* delete all group batches for this group */
                   && runDeleteStmt(c,"DELETE FROM SATADMIN.GROUP_BATCHES WHERE GROUP = " + this.getID()))
              {
                /* Now delete this group from the database */
                runDeleteStmt(c,"DELETE FROM SATADMIN.GROUPS WHERE ID = " + this.getID());
                // Dependent rows are removed child tables first: parameters, data slices,
                // subscription sets, satellites and batch steps. GROUP_BATCHES references are then
                // cleared before the BATCHES and GROUP_BATCHES rows go, and only then the GROUPS
                // row. The result of that last delete is not tested here; its failure appears in
                // apiError below.
                statementOk = true;
              }
              else
              {
                /* Set the group not to be deleted */
                statementOk = false;
              }
            }
            else
            {
              /* Set the group not to be deleted */
              statementOk = false;
            }
          }

          /* Stop the progress window */
          pw.stop();

          // Because autocommit is off, any failure in the chain rolls back every statement run so
          // far.
          if (c.apiError() )
          {
            conn.rollback();
            SQLException s = c.getSQLException();
            // These two codes produce SAT3005; the three codes below produce SAT4000 naming the
            // database; anything else shows the context's first error message.
            if ((s != null) && ((s.getErrorCode() == -532) || (s.getErrorCode() == -438)))
            {
              new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3005", arg, MessageDialog.MSG_OK, null, null, true );
            }
            else if ((s != null) && ((s.getErrorCode() == -204) || (s.getErrorCode() == -206) || (s.getErrorCode() == -205)))
            {
              String []msg = {getDatabase().getFullName()};
              new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT4000", msg, MessageDialog.MSG_OK, null, null, true );
            }
            else
            {
              new MessageDialog(SatelliteAdminCenter.getInstance(), new String[] { (String) c.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK, null, null, true );
            }
          }
          else
          {
            /* Commit the changes */
            conn.commit();

            // A refused delete also reaches the commit with statementOk false, so nothing has
            // changed and observers are not told.
            if ( statementOk )
            {
              // The SAT3004 confirmation appears only when the context return code is 0.
              if (c.getRC() == 0)
              {
                String args[] = {getFullName()};
                new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3004", args, MessageDialog.MSG_OK, null, null, true );
              }

              /* Notify the parent folder will be refreshed */
              setChanged();
              // Observers receive "DELETE" so that the parent folder can be refreshed.
              notifyObservers("DELETE");
            }
          }

          /* Turn on autocommit */
          conn.setAutoCommit( true );
        }
        catch (SQLException s)
        {
          n.write( "SQLException = " + s.getMessage() );
          // Errors from autocommit, commit or rollback are shown as the raw SQL message.
          new MessageDialog(null, new String[] { s.getMessage() }, MessageDialog.MSG_OK, null, true );
        }
      }

      /* Stop the progress window */
      pw.stop();

      /* Free up connection back to the pool */
      database.freeConnection(conn);
    }

    // The returned context carries the outcome of the last statement run.
    n.x();
    return c;
  }


  /**
   * Enable/disable all the satellites for this group.
   *
   * @param bEnabled Whether or not all satellites should be enabled
   *        or disabled (true == enabled).
   * @return Whether or not the update succeeded
   */
  protected boolean setToEnabled(common.Context c, boolean bEnabled)
  {
    NavTrace n = new NavTrace( this, "setToEnabled()" );

    // Sets every satellite of the group at once; the caller owns the context and any transaction
    // around it.
    c.setSQL( "UPDATE SATADMIN.SATELLITES SET ENABLED='"
             + ( bEnabled ? 'Y' : 'N' )
             + "' WHERE GROUP="
             + this.getID()
             )
    ;

    new common.DDLExecute(c, true).run();


    n.x( c.apiOk() );
    return c.apiOk();
  }


 /**
   * Used to register results for later processing.
   *
   * @param source The source object which is posting the result.
   * @param result The object of the result.
   */
  public void processResult(Object source, Object result)
  {
    NavTrace n = new NavTrace( this, "processResult()" );

    /* Set the return result from the messagebox */
    if (source instanceof MessageDialog)
    {
      // Only MessageDialog sources are accepted; a null result leaves the previous answer in
      // place, and a non-null result must be a String.
      if (result != null)
      {
        messageBoxResult  = (String) result;
      }
    }

    n.x();
  }


 /******* abstract methods for DB2UDBObject *************************/

  /**
   * Get the full name of this object (meaningful for a tree object - for non-tree objects, this should return the name).
   *
   * @return the full name.
   */
  public String getFullName()
  {
    // Example: a database full name of "DB" and a group "Sales" give "DB - Sales"; this needs
    // database to be set.
    return getDatabase().getFullName() + " - " + getName();
  }


  /**
   * Determine if this is a leaf node in a tree.
   * @return true if all children of this tree object have already been retrieved and no children remain, false otherwise.
   */
  public boolean isLeaf()
  {
    // Always false, so the tree always offers expansion; loadChildren supplies the children.
    return false;
  }

  /**
   * Load all possible children that belong to this object.
   *
   * @param filt Filter criterion, might be null the criterion to filter on
   * @param r a retryable object
   *
   * @return a Context object with operation status and any error message and return codes
   */
  public common.Context loadChildren( navigator.NavFilterCriteria filt, Retryable r )
  {
    // The children are always the same three folders, built fresh on each call; filt and r are not
    // used.
    java.util.Vector objects = new java.util.Vector();
    common.Context context = new common.Context();

    /* Add the two regular folders: app versions and satellites */
    ApplicationVersionFolder appverfolder = new ApplicationVersionFolder(database, this);
    // The app version folder is kept in a variable because the replication subscription folder
    // receives it too.
    objects.addElement(appverfolder);
    /* Add the satellite folder */
    objects.addElement(new SatelliteFolder(database, this));

    /* Add the replication subscription folder */
    objects.addElement(new ReplicationSubscriptionFolder(database, this,
                                                         appverfolder));
    /* Store the children in the object collection */
    if (objCollection != null)
    {
      // An existing collection is refilled in place; the first call creates it and records this
      // class name, loading and caching groupClass on first use.
      objCollection.setVectorContents(objects);
    }
    else
    {
      objCollection = new navigator.GenericObjectCollection(objects, context, this);
      objCollection.setClassname((groupClass != null ? groupClass : (groupClass = loadClass("evvelio.sac.Group"))).getName());
    }

    return context;
  }


  /**
   * Determine if the given object is a parent of this.
   *
   * @param potentialChild a potential parent
   *
   * @return true if the given object is the parent, false, if not.
   */
  public boolean isParent(DB2UDBObject potentialChild)
  {
    // Any GroupFolder counts, not only the one set as this group's parent.
    if (potentialChild != null && potentialChild instanceof GroupFolder)
    {
      return true;
    }

    return false;
  }

  /**
   * Get an Icon for passing to GUI toolkit objects.
   *
   * @param excPeriod ignored
   *
   * @return an Icon
   */
  public Icon getIcon(int excPeriod)
  {
    // excPeriod has no effect; the icon follows state.
    return getGroupIcon(getState());
  }


  /**
   * get group icon based on state
   * @param groupState The state of the group
   * @return Icon The icon to be displayed in the tree
   */
  public ImageIcon getGroupIcon(int groupState)
  {
    ImageIcon icon = null;
    // Only states 0 and 1 have icons; any other state returns null.
    switch (groupState)
    {
      case 0: /* None of the group versions have problems with production */
                /* level satellites */
                icon = DB2UDBObjectUI.loadIcon(174);
                break;
      case 1: /* There is at least one group version that has problems with */
                /* production level satellites */
                icon = DB2UDBObjectUI.loadIcon(175);
    }

    return icon;
  }


  /**
   * Get an Icon for passing to GUI toolkit objects in the tree.
   *
   * @return an Icon
   */
  public Icon getIcon()
  {
    return getGroupIcon(getState());
  }


  /**
   * This is invoked if a detail-jframe must be show which is not fully loaded.
   */
  public void obtainDetails()
  {
  }


  /**
    * Return an array of ContainerColumns designating the column headings for
    * this object.
    * @return An array containing ContainerColumn objects
    */
  public ContainerColumn[] getDetailColumns()
  {
    // Returns the shared static array holding the single Name column.
    return detailColumns;
  }


  /**
   * Formats for display in Java Details table
   * @param nextLevelColumnData The array of formatted objects used by the caller
   * @param crit The NavFilterCriteria which might be applied to the collection being obtained
   */public void getData(Object[] nextLevelColumnData, Object crit)
  {
    // With no criteria the display form is used, which puts this object itself in the first
    // column; with criteria the plain name is used.
    if (crit == null)
    {
      getDisplayData(nextLevelColumnData);
    }
    else
    {
      getData(nextLevelColumnData);
    }
  }

  /**
   * Populate the columnData Object[] array with columnIndex values representing
   * the value of column#columnIndex for the DetailContainer object
   * represented by this DB2UDBTreeObject.
   * @param columnData The array of formatted objects used by the caller
   */
  public void getDisplayData(Object[] columnData)
  {
    try
    {
      // columnData must have at least four slots; an exception, such as a too-short array, is only
      // traced and leaves the later slots unset.
      columnData[0] = this;
      columnData[1] = getDescription();
      columnData[2] = getVersions();
      // The status text is filled only when some version is at production level, otherwise the
      // column is blank; state 0 picks pool entry 147 and any other state 148.
      columnData[3] = (hasProdLevel) ? SatStringPool.get((getState() == 0) ? 147 : 148): "";
    }
    catch ( Exception e )
    {
      NavTrace n = new NavTrace(this, "getDisplayData()");
      n.x();
    }
  }

  /**
   * This is the method that formats the data.
   * @param columnData The array of formatted objects used by the caller
   */
  public void getData(Object[] columnData)
  {
    try
    {
      columnData[0] = getName();
      columnData[1] = getDescription();
      columnData[2] = getVersions();
      // Unlike getDisplayData, the status text is always filled, whatever hasProdLevel is.
      columnData[3] = SatStringPool.get((getState() == 0) ? 147 : 148);
    }
    catch ( Exception e )
    {
      NavTrace n = new NavTrace( this, "getDisplayData()");
      n.x();
    }
  }


  /**
   * Get the popup actions for this object.
   * @return an Object array of popup actions.
   */
  public navigator.NavAction[] getPopupActions()
  {
    // One separator instance is reused at each divider position.
    navigator.NavAction separator = new navigator.NavAction();
    navigator.NavAction n[] =
    {
      new EditGroupAction(this),
      separator,
      new DeleteAction(this),
      new RenameGroupAction(this),
      new CopyGroupAction(this),
      separator,
      new ShowLogsAction( this ),
      separator, 
      new EnableAllAction(this),
      new DisableAllAction(this)
    };
    return n;
  }


  /**
   * The multi-selection menu offers only actions that take the whole selection: delete, and enable
   * or disable all.
   */
  public navigator.NavAction[] getPopupActions( ObjectDataInterface[] selections )
  {
    navigator.NavAction separator = new navigator.NavAction();
    navigator.NavAction n[] =
    {
      new DeleteAction( selections ),
      separator, 
      new EnableAllAction( selections ),
      new DisableAllAction( selections )
    };
    return n;
  }


  /**
   * Loads a specified class.  If the class is not found, this method
   * converts the java.lang.ClassNotFoundException to a
   * java.lang.NoClassDefFoundError.
   * @param className Class name to load
   * @return Class loaded
   */
  static Class loadClass( String className )
  {
    try
    {
      // A missing class becomes NoClassDefFoundError, so the static initializer and loadChildren
      // need no checked exception handling.
      return Class.forName(className);
    }
    catch (ClassNotFoundException x)
    {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
}
