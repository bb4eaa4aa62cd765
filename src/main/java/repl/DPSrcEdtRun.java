package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.CommonWindowInterface;
import com.ibm.db2.tools.common.ResultProcessor;

import common.GroupBox;

import calbefen.DB2System;
import calbefen.FileSystem;

import welrinex.DRDADbase;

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
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;
import navigator.NavigatorFrame;

/**
 * The <code>DPSrcEdtRun</code> class is tasked to either run immediately or
 * to defer running of the statements built by the register manager.  When
 * this class is instantiated, it produces a window with two options:
 *  - Run now
 *  - Save to a file
 *
 * If the first option is selected, the register manager performs the action
 * and the generated statements are run.
 * When the second option is selected, the file system is invoked from which
 * one is able to name a file.  Once the file name is input, the file is opened
 * and the statements associated with the action are written.
 */
public class DPSrcEdtRun extends CommonDialog
                         implements ResultProcessor, Observer {

    // external references
    private DPRegisterManager   irm;

    // main layout
    private JRadioButton        irbRunNow;
    private JRadioButton        irbSaveLater;
    private JButton             iButtonOK;
    private JButton             iButtonCancel;
    private JButton             iButtonHelp;

    /**
     * Set only through processSystemName. update acts only on events from this instance, and
     * deferSelectFile and deferIt use it once a system has been chosen.
     */
    private FileSystem          iNameFileSystem;
    private JFrame              iParent;

    private ResultProcessor     iCaller;
    private DB2System           systemForSQLFile;
    /**
     * Set once runIt has run the action. The next windowActivated then closes the dialog.
     */
    private boolean             shouldDispose = false;


    /**
     * Cleanup when this object will be no longer needed:
     * - Drop references
     * - Tell garbage collector to release this object
     */
    public void finalize() {

        // drop references

        irm             = null;
        irbRunNow       = null;
        irbSaveLater    = null;
        iButtonOK       = null;
        iButtonCancel   = null;
        iButtonHelp     = null;
        iNameFileSystem = null;
        iParent         = null;
        iCaller         = null;
        systemForSQLFile    = null;

        // let GC do the rest
        try {
            super.finalize();
        } catch (Throwable t) {}
    }

    /**
     * Builds and shows the dialog at once. The dialog is non-modal, so the constructor returns
     * while it stays open, and results arrive later through update and processResult.
     */
    public DPSrcEdtRun( CommonWindowInterface cwi,
                        ResultProcessor iCaller,
                        DPRegisterManager irm ) {

        super(cwi.getParentFrame(), ReplStringPool.get(116),
              false, 0L);

        setHelp("rezzw01", "");

        this.irm        = irm;
        this.iCaller    = iCaller;
        iParent = cwi.getParentFrame();
        run();
    }


    /**
     * Run
     */
    public void run() {
        // The layout must exist before pack so that pack can size the dialog to its contents.
        makeLayout();
        pack();
        setVisible(true);
    }


    /**
     * Make Layout
     */
    public void makeLayout() {

        Container panel1;
        GridBagLayout gbl;
        GridBagConstraints gbc;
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
        gbc.insets = new Insets(8, 10, 0, 10 );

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

        //
        // Disable save later option for a non-DRDA database whose system
        // has a satellite child
        //
        if (!(irm.getDB() instanceof DRDADbase)) {
            if (irm.getDB().getSystem().isAnyChildASatellite()) {
                irbSaveLater.setEnabled(false);
                irbRunNow.setSelected(true);
            }
        }

        Container panel2 = getPanel();
        // put width based on length of string
        if (ReplStringPool.get(116).length() < 40) {
            // don't need to try to center radio group so just
            // have space at top
            ((JPanel)panel2).setBorder( new EmptyBorder(8, 10, 0, 8));
        }
        else {
           // longer title: use a wider left inset
           ((JPanel)panel2).setBorder(new EmptyBorder(8, 35, 0, 8));
        }
        panel2.setLayout( new FlowLayout( FlowLayout.CENTER, 5, 5 ) );

        panel2.reshape(150, 160, 150, 32 );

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

        iButtonHelp = new JButton( ReplStringPool.get(39) );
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

        // Other observables are only traced. A file chosen in any other FileSystem starts no
        // write.
        if( o instanceof FileSystem ) {
            if( (FileSystem) o == iNameFileSystem ) {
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
            // Both buttons are disabled first so a second OK cannot start the action twice. On the
            // Run now path they stay disabled until the dialog closes.
            iButtonOK.setEnabled(false);
            iButtonCancel.setEnabled(false);
            if( irbRunNow.isSelected() ) {
                runIt();
            } else {
                // Created with this dialog as its caller. deferSelectFile below shows the file
                // dialog only if a system has been handed back through processSystemName by then.
                new DPSystemNameDialog((NavigatorFrame)iParent, this);
                deferSelectFile();
                // Re-enabled so the user can try the save again after the system or file dialog
                // was left without a choice.
                iButtonOK.setEnabled(true);
                iButtonCancel.setEnabled(true);
            }
        } else if( e.getSource() == iButtonCancel ) {
            shutdown();
        } else if( e.getSource() == iButtonHelp ) {
            showHelp();
        }
        // Every event, including Cancel and Help, also reaches the base class.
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
        // runIt sets shouldDispose, so the dialog closes the next time it regains focus after the
        // action has run.
        if (shouldDispose) {
            shutdown();
        }
    }


    /* ---------------------------------------------------------------------
       Run and defer handling
       --------------------------------------------------------------------- */

    /**
     * runIt causes the halted action to be executed.  The register manager
     * is passed a reference to a DPSQLFile, which is then run on a separate
     * thread unless creating the control tables failed.
     */
    public void runIt() {

        DPSQLFile file = new DPSQLFile( this, irm.getDB().getAlias());
        if( irm != null ) {
            // The flag is cleared before each attempt so an error from an earlier attempt cannot
            // block this one. The file is set before doAction so the generated statements go into
            // it.
            irm.setCreateCntlTableErrorOccurred(false);
            irm.setSQLFile(file);
            irm.doAction();
            shouldDispose = true;
            // The statements run on their own thread, off the event thread. After a control-table
            // error nothing runs, and the dialog only waits to be closed on its next activation.
            if(!irm.createCntlTableErrorOccurred())
            {
                new Thread(file).start();
            } else  {
                shouldDispose = true;
            }
        }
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
        // Run now: close first, which also releases the caller's lock, then report true to the
        // caller.
        if (irbRunNow.isSelected()) {
            shutdown();
            iCaller.processResult( new Boolean(true), result);
            trace.x("shutdown after Run Now");
        }
        else {
          // Save path: result must be a Boolean here. When result and o are both true the file was
          // written, and the caller gets false as its first argument, unlike the true sent after
          // Run now.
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
     * Defer execution of current statement set until later.
     * Write the statement set to a file.
     */
    public void deferIt() {
        // Runs the same action as runIt, but the statements go into the file named in the file
        // dialog. Closing the dialog is left to processResult.
        DPSQLFile file =
            new DPSQLFile(this,
                          iNameFileSystem.getSelectedFileName(), irm.getDB().getAlias() );

        if( irm != null ) {
            irm.setCreateCntlTableErrorOccurred(false);
            irm.setSQLFile(file);
            irm.doAction();
            if(!irm.createCntlTableErrorOccurred()) {
                // The file is opened and written only when the control tables were created without
                // error.
                file.openFile(systemForSQLFile);
                file.writeSQLStmtsToFile();
            }
        }
    }

    private void shutdown() {
        setVisible(false);
        dispose();
        // Only these two caller types have a lock released here. For any other caller, closing
        // just hides and disposes the dialog.
        if( iCaller instanceof DPRegisterFrame ) {
            ((DPRegisterFrame)iCaller).releaseLock();
        } else if( iCaller instanceof DPJoinFrame ) {
            ((DPJoinFrame)iCaller).releaseLock();
        }
    }
}
