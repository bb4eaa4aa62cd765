/*
 * Modal dialog that lets the user open either a file chosen in a file-system panel or a saved
 * script chosen from a script list, through the shared CCObject. run builds the layout and shows
 * the dialog. Radio-button and system-choice item events switch a CardLayout between the two
 * panels and keep the OK button in step with the DAS status and the current input. currentMode (0
 * for file, 1 for script) carries the chosen origin from those events to okButton_Clicked. On OK
 * the dialog observes the CCObject, and that object's notification closes it through shutdown,
 * which also removes the listener added to the command center's system choice.
 */
package sched;

import com.ibm.db2.tools.common.AssistCombo;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.MessageDialog;

import calbefen.DB2System;
import calbefen.FileSystemPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

public class CCOpenDialog extends CommonDialog implements Observer,Runnable
{
   private CommandCenter commandCenter; 
   private CCObject ccObject;
   private int currentMode;
   private int FILE_SYSTEM_MODE;
   private final int SCRIPT_CENTER_MODE=1;
   private Container mainPanel;
   private ButtonGroup origin;
   private JRadioButton rbFileSystem;
   private JRadioButton rbScriptCenter;
   private CardLayout cardLayout;
   private JPanel cardPanel;
   private FileSystemPanel fileDialog;
   private CCOpenScriptPanel scriptDialog;

  private static final int INSET = 5;

  /**
   * Creates a new Open Dialog.
   */
  public CCOpenDialog(CommandCenter parent, CCObject object)
  {
    // The constructor only stores references; no component exists until runRequest calls
    // makeLayout, so the card, panels and buttons must not be touched before then.
    super(parent, parent.openTitle, true, 14L);
    setHelp("tcmdp08", "");
    if(parent==null)
    {
    	System.out.println("CCopenDialog commandCenter is null");
    }
    if(object==null)
    {
    	System.out.println("CCopenDialog ccObject is null");
    }
    commandCenter=parent;
    ccObject=object;
    // Starts in file mode, matching the file-system radio button that makeLayout creates already
    // selected.
    currentMode=0;
  }
  
  /**
   * Thread entry point: builds and shows the dialog through runRequest, then stops the current
   * thread, also when runRequest throws.
   */
  public void run() 
  {
     try
     {
       runRequest(); 
       Thread.currentThread().stop();
     }
     catch(Exception e)
     {
     	try
     	{
        Thread.currentThread().stop(); 	
     	}
     	catch(Exception ee)
     	{
     	}
     }	
  }
  
  /**
   * makeLayout must come first, because pack sizes the dialog from the components that makeLayout
   * adds.
   */
  public void runRequest()
  {  	
     makeLayout();
     this.pack();	
     this.setVisible(true); 
  }

  /**
   * Both child panels are created before makeNorthPanel and makeCardPanel, which add them. OK is
   * briefly enabled and focused, then disabled as the last step after every listener is attached,
   * so the dialog opens with OK off until an item event or a file-name change enables it.
   */
  private void makeLayout()
  {
  	mainPanel=getPanel();
    BorderLayout bl=new BorderLayout(INSET,INSET);
    mainPanel.setLayout(bl);  
    origin=new ButtonGroup();
    origin.add(rbFileSystem=new JRadioButton(NavStringPool.get(1295),true));
    origin.add(rbScriptCenter=new JRadioButton(NavStringPool.get(1296),false));
    fileDialog=new FileSystemPanel(commandCenter,ccObject.getFileSystem(),1);
    scriptDialog=new CCOpenScriptPanel(commandCenter);
    // Lets the script panel see that its host is a CCOpenDialog, so its list-selection events
    // enable or disable this dialog's OK button.
    scriptDialog.setParent(this);
    mainPanel.add("North",makeNorthPanel(getPanel())); 
    mainPanel.add("Center",makeCardPanel(getPanel()));  
    mainPanel.add("West", new JPanel());
    mainPanel.add("East", new JPanel());
    addButtonsActionListener(this);
    setDefaultButton(2L);
    getButton("OK").setEnabled(true);
    getButton("OK").requestFocus();
    rbFileSystem.addItemListener(this);
    rbScriptCenter.addItemListener(this);
    // The system choice belongs to the command center and outlives this dialog; shutdown removes
    // this listener so a closed dialog stops receiving its events.
    commandCenter.getSystemsChoice().addItemListener(this);
    this.setClient(mainPanel);
    // The dialog is registered as a file-name listener; the DocumentEvent handlers below each
    // rerun checkRequiredFields.
    fileDialog.addFileNameListener(this);
    getButton("OK").setEnabled(false);
  }
  
