package calbefen;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;
import common.Context;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.GroupBox;
import common.MessageDialog;
import common.SQLInterface;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.sql.Connection;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * This panel serves the Database Authorities and Privileges.
 * This panel will take care of Create, Modify, and Remove for Database Authorities.
 *
 */
public class UserGroupDatabasePage extends CommonPanel implements DocumentListener {

	// Keep references to all your components or labels
	private JLabel listLabel;
	private ComboBox listCMB;
	private GroupBox authoritiesGB;
	private JCheckBox connectCB;
	private JCheckBox createTableCB;
	private JCheckBox bindAddCB;
	private JCheckBox noFenceCB;
	private JCheckBox dbadmCB;
	private JCheckBox implicitSchemaCB;
	private JCheckBox loadCB;

	//Use this to store the current authority
	private DatabaseAuthorityI auth;
	//use this for database authority object	
	private UserDatabaseAuthority userdbAuth;
	private GroupDatabaseAuthority groupdbAuth;

	//original authority values, all false until read from the database;
	//these are restored when the 'Reset' button is pressed
	private boolean oldConnectAuth = false;
	private boolean oldCreateTabAuth = false;
	private boolean oldBindAddAuth = false;
	private boolean oldNoFenceAuth = false;
	private boolean oldDbadmAuth = false;
	private boolean oldImplicitSchemaAuth = false;
	private boolean oldLoadAuth = false;

	//store the parent, in this case it is the UserGroupDialog
	private UserGroupDialog parent;
	//object holding the existing users and groups
	private UserAndGroupObject userAndGroupObject;

	//tree object
	private DB2UDBObject parentFolder;

	//this is for storing the potential users or groups. For user case, the objects stored are User objects.
	//Group case contains Group objects
	private GenericObjectVector thelist;

	//decide whether you are doing for user or not
	private boolean isUser = false;
	//decide if this page is launched for "OPEN" action or "CREATE" action
	private boolean isNew = false;

	//whether a database authority exists for this user or group
	private boolean dbAuthExist = false;
	/**
	 * This is the value of dbAuthExist at load or at the last updateAfterCommit.
	 * cleanupAfterRollback restores it.
	 */
	private boolean oldDbAuthExist = false;

	/**
	 * Constructor.
	 * @param parentFolder	the tree folder of the user or group
	 * @param parentObject	the object holding the existing users and groups
	 * @param parent	the UserGroupDialog
	 * @param isUser	whether this panel serves a user or a group
	 * @param isNew	whether this panel is launched for CREATE action
	 */

	public UserGroupDatabasePage (
			DB2UDBObject parentFolder,
			DB2UDBObject parentObject,
			UserGroupDialog parent,
			String title,
         	String groupLabelText,
         	boolean isUser,
         	boolean isNew) {
		super(title, groupLabelText);
		CommonTrace trace = new NavTrace(this, "UserGroupDatabasePage()");

		//Initialize this object's variable
		this.parent = parent;
		this.isUser = isUser;
		this.isNew = isNew;
		// userAndGroupObject and parentFolder are set only for CREATE. In OPEN they stay null, so
		// checkUserGroup must not be called then, and commit only reads parentFolder inside its
		// isNew branches.
		if(isNew){
			this.userAndGroupObject = (UserAndGroupObject)parentObject;
			this.parentFolder = parentFolder;
		}
		init();
		trace.x();
	}

	/*
	 * This initializes listeners
	 */
	private void init() {
		CommonTrace trace = new NavTrace(this, "init()");

		listCMB = new ComboBox(true, 8, 0, -1);
		// This blank entry is removed only when potential names were found. Otherwise it stays as
		// the only item and hasName is false.
		listCMB.addItem("");
		setLayout(new BorderLayout());

		JPanel panel = parent.getPanel();
		add(BorderLayout.NORTH, panel);

		makeMainPanel(panel);

		// Listeners are added only after makeMainPanel has filled the combo box and getOldDBAuth
		// has checked the boxes. Those first selections therefore never reach itemStateChanged or
		// insertUpdate, and the buttons keep their initial state.
		listCMB.addItemListener(this);
		listCMB.addDocumentListener(this);
		connectCB.addItemListener(this);
		createTableCB.addItemListener(this);
		bindAddCB.addItemListener(this);
		noFenceCB.addItemListener(this);
		dbadmCB.addItemListener(this);
		implicitSchemaCB.addItemListener(this);
		loadCB.addItemListener(this);

		trace.x();
	}

