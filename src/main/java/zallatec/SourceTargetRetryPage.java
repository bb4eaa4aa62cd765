/*
 * Binds two spin buttons to the retry count and retry interval of the InfoResource model. init
 * loads both values and then listens for spin button actions, apply copies both into the model,
 * and reset reloads them from the model. Registered field listeners hear of every spin change, so
 * the notebook can track edits.
 */
package zallatec;

import common.CMDef;
import common.SpinButton;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Retry page of the properties notebook of a Source or a Target: how often, and after how many
 * minutes, a step retries a connection to it that failed. These are the defaults of the steps
 * that use it. Every change is passed on as a FieldEvent (2000).
 */
public class SourceTargetRetryPage extends JPanel implements ActionListener, PropertiesViewPanel,
	DVWStringPoolValues {

	private InfoResource model;
	/**
	 * Becomes true at the end of init.
	 */
	private boolean initialized = false;

	private SpinButton retryCountSB = new SpinButton(0);
	private SpinButton retryIntervalSB = new SpinButton(0);

	private Vector fieldListeners = new Vector();

	public SourceTargetRetryPage(InfoResource model) {
		this.model = model;

		VariableGridLayout layout = new VariableGridLayout(2, 2, 20, 10);
		setLayout(layout);
		layout.setColumnExpandable(1);

		// Ranges are set before the buttons are added and before init loads the model values into
		// them.
		retryCountSB.setRange(0, 99);
		retryIntervalSB.setRange(0, 9999);
		add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(917))));
		add(CMDef.pinBorderPaneNW(retryCountSB));
		add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(918))));
		add(CMDef.pinBorderPaneNW(retryIntervalSB));
	}

	/**
	 * Fills the fields from the model and starts reporting changes.
	 */
	public void init() {
		// Loading first means init sends no FieldEvents, because the listeners are attached only
		// afterwards.
		initValues();
		retryCountSB.addActionListener(this);
		retryIntervalSB.addActionListener(this);
		initialized = true;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public Insets getInsets() {
		return new Insets(10, 5, 15, 5);
	}

	public JComponent getFocusField() {
		// Focus goes to the spin button's text field rather than to the spin button itself.
		return retryCountSB.getTF();
	}

	/** Both values have defaults, so nothing is ever missing. */
	public boolean missingInfo() {
		return false;
	}

	public boolean apply() {
		// Always returns true; since missingInfo never reports a gap, nothing blocks applying.
		model.setRetryCount(retryCountSB.getValue());
		model.setRetryInterval(retryIntervalSB.getValue());
		return true;
	}

	public void reset() {
		// Reloads the model's values, dropping spin changes that were not applied.
		initValues();
	}

	public void addFieldListener(FieldListener fl) {
		fieldListeners.addElement(fl);
	}

	public void removeFieldListener(FieldListener fl) {
		fieldListeners.removeElement(fl);
	}

	public void actionPerformed(ActionEvent e) {
		// A change to either spin button yields the same event ID 2000.
		processFieldEvent(new FieldEvent(this, 2000));
	}

	protected synchronized void processFieldEvent(FieldEvent fe) {
		for (Enumeration e = fieldListeners.elements(); e.hasMoreElements();)
			((FieldListener)e.nextElement()).fieldChanged(fe);
	}

	private void initValues() {
		retryCountSB.setValue((int)model.getRetryCount());
		retryIntervalSB.setValue((int)model.getRetryInterval());
	}
}
