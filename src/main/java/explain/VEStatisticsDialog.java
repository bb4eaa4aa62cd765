package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContainer;
import common.GenericObjectVector;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import navigator.NavTrace;

/**
 * Dialog that lists statistics rows in one container, or in two side by side in a split pane,
 * under a label with the database name. viewAsString renders the same content as plain text.
 */
public class VEStatisticsDialog extends VEDialog {

	protected Database db;
	protected JLabel header = new JLabel("");
	protected JLabel headerLine1 = new JLabel("");
	protected JLabel headerLine2 = new JLabel("");
	protected JLabel headerLine3 = new JLabel("");
	protected JLabel headerLine4 = new JLabel("");
	protected JLabel headerLine5 = new JLabel("");
	protected JLabel headerLine6 = new JLabel("");

	protected CommonContainer statsContainer;
	protected CommonContainer statsContainer2;
	protected GenericObjectVector statsObjects;
	protected GenericObjectVector statsObjects2;
	protected VEAccessPlan accessPlan;
	private JPanel panel3;
	private int numOfHeaderLines = 0;

	/**
	 * Constructor: creates a generic statistics dialog (one container)
	 * holding VEStatisticsObject objects.
	 *
	 * @param db database shown in the dialog
	 * @param title title of this dialog
	 * @param explain VEAccessPlan having the query
	 * @param helpId help id associated with this dialog
	 * @param rp result processor
	 */
	public VEStatisticsDialog(Database db, String title, VEAccessPlan explain,
		String helpId, ResultProcessor rp) {

		// this(...) must be the first statement, so tracing starts only after the delegated
		// constructor has built the whole dialog. The row class defaults to VEStatisticsObject.
		this(db, title, explain, helpId, rp, "VEStatisticsObject");
		
		CommonTrace trace = new NavTrace(this, "VEStatisticsDialog(default object type)");
		trace.x();
	}
	
	/**
	 * Constructor: creates a generic statistics dialog (one container).
	 *
	 * @param db database shown in the dialog
	 * @param title title of this dialog
	 * @param explain VEAccessPlan having the query
	 * @param helpId help id associated with this dialog
	 * @param rp result processor
	 * @param className class name of the objects shown in the container
	 */
	public VEStatisticsDialog(Database db, String title, VEAccessPlan explain,
		String helpId, ResultProcessor rp, String className) {

		// explain must not be null, because its window frame is read before any field is set.
		super(title, explain.getWindowFrame(), helpId, rp, false);

		CommonTrace trace = new NavTrace(this, "VEStatisticsDialog");
		this.db = db;
		accessPlan = explain;

		header = new JLabel("");
		headerLine1 = new JLabel("");
		headerLine2 = new JLabel("");
		headerLine3 = new JLabel("");
		headerLine4 = new JLabel("");
		headerLine5 = new JLabel("");
		headerLine6 = new JLabel("");

		// The class name is given without a package, and the package is set on the next line.
		// className is therefore expected to name a class in explain.
		statsObjects = new GenericObjectVector(className, 0, 1);
		statsObjects.setPackageName("explain");
		
		// This must follow the assignment of db, because the layout reads db.getFullName(). In
		// this form statsObjects2 and statsContainer2 stay null.
		makeBasicLayout();
		trace.x();
	}

	/**
	 * Constructor: creates a generic statistics dialog with two containers (split).
	 *
	 * @param db database shown in the dialog
	 * @param title title of this dialog
	 * @param explain VEAccessPlan having the query
	 * @param helpId help id associated with this dialog
	 * @param rp result processor
	 * @param className1 class name of the objects shown in the first container
	 * @param className2 class name of the objects shown in the second container
	 */
	public VEStatisticsDialog(Database db, String title, VEAccessPlan explain,
							  String helpId, ResultProcessor rp, String className1, String className2){

		super(title, explain.getWindowFrame(), helpId, rp);

		CommonTrace trace = new NavTrace(this, "VEStatisticsDialog(2 containers)");
		this.db = db;
		accessPlan = explain;

		header = new JLabel("");
		headerLine1 = new JLabel("");
		headerLine2 = new JLabel("");
		headerLine3 = new JLabel("");
		headerLine4 = new JLabel("");
		headerLine5 = new JLabel("");
		headerLine6 = new JLabel("");

		statsObjects = new GenericObjectVector(className1, 0, 1);
		statsObjects.setPackageName("explain");
		statsObjects2 = new GenericObjectVector(className2, 0, 1);
		statsObjects2.setPackageName("explain");

		// Both vectors and both containers are non-null here, which updateContainer and
		// viewAsString rely on.
		makeBasicLayout2();
		trace.x();
	}
	/**
	 * Adds the header panel to the dialog.
	 */
	public void addHeader(JPanel panel) {
		CommonTrace trace = new NavTrace(this, "addHeader");
		// panel3 exists only after a constructor's layout step and is null after finalization.
		// BorderLayout keeps one component per region, so a second call displaces the earlier
		// header from the layout.
		panel3.add("North", panel);
		trace.x();
	}