	/**
	 * Builds the name selection and the authorities panel.
	 * @param dataPanel 	the panel on which these components are put on
	 */
	private void makeMainPanel(JPanel dataPanel) {
		CommonTrace trace = new NavTrace(this,"makeMainPanel()");

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

        dataPanel.setLayout( gb );
		dataPanel.setBorder( new EmptyBorder(25, 25, 25, 25) );

		listLabel = new JLabel(""+( isUser ? NavStringPool.get(57) : NavStringPool.get(55) ) + "  " );
		//Layout of this JLabel
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.gridwidth= 1;
		gbc.gridheight= 1;
	    gbc.weightx= 0.0;
		gbc.weighty=  0.0;
		gbc.anchor=GridBagConstraints.WEST;
		gbc.fill=GridBagConstraints.NONE;
		gb.setConstraints(listLabel, gbc);
		dataPanel.add( listLabel );

		//Set the list for the combobox. If this page is launched for OPEN action, it will show
		//the existing user or group. If it is for CREATE action, then it will list the potential users
		//or groups for CREATE case

		if ( isNew )
		{
			//It is for create
			listCMB.setEditable( true );
			Instance ins = null;
			//Get DAS instance and retrive the attach in order to determine whether there are potential
			//group or users to create
			ins = (parent.db.getInstance().getSystem()).getDASInstance();
			Context context = new Context(null);
			// The DAS attach is only a probe. It is freed at once, and its success decides whether
			// the potential users or groups are read.
			Connection c = ins.getAttach(context);
			if (context.getSQLException() == null)
			{
				ins.freeAttach(c);
				if (isUser)
				{
					User u = new User("", parent.db);
					thelist=u.getPotentialDBUsers(false);
					u.setParentTreeObject(parentFolder);
				}
				else
				{
					Group g = new Group("", parent.db);
					thelist=g.getPotentialDBGroups();
					g.setParentTreeObject(parentFolder);
				}
			}
			else
			{
				//error accessing attach
				if(context.getSQLException().getErrorCode() == -4414)
				{
					new MessageDialog(parent.getParentFrame(), "DBA0018", null, MessageDialog.MSG_OK, null, parent.getParentFrame(), true);
				}
				else
				{
					String[] tokens = new String[1];
					tokens[0] = context.getSQLException().getMessage();
					new MessageDialog(parent.getParentFrame(), tokens, MessageDialog.MSG_OK, null, true);
				}

				// Empty vectors keep the size check below working after a failed attach.
				if (isUser)
				{
					thelist = new GenericObjectVector("User", 10, 10);
				 	}
				else
				{
					thelist =  new GenericObjectVector("Group", 10, 10);
				}
			}

			if ( thelist.size() > 0 ){
				listCMB.removeItemAt( 0 );
				for ( int i = 0; i < thelist.size(); i++ ) {
				 	listCMB.addItem( ((DB2UDBObject)(thelist.elementAt(i))).getName() );
				}

			 	listCMB.setSelectedIndex( 0 );
				parent.hasName=true;

			}
			else
				parent.hasName=false;
		}
		else
		{
			// In OPEN, the combo box holds only the existing name and is locked.
			listCMB.setEditable( false );
			//remove all other existing items
			listCMB.removeAllItems();
			listCMB.addItem( parent.usergroupName );
			listCMB.setSelectedIndex( 0 );
			listCMB.setEnabled( false );
			parent.hasName=true;
		}

		//Layout for the combobox
		gbc.gridx=1;
		gbc.gridy=0;
		gbc.weightx= 0.8;
		gbc.fill=GridBagConstraints.BOTH;
		gb.setConstraints(listCMB, gbc);
		dataPanel.add( listCMB );

		//Layout for the JLabel to make sure the combobox not occupy the entire panel
		JLabel spaceLabel;
		gbc.gridx=2;
		gbc.gridy=0;
		gbc.weightx= 3.0;
		spaceLabel = new JLabel();
		gb.setConstraints(spaceLabel, gbc);
		dataPanel.add( spaceLabel );

		//set the layout for authoritiesPanel
		JPanel authoritiesPanel;
		gbc.gridx=0;
		gbc.gridy=1;
		gbc.weighty=1.0;
		gbc.insets= new Insets(15,0,0,0);
		// The authorities panel spans the rest of the row.
		gbc.gridwidth= GridBagConstraints.REMAINDER;
		gbc.fill=GridBagConstraints.NONE;
		authoritiesPanel = parent.getPanel();
		dataPanel.add(authoritiesPanel);
		makeAuthsPanel(authoritiesPanel);
		// The constraints can be set after add, because add without constraints leaves the
		// component for GridBagLayout to look up later.
		gb.setConstraints(authoritiesPanel, gbc);

		trace.x();
	}

