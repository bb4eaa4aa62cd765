/*
 * Drives a performance-monitor backend from a test applet. init reads connection and object
 * parameters into one PMObject, and a column of buttons routes each click through actionPerformed
 * to a MonitorController that is built on first use. The click handlers share profId, cloneMP and
 * changeActive, so the order of clicks matters: a profile handle resolved by one button is reused
 * by later ones until a save, close, delete or shutdown clears it. Editing runs as a session:
 * Change Monitor Profile or Change PV takes a working copy, Update Monitor Live pushes it, and
 * Save or Close Change Window releases it. Static gen helpers print PV listings and Java source
 * text to standard output.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.Host;
import calbefen.NavMessages;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;

import navigator.NavTrace;

/**
 * Listens to its own buttons as an ActionListener and to the MonitorController it creates as an
 * Observer. PerfMonConstants supplies the level, category and group constants that the generator
 * methods compare against and print.
 */
public class PerfMonTL extends Applet implements PerfMonConstants, ActionListener, Observer
{
    /**
     * One button per command. actionPerformed tells them apart by object identity, so each must be
     * the same instance that init adds and registers.
     */
    Button createmonitorprofiles;
    Button showallmonitorprofiles;
    Button showgroups;
    Button createnewmonitorprofile;
    Button setdefaultmonitor;
    Button changemonitorprofile;
	Button changePV;
	Button closechangewindow;
	Button savemonitorprofile;
    Button updatemonitorlive;
    Button showmonitorprofile;
    Button deletemonitorprofile;
    Button renamemonitorprofile;
    Button copymonitorprofile;
    Button startmonitoring;
    Button stopmonitoring;
    Button stopmonitoringinst;
    Button stopallmonitoring;
    Button showdetails;
    Button closedetails;
    Button startlistdbconns;
    Button stoplistdbconns;
    Button refresh;
    Button resetcounters;
    Button shutdown;

    /**
     * Raw applet parameters, read once in init. Of these, only profilename, newProfName, pvid and
     * userid are read again by the click handlers. The rest matter only through the PMObject built
     * in init, so reassigning them later does not change pmobject.
     */
    String  hostname;
    String  port;
    String  userid;
    String  password;
    String  systemname;
    String  dasname;
    String  instancename;
    String  dbname;
    String  dcsdbname;
    String  gwalias;
    String  tablename;
    String  tablespacename;
    String  connectionname;
    String  dcsconnectionname;
    String  profilename;
    String  pvid;
    String  objecttype;
    String  EEEflag;
    String  nodeNum;
    String  numNodes;
    String  nodeNums;
    String  nodeNames;
    /**
     * Describes the monitored object. It is built once in init and passed to the controller
     * constructor and to most controller calls.
     */
    PMObject pmobject;
    /**
     * Null until setMonitorController builds it. It is set back to null by Shutdown, by the
     * shutdown notice in update, and by the stop branches when the controller reports no monitor
     * service list.
     */
    MonitorController monitor_controller;
		
    /**
     * True while a mode 1 working copy is held in cloneMP. It blocks a second change session and
     * is required by Save, Update Monitor Live and Close Change Window.
     */
    boolean changeActive = false;
    /**
     * Profile handle shared between clicks. When it is null, most handlers resolve it from
     * profilename, or from the default monitor for pmobject when no name was given.
     */
    ProfileIdentifier profId;
    /**
     * Editable copy for the current change session. profId.save stores it, and Close Change Window
     * discards it.
     */
    MonitorProfile cloneMP;
    String  newProfName;

	/**
	 * Applet that most recently ran init; null before any init has run.
	 */
	private static Applet whoAmI = null;
	
	/**
	 * Returns the applet that last ran init, so code without a reference to it can reach it;
	 * returns null before init.
	 */
	public static Applet getApplet(){
		return whoAmI;
	}

