package perfmon;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ThreadContext;

import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import navigator.NavTrace;

/**
 * DB2UDB implementation of list of monitor profiles.
 */
public class MonitorProfileList implements JDBC_CC_ExtensionsI, PerfMonConstants {

    /**
     * Reference to the controller.
     */
    MonitorController monitor_controller;

    /**
     * List of current monitor profile identifiers for this application
     */
    Vector profilelist_v;

    private int locks;

    /**
     * Level defaults that deleteProfile restores; indexed by class level minus one, so it must
     * stay the same length as defaultMonitors.
     */
    public static final String[] IBMdefaultMonitors = { "Default_for_all_levels",
            "Default_for_all_levels",
            "Default_for_all_levels",
            "Default_for_all_levels",
            "Default_for_all_levels" };

    /**
     * Current default profile name per class level, indexed by level minus one (levels 1 to 5). A
     * successful read of profile names replaces the entries with the host's values.
     */
    String[] defaultMonitors = { "Default_for_all_levels",
            "Default_for_all_levels",
            "Default_for_all_levels",
            "Default_for_all_levels",
            "Default_for_all_levels" };

    /**
     * Order matters: cannedMonitorDescriptions and the chains in getCannedMonitorDesc rely on each
     * name keeping its index.
     */
    String[] cannedMonitors = { "Default_for_instance_level",
            "Default_for_database_level",
            "Default_for_table_level",
            "Default_for_tablespace_level",
            "Default_for_connection_level",
            "Default_for_all_levels",
            "Capacity",
            "Long_running_query",
            "Global_memory",
            "Disk_performance",
            "Sort",
            "Gateway_connections",
            "Prefetchers",
            "Fast_communications_manager",
            "All_performance_variables",
            "Deadlocks",
            "Cache",
            "Locking"
            };

    // descriptions in the same order as cannedMonitors
    String[] cannedMonitorDescriptions = { MonStringPool.get(671),
            MonStringPool.get(672),
            MonStringPool.get(673),
            MonStringPool.get(674),
            MonStringPool.get(675),
            MonStringPool.get(670),
            MonStringPool.get(679),
            MonStringPool.get(678),
            MonStringPool.get(677),
            MonStringPool.get(688),
            MonStringPool.get(680),
            MonStringPool.get(684),
            MonStringPool.get(687),
            MonStringPool.get(686),
            MonStringPool.get(669),
            MonStringPool.get(683),
            MonStringPool.get(685),
            MonStringPool.get(681)};

    /**
     * Return codes set only by unloadReplyMessage while a request runs; callers check them right
     * after driveRemoteRequest.
     */
    int readRc;
    int writeAllRc;
    int writeRc;
    int deleteRc;
    int renameRc;
    int copyRc;

    /**
     * Request parameters for delete, rename and copy. buildRequestMessage gets only the request
     * id, so these must be set before driveRemoteRequest.
     */
    String profile1;
    String profile2;
    String newdesc;

    public MonitorProfileList( MonitorController controller ) {

        CommonTrace tracer = new NavTrace( this, "MonitorProfileList" );

        this.monitor_controller = controller;
        profilelist_v = new Vector();

        tracer.x();
    }

    public MonitorController getMonitorController() {
        return monitor_controller;
    }

    /**
     * Lock count is a plain running total; callers must pair each add with a matching remove.
     */
    public void addLock( int locksacquired ) {

        CommonTrace tracer = new NavTrace( this, "addLock" );

        locks += locksacquired;
        tracer.write( "total: " + locks );
        tracer.x();
    }
    public void removeLock( int locksreleased ) {

        CommonTrace tracer = new NavTrace( this, "removeLock" );

        locks -= locksreleased;
        tracer.write( "total: " + locks );
        tracer.x();
    }
    /**
     * Only a positive total counts as locked, so a count driven to zero or below allows profile
     * management.
     */
    public boolean anyLocks() {

        CommonTrace tracer = new NavTrace( this, "anyLocks" );

        boolean anylocks = false;
        if ( locks > 0 ) {
            anylocks = true;
        }
        tracer.write( "total: " + locks );
        tracer.x();
        return anylocks;

    }

