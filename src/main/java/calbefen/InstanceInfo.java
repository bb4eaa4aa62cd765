/*
 * Dialog that collects the values of an instance node directory entry and either catalogs a new
 * instance or replaces an existing instance's entry. Each constructor sets the mode flag and then
 * calls open, which builds the fields, fills them from the existing entry in change mode, and
 * shows the dialog. The protocol combo box switches a card panel of protocol-specific fields. In
 * add mode, a retrieve button fills a second combo box, and picking an item there copies its
 * values into the fields. OK builds an entry from the fields and passes it to the instance. Every
 * close path goes through shutdown, which releases the update lock that the change constructor
 * took.
 */
package calbefen;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.FixedTextField;
import common.LockManager;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Add or change an instance of a system: the node directory entry through which the instance is
 * reached (instance node name, remote instance name, protocol and its parameters, comment). Adding
 * catalogs a new node and shows the new instance in the folder; changing uncatalogs the instance's
 * node and catalogs it again with the new values. The instances the system's administration server
 * reports (request 193) can be retrieved and taken over into the fields.
 */
public class InstanceInfo extends CommonDialog implements ItemListener
{
   /**
    * Maximum lengths handed to FixedTextField for the matching entry values.
    */
   public static final int SQL_REMOTE_INSTNAME_SZ = 8;
   public static final int SQL_NNAME_SZ = 8;
   public static final int SQL_CMT_SZ = 30;
   public static final int SQL_HOSTNAME_SZ = 255;
   public static final int SQL_SERVICE_NAME_SZ = 14;
   public static final int SQL_RMTLU_SZ = 8;
   public static final int SQL_FILESERVER_SZ = 48;
   public static final int SQL_OBJECTNAME_SZ = 48;
   public static final int SQL_COMPUTERNAME_SZ = 15;

   /** the protocols an instance can be catalogued with, by code of the node directory */
   private static final short[] PROTOCOLS = { 3, 1, 5, 7 };
   /** the bits of each of these protocols in a discovered instance's protocols */
   private static final int[] PROTOCOL_BITS = { 0x02, 0x01, 0x08, 0x10 };

   private DB2System system;
   private InstanceFolder folder;
   private Instance instance;
   /**
    * True in change mode. It decides whether showEntry runs, whether the retrieve controls exist,
    * and whether OK replaces or creates.
    */
   private boolean instanceBeingEdited;
   /**
    * Same object is passed on lock and on unlock, so shutdown releases exactly the lock the change
    * constructor obtained.
    */
   private Object updateKey = new Object();
   /**
    * Set only after the lock is granted. As a result, shutdown unlocks at most once and never in
    * add mode.
    */
   private boolean locked = false;

   private FixedTextField remoteInstanceTF, nodeNameTF, commentTF;
   private FixedTextField hostNameTF, serviceNameTF, workStationTF, adapterTF,
                          fileServerTF, objectNameTF, computerNameTF;
   /**
    * protocolChoice holds its items in PROTOCOLS order, so a selected index i means protocol
    * PROTOCOLS[i]. discoveredChoice exists only in add mode.
    */
   private JComboBox protocolChoice, discoveredChoice;
   private JButton retrievePB;
   /**
    * Card panel whose cards are keyed by the same trimmed protocol name that protocolName gives
    * for the combo box items.
    */
   private JPanel protocolPanel;
   /**
    * Last retrieved list, index-aligned with the items of discoveredChoice. It is null before
    * retrieval or when the system returned none.
    */
   private DiscoveredInstanceEntry[] discovered;

   /**
    * Add constructor.
    */
   public InstanceInfo(DB2System system, InstanceFolder folder, JFrame parent, boolean runInBackground)
   {
      super(parent, NavStringPool.get(95) + " - " + system.getName(), false, "tainad01", "", null,
            CommonDialog.OK_BUTTON | CommonDialog.CANCEL_BUTTON | CommonDialog.HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "InstanceInfo(system,folder,parent)");
      this.system = system;
      this.folder = folder;
      instanceBeingEdited = false;
      // Called after the mode flag is set, because open and makeLayout branch on it.
      open();
      trace.x();
   }

