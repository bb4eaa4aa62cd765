/*
 * A properties panel for a Source or Target model that edits its name, contact, description and
 * notes, and picks a database sub-type from a combo box. The constructor lays out five label and
 * field rows and fills the combo from the DDDInformationResource type enumeration. It then loads
 * the model's values through initValues, and only after that attaches document listeners,
 * length-limiting key listeners and the combo's action listener. Each text edit or combo action
 * becomes a FieldEvent sent to every registered FieldListener. apply copies the widgets back into
 * the model, and reset reloads them from the model.
 */
package zallatec;

import common.CMDef;

import eltevo.DDDInformationResource;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SourceTargetGeneralPage extends JPanel implements DocumentListener, ActionListener, PropertiesViewPanel, DVWStringPoolValues {

	//********************************************************************************************************************
	//                                                 C O N S T A N T S                                                 
	//********************************************************************************************************************

	protected final static int nameLen = 79;					
	/**
	 * Limits are enforced only by the keyTyped listener added in the constructor; the contact
	 * field uses adminLen, and text put in by initValues is never checked.
	 */
	protected final static int descriptionLen = 254;		
	protected final static int adminLen = 63;				
	protected final static int notesLen = 32768;			

	//********************************************************************************************************************
	//                                                V A R I A B L E S
	//********************************************************************************************************************

	private InfoResource model;

	private JLabel nameLabel;
	private JLabel contactLabel = new JLabel(DVWStringPool.get(18));
	private JLabel descLabel = new JLabel(DVWStringPool.get(16));
	private JLabel notesLabel = new JLabel(DVWStringPool.get(17));
	private JLabel typeLabel;
	private JLabel typeDescLabel;

	private JTextField nameTField;
	private JTextField contactTField;
	private JScrollPane descSPane;
	private JScrollPane notesSPane;

	private JTextArea descTArea;
	private JTextArea notesTArea;
	private JTextArea typeDescTArea;
	/**
	 * Created at field initialization so that getSubDBTypes, called from the constructor, can add
	 * items before the combo is placed in the layout.
	 */
	private JComboBox typeCBox = new JComboBox();

	//fieldListeners
	private Vector fieldListeners = new Vector();

	//********************************************************************************************************************
	//                                             C O N S T R U C T O R
	//********************************************************************************************************************
	/**
	* Creates new <code>SourceTargetGeneralPage</code>.
	* @param model <code>Source</code> | <code>Target</code>
	**/

	
	
	public SourceTargetGeneralPage(InfoResource model) {
		this.model = model;
		// Create a layout manager for this instance with row and column gaps of 
		// 20, 10.
		VariableGridLayout layout = new VariableGridLayout(5,2,20,10);
		this.setLayout(layout);

		// Make all fields fill their cells
		layout.setColumnExpandable(1);

		// Let the description and notes rows grow
		layout.setRowExpandable(2);
		layout.setRowExpandable(3);

		// Add the name component
		nameLabel = new JLabel(DVWStringPool.get(15));
		this.add(CMDef.pinBorderPaneNW(nameLabel));

		// Add the name component
		nameTField = new JTextField();
		this.add(nameTField);

		// Add the contact component
		this.add(CMDef.pinBorderPaneNW(contactLabel));
		contactTField = new JTextField("");
		this.add(contactTField);

		// Add the description component
		this.add(CMDef.pinBorderPaneNW(descLabel));
		descTArea = new JTextArea(2,40);
		descTArea.setWrapStyleWord(true);
		descTArea.setLineWrap(true);
		descTArea.setMargin(new Insets(0,2,0,2));
		descSPane = new JScrollPane(descTArea);
		descSPane.setBorder(new BevelBorder(BevelBorder.LOWERED));
		this.add(descSPane);

		// Add the long description component
		this.add(CMDef.pinBorderPaneNW(notesLabel));
		notesTArea = new JTextArea(2,40);
		notesTArea.setWrapStyleWord(true);
		notesTArea.setLineWrap(true);
		notesTArea.setMargin(new Insets(0,2,0,2));
		notesSPane = new JScrollPane(notesTArea);
		notesSPane.setBorder(new BevelBorder(BevelBorder.LOWERED));
		this.add(notesSPane);

		// Add the type component
		
		if (model instanceof Source) {
			typeLabel = new JLabel(DVWStringPool.get(919));
		}
		else { // Target
			typeLabel = new JLabel(DVWStringPool.get(920));
		}
		this.add(CMDef.pinBorderPaneNW(typeLabel));
		typeCBox.setBorder(new BevelBorder(BevelBorder.LOWERED));

		// The enumeration starts with listFirstdbaseType, and each listNextdbaseType call
		// continues it; an empty string marks its end.
		DDDInformationResource dddInfo = new DDDInformationResource();
		String dbType = dddInfo.listFirstdbaseType();
		String sdbType;

		if (this.model instanceof Source) {
			// For a Source, the first type and every following type up to the empty-string end
			// contribute their sub-types.
			getSubDBTypes(dddInfo,dbType);
			do {
				sdbType = dddInfo.listNextdbaseType();
				if (!sdbType.equals(""))  { // More types
					getSubDBTypes(dddInfo,sdbType);
				}
			} while (!sdbType.equals(""));
		} else {  // Target
			// If the first type is not type 1, the first type itself is skipped, and the next
			// types are added only while each equals the type-1 string; the first non-matching one
			// stops the walk. If the first type is type 1, only that type is added.
			if (dddInfo.dbaseTypeFromString(dbType) != 1) {
				// Add sub types while the next database types match type 1
				do {
					sdbType = dddInfo.listNextdbaseType();
					if (!sdbType.equals(dddInfo.dbaseTypeToString(1)))
						break;
					getSubDBTypes(dddInfo,sdbType);
				} while (true);
			} else {
				getSubDBTypes(dddInfo,dbType);
			}

			// Sub-type 70 is appended for every Target, whatever the enumeration produced.
			sdbType = dddInfo.sdbTypeToString(70);
			typeCBox.addItem(sdbType);

		}
		this.add(typeCBox);

		// This must run before the listeners below are attached; otherwise the setText and
		// setSelectedItem calls would fire FieldEvents as if the user had edited the page.
		initValues();

		nameTField.getDocument().addDocumentListener(this);
		contactTField.getDocument().addDocumentListener(this);
		descTArea.getDocument().addDocumentListener(this);
		notesTArea.getDocument().addDocumentListener(this);

		addfieldLimitKeyListener(nameTField, nameLen);
		addfieldLimitKeyListener(contactTField, adminLen);
		addfieldLimitKeyListener(descTArea, descriptionLen);
		addfieldLimitKeyListener(notesTArea, notesLen);
		 typeCBox.addActionListener(this);

	}

	//********************************************************************************************************************
	//                                                M E T H O D S
	//********************************************************************************************************************

	/**
	* Implemented.
	**/
	public Insets getInsets() {


		return new Insets(10, 5, 15, 5);
	}

	/**
	* Implemented.
	**/
	public JComponent getFocusField() {
		return nameTField;
	}
	/**
	* Implemented.
	**/
	public void setDefaultFocus() {
		// Selecting the whole name means the first keystroke replaces it instead of appending to
		// it.
		nameTField.requestFocus();
		nameTField.selectAll();
	}

	/**
	 * Implements ActionListener
	 */
	public void actionPerformed(ActionEvent e) 
	{ 
		FieldEvent fe;
	
		// The selected string is mapped back to its numeric sub-type and sorted into three event
		// ids. For example, selecting the sub-type 70 entry that targets always get sends 2001,
		// codes 19 through 90 listed above send 2003, and anything else sends 2002.
		switch (DDDInformationResource.sdbTypeFromString(typeCBox.getSelectedItem().toString()))
		{
			case 19:
			case 20:
			case 30:
			case 31:
			case 40:
			case 50:
			case 60:
			case 80:
			case 90:
				fe = new FieldEvent(this, 2003);
				break;
			case 70:
			case 71:
				fe = new FieldEvent(this, 2001);
				break;
			default:
				fe = new FieldEvent(this, 2002);
				break;
		}
		processFieldEvent(fe);		
	}

	/**
	* Implemented.
	**/
	public void changedUpdate(DocumentEvent evt) {
		// All three document callbacks send the same id, 2000, so listeners cannot tell which
		// field changed.
		processFieldEvent(new FieldEvent(this, 2000));
	}
	/**
	* Implemented.
	**/
	public void insertUpdate(DocumentEvent evt) {
		processFieldEvent(new FieldEvent(this, 2000));
	}
	/**
	* Implemented.
	**/
	public void removeUpdate(DocumentEvent evt) {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	/**
	* Implemented.
	**/
	public boolean missingInfo() {
		// Only the name is required; a name made only of spaces still counts as present.
		if (this.nameTField.getText().length() == 0) {
			return true;
		}
		else return false;
	}

	/**
	 * This overrides Component.getName, so callers get the typed name rather than the component's
	 * own name.
	 */
	public String getName()
	{
		return this.nameTField.getText();
	}
	public String getDatabaseSubType()
	{
		return this.typeCBox.getSelectedItem().toString();
	}

	/**
	* Implemented.
	**/
	public boolean apply() {
		// All five values are written each time, and the result is always true.
		model.setName(this.nameTField.getText());
		model.setContact(this.contactTField.getText());
		model.setDescription(this.descTArea.getText());
		model.setLongDescription(this.notesTArea.getText());
		model.setDatabaseSubType(this.typeCBox.getSelectedItem().toString());
		return true;
	}

	/**
	* Implemented.
	**/
	public void reset() {

		// Listeners are attached by now, so the setText calls in initValues send 2000 events to
		// field listeners during a reset.
		initValues();
	}

	/**
	* Register an object to receive FieldEvents whenever field changes occur.
	* @see FieldEvent,FieldListener
	**/
	public void addFieldListener(FieldListener fl) {
		fieldListeners.addElement(fl);
	}

	/**
	* Remove <code>FieldListener</code> from receiving FieldEvents.
	**/
	public void removeFieldListener(FieldListener fl) {
		fieldListeners.removeElement(fl);
	}
	/**
	 * Listeners are called in the order they were registered, on the thread that raised the
	 * change.
	 */
	protected synchronized void processFieldEvent(FieldEvent fe) {
		FieldListener listener;
		for (Enumeration e = fieldListeners.elements() ; e.hasMoreElements() ;) {
			listener = (FieldListener)e.nextElement();
			listener.fieldChanged(fe);
		}
	}

	/**
	 * Adds the sub types of the given database type to the type combo box.
	 */
	 private void getSubDBTypes( DDDInformationResource dddInfo, String dbtype) {

		String sdbType; 
		// Sub-type 72 is dropped for every model, and sub-type 19 is dropped only for Targets.
		String typeToExclude = dddInfo.sdbTypeToString(72);
		String targExclude = dddInfo.sdbTypeToString(19);

		sdbType = dddInfo.listFirstsdbType(dbtype);
		// When the first sub-type is empty or is 72, only the database type's own name is added
		// and no further sub-types are listed. For example, a type whose list begins with 72
		// contributes just its name, even if other sub-types follow it.
		if (sdbType.equals("")
			|| (sdbType.equals(typeToExclude))) {
			// Add the default type if there were no sub types
			typeCBox.addItem(dbtype);
		} else {
			// Targets may not use the excluded target type
			if (!(model instanceof Target) 
				|| !(sdbType.equals(targExclude))) {
				typeCBox.addItem(sdbType);
			}			
				do {
					sdbType = dddInfo.listNextsdbType(dbtype);
					if (sdbType.equals("")) {
						break;
					}
					if (!sdbType.equals(typeToExclude)		
						&& ((!(model instanceof Target)
								|| !(sdbType.equals(targExclude))))) {
					    typeCBox.addItem(sdbType);
					}
			  	} while (true);
		}
	}

	private void initValues(){
		this.nameTField.setText(model.getName());
		if (model.isNewObject()) {
			// A new object's contact defaults to the warehouse user name rather than the model's
			// stored contact.
			contactTField.setText(model.getWarehouse().getUserName());
		} else {
			this.contactTField.setText(model.getContact());
		}
		this.descTArea.setText(model.getDescription());
		this.notesTArea.setText(model.getLongDescription());

		String dbType = model.getDatabaseSubType();
		// An empty or unrecognized sub-type, one that maps to 0, falls back to sub-type 11. A
		// non-editable JComboBox ignores an item that is not in its list, so the current selection
		// stays if that string was never added.
		if ( (DDDInformationResource.sdbTypeFromString(dbType) == 0) ||
		    (dbType.equals(""))) {
			typeCBox.setSelectedItem(DDDInformationResource.sdbTypeToString(11));
		} else {
			typeCBox.setSelectedItem(dbType);
		}
		
				
		// Existing objects cannot change sub-type, and nothing in this class enables the combo
		// again, including reset.
		if (!model.isNewObject())
			typeCBox.setEnabled(false);
	}
	
	/**
	 * Only JTextField and JTextArea are checked; for any other component the listener does
	 * nothing.
	 */
	protected void addfieldLimitKeyListener(final Component tf, final int limit)
	{
		tf.addKeyListener(new KeyListener()
		{

			public void keyPressed(KeyEvent e){ }
			public void keyReleased(KeyEvent e) { }
			public void keyTyped(KeyEvent e)
			{
				if (tf instanceof JTextField)
				{
					// The length is read before the typed character is inserted, so a name field
					// holding 79 characters still accepts one more. At 80 characters the keystroke
					// is consumed and a beep sounds.
					if ( ((JTextField)tf).getDocument().getLength() > limit)
					{
						e.consume();
						Toolkit.getDefaultToolkit().beep();
					}
				}
				else if (tf instanceof JTextArea)
				{
					if ( ((JTextArea)tf).getDocument().getLength() > limit)
					{
						e.consume();
						Toolkit.getDefaultToolkit().beep();
					}
				}
			}
		});
	}
}