    /**
     * Returns a ProfileIdentifier object containing the monitor profile name that
     * is to be used as the default monitor profile for the monitor specified.
     * See getDefaultMonitor( int ).
     *
     * @param pmobject the object for which to find a default monitor profile.
     *
     * @return ProfileIdentifier for the default profile for the monitor.
     */
    public ProfileIdentifier getDefaultMonitor( PMObject pmobject ) {

       return getDefaultMonitor( pmobject.getClasslevel() );

    }
    /**
     * Returns a ProfileIdentifier object containing the monitor profile name that
     * is to be used as the default monitor profile for the monitor specified.
     *
     * @param classlevel designates which default profile name to get. Level 7 uses
     *                   the profile of level 2 and level 8 the profile of level 5.
     *
     * @return ProfileIdentifier for the default profile for the monitor, or null if not in the list.
     */
    public ProfileIdentifier getDefaultMonitor( int classlevel ) {

        CommonTrace tracer = new NavTrace( this, "getDefaultMonitor(int)" );

        // Levels 7 and 8 share the defaults of levels 2 and 5. Any other level outside 1 to 5
        // indexes past the array and throws.
        if ( classlevel == 7 ) classlevel     = 2;
        if ( classlevel == 8 ) classlevel    = 5;

        String profilename = defaultMonitors[classlevel-1];

        tracer.x( "level " + String.valueOf( classlevel ) + ": " + profilename );
        // Returns null when the default name is not in the loaded list, e.g. before the first read
        // from the host.
        return getMonitor( profilename );

    }

    /**
     * Returns a String[] containing the monitor profile names that are
     * designated as default monitor profiles for the levels.
     * See setDefaultMonitor( ProfileIdentifier, int ).
     *
     * @return String[] containing the monitor profile names that are to be used as the default monitor profiles.
     */
    public String[] getDefaultMonitors( ) {

        // Returns the live array, not a copy; writes to it change what request 137 sends.
        return defaultMonitors;

    }
    /**
     * Set the monitor profile name that is to be used as the default monitor profile for the monitor specified.
     * See setDefaultMonitor( ProfileIdentifier, int ).
     *
     * @param profile is the monitor profile name that is to be used as the default monitor profile.
     * @param pmobject for which the default monitor profile is to be set.
     *
     * @throws PerfMonException if update request to server error.
     * @throws SQLException does not return an error code
     */
    public void setDefaultMonitor( ProfileIdentifier profile, PMObject pmobject )
    throws PerfMonException, SQLException {

        setDefaultMonitor( profile, pmobject.getClasslevel() );

    }
    /**
     * Set the monitor profile name that is to be used as the default monitor profile for the monitor specified.
     * The new default profile names are written to the server.
     *
     * @param profile is the monitor profile name that is to be used as the default monitor profile.
     * @param classlevel designates which default profile name to set.
     *
     * @throws PerfMonException if update request to server error.
     * @throws SQLException does not return an error code
     */
    public void setDefaultMonitor( ProfileIdentifier profile, int classlevel )
    throws PerfMonException, SQLException {

        CommonTrace tracer = new NavTrace( this, "setDefaultMonitor" );

        tracer.write( "level " + classlevel + ": " +profile.getName() );

        // Only a changed name is written to the host. The local array is updated before the write,
        // so after a failed write it still holds the new name.
        if ( classlevel == 7 ) classlevel     = 2;
        if ( classlevel == 8 ) classlevel    = 5;
        if ( ! profile.getName().equals( defaultMonitors[classlevel-1] ) )  {
            defaultMonitors[classlevel-1] = profile.getName();
            tracer.write( "level " + classlevel + ": " + defaultMonitors[classlevel-1] );
            driveRemoteRequest( 137 );
            if (writeAllRc != 0) {
                 // error writing default profile names
                throw new PerfMonException("DBA4074", -140);
            }
        }

        tracer.x();

    }

