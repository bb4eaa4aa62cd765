/*
 * Navigator action that enables the spatial extender on the Database it is invoked on.
 * actionPerformed shows a progress window and locks the database for update. Unless the model
 * reports a test environment, it then calls enableSpatialExtender, after which it unlocks and
 * stops the window. enableSpatialExtender gets a connection from the database's alter context,
 * passes it to GseDatabase.enableDB and shows any error through SpatialMessageHandler.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.Assertion;
import common.Context;
import common.LockManager;
import common.MessageDialog;

import calbefen.Database;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

import spatial.gse.GseDatabase;
import spatial.model.SpatialExtenderModel;
import spatial.util.GseException;
import spatial.util.SpatialMessageHandler;

/**
 * An action that will enable the currently selected Db
 */
public class EnableSpatialExtender
    extends    NavAction
    implements AlterActionInterface {
  /** Progress Window that indicates progress */
  private ProgressWindow progressIndicator;

  /**
   * Creates an enable spatial extender action and sets the name
   */
  public EnableSpatialExtender(String actionName) {
    super(actionName);
  }

  /**
   * Performs the enable DB action.
   *
   * @param event The action event
   * @param source The NavObject (The db2 tree gui object) where the action occurred
   * @param selectedObjects The list of selected objects at the time the action occurred
   * @param progressInformer The parent component to be set for various windows to maintain their parent
   * @see navigator.AlterActionInterface actionPerformed
   */
  public void actionPerformed(ActionEvent      event,
                              NavObject        source,
                              NavObject[]      selectedObjects,
                              JFrame           progressInformer) {
    CommonTrace trace  = new NavTrace(this, "actionPerformed");
    // The window is created before the source type is checked, so it is also shown and stopped for
    // sources that are not a Database.
    progressIndicator = new ProgressWindow(progressInformer, GseStringPool.get(20)); /* enabling db */
    SpatialExtenderModel model = SpatialExtenderModel.getModel();

    if (source instanceof Database) {

       Database db = (Database) source;
       // Lock the source database

       Object lockToken = new Object();
       // A non-null context means the lock was refused. Null means the lock is held under
       // lockToken, which must be used again to release it.
       Context lockContext =LockManager.lockForUpdate(db, lockToken);
       boolean lockObtained = false;
       if (lockContext != null) {
           // Lock was not obtained
           if (lockContext.hasAnyMessage()) {
               // Only the first error message is shown in the dialog.
               String lockFailedMsg[] = {(String) lockContext.getErrorMsg().elementAt(0)};
                 new MessageDialog(progressInformer, lockFailedMsg, MessageDialog.MSG_OK, null, true);

           }
           // The window must be stopped here as well, because this return skips the stop at the
           // end of the method.
           progressIndicator.stop();
           progressIndicator = null;
           trace.x("lockFailedMsg");
           return;
       }
       lockObtained = true;
       // In a test environment the lock is still taken and released, but enableDB is not called.
       if (   !model.getTestenv() ){
             enableSpatialExtender(db);
       }
       // Release the lock
       if (lockObtained) {
           // Released with the same token whatever enableSpatialExtender returned.
           LockManager.unlockFromUpdate(db, lockToken);
       }
    } // instance of Database
    progressIndicator.stop();
    progressIndicator = null;
    trace.x();
  }


   /**
   * The enable DB action
   * @param source the database to be enabled
   * @return true if the database has been successfully enabled
   */

  private boolean enableSpatialExtender(Database source) {

    CommonTrace trace  = new NavTrace(this, "enableSpatialExtender");
    // Starts at 1, so a RuntimeException raised before enableDB returns is reported with msgCode =
    // 1.
    int msgCode  = 1;
    boolean isEnabled = true;

    try {
            Context ctx = source.alter();
            Connection con = source.getConnection(ctx);
            // If the connection could not be obtained, the exception is traced and false is
            // returned before GseDatabase is used.
            if (ctx.getException() != null) {
               trace.write(ctx.getException());
               trace.x(false);
               return false;
            }
            GseDatabase gseDB  = new GseDatabase(con);
            msgCode = gseDB.enableDB();
            // Return codes of 0 or below pass this check. The RuntimeException branch includes
            // msgCode in its message.
            Assertion.check(msgCode <= 0, "post condition");
            isEnabled = true;
    } catch (RuntimeException e) {
            // isEnabled stays true on this path, so only a GseException leads to a false result.
            String mesg = new StringBuffer(String.valueOf(e)).append("\n").append("Enable returned something > 0 ").append("msgCode  = ").append(msgCode).toString();
            SpatialMessageHandler.show(new JFrame(), mesg);

    } catch (GseException e) {
           isEnabled = false;
           SpatialMessageHandler.show(new JFrame(), e);

    }
    trace.x(isEnabled);
    return isEnabled;
  }

  /**
   * Method used when a task is no longer needed - dereferences structures and
   * handles
   */
  public synchronized void finalize() {
    CommonTrace trace = CommonTrace.create(this, "finalize()");
    // Clears the progress window reference before the superclass finalizer runs, and ignores any
    // Throwable from it.
    progressIndicator = null;
    try {
        super.finalize();
    } catch (Throwable e) {}
    CommonTrace.exit(trace);

  }

}
