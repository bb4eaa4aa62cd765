/*
 * Models a notification attached to a step or a process and persists it in the warehouse database
 * as a business view of its own. One constructor loads a stored notification by reading its
 * program parameters by order number, then its users and user groups. The other constructor takes
 * the attributes directly. create writes the business view and links it to the notification
 * process, the agent site, the program function, its parameters, the parent's condition link, and
 * the users and groups. update and delete rely on the snapshots initCondition, initUsers and
 * initUserGroups to remove what is stored. The labels are empty until setProgFuncLabels is called,
 * so they should be set before create or update builds the program parameters.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;

import elmeria.VWRC;

import eltevo.DDDAggreFunc;
import eltevo.DDDBusinessView;
import eltevo.DDDDIRId;
import eltevo.DDDProcess;
import eltevo.DDDProgFunc;
import eltevo.DDDProgParm;
import eltevo.DDDSecurityGroup;
import eltevo.DDDUDPInstance;
import eltevo.DDDUser;

import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavCatalogColumn;
import navigator.NavTrace;

/**
 * Class Notification
 * This class represents all the functions related to notification which are defined
 * on BV.
 *
 */


public class Notification extends Step implements DVWStringPoolValues {

   /**
    * A listFirst call returning this code means no rows were found. It is traced as a normal
    * outcome, without the error text.
    */
   private int nothingIsReturnedRC = 3142;
   private Warehouse warehouse;
   private DDDBusinessView parentDDDBusinessView;
   private DDDProcess parentDDDProcess;
   private DDDDIRId businessViewID;
   private VWObject vwObject;
   /**
    * Chooses which parent receives the condition links and whether the agent site is copied. The
    * constructors set it from the type of vwObject, and they fill only one of
    * parentDDDBusinessView and parentDDDProcess.
    */
   private boolean onProcess = false;
   /**
    * Set to true only by setValues when notifyChange is true. It is cleared by update when no
    * error was collected.
    */
   private boolean changed = false;
   /**
    * The sequence number that appears as "(n)" in the business view name. getNewName writes it and
    * setNumber(String) parses it back.
    */
   private int number;
   private int condition;
   /**
    * Only used for display. create and update never write it, and the loading constructor leaves
    * it at 0, which is typeEmail.
    */
   private int type;
   /**
    * Holds User objects, and userGroups holds UserGroup objects. setUsersString and insertUsers
    * cast the elements to these types.
    */
   private Vector users = new Vector();
   private Vector userGroups = new Vector();
   private String msgSender  =  new String("");
   private String msgSubject =  new String("");
   private String msgText    =  new String("");
   /**
    * Stored as the order-4 parameter's data exactly as given, without a label prefix.
    */
   private String mailServer =  new String("");
   /**
    * Holds DDDProgParm objects carrying only a name and parm data. getDDDProgParms gives them
    * order numbers 6, 7 and so on by their position.
    */
   private Vector sysParms   =  new Vector();

   /**
    * Cached display strings. They are refreshed by setValues and by the loading constructor, but
    * not by the plain setters such as setCondition or setUsers.
    */
   private String conditionString  = new String("");
   private String typeString       = new String("");
   private String usersString      = new String("");
   private String sysParmsString   = new String("");

   // strings which will be used in program parms
   private String senderLabel      = new String("");
   private String subjectLabel     = new String("");
   private String messageLabel     = new String("");
   /**
    * Written unchanged as the name and data of the order-5 parameter. The users list itself is not
    * encoded into any parameter.
    */
   private String userName         = new String("");
   private String userParmData     = new String("");
   /**
    * The name of the order-4 parameter. Its data is mailServer, not this label.
    */
   private String mailServerName   = new String("");
   private String mailServerParmData = new String("");

   /**
    * Condition as read from the database or last stored by update. update and delete use it to
    * remove the link that is actually stored, even after condition has been edited.
    */
   private int initCondition;

   //remember initial settings
   private Vector initUsers     = new Vector();
   /**
    * Snapshots taken when users and groups are loaded or stored by update. removeUsers and
    * removeUserGroups work from these, not from the edited lists, so they remove what the database
    * holds.
    */
   private Vector initUserGroups= new Vector();

   /**
    * Order numbers of the five fixed program parameters. The loading constructor reads them back
    * by the same numbers, and system parameters start after numDefaultProgParm, so the first one
    * gets 6.
    */
   public static final int orderNoSender     = 1;
   public static final int orderNoSubject    = 2;
   public static final int orderNoMessage    = 3;
   public static final int orderNoMailServer = 4;
   public static final int orderNoUsers      = 5;
   public static final int numDefaultProgParm= 5;

   /**
    * Each condition selects a kind of post-cascade link on the parent: success uses
    * insertPostCascadeToBV, failure uses insertPostCascadeToBVFail, and completion uses
    * insertPostCascadeToBVUnconditional.
    */
   public static final int conditionSuccess		    =  0;
   public static final int conditionFailure      =  1;
   public static final int conditionCompletion	 =  2;     

   public static final int typeEmail		    =  0;
   public static final int typeGenerateSNMP	    =  1;

   // column headers, in the order filled by getDisplayData
   private static NavCatalogColumn[] detailColumns = {
      new NavCatalogColumn(DVWStringPool.get(1175),                           String.class),
      new NavCatalogColumn(DVWStringPool.get(1183),                           String.class),
      new NavCatalogColumn(DVWStringPool.get(1186),                           String.class, 20),
      new NavCatalogColumn(DVWStringPool.get(1209),                           String.class),
      new NavCatalogColumn(DVWStringPool.get(1200),                           String.class, 20),
      new NavCatalogColumn(DVWStringPool.get(1201),                           String.class, 20),
      new NavCatalogColumn(DVWStringPool.get(1189),                           String.class, 20),
      new NavCatalogColumn(DVWStringPool.get(1202),                           String.class)
   };