    /**
     * Returns a Vector with the ProfileIdentifier elements representing all monitor
     * profile names available to the application.
     *
     * @return Vector containing ProfileIdentifiers that reference all
     *         monitor profiles.
     * @throws PerfMonException if update request to server error.
     * @throws SQLException does not return an error code
     */
    public Vector getListOfMonitors( )
    throws PerfMonException, SQLException  {
        return getListOfMonitors( false );
    }
     /**
     * Returns a Vector with the ProfileIdentifier elements representing all monitor
     * profile names available to the application.
     *
     * @param refresh is true if list of monitor profile names is to be refreshed.
     *
     * @return Vector containing ProfileIdentifiers that reference all
     *         monitor profiles.
     * @throws PerfMonException if update request to server error.
     * @throws SQLException does not return an error code
     */
    public Vector getListOfMonitors( boolean refresh )
    throws PerfMonException, SQLException {

        CommonTrace tracer = new NavTrace( this, "getListOfMonitors" );

        // if refresh requested then reacquire data from server
        if ( refresh ) {
            // A refresh replaces the list, so it is refused while result set locks are held.
            if ( anyLocks() ) {
                //result set locks held. Profile Management not allowed
                throw new PerfMonException("DBA4071", -121);
            }
            // read list of monitor profile names from server.
            driveRemoteRequest( 136 );
            // On a failed read the previous list and defaults are kept.
            if (readRc != 0) {
                // error reading the profile names from the server.
                throw new PerfMonException("DBA4070", -120);
            }

        }

        tracer.x();
        // A refresh assigns a new Vector, so a Vector returned earlier keeps the old entries.
        return profilelist_v;

    }
     /**
     * Returns a Vector with the ProfileIdentifier elements representing the monitor
     * profiles applicable to the given level.
     *
     * @param classlevel level the monitor profiles must apply to.
     *
     * @return Vector containing ProfileIdentifiers that reference all
     *         monitor profiles of specific classlevel.
     * @throws PerfMonException if update request to server error.
     * @throws SQLException does not return an error code
     */
    public Vector getListOfMonitors( int classlevel )
    throws PerfMonException, SQLException {
        return getListOfMonitors( classlevel, false );
    }
     /**
     * Returns a Vector with the ProfileIdentifier elements representing the monitor
     * profiles applicable to the given level.
     *
     * @param classlevel level the monitor profiles must apply to.
     * @param refresh is true if list of monitor profile names is to be refreshed.
     *
     * @return Vector containing ProfileIdentifiers that reference all
     *         monitor profiles of specific classlevel.
     * @throws PerfMonException if update request to server error.
     * @throws SQLException does not return an error code
     */
    public Vector getListOfMonitors( int classlevel, boolean refresh )
    throws PerfMonException, SQLException {

        CommonTrace tracer = new NavTrace( this, "getListOfMonitors" );

        // A new Vector on every call; changing it does not change the stored list.
        Vector templist = new Vector();

        if ( refresh ) {
            getListOfMonitors( refresh );
        }

        Enumeration e = profilelist_v.elements();
        while ( e.hasMoreElements() ) {
            ProfileIdentifier a_profile = (ProfileIdentifier) e.nextElement();
            if ( a_profile.isMonApplicable( classlevel ) ) {
                templist.addElement( a_profile  );
            }
        }

        tracer.x();
        return templist;

    }

