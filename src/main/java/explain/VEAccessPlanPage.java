package explain;

import com.ibm.db2.navigator.admin.DB2Convertor;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.StatusLine;

import common.HotKeyFrame;
import common.HotKeyRegistry;
import common.LockManager;
import common.MessageDialog;

import calbefen.DB2GridConstraints;
import calbefen.Database;
import calbefen.RCLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavTrace;

import sched.CCNotebookInterface;
import sched.CCObject;
import sched.CommandCenter;
import sched.CommandCenterMenu;

/**
*
*	Class   : VEAccessPlanPage
*
*	Description :
*		Provides the GUI to show the access plan
* 
*	Base class : CommonPanel
*
*/
public class VEAccessPlanPage extends CommonPanel
implements VEAccessPlan, Observer, CCNotebookInterface {

	// Layout info
	LayoutManager mainLayout;
	DB2GridConstraints mainConstraints;
	private JPanel mainPanel;
	private JPanel detailsPanel;
	private JPanel	idPanel;
	private JPanel	costPanel;
	private JPanel	idPanel1, idPanel2;
	private StatusLine statusLine;

	private VESQLStmtDialog stmtDialog;
	private Database db;
	private ResultProcessor rp;
	private HotKeyRegistry hotKeys;
	private VEStatementObject stmtObj;
	private VEGraphPanel veGraph;
	private VEAccessPlanGlobalInfo globalInfo;
	private CommandCenter commandCenter;
	
	private String sqlText = "";

	// pop-up menus
	private VENodePopupMenu operatorPopup;
	private VENodePopupMenu operandPopup;
	private VENodePopupMenu singleOperatorPopup;
	private VEGraphNode nodeWithPopup;

	/**
	 * These flags track whether idPanel and costPanel are currently in detailsPanel and whether
	 * the slider is shown. makeLayout resets them when it discards the old panels.
	 */
	private boolean fIdShown = false;
	private boolean fCostShown = false;
	private boolean fSliderShown = false;

	private VEAccessPlanStgObject settings;

	/**
	 * Token for this page's read lock on db. It is non-null only while the lock is held, and is
	 * released on a new fillGraphControl, on a failed result or in finalize.
	 */
	private Object lockKey;
	
	private String optClass = "";

	/**
	 * The constructor builds no controls. Nothing is shown until fillGraphControl builds the
	 * layout and a successful result reaches processResult.
	 */
	public VEAccessPlanPage(CommandCenter cc, ResultProcessor rp) {
		super("tapcc01", null);

		CommonTrace trace = new NavTrace(this,"VEAccessPlanPage");

		this.rp = rp;

		this.commandCenter = cc;

		trace.x();
	}

	public void actionPerformed(ActionEvent e) {

		CommonTrace trace = new NavTrace(this,"actionPerformed");

		if (e.getSource() instanceof VEMenuItem) {
			VEMenuItem item = (VEMenuItem) e.getSource();
			// Menu commands run only once fillGraphControl has attached a database. The event is
			// passed to the superclass either way.
			if (db != null) item.execute();
			
		}
		super.actionPerformed(e);
		trace.x(e.toString());
	}

	//-------------------------------------------------------------------------
	/**
	*	Displays identification info for the current access plan.
	*
	*	@param fShow	'true' if identification info should be shown
	*			'false' otherwise
	*/
	//-------------------------------------------------------------------------
	public void showIdentification(boolean fShow) {
		CommonTrace trace = new NavTrace(this,"showIdentification");

		// The flag keeps repeated calls harmless: showing twice adds the panel once, and hiding
		// when already hidden removes nothing.
		if (fShow && !fIdShown)
			detailsPanel.add("North", idPanel);
		else if (!fShow && fIdShown)
			detailsPanel.remove(idPanel);
		fIdShown = fShow;

		trace.x(fShow);
	}

	//---------------------------------------------------------------------
	/**
	*	Displays the total cost for the current access plan.
	*
	*	@param fShow	'true' if the cost should be shown,
	*			'false' otherwise
	*/
	//---------------------------------------------------------------------
	public void showTotalCost(boolean fShow) {
		CommonTrace trace = new NavTrace(this,"showTotalCost");
		if (fShow && !fCostShown)
			detailsPanel.add("Center", costPanel);
		else if (!fShow && fCostShown)
			detailsPanel.remove(costPanel);
		fCostShown = fShow;

		trace.x(fShow);
	}

	//---------------------------------------------------------------------
	/**
	*	Displays the zoom slider for the current access plan graph.
	*
	*	@param fShow	'true' if the slider should be shown,
	*			'false' otherwise
	*/
	//---------------------------------------------------------------------
	public void showZoomSlider(boolean fShow) {
		CommonTrace trace = new NavTrace(this,"showZoomSlider");
		fSliderShown = fShow;
		veGraph.showSlider(fShow);

		trace.x(fShow);
	}

	//---------------------------------------------------------------------
	/**
	*	Gets the settings for the access plan
	*
	*	@return the access plan settings
	*/
	//---------------------------------------------------------------------
	public VEAccessPlanStgObject getSettings() {
		return this.settings;
	}

	//---------------------------------------------------------------------
	/**
	*	Gets the explain statement object for the current access plan.
	*
	*	@return the current explain statement object
	*/
	//---------------------------------------------------------------------
	public VEStatementObject getStmtObj() {
		return stmtObj;
	}

	//---------------------------------------------------------------------
	/**
	*	Creates the layout for the access plan window.
	*	Any previously built main panel is removed first, so the layout
	*	can be rebuilt with the current settings.
	*/
	//---------------------------------------------------------------------
	private void makeLayout() {

		CommonTrace trace = new NavTrace(this,"makeLayout");
		// On a rebuild the old panel tree is dropped and the flags are reset, so the show methods
		// below add the fresh panels instead of treating them as already present.
		if (mainPanel != null) 
		{
			remove(mainPanel);
			mainPanel = null;
			detailsPanel = null;
			idPanel = null;
			costPanel = null;

			statusLine = null;

			fIdShown = false;
			fCostShown = false;
			fSliderShown = false;
		}

		mainLayout = new RCLayout(1,1);
		setLayout(mainLayout);
		addNotify();

		mainPanel = getPanel();
		mainPanel.setLayout( new BorderLayout(0,0) );

		detailsPanel = getPanel();
		detailsPanel.setLayout( new BorderLayout(0,0) );

		idPanel = getPanel();
		idPanel.setLayout( new BorderLayout(20,0) );
		if( db != null ) {
			idPanel.add( "North", new JLabel(db.getFullName()) ) ;
		}

		idPanel1 = getPanel();
		idPanel2 = getPanel();
		idPanel1.setLayout( new GridLayout(2,1,0,0) );
		idPanel2.setLayout( new GridLayout(2,1,0,0) );
		idPanel.add( "West", idPanel1 );
		idPanel.add( "Center", idPanel2 );

		costPanel = getPanel();
		costPanel.setLayout( new GridLayout(1,1) );

		// A value of 1 in settings 2, 3 and 4 means identification, total cost and slider are
		// shown. showZoomSlider uses veGraph, so veGraph must exist before this runs.
		showIdentification(VEAccessPlanStgObject.getSetting(2)==1);
		showTotalCost(VEAccessPlanStgObject.getSetting(3)==1);
		showZoomSlider(VEAccessPlanStgObject.getSetting(4)==1);

		// add the details panel to the north of the window
		mainPanel.add("North", detailsPanel);

		// Initialize the operator pop-up menu
		this.operatorPopup = new VENodePopupMenu(this, 0);

		// Initialize the operand pop-up menu
		this.operandPopup = new VENodePopupMenu(this, 2);

		// Initialize the single operator pop-up menu
		this.singleOperatorPopup = new VENodePopupMenu(this, 1);

		// add the status line to the south
		this.statusLine = new StatusLine(false);
		mainPanel.add("South", statusLine);

		// set the constraints and show it all
		mainConstraints = new DB2GridConstraints(1,1,1,1);
		((RCLayout)mainLayout).setRCInfo(mainPanel,mainConstraints);
		add(mainPanel);
		validate();

		trace.x();
	}

	//-------------------------------------------------------------------------
	/**
	*	Sets the control values for the identification, costs and slider items.
	*/
	//-------------------------------------------------------------------------
	private void initControls() {

		CommonTrace trace = new NavTrace(this,"initControls");

		// Requires stmtObj, globalInfo and veGraph to be filled; only processResult calls this,
		// after building them. Package creator, name and section number are trimmed, so they must
		// not be null.
		idPanel1.add(new JLabel( VeStringPool.get(62) + " " +
			stmtObj.getPkgCreator().trim() + "." +
			stmtObj.getPkgName().trim()) );
		idPanel1.add(new JLabel( VeStringPool.get(64) + " " +
			stmtObj.getLocaleExplainTime() ));

		idPanel2.add(new JLabel( VeStringPool.get(63) + " " +
			stmtObj.getSectionNumber().trim() ));
		idPanel2.add(new JLabel( VeStringPool.get(66) + " " +
			globalInfo.parallelismType()));

		costPanel.add(new JLabel( VeStringPool.get(67) + " " +
			veGraph.getTotalCost() ));

		// The graph goes into the window only here, after the snapshot has been parsed into it.
		mainPanel.add("Center", veGraph);
		veGraph.useAccessPlanSettings();

		mainPanel.validate();

		trace.x();
	}

//------------------------------------------------------------------------------
//	METHODS FROM VEAccessPlan INTERFACE
//------------------------------------------------------------------------------
	
	/**
	 * Does the initial work for an explain/access plan, to display the plan.<br>
	 * The following tasks are done here:<ol>
	 * <li>Creates new <code>VEAccessPlanStgObject</code> object for the new instance.</li>
	 * <li>Creates new <code>VEGraphPanel</code></li>
	 * <li>Creates effective layout by calling <code>makeLayout</code>.</li>
	 * <li>Stores the key objects references.</li>
	 * </ol>
	 *
	 * @param db		The database that the statement was explained against.
	 * @param stmtDia	A reference to the SQL editor dialog, that should be closed.
	 * @param sqlText	The SQL text which was explained.
	 * @param ccObject	The command center object used to query the optimization
	 *			class, or null to request the graph information directly.
	 */
	public void fillGraphControl(Database db, VESQLStmtDialog stmtDia, 
		String sqlText, CCObject ccObject) {

		CommonTrace trace = new NavTrace(this,"fillGraphControl");

		// Releasing the previous key first keeps a reused page from holding a read lock on the
		// database it showed before.
		if (lockKey != null)
		{
			if (this.db != null)
				LockManager.unlockFromRead(this.db, lockKey);
			lockKey = null;
		}
		lockKey = new Object();
		// A non-null result is treated as refusal: a message naming the database is shown and no
		// key is kept, but the plan is still loaded.
		if (db != null && LockManager.lockForRead(db, lockKey)!= null)
		{
			String pList[] = new String[]{db.getFullName()};
			new MessageDialog(commandCenter, "DBA0019", pList,
				MessageDialog.MSG_OK, null, this,true);
			lockKey = null;
		}

		this.stmtDialog = stmtDia;
		// db must be non-null from here on, because the settings object is built from its host and
		// user id.
		this.db = db;
		this.sqlText = sqlText;

		// The order of the two instantiations below is important because the settings
		// object needs the userid and host fields from the database object.
		// The graph object needs the settings object
		this.settings = new VEAccessPlanStgObject(this.db.getHost(), this.db.getUserid());
		// veGraph must be built before makeLayout, which calls showZoomSlider on it.
		this.veGraph  = new VEGraphPanel(this, settings);

		// this needs to be called to initialize the
		// access plan's layout.
		makeLayout();

		// Without a command center object the plan request starts at once. Otherwise the
		// optimization class is queried first, and update() starts the same request when the
		// answer arrives, so optClass is only filled on this path.
		if (ccObject == null)
			new VERequest( db, 7, this, this.rp ).execute();
		else
		{
			ccObject.registerObserver(this);
			ccObject.executeCommands("SELECT CURRENT QUERY OPTIMIZATION FROM SYSIBM.SYSTABLES WHERE NAME = 'SYSTABLES';", 0);
		}
		trace.x();
	}
	
	/**
	 * Called when the VERequest started for the access plan has completed.<br>
	 * On success, the statement object and global info are created, the
	 * snapshot parser is run, and the layout is filled using initControls().
	 *
	 * @param rc			'true' if the request succeeded.
	 * @param lastExec		Points to a VEExplainHist object, the latest exec of the statement.
	 * @param globalInfoData	The blob for the globalinfo vector.
	 * @param snapshotData		The blob for the snapshot vector.
	 */
	public void processResult(boolean rc, VEExplainHist lastExec,
			byte[] globalInfoData, byte[] snapshotData)
	{
		CommonTrace trace = new NavTrace(this,"processResult");

		if (rc)
		{
			// The SQL editor dialog is closed only on success; on failure it stays open.
			if (stmtDialog != null)
				stmtDialog.shutdown();

			this.stmtObj = new VEStatementObject(lastExec);
			
			this.globalInfo = new VEAccessPlanGlobalInfo(globalInfoData);
			// The parser fills veGraph from the snapshot. It must run before initControls, which
			// reads the graph's total cost.
			new VESnapshotParser(this.veGraph, snapshotData, this.globalInfo);

			// initialize the controls
			initControls();
		}
		else
		{
			// On failure the read lock is released here. On success it is kept until the next
			// fillGraphControl or finalize.
			if (lastExec != null && lastExec.isLOBCreated()) {
				new MessageDialog(commandCenter, "DBA3037", null,
						MessageDialog.MSG_OK, null, true);
			}
			if (lockKey != null)
			{
				if (this.db != null)
					LockManager.unlockFromRead(this.db, lockKey);
				lockKey = null;
			}
		}

		trace.x(rc);
	}

	/**
	 * Prints the graph for the access plan.
	 */
	public void printGraph()
	{
		CommonTrace trace = new NavTrace(this,"printGraph");
		
		showInfo( VeStringPool.get(108) );
		veGraph.printGraph();
		showInfo( "" );

		trace.x();
	}


	/**
	 * Updates the graph for the access plan based on the values in the
	 * settings object.
	 */
	public void updateGraph()
	{
		CommonTrace trace = new NavTrace(this,"updateGraph");
		veGraph.useAccessPlanSettings();
		trace.x();
	}

	/**
	 * Shows the referenced tablespaces.
	 */
	public void showRefTablespaces()
	{
		CommonTrace trace = new NavTrace(this,"showRefTablespaces");

		if( globalInfo.hasTablespaces() ) {
			// show the referenced tablespaces dialog
			new VERefTablespacesDialog( this, globalInfo, db, rp );
		}
		else{
		   new MessageDialog( commandCenter, "DBA3033", null,
			   MessageDialog.MSG_OK, null, true );
		}

		trace.x();
	}

	/**
	 * Shows the referenced functions.
	 */
	public void showRefFunctions()
	{
		CommonTrace trace = new NavTrace(this,"showRefFunctions");

		if( globalInfo.hasFunctions( ) ) {
			// show the referenced functions dialog
			new VERefFunctionsDialog( this, globalInfo, db, rp );
		}
		else{
		   new MessageDialog( commandCenter, "DBA3017", null,
			   MessageDialog.MSG_OK, null, true );
		}
		trace.x();
	}

	/**
	 * Gets the global info object of the access plan.
	 * @return	The global info object.
	 */
	public VEAccessPlanGlobalInfo getGlobalInfo()
	{
		new NavTrace(this,"getGlobalInfo").x();
		return globalInfo;
	}

	/**
	 * Shows the statistics on the selected/clicked on access plan item.<br>
	 */
	public void showSelectedStatistics()
	{
		CommonTrace trace = new NavTrace(this,"showSelectedStatistics");
		
		showInfo( VeStringPool.get(45) );
		
		// nodeWithPopup is set by showPopup. A node that is not part of the selection is acted on
		// alone and then cleared; otherwise the command applies to the graph's current selection.
		if( nodeWithPopup != null && !nodeWithPopup.isSelected())
		{
			if (nodeWithPopup instanceof VETableNode)
			{
				// If this operand is a table, or index reference, or a
				// function, then show the statistics based on object type
				((VETableNode)nodeWithPopup).showStatistics(db,this,rp);
			}
			else if (nodeWithPopup instanceof VEIndexNode)
			{
				VEIndexNode oIndex = (VEIndexNode)nodeWithPopup;
				String tableName = oIndex.getParentTableName();
				String schemaName = oIndex.getParentTableSchema();
				// An index whose parent table is not found in the graph shows no statistics.
				VETableNode oTable = veGraph.getTableWithName(tableName,schemaName);

				if (oTable != null)
					oTable.showIndexStatistics(oIndex.getName(),db,this,rp);
			}
			else if (nodeWithPopup instanceof VETFunctionNode)
			{
				((VETFunctionNode)nodeWithPopup).showStatistics(db,this,rp);
			}
			nodeWithPopup = null;
		}
		else
		{
			veGraph.showSelectedStatistics( db, rp );
		}

		showInfo( "" );

		trace.x();
	}

	/**
	 * Shows the details for the selected/clicked on operator.
	 */
	public void showSelectedDetails()
	{
		CommonTrace trace = new NavTrace(this,"showSelectedDetails");
		
		showInfo( VeStringPool.get(40) );
		
		if( nodeWithPopup != null && !nodeWithPopup.isSelected() )
		{
			((VEOperator)nodeWithPopup).showDetails(db,this);
			nodeWithPopup = null;
		}
		else
		{
			veGraph.showSelectedDetails( db );
		}

		showInfo( "" );
		trace.x();
	}

	/**
	 * Updates the access plan menu of the command center.
	 */
	public void updateMenu( boolean options, boolean graphics ) {
		CommonTrace trace = new NavTrace(this,"updateMenu");

		commandCenter.updateAccessPlanMenu(options, graphics);

		trace.x();
	}


	public HotKeyFrame getWindowFrame(){return commandCenter;}

	public VESQLStmtDialog getStmtDialog(){
		new NavTrace(this,"getStmtDialog").x();
		return stmtDialog;
	}

	/**
	* getSQLText: returns the SQL text.  
	*
	* @return	This returns the SQL text in the access plan.
	*/
	public String getSQLText()
	{
		new NavTrace(this,"getStmtDialog").x(sqlText);
		return sqlText;
	}

	/**
	 * The graph page has no editable text, so edit commands do nothing and no text is ever
	 * reported as selected.
	 */
	public void cut(){}
	public void copy(){}
	public void paste(){}
	public void clear(){}
	public void selectAll(){}

	public boolean isTextSelected(){return false;}

	public Database getDatabase()
	{
		return db;
	}

	/**
	 * This method redraws the window.
	 */
	public void refreshLayout()
	{
		this.validate();
	}


	/**
	 * This method shows the pop-up menu when the mouse event of a
	 * node triggers the menu.
	 *
	 * @param point  The coordinates where pop-up should appear.
	 * @param node		node with pop-up that was clicked on
	 */
	public void showPopup(Point point, VEGraphNode node)
	{
		CommonTrace trace = new NavTrace(this,"showPopup");
		
		nodeWithPopup = node;
		
		// For a selected node, no menu appears when the selection mixes operators and operands.
		if( node.isSelected() )
		{
			if (node instanceof VEOperator && !veGraph.isOperandSelected())
				operatorPopup.show( veGraph.getGraph(), point.x, point.y );
			else if (node instanceof VEOperand && !veGraph.isOperatorSelected())
				this.operandPopup.show( veGraph.getGraph(), point.x, point.y );
		}
		else
		{
			if (node instanceof VEOperator)
				singleOperatorPopup.show( veGraph.getGraph(), point.x, point.y );
			else if (node instanceof VEOperand)
				operandPopup.show( veGraph.getGraph(), point.x, point.y );
		}
		
		trace.x();
	}

	/**
	 * Sets nodeWithPopup to null, used each time that the node is no longer
	 * being used.
	 */
	public void setPopupToNull()
	{
		nodeWithPopup=null;
	}

	/**
	 * Shows the SQL statement for the current access plan.
	 */
	public void showSQLText() {
		CommonTrace trace = new NavTrace(this,"showSelecredSQLText");
		
		showInfo( VeStringPool.get(37) );
		VEStatementObject obj = this.getStmtObj();
		new VESQLTextDialog ( 
			this.db, null, 
			VeStringPool.get(99), 
			this.rp, 
			this.commandCenter, 
			false, obj );	
		showInfo( "" );
		trace.x();
	}

	/**
	 * Displays the SQL text for the current access plan
	 * in the SQL editor.
	 */
	public void showExplainSQL()
	{
		CommonTrace trace = new NavTrace(this,"showExplainSQL");
		
		if ( stmtObj!=null )
		{
			showInfo( VeStringPool.get(34) );
			new VESQLStmtDialog(db, null, rp, commandCenter,
				stmtObj);
			showInfo( "" );
		}
		
		trace.x();
	}

	/**
	 * Shows the settings property pages.
	 */
	public void showSettingsDialog() {
		CommonTrace trace = new NavTrace(this,"showSettingsDialog");
		
		showInfo( VeStringPool.get(42) );
		new VEAccessPlanStgDialog(this);
		showInfo( "" );
		
		trace.x();
	}

	/**
	 * Shows the optimization parameters dialog.
	 */
	public void showOptParams()
	{
		CommonTrace trace = new NavTrace(this,"showOptParams");
		
		showInfo( VeStringPool.get(39) );
		new VEOptParamsDialog( db, rp, this, globalInfo.machineClass(),
			globalInfo.queryDegree(), globalInfo.dbHeap(),
			globalInfo.commSpeed() );
		showInfo( "" );
		
		trace.x();
	}

	/**
	 * Shows the optimized SQL statement.
	 */
	public void showOptSQLText()
	{
		CommonTrace trace = new NavTrace(this,"showOptSQLText");
		
		showInfo( VeStringPool.get(38) );
		
		new VESQLTextDialog( db, null, VeStringPool.get(109), rp, commandCenter, true, stmtObj );
		
		showInfo( "" );
		
		trace.x();
	}


	/**
	 * Shows the details for the given graph node.
	 * @param node	This is a node on the access plan.
	 */
	public void showNodeInfo(VEGraphNode node)
	{
		CommonTrace trace = new NavTrace(this,"showNodeInfo");
		
		if (node instanceof VETableNode)
		{
			showInfo( VeStringPool.get(46) );
			
			// If this operand is a table, or index reference, or a
			// function, then show the statistics based on object type
			((VETableNode)node).showStatistics(db,this,rp);
		}
		else if (node instanceof VEIndexNode)
		{
			VEIndexNode oIndex = (VEIndexNode)node;
			String tableName = oIndex.getParentTableName();
			String schemaName = oIndex.getParentTableSchema();
			VETableNode oTable = veGraph.getTableWithName(
					tableName,schemaName);

			if (oTable != null) {
				
				showInfo( VeStringPool.get(47) );
				
				oTable.showIndexStatistics(oIndex.getName(),
					db,this,rp);
			}
		}
		else if (node instanceof VETFunctionNode)
		{
			showInfo( VeStringPool.get(48) );
			
			((VETFunctionNode)node).showStatistics(db,this,rp);
		}
		else if (node instanceof VEOperator)
		{
			showInfo( VeStringPool.get(41) );
			
			((VEOperator)node).showDetails(db,this);
		}
		
		showInfo( "" );
		trace.x();
	}

	/**
	 * Shows the help text for the the specified operator.
	 */
	public void showHelpOnOperator()
	{
		CommonTrace trace = new NavTrace(this,"showHelpOnOperator");
		if (nodeWithPopup != null && !nodeWithPopup.isSelected())
		{
			showInfo( VeStringPool.get(49) );
			((VEOperator)nodeWithPopup).showHelpOnOperator();
			nodeWithPopup = null;
			showInfo( "" );
		}
		trace.x();
	}

	/**
	 * @see sched.CCNotebookInterface#setMenu
	 */
	public void setMenu(CommandCenterMenu menu)
	{
		CommonTrace trace = new NavTrace(this,"setMenu");

		menu.setAccess();
		
		trace.x();
	}

	/**
	 * displays info in status line
	 */
	protected void showInfo( String text )
	{
		CommonTrace trace = new NavTrace(this,"showInfo(text)");
		
		// statusLine is null until the first makeLayout, so status text set before then is
		// dropped.
		if ( statusLine != null )
		{
			statusLine.setStatus( text );
		}
		
		trace.x();
	}

	synchronized public void finalize() {
		CommonTrace trace = new NavTrace(this,"finalize()");

		// The read lock is released here if the page is collected while still holding it.
		if (lockKey != null)
		{
			if (this.db != null)
				LockManager.unlockFromRead(this.db, lockKey);
			lockKey = null;
		}
		
		try {
			super.finalize();
		} catch( Throwable e ) {}

		trace.x();
	}

	public String getDescription() {

		CommonTrace trace = new NavTrace(this,"getDescription()");

		// Needs db, so this is only valid after fillGraphControl.
		String text = VeStringPool.get(20)+" - "+db.getName();
		trace.x(text);
		return text;
	}

	/**
	 * @see java.util.Observer#update(Observable, Object)
	 */
	synchronized public void update( Observable o, Object param )
	{
		CommonTrace trace = new NavTrace(this,"update");

		if( o instanceof CCObject) {
			CCObject cco = (CCObject)o;
			// Deregistering first means this page handles only one result from the command center
			// object.
			cco.deregisterObserver(this);
			int rc = cco.getLastActionRc();
			// Only action 90 is handled. The plan request below starts whether or not the query
			// succeeded, so a failed query leaves optClass as it was.
			switch(cco.getLastAction()) {
			case 90 :
				if (rc == 0) {
					byte[] buf = cco.getResults();
					if (buf != null)
					{
						DB2Convertor conv=new DB2Convertor(buf);
						String in = conv.toStr();
						StringTokenizer tokenizer = new StringTokenizer(in);
						// optClass takes the third whitespace-separated token when it parses as an
						// integer. For output "A B 5 C" it becomes "5", and for "A B x" it becomes
						// "". With fewer than three tokens it is unchanged.
						int count=0;
						// the optimization class is the third token of the output
						while (tokenizer.hasMoreTokens()
								&& count < 3)
						{
							String value = tokenizer.nextToken();
							if (count == 2) {
								try {
									Integer.parseInt(value);
									optClass = value;
								} catch (NumberFormatException nfe) {
									trace.write("Cannot get optClass from CLP connection. "
										+"Exception = "+nfe);
									optClass = "";
								}
							}
							count++;
						}
					}
				}
				new VERequest(db, 7, this, rp).execute(); 
				
				break;
			default:
				break;
			}
		}
		
		trace.x();
	}

	/**
	 * Empty unless a command center query supplied a numeric value.
	 */
	public String getOptClass()
	{
		return optClass;
	}
}
