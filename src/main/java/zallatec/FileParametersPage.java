/*
 * A panel that edits how a File's contents are laid out: a type combo with two entries, a
 * delimiter combo, a first-row checkbox and, for file type 71 only, a pair of transfer-type radio
 * buttons. initValues maps the model's file type onto these controls and apply maps them back: the
 * second type entry stores type 2, while the first stores type 3 for a tab, 1 for a comma and 4
 * for any other delimiter. Choosing a type enables the delimiter controls only for the first
 * entry.
 */
package zallatec;

import common.ComboBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

class FileParametersPage extends JPanel implements DVWStringPoolValues, PropertiesViewPanel, ActionListener
{
	private File model;
    private JLabel typeLabel = new JLabel(DVWStringPool.get(1317));    
    private JLabel delimiterCharLabel = new JLabel(DVWStringPool.get(1318));    
    private JLabel transferTypeLabel;
    private JComboBox typeCBox;
    ComboBox charCBox;
    private JCheckBox firstRowCkBox;
    private JRadioButton asciiRButton;
    private JRadioButton binaryRButton;

	private Vector fieldListeners = new Vector();

	/**
	 * True only when the constructor's fileType is 71; the radio buttons are created only in that
	 * case.
	 */
	private boolean remoteFileType = true;

    public FileParametersPage (File model, int fileType) {

		this.model = model;

		// Fixed preferred size, so the combo keeps a width of 150 whatever its entries hold.
		typeCBox = new JComboBox() {
			public Dimension getPreferredSize() {
				return new Dimension(150,21);
			}
		};

		charCBox = new ComboBox() {
				public Dimension getPreferredSize() {
					return new Dimension(80,21);
				}
			};

		firstRowCkBox = new JCheckBox(DVWStringPool.get(1319));
		remoteFileType = (fileType == 71);

        GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();

        this.setLayout(gb);

		gc.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gc.weightx = 0;
		gc.weighty = 0;
		gc.gridwidth = 1;
		gc.gridheight = 1;
		// The wide right inset keeps space between the label column and the controls.
		gc.insets= new Insets(10,5,10,80);
        gb.setConstraints(typeLabel, gc);
        this.add(typeLabel);
		
        typeCBox.addItem(DVWStringPool.get(1320));
		typeCBox.addItem(DVWStringPool.get(1321));
		// Added before initValues runs, so the delimiter controls end up enabled or disabled to
		// match the type selected there.
		typeCBox.addActionListener(this);

		gc.weightx = 1.0;
		gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.insets= new Insets(10,0,10,5);
		gc.fill = GridBagConstraints.HORIZONTAL;
        gb.setConstraints(typeCBox, gc);
        this.add(typeCBox);

		gc.weightx = 0;
		gc.gridwidth = 1;
        gc.insets= new Insets(10,5,10,80);
		gc.fill = GridBagConstraints.NONE;
        gb.setConstraints(delimiterCharLabel, gc);
        this.add(delimiterCharLabel);
		
        charCBox.addItem(",");
        charCBox.addItem(":");
		charCBox.addItem(";");
		charCBox.addItem("[Tab]");
		// allow a custom delimiter to be typed in
		charCBox.setEditable(true);
		// keep the delimiter editor narrow
        ((JTextField)charCBox.getEditor().getEditorComponent()).setColumns(4);

		gc.weightx = 1.0;
		gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.insets= new Insets(10,0,10,5);
		gb.setConstraints(charCBox, gc);
        this.add(charCBox);

        firstRowCkBox.setMnemonic(DVWStringPool.getMnemonic(1319));
		gc.weightx = 1.0;
		// Without the transfer section the checkbox row takes the spare height, keeping the
		// controls at the top; with it, the binary button takes that height instead.
		if(remoteFileType == false) gc.weighty = 1.0;
		else gc.weighty = 0.0;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		if(remoteFileType == false) gc.insets= new Insets(10,5,0,5);
        else gc.insets= new Insets(10,5,30,5);
        gb.setConstraints(firstRowCkBox, gc);
        this.add(firstRowCkBox);

		if(remoteFileType == true) {

			transferTypeLabel = new JLabel(DVWStringPool.get(1326));
			gc.weighty = 0.0;
			gc.insets= new Insets(20,5,5,5);
			gb.setConstraints(transferTypeLabel, gc);
			this.add(transferTypeLabel);
		
			asciiRButton = new JRadioButton(DVWStringPool.get(1327));
			asciiRButton.setMnemonic(DVWStringPool.getMnemonic(1327));
			// Binary starts selected; initValues then sets the button from the model.
			binaryRButton = new JRadioButton(DVWStringPool.get(1328),true);
			binaryRButton.setMnemonic(DVWStringPool.getMnemonic(1328));

			ButtonGroup transferTypeGrp = new ButtonGroup();
			transferTypeGrp.add(asciiRButton);
			transferTypeGrp.add(binaryRButton);
			
        	gc.insets= new Insets(5,15,0,5);
			gb.setConstraints(asciiRButton, gc);
			this.add(asciiRButton);
			gc.weighty = 1.0;
			gb.setConstraints(binaryRButton, gc);
			this.add(binaryRButton);
		}  

        initValues();
        
    }    // end of FileParametersPage ()

