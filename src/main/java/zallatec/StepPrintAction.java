/*
 * Prints one or more process steps as a text graph. actionPerformed turns the selection into Step
 * objects and checks whether every step already has its details and links of kinds 3 and 4. If so,
 * it calls printSteps at once; if not, PrintThread loads what is missing in the background and
 * then calls printSteps itself. printSteps locks the steps, joins their text, renders it onto a
 * canvas and opens a print dialog. parentFrame is set by actionPerformed and cleared by
 * printSteps, so printSteps depends on being reached through actionPerformed.
 */
package zallatec;

import com.ibm.jgraph.ConvertTextToGraph;
import com.ibm.jgraph.GraphCanvas;

import common.CommandThreadListener;
import common.DefaultCTListener;
import common.LockAdapter;
import common.LockObjectInterface;
import common.NewPrintDialog;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

  public class StepPrintAction extends NavAction
  {

    static class PrintThread extends DDDCommandThread
    {

      public PrintThread(StepPrintAction action, CommandThreadListener commandthreadlistener, Component component, Step asteps[])
      {
        super(commandthreadlistener, component);
        this.action = action;
        steps = asteps;
      }

      /**
       * Loads only what each step lacks, so steps that are already prepared cost no extra calls.
       * Each load error is added as context to vwrc and never stops the loop or the print.
       */
      protected void command()
      {
        VWRC vwrc = new VWRC();
        Vector vector = new Vector();
        for(int i = 0; i < steps.length; i++)
        {
          if(!steps[i].isBeanReadyForValidation())
          {
            VWRC prepareRc = steps[i].prepareStepForDisplay(2);
            if(prepareRc.hasError())
              vwrc.addContext(prepareRc);
          }
          if(!steps[i].areLinksFetchedFromDDD(3))
          {
            VWRC sourceLinksRc = steps[i].getLinks(3, vector);
            if(sourceLinksRc.hasError())
              vwrc.addContext(sourceLinksRc);
          }
          if(!steps[i].areLinksFetchedFromDDD(4))
          {
            VWRC targetLinksRc = steps[i].getLinks(4, vector);
            if(targetLinksRc.hasError())
              vwrc.addContext(targetLinksRc);
          }
        }

        // Printing comes before handleReturn, so the print dialog appears even when some loads
        // failed, and their errors are reported afterwards.
        action.printSteps(steps);
        handleReturn(vwrc);
      }

      private StepPrintAction action;
      protected Step steps[];
    }


    public StepPrintAction(String name, GraphCanvas graphcanvas, int id, String titleText)
    {
      super(name, 1);
      gCanvas = graphcanvas;
      currentID = id;
      title = titleText;
    }

    public void actionPerformed(ActionEvent actionevent, NavObject navobject, NavObject anavobject[], JFrame jframe)
    {
      parentFrame = jframe;
      // asteps keeps the selection order. A ProgramProcessStep contributes the Step it wraps, and
      // anything else must itself be a Step or the cast fails.
      Step asteps[] = new Step[anavobject.length];
      boolean focusedSelected = false;
      for(int j = 0; j < anavobject.length; j++)
      {
        if(anavobject[j] instanceof ProgramProcessStep)
          asteps[j] = ((ProgramProcessStep)anavobject[j]).getStep();
        else
          asteps[j] = (Step)anavobject[j];
        if(navobject == anavobject[j])
          focusedSelected = true;
      }

      // When the focused object is not in the selection, only it is printed. For example, three
      // selected steps with a fourth focused print just the fourth.
      if(!focusedSelected)
      {
        asteps = new Step[1];
        asteps[0] = (navobject instanceof ProgramProcessStep) ? ((ProgramProcessStep)navobject).getStep() : (Step)navobject;
      }
      boolean allReady = true;
      // Stops at the first step that lacks details or either link kind, and that one step sends
      // all of the steps through the background thread.
      for(int k = 0; k < asteps.length && allReady; k++)
        allReady = asteps[k].isBeanReadyForValidation() && asteps[k].areLinksFetchedFromDDD(3) && asteps[k].areLinksFetchedFromDDD(4);

      if(allReady)
      {
        printSteps(asteps);
      } else
      {
        DefaultCTListener defaultctlistener = new DefaultCTListener(jframe, false);
        PrintThread printthread = new PrintThread(this, defaultctlistener, jframe, asteps);
        printthread.setProgressMsg(DVWStringPool.get(74));
        printthread.setProgressDelay(250);
        printthread.start();
      }
    }

    public void printSteps(Step asteps[])
    {
      // Locks all steps in mode 1. A null adapter means the lock was not obtained, so nothing is
      // printed, but parentFrame is still cleared below.
      LockAdapter lockadapter = LockAdapter.lockObjects((LockObjectInterface[])asteps, 1, parentFrame);
      if(lockadapter != null)
      {
        StringBuffer stringbuffer = new StringBuffer(4000);
        // The separator is a pooled string framed by blank lines and goes between steps but not
        // before the first, so two steps give text1, separator, text2.
        String separator = (new StringBuffer("\n\n")).append(DVW1StringPool.get(232)).append("\n\n").toString();
        for(int i = 0; i < asteps.length; i++)
        {
          if(i != 0)
            stringbuffer.append(separator);
          stringbuffer.append(asteps[i].getAsText());
        }

        ConvertTextToGraph converttextgraph;
        // An empty selected font size uses the single-argument converter; otherwise the converter
        // also gets 550 and the current canvas.
        if(gCanvas.getSelectedFontSize() == "")
          converttextgraph = new ConvertTextToGraph(stringbuffer.toString());
        else
          converttextgraph = new ConvertTextToGraph(stringbuffer.toString(), 550, gCanvas);
        // gCanvas is replaced by the rendered canvas, so the next print through this action starts
        // from the canvas of the previous one.
        gCanvas = converttextgraph.getTextGraphCanvas();
        new NewPrintDialog(gCanvas, parentFrame, currentID, title);
        lockadapter.freeLocks();
      }
      parentFrame = null;
    }

    private GraphCanvas gCanvas;
    private int currentID;
    private JFrame parentFrame;
    private String title;
  }
