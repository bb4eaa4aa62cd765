/*
 * The interactive page of the Command Center. The top half holds a mini navigator launch panel
 * above a history list. The center has an input label over a vertical split, with the query area
 * (plus SQL Assist and append-to-script buttons) above a read-only result area. History comes from
 * a CCHistoryRepository when the panel is built. shutdownSubComp writes the history back with
 * connect and attach passwords cut off, then shuts down the sub panels.
 */
package sched;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.sqlassist.SQLAssistPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * interactive command center panel
 */
public class CCInteractivePanel extends CCQueryPanel implements ActionListener {
    private SQLAssistLaunchPanel sqlAssistPanel;
    private JButton appendToScriptB;
	private MiniNavLaunchPanel navLaunchPanel;

	//Labels
    private static final JLabel connectionLabel =
                                            new JLabel(NavStringPool.get(1272));
    private static final JLabel historyLabel =
                                            new JLabel(NavStringPool.get(1271));
    private static final JLabel inputLabel =
                                            new JLabel(NavStringPool.get(236));
	
	private CCHistoryRepository historyRepository;
    
    public CCInteractivePanel(CommandCenter parent, CCObject owner) {
    	super(parent, owner);
		CommonTrace trace = new NavTrace(this, "CCInteractivePanel");
		
		// The repository constructor already fetches the stored history, so loadHistoryList can
		// read section 0 straight away.
		historyRepository = new CCHistoryRepository(parent.getCurrentHost());
		loadHistoryList();
		
		trace.x();
    }
    
    // interactive opening panel
    protected Container makeContentPanel(Container parent) {
		CommonTrace trace = new NavTrace(this, "makeContentPanel");

        // Two rows of equal height: the navigator launch panel on top and the history panel below.
        parent.setLayout(new GridLayout(2, 1, 3, 3));
		// place nav launch panel
		navLaunchPanel = new MiniNavLaunchPanel(commandCenter, commandCenter.
												getCurrentHost(), commandCenter,
												6);
        parent.add(navLaunchPanel);
        parent.add(makeHistoryPanel(commandCenter.getPanel(), historyLabel));
		trace.x();
        return parent;
    }

    protected Container makeQueryPanel(Container parent) {
		CommonTrace trace = new NavTrace(this, "makeMiddlePanel");
        parent.setLayout(new BorderLayout(3, 3));
        BorderLayout bl = new BorderLayout(3, 3);
        // The scrollable query area fills the center of this panel, and the button column from
        // makeButtonPanel sits to its east.
        Container panel = commandCenter.getPanel();
        panel.setLayout(bl);
        queryArea = new CCTextArea(commandCenter);
		queryPane = new JScrollPane(queryArea);
		queryArea.setRows(10);
		panel.add(queryPane, "Center");
        parent.add(panel, "Center");
        parent.add(makeButtonPanel(commandCenter.getPanel()), "East");
		trace.x();
        return parent;
    }
    
    private Container makeButtonPanel(Container parent) {
		CommonTrace trace = new NavTrace(this, "makeButtonPanel");
        parent.setLayout(new BorderLayout(3, 3));
        GridLayout bl = new GridLayout(2, 1, 3, 3);
    	Container container = new JPanel();
    	container.setLayout(bl);
        
		sqlAssistPanel = new SQLAssistLaunchPanel(commandCenter, commandCenter, true);
        
    	appendToScriptB = new JButton(NavStringPool.get(1270));
		appendToScriptB.setDefaultCapable(false);
    	appendToScriptB.setMnemonic(NavStringPool.getMnemonicCode(1270));	
    	appendToScriptB.addActionListener(this);
    	// The button starts disabled; setTextChanged enables it once the query area holds
    	// non-blank text.
    	appendToScriptB.setEnabled(false);

        container.add(sqlAssistPanel);
        container.add(appendToScriptB);

        parent.add(container, "North");
		trace.x();
        return parent;
    }

    /**
     * make the center panel of the dialog holding the query and result areas
     *
     * @param parent container of the center panel
     */
    protected Container makeCenterPanel(Container parent) {
		CommonTrace trace = new NavTrace(this, "makeCenterPanel");
        parent.setLayout(new BorderLayout(3, 3));

        parent.add("North", inputLabel);
		
		resultArea = new CCTextArea(commandCenter);
		resultArea.setEditable(false);
		resultPane = new JScrollPane(resultArea);
        
		// Build query panel here
		JSplitPane splitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true,
					makeQueryPanel(commandCenter.getPanel()) , resultPane);
		
