package perfmon;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.FixedTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Dialog that either saves the given profile under a new name and description, or copies the
 * stored profile, depending on the copy flag.
 */
public class SaveAsDialog extends  CommonDialog implements KeyListener
{
  private JLabel currentMonitorNameLabel;
  private FixedTextField currentMonitorName;
  private FixedTextField newMonitorName;
  private FixedTextField newMonitorDesc;
  private ProfileIdentifier profileID;
  private MonitorProfile monitorProfile;
  private MonitorController backEnd;   // used to select the new profile
  private JFrame iFrame;
  private boolean copyRequest = false;
  /**
   * Starts true. Only a completed save or copy clears it, so Cancel and window close leave it
   * true.
   */
  private boolean errorOccurred = true;
  /**
   * Assigned before the save is attempted, so after a failure getName returns the attempted name.
   * Check getErrorOccurred first.
   */
  private String newName = "";

  /*****************************************************
   * Application may use this to create the object.
   * It will cause the dialog to Save a monitor 
   * or copy existing monitor, depending on flag.
   *
   ******************************************************/
  public SaveAsDialog( JFrame parent,
                        ProfileIdentifier id,
                        MonitorProfile mp,
                        MonitorController be,
                        boolean copy,
                        boolean modal )
  {
    super( parent,
           MonStringPool.get( 647 ),
           modal,
           "tapm17",
           "",
           null,
           14L ); 
    CommonTrace ct = new NavTrace( this,
            "SaveAsDialog()" );
    // Also the parent for error messages and, when backEnd is set, cast to ShowMonitor.
    iFrame = parent;
    profileID = id;
    monitorProfile = mp;
    backEnd = be;
    if ( copy )
    {
      copyRequest = true;
      // A copy uses its own help topic and title in place of the ones passed to super.
      setHelp( "tapm12", "" );
      setTitle( MonStringPool.get( 28 ) );
    }
    init();
    ct.x();
  }  
  
  /*****************************************************
   * Application may use this to create the object.
   * It will cause the dialog to Save a monitor 
   * or copy existing monitor, depending on flag.
   *
   ******************************************************/
  public SaveAsDialog( CommonDialog parent,
                        ProfileIdentifier id,
                        MonitorProfile mp,
                        MonitorController be,
                        boolean copy,
                        boolean modal )
  {
    super( parent,
           MonStringPool.get( 647 ),
           modal,
           "tapm17",
           "",
           14L );
    CommonTrace ct = new NavTrace( this,
            "SaveAsDialog()" );
    // Messages from a dialog-parented instance go to that dialog's parent frame.
    iFrame = parent.getParentFrame();
    profileID = id;
    monitorProfile = mp;
    backEnd = be;
    if ( copy )
    {
      copyRequest = true;
      setHelp( "tapm12", "" );
      setTitle( MonStringPool.get( 28 ) );
    }
    init();
    ct.x();
  } 
  
  public void shutdown()
  {
    NavTrace ct = new NavTrace( this,"shutdown(force)" );
    cleanUp();
    this.setVisible( false );
    dispose();
    ct.x();
  }

  public void windowClosing(WindowEvent event)
  {
    NavTrace ct = new NavTrace( this, "windowClosing" );
    super.windowClosing( event );
    cancelButton_clicked();
    ct.x();
  }
  
  public void actionPerformed( ActionEvent event )
  {
    CommonTrace ctrace = new NavTrace( this, "actionPerformed" );
    String command = event.getActionCommand();
    if ( command == "OK" )
      okButton_clicked();
    else
      if ( command == "Cancel" )
        cancelButton_clicked();
      else
        if (command == "Help")
          showHelp();
        else
          super.actionPerformed( event );
    ctrace.x();
  }


  /**
   *
   * returns true if the the user encountered an error on the panel because
   *              of action or inaction that occurs when the user presses OK.
   *
   */
  public boolean getErrorOccurred()
  {
    return errorOccurred;
  }

  /**
   * Get the new name associated with the monitor
   * if it was created, else  null or empty.
   *   
   * @return String new name of monitor
   *                if successful
   *                null or empty if not successful.
   */
  public String getName()
  {
    return newName;
  }

  /**
   * Shows the dialog as its last step, so the constructors must assign profileID, monitorProfile
   * and backEnd before calling it.
   */
  private void init()
  {
    JPanel panel = getPanel();
    makeLayout(panel);
    addButtonsActionListener(this);
    addWindowListener(this);
    setClient(panel);
    pack();
    setSize(getPreferredSize());
    setVisible(true);    
  }
  