	/*This creates the authorities panel
	 * @param authsPanel 	the panel on which these components are put on
	 */
	private void makeAuthsPanel (JPanel authsPanel )
	{
		CommonTrace trace = new NavTrace(this, "makeAuthsPanel()");

		//set the layout of main panel
        authsPanel.setLayout(new BorderLayout());
        authsPanel.setBorder(new EmptyBorder(0, 0, 100, 0) );


        JLabel listTableLabel = new JLabel(""+(isUser ? NavStringPool.get(197) : NavStringPool.get(198)));
        //put the listTableLabel on top
        authsPanel.add(BorderLayout.NORTH, listTableLabel );

        //set the layout for privilegePanel
		JPanel privilegePanel = new GroupBox(NavStringPool.get( 1136 ) );
		authsPanel.add(BorderLayout.CENTER, privilegePanel);
		makeCenterPanel( privilegePanel );

		trace.x();
	}

	/**
	 * Assemble the center panel. It contains checkboxes
	 */
	private void makeCenterPanel  ( JPanel cp )
	{
		CommonTrace trace = new NavTrace(this, "makeCenterPenl()");

		//set the layout for CenterPanel
		cp.setLayout(new BorderLayout());
		JPanel panel = parent.getPanel();
		cp.add(BorderLayout.NORTH, panel);
		makeGroupBoxPanel( panel );

		trace.x();
	}

	/**
	 * makeGroupBox.   This contains all of the check boxes
	 */
	private void makeGroupBoxPanel  ( JPanel gb )
	{
		CommonTrace trace = new NavTrace(this, "makeGroupBox()");

		// Seven rows hold the seven check boxes below.
		gb.setLayout(  new GridLayout( 7, 1, 0, 0 ));

		//initialize all of the checkboxes
		connectCB	   = new JCheckBox( NavStringPool.get( 199), false );
		createTableCB  = new JCheckBox( NavStringPool.get( 200), false );
		bindAddCB	   = new JCheckBox( NavStringPool.get( 201), false );
		noFenceCB	   = new JCheckBox( NavStringPool.get( 202), false );
		dbadmCB		   = new JCheckBox( NavStringPool.get( 203), false );
		implicitSchemaCB = new JCheckBox( NavStringPool.get( 204), false );
		loadCB		   = new JCheckBox( NavStringPool.get( 1137), false );

		//put all of the checkboxes on this Panel
		gb.add( connectCB );
		gb.add( createTableCB );
		gb.add( bindAddCB );
		gb.add( noFenceCB );
		gb.add( dbadmCB );
		gb.add( implicitSchemaCB );
		gb.add( loadCB );

		//Check the value of database authority for each checkbox
		if ( !isNew ) //OPEN case
		{
			//store the original value
			dbAuthExist=getOldDBAuth();
			oldDbAuthExist = dbAuthExist;
		}

		trace.x();
	}//end of makeGroupBox()