     /**
     * Returns a ProfileIdentifier object containing the monitor profile name provided.  If not found
     * null is returned.
     *
     * @param profilename of monitor profile to retrieve
     *
     * @return ProfileIdentifier object with matching profilename or null if not found.
     */
    public ProfileIdentifier getMonitor( String profilename ) {

        CommonTrace tracer = new NavTrace( this, "getMonitor" );
        tracer.write( "profile: " + profilename );

        ProfileIdentifier profile = null;

        boolean found = false;
        // Linear search by exact name; the first match wins, and a null name never matches.
        Enumeration e = profilelist_v.elements();
        while ( e.hasMoreElements() ) {
            profile = (ProfileIdentifier) e.nextElement();
            if ( (profile.getName()).equals( profilename ) ) {
                found =true;
                break;
            }
        }

        // The loop variable holds the last element after a miss, so it is cleared here.
        if ( ! found ) {
            profile =  null;
            tracer.write( "profile: " + profilename + " not found." );
        }
        tracer.x();
        return profile;
    }

     //------------------------------------------------------------
    // Monitor profile management.
    //------------------------------------------------------------
    /**
     * Add a monitor profile element to the vector and return the
     * Profileidentifier element added.
     *
     * @return   ProfileIdentifier object updated in list of monitors.
     */
    private ProfileIdentifier addProfile( String userid, String profilename, String desc, int[] pvlevels ) {
        CommonTrace tracer = new NavTrace( this, "addProfile" );

        // The entry is only added locally; the host is not told.
        ProfileIdentifier profile = new ProfileIdentifier( this, userid, profilename, desc, pvlevels );
        profilelist_v.addElement( profile );

        tracer.x( );

        return profile;

    }


    /**
     * Creates a new monitor profile with default details. Nothing is written to the server.
     *
     * @param profilename is the name of the new monitor profile.
     * @param userid is the userid for the owner of the new monitor profile.
     *
     * @return the ProfileIdentifier object for the new monitor profile.
     */
    public ProfileIdentifier createNewMonitor( String profilename, String userid ) {


        // The new profile is not added to the list, so getMonitor cannot find it.
        CommonTrace tracer = new NavTrace( this, "createNewMonitor" );

        ProfileIdentifier pidobj = new ProfileIdentifier( this, userid, profilename );
        MonitorProfile profile_obj = new MonitorProfile( pidobj, profilename, userid );
        profile_obj.setDefaultMonitorProfile();
        // don't need to write to host as user input yet required.
        pidobj.setMonitorProfile( profile_obj );

        tracer.x( );
        return pidobj;


    }

