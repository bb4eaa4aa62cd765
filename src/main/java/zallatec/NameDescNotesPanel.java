/*
 * Builds an entry form with name, admin, description and notes fields, laid out as label and field
 * pairs in a two-column grid. Every insert or removal in any of the four text documents is passed
 * on to the registered PanelChangeListeners, so an owner can react to edits. Typing is limited by
 * key listeners on the name, admin and description fields; notes get no limit. Extra grid rows can
 * be reserved in the constructor and filled later with addExtraRow.
 */
package zallatec;

import common.PanelChangeListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/*
** use an externalized string lookup for all "programmer"
** strings in this class instead of a resource "text constant"
*/

class NameDescNotesPanel extends JPanel implements DocumentListener, DVWStringPoolValues 
{
	protected static final String nameText = DVWStringPool.get( 15  );
	protected static final String adminText = DVWStringPool.get( 18  );
	protected static final String descriptionText = DVWStringPool.get( 16  );
	protected static final String notesText = DVWStringPool.get( 17  );
	protected static final int  nameLen = 79;
        protected static final int  descriptionLen = 253;
        protected static final int  adminLen = 63;
			       
	
	/**
	 * The four label and field pairs added in createPanel; the grid gets this many rows plus
	 * extraRows.
	 */
	protected static final int numBaseRows = 4;

	private JLabel nameLB;
	private JTextField name;
	private JTextField admin;
	private JScrollPane description;
	private JScrollPane notes;
	private JTextArea descriptionArea;
	private JTextArea notesArea;
	/**
	 * Listeners are called in the order they were added; the same listener added twice is called
	 * twice.
	 */
	private Vector listeners = new Vector();
	private int extraRows;
	
	public NameDescNotesPanel() {
		this( 0 );
		}	
	public NameDescNotesPanel(int extraRows) {
		this.extraRows = extraRows;
		createPanel();
		}

	public NameDescNotesPanel(String name, String admin, String description, String notes) {
		this(name, admin, description, notes, 0);
		}
	public NameDescNotesPanel(String name, String admin, String description, String notes, int extraRows) {
		// Builds the components first so the setters below have fields to write into; the listener
		// list is still empty here, so these initial setText calls notify nobody.
		this( extraRows );			
		setName(name);
		setAdmin(admin);
		setDescription(description);
		setNotes(notes);
		}	

	protected void createPanel() {
 		// Column 1 holds the fields; with the add order name, admin, description, notes,
 		// zero-based rows 2 and 3 are the two text areas.
 		VariableGridLayout vgl = new VariableGridLayout(numBaseRows + extraRows, 2, 5, 5);
		vgl.setColumnExpandable(1);
		vgl.setRowExpandable(2);
		vgl.setRowExpandable(3);
		setLayout(vgl);

		JPanel nameP = new JPanel();
		JPanel adminP = new JPanel();

		nameP.setLayout(new FlowLayout(FlowLayout.LEFT));
		adminP.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		nameLB=new JLabel(nameText);

		nameP.add(nameLB);
		adminP.add(new JLabel(adminText));
				
		name = new JTextField("",32);
		name.getDocument().addDocumentListener(this);
		admin = new JTextField("",32);
		admin.getDocument().addDocumentListener(this);

		// The grid is filled in add order, so each label must be added just before its field.
		add(nameP); add(name);
		add(adminP); add(admin);	   		

		JPanel descripLB = new JPanel();
		JPanel notesLB = new JPanel();

		descripLB.setLayout(new FlowLayout(FlowLayout.LEFT));
		notesLB.setLayout(new FlowLayout(FlowLayout.LEFT));

		descripLB.add(new JLabel(descriptionText));
		notesLB.add(new JLabel(notesText));

		descriptionArea = new JTextArea(3,40);
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setLineWrap(true);
		descriptionArea.setMargin(new Insets(0,2,0,2));
		
		JPanel descripP = new JPanel();
		descripP.setLayout(new BorderLayout());
		// The description scroll pane sits inside its own BorderLayout panel, while the notes
		// scroll pane is added directly further down.
		descripP.add(new JScrollPane(descriptionArea),"Center");
		descriptionArea.getDocument().addDocumentListener(this);
	
		add(descripLB); add(descripP);
		
		notesArea = new JTextArea(3,40);
		notesArea.setWrapStyleWord(true);
		notesArea.setLineWrap(true);
		notesArea.setMargin(new Insets(0,2,0,2));
		notesArea.getDocument().addDocumentListener(this);
		
		add(notesLB); add(new JScrollPane(notesArea));
	
		// Only three fields are limited; notesArea has no key listener and no length cap.
		addfieldLimitKeyListener(name, nameLen);
		addfieldLimitKeyListener(admin, adminLen);
		addfieldLimitKeyListener(descriptionArea, descriptionLen);

		}
		

