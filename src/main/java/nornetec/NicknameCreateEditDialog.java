/*
 * A modal dialog opened from a NicknameCreateDialog that sets how a nickname's schema and name are
 * chosen. Two combo boxes each offer three derived choices plus a custom choice at index 3, which
 * enables a text field. In create mode (isEdit false) it also offers a fold choice and stores
 * everything as defaults on the parent's cloned nickname. In edit mode it applies the choices to
 * the single selected table row and then puts back the clone's saved defaults. The constructor
 * runs buildInit, then buildEdit or buildOptions, then buildFinis, and combo and key events
 * re-check whether OK may be enabled.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ObjectDataInterface;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import navigator.NavStringPool;
import navigator.NavTrace;

public class NicknameCreateEditDialog extends CommonDialog implements ActionListener, KeyListener
{
	/**
	 * Parent dialog that supplies the cloned nickname, the table selection and the column refresh.
	 */
	private NicknameCreateDialog parentCreateDialog;	// holding dialog for this dialog
	
	/**
	 * Selected indices 0 to 3 are stored directly as the nickname's default tabschema and tabname
	 * codes, and index 3 means custom.
	 */
	private JComboBox tabschemaCB;
	private JComboBox tabnameCB;
	/**
	 * Custom schema text; it is read only when tabschemaCB is at index 3, and customTF2 does the
	 * same for tabnameCB.
	 */
	private JTextField customTF1;
	private JTextField customTF2;
	/**
	 * The selected index is used directly as the fold value passed to Nickname.fold.
	 */
	private JComboBox foldComboBox;	// lets user select the default fold
	
	private boolean isEdit = true;	// default


    public NicknameCreateEditDialog(NicknameCreateDialog dialog, boolean isEdit)
    {
    	// 14L is the sum of the button flags 2, 4 and 8 that getButton uses below for OK, Cancel
    	// and Help.
    	super(dialog, "", true, 14L);	// OK, Cancel and Help buttons

		CommonTrace trace = new NavTrace(this, "NicknameCreateEditDialog(NicknameCreateDialog)");
		
		this.parentCreateDialog = dialog;
		// Must be set before the title, help and build calls, since each of them branches on it.
		this.isEdit = isEdit;

		setTitle(getTitleText());
		setHelp(getHelpFileName(), "");

		// Widgets must exist before the layout methods add them to panels.
		buildInit();
		
		if (this.isEdit)
			buildEdit();
		else
			buildOptions();
		
		// Runs after layout, so pack measures the client panel that was just installed.
		buildFinis();
		
		trace.x();
    }


	private void buildInit()
	{
		CommonTrace trace = new NavTrace(this, "buildInit()");
		
		foldComboBox = new JComboBox();
		foldComboBox.addItem(DJStringPool.get(49));
		foldComboBox.addItem(DJStringPool.get(50));
		foldComboBox.addItem(DJStringPool.get(51));
		// The clone's default fold is used as an index, so it must be 0, 1 or 2 to match the three
		// items.
		foldComboBox.setSelectedIndex(getClonedNickname().getDefaultFold());	// set to declared default fold
		
		// Each combo gets its own array from a separate call, and items depend on isEdit, which is
		// already set.
		tabschemaCB = new JComboBox(getComboBoxItems());
		tabnameCB = new JComboBox(getComboBoxItems());
		customTF1 = new JTextField();
		customTF2 = new JTextField();

		// Selection changes reach the final branch of actionPerformed, which re-runs
		// checkSelection.
		tabschemaCB.addActionListener(this);
		tabnameCB.addActionListener(this);
		// Key releases re-validate the OK button while the user types a custom name.
		customTF1.addKeyListener(this);
		customTF2.addKeyListener(this);

        getButton(2L).addActionListener(this);	// OK
		getButton(4L).addActionListener(this);	// Cancel
		getButton(8L).addActionListener(this);	// Help

		trace.x();
	}
	
	
	private void buildFinis()
	{
		CommonTrace trace = new NavTrace(this, "buildFinis()");
		
        initSelection();
        checkSelection();
        pack();
		
		// Takes the larger of the packed size and the fixed minimum; for example, an edit-mode
		// pack of 140x200 becomes 175x200.
		int width = getDialogWidth();
		int height = getDialogHeight();
		
		if (getSize().width > width)
			width = getSize().width;
		if (getSize().height > height)
			height = getSize().height;
	
		setSize(width, height);

		trace.x();
	}

    
    /**
     * Create-mode layout uses a 4x1 prompt column beside a 4x2 grid: a heading row, the combos,
     * the custom fields, and the fold combo with an empty filler.
     */
    private void buildOptions()
    {
		CommonTrace trace = new NavTrace(this, "buildOptions()");
	
    	Container panelInstructions = new JPanel();
    	
		JPanel panelInstructionsNorth = new JPanel();
		panelInstructionsNorth.setLayout(new BorderLayout(5, 5));
		
		SizingMultiLineLabel instructionsMLL = new SizingMultiLineLabel(getDescriptionText());
		panelInstructionsNorth.add("North", instructionsMLL);
		
    	JPanel panelPromptsWest = new JPanel();
		JPanel panelButtonsEast = new JPanel();
		
		// The grid sizes must match the adds below: four labels on the west and eight components
		// on the east.
		panelPromptsWest.setLayout(new GridLayout(4,1, 5, 5));
		panelButtonsEast.setLayout(new GridLayout(4,2, 5, 5));

		// The first row has a blank prompt and one heading each for the schema and name columns.
		panelPromptsWest.add(new JLabel(" "));
		panelButtonsEast.add(new JLabel(NavStringPool.get(5)));
		panelButtonsEast.add(new JLabel(DJStringPool.get(35)));
		panelPromptsWest.add(new JLabel(DJStringPool.get(40)));
		
			JPanel panelF1 = new JPanel();
			panelF1.setLayout(new BorderLayout());
			panelF1.add("Center", tabschemaCB);
			panelF1.add("East", new JLabel(" + "));
		panelButtonsEast.add(panelF1);
		panelButtonsEast.add(tabnameCB);
		
		panelPromptsWest.add(new JLabel(" "));

			JPanel panelF2 = new JPanel();
			panelF2.setLayout(new BorderLayout());
			panelF2.add("Center", customTF1);
			panelF2.add("East", new JLabel("   "));
		panelButtonsEast.add(panelF2);
		panelButtonsEast.add(customTF2);

		// The last row holds the fold prompt and combo, which appear only in create mode.
		panelPromptsWest.add(new JLabel(DJStringPool.get(52)));
		panelButtonsEast.add(foldComboBox);
		panelButtonsEast.add(new JLabel(""));
		
		panelInstructionsNorth.add("West", panelPromptsWest);
		panelInstructionsNorth.add("Center", panelButtonsEast);

		panelInstructions.setLayout(new BorderLayout());
		panelInstructions.add("North", panelInstructionsNorth);
		
		setClient(panelInstructions);

		trace.x();
    }

    
    /**
     * Edit-mode layout is one six-row column with schema heading, combo and custom field, then the
     * same for the name, and it has no fold choice.
     */
    private void buildEdit()
    {
		CommonTrace trace = new NavTrace(this, "buildEdit()");
		
    	Container panelInstructions = new JPanel();
    	
		JPanel panelInstructionsNorth = new JPanel();
		panelInstructionsNorth.setLayout(new BorderLayout(5, 5));
		
		SizingMultiLineLabel instructionsMLL = new SizingMultiLineLabel(getDescriptionText());
		panelInstructionsNorth.add("North", instructionsMLL);
		
    	JPanel panelPromptsWest = new JPanel();
		panelPromptsWest.setLayout(new GridLayout(6,1, 5, 5));

		panelPromptsWest.add(new JLabel(NavStringPool.get(5)));
		panelPromptsWest.add(tabschemaCB);
		panelPromptsWest.add(customTF1);
		
		panelPromptsWest.add(new JLabel(DJStringPool.get(35)));
		panelPromptsWest.add(tabnameCB);
		panelPromptsWest.add(customTF2);
		
		panelInstructionsNorth.add("Center", panelPromptsWest);

		panelInstructions.setLayout(new BorderLayout());
		panelInstructions.add("North", panelInstructionsNorth);
		
		setClient(panelInstructions);

		trace.x();
    }


    /**
     * Dispatches on the event source; any other source, in practice a combo, updates the custom
     * fields before CommonDialog's default handling.
     */
    public void actionPerformed(ActionEvent event)
    {
		CommonTrace trace = new NavTrace(this, "actionPerformed(ActionEvent)");
		
		if (event.getSource().equals(getButton(2L)))
		{
			processOKButton();
		}

		else if (event.getSource().equals(getButton(4L)))
		{
			dispose();
		}
		
		else if (event.getSource().equals(getButton(8L)))
		{
			showHelp();
		}
		
		else
		{
            checkSelection();
            super.actionPerformed(event);
		}	// default processing
		
		trace.x();
	}


	public void keyPressed(KeyEvent event)
	{
	}
	
	
	public void keyTyped(KeyEvent event)
	{
	}


	/**
	 * Checking on release means the field text already includes the keystroke.
	 */
	public void keyReleased(KeyEvent event)
	{
		checkCustomFields();
	}
	
	
	/**
	 * Disables OK while a custom option is chosen but its field is empty; e.g. tabschema 3 with ""
	 * disables it, while tabname 1 ignores customTF2.
	 */
	private void checkCustomFields()
	{
		int tabschema = getSelectedTabschema();
		int tabname = getSelectedTabname();
		
		// index 3 is the custom option
		if (
			(tabschema == 3 && getCustomTabschema().equals("")) ||
			(tabname == 3 && getCustomTabname().equals(""))
		)
			getButton(2L).setEnabled(false);
		else
			getButton(2L).setEnabled(true);
		
		return;
	}
	

	private void processOKButton()
	{
		CommonTrace trace = new NavTrace(this, "processOKButton()");

		// getSelectedIndex returns -1 when nothing is selected, which falls back to fold 0.
		int fold = foldComboBox.getSelectedIndex();
		if (fold == -1) fold = 0;
		
		// Only create mode stores the fold; edit mode folds with the clone's existing default.
		if (!isEdit) getClonedNickname().setDefaultFold(fold);
		
		int tabschema = getSelectedTabschema();
		int tabname = getSelectedTabname();
		String customTabschema = getCustomTabschema();
		String customTabname = getCustomTabname();
		
		// even if fold is not used, honor it anyway
		customTabschema = Nickname.fold(customTabschema, getClonedNickname().getDefaultFold());
		customTabname = Nickname.fold(customTabname, getClonedNickname().getDefaultFold());
		
		// An empty custom choice falls back: schema to option 0 and name to option 2.
		if (tabschema == 3 && customTabschema.equals(""))
			tabschema = 0;	// no custom name entered
		if (tabname == 3 && customTabname.equals(""))
			tabname = 2;	// no custom name entered

		// Custom text is cleared for non-custom options, so stale field text is never stored.
		if (tabschema != 3) customTabschema = "";
		if (tabname != 3) customTabname = "";
		
        if (!isEdit)
        {
        	getClonedNickname().setDefaultTabschema(tabschema);
        	getClonedNickname().setDefaultTabname(tabname);
			getClonedNickname().setDefaultTabschemaCustom(customTabschema);
			getClonedNickname().setDefaultTabnameCustom(customTabname);
        }
        
        else	// isEdit
        {
			// apply the edits to the selected row only, keeping the cloned row's defaults
			int save_tabschema = getClonedNickname().getDefaultTabschema();
			int save_tabname = getClonedNickname().getDefaultTabname();
			String save_customTabschema = getClonedNickname().getDefaultTabschemaCustom();
			String save_customTabname = getClonedNickname().getDefaultTabnameCustom();
			
			// This branch relies on exactly one selected table row, since getEditNickname returns
			// null otherwise.
			getEditNickname().setDefaultTabschema(tabschema);
        	getEditNickname().setDefaultTabname(tabname);
			getEditNickname().setDefaultTabschemaCustom(customTabschema);
			getEditNickname().setDefaultTabnameCustom(customTabname);
			getEditNickname().forceToDefaults();
						
			// restore options of clone row
			tabschema = save_tabschema;
			tabname = save_tabname;
			customTabschema = save_customTabschema;
			customTabname = save_customTabname;
        	
			getClonedNickname().setDefaultTabschema(tabschema);
        	getClonedNickname().setDefaultTabname(tabname);
			getClonedNickname().setDefaultTabschemaCustom(customTabschema);
			getClonedNickname().setDefaultTabnameCustom(customTabname);
        }
        
        // Passes true in create mode and false in edit mode.
        parentCreateDialog.refreshTableNicknameColumn(!isEdit);

		trace.x();
		
		dispose();
	}
	
	
	private void checkSelection()
	{	// show and enable the custom fields only if the custom option is selected
		
		boolean custom1 = false;
		boolean custom2 = false;
		
		if (tabschemaCB.getSelectedIndex() == 3)
			custom1 = true;
			
		if (tabnameCB.getSelectedIndex() == 3)
			custom2 = true;
		
		customTF1.setEnabled(custom1);
		customTF2.setEnabled(custom2);
    	
    	customTF1.setVisible(custom1);
    	customTF2.setVisible(custom2);
    	
    	// force a relayout when a custom field is shown
    	if (custom1 || custom2)
    	{	
    		int width = getSize().width;
    		int height = getSize().height;
    		setSize(width+1, height);	// trick to refresh
    		setSize(width, height);	// reset to previous size
    	}
    	
    	// Custom field visibility has changed, so the OK state is recomputed.
    	checkCustomFields();
	}
	
	
	private void initSelection()
	{
		// The stored defaults are used as combo indices and must lie in 0 to 3.
		tabschemaCB.setSelectedIndex(getClonedNickname().getDefaultTabschema());
		tabnameCB.setSelectedIndex(getClonedNickname().getDefaultTabname());
		customTF1.setText(getClonedNickname().getDefaultTabschemaCustom());
		customTF2.setText(getClonedNickname().getDefaultTabnameCustom());
		
		return;
	}
	
	
	private int getSelectedTabschema()
	{
		return tabschemaCB.getSelectedIndex();
	}
	
	
	private int getSelectedTabname()
	{
		return tabnameCB.getSelectedIndex();
	}
	
	
	private String getCustomTabschema()
	{
		return customTF1.getText();
	}
	
	
	private String getCustomTabname()
	{
		return customTF2.getText();
	}
	
	
	/**
	 * Builds four entries, with custom last at index 3. In edit mode the first three append the
	 * selected row's local user ID, remote schema and remote name, folded with the clone's fold;
	 * create mode shows labels only.
	 */
	private String[] getComboBoxItems()
	{
		CommonTrace trace = new NavTrace(this, "getComboBoxItems()");

		String[] comboBoxItems = new String[4];
		
		if (isEdit)
		{
			comboBoxItems[0] = buildComboBoxCellItem(NavStringPool.get(1157), Nickname.fold(getEditNickname().getLocalUserID(), getClonedNickname().getDefaultFold()));
			comboBoxItems[1] = buildComboBoxCellItem(DJStringPool.get(37), Nickname.fold(getEditNickname().getRemoteTabschema(), getClonedNickname().getDefaultFold()));
			comboBoxItems[2] = buildComboBoxCellItem(DJStringPool.get(36), Nickname.fold(getEditNickname().getRemoteTabname(), getClonedNickname().getDefaultFold()));
		}

		else	// isCreate
		{
			comboBoxItems[0] = buildComboBoxCellItem(NavStringPool.get(1157), null);
			comboBoxItems[1] = buildComboBoxCellItem(DJStringPool.get(37), null);
			comboBoxItems[2] = buildComboBoxCellItem(DJStringPool.get(36), null);
		}

		comboBoxItems[3] = buildComboBoxCellItem(DJStringPool.get(53), null);	// custom
		
		trace.x();
		
		return comboBoxItems;
	}
	
	
	/**
	 * Appends ", " and the folded second part only when it is non-null and non-empty; e.g. ("A",
	 * null) gives "A".
	 */
	private String buildComboBoxCellItem(String firstPart, String secondPart)
	{
		CommonTrace trace = new NavTrace(this, "buildComboBoxCellItem(String, String)");

		String comboBoxCellItem = firstPart;
		
		if (secondPart != null && !secondPart.equals(""))
		{	// fold with the default fold
			secondPart = Nickname.fold(secondPart, getClonedNickname().getDefaultFold());
			comboBoxCellItem += ", " + secondPart;
		}

		trace.x();
		
		return comboBoxCellItem;
	}
	
	
	private Nickname getParentNickname()
	{
		return parentCreateDialog.getParentNickname();
	}
	
	
	// clone of parent's cloned table row being edited
	private Nickname getClonedNickname()
	{
		return parentCreateDialog.getClonedNickname();
	}
	

	// data element being edited (in table popup)
	private Nickname getEditNickname()
	{
		// Reads cell 1 of the selected row object; returns null unless exactly one row is
		// selected.
		Nickname nickname = null;
		
		ObjectDataInterface[] objectData = parentCreateDialog.getTable().getSelectedObjects();
		
		if (objectData != null && objectData.length == 1)
		{
			nickname = (Nickname)((NicknameCreateRowObject)objectData[0]).getObject()[1];
		}
		
		return nickname;
	}
	
	
	private String getTitleText()
	{
		if (isEdit)
			return DJStringPool.get(54);
		else
			return DJStringPool.get(56);
	}


	private String getDescriptionText()
	{
		if (isEdit)
			return DJStringPool.get(55);
		else
			return DJStringPool.get(57);
	}
	

	private String getHelpFileName()
	{
		if (isEdit)
			return "sbdjnn1";
		else
			return "nncrsb03";
	}

	
	/**
	 * Minimum sizes applied by buildFinis after pack.
	 */
	private int getDialogWidth()
	{
		if (isEdit)
			return 175;
		else
			return 350;
	}


	private int getDialogHeight()
	{
		return 175;
	}


}
