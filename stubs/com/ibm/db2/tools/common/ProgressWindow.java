/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.ProgressWindow, written from the
 * program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Busy indicator for work in progress. The owner may be a window or a component in one. From the
 * moment it is made, its owner window shows the wait cursor; after the delay, unless stopped
 * first, a small window with the title and a running bar appears over the owner. stop() ends it for good; suspend() takes it away for a while (for example
 * to show a message) and resume() brings it back.
 * <p>
 * A progress window made with showWindow false only sets the wait cursor. When it is made on the
 * event thread, the cursor is reset once that event is handled, unless it was stopped before.
 */
public class ProgressWindow
{
   /** delay before the window appears, when none is given */
   public static final int DEFAULT_DELAY = 500;

   private Window owner;
   private final String title;
   private final boolean showWindow;
   private final int delay;
   private JDialog window;
   private Timer timer;
   private boolean active = false;
   private boolean stopped = false;
   private Cursor savedCursor;
   private Component bringToFrontOnClose;

   public ProgressWindow(Component owner)
   {
      this(owner, "", true, DEFAULT_DELAY);
   }

   /** @param delay milliseconds before the window appears */
   public ProgressWindow(Component owner, int delay)
   {
      this(owner, "", true, delay);
   }

   public ProgressWindow(Component owner, String title)
   {
      this(owner, title, true, DEFAULT_DELAY);
   }

   /** @param delay milliseconds before the window appears */
   public ProgressWindow(Component owner, String title, int delay)
   {
      this(owner, title, true, delay);
   }

   /** @param showWindow false sets only the wait cursor */
   public ProgressWindow(Component owner, String title, boolean showWindow)
   {
      this(owner, title, showWindow, DEFAULT_DELAY);
   }

   /** @param showWindow false sets only the wait cursor */
   public ProgressWindow(Component owner, boolean showWindow)
   {
      this(owner, "", showWindow, DEFAULT_DELAY);
   }

   /** @param showWindow false sets only the wait cursor */
   public ProgressWindow(Component owner, boolean showWindow, int delay)
   {
      this(owner, "", showWindow, delay);
   }

   private ProgressWindow(Component owner, String title, boolean showWindow, int delay)
   {
      this.owner = windowOf(owner);
      this.title = title == null ? "" : title;
      this.showWindow = showWindow;
      this.delay = Math.max(0, delay);
      start();
      if (!showWindow && SwingUtilities.isEventDispatchThread())
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               stop();
            }
         });
   }

   private static Window windowOf(Component c)
   {
      if (c == null || c instanceof Window)
         return (Window) c;
      return SwingUtilities.getWindowAncestor(c);
   }

   /** Makes dialog the window the indicator belongs to. */
   public synchronized void setParentDialog(Component parent)
   {
      Window dialog = windowOf(parent);
      if (dialog == null || dialog == owner)
         return;
      boolean wasActive = active;
      if (wasActive)
         suspend();
      owner = dialog;
      if (wasActive)
         resume();
   }

   /** Ends the indicator for good. */
   public void stop()
   {
      synchronized (this)
      {
         stopped = true;
      }
      suspend();
   }

   /** Same as stop(). */
   public void shutdown()
   {
      stop();
   }

   /** Names a component whose window is brought to the front when the indicator goes away. */
   public synchronized void setBringToFrontOnClose(Component c)
   {
      bringToFrontOnClose = c;
   }

   /** Brings the indicator's window (once it shows) in front of the others. */
   public synchronized void toFront()
   {
      final JDialog w = window;
      if (w != null)
         onEventThread(new Runnable()
         {
            public void run()
            {
               w.toFront();
            }
         });
   }

   /** Takes the indicator away until resume(). */
   public synchronized void suspend()
   {
      if (!active)
         return;
      active = false;
      final Timer t = timer;
      final JDialog w = window;
      final Window o = owner;
      final Cursor c = savedCursor;
      final Window front = windowOf(bringToFrontOnClose);
      timer = null;
      window = null;
      onEventThread(new Runnable()
      {
         public void run()
         {
            if (t != null)
               t.stop();
            if (w != null)
            {
               w.setVisible(false);
               w.dispose();
            }
            if (o != null)
               o.setCursor(c);
            if (front != null && front.isShowing())
               front.toFront();
         }
      });
   }

   /** Brings the indicator back after suspend(); nothing happens once it is stopped. */
   public void resume()
   {
      start();
   }

   /** Shows (true) or suspends (false) the indicator. */
   public void setVisible(boolean visible)
   {
      if (visible)
         resume();
      else
         suspend();
   }

   /** Same as setVisible(true). */
   public void show()
   {
      setVisible(true);
   }

   private synchronized void start()
   {
      if (active || stopped)
         return;
      active = true;
      onEventThread(new Runnable()
      {
         public void run()
         {
            synchronized (ProgressWindow.this)
            {
               if (!active)
                  return;
               if (owner != null)
               {
                  savedCursor = owner.isCursorSet() ? owner.getCursor() : null;
                  owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
               }
               if (!showWindow)
                  return;
               timer = new Timer(Math.max(1, delay), new ActionListener()
               {
                  public void actionPerformed(ActionEvent e)
                  {
                     openWindow();
                  }
               });
               timer.setRepeats(false);
               timer.start();
            }
         }
      });
   }

   private synchronized void openWindow()
   {
      if (!active || window != null)
         return;
      if (owner instanceof Frame)
         window = new JDialog((Frame) owner, title, false);
      else if (owner instanceof Dialog)
         window = new JDialog((Dialog) owner, title, false);
      else
         window = new JDialog((Frame) null, title, false);
      window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      JPanel panel = new JPanel(new BorderLayout(8, 8));
      panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
      if (title.length() > 0)
         panel.add(new JLabel(title), BorderLayout.NORTH);
      JProgressBar bar = new JProgressBar();
      bar.setIndeterminate(true);
      panel.add(bar, BorderLayout.CENTER);
      window.getContentPane().add(panel);
      window.pack();
      window.setSize(Math.max(window.getWidth(), 260), window.getHeight());
      window.setLocationRelativeTo((Component) owner);
      window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      window.setVisible(true);
   }

   private static void onEventThread(Runnable r)
   {
      if (SwingUtilities.isEventDispatchThread())
         r.run();
      else
         SwingUtilities.invokeLater(r);
   }
}
