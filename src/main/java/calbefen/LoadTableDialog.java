package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.DB2UDBLoadTableCommand;
import common.DB2UDBLoadTableDialog;
import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityActionInterface;
import common.DB2UDBTableUtilityInfoInterface;
import common.ShowSQLBaseDialog;
import common.ShowSQLDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * LoadTableDialog extends DB2UDBLoadTableDialog.
 * Here, just to handle the "Command" action with its own show SQL dialog.
*/

public class LoadTableDialog extends DB2UDBLoadTableDialog {

	public LoadTableDialog(DB2UDBTableUtilityInfoInterface ti,DB2UDBTableUtilityActionInterface ai, DB2UDBTableContext tbContext, JFrame p) {
		super(ti,ai,tbContext,p);
	}

//--------------------------------------------------------------------------
//	Method		: public void actionPerformed(ActionEvent e)
//	Description	: handler for this dialog's ActionEvent
//  Arguments	: e - the action event
//	Return		: none
//--------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		CommonTrace traceObj = new CommonTrace(this, "ActionPerformed()");
		boolean found=false;

		// Compares references, so it matches only when the command is the same String instance as
		// the literal "Command". An equal string built at run time goes to the superclass.
		if (e.getActionCommand()=="Command") {
			found = true;
			showSQLButton();
		}

		if (!found)
			super.actionPerformed(e);
		
		traceObj.x();
	}

//--------------------------------------------------------------------------
//	Method		: private boolean showSQLButton()
//	Description	: handles the ShowSQL Button
//  Arguments	: none
//	Return		: always true
//--------------------------------------------------------------------------
    private boolean showSQLButton() {

		ShowSQLBaseDialog myDlg;

		// Modes 0 and 3 require table to be a Table and mode 2 a TablePartition, otherwise the
		// cast fails. Any other mode gets no system.
		if (table.getMode() == 0 || table.getMode() == 3) 
        	myDlg = new ShowSQLDialog(this, false,((Table)table).getDatabase().getSystem());
		else if (table.getMode() == 2) 
        	myDlg = new ShowSQLDialog(this, false,((TablePartition)table).getTable().getDatabase().getSystem());
		else            
			myDlg = new ShowSQLDialog(this, false, null);

		DB2UDBLoadTableCommand loadTableUtility = new DB2UDBLoadTableCommand();

		// The command text is generated from this.tbContext after the parameter list is set up.
		setupParmList();
		myDlg.setSQL(loadTableUtility.generateLoadTableCommand(this.tbContext));
	
		return true;
	}
}
