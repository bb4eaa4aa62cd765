package common;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * <code>ExportTablePageColumns</code> produces a tabbed page for the DB2 EXPORT utility
 * to select column.
 *
 * @see com.ibm.db2.tools.common.CommonPanel
 */

public class ExportTablePageColumns extends CommonPanel
{

		/* ***********************
		 protected variables
			 ***********************/
		protected JList			colNamesGrid;
		protected JButton		colNameUp;
		protected JButton		colNameDown;
		protected JButton		addColName;
		protected JButton		changeColName;
		protected JButton		removeColName;
		protected DefaultListModel		colNamesListModel = new DefaultListModel();

		/* *******************
		 private variables
		 *******************
		 */

		private DB2UDBExportTableDialog parentDialog;
		private DB2UDBTableUtilityInfoInterface table;
		private DB2UDBTableContext tbContext;
		
		/**
		 * Constructor
		 *
		 * @param parent DB2UDBExportTableDialog value of dialog parent reference
		 * @param table TableInfo value of table info class reference
		 * @param context TableContext value of table context class reference
		 */
		public ExportTablePageColumns(DB2UDBExportTableDialog parent,
				DB2UDBTableUtilityInfoInterface table,
				DB2UDBTableContext context)
		{
				super("", "");
				CommonTrace trace = new NavTrace(this, "Constructor");
				this.table = table;
				parentDialog = parent;
				tbContext = context;

				// table must be assigned first; help is attached only when the mode is not 1.
				if(this.table.getMode() != 1) 
					setHelp("ttaex301", "");	//Help information
			
				// init() creates the buttons and list, so it must run before listeners are
				// attached to them.
				init();


				addColName.addActionListener(this);
				changeColName.addActionListener(this);
				removeColName.addActionListener(this);

				colNameUp.addActionListener(this);
				colNameDown.addActionListener(this);

				colNamesGrid.addListSelectionListener(this);
				// Loading the model only inserts rows and selects nothing, so Change, Remove, Up
				// and Down stay disabled until the user picks a row.
				fillPageFromContext();

				trace.x();
		}

		/**
		 * Initializes the Columns page.
		 */
		private void init()
		{
				CommonTrace trace = new NavTrace(this, "init()");

				setLayout( new BorderLayout(5,5) );
				setBorder( new EmptyBorder(8,8,8,8) );

				JPanel panel = getPanel();
				makeCenterPanel( panel );

				add( "North", new JLabel(NavStringPool.get(330)) );
				add( "Center", panel );
				trace.x();
		}

		/**
		 * Makes the center panel that contains the grid and buttons and adds the panel
		 * to the center of the Columns page.
		 *
		 * @param panel JPanel the panel to hold the center panel
		 */
		private void makeCenterPanel(JPanel panel)
		{
				JPanel panel2 = getPanel();
				makeColNamesPanel( panel2 );

				panel.setLayout( new BorderLayout(5,5) );
				panel.add ( "Center", panel2 );

		}

		/**
	 * Makes the column names panel that contains the list of columns and, on its
	 * right, the button panel for adding, changing, removing and reordering columns.
		 *
		 * @param panel JPanel the panel that holds the grid and button panels
		 */
		private void makeColNamesPanel(JPanel panel)
		{
				JPanel panel2 = getPanel();
				makeColNamesButtonsPanel( panel2 );

				//Grid options panel
				panel.setLayout( new BorderLayout(5, 5) );
				colNamesGrid = new JList(colNamesListModel);
				panel.add( "Center", new JScrollPane(colNamesGrid) );

				// Single selection lets Up, Down, Change and Remove act on exactly one row.
				colNamesGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				colNamesGrid.setBorder(new EtchedBorder());

				panel.add( "East", panel2 );
		}

		/**
		 * Makes the button panel and add it to the north of the containing panel.
		 *
		 * @param panel JPanel the panel to hold this button panel
		 */
		private void makeColNamesButtonsPanel(JPanel panel)
		{
				JPanel panel2 = getPanel();
				makeColNamesButtonsPanel2( panel2 );

				panel.setLayout( new BorderLayout(5, 5) );
				panel.add( "North", panel2 );
		}

		/**
		 * Makes the button panel and add it to the center of the containing panel.
		 *
		 * @param panel JPanel the panel to hold this button panel
		 */
		private void makeColNamesButtonsPanel2(JPanel panel)
		{
				JPanel panel2 = getPanel();
				makeColNamesButton( panel2 );

				panel.setLayout( new BorderLayout(5,5));
				panel.add( "Center", panel2 );
		}

