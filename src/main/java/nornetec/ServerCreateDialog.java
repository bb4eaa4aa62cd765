/*
 * Collects a new server's name, type, version, node, database and credentials, then builds a
 * Server from them. OK creates the server on a background CommandThread, and Show SQL passes a
 * ShowSQLDialog to the Server's create call. Choosing a type sets typeFlag to DB2, Oracle or
 * unknown, refills the node list from the ServerFolder, and fills or clears the database list.
 * Document and item events keep nodeStr and dbStr up to date and call enableOK, which decides
 * which fields and buttons are usable. The constructor must set srvr before createPanel runs,
 * because the panel reads the folder's full name.
 */
package nornetec;

import com.ibm.db2.tools.common.AssistCombo;
import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.CMDef;
import common.ComboBox;
import common.CommandThread;
import common.CommandThreadListener;
import common.Context;
import common.HotKeyFrame;
import common.ShowSQLDialog;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

public class ServerCreateDialog extends HotKeyFrame implements ActionListener, CommandThreadListener, DocumentListener {

// UI controls
  private AssistField srvrNameTF;
  /**
   * Required combo whose items are typeList; its selection alone drives typeStr and typeFlag in
   * processJComboBox.
   */
  private AssistCombo srvrTypeCB;
  private AssistField versionTF;
  private ComboBox nodeNameCB;
  private ComboBox dbNameCB;
  private JTextField authIdTF;
  private JPasswordField passwordTF;
  private JTextField nodeTF;
  private JTextField dbTF;

  // data
  private ServerCreate creaSrvr;
  /**
   * Folder that supplies the header name and the node and database lists, and that becomes the
   * parent of the new Server.
   */
  private ServerFolder srvr;

  // buttons (local)
  private JButton okButton;
  private JButton showSQLButton;
  private JButton cancelButton;
  private JButton helpButton;
  public static final boolean printDBG = false;

  /**
   * Holds the dialog so the anonymous CommandThread, where this is the thread, can pass the dialog
   * as the parent of DDLDetails.
   */
  HotKeyFrame thisDialog;

  private ServerOptions options;    

  private  Color disable_color = new Color(50, 200, 100);

  /**
   * Placeholder text that is the first item in typeList and the starting value of nodeStr and
   * dbStr; enableOK treats a combo showing it as empty.
   */
  static final String selectStub = CmStringPool.get(69); 
  /**
   * Stays empty until a type is chosen, and while it is empty both isTypeDB2 and isTypeOracle
   * return false.
   */
  private String typeStr = ""; 
  /**
   * Last node and database text taken from the combos; processOKButton and processShowSQLButton
   * pass these, not the live combo text, to Server.
   */
  private String nodeStr = selectStub; 
  private String dbStr = selectStub; 
   static Connection connection;

  // category of the currently selected server type
  private int typeFlag = TYPE_IS_UNKNOWN;
  /**
   * enableOK branches on these values; TYPE_IS_UNKNOWN keeps OK and Show SQL disabled.
   */
  static final int TYPE_IS_UNKNOWN = 1;
  static final int TYPE_IS_DB2 = 2;
  static final int TYPE_IS_ORACLE = 3;

  /**
   * Every name here except ORACLE_TYPE is accepted by isTypeDB2.
   */
  static final  String DB2MVS = "DB2/390";
  static final  String DB2CS = "DB2/CS";
  static final  String DB26000 = "DB2/6000";
  static final  String DB22 = "DB2/2";
  static final  String DB2SUN = "DB2/SUN";
  static final  String DB2HP = "DB2/HP";
  static final  String DB2PE = "DB2/PE";
  static final  String DB2NT = "DB2/NT";
  static final  String DATAJOINER = "DATAJOINER";
  static final  String DB2VM = "DB2/VM";
  static final  String DB2VSE = "DB2/VSE";
  static final  String SQLDS = "SQL/DS";
  static final  String DB2400 = "DB2/400";

  static final  String ORACLE_TYPE = "ORACLE";

  /**
   * The placeholder comes first so no real type is preselected; choosing it matches neither type
   * test, so typeFlag becomes TYPE_IS_UNKNOWN.
   */
  String [] typeList = {selectStub, DB2MVS, DB2CS, DB26000, DB22, DB2SUN, DB2HP,
                        DB2PE, DB2NT, DATAJOINER, DB2VM, DB2VSE, SQLDS, DB2400, ORACLE_TYPE};
  String [] nodeList;
  String [] dbList;

  NavTrace navTrace = new NavTrace(this, "ServerCreateDialog()");