    /**
     * Sets up tracing, builds and registers the button column, then turns applet parameters into a
     * PMObject. Database, Table, Tablespace, Connection, Profilename, NewProfName, PVid and
     * NodeNames must be present, because their values are dereferenced right away. An empty value
     * becomes null, which is how later handlers detect "not given".
     */
    public void init()
    {
		whoAmI = this;

		calbefen.Host.setLang("prime");

		NavTrace.set(3);
		NavTrace.set(2);
		NavTrace.clear(1);
		NavTrace.set(7);
		NavTrace.set(1);

		//	trace
		CommonTrace trace = new NavTrace(this,"Init");
		trace.write("test0");
		
	    // Twenty-six single-column rows hold the twenty-five buttons below, in the order they are
	    // added, which leaves the last row empty.
	    setLayout( new GridLayout(26,1) );
	    createmonitorprofiles = new Button( "Create Default Monitor Profiles" );
	    showallmonitorprofiles = new Button( "Show All Monitor Profiles" );
	    showgroups = new Button( "Show Group Information" );
	    createnewmonitorprofile = new Button( "Create New Monitor Profile" );
	    setdefaultmonitor = new Button( "Set Default Monitor Profile" );
	    changemonitorprofile = new Button( "Change Monitor Profile" );
	    changePV = new Button( "Change PV" );	    
	    closechangewindow = new Button( "Close Change Window" );
	    savemonitorprofile = new Button( "Save Monitor Profile" );
	    updatemonitorlive = new Button( "Update Monitor Live" );
	    showmonitorprofile = new Button( "Show Monitor Profile" );
	    deletemonitorprofile = new Button( "Delete Monitor Profile" );
	    renamemonitorprofile = new Button( "Rename Monitor Profile" );
	    copymonitorprofile = new Button( "Copy Monitor Profile" );
	    startmonitoring = new Button( "Start Monitoring" );
	    stopmonitoring = new Button( "Stop Monitoring" );
	    stopmonitoringinst = new Button( "Stop Monitoring Instance" );
	    stopallmonitoring = new Button( "Stop all Monitoring" );
	    showdetails = new Button( "Show Details" );
	    closedetails = new Button( "Close Details" );
	    startlistdbconns = new Button( "Start Listing DB Connections" );
	    stoplistdbconns = new Button( "Stop Listing DB Connections" );
	    refresh = new Button( "Refresh" );
	    resetcounters = new Button( "Reset Counters" );
	    shutdown = new Button( "Shutdown" );

	    add( createmonitorprofiles );
	    add( showallmonitorprofiles );
	    add( showgroups );
	    add( createnewmonitorprofile );
	    add( setdefaultmonitor );
	    add( changemonitorprofile );
	    add( changePV );	    
	    add( closechangewindow );
	    add( savemonitorprofile );
	    add( updatemonitorlive );
	    add( showmonitorprofile );
	    add( deletemonitorprofile );
	    add( renamemonitorprofile);
	    add( copymonitorprofile);
	    add( startmonitoring );
	    add( stopmonitoring );
	    add( stopmonitoringinst );
	    add( stopallmonitoring );
	    add( showdetails );
	    add( closedetails );
	    add( startlistdbconns );
	    add( stoplistdbconns );
	    add( refresh );
	    add( resetcounters );
	    add( shutdown );
	    
	    // Every button shares this applet as its listener, so every click arrives in
	    // actionPerformed.
	    createmonitorprofiles.addActionListener( this );
	    showallmonitorprofiles.addActionListener( this );
	    showgroups.addActionListener( this );
	    createnewmonitorprofile.addActionListener( this );
	    setdefaultmonitor.addActionListener( this );
	    changemonitorprofile.addActionListener( this );
	    changePV.addActionListener( this );	    
	    closechangewindow.addActionListener( this );	
	    savemonitorprofile.addActionListener( this );
	    updatemonitorlive.addActionListener( this );
	    showmonitorprofile.addActionListener( this );
	    deletemonitorprofile.addActionListener( this );
	    renamemonitorprofile.addActionListener( this );
	    copymonitorprofile.addActionListener( this );
	    startmonitoring.addActionListener( this );
	    stopmonitoring.addActionListener( this );
	    stopmonitoringinst.addActionListener( this );
	    stopallmonitoring.addActionListener( this );
	    showdetails.addActionListener( this );
	    closedetails.addActionListener( this );
	    startlistdbconns.addActionListener( this );
	    stoplistdbconns.addActionListener( this );
	    refresh.addActionListener( this );
	    resetcounters.addActionListener( this );
	    shutdown.addActionListener( this );
	    
	    hostname = getParameter( "Hostname" );
	    port = getParameter( "Port" );
	    userid = getParameter( "Userid" );
	    password = getParameter( "Password" );

	    dasname = getParameter( "Dasname" );
	    
	    instancename = getParameter( "Instance" );
	    systemname = getParameter( "System" );
	    objecttype = getParameter( "Objecttype" );
	    EEEflag = getParameter("EEEflag");
	    nodeNum = getParameter("NodeNum");
	    numNodes = getParameter("NumNodes");
	    nodeNums = getParameter("NodeNums");
	    // For example, a value of n1 n2 becomes n1, NUL, n2, NUL after the two steps below.
	    nodeNames = getParameter("NodeNames");
		// node names are separated and terminated by NUL characters
		nodeNames = nodeNames.replace(' ', (char)0);
		nodeNames += (char)0;		
		
		// From here on, an empty parameter and a missing value mean the same thing, because
		// handlers test these fields only against null.
		dbname= getParameter( "Database" );
		if (dbname.equals(""))
		    dbname = null;

		tablename = getParameter( "Table");
		if (tablename.equals(""))
		    tablename = null;

		tablespacename = getParameter( "Tablespace");
		if (tablespacename.equals(""))
		    tablespacename = null;

		connectionname = getParameter( "Connection" );
		if (connectionname.equals(""))
		    connectionname = null;

	    profilename = getParameter("Profilename");
	    if (profilename.equals(""))
			profilename = null;

	    newProfName = getParameter("NewProfName");
	    if (newProfName.equals(""))
			newProfName = null;

	    pvid= getParameter( "PVid" );
	    if (pvid.equals(""))
			pvid = null;

	    // These three are never read from parameters, so the PMObject always receives null for
	    // them.
	    dcsdbname = null;
	    dcsconnectionname = null;
	    gwalias = null;
			
	    // pmobject is never rebuilt by the handlers, so these parameter values stay fixed for the
	    // life of the applet.
	    pmobject = new PMObject( hostname, port, userid, password,
				     dasname, systemname, instancename,
				     dbname, dcsdbname, 
				     tablename, tablespacename, connectionname, dcsconnectionname, 
				     objecttype, EEEflag, nodeNum, 
				     numNodes, nodeNums, nodeNames, gwalias );
		
    	trace.x();
	
    }
	
    
    /**
     * Dispatches on the event source through an if-else chain. Most branches return on their own,
     * so the closing trace call runs only for Set Default Monitor Profile or an unrecognised
     * source. Branches that start work call setMonitorController first. Branches that stop or tear
     * down work instead refuse when no controller exists, rather than building one. Most
     * exceptions from controller and profile calls go to handleExceptions, and the click then
     * simply ends.
     */
    public void actionPerformed( ActionEvent event )
    {
		//	trace
		CommonTrace trace = new NavTrace("PerfMonTL", "handleEvent");

		if (event.getSource() == createmonitorprofiles)
		{
			System.out.println( createmonitorprofiles.getLabel().toUpperCase() );
			// Ends the click if the controller cannot be built; handleExceptions has already
			// reported the failure.
			if( !setMonitorController() )	return;
			try
			{
				monitor_controller.createDefaultMonitors();
			}
			catch( Exception e)
			{
			   handleExceptions( e );
			}
			return;
		}
		else if (event.getSource() == showallmonitorprofiles)
		{
			System.out.println( showallmonitorprofiles.getLabel().toUpperCase() );
			if( !setMonitorController() )	return;
			// Indexes 0 to 4 are printed as the DBMS, database, table, tablespace and connection
			// defaults, so the returned array needs at least five entries.
			String[]  defaultMonitors = monitor_controller.profilelist.getDefaultMonitors();
			System.out.println( "Default Monitors are: DBMS: "+ defaultMonitors[0] + "; "+
						  "DB: "+ defaultMonitors[1] + "; "+
						  "TABLE: "+ defaultMonitors[2] + "; "+
						  "TBSP:  "+ defaultMonitors[3] + "; " + 
						  "CONN: "+ defaultMonitors[4]);
		    
			try
			{
				monitor_controller.getListOfMonitors(false);
				if( monitor_controller.getListOfMonitors().size() > 0 )
				{
					// This local shadows the profId field, so listing profiles leaves the shared
					// handle untouched.
					ProfileIdentifier profId;
					Enumeration enumeration = monitor_controller.getListOfMonitors().elements();

					while( enumeration.hasMoreElements() )
					{
						profId = (ProfileIdentifier)enumeration.nextElement();
						profId.printInfo();
					}
					profId = null;
				}
				else
				{
					System.out.println( "GUI: No Monitor Profiles found at the server" );
				}   
			}
			catch( Exception e)
			{
				handleExceptions( e );
			}
			return;
		}
	    else if (event.getSource() == showgroups )
	    {
		System.out.println( showgroups.getLabel().toUpperCase() );
			
		if( !setMonitorController() )	return;

		// Reuses a handle held from an earlier click. Otherwise it picks the named profile, or the
		// default one for pmobject when no name was given.
		if( profId == null )
		{	   
		    if( profilename == null) 
				profId = monitor_controller.getDefaultMonitor( pmobject );  
		    else
				profId = monitor_controller.getMonitor( profilename );
		}
		if( profId != null)
		{
		    MonitorProfile profile = null;

		    try
		    {
			// The mode 0 copy is paired with releaseMonitor(0) below, as in Show Monitor Profile.
			// Change sessions use mode 1 instead.
			profile = profId.getMonitorProfile(0);
		    }
		    catch (Exception e)
		    {
			handleExceptions( e );
		    }

		    if( profile != null )
		    {		      
			PVGroup[] groups = profile.getListOfPVGroups();
			System.out.println( "List of groups is: ");
			for( int i=0; i<groups.length; i++ )
			    System.out.println( "    " + groups[i].getName() );
			// Only the first group's PV ids are printed, so the profile must contain at least one
			// group.
			int[] p = groups[0].getPVidsInGroup();
			System.out.println( "List of PVs in the first group is: ");

			String pstring = new String();
			for( int i=0; i<p.length; i++ )
			    pstring = pstring + p[i] + " ";
			System.out.println( "    " + pstring );
	   
			// The release runs only when a profile was obtained; if getMonitorProfile threw,
			// nothing is released.
			profId.releaseMonitor( 0 );
		    }	
		}
		return;
	    }

		else if (event.getSource() == createnewmonitorprofile)
		{
			System.out.println( createnewmonitorprofile.getLabel().toUpperCase() );
			if( !setMonitorController() )	return;

			// Only the presence of profilename is checked, not newProfName.
			if( profilename != null)		    
			{
				// The monitor is created under the fixed name bogus. Change Monitor Profile later
				// gives its working copy the profilename value, and the result is stored by Save.
				profId = monitor_controller.createNewMonitor( "bogus", userid );
				System.out.println( "GUI: The app would be getting right into a change here..." );
			}
			else
				System.out.println( "GUI: New profile name cannot be blank." );
			return;
		}
		else if (event.getSource() == setdefaultmonitor)
		{
			System.out.println( setdefaultmonitor.getLabel().toUpperCase() );
			if( !setMonitorController() )	return;

			// Unlike the other branches, this one does not fall back to the default monitor. With
			// no held handle and no profilename, it only prints a message.
			if( profId == null)
			{	
				if( profilename != null)		    
                		profId = monitor_controller.getMonitor( profilename );
				else
					System.out.println( "GUI: Default profile name cannot be blank." );
			}
			// This branch has no return of its own, so control continues to the trace exit at the
			// end of the method.
			if( profId != null)
			{
				try
            	{
					monitor_controller.setDefaultMonitor( profId, pmobject );
            	}
            	catch( Exception e)
            	{
					handleExceptions( e );
            	}
			}
		}
		else if (event.getSource() == changemonitorprofile)
		{
			System.out.println( changemonitorprofile.getLabel().toUpperCase() );
			// Refuses a second session while cloneMP is held, so a held copy is not replaced
			// before it is saved or released.
			if( changeActive )
			{
			    System.out.println( "GUI: Change window already active" );
			    return;
			}
			if( !setMonitorController() )	return;
		    
			if( profId == null)
			{	    
				if( profilename == null) 
					profId = monitor_controller.getDefaultMonitor( pmobject );  
				else
					profId = monitor_controller.getMonitor( profilename );
			}
			if( profId != null)
			{
				try
            	{
					// Mode 1 takes the editable copy, which stays held until Save Monitor Profile
					// or Close Change Window calls releaseMonitor(1). If this call throws, cloneMP
					// keeps its earlier value, and that value is null after any close, save or
					// shutdown.
					cloneMP = profId.getMonitorProfile(1);
            	}
            	catch( Exception e)
            	{
					handleExceptions( e );
            	}
				if( cloneMP != null )
				{
					changeActive = true;
		    
					// Pairs with Create New Monitor Profile, which creates the profile under the
					// name bogus. The copy receives profilename before it is saved.
					if( profId.getName().equals( "bogus" ) )
			    		cloneMP.setName( profilename );
		    
					// The rest of this block applies a fixed set of edits to the copy. PV 56 is
					// added with a graph colour, event 7 is removed, event 11 is added with graph
					// settings, and the snapshot interval and description are changed.
					PVDesc pvDesc = cloneMP.getPVDesc( 56 );
					cloneMP.addPVDesc( pvDesc );
					pvDesc.setGraphSettings( new PVGraphSettings( new Color( -15584170 ) ) );
		    
					EventDesc eventDesc = new EventDesc( 7 );
					cloneMP.removeEventDesc( eventDesc ); 
		    
					EventDesc eventDesc1 = new EventDesc( 11 );
					cloneMP.addEventDesc( eventDesc1 ); 
					eventDesc1.setGraphSettings( new EventGraphSettings( new Color( -15584170 ),
								 2 ) );

					cloneMP.setSnapShotInterval( 10 );
					cloneMP.setDescription( "123456789 123456789 123456789" );
		    
				}
			}
			return;
		}
	    else if (event.getSource() == changePV )
	    {
		System.out.println( changePV.getLabel().toUpperCase() );
			
		// Shares changeActive with Change Monitor Profile, so only one of the two kinds of session
		// can be open at a time. Either one ends through Save or Close Change Window.
		if( changeActive )
		{
		    System.out.println( "GUI: Change window already active" );
		    return;
		}		    
		if( !setMonitorController() )	return;
		    
		if( profId == null)
		{	    
		    if( profilename == null) 
				profId = monitor_controller.getDefaultMonitor( pmobject );  
		    else
				profId = monitor_controller.getMonitor( profilename );
		}
		if( profId != null)
		{
		    try
		    {
			cloneMP = profId.getMonitorProfile(1);
		    }
		    catch (Exception e)
		    {
			handleExceptions( e );
		    }
		    if( cloneMP != null )
		    {
			changeActive = true;

		System.out.println( "Setting a threshold for pv " +  pvid );
	  			    
			// pvid must parse as an integer. A null or non-numeric PVid parameter throws
			// NumberFormatException, and it is not caught in this branch.
			PVDesc pvDesc = cloneMP.getPVDesc( new Integer( pvid ).intValue() );
		    
			// Adds an enabled action of type 3 with threshold 1 to the PV. If setting the value
			// fails, the failure is reported, but the action is still added.
			PMAction pmaction = new PMAction( 3 );
			pmaction.setEnableFlag(true);
			try{pmaction.setThresholdValue( new Float("1") );}catch(Exception e){handleExceptions( e );} 
			pvDesc.addPMAction( pmaction );
		    
                pvDesc.setGraphSettings( new PVGraphSettings(new Color(-14465689)) );
		    
                pvDesc.setUserchanged(true);
                // The change is flagged on both the PV and the profile details, and pmobject is
                // passed along to the details call.
                cloneMP.getDetails().setSinglePVChanged( true,pmobject );
			    
		    }
		}
		return;
	    }

	    else if (event.getSource() == closechangewindow)
	    {
		System.out.println( closechangewindow.getLabel().toUpperCase() );
			
		// Valid only during a change session. It releases the mode 1 copy and clears all three
		// session fields, so the next click resolves a fresh handle.
		if( !changeActive )
		{
		    System.out.println( "GUI: Invalid Close Change Window" );
		    return;
		}		    

		if (profId != null)
		    profId.releaseMonitor( 1 );
		changeActive = false;
		profId = null;
		cloneMP = null;
		return;
	    }
	    else if (event.getSource() == savemonitorprofile )
	    {
		System.out.println( savemonitorprofile.getLabel().toUpperCase() );
			
		// Saves and ends the session only when both the flag and the handle are set. If save
		// throws, the release and the clearing are skipped, so the session stays open with its
		// copy and can be saved again or closed.
		if( changeActive && profId != null)
		{
		    try
		    {
			profId.save( cloneMP );
			profId.releaseMonitor( 1 );
			changeActive = false;
			profId = null;
			cloneMP = null;
		    }
		    catch (Exception e)
		    {
			handleExceptions( e );
		    }
		}
		else
		    System.out.println( "GUI: Invalid Save Monitor Profile" );
		return;
	    }
	    else if (event.getSource() == updatemonitorlive )
	    {
		System.out.println( updatemonitorlive.getLabel().toUpperCase() );
			
		// Pushes the working copy without releasing it or clearing the flag, so the copy can be
		// changed, pushed again, and later saved or closed.
		if( changeActive )
		{
		    if( profId == null)
		    {	    
			if( profilename == null) 
			    profId = monitor_controller.getDefaultMonitor( pmobject );  
			else
			    profId = monitor_controller.getMonitor( profilename );
		    }
		    if( profId != null)
		    {
			try
			{
			    profId.updateLive( cloneMP );
			}
			catch (Exception e)
			{
			    handleExceptions( e );
			}
		    }
		}
		else 
		    System.out.println( "GUI: Invalid Update Monitor Live" );
		return;
	    }
	    else if (event.getSource() == showmonitorprofile)
	    {
		System.out.println( showmonitorprofile.getLabel().toUpperCase() );
			
		if( !setMonitorController() )	return;

		if( profId == null)
		{	    
		    if( profilename == null) 
			profId = monitor_controller.getDefaultMonitor( pmobject );  
		    else
			profId = monitor_controller.getMonitor( profilename );
		}
		if( profId != null)
		{
		    MonitorProfile profile = null;

		    try
		    {
			profile = profId.getMonitorProfile(0);
		    }
		    catch (Exception e )
		    {
			handleExceptions( e );
		    }

		    if( profile != null )
		    {
			// The finally releases the mode 0 copy even when parsing pvid or printing throws. Such
			// an exception then leaves actionPerformed without passing through handleExceptions.
			try
			{
			PVDesc pvDesc = profile.getPVDesc( new Integer( pvid ).intValue() );

			profId.printInfo();
			System.out.println( "    Description:: " + profId.getDescription() );

			System.out.println( "    First PV is: ");
			pvDesc.printInfo();

			profile.getDetails().printEventList();		
			}
			finally
			{
			    profId.releaseMonitor( 0 );
			}
		    }	
		}
		return;
	    }

		else if (event.getSource() == deletemonitorprofile)
		{
			System.out.println( deletemonitorprofile.getLabel().toUpperCase() );
			if( !setMonitorController() )	return;

			if( profId == null)
			{	    
				if( profilename == null) 
				{
					profId = monitor_controller.getDefaultMonitor( pmobject );  
				}
				else
				{
					profId = monitor_controller.getMonitor( profilename );
				}
        	}
			if( profId != null)
			{
				try
            	{
					profId.delete();
					// Clearing the handle after a successful delete makes later clicks resolve a
					// profile again instead of reusing the deleted one; a failed delete keeps it.
					profId = null;
            	}
            	catch( Exception e)
            	{
					handleExceptions( e );
            	}
			}
			return;
		}
		else if (event.getSource() == renamemonitorprofile)
		{
			System.out.println( renamemonitorprofile.getLabel().toUpperCase() );
			if( !setMonitorController() )	return;

			if( profId == null)
			{	    
				if( profilename == null) 			    
					profId = monitor_controller.getDefaultMonitor( pmobject );  
				else
					profId = monitor_controller.getMonitor( profilename );
			}
			if( profId != null)
			{
				// The target name comes from the NewProfName parameter. An empty value was turned
				// into null in init, and it only produces a message here and in Copy.
				if( newProfName != null)		    
				{
					try
    				{
						profId.rename( newProfName );
					}
					catch( Exception e)
					{
						handleExceptions( e );
					}
				}
				else
					System.out.println( "GUI: New profile name cannot be blank." );
			}
			return;
		}
		else if (event.getSource() == copymonitorprofile)
		{
			System.out.println( copymonitorprofile.getLabel().toUpperCase() );
			if( !setMonitorController() )	return;

			if( profId == null)
			{	    
				if( profilename == null) 
					profId = monitor_controller.getDefaultMonitor( pmobject );  
				else
					profId = monitor_controller.getMonitor( profilename );			
			}
			if( profId != null)
			{
				if( newProfName != null)
				{
					try
            		{
						profId.copy( newProfName, "New Description parm on copy command" );
					}
					catch( Exception e)
					{
						handleExceptions( e );
					}
				}
				else
					System.out.println( "GUI: New profile name cannot be blank." );
			}
			return;
        }
	    else if (event.getSource() == startmonitoring )
	    {
		System.out.println( startmonitoring.getLabel().toUpperCase() );
			
		if( !setMonitorController() )	return;

		// The start, stop, details and connection-listing branches always re-resolve profId,
		// overwriting any handle held by earlier clicks, including one taken for an open change
		// session.
		if( profilename == null )			    
		{
		    profId = monitor_controller.getDefaultMonitor( pmobject );
		}
		else
		{
		    profId = monitor_controller.getMonitor( profilename );
		}
		if (profId != null)
		{
		    try
		    {
			monitor_controller.startMonitor( profId, pmobject );			
		    }
		    catch( Exception e)
		    {
			handleExceptions( e );
		    }
		}	
		return;
	    }

	    else if (event.getSource() == stopmonitoring )
	    {
		System.out.println( stopmonitoring.getLabel().toUpperCase() );
			
		// Stopping never builds a controller, because without one there is nothing to stop.
		if( monitor_controller == null )
		{
		    System.out.println( "GUI: Invalid Stop Monitoring request" );
		    return;
		}
		if( profilename == null )			    
		{
		    profId = monitor_controller.getDefaultMonitor( pmobject );
		}
		else
		{
		    profId = monitor_controller.getMonitor( profilename );
		}
		if (profId != null)
		{
		    try
		    {
			monitor_controller.stopMonitor( profId, pmobject );			
		    }
		    catch( Exception e)
		    {
			handleExceptions( e );
		    }
		}	
		// If the controller reports no monitor service list after the stop, the reference is
		// dropped, so the next start-type click builds a new controller.
		if( monitor_controller.getMonservlist() == null )
		    monitor_controller = null;		
		return;
	    }

	    else if (event.getSource() == stopmonitoringinst )
	    {
		System.out.println( stopmonitoringinst.getLabel().toUpperCase() );
			
		if( monitor_controller == null )
		{
		    System.out.println( "GUI: Invalid Stop Monitoring Instance request" );
		    return;
		}
		if( profilename == null )			    
		{
		    profId = monitor_controller.getDefaultMonitor( pmobject );
		}
		else
		{
		    profId = monitor_controller.getMonitor( profilename );
		}

		if (profId != null)
		{
		    try
		    {
			// The only stop call made without pmobject. The same drop-the-controller check
			// follows, as in Stop Monitoring.
			monitor_controller.stopMonitor( profId );			
		    }
		    catch( Exception e)
		    {
			handleExceptions( e );
		    }
		}	
		if( monitor_controller.getMonservlist() == null )
		    monitor_controller = null;		
		return;
	    }

	    else if (event.getSource() == stopallmonitoring )
	    {
		System.out.println( stopallmonitoring.getLabel().toUpperCase() );
			
		if( monitor_controller == null )
		{
		    System.out.println( "GUI: Invalid Stop all Monitoring request" );
		    return;
		}

		try
		{
		    monitor_controller.stopAllMonitors();
		}
		catch( Exception e)
		{
		    handleExceptions( e );
		}
		if( monitor_controller.getMonservlist() == null )
		    monitor_controller = null;		
		return;
	    }


	    else if (event.getSource() == showdetails )
	    {
		System.out.println( showdetails.getLabel().toUpperCase() );
			
		if( !setMonitorController() )	return;

		if( profilename == null )			    
		{
		    profId = monitor_controller.getDefaultMonitor( pmobject );
		}
		else
		{
		    profId = monitor_controller.getMonitor( profilename );
		}
		if (profId != null)
		{
		    try
		    {
			// Close Details resolves the handle the same way, so while profilename is unchanged,
			// both notification calls name the same profile.
			monitor_controller.startDataNotifications( profId, pmobject);			
		    }
		    catch( Exception e)
		    {
			handleExceptions( e );
		    }
		}
		return;
	    }

	    else if (event.getSource() == closedetails )
	    {
		System.out.println( closedetails.getLabel().toUpperCase() );
			
		if( monitor_controller == null )
		{
		    System.out.println( "GUI: Invalid Close Details" );
		    return;
		}
			
		if( profilename == null )			    
		{
		    profId = monitor_controller.getDefaultMonitor( pmobject );
		}
		else
		{
		    profId = monitor_controller.getMonitor( profilename );
		}
		if (profId != null)
		{
		    try
		    {
			monitor_controller.stopDataNotifications( profId, pmobject );			
		    }
		    catch( Exception e)
		    {
			handleExceptions( e );
		    }
		}	    
		return;
	    }
	    else if (event.getSource() == startlistdbconns )
	    {
		System.out.println( startlistdbconns.getLabel().toUpperCase() );
			
		if( !setMonitorController() )	return;

		if( profilename == null )			    
		{
		    profId = monitor_controller.getDefaultMonitor( pmobject );
		}
		else
		{
		    profId = monitor_controller.getMonitor( profilename );
		}
		if (profId != null)
		{
		    try
		    {
			monitor_controller.startListingConns( profId, pmobject );			
		    }
		    catch( Exception e)
		    {
			handleExceptions( e );
		    }
		}	
		return;
	    }
	    else if (event.getSource() == stoplistdbconns )
	    {
		System.out.println( stoplistdbconns.getLabel().toUpperCase() );
			
		if( monitor_controller == null )
		{
		    System.out.println( "GUI: Invalid Stop Listing DB Connections request" );
		    return;
		}
		if( profilename  == null )			    
		{
		    profId = monitor_controller.getDefaultMonitor( pmobject );
		}
		else
		{
		    profId = monitor_controller.getMonitor( profilename );
		}
		if (profId != null)
		{
		    try
		    {
			monitor_controller.stopListingConns( profId, pmobject );			
		    }
		    catch( Exception e)
		    {
			handleExceptions( e );
		    }
		}	
		if( monitor_controller.getMonservlist() == null )
		    monitor_controller = null;		
		return;
	    }
	    else if (event.getSource() == refresh )
	    {
		System.out.println( refresh.getLabel().toUpperCase() );
			
		// Refresh and Reset Counters act on pmobject directly. They need an existing controller
		// but no profile handle.
		if( monitor_controller == null )
		{
		    System.out.println( "GUI: Invalid Refresh request" );
		    return;
		}
			
		try
		{
		    monitor_controller.collectSingleSample( pmobject );			
		}
		catch( Exception e)
		{
		    handleExceptions( e );
		}
		return;
	    }

	    else if (event.getSource() == resetcounters )
	    {
		System.out.println( resetcounters.getLabel().toUpperCase() );
			
		if( monitor_controller == null )
		{
		    System.out.println( "GUI: Invalid Reset Counters" );
		    return;
		}
			
		try
		{
		    monitor_controller.resetCounters( pmobject );			
		}
		catch( Exception e)
		{
		    handleExceptions( e );
		}
		return;
	    }

	    else if (event.getSource() == shutdown )
	    {
		System.out.println( shutdown.getLabel().toUpperCase() );
			
		if( monitor_controller == null )
		{
		    System.out.println( "GUI: Invalid Shutdown" );
		    return;
		}

		// Session state is cleared before the controller shuts down. The controller reference is
		// dropped even if shutdown throws, so the next start-type click builds a fresh one.
		changeActive = false;
		profId = null;
		cloneMP = null;
			
		try
		{
		   monitor_controller.shutdown();
		}
		catch( Exception e)
		{
		    handleExceptions( e );
		}
		monitor_controller = null;
		System.out.println( "GUI: Shutdown done." );    
		return;
	    }

	trace.x();
    }
    


