/*
 * Parses the replies of a performance monitor server, read field by field from a DB2Message, so
 * the order of the nextInt and nextAsciiStr calls is the wire layout and must match the sender
 * exactly. unloadReplyMessage walks a whole data reply: the node status block, then fixed and
 * variable sections of alerts and snapshots per node, matching each record against the MonServ
 * repository vector through getPMData. Alerts go to the AlertCenter singleton, snapshot values go
 * into the matched repositories, and observers are notified once values are stored. nodeError
 * reads a node status reply and sets partition icons, optionally beeping, showing a dialog or
 * starting a script through runScript according to tool settings. The remaining methods decode
 * smaller status replies, reprompt for a password and turn time strings into numbers.
 */
package perfmon;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;
import common.MessageDialog;

import calbefen.DCSConnection;
import calbefen.PMConnection;

import java.awt.Toolkit;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import navigator.NavTrace;
import navigator.ToolsSettingsObject;

/**
   This class handles unique monitor messages
*/
public final class PerfMonMessageHandler implements PerfMonConstants
{
   /**
    * Values passed as dataType to getPMData; only FIXED_ALERT (0) changes matching, by stripping
    * the text up to the first dot from table and tablespace names (resource types 3 and 4) before
    * comparing.
    */
   public static final int FIXED_ALERT = 0;
   public static final int FIXED_SNAPSHOT = 1;
   public static final int VAR_ALERT = 2;
   public static final int VAR_SNAPSHOT = 3;


