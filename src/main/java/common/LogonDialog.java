package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * This dialog prompts for a userid and password. challengeUser returns the entered UserInfo on OK,
 * or null on cancel or close.
 */
public class LogonDialog extends CommonDialog
{
  private UserInfo            challengeUserInfo;
  private LogonPanel          accountPanel;
  /**
   * This starts true so that closing from the window frame counts as a cancel. Only pressOK clears
   * it.
   */
  private boolean             pressCancel = true;
  //*******************************************************************
  //*constructor
  //*args: title
  //*      information (for panel)
  //*      messages (for panel)
  //*      frame
  //*      modal
  //*      helpIdentifier
  //*******************************************************************
  public LogonDialog(String title, 
                     String[] inforamtion,
                     String[] messages,
                     JFrame   frame,
                     boolean  modal,
                     String   helpIdentifier)
  {
    super(frame, title, modal, helpIdentifier, "", null, 0L);

    CommonTrace trace = new NavTrace(this, "LogonDialog()"); // trace

    //*** instantiate panel for GUI
    //
    accountPanel = new LogonPanel(inforamtion, // information
                                  messages,    // messages
                                  this,        // window (listener)
                                  getRootPane());

    // The dialog tells the three buttons apart by their label text in actionPerformed.
    accountPanel.addActionListener(this);  // this dialog handles the panel's buttons

    makeLayout();

    trace.x(); // trace
  }

  //***********************************************************
  //*public: challengeUser
  //*                                            //
  //*  returns valid currentUserInfo
  //*            or null if unsuccessful
  //***********************************************************
  public UserInfo challengeUser()
  {
       // The prompt starts from a new UserInfo, not from any earlier entry.
       return challengeUser(new UserInfo());
  }

  //*************************************************************************
  //*public: challengeUser(initialUserInfo)
  //*
  //*use:      challenge for currentUserInfo
  //*
  //*returns valid currentUserInfo
  //*        or null if unsuccessful
  //*************************************************************************
  public UserInfo challengeUser(UserInfo currentUserInfo)
  {
    CommonTrace trace = new NavTrace(this, "challengeUser(currentUserInfo)"); // trace

    accountPanel.set(currentUserInfo);
    // The return value relies on setVisible blocking until the dialog closes, as it does for a
    // modal dialog. The value is set during that close.
    setVisible(true);
    trace.x(challengeUserInfo != null); // trace
    return challengeUserInfo;
  }

  //**********************************************************
  //*method: makeLayout
  //*
  //*use:    compose panel
  //**********************************************************
  private void makeLayout()
  {
     JPanel mainPanel = getPanel();
     makeMainPanel(mainPanel);

     setClient(mainPanel);
     pack(); // honor preferrred size
     setSize(getPreferredSize());
  }
  //////////////////////////////////////////////////////////////////
  //
  //                main panel construction
  //
  //////////////////////////////////////////////////////////////////
  //***********************************************************************
  //*method: makeMainPanel
  //*return: JPanel
  //*
  //*use:    called to construct main panel
  //***********************************************************************
  private JPanel makeMainPanel(JPanel ljf)
  {
     ljf.setLayout(new BorderLayout(5,5));// gap h, v
     ljf.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6)); //t l b r

     ljf.add("Center",accountPanel);

     return ljf;
  }
  //-----------------------------------------------------------------------
  //----- Events for buttons
  //-----------------------------------------------------------------------
  public void actionPerformed(ActionEvent e)
  {
     // OK, Cancel, Help
     if (((JButton)e.getSource()).getText().equals
           (NavStringPool.get(366)))
          pressOK();
     else if (((JButton)e.getSource()).getText().equals
            (NavStringPool.get(69)))
          {
          // Buttons are matched by label text, using the same string pool indices LogonPanel uses
          // for OK, Cancel and Help.
          pressCancel = true;
          shutdown();
          }
     else if (((JButton)e.getSource()).getText().equals
            (NavStringPool.get(66)) )
          showHelp();
     else
          // handle everything else
          super.actionPerformed(e);
  }

  //-----------------------------------------------------------------------
  //----- Close event for window
  //-----------------------------------------------------------------------
  public void windowClosing(WindowEvent event)
  {
    super.windowClosing(event);

    // Both shutdown and the window frame reach this point. After OK, pressCancel is false, so the
    // entered info is kept.
    if (pressCancel) // no cancelling unless Cancel hit (or close)
      pressCancel();

    this.setVisible(false);
    this.dispose();
  }

  //-----------------------------------------------------------------------
  //----- pressOK
  //-----------------------------------------------------------------------
  private void pressOK()
  {
    CommonTrace trace = new NavTrace(this, "pressOK()"); // trace
       challengeUserInfo = accountPanel.get();
       // This must precede shutdown. dispatchEvent runs windowClosing straight away, and that
       // would otherwise clear challengeUserInfo.
       pressCancel = false;
       shutdown();
    trace.x(); // trace
  }

  //-----------------------------------------------------------------------
  //----- pressCancel
  //-----------------------------------------------------------------------
  private void pressCancel()
  {
    CommonTrace trace = new NavTrace(this, "pressCancel()"); // trace
      challengeUserInfo = null;
    trace.x(); // trace
  }

  //-------------------------
  // Shutdown
  //-------------------------
  private void shutdown()
  {
      // A synthetic closing event makes OK and Cancel follow the same close path as the window
      // frame.
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }

}  // end class
