/*
 * Lets the user pick a script from one DB2 system and passes it to a ScriptImporter. init builds
 * the panels, fills the system combo box with systems that have a DAS instance, and loads scripts
 * of the given type for the first system. Each later change of the combo selection reloads the
 * script panel for that system and re-checks the OK button. OK imports the selected script behind
 * a progress window and then closes the dialog.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.ComboBox;
import common.GenericObjectVector;
import common.HotKeyFrame;

import calbefen.DB2System;
import calbefen.Host;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

import sched.CCOpenScriptPanel;

public class SelectScriptDialog extends CommonDialog {
	
	private ComboBox systemCOB = new ComboBox();
	private CCOpenScriptPanel scriptPanel;
	private String type = "";
	private CommonDialog caller;
	private ScriptImporter importer;
	
	public void finalize() {
    
		systemCOB = null;
		scriptPanel = null;
		type = null;
		caller = null;
		importer = null;
    
		try {
			super.finalize();
		} catch (Throwable e) {}
    
	}
  
  public SelectScriptDialog(CommonDialog caller, ScriptImporter importer, String type) {
    super(caller.getParentFrame(), SatStringPool.get(251), true, "tascscim", "", 
      null, 14L);
    CommonTrace trace = new NavTrace(this, "SelectScriptDialog()");
    this.caller = caller;
    this.importer = importer;
    this.type = type;
    init();
    trace.x();
  }
  
	private void init() {

		CommonTrace trace = new NavTrace(this, "init()");

		// Make the GUI

		JPanel panel = getPanel();
		makeMainPanel(panel);
		// OK starts disabled because no script is selected yet; updateOKButton enables it once the
		// script panel returns a non-null script.
		enableButton("OK", false);
		pack();
		setClient(panel);

		// Fill the system combo box

		loadSystems();
		// Skipped when no system qualifies, so getItemAt is never called on an empty combo and the
		// script panel stays unfilled.
		if (systemCOB.getItemCount() > 0) {
			refreshScriptPanel(0);
		}

		addButtonsActionListener(this);

		// The listener is added only after loadSystems, so items added there reach no listener and
		// cause no extra reload.
		systemCOB.addItemListener(
      new ItemListener() {
			  public void itemStateChanged(ItemEvent event) {
				  refreshScriptPanel(systemCOB.getSelectedIndex());
				  updateOKButton();
  			}
  		}
    );

		setVisible(true);
		trace.x();

	}
  
	private void refreshScriptPanel(int index) {
  
		 ProgressWindow pdlg = new ProgressWindow(getParentFrame(), 1);

		 // The combo holds full names, so the system is found again by that name through the Host
		 // singleton.
		 String system = (String)systemCOB.getItemAt(index);
		 DB2System db2System = Host.getSingleInstance().getSystem(system);
		 scriptPanel.refreshScripts(db2System, type);

		 pdlg.stop();

		 repaint();
	}
  
	/**
	 * Make the main panel for the dialog.
	 * @param panel The panel to modify.
	 * @return The panel.
	 */

	private JPanel makeMainPanel(JPanel panel) {

    panel.setLayout(new BorderLayout(0, 5));
    panel.setBorder(new EmptyBorder(8, 5, 5, 5));      
		panel.add("North", makeNorthPanel(getPanel()));
    panel.add("Center", makeCenterPanel(getPanel()));
		return panel;

	 }

   private JPanel makeNorthPanel(JPanel panel) {
     
    panel.setLayout(new BorderLayout(10, 0));
    panel.add("West", new JLabel(NavStringPool.get(83)));
    panel.add("Center", systemCOB);
    return panel;
   } 
  
	/**
	 * Make the center panel for the dialog.
	 * @param panel The panel to modify.
	 * @return The panel.
	 */

	private JPanel makeCenterPanel(JPanel panel) {

		panel.setLayout(new BorderLayout());

    JLabel scriptCL = new JLabel(SatStringPool.get(131));
    // The caller's parent frame must be a HotKeyFrame, or this cast throws ClassCastException.
    scriptPanel = new CCOpenScriptPanel((HotKeyFrame)caller.getParentFrame());
    scriptPanel.setParent(this);
    
		panel.add("North", scriptCL);
    panel.add("Center", scriptPanel);
    
		return panel;

	}

  /**
	 * Handles action performed events from the buttons.
	 * @param event The event.
	 */

	public void actionPerformed(ActionEvent event ) {

		CommonTrace trace = new NavTrace(this, "actionPerformed()");
    String command = event.getActionCommand();
    
    if (command == "OK") {
      ProgressWindow pdlg = new ProgressWindow(getParentFrame(), 1);
      // The import runs on the event thread while the progress window shows; the dialog closes
      // once it returns.
      importer.importScript(scriptPanel.getSelectedScript());
      pdlg.stop();
			shutdown();
		} else if (command == "Cancel") {
      shutdown();
		} else if (command == "Help") {
      showHelp();
		} else {
			super.actionPerformed(event);
		}
    
		trace.x(event.getSource().toString());
	}

	/**
	 * Shared by OK, Cancel and window closing: hides the dialog, then releases its resources with
	 * dispose.
	 */
	private void shutdown() {
    
		setVisible(false);
		dispose();
    
	}
  
	public void windowClosing(WindowEvent event) {
    
		CommonTrace trace = new NavTrace(this, "windowClosing()");
    super.windowClosing(event);
    shutdown();
		trace.x();
    
	}

	/**
	 * Two passes over the host's systems: the first counts those with a DAS instance to size the
	 * array, the second copies them in the same order. For example, 5 systems of which 2 have a
	 * DAS instance give a 2-element array and 2 combo items. A null system vector leaves the combo
	 * empty.
	 */
	private void loadSystems() {
  
		CommonTrace trace = new NavTrace(this, "loadSystems()");
    
    int count = 0;
    
    GenericObjectVector systemVector = Host.getSingleInstance().getSystems();
    
    if (systemVector != null) {
    
      for (int i = 0; i < systemVector.size(); i++) {
        if (((DB2System)systemVector.elementAt(i)).getDASInstance() != null) {
          count++;
        }
      }
      
      int j = 0;
      DB2System[] systems = new DB2System[count];
      
      for (int i = 0; i < systemVector.size(); i++) {
        if (((DB2System)systemVector.elementAt(i)).getDASInstance() != null) {
          
          systems[j] = (DB2System)systemVector.elementAt(i);
          j++;
          
        }
      }
      
      if (count > 0) {
        for (int k = 0; k < systems.length; k++) {
          systemCOB.addItem(systems[k].getFullName());
        }
      }
    }
    
    trace.x();

   }

  public void updateOKButton() {
    
    // Called after each system change, since reloading scripts can change what the script panel
    // reports as selected.
    if (scriptPanel.getSelectedScript() == null) {
      enableButton("OK", false);
    } else {
      enableButton("OK", true);
    }
  }
}
