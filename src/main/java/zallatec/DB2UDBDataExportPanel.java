/*
 * Provides the Swing editor for the export step: three combo boxes choose the column, character
 * and decimal delimiters, an SQL edit panel shows the select statement, and an advanced button
 * opens the full export dialog. setObject binds the panel to the bean and its shared context,
 * fills table, schema and file names, and initializes the widgets from the context. Only after
 * that does it attach the item listeners. Delimiter changes are written back into the context's
 * file-type modifier string in place. SQL Assist and SQL text calls are forwarded to the bean, and
 * export re-synchronizes the widgets from the context.
 */
package zallatec;

import com.ibm.sqlassist.common.SQLAssistPropertiesObject;

import common.ComboBox;
import common.DB2UDBExportTableDialog;
import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityActionInterface;
import common.DB2UDBTableUtilityInfoInterface;
import common.GroupBox;

import elmeria.VWRC;

import eltevo.DDDDataResource;
import eltevo.DDDInformationResource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DB2UDBDataExportPanel
     extends VWStepParametersPanel
     implements Customizer,DVWStringPoolValues,ActionListener, ItemListener
	, SQLEditInterface
	, DB2UDBTableUtilityActionInterface
{
  private ComboBox colComboBox;
  private ComboBox charComboBox;
  private ComboBox decComboBox;
  private JButton advancedButton;
	private SQLEditPanel sqlEditPanel;
  /**
   * These defaults match the delimiters in the bean's default modifier string; parseFileTypeMod
   * overwrites them from the context.
   */
  private String delColumn = ",";
  private String delCharString = "\"";
  private String delDecPoint = ".";
  /**
   * Snapshot of the select statement taken when the advanced dialog opens; export compares against
   * it to detect an edited query.
   */
  private String savedSQL = "";
  private DB2UDBDataExport bean;
  private DB2UDBTableContext context;

  private DB2UDBTableUtilityInfoInterface srcTable;
  private File targetTable;

  public DB2UDBDataExportPanel() {
    this.setLayout(new BorderLayout());
    this.add(BorderLayout.NORTH, this.makeMainPanel());
  }
  private JPanel makeMainPanel() {
    JPanel jpDataExport = new JPanel();
    jpDataExport.setLayout(new BorderLayout());
    jpDataExport.setBorder(new EmptyBorder(5,5,5,5));
    jpDataExport.add(BorderLayout.NORTH, this.makeDelimitersPanel());
    jpDataExport.add(BorderLayout.CENTER, sqlEditPanel = new SQLEditPanel());
    sqlEditPanel.setBorder(new EmptyBorder(4,4,4,4));
    jpDataExport.add(BorderLayout.SOUTH, this.makeAdvancedPanel());
    return jpDataExport;
  }
  private JPanel makeDelimitersPanel() {
    GroupBox delimitersPanel = new GroupBox(DVWStringPool.get(1717));
    delimitersPanel.setLayout(new BorderLayout(5,5));
    JPanel inputPanel = new JPanel();
    inputPanel.setLayout(new BorderLayout());
    inputPanel.add(BorderLayout.CENTER, this.makeLabelsPanel());
    inputPanel.add(BorderLayout.EAST, this.makeComboBoxPanel());
    delimitersPanel.add(BorderLayout.NORTH, inputPanel);
    return delimitersPanel;
  }
  private JPanel makeLabelsPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(3,1,0,0));
    panel.add(new JLabel(DVWStringPool.get(1718)));
    panel.add(new JLabel(DVWStringPool.get(1719)));
    panel.add(new JLabel(DVWStringPool.get(1720)));
    return panel;
  }
  private JPanel makeComboBoxPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(3,1,0,0));
    panel.add(colComboBox = new ComboBox());
    panel.add(charComboBox = new ComboBox());
    panel.add(decComboBox = new ComboBox());
    // All three lists hold the same single-character choices, which updateContext relies on by
    // taking charAt(0) of each selection.
    colComboBox = this.initChoiceItems(colComboBox);
    charComboBox = this.initChoiceItems(charComboBox);
    decComboBox = this.initChoiceItems(decComboBox);
    return panel;
  }
  private JPanel makeAdvancedPanel() {
    JPanel jpAdvanced = new JPanel();	
		JPanel jpAdvancedWrapper = new JPanel();
    jpAdvanced.setLayout(new BorderLayout());
    jpAdvancedWrapper.setLayout(new BorderLayout());
    jpAdvancedWrapper.setBorder(new EmptyBorder(20,0,0,5));
		jpAdvancedWrapper.add(BorderLayout.EAST, advancedButton = new JButton(DVWStringPool.get(1721)));
		advancedButton.setMnemonic(DVWStringPool.getMnemonic(1721));
    jpAdvanced.add(BorderLayout.NORTH, jpAdvancedWrapper);
 		advancedButton.addActionListener(this);
    return jpAdvanced;
  }
  private ComboBox initChoiceItems(ComboBox choiceList) {
    choiceList.addItem("\"");
    choiceList.addItem("%");
    choiceList.addItem("&");
    choiceList.addItem("'");
    choiceList.addItem("(");
    choiceList.addItem(")");
    choiceList.addItem("*");
    choiceList.addItem(",");
    choiceList.addItem(".");
    choiceList.addItem("/");
    choiceList.addItem(":");
    choiceList.addItem(";");
    choiceList.addItem("<");
    choiceList.addItem("=");
    choiceList.addItem(">");
    choiceList.addItem("?");
    choiceList.addItem("|");
    choiceList.addItem("_");
    return choiceList;
  }

  public void actionPerformed (ActionEvent ae) {
    if (ae.getSource() == advancedButton) {
			// save the old SQL for comparison later
			savedSQL = context.exportSelStmtParm;
			// The dialog receives the bean's own context object, not a copy, together with this
			// panel as its action interface.
			new DB2UDBExportTableDialog(srcTable, this, context, this.bean.getParentWindow().getParentFrame());

    }
  }
  public void itemStateChanged(ItemEvent ie) {
    int state = ie.getStateChange();
    // Only SELECTED events act, so the DESELECTED event that accompanies a change does not rewrite
    // the modifier a second time.
    if (state == (ItemEvent.SELECTED)) {
      if (ie.getSource() == colComboBox) {
        delColumn = (String)colComboBox.getSelectedItem();
      }
      if (ie.getSource() == charComboBox) {
        delCharString = (String)charComboBox.getSelectedItem();
      }
      if (ie.getSource() == decComboBox) {
        delDecPoint = (String)decComboBox.getSelectedItem();
      }
      // Rewrites from all three combo selections, not just the one that fired.
      this.updateContext();
    }
  }

  public void setObject(Object gpo) {
    try {
      bean = (DB2UDBDataExport)gpo;
      context = bean.getContext();
      // A type mismatch throws ClassCastException, which is swallowed, skipping the rest of the
      // setup including listener registration.
      srcTable = (DB2UDBTableUtilityInfoInterface)bean.getSourceTable();
      targetTable = (File) bean.getTargetTable();
			if (srcTable != null){
			context.tableName = srcTable.getTableName();
			context.schemaName = srcTable.getSchemaName();
			}
			if (targetTable != null){
			context.exportDataFileParm = targetTable.getName();
			}
			// Listeners are added after initialization so the setSelectedItem calls in
			// initializePanel do not fire updateContext.
			this.initializePanel();
			sqlEditPanel.setParentPanel(this);
      this.addComboListeners();
    }
    catch (java.lang.ClassCastException cce) {}
  }
  private void initializePanel() {
    this.parseFileTypeMod();
    colComboBox.setSelectedItem(delColumn);
    charComboBox.setSelectedItem(delCharString);
    decComboBox.setSelectedItem(delDecPoint);
    
    if ((context != null) && (srcTable != null)) {
      if (context.exportSelStmtParm.equals("")) {
        // Only an empty statement is defaulted, e.g. schema S and table T give SELECT * FROM S.T;
        // SQL already present is kept.
        context.exportSelStmtParm = "SELECT * FROM " + srcTable.getSchemaName() + "." + srcTable.getTableName();
      }
			sqlEditPanel.setSQL(context.exportSelStmtParm);
      // Delimiter choices stay editable only for file type D; any other type disables the three
      // combo boxes.
      if (!context.exportFileTypeParm.equals("D")) {
        this.setPanelEnabled(false);
      }
      else {
        this.setPanelEnabled(true);
      }
    }
  }
  private void parseFileTypeMod() {
    int tempIndex = -1;
    if ((tempIndex = context.exportTBFileTypeModParm.indexOf("coldel")) != -1) {
      // Takes the one character after the keyword, whose length gives the offsets 6, 7 and 5; in
      // the default string coldel is followed by a comma, so delColumn becomes a comma.
      delColumn = context.exportTBFileTypeModParm.substring(tempIndex + 6, tempIndex + 7);
    }
    if ((tempIndex = context.exportTBFileTypeModParm.indexOf("chardel")) != -1) {
      delCharString = context.exportTBFileTypeModParm.substring(tempIndex + 7, tempIndex + 8);
    }
    if ((tempIndex = context.exportTBFileTypeModParm.indexOf("decpt")) != -1) {
      delDecPoint = context.exportTBFileTypeModParm.substring(tempIndex + 5, tempIndex + 6);
    }
  }
  private void updateContext() {
    int i = -1;
    if (context != null) {
      // Edits a copy at positions found in the unchanged original, keeping the length fixed so
      // later indices stay valid; choosing a semicolon for columns turns coldel, into coldel;.
      StringBuffer sb = new StringBuffer(context.exportTBFileTypeModParm);
      if ((i = context.exportTBFileTypeModParm.indexOf("chardel")) != -1) {
        sb.setCharAt(i + 7, ((String)charComboBox.getSelectedItem()).charAt(0));
      }
      if ((i = context.exportTBFileTypeModParm.indexOf("coldel")) != -1) {
        sb.setCharAt(i + 6, ((String)colComboBox.getSelectedItem()).charAt(0));
      }
      if ((i = context.exportTBFileTypeModParm.indexOf("decpt")) != -1) {
        sb.setCharAt(i + 5, ((String)decComboBox.getSelectedItem()).charAt(0));
      }
      context.exportTBFileTypeModParm = sb.toString();
    }
  }
  private void addComboListeners() {
    colComboBox.addItemListener(this);
    charComboBox.addItemListener(this);
    decComboBox.addItemListener(this);
  }
  private void removeComboListeners() {
    colComboBox.removeItemListener(this);
    charComboBox.removeItemListener(this);
    decComboBox.removeItemListener(this);
  }

 /**
  * SQL Assist interface.
  */
	public void setSQLAssistProperties(SQLAssistPropertiesObject props)
	{
		bean.setSQLAssistProperties(props);
	}
	public void getSQLAssistProperties(SQLAssistPropertiesObject props)
	{
		bean.getSQLAssistProperties(props);
	}
	public void setSQLFromSQLAssist(boolean b)
	{
		bean.setSQLFromSQLAssist(b);
	}
	public boolean isSQLFromSQLAssist()
	{
		return bean.isSQLFromSQLAssist();
	}
	public DDDInformationResource getSourceInformationResource(VWRC rc)
	{
		// The source is cast to Table; with no source table the result is null and rc is not
		// touched.
		VWObject tbl=(Table)bean.getSourceTable();
		if (tbl!=null)
		{
			DDDDataResource ddr=(DDDDataResource)tbl.getDDDObject();
			return ddr.getInformationResource(rc);
		}
		else
			return null;
	}
	public String getSQLText()
	{
		return bean.getSQLText();
	}
	public void setSQLText(String s)
	{
		bean.setSQLText(s);
	}
  public String getDefaultSchema() {
    return bean.getDefaultSchema();
  }
	/**
   * Enables or disables the delimiter combo boxes
   */
  public void setPanelEnabled(boolean b)
	{
    colComboBox.setEnabled(b);
    charComboBox.setEnabled(b);
    decComboBox.setEnabled(b);
  }
	
	public int export(DB2UDBTableContext context)
	{
		// A statement that differs from the snapshot taken when the dialog opened counts as edited
		// by hand, so the SQL Assist flag is cleared and the edit panel's buttons are refreshed.
		if (!savedSQL.equals(context.exportSelStmtParm))
		{
			setSQLFromSQLAssist(false);
			sqlEditPanel.enableDisableButtons();
		}
 		// Listeners are detached while initializePanel reselects the combos from the possibly
 		// changed context, so that step does not write back into the modifier string, then
 		// reattached.
 		removeComboListeners();
		initializePanel();
 		addComboListeners();
		return 0;
	}
	/**
	 * The other utility actions do nothing for this step and return 0.
	 */
	public int reorg(DB2UDBTableContext context)
	{
		return 0;
	}
	public int runStatistics(DB2UDBTableContext context)
	{
		return 0;
	}
	public int load(DB2UDBTableContext context)
	{
		return 0;
	}
}