	public JTextField getFocusField() {
		return name;
		}
		
	public JTextField getAdminAsFocusField() {
		return admin;
		}
	
	public void setDefaultFocus() {
                name.requestFocus();
		name.selectAll();
		}

	/**
	 * Overrides Component.getName, so any caller asking this panel for its component name receives
	 * the text typed in the name field.
	 */
	public String getName() {
		return name.getText();
		}

	public String getAdmin() {
		return admin.getText();
		}
	  
	public String getDescription() {
		return descriptionArea.getText();
		}
		
	public String getNotes() {
		return notesArea.getText();
		}

	/**
	 * Overrides Component.setName; this.name is the text field, shadowed by the parameter of the
	 * same name.
	 */
	public void setName(String name) {
		this.name.setText(name);
		}
	
	public void disableName() {
		this.nameLB.setEnabled(false);
		this.name.setEditable(false);
		}
	
	public void setAdmin(String admin) {
		this.admin.setText(admin);
		}
		
	public void setDescription(String description) {
		descriptionArea.setText(description);
		}

	public void setNotes(String notes) {
		notesArea.setText(notes);
		}

	/**
	 * Appends after the four base pairs; the grid was sized at construction with extraRows, which
	 * should match the number of calls made here.
	 */
	public void addExtraRow(java.awt.Component label, java.awt.Component field) {
		add(label);
		add(field);
		}

	/* DocumentListener */
	
	public void changedUpdate(DocumentEvent e) {}
	
        /**
         * changedUpdate is left empty because it reports attribute changes, not text changes; only
         * inserts and removals count as edits.
         */
        public void insertUpdate(DocumentEvent e) {firePanelChange();}
  
        public void removeUpdate(DocumentEvent e) {firePanelChange();}
	
	public void addPanelChangeListener(PanelChangeListener listener){
		listeners.addElement(listener);
	}
  
	public void removePanelChangeListener(PanelChangeListener listener){
		listeners.removeElement(listener);
	}

	public void firePanelChange(){
		PanelChangeListener listener;
		// The size is read once before the loop, so the list should not change while listeners are
		// being called.
		for(int i=0, n=listeners.size();i<n; i++){
			listener = (PanelChangeListener)listeners.elementAt(i);
			listener.panelChanged();
		}
	}

	/**
	 * Only the name is required, and any character, even a space, counts as present.
	 */
	public boolean missingInfo() {
		if(name.getText().length() == 0) 
			return true;
		else
			return false;
		}

	protected void addfieldLimitKeyListener(final Component component, final int maxLength) {
	
		component.addKeyListener(new KeyListener() {
			
			public void keyPressed(KeyEvent e) {}
		
			public void keyReleased(KeyEvent e) {}
						
			// keyTyped runs before the character is inserted and the test is strictly greater, so
			// with maxLength 79 a key typed at length 79 still goes in, giving 80, and keys typed
			// at length 80 are consumed with a beep.
			public void keyTyped(KeyEvent e) {
				if(component instanceof JTextField){
					if(((JTextField)component).getDocument().getLength() > maxLength) {
						e.consume();
						Toolkit.getDefaultToolkit().beep();
					}
				}
				else if(component instanceof JTextArea) {
					if(((JTextArea)component).getDocument().getLength() > maxLength) {
						e.consume();
						Toolkit.getDefaultToolkit().beep();
					}
				}
				
			}
		} );
	}	
}