    /**
     * Builds the controller on first use and registers this applet as its observer, so update
     * receives its notifications. Returns true whenever a controller is available, including when
     * one already existed.
     */
    private boolean setMonitorController()
    {
		boolean ok = true;
		if( monitor_controller == null )
		{
		    try
		    {
				monitor_controller = new MonitorController( pmobject );
				monitor_controller.addObserver( this );
		    }
		    catch( Exception e)
			{
				handleExceptions( e );
				// Keeps the field null after a failed construction, so the next call tries again.
				monitor_controller = null;
				ok = false;
			}
		}
		return( ok );
    }

    /**
     * Prints a readable message for a failed call. Null messages and messages shorter than four
     * characters skip the catalog, and a null message prints as GUI: null. The full message, not
     * only its prefix, is passed to getMsg. A lookup failure prints the lookup's own message
     * instead. Stack traces are printed only for exceptions that are not PerfMonException.
     */
    private void handleExceptions( Exception e )
    {
	String returnmsg;
	NavMessages msgread;

	returnmsg =  e.getMessage();

	// messages starting with "DBA4" are looked up in the message catalog
	if( (returnmsg != null) && 
	    (returnmsg.length() >= 4) &&
	    (returnmsg.substring(0,4)).equals("DBA4") )
	{
	    try
	    {		    
		// The catalog needs the admin connection held by pmobject.
		msgread = NavMessages.getSingleInstance( pmobject.getAdminConnection() );
                String newreturnmsg = msgread.getMsg( returnmsg );
		System.out.println( "GUI: " + newreturnmsg );
	    }
	    catch( Exception e1 )
	    {
		    System.out.println( "GUI: " + e1.getMessage() );
	    }
	}
	else
		System.out.println( "GUI: " + returnmsg );

	if( !( e instanceof PerfMonException ))
		e.printStackTrace();
    }


