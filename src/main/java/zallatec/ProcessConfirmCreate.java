package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * This class is used to prompt a user for schedule/notification creation 
 * during Process creation.
 * @see CreateProcess
 * 
 */
class ProcessConfirmCreate
		extends CommonDialog
		implements ActionListener, DVWStringPoolValues
{ 
    private static final String copyright_notice
	= "Licensed Materials - Property of Examplesoft "
      + "(c) Copyright Examplesoft Inc. 1999.  "
      + "All Rights Reserved. "
      + "US Government Users Restricted Rights - "
      + "Use, duplication, or  disclosure restricted by "
      + "GSA ADP Schedule Contract with Examplesoft Inc.";
    
    
    /**
     * Any type other than confirmTypeSchedule is treated as notification, both in the constructor
     * and in actionPerformed.
     */
    public static final int confirmTypeSchedule = 0;
    public static final int confirmTypeNotification = 1;

	private JTextArea messageTextArea;
	private JRadioButton addRB;
	private JRadioButton replaceRB;
	private SchedulePage schedulePage;
	private NotificationPage notificationPage;
	private int confirmType;
    private String processName = "";
	
   /**
    * ProcessConfirmCreate constructor
    * @param JFrame application frame
    * @param JPanel panel in, which ProcessConfirmCreate will be included
    * @param String name process to be created
    * @param int confirmType determines to which type of confirmation message dlg. 
    * is created for: Schedule or Notification
    */
   public
   ProcessConfirmCreate(JFrame frame,
                      JPanel panel,
                      String pProcessName,
					  int type)
    {
      super(frame,
		    new StringBuffer(DVWStringPool.get(983)).append(" - ").append(pProcessName).toString(),
             true, 14L);
      
      final CommonTrace aTrace = new NavTrace(this, "ProcessConfirmCreate");

	  // store the type of confirmation message
      confirmType = type;
      
      // panel must be a SchedulePage for the schedule type and a NotificationPage otherwise, or
      // the cast below throws ClassCastException.
      processName = pProcessName;	  
      
	  // set pointer to a panel containing schedules or notifications (relevant to
	  // to confirmation dialog context
	  if (confirmType == confirmTypeSchedule)
		schedulePage = (SchedulePage)panel;
      else
		notificationPage = (NotificationPage)panel;

	  // client construction
      JPanel clientPanel = new JPanel();

      // Layout, border, and padding.
      clientPanel.setLayout(new BorderLayout(10, 10));
      clientPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

      clientPanel.add("North", makeMessagePanel(getPanel()));
      clientPanel.add("Center", makeCenterPanel(getPanel()));
    
      setClient(clientPanel);

      addButtonsActionListener(this);
      
      // set OK to be a default button
      setDefaultButton(2L);

      getButton("OK").setEnabled(true);
      getButton("OK").requestFocus();
      
      pack();
      // Constructing the dialog also shows it.
      setVisible(true);
      aTrace.x();
   }   

	private JPanel
	makeMessagePanel(JPanel msgPanel)
	{
		messageTextArea = new JTextArea(4, 30);
		
		// Layout, border, and padding.
		msgPanel.setLayout(new BorderLayout(5, 5));

		msgPanel.add("Center", new JScrollPane(messageTextArea));
		messageTextArea.setBorder(new EmptyBorder(5, 5, 5, 5));
		messageTextArea.setLineWrap(true);
		messageTextArea.setWrapStyleWord(true);
		// get text of the message
	    messageTextArea.setEditable(false); // set the text to be read-only    
		String confirmCreateMessage = "";
		if (confirmType == ProcessConfirmCreate.confirmTypeSchedule)
		{
			confirmCreateMessage = new StringBuffer(DVWStringPool.get(1226)).append(" ").append(DVWStringPool.get(1227)).toString();
		}
		else
		{
			confirmCreateMessage = new StringBuffer(DVWStringPool.get(1232)).append(" ").append(DVWStringPool.get(1233)).toString();
		}
		
		// paste the name of the process to the text message
		String displayMessage = new String();
		String object = new String("%1%");		
		// Only the first "%1%" is replaced, with the process name in double quotes; the 3 skipped
		// characters are the length of "%1%". For example, "Run %1% now" with name P gives "Run
		// \"P\" now".
		int objectStartIndex = confirmCreateMessage.indexOf(object);

	    // With no "%1%" in the message, displayMessage stays empty and the text area shows
	    // nothing.
	    if (objectStartIndex != -1)
		{
			// This branch gives the same text as the general one, since substring(0, 0) is empty.
			if (objectStartIndex == 0)
			{
				displayMessage = new StringBuffer("\"").append(processName).append("\"")
									.append(confirmCreateMessage.substring(3)).toString();
			}
			else
			{
				displayMessage = new StringBuffer(confirmCreateMessage.substring(0, objectStartIndex))
									.append("\"").append(processName).append("\"")
									.append(confirmCreateMessage.substring(objectStartIndex + 3)).toString();
			}
		}
	
		// set the message
		messageTextArea.setText(displayMessage);

		return msgPanel;
	}
	
	private JPanel
	makeCenterPanel(JPanel centralPanel)
	{
		centralPanel.setLayout(new BorderLayout(5, 5));
		centralPanel.add("North", makeRadioButtonsPanel(getPanel()));

		return centralPanel;
	}
	
	private JPanel
	makeRadioButtonsPanel(JPanel radioButtonsPanel)
	{
		// layout manager for the panel is grid layout. The panel consists of two radio buttons
		radioButtonsPanel.setLayout(new GridLayout(2, 1, 5, 5));

		// add the radio buttons		
		radioButtonsPanel.add(addRB = new JRadioButton(DVWStringPool.get(1172), true));
		// Add is preselected. OK reports replace only when this button is selected.
		radioButtonsPanel.add(replaceRB = new JRadioButton(DVWStringPool.get(1173), false));
		
		// add radio buttons to a group
		ButtonGroup bgroup = new ButtonGroup();
		bgroup.add(addRB);
		bgroup.add(replaceRB);
		
		// adding mnemonics
		addRB.setMnemonic(DVWStringPool.getMnemonic(1172));
		replaceRB.setMnemonic(DVWStringPool.getMnemonic(1173));
		
		return radioButtonsPanel;
	}
	
   /**
    * Handle ActionEvent for dialog - OK, CANCEL, HELP
    */
   public void
   actionPerformed(ActionEvent event)
   {
      CommonTrace aTrace = new NavTrace(this,  "actionPerformed");
      // OK records acceptance together with the add/replace choice. Cancel records only a false
      // response and leaves the replace flag as it was.
      if (event.getActionCommand().equals("OK"))
      {
      	  // store user iput in the corresponding objects 
      	  // and dispose of the dialog
      	  
		  if (confirmType == ProcessConfirmCreate.confirmTypeSchedule)
		  {
			schedulePage.setConfirmCreateResponse(true);
			schedulePage.setReplaceSchedules(replaceRB.isSelected() ? true : false);        	
		  }
		  else
		  {		  	
			notificationPage.setConfirmCreateResponse(true);
			notificationPage.setReplaceNotifications(replaceRB.isSelected() ? true : false);        	
		  }
        
        shutdown();
      }
      else if (event.getActionCommand().equals("Cancel"))
      {
      	// just dispose of the dialog and return the FALSE to 
      	// the corresponding Object
      	
		if (confirmType == ProcessConfirmCreate.confirmTypeSchedule)
		{
			schedulePage.setConfirmCreateResponse(false);
		}
		else
		{
			notificationPage.setConfirmCreateResponse(false);
		}
        
        shutdown();
      }
      else
         super.actionPerformed(event);
   
      aTrace.x(event.getSource().toString());
   }

   /**
    * Closes by posting WINDOW_CLOSING, so OK and Cancel run the same windowClosing cleanup as a
    * close from the title bar.
    */
   private void
   shutdown()
   {
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
   }
   
    /**
     * A close from the title bar reaches here without recording any response on the page.
     */
    public void
    windowClosing(WindowEvent we)
    {
	   super.windowClosing(we);
	   dispose();
	   setVisible(false);
	}
	  
	public void
	finalize()
	{
		dispose();
		try
		{
		  super.finalize();
		}
		catch (Throwable ex)
		{
		}
	}   
}