		/**
		 * Makes and adds necessary buttons, ADD, CHANGE, REMOVE, UP, DOWN to the panel.
		 *
		 * @param panel JPanel the panel to hold this button panel
		 */
		private void makeColNamesButton(JPanel panel)
		{
				panel.setLayout ( new GridLayout(5, 1, 8, 8) );
				panel.setBorder( new EmptyBorder(0,8,0,0) );
				panel.add( addColName = new JButton( NavStringPool.get(95)) );
				addColName.setMnemonic( NavStringPool.getMnemonicCode( 95 ) );
				panel.add( changeColName = new JButton( NavStringPool.get(97)) );
				changeColName.setMnemonic( NavStringPool.getMnemonicCode( 98 ) );
				panel.add( removeColName = new JButton( NavStringPool.get(80)) );
				removeColName.setMnemonic( NavStringPool.getMnemonicCode( 80 ) );
				panel.add( colNameUp = new JButton( NavStringPool.get(439)) );
				colNameUp.setMnemonic( NavStringPool.getMnemonicCode( 439 ) );
				panel.add( colNameDown = new JButton( NavStringPool.get(441)) );
				colNameDown.setMnemonic( NavStringPool.getMnemonicCode( 441 ) );

				// Only Add starts enabled; valueChanged keeps the other four in step with the
				// selection.
				changeColName.setEnabled( false );
				removeColName.setEnabled( false );
				colNameUp.setEnabled( false );
				colNameDown.setEnabled( false );
		}

		/*-----------------------------------
		 *
		 * ActionListener
		 *
		 -----------------------------------*/

		/**
		 * Event handler for buttons, ADD, CHANGE, REMOVE, UP, DOWN.
		 *
		 * @param event ActionEvent the event that is to be handled
		 */
		public void actionPerformed(ActionEvent event)
		{

				CommonTrace trace = new NavTrace(this, "actionPerformed");

				if( event.getSource() == colNameUp )	//move the element to up one position
				{
						int selectedIndex = colNamesGrid.getSelectedIndex();
						// Index 0 and no selection (-1) both fail this test, so nothing moves.
						// Selecting 2 in [a,b,c] gives [a,c,b] with row 1 selected.
						if( (selectedIndex > 0) && (colNamesGrid.getModel().getSize() > 1)  )
						{

								Object exchange = colNamesGrid.getSelectedValue();
								// The move is a remove followed by an insert. Removing the
								// selected row can fire valueChanged and disable the buttons;
								// reselecting the moved row enables them again.
								colNamesListModel.removeElementAt( selectedIndex );
								colNamesListModel.add( selectedIndex - 1, exchange);
								colNamesGrid.setSelectionInterval(selectedIndex - 1, selectedIndex - 1);
								colNamesGrid.repaint();
						}

				}
				else if( event.getSource() == colNameDown )	//move the element to down one position
				{
						int selectedIndex = colNamesGrid.getSelectedIndex();
						// The last row and no selection are skipped. Selecting 0 in [a,b,c] gives
						// [b,a,c] with row 1 selected.
						if( (selectedIndex != -1) &&
								(selectedIndex < colNamesGrid.getModel().getSize() - 1) &&
								(colNamesGrid.getModel().getSize() > 1)  )
						{

								Object exchange = colNamesGrid.getSelectedValue();
								colNamesListModel.removeElementAt( selectedIndex );
								colNamesListModel.add( selectedIndex + 1, exchange);
								colNamesGrid.setSelectionInterval(selectedIndex + 1, selectedIndex + 1);
								colNamesGrid.repaint();
						}
				}
				else if( event.getSource() == addColName )	//add the column info
				{
				   // The add dialog is given the list itself. The check below enables the buttons
				   // only if a row is selected once the constructor returns.
				   new ExportAddChangeInfoDialog(parentDialog,
								table.getFileSystem(),colNamesGrid,
								NavStringPool.get(74),
								56L,
								"ttaex302",
								NavStringPool.get(331),
								true, 0, table.getMode());

						//enable those buttons
						if(colNamesGrid.getSelectedIndex() != -1)
						{
								changeColName.setEnabled( true );
								removeColName.setEnabled( true );
								colNameUp.setEnabled( true );
								colNameDown.setEnabled( true );
						}

				}

				else if ( event.getSource() == changeColName )	//change the column info
				{
						int selectedIndex = colNamesGrid.getSelectedIndex();
						if( (selectedIndex != -1) &&
								(selectedIndex < colNamesGrid.getModel().getSize())  )
						{
								new ExportAddChangeInfoDialog(parentDialog,
								table.getFileSystem(),colNamesGrid,
								NavStringPool.get(75),
								14L,
								"ttaex303",
								NavStringPool.get(331),
								true, 0, table.getMode());
								// Reselects the edited row after the change dialog.
								colNamesGrid.setSelectionInterval(selectedIndex, selectedIndex );
						}
				}
				else if ( event.getSource() == removeColName )	//remove the selected column info
				{
						int selectedIndex = colNamesGrid.getSelectedIndex();
						if( (selectedIndex != -1) && (selectedIndex < colNamesGrid.getModel().getSize()) )
						{
								// After removal the previous row is selected, or row 0 if the
								// first row was removed; removing row 3 selects row 2.
								colNamesListModel.removeElementAt( selectedIndex );
								
								// An empty list leaves nothing to act on, so the four buttons are
								// disabled here.
								if( colNamesGrid.getModel().getSize() == 0 )
								{
										changeColName.setEnabled( false );
										removeColName.setEnabled( false );
										colNameUp.setEnabled( false );
										colNameDown.setEnabled( false );
								}

								//set the position of the selected line
								if ( selectedIndex == 0 )
										colNamesGrid.setSelectionInterval(0, 0 );
								else
										colNamesGrid.setSelectionInterval(selectedIndex - 1, selectedIndex - 1 );

						}

				}

				trace.x();
		}