     /**
     * Creates default monitor profiles on host for all default monitor profiles identified above.
     * Does nothing for default monitors that already exist.
     * @throws PerfMonException
     * @throws SQLException
     */
    public void createDefaultMonitors( )
    throws PerfMonException, SQLException {


        CommonTrace tracer = new NavTrace( this, "CreateDefaultMonitors" );

        String desc = null;
        ProfileIdentifier monitor_identifier;
        MonitorProfile profile_obj;
        int[] pvlevels;
        // Default and canned profiles are created under this owner.
        String userid = "NULLID";
        boolean changed = false;

        // Every entry has the same name, so only the first pass can create it; the later lookups
        // find the entry just added.
        for (int x = 0; x < IBMdefaultMonitors.length; x++) {

            String profilename = IBMdefaultMonitors[x];
            monitor_identifier = getMonitor( profilename );
            if ( monitor_identifier == null ) {
                // default monitor profiles not on host.  Add to host and local list
                desc = MonStringPool.get( 670 );
                // The entry is added locally before the host request, so an exception from that
                // request leaves it in the list.
                monitor_identifier = addProfile( userid, profilename, desc, null );
                // establish monitor profile and details
                profile_obj = new MonitorProfile( monitor_identifier, profilename, userid );
                profile_obj.setDefaultMonitorProfile();
                pvlevels = profile_obj.getDetails().getAllPVLevels();
                monitor_identifier.setPVLevels( pvlevels );
                profile_obj.driveRemoteRequest( 66 );
                changed = true;
            }
        }
        if ( !changed  ) {
            tracer.write( "Default Monitors already defined" );
        }

        tracer.x( );
        return;


    }
     /**
     * Creates monitor profiles on host for all canned monitor profiles identified above.
     * Does nothing for canned monitors that already exist.
     * @throws PerfMonException
     * @throws SQLException
     */
    public void createCannedMonitors( )
    throws PerfMonException, SQLException {

        CommonTrace tracer = new NavTrace( this, "createCannedMonitors" );

        String desc = null;
        ProfileIdentifier profile_identifier;
        MonitorProfile profile_obj;
        int[] pvlevels;
        String userid = "NULLID";

        String profilename;
        boolean changed = false;
        // Skips names already loaded; createDefaultMonitors may already have created the
        // all-levels profile, which is also canned.
        for (int i = 0; i < cannedMonitors.length; i++) {

            profilename = cannedMonitors[i];
            // Relies on both arrays sharing the same index order.
            desc =  cannedMonitorDescriptions[i];

            profile_identifier = getMonitor( profilename );
            if ( profile_identifier == null ) {
                // canned monitor profiles not on host.  Add to host and local list
                profile_identifier = addProfile( userid, profilename, desc, null );
                // establish monitor profile and details
                profile_obj = new MonitorProfile( profile_identifier, profilename, userid );
                profile_obj.setDefaultMonitorProfile();
                pvlevels = profile_obj.getDetails().getAllPVLevels();
                profile_identifier.setPVLevels( pvlevels );
                profile_obj.driveRemoteRequest( 66 );
                changed = true;
            }
        }
        if ( !changed  ) {
            tracer.write( "canned Monitors already defined" );
        }

        tracer.x( );
        return;

    }

    /**
     * Same index-to-description mapping as cannedMonitorDescriptions. An unknown name returns an
     * empty string; a null name throws.
     */
    public String getCannedMonitorDesc(String profilename) {


        CommonTrace tracer = new NavTrace( this, "getCannedMonitorDesc "+profilename );

        String desc_ix = "";
        if (profilename.equals(cannedMonitors[0]))
            desc_ix = MonStringPool.get( 671 );
        else if (profilename.equals(cannedMonitors[1]))
            desc_ix = MonStringPool.get( 672 );
        else if (profilename.equals(cannedMonitors[2]))
            desc_ix = MonStringPool.get( 673 );
        else if (profilename.equals(cannedMonitors[3]))
            desc_ix = MonStringPool.get( 674 );
        else if (profilename.equals(cannedMonitors[4]))
           desc_ix = MonStringPool.get( 675 );
        else if (profilename.equals(cannedMonitors[5]))
           desc_ix = MonStringPool.get( 670 );
        else if (profilename.equals(cannedMonitors[6]))
           desc_ix = MonStringPool.get( 679 );
        else if (profilename.equals(cannedMonitors[7]))
           desc_ix = MonStringPool.get( 678 );
        else if (profilename.equals(cannedMonitors[8]))
           desc_ix = MonStringPool.get( 677 );
        else if (profilename.equals(cannedMonitors[9]))
           desc_ix = MonStringPool.get( 688 );
        else if (profilename.equals(cannedMonitors[10]))
           desc_ix = MonStringPool.get( 680 );
        else if (profilename.equals(cannedMonitors[11]))
           desc_ix = MonStringPool.get( 684 );
        else if (profilename.equals(cannedMonitors[12]))
           desc_ix = MonStringPool.get( 687 );
        else if (profilename.equals(cannedMonitors[13]))
           desc_ix = MonStringPool.get( 686 );
        else if (profilename.equals(cannedMonitors[14]))
           desc_ix = MonStringPool.get( 669 );
        else if (profilename.equals(cannedMonitors[15]))
           desc_ix = MonStringPool.get( 683 );
        else if (profilename.equals(cannedMonitors[16]))
           desc_ix = MonStringPool.get( 685 );
        else if (profilename.equals(cannedMonitors[17]))
           desc_ix = MonStringPool.get( 681 );

        tracer.x(desc_ix);
        return desc_ix;
    }

