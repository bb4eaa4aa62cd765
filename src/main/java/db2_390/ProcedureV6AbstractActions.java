/*
 * Builds the menu actions for a folder of procedures using the V6 create and display actions. The
 * list is longer when bit 1 of the flags is set and shorter otherwise; the longer one adds
 * delete-folder and properties after locate. A launcher entry is appended last only when the
 * native library loads during this call, and the first action becomes the default.
 */
package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.SystemSpecific;

import common.LaunchSPB;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.MenuStringPool;
import navigator.MenuStringPoolValues;
import navigator.NavAction;
import navigator.NavActionFactory;

public class ProcedureV6AbstractActions implements NavActionFactory, D390StringPoolValues, MenuStringPoolValues {

	public NavAction[] makeActions(int flags) {
		boolean laSPBLoaded = false;
		NavAction actions[];
		// These are the base array sizes. Each grows by one when the launcher slot is needed, so 5
		// becomes 6 and index 5 exists.
		int full = 7;
		int lite = 5;
		if (CCEnvironment.getApplet() == null && 		//Not unsigned applet
		    !SystemSpecific.getOSName().equals("Linux")) { //OSName not linux
			// Any Throwable, such as an UnsatisfiedLinkError, leaves the flag false, so the menu
			// is built without the launcher instead of failing.
			try {
				System.loadLibrary("DB2SPBcl");
				laSPBLoaded = true;
			} catch (Throwable t) {
				laSPBLoaded = false;
			}
		}
		if (laSPBLoaded) {
			full++;
			lite++;
		}
		if ((flags & 1) != 0) {
			actions = new NavAction[full];
			actions[0] = new CreateProcedureV6(D390StringPool.get(113));
			actions[1] = new NavAction();
			actions[2] = new DisplayProcedureV6(D390StringPool.get(117));
			actions[3] = new NavAction();
			actions[4] = new Locate(LocateStringTable.MENU_LOCATE);
			actions[5] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
			actions[6] = new Locate(LocateStringTable.MENU_PROPERTIES);
			if (laSPBLoaded) {
				actions[7] = new LaunchSPB(MenuStringPool.get(132));
			}
		} else {
			actions = new NavAction[lite];
			actions[0] = new CreateProcedureV6(D390StringPool.get(113));
			actions[1] = new NavAction();
			actions[2] = new DisplayProcedureV6(D390StringPool.get(117));
			actions[3] = new NavAction();
			actions[4] = new Locate(LocateStringTable.MENU_LOCATE);
			if (laSPBLoaded) {
				actions[5] = new LaunchSPB(MenuStringPool.get(132));
			}
		}
		actions[0].setDefault(true);
		return actions;
	}

}
