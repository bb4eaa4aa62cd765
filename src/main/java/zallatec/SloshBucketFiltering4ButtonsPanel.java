/*
 * Checks moves from the left panel of a four-button slosh bucket against a filter before they
 * happen. Both moveSelected and moveAll gather the items about to move into an Object array and
 * pass them all to the filter. They then either show the returned messages through ErrorHandler or
 * let the superclass perform the move. Moves that start from the right panel skip the check. The
 * buttons panel and both item panels are disabled for the length of the check and enabled again
 * afterwards, whether or not the move went ahead.
 */
package zallatec;

import com.ibm.db2.tools.common.SloshBucket4ButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketItemsVectorPanel;

import common.CommonContext;
import common.ErrorHandler;

import java.util.Vector;

public class SloshBucketFiltering4ButtonsPanel extends SloshBucket4ButtonsPanel {
    protected SloshBucket4ButtonFilter filter;

    public SloshBucketFiltering4ButtonsPanel(SloshBucketItemsPanel lefty,
                                             SloshBucketItemsPanel righty,
                                             SloshBucket4ButtonFilter filter)
    {
        super(lefty, righty);
        this.filter = filter;
    }

    public void moveSelected(SloshBucketItemsPanel leftPanel,
                             SloshBucketItemsPanel rightPanel)
    {
        // The parameter leftPanel is the source of the move and shadows the field; comparing it
        // with this.rightPanel detects a right-to-left move, which is passed straight through.
        if (leftPanel == this.rightPanel)
            super.moveSelected(leftPanel, rightPanel);
        else {
            // Disable buttons & panels while the selected objects are checked
            setEnabled(false);
            leftPanel.setEnabled(false);
            rightPanel.setEnabled(false);

            Object[] tryToSlosh;
            if (leftPanel instanceof SloshBucketItemsVectorPanel) {
                Vector oneToTest = ((SloshBucketItemsVectorPanel)leftPanel).
                                   getSelectedItems();
                // Vector contents are copied into a sized array so the filter gets the same
                // Object[] shape from both panel kinds; e.g. three selected items give an array of
                // length 3.
                tryToSlosh = new Object[oneToTest.size()];
                oneToTest.copyInto(tryToSlosh);
            }
            else tryToSlosh = ((SloshBucketItemsArrayPanel)leftPanel).
                                getSelectedItems();

            CommonContext context = filter.okToSlosh(tryToSlosh, this);
            if (context.hasAnyMessage())
                ErrorHandler.handleError(filter.getParentForMessage(),
                                         context);
            else super.moveSelected(leftPanel, rightPanel);

            // Enable 'em again
            setEnabled(true);
            leftPanel.setEnabled(true);
            rightPanel.setEnabled(true);
        }
    }

    public void moveAll(SloshBucketItemsPanel leftPanel,
                        SloshBucketItemsPanel rightPanel)
    {
        if (leftPanel == this.rightPanel)
            super.moveAll(leftPanel, rightPanel);
        else {
            // First, make sure we can push all of the objects
            setEnabled(false);
            leftPanel.setEnabled(false);
            rightPanel.setEnabled(false);

            Object[] tryToSlosh;
            // Unlike moveSelected, every item in the source panel is offered to the filter, not
            // just the selected ones.
            if (leftPanel instanceof SloshBucketItemsVectorPanel) {
                Vector oneToTest = ((SloshBucketItemsVectorPanel)leftPanel).
                                   getAllItems();
                tryToSlosh = new Object[oneToTest.size()];
                oneToTest.copyInto(tryToSlosh);
            }
            else tryToSlosh = ((SloshBucketItemsArrayPanel)leftPanel).
                                getAllItems();

            CommonContext context = filter.okToSlosh(tryToSlosh, this);
            if (context.hasAnyMessage())
                ErrorHandler.handleError(filter.getParentForMessage(),
                                         context);
            else super.moveAll(leftPanel, rightPanel);

            // Enable 'em again
            setEnabled(true);
            leftPanel.setEnabled(true);
            rightPanel.setEnabled(true);
        }
    }
}
