/*
 * Navigator action that opens the Generate SQL dialog for the chosen object, with a pool title
 * picked by the object's type and the generic title for any other type. The title gets " - " and
 * the trimmed object name, and the newest dialog is kept in the field.
 */
package db2_390;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class GenerateSQL
extends NavAction
implements D391StringPoolValues
{
	private GenerateSQLDialog dialog;
	
	public GenerateSQL(String actionName)
	{
		super(actionName);
	}
	
	public void actionPerformed(ActionEvent event, NavObject object, NavObject[] array, JFrame frame)
	{
		String sTitle = D391StringPool.get(787);
		
		if (object instanceof Database)
			sTitle= D391StringPool.get(788);
		else if (object instanceof Tablespace)
			sTitle= D391StringPool.get(789);
		else if (object instanceof Table)
			sTitle= D391StringPool.get(790);
		else if (object instanceof Schema)
			sTitle= D391StringPool.get(791);
		else if (object instanceof Udt)
			sTitle= D391StringPool.get(792);
		else if (object instanceof Udf)
			sTitle= D391StringPool.get(793);
		else if (object instanceof ProcedureV6)
			sTitle= D391StringPool.get(794);
		
		// object must be a DB2MVSObject, or this cast fails.
		sTitle = sTitle + " - " + ((DB2MVSObject) object).getName().trim();

		dialog = new GenerateSQLDialog(frame, object, sTitle);
		dialog.setVisible(true);
	}
}
