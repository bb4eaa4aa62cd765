/*
 * Builds the ALTER BUFFERPOOL form in two modes chosen by allFlag. For one existing pool, the
 * fields start at its values and are compared against them. For the folder, the fields start
 * blank, and OK and SQL stay off until a command thread has read the undefined pools and
 * updateUndefinedBPs has listed them. getChanges collects the edited values under Bufferpool's
 * keys and target picks the pool. SQL sends both to alterBufferpool with a ShowSQLDialog, while OK
 * sends them on a CommandThread. On DB2 version 5 the three rows hidden from the form are also
 * left out of the changes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.Retryable;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Dialog for -ALTER BUFFERPOOL. Opened on one buffer pool, it shows that pool's sizes and
 * thresholds; opened on the folder, the pool is chosen from the pools that are not yet defined
 * (read on a command thread, updateUndefinedBPs fills the list). Only changed values go into the
 * command. OK runs it (and shows the subsystem's messages), SQL shows it. The dialog shows
 * itself.
 */
public class AlterBufferpoolDialog extends CommonDialog390 implements D391StringPoolValues
{
   static final String strPool = D391StringPool.get(50);
   static final String strVPSize = D391StringPool.get(51);
   static final String strHPSize = D391StringPool.get(52);
   static final String strVPSeqt = D391StringPool.get(53);
   static final String strVPPSeqt = D391StringPool.get(54);
   static final String strVPXPSeqt = D391StringPool.get(55);
   static final String strHPSeqt = D391StringPool.get(56);
   static final String strDWQT = D391StringPool.get(57);
   static final String strVDWQT = D391StringPool.get(58);
   static final String strVDWQTType = D391StringPool.get(59);
   static final String strCastout = D391StringPool.get(60);
   static final String strVPType = D391StringPool.get(61);
   static final String strPgsteal = D391StringPool.get(62);
   static final String strProgressMsg = D391StringPool.get(63);
   static final String strProgressTitle = D391StringPool.get(64);
   static final String strListProgressMsg = D391StringPool.get(65);
   static final String strPercent = D391StringPool.get(66);
   static final String strPages = D391StringPool.get(67);

   protected Subsystem subsystem;
   protected ObjectCollection_390 folder;
   protected Bufferpool bufferpool;
   protected boolean allFlag;
   protected JComboBox poolCB;
   protected JTextField vpsizeTF, hpsizeTF, vpseqtTF, vppseqtTF, vpxpseqtTF, hpseqtTF, dwqtTF, vdwqtTF;
   protected JComboBox vdwqtTypeCB, castoutCB, vptypeCB, pgstealCB;
   protected Vector undefinedPools = new Vector();

