/*
 * Builds the tabbed notebook inside the import-table dialog, with file, large-object and column
 * pages. As each page is created, it is stored in the owning dialog's pageFile, pageLargeObj and
 * pageColumn fields, so the dialog can reach the pages directly. The dialog is also registered as
 * the notebook's change listener. init runs once from the constructor, and getNotebook then hands
 * out that same pane.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonTabbedPane;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import navigator.NavStringPool;
import navigator.NavTrace;

/******************************************************************************
 * Notebook panel.
 ******************************************************************************/
class ImportTableNoteBookPanel extends CommonPanel
{
	private CommonTabbedPane notebook;
	private ImportTableDialog  parent;

	/**************************************************************************
	 * Notebook panel constructor.
	  *************************************************************************/
	ImportTableNoteBookPanel (ImportTableDialog a_p)
	{
		super("", "");
		// The parent must be set before init runs, because init passes it to every page and writes
		// the pages back into it.
		parent = a_p;
		init();
	}

	/**************************************************************************
	 * Initialize the panel.
	  *************************************************************************/
	private void init ()
	{
		// The trace opened here is closed by trace.x() at the end of init.
		CommonTrace trace = new NavTrace(this, "init()");

		// create the notebook and load it
		notebook = new CommonTabbedPane(JTabbedPane.TOP);
		// Each assignment stores the page in the dialog and yields it to add, so the tabs run
		// file, large objects, columns in that order.
		notebook.add(NavStringPool.get(67), parent.pageFile       = new ImportTablePageFile(parent));
		notebook.add(NavStringPool.get(324), parent.pageLargeObj  = new ImportTablePageLargeObjs(parent));
		notebook.add(NavStringPool.get(266), parent.pageColumn    = new ImportTablePageColumns(parent));

		// view the notebook in the panel
		setLayout(new BorderLayout(5, 5));
		// Placed in the center of the BorderLayout, the notebook fills the panel.
		add(BorderLayout.CENTER, notebook);

		// add change listeners to the notebook
		notebook.addChangeListener(parent);
		
		// finished
		trace.x();
	}

	/**************************************************************************
	 * Gets the notebook.
	  *************************************************************************/
	public CommonTabbedPane getNotebook ()
	{
		// Returns the pane created in init, which is non-null once construction has finished.
		return notebook;
	}

}
