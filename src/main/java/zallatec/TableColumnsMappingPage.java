/*
 * Shows a two-card panel: either a message or a graph canvas where a node of source columns on the
 * left is linked to a node of target columns on the right. setup picks the card and, when mapping
 * is possible, rebuilds both nodes, restores the links from a table keyed by target column and
 * lines up the first rows. While editing, MapLinkCreateMonitor checks the two ends a user drags
 * between and creates the link. The Delete key or a link's popup menu removes links. Both paths
 * keep linkedTerminals current, the shared list of terminals already in use, and set
 * mappingChanged. getColumnMaps reads the links back. shutdown releases everything, after which
 * the page cannot be used again.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineLabel;
import com.ibm.jgraph.GraphCanvas;
import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.JScrollGraph;
import com.ibm.jgraph.LinkCreateEvent;
import com.ibm.jgraph.LinkObject;
import com.ibm.jgraph.LinkTerminalObject;
import com.ibm.jgraph.ObjectWithTerminals;
import com.ibm.jgraph.TerminalLinkCreateMonitor;

import common.ErrorHandler;
import common.ObjectDataContainer;

import elmeria.VWRC;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import navigator.NavTrace;

/**
 * Implements KeyListener so that pressing Delete on the canvas removes the selected links; it is
 * registered on the canvas in the constructor and removed in shutdown.
 */