   /**
    * Consumes an entire data reply from the current read position and returns the node status
    * vector built by getNodeStatusValues, or an empty vector if that step threw. The message must
    * be positioned at the node status block; everything after it is read in one pass, so an
    * exception partway leaves the rest unread and skips the observer notification and the clearing
    * of temporary connection objects.
    */
   public static Vector unloadReplyMessage(DB2Message msg,MonServ monserv)
   {

      CommonTrace trace = new NavTrace("PerfMonMessageHandler:","unloadReplyMessage");
      Vector monserv_vObjects = new Vector();

      // Placeholder only; each alert record read below replaces it before use.
      AlertData alertData = new AlertData(-1,-1,"","","","","","","","","",
                  "","","","","","","");

      int varnumnodes = 0;


      // Any exception from parsing or from the repositories ends the whole pass here and is only
      // traced, so the caller still gets a return value.
      try
      {
         // If we're monitoring, remove all past alerts for this monserv
         if( monserv.monservattach_object == null )
            AlertCenter.getSingleInstance().clearAlerts(monserv);

         // Examine node return codes
         monserv_vObjects = getNodeStatusValues(msg);


         PMDataRepository pmDR = null;
         String resourcename = "";
         String dbmsname = "";
         String dbname = "";
         int resourcetype = 0;
         int pvid = 0;


         // Process Fixed Objects
         int fixednodes = msg.nextInt();
         trace.write("for "+monserv.getMonservname()+" - "+"Fixed Data - Nodes Returned = "+fixednodes);
         // Each fixed node block is: node number, alert count, the alert records, snapshot count,
         // the snapshot records.
         for( int nn=0; nn < fixednodes; nn++)
         {
            int numalerts = 0;
            int fixnode = msg.nextInt();
            trace.write("                                            * * * *  N O D E  "+fixnode+"  * * * *");
            numalerts = msg.nextInt();
            trace.write("Fixed Alerts = "+numalerts);

            //Process any available fixed alerts.
            if( numalerts > 0)
            {
               String pvdata = "";
               // Each fixed alert record starts with pvid, resource type, resource name, DBMS
               // name, database name and PV data, followed by twelve strings read below.
               for( int aa=0; aa<numalerts; aa++ )
               {
                  pvid = msg.nextInt();
                  resourcetype = msg.nextInt();
                  resourcename = msg.nextAsciiStr();
                  dbmsname = msg.nextAsciiStr();
                  dbname = msg.nextAsciiStr();
                  pvdata = msg.nextAsciiStr();

                  String monservname = "";

                  // For type 7 the database name carries two values separated by a tab; for
                  // example "DB1\tM1" leaves dbname "DB1", and resourcename is set to that same
                  // value so getPMData matches on it. The code expects the tab: with none, indexOf
                  // gives -1 and substring(0,-1) throws into the outer catch.
                  if( resourcetype == 7 )
                  {
                     int tprpos = dbname.indexOf("\t");
                     monservname = dbname.substring(tprpos+1);
                     dbname = dbname.substring(0,tprpos);
                     resourcename = dbname;
                  }

                  trace.write("     resourcetype: "+resourcetype+"; resourcename: "+
                              resourcename+"; dbmsname: "+dbmsname+"; dbname: "+
                              dbname+"; node: "+fixnode);

                  // Find the matchting fixed PVData Object
                  pmDR = getPMData(FIXED_ALERT,monserv,fixnode,resourcetype,resourcename,dbmsname,dbname);


                  // Process Fixed Alert
                  String timestamp = msg.nextAsciiStr();
                  String value = msg.nextAsciiStr();
                  String max = msg.nextAsciiStr();
                  String min = msg.nextAsciiStr();
                  String avg = msg.nextAsciiStr();
                  String history = msg.nextAsciiStr();
                  String thresholdType = msg.nextAsciiStr();
                  String UAvalue = msg.nextAsciiStr();
                  String UWvalue = msg.nextAsciiStr();
                  String LWvalue = msg.nextAsciiStr();
                  String LAvalue = msg.nextAsciiStr();
                  String invokeAct = msg.nextAsciiStr();

                  // All twelve strings were read before this test, so a record with no matching
                  // repository is still consumed completely and the next record starts at its
                  // first field.
                  if ( pmDR != null )
                  {
                     // fill in all the fields of the alert
                     alertData = new AlertData(pvid,resourcetype,resourcename,dbmsname,dbname,
                                               timestamp,value,max,min,avg,
                                               history,thresholdType,UAvalue,UWvalue,LWvalue,
                                               LAvalue,invokeAct,pvdata);

                     // pass the alert to the singleton (if we're monitoring)
                     if( monserv.monservattach_object == null )
                        AlertCenter.getSingleInstance().processAlert(monserv, pmDR, alertData);

                     trace.write("     timestamp: "+timestamp+"; pvid: "+pvid+"; value: "+value+
                                 "; max: "+max+"; min: "+min+"; avg: "+avg);
                     trace.write("     History: "+history);
                     trace.write("thresholdType: "+thresholdType+"; UAvalue: "+UAvalue+
                                 "; UWvalue: "+UWvalue+"; LWvalue: "+LWvalue+
                                 "; LAvalue: "+LAvalue+"; invokeAct: "+invokeAct);
                  }
               }
            }


            //
            //    Process fixed snapshots
            //

            int numsnaps = 0;
            // The snapshot count for a node comes only after every alert of that node has been
            // read.
            numsnaps = msg.nextInt();
            trace.write("Fixed SnapShots = "+numsnaps);


            //Process and fixed snapshots that were received.
            if( numsnaps > 0 )
            {
               // Each fixed snapshot record is resource type, three names, a PV count, then six
               // fields per PV (id, timestamp, value, max, min, avg).
               for( int bb=0; bb < numsnaps; bb++ )
               {
                  resourcetype = msg.nextInt();
                  resourcename = msg.nextAsciiStr();
                  dbmsname = msg.nextAsciiStr();
                  dbname = msg.nextAsciiStr();

                  String monservname = "";

                  if( resourcetype == 7 )
                  {
                     int tprpos = dbname.indexOf("\t");
                     monservname = dbname.substring(tprpos+1);
                     dbname = dbname.substring(0,tprpos);
                     resourcename = dbname;
                  }

                  trace.write("     resourcetype: "+resourcetype+"; resourcename: "+
                              resourcename+"; dbmsname: "+dbmsname+"; dbname: "+
                              dbname+"; node: "+fixnode);


                  // Uses FIXED_SNAPSHOT, so table and tablespace names are compared exactly as
                  // sent, without removeFront.
                  pmDR = getPMData(FIXED_SNAPSHOT,monserv,fixnode,resourcetype,resourcename,dbmsname,dbname);

                  if( pmDR == null ) // must have just stopped monitoring for this object
                     trace.write("A stop monitoring on this object must have been done; the object does not exist");

                  String timestamp;
                  String value;
                  int pvsforObject = 0;

                  // Grab PVs for object
                  pvsforObject = msg.nextInt();
                  trace.write("     PVsforObject: "+pvsforObject);

                  // Grab the values for the current object
                  if( pvsforObject > 0 )
                  {
                     int pvid2 = 0;
                     // Overwritten for every PV, so after the loop it holds the result of the last
                     // addSSValues call only.
                     boolean reqSetEventList = false;


                     /* Set the active flag for this object if it is collecting */
                     if(pmDR != null && pmDR.collecting() )
                        pmDR.setActive(true);

                     /* Loop through all the pvs and process them */
                     for( int cc=0; cc < pvsforObject; cc++ )
                     {
                        // The six PV fields are read whether or not the repository is collecting,
                        // keeping the reader aligned with the next PV.
                        pvid2 = msg.nextInt();
                        timestamp = msg.nextAsciiStr();
                        value = msg.nextAsciiStr();
                        String max = msg.nextAsciiStr();
                        String min = msg.nextAsciiStr();
                        String avg = msg.nextAsciiStr();

                        // pmDR is null if monitoring was stopped on the object
                        if( (pmDR != null) && (pmDR.collecting()) )
                        {
                           // Place the values for the pvs in the object's repository
                           reqSetEventList = pmDR.addSSValues(pvid2,timestamp,value,min,max,avg);
                        }
                     }
                     // pvid2 now holds the id of the last PV read; pvsforObject > 0 guarantees at
                     // least one was read, and that id is the one whose newest timestamp becomes
                     // the last occurrence.
                     if( pmDR != null )
                     {
                        if( pmDR.collecting() )
                        {
                           // increment the number of observations
                           pmDR.incrementCount(0);
                           // set the most recent timestamp
                           pmDR.setLastOccurrence(0,(pmDR.getPVData(pvid2)).getNewestTimestamp());
                           // if the display is full, reorment the starting point
                           if (reqSetEventList)
                              pmDR.resetEventListStart();
                           // trigger event notifications
                           Date datestamp = pmDR.getNewestTimestamp();
                           // Observers are told only after the count, last occurrence and event
                           // list start have been updated, so they see the complete snapshot.
                           pmDR.notifyObservers(new NotificationObject(2,datestamp));
                           pmDR.printLastSnapshot();

                        }
                        else
                           trace.write("A stop data notifications on this object must have been done; there is no storage for this object's data");
                     }
                  }
               }
            }
         }

         //  Variable Data

         // Process Variable Objects
         varnumnodes = msg.nextInt();
         // The variable section begins only after every fixed node block has been read.
         trace.write("Variable Data - Nodes Returned = "+varnumnodes);

         // Process each node returned only populate objects that are currently active.
         for( int nn=0; nn < varnumnodes; nn++)
         {
            int numalerts = 0;
            // Variable node blocks have the same outer layout as fixed ones: node number, alert
            // count, alerts, snapshot count, snapshots.
            int varnode = msg.nextInt();
            trace.write("                                            * * * *  N O D E  "+varnode+"  * * * *");
            numalerts = msg.nextInt();
            trace.write("Variable Alerts = "+numalerts);

            //Process any available variable alerts.
            if( numalerts > 0)
            {
               String pvdata = "";
               for( int dd=0; dd<numalerts; dd++ )
               {
                  pvid = msg.nextInt();
                  resourcetype = msg.nextInt();
                  resourcename = msg.nextAsciiStr();
                  dbmsname = msg.nextAsciiStr();
                  dbname = msg.nextAsciiStr();
                  pvdata = msg.nextAsciiStr();

                  String monservname = "";

                  // Type 8 splits the database name at the tab like type 7 does in the fixed
                  // section, but resourcename keeps the value as sent; getPMData matches type 8 on
                  // dbname.
                  if( resourcetype == 8 )
                  {
                     int tprpos = dbname.indexOf("\t");
                     monservname = dbname.substring(tprpos+1);
                     dbname = dbname.substring(0,tprpos);
                  }

                  trace.write("     resourcetype: "+resourcetype+"; resourcename: "+
                              resourcename+"; dbmsname: "+dbmsname+"; dbname: "+
                              dbname+"; node: "+varnode);

                  // Find the matching PVData Object
                  pmDR = getPMData(VAR_ALERT,monserv,varnode,resourcetype,resourcename,dbmsname,dbname);
                  PMDataRepository pmDR2 = null;

                  if( pmDR != null )
                  {
                     // Variable objects have a second repository obtained from the matched one; it
                     // is marked active here before any alert field is read.
                     pmDR2 = monserv.getPMVarData(resourcename,dbname,pmDR,"","");
                     pmDR2.setActive(true);
                  }


                  // Process Variable Alert
                  String timestamp = msg.nextAsciiStr();
                  String value = msg.nextAsciiStr();
                  String max = msg.nextAsciiStr();
                  String min = msg.nextAsciiStr();
                  String avg = msg.nextAsciiStr();
                  String history = msg.nextAsciiStr();
                  String thresholdType = msg.nextAsciiStr();
                  String UAvalue = msg.nextAsciiStr();
                  String UWvalue = msg.nextAsciiStr();
                  String LWvalue = msg.nextAsciiStr();
                  String LAvalue = msg.nextAsciiStr();
                  String invokeAct = msg.nextAsciiStr();

                  alertData = new AlertData(pvid,resourcetype,resourcename,dbmsname,dbname,
                                                       timestamp,value,max,min,avg,
                                                       history,thresholdType,
                                                       UAvalue,UWvalue,LWvalue,LAvalue,
                                                       invokeAct,pvdata);
                  // A per-object repository that is monitoring gets the alert through
                  // processAlert; otherwise, when attached to no monitor object, it goes through
                  // processVarAlert. With no matching repository the record is read and dropped.
                  if( pmDR != null && pmDR2.monitoring() )
                  {
                     // pass the alert to the singleton (if we're monitoring)
                     if( monserv.monservattach_object == null )
                        AlertCenter.getSingleInstance().processAlert(monserv, pmDR2, alertData);

                     trace.write("     timestamp: "+timestamp+"; pvid: "+pvid+"; value: "+value+
                                 "; max: "+max+"; min: "+min+"; avg: "+avg);
                     trace.write("     History: "+history);
                     trace.write("thresholdType: "+thresholdType+"; UAvalue: "+UAvalue+
                                 "; UWvalue: "+UWvalue+"; LWvalue: "+LWvalue+
                                 "; LAvalue: "+LAvalue+"; invokeAct: "+invokeAct);
                  }
                  else if( pmDR != null && monserv.monservattach_object == null )
                  {
                     AlertCenter.getSingleInstance().processVarAlert(monserv, pmDR2, alertData);
                  }
               }
            }

            //
            //    Process variable snapshots
            //

            int numsnaps = 0;
            numsnaps = msg.nextInt();
            trace.write("Variable SnapShots = "+numsnaps);


            if( numsnaps > 0 )
            {
               // Process all variable snapshots received
               for( int ee=0; ee < numsnaps; ee++ )
               {
                  // Every variable snapshot record starts with resource type and three names; the
                  // remaining fields depend on the type.
                  resourcetype = msg.nextInt();
                  resourcename = msg.nextAsciiStr();
                  dbmsname = msg.nextAsciiStr();
                  dbname = msg.nextAsciiStr();

                  String monservname = "";

                  if( resourcetype == 8 )
                  {
                     int tprpos = dbname.indexOf("\t");
                     monservname = dbname.substring(tprpos+1);
                     dbname = dbname.substring(0,tprpos);
                  }

                  // Any resource type other than 8 is read as a connection record with seven more
                  // fields; type 8 is read as a DCS connection record with seventeen, and both are
                  // followed by the PV list.
                  PMDataRepository pmDR2 = null;
                  String timestamp = "";
                  String value = "";
                  int pvsforObject = 0;


                  // Connections
                  if( resourcetype != 8 )
                  {
                     //  Receive remaining values of this variable snapshot
                     String appl_name = msg.nextAsciiStr();
                     int status_entry = msg.nextInt();
                     String eduid = msg.nextAsciiStr();
                     int agent_id = msg.nextInt();
                     String auth_id = msg.nextAsciiStr();
                     String status_change = msg.nextAsciiStr();
                     int coord_node = msg.nextInt();

                     // The lookup happens after the connection fields are read, so those fields
                     // are consumed even when no repository matches.
                     pmDR = getPMData(VAR_SNAPSHOT,monserv,varnode,resourcetype,resourcename,dbmsname,dbname);


                     if( pmDR != null )
                     {
                        pmDR2 = monserv.getPMVarData(resourcename,dbname,pmDR,"","");
                        pmDR2.setActive(true);

                        if( monserv.monservattach_object == null )
                        {
                           // The cast requires the variable repository's PM object to wrap a
                           // PMConnection; a different object type throws ClassCastException into
                           // the outer catch.
                           PMConnection conn = (PMConnection)pmDR2.getPMObject().getDB2Object();
                           // the coordinating node is only meaningful on partitioned systems
                           if( !conn.isPartitioned() )
                              coord_node = -1;
                           conn.setColumns(appl_name,status_entry,eduid,
                                           agent_id,auth_id,status_change,coord_node);
                        }
                     }
                     else
                        trace.write("A stop monitoring on Connections must have been done for this database; the object does not exist");

                     trace.write("     resourcetype: "+resourcetype+"; resourcename: "+
                              resourcename+"; dbmsname: "+dbmsname+"; dbname: "+
                              dbname+"; node: "+varnode);
                     trace.write("     applName: "+appl_name+"; status: "+status_entry+"; execId: "+
                              eduid+"; agentId: "+agent_id+"; statusChange: "+status_change+"; "+
                              "coordNodeNum: "+coord_node+"; authId: "+auth_id);
                  }
                   // DCS Connections
                  else
                  {
                     // Receive remaining values of this variable snapshot
                     String appl_name = msg.nextAsciiStr();
                     int conn_status = msg.nextInt();
                     String client_login = msg.nextAsciiStr();
                     int appl_handle = msg.nextInt();
                     String auth_id = msg.nextAsciiStr();
                     String client_node = msg.nextAsciiStr();
                     String host_appl_id = msg.nextAsciiStr();
                     String gw_alias = msg.nextAsciiStr();
                     String client_plat = msg.nextAsciiStr();
                     String client_prot = msg.nextAsciiStr();
                     String client_addr = msg.nextAsciiStr();
                     String dcs_db_name = msg.nextAsciiStr();
                     String host_db_name = msg.nextAsciiStr();
                     String host_prot = msg.nextAsciiStr();
                     String host_addr = msg.nextAsciiStr();
                     String gw_conn_time = msg.nextAsciiStr();
                     String status_change = msg.nextAsciiStr();

                     trace.write("     resourcetype: "+resourcetype+"; resourcename: "+
                              resourcename+"; dbmsname: "+dbmsname+"; dbname: "+
                              dbname+"; node: "+varnode);
                     trace.write("     applName: "+appl_name+"; status: "+conn_status+"; clientLogin: "+
                              client_login+"; applHandle: "+appl_handle+"; clientNode: "+
                              client_node+"; hostApplId: "+host_appl_id);
                     trace.write("     gwAlias: "+gw_alias+"; clientPlat: "+client_plat+"; clientProt: "+
                              client_prot+"; clientAddr: "+client_addr+"; dcsDBName: "+
                              dcs_db_name+"; hostDBName: "+host_db_name);
                     trace.write("     hostProt: "+host_prot+"; hostAddr: "+host_addr+
                              "; gwConnTime"+gw_conn_time+"; statusChange: "+status_change+"; authId: "+auth_id);

                     // For DCS records the resource and database names are passed in the last two
                     // getPMVarData positions, with empty strings in the first two, unlike the
                     // connection branch.
                     pmDR = getPMData(VAR_SNAPSHOT,monserv,varnode,resourcetype,resourcename,dbmsname,dbname);


                     if( pmDR != null )
                     {
                        pmDR2 = monserv.getPMVarData("","",pmDR,resourcename,dbname);
                        pmDR2.setActive(true);

                        // The resource name is passed into setColumns alongside the DCS and host
                        // database names read from the record.
                        if( monserv.monservattach_object == null )
                            ((DCSConnection) pmDR2.getPMObject().getDB2Object()).setColumns( client_node,
                                                   appl_handle,
                                                   auth_id,
                                                   appl_name,
                                                   gw_alias,
                                                   conn_status,
                                                   status_change,
                                                   host_appl_id,
                                                   client_login,
                                                   client_plat,
                                                   client_prot,
                                                   client_addr,
                                                   resourcename,
                                                   dcs_db_name,
                                                   host_db_name,
                                                   host_prot,
                                                   host_addr
                                                  );
                     }
                     else
                        trace.write("A stop monitoring on DcsConnections must have been done for this database; the object does not exist");
                  }

                  // Grab PVs for object
                  pvsforObject = msg.nextInt();
                  trace.write("     PVsforObject: "+pvsforObject);

                  // Grab the values for the current object
                  if( pvsforObject > 0 )
                  {
                     // As in the fixed section, pvid3 and reqSetEventList hold values from the
                     // last PV read once the loop ends.
                     int pvid3 = 0;
                     boolean reqSetEventList = false;

                     for( int ff=0; ff < pvsforObject; ff++ )
                     {
                        pvid3 = msg.nextInt();
                        timestamp = msg.nextAsciiStr();
                        value = msg.nextAsciiStr();
                        String max = msg.nextAsciiStr();
                        String min = msg.nextAsciiStr();
                        String avg = msg.nextAsciiStr();

                        // the getPMData() routine may not have found a match in the snapshot repository;
                        // should skip the processing of these snapshots
                        if( pmDR != null )
                        {
                           // pmDR2 is assigned in both branches above whenever pmDR is non-null,
                           // so testing pmDR is what guards pmDR2 here.
                           if( pmDR2.collecting() )
                           {
                              // Place the values for the pvs in the object's repository
                              reqSetEventList = pmDR2.addSSValues(pvid3,timestamp,value,min,max,avg);

                           }
                        }
                     }
                     if( pmDR != null )
                     {
                        if( pmDR2.collecting() )
                        {
                           // increment the number of observations
                           pmDR2.incrementCount(0);
                           // set the most recent timestamp
                           pmDR2.setLastOccurrence(0,(pmDR2.getPVData(pvid3)).getNewestTimestamp());
                           // if the display is full, reorment the starting point
                           if (reqSetEventList)
                              pmDR2.resetEventListStart();
                           // trigger event notifications
                           Date datestamp2 = pmDR2.getNewestTimestamp();
                           // Notification follows the count, timestamp and event list updates,
                           // matching the order used for fixed snapshots.
                           pmDR2.notifyObservers(new NotificationObject(2,datestamp2));
                           pmDR2.printLastSnapshot();
                        }
                        else
                           trace.write("A stop data notifications on this object must have been done; there is no storage for this object's data");
                     }
                  }
               }
            }
         }

         /* remove obsolete temporary connection objects */
         monserv.removeConnPMObjects();

         /* remove obsolete temporary DCS connection objects */
         monserv.removeDCSConnPMObjects();

         // let the monitor know that new Data has been retrieved
         trace.write("PerfMonMessageHandler - notifying monserv observers: "+monserv.countObservers());
         // Runs once per reply, only after every section has been read and the temporary
         // connection objects have been removed.
         monserv.notifyObservers(new NotificationObject(2,new Date()));

         // If we're monitoring, update the alert tree
         if( monserv.monservattach_object == null )
            AlertCenter.getSingleInstance().updateAlerts();

      }
      catch( Exception e )
      {
         // Only the message and stack trace are recorded; the caller cannot tell a partial pass
         // from a full one.
         trace.write("PerfMessageHandler failed:\n     "+e.getMessage()+"\n     ");
         e.printStackTrace();
      }

      // Reached on both normal and failed passes because the catch does not rethrow.
      trace.x();
      return monserv_vObjects;
   }



