/*
 * Collects a database name, schema, user ID and a password typed twice, and runs a chain of
 * external commands that set up a control database. The document listeners enable OK only when all
 * five fields hold text. On OK with matching passwords, the return-code fields are reset and
 * InitThread runs the steps in order: create, catalog as a system ODBC data source, and connect.
 * Only when the connect step returns 0 does it go on to initialize (with output copied to
 * iwh2inrg.log), register and update services. Each step stores its exit code in the dialog and
 * appends a status line to messageTA. InitSerializer locks the form after a successful connect,
 * and main runs the dialog standalone.
 */
package zallatec;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.CommandThreadListener;
import common.DefaultCTListener;
import common.ImageRepository;
import common.UIFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 * Dialog to create, register and initialize a Control Database.
 */
@SuppressWarnings("serial")
class ControlDBManageDialog extends UIFrame implements ActionListener, DocumentListener, DVWStringPoolValues
{

	private static final String copyright_notice = "Licensed Materials - Property of IBM (c) Copyright IBM Corp. 1999.  All Rights Reserved. US Government Users Restricted Rights - Use, duplication, or  discolsure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// Controls for the panel
	private JTextField				newDBTF;
	private JTextField				schemaTF;
	private JTextField				useridTF;
	private JPasswordField			passwordTF;
	private JPasswordField			verifyTF;
	/**
	 * The only progress channel: the worker thread appends step results here, and actionPerformed
	 * clears it before each run.
	 */
	private JTextArea				messageTA;

	// Panels
	private JPanel					pane1;

	/**
	 * Member class used to execute initialization for a Control Database in a
	 * separate thread.
	 */
	static class InitThread extends CommandThread
	{

		/**
		 * Gives the worker the dialog's field texts, its message area and its RC fields, which are
		 * written here and read later by InitSerializer.
		 */
		private ControlDBManageDialog owner;


		public InitThread(ControlDBManageDialog owner, CommandThreadListener listener, Component component)
		{
			super(listener, component);
			this.owner = owner;
			this.owner = owner;
		}