  /**
    * Constructs a Server Create Dialog window with the specified parameters.
    * @param srvr    server folder the new server is created in
    * @param parent  parent frame
    */
  public ServerCreateDialog(ServerFolder srvr, JFrame parent) {

    // Pool entry 87 is also the progress title used by processOKButton.
    super( DJStringPool.get(87), parent );

    CommonTrace trace = new NavTrace(this, "ServerCreateDialog(Server)");

    thisDialog=this;

    setHelp("ser01","");

    // Must be set before createPanel, which calls srvr.getFullName for the header.
    this.srvr = srvr;

    createPanel();

    trace.x();

  } // ServerCreateDialog constructor


  /**
   * Builds the components of the dialog.
   */
  private void createPanel() {
    //========================================================
    // Catalogue
    //========================================================
    JPanel catalog = new JPanel();
    catalog.setLayout(new BorderLayout(0, 3));
    catalog.setBorder(CMDef.emptyBorder5);
    catalog.add(new JLabel(srvr.getFullName()), "North");
    catalog.add(new SizingMultiLineLabel(DJStringPool.get(88)), "South");

    //========================================================
    // Input fields
    //========================================================
    srvrNameTF = new AssistField("", 16);	

    srvrTypeCB = new AssistCombo(typeList);
    srvrTypeCB.setRequired(true);

    versionTF = new AssistField("", 10);

    nodeNameCB = new ComboBox();
    dbNameCB = new ComboBox();

    authIdTF = new JTextField("",16);
    passwordTF = new JPasswordField("", 16);

    // Listeners are attached only after every control exists, because each event calls enableOK,
    // which reads all of them.
    enableDocumentListener();
    enableActionListener();

    //========================================================
    // Main Panel
    //========================================================
    JPanel mainPanel = new JPanel(new BorderLayout(15, 3));
    mainPanel.setBorder(CMDef.emptyBorder15);

    // Seven rows, one for each label and control pair; both columns use this grid so each label
    // lines up with its control.
    GridLayout gl = new GridLayout(7, 1);
    gl.setVgap(10);

    // container for cat Labels and TextFields
    Container labelContainer = new JPanel(gl);
    Container textContainer = new JPanel(gl);

    labelContainer.add(new JLabel(DJStringPool.get(90)));
    textContainer.add(srvrNameTF);

    labelContainer.add(new JLabel(DJStringPool.get(91)));
    textContainer.add(srvrTypeCB);

    labelContainer.add(new JLabel(DJStringPool.get(92)));
    textContainer.add(versionTF);

    labelContainer.add(new JLabel(DJStringPool.get(93)));
    textContainer.add(nodeNameCB);

    labelContainer.add(new JLabel(DJStringPool.get(94)));
    textContainer.add(dbNameCB);

    labelContainer.add(new JLabel(DJStringPool.get(95)));
    textContainer.add(authIdTF);

    labelContainer.add(new JLabel(DJStringPool.get(96)));
    textContainer.add(passwordTF);


    mainPanel.add(labelContainer, "West");
    mainPanel.add(textContainer,"Center");
    mainPanel.add(new JPanel(), "East");
    //========================================================
    // Button Panel
    //========================================================
    Container container = new CommonPanel();
    container.setLayout(new UIButtonbarLayout());
     
    //      OK button
    okButton = new JButton(CmStringPool.get(23));
    okButton.setMnemonic(CmStringPool.getMnemonic(23));
    okButton.addActionListener(this);
    // OK and Show SQL start disabled, and only enableOK turns them on.
    okButton.setEnabled(false);
    container.add(okButton);

    //      Cancel button
    cancelButton = new JButton(CmStringPool.get(20));
    cancelButton.addActionListener(this);
    container.add(cancelButton);

    //      Show SQL button
    showSQLButton = new JButton(CmStringPool.get(27));
    showSQLButton.setMnemonic(CmStringPool.getMnemonic(27));
    showSQLButton.addActionListener(this);
    showSQLButton.setEnabled(false);

    container.add(showSQLButton);

    //      Help button
    helpButton = new JButton(CmStringPool.get(22));
    helpButton.addActionListener(this);
    container.add(helpButton);

    // add the panels and buttons to the content pane
    getContentPane().add("North", catalog);
    getContentPane().add("Center", mainPanel);
    getContentPane().add("South", container);
    pack();
    srvrNameTF.requestFocus();

  }