   /**
    * Constructor Notification :: empty constructor
    *
    */
   public Notification() {
      super(null, "");
      // Eight columns, matching the eight slots that getDisplayData fills.
      numberOfColumns = detailColumns.length;
   }

   /**
    *
    * Constructor Notification
    * Creates a notification with the given name.
    *
    */

   public Notification(Warehouse warehouse, String name) {
      super(warehouse, name);
      this.warehouse = warehouse;
      numberOfColumns = detailColumns.length;
   }

   /**
    * Constructor Notification
    * Builds the notification from its business view stored in the database.
    *
    */

   public Notification(Warehouse warehouse, VWObject vwObject, DDDBusinessView dddBusinessView, int condition) {
      super(warehouse, dddBusinessView);
      CommonTrace trace = new NavTrace(this,"Notification (dddBusinessView)");
    
      VWRC rc = new VWRC();
    
      this.warehouse = warehouse;
      this.vwObject = vwObject;
      // Both values start equal, so update touches the condition link only after condition has
      // been edited.
      this.condition = condition;
      this.initCondition = condition;

      // Save either the parent BV or the parent Process depending of where this notification is defined.
      if (vwObject instanceof Step) {
	 // The parent's DDD object is cast to the type that insertConditionLink and
	 // removeConditionLink call on later.
	 parentDDDBusinessView = (DDDBusinessView)vwObject.getDDDObject();
	 this.onProcess = false;
      }
      else
	  if (vwObject instanceof Process) {
	      parentDDDProcess = (DDDProcess)vwObject.getDDDObject();
	      this.onProcess = true;
	  }

      numberOfColumns = detailColumns.length;
    

      // getAggreFunc reports into rc. On error the program parameters are skipped, but the users,
      // groups and display strings below are still loaded.
      DDDAggreFunc dddAggreFunc = dddBusinessView.getAggreFunc(rc);
      if (rc.hasError()) {
	 trace.write("Error on Notification ctor. getAggreFunc. Error code " + rc.getCode());
	 trace.write("   message text = " + rc.toString());
      }
      else {
	 // Read the step-notification program parameters
	 DDDProgParm dddProgParm = new DDDProgParm();
	 // listFirstByRef positions dddProgParm on the first parameter row, and each listNext call
	 // moves the same object to the next row until a nonzero code is returned.
	 VWRC findfirstRC =  dddProgParm.listFirstByRef(dddAggreFunc);
	 if (findfirstRC.getCode() == 0) {
	    String parmData = dddProgParm.getParmData();

	    trace.write(">>> Notification :: ctr parmName = <" + dddProgParm.getName() + ">");
	    trace.write(">>> Notification :: ctr parmData = <" + parmData +">");

	    // Sender, subject and message are stored as label+value, with the label as the parameter
	    // name. Cutting off the name's length recovers the value: name "From: " with data "From:
	    // ops" gives "ops". If the data is no longer than the name, the field stays "". Only the
	    // first row is tested for order 1.
	    if ((dddProgParm.getOrderNo() == 1) && (parmData.length() > dddProgParm.getName().length()))
	       this.msgSender = parmData.substring(dddProgParm.getName().length());
	    while (dddProgParm.listNext().getCode() == 0) {
	       parmData = dddProgParm.getParmData();

	       trace.write(">>> Notification :: ctr parmName = <" + dddProgParm.getName() + ">");
	       trace.write(">>> Notification :: ctr parmData = <" + parmData +">");

	       if (dddProgParm.getOrderNo() == 2) {
		  if (parmData.length() > dddProgParm.getName().length())
		     this.msgSubject = parmData.substring(dddProgParm.getName().length());
	       }
	       else
		   if (dddProgParm.getOrderNo() == 3) {
		      if (parmData.length() > dddProgParm.getName().length())
			 this.msgText = parmData.substring(dddProgParm.getName().length());
		   }
		   else
		       if (dddProgParm.getOrderNo() == 4)
			  this.mailServer = parmData;
		       else
			   if (dddProgParm.getOrderNo() == 5);
			   else {
			      // Any other order becomes a system parameter. Only the name and data are copied,
			      // because order numbers are reassigned by position when the parameters are
			      // written again.
			      DDDProgParm sysParm = new DDDProgParm();
			      sysParm.setName(dddProgParm.getName());
			      sysParm.setParmData(dddProgParm.getParmData());
			      this.sysParms.addElement(sysParm);
		   }
	    }
	    setSysParmsString();
	 }
	 else {
	    // No parameters stored is traced without the error text. The message fields then keep
	    // their "" defaults.
	    if (findfirstRC.getCode() == this.nothingIsReturnedRC)
	       trace.write("Notification ctor. listFirstByRef. RC code " + findfirstRC.getCode());
	    else {
	       trace.write("Error on Notification ctor. listFirstByRef. Error code " + findfirstRC.getCode());
	       trace.write("   message text = " + findfirstRC.toString());
	    }
	 }
      }

      // Display strings are derived after condition is set. Type is still 0 here, so typeString
      // becomes the email string.
      setConditionString();
      setTypeString();

      // retrieve step-notification users
      setUsers(dddBusinessView);

      // retrieve step-notification user groups
      setUserGroups(dddBusinessView);
      // Runs after both lists are loaded, because the string joins users and then groups.
      setUsersString();
      // Recovers number from the stored name. For example, "Load.X (3)" gives 3.
      setNumber(dddBusinessView.getName());

      trace.x();
   }


   /**
    * Constructor Notification
    * Builds a notification from the given attributes, not yet saved in the database.
    *
    */

