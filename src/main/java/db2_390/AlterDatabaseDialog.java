/*
 * Reuses the create-database form to alter one database. The constructor fills the inherited
 * controls from the database, locks the name, type and member, and fetches the buffer pool and
 * storage group lists on a command thread. getChanges compares each control with the database's
 * stored value and returns only the differences under Database's keys. SQL previews them, and
 * processOK runs them on a CommandThread, closing without work when nothing differs.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.Context;
import common.Retryable;
import common.ShowSQLDialog;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JFrame;

import navigator.NavTrace;

/**
 * Dialog that alters a database: its default buffer pools, storage group, read-only sharing and
 * (for a database that is not a work file database) its encoding scheme. The name and type are
 * shown but cannot change. OK runs the ALTER DATABASE statements of the changed values, SQL shows
 * them.
 */
public class AlterDatabaseDialog extends CreateDatabaseDialog
{
   static final String strAlterTitle = D391StringPool.get(93);
   static final String strAlterProgressMsg = D391StringPool.get(101);

   protected Database database;

   public AlterDatabaseDialog(JFrame parent, Database database)
   {
      // The title joins the alter text, a separator string and the database name.
      super(parent, database.getSubsystem(), strAlterTitle + D390StringPool.get(14) + database.getName());
      CommonTrace trace = new NavTrace(this, "AlterDatabaseDialog");
      this.database = database;
      setHelpPanelID(HelpId390.genId((short) 2, subsystem.getDB2Version()));
      // The inherited controls are created here, so they exist before the lines below fill them.
      buildClient();
      nameTF.setText(database.getName());
      nameTF.setEnabled(false);
      bufferpoolCB.setSelectedItem(database.getbufferPool());
      indexBufferpoolCB.setSelectedItem(database.getIndexBufferPool());
      stogroupCB.setSelectedItem(database.getstoGroup());
      String share = database.getROshare();
      shareReadRB.setSelected(share.equals(Database.DB_SHARE_READ));
      shareOwnerRB.setSelected(share.equals(Database.DB_SHARE_OWNER));
      // Any stored share value other than read or owner selects none.
      shareNoneRB.setSelected(!shareReadRB.isSelected() && !shareOwnerRB.isSelected());
      workfileRB.setSelected(database.isItWorkFile());
      normalRB.setSelected(!database.isItWorkFile());
      normalRB.setEnabled(false);
      workfileRB.setEnabled(false);
      memberTF.setText(database.getmemberName());
      // currentScheme accepts both the one-letter and the full form, so "E" and "EBCDIC" both
      // select EBCDIC; anything else selects the default button.
      String scheme = currentScheme();
      ebcdicRB.setSelected(scheme.equals("EBCDIC"));
      asciiRB.setSelected(scheme.equals("ASCII"));
      defaultRB.setSelected(scheme.length() == 0);
      updateEnablement();
      memberTF.setEnabled(false);
      // The lists are read in the background; AlterDatabaseSuccRun or AlterDatabaseErrRun runs
      // when that ends.
      startFetchLists(new AlterDatabaseSuccRun(this), new AlterDatabaseErrRun(this));
      trace.x();
   }

   /**
    * The database's encoding scheme as EBCDIC, ASCII or blank.
    */
   protected String currentScheme()
   {
      String s = database.getencodScheme();
      // A null scheme and surrounding spaces both count as blank.
      s = (s == null) ? "" : s.trim();
      if (s.equals("E") || s.equals("EBCDIC"))
         return "EBCDIC";
      if (s.equals("A") || s.equals("ASCII"))
         return "ASCII";
      return "";
   }

   /**
    * Fills the lists and shows the database's values again (on the event thread).
    */
   public void updateBP_StoData()
   {
      updateBPStoData();
      // The database's stored choices are selected again after updateBPStoData refills the lists.
      bufferpoolCB.setSelectedItem(database.getbufferPool());
      indexBufferpoolCB.setSelectedItem(database.getIndexBufferPool());
      stogroupCB.setSelectedItem(database.getstoGroup());
   }

   /**
    * The changed values, under Database's alter keys.
    */
   protected Hashtable getChanges()
   {
      Hashtable h = new Hashtable();
      String bp = text(bufferpoolCB);
      // A blank buffer pool is never sent; a different, non-blank one is. The storage group below
      // follows the same rule.
      if (bp.length() > 0 && !bp.equals(database.getbufferPool()))
         h.put(Database.KEY_BUFFERPOOL, bp);
      String ixbp = text(indexBufferpoolCB);
      // Unlike the others, the index buffer pool is sent even when blank if it differs, and it is
      // left out entirely on version 5.
      if (!isV5 && !ixbp.equals(database.getIndexBufferPool()))
         h.put(Database.KEY_INDEX_BUFFERPOOL, ixbp);
      String sg = text(stogroupCB);
      if (sg.length() > 0 && !sg.equals(database.getstoGroup()))
         h.put(Database.KEY_STOGROUP, sg);
      // Read-only sharing is compared only on version 5; on other versions it is never sent.
      if (isV5)
      {
         String share = shareReadRB.isSelected() ? Database.DB_SHARE_READ
                        : shareOwnerRB.isSelected() ? Database.DB_SHARE_OWNER : Database.DB_SHARE_NONE;
         if (!share.equals(database.getROshare()))
            h.put(Database.KEY_ROSHARE, share);
      }
      // Work file databases never send an encoding scheme, and the default button sends nothing. A
      // database stored as "A" with ASCII selected stays unchanged, while selecting EBCDIC sends
      // EBCDIC.
      if (!database.isItWorkFile())
      {
         String scheme = ebcdicRB.isSelected() ? "EBCDIC" : asciiRB.isSelected() ? "ASCII" : "";
         if (scheme.length() > 0 && !scheme.equals(currentScheme()))
            h.put(Database.KEY_CCSID, scheme);
      }
      return h;
   }

   public boolean missingInfo()
   {
      // Never reports missing information, so this check does not hold OK back; an empty change
      // set is handled in processOK instead.
      return false;
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      // SQL previews the statements for the current changes; every other command goes to the
      // inherited handler.
      if (cmd.equals("SQL"))
         database.alter(getChanges(), this, new ShowSQLDialog(this, true, subsystem.getSystem()));
      else
         super.actionPerformed(e);
   }

   /**
    * Alters the database on a command thread; with nothing changed the dialog just closes.
    */
   protected void processOK()
   {
      // Read on the event thread before the command thread starts, so the thread works on a fixed
      // table and never reads the controls.
      final Hashtable changes = getChanges();
      if (changes.isEmpty())
      {
         close();
         return;
      }
      CommandThread t = new CommandThread(this, this)
      {
         protected void command()
         {
            handleReturn(database.alter(changes, (Retryable) AlterDatabaseDialog.this, null));
         }
      };
      t.setProgressMsg(strAlterProgressMsg, strProgressTitle);
      t.start();
   }
}