  private Container makeNorthPanel(Container panel)
  {
  	panel.setLayout(new BorderLayout(INSET,INSET));
  	panel.add("Center",makeChoicePanel(getPanel()));
  	// The systems panel is the command center's own component, placed under the two radio buttons.
  	panel.add("South",commandCenter.getSystemsPanel());
  	panel.add("West", new JPanel());
  	panel.add("North", new JPanel());  
  	return panel;	
  }
  
  private Container makeChoicePanel(Container panel)
  {
  	panel.setLayout(new GridLayout(2,1));
  	panel.add(rbFileSystem);
  	panel.add(rbScriptCenter);
    return panel;	  	
  }
  
  private Container makeCardPanel(Container panel)
  {
  	// The card names "File" and "Script" must match the names passed to cardLayout.show in
  	// itemStateChanged.
  	cardPanel=(JPanel)panel;
  	cardLayout=new CardLayout(INSET,INSET);
  	cardPanel.setLayout(cardLayout);
  	cardPanel.add("File",fileDialog);
  	cardPanel.add("Script",scriptDialog);
  	return panel;
  }
  
  /**
   * Closing from the window frame runs the same cleanup as Cancel.
   */
  public void windowClosing(WindowEvent evt)
  {
    CommonTrace trace = new NavTrace(this, "windowClosing");
    super.windowClosing(evt);
    shutdown();
    trace.x(); 
  }

  public void actionPerformed(ActionEvent evt)
  {
    CommonTrace trace = new NavTrace(this, "actionPerformed");
    if (evt.getActionCommand().equals("OK"))
    {
      okButton_Clicked();
    }
    else if (evt.getActionCommand().equals("Cancel"))
    {
      shutdown();
    }
    else if (evt.getActionCommand().equals("Help"))
    {
      showHelp();
    }
    else
    {
      super.actionPerformed(evt);
    }
    trace.x(evt.getSource().toString());
  }
  
  /**
   * Acts only on SELECTED events, then always passes the event to the superclass. The DAS status
   * of the currently chosen system is checked before branching on the source, and a message dialog
   * is shown when it is not running. dasRunning stays true when no system matches the selected
   * name, so OK can still be enabled. Example: choosing the script button while the DAS is down
   * shows the script card but leaves OK unchanged.
   */
  public void itemStateChanged(ItemEvent evt)
  {
    CommonTrace trace = new NavTrace(this, "itemStateChanged");
    boolean dasRunning=true;
    if(evt.getStateChange()==ItemEvent.SELECTED)
    {
      AssistCombo selectSystem=commandCenter.getSystemsChoice();  
      DB2System system=commandCenter.getSystem((String)selectSystem.getSelectedItem());
      if(system!=null)
      {
    	// The same Context given to isDASRunning is handed to the MessageDialog below.
    	Context context=new Context(null);
        dasRunning=system.isDASRunning(context);
        if(!dasRunning)
        {  	    	
    	  MessageDialog dialog=new MessageDialog(this.getParentFrame(),context,MessageDialog.MSG_OK,this,false,null);	  
        }      
      }
      if(evt.getSource()==rbFileSystem)
      {
      	currentMode=0;
      	cardLayout.show(cardPanel,"File");
      	if(dasRunning)
      	{
      	  // Reloads the file panel from the CCObject's file system so it reflects the currently
      	  // chosen system.
      	  fileDialog.setFileSystem(ccObject.getFileSystem());
      	  getButton("OK").setEnabled(true);
      	}
      	this.repaint();
      }
      else
      {
      	if(evt.getSource()==rbScriptCenter)
      	{
      	  currentMode=1;
      	  cardLayout.show(cardPanel,"Script");
      	  if(dasRunning)
      	  {
      	    // When no system matched, system is null and refreshScripts only empties the list's
      	    // backing vector without asking for scripts.
      	    scriptDialog.refreshScripts(system);
      	    if(scriptDialog.hasSelection())
              getButton("OK").setEnabled(true);
      	    else
      	      getButton("OK").setEnabled(false);
      	  }
      	  this.repaint();
      	}
      	else
      	{
      	  if(evt.getSource()==commandCenter.getSystemsChoice())
      	  {
      	    if(evt.getStateChange()==ItemEvent .SELECTED)
      	    {
      	      // A system whose DAS is down turns OK off, and the dasRunning block below is
      	      // skipped, so nothing in this branch turns it back on.
      	      if(!dasRunning)
      	        getButton("OK").setEnabled(false);
      	      if(currentMode==1)
      	        scriptDialog.refreshScripts(system);
      	      fileDialog.setFileSystem(ccObject.getFileSystem());
      	      // Any choice other than the first entry makes the command center call
      	      // ridOffBlankChoice.
      	      if(selectSystem.getSelectedIndex()!=0)
      	      { 
      	      	commandCenter.ridOffBlankChoice();
      	      }
      	    }
      	    if(dasRunning)
      	    {
      	      if(currentMode==1)
      	        getButton("OK").setEnabled(scriptDialog.hasSelection());
      	      else
      	        checkRequiredFields();
      	    }
      	  }	
      	}
      }
    }
    // Runs for every item event, selected or not, after the local handling.
    super.itemStateChanged(evt);	
    trace.x(evt.getSource().toString());  
  }
  
