package info;

import common.SizingMultiLineLabel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Creates a JPanel that contains an ICPanel and a label introducing its contents
 *
 */
class ICPage extends JPanel {

	/**
	 * This is the same panel placed in the center of this page.
	 */
	ICPanel icPanel;

	/**
	 * @param caption A message showing what's contained in the JPanel
	 * @param icPanel The ICPanel contained in the JPanel
	 */
	public ICPage(ICPanel icPanel, String caption) {
		// The caption label sits at the top. The ICPanel takes the center, so it receives all the
		// remaining space.
		super();
		this.icPanel = icPanel;
		this.setLayout(new BorderLayout());
		this.add(new SizingMultiLineLabel(caption), BorderLayout.NORTH);
		this.add(icPanel, BorderLayout.CENTER);
	}

	public void finalize() {
		icPanel = null;
		try { super.finalize(); }
		catch (Throwable e) { }
	}

}
