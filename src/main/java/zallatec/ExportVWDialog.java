/*
 * Presents a modal dialog where the user moves warehouse object categories from a left tree into a
 * right tree, names a tag file and starts an export. On OK, the typed name is split into a base
 * and an extension. The right tree's items are written by type into a sectioned .inp file beside
 * that base, and ExportThread runs the iwh2exp2 executable with that file, the application's
 * database login and a .txt feedback path. The fields fName, inpFile, feedbackFile and exitValue
 * carry state from the OK handler into the thread and then into ExportResultSeralizer, which
 * reports the outcome. Document and slosh-bucket listeners keep OK enabled only while a name is
 * typed and the right tree holds items.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.CMDef;
import common.CommandThreadListener;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.ListTextField;
import common.SloshBucketObject;

import eltevo.DDDApp;
import eltevo.DDDCommandThread;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

import navigator.NavTrace;
import navigator.NavigatorTreeModel;
import navigator.ObjectTreeNode;

/**
 * Registers itself for its own button actions, for edits to the file name field's document and for
 * item moves in the right slosh panel; these three feeds drive OK enablement and the export.
 */
class ExportVWDialog
		extends CommonDialog
		implements ActionListener,
				javax.swing.event.DocumentListener,
				SloshBucketPanelListener,
				DVWStringPoolValues {
	// section markers written to the export input file (.inp)
	private static final String process_separator = "<PROC>";
	private static final String source_target_separator = "<IR>";
	private static final String schema_separator = "<SCHEMA>";
	private static final String udpgroup_separator = "<UDP>";

	private JLabel fileNameLB1;
	private ListTextField fileNameLTF;
	private JButton bFileNameLTF;
	private SloshBucketPanel sb;

	SloshBucketItemsPanel lPanel;
	SloshBucketItemsPanel[] rPanels;

	private SloshBucketVWTree rSloshBucketTree;

	ObjectTree lTree;
	private ObjectTree rTree;

	ObjectTreeNode lRoot;
	ObjectTreeNode rRoot;

	NavigatorTreeModel lTreeModel;

	private JCheckBox sourcesCB;
	private JCheckBox schedulesCB;

	private JFileChooser chooser = new JFileChooser();

	private JPanel pane1;

	CommonDialog parentDialog;
	private JFrame parentFrame;

	/**
	 * Set by the OK handler before ExportThread starts; the thread reads inpFile and feedbackFile
	 * to build its command and stores exitValue, which ExportResultSeralizer reads afterwards.
	 */
	private String fName;
	private String inpFile;
	private String feedbackFile;
	private int exitValue;

	static final String fileCommand = "filename";

	static class TagFileFilter
			extends FileFilter {
		private ExportVWDialog dialog;

		TagFileFilter(ExportVWDialog do1) {
			dialog = do1;
		}

		/**
		 * Directories are accepted so the user can navigate into them; the extension test
		 * lower-cases the whole path first, so "OUT.TAG" also matches.
		 */
		public boolean accept(java.io.File amf1) {
			if (amf1.isDirectory())
				return true;
			if (amf1.getPath().toLowerCase().endsWith(".tag"))
				return true;
			else
				return false;
		}

		public String getDescription() {
			return "TAG " + DVWStringPool.get(1573) + " (*.tag)";
		}
	}

	static class XmlFileFilter
			extends FileFilter {
		private ExportVWDialog dialog;

		XmlFileFilter(ExportVWDialog do1) {
			dialog = do1;
		}

		public boolean accept(java.io.File amf1) {
			if (amf1.isDirectory())
				return true;
			if (amf1.getPath().toLowerCase().endsWith(".xml"))
				return true;
			else
				return false;
		}

		public String getDescription() {
			return "XML " + DVWStringPool.get(1573) + " (*.xml)";
		}
	}

	class ExportResultSeralizer
			implements Runnable {
		/**
		* reports the outcome of the export executable to the user
		*/
		public void run() {
			// Only used to check whether the executable left a non-empty feedback file.
			java.io.File f = new java.io.File(feedbackFile);
			// Exit code 1 gets its own message whatever the feedback file holds; otherwise a
			// non-empty feedback file is shown in full, whatever the exit code, and only when it
			// is missing or empty does the generic failure message appear.
			if (exitValue == 1) {
				ErrorHandler.handleMsgs(
						parentDialog,
						"The file flgnxolv.str cannot be opened. Ensure that the Data Warehouse Center has been installed correctly.");
			} else if (f.exists() && f.length() > 0) {
				ExportInfoDialog d3 = new ExportInfoDialog(parentDialog, 2);
				d3.textFromFile(feedbackFile);
				d3.pack();
				d3.setFocus();
				d3.setVisible(true);
			} else
				ErrorHandler.handleMsgs(
						parentDialog,
						"Export failed.  Internal error.  Please contact IBM service.");
		}
	}

	static class ExportThread
			extends DDDCommandThread {
		private ExportVWDialog dialog;

		public ExportThread(
				ExportVWDialog ado1,
				CommandThreadListener actl,
				Component amc) {
			super(actl, amc);

			dialog = ado1;
		}

		/**
		* command related code.
		* code includes building all the necessary strings to do the work and then
		* executing the appropriate application to accomplish the work.
		* The executable is started and the caller waits for completion.
		*/
		protected void command() {
			java.lang.Process p = null;
			String cmd = new String();
			DDDApp app = DDDApp.getApp();
			// On Windows the .inp path and the whole FEEDBACK= argument are wrapped in double
			// quotes; elsewhere the same arguments are appended unquoted. Both forms pass the
			// database name, user ID, password and PREFIX=schema taken from DDDApp.
			if (System.getProperty("os.name").startsWith("Windows"))
				cmd =
						"iwh2exp2 "
								+ "\""
								+ dialog.inpFile
								+ "\" "
								+ app.getDatabaseName()
								+ " "
								+ app.getDatabaseUserID()
								+ " "
								+ app.getDatabasePassword()
								+ " PREFIX="
								+ app.getSchema()
								+ " \"FEEDBACK="
								+ dialog.feedbackFile
								+ "\"";
			else
				cmd =
						"iwh2exp2 "
								+ dialog.inpFile
								+ " "
								+ app.getDatabaseName()
								+ " "
								+ app.getDatabaseUserID()
								+ " "
								+ app.getDatabasePassword()
								+ " PREFIX="
								+ app.getSchema()
								+ " FEEDBACK="
								+ dialog.feedbackFile;

			// The two check boxes map to flags independently: /S is appended when schedules is
			// checked, /R when sources is unchecked, so with both defaults left checked only /S is
			// added.
			if (dialog.schedulesCB.isSelected()) {
				cmd = cmd + " /S";
			}
			if (!dialog.sourcesCB.isSelected())
				cmd = cmd + " /R";

			try {
				// waitFor blocks this worker thread until the executable ends, so exitValue is
				// final before the success or failure callback runs; exceptions here are printed
				// only.
				p = Runtime.getRuntime().exec(cmd);
				p.waitFor();
				dialog.exitValue = p.exitValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only exit code zero counts as success; every other value, including 1, goes to
			// commandFailed.
			if (dialog.exitValue == 0) // success
				commandSuccessful(this);
			else
				commandFailed(this);
		}
	}

	public ExportVWDialog(JFrame jf1) {
		super(
				jf1,
				DVWStringPool.get(1563),
				true,
				14L);
		parentFrame = jf1;
		// Kept as the owner for messages and dialogs raised from the inner classes, which cannot
		// use a plain this.
		parentDialog = this;
		JPanel q1 = new JPanel();
		JPanel q2 = new JPanel();
		JPanel q3 = new JPanel();
		NavTrace cotr = new NavTrace(this, "ExportVWDialog");

		setBackground(Color.lightGray);
		fileNameLB1 = new JLabel(DVWStringPool.get(1565));
		fileNameLTF = new ListTextField();
		fileNameLTF.setEditable(true);
		// Starts with a non-empty default name ending in .tag.
		fileNameLTF.setText(DVWStringPool.get(1564) + ".tag");
		// Every edit of the name re-runs insertUpdate or removeUpdate, which keep the OK button in
		// step with the text.
		fileNameLTF.getDocument().addDocumentListener(this);
		bFileNameLTF = fileNameLTF.getButton();
		bFileNameLTF.setActionCommand(fileCommand);
		bFileNameLTF.addActionListener(this);

		ExportVWDialog.TagFileFilter tff = new ExportVWDialog.TagFileFilter(this);
		ExportVWDialog.XmlFileFilter xff = new ExportVWDialog.XmlFileFilter(this);
		// Removing and re-adding the accept-all filter, then adding the tag filter and selecting
		// it, leaves the chooser offering all files and *.tag, with *.tag preselected.
		javax.swing.filechooser.FileFilter aaff = chooser.getAcceptAllFileFilter();
		chooser.removeChoosableFileFilter(aaff);
		chooser.addChoosableFileFilter(aaff);
		chooser.addChoosableFileFilter(tff);
		chooser.setFileFilter(tff);

		chooser.setDialogTitle(DVWStringPool.get(1570));
		chooser.setPreferredSize(new Dimension(400, 225));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(false);
		chooser.setApproveButtonToolTipText(
				DVWStringPool.get(1571));

		// One row, two columns with a 20-pixel gap; column 1, the text field, takes any extra
		// width.
		VariableGridLayout vgl = new VariableGridLayout(1, 2, 20, 0);
		q1.setLayout(vgl);
		vgl.setColumnExpandable(1);
		q1.add(fileNameLB1);
		q1.add(fileNameLTF);
		q1.setBorder(new EmptyBorder(0, 5, 10, 150));

		pane1 = CMDef.addBorderPanes(null, null, q1, null, null);

		lPanel = new SloshBucketVWTree(DVWStringPool.get(1566));
		((SloshBucketVWTree)lPanel).setSloshLeafs(false);
		// Each tree hangs from a node holding a DummyVWObject with an empty name; the category
		// nodes built in the background command use these roots as their parent.
		lRoot =
				new ObjectTreeNode(
						null,
						new DummyVWObject(""),
						null,
						this);
		lTreeModel = new NavigatorTreeModel(lRoot, (SloshBucketVWTree)lPanel);
		lTreeModel.setTreeModifier(new ExportSelectionTreeModifier());
		lTree = new ObjectTree(lTreeModel);
		((SloshBucketVWTree)lPanel).setTree(lTree);

		rSloshBucketTree = new SloshBucketVWTree(DVWStringPool.get(1567));
		rSloshBucketTree.setRememberOrder(true);
		// Registering the dialog here makes sloshBucketItemStateChanged run whenever items move
		// into or out of the right panel.
		rSloshBucketTree.addPanelListener(this);
		rRoot =
				new ObjectTreeNode(
						null,
						new DummyVWObject(""),
						null,
						this);
		NavigatorTreeModel myModel = new NavigatorTreeModel(rRoot, rSloshBucketTree);
		myModel.setTreeModifier(new ExportSelectionTreeModifier());
		rTree = new ObjectTree(myModel);
		rSloshBucketTree.setTree(rTree);
		rSloshBucketTree.setSloshLeafs(false);

		// A single right-hand panel, served by the four-button slosh control.
		rPanels = new SloshBucketItemsPanel[1];
		rPanels[0] = rSloshBucketTree;
		int sloshPanelDirections[] = new int[1];
		sloshPanelDirections[0] = SloshBucketPanel.PANEL_4BUTTONS;
		sb =
				new SloshBucketPanel(
						lPanel,
						rPanels,
						sloshPanelDirections);

		sourcesCB = new JCheckBox(DVWStringPool.get(1568));
		sourcesCB.setMnemonic(DVWStringPool.getMnemonic(1568));
		sourcesCB.setBorder(new EmptyBorder(0, 0, 2, 0));
		sourcesCB.setHorizontalAlignment(JLabel.LEFT);
		sourcesCB.setSelected(true);
		schedulesCB = new JCheckBox(DVWStringPool.get(1569));
		schedulesCB.setMnemonic(DVWStringPool.getMnemonic(1569));
		schedulesCB.setHorizontalAlignment(JLabel.LEFT);
		schedulesCB.setSelected(true);

		q2.setBorder(new EmptyBorder(0, 0, 0, 25));
		q2.setLayout(new GridLayout(2, 1));
		q2.add(sourcesCB);
		q2.add(schedulesCB);
		JPanel east = CMDef.addBorderPanes(null, null, q3, q2, null);

		pane1 = CMDef.addBorderPanes(q1, null, sb, null, east);
		pane1.setBorder(new EmptyBorder(15, 5, 10, 5));
		this.setClient(pane1);
		addButtonsActionListener(this);
		setDefaultButton(2L);
		// OK starts disabled even though a default name is present, because the right tree is
		// still empty; only the listeners below enable it.
		getButton("OK").setEnabled(false);
		pack();
		// The trees are filled on a DDDCommandThread, which shows the progress message set below.
		DefaultCTListener actl = new DefaultCTListener(this, false);
		DDDCommandThread dlg = new DDDCommandThread(actl, this) {
			/**
			 * fills the left tree with the exportable categories and primes
			 * the right tree with their empty counterparts
			 */
			protected void command() {
				// Left-side category objects are flagged as containers; their right-side twins,
				// built further down, are flagged as non-containers.
				Vector allSelectedObjects = new Vector();
				Vector affiliatedRightPanelItems = new Vector();

				VWObject subjectVWO = new Subject(null, DVWStringPool.get(52));
				subjectVWO.setContainer(true);
				VWObject sourcesVWO = new Source(null, DVWStringPool.get(54));
				sourcesVWO.setContainer(true);
				VWObject targetsVWO = new Target(null, DVWStringPool.get(55));
				targetsVWO.setContainer(true);
				VWObject schemasVWO = new StarSchema(null, DVWStringPool.get(56));
				schemasVWO.setContainer(true);
				VWObject programGroupsVWO = new UDPProgramGroup(null, DVWStringPool.get(197));
				programGroupsVWO.setContainer(true);

				ObjectTreeNode subjectNode = new ObjectTreeNode(ExportVWDialog.this.lRoot, subjectVWO, ExportVWDialog.this.lTreeModel, ExportVWDialog.this.parentDialog);
				allSelectedObjects.addElement(new SloshBucketObject(subjectNode));
				ObjectTreeNode sourcesNode = new ObjectTreeNode(ExportVWDialog.this.lRoot, sourcesVWO, ExportVWDialog.this.lTreeModel, ExportVWDialog.this.parentDialog);
				allSelectedObjects.addElement(new SloshBucketObject(sourcesNode));
				ObjectTreeNode targetsNode = new ObjectTreeNode(ExportVWDialog.this.lRoot, targetsVWO, ExportVWDialog.this.lTreeModel, ExportVWDialog.this.parentDialog);
				allSelectedObjects.addElement(new SloshBucketObject(targetsNode));
				ObjectTreeNode schemasNode = new ObjectTreeNode(ExportVWDialog.this.lRoot, schemasVWO, ExportVWDialog.this.lTreeModel, ExportVWDialog.this.parentDialog);
				allSelectedObjects.addElement(new SloshBucketObject(schemasNode));
				ObjectTreeNode programGroupsNode = new ObjectTreeNode(ExportVWDialog.this.lRoot, programGroupsVWO, ExportVWDialog.this.lTreeModel, ExportVWDialog.this.parentDialog);
				allSelectedObjects.addElement(new SloshBucketObject(programGroupsNode));
				((SloshBucketVWTree)ExportVWDialog.this.lPanel).addItems(allSelectedObjects, true);
				ExportVWDialog.this.lTree.requestFocus();
				ExportVWDialog.this.lTree.setSelectionRow(0);

				VWObject rightSubjectVWO = new Subject(null, DVWStringPool.get(52));
				rightSubjectVWO.setContainer(false);
				VWObject rightSourcesVWO = new Source(null, DVWStringPool.get(54));
				rightSourcesVWO.setContainer(false);
				VWObject rightTargetsVWO = new Target(null, DVWStringPool.get(55));
				rightTargetsVWO.setContainer(false);
				VWObject rightSchemasVWO = new StarSchema(null, DVWStringPool.get(56));
				rightSchemasVWO.setContainer(false);
				VWObject rightProgramGroupsVWO = new UDPProgramGroup(null, DVWStringPool.get(197));
				rightProgramGroupsVWO.setContainer(false);

				// The right-side nodes use the two-argument ObjectTreeNode constructor, without
				// the tree model or dialog that the left nodes receive.
				ObjectTreeNode rightSubjectNode = new ObjectTreeNode(ExportVWDialog.this.rRoot, rightSubjectVWO);
				affiliatedRightPanelItems.addElement(new SloshBucketObject(rightSubjectNode));
				ObjectTreeNode rightSourcesNode = new ObjectTreeNode(ExportVWDialog.this.rRoot, rightSourcesVWO);
				affiliatedRightPanelItems.addElement(new SloshBucketObject(rightSourcesNode));
				ObjectTreeNode rightTargetsNode = new ObjectTreeNode(ExportVWDialog.this.rRoot, rightTargetsVWO);
				affiliatedRightPanelItems.addElement(new SloshBucketObject(rightTargetsNode));
				ObjectTreeNode rightSchemasNode = new ObjectTreeNode(ExportVWDialog.this.rRoot, rightSchemasVWO);
				affiliatedRightPanelItems.addElement(new SloshBucketObject(rightSchemasNode));
				ObjectTreeNode rightProgramGroupsNode = new ObjectTreeNode(ExportVWDialog.this.rRoot, rightProgramGroupsVWO);
				affiliatedRightPanelItems.addElement(new SloshBucketObject(rightProgramGroupsNode));
				((SloshBucketVWTree)ExportVWDialog.this.rPanels[0]).addItems(affiliatedRightPanelItems, true);
				((SloshBucketVWTree)ExportVWDialog.this.rPanels[0]).removeAllItems();
			}
		};
		dlg.setProgressMsg(DVWStringPool.get(74));
		dlg.start();
		// Closes the trace opened at the top of the constructor.
		cotr.x();
	}

	public void actionPerformed(ActionEvent ae) {
		int i = 0;
		NavTrace navt1 = new NavTrace(this, "actionPerformed");

		// On approval, the chosen path replaces the text, which in turn fires the document
		// listener; cancelling leaves the text untouched and returns.
		if (ae.getActionCommand().equals(fileCommand)) {
			i = chooser.showDialog(this, DVWStringPool.get(103));
			if (i == JFileChooser.APPROVE_OPTION) {
				fileNameLTF.setText(chooser.getSelectedFile().getPath());
			} else
				return;
		} else if (ae.getActionCommand().equals("OK")) {
			// check the file name and extension
			fName = fileNameLTF.getText();
			// Walks every dot so that i ends on the last one; for example "C:\exp\run.v2.tag"
			// gives extension TAG, inpFile "C:\exp\run.v2.inp" and base "C:\exp\run.v2".
			int j = fName.indexOf(".");
			String newFileExt = "";
			String newFileName = "";
			for (; j != -1; j = fName.indexOf(".", j + 1))
				i = j;
			// With no dot, i keeps its initial 0. A name whose only dot is its first character
			// also leaves i at 0, so it too is treated as having no extension and gets ".inp" and
			// ".txt" appended to the whole text.
			if (i != 0) {
				newFileExt = fName.substring(i + 1).toUpperCase();
				inpFile = fName.substring(0, i) + ".inp";
				feedbackFile = fName.substring(0, i) + ".txt";
				newFileName = fName.substring(0, i);
			} else {
				newFileExt = new String();
				inpFile = fName + ".inp";
				feedbackFile = fName + ".txt";
				newFileName = fName;
			}

			String separator = System.getProperty("file.separator");
			// A name without the platform separator is placed in the working directory, or in the
			// home directory when the working directory path is empty or not writable; for example
			// "sales.tag" with working directory "/work" gives "/work/sales.inp" and
			// "/work/sales.txt".
			if (fName.indexOf(separator) == -1) {
				// no directory given: use the working directory,
				// or the home directory if that one is not writable
				java.io.File newFile = new java.io.File(System.getProperty("user.dir"));
				if (newFile.getPath().equals("") || (!newFile.canWrite())) {
					String home = System.getProperty("user.home");
					newFile = new java.io.File(home);
				}
				else
					;
				feedbackFile = newFile.getPath() + separator + feedbackFile;
				inpFile = newFile.getPath() + separator + inpFile;
				newFileName = newFile.getPath() + separator + newFileName;
			} else
				;

			// The extension was upper-cased, so "out.xml" and "out.Xml" are both refused here,
			// before any file is written.
			if (newFileExt.equals("XML")) {
				ErrorHandler.handleMsgs(this, "XML export not supported at this time.");
				return;
			} else
				;

			// The overwrite question always checks the base name plus ".tag", whatever extension
			// was typed; answering NO stops the export with nothing written.
			java.io.File newFile = new java.io.File(newFileName + ".tag");
			if (newFile.exists()) {
				Object[] objs = new Object[1];
				objs[0] = newFileName + ".tag";
				String msg = MessageFormat.format(DVWStringPool.get(1722), objs);
				ErrorHandler eh = new ErrorHandler();
				String answer = eh.doQuestion(parentFrame, this, 16, msg);
				if (answer.equals("NO"))
					return;
				else
					;
			} else
				;

			OutputStreamWriter outputStream = null;
			BufferedWriter bw;
			try {
				// The .inp file holds four sections in fixed order, each opened by its marker line
				// and followed by one name per line; for a Process "LoadSales" and a Source
				// "Orders" it reads <PROC>, LoadSales, <IR>, Orders, <SCHEMA>, <UDP>. Markers are
				// written even for empty sections, and items that are not VWObjects or that have a
				// null name are skipped.
				FileOutputStream fileStream = new FileOutputStream(inpFile);
				outputStream = null;
				try {
					if (fileStream != null) {
						outputStream = new OutputStreamWriter(fileStream);
						bw = new BufferedWriter(outputStream);
						Vector allItems;
						Object o;
						VWObject vwo;
						// Each of the four loops below scans this same list again, keeping the
						// list's order within a section.
						allItems = rSloshBucketTree.getAllItems();

						// Write the process names to the input file (.inp)
						bw.write(process_separator);
						bw.newLine();
						for (i = 0; i < allItems.size(); i++) {
							o = allItems.elementAt(i);
							if (o instanceof VWObject) {
								vwo = (VWObject)o;
								if (vwo instanceof Process) {
									String procName = vwo.getName();
									if (procName != null) {
										bw.write(procName);
										bw.newLine();
									} else
										;
								} else
									;
							} else
								;
						}

						// write the source/target names to the input file (.inp)
						bw.write(source_target_separator);
						bw.newLine();
						for (i = 0; i < allItems.size(); i++) {
							o = allItems.elementAt(i);
							if (o instanceof VWObject) {
								vwo = (VWObject)o;
								// Sources and targets share one section.
								if ((vwo instanceof Source) || (vwo instanceof Target)) {
									String sourceTargetName = vwo.getName();
									if (sourceTargetName != null) {
										bw.write(sourceTargetName);
										bw.newLine();
									} else
										;
								} else
									;
							} else
								;
						}

						// write the schema names to the input file (.inp)
						bw.write(schema_separator);
						bw.newLine();
						for (i = 0; i < allItems.size(); i++) {
							o = allItems.elementAt(i);
							if (o instanceof VWObject) {
								vwo = (VWObject)o;
								if (vwo instanceof StarSchema) {
									String schemaName = vwo.getName();
									if (schemaName != null) {
										bw.write(schemaName);
										bw.newLine();
									} else
										;
								} else
									;
							} else
								;
						}

						// write the udp group names to the input file (.inp)
						bw.write(udpgroup_separator);
						bw.newLine();
						for (i = 0; i < allItems.size(); i++) {
							o = allItems.elementAt(i);
							if (o instanceof VWObject) {
								vwo = (VWObject)o;
								if (vwo instanceof ProgramGroup) {
									String udpgroupName = vwo.getName();
									if (udpgroupName != null) {
										bw.write(udpgroupName);
										bw.newLine();
									} else
										;
								} else
									;
							} else
								;
						}
						// Closing the buffered writer flushes the names to disk before the
						// executable reads the file.
						bw.close();
						fileStream.close();
					} else
						;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				// Reached when the .inp file cannot be created, for example in a missing
				// directory; the user sees a message and no export runs.
				ErrorHandler.handleMsgs(this, fName + " cannot be opened. Please enter a valid file name.");
				return;
			}

			// The same reporter instance fills all three callback slots of the listener.
			ExportResultSeralizer ersOC = new ExportResultSeralizer();
			DefaultCTListener actl = new DefaultCTListener(this, true, ersOC, ersOC, ersOC);
			ExportVWDialog.ExportThread dlg = new ExportVWDialog.ExportThread(this, actl, this);
			// The progress message names the file as the user typed it, not the resolved paths.
			dlg.setProgressMsg(DVWStringPool.get(1572) + fName, "");
			dlg.start();
		} else
			super.actionPerformed(ae);
		return;
	}

	/**
	 * Attribute changes leave the text as it is, so they do not affect the OK button.
	 */
	public void changedUpdate(DocumentEvent e) {
	}

	/**
	 * treat the ok button properly when the name of the file is not a good name
	 */
	public void insertUpdate(DocumentEvent e) {
		// An empty name always disables OK. A non-empty name enables it only when the right tree
		// has items; otherwise the button keeps its current state.
		if (fileNameLTF.getText() == null || fileNameLTF.getText().equals("")) {
			getButton("OK").setEnabled(false);
		} else {
			if (rSloshBucketTree.hasItems()) {
				getButton("OK").setEnabled(true);
				setDefaultButton(2L);
			} else
				;
		}
	}

	/**
	 * treat the ok button properly when the name of the file is not a good name
	 */
	public void removeUpdate(DocumentEvent e) {
		// Same rule as insertUpdate, so deleting the last character disables OK.
		if (fileNameLTF.getText() == null || fileNameLTF.getText().equals("")) {
			getButton("OK").setEnabled(false);
		} else {
			if (rSloshBucketTree.hasItems()) {
				getButton("OK").setEnabled(true);
				setDefaultButton(2L);
			} else
				;
		}
	}

	/**
	 * treat the ok button properly when the selected items change
	 */
	public void sloshBucketItemStateChanged() {
		// Mirrors the document rule from the other side: an empty right tree disables OK, and a
		// non-empty one enables OK and makes it the default button only when a name is present.
		if (rSloshBucketTree.hasItems() == false)
			getButton("OK").setEnabled(false);
		else {
			if (fileNameLTF.getText() == null || fileNameLTF.getText().equals("")) {
				getButton("OK").setEnabled(false);
			} else {
				getButton("OK").setEnabled(true);
				setDefaultButton(2L);
			}
		}
	}
}
