/*
 * A NavAction that, when run, opens a print dialog for the graph canvas given at construction,
 * passing along the stored direction id and title. The frame passed to actionPerformed becomes the
 * dialog's parent; the event and selected objects are not used.
 */
package zallatec;

import com.ibm.jgraph.GraphCanvas;

import common.NewPrintDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * This class defines the context sensitive print option.
 */
public class ModelerPrintAction extends NavAction
{

  protected GraphCanvas graphCanvas;
  protected int currentID;
  protected String title;

  //------------------------ Constructors / Destructors ---------------------

  public ModelerPrintAction(String name, GraphCanvas graphCanvas, int direction, String t)
  {
    super(name);
    this.graphCanvas = graphCanvas;
    // The direction argument is stored as currentID and handed unchanged to NewPrintDialog.
    currentID = direction;
    title     = t;
  }

  //---------------------------- Public Methods -----------------------------

  public void actionPerformed(ActionEvent event,
                              NavObject txtObj,
                              NavObject txtObjArray[],
                              JFrame parent)
  {
    new NewPrintDialog(graphCanvas, parent, currentID, title);
  }

} // End class ModelerPrintAction