    /**
     * Called by the observed controller. Only a NotificationObject with no data and id 3 is acted
     * on, and it is handled as the shutdown notice its print names. It deregisters from the
     * controller before dropping the reference, and clears the same session fields as the Shutdown
     * button.
     */
    public synchronized void update( Observable observable, Object arg )
    {
        if( observable instanceof MonitorController )
        {
            if( arg instanceof NotificationObject )
            {
                NotificationObject notobj = (NotificationObject) arg;
                if( notobj.data() == null )
                {
                    if( notobj.id() == 3 )
                    {
			System.out.println("PerfMonTL::update - Shutting down!");
                        // stop the observing
                        monitor_controller.deleteObserver( this );

                        monitor_controller = null;
                        changeActive = false;
                        profId = null;
                        cloneMP = null;
                    }
                }
            }
        }   
	}


    /**
     * Prints the full PV listing from genPVListing between trace entry and exit, followed by a
     * blank line.
     */
    private static void genPVall()
    {
	CommonTrace trace = new NavTrace("PerfMonTL:", "genPVall");
	trace.write( "Test1" );
	
	genPVListing();
	System.out.println( " ");
	    
	trace.x();
    }
    /**
     * Left-pads the decimal form of i with zeros to length characters. For example, right(7,3)
     * gives 007, and right(12,2) returns 12 unchanged through the k == 0 path.
     */
    static private String   right ( int i, int length )
    {
	String s = new Integer(i).toString();
	int k = length - s.length();
	if( k == 0 )
	    return( s );
	else
	{
	    // k is negative when i has more digits than length, and a negative StringBuffer capacity
	    // throws NegativeArraySizeException. The callers here keep values within the width: 0 to
	    // 211 for width 3, and 0 to 15 or i % 12 for width 2.
	    StringBuffer b = new StringBuffer( k );
	    int z;
	    for( z=0; z<k; z++ )
	    {
		b.append('0');
	    }
	    return( b.toString() + s );
	}
    }
		