		parent.add("Center", splitter);		
		trace.x();
        return parent;
    }    	
	
	public void addHistoryItem(String item) {
		CommonTrace trace = new NavTrace(this, "addHistoryItem");
		// Line breaks and tabs become spaces, so a multi-line query shows as one row in the
		// history list. Selecting all afterwards lets the next typing replace the query.
		item = item.replace('\n', ' ');
		item = item.replace('\r', ' ');
		item = item.replace('\t', ' ');		
		super.addHistoryItem(item);
		queryArea.selectAll();
		trace.x();
	}
	
	public void saveHistoryList() {
		String tmpText;
		String lowerText;
		
		// Process sections of history - strip the password from connect and attach commands
		Vector tmp = new Vector();
		for(int i=0; i<historyVector.size(); i++) {
			// Saved entries are trimmed; commands are matched without regard to case. Connect and
			// attach entries lose everything from "using" on: "connect to db user u using pw" is
			// saved as "connect to db user u ".
			tmpText = ((String)historyVector.elementAt(i)).trim();
			lowerText = tmpText.toLowerCase();
			if(lowerText.startsWith("connect to") || 
				lowerText.startsWith("attach to")) {
				int index = lowerText.indexOf("using");
				if(index!=-1) 
					tmp.addElement(tmpText.substring(0, index));
				else
					tmp.addElement(tmpText);
			}
			else tmp.addElement(tmpText);
		}
		
		// Section 0 is replaced with the stripped copy and then saved. The save reply frees the
		// repository's service connection, which fits calling this from shutdownSubComp.
		historyRepository.setHistoryAt(tmp, CCHistoryRepository.COMMAND_CENTER_CMD_HISTORY);
		historyRepository.saveHistory();
	}

	private void loadHistoryList() {
		// historyVector keeps the original texts, while the combo model gets a flattened copy
		// built in the same order. Index i in the list therefore maps to historyVector element i,
		// which handleSelectHistoryItem uses to restore the unflattened query.
		historyVector = historyRepository.getHistoryAt(CCHistoryRepository.COMMAND_CENTER_CMD_HISTORY);
		String tmpText;
		
		Vector tmp = new Vector();
		for(int i=0; i<historyVector.size(); i++) {
			tmpText = ((String)historyVector.elementAt(i)).replace('\n', ' ');
			tmpText = tmpText.replace('\r', ' ');
			tmpText = tmpText.replace('\t', ' ');		
			tmp.addElement(tmpText);
		}
		history.setModel(new DefaultComboBoxModel(tmp));
	}
	
	public void setResultHeader(String header) {
		CommonTrace trace = new NavTrace(this, "setResultHeader");
		// The header is placed on its own lines between two pooled strings before the result text.
		resultArea.append("\n" + NavStringPool.get(1273) + "\n");
		resultArea.append(header);
		resultArea.append("\n" + NavStringPool.get(1269) + "\n");
		trace.x(header);
	}
	
	public void setQueryMenu(CommandCenterMenu menu) {
		CommonTrace trace = new NavTrace(this, "setMenu");
		// The interactive menu entries follow whether the owner currently holds a database
		// connection.
		menu.setInteractive(ccObject.hasDatabaseConnection());
		trace.x();
	}
	
	// Query history selected
	public void handleSelectHistoryItem(int selectedIndex) {
		CommonTrace trace = new NavTrace(this, "handleSelectHistoryItem");
		// The query area is refilled only when a row is selected and the list reports the event
		// source as "user".
		if ((history.getSelectedIndex() != -1) && (history.getEventSrc() == "user")) {
		queryArea.setText((String)historyVector.elementAt(selectedIndex));
		queryArea.requestFocus();
		}
		trace.x();
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == appendToScriptB) {
			commandCenter.appendToScript(getQueryText());
		}
	}

	protected void setTextChanged() {
		CommonTrace trace = new NavTrace(this, "setTextChanged()");
		super.setTextChanged();
        // Text that is only whitespace counts as empty, so the button stays disabled.
        appendToScriptB.setEnabled(!queryArea.getText().trim().equals(""));
		trace.x();
	}
	
	 /**
	  * Get a SQL Assist panel, so SQL Assist can perform actions on it
	  *
	  * @return a SQLAssistPanel for the SQL Assist object
	  */
	 public SQLAssistPanel getSQLAssistResource() {
		 return sqlAssistPanel.getResource();
	 }
	
	public void shutdownSubComp() {
		// History is saved first, then the navigator and SQL Assist panels are shut down.
		saveHistoryList();
		navLaunchPanel.shutdown();
		sqlAssistPanel.shutdown();
	}

}
