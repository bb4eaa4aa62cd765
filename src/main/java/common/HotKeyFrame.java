/*
 * A JFrame base for tool windows that wires up help, a status line, a progress window and closing
 * controlled by the registry. The constructor makes the frame its own window listener and binds F1
 * to showHelp through a HotKeyRegistry on the root pane. showStatusInfo and showProgressIndicator
 * share a StatusLine that is created lazily in the layered pane; StatusRootLayout places it below
 * the content pane only while it is visible. A static field holds the last activated frame:
 * windowActivated sets it and dispose clears it. processWindowEvent intercepts WINDOW_CLOSING and
 * asks NavigatorRegistry whether to keep, hide or close the frame.
 */
package common;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.CommonWindowInterface;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.StatusLine;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavigatorRegistry;

/**
 * The base window of the program's tools. It adds to a JFrame:
 * <ul>
 * <li>help: the topic given to the constructor or setHelp opens with showHelp, F1 or a Help
 *     button whose action command is "Help";
 * <li>a status line below the content, shown while it has text (showStatusInfo) or while the
 *     progress indicator runs (showProgressIndicator);
 * <li>the current frame: the tool window last activated (getCurrentActiveFrame), the parent of
 *     messages that have no other;
 * <li>closing through the NavigatorRegistry: when the user closes the window the registry says
 *     whether it is hidden, closed, or kept open (objects still locked); closing the last tool
 *     shuts all tools down.
 * </ul>
 * The frame is its own window listener, and the action, item, key, mouse, change and list
 * selection listener its subclasses are passed as; subclasses override the methods they need
 * and call the super method.
 */