   public Notification(Warehouse warehouse,
		       VWObject vwObject,
		       int number,
		       int condition,
		       int type,
		       Vector users,
                       Vector userGroups,
		       String mailServer,
                       String msgSender,
		       String msgSubject,
                       String msgText,
		       Vector sysParms) {
     
      // No business view is passed here, so the DDD object comes from the superclass. dirID stays
      // unset until create calls setDirID.
      super(warehouse, "");
      CommonTrace trace = new NavTrace(this,"Notification (attributes)");
      this.warehouse = warehouse;
      this.vwObject = vwObject;
      this.number = number;

      // Save either the parent BV or the parent Process depending of where this notification is defined.
      if (vwObject instanceof Step) {
	 this.parentDDDBusinessView = (DDDBusinessView)vwObject.getDDDObject();
	 this.onProcess = false;
      }
      else
	  if (vwObject instanceof Process) {
	      this.parentDDDProcess = (DDDProcess)vwObject.getDDDObject();
	      this.onProcess = true;
	  }

      // notifyChange is false, so no observer is told and changed stays false. initCondition stays
      // 0, and the init snapshots stay empty.
      setValues(condition,
		type,
		users,
                userGroups,
                mailServer,
		msgSender,
                msgSubject,
		msgText,
		sysParms,
		false);
      trace.x();

   }

 
   /**
    * setValues
    * Sets all the notification attributes and optionally notifies the observers.
    *
    */

   public void setValues(int condition,
			 int type,
			 Vector users,
			 Vector userGroups,
			 String mailServer,
			 String msgSender,
                         String msgSubject,
			 String msgText,
			 Vector sysParms,
			 boolean notifyChange) {

      this.condition = condition;
      this.type = type;
      // The caller's Vectors are kept by reference, not copied, so later changes to them show up
      // here.
      this.users = users;
      this.userGroups = userGroups;
      this.mailServer = mailServer;
      this.msgSender = msgSender;
      this.msgSubject = msgSubject;
      this.msgText  = msgText;
      this.sysParms = sysParms;


      // init the string representations.
      setConditionString();
      setTypeString();
      setUsersString();
      setSysParmsString();

      // changed stays true until a later update finishes with no collected errors. Observers
      // receive "UPDATE" while the changed mark is set, and the mark is cleared afterwards.
      if (notifyChange) {
	 this.changed = true;
	 setChanged();
	 notifyObservers("UPDATE");
	 clearChanged();
      }
   }

   /**
    * setProgFuncLabels
    * Sets the strings used in the progfunc parameters.
    *
    */

   public void setProgFuncLabels(String senderLabel,
				 String subjectLabel,
				 String messageLabel,
				 String userName,
				 String userParmData,
				 String mailServerName,
				 String mailServerParmData) {

      // These labels prefix the values in getDDDProgParms and name the fixed parameters. The
      // loading constructor relies on the same labels to strip the prefixes off again.
      this.senderLabel = senderLabel;
      this.subjectLabel= subjectLabel;
      this.messageLabel= messageLabel;
      this.userName    = userName;
      this.userParmData= userParmData;
      this.mailServerName =mailServerName;
      this.mailServerParmData = mailServerParmData;
   }

   /**
    * setConditionString :  change numeric representation of the condition (i.e. 0, 1) in a
    *                       string which will be used for displaying.
    *
    */

   private void setConditionString() {
    
      // A condition outside 0 to 2 leaves conditionString as it was before.
      if (condition == conditionSuccess)
         conditionString = DVWStringPool.get(1180);
      else
         if (condition == conditionFailure)
            conditionString = DVWStringPool.get(1181);
         else
            if (condition == conditionCompletion)
               conditionString = DVWStringPool.get(1182);
   }

   /**
    * setTypeString :  change numeric representation of the type (i.e 0, 1) in a
    *                       string which will be used for displaying.
    *
    */

   private void setTypeString() {
    
      // A type other than 0 or 1 leaves typeString unchanged.
      if (type == typeEmail)
         typeString= DVWStringPool.get(1184);
      else
         if (type == typeGenerateSNMP)
            typeString = DVWStringPool.get(1185);
   }

   /**
    * setUsersString: take all the users and usergroup belonging to the list and return
    *                 a string containing them.
    *
    */

   private void setUsersString() {
    
      User user = null;
      UserGroup userGroup = null;
      // Users come first, then groups, separated by ", ". For example, users A and B with group G
      // give "A, B, G". With no users, group G alone gives "G", because the joining separator is
      // added only when both parts are non-empty.
      usersString  = "";
    
      for (int i=0; i<this.users.size(); i++) {
         user = (User)this.users.elementAt(i);
         usersString += user.getName();
         if (i!=this.users.size()-1)
            usersString += ", ";
      }

      if (usersString.length() != 0  && userGroups.size() != 0)
	 usersString += ", ";

      for (int i=0; i<this.userGroups.size(); i++) {
         userGroup = (UserGroup)this.userGroups.elementAt(i);
         usersString += userGroup.getName();
         if (i!=this.userGroups.size()-1)
            usersString += ", ";
      }
   }

   /**
    * setSysParmsString : build a comma separated list of the system parameter names.
    *
    */

   private void setSysParmsString() {
      DDDProgParm dddProgParm = null;
      // For example, system parameters named Rows and Time give "Rows, Time". An empty list gives
      // "".
      this.sysParmsString = "";
      for (int i=0; i<this.sysParms.size(); i++) {
         dddProgParm = (DDDProgParm)this.sysParms.elementAt(i);
         this.sysParmsString += dddProgParm.getName();
         if (i!=this.sysParms.size()-1)
            this.sysParmsString += ", ";
      }
   }

    /**
     * setUsers: initialize the users vector.
     *
     */

