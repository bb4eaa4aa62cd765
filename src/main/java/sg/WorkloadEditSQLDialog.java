package sg;

import com.ibm.db2.tools.common.AssistArea;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.FixedTextField;
import common.IntegerTextField;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
* Builds the dialog window for the workload SQL with the SQL statements etc.
*
* <p> -------------------------------------------------------
* <br> Controlling of usage:
* <br> A Panel containing a SQL statement with comment and a frequency
* <br> is shown in the dialog. The SQL statement is editable only in 2 cases.
* <br> 1) Editing an existing SQL statement, its frequency and its name.
* <br> 2) Adding a new SQL statement object with an empty statement, the default frequency and an empty name.
**/

public class WorkloadEditSQLDialog extends CommonDialog implements DocumentListener {

  private JLabel sqlErrorLabel;
  private JLabel sqlTextLabel;
  private JLabel nameLabel;
  private JLabel frequencyLabel;
  private JPanel errorLayout;
  private JTextArea sqlErrorArea;
  private JButton sqlErrorHelp;
  private AssistArea sQLtextArea=null;
  private FixedTextField nameField;
  private IntegerTextField frequencyField;
  private WorkloadTableModel workloadTableModel;
  /**
   * Layout: element 0 is the SQL text, 1 the name, 2 the frequency, which is written back as an
   * Integer. Fewer than three elements makes setWorkloadObjectValues throw.
   */
  private Vector sqlStatement;
  private static final int EDIT_MODE = 10;
  private static final int NEW_MODE  = 20;
  private static final int SHOW_MODE = 30;
  private static final int ERROR_MODE = 40;
  /**
   * editMode picks the title and help topic, whether the text is editable, and whether OK and
   * Apply update the model's item or add a new one.
   */
  private int editMode = EDIT_MODE;
  private JPanel mainPanel;

 /**
 * Builds the dialog window for the workload SQL for Editing
 * @param workloadSgRef A ref to the parent
 */
  public WorkloadEditSQLDialog(Vector sqlStatement, SgSmartGuide workloadSgRef,
		               WorkloadTableModel wtm) { 
    super(workloadSgRef, SgStringPool.get(723), true, 
	  "tinsgcs", "", 14L);
    this.sqlStatement = sqlStatement;
    editMode = EDIT_MODE;
    workloadTableModel = wtm;

    initialize();
  }


 /**
 * Builds the dialog window for the workload SQL for Adding
 * @param workloadSgRef A ref to the parent
 */
  public WorkloadEditSQLDialog(SgSmartGuide workloadSgRef,
		               WorkloadTableModel wtm) { 
    super(workloadSgRef, SgStringPool.get(723), true, 
	  "tinsgcs", "", 142L);
    // A new item starts with empty SQL text, an empty name and frequency 1.
    sqlStatement = WorkloadTableModel.makeItem("", "", 1);
    editMode = NEW_MODE;
    workloadTableModel = wtm;

    initialize();
    this.enableButton("OK", false);
    this.enableButton("Apply", false);
  }


 /**
 * Builds the dialog window for show the selected SQL statement.
 * @param workloadSgRef A ref to the parent
 */
  public WorkloadEditSQLDialog(Vector sqlStatement,
		               SgSmartGuide workloadSgRef) { 
    super(workloadSgRef, SgStringPool.get(713), true, 
	  "tinsgvs", "", 24L);
    this.sqlStatement = sqlStatement;
    editMode = SHOW_MODE;

    initialize();

  }


