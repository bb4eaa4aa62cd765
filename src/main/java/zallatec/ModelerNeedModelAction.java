package zallatec;

import navigator.NavAction;

/**
 * This class is the base class for ModelerNeedModelActions
 * classes and defines a context sensitive action that requires a
 * model to run.
 */
public class ModelerNeedModelAction extends NavAction
{

  /**
   * Null until setCanvas is called.
   */
  protected ModelerCanvas canvas;

  //------------------------ Constructors / Destructors ---------------------

  public ModelerNeedModelAction(String name)
  {
    super(name);
  }

  public ModelerNeedModelAction(String name, int mnemonic)
  {
    super(name, mnemonic);
  }

  //---------------------------- Public Methods -----------------------------

  /**
   * Sets the ModelerCanvas that this action operates on, which is
   * subsequently used to support actionPerformed()
   *
   * @param theCanvas the ModelerCanvas to operate on
   */
  public void setCanvas(ModelerCanvas theCanvas)
  {
    canvas = theCanvas;
  }

  /**
   * Retrieves the current ModelerCanvas
   *
   * @return the currently active ModelerCanvas
   */
  public ModelerCanvas getCanvas()
  {
    return canvas;                                           
  }

  /**
   * Retrieves the model from the current ModelerCanvas
   *
   * @return model of the currently active ModelerCanvas
   */
  public NetworkModel getModel()
  {
    // Returns null while no canvas is set, so actions must handle a missing model.
    NetworkModel model = null;
    if (canvas != null)
      model = canvas.getModel();
    return model;
  }

} // End class ModelerNeedModelAction