public class TableColumnsMappingPage extends JPanel 
	implements KeyListener {
	
	/**
	 * Passed to the link factory in editable mode. A popup trigger on a link selects that link and
	 * shows a one-item menu whose action deletes every selected link.
	 */
	static class LinkPopupAdapter extends MouseAdapter 
		implements ActionListener {
	
		/**
		 * Gives this static class access to the page's canvas, its terminal bookkeeping and its
		 * change flag.
		 */
		private TableColumnsMappingPage owner;
		String DELETE_COMMAND;
		LinkObject link;
	
		/**
		 * Both press and release are checked because Swing reports the popup trigger on different
		 * events on different platforms.
		 */
		public void mousePressed(MouseEvent e) {
			if (e.isPopupTrigger()) {
				doPopup(e);
			}
		}
		public void mouseReleased(MouseEvent e) {
			if (e.isPopupTrigger()) {
				doPopup(e);
			}
		}
		private void doPopup(MouseEvent e) {
			// The cast assumes this listener is only attached to link components.
			link = (LinkObject) e.getComponent();
			// Selecting the clicked link first ensures the delete action, which works on the whole
			// selection, includes it.
			if (!link.isSelected()) {
				GraphCanvas gc = link.getGraphCanvas();
				GraphicObject[] objs = new GraphicObject[1];
				objs[0] = (GraphicObject) link;
				gc.selectObjects(objs);
			}

			JPopupMenu p = buildPopup();
			if (p != null) {
				owner.mappingCanvas.add(p);
				p.show(e.getComponent(), e.getX(), e.getY());
			}
		}

		protected JPopupMenu buildPopup() {
			JPopupMenu pop = new JPopupMenu(); 
			JMenuItem item = new JMenuItem(DVWStringPool.get(99));
		
			item.setActionCommand(DELETE_COMMAND);
	
			pop.add(item);
		
			item.addActionListener(this);
			return pop;
		}
	
		/**
		 * Frees both terminals of each selected link before removing it, so those columns can be
		 * linked again.
		 */
		public void actionPerformed(ActionEvent e) {
			//remove link
			Vector allLinks = link.getGraphCanvas().getAllLinks();
			for (int i=0; i < allLinks.size(); i++) {
				LinkObject obj = (LinkObject) allLinks.elementAt(i);
				if (obj.isSelected()) {
					owner.removeTerminalsAsUsed(obj);
					owner.mappingCanvas.remove(obj);
				}
			}


			// Set even when no link was selected.
			owner.mappingChanged = true;
		}
	

		LinkPopupAdapter(TableColumnsMappingPage parent) {
			owner = parent;
			owner = parent;
			DELETE_COMMAND = "DELETE";
		}			
	}

	/**
	 * Inner class, so it reads and updates the page's panels, canvas, factory and terminal list
	 * directly.
	 */
	class MapLinkCreateMonitor extends TerminalLinkCreateMonitor {
		/**
		 * These fields carry state from the start event to the end event; a null fromObj makes the
		 * end event do nothing.
		 */
		ObjectWithTerminals fromObj;
		ObjectWithTerminals toObj;
		LinkTerminalObject fromTerminal;
		LinkTerminalObject toTerminal;

		public MapLinkCreateMonitor() {
			super(null);
		}

		/**
		 * Linear search by identity (==) rather than equals; linkedTerminals must already exist,
		 * which setup guarantees.
		 */
		private boolean terminalUsed(LinkTerminalObject term) {
			boolean rc = false;
			int i = 0;
			while (!rc && i < linkedTerminals.size()) {
				rc = term == (LinkTerminalObject) linkedTerminals.elementAt(i);
				++i;
			}
			return rc;
		}

		/**
		 * A terminal counts as a source only if its key resolves to a column in sourcePanel; a
		 * null lookup means it belongs elsewhere.
		 */
		public boolean notSource(LinkTerminalObject fromTerminal) {	
			MapLinkTerminal sourceTerm = (MapLinkTerminal) fromTerminal;

			Object key = sourceTerm.getKey();
			Column col = sourcePanel.getColumn(key);
			if (col == null) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Same test against targetPanel; for example, a source-side terminal's key finds no target
		 * column, so this returns true.
		 */
		public boolean notTarget(LinkTerminalObject t) {
			MapLinkTerminal term = (MapLinkTerminal) t;
			Object key = term.getKey();
			Column col = targetPanel.getColumn(key);
			if (col == null) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Lets the superclass find the terminal under the pointer, then checks it. Returning null
		 * rejects the step; returning the terminal accepts it.
		 */
		public GraphicObject linkCreateStateChanged(LinkCreateEvent e) {

			CommonTrace ct = new NavTrace(this, "linkCreateStateChanged");

			GraphicObject f = super.linkCreateStateChanged(e);
			System.err.println("linkCreateStateChanged " + f);

			// Event type 1 handles the starting terminal, and event type 2 the ending one.
			if (e.getEventType() == 1) {
				//make sure from is a source column
				if (f != null) {
					fromTerminal = (LinkTerminalObject) f;

					//is the terminal being used
					if (terminalUsed(fromTerminal)) {
						ct.x("invalid source -- used");
						// Clearing fromObj also cancels the end event that follows.
						fromObj = null;
						return null;
					}

					//are we a source
					if (notSource(fromTerminal)) {
						ct.x("invalid source");
						fromObj = null;
						return null;
					} else {
						ct.write("valid source");
					}

					// The owning node is kept so the end event can refuse a link from a node to
					// itself.
					fromObj = fromTerminal.getLinkEndObject();
				}
				
			} else if (e.getEventType() == 2) {
				// If the start was rejected or no terminal is under the pointer, nothing is
				// created, but the canvas is still repainted.
				if (fromObj != null && f != null) {
					//make sure start and end are not the same
					toTerminal = (LinkTerminalObject) f;

					//is the terminal being used
					if (terminalUsed(toTerminal)) {
						// Refusing a used target keeps at most one source per target column, which
						// getColumnMaps relies on because it keys its result by target.
						ct.x("invalid target -- used");
						return null;
					}

					//are we a target
					if (notTarget(toTerminal)) {
						ct.x("invalid target");
						return null;
					} else {
						ct.write("valid target");
					}

					toObj = toTerminal.getLinkEndObject();

					// The keys map terminals back to Column objects in their own panels.
					Object sourceKey = ((MapLinkTerminal)fromTerminal).getKey();
					Object targetKey = ((MapLinkTerminal)toTerminal).getKey();
	
					// The bean judges whether the pair of columns can be mapped; any non-zero code
					// is reported through ErrorHandler and no link is made.
					VWRC rc = bean.validateColumnMap(sourcePanel.getColumn(sourceKey), targetPanel.getColumn(targetKey));

					if (rc.getCode() == 0) {

						if (toObj != fromObj) {
							//create the link
							LinkObject link = linkFactory.createLink((GraphicObject)fromObj, (GraphicObject)toObj);
							try {					
								link.setSourceTerminal((GraphicObject)fromTerminal);
								link.setTargetTerminal((GraphicObject)toTerminal);
							} catch (Exception ex) {
							}

							// Recorded before being added, so a later drag onto either terminal is
							// rejected.
							storeTerminalsAsUsed(link);

							mappingCanvas.add(link);

							//changes have occurred
							mappingChanged = true;
						}
					} else {
						ErrorHandler.handleError(bean.getParentWindow(), rc);
					}
				}

				mappingCanvas.repaint();				
			}

			ct.x();
			// Returns the terminal even after a link was created here.
			return f;
		}
	}

	/**
	 * Width caps for the target table viewport and the source list; taller content scrolls.
	 */
	protected final static int maxTableWidth = 225;
	protected final static int maxListWidth = 225;
	/**
	 * Padding on the outer side of each node: left of the source panel, right of the target panel.
	 */
	protected final static int emptyBorderSize = 5;
	private GraphCanvas mappingCanvas;
	/**
	 * Both are set to null and rebuilt on every successful setup.
	 */
	MapNodeObject source;
	MapNodeObject target;
	MapLinkFactory linkFactory;
	MapSourceColumnPanel sourcePanel;
	MapTableColumnPanel targetPanel;	
	/**
	 * Set by user link creation and deletion, and by setColumnMap when a stored mapping cannot be
	 * restored; setup resets it to false before returning.
	 */
	boolean mappingChanged = false;
	VWStepBean bean;
	/**
	 * Holds both terminals of every link on the canvas; setup creates a new list each time.
	 */
	Vector linkedTerminals;
	MultiLineLabel message;
	JPanel messagePanel;
	CardLayout layout;

	/**
	 * Card names used with layout.show.
	 */
	private final String COLUMN_MAPPING = "Column Mapping";
	private final String MESSAGE = "Message";

	private MapLinkCreateMonitor linkMonitor;

	public void keyTyped(KeyEvent e) {}

	/**
	 * Removes every selected link and frees its terminals, just like the popup menu's delete item.
	 */
	public void keyPressed(KeyEvent e) {		
		// Is key pressed delete
		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			//remove link
			Vector allLinks = mappingCanvas.getAllLinks();
			for (int i=0; i < allLinks.size(); i++) {
				LinkObject obj = (LinkObject) allLinks.elementAt(i);
				if (obj.isSelected()) {
					removeTerminalsAsUsed(obj);
					mappingCanvas.remove(obj);
				}
			}


			// Set whenever Delete is pressed, even if nothing was selected.
			mappingChanged = true;
		}
	}

	public void keyReleased(KeyEvent e) {}
	
	public TableColumnsMappingPage(VWStepBean stepBean) {
		bean = stepBean;
		mappingCanvas = new GraphCanvas();
		mappingCanvas.setBackground(getBackground());

		//add delete key listener to canvas
		mappingCanvas.addKeyListener(this);		
		JScrollGraph scroller = new JScrollGraph(mappingCanvas);

		layout = new CardLayout();
		setLayout(layout);
		add(scroller, COLUMN_MAPPING);


		messagePanel = new JPanel();
		messagePanel.setLayout(new BorderLayout());
		message = new MultiLineLabel();
		messagePanel.add(message, BorderLayout.CENTER);
		JLabel l = new JLabel(" ");
		messagePanel.add(l, BorderLayout.EAST);
		messagePanel.add(l, BorderLayout.WEST);
		messagePanel.add(l, BorderLayout.NORTH);
		messagePanel.add(l, BorderLayout.SOUTH);

		add(messagePanel, MESSAGE);

		// In development mode 4 or read-only mapping, no create monitor is registered and links
		// get no popup adapter, so only links restored by setup appear.
		if (bean.getDevelopmentMode() == 4 
			|| bean.readOnlyColumnMapping()) {
			linkFactory = new MapLinkFactory(null);
		} else {
			linkMonitor = new MapLinkCreateMonitor();
			mappingCanvas.addLinkCreateListener(linkMonitor);
			// Starts link creation on the canvas with the default cursor, so drags between
			// terminals reach linkMonitor.
			mappingCanvas.createLink(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR), false);
			linkFactory = new MapLinkFactory(new LinkPopupAdapter(this));
		}
	}

	/**
	 * The checks run in this order: a failed bean validation, then a null target resource, then an
	 * empty source list. The first one that applies shows the message card; otherwise the mapping
	 * card is built.
	 */
	public void setup(Vector sourceColumns, Vector targetColumns, DataResource targetResource, 
		Hashtable columnMap){ 

		CommonTrace ct = new NavTrace(this, "setup");

		VWRC rc = null;

		// Validation is asked for only when the bean supports column mapping; otherwise rc stays
		// null and the check is skipped.
		if (bean.supportsColumnMapping()) {
			rc = bean.validateCanDoColumnMapping();
		}

		if (rc != null && rc.getCode() != 0) {
			Vector txt = rc.getMessageText();
			StringBuffer s = new StringBuffer();
			// Joins the message lines with newlines, so ["A", "B"] becomes "A\nB".
			for (int i=0; i < txt.size(); i++) {
				if (i != 0) s.append("\n");
				s.append((String)txt.elementAt(i));
			}

			message.setText(s.toString());
			layout.show(this, MESSAGE);

		} else if (targetResource == null) {

			message.setText(DVW1StringPool.get(320));

			layout.show(this, MESSAGE);

		} else if (sourceColumns.size() == 0) {

			message.setText(DVW1StringPool.get(319));

			layout.show(this, MESSAGE);

		} else {

			layout.show(this, COLUMN_MAPPING);

			// A new list is needed because the old terminals belong to the nodes removed below.
			linkedTerminals = new Vector();

			//remove old target and source
			mappingCanvas.remove(source);
			mappingCanvas.remove(target);
			ct.write("old source/target removed");

			//remove old links
			Vector links = mappingCanvas.getAllLinks();
			for (int i=0; i < links.size(); i++) {
				mappingCanvas.remove((GraphicObject)links.elementAt(i));
			}

			ct.write("old links removed");

			// Nulling the nodes forces the setup helpers to build new panels and nodes from the
			// current columns.
			source = null;
			target = null;

			//setup sources
			if (sourceColumns.size() > 0) {
				ct.write("setting up source side");
				setMappableColumns(sourceColumns);
			} else {
				ct.write("no source columns available");
			}

			//setup target
			if (targetResource != null) {
				ct.write("setting up target");
				setTargetColumns(targetResource, targetColumns);
			}

			//setup map
			setColumnMap(columnMap);

			//reset changes
			mappingChanged = false;

			//setup location
			setupSourcePosition();
		}
		ct.x();
	}

	/**
	 * Links are removed before nodes, each list walked from the end. Every field is then nulled,
	 * so no other method may be called afterwards.
	 */
	public void shutdown() {
		mappingCanvas.cancelCreation();
		mappingCanvas.removeLinkCreateListener(linkMonitor);

		Vector nodes = mappingCanvas.getAllNodes();
		Vector links = mappingCanvas.getAllLinks();
		
		for (int i=links.size()-1; i >= 0; --i) {
			LinkObject link = (LinkObject) links.elementAt(i);
			mappingCanvas.remove(link);
		}

		for (int i=nodes.size()-1; i >= 0; --i) {
			GraphicObject node = (GraphicObject) nodes.elementAt(i);
			mappingCanvas.remove(node);
		}		

		removeAll();

		mappingCanvas.removeKeyListener(this);

		mappingCanvas = null;
		source = null;
		target = null;
		linkFactory = null;
		sourcePanel = null;
		targetPanel = null;
		bean = null;
		linkedTerminals = null;
		message = null;
		messagePanel = null;
		layout = null;
		linkMonitor = null;
	}

	/**
	 * Moves the source node vertically so its first row lines up with the target's first row. For
	 * example, target at y=100, target first row y=30 and source first row y=10 put the source at
	 * y=120.
	 */
	private void setupSourcePosition() {
		if (sourcePanel != null && targetPanel != null 
			&& source != null && target != null) {

			// Layout is forced first so getRectangles reports the current row positions.
			sourcePanel.invalidate();
			sourcePanel.validate();
			targetPanel.invalidate();
			targetPanel.validate();

			int ys = 0;
			int yt = 0;

			Rectangle[] sr = sourcePanel.getRectangles();
			Rectangle[] tr = targetPanel.getRectangles();

			if (sr != null && sr.length > 0) ys = sr[0].y;
			if (tr != null && tr.length > 0) yt = tr[0].y;
			
			Point targetLocation = target.getModelLocation();
			Point sourceLocation = source.getModelLocation();
			
			sourceLocation.y = targetLocation.y + yt - ys;

			source.setModelLocation(sourceLocation);
		}
	}

	/**
	 * The list width is capped at maxListWidth, and the height gets room for the horizontal
	 * scrollbar plus 10 pixels. For example, 300x200 with a 16-pixel scrollbar becomes 225x226.
	 */
	private void setMappableColumns(Vector columns) {
		if (source == null) {
			sourcePanel = new MapSourceColumnPanel(columns);
			Dimension size = sourcePanel.getPreferredSizeWithoutScrollpane();
			if (size.width > maxListWidth) {
				size.width = maxListWidth;
			}

			JComponent scrollbar = sourcePanel.getScrollPane().getHorizontalScrollBar();
			size.height += scrollbar.getPreferredSize().height + 10;

			sourcePanel.setPreferredSize(size);

			//set the border
			CompoundBorder compoundBorder = new CompoundBorder(new EmptyBorder(0, emptyBorderSize, 0, 0), 
															   new LineBorder(Color.black));
			sourcePanel.setBorder(compoundBorder);

			source = new MapNodeObject(ptLHS_Table, sourcePanel, 1);
		}

		mappingCanvas.add(source);

		// The position is reset on each call, not only when the node is created.
		source.setModelLocation(ptLHS_Table);
	}

	/**
	 * The Vector is cloned shallowly, so the panel can change its own list without affecting the
	 * caller's. findDialog returns null if the page is not yet inside a CommonDialog.
	 */
	private void setTargetColumns(DataResource selectedTargetTable, Vector targetColumns) {
		//create the object
		if (target == null) {
			//copy the columns
			Vector cols = (Vector) targetColumns.clone();

			targetPanel = new MapTableColumnPanel(cols, "", selectedTargetTable, this, findDialog());
			CompoundBorder compoundBorder = new CompoundBorder(new LineBorder(Color.black), 
															   new EmptyBorder(0, 0, 0, emptyBorderSize));
			targetPanel.setBorder(compoundBorder);

			ObjectDataContainer table = targetPanel.getColumnsTable();
			Dimension size = table.getPreferredSize();

			if (size.width > maxTableWidth) {
				size.width = maxTableWidth;
			}
			
			JComponent scrollbar = targetPanel.getColumnsScrollPane().getHorizontalScrollBar();
			// Adds the scrollbar height plus 3 pixels so the last row isn't hidden behind it.
			size.height += (scrollbar.getPreferredSize().height + 3);

			table.setPreferredScrollableViewportSize(size);

			// The starting point is replaced right after the node is added.
			target = new MapNodeObject(new Point(200, 100), targetPanel, 2);
		}

		mappingCanvas.add(target);

		if (source != null) {
			// The target is placed 100 pixels right of the source; a source at x=0 with width 230
			// puts the target at x=330, y=100.
			target.setModelLocation(new Point(source.getModelBounds().x 
											  + source.getModelBounds().width 
											  + 100, 100));
		} else {
			target.setModelLocation(ptRHS_Table);
		}
	}

	/**
	 * Adds 10 pixels of width to the laid-out preferred size.
	 */
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		size.width += 10;
		return size;
	}

	/**
	 * Walks up the component parents; returns null if no CommonDialog encloses this page.
	 */
	public CommonDialog findDialog() {
		Component parent = this;
		while (parent != null && !(parent instanceof CommonDialog)) {
			parent = parent.getParent();
		}

		return (CommonDialog)parent;
	}

	/**
	 * Builds a table mapping each target Column to its source Column, from the links in the target
	 * node's parent links; it is empty when no target node exists.
	 */
	public Hashtable getColumnMaps() {
		CommonTrace ct = new NavTrace(this, "getColumnMaps");
		LinkObject link;
		Column sourceColumn;
		Column targetColumn;
		Object sourceKey;
		Object targetKey;
		Hashtable columnMapTable = new Hashtable();

		if (target == null) {
			return columnMapTable;
		}

		Vector links = target.getParentLinks();
		for (int i=0; i < links.size(); i++) {
			link = (LinkObject) links.elementAt(i);

			sourceKey = ((MapLinkTerminal)link.getSourceTerminal()).getKey();
			targetKey = ((MapLinkTerminal)link.getTargetTerminal()).getKey();
			sourceColumn = sourcePanel.getColumn(sourceKey);
			targetColumn = targetPanel.getColumn(targetKey);

			ct.write("linking source " + sourceColumn.getQualifiedName() + " to " + targetColumn.getQualifiedName());
			// Keyed by target, so one source may feed several targets but each target has only one
			// source.
			columnMapTable.put(targetColumn, sourceColumn);
		}

		ct.x();
		return columnMapTable;
	}

	/**
	 * Each entry maps a target column to its source column. An entry whose link cannot be made is
	 * removed from the caller's table itself; a null table is ignored.
	 */
	private void setColumnMap(Hashtable columnMapTable) {
		CommonTrace ct = new NavTrace(this, "setColumnMap");
		if (columnMapTable != null) {
			Enumeration enumeration = columnMapTable.keys();
			Column sourceColumn;
			Column targetColumn;

			while (enumeration.hasMoreElements()) {
				targetColumn = (Column) enumeration.nextElement();
				sourceColumn = (Column) columnMapTable.get(targetColumn);

				if (!createMapLink(sourceColumn, targetColumn)) {
					ct.write("cannot create map");
					columnMapTable.remove(targetColumn);
					mappingChanged = true;
				}
			}
		}
		
		ct.x();
	}

	public void getChanges(Hashtable columnMapTable) {
	}

	/**
	 * True once the user has edited links since the last setup.
	 */
	public boolean isColumnMapChanged() {
		return mappingChanged;
	}

	/**
	 * Restores a stored link without the user-path checks (used terminal, validation). It returns
	 * false when either node is missing or the factory returns no link.
	 */
	private boolean createMapLink(Column sourceColumn, Column targetColumn) {
		CommonTrace ct = new NavTrace(this, "createMapLink");
		LinkObject link = null;
		MapLinkTerminal sourceTerminal;
		MapLinkTerminal targetTerminal;

		if (source != null && target != null) {
			sourceTerminal = source.getTerminal(sourceColumn);
			targetTerminal = target.getTerminal(targetColumn);
			link = linkFactory.createLink(sourceTerminal, targetTerminal);

			if (link != null) {
				storeTerminalsAsUsed(link);
				mappingCanvas.add(link);
			} else {
				ct.write("cannot link");
			}
		} else {
			return false;
		}

		ct.x();

		if (link == null) {
			return false;
		} 
		return true;
	}

	/**
	 * Both ends are stored, so linkedTerminals holds two entries per link.
	 */
	private void storeTerminalsAsUsed(LinkObject link) {
		linkedTerminals.addElement(link.getSourceTerminal());
		linkedTerminals.addElement(link.getTargetTerminal());
	}

	/**
	 * Vector.removeElement drops only the first matching entry of each terminal.
	 */
	private void removeTerminalsAsUsed(LinkObject link) {
		try {
			linkedTerminals.removeElement(link.getSourceTerminal());
		} catch (Throwable t) {
		}

		try {
			linkedTerminals.removeElement(link.getTargetTerminal());
		} catch (Throwable t) {
		}
	}

	/**
	 * Default node positions; ptRHS_Table is used for the target only when no source node exists.
	 */
	protected static final Point ptLHS_Table = new Point(0,100);

	protected static final Point ptRHS_Table = new Point(500, 100);

}
