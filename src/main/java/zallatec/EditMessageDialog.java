/*
 * Edits the sender, subject, message text and ticked system parameters of one notification
 * condition held by a NotificationPage, chosen by the page's condition type (0, 1 or 2). The
 * constructor builds the form, loads the current values with setValues and shows the dialog. Check
 * box i stands for element i of the page's full parameter list, which lets setValues tick boxes by
 * name and buildSysParms map ticked boxes back to parameter objects. On OK, updateNotificationPage
 * writes the trimmed values back to the matching condition and refreshes the page's summary text;
 * Cancel closes without writing anything.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.FixedTextField;
import common.UndoTextArea;

import eltevo.DDDProgParm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Key releases in the two entry fields and the text area drive the OK button state, and button
 * clicks arrive through actionPerformed.
 */
class EditMessageDialog
  extends CommonDialog
  implements ActionListener, KeyListener, DVWStringPoolValues
{
  private static final String copyright_notice =
      "Licensed Materials - Property of Acme Software (c) Copyright Acme Software 1999.  All Rights Reserved. US Government Users Restricted Rights - Use, duplication, or  disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

  private FixedTextField     senderEF;
  private FixedTextField     subjectEF;
  private JCheckBox[]        sysParmsCBarray;
  private UndoTextArea       messageTextArea;
  private NotificationPage   notificationPage;
  /**
   * Full list of DDDProgParm entries from the page; its order fixes the order of the check boxes.
   */
  private Vector             allSysParms;

  public EditMessageDialog(JFrame parent, NotificationPage np)
  {
    super(parent, DVWStringPool.get(1199),
          true, 14L);
    CommonTrace dlgTrace =
        new NavTrace(this, "EditMessageDialog");

    notificationPage  = np;
    allSysParms       = np.getAllSysParms();
    // The array must exist before makeCheckBoxPanel fills it, so it is sized here, before any
    // panel is built.
    sysParmsCBarray   = new JCheckBox[allSysParms.size()];

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout(10, 10));
    mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

    mainPanel.add("North", makeSenderSubjectPanel(getPanel()));
    mainPanel.add("Center", makeCenterPanel(getPanel()));

    mainPanel.setPreferredSize(new Dimension(700, 400));

    // setValues needs the text fields, the text area and the check boxes, so it runs only after
    // both panels are built.
    setValues();
    setClient(mainPanel);
    addButtonsActionListener(this);
    setDefaultButton(2L);
    // OK starts enabled whatever the fields hold; keyReleased re-evaluates it after the first key
    // release in any field.
    getButton("OK").setEnabled(true);
    getButton("OK").requestFocus();
    pack();

    setVisible(true);

    dlgTrace.x();
  }

  private JPanel makeSenderSubjectPanel(JPanel panel)
  {
    panel.setLayout(new BorderLayout(5, 5));
    panel.add("West", makeSSLabelPanel(getPanel()));
    panel.add("Center", makeSSEntryPanel(getPanel()));
    return panel;
  }

  private JPanel makeSSLabelPanel(JPanel panel)
  {
    panel.setLayout(new GridLayout(2, 1, 5, 5));

    panel.add(new JLabel(DVWStringPool.get(1200)));
    panel.add(new JLabel(DVWStringPool.get(1201)));
    return panel;
  }

  private JPanel makeSSEntryPanel(JPanel panel)
  {
    panel.setLayout(new GridLayout(2, 1, 5, 5));

    panel.add(senderEF  = new FixedTextField(true));
    panel.add(subjectEF = new FixedTextField(true));

    senderEF.addKeyListener(this);
    subjectEF.addKeyListener(this);
    return panel;
  }

  private JPanel makeCenterPanel(JPanel panel)
  {
    panel.setLayout(new BorderLayout(10, 10));
    // The message panel is built first; the check boxes take its background
    panel.add("Center", makeMessagePanel(getPanel()));
    panel.add("West", makeSysParmsPanel(getPanel()));

    return panel;
  }

  private JPanel makeSysParmsPanel(JPanel panel)
  {
    JScrollPane scrollPane =
      new JScrollPane(makeCheckBoxPanel(getPanel()),
                      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
    scrollPane.setPreferredSize(new Dimension(200, 300));

    JComponent cbPanel = CMDef.addBorderPanes(null, null, scrollPane, null, null);
    cbPanel.setBackground(Color.white);
    cbPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));

    panel.setLayout(new BorderLayout(5, 5));
    panel.add("North", new JLabel(DVWStringPool.get(1202)));
    panel.add("Center", cbPanel);

    return panel;
  }

  private JPanel makeCheckBoxPanel(JPanel parent)
  {
    // One row per parameter; an empty parameter list leaves the panel without boxes.
    parent.setLayout(new GridLayout(allSysParms.size(), 1));

    for(int i=0; i<allSysParms.size(); i++)
    {
      DDDProgParm sp = (DDDProgParm)allSysParms.elementAt(i);
      parent.add(sysParmsCBarray[i] = new JCheckBox(sp.getName()));
      // messageTextArea must already exist here, which is why makeCenterPanel builds the message
      // panel first; otherwise this line throws NullPointerException.
      sysParmsCBarray[i].setBackground(messageTextArea.getBackground());
    }
    return parent;
  }

  private JPanel makeMessagePanel(JPanel panel)
  {
    messageTextArea = new UndoTextArea(true, 8, 60);

    panel.setLayout(new BorderLayout(5, 5));
    panel.add("North", new JLabel(DVWStringPool.get(1189)));
    panel.add("Center", new JScrollPane(messageTextArea));

    messageTextArea.setBorder(new BevelBorder(BevelBorder.LOWERED));
    messageTextArea.setLineWrap(true);
    messageTextArea.setWrapStyleWord(true);
    messageTextArea.addKeyListener(this);
    return panel;
  }

  private void setValues()
  {
    int cond = notificationPage.getConditionType();

    // Condition 0 loads the success values, 1 the failure values and 2 the completion values; any
    // other type leaves the fields empty and no box ticked.
    switch(cond)
    {
      case 0:
        senderEF.setText(notificationPage.getSuccessSender());
        subjectEF.setText(notificationPage.getSuccessSubject());
        messageTextArea.setText(notificationPage.getSuccessMessage());
        initSysParmsCB(notificationPage.getSuccessSysParms());
      break;

      case 1:
        senderEF.setText(notificationPage.getFailureSender());
        subjectEF.setText(notificationPage.getFailureSubject());
        messageTextArea.setText(notificationPage.getFailureMessage());
        initSysParmsCB(notificationPage.getFailureSysParms());
      break;

      case 2:
        senderEF.setText(notificationPage.getCompletionSender());
        subjectEF.setText(notificationPage.getCompletionSubject());
        messageTextArea.setText(notificationPage.getCompletionMessage());
        initSysParmsCB(notificationPage.getCompletionSysParms());
      break;

      default:
        break;
    }
    // setText leaves the caret after the inserted text, so it is moved back to let the view show
    // the start of a long message.
    messageTextArea.setCaretPosition(0);

    senderEF.setBorder();
    subjectEF.setBorder();
    messageTextArea.setBorder();
  }

  /**
   * Ticks each box whose label equals the name of a parameter in initSysParms; names with no
   * matching box are ignored, and the break stops at the first match. Boxes are only set, never
   * cleared, so the result depends on all boxes starting unticked.
   */
  private void initSysParmsCB(Vector initSysParms)
  {
    for(int i=0; i<initSysParms.size(); i++)
    {
      String sysParm = ((DDDProgParm)initSysParms.elementAt(i)).getName();
      for(int j=0; j<sysParmsCBarray.length; j++)
      {
        if(sysParm.equals(sysParmsCBarray[j].getText()))
        {
          sysParmsCBarray[j].setSelected(true);
          break;
        }
      }
    }
  }

  private void updateNotificationPage()
  {
    // Writes to the same condition set that setValues read from, chosen again from the page's
    // condition type; other types write nothing but still refresh the summary.
    int cond = notificationPage.getConditionType();
    String sender  = senderEF.getText().trim();
    String subject = subjectEF.getText().trim();
    String message = messageTextArea.getText().trim();
    String smptParmsString = buildSysParmsString();
    Vector parms = buildSysParms();

    switch(cond)
    {
      case 0:
        notificationPage.setSuccessSender(sender);
        notificationPage.setSuccessSubject(subject);
        notificationPage.setSuccessMessage(message);
        notificationPage.setSuccessSysParmsString(smptParmsString);
        notificationPage.setSuccessSysParms(parms);
      break;

      case 1:
        notificationPage.setFailureSender(sender);
        notificationPage.setFailureSubject(subject);
        notificationPage.setFailureMessage(message);
        notificationPage.setFailureSysParmsString(smptParmsString);
        notificationPage.setFailureSysParms(parms);
      break;

      case 2:
        notificationPage.setCompletionSender(sender);
        notificationPage.setCompletionSubject(subject);
        notificationPage.setCompletionMessage(message);
        notificationPage.setCompletionSysParmsString(smptParmsString);
        notificationPage.setCompletionSysParms(parms);
      break;

      default:
        break;
    }
    // Summary lines: sender label and sender, subject label and subject, message label and
    // message, then the pooled label and the parameter names. For sender a, subject b, message c
    // with X and Y ticked it ends with the label followed by X, Y.
    String msgText = new StringBuffer().append(notificationPage.getSenderLabel())
        .append(sender)
        .append("\n")
        .append(notificationPage.getSubjectLabel())
        .append(subject)
        .append("\n")
        .append(notificationPage.getMessageLabel())
        .append(message)
        .append("\n")
        .append(DVWStringPool.get(1190))
        .append(smptParmsString)
        .toString();
    notificationPage.setMessageTextArea(msgText);
  }

  /**
   * Joins the labels of the ticked boxes in array order, each followed by fieldDelim, then cuts
   * the last delimiter. With A and C ticked and ", " this builds "A, C, " and returns "A, C"; with
   * nothing ticked it returns an empty string.
   */
  private String buildSysParmsString(String fieldDelim)
  {
    String sysParmsString = "";
    for(int i=0; i< sysParmsCBarray.length; i++)
    {
      if(sysParmsCBarray[i].isSelected())
      {
        sysParmsString = new StringBuffer().append(sysParmsString)
            .append(sysParmsCBarray[i].getText())
            .append(fieldDelim)
            .toString();
      }
    }
    // Drop the trailing delimiter
    if(sysParmsString.length() != 0)
    {
      sysParmsString =
          sysParmsString.substring(0,
                                   sysParmsString.length() - fieldDelim.length());
    }
    return sysParmsString;
  }

  private String buildSysParmsString()
  {
    return buildSysParmsString(", ");
  }

  private String buildSysParmStringInTextArea()
  {
    return buildSysParmsString(",\n  ");
  }

  /**
   * Returns the parameter objects for the ticked boxes, relying on box i matching allSysParms
   * element i; the result keeps list order.
   */
  private Vector buildSysParms()
  {
    Vector sysParms = new Vector();
    for(int i=0; i<sysParmsCBarray.length; i++)
    {
      if(sysParmsCBarray[i].isSelected())
        sysParms.addElement((DDDProgParm)allSysParms.elementAt(i));
    }
    return sysParms;
  }

  public void actionPerformed(ActionEvent e)
  {
    CommonTrace trace =
        new NavTrace(this, "actionPerformed");

    // OK saves before closing; Cancel closes without touching the page; any other command goes to
    // CommonDialog.
    if(e.getActionCommand().equals("OK"))
    {
      updateNotificationPage();
      shutdown();
    }
    else if(e.getActionCommand().equals("Cancel"))
    {
      shutdown();
    }
    else
    {
      super.actionPerformed(e);
    }
    trace.x(e.getSource().toString());
  }

  /* ****************** KeyListener methods ****************** */
  public void keyReleased(KeyEvent e)
  {
    // OK is enabled only while sender, subject and message each hold non-blank text; the system
    // parameters play no part.
    if( senderEF.getText().trim().length()     != 0 &&
       subjectEF.getText().trim().length()     != 0 &&
        messageTextArea.getText().trim().length() != 0)
       enableButton("OK", true);
       else
       enableButton("OK", false);
  }

  public void keyTyped(KeyEvent e) {}
  public void keyPressed(KeyEvent e) {}
  /* **************** end of KeyListener methods **************** */

  private void shutdown()
  {
    // Routes OK and Cancel through windowClosing, so closing by button and by the window frame
    // share one teardown.
    this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }

  public void windowClosing(WindowEvent e)
  {
    super.windowClosing(e);
    this.dispose();
    this.setVisible(false);
  }

  /**
   * Detaches this dialog from the three components it listens to; any Throwable from the
   * superclass finalizer is discarded.
   */
  public void finalize()
  {
    this.dispose();
    senderEF.removeKeyListener(this);
    subjectEF.removeKeyListener(this);
    messageTextArea.removeKeyListener(this);
    try{super.finalize();}catch(Throwable e){}
  }

}
