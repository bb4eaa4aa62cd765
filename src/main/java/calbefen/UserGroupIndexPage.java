/*
 * Edits the one privilege on indexes, CONTROL, for a user or a group, shown in a single combo box
 * whose slot 0 means "Y" and slot 1 means "N". When several authorities are selected and their
 * values differ, the box shows an extra blank item. The add button opens an index picker that
 * receives this page and the shared auths vector. Changed authorities are written through create,
 * replace and remove. updateAfterCommit then prunes auths, rebuilds entries when the page is new,
 * and reselects the first row.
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
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class UserGroupIndexPage extends UserGroupPage {

  private UserGroupDialog parent;

  private String indexName;

  /**
   * Assigned in makeChoiceBoxesPanel. The constructor dereferences it right after addContainer, so
   * that method must already have run by that point.
   */
  private JComboBox ControlPrivilege;

	/**
	 * CONTROL_INDEX is the slot used in the choices and isBlank arrays, and NUM_AUTHS bounds every
	 * loop over them.
	 */
	private static final int
		CONTROL_INDEX = 0,
		NUM_AUTHS = 1;

	private String addIndexHelpName;

  public UserGroupIndexPage(DB2UDBObject d,
                       UserGroupDialog p,
                       String helpString,
                       String title,
											 boolean fUser,
											 boolean fNew) {
    super(d, p, helpString, title, fUser, fNew);
    CommonTrace tr = new NavTrace(this, "UserGroupIndexPage()");

    parent = p;
		// The help topic passed to the add-index dialog depends on whether the page is for a user
		// or a group.
		addIndexHelpName = fUser ? "purcr04" : "pugcr04";
		
		addContainer(fUser ? "USER_INDEX" : "GROUP_INDEX");

		// Removing the listener before adding it keeps this page registered only once, since
		// JComboBox accepts duplicate listeners.
		ControlPrivilege.removeItemListener(this);
		ControlPrivilege.addItemListener(this);

    tr.x();
  }

  protected void makeButtonPanel(JPanel pnl) {
    CommonTrace tr = new NavTrace(this, "makeButtonPanel()");

    // Three rows in one column with 5-pixel gaps, one row per button.
    pnl.setLayout(new GridLayout(3, 1, 5, 5));
    pnl.add(addButton = new JButton(NavStringPool.get(1140)));
		pnl.add(grantAll = new JButton(NavStringPool.get(62)));
		pnl.add(revokeAll = new JButton(NavStringPool.get(64)));

    tr.x();
  }

	protected String getUserAuthStr() {
  	return("AddChangeUserIndexAuthorities");
  }

	protected String getGroupAuthStr() {
  	return("AddChangeGroupIndexAuthorities");
  }

	protected int getNumAuths() {
  	return(NUM_AUTHS);
  }

	protected AuthorityI getSelectedObjectI(ObjectDataInterface i) {
		return((IndexAuthorityI)i);
	}

	protected String getIndexedChoiceValue(int nChoice) {
  	CommonTrace tr = new NavTrace(this, "getIndexedChoiceValue()");
    String value = "";

    // Maps a combo slot to a stored value: 0 becomes "Y", 1 becomes "N", and any other slot gives
    // "".
    switch(nChoice) {
		case 0:
  		value = "Y";
      break;
		case 1:
  		value = "N";
      break;
    default:
      break;
    }
    tr.x(value);

    return(value);
  }

  protected void setNewAuth(int nChoice,
                            DB2UDBObject ddo,
                            String value) {
  	CommonTrace tr = new NavTrace(this, "setNewAuth()");
    IndexAuthorityI auth = (IndexAuthorityI)ddo;

    switch(nChoice) {
		case CONTROL_INDEX:
    	auth.setControlAuth(value);
      break;
    default:
      break;
    }
  	tr.x(value);
  }

	protected void fillChoices(GenericObjectVector auths) {
		fillChoices((IndexAuthorityI)auths.elementAt(0));
	}

	private void fillChoices(IndexAuthorityI auth) {
  	CommonTrace tr = new NavTrace(this, "fillChoices()");
    String[] values = new String[ NUM_AUTHS ];

		values[CONTROL_INDEX] = auth.getControlAuth();

    for (int i = 0; i < NUM_AUTHS; i++)
      setTheChoice(i, values[i]);
  	tr.x();
	}

	private void setTheChoice(int nChoice, String value) {
  	CommonTrace tr = new NavTrace(this, "setTheChoice()");
    int c = 0;

		// "Y" maps to slot 0 and "N" to slot 1. Any other non-null value stays at 0, so it
		// displays the same as "Y".
		if (value.equals("Y"))
			c = 0;
		else if (value.equals("N"))
			c = 1;
    setChoices(nChoice, c);
  	tr.x(nChoice + "-" + value);
  }

  protected void updateChoices(boolean fControlChange) {
  	CommonTrace tr = new NavTrace(this, "updateChoices()");

    // With a single selection, or after a CONTROL change, the first selected object's values are
    // shown and any blank item is dropped. Listeners are detached around each combo edit so that
    // these programmatic changes do not fire this page's item handler.
    if (selectedObjs.length == 1 || fControlChange) {
      fillChoices((IndexAuthorityI)selectedObjs[0]);
      for (int i = 0; i < NUM_AUTHS; i++)
	      if (isBlank[i]) {
	        choices[i].removeItemListener(this);
	        choices[i].removeItem("");
	        isBlank[i] = false;
	        choices[i].addItemListener(this);
	      }
    } else {
      String control = ((IndexAuthorityI)selectedObjs[0]).getControlAuth();

      boolean ControlPrivilege = true;

      // Compares every selected object with the first; one differing value is enough to show the
      // blank.
      for (int i = 1; i < selectedObjs.length; i++) {
        if (!control.equals(((IndexAuthorityI)selectedObjs[i]).getControlAuth())) {
          ControlPrivilege = false;
          break;
        }
      }

      if (ControlPrivilege) {
	      setTheChoice(CONTROL_INDEX, control);
	      if (isBlank[CONTROL_INDEX]) {
	        choices[CONTROL_INDEX].removeItemListener(this);
	        choices[CONTROL_INDEX].removeItem("");
	        isBlank[CONTROL_INDEX] = false;
	        choices[CONTROL_INDEX].addItemListener(this);
	      }
      } else
	      if (!isBlank[CONTROL_INDEX]) {
	    	  choices[CONTROL_INDEX].removeItemListener(this);
	        choices[CONTROL_INDEX].addItem("");
	        choices[CONTROL_INDEX].setSelectedItem("");
	        isBlank[CONTROL_INDEX] = true;
	        choices[CONTROL_INDEX].addItemListener(this);
      }
    }
    tr.x();
  }

	protected boolean authAllRevoked(AuthorityI auth) {
  	CommonTrace tr = new NavTrace(this, "authAllRevoked()");
		// CONTROL is the only privilege, so "N" means nothing is granted.
		if (((IndexAuthorityI)auth).getControlAuth().equals("N")) {
    	tr.x(true);
			return(true);
		} else {
   		tr.x(false);
    	return(false);
		}
	}

  protected DB2UDBObject setUserAuthority(String indexName) {
  	CommonTrace tr = new NavTrace(this, "setUserAuthority()");
    UserIndexAuthority ui = null;

		ui = new AddChangeUserIndexAuthority();
		ui.setGrantee("");
		ui.setDatabase(parent.db);
		// Splits at the first dot: "SCH.IDX" gives schema "SCH" and name "IDX", while "A.B.C"
		// gives "A" and "B.C". Without a dot, substring(0, -1) throws
		// StringIndexOutOfBoundsException. The method also overwrites the inherited schemaName and
		// this.indexName fields.
		int pos = indexName.indexOf(".");
		schemaName = indexName.substring(0, pos);
		this.indexName = indexName.substring(pos + 1);
		ui.setIndSchema(schemaName);
		ui.setIndName(this.indexName);
		ui = (AddChangeUserIndexAuthority)ui;
  	tr.x();
    return(ui);
  }

  protected DB2UDBObject setGroupAuthority(String indexName) {
  	CommonTrace tr = new NavTrace(this, "setGroupAuthority()");
    GroupIndexAuthority gi = null;

		gi = new AddChangeGroupIndexAuthority();
		gi.setGrantee("");
		gi.setDatabase(parent.db);
 		// Same split as setUserAuthority, here applied to a group authority.
 		int pos = indexName.indexOf(".");
	 	schemaName = indexName.substring(0, pos);
	  this.indexName = indexName.substring(pos + 1);
		gi.setIndSchema(schemaName);
	  gi.setIndName(this.indexName);
	  gi = (AddChangeGroupIndexAuthority)gi;
    tr.x();
   	return(gi);
  }

  protected void makeChoiceBoxesPanel(JPanel pnl) {
  	CommonTrace tr = new NavTrace(this, "makeChoiceBoxesPanel()");

		// Two rows, the label above the combo box; the 350-pixel right border keeps the column
		// narrow.
		pnl.setLayout(new GridLayout(2, 1));
    pnl.setBorder(new EmptyBorder(0, 0, 0, 350));
 
		pnl.add(new JLabel(" CONTROL", JLabel.CENTER));
  	pnl.add(new JLabel());

		ControlPrivilege = new IndexedChoice(CONTROL_INDEX);
		choices[CONTROL_INDEX] = ControlPrivilege;
		ControlPrivilege.addItem(yesString);
		ControlPrivilege.addItem(noString);
		pnl.add(ControlPrivilege);
    tr.x();
  }

  public void actionPerformed(ActionEvent evt) {
  	CommonTrace tr = new NavTrace(this, "actionPerformed");
    Object ob = evt.getSource();

		// The add event is also passed to super.actionPerformed after the dialog is opened.
		if (ob == addButton)
			 new UserGroupAddIndexDialog(parent.db, parent, addIndexHelpName, "", this, auths);

    super.actionPerformed(evt);
  	tr.x(ob.toString());
  }

  protected boolean createAuth(AuthorityI auth, Context c, SQLInterface sqlInterface) {
  	CommonTrace tr = new NavTrace(this, "createAuth()");
    boolean result = true;
    IndexAuthorityI ai = (IndexAuthorityI)auth;

		// Fills in the user or group name and the index identity, then attaches the user or the
		// group object according to isUser before creating the authority.
		ai.completeInfo(parent.usergroupName, ai.getIndSchema(), ai.getIndName());
		if (isUser)
  		((AddChangeUserIndexAuthority)ai).setUser(parent.user);
      else
  			((AddChangeGroupIndexAuthority)ai).setGroup(parent.group);
    result = ai.create(c, sqlInterface);
  	tr.x(result);
    return(result);
  }

  protected boolean replaceAuth(AuthorityI auth, Context c, SQLInterface sqlInterface) {
  	CommonTrace tr = new NavTrace(this, "replaceAuth()");
  	boolean result = true;
    IndexAuthorityI ai = (IndexAuthorityI)auth;

    result = ai.replace(c, sqlInterface);
  	tr.x(result);
    return(result);
  }

  protected boolean removeAuth(AuthorityI auth, Context c, SQLInterface sqlInterface) {
  	CommonTrace tr = new NavTrace(this, "removeAuth()");
    boolean result = true;
    IndexAuthorityI ai = (IndexAuthorityI)auth;

    result = ai.remove(c, sqlInterface);
  	tr.x(result);
    return(result);
  }

  protected DB2UDBObject readyForNextAdd(DB2UDBObject ddo) {
    CommonTrace tr = new NavTrace(this, "readyForNextAdd()");
		// Rebuilds a fresh authority for the same "schema.index", copying the current auths array
		// so the entry can be added again after a commit.
		String indexName = ((IndexAuthorityI)ddo).getIndSchema() + "." + ((IndexAuthorityI)ddo).getIndName();
		DB2UDBObject result = null;

		if (isUser) {
  		result = setUserAuthority(indexName);
			((AddChangeUserIndexAuthority)result).setAuths(((AddChangeUserIndexAuthority)ddo).getAuths());
		} else {
  		result = setGroupAuthority(indexName);
      ((AddChangeGroupIndexAuthority)result).setAuths(((AddChangeGroupIndexAuthority)ddo).getAuths());
		}

    tr.x();
    return(result);
  }

  protected boolean authChanged() {
    CommonTrace tr = new NavTrace(this, "authChanged()");

    // Returns true at the first object that would cause SQL to run. That is a defined authority
    // that is fully revoked, a defined authority whose value differs from its original, or an
    // undefined one that is not fully revoked. For example, an undefined entry left at "N" counts
    // as no change.
    Vector allOis = container.getAllObjects();

		for (int j = 0; j < allOis.size(); j++) {
			AuthorityI i = getSelectedObjectI((ObjectDataInterface)allOis.elementAt(j));

			if (i.isDefined()) {
				if (authAllRevoked(i)) {
			    tr.x(true);
				  return(true);
				}
				if (isUser) {
		   		UserIndexAuthority ui = (AddChangeUserIndexAuthority)i;
		       	for (int k = 0; k < getNumAuths(); k++)
		      		if (!ui.getAuths()[k].equals(ui.getOrigAuths()[k])) {
			        	tr.x(true);
		  		  	return(true);
			      	}
				} else {
		   		GroupIndexAuthority gi = (AddChangeGroupIndexAuthority)i;
		      for (int k = 0; k < getNumAuths(); k++)
		        if (!gi.getAuths()[k].equals(gi.getOrigAuths()[k])) {
			        tr.x(true);
		  		  return(true);
			      }
				}
			} else if (!authAllRevoked(i)){
			  tr.x(true);
			  return(true);
      }
		}
    tr.x(false);
		return(false);
	}

	protected void updateAfterCommit() {
		CommonTrace tr = new NavTrace(this, "updateAfterCommit");
	  Vector allOis = container.getAllObjects();
		
		for (int j = 0; j < allOis.size(); j++) {
			AuthorityI i = getSelectedObjectI((ObjectDataInterface)allOis.elementAt(j));

			if (i.isDefined()) {
		      // A removal takes precedence over a replacement for the same defined authority.
		      if (i.getNeedRemoveUpdate())
		        i.removeUpdate();
		      else if (i.getNeedReplaceUpdate())
		        i.replaceUpdate();
		  } else {
		      if (i.getNeedCreateUpdate()) {
		        i.createUpdate();
		        needSort = true;
		      }  else
	  			auths.removeElement(i);
		  }
    }
	      if (needSort) {
		  // no sort is performed
		    needSort = false;
    }
		
		// Takes the head, removes it and appends its fresh copy, nNumAuths times, so the order of
		// auths is kept while every entry is replaced.
		if (isNew) {
  		int nNumAuths = auths.size();
		  for (int j = 0; j < nNumAuths; j++) {
		    DB2UDBObject ddo = readyForNextAdd((DB2UDBObject)auths.elementAt(0));
		    auths.removeElementAt(0);
		    auths.addElement(ddo);
			}
	  	}

		container.replaceObjectList(auths);

			// Reselects the first row. Because exactly one object is then selected, updateChoices
			// takes its single-selection path.
			if (auths.size() > 0) {
  			selectedObjs = new DB2UDBObject[1];
		    selectedObjs[0] = (DB2UDBObject)auths.elementAt(0);
		    container.setSelectionInterval(0, 0);
		    updateChoices(false);
  		} else {
		      selectedObjs = null;
	  	}
	  	tr.x();
	}
}
