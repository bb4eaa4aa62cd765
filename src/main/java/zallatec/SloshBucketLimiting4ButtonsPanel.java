/*
 * Caps what may be moved into the right panel of a four-button slosh bucket. For a move out of the
 * left panel, moveSelected and moveAll count the items about to go and hand that count to the
 * limiter. They then either show the limiter's messages or let the superclass move the items.
 * Right-to-left moves are never checked. While the limiter runs, the buttons panel and both item
 * panels are disabled, and they are re-enabled afterwards in both outcomes.
 */
package zallatec;

import com.ibm.db2.tools.common.SloshBucket4ButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketItemsVectorPanel;

import common.CommonContext;
import common.ErrorHandler;

public class SloshBucketLimiting4ButtonsPanel extends SloshBucket4ButtonsPanel {
    /**
     * Decides from a proposed count whether the move may proceed and supplies the dialog for its
     * messages.
     */
    protected SloshBucketLimiter limiter;

    public SloshBucketLimiting4ButtonsPanel(SloshBucketItemsPanel lefty,
                                             SloshBucketItemsPanel righty,
                                             SloshBucketLimiter limiter)
    {
        super(lefty, righty);
        this.limiter = limiter;
    }

    public void moveSelected(SloshBucketItemsPanel leftPanel,
                             SloshBucketItemsPanel rightPanel)
    {
        // leftPanel is the move's source argument, not the field of the same name, so this test is
        // true only when items leave the right panel.
        if (leftPanel == this.rightPanel) {
            // Moving out of the right panel needs no limit check.
            super.moveSelected(leftPanel, rightPanel);
        }
        else {
            // Disable buttons & panels while the limit is checked
            setEnabled(false);
            leftPanel.setEnabled(false);
            rightPanel.setEnabled(false);

            // Here, we're trying to move selected objects from left to right
            // possibly overflowing our limit.
            int handIn;
            if (rightPanel instanceof SloshBucketItemsVectorPanel)
                if (leftPanel instanceof SloshBucketItemsVectorPanel)
                    handIn = ((SloshBucketItemsVectorPanel)leftPanel).
                                 getSelectedItems().size();
                else // SloshBucketItemsArrayPanel
                    handIn = ((SloshBucketItemsArrayPanel)leftPanel).
                             getSelectedItems().length;
            else // SloshBucketItemsArrayPanel
                if (leftPanel instanceof SloshBucketItemsVectorPanel)
                    handIn = ((SloshBucketItemsVectorPanel)leftPanel).
                             getSelectedItems().size();
                else // SloshBucketItemsArrayPanel
                    handIn = ((SloshBucketItemsArrayPanel)leftPanel).
                             getSelectedItems().length;

            // The limiter receives just the number of items moving; the right panel's current
            // content is not counted here.
            CommonContext context = limiter.okToSlosh(handIn, this);
            if (context.hasAnyMessage())
                ErrorHandler.handleError(limiter.getParentForMessage(),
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
        if (leftPanel == this.rightPanel) {
            // Moving out of the right panel needs no limit check.
            super.moveAll(leftPanel, rightPanel);
        }
        else {
            // First, make sure we're not exceeding limit.
            setEnabled(false);
            leftPanel.setEnabled(false);
            rightPanel.setEnabled(false);

            // Counts every item in the source panel rather than the selection, using the same
            // Vector-or-array rule as moveSelected.
            int handIn;
            if (rightPanel instanceof SloshBucketItemsVectorPanel)
                if (leftPanel instanceof SloshBucketItemsVectorPanel)
                    handIn = ((SloshBucketItemsVectorPanel)leftPanel).
                             getAllItems().size();
                else // SloshBucketItemsArrayPanel
                    handIn = ((SloshBucketItemsArrayPanel)leftPanel).
                             getAllItems().length;
            else // SloshBucketItemsArrayPanel
                if (leftPanel instanceof SloshBucketItemsVectorPanel)
                    handIn = ((SloshBucketItemsVectorPanel)leftPanel).
                             getAllItems().size();
                else // SloshBucketItemsArrayPanel
                    handIn = ((SloshBucketItemsArrayPanel)leftPanel).
                             getAllItems().length;

            CommonContext context = limiter.okToSlosh(handIn, this);
            if (context.hasAnyMessage())
                ErrorHandler.handleError(limiter.getParentForMessage(),
                                         context);
            else super.moveAll(leftPanel, rightPanel);

            // Enable 'em again
            setEnabled(true);
            leftPanel.setEnabled(true);
            rightPanel.setEnabled(true);
        }
    }
}
