/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.smartguide.SmartGuide,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common.smartguide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.MultiLineEvent;
import com.ibm.db2.tools.common.MultiLineListener;

/**
 * A wizard, a CommonDialog: its pages are shown as the tabs of a notebook, with the buttons
 * Back, Next, Finish, Cancel and Help below. The user may go to a page only when all pages
 * before it are complete; Finish is enabled when all pages are complete and calls done(),
 * Cancel (and closing the window) calls cancel(). Subclasses override done() and cancel(),
 * and linkStateChanged for the links of the page descriptions (see addHyperlinkListener).
 */
public class SmartGuide extends CommonDialog implements MultiLineListener {

  private Vector          pages        = new Vector();
  private Vector          sizingPages  = new Vector();
  private Vector          knownPages   = new Vector();
  private Vector          linkListeners = new Vector();
  private SmartGuidePage  currentPage;
  private boolean         turning;

  private JTabbedPane     notebook;
  private JLabel          stepLabel;
  private JButton         backButton;
  private JButton         nextButton;
  private JButton         finishButton;
  private JButton         cancelButton;
  private JButton         helpButton;

  /**
   * @param parent    the frame the guide belongs to
   * @param title     the title of the window
   * @param resizable whether the user may resize the window
   * @param modal     whether the guide blocks its parent
   */
  public SmartGuide(JFrame parent, String title, boolean resizable, boolean modal) {
    super(parent, title, modal, 0L);
    setResizable(resizable);

    SmartGuideManager m = SmartGuideManager.getManager();
    notebook = new JTabbedPane();
    notebook.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        tabSelected();
      }
    });

    ActionListener buttons = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonPressed(e.getSource());
      }
    };
    backButton = makeButton(m.getText("BackButtonText"), m.getMnemonic("BackButtonM"), buttons);
    nextButton = makeButton(m.getText("NextButtonText"), m.getMnemonic("NextButtonM"), buttons);
    finishButton = makeButton(m.getText("FinishButtonText"), m.getMnemonic("FinishButtonM"), buttons);
    cancelButton = makeButton(m.getText("CancelButtonText"), 0, buttons);
    helpButton = makeButton(m.getText("HelpButtonText"), 0, buttons);

    JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
    buttonRow.add(backButton);
    buttonRow.add(nextButton);
    buttonRow.add(finishButton);
    buttonRow.add(cancelButton);
    buttonRow.add(helpButton);
    stepLabel = new JLabel();
    JPanel south = new JPanel(new BorderLayout(10, 0));
    south.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    south.add(stepLabel, BorderLayout.CENTER);
    south.add(buttonRow, BorderLayout.EAST);

    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    content.add(notebook, BorderLayout.CENTER);
    content.add(south, BorderLayout.SOUTH);
    setClient(content);
    updateButtons();
  }

  private JButton makeButton(String text, int mnemonic, ActionListener listener) {
    JButton b = new JButton(text);
    if (mnemonic != 0) {
      b.setMnemonic(mnemonic);
    }
    b.addActionListener(listener);
    return b;
  }

  // ---- pages ----------------------------------------------------------------------------------

  /** Every page made for this guide, so links reach their descriptions. */
  void pageCreated(SmartGuidePage page) {
    knownPages.addElement(page);
    for (int i = 0; i < linkListeners.size(); i++) {
      page.getDescriptionLabel().addMultiLineListener((MultiLineListener) linkListeners.elementAt(i));
    }
  }

  /** A page's tab text or completeness changed. */
  void pageChanged(SmartGuidePage page) {
    int index = pages.indexOf(page);
    if (index >= 0) {
      notebook.setTitleAt(index, tabText(index));
    }
    updateButtons();
  }

  private String tabText(int index) {
    SmartGuidePage page = (SmartGuidePage) pages.elementAt(index);
    return (index + 1) + SmartGuideManager.getManager().getText("StepSeparator") + page.getShortTitle();
  }

  /**
   * Adds a page after the pages already in the guide.
   */
  public void addPage(SmartGuidePage page) {
    if (pages.contains(page)) {
      return;
    }
    pages.addElement(page);
    turning = true;
    notebook.addTab(tabText(pages.size() - 1), page.getPanel());
    if (currentPage != null) {
      notebook.setSelectedIndex(pages.indexOf(currentPage));
    }
    turning = false;
    if (currentPage == null) {
      currentPage = page;
    }
    updateButtons();
  }

  /**
   * Takes a page out of the guide; when it was shown, the page before it is shown.
   */
  public void removePage(SmartGuidePage page) {
    int index = pages.indexOf(page);
    if (index < 0) {
      return;
    }
    turning = true;
    pages.removeElementAt(index);
    notebook.removeTabAt(index);
    for (int i = index; i < pages.size(); i++) {
      notebook.setTitleAt(i, tabText(i));
    }
    turning = false;
    if (page == currentPage) {
      currentPage = null;
      if (!pages.isEmpty()) {
        turnToPage((SmartGuidePage) pages.elementAt(Math.max(0, index - 1)));
      }
    }
    else if (currentPage != null) {
      turning = true;
      notebook.setSelectedIndex(pages.indexOf(currentPage));
      turning = false;
    }
    updateButtons();
  }

  /**
   * Makes the window large enough for a page that is not in the guide yet.
   */
  public void addPageForSizing(SmartGuidePage page) {
    if (!sizingPages.contains(page)) {
      sizingPages.addElement(page);
    }
  }

  public boolean isPageInSmartGuide(SmartGuidePage page) {
    return pages.contains(page);
  }

  public int getPageCount() {
    return pages.size();
  }

  public SmartGuidePage getPageAt(int index) {
    return (SmartGuidePage) pages.elementAt(index);
  }

  public SmartGuidePage getCurrentPage() {
    return currentPage;
  }

  /**
   * Shows a page. Turning to another page calls its pageSelected; turning to the page shown
   * redisplays it and the state of the buttons.
   */
  public void turnToPage(SmartGuidePage page) {
    int index = pages.indexOf(page);
    if (index < 0) {
      return;
    }
    boolean changed = page != currentPage;
    currentPage = page;
    turning = true;
    notebook.setSelectedIndex(index);
    turning = false;
    updateButtons();
    page.getPanel().revalidate();
    page.getPanel().repaint();
    if (changed) {
      page.pageSelected();
      updateButtons();
    }
  }

  /**
   * The user picked a tab: allowed only when all pages before it are complete.
   */
  private void tabSelected() {
    if (turning) {
      return;
    }
    int index = notebook.getSelectedIndex();
    if (index < 0 || index >= pages.size()) {
      return;
    }
    if (index > 0 && !completeBefore(index)) {
      turning = true;
      notebook.setSelectedIndex(currentPage == null ? 0 : pages.indexOf(currentPage));
      turning = false;
      return;
    }
    turnToPage((SmartGuidePage) pages.elementAt(index));
  }

  private boolean completeBefore(int index) {
    for (int i = 0; i < index; i++) {
      if (!((SmartGuidePage) pages.elementAt(i)).isPageComplete()) {
        return false;
      }
    }
    return true;
  }

  private void updateButtons() {
    int index = currentPage == null ? -1 : pages.indexOf(currentPage);
    int count = pages.size();
    backButton.setEnabled(index > 0);
    nextButton.setEnabled(index >= 0 && index < count - 1 && completeBefore(index + 1));
    finishButton.setEnabled(count > 0 && completeBefore(count));
    helpButton.setEnabled(index >= 0);
    for (int i = 0; i < count; i++) {
      notebook.setEnabledAt(i, i == index || completeBefore(i));
    }
    getRootPane().setDefaultButton(nextButton.isEnabled() ? nextButton
                                   : (finishButton.isEnabled() ? finishButton : null));
    SmartGuideManager m = SmartGuideManager.getManager();
    if (index < 0) {
      stepLabel.setText("");
    }
    else if (index == 0) {
      stepLabel.setText(m.getText("FirstStepText"));
    }
    else if (index == count - 1) {
      stepLabel.setText(m.getText("LastStepText"));
    }
    else {
      stepLabel.setText(m.getText("StepText"));
    }
  }

  private void buttonPressed(Object source) {
    int index = currentPage == null ? -1 : pages.indexOf(currentPage);
    if (source == backButton && index > 0) {
      turnToPage((SmartGuidePage) pages.elementAt(index - 1));
    }
    else if (source == nextButton && index >= 0 && index < pages.size() - 1) {
      turnToPage((SmartGuidePage) pages.elementAt(index + 1));
    }
    else if (source == finishButton) {
      done();
    }
    else if (source == cancelButton) {
      cancel();
    }
    else if (source == helpButton) {
      showHelp();
    }
  }

  /**
   * Sends the link events of the page descriptions to a listener.
   */
  public void addHyperlinkListener(MultiLineListener listener) {
    if (linkListeners.contains(listener)) {
      return;
    }
    linkListeners.addElement(listener);
    for (int i = 0; i < knownPages.size(); i++) {
      ((SmartGuidePage) knownPages.elementAt(i)).getDescriptionLabel().addMultiLineListener(listener);
    }
  }

  /**
   * Sizes the window for its largest page, centres it over its parent and shows the first
   * page. Called again, it brings the window to the front.
   */
  public void showCentered() {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          showCentered();
        }
      });
      return;
    }
    if (isVisible()) {
      toFront();
      return;
    }
    Dimension size = new Dimension(0, 0);
    Vector all = new Vector(pages);
    all.addAll(sizingPages);
    for (int i = 0; i < all.size(); i++) {
      Dimension d = ((SmartGuidePage) all.elementAt(i)).getPanel().getPreferredSize();
      size.width = Math.max(size.width, d.width);
      size.height = Math.max(size.height, d.height);
    }
    for (int i = 0; i < pages.size(); i++) {
      ((SmartGuidePage) pages.elementAt(i)).getPanel().setPreferredSize(size);
    }
    pack();
    setLocationRelativeTo(getOwner());
    if (!pages.isEmpty()) {
      SmartGuidePage first = currentPage != null ? currentPage : (SmartGuidePage) pages.elementAt(0);
      currentPage = null;
      turnToPage(first);
    }
    setVisible(true);
  }

  /**
   * Called by Finish; subclasses do the guide's work here. This one closes the guide.
   */
  protected boolean done() {
    dispose();
    return true;
  }

  /**
   * Called by Cancel and by closing the window; this one closes the guide.
   */
  protected boolean cancel() {
    dispose();
    return true;
  }

  /**
   * Closing the window cancels the guide.
   */
  public void windowClosing(WindowEvent e) {
    cancel();
  }

  /**
   * The Help button and F1 open the help of the page shown.
   */
  public void showHelp() {
    if (currentPage != null) {
      currentPage.showHelp();
    }
    else {
      super.showHelp();
    }
  }

  /**
   * Called for the links of the page descriptions when the guide listens to them
   * (addHyperlinkListener(this)); subclasses handle their links here.
   */
  public void linkStateChanged(MultiLineEvent e) {
  }
}
