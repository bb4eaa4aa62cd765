/*
 * Edits a GenerateKeyTable bean's key settings in a Swing panel: a slosh bucket picks the single
 * key column, and two radio buttons choose between an update mode and a replace mode. Update mode
 * takes the start value from an INTEGER or SMALLINT column of a target table, plus an increment;
 * replace mode takes a literal start value and an increment. setObject binds the bean and copies
 * its parameters into the components, and saveDataToBean copies them back. The panel listens to
 * its own components: the radio buttons switch which input group is enabled, a table change
 * reloads the column combo, and edits to the number fields call the bean's notifyChanged.
 */
package zallatec;

import com.ibm.db2.tools.common.MultiLineLabel;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.SloshBucketList;
import common.SloshBucketText;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Properties panel for Generate Key Table.
 *
 */
public class GenerateKeyTablePropertiesPanel extends VWStepParametersPanel
   implements Customizer, DocumentListener, ActionListener, SloshBucketPanelListener, ItemListener, DVWStringPoolValues
{
   /**
    * Values stored in the bean's overwrite-existing-key property: "0" for update mode and "1" for
    * replace mode; setComponentsFromParams also reads an empty stored value as update mode.
    */
   private static final String NON_OVERWRITE_EXIST_KEY = "0";
   private static final String OVERWRITE_EXIST_KEY     = "1";

   private GenerateKeyTable bean;

   // Components for the properties panel
   private JComboBox keyValTableComboBox, columnNameComboBox;
   private WholeNumberField incrementUpdateVal, startReplaceVal, incrementReplaceVal;
   private SloshBucketPanel sloshBucketPanel;
   private JRadioButton updateRadioButton;
   private JRadioButton replaceRadioButton;
   private MultiLineLabel updateDescLabel;
   private JLabel keyValTableNameLabel, keyValColNameLabel, incrementUpdateLabel,
                  startReplaceLabel, incrementReplaceLabel;

   /**
    * Refilled from the bean each time the table combo is filled; its order matches the combo's
    * item order, so a combo index is used directly as an index into this vector.
    */
   private Vector tablesInTargetIR;

   /**
    * Set once the update-mode combos have been filled from the bean, so later clicks on the update
    * button only re-enable the group and keep whatever the user picked.
    */
   private boolean isAlreadyFillInComboBoxes = false;

   public GenerateKeyTablePropertiesPanel ()
   {
      int hgap = 0;
      int vgap = 10;
      int top = 10;
      int right = 10;
      int bottom = 10;
      int left = 10;

      sloshBucketPanel = createSloshBucketPanel();
      JPanel updateReplacePanel = createUpdateReplacePanel();

      setBorder(new EmptyBorder(top, left, bottom, right));
      setLayout(new BorderLayout(hgap, vgap));
      add(sloshBucketPanel, BorderLayout.CENTER);
      add(updateReplacePanel, BorderLayout.SOUTH);
   }

   /**
    * The bean must be assigned before setComponentsFromParams runs, since that method reads every
    * value from it.
    */
   public void setObject(Object obj)
   {
      try {
         bean = (GenerateKeyTable)obj;
      } catch (ClassCastException e) { }
      ((GenerateKeyTable)obj).setPropertiesPanel(this);
      setComponentsFromParams();
   }

   /**
    * The left list holds the available columns and the right text panel holds the key column; only
    * its first item is ever saved.
    */
   private SloshBucketPanel createSloshBucketPanel()
   {
      String leftTitle = DVWStringPool.get(69);
      String rightTitle = DVWStringPool.get(813);
      SloshBucketList columnsList = new SloshBucketList(leftTitle, false);
      SloshBucketItemsPanel[] rightPanels = new SloshBucketItemsPanel[1];
      int[] rptypes = new int[1];
      rightPanels[0] = new SloshBucketText(rightTitle);
      rptypes[0] = SloshBucketPanel.PANEL_2BUTTONS;

      return new SloshBucketPanel(columnsList, rightPanels, rptypes);
   }

   private JPanel createUpdateReplacePanel()
   {
      // Used as the left border of both input panels so their fields sit indented under the radio
      // button text.
      int indent = 18;

      String updateText = DVWStringPool.get(814);
      String replaceText = DVWStringPool.get(815);
      String updateDesc = DVWStringPool.get(816);

      // The group makes the two radio buttons mutually exclusive, so saveDataToBean can treat
      // "update not selected" as replace mode.
      ButtonGroup buttonGroup = new ButtonGroup();

      updateRadioButton = new JRadioButton(updateText);
      buttonGroup.add(updateRadioButton);
      replaceRadioButton = new JRadioButton(replaceText);
      buttonGroup.add(replaceRadioButton);

      updateRadioButton.setMnemonic(DVWStringPool.getMnemonic(814));
      replaceRadioButton.setMnemonic(DVWStringPool.getMnemonic(815));

      updateDescLabel = new MultiLineLabel(updateDesc);

      JPanel inputUpdatePanel = createInputForUpdatePanel(indent);

      Container updatePanel = new JPanel();
      updatePanel.setLayout(new BorderLayout());
      updatePanel.add(updateRadioButton, BorderLayout.NORTH);
      updatePanel.add(updateDescLabel, BorderLayout.CENTER);
      updatePanel.add(inputUpdatePanel, BorderLayout.SOUTH);

      JPanel inputReplacePanel = createInputForReplacePanel(indent);

      Container replacePanel = new JPanel();
      replacePanel.setLayout(new BorderLayout());
      replacePanel.add(replaceRadioButton, BorderLayout.NORTH);
      replacePanel.add(inputReplacePanel, BorderLayout.SOUTH);

      JPanel ret = new JPanel();
      ret.setLayout(new BorderLayout());
      ret.add(updatePanel, BorderLayout.NORTH);
      ret.add(replacePanel, BorderLayout.SOUTH);

      // Relies on both input panels already being built above, because it touches their labels and
      // fields.
      setUpdateEnabled(true);

      return ret;
   }

   private JPanel createInputForUpdatePanel(int indent)
   {
      int top = 0;
      int right = 10;
      int bottom = 8;
      int left = indent;

      keyValTableComboBox = new JComboBox();
      columnNameComboBox = new JComboBox();
      incrementUpdateVal = new WholeNumberField(1,3);

      keyValTableNameLabel = new JLabel(DVWStringPool.get(817));
      keyValColNameLabel = new JLabel(DVWStringPool.get(818));
      incrementUpdateLabel = new JLabel(DVWStringPool.get(819));

      JPanel incrementUpdatePanel = new JPanel();
      incrementUpdatePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      incrementUpdatePanel.add(incrementUpdateVal);
      incrementUpdatePanel.add(new JLabel(""));

      JPanel inputUpdatePanel = new JPanel();
      inputUpdatePanel.setBorder(new EmptyBorder(top, left, bottom, right));
      // Three rows of label and control pairs, filled row by row in the order the components are
      // added.
      inputUpdatePanel.setLayout(new GridLayout(3, 2));
      inputUpdatePanel.add(keyValTableNameLabel);
      inputUpdatePanel.add(keyValTableComboBox);
      inputUpdatePanel.add(keyValColNameLabel);
      inputUpdatePanel.add(columnNameComboBox);
      inputUpdatePanel.add(incrementUpdateLabel);
      inputUpdatePanel.add(incrementUpdatePanel);

      return inputUpdatePanel;
   }

   private JPanel createInputForReplacePanel(int indent)
   {
      int top = 0;
      int right = 10;
      int bottom = 8;
      int left = indent;

      startReplaceVal = new WholeNumberField(1,3);
      incrementReplaceVal = new WholeNumberField(1,3);

      JPanel startReplacePanel = new JPanel();
      startReplacePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      startReplacePanel.add(startReplaceVal);
      startReplacePanel.add(new JLabel(""));

      JPanel incrementReplacePanel = new JPanel();
      incrementReplacePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      incrementReplacePanel.add(incrementReplaceVal);
      incrementReplacePanel.add(new JLabel(""));

      startReplaceLabel = new JLabel(DVWStringPool.get(820));
      incrementReplaceLabel = new JLabel(DVWStringPool.get(819));

      JPanel inputReplacePanel = new JPanel();
      inputReplacePanel.setBorder(new EmptyBorder(top, left, bottom, right));
      inputReplacePanel.setLayout(new GridLayout(2, 2));
      inputReplacePanel.add(startReplaceLabel);
      inputReplacePanel.add(startReplacePanel);
      inputReplacePanel.add(incrementReplaceLabel);
      inputReplacePanel.add(incrementReplacePanel);

      return inputReplacePanel;
   }

   /**
    * True enables the update group and disables the replace group, false does the reverse, so
    * exactly one group is usable at a time.
    */
   private void setUpdateEnabled(boolean isEnabled)
   {
      updateDescLabel.setEnabled(isEnabled);
      keyValTableNameLabel.setEnabled(isEnabled);
      keyValColNameLabel.setEnabled(isEnabled);
      incrementUpdateLabel.setEnabled(isEnabled);

      keyValTableComboBox.setEnabled(isEnabled);
      columnNameComboBox.setEnabled(isEnabled);
      incrementUpdateVal.setEnabled(isEnabled);

      startReplaceLabel.setEnabled(!isEnabled);
      incrementReplaceLabel.setEnabled(!isEnabled);

      startReplaceVal.setEnabled(!isEnabled);
      incrementReplaceVal.setEnabled(!isEnabled);
   }

   /**
    * Both buckets are emptied first so that a repeated setObject call does not stack items on top
    * of the previous bean's.
    */
   private void setComponentsFromParams()
   {
      ((SloshBucketList)sloshBucketPanel.getLeftPanel()).removeAllItems();
      ((SloshBucketText)sloshBucketPanel.getRightPanel(0)).removeAllItems();

      Vector availableColumns = bean.getAvailableColumns();
      // A null column list leaves the left bucket empty; the mode and listener setup below still run.
      int len = (availableColumns == null) ? 0 : availableColumns.size();
      if (len > 0)
      {
         String[] columns = new String[len];
         for (int i = 0; i < availableColumns.size(); i++)
            columns[i] = (String)availableColumns.elementAt(i);

         ((SloshBucketList)sloshBucketPanel.getLeftPanel()).addItems(columns, true);
      }

      // Only one key column is kept; a null or empty value leaves the right bucket empty.
      String[] keyColumn = new String[1];
      keyColumn[0] = bean.getKeyColumn();

      if ((keyColumn[0] != null) && (!keyColumn[0].equals("")))
         ((SloshBucketText)sloshBucketPanel.getRightPanel(0)).addItems(keyColumn, true);

      // An empty value or "0" selects update mode; any other value, such as "1", selects replace
      // mode.
      if ( (bean.getOverwriteExistKey().equals("")) ||
           (bean.getOverwriteExistKey().equals(NON_OVERWRITE_EXIST_KEY)) )
      {
         updateRadioButton.setSelected(true);
         setUpdateEnabled(true);

         // The table combo must be filled first, because the column combo is built from the table
         // selected there.
         setKeyValTableComboBox(bean.getKeyStartValTable());
         setKeyValColComboBox(bean.getKeyStartValColumn());

         // A blank increment leaves the field's current text in place instead of clearing it.
         if (bean.getKeyIncreVal().trim().length() > 0)
            incrementUpdateVal.setText(bean.getKeyIncreVal());

         // In replace mode this flag stays false, so the first switch to update mode loads the
         // combos through actionPerformed.
         isAlreadyFillInComboBoxes = true;
      }
      else
      {
         replaceRadioButton.setSelected(true);
         setUpdateEnabled(false);

         startReplaceVal.setText(bean.getKeyStartVal());

         if (bean.getKeyIncreVal().trim().length() > 0)
            incrementReplaceVal.setText(bean.getKeyIncreVal());
      }

      // Listeners are attached only after the fields are filled, so the programmatic selections
      // above neither reload the column combo with no selection nor mark the bean changed.
      keyValTableComboBox.addItemListener(this);
      updateRadioButton.addActionListener(this);
      replaceRadioButton.addActionListener(this);
      incrementUpdateVal.getDocument().addDocumentListener(this);
      startReplaceVal.getDocument().addDocumentListener(this);
      incrementReplaceVal.getDocument().addDocumentListener(this);
   }

   /**
    * Fills the combo with each table's qualified name and selects the one equal to the given name;
    * for tables A, B, C and "B", k becomes 1. With no match, the combo keeps the selection its
    * model makes on the first addItem, which is the first table.
    */
   private void setKeyValTableComboBox(String selected)
   {
      tablesInTargetIR = bean.getAllTablesInTargetIR();
      String qualifiedName;

      int k = -1;

      if (keyValTableComboBox.getItemCount() > 0)
         keyValTableComboBox.removeAllItems();

      for (int i = 0; i < tablesInTargetIR.size(); i++)
      {
         qualifiedName = ((Table)tablesInTargetIR.elementAt(i)).getQualifiedName();
         keyValTableComboBox.addItem(qualifiedName);

         if (qualifiedName.equals(selected))
            k = i;
      }

      if (k != -1)
         keyValTableComboBox.setSelectedIndex(k);
   }

   private void setKeyValColComboBox(String selected)
   {
      int selectedIndex = keyValTableComboBox.getSelectedIndex();

      // With no table selected there is no column list to read, so the column combo is left as it
      // is.
      if (selectedIndex < 0)
         return;

      DataResource table = (Table)tablesInTargetIR.elementAt(selectedIndex);

      int k = -1;
      int count = 0;

      if (columnNameComboBox.getItemCount() > 0)
         columnNameComboBox.removeAllItems();

      // The loop walks a clone of the table's column vector instead of the vector itself.
      Vector list = (Vector)table.getColumnList().clone();
      Column column;

      // Only INTEGER and SMALLINT columns are listed, and k counts within that filtered list. For
      // ID INTEGER, NAME VARCHAR, SEQ SMALLINT and "SEQ", SEQ is at list index 2 but k becomes 1.
      for (int i = 0; i < list.size(); i++)
      {
         column = (Column)list.elementAt(i);
         if ( (column.getDataType().equals("INTEGER")) ||
              (column.getDataType().equals("SMALLINT")) )
         {
            columnNameComboBox.addItem(column.getName());

            if (column.getName().equals(selected))
               k = count;

            count++;
         }
      }

      if (k != -1)
         columnNameComboBox.setSelectedIndex(k);
   }

   /**
    * Save below items to bean:
    * 1. Key column name
    * 2. Key value table
    * 3. Key value column
    * 4. Key start value
    * 5. Key increment value
    * 6. Overwrite existing key
    */
   public void saveDataToBean()
   {
      // The first item of the right bucket becomes the key column; an empty bucket stores "".
      Object[] o = ((SloshBucketText)sloshBucketPanel.getRightPanel(0)).getAllItems();
      if (o.length > 0)
         bean.setKeyColumn((String)o[0]);
      else
         bean.setKeyColumn("");

      // Each mode blanks the other mode's fields, so the bean holds only the active mode's
      // settings along with its overwrite flag.
      if (updateRadioButton.isSelected())
      {
         bean.setKeyStartVal("");

         bean.setKeyIncreVal(incrementUpdateVal.getText().trim());

         bean.setOverwriteExistKey(NON_OVERWRITE_EXIST_KEY);

         if (keyValTableComboBox.getSelectedItem() != null)
            bean.setKeyStartValTable( (String)keyValTableComboBox.getSelectedItem() );
         else
            bean.setKeyStartValTable("");

         if (columnNameComboBox.getSelectedItem() != null)
            bean.setKeyStartValColumn( (String)columnNameComboBox.getSelectedItem() );
         else
            bean.setKeyStartValColumn("");
      }
      else
      {
         bean.setKeyStartVal(startReplaceVal.getText().trim());

         bean.setKeyIncreVal(incrementReplaceVal.getText().trim());

         bean.setOverwriteExistKey(OVERWRITE_EXIST_KEY);

         bean.setKeyStartValTable("");

         bean.setKeyStartValColumn("");
      }
   }

   /** Recursively set enabled or disabled
    */
   private void setEnabledAllComponentsInside(Component component, boolean b)
   {
      // Walks the children depth first, from last to first, and only then sets the component
      // itself; an exception during the walk is swallowed and the component is still set.
      if (component instanceof Container)
      {
         try
         {
            Component[] comps = ((Container) component).getComponents();
            int n = comps.length;
            while (n > 0)
            {
               --n;
               setEnabledAllComponentsInside(comps[n], b);
            }
         }
         catch (Exception ex) { }
      }
      component.setEnabled(b);
   }

   public void sloshBucketItemStateChanged()
   {}

   public void actionPerformed(ActionEvent e)
   {
      // Before the combos have been filled, the update button loads the table, column and
      // increment from the bean; after that it only re-enables the group.
      if (e.getSource() == updateRadioButton)
      {
         if (isAlreadyFillInComboBoxes)
            setUpdateEnabled(true);
         else
         {
            updateRadioButton.setSelected(true);
            setUpdateEnabled(true);

            setKeyValTableComboBox(bean.getKeyStartValTable());
            setKeyValColComboBox(bean.getKeyStartValColumn());

            if (bean.getKeyIncreVal().trim().length() > 0)
               incrementUpdateVal.setText(bean.getKeyIncreVal());

            isAlreadyFillInComboBoxes = true;
         }
      }
      else if (e.getSource() == replaceRadioButton)
         setUpdateEnabled(false);
   }

   public void changedUpdate(DocumentEvent e)
   {}

   /**
    * Any insertion or removal in one of the three number fields marks the bean changed; combo and
    * slosh bucket changes do not reach notifyChanged through this panel.
    */
   public void insertUpdate(DocumentEvent e)
   {
      bean.notifyChanged();
   }

   public void removeUpdate(DocumentEvent e)
   {
      bean.notifyChanged();
   }

   /**
    * Every table change rebuilds the column combo with no name to match, so the first integer
    * column of the new table is left selected.
    */
   public void itemStateChanged(ItemEvent e)
   {
      setKeyValColComboBox("");
   }
}