	/**Method to get and store the original value for each checkbox if it is actually in
	 * the database
	 */
	private boolean getOldDBAuth()
	{
		CommonTrace trace = new NavTrace(this, "getOldDBAuth()");
		String type = isUser ? "UserDatabaseAuthorities" : "GroupDatabaseAuthorities";
		String chtype= type.trim();

		DB2UDBObject.getSingular(chtype);
		Context context = new Context();
		//Retrive all of the DatabaseAuthority for the particular database
		GenericObjectVector gov = parent.db.getChildren(type, false, context);
		// After an error has been reported, execution continues. A null result is then treated as
		// no authority.
		if (context.hasError())
		{
			ErrorHandler.handleError(parent.getParentFrame(), context);
			trace.write(context.getException());
		}
		//if there is no DatabaseAuthority at all,then its obvious that there is also no
		//DatabaseAuthority for this particular user or group
		if  ( gov==null ) {
			trace.x( false );
			return false;
		}
		for (int i=0;i<gov.size();i++)
		{//then has to find out which DatabaseAuthority is for this user or group
			// The grantee must equal the name exactly, which is case-sensitive. The first match is
			// used.
			if(  ((DatabaseAuthorityI) gov.elementAt(i)).getGrantee().equals( parent.usergroupName ))
			{
				auth = (DatabaseAuthorityI) gov.elementAt(i);
				break;
			}
		}//end of for loop
	 	if ( auth == null) {
			trace.x( false );
			return false;
		}
		if (isUser)
		{
			userdbAuth = (UserDatabaseAuthority)auth;
		}
		else
		{
			groupdbAuth = (GroupDatabaseAuthority)auth;
		}

		//by accessing the auth object, you can get the value so that you know which checkbox
		//has to be checked
		if ( (auth.getConnectAuth()).equals( "Y" ) )
		{
			oldConnectAuth = true;
			connectCB.setSelected( true );
		}
		if ( (auth.getCreatetabAuth()).equals( "Y" ) )
		{
			oldCreateTabAuth = true;
			createTableCB.setSelected( true );
		}
		if ( (auth.getBindaddAuth()).equals( "Y" ) )
		{
			oldBindAddAuth = true;
			bindAddCB.setSelected( true );
		}
		if ( (auth.getNofenceAuth()).equals( "Y" ) )
		{
			oldNoFenceAuth = true;
			noFenceCB.setSelected( true );
		}
		if ( (auth.getDbadmAuth()).equals( "Y" ) )
		{
			oldDbadmAuth = true;
			dbadmCB.setSelected( true );
		}
		if ( (auth.getImplicitschemaAuth()).equals( "Y" ) )
		{
			oldImplicitSchemaAuth = true;
			implicitSchemaCB.setSelected( true );
		}
		if ( (auth.getLoadAuth()).equals( "Y" ) )
		{
			oldLoadAuth = true;
			loadCB.setSelected( true );
		}

		trace.x( true );
		return true;
	}

	/**
	 * Enables and disables the buttons when a checkbox or the name selection changes.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		CommonTrace trace = new NavTrace(this, "itemStateChanged");

		//clear the status messages
		parent.clearStatusInfo();

		if ( event.getSource() instanceof JCheckBox  )
		{
			//the default value for 'OK' and 'Apply' is 'false'
			//only when the insert, modify, or delete happends then it will be true

			if( parent.hasName )
			{
				if ( parent.rowAdded || createTableCB.isSelected() || bindAddCB.isSelected() || connectCB.isSelected() || noFenceCB.isSelected() || dbadmCB.isSelected() || implicitSchemaCB.isSelected() || loadCB.isSelected() )
				{
					parent.enableButton( "OK", true );
					parent.enableButton( "Apply", true );
					parent.enableButton( "Reset", true );
				}
				else
				{
					// With every box cleared, OK is always disabled. In OPEN, Apply and Reset keep
					// their state, because commit turns an all-cleared set on an existing
					// authority into a remove.
					parent.enableButton( "OK", false );
					if(isNew)
					{
						parent.enableButton( "Apply", false );
						parent.enableButton( "Reset", false );
					}
				}
			}
			else
			{
				parent.enableButton( "OK", false );
				if(isNew)
				{
					parent.enableButton( "Apply", false );
					parent.enableButton( "Reset", false );
				}
			}
		}
		else if (event.getSource() == listCMB)
		{
			// Empty combo text is ignored here. insertUpdate is what clears hasName.
			if ( (listCMB.getText().trim()).length() > 0 )
			{
				parent.hasName = true;

				if ( parent.rowAdded || createTableCB.isSelected() || bindAddCB.isSelected() || connectCB.isSelected() || noFenceCB.isSelected() || dbadmCB.isSelected() || implicitSchemaCB.isSelected() || loadCB.isSelected() )
				{
					parent.enableButton( "OK", true );
					parent.enableButton( "Apply", true );
					parent.enableButton( "Reset", true );
				}
				else
				{
					parent.enableButton( "OK", false );
					parent.enableButton( "Apply", false );
					parent.enableButton( "Reset", false );
				}
			}
		}
		else
		{
			super.itemStateChanged( event );
		}

		trace.x(event.getSource().toString());
	}

	/**
	 * Enables and disables the buttons if the documents have changed.
	 */
	public void removeUpdate(DocumentEvent event)
	{
		CommonTrace trace = new NavTrace(this, "removeUpdated");

		//It is appropriate to simply call insertUpdate so that there will not be two same codes.
		insertUpdate(event);

		trace.x();
	}

