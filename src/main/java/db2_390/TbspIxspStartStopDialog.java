/*
 * Starts or stops table spaces or index spaces, listed as checkable rows in a table. The
 * constructor collects the objects, reads their status, fills rows with either those objects or
 * partition numbers, builds the table and sets the buttons. enableParts and setEnableOK_SQL keep
 * OK and Command in step with the partition choice and the checked rows. getStartParams turns the
 * choices into the Hashtable that startObject hands to StartObj. OK runs that call on a
 * CommandThread with success and error listeners, and Command passes the same parameters to a
 * ShowSQLDialog.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.BasicContainer;
import common.BasicContainerSorter;
import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;
import common.SQLInterface;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Starts or stops table spaces or index spaces. Several selected objects are listed one per row;
 * a single partitioned space lists its partitions, which are started or stopped all together or
 * one by one. OK issues -START / -STOP DATABASE ... SPACENAM through StartObj of the object,
 * Command shows the commands.
 */
public class TbspIxspStartStopDialog extends CommonDialog390 implements D390StringPoolValues
{
   protected boolean isItStart;
   protected boolean isItTbsp;
   protected boolean isItParts;
   protected Subsystem subsystem;
   protected DB2MVSObject source;

   /** The single table space or index the dialog was opened on (partitions case). */
   Tablespace theTbsp;
   Index theIndex;
   /** Database and space name of the single object. */
   String theDBname;
   String theSpaceName;

   /** The objects (Tablespace or Index) or partition numbers (Integer) shown, in row order. */
   protected Vector rows = new Vector();
   /** The objects whose status is shown. */
   protected Vector objects = new Vector();

   protected TbspIxspStartStopModel model;
   protected BasicContainer table;
   protected AccessOptionsPanel accessOptionsPanel;
   protected JRadioButton allPartsRB;
   protected JRadioButton selPartsRB;
   protected JButton checkAllBtn;
   protected JButton uncheckAllBtn;

   public TbspIxspStartStopDialog(JFrame frame, NavObject source, NavObject[] targets, String title,
                                  boolean isItStart, boolean isItTbsp)
   {
      super(frame, title, false, 8206L);
      CommonTrace trace = new NavTrace(this, "TbspIxspStartStopDialog()");
      this.isItStart = isItStart;
      this.isItTbsp = isItTbsp;
      this.source = (DB2MVSObject) source;
      subsystem = isItTbsp ? ((Tablespace) source).getSubsystem() : ((Index) source).getSubsystem();
      setHelpPanelID(HelpId390.genId(isItStart ? (short) 1 : (short) 2));

      // Targets are used only when there are at least two; a single target or none leaves just the
      // source object.
      if (targets != null && targets.length > 1)
         for (int i = 0; i < targets.length; i++)
            objects.addElement(targets[i]);
      else
         objects.addElement(source);

      // theTbsp, theIndex, theDBname and theSpaceName are set only for a single object. With
      // several objects they stay null, so the header shows only the subsystem and partition mode
      // is never entered.
      if (objects.size() == 1)
      {
         if (isItTbsp)
         {
            theTbsp = (Tablespace) source;
            theDBname = theTbsp.getDbname().trim();
            theSpaceName = theTbsp.getName().trim();
            isItParts = theTbsp.getPartitions() > 0;
         }
         else
         {
            theIndex = (Index) source;
            theDBname = theIndex.getDbname().trim();
            // For an index, the space name is the index space, not the index name, because the
            // command names spaces.
            theSpaceName = theIndex.getIndexSpace().trim();
            isItParts = theIndex.getPartitions() > 0;
         }
      }
      // Status is read for the objects vector before the rows and the model exist, so the model
      // can show it when it is built.
      readStatus();

      if (isItParts)
      {
         // A space with 3 partitions gives the rows Integer 1, 2 and 3. Partition numbers start at
         // 1, not 0.
         int parts = isItTbsp ? theTbsp.getPartitions() : theIndex.getPartitions();
         for (int i = 1; i <= parts; i++)
            rows.addElement(new Integer(i));
      }
      else
         rows = objects;

      buildClient();
      addButtonsActionListener(this);
      setDefaultButton(OK_BUTTON);
      enableParts();
      pack();
      trace.x();
   }

