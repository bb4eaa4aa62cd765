package concept2;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Base list view: title bar on top, action panel on the left, table in the centre. Subclasses
 * replace populateList, createActionPanel and createSelectionPanel.
 */
public class C2ListContainer extends C2BaseApplet 
                             implements ScrollInterface
{
	protected Titlebar m_titleBar;
	protected Panel m_actionPanel;
	protected Panel m_listPanel;

	protected C2Table m_table;
	
	C2ListContainer() {
		super();
	}
    protected String m_applicationName = "C2 List Container";

	protected void initStrings() {
	}

	/**
	 * Sample content: one header and 50 checkbox rows, each with 5 columns.
	 */
	protected void populateList() {
		// Create column header row.
		int colord = 0;
		C2Row hdr = new C2Row(true);
		hdr.addCell(new C2ColumnHeader("Col1", "Col1", false, colord++));
		hdr.addCell(new C2ColumnHeader("Col2", "Col2", false, colord++));
		hdr.addCell(new C2ColumnHeader("Col3", "Col3", false, colord++));
		hdr.addCell(new C2ColumnHeader("Col4", "Col4", false, colord++));
		hdr.addCell(new C2ColumnHeader("Col5", "Col5", false, colord++));
		
		Vector dets = new Vector();
		for (int i=0; i < 50; i++) {
			// Create many new rows of details
			C2Row det;
			// Restarting at 0 gives each row's cells ordinals 0 to 4, so their shading lines up
			// with the header columns.
			colord = 0; 
			// add checkbox row first
			det = new C2CheckboxRow();
			det.addCell(new C2Cell("Col1", "Col1", colord++));
			det.addCell(new C2Cell("Col2", "Col2", colord++));
			det.addCell(new C2Cell("Col3", "Col3", colord++));
			det.addCell(new C2Cell("Col4", "Col4", colord++));
			det.addCell(new C2Cell("Col5", "Col5", colord++));
			dets.addElement(det);
		}
		
		// create the table
		m_table = new C2Table(hdr, dets);
	}
	
	/**
	 * The table is created first because createListContainerPanel adds m_table.
	 */
	protected void initForm() {
		setLayout(new BorderLayout());

		// we need to create the table so its ready for use when creating the
		// panels
		createTable();

		///////////////////////////////////////////////////////////////////
		// Title bar
		m_titleBar = new Titlebar(this, m_applicationName);
		add(m_titleBar, BorderLayout.NORTH);

		createCenterPanel();

	} // initForm
	protected void createCenterPanel() {
		// To create the layout underneath the Title bar, we setup various
		// nested Panels
		
		Panel cPanel = new Panel();
		cPanel.setLayout(new BorderLayout());
		
		// The action panel must exist before its background is set below.
		createActionPanel(cPanel);
		// make actionPanel blend in with list panel
		m_actionPanel.setBackground(C2ColumnHeader.kODD_BKHDR_COL);
		
		createListContainerPanel(cPanel);
		
		add(cPanel, BorderLayout.CENTER); 
	}
	
	protected void createActionPanel(Panel cPanel) {
		
		///////////////////////////////////////////////////////////////////
		// Action Panel (on the left) which contains action buttons
		m_actionPanel = new Panel();
		m_actionPanel.setLayout(new UIButtonbarLayout(false));
		
		// placeholder content
		m_actionPanel.add(new Label(""));
		
		cPanel.add(m_actionPanel, BorderLayout.WEST); 
	}
	
	protected void createTable() {
		populateList();
	}
	
	protected void createListContainerPanel(Panel cPanel) {
		///////////////////////////////////////////////////////////////////
		// List Container Panel containing the selection buttons 
		// and the Table
		m_listPanel = new Panel();
		m_listPanel.setLayout(new BorderLayout());
		
		// Called before the table is added; the default adds nothing.
		createSelectionPanel(m_listPanel);
		
		// add the list table to the panel
		m_listPanel.add(m_table, BorderLayout.CENTER);
		
		cPanel.add(m_listPanel, BorderLayout.CENTER); 
	}
	
	protected void createSelectionPanel(Panel selPanel) {
	}
	
	// for scroll interface
	public void scrollToTop() {
		m_table.scrollToTop();
	}

	public void scrollToNext() {
		m_table.scrollToNext();
	}

	public void scrollToPrevious() {
		m_table.scrollToPrevious();
	}

	public void scrollToBottom() {
		m_table.scrollToBottom();
	}


	/**
	 * Requires initForm to have run, since m_listPanel is used. Rebuilding the table drops every
	 * checkbox selection.
	 */
	public void refresh() {
		// Simply remove the table (ListPanel component) and re-add it. Easy way to refresh the list.
		if (m_table != null)
			m_listPanel.remove(m_table);
		// populateList replaces m_table, so the old table is removed first.
		populateList();
		m_listPanel.add(m_table, BorderLayout.CENTER);
		// validate lays out the new table before repainting.
		validate();
		repaint();
	}

	/**
	 * Like the scroll methods, this delegates to m_table and needs the table built.
	 */
	public String getScrollPosition() {
		return m_table.getScrollPosition();
	}
	public boolean isTop() {return m_table.isTop();}
	public boolean isBottom() {return m_table.isBottom();}
	
	// trolls over the table and sets the selection state
	// of every checkbox row
	protected void selectAllItems (boolean value) {
		// Only checkbox rows change; other rows are skipped.
		Enumeration dets = m_table.getDetails();
		while (dets.hasMoreElements()) {
			Object obj = dets.nextElement();
			if (obj instanceof C2CheckboxRow)
				((C2CheckboxRow)obj).setSelected(value);
		}
		repaint();
	}
	
	// get all items from the table that is a row and are selected.
	protected Enumeration getSelectedItems() {
		// Returns a snapshot of the selected checkbox rows, empty if none are selected.
		Vector sels = new Vector(); 
		Enumeration dets = m_table.getDetails();
		while (dets.hasMoreElements()) {
			Object obj = dets.nextElement();
			if (obj instanceof C2CheckboxRow) {
				if (((C2CheckboxRow)obj).isSelected())
					sels.addElement(obj);
			}
		}
		return (sels.elements());
	}
} // C2ListContainer
