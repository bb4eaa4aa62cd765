/*
 * Shows a modal dialog that reads a non-negative repeat count and lets the user tick which message
 * ids to repeat, keeping the ticked ids as keys in the shared map CC.repeatMessageIdSet(). The
 * left half of a split pane holds the count field, the OK and Cancel buttons, a comma-separated
 * mask field with Apply, and one checkbox per id/name pair. The right half shows the call stack
 * captured when the dialog was built. Ticking a box updates the map and rewrites the mask, while
 * Apply works the other way, setting the boxes from the mask. getCount shows the dialog and
 * returns the static count once it closes.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.HotKeyFrame;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import navigator.NavStringPool;
import navigator.NavTrace;

import unnamed.CC;

//Development dialog for choosing a repeat count and the message ids to repeat
class RepeatDialog extends JDialog implements ActionListener, WindowListener, ItemListener{
	/**
	 * Static, so the count field of a new dialog starts with the value left by the last one: the
	 * OK value, or 0 after a cancel.
	 */
	private static int count;
	/**
	 * Used only to build the window title.
	 */
	private int messageId = -1;
	//Buttons
	protected JButton ok;
	protected JButton cancel;
	protected JButton apply;
	
	// labels and text fields
	JTextField countTF = new JTextField(Integer.toString(count));
	JTextField mask = new JTextField(); 
	JTextArea messageText;
	
	/**
	 * Parallel vectors: element i of ids is the id text and element i of names is the label text
	 * for the same checkbox.
	 */
	private Vector names;
	private Vector ids;
	
    //Split pane
    private JSplitPane splitpane = new JSplitPane();
     
    private JPanel getPanel() {
    	
    	return new JPanel();
   
    }
	
    /**
     * makeLayout must run before setMask so the mask field exists. The divider is placed after
     * setSize because a fractional location is computed from the split pane's current size.
     */
    public RepeatDialog(int messageId, Vector names, Vector ids){
		super(HotKeyFrame.getCurrentActiveFrame(), "Repeat Dialog - DEVELOPMENT ASSISTANT " + Integer.toString(messageId), true);
		CommonTrace trace = new NavTrace( this, "RepeatDialog()" );
		
		this.messageId = messageId;
		this.names = names;
		this.ids = ids;
		
		ok = new JButton(NavStringPool.get(366));
		cancel = new JButton(NavStringPool.get(69));
		apply = new JButton(NavStringPool.get(360));
					
		ok.addActionListener(this);
		cancel.addActionListener(this);
		apply.addActionListener(this);
		addWindowListener(this);
		
		
		makeLayout();	//draw the layout
		pack();
		setSize(600,1000);
		// Fills the mask field with the ids already in the map when the dialog opens.
		setMask();
	    splitpane.setDividerLocation(.5d);	
		trace.x();
	}
    
    /**
     * Set the mask from the hash table entries
     * 
     */
    
	private void setMask(){
		// Keys appear in the map's enumeration order, so ids 5 and 12 give "5,12," or "12,5,". The
		// trailing comma does no harm because inList's tokenizer skips empty tokens.
		Enumeration e = CC.repeatMessageIdSet().keys();
		String mask = "";
		while (e.hasMoreElements()){
			mask = mask + ((Integer) e.nextElement()).toString() + ",";
		}
		
		this.mask.setText(mask);
	
	}
    /**
     * manual update through apply
     */
  
	private void apply() {
	  	if (mask.getText().length()>=0) { 
    		// The filter is copied before the loop because each box change fires itemStateChanged,
    		// which rewrites the mask field through setMask.
    		String filter = mask.getText();
           	for (int i = 0; i < checkBoxes.size(); i++) {
           					
           		JCheckBox cb = (JCheckBox)	checkBoxes.elementAt(i);
           		// Boxes change only when their state differs from the filter, so itemStateChanged
           		// fires only for real changes, and each change updates the map.
           		if(inList(cb.getText().trim(), filter) && !cb.isSelected()){
           			cb.setSelected(true);
           		}
           		else
           			if (!inList(cb.getText().trim(), filter) && cb.isSelected()){
                  			cb.setSelected(false);  	
			           	}	
			     	}       
		}
		
    }

    /**
     * Requiring the token plus a space as the prefix keeps id 12 from matching a "123 ..." label.
     * For list "5, 12," and message "12 Name", the tokens "5" and " 12" are trimmed, and "12 "
     * matches. An empty list gives false.
     */
    private boolean inList(String message, String list){
    	StringTokenizer st = new StringTokenizer(list.trim(), ",");
        while (st.hasMoreTokens()) {
        	if(message.startsWith(st.nextToken().trim() +" ")){  //will be the right message
        		return true;
        	}
		}		
		return false;
    }
    
    /**
    * Returns the number of repeats
    * 
    * return int
    */
    
    public int getCount() {
    	
		// The dialog is modal, so setVisible blocks until OK, Cancel or window closing hides it.
		// Only then is count read.
		setVisible(true);
		return count;
	}
    /**
     * Event handler for the buttons.
     *
     * param        ActionEvent e - The event
     */

    public void actionPerformed(ActionEvent e){

		// Buttons are told apart by comparing their label text with the string pool entries. If
		// two labels were equal, the earlier branch would win.
		if (((JButton)e.getSource()).getText().equals(NavStringPool.get(366))) {

			pressOK();
		}
		//Cancel button
		else 
			if (((JButton)e.getSource()).getText().equals(NavStringPool.get(69))) {
			pressCancel();
		}else 
			if (((JButton)e.getSource()).getText().equals(NavStringPool.get(360))) {
				pressApply();
			}
	}

    /**
     *Handler for close
     */

	public void windowClosing( WindowEvent e ) {
		// Closing the window counts as Cancel, so the count becomes 0.
		pressCancel();
	}
    public void windowClosed( WindowEvent e ) {   }
    public void windowDeactivated( WindowEvent e ) {   }
    public void windowActivated( WindowEvent e ) {   }
    public void windowDeiconified( WindowEvent e ) {   }
    public void windowIconified( WindowEvent e ) {   }
    public void windowOpened( WindowEvent e ) {   }

    /**
    * Performs OK action.
	*/   

    private void pressOK(){
    	CommonTrace trace = new NavTrace(this, "pressOK()");
		
    	// check for bad entry
      	try {
    		// Text that is not a number throws, and the catch shows an error while the dialog
    		// stays open. A negative number is still stored in count until a later OK or Cancel
    		// overwrites it.
    		count = Integer.valueOf(countTF.getText());
    	
        	if (count >= 0) {
      		
        		setVisible(false);
        		dispose();
        	
        	}
        	else
				countTF.setText("error negative");
			
		} 
		catch (Exception ex) {
			countTF.setText("error digit");
		}
		
		trace.x(count);
	}
    
    private void pressApply() {
	  	CommonTrace trace = new NavTrace(this, "pressApply()");
    	
    	apply(); // update the UI 
     		
 		trace.x();
    }
	/**
    *Performs Cancel action by closing the dialog.
    *
    */

    private void pressCancel() {
		CommonTrace trace = new NavTrace(this, "pressCancel()");
		count = 0; // we've cancelled so set count to 0
		setVisible(false);
	    dispose();
	 	trace.x(count);
		
	}
 
    //itemlistener for listen to checkbox events
	public void itemStateChanged(ItemEvent e){
		// see what has been selected and add or delete from the repeat hash table list
		// hash by unique code
		try {
			// A value of 1 marks a selection and 0 marks a deselection.
			int message_id = 0;
			if (e.getStateChange() == ItemEvent.SELECTED){
				message_id = 1;
			}
			String name = ((JCheckBox)e.getSource()).getText();
			// Labels are built as id + " " + name, so the text before the first space is the id. A
			// label with no space throws here, and the event is then ignored.
			String msg_id_text = name.substring(0,  name.indexOf(" "));
			if (message_id == 1) {// set this one as a message code to be repeated
				// Only the key's presence matters, because the checkboxes test containsKey, so the
				// stored value is a constant.
				CC.repeatMessageIdSet().put(new Integer(msg_id_text.trim()), "Elizabeth_I_R");
			}else
				CC.repeatMessageIdSet().remove(new Integer(msg_id_text.trim())); // delete the record of the list. 
			setMask();
		} catch (Exception ex) {
			// ignored
		}	
		
	}
	
	/**
	 * Static fields are shared by all instances. apply reads checkBoxes, and each build replaces
	 * both fields.
	 */
	public static JPanel selectionPanel = null;
	public static Vector checkBoxes = null;
	
	private JComponent buildMessageCodes() {
		
			JPanel panel;
	
		// When names is null, the panel from an earlier build, which may be null, is returned.
		if (names != null) {
			panel = getPanel();

			checkBoxes = new Vector();

			JCheckBox cb;

			try {
				panel = new JPanel();
				// One row per name, in a single column.
				panel.setLayout(new GridLayout(names.size(), 1));

				for (int i = 0; i < names.size(); i++) {

					try {

						boolean selected = false;

						// Id text that cannot be parsed falls back to 1, so preselection then
						// depends on whether key 1 is in the map.
						Integer id = new Integer(1);
						// Determine whether this button should be selected
						try {
							 id = new Integer((String) ids.elementAt(i));
						} catch (Exception ex) {
							// keep the default id
						}
						
						if (CC.repeatMessageIdSet().containsKey(id)) {

							selected = true;

						}
						// An id element that is not a String throws here, and that entry is
						// skipped without a checkbox.
						cb = new JCheckBox((String) ids.elementAt(i) + " "	+	(String) names.elementAt(i), selected);
						checkBoxes.addElement(cb);
                        // if user changes value afterwards
						cb.addItemListener(this);

						
						panel.add(cb);

					} 
					catch (Exception ex) {
						// skip this entry
					}

				}
			} 
			catch (Exception ex) {
				// ignored
			}
			selectionPanel = panel;
		}
		return selectionPanel;
				
	}

		
	
    /**
     * The left pane holds the controls and the right pane holds the stack dump, each wrapped in a
     * scroll pane.
     */
    private void makeLayout() {
	
		getRootPane().getContentPane().setLayout(new GridLayout(1,1));
		getRootPane().getContentPane().add(splitpane);
		splitpane.setLeftComponent(new JScrollPane(makeMainPanel(getPanel())));
		splitpane.setRightComponent(new JScrollPane(makeDumpPanel(getPanel())));
    }
    
    private JPanel makeMainPanel(JPanel mainPanel) {

		mainPanel.setLayout(new BorderLayout(5, 5));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		mainPanel.add("North", makeInformationPanelx(getPanel()));
		mainPanel.add("Center", makeCenterPanel(getPanel()));

		return mainPanel;
	}

	private JPanel makeInformationPanelx(JPanel informationPanel) {
		informationPanel.setLayout(new BorderLayout());
		informationPanel.add("West", makeInformationPanel2(getPanel()));
		return informationPanel;
	}
		
	private JPanel makeInformationPanel(JPanel informationPanel) {
		informationPanel.setLayout(new BorderLayout(5, 5));
		informationPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		informationPanel.add("East", makeInformationPanel2(getPanel()));
		return informationPanel;
	}
	
	
	private JPanel makeCenterPanel(JPanel centerPanelx) {

		centerPanelx.setLayout(new BorderLayout(5, 5));

		centerPanelx.add("North", makeSelectionPanel(getPanel()));

		return centerPanelx;
	}

	private JPanel makeSelectionPanel(JPanel statementTextPanel) {
		statementTextPanel.setLayout(new BorderLayout(5, 5));
		statementTextPanel.add(buildMessageCodes());
		return statementTextPanel;
	}
	

					
	
	private JPanel makeDumpPanel(JPanel dumpPanel) {
		dumpPanel.setLayout(new BorderLayout(5, 5));
	
		dumpPanel.add("East", makeDumpPanel2(getPanel()));
		return dumpPanel;
	}

	private JPanel makeDumpPanel2(JPanel dumpPanel) {
				dumpPanel.setLayout(new BorderLayout(5, 5));
				// put a text area in to hold a dump of the current call stack
				messageText = new JTextArea();
				messageText.setBackground(UIManager.getColor(new JPanel())); // make window same colour as parent
				// build a stack trace
				Vector messages = new Vector(40);
				// A Throwable is created only to capture the current call stack. It is printed
				// with autoflush into the messages vector, and each entry is read back as a
				// String.
				Throwable t = new Throwable("V6 Development Call Strack:\n");
				t.printStackTrace(new PrintWriter(new LocalOutputStreamClass(messages), true));
				String callstack = "";
				for (int i = 0; i < messages.size(); i++) {
					String msg = MessageDialog.truncateTextAfterNull((String) messages.elementAt(i));
					// Entries that truncateTextAfterNull turns into null are left out of the dump.
					if (msg != null) {
						callstack = callstack + msg+ "\n";
					}
				}

				messageText.append(callstack);

				dumpPanel.add("East", messageText);
			return dumpPanel;
		}
		
		
	private JPanel makeButtonPanel(JPanel buttonPanel) {
		buttonPanel.setLayout(new GridLayout(1, 3, 8, 8));
						
		buttonPanel.add(ok);
		buttonPanel.add(cancel);
	
		return buttonPanel;
	}
	
	/**
	 * The grid has two rows: a label, the count field and the OK/Cancel panel, then a label, the
	 * mask field and Apply.
	 */
	private JPanel makeInformationPanel2(JPanel informationPanel2) {
		informationPanel2.setLayout(new GridLayout(2, 3, 6, 6));

		informationPanel2.add(new JLabel("Enter repeat count"));
		informationPanel2.add(countTF);
		informationPanel2.add(makeButtonPanel(getPanel()));
		
		informationPanel2.add(new JLabel("Manual mask entry "));
		informationPanel2.add(mask);
		informationPanel2.add(apply);
		
		return informationPanel2;
	}
	
	
}