  /**
   * Typing in the name or version fields, or in the editable text of the node and database combos,
   * reaches insertUpdate, removeUpdate or changedUpdate.
   */
  public void enableDocumentListener() {
    srvrNameTF.getDocument().addDocumentListener(this);
    versionTF.getDocument().addDocumentListener(this);
    nodeNameCB.addDocumentListener(this);
    dbNameCB.addDocumentListener(this);
  }


  /**
   * Registers item listeners, not action listeners, so selections in the three combos reach
   * itemStateChanged.
   */
  public void enableActionListener() {
    srvrTypeCB.addItemListener(this);
    nodeNameCB.addItemListener(this);
    dbNameCB.addItemListener(this);
  }

  /**
   * True only when typeStr equals one of the thirteen DB2-family constants; for example "DB2/NT"
   * gives true, while "ORACLE" or the placeholder gives false.
   */
  public boolean isTypeDB2() {
    if ((typeStr.equals(""))) return false;

    String typeindex = typeStr;

    if (!(
	  typeindex.equals(DB2MVS) ||
	  typeindex.equals(DB2NT) ||
	  typeindex.equals(DB26000) ||
	  typeindex.equals(DB2400) ||
	  typeindex.equals(DB2SUN) ||
	  typeindex.equals(DB2HP) ||
	  typeindex.equals(DB2PE) ||
	  typeindex.equals(DB2CS) ||
	  typeindex.equals(DATAJOINER) ||
	  typeindex.equals(DB2VM) ||
	  typeindex.equals(DB2VSE) ||
	  typeindex.equals(DB22) ||
	  typeindex.equals(SQLDS) 
	 )
       ) return false;

    return true;
  }

  public boolean isTypeOracle() {
    if ( (typeStr.equals(""))) return false;
    if ( typeStr.equals(ORACLE_TYPE) ) return true;

    return false;
  }

  /**
   * Returns null instead of throwing if the field has not been built; getPasswordText below does
   * the same.
   */
  public String getAuthIdText() {
    String str;
    try {
      str = authIdTF.getText();
    } catch (NullPointerException npe) {
      str = null;
    }
    return str;
  }

public String getPasswordText() {
    String str;
    try {
      str = passwordTF.getText();
    } catch (NullPointerException npe) {
      str = null;
    }
    return str;
  }


  /**
   * For DB2 types, the name, version, node and database must all be non-blank and not the
   * placeholder. For Oracle, the database and credential fields are disabled and greyed, and only
   * name, version and node are needed; for example "S1", "8" and "N1" enable OK with the database
   * empty. For an unknown type, both buttons are disabled and the other fields keep whatever state
   * they had.
   */
  public  void enableOK() {

    if (typeFlag == TYPE_IS_DB2) {
      dbNameCB.setEnabled(true);
      dbNameCB.getEditor().getEditorComponent().setBackground(Color.WHITE);

      authIdTF.setEnabled(true);
      authIdTF.setBackground(Color.WHITE);

      passwordTF.setEnabled(true);
      passwordTF.setBackground(Color.WHITE);

      if ((srvrNameTF.getDocument().getLength() > 0 &&
	   srvrNameTF.getText().trim().length() > 0) && 
	  (versionTF.getDocument().getLength() > 0 &&
	   versionTF.getText().trim().length() > 0) &&
	  ( nodeNameCB.getText().trim().length() > 0 && 
	    !(nodeNameCB.getText().trim().equals(selectStub)) )  &&
          ( dbNameCB.getText().trim().length() > 0 && 
	    !(dbNameCB.getText().trim().equals(selectStub)) ) 
	  
	  ) {
	okButton.setEnabled(true);
	showSQLButton.setEnabled(true);
      } 
      else {
	okButton.setEnabled(false);
	showSQLButton.setEnabled(false);
      }
    }
    else if (typeFlag == TYPE_IS_ORACLE) {

      dbNameCB.setEnabled(false);
      dbNameCB.getEditor().getEditorComponent().setBackground(Color.lightGray);

      authIdTF.setEnabled(false);
      authIdTF.setBackground(Color.lightGray);

      passwordTF.setEnabled(false);
      passwordTF.setBackground(Color.lightGray);

      if ((srvrNameTF.getDocument().getLength() > 0 &&
	   srvrNameTF.getText().trim().length() > 0) && 
	  (versionTF.getDocument().getLength() > 0 &&
	   versionTF.getText().trim().length() > 0) &&
	  ( nodeNameCB.getText().trim().length() > 0 &&
	    !(nodeNameCB.getText().trim().equals(selectStub)) ) ) {
	okButton.setEnabled(true);
	showSQLButton.setEnabled(true);
      } 
      else {
	okButton.setEnabled(false);
	showSQLButton.setEnabled(false);
      }
    }
    else {
      okButton.setEnabled(false);
      showSQLButton.setEnabled(false);
    }
  }