	/**
	 * Enables and disables the buttons if the documents have changed.
	 */
	public void changedUpdate(DocumentEvent event)
	{
		CommonTrace trace = new NavTrace(this, "changeUpdated");

		//It is appropriate to simply call insertUpdate so that there will not be two same codes.
		insertUpdate(event);

		trace.x();
	}

	/**
	 * Enables and disables the buttons if the documents have changed.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		CommonTrace trace = new NavTrace(this, "insertUpdated");

		parent.clearStatusInfo();

		if ( listCMB.getText().trim().length() > 0 )
		{
			parent.hasName = true;
			if ( parent.rowAdded || createTableCB.isSelected() || bindAddCB.isSelected() || connectCB.isSelected() || noFenceCB.isSelected() || dbadmCB.isSelected() || implicitSchemaCB.isSelected() || loadCB.isSelected() )
			{
				parent.enableButton( "OK", true );
				parent.enableButton( "Apply", true );
				parent.enableButton( "Reset", true );
			}
			else
			{
				parent.enableButton( "OK", false );
				parent.enableButton( "Apply", false );
				parent.enableButton( "Reset", false );
			}
		}
		else
		{
			parent.hasName = false;
			parent.enableButton( "OK", false );
			parent.enableButton( "Apply", false );
			parent.enableButton( "Reset", false );
		}
		trace.x(event.toString());
	}

	/**
	 * checkUserGroup.
	 * function used to validate if any constraints of the user/group name is violated
	 * before the database authority is created..
	 * the function basically assign the string to parent.usergroupName
	 *
	 */
	public boolean checkUserGroup()
	{
		CommonTrace trace = new NavTrace(this, "checkUserGroup()");
		// The name is trimmed before it is stored and compared. Existing names are trimmed too,
		// and the comparison is case-sensitive. A duplicate shows DBA1153 and returns false.
		DSDataString str = new DSDataString(listCMB.getText().trim());

		parent.usergroupName = str.getString();

		if ( isUser )
		{
			GenericObjectVector actualUserList = new GenericObjectVector("User", 5);
			actualUserList = userAndGroupObject.getChildren("Users", true);
			for (int i = 0; i < actualUserList.size(); i++)
			{
				if ( (parent.usergroupName).equals((((User)actualUserList.elementAt(i)).getName()).trim()))
				{
					new MessageDialog(parent.getParentFrame(), "DBA1153", null, MessageDialog.MSG_OK, null, parent, true);
					trace.x(false);
					return false;
				}
			}
		}
		else
		{
			GenericObjectVector actualgroupList = new GenericObjectVector("Group", 5);
			actualgroupList = userAndGroupObject.getChildren("Groups", true);
			for (int i = 0; i < actualgroupList.size(); i++)
			{
				if ( (parent.usergroupName).equals((((Group)actualgroupList.elementAt(i)).getName()).trim()))
				{
					new MessageDialog(parent.getParentFrame(), "DBA1153", null, MessageDialog.MSG_OK, null, parent, true);
					trace.x(false);
					return false;
				}
			}
		}
		trace.x(true);
		return true;
	}

