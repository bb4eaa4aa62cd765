/*
 * A panel that edits a File's name, description and notes. initValues copies the model into the
 * three fields, apply writes them back, and reset reloads them, discarding edits. Each document
 * edit in any field sends a FieldEvent with id 2000 to the registered listeners, so a host can
 * re-check missingInfo, which requires only a non-empty name.
 */
package zallatec;

import common.CMDef;

import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FileGeneralPage extends JPanel implements DVWStringPoolValues, PropertiesViewPanel, DocumentListener
{
	private File model;
    private JLabel nameLabel = new JLabel(DVWStringPool.get(1316));
    private JLabel descLabel = new JLabel(DVWStringPool.get(16));
    private JLabel notesLabel = new JLabel(DVWStringPool.get(17));
    private JTextField nameTField;
    private JScrollPane descSPane;
    private JScrollPane notesSPane;

    private JTextArea descTArea;
    private JTextArea notesTArea;

	private Vector fieldListeners = new Vector();

    public FileGeneralPage (File model) {

		this.model = model;

        // Three rows of label and editor; column 1 and rows 1 and 2, which hold the two text
        // areas, take the extra space when the panel grows.
        VariableGridLayout gl = new VariableGridLayout(3, 2, 20,20);
        this.setLayout(gl);
        gl.setColumnExpandable(1);

        gl.setRowExpandable(1);
        gl.setRowExpandable(2);

        this.add(CMDef.pinBorderPaneNW(nameLabel));
        nameTField = new JTextField();
        nameTField.getDocument().addDocumentListener(this);
        this.add(nameTField);        

        this.add(CMDef.pinBorderPaneNW(descLabel));
        descTArea = new JTextArea (3,40);
        descTArea.setMargin(new Insets (0,2,0,2));
		descTArea.getDocument().addDocumentListener(this);

		descSPane = new JScrollPane(descTArea);
		descSPane.setBorder(new BevelBorder(BevelBorder.LOWERED));
        this.add(descSPane);

        this.add(CMDef.pinBorderPaneNW(notesLabel));
        notesTArea = new JTextArea (3,40);
        notesTArea.setMargin(new Insets (0,2,0,2));
		notesTArea.getDocument().addDocumentListener(this);

		notesSPane = new JScrollPane(notesTArea);
		notesSPane.setBorder(new BevelBorder(BevelBorder.LOWERED));
        this.add(notesSPane);            

        // setText in initValues fires document events here, but no field listener can be
        // registered until the constructor returns.
        initValues();
        
    }    // end of FileGeneralPage ()

    public Insets getInsets () {
        return new Insets(10,5,10,5);
    }

    // Implementation of PropertiesViewPanel interface
	public String getName () {
		// Overrides Component.getName, so callers get the edited file name rather than the
		// component's name.
		return nameTField.getText();
	}

	public void changedUpdate(DocumentEvent de) {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public void insertUpdate(DocumentEvent de) {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public void removeUpdate(DocumentEvent de) {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public JComponent getFocusField() {
		return nameTField;
	}
    
 	public void setDefaultFocus() {
 		nameTField.requestFocus();
 		// Text is selected only when there is some, so typing replaces an existing name.
 		if(nameTField.getText() != null && ! nameTField.getText().equals(""))
 			nameTField.selectAll();
 	}

	/**
	 * Only the name is required; a name made of spaces counts as present.
	 */
	public boolean missingInfo () {
		if (nameTField.getText().length() == 0)
			return true;
		else
			return false;
	}

	/**
	 * Writes all three fields without checks and always returns true.
	 */
	public boolean apply () {

		model.setName(nameTField.getText());
		model.setComments(descTArea.getText());	
		model.setLongDescription(notesTArea.getText());
		return true;
	}
	
	public void reset () {
		initValues();
	}
    
	public void addFieldListener(FieldListener fl) {
		fieldListeners.addElement(fl);
	}

	public void removeFieldListener(FieldListener fl) {
		fieldListeners.removeElement(fl);
	}

	/**
	 * Listeners are called in the order they were added.
	 */
	protected synchronized void processFieldEvent(FieldEvent fe) {
		Enumeration e = fieldListeners.elements();
		while(e.hasMoreElements())
			((FieldListener)e.nextElement()).fieldChanged(fe);
	}

	private void initValues () {

		nameTField.setText(model.getName());
		descTArea.setText(model.getComments());
		notesTArea.setText(model.getLongDescription());
	}

}// end of FileGeneralPage