  private void cancelButton_clicked()
  {
        shutdown();
  }

  
  /**
   * A blank name keeps the dialog open and clears the field. Name and description are trimmed
   * before use.
   */
  private void okButton_clicked()
  {
      // Do not allow an empty string
      if (newMonitorName.getText().trim().length() == 0)
      {
        newMonitorName.setText("");  // get rid of the blanks
        return;
      }

      try
      {
        newName = newMonitorName.getText().trim();
        // copy works from the stored profile, while saveAs stores the in-memory monitorProfile.
        if (copyRequest)
          profileID.copy(newName,
                       newMonitorDesc.getText().trim());
        else
          profileID.saveAs(monitorProfile,
                           newName,
                           newMonitorDesc.getText().trim());
        errorOccurred = false;
        // If the backEnd is non-null, then we are to set the new profile
        if (backEnd!=null) 
        {
          // Selecting the new profile requires iFrame to be a ShowMonitor. A name the controller
          // cannot find is ignored.
          ProfileIdentifier profID = backEnd.getMonitor(newName);
          if (profID!=null)
            ((ShowMonitor)iFrame).setCurrentProfile(profID);
        }
        
        shutdown();
      } 
      catch (PerfMonException e)
      { 
        // On failure the message is shown and the dialog stays open, with errorOccurred still
        // true.
        PerfMonObserver.displayMessage(e,iFrame,null,0,null,this,true);
      }
      catch (SQLException e)
      {
        PerfMonObserver.displayMessage(e,iFrame,0,null,this,true);
      } 
  } 

  /**
   * Create the layout for the panel
   */
  private void makeLayout( JPanel panel )
  {
    panel.setLayout( new BorderLayout(6,6) );

    // add the client section at the top of the panel

    JPanel centerPanel = getPanel();
    centerPanel.setLayout( new BorderLayout(5,5) );
    centerPanel.setBorder( new EmptyBorder(7,7,7,7) );
    centerPanel.add("Center", makeCenterPanel( getPanel() ) );
 
    // add the center panel to the whole panel

    panel.add( "Center", centerPanel );
  }

  /**
   * Create the center panel, containing the labels and entry fields
   *
   * @param centerPanel The panel in which the center section will be placed.
   * @return The panel with the center section added.
   */
  private Container makeCenterPanel( Container centerPanel )
  {
    centerPanel.setLayout( new BorderLayout(5,5) );
    
    centerPanel.add( "North", 
                     makeLabelAndEntryPanel( getPanel() ) );
    return centerPanel;
  }

  private Container makeLabelAndEntryPanel( Container panel )
  {
    panel.setLayout( new BorderLayout(5,5) );
    panel.add( "West", 
               makeLabelPanel( getPanel() ) );
    panel.add( "Center", 
               makeEntryPanel( getPanel() ) );
    return panel;
  }

  private Container makeLabelPanel(Container panel)
  {
    panel.setLayout( new GridLayout(3,1) );
    panel.add( new JLabel( MonStringPool.get( 530 ) ) );
    // Three label rows pair with the three entry fields built in makeEntryPanel.
    panel.add( new JLabel( MonStringPool.get( 648 ) ) );
    panel.add( new JLabel( MonStringPool.get( 649 ) ) );
    
    return panel;
  }
  
  private Container makeEntryPanel(Container panel)
  {
    panel.setLayout( new GridLayout(3,1,5,5) );

    panel.add( currentMonitorName = 
               new FixedTextField(15,255));
    panel.add( newMonitorName = 
               new FixedTextField(true, 15, 255));
    panel.add( newMonitorDesc =  new FixedTextField( 15, 255));
    currentMonitorName.setText( profileID.getName() );
    currentMonitorName.setEnabled( false );
    currentMonitorName.setBackground( Color.lightGray );
    // keyReleased enables OK only while the new name is non-blank.
    newMonitorName.addKeyListener( this );
    // Profiles whose creator is "NULLID" start with an empty description. Others prefill the
    // existing one.
    if ( profileID.getCreator().equals("NULLID") )
       newMonitorDesc.setText("");
    else
       newMonitorDesc.setText( profileID.getDescription() );
    
    return panel;
  }


////////////////////////////////////////////////////
// KeyListener methods                            //
////////////////////////////////////////////////////
    
    public void keyReleased(KeyEvent e)
    {
      // Do not enable OK button if this field is all blank 
      if ( e.getSource() == newMonitorName )
        if (newMonitorName.getText().trim().length() != 0 ) 
          enableButton("OK",true);
        else 
          enableButton("OK",false);
    }


  public void keyTyped(KeyEvent event)
  {
    super.keyTyped(event);
  }

  public void keyPressed(KeyEvent event)
  {
    super.keyPressed(event);
  }  
   
  
  public synchronized void finalize()
  {
    // Detaches listeners before the references are dropped.
    cleanUp();
    currentMonitorNameLabel = null;
    currentMonitorName = null;
    newMonitorName = null;
    newMonitorDesc = null;
    profileID = null;
    backEnd = null;
    iFrame = null;
    newName = null;
  }


  private void cleanUp()
  {
    CommonTrace ctrace = new NavTrace( this, "cleanUp()" );
    removeWindowListener( this );
    // The field exists only once the layout has been built.
    if ( newMonitorName != null)
      newMonitorName.removeKeyListener( this );
    ctrace.x();
  }


}