   private void setUsers(DDDBusinessView dddBusinessView) {

      CommonTrace trace = new NavTrace(this,"setUsers");
      VWRC rc = new VWRC();

      // Each row's User is built from dddUser while it is positioned on that row. listNext then
      // moves dddUser to the following row.
      DDDUser dddUser = new DDDUser();
      // retrieve users

      rc = dddUser.listFirstByNotificationBV(dddBusinessView);
      if ( rc.getCode() == 0) {
	 // Appends to this.users, which is empty only when this is called from the loading
	 // constructor.
	 this.users.addElement(new User(warehouse, dddUser));
	 while (dddUser.listNext().getCode() == 0) {
	    this.users.addElement(new User(warehouse, dddUser));
	 }
      }
      else
	  if (rc.getCode() == this.nothingIsReturnedRC)
	     trace.write("Notification::setUsers (no users)");
	  else {
	     trace.write("Notification::setUsers\n dddUser.listFirstByNotificationBV ERROR = " + rc.getCode());
	     trace.write("   message text = " + rc.toString());
	  }

      // The shallow clone shares the same User objects but is a separate list. Later edits or
      // replacement of users therefore leave the snapshot that removeUsers relies on unchanged.
      this.initUsers = (Vector)this.users.clone();
      trace.x("Notification::setUsers ( DONE ) " + users.size());
   }

   /**
    * setUserGroups: initialize the usergroups vector.
    *
    */

   private void setUserGroups(DDDBusinessView dddBusinessView) {
      CommonTrace trace = new NavTrace(this,"setUserGroups");
      VWRC rc = new VWRC();

      DDDSecurityGroup dddSecurityGroup = new DDDSecurityGroup();
      // retrieve user groups

      rc = dddSecurityGroup.listFirstByNotificationBV(dddBusinessView);
      if ( rc.getCode() == 0) {
	 this.userGroups.addElement(new UserGroup(warehouse, dddSecurityGroup));
	 while (dddSecurityGroup.listNext().getCode() == 0) {
	    this.userGroups.addElement(new UserGroup(warehouse, dddSecurityGroup));
	 }
      }
      else
	  if (rc.getCode() == this.nothingIsReturnedRC)
	     trace.write("Notification::setUserGroups (no groups)");
	  else {
	     trace.write("Notification::setUserGroups\n dddSecurityGroup.listFirstByNotificationBV ERROR = " + rc.getCode());
	     trace.write("   message text = " + rc.toString());
	  }

      // This snapshot is the list that removeUserGroups removes from the database.
      this.initUserGroups = (Vector)this.userGroups.clone();
      trace.x("Notification::setUserGroups ( DONE ) " + userGroups.size());
   }

   /**
    * getNewName : build a new name for the BV.
    *
    */

   private String getNewName() {

      CommonTrace trace = new NavTrace("Notification", "getNewName");

      // Builds the name as parent name, ".", a pool string, and " (number)". For example, parent
      // "Load" with number 2 ends in " (2)", which setNumber parses back to 2.
      String name = new String(vwObject.getName() + "." +
			       DVWStringPool.get(1177) + " (" + number + ")");
      trace.x("Notification :: getNewName = " + name);
      return name;
   }


   /**
    * getConditionType: take the string representation of the condition and get back the
    * numeric form. ( eg "SUCCESS" is converted in 0 )
    *
    */

   public static int getConditionType(String condition) {
    
      // Null or unrecognised text falls back to 0, which is conditionSuccess.
      int conditionNum = 0;
    
      if (condition != null)
         if (condition.equals(DVWStringPool.get(1180))) {
            conditionNum = conditionSuccess;
         }
         else
            if (condition.equals(DVWStringPool.get(1181))) {
               conditionNum = conditionFailure;
            }
            else
               if (condition.equals(DVWStringPool.get(1182))) {
                  conditionNum = conditionCompletion;
               }
      return conditionNum;
   }

   /**
    * getNotifyType: take the string representation of the type and get back the
    * numeric form. ( eg "EMAIL" is converted in 0 )
    *
    */

   public static int getNotifyType(String type) {
    
     // The literals 0 and 1 equal typeEmail and typeGenerateSNMP. Null or unknown text gives 0.
     int typeNum = 0;
    
      if (type != null)
         if (type.equals(DVWStringPool.get(1184))) {
            typeNum = 0;
         }
         else
            if (type.equals(DVWStringPool.get(1185))) {    
               typeNum = 1;
            }
      return typeNum;
   }


   public boolean isChanged() {
      return this.changed;
   }

   /**
    * getDisplayData populate array with data to display
    * [0]     condition
    * [1]     type
    * [2]     users
    * [3]     mail server
    * [4]     sender
    * [5]     subject
    * [6]     message
    * [7]     system parameters
    */

   public void getDisplayData(Object[] data, Object option) {
      // The slot order matches detailColumns, so data needs at least eight slots. option is not
      // read.
      data[0] = getConditionString();
      data[1] = getTypeString();
      data[2] = getUsersString();
      data[3] = getMailServer();
      data[4] = getSender();
      data[5] = getSubject();
      data[6] = getMessage();
      data[7] = getSysParmsString();
   }

   /**
    * warehouse
    */

   public Warehouse getWarehouse() {
      return this.warehouse;
   }

   /**
    * create : this function creates all the object needed for the notification (business 
    * view and progfunc) on the database and then adds the link to the process or business view.
    *
    */

