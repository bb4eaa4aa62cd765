/*
 * Builds a list of volumes with add, change and remove buttons, two check box and spin button
 * pairs for a count of SMS volumes and, only for DB2 V5, a password field with a reset box, then
 * loads the catalog's volumes on a command thread into currentVolumes and currentSms and copies
 * them into the list. Every edit goes through addVolume, changeVolume or removeAt, which keep
 * addedVolumes and removedVolumes as the net difference from the catalog. getChanges turns that
 * state into the Hashtable that Stogroup.alter takes, and updateEnablement, run after every edit,
 * enables OK and SQL only while that table is not empty. OK hands a snapshot of the changes to a
 * command thread; SQL sends the same table to a ShowSQLDialog.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;
import common.ShowSQLDialog;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

/**
 * Dialog that alters a storage group: adds and removes named volumes (through
 * AlterStogroupDmsDialog) or a number of SMS-managed volumes, and changes or resets the catalog
 * password (DB2 V5). The current volumes are read from SYSIBM.SYSVOLUMES when the dialog opens.
 * OK runs the ALTER STOGROUP statement of the changes, SQL shows it.
 */
public class AlterStogroupDialog extends CommonDialog390 implements ListSelectionListener, D391StringPoolValues
{
   static final String strTitle = D391StringPool.get(431);
   static final String strVolumes = D391StringPool.get(432);
   static final String strAdd = D391StringPool.get(433);
   static final String strChange = D391StringPool.get(434);
   static final String strRemove = D391StringPool.get(435);
   static final String strAddNumber = D391StringPool.get(436);
   static final String strRemoveNumber = D391StringPool.get(437);
   static final String strPassword = D391StringPool.get(438);
   static final String strResetPassword = D391StringPool.get(439);
   static final String strAddTitle = D391StringPool.get(440);
   static final String strChangeTitle = D391StringPool.get(441);
   static final String strProgressMsg = D391StringPool.get(442);
   static final String strProgressTitle = D391StringPool.get(443);
   static final String strListProgressMsg = D391StringPool.get(444);

   /**
    * Action commands of the dialog's own controls; numberCommand is shared by both count check
    * boxes and the reset password box, because each of them only needs the enablement refreshed.
    */
   static final String addCommand = "ASG.A";
   static final String changeCommand = "ASG.C";
   static final String removeCommand = "ASG.R";
   static final String numberCommand = "ASG.N";

   protected Subsystem subsystem;
   protected Stogroup stogroup;
   /** Volumes in the catalog, and those the user added or removed. */
   protected Vector currentVolumes = new Vector();
   protected Vector addedVolumes = new Vector();
   protected Vector removedVolumes = new Vector();
   /**
    * Count of '*' rows found by fetchVolumes; it stays 0 until the fetch returns, which keeps the
    * remove count controls disabled.
    */
   protected int currentSms = 0;
   /**
    * The list shows the catalog volumes plus those added minus those removed, all trimmed and
    * upper case, so addVolume can compare names directly against it.
    */
   protected DefaultListModel volumes = new DefaultListModel();
   protected JList volumeList;
   protected JButton addBtn, changeBtn, removeBtn;
   protected JCheckBox addNumberCB, removeNumberCB;
   protected SpinButton addNumberSB, removeNumberSB;
   protected AssistField passwordTF;
   protected JCheckBox resetPasswordCB;