    /**
     * Pads str on the right with spaces to n characters; a longer str is returned unchanged. For
     * example, left(23, "MON_PVID_007_LEVEL") appends five spaces after its 18 characters.
     */
    static private String left( int n, String str)
    {
	StringBuffer result;
	result = new StringBuffer(str);
	for(int i=0; i< (n-str.length());i++)
	    {
		result.append(' ');
	    }
	return result.toString();
    }
    /**
     * The genGet methods print one Java case line per PV id from 0 to 211, or per group from 0 to
     * 15. Each line names the matching constant through right, so i = 7 yields MON_PVID_007. The
     * output is source text printed to standard output and is not run here.
     */
    public static void   genGetPVname()
    {
	for( int i=0; i<212; i++ )
	{
	    System.out.println( "            case " + i + ": PVname = " +
				"MonStringPool." + "get(MonStringPool.MON_PVID_" + right(i,3) + "_NAME;  break;" );
	}
    }
    public static void   genGetPVdescription()
    {
	for( int i=0; i<212; i++ )
	{
	    System.out.println( "            case " + i + ": PVdescription = " +
				"MonStringPool." + "get(MonStringPool.MON_PVID_" + right(i,3) + "_DESC;  break;" );
	}
    }
		
    public static void   genGetPVexpression()
    {
	for( int i=0; i<212; i++ )
	    {
		System.out.println( "            case " + i + ": PVexpression = "  +
				    "MON_PVID_" + right(i,3) + "_EXPRESSION;  break;" );
	    }
    }
	
