/*
 * Acts as a palette tool that places a new process step running a given program onto the modeler
 * canvas. Selecting the tool hands this factory to the canvas together with a crosshair cursor.
 * createObject builds a Step named by the process, loads the program's parameters if needed, adds
 * the step to the process network model and centres its node on the clicked point. Parameter
 * loading runs in a PopulateThread, either synchronously before the node is added or, when the
 * application is busy, asynchronously after it.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.GraphicObjectFactory;

import common.CommandThreadListener;
import common.DefaultCTListener;

import elmeria.VWRC;

import eltevo.DDDApp;
import eltevo.DDDCommandThread;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ProgramFactory implements GraphicObjectFactory,
                                       ModelerPaletteToolInterface
{

   Process process;
   Program program;
   ModelerCanvas modelerCanvas;
   ModelerFrame modelerFrame;

   ImageIcon icon;

   /**
    * The canvas is taken from the frame once, here; select and deSelect use this stored canvas and
    * ignore their argument.
    */
   public ProgramFactory(Process process, 
                         ModelerFrame modelerFrame, 
                         Program program,
                         ImageIcon icon)
   {
      this.modelerFrame = modelerFrame;
      this.modelerCanvas = modelerFrame.getCanvas();
      this.program = program;
      this.process = process;
      this.icon = icon;
   }

   public ImageIcon getImageIcon()
   {
      return icon;
   }
   
   public Icon getReplacementIcon()
   {
      return null;
   }
   
   public String getLabel()
   {
      return program.getName();
   }

   public void select(ModelerCanvas modelerCanvas)
   {
      Cursor cursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
      this.modelerCanvas.getCanvas().createObject(this, 16, cursor, false);
   }

   public void deSelect(ModelerCanvas modelerCanvas)
   {
      this.modelerCanvas.getCanvas().cancelCreation();
   }

   public GraphicObject createObject(Point location)
   {
      ProcessNetworkModel model = null;
      GraphicObject object = null;

      PopulateThread populateThread = null;
      
      NetworkModel netModel = modelerCanvas.getModel();
      model = (ProcessNetworkModel)netModel;

      String name = process.getNewStepName();
      
      // creating a new step, using the program as input
      Step step = new Step(program.getWarehouse(), name);
      step.setProgram(program);

      // does this program have the parms loaded?
      if(program.areParmsLoaded() == true)
        step.prepareStepForDisplay(process, 2);
      else // program parms are not loaded, get them.
      {
        CommandThreadListener threadListener = null;
        ModelerFrame showProgressFrame = null;
        
        // When the application is busy, the frame is used for a progress dialog and the thread is
        // kept to be started later; otherwise the thread runs to completion here with no dialog
        // and the reference is cleared, so the later start is skipped.
        if(DDDApp.getApp().isBusy() == true)
          showProgressFrame = modelerFrame;

        // default listener
        threadListener = new DefaultCTListener(modelerFrame, false);
        
        // populate the step object in a command thread.
        populateThread = new PopulateThread(this, threadListener, showProgressFrame, process, step);
        
        // if we don't want to see the progress box, do a startAndWait.
        if(showProgressFrame == null)
        {
          populateThread.setShowProgressDlg(false);
          populateThread.startAndWait();
          populateThread = null;
        }
      }

      // mark the step as disconnected.
      step.setDisconnected(true);

      // Create node for step
      object = modelerCanvas.createNodeFor(step);

      // The location is shifted by half the guessed size so the node is centred on the click: a
      // click at (200,150) with an 80 by 40 node gives (160,130). The caller's Point is changed in
      // place.
      Dimension dim = modelerCanvas.guessNodeSize((ModelElementInterface)object);

      location.x -= dim.width/2;
      location.y -= dim.height/2;

      // center the node on the clicked point.
      modelerCanvas.setIgnoreNotification(true);
      // Notification is switched off around adding the step and placing the node, and switched
      // back on before returning.
      model.addNode(step);
      object.setModelLocation(location);
      modelerCanvas.setIgnoreNotification(false);

      // Only the busy-application case reaches this point with a thread, which then loads the
      // parameters while the node is already on the canvas.
      if(populateThread != null)
      {
        populateThread.setProgressMsg(DVWStringPool.get(74));
        populateThread.start();
      }
      
      return object;
   }

   /**
    * Command thread that prepares one step for display in its process; handleReturn and progress
    * handling come from DDDCommandThread.
    */
   static class PopulateThread extends DDDCommandThread
   {
     private ProgramFactory programFactory;
     Process process;
     Step step;

     public PopulateThread(ProgramFactory factory,
                           CommandThreadListener listener,
                           Component caller,
                           Process process,
                           Step step)
     {
       super(listener, caller);
       programFactory = factory;
       this.programFactory = factory;
       this.step = step;
       this.process = process;
     }

     /** Prepares the step for display in the process.*/
     protected void command()
     {
        CommonTrace tr = CommonTrace.create(this, "populateFrom");

        // Uses the same argument 2 as the synchronous path in createObject, then drops its
        // references to the process and step once done.
        VWRC result = step.prepareStepForDisplay(process, 2);

        // release the references
        process = null;
        step = null;
            
        // The result code is handed to handleReturn and recorded again when the trace exits.
        handleReturn(result);

        CommonTrace.exit(tr, result.getCode());
     }

    

   }
 

}
