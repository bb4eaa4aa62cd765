/*
 * Builds a create-database dialog whose layout depends on whether the subsystem is DB2 V5, then
 * reads buffer pool and storage group names on a command thread so the editable combos can offer
 * them. The public constructor fixes the order: the protected constructor records the subsystem
 * and isV5, buildClient creates every control, and only then does startFetchLists begin, because
 * updateBPStoData writes into those combos. fetchLists fills bufferpoolNames and stogroupNames off
 * the event thread, and updateBPStoData copies them into the combos. newObject returns the
 * Database that getDatabaseValues builds from the controls, and create runs that Database's create
 * with the given SQLInterface.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.SQLInterface;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import navigator.NavTrace;

/**
 * Dialog that creates a database: its name, default buffer pools, storage group, read-only
 * sharing, whether it is a work file database (for which member), and its encoding scheme. The
 * buffer pools and storage groups to choose from are read on a command thread when the dialog
 * opens (updateBPStoData fills the lists). OK creates the database and adds it to the folder,
 * SQL shows the CREATE DATABASE statement.
 */
public class CreateDatabaseDialog extends CreateAlterDialog390 implements D391StringPoolValues
{
   static final String strTitle = D391StringPool.get(122);
   static final String strName = D391StringPool.get(110);
   static final String strBufferpool = D391StringPool.get(111);
   static final String strIndexBufferpool = D391StringPool.get(112);
   static final String strStogroup = D391StringPool.get(113);
   static final String strType = D391StringPool.get(114);
   static final String strNormal = D391StringPool.get(115);
   static final String strWorkfile = D391StringPool.get(116);
   static final String strMember = D391StringPool.get(117);
   static final String strEncoding = D391StringPool.get(118);
   static final String strDefault = D391StringPool.get(119);
   static final String strEbcdic = D391StringPool.get(120);
   static final String strAscii = D391StringPool.get(121);
   static final String strProgressMsg = D391StringPool.get(94);
   static final String strProgressTitle = D391StringPool.get(95);
   static final String strListProgressMsg = D391StringPool.get(96);
   static final String strShare = D391StringPool.get(97);
   static final String strShareNone = D391StringPool.get(98);
   static final String strShareRead = D391StringPool.get(99);
   static final String strShareOwner = D391StringPool.get(100);

   /**
    * Action command shared by the Normal and Work file buttons; actionPerformed matches it to
    * refresh enablement instead of passing the event to the base class.
    */
   static final String typeCommand = "CDB.T";

   /**
    * True when the subsystem is DB2 V5; it hides the index buffer pool row, shows the sharing
    * group, and decides what getDatabaseValues sends for those two values.
    */
   protected boolean isV5;

   protected AssistField nameTF;
   protected JComboBox bufferpoolCB;
   protected JComboBox indexBufferpoolCB;
   protected JComboBox stogroupCB;
   protected JRadioButton normalRB, workfileRB;
   protected JTextField memberTF;
   protected JRadioButton defaultRB, ebcdicRB, asciiRB;
   protected JRadioButton shareNoneRB, shareReadRB, shareOwnerRB;
   protected JLabel memberLabel;

   /** Buffer pool and storage group names read when the dialog opened. */
   protected Vector bufferpoolNames = new Vector();
   protected Vector stogroupNames = new Vector();

