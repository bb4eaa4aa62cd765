/*
 * Runs a dialog that either edits an existing bufferpool or defines a new one, then applies the
 * result through the bufferpool's alter or create call. Each constructor disables OK and SQL and
 * starts a background command. That command takes an update lock and loads node groups, nodes and
 * current settings, and only then does commandThreadSuccess build the controls and layout, fill in
 * values and show the window. On a partitioned database the user also picks node groups in a
 * two-list slosh bucket and can set per-node sizes in a grid. Those per-node sizes are later split
 * into one global page count plus a table of node exceptions. Every close path goes through
 * windowClosing, which releases the lock taken at load time.
 */
package calbefen;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucket4ButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.CommandThread;
import common.CommandThreadListener;
import common.CommonContainer;
import common.CommonContext;
import common.Context;
import common.DefaultSloshBucketItemInt;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.GroupBox;
import common.IntegerTextField;
import common.LockManager;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.ShowSQLDialog;
import common.SloshBucketItem;
import common.SloshBucketList;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;

public class BufferpoolInfo extends CommonDialog implements DocumentListener, SloshBucketPanelListener, CommandThreadListener
{

	private Bufferpool        bufferpool;
	private Database          database;

	/**
	 * True when an existing bufferpool is being altered and false when a new one is being created;
	 * nearly every handler branches on it.
	 */
	boolean        bufferpoolBeingEdited = false;
	private CommonContainer   nodesGrid;
	/**
	 * NodeSize rows for every node group, each tagged with its group name; getNodesForNodeGroup
	 * filters this list.
	 */
	private GenericObjectVector gridObjects;
	private GenericObjectVector allNodesVector;
	/**
	 * Nodes currently shown in the grid, rebuilt from the node groups in the right-hand slosh list
	 * each time that list changes.
	 */
	private GenericObjectVector tempNodesVector;
	private Vector      nodeGroups;
	/**
	 * Names of the node groups the edited bufferpool already uses; left null when creating or when
	 * not partitioned.
	 */
	private Vector selectedNodeGroups;

	private JButton       defaultButton;
	private JButton       select;
	private JButton       deselect;

	private JRadioButton useFullRadio;
	private JRadioButton useSelectRadio;

	private AssistField bufferpoolName;
	private IntegerTextField sizeIn4KBPages;
	private JCheckBox     eStoreCheck;
	private JCheckBox     useDefaultSize;
	private JLabel        sizeInLabel;

	private JLabel        bufferpoolLabel;
	private JLabel        pageSizeLabel;

	private JComboBox     pageSizeChoice;
	private boolean       textChanged   = false;
	private boolean       isMPP         = false;
	/**
	 * Set only when a size was applied to every row in the grid at once, so that value becomes the
	 * new global page count on alter.
	 */
	private boolean       sizeChanged   = false;
	private boolean       exceptionsChanged  = false;
	/**
	 * E-store state at load time, compared on OK to decide whether the e-store setting was
	 * changed.
	 */
	private boolean               eStoreSaved = false;

	private SloshBucketPanel sb;
	/**
	 * Maps node number to page count for nodes whose size differs from globalNodeSize; when
	 * editing a partitioned bufferpool it is replaced with the bufferpool's exception table.
	 */
	private Hashtable       ht    = new Hashtable(10);
	/**
	 * Page count used for nodes that are not exceptions: the configured default when creating, the
	 * bufferpool's current count when editing, and any size applied to all grid rows.
	 */
	private int           globalNodeSize;

	/**
	 * Value the Default button restores; it holds the configured default when creating and the
	 * current page count when editing.
	 */
	private String        DEFAULT_BP_SIZE;
	/**
	 * The same key object is passed to lockForUpdate and to every unlockFromUpdate so the lock
	 * taken here can be released.
	 */
	private Object           updateKey   = new Object();
	private boolean       locked      = false;

	/**
	 * Opens the dialog to alter the given bufferpool, which becomes the object the dialog edits
	 * and locks.
	 */
	public BufferpoolInfo(JFrame oParent, Bufferpool inBufferpool, Database inDatabase)
	{
		super(oParent
				,NavStringPool.get(552) + inBufferpool.getName()
				,false
				,"tbpal01"
				,""
				,null,1038L);

		CommonTrace t = CommonTrace.create(this, "BufferpoolInfo(JFrame,Bufferpool,Database)");
		this.bufferpool = inBufferpool;
		this.database = inDatabase;
		isMPP = database.isPartitioned();

		if(isMPP){
			super.setHelp("tbpalp01", "");
		}
		bufferpoolBeingEdited = true;

		//Disable OK and SQL buttons

		enableButton("OK",false);
		enableButton("SQL",false);

		addButtonsActionListener(this);
		runRequest();
		CommonTrace.exit(t);
	}

	/**
	 * Opens the dialog to create a bufferpool; the boolean only tells this overload apart, and the
	 * passed bufferpool becomes the tree parent of a fresh, undefined one with an empty name.
	 */
	public BufferpoolInfo(JFrame oParent, Bufferpool inBufferpool, Database inDatabase,boolean dummy)
	{
		super(oParent
				,NavStringPool.get(549)
				,false
				,"tbpcr01"
				,""
				,null,1038L);

		CommonTrace t = CommonTrace.create(this, "BufferpoolInfo(JFrame,Bufferpool,Database," + dummy + ")");

		this.database = inDatabase;

		isMPP = database.isPartitioned();
		if(isMPP){
			super.setHelp("tbpcrp01", "");
		}
		this.bufferpool = new Bufferpool("", database);
		this.bufferpool.setDefined(false);
		this.bufferpool.setParentTreeObject(inBufferpool);

		bufferpoolBeingEdited = false;

		//Disable OK and SQL buttons

		enableButton("OK",false);
		enableButton("SQL",false);

		addButtonsActionListener(this);
		runRequest();
		CommonTrace.exit(t);
	}