   /**
    * Returns the first repository in monserv.pmdatarepository_v whose PM object matches the
    * resource type's key fields and the node, or null if none does or the vector is empty. Nodes
    * are compared as text, so node 3 must equal the object's node string "3".
    */
   private static PMDataRepository getPMData(int dataType,MonServ monserv,
                                             int node, int resourceType,String mainData,
                                             String dbmsData, String dbData)
   {
      CommonTrace trace = new NavTrace("PerfMonMessageHandler:","getPMData");

      Vector vObjects = monserv.pmdatarepository_v;

      PMDataRepository pmDROut = null;
      PMDataRepository temp_pmDR = null;

      boolean found = false;

      /* look through the vector of existing objects for the first match */

      search:
      for( int count = 0; count < vObjects.size(); count++)
      {
          temp_pmDR = (PMDataRepository)vObjects.elementAt(count);
          // Types 1, 2, 3, 4 and 7 require a class level equal to the type; types 5 and 8 instead
          // require object type 11 and 22. Any other type only writes a trace line for each
          // element and never matches.
          switch (resourceType)
          {
             case 1:
                if( ( temp_pmDR.getPMObject().getClasslevel() == 1 ) &&
                     ( temp_pmDR.getPMObject().getNode().equals(String.valueOf(node)) ) &&
                    ( temp_pmDR.getPMObject().getInstancename().equals(mainData) ))
                {
                   pmDROut = temp_pmDR;
                   found = true;
                   break search;
                }
                break;
             case 2:
                if( ( temp_pmDR.getPMObject().getClasslevel() == 2 ) &&
                     ( temp_pmDR.getPMObject().getNode().equals(String.valueOf(node)) ) &&
                    ( temp_pmDR.getPMObject().getDatabasename().equals(mainData) ))
                {
                   pmDROut = temp_pmDR;
                   found = true;
                   break search;
                }
                break;
             case 3:
                // For alerts the sent name has a prefix, so "SCHEMA.T1" becomes "T1" before
                // comparing with getTablename; the database name must also match dbData.
                String tempString = new String(mainData);
                if (dataType == 0)  tempString = removeFront(tempString);
                if( ( temp_pmDR.getPMObject().getClasslevel() == 3 ) &&
                     ( temp_pmDR.getPMObject().getNode().equals(String.valueOf(node)) ) &&
                    ( temp_pmDR.getPMObject().getTablename().equals(tempString) ) &&
                    ( temp_pmDR.getPMObject().getDatabasename().equals(dbData)) )
                {
                   pmDROut = temp_pmDR;
                   found = true;
                   break search;
                }
                break;
             case 4:
                // Same prefix stripping as type 3, compared against the tablespace name instead of
                // the table name.
                tempString = new String(mainData);
                if (dataType == 0) tempString = removeFront(tempString);
                if( ( temp_pmDR.getPMObject().getClasslevel() == 4 ) &&
                     ( temp_pmDR.getPMObject().getNode().equals(String.valueOf(node)) ) &&
                    ( temp_pmDR.getPMObject().getTablespacename().equals(tempString)) &&
                    ( temp_pmDR.getPMObject().getDatabasename().equals(dbData)) )
                {
                   pmDROut = temp_pmDR;
                   found = true;
                   break search;
                }
                break;
             case 5:
                // Matches on node and database name only, taken from dbData rather than mainData.
                if( ( temp_pmDR.getPMObject().getObjecttype() == 11 ) &&
                     ( temp_pmDR.getPMObject().getNode().equals(String.valueOf(node)) ) &&
                    ( temp_pmDR.getPMObject().getDatabasename().equals(dbData)) )
                {
                   pmDROut = temp_pmDR;
                   found = true;
                   break search;
                }
                break;
             case 7:
                // Matched by the DCS database name in mainData; for fixed type 7 records that is
                // the database name split off before the tab.
                if( ( temp_pmDR.getPMObject().getClasslevel() == 7 ) &&
                     ( temp_pmDR.getPMObject().getNode().equals(String.valueOf(node)) ) &&
                    ( temp_pmDR.getPMObject().getDcsDatabasename().equals(mainData) ))
                {
                   pmDROut = temp_pmDR;
                   found = true;
                   break search;
                }
                break;
             case 8:
                // Matched by the DCS database name in dbData, which for type 8 is the part before
                // the tab.
                if( ( temp_pmDR.getPMObject().getObjecttype() == 22 ) &&
                     ( temp_pmDR.getPMObject().getNode().equals(String.valueOf(node)) ) &&
                    ( temp_pmDR.getPMObject().getDcsDatabasename().equals(dbData)) )
                {
                   pmDROut = temp_pmDR;
                   found = true;
                   break search;
                }
                break;
             default:
                 trace.write("unknown object type");
                break;
          }
      }
      // pmDROut is only assigned together with found, so a scan without a match returns null.
      if( !found ) pmDROut = null;

      trace.x();
      return pmDROut;
   }