		/**
		 * Steps run strictly in sequence, because each one blocks in waitFor or in the polling
		 * loop before the next process is launched.
		 */
		protected void command()
		{

			// Buffers
			String[] buf1;
			String buf2 = new String();

			// Control Database Parameters
			String newDB = owner.newDBTF.getText();
			String schema = owner.schemaTF.getText();
			String userid = owner.useridTF.getText();
			String password = owner.passwordTF.getText();

			// Support variables
			java.lang.Process proc;
			InputStream inStream;
			byte[] bArray;
			// Ends the initialization polling loop; it is set the first time exitValue stops
			// throwing.
			boolean sysCheckError = false;


			// Attempt to create the Control Database
			owner.messageTA.append(DVWStringPool.get(1648));

			// Runtime.exec with a String array passes each element as its own argument rather than
			// parsing one command string.
			buf1 = new String[] {"iwh2regi", "10", newDB, newDB, "NULL", "NULL", "NULL"};

			try
			{
				proc = Runtime.getRuntime().exec(buf1);
				proc.waitFor();

				// If exec or waitFor throws, this assignment is skipped and createDbRC keeps the
				// -1 set in actionPerformed, which then appears in the failure text.
				owner.createDbRC = proc.exitValue();
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}

			// Three outcomes: 0 gives the success text, -1005 gets its own message, and anything
			// else gives the generic failure text followed by the code, e.g. exit code 4 yields
			// both pool strings plus "4".
			if (owner.createDbRC == 0)
			{
				owner.messageTA.append(DVWStringPool.get(1654));
			}
			else if (owner.createDbRC == -1005)
			{
				owner.messageTA.append(DVWStringPool.get(1658));
			}
			else
			{
				buf2 = DVWStringPool.get(1655) + DVWStringPool.get(1656)
						+ String.valueOf(owner.createDbRC);
				owner.messageTA.append(buf2);
			}

			// Closes this step's line so the next step's message starts on a new line.
			owner.messageTA.append("\n");


			// Attempt to register the Control Database as a system datasource
			owner.messageTA.append(DVWStringPool.get(1649));

			// The catalog result is stored in regDbRC and reported, but it does not stop the later
			// steps.
			buf1 = new String[] {"DB2CMD", "-c", "-w", "-i", "DB2", "CATALOG", "SYSTEM", "ODBC", "DATA", "SOURCE", newDB};

			try
			{
				proc = Runtime.getRuntime().exec(buf1);
				proc.waitFor();

				owner.regDbRC = proc.exitValue();
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}

			if (owner.regDbRC == 0)
			{
				owner.messageTA.append(DVWStringPool.get(1654));
			}
			else
			{
				buf2 = DVWStringPool.get(1655) + DVWStringPool.get(1656)
						+ String.valueOf(owner.regDbRC);
				owner.messageTA.append(buf2);
			}

			owner.messageTA.append("\n");


			// Attempt to connect to new/existing control database
			owner.messageTA.append(DVWStringPool.get(1650));

			// connectRC decides whether the remaining steps run, and through InitSerializer
			// whether the form gets locked.
			buf1 = new String[] {"iwh2regi", "13", newDB, userid, password};

			try
			{
				proc = Runtime.getRuntime().exec(buf1);
				proc.waitFor();

				owner.connectRC = proc.exitValue();

			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}

			if (owner.connectRC == 0)
			{
				owner.messageTA.append(DVWStringPool.get(1654));
			}
			else
			{
				buf2 = DVWStringPool.get(1655) + DVWStringPool.get(1656)
						+ String.valueOf(owner.connectRC);
				owner.messageTA.append(buf2);
			}

			owner.messageTA.append("\n");

			// Create and catalog failures are only reported, but a nonzero connect result skips
			// initialization, registration and services.
			if (owner.connectRC == 0)
			{
				owner.messageTA.append(DVWStringPool.get(1651));

				buf1 = new String[] {"iwh2regi", "12", newDB, schema, userid, password, "NULL", "NULL"};

				String logFileName = new String();
				String sepc = System.getProperty("file.separator");
				java.io.File f;
				// Records whether the working directory was still the chosen location, so the
				// catch block falls back to the home directory only if the failure came before
				// that switch.
				boolean getDirC = true;

				// Write the log into the working directory, or the home
				// directory if the working directory is not writable
				try
				{
					f = new java.io.File(System.getProperty("user.dir"));

					if (!f.canWrite())
					{
						f = new java.io.File(System.getProperty("user.home"));
						getDirC = false;
					}

					logFileName = f.getPath() + sepc + "iwh2inrg.log";
					// The old log is removed first because the loop below opens the file in append
					// mode; otherwise output from successive runs would pile up in one file.
					new java.io.File(logFileName).delete();
				}
				catch (Exception uhoh)
				{
					if (getDirC)
					{
						try
						{
							f = new java.io.File(System.getProperty("user.home"));
							logFileName = f.getPath() + sepc + "iwh2inrg.log";
							new java.io.File(logFileName).delete();
						}
						catch (Exception again)
						{
						}
					}
				}

				try
				{
					// This step does not call waitFor; it polls instead, copying the process's
					// output into the log while the process runs.
					proc = Runtime.getRuntime().exec(buf1);
					inStream = proc.getInputStream();

					// Poll for the exit code while copying the output to the
					// log file
					while (!sysCheckError)
					{

						try
						{
							// exitValue throws IllegalThreadStateException while the process is
							// still running, and the empty catch keeps the loop going. The
							// iteration that finally sees the exit still copies the available
							// output once before the loop ends.
							owner.initRC = proc.exitValue();
							sysCheckError = true;
						}
						catch (IllegalThreadStateException exception)
						{
						}

						try
						{
							// available() counts the bytes readable without blocking, so the poll
							// never stalls; e.g. 512 available bytes make a 512-byte array that is
							// appended by opening, writing and closing the log.
							int inAvail = inStream.available();
							if (inAvail > 0)
							{
								bArray = new byte[inAvail];
								inStream.read(bArray);
								FileOutputStream outputStream = new FileOutputStream(logFileName, true);
								outputStream.write(bArray);
								outputStream.close();
							}
						}
						catch (IOException exception)
						{
						}

						try
						{
							// Sleeps 10 ms between polls so the loop does not spin.
							Thread.sleep(10);
						}
						catch (InterruptedException exception)
						{
						}

					} // End Loop: while (!sysCheckError)

				}
				catch (IOException exception)
				{
					exception.printStackTrace();
				}

				// initRC stays -1 if exec threw before any exit code was read.
				if (owner.initRC == 0)
				{
					owner.messageTA.append(DVWStringPool.get(1654));
				}
				else
				{
					buf2 = DVWStringPool.get(1655) + DVWStringPool.get(1656)
							+ String.valueOf(owner.initRC);
					owner.messageTA.append(buf2);
				}


				owner.messageTA.append("\n");
				owner.messageTA.append(DVWStringPool.get(1652));

				// Attempt the registration step for the control database
				buf1 = new String[] {"iwh2regi", "9", newDB, schema, userid, password, "NULL"};

				try
				{
					proc = Runtime.getRuntime().exec(buf1);
					proc.waitFor();

					owner.registryRC = proc.exitValue();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}

				if (owner.registryRC == 0)
				{
					owner.messageTA.append(DVWStringPool.get(1654));
				}
				else
				{
					buf2 = DVWStringPool.get(1655) + DVWStringPool.get(1656)
							+ String.valueOf(owner.registryRC);
					owner.messageTA.append(buf2);
				}

				owner.messageTA.append("\n");
				owner.messageTA.append(DVWStringPool.get(1653));

				// Attempt to update the service entries
				buf1 = new String[] {"iwh2regi", "2", "2", "NULL", "1", "1"};

				// The first of two service updates; the two calls differ only in the third
				// argument, "2" here and "1" below.
				try
				{
					proc = Runtime.getRuntime().exec(buf1);
					proc.waitFor();

					owner.servicesRC = proc.exitValue();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}

				buf1 = new String[] {"iwh2regi", "2", "1", "NULL", "1", "1"};

				try
				{
					proc = Runtime.getRuntime().exec(buf1);
					proc.waitFor();

					// Overwrites servicesRC, so the status shown below reflects only this second
					// call.
					owner.servicesRC = proc.exitValue();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}

				if (owner.servicesRC == 0)
				{
					owner.messageTA.append(DVWStringPool.get(1654));
				}
				else
				{
					buf2 = DVWStringPool.get(1655) + DVWStringPool.get(1656)
							+ String.valueOf(owner.servicesRC);
					owner.messageTA.append(buf2);
				}

				owner.messageTA.append("\n");

			}
			else
			{
				// connection to Control Database could not be made
				owner.messageTA.append(DVWStringPool.get(1659));

				// The connect-failure path returns early, but commandSuccessful is still called,
				// so the listener is notified on both paths.
				commandSuccessful(this);
				return;
			}

			// Display message signifying completion
			owner.messageTA.append(DVWStringPool.get(1659));

			commandSuccessful(this);

		} // Method: command

	} // Class: InitThread


