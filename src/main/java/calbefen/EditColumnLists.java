/*
 * A dialog for editing named column lists. On construction it deep-copies the caller's lists,
 * cloning each Column, so the caller's objects stay unchanged until OK is pressed. The name list
 * on the left chooses a ColumnList; its column vector is handed to a TablePageEditColumns editor,
 * and the name field together with the Add, Change and Remove buttons manage the lists themselves.
 * Pressing OK writes every list as tagged text lines through ColumnListIO for the database host,
 * then passes the edited vector back to the SelectColumns panel. Cancel and closing the window
 * only dispose of the dialog.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.ResultProcessor;

import common.GenericObjectVector;
import common.HotKeyFrame;
import common.ListBox;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

public class EditColumnLists extends CommonDialog implements ActionListener,
    ItemListener, DocumentListener, WindowListener, ResultProcessor {

  protected Database db;

  /**
   * The caller's vector; it is only read, during the copy in the constructor.
   */
  private Vector groupsFromSelectColumns = new Vector(0);

  /**
   * The working copies shown and edited by this dialog; the position of each list matches its row
   * in groupList.
   */
  private Vector vectorOfColumnLists = new Vector(0);
  /**
   * Always points at the column vector of the selected list, or at a new empty vector when nothing
   * is selected.
   */
  private GenericObjectVector currentListOfColumns =  new GenericObjectVector(
      "Columns", 0);

  public TablePageEditColumns listEditor;

  private SelectColumns selectColumnsPanel;

  private JButton okButton;
  private JButton cancelButton;
  private JButton helpButton;
  private JButton addButton;
  private JButton changeButton;
  private JButton removeButton;

  private JLabel editLabel;
  private JLabel listNameLabel;
  private SizingMultiLineLabel editMultiLineLabel;
  protected JTextField groupName;

  private ListBox groupList;

  private boolean EDITING_PREDEFINED = false;
  private boolean SMARTGUIDE_MODE = false;
  private boolean USER_CREATING_TABLE = false;

  /**
   * The prompt text is two pooled strings joined by a space.
   */
  String editText = new StringBuffer(String.valueOf(SgStringPool.get(556)))
      .append(" ").append(SgStringPool.get(557)).toString();

  EditColumnLists(Database db, Vector selectColumnsVectorOfColumnList,
      SelectColumns selectColumnsPanel, String helpId,
      boolean isSmartGuideMode, boolean isUserCreatingTable) {

    super(null, SgStringPool.get(554), true, helpId, "", null, 0L);

    this.db = db;
    this.selectColumnsPanel = selectColumnsPanel;
    this.SMARTGUIDE_MODE = isSmartGuideMode;
    this.USER_CREATING_TABLE = isUserCreatingTable;

    groupsFromSelectColumns = selectColumnsVectorOfColumnList;
    // Must run before init, because init fills groupList from vectorOfColumnLists.
    copyObjectsFromSelectColumns();

    addWindowListener(new WindowAdapter()
    {
      public void windowClosing( WindowEvent event)
      {
        shutDown();
      }
    });

    init();

    pack();
    setSize( getPreferredSize() );
    setVisible( true);
  }

  private void init() {

    NavTrace jtrace = new NavTrace(this, "init()");

    groupName =  new JTextField("", 30);

    listEditor = new TablePageEditColumns( this, db, false,
        false, currentListOfColumns, groupName, SMARTGUIDE_MODE,
        USER_CREATING_TABLE);

    listEditor.setPreferredSize(new Dimension(250, 300));

    // Setup the control buttons.
    okButton = new JButton(NavStringPool.get(366));
    okButton.addActionListener(this);
    cancelButton = new JButton(NavStringPool.get(69));
    cancelButton.addActionListener(this);
    helpButton = new JButton(NavStringPool.get(66));
    helpButton.addActionListener(this);

    addButton = new JButton(SgStringPool.get(558));
    addButton.setMnemonic(SgStringPool.getMnemonicCode(558));
    addButton.addActionListener(this);
    changeButton = new JButton(SgStringPool.get(559));
    changeButton.setMnemonic(SgStringPool.getMnemonicCode(559));
    changeButton.addActionListener(this);
    removeButton = new JButton(SgStringPool.get(560));
    removeButton.setMnemonic(SgStringPool.getMnemonicCode(560));
    removeButton.addActionListener(this);

    Container buttonPane = getPanel();
    buttonPane.setLayout(new GridLayout(1, 3, 5, 0));
    buttonPane.add(okButton);
    buttonPane.add(cancelButton);
    buttonPane.add(helpButton);

    Container controls = getPanel();
    controls.setLayout(new BorderLayout());
    controls.add("East", buttonPane);

    JPanel editTextPanel = new JPanel();
    editTextPanel.setLayout(new BorderLayout());
    editTextPanel.setPreferredSize(new Dimension(270, 170));
    editMultiLineLabel = new SizingMultiLineLabel(editText);
    editTextPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    editTextPanel.add("Center", editMultiLineLabel);

    Container groupListPanel = new JPanel();
    groupListPanel.setLayout(new BorderLayout());
    groupListPanel.add("North", groupName);
    groupListPanel.add("Center", groupList = new ListBox(8, false));

    Container newButtons = this.getPanel();
    newButtons.setLayout(new GridLayout(3, 1, 5, 5));
    newButtons.add(addButton);
    newButtons.add(changeButton);
    newButtons.add(removeButton);

    Container panel = this.getPanel();
    panel.setLayout(new BorderLayout());
    panel.add("North", newButtons);

    Container p = this.getPanel();
    p.setLayout(new BorderLayout(5, 0));
    p.add("North", listNameLabel = new JLabel (SgStringPool.get(555)));
    p.add("Center", groupListPanel);
    p.add("East", panel);

    Container editPanel = this.getPanel();
    editPanel.setLayout(new BorderLayout());
    editPanel.add("West", editTextPanel);
    editPanel.add("Center", p);

    Container col = this.getPanel();
    col.setLayout(new BorderLayout());
    col.add("Center", listEditor);

    Container v = this.getPanel();
    v.setLayout(new BorderLayout(10, 10));
    v.add("North", editPanel);
    v.add("Center", col);

    Container mainPanel = this.getPanel();

    mainPanel.setLayout(new BorderLayout(5, 5));
    mainPanel.add("North", new JLabel(""));
    mainPanel.add("Center", v);
    mainPanel.add("South", controls);

    // The first row is selected before the selection listener is added, so valueChanged does not
    // fire here; the name field and the columns are set up by hand just below.
    updateGroupsList();
    if (groupList.getItemCount() > 0) {
      groupList.select(0);
    }
    groupList.addListSelectionListener(this);

    // The document listener is added before setText, so setting the initial name already runs
    // updateButtons through insertUpdate.
    groupName.getDocument().addDocumentListener(this);
    groupName.setText(groupList.getSelectedItem());

    updateColumns();
    updateButtons();

    setClient(mainPanel);

    pack();
    setSize( getPreferredSize() );

    jtrace.x();
  }

  /**
   * Rebuilds the name list from vectorOfColumnLists in order, which keeps list index and vector
   * index aligned for the other methods.
   */
  private void updateGroupsList()
  {
	groupList.clear();
  	for (int i=0; i<vectorOfColumnLists.size(); i++) {
  	  groupList.addItem(((ColumnList)vectorOfColumnLists.elementAt(i)).getName());
  	}
  }
  
  private void updateColumns()
  {
    int index = groupList.getSelectedIndex();

    // With no selection, getSelectedIndex returns a negative value and the else branch gives the
    // editor an empty vector.
    if ((index >= 0) && (index <= vectorOfColumnLists.size())) {
      // get the columnList object like from groupList.getSelectedItem() group name
      ColumnList columnListGroup = (ColumnList)vectorOfColumnLists.elementAt(index);
      // The editor receives the list's own vector object, not a copy, so its column grid works on
      // the ColumnList stored in vectorOfColumnLists.
      currentListOfColumns = columnListGroup.getColumnVector();
      // The grid rows are cleared before the new list is set, so columns from the earlier
      // selection do not remain.
      listEditor.columnGridVector.removeAllElements();
      listEditor.setlistOfColumns(currentListOfColumns);
    }
    else {
      //build new columnVector
      currentListOfColumns = new GenericObjectVector("Column", 0, 0);
      currentListOfColumns.removeAllElements();
      listEditor.setlistOfColumns(currentListOfColumns);
    }
    listEditor.updateColumnGrid();
  }

  /**
   * Add is enabled when the trimmed name is non-empty and differs from the selected name (or
   * nothing is selected); Change needs a selection and a non-empty name that differs from it;
   * Remove needs only a selection. For example, with "Dates" selected and "Dates2" typed, Add and
   * Change are both on and Remove stays on.
   */
  private void updateButtons()
  {
    boolean addEnabled = false;
    boolean updateEnabled = false;
    boolean delEnabled = false;
    String groupNameText = groupList.getSelectedItem();
    String theGroupName = this.groupName.getText().trim();

    if (groupNameText != null) { // a group is selected
  	  delEnabled = true;
  	  if ((theGroupName.length() > 0) &&
  	      !(groupNameText.equals(this.groupName.getText()))) {
	    updateEnabled = true;
	  }
  	}

  	if (theGroupName.length() > 0) {
  	  if ((groupNameText == null) ||
  	      ((groupNameText != null) &&
  	      !(theGroupName.equals(groupNameText)))) {
  		addEnabled = true;
  	  }
  	}
  	// Each button's state is set only when it actually changes, which avoids redundant repaints.
  	if (addButton.isEnabled() != addEnabled) {
  	  addButton.setEnabled(addEnabled);
  	}
  	if (changeButton.isEnabled() != updateEnabled) {
  	  changeButton.setEnabled(updateEnabled);
  	}
  	if (removeButton.isEnabled() != delEnabled) {
  	  removeButton.setEnabled(delEnabled);
  	}
  }

  public boolean shutDown() {
    NavTrace jtrace = new NavTrace(this, "shutDown()");
    // Clean up.
    setVisible( false);
    dispose();
    jtrace.x(true);
    return true;

  }

  public void actionPerformed(ActionEvent event )
  {
    NavTrace jtrace = new NavTrace(this, "actionPerformed()");

    Object source = event.getSource();

    // The edit buttons are handled first; the OK, Cancel and Help chain below does not match them,
    // so only updateButtons runs after them.
    if (source == addButton) {
      doAdd();
    } else if (source == changeButton) {
      doChange();
    } else if (source == removeButton) {
      doRemove();
    }

    if ( source == okButton) {

      // The dialog is disabled while the file is written, so no further clicks are taken during
      // the save.
      this.setEnabled( false);
      if (getParentFrame() instanceof HotKeyFrame) {
        ((HotKeyFrame) getParentFrame()).showProgressIndicator(getTitle(), true);
      }

      // The file is written before the lists are passed back, so the saved data and the caller's
      // view come from the same vector.
      writeColumnsFile();
      selectColumnsPanel.updateFromEditColumnLists(vectorOfColumnLists);

      if (getParentFrame() instanceof HotKeyFrame) {
        ((HotKeyFrame) getParentFrame()).showProgressIndicator(false);
      }
      shutDown();

    } else if (source == cancelButton) {

      shutDown();

    } else if (source == helpButton) {

      showHelp();

    }

    // Runs after every button, even after OK or Cancel have disposed the dialog.
    updateButtons();

    jtrace.x();

  }

  public void valueChanged(ListSelectionEvent e)
  {
    NavTrace jtrace = new NavTrace(this, "valueChanged");
    // Only selection changes in the name list reload the name field and the column grid.
    if (e.getSource() == groupList.getList())
    {
      groupName.setText(groupList.getSelectedItem());
      updateColumns();
    }
    jtrace.x();
  }

  /**
   * The older AWT item and text events also only refresh the button states.
   */
  public void itemStateChanged(ItemEvent event){
    updateButtons();
  }

  public void textValueChanged(TextEvent e) {
     updateButtons();
  }

  /**
   * The new list starts with no columns and goes to the end, and it is selected, so its empty grid
   * is shown at once.
   */
  private void doAdd() {
    vectorOfColumnLists.addElement(new ColumnList(groupName.getText()));
    updateGroupsList();
    groupList.select(groupList.getItemCount() - 1);
    groupName.setText(groupList.getSelectedItem());
    updateColumns();
  }

  private void doChange() {
    // With no selection the index is negative; elementAt throws, the exception is ignored and
    // nothing is renamed.
    int index = groupList.getSelectedIndex();
    String newName = groupName.getText();
    try {
      ((ColumnList)vectorOfColumnLists.elementAt(index)).setName(groupName.getText());
      groupList.replaceItem(newName, index);
    } catch (ArrayIndexOutOfBoundsException e) {}
    // Only the displayed name and the ColumnList name change; the columns and the selection
    // position stay as they were.
    if (index >= groupList.getItemCount()) index = 0;
    groupList.select(index);
  }

  private void doRemove() {
    int index = groupList.getSelectedIndex();
    try {
      vectorOfColumnLists.removeElementAt(index);
      // The vector and the list box lose the same index, which keeps them aligned.
      groupList.delItem(index);
    } catch (ArrayIndexOutOfBoundsException e) {}
    // When the last row was removed the selection goes back to the top; for example, removing
    // index 2 of three lists leaves two, so row 0 is selected.
    if (index >= groupList.getItemCount()) index = 0;
    groupList.select(index);
    groupName.setText(groupList.getSelectedItem());
    updateColumns();
  }


  /**
   * Builds one line per tag: "<CL>", then "<LN> name </LN>", then one <LI> line per column, and
   * "</CL>" to close each list, in vector order. An empty vector produces an empty array. The
   * lines are passed to ColumnListIO in a single putData call.
   */
  private void writeColumnsFile() {
    ColumnListIO clio = new ColumnListIO(db.getHost());
    String[] columnsFileData = null;
    int vectorSize = vectorOfColumnLists.size();
    int vectorIndex = 0;
    Vector generatedVector = new Vector();
    String lineData = new String("");
    String end_tag = new String("");
    int vectorListSize;
    StringBuffer tempBuffer;
    String close_tag_begin = new String("</");
    String tag_end = new String(">");
    String group_name_begin = new String("<LN>");
    String group_name_end = new String("</LN>");

    for (int i = 0; i < vectorSize; i++) {
      ColumnList cl = (ColumnList)vectorOfColumnLists.elementAt(i);
      // start of a column list
      end_tag = new String("<CL>");
      generatedVector.addElement(end_tag);
      //set up tag for name
      tempBuffer = new StringBuffer();
      tempBuffer.append(group_name_begin).append(" ").append(cl.getName()).append(" ").append(group_name_end);
      end_tag = new String(tempBuffer.toString());
      generatedVector.addElement(end_tag);
      // Leaves currentListOfColumns pointing at the last list written; this runs only on OK, just
      // before the dialog closes.
      currentListOfColumns = cl.getColumnVector();
      vectorListSize = currentListOfColumns.size();
      for (int index = 0; index < vectorListSize; index++) {
        Column column = (Column)currentListOfColumns.elementAt(index);
        //produce the list item line from column info.
        String columnName = column.getName();

        String startTagContent;

        // The attributes are added one at a time. For example, a DECIMAL column PRICE with length
        // 10, scale 2 and nulls not allowed gives: <LI TYPE="DECIMAL" PRECISION="10" SCALE="2"
        // NOT NULL >  <CN> PRICE </CN>   </LI>
        startTagContent = new StringBuffer("<LI TYPE=\"").append(
            column.getTypeName()).append("\" ").toString();

        String lobUnit = column.getLOBUnit();

        // LOBUNITS is written only when the unit is non-empty.
        if ( (lobUnit != null) && (lobUnit.length() > 0) ) {
          startTagContent = new StringBuffer(String.valueOf(startTagContent))
              .append("LOBUNITS=").append("\"").append(lobUnit).append("\" ")
              .toString();
        }

        if ( column.getLength() > 0) {
          // For DECIMAL the length is written as PRECISION; for every other type it is written as
          // LEN, and a length of zero or less is left out.
          if (column.getDatatype().getName().equals("DECIMAL")) {
            startTagContent = new StringBuffer(String.valueOf(startTagContent))
                .append("PRECISION=").append("\"").append(column.getLength())
                .append("\" ").toString();
          }
          else {
            startTagContent = new StringBuffer(String.valueOf(startTagContent))
                .append("LEN=").append("\"").append(column.getLength())
                .append("\" ").toString();
          }
        }
        if ( column.getScale() > 0) {
          startTagContent = new StringBuffer(String.valueOf(startTagContent))
              .append("SCALE=").append("\"").append(column.getScale())
              .append("\" ").toString();
        }
        if (column.getLogged()) {
          startTagContent = new StringBuffer(String.valueOf(startTagContent))
              .append(" ").append("LOGGED").append(" ").toString();
        }
        if (column.getCompact()) {
          startTagContent = new StringBuffer(String.valueOf(startTagContent))
              .append(" ").append("COMPACT").append(" ").toString();
        }
        // The line states NOT NULL only when nulls are not allowed; nullable columns carry no
        // marker.
        if ( !column.getNulls()) {
          startTagContent = new StringBuffer(String.valueOf(startTagContent))
              .append(" ").append("NOT NULL").append(" ").toString();
        }
        if ( column.getBitData()) {
          startTagContent = new StringBuffer(String.valueOf(startTagContent))
              .append(" ").append("FOR BIT DATA").append(" ").toString();
        }

        startTagContent = new StringBuffer(String.valueOf(startTagContent))
            .append(">  ").toString();

        startTagContent = new StringBuffer(String.valueOf(startTagContent))
            .append("<CN>").append(" ").append(columnName).append(" ")
            .append("</CN>").append(" ").toString();

          //add the default data. with tag - <DEF></DEF>
        if (column.getDefault() != null) {
          // DEF and CMT elements are written only when the value is non-null and non-empty.
          if (column.getDefault().length() > 0) {

            startTagContent = new StringBuffer(String.valueOf(startTagContent))
                .append(" ").append("<DEF>").append(" ").
                append(column.getDefault()).append(" ").append("</DEF>").append(
                " ").toString();

        }
          }

          //add the comments data. with tag - <CMT></CMT>
        if (column.getRemarks() != null) {
          if (column.getRemarks().length() > 0) {

            startTagContent = new StringBuffer(String.valueOf(startTagContent))
                .append(" ").append("<CMT>").append(" ").
                append(column.getRemarks()).append(" ").append("</CMT>").append(
                " ").toString();

        }
          }

          //the end tag </LI>

        startTagContent = new StringBuffer(String.valueOf(startTagContent))
            .append("  ").append("</LI>").toString();

        String end_tag1 = startTagContent;

        end_tag1 = startTagContent.toString();

        generatedVector.addElement(new String(end_tag1));
      }
      end_tag = new String(close_tag_begin+"CL"+tag_end);
      generatedVector.addElement(end_tag);
    }
    //create a string array from the generated vector
    vectorSize = generatedVector.size();
    columnsFileData = new String[vectorSize];

    for (int i = 0; i < vectorSize; i++) {
      columnsFileData[i] = new String( (String)generatedVector.
                                      elementAt(i));
    }
    clio.putData(columnsFileData);

  }

  /**
   * Builds a new ColumnList for each caller list and fills it with clones of each Column, so edits
   * here do not reach the caller's objects before OK.
   */
  private void copyObjectsFromSelectColumns()
  {
    int groupsCount = groupsFromSelectColumns.size();

    ColumnList tempColumnList = null;
    GenericObjectVector tempColumnVector = null;
    GenericObjectVector newColumnVector = null;

    for (int i=0; i<groupsCount; i++)
    {
      tempColumnList = (ColumnList)groupsFromSelectColumns.elementAt(i);
      ColumnList newColumnList = new ColumnList(tempColumnList.getName());
      vectorOfColumnLists.addElement(newColumnList);

      tempColumnVector = tempColumnList.getColumnVector();
      newColumnVector = newColumnList.getColumnVector();
      int size = tempColumnVector.size();
      for (int j=0; j<size; j++)
      {
        newColumnVector.addElement( (Column)((Column)tempColumnVector.elementAt(j)).clone());
      }
    }
  }

  public void processResult(Object caller, Object result)
  {
    NavTrace jtrace = new NavTrace(this, "processResult");
    // Only a Column result that comes from this dialog's own editor sets its remove-column flag;
    // other results are ignored.
    if (result instanceof Column && caller == listEditor)
    {
      listEditor.setRemoveColumn(true);
    }
    jtrace.x();
  }

  /**
   * Attribute changes do not alter the text, so only inserts and removals refresh the buttons.
   */
  public void changedUpdate(DocumentEvent event){}
  
  public void insertUpdate(DocumentEvent de)
  {
    if (de.getDocument() == groupName.getDocument()) 
    {
      updateButtons();
    }
  }

  public void removeUpdate(DocumentEvent de)
  {
    if (de.getDocument() == groupName.getDocument()) 
    {
      updateButtons();
    }
  }
}