   protected void readStatus()
   {
      if (isItTbsp)
         ((Tablespace) source).getDisplayStatus(objects, this);
      else
         ((Index) source).getDisplayStatus(objects, this);
   }

   protected void buildClient()
   {
      JPanel pane = new JPanel(new BorderLayout(0, 5));
      pane.setBorder(new EmptyBorder(5, 5, 5, 5));
      String top = subsystem.getName();
      // For a single object the header reads as subsystem, " - ", then database.space; with
      // several objects it is only the subsystem name.
      if (theDBname != null)
         top = top + " - " + theDBname + "." + theSpaceName;
      pane.add(new JLabel(top), BorderLayout.NORTH);

      JPanel center = new JPanel(new BorderLayout(0, 3));
      // The radio buttons exist only in partition mode. Otherwise allPartsRB and selPartsRB stay
      // null, and every later use tests isItParts before touching them.
      if (isItParts)
      {
         JPanel partsPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
         ButtonGroup group = new ButtonGroup();
         allPartsRB = new JRadioButton(D390StringPool.get(663), true);
         allPartsRB.setMnemonic(D390StringPool.getMnemonic(663));
         selPartsRB = new JRadioButton(D390StringPool.get(664));
         selPartsRB.setMnemonic(D390StringPool.getMnemonic(664));
         group.add(allPartsRB);
         group.add(selPartsRB);
         allPartsRB.addActionListener(this);
         selPartsRB.addActionListener(this);
         partsPane.add(allPartsRB);
         partsPane.add(selPartsRB);
         center.add(partsPane, BorderLayout.NORTH);
      }

      model = new TbspIxspStartStopModel(rows, isItStart, isItTbsp, this);
      BasicContainerSorter sorter = new BasicContainerSorter(model);
      // The table configuration name depends on the mode: one for partition rows, and separate
      // ones for table spaces and index spaces.
      table = new BasicContainer(sorter, isItParts ? "d390TbspIxspStartStopParts"
                                                   : (isItTbsp ? "d390TbspStartStop" : "d390IxspStartStop"));
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      model.setSortModel(sorter);
      model.addMouseListenerToTable(table);
      JScrollPane scroll = new JScrollPane(table);
      scroll.setPreferredSize(new Dimension(560, 180));
      center.add(CMDef.giveTableWhiteBackground(scroll, table), BorderLayout.CENTER);

      JPanel checkPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
      checkAllBtn = new JButton(D390StringPool.get(665));
      checkAllBtn.setMnemonic(D390StringPool.getMnemonic(665));
      checkAllBtn.addActionListener(this);
      uncheckAllBtn = new JButton(D390StringPool.get(666));
      uncheckAllBtn.setMnemonic(D390StringPool.getMnemonic(666));
      uncheckAllBtn.addActionListener(this);
      checkPane.add(checkAllBtn);
      checkPane.add(uncheckAllBtn);
      center.add(checkPane, BorderLayout.SOUTH);
      pane.add(center, BorderLayout.CENTER);

      accessOptionsPanel = new AccessOptionsPanel(isItStart, true, false);
      pane.add(accessOptionsPanel, BorderLayout.SOUTH);
      setClient(pane);
   }

   /** With all partitions chosen the partition rows are not used. */
   protected void enableParts()
   {
      // The rows count only when the space is not partitioned or "selected partitions" is chosen.
      // In that case OK needs at least one checked row; with all partitions chosen, OK is enabled
      // at once.
      boolean rowsUsed = !isItParts || selPartsRB.isSelected();
      table.setEnabled(rowsUsed);
      checkAllBtn.setEnabled(rowsUsed);
      uncheckAllBtn.setEnabled(rowsUsed);
      setEnableOK_SQL(!rowsUsed || model.isAnyObjSel());
   }

   /** OK and Command are usable only while something is checked. */
   public void setEnableOK_SQL(boolean enable)
   {
      // With all partitions chosen, a caller passing false cannot disable OK and Command, since no
      // row needs to be checked.
      if (isItParts && allPartsRB.isSelected())
         enable = true;
      enableButton(OK_BUTTON, enable);
      enableButton(COMMAND_BUTTON, enable);
   }

