/*
 * A dialog that wraps a FileSystemPanel for choosing a file, device, directory or path, configured
 * by an integer mode. The constructor picks the title and help topic from the mode and builds the
 * panel and button row. It reports any error already held by the FileSystem and then shows itself.
 * Text edits and radio-button changes switch OK and Apply on or off. OK, Apply and panel actions
 * call the panel's ok(), and Cancel cancels both the FileSystem and the panel. Every close goes
 * through shutdown, which sends a WINDOW_CLOSING event that windowClosing handles by hiding and
 * disposing the dialog.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;

public class FileSystemDialog extends CommonDialog
                              implements DocumentListener
{
  private static final int INSET = 0;
  private FileSystem _fileSystemObject;
  /**
   * Holds the mode exactly as passed, so for FILE_BROWSER_ESP and FILE_BROWSER_IMP mode() returns
   * 16 or 17 even though the panel is built with FILE_BROWSER.
   */
  private int _fileSystemMode = -1;
  private JButton _okButton = new JButton(NavStringPool.get(366));
  private JButton _applyButton =  new JButton(NavStringPool.get(360));
  private JButton _cancelButton = new JButton(NavStringPool.get(69));
  private JButton _helpButton = new JButton(NavStringPool.get(66));
  private FileSystemPanel _fileSystemPanel;

  public static final int USE_SAME_MODE = 0;
  // Regular file browse mode.
  public static final int FILE_BROWSER         = 1;
  // Regular file browse for devices mode.
  public static final int FILE_BROWSER_DMS     = 2;
  /**
   * Directory modes follow the same numbering as the device modes: base 8, SG at base+1, MPP at
   * base+2, CHANGE at base+3, CHANGE_SG at base+4 and CHANGE_MPP at base+5, matching 2 through 7
   * for FILE_BROWSER_DMS.
   */
  public static final int DIRECTORY_BROWSER    = 8;
  // Change modes: OK and Apply are enabled from the start.
  public static final int FILE_BROWSER_DMS_CHANGE      = 5;
  public static final int DIRECTORY_BROWSER_CHANGE  = 11;

  public static final int DIRECTORY_BROWSER_MPP    = 10;

  public static final int DIRECTORY_BROWSER_CHANGE_MPP = 13;

  public static final int FILE_BROWSER_DMS_MPP        = 4;
  public static final int FILE_BROWSER_DMS_CHANGE_MPP = 7;

  // Choose a path.
  public static final int PATH_BROWSER                = 14;
  public static final int PATH_BROWSER_CHANGE         = 15;

  public static final int FILE_BROWSER_DMS_SG         = 3;
  public static final int FILE_BROWSER_DMS_CHANGE_SG = 6;
  public static final int DIRECTORY_BROWSER_SG       = 9;
  public static final int DIRECTORY_BROWSER_CHANGE_SG = 12;
  public static final int FILE_BROWSER_ESP = 16;
  public static final int FILE_BROWSER_IMP = 17;

  public FileSystemDialog( JFrame frame, FileSystem fileSystemObject,
                           int fileSystemMode )
  {
    // A null frame is replaced by a new JFrame as owner; the empty title is set below from the
    // mode.
    super( frame == null ? new JFrame() : frame, "", true, 0L);
    String title;
    // MODE is a local copy that the ESP and IMP branches rewrite for the panel, while
    // _fileSystemMode keeps the caller's value.
    int MODE = fileSystemMode;
    CommonTrace t = CommonTrace.create(this, "FileSystemDialog(services,fileSystem,mode)" );
    _fileSystemMode = MODE;
    _fileSystemObject = fileSystemObject;

    // Each branch sets a title and help topic. Only the non-change device and directory modes add
    // a status line, which showStatusInfo in actionPerformed writes to. A mode that matches no
    // branch keeps the empty title and gets no help topic.
    if ( MODE == FILE_BROWSER )
    {
      setTitle( NavStringPool.get(827) );
      setHelp( "uicomp07", "" );
    }
    else if ( MODE == FILE_BROWSER_ESP )
    {
      MODE = FILE_BROWSER;
      title = NavStringPool.get(443);
      // Cuts the title at the first "...", so a title such as "Open..." becomes "Open". Because
      // the test is index > 0, a title that begins with "..." is left whole.
      int index = title.indexOf("...");
      if ( index > 0 )
      {
        title = title.substring(0, index);
      }
      setTitle(title);
      setHelp( "uicomp07", "" );
    }
   else if ( MODE == FILE_BROWSER_IMP )
   {
      MODE = FILE_BROWSER;
      setTitle( SgStringPool.get(81) );
      setHelp( "uicomp07", "" );
   }
   else if ( MODE == FILE_BROWSER_DMS ||
             MODE == FILE_BROWSER_DMS_MPP ||
             MODE == FILE_BROWSER_DMS_SG )
    {
      setTitle( NavStringPool.get(826) );
      setHelp( "uicomp11", "" );
      addStatusLine();
    }
    else if ( MODE == DIRECTORY_BROWSER ||
              MODE == DIRECTORY_BROWSER_MPP ||
              MODE == DIRECTORY_BROWSER_SG )
    {
      setTitle( NavStringPool.get(826) );
      setHelp( "uicomp02", "" );
      addStatusLine();
    }
    else if ( MODE == FILE_BROWSER_DMS_CHANGE ||
              MODE == FILE_BROWSER_DMS_CHANGE_MPP  ||
              MODE == FILE_BROWSER_DMS_CHANGE_SG )
    {
      setTitle( NavStringPool.get(825) );
      setHelp( "uicomp11", "" );
    }
    else if ( MODE == DIRECTORY_BROWSER_CHANGE ||
              MODE == DIRECTORY_BROWSER_CHANGE_MPP  ||
              MODE == DIRECTORY_BROWSER_CHANGE_SG )
    {
      setTitle( NavStringPool.get(825) );
      setHelp( "uicomp02", "" );
    }
    else if ( MODE == PATH_BROWSER ||
              MODE == PATH_BROWSER_CHANGE )
    {
      setTitle( NavStringPool.get(828) );
      setHelp( "uicomp08", "" );
    }
    // The panel must exist before makeLayout adds it. The title must already be set because
    // makeButtonPanel uses it to decide whether Apply is shown.
    _fileSystemPanel = new FileSystemPanel( this, _fileSystemObject, MODE );
    _fileSystemPanel.addFileNameListener( this );
    _fileSystemPanel.addActionListener( this );
    _fileSystemPanel.addRawDeviceListener( this );
    _fileSystemPanel.addFileListener( this );
    makeLayout();
    _fileSystemPanel.getFileTextField().requestFocus();
    _okButton.addActionListener( this );
    _applyButton.addActionListener( this );
    _cancelButton.addActionListener( this );
    _helpButton.addActionListener( this );

    // A non-zero actionRc means the FileSystem failed before the dialog opened. Its last
    // exception's message is shown if there is one, otherwise a generic message ID is shown.
    if (_fileSystemObject.actionRc != 0)
    {
      String[] parms = new String[1];
      if (_fileSystemObject.getLastException() != null)
      {
        parms[0] = _fileSystemObject.getLastException().getMessage();
        new MessageDialog( frame, parms, MessageDialog.MSG_OK, null, true);
      }
      else
      {
        new MessageDialog( frame, "DBA0018E", null, MessageDialog.MSG_OK,
                           null, frame, true);
      }
    }
    // Apply becomes the default button only when the title is the string from get(826), that is in
    // the non-change device and directory modes. This is the same test that puts Apply in the
    // button row.
    if ( getTitle() == NavStringPool.get(826) )
    {
      setDefaultButton( _applyButton );
    }
    else
    {
      setDefaultButton( _okButton );
    }

    // Shown last, after all listeners and buttons are wired.
    setVisible( true );
    CommonTrace.exit( t );
  }

  /**
   * Puts the panel in the center and the buttons to the south, then packs and sizes the dialog to
   * its preferred size.
   */
  private void makeLayout()
  {
    CommonTrace t = CommonTrace.create(this, "makeLayout()" );
    Container pane = getPanel();
    pane.setLayout( new BorderLayout(10, 10) );
    pane.add("Center", _fileSystemPanel );
    pane.add("South", makeButtonPanel( getPanel() ) );
    setClient( pane );
    pack();
    setSize( getPreferredSize() );
    CommonTrace.exit( t );
  }

  private Container makeButtonPanel( Container buttonPanel )
  {
    // The container is cast to JPanel to set its border, so getPanel must return a JPanel.
    buttonPanel.setLayout( new BorderLayout(10, 10) );
    ((JPanel)buttonPanel).setBorder( new EmptyBorder( 5, 5, 5, 5) );
    Container buttonSubPanel = getPanel();

    buttonPanel.add( "East", buttonSubPanel );

    // GridLayout with one row adds columns as needed, so the row holds three buttons, or four when
    // Apply is shown.
    buttonSubPanel.setLayout(
      new GridLayout( 1, 3, 10, 10) );

    _okButton.setMnemonic( NavStringPool.getMnemonicCode(366) );
    buttonSubPanel.add( _okButton );
    buttonSubPanel.add( _cancelButton );
    if ( getTitle() == NavStringPool.get(826) )
    {
      _applyButton.setMnemonic( NavStringPool.getMnemonicCode(360) );
      buttonSubPanel.add( _applyButton );
    }
    buttonSubPanel.add( _helpButton );
    // PATH_BROWSER and the seven change modes start with OK and Apply enabled. Every other mode
    // waits for text in the file field.
    if ((mode() == PATH_BROWSER) || isChangeMode())
    {
      _okButton.setEnabled( true );
      _applyButton.setEnabled( true );
    }
    else
    {
      _okButton.setEnabled( false );
      _applyButton.setEnabled( false );
    }
    return buttonPanel;
  }

  public int mode()
  {
    CommonTrace.exit(CommonTrace.create(this, "mode()"));
    return _fileSystemMode;
  }

  public void changedUpdate(DocumentEvent documentEvent)
  {
  }

  public void insertUpdate(DocumentEvent documentEvent)
  {
    // Path modes re-enable Apply on any edit. Other modes enable them only when the trimmed text
    // is non-empty, so "   " keeps both disabled.
    if ( (mode() != PATH_BROWSER) && (mode() != PATH_BROWSER_CHANGE) )
    {
      _okButton.setEnabled( !_fileSystemPanel.getFileTextField().getText().trim().equals("") );
      _applyButton.setEnabled( !_fileSystemPanel.getFileTextField().getText().trim().equals("") );
    }
    else
    {
      _applyButton.setEnabled( true );
    }
  }

  /**
   * Deletions run the same check as insertions, so erasing the last non-blank character disables
   * OK and Apply again in non-path modes.
   */
  public void removeUpdate(DocumentEvent documentEvent)
  {
    insertUpdate( documentEvent );
  }

  /**
   * Radio buttons are told apart by label text. The 89 label enables OK and Apply unconditionally.
   * The 67 label enables them only for a non-empty field; unlike insertUpdate the text is not
   * trimmed, so "   " counts as filled. All other sources go to the superclass.
   */
  public void itemStateChanged( ItemEvent event)
  {
    CommonTrace t = CommonTrace.create(this, "itemStateChanged" );
    ItemSelectable itemSelectable = event.getItemSelectable();
    event.getItem();
    if ( itemSelectable instanceof JRadioButton )
    {
       if ( ((JRadioButton)itemSelectable).getText().equals( NavStringPool.get(89) ) )
       {
         _okButton.setEnabled( true );
         _applyButton.setEnabled( true );
       }
       else if ( ((JRadioButton)itemSelectable).getText().equals( NavStringPool.get(67) ) )
       {
         if ( !getFileTextField().getText().equals("") )
         {
           _okButton.setEnabled( true );
           _applyButton.setEnabled( true );
         }
          else
         {
           _okButton.setEnabled( false );
           _applyButton.setEnabled( false );
         }
       }
    }
    else super.itemStateChanged( event );
    CommonTrace.exit( t, event.getSource().toString());
  }

  /**
   * Reached through shutdown as well as from the window frame; the superclass handling runs before
   * the dialog is hidden and disposed.
   */
  public void windowClosing( WindowEvent event)
  {
    CommonTrace t = CommonTrace.create(this, "windowClosing" );
    super.windowClosing( event );
    setVisible( false );
    dispose();
    CommonTrace.exit(t);
  }

  public void actionPerformed( ActionEvent actionEvent)
  {
    CommonTrace t = CommonTrace.create(this, "actionPerformed" );
    if ( (actionEvent.getSource() == _okButton)
          || (actionEvent.getSource() == _applyButton)
          || (actionEvent.getSource() == _fileSystemPanel) )
    {
      if ( actionEvent.getSource() == _okButton )
      {
        // Apply's enabled state acts as a flag here even when Apply is not in the button row.
        // After a successful Apply disables it, OK closes the dialog without calling ok() again.
        if ( _applyButton!=null && !_applyButton.isEnabled() )
        {
          shutdown();
          CommonTrace.exit( t );
          return;
        }
      }

      showStatusInfo( NavStringPool.get(418) );
      // If ok() fails, the dialog stays open and only the status line changes.
      if (_fileSystemPanel.ok())
      {
        if ( actionEvent.getSource() == _okButton )
        {
          shutdown();
        }
        showStatusInfo( NavStringPool.get(419) );
        // Clearing the text fires removeUpdate, which in path modes enables Apply, so the explicit
        // disable must come after setText.
        _fileSystemPanel.getFileTextField().setText(""); // reset it before request focus
        _applyButton.setEnabled(false);
        _fileSystemPanel.getFileTextField().requestFocus();
      }
      else
      {
        showStatusInfo( NavStringPool.get(420) );
      }
    }
    else if ( actionEvent.getSource() == _cancelButton )
    {
      // Both the FileSystem and the panel are cancelled before closing, so any listing still
      // running on the panel is stopped as well.
      _fileSystemObject.cancel();
      _fileSystemPanel.cancel(); // cancels any in progress list operations
      shutdown();
    }
    else if ( actionEvent.getSource() == _helpButton )
    {
      showHelp();
    }
    else super.actionPerformed( actionEvent );
    CommonTrace.exit( t );
  }

  /**
   * dispatchEvent delivers the event synchronously, so windowClosing has run by the time shutdown
   * returns.
   */
  public void shutdown()
  {
    CommonTrace t = CommonTrace.create(this, "shutdown()" );
    dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
    CommonTrace.exit( t );
  }

  /**
   * Closes the dialog, drops the references to buttons, panel and FileSystem, and ignores anything
   * thrown by the superclass finalize.
   */
  public void finalize()
  {
    CommonTrace t = CommonTrace.create(this, "finalize()" );
    shutdown();
    _okButton = null;
    _applyButton = null;
    _cancelButton = null;
    _helpButton = null;
    _fileSystemObject = null;
    _fileSystemPanel = null;
    try
    {
      super.finalize();
    }
    catch (Throwable e){}
    CommonTrace.exit( t );
  }

  public JTextField getFileTextField()
  {
    return _fileSystemPanel.getFileTextField();
  }

  /**
   * True for the six device and directory change modes and PATH_BROWSER_CHANGE; this makes OK and
   * Apply enabled from the start.
   */
  private boolean isChangeMode()
  {
    CommonTrace t = CommonTrace.create(this, "isChangeMode()" );
    boolean ret = false;

    if ( (mode() == FILE_BROWSER_DMS_CHANGE) ||
         (mode() == FILE_BROWSER_DMS_CHANGE_MPP) ||
         (mode() == FILE_BROWSER_DMS_CHANGE_SG) ||
         (mode() == DIRECTORY_BROWSER_CHANGE) ||
         (mode() == DIRECTORY_BROWSER_CHANGE_MPP) ||
         (mode() == DIRECTORY_BROWSER_CHANGE_SG) ||
         (mode() == PATH_BROWSER_CHANGE) )
    {
      ret = true;
    }
    CommonTrace.exit( t, ret );
    return ret;
  }
}