   /**
    * Returns the text after the first dot, for example "SCHEMA.T1" gives "T1" and "A.B.C" gives
    * "B.C". With no dot the loop ends with x equal to the length, so the result is the empty
    * string.
    */
   public static String removeFront(String tableName)
   {
      int strLength = tableName.length();
      int x;
      try
      {
         for (x = 0; x < strLength; x++)
         {
           if (tableName.charAt(x) == '.')
           {
             // Steps past the dot so the dot itself is not part of the result; a trailing dot
             // yields the empty string.
             x++;
             return tableName.substring(x);
           }
         }
      }
      catch (StringIndexOutOfBoundsException e)
      {
          return tableName;
      }

      return tableName.substring(x);
   }


   /**
    * Reads three ints and three strings from the message in a fixed order and returns them in a
    * seven element vector whose last element is the status.
    */
   public static Vector getMonservStatusValues(DB2Message msg)
   {

      CommonTrace trace = new NavTrace("PerfMonMessageHandler:","getMonservStatusValues");

      Vector monservStatus_Values = new Vector();

      int interval_ = msg.nextInt();
      int totalIntervals_ = msg.nextInt();
      int dataRecovery_ = msg.nextInt();
      String dataRequestTime_ = msg.nextAsciiStr();
      String nextRetrieval_ = msg.nextAsciiStr();
      String lastRetrieval_ = msg.nextAsciiStr();
      int monservstatus_ = 0;


      monservStatus_Values.addElement(new Integer(interval_));
      monservStatus_Values.addElement(new Integer(totalIntervals_));
      monservStatus_Values.addElement(new Integer(dataRecovery_));
      monservStatus_Values.addElement(dataRequestTime_);
      monservStatus_Values.addElement(nextRetrieval_);
      monservStatus_Values.addElement(lastRetrieval_);
      // The status slot is always 0 here; nothing in this method reads it from the message.
      monservStatus_Values.addElement(new Integer(monservstatus_));

      trace.x();
      return monservStatus_Values;
   }


