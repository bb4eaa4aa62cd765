/*
 * Shows a dialog where the user browses a tree of program groups and programs from the warehouse
 * and picks one program. TreePane builds the navigator tree. On each selection it writes a
 * description into the shared MultiLineLabel, stores a chosen Program in the dialog and turns the
 * OK button on or off. TextPane creates that label and stores it in the dialog's text field, so
 * TextPane must be built before the constructor clears it. Pressing OK notifies each registered
 * ActionListener before the dialog closes, so listeners can still call getProgram.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.GradientMenuBar;
import com.ibm.db2.tools.common.MultiLineLabel;

import common.CommonContext;
import common.PanelChangeListener;
import common.RetryHandler;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

import navigator.NavTree;
import navigator.Navigator;
import navigator.NavigatorTreeModel;
import navigator.NavigatorTreeNode;
import navigator.ObjectTreeNode;

public class LaunchpadStepDialog extends CommonDialog
	implements ActionListener, DVWStringPoolValues
{
	// constants
	protected static final String titleText = 
			DVWStringPool.get(1290);	
	protected static final String idText = 
			DVWStringPool.get(1291);	
	protected static final String headerText = 
			DVWStringPool.get(1292);	
	protected static final String descriptionText = 
			DVWStringPool.get(1293);	
	protected static final String blankText = " ";
	/**
	 * Preferred width of a vertical scroll bar. Because the field is static, the first TreePane
	 * measures it and every later one reuses it; 0 means it has not been measured yet.
	 */
	private static int scrollBarWidth = 0; 

	private String longDescriptionText = new String("This space is reserved for a short description " +
			"of the program or program group selected by navigating through the programs and transformer tree");
	
	// components
	private JPanel leftPane;
	private JPanel centerPane;
	private JPanel mainPane;
	private JPanel infoPane;
	private JPanel dialog;
	private TreePane treePane;
	private ContextPane contextPane;
	private TextPane textPane;
	private ObjectCollection_VW collection;

	// private data
	private boolean changesMade = false;
	/**
	 * Created and assigned by the TextPane constructor, not by this class; TreePane writes
	 * selection descriptions into it.
	 */
	private MultiLineLabel text;
	WarehouseCenter warehouseCenter;
	Warehouse warehouse;
	/**
	 * ActionListeners that fireAction notifies, kept in registration order; a listener added twice
	 * runs twice on each OK.
	 */
	private Vector listeners = new Vector();
	/**
	 * The last Program selected in the tree. It is null until a program is chosen, and selecting a
	 * folder afterwards leaves it unchanged.
	 */
	Program program;

	// Methods --------------------------------------------------------------
	//
	// Constructor
	//

	public LaunchpadStepDialog(WarehouseCenter wc, String title)
	{
		super(wc, title, false, 14L);
		warehouseCenter = wc;
		warehouse = wc.getWarehouse();

		dialog = new JPanel();
	  	mainPane = new JPanel();
		centerPane = new JPanel();
		contextPane = new ContextPane(this);
		treePane = new TreePane(this);
		textPane = new TextPane(this);
		// One row of two equal columns: the tree on the left, the description text on the right.
		GridLayout gl = new GridLayout(1, 2);
		centerPane.setLayout(gl);
		centerPane.add(treePane);
		centerPane.add(textPane);
	  	mainPane.setLayout(new BorderLayout());
	  	mainPane.add(new JLabel(idText), BorderLayout.NORTH);
		mainPane.add(centerPane, BorderLayout.CENTER);
    	dialog.setLayout(new BorderLayout());
    	dialog.add(mainPane, BorderLayout.CENTER);
		dialog.add(contextPane, BorderLayout.NORTH);
		addButtonsActionListener(this);
		setClient(dialog);
		// Packing here, while the label still holds the longest description, fixes the dialog
		// size; if the label were cleared first, pack would size the dialog to an empty label.
		pack();
		
		// text is non-null here only because the TextPane constructor above assigned it; moving
		// this line before that constructor runs would throw NullPointerException.
		text.setText("");
		
  		// The constructor shows the dialog itself, so creating an instance is enough to display
  		// it.
  		setVisible(true);
	}
	
	// ActionListener ----------------------------------------------------

	public void actionPerformed(ActionEvent evt)
	{
		// fireAction runs before the superclass handles OK and closes the dialog, so listeners act
		// while the dialog and its selected program are still in place. Every other command goes
		// only to CommonDialog and fires no listeners.
		if (evt.getActionCommand().equals("OK"))
		{
			fireAction();
			super.actionPerformed(evt);
			super.close();
		}
		else
		{
			super.actionPerformed(evt);
		}
	}	
		
	
	// Inner classes --------------------------------------------------------

	static class TreePane extends JPanel
			implements ActionListener,			
			MouseListener,
			TreeSelectionListener,
			Retryable
			{
		private LaunchpadStepDialog owner;
		private Vector listeners;
		private JScrollPane treeScroll;
		
		public TreePane(LaunchpadStepDialog owner)
		{
			this.owner = owner;
			this.owner = owner;
			listeners = new Vector();
			JPanel top = new JPanel();
			
			// Root collection of ProgramGroup objects from the warehouse. It becomes the root tree
			// node, and this pane is passed to the model as its Retryable.
			ObjectCollection_VW navRoot =
				new ObjectCollection_VW(DVWStringPool.get(57),
							owner.warehouse,
							"zallatec.ProgramGroup", false);

			setLayout(new BorderLayout());
		
			Navigator treeNavigator = new Navigator(owner.warehouseCenter, navRoot);
			NavigatorTreeModel navModel = new NavigatorTreeModel( new ObjectTreeNode(null, navRoot), this);
			NavTree navTree = new NavTree(navModel, treeNavigator);
			// With single selection, each valueChanged event carries one path, and its last node
			// is the chosen item.
			navTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			// leave room for the vertical scrollbar
			if (scrollBarWidth == 0)
			{
				JScrollBar sb = new JScrollBar(JScrollBar.VERTICAL);
				scrollBarWidth = sb.getPreferredSize().width;
			}
			// The empty right border is as wide as a scroll bar.
			navTree.setBorder(new EmptyBorder(0, 0, 0, scrollBarWidth));
	
			JScrollPane navSPTree = new JScrollPane(navTree);
			
		
			MultiLineLabel headerLbl = new MultiLineLabel(headerText);

			top.setLayout(new BorderLayout());
			top.add(new JLabel(blankText), BorderLayout.NORTH);
			top.add(headerLbl, BorderLayout.SOUTH);
		
			add(top, BorderLayout.NORTH);
			add(navSPTree, BorderLayout.CENTER);
		
			navTree.addMouseListener(this);
			navTree.addTreeSelectionListener(this);
		
		}
		

		/**
		 * @see common.Retryable#retry(common.CommonContext)
		 */
		public boolean retry (CommonContext cc)
		{
			// Retry handling is delegated to RetryHandler with the dialog's warehouse center, and
			// its result is returned unchanged.
			return RetryHandler.handleRetry(owner.warehouseCenter, cc);
		}
		
//		 TreeSelectionListener ---------------------------------------------------

		/**  NavTree Listener - Picks up the selected program and enables the OK button. */
		
		public void valueChanged(TreeSelectionEvent tse) 
		{
			// The last path component is the newly selected node; its model is either a collection
			// of program groups or a single VWObject.
			NavigatorTreeNode oneNode = (NavigatorTreeNode)tse.getPath().getLastPathComponent();
			if (oneNode.getModel() instanceof ObjectCollection_VW)
			{
				ObjectCollection_VW ocl = (ObjectCollection_VW)oneNode.getModel();
				// A collection node is described through its prototype: a UDPProgramGroup gets
				// string 1304, an empty description gets 1296, and anything else gets 1297. OK
				// stays disabled for every collection node.
				ProgramGroup pg = (ProgramGroup)ocl.getPrototype();
				if (pg instanceof UDPProgramGroup){
					owner.text.setText(DVWStringPool.get(1304) );
				}
				else if ("".equals(pg.getDescription())) 
				{
					owner.text.setText(DVWStringPool.get(1296) );
				}
				else
				{
					owner.text.setText(DVWStringPool.get(1297) );
				}
				owner.getButton("OK").setEnabled(false);
			}
			else
			{
				// A container object is cast to Program, stored in the dialog, its description
				// shown and OK enabled. A ProgramGroup shows the text for its group type and
				// disables OK. Any other object leaves the text and the button unchanged.
				VWObject vwObject = (VWObject)oneNode.getModel();
				if (vwObject.isContainer())
				{
					owner.program = (Program)vwObject;
					owner.text.setText( ((Program)vwObject).getDescription() );
					owner.getButton("OK").setEnabled(true);
				}
				else if (vwObject instanceof ProgramGroup)
				{
					ProgramGroup pg = (ProgramGroup)vwObject;
					int groupType = pg.getGroupType();
					owner.text.setText(getFolderDescription(groupType));
					owner.getButton("OK").setEnabled(false);
				}
			}
		}

		/**
		 * Maps a group type to a pool string by fixed cases: 0 gives 1296; 1, 2 and 3 all give
		 * 1297; 4 gives 1298; 5 gives 1300; 6 gives 1302; 7 gives 1303; 8 gives 1299; 9 gives
		 * 1301; 10 gives 1308; 11 gives 1304. Any other value, such as 12 or -1, returns the empty
		 * string created at the start.
		 */
		public String getFolderDescription(int type)
		{
			String description = new String();
			
			if (type == 0)
			{
				description = DVWStringPool.get(1296);
			}
			else if (type == 1)
			{
				description = DVWStringPool.get(1297);
			}
			else if (type == 2)
			{
				description = DVWStringPool.get(1297);
			}
			else if (type == 3)
			{
				description = DVWStringPool.get(1297);
			}
			else if (type == 4)
			{
				description = DVWStringPool.get(1298);
			}
			else if (type == 8)
			{
				description = DVWStringPool.get(1299);
			}
			else if (type == 5)
			{
				description = DVWStringPool.get(1300);
			}
			else if (type == 9)
			{
				description = DVWStringPool.get(1301);
			}
			else if (type == 6)
			{
				description = DVWStringPool.get(1302);
			}
			else if (type == 7)
			{
				description = DVWStringPool.get(1303);
			}
			else if (type == 10)
			{
				description = DVWStringPool.get(1308);
			}
			else if (type == 11)
			{
				description = DVWStringPool.get(1304);
			}
			
			return description;
		}

		// MouseListener ----------------------------------------------------

		public void mouseClicked(MouseEvent evt)
		{
		}

		public void mouseEntered(MouseEvent evt)
		{
		}

		public void mouseExited(MouseEvent evt)
		{
		}

		public void mousePressed(MouseEvent evt)
		{
		}

		public void mouseReleased(MouseEvent evt)
		{
		}

		// ActionListener ----------------------------------------------------

		public void actionPerformed(ActionEvent evt)
		{
		}

		// Listeners ---------------------------------------------------------

		public void addPanelChangeListener(PanelChangeListener listener)
		{
			listeners.addElement(listener);
		}

		public void firePanelChange()
		{
			// The size is read once, so a listener added during the loop is not called in this
			// pass.
			int size = listeners.size();
			for (int i = 0; i < size; i++)
			{
				((PanelChangeListener) listeners.elementAt(i)).panelChanged();
			}
		}

	}

	static class TextPane extends JPanel
	{
		private LaunchpadStepDialog owner;
		
		public TextPane(LaunchpadStepDialog owner)
		{
			this.owner = owner;
			this.owner = owner;

			JPanel temp = new JPanel();
			JPanel holder = new JPanel();
			
			// Two rows, a blank label above the description heading, like the blank label TreePane
			// puts above its own heading.
			temp.setLayout(new GridLayout(2, 1));
	
			setLayout(new BorderLayout());
			
			JLabel b = new JLabel(blankText); 
	
			JLabel descriptionLabel = new JLabel(
					descriptionText);
			
			temp.add(b);
			temp.add(descriptionLabel);
	
			// sized with the longest description so the dialog packs wide enough
			owner.text = new MultiLineLabel(getLongestDesc());
			
			holder.setLayout(new BorderLayout() );
			holder.setBorder(new EtchedBorder());
			holder.add(owner.text, BorderLayout.CENTER);
			add(temp, BorderLayout.NORTH);
			add(holder, BorderLayout.CENTER);
		
		}
		/**
		 * Returns the longest of the child program descriptions of a Program named "dummy" plus
		 * eight fixed pool strings, 1297 to 1304, measured by String.length. Because the
		 * comparison is strict, the first of equal-length candidates wins: lengths 12, 30, 30
		 * return the first 30-character string. With no children, only the eight pool strings are
		 * compared.
		 */
		public String getLongestDesc()
		{
				
			String longest = new String("");
			Program dummyProgram = new Program(owner.warehouse,"dummy");
			Vector subChildren = new Vector();
			dummyProgram.getChildren(subChildren,null,null);
			int subPrograms = subChildren.size();
			// Eight slots after the child descriptions hold the pool strings filled in below.
			String[] nameArray = new String[subPrograms + 8];
			for (int i =0; i < subPrograms; i++)
			{
				nameArray[i] = ((Program)subChildren.elementAt(i)).getDescription();
			}
			nameArray[subPrograms] = DVWStringPool.get(1297);
			nameArray[subPrograms + 1] = DVWStringPool.get(1298);
			nameArray[subPrograms + 2] = DVWStringPool.get(1299);
			nameArray[subPrograms + 3] = DVWStringPool.get(1300);
			nameArray[subPrograms + 4] = DVWStringPool.get(1301);
			nameArray[subPrograms + 5] = DVWStringPool.get(1302);
			nameArray[subPrograms + 6] = DVWStringPool.get(1303);
			nameArray[subPrograms + 7] = DVWStringPool.get(1304);

			for (int i =0; i < nameArray.length; i++)
			{
				int descLength = nameArray[i].length();
				int longestLength = longest.length();
				if (descLength > longestLength)
				{
					longest = nameArray[i];
				}
			}
			return longest;
		
		}
		
	}


	/**
	 * Gradient bar at the top of the dialog that holds only a blank label.
	 */
	static class ContextPane extends GradientMenuBar
	{
		private LaunchpadStepDialog owner;

		public ContextPane(LaunchpadStepDialog owner)
		{
			this.owner = owner;
			this.owner = owner;
			this.setLayout(new BorderLayout());
			add(new JLabel(blankText));
		}

	}

	public Program getProgram()
	{
		return program;	
	}
	
	public void setButtonState() {}
	
	/**
	 * This is to get added as an ActionListener that can execute when the OK button is
	 * pressed on this panel.
	 * @param listener
	 */
	public void addActionListener(ActionListener listener)
	{
		listeners.addElement(listener);
	}

	/**
	 * Each listener, in registration order, gets a new ActionEvent with this dialog as source, id
	 * 0 and command "Program selected".
	 */
	public void fireAction()
	{
		int size = listeners.size();
		for (int i = 0; i < size; i++)
		{
			((ActionListener) listeners.elementAt(i)).actionPerformed(new ActionEvent(this,0,"Program selected"));
		}
	}


}
