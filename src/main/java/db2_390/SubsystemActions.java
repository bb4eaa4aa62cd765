/*
 * Builds the subsystem menu as an array sized to the number of entries actually added. Outside an
 * applet it first probes optional native libraries, and each one that loads adds its own entries.
 * The slot counter ii must end exactly at the array length, so the size arithmetic and the
 * conditional blocks have to stay in step.
 */
package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;

import calbefen.NavigatorFrameAction;

import navigator.CreateCustom;
import navigator.LocateStringTable;
import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NvStringPool;

public class SubsystemActions implements NavActionFactory, D390StringPoolValues
{

	DB2MVSObject currentSubsystem;
	public void SetSubsystem(DB2MVSObject theSubsystem) {
	currentSubsystem = theSubsystem ;
	}        
 
    public NavAction[] makeActions(int objectType)
    {
        NavAction[] actions;
	boolean VEV = false;
	int VEVActionCountModifier = 0;
	boolean DGOK = false;
	int DGOKActionCountModifier = 0;
	
	// optional native libraries enable the Explain and DB2 PM actions
	if (CCEnvironment.getApplet() == null) {
	// Explain needs both libraries, and loadLibrary reports failure with an Error, hence the catch
	// of Throwable. If the second load fails, VEV stays false and its two slots are not reserved.
	try {
		System.loadLibrary("cc390ve");
		System.loadLibrary("vev6");
		VEV = true;
		VEVActionCountModifier = 2;
	} catch	(Throwable t) {
		VEV = false;
	}
	try {
		System.loadLibrary("dgokvecl");
		DGOK = true;
		DGOKActionCountModifier = 1;
	} catch (Throwable t) {
		DGOK = false;
	}
	}
	int NFBActionCountModifier= VEVActionCountModifier + DGOKActionCountModifier;
	// Sixteen entries are always added: thirteen before the optional blocks and three after them.
	// For example, with both libraries present the array gets 16 + 2 + 1 = 19 slots.
	int NFBActionCount = 16 + NFBActionCountModifier;
	actions = new NavAction[NFBActionCount];
	int ii = 0;

	actions[ii] = new NavigatorFrameAction (MenuStringPool.get(137),currentSubsystem);
	ii = ii + 1;
        actions[ii] = new Connect(D390StringPool.get(130));
	ii = ii + 1;
        actions[ii] = new Disconnect(D390StringPool.get(137));
	ii = ii + 1;
        actions[ii] = new NavAction();
	ii = ii + 1;
        actions[ii] = new DisplayPrivileges(D390StringPool.get(160));
	ii = ii + 1;
	actions[ii] = new NavAction();
	ii = ii + 1;
	actions[ii] = new DisplayArchive(D390StringPool.get(140));
	ii = ii + 1;
        actions[ii] = new NavAction(D390StringPool.get(141));
	actions[ii].add(new DisplayLocation(D390StringPool.get(142)));
	actions[ii].add(new DisplayLocation2(D390StringPool.get(143)));
	ii = ii + 1;
	actions[ii] = new DisplayRlimit(D390StringPool.get(144));
	ii = ii + 1;
	actions[ii] = new DisplayThread(D390StringPool.get(145));
	ii = ii + 1;
	actions[ii] = new DisplayUtility(D390StringPool.get(146));
	ii = ii + 1;
        actions[ii] = new DisplayZParms(D390StringPool.get(147));
	ii = ii + 1;
	actions[ii] = new SetArchive(D390StringPool.get(188));
	ii = ii + 1;

  
	// The optional blocks run after SetArchive, so with both libraries present the DB2 PM submenu
	// sits at index 13 and the two Explain entries at 14 and 15.
	if (DGOK == true) {
	    actions[ii] = new NavAction(D390StringPool.get(148));
	    actions[ii].add(new DB2PMFunction(0, D390StringPool.get(149)));
	    actions[ii].add(new DB2PMFunction(1, D390StringPool.get(150)));
	    actions[ii].add(new DB2PMFunction(2, D390StringPool.get(151)));
	    actions[ii].add(new DB2PMFunction(3, D390StringPool.get(152)));
	    ii = ii + 1;
	}
    
	if (VEV == true) {
	    actions[ii] = new Explain(0, D390StringPool.get(154));
	    ii = ii + 1;
	    actions[ii] = new Explain(3, D390StringPool.get(153));
	    ii = ii + 1;
	}
	actions[ii] = new NavAction();
	ii = ii + 1;
	actions[ii] = new Locate( LocateStringTable.MENU_LOCATE );
	ii = ii + 1;
        NavAction globalActions = new NavAction(NvStringPool.get(61));
	actions[ii] = globalActions;
        globalActions.add(new CreateCustom(
               D390StringPool.get(113)));
	globalActions.add(new DeleteCustomTree(NvStringPool.get(63)));
	globalActions.add(new OpenCustomTree(NvStringPool.get(62)));
	// Index 1 is always Connect, whatever optional entries were added later.
	actions[1].setDefault(true);
        return actions;
    }

 
}