    public static void   genGetPVcategory()
    {
	for( int i=0; i<212; i++ )
	{
	    System.out.println( "            case " + i + ": PVcategory = " +
				"MON_PVID_" + right(i,3) + "_CATEGORY;  break;" );
	}
    }
    /**
     * Same pattern as the other generators, producing PVClasslevel assignments from the
     * MON_PVID_nnn_LEVEL names that genPVconstants declares.
     */
    public static void   genGetClasslevel()
    {
	for( int i=0; i<212; i++ )
	{
	    System.out.println( "            case " + i + ": PVClasslevel = " +
				"MON_PVID_" + right(i,3) + "_LEVEL;  break;" );
	}
    }

    public static void   genGetPVgroup()
    {
	for( int i=0; i<212; i++ )
	{
	    System.out.println( "            case " + i + ": PVgroup = " +
				"MON_PVID_" + right(i,3) + "_GROUP;  break;" );
	}
    }

    /**
     * Group constants use two-digit ids, so i = 3 yields MON_PV_GROUP_03.
     */
    public static void   genGetPVGroupName()
    {
	for( int i=0; i<16; i++ )
	{
	    System.out.println( "            case " + i + ": GroupName = " +
				"MonStringPool." + "get(MonStringPool.MON_PV_GROUP_" + right(i,2) + "_NAME;  break;" );
	}
    }
    /**
     * Names the arrays PVGroup00List to PVGroup15List, the same names that genPVGroups declares.
     */
    public static void   genGetPVidsInGroup()
    {
	for( int i=0; i<16; i++ )
	{
	    System.out.println( "            case " + i + ": groupList = " +
				"PVGroup" + right(i,2) + "List;  break;" );
	}
    }
			
