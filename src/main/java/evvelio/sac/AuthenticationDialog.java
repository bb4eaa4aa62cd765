/*
 * Modal dialog that creates a new authentication object or edits an existing one, holding a name,
 * a user ID and a password typed twice. Two constructors open it in create mode, one reporting
 * each new object to a ResultProcessor and the other linking it to a parent folder. The third
 * opens it in edit mode, with the name locked and the fields filled from the object. Document
 * listeners recheck the OK and Apply buttons on each change, and in edit mode a change to the user
 * ID clears both passwords. OK and Apply both check lengths and matching passwords before calling
 * TargetAuth.edit or create; OK also closes the dialog on success, after a yes/no confirmation in
 * edit mode.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.MessageDialog;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * The dialog used to create a new authentication object. Also used to edit
 * an existing authentication object. 
 */
public class AuthenticationDialog extends CommonDialog implements ResultProcessor
{
   private JTextField nameTF, useridTF;
   private JPasswordField passwordTF, confirmPasswordTF;
   /**
    * True only for the edit constructor. It decides whether the name is locked, whether Apply is
    * managed, whether OK asks for confirmation and whether edit or create is called.
    */
   private boolean isEditMode;
   private TargetAuth targetAuth;
   private Database database;
   /**
    * Notified with each object created in create mode; null unless the ResultProcessor constructor
    * was used.
    */
   private ResultProcessor resultProcessor;
   /**
    * Set only by the folder constructor, and passed to the object before it is edited or created.
    */
   private Folder parentFolder;
   /**
    * Last answer stored by processResult from a MessageDialog; OK in edit mode checks it after
    * asking for confirmation.
    */
   private String messageBoxResult = "";
   private boolean applyPBClicked = false;
   /**
    * Set when the user ID changes in edit mode, including when init fills it in.
    */
   private boolean isNewID = false;

