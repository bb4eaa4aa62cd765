/*
 * Shows a read-only text summary of what the table SmartGuide will create, plus a button that
 * opens the generated SQL. Each time the page is shown, pageSelected reads the name, column,
 * primary key and table space pages through the owner and rewrites the text from scratch, one
 * message per line. The button hands off to the owner's displaySQLDialog, which copies the same
 * page values into the table before it generates the SQL.
 */
package sg;

import common.GenericObjectVector;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import navigator.NavStringPool;

/**
 * 
 *	Class Description:  Summary page of the new table SmartGuide.
 * Shows the chosen settings and lets the user view the SQL.
 *              		
 *******************************************************/
class TableNewSgSummaryPage extends SgNotebookPage
{
  private JTextArea textArea;
  private JButton showSQL;
  /**
   * Owner whose other pages are read directly; it is set before init so the button listener can
   * reach it.
   */
  private TableNewSg sgRef;

  private JPanel buttonPanel;
  private JPanel panel1;



  /*******************************************************
   * METHOD:  TableNewSgSummaryPage
   * notebook page Constructor
   *******************************************************/
  public TableNewSgSummaryPage(SgSmartGuide sg)
  {
    super(sg,                            /*SmartGuide*/
          "",      /*help id*/
          "",             /* image path */
          SgStringPool.get(601), /* Name */
          SgStringPool.get(602) /* Description */
            + " " + SgStringPool.get(603) 
              + " " + SgStringPool.get(604),
          SgStringPool.get(600), /* Header */
          23);

    sgRef = (TableNewSg)sg;

    init();
  }  //  Constructor

  /*******************************************************
   * METHOD:  init
   *******************************************************/
  private void init()
  {
    // The text area is not editable and takes the panel's background and the button's font below,
    // so the summary reads like a label.
    textArea = new JTextArea();
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.setEditable(false);

    showSQL = new JButton(NavStringPool.get(422)); 
    showSQL.setMnemonic(NavStringPool.getMnemonicCode(422));
    showSQL.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ev)
      {
        // The SQL shown reflects the page values at click time, because displaySQLDialog refreshes
        // the table first.
        sgRef.displaySQLDialog();
      }
    });

    textArea.setFont(showSQL.getFont());

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.add(showSQL);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,0,20,0));

    JPanel panel1 = new JPanel();
    panel1.setLayout (new BorderLayout(5,5));
    textArea.setBackground(panel1.getBackground());

    panel1.add(textArea, BorderLayout.CENTER);
    panel1.add(buttonPanel, BorderLayout.SOUTH);
    setClient(panel1);
  }    

  /*******************************************************
   * METHOD: pageSelected
   *******************************************************/
  public void pageSelected()
  {
    String tables[];
    String sg3[] = new String[1];
    String sg4[] = new String[1];
     
    sg3[0] = sgRef.tableNewSgNamePage.tabName.getText();
    // setText replaces the previous summary, so revisiting the page does not pile up lines; every
    // later line is appended after the platform line separator.
    textArea.setText(SgStringPool.get(605,sg3));

    String sp = System.getProperty("line.separator");
    
    // Get The Columns and print them in the summary area.
    // Remove duplicate columns from table.
    GenericObjectVector tmpcolumns = sgRef.tableNewSgColumnsPage.selectColumns.getColumns();
    // Removes duplicates by column name the same way the create step does, so the count shown
    // matches the columns the table gets. The j-- rechecks the element that slid into the removed
    // slot: A,B,A,A becomes A,B and the count is 2. It edits the vector returned by getColumns in
    // place.
    for(int i=0 ; i< tmpcolumns.size(); i++) {
        if (i+1 < tmpcolumns.size()){
            for (int j=i+1; j< tmpcolumns.size() ; j++) {
                if (((calbefen.Column)tmpcolumns.elementAt(i)).getName().
                                            equals(((calbefen.Column)tmpcolumns.elementAt(j)).getName()))
                { tmpcolumns.removeElementAt(j); j-- ;}
            }
        }
    }
    
    int columnLength = tmpcolumns.size();
    String sg5[] = new String[1];
    int k;

    sg5[0] = String.valueOf(columnLength);
    textArea.append(sp + SgStringPool.get(606, sg5));

    // If primary key exists then display it in the summary area. 
    tables = sgRef.tableNewSgPrimaryKeyPage.tablePagePrimaryKeys.getItemsRight();
    // A single key column is passed through as the message argument; several are joined, so ID and
    // NAME become "ID, NAME". With no keys nothing is added.
    if (tables.length == 1)
    {
      textArea.append(sp + SgStringPool.get(607, tables));
    }
    else if (tables.length > 1)
    {
      sg4[0] = tables[0];

      for (k = 1; k < tables.length; k ++)
        sg4[0] = sg4[0] + ", " + tables[k];

      textArea.append(sp + SgStringPool.get(608,sg4));
    }

    // The table space name.
    if (sgRef.tableNewSgTableSpacePage.tabSpaceChoice.getSelectedIndex() >= 0
         && sgRef.tableNewSgTableSpacePage.tabSpaceChoice.getSelectedItem() !=null)
    { 
      // An empty name or the literal <default> gets the no-table-space message without an
      // argument, and any other name is shown. Nothing is added when no item is selected.
      sg3[0] = (String)sgRef.tableNewSgTableSpacePage.tabSpaceChoice.getSelectedItem();
      if ("".equals(sg3[0]) || "<default>".equals(sg3[0]))
      {//no tbs selected
        textArea.append(sp + SgStringPool.get(609));
      }
      else  //tbs selected
        textArea.append(sp + SgStringPool.get(610,sg3));
    }

    // The index table space name.
    if (sgRef.tableNewSgTableSpacePage.sepIndexSpaceChoice.getSelectedIndex() >= 0
         && !"".equals((String)sgRef.tableNewSgTableSpacePage.sepIndexSpaceChoice.getSelectedItem()))
    {
      // The index and long table space lines appear only when an item is selected and it is not an
      // empty string.
      sg3[0] = (String)sgRef.tableNewSgTableSpacePage.sepIndexSpaceChoice.getSelectedItem();
      textArea.append(sp + SgStringPool.get(611,sg3));
    }

    // The long table space name.
    if (sgRef.tableNewSgTableSpacePage.sepLongSpaceChoice.getSelectedIndex() >= 0
         && !"".equals((String)sgRef.tableNewSgTableSpacePage.sepLongSpaceChoice.getSelectedItem()))
    {
      sg3[0] = (String)sgRef.tableNewSgTableSpacePage.sepLongSpaceChoice.getSelectedItem();
      textArea.append(sp + SgStringPool.get(612,sg3));
    }

    return;
  }


  /*******************************************************
   * METHOD:  finalize
   *******************************************************/
  public void finalize()
  { 
    // Drops references; any Throwable from the superclass finalizer is ignored.
    textArea = null;
    showSQL = null;
    sgRef = null;
    buttonPanel = null;
    panel1 = null;
    try {
        super.finalize();
    } catch (Throwable g) {}
  }
}
