/*
 * Lets the user add replication source tables to a subscription set, or edit the target table of
 * one existing member, chosen by the inAddDialog flag. In add mode the list holds "schema.name"
 * for each ReplicationSource in the database. Each Add turns the selected entries into new
 * DPSubMember objects, appends them to the shared member vector and to the parent's set
 * definition, and refreshes the parent's table list; the dialog stays open until Close. In change
 * mode the form shows the member's source, target and create flag, and OK writes the edited target
 * back to that member before closing. Before any Add or OK is carried out, actionPerformed checks
 * the schema part of the target text against an 18-character limit.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;
import common.ListBox;
import common.MessageDialog;

import calbefen.DSDataString;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import navigator.NavStringPool;
import navigator.NavTrace;

public class DPSubSrcAddDialog extends com.ibm.db2.tools.common.CommonDialog
{
   // variables for SUBSCRIBE SET
   private GenericObjectVector subMembersVector;
   
   /**
    * In add mode this holds the source tables not yet added; each entry is removed once it becomes
    * a member. In change mode it holds only the edited member's source.
    */
   private ListBox iAvailTables;
   private JLabel              iAvailLabel;
   private JLabel              iTgtTblLabel;
   private JTextField          iTgtTblName;
   private JCheckBox           iCrtTgtTbl;
   private JPanel              iPanelButton;
   private JButton             iButtonAdd;
   private JButton             iButtonClose;
   private JButton             iButtonOK;
   private JButton             iButtonCancel;
   private JButton             iButtonHelp;

   private ReplDBInterface iDatabase;

   private DPSubscribeFrame          iParent;
   /**
    * Decides which buttons exist: add mode creates only Add and Close, change mode only OK and
    * Cancel, and the other pair of fields stays null.
    */
   private boolean             iAddDialog;
   /**
    * The member edited in change mode; it is read only when iAddDialog is false.
    */
   private DPSubMember       iChangeItem;

    // Maximum schema length
   private static final int    MAX_REPL_SCHEMA = 18;

   // *************************************************************************
   // * Public methods
   // *************************************************************************

   // Constructor
   public DPSubSrcAddDialog(
      ReplDBInterface     inDB,
      GenericObjectVector  inSubMembers,
      DPSubMember         inChangeItem,
      DPSubscribeFrame                                parent,
      boolean                                         inAddDialog)
   {
      // The title and the help topic below both depend on the mode: pool entry 98 and topic redw02
      // for add, entry 75 and topic redw20 for change.
      super(parent.getParentFrame(),
            (inAddDialog?ReplStringPool.get(98):
                       NavStringPool.get(75)),
            true,
            0L);
      iDatabase = inDB;
      iParent   = parent;
      subMembersVector    = inSubMembers;
      iChangeItem= inChangeItem;
      iAddDialog         = inAddDialog;

      if(iAddDialog)
         setHelp("redw02", "");
      else
         setHelp("redw20", "");

      // Builds and shows the dialog during construction, so every field must be assigned above,
      // because initialize reads iDatabase and iChangeItem.
      run();
   }

   // Finalize
   public void finalize()
   {
      subMembersVector = null;
      iAvailTables    = null;
      iAvailLabel    = null;
      iTgtTblLabel   = null;
      iCrtTgtTbl     = null;
      iPanelButton    = null;
      iButtonAdd      = null;
      iButtonClose    = null;
      iButtonOK       = null;
      iButtonCancel   = null;
      iButtonHelp     = null;
      iDatabase       = null;
      iParent         = null;
      iChangeItem     = null;

      try
      {
         super.finalize();
      }
      catch (Throwable t)
      {
      }
   }

   // Entry point
   public void run()
   {
      // Lay out the form
      makeLayout();
      this.pack();
      initialize();
      this.setVisible(true);
   }

   /**
    * Creates the GUI components.
    */
   public void makeLayout()
   {
      Container pane = this.getPanel();

      GridBagLayout gbl = new GridBagLayout();
      pane.setLayout(gbl);



      // ===================
      // Available list
      // ===================
      iAvailLabel = new JLabel(ReplStringPool.get(142),
                               JLabel.CENTER);
      GridBagConstraints gbc = new GridBagConstraints();
      // Lays out five rows: the label in row 0, then the source list in row 1, the target label
      // and text field side by side in row 2, the create checkbox in row 3, and the button panel
      // in row 4. All rows except row 2 span both columns.
      gbc.gridx=0; gbc.gridy=0; gbc.gridwidth=2; gbc.gridheight=1;
      gbc.weightx=100; gbc.weighty=0;
      gbc.anchor=GridBagConstraints.SOUTHWEST;
      gbc.fill=GridBagConstraints.NONE;
      gbc.insets = new Insets(8, 8, 0, 8);
      gbl.setConstraints(iAvailLabel, gbc);
      pane.add(iAvailLabel);

      // ListBox
      iAvailTables = new ListBox(8, false);
      gbc = new GridBagConstraints();
      gbc.gridx=0; gbc.gridy=1; gbc.gridwidth=2; gbc.gridheight=1;
      gbc.weightx=100; gbc.weighty=100;
      gbc.anchor=GridBagConstraints.WEST;
      gbc.fill=GridBagConstraints.BOTH;
      gbc.insets = new Insets(5, 8, 5, 8);
      gbl.setConstraints(iAvailTables, gbc);
      pane.add(iAvailTables);



      // ===================
      // Target table
      // ===================
      String lab = ReplStringPool.get(86);
      iTgtTblLabel = new JLabel(lab, JLabel.CENTER);
      gbc = new GridBagConstraints();
      gbc.gridx=0; gbc.gridy=2; gbc.gridwidth=1; gbc.gridheight=1;
      gbc.weightx=0; gbc.weighty=0;
      gbc.anchor=GridBagConstraints.WEST;
      gbc.fill=GridBagConstraints.NONE;
      gbc.insets = new Insets(5, 8, 5, 0);
      gbl.setConstraints(iTgtTblLabel, gbc);
      pane.add(iTgtTblLabel);

      iTgtTblName = new JTextField();
      gbc = new GridBagConstraints();
      gbc.gridx=1; gbc.gridy=2; gbc.gridwidth=1; gbc.gridheight=1;
      gbc.weightx=100; gbc.weighty=0;
      gbc.anchor=GridBagConstraints.WEST;
      gbc.fill=GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets(5, 5, 5, 8);
      gbl.setConstraints(iTgtTblName, gbc);
      pane.add(iTgtTblName);



      // ===================
      // Create checkbox
      // ===================
      iCrtTgtTbl = new JCheckBox(ReplStringPool.get(143));
      gbc = new GridBagConstraints();
      gbc.gridx=0; gbc.gridy=3; gbc.gridwidth=2; gbc.gridheight=1;
      gbc.weightx=100; gbc.weighty=0;
      gbc.anchor=GridBagConstraints.WEST;
      gbc.fill=GridBagConstraints.NONE;
      gbc.insets = new Insets(5, 8, 5, 8);
      gbl.setConstraints(iCrtTgtTbl, gbc);
      pane.add(iCrtTgtTbl);



      // ===================
      // Buttons
      // ===================
      // Button panel
      iPanelButton = this.getPanel();
      iPanelButton.setSize(400, 30);
      iPanelButton.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

      // Only the pair of buttons for the current mode is created and wired, so handlers comparing
      // event sources with the other pair compare against null and never match.
      if(iAddDialog)
      {
         iButtonAdd = new JButton(NavStringPool.get(74));
         iButtonAdd.setSize(50, 21);
         iPanelButton.add(iButtonAdd);
         iButtonClose = new JButton(NavStringPool.get(1));
         iButtonClose.setSize(50, 21);
         iPanelButton.add(iButtonClose);
         iButtonAdd.addActionListener(this);
         iButtonClose.addActionListener(this);
      }
      else
      {
         iButtonOK = new JButton(NavStringPool.get(366));
         iButtonOK.setSize(50, 21);
         iPanelButton.add(iButtonOK);
         iButtonCancel = new JButton(NavStringPool.get(69));
         iButtonCancel.setSize(50, 21);
         iPanelButton.add(iButtonCancel);
         iButtonOK.addActionListener(this);
         iButtonCancel.addActionListener(this);
      }
      // Help is present in both modes.
      iButtonHelp = new JButton(NavStringPool.get(66));
      iButtonHelp.setSize(50, 21);
      iPanelButton.add(iButtonHelp);
      iButtonHelp.addActionListener(this);
      gbc = new GridBagConstraints();
      gbc.gridx = 0; gbc.gridy = 4; gbc.gridwidth    = 2;
      gbc.weightx      = 100; gbc.weighty      = 0;
      gbc.anchor       = GridBagConstraints.NORTHEAST;
      gbc.fill         = GridBagConstraints.NONE;
      gbc.insets       = new Insets(0,0,0,0);
      gbl.setConstraints(iPanelButton, gbc);
      pane.add(iPanelButton);

      this.setClient(pane);
      // Registers the dialog as its own window listener, so the title-bar close goes through
      // windowClosing.
      this.addWindowListener(this);
   }

   // Called during setup
   public void initialize()
   {
      // In add mode the list is filled from the database's replication sources, and the create
      // checkbox starts checked only when tool setting 6 is exactly "1". In change mode the fields
      // show the edited member.
      if(iAddDialog)
      {
         // Fill iAvailTables with table names
         GenericObjectVector regList = iDatabase.getChildren("repl.ReplicationSources");
         // A null child list leaves the source list empty.
         if(regList != null)
         {
            for(int i=0; i<regList.size(); ++i)
            {
               ReplicationSource r = (ReplicationSource)regList.elementAt(i);
               // Entries are built as schema + "." + name; buttonAdd_Action later splits them at
               // the first dot to recover the two parts.
               String name = r.getSchemaName() + "." + r.getName();
               iAvailTables.addItem(name);
            }
         }

         // Preselect the create flag from the tool setting
         iCrtTgtTbl.setSelected(navigator.ToolsSettingsObject.getToolSetting(6).equals("1"));
      }
      else
      {
         // The single list entry, the "targetSchema.targetName" text and the checkbox all come
         // from the member being changed.
         iAvailTables.addItem(iChangeItem.getSourceSchema() + "." +
                              iChangeItem.getSourceName());
         iTgtTblName.setText(iChangeItem.getTargetSchema() + "." +
                             iChangeItem.getTargetName());
         iCrtTgtTbl.setSelected(iChangeItem.getCreateTable());
      }
   }

   // Action performed
   public void actionPerformed(ActionEvent inEvent)
   {
      CommonTrace trc = new NavTrace(this, "actionPerformed");

      String schema = "";
      String tab    = "";
      String tmp    = iTgtTblName.getText().trim();

      // The schema and table parts are filled only when a dot appears after the first character.
      // For example, "ABC.T1" gives p = 3, schema "ABC" and tab "T1", while "T1" or ".T1" leave
      // both empty, so the length check below passes.
      int p = tmp.indexOf(".");
      if(tmp != null && tmp.length() > 0 && p > 0)
      {
         schema  = tmp.substring(0, p);
         tab     = tmp.substring(p+1);
      }

      // Only Add and OK are checked. For example, a 20-character schema shows message DBA6125, is
      // cut to its first 18 characters and is written back into the field. The button's action and
      // the superclass handler are skipped, so the user must press the button again.
      if( schema.length() > MAX_REPL_SCHEMA &&
         (inEvent.getSource() == iButtonOK || inEvent.getSource() == iButtonAdd))
      {
         // Schema too long: report it and truncate
         String[]   parms    = new String[3];
         parms[0]            = ReplStringPool.get(86);
         parms[1]            = String.valueOf(MAX_REPL_SCHEMA);
         parms[2]            = String.valueOf(MAX_REPL_SCHEMA);
         new MessageDialog(this.getParentFrame(),
                           "DBA6125", parms, MessageDialog.MSG_OK, null, true);
         schema = schema.substring(0, MAX_REPL_SCHEMA);
         iTgtTblName.setText(schema + "." + tab);
      }
      else
      {
         if(inEvent.getSource() == iButtonAdd)
            buttonAdd_Action(inEvent);
         else if(inEvent.getSource() == iButtonClose)
            this.dispose();
         else if(inEvent.getSource() == iButtonOK)
            buttonOK_Action(inEvent);
         else if(inEvent.getSource() == iButtonCancel)
            this.dispose();
         else if(inEvent.getSource() == iButtonHelp)
            this.showHelp();
         // The superclass handler runs only on this path, never after a truncation.
         super.actionPerformed(inEvent);
      }
      trc.x();
   }

   // Window closing should do the same thing as cancelling dialog
   public void windowClosing(WindowEvent wev)
   {
      // The superclass handles the close first, then the dialog is hidden and disposed, the same
      // as Close or Cancel.
      CommonTrace trc = new NavTrace(this, "windowClosing");
      super.windowClosing(wev);
      this.setVisible(false);
      this.dispose();
      trc.x();
   }

   // *************************************************************************
   // * Button handlers
   // *************************************************************************

   // Called on Add from AvailableTables
   void buttonAdd_Action(ActionEvent inEvent)
   {
      // The selection is read once before the loop, and each selected entry becomes its own new
      // member of the parent's subscription set.
      String[] tables = iAvailTables.getSelectedItems();
      for(int i=0; i < tables.length; ++i)
      {
         String tab = tables[i];

         // Create memberDef and add to MemberVector
         DPSubMember newMember = new DPSubMember(iParent.getSubSetDef());
         newMember.setDatabase(iDatabase);

         // Source entries always contain a dot because initialize builds them that way; the split
         // happens at the first dot.
         int p = tab.indexOf(".");
         String inSchema = tab.substring(0, p);
         String inName   = tab.substring(p+1);
         newMember.setSourceSchema(inSchema);
         newMember.setSourceName(inName);

         // Get and test the Target (i.e. subscribed table) information
         tab = iTgtTblName.getText().trim();
         // The target text is read again for each table, so when several tables are selected and a
         // target is typed, every new member gets the same target schema and name.
         if(tab != null && tab.length() > 0)
         {
            //user specified a target table
            p = tab.indexOf(".");
            // Rejects text with no dot, a dot in the first position, or nothing after the dot; for
            // example, "A." has p = 1 and length 2 < 3, so DBA1117 is shown. The early return
            // leaves members added earlier in this loop in place and skips the rest.
            if (p < 1 || (tab.length() < (p+2)))
            {
               String[] p1 = {ReplStringPool.get(86)};
               new MessageDialog(getParentFrame(), "DBA1117", p1, MessageDialog.MSG_OK, null, this, true);
               return;
            }
            else
            {
               //SCHEMA
               String Schema = tab.substring(0,p);
               //TABLE
               String Table  = tab.substring(p+1);

               DSDataString data = new DSDataString(Schema);
               newMember.setTargetSchema(data.getString());

               data = new DSDataString(Table);
               newMember.setTargetName(data.getString());
            }
         }
         else
         {
            //no target table specified, set target to match member info
            newMember.setTargetSchema(inSchema);
            // With no target typed, the target schema and name copy the source's.
            newMember.setTargetName(inName);
         }
         // The create flag is taken from the checkbox at the moment Add is pressed.
         newMember.setCreateTable(iCrtTgtTbl.isSelected());

         // Add to MemberVector and StatementDefinition and update both lists
         subMembersVector.addElement(newMember);
         // The entry is found again by value in the current items, because earlier removals in
         // this loop shift the indexes. Once the list is empty, the Add button is disabled below.
         iAvailTables.delItem(java.util.Arrays.asList(iAvailTables.getItems()).indexOf(tables[i]));
         // The new member is recorded in both the shared vector and the parent's set definition.
         // The parent's table list is then replaced with the whole vector, and updateOK is called
         // again for each table added.
         iParent.getSubSetDef().addMember(newMember);
         iParent.getIdcTables().replaceObjectList(subMembersVector);
         iParent.updateOK();
      }

      // No more tables
      if(iAvailTables.getItemCount() < 1)
         iButtonAdd.setEnabled(false);
   }

   // Applies the target table to the changed member
   void buttonOK_Action(ActionEvent inEvent)
   {
      // Applies the same target-text rules as buttonAdd_Action, but to iChangeItem.
      String tab = iTgtTblName.getText().trim();
      if(tab != null && tab.length() > 0)
      {
          //user specified a target table
          int p = tab.indexOf(".");
          // On invalid text the message is shown and the method returns before anything is set, so
          // the member and the open dialog stay unchanged.
          if (p < 1 || (tab.length() < (p+2)))
          {
             String[] p1 = {ReplStringPool.get(86)};
             new MessageDialog(getParentFrame(), "DBA1117", p1, MessageDialog.MSG_OK, null, this, true);
             return;
          }
          else
          {
             String Schema = tab.substring(0,p);
             String Table = tab.substring(p+1);

             DSDataString data = new DSDataString(Schema);
             iChangeItem.setTargetSchema(data.getString());

             data = new DSDataString(Table);
             iChangeItem.setTargetName(data.getString());
          }
      }
      else
      {
          //no target table specified, set target = source
          iChangeItem.setTargetSchema(iChangeItem.getSourceSchema());
          // An empty target field makes the target equal to the member's own source schema and
          // name.
          iChangeItem.setTargetName(iChangeItem.getSourceName());
      }
      iChangeItem.setCreateTable(iCrtTgtTbl.isSelected());
      // The dialog closes only after the target and the create flag have both been written.
      this.dispose();
   }
} // End of class
