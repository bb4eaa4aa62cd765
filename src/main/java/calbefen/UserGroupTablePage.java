/*
 * Provides the table-privilege page of a user or group authority dialog, built on UserGroupPage,
 * with one combo box for each of eight privileges: SELECT, INSERT, UPDATE, DELETE, CONTROL, ALTER,
 * INDEX and REFERENCES. Box positions 0, 1 and 2 stand for the stored strings "Y", "N" and "G".
 * setTheChoice and fillChoices turn stored strings into positions, and getIndexedChoiceValue and
 * setNewAuth turn positions back into strings. When several authority objects are selected,
 * updateChoices adds a blank entry to any box whose values differ. The base class drives the
 * createAuth, replaceAuth and removeAuth hooks, and updateAfterCommit afterwards rebuilds the list
 * and the selection.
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

import navigator.NavStringPool;
import navigator.NavTrace;

public class UserGroupTablePage extends UserGroupPage {

   // member variables
   private UserGroupDialog parent;
   /**
    * Holds the table part of the last schema-qualified name split by setUserAuthority or
    * setGroupAuthority, so each call overwrites it.
    */
   private String tableName;

   // privilege choice boxes
   private JComboBox selectPrivilege;
   /**
    * Each privilege box is also stored in the base class choices array under its index constant,
    * and updateChoices works through that array.
    */
   private JComboBox insertPrivilege;
   private JComboBox updatePrivilege;
   private JComboBox deletePrivilege;
   private JComboBox controlPrivilege;
   private JComboBox alterPrivilege;
   private JComboBox indexPrivilege;
   private JComboBox referencesPrivilege;

   /**
    * These indices are slots in the base choices and isBlank arrays and in fillChoices' auths
    * array. Their order differs from the on-screen order (SELECT, INSERT, UPDATE, DELETE, then
    * CONTROL, ALTER, INDEX, REFERENCES), so a box must be reached by its constant and never by its
    * place in the grid.
    */
   private static final int SELECT_INDEX = 0;
   private static final int UPDATE_INDEX = 1;
   private static final int DELETE_INDEX = 2;
   private static final int INSERT_INDEX = 3;
   private static final int ALTER_INDEX = 4;
   private static final int INDEX_INDEX = 5;
   private static final int CONTROL_INDEX = 6;
   private static final int REFERENCES_INDEX = 7;
   /**
    * Returned by getNumAuths and used as the loop bound wherever all privileges are walked; adding
    * a privilege means raising this and adding an index.
    */
   private static final int NUM_AUTHS = 8;
   /**
    * Help name for the add-table dialog opened from actionPerformed; it is chosen by the user or
    * group flag.
    */
   private String addTableHelpName;

   /** Constructor for the table authorities page
	*/
   public UserGroupTablePage(DB2UDBObject db2Object,
							UserGroupDialog newParent,
							   String usergroupName, 
							   String tableName,
							   boolean isUser,
							   boolean isNew) {

	  // The eight privilege fields are not assigned in this constructor, yet the listener calls
	  // below use them. They must therefore already have been set by makeChoiceBoxesPanel while
	  // the superclass constructor or addContainer ran, or these calls would throw
	  // NullPointerException.
	  super(db2Object, newParent, usergroupName, tableName, isUser, isNew);
	  CommonTrace debugTrace =
		 new NavTrace(this, "UserGroupTablePage()");
	  parent = newParent;
	  addTableHelpName = isUser ? "purcr03" : "pugcr03";

	  // Add the auth containers
	  addContainer(isUser ? "USER_TABLE" : "GROUP_TABLE");

		 // disable listeners
	  selectPrivilege.removeItemListener(this);
	  // Removing each listener before adding it again stops this page from being registered twice
	  // on a box where it was already registered once, so a single selection change produces a
	  // single callback.
	  insertPrivilege.removeItemListener(this);
	  updatePrivilege.removeItemListener(this);
	  deletePrivilege.removeItemListener(this);
	  controlPrivilege.removeItemListener(this);
	  alterPrivilege.removeItemListener(this);
	  indexPrivilege.removeItemListener(this);
	  referencesPrivilege.removeItemListener(this);

	  // enable listeners
	  selectPrivilege.addItemListener(this);
	  insertPrivilege.addItemListener(this);
	  updatePrivilege.addItemListener(this);
	  deletePrivilege.addItemListener(this);
	  controlPrivilege.addItemListener(this);
	  alterPrivilege.addItemListener(this);
	  indexPrivilege.addItemListener(this);
	  referencesPrivilege.addItemListener(this);
	  debugTrace.x();
   }

   // Override base class method
   protected void makeButtonPanel(JPanel buttonPanel) {
	  CommonTrace debugTrace =
		 new NavTrace(this, "makeButtonPanel()");
	  // Three rows and one column with 5-pixel gaps hold the add, grant-all and revoke-all
	  // buttons, which are stored in base class fields that actionPerformed compares against.
	  buttonPanel.setLayout(new GridLayout(3, 1, 5, 5));

	  buttonPanel.add(addButton = new JButton(NavStringPool.get(1142)));
	  buttonPanel.add(grantAll = new JButton(NavStringPool.get(62)));
	  buttonPanel.add(revokeAll = new JButton(NavStringPool.get(64)));

	  debugTrace.x();
   }

   protected String getUserAuthStr() {
	  return("AddChangeUserTableAuthorities");
   }

   protected String getGroupAuthStr() {
		  return("AddChangeGroupTableAuthorities");
   }   

   protected int getNumAuths() {
	  return(NUM_AUTHS);
   }

   /**
    * Narrows a list object to the table authority view; a container object of any other type fails
    * here with ClassCastException.
    */
   protected AuthorityI getSelectedObjectI(ObjectDataInterface newObj) {
	  return((TableAuthorityI)newObj);
   }

   protected String getIndexedChoiceValue(int newIndex) {
	  CommonTrace debugTrace =
		 new NavTrace(this, "getIndexedChoiceValue()");
	  // Any position outside 0 to 2 gives the empty string. This covers the blank entry that
	  // updateChoices appends at position 3 on a three-item box, so choosing the blank changes
	  // nothing.
	  String retStr = "";
	  
	  // choice box item positions: 0 yes, 1 no, 2 with grant
	  switch(newIndex) {
	  case 2 :
		 retStr = "G";
		 break;
	  case 0 : 
		 retStr = "Y";
		 break;
	  case 1 : 
		 retStr = "N";
		 break;
	  default :
		 break;
	  }

	  debugTrace.x(retStr);
	  return(retStr);
   }

   protected void setNewAuth(int newIndex,
							 DB2UDBObject obj,
							 String newStr) {
	  CommonTrace debugTrace =
		 new NavTrace(this, "setNewAuth()");
	  TableAuthorityI tableObj = (TableAuthorityI)obj;


	  // Routes the string to the setter for the privilege whose slot is newIndex, so the index
	  // constants must match the slots that fillChoices reads.
	  switch(newIndex) {
	  case SELECT_INDEX :
		 tableObj.setSelectAuth(newStr);
		 break;
	  case UPDATE_INDEX :
		 tableObj.setUpdateAuth(newStr);
		 break;
	  case DELETE_INDEX :
		 tableObj.setDeleteAuth(newStr);
		 break;
	  case INSERT_INDEX :
		 tableObj.setInsertAuth(newStr);
		 break;
	  case ALTER_INDEX :
		 tableObj.setAlterAuth(newStr);
		 break;
	  case INDEX_INDEX :
		 tableObj.setIndexAuth(newStr);
		 break;
	  case CONTROL_INDEX :
		 // CONTROL has no grant option; position 2 on its box is the blank entry, which changes
		 // nothing.
		 if (!"G".equals(newStr))
			tableObj.setControlAuth(newStr);
		 break;
	  case REFERENCES_INDEX :
		 tableObj.setRefAuth(newStr);
		 break;
	  default :
		 break;
	  }

	  debugTrace.x(newStr);
   }
   /*
	* overridden from base class because index differs
	*/
   protected void fillChoices(GenericObjectVector newObjs) {
	  // Only the first element is shown on the boxes, and an empty vector makes elementAt throw.
	  fillChoices((TableAuthorityI)newObjs.elementAt(0));
   }

   private void fillChoices(TableAuthorityI newObj) {
	  CommonTrace debugTrace =
		 new NavTrace(this, "fillChoices()");
	  String auths[] = new String[NUM_AUTHS];
	  		  
	  auths[0]  = newObj.getSelectAuth(); 
	  auths[1]  = newObj.getUpdateAuth(); 
	  auths[2]  = newObj.getDeleteAuth(); 
	  auths[3]  = newObj.getInsertAuth(); 
	  auths[4]  = newObj.getAlterAuth();
	  // The slots are filled out of order, but all eight are set before the loop, and slot 5
	  // (INDEX) is assigned last.
	  auths[6]  = newObj.getControlAuth();
	  auths[7]  = newObj.getRefAuth();   	  
	  auths[5]  = newObj.getIndexAuth();

	  // Slot i goes to the box stored under index i, for example slot 6, the CONTROL value, goes
	  // to the CONTROL box.
	  for(int i=0; i<NUM_AUTHS; i++) {
		 setTheChoice(i, auths[i]);
	  }
	  debugTrace.x();
   }
    
   private void setTheChoice(int index,
							 String str) {
	  CommonTrace debugTrace =
		 new NavTrace(this, "setTheChoice()");
	  // Any string other than "Y", "N" or "G" falls through to position 0 (yes), and a null string
	  // throws at the first equals call. For example, "G" gives position 2 and "X" gives 0.
	  int boxIndex = 0;
	  if(str.equals("Y")) {
		 boxIndex  = 0;
	  }
	  else if(str.equals("N")) {
		 boxIndex  = 1;
	  }
	  else if(str.equals("G")) {
		 boxIndex  = 2;
	  }
	  setChoices(index, boxIndex);
					   
	  debugTrace.x(index + "-" + str);

   }
	
   protected void updateChoices(boolean forceUpdate) {
	  CommonTrace debugTrace =
		 new NavTrace(this, "updateChoices()");

	  // With one selection, or when the caller forces it, the boxes show the first selected object
	  // alone, and any blank entry left from an earlier multi-selection is taken out again.
	  if(selectedObjs.length == 1 || forceUpdate) {
		 // Set choices from info.
		 fillChoices((TableAuthorityI)selectedObjs[0]);
		 for(int i=0; i<NUM_AUTHS; i++) {
			if(isBlank[i]) {
			   // The listener is detached around removeItem so that the selection change caused by
			   // dropping the blank entry does not reach this page's item handler and get written
			   // back as a privilege.
			   choices[i].removeItemListener(this);
			   choices[i].removeItem("");
			   isBlank[i] = false;
			   choices[i].addItemListener(this);
			}
		 }
	  }
	  else { // more than one selection	
		 // With several selections, each privilege of the first object is compared against all the
		 // others. A box shows the shared value when every object agrees and shows a blank entry
		 // when they differ; for example "Y" and "G" on SELECT give a blank, while "N" and "N"
		 // give position 1.
		 String selectStr = ((TableAuthorityI)selectedObjs[0]).getSelectAuth();
		 String insertStr = ((TableAuthorityI)selectedObjs[0]).getInsertAuth();
		 String updateStr = ((TableAuthorityI)selectedObjs[0]).getUpdateAuth();
		 String deleteStr = ((TableAuthorityI)selectedObjs[0]).getDeleteAuth();
		 String controlStr = ((TableAuthorityI)selectedObjs[0]).getControlAuth();
		 String alterStr = ((TableAuthorityI)selectedObjs[0]).getAlterAuth();
		 String indexStr = ((TableAuthorityI)selectedObjs[0]).getIndexAuth();
		 String referencesStr = ((TableAuthorityI)selectedObjs[0]).getRefAuth();
		 boolean match = true;
		 // for each privilege, check if all same
		 // first, selectStr
		 match = true;
		 // The loop stops at the first object that disagrees, and equals throws if the first
		 // object's value is null.
		 for(int i=1; i<selectedObjs.length; i++) {
			if(!selectStr.equals(((TableAuthorityI)selectedObjs[i]).getSelectAuth())) {								   
			   match = false;
			   break;
			}
		 }
		 // When all objects agree, the real value is selected before the blank entry is removed,
		 // so removing the blank never leaves the box on it.
		 if(match) {
			setTheChoice(SELECT_INDEX, selectStr);
			if(isBlank[SELECT_INDEX]) {
			   choices[SELECT_INDEX].removeItemListener(this);
			   choices[SELECT_INDEX].removeItem("");
			   isBlank[SELECT_INDEX] = false;
			   choices[SELECT_INDEX].addItemListener(this);
			}
		 }
		 // values differ, show blank
		 else {
			// isBlank ensures the blank entry is appended at most once per box. Appending puts it
			// after yes, no and grant, at position 3, which getIndexedChoiceValue reads as the
			// empty string.
			if(!isBlank[SELECT_INDEX]) {
			   choices[SELECT_INDEX].removeItemListener(this);
			   choices[SELECT_INDEX].addItem("");
			   choices[SELECT_INDEX].setSelectedItem("");
			   isBlank[SELECT_INDEX] = true;
			   choices[SELECT_INDEX].addItemListener(this);
			}
		 }
		 // second, updateStr
		 match = true;
		 // UPDATE follows the same agree-or-blank steps as SELECT, using its own slot in choices
		 // and isBlank.
		 for(int i=1; i<selectedObjs.length; i++) {
			if(!updateStr.equals(((TableAuthorityI)selectedObjs[i]).getUpdateAuth())) {								   
			   match = false;
			   break;
			}
		 }
		 if(match) {
			setTheChoice(UPDATE_INDEX, updateStr);
			if(isBlank[UPDATE_INDEX]) {
			   choices[UPDATE_INDEX].removeItemListener(this);
			   choices[UPDATE_INDEX].removeItem("");
			   isBlank[UPDATE_INDEX] = false;
			   choices[UPDATE_INDEX].addItemListener(this);
			}
		 }
		 // values differ, show blank
		 else {
			if(!isBlank[UPDATE_INDEX]) {
			   choices[UPDATE_INDEX].removeItemListener(this);
			   choices[UPDATE_INDEX].addItem("");
			   choices[UPDATE_INDEX].setSelectedItem("");
			   isBlank[UPDATE_INDEX] = true;
			   choices[UPDATE_INDEX].addItemListener(this);
			}
		 }
		 // third, deleteStr
		 match = true;
		 // DELETE is handled the same way through DELETE_INDEX.
		 for(int i=1; i<selectedObjs.length; i++) {
			if(!deleteStr.equals(((TableAuthorityI)selectedObjs[i]).getDeleteAuth())) {								   
			   match = false;
			   break;
			}
		 }
		 if(match) {
			setTheChoice(DELETE_INDEX, deleteStr);
			if(isBlank[DELETE_INDEX]) {
			   choices[DELETE_INDEX].removeItemListener(this);
			   choices[DELETE_INDEX].removeItem("");
			   isBlank[DELETE_INDEX] = false;
			   choices[DELETE_INDEX].addItemListener(this);
			}
		 }
		 // values differ, show blank
		 else {
			if(!isBlank[DELETE_INDEX]) {
			   choices[DELETE_INDEX].removeItemListener(this);
			   choices[DELETE_INDEX].addItem("");
			   choices[DELETE_INDEX].setSelectedItem("");
			   isBlank[DELETE_INDEX] = true;
			   choices[DELETE_INDEX].addItemListener(this);
			}
		 }
		 // fourth, insertStr
		 match = true;
		 // INSERT is handled the same way through INSERT_INDEX.
		 for(int i=1; i<selectedObjs.length; i++) {
			if(!insertStr.equals(((TableAuthorityI)selectedObjs[i]).getInsertAuth())) {								   
			   match = false;
			   break;
			}
		 }
		 if(match) {
			setTheChoice(INSERT_INDEX, insertStr);
			if(isBlank[INSERT_INDEX]) {
			   choices[INSERT_INDEX].removeItemListener(this);
			   choices[INSERT_INDEX].removeItem("");
			   isBlank[INSERT_INDEX] = false;
			   choices[INSERT_INDEX].addItemListener(this);
			}
		 }
		 // values differ, show blank
		 else {
			if(!isBlank[INSERT_INDEX]) {
			   choices[INSERT_INDEX].removeItemListener(this);
			   choices[INSERT_INDEX].addItem("");
			   choices[INSERT_INDEX].setSelectedItem("");
			   isBlank[INSERT_INDEX] = true;
			   choices[INSERT_INDEX].addItemListener(this);
			}
		 }
		 // fifth, alterStr
		 match = true;
		 // ALTER is handled the same way through ALTER_INDEX.
		 for(int i=1; i<selectedObjs.length; i++) {
			if(!alterStr.equals(((TableAuthorityI)selectedObjs[i]).getAlterAuth())) {								   
			   match = false;
			   break;
			}
		 }
		 if(match) {
			setTheChoice(ALTER_INDEX, alterStr);
			if(isBlank[ALTER_INDEX]) {
			   choices[ALTER_INDEX].removeItemListener(this);
			   choices[ALTER_INDEX].removeItem("");
			   isBlank[ALTER_INDEX] = false;
			   choices[ALTER_INDEX].addItemListener(this);
			}
		 }
		 // values differ, show blank
		 else {
			if(!isBlank[ALTER_INDEX]) {
			   choices[ALTER_INDEX].removeItemListener(this);
			   choices[ALTER_INDEX].addItem("");
			   choices[ALTER_INDEX].setSelectedItem("");
			   isBlank[ALTER_INDEX] = true;
			   choices[ALTER_INDEX].addItemListener(this);
			}
		 }

		 // sixth, indexStr
		 match = true;
		 // INDEX is handled the same way through INDEX_INDEX.
		 for(int i=1; i<selectedObjs.length; i++) {
			if(!indexStr.equals(((TableAuthorityI)selectedObjs[i]).getIndexAuth())) {								   
			   match = false;
			   break;
			}
		 }
		 if(match) {
			setTheChoice(INDEX_INDEX, indexStr);
			if(isBlank[INDEX_INDEX]) {
			   choices[INDEX_INDEX].removeItemListener(this);
			   choices[INDEX_INDEX].removeItem("");
			   isBlank[INDEX_INDEX] = false;
			   choices[INDEX_INDEX].addItemListener(this);
			}
		 }
		 // values differ, show blank
		 else {
			if(!isBlank[INDEX_INDEX]) {
			   choices[INDEX_INDEX].removeItemListener(this);
			   choices[INDEX_INDEX].addItem("");
			   choices[INDEX_INDEX].setSelectedItem("");
			   isBlank[INDEX_INDEX] = true;
			   choices[INDEX_INDEX].addItemListener(this);
			}
		 }


		 // seventh, controlStr
		 match = true;
		 // The CONTROL box has only yes and no, so its blank entry is appended at position 2
		 // rather than 3.
		 for(int i=1; i<selectedObjs.length; i++) {
			if(!controlStr.equals(((TableAuthorityI)selectedObjs[i]).getControlAuth())) {								   
			   match = false;
			   break;
			}
		 }
		 if(match) {
			setTheChoice(CONTROL_INDEX, controlStr);
			if(isBlank[CONTROL_INDEX]) {
			   choices[CONTROL_INDEX].removeItemListener(this);
			   choices[CONTROL_INDEX].removeItem("");
			   isBlank[CONTROL_INDEX] = false;
			   choices[CONTROL_INDEX].addItemListener(this);
			}
		 }
		 // values differ, show blank
		 else {
			if(!isBlank[CONTROL_INDEX]) {
			   choices[CONTROL_INDEX].removeItemListener(this);
			   choices[CONTROL_INDEX].addItem("");
			   choices[CONTROL_INDEX].setSelectedItem("");
			   isBlank[CONTROL_INDEX] = true;
			   choices[CONTROL_INDEX].addItemListener(this);
			}
		 }
				
		 // eighth, referencesStr
		 match = true;
		 // REFERENCES is handled the same way and is the last of the eight; a new privilege would
		 // need another block like this one.
		 for(int i=1; i<selectedObjs.length; i++) {
			if(!referencesStr.equals(((TableAuthorityI)selectedObjs[i]).getRefAuth())) {								   
			   match = false;
			   break;
			}
		 }
		 if(match) {
			setTheChoice(REFERENCES_INDEX, referencesStr);
			if(isBlank[REFERENCES_INDEX]) {
			   choices[REFERENCES_INDEX].removeItemListener(this);
			   choices[REFERENCES_INDEX].removeItem("");
			   isBlank[REFERENCES_INDEX] = false;
			   choices[REFERENCES_INDEX].addItemListener(this);
			}
		 }
		 // values differ, show blank
		 else {
			if(!isBlank[REFERENCES_INDEX]) {
			   choices[REFERENCES_INDEX].removeItemListener(this);
			   choices[REFERENCES_INDEX].addItem("");
			   choices[REFERENCES_INDEX].setSelectedItem("");
			   isBlank[REFERENCES_INDEX] = true;
			   choices[REFERENCES_INDEX].addItemListener(this);
			}
		 }
				
	  } // else end of check all priviliges
	  debugTrace.x();
   }
	
   protected boolean authAllRevoked(AuthorityI authInfo) {
	  CommonTrace debugTrace =
		 new NavTrace(this, "authAllRevoked()");
	  TableAuthorityI tableAuthInfo = (TableAuthorityI)authInfo;
	  boolean retVal = false;

	  // Returns true only when all eight privileges are exactly "N". A single "Y" or "G" gives
	  // false, and a null value throws.
	  if((tableAuthInfo.getSelectAuth().equals("N")) &&
		 (tableAuthInfo.getUpdateAuth().equals("N")) &&
		 (tableAuthInfo.getDeleteAuth().equals("N")) &&
		(tableAuthInfo.getInsertAuth().equals("N")) &&
		(tableAuthInfo.getAlterAuth().equals("N")) &&
		(tableAuthInfo.getControlAuth().equals("N")) &&
		(tableAuthInfo.getRefAuth().equals("N")) &&
		(tableAuthInfo.getIndexAuth().equals("N"))) {
		 retVal = true;
	  }

	  debugTrace.x(retVal);
	  return(retVal);
   }

   protected DB2UDBObject setUserAuthority(String schemaTable) {
	  CommonTrace debugTrace = 
		 new NavTrace(this, "setUserAuthority()");
	  // Builds an empty add-or-change user authority for one table. The grantee stays empty here
	  // and is filled in by createAuth through completeInfo.
	  UserTableAuthority newAuth = new AddChangeUserTableAuthority();
	  newAuth.setGrantee("");

	  newAuth.setDatabase(parent.db);
	  // The name is split at its first dot, so "ADMIN.T1" gives schema "ADMIN" and table "T1", and
	  // any later dots remain in the table part. A name without a dot makes indexOf return -1, and
	  // substring then throws StringIndexOutOfBoundsException.
	  int index = schemaTable.indexOf(".");
	  schemaName = schemaTable.substring(0, index);
	  tableName = schemaTable.substring(index+1);
	  newAuth.setTabSchema(schemaName);
	  newAuth.setTabName(tableName);
	  AddChangeUserTableAuthority addChangeAuth = (AddChangeUserTableAuthority)newAuth;
	  debugTrace.x();
	  return(addChangeAuth);
   }

   protected DB2UDBObject setGroupAuthority(String schemaTable) {
	  CommonTrace debugTrace = 
		 new NavTrace(this, "setGroupAuthority()");
	  // Does the same as setUserAuthority but builds a group object; createAuth later casts by the
	  // group flag, so the two kinds must not be mixed.
	  GroupTableAuthority newAuth = new AddChangeGroupTableAuthority();
	  newAuth.setGrantee("");

	  newAuth.setDatabase(parent.db);
	  // Uses the same first-dot split as the user case, with the same exception when there is no
	  // dot.
	  int index = schemaTable.indexOf(".");
	   schemaName = schemaTable.substring(0, index);
	  tableName = schemaTable.substring(index+1);
	  newAuth.setTabSchema(schemaName);
	  newAuth.setTabName(tableName);
	  AddChangeGroupTableAuthority addChangeAuth = (AddChangeGroupTableAuthority)newAuth;
	  debugTrace.x();
	  return(addChangeAuth);
   }
   protected void makeChoiceBoxesPanel(JPanel choicePanel) {
	  CommonTrace debugTrace =
		 new NavTrace(this, "makeChoiceBoxesPanel()");
	  // The grid is four rows by five columns. Blank labels fill the fifth column so that each
	  // label sits directly above its box: row 1 holds the first four labels, row 2 their boxes,
	  // row 3 the next four labels, and row 4 their boxes.
	  choicePanel.setLayout(new GridLayout(4, 5, 8, 3));

	  // select, insert, update, delete
	  choicePanel.add(new JLabel("SELECT", JLabel.CENTER));
	  choicePanel.add(new JLabel("INSERT", JLabel.CENTER));
	  choicePanel.add(new JLabel("UPDATE", JLabel.CENTER));
	  choicePanel.add(new JLabel("DELETE", JLabel.CENTER));
	  choicePanel.add(new JLabel());
		 
	  selectPrivilege  = new IndexedChoice(SELECT_INDEX);
	  choices[SELECT_INDEX] = selectPrivilege;
	  // Items are added as yes, no, grant so that positions 0, 1 and 2 match getIndexedChoiceValue
	  // and setTheChoice.
	  selectPrivilege.addItem(yesString);
	  selectPrivilege.addItem(noString);
	  selectPrivilege.addItem(grantString);
	  choicePanel.add(selectPrivilege);

	  insertPrivilege  = new IndexedChoice(INSERT_INDEX);
	  choices[INSERT_INDEX] = insertPrivilege;
	  insertPrivilege.addItem(yesString);
	  insertPrivilege.addItem(noString);
	  insertPrivilege.addItem(grantString);
	  choicePanel.add(insertPrivilege);

	  updatePrivilege  = new IndexedChoice(UPDATE_INDEX);
	  choices[UPDATE_INDEX] = updatePrivilege;
	  updatePrivilege.addItem(yesString);
	  updatePrivilege.addItem(noString);
	  updatePrivilege.addItem(grantString);
	  choicePanel.add(updatePrivilege);

	  deletePrivilege  = new IndexedChoice(DELETE_INDEX);
	  choices[DELETE_INDEX] = deletePrivilege;
	  deletePrivilege.addItem(yesString);
	  deletePrivilege.addItem(noString);
	  deletePrivilege.addItem(grantString);
	  choicePanel.add(deletePrivilege);
	  
	  // controlPrivilege, alterPrivilege, indexPrivilege, referencesPrivilege
	  // control does not have a grant option
	  choicePanel.add(new JLabel());
	  choicePanel.add(new JLabel("CONTROL", JLabel.CENTER));
	  choicePanel.add(new JLabel("ALTER", JLabel.CENTER));
	  choicePanel.add(new JLabel("INDEX", JLabel.CENTER));
	  choicePanel.add(new JLabel("REFERENCES", JLabel.CENTER));
	  choicePanel.add(new JLabel());    
	  
	  // CONTROL gets no grant item, so its box holds positions 0 and 1 until updateChoices appends
	  // a blank.
	  controlPrivilege  = new IndexedChoice(CONTROL_INDEX);
	  choices[CONTROL_INDEX] = controlPrivilege;
	  controlPrivilege.addItem(yesString);
	  controlPrivilege.addItem(noString);
	  choicePanel.add(controlPrivilege);
	  
	  alterPrivilege  = new IndexedChoice(ALTER_INDEX);
	  choices[ALTER_INDEX] = alterPrivilege;
	  alterPrivilege.addItem(yesString);
	  alterPrivilege.addItem(noString);
	  alterPrivilege.addItem(grantString);
	  choicePanel.add(alterPrivilege);
	  
	  indexPrivilege  = new IndexedChoice(INDEX_INDEX);
	  choices[INDEX_INDEX] = indexPrivilege;
	  indexPrivilege.addItem(yesString);
	  indexPrivilege.addItem(noString);
	  indexPrivilege.addItem(grantString);
	  choicePanel.add(indexPrivilege);
	  
	  referencesPrivilege  = new IndexedChoice(REFERENCES_INDEX);
	  choices[REFERENCES_INDEX] = referencesPrivilege;
	  referencesPrivilege.addItem(yesString);
	  referencesPrivilege.addItem(noString);
	  referencesPrivilege.addItem(grantString);
	  choicePanel.add(referencesPrivilege);
	  
	  debugTrace.x();
   }
	
   /*************************
	* Action Performed listener
	**************************/
   public void actionPerformed(ActionEvent e) {
	  // The add button opens the table selection dialog, which receives this page and the auths
	  // list.
	  CommonTrace debugTrace =
		 new NavTrace(this, "actionPerformed");
	  // button pressed
	  if(e.getSource() == addButton) {
		 // open select dialog
		 new UserGroupAddTableDialog(parent.db,
									 parent,
									 addTableHelpName,
									 "", this, auths);
	  } 

	  // The superclass handler runs for every event, the add button included, and it handles the
	  // grant-all and revoke-all buttons.
	  super.actionPerformed(e);

	  debugTrace.x(e.getSource().toString());
   }

   protected boolean createAuth(AuthorityI newAuth,
								Context thecontext,
								SQLInterface theinterface) {
	  CommonTrace debugTrace =
		 new NavTrace(this, "createAuth()");
	  TableAuthorityI tableAuth = (TableAuthorityI)newAuth;
	  boolean retVal;
	  // The grantee name is filled in only now, just before the SQL create. The cast below must
	  // match the kind of object that setUserAuthority or setGroupAuthority built for the same
	  // flag.
	  tableAuth.completeInfo(parent.usergroupName,
							 tableAuth.getTabSchema(),
							 tableAuth.getTabName());
	  if(isUser) {
		 ((AddChangeUserTableAuthority)tableAuth).setUser(parent.user);
	  }
	  else {
		 ((AddChangeGroupTableAuthority)tableAuth).setGroup(parent.group);
	  }
	  // The create result is passed straight back to the base class caller.
	  retVal = tableAuth.create(thecontext,theinterface);

	  debugTrace.x(retVal);
	  return(retVal);
   }
	
   protected boolean replaceAuth(AuthorityI newAuth,
								Context thecontext,
								SQLInterface theinterface) {
	  CommonTrace debugTrace =
		 new NavTrace(this, "replaceAuth()");
	  TableAuthorityI tableAuth = (TableAuthorityI)newAuth;
	  boolean retVal;

	  // Only delegates; the replace uses whatever privilege values the object already holds.
	  retVal = tableAuth.replace(thecontext,theinterface);

	  debugTrace.x(retVal);
	  return(retVal);
   }

   protected boolean removeAuth(AuthorityI newAuth,
								Context thecontext,
								SQLInterface theinterface) {
	  CommonTrace debugTrace =
		 new NavTrace(this, "removeAuth()");
	  TableAuthorityI tableAuth = (TableAuthorityI)newAuth;
	  boolean retVal;

	  // Only delegates; the result of remove is returned unchanged.
	  retVal = tableAuth.remove(thecontext,theinterface);

	  debugTrace.x(retVal);
	  return(retVal);
   }
	
   protected DB2UDBObject readyForNextAdd(DB2UDBObject oldAuth) {
	  CommonTrace debugTrace =
		 new NavTrace(this, "readyForNextAdd()");
	  DB2UDBObject authObj;
	  // Rebuilds the schema-qualified name so a fresh add object can be made for the same table.
	  // The old object's privilege values are copied onto it, which also overwrites the schemaName
	  // and tableName fields.
	  String schemaTable = ((TableAuthorityI)oldAuth).getTabSchema() +
		 "." +((TableAuthorityI)oldAuth).getTabName();
	  if(isUser) {
		 authObj = setUserAuthority(schemaTable);
		 ((AddChangeUserTableAuthority)authObj).
			setAuths(((AddChangeUserTableAuthority)oldAuth).getAuths());
	  }
	  else {
		 authObj = setGroupAuthority(schemaTable);
		 ((AddChangeGroupTableAuthority)authObj).
			setAuths(((AddChangeGroupTableAuthority)oldAuth).getAuths());
	  }
	  debugTrace.x();
	  return(authObj);
   }

   /**
	* Check if user has changed authorities on existing auths in any way.
	*/
   protected boolean authChanged() {
	  CommonTrace debugTrace =
		 new NavTrace(this, "authChanged()");
	  // Reports a change when any stored object has every privilege revoked, or has a privilege
	  // that differs from its original value. It also reports a change when any new object has at
	  // least one privilege other than "N". It returns false only when stored objects are
	  // unchanged and new objects are fully revoked.
	  Vector thelist = container.getAllObjects();
	  UserTableAuthority tabAuth;
	  GroupTableAuthority groupAuth;

	  for(int i=0; i<thelist.size(); i++) {
		 AuthorityI theObj =
			getSelectedObjectI((ObjectDataInterface)thelist.elementAt(i));

		 if(theObj.isDefined()) {
			if(authAllRevoked(theObj)) {
			   debugTrace.x(true);
			   return(true);
			}
			if(isUser) {
			   tabAuth = (AddChangeUserTableAuthority)theObj;
			  // The first getNumAuths entries of the current and original arrays are compared
			  // pairwise, so both arrays must hold at least eight non-null entries.
			  for(int j=0; j<getNumAuths(); j++) {
				 if(!tabAuth.getAuths()[j].equals(tabAuth.getOrigAuths()[j])) {
					debugTrace.x(true);
					return(true);
				 }
			  }
			}
			else {
			   groupAuth = (AddChangeGroupTableAuthority)theObj;
			   for(int j=0; j<getNumAuths(); j++) {
				  if(!groupAuth.getAuths()[j].equals(groupAuth.getOrigAuths()[j])) {
					 debugTrace.x(true);
					 return(true);
				  }
			   }
			}
		 }
		 else if(!authAllRevoked(theObj)) {
			debugTrace.x(true);
			return(true);
		 }
	  }
	  debugTrace.x(false);
	  return(false);					
   }


   // refresh the auth list after a commit
   protected void updateAfterCommit() {
		  CommonTrace debugTrace = 
			 new NavTrace(this, "updateAfterCommit");

		  AuthorityI tsObj;
		  Vector thelist = container.getAllObjects();
		  // For each object, a stored entry either drops or refreshes its saved state, while a new
		  // entry either becomes stored or, when it had nothing to create, is removed from auths.
		  for(int i=0; i<thelist.size(); i++) {
			 tsObj = getSelectedObjectI((ObjectDataInterface)thelist.elementAt(i));
			 if(tsObj.isDefined()) {
				if(tsObj.getNeedRemoveUpdate()) {
				   tsObj.removeUpdate();
				}
				else if(tsObj.getNeedReplaceUpdate()) {
				   tsObj.replaceUpdate();
				}
			 }
			 else { // not defined, add or remove 
				if(tsObj.getNeedCreateUpdate()) {
				   // When CONTROL is "Y" on a newly created entry, grantAll runs before
				   // createUpdate.
				   if(((TableAuthorityI)tsObj).getControlAuth().equals("Y")) {
					  //  must do grantAll call
					  tsObj.grantAll();
				   }					
				   tsObj.createUpdate();
				   needSort = true;
				}
				else { // just added something and backed out completely
				   auths.removeElement((ObjectDataInterface)tsObj);
				}
			 }							
		  }

		  // needSort is only cleared here, and nothing in this method sorts the list.
		  if(needSort) {
			 needSort = false;
		  }

		  if(isNew) {
			 // Each pass takes the head, appends a fresh copy made by readyForNextAdd and removes
			 // the original, so after size passes the order is kept. For example, A, B, C becomes
			 // A', B', C'.
			 int size = auths.size();
			 DB2UDBObject authObj;
			 for(int j=0; j<size; j++) {
				// this does the setting of the next new info
				authObj = readyForNextAdd((DB2UDBObject)auths.elementAt(0));
				auths.removeElementAt(0);
				auths.addElement(authObj);
			 }
		  }
		  // this just clears out appropriately
		  container.replaceObjectList(auths);
		  // The first row is selected in both the selectedObjs array and the container.
		  // updateChoices is passed false and relies on the one-element array to fill the boxes
		  // from that row; an empty list sets selectedObjs to null and does not call
		  // updateChoices.
		  if(auths.size() > 0) {
			 selectedObjs = new DB2UDBObject[1];
			 selectedObjs[0] = (DB2UDBObject)auths.elementAt(0);
			 // force selection now
			 container.setSelectionInterval(0, 0);
			 updateChoices(false);
		  }
		  else {
			 selectedObjs = null;
		  }
		  debugTrace.x();
	   }
}