  /**
   * Keeps dbStr and nodeStr at the last non-empty combo text. Inserts, removals and changes all
   * refresh them.
   */
  public void changedUpdate(DocumentEvent e) {
    // Tests untrimmed length, unlike the insert and remove handlers: text "  " has length 2, so
    // dbStr becomes "".
    if (dbNameCB.getText().length()>0) {
    	dbStr  = dbNameCB.getText().trim();
    }
    if (nodeNameCB.getText().length()>0) {
    	nodeStr  = nodeNameCB.getText().trim();
    }

    enableOK();

  }

  /**
   * Blank or cleared combo text leaves dbStr and nodeStr at their previous values, but enableOK
   * reads the live combo text, so the buttons still follow what is shown.
   */
  public void insertUpdate(DocumentEvent e) {

    if (dbNameCB.getText().trim().length()>0) {
	dbStr = dbNameCB.getText().trim();
      }
    if (nodeNameCB.getText().trim().length()>0) {
	nodeStr  = nodeNameCB.getText().trim();
      }

    enableOK();
  }

  /**
   * Deleting all of a combo's text keeps the last stored value rather than clearing it.
   */
  public void removeUpdate(DocumentEvent e) {
    if (dbNameCB.getText().trim().length()>0) {
	dbStr = dbNameCB.getText().trim();
      }
    if (nodeNameCB.getText().trim().length()>0) {
	nodeStr  = nodeNameCB.getText().trim();
      }
    enableOK();
  }


  //  CommandThreadListener methods

   public void commandThreadSuccess(Object retVal)
  {
  }

  /**
   * Left empty; the background command calls the success or failure method, and none of the three
   * does anything here.
   */
  public void commandThreadWarning(Object retVal)
  {
   }

   public void commandThreadFailure(Object retVal)
  {
   }


  //========================================================
  // All Action Events come here.
  //========================================================

  public void actionPerformed(ActionEvent e) {  

    CommonTrace trace = new NavTrace(this, "actionPerformed");
    Object source = e.getSource();
  
    // The dialog is disposed as soon as the thread has started, so it closes before the create
    // finishes; any error appears in the DDLDetails window opened by the thread.
    if (source==okButton) {
      processOKButton();
      dispose();
    } else if (source==showSQLButton) {
      processShowSQLButton();
    } else if (source==cancelButton) {
      dispose();
    } else if (source==helpButton) {
      showHelp();    
    } else {
      super.actionPerformed(e);
    }
    trace.x();
  }

  /**
   * Sends JComboBox sources to processJComboBox and other ComboBox sources to processComboBox;
   * anything else goes to the superclass.
   */
  public void itemStateChanged(ItemEvent e) {
    CommonTrace trace = new NavTrace(this, "itemStateChanged");
   Object source = e.getSource();
        if (source instanceof JComboBox ) {
            processJComboBox( (JComboBox) source );
         } else if (source instanceof ComboBox ) {
           processComboBox( (ComboBox) source );
         } else {
            super.itemStateChanged(e);
         }
    trace.x();
  }

  // items in a JComboBox
  private void processJComboBox(JComboBox dataCB) {

      // Only the type combo changes state here; any other JComboBox source just rechecks the
      // buttons.
      if ( dataCB == srvrTypeCB ) {

  	// set the type string to be used later
        typeStr = (String) dataCB.getSelectedItem();  

        // reset the appropriate flag for the choosen type
        if ( isTypeDB2() ) {
           typeFlag = TYPE_IS_DB2;

          // get new list of nodes
          nodeNameCB.removeDocumentListener(this);
          // Both listeners are detached while the list is refilled, so filling it does not fire
          // events back into this dialog and overwrite nodeStr mid-fill; they are reattached
          // afterwards.
          nodeNameCB.removeItemListener(this);
          srvr.populateNodeList(nodeNameCB, true);   
          nodeNameCB.addDocumentListener(this);
          nodeNameCB.addItemListener(this);

          // fill the database list if it is empty
          if ( dbNameCB.getItemCount() <= 0 ) {
            // The database list is filled only when it is empty, so switching between DB2 types
            // keeps the current entries.
            dbNameCB.removeDocumentListener(this);
            dbNameCB.removeItemListener(this);
            srvr.populateDBList(dbNameCB, true);
            dbNameCB.addDocumentListener(this);
            dbNameCB.addItemListener(this);
          }
       }
       else if ( isTypeOracle() ) {
          // Oracle takes its nodes from populateOracleNodeList and has its database list emptied,
          // again with listeners detached.
          typeFlag = TYPE_IS_ORACLE;

         // get new list of nodes
         nodeNameCB.removeDocumentListener(this);
         nodeNameCB.removeItemListener(this);
         srvr.populateOracleNodeList(nodeNameCB, true);  
         nodeNameCB.addDocumentListener(this);
         nodeNameCB.addItemListener(this);

	 if ( dbNameCB.getItemCount() > 0 ) {
   	 // clear the database list
	    dbNameCB.removeDocumentListener(this);
	    dbNameCB.removeItemListener(this);
	    dbNameCB.removeAllItems();
	    dbNameCB.addDocumentListener(this);
	    dbNameCB.addItemListener(this);
	 }
      }
      else {
         // Reached for the placeholder or any other type that neither test matches.
         typeFlag = TYPE_IS_UNKNOWN;
      }
    }
    enableOK();
  }

