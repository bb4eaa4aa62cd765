/*
 * Non-modal dialog that shows one tab per related-object key of a ShowRelatedInterface object,
 * with a combo box holding up to ten previously viewed objects. updateDialog disposes the previous
 * tab panels and builds new ShowRelatedPanel tabs that stay empty until displayed. Unless the
 * change came from the history combo, it also inserts the object at the top of the history.
 * selectPage fills a tab the first time it is shown and is called both directly and from a change
 * listener on the tabbed pane. The history Vector and the combo items are kept index-aligned, and
 * each entry remembers its last active tab so that going back to it reopens that tab.
 */
package navigator;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommonContext;
import common.CommonTabbedPane;
import common.CommonTabbedPaneUI;
import common.DoubleClickHandlerInterface;
import common.ObjectDataInterface;
import common.RetryHandler;
import common.Retryable;
import common.ShowSQLDialog;

import db2_390.ShowRelatedInterface390;

import calbefen.DB2System;
import calbefen.DB2UDBObject;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ShowRelatedDialog extends CommonDialog implements DoubleClickHandlerInterface, ActionListener, ItemListener, NvStringPoolValues, Retryable
{
	protected CommonTabbedPane tabbedPane;
	protected JPanel topPane;
	protected JPanel warningPane;
	protected ShowRelatedPanel[] panels;
	/**
	 * False for a tab until selectPage builds its panel; setPanelExposed lets a panel change the
	 * flag.
	 */
	protected boolean[] panelExposed;
	protected String[] tabs;
	/**
	 * Indexed together with tabs and panels, so it must have at least as many entries as tabs.
	 */
	protected String[] relatedTypes;
	protected String sqlStmt;
	/**
	 * Index last passed to selectPage; showSQLButton reads it, and updateDialog(obj) saves it into
	 * the history.
	 */
	protected int selectedPanelIndex;
	private static final String titlePrefix = NvStringPool.get( 41 );
	private static final String dash = NvStringPool.get( 0 );
	/**
	 * Entry i is the ShowRelatedHistory for combo item i; it is set to null when the window closes
	 * and recreated by updateDialog.
	 */
	protected Vector history = new Vector( );
	protected JComboBox selection;
	protected static final int kMAX_HISTORY_OBJECTS = 10;
	/**
	 * Combo index of the object shown now; itemStateChanged compares against it to ignore events
	 * that do not change the selection.
	 */
	protected int selectionIndex;
	/**
	 * True except while itemStateChanged reopens a history entry, so that reopening an entry does
	 * not insert it a second time.
	 */
	protected boolean isNewHistoryItem = true;
	protected JPanel infoPane;
	protected Object currentShowRelatedObj;
	/**
	 * The first updateDialog packs the dialog to its preferred size; later ones only validate, so
	 * the window keeps its current size.
	 */
	protected boolean buildFirstDialog = true;
	
	public ShowRelatedDialog( ShowRelatedInterface obj )
	{
		this( null, obj, true );
	}
	
	public ShowRelatedDialog( JFrame parent, ShowRelatedInterface obj, boolean showButton )
	{
		super(parent, titlePrefix + dash + obj.getName(), false, 0x418);		
		CommonTrace tc = new NavTrace(this, "constructor");

		currentShowRelatedObj = obj;
		myconstructor( obj, showButton );
		tc.x();
	}
	
	private void myconstructor( ShowRelatedInterface obj, boolean showButton )
	{
		selection = new JComboBox( );
		// The listener is attached before the first updateDialog, which detaches it around its own
		// combo changes.
		selection.addItemListener( this );
		isNewHistoryItem = true;

		// create warning pane
		JLabel warning = new JLabel( "  " + NvStringPool.get(44) );
		Font theFont = warning.getFont( );
		warning.setFont( new Font("boldWarning",Font.BOLD,theFont.getSize()) );
		warningPane = CMDef.addBorderPanes( null, null, warning, null, null );			
		warningPane.setBorder(new EmptyBorder(3,0,3,0));
				
		updateDialog( obj, 0 );
		
		setDefaultButton( getButton("Close") );
		getButton( 1024L ).setVisible( showButton );
		addButtonsActionListener( this );
	}
	
	public void updateDialog( ShowRelatedInterface obj, int tabToSelected )
	{
		CommonTrace tc = new NavTrace( this, "updateDialog" );
		tc.write("tabToSelected=" + tabToSelected );
		
		currentShowRelatedObj = obj;
		
		setTitle( titlePrefix + dash + obj.getName() );
		
		// Remove the previous tabbed pane
		if ( infoPane != null )
		{
			// tabbedPane is null after windowClosing, so the tab count falls back to zero; the old
			// panels are disposed before the pane is replaced.
			int max = tabbedPane == null ? 0 : tabbedPane.getTabCount( );
			for ( int i = 0; i < max; i++ )
			{
			        ShowRelatedPanel cp = (ShowRelatedPanel)tabbedPane.getComponentAt(i);
                                cp.dispose();
			}
			tabbedPane = null;
			rootPane.remove( infoPane );			
		}

		tabbedPane = new CommonTabbedPane( );
		CommonTabbedPaneUI ctpui = new CommonTabbedPaneUI( );
		tabbedPane.setUI( ctpui );
		tabs = obj.getRelatedObjectKeys( );
		relatedTypes = obj.getRelatedObjectTypes( );
		panels = new ShowRelatedPanel[tabs.length];
		panelExposed = new boolean[tabs.length];
		for ( int i=0; i<tabs.length; i++ )
		{
			ShowRelatedPanel panel = new ShowRelatedPanel( this, obj, this );
			panels[i] = panel;
			tabbedPane.addTab( tabs[i], null,  panel, null );
			panelExposed[i] = false;
		}
		// Added after the tabs, so selection changes caused by addTab do not reach selectPage;
		// building starts with the explicit selectPage call below.
		createTabListener( );
		
		infoPane = new JPanel( );						
		infoPane.setLayout( new BorderLayout( ) );
		
		tc.write("isNewHistoryItem is " + isNewHistoryItem);
		// We check if we need to drop down with history item or not
		if ( isNewHistoryItem )
		{    	
	    	// A new object always goes to combo position 0, the top of the list.
	    	selectionIndex = 0;	    		    	
	  	  	// If we switch our iterests in selections, then we need to update our
			// selection to that related item.
			// remove the item listener temporarily so it doesnt take over this action
			selection.removeItemListener( this );   			
			// history is null only after windowClosing; the combo is cleared as well so that both
			// start empty and stay aligned.
			if ( history == null )
			{
				history = new Vector( );
				selection.removeAllItems( );
			}
    		insertSelectionHistory( obj, selectionIndex );
			selection.setSelectedIndex( selectionIndex );
			selection.addItemListener( this );
		} 
	    
		topPane = CMDef.addBorderPanes( selection, null, warningPane, null, null );						
		
		infoPane.add( "North" ,topPane );
		infoPane.add( "Center", tabbedPane);
		
		rootPane.add( infoPane );
		// For example, reopening a history entry whose saved tab is 2 builds and selects tab 2,
		// while a new object opens on tab 0.
		selectPage( tabToSelected );
		
		if ( buildFirstDialog )
		{
			pack();
			buildFirstDialog = false;
		}
		else
			this.validate();	// need to force tabbedPane to display again

		tc.x();
	}
	
	public void updateDialog( ShowRelatedInterface obj )
	{
		// The tab shown now is saved into the selected history entry, so returning to that object
		// later reopens it.
		if ( history != null )
		{
			int index = selection.getSelectedIndex();
			ShowRelatedHistory historyObj = (ShowRelatedHistory)history.elementAt(index);
			historyObj.setActiveTab( selectedPanelIndex );			
		}
		updateDialog( obj, 0 );
	}
	
	public void setInitialFocus( )
	{		
		getButton( 16L ).requestFocus( );
	}
	
	//======================================================================================
	protected void insertSelectionHistory( ShowRelatedInterface obj, int in_position )
	{
		CommonTrace tc = new NavTrace(this, "insertSelectionHistory");
		int selectionsize = selection.getItemCount( );
		tc.write("selectionsize is "+selectionsize);
			
		// When ten items are already present, the last one is dropped from both the combo and the
		// history. For example, with 10 items, item 9 is removed and the new object becomes item
		// 0.
		if ( selectionsize >= kMAX_HISTORY_OBJECTS )
		{
			selection.removeItemAt(selectionsize-1);
			history.removeElementAt(selectionsize-1);
			history.trimToSize( );			
		}
		tc.write("in_position is "+in_position);
		// Positions of ten or more are not inserted; updateDialog always passes 0.
		if ( in_position >= kMAX_HISTORY_OBJECTS )
		{
			tc.x();
			return;
		}
		// The entry shows the type of the object followed by its name.
		selection.insertItemAt( obj.getShowRelatedTypeForInfoArea() + NvStringPool.get(0)
									+ obj.getNameForInfoArea(), 
								in_position );
		// A new entry starts at tab 0 until the user leaves it.
		history.insertElementAt( new ShowRelatedHistory(obj, 0), in_position ); 
		tc.x();
	}
	
	public void itemStateChanged( ItemEvent e )
	{				
		try
		{
			if ( e.getSource() instanceof JComboBox ) 
			{		
				int newSelection = selection.getSelectedIndex( );
				// no need to worry or update if your selection agrees with the current
				// state
				if ( newSelection == selectionIndex )
					 return;
	
				// If we switch our iterests in selections, then we need to update our
				// selection item with up to date info
				ShowRelatedHistory oldItem = (ShowRelatedHistory)history.elementAt(selectionIndex);
				// Saves the tab shown for the entry the user is leaving.
				oldItem.setActiveTab(tabbedPane.getSelectedIndex());					
				
				// Now let's get the new item and update the history item
				selectionIndex = newSelection;
				ShowRelatedHistory newItem = (ShowRelatedHistory)history.elementAt(selectionIndex);
	
				ShowRelatedInterface obj = newItem.getInterface();
				// Cleared only for this call, so updateDialog redisplays the chosen entry without
				// inserting it again.
				isNewHistoryItem = false; // no need to AddSelectionHistory - no changes needed
				updateDialog( obj, newItem.getActiveTab() );
				isNewHistoryItem = true;
			}
		}
		catch (Exception ex) 
		{;}
	}

	public void actionPerformed(ActionEvent e)
    {
		String event = e.getActionCommand( );
        // Only the SQL command is handled here; every other button command goes to CommonDialog.
        if (event.equals("SQL"))
		{
			showSQLButton( );
		}
        else
			super.actionPerformed( e );       
    }

	public void windowClosing( WindowEvent evt )
	{
	    int max=0;
	    if( tabbedPane != null ){
	        max = tabbedPane.getTabCount( );
	    }
		for ( int i = 0; i < max; i++ )
		{
		        ShowRelatedPanel cp = (ShowRelatedPanel)tabbedPane.getComponentAt(i);
                        cp.dispose();
		}
		// Panels are disposed before these references are dropped; a later updateDialog recreates
		// the history and clears the combo.
		tabbedPane = null;
		panels = null;
		history = null;
		super.windowClosing( evt );
	}

	private void showSQLButton( )
	{
        DB2System dbSys = null;
        // The system comes from the subsystem of a 390 object or directly from a DB2UDBObject, and
        // stays null for any other object.
        if ( currentShowRelatedObj instanceof ShowRelatedInterface390 )
        		dbSys = ((ShowRelatedInterface390)currentShowRelatedObj).getSubsystem().getSystem( );
        else if ( currentShowRelatedObj instanceof DB2UDBObject )
        		dbSys = ((DB2UDBObject)currentShowRelatedObj).getSystem( );

		int index;
		ShowSQLDialog sqlDlg = null;
		if ( currentShowRelatedObj instanceof ShowRelatedInterface390 )
			sqlDlg = new ShowSQLDialog( getParentFrame(), true, dbSys, 0x18 );
		else
			sqlDlg = new ShowSQLDialog( getParentFrame(), true, dbSys, dbSys == null ? 0x18 : 0x218 );
		// The SQL comes from the panel of the last selected page, and the title appends the type
		// and name of the selected history entry.
		sqlDlg.setSQL( panels[selectedPanelIndex].getSQL( ) );
		index = selection.getSelectedIndex();
		ShowRelatedHistory historyObj = (ShowRelatedHistory)history.elementAt(index );
		sqlDlg.setTitle( sqlDlg.getTitle( ) + dash + historyObj.getInterface( ).getShowRelatedTypeForInfoArea( ) + dash + historyObj.getInterface( ).getNameForInfoArea( ) );
	}
	// double clicks in the related objects container are ignored
	public void handleDoubleClickOnCommonContainer(ObjectDataInterface sqlidli)
	{}


	public boolean retry( CommonContext ci )
	{
		return RetryHandler.handleRetry( getParentFrame(), ci );
	}
	
	void createTabListener( )
	{
		tabbedPane.addChangeListener( new ChangeListener( ) {
			public void stateChanged( ChangeEvent evt )
			{
				CommonTabbedPane pane = (CommonTabbedPane)evt.getSource();
				selectPage( pane.getSelectedIndex( ) );
			}
		}
		);
	}
	
	void selectPage( int index )
	{
		// Force the panel to build itself on first access
		if ( panelExposed[index] == false ) 
		{
			panels[index].buildClientArea( tabs[index], relatedTypes[index], index );
			panels[index].getChildren( );
			tabbedPane.setSelectedIndex( index );
			
		}
		selectedPanelIndex = index;
	}

	/**
	 * If a panel never marks itself as exposed, selectPage builds it again each time its tab is
	 * selected.
	 */
	public void setPanelExposed( int index, boolean exposed )
	{
		panelExposed[ index ] = exposed;
	}
	
}