   public VWRC create()
   {

      CommonTrace trace = new NavTrace(this,"create()");

      VWRC           rc = new VWRC();
      DDDAggreFunc   dddUDPIBV = null;
      VWRC           ret = new VWRC();

      // When disconnected, create returns an empty VWRC and writes nothing.
      if (isDisconnected()==true)
      {
         trace.x(rc.getCode());
         return ret;
      }

      DDDBusinessView dddBV = (DDDBusinessView)getDDDObject();

      dddBV.setName(getNewName());
      dddBV.setBVType(3L);

      // If the business view cannot be created, nothing else is attempted. After that, each
      // failure is added to ret and the following steps still run, except that a failed program
      // function lookup or link skips the parameters, the condition link, users and groups.
      rc = dddBV.create(true);
      if (rc.hasError() == true)
      {
         trace.write("Error on Step create.  Step name " + this.name +
                  "   Error code " + rc.getCode());
         ret.addContext(rc);
      }
      else
      {
         trace.write("Notification::create (dddBusinessView.create) SUCCESSFUL" );
         // Recording the new ID lets delete and getDirID reach this business view later.
         setDirID(dddBV.getDIRId());
        
         // hook this BV to the notification processtype

	 DDDProcess dddNotificationProcess = new DDDProcess();

         // Process type 3 is also the type delete looks up to detach the business view again.
         rc = dddNotificationProcess.retrieveByProcessType(3);
         if (rc.hasError() == true)
         {
            trace.write("Error on retrieving PROCESSTYPE_NOTIFICATION. Step name " + this.name +
                     "   Error " + rc.getCode() );
            trace.write("   message text = " + rc.toString());
            ret.addContext(rc);
         }
         else
         {
            trace.write("Notification::create (dddNotificationProcess.retrieveByProcessType) SUCCESSFUL" );
            rc = dddNotificationProcess.addBusinessView(dddBV);
            if (rc.hasError() == true)
            {
               trace.write("Notification::create. dddNotificationProcess.addBusinessView() " +
                        "\n Error code = " + rc.getCode());
               trace.write("   message text = " + rc.toString());
               ret.addContext(rc);
            }
            else
            {
               trace.write("Notification::create (dddNotificationProcess.addBusinessView) SUCCESSFUL");
            }
         }

         // Hook notification BV to Agent Site.
         rc = setAgentSite(dddBV);
         if (rc.hasError() == true)
         {
            trace.write("Notification::create. setAgentSite() \n Error code = " + rc.getCode());
            trace.write("   message text = " + rc.toString());
            ret.addContext(rc);
         }
         else
         {
            trace.write("Notification::create (setAgentSite) SUCCESSFUL");
         }

         DDDProgFunc dddProgFunc = new DDDProgFunc();
         // The program function is looked up by this exact name.
         rc = dddProgFunc.retrieve("Notification Step - EMail");
         if (rc.hasError() == true)
         {
            trace.write("Error on retrieving Notification_VWP. Step name " + this.name +
                     "   Error " + rc.getCode() );
            trace.write("   message text = " + rc.toString());
            ret.addContext(rc);
         }
         else
         {
            trace.write("Notification::create (dddProgFunc.retrieve) SUCCESSFUL");
            dddUDPIBV = new DDDAggreFunc();

            //hook this BV to the correct UDTO

            trace.write("Notification::create (About to call createBVAggreFunc)");
            // Links the business view to the program function. getAggreFunc then re-reads that
            // link so the parameters can be attached to it.
            rc = dddBV.createBVAggreFunc( dddUDPIBV, dddProgFunc );
            trace.write("Notification::create (Done  to call createBVAggreFunc)");
            if (rc.hasError() == true)
            {
               trace.write("Error on hooking BV to program.  Step name " + this.name +
                        "   Error " + rc.getCode() );
               trace.write("   message text = " + rc.toString());
               ret.addContext(rc);
            }
            else
            {

	       trace.write("Notification::create (dddBusinessView.createBVAggreFunc) SUCCESSFUL");
	       DDDUDPInstance dddAggreFunc = dddBV.getAggreFunc(rc);
	       if (rc.getCode() == 0) {
		  trace.write("Notification::create (dddBusinessView.getAggreFunc) SUCCESSFUL");
		  // A failure here is only traced and not added to ret, so create's result does not report
		  // it.
		  rc = dddAggreFunc.setProgParmList( getDDDProgParms() );
		  if (rc.getCode() == 0)
		     trace.write("Notification::create (dddAggreFunc.setProgParmList) SUCCESSFUL");
		  else {
		     trace.write("Notification::create (dddAggreFunc.setProgParmList) FAILS RC = " + rc.getCode());
		     trace.write("  messageText = " + rc.toString());
		  }
	       }
	       else
		   trace.write("Notification::create (dddBusinessView.getAggreFunc) FAILS ");

	       // Create the link for the notification condition

	       rc = insertConditionLink(condition, dddBV);
		  if (rc.hasError() == true)
		     {
			trace.write("Notification::create. insertPostCascadeToBV Error = " + rc.getCode());
			trace.write("   message text = " + rc.toString());
			ret.addContext(rc);
		     }
		     else {
			trace.write("Notification::create (insertConditionLink) SUCCESSFUL");
			insertUsers(dddBV, ret);
			insertUserGroups(dddBV, ret);
		     }
                
            }
         }
      }
    

      // Traces the last rc, while the collected errors are returned in ret.
      trace.x(rc.getCode());
    
      return ret;
    
   }

   /**
    * update : store the changed condition, users, user groups and program parms.
    */

   public VWRC update()
    {
        CommonTrace trace = new NavTrace(this,"update()");
        VWRC ret = new VWRC();
        VWRC rc = new VWRC();
        DDDAggreFunc   dddUDPIBV = null;
    
        DDDBusinessView dddBV = (DDDBusinessView)getDDDObject();

	// First see if the condition has been changed, if yes remove the old one and add the new.
	if (initCondition != condition) {
	   // The link to remove is taken from initCondition, the stored value, because condition
	   // already holds the edit. The new link is inserted afterwards, and initCondition is moved
	   // forward even when either call fails.
	   rc = removeConditionLink(initCondition, dddBV);
	   if (rc.getCode() != 0)
	      ret.addContext(rc);
	   rc = insertConditionLink(condition, dddBV);
	  if (rc.getCode() != 0)
	   ret.addContext(rc);
	   initCondition = condition;
	}
    
	// Then replace the notification users and user groups.
	removeUsers(dddBV, ret);
	insertUsers(dddBV, ret);
	this.initUsers = (Vector)this.users.clone();

	removeUserGroups(dddBV, ret);
	insertUserGroups(dddBV, ret);
	this.initUserGroups = (Vector)this.userGroups.clone();

	// All parameters are rewritten on every update. The result of setProgParmList is not checked.
	dddUDPIBV = dddBV.getAggreFunc(rc);
	dddUDPIBV.setProgParmList( getDDDProgParms() );

        // Only a run with no collected errors clears changed.
        if (!ret.hasError())
	    this.changed = false;
        
        trace.x(rc.getCode());
    
        return ret;
    }
    
