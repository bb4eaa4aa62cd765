/*
 * Gates the move-right button of a two-button slosh bucket through a filter. Before items leave
 * the left panel, the first selected item is offered to the filter. The move goes ahead only when
 * the filter's context carries no message; otherwise the messages are shown over the filter's
 * chosen parent dialog.
 */
package zallatec;

import com.ibm.db2.tools.common.SloshBucket2ButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketItemsVectorPanel;

import common.CommonContext;
import common.ErrorHandler;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class SloshBucketFiltering2ButtonsPanel extends SloshBucket2ButtonsPanel {
    /**
     * Supplies both the veto check and the dialog that error messages are shown over.
     */
    protected SloshBucketFilter filter;

    public SloshBucketFiltering2ButtonsPanel(SloshBucketItemsPanel lefty,
                                             SloshBucketItemsPanel righty,
                                             SloshBucketFilter filter)
    {
        super(lefty, righty);
        this.filter = filter;
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // The left-arrow button moves items back without any check.
        if (source==lBtn)
            super.actionPerformed(e);
        else if (source == rBtn) {
            // Only the first selected item is tested, whichever way the left panel stores its
            // selection and however many items are selected.
            Object tryToSlosh;
            if (leftPanel instanceof SloshBucketItemsVectorPanel) {
                Vector oneToTest = ((SloshBucketItemsVectorPanel)leftPanel).
                                   getSelectedItems();
                tryToSlosh = oneToTest.elementAt(0);
            }
            else { // SloshBucketItemsArrayPanel
                Object[] oneToTest = ((SloshBucketItemsArrayPanel)leftPanel).
                                     getSelectedItems();
                tryToSlosh = oneToTest[0];
            }
            CommonContext context = filter.okToSlosh(tryToSlosh, this);
            if (context.hasAnyMessage())
                ErrorHandler.handleError(filter.getParentForMessage(),
                                         context);
            else super.actionPerformed(e);
        }
    }
}
