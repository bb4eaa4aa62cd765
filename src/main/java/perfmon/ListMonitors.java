/*
 * Opens the monitor list of a DB2 system folder on a separate thread, so the calling action
 * handler returns at once.
 */
package perfmon;

import calbefen.DB2SystemFolder;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavObject;

/**
 * ListMonitors is the object that is instantiated when someone wants to
 * display the list of monitors for a system folder.
 */
public class ListMonitors extends PerfMonAction implements Runnable
{
  public ListMonitors(String description, Object top)
  {
    super(description, top);
  }

  public void actionPerformed(ActionEvent e, NavObject parent,
                              NavObject[] selections, JFrame iFrame)
  {
    // Other parent types are ignored; the parent and frame are kept in fields because run, on the
    // new thread, reads them from there.
    if (parent instanceof DB2SystemFolder)
    {
      this.parent = parent;
      this.iFrame = iFrame;
      new Thread(this,"ListMonitors.actionPerformed").start();
    }
  }

  private Object parent;
  private JFrame iFrame;

  public void run()
  {
    try
    {
      ((DB2SystemFolder)parent).listMonitors(iFrame, this);
      // Whether listMonitors returns or throws, the thread then stops itself; an exception's stack
      // trace is printed first.
      Thread.currentThread().stop();
    }
    catch (Exception e)
    {
      try
      {
        e.printStackTrace();
        Thread.currentThread().stop();
      }
      catch (Exception ex) { }
    }
    return;
  }
}
