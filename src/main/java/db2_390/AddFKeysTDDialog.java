/*
 * Lets the user define a foreign key by picking a parent table, one of its unique indexes, the
 * matching local columns, a delete rule and an optional constraint name, then writes that key as
 * one row of the foreign key model it shares with the owning FKeyPanelTD. One constructor adds new
 * rows (Apply/Close), the other replaces the row at changeFKeyIndex (OK/Cancel) after preloading
 * its values. makeComponents builds both halves and hands the index combo box, index column table
 * and slosh bucket to FKeyTableNamePanel; populateNewIndexes fills the index list when a parent
 * table's indexes arrive. validateApplyOK gates the Apply/OK button on two validity flags and on
 * matching column counts, and actionPerformed turns button presses into getFKeyData calls that add
 * or change the model row.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.AssistList;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CMUtil;
import common.SloshBucketListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import navigator.NavTrace;

/**
 * Dialog for adding a new foreign key or changing an existing one.
 */

public class AddFKeysTDDialog extends CommonDialog390 implements ActionListener, SloshBucketListener,
	D391StringPoolValues
{

	/**
	 * Action command set on the index combo box; actionPerformed matches it to reload the index
	 * column table when another index is chosen.
	 */
	private static final String actionStrUniqueIndexes = "Unique indexes";

	/**
	 * The four delete rules offered, in this order; RESTRICT at position 0 is preselected, and
	 * populateFKeyDlg selects a stored rule by matching one of these strings.
	 */
	private static final String strRestrict = "RESTRICT";
	private static final String strNoAction = "NO ACTION";
	private static final String strCascade = "CASCADE";
	private static final String strSetNull = "SET NULL";

	/**
	 * True when the dialog is built non-modal, which is on any system other than Windows NT,
	 * Linux, or OS/2 outside an applet; the constructors then disable the parent frame themselves,
	 * and resetDispose re-enables it.
	 */
	private boolean emulatedModality = false;

	/**
	 * Chooses the mode: true adds a new row on each Apply, false replaces row changeFKeyIndex on
	 * OK.
	 */
	protected boolean isItAdd;

	/**
	 * Copied from the owning panel; when false, getFKeyData records the key's original index and
	 * status, and changeFKey compares the edited key with the original one.
	 */
	protected boolean isItCreate;
	/** true if the database is not DB2 V5, false otherwise. */
	protected boolean isItV6;
	protected boolean isDialogDrawn = false;
	/**
	 * True while at least one local column sits in the selected list; itemMoved recomputes it on
	 * every move.
	 */
	protected boolean isLocalKeyDataValid;
	/**
	 * Starts false in both constructors, and validateApplyOK keeps the Apply/OK button disabled
	 * until it is true.
	 */
	protected boolean isParentKeyDataValid;
	private boolean isItOriginalAlterParentTable;
	/**
	 * The index of the foreign key that is to be modified, if the dialog has
	 * been opened to modify an existing foreign key. Undefined otherwise.
	 */
	protected int changeFKeyIndex;
	/**
	 * Parent table owner and name that populateNewIndexes compares with the original parent to
	 * decide which index to preselect.
	 */
	protected String theRefTableCreator;
	protected String theRefTableName;
	/** The name of the database that the table is owned by. */
	protected String theDbname;

	/* for ALTER TABLE */

	private String origAlterParentOwner;
	/**
	 * Parent of the key being changed, read from the model in the change constructor; these values
	 * must be set before nameChanged triggers populateNewIndexes, which dereferences them in
	 * change mode.
	 */
	private String origAlterParentName;
	protected Vector theFKeyColVec;
	/**
	 * Unique index names of the parent table, one per combo box item.
	 */
	protected Vector theIndexNamesVec;

	/**
	 * Parallel to theIndexNamesVec: element i is a Vector of column rows for index i, and element
	 * 0 of each row is the column name.
	 */
	protected Vector theIndexColDataVec;
	/**
	 * Every column of the child table as passed in; getAvailColumnsVector filters it to build the
	 * slosh bucket's available list.
	 */
	private Vector origAllAvailColNamesVector;

	/**
	 * Apply in add mode or OK in change mode; only validateApplyOK changes its enabled state.
	 */
	private JButton btn1;
	/**
	 * Close or Cancel; becomes the default button whenever btn1 is disabled.
	 */
	private JButton btn2;

	protected JPanel theDlgMainPanel;
	protected JPanel refTablePanel;
	protected JPanel childTablePanel;

	protected JPanel forKeySBPanel;

	protected CreateTableDialog theMainDlgFrame;
	protected ColumnsModelTD the_ColumnsInfoModel;
	protected FKeyPanelTD theFKeyPanelTD;
	protected SloshBucket390 sloshbucketForCols;
	protected JComboBox theIndexComboBox;
	protected JComboBox theOnDeleteComboBox;
	protected JTextField theConstraintNameJTF;
	protected JLabel theIndexLabel;
	protected JLabel theIndexColumnsLabel;
	protected JLabel theConstraintNameLabel;
	protected JLabel theOnDeleteLabel;
	protected FKeyTableNamePanel theFKeyTableNamePanel;
	protected Subsystem theSubsystem;
	protected FKeyIndexColsModelTD the_FKeyIndexColsModelTD;
	protected FKeyIndexColsTableTD the_FKeyIndexColsTableTD;
	protected JScrollPane the_FKIndexColsInfoScrollPane;
	protected Database theDatabase;
	protected FKeyColsModelTD the_FKeyColsModelTD;
	protected FKeyColsTableTD the_FKeyColsTableTD;

	// add new foreign key with its new info
	AddFKeysTDDialog(FKeyPanelTD theFKeyPanelTD_in, String title_in, Vector origAllAvailColNamesVector_in)
	{
		// The dialog is modal only on Windows NT, Linux, or OS/2 when not running as an applet;
		// emulatedModality below is the exact negation of this test.
		super(theFKeyPanelTD_in.theMainDlgFrame, title_in,
			(System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")
				|| System.getProperty("os.name").toUpperCase().equals("LINUX") || (System.getProperty("os.name")
				.toUpperCase().equals("OS/2") && CCEnvironment.getApplet() == null)), 152L);

		CommonTrace trace = new NavTrace(this, "Add foreign keys dialog constructor");

		// The test is repeated here because no field can be assigned before the superclass
		// constructor call.
		String osStr = System.getProperty("os.name").toUpperCase();
		this.emulatedModality = !osStr.equals("WINDOWS NT") && !osStr.equals("LINUX")
			&& (!osStr.equals("OS/2") || CCEnvironment.getApplet() != null);

		theFKeyPanelTD = theFKeyPanelTD_in;
		theMainDlgFrame = theFKeyPanelTD.theMainDlgFrame;

		this.origAllAvailColNamesVector = origAllAvailColNamesVector_in;
		isItAdd = true;

		isItCreate = theFKeyPanelTD.isItCreate;

		theSubsystem = this.theMainDlgFrame.the_subsystem;

		this.the_FKeyColsModelTD = theFKeyPanelTD.the_FKeyColsModelTD;
		this.the_FKeyColsTableTD = theFKeyPanelTD.the_FKeyColsTableTD;

		btn1 = getButton("Apply");
		btn2 = getButton("Close");

		// Disabling the parent before the dialog is built stands in for modality on systems where
		// the dialog is not modal.
		if (emulatedModality)
			setParentEnabled(false);
		makeComponents();
		pack();

		// Focus goes to the parent owner field, which exists only after makeComponents and pack.
		this.theFKeyTableNamePanel.theTableNamePanel.getOwnerNameLTF().requestFocus();

		// A new key has neither local columns nor a parent table yet, so both flags start false
		// and Apply starts disabled.
		isLocalKeyDataValid = false;
		isParentKeyDataValid = false;

		// Must follow makeComponents, since it reads sloshbucketForCols and the index columns
		// model.
		validateApplyOK();
		isDialogDrawn = true;

		this.setVisible(true);

		trace.x();
	}

	// following constructor not used for adding new
	// foreign key but for changing one currently
	// in foreign key vector
	AddFKeysTDDialog(FKeyPanelTD theFKeyPanelTD_in, String title_in, Vector theFKeyColVec_in, int changeFKeyIndex_in,
		Vector origAllAvailColNamesVector_in)
	{
		super(theFKeyPanelTD_in.theMainDlgFrame, title_in,
			(System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")
				|| System.getProperty("os.name").toUpperCase().equals("LINUX") || (System.getProperty("os.name")
				.toUpperCase().equals("OS/2") && CCEnvironment.getApplet() == null)), 14L);

		CommonTrace trace = new NavTrace(this, "Change fkeys dialog constructor in class AddFKeysTDDialog");

		String osStr = System.getProperty("os.name").toUpperCase();
		this.emulatedModality = !osStr.equals("WINDOWS NT") && !osStr.equals("LINUX")
			&& (!osStr.equals("OS/2") || CCEnvironment.getApplet() != null);

		theFKeyPanelTD = theFKeyPanelTD_in;

		theMainDlgFrame = theFKeyPanelTD.theMainDlgFrame;

		this.origAllAvailColNamesVector = origAllAvailColNamesVector_in;
		isItAdd = false;

		isItCreate = theFKeyPanelTD.isItCreate;

		theSubsystem = this.theMainDlgFrame.the_subsystem;

		this.the_FKeyColsModelTD = theFKeyPanelTD.the_FKeyColsModelTD;
		this.the_FKeyColsTableTD = theFKeyPanelTD.the_FKeyColsTableTD;

		changeFKeyIndex = changeFKeyIndex_in;
		this.theFKeyColVec = theFKeyColVec_in;

		btn1 = getButton("OK");
		btn2 = getButton("Cancel");

		if (emulatedModality)
			setParentEnabled(false);

		makeComponents();
		pack();

		this.theFKeyTableNamePanel.theTableNamePanel.getOwnerNameLTF().requestFocus();

		// The slosh bucket was built with the key's existing columns already selected, so the
		// local side starts valid.
		isLocalKeyDataValid = true;
		isParentKeyDataValid = false;
		validateApplyOK();

		isItOriginalAlterParentTable = true;

		// Read before the parent name is filled in, because the nameChanged call below reaches
		// populateNewIndexes, which compares against these.
		origAlterParentOwner = the_FKeyColsModelTD.getParentOwner(changeFKeyIndex);

		origAlterParentName = the_FKeyColsModelTD.getParentName(changeFKeyIndex);

		// Cleared before the stored parent is entered and nameChanged runs, so populateNewIndexes
		// compares the original parent with whatever values that path leaves here.
		theRefTableCreator = "";
		theRefTableName = "";
		theFKeyTableNamePanel.theTableNamePanel.setOwnerName(origAlterParentOwner);
		isDialogDrawn = true;
		theFKeyTableNamePanel.theTableNamePanel.setObjectName(origAlterParentName);
		// Runs the name handling as if the stored owner and name had been typed, so the parent
		// table's unique indexes load for this key.
		theFKeyTableNamePanel.nameChanged(theFKeyTableNamePanel.theTableNamePanel);
		// Constraint name and delete rule are filled last, after the parent table and index have
		// been set up.
		populateFKeyDlg();

		trace.x();
		this.setVisible(true);
	}

	/**
	 * Enables btn1 only when both flags are true and the number of selected local columns equals
	 * the number of rows in the index column table and is above zero; for example 2 local columns
	 * against a 3-column index keeps it disabled. It returns early when the state is unchanged, so
	 * the default button is reassigned only on a change.
	 */
	public void validateApplyOK()
	{
		boolean enableOK = isLocalKeyDataValid && isParentKeyDataValid;
		boolean currentOk = btn1.isEnabled();
		// Despite its name, leftCount holds the count of selected (right-hand) local columns, and
		// rightCount the selected index's column count.
		int leftCount = sloshbucketForCols.getItemCountRight();
		int rightCount = the_FKeyIndexColsModelTD.getRowCount();

		enableOK = enableOK && leftCount == rightCount && leftCount > 0;
		if (enableOK == currentOk)
			return;
		btn1.setEnabled(enableOK);
		if (enableOK)
			setDefaultButton(btn1);
		else
			setDefaultButton(btn2);
	}

	private void makeComponents()
	{
		int version = theMainDlgFrame.isItVersion5() ? Subsystem.DB2VERSION_5 : Subsystem.DB2VERSION_6;

		// The help panel id depends on the mode (1 for add, 2 for change) and on whether the
		// database is version 5.
		this.setHelpPanelID(HelpId390.genId(this.isItAdd ? (short) 1 : (short) 2, version));

		this.addButtonsActionListener(this);

		theDlgMainPanel = new JPanel();
		// Two equal rows: the parent table, index choice and index columns on top, the local
		// column chooser and options below.
		theDlgMainPanel.setLayout(new GridLayout(2, 1));
		this.setClient(theDlgMainPanel);

		theDatabase = theMainDlgFrame.the_database;
		theDbname = theDatabase.getName();

		// Any database not reported as version 5 is treated as version 6.
		this.isItV6 = !theMainDlgFrame.isItVersion5();
		the_ColumnsInfoModel = theMainDlgFrame.ColPanel.the_ColumnsInfoModel;

		refTablePanel = new JPanel();
		childTablePanel = new JPanel();

		forKeySBPanel = new JPanel();

		theDlgMainPanel.add(refTablePanel);
		theDlgMainPanel.add(childTablePanel);

		makeRefTablePanel();
		makeChildTablePanel();

		// These handles let the name panel fill the index combo box, index column table and slosh
		// bucket, so this must run after both panels are built.
		this.theFKeyTableNamePanel.setIndexComboBox(theIndexComboBox);
		this.theFKeyTableNamePanel.setIndexColsModel(the_FKeyIndexColsModelTD);
		this.theFKeyTableNamePanel.setIndexColsTable(the_FKeyIndexColsTableTD);
		this.theFKeyTableNamePanel.setFKeySloshBucket(sloshbucketForCols);

	}

	private void makeRefTablePanel()
	{
		JPanel theRefTablePanel = new JPanel();

		theRefTablePanel.setLayout(new BorderLayout());

		refTablePanel.setLayout(new BorderLayout());
		refTablePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		refTablePanel.add("Center", theRefTablePanel);

		TitledBorder tb = new TitledBorder(D391StringPool.get(496));
		tb.setTitleFont(AppearanceManager.getFont(this));
		theRefTablePanel.setBorder(tb);

		theFKeyTableNamePanel = new FKeyTableNamePanel(theSubsystem, this);
		theFKeyTableNamePanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		// get width of combo box
		FontMetrics fm = this.getFontMetrics(AppearanceManager.getFont(this));
		// The combo box is sized to the width of 18 'W' characters in the dialog font plus 20
		// pixels, and one text line plus 4 pixels high.
		int fontWidth = fm.stringWidth("WWWWWWWWWWWWWWWWWW");
		fontWidth += 20;

		JPanel theJPanel2 = new JPanel();
		theJPanel2.setLayout(new BorderLayout());
		theJPanel2.setBorder(new EmptyBorder(0, 5, 5, 5));
		theIndexComboBox = new JComboBox();
		theIndexComboBox.setEditable(false);
		theIndexComboBox.addActionListener(this);
		theIndexComboBox.setActionCommand(actionStrUniqueIndexes);
		theIndexLabel = new JLabel(D391StringPool.get(497));
		theIndexLabel.setBorder(new EmptyBorder(0, 0, 0, 5));

		theIndexComboBox.getPreferredSize();

		theIndexComboBox.setPreferredSize(new Dimension(fontWidth, fm.getHeight() + 4));

		JComponent[] jcomps = new JComponent[2];
		jcomps[0] = theIndexLabel;
		jcomps[1] = theIndexComboBox;

		CMDef.pinBorderPaneArray(theJPanel2, jcomps, "West");

		jcomps[0] = theFKeyTableNamePanel;
		jcomps[1] = theJPanel2;

		JPanel theNorthPanel = CMDef.pinBorderPaneArray(theRefTablePanel, jcomps, "North");

		theIndexColumnsLabel = new JLabel(D391StringPool.get(498));

		theNorthPanel.setBorder(new EmptyBorder(0, 5, 5, 5));
		theNorthPanel.add("North", theIndexColumnsLabel);

		the_FKeyIndexColsModelTD = new FKeyIndexColsModelTD();
		the_FKeyIndexColsTableTD = new FKeyIndexColsTableTD(the_FKeyIndexColsModelTD, this, this.theMainDlgFrame,
			"d390AddFKeysTDDialog");
		// The model keeps a reference back to its table.
		the_FKeyIndexColsModelTD.setTable(the_FKeyIndexColsTableTD);
		the_FKIndexColsInfoScrollPane = new JScrollPane(the_FKeyIndexColsTableTD);

		JPanel scrollPane = CMDef.giveTableWhiteBackground(the_FKIndexColsInfoScrollPane, the_FKeyIndexColsTableTD);

		theNorthPanel.add("Center", scrollPane);

	}

	private void makeChildTablePanel()
	{
		childTablePanel.setLayout(new BorderLayout());
		childTablePanel.setBorder(new EmptyBorder(0, 10, 10, 10));

		makeSBPanel();
		childTablePanel.add("Center", forKeySBPanel);
		childTablePanel.add("South", makeLowerPanel());
	}

	private JPanel makeLowerPanel()
	{

		JPanel jpanel = new JPanel();
		jpanel.setLayout(new BorderLayout());
		JPanel[] theJPanelArray = new JPanel[2];

		// Two 2-row grids: labels in the first and fields in the second, so the delete rule and
		// constraint name labels line up with their fields.
		for (int i = 0; i < 2; i++)
		{
			theJPanelArray[i] = new JPanel();

			theJPanelArray[i].setLayout(new GridLayout(2, 1, 0, 3));
		}

		theConstraintNameLabel = new JLabel(D391StringPool.get(500));
		theOnDeleteLabel = new JLabel(D391StringPool.get(499));

		theJPanelArray[0].add(theOnDeleteLabel);
		theJPanelArray[0].add(theConstraintNameLabel);
		theJPanelArray[0].setBorder(new EmptyBorder(3, 0, 0, 5));

		theOnDeleteComboBox = new JComboBox();
		theOnDeleteComboBox.addItem(strRestrict);
		theOnDeleteComboBox.addItem(strNoAction);
		theOnDeleteComboBox.addItem(strCascade);
		theOnDeleteComboBox.addItem(strSetNull);

		theOnDeleteComboBox.setSelectedIndex(0);
		theConstraintNameJTF = new JTextField(18);

		theJPanelArray[1].add(theOnDeleteComboBox);
		theJPanelArray[1].add(theConstraintNameJTF);
		theJPanelArray[1].setBorder(new EmptyBorder(3, 0, 0, 0));

		CMDef.pinBorderPaneArray(jpanel, theJPanelArray, "West");

		return jpanel;
	}

	private void makeSBPanel()
	{
		// In change mode the key's own columns are left out of the available list, since they
		// start in the selected list instead.
		Vector vector = getAvailColumnsVector();
		Vector initialAvailable = CMDef390.getItemFromStringVector(vector);
		Vector initialSelected = new Vector();
		Vector localColNamesVec = new Vector();

		if (!isItAdd)
		{
			localColNamesVec = the_FKeyColsModelTD.getLocalColNamesVector(changeFKeyIndex);
			initialSelected = CMDef390.getItemFromStringVector(localColNamesVec);
		}

		AssistList theAssistList = new AssistList(true, false);

		theAssistList.setBeepPolicy(false);

		if (isItAdd == true)
			sloshbucketForCols = new SloshBucket390(initialAvailable, new Vector(), D391StringPool
				.get(494), D391StringPool.get(495), true, false, theAssistList);
		else
			sloshbucketForCols = new SloshBucket390(initialAvailable, initialSelected, D391StringPool
				.get(494), D391StringPool.get(495), true, false, theAssistList);

		forKeySBPanel.setLayout(new BorderLayout());
		forKeySBPanel.add("Center", sloshbucketForCols);
		forKeySBPanel.setBorder(new EmptyBorder(0, 0, 5, 0));

		sloshbucketForCols.addSloshBucketListener(this);
		sloshbucketForCols.enableBtns(0);
	}

	/**
	 * Slosh bucket callback after items move; recomputes local validity and then the button state.
	 */
	public void itemMoved()
	{

		if (sloshbucketForCols.getItemCountRight() > 0)
			isLocalKeyDataValid = true;
		else
			isLocalKeyDataValid = false;

		this.validateApplyOK();

	}

	/*
	 * ---------------------------------------------
	 * change index columns data
	 * ---------------------------------------------
	 */
	private void changeIndexColsData(int selected_index)
	{
		// The table is cleared first, so an out-of-range index, such as -1 when the parent has no
		// unique indexes, leaves it empty.
		the_FKeyIndexColsModelTD.removeAllRows();

		if (selected_index < 0 || theIndexColDataVec.size() <= selected_index)
			return;

		Vector vec = (Vector) theIndexColDataVec.elementAt(selected_index);
		the_FKeyIndexColsModelTD.addRows(vec);

	}

	/**
	 * Stores both vectors before touching the combo box, because removing or adding items can fire
	 * actionPerformed, which reads theIndexColDataVec. In add mode or when the parent table
	 * differs from the original, the first index is selected; otherwise the one whose columns
	 * match the key's stored referenced columns, falling back to 0 when none matches.
	 */
	protected void populateNewIndexes(final Vector indexesVec, final Vector colData)
	{

		theIndexNamesVec = indexesVec;
		theIndexColDataVec = colData;

		if (this.theIndexComboBox.getItemCount() > 0)
			theIndexComboBox.removeAllItems();

		int total_indexes = 0;

		int selected_index = 0;

		total_indexes = theIndexNamesVec.size();
		if (total_indexes > 0)
		{
			for (int i = 0; i < total_indexes; i++)
			{
				theIndexComboBox.addItem((String) theIndexNamesVec.elementAt(i));
			}

			selected_index = 0;

			if (!isItAdd)
			{

				// Only when the user kept the key's original parent table can the stored
				// referenced columns identify an index.
				if ((origAlterParentOwner.equals(theRefTableCreator)) && (origAlterParentName.equals(theRefTableName)))
				{
					selected_index = getIndexPosn();
					if (selected_index < 0)
						selected_index = 0;

				}
				else
				{ // referenced table changed

					selected_index = 0;
				}
			}
			else
			{
				// create new fk
				selected_index = 0;
			}

			theIndexComboBox.setSelectedIndex(selected_index);
			changeIndexColsData(selected_index);

		}
		else
		{

			changeIndexColsData(-1);
		}

	}

	// position of the index whose columns match the foreign key's referenced columns, or -1
	private int getIndexPosn()
	{

		boolean foundIt = false;
		int selected_index = -1;

		if (isItAdd)
			return selected_index;

		Vector theRefColNamesVector = the_FKeyColsModelTD.getRefColNamesVector(changeFKeyIndex);

		int total_indexes = theIndexColDataVec.size();

		for (int i = 0; i < total_indexes && !foundIt; i++)
		{
			Vector thisIndexVector = (Vector) theIndexColDataVec.elementAt(i);
			int numIndexCols = thisIndexVector.size();
			Vector indexColNameVector = new Vector();

			for (int j = 0; j < numIndexCols; j++)
			{
				Vector colData = (Vector) thisIndexVector.elementAt(j);
				String colName = (String) colData.elementAt(0);
				indexColNameVector.addElement(colName);
			}

			if (doNameVectorsMatch(indexColNameVector, theRefColNamesVector))
			{
				selected_index = i;
				foundIt = true;
			}

		}

		return selected_index;
	}

	/**
	 * True when both vectors have the same size and every name in testVec is found in colNameVec,
	 * so column order is ignored; for example (B, A) matches (A, B), while (A) does not match (A,
	 * B).
	 */
	private boolean doNameVectorsMatch(Vector testVec, Vector colNameVec)
	{
		int testSize = testVec.size();
		int colSize = colNameVec.size();

		if (testSize != colSize)
			return false;

		for (int i = 0; i < testSize; i++)
		{
			String testStr = (String) testVec.elementAt(i);

			int colIndex = CMDef390.getVectorIndex(colNameVec, testStr);
			if (colIndex < 0)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Change mode only: fills the constraint name and delete rule from the model row being
	 * changed.
	 */
	private void populateFKeyDlg()
	{
		String theConstraintName = the_FKeyColsModelTD.getConsName(changeFKeyIndex);
		String theDeleteRule = the_FKeyColsModelTD.getDeleteRule(changeFKeyIndex);

		theConstraintNameJTF.setText(theConstraintName);
		theOnDeleteComboBox.setSelectedItem(theDeleteRule);

	}

	/**
	 * In add mode returns every column; in change mode drops those already in the key, so all
	 * columns A, B, C with a key on B give A, C.
	 */
	private Vector getAvailColumnsVector()
	{
		int
			total_origAllAvailColNames = origAllAvailColNamesVector.size();

		Vector
			finalAvailColsVector,
			currentLocalNamesVector = new Vector();

		finalAvailColsVector = new Vector();

		String
			thisColName;

		if (!isItAdd)
			currentLocalNamesVector = the_FKeyColsModelTD.getLocalColNamesVector(changeFKeyIndex);

		for (int j = 0; j < total_origAllAvailColNames; j++)
		{

			thisColName = (String) origAllAvailColNamesVector.elementAt(j);

			// check if column not in currently
			// selected foreign key
			if (isItAdd
				|| CMDef390.getVectorIndex(currentLocalNamesVector, thisColName) < 0)
				finalAvailColsVector.addElement(thisColName);
		}

		return finalAvailColsVector;
	}

	/**
	 * Closes the dialog and re-enables and raises the main frame, undoing the parent disabling
	 * done for emulated modality.
	 */
	private void resetDispose()
	{
		this.close();
		theMainDlgFrame.setEnabled(true);
		theMainDlgFrame.setVisible(true);
		theMainDlgFrame.toFront();
		theMainDlgFrame.requestFocus();

	}

	/**
	 * Builds a model row in a fixed order: constraint name (empty when blank), comma-joined local
	 * columns, parent owner, parent name, comma-joined referenced columns, delete rule, an empty
	 * update flag, the original index number and an index status. Local columns A and B, for
	 * example, give "A,B".
	 */
	private Vector getFKeyData()
	{

		Vector fKeyData = new Vector();

		String theConsName = theConstraintNameJTF.getText().trim();

		if (theConsName.length() > 0)
		{
			fKeyData.addElement(theConsName);
		}
		else
		{
			fKeyData.addElement("");
		}

		Vector currentFKeyLocalColNamesVector = CMDef390.getStringFromItemVector(sloshbucketForCols.getResultVector());
		String theLocalColNames = CMUtil.makeStringOfVector(currentFKeyLocalColNamesVector, ",");

		fKeyData.addElement(theLocalColNames);

		String parentOwner = this.theFKeyTableNamePanel.theTableNamePanel.getOwnerName();
		String parentName = this.theFKeyTableNamePanel.theTableNamePanel.getObjectName();

		fKeyData.addElement(parentOwner);
		fKeyData.addElement(parentName);

		int numRefCols = the_FKeyIndexColsModelTD.getRowCount();
		String refCol;

		Vector refColsVector = new Vector();

		for (int i = 0; i < numRefCols; i++)
		{
			// Referenced columns come from column 0 of the index column table in row order, not
			// from the stored key.
			refCol = (String) the_FKeyIndexColsModelTD.getValueAt(i, 0);
			refColsVector.addElement(refCol);
		}

		String theRefColNames = CMUtil.makeStringOfVector(refColsVector, ",");

		fKeyData.addElement(theRefColNames);

		// on delete
		String theOnDeleteRule = ((String) (theOnDeleteComboBox.getSelectedItem())).trim();

		fKeyData.addElement(theOnDeleteRule);
		fKeyData.addElement(""); // row update flag = ""

		// When altering an existing table, the edited row keeps its original index number, and its
		// status is "N" when that number is -1 (no original key) or "C" otherwise.
		if (!isItAdd && !isItCreate)
		{
			int theOrigIndex = the_FKeyColsModelTD.getOrigIndexInt(changeFKeyIndex);

			fKeyData.addElement(new String(the_FKeyColsModelTD.getOrigIndex(changeFKeyIndex)));

			if (theOrigIndex == -1)
				fKeyData.addElement("N");
			else
				fKeyData.addElement("C");

		}
		else
		{
			// here if isItAdd or isItCreate
			fKeyData.addElement(Integer.toString(-1)); // index_num = -1
			fKeyData.addElement("N"); // index_status = "N"

		}

		return fKeyData;

	}

	/**
	 * Overwrites the row with the dialog's values; when altering an existing table, it rebuilds a
	 * ForeignKey from the row and, if it equals the original key at the row's original index, sets
	 * the row's alter flag to "U".
	 */
	private void changeFKey(int rowToChange)
	{

		Vector
			fkDataVec = getFKeyData();

		the_FKeyColsModelTD.changeRow(fkDataVec, rowToChange);

		if (!isItAdd && !isItCreate)
		{
			// create new foreign key and compare with original
			// foreign key (if there was one)
			// if the same then reset its alter flag
			ForeignKey theNewFKey = new ForeignKey(the_FKeyColsModelTD.getConsName(rowToChange),
				the_FKeyColsModelTD.getLocalColNamesVector(rowToChange), the_FKeyColsModelTD
					.getRefColumnsVector(rowToChange), the_FKeyColsModelTD.getParentOwner(rowToChange),
				the_FKeyColsModelTD.getParentName(rowToChange), the_FKeyColsModelTD.getDeleteRule(rowToChange));

			int theOrigIndex = the_FKeyColsModelTD.getOrigIndexInt(rowToChange);

			// check for case where there was no original foreign key
			if (theOrigIndex >= 0)
			{
				ForeignKey theOrigFKey = (ForeignKey) theFKeyPanelTD.the_AlterTable.foreignKeys.elementAt(theOrigIndex);
				if (theNewFKey.equals(theOrigFKey))
					the_FKeyColsModelTD.setAlterFlag("U", rowToChange);

			}

		}

		// highlight changed row
		the_FKeyColsTableTD.setRowSelectionInterval(rowToChange, rowToChange);

		theFKeyPanelTD.repaint();

	}

	private void addFKey()
	{

		Vector fkDataVec = getFKeyData();

		the_FKeyColsModelTD.addRow(fkDataVec);

		// The new row is the last one in the model, and it is selected so the user can see it.
		int addrow = the_FKeyColsModelTD.getRowCount() - 1;

		// highlight added row
		the_FKeyColsTableTD.setRowSelectionInterval(addrow, addrow);

		theFKeyPanelTD.repaint();

	}

	// implement actionListener class
	public void actionPerformed(ActionEvent e)
	{
		String theActionCommand = e.getActionCommand();

		// Apply adds a row and leaves the dialog open with its current selections, so more keys
		// can be added.
		if (theActionCommand.equals("Apply"))
		{

			addFKey();

			return;
		}
		else if (theActionCommand.equals("OK"))
		{

			// OK writes the edits back to the row being changed and then closes the dialog.
			changeFKey(changeFKeyIndex);

			resetDispose();

			return;
		}
		else if (theActionCommand.equals("Close") || theActionCommand.equals("Cancel"))
		{

			resetDispose();

			return;
		}
		else if (theActionCommand.equals(actionStrUniqueIndexes))
		{
			// Is -1 when the combo box is empty, which changeIndexColsData treats as clearing the
			// table.
			int selected_index = theIndexComboBox.getSelectedIndex();

			changeIndexColsData(selected_index);
			// Changing the index changes the column count that the local column count must equal.
			validateApplyOK();
		}
		else
			// remaining commands are handled in CommonDialog390
			super.actionPerformed(e);

	}

}