   /**
    * Change constructor; the instance is locked for update while the dialog is open.
    */
   public InstanceInfo(Instance instance, JFrame parent, boolean runInBackground)
   {
      super(parent, NavStringPool.get(97) + " - " + instance.getName(), false, "tainch01", "", null,
            CommonDialog.OK_BUTTON | CommonDialog.CANCEL_BUTTON | CommonDialog.HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "InstanceInfo(instance,parent)");
      this.instance = instance;
      this.system = instance.getSystem();
      instanceBeingEdited = true;
      // A non-null context means the lock was not granted. The dialog is then disposed before any
      // layout is built, and locked stays false.
      Context context = LockManager.lockForUpdate(instance, updateKey);
      if (context != null)
      {
         if (context.hasAnyMessage())
            new MessageDialog(getParentFrame(), new String[] {(String) context.getErrorMsg().elementAt(0)}, MessageDialog.MSG_OK, null, true);
         dispose();
         trace.x("lock failed");
         return;
      }
      // Recorded before open, so any later close releases the lock.
      locked = true;
      open();
      trace.x();
   }

   private void open()
   {
      addStatusLine();
      addButtonsActionListener(this);
      JPanel main = getPanel();
      makeLayout(main);
      setClient(main);
      // Runs after makeLayout because showEntry writes into the fields it creates. pack then sizes
      // the window to the filled fields.
      if (instanceBeingEdited)
         showEntry(instance.getNodeDirectoryEntry());
      pack();
      setVisible(true);
   }