   public AlterStogroupDialog(JFrame parent, Stogroup stogroup)
   {
      // The title is strTitle, a pooled separator string and the storage group's name.
      super(parent, strTitle + D390StringPool.get(14) + stogroup.getName(), false,
            OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "AlterStogroupDialog");
      this.stogroup = stogroup;
      this.subsystem = stogroup.getSubsystem();
      setHelpPanelID(HelpId390.genId((short) 2, subsystem.getDB2Version()));

      volumeList = new JList(volumes);
      volumeList.setVisibleRowCount(6);
      volumeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      volumeList.addListSelectionListener(this);
      addBtn = button(strAdd, addCommand);
      changeBtn = button(strChange, changeCommand);
      removeBtn = button(strRemove, removeCommand);
      JPanel buttons = new JPanel(new GridLayout(3, 1, 0, 5));
      buttons.add(addBtn);
      buttons.add(changeBtn);
      buttons.add(removeBtn);
      JPanel list = new JPanel(new BorderLayout(5, 0));
      list.add("North", new JLabel(strVolumes));
      list.add("Center", new JScrollPane(volumeList));
      list.add("East", CMDef.pinBorderPaneNW(buttons));

      addNumberCB = new JCheckBox(strAddNumber);
      addNumberCB.setActionCommand(numberCommand);
      addNumberCB.addActionListener(this);
      addNumberSB = new SpinButton(1);
      // Both counts start at 1 and are held between 1 and 133 by the spin buttons.
      addNumberSB.setRange(1, 133);
      removeNumberCB = new JCheckBox(strRemoveNumber);
      removeNumberCB.setActionCommand(numberCommand);
      removeNumberCB.addActionListener(this);
      removeNumberSB = new SpinButton(1);
      removeNumberSB.setRange(1, 133);
      JPanel sms = new JPanel(new GridLayout(2, 2, 5, 5));
      sms.add(addNumberCB);
      sms.add(addNumberSB);
      sms.add(removeNumberCB);
      sms.add(removeNumberSB);

      JPanel center = new JPanel(new BorderLayout(0, 10));
      center.add("Center", list);
      center.add("South", CMDef.pinBorderPaneNW(sms));

      JPanel client = new JPanel(new BorderLayout(0, 10));
      client.add("North", new JLabel(stogroup.getNameForInfoArea()));
      client.add("Center", center);
      // On any other version passwordTF and resetPasswordCB stay null, which getChanges and
      // updateEnablement test before using them.
      if (subsystem.getDB2Version() == Subsystem.DB2VERSION_5)
      {
         passwordTF = new AssistField(false);
         passwordTF.setColumns(8);
         resetPasswordCB = new JCheckBox(strResetPassword);
         resetPasswordCB.setActionCommand(numberCommand);
         resetPasswordCB.addActionListener(this);
         JPanel pw = new JPanel(new BorderLayout(5, 0));
         pw.add("West", new JLabel(strPassword));
         pw.add("Center", passwordTF);
         pw.add("East", resetPasswordCB);
         client.add("South", pw);
      }
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      // Must run after every control exists, because updateEnablement reads all of them; on this
      // first call change and remove are disabled (nothing is selected) and so is the remove count
      // (currentSms is still 0).
      updateEnablement();
      pack();
      // The fetch starts after pack, so the dialog can appear with an empty list until the
      // thread's listener runs show.
      startFetchVolumes();
      trace.x();
   }

   protected JButton button(String text, String command)
   {
      JButton b = new JButton(text);
      b.setActionCommand(command);
      b.addActionListener(this);
      return b;
   }

   /**
    * Reads the storage group's volumes on a command thread.
    */
   protected void startFetchVolumes()
   {
      // The same runnable is given for both of DefaultCTListener's runnable arguments, so the list
      // is rebuilt from currentVolumes on either path the listener takes.
      Runnable show = new Runnable()
      {
         public void run()
         {
            // Clearing first makes each refresh replace the list's contents rather than append to
            // them.
            volumes.removeAllElements();
            for (int i = 0; i < currentVolumes.size(); i++)
               volumes.addElement(currentVolumes.elementAt(i));
            updateEnablement();
         }
      };
      DefaultCTListener listener = new DefaultCTListener(this, false, show, show);
      CommandThread t = new CommandThread(listener, this)
      {
         protected void command()
         {
            // fetchVolumes runs on the command thread, and its Context goes back through
            // handleReturn.
            handleReturn(fetchVolumes());
         }
      };
      t.setProgressMsg(strListProgressMsg, strProgressTitle);
      t.start();
   }

   /**
    * The named volumes of the storage group ('*' volumes are counted as SMS volumes).
    */
   protected Context fetchVolumes()
   {
      Context context = new Context(this);
      Connection con = subsystem.getConnection(context);
      // Without a connection the method returns before the query, leaving currentVolumes and
      // currentSms as they were.
      if (context.getException() != null)
         return context;
      Vector named = new Vector();
      int sms = 0;
      try
      {
         PreparedStatement ps = con.prepareStatement(
               "SELECT VOLID FROM SYSIBM.SYSVOLUMES WHERE SGNAME = ? ORDER BY VOLID FOR FETCH ONLY WITH UR");
         // The name is trimmed before it is bound, and each VOLID read back is trimmed too, so the
         // list holds no padding.
         ps.setString(1, stogroup.getName().trim());
         ResultSet rs = ps.executeQuery();
         while (rs.next())
         {
            String v = rs.getString(1).trim();
            // For example, rows "*", "*" and "VOL001" give sms 2 and named holding just VOL001.
            if (v.equals("*"))
               sms++;
            else
               named.addElement(v);
         }
         rs.close();
         ps.close();
      }
      catch (Exception e)
      {
         context.setException(e);
      }
      // Reached after a caught exception as well as on success, so the connection is freed either
      // way.
      subsystem.freeConnection(con);
      // The fields are assigned only after the loop, so show copies from a Vector that is already
      // complete.
      currentVolumes = named;
      currentSms = sms;
      return context;
   }

   public String getCurrentElement()
   {
      Object o = volumeList.getSelectedValue();
      return (o == null) ? "" : o.toString();
   }