	/**
	 * Builds the window after loading succeeds. Listeners for the check boxes, radios, buttons and
	 * name field are added only after addBufferpoolValues, so its setSelected and setText calls do
	 * not run these handlers. pageSizeChoice is the exception: its listener is added in
	 * setUpCommonControls, so restoring the page size also relabels the size field.
	 */
	public void commandThreadSuccess(java.lang.Object oValue)
	{
		CommonTrace t = CommonTrace.create(this,"commandThreadSuccess");
		setUpCommonControls();

		if(isMPP) makeMPPLayout();
		else makeLayout();

		pack();
		if(bufferpoolBeingEdited)
		{
			addBufferpoolValues();
		}

		setSize(getPreferredSize());
		setVisible(true);
        // Focus goes to the name when creating, or when the edited bufferpool uses the default
        // size (-1); otherwise it goes to the size field.
        if (!bufferpoolBeingEdited || bufferpool.getNPages() == -1) {
                bufferpoolName.requestFocus();

                if (isMPP) {
                        if (sb != null) { sb.setEnabled(true); }
                        nodesGrid.replaceObjectList(tempNodesVector);
                }
        } else{
                sizeIn4KBPages.requestFocus();
        }
		if(eStoreCheck    != null) eStoreCheck.    addItemListener   (this);
		if(useDefaultSize != null) useDefaultSize. addItemListener   (this);
		if(useFullRadio   != null) useFullRadio.   addItemListener   (this);
		if(useSelectRadio != null) useSelectRadio. addItemListener   (this);
		if(defaultButton  != null) defaultButton.  addActionListener (this);
		if(select         != null) select.         addActionListener (this);
		if(deselect       != null) deselect.       addActionListener (this);
		bufferpoolName.getDocument().addDocumentListener(this);

		bufferpoolName.addKeyListener(this);
		addWindowListener(this);
		CommonTrace.exit(t);
	}

	/**
	 * Warnings are handled exactly like failures, so the dialog closes either way.
	 */
	public void commandThreadWarning(java.lang.Object oValue)
	{
		CommonTrace t = CommonTrace.create(this,"commandThreadWarning");
		commandThreadFailure(oValue);
		CommonTrace.exit(t);
	}

	/**
	 * Shows any messages, releases the update lock if one was taken, and closes the dialog.
	 */
	public void commandThreadFailure(Object oValue)
	{
		CommonTrace t = CommonTrace.create(this,"commandThreadFailure");

		if(oValue instanceof CommonContext)
			ErrorHandler.handleAllMsgs(getParentFrame(), (CommonContext) oValue);

		if(locked)
		{
			if(bufferpoolBeingEdited)
				LockManager.unlockFromUpdate(bufferpool, updateKey);
			else
				LockManager.unlockFromUpdate(database, updateKey);
		}
		shutDown();
		CommonTrace.exit(t);
	}

	/**
	 * Loading runs inside a CommandThread rather than in the constructor; this dialog is
	 * registered as its listener, so the result returned through handleReturn comes back through
	 * commandThreadSuccess, Warning or Failure.
	 */
	protected void runRequest(){

    	CommandThread bpCell =
			new CommandThread (this, this.getParentFrame() )
			{
				protected void command()
				{
					// Only a new bufferpool needs the configured default size; an edited one gets
					// its size from obtainDetails.
					if(!bufferpoolBeingEdited)
						initialise();
					Context lj = prepareForLayout();
					handleReturn(lj);
				}
			};

		bpCell.setProgressMsg ( getTitle());
		bpCell.start();
	}

	/**
	 * Reads the "buffpage" configuration parameter and uses it as both DEFAULT_BP_SIZE and
	 * globalNodeSize, and also stores it on the bufferpool. If no values come back, any messages
	 * are shown and DEFAULT_BP_SIZE stays null.
	 */
	final void initialise(){

		CommonTrace t = CommonTrace.create(this,"initialise()");
		Vector vParms = new Vector();
		vParms.addElement("buffpage");
		Context context = new Context();
		Vector vValues = database.getConfigurationParms(vParms, context);
		if (vValues != null)
		{
			DEFAULT_BP_SIZE		= vValues.elementAt(0).toString();
			globalNodeSize =  new Integer(DEFAULT_BP_SIZE).intValue();
			bufferpool.setDefaultBPSize(DEFAULT_BP_SIZE);
		}
		else
		{
			if (context.hasAnyMessage())
			{
				ErrorHandler.handleAllMsgs(this, context);
			}
		}
		CommonTrace.exit(t);
	}

	/**
	 * Every close, including Cancel and shutDown, ends here, so the lock release and grid observer
	 * cleanup happen once per dialog whichever way it closes.
	 */
	public void windowClosing(WindowEvent e)
	{
		CommonTrace t = CommonTrace.create(this,"windowClosing");
		super.windowClosing(e);

		// The object unlocked must match the one prepareForLayout locked: the bufferpool when
		// editing and the database when creating.
		if(bufferpoolBeingEdited)
		{
			if(locked)
				LockManager.unlockFromUpdate(bufferpool, updateKey);
		}
		else
		{
			if(locked)
				LockManager.unlockFromUpdate(database, updateKey);
		}
		if(nodesGrid != null)
			nodesGrid.removeObserversFromContainer();
		setVisible(false);
		dispose();

		CommonTrace.exit(t, e.toString());
	}

