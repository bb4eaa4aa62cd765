package perfmon;

import com.ibm.db2.tools.common.ProgressWindow;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import navigator.NavObject;

/**
 * This action starts a monitor through the start monitor dialog
 **/

public class StartMonitor extends PerfMonAction implements Runnable
{
  //parent
  private JFrame parent;

  /** flag passed on to the start monitor dialog */
  private boolean changeDef = false;

  private ProgressWindow progressIndicator;

  private Object obj;

  /**
   * Constructor
   **/
  public StartMonitor(String text, Object object)
  {
    super(text, object);
  }

  /**
   * Constructor with the flag passed on to the start monitor dialog
   **/
  public StartMonitor(String text, Object object, boolean changeDef)
  {
    super(text, object);

    this.changeDef = changeDef;
  }

  /**
   * Constructor
   */
  public StartMonitor(String text, Object object, JFrame mainFrame)
  {
    super(text, object);

    parent = mainFrame;
  }

  public void actionPerformed(ActionEvent event, NavObject nvObject, NavObject[] parentStack, JFrame mainFrame)
  {
    actionPerformed(nvObject, mainFrame);
  }

  public void actionPerformed(Object obj, JFrame mainFrame)
  {
    // run reads obj from this field, so the value stored when the worker thread runs is the one
    // used.
    this.obj = obj;
    //set the reference to the parent frame
    if (parent == null)
      parent = mainFrame;

    //start a thread to do the work
    new Thread(this, "StartMonitor.actionPerformed").start();
  }

  /**
   * Method implemented from the runnable class. This shows the start monitor dialog
   * with a progress indicator on the event dispatch thread and waits for it.
   */
  public void run()
  {
    // invokeAndWait may not be called on the event dispatch thread. It runs here on the worker
    // thread and blocks until the dialog's run returns.
    try
    {
      PMObject theInObject = new PMObject(obj, getDB2ObjectType());
      // changeDef selects both the progress message and the dialog constructor.
      if (changeDef == true)
      {
        //create the progress indicator
        progressIndicator = new ProgressWindow(parent, MonStringPool.get(508));
        
        //display the property sheet
        SwingUtilities.invokeAndWait(new StartMonitorDialog(theInObject,
                                                            parent,
                                                            progressIndicator,
                                                            changeDef));
      }
      else
      {
        progressIndicator = new ProgressWindow(parent, MonStringPool.get(515));
        SwingUtilities.invokeAndWait(new StartMonitorDialog(theInObject, parent, progressIndicator));
      }

      // stop throws ThreadDeath in this thread. ThreadDeath is an Error, so the catch below, which
      // takes only Exception, does not handle it.
      Thread.currentThread().stop();
    }
    catch (Exception e)
    {
      // Covers dialog failures and the interrupt and invocation exceptions from invokeAndWait.
      // They are printed and the thread is stopped, and any failure while doing so is ignored.
      try
      {
        e.printStackTrace();
        Thread.currentThread().stop();
      }
      catch (Exception e2)
      {
      }
    }
  }
}
