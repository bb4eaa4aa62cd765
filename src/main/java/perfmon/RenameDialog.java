/*
 * Shows a dialog in which the user types a new name for a monitor profile. The constructor builds
 * and displays the form, and OK passes the trimmed text to the ProfileIdentifier's rename. A
 * successful rename records the name, clears the error flag and closes the dialog. Cancel, the
 * close box and a failed rename leave the flag set, so callers read getErrorOccurred and getName
 * once the dialog is done. Cancel, the close box and a successful OK all close through shutdown,
 * which detaches the window and key listeners before disposing.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.FixedTextField;
import common.HotKeyFrame;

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

public class RenameDialog extends  CommonDialog implements KeyListener
{
  private JLabel currentMonitorNameLabel;
  private FixedTextField currentMonitorName;
  private FixedTextField newMonitorName;
  private ProfileIdentifier profileID;
  private MonitorProfile currentMonitorProfile;
  private JFrame iFrame;
  /**
   * Starts empty and is set only after a rename succeeds, so an empty result means no rename
   * happened; finalize later sets it to null.
   */
  private String iNewName = "";
  /**
   * Starts true and is cleared only once rename returns without throwing; cancelling or closing
   * the window leaves it true.
   */
  private boolean errorOccurred = true;

  public RenameDialog( CommonDialog parent, ProfileIdentifier id )
  {
    super( parent,
           MonStringPool.get( 644 ),
           true,
           "tapm20",
           "",
           14L );
    CommonTrace ct = new NavTrace( this,
            "RenameDialog()" );
    // Frame used as the owner when okButton_clicked reports a failed rename.
    iFrame = HotKeyFrame.getCurrentActiveFrame();
    // Must be assigned before makeLayout runs, because makeEntryPanel reads the current name from
    // it.
    profileID = id;
    JPanel panel = getPanel();
    makeLayout( panel );
    // This object handles both the button actions and the window events; cleanUp removes the
    // window listener again.
    addButtonsActionListener( this );
    addWindowListener( this );
    setClient( panel );
    pack();
    setSize( getPreferredSize() );
    // The dialog is shown only at the end of the constructor, after the layout is built and the
    // size is set.
    setVisible( true );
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
    // Treats the close box exactly like Cancel, so the error flag stays true and the listeners are
    // removed.
    cancelButton_clicked();
    ct.x();
  }
  
  public void actionPerformed( ActionEvent event )
  {
    CommonTrace ctrace = new NavTrace( this, "actionPerformed" );
    String command = event.getActionCommand();
    // Commands are matched against the OK, Cancel and Help literals; any other command goes to the
    // superclass handler.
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
    return iNewName;
  }
  
  private void cancelButton_clicked()
  {
        // Closes without renaming, so the error flag keeps its starting value of true.
        shutdown();
  }

  
  private void okButton_clicked()
  {
     // Do not allow an empty string
      if (newMonitorName.getText().trim().length() == 0)
      {
        // A name made only of blanks is cleared and the dialog stays open; the OK press is
        // otherwise ignored.
        newMonitorName.setText("");  // get rid of the blanks
        return;
      }
    try
    {
      // If rename throws, control jumps to a catch block, so the stored name and error flag below
      // stay unchanged.
      profileID.rename( newMonitorName.getText().trim() );
      iNewName = newMonitorName.getText().trim();
      errorOccurred = false;
      // Closing only on success keeps the dialog open after an error, so the user can try another
      // name.
      shutdown();
    }
    catch (PerfMonException e)
    {
      // Each exception type has its own displayMessage overload with a different argument list; in
      // both cases the dialog stays open.
      PerfMonObserver.displayMessage(e,iFrame,null,0,null,this,true);
    }
    catch (SQLException e)
    {
      PerfMonObserver.displayMessage(e,iFrame,0,null,this,true);
    }
  }

  // Build the panel for the GUI
  private void makeLayout( JPanel panel )
  {
    CommonTrace ctrace = new NavTrace(this, "makeLayout()" );
    // The panels nest as follows: this panel holds a center panel with a 7-pixel empty border,
    // which holds the label and entry rows at its North edge, with labels to the West and fields
    // in the Center.
    panel.setLayout( new BorderLayout(6,6) );

    JPanel centerPanel = getPanel();
    centerPanel.setLayout( new BorderLayout(5,5) );
    centerPanel.setBorder( new EmptyBorder(7,7,7,7) );
    centerPanel.add("Center", makeCenterPanel( getPanel() ) );


    panel.add( "Center", centerPanel );
    ctrace.x();
  }

  private Container makeCenterPanel( Container centerPanel )
  {
    centerPanel.setLayout( new BorderLayout(5,5) );
    // Placing the rows at North keeps them at their preferred height instead of stretching them
    // over the dialog's height.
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
    // Both grids have three rows even though only two labels and two fields are added, so each
    // label lines up with the field beside it.
    panel.setLayout( new GridLayout(3,1) );
    panel.add( new JLabel( MonStringPool.get( 530 ) ) );
    panel.add( new JLabel( MonStringPool.get( 651 ) ) );
    return panel;
  }
  
  private Container makeEntryPanel(Container panel)
  {
    panel.setLayout( new GridLayout(3,1,5,5) );

    panel.add( currentMonitorName = 
               new FixedTextField(15,255));
    panel.add( newMonitorName = 
               new FixedTextField(true, 15, 255));
   
    // The current name is shown but disabled and greyed, so it cannot be edited; only the new-name
    // field gets the key listener that turns OK on and off.
    currentMonitorName.setText( profileID.getName() );
    currentMonitorName.setEnabled( false );
    currentMonitorName.setBackground( Color.lightGray );
    newMonitorName.addKeyListener( this );
    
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


  /**
   * Key typed and key pressed events go straight to the superclass; only key release, which drives
   * the OK button, is handled in this class.
   */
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
    // Listeners are detached before the references are dropped.
    cleanUp();
    currentMonitorNameLabel = null;
    currentMonitorName = null;
    newMonitorName = null;
    profileID = null;
    currentMonitorProfile = null;
    iFrame = null;
    iNewName = null;
  }


  private void cleanUp()
  {
    CommonTrace ctrace = new NavTrace(this,"cleanUp()");
    removeWindowListener( this );
    // The guard covers a dialog whose entry field was never built.
    if (newMonitorName != null)
      newMonitorName.removeKeyListener( this );
    ctrace.x();  
  }


}
