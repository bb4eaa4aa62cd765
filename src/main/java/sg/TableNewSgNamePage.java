/*
 * Collects the schema and name for the new table: a combo box filled once, during construction,
 * from the database's schemas with the user's id preselected, and a text field whose length
 * decides whether the page is complete. The owning TableNewSg reads both widgets directly when it
 * builds the table and the summary. The labels forward hyperlink clicks to the owner, which opens
 * help.
 */
package sg;

import com.ibm.db2.tools.common.MultiLineLabel;

import common.FixedTextField;
import common.GenericObjectVector;

import calbefen.Host;
import calbefen.Schema;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Name page of the new table SmartGuide: schema and table name.
 */
class TableNewSgNamePage extends SgNotebookPage
  implements DocumentListener
{
  // GUI components.
  JPanel panel1, panel2, panel3, labelPanel, fieldPanel;
  MultiLineLabel tabSchemaLab, tabNameLab;
  FixedTextField tabName;
  JComboBox tabSchema;

  /**
   * Owner typed as TableNewSg. It supplies the database, receives the schema list that it later
   * empties, and listens for hyperlinks.
   */
  private TableNewSg sgRef;


  /**************************************************
   *	METHOD:  TableNewSgNamePage
   **************************************************/
  public TableNewSgNamePage(SgSmartGuide sg)
  {
    super(sg,                   /* SmartGuide */
          "ptasg01",       /* help id */
          "",                   /* image path */
          SgStringPool.get(536),   /* Name Page */
          SgStringPool.get(537)
          + " " + SgStringPool.get(538)
          + " " + SgStringPool.get(539)
          + " " + SgStringPool.get(540),
          SgStringPool.get(535), /* Page Header */
          49);
    sgRef = (TableNewSg)sg;
    init();
    // Starts incomplete because the empty name field fires no document event until the user edits
    // it.
    setPageComplete(false);
  }

  private void init()
  {
   tabSchemaLab = new MultiLineLabel(SgStringPool.get(541));
    tabNameLab = new MultiLineLabel(SgStringPool.get(542));

    // Hyperlinks in the label text go to the owner's linkStateChanged, which opens the matching
    // help topic.
    tabSchemaLab.addMultiLineListener(sgRef);
    tabNameLab.addMultiLineListener(sgRef);

    tabSchema = new JComboBox();
    tabName = new FixedTextField(true, 20, 38);
    tabName.getDocument().addDocumentListener(this);

    labelPanel = new JPanel();
    labelPanel.setLayout (new GridLayout(2,1,5,5));
    labelPanel.add(tabSchemaLab);
    labelPanel.add(tabNameLab);

    fieldPanel = new JPanel();
    fieldPanel.setLayout(new GridLayout(2,1,5,5));
    fieldPanel.add(tabSchema);
    fieldPanel.add(tabName);

    panel3 = new JPanel();
    panel3.setLayout (new BorderLayout(5,5));

    panel2 = new JPanel();
    panel2.setLayout (new BorderLayout(5,5));

    panel1 = new JPanel();
    panel1.setLayout(new BorderLayout(5,5));    

    // Nesting West inside West inside North keeps the label and field block at its preferred size
    // in the top-left corner instead of stretching with the page.
    panel3.add(labelPanel,  "West");
    panel3.add(fieldPanel,  "Center");

    panel2.add(panel3, "West");
    panel1.add(panel2, "North");

    setClient(panel1);
    loadValues();
  }
  
  /**************************************************
   *	METHOD:  loadValues
   **************************************************/
  private void loadValues()
  {
    String defaultSchema;
    boolean defaultSchemaFound=false;
    // The fetched list is also stored on the owner, which empties it in its own finalize.
    sgRef.schemas = sgRef.database.getChildren("SCHEMAS", true);
    GenericObjectVector schemas = sgRef.schemas;
    
    defaultSchema = sgRef.database.getUserid().toUpperCase();
       
    // When the database user id is empty, the tool's user id is used instead.
    if (defaultSchema.equals(""))
      defaultSchema = Host.getSingleInstance().getToolUserid().toUpperCase();

    for (int i = 0; i < schemas.size(); i++)
    {
      Schema schemaObj = (Schema)schemas.elementAt(i);
      String schema = schemaObj.getName();

      // Names starting with SYS are left out of the list, but the default check below still
      // compares against every schema. Example: user id dbuser gives DBUSER; schemas ADMIN and
      // SYSIBM give the list ADMIN, then DBUSER is appended and selected.
      if (!schema.startsWith("SYS"))
        tabSchema.addItem(schema);

      if (!defaultSchemaFound && schema.equals(defaultSchema))
        defaultSchemaFound = true;
    }

    if (!defaultSchemaFound)
       tabSchema.addItem(defaultSchema);

    tabSchema.setSelectedItem(defaultSchema); // Set user id as default schema
  }

  /**************************************************
   *	DocumentListener
   **************************************************/
  public void            changedUpdate(DocumentEvent e)
  {
    new Exception("this method should never be called").printStackTrace();
  }
  public void             insertUpdate(DocumentEvent e)
  {
    // Example: EMPLOYEE (8 characters) makes the page complete; an empty field or a 19-character
    // name leaves it incomplete.
    int length = tabName.getText().length();
    //Table names are limited in length to 18.
    if (length > 0 && length <= 18)
    {
      setPageComplete(true);
    }
    else
      setPageComplete(false);
  }
  public void             removeUpdate(DocumentEvent e)
  { 
    // Deletions go through the same length check, so clearing the field makes the page incomplete
    // again.
    insertUpdate(e);
  }

  /**************************************************
   *	METHOD:  finalize
   **************************************************/
  public void finalize()
  { 
    panel1 = null;
    panel2 = null;
    panel3 = null;
    labelPanel = null;
    fieldPanel = null;
    tabSchemaLab = null;
    tabNameLab = null;
    tabName = null;
    tabSchema = null;
    sgRef = null;
    try {
        super.finalize();
    } catch (Throwable g) {}
  }

}   // end class