	// Inner class to disable fields and buttons after a successful connection
	class InitSerializer implements Runnable
	{

		public void run()
		{
			// Only a connect result of 0 locks the form; after any other result the user can edit
			// the fields and press OK again.
			if (connectRC == 0)
			{
				newDBTF.setEnabled(false);
				schemaTF.setEnabled(false);
				useridTF.setEnabled(false);
				passwordTF.setEnabled(false);
				verifyTF.setEnabled(false);
				getButton("OK").setEnabled(false);
			}
		}

	}

	// Support data members
	private String message = new String();
	/**
	 * Each code is set to -1 before a run, replaced by a process exit code in InitThread, and read
	 * when messages are formatted and by InitSerializer.
	 */
	private int createDbRC;
	private int regDbRC;
	private int connectRC;
	private int initRC;
	private int registryRC;
	private int servicesRC;


	/**
	 * Default constructor.
	 */
	public ControlDBManageDialog()
	{

		super(DVWStringPool.get(1640), 14L);

		new ImageRepository();

		setIconImage(ImageRepository.getIcon(261).getImage());

		JPanel tempPanel;
		VariableGridLayout layout;

		CommonTrace trace = new NavTrace(this, "ControlDBManageDialog");

		// ---------------
		// Setup the panel
		// ---------------

		setBackground(Color.lightGray);

		// Iput panel for Control Database Information
		tempPanel = new JPanel();

		// Set the layout manager for the tempPanel
		layout = new VariableGridLayout(5, 2, 20, 5);
		// Five label and field rows follow in order (database, schema, user ID, password, verify),
		// each label taken from the string pool.
		tempPanel.setLayout(layout);
		layout.setColumnExpandable(1);

		tempPanel.add(new JLabel(DVWStringPool.get(1642)));
		tempPanel.add(newDBTF = new JTextField());

		tempPanel.add(new JLabel(DVWStringPool.get(1643)));
		schemaTF = new JTextField();

		JComponent jc = CMDef.addBorderPanes(null, null, schemaTF, null, null);
		tempPanel.add(jc);

		tempPanel.add(new JLabel(DVWStringPool.get(1644)));
		tempPanel.add(useridTF = new JTextField());

		tempPanel.add(new JLabel(DVWStringPool.get(1645)));
		tempPanel.add(passwordTF = new JPasswordField());

		tempPanel.add(new JLabel(DVWStringPool.get(1646)));
		tempPanel.add(verifyTF = new JPasswordField());

		tempPanel.setBorder(new EmptyBorder(0, 0, 0, 75));

		newDBTF.setColumns(22);
		newDBTF.getDocument().addDocumentListener(this);

		schemaTF.getDocument().addDocumentListener(this);
		// Setting the default schema fires insertUpdate, but the other fields are still empty, so
		// OK stays disabled.
		schemaTF.setText("IWH");

		useridTF.setColumns(22);
		useridTF.getDocument().addDocumentListener(this);

		passwordTF.setColumns(22);
		passwordTF.getDocument().addDocumentListener(this);

		verifyTF.setColumns(22);
		verifyTF.getDocument().addDocumentListener(this);

		messageTA = new JTextArea();
		messageTA.setLineWrap(true);
		messageTA.setEditable(false);
		messageTA.setFont(AppearanceManager.getFont("default"));
		// A preferred width of 0 with a height of 110 leaves the width to the surrounding layout.
		messageTA.setPreferredSize(new Dimension(0, 110));

		JComponent messagePane = CMDef.addBorderPanes(null, null, messageTA, null, null);
		messagePane.setBorder(new BevelBorder(BevelBorder.LOWERED));

		JComponent labelledMessagePane = CMDef.addBorderPanes(new JLabel(DVWStringPool.get(1657)), null, messagePane, null,
				null);
		labelledMessagePane.setBorder(new EmptyBorder(10, 0, 0, 0));

		pane1 = CMDef.addBorderPanes(null, null, tempPanel, null, labelledMessagePane);
		pane1.setBorder(new EmptyBorder(15, 5, 10, 5));

		setClient(pane1);
		addButtonsActionListener(this);
		setDefaultButton(2L);

		// disable OK button until fields are populated
		getButton("OK").setEnabled(false);

		pack();

		setVisible(true);
		// Focus is requested after setVisible, once the window is showing.
		getFocusField().requestFocus();

		trace.x();

	} // Method: ControlDBManageDialog constructor


