/*
 * Runs the SQL statements of a file the user picks against a replication database on a chosen
 * system. actionPerformed finds the database from the current navigator object and opens
 * DPSystemNameDialog, and processSystemName records a system and a file system. If a system has
 * been recorded once that dialog's constructor returns, the system's shared file-system dialog
 * opens with this action as its observer. When that file system notifies, update calls runIt,
 * which reads and runs the selected file; replDB, systemForSQLFile and iNameFileSystem carry the
 * state between these calls.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DB2System;
import calbefen.DB2UDBObject;
import calbefen.FileSystem;

import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

/**
 *  DPRunSQLFile allows users to execute the SQL from a file
 *  on a chosen system
 */
public class  DPRunSQLFile extends NavAction  implements Observer
{
   private ReplDBInterface replDB;
   private FileSystem iNameFileSystem;
   private DB2System systemForSQLFile;   
   private NavigatorFrame navFrame;

   public void finalize()
   {
      replDB = null;
      iNameFileSystem = null;
      systemForSQLFile = null;
      navFrame = null;

      try
      {
         super.finalize();
      } 
      catch(Throwable th)
      {
      }
   }

   public DPRunSQLFile(String inLabelKey)
   {
     super(inLabelKey);
   }

   public void actionPerformed(ActionEvent event, NavObject inCurrentObj,
                               NavObject [] inSelectedObjs)
   {
      navFrame = 
         (NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0);

      // Collection nodes carry their replication database directly; any other object is cast to
      // DB2UDBObject, and if its database is null the source's or subscription's own replication
      // database is used.
      if ( inCurrentObj instanceof ObjectCollection_ReplicationSubscription )
      {
         replDB = ((ObjectCollection_ReplicationSubscription)inCurrentObj).getReplDatabase();
      }
      else if ( inCurrentObj instanceof ObjectCollection_ReplicationSource )
      {
         replDB = ((ObjectCollection_ReplicationSource)inCurrentObj).getReplDatabase();
      }
      else
      {
         replDB = (((DB2UDBObject)inCurrentObj).getDatabase());
        if (replDB == null)
           if (inCurrentObj instanceof ReplicationSource)
              replDB = (((ReplicationSource)inCurrentObj).getReplDB());
           else if (inCurrentObj instanceof ReplicationSubscription)
              replDB = (((ReplicationSubscription)inCurrentObj).getReplDB());
      }

      DPSystemNameDialog systemDlg = new DPSystemNameDialog(navFrame, this);
      // systemForSQLFile is set only by processSystemName; while it is null no file dialog opens,
      // and when it is set the system's shared file system replaces any file system recorded
      // earlier.
      if (systemForSQLFile != null)
      {
         iNameFileSystem = systemForSQLFile.getSharedFileSystem();
         iNameFileSystem.addObserver(this);
         iNameFileSystem.showDialog(navFrame,null,1);
      }
   }
   
   public void update(Observable arg1, Object arg2)
   {
      CommonTrace trc = new NavTrace(this, "update(Observable,arg)");
      
      // Only notifications from the file system observed here start a run; any other notification
      // is only traced.
      if((arg1 instanceof FileSystem) &&
          ((FileSystem) arg1 == iNameFileSystem))
      {
         runIt();
      }
      trc.x(arg1.toString());
   }

   public void runIt()
   {
      DPDatabase.setDBList(replDB);
      DPSQLFile sqlFile = new DPSQLFile((JFrame)navFrame,
                                        iNameFileSystem.getSelectedFileName(),
                                        replDB.getAlias());
      // setCatchAllSQLExceptions(true) is set before readRunSQLStmts reads the selected file and
      // runs it against replDB on the chosen system.
      sqlFile.setCatchAllSQLExceptions(true);
      sqlFile.readRunSQLStmts(replDB,
                              iNameFileSystem.getSelectedFileName(),
                              systemForSQLFile);
   }

   public void processSystemName(DB2System inSystem, FileSystem inFileName)
   {
      CommonTrace trc = new NavTrace(this, "processSystemName()");
      
      // Only stores the choice for actionPerformed and runIt; it opens nothing itself.
      systemForSQLFile = inSystem;
      iNameFileSystem = inFileName;
      trc.x();
   }
}