   public AlterBufferpoolDialog(JFrame parent, ObjectCollection_390 folder, Bufferpool bufferpool,
                                String title, boolean allFlag)
   {
      // Modeless, so the setVisible call at the end of the constructor returns and the fetch can
      // start after it.
      super(parent, title, false, OK_BUTTON | CANCEL_BUTTON | SQL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "AlterBufferpoolDialog");
      this.folder = folder;
      this.bufferpool = bufferpool;
      // The subsystem always comes from bufferpool, so even in folder mode a non-null pool has to
      // be passed.
      this.subsystem = bufferpool.getSubsystem();
      this.allFlag = allFlag;
      // Help panel 1 for folder mode and 2 for a single pool.
      setHelpPanelID(HelpId390.genId((short) (allFlag ? 1 : 2), subsystem.getDB2Version()));

      poolCB = new JComboBox();
      poolCB.addActionListener(this);
      // The pool list has its own action command so that actionPerformed can ignore its selection
      // events.
      poolCB.setActionCommand("ABP.P");
      // For one pool the list holds only that pool's name and is locked; in folder mode it starts
      // empty.
      if (!allFlag)
      {
         poolCB.addItem(bufferpool.getBPname().trim());
         poolCB.setEnabled(false);
      }
      // Folder mode leaves every number blank, and putChanged skips blank fields, so only values
      // the user types are sent.
      vpsizeTF = field(allFlag ? "" : String.valueOf(bufferpool.getVPSize()));
      hpsizeTF = field(allFlag ? "" : String.valueOf(bufferpool.getHPSize()));
      vpseqtTF = field(allFlag ? "" : String.valueOf(bufferpool.getVPSeqt()));
      vppseqtTF = field(allFlag ? "" : String.valueOf(bufferpool.getVPPSeqt()));
      vpxpseqtTF = field(allFlag ? "" : String.valueOf(bufferpool.getVPXPSeqt()));
      hpseqtTF = field(allFlag ? "" : String.valueOf(bufferpool.getHPSeqt()));
      dwqtTF = field(allFlag ? "" : String.valueOf(bufferpool.getDWQT()));
      vdwqtTF = field(allFlag ? "" : String.valueOf(bufferpool.getVDWQT()));
      // Pages is preselected only when the pool's threshold type equals strVDWQT_ABS; any other
      // type shows percent.
      vdwqtTypeCB = combo(new String[] { strPercent, strPages },
                          !allFlag && Bufferpool.strVDWQT_ABS.equals(bufferpool.getDWQTType()) ? strPages : strPercent);
      castoutCB = combo(new String[] { "YES", "NO" }, allFlag ? "YES" : bufferpool.getCastout());
      // A blank stored VP type or page steal algorithm falls back to the first choice, PRIMARY or
      // LRU.
      vptypeCB = combo(new String[] { "PRIMARY", "DATASPACE" },
                       allFlag || bufferpool.getVPSizeType().length() == 0 ? "PRIMARY" : bufferpool.getVPSizeType());
      pgstealCB = combo(new String[] { "LRU", "FIFO" },
                        allFlag || bufferpool.getPageStealAlg().length() == 0 ? "LRU" : bufferpool.getPageStealAlg());

      // Version 5 gets no rows for VP type, VPXPSEQT or page steal, and getChanges skips the same
      // keys.
      boolean v5 = subsystem.getDB2Version() == Subsystem.DB2VERSION_5;
      JPanel grid = new JPanel(new GridLayout(0, 2, 5, 5));
      row(grid, strPool, poolCB);
      row(grid, strVPSize, vpsizeTF);
      if (!v5)
         row(grid, strVPType, vptypeCB);
      row(grid, strHPSize, hpsizeTF);
      row(grid, strVPSeqt, vpseqtTF);
      row(grid, strVPPSeqt, vppseqtTF);
      if (!v5)
         row(grid, strVPXPSeqt, vpxpseqtTF);
      row(grid, strHPSeqt, hpseqtTF);
      row(grid, strDWQT, dwqtTF);
      row(grid, strVDWQT, vdwqtTF);
      row(grid, strVDWQTType, vdwqtTypeCB);
      row(grid, strCastout, castoutCB);
      if (!v5)
         row(grid, strPgsteal, pgstealCB);

      JPanel client = new JPanel(new BorderLayout(0, 10));
      // The heading comes from the passed pool even in folder mode.
      client.add("North", new JLabel(bufferpool.getNameForInfoArea()));
      client.add("Center", grid);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(CMDef.pinBorderPaneNW(client));
      addButtonsActionListener(this);
      pack();
      // Shown before the fetch starts, so the empty list and disabled buttons are on screen while
      // the command thread runs.
      setVisible(true);
      if (allFlag)
      {
         // OK and SQL stay off until updateUndefinedBPs knows whether any pool is left to define.
         getButton(OK_BUTTON).setEnabled(false);
         getButton(SQL_BUTTON).setEnabled(false);
         startFetchUndefined();
      }
      trace.x();
   }

   static JTextField field(String text)
   {
      JTextField tf = new JTextField(text, 8);
      return tf;
   }

   static JComboBox combo(String[] items, String selected)
   {
      JComboBox cb = new JComboBox(items);
      cb.setSelectedItem(selected);
      return cb;
   }

   static void row(JPanel grid, String label, java.awt.Component c)
   {
      grid.add(new JLabel(label));
      grid.add(c);
   }

   /**
    * Reads the undefined buffer pools; a failure closes the dialog.
    */
   protected void startFetchUndefined()
   {
      // One AltBpSuccRun serves as both success runnables for the listener; AltBpErrRun handles a
      // failure.
      AltBpSuccRun ok = new AltBpSuccRun(this);
      DefaultCTListener listener = new DefaultCTListener(this, false, ok, ok, new AltBpErrRun(this));
      CommandThread t = new CommandThread(listener, this)
      {
         protected void command()
         {
            Vector v = new Vector();
            // The command fills a fresh vector and only then replaces undefinedPools, so the field
            // never holds a half-filled list.
            Context context = bufferpool.getUndefinedBP(v, (Retryable) AlterBufferpoolDialog.this);
            undefinedPools = v;
            handleReturn(context);
         }
      };
      t.setProgressMsg(strListProgressMsg, strProgressTitle);
      t.start();
   }

   /**
    * Offers the undefined buffer pools read (on the event thread).
    */
   public void updateUndefinedBPs()
   {
      // Cleared first, so a repeated fetch does not list names twice.
      poolCB.removeAllItems();
      for (int i = 0; i < undefinedPools.size(); i++)
         poolCB.addItem(((Bufferpool) undefinedPools.elementAt(i)).getBPname().trim());
      // With no undefined pools left, OK and SQL stay disabled.
      boolean any = poolCB.getItemCount() > 0;
      getButton(OK_BUTTON).setEnabled(any);
      getButton(SQL_BUTTON).setEnabled(any);
   }

   /**
    * A value given that differs from the pool's (all values given, for a new pool).
    */
   protected void putChanged(Hashtable h, Integer key, JTextField tf, int current)
   {
      String text = tf.getText().trim();
      // A blank field never produces a change, in either mode.
      if (text.length() == 0)
         return;
      // In folder mode every non-blank value counts. Otherwise the values are compared as text:
      // with current 1000, a field of " 1000 " trims to equal and is skipped, while "01000"
      // differs and is sent.
      if (allFlag || !text.equals(String.valueOf(current)))
         h.put(key, text);
   }