  // items in a ComboBox
  private void processComboBox(ComboBox dataCB) {
         
    // Unlike the document handlers, this stores the text even when it is blank.
    if ( dataCB == nodeNameCB ) {
       // set the node string to be used later
        nodeStr = dataCB.getText().trim();  
    } 
    else if ( dataCB == dbNameCB ) {
         dbStr  = dataCB.getText().trim();  
    }
    enableOK();
  }

  //================================================
  // functions for OK button
  private void processOKButton() {
    CommonTrace trace = new NavTrace(this, "processOKButton()"); 
    

    // Oracle servers get an empty database string, whatever was last typed.
    if (typeFlag == TYPE_IS_ORACLE) dbStr = ""; 

    // Name and version are trimmed, while the credentials are passed exactly as typed.
    final Server server = new Server( srvr, 
				     srvrNameTF.getText().trim(),
				     typeStr,
				     versionTF.getText().trim(),
				     nodeStr, 
				     dbStr,
				     authIdTF.getText(),
				     passwordTF.getText() );


    // Called before create in both the OK path and the Show SQL path.
    server.setOptionsClause1();

    CommandThread orderThread;

    orderThread = new CommandThread(this, this) {
      /**
      * This method will run in the background thread 
      */
      protected void command() {
	  // Runs in the background. On error it removes the progress dialog, shows a DDLDetails window
	  // with one DDLDetailsObject for this server, and then reports failure; otherwise it reports
	  // success.
	  Context context = server.create(null, null);
	  if ( context.hasError() ) {
	    removeProgressDialog(true);
	    Vector srvrCollection = new Vector();
	    DDLDetailsObject detailsObject = new DDLDetailsObject(server.getName(),context,server);
	    srvrCollection.addElement(detailsObject);
	    DDLDetails ddlDetails = new DDLDetails(thisDialog, srvrCollection);
	    ddlDetails.setDetailsObjectHeader(DJStringPool.get(100));
	    ddlDetails.setIntroText(DJStringPool.get(99));
	    ddlDetails.show();
	    ServerCreateDialog.this.commandThreadFailure(context); 
	} else ServerCreateDialog.this.commandThreadSuccess(context);
      }
    };
    // Progress title is pool entry 87, the same title as this dialog.
    orderThread.setProgressMsg( NavStringPool.get(303), DJStringPool.get(87) );
    orderThread.start();
    trace.x();
  }

  /**
   * Builds the same Server as the OK path but calls create on the calling thread with a
   * ShowSQLDialog, and leaves the dialog open.
   */
  private void processShowSQLButton() {
    CommonTrace trace = new NavTrace(this, "processShowSQLButton()"); 
 
    // create the dialog to display the SQL
    ShowSQLDialog showSQLDialog = new ShowSQLDialog(null,  true);
    // Fixed size of 450 by 200 pixels for the statement display.
    showSQLDialog.setSize(new Dimension(450,200));


    // get the credentials from the text fields
    String authIdText = getAuthIdText();
    String passwordText = getPasswordText();

    // This overwrites the dbStr field, so after Show SQL for Oracle the stored database stays ""
    // until a combo event sets it again.
    if (typeFlag == TYPE_IS_ORACLE) dbStr = ""; 


    final Server server = new Server( srvr,
		srvrNameTF.getText().trim(),
		typeStr,
		versionTF.getText().trim(),
		nodeStr,
		dbStr,
		authIdText,
		passwordText );


    server.setOptionsClause1();

    server.create(null, showSQLDialog);

    trace.x();
  }


}  // end of ServerCreateDialog class
