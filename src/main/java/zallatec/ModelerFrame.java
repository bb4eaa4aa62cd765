/*
 * Frames a modeler canvas and drives the model's life cycle. A PopulateThread reads the model and
 * the serialized canvas layout off the event thread and stores them in networkModel and
 * modelerCanvasSavedData. startSave writes the model first, and writes the layout only if the
 * model save worked. Closing always goes through windowClosing, which may save first, and then
 * closeFrame, which detaches the listener and disposes the window. Subclasses supply the model and
 * the layout as bytes, and this class does the Java serialization. Find and Find Next share
 * findValue and previousFind, so Find Next continues from where the last search stopped.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.DefaultCTListener;
import common.ErrorHandler;
import common.HotKeyFrame;
import common.MessageDialog;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * The base of the modeler windows (process modeler, schema modeler): a frame around a
 * ModelerCanvas that shows a NetworkModel. Subclasses say how the model and the canvas's saved
 * layout (its "gui data") are read and saved; this class reads them on a command thread
 * (PopulateThread), saves them (startSave), asks about unsaved changes when the window closes
 * (the close prompt), and carries out the "MF." commands of the modeler menus.
 */
public abstract class ModelerFrame extends HotKeyFrame
  implements ActionListener, Observer, WindowListener, PropertyChangeListener
{
  /** The canvas that shows the model. */
  protected ModelerCanvas modelerCanvas;

  /** The model; null until population has finished. */
  protected NetworkModel networkModel;

  /** The canvas layout read with the model (a ModelerSavedData), or null if none was saved. */
  protected Object modelerCanvasSavedData;

  /** The question asked when the window closes with unsaved changes. */
  private String closePrompt;

  /** What the last Find found, given back to the canvas by Find Next; null when nothing. */
  private Object previousFind;
  /**
   * The trimmed text of the last Find; the Find dialog offers it again as its default, and Find
   * Next searches for it.
   */
  private String findValue;
  /**
   * Searches ignore case; nothing in this class sets this to true.
   */
  private boolean findCaseSensitive = false;

  /**
   * Reads the model and the canvas layout of a modeler on the DDD thread. The listener's
   * runnables then hand them to the canvas.
   */
  protected class PopulateThread extends DDDCommandThread
  {
    public PopulateThread(DefaultCTListener listener, ModelerFrame frame)
    {
      super(listener, frame);
      // Population shows a progress dialog because reading the model runs in the background while
      // the window waits.
      setShowProgressDlg(true);
    }

    protected void command()
    {
      CommonTrace ct = CommonTrace.create(this, "command");
      VWRC rc = new VWRC();
      // getModel reports failure through rc rather than by returning null, so the model is stored
      // only when rc holds no error.
      NetworkModel model = getModel(rc);
      if (rc.hasError()) {
        commandFailed(rc);
        CommonTrace.exit(ct, rc.getCode());
        return;
      }
      // Both fields are set on the DDD thread before commandSuccessful signals the listener, so
      // its success runnable finds the model and the layout ready.
      networkModel = model;
      // A missing or unreadable layout gives null rather than a failure, so the model still loads
      // without its saved positions.
      modelerCanvasSavedData = readGuiData();
      commandSuccessful(rc);
      CommonTrace.exit(ct, rc.getCode());
    }
  }

  /**
   * @param title the window title
   * @param oci makes the nodes and links of the canvas
   * @param win the window the modeler was opened from (its frame parents the modeler)
   */
  public ModelerFrame(String title, ModelerObjectCreationInterface oci, Window win)
  {
    // Only a JFrame can parent this frame; any other window, or null, leaves the modeler without a
    // parent.
    super(title, win instanceof JFrame ? (JFrame)win : null);
    CommonTrace ct = CommonTrace.create(this, "ModelerFrame(String,ModelerObjectCreationInterface,Window)");
    // Closing is left to windowClosing, so the close button can ask about unsaved changes instead
    // of hiding the window at once.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    modelerCanvas = createModelerCanvas(oci);
    getContentPane().add(modelerCanvas, BorderLayout.CENTER);
    // Canvas property changes such as moves or arrangements reach propertyChange, which refreshes
    // the save controls.
    modelerCanvas.addPropertyChangeListener(this);
    addWindowListener(this);
    CommonTrace.exit(ct);
  }

  //---------------------------- What subclasses supply ---------------------

  /** Builds the canvas; called once, by the constructor. */
  abstract ModelerCanvas createModelerCanvas(ModelerObjectCreationInterface oci);

  /** Reads the model; errors go into rc. Runs on the DDD thread. */
  protected abstract NetworkModel getModel(VWRC rc);

  /** Saves the model. Runs on the DDD thread. */
  protected abstract VWRC saveModel();

  /** The saved canvas layout, or null if there is none. Runs on the DDD thread. */
  protected abstract ByteArrayInputStream getGuiData(VWRC rc);

  /** Saves the canvas layout. Runs on the DDD thread. */
  protected abstract VWRC saveGuiData(ByteArrayOutputStream baos);

  /** Enables the window's save controls while there are unsaved changes. */
  public abstract void validateApply();

  //---------------------------- Public Methods -----------------------------

  public ModelerCanvas getCanvas()
  {
    return modelerCanvas;
  }

  /** True while the window has changes that are not saved. */
  public boolean isChanged()
  {
    // A null canvas counts as unchanged, so closing then needs no prompt.
    return modelerCanvas != null && modelerCanvas.isChanged();
  }

  public void setClosePrompt(String prompt)
  {
    closePrompt = prompt;
  }

  /** What the last Find found, or null when there is nothing to continue from. */
  public Object getPreviousFind()
  {
    return previousFind;
  }

  /**
   * Saves the model and then the canvas layout on the DDD thread.
   *
   * @param closeWhenSaved close the window once the save has worked
   * @param whenSaved run (on the event thread) once the save has worked; may be null
   */
  public void startSave(final boolean closeWhenSaved, final Runnable whenSaved)
  {
    CommonTrace ct = CommonTrace.create(this, "startSave");
    // The same runnable is given to the listener for both of its outcomes; it refreshes the save
    // controls, then runs whenSaved, then closes the window if that was asked for.
    Runnable done = new Runnable() {
      public void run()
      {
        validateApply();
        if (whenSaved != null)
          whenSaved.run();
        if (closeWhenSaved)
          closeFrame();
      }
    };
    DefaultCTListener listener = new DefaultCTListener(this, false, done, done);
    DDDCommandThread saver = new DDDCommandThread(listener, this) {
      protected void command()
      {
        // The layout is written only after the model save succeeded, and its result is added to
        // the model's rc as context, so one return code reports both steps.
        VWRC rc = saveModel();
        if (!rc.hasError())
          rc.addContext(writeGuiData());
        handleReturn(rc);
      }
    };
    saver.setShowProgressDlg(true);
    saver.setProgressDelay(500);
    saver.start();
    CommonTrace.exit(ct);
  }

  /**
   * The model or one of its objects changed: the save controls follow.
   */
  public void update(Observable o, Object arg)
  {
    validateApply();
  }

  /** The canvas changed (a move, an arrangement). */
  public void propertyChange(PropertyChangeEvent e)
  {
    validateApply();
  }

  /**
   * Carries out the "MF." commands of the menus and toolbar.
   */
  public void actionPerformed(ActionEvent e)
  {
    CommonTrace ct = CommonTrace.create(this, "actionPerformed(ActionEvent)");
    String command = e.getActionCommand();
    CommonTrace.write(ct, "command = " + command);
    // Commands are matched as exact strings, and an unknown command does nothing. MF.Close goes
    // through windowClosing, so closing from the menu asks about unsaved changes just as the close
    // button does. Zoom factors 1.25 and 0.80 are inverses, so one zoom in followed by one zoom
    // out returns to the starting zoom (1.25 × 0.80 = 1.0). The grid commands toggle the current
    // state.
    if ("MF.Save".equals(command))
      startSave(false, null);
    else if ("MF.Close".equals(command))
      windowClosing(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    else if ("MF.Find".equals(command))
      find();
    else if ("MF.FindNext".equals(command))
      findNext();
    else if ("MF.SelectAll".equals(command))
      modelerCanvas.select(ModelerCanvas.SelectAll);
    else if ("MF.DeselectAll".equals(command))
      modelerCanvas.select(ModelerCanvas.DeselectAll);
    else if ("MF.ZoomIn".equals(command))
      modelerCanvas.changeZoom(1.25);
    else if ("MF.ZoomOut".equals(command))
      modelerCanvas.changeZoom(0.80);
    else if ("MF.ShowGrid".equals(command))
      modelerCanvas.showGrid(!modelerCanvas.isGridVisible());
    else if ("MF.ShapToGrid".equals(command))
      modelerCanvas.setSnapToGrid(!modelerCanvas.isSnapToGridEnabled());
    else if ("MF.arrange".equals(command))
      modelerCanvas.arrange();
    else if ("MF.DataFlow".equals(command))
      modelerCanvas.setLinkVisiblityByType(DataProcessLink.Type, isChecked(e));
    else if ("MF.ExeFlow".equals(command))
      modelerCanvas.setLinkVisiblityByType(ExeProcessLink.Type, isChecked(e));
    CommonTrace.exit(ct);
  }

  //---------------------------- Window events ------------------------------

  /**
   * Asks whether to save unsaved changes: Yes saves and then closes, No closes without saving,
   * Cancel keeps the window open.
   */
  public void windowClosing(WindowEvent e)
  {
    if (isChanged()) {
      // A prompt set through setClosePrompt takes precedence; otherwise a pooled string is used.
      String prompt = closePrompt != null ? closePrompt : DVW1StringPool.get(80);
      // Any answer other than Yes or No, such as Cancel, leaves the window open with its changes
      // unsaved.
      String answer = new ErrorHandler().doQuestion(this, this, MessageDialog.MSG_YESNOCANCEL, prompt);
      // With Yes, the window is closed by the save's completion runnable, so it stays open while
      // the save runs.
      if (answer.equals(MessageDialog.YES_STRING))
        startSave(true, null);
      else if (answer.equals(MessageDialog.NO_STRING))
        closeFrame();
    }
    else
      closeFrame();
  }

  public void windowClosed(WindowEvent e)
  {
    // networkModel is null when population never finished; in that case there is nothing to stop
    // observing.
    if (networkModel != null)
      networkModel.deleteObserver(this);
  }

  public void windowOpened(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}

  //---------------------------- Private Methods ----------------------------

  private void closeFrame()
  {
    // before prepareToClose, which leaves the canvas without its listener list
    modelerCanvas.removePropertyChangeListener(this);
    // prepareToClose is called only once a model exists, that is, after population has finished.
    if (networkModel != null)
      modelerCanvas.prepareToClose();
    setVisible(false);
    dispose();
  }

  private boolean isChecked(ActionEvent e)
  {
    // A source that is not a check box menu item, such as a toolbar button, always counts as
    // checked and shows the link type; a check box item passes its new state.
    return !(e.getSource() instanceof JCheckBoxMenuItem) ||
      ((JCheckBoxMenuItem)e.getSource()).getState();
  }

  /** The saved canvas layout, or null when there is none or it cannot be read. */
  private Object readGuiData()
  {
    // The rc of getGuiData is discarded, so a failed read is treated the same as having no saved
    // layout.
    ByteArrayInputStream in = getGuiData(new VWRC());
    if (in == null)
      return null;
    try {
      ObjectInputStream ois = new ObjectInputStream(in);
      // writeGuiData writes exactly one object, so exactly one object is read back.
      Object data = ois.readObject();
      ois.close();
      return data;
    }
    catch (Exception ex) {
      // Any exception here, including one for a class whose serialized form no longer matches,
      // gives null, and the canvas starts without its saved layout.
      return null;
    }
  }

  private VWRC writeGuiData()
  {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(baos);
      // The stream is closed before saveGuiData runs, so every buffered byte is already in baos.
      oos.writeObject(modelerCanvas.getGUISaveObject());
      oos.close();
      return saveGuiData(baos);
    }
    catch (java.io.IOException ex) {
      VWRC rc = new VWRC();
      // An IOException becomes an rc carrying code 6200 and the exception's message, which
      // startSave adds to the model's rc.
      rc.setCode(6200);
      rc.setSystemMessage(ex.getMessage(), true);
      return rc;
    }
  }

  /** Asks for the name to find and finds its first occurrence. */
  private void find()
  {
    // The last search text is offered as the dialog's default.
    String value = (String)JOptionPane.showInputDialog(this, DVW1StringPool.get(7), getTitle(),
        JOptionPane.QUESTION_MESSAGE, null, null, findValue);
    // Cancel returns null; both Cancel and blank input leave the previous search state untouched.
    if (value == null || value.trim().length() == 0)
      return;
    findValue = value.trim();
    // The canvas tells the user when nothing is found.
    previousFind = modelerCanvas.find(findValue, null, true, findCaseSensitive);
  }

  private void findNext()
  {
    // After a search that found nothing, previousFind is null, so Find Next does nothing until a
    // new Find succeeds.
    if (previousFind == null || findValue == null)
      return;
    // Passing the last hit makes the canvas search onward from it; a null result ends the chain.
    previousFind = modelerCanvas.find(findValue, previousFind, true, findCaseSensitive);
  }
}
