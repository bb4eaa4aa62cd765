/*
 * Shows a dialog of import options and copies the chosen ones back into the ImportTableDialog that
 * opened it. While building, it reads the parent's asc fields to preset three editable format
 * lists, four modifier check boxes, a record length check box with a spinner, and a null indicator
 * field. On OK, actionPerformed rebuilds parent.ascFileTypeMod from scratch as a space-separated
 * token string and stores each setting back for the next opening. Cancel closes without writing
 * anything, and both paths close by sending a window-closing event.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.FixedTextField;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

class ImportASCOptions extends CommonDialog {

	/**
	 * Source of the initial settings and destination of the results. Its asc string fields must be
	 * non-null before construction, because building calls length() and indexOf() on them.
	 */
	private ImportTableDialog parent;

//Buttons
	JButton ok;
	JButton cancel;
	JButton help;
	
	JCheckBox noEOFCharCB;
	JCheckBox truncateCB;
	JCheckBox padWithZeroCB;
	JCheckBox recordLengthCB;
	JCheckBox zonedDecimalCB;
	SpinButton recordLengthSB;
	FixedTextField nullIndChar;

	JComboBox dateFormatCB;
	JComboBox timeFormatCB;
	JComboBox timestampFormatCB;

	/**
	 * Construction builds, packs and shows the dialog in one step through init(), so there is no
	 * separate show call.
	 */
	ImportASCOptions(ImportTableDialog parent) {
		super(parent, NavStringPool.get(863),
			   true, "ttima201" , "", 0L);
		this.parent = parent;
		init();
	}


	private void init() {

		CommonTrace T = new NavTrace(this, "init()");

	   //Create Panels
      JPanel mainPanel = getPanel();

//    1.Create Panels
//      1.1Prepare the Panels

        makeMainPanel(mainPanel);

//		2. Place Panels in Client
		Container pane = getPanel();
		pane.setLayout(new GridLayout(1,1));
		pane.add(mainPanel);

//		Register listeners
		ok.addActionListener(this);
		cancel.addActionListener(this);
		help.addActionListener(this);

//		3. Load DlgPanel into the CommonDialog
		setClient(pane);

		// Sizes the window to its laid-out contents, so it must run after setClient and before
		// setVisible.
		pack();

		setVisible(true);

		T.x();

	}



    private void makeMainPanel(JPanel mainPanel) {

		JPanel topPanel = getPanel();
		JPanel centerPanel = getPanel();
		JPanel bottomPanel = getPanel();

		makeFormatPanel(topPanel);
		makeCenterPanel(centerPanel);
		makeSouthPanel(bottomPanel);

		mainPanel.setLayout(new BorderLayout(5,5));
		mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

		mainPanel.add(BorderLayout.NORTH, topPanel);
		mainPanel.add(BorderLayout.CENTER, centerPanel);
		mainPanel.add(BorderLayout.SOUTH, bottomPanel);



	}



	private void makeFormatPanel(JPanel topPanel){

 		// Four rows of three cells: a heading row, then date, time and timestamp rows. The third
 		// cell of each row is an empty filler label.
 		topPanel.setLayout(new GridLayout(4, 3,0,5));


		 //Format
		topPanel.add(new JLabel(NavStringPool.get(852)));
		topPanel.add(new JLabel());
		topPanel.add(new JLabel());

		Vector items;
		items = new Vector();
	   // Every list starts with the same entry, NvStringPool.get(193). That entry is selected by
	   // default, and actionPerformed treats it as adding no format token.
	   items.addElement(NvStringPool.get(193));
	   items.addElement(NvStringPool.get(194));
	   items.addElement(NvStringPool.get(195));
	   items.addElement(NvStringPool.get(196));
	   items.addElement(NvStringPool.get(197));
	   items.addElement(NvStringPool.get(198));
	   items.addElement(NvStringPool.get(199));
	   dateFormatCB = new JComboBox(items);
	   dateFormatCB.getModel().setSelectedItem(items.firstElement());
	   // The list is editable, so a user can type a format that is not in the list;
	   // actionPerformed reads whatever is selected or typed as a String.
	   dateFormatCB.setEditable(true);

	   items = new Vector();
	   items.addElement(NvStringPool.get(193));
	   items.addElement(NvStringPool.get(200));
	   items.addElement(NvStringPool.get(201));
	   items.addElement(NvStringPool.get(202));
	   items.addElement(NvStringPool.get(203));
	   timeFormatCB = new JComboBox(items);
	   timeFormatCB.getModel().setSelectedItem(items.firstElement());
	   timeFormatCB.setEditable(true);

	   items = new Vector();
	   items.addElement(NvStringPool.get(193));
	   items.addElement(NvStringPool.get(204));
	   items.addElement(NvStringPool.get(205));
	   items.addElement(NvStringPool.get(206));
	   timestampFormatCB = new JComboBox(items);
	   timestampFormatCB.getModel().setSelectedItem(items.firstElement());
	   timestampFormatCB.setEditable(true);


		//Date
		topPanel.add(new
	    		JLabel(NvStringPool.get(190)));
		topPanel.add(dateFormatCB);
		topPanel.add(new JLabel());

		//Time
		topPanel.add(new
	    		JLabel(NvStringPool.get(191)));
		topPanel.add(timeFormatCB);
		topPanel.add(new JLabel());

		//Timestamp
		topPanel.add(new
	    		JLabel(NvStringPool.get(192)));
		topPanel.add(timestampFormatCB);
		topPanel.add(new JLabel());

		// Restores the last confirmed formats. Setting the value through the model keeps a typed
		// format even when it is not a list entry. An empty field means the default was chosen, so
		// the first entry stays selected.
		if (parent.ascTimeFormat.length() > 0) {
	   		timeFormatCB.getModel().setSelectedItem(parent.ascTimeFormat);
		}
		if (parent.ascDateFormat.length() > 0) {
		   dateFormatCB.getModel().setSelectedItem(parent.ascDateFormat);
		}
		if (parent.ascTimestampFormat.length() > 0) {
		   timestampFormatCB.getModel().setSelectedItem
		      (parent.ascTimestampFormat);
		}

	}	//makeFormatPanel

	private void makeCenterPanel(JPanel mainPanel) {

		JPanel topPanel = parent.getPanel();
		JPanel centerPanel = parent.getPanel();
		JPanel bottomPanel = parent.getPanel();

   		makeCheckBoxPanel(topPanel);
   		makeRecordLengthPanel(centerPanel);
   		makeNullIndCharPanel(bottomPanel);

		mainPanel.setLayout(new BorderLayout(5, 5));
		mainPanel.add(BorderLayout.NORTH, topPanel);
   		mainPanel.add(BorderLayout.CENTER, centerPanel);
   		mainPanel.add(BorderLayout.SOUTH, bottomPanel);

	}

	private void makeCheckBoxPanel(JPanel mainPanel) {

		// Four rows, one per check box; a column count of zero lets GridLayout work out the number
		// of columns itself.
		mainPanel.setLayout(new GridLayout(4, 0, 5, 5));

		mainPanel.add(noEOFCharCB = new JCheckBox
   		 		(NavStringPool.get(860)));
  		noEOFCharCB.setMnemonic(NavStringPool.getMnemonicCode(860));

  		mainPanel.add(truncateCB = new JCheckBox
  				(NavStringPool.get(855)));
  		truncateCB.setMnemonic
  			(NavStringPool.getMnemonicCode(855));

   		mainPanel.add(padWithZeroCB = new JCheckBox
   		 		(NavStringPool.get(847)));
  		padWithZeroCB.setMnemonic
  			(NavStringPool.getMnemonicCode(847));

  		mainPanel.add(zonedDecimalCB = new JCheckBox
  			   (NvStringPool.get(207)));
  		zonedDecimalCB.setMnemonic(NvStringPool.getMnemonicCode(207));

//  Check the checkboxes based on the modifier
  		if (parent.ascFileTypeMod.indexOf("noeofchar") != -1) {
  			noEOFCharCB.setSelected(true);
  		}
  		if (parent.ascFileTypeMod.indexOf("striptblanks") != -1) {
  			truncateCB.setSelected(true);
  		}
  		if (parent.ascFileTypeMod.indexOf("striptnulls") != -1) {
  			padWithZeroCB.setSelected(true);
  		}
  		if (parent.ascFileTypeMod.indexOf("zoneddecimal") != -1) {
  			zonedDecimalCB.setSelected(true);
  		}

	}

	private void makeRecordLengthPanel(JPanel mainPanel) {

		JPanel topPanel = parent.getPanel();

      makeRecordLengthPanel2(topPanel);

		mainPanel.setLayout(new BorderLayout(5, 5));
		mainPanel.setBorder(new EmptyBorder(8,0,0,0));
		mainPanel.add(BorderLayout.NORTH, topPanel);

	}

	private void makeRecordLengthPanel2(JPanel mainPanel) {

		mainPanel.setLayout(new BorderLayout(5, 5));

		mainPanel.add(BorderLayout.WEST, recordLengthCB =
			new JCheckBox(
			NvStringPool.get(105)));

		recordLengthCB.setMnemonic(NvStringPool.getMnemonicCode(105));


		JPanel secondP = getPanel();
			secondP.setLayout(new GridLayout(1,4,5,5));

		secondP.add(recordLengthSB = new SpinButton(255));
		secondP.add(new JLabel());
		secondP.add(new JLabel());
		secondP.add(new JLabel());

		mainPanel.add(BorderLayout.CENTER, secondP);

		// The spinner is limited to 1 to 32767, and the saved length is applied only after this
		// range is set.
		recordLengthSB.setRange(1, 32767);

		recordLengthSB.setValue(parent.ascRecLen);

		// The check box, not the spinner, decides whether reclen is written, so a length can be
		// kept while the option is switched off.
		recordLengthCB.setSelected(parent.ascRecLenFlag);

	}

	private void makeNullIndCharPanel(JPanel mainPanel) {
	  	mainPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
	  	mainPanel.add(new JLabel
	  			 (NvStringPool.get(98)));
	  	mainPanel.add(nullIndChar = new FixedTextField(6, 1));
	  	// Shows the last confirmed null indicator text, which actionPerformed already stored
	  	// trimmed.
	  	nullIndChar.setText(parent.ascNullIndChar);

	}

	private void makeSouthPanel(JPanel mainPanel) {

		JPanel bottomPanel = getPanel();

		makeButtonPanel(bottomPanel);

		mainPanel.setLayout(new BorderLayout(5, 5));
		// EAST anchors the button row to the right edge, and the 1-by-3 GridLayout in
		// makeButtonPanel gives the three buttons equal size.
		mainPanel.add(BorderLayout.EAST, bottomPanel);

	}


	private void makeButtonPanel(JPanel p){

		p.setLayout(new GridLayout(1,3,8,8));

		//OK
		ok = new JButton(NavStringPool.get(366));
		ok.setMnemonic(NavStringPool.getMnemonicCode(366));

		p.add(ok);

		//Cancel
		cancel = new JButton
			(NavStringPool.get(69));

		p.add(cancel);

		//Help
		help = new JButton
			(NavStringPool.get(66));

		p.add(help);

	}	//makeButtonPanel

    public void actionPerformed(ActionEvent evt) {

		CommonTrace T = new NavTrace(this, "actionPerformed");

		if (evt.getSource() == ok) {

			// The string is rebuilt on every OK, so clearing a check box drops its token. Each
			// token starts with a space. For example, with no EOF char and record length 80
			// checked, the result is " noeofchar reclen=80".
			parent.ascFileTypeMod = "";
			String t;
			String f;

			if (noEOFCharCB.isSelected()) {
				parent.ascFileTypeMod += " noeofchar";
			}
			if (truncateCB.isSelected()) {
				parent.ascFileTypeMod += " striptblanks";
			}
			if (padWithZeroCB.isSelected()) {
				parent.ascFileTypeMod += " striptnulls";
			}
			if (zonedDecimalCB.isSelected()) {
				parent.ascFileTypeMod += " zoneddecimal";
			}
			if (recordLengthCB.isSelected()) {
				parent.ascFileTypeMod += " reclen=" +
					recordLengthSB.getValue();
			}
			// Only trimmed, non-empty text adds a nullindchar token.
			if (nullIndChar.getText().trim().length() != 0){
				parent.ascFileTypeMod += " nullindchar=" +
					nullIndChar.getText().trim();
			}

			t	= (String) timeFormatCB.getModel().getSelectedItem();
			// f is the shared first list entry. A selection equal to it adds no token and stores
			// an empty field, which makeFormatPanel reads as keeping the default. Any other value
			// is quoted and followed by a space; for example, typing YYYYMMDD as the date adds
			// dateformat="YYYYMMDD" followed by a space.
			f = NvStringPool.get(193);
			if (!t.equals(f)) {
				parent.ascFileTypeMod += " timeformat=\"" + t + "\" ";
				parent.ascTimeFormat = t;
			} else {
				parent.ascTimeFormat = "";
			}
			t	= (String) dateFormatCB.getModel().getSelectedItem();
			if (!t.equals(f)) {
				parent.ascFileTypeMod += " dateformat=\"" + t + "\" ";
				parent.ascDateFormat = t;
			} else {
				parent.ascDateFormat = "";
			}
			t	= (String) timestampFormatCB.getModel().getSelectedItem();
			if (!t.equals(f)) {
				parent.ascFileTypeMod += " timestampformat=\"" + t + "\" ";
				parent.ascTimestampFormat = t;
			} else {
				parent.ascTimestampFormat = "";
			}

			// The spinner value is saved even when record length is off, so it reappears at the
			// next opening.
			parent.ascRecLen = recordLengthSB.getValue();
			parent.ascRecLenFlag = recordLengthCB.isSelected();
			parent.ascNullIndChar = nullIndChar.getText().trim();
			// Closes through a window-closing event, so OK, Cancel and the window's close box all
			// end in windowClosing.
			shutDown();
		} else if (evt.getSource() == cancel) {
			shutDown();
		} else if (evt.getSource() == help) {
			showHelp();
		} else {              //pass up
           // Any other source goes to CommonDialog's own handling.
           super.actionPerformed(evt);
        }
        T.x(evt.getSource().toString());
    }

    private void shutDown() {
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

	/**
	 * Runs CommonDialog's closing logic first, then hides the window and releases its resources.
	 */
	public void windowClosing(WindowEvent evt) {
		CommonTrace T = new NavTrace(this, "windowClosing");
		super.windowClosing(evt);
		setVisible(false);
		dispose();
		T.x();
	}


	private void setButtons(boolean enable) {

		ok.setEnabled(enable);

	}



}
