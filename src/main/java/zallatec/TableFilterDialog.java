/*
 * A dialog for building a table or view filter: the constructor lays out object-type check boxes
 * chosen by the type argument, plus schema and name text fields, and wires itself as the listener
 * for its buttons and boxes. Each box change re-checks whether the OK button may be enabled, and
 * OK records the command and closes. Callers show the dialog, then read getCommandExecuted,
 * getName, getSchemaName and getObjectType. setODBCType hides the replication boxes for ODBC
 * sources and also feeds the flag arithmetic in getObjectType.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 *
 * This class presents a dialog which allows the user
 * to set up a filter for the table objects.
 *
 */
public class TableFilterDialog extends CommonDialog implements DVWStringPoolValues, ActionListener, ItemListener {

  // fields ...
  public static final int TABLE = 1;
  public static final int VIEW = 2;
  public static final int TABLE_VIEW = 3;
  private JPanel objectTypePanel = new JPanel();
  private JPanel filterCriteriaPanel = new JPanel();
  private JLabel nameLabel = new JLabel(DVWStringPool.get(946));
  private JLabel schemaLabel = new JLabel(DVWStringPool.get(947));
  private JLabel titleLabel = new JLabel(DVWStringPool.get(948));
  private JCheckBox tablesCkBox;
  private JCheckBox viewsCkBox;
  private JCheckBox sysTablesCkBox;
  private JCheckBox replTablesCkBox;
  private JCheckBox replViewsCkBox;
  private JTextField nameTField;
  private JTextField schemaTField;
  private int type;
  /**
   * Reads "Cancel" until a button action arrives, so a caller that checks it after the dialog
   * closes without any button press treats it as cancelled.
   */
  private String commandExecuted = "Cancel";
  private boolean isODBCType; // true for ODBC source, false for VW source

  //methods ...

