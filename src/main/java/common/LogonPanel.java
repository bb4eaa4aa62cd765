package common;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.CommonWindowInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * This panel shows header lines, userid and password fields, optional word-wrapped messages, and
 * OK, Cancel and Help buttons.
 */
public class LogonPanel extends CommonPanel
{
   protected JButton     ok;
   protected JButton     cancel;
   protected JButton     help;
   FixedTextField displayUserid;
   FixedTextPwdField displayPassword;
   JTextArea messagesTA = new JTextArea();

   private String[]            detailedMessages;
   private String[]            informationLines;
   private boolean             pressCancel = true;

   //*******************************************************************
   //*constructor
   //*args:  information[]
   //*       messages[]
   //*
   //*       window
   //*
   //*       root
   //*
   //*use:   the messages is multi-line of txt stuff for details.
   //*       the information is header text lines describing
   //*       prompt activity.  only the messages are word-wrapped.
   //*******************************************************************
   public LogonPanel(String[] information,
                     String[] messages,
                     CommonWindowInterface window,
                     JRootPane root       )
   {
      super("","");

      CommonTrace trace = new NavTrace(this, "LogonPanel(information,messages,window,root)"); // trace

      this.detailedMessages = messages;
      this.informationLines = information;

      makeLayout();

      // ok and displayUserid exist only after makeLayout, so this block must follow it.
      root.setDefaultButton(ok);
                                 // must "remove" the enter key from UserField so
      KeyStroke enter =          // enter isn't picked up as a new entry but so the click will
              KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0); // default button.  One must
      Keymap map = displayUserid.getKeymap();      // also be set to the password as well
      map.removeKeyStrokeBinding(enter);
      // Once the password field shares the userid keymap, Enter in either field triggers the
      // default OK button.
      displayPassword.setKeymap(map);

      trace.x(); // trace
   }

   //**********************************************************
   //*method: makeLayout
   //*
   //*use:    compose panel
   //**********************************************************
   private void makeLayout()
   {
      JPanel mainPanel = this;
      makeMainPanel(mainPanel);
   }
   //////////////////////////////////////////////////////////////////
   //
   //                main panel construction
   //
   //////////////////////////////////////////////////////////////////
   //***********************************************************************
   //*method: makeMainPanel
   //*use:    called to construct main panel
   //***********************************************************************
   private JPanel makeMainPanel(JPanel ljf)
   {
      ljf.setLayout(new BorderLayout(5,5));// gap h, v
      ljf.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6)); //t l b r

      ljf.add("North",makeInformationPanel(getPanel()));
      ljf.add("Center",makeCenterPanel(getPanel()));
      ljf.add("South",makeSouthPanel(getPanel()));

      return ljf;
   }

   private JPanel makeInformationPanel(JPanel ljf)
   {
      // information must not be null. Each entry becomes one label row, and 6 pixel gaps separate
      // the rows.
      ljf.setLayout(new GridLayout(this.informationLines.length,
                                   1,// one column, a row per line
                                   6, // hgap
                                   6)); // vgap

      for (int i=0; i<  this.informationLines.length; i++)
         ljf.add(new JLabel(this.informationLines[i]));

      return ljf;
   }

   private JPanel makeCenterPanel(JPanel ljf)
   {
      ljf.setLayout(new BorderLayout(5,5));// gap h v

      ljf.add("North",makeUseridPanel(getPanel()));
      // The message area is added only for a non-null, non-empty messages array.
      if (detailedMessages!=null && detailedMessages.length>0)
      ljf.add("Center",makeMessagePanel(getPanel()));

      return ljf;
   }

   private JPanel makeUseridPanel(JPanel ljf)
   {
      ljf.setLayout(new BorderLayout(5,5));// gap h, v

      ljf.add("West",makeUseridLabelPanel(getPanel()));
      ljf.add("Center",makeUseridValuesPanel(getPanel()));

      return ljf;
   }

   private JPanel makeMessagePanel(JPanel ljf)
   {
      ljf.setLayout(new BorderLayout(5,5));// gap h v
      ljf.setBorder(BorderFactory.createCompoundBorder(
         BorderFactory.createEmptyBorder(6, 6, 6, 6),  //t l b r
         BorderFactory.createLineBorder(Color.black)));// outline

      // The entries are appended back to back, with no separator added between them.
      for (int e=0; e<  this.detailedMessages.length; e++)
         messagesTA.append(MessageDialog.truncateTextAfterNull(this.detailedMessages[e]));

      messagesTA.setLineWrap(true);
      messagesTA.setWrapStyleWord(true);
      // Disabling the area keeps the messages read-only.
      messagesTA.setEnabled(false);

      ljf.add("Center",messagesTA);
      messagesTA.setFont(AppearanceManager.getFont("default"));

      return ljf;
   }

   private JPanel makeUseridLabelPanel(JPanel ljf)
   {
      // The two rows here must line up with the two fields in makeUseridValuesPanel.
      ljf.setLayout(new GridLayout(2,
                                   1,
                                   5, 5));// gap h, v
      ljf.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6)); //t l b r

                                    // labels
                                    //Userid
                                    //Password
      ljf.add(new JLabel(NavStringPool.get(438)));
      ljf.add(new JLabel(NavStringPool.get(122)));

      return ljf;
   }

   private JPanel makeUseridValuesPanel(JPanel ljf)
   {
     ljf.setLayout(new GridLayout(2,
                                   1,
                                   5, 5));// gap h, v
      ljf.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6)); //t l b r

      displayUserid    = new FixedTextField(true);
      displayPassword  = new FixedTextPwdField(true);

      ljf.add(displayUserid);
      ljf.add(displayPassword);

      return ljf;
   }

   private JPanel makeSouthPanel(JPanel ljf)
   {
      ljf.setLayout(new BorderLayout(5,5));// gap h v
      ljf.add("East",makeButtonPanel(getPanel()));
      return ljf;
   }

   private JPanel makeButtonPanel(JPanel ljf)
   {
      ljf.setLayout(new GridLayout(1,        // one row
                                   3,8,8));  // numCols, hGap, vGap
      ljf.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6)); //t l b r

      ok     = new JButton(NavStringPool.get(366));
      // Only OK is given a mnemonic. Enter also reaches it as the root pane's default button.
      ok.setMnemonic(NavStringPool.getMnemonicCode(366));
      ljf.add(ok);

      cancel = new JButton(NavStringPool.get(69));
      ljf.add(cancel);

      help   = new JButton(NavStringPool.get(66));
      ljf.add(help);

      return ljf;
   }

  /**
   * The buttons are created by the constructor, so listeners can only be added after it.
   */
  public void addActionListener(ActionListener e)
  {
     ok.addActionListener(e);
     cancel.addActionListener(e);
     help.addActionListener(e);
  }

  /** Sets the values into the entry fields with the UserInfo class **/
  public void set(UserInfo currentUserInfo)
  {
     // currentUserInfo must not be null.
     displayUserid.setText(currentUserInfo.getUserid());
     displayPassword.setText(currentUserInfo.getPassword());
     displayUserid.requestFocus();
  }

  /** Returns the object with information that the user entered **/
  public UserInfo get()
  {
     // The userid is trimmed and the password is kept as typed.
     return new UserInfo(
         displayUserid.getText().trim(),
         new String(displayPassword.getPassword()));
  }
}  // end LogonPanel class