		/*------------------------------------------
		 *
		 *	ListSelectionListener
		 *
		 *------------------------------------------*/

		/**
		 * Event handler for selection of item in the grid when value has changed.
		 *
		 * @param event ListSelectionEvent the event that is to be handled
		 */
		public void valueChanged(ListSelectionEvent event)
		{
				CommonTrace trace = new NavTrace(this, "valueChanged");

				if( event.getSource() == colNamesGrid )
				{
						// Any selection enables all four buttons; Up and Down still check the
						// bounds themselves.
						if (colNamesGrid.getSelectedIndex() > -1)
						{
								changeColName.setEnabled( true );
								removeColName.setEnabled( true );
								colNameUp.setEnabled( true );
								colNameDown.setEnabled( true );
						}
						else
						{
								changeColName.setEnabled( false );
								removeColName.setEnabled( false );
								colNameUp.setEnabled( false );
								colNameDown.setEnabled( false );
						}
				}

				trace.x();
		}

		/*----------------------------------------
		 *
		 * Others
		 *
		 ----------------------------------------*/

		/**
		 * Fills the data context with data from the Columns page.
		 */
		public void fillContextData()
		{
				CommonTrace trace = new NavTrace(this, "fillContextData");

				// The count comes from the list. With rows, method "N" and the trimmed names are
				// stored, so " ID" becomes "ID". With none, method "D" is set and
				// exportColNamesParm keeps its earlier value.
				tbContext.exportNumOfColumnsParm = colNamesGrid.getModel().getSize();
				if( tbContext.exportNumOfColumnsParm > 0)
				{
						tbContext.exportColMethodParm = "N";
						tbContext.exportColNamesParm = new String[tbContext.exportNumOfColumnsParm];
						for (int i = 0; i < tbContext.exportNumOfColumnsParm; i++)
								tbContext.exportColNamesParm[i] = ((String) colNamesListModel.getElementAt(i)).trim();

				}
				else
						tbContext.exportColMethodParm = "D";

				trace.x();
		}

		/**
		 * Fills the Columns page with data from the data context. This is
		 * useful when allowing the user to move from this page to others and back.
		 */
		private void fillPageFromContext()
		{
				CommonTrace trace = new NavTrace(this, "fillPageFromContext");

				// exportColNamesParm must hold at least exportNumOfColumnsParm entries; rows are
				// added in array order.
				if (tbContext.exportNumOfColumnsParm > 0)
				{
						for (int i = 0; i < tbContext.exportNumOfColumnsParm; i++)
								colNamesListModel.add(i, tbContext.exportColNamesParm[i]);
				}
				trace.x();
		}
	
		/**
		 * When user wants to close the dialog, do the cleanup
		 */
		public boolean shutDown()
		{
			// Listeners are removed before the fields are nulled, and the page cannot be used
			// afterwards. The method always returns true.
			CommonTrace trace = new NavTrace(this, "shutDown()");

			addColName.removeActionListener(this);
			changeColName.removeActionListener(this);
			removeColName.removeActionListener(this);

			colNameUp.removeActionListener(this);
			colNameDown.removeActionListener(this);

			colNamesGrid.removeListSelectionListener(this);

			colNamesGrid = null;
			colNameUp = null;
			colNameDown = null;
			addColName = null;
			changeColName = null;
			removeColName = null;
			colNamesListModel = null;
	
			parentDialog = null;
			table = null;
			tbContext = null;
			
			trace.x();
			return true;
		}
		
		/**
		 * Drops references and ignores any Throwable from the superclass finalizer.
		 */
		protected void finalize() 
		{
				colNamesGrid = null;
				colNameUp = null;
				colNameDown = null;
				addColName = null;
				changeColName = null;
				removeColName = null;
				colNamesListModel = null;
				parentDialog = null;
				table = null;
				tbContext = null;
				try {
				super.finalize();
				}
				catch(Throwable any){
					
				}
		}

}