  public void finalize()
  {
    // Drops the references to the fields and objects; a Throwable from the superclass finalizer is
    // caught here so it does not propagate.
    nameTF = null;
    useridTF = null;
    passwordTF = null;
    confirmPasswordTF = null;
    targetAuth = null;
    database = null;
    resultProcessor = null;
    parentFolder = null;
    messageBoxResult = null;
    
    try {
      super.finalize();
    } catch(Throwable t) {
    }
  }

//---------------------------------------------------------------------------------------------------
//-- Constructor for Add New Authentication ID dialog ...
/**
 * Constructor for Add New Authentication ID dialog
 */
   public AuthenticationDialog(Database database, ResultProcessor resultProcessor)
   {
     // Create mode that reports each new object to resultProcessor. The dialog is built, packed
     // and made visible before the constructor returns.
     super(SatelliteAdminCenter.getInstance(), 
           SatStringPool.get(8), true, 
           "tascaucr", "", null, 398L);

     CommonTrace navTrace = new NavTrace(this, "AuthenticationDialog()");

     // Only the two create constructors add a status line.
     addStatusLine();
     isEditMode = false;
     this.database = database;
     this.resultProcessor = resultProcessor;
     init();
     pack();
     setVisible(true);

     navTrace.x();
   }
//---------------------------------------------------------------------------------------------------
//-- Constructor for Add New Authentication ID dialog ...
/**
 * Constructor for Add New Authentication ID dialog
 */
   public AuthenticationDialog(Database database, Folder parentFolder)
   {
     // Create mode that links each new object to parentFolder, with no result processor.
     super(SatelliteAdminCenter.getInstance(), 
           SatStringPool.get(8), true, 
           "tascaucr", "", null, 398L);

     CommonTrace navTrace = new NavTrace(this, "AuthenticationDialog()");

     addStatusLine();
     isEditMode = false;
     this.database = database;
     this.parentFolder = parentFolder;
     init();
     pack();
     setVisible(true);

     navTrace.x();
   }
//---------------------------------------------------------------------------------------------------
//-- Constructor for Edit Authentication ID dialog ...
/**
 * Constructor for Edit Authentication ID dialog
 */
   public AuthenticationDialog(TargetAuth targetAuth)
   {
     // Edit mode: the title is the edit label followed by " - " and the object's name, and a
     // separate help ID is used.
     super(SatelliteAdminCenter.getInstance(), 
          (new StringBuffer(String.valueOf(SatStringPool.get(9)))).append(" - ").append(targetAuth.getName()).toString(), 
           true, 
           "tascaued", "", null, 14L);

     CommonTrace navTrace = new NavTrace(this, (new StringBuffer("AuthenticationDialog() - ")).append(targetAuth.getName()).toString());

     isEditMode = true;
     this.targetAuth = targetAuth;
     // The database comes from the object being edited.
     database = targetAuth.getDatabase();

     init();
     pack();
     setVisible(true);
     
     navTrace.x();
   }
//---------------------------------------------------------------------------------------------------
  private void init()
  {
    CommonTrace navTrace = new NavTrace(this, "init()");

    // The panels must be built first, because makeCenterPanel creates the four text fields that
    // the following lines attach listeners to.
    JPanel mainPanel = makeMainPanel(getPanel());
    nameTF.setRequestFocusEnabled(true);                       
    useridTF.getDocument().addDocumentListener(this);                       
    passwordTF.getDocument().addDocumentListener(this);                       
    passwordTF.setRequestFocusEnabled(true);                       
    confirmPasswordTF.getDocument().addDocumentListener(this);
    
    setClient(mainPanel);
    
    if (isEditMode)
    {
      nameTF.setText(targetAuth.getName());
      nameTF.setEnabled(false);
      // Setting the user ID fires insertUpdate, which in edit mode empties both password fields,
      // so the passwords are filled after it. Both get the same encrypted value, so they match.
      useridTF.setText(targetAuth.getUserid());
      passwordTF.setText(targetAuth.getPasswordEncrypted());
      confirmPasswordTF.setText(targetAuth.getPasswordEncrypted());
    }  
    else
    {
      // In create mode the name field is watched too, and OK and Apply start disabled until all
      // four fields hold text.
      nameTF.getDocument().addDocumentListener(this);
      enableButton("OK", false);
      enableButton("Apply", false);
    }
    
    addButtonsActionListener(this);
    
    navTrace.x();
  }
//---------------------------------------------------------------------------------------------------
  private JPanel makeMainPanel(JPanel parent)
  {
    parent.setLayout(new BorderLayout());
    parent.setBorder(new EmptyBorder(8,8,8,8));
    parent.add("North", makeNorthPanel(getPanel()));
    parent.add("Center", makeCenterPanel(getPanel()));
    return parent;
  }
//---------------------------------------------------------------------------------------------------
  private JPanel makeNorthPanel(JPanel parent)
  {
    parent.setLayout(new BorderLayout());
    // The header shows the database's full name, or the edited object's full name when no database
    // is set.
    parent.add("North", new JLabel(database == null ? targetAuth.getFullName() : database.getFullName()));
    return parent;
  }  
//---------------------------------------------------------------------------------------------------
  private JPanel makeCenterPanel(JPanel parent)
  {
    parent.setLayout(new BorderLayout());
    parent.setBorder(new EmptyBorder(10,0,10,0));
    Container fieldsPanel = getPanel();
    Container labelPanel = getPanel();
    Container textFieldPanel = getPanel();
    fieldsPanel.setLayout(new BorderLayout(7,0));
    // Labels and fields sit in two four-row grids side by side with 7-pixel gaps, so each label
    // lines up with its field.
    labelPanel.setLayout(new GridLayout(4,1,0,7));
    textFieldPanel.setLayout(new GridLayout(4,1,0,7));

    JLabel nameLBL = new JLabel(NavStringPool.get(268));
    JLabel useridLBL = new JLabel(SatStringPool.get(10));
    JLabel passwordLBL = new JLabel(NavStringPool.get(122));
    JLabel confirmPasswordLBL = new JLabel(SatStringPool.get(11));

    nameTF = new JTextField();
    useridTF = new JTextField();
    passwordTF = new JPasswordField();
    confirmPasswordTF = new JPasswordField();

    passwordTF.setEchoChar('*');
    confirmPasswordTF.setEchoChar('*');

    labelPanel.add(nameLBL);
    labelPanel.add(useridLBL);
    labelPanel.add(passwordLBL);
    labelPanel.add(confirmPasswordLBL);

    textFieldPanel.add(nameTF);
    textFieldPanel.add(useridTF);
    textFieldPanel.add(passwordTF);
    textFieldPanel.add(confirmPasswordTF);
    
    fieldsPanel.add(BorderLayout.WEST, labelPanel);
    fieldsPanel.add(BorderLayout.CENTER, textFieldPanel);
    parent.add("North", fieldsPanel);
    
    return parent;
  }
//---------------------------------------------------------------------------------------------------
  public void insertUpdate(DocumentEvent e)
  {
    //-- Reset the status bar
    clearStatusInfo();
    
    // In edit mode any typing in the user ID empties both password fields, so a new ID always
    // needs its password typed again. Changes to other fields only clear the status line and
    // recheck the buttons.
    if (isEditMode)
    {
      if (e.getDocument() == useridTF.getDocument())
      {
        isNewID = true;
        passwordTF.setText("");
        confirmPasswordTF.setText("");
      }
    }
    updateButtons();
  }
//---------------------------------------------------------------------------------------------------
  public void removeUpdate(DocumentEvent e)
  {
    //-- Reset the status bar
    clearStatusInfo();
    
    if (isEditMode)
    {
      // Same handling as insertUpdate, for deletions.
      if (e.getDocument() == useridTF.getDocument())
      {
        isNewID = true;
        passwordTF.setText("");
        confirmPasswordTF.setText("");
      }
    }
    updateButtons();
  }
//---------------------------------------------------------------------------------------------------
  protected void updateButtons()
  {
    CommonTrace navTrace = new NavTrace(this, "updateButtons()");
    
    // OK is enabled only when all four fields hold something other than blanks; for example, a
    // password of three spaces trims to length 0 and keeps OK disabled. Apply follows OK only in
    // create mode, so in edit mode its state is never changed here.
    if (nameTF.getText().trim().length() > 0 &&
        useridTF.getText().trim().length() > 0 &&
        passwordTF.getText().trim().length() > 0 &&       
        confirmPasswordTF.getText().trim().length() > 0)
    {
      enableButton("OK", true);
      
      if (!isEditMode)
        enableButton("Apply", true);
    }
    else
    {
      enableButton("OK", false);
      
      if (!isEditMode)
        enableButton("Apply", false);
    }
    
    navTrace.x();
  }
//------------------------------------------------------------------------------------------
  public void actionPerformed(ActionEvent evt)
  {
    CommonTrace navTrace = new NavTrace(this, "actionPerformed()");

    //-- Reset the status bar
    clearStatusInfo();

    String cmd = evt.getActionCommand();
    String[] messageData;

    if (cmd == "OK")
    {
      // In edit mode OK first asks for confirmation, naming the object. The change goes ahead only
      // if processResult has stored OK_RETRY by the time the message dialog call returns.
      if (isEditMode)
      {
        messageData = new String[1];
        messageData[0] = targetAuth.getFullName();
        new MessageDialog(getParentFrame(), "SAT2018", messageData, 
                          MessageDialog.MSG_YESNO,
                          this, null, true);
        
        if (messageBoxResult.equals("OK_RETRY"))
          buttonOKAction();
      }  
      else
        buttonOKAction();
    }
    else if (cmd == "Cancel")
    {
      shutdown();
    }
    else if (cmd == "Help")
      showHelp();
    else if (cmd == "Apply")
    {
      // applyPBClicked is true only while Apply's work runs, and the status line shows a message
      // meanwhile.
      applyPBClicked = true;               
      showStatusInfo(NavStringPool.get(418));
      buttonApplyAction();
      applyPBClicked = false;
    }
    else if (cmd == "Reset")
    {
      buttonResetAction();
    }
    else
      super.actionPerformed(evt);

    // The buttons are rechecked after every command, because Apply and Reset change the field
    // contents.
    updateButtons();
    navTrace.x((evt.getSource()).toString());
  }
//-------------------------------------------------------------------------------------------------------
  private void shutdown()
  {
    setVisible(false);
    dispose();
  }    
//---------------------------------------------------------------------------------------------------
  public void windowClosing(WindowEvent e)
  {
    CommonTrace navTrace = new NavTrace(this, "windowClosing()");

    // Closing the window hides and disposes the dialog, the same as Cancel.
    super.windowClosing(e);
    shutdown();

    navTrace.x();
  }
//---------------------------------------------------------------------------------------------------
  private void buttonOKAction()
  {
    String[] messageData;
    CommonTrace navTrace = new NavTrace(this, "buttonOKAction()");

    // The checks run in order and stop at the first field that is too long: a name over 18
    // characters, or a user ID or password over 256, counted after trimming. For example, a
    // 19-character name shows SAT3047 with the name label and 18.
    if (nameTF.getText().trim().length() > 18)
    {
      messageData = new String[2];
      messageData[0] = NavStringPool.get(268);
      messageData[1] = String.valueOf(18);
      new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", messageData,
                        MessageDialog.MSG_OK, null, null, true);
    }
    else if (useridTF.getText().trim().length() > 256)
    {
      messageData = new String[2];
      messageData[0] = SatStringPool.get(10);
      messageData[1] = String.valueOf(256);
      new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", messageData,
                        MessageDialog.MSG_OK, null, null, true);
    }
    else if (passwordTF.getText().trim().length() > 256)
    {
      messageData = new String[2];
      messageData[0] = NavStringPool.get(122);
      messageData[1] = String.valueOf(256);
      new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", messageData,
                        MessageDialog.MSG_OK, null, null, true);
    }
    else
    {   
      // The passwords are compared untrimmed. When they match, buttonApplyAction does the work and
      // repeats the length checks, and the dialog closes only if its context reports apiOk.
      if (passwordTF.getText().equals(confirmPasswordTF.getText()))
      {
        if (buttonApplyAction().apiOk())
          shutdown();
      }
      else
      {
        // On a mismatch both password fields are emptied and focus returns to the first one, so
        // both must be typed again.
        showStatusInfo(NavStringPool.get(420));
        new MessageDialog(getParentFrame(), "SAT3013", null,
                       MessageDialog.MSG_OK, null, null, true);
        passwordTF.requestFocus();
        passwordTF.setText("");
        confirmPasswordTF.setText("");
        showStatusInfo(NavStringPool.get(420));
      }
    }
    navTrace.x();
  }