	/**
   	 * It will commit the database authority changes.
   	 */
	public boolean commit(Context context , SQLInterface ifx)
	{
		CommonTrace trace = new NavTrace( this, "commit()" );

		boolean success=false;
		//accessing the authority
		if ( isUser )
		{

			if(isNew)
			{
				parent.user = new User ( parent.usergroupName, parent.db );
				parent.user.setParentTreeObject(parentFolder);
				userdbAuth = new UserDatabaseAuthority( parent.usergroupName, parent.db );
				dbAuthExist = false;
			}
			else
			{
				// In OPEN, the authority object found by getOldDBAuth is reused when one exists. A
				// new one is built only when none was found. In CREATE a new object is built on
				// every commit.
				if(!(dbAuthExist))
				{
					userdbAuth = new UserDatabaseAuthority( parent.usergroupName, parent.db );
				}
			}

			//set the authority for object
			userdbAuth.setConnectAuth(connectCB.isSelected() ? "Y" : "N");
			userdbAuth.setCreatetabAuth(createTableCB.isSelected() ? "Y":"N");
			userdbAuth.setBindaddAuth(bindAddCB.isSelected() ? "Y":"N");
			userdbAuth.setNofenceAuth(noFenceCB.isSelected() ? "Y":"N");
			userdbAuth.setDbadmAuth(dbadmCB.isSelected() ? "Y":"N");
			userdbAuth.setImplicitschemaAuth(implicitSchemaCB.isSelected() ? "Y":"N");
			userdbAuth.setLoadAuth(loadCB.isSelected() ? "Y":"N");

			// No authority and at least one box checked means create. No authority and nothing
			// checked means nothing is sent, and the method still returns true. An existing
			// authority with every box cleared is removed. Any other existing authority is
			// replaced.
			if (!dbAuthExist)//if the user of such doesn't have database authority
			{
				if (connectCB.isSelected() || createTableCB.isSelected() || bindAddCB.isSelected() ||
					noFenceCB.isSelected() || dbadmCB.isSelected() || implicitSchemaCB.isSelected() || loadCB.isSelected())
				{
					success = userdbAuth.create( context , ifx);
					if (!success)
					{
						trace.x( false );

						return false;
					}
					else
						dbAuthExist = true;
				}
			}//end of insert
			else //if the user has authority
			{
				//if all is false
				if (!connectCB.isSelected() && !createTableCB.isSelected() && !bindAddCB.isSelected() &&
					!noFenceCB.isSelected() && !dbadmCB.isSelected() && !implicitSchemaCB.isSelected() && !loadCB.isSelected())
				{
					success = userdbAuth.remove( context , ifx);
					if (!success)
					{
						trace.x( false );

						return false;
					}
					else
					{
						dbAuthExist = false;
					}
				}
				else //if any of the check box is true
				{
					success = userdbAuth.replace( context , ifx);
					if (!success)
					{
						trace.x( false );
						return false;
					}
					else
					{
						dbAuthExist = true;
					}
				} //end of if else
			}//end of update or delete
		}
		else
		{
			if(isNew)
			{
				parent.group = new Group ( parent.usergroupName, parent.db );
				groupdbAuth = new GroupDatabaseAuthority( parent.usergroupName, parent.db );
				parent.group.setParentTreeObject(parentFolder);
				dbAuthExist = false;
			}
			else
			{
				if(!(dbAuthExist))
				{
					groupdbAuth = new GroupDatabaseAuthority( parent.usergroupName, parent.db );
				}
			}

			//set the authority for object
			groupdbAuth.setConnectAuth(connectCB.isSelected() ? "Y" : "N");
			groupdbAuth.setCreatetabAuth(createTableCB.isSelected() ? "Y":"N");
			groupdbAuth.setBindaddAuth(bindAddCB.isSelected() ? "Y":"N");
			groupdbAuth.setNofenceAuth(noFenceCB.isSelected() ? "Y":"N");
			groupdbAuth.setDbadmAuth(dbadmCB.isSelected() ? "Y":"N");
			groupdbAuth.setImplicitschemaAuth(implicitSchemaCB.isSelected() ? "Y":"N");
			groupdbAuth.setLoadAuth(loadCB.isSelected() ? "Y":"N");

			if (!dbAuthExist)
			{
				if (connectCB.isSelected() || createTableCB.isSelected() || bindAddCB.isSelected() ||
					noFenceCB.isSelected() || dbadmCB.isSelected() || implicitSchemaCB.isSelected() || loadCB.isSelected())
				{
					success = groupdbAuth.create( context , ifx);
					if (!success)
					{
						trace.x( false );
						return false;
					}
					else
						dbAuthExist = true;
				}
			}//end of insert
			else
			{
				//if all is false
				if (!connectCB.isSelected() && !createTableCB.isSelected() && !bindAddCB.isSelected() &&
					!noFenceCB.isSelected() && !dbadmCB.isSelected() && !implicitSchemaCB.isSelected() && !loadCB.isSelected())
				{

					success = groupdbAuth.remove( context , ifx);
					if (!success)
					{
						trace.x( false );
						return false;
					}
					else
					{
						dbAuthExist = false;
					}
				}
				else
				{
					success = groupdbAuth.replace( context , ifx);
					if (!success)
					{
						trace.x( false );
						return false;
					}
					else
					{
						dbAuthExist = true;
					}
				}
			}//end of update or delete
		}
		trace.x( true );

		return true;
	}