   public void addVolume(String volume)
   {
      // Normalizing here makes " vol1" and "VOL1" the same volume; empty input and a volume
      // already in the list are ignored.
      String v = volume.trim().toUpperCase();
      if (v.length() == 0 || volumes.contains(v))
         return;
      // Adding back a volume removed in this session cancels the removal instead of recording an
      // add, so a name is never in both addedVolumes and removedVolumes.
      if (removedVolumes.contains(v))
         removedVolumes.removeElement(v);
      else
         addedVolumes.addElement(v);
      volumes.addElement(v);
      updateEnablement();
   }

   /**
    * Replaces the selected volume: the old one is removed and the new one added.
    */
   public void changeVolume(String volume)
   {
      int i = volumeList.getSelectedIndex();
      String v = volume.trim().toUpperCase();
      if (i < 0 || v.length() == 0)
         return;
      // removeAt records the old volume and addVolume the new one; if the new name is already
      // listed, addVolume returns without adding, so the change ends as a plain removal, and if it
      // equals the old name, the two steps cancel and only the list position moves to the end.
      removeAt(i);
      addVolume(v);
   }

   protected void removeAt(int i)
   {
      String v = (String) volumes.elementAt(i);
      // The mirror of addVolume: removing a volume added in this session only drops it from
      // addedVolumes, while removing a catalog volume records it in removedVolumes.
      if (addedVolumes.contains(v))
         addedVolumes.removeElement(v);
      else
         removedVolumes.addElement(v);
      volumes.removeElementAt(i);
      updateEnablement();
   }

   /**
    * The changes under the keys of Stogroup.alter.
    */
   protected Hashtable getChanges()
   {
      Hashtable h = new Hashtable();
      // Named volumes win: a count of SMS volumes is put in only when no named volume was added
      // (and the same for removal), and reset password wins over a typed password, so each pair
      // never appears together.
      if (addedVolumes.size() > 0)
         h.put("AddVols", addedVolumes.clone());
      else if (addNumberCB.isSelected())
         h.put("AddNum", addNumberSB.getStringValue().trim());
      if (removedVolumes.size() > 0)
         h.put("RemVols", removedVolumes.clone());
      else if (removeNumberCB.isSelected())
         h.put("RemNum", removeNumberSB.getStringValue().trim());
      if (resetPasswordCB != null && resetPasswordCB.isSelected())
         h.put("ResetPassword", "Y");
      else if (passwordTF != null && passwordTF.getText().trim().length() > 0)
         h.put("Password", passwordTF.getText().trim());
      return h;
   }

   protected void updateEnablement()
   {
      // OK and SQL are enabled from getChanges itself, so they are enabled exactly when an alter
      // would carry something.
      boolean selected = volumeList.getSelectedIndex() >= 0;
      changeBtn.setEnabled(selected);
      removeBtn.setEnabled(selected);
      addNumberSB.setEnabled(addNumberCB.isSelected());
      // Removing a count of SMS volumes needs at least one '*' volume in the catalog; while
      // currentSms is 0, the check box is disabled too.
      removeNumberSB.setEnabled(removeNumberCB.isSelected() && currentSms > 0);
      removeNumberCB.setEnabled(currentSms > 0);
      if (passwordTF != null)
         passwordTF.setEnabled(!resetPasswordCB.isSelected());
      boolean changed = !getChanges().isEmpty();
      getButton(OK_BUTTON).setEnabled(changed);
      getButton(SQL_BUTTON).setEnabled(changed);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if (cmd.equals("OK"))
         processOK();
      else if (cmd.equals("SQL"))
         stogroup.alter(this, getChanges(), new ShowSQLDialog(this, true, subsystem.getSystem()));
      else if (cmd.equals(addCommand))
         new AlterStogroupDmsDialog(this, strAddTitle).setVisible(true);
      else if (cmd.equals(changeCommand))
         new AlterStogroupDmsDialog(this, strChangeTitle, true).setVisible(true);
      else if (cmd.equals(removeCommand))
      {
         // A remove without a selection does nothing; the remove button is disabled then anyway.
         int i = volumeList.getSelectedIndex();
         if (i >= 0)
            removeAt(i);
      }
      else if (cmd.equals(numberCommand))
         updateEnablement();
      else
         super.actionPerformed(e);
   }

   protected void processOK()
   {
      // The changes are taken on the event thread before the command thread starts, so edits made
      // after OK do not reach the alter.
      final Hashtable changes = getChanges();
      CommandThread t = new CommandThread(this, this)
      {
         protected void command()
         {
            // The dialog is passed as the Retryable, and null is passed where the SQL button
            // passes a ShowSQLDialog.
            handleReturn(stogroup.alter((Retryable) AlterStogroupDialog.this, changes, null));
         }
      };
      t.setProgressMsg(strProgressMsg, strProgressTitle);
      t.start();
   }

   /**
    * A change of selection enables or disables the change and remove buttons.
    */
   public void valueChanged(ListSelectionEvent e)
   {
      updateEnablement();
   }
}
