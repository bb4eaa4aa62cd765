/*
 * Builds a create-storage-group dialog where the volumes are either a list of named volumes or an
 * SMS count, and keeps OK and SQL enabled only while the inputs are complete. The list lives in
 * the volumes model. Add and Change open CreateStogroupDmsDialog, which the public addVolume,
 * changeVolume and getCurrentElement serve, while Remove edits the model directly. Every event
 * that can change completeness (typing in the name, catalog or count, switching type, selecting or
 * editing volumes) ends in updateEnablement. newObject builds the Stogroup through getStogroup,
 * and create runs that object's create.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.Context;
import common.SQLInterface;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

/**
 * Dialog that creates a storage group: its name, its volumes (named DASD volumes, added and
 * changed through CreateStogroupDmsDialog, or a number of SMS-managed volumes), the catalog
 * (VCAT) of its data sets and, for DB2 V5, the catalog password. OK creates it and adds it to the
 * folder, SQL shows the CREATE STOGROUP statement.
 */
public class CreateStogroupDialog extends CreateAlterDialog390
   implements ListSelectionListener, D391StringPoolValues
{
   static final String strTitle = D391StringPool.get(448);
   static final String strName = D391StringPool.get(449);
   static final String strDasd = D391StringPool.get(450);
   static final String strSms = D391StringPool.get(451);
   static final String strNumber = D391StringPool.get(452);
   static final String strVolumes = D391StringPool.get(453);
   static final String strAdd = D391StringPool.get(454);
   static final String strChange = D391StringPool.get(455);
   static final String strRemove = D391StringPool.get(456);
   static final String strCatalog = D391StringPool.get(457);
   static final String strPassword = D391StringPool.get(458);
   static final String strAddTitle = D391StringPool.get(459);
   static final String strChangeTitle = D391StringPool.get(460);
   static final String strProgressMsg = D391StringPool.get(461);
   static final String strProgressTitle = D391StringPool.get(462);

   /**
    * Action commands that actionPerformed tells apart; typeCommand is shared by both radio
    * buttons.
    */
   static final String addCommand = "CSG.A";
   static final String changeCommand = "CSG.C";
   static final String removeCommand = "CSG.R";
   static final String typeCommand = "CSG.T";

   protected AssistField nameTF;
   protected JRadioButton dasdRB, smsRB;
   protected SpinButton numberSB;
   /**
    * Model behind volumeList; the list shows it directly, and getStogroup copies it in display
    * order.
    */
   protected DefaultListModel volumes = new DefaultListModel();
   protected JList volumeList;
   protected JButton addBtn, changeBtn, removeBtn;
   protected AssistField catalogTF;
   protected AssistField passwordTF;

   public CreateStogroupDialog(JFrame parent, ObjectCollection_390 folder)
   {
      super(parent, strTitle, strProgressMsg, strProgressTitle);
      CommonTrace trace = new NavTrace(this, "CreateStogroupDialog");
      this.folder = folder;
      this.subsystem = folder.getSubsystem();
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));

      nameTF = new AssistField(true);
      nameTF.setColumns(8);
      // Name and catalog get document listeners because both are required; the password gets none,
      // as it never affects missingInfo.
      nameTF.getDocument().addDocumentListener(this);
      catalogTF = new AssistField(true);
      catalogTF.setColumns(8);
      catalogTF.getDocument().addDocumentListener(this);
      passwordTF = new AssistField(false);
      passwordTF.setColumns(8);

      ButtonGroup group = new ButtonGroup();
      dasdRB = new JRadioButton(strDasd);
      CMDef.setRadioButton(dasdRB, group, true, D391StringPool.getMnemonic(450));
      smsRB = new JRadioButton(strSms);
      CMDef.setRadioButton(smsRB, group, false, D391StringPool.getMnemonic(451));
      dasdRB.setActionCommand(typeCommand);
      smsRB.setActionCommand(typeCommand);
      dasdRB.addActionListener(this);
      smsRB.addActionListener(this);
      // The count starts at 1 and is limited to 1 through 133; its document listener keeps OK in
      // step with the typed count.
      numberSB = new SpinButton(1);
      numberSB.setRange(1, 133);
      numberSB.addDocumentListener(this);

      volumeList = new JList(volumes);
      volumeList.setVisibleRowCount(6);
      // Single selection, because Change and Remove act on one index.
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
      list.setBorder(new EmptyBorder(0, 20, 0, 0));
      JPanel number = new JPanel(new BorderLayout(5, 0));
      number.add("West", new JLabel(strNumber));
      number.add("Center", numberSB);
      number.setBorder(new EmptyBorder(0, 20, 0, 0));
      JPanel vols = new JPanel(new BorderLayout());
      vols.add("North", dasdRB);
      vols.add("Center", list);
      JPanel sms = new JPanel(new BorderLayout());
      sms.add("North", smsRB);
      sms.add("Center", number);
      vols.add("South", sms);

      // On V5 a second row shows the password field; on other versions it is never laid out, yet
      // getStogroup still reads its text.
      boolean v5 = subsystem.getDB2Version() == Subsystem.DB2VERSION_5;
      JPanel labels = new JPanel(new GridLayout(v5 ? 2 : 1, 1, 0, 5));
      JPanel fields = new JPanel(new GridLayout(v5 ? 2 : 1, 1, 0, 5));
      labels.add(new JLabel(strCatalog));
      fields.add(catalogTF);
      if (v5)
      {
         labels.add(new JLabel(strPassword));
         fields.add(passwordTF);
      }
      labels.setBorder(new EmptyBorder(0, 0, 0, 5));
      JPanel bottom = new JPanel(new BorderLayout());
      bottom.add("West", labels);
      bottom.add("Center", CMDef.pinBorderPaneNW(fields));

      JPanel name = new JPanel(new BorderLayout(5, 0));
      name.add("West", new JLabel(strName));
      name.add("Center", CMDef.pinBorderPaneNW(nameTF));

      JPanel client = new JPanel(new BorderLayout(0, 10));
      client.add("North", name);
      client.add("Center", vols);
      client.add("South", bottom);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      updateEnablement();
      pack();
      trace.x();
   }

   /**
    * Gives the button a command so that its clicks reach actionPerformed and are told apart there.
    */
   protected JButton button(String text, String command)
   {
      JButton b = new JButton(text);
      b.setActionCommand(command);
      b.addActionListener(this);
      return b;
   }

   /**
    * The volume selected in the list, for the change dialog.
    */
   public String getCurrentElement()
   {
      Object o = volumeList.getSelectedValue();
      return (o == null) ? "" : o.toString();
   }

   /**
    * Adds a volume from the add dialog (a volume already in the list is not added twice).
    */
   public void addVolume(String volume)
   {
      // Trimmed and upper-cased before the duplicate test, so "vol01 " and "VOL01" count as one
      // volume; a blank entry is dropped.
      String v = volume.trim().toUpperCase();
      if (v.length() > 0 && !volumes.contains(v))
         volumes.addElement(v);
      updateEnablement();
   }

   /**
    * Replaces the selected volume with the one from the change dialog.
    */
   public void changeVolume(String volume)
   {
      int i = volumeList.getSelectedIndex();
      String v = volume.trim().toUpperCase();
      // Does nothing when no volume is selected or the entry is blank, leaving the list unchanged.
      if (i >= 0 && v.length() > 0)
         volumes.setElementAt(v, i);
      updateEnablement();
   }

   /**
    * The storage group the dialog describes.
    */
   protected Stogroup getStogroup()
   {
      Vector vols = new Vector();
      for (int i = 0; i < volumes.size(); i++)
         vols.addElement(volumes.elementAt(i));
      // Stays 0 when the count text cannot be parsed, e.g. empty text, which missingInfo already
      // rejects when SMS is selected.
      int number = 0;
      try
      {
         number = Integer.parseInt(numberSB.getStringValue().trim());
      }
      catch (NumberFormatException e)
      {
      }
      // Both the volume list and the count are passed whatever the type; smsRB tells the Stogroup
      // which one applies.
      return new Stogroup(subsystem, nameTF.getText().trim(), smsRB.isSelected(), number, vols,
                          catalogTF.getText().trim(), passwordTF.getText().trim());
   }

   public boolean missingInfo()
   {
      // Name and catalog are always required; after that, SMS needs count text and DASD needs at
      // least one volume, so DASD with an empty list keeps OK disabled.
      if (nameTF.getText().trim().length() == 0 || catalogTF.getText().trim().length() == 0)
         return true;
      if (smsRB.isSelected())
         return numberSB.getText().trim().length() == 0;
      return volumes.size() == 0;
   }

   protected void updateEnablement()
   {
      boolean dasd = dasdRB.isSelected();
      volumeList.setEnabled(dasd);
      addBtn.setEnabled(dasd);
      // Change and Remove need a selected volume as well as DASD.
      changeBtn.setEnabled(dasd && volumeList.getSelectedIndex() >= 0);
      removeBtn.setEnabled(dasd && volumeList.getSelectedIndex() >= 0);
      numberSB.setEnabled(!dasd);
      boolean ok = !missingInfo();
      getButton(OK_BUTTON).setEnabled(ok);
      getButton(SQL_BUTTON).setEnabled(ok);
   }

   protected Object newObject()
   {
      return getStogroup();
   }

   protected Context create(Object created, SQLInterface sql)
   {
      return ((Stogroup) created).create(this, sql);
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if (cmd.equals(addCommand))
         new CreateStogroupDmsDialog(this, strAddTitle).setVisible(true);
      else if (cmd.equals(changeCommand))
         new CreateStogroupDmsDialog(this, strChangeTitle, true).setVisible(true);
      else if (cmd.equals(removeCommand))
      {
         // Removes the selected volume; updateEnablement follows because the selection is gone and
         // the list may now be empty, which disables OK.
         int i = volumeList.getSelectedIndex();
         if (i >= 0)
            volumes.removeElementAt(i);
         updateEnablement();
      }
      else if (cmd.equals(typeCommand))
         updateEnablement();
      else
         super.actionPerformed(e);
   }

   public void valueChanged(ListSelectionEvent e)
   {
      // A new selection enables or disables Change and Remove.
      updateEnablement();
   }
}
