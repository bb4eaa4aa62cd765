/*
 * Gathers the databases to act on, reads their status once and lists them as checkable rows, with
 * access or commit options and a choice to include their spaces. OK and Command both turn the
 * controls into one Hashtable in getStartParams and hand it to StartObj of the first listed
 * database, which handles the whole list. OK does this on a CommandThread with success and error
 * runnables; Command passes a ShowSQLDialog instead.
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

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Starts or stops databases: a database folder (all its databases), several selected databases
 * or one database. Each database is a checked row of a StartStopDBModel; OK issues -START or
 * -STOP DATABASE through Database.StartObj, Command shows the commands.
 */
public class DatabaseStartDialog extends CommonDialog390
implements D390StringPoolValues, D391StringPoolValues
{
   /**
    * Chooses start or stop: it sets the help page, the meaning of the access options panel and the
    * START or STOP value in the parameters.
    */
   protected boolean isItStart;
   /**
    * True when the dialog is opened on a folder; only then can getStartParams ask for the whole
    * folder.
    */
   protected boolean isFolder;
   protected Subsystem subsystem;
   /** The Database objects shown, in row order. */
   protected Vector databases = new Vector();

   protected StartStopDBModel model;
   protected BasicContainer table;
   protected AccessOptionsPanel accessOptionsPanel;
   protected StartSpacesAlso spacesAlso;
   protected JButton checkAllBtn;
   protected JButton uncheckAllBtn;

   public DatabaseStartDialog(JFrame frame, NavObject obj, NavObject[] objArray, String title, boolean isItStart)
   {
      super(frame, title, false, 8206L);
      CommonTrace trace = new NavTrace(this, "DatabaseStartDialog()");
      this.isItStart = isItStart;
      isFolder = obj instanceof ObjectCollection_390;
      setHelpPanelID(HelpId390.genId(isItStart ? (short) 1 : (short) 2));

      // A folder uses the Database objects it already holds. If it holds none, they are fetched
      // with the folder's prefilter through a temporary Database with an empty name, used only to
      // call getChildren.
      if (isFolder)
      {
         ObjectCollection_390 coll = (ObjectCollection_390) obj;
         subsystem = coll.getSubsystem();
         Vector objects = coll.getObjects();
         for (int i = 0; i < objects.size(); i++)
            if (objects.elementAt(i) instanceof Database)
               databases.addElement(objects.elementAt(i));
         if (databases.isEmpty())
            new Database(subsystem, "").getChildren(databases, coll.getPrefilterCriteria(), this);
      }
      else
      {
         subsystem = ((Database) obj).getSubsystem();
         // With a multiple selection every selected object is listed; otherwise only obj is
         // listed.
         if (objArray != null && objArray.length > 1)
            for (int i = 0; i < objArray.length; i++)
               databases.addElement(objArray[i]);
         else
            databases.addElement(obj);
      }
      // One call reads the status of all listed databases through element 0, so it is skipped when
      // the list is empty.
      if (!databases.isEmpty())
         ((Database) databases.elementAt(0)).getDisplayStatus(databases, this);

      buildClient();
      addButtonsActionListener(this);
      setDefaultButton(OK_BUTTON);
      // model is created in buildClient, which must run before this line.
      setEnableOK(model.isAnyObjSel());
      pack();
      trace.x();
   }

   protected void buildClient()
   {
      JPanel pane = new JPanel(new BorderLayout(0, 5));
      pane.setBorder(new EmptyBorder(5, 5, 5, 5));
      pane.add(new JLabel(subsystem.getName()), BorderLayout.NORTH);

      model = new StartStopDBModel(databases, isItStart, this);
      BasicContainerSorter sorter = new BasicContainerSorter(model);
      table = new BasicContainer(sorter, "d390DatabaseStartDialog");
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      model.setSortModel(sorter);
      model.addMouseListenerToTable(table);
      JScrollPane scroll = new JScrollPane(table);
      scroll.setPreferredSize(new Dimension(560, 180));

      JPanel tablePane = new JPanel(new BorderLayout(0, 3));
      tablePane.add(CMDef.giveTableWhiteBackground(scroll, table), BorderLayout.CENTER);
      JPanel checkPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
      checkAllBtn = new JButton(D391StringPool.get(163));
      checkAllBtn.setMnemonic(D391StringPool.getMnemonic(163));
      checkAllBtn.addActionListener(this);
      uncheckAllBtn = new JButton(D391StringPool.get(164));
      uncheckAllBtn.setMnemonic(D391StringPool.getMnemonic(164));
      uncheckAllBtn.addActionListener(this);
      checkPane.add(checkAllBtn);
      checkPane.add(uncheckAllBtn);
      tablePane.add(checkPane, BorderLayout.SOUTH);
      pane.add(tablePane, BorderLayout.CENTER);

      JPanel south = new JPanel(new BorderLayout(0, 5));
      // The same panel gives the access choice when starting and the commit choice when stopping;
      // getStartParams stores its selection under the matching key.
      accessOptionsPanel = new AccessOptionsPanel(isItStart, false, false);
      south.add(accessOptionsPanel, BorderLayout.NORTH);
      spacesAlso = new StartSpacesAlso(isItStart, this);
      south.add(spacesAlso, BorderLayout.SOUTH);
      pane.add(south, BorderLayout.SOUTH);
      setClient(pane);
   }

   /** OK and Command are usable only while a database is checked. */
   public void setEnableOK(boolean enable)
   {
      enableButton(OK_BUTTON, enable);
      enableButton(COMMAND_BUTTON, enable);
   }

   /** Reads the status of the shown databases again and shows it. */
   public void updateStatus()
   {
      // With no databases there is no element 0 to read the status through.
      if (databases.isEmpty())
         return;
      ((Database) databases.elementAt(0)).getDisplayStatus(databases, this);
      model.updateStatus();
      table.repaint();
   }

   /**
    * The properties for Database.StartObj: every database of a folder is "*", one checked
    * database goes by itself, otherwise the checked names are listed.
    */
   protected Hashtable getStartParams()
   {
      Hashtable h = new Hashtable();
      h.put(ObjectStartStopVariables.KEY_START_STOP,
            new Integer(isItStart ? ObjectStartStopVariables.DATABASE_START : ObjectStartStopVariables.DATABASE_STOP));
      if (isItStart)
         h.put(ObjectStartStopVariables.KEY_ACCESS, new Integer(accessOptionsPanel.getSelection()));
      else
         h.put(ObjectStartStopVariables.KEY_COMMIT, new Integer(accessOptionsPanel.getSelection()));

      Vector names = new Vector();
      model.getAllSelDBs(names);
      // A folder of 5 with all 5 checked gives DB_FOLDER, and with 4 checked gives DB_MULTIPLE.
      // One check outside the folder case gives DB_SINGLE, while a folder of 1 with its database
      // checked still gives DB_FOLDER, because that test comes first. Nothing checked falls to
      // DB_MULTIPLE with an empty list.
      int which;
      if (isFolder && names.size() == databases.size() && !names.isEmpty())
         which = ObjectStartStopVariables.DB_FOLDER;
      else if (names.size() == 1)
         which = ObjectStartStopVariables.DB_SINGLE;
      else
         which = ObjectStartStopVariables.DB_MULTIPLE;
      h.put(ObjectStartStopVariables.KEY_ACTION_ON_WHICH_DBS, new Integer(which));
      // The checked names are passed in every case, the folder case included.
      h.put(ObjectStartStopVariables.KEY_DB_NAMES, names);
      h.put(ObjectStartStopVariables.KEY_SPACE_OPT,
            new Integer(spacesAlso.jcbStartSpacesToo.isSelected() ? ObjectStartStopVariables.SPACE_SELECTED
                                                                   : ObjectStartStopVariables.SPACE_NOT_SELECTED));
      return h;
   }

   protected Context startObject(Hashtable h, Retryable r, SQLInterface sql)
   {
      // The first listed database issues the command for every database described by h; sql is
      // null when run from OK and a ShowSQLDialog for Command.
      return ((Database) databases.elementAt(0)).StartObj(h, r, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      // Check All and Uncheck All only change the model and then fall through to the repaint at
      // the end.
      if (e.getSource() == checkAllBtn)
         model.checkOrUncheckAll(true);
      else if (e.getSource() == uncheckAllBtn)
         model.checkOrUncheckAll(false);
      else if (StartSpacesAlso.EndString.equals(cmd))
         return;
      else if ("OK".equals(cmd))
      {
         // The parameters are read from the controls here on the event thread, before the command
         // thread starts.
         final Hashtable h = getStartParams();
         // Captured because inside the anonymous CommandThread, this would be the thread rather
         // than the dialog.
         final Retryable r = this;
         DefaultCTListener l = new DefaultCTListener(this, false, new DatabaseStartSuccRun(this),
                                                     new DatabaseStartErrRun(this));
         CommandThread ct = new CommandThread(l, this)
         {
            protected void command()
            {
               handleReturn(startObject(h, r, null));
            }
         };
         ct.setProgressMsg(D390StringPool.get(1153), D390StringPool.get(1154));
         ct.start();
      }
      else if ("Command".equals(cmd))
      {
         // Builds the same parameters but hands StartObj a ShowSQLDialog, with no command thread.
         ShowSQLDialog sql = new ShowSQLDialog(this, false, subsystem.getSystem());
         startObject(getStartParams(), this, sql);
      }
      else
         super.actionPerformed(e);
      // Repaints so that checks changed above show at once.
      table.repaint();
   }
}