	/*
	 * Method: getFocusField Return the textfield that gets the initial focus.
	 */
	public JTextField getFocusField()
	{

		return newDBTF;

	} // Method: getFocusField


	/*
	 * Definitions and methods required by DocumentListener
	 */
	public void changedUpdate(DocumentEvent documentEvent)
	{
		// Do nothing
	}

	public void insertUpdate(DocumentEvent documentEvent)
	{
		// OK is enabled only when all five fields are non-empty; whether password and verify match
		// is checked only when OK is pressed.
		if (newDBTF.getText() == null || newDBTF.getText().equals("") || schemaTF.getText() == null
				|| schemaTF.getText().equals("") || useridTF.getText() == null || useridTF.getText().equals("")
				|| passwordTF.getText() == null || passwordTF.getText().equals("") || verifyTF.getText() == null
				|| verifyTF.getText().equals(""))
		{
			getButton("OK").setEnabled(false);
		}
		else
		{
			getButton("OK").setEnabled(true);
		}
	}

	public void removeUpdate(DocumentEvent documentEvent)
	{
		// Repeats the same test so that deleting text can disable OK again.
		if (newDBTF.getText() == null || newDBTF.getText().equals("") || schemaTF.getText() == null
				|| schemaTF.getText().equals("") || useridTF.getText() == null || useridTF.getText().equals("")
				|| passwordTF.getText() == null || passwordTF.getText().equals("") || verifyTF.getText() == null
				|| verifyTF.getText().equals(""))
		{
			getButton("OK").setEnabled(false);
		}
		else
		{
			getButton("OK").setEnabled(true);
		}
	}


	/**
	 * Handles the OK request; all other actions go to the superclass.
	 */
	public void actionPerformed(ActionEvent e)
	{

		CommonTrace trace = new NavTrace(this, "actionPerformed");

		if (e.getActionCommand().equals("OK"))
		{
			// On a mismatch only a message is appended; no thread starts and the earlier text
			// stays.
			if (!passwordTF.getText().equals(verifyTF.getText()))
			{
				messageTA.append(DVWStringPool.get(1647));
			}
			else
			{
				// Reset so that a step whose process cannot be started reports -1 rather than a
				// code left from an earlier run.
				createDbRC = -1;
				regDbRC = -1;
				connectRC = -1;
				initRC = -1;
				registryRC = -1;
				servicesRC = -1;

				messageTA.setText("");

				InitSerializer initSerializer = new InitSerializer();
				// The same InitSerializer instance fills all three Runnable slots of the listener.
				DefaultCTListener ctl = new DefaultCTListener(this, false, initSerializer, initSerializer,
						initSerializer);
				CommandThread ct1 = new InitThread(this, ctl, this);
				ct1.setProgressMsg("", "");
				ct1.start();
			}
		}
		else
		{
			// Any action other than OK goes to UIFrame's handling.
			super.actionPerformed(e);
		}

		trace.x();

	} // Method: actionPerformed


	/**
	 * <B>Main</B> method to start the dialog with the system's look and feel.
	 * Exits the application when the window is closed.
	 */
	public static void main(String[] args)
	{
		try
		{
			// A failure here is only printed, and the default look and feel remains.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		ControlDBManageDialog controlDBManageDialog = new ControlDBManageDialog();

		// Closing the window ends the JVM, since in this standalone run the dialog is the whole
		// application.
		controlDBManageDialog.addWindowListener(new WindowAdapter()
		{

			public void windowClosing(WindowEvent event)
			{
				System.exit(0);
			}


			public void windowClosed(WindowEvent event)
			{
				System.exit(0);
			}

		});

	} // Method: main

}