    /**
     * Prints sixteen static int array declarations, one per group index, with contents from
     * genPVGroup.
     */
    public static void   genPVGroups()
    {
	CommonTrace trace = new NavTrace("PerfMonTL::", "genPVGroups");
	trace.write( "Test 2" );

	for( int i=0; i<16; i++ )
	{
	    System.out.println( "    static int[] PVGroup" + right (i, 2) + "List = {" + genPVGroup(i) + "};" );
	}
			
	trace.x();
    }

		
    /**
     * Returns the comma-separated ids of the PVs whose level and category match the pair assigned
     * to group i. An index with no rule, or a rule that no PV meets, gives an empty string.
     */
    public static String   genPVGroup(int i)
    {
	CommonTrace trace = new NavTrace("PerfMonTL::", "genPVGroup");
	trace.write( "Test 3" );

	String s = new String();
	// A new PVDesc is built for every id from 0 to 211 on each call, so one run of genPVGroups
	// constructs 16 times 212 descriptors.
	PVDesc[] pvdesc = new PVDesc[212];

	for( int j=0; j<212; j++ )
	{
	    pvdesc[j] = new PVDesc( j );
	    // Each rule tests the group index, the level and the category together. The else-if chain
	    // adds each id at most once per call.
	    if( ( i == MON_PV_GROUP_00 ) && ( pvdesc[j].getClasslevel() == INSTANCE_LEVEL ) && ( pvdesc[j].getPVcategory() == MON_PV_CATEGORY_AGENT ) )
	    {s = s + j + ", ";} else if( ( i == MON_PV_GROUP_01 ) && ( pvdesc[j].getClasslevel() == INSTANCE_LEVEL ) && ( pvdesc[j].getPVcategory() == MON_PV_CATEGORY_CONN ) )
	    {s = s + j + ", ";} else if( ( i == MON_PV_GROUP_02 ) && ( pvdesc[j].getClasslevel() == INSTANCE_LEVEL ) && ( pvdesc[j].getPVcategory() == MON_PV_CATEGORY_SORT ) )
	    {s = s + j + ", ";} else if( ( i == MON_PV_GROUP_03 ) && ( pvdesc[j].getClasslevel() == DATABASE_LEVEL ) && ( pvdesc[j].getPVcategory() == MON_PV_CATEGORY_IO ) )
	    {s = s + j + ", ";} else if( ( i == MON_PV_GROUP_04 ) && ( pvdesc[j].getClasslevel() == DATABASE_LEVEL ) && ( pvdesc[j].getPVcategory() == MON_PV_CATEGORY_CONN ) )
	    {s = s + j + ", ";} else if( ( i == MON_PV_GROUP_05 ) && ( pvdesc[j].getClasslevel() == DATABASE_LEVEL ) && ( pvdesc[j].getPVcategory() == MON_PV_CATEGORY_LOCK ) )
	    {s = s + j + ", ";} else if( ( i == MON_PV_GROUP_06 ) && ( pvdesc[j].getClasslevel() == DATABASE_LEVEL ) && ( pvdesc[j].getPVcategory() == MON_PV_CATEGORY_SORT ) )
	    {s = s + j + ", ";} else if( ( i == MON_PV_GROUP_07 ) && ( pvdesc[j].getClasslevel() == DATABASE_LEVEL ) && ( pvdesc[j].getPVcategory() == MON_PV_CATEGORY_STMT ) )
	    {s = s + j + ", ";} else if( ( i == MON_PV_GROUP_08 ) && ( pvdesc[j].getClasslevel() == TABLE_LEVEL ) && ( pvdesc[j].getPVcategory() == MON_PV_CATEGORY_TABLE ) )
	    {s = s + j + ", ";} else if( ( i == MON_PV_GROUP_09 ) && ( pvdesc[j].getClasslevel() == TABLESPACE_LEVEL ) && ( pvdesc[j].getPVcategory() == MON_PV_CATEGORY_IO ) )
	    {s = s + j + ", ";} else if( ( i == MON_PV_GROUP_10 ) && ( pvdesc[j].getClasslevel() == CONNECTION_LEVEL ) && ( pvdesc[j].getPVcategory() == MON_PV_CATEGORY_IO ) )
	    {s = s + j + ", ";} else if( ( i == MON_PV_GROUP_11 ) && ( pvdesc[j].getClasslevel() == CONNECTION_LEVEL ) && ( pvdesc[j].getPVcategory() == MON_PV_CATEGORY_LOCK ) )
	    {s = s + j + ", ";} else if( ( i == MON_PV_GROUP_12 ) && ( pvdesc[j].getClasslevel() == CONNECTION_LEVEL ) && ( pvdesc[j].getPVcategory() == MON_PV_CATEGORY_SORT ) )
	    {s = s + j + ", ";} else if( ( i == MON_PV_GROUP_13 ) && ( pvdesc[j].getClasslevel() == CONNECTION_LEVEL ) && ( pvdesc[j].getPVcategory() == MON_PV_CATEGORY_STMT ) )
	    {s = s + j + ", ";} 
	}
	// Cuts the trailing separator, so "3, 5, " becomes "3, 5". An empty string is skipped, because
	// lastIndexOf would return -1 and substring would throw.
	if( s.length() != 0) s = s.substring(0, s.lastIndexOf(','));
	trace.x();
	return(s);
    }

    public static void   genPVColor()
    {
	for( int i=0; i<212; i++ )
	{
	    // Colours cycle every 12 ids: i = 25 gives 25 % 12 = 1, which is padded to MON_PV_COLOR01.
	    System.out.println( "            case " + i + ": color = new Color(MON_PV_COLOR" + right(i % 12,2) + ");  break;" );
	}
    }
			
    /**
     * Styles cycle every 4 ids and are not zero-padded, so i = 6 yields MON_PV_STYLE2.
     */
    public static void   genPVStyle()
    {
	for( int i=0; i<212; i++ )
	{
	    System.out.println( "            case " + i + ": style = " +
				"MON_PV_STYLE" + i%4 + "; break;" );
	}
    }
			
    /**
     * Thickness cycles every 3 ids, so i = 7 yields MON_PV_THICKNESS1.
     */
    public static void   genPVThickness()
    {
	for( int i=0; i<212; i++ )
	{
	    System.out.println( "            case " + i + ": thickness = " +
				"MON_PV_THICKNESS" + i%3 + ";  break;" );
	}
    }
			