   /**
    * Reads the per-node entries that lead a data reply and returns a seven element vector for the
    * entry with the highest rank, or an empty vector when every entry's first value is 0.
    */
   public static Vector getNodeStatusValues(DB2Message msg)
   {
      int newPrimaryNode_ = 0;
      int nodeStatus_ = 0;
      int currentPrimaryRank_ = 0;
      String currentTimeString_ = "";
      String databaseStartTimeString_ = "";
      String instanceStartTimeString_ = "";
      Vector partitionStatus = new Vector();


      CommonTrace trace = new NavTrace("PerfMonMessageHandler:","getNodeStatusValues");

         int numnodes = msg.nextInt();

         // Reads numnodes + 1 entries, or 2 when numnodes is 0; for example numnodes 4 reads five
         // entries.
         for( int ll = 0; ll < ((numnodes==0)?2:numnodes+1); ll++)
         {
            // An entry whose first value is 0 has no further fields, so nothing more is read for
            // it.
            int val = msg.nextInt();
            String tempCT = null;
            String tempDST = null;
            String tempIST = null;

            //This is used to populate the current Data status
            if( val != 0)
            {
               int tempStatus = msg.nextInt();
               int tempRank = msg.nextInt();
               tempCT = msg.nextAsciiStr();
               tempDST = msg.nextAsciiStr();
               tempIST = msg.nextAsciiStr();

               //Find the primary node by finding it's rank
               if( newPrimaryNode_ == 0 || tempRank > currentPrimaryRank_ )
               {
                  newPrimaryNode_ = val;
                  nodeStatus_ = tempStatus;
                  currentPrimaryRank_ = tempRank;
                  currentTimeString_ = tempCT;
                  databaseStartTimeString_ = tempDST;
                  instanceStartTimeString_ = tempIST;
               }
            }
         }

         // The vector stays empty unless some entry had a non-zero first value, which
         // checkPassword relies on through isEmpty.
         if( newPrimaryNode_ != 0 )
         {
            partitionStatus.addElement(new Integer(newPrimaryNode_));
            partitionStatus.addElement(new Integer(nodeStatus_));
            partitionStatus.addElement(new Integer(currentPrimaryRank_));
            partitionStatus.addElement(currentTimeString_);
            partitionStatus.addElement(databaseStartTimeString_);
            partitionStatus.addElement(instanceStartTimeString_);
            // The count is stored as read from the message, not the number of non-zero entries.
            partitionStatus.addElement(new Integer(numnodes));
         }

      trace.x();
      return partitionStatus;
   }