   /** Reads the status of the shown spaces again and shows it. */
   public void updateStatus()
   {
      // Status is read again before the model refreshes, so the model works from the new status
      // values.
      readStatus();
      model.updateStatus();
      table.repaint();
   }

   /** The properties for StartObj of the object. */
   protected Hashtable getStartParams()
   {
      Hashtable h = new Hashtable();
      h.put(ObjectStartStopVariables.KEY_START_STOP,
            new Integer(isItStart ? ObjectStartStopVariables.OBJECT_START : ObjectStartStopVariables.OBJECT_STOP));
      // The access options panel holds one value: it is stored as the access mode for a start and
      // as the commit option for a stop.
      if (isItStart)
         h.put(ObjectStartStopVariables.KEY_ACCESS, new Integer(accessOptionsPanel.getSelection()));
      else
         h.put(ObjectStartStopVariables.KEY_COMMIT, new Integer(accessOptionsPanel.getSelection()));
      h.put(ObjectStartStopVariables.KEY_OBJ_TYPE,
            new Integer(isItTbsp ? ObjectStartStopVariables.OBJECT_TBSP : ObjectStartStopVariables.OBJECT_IXSP));

      Vector names = new Vector();
      // For all partitions the names hold a single [database, space] pair, and ALL_PARTS tells
      // StartObj to act on every partition.
      if (isItParts && allPartsRB.isSelected())
      {
         Vector one = new Vector();
         one.addElement(theDBname);
         one.addElement(theSpaceName);
         names.addElement(one);
         h.put(ObjectStartStopVariables.KEY_PARTS_SEL, new Integer(ObjectStartStopVariables.ALL_PARTS));
      }
      else
      {
         // The model adds one name vector to names for each checked row.
         model.getAllSelObjs(names);
         if (isItParts)
            h.put(ObjectStartStopVariables.KEY_PARTS_SEL, new Integer(ObjectStartStopVariables.SELECTED_PARTS));
         else if (!isItTbsp)
            for (int i = 0, n = 0; i < objects.size(); i++)
               if (((Boolean) model.getValueAt(i, 0)).booleanValue())
                  // each index space is in the database of its own index
                  ((Vector) names.elementAt(n++)).setElementAt(((Index) objects.elementAt(i)).getDbname().trim(), 0);
      }
      h.put(ObjectStartStopVariables.KEY_OBJ_NAMES, names);
      return h;
   }

   protected Context startObject(Hashtable h, Retryable r, SQLInterface sql)
   {
      if (isItTbsp)
         return ((Tablespace) source).StartObj(h, r, sql);
      return ((Index) source).StartObj(h, r, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      Object src = e.getSource();
      if (src == checkAllBtn)
         model.checkOrUncheckAll(true);
      else if (src == uncheckAllBtn)
         model.checkOrUncheckAll(false);
      else if (src == allPartsRB || src == selPartsRB)
         enableParts();
      else if ("OK".equals(cmd))
      {
         // The parameters are read from the Swing components here, before the thread starts, so
         // the worker thread only reads the finished Hashtable.
         final Hashtable h = getStartParams();
         final Retryable r = this;
         DefaultCTListener l = new DefaultCTListener(this, false, new TbspIxspStartSuccSrl(this),
                                                     new TbspIxspStartErrSrl(this));
         CommandThread ct = new CommandThread(l, this)
         {
            protected void command()
            {
               // No SQLInterface is passed here. The Command button calls the same startObject
               // with a ShowSQLDialog instead.
               handleReturn(startObject(h, r, null));
            }
         };
         ct.setProgressMsg(D390StringPool.get(1153), D390StringPool.get(1154));
         ct.start();
      }
      else if ("Command".equals(cmd))
      {
         ShowSQLDialog sql = new ShowSQLDialog(this, false, subsystem.getSystem());
         // The commands are built on the event thread without a CommandThread, with the dialog as
         // the Retryable.
         startObject(getStartParams(), this, sql);
      }
      else
         super.actionPerformed(e);
      // Repaints after every action, including those the base class handles, so check marks and
      // status changes show at once.
      table.repaint();
   }
}
