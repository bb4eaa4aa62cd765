package sg;

import common.AnimatedGearsButton;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RecommendedIndexesProgressPanel extends JPanel {
	/**
	 * The field initializer for label runs before this body even though label is declared below,
	 * so label is already set here.
	 */
	public RecommendedIndexesProgressPanel() {

		label.setAlignmentX (JLabel.CENTER_ALIGNMENT);

		turningGears = new AnimatedGearsButton();
		turningGears.setAlignmentX (JLabel.CENTER_ALIGNMENT);

		//build a vertical panel containing the label at the top, a strut and the gears.
		JPanel progressPanel = new JPanel();
		progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.Y_AXIS));
		progressPanel.setBorder (BorderFactory.createEmptyBorder (20, 20, 20, 20));
		progressPanel.add(label);
		progressPanel.add (Box.createVerticalStrut (20));
		progressPanel.add(turningGears);

		//put the progress panel at the top with a BorderLayout.
		setLayout (new BorderLayout());
		add (progressPanel, BorderLayout.NORTH); 
	}

	private JLabel label = new JLabel(SgStringPool.get(664));
	private IndexSgRecommendPage theRecommendPage;
	private AnimatedGearsButton turningGears;

	public void startProgressBar(IndexSgRecommendPage theRecommendPage) {
		this.theRecommendPage = theRecommendPage;
		turningGears.startTurning();
	}

	/**
	 * startProgressBar must have been called first. Otherwise theRecommendPage is null and
	 * progressDone() throws NullPointerException.
	 */
	public void stopProgressBar() {
		Toolkit.getDefaultToolkit().beep();

		// Stop the gears and tell the page that progress is done
		turningGears.stopTurning();
		theRecommendPage.progressDone();
	}

	public void finalize () {
		label = null;
		theRecommendPage = null;
		turningGears = null;
		try {
			super.finalize();
		}
		catch( Throwable t ) {
		}
	}
}
