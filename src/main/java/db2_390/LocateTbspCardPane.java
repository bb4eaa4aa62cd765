package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;
import navigator.ObjectStatePanelInterface;
import navigator.ObjectStatePanelListener;

/**
 * This is a special custom panel which some nodes can choose to use to let the
 * user choose among various mvs operations.
 */
public class LocateTbspCardPane extends JPanel implements ActionListener, DocumentListener,
	ObjectStatePanelInterface, D390StringPoolValues
{
	public final static int BOTH_COPY			= 0;
	public final static int FULL_COPY			= 1;
	public final static int INCREMENTAL_COPY	= 2;

	// some commands we will recognize from underlying components
	protected final static String SHOW_ADVISE_PANE	= "1";
	protected final static String HIDE_ADVISE_PANE	= "2";

	protected final static String adviseTypeCmd	= "ADVISETYPE";
	protected final static String ageCmd			= "AGE";
	protected final static String ageCmd2			= "AGE2";
	protected final static String ageCmd3			= "AGE3";
	protected final static String ageCmd4			= "AGE4";
	protected final static String extentsCmd2	= "X2";

	// hashtable keys, this hashtable gets passed back to let listeners know what
	// the state of this panel is
	public static final String HT_OP_TYPE	= "opType";
	public static final String HT_COPY_TYPE= "copyType";
	public static final String HT_AGE	= "age";
	public static final String HT_EXTENTS	= "extents";

	// all the possible operations you can choose from
	public static final int NO_FILTER	= 0;
	public static final int BACKUP	= 1;
	public static final int REORG		= 2;
	public static final int RUNSTATS	= 3;
	public static final int RESTRICT	= 4;
	public static final int SPACE		= 5;

	/**
	 * Column 0 is the combo label and also the CardLayout card name, and currentCardPane is
	 * compared against it. Column 1 is not read in this class.
	 */
	public static final String[][] stringTable = {
		{D390StringPool.get(1562), "NO_FILTERS"},
		{D390StringPool.get(1563), "COPY"},		// BACKUP
		{D390StringPool.get(1564), "REORG"},								// REORG
		{D390StringPool.get(1565), "RUNSTATS"},								// RUNSTATS
		{D390StringPool.get(1566), "RESTRICT"},
		{D390StringPool.get(1567), "SPACE"}
	};

	// version 5 indexes have no copy choice
	public static final String[][] stringTableV5Index = {
		{D390StringPool.get(1562), "NO_FILTERS"},
		{D390StringPool.get(1564), "REORG"},								// REORG
		{D390StringPool.get(1565), "RUNSTATS"},								// RUNSTATS
		{D390StringPool.get(1566), "RESTRICT"},
		{D390StringPool.get(1567), "SPACE"}
	};

	protected boolean isIndex = false;
	protected boolean isVersion5 = false;

	protected boolean showAdvise;
	protected boolean cardLayoutBuilt = false;

	protected CardLayout cl;
	protected JPanel argumentPane;
	protected JPanel cardPane1;
	protected JPanel cardPane2;


	protected JCheckBox ageCHK;
	protected JCheckBox ageCHK2;
	protected JCheckBox extentsCHK2;
	protected JCheckBox ageCHK3;
	protected JCheckBox extentsCHK4;

	protected JComboBox adviseTypeCBX;
	protected JComboBox copyTypeCBX;

	protected IntegerTextField ageTF;
	protected IntegerTextField ageTF2;
	protected IntegerTextField ageTF3;
	protected IntegerTextField extentsTF2;
	protected IntegerTextField extentsTF4;

	protected Vector listeners = new Vector();
	protected String currentCardPane = "";

	public LocateTbspCardPane(Object obj, Hashtable inState)
	{
		final CommonTrace trace = new NavTrace(this, "constructor");

		// Only an Index on a version 5 subsystem gets the reduced choice list.
		if (obj instanceof Index)
		{
			isIndex = true;
			if (((Index) obj).getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
				isVersion5 = true;
		}
		setLayout(new BorderLayout());

		cardPane1 = new JPanel();

		adviseTypeCBX = new JComboBox();

		//Choose the appropriate stringTable for choices
		if ((isVersion5==true) && (isIndex == true))
		{
			int stringTableLength = stringTableV5Index.length;

			for (int i=0; i<stringTableLength; ++i)
			{
				adviseTypeCBX.addItem(stringTableV5Index[i][0]);
			}
		}
		else
		{
			int stringTableLength = stringTable.length;

			for (int i=0; i<stringTableLength; ++i)
			{
				adviseTypeCBX.addItem(stringTable[i][0]);
			}
		}

		adviseTypeCBX.setActionCommand(adviseTypeCmd);
		adviseTypeCBX.addActionListener(this);

		cardPane2 = new JPanel();
		cardPane2.setLayout(new BorderLayout());

		JLabel lab0 = new JLabel(D390StringPool.get(1576));
		//Section added for copy choices--for both table space or index
		 copyTypeCBX = new JComboBox();
		// An index offers a single copy choice and a table space offers three. HT_COPY_TYPE
		// records the position in this list.
		if (isIndex)
		{
			copyTypeCBX.addItem(D390StringPool.get(1577));
		}
		else
		{
			copyTypeCBX.addItem(D390StringPool.get(1579));
			copyTypeCBX.addItem(D390StringPool.get(1577));
			copyTypeCBX.addItem(D390StringPool.get(1578));
		}
		JPanel horPanel = CMDef.createHorizontalPanel();
			horPanel.setAlignmentX(LEFT_ALIGNMENT);

			horPanel.setBorder(new EmptyBorder(0,5,5,0));
		horPanel.add(copyTypeCBX);
		JPanel radioPanel = CMDef.addBorderPanes(null,
			lab0,
			horPanel,
			null, null);

		ageCHK = new JCheckBox(D390StringPool.get(1558));
		ageCHK.setActionCommand(ageCmd);
		ageCHK.addActionListener(this);
		// The BACKUP and SPACE filters start checked. The REORG and RUNSTATS filters start
		// unchecked, with defaults of 7 for age and 1 for extents.
		ageCHK.setSelected(true);

		ageTF = new IntegerTextField(false, "", 5);
		ageTF.setLowerRange(0);
		ageTF.setText("7");
		ageTF.setHorizontalAlignment(SwingConstants.RIGHT);
		ageTF.getDocument().addDocumentListener(this);
			horPanel = CMDef.createHorizontalPanel();
			horPanel.setAlignmentX(LEFT_ALIGNMENT);

			horPanel.setBorder(new EmptyBorder(0,5,0,0));
		horPanel.add(ageTF);
		cardPane2 = CMDef.addBorderPanes(null,
			null,
			CMDef.addBorderPanes(radioPanel,
				ageCHK,
				horPanel,
				null, null),
			null, null);
		cardPane2 = CMDef.pinBorderPaneNW(cardPane2);
		argumentPane = new JPanel();
		cl = new CardLayout();
		argumentPane.setLayout(cl);
		// Cards are keyed by stringTable labels, so the combo label must match them exactly for
		// cl.show to find a card.
		argumentPane.add(cardPane2, stringTable[BACKUP][0]);

		ageCHK2 = new JCheckBox(D390StringPool.get(1559));
		ageCHK2.setActionCommand(ageCmd2);
		ageCHK2.addActionListener(this);
		ageCHK2.setSelected(false);

		ageTF2 = new IntegerTextField(false, "", 5);
		ageTF2.setLowerRange(0);
		ageTF2.setText("7");
		ageTF2.setHorizontalAlignment(SwingConstants.RIGHT);
		ageTF2.getDocument().addDocumentListener(this);
			horPanel = CMDef.createHorizontalPanel();
			horPanel.setAlignmentX(LEFT_ALIGNMENT);

			horPanel.setBorder(new EmptyBorder(0,5,0,0));
		horPanel.add(ageTF2);
		radioPanel = CMDef.addBorderPanes(null,
			ageCHK2,
			horPanel,
			null, null);

		extentsCHK2 = new JCheckBox(D390StringPool.get(1561));
		extentsCHK2.setActionCommand(extentsCmd2);
		extentsCHK2.addActionListener(this);
		extentsCHK2.setSelected(false);

		extentsTF2 = new IntegerTextField(false, "", 5);
		extentsTF2.setLowerRange(0);
		extentsTF2.setText("1");
		extentsTF2.setHorizontalAlignment(SwingConstants.RIGHT);
		extentsTF2.getDocument().addDocumentListener(this);
			horPanel = CMDef.createHorizontalPanel();
			horPanel.setAlignmentX(LEFT_ALIGNMENT);

			horPanel.setBorder(new EmptyBorder(3,5,0,0));
		horPanel.add(extentsTF2);
		cardPane2 = CMDef.addBorderPanes(radioPanel,
			null,
			CMDef.addBorderPanes(null,
				extentsCHK2,
				horPanel,
				null, null),
			null, null);

		cardPane2 = CMDef.pinBorderPaneNW(cardPane2);
		argumentPane.add(cardPane2, stringTable[REORG][0]);

		ageCHK3 = new JCheckBox(D390StringPool.get(1560));
		ageCHK3.setActionCommand(ageCmd3);
		ageCHK3.addActionListener(this);
		ageCHK3.setSelected(false);

		ageTF3 = new IntegerTextField(false, "", 5);
		ageTF3.setLowerRange(0);
		ageTF3.setText("7");
		ageTF3.setHorizontalAlignment(SwingConstants.RIGHT);
		ageTF3.getDocument().addDocumentListener(this);
			horPanel = CMDef.createHorizontalPanel();
			horPanel.setAlignmentX(LEFT_ALIGNMENT);

			horPanel.setBorder(new EmptyBorder(0,5,0,0));
		horPanel.add(ageTF3);
		cardPane2 = CMDef.addBorderPanes(null,
			ageCHK3,
			horPanel,
			null, null);
		cardPane2 = CMDef.pinBorderPaneNW(cardPane2);
		argumentPane.add(cardPane2, stringTable[RUNSTATS][0]);

		// restrict does not have any inputs
		cardPane2 = new JPanel();
		argumentPane.add(cardPane2, stringTable[RESTRICT][0]);

		extentsCHK4 = new JCheckBox(D390StringPool.get(1561));
		// This box uses ageCmd4, and actionPerformed maps ageCmd4 to extentsTF4. The two must be
		// kept in step.
		extentsCHK4.setActionCommand(ageCmd4);
		extentsCHK4.addActionListener(this);
		extentsCHK4.setSelected(true);

		extentsTF4 = new IntegerTextField(false, "", 5);
		extentsTF4.setLowerRange(0);
		extentsTF4.setText("1");
		extentsTF4.setHorizontalAlignment(SwingConstants.RIGHT);
		extentsTF4.getDocument().addDocumentListener(this);
			horPanel = CMDef.createHorizontalPanel();
			horPanel.setAlignmentX(LEFT_ALIGNMENT);

			horPanel.setBorder(new EmptyBorder(0,5,0,0));
		horPanel.add(extentsTF4);
		cardPane2 = CMDef.addBorderPanes(null,
			extentsCHK4,
			horPanel,
			null, null);
		cardPane2 = CMDef.pinBorderPaneNW(cardPane2);
		argumentPane.add(cardPane2, stringTable[SPACE][0]);

		// empty card for the no-filter choice
		cardPane2 = new JPanel();
		argumentPane.add(cardPane2, stringTable[NO_FILTER][0]);

		// put it all together
		cl.show(argumentPane, stringTable[NO_FILTER][0]);

		JComponent temp1 = CMDef.addBorderPanes(null,
			null,
			adviseTypeCBX,
			null, null);
		// add some east padding so it doesn't go right up against next guy.
		temp1.setBorder(new EmptyBorder(0,0,0,20));
		JPanel panel1 = CMDef.addBorderPanes(null,
			CMDef.pinBorderPaneNW(temp1),
			argumentPane,
			null, null);

		cardPane1 = CMDef.createHorizontalPanel();
 		cardPane1.setAlignmentX(LEFT_ALIGNMENT);
		TitledBorder cardPane1Title = new TitledBorder(D390StringPool.get(1557));
		cardPane1Title.setTitleFont(AppearanceManager.getFont(this));
		cardPane1.setBorder(cardPane1Title);
		cardPane1.add(panel1, "West");
		add(cardPane1, "Center");

		// No ObjectStatePanelListener can be registered yet, so the change events raised while
		// restoring state reach nobody.
		if (inState != null) initializeCardPane(inState);

		trace.x();
	}

	/**
	 * Initializes the various widgets on the panel so they accurately reflect the previous
	 * state.
	 *
	 * @param inState will have several entries regarding the state of the panel including the currently chosen op
	 * type among other things
	 */
	protected void initializeCardPane(Hashtable inState)
	{
		// op type (e.g. COPY, RUNSTATS, etc.)
		int oldOpType = ((Integer)inState.get(HT_OP_TYPE)).intValue();
		// The stored op type is a stringTable row, and its label is selected in the combo.
		// Selecting it fires the combo's action event, which switches the card and sets
		// currentCardPane.
		adviseTypeCBX.setSelectedItem(stringTable[oldOpType][0]);

		Object o = inState.get(HT_COPY_TYPE);
		if (o != null)
		{
			copyTypeCBX.setSelectedIndex(((Integer)o).intValue());
		}

		// age
		o = inState.get(HT_AGE);
		if (o != null)
		{
			// An age is restored only for an op whose card has an age field; for any other op it
			// is dropped.
			switch (oldOpType)
			{
				case BACKUP:
					ageTF.setText((String)o);
					ageCHK.setSelected(true);
					break;

				case REORG:
					ageTF2.setText((String)o);
					ageCHK2.setSelected(true);
					break;

				case RUNSTATS:
					ageTF3.setText((String)o);
					ageCHK3.setSelected(true);
					break;
			}
		}

		// extents
		o = inState.get(HT_EXTENTS);
		if (o != null)
		{
			// Extents apply only to REORG and SPACE; for any other op they are ignored.
			switch (oldOpType)
			{
				case REORG:
					extentsTF2.setText((String)o);
					extentsCHK2.setSelected(true);
					break;

				case SPACE:
					extentsTF4.setText((String)o);
					extentsCHK4.setSelected(true);
					break;
			}
		}
	}

	public void actionPerformed(ActionEvent ae)
	{
		final CommonTrace trace = new NavTrace(this, "actionPerformed");
		String cmd = ae.getActionCommand();

		if ( cmd.equals(adviseTypeCmd) )
		{
			// Card names are the untrimmed labels, so this lookup works only while the labels have
			// no surrounding whitespace.
			currentCardPane = ((String)adviseTypeCBX.getSelectedItem()).trim();
			cl.show(argumentPane, currentCardPane);
		}
		else if ( cmd.equals(ageCmd) )
		{
			ageTF.setEnabled(ageCHK.isSelected());
		}
		else if ( cmd.equals(ageCmd2) )
		{
			ageTF2.setEnabled(ageCHK2.isSelected());
		}
		else if ( cmd.equals(extentsCmd2) )
		{
			extentsTF2.setEnabled(extentsCHK2.isSelected());
		}
		else if ( cmd.equals(ageCmd3) )
		{
			ageTF3.setEnabled(ageCHK3.isSelected());
		}
		else if ( cmd.equals(ageCmd4) )
		{
			extentsTF4.setEnabled(extentsCHK4.isSelected());
		}

		// Every action, including a change of operation, notifies the listeners.
		fireContentChanged();

		trace.x();
	}

	/** For DocumentListener */
	public void changedUpdate(DocumentEvent e)
	{
	}

	/** For DocumentListener */
	public void insertUpdate(DocumentEvent e)
	{
		fireContentChanged();
	}

	/** For DocumentListener */
	public void removeUpdate(DocumentEvent e)
	{
		fireContentChanged();
	}

	public void addObjectStatePanelListener(ObjectStatePanelListener lnr) { listeners.addElement(lnr); }

	public void removeObjectStatePanelListener(ObjectStatePanelListener lnr) { listeners.removeElement(lnr); }

	/**
	 * A filter counts as missing only when its box is checked and its field is empty. RESTRICT,
	 * NO_FILTER and unchecked fields never report missing.
	 */
	public boolean missingInfo()
	{
		if (currentCardPane.equals(stringTable[BACKUP][0]))
		{
			if (ageCHK.isSelected() && (ageTF.getText().length() == 0))
				return true;
		}
		else if (currentCardPane.equals(stringTable[REORG][0]))
		{
			if ((ageCHK2.isSelected() && (ageTF2.getText().length() == 0))  ||
				(extentsCHK2.isSelected() && (extentsTF2.getText().length() == 0)))
			{
				return true;
			}
		}
		else if (currentCardPane.equals(stringTable[RUNSTATS][0]))
		{
			if (ageCHK3.isSelected() && (ageTF3.getText().length() == 0))
				return true;
		}
		else if (currentCardPane.equals(stringTable[SPACE][0]))
		{
			if (extentsCHK4.isSelected() && (extentsTF4.getText().length() == 0))
				return true;
		}

		return false;
	}

	public boolean noFilterSelected()
	{
		// Position 0 is the NO_FILTER row in both string tables.
		if(adviseTypeCBX.getSelectedIndex() != 0)
		{
			return false;
		}

		return true;
	}

	/**
	 * Hashtable uses the following keys:
	 * opType - which operation is being perform (e.g. BACKUP, REORG, etc.)
	 * copyType - which kind of image copy is chosen (Backup only)
	 * age - how old the object must be before we'll give it back (Backup, Reorg and Runstats)
	 * extents - the number of extents (Reorg and Space)
	 *
	 * Note - instead of relying on getSelectedIndex() on the combo box to get back the value, we have
	 * constants for each element in the combo box above.  This enables easier maintenance.  Note the
	 * combo box's list can't be modified, for now, without manually updating the constants above.
	 */
	public Hashtable getValues()
	{
		// Stays null for the NO_FILTER card or before any card has been chosen.
		Hashtable hash = null;

		if (currentCardPane.equals(stringTable[BACKUP][0]))
		{
			hash = new Hashtable(3);
			hash.put(HT_OP_TYPE, new Integer(BACKUP));
			//add section for choice of image copy done in the Table Space Image Copy advise card
			hash.put(HT_COPY_TYPE,new Integer(copyTypeCBX.getSelectedIndex()));
			if (ageCHK.isSelected())
			{
				hash.put(HT_AGE, ageTF.getText());
			}
			else
			{
				hash.remove(HT_AGE);
			}
		}
		else if (currentCardPane.equals(stringTable[REORG][0]))
		{
			hash = new Hashtable(3);
			hash.put(HT_OP_TYPE, new Integer(REORG));

			if (ageCHK2.isSelected())
			{
				hash.put(HT_AGE, ageTF2.getText());
			}
			else
			{
				hash.remove(HT_AGE);
			}

			if (extentsCHK2.isSelected())
			{
				hash.put(HT_EXTENTS, extentsTF2.getText());
			}
			else
			{
				hash.remove(HT_EXTENTS);
			}
		}
		else if (currentCardPane.equals(stringTable[RUNSTATS][0]))
		{
			hash = new Hashtable(2);
			hash.put(HT_OP_TYPE, new Integer(RUNSTATS));

			if (ageCHK3.isSelected())
			{
				hash.put(HT_AGE, ageTF3.getText());
			}
			else
			{
				hash.remove(HT_AGE);
			}
		}
		else if (currentCardPane.equals(stringTable[RESTRICT][0]))
		{
			hash = new Hashtable(1);
			hash.put(HT_OP_TYPE, new Integer(RESTRICT));
		}
		else if (currentCardPane.equals(stringTable[SPACE][0]))
		{
			hash = new Hashtable(2);
			hash.put(HT_OP_TYPE, new Integer(SPACE));

			if (extentsCHK4.isSelected())
			{
				hash.put(HT_EXTENTS, extentsTF4.getText());
			}
			else
			{
				hash.remove(HT_EXTENTS);
			}
		}

		return hash;
	}

	public int getOpType()
	{
		if (currentCardPane.equals(stringTable[BACKUP][0]))
		{
			return BACKUP;
		}
		else if (currentCardPane.equals(stringTable[REORG][0]))
		{
			return REORG;
		}
		else if (currentCardPane.equals(stringTable[RUNSTATS][0]))
		{
			return RUNSTATS;
		}
		else if (currentCardPane.equals(stringTable[RESTRICT][0]))
		{
			return RESTRICT;
		}
		else if (currentCardPane.equals(stringTable[SPACE][0]))
		{
			return SPACE;
		}

		// Also returned while currentCardPane is still "".
		return NO_FILTER;
	}

	// ================ utility functions ========================
	protected void fireContentChanged()
	{
		// Listeners are notified in the order they were registered.
		for(int i = 0, cnt = listeners.size(); i < cnt; i++)
			((ObjectStatePanelListener)listeners.elementAt(i)).contentChanged(this);
	}
}
