/*
 * Builds a titled list that shows one selectable item at a time: the constructor stores the title,
 * initialize stacks the label over a scrolling list, and setListData replaces what the list shows.
 * Setup errors are caught and their message traced instead of thrown.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class IndexListPanel extends JPanel {

	private JLabel	 titleLabel;
	private JList	 indexList;
	private String listTitle;


	public IndexListPanel(String lTitle) {
		super();
		listTitle = lTitle;
		initialize();
	}

	private void initialize() {
		try {
			titleLabel = new JLabel( listTitle);
			titleLabel.setAlignmentX(LEFT_ALIGNMENT);

			indexList = new JList();
			indexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			indexList.setBackground( titleLabel.getBackground());
			// The prototype string sets each cell's size, so the list width follows this text, not
			// the data.
			indexList.setPrototypeCellValue("INDEX_NAME_WIDTH");
			// Four rows show at once; more rows scroll.
			indexList.setVisibleRowCount(4);

			JScrollPane indexScroller = new JScrollPane(indexList);
			indexScroller.setAlignmentX(LEFT_ALIGNMENT);

			// Label and scroller both use left alignment so BoxLayout lines them up on one edge.
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			this.add(titleLabel);
			this.add(Box.createVerticalStrut(5));
			this.add(indexScroller);
		}
		catch(Throwable e) {
			handleException(e);
		}
	}


	public void setListData ( Vector theIndexes ) {
		// An empty vector leaves the list blank.
		indexList.setListData( theIndexes);
	}


    /**
     * Handle a throwable by tracing its message.
     * @param throwable The exception or error to handle.
     */
    private void handleException(Throwable throwable) {

        CommonTrace trace = new CommonTrace(this, "handleException()");
        // The throwable's message becomes the trace exit value; nothing is rethrown.
        CommonTrace.exit( trace, throwable.getMessage());
    }

	public void finalize() {
		titleLabel	= null;
		indexList 	= null;
		listTitle 	= null;

		try {
			super.finalize();
		} catch ( Throwable e ) {
		}
	}


}