 /**
  *  Builds the dialog contents and shows the dialog
  */
  private void initialize() {
    try {
      switch (editMode) {
	case EDIT_MODE:
	case ERROR_MODE:
          this.setTitle(SgStringPool.get(723));
          this.setHelp("tinsgcs", "");
	  break;
	case NEW_MODE:
          this.setTitle(SgStringPool.get(722));
          this.setHelp("tinsgas", "");
	  break;
	case SHOW_MODE:
	  this.setTitle(SgStringPool.get(713));
          this.setHelp("tinsgvs", "");
 	  break;
      }


      sqlTextLabel = new JLabel(SgStringPool.get(713));
      nameLabel = new JLabel(SgStringPool.get(714));
      frequencyLabel = new JLabel(SgStringPool.get(715));


      sQLtextArea= new AssistArea(true, 10,10);
      sQLtextArea.setLineWrap(true);
      sQLtextArea.setWrapStyleWord(true);
      // This listener reads frequencyField, so no text may be set here before line 368 creates
      // that field.
      sQLtextArea.getDocument().addDocumentListener(this);
      JScrollPane textPane = new JScrollPane(sQLtextArea);
      textPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      textPane.setPreferredSize(new Dimension(300,200));


      // In show mode the text is read-only and takes the label's background. The name and
      // frequency row is also left out, at line 408.
      if (editMode == SHOW_MODE) {
        sQLtextArea.setEditable(false);
        sQLtextArea.setBackground(sqlTextLabel.getBackground());
      }


      nameField = new FixedTextField(false, 20, 256);


      frequencyField = new IntegerTextField(true, 6, 9);
      // Frequency changes rerun the OK/Apply check. nameField has no listener, so the name never
      // affects which buttons are enabled.
      frequencyField.getDocument().addDocumentListener(this);
      // Runs after both documents have listeners, so setting the initial values also runs the
      // OK/Apply check.
      setWorkloadObjectValues();


     //== Labels
      JPanel labelPanel = null;
      labelPanel = new JPanel();
      labelPanel.setLayout(new GridLayout(2, 1, 10, 10));

      labelPanel.add(nameLabel);
      labelPanel.add(frequencyLabel);

    //== Input fields
      JPanel fieldPanel = null;
      fieldPanel = new JPanel();
      fieldPanel.setLayout(new GridLayout(2, 1, 10, 10));

      fieldPanel.add(nameField);
      fieldPanel.add(frequencyField);


      JPanel MNorthPanel = null;
      MNorthPanel = new JPanel();
      MNorthPanel.setLayout(new BoxLayout(MNorthPanel, BoxLayout.X_AXIS));
      MNorthPanel.add(labelPanel);
      MNorthPanel.add(Box.createHorizontalStrut(10));
      MNorthPanel.add(fieldPanel);

      JPanel SouthPanel = null;
      SouthPanel = new JPanel();
      SouthPanel.setLayout(new BorderLayout(10, 10));
      SouthPanel.add(MNorthPanel, BorderLayout.WEST);

      JPanel contentPanel = new JPanel();
      contentPanel.setLayout(new BorderLayout(10, 10));
      contentPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
      contentPanel.add(sqlTextLabel, BorderLayout.NORTH);
      contentPanel.add(textPane, BorderLayout.CENTER);

      if (editMode != SHOW_MODE) contentPanel.add(SouthPanel, BorderLayout.SOUTH);

      this.mainPanel = getPanel();
      mainPanel.setLayout(new BorderLayout());
      mainPanel.add(contentPanel, BorderLayout.CENTER);

      // The error panel goes into the NORTH slot of mainPanel, above the content in CENTER.
      if (editMode == ERROR_MODE) {
        createErrorInformation();
        addErrorInformation();
      }

      setClient(mainPanel);

      this.pack();
      this.addButtonsActionListener(this);

    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
    // Runs even when building failed, because handleException only traces and returns.
    this.setSize(this.getPreferredSize()); 
    this.setVisible(true);
  }

  private void createErrorInformation()
  {
      // The error widgets are built once. Later calls reuse them, so errorLayout is the same panel
      // each time it is added or removed.
      if (sqlErrorLabel == null)
      {
        sqlErrorLabel = new JLabel(SgStringPool.get(725));
        sqlErrorArea = new JTextArea(5, 15);
        sqlErrorArea.setLineWrap(true);
        sqlErrorArea.setWrapStyleWord(true);
        // Changes to the error text also rerun the OK/Apply check.
        sqlErrorArea.getDocument().addDocumentListener(this);
        sqlErrorArea.setEditable(false);
        sqlErrorArea.setBackground(sqlErrorLabel.getBackground());

        sqlErrorHelp = new JButton(SgStringPool.get(726));
        sqlErrorHelp.setActionCommand("errorHelp");
        sqlErrorHelp.addActionListener(this);

        JPanel helpPanel = new JPanel();
        helpPanel.setLayout(new BoxLayout(helpPanel, BoxLayout.X_AXIS));
        helpPanel.add(Box.createHorizontalGlue());
        helpPanel.add(sqlErrorHelp);

        JScrollPane jScrollPane = new JScrollPane(sqlErrorArea);
        jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane.setPreferredSize(new Dimension(400,100));

        errorLayout = new JPanel();
        errorLayout.setLayout(new BorderLayout(10, 10));
        errorLayout.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        errorLayout.add(sqlErrorLabel, BorderLayout.NORTH);
        errorLayout.add(jScrollPane, BorderLayout.CENTER);
        errorLayout.add(helpPanel, BorderLayout.SOUTH);
      }
  }

  private void addErrorInformation()
  {
    // add the error information to the main dialog
    this.mainPanel.add(errorLayout, BorderLayout.NORTH);

  }


  private void removeErrorInformation()
  {
    // remove the error information from the main dialog
    this.mainPanel.remove(errorLayout);
  }

 /**
  * handle any buttons actions 
  * @param e ActionEvent
  */
  public void actionPerformed(ActionEvent e) {
  CommonTrace trace = new CommonTrace(this, "actionPerformed");
	if (e.getActionCommand() == "OK")
	{

	  // Field values must be copied into the vector before the model is told. In edit mode the
	  // model's own vector is changed in place, so itemUpdated only signals the change.
	  getWorkloadObjectValues();
	  if (editMode == EDIT_MODE) workloadTableModel.itemUpdated();
	  else if (editMode == NEW_MODE) workloadTableModel.addItem(sqlStatement);

	  setVisible(false);
	  dispose();
	}

	else if (e.getActionCommand() == "Apply")
	{
	  getWorkloadObjectValues();
	  if (editMode == EDIT_MODE) workloadTableModel.itemUpdated();
	  else if (editMode == NEW_MODE) workloadTableModel.addItem(sqlStatement);

	  // After Apply the dialog switches to new mode with a fresh vector. The next Apply then adds
	  // a row instead of overwriting the one just saved.
	  sqlStatement = WorkloadTableModel.makeItem("", "", 1);
	  editMode = NEW_MODE;
	  setWorkloadObjectValues();
	  setTitle(SgStringPool.get(722));
	}

	else if (e.getActionCommand() == "Cancel")
	{
	  setVisible(false);
	  dispose();
	}
	else if (e.getActionCommand() == "Close")
	{
	  setVisible(false);
	  dispose();
	}
	else if (e.getActionCommand() == "Help")
	{
	  showHelp(); 
	}
	else if (e.getActionCommand() == "errorHelp")
	{
	 
	}
	else super.actionPerformed(e);

  CommonTrace.exit(trace, e.toString());
  }

/**
 * Sets the Workload Object values from the Vector to the window textFields, frequency, SQL statement
 */
  public void setWorkloadObjectValues() {
    sQLtextArea.setText(sqlStatement.elementAt(0).toString());
    nameField.setText(sqlStatement.elementAt(1).toString());
    frequencyField.setText(sqlStatement.elementAt(2).toString());
  }

/**
 * Gets the values from the dialog window textFields 
 * and puts them into the statement vector 
 */
  public void getWorkloadObjectValues() {
    sqlStatement.setElementAt(sQLtextArea.getText(), 0);
    sqlStatement.setElementAt(nameField.getText(), 1);
    // Blank or non-numeric frequency text is stored as 1.
    sqlStatement.setElementAt(stringToInteger(frequencyField.getText()), 2);
  }


 /**
  * Falls back to 1 when the text does not parse. Examples: "12" gives 12, "-3" gives -3, and "",
  * "abc" or "9999999999" (beyond int range) give 1.
  */
 private Integer stringToInteger(String numstr) {
    Integer int_obj = new Integer(1);
    try {
      int_obj = new Integer(numstr);
    }
    catch (NumberFormatException nfe) {}; // use default value
    return int_obj;
  }

 /**
  * Traces an exception raised while building the dialog.
  */
  private void handleException(Throwable exception) {
  CommonTrace trace = new CommonTrace(this, "handleException()");

   CommonTrace.exit(trace, exception.getMessage());
    
  }


  /**
  * Attribute changes are not expected for these documents.
  */
    public void changedUpdate(DocumentEvent e) {
    // We should never get this
      (new Exception("this method should never be called")).printStackTrace();
    }
    
  /**
  * Enables OK and Apply only when SQL text is present
  * and the frequency is a positive number.
  *
  * @param e the event
  */
    public void insertUpdate(DocumentEvent e) {
      // OK and Apply are enabled only when the trimmed SQL text is non-empty and the trimmed
      // frequency parses to a number above 0. " 5 " enables them, while "0", "-2", "abc" or an
      // overflowing value leave num at or below 0 and disable them.
      if ( (this.sQLtextArea.getText().trim()).length() > 0 &&
	  (frequencyField.getText().trim()).length() > 0 ) {
 
  	int num=0;
	try{
  	  num = Integer.parseInt(frequencyField.getText().trim()); 
  	}catch(NumberFormatException  nfe){}
	if(num > 0){
          this.enableButton("OK", true);
          this.enableButton("Apply", true);
	}else{
          this.enableButton("OK", false);
          this.enableButton("Apply", false);
	}
      }
      else {
        this.enableButton("OK", false);
        this.enableButton("Apply", false);
      }
    }

  /**
  * Same checks as for an insertion.
  *
  * @param e the event
  */
    public void removeUpdate(DocumentEvent e) {
      // Removals need the same check, since deleting text can empty a field or drop the frequency
      // to 0.
      insertUpdate(e);
    }
	
    public void finalize() {
       this.sqlErrorLabel= null;
    this.sqlTextLabel= null;
    this.sqlTextLabel= null;
    this.nameLabel= null;
    this.frequencyLabel= null;
    this.sQLtextArea=null;
    this.nameField= null;
    this.frequencyField= null;
    this.workloadTableModel= null;
    this.errorLayout= null;
    this.sqlErrorArea= null;
    this.sqlErrorHelp= null;
      try {
        super.finalize();
      } catch (Throwable t) {
      }
    }


  }