   /**
    * Looks at element 0 of a getNodeStatusValues result; a value of -22 makes it prompt for the
    * instance password again. On success the vector is emptied; on failure element 2 is
    * overwritten with 2 and the monitor's dispMsg flag is cleared.
    */
   public static void checkPassword(Vector nodeStatusVals, PMObject node,
                                    MonServ monserv )
   {
      CommonTrace trace = new NavTrace("PerfMonMessageHandler:","checkPassword");

      if( !nodeStatusVals.isEmpty() )
      {
         // Element 0 is the first value of the selected entry, so the -22 test relies on that
         // value being the code sent by the server.
         int rc = ((Integer) nodeStatusVals.elementAt(0)).intValue();
         if( rc == -22 ) // If the password was incorrect, must prompt for new one...
         {
            trace.write( "Password was incorrect, must prompt for new one");

            Context context = new Context();

            // A non-null result is taken to mean the attach succeeded with the newly entered
            // credentials.
            Object temp = node.getInstance().getAttachInteractive(context);

            if( temp != null  ) //password changed
            {
               trace.write( "Password OK.  Continue");
               // Emptying the vector makes any later isEmpty check treat the node status as
               // absent.
               nodeStatusVals.removeAllElements();
            }
            else
            {
               trace.write( "Password Incorrect.  Shutdown");
               // Replaces element 2, the rank slot of a getNodeStatusValues vector, with the value
               // 2.
               nodeStatusVals.setElementAt(new Integer(2),2);
               monserv.dispMsg = false;
            }

         }
      }
      trace.x();
   }