    /**
     * Prints constant text in two passes over ids 0 to 211. The first pass prints name and
     * description pairs padded to 29 columns. The second prints, for each PV, an expression string
     * constant and int constants for its level, category and group. Last come MON_PV_GROUP_00 to
     * MON_PV_GROUP_15, set to 0 to 15.
     */
    public static void   genPVconstants()
    {
	PVDesc desc;
	desc = null;
	for (int i=0; i<212;i++) {
	    
	    desc = new PVDesc(i);
	    System.out.println(left(29,"MON_PVID_"+right(i,3)+"_NAME") +'\"'+desc.getPVname()+'\"');
	    System.out.println(left(29,"MON_PVID_"+right(i,3)+"_DESC") +'\"'+desc.getPVdescription()+'\"');
	    System.out.println(" ");
	}

	String intDecl = "    public static final int    ";
	String strDecl = "    public static final String ";
			
	for( int i=0; i<212; i++ )
	{
	    desc = new PVDesc(i);
			
	    System.out.println(" ");
	    System.out.println("    // PVid "+ right(i,3));
	    System.out.println(strDecl+left(23,"MON_PVID_"+right(i,3)+"_EXPRESSION")+" = \"" + desc.getPVexpression() + "\";");
	    // A level or category outside the listed cases falls to the empty default and prints no
	    // declaration for that PV.
	    switch (desc.getClasslevel())
		{
		case INSTANCE_LEVEL:
		    System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_LEVEL")+" = "+"INSTANCE_LEVEL"+";");
		    break;
		case DATABASE_LEVEL:
		    System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_LEVEL")+" = "+"DATABASE_LEVEL"+";");
		    break;
		case TABLE_LEVEL:
		    System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_LEVEL")+" = "+"TABLE_LEVEL"+";");		    
		    break;
		case TABLESPACE_LEVEL:
		    System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_LEVEL")+" = "+"TABLESPACE_LEVEL"+";");		    		    
		    break;		    
		case CONNECTION_LEVEL:
		    System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_LEVEL")+" = "+"CONNECTION_LEVEL"+";");		    	    
		    break;		    
		case BUFFERPOOL_LEVEL:
		    System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_LEVEL")+" = "+"BUFFERPOOL_LEVEL"+";");		    	    		    
		    break;		    
		default:
		}
	    switch (desc.getPVcategory())
		{
		case MON_PV_CATEGORY_AGENT:
		    System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_CATEGORY")+" = "+"MON_PV_CATEGORY_AGENT"+";");
		    break;
		case MON_PV_CATEGORY_IO:
		    System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_CATEGORY")+" = "+"MON_PV_CATEGORY_IO"+";");
		    break;
		case MON_PV_CATEGORY_CONN:
		    System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_CATEGORY")+" = "+"MON_PV_CATEGORY_CONN"+";");		    
		    break;
		case MON_PV_CATEGORY_LOCK:
		    System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_CATEGORY")+" = "+"MON_PV_CATEGORY_LOCK"+";");		    
		    break;
		case MON_PV_CATEGORY_SORT:
		    System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_CATEGORY")+" = "+"MON_PV_CATEGORY_SORT"+";");		    		    
		    break;
		case MON_PV_CATEGORY_STMT:
		    System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_CATEGORY")+" = "+"MON_PV_CATEGORY_STMT"+";");		    		    
		    break;
		case MON_PV_CATEGORY_TABLE:
		    System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_CATEGORY")+" = "+"MON_PV_CATEGORY_TABLE"+";");		    		    
		    break;
		default:
		}
			
	    // Pairs each level and category with groups 00 to 13 exactly as genPVGroup does. A PV that
	    // matches no pair gets no _GROUP line.
	    if( ( desc.getClasslevel() == INSTANCE_LEVEL ) && ( desc.getPVcategory() == MON_PV_CATEGORY_AGENT ) )                   {System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_GROUP")+" = "+"MON_PV_GROUP_00"+";");} 
	    else if( ( desc.getClasslevel() == INSTANCE_LEVEL ) && ( desc.getPVcategory() == MON_PV_CATEGORY_CONN ) )             {System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_GROUP")+" = "+"MON_PV_GROUP_01"+";");} 
	    else if( ( desc.getClasslevel() == INSTANCE_LEVEL ) && ( desc.getPVcategory() == MON_PV_CATEGORY_SORT ) )             {System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_GROUP")+" = "+"MON_PV_GROUP_02"+";");} 
	    else if( ( desc.getClasslevel() == DATABASE_LEVEL ) && ( desc.getPVcategory() == MON_PV_CATEGORY_IO ) )                {System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_GROUP")+" = "+"MON_PV_GROUP_03"+";");} 
	    else if( ( desc.getClasslevel() == DATABASE_LEVEL ) && ( desc.getPVcategory() == MON_PV_CATEGORY_CONN ) )              {System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_GROUP")+" = "+"MON_PV_GROUP_04"+";");} 
	    else if( ( desc.getClasslevel() == DATABASE_LEVEL ) && ( desc.getPVcategory() == MON_PV_CATEGORY_LOCK ) )              {System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_GROUP")+" = "+"MON_PV_GROUP_05"+";");} 
	    else if( ( desc.getClasslevel() == DATABASE_LEVEL ) && ( desc.getPVcategory() == MON_PV_CATEGORY_SORT ) )              {System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_GROUP")+" = "+"MON_PV_GROUP_06"+";");} 
	    else if( ( desc.getClasslevel() == DATABASE_LEVEL ) && ( desc.getPVcategory() == MON_PV_CATEGORY_STMT ) )              {System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_GROUP")+" = "+"MON_PV_GROUP_07"+";");} 
	    else if( ( desc.getClasslevel() == TABLE_LEVEL ) && ( desc.getPVcategory() == MON_PV_CATEGORY_TABLE ) )               {System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_GROUP")+" = "+"MON_PV_GROUP_08"+";");} 
	    else if( ( desc.getClasslevel() == TABLESPACE_LEVEL ) && ( desc.getPVcategory() == MON_PV_CATEGORY_IO ) )             {System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_GROUP")+" = "+"MON_PV_GROUP_09"+";");} 
	    else if( ( desc.getClasslevel() == CONNECTION_LEVEL ) && ( desc.getPVcategory() == MON_PV_CATEGORY_IO ) )            {System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_GROUP")+" = "+"MON_PV_GROUP_10"+";");} 
	    else if( ( desc.getClasslevel() == CONNECTION_LEVEL ) && ( desc.getPVcategory() == MON_PV_CATEGORY_LOCK ) )          {System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_GROUP")+" = "+"MON_PV_GROUP_11"+";");} 
	    else if( ( desc.getClasslevel() == CONNECTION_LEVEL ) && ( desc.getPVcategory() == MON_PV_CATEGORY_SORT ) )          {System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_GROUP")+" = "+"MON_PV_GROUP_12"+";");} 
	    else if( ( desc.getClasslevel() == CONNECTION_LEVEL ) && ( desc.getPVcategory() == MON_PV_CATEGORY_STMT ) )          {System.out.println(intDecl+left(23,"MON_PVID_"+right(i,3)+"_GROUP")+" = "+"MON_PV_GROUP_13"+";");} 
	}
	System.out.println(" ");
	// Groups 14 and 15 are declared here, although no rule above assigns a PV to them.
	for (int j=0;j<16;j++) {
	    System.out.println(intDecl+left(16,"MON_PV_GROUP_"+right(j,2))+" = "+j+";");
	}
    }


    /**
     * Prints a readable block for each PV id from 0 to 211, using the text forms of category and
     * level rather than their numbers.
     */
    public static void   genPVListing()
    {
	PVDesc v = null;
	System.out.println("PV Listing generated by PerfMonTL.genPVListing.");
	System.out.println(" ");
	System.out.println(" ");		
	for( int n=0; n<212; n++ )
	{
	    v = new PVDesc(n);
	    System.out.println("PVID          = " + right(n,3) );		
	    System.out.println("PVNAME        = " + v.getPVname());
	    System.out.println("PVDESCRIPTION = " + v.getPVdescription());
	    System.out.println("PVEXPRESSION  = " + v.getPVexpression());
	    System.out.println("PVCATEGORY    = " + v.getPVcategoryText());
	    System.out.println("PVLEVEL       = " + v.getPVclasslevelText());
	    System.out.println(" ");
	    System.out.println(" ");
	}
    }
		


}