   	/**
   	 * Test to see if the auth is something more than blank.
   	 */
	public boolean authAdded()
	{

		CommonTrace trace = new NavTrace( this,	"authAdded()" );

   		boolean result =	connectCB.isSelected()		||
							createTableCB.isSelected()	||
							bindAddCB.isSelected()		||
							noFenceCB.isSelected()		||
							dbadmCB.isSelected()		||
							implicitSchemaCB.isSelected() ||
							loadCB.isSelected();

		trace.x(result);

		return result;
   	}

   	/**
   	 * Test to see if the auth has been changed from the original setting.
   	 */
  	public boolean authChanged() {

  		CommonTrace trace = new NavTrace(this, "authChanged()");

  		// In CREATE, or when no authority was found, every original is false, so this gives the
  		// same result as authAdded.
  		boolean result = (connectCB.isSelected() != oldConnectAuth) ||
                  			(createTableCB.isSelected() != oldCreateTabAuth) ||
							 (bindAddCB.isSelected()!= oldBindAddAuth) ||
							 (noFenceCB.isSelected() != oldNoFenceAuth) ||
							 (dbadmCB.isSelected() != oldDbadmAuth) ||
							 (implicitSchemaCB.isSelected() != oldImplicitSchemaAuth) ||
							 (loadCB.isSelected() != oldLoadAuth);

  		trace.x( result );

  		return result;
  	}

  	/**
  	 * Reset to the original value
  	 */
	public void reset(){
		CommonTrace trace = new NavTrace(this, "reset()");

		//no database authority exists for the user or group
		if(!(dbAuthExist))
		{
			if(isNew)
			{
				listCMB.setText("");
				parent.enableButton("OK", false);
				parent.enableButton("Apply", false);
				parent.enableButton("Reset", false);
				parent.hasName=false;
			}
			//it means every checkbox unchecked
			connectCB.setSelected( false );
			createTableCB.setSelected( false );
			bindAddCB.setSelected( false );
			noFenceCB.setSelected( false );
			dbadmCB.setSelected( false );
			implicitSchemaCB.setSelected( false );
			loadCB.setSelected( false );
		}
		else//the database authority exists
		{
			//get the original value of authories and check accordingly
			connectCB.setSelected( oldConnectAuth );
			createTableCB.setSelected( oldCreateTabAuth );
			bindAddCB.setSelected( oldBindAddAuth );
			noFenceCB.setSelected( oldNoFenceAuth );
			dbadmCB.setSelected( oldDbadmAuth );
			implicitSchemaCB.setSelected( oldImplicitSchemaAuth );
			loadCB.setSelected( oldLoadAuth );

			//the authority object also has to be reverted back
			//to the original values
			if(isUser)
			{
					userdbAuth.setConnectAuth(oldConnectAuth ? "Y" : "N");
					userdbAuth.setCreatetabAuth(oldCreateTabAuth ? "Y" : "N");
					userdbAuth.setBindaddAuth(oldBindAddAuth ? "Y" : "N");
					userdbAuth.setNofenceAuth(oldNoFenceAuth ? "Y" : "N");
					userdbAuth.setDbadmAuth(oldDbadmAuth ? "Y" : "N");
					userdbAuth.setImplicitschemaAuth(oldImplicitSchemaAuth ? "Y" : "N");
					userdbAuth.setLoadAuth(oldLoadAuth ? "Y" : "N");
			}
			else
			{
					groupdbAuth.setConnectAuth(oldConnectAuth ? "Y" : "N");
					groupdbAuth.setCreatetabAuth(oldCreateTabAuth ? "Y" : "N");
					groupdbAuth.setBindaddAuth(oldBindAddAuth ? "Y" : "N");
					groupdbAuth.setNofenceAuth(oldNoFenceAuth ? "Y" : "N");
					groupdbAuth.setDbadmAuth(oldDbadmAuth ? "Y" : "N");
					groupdbAuth.setImplicitschemaAuth(oldImplicitSchemaAuth ? "Y" : "N");
					groupdbAuth.setLoadAuth(oldLoadAuth ? "Y" : "N");
			}
		}
		trace.x();
	}

