/*
 * Builds a five-page notebook in which every field is a pair of closures bound to a getter and a
 * setter of one DDDConfig, and the fields are kept in a Vector in the order they were added. The
 * dialog is shown first; then a command thread fetches the configuration and, on success or
 * warning, runs every field's load and enables OK. On OK every store writes into the same config
 * object, and a second thread updates the server and closes the dialog once that succeeds or
 * warns. A failure is only reported, and the dialog stays open.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThreadListener;
import common.CommonTabbedPane;
import common.ErrorHandler;
import common.SpinButton;

import elmeria.VWRC;

import eltevo.DDDCommandThread;
import eltevo.DDDConfig;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavAction;
import navigator.NavObject;

/**
 * The warehouse properties: opens a notebook on the configuration of the warehouse server
 * (DDDConfig) - trace levels, server and agent settings, the log, the default behaviour of steps
 * and the notification defaults. The configuration is read from the server when the notebook
 * opens and written back on OK.
 */
public class ConfigNotebook extends NavAction {

	/** From a popup menu of the warehouse. */
	public ConfigNotebook(String label) {
		super(label);
	}

	/** From the menu bar of the warehouse center. */
	public ConfigNotebook(WarehouseCenter center) {
		super("");
		setFrame(center);
	}

	public void actionPerformed(ActionEvent e, NavObject object, NavObject[] objects, JFrame frame) {
		// Each action opens a fresh dialog with a fresh DDDConfig; the object and selection
		// arguments are not used.
		new ConfigDialog(frame).startPopulation();
	}

	/**
	 * The notebook. Each field reads one value of the configuration and writes it back.
	 */
	static class ConfigDialog extends CommonDialog implements ActionListener, DVWStringPoolValues {

		/**
		 * The one in-memory copy of the configuration. Every load and store closure and the
		 * fetch/update thread all use it.
		 */
		private DDDConfig config = new DDDConfig();
		/**
		 * Holds Field objects in the order they were added; loads and stores both run in this
		 * order.
		 */
		private Vector fields = new Vector();
		private CommonTabbedPane notebook = new CommonTabbedPane();

		/** One field of a page: it shows a configuration value and writes it back. */
		private class Field {
			JComponent component;
			/**
			 * Copies the config value into the component; it runs after the fetch.
			 */
			Runnable load;
			/**
			 * Copies the component's value back into config; it runs on OK, before the update.
			 */
			Runnable store;
		}

		ConfigDialog(JFrame frame) {
			super(frame, DVWStringPool.get(432), false, 14L);

			// The row count passed to newPage matches the number of add calls that follow for that
			// page: 5, 5, 6, 2 and 10.
			JPanel page = newPage(DVWStringPool.get(1255), 5);
			// Each trace level is a spin button bounded from 0 to 5.
			addInt(page, 1256, config::getDDDTraceLevel, config::setDDDTraceLevel, 0, 5);
			addInt(page, 1257, config::getODBCTraceLevel, config::setODBCTraceLevel, 0, 5);
			addInt(page, 1258, config::getKernelTraceLevel, config::setKernelTraceLevel, 0, 5);
			addInt(page, 1259, config::getAgentTraceLevel, config::setAgentTraceLevel, 0, 5);
			addInt(page, 1260, config::getLogTraceLevel, config::setLogTraceLevel, 0, 5);

			page = newPage(DVWStringPool.get(1261), 5);
			addText(page, 1262, config::getKernelServiceName, config::setKernelServiceName);
			addText(page, 1263, config::getDaemonServiceName, config::setDaemonServiceName);
			addInt(page, 1264, config::getAgentStartStopTimeout, config::setAgentStartStopTimeout, 0, 9999);
			addText(page, 1265, config::getAgentModule, config::setAgentModule);
			addText(page, 1266, config::getInitialScheduleMode, config::setInitialScheduleMode);

			page = newPage(DVWStringPool.get(1267), 6);
			addText(page, 1268, config::getLogDirectory, config::setLogDirectory);
			addText(page, 1269, config::getLogServiceName, config::setLogServiceName);
			addText(page, 1270, config::getLogHostName, config::setLogHostName);
			addInt(page, 1271, config::getLogPurgeLimit, config::setLogPurgeLimit, 0, 999999);
			// The range 0 to 1 gives this spin button only two values.
			addInt(page, 1272, config::getLogAlertOnError, config::setLogAlertOnError, 0, 1);
			addText(page, 1273, config::getLogAlertCommand, config::setLogAlertCommand);

			page = newPage(DVWStringPool.get(1274), 2);
			// Both default behaviours accept 0, 1 or 2.
			addInt(page, 1275, config::getNoDataDefaultBehavior, config::setNoDataDefaultBehavior, 0, 2);
			addInt(page, 1276, config::getSQLWarningDefaultBehavior, config::setSQLWarningDefaultBehavior, 0, 2);

			page = newPage(DVWStringPool.get(1277), 10);
			addText(page, 1278, config::getMailServer, config::setMailServer);
			addText(page, 1279, config::getSuccessSender, config::setSuccessSender);
			addText(page, 1280, config::getSuccessSubject, config::setSuccessSubject);
			addText(page, 1281, config::getSuccessMessage, config::setSuccessMessage);
			addText(page, 1282, config::getFailureSender, config::setFailureSender);
			addText(page, 1283, config::getFailureSubject, config::setFailureSubject);
			addText(page, 1284, config::getFailureMessage, config::setFailureMessage);
			addText(page, 1285, config::getCompletionSender, config::setCompletionSender);
			addText(page, 1286, config::getCompletionSubject, config::setCompletionSubject);
			addText(page, 1287, config::getCompletionMessage, config::setCompletionMessage);

			JPanel client = new JPanel(new BorderLayout());
			client.add(notebook, BorderLayout.CENTER);
			setClient(client);
			// OK stays disabled until the fetch has loaded every field, so the stores cannot write
			// the blank initial values, 0 and empty text, over the server's configuration.
			getButton("OK").setEnabled(false);
			setDefaultButton(2L);
			// Routes the dialog's buttons to actionPerformed here; only OK is handled locally.
			addButtonsActionListener(this);
			pack();
		}