    public Insets getInsets () {
        return new Insets(10,5,10,5);
    }

    // Implementation of PropertiesViewPanel interface
	public String getFileType () {
		return (String) typeCBox.getSelectedItem();
	}

	public String getDelimiter() {
		// Returns the typed text with only [Tab] mapped to a tab character; unlike apply, it does
		// not cut the text to one character or turn empty text into a comma.
		String mchar = (String) charCBox.getEditor().getItem();
		if (mchar.equals("[Tab]"))
			mchar = "\t";
		return mchar;
	}

	public boolean getFirstRowNames () {
		return firstRowCkBox.isSelected();
	}

	public boolean getBinaryFlag () {
		return binaryRButton.isSelected();
	}

	/**
	 * Runs on any action from the type combo and reads its current selection.
	 */
	public void actionPerformed(ActionEvent e) {
		String str = typeCBox.getSelectedItem().toString();
		boolean enable = str.equals(DVWStringPool.get(1320));

		delimiterCharLabel.setEnabled(enable);
		charCBox.setEnabled(enable);
	}

	public JComponent getFocusField() {
		return typeCBox;
	}

	/**
	 * No field on this page is required.
	 */
	public boolean missingInfo () {
		return false;
	}
	
	public boolean apply () {
		// The second type entry stores type 2 and leaves the model's delimiter unchanged.
		if (((String) typeCBox.getSelectedItem()).equals(DVWStringPool.get(1321))){
			model.setFileType(2);
		}
		else {
			String delm = (String) charCBox.getEditor().getItem();
			// an empty delimiter falls back to a comma, as in initValues
			if (delm.length() == 0)
				delm = ",";
			// Worked cases: [Tab] gives type 3 with a tab, "," gives type 1, ";" gives type 4,
			// "ab" gives type 4 with "a", and a typed backslash-t keeps both characters with type
			// 4.
			if (delm.equals("[Tab]")) {
				delm = "\t";
				model.setFileType(3);
			} 
			else {
			// a leading backslash keeps the whole escape sequence;
			// otherwise only the first character is used
				if((delm.charAt(0)!='\\')) { 
					delm = delm.substring(0, 1);
					if(delm.equals(","))
						model.setFileType(1);			
					else
						model.setFileType(4);
				} else
					model.setFileType(4);

			}

			model.setCharDelm(delm);
		}
			
		// The first-row flag is written for both type entries.
		model.setFirstLineNames(firstRowCkBox.isSelected());

		// The binary flag is written only on pages built for type 71.
		if(remoteFileType == true)
			model.setBinaryFlag(binaryRButton.isSelected());
			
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

	protected synchronized void processFieldEvent(FieldEvent fe) {
		Enumeration e = fieldListeners.elements();
		while(e.hasMoreElements())
			((FieldListener)e.nextElement()).fieldChanged(fe);
	}

	private void initValues () {

		// For type 2 the delimiter combo keeps its current item; otherwise type 3 shows [Tab],
		// type 1 a comma, and any other type the stored delimiter, with null or empty shown as a
		// comma.
		if(model.getFileType() == 2) {
			typeCBox.setSelectedItem(DVWStringPool.get(1321));
		}
		else {
			typeCBox.setSelectedItem(DVWStringPool.get(1320));
			String mChar;
			if (model.getFileType() == 3)
				mChar = "[Tab]";
			else if (model.getFileType() == 1)
				mChar = ",";
			else
				mChar = model.getCharDelm();

			if(mChar == null || mChar.equals("")) 
				charCBox.setSelectedItem(",");
			else 
				charCBox.setSelectedItem(mChar);
		}
		
		firstRowCkBox.setSelected(model.getFirstLineNames());

		if(remoteFileType == true) {
		
			if(model.getBinaryFlag() == false) asciiRButton.setSelected(true);
			else binaryRButton.setSelected(true);
		}
	}

}// end of FileParametersPage
