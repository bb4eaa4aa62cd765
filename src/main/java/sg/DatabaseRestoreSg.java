/*
 * Guided dialog that restores a database from a backup chosen in its recovery history and can
 * optionally roll it forward. The constructor takes an update lock on the database and checks that
 * the instance can be attached before building any page. It then asks RecoveryHistory for the
 * history list without waiting for it. The update callback fills the backup page, decides whether
 * the rollforward page is added, appends the summary page and only then shows the dialog.
 * Finishing the dialog runs the restore from both pages' input. The SQL preview builds the
 * matching RESTORE and ROLLFORWARD command text from the same input, and shutdown releases the
 * lock if one was taken.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineEvent;
import com.ibm.db2.tools.common.MultiLineListener;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.Context;
import common.GenericObjectVector;
import common.HotKeyRegistry;
import common.HotKeyWindowInterface;
import common.LockManager;
import common.MessageDialog;
import common.ScheduleDate;
import common.ShowSQLBaseDialog;
import common.ShowSQLDialog;

import calbefen.BackupMedia;
import calbefen.Database;
import calbefen.RestoreInputObject;
import calbefen.RollforwardInputObject;
import calbefen.SgStringPool;

import java.awt.Cursor;
import java.sql.Connection;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavStringPool;

import sched.RecoveryHistory;

///////////////////////////////////////////////////////////////////////////////
//
// Class DatabaseRestoreSg
//    Restore a database
//
///////////////////////////////////////////////////////////////////////////////
public class DatabaseRestoreSg extends SgSmartGuide 
									implements Observer, HotKeyWindowInterface, MultiLineListener 
{

	DatabaseRestoreSgRestorePage  	databaseRestoreSgRestorePage ;
	DatabaseRestoreSgBackupPage   	databaseRestoreSgBackupPage ;
	DatabaseRestoreSgRollforwardPage databaseRestoreSgRollforwardPage ;
	DatabaseRestoreSgSummaryPage		databaseRestoreSgSummaryPage ;

	Database database ;
	/**
	 * Starts true and is overwritten from the backup page once the history list arrives
	 * successfully.
	 */
	boolean backupImageAvailable = true;
	RecoveryHistory rh;
	GenericObjectVector histories;
	/**
	 * Identity token given to both lockForUpdate and unlockFromUpdate, so the same object must be
	 * kept until shutdown.
	 */
	private Object updateKey = new Object ();
	/**
	 * Set only after lockForUpdate succeeds; shutdown reads it so that an unlock is attempted only
	 * when a lock was actually taken.
	 */
	private boolean locked = false;
	boolean list_retrieved = false;

	public DatabaseRestoreSg( Database database )
	{

		super( SgStringPool.get( 479 ), true );

		this.database = database;

		// A non-null Context means the lock was refused; null means this guide now holds the
		// update lock.
		Context context = LockManager.lockForUpdate (database, updateKey);

		if (context != null)
		{
			locked = false;

			if (context.hasAnyMessage ())
			{
				String [] lines = new String [1];

				// Only the first error message is shown to the user.
				lines [0] = (String) context.getErrorMsg ().elementAt (0);
				new MessageDialog(getParentFrame(), lines,
					MessageDialog.MSG_OK, null, true);
			}

			// locked is still false here, so shutdown does not unlock, and the return skips init
			// so no pages are built.
			shutdown ();
			return;
		}

		locked = true;

		Context instanceCtx = new Context ();
		// The attach is opened only to confirm that the instance is reachable; it is freed at once
		// on success.
		Connection conn = database.getInstance().getAttach (instanceCtx);

		if (instanceCtx.getSQLException() != null)
		{
			String [] lines = new String [1];

			lines [0] = instanceCtx.getSQLException ().getMessage ();
			new MessageDialog(getParentFrame(), lines,
				MessageDialog.MSG_OK, null, true);
			// locked is already true at this point, so this shutdown releases the lock taken
			// above.
			shutdown ();
			return;
		}

		database.getInstance ().freeAttach (conn);

		init() ;

	}

	private void init()
	{
		// Both pages are created now, but only the restore page is added; the summary page is
		// added in update so it ends up after the backup and rollforward pages.
		databaseRestoreSgRestorePage  	= new DatabaseRestoreSgRestorePage(this) ;
		databaseRestoreSgSummaryPage	= new DatabaseRestoreSgSummaryPage(this) ;

		addPage(databaseRestoreSgRestorePage) ;


		rh = new RecoveryHistory( database.getInstance() ) ;
		rh.registerObserver( this );
		// The result is delivered asynchronously through update, which is why the observer is
		// registered before the list is requested.
		rh.list(  2, 2, database.getAlias()) ;

		// Registers this guide so that linkStateChanged receives the page's hyperlink events.
		addHyperlinkListener(this);
	}


	/**
	 * The rollforward page is created only after a successful history callback, so this must not
	 * be called before then.
	 */
	public void backupItemSelected(boolean rfIndicator)
	{
		databaseRestoreSgRollforwardPage.selectValue(rfIndicator);
	}

	public void linkStateChanged(MultiLineEvent me)
	{
		// Only events of type 1000 are handled; each known href opens its help topic and any other
		// href is ignored.
		if (me.getEventType() == 1000)
		{
			if (me.getHref().equals("sg_rest_level"))
 				HelpManager.showHelp("rsdb_recovery_level","");

 			else if (me.getHref().equals("sg_rest_image"))
 				HelpManager.showHelp("rsdb_bkup_image","");

 			else if (me.getHref().equals("sg_rest_roll_forward"))
 				HelpManager.showHelp("rsdb_rollfwd","");
		}
	}
	/** Called when the recovery history list has been retrieved
	 */
	public void update (Observable databaseQuery, Object arg)
	{

		if (databaseQuery instanceof RecoveryHistory){
			int actionRC =  rh.getLastActionRc() ;
			// Whatever the action or return code, this guide stops observing; unless the list
			// failed, it adds the summary page last and shows the dialog.
			switch ( rh.getLastAction() ){

				// Only action 160 builds pages; for any other action the guide shows just the
				// restore and summary pages.
				case 160:
					if (actionRC ==0){ // RecoveryHistory successful
						databaseRestoreSgBackupPage 	= new DatabaseRestoreSgBackupPage(this) ;
						addPage(databaseRestoreSgBackupPage) ;

						// The page is added before its grid is filled; availability is read after
						// the first image is selected and then passed to the restore page, which
						// sets rollforwardIndicator.
						databaseRestoreSgBackupPage.updateBackupGrid(rh);
						databaseRestoreSgBackupPage.selectFirstImage();

						backupImageAvailable = databaseRestoreSgBackupPage.backupImageAvailable();
						databaseRestoreSgRestorePage.evaluateState(backupImageAvailable);

						// The rollforward page is always created, because restore and
						// displaySQLDialog read it, but it is shown only when the restore page
						// asks for rollforward.
						databaseRestoreSgRollforwardPage = new DatabaseRestoreSgRollforwardPage(this) ;
						if (databaseRestoreSgRestorePage.rollforwardIndicator)
							addPage(databaseRestoreSgRollforwardPage) ;

					} else {   // RecoveryHistory failed
						// On failure the guide stops observing and shuts down, so the dialog is
						// never shown.
						System.out.println("actionRc was: " + actionRC + rh.getLastAction() );
						rh.deregisterObserver( this );
						rh = null;
						shutdown ();
						return;
					}
			}//switch
			rh.deregisterObserver( this );
			rh = null;

			addPage(databaseRestoreSgSummaryPage) ;
			showCentered();
		}
	}

	/**
	 * With finalTime true the grid's selected row is used, and with false its first row; the
	 * result is reformatted by ScheduleDate for display.
	 */
	protected String backupTime(boolean finalTime){
		return( ScheduleDate.formatTimeForDisplay( databaseRestoreSgBackupPage.getTime(finalTime) ) )	;
	}

	protected String backupDate(boolean finalTime){
		return( ScheduleDate.formatDateForDisplay( databaseRestoreSgBackupPage.getDate(finalTime) ) )	;
	}

	protected boolean cancel()
	{
		shutdown ();
		return true;
	}

	/**
	 * Shows a wait cursor while the restore runs. On failure it shows the database's messages, if
	 * there are any, and it returns true in both cases.
	 */
	protected boolean done()
	{
		setCursor( new Cursor (Cursor.WAIT_CURSOR) );
		repaint();

		if( restore() )
		{
			setCursor( new Cursor (Cursor.DEFAULT_CURSOR) );
		}
		else
		{
			setCursor( new Cursor (Cursor.DEFAULT_CURSOR) );
			repaint();
			String [] lines = database.getMessages();

			if (lines != null)
			{
				new MessageDialog (getParentFrame(), lines, MessageDialog.MSG_OK, null);
			}
		}

		return true;
	}

	/**
	 * Fills a RestoreInputObject from the selected backup (timestamp and media) and then from the
	 * rollforward page. A ParseException shows message DBA1640 and returns false before any
	 * restore is started.
	 */
	public boolean restore(){

		String title = NavStringPool.get(136) + " " + NavStringPool.get(68)
			 + " - " + database.getInstance().getName () + " - " + database.getAlias ();

		Vector v = new Vector();
		RestoreInputObject dbRestore = new RestoreInputObject( this, database, title, v);
		databaseRestoreSgBackupPage.fillInput(dbRestore);
		try {
			databaseRestoreSgRollforwardPage.fillInputRollforward(dbRestore);
		} catch( ParseException pe ) {
			new MessageDialog (getParentFrame(), "DBA1640", null, MessageDialog.MSG_OK, null);
			return false;
		}

		dbRestore.restore (true);

		return true;
	}

	/**
	 * Unlocks only when the constructor took the lock, then closes the guide through the
	 * superclass, with trace entry and exit around the work.
	 */
	public void shutdown()
	{
		CommonTrace t = new CommonTrace(this, "shutdown");

		if (locked == true)
		{
			LockManager.unlockFromUpdate (database, updateKey);
		}

		super.shutdown();

		CommonTrace.exit(t, 0);
	}

	/**
	 * These HotKeyWindowInterface methods supply no processor or registry, a fresh empty panel and
	 * the parent frame, and report the Enter key as handled.
	 */
	public ResultProcessor getResultProcessor()
	{
		return null;
	}

	public HotKeyRegistry getHotKeyRegistry()
	{
		return null;
	}

	public javax.swing.JPanel getPanel()
	{
		return new javax.swing.JPanel();
	}

	public javax.swing.JFrame getFrame()
	{
		return getParentFrame ();
	}

	public boolean processEnterKey()
	{
		return true;
	}

	/**
	 * Builds the preview text in order: source media, TAKEN AT, buffers, WITHOUT PROMPTING, then
	 * an optional ROLLFORWARD line. For example, alias SAMPLE on media type 1 with 2 sessions, an
	 * empty timestamp, no buffer settings and restore mode 0 gives "RESTORE DATABASE SAMPLE USE
	 * ADSM OPEN 2 SESSIONS WITHOUT PROMPTING ".
	 */
	public void displaySQLDialog()
	{
		ShowSQLBaseDialog sql = new ShowSQLDialog(getParentFrame(),
												 false, database.getSystem ());
		String command = "RESTORE DATABASE " + database.getAlias() + " " ;
		BackupMedia bm = databaseRestoreSgBackupPage.getBackupMedia (true);

		if (bm != null)
		{
			// Type 0 adds FROM with the path, type 1 adds USE ADSM, and type 3 adds LOAD with
			// sessions only when a path is present; other types and a null media add no source
			// clause.
			if (bm.getMediaType() == 0)
			{
				command += "FROM " + bm.getPath() + " ";
			}
			else if (bm.getMediaType() == 1)
			{
				command += "USE ADSM ";

				if (bm.getNumberOfSessions () > 0)
				{
					command += "OPEN " + bm.getNumberOfSessions() + " SESSIONS ";
				}
			}
			else if (bm.getMediaType() == 3)
			{
				command += "LOAD ";
				String path = bm.getPath();

				if (path != null && path.length() > 0)
				{
					command += path + " ";

					if (bm.getNumberOfSessions () > 0)
					{
						command += "OPEN " + bm.getNumberOfSessions() + " SESSIONS ";
					}
				}
			}
		}

		// Any exception while reading the timestamp is swallowed, and the command is then shown
		// without a TAKEN AT clause.
		try
		{
			String timestamp = databaseRestoreSgBackupPage.getTimestamp (true);

			if (timestamp != null && timestamp.length() > 0)
			{
				command += "TAKEN AT " + timestamp + " ";
			}
		}
		catch (Exception e)
		{
		}

		String title = NavStringPool.get(136) + " " + NavStringPool.get(68)
			 + " - " + database.getInstance().getName () + " - " + database.getAlias ();

		Vector v = new Vector();
		// This input object is filled only to read the buffer, mode and rollforward settings for
		// the preview; it is never restored, and after a parse error the preview still opens.
		RestoreInputObject dbRestore = new RestoreInputObject( this, database, title, v);
		databaseRestoreSgBackupPage.fillInput(dbRestore);

		try {
			databaseRestoreSgRollforwardPage.fillInputRollforward(dbRestore);
		} catch( ParseException pe ) {
			new MessageDialog (getParentFrame(), "DBA1640", null, MessageDialog.MSG_OK, null);
		}

		if (dbRestore.getNumBuffers () > 0)
		{
			command += "WITH " + dbRestore.getNumBuffers () + " BUFFERS ";
		}

		if (dbRestore.getBufferSize () > 0)
		{
			command += "BUFFER " + dbRestore.getBufferSize () + " ";
		}

		if (dbRestore.getRestoreMode () == 0)
		{
			command += "WITHOUT PROMPTING ";
		}

		sql.setSQL (command);
		RollforwardInputObject rfo = dbRestore.getRollforwardInput();

		// A ROLLFORWARD line is added only when the rollforward mode is not 1 and rollforward
		// input exists. A stop time beginning "9999" becomes TO END OF LOGS, and any other stop
		// time is copied in verbatim.
		if (dbRestore.getRollforwardMode() != 1 && rfo != null)
		{
			String rfCommand = "ROLLFORWARD DATABASE " + database.getAlias() + " ";

			if (rfo.getStopTime ().startsWith ("9999"))
			{
				rfCommand += "TO END OF LOGS ";
			}
			else
			{
				try
				{
					rfCommand += "TO " + rfo.getStopTime () + " ";
				}
				catch (Exception e)
				{
				}
			}

			// AND STOP is appended only when the rollforward page reports its pending-state
			// option.
			if( databaseRestoreSgRollforwardPage.getRollforwardPendingState() )
			{
			   rfCommand += "AND STOP ";
			}

			sql.addSQL (rfCommand);
		}
	}

	/**
	 * Runs shutdown, clears the page and data references, disposes the window and ignores any
	 * Throwable from the superclass finalizer.
	 */
	public void finalize ()
	{
		shutdown ();

		databaseRestoreSgRestorePage = null;
		databaseRestoreSgBackupPage = null;
		databaseRestoreSgRollforwardPage = null;
		database = null;
		rh = null;
		histories = null;
		updateKey = null;

		dispose ();

		try
		{
			super.finalize ();
		}
		catch (Throwable e)
		{
		}
	}
}
