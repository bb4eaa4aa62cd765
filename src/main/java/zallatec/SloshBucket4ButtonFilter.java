package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.SloshBucketButtonsPanel;

import common.CommonContext;

/**
 * A special filter that allows for
 * fixed button objects displayed in the
 * right section of a slosh bucket.
 * <P>
 * @see SloshBucketButtonsPanel
 */

public interface SloshBucket4ButtonFilter {

	/**
	 * Decides whether the given objects may move into the right-hand section. The whole selection
	 * is checked in one call.
	 */
	public CommonContext okToSlosh(Object[] objs,
					   SloshBucketButtonsPanel panel);

	/**
	 * returns the dialog to be used when a message needs to
	 * be displayed in a popup window
	 */
	public CommonDialog getParentForMessage();
}
