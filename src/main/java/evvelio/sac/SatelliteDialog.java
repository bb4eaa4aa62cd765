/*
 * Shows a modal dialog that either creates a new satellite under a group or edits an existing one.
 * It has a two-tab notebook, with an identify page and a batch page, and an enable-batch-execution
 * checkbox. Each constructor sets isEditMode and calls init, which builds the panels, fills the
 * pages in edit mode and wires the listeners. Button presses reach actionPerformed: OK checks
 * field lengths, then edits or inserts the satellite and maps any SQL error code to a message,
 * while Apply inserts in create mode and readies a fresh Satellite for the next entry. The pages
 * and the handlers share the satellite field and the checkbox state.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.CommonTabbedPane;
import common.Context;
import common.MessageDialog;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

// -----------------------------------------------------------------------------
//
public class SatelliteDialog extends CommonDialog 
{
    // Member variables 
    private JCheckBox                     enableBatchExecCB;
    /**
     * Holds the identify and batch pages; init registers the dialog as its change listener so
     * stateChanged can switch the help topic and guard the batch tab.
     */
    private CommonTabbedPane              notebook;
    protected SatelliteDialogIdentifyPage identifyPage;
    protected SatelliteDialogBatchPage    batchPage;
    /**
     * isEditMode is false for the create constructor and true once the edit constructor finds the
     * satellite in the database; it decides the label, the enabled buttons and whether OK edits or
     * inserts. isFixMode is true when the edited satellite's batch mode is "F".
     */
    protected boolean                     isEditMode,
                                          isFixMode;
                                          
    protected Database                    database;
    /**
     * The satellite being built or edited; in create mode it starts empty and a successful Apply
     * replaces it with another fresh object.
     */
    protected Satellite                   satellite;
    protected Group                       group;
    /**
     * Set only by the create constructor so Apply can bind each replacement Satellite to the same
     * tree folder as the first.
     */
    private   Folder                      parentFolder;
    
    // ---------------------------------------------------------------------
    //
    public void finalize() 
    {
        // Drops every reference the dialog holds, then runs the superclass finalizer; any
        // Throwable from it is swallowed.
        enableBatchExecCB = null;
        notebook          = null; 
        identifyPage      = null;
        batchPage         = null;        
        database          = null;
        satellite         = null;
        group             = null;
        parentFolder      = null;
        
        try { super.finalize(); }
        catch ( Throwable t ) {}
        
    }

    // ---------------------------------------------------------------------
    // Constructor for New Satellite Create from dialog
    //
    public SatelliteDialog( JFrame frame, Database database, Group group, Folder folder  ) 
    {
        // The button mask 398 is 256 + 128 + 8 + 4 + 2, so it contains the bits that enableButtons
        // looks up for Reset (256), Apply (128) and OK (2); the edit constructor's 14 is 8 + 4 + 2
        // and has neither the Apply bit nor the Reset bit.
        super( frame,                             // parent frame 
               SatStringPool.get( 87 ),           // title    
               true,                              // modal?
               "suscsacr",                        // help
               "",                                // status
               null,                              // icon
               398L                               // buttons
        );
        
        CommonTrace t = new NavTrace( this, "SatelliteDialog()" );
        
        // The progress window stays up while the panels are built and is stopped before the dialog
        // is packed and shown.
        ProgressWindow progress = new ProgressWindow(
                                            SatelliteAdminCenter.getInstance(), 
                                            1
                                      );

        addStatusLine();
        
        // The new satellite is tied to the database and folder before init runs, because
        // makeCenterPanel hands this object to the batch page.
        satellite     = new Satellite();
        this.database = database;
        this.group    = group; 
        parentFolder  = folder;
        satellite.setDatabase(database);
        satellite.setParentTreeObject(folder);

        isEditMode    = false;
        
        init();

        progress.stop();
        
        pack();
        // Focus is set after pack and before setVisible, so the identify page's first field is
        // active when the dialog appears.
        identifyPage.setInitialFocus();
        setVisible(true);
        
        t.x();
    }

    // ---------------------------------------------------------------------
    //
    public SatelliteDialog( JFrame frame, Satellite satellite ) 
    {
        // The title calls satellite.getName() before the existence check, so the satellite
        // argument must not be null.
        super( frame,                             // parent frame 
               SatStringPool.get( 88 ) + " - " + satellite.getName(),  // title    
               true,              // modal?
               "tascsaed",               // help
               "",                           // status
               null,                              // icon
               14L                                // buttons
             );
        
        CommonTrace t = new NavTrace( this, "SatelliteDialog() - " + satellite.getName());
        
        ProgressWindow progress = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);

        // The database comes from the satellite itself; group and parentFolder stay null in edit
        // mode, and every read of them in this class sits on a path where isEditMode is false.
        database = satellite.getDatabase();
        
        // The satellite is checked against the database before any panel is built; if it is gone,
        // SAT3004 names it and the dialog is never initialised, packed or shown.
        if ( !Satellite.satelliteExist( database, satellite.getID() ) )
        {
            progress.stop();
                    
            String[] detailArgs = { satellite.getFullName() };
            new MessageDialog(getParentFrame(),"SAT3004",detailArgs,MessageDialog.MSG_OK, null,null,true);

        }
        else 
        {
          
            this.satellite = satellite;
            isEditMode     = true;
            // The equals call needs getBatchMode() to be non-null; any value other than exactly
            // "F" leaves isFixMode false.
            isFixMode      = satellite.getBatchMode().equals( "F" ); 
            
            init();
            progress.stop();
            pack();
            setVisible(true);
        }
        
        // Runs on both paths after each branch has already stopped the window, so the window is
        // gone before the message or the dialog appears.
        progress.stop();
        t.x();      
    }
    
    // ---------------------------------------------------------------------
    //
    private void init() 
    {
        // Builds the components first, because every later step in init uses the checkbox, pages
        // and notebook that makeCenterPanel creates.
        CommonTrace  t = new NavTrace( this, "init()" );
        JPanel     pnl = getPanel();        
                
        makeMainPanel( pnl );
        
        if ( !isEditMode )
        {
            enableBatchExecCB.setSelected( false );
            // In create mode OK, Apply and Reset start disabled until enableOkApplyPB or
            // enableResetPB turns them back on; the checkbox handler in actionPerformed turns
            // Reset on.
            enableButtons( false );
        }
        else
        {
            // The box is checked only when getEnabled() is "Y", so "N" or any other value leaves
            // it clear.
            enableBatchExecCB.setSelected(satellite.getEnabled().equals("Y"));
        }
        
        if ( isEditMode )
        {
            // The pages are filled from the stored satellite only in edit mode; in create mode
            // they keep their initial state.
            identifyPage.fillInDialogFields( satellite ); 
            batchPage.fillInDialogFields( satellite ); 
        }

        addButtonsActionListener( this );
        notebook.addChangeListener( this );

        // The checkbox listener is added only in create mode, so the Reset-toggling branch of
        // actionPerformed never runs while editing.
        if ( !isEditMode )
            enableBatchExecCB.addActionListener( this );
        
        setClient( pnl );
        
        t.x();

    }

    // ---------------------------------------------------------------------
    // pnl - BorderLayout
    //
    private JPanel makeMainPanel( JPanel pnl ) 
    {
        // Lays out the body with 2 pixels between the North name strip and the Center area, which
        // holds the notebook and the checkbox, inside a 5-pixel margin.
        pnl.setLayout( new BorderLayout( 0, 2 ) );
        pnl.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
        
        pnl.add( "North",  makeNorthPanel(  getPanel() ) );
        pnl.add( "Center", makeCenterPanel( getPanel() ) );
        
        return pnl;
    }
    

    // ---------------------------------------------------------------------
    // pnl - BorderLayout
    //
    private JPanel makeNorthPanel( JPanel pnl ) 
    {
        pnl.setLayout( new BorderLayout() );

        JLabel objFullName;
        
        // A new satellite has no name yet, so create mode shows the full name of the target group,
        // while edit mode shows the satellite's own full name.
        if ( !isEditMode )
            objFullName = new JLabel( group.getFullName() );
        else
            objFullName = new JLabel( satellite.getFullName() );
               
        pnl.add( "South", objFullName );

        return pnl;
    }
    
    // ---------------------------------------------------------------------
    // pnl - BorderLayout
    //
    private JPanel makeCenterPanel( JPanel pnl ) 
    {
        pnl.setLayout( new BorderLayout( 0, 5 ) );
        
        // Enable Batch Execution
        enableBatchExecCB = new JCheckBox( SatStringPool.get( 274 ) );
        // The label and the mnemonic come from the same string-pool entry, so they stay in step.
        enableBatchExecCB.setMnemonic( SatStringPool.getMnemonicCode( 274 ) );
        
        // Notebook
        notebook     = new CommonTabbedPane( JTabbedPane.TOP );
        // These fields must be assigned here, because init reads identifyPage, batchPage and
        // enableBatchExecCB right after makeMainPanel returns.
        identifyPage = new SatelliteDialogIdentifyPage( this );
        // The batch page receives the satellite set by the constructor, which in create mode is
        // the empty object the OK or Apply action later fills in.
        batchPage    = new SatelliteDialogBatchPage( this, satellite );

        // The identify tab comes first and the batch tab second; stateChanged casts the selected
        // tab to CommonPanel, so every tab added here must be one.
        notebook.add( SatStringPool.get( 66 ), identifyPage );
        notebook.add( SatStringPool.get( 50 ), batchPage );
        
        pnl.add( "Center", notebook );
        pnl.add( "South",  enableBatchExecCB );
        return pnl;
    }
    
    // ---------------------------------------------------------------------
    //
    public void actionPerformed( ActionEvent evt ) 
    {
        CommonTrace t = new NavTrace( this, "actionPerformed()" );

        // The status line is cleared on every action, so a message from an earlier Apply or error
        // does not linger.
        clearStatusInfo();
        
        String cmd = evt.getActionCommand();
        
        // Each button command goes to its own handler; Cancel closes the dialog without writing
        // anything to the database.
        if ( cmd == "OK" ) 
            buttonOKAction();

        else if ( cmd == "Apply" ) 
            buttonApplyAction();

        else if ( cmd == "Reset" ) 
            buttonResetAction();

        else if ( cmd == "Cancel" )
            shutdown();  
        
        else if ( cmd == "Help" )
            showHelp();  
        
        else if ( evt.getSource() == enableBatchExecCB )
        {
            // Checking the box always enables Reset. Unchecking disables it only when every
            // identify-page text field is empty, so after typing a first name, checking and
            // unchecking the box leaves Reset enabled because there is still text to clear.
            if ( enableBatchExecCB.isSelected() ) 
            {
                enableResetPB( true );
            }
            else
            {
                if ( identifyPage.isAllTFieldsEmpty() ) 
                    enableResetPB( false );
            }  
        }
        else
        
            super.actionPerformed( evt );
            
        // Events from any other source fall through to the superclass handler, and the trace exit
        // records the event source.
        t.x( evt.getSource().toString() );
    }
    
    // ---------------------------------------------------------------------
    // Called when the active page is to be changed.
    //
    public void stateChanged( ChangeEvent evt ) 
    {
        CommonTrace t = new NavTrace( this, "stateChanged()" );
        clearStatusInfo();
        
        // Only tab changes from the notebook are handled, and the help topic follows whichever
        // page is now selected.
        if ( evt.getSource() == notebook ) 
        {
            CommonPanel pnl = ( CommonPanel )notebook.getSelectedComponent();
            setHelp( pnl.getHelpName(), pnl.getHelpIndex() );
            
            // Opening the batch tab for a satellite with no application version and batch mode "G"
            // shows SAT3016 and disables the batch page; the test runs on every switch to that tab
            // while those values hold, and getBatchMode() must be non-null.
            if ( pnl instanceof SatelliteDialogBatchPage &&
                 satellite.getAppVersion() == null && 
                 satellite.getBatchMode().equals( "G" ) )
            {
                MessageDialog messDlg = new MessageDialog(
                                                getParentFrame(),
                                                "SAT3016",  // message Id
                                                (String[])null, MessageDialog.MSG_OK,
                                                null,
                                                null,
                                                true
                );  
                batchPage.setPageEnabled( false );
            }
        }
  
        t.x();
         
    }
    
    
    // ---------------------------------------------------------------------
    // Shuts the dialog down
    //
    private void shutdown() 
    {
        // Hides and then disposes the dialog; Cancel, windowClosing and any OK that ends without
        // an API error all finish here.
        setVisible( false );
        dispose();
        
    }
    
    // ---------------------------------------------------------------------
    //
    public void windowClosing( WindowEvent evt ) 
    {
        CommonTrace t = new NavTrace( this, "windowClosing()" );
        
        // The superclass handler runs first, and then the dialog is hidden and disposed in the
        // same way as for Cancel.
        super.windowClosing( evt );
        shutdown();
        
        t.x();
    }
    
    // -----------------------------------------------------------------------------
    //                     "U S E R   A C T I O N S"
    // -----------------------------------------------------------------------------
    // 
    private void buttonOKAction() 
    {
        // The trimmed first name, last name, subgroup and fixed batch field are tested in that
        // order against 18 characters. Only the first one over the limit is reported with SAT3047,
        // and the dialog stays open with nothing saved; for example, "  ABCDEFGHIJKLMNOPQRS "
        // trims to 19 characters and fails.
        ProgressWindow progress = new ProgressWindow(
                                            SatelliteAdminCenter.getInstance(), 
                                            1
                                      );
        
        // ctx stays null when no database call is made, and the end of this method treats that as
        // success and closes the dialog.
        Context         ctx     = null;

        if ( identifyPage.firstNameTF.getText().trim().length() > 18 )
        {
            String[] detailArgs = { SatStringPool.get( 83 ),
                                     String.valueOf( 18 )
            };
             
            MessageDialog messDlg = new MessageDialog(
                                            SatelliteAdminCenter.getInstance(),
                                            "SAT3047",  // message Id
                                            detailArgs, MessageDialog.MSG_OK,
                                            null,
                                            null,
                                            true
            );      

        }
        else if ( identifyPage.lastNameTF.getText().trim().length() > 18 )
        {
            String[] detailArgs = { SatStringPool.get( 84 ),
                                     String.valueOf( 18 )
            };
             
            MessageDialog messDlg = new MessageDialog(
                                            SatelliteAdminCenter.getInstance(),
                                            "SAT3047",  // message Id
                                            detailArgs, MessageDialog.MSG_OK,
                                            null,
                                            null,
                                            true
            );
        }
        else if ( identifyPage.subGroupTF.getText().trim().length() > 18 )
        {
            String[] detailArgs = { SatStringPool.get( 85 ),
                                     String.valueOf( 18 )
            };
             
            MessageDialog messDlg = new MessageDialog(
                                            SatelliteAdminCenter.getInstance(),
                                            "SAT3047",  // message Id
                                            detailArgs, MessageDialog.MSG_OK,
                                            null,
                                            null,
                                            true
            );      
        }
        else if ( batchPage.fixBatchTF != null &&
                  batchPage.fixBatchTF.getText().trim().length() > 18 )
               
        {
            // fixBatchTF can be null, so the null test comes first and the length check is skipped
            // when the batch page has no such field.
            String[] detailArgs = { SatStringPool.get( 5 ),
                                     String.valueOf( 18 )
            };
             
            MessageDialog messDlg = new MessageDialog(
                                            SatelliteAdminCenter.getInstance(),
                                            "SAT3047",  // message Id
                                            detailArgs, MessageDialog.MSG_OK,
                                            null,
                                            null,
                                            true
            );      
        }
        else
        {
            if ( isEditMode )
            {
                // The satellite is checked again in case it was removed after the dialog opened;
                // if it is gone, SAT3004 is shown and, with ctx still null, the dialog then
                // closes.
                if ( !Satellite.satelliteExist( database, satellite.getID() ) )
                {
                    String[] detailArgs = { satellite.getFullName() };
                    MessageDialog messDlg = new MessageDialog(
                                                    getParentFrame(),
                                                    "SAT3004",  // message Id
                                                    detailArgs, MessageDialog.MSG_OK,
                                                    null,
                                                    null,
                                                    true
                    );
                }
                else
                {
                    boolean changeFlagId,
                            changeFlagIp;
                    
                    // Both pages copy their values into the satellite and report whether anything
                    // changed; both calls run before the test, so neither page's values are
                    // skipped.
                    changeFlagId = identifyPage.setSatelliteFields( satellite );
                    changeFlagIp = batchPage.setSatelliteFields( satellite );
                    
                    // The edit runs only when a page changed or the checkbox disagrees with the
                    // stored flag, for example the box is checked while getEnabled() is "N". With
                    // no change ctx stays null and OK just closes. The unassigned batches selected
                    // on the batch page are passed to edit.
                    if ( changeFlagId || changeFlagIp ||
                         ( enableBatchExecCB.isSelected() && satellite.getEnabled().equals("N") ) ||
                         ( !enableBatchExecCB.isSelected() && satellite.getEnabled().equals("Y") )
                       )
                    {
                        satellite.setEnabled( enableBatchExecCB.isSelected() ? "Y" : "N" );  
                        ctx = satellite.edit( batchPage.getUnassignedBatchSelected() );
                    }    
                } 
            }
            else 
            {
                // Create mode ignores the change flags, records the checkbox as "Y" or "N",
                // attaches the group by ID and by object, then inserts.
                identifyPage.setSatelliteFields( satellite );
                batchPage.setSatelliteFields( satellite );
                
                satellite.setEnabled( enableBatchExecCB.isSelected() ? "Y" : "N" );
                satellite.setGroupID( group.getID() );
                satellite.setGroup( group );
                ctx = satellite.create();
            }
                    
            // A non-null ctx whose apiError() is true keeps the dialog open and shows one message;
            // any other outcome closes it.
            if ( ctx != null && ctx.apiError() ) 
            {
                SQLException sqlE = ctx.getSQLException();
                
                if ( sqlE != null ) 
                {
                    int ec = sqlE.getErrorCode();
                    
                    // -803 is DB2's duplicate-key SQLCODE and is reported as SAT3000 naming the
                    // satellite; -204, -205 and -206 report SAT4000 naming the database; any other
                    // code shows the first entry of ctx.getErrorMsg() as the message text.
                    if ( ec == -803 )
                    {
                        String[] detailArgs = { satellite.getFullName() };
                        MessageDialog messDlg = new MessageDialog(
                                                        getParentFrame(),
                                                        "SAT3000",  // message Id
                                                        detailArgs, MessageDialog.MSG_OK,
                                                        null,
                                                        this,
                                                        true
                        );
                    }
                    else if ( ec != -204 && ec != -206 && ec != -205 )
                    {
                        String[] detailArgs = new String[1];
                        detailArgs[0] = (String)ctx.getErrorMsg().elementAt(0);
                            
                        MessageDialog messDlg = new MessageDialog(
                                                        getParentFrame(),
                                                        detailArgs,
                                                        MessageDialog.MSG_OK,
                                                        null,
                                                        this,
                                                        true
                        );
                    }    
                    else
                    {
                        String[] detailArgs = { database.getFullName() };
                        MessageDialog messDlg = new MessageDialog(
                                                        getParentFrame(),
                                                        "SAT4000",  // message Id
                                                        detailArgs, MessageDialog.MSG_OK,
                                                        null,
                                                        this,
                                                        true
                        );
                    }
                }
                else 
                {
                    // Without an SQLException, the first error message from the context is shown
                    // directly.
                    String[] detailArgs = new String[1];
                    detailArgs[0] = (String)ctx.getErrorMsg().elementAt(0);
                        
                    MessageDialog messDlg = new MessageDialog(
                                                    getParentFrame(),
                                                    detailArgs,
                                                    MessageDialog.MSG_OK,
                                                    null,
                                                    this,
                                                    true
                    );   
                }  
            }
            else 
            {   
                shutdown();
            }   
        }
        
        // Reached on every path, including the length-check failures, so the progress window is
        // always stopped.
        progress.stop();
            
    } 

    // ---------------------------------------------------------------------
    //
    private void buttonApplyAction() 
    {
        // Status 418 is shown first and is replaced by 420 on failure or 419 on success.
        showStatusInfo( NavStringPool.get( 418 ) );
    
        ProgressWindow progress = new ProgressWindow(
                                        SatelliteAdminCenter.getInstance(), 
                                        1
                                  );
        
        // Apply acts only in create mode; in edit mode it just shows the starting status and stops
        // the progress window.
        if (  !isEditMode )
        {
            identifyPage.setSatelliteFields( satellite );
            batchPage.setSatelliteFields( satellite );
            satellite.setEnabled( enableBatchExecCB.isSelected() ? "Y" : "N" );  
            satellite.setGroupID( group.getID() );
            Context ctx = satellite.create();
                    
            // Error codes map to the same messages as in buttonOKAction, and the entries stay in
            // the pages so the user can correct them.
            if ( ctx.apiError() ) 
            {   
                showStatusInfo( NavStringPool.get( 420 ) );
            
                SQLException sqlE = ctx.getSQLException();
                if ( sqlE != null ) 
                {
                    int ec = sqlE.getErrorCode();
                    
                    if ( ec == -803 )
                    {
                        String[] detailArgs = { satellite.getFullName() };
                        MessageDialog messDlg = new MessageDialog(
                                                        getParentFrame(),
                                                        "SAT3000",  // message Id
                                                        detailArgs, MessageDialog.MSG_OK,
                                                        null,
                                                        this,
                                                        true
                        );
                    }
                    else if ( ec != -204 && ec != -206 && ec != -205 )
                    {
                        String[] detailArgs = new String[1];
                        detailArgs[0] = (String)ctx.getErrorMsg().elementAt(0);
                                
                        MessageDialog messDlg = new MessageDialog(
                                                        getParentFrame(),
                                                        detailArgs,
                                                        MessageDialog.MSG_OK,
                                                        null,
                                                        this,
                                                        true
                        );
                    }    
                    else
                    {
                        String[] detailArgs = { database.getFullName() };
                        MessageDialog messDlg = new MessageDialog(
                                                        getParentFrame(),
                                                        "SAT4000",  // message Id
                                                        detailArgs, MessageDialog.MSG_OK,
                                                        null,
                                                        this,
                                                        true
                        );
                    }
                }
                else 
                {
                    String[] detailArgs = new String[1];
                    detailArgs[0] = (String)ctx.getErrorMsg().elementAt(0);
                            
                    MessageDialog messDlg = new MessageDialog(
                                                    getParentFrame(),
                                                    detailArgs,
                                                    MessageDialog.MSG_OK,
                                                    null,
                                                    this,
                                                    true
                    );
                }
            }
            else // No Apierror
            {
                // After a successful insert, the identify page is cleared, the box unchecked and
                // Reset disabled. A new Satellite is bound to the same database and folder, so the
                // next Apply inserts a separate record instead of reusing the saved one.
                identifyPage.resetFields();
                enableBatchExecCB.setSelected( false );
                enableResetPB( false );
                
                satellite     = new Satellite();
                satellite.setDatabase(database);
                satellite.setParentTreeObject(parentFolder);
                showStatusInfo( NavStringPool.get( 419 ) );
            }
        }
        
        progress.stop();   
    }
    
    // ---------------------------------------------------------------------
    //
    private void buttonResetAction() 
    {
        // Clears only the identify page and the checkbox; the batch page and the satellite object
        // keep their values.
        identifyPage.resetFields();
        enableBatchExecCB.setSelected( false );
    }
    
    
    // ---------------------------------------------------------------------
    //
    protected void enableButtons( boolean flag )
    {
        // OK is toggled whenever its button exists; Apply and Reset are touched only in create
        // mode, whose 398 button mask includes their bits.
        if ( getButton( 2L ) != null ) 
        {
            enableButton( "OK", flag );
        }
         
        if ( !isEditMode && getButton( 128L ) != null ) 
            enableButton( "Apply", flag );
        
         if ( !isEditMode && getButton( 256L ) != null ) 
            enableButton( "Reset", flag );
    }
    
    // ---------------------------------------------------------------------
    //
    protected void enableResetPB( boolean flag ) 
    {
        // Toggles only Reset, and only in create mode.
        if ( !isEditMode && getButton( 256L ) != null )
            enableButton( "Reset", flag );
    }

    // ---------------------------------------------------------------------
    //
    protected void enableOkApplyPB( boolean flag ) 
    {
        // Works like enableButtons but leaves Reset as it is.
        if ( getButton( 2L ) != null ) 
            enableButton( "OK", flag );
        
        if ( !isEditMode && getButton( 128L ) != null ) 
            enableButton( "Apply", flag );
    }
    
    // ---------------------------------------------------------------------
    //
    protected boolean isEnableBatchExecCBSelected() 
    {
        // Gives code outside the dialog read access to the checkbox state without exposing the
        // private field.
        return enableBatchExecCB.isSelected();
    }

// -----------------END-----------------
}