	/**
	 * Called when items move between the slosh lists. It rebuilds the grid from the groups now on
	 * the right, and enables OK and SQL only when at least one group is chosen and the trimmed
	 * name is not blank.
	 */
	public void sloshBucketItemStateChanged()
	{
		Object[] sloshObjects;
		if(tempNodesVector ==null){
			tempNodesVector = new GenericObjectVector("NodeSize", 25,25);
		}

		sloshObjects = ((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).getAllItems();

		tempNodesVector = updateGridVector(tempNodesVector,sloshObjects);
		if(nodesGrid !=null){
			nodesGrid.replaceObjectList(tempNodesVector);
		}

		//enable ok button if a selection and name occurs
		enableButton("OK", (sloshObjects.length > 0  && !bufferpoolName.getText().trim().equals("")));
		enableButton("SQL", (sloshObjects.length > 0  && !bufferpoolName.getText().trim().equals("")));
	}

	public void actionPerformed (ActionEvent e)
	{
		CommonTrace t = CommonTrace.create(this,"actionPerformed");
		Object i = e.getSource();
		String sCommand = e.getActionCommand();

		if(i instanceof JButton)
		{
			if (sCommand == "Cancel")
			{
				shutDown();
			}
			else if (sCommand == "OK")
			{
				// setBufferpoolValues returns false when the size cannot be parsed; the dialog
				// then stays open and nothing is sent.
				if(setBufferpoolValues())
				{
					if(bufferpoolBeingEdited)
					{
						Context context = bufferpool.alter(null,null);
						if (context.hasAnyMessage() )
						{
							ErrorHandler.handleAllMsgs(this, context);
							// After alter reports messages, the bufferpool's details are read
							// again so the object matches the database before the user retries.
							bufferpool.obtainDetails();
						}

						// The dialog closes only on a clean result; on an error or warning it
						// stays open for another attempt.
						if (!context.hasError() && !context.hasWarning())
						{
							shutDown();
						}
					}
					else
					{
						CommonContext context = bufferpool.create(null,null);

						if (context.hasAnyMessage() )
						{
							ErrorHandler.handleAllMsgs(this, context);
						}

						if (!context.hasError() && !context.hasWarning())
						{
							shutDown();
						}
					}
				}
			}
			else if (sCommand == "Help")
			{
				showHelp();
			}
			else if (i == select)
			{
				nodesGrid.selectAll();
			}
			else if (i == deselect)
			{
				nodesGrid.deselectAll();
			}
			else if (i == defaultButton)
			{
				// Restores the size field, then copies that value to the selected grid rows just
				// as typing would.
				sizeIn4KBPages.setText(DEFAULT_BP_SIZE);
				updateNodeSizes();
			}
			else if (sCommand == "SQL")
			{
				showSQLButton();
			}
			else super.actionPerformed(e);
		}
		else super.actionPerformed(e);

		CommonTrace.exit(t,e.getSource().toString());
	}

	public void itemStateChanged(ItemEvent e) {
		CommonTrace t = CommonTrace.create(this,"itemStateChanged");
		Object i = e.getSource();
		// Use-all moves every node group to the right list, shows all nodes in the grid and locks
		// the slosh bucket so the selection cannot change.
		if(i == useFullRadio && isMPP)
		{
			((SloshBucket4ButtonsPanel)sb.getButtonsPanel(0)).moveAll(
				sb.getLeftPanel(),
				sb.getRightPanel(0)
				);

			nodesGrid.replaceObjectList(allNodesVector);

			//disable the slosh bucket
			sb.setEnabled(false);

			//enable button if name entered.
			if(!bufferpoolName.getText().trim().equals("")){
				enableButton("OK",true);
				enableButton("SQL",true);
			}
		}

		else if (i == useSelectRadio && isMPP)
		{
			((SloshBucket4ButtonsPanel)sb.getButtonsPanel(0)).moveAll(
				sb.getRightPanel(0),
				sb.getLeftPanel());

			Object[] sloshObjects;
			sloshObjects = ((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).getAllItems();

			tempNodesVector = updateGridVector(tempNodesVector,sloshObjects);
			nodesGrid.replaceObjectList(tempNodesVector);

			sb.setEnabled(true);

			if(sloshObjects.length == 0){
				enableButton("OK",false);
				enableButton("SQL",false);
			}
		}

		else if (i == pageSizeChoice)
		{
			// Relabels the size field with the chosen page size, for example "16".
			sizeInLabel.setText(NavStringPool.get(551,new String[] {(String)pageSizeChoice.getSelectedItem()}));
		}

		else if(i == eStoreCheck && bufferpoolBeingEdited)
		{
			setButtons(true);
		}

		else if(i == useDefaultSize)
		{
			// When editing, any change to the default-size box enables OK and SQL; in both modes
			// it turns the size field off while the box is ticked.
			if(bufferpoolBeingEdited)
			{
				setButtons(true);
			}


			if(useDefaultSize.isSelected()){
				sizeIn4KBPages.setEnabled(false);
			}
			else{
				sizeIn4KBPages.setEnabled(true);
			}
		}
		else
		{
			super.itemStateChanged(e);
		}

		CommonTrace.exit(t,e.getSource().toString());
	}

	/**
	 * Checks the size and name fields after each key and decides whether OK and SQL may be used.
	 */
	public void keyReleased(KeyEvent e){

		CommonTrace t = CommonTrace.create(this,"keyPressed");

		Object source = e.getSource();

		if(source == sizeIn4KBPages)
		{
			if(isMPP)
			{
				// In partitioned mode, a digit or backspace copies the new size to the selected
				// grid rows at once.
				if(Character.isDigit(e.getKeyChar()) || e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
				updateNodeSizes();
			}
			else
			{
				// Outside partitioned mode both the size and the name must be non-blank.
				textChanged = !sizeIn4KBPages.getText().trim().equals("") &&
					!bufferpoolName.getText().trim().equals("");
				setButtons(textChanged);
			}

			// Editing overrides the result above: any key in the size field enables both buttons.
			if(bufferpoolBeingEdited){
				setButtons(true);
			}
		}
		else if (source == bufferpoolName)
		{
			if(bufferpoolName.getText().equals("")){
				//do nothing
			}
			else if(isMPP)
			{
				int selectedNumber = ((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).getAllItems().length;

				// In partitioned mode the buttons change only when use-all is set or at least one
				// group is chosen; the name must also have no embedded space.
				if((useSelectRadio.isSelected() && selectedNumber > 0 ) || useFullRadio.isSelected()){
					enableButton("OK",!checkForEmbeddedSpace(bufferpoolName.getText().trim())  && selectedNumber != 0);
					enableButton("SQL",!checkForEmbeddedSpace(bufferpoolName.getText().trim())  && selectedNumber != 0);
				}
			}
			else{
				enableButton("OK",!checkForEmbeddedSpace(bufferpoolName.getText()) );
				enableButton("SQL",!checkForEmbeddedSpace(bufferpoolName.getText()) );
			}
		}

		super.keyReleased(e);
		CommonTrace.exit(t, sizeIn4KBPages.getText());
	}

    /**
     * Caps typed input by dropping keystrokes: a digit is consumed once the size already has 8
     * characters, and a letter or digit once the name has 18. For example, with "12345678" in the
     * size field a further "9" is ignored. Characters that are not digits or letters, such as a
     * space, are not counted by these checks.
     */
    public void keyPressed ( java.awt.event.KeyEvent e )
    {
		CommonTrace t = CommonTrace.create(this,"keyPressed");
 		if(e.getSource() == sizeIn4KBPages){
			Character c = new Character(e.getKeyChar());
	   		if(Character.isDigit(e.getKeyChar()) && sizeIn4KBPages.getText().length() + 1 > 8 ) {
	   			e.consume();
			}
		}
		else if(e.getSource() == bufferpoolName){
			if( java.lang.Character.isLetterOrDigit(e.getKeyChar()) && 
			    bufferpoolName.getText().length() + 1 > 18 
			  ) {
	   			e.consume();
			}
		}
		CommonTrace.exit(t,e.getSource().toString());
    }

	/**
	 * In partitioned mode the buttons require use-all, or use-selected with at least one chosen
	 * group, plus a non-empty name; outside partitioned mode any name change enables them.
	 */
	public void insertUpdate(DocumentEvent e)
	{
    	if(e.getDocument() == bufferpoolName.getDocument())
    	{
    		if(isMPP){
    			setButtons(
    					(useFullRadio.isSelected() ||
    					(useSelectRadio.isSelected() &&  ((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).getAllItems().length > 0)) &&
    					!bufferpoolName.getText().equals(""));
    		}
    		else{
    			setButtons(true);
    		}
		}
	}

	public void removeUpdate(DocumentEvent e)
	{
		if(e.getDocument() == bufferpoolName.getDocument())
		{
			if(isMPP){
				setButtons(
						(useFullRadio.isSelected() ||
						(useSelectRadio.isSelected() &&  ((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).getAllItems().length > 0)) &&
						!bufferpoolName.getText().equals(""));
			}
			else{
				setButtons(true);
			}
		}
	}

	public void changeUpdate(DocumentEvent e){}

	/**
	 * Fires an "UPDATE" notification on the grid vector, then adds back to the selection every row
	 * equal to an object selected before, so the rows picked before the notification stay
	 * selected.
	 */
	private void updateGrid(){
		CommonTrace t = CommonTrace.create(this,"updateGrid()");
		Vector allObjects = nodesGrid.getAllObjects();
		ObjectDataInterface[] selectedObjects = nodesGrid.getSelectedObjects();
		tempNodesVector.notifyOf("UPDATE");
		for(int i = 0;i<allObjects.size();i++){
			for(int j = 0;j<selectedObjects.length;j++){
				if(allObjects.elementAt(i).equals(selectedObjects[j]))
					nodesGrid.addSelectionInterval(i,i);
			}
		}
		CommonTrace.exit(t);
	}

	/**
	 * Copies the size field into every selected NodeSize row, skipping a row only when both the
	 * field and the row's size are empty. If every row is selected, the value also becomes
	 * globalNodeSize and sizeChanged is set. If only some rows are selected, sizeChanged is
	 * cleared and those rows later turn into exceptions. For example, with 4 nodes all selected,
	 * typing 500 sets globalNodeSize to 500; with 2 of 4 selected only those two rows change.
	 */
	private void updateNodeSizes(){
		CommonTrace t = CommonTrace.create(this,"updateNodeSizes");
		NodeSize ns;
		ObjectDataInterface[] selectedObjects = nodesGrid.getSelectedObjects();
		boolean sync = false;

		if(selectedObjects != null)
		{
			if(selectedObjects.length != tempNodesVector.size())
				sync = false;
			else sync = true;

			for(int i = 0;i<selectedObjects.length;i++){
				ns = (NodeSize)selectedObjects[i];
				if(!(sizeIn4KBPages.getText().equals("") && ns.getnodeSize().equals(""))) {
					ns.setnodeSize(sizeIn4KBPages.getText());
					if(selectedObjects.length != tempNodesVector.size())
						sizeChanged = false;
					else{
						if(!sizeIn4KBPages.getText().equals("")){
							globalNodeSize = new Integer(sizeIn4KBPages.getText()).intValue();
							sizeChanged = true;
						}
					}

					updateGrid();
				}
			}
		}
		CommonTrace.exit(t);
	}

	/**
	 * Closes by posting a WINDOW_CLOSING event, so closing always takes the windowClosing cleanup
	 * path.
	 */
	public void shutDown(){
		CommonTrace t = CommonTrace.create(this,"shutDown");
		dispatchEvent(new WindowEvent( this, WindowEvent.WINDOW_CLOSING ));
		CommonTrace.exit(t);
	}

	/**
	 * Copies only the trimmed name, passed through DSDataString, onto the given bufferpool.
	 */
	private void setBufferpoolValues(Bufferpool nb)
	{
		DSDataString string = new DSDataString(bufferpoolName.getText().trim());
		nb.setName(string.getString());
	}

	/**
	 * Takes the update lock before any data is read. A null context means the lock was granted:
	 * locked is set so the close paths release it, and the data is loaded into a new context.
	 * Otherwise the lock's context is returned as the command's result.
	 */
	final Context prepareForLayout()
	{
		CommonTrace t = CommonTrace.create(this,"prepareForLayout()");
		Context context;
		if(bufferpoolBeingEdited)
			context = LockManager.lockForUpdate(bufferpool, updateKey);
		else
			context = LockManager.lockForUpdate(database, updateKey);

		if(context == null) {
			locked = true;
			Context lj = new Context(null);
			retrieveBufferpoolInfo(lj);
			CommonTrace.exit(t, lj.hasError());
			return lj;
		}
		else
		{
			locked = false;
			CommonTrace.exit(t, "lock failed");
			return context;
		}
	}

	/**
	 * Loads everything the layout needs; in partitioned mode tempNodesVector starts as the full
	 * node list, the same object as allNodesVector.
	 */
	private void retrieveBufferpoolInfo(Context context)
	{
		CommonTrace t = CommonTrace.create(this,"retrieveBufferpoolInfo");
		nodeGroups = bufferpool.getNodeGroups(context);

		if (isMPP) {
			gridObjects = bufferpool.getNodeGroupsWithNodes(context);
			allNodesVector = bufferpool.getAllNodesVector(context);
			tempNodesVector = allNodesVector;
		}
		if (bufferpoolBeingEdited)
		{
			if (isMPP) {selectedNodeGroups = bufferpool.getSelectedNodeGroups(context); }
			bufferpool.obtainDetails(context);
		}
		CommonTrace.exit(t, context.hasError());
	}

	/**
	 * Fills the controls from the edited bufferpool. A page count of -1 stands for the default
	 * size: the box is ticked and the size field is shown disabled with "250". The page size is
	 * stored in bytes, so 8192 selects "8".
	 */
	private void addBufferpoolValues()
	{
		CommonTrace t = CommonTrace.create(this,"addBufferpoolValues");
		Object processedlocadefs = null;
		bufferpoolName.setText(bufferpool.getName());
		globalNodeSize = bufferpool.getNPages();
		DEFAULT_BP_SIZE = Integer.toString(globalNodeSize);
		pageSizeChoice.setSelectedItem(Integer.toString(bufferpool.getPageSize()/1024));
		eStoreCheck.setSelected(bufferpool.getEStore().equals("Y"));

		if(bufferpool.getNPages() == -1) //default
		{
			useDefaultSize.setSelected(true);
			sizeIn4KBPages.setText("250");
			sizeIn4KBPages.setEnabled(false);
			useDefaultSize.requestFocus();
		}

		eStoreSaved = bufferpool.getEStore().equals("Y");

		if(isMPP)
		{
			// Groups the bufferpool already uses move from the left list to the right and are
			// marked not moveable, so they stay selected.
			if(selectedNodeGroups != null)
			{
				useSelectRadio.setSelected(true);
				Object[] nodeGroupsArray = ((SloshBucketItemsArrayPanel)sb.getLeftPanel()).getAllItems();
				for(int i=0;i<selectedNodeGroups.size();i++)
				{
					for(int j=0;j<nodeGroupsArray.length;j++)
					{
						if((((SloshBucketItem)nodeGroupsArray[j]).getObject().getName()).equals(selectedNodeGroups.elementAt(i)))
						{
							Object[] item = new Object[1];
							item[0] = nodeGroupsArray[j];
							Object[] items = ((SloshBucketItemsArrayPanel)sb.getLeftPanel()).removeItems(item);
							((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).addItems(items, true);
							((SloshBucketItem)nodeGroupsArray[j]).setMoveable(false);
							getNodesForNodeGroup((String)selectedNodeGroups.elementAt(i));
						}
					}
				}
				tempNodesVector = updateGridVector(
					tempNodesVector,
					((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).getAllItems()
					);
			}
			else
			{
				useFullRadio.setSelected(true);
				tempNodesVector = updateGridVector(
					tempNodesVector,
					((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).getAllItems()
					);
				sb.setEnabled(false);
			}
			// The choice between all nodes and selected groups is fixed when editing.
			useFullRadio.setEnabled(false);
			useSelectRadio.setEnabled(false);
			if(tempNodesVector == null)
			{
				tempNodesVector = new GenericObjectVector("NodeSize", 25,25);
			}

			nodesGrid.replaceObjectList(tempNodesVector);
			ht = bufferpool.getExceptionsHash();
			// Per-node exceptions override the size shown in the grid; for example an entry for
			// node "2" with "3000" shows 3000 on that node's row.
			for(int i = 0; i < tempNodesVector.size(); i++)
			{
				NodeSize ns = (NodeSize)tempNodesVector.elementAt(i);
				if(ht.get(ns.getnodeNumber()) != null)
				{
					ns.setnodeSize((String)ht.get(ns.getnodeNumber()));
				}
			}
		}
		else
		{
			// Outside partitioned mode the size field shows the stored page count unless it is the
			// default -1.
			if(bufferpool.getNPages() != -1)
			{
				sizeIn4KBPages.setText(Integer.toString(bufferpool.getNPages()));
			}
		}

		sizeInLabel.setText(NavStringPool.get(551,new String[] {Integer.toString(bufferpool.getPageSize()/1024)}));
		CommonTrace.exit(t);
	}

	private void makeMPPLayout(){

		CommonTrace t = CommonTrace.create(this,"makeMPPLayout");
		JPanel p1 = getPanel();

		makeMPPFirstPanel(p1);
		setClient(p1);
		CommonTrace.exit(t);
	}

	/**
	 * Builds the partitioned layout: a header label on top, with radios, slosh bucket, grid and
	 * size row below.
	 */
	private Container makeMPPFirstPanel(Container existing){
		existing.setLayout(new BorderLayout(5,5));
		((JPanel)existing).setBorder(new EmptyBorder(0,10,10,10));
		existing.add(BorderLayout.NORTH,makeNorthLabelPanel(getPanel()));
		existing.add(BorderLayout.CENTER,makeMPPCenterPanel(getPanel()));
		return existing;
	}

	/**
	 * Creates the slosh bucket with every node group in the left list. Both lists report moves to
	 * this dialog through sloshBucketItemStateChanged.
	 */
	private Container makeSloshPanel(Container existing){
		String[] nodeGroupsArray = null;
		if(nodeGroups != null){
			nodeGroupsArray = new String[nodeGroups.size()];
			nodeGroups.copyInto(nodeGroupsArray);
	}

		sb = new SloshBucketPanel(
								  new SloshBucketList(NavStringPool.get(558), false),
								  new SloshBucketList(NavStringPool.get(554), false)
								 );

		((SloshBucketItemsArrayPanel)sb.getLeftPanel()).addPanelListener(this);
		((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).addPanelListener(this);

		if(nodeGroupsArray != null)
		{
			SloshBucketItem[] nodeGroupNames = new SloshBucketItem[nodeGroupsArray.length];
			for(int i = 0;i<nodeGroupsArray.length;i++){
				nodeGroupNames[i]= new SloshBucketItem(new DefaultSloshBucketItemInt(nodeGroupsArray[i]));
			}
			((SloshBucketItemsArrayPanel)sb.getLeftPanel()).addItems(nodeGroupNames, true);
		}

		existing.setLayout(new BorderLayout(5,5));
		existing.add(BorderLayout.NORTH,sb);

		return existing;
	}

	/**
	 * The radios must exist before makeNorthWestPanel adds them to its grid. This panel also
	 * creates sb, which makeMPPSouthNorthPanel reads afterwards.
	 */
	private Container makeMPPNorthPanel(Container existing){
		ButtonGroup bgRadio = new ButtonGroup();
		existing.setLayout(new BorderLayout(5,5));

		useFullRadio = new JRadioButton(NavStringPool.get(555), false);
		useSelectRadio = new JRadioButton(NavStringPool.get(548), true);
		bgRadio.add(useFullRadio);
		bgRadio.add(useSelectRadio);
		existing.add(BorderLayout.NORTH,makeNorthWestPanel      (getPanel()));
		existing.add(BorderLayout.SOUTH,makeSloshPanel(getPanel()));
		return existing;
	}

	/**
	 * Creates the name, page-size and size-label controls shared by both layouts. The loop doubles
	 * i, giving the page sizes 4, 8, 16 and 32. When editing, the name and page size are disabled.
	 */
	private void setUpCommonControls(){

		bufferpoolLabel = new JLabel(NavStringPool.get(547));
		bufferpoolName = new AssistField(true);

		pageSizeLabel = new JLabel(NavStringPool.get(402));
		pageSizeChoice = new JComboBox();

		for (int i = 4; i < 64; i += i)
		{
			pageSizeChoice.addItem(Integer.toString(i));
		}

		sizeInLabel = new JLabel(NavStringPool.get(551,new String[] {(String)pageSizeChoice.getSelectedItem()}));

		if(bufferpoolBeingEdited)
		{
			bufferpoolName.setEnabled(false);
			pageSizeChoice.setEnabled(false);
		}
		pageSizeChoice.addItemListener(this);
	 }

	/**
	 * Five rows of two cells: name, page size, the two check boxes, then each radio after an empty
	 * spacer label.
	 */
	private Container makeNorthWestPanel(Container existing){

		Container contents = getPanel();
		contents.setLayout(new GridLayout(5,2,5,5));
		contents.add(bufferpoolLabel);
		contents.add(bufferpoolName);
		contents.add(pageSizeLabel);
		contents.add(pageSizeChoice);

		eStoreCheck = new JCheckBox(NavStringPool.get(9));
		eStoreCheck.setMnemonic(NavStringPool.getMnemonicCode(9));
		contents.add(eStoreCheck);

		useDefaultSize = new JCheckBox(NavStringPool.get(553));
		useDefaultSize.setMnemonic(NavStringPool.getMnemonicCode(553));
		contents.add(useDefaultSize);

		contents.add(new JLabel());
		contents.add(useFullRadio);

		contents.add(new JLabel());
		contents.add(useSelectRadio);
		existing.setLayout(new BorderLayout(5,5));
		existing.add(BorderLayout.WEST,contents);

		return existing;
	}

	/**
	 * The GridLayout places the size label, size field and Default button in the order they are
	 * added.
	 */
	private Container makeMPPSouthPanel(Container existing)
	{
		Container contents = getPanel();
		contents.setLayout(new GridLayout(1,3,5,5));

		sizeIn4KBPages = new IntegerTextField(true);
		defaultButton = new JButton(NavStringPool.get(120));

		Container defaultButtonContainer = getPanel();
		defaultButtonContainer.setLayout(new GridLayout(1,1,5,5));
		defaultButtonContainer.add(defaultButton);

		((JPanel)defaultButtonContainer).setBorder(new EmptyBorder(0,5,0,5));

		contents.add(BorderLayout.WEST,sizeInLabel);
		contents.add(BorderLayout.CENTER,sizeIn4KBPages);
		contents.add(BorderLayout.EAST,defaultButtonContainer);

		existing.setLayout(new BorderLayout(5,5));
		existing.add(BorderLayout.WEST,contents);

		sizeIn4KBPages.addKeyListener(this);
		return existing;
	}

	/**
	 * Builds the node grid from the groups currently on the right list, with Select all and
	 * Deselect all buttons beside it.
	 */
	private Container makeMPPSouthNorthPanel(Container existing)
	{
		existing.setLayout(new BorderLayout(5,5));
		((JPanel)existing).setBorder(new EmptyBorder(0,5,5,5));
		tempNodesVector = updateGridVector(tempNodesVector,((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).getAllItems());

		nodesGrid = new CommonContainer(
										getParentFrame(),
										tempNodesVector,
										false,
										false,
										"bufferpoolInfoProfileKey",
										"");

		nodesGrid.setPreferredSize(new Dimension(100,100));
		nodesGrid.replaceObjectList(tempNodesVector);

		existing.add(BorderLayout.CENTER, nodesGrid);
		existing.add(BorderLayout.EAST,makeMPPSelectButtonPanel (getPanel()));
		return existing;
	}

	private Container makeMPPSelectButtonPanel(Container existing)
	{
		existing.setLayout(new GridLayout(4,1,10,10));
		select = new JButton(NavStringPool.get(550));
		deselect = new JButton(NavStringPool.get(556));
		existing.add(new JLabel());
		existing.add(select);
		existing.add(deselect);
		existing.add(new JLabel());

		((JPanel)existing).setBorder(new EmptyBorder(0,5,0,5));

		return existing;
	}

	/**
	 * Order matters: the north panel creates sb, which the grid panel reads, and sizeInLabel must
	 * already exist from setUpCommonControls.
	 */
	private Container makeMPPCenterPanel(Container existing){
		JPanel top = (JPanel)makeMPPNorthPanel(getPanel());
		JPanel middle = (JPanel)makeMPPSouthPanel(getPanel());
		JPanel bottomNorth = (JPanel)makeMPPSouthNorthPanel(getPanel());

		GroupBox contents = new GroupBox(NavStringPool.get(557));
		contents.setLayout(new BorderLayout(5,5));
		contents.add(BorderLayout.CENTER,bottomNorth);
		contents.add(BorderLayout.SOUTH,middle);

		Container bottom = getPanel();
		bottom.setLayout(new GridLayout(1,1,5,5));
		((JPanel)existing).setBorder(new EmptyBorder(5,0,10,0));
		bottom.add(contents);

		existing.setLayout(new BorderLayout(5,5));
		existing.add(BorderLayout.NORTH,top);
		existing.add(BorderLayout.CENTER,bottom);
		return existing;
	}

	private void makeLayout(){
		CommonTrace t = CommonTrace.create(this,"makeLayout");
		JPanel p1 = getPanel();

		makeFirstPanel(p1);
		setClient(p1);
		CommonTrace.exit(t);
	}

	private Container makeFirstPanel(Container existing){
		existing.setLayout(new BorderLayout(5,5));
		((JPanel)existing).setBorder(new EmptyBorder(0,0,10,10));

		existing.add(BorderLayout.NORTH,makeNorthLabelPanel(getPanel()));
		existing.add(BorderLayout.CENTER,makeCenterPanel(getPanel()));

	 	return existing;
	}

	/**
	 * Joins the first whitespace token of the system name with the instance and database names,
	 * for example "HOSTA - INST1 - SAMPLE"; when editing, " - " and the bufferpool name are added.
	 */
	private Container makeNorthLabelPanel(Container existing){
		existing.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));

		StringTokenizer st = new StringTokenizer(database.getSystem().getName());
		String sLabel =  st.nextToken() + " - " + database.getInstance().getName().trim() + " - " + database.getName().trim();

		if(bufferpoolBeingEdited)
		{
			sLabel += " - " + bufferpool.getName();
		}

	 	existing.add(new JLabel(sLabel));
		return existing;
	}


	private Container makeCenterPanel(Container existing)
	{
		existing.setLayout(new BorderLayout(5,5));
		((JPanel)existing).setBorder(new EmptyBorder(5,5,0,0));

		existing.add(BorderLayout.NORTH,makeCenterPanel2(getPanel()));
		return existing;
	}

	private Container makeCenterPanel2(Container existing)
	{
		BorderLayout layout = new BorderLayout(5,5);
		((JPanel)existing).setBorder(new EmptyBorder(0,0,0,0));
		existing.setLayout(layout);

		existing.add(BorderLayout.WEST,makeCenterPanel3(getPanel()));
		return existing;
	}

	private Container makeCenterPanel3(Container existing)
	{
		existing.setLayout(new BorderLayout(5,5));
		((JPanel)existing).setBorder(new EmptyBorder(0,0,0,0));

		existing.add(BorderLayout.NORTH,makeCenterFieldsPanel(getPanel()));
		existing.add(BorderLayout.SOUTH,makeCenterFieldsPanel2(getPanel()));
		return existing;
	}

	/**
	 * Non-partitioned fields; when creating, the size starts at the configured default.
	 */
	private Container makeCenterFieldsPanel(Container existing)
	{
		existing.setLayout(new GridLayout(3,2,5,5));
		((JPanel)existing).setBorder(new EmptyBorder(0,0,0,0));

		existing.add(bufferpoolLabel);
		existing.add(bufferpoolName);
		existing.add(pageSizeLabel);
		existing.add(pageSizeChoice);

		existing.add(sizeInLabel);
		sizeIn4KBPages = new IntegerTextField(true, 32);
		if(!bufferpoolBeingEdited)
			sizeIn4KBPages.setText(DEFAULT_BP_SIZE);
		existing.add(sizeIn4KBPages);

		sizeIn4KBPages.addKeyListener(this);
		return existing;
	}

	private Container makeCenterFieldsPanel2(Container existing)
	{
		existing.setLayout(new BorderLayout(5,5));

		eStoreCheck = new JCheckBox(NavStringPool.get(9));
		eStoreCheck.setMnemonic(NavStringPool.getMnemonicCode(9));
		existing.add(BorderLayout.NORTH,eStoreCheck);

		useDefaultSize = new JCheckBox(NavStringPool.get(553));
		useDefaultSize.setMnemonic(NavStringPool.getMnemonicCode(553));
		existing.add(BorderLayout.CENTER,useDefaultSize);

		return existing;
	}

	/**
	 * Copies the dialog's values onto the bufferpool before alter, create or Show SQL. The page
	 * size is stored in bytes, for example "16" becomes 16384. A ticked default box always sends
	 * -1. Outside partitioned mode the typed count is parsed and sent only if it differs from the
	 * current one; a parse failure shows a message and returns false. In partitioned mode the
	 * chosen group names, the global size and any changed node exceptions are sent instead.
	 */
	private boolean setBufferpoolValues(){
		CommonTrace t = CommonTrace.create(this,"setBufferpoolValues");
		String nameString = new DSDataString(bufferpoolName.getText()).getString();
		bufferpool.setName(nameString);

		if(bufferpoolBeingEdited && eStoreSaved != eStoreCheck.isSelected())
			bufferpool.setEStoreChanged(true);
		bufferpool.setNewEStore(eStoreCheck.isSelected()?"Y":"N");

		bufferpool.setPageSize(1024 * (new Integer((String)pageSizeChoice.getSelectedItem())).intValue());

		if(useDefaultSize.isSelected()) {
			bufferpool.setNewNPages(-1);
			bufferpool.setGlobalNSChanged(true);
		}
		else if(!isMPP) {
			String st = sizeIn4KBPages.getText();
			int nPages;
			try{
				nPages = (new Integer(st)).intValue();
			}
			catch(NumberFormatException nfe){
				new MessageDialog(getParentFrame(),
								  "SQL0644N",
								  new String[] {"SIZE", "BUFFERPOOL"},
								  MessageDialog.MSG_CANCEL,
								  null,
								  this);
				return false;
			}
			if(bufferpool.getNPages() != nPages)
			{
				bufferpool.setNewNPages(nPages);
				bufferpool.setGlobalNSChanged(true);
			}
		}
		else{
			String[] nodeGroupName;
			if(useSelectRadio.isSelected())
			{
				Object[] items = ((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).getAllItems();
				nodeGroupName = new String[items.length];
				for(int i = 0; i < items.length; i++)
				{
					nodeGroupName[i] = ((SloshBucketItem)items[i]).getObject().getName();
				}

				bufferpool.setNodeGroupsList(nodeGroupName);
			}

			// When altering, the global size is sent only if it was applied to every row; a new
			// bufferpool always gets it.
			if(bufferpoolBeingEdited)
			{
				if(sizeChanged)
				{
					bufferpool.setNewNPages(globalNodeSize);
					bufferpool.setGlobalNSChanged(true);
				}
			}
			else{
				bufferpool.setNewNPages(globalNodeSize);
			}

			addNewExceptions();
			if(exceptionsChanged)
			{
				bufferpool.setExceptionNodes(ht);
			}
		}
		CommonTrace.exit(t);
		return true;
	}

	/**
	 * Compares each grid row with the bufferpool's stored exceptions. A row with a stored
	 * exception that now differs is put into ht and marks exceptionsChanged. A row whose size
	 * still equals its stored exception and equals globalNodeSize is removed from ht without
	 * marking. A row without a stored exception is added only if its size differs from
	 * globalNodeSize. For example, with global 1000, node 3 at "2000" and no stored entry, ht gets
	 * 3 mapped to "2000".
	 */
	private void addNewExceptions()
	{
		CommonTrace t = CommonTrace.create(this,"addNewExceptions");

		NodeSize ns;
		Hashtable oldht = null;
		for(int i = 0; i < tempNodesVector.size(); i++)
		{
			ns = (NodeSize)tempNodesVector.elementAt(i);
			if(oldht == null)
				oldht = bufferpool.getExceptionsHash();
			if(oldht.get(ns.getnodeNumber()) != null)
			{
				if(!oldht.get(ns.getnodeNumber()).equals(ns.getnodeSize()))
				{
					exceptionsChanged = true;
					ht.put(ns.getnodeNumber(), ns.getnodeSize());
				}
				else if(ns.getnodeSize().equals(Integer.toString(globalNodeSize)))
				{
					ht.remove(ns.getnodeNumber());
				}
			}
			else
			{
				if(! ns.getnodeSize().equals(Integer.toString(globalNodeSize)))
				{
					ht.put(ns.getnodeNumber(), ns.getnodeSize());
					exceptionsChanged = true;
				}
			}
		}
		CommonTrace.exit(t);
	}

	private void setButtons(boolean b)
	{
		enableButton("OK",b);
		enableButton("SQL",b);
	}

	/**
	 * Linear search for a node number among the NodeSize rows.
	 */
	private boolean isExist(GenericObjectVector vec, String name) {
		CommonTrace t = CommonTrace.create(this,"isExist");
		for(int i=0;i<vec.size();i++)
		{
			if(((NodeSize)vec.elementAt(i)).getnodeNumber().equals(name))
			{
				return true;
			}
		}
		CommonTrace.exit(t);
		return false;
	}

	/**
	 * Returns the rows of gridObjects that belong to the named group, or null when gridObjects was
	 * never loaded, which is the case outside partitioned mode.
	 */
	private GenericObjectVector getNodesForNodeGroup(String name) {
		CommonTrace t = CommonTrace.create(this,"getNodesForNodeGroup");
		GenericObjectVector ns = null;
		if(gridObjects != null)
		{
			ns =  new GenericObjectVector("NodeSize", 25, 25);
			for(int i=0;i<gridObjects.size();i++)
			{
				if(((NodeSize)gridObjects.elementAt(i)).getNodeGroupName().equals(name))
				{
					ns.addElement(gridObjects.elementAt(i));
				}
			}
		}
		CommonTrace.exit(t);
		return ns;
	}

	/**
	 * Builds a new list from the nodes of each named group, keeping only the first row for each
	 * node number; the result is built from names alone. For example, groups with nodes 0,1 and
	 * 1,2 yield 0,1,2.
	 */
	private GenericObjectVector updateGridVector(GenericObjectVector curVector, Object[] names)
	{
		CommonTrace t = CommonTrace.create(this,"updateGridVector");
		GenericObjectVector ns = new GenericObjectVector("NodeSize", 25, 25);
		GenericObjectVector temp;

		for(int i = 0; i < names.length; i ++)
		{
			temp = getNodesForNodeGroup(((SloshBucketItem)names[i]).getObject().getName());
			if(temp != null)
			{
				for(int j=0;j<temp.size();j++)
				{
					if(!isExist(ns,((NodeSize)temp.elementAt(j)).getnodeNumber()))
					{
						ns.addElement((NodeSize)temp.elementAt(j));
					}
				}
			}
		}

		CommonTrace.exit(t);
		return ns;
	}

	private void showException(String[] msgId) {
		new MessageDialog(getParentFrame(), msgId, MessageDialog.MSG_CANCEL, null, this, true);
	}

	/**
	 * Returns true only when a space appears strictly inside the text and the text does not start
	 * with a double quote. For example "MY BP" gives true and "\"MY BP\"" gives false. Text of
	 * length 0 or 1 gives false, and a leading or trailing space is not counted.
	 */
	private boolean checkForEmbeddedSpace(String text)
	{
		CommonTrace t = CommonTrace.create(this,"checkForEmbeddedSpace");

		if (text == null || text.equals("") || text.length() == 1)
		{
			return false;
		}

		for(int i  = 1; i< text.length() - 1; i++)
		{
			if(text.charAt(i) == ' ')
			{
				if(text.charAt(0) != '"'){
					return true;
				}
			}
		}

		CommonTrace.exit(t);
		return false;
	}

	/**
	 * Applies the same values as OK, then passes a ShowSQLDialog to alter or create instead of
	 * null.
	 */
	private boolean showSQLButton()
	{
		if(setBufferpoolValues()){
			ShowSQLDialog showSqlDialog = new ShowSQLDialog(this, true, database.getSystem());
			if(bufferpoolBeingEdited)
				bufferpool.alter(null,showSqlDialog);
			else
				bufferpool.create(null,showSqlDialog);
		}
		return true;
	}

	/**
	 * Drops references to the bufferpool, database, grid and node data, and empties the exception
	 * table.
	 */
	public synchronized void finalize()
	{
		bufferpool = null;
		database = null;
		nodesGrid = null;
		gridObjects = null;
		allNodesVector = null;
		nodeGroups = null;
		selectedNodeGroups = null;
		if (ht != null)
			ht.clear();
		ht = null;
		try { super.finalize(); }
		catch(Throwable tThrowable) { }
	}

}
