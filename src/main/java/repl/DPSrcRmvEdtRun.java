package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.GroupBox;
import common.MessageDialog;

import calbefen.DB2AConfirmListArgs;
import calbefen.DB2System;
import calbefen.FileSystem;

import java.awt.Container;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import navigator.NavTrace;

/**
 * The <code>DPSrcRmvEdtRun</code> class is tasked to either run immediately or
 * defer running of the removal of replication sources.  When this class is
 * instantiated, it produces a window with two options:
 *  - Run now
 *  - Save to a file
 *
 * If the first option is selected, the delete source manager builds the
 * statements and they are run.  When the second option is selected, the file
 * system is invoked from which one is able to name a file.  Once the file name
 * is input, the file is opened and the removal statements are written.
 */
public class DPSrcRmvEdtRun extends CommonDialog
                            implements ResultProcessor, Observer {

    // main layout
    private JRadioButton  irbRunNow;
    private JRadioButton  irbSaveLater;
    private JButton       iButtonOK;
    private JButton       iButtonCancel;
    private JButton       iButtonHelp;

    /**
     * Supplies the drop options read by every DPDeleteSrcManager this dialog builds.
     */
    private DPConfirmRmvSrcDialog iParent;
    private ResultProcessor iCaller;
    DB2AConfirmListArgs  iRemoveList;
    ReplDBInterface iDatabase;
    private DB2System          systemForSQLFile;

    private FileSystem iNameFileSystem;
    private boolean shouldDispose = false;

    /**
     * Cleanup when this object will be no longer needed:
     * - Drop references
     * - Tell Garbage collector to release this object
     */
    public void finalize() {
        // drop references
        irbRunNow       = null;
        irbSaveLater    = null;
        iButtonOK       = null;
        iButtonCancel   = null;
        iButtonHelp     = null;
        iNameFileSystem = null;
        iParent         = null;
        iCaller         = null;
        iRemoveList      = null;
        iDatabase        = null;
        systemForSQLFile = null;
        // let GC discard rest of this object
        try {
            super.finalize();
        } catch (Throwable t) {}
    }

    public DPSrcRmvEdtRun( ResultProcessor iCaller,
                           DPConfirmRmvSrcDialog iParent,
                           DB2AConfirmListArgs iRemoveList) {

        // The list must be non-empty and its first entry a ReplicationSource. That entry's
        // database, and its alias, are used for the whole removal.
        this(iCaller, iParent, "rezzw01", iRemoveList,
             ((ReplicationSource)iRemoveList.DB2ObjectsList[0]).getReplDB());
        this.iParent = iParent;
        run();
    }

    /**
     * For the removal of other replication objects (DPSubRmvEdtRun): the subclass keeps its
     * confirm dialog, builds its own manager in removeInto and then calls run.
     */
    DPSrcRmvEdtRun( ResultProcessor iCaller, CommonDialog iConfirm, String helpId,
                    DB2AConfirmListArgs iRemoveList, ReplDBInterface iDatabase) {

        // Non-modal, so the constructor returns while the dialog stays open, and results arrive
        // later through update and processResult.
        super(iConfirm.getParentFrame(), ReplStringPool.get(116),
              false, 0L);

        setHelp(helpId, "");

        this.iCaller    = iCaller;
        this.iRemoveList = iRemoveList;
        this.iDatabase  = iDatabase;
    }


    /**
     * Run - builds and makes the dialog visible
     */
    public void run() {
        makeLayout();
        pack();
        setVisible(true);
    }


    /**
     * Make Layout - sets up the GUI
     */
    public void makeLayout() {

        Container   panel1;
        GridBagLayout    gbl;
        GridBagConstraints   gbc;
        Container c = null;

        // main panel
        panel1 = getPanel();
        gbl = new GridBagLayout();
        panel1.setLayout( gbl );

        // Create options panel
        c = new GroupBox(ReplStringPool.get(93));
        c.setLayout(new GridLayout( 2, 1, 1, 1));

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(10,15,10,15);

        gbl.setConstraints( c, gbc );
        panel1.add( c );

        // Add options
        irbRunNow = new JRadioButton( ReplStringPool.get(115), false);
        irbRunNow.setMnemonic(ReplStringPool.getMnemonicCode(115));
        irbRunNow.reshape(0, 0, 110, 23 );

        // Save later starts selected, so Run now has to be picked explicitly.
        irbSaveLater = new JRadioButton( ReplStringPool.get(117), true );
        irbSaveLater.setMnemonic(ReplStringPool.getMnemonicCode(117));
        irbSaveLater.reshape(0, 24, 110, 23 );

        ButtonGroup bg = new ButtonGroup();
        bg.add( irbRunNow );
        bg.add( irbSaveLater );

        c.add( irbRunNow );
        c.add( irbSaveLater );

        JPanel panel2 = getPanel();
        panel2.setLayout( new FlowLayout( FlowLayout.CENTER, 5, 5 ) );

        panel2.reshape(150, 160, 150, 0 );

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.fill = GridBagConstraints.NONE;

        gbl.setConstraints( panel2, gbc );
        panel1.add( panel2 );
        iButtonOK = new JButton( ReplStringPool.get(112) );
        iButtonOK.setMnemonic(ReplStringPool.getMnemonicCode(112));
        panel2.add( iButtonOK );

        iButtonCancel = new JButton( ReplStringPool.get(9) );
        panel2.add( iButtonCancel );

        iButtonHelp = new JButton(ReplStringPool.get(39) );
        panel2.add( iButtonHelp );

        setClient( panel1 );

        // Add Listeners
        this.addWindowListener(this);
        iButtonOK.addActionListener(this);
        iButtonCancel.addActionListener(this);
        iButtonHelp.addActionListener(this);
    }


    /**
     * This implementation of update responds to events from the FileSystem.
     * However, no prior knowledge of how many Observables exist or what the
     * type of Observable is known.  The Observable is therefore cast to a
     * FileSystem and compared to the reference which knows what type of
     * FileSystem is expected.
     *
     * @param o - The observable object registered with the update method
     * @param arg - The argument passed by the observable (unused)
     *
     * @see java.util.Observer
     */
    public void update( Observable o, Object arg ) {
        CommonTrace trace = new NavTrace(this, "update(Observable,arg)");

        if( o instanceof FileSystem ) {
            if( (FileSystem) o == iNameFileSystem ) {
                // Other observables are only traced. A file chosen in any other FileSystem starts
                // no write.
                deferIt();
            }
        }
        trace.x( o.toString() );
    }


    /**
     * ActionPerformed
     *
     * @param e - action event
     */
    public void actionPerformed( ActionEvent e ) {
        CommonTrace trace = new NavTrace( this, "actionPerformed" );

        if( e.getSource() == iButtonOK ) {
            // Both buttons are disabled first so a second OK cannot start the removal twice. On
            // the Run now path they stay disabled until the dialog closes.
            iButtonOK.setEnabled(false);
            iButtonCancel.setEnabled(false);
            if( irbRunNow.isSelected() ) {
                runIt();
            } else {
                // Created with this dialog as its caller. deferSelectFile below shows the file
                // dialog only if a system has been handed back through processSystemName by then.
                new DPSystemNameDialog(getParentFrame(), this);
                deferSelectFile();
                iButtonOK.setEnabled(true);
                iButtonCancel.setEnabled(true);
            }
        } else if( e.getSource() == iButtonCancel ) {
            shutdown();
        } else if( e.getSource() == iButtonHelp ) {
            showHelp();
        }
        super.actionPerformed( e );
        trace.x();
    }

    /**
     * windowClosing Implementation
     *
     * @param e - window event
     */
    public void windowClosing( WindowEvent e ) {
        CommonTrace trace = new NavTrace( this, "windowClosing" );
        super.windowClosing( e );
        shutdown();
        trace.x();
    }

    /**
     * windowActivated Implementation
     *
     * @param e - window event
     */
    public void windowActivated( WindowEvent e ) {
        // Shuts down on activation only if shouldDispose was set to true.
        if (shouldDispose) {
            shutdown();
        }
    }


    /* ---------------------------------------------------------------------
       Run and defer handling
       --------------------------------------------------------------------- */

    /**
     * runIt causes the removal to be executed.  The delete source manager
     * is passed a reference to a DPSQLFile, which is then run on a separate
     * thread; if the manager fails, the dialog is closed and the caller told.
     */
    public void runIt() {
        CommonTrace trace = new NavTrace(this, "runIt");
        DPSQLFile file = new DPSQLFile( this, iDatabase.getAlias());
        // On success the statements run on their own thread and the outcome comes back through
        // processResult. On failure the dialog closes and the caller gets this dialog together
        // with false.
        if( removeInto(file) ){
            new Thread(file).start();
        }
        else {
            shutdown();
            iCaller.processResult(this, new Boolean(false));
        }
    }

    /**
     * Builds the removal statements into file; false when the manager fails. A new manager is
     * built for each attempt, reading the current drop target table and drop table space
     * choices from the confirm dialog.
     */
    boolean removeInto(DPSQLFile file) {
        DPDeleteSrcManager deleteMgr = new DPDeleteSrcManager(iDatabase,
                iRemoveList, file, iParent.dropTargetTable(),
                iParent.dropTableSpace(), getParentFrame() );
        return deleteMgr.doAction();
    }

    /**
     * Records the system and the FileSystem chosen for the save. deferSelectFile does nothing
     * while the system is still null.
     */
    public void processSystemName(DB2System system, FileSystem fs) {
       systemForSQLFile    = system;
       iNameFileSystem             = fs;
    }

    public void processResult(Object o, Object result) {
        CommonTrace trace = new NavTrace(this, "processResult()");
        if (irbRunNow.isSelected()) {
            // Compared by identity, so only the Boolean.TRUE constant counts as success and brings
            // the completion message. Any other result closes the dialog without telling the
            // caller.
            if (result == Boolean.TRUE) {
                new MessageDialog(getParentFrame(),
                    "DBA6005", null, MessageDialog.MSG_OK,
                    null, this, true);
                shutdown();
                iCaller.processResult( new Boolean(true), result);
                trace.x("shutdown after Run Now");
            }
            else {
               shutdown();
            }
        }
        else {
           // Save path: result must be a Boolean here. When result and o are both true the file
           // was written, and the caller gets false as its first argument.
           if (((Boolean)result).booleanValue() ) {

            if (((Boolean)o).booleanValue() ) {
              shutdown();
              iCaller.processResult( new Boolean(false), result);
              trace.x("shutdown after Save");
            }
            //  else save was interrupted
          }
          else {
            // User selected another system, re-defer select file
            deferSelectFile();
          }
        }
        trace.x();
    }

    /**
     * deferSelectFile
     *
     * Save to file option selected.  Set up the FileSystem.
     */
    private void deferSelectFile() {
        CommonTrace trace =
            new NavTrace(this, "deferSelectFile()");
        // Without a chosen system no file dialog is shown and nothing is saved.
        if (systemForSQLFile != null) {
           // register as Observer for OK button of the file system panel
           iNameFileSystem.addObserver(this);

           // show file system panel
           iNameFileSystem.showDialog( getParentFrame(), null,
                                     FileDialog.SAVE );
        }
        trace.x();
    }

    /**
     * deferIt
     * Defer removal of current statement set until later.
     * Write the statement set to a file.
     */
    public void deferIt() {
        CommonTrace trace = new NavTrace(this, "deferIt");
        DPSQLFile file =
            new DPSQLFile(this,
                          iNameFileSystem.getSelectedFileName(),
                          iDatabase.getAlias());

        // When the manager fails nothing is written. The dialog closes and the caller receives
        // this dialog and false, the same report runIt gives.
        if( removeInto(file) ){
            file.openFile(systemForSQLFile);
            file.writeSQLStmtsToFile();
        }
        else {
            shutdown();
            iCaller.processResult(this, new Boolean(false));
        }
        trace.x();
    }


    /**
     * Only hides and disposes. The caller hears of the outcome through processResult alone.
     */
    private void shutdown() {
        setVisible(false);
        dispose();
    }
}
