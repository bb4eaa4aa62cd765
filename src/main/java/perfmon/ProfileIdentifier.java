package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTrace;

public class ProfileIdentifier implements PerfMonConstants
{
   private MonitorProfileList profileList;
   private String creator;
   private String profilename;
   private String description;
   private int readLocks;
   private int writeLocks;
   private int[] pvlevels;
   private Vector statuslist; //stores values in Integer form. See status values in PerfMonConstants
   private MonitorProfile monitorprofile; //the instance of the monitor profile, null if not locked
   private Vector pmobject_v;

public ProfileIdentifier( MonitorProfileList profileList,
                          String creator,
                          String profilename,
                          String description,
                          int[] pvlevels )
{
   CommonTrace trace =
      new NavTrace( this, "ProfileIdentifier - " + profilename );

   this.profileList = profileList;
   this.creator     = creator;
   this.profilename = profilename;
   this.description = description;
   this.pvlevels    = pvlevels;

   statuslist = new Vector();

   statuslist.addElement( new Integer( 1 ) );

   trace.x();
}

public ProfileIdentifier( MonitorProfileList profileList, String creator, String profilename )
{
   CommonTrace trace =
      new NavTrace( this, "ProfileIdentifier - " + profilename );

   this.profileList = profileList;
   this.creator     = creator;
   this.profilename = profilename;

   statuslist = new Vector();

   statuslist.addElement( new Integer( 1 ) );

   trace.x();
}

public String getCreator()
{
   return creator;
}

// returns the pv levels of the monitor profile
public int[] getAllPVLevels()
{
   return pvlevels;
}

public void setPVLevels(int[] pvlevels)
{
  this.pvlevels = pvlevels;
}

public MonitorController getMonitorController()
{
   return profileList.getMonitorController();
}

public String getPIString()
{
   String piString = new String();
   String tmp = new String("\u000f");

   piString = piString.concat(creator).concat(tmp);

   if(description == null || description.length() == 0)
   {
      piString = piString.concat("0").concat(tmp);
   }
   else
   {
      piString = piString.concat("1").concat(tmp).concat(description).concat(tmp);
   }

   for(int i=0; i < pvlevels.length; i++)
   {
      piString = piString.concat(String.valueOf(pvlevels[i])).concat(tmp);
   }

   return piString;
}

public String getName()
{
   return profilename;
}

public void setProfileName(String profilename)
{
   this.profilename = profilename;
}

public String getDescription()
{
   String des = description;
   if (this.getCreator().equals("NULLID"))
      des = profileList.getCannedMonitorDesc(this.profilename);
   return des;
}

public void setComment(String description)
{
   this.description = description;
}

private void addLock(int lockType, int num)
{
   CommonTrace trace = new NavTrace( this, "addLock" );

   if( lockType == 0 )
   {
      readLocks += num;
   }
   else
   {
      writeLocks += num;
   }

   trace.write( "type: " + lockType );

   profileList.addLock( num );

   trace.x();
}

private void removeLock(int lockType, int num)
{
   CommonTrace trace = new NavTrace( this, "removeLock" );

   if( lockType == 0 )
   {
      readLocks -= num;
   }
   else
   {
      writeLocks -= num;
   }

   trace.write( "type: " + lockType );

   profileList.removeLock( num );

   trace.x();
}

public boolean anyLocks()
{
   CommonTrace trace = new NavTrace( this, "anyLocks" );

   boolean anyLocks = false;

   if( readLocks > 0 || writeLocks > 0 )
   {
      anyLocks = true;
   }

   trace.write( "Number of locks = " + anyLocks );

   trace.x();
   return anyLocks;
}

public boolean isReadWrite()
{
   CommonTrace trace = new NavTrace( this, "isReadWrite" );

   boolean isReadWrite = false;
   if(writeLocks > 0)
   {
      isReadWrite = true;
   }
   trace.write(new Boolean(isReadWrite).toString());
   trace.x();
   return isReadWrite;
}

public boolean isRunning()
{
   CommonTrace trace = new NavTrace( this, "isRunning" );
   int startedOn = 0;

   boolean isRunning;
   if( pmobject_v != null ) isRunning = true;
   else isRunning = false;

   trace.write( (new Boolean(isRunning)).toString() );
   trace.x();
   return isRunning;
}

public boolean isCreator()
{
   CommonTrace trace = new NavTrace( this, "isCreator" );
   int startedOn = 0;

   boolean isCreator;
   String hostCreator = getMonitorController().getPMObject().getHostUserid();
   if( getCreator().equals( hostCreator)) isCreator = true;
   else isCreator = false;

   trace.write( (new Boolean(isCreator)).toString() );
   trace.x();
   return isCreator;
}

public void addPMObject(PMObject pmobject)
{
   CommonTrace trace = new NavTrace( this, "addPMObject" );

   if( pmobject_v == null )
   {
      pmobject_v = new Vector();
      pmobject_v.addElement(pmobject);
      removeStatus( new Integer(1));
      addStatus( new Integer(2));
   }

   if( pmobject_v.contains( pmobject )) {}
   else pmobject_v.addElement( pmobject );

   trace.x();
}

public void removePMObject(PMObject pmobject)
{
   CommonTrace trace = new NavTrace( this, "removePMObject" );

   if( pmobject_v != null )
   {
      if( pmobject_v.contains( pmobject ))
      {
         pmobject_v.removeElement(pmobject);
         if(pmobject_v.size() == 0)
         {
            pmobject_v = null;
            removeStatus( new Integer(2));
            addStatus( new Integer(1));
         }
      }
      else {}
   }

   trace.x();
}

public Vector getMonitoredObjects()
{
   CommonTrace trace = new NavTrace( this, "getMonitoredObjects" );
   Vector monitoredLocalObjects = null;

   if( pmobject_v != null )
   {
      monitoredLocalObjects = new Vector();
      Enumeration e = pmobject_v.elements();
      while ( e.hasMoreElements() )
      {
         PMObject pmobj = (PMObject) e.nextElement();
         if(pmobj.getScope() == 2) monitoredLocalObjects.addElement(pmobj);
      }
   }

   trace.x();
   return monitoredLocalObjects;
}

public void addStatus(Integer stat)
{
   if( statuslist.contains( stat ))
   {
   }
   else
   {
      statuslist.addElement( stat );
   }
}

public void removeStatus(Integer stat)
{
   if( statuslist.contains( stat ))
   {
      statuslist.removeElement( stat );
   }
}

public Vector getStatuslist()
{
   return statuslist;
}

public String getStatusText(int status_code)
{
   String status_text = null;
   switch(status_code)
   {
   case 1:
      status_text = MonStringPool.get(592);
      break;
   case 2:
      status_text = MonStringPool.get(593);
      break;
   case 3:
      status_text = MonStringPool.get(594);
      break;
   case 4:
      status_text = MonStringPool.get(595);
      break;
   case 5:
      status_text = MonStringPool.get(596);
      break;
   }
   return status_text;
}

public String getStatusListText()
{
   String statusListText = new String();
   Enumeration e = statuslist.elements();
   while ( e.hasMoreElements() )
   {
      Integer stat = (Integer) e.nextElement();
      statusListText = statusListText.concat(getStatusText(stat.intValue())).concat(", ");
   }
   statusListText = statusListText.substring(0,statusListText.lastIndexOf(','));
   return statusListText;
}

public boolean isMonApplicable(int pvid_position)
{
   CommonTrace trace = new NavTrace( this, "isMonApplicable" );
   boolean applicable = false;
   if(pvlevels[pvid_position] > 0) applicable = true;
   trace.x();
   return applicable;
}

public void setMonitorProfile(MonitorProfile monitorprofile)
{
   CommonTrace trace = new NavTrace( this, "setMonitorProfile" );

   this.monitorprofile = monitorprofile;
   this.setPVLevels(this.monitorprofile.getDetails().getAllPVLevels());

   trace.x();
}

private MonitorProfile getCloneMP()
{
   CommonTrace trace = new NavTrace( this, "getCloneMP" );

   ProfileIdentifier pid = new ProfileIdentifier( profileList, creator, profilename );
   pid.setComment(description);

   MonitorProfile mp = (MonitorProfile) monitorprofile.clone();
   mp.setProfileIdentifier(pid);
   pid.setMonitorProfile(mp);

   trace.x();
   return mp;
}

public MonitorProfile getMonitorProfile( int lockType )
      throws PerfMonException, SQLException
{
   CommonTrace trace =
      new NavTrace( this, "getMonitorProfile" );

   // Save off the state of monitor profile so we can do sanity checks later on
   boolean wasNull = (monitorprofile == null) ? false : true;

   if( monitorprofile == null )
   {
      // read in profile from disk and lock it
      monitorprofile = new MonitorProfile(this, profilename, creator );
      readProfile( lockType );
   }
   else if( monitorprofile.isNew() )
   {
      //TODO: we should never get here if this is the case
      //Need to investigate this more?
   }
   else if( lockType == 0 && readLocks > 0 ||
           (lockType == 1 || lockType == 2) && writeLocks > 0 )
   {
      // we already have the lock that we need
      // increment the lock count
      addLock( lockType, 1 );
   }
   else if( lockType == 0 && writeLocks > 0 )
   {
      //you already own the profile with a write lock,
      //a read lock is implied
      addLock( lockType, 1 );
   }
   else
   {
      // the profile has been locked by you previously,
      // lock it again to get the lock we need
      readProfile( lockType );
   }

   if( wasNull == true && monitorprofile == null )
   {
      trace.write("profile has been set to null from a previous non-null value");
      profileList.removeLock(readLocks + writeLocks);
      readLocks = 0;
      writeLocks = 0;
   }

   trace.x();
   return monitorprofile;
}

boolean profileIsReadable()
{
   CommonTrace trace = new NavTrace(this, "profileIsReadable");
   boolean isReadable = false;

   boolean exception_was_thrown = true;
   boolean wasNull = false;

   if( monitorprofile == null )
   {
      wasNull = true;
      monitorprofile = new MonitorProfile(this, profilename, creator );
      monitorprofile.setLockType( 0 );
   }

   monitorprofile.setReloadProfile(false); // so I don't unlock what I don't lock
   // save off the state of the locktype of this instance
   int lockType = monitorprofile.getLockType();

   // set lockType to read lock since we only want to check to see if the profile is deleted
   // or readable
   monitorprofile.setLockType(0);

   try
   {
      monitorprofile.driveRemoteRequest(65);
      exception_was_thrown = false;
   }
   catch(PerfMonException e) {}
   catch(SQLException e) {}

   if(exception_was_thrown == false && monitorprofile.readRc == 0)
   {
      isReadable = true;
   }
   else {}

   // restore previous lock type
   monitorprofile.setLockType(lockType);
   if(wasNull == true)
   {
     monitorprofile = null;
   }
   trace.x(isReadable);
   return isReadable;
}

private void readProfile( int lockType )
      throws PerfMonException, SQLException
{
   CommonTrace trace = new NavTrace( this, "readProfile" );
   trace.write( "lockType: " + lockType );

   // Set the locktype that we want from the monitor profile
   monitorprofile.setLockType( lockType );
   try
   {
      monitorprofile.driveRemoteRequest( 65 );
   }
   catch (PerfMonException pme) {
      trace.write("PerfMonException: setting monitorprofile to null");
      monitorprofile = null;
      throw pme;
   }
   catch (SQLException sqle) {
     trace.write("SQLException: setting monitorprofile to null");
     monitorprofile = null;
     throw sqle;
   }
   if(monitorprofile.readRc == 0)
   {
      int reallockType = monitorprofile.getLockType(); // profile locked authorized by the sp

      if(reallockType != 1 &&
         reallockType != 0 &&
         reallockType != 2)
      {
         //TODO -> error message telling you lock was not granted
         trace.write( "setting monitorprofile to null" );
         monitorprofile = null;
         trace.write( "Not enough authority to get a lock on " + profilename );
      }
      else
      {
         // increment the lock count for real lock type authorized
         addLock( reallockType, 1 );
         monitorprofile.setIsNew(false); //Mark the profile as no longer new
      }

      // trace a message if you do not get the lock that you need
      if(monitorprofile != null)
      {
         this.setPVLevels(monitorprofile.getDetails().getAllPVLevels());

         if( getCreator().equals("NULLID") &&
             (lockType == 1 || lockType == 2) )
         {
            trace.write( "Can't get R/W lock on IBM Default Monitors" );
         }
         else if( (lockType == 1 || lockType == 2) &&
                  reallockType == 0 )
         {
            // in this case it most likely means that someone else has the profile locked (not the gui)
            trace.write("Could not get requested lock type: " + lockType + "  " +
                        "Lock type acquired is: " + reallockType);
         }
         else {}
      }
   }
   else
   {
      trace.write( "setting monitorprofile to null" );
      monitorprofile = null;
      trace.write("Monitor Profile " + profilename + " could not be read.");
   }

   trace.x();
}

public void releaseMonitor( int lockType )
{
   releaseMonitor( lockType, 1 );
}

public void releaseMonitor( int lockType, int num )
{
   CommonTrace trace =
     new NavTrace( this, "releaseMonitor " + profilename );
   trace.write( "lockType: " + lockType );
   if( monitorprofile != null && !monitorprofile.isNew() )
   {
      if( ((lockType == 1) || (lockType == 2)) && writeLocks == 0 )
      {
         //releasing a write lock while no write lock is held, release a read lock instead
         lockType = 0;
      }

      if(lockType == 0)
      {
         if( readLocks > 1 )
         {
            removeLock( lockType, num );
         }
         else if( readLocks == 1 )
         {
            removeLock( lockType, num );
         }
         else
         {
            if((monitorprofile.isNew() == false)) trace.write( "Invalid release request for lock type: " + lockType);
         }
      }
      else // write lock
      {
         if( writeLocks > 1 )
         {
            removeLock( lockType, num );
         }
         else if( writeLocks == 1 )
         {
            removeLock( lockType, num );
         }
         else
         {
            if((monitorprofile.isNew() == false)) trace.write( "Invalid release request for lock type: " + lockType);
         }
      }

      if(readLocks == 0 && writeLocks == 0 )
      {
         trace.write("no locks left, setting monitorprofile to null");
         monitorprofile = null;
      }
   }
   else if(monitorprofile == null) trace.write("monitorprofile == null");
   else if(!monitorprofile.isNew()) trace.write("monitorprofile is not new");

   trace.x();

}

private void applyClone(MonitorProfile clone_mp)
{
   CommonTrace trace = new NavTrace( this, "applyClone" );

   profilename = clone_mp.getName();
   description = clone_mp.getDescription();
   pvlevels = clone_mp.getDetails().getAllPVLevels();
   this.monitorprofile = clone_mp;

   trace.x();
}

public void save(MonitorProfile mpclone) throws PerfMonException, SQLException
{
   CommonTrace trace =
   new NavTrace( this, "save" );

   if( ( writeLocks <= 0 &&
       ( monitorprofile.isNew() == false )) ||
       monitorprofile.getPVcount() <= 0 ||
       monitorprofile.getEventCount() <= 0 )
   {
      if(monitorprofile.getPVcount() == 0 || monitorprofile.getEventCount() == 0)
      {
         PerfMonException pme = new PerfMonException("DBA4075", -63);
         throw pme;
      }
      else if(writeLocks == 0)// no monitorprofile get operation has been issued
      {
         PerfMonException pme = new PerfMonException("DBA4076", -64); //Cannot Modify Monitor Profile
         throw pme;
      }
   }
   else
   {
      monitorprofile.notifyObservers(new NotificationObject(20));
      monitorprofile.driveRemoteRequest(66);

      if(monitorprofile.writeRc == 0)// SQL_RC_OK
      {
         if(monitorprofile.isNew())
         {
            trace.write("adding " + profilename + " to the list.");
            // add the new profile to the list
            profileList.getListOfMonitors().addElement( this );
            monitorprofile.setIsNew(false); //Mark the profile as no longer new
         }
         else
         {
         }
      }
      else
      {
         if(monitorprofile.writeRc == -61)
         {
            PerfMonException pme = new PerfMonException("DBA4072", -61);
            throw pme;
         }
         else if(monitorprofile.writeRc == -62)
         {
           PerfMonException pme = new PerfMonException("DBA4083", -62);
           throw pme;
         }
         else
         {
           PerfMonException pme = new PerfMonException("DBA4074", -60);
           throw pme;
         }
      }
   }
   trace.x();
}

public void saveAs(MonitorProfile mp, String newname, String comment) throws PerfMonException, SQLException
{
   CommonTrace trace =
   new NavTrace( this, "saveAs" );

   if(monitorprofile.getPVcount() <= 0 || monitorprofile.getEventCount() <= 0 )
   {
      PerfMonException pme = new PerfMonException("DBA4075", -63);
      throw pme;
   }
   else
   {
      String host_creator = profileList.getMonitorController().getPMObject().getHostUserid();
      ProfileIdentifier pid = new ProfileIdentifier( profileList, host_creator, newname );

      MonitorProfile clone_mp = (MonitorProfile) monitorprofile.clone();
      pid.setMonitorProfile(clone_mp);
      clone_mp.setProfileIdentifier(pid);
      clone_mp.setIsNew(true);
      clone_mp.setCreator(host_creator);
      clone_mp.setName(newname);
      clone_mp.setDescription(comment);
      clone_mp.driveRemoteRequest(66);

      if(clone_mp.writeRc == 0)// SQL_RC_OK
      {
         //Save As was successful now add this profile to the list
         trace.write("adding " + newname + " to the list.");
         profileList.getListOfMonitors().addElement(pid);
         clone_mp.setIsNew(false); //Mark the profile as no longer new
      }
      else
      {
         if(clone_mp.writeRc == -61)
         {
           PerfMonException pme = new PerfMonException("DBA4072", -61);
           throw pme;
         }
         else
         {
           PerfMonException pme = new PerfMonException("DBA4074", -60);
           throw pme;
         }
      }
   }
   trace.x();
}

public void updateLive(MonitorProfile mpclone) throws PerfMonException, SQLException
{
   CommonTrace trace =
   new NavTrace( this, "updateLive" );

   if(this.isRunning())
   {
      if(writeLocks <= 0)
      {
         PerfMonException pme = new PerfMonException("DBA4076", -64); //Cannot Modify Monitor Profile
         throw pme;
      }

      monitorprofile.notifyObservers(new NotificationObject(20));

      Enumeration q = this.getMonitorController().getMonservList(this.monitorprofile);
      while( q.hasMoreElements() )
      {
         MonServ monserv = (MonServ)q.nextElement();
         if(monserv.monitoring())
         {
            if(monserv.startExecuteRequest(6))
            {
               try
               {
                  monitorprofile.driveRemoteRequest(69);
               }
               finally
               {
                  monserv.doneExecuteRequest(6);
               }
            }
         }
      }
   }
   else
   {
      trace.write("Invalid Update Live request on stopped monitor: " + profilename);
   }
   trace.x();
}

public void delete() throws PerfMonException, SQLException
{
   CommonTrace trace =
   new NavTrace( this, "delete" );

   String hostCreator = this.getMonitorController().getPMObject().getHostUserid();
   if(this.getCreator().equals(hostCreator))
   {
      if(this.anyLocks()==false)
      {
         profileList.deleteProfile(this);
      }
      else
      {
         //Cannot Delete Monitor Profile $1 because it is being modified by another user or application
         PerfMonException pme = new PerfMonException("DBA4079", -152);
         throw pme;
      }
   }
   else
   {
      PerfMonException pme = new PerfMonException("DBA4076", -151); //Cannot Modify Monitor Profile
      throw pme;
   }
   trace.x();
}

public void rename(String newname_label) throws PerfMonException, SQLException
{
   CommonTrace trace =
      new NavTrace( this, "rename" );

   String hostCreator = this.getMonitorController().getPMObject().getHostUserid();

   if(this.getCreator().equals(hostCreator))
   {
      if(this.anyLocks()==false)
      {
         String oldName = profilename;
         try
         {
            profilename = newname_label;
            this.profileList.renameProfile(this, oldName);
         }
         catch(PerfMonException pme)
         {
            profilename = oldName;
            throw pme;
         }
      }
      else
      {
         //Cannot Save Monitor Profile $1 because it is being modified by another user or application
         PerfMonException pme = new PerfMonException("DBA4079", -164);
         throw pme;
      }
   }
   else
   {
      PerfMonException pme = new PerfMonException("DBA4076", -163); //Cannot Modify Monitor Profile
      throw pme;
   }
   trace.x();
}

public void copy(String target_profile) throws PerfMonException, SQLException
{
   this.copy(target_profile, null);
}

public void copy(String target_profile, String description) throws PerfMonException, SQLException
{
   CommonTrace trace =
      new NavTrace( this, "copy" );

   trace.write(profilename + " to: " + target_profile);
   this.profileList.copyProfile(this, target_profile, description);

   trace.x();
}

public void printInfo()
{
   CommonTrace trace =
      new NavTrace( this, "printInfo" );

   String statusListText = new String();
   Enumeration e = statuslist.elements();
   while ( e.hasMoreElements() )
   {
      Integer stati = (Integer) e.nextElement();
      statusListText = statusListText.concat(String.valueOf(stati.intValue()))
                                     .concat("=" + getStatusText(stati.intValue())).concat(", ");
   }
   statusListText = statusListText.substring(0,statusListText.lastIndexOf(','));

   String pvText = new String();
   for(int i=0; i < pvlevels.length; i++)
   {
      pvText = pvText.concat(String.valueOf(pvlevels[i])).concat(", ");
   }
   pvText = pvText.substring(0,pvText.lastIndexOf(','));

   int numStartedOn = 0;
   if( pmobject_v != null ) numStartedOn = pmobject_v.size();

   trace.write("description: " + description);

   trace.write( "    creator: " + creator + "; " +
                "name: " + profilename + "; " +
                "Locks: {" + readLocks + "," + writeLocks + "}; " +
                "levels: " + pvText + "; " +
                "status: " + statusListText + "; " +
                "started: " + numStartedOn );

   trace.x();
}

}
