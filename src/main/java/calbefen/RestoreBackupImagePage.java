/*
 * Lets the user pick the backup image for a restore, either from the recovery history of a
 * database or by typing the details by hand. The two ways sit as two cards in a card layout,
 * switched by two radio buttons. The four constructors fix the mode: create from backup (the
 * database is chosen later in a selection dialog), full database restore, restore to new, or
 * tablespace restore. retrieveHistories starts a RecoveryHistory listing with this page as
 * observer; update filters the records for the mode into gridObjects, and switchPanels either
 * loads them into the select card or disables that choice and offers the manual card. fillInput
 * and validateInput read the timestamp and media settings of whichever card is active.
 */
package calbefen;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContainer;
import common.DottedTextField;
import common.GenericObjectVector;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;

import sched.RecoveryHistory;

/**
 * Observes RecoveryHistory listings and acts as result processor for the database selection dialog
 * and the no-images message. It also listens to the radio buttons, the dotted button of the
 * database field and backup image selection in the select card.
 */
class RestoreBackupImagePage extends CommonPanel
              implements Observer, ResultProcessor,
                         ActionListener, ItemListener,
                         ListSelectionListener
{
   /**
    * Owner of every message dialog this page opens, through getParentFrame; clean sets it to null.
    */
   private CommonDialog         parent;
   /**
    * Created only in create-from-backup mode and null in the others, so several methods test it to
    * tell the modes apart.
    */
   private DottedTextField      dbField;
   private JPanel               centerPanel;
   private JPanel               centerBasePanel;
   private JPanel               dbSelectPanel;
   private RestoreSelectPanel   selectCard;
   private RestoreCommonPanel   manualCard;
   private RestoreCommonSubPanel adsmPanel;
   private RestoreCommonSubPanel vendorPanel;
   private JRadioButton         manualRadio;
   private JRadioButton         selectRadio;
   /**
    * History records that survived the mode filter in update; switchPanels loads them into the
    * select card.
    */
   private GenericObjectVector  gridObjects = new GenericObjectVector("RecoveryHistory");
   private CommonContainer      dataGrid;
   private NavigatorFrame       controlCenter;
   private DatabaseSelectionDialog dbSelectDialog;
   private Database             database;
   private Tablespace           tablespace;
   /**
    * Set by the create-from-backup constructor before makeLayout, because makeNorthPanel reads it
    * to decide whether to add the database field.
    */
   private boolean              createFromBackup  = false;
   /**
    * Read only in update, so it is enough to set it after the delegated constructor has built the
    * layout.
    */
   private boolean              restoreToNew      = false;
   private Instance             instance;
   private MessageDialog        switchDialog;
   /**
    * Passed to RecoveryHistory when listing; the create-from-backup and restore-to-new
    * constructors leave it at -1.
    */
   private int                  nodeNumber        = -1;

   // simple constructor for db "create from" restore
   RestoreBackupImagePage(CommonDialog parent, NavigatorFrame controlCenter,
                          Instance instance)
   {
      // No database exists yet in this mode; it stays null until processResult receives one from
      // the selection dialog.
      super ("tadbcb02", null);
      this.parent       = parent;
      this.controlCenter = controlCenter;
      this.database     = null;
      this.instance     = instance;
      this.setLayout(new GridLayout(1,1,5,5));
      // Must be set before makeLayout so the north panel gets the database field.
      createFromBackup  = true;
      makeLayout();
      this.init();
   }

   // constructor for full db restore
   RestoreBackupImagePage(CommonDialog parent, NavigatorFrame controlCenter,
                          Database database, int nodeNumber)
   {
      super("tadbrs01", null);
      this.parent           = parent;
      this.controlCenter    = controlCenter;
      this.database         = database;
      // database must be non-null here, because its instance is read at once.
      this.instance         = this.database.getInstance();
      this.nodeNumber       = nodeNumber;
      this.setLayout(new GridLayout(1,1,5,5));
      createFromBackup      = false;
      makeLayout();
      this.init();
   }

   // simple constructor for db "restore to new"
   RestoreBackupImagePage(CommonDialog parent, Database database,
                          NavigatorFrame controlCenter)
   {
      // Builds a full-restore page on node -1, then swaps the help id and marks the mode so update
      // keeps only records of object type "D".
      this(parent, controlCenter, database, -1);
      this.setHelp("tadbnw01", null);
      restoreToNew = true;
   }

   // constructor for tablespace restore
   RestoreBackupImagePage(CommonDialog parent, NavigatorFrame controlCenter,
                          Database database, Tablespace tablespace, int nodeNumber)
   {
      super("ttsrs01", null);
      this.parent             = parent;
      this.controlCenter      = controlCenter;
      this.database           = database;
      // A non-null tablespace makes update keep only images of this tablespace.
      this.tablespace         = tablespace;
      this.instance           = this.database.getInstance();
      this.nodeNumber         = nodeNumber;
      this.setLayout(new GridLayout(1,1,5,5));
      createFromBackup        = false;
      makeLayout();
      this.init();
   }

   public void addBackupImageListener(ListSelectionListener l)
   {
      // Needs selectCard, so it is valid only after makeLayout has run.
      selectCard.addBackupImageListener(l);
   }

   private void makeLayout()
   {
      // Both cards work on the same instance. selectCard is added first, so the card layout shows
      // it until a radio button changes the card.
      manualCard     = new RestoreCommonPanel(parent, instance, true);
      selectCard     = new RestoreSelectPanel(parent, instance, controlCenter);
      centerPanel    = getPanel();
      centerPanel.setLayout(new CardLayout());
      centerPanel.add("selectCard", selectCard);
      centerPanel.add("manualCard", manualCard);

      // Stacks the radio buttons (and in create-from-backup mode the database field) above the
      // card panel.
      JPanel centerBasePanel = getPanel();
      centerBasePanel.setLayout(new BorderLayout(10,5));
      centerBasePanel.setBorder(new EmptyBorder(5,5,5,5));
      centerBasePanel.add("North", makeNorthPanel());
      centerBasePanel.add("Center", centerPanel);
      this.setLayout(new GridLayout(1,1,5,5));
      this.add(centerBasePanel);
   }

   private void init()
   {
      NavTrace trace = new NavTrace(this, "init()");
      // Makes valueChanged run whenever a backup image is picked in the select card.
      this.addBackupImageListener(this);
      trace.x();
   }

   public void retrieveHistories()
   {
      // the histories can only be listed for a selected database
      NavTrace trace = new NavTrace(this,"retrieveHistories");
      // In create-from-backup mode database is null until a database has been chosen, so no
      // listing is started before that.
      if (database != null)
      {
         // Results come back through update, which deregisters this observer after handling the
         // notification.
         RecoveryHistory recHist = new RecoveryHistory(database.getInstance(), nodeNumber);
         recHist.registerObserver(this);
         recHist.list(2, 2, database.getAlias());
         recHist = null;
      }
      else
          trace.write("Unhandled exception, database is null");
      trace.x();
   }

   private JPanel makeNorthPanel()
   {
      NavTrace trace = new NavTrace(this, "makeNorthPanel");
      JPanel panel = getPanel();
      // Label and radio texts come from the string pool by index; the label is used only when the
      // database field is built.
      JLabel dbLabel = new JLabel(NavStringPool.get(68));
      ButtonGroup buttonGroup = new ButtonGroup();
      panel.setLayout(new GridLayout(3,1,5,5));
      manualRadio = new JRadioButton(NavStringPool.get(990), true);
      manualRadio.setMnemonic(NavStringPool.getMnemonicCode(990));
      selectRadio = new JRadioButton(NavStringPool.get(991), false);
      selectRadio.setMnemonic(NavStringPool.getMnemonicCode(991));
      buttonGroup.add(manualRadio);
      buttonGroup.add(selectRadio);
      panel.add(manualRadio);
      panel.add(selectRadio);
      // The field is not editable; its value is filled by processResult after the dotted button
      // opens the selection dialog.
      if (createFromBackup)
      {
         dbSelectPanel = getPanel();
         dbField = new DottedTextField(true, "", 25);
         dbField.setEditable(false);
         dbSelectPanel.setLayout(new BorderLayout(5,5));
         dbSelectPanel.add("West", dbLabel);
         dbSelectPanel.add("Center", dbField);
         panel.add(dbSelectPanel);
         dbField.addButtonActionListener(this);
      }
      // The listeners are attached before selectRadio is selected, so that call fires
      // itemStateChanged, which shows the select card and makes the database field read-only.
      manualRadio.addItemListener(this);
      selectRadio.addItemListener(this);
      selectRadio.setSelected(true);
      trace.x();
      return panel;
   }

   public void actionPerformed(ActionEvent ev)
   {
      NavTrace trace = new NavTrace(this, "actionPerformed");
      // Reacts only to the dotted button of the database field. The first click builds the
      // selection dialog; later clicks show the same dialog again, which reports back through
      // processResult.
      if (ev.getSource() == dbField &&
          ev.getActionCommand() == "DottedButton")
      {
         if (dbSelectDialog == null)
            dbSelectDialog = new DatabaseSelectionDialog(this, parent,
                                                         controlCenter.getCurrentHost(),
                                                         instance.getSystem(),
                                                         instance, null, "");
         else
            dbSelectDialog.setVisible(true);
      }
      // The event is also passed on to the superclass in every case.
      super.actionPerformed(ev);
      trace.x(ev.toString());
   }

   public void valueChanged(ListSelectionEvent selection)
   {
     NavTrace trace = new NavTrace(this, "itemStateChanged");
     // Skips events fired while the selection is still changing, and events with nothing selected.
     if ((!selection.getValueIsAdjusting())
          && (getSelectedRHObject() != null))
     {
       /* reg. check of mismatching db alias */
       if (!(database.getAlias().equals(getSelectedRHObject().getAliasAtBackup())))
       {
         String text[] = { getSelectedRHObject().getAliasAtBackup() };
         MessageDialog dialog = new MessageDialog(parent.getParentFrame(),
                                                  "DBA1608", text,
                                                  MessageDialog.MSG_OK,
                                                  null,
                                                  parent, true);
       }
     }
     trace.x();
   }

   public void itemStateChanged(ItemEvent itemEvent)
   {
      NavTrace trace = new NavTrace(this, "itemStateChanged");

      // The buttons share a group, so one click fires events for both; each event just applies the
      // current state again.
      if (itemEvent.getSource() instanceof JRadioButton)
      {
         if (manualRadio.isSelected())
            ((CardLayout) centerPanel.getLayout()).show(centerPanel, "manualCard");
         else
            ((CardLayout) centerPanel.getLayout()).show(centerPanel, "selectCard");
         // The database field is editable only while the manual card is shown.
         if (dbField != null)
            // if the db select panel exists, toggle its fields
            dbField.setEditable(manualRadio.isSelected());
      }
      trace.x();
   }


   /**
    * Handles the end of a history listing. Only action 160 with return code 0 refills gridObjects.
    * Code 12 shows the messages of the history object, code 16 is only traced, and any other
    * result leaves gridObjects as it was.
    */
   public void update(Observable o, Object arg)
   {
      NavTrace trace = new NavTrace(this, "update");
      if (o instanceof RecoveryHistory)
      {
         RecoveryHistory recHist = (RecoveryHistory)o;
         int i = 0;
         // The return code is read once and reused by the later branches.
         int actionRc = recHist.getLastActionRc();
         switch (recHist.getLastAction())
         {
            case 160:
               if (actionRc == 0)
               {
                  GenericObjectVector vtor = recHist.getHistories();
                  // An empty result copies the empty vector in, so switchPanels will offer the
                  // manual card.
                  if (vtor.size() == 0)
                     gridObjects.setVectorContents(vtor);
                  else // vtor.size is NOT equal 0
                  {
                     if (tablespace != null)
                     {   // keep only the backup images of this tablespace
                        // Tablespace mode keeps a record only if its first listed tablespace name,
                        // trimmed, equals this tablespace's trimmed name and its object type is
                        // "P". For example, a record listing "TS1 " with type "P" is kept for
                        // tablespace "TS1", but one listing "TS2" first is dropped even if "TS1"
                        // comes later in its list.
                        gridObjects.removeAllElements();
                        /* only consider histories that list a tablespace */
                        for (i = 0; i < vtor.size(); i++)
                        {
                           if (((RecoveryHistory)vtor.elementAt(i)).getTablespaces() != null
                               && ((RecoveryHistory)vtor.elementAt(i)).getTablespaces().size() > 0)
                           {
                              if ((((String)((RecoveryHistory)vtor.elementAt(i)).getTablespaces().elementAt(0)).trim().equals(tablespace.getName().trim())) &&
                                 (((RecoveryHistory)vtor.elementAt(i)).getObjectType().compareTo("P") == 0))
                                 gridObjects.addElement(vtor.elementAt(i));
                           }
                        }
                     }
                     else if (restoreToNew || createFromBackup)
                     {     // create from backup image only for database
                        // Restore-to-new and create-from-backup keep only records of object type
                        // "D".
                        gridObjects.removeAllElements();
                        for (i = 0; i < vtor.size(); i++)
                           if (((RecoveryHistory)vtor.elementAt(i)).getObjectType().compareTo("D") == 0)
                              gridObjects.addElement(vtor.elementAt(i));
                     }
                     else // full database restore, keep all images
                     {
                        // Full database restore shows every record returned.
                        gridObjects.setVectorContents(vtor);
                     }
                  }
               }
               else if(recHist.getLastActionRc() == 12)
               {
                  MessageDialog dialog = new MessageDialog(
                  parent.getParentFrame(),
                  recHist.getMessages(),
                  MessageDialog.MSG_OK,null,true);
               }
               else if (actionRc == 16)
               {
                  String buff = new String(
                    "actionRc was: " + actionRc +
                    " the last action was: " + recHist.getLastAction()
                  );
                  trace.write(buff);
               }
               break;
            default:
         }
         // Runs after every history notification, even a failed one, so the panels then reflect
         // whatever gridObjects already held.
         switchPanels();
         // Deregisters so that later actions on this history object no longer reach the page.
         recHist.deregisterObserver(this);
         recHist = null;
      }
      // Repaints for any observable, not only for RecoveryHistory.
      refresh();
      trace.x();
   }

   /**
    * Shows the select card when there are images, or disables the select choice and shows DBA1605
    * when there are none. It then re-checks the alias of the selected image against the database.
    */
   private void switchPanels()
   {
      // If we got no records back, switch them over to manual
      if ((gridObjects.isEmpty()) || (gridObjects.size() == 0))
      {
         // there are no images, disable selectRadio so they won't be confused
         selectRadio.setEnabled(false);
         // The no-images dialog is built once with this page as result processor and shown again
         // on later empty listings; closing it leads to processResult, which moves to the manual
         // card.
         if (switchDialog == null) switchDialog =
         new MessageDialog(
           parent.getParentFrame(),
           "DBA1605",null,
           MessageDialog.MSG_OK,this,
           parent,
           false);
         else
         switchDialog.setVisible(true);
      }
      else // we have a Vector greater than zero
      {
         // re-enable selectRadio which may have been previously disabled
         selectRadio.setSelected(true);
         // Re-enables the select choice in case an earlier empty listing disabled it, then reloads
         // the select card grid from gridObjects.
         selectRadio.setEnabled(true);
         selectCard.setContainerContents(gridObjects);
         selectCard.gridReload();
         selectCard.setGridDefaults(gridObjects);
         ((CardLayout)centerPanel.getLayout()).show(centerPanel, "selectCard");
      }
      // Reset the database panel if we were doing a create from backup
      if (dbField != null)
         dbField.setEditable(manualRadio.isSelected());
      // this is a check in case the user has a backup image selected and then switches
      // db's
      if ((getSelectedRHObject() != null) &&
          !(database.getAlias().equals(getSelectedRHObject().getAliasAtBackup())))
      {
         // Repeats the DBA1608 warning when the database changed while an image from another alias
         // stays selected.
         String [] text = { getSelectedRHObject().getAliasAtBackup() };
         MessageDialog dialog = new MessageDialog(parent.getParentFrame(),
                                                  "DBA1608", text,
                                                  MessageDialog.MSG_OK,
                                                  null,
                                                  parent, true);
      }
   }

   public void refresh()
   {
      // Only repaints; the data is pushed into the cards by switchPanels.
      this.repaint();
   }

   private void printVector(GenericObjectVector vtor)
   {
   }

   /**
    * Returns the tablespace list of the selected history record, or null when nothing is selected.
    */
   public Vector getTablespaces()
   {
      Vector retVal = null;
      RecoveryHistory recHist = getSelectedRHObject();
      if (recHist != null)
         retVal = recHist.getTablespaces();
      return retVal;
   }

   /**
    * Returns null when nothing is selected, and also after clean has cleared selectCard.
    */
   public RecoveryHistory getSelectedRHObject()
   {
      NavTrace trace = new NavTrace(this,"getSelectedRHObject()");
      RecoveryHistory retVal = null;

      if (selectCard != null)
         retVal = selectCard.getSelectedRHObject();

      trace.x();
      return retVal;
   }

   public void setInitialSelectedRHObject(RecoveryHistory recHist)
   {
      // Delegates to the select card, which needs makeLayout to have run.
      selectCard.setInitialSelectedRHObject(recHist);
   }

   /**
    * Copies the timestamp, backup media and, in create-from-backup mode, the chosen database into
    * inputObj. If the timestamp does not parse, DBA1614 is shown and false is returned, but media
    * and database are still set.
    */
   public boolean fillInput(RestoreInputObject inputObj)
   {
      NavTrace trace = new NavTrace(this,"fillInput");
      boolean ok = true;
      try
      {
         inputObj.setTimestamp(getTimestamp());
      }
      catch (ParseException exception)
      {
         MessageDialog dialog = new MessageDialog(parent.getParentFrame(),
                                                  "DBA1614", null,
                                                  MessageDialog.MSG_OK,
                                                  this, parent, true);
         ok = false;
      }
      // May be null; see getBackupMedia for the cases that return no media.
      inputObj.setRestoreSrcMedia(getBackupMedia());
      if (createFromBackup)
         inputObj.setDbForCreateFromBackup(database);

      trace.x(ok);
      return ok;
   }

   /**
    * In select mode this is the timestamp of the selected record, or null when none is selected.
    * In manual mode it comes from the manual card, which may throw ParseException.
    */
   public String getTimestamp() throws ParseException
   {
      NavTrace tr = new NavTrace(this, "getTimeStamp()");
      String retVal = null;

      if (selectRadio.isSelected())
      {
         if (selectCard.getSelectedRHObject() != null)
            retVal = selectCard.getSelectedRHObject().getTimestamp();
      }
      else
         retVal = manualCard.getTimestamp();

      tr.x(retVal);
      return retVal;
   }

   /**
    * Builds a BackupMedia from the active card, based on the media index: 0 uses one path per
    * line, 1 a session count, 2 a session count plus a library name, 3 a single session. Any other
    * index, or a blank required field, gives null.
    */
   public BackupMedia getBackupMedia()
   {
      NavTrace trace = new NavTrace(this, "getBackupMedia()");
      int mediaChoice = -1;
      BackupMedia bkupMedia = null;
      // Determine which media is selected and its index
      if (manualRadio.isSelected())
         mediaChoice = manualCard.getMediaChoice().getSelectedIndex();
      else
         mediaChoice = selectCard.getMediaChoice().getSelectedIndex();

      // Instantiate and set contents of BackupMedia based on choice
      String paths    = null;
      String dllName  = null;
      StringTokenizer tokenizer = null;
      int sessions    = 0;

      switch (mediaChoice)
      {
         case 0:
            if (manualRadio.isSelected())
               paths = manualCard.getRestorePath();
            else
               paths = selectCard.getRestorePath();
            // Blank or null path text leaves bkupMedia null.
            if (paths != null && paths.trim().length() > 0)
            {
               // one path per line
               tokenizer = new StringTokenizer(paths,"\n");
               // For example, "/a\n/b" gives two tokens: the media is built with "/a" and "/b" is
               // added. Empty lines are skipped by the tokenizer, so "/a\n\n/b" still gives two
               // paths.
               if (tokenizer.countTokens() > 1)
               {
                  bkupMedia = new BackupMedia(tokenizer.nextToken());
                  while (tokenizer.hasMoreTokens())
                     bkupMedia.addPath(tokenizer.nextToken());
                  // Leaves the switch just as the break after the if does.
                  break;
               }
               else
                  bkupMedia = new BackupMedia(tokenizer.nextToken());
            }
            break;
         case 1:
            sessions = 0;
            if (manualRadio.isSelected())
               sessions = manualCard.getNumberOfSessions();
            else
               sessions = selectCard.getNumberOfSessions();
            bkupMedia = new BackupMedia(mediaChoice, sessions);
            break;
         case 2:
            sessions = 0;
            dllName = null;
            if (manualRadio.isSelected())
               sessions = manualCard.getNumberOfSessions();
            else
               sessions = selectCard.getNumberOfSessions();
            if (manualRadio.isSelected())
               dllName = manualCard.getDllName();
            else
               dllName = selectCard.getDllName();
            // Without a library name no media is built for index 2.
            if (dllName != null && dllName.length() > 0)
               bkupMedia = new BackupMedia(mediaChoice, sessions, dllName);
            break;
         case 3:
            // Index 3 always uses one session and reads nothing from the cards.
            bkupMedia = new BackupMedia(mediaChoice, 1);
            break;
         // Covers -1, meaning nothing is selected in the media choice, which returns null.
         default:
      }
      trace.x();
      return bkupMedia;
   }

   public CommonContainer getRHContainer() {
      return selectCard.getRHContainer();
   }

   /**
    * Handles callbacks from the database selection dialog and from the no-images message; results
    * from any other source are ignored.
    */
   public synchronized void processResult(Object fromObject, Object areturn)
   {
      NavTrace trace = new NavTrace(this,"processResult()");
      if (fromObject != null)
      {
         if (fromObject instanceof DatabaseSelectionDialog)
         {
            DatabaseSelectionDialog dialog = (DatabaseSelectionDialog)fromObject;
            // Shows the banner of the chosen database, makes it the current database, and lists
            // its histories, so update and switchPanels run again for it.
            dbField.setText(dialog.getSelectedDatabaseBanner());
            database = dialog.getSelectedDatabase();
            dialog = null;
            retrieveHistories();
         }
         // If we're coming from the MessageDialog telling them that
         // there are no images, change the radio selection over to
         // manual screen
         else if (fromObject == switchDialog)
         {
            ((CardLayout) centerPanel.getLayout()).show(centerPanel, "manualCard");
            // The select choice was disabled by switchPanels, so the manual card is the only one
            // left. Selecting the manual radio also fires itemStateChanged, which makes the
            // database field editable.
            manualRadio.setSelected(true);
         }
      }
      trace.x();
   }

   public Database getDatabase () {return database;}
   /**
    * Uses the alias of the database if one is set, else the trimmed text of the database field,
    * else returns null.
    */
   public String getDatabaseAlias () {
      NavTrace tr = new NavTrace(this, "getDatabaseAlias()");
      String retVal = null;

      if (database != null)
         retVal = database.getAlias();
      else if (dbField != null)
         retVal = dbField.getText().trim();

      tr.x(retVal);
      return retVal;
   }

   /**
    * Checks in order: alias mismatch between database and selected image, then blank required
    * fields for the chosen media, then whether the timestamp parses. The first failure shows its
    * message and returns false.
    */
   public boolean validateInput()
   {
      NavTrace trace = new NavTrace(this, "validateInput()");
      MessageDialog dialog       = null;
      boolean ok                 = true;
      NodeDirectoryEntry admNodeEntry = null;
      String        str = null;
      int           mediaChoice = -1;

      // Don't let user proceed if the database aliases don't match
      if ((database != null) &&
          (getSelectedRHObject() != null) &&
          !(database.getAlias().trim().equals(getSelectedRHObject().getAliasAtBackup().trim())))
      {
         String [] text = { getSelectedRHObject().getAliasAtBackup() };
         dialog = new MessageDialog(parent.getParentFrame(), "DBA1608",
                                    text, MessageDialog.MSG_OK,
                                    this, parent, true);
         ok = false;
         trace.x(ok);
         return ok;
      }

      // Determine which media is selected and its index
      if (manualRadio.isSelected())
         mediaChoice = manualCard.getMediaChoice().getSelectedIndex();
      else
         mediaChoice = selectCard.getMediaChoice().getSelectedIndex();

      // Did they leave anything important blank?
      switch (mediaChoice)
      {
         case 0:
            if (database != null)
            {
               // The admin node entry is read only when a database is known; otherwise it stays
               // null.
               admNodeEntry = database.getInstance().
                              getSystem().getAdminNodeEntry();
            }
            if (selectRadio.isSelected())
               str = selectCard.getRestorePath();
            else
               str = manualCard.getRestorePath();
            if (str.trim().equals(""))
            {
               // With an entry that is not OS/2, DBA1610 is shown; with a null entry or an OS/2
               // one, DBA1611 is shown instead.
               if ((admNodeEntry != null) && (!(admNodeEntry.isOs2())))
                  dialog = new MessageDialog(parent.getParentFrame(),
                                             "DBA1610", null,
                                             MessageDialog.MSG_OK,
                                             this, parent, true);
               else
                  dialog = new MessageDialog(parent.getParentFrame(),
                                             "DBA1611", null,
                                             MessageDialog.MSG_OK,
                                             this, parent, true);

               ok = false;
               trace.x(ok);
               return ok;
            }
            // don't allow remote tape devices
            if ((admNodeEntry == null) || (!(admNodeEntry.isOs2()))) break;
            StringTokenizer tokenizer = new StringTokenizer(str,"\n");
            String devicePath = null;
            String[] text     = new String[1];
            while (tokenizer.hasMoreTokens())
            {
               devicePath = tokenizer.nextToken();
               // A line is rejected when both two backslashes and "\TAPE" occur past its first
               // character. For example, "x\\h\TAPE0" gives indexes 1 and 4, so DBA1131 is shown
               // with that line; an index of 0 does not count.
               if (devicePath.indexOf("\\\\") > 0 &&
                   devicePath.indexOf("\\TAPE") > 0)
               {
                  text[0] = devicePath;
                  dialog = new MessageDialog( parent.getParentFrame(),
                                              "DBA1131", text,
                                              MessageDialog.MSG_OK,
                                              this, parent, true);
                  ok = false;
                  trace.x(ok);
                  return ok;
               }
            }
            break;

         case 2:
            // a library name is required to restore
            if (manualRadio.isSelected())
               str = manualCard.getDllName();
            else
               str = selectCard.getDllName();

            // Blank library name stops the restore with DBA1613.
            if (str.trim().equals(""))
            {
               dialog = new MessageDialog(parent.getParentFrame(),
                                          "DBA1613", null,
                                          MessageDialog.MSG_OK,
                                          this, parent, true);
               ok = false;
               trace.x(ok);
               return ok;
            }
            break;

         // Other media indexes have no required fields to check.
         default:
      }

      // Determine which timestamp is being used
      try
      {
         // The timestamp is only checked for a parse error here; the value itself is not kept.
         str = getTimestamp();
      }
      catch (ParseException exception)
      {
         dialog = new MessageDialog(parent.getParentFrame(),
                                    "DBA1614", null,
                                    MessageDialog.MSG_OK,
                                    this, parent, true);
         ok = false;
      }
      trace.x(ok);
      return ok;
   }

   /**
    * Releases the cards and the selection dialog, then nulls the references. Afterwards
    * getSelectedRHObject returns null; other methods that use selectCard or manualCard directly
    * need them to be set.
    */
   public void clean()
   {
      // Clean up
      if (selectCard != null)
         selectCard.clean();
      if (manualCard != null)
         manualCard.clean();
      if (adsmPanel != null)
         adsmPanel.clean();
      if (vendorPanel != null)
         vendorPanel.clean();
      if (dataGrid != null)
         dataGrid.removeObserversFromContainer();
      // Calls the dialog's finalize directly, so its own cleanup runs now.
      if (dbSelectDialog != null)
         dbSelectDialog.finalize();
      selectCard = null;
      manualCard = null;
      adsmPanel = null;
      vendorPanel = null;
      dataGrid = null;
      parent = null;
      dbSelectDialog = null;
      switchDialog = null;
   }

   /**
    * Drops every reference the page holds. Anything thrown by the superclass finalize is caught
    * and ignored.
    */
   public void finalize()
   {
      parent         = null;
      selectCard     = null;
      manualCard     = null;
      adsmPanel      = null;
      vendorPanel    = null;
      dataGrid       = null;
      controlCenter  = null;
      database       = null;
      tablespace     = null;
      instance       = null;
      switchDialog   = null;
      try
      {
         super.finalize();
      }
      catch (Throwable t) {}
   }
};