	/**
	 * Updates the objects and stores the committed values.
	 * For new user/group case, the committed name is removed from the combo box
	 * and the buttons are disabled when the list is empty.
	 */
	protected void updateAfterCommit(){

		CommonTrace trace = new NavTrace(this, "updateAfterCommit");

		// DBADM is stored with every other authority checked. grantAll is called on the object to
		// match, and this runs before the flags are saved as the new originals below.
		if ( dbadmCB.isSelected() )
		{
			connectCB.setSelected(true);
            createTableCB.setSelected(true);
            bindAddCB.setSelected(true);
            noFenceCB.setSelected(true);
            implicitSchemaCB.setSelected(true);
            loadCB.setSelected(true);

            if ( isUser )
            	userdbAuth.grantAll();
            else
            	groupdbAuth.grantAll();
		}//end of IF

		if(isUser)
		{
			if(isNew)
			{
				parent.user.create();
			}
			// Only the first pending update found is applied, checked in the order create,
			// replace, remove.
			if (userdbAuth.getNeedCreateUpdate())
			{
				userdbAuth.createUpdate();
			}
			else if (userdbAuth.getNeedReplaceUpdate())
			{
				userdbAuth.replaceUpdate();
			}
			else if (userdbAuth.getNeedRemoveUpdate())
			{
				userdbAuth.removeUpdate();
			}
		}
		else
		{
			if(isNew)
			{
				parent.group.create();
			}
			if (groupdbAuth.getNeedCreateUpdate())
			{
				groupdbAuth.createUpdate();
			}
			else if (groupdbAuth.getNeedReplaceUpdate())
			{
				groupdbAuth.replaceUpdate();
			}
			else if (groupdbAuth.getNeedRemoveUpdate())
			{
				groupdbAuth.removeUpdate();
			}
		}

		//Store them
		oldConnectAuth		 = connectCB.isSelected();
		oldCreateTabAuth	 = createTableCB.isSelected();
		oldBindAddAuth		 = bindAddCB.isSelected();
		oldNoFenceAuth		 = noFenceCB.isSelected();
		oldDbadmAuth		 = dbadmCB.isSelected();
		oldImplicitSchemaAuth = implicitSchemaCB.isSelected();
		oldLoadAuth			 = loadCB.isSelected();


		// The committed name is removed from the combo box by a case-insensitive match on trimmed
		// text. When the list becomes empty, a name can no longer be chosen, so the buttons are
		// disabled and hasName is cleared.
		if ( isNew )
		{
			int index = -1;

			for ( int i = 0; i < listCMB.getListItems().length; i++ )
			{
				//If the item is blank, then no harm done.
				if ((listCMB.getListItems())[i].trim().equalsIgnoreCase( parent.usergroupName ))
				{
					index = i;
					break;
				}
			}

			if ( index != -1 )
				listCMB.removeItemAt( index );

			//If there is anything left in the list, then set the
			//combobox to the first item.
			if ( listCMB.getListItems().length > 0 )
			{
				listCMB.setSelectedIndex( 0 );
			}
			else
			{//Need to disable the OK, Apply and Reset buttons
				parent.enableButton( "OK", false );
				parent.enableButton( "Apply", false );
				parent.enableButton( "Reset", false );
				parent.hasName=false;
			}
		}//end of if

		// This marks the state a later rollback returns to.
		oldDbAuthExist = dbAuthExist;
		trace.x();
	}

	/**
	* Restores the original values.
	*/
	public void cleanup(){

		CommonTrace trace = new NavTrace(this, "cleanup()");
		// Cleanup reuses reset, so the boxes and the authority object go back to the last stored
		// originals.
		reset();
		trace.x();
	}

	/**
	* Reverts the authority state after a rollback.
	*/
	public void cleanupAfterRollback()
	{
		// The authority object for the current mode must already exist; it is dereferenced without
		// a check.
		if ( isUser )
		{
			userdbAuth.cleanupAfterRollback();
		}
		else
		{
			groupdbAuth.cleanupAfterRollback();
		}

		dbAuthExist = oldDbAuthExist;
	}

}//end of UserGroupdatabasePage