public class HotKeyFrame extends JFrame implements HotKeyWindowInterface, CommonWindowInterface,
  WindowListener, ActionListener, ItemListener, KeyListener, MouseListener, ChangeListener,
  ListSelectionListener
{
  /**
   * Shared by all frames. It is written on activation and by setCurrentActiveFrame, and cleared
   * only when the frame it holds is disposed.
   */
  private static JFrame currentActiveFrame;

  /**
   * Never null, because setHelp turns null into an empty string.
   */
  protected String helpName = "";
  protected String helpIndex = "";
  protected ResultProcessor resultProcessor;
  protected Window parentWindow;

  private StatusLine statusLine;
  private ProgressWindow progress;
  private HotKeyRegistry hotKeys;
  /**
   * True from dispose until the next setVisible(true).
   */
  private boolean disposed = false;
  /**
   * One-shot: setVisible clears it after the first positioning.
   */
  private boolean autoposition = false;
  /**
   * Set after the constructor's own addWindowListener(this), so the guard lets that first call
   * through and drops later ones.
   */
  private boolean listeningToSelf = false;

  public HotKeyFrame(String title)
  {
    // Delegates with empty help ids, no result processor and no parent.
    this(title, "", "", null, null);
  }

  public HotKeyFrame(String title, JFrame parent)
  {
    this(title, "", "", null, parent);
  }

  /**
   * @param title the window title
   * @param helpName id of the window's help topic
   * @param helpIndex help file or index of the topic ("" for the default)
   * @param resultProcessor who is told the window's result, or null
   * @param parent the window this one was opened from, or null
   */
  public HotKeyFrame(String title, String helpName, String helpIndex,
                     ResultProcessor resultProcessor, Window parent)
  {
    super(title);
    CommonTrace trace = CommonTrace.create(this, "HotKeyFrame(" + title + ")");
    setHelp(helpName, helpIndex);
    this.resultProcessor = resultProcessor;
    this.parentWindow = parent;
    // The icon is copied only from a JFrame parent that has one; a dialog or a parent without an
    // icon leaves the default.
    if (parent instanceof JFrame && ((JFrame) parent).getIconImage() != null)
    {
      setIconImage(((JFrame) parent).getIconImage());
    }
    // Order matters: listeningToSelf is still false here, so this call passes the guard in
    // addWindowListener, and the next line then blocks repeats.
    addWindowListener(this);
    listeningToSelf = true;

    // getRootPane returns the StatusRootPane that createRootPane built during JFrame construction.
    hotKeys = new HotKeyRegistry(getRootPane());
    // The registry binds F1 in the WHEN_IN_FOCUSED_WINDOW map, so help opens whichever component
    // has the focus.
    hotKeys.register(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "Help", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        showHelp();
      }
    });
    CommonTrace.exit(trace);
  }

  /**
   * The frame listens to its own window events from its construction on; adding it again is
   * ignored, so windowClosing runs once.
   */
  public synchronized void addWindowListener(WindowListener l)
  {
    // Only a repeated self-registration is dropped; other listeners are added normally.
    if (l == this && listeningToSelf)
    {
      return;
    }
    super.addWindowListener(l);
  }

  // ---- the current frame

  /**
   * Returns the tool window last activated, or null.
   */
  public static JFrame getCurrentActiveFrame()
  {
    return currentActiveFrame;
  }

  public static void setCurrentActiveFrame(HotKeyFrame frame)
  {
    // Writes the shared field directly, as windowActivated does; passing null clears it.
    currentActiveFrame = frame;
  }

  // ---- HotKeyWindowInterface

  public JFrame getFrame()
  {
    return this;
  }

  /**
   * The frame is its own parent frame, for the panels and dialogs opened from it.
   */
  public JFrame getParentFrame()
  {
    return this;
  }

  /**
   * Returns a new panel of this frame, for building its content.
   */
  public HotKeyPanel getPanel()
  {
    // Each call builds a fresh panel with the frame's current help name and no hot key name;
    // nothing is cached.
    return new HotKeyPanel(this, helpName, null);
  }

  public HotKeyRegistry getHotKeyRegistry()
  {
    return hotKeys;
  }

  public ResultProcessor getResultProcessor()
  {
    return resultProcessor;
  }

  public boolean processEnterKey()
  {
    // The base frame never consumes Enter; a subclass returns true when it uses the key.
    return false;
  }

  // ---- help

  public void setHelp(String helpName, String helpIndex)
  {
    // Null ids become empty strings, so showHelp always passes non-null values to HelpManager.
    this.helpName = (helpName == null) ? "" : helpName;
    this.helpIndex = (helpIndex == null) ? "" : helpIndex;
  }

  public void showHelp()
  {
    HelpManager.showHelp(helpName, helpIndex);
  }

  // ---- status line and progress indicator

  /**
   * Shows the text in the status line below the window's content.
   */
  public void showStatusInfo(String text)
  {
    // getStatusLine creates the line on first use, and updateStatusLine then shows it only if the
    // text is not empty. Empty text hides it again.
    getStatusLine().setStatus(text);
    updateStatusLine();
  }

  public void clearStatusInfo()
  {
    // Does nothing before any status text was shown, so no status line is created just to be
    // cleared.
    if (statusLine != null)
    {
      statusLine.clear();
      updateStatusLine();
    }
  }

  /**
   * Starts (true) or stops (false) the progress indicator, titled with the window's title.
   */
  public void showProgressIndicator(boolean show)
  {
    showProgressIndicator(getTitle(), show);
  }

  /**
   * Starts (true) or stops (false) the progress indicator; the text also shows in the status
   * line while it runs.
   */
  public void showProgressIndicator(String text, boolean show)
  {
    if (show)
    {
      // The first start creates the ProgressWindow with the default delay. A later start while one
      // exists resumes it instead of making another.
      if (progress == null)
      {
        progress = new ProgressWindow(this, text, ProgressWindow.DEFAULT_DELAY);
      }
      else
      {
        progress.resume();
      }
      // Null or empty text starts the indicator without touching the status line.
      if (text != null && text.length() > 0)
      {
        showStatusInfo(text);
      }
    }
    else
    {
      if (progress != null)
      {
        progress.stop();
        // Dropped after stop, so the next start creates a fresh window instead of resuming a
        // stopped one.
        progress = null;
      }
      // Stopping always clears the status line, including text that was set through
      // showStatusInfo.
      clearStatusInfo();
    }
  }

  private StatusLine getStatusLine()
  {
    if (statusLine == null)
    {
      // Made hidden and added to the layered pane's content layer, beside the content pane, where
      // StatusRootLayout positions it.
      statusLine = new StatusLine(true);
      statusLine.setVisible(false);
      getLayeredPane().add(statusLine, JLayeredPane.FRAME_CONTENT_LAYER);
    }
    return statusLine;
  }

  private void updateStatusLine()
  {
    // The line is visible exactly while it has text. Layout is redone only when that state flips,
    // not on every text change.
    boolean show = statusLine != null && statusLine.getStatus().length() > 0;
    if (statusLine != null && statusLine.isVisible() != show)
    {
      statusLine.setVisible(show);
      getRootPane().revalidate();
      getRootPane().repaint();
    }
  }

  /**
   * A root pane that keeps the status line, while it shows, below the content pane.
   */
  protected JRootPane createRootPane()
  {
    JRootPane pane = new StatusRootPane();
    pane.setOpaque(true);
    return pane;
  }

  class StatusRootPane extends JRootPane
  {
    protected LayoutManager createRootLayout()
    {
      return new StatusRootLayout();
    }

    class StatusRootLayout extends RootLayout
    {
      /**
       * Zero when the line is absent or hidden, so the layout then matches the plain JRootPane
       * layout.
       */
      private int statusHeight()
      {
        return (statusLine != null && statusLine.isVisible())
               ? statusLine.getPreferredSize().height : 0;
      }

      public Dimension preferredLayoutSize(Container parent)
      {
        Dimension d = super.preferredLayoutSize(parent);
        // Preferred and minimum heights grow by the line's height, so pack leaves room for it
        // instead of squeezing the content.
        d.height += statusHeight();
        return d;
      }

      public Dimension minimumLayoutSize(Container parent)
      {
        Dimension d = super.minimumLayoutSize(parent);
        d.height += statusHeight();
        return d;
      }

      public void layoutContainer(Container parent)
      {
        super.layoutContainer(parent);
        int height = statusHeight();
        Container content = getContentPane();
        if (height > 0 && content != null)
        {
          Rectangle r = content.getBounds();
          content.setBounds(r.x, r.y, r.width, Math.max(0, r.height - height));
          statusLine.setBounds(r.x, r.y + Math.max(0, r.height - height), r.width, height);
        }
      }
    }
  }

  // ---- showing and closing

  /**
   * With true the frame is centred over the window it was opened from (or the screen) when it
   * is first shown.
   */
  public void setAutoposition(boolean on)
  {
    autoposition = on;
  }

  public void setVisible(boolean visible)
  {
    // Positions the frame only when it goes from hidden to shown with autoposition on; a null
    // parentWindow centres it on the screen.
    if (visible && autoposition && !isVisible())
    {
      setLocationRelativeTo(parentWindow);
      autoposition = false;
    }
    if (visible)
    {
      // Showing the frame again clears the disposed mark, so isDisposed reports only disposal
      // since the last show.
      disposed = false;
    }
    super.setVisible(visible);
  }

  /** Subclasses that release resources here call it; it throws nothing. */
  public void finalize()
  {
  }

  /**
   * Called off the event thread with the frame's lock held (a synchronized finalize), it disposes
   * later on the event thread: waiting for it there would deadlock, as the event thread's dispose
   * takes that lock.
   */
  public void dispose()
  {
    // Only the case of holding this frame's lock off the event thread is deferred; everything else
    // disposes at once. The deferred call re-enters dispose on the event thread, where this test
    // is false.
    if (Thread.holdsLock(this) && !SwingUtilities.isEventDispatchThread())
    {
      SwingUtilities.invokeLater(this::dispose);
      return;
    }
    disposed = true;
    // The progress window is stopped so it does not outlive the frame.
    if (progress != null)
    {
      progress.stop();
      progress = null;
    }
    // Clears the shared current frame only when it is this one, leaving another frame's entry
    // alone.
    if (currentActiveFrame == this)
    {
      currentActiveFrame = null;
    }
    super.dispose();
  }

  /**
   * Whether the frame was disposed since it was last shown.
   */
  public boolean isDisposed()
  {
    return disposed;
  }

  /**
   * Closing the window goes through the NavigatorRegistry: it may be kept open (the user chose
   * not to shut down with objects locked), hidden (other tools are still open) or closed. The
   * window listeners see windowClosing only when the window does not stay open. When a tool
   * of the registry is closed as the last one, all tools shut down. A frame outside the registry
   * that set DO_NOTHING_ON_CLOSE is left to its window listeners (it may ask to save first).
   */
  protected void processWindowEvent(WindowEvent e)
  {
    // All events other than closing take the normal path.
    if (e.getID() != WindowEvent.WINDOW_CLOSING)
    {
      super.processWindowEvent(e);
      return;
    }
    NavigatorRegistry registry = NavigatorRegistry.getSingleInstance();
    // Without a registry, closing is treated as CLOSE_WINDOW.
    int action = (registry == null) ? NavigatorRegistry.CLOSE_WINDOW
                                    : registry.continueClosingFrame(this);
    if (action == NavigatorRegistry.OPEN_WINDOW)
    {
      // Returning before super.processWindowEvent means no listener sees windowClosing, and the
      // window stays as it is.
      return;
    }
    // Listeners get windowClosing here, and JFrame then applies its default close operation before
    // the registry's answer is acted on.
    super.processWindowEvent(e);
    if (action == NavigatorRegistry.CLOSE_WINDOW)
    {
      // A registered tool shuts all tools down through the registry; this branch does not dispose
      // the frame itself.
      if (registry != null && isRegisteredTool(registry))
      {
        registry.shutdownDB2ToolsForce();
      }
      else if (getDefaultCloseOperation() != JFrame.DO_NOTHING_ON_CLOSE)
      {
        // An unregistered frame is hidden and disposed unless it set DO_NOTHING_ON_CLOSE.
        setVisible(false);
        dispose();
      }
    }
    else
    {
      // Any answer other than OPEN_WINDOW or CLOSE_WINDOW only hides the frame and leaves it
      // undisposed.
      setVisible(false);
    }
  }

  /**
   * Whether the registry holds this frame as a tool: the sub frames register themselves, and
   * the first control center is registered with the registry itself.
   */
  private boolean isRegisteredTool(NavigatorRegistry registry)
  {
    // Either test is enough. The instanceof check comes first, so isRegistered is called only on a
    // DB2ASubFrame.
    return (this instanceof DB2ASubFrame && ((DB2ASubFrame) this).isRegistered())
           || registry.getTool(NavigatorRegistry.CONTROL_CENTER) == this;
  }

  // ---- listeners

  public void windowOpened(WindowEvent e)
  {
  }

  public void windowClosing(WindowEvent e)
  {
  }

  public void windowClosed(WindowEvent e)
  {
  }

  public void windowIconified(WindowEvent e)
  {
  }

  public void windowDeiconified(WindowEvent e)
  {
  }

  /**
   * Makes this frame the current one.
   */
  public void windowActivated(WindowEvent e)
  {
    currentActiveFrame = this;
  }

  public void windowDeactivated(WindowEvent e)
  {
  }

  /**
   * Opens the help for a button whose action command is "Help".
   */
  public void actionPerformed(ActionEvent e)
  {
    // Any action whose command is "Help" and whose source is a Component opens help, not only
    // buttons.
    if ("Help".equals(e.getActionCommand()) && e.getSource() instanceof Component)
    {
      showHelp();
    }
  }

  public void itemStateChanged(ItemEvent e)
  {
  }

  public void keyPressed(KeyEvent e)
  {
  }

  public void keyReleased(KeyEvent e)
  {
  }

  public void keyTyped(KeyEvent e)
  {
  }

  public void mouseClicked(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void stateChanged(ChangeEvent e)
  {
  }

  public void valueChanged(ListSelectionEvent e)
  {
  }
}