  public void insertUpdate(DocumentEvent evt) 
  {
    CommonTrace trace = new NavTrace(this, "insertUpdate()");
    checkRequiredFields();
    trace.x();
  }

  public void changedUpdate(DocumentEvent evt) 
  {
    CommonTrace trace = new NavTrace(this, "changedUpdate()");
    checkRequiredFields();
    trace.x();
  }

  public void removeUpdate(DocumentEvent evt) 
  {
    CommonTrace trace = new NavTrace(this, "removeUpdate()"); 
    checkRequiredFields();
    trace.x();
  }
  
  /**
   * OK is enabled only when the file name is non-empty and the chosen system is not the choice's
   * getSelectItem entry. Example: an empty name disables OK whatever system is chosen.
   */
  private void checkRequiredFields()
  {
    if(fileDialog.getFileTextField().getText().equals("")||commandCenter.getSystemsChoice().getSelectedItem().equals(commandCenter.getSystemsChoice().getSelectItem()))
      getButton("OK").setEnabled(false);
  	else
  	  getButton("OK").setEnabled(true);  	
  }

  /**
   * The current page is told to ignore text changes before anything opens. Nothing happens unless
   * fileDialog.ok() returns true. In file mode an empty name shows a message and returns with the
   * dialog still open.
   */
  private void okButton_Clicked()
  {
  	((CCQueryPanel)commandCenter.getCurrentPage()).ignorTextChange();
  	if(fileDialog.ok())
  	{
  	  // Registers before openFile or openScript so the CCObject's notification reaches update,
  	  // which closes the dialog.
  	  ccObject.registerObserver(this);
      if(currentMode==0)
      {
      	if(fileDialog.getFileTextField().getText().equals(""))
      	{
      	 MessageDialog dialog=new MessageDialog(commandCenter,"DBA2032",null,MessageDialog.MSG_OK,null);
      	 return;
        }
        ccObject.openFile();
      }
      else
      {
        // getSelectedScript returns null when no row of the script list is selected.
        ccObject.openScript(scriptDialog.getSelectedScript());
      }
  	}
  }

  /**
   * Hides the dialog first. The cleanup block runs only while commandCenter is non-null, so a
   * second call, for example Cancel after update has already shut the dialog, only disposes again.
   */
  protected void shutdown()
  {
    setVisible(false);
    if(commandCenter != null)
    {
      commandCenter.getSystemsChoice().removeItemListener(this);
      commandCenter = null;
      ccObject=null;
      fileDialog=null;
      scriptDialog=null;
    }
    dispose();
  }

	/**
	 * @see java.util.Observer#update(Observable, Object)
	 */
    public synchronized void update(Observable observable, Object arg)
    {
      // Only CCObject notifications close the dialog; any other observable is ignored. The dialog
      // deregisters first so the object no longer holds it.
      if(observable instanceof CCObject)
      {
        ((CCObject)observable).deregisterObserver(this);
        shutdown();	
        observable=null;
      }	
    }
  }
