/*
 * Contract for vetoing a move by item count and naming the dialog that reports refusals.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.SloshBucketButtonsPanel;

import common.CommonContext;

public interface SloshBucketLimiter {
    CommonContext okToSlosh(int proposedTotal, SloshBucketButtonsPanel bbp);
    CommonDialog getParentForMessage();
}