//---------------------------------------------------------------------------------------------------
  private Context buttonApplyAction()
  {
    String[] messageData;
    CommonTrace navTrace = new NavTrace(this, "buttonApplyAction()");
    TargetAuth newTargetAuth;
    // The context starts as new Context(null) and is returned unchanged when a length or match
    // check fails.
    Context context = new Context(null);

    // The same limits as in buttonOKAction, so Apply used on its own enforces them too.
    if (nameTF.getText().trim().length() > 18)
    {
      messageData = new String[2];
      messageData[0] = NavStringPool.get(268);
      messageData[1] = String.valueOf(18);
      new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", messageData,
                        MessageDialog.MSG_OK, null, null, true);
    }
    else if (useridTF.getText().trim().length() > 256)
    {
      messageData = new String[2];
      messageData[0] = SatStringPool.get(10);
      messageData[1] = String.valueOf(256);
      new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", messageData,
                        MessageDialog.MSG_OK, null, null, true);
    }
    else if (passwordTF.getText().trim().length() > 256)
    {
      messageData = new String[2];
      messageData[0] = NavStringPool.get(122);
      messageData[1] = String.valueOf(256);
      new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", messageData,
                        MessageDialog.MSG_OK, null, null, true);
    }
    else
    {
      if (passwordTF.getText().equals(confirmPasswordTF.getText()))
      {
        if (isEditMode) //-- Edit an existing authentication ID
        {
          targetAuth.setParentTreeObject(parentFolder);
          // Edit is passed only the trimmed user ID and password; the name field is locked in edit
          // mode.
          context = targetAuth.edit(useridTF.getText().trim(), passwordTF.getText().trim());

          if (context.apiOk())
          {
            showStatusInfo(NavStringPool.get(419));
          }
          else
          {
            showStatusInfo(NavStringPool.get(420));
            // On failure the object shows the message from its context, and focus moves to the
            // name field.
            targetAuth.showMessage(context);
            nameTF.requestFocus();
            showStatusInfo(NavStringPool.get(420));
          }
        }
        else    //-- Creating a new authentication ID
        {
          // The new object gets an ID generated from the database and the untrimmed field texts,
          // unlike the trimmed values sent by edit.
          newTargetAuth = new TargetAuth(database, TargetAuth.generateNewTargetAuthID(database),
                                         nameTF.getText(), useridTF.getText(),
                                         passwordTF.getText());
          newTargetAuth.setParentTreeObject(parentFolder);
          context = newTargetAuth.create(null, null);

          if (context.apiOk())
          {
            // After a successful create the fields are emptied. Through the listeners this
            // disables OK and Apply again, leaving the dialog ready for another entry.
            nameTF.setText("");
            useridTF.setText("");
            passwordTF.setText("");
            confirmPasswordTF.setText("");

            // Only the ResultProcessor constructor sets resultProcessor; with the folder
            // constructor nobody is notified here.
            if (resultProcessor != null)
              resultProcessor.processResult(this, newTargetAuth);

            showStatusInfo(NavStringPool.get(419));
          }
          else
          {
            showStatusInfo(NavStringPool.get(420));
            newTargetAuth.showMessage(context);
            nameTF.requestFocus();
            showStatusInfo(NavStringPool.get(420));
          }
        }
      }
      else
      {
          showStatusInfo(NavStringPool.get(420));
          new MessageDialog(getParentFrame(), "SAT3013", null, 
                          MessageDialog.MSG_OK, null, null, true);
          passwordTF.requestFocus();
          passwordTF.setText("");
          confirmPasswordTF.setText("");
          showStatusInfo(NavStringPool.get(420));
      }
    }  
    navTrace.x();
    return context;
  }
//---------------------------------------------------------------------------------------------------
  private void buttonResetAction()
  {
    CommonTrace navTrace = new NavTrace(this, "buttonResetAction()");
    
    // Emptying the fields fires the listeners as well; updateButtons then leaves OK disabled.
    nameTF.setText("");
    useridTF.setText("");
    passwordTF.setText("");
    confirmPasswordTF.setText("");
    updateButtons();

    navTrace.x();
  }      
//----------------------------------------------------------------------------------------------------
  public void processResult(Object source, Object result)
  {
    CommonTrace navTrace = new NavTrace(this, "processResult()");

    // Only non-null results from a MessageDialog are kept; anything else leaves the previous
    // answer in place.
    if (source instanceof MessageDialog && result != null)
      messageBoxResult = (String)result;

    navTrace.x();
  }    
}