    public VWRC delete()
    {
        CommonTrace trace = new NavTrace(this,"delete()");
        VWRC ret = new VWRC();
        VWRC rc = new VWRC();
    
        // A null dirID means the notification was never created, so there is nothing to remove.
        if (this.dirID == null)
	    return ret;

        DDDBusinessView dddBV = (DDDBusinessView)getDDDObject();

	// notification processes
	// retrieve process with type processtype_notification

	DDDProcess dddNotificationProcess = new DDDProcess();

	// Detaches from the process-type-3 process that create attached to. Each later step still runs
	// if this fails.
	rc = dddNotificationProcess.retrieveByProcessType(3);
	if (rc.hasError() == true)
	    {
		trace.write("Error on retrieving PROCESSTYPE_NOTIFICATION. Step name " + this.name +
                  "   Error " + rc.getCode() );
		trace.write("   message text = " + rc.toString());
		ret.addContext(rc);
	    }
	else
	    {
		trace.write("Notification::delete (dddNotificationProcess.retrieveByProcessType) SUCCESSFUL" );
		rc = dddNotificationProcess.removeBusinessView(dddBV);
		if (rc.hasError() == true)
		    {
			trace.write("Notification::delete. dddNotificationProcess.removeBusinessView() " +
				    "\n Error code = " + rc.getCode());
			trace.write("   message text = " + rc.toString());
			ret.addContext(rc);
		    }
		else
		    trace.write("Notification::delete (dddNotificationProcess.removeBusinessView) SUCCESSFUL");
	    }

        // Remove the link for the initial condition.

        rc = removeConditionLink(initCondition, dddBV);
        if (rc.hasError() == true)
          ret.addContext(rc);

	// remove the users
	removeUsers(dddBV, ret);

	// remove the usergroups
	removeUserGroups(dddBV, ret);

        // destroy the BV

        rc = DDDBusinessView.destroyId(getDirID(),true);
        if (rc.hasError() == true)
	    {
		trace.write("Error on Notification delete.  Step name " + this.name +
                 "   Error " + rc.getCode() );
		trace.write("   message text = " + rc.toString());
		ret.addContext(rc);
	    }
	else
	    {
		resetDDDObject();
		setDirID(null);
	    }

        trace.x(rc.getCode());
    
        return ret;
   }

   /**
    * Insert all the user specified as notification user
    *
    */

   private void insertUsers(DDDBusinessView dddBV, VWRC ret) {
      CommonTrace trace = new NavTrace(this,"insertUsers()");
      VWRC rc = new VWRC();
    
      for (int i=0; i<this.users.size(); i++) {
         // Each element is a User whose DDD object is a DDDUser. Each failure is added to ret, and
         // the loop goes on with the next user.
         rc = dddBV.insertNotificationUser((DDDUser)((User)(this.users.elementAt(i))).getDDDObject());
         if (rc.hasError() == true) {
            trace.write("Notification::insertUsers. " +
                     "\n insertNotificationUser Error = " + rc.getCode());
            trace.write("   message text = " + rc.toString());
            ret.addContext(rc);
         }
         else
            trace.write("Notification :: insertUsers SUCCESSFUL " );
      }
      // The trace shows only the last rc. Callers read every failure from ret.
      trace.x("Notification :: insertUsers DONE () " + rc.getCode());
      return;
   }

   /**
    * Insert all the user groups specified as notification user groups
    *
    */

   private void insertUserGroups(DDDBusinessView dddBV, VWRC ret) {
      CommonTrace trace = new NavTrace(this,"insertUserGroups()");
      VWRC rc = new VWRC();
    
      for (int i=0; i<this.userGroups.size(); i++) {
         rc = dddBV.insertNotificationSecurityGroup((DDDSecurityGroup)((UserGroup)(this.userGroups.elementAt(i))).getDDDObject());
         if (rc.hasError() == true) {
            trace.write("Notification::insertUserGroups. " +
                     "\n insertNotificationSecurityGroup Error = " + rc.getCode());
            trace.write("   message text = " + rc.toString());
            ret.addContext(rc);
         }
         else
            trace.write("Notification :: insertUserGroups SUCCESSFUL " );
      }
      trace.x("Notification :: insertUserGroups DONE () " + rc.getCode());
      return;
   }

   /**
    * Remove all the user specified as notification user
    *
    */

   private void removeUsers(DDDBusinessView dddBV, VWRC ret) {
      CommonTrace trace = new NavTrace(this,"removeUsers()");
      VWRC rc = new VWRC();
    
      for (int i=0; i<this.initUsers.size(); i++) {
         // Iterates initUsers, the snapshot of what is stored, rather than the edited users list.
         rc = dddBV.removeNotificationUser((DDDUser)((User)(this.initUsers.elementAt(i))).getDDDObject());
         if (rc.hasError() == true) {
            trace.write("Notification::removeUsers. " +
                     "\n removeNotificationUser Error = " + rc.getCode());
            trace.write("   message text = " + rc.toString());
            ret.addContext(rc);
         }
         else
            trace.write("Notification :: removeUser SUCCESSFUL " );
      }
      trace.x("Notification :: removeUser DONE () " + rc.getCode());
      return;
   }

   /**
    * Remove all the user groups specified as notification user groups
    *
    */

   private void removeUserGroups(DDDBusinessView dddBV, VWRC ret) {
      CommonTrace trace = new NavTrace(this,"removeUserGroups()");
      VWRC rc = new VWRC();
    
      for (int i=0; i<this.initUserGroups.size(); i++) {
         // Works from the initUserGroups snapshot. Only failures are traced per group.
         rc = dddBV.removeNotificationSecurityGroup((DDDSecurityGroup)((UserGroup)(this.initUserGroups.elementAt(i))).getDDDObject());
         if (rc.hasError() == true) {
            trace.write("Notification::removeUserGroups. " +
                     "\n removeNotificationSecurityGroup Error = " + rc.getCode());
            trace.write("   message text = " + rc.toString());
            ret.addContext(rc);
         }
      }
      trace.x("Notification :: removeUserGroups DONE () " + rc.getCode());
      return;
   }

