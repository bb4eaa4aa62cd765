/*
 * Acts as a palette tool that places step shortcuts on a modeler canvas. select() puts the canvas
 * into creation mode. A click calls createObject, which opens a shortcut selection dialog and
 * returns null, so the canvas adds nothing itself. When OK is pressed, DlgListener creates the
 * nodes. If every selected item is a ProgramProcessStep, it builds them at once. Otherwise
 * PopulateObjectsThread fills the shared steps vector, and RebuildSeralizer turns those steps into
 * nodes.
 */
package zallatec;

import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.GraphicObjectFactory;

import common.DefaultCTListener;
import common.ImageRepository;
import common.SloshBucketTree;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class ShortcutFactory implements GraphicObjectFactory,
										ModelerPaletteToolInterface {
	Warehouse warehouse;
	ModelerCanvas modelerCanvas;
	Process process;
	JFrame parentFrame;

	public ShortcutFactory(Warehouse warehouse,
						   ModelerCanvas canvas,
						   Process process,
						   JFrame parent) {
		modelerCanvas = canvas;
		this.process = process;
		parentFrame = parent;
		this.warehouse = warehouse;
	}

	public ImageIcon getImageIcon() {
		return ImageRepository.getScaledIcon(302);
	}

	public Icon getReplacementIcon() {
		return null;
	}

	public String getLabel() {
		return "Shortcuts";
	}

	/**
	 * The canvas parameter is ignored; creation starts on the canvas given to the constructor.
	 */
	public void select(ModelerCanvas canvas) {
		Cursor cursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
		modelerCanvas.getCanvas().createObject(this,
											   16,
											   cursor,
											   false);
	}

	public void deSelect(ModelerCanvas canvas) {
		modelerCanvas.getCanvas().cancelCreation();
	}

	/**
	 * The click location travels to the listener, which uses it once OK is pressed.
	 */
	public GraphicObject createObject(Point location) {
		ModelerShortcutSelDlg dlg =
			new ModelerShortcutSelDlg(parentFrame,
									  DVW1StringPool.get(76) + process.getName(),
									  warehouse,
									  process);
		DlgListener listener = new DlgListener(location, dlg);
		dlg.addButtonsActionListener(listener);
		dlg.setVisible(true);
		return null;
	}

	class DlgListener implements ActionListener {
		protected Point point;
		protected ModelerShortcutSelDlg dlg;
		protected Vector steps;
		protected Vector selObjects;

		public DlgListener(Point loc, ModelerShortcutSelDlg dlg) {
			super();
			point = loc;
			this.dlg = dlg;
		}
		
		public void actionPerformed(ActionEvent evt)
		{
			String btnCaption = evt.getActionCommand();
			// dlg is set to null after each handled OK, so further OK events are ignored.
			if (btnCaption.equals("OK") && dlg != null) {
				StepSelectionPanel panel = dlg.getStepPanel();
				Vector objectVec = panel.getSelectedItems();
				int objectVecSize = objectVec.size();
				// An empty selection closes the dialog without changing the model.
				if (objectVecSize == 0) {
					dlg.close();
					dlg = null;
					return;
				}
				if (PopulateObjectsThread.areObjectsAllOfClass(objectVec, programProcessStepClass)) {
					processObjects(objectVec);
					dlg.close();
					dlg = null;
					return;
				}
				SloshBucketTree rightTree =(SloshBucketTree)
					panel.getSlosh().getRightPanel(0);

				// steps is shared by the background thread and RebuildSeralizer, which processes
				// whatever it holds when run.
				steps = new Vector();
				
				RebuildSeralizer ctSwingWorker = new RebuildSeralizer();
				
				DefaultCTListener ctListener =
					new DefaultCTListener(dlg, true, ctSwingWorker, ctSwingWorker, null);
				
				PopulateObjectsThread ctThread =
					new PopulateObjectsThread(ctListener,
											  dlg,
											  rightTree,
											  steps);
				ctThread.setProgressMsg(DVWStringPool.get(74));
				ctThread.setProgressDelay(250);
				ctThread.start();
			} else if (btnCaption.equals("Cancel") ||
					   btnCaption.equals("Close")) {
				// Leaving the dialog switches the palette back to the Pointer tool.
				modelerCanvas.getPalette().selectButton("Pointer", true);
			}
		}
		
		class RebuildSeralizer implements Runnable
		{
			public void run()
			{
				processObjects(steps);
				dlg = null;
			}
		}

		/**
		 * On the first element, the click point is shifted by half the node size so that it
		 * becomes the node's centre. For a click at (200,150) and a node of 80x40, the point
		 * becomes (160,130). The canvas then supplies one location per element. Each element must
		 * be a ProgramProcessStep.
		 */
		public void processObjects(Vector objectVector) {
			int objectVecSize = objectVector.size();
			Point[] shortcutPoints = null;
			for (int i = 0; i < objectVecSize; i++)
			{
				ProgramProcessStep selectedStep = (ProgramProcessStep)
					(objectVector.elementAt(i));
				Step step = selectedStep.getStep();
				// The step is set to custom 0 and its shortcut is left without a parent and marked
				// disconnected before the node is built.
				step.setCustom(0);
				VWObject shortcut = new StepShortcut(step);
				shortcut.setParentObject(null);
				shortcut.setDisconnected(true);
				GraphicObject gObj =
					modelerCanvas.createNodeFor(shortcut);
				
				if (shortcutPoints == null) {
					Dimension nodeSize =
					modelerCanvas.guessNodeSize((ModelElementInterface)gObj);
					point.x = point.x - (nodeSize.width/2);
					point.y = point.y - (nodeSize.height/2);
					shortcutPoints =
					modelerCanvas.getNewLocations(objectVecSize, point);
				}
				// Notifications are suppressed while the node enters the model and the canvas, and
				// the location is set both before and after adding it.
				modelerCanvas.setIgnoreNotification(true);
				gObj.setModelLocation(shortcutPoints[i]);
				modelerCanvas.getModel().addNode(shortcut);
				modelerCanvas.getCanvas().add(gObj, false);
				gObj.setModelLocation(shortcutPoints[i]);
				modelerCanvas.setIgnoreNotification(false);
			}
		}
	}
	/**
	 * Resolved once at class load for the all-ProgramProcessStep check in actionPerformed.
	 */
	static Class programProcessStepClass =
		classForName("zallatec.ProgramProcessStep");

	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