   /**
    * The changed attributes, under Bufferpool's alter keys.
    */
   protected Hashtable getChanges()
   {
      Hashtable h = new Hashtable();
      boolean v5 = subsystem.getDB2Version() == Subsystem.DB2VERSION_5;
      // In folder mode the chosen name is also stored under its own key.
      if (allFlag && poolCB.getSelectedItem() != null)
         h.put(Bufferpool.KEY_BPNAME, poolCB.getSelectedItem().toString());
      // The 0 passed in folder mode is never compared, because allFlag decides the test first.
      putChanged(h, Bufferpool.KEY_VPSIZE, vpsizeTF, allFlag ? 0 : bufferpool.getVPSize());
      putChanged(h, Bufferpool.KEY_HPSIZE, hpsizeTF, allFlag ? 0 : bufferpool.getHPSize());
      putChanged(h, Bufferpool.KEY_VPSEQT, vpseqtTF, allFlag ? 0 : bufferpool.getVPSeqt());
      putChanged(h, Bufferpool.KEY_VPPSEQT, vppseqtTF, allFlag ? 0 : bufferpool.getVPPSeqt());
      if (!v5)
         putChanged(h, Bufferpool.KEY_VPXPSEQT, vpxpseqtTF, allFlag ? 0 : bufferpool.getVPXPSeqt());
      putChanged(h, Bufferpool.KEY_HPSEQT, hpseqtTF, allFlag ? 0 : bufferpool.getHPSeqt());
      putChanged(h, Bufferpool.KEY_DWQT, dwqtTF, allFlag ? 0 : bufferpool.getDWQT());
      // Maps the combo's label back to Bufferpool's code for an absolute or a percentage
      // threshold.
      String type = strPages.equals(vdwqtTypeCB.getSelectedItem()) ? Bufferpool.strVDWQT_ABS
                                                                   : Bufferpool.strVDWQT_PER;
      boolean typeChanged = allFlag || !type.equals(bufferpool.getDWQTType());
      // When the type changed and the field holds a value, the threshold is sent even if its
      // number is the same: 10 percent switched to pages sends 10 with the pages type. Otherwise
      // the ordinary comparison applies.
      if (typeChanged && vdwqtTF.getText().trim().length() > 0)
         h.put(Bufferpool.KEY_VDWQT, vdwqtTF.getText().trim());
      else
         putChanged(h, Bufferpool.KEY_VDWQT, vdwqtTF, bufferpool.getVDWQT());
      // The type is sent only together with a threshold, so changing only the type while the field
      // is blank sends nothing.
      if (h.containsKey(Bufferpool.KEY_VDWQT))
         h.put(Bufferpool.KEY_VDWQTTYPE, type);
      String castout = (String) castoutCB.getSelectedItem();
      // Compared as an exact string with the pool's stored value; in folder mode it is always
      // sent.
      if (allFlag || !castout.equals(bufferpool.getCastout()))
         h.put(Bufferpool.KEY_CASTOUT, castout);
      if (!v5)
      {
         String vptype = (String) vptypeCB.getSelectedItem();
         if (allFlag || !vptype.equals(bufferpool.getVPSizeType()))
            h.put(Bufferpool.KEY_VPTYPE, vptype);
         String pgsteal = (String) pgstealCB.getSelectedItem();
         if (allFlag || !pgsteal.equals(bufferpool.getPageStealAlg()))
            h.put(Bufferpool.KEY_PGSTEAL, pgsteal);
      }
      return h;
   }

   /**
    * The buffer pool the command is for: the one chosen from the list for the folder.
    */
   protected Bufferpool target()
   {
      // Folder mode builds a new Bufferpool from the chosen name. With nothing chosen, it falls
      // back to the passed pool.
      if (allFlag && poolCB.getSelectedItem() != null)
         return new Bufferpool(subsystem, poolCB.getSelectedItem().toString());
      return bufferpool;
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      // Handles OK and SQL here. Events from the pool list return without effect, and any other
      // command goes to the base dialog.
      if (cmd.equals("OK"))
         processOK();
      else if (cmd.equals("SQL"))
         target().alterBufferpool(getChanges(), this, new ShowSQLDialog(this, true, subsystem.getSystem()));
      else if (cmd.equals("ABP.P"))
         return;
      else
         super.actionPerformed(e);
   }

   protected void processOK()
   {
      // The changes and the target are read on the event thread before the command thread starts,
      // so the thread never touches the Swing fields.
      final Hashtable changes = getChanges();
      final Bufferpool pool = target();
      CommandThread t = new CommandThread(this, this)
      {
         protected void command()
         {
            Context context = pool.alterBufferpool(changes, (Retryable) AlterBufferpoolDialog.this, null);
            // On success, any messages the subsystem returned are shown; an error is left to
            // handleReturn.
            if (!context.hasError() && context.hasAnyMessage())
               ErrorHandler.handleAllMsgs(AlterBufferpoolDialog.this, context);
            handleReturn(context);
         }
      };
      t.setProgressMsg(strProgressMsg, strProgressTitle);
      t.start();
   }
}