	/**
	 * Returns all the dialog as a string.
	 *
	 * @return dialog as a string
	 */
	public String viewAsString() {
		CommonTrace trace = new NavTrace(this, "viewAsString");
		String newlineStr = "\n";
		// Output order: title, database name, blank line, header, blank line, header lines, blank
		// line. Then come the first container's rows and, in the split form, the second
		// container's rows.
		String hdr = getTitle() + newlineStr;

		hdr += db.getFullName() + newlineStr + newlineStr;
		hdr += (header.getText() + newlineStr + newlineStr);

		// All six lines are emitted even when empty, so the line positions in the text stay fixed.
		hdr += headerLine1.getText() + newlineStr +
			headerLine2.getText() + newlineStr +
			headerLine3.getText() + newlineStr +
			headerLine4.getText() + newlineStr +
			headerLine5.getText() + newlineStr +
			headerLine6.getText() + newlineStr +
			newlineStr;

		hdr += formatCnrObjectsAsString(statsObjects);
		if (statsObjects2 != null) {
			hdr += formatCnrObjectsAsString(statsObjects2);
		}

		trace.x(hdr);
		return hdr;
	}

	/**
	 * Build up the basic layout for the dialog.
	 */

	private void makeBasicLayout() {
		CommonTrace trace = new NavTrace(this, "makeBasicLayout");

		statsContainer = new CommonContainer(this.getParentFrame(), false, false, "");
		statsContainer.setRequired(false);

		JPanel pnl_Inner = getPanel();
		pnl_Inner.setLayout(new BorderLayout(5, 5));
		
		// A header added later by addHeader goes into panel3's North. It therefore sits below this
		// database label and above the container.
		pnl_Inner.add("North", new JLabel(db.getFullName()));
		
		panel3 = getPanel();
		panel3.setLayout(new BorderLayout(5, 5));
		panel3.add("Center", statsContainer);
		pnl_Inner.add("Center", panel3);
		setClient(pnl_Inner);

		trace.x();
	}

	/**
	 * Build up the basic layout for the dialog with two containers side by side.
	 */

	private void makeBasicLayout2(){
		
		CommonTrace trace = new NavTrace(this, "makeBasicLayout2(2 containers)");

		statsContainer = new CommonContainer(this.getParentFrame(), false, false, "");
		statsContainer.setRequired(false);
		statsContainer2 = new CommonContainer(this.getParentFrame(), false, false, "");
		statsContainer2.setRequired(false);

		JPanel pnl_Inner = getPanel();
		pnl_Inner.setLayout(new BorderLayout(5, 5));
		
		pnl_Inner.add("North", new JLabel(db.getFullName()));
		
		// Height 0 leaves the vertical size to the BorderLayout centre, and both sides start at a
		// 250-pixel preferred width. The true argument to JSplitPane turns on continuous layout
		// while the divider is dragged.
		statsContainer.setPreferredSize(new Dimension(250, 0));
		statsContainer2.setPreferredSize(new Dimension(250, 0));
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, statsContainer, statsContainer2);
		
		panel3 = getPanel();
		panel3.setLayout(new BorderLayout(5, 5));
		panel3.add("Center", split);
		pnl_Inner.add("Center", panel3);
		setClient(pnl_Inner);
		
		trace.x();
	}
	
	protected void updateContainer() {
		// Each container is checked separately, because the single-container form never creates
		// statsContainer2 and freeMemory nulls both.
		if (statsContainer != null) {
			statsContainer.updateContainer(statsObjects, null, statsObjects.getClassName());
		}
		if (statsContainer2 != null) {
			statsContainer2.updateContainer(statsObjects2, null, statsObjects2.getClassName());
		}
		
	}

	/**
	 * This is called only from finalize. Observers are removed while the containers are still
	 * referenced. Afterwards db and the labels are null, so the dialog must not be shown or
	 * converted to text again.
	 */
	private void freeMemory() {

		db = null;
		header = null;
		headerLine1 = null;
		headerLine2 = null;
		headerLine3 = null;
		headerLine4 = null;
		headerLine5 = null;
		headerLine6 = null;
			
		if (statsContainer != null) {
			statsContainer.removeObserversFromContainer();
			statsContainer = null;
		}
		if (statsContainer2 != null) {
			statsContainer2.removeObserversFromContainer();
			statsContainer2 = null;
		}
		statsObjects = null;
		statsObjects2 = null;
		accessPlan = null;
		
		panel3 = null;
	}
	
	/**
	 * Frees memory before finalization.
	 */
	public synchronized void finalize() {
		CommonTrace trace = new NavTrace(this, "finalize()");
		
		freeMemory();
		
		try {
			// Anything thrown by the superclass finalizer is ignored, so the trace exit still
			// runs.
			super.finalize();
		} catch (Throwable ex) { ; }
		trace.x();
	}

}