   private void makeLayout(JPanel main)
   {
      main.setLayout(new BorderLayout(5, 5));
      main.setBorder(new EmptyBorder(8, 8, 8, 8));

      // GridLayout(0, 2) gives two columns of label/field pairs and adds rows as needed.
      JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
      remoteInstanceTF = new FixedTextField(true, SQL_REMOTE_INSTNAME_SZ);
      nodeNameTF = new FixedTextField(true, SQL_NNAME_SZ);
      commentTF = new FixedTextField(SQL_CMT_SZ);
      protocolChoice = new JComboBox();
      for (int i = 0; i < PROTOCOLS.length; i++)
         protocolChoice.addItem(protocolName(PROTOCOLS[i]));
      // The listener is added only after the items. Adding the first item selects it and fires an
      // item event, and at that moment protocolPanel does not exist yet.
      protocolChoice.addItemListener(this);

      fields.add(new JLabel(NavStringPool.get(176)));
      fields.add(remoteInstanceTF);
      fields.add(new JLabel(NavStringPool.get(208)));
      fields.add(nodeNameTF);
      fields.add(new JLabel(NavStringPool.get(174)));
      fields.add(protocolChoice);
      fields.add(new JLabel(NavStringPool.get(118)));
      fields.add(commentTF);

      if (!instanceBeingEdited)
      {
         retrievePB = new JButton(NavStringPool.get(601));
         retrievePB.addActionListener(this);
         discoveredChoice = new JComboBox();
         // Stays disabled until a retrieval returns at least one instance.
         discoveredChoice.setEnabled(false);
         discoveredChoice.addItemListener(this);
         fields.add(retrievePB);
         fields.add(discoveredChoice);
      }
      main.add(fields, BorderLayout.NORTH);

      hostNameTF = new FixedTextField(true, SQL_HOSTNAME_SZ);
      serviceNameTF = new FixedTextField(true, SQL_SERVICE_NAME_SZ);
      workStationTF = new FixedTextField(true, SQL_RMTLU_SZ);
      adapterTF = new FixedTextField(3);
      // Defaults to 0 so that makeEntry's number parse succeeds when the field is left untouched.
      adapterTF.setText("0");
      fileServerTF = new FixedTextField(true, SQL_FILESERVER_SZ);
      objectNameTF = new FixedTextField(true, SQL_OBJECTNAME_SZ);
      computerNameTF = new FixedTextField(true, SQL_COMPUTERNAME_SZ);

      // The first card added is the one shown at start. It belongs to code 3, which is
      // PROTOCOLS[0] and the combo box's initial selection, so the panel and the combo box agree
      // before any change.
      protocolPanel = new JPanel(new CardLayout());
      protocolPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(NavStringPool.get(175)));
      protocolPanel.add(card(new String[] {NavStringPool.get(180), NavStringPool.get(179)},
                             new FixedTextField[] {hostNameTF, serviceNameTF}), protocolName((short) 3));
      protocolPanel.add(card(new String[] {NavStringPool.get(188), NavStringPool.get(384)},
                             new FixedTextField[] {workStationTF, adapterTF}), protocolName((short) 1));
      protocolPanel.add(card(new String[] {NavStringPool.get(178), NavStringPool.get(0)},
                             new FixedTextField[] {fileServerTF, objectNameTF}), protocolName((short) 5));
      protocolPanel.add(card(new String[] {NavStringPool.get(177)},
                             new FixedTextField[] {computerNameTF}), protocolName((short) 7));
      main.add(protocolPanel, BorderLayout.CENTER);
   }

   /**
    * Pairs labels[i] with fields[i], so both arrays need the same length. The grid is placed NORTH
    * in a holder so its rows keep their preferred height instead of stretching with the card.
    */
   private JPanel card(String[] labels, FixedTextField[] fields)
   {
      JPanel p = new JPanel(new GridLayout(0, 2, 5, 5));
      for (int i = 0; i < labels.length; i++)
      {
         p.add(new JLabel(labels[i]));
         p.add(fields[i]);
      }
      JPanel holder = new JPanel(new BorderLayout());
      holder.add(p, BorderLayout.NORTH);
      return holder;
   }

   private static String protocolName(short protocol)
   {
      // Gets the display name from a scratch entry with only the protocol set. Trimming makes
      // combo items and card keys identical strings.
      NodeDirectoryEntry e = new NodeDirectoryEntry();
      e.setProtocol(protocol);
      return e.getProtocolName().trim();
   }

   private short selectedProtocol()
   {
      int i = protocolChoice.getSelectedIndex();
      // With nothing selected (index -1), the first protocol is used.
      return (i < 0) ? PROTOCOLS[0] : PROTOCOLS[i];
   }

   /**
    * Shows the values of the instance's node entry; a local instance has none.
    */
   private void showEntry(NodeDirectoryEntry entry)
   {
      // A null entry means a local instance. Only the two names kept by the instance are shown,
      // and the protocol and comment fields keep their defaults.
      if (entry == null)
      {
         remoteInstanceTF.setText(instance.getRemoteInstance());
         nodeNameTF.setText(instance.getInstanceNodeName());
         return;
      }
      remoteInstanceTF.setText(entry.getRemoteInstanceName().trim());
      nodeNameTF.setText(entry.getNodeName().trim());
      commentTF.setText(entry.getComment().trim());
      // Changing the selection fires itemStateChanged, which shows the matching card. A code not
      // in PROTOCOLS leaves the selection as it was.
      for (int i = 0; i < PROTOCOLS.length; i++)
         if (PROTOCOLS[i] == entry.getProtocol())
            protocolChoice.setSelectedIndex(i);
      // Every protocol's fields are filled whatever the entry's protocol is, so switching cards
      // shows whatever the entry holds.
      hostNameTF.setText(entry.getHostName().trim());
      serviceNameTF.setText(entry.getServiceName().trim());
      workStationTF.setText(entry.getRemoteNname().trim());
      adapterTF.setText(String.valueOf(entry.getAdapter()));
      fileServerTF.setText(entry.getFileServer().trim());
      objectNameTF.setText(entry.getObjectName().trim());
      computerNameTF.setText(entry.getComputerName().trim());
   }

   /**
    * @return the entry made of the fields, or null (with a message) when a value is missing
    */
   private NodeDirectoryEntry makeEntry()
   {
      String remote = remoteInstanceTF.getText().trim();
      // Only the node name is upper-cased; the remote instance name keeps its case.
      String node = nodeNameTF.getText().trim().toUpperCase();
      short protocol = selectedProtocol();
      // A missing remote instance name moves focus to that field. Returning null keeps the dialog
      // open.
      if (remote.length() == 0)
      {
         remoteInstanceTF.requestFocus();
         return null;
      }
      if (node.length() == 0)
         node = system.getHost().generateNodeName(remote.toUpperCase());
      NodeDirectoryEntry entry = new NodeDirectoryEntry(NodeDirectoryEntry.INSTANCE_NODE);
      entry.setNodeName(node);
      entry.setProtocol(protocol);
      entry.setOSType(system.getOSType());
      entry.setSystemName(system.getName());
      entry.setRemoteInstanceName(remote);
      entry.setComment(commentTF.getText().trim());
      // Required values differ by protocol. Code 3 needs both host and service name. Code 1 needs
      // an adapter that parses as a short, so "abc" or "70000" (above 32767) yields null. Codes 5
      // and 7 accept empty fields.
      switch (protocol)
      {
         case 3:
            if (hostNameTF.getText().trim().length() == 0 || serviceNameTF.getText().trim().length() == 0)
               return null;
            entry.setHostName(hostNameTF.getText().trim());
            entry.setServiceName(serviceNameTF.getText().trim());
            break;
         case 1:
            entry.setRemoteNname(workStationTF.getText().trim());
            try
            {
               entry.setAdapter(Short.parseShort(adapterTF.getText().trim()));
            }
            catch (NumberFormatException e)
            {
               return null;
            }
            break;
         case 5:
            entry.setFileServer(fileServerTF.getText().trim());
            entry.setObjectName(objectNameTF.getText().trim());
            break;
         case 7:
            // Code 7 also carries the remote name as the entry's instance name.
            entry.setInstanceName(remote);
            entry.setComputerName(computerNameTF.getText().trim());
            break;
         // selectedProtocol only returns values from PROTOCOLS, so no value reaches this branch.
         default:
            break;
      }
      return entry;
   }

   public void actionPerformed(ActionEvent evt)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed");
      String cmd = evt.getActionCommand();
      // The retrieve button is matched by source rather than by command, because its command is
      // its label text.
      if (evt.getSource() == retrievePB)
         retrieveInstances();
      else if ("OK".equals(cmd))
         processOK();
      else if ("Cancel".equals(cmd))
         shutdown();
      else if ("Help".equals(cmd))
         showHelp();
      else
         super.actionPerformed(evt);
      trace.x();
   }

   /**
    * Catalogs the new node, or replaces the instance's node; closes on success.
    */
   private void processOK()
   {
      CommonTrace trace = new NavTrace(this, "processOK()");
      // A local instance has nothing to catalog, so OK just closes without building an entry.
      if (instanceBeingEdited && instance.getNodeDirectoryEntry() == null)
      {
         // a local instance has no node to change
         shutdown();
         trace.x("local");
         return;
      }
      NodeDirectoryEntry entry = makeEntry();
      // An incomplete entry keeps the dialog open with the values as typed.
      if (entry == null)
      {
         trace.x("incomplete");
         return;
      }
      // A fresh context per OK gives operations a parent frame for their dialogs and collects the
      // SQLException on failure.
      Context context = new Context();
      context.setDialogParent(getParentFrame());
      boolean ok;
      if (instanceBeingEdited)
      {
         ok = instance.replace(entry, context);
      }
      else
      {
         // The new instance is named by the remote instance name and is parented to the folder
         // before create.
         Instance added = new Instance(system, entry.getRemoteInstanceName());
         added.setParentTreeObject(folder);
         ok = added.create(entry, context);
      }
      // On failure the dialog stays open for correction. A message appears only when the context
      // carries an SQLException.
      if (ok)
      {
         shutdown();
      }
      else if (context.getSQLException() != null)
      {
         new MessageDialog(getParentFrame(), new String[] {context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
      }
      trace.x(ok);
   }

   /**
    * Asks the system's administration server for its instances and offers them.
    */
   private void retrieveInstances()
   {
      CommonTrace trace = new NavTrace(this, "retrieveInstances()");
      Context context = new Context();
      discovered = system.getDiscoveredInstances(context);
      // The listener is detached while the items are rebuilt, so clearing and refilling does not
      // copy an instance into the fields. Selecting index -1 afterwards means the user's first
      // pick always fires an event.
      discoveredChoice.removeItemListener(this);
      discoveredChoice.removeAllItems();
      if (discovered != null)
      {
         for (int i = 0; i < discovered.length; i++)
            discoveredChoice.addItem(discovered[i].getName().trim());
      }
      discoveredChoice.setSelectedIndex(-1);
      discoveredChoice.addItemListener(this);
      discoveredChoice.setEnabled(discovered != null && discovered.length > 0);
      // A message appears only for a failed retrieval. An empty array just leaves the box
      // disabled.
      if (discovered == null && context.getSQLException() != null)
         new MessageDialog(getParentFrame(), new String[] {context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
      trace.x(discovered != null);
   }

   /**
    * Takes a discovered instance into the fields, with the first protocol it offers.
    */
   private void takeDiscovered(DiscoveredInstanceEntry d)
   {
      remoteInstanceTF.setText(d.getName().trim());
      // Selects the first PROTOCOLS position whose bit is set. For example, protocols 0x09
      // contains 0x01 and 0x08; position 1 (0x01) is checked before position 2 (0x08), so index 1,
      // code 1, is chosen. With no matching bit the protocol stays as it was.
      for (int i = 0; i < PROTOCOLS.length; i++)
      {
         if ((d.getProtocols() & PROTOCOL_BITS[i]) != 0)
         {
            protocolChoice.setSelectedIndex(i);
            break;
         }
      }
      // All protocol fields are overwritten whichever protocol was chosen. The node name field is
      // left alone.
      hostNameTF.setText(d.getHostName().trim());
      serviceNameTF.setText(d.getServiceName().trim());
      workStationTF.setText(d.getComputerName().trim());
      adapterTF.setText(String.valueOf(d.getAdapter()));
      fileServerTF.setText(d.getFileServer().trim());
      objectNameTF.setText(d.getObjectName().trim());
      computerNameTF.setText(d.getComputerName().trim());
   }

   public void itemStateChanged(ItemEvent evt)
   {
      // Each selection change fires a DESELECTED and a SELECTED event; acting only on SELECTED
      // handles each change once.
      if (evt.getStateChange() != ItemEvent.SELECTED)
         return;
      if (evt.getSource() == protocolChoice)
      {
         ((CardLayout) protocolPanel.getLayout()).show(protocolPanel, protocolName(selectedProtocol()));
      }
      else if (evt.getSource() == discoveredChoice)
      {
         int i = discoveredChoice.getSelectedIndex();
         // The bounds check skips index -1 and any item beyond the retrieved list.
         if (discovered != null && i >= 0 && i < discovered.length)
            takeDiscovered(discovered[i]);
      }
      else
      {
         super.itemStateChanged(evt);
      }
   }

   public void windowClosing(WindowEvent evt)
   {
      super.windowClosing(evt);
      // Closing the window also goes through shutdown, so the update lock is released on that path
      // too.
      shutdown();
   }

   /**
    * Every close path ends here. It unlocks only while this dialog holds the lock, then hides and
    * disposes the dialog.
    */
   private void shutdown()
   {
      if (locked)
      {
         LockManager.unlockFromUpdate(instance, updateKey);
         locked = false;
      }
      setVisible(false);
      dispose();
   }
}