  /**
   * The objectType argument is TABLE, VIEW or TABLE_VIEW and decides
   * which object type check boxes are shown.
   */
  public TableFilterDialog(CommonDialog parent, int objectType, boolean isODBC) {
    super(parent, "", true, 14L);

    type = objectType;

    VariableGridLayout dlgLayout = new VariableGridLayout(3, 1, 0, 10);
    JPanel dialogPanel = new JPanel();
    dialogPanel.setLayout(dlgLayout);
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // Setup the title label ...
    c.anchor = GridBagConstraints.NORTHWEST;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = new Insets(5, 0, 10, 10);
    gridbag.setConstraints(titleLabel, c);
    dialogPanel.add(titleLabel);

    // Setup the check box panel ...
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = new Insets(10, 0, 10, 10);
    gridbag.setConstraints(objectTypePanel, c);
    objectTypePanel.setBorder(BorderFactory.createTitledBorder(DVWStringPool.get(949)));
    GridBagLayout objectLayout = new GridBagLayout();
    GridBagConstraints c2 = new GridBagConstraints();
    objectTypePanel.setLayout(objectLayout);
    c2.anchor = GridBagConstraints.NORTHWEST;
    c2.weightx = 1.0;

    // Only TABLE_VIEW gets a plain tables box and a plain views box, both preselected. The
    // replication boxes are then indented by 30 under them, and the system tables box comes last.
    if (type == TABLE_VIEW) {
      tablesCkBox = new JCheckBox(DVWStringPool.get(899), true);
      tablesCkBox.setMnemonic(DVWStringPool.getMnemonic(899));
      tablesCkBox.setSelected(true);
      c2.gridwidth = GridBagConstraints.REMAINDER;
      c2.insets = new Insets(10, 10, 0, 0);
      objectLayout.setConstraints(tablesCkBox, c2);
      objectTypePanel.add(tablesCkBox);
      tablesCkBox.addItemListener(this);
    }
        
    // TABLE and TABLE_VIEW get the replication tables box. Only TABLE adds the system tables box
    // here, since TABLE_VIEW adds it after the view boxes.
    if (type != VIEW) {
      replTablesCkBox = new JCheckBox(DVWStringPool.get(959));
      replTablesCkBox.setMnemonic(DVWStringPool.getMnemonic(959));
      c2.gridwidth = GridBagConstraints.REMAINDER;
      if (type == TABLE_VIEW)
        c2.insets = new Insets(5, 30, 5, 0);
      else
        c2.insets = new Insets(10, 10, 0, 0);
      objectLayout.setConstraints(replTablesCkBox, c2);
      objectTypePanel.add(replTablesCkBox);
      replTablesCkBox.addItemListener(this);
    
      if (type == TABLE) {    
        sysTablesCkBox = new JCheckBox(DVWStringPool.get(901));
        sysTablesCkBox.setMnemonic(DVWStringPool.getMnemonic(901));
        c2.insets = new Insets(20, 10, 20, 0);
        objectLayout.setConstraints(sysTablesCkBox, c2);
        objectTypePanel.add(sysTablesCkBox);
        sysTablesCkBox.addItemListener(this);
      }
    }

    if (type != TABLE) {
      if (type == TABLE_VIEW) {        
        viewsCkBox = new JCheckBox(DVWStringPool.get(900), true);
        viewsCkBox.setMnemonic(DVWStringPool.getMnemonic(900));
        viewsCkBox.setSelected(true);
        c2.gridwidth = GridBagConstraints.REMAINDER;
        c2.insets = new Insets(10, 10, 0, 0);
        objectLayout.setConstraints(viewsCkBox, c2);
        objectTypePanel.add(viewsCkBox);
        viewsCkBox.addItemListener(this);
      }

      replViewsCkBox = new JCheckBox(DVWStringPool.get(960));
      replViewsCkBox.setMnemonic(DVWStringPool.getMnemonic(960));
      c2.gridwidth = GridBagConstraints.REMAINDER;
      if (type == TABLE_VIEW)
        c2.insets = new Insets(5, 30, 20, 0);
      else
        c2.insets = new Insets(10, 10, 20, 0);
      objectLayout.setConstraints(replViewsCkBox, c2);
      objectTypePanel.add(replViewsCkBox);
      replViewsCkBox.addItemListener(this);

      if (type == TABLE_VIEW) {        
        sysTablesCkBox = new JCheckBox(DVWStringPool.get(901));
        sysTablesCkBox.setMnemonic(DVWStringPool.getMnemonic(901));
        c2.insets = new Insets(10, 10, 20, 0);
        objectLayout.setConstraints(sysTablesCkBox, c2);
        objectTypePanel.add(sysTablesCkBox);
        sysTablesCkBox.addItemListener(this);
      }
    }

    // Must run after the boxes exist, because it calls setVisible on them.
    setODBCType(isODBC);

    dialogPanel.add(objectTypePanel);

    // Setup the filter criteria panel ...
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = new Insets(10, 0, 0, 10);
    gridbag.setConstraints(filterCriteriaPanel, c);
    filterCriteriaPanel.setBorder(BorderFactory.createTitledBorder(DVWStringPool.get(950)));
    // The criteria panel reuses objectLayout, so the constraints set through c2 below are stored
    // on that same layout object.
    filterCriteriaPanel.setLayout(objectLayout);
    c2.gridwidth = 1;
    c2.weightx = 0.0;
    c2.weighty = 0.0;
    c2.insets = new Insets(10, 10, 10, 20);
    objectLayout.setConstraints(schemaLabel, c2);
    filterCriteriaPanel.add(schemaLabel);
    c2.gridwidth = GridBagConstraints.REMAINDER;
    c2.weightx = 1.0;
    c2.fill = GridBagConstraints.HORIZONTAL;
    c2.insets = new Insets(10, 0, 10, 10);
    schemaTField = new JTextField();
    objectLayout.setConstraints(schemaTField, c2);
    filterCriteriaPanel.add(schemaTField);
    dialogPanel.add(filterCriteriaPanel);

    c2.gridwidth = 1;
    c2.weightx = 0.0;
    c2.insets = new Insets(10, 10, 10, 20);
    c2.fill = GridBagConstraints.NONE;
    objectLayout.setConstraints(nameLabel, c2);
    filterCriteriaPanel.add(nameLabel);
    c2.gridwidth = GridBagConstraints.REMAINDER;
    c2.weightx = 1.0;
    c2.fill = GridBagConstraints.HORIZONTAL;
    c2.insets = new Insets(10, 0, 10, 10);
    nameTField = new JTextField() {
        public Dimension getPreferredSize() {
          // Fixes the preferred width at 78 while keeping the default height.
          return new Dimension(78, super.getPreferredSize().height);
        }
    };
    objectLayout.setConstraints(nameTField, c2);
    filterCriteriaPanel.add(nameTField);

    setTitle(DVWStringPool.get(898));
    dialogPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    setClient(dialogPanel);
    setHelpPanelID(type);
    // In TABLE_VIEW the tables and views boxes start selected, so OK starts enabled. For the other
    // types missingInfo is always false.
    getButton("OK").setEnabled(!missingInfo());
    addButtonsActionListener(this);
    setDefaultButton(2L);
    pack();
  }

  /**
   * Can be called again on a reused dialog to switch source kind. For VIEW the whole type panel is
   * hidden when ODBC, leaving only the criteria fields.
   */
  public void setODBCType(boolean isODBC) {
    isODBCType = isODBC;
    if (type == TABLE) 
      replTablesCkBox.setVisible(!isODBC);
    else if (type == VIEW) 
      objectTypePanel.setVisible(!isODBC);
    else if (type == TABLE_VIEW) {
      replTablesCkBox.setVisible(!isODBC);
      replViewsCkBox.setVisible(!isODBC);
    }    
  }  
    

