/*
 * Show-SQL dialog that can turn its text into a command script. createScript opens ScCommandScript
 * for the stored system, passing this dialog's frame, the dialog itself, an optional instance
 * name, the script type (2 unless set) and the SQL, then prefills the script. Constructors without
 * explicit flags pick 24L when no system is given and 536L otherwise.
 */
package common;

import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

import sched.ScCommandScript;

public class ShowSQLDialog extends ShowSQLBaseDialog implements SQLInterface, navigator.NavStringPoolValues {
	private calbefen.DB2System currentSystem;
  private String instance;
  private int scriptType = 2;
  
  public ShowSQLDialog(javax.swing.JFrame parent, boolean script) {
		this(parent, script, (calbefen.DB2System) null);
	}

	public ShowSQLDialog(javax.swing.JFrame parent, boolean script, calbefen.DB2System currentSys) {
		this(parent, script, currentSys, currentSys == null ? 24L : 536L);
	}
	
	public ShowSQLDialog(com.ibm.db2.tools.common.CommonDialog parent, boolean script, calbefen.DB2System currentSys) {
		this(parent, script, currentSys, currentSys == null ? 24L : 536L);
	}
	
	public ShowSQLDialog(javax.swing.JFrame parent, boolean script, long flags) {
		this(parent, script, null, flags);
	}
	
	public ShowSQLDialog(javax.swing.JFrame parent, boolean script, calbefen.DB2System currentSys, long flags) {
		super(parent, script, flags);

		if (script)
			setTitle( navigator.NavStringPool.get(422));
		else
			setTitle( navigator.NavStringPool.get(424));

    	currentSystem = currentSys;
	}
	
	public ShowSQLDialog(com.ibm.db2.tools.common.CommonDialog parent, boolean script, calbefen.DB2System currentSys, long flags) {
		// For a parent whose string form starts with the checked prefix, bit 0x200 is flipped, so
		// 536L becomes 24L.
		super(parent, script, parent.toString().startsWith("db2_390") ? flags ^ 0x200L : flags  );

		if (script)
			setTitle( navigator.NavStringPool.get(422));
		else
			setTitle( navigator.NavStringPool.get(424));
			

		currentSystem = currentSys;
	}
	
	public void createScript(String sqlCommand) {
		NavTrace t = new NavTrace(this, "createScript(type, command)");

		NavigatorFrame theFrame = (NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0);
		ScCommandScript scriptDialog = null;
	
		scriptDialog = new ScCommandScript(currentSystem);
		scriptDialog.setParentFrame(getParentFrame());
		scriptDialog.setParentDialog(this);
		// The instance is passed only after setInstance has stored a non-null name.
		if (instance != null) scriptDialog.setInstance(instance);
		scriptDialog.setType(scriptType);
		scriptDialog.setScript(sqlCommand);
		scriptDialog.prefillScript();
	}
  
	public void setInstance(String instanceName) {
    	instance = instanceName;
  	}
  
  	public void setScriptType(int type) {
    	scriptType = type;
  	}
}
