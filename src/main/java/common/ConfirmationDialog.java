/*
 * Shows a list of candidate objects in a single-selection table whose first column is a check box
 * and returns the ones the user keeps checked. The constructor builds the panels, asks the
 * overridable hooks for the instruction label, table model and optional button panel, then shows
 * itself if asked; when modal, that call returns only after the dialog is hidden. OK copies the
 * checked candidates from the table model into confirmList and Cancel replaces it with an empty
 * Vector. Callers read the outcome through confirm() after the dialog closes.
 */
package common;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class ConfirmationDialog extends CommonDialog
                                implements  ActionListener, MouseListener {

	private JLabel          instructionLabel;
	protected  BasicContainer container;
    ConfirmationTableModel  dataModel;

	protected Vector        confirmList;
	protected Vector        candidateList;
	protected String        columnTitle;

	/**
	 * -2 never matches the -1 that the table returns for a point outside any cell, so a release
	 * with no recorded press cannot count as a click.
	 */
	private int colClicked = -2;
	private int rowClicked = -2;

	public ConfirmationDialog(JFrame parent, String colTitle,
				Vector candidates, String helpFile,
				boolean showDialog, boolean modal) {
		// The dialog title comes from the shared string pool; the caller does not choose it.
		super(parent, NavStringPool.get(453), modal, helpFile,
			"", null, 14L);
		candidateList = candidates;
		columnTitle   = colTitle;
		// The overridable hooks run here, inside the superclass constructor chain, so a subclass's
		// overrides execute before that subclass's own field initializers have run.
		makeLayout();
		if(showDialog) setVisible(true);
	}

	public ConfirmationDialog(JFrame parent, String colTitle,
				Vector candidates, String helpFile,
				boolean showDialog){
		this(parent, colTitle, candidates, helpFile, showDialog, true);
	}

	public void setColumnTitle(String title) {
		columnTitle = title;
	}

	private void makeLayout() {
		JPanel mainPanel = new JPanel();
		makeMainPanel(mainPanel);
		setClient(mainPanel);
		addButtonsActionListener(this);
		pack();
	    setSize(getPreferredSize());
	}

	private void makeMainPanel(JPanel mainPanel) {
		JPanel northPanel  = getPanel();
		JPanel centerPanel = getPanel();

		makeNorthPanel(northPanel);
		makeCenterPanel(centerPanel);

		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(northPanel, BorderLayout.NORTH);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
	}

	private void makeNorthPanel(JPanel northPanel) {
		northPanel.setLayout(new BorderLayout());
		northPanel.setBorder(new EmptyBorder(10, 10, 5, 5));
		instructionLabel = makeInstructionLabel();
		northPanel.add(instructionLabel, BorderLayout.WEST);
	}

	private void makeCenterPanel(JPanel centerPanel) {
		JPanel containerPanel = getPanel();
		makeContainerPanel(containerPanel);
		JPanel buttonPanel = makeButtonPanel(getPanel());

		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(containerPanel, BorderLayout.CENTER);
		if(buttonPanel != null) {
			centerPanel.add(buttonPanel, BorderLayout.EAST);
		}
	}

	private void makeContainerPanel(JPanel containerPanel) {
		containerPanel.setLayout(new BorderLayout());
		containerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

		container = new BasicContainer();
		// Rows are the text font height but never shorter than 20 pixels, so a 14-pixel font still
		// gets 20-pixel rows.
		container.setRowHeight(Math.max(AppearanceManager.getTextFontHeight(), 20));
		container.addMouseListener(this);

		dataModel = makeTableModel();

		container.setModel(dataModel);
		container.setBackground(getBackground());
		container.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Column 0 must stay the check box column because mouseReleased toggles by view column
		// index 0.
		container.getTableHeader().setReorderingAllowed(false);
		// Preselects the first row so the table starts with a selection whenever there is at least
		// one candidate.
		if(candidateList.size() > 0) {
			container.setRowSelectionInterval(0, 0);
		}

		JScrollPane contScroll = new JScrollPane(container);
		// The preferred viewport is 300 pixels wide and tall enough for 12 rows, for example 240
		// pixels at a row height of 20.
		contScroll.setPreferredSize(new Dimension(300, 12 * container.getRowHeight()));
		containerPanel.add(contScroll, BorderLayout.CENTER);
	}

	/**
	 * Subclasses may return a panel, which is placed east of the table; returning null leaves the
	 * east side empty.
	 */
	protected JPanel makeButtonPanel(JPanel buttonPanel){ return null; }

	protected JLabel makeInstructionLabel() {
		return new JLabel(NavStringPool.get(280));
	}

	protected ConfirmationTableModel makeTableModel() {
		return new ConfirmationTableModel(candidateList, columnTitle);
	}

	public void actionPerformed(ActionEvent ev) {

		String action = ev.getActionCommand();
		Object source = ev.getSource();
	/*-------------------------------------------------------------*
	 * OK button has been pressed. Get the checked items and copy  *
	 * them into the object list then exit the dialog.             *
	 *-------------------------------------------------------------*/

		if(action == "OK") {
			okAction();
			setVisible(false);

	/*-------------------------------*
	 * Show online help for dialog.  *
	 *-------------------------------*/

		} else if(action == "Help") {
		  showHelp();

	/*----------------------------------------------*
	 * Cancel was pressed.                          *
	 * Exit dialog with no changes to the selection.*
	 *----------------------------------------------*/

		} else if(action == "Cancel"){
			cancelAction();
			setVisible(false);
		}
	}

	public void mousePressed(MouseEvent m){
	   colClicked = container.getColumnModel().getColumnIndexAtX(m.getX());
	   rowClicked = container.rowAtPoint(m.getPoint());
	}

	public void mouseReleased(MouseEvent m){
	   int columnNumber = container.getColumnModel().getColumnIndexAtX(m.getX());
	   int rowNumber = container.rowAtPoint(m.getPoint());

	   // A toggle needs the press and the release in the same cell: press at row 3 column 0 and
	   // release there flips that box, while dragging to row 4 before release leaves it unchanged.
	   if(colClicked == columnNumber && rowClicked == rowNumber){
	      if(columnNumber == 0 && rowClicked != -1){
	        /*------------------------------------------------------------------*
	         * Column 0 has been clicked so toggle the check box.               *
	         *------------------------------------------------------------------*/

	         container.setValueAt(new Boolean(!((Boolean)dataModel.getValueAt(rowNumber, columnNumber)).booleanValue()),
	                              rowClicked,
	                              colClicked);
	      }
	   }
	   // Resetting after every release means each toggle needs a fresh press.
	   rowClicked = -2;
	   colClicked = -2;
	}

	protected void cancelAction(){
	   confirmList = new Vector();
	}

	/**
	 * The checked Vector is built now, so changes made to the table afterwards do not affect what
	 * confirm() returns.
	 */
	protected void okAction(){
	  confirmList = dataModel.getCheckedVector();
	}

	/**
	 * Returns null if the dialog was closed without OK or Cancel, because confirmList is only set
	 * by those actions.
	 */
	public Vector confirm(){
	   return confirmList;
	}

	public void finalize(){
	   dispose();
	   container = null;
	   dataModel = null;
	   instructionLabel = null;
	   confirmList      = null;
	   candidateList    = null;
	   columnTitle      = null;

	   try{
	      super.finalize();
	   }catch(Throwable e){
	   }
	}

	// Hides and disposes this dialog when the window is closed.
	public void windowClosing(WindowEvent e) {
		CommonTrace tracer = new NavTrace(this, "windowClosing");
		super.windowClosing(e);

		this.setVisible(false);
		dispose();

		tracer.x();
	}
	
	public void shutdown() {
		// Closing goes through the same WINDOW_CLOSING event that the window's own close control
		// sends, so windowClosing does the hiding and disposal.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}	
}