  public void actionPerformed(ActionEvent event) {
    // Any button's command is stored; only OK closes here directly, and the rest are handled by
    // CommonDialog.
    commandExecuted = event.getActionCommand();
    if (commandExecuted.equals("OK"))
      close();
    else
      super.actionPerformed(event);

  }

  /**
   *  If user checked or unchecked a checkbox, then we may
   *  have to enable or disable the OK button appropriately.
   */
  public void itemStateChanged(ItemEvent e) {
    getButton("OK").setEnabled(!missingInfo());
  }


  /**
   *  Returns which command was executed.
   */
  public String getCommandExecuted() {
    return commandExecuted;
  }

  /**
   *  Returns true if no object type check box is selected.
   */
  private boolean missingInfo() {
    // Applies only to TABLE_VIEW, where every box may be cleared. The other types always yield a
    // nonzero type from getObjectType.
    if ((type == TABLE_VIEW) && !((tablesCkBox.isSelected()) ||
      (viewsCkBox.isSelected()) || (sysTablesCkBox.isSelected()) || (replTablesCkBox.isSelected()) ||
      (replViewsCkBox.isSelected())))
        return true;
       
    return false;
  }


  /**
   *  Returns the name field.
   */
  public String getName() {
    return nameTField.getText();
  }

  /**
   *  Returns the schema name field.
   */
  public String getSchemaName() {
    return schemaTField.getText();
  }

  /**
   *  Returns the object type flags for the selected check boxes.
   */
  public byte getObjectType() {
    // Builds a bit mask from the check boxes. The tables box gives 1, the system box gives 2 and
    // the views box gives 4, and for non-ODBC sources 0x20 and 0x40 are added as well. Example:
    // TABLE_VIEW, non-ODBC, tables and views checked gives 1|0x20|4|0x40 = 0x65, while an ODBC
    // source gives 1|4 = 5.
    byte objectType = 0;
        
    if (type == TABLE_VIEW) {
          
      if (tablesCkBox.isSelected()) {
        objectType |= 1;
        if (!isODBCType)
          objectType |= 0x20;
      }
            
      // This is an assignment, not an OR, so a checked replication tables box discards the bits
      // set so far. For example, 0x21 from the tables box becomes just 0x20.
      if (replTablesCkBox.isVisible() && replTablesCkBox.isSelected()) 
        objectType = (byte)(0 | 0x20); 
            
      if (sysTablesCkBox.isSelected()) {
        // Bit 1 is added here only when the replication box is visible and unchecked. For ODBC
        // that box is hidden, so the system tables box alone gives 2.
        if (replTablesCkBox.isVisible() && !replTablesCkBox.isSelected())
          objectType |= 1;
        if (!isODBCType)
          objectType |= 0x20;
        objectType |= 2;
      }
            
      if (viewsCkBox.isSelected()) {
        objectType |= 4;
        if (!isODBCType)
          objectType |= 0x40;
      }
             
      if (replViewsCkBox.isVisible() && replViewsCkBox.isSelected()) {
        // A checked replication views box clears bit 4 and keeps 0x40. For example, 0x65 becomes
        // 0x61.
        objectType = (byte)((byte)(objectType & ~4) | 0x40); 
      }
    }
    else if (type == TABLE) {
      
      // With neither extra box checked, TABLE falls back to plain tables: 1 for ODBC or 0x21
      // otherwise.
      if ((!replTablesCkBox.isSelected()) && (!sysTablesCkBox.isSelected())) {
        objectType |= 1;
        if (!isODBCType)
          objectType |= 0x20;
      }     
      else {
        if (replTablesCkBox.isVisible() && replTablesCkBox.isSelected()) 
          objectType |= 0x20; 
            
        // Example, non-ODBC with only the system box checked: 1 (replication box visible but
        // unchecked), then 0x20, then 2, giving 0x23.
        if (sysTablesCkBox.isSelected()) {
          if (replTablesCkBox.isVisible() && !replTablesCkBox.isSelected())
            objectType |= 1;
          if (!isODBCType)
            objectType |= 0x20;
          objectType |= 2;
        }
      }
    } 
    else if (type == VIEW) {
      // For VIEW, the replication views box yields 0x40 alone. Otherwise the result is 4 for ODBC
      // or 0x44 for non-ODBC.
      if (replViewsCkBox.isVisible() && replViewsCkBox.isSelected()) 
        objectType |= 0x40;
      else {
        objectType |= 4;
        if (!isODBCType)
          objectType |= 0x40;
      }

    }
    
    return objectType;
  }
  
}