   public CreateDatabaseDialog(JFrame parent, ObjectCollection_390 folder)
   {
      // Delegates to the protected constructor so that subsystem and isV5 are set before
      // buildClient reads them.
      this(parent, folder.getSubsystem(), strTitle);
      this.folder = folder;
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));
      buildClient();
      // Runs last because the fetched names are written into the combos, which must already exist.
      startFetchLists(new CreateDatabaseSuccRun(this), new CreateDatabaseErrRun(this));
   }

   protected CreateDatabaseDialog(JFrame parent, Subsystem subsystem, String title)
   {
      super(parent, title, strProgressMsg, strProgressTitle);
      this.subsystem = subsystem;
      this.isV5 = subsystem.getDB2Version() == Subsystem.DB2VERSION_5;
   }

   /**
    * The name, the buffer pool and storage group lists, and the type, sharing and encoding
    * choices.
    */
   protected void buildClient()
   {
      CommonTrace trace = new NavTrace(this, "buildClient");
      nameTF = new AssistField(true);
      nameTF.setColumns(8);
      nameTF.getDocument().addDocumentListener(this);
      bufferpoolCB = editableCombo();
      indexBufferpoolCB = editableCombo();
      stogroupCB = editableCombo();

      // Three rows on V5 (no index buffer pool) and four otherwise; labels and fields use the same
      // count so each label lines up with its field.
      JPanel labels = new JPanel(new GridLayout(isV5 ? 3 : 4, 1, 0, 5));
      JPanel fields = new JPanel(new GridLayout(isV5 ? 3 : 4, 1, 0, 5));
      labels.add(new JLabel(strName));
      fields.add(nameTF);
      labels.add(new JLabel(strBufferpool));
      fields.add(bufferpoolCB);
      if (!isV5)
      {
         labels.add(new JLabel(strIndexBufferpool));
         fields.add(indexBufferpoolCB);
      }
      labels.add(new JLabel(strStogroup));
      fields.add(stogroupCB);
      labels.setBorder(new EmptyBorder(0, 0, 0, 5));
      JPanel top = new JPanel(new BorderLayout());
      top.add("West", labels);
      top.add("Center", fields);

      ButtonGroup typeGroup = new ButtonGroup();
      normalRB = new JRadioButton(strNormal);
      CMDef.setRadioButton(normalRB, typeGroup, true, D391StringPool.getMnemonic(115));
      workfileRB = new JRadioButton(strWorkfile);
      CMDef.setRadioButton(workfileRB, typeGroup, false, D391StringPool.getMnemonic(116));
      normalRB.setActionCommand(typeCommand);
      workfileRB.setActionCommand(typeCommand);
      normalRB.addActionListener(this);
      workfileRB.addActionListener(this);
      memberLabel = new JLabel(strMember);
      memberTF = new JTextField(8);
      JPanel member = new JPanel(new BorderLayout(5, 0));
      member.add("West", memberLabel);
      member.add("Center", memberTF);
      member.setBorder(new EmptyBorder(0, 20, 0, 0));
      JPanel type = group(strType, new java.awt.Component[] { normalRB, workfileRB, member });

      ButtonGroup encodingGroup = new ButtonGroup();
      defaultRB = new JRadioButton(strDefault);
      CMDef.setRadioButton(defaultRB, encodingGroup, true, D391StringPool.getMnemonic(119));
      ebcdicRB = new JRadioButton(strEbcdic);
      CMDef.setRadioButton(ebcdicRB, encodingGroup, false, D391StringPool.getMnemonic(120));
      asciiRB = new JRadioButton(strAscii);
      CMDef.setRadioButton(asciiRB, encodingGroup, false, D391StringPool.getMnemonic(121));
      JPanel encoding = group(strEncoding, new java.awt.Component[] { defaultRB, ebcdicRB, asciiRB });

      ButtonGroup shareGroup = new ButtonGroup();
      shareNoneRB = new JRadioButton(strShareNone);
      CMDef.setRadioButton(shareNoneRB, shareGroup, true, D391StringPool.getMnemonic(98));
      shareReadRB = new JRadioButton(strShareRead);
      CMDef.setRadioButton(shareReadRB, shareGroup, false, D391StringPool.getMnemonic(99));
      shareOwnerRB = new JRadioButton(strShareOwner);
      CMDef.setRadioButton(shareOwnerRB, shareGroup, false, D391StringPool.getMnemonic(100));
      JPanel share = group(strShare, new java.awt.Component[] { shareNoneRB, shareReadRB, shareOwnerRB });

      // Three columns on V5 to hold the sharing group; on other versions the sharing group is
      // never added, and getDatabaseValues ignores its buttons.
      JPanel options = new JPanel(new GridLayout(1, isV5 ? 3 : 2, 5, 0));
      options.add(type);
      options.add(encoding);
      if (isV5)
         options.add(share);

      JPanel client = new JPanel(new BorderLayout(0, 10));
      client.add("North", new JLabel(subsystem.getName()));
      client.add("Center", top);
      client.add("South", options);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(CMDef.pinBorderPaneNW(client));
      addButtonsActionListener(this);
      // Sets the starting state: Normal is selected, so the member field is disabled, and OK and
      // SQL stay disabled until a name is typed.
      updateEnablement();
      pack();
      trace.x();
   }

   /**
    * An editable combo that starts with one blank item, so no buffer pool or storage group is
    * chosen by default and text() returns "" until one is picked or typed.
    */
   static JComboBox editableCombo()
   {
      JComboBox cb = new JComboBox();
      cb.setEditable(true);
      cb.addItem("");
      return cb;
   }

   /**
    * Stacks the components in a one-column grid, one row each, inside a titled border.
    */
   static JPanel group(String title, java.awt.Component[] items)
   {
      JPanel p = new JPanel(new GridLayout(items.length, 1));
      for (int i = 0; i < items.length; i++)
         p.add(items[i]);
      p.setBorder(new TitledBorder(title));
      return p;
   }

   /**
    * Reads the buffer pools and storage groups on a command thread; success runs onSuccess,
    * failure onFailure.
    */
   protected void startFetchLists(Runnable onSuccess, Runnable onFailure)
   {
      DefaultCTListener listener = new DefaultCTListener(this, false, onSuccess, onSuccess, onFailure);
      CommandThread t = new CommandThread(listener, this)
      {
         protected void command()
         {
            // The thread's result is the context fetchLists returns: a storage group failure
            // returns that error context, while a buffer pool failure does not.
            handleReturn(fetchLists());
         }
      };
      t.setProgressMsg(strListProgressMsg, strProgressTitle);
      t.start();
   }

   /**
    * The names of the defined buffer pools and of the storage groups.
    */
   protected Context fetchLists()
   {
      Context context = new Context(this);
      Vector pools = new Vector();
      // getCachedDefinedBP fills pools with Bufferpool objects and returns its own context; its
      // error is checked below instead of stopping the fetch.
      Context bc = new Bufferpool(subsystem, "").getCachedDefinedBP(pools, this);
      Vector names = new Vector();
      for (int i = 0; i < pools.size(); i++)
         names.addElement(((Bufferpool) pools.elementAt(i)).getBPname().trim());
      // pools that cannot be listed leave BP0 to choose, as in the table space dialog
      if (bc.getException() != null)
         names.addElement("BP0");
      Vector groups = new Vector();
      // A storage group failure ends the fetch with its own context before either name field is
      // replaced, so both keep the Vectors they already held.
      Context sc = new Stogroup(subsystem, "").getChildren(groups, null, this);
      if (sc.getException() != null)
         return sc;
      Vector sgNames = new Vector();
      for (int i = 0; i < groups.size(); i++)
         sgNames.addElement(((Stogroup) groups.elementAt(i)).getName().trim());
      // Both fields are replaced together only after both reads, so updateBPStoData never pairs
      // buffer pools from this fetch with older storage groups.
      bufferpoolNames = names;
      stogroupNames = sgNames;
      // The buffer pool context joins the result only when it has no error, so a buffer pool list
      // that cannot be read still ends in success, with BP0 offered.
      if (bc.getException() == null)
         context.addContext(bc);
      context.addContext(sc);
      return context;
   }

   /**
    * Fills the lists with the names read (on the event thread).
    */
   public void updateBPStoData()
   {
      // Both buffer pool combos get the same names; the index combo is filled even on V5, where it
      // is not laid out and its value is not used.
      fill(bufferpoolCB, bufferpoolNames);
      fill(indexBufferpoolCB, bufferpoolNames);
      fill(stogroupCB, stogroupNames);
   }

   static void fill(JComboBox cb, Vector names)
   {
      // Remembers the editor text so that a name typed before the lists arrived stays selected
      // after the names are appended behind the blank first item.
      Object current = cb.getEditor().getItem();
      for (int i = 0; i < names.size(); i++)
         cb.addItem(names.elementAt(i));
      cb.setSelectedItem(current);
   }

   static String text(JComboBox cb)
   {
      // The editor of an editable combo holds typed text that may not be in the list, so it is
      // read instead of the selected item; null becomes "".
      Object o = cb.isEditable() ? cb.getEditor().getItem() : cb.getSelectedItem();
      return (o == null) ? "" : o.toString().trim();
   }

   /**
    * The database the dialog describes.
    */
   protected Database getDatabaseValues()
   {
      Database db = new Database(subsystem, nameTF.getText().trim());
      db.setContainer(false);
      db.setbufferPool(text(bufferpoolCB));
      db.setIndexBufferPool(isV5 ? "" : text(indexBufferpoolCB));
      db.setstoGroup(text(stogroupCB));
      // Off V5 the value is always DB_SHARE_NONE, whatever the hidden buttons hold; on V5 the
      // selected button decides, e.g. Read gives DB_SHARE_READ.
      db.setROshare(!isV5 || shareNoneRB.isSelected() ? Database.DB_SHARE_NONE
                    : shareReadRB.isSelected() ? Database.DB_SHARE_READ : Database.DB_SHARE_OWNER);
      db.setWorkFile(workfileRB.isSelected());
      // The member name is sent only for a work file database; otherwise it is "" even if the
      // disabled field still holds text.
      db.setmemberName(workfileRB.isSelected() ? memberTF.getText().trim() : "");
      // EBCDIC or ASCII when one of them is chosen; Default gives an empty scheme.
      db.setencodScheme(ebcdicRB.isSelected() ? "EBCDIC" : asciiRB.isSelected() ? "ASCII" : "");
      return db;
   }

   public boolean missingInfo()
   {
      // Only the name is required; buffer pool, storage group and member may all be blank.
      return nameTF.getText().trim().length() == 0;
   }

   protected void updateEnablement()
   {
      // A work file database takes a member name and no encoding choice, so the two sets of
      // controls are enabled in opposition.
      boolean workfile = workfileRB.isSelected();
      memberLabel.setEnabled(workfile);
      memberTF.setEnabled(workfile);
      defaultRB.setEnabled(!workfile);
      ebcdicRB.setEnabled(!workfile);
      asciiRB.setEnabled(!workfile);
      boolean ok = !missingInfo();
      // OK and SQL follow one rule, so the statement can be shown exactly when it can be run.
      getButton(OK_BUTTON).setEnabled(ok);
      getButton(SQL_BUTTON).setEnabled(ok);
   }

   protected Object newObject()
   {
      return getDatabaseValues();
   }

   protected Context create(Object created, SQLInterface sql)
   {
      return ((Database) created).create(this, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      // The type buttons only refresh the enabled state; OK, SQL and the other dialog buttons go
      // to the base class.
      if (cmd.equals(typeCommand))
         updateEnablement();
      else
         super.actionPerformed(e);
   }

   /**
    * Creates the database on a command thread and adds it to the folder.
    */}