     /**
     * Deletes a monitor profile on the host.
     * If it was a default monitor profile the IBM default is restored for that level.
     * The identifier is removed from profile list.
     *
     * @param profile_identifier monitor profile identifier.
     *
     * @throws PerfMonException if monitor profile in use or error deleting profile
     * @throws SQLException does not return an error code
     */
    public void deleteProfile( ProfileIdentifier profile_identifier )
    throws PerfMonException, SQLException {

        CommonTrace tracer = new NavTrace( this, "deleteProfile" );

        // profile1 is the parameter for request 420.
        this.profile1 = profile_identifier.getName();
        driveRemoteRequest( 420 );
        if (deleteRc == 0) {
            // Local changes are made only after the host reports a successful delete.
            profilelist_v.removeElement( profile_identifier );
            boolean changed = false;
            // Every level that named the deleted profile goes back to its level default. The names
            // are rewritten to the host only if one changed.
            for (int x = 0; x < IBMdefaultMonitors.length; x++) {
                if ( defaultMonitors[x].equals( profile_identifier.getName() ) ) {
                    // this is a default profile.  Change to IBM default
                    changed = true;
                    defaultMonitors[x] = IBMdefaultMonitors[x];
                }
            }
            if ( changed ) {
                driveRemoteRequest( 137 );
                if (writeAllRc != 0) {
                     // error writing default profile names
                    throw new PerfMonException("DBA4074", -140);
                }
            }

            tracer.write( profile1 + " successful" );
            tracer.x( );
        } else if (deleteRc == -150) {
                // monitor definition in use and cannot be deleted.
            throw new PerfMonException("DBA4083", -150);
        } else  {
                // error deleting profile
            throw new PerfMonException("DBA4080", -153);
        }

        return;

    }

     /**
     * Renames a monitor profile on the host.  Default monitor profile names
     * matching the given name are replaced by the identifier's name and written back.
     * @param profile_obj monitor profile identifier.
     * @param newname for monitor profile.
     *
     * @throws PerfMonException if error renaming profile
     * @throws SQLException does not return an error code
     */
    public void renameProfile( ProfileIdentifier profile_obj, String newname )
    throws PerfMonException, SQLException {

        CommonTrace tracer = new NavTrace( this, "renameProfile" );

        // Request 421 sends profile1 first and then profile2, so the new name goes first.
        this.profile1 = newname;
        this.profile2 = profile_obj.getName();

        driveRemoteRequest( 421 );
        if (renameRc == 0) {
            boolean changed = false;
            for (int x = 0; x < IBMdefaultMonitors.length; x++) {
                if ( defaultMonitors[x].equals( newname ) ) {
                    // this is a default profile.  Update its name
                    changed = true;
                    defaultMonitors[x] = profile_obj.getName();
                }
            }
            if ( changed ) {
                driveRemoteRequest( 137 );
                if (writeAllRc != 0) {
                     // error writing default profile names
                    throw new PerfMonException("DBA4074", -140);
                }
            }
            tracer.write( profile1 + " to: " + profile2 + " successful" );
            tracer.x( );
        } else if (renameRc == -161) {
            // new profile name already in use
            throw new PerfMonException("DBA4072", -161);
        } else  if (renameRc == -162) {
            // monitor definition in use and cannot be renamed.
            throw new PerfMonException("DBA4083", -162);
        } else if (renameRc == -160) {
            throw new PerfMonException("DBA4074", -160);
        } else  {
                // error renaming profile
            throw new PerfMonException("DBA4080", -165);
        }

        return;

    }
     /**
     * Copies a monitor profile on the host and adds the copy to the profile list.
     *
     * @param profile_obj monitor profile identifier of profile to copy.
     * @param newprofilename for copied monitor profile.
     * @param newdesc description for the new monitor profile.
     *
     * @throws PerfMonException if error copying profile.
     * @throws SQLException does not return an error code
     */
    public void copyProfile( ProfileIdentifier profile_obj
                            , String newprofilename, String newdesc )
    throws PerfMonException, SQLException {

        CommonTrace tracer = new NavTrace( this, "copyProfile" );

        // All three fields are sent by request 422; newdesc is also used for the local entry added
        // on success.
        profile1 = profile_obj.getName();
        profile2 = newprofilename;
        this.newdesc = newdesc;

        driveRemoteRequest( 422 );
        // The copy was already added to the list while the reply was unloaded.
        if (copyRc == 0) {
            tracer.write( "Profile " + newprofilename + " added successfully." );
            tracer.x( );
            return ;
        }  else if ( copyRc == -171 ) {
            throw new PerfMonException("DBA4072", -171);
        }  else if ( copyRc == -172 ) {
            throw new PerfMonException("DBA4083", -172);
        } else {
            throw new PerfMonException("DBA4074", -170);
        }
    }

