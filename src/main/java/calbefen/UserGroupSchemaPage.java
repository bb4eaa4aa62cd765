/*
 * Edits the schema privileges held by one user or group. Each row pairs a schema with CREATEIN,
 * DROPIN and ALTERIN codes of Y, N or G, shown in three combo boxes whose item positions 0, 1 and
 * 2 match those codes. The superclass drives the page through the protected hooks: fillChoices and
 * updateChoices copy selected rows into the boxes, setNewAuth writes a code back, and createAuth,
 * replaceAuth and removeAuth run a row's SQL. authChanged decides whether anything needs
 * committing, and updateAfterCommit applies each row's pending flags and rebuilds the list. The
 * isUser flag picks user or group authority classes throughout, so every row must be of the
 * matching kind.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;
import common.ObjectDataInterface;
import common.SQLInterface;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import navigator.NavStringPool;
import navigator.NavTrace;

public class UserGroupSchemaPage extends UserGroupPage
{
	/**
	 * Owning dialog, read for its database, user, group and usergroupName when rows are built and
	 * created.
	 */
	private UserGroupDialog parent;

	/* choices for schemaprivileges to boxes */
	private JComboBox createinPrivilege;
	private JComboBox dropinPrivilege;
	private JComboBox alterinPrivilege;

	/* the index is an integer used to differentiate between the different
	   choicesBoxes */
	private static final int CREATEIN_INDEX = 0;
	private static final int DROPIN_INDEX = 1;
	private static final int ALTERIN_INDEX = 2;
	private static final int NUM_AUTHS = 3;

	/**
	 * Chooses between the user and group authority classes in createAuth, readyForNextAdd and
	 * authChanged.
	 */
	private boolean isUser = false;
	/**
	 * Help name handed to the add-schema dialog in actionPerformed.
	 */
	private String addSchemaHelpName;
	/**
	* Constructor takes owning container in ui and name for this schema list.
	*/
	public UserGroupSchemaPage(DB2UDBObject uq,
				   UserGroupDialog parent,
				   String tab,
				   String helpTab,
				   boolean isUser,
				   boolean allowGroups)
	{
		super(uq,parent,tab,helpTab,isUser,allowGroups);
		
		CommonTrace dbTr = new NavTrace( this, "UserGroupSchemaPage()");

		this.parent = parent;
		this.isUser = isUser;
		this.useExtendedGrant = true;
		this.addSchemaHelpName = isUser ? "purcr02" : "pugcr02";

		// The three boxes are dereferenced just below, so makeChoiceBoxesPanel must have created
		// them before this point, or these calls throw.
		addContainer(isUser ? "USER_SCHEMA" : "GROUP_SCHEMA");
		
		/* re-register this page as the item listener of each choice box */
		createinPrivilege.removeItemListener(this); 
		dropinPrivilege.removeItemListener(this); 
		alterinPrivilege.removeItemListener(this); 

		// Removing first leaves each box with exactly one registration of this page, because Swing
		// ignores removal of a listener that was never added.
		createinPrivilege.addItemListener(this); 
		dropinPrivilege.addItemListener(this); 
		alterinPrivilege.addItemListener(this); 

		dbTr.x();
	}
	
	protected void makeButtonPanel(JPanel ppSchemaButtons)
	{
		CommonTrace dbTr = new NavTrace( this, "makeButtonPanel()");

		// Three rows and one column, one cell per button.
		ppSchemaButtons.setLayout(new GridLayout(3,1,5,5));

		ppSchemaButtons.add(addButton     = new JButton(NavStringPool.get(1141)));
		ppSchemaButtons.add(grantAll      = new JButton(NavStringPool.get(  63)));
		ppSchemaButtons.add(revokeAll     = new JButton(NavStringPool.get(  64)));

		dbTr.x();
	}
	
	protected String getUserAuthStr() 
	{
		return "AddChangeUserSchemaAuthorities";
	}

	protected String getGroupAuthStr()
	{
		return "AddChangeGroupSchemaAuthorities";
	}

	protected int getNumAuths()
	{
		return NUM_AUTHS;
	}

	protected AuthorityI getSelectedObjectI(ObjectDataInterface selected)
	{
		return (SchemaAuthorityI)selected;
	}

	/**
	 * Maps an item position to its code: 0 gives "Y", 1 gives "N", 2 gives "G", and any other
	 * value gives "". This reverses setTheChoice. The case labels reuse the box constants, which
	 * equal 0, 1 and 2.
	 */
	protected String getIndexedChoiceValue(int index)
	{
		CommonTrace dbTr = new NavTrace( this, "getIndexedChoiceValue()");
		String retVal = "";
		switch(index)
		{
		case CREATEIN_INDEX:
			retVal = "Y";
			break;

		case DROPIN_INDEX:
			retVal = "N";
			break;

		case ALTERIN_INDEX:
			retVal = "G";
			break;

		default:
			retVal = "";
		}

		dbTr.x(retVal);
		return retVal;
	}

	/**
	 * The index names the box whose code is set on obj. An index outside 0 to 2 leaves obj
	 * unchanged. obj must be a SchemaAuthorityI.
	 */
	protected void setNewAuth(int index,
				  DB2UDBObject obj,
				  String val)
	{
		CommonTrace dbTr = new NavTrace( this, "setNewAuth()");

		SchemaAuthorityI auth = (SchemaAuthorityI)obj;

		switch(index)
		{
		case CREATEIN_INDEX:
			auth.setCreateinAuth(val);
			break;

		case DROPIN_INDEX:
			auth.setDropinAuth(val);
			break;

		case ALTERIN_INDEX:
			auth.setAlterinAuth(val);
			break;

		}

		dbTr.x(val);
		return;
	}

	/**
	 * Only the first element is shown, so the vector must hold at least one row.
	 */
	protected void fillChoices(GenericObjectVector objs)
	{
		fillChoices((SchemaAuthorityI)objs.elementAt(0));
	}
	private void fillChoices(SchemaAuthorityI auth)
	{
		CommonTrace dbTr = new NavTrace( this, "fillChoices()");

		String val[] = new String[3];
		val[CREATEIN_INDEX] = auth.getCreateinAuth();                                                                                       
		val[DROPIN_INDEX] = auth.getDropinAuth();                                                                                           
		val[ALTERIN_INDEX] = auth.getAlterinAuth();                                                                                      

		for(int i=0;i<3;i++)
		{
			setTheChoice(i,val[i]);
		}

		dbTr.x();
		return;
	}
	/**
	 * Selects the item at the position matching curVal: Y is 0, N is 1, G is 2. Any other code,
	 * including "", falls back to position 0, and a null curVal throws.
	 */
	private void setTheChoice(int idx,
				  String curVal)
	{
		CommonTrace dbTr = new NavTrace( this, "setTheChoice()");

		int i = 0;
		if(curVal.equals("Y"))
			i = 0;
		else if(curVal.equals("N"))
			i = 1;
		else if(curVal.equals("G"))
			i = 2;

		setChoices(idx,i);

		dbTr.x(idx + "-" + curVal);
		return;
	}

	protected void updateChoices(boolean fromGrant)
	{
		CommonTrace dbTr = new NavTrace( this, "updateChoices()");

		// With several rows selected, outside a grant, each box shows the value all rows share, or
		// a blank item if they differ. Element 0 is read in both branches, so at least one row
		// must be selected.
		if( selectedObjs.length != 1 && !fromGrant )
		{
			String curCreateinAuth = ((SchemaAuthorityI)selectedObjs[0]).getCreateinAuth();
			String curDropinAuth = ((SchemaAuthorityI)selectedObjs[0]).getDropinAuth();
			String curAlterinAuth = ((SchemaAuthorityI)selectedObjs[0]).getAlterinAuth();

			boolean canUseCreatein = true;      
			// Example: with CREATEIN codes Y, Y and N, the third row mismatches, the loop stops
			// and the box goes blank.
			for( int i = 1; i < selectedObjs.length; i++ )
			{ 
				if(!curCreateinAuth.equals(((SchemaAuthorityI)selectedObjs[i]).getCreateinAuth())) {                
					canUseCreatein = false;
					break;
				}
			}
			if( canUseCreatein ) {
				setTheChoice(CREATEIN_INDEX,curCreateinAuth);
				// The blank item is appended after the three codes, so positions 0 to 2 stay valid
				// and removing it shifts nothing. The listener is detached around each edit so
				// these programmatic changes don't reach this page's item handler.
				if( isBlank[CREATEIN_INDEX] ) {
					choices[CREATEIN_INDEX].removeItemListener(this);
					choices[CREATEIN_INDEX].removeItem("");
					isBlank[CREATEIN_INDEX] = false;
					choices[CREATEIN_INDEX].addItemListener(this);                                                                              
				}
			}
			else if( !isBlank[CREATEIN_INDEX] ) {
				// The isBlank guard adds and selects the blank only once, so repeated calls never
				// stack a second empty item.
				choices[CREATEIN_INDEX].removeItemListener(this);						
				choices[CREATEIN_INDEX].addItem("");
				choices[CREATEIN_INDEX].setSelectedItem("");
				isBlank[CREATEIN_INDEX] = true;
				choices[CREATEIN_INDEX].addItemListener(this);
			}               

			// DROPIN follows the same compare-then-blank steps as CREATEIN.
			boolean canUseDropin = true;
			for( int i = 1 ; i < selectedObjs.length ; i++ ) { 
				if(!curDropinAuth.equals(((SchemaAuthorityI)selectedObjs[i]).getDropinAuth())) {                
					canUseDropin = false;
					break;
				}
			}
			if(canUseDropin) {
				setTheChoice(DROPIN_INDEX,curDropinAuth);
				if( isBlank[DROPIN_INDEX] ) {                    
					choices[DROPIN_INDEX].removeItemListener(this);
					choices[DROPIN_INDEX].removeItem("");
					isBlank[DROPIN_INDEX] = false;
					choices[DROPIN_INDEX].addItemListener(this);
				}
			}                
			else if( !isBlank[DROPIN_INDEX] ) {
				choices[DROPIN_INDEX].removeItemListener(this);
				choices[DROPIN_INDEX].addItem("");
				choices[DROPIN_INDEX].setSelectedItem("");
				isBlank[DROPIN_INDEX] = true;
				choices[DROPIN_INDEX].addItemListener(this);
			}                  

			// ALTERIN follows the same steps again.
			boolean canUseAlterin = true;
			for( int i = 1; i < selectedObjs.length; i++ ) { 
					if(!curAlterinAuth.equals(((SchemaAuthorityI)selectedObjs[i]).getAlterinAuth())) {               
					canUseAlterin = false;
					break;
				}
			}                
			if( canUseAlterin ) {
				setTheChoice(ALTERIN_INDEX,curAlterinAuth);
				if( isBlank[ALTERIN_INDEX] ) {                    
					choices[ALTERIN_INDEX].removeItemListener(this);
					choices[ALTERIN_INDEX].removeItem("");
					isBlank[ALTERIN_INDEX] = false;
					choices[ALTERIN_INDEX].addItemListener(this);
				}
			}                
			else if( !isBlank[ALTERIN_INDEX] ) {
				choices[ALTERIN_INDEX].removeItemListener(this);
				choices[ALTERIN_INDEX].addItem("");
				choices[ALTERIN_INDEX].setSelectedItem("");
				isBlank[ALTERIN_INDEX] = true;
				choices[ALTERIN_INDEX].addItemListener(this);                                                                                   
			}
		}                
		else
		{
			// With one row selected, or when refreshing after a grant, the boxes take the first
			// row's values and any blank item is dropped.
			SchemaAuthorityI firstOne = (SchemaAuthorityI)selectedObjs[0];
			fillChoices(firstOne);

			for( int i = 0; i < 3; i++ ) {
				if(isBlank[i]) {
					choices[i].removeItemListener(this);
					choices[i].removeItem("");
					isBlank[i] = false;
					choices[i].addItemListener(this);                                                                              
				}
			}
		}

		dbTr.x();
		return;
	}

	/**
	 * True only when all three codes are N. A Y or G in any of them gives false.
	 */
	protected boolean authAllRevoked(AuthorityI ai)
	{
		CommonTrace dbTr = new NavTrace( this, "authAllRevoked()");

		SchemaAuthorityI auth = (SchemaAuthorityI)ai;
		if(		auth.getCreateinAuth().equals("N")
				&& auth.getDropinAuth().equals("N")
				&& auth.getAlterinAuth().equals("N"))
		{
			dbTr.x(true);
			return true;
		}
		dbTr.x(false);
		return false;
	}

	protected DB2UDBObject setUserAuthority(String schemaNm)
	{
		CommonTrace dbTr = new NavTrace( this, "setUserAuthority()");

		// Builds an unsaved user authority for schemaNm on the dialog's database, with the grantee
		// left empty.
		UserSchemaAuthority retVal = null;
		retVal = new AddChangeUserSchemaAuthority();
		retVal.setGrantee("");
		retVal.setDatabase(parent.db);
		retVal.setSchemaName(schemaNm);
		AddChangeUserSchemaAuthority usAuth = (AddChangeUserSchemaAuthority)retVal;

		dbTr.x();
		return usAuth;
	}
	protected DB2UDBObject setGroupAuthority(String schemaNm)
	{
		CommonTrace dbTr = new NavTrace( this, "setGroupAuthority()");

		// Group counterpart of setUserAuthority, with the same empty grantee.
		GroupSchemaAuthority retVal = null;
		retVal = new AddChangeGroupSchemaAuthority();
		retVal.setGrantee("");
		retVal.setDatabase(parent.db);
		retVal.setSchemaName(schemaNm);
		AddChangeGroupSchemaAuthority gsAuth = (AddChangeGroupSchemaAuthority)retVal;

		dbTr.x();
		return gsAuth;
	}


	protected void makeChoiceBoxesPanel(JPanel ppSchemaChoiceBox)
	{
		CommonTrace dbTr = new NavTrace( this, "makeChoiceBoxesPanel()");

		// With rows fixed at 2, GridLayout ignores the column count and derives (8 + 1) / 2 = 4
		// columns for the eight components. The empty label pads the first row to four cells, so
		// each box sits under its label.
		ppSchemaChoiceBox.setLayout(new GridLayout(2,6,8,3));
		ppSchemaChoiceBox.add(new JLabel("CREATEIN",SwingConstants.CENTER));
		ppSchemaChoiceBox.add(new JLabel("DROPIN",SwingConstants.CENTER));
		ppSchemaChoiceBox.add(new JLabel("ALTERIN",SwingConstants.CENTER));
		ppSchemaChoiceBox.add(new JLabel());
		// Each box is stored in choices at its own index, and its items are added as yes, no,
		// grant so their positions match the codes in setTheChoice.
		ppSchemaChoiceBox.add(createinPrivilege = new IndexedChoice(CREATEIN_INDEX));
		choices[CREATEIN_INDEX] = createinPrivilege;
		createinPrivilege.addItem(UserGroupPage.yesString);
		createinPrivilege.addItem(UserGroupPage.noString);
		createinPrivilege.addItem(UserGroupPage.grantString);
		ppSchemaChoiceBox.add(dropinPrivilege = new IndexedChoice(DROPIN_INDEX));
		choices[DROPIN_INDEX] = dropinPrivilege;
		dropinPrivilege.addItem(UserGroupPage.yesString);
		dropinPrivilege.addItem(UserGroupPage.noString);
		dropinPrivilege.addItem(UserGroupPage.grantString);
		ppSchemaChoiceBox.add(alterinPrivilege = new IndexedChoice(ALTERIN_INDEX));
		choices[ALTERIN_INDEX] = alterinPrivilege;
		alterinPrivilege.addItem(UserGroupPage.yesString);
		alterinPrivilege.addItem(UserGroupPage.noString);
		alterinPrivilege.addItem(UserGroupPage.grantString);

		dbTr.x();

		return;
	}

	public void actionPerformed(ActionEvent ae)
	{
		CommonTrace dbTr = new NavTrace( this, "actionPerformed");

		if(ae.getSource() == addButton)
		{
			// Opens the add-schema dialog with this page and the auths list, so results can come
			// back through processResult.
			new UserGroupAddSchemaDialog(parent.db,parent,addSchemaHelpName,"",this,auths);
		}

		// The superclass handles every event, including the add button.
		super.actionPerformed(ae);
		dbTr.x(ae.getSource().toString());
		return;
	}

	public synchronized void processResult(Object rc,
					   Object obj)
	{
		CommonTrace dbTr = new NavTrace( this, "processResult()");

		//SelectGrantOption
		if(rc instanceof SelectGrantOptionDialog)
		{
			// obj carries the grant-option answer and must be a String.
			String useIt = (String)obj;

			//user selected something
			if(container.getSelectedObjects() != null)
			{
				// "Y" calls grantAll on each selected row, and any other answer calls
				// grantWithout.
				if(useIt.equals("Y"))
				{
					for(int i=0;i<selectedObjs.length;i++)
					{
						((SchemaAuthorityI)selectedObjs[i]).grantAll();
					}
				}

				else
				{
					for(int i=0;i<selectedObjs.length;i++)
					{
						((SchemaAuthorityI)selectedObjs[i]).grantWithout();
					}
				}

				// After the grant, the list is redrawn and reselected, and updateChoices(true)
				// loads the boxes from the first selected row.
				container.replaceObjectList(auths);
				reselect();
				updateChoices(true);
			}
		}

		else
			super.processResult(rc,obj);

		dbTr.x();
		return;
	}

	protected boolean createAuth(AuthorityI ai,
				     Context con,
				     SQLInterface sql)
	{
		CommonTrace dbTr = new NavTrace( this, "createAuth()");

		SchemaAuthorityI auth = (SchemaAuthorityI)ai;
		// The row is completed with the dialog's usergroupName before create. The casts below
		// require a user row when isUser is set and a group row otherwise.
		auth.completeInfo(parent.usergroupName,auth.getSchemaName());
		if(isUser)
			((AddChangeUserSchemaAuthority)auth).setUser(parent.user);
		else
			((AddChangeGroupSchemaAuthority)auth).setGroup(parent.group);

		boolean retVal = auth.create(con,sql);
		dbTr.x(retVal);
		return retVal;
	}

	protected boolean replaceAuth(AuthorityI ai,
				      Context con,
				      SQLInterface sql)
	{
		CommonTrace dbTr = new NavTrace( this, "replaceAuth()");

		// Delegates the update to the row itself and returns its success flag.
		boolean retVal = ((SchemaAuthorityI)ai).replace(con,sql);

		dbTr.x(retVal);
		return retVal;
	}

	protected boolean removeAuth(AuthorityI ai,
				 Context con,
				 SQLInterface sql)
	{
		CommonTrace dbTr = new NavTrace( this, "removeAuth()");

		// Delegates the delete to the row itself and returns its success flag.
		boolean retVal =  ((SchemaAuthorityI)ai).remove(con,sql);
		dbTr.x(retVal);
		return retVal;
	}

	protected DB2UDBObject readyForNextAdd(DB2UDBObject obj)
	{
		CommonTrace dbTr = new NavTrace( this, "readyForNextAdd()");

		// Makes a fresh, unsaved row for the same schema and carries over the current codes
		// through setAuths.
		SchemaAuthorityI schemaObj = (SchemaAuthorityI)obj;
		DB2UDBObject newAuth = null;

		String schemaNm = schemaObj.getSchemaName();
		if(isUser)
		{
			newAuth = setUserAuthority(schemaNm);
			((AddChangeUserSchemaAuthority)newAuth).setAuths(((AddChangeUserSchemaAuthority)obj).getAuths());
		}
		else
		{
			newAuth = setGroupAuthority(schemaNm);
			((AddChangeGroupSchemaAuthority)newAuth).setAuths(((AddChangeGroupSchemaAuthority)obj).getAuths());
		}
		dbTr.x();
		return newAuth;
	}

	protected boolean authChanged()
	{
		CommonTrace dbTr = new NavTrace( this, "authChanged()");

		// Reports a change as soon as one row qualifies. A stored row qualifies if all its codes
		// are N or any code differs from its original. Example: stored Y,N,N now Y,N,G differs at
		// index 2, giving true. An unstored row qualifies unless it is all N, so a new N,N,N row
		// is ignored.
		Vector vec = container.getAllObjects();
		for(int i=0;i<vec.size();i++)
		{
			AuthorityI obj = getSelectedObjectI((ObjectDataInterface)vec.elementAt(i));

			if(obj.isDefined())
			{
				if(authAllRevoked(obj))
				{
					dbTr.x(true);
					return true;
				}

				if(isUser)
				{

					UserSchemaAuthority userObj = (AddChangeUserSchemaAuthority)obj;
					// Compares the current and original codes of each of the NUM_AUTHS privileges,
					// position by position.
					for(int j=0;j<getNumAuths();j++)
					{
						if(!userObj.getAuths()[j].equals(userObj.getOrigAuths()[j]))
						{
							dbTr.x(true);
							return true;
						}
					}
				}
				
				else
				{
					GroupSchemaAuthority groupObj = (AddChangeGroupSchemaAuthority)obj;
					for(int j=0;j<getNumAuths();j++)
					{
						if(!groupObj.getAuths()[j].equals(groupObj.getOrigAuths()[j]))
						{
							dbTr.x(true);
							return true;
						}
					}
				}
			}

			else if(!authAllRevoked(obj))
			{
				dbTr.x(true);
				return true;
			}
		}
            
		dbTr.x(false);
		return false;
	}

	protected void updateAfterCommit()
	{
		CommonTrace dbTr = new NavTrace( this, "updateAfterCommit()");

         Vector vec = container.getAllObjects();
         for(int i=0;i<vec.size();i++)
         {
            AuthorityI obj = getSelectedObjectI((ObjectDataInterface)vec.elementAt(i));

            //use status fields to update
            if(obj.isDefined())
            {
	           // For a stored row, a pending remove takes precedence over a pending replace.
	           if(obj.getNeedRemoveUpdate())
                  	obj.removeUpdate();
	           else if(obj.getNeedReplaceUpdate())
                  	obj.replaceUpdate();
            }

            else 
            {
	           // A new row flagged for creation is marked created. Any other new row is dropped
	           // from auths, so uncommitted blank additions disappear.
	           if(obj.getNeedCreateUpdate())
	           {
                  obj.createUpdate();
                  needSort = true;
	           }

               //remove from vectors
               else
               {  
                  auths.removeElement((ObjectDataInterface)obj);
               }
            }
         }

         if(needSort)
         {
            needSort = false;
         }

         //transform uncommitted adds to system records
         if(isNew)
         {
            // Rotates auths len times, taking the head and appending its replacement, so each row
            // is converted once and order is kept. Example: [A, B] becomes [B, A'], then [A', B'].
            int len = auths.size();
            for(int i=0;i<len;i++)
            {
               DB2UDBObject tmpAuth =  readyForNextAdd((DB2UDBObject)auths.elementAt(0));
               auths.removeElementAt(0);
               auths.addElement(tmpAuth);
            }
         }

         container.replaceObjectList(auths);
         // When rows remain, the first is selected. Because exactly one row is then selected,
         // updateChoices takes its single-row branch and clears any blanks. Otherwise there is no
         // selection.
         if( auths.size() > 0 )
         {
			 selectedObjs = new DB2UDBObject[1];
			 selectedObjs[0] = (DB2UDBObject)auths.elementAt(0);
			 container.setSelectionInterval(0,0);
			 updateChoices(false);
         }
         else {
			 selectedObjs = null;
         }

		dbTr.x();
		return;
	}
}
