/*
 * Shows and edits one tablespace privilege, USE, for a user or a group as a page of a user/group
 * authority dialog. A single combo box holds the values "Y", "N" and "G" at positions 0, 1 and 2.
 * getIndexedChoiceValue and setTheChoice translate between those positions and the letters,
 * setNewAuth stores a letter on a TablespaceAuthorityI, and updateChoices shows the selected
 * objects in the box. authChanged decides whether anything needs committing, createAuth,
 * replaceAuth and removeAuth pass the SQL work to the authority objects, and updateAfterCommit
 * brings the list up to date afterwards.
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
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class UserGroupTablespacePage extends UserGroupPage
{
	/**
	 * Owning dialog, which supplies db, usergroupName, user and group to the methods below.
	 */
	private UserGroupDialog parent;
	/**
	 * Set from the last name passed to setUserAuthority or setGroupAuthority, and overwritten on
	 * each call.
	 */
	private String tablespaceName;
	/**
	 * The one combo box on the page, also stored as choices[USE_INDEX] so the inherited choices
	 * and isBlank arrays reach it.
	 */
	private JComboBox usePrivilege;
		
	/**
	 * Slot of USE in the choices and isBlank arrays; setTheChoice also adds 1 or 2 to it to get
	 * combo positions.
	 */
	private final static int USE_INDEX = 0;
	
	/**
	 * Bounds every per-privilege loop and array here, so each loop runs exactly once.
	 */
	private final static int NUM_AUTHS = 1;
	private String addTablespaceHelpName;

	/** Creates a new instance of UserGroupTablespacePage */
	public UserGroupTablespacePage(DB2UDBObject n,
			UserGroupDialog i,
			String t,
			String h,
			boolean ic,
			boolean u)
	{
		super(n, i, t, h, ic, u);
		CommonTrace trace =
				new NavTrace(this, "UserGroupTablespacePage()");
		parent = i;
		useExtendedGrant = true;
		// Users and groups get the same help topic for the add dialog.
		addTablespaceHelpName = ic ? "addtswin2" : "addtswin2";
		addContainer(ic ? "USER_TABLESPACE" : "GROUP_TABLESPACE");
		
		// usePrivilege must already have been built by makeChoiceBoxesPanel at this point. Swing
		// accepts the same listener twice, so removing it first leaves exactly one registration
		// and stops double item events.
		usePrivilege.removeItemListener(this);
		usePrivilege.addItemListener(this);

		trace.x();
	}
	
	protected void makeButtonPanel(JPanel p)
	{
		CommonTrace trace =
				new NavTrace(this, "makeButtonPanel()");

		// Three equal rows with 5-pixel gaps: add, grant all and revoke all.
		p.setLayout(new GridLayout(3, 1, 5, 5));
		p.add(addButton = new JButton(NavStringPool.get(1143)));
		p.add(grantAll = new JButton(NavStringPool.get(63)));
		p.add(revokeAll = new JButton(NavStringPool.get(64)));
		
		trace.x();
	}

	protected String getUserAuthStr()
	{
		return "AddChangeUserTablespaceAuthorities";
	}

	protected String getGroupAuthStr()
	{
		return "AddChangeGroupTablespaceAuthorities";
	}

	protected int getNumAuths()
	{
		return NUM_AUTHS;
	}

	protected AuthorityI getSelectedObjectI(ObjectDataInterface o)
	{
		AuthorityI n =
				(TablespaceAuthorityI)o;
	
		return n;
	}

	/**
	 * Maps a combo position to a letter, for example 2 gives "G"; any other position gives "".
	 */
	protected String getIndexedChoiceValue(int n)
	{
		CommonTrace trace =
				new NavTrace(this, "getIndexedChoiceValue()");
				
		String val = "";
		
		switch (n)
		{	
			case 0:
				val = "Y";
				break;
				
			case 1:
				val = "N";
				break;
				
			case 2:
				val = "G";
				break;
				
			default:
				break;
		}
		
		trace.x(val);
		
		return val;
	}

	/**
	 * Writes the letter only when n is USE_INDEX; other indexes are ignored.
	 */
	protected void setNewAuth(int n, DB2UDBObject o, String val)
	{
		CommonTrace trace =
				new NavTrace(this, "setNewAuth()");

		TablespaceAuthorityI p =
				(TablespaceAuthorityI)o;

		switch (n)
		{
			case USE_INDEX:
				p.setUseAuth(val);
				break;
				
			default:
				break;
		}
		
		trace.x(val);
	}
	
	protected void fillChoices(GenericObjectVector v)
	{
		// Reads only the first element, so v must not be empty.
		fillChoices((TablespaceAuthorityI)v.elementAt(0));	
	}

	private void fillChoices(TablespaceAuthorityI n)
	{
		CommonTrace trace =
				new NavTrace(this, "fillChoices()");

		String auth[] = new String[NUM_AUTHS];
		auth[USE_INDEX] = n.getUseAuth();

		for (int i = 0; i < NUM_AUTHS; i++)
			setTheChoice(i, auth[i]);
				
		trace.x();
	}

	/**
	 * Reverse of getIndexedChoiceValue: "N" selects position 1 and "G" selects 2. Any other string
	 * keeps position 0, so it shows as "Y". A null s throws at equals.
	 */
	private void setTheChoice(int n, String s)
	{
		CommonTrace trace =
				new NavTrace(this, "setTheChoice()");

		int line = 0;
		
		if (s.equals("Y"))
			line = USE_INDEX;
		else if (s.equals("N"))
			line = USE_INDEX+1;
		else if (s.equals("G"))
			line = USE_INDEX+2;
			
		setChoices(n, line);
			
		trace.x(n+"-"+s);
	}

	protected void updateChoices(boolean n)
	{
		CommonTrace trace =
				new NavTrace(this, "updateChoices()");

		// A single selection, or a forced refresh, shows the first object's value and drops any
		// blank entry. The listener is detached while the box is edited so the edit does not fire
		// back as a user change.
		if ((selectedObjs.length == 1) || n)
		{
			fillChoices((TablespaceAuthorityI)selectedObjs[0]);
			for (int i = 0; i < NUM_AUTHS; i++)
			{
				if (isBlank[i])
				{
					choices[i].removeItemListener(this);
					choices[i].removeItem("");
					isBlank[i] = false;
					choices[i].addItemListener(this);
				}
			}
		}
		else	// more than one obj selected, show blanks if needed
		{
			// Several objects are selected, so each one's USE value is compared with the first.
			// For example "Y","Y","N" stops at the third, and the box then gets a selected blank
			// entry.
			String auth = ((TablespaceAuthorityI)selectedObjs[0]).getUseAuth();

			boolean authsAll = true;

			for (int i = 1; i < selectedObjs.length; i++)
			{
				if (!(auth.equals(((TablespaceAuthorityI)selectedObjs[i]).getUseAuth())))
				{
					authsAll = false;
					break;
				}
			}

			// now set the choices based on above
			
			if (authsAll)
			{
				setTheChoice(USE_INDEX, auth);
				if (isBlank[USE_INDEX])
				{
					choices[USE_INDEX].removeItemListener(this);
					choices[USE_INDEX].removeItem("");
					isBlank[USE_INDEX] = false;
					choices[USE_INDEX].addItemListener(this);
				}
			}
			else
			{
				if (!isBlank[USE_INDEX])
				{
					choices[USE_INDEX].removeItemListener(this);
					choices[USE_INDEX].addItem("");
					choices[USE_INDEX].setSelectedItem("");
					isBlank[USE_INDEX] = true;
					choices[USE_INDEX].addItemListener(this);
				}
			}
		}
		
		trace.x();
	}

	/**
	 * "N" counts as fully revoked; "Y" and "G" do not.
	 */
	protected boolean authAllRevoked(AuthorityI n)
	{
		CommonTrace trace =
				new NavTrace(this, "authAllRevoked()");
				
		if (((TablespaceAuthorityI)n).getUseAuth().equals("N"))
		{
			trace.x(true);
			
			return true;
		}
		
		trace.x(false);
		
		return false;
	}

	protected DB2UDBObject setUserAuthority(String s)
	{
		CommonTrace trace =
				new NavTrace(this, "setUserAuthority()");
				
		UserTablespaceAuthority n = null;

		// The grantee stays empty here; createAuth fills it through completeInfo.
		n = new AddChangeUserTablespaceAuthority();
		n.setGrantee("");
		n.setDatabase(parent.db);
		// Keeps the text after the first dot, so "S.TS1" gives "TS1". With no dot, indexOf returns
		// -1 and the whole string is kept.
		tablespaceName = s.substring(s.indexOf(".")+1);
		n.setTablespaceName(tablespaceName);

		AddChangeUserTablespaceAuthority uta =
				(AddChangeUserTablespaceAuthority)n;
		
		trace.x();

		return uta;
	}

	protected DB2UDBObject setGroupAuthority(String s)
	{
		CommonTrace trace =
				new NavTrace(this, "setGroupAuthority()");
				
		GroupTablespaceAuthority n = null;

		n = new AddChangeGroupTablespaceAuthority();
		n.setGrantee("");
		n.setDatabase(parent.db);
		tablespaceName = s.substring(s.indexOf(".")+1);
		n.setTablespaceName(tablespaceName);

		AddChangeGroupTablespaceAuthority gta =
				(AddChangeGroupTablespaceAuthority)n;
		
		trace.x();
		
		return gta;
	}
	
	protected void makeChoiceBoxesPanel(JPanel jp)
	{
		CommonTrace trace =
				new NavTrace(this, "makeChoiceBoxesPanel()");
				
		jp.setLayout(new GridLayout(2, 1));
		// The 350-pixel right inset pushes the label and box to the left of the panel.
		jp.setBorder(new EmptyBorder(0, 0, 0, 350));
		
	    jp.add(new JLabel("USE", SwingConstants.CENTER));
		jp.add(new JLabel());

		usePrivilege = new IndexedChoice(USE_INDEX);
		choices[USE_INDEX] = usePrivilege;
		usePrivilege.addItem(yesString);
		usePrivilege.addItem(noString);
		usePrivilege.addItem(grantString);
		jp.add(usePrivilege);

		trace.x();
	}

	public void actionPerformed(ActionEvent evt)
	{
		CommonTrace trace =
				new NavTrace(this, "actionPerformed");
				
		// Opens the add dialog with the current auths list, and super still handles the event
		// after that.
		if (evt.getSource() == addButton)
			new UserGroupAddTablespaceDialog(parent.db,
							 	parent,
								addTablespaceHelpName,
								"",
								this,
								auths);

		super.actionPerformed(evt);

		trace.x(evt.getSource().toString());
	}

	public synchronized void processResult(Object obj, Object ret)
	{
		CommonTrace trace =
				new NavTrace(this, "processResult()");
				
		if (obj instanceof SelectGrantOptionDialog)
		{
			// A reply of "Y" calls grantAll on each selected object, and any other reply calls
			// grantWithout. Afterwards the list is reloaded, the rows are reselected and the box
			// is refreshed from the first selected object.
			String str = (String)ret;

			if (container.getSelectedObjects() != null)
			{
				if (str.equals("Y"))
				{
					for (int i = 0; i < selectedObjs.length; i++)
						((TablespaceAuthorityI)selectedObjs[i]).grantAll(); 
				}
				else
				{
					for (int i = 0; i < selectedObjs.length; i++)
						((TablespaceAuthorityI)selectedObjs[i]).grantWithout();
				}

				container.replaceObjectList(auths);
				reselect();
				updateChoices(true);
			}
		}
		else
			super.processResult(obj, ret);
			
		trace.x();
	}

	protected boolean createAuth(AuthorityI n,
			Context ctx,
			SQLInterface s)
	{
		CommonTrace trace =
				new NavTrace(this, "createAuth()");
				
		TablespaceAuthorityI t =
				(TablespaceAuthorityI)n;

		// The grantee and tablespace are completed first. Then the user or the group is set, which
		// relies on isUser matching the object's concrete add/change class.
		t.completeInfo(parent.usergroupName, 
			t.getTablespaceName());

	    if (isUser)
			((AddChangeUserTablespaceAuthority)t).setUser(parent.user);
		else
			((AddChangeGroupTablespaceAuthority)t).setGroup(parent.group);
		
		boolean res =
				t.create(ctx, s);

		trace.x(res);

		return res;
	}

	protected boolean replaceAuth(AuthorityI n,
			Context ctx,
			SQLInterface s)
	{
		CommonTrace trace =
				new NavTrace(this, "replaceAuth()");
				
		boolean res =
				((TablespaceAuthorityI)n).replace(ctx, s);

		trace.x(res);

		return res;
	}

	protected boolean removeAuth(AuthorityI n,
			Context ctx,
			SQLInterface s)
	{
		CommonTrace trace =
				new NavTrace(this, "removeAuth()");
				
		boolean res =
				((TablespaceAuthorityI)n).remove(ctx, s);

		trace.x(res);

		return res;
	}

	/**
	 * Builds a fresh add/change object for the same tablespace and copies the current auths array
	 * onto it.
	 */
	protected DB2UDBObject readyForNextAdd(DB2UDBObject i)
	{
		CommonTrace trace =
				new NavTrace(this, "readyForNextAdd()");
				
		DB2UDBObject n = null;
					
		String t =
				((TablespaceAuthorityI)i).getTablespaceName();
		
		if (isUser)
		{
			n = setUserAuthority(t);

			((AddChangeUserTablespaceAuthority)n).setAuths(
				((AddChangeUserTablespaceAuthority)i).getAuths());
		}
		else
		{
			n = setGroupAuthority(t);

			((AddChangeGroupTablespaceAuthority)n).setAuths(
				((AddChangeGroupTablespaceAuthority)i).getAuths());
		}
		
		trace.x();

		return n;
	}

	/**
	 * Returns true at the first object that is defined but now revoked, defined with any value
	 * different from its original, or undefined but not revoked. For example, an undefined entry
	 * set to "Y" counts as a change.
	 */
	protected boolean authChanged()
	{
		CommonTrace trace =
				new NavTrace(this, "authChanged()");

		Vector v = container.getAllObjects();

		for (int i = 0; i < v.size(); i++)
		{
			AuthorityI a = getSelectedObjectI((ObjectDataInterface)v.elementAt(i));

			if (a.isDefined())
			{
				if (authAllRevoked(a))
				{
					trace.x(true);
					
					return true;
				}
				
				if (isUser)
				{
					UserTablespaceAuthority uta = (AddChangeUserTablespaceAuthority)a;

					for (int j = 0; j < getNumAuths(); j++)
					{
						if (!uta.getAuths()[j].equals(uta.getOrigAuths()[j]))
						{
							trace.x(true);
	
							return true;
						}
					}
				}
				else
				{
					GroupTablespaceAuthority gta = (AddChangeGroupTablespaceAuthority)a;

					for (int j = 0; j < getNumAuths(); j++)
					{
						if (!gta.getAuths()[j].equals(gta.getOrigAuths()[j]))
						{
							trace.x(true);
							
							return true;
						}
					}
				}
			}
			else
			{
				if (!authAllRevoked(a))
				{
					trace.x(true);

					return true;
				}
			}
		}
		
		trace.x(false);

		return false;
	}

	protected void updateAfterCommit()
	{
		CommonTrace trace =
				new NavTrace(this, "updateAfterCommit");
				
		Vector v = container.getAllObjects();

		for (int i = 0; i < v.size(); i++)
		{
			AuthorityI n = getSelectedObjectI((ObjectDataInterface)v.elementAt(i));

			// Defined objects apply a pending remove, or else a pending replace. Undefined objects
			// are either marked created or dropped from auths.
			if (n.isDefined())
			{
				if (n.getNeedRemoveUpdate())
					n.removeUpdate();
				else if (n.getNeedReplaceUpdate())
					n.replaceUpdate();
			}
			else
			{
				if (n.getNeedCreateUpdate())
				{
					n.createUpdate();
					needSort = true;
				}
				else
					auths.removeElement((ObjectDataInterface)n);
			}
		}
		
		if (needSort)
		{
			needSort = false;
		}

		// Moves each entry from the front to the back as a rebuilt copy. After numObjs passes the
		// order is unchanged and every object has been replaced, for example [A,B] becomes [B,A']
		// and then [A',B'].
		if (isNew)
		{
			int numObjs = auths.size();

			for (int i = 0; i < numObjs; i++)
			{
				DB2UDBObject o = readyForNextAdd(
									(DB2UDBObject)auths.elementAt(0));
				auths.removeElementAt(0);
				auths.addElement(o);
			}
		}

		container.replaceObjectList(auths);
		
		// Selects the first row and refreshes the box from it; an empty list clears the selection.
		if (auths.size() > 0)
		{
			selectedObjs = new DB2UDBObject[1];
			selectedObjs[0] = (DB2UDBObject)auths.elementAt(0);
			container.setSelectionInterval(0, 0);
			updateChoices(false);
		}
		else
			selectedObjs = null;
			
		trace.x();
	}
}
