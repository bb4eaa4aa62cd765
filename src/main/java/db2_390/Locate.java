/*
 * Handles a navigator menu command by opening a LocateDialog390 for the selected object. It builds
 * the dialog title and a set of custom flag bits from the menu command and from whether the object
 * is an ObjectCollection_390. It then reads the SQL delimiter and escape characters from the
 * subsystem's ZParms and picks a help id. The dialog is opened blank, or prefilled with the
 * folder's saved filter criteria and object state when the Properties command loaded them. Any
 * exception raised along the way is caught and only traced.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JFrame;

import navigator.CustomAddFolderAction;
import navigator.LocateStringTable;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.ObjectCollection;

public class Locate
	extends CustomAddFolderAction
	implements D390StringPoolValues
{
	/**
	 * Base flag bits given by whoever created the action. actionPerformed works on a local copy,
	 * so the bits it ORs in never build up on this field across clicks.
	 */
	protected int custom = 0;

	public Locate(String label) {
		this(label, 0);
	}

	public Locate(String label, int custom) {
		super(label);
		this.custom = custom;
	}

	public void actionPerformed(
		ActionEvent	   e,
		NavObject	   obj,
		NavObject[]	   ignoredObjs,
		JFrame		   parent)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");
		int custom = this.custom;

		String add = D390StringPool.get(1550);
		String addNewFolder = D390StringPool.get(1552);
		String prop = D390StringPool.get(1554);
		String separator = D390StringPool.get(14);

		String title;
		String parentName = obj.getName();
		Subsystem subsystem = null;

		NavFilterCriteria userInputCriteria = null;
		Hashtable userInputHt = null;
		String cmd = null;

		cmd = e.getActionCommand();
		trace.write("  selected object is " + obj);
		trace.write("  action=" + cmd);

		try {
			if (obj instanceof ObjectCollection_390) {
				trace.write("  obj is instance of ObjectCollection_390");
				trace.write("  scope of the selected object is " + ((ObjectCollection_390)obj).getScope());
				if (cmd.equals(LocateStringTable.MENU_PROPERTIES)) {
					title = prop + separator + parentName;
					// Properties edits an existing folder and loads its current filter and object
					// state as the prefill. From a base of 0 this yields 0x41, which is 65.
					custom |= 1 | 0x40;
					userInputCriteria = obj.getPrefilterCriteria();
					userInputHt = ((ObjectCollection_390)obj).getObjectState();
					trace.write("  current criteria of the customized folder: " + userInputCriteria.getSQLPart());
					trace.write("  object state filter: " + userInputHt);
				}
				else if (cmd.equals(LocateStringTable.MENU_NEW_FOLDER)) {
					title = addNewFolder + separator + parentName;
					// A new folder under a collection sets bit 1 plus 0x80; from a base of 0 this
					// gives 0x81, which is 129.
					custom |= 1 | 0x80;
				}
				else {
					title = add + separator + parentName;
				}
			}
			else {
				trace.write("  obj is not an instance of ObjectCollection_390");
				trace.write("  scope of the selected object is " + ((DB2MVSObject)obj).getScope());
				if (cmd.equals(LocateStringTable.MENU_NEW_FOLDER)) {
					title = addNewFolder + separator + parentName;
					// A non-collection object uses bit 2 instead of bit 1, so a base of 0 becomes
					// 0x82, which is 130.
					custom |= 2 | 0x80;
				}
				else {
					title = add + separator + parentName;
				}
			}
			trace.write("  title=" + title);
			trace.write("  custom=" + custom);

			// The object must implement LocateInterface390; a ClassCastException here lands in the
			// catch below like any other failure.
			subsystem = ((LocateInterface390)obj).getSubsystem();
			Context ctx = new Context();
			String zparmDelimiter = subsystem.getZParms(ctx).getSQLDELI();
			// Only the context of the first ZParms read is checked. An error there throws into the
			// catch, which skips the dialog and traces the subsystem name.
			if (ctx.hasError())
				throw new Exception();
			String zparmEscape = subsystem.getZParms(ctx).getSQLEscape();
			// Only the first character of each ZParms value is handed to the dialog.
			char m_delimiter = zparmDelimiter.charAt(0);
			char m_escape = zparmEscape.charAt(0);

			long	  helpId;
			// A collection whose prototype is a Dataset, or an edit with bit 0x40 set (for example
			// custom 65), gets help id 14. Every other case, for example custom 129, gets 1166.
			if (obj instanceof ObjectCollection_390 &&
				((ObjectCollection)obj).getPrototype() instanceof Dataset) {
				helpId = 14L;
			}
			else {
				if ((custom & 0x40) != 0)
					helpId = 14L;
				else
					helpId = 1166L;
			}

			LocateDialog390 dlg;
			// The prefilled constructor is used only when the Properties branch loaded criteria or
			// object state; all other branches leave both null.
			if (userInputCriteria == null && userInputHt == null)
				dlg = new LocateDialog390(parent, title, (LocateInterface390)obj,
								 5,
								 custom, helpId, m_delimiter, m_escape, this);
			else
				dlg = new LocateDialog390(parent, title, (LocateInterface390)obj,
								 5,
								 custom, helpId, userInputCriteria, userInputHt,
								 m_delimiter, m_escape, this);
			// The navigator and path are passed only when an existing folder is being edited.
			if ((custom & 0x40) != 0)
				dlg.setInfoForRefresh(this.navigator, path);
			dlg.setVisible(true);
			dlg.setInitialFocus();
		}
		catch (Exception e1) {
			trace.write("***** Error: No connection to the subsystem " +
						(subsystem == null ? null : subsystem.getName()));
		}
		trace.x();
	}
}