   /**
    * Insert the condition to the BV.
    *
    */

   private VWRC insertConditionLink(int condition, DDDBusinessView dddBV) {
      CommonTrace trace = new NavTrace(this,"insertConditionLink()");
      VWRC rc = new VWRC();

      // A condition outside 0 to 2 links nothing and returns the fresh VWRC unchanged.
      if (this.onProcess) {
	 if (condition == conditionSuccess)
	    rc = this.parentDDDProcess.insertPostCascadeToBV(dddBV);
	 else
	     if (condition == conditionFailure)
			rc = this.parentDDDProcess.insertPostCascadeToBVFail(dddBV);
		 else
		     if (condition == conditionCompletion)
		        rc = this.parentDDDProcess.insertPostCascadeToBVUnconditional(dddBV);
      }
      else {
	 if (condition == conditionSuccess)
	    rc = this.parentDDDBusinessView.insertPostCascadeToBV(dddBV);
	 else
	     if (condition == conditionFailure)
			rc = this.parentDDDBusinessView.insertPostCascadeToBVFail(dddBV);
		 else
		     if (condition == conditionCompletion)
		         rc = this.parentDDDBusinessView.insertPostCascadeToBVUnconditional(dddBV);
      }

      trace.x("Notification :: insertConditionLink DONE () " + rc.getCode());
      return rc;
   }


   /**
    * Remove the condition to the BV.
    *
    */

   private VWRC removeConditionLink(int condition, DDDBusinessView dddBV) {
      CommonTrace trace = new NavTrace(this,"removeConditionLink()");
      VWRC rc = new VWRC();

      // Mirrors insertConditionLink and must receive the same condition that was inserted, so that
      // the same kind of link is removed.
      if (this.onProcess) {
	 if (condition == conditionSuccess)
	    rc = this.parentDDDProcess.removePostCascadeToBV(dddBV);
	 else
	     if (condition == conditionFailure)
			rc = this.parentDDDProcess.removePostCascadeToBVFail(dddBV);
		 else
		     if (condition == conditionCompletion)
		         rc = this.parentDDDProcess.removePostCascadeToBVUnconditional(dddBV);
      }
      else {
	 if (condition == conditionSuccess)
	    rc = this.parentDDDBusinessView.removePostCascadeToBV(dddBV);
	 else
	     if (condition == conditionFailure)
			rc = this.parentDDDBusinessView.removePostCascadeToBVFail(dddBV);
		 else
		     if (condition == conditionCompletion)
		        rc = this.parentDDDBusinessView.removePostCascadeToBVUnconditional(dddBV);
      }

      trace.x("Notification :: removeConditionLink DONE () " + rc.getCode());
      return rc;
   }


   /**
    * set Agent Sitein the dddBV.
    *
    */

   private VWRC setAgentSite(DDDBusinessView dddBV) {
      CommonTrace trace = new NavTrace(this,"setAgentSite()");
      VWRC rc = new VWRC();

      if (!this.onProcess) {
	  // Copies the parent step's agent site. getAgentSite reports into rc, and rc is then replaced
	  // by setAgentSite's result.
	  rc = dddBV.setAgentSite(this.parentDDDBusinessView.getAgentSite(rc));
      }
      // in the case of notification on process don't set agent site.

      trace.x("Notification :: setAgentSite DONE () " + rc.getCode());
      return rc;
   }

   /**
    * settings
    *
    */

   public void setName(String name) {
      this.name = name;
   }
   /**
    * The plain setters neither refresh the display strings nor set changed. setValues does both.
    */
   public void setCondition(int condition) {
      this.condition = condition;
   }
   public void setType(int type) {
      this.type = type;
   }
   public void setUsers(Vector users) {
      this.users = users;
   }
   public void setUserGroups(Vector userGroups) {
      this.userGroups = userGroups;
   }
   public void setSender(String msgSender) {
      this.msgSender = msgSender;
   }
   public void setSubject(String msgSubject) {
      this.msgSubject = msgSubject;
   }
   public void setMessage(String msgText) {
      this.msgText = msgText;
   }
   public void setMailServer(String mailServer) {
      this.mailServer = mailServer;
   }
   public void setSysParms(Vector sysParms) {
      this.sysParms = sysParms;
   }
   public void setNumber(int number) {
      this.number = number;
   }


    /**
     * getting
     *
     */

   public String getName() {
      return this.name;
   }
   public int getCondition() {
      return this.condition;
   }
   public int getType() {
      return this.type;
   }
   public Vector getUsers() {
      return this.users;
   }
   public Vector getUserGroups() {
      return this.userGroups;
   }
   public String getSender() {
      return this.msgSender;
   }
   public String getSubject() {
      return this.msgSubject;
   }
   public String getMessage() {
      return this.msgText;
   }
   public String getMailServer() {
      return this.mailServer;
   }
   public Vector getSysParms() {
      return this.sysParms;
   }
   public int getNumber() {
      return this.number;
   }
   public String getConditionString() {
      return this.conditionString;
   }
   public String getTypeString() {
      return this.typeString;
   }

   public String getUsersString() {
      return this.usersString;
   }

   public String getSysParmsString() {
      return this.sysParmsString;
   }

   public void setConditionString(String conditionString) {
      this.conditionString = conditionString;
   }

   public void setTypeString(String typeString) {
      this.typeString = typeString;
   }

    public void setUsersString(String usersString) {
      this.usersString = usersString;
   }

    public void setSysParmsString(String sysParmsString) {
      this.sysParmsString = sysParmsString;
   }