   /**
      This method executes a configurable command line when
      a monitor error occurs.
   */
   public static void runScript( final String fscr )
   {
      // The script runs and is waited for on its own thread, so the caller returns at once and the
      // waitFor below blocks only that thread.
      Thread runthread = new Thread()
      {
         public void run()
         {
            CommonTrace trace = new NavTrace(this,"runScript");
            int exitval = 0;
            Runtime rte = null;
            Process p = null;
            String dos_scr = fscr;

            try
            {
               rte = Runtime.getRuntime();
               // On Windows or OS/2 the command is prefixed with "cmd.exe /c " so it runs through
               // the command interpreter and shell commands work.
               String os_name = System.getProperty("os.name");
               if(os_name.startsWith("Windows") || os_name.startsWith("OS/2"))
               {
                  trace.write("OS is " + os_name);
                  dos_scr = "cmd.exe /c " + fscr;
               }

               // Runtime.exec with a single string splits it on whitespace, so arguments
               // containing spaces are not kept together.
               p = rte.exec(dos_scr);
               exitval = p.waitFor();

               trace.write("RC from script execution = "+String.valueOf(exitval));
            }
            catch (SecurityException certainHdl)
            {
               trace.write("Run command SecurityException = "+certainHdl);
               // Each failure shows its own message id with the command that was run; the exit
               // code of a completed script is only traced.
               new MessageDialog( PerfMonObserver.getPerfMonObserver().getControlCenter(),
                                   "DBA4012", new String[]{dos_scr}, MessageDialog.MSG_OK, null, true );
            }
            catch (IOException certainExc)
            {
               trace.write("Run command IOException = "+certainExc);
               new MessageDialog( PerfMonObserver.getPerfMonObserver().getControlCenter(),
                                   "DBA4011", new String[]{dos_scr}, MessageDialog.MSG_OK, null, true );
            }
            catch( InterruptedException certainExc)
            {
               // Only an interruption while waiting destroys the child process; the other failures
               // occur before or during start, when there is nothing to wait for.
               trace.write("Script execution thread interrupted: "+certainExc);
               if( p != null)
               {
                  p.destroy();
               }
            }
            trace.x();
         }
      };
      runthread.start();
   }



