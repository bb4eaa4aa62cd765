/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.CommonDialog, written from the
 * program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.ibm.db2.tools.common.uamanager.HelpManager;
import com.ibm.db2.tools.common.uamanager.UAWindowAdapter;

/**
 * The program's dialog: a client area (setClient; getPanel makes panels for it), an optional status
 * line, and a button bar whose buttons are chosen by the bits of the flags given to the
 * constructor:
 * <pre>
 *      2 OK            4 Cancel        8 Help         16 Close        32 Add
 *     64 Refresh     128 Apply       256 Reset       512 Save Script...
 *   1024 SQL        4096 Count      8192 Command   16384 Previous  32768 Next
 *  65536 RunNow   131072 Save     262144 Statement
 * </pre>
 * A button's action command is the name shown first (for example "OK", "Save Script..."); find it
 * with getButton(flag) or getButton(name). The buttons report to no one until a listener is added
 * (addButtonsActionListener, usually the dialog itself).
 * <p>
 * The dialog is its own ActionListener, ItemListener, WindowListener, MouseListener and
 * DocumentListener; subclasses override these and call the super method for what they leave to
 * it. actionPerformed here: OK and Cancel tell the ResultProcessor given to the constructor
 * ("OK_RETRY" or "CANCEL", with the dialog as source) and close the dialog, Close closes it, Help
 * opens the help topic (setHelp). Closing (close(), or the window's close box) goes through
 * windowClosing, which hides and disposes the dialog.
 * <p>
 * Keys: Enter calls processEnterKey() and, when that returns false, presses the default button
 * (OK, else Close); Escape presses Cancel, else Close, else closes the window; F1 opens the help.
 */
