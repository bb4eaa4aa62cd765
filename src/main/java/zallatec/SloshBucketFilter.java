package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.SloshBucketButtonsPanel;

import common.CommonContext;

public interface SloshBucketFilter {

	/**
	 * Single-object form. Returns a context that reports whether this one object may be moved.
	 */
	public CommonContext okToSlosh(Object obj,
						  SloshBucketButtonsPanel parentWizard);

	/**
	 * returns the dialog to be used when a message needs to
	 * be displayed in a popup window
	 */
	public CommonDialog getParentForMessage();

}