		/** Shows the notebook and reads the configuration from the server. */
		void startPopulation() {
			// The dialog appears empty at first; the fields fill in only when the fetch thread
			// reports back.
			setVisible(true);
			// false selects fetch. done runs only after success or warning, so a failed fetch
			// leaves OK disabled.
			run(new Runnable() {
				public void run() {
					for (int i = 0; i < fields.size(); i++)
						((Field)fields.elementAt(i)).load.run();
					getButton("OK").setEnabled(true);
				}
			}, false);
		}

		public void actionPerformed(ActionEvent e) {
			// Stores run on the calling thread before the update thread starts, so the update
			// sends the edited values.
			if ("OK".equals(e.getActionCommand())) {
				for (int i = 0; i < fields.size(); i++)
					((Field)fields.elementAt(i)).store.run();
				// The dialog closes only after the update succeeds or warns. On failure the error
				// is shown and the edits stay in the dialog.
				run(new Runnable() {
					public void run() {
						close();
					}
				}, true);
			}
			else
				super.actionPerformed(e);
		}

		/** Fetches (or updates) the configuration on the DDD thread, then runs done. */
		private void run(final Runnable done, final boolean update) {
			// Success and warning both go on to done; failure reports the VWRC and stops, so done
			// never runs.
			CommandThreadListener listener = new CommandThreadListener() {
				public void commandThreadSuccess(Object o) {
					done.run();
				}

				public void commandThreadWarning(Object o) {
					ErrorHandler.handleWarning(ConfigDialog.this, (VWRC)o);
					done.run();
				}

				public void commandThreadFailure(Object o) {
					ErrorHandler.handleError(ConfigDialog.this, (VWRC)o);
				}
			};
			// update is captured, so the same helper serves both fetch and update.
			DDDCommandThread thread = new DDDCommandThread(listener, this) {
				protected void command() {
					CommonTrace ct = CommonTrace.create(this, update ? "update" : "fetch");
					// fetch fills config from the server, and update writes config back to it.
					VWRC rc = update ? config.update() : config.fetch();
					handleReturn(rc);
					CommonTrace.exit(ct, rc.getCode());
				}
			};
			// A progress dialog is requested, and the delay value 1000 is handed to the thread.
			thread.setShowProgressDlg(true);
			thread.setProgressDelay(1000);
			thread.start();
		}

		private JPanel newPage(String title, int rows) {
			// Two columns per row, label then field, with gaps of 20 and 10; column 1, the field
			// column, stretches.
			VariableGridLayout layout = new VariableGridLayout(rows, 2, 20, 10);
			layout.setColumnExpandable(1);
			JPanel page = new JPanel(layout);
			page.setBorder(new EmptyBorder(10, 10, 10, 10));
			JPanel holder = new JPanel(new BorderLayout());
			// Placing the grid at NORTH of a BorderLayout holder keeps it at its preferred height
			// instead of stretching it to the height of the tab.
			holder.add(page, BorderLayout.NORTH);
			notebook.addTab(title, holder);
			return page;
		}

		private void addText(JPanel page, int label, final Supplier<String> getter, final Consumer<String> setter) {
			final JTextField tf = new JTextField(30);
			Field f = new Field();
			f.component = tf;
			f.load = () -> tf.setText(getter.get());
			// Text is trimmed before it is stored, so " host1 " is stored as "host1".
			f.store = () -> setter.accept(tf.getText().trim());
			add(page, label, f);
		}

		private void addInt(JPanel page, int label, final IntSupplier getter, final IntConsumer setter,
				    int lower, int upper) {
			// Starts at 0 and is bounded by lower and upper; for example, a trace level runs from
			// 0 to 5.
			final SpinButton sb = new SpinButton(0);
			sb.setRange(lower, upper);
			Field f = new Field();
			f.component = sb;
			f.load = () -> sb.setValue(getter.getAsInt());
			f.store = () -> setter.accept(sb.getValue());
			add(page, label, f);
		}

		private void add(JPanel page, int label, Field f) {
			// The label and then the component fill one two-column grid row.
			page.add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(label))));
			page.add(f.component);
			// Adding the field here is what makes it take part in load and store.
			fields.addElement(f);
		}
	}
}