   /**
    * setNumber : take the number from the part of the name between the last parentheses
    *
    */

   private void setNumber(String notificationName)
    {

      CommonTrace trace = new NavTrace(this, "notificationName");
    
      String numberString = new String("0");
    
      // Without '(' the number stays as it was. The name is expected to have a ')' after its last
      // '(', since substring needs both positions.
      if (notificationName.lastIndexOf('(') != -1) {
         numberString = notificationName.substring(notificationName.lastIndexOf('(') + 1,
						    notificationName.lastIndexOf(')'));
         try {
            // For example, "Load.X (12)" yields "12" and then 12. Text that is not a number is
            // traced, and number is left unchanged.
            number = Integer.parseInt(numberString);
         }
         catch(NumberFormatException nFE) { trace.write("Notification::setNumber (NumberFormatException)");
         }
      }
      trace.x("Notification :: setNumber = " + number);
    
   }

   /**
    * getDDDProgParms: Create the program parms need to be stored in the  UDTO and return them.
    *
    */

   private Vector getDDDProgParms() {

      CommonTrace trace = new NavTrace(this, "getDDDProgParms()");

      Vector dddPGPList = new Vector();
      DDDProgParm sysParm = null;
      DDDProgParm dddProgParm = null;

      dddProgParm = new DDDProgParm();
      dddProgParm.setOrderNo(orderNoSender);
      // Data is label+value and the name is the label, so the loading constructor can strip the
      // prefix. For example, "From: " with "ops" gives data "From: ops".
      dddProgParm.setParmData(senderLabel + msgSender);
      dddProgParm.setName(senderLabel);
      dddPGPList.addElement(dddProgParm);

      trace.write("    dddProgParm.getOrderNo()  = <" + dddProgParm.getOrderNo() + ">");
      trace.write("    dddProgParm.getParmData() = <" + dddProgParm.getParmData() + ">");
      trace.write("    dddProgParm.getName()     = <" + dddProgParm.getName() + ">");

      dddProgParm = new DDDProgParm();
      dddProgParm.setOrderNo(orderNoSubject);
      dddProgParm.setParmData(subjectLabel + msgSubject);
      dddProgParm.setName(subjectLabel);
      dddPGPList.addElement(dddProgParm);
      trace.write("    dddProgParm.getOrderNo()  = <" + dddProgParm.getOrderNo() + ">");
      trace.write("    dddProgParm.getParmData() = <" + dddProgParm.getParmData() + ">");
      trace.write("    dddProgParm.getName()     = <" + dddProgParm.getName() + ">");

      dddProgParm = new DDDProgParm();
      dddProgParm.setOrderNo(orderNoMessage);
      dddProgParm.setParmData(messageLabel + msgText);
      dddProgParm.setName(messageLabel);
      dddPGPList.addElement(dddProgParm);
      trace.write("    dddProgParm.getOrderNo()  = <" + dddProgParm.getOrderNo() + ">");
      trace.write("    dddProgParm.getParmData() = <" + dddProgParm.getParmData() + ">");
      trace.write("    dddProgParm.getName()     = <" + dddProgParm.getName() + ">");

      dddProgParm = new DDDProgParm();
      dddProgParm.setOrderNo(orderNoMailServer);
      // The value is stored raw, with mailServerName as the parameter name.
      dddProgParm.setParmData(mailServer);
      dddProgParm.setName(mailServerName);
      dddPGPList.addElement(dddProgParm);
      trace.write("    dddProgParm.getOrderNo()  = <" + dddProgParm.getOrderNo() + ">");
      trace.write("    dddProgParm.getParmData() = <" + dddProgParm.getParmData() + ">");
      trace.write("    dddProgParm.getName()     = <" + dddProgParm.getName() + ">");

      dddProgParm = new DDDProgParm();
      dddProgParm.setOrderNo(orderNoUsers);
      dddProgParm.setParmData(userParmData);
      dddProgParm.setName(userName);
      dddPGPList.addElement(dddProgParm);
      trace.write("    dddProgParm.getOrderNo()  = <" + dddProgParm.getOrderNo() + ">");
      trace.write("    dddProgParm.getParmData() = <" + dddProgParm.getParmData() + ">");
      trace.write("    dddProgParm.getName()     = <" + dddProgParm.getName() + ">");

      // add system parms

      for (int i=0 ; i<sysParms.size(); i++) {
         sysParm = (DDDProgParm)sysParms.elementAt(i);
         String data = sysParm.getParmData();
         // A leading '&' is dropped so that "&PARENT." is not followed by a second '&'. For
         // example, Rows with "&X" at position 0 becomes "Rows: &PARENT.X\n" with order 6.
         if (data.startsWith("&"))
            data = sysParm.getParmData().substring(1);

         dddProgParm = new DDDProgParm();
         // The order follows position in sysParms: 5 + i + 1, giving 6, 7 and so on.
         dddProgParm.setOrderNo(numDefaultProgParm + i + 1);
         dddProgParm.setParmData(sysParm.getName() + ": &PARENT." + data + "\n");
         dddProgParm.setName(sysParm.getName());
         dddPGPList.addElement(dddProgParm);
         trace.write("    dddProgParm.getOrderNo()  = <" + dddProgParm.getOrderNo() + ">");
         trace.write("    dddProgParm.getParmData() = <" + dddProgParm.getParmData() + ">");
         trace.write("    dddProgParm.getName()     = <" + dddProgParm.getName() + ">");
      }

      trace.x("Notification :: getDDDProgParms (DONE) size = " + dddPGPList.size());
      return dddPGPList;
   }

   public ContainerColumn[] getDetailColumns()
    {
        // Returns the shared static array, so changes to it affect every instance.
        return detailColumns;
    }

   public boolean isLeaf() {
	// Returns true for every instance.
	return true;
   }

   public ImageIcon[] getDefaultIcons() {
      // Returns null, so this class supplies no icons of its own.
      return null;
   }

}