    public void driveRemoteRequest( int request_id )
    throws SQLException, PerfMonException {

        CommonTrace tracer = new NavTrace( this, "driveRemoteRequest" );

        // No admin connection means no request is sent; the rc fields keep their previous values.
        Connection jdbc_conn = monitor_controller.getAdminConnection() ;
        if ( jdbc_conn != null) {
            try {
                JDBC_CC_ExtensionsDriver jdbcdriver = new JDBC_CC_ExtensionsDriver( jdbc_conn );
                // Failures that come back as return codes do not throw here; callers must check
                // the matching rc field.
                jdbcdriver.call( request_id, this );
            } catch (SQLException e) {
                // The SQLException is traced with the request id and rethrown unchanged.
                tracer.write("MonitorProfileList opcode("+request_id+"), failed:\n"+e.getMessage());
                throw e;
            }
        } else {
            // Database connection lost
            throw new PerfMonException("DBA4090", -201);
        }

        tracer.x( );
        return;

    }

    public DB2Message buildRequestMessage( int request_id, DB2Message database_request_msg, ThreadContext tc ) {

        CommonTrace tracer = new NavTrace( this, "buildRequestMessage" );

        switch ( request_id ) {

          case 137: {
                tracer.write( "WRITE_ALL_PROFILE_NAMES" );
                // Each name is followed by a character 15 separator, so five names give five
                // separators, including a trailing one.
                String profilenames = new String();
                String separator = String.valueOf( (char)15 );
                for (int x = 0; x < defaultMonitors.length; x++) {
                    profilenames = profilenames.concat( defaultMonitors[x] ).concat( separator );
                }
                database_request_msg.addParam( profilenames );
                // Only requests 137, 136 and 422 send the host userid.
                database_request_msg.addParam( getMonitorController().getPMObject().getHostUserid() );

                break;
            }
            case 422: {
                tracer.write( "COPY_PROFILE " + profile1 + " to: " + profile2 );

                database_request_msg.addParam( profile1 );
                database_request_msg.addParam( profile2 );
                database_request_msg.addParam( newdesc );
                database_request_msg.addParam( getMonitorController().getPMObject().getHostUserid() );

                break;
            }
             case 420: {
                tracer.write( "DELETE_PROFILE " + profile1 );

                database_request_msg.addParam( profile1 );

                break;
            }
            case 421: {
                tracer.write( "RENAME_PROFILE " + profile1 + " to: " + profile2 );

                database_request_msg.addParam( profile1 );
                database_request_msg.addParam( profile2 );

                break;
            }
            case 136: {
                tracer.write( "GET_ALL_PROFILE_NAMES" );

                database_request_msg.addParam( getMonitorController().getPMObject().getHostUserid() );
                break;
            }

              // Unknown request ids leave the message unchanged.
              default: {
                break;
            }
        }

        tracer.x( );
        return database_request_msg;
    }

