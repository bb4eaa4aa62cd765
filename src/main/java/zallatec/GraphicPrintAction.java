/*
 * Base action that prints a graph of a network model. actionPerformed starts a PopulateThread in
 * the background, which asks the subclass for the model and for serialized GUI data. The thread
 * hands the collected return code to a listener whose runnable then calls doPrint. The thread and
 * doPrint pass data only through the networkModel, modelerCanvasSavedData and parentFrame fields,
 * so parentFrame must be set before the thread starts. doPrint clears all three once the print
 * dialog has been created.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.GraphCanvas;

import common.CommandThreadListener;
import common.DefaultCTListener;
import common.NewPrintDialog;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public abstract class GraphicPrintAction extends NavAction
{
	/**
	 * Worker for the fetch step; it writes its results straight into the owning action's fields
	 * rather than returning them.
	 */
	static class PopulateThread extends DDDCommandThread
	{
		private GraphicPrintAction					action;

		public PopulateThread(GraphicPrintAction	actn,
								CommandThreadListener	listener,
								Component				invoker)
		{
			super(listener, invoker);
			this.action	= actn;
		}

		protected void command()
		{
			CommonTrace		t		= new CommonTrace(this, "command");
			VWRC			modelRC	= new VWRC();
			VWRC			guiRC;
			VWRC			rc		= new VWRC();
			ByteArrayInputStream	str;

			t.write("Fetching model data for a graphic print.");

			// get the model data for the print
			this.action.networkModel	= this.action.getModel(modelRC);

			// A model error does not stop the thread: its code is folded into rc and the GUI data
			// is still fetched.
			if (modelRC.hasError())
			{
				t.write("Fetching model data returned " + modelRC.getCode());
				rc.addContext(modelRC);
			}

			ObjectInputStream ois = null;

			try
			{
				guiRC	= new VWRC();

				t.write("Fetching gui data for a graphic print.");

				str = this.action.getGuiData(guiRC);

				// The stream is read only when guiRC has no error and a stream came back;
				// otherwise the GUI error is added to rc, so one rc can carry both failures.
				if (!guiRC.hasError() && str != null)
				{
					ois	= new ObjectInputStream(str);

					// The stream must hold one serialized Vector; restoreFromSaveData decides
					// which part of it becomes the canvas saved data.
					Vector tmpModeler = (Vector)ois.readObject();

					this.action.restoreFromSaveData(tmpModeler);

					ois.close();
				}
				else
				{
					t.write("Fetching gui data returned " + guiRC.getCode());
					rc.addContext(guiRC);
				}

			}

			catch (Throwable e)
			{
				// Anything thrown while reading the stream is only traced and rc is left as it
				// was, so the listener sees just the earlier fetch errors.
				t.write("Error when creating ObjectInputStream " +
						"in ModelerFrame " + e);
			}

			// pass the rc back to handleReturn() which passes it to the listener
			handleReturn(rc);
			t.x();
		}
	}

	// Runnable that prints once the model data has been fetched
	class RebuildSeralizer implements Runnable
	{
		public void run()
		{
			doPrint();
		}
	}

	/**
	 * Set by PopulateThread, then read and cleared by doPrint.
	 */
	protected NetworkModel					networkModel;
	protected Object 						modelerCanvasSavedData;
	protected JFrame						parentFrame;
	/**
	 * currentID and title are passed unchanged to NewPrintDialog.
	 */
	protected int							currentID;
	protected String						title;


	public GraphicPrintAction(String name, int runflag, int currentID, String title)
	{
		super(name, runflag);
		this.currentID	= currentID;
		this.title		= title;
	}

	public void actionPerformed(ActionEvent		e,
								NavObject		selectedObject,
								NavObject[]		allSelectedObjects,
								JFrame			frame)
	{
		// save the parent frame for later user
		this.parentFrame	= frame;

		// The same runnable is given for each of the listener's three runnable arguments, so
		// whichever one the listener runs ends in doPrint.
		RebuildSeralizer	rs	= new RebuildSeralizer();

		// group thread and its listener into thread class
		DefaultCTListener listener =
				new DefaultCTListener(this.parentFrame, false, rs, rs, rs, true);

	    // create the thread, associate command thread listener
	    PopulateThread thread = new PopulateThread(this, listener, this.parentFrame);

	    thread.setProgressMsg(DVW1StringPool.get(33), DVW1StringPool.get(34));
	    thread.setProgressDelay(250);

	    thread.start();
	}

	/**
	 * doPrint
	 *
	 * prepare for and then display the print dialog
	 */
	protected void doPrint()
	{
		CommonTrace				t	= new CommonTrace(this, "doPrint");
		// A new canvas is built for every print, from the subclass's creation interface and the
		// fields the thread filled.
		ModelerCanvas			mc	= new ModelerCanvas(getCreationInterface());

		mc.setData(this.networkModel, this.modelerCanvasSavedData);

		// make sure that the canvas is created
		mc.validate();
		// The fixed 400 by 400 size gives the canvas bounds before it is handed to the print
		// dialog.
		mc.setSize(new Dimension(400,400));

		GraphCanvas				gc	= mc.getCanvas();

		// add the canvas to the content page of Navigator
		this.parentFrame.getContentPane().add(gc);

		// display the print dialog that allows the user to print
		new NewPrintDialog(mc.getCanvas(), this.parentFrame,
										this.currentID, this.title);

		// release some objects
		this.networkModel				= null;
		this.modelerCanvasSavedData		= null;
		// With parentFrame null, doPrint cannot run again until actionPerformed sets it anew.
		this.parentFrame				= null;
		t.x();
	}


	// abstract methods supplied by subclasses
	protected abstract NetworkModel				getModel(VWRC rc);
	protected abstract ByteArrayInputStream		getGuiData(VWRC rc);
	protected abstract ModelerObjectCreationInterface	getCreationInterface();

	/**
	 * Keeps only the last element of the Vector; an empty Vector makes lastElement throw
	 * NoSuchElementException, which PopulateThread catches and only traces. Subclasses may
	 * override to restore more.
	 */
	protected void restoreFromSaveData(Vector data)
	{
		this.modelerCanvasSavedData	= data.lastElement();
	}
}