public class CommonDialog extends JDialog
   implements CommonWindowInterface, ActionListener, ItemListener, WindowListener, MouseListener,
              DocumentListener, KeyListener, ChangeListener, ListSelectionListener, TextListener
{
   /**
    * Builds its content pane once in init, which every constructor reaches: the client area in the
    * centre, then a south panel holding an optional status line over a button bar. The bar gets
    * one button per set flag bit, in BUTTONS order, and is hidden when no bit matches. The default
    * button is OK, else Close. Escape, Enter and F1 are bound on the root pane and also through
    * the key listener that addKeyListenerToComponent hands out. Closing always goes through
    * windowClosing, and the closing and disposed flags stop a second close, or a close after
    * dispose, from running it twice.
    */
   public static final long OK_BUTTON = 2L;
   public static final long CANCEL_BUTTON = 4L;
   public static final long HELP_BUTTON = 8L;
   public static final long CLOSE_BUTTON = 16L;
   public static final long ADD_BUTTON = 32L;
   public static final long REFRESH_BUTTON = 64L;
   public static final long APPLY_BUTTON = 128L;
   public static final long RESET_BUTTON = 256L;
   public static final long SAVE_SCRIPT_BUTTON = 512L;
   public static final long SQL_BUTTON = 1024L;
   public static final long COUNT_BUTTON = 4096L;
   public static final long COMMAND_BUTTON = 8192L;
   public static final long PREVIOUS_BUTTON = 16384L;
   public static final long NEXT_BUTTON = 32768L;
   public static final long RUN_NOW_BUTTON = 65536L;
   public static final long SAVE_BUTTON = 131072L;
   public static final long STATEMENT_BUTTON = 262144L;

   /** result sent to the ResultProcessor for OK (the same string MessageDialog uses) */
   public static final String OK_RESULT = "OK_RETRY";
   /** result sent to the ResultProcessor for Cancel */
   public static final String CANCEL_RESULT = "CANCEL";

   /** flag, action command and label of each button, in button bar order */
   private static final Object[][] BUTTONS = {
      {Long.valueOf(OK_BUTTON), "OK", "OK"},
      {Long.valueOf(RUN_NOW_BUTTON), "RunNow", "Run Now"},
      {Long.valueOf(SAVE_BUTTON), "Save", "Save"},
      {Long.valueOf(STATEMENT_BUTTON), "Statement", "Statement"},
      {Long.valueOf(ADD_BUTTON), "Add", "Add"},
      {Long.valueOf(APPLY_BUTTON), "Apply", "Apply"},
      {Long.valueOf(RESET_BUTTON), "Reset", "Reset"},
      {Long.valueOf(REFRESH_BUTTON), "Refresh", "Refresh"},
      {Long.valueOf(COUNT_BUTTON), "Count", "Count"},
      {Long.valueOf(PREVIOUS_BUTTON), "Previous", "< Previous"},
      {Long.valueOf(NEXT_BUTTON), "Next", "Next >"},
      {Long.valueOf(SAVE_SCRIPT_BUTTON), "Save Script...", "Save Script..."},
      {Long.valueOf(SQL_BUTTON), "SQL", "Show SQL"},
      {Long.valueOf(COMMAND_BUTTON), "Command", "Show Command"},
      {Long.valueOf(CLOSE_BUTTON), "Close", "Close"},
      {Long.valueOf(CANCEL_BUTTON), "Cancel", "Cancel"},
      {Long.valueOf(HELP_BUTTON), "Help", "Help"},
   };

   /** number of CommonDialogs made and not yet finalized */
   public static int InstanceCounter = 0;

   private final JFrame parentFrame;
   private CommonDialog parentDialog;
   private ResultProcessor resultProcessor;
   private final long buttonFlags;
   private String helpId = "";
   private String helpFile = "";
   /**
    * The client area in the content pane (subclasses add their panels to it, or take it out and
    * wrap it); it hides JDialog's field of the same name, which getRootPane() still returns.
    */
   protected JPanel rootPane = new JPanel(new BorderLayout());
   private final JPanel southPanel = new JPanel(new BorderLayout());
   private final JPanel buttonBar = new JPanel(new UIButtonbarLayout());
   private StatusLine statusLine;
   private Component client;
   private Component initialFocus;
   private final java.util.LinkedHashMap buttons = new java.util.LinkedHashMap();
   private boolean listeningToSelf = false;
   /** the progress indicator of showProgressIndicator, while it runs */
   protected ProgressWindow progress;
   private int helpPanelId = 0;
   private JLabel infoLine;
   private boolean autoposition = true;
   private boolean positioned = false;
   private WindowListener uaListener;
   private final KeyListener keys = new KeyAdapter()
   {
      public void keyPressed(KeyEvent e)
      {
         if (e.isConsumed())
            return;
         switch (e.getKeyCode())
         {
            case KeyEvent.VK_ENTER:
               processEnterKey(e);
               break;
            case KeyEvent.VK_ESCAPE:
               escape();
               e.consume();
               break;
            case KeyEvent.VK_F1:
               showHelp();
               e.consume();
               break;
            default:
               break;
         }
      }
   };
   private boolean parentDisabled = false;
   private boolean closing = false;
   private boolean disposed = false;

   // ---------------------------------------------------------------- constructors

   public CommonDialog()
   {
      this((JFrame) null, "", false, 0L);
   }

   public CommonDialog(String title)
   {
      this((JFrame) null, title, false, 0L);
   }

   public CommonDialog(JFrame parent, String title, boolean modal, long buttonFlags)
   {
      this(parent, title, modal, "", "", null, buttonFlags);
   }

   /**
    * @param helpId   id of the dialog's help topic
    * @param helpFile help file or index of the topic ("" for the default)
    * @param rp       told of OK and Cancel (may be null)
    */
   public CommonDialog(JFrame parent, String title, boolean modal, String helpId, String helpFile,
                       ResultProcessor rp, long buttonFlags)
   {
      super(parent, title == null ? "" : title, modal);
      this.parentFrame = parent;
      this.buttonFlags = buttonFlags;
      init(helpId, helpFile, rp);
   }

   public CommonDialog(CommonDialog parent, String title, boolean modal, long buttonFlags)
   {
      this(parent, title, modal, "", "", buttonFlags);
   }

   public CommonDialog(CommonDialog parent, String title, boolean modal, String helpId,
                       String helpFile, long buttonFlags)
   {
      // one opened from a modeless dialog belongs to that dialog's frame, so that it stays open
      // when that dialog closes (a locate dialog closes on OK after opening its result dialog)
      super(parent != null && !parent.isModal() ? parent.getParentFrame() : parent, title == null ? "" : title,
            modal ? Dialog.DEFAULT_MODALITY_TYPE : Dialog.ModalityType.MODELESS);
      this.parentFrame = parent == null ? null : parent.getParentFrame();
      this.parentDialog = parent;
      this.buttonFlags = buttonFlags;
      init(helpId, helpFile, null);
   }

   private void init(String helpId, String helpFile, ResultProcessor rp)
   {
      synchronized (CommonDialog.class)
      {
         InstanceCounter++;
      }
      this.helpId = helpId == null ? "" : helpId;
      this.helpFile = helpFile == null ? "" : helpFile;
      this.resultProcessor = rp;
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      AppearanceManager.setFont(this);

      Container content = getContentPane();
      content.setLayout(new BorderLayout());
      content.add(rootPane, BorderLayout.CENTER);
      southPanel.setBorder(BorderFactory.createEmptyBorder(0, 8, 8, 8));
      buttonBar.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
      southPanel.add(buttonBar, BorderLayout.SOUTH);
      content.add(southPanel, BorderLayout.SOUTH);

      for (int i = 0; i < BUTTONS.length; i++)
      {
         long flag = ((Long) BUTTONS[i][0]).longValue();
         if ((buttonFlags & flag) == 0)
            continue;
         JButton b = new JButton((String) BUTTONS[i][2]);
         b.setActionCommand((String) BUTTONS[i][1]);
         AppearanceManager.setFont(b);
         buttons.put(Long.valueOf(flag), b);
         buttonBar.add(b);
      }
      southPanel.setVisible(!buttons.isEmpty());

      JButton ok = getButton(OK_BUTTON);
      if (ok == null)
         ok = getButton(CLOSE_BUTTON);
      if (ok != null)
         getRootPane().setDefaultButton(ok);

      getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
         .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "CommonDialog.escape");
      getRootPane().getActionMap().put("CommonDialog.escape", new AbstractAction()
      {
         public void actionPerformed(ActionEvent e)
         {
            escape();
         }
      });
      getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
         .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "CommonDialog.enter");
      getRootPane().getActionMap().put("CommonDialog.enter", new AbstractAction()
      {
         public void actionPerformed(ActionEvent e)
         {
            enter();
         }
      });
      getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
         .put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "CommonDialog.help");
      getRootPane().getActionMap().put("CommonDialog.help", new AbstractAction()
      {
         public void actionPerformed(ActionEvent e)
         {
            showHelp();
         }
      });

      addWindowListener(this);
      listeningToSelf = true;
      uaListener = new UAWindowAdapter();
      addWindowListener(uaListener);
   }

   /** Escape presses Cancel, else Close, else closes the window like its close box. */
   private void escape()
   {
      JButton b = getButton(CANCEL_BUTTON);
      if (b == null)
         b = getButton(CLOSE_BUTTON);
      if (b != null)
      {
         if (b.isEnabled() && b.isShowing())
            b.doClick();
      }
      else
         dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
   }

   /**
    * The dialog listens to its own window events from the start; adding it again would make each
    * event arrive twice, so that is ignored.
    */
   public synchronized void addWindowListener(WindowListener l)
   {
      if (l == this && listeningToSelf)
         return;
      super.addWindowListener(l);
   }

   // ---------------------------------------------------------------- parents

   /** The frame the dialog (or its parent dialog) belongs to; may be null. */
   public JFrame getParentFrame()
   {
      return parentFrame;
   }

   /** Names the dialog this one was opened from; it gets the focus back when this one closes. */
   public void setParentDialog(CommonDialog dialog)
   {
      parentDialog = dialog;
   }

   /**
    * Enables or disables the window this dialog was opened from (the parent dialog, else the
    * parent frame). A parent disabled here is enabled again when this dialog closes.
    */
   public void setParentEnabled(boolean enabled)
   {
      Window w = parentWindow();
      if (w == null)
         return;
      w.setEnabled(enabled);
      parentDisabled = !enabled;
      if (enabled)
         w.toFront();
   }

   private Window parentWindow()
   {
      if (parentDialog != null)
         return parentDialog;
      if (getOwner() != null)
         return getOwner();
      return parentFrame;
   }

   // ---------------------------------------------------------------- client and panels

   /** A new empty panel, for building the dialog's content. */
   public JPanel getPanel()
   {
      return new CommonPanel();
   }

   /** A new empty panel that opens the given help topic (a page of a notebook, for example). */
   public CommonPanel getPanel(String helpName, String helpIndex)
   {
      return new CommonPanel(helpName, helpIndex);
   }

   /**
    * Shows text in an information line above the client area (for example the name of the object
    * the dialog works on); null or "" removes the line.
    */
   public void setInfoLineText(String text)
   {
      if (text == null || text.length() == 0)
      {
         if (infoLine != null)
         {
            getContentPane().remove(infoLine);
            infoLine = null;
         }
      }
      else
      {
         if (infoLine == null)
         {
            infoLine = new JLabel();
            infoLine.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
            AppearanceManager.setFont(infoLine);
            getContentPane().add(infoLine, BorderLayout.NORTH);
         }
         infoLine.setText(text);
      }
      getContentPane().validate();
   }

   /** Makes c the client area of the dialog, replacing the one before. */
   public void setClient(Component c)
   {
      if (client != null)
         rootPane.remove(client);
      client = c;
      if (c != null)
         rootPane.add(c, BorderLayout.CENTER);
      rootPane.revalidate();
      rootPane.repaint();
   }

   // ---------------------------------------------------------------- buttons

   /** The button of flag (one bit), or null when the dialog has none. */
   public JButton getButton(long flag)
   {
      return (JButton) buttons.get(Long.valueOf(flag));
   }

   /** The button whose action command is name, or null. */
   public JButton getButton(String name)
   {
      java.util.Iterator it = buttons.values().iterator();
      while (it.hasNext())
      {
         JButton b = (JButton) it.next();
         if (b.getActionCommand().equals(name))
            return b;
      }
      return null;
   }

   /** Adds l as action listener of every button of the button bar (once). */
   public void addButtonsActionListener(ActionListener l)
   {
      java.util.Iterator it = buttons.values().iterator();
      while (it.hasNext())
      {
         JButton b = (JButton) it.next();
         // a listener is told once, though a subclass adds itself again
         if (!java.util.Arrays.asList(b.getActionListeners()).contains(l))
            b.addActionListener(l);
      }
   }

   /** Removes l from the buttons of the button bar. */
   public void removeButtonsActionListener(ActionListener l)
   {
      java.util.Iterator it = buttons.values().iterator();
      while (it.hasNext())
         ((JButton) it.next()).removeActionListener(l);
   }

   /** Enables or disables the button whose action command is name, if there is one. */
   public void enableButton(String name, boolean enabled)
   {
      JButton b = getButton(name);
      if (b != null)
         b.setEnabled(enabled);
   }

   /** Enables or disables the button of flag, if there is one. */
   public void enableButton(long flag, boolean enabled)
   {
      JButton b = getButton(flag);
      if (b != null)
         b.setEnabled(enabled);
   }

   /** Enables or disables the OK button, if there is one. */
   public void enableOKButton(boolean enabled)
   {
      enableButton(OK_BUTTON, enabled);
   }

   /** Makes b the button that Enter presses. */
   public void setDefaultButton(JButton b)
   {
      getRootPane().setDefaultButton(b);
   }

   /** Makes the button of flag the button that Enter presses. */
   public void setDefaultButton(long flag)
   {
      getRootPane().setDefaultButton(getButton(flag));
   }

   /** Adds l as action listener of the button whose action command is name, if there is one. */
   public void addButtonsActionListener(ActionListener l, String name)
   {
      JButton b = getButton(name);
      if (b != null)
         b.addActionListener(l);
   }

   /** True when the button whose action command is name exists and is enabled. */
   public boolean isButtonEnabled(String name)
   {
      JButton b = getButton(name);
      return b != null && b.isEnabled();
   }

   /**
    * Called when Enter is pressed in the dialog. Subclasses override it to handle Enter their way
    * and return true; this one returns false, which leaves Enter to the default button.
    */
   public boolean processEnterKey()
   {
      return false;
   }

   /** Handles Enter of event e as the dialog does (processEnterKey(), else the default button). */
   public void processEnterKey(KeyEvent e)
   {
      if (enter())
         e.consume();
   }

   private boolean enter()
   {
      if (processEnterKey())
         return true;
      JButton b = getRootPane().getDefaultButton();
      if (b != null && b.isEnabled() && b.isShowing())
      {
         b.doClick();
         return true;
      }
      return false;
   }

   /**
    * Makes c and everything in it pass Enter (processEnterKey), Escape (Cancel or Close) and F1
    * (help) on to the dialog, also where the component would keep those keys to itself.
    */
   public void addKeyListenerToComponent(Component c)
   {
      if (c == null)
         return;
      c.removeKeyListener(keys);
      c.addKeyListener(keys);
      if (c instanceof Container)
      {
         Component[] cs = ((Container) c).getComponents();
         for (int i = 0; i < cs.length; i++)
            addKeyListenerToComponent(cs[i]);
      }
   }

   /** Undoes addKeyListenerToComponent for c and everything in it. */
   public void removeKeyListenerFromComponent(Component c)
   {
      if (c == null)
         return;
      c.removeKeyListener(keys);
      if (c instanceof Container)
      {
         Component[] cs = ((Container) c).getComponents();
         for (int i = 0; i < cs.length; i++)
            removeKeyListenerFromComponent(cs[i]);
      }
   }

   /** Adds a button of one's own to the button bar, in front of Help when there is one. */
   public void addButton(JButton b)
   {
      JButton help = getButton(HELP_BUTTON);
      int index = -1;
      Component[] cs = buttonBar.getComponents();
      for (int i = 0; i < cs.length; i++)
         if (cs[i] == help)
            index = i;
      buttonBar.add(b, index);
      southPanel.setVisible(true);
      buttonBar.revalidate();
   }

   // ---------------------------------------------------------------- status line

   /** Adds the status line above the button bar (once). */
   public void addStatusLine()
   {
      if (statusLine != null)
         return;
      statusLine = new StatusLine(true);
      southPanel.add(statusLine, BorderLayout.NORTH);
      southPanel.setVisible(true);
      southPanel.revalidate();
   }

   /** Shows text in the status line, adding the line when there is none. */
   public void showStatusInfo(String text)
   {
      addStatusLine();
      statusLine.setStatus(text);
   }

   /** Empties the status line. */
   public void clearStatusInfo()
   {
      if (statusLine != null)
         statusLine.setStatus(null);
   }

   /**
    * Starts (true) or stops (false) the progress indicator of the dialog, titled with the dialog's
    * title.
    */
   public void showProgressIndicator(boolean show)
   {
      showProgressIndicator(getTitle(), show);
   }

   /** Starts (true) or stops (false) the progress indicator of the dialog, titled title. */
   public void showProgressIndicator(String title, boolean show)
   {
      if (show)
      {
         if (progress == null)
            progress = new ProgressWindow(this, title, ProgressWindow.DEFAULT_DELAY);
         else
            progress.resume();
      }
      else if (progress != null)
      {
         progress.stop();
         progress = null;
      }
   }

   // ---------------------------------------------------------------- help

   /** Sets the help topic the Help button and showHelp() open. */
   public void setHelp(String helpId, String helpFile)
   {
      this.helpId = helpId == null ? "" : helpId;
      this.helpFile = helpFile == null ? "" : helpFile;
   }

   /**
    * Sets the number of the dialog's help panel; it names the help topic when setHelp gave none.
    */
   public void setHelpPanelID(int id)
   {
      helpPanelId = id;
   }

   public int getHelpPanelID()
   {
      return helpPanelId;
   }

   /**
    * Opens the dialog's help topic: the one of setHelp, else the help panel number, else the
    * topic of the program part the dialog belongs to (its UAManager package token).
    */
   public void showHelp()
   {
      String id = helpId;
      if (id.length() == 0 && helpPanelId != 0)
         id = String.valueOf(helpPanelId);
      if (id.length() == 0)
      {
         String token = com.ibm.db2.tools.common.uamanager.UAManager.getPackageToken(this);
         if (token != null)
            id = token;
      }
      HelpManager.showHelp(id, helpFile);
   }

   /**
    * Takes the dialog from the user assistance manager: its controls are no longer handed to the
    * UAManager when it opens.
    */
   public void removeUAManagerListener()
   {
      if (uaListener != null)
      {
         removeWindowListener(uaListener);
         uaListener = null;
      }
   }

   // ---------------------------------------------------------------- focus

   /** Names the component that gets the focus when the dialog opens. */
   public void setInitialFocus(Component c)
   {
      initialFocus = c;
      if (isShowing() && c != null)
         c.requestFocus();
   }

   /** Gives the focus to the component named by setInitialFocus(Component), if any. */
   private void focusInitial()
   {
      if (initialFocus != null)
         initialFocus.requestFocus();
   }

   /** Gives the focus to c once the dialog can take it. */
   public void requestFocus(final Component c)
   {
      if (c == null)
         return;
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            c.requestFocus();
         }
      });
   }

   // ---------------------------------------------------------------- showing and closing

   /**
    * With true (the default) the dialog is centred over the window it was opened from the first
    * time it is shown, unless it was given a location before; with false it stays where it is.
    */
   public void setAutoposition(boolean on)
   {
      autoposition = on;
   }

   public void setLocation(int x, int y)
   {
      positioned = true;
      super.setLocation(x, y);
   }

   public void setBounds(int x, int y, int width, int height)
   {
      if (x != getX() || y != getY())
         positioned = true;
      super.setBounds(x, y, width, height);
   }

   /** Shows the dialog (setVisible(true) comes here too), placing it first as setAutoposition says. */
   public void show()
   {
      if (autoposition && !positioned && !isVisible())
      {
         setLocationRelativeTo(parentWindow());
         positioned = true;
      }
      disposed = false;
      super.show();
   }

   /**
    * Closes the dialog as its close box does: windowClosing runs (overrides included), which
    * hides and disposes it. A dialog disposed since it was last shown is left alone.
    */
   public void close()
   {
      if (closing || disposed)
         return;
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
   }

   /**
    * Closes the dialog, and its progress indicator with it. Called off the event thread with the
    * dialog's lock held (a synchronized finalize), it closes it later on the event thread: waiting
    * for it there would deadlock, as the event thread's dispose takes that lock.
    */
   public void dispose()
   {
      if (Thread.holdsLock(this) && !SwingUtilities.isEventDispatchThread())
      {
         SwingUtilities.invokeLater(this::dispose);
         return;
      }
      disposed = true;
      showProgressIndicator(false);
      super.dispose();
   }

   private void reportResult(String result)
   {
      if (resultProcessor != null)
         resultProcessor.processResult(this, result);
   }

   // ---------------------------------------------------------------- ActionListener

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if (cmd == null || !(e.getSource() instanceof AbstractButton))
         return;
      if (cmd.equals("OK"))
      {
         reportResult(OK_RESULT);
         close();
      }
      else if (cmd.equals("Cancel"))
      {
         reportResult(CANCEL_RESULT);
         close();
      }
      else if (cmd.equals("Close"))
         close();
      else if (cmd.equals("Help"))
         showHelp();
   }

   // ---------------------------------------------------------------- ItemListener

   public void itemStateChanged(ItemEvent e)
   {
   }

   // ---------------------------------------------------------------- WindowListener

   public void windowOpened(WindowEvent e)
   {
      if (e.getWindow() == this)
         focusInitial();
   }

   /** Hides and disposes the dialog; a parent disabled by setParentEnabled is enabled again. */
   public void windowClosing(WindowEvent e)
   {
      if (closing)
         return;
      closing = true;
      try
      {
         if (parentDisabled)
            setParentEnabled(true);
         setVisible(false);
         dispose();
         Window back = parentWindow();
         if (back != null && back.isShowing())
            back.toFront();
      }
      finally
      {
         closing = false;
      }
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

   public void windowActivated(WindowEvent e)
   {
   }

   public void windowDeactivated(WindowEvent e)
   {
   }

   // ---------------------------------------------------------------- MouseListener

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

   // ---------------------------------------------------------------- DocumentListener

   public void insertUpdate(DocumentEvent e)
   {
   }

   public void removeUpdate(DocumentEvent e)
   {
   }

   public void changedUpdate(DocumentEvent e)
   {
   }

   /** Key, change and list-selection events: subclasses that are passed as these listeners handle them. */
   public void keyPressed(KeyEvent e)
   {
   }

   public void keyReleased(KeyEvent e)
   {
   }

   public void keyTyped(KeyEvent e)
   {
   }

   public void stateChanged(ChangeEvent e)
   {
   }

   public void valueChanged(ListSelectionEvent e)
   {
   }

   public void textValueChanged(TextEvent e)
   {
   }

   // ---------------------------------------------------------------- lifetime

   protected void finalize()
   {
      synchronized (CommonDialog.class)
      {
         InstanceCounter--;
      }
      try
      {
         super.finalize();
      }
      catch (Throwable t)
      {
      }
   }
}