    public void unloadReplyMessage( int request_id, DB2Message database_returned_msg, ThreadContext tc ) {

        CommonTrace tracer = new NavTrace( this, "unloadReplyMessage" );
        switch ( request_id ) {

            case 137: {
                // Only the return code is read; the local defaults were already changed before the
                // request.
                writeAllRc = database_returned_msg.nextInt();
                if ( writeAllRc == 0 ) {
                    tracer.write( "Successful writing of profilenames" );

                } else {
                    tracer.write( "Unsuccessful writing of profilenames" );
                }
                break;
            }
            case 422: {
                copyRc = database_returned_msg.nextInt();
                if ( copyRc == 0 ) {
                    // The reply adds the owner userid and one line of nine levels separated by
                    // character 15. The line must hold at least nine numeric tokens, or parsing
                    // throws.
                    String userid2 = database_returned_msg.nextAsciiStr();
                    String pvlevelsline = database_returned_msg.nextAsciiStr();
                    StringTokenizer st = new StringTokenizer( pvlevelsline, String.valueOf( (char)15 ) );
                    int[] pvlevels = new int[9];
                    for (int x = 0; x < 9; x++) {
                        pvlevels[x] = new Integer( st.nextToken() ).intValue();
                    }
                    // The name and description come from the request fields, not from the reply.
                    addProfile( userid2, profile2, newdesc, pvlevels );
                    tracer.write( "Successful copy of " + profile1 + " to: " + profile2 );
                } else {
                    tracer.write( "Unsuccessful copy of " + profile1 + " to: " + profile2 );
                }
                break;
            }
             case 420: {
                deleteRc = database_returned_msg.nextInt();
                break;
            }
            case 421: {
                renameRc = database_returned_msg.nextInt();
                break;
            }

            case 136: {
                 readRc = database_returned_msg.nextInt();
                 if (readRc == 0) {
                    // The list is replaced only on success, so a failed read keeps the old list.
                    profilelist_v = new Vector();

                    String defaultProfile_string = database_returned_msg.nextAsciiStr();
                    // An empty string leaves the local defaults as they are. Otherwise the string
                    // must hold at least five tokens, or nextToken throws.
                    if ( ! defaultProfile_string.equals( "" ) ) {
                        StringTokenizer st = new StringTokenizer( defaultProfile_string, String.valueOf( (char)15 ) );
                        for (int x = 0; x < defaultMonitors.length; x++) {
                            defaultMonitors[x] = st.nextToken();
                        }
                    }

                    String profiles_string = database_returned_msg.nextAsciiStr();
                    StringTokenizer st = new StringTokenizer( profiles_string, String.valueOf( (char)15 ) );
                    String profilename;
                    String userid;
                    int[] pvlevels;

                    // each entry: name, userid, description flag, optional description, 9 levels
                    while ( st.hasMoreTokens() ) {
                        profilename = st.nextToken();
                        userid = st.nextToken();

                        String desc = null;
                        // Any flag other than "1" means no description token follows, and desc
                        // stays null.
                        if ( st.nextToken().equals("1") ) {
                            desc = st.nextToken();
                        }
                        pvlevels = new int[9];
                        for (int x = 0; x < 9; x++) {
                            pvlevels[x] = new Integer( st.nextToken() ).intValue();
                        }
                        addProfile( userid, profilename, desc, pvlevels );
                    }
                    tracer.write( "Successfully got all profile names " );
                } else {
                    // table does not exist or not authorized tell calling
                    // routine.
                    tracer.write( "Error getting all profile names " );
                }
                break;
            }
            default: {
                tracer.write( "message reply error" );
            }
        }

        tracer.x( );
        return;

    }
}