   /**
    * Reads a node status reply, sets the icon of the given object from the partition statuses,
    * then builds a PMObject for each known node, sets its icon and optionally beeps, shows a
    * dialog or runs a script for unknown or down nodes.
    */
   public static void nodeError(DB2Message msg, PMObject pmobj)
   {
      CommonTrace trace = new NavTrace("PerfMonMessageHandler:","nodeError");

      // Shared node list; its size bounds how many statuses are kept and how many node objects are
      // built.
      GenericObjectVector nodeObjects = InitNodeStatus.nodeObjects;

      int numnodes = msg.nextInt(),totalstatus = 0,avgseverity = 0;
      // A negative count or Integer.MAX_VALUE is rejected before any array is sized, since
      // numnodes + 1 would overflow at the maximum.
      if( numnodes < 0 || numnodes == Integer.MAX_VALUE )
      {
         trace.write("Invalid node count returned: "+numnodes);
         trace.x();
         return;
      }
      // The first entry is not a partition status, so numnodes partitions give numnodes + 1
      // entries; a count of 0 still reads two entries.
      int numentries = (numnodes==0)?2:numnodes+1;
      // Keeps at most one entry more than there are known node objects; for example 8 entries with
      // 3 node objects stores 4.
      int storedentries = Math.min(numentries, nodeObjects.size()+1);
      int retnodestatus[] = new int[storedentries];
      String retnoderc[] = new String[storedentries];
      int statuscnt[] = new int[3];
      PMObject newnodeobject = null;

      statuscnt[2] = 0;
      statuscnt[1] = 0;
      statuscnt[0] = 0;

      // Every entry is read, stored or not, so the message stays aligned; only stored entries keep
      // their status and return code.
      for( int xx=0; xx < numentries; xx++)
      {
         int status = msg.nextInt();
         if( xx < storedentries )
            retnodestatus[xx] = status;
         totalstatus+=status;
         // Entry 0 is added to the total but gets no status counting and no return code read.
         if( xx != 0 )
            switch (status)
            {
               // Status unknown
               case 0:
               // Status 0 falls through to status 1, so both count as unknown and both read a
               // return code string.
               case 1: statuscnt[2]++;
               {
                  String rc = msg.nextAsciiStr();
                  if( xx < storedentries )
                     retnoderc[xx] = rc;
                  trace.write("Problem with node "+xx);
                  break;
               }
               // Status active
               case 2: statuscnt[0]++;
                   // An active status has no return code string, so nothing further is read for
                   // it.
                   break;
               // Status down
               case 3: statuscnt[1]++;
               {
                  // A down status is followed by a return code string, shown later in the DBA4013
                  // dialog.
                  String rc = msg.nextAsciiStr();
                  if( xx < storedentries )
                     retnoderc[xx] = rc;
                  trace.write("Problem with node "+xx);
                  break;
               }
            }
      }
      // the first entry in the return code set is not a partition's status,
      // so it is left out of the average
      avgseverity = (totalstatus - retnodestatus[0])/(numentries-1);

      // Icons 3, 4 and 5 are never replaced. Otherwise, with partition statuses 2, 2, 3 the
      // average is 7 / 3 = 2 in integer division, but since they are not all in one group the icon
      // becomes 9.
      switch( pmobj.getCurrentIconIndex())
      {
         case 3:
         case 4:
         case 5: break;
         default:
            // When numnodes is 0 all three counts equal it, so the icon always comes from the
            // single entry after the first.
            if( statuscnt[0] == numnodes || statuscnt[1] == numnodes || statuscnt[2] == numnodes )
            {
               // An average outside 0 to 3 matches no case and leaves the icon unchanged.
               switch (avgseverity)
               {
                  case 0:
                  case 1:
                     pmobj.setCurrentIconIndex(6);
                     break;
                  case 2:
                     pmobj.setCurrentIconIndex(2);
                     break;
                  case 3:
                     pmobj.setCurrentIconIndex(7);
                     break;
               }
            } else {
               // Partitions with differing statuses, or any status outside 0 to 3, lead here.
               pmobj.setCurrentIconIndex(9);
            }
      }



      // Node object xx is paired with entry xx + 1 because entry 0 is not a partition; the bound
      // on storedentries keeps the index inside the stored arrays.
      for (int xx=0; xx < nodeObjects.size() && xx+1 < storedentries; xx++)
      {
         // A fresh PMObject is built for every node on each call, with the given object's children
         // type.
         newnodeobject = new PMObject(nodeObjects.elementAt(xx),pmobj.getChildrenType());

         switch(retnodestatus[xx+1])
         {
             // Status unknown
             case 0:
             case 1:
                 switch(newnodeobject.getCurrentIconIndex())
                 {
                    case 3:
                    case 4:
                    case 5: break;
                    default:
                       newnodeobject.setCurrentIconIndex(6);
                 }
                 trace.write("Node "+xx+" has unknown status");
                 // Only when tool setting 11 is "1" are the reactions considered; settings 17, 18
                 // and 19 enable the beep, dialog and script, and setting 20 supplies the command.
                 if( ToolsSettingsObject.getToolSetting(11).equals("1"))
                 {
                     if (ToolsSettingsObject.getToolSetting(17).equals("1"))
                     {
                        trace.write("Beep");
                        Toolkit.getDefaultToolkit().beep();
                     }
                     if (ToolsSettingsObject.getToolSetting(18).equals("1"))
                     {
                        trace.write("Display message DBA4014");
                        new MessageDialog( PerfMonObserver.getPerfMonObserver().getControlCenter(),
                                           "DBA4014", new String[]{retnoderc[xx+1]}, MessageDialog.MSG_OK, null );
                     }

                     // The script starts on a background thread, so several nodes in this state
                     // can start several scripts at once.
                     if (ToolsSettingsObject.getToolSetting(19).equals("1"))
                     {
                        trace.write("Run Script");
                        runScript(ToolsSettingsObject.getToolSetting(20));
                     }
                 }
                 break;
             // Status active
             case 2:
                 switch(newnodeobject.getCurrentIconIndex())
                 {
                    case 3:
                    case 4:
                    case 5: break;
                    default:
                       newnodeobject.setCurrentIconIndex(2);
                 }
                 break;
             // Status down
             case 3:
                 switch(newnodeobject.getCurrentIconIndex())
                 {
                    case 3:
                    case 4:
                    case 5: break;
                    default:
                       newnodeobject.setCurrentIconIndex(7);
                 }
                 trace.write("Node "+xx+" is down");
                 // Same gating as the unknown case, with settings 13, 14 and 15 enabling beep,
                 // dialog and script and setting 16 supplying the command.
                 if( ToolsSettingsObject.getToolSetting(11).equals("1"))
                 {
                     if (ToolsSettingsObject.getToolSetting(13).equals("1"))
                     {
                        trace.write("Beep");
                        Toolkit.getDefaultToolkit().beep();
                     }
                     if (ToolsSettingsObject.getToolSetting(14).equals("1"))
                     {
                        trace.write("Display message DBA4013");
                        new MessageDialog( PerfMonObserver.getPerfMonObserver().getControlCenter(),
                                           "DBA4013", new String[]{retnoderc[xx+1]}, MessageDialog.MSG_OK, null );
                     }
                     if (ToolsSettingsObject.getToolSetting(15).equals("1"))
                     {
                        trace.write("Run Script");
                        runScript(ToolsSettingsObject.getToolSetting(16));
                     }
                 }
                 break;
             // Other status values only produce a trace line; the node object's icon is left as
             // built.
             default:  trace.write( "Node "+xx+" returned unknown status level: "+retnodestatus[xx+1]);
         }
      }
      trace.x();
   }

   /**
    * Converts an "HH:MM:SS" string to seconds since midnight, reading fixed positions 0 to 1, 3 to
    * 4 and 6 to 7; "12:34:56" gives 43200 + 2040 + 56 = 45296. A shorter string throws
    * StringIndexOutOfBoundsException and a non-digit throws NumberFormatException.
    */
   public static int getTime(String timeString)
   {
      return 3600*Integer.parseInt(timeString.substring(0,2))+
             60*Integer.parseInt(timeString.substring(3,5))+
             Integer.parseInt(timeString.substring(6,8));
   }

}
