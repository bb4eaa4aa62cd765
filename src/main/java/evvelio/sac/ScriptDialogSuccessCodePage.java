package evvelio.sac;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ComboBox;
import common.CommonContainer;
import common.Context;
import common.DottedTextField;
import common.GenericObjectVector;
import common.GroupBox;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.SizingMultiLineLabel;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * This class represents the succes code UI in the Script Dialog.  
 * 
 */
public class ScriptDialogSuccessCodePage extends CommonPanel
  implements DocumentListener, ResultProcessor {

  private DottedTextField setNameDTF;
  private JTextField descriptionTF;
  private JTextField codeTF;
  private JComboBox conditionCOB;
  private JButton addPB;
  private JButton changePB;
  private JButton removePB;
  private JButton removeAllPB;
  private CommonContainer codeContainer;
  private GenericObjectVector codeVector;
  private ScriptDialog scriptDialog;
  private SuccessCodeDialog successCodeDialog;
  private Folder parentFolder;
  private Database database;
  private SuccessCode successCode;
  private Vector vChangeListeners = new Vector();
  private String messageBoxResult = "";
  private boolean isEditMode = true;
  private boolean isChanged = false;
  private boolean isNewCode = false;
  private String oldDescription; 

  /**
   * Object finalizer.
   */
  public void finalize() {
    setNameDTF = null;
    descriptionTF = null;
    codeTF = null;
    conditionCOB = null;
    addPB = null;
    changePB = null;
    removePB = null;
    removeAllPB = null;
    codeContainer = null;
    codeVector = null;
    scriptDialog = null;
    successCodeDialog = null;
    parentFolder = null;
    database = null;
    successCode = null;
    vChangeListeners = null;
    messageBoxResult = null;
    oldDescription = null;
    // Errors from the superclass finalizer are ignored, since nothing can act on them here.
    try {
    	super.finalize();
    } catch(Throwable t) {
    	// skip as we are finalizing.
    }
  }

  /**
   * Constructor for ScriptDialogSuccessCodePage.
   * @param scriptDialog 
   */
  public ScriptDialogSuccessCodePage(ScriptDialog scriptDialog) {
    super("","");

    CommonTrace trace;
    trace = new NavTrace(this, "ScriptDialogSuccessCodePage()");

    this.scriptDialog = scriptDialog;
    // The database comes from the owning dialog until a loaded success code or a picked set
    // replaces it.
    database = scriptDialog.database;

    init();

    trace.x();
  }
  
  /**
   * Constructor for ScriptDialogSuccessCodePage.
   * @param successCodeDialog 
   */
  public ScriptDialogSuccessCodePage(SuccessCodeDialog successCodeDialog) {
    super("", "");

    CommonTrace trace;
    trace = new NavTrace(this, "successCodePage()");

    this.successCodeDialog = successCodeDialog;
    database = successCodeDialog.database;

    init();

    trace.x();
  }
  
    /**
     * Method setDatabase.
     * @param database
     */
  public void setDatabase(Database database) {
    this.database = database;
  }
  
    /**
     * Method getDatabase.
     * @return Database
     */
  public Database getDatabase() {
    return database;
  }

  /**
   * Simple get method.
   */
  protected boolean isChanged() {
    return isChanged;
  }

  /**
   * Simple set method.
   */
  protected void setChanged(boolean isChanged) {
    this.isChanged = isChanged;
  }
  
  /**
   * Simple get method for edit flag.
   */
  protected boolean isEditMode() {
    return isEditMode;
  }

  /**
   * Simple set method for edit mode flag.
   */
  protected void setEditMode(boolean isEditMode) {
    this.isEditMode = isEditMode;
  }

  /**
   * Returns the successCode.
   * 
   * @return SuccessCode
   */
  public SuccessCode getSuccessCode() {

    // Only update the fields in the existing SuccessCode object.
    if (successCode != null) {
      successCode.setName(setNameDTF.getText());
      successCode.setDescription(descriptionTF.getText());

      // Refresh the success relations field also.
      for (int i = 0; i < codeVector.size(); i++) {
        ((SuccessRelation) codeVector.elementAt(i)).setName(setNameDTF.getText());
      }
      successCode.setSuccessRelations(codeVector.getVectorContents());
    }

    // Need to create a SuccessCode object as it does not exist.
    else {
      successCode = new SuccessCode();
      successCode.setDatabase(database);
      successCode.setName(setNameDTF.getText());
      successCode.setDescription(descriptionTF.getText());

      // Refresh the success relations field also.
      for (int i = 0; i < codeVector.size(); i++) {
        ((SuccessRelation) codeVector.elementAt(i)).setName(setNameDTF.getText());
      }
      successCode.setSuccessRelations(codeVector.getVectorContents());
    }
    return (successCode);
  }
  
  /**
   * Sets the successCode.
   
   * @param successCode 
   */
  public void setSuccessCode(SuccessCode successCode) {
    CommonTrace trace;
    trace = new NavTrace(this, "setSuccessCode()");

    this.successCode = successCode;

    if (this.successCode != null) {
      setDatabase(this.successCode.getDatabase());
      setNameDTF.setText(this.successCode.getName());
      descriptionTF.setText(this.successCode.getDescription());
      
      // Keep only the first description seen as the baseline for isSuccessCodeSetChanged. Later
      // loads do not replace it.
      if(oldDescription == null) {
        oldDescription = this.successCode.getDescription();
      } 

      // Clear the code field and load the relations.
      codeTF.setText("");
      codeVector.setVectorContents(this.successCode.getSuccessRelations());
      codeContainer.replaceObjectList(codeVector);

      // Outside edit mode, copy the page contents back into the success code.
      if (!isEditMode) {
        this.successCode.setName(setNameDTF.getText());
        this.successCode.setDescription(descriptionTF.getText());

        // Refresh the success relations field also.
        for (int i = 0; i < codeVector.size(); i++) {
          ((SuccessRelation) codeVector.elementAt(i)).setName(
            setNameDTF.getText());
        }
        this.successCode.setSuccessRelations(codeVector.getVectorContents());
      }
      else {
        // In edit mode, Remove All is enabled only when there is at least one relation.
        removeAllPB.setEnabled(codeVector.size() > 0);
      }
    }

    trace.x();
  }

  /**
   * Set method for SuccessCode name.
   * @param name 
   */
  public void setName(String name) {
    setNameDTF.setText(name);
  }
  
  /**
   * Simple get method for success code name.
   */
  public String getName() {
    return (setNameDTF.getText().trim());
  }
  
  /**
   * Set method for SuccessCode description.
   * @param description 
   */
  public void setDescription(String description) {
    descriptionTF.setText(description);
  }

  /**
   * Simple get method for success code description.
   */
  public String getDescription() {
    return (descriptionTF.getText().trim());
  }

  /**
   * This method disables the SuccessCode name field.
   */
  public void setNameFieldEnabled(boolean enabled) {
    setNameDTF.setEnabled(false);
    setReadOnly(setNameDTF.getTextField(), true);
  }

  /**
   * Initializes the container.
   */
  private void init() {
    CommonTrace trace;
    trace = new NavTrace(this, "init()");

    setLayout(new BorderLayout());
    add("Center", makeMainPanel(getPanel()));
    // "=" is added first, so it is the default relation.
    conditionCOB.addItem("=");
    conditionCOB.addItem(">");
    conditionCOB.addItem("<");
    setNameDTF.addButtonActionListener(this);
    setNameDTF.getDocument().addDocumentListener(this);
    descriptionTF.getDocument().addDocumentListener(this);
    codeTF.getDocument().addDocumentListener(this);
    addPB.addActionListener(this);
    changePB.addActionListener(this);
    removePB.addActionListener(this);
    removeAllPB.addActionListener(this);
    codeContainer.addListSelectionListenerToContainer(this);

    // Add stays disabled until a well-formed code is typed.
    addPB.setEnabled(false);
    updateButtons();

    trace.x();
  }
  
  /**
   * Creates the panel.
   *
   * @param p javax.swing.JPanel
   * @return javax.swing.JPanel
   */
  private JPanel makeMainPanel(JPanel p) {
    p.setLayout(new GridLayout(2, 1, 0, 20));
    p.setBorder(new EmptyBorder(8, 5, 5, 5));
    p.add(makeNorthPanel(getPanel()));
    p.add(makeSouthPanel(getPanel()));
    return (p);
  }
  
  /**
   * Creates the north panel.
   *
   * @param p javax.swing.JPanel
   * @return javax.swing.JPanel
   */
  private JPanel makeNorthPanel(JPanel p) {
    p.setLayout(new BorderLayout(0, 15));

    Container cntUp = getPanel();
    Container cntUpCenter = getPanel();
    Container cntUpCenterWest = getPanel();
    Container cntUpCenterCenter = getPanel();
    Container cntNameWithButton = getPanel();
    Container cntDown = getPanel();

    cntUp.setLayout(new BorderLayout(0, 5));
    cntUpCenter.setLayout(new BorderLayout(7, 0));
    cntUpCenterWest.setLayout(new GridLayout(2, 1, 0, 7));
    cntUpCenterCenter.setLayout(new GridLayout(2, 1, 0, 7));
    cntNameWithButton.setLayout(new GridLayout(1, 2, 0, 0));
    cntDown.setLayout(new BorderLayout(0, 5));

    SizingMultiLineLabel lblUpDown = new SizingMultiLineLabel(
      SatStringPool.get(121), 500);

    JLabel lblName = new JLabel(SatStringPool.get(122));
    JLabel lblDescription = new JLabel(NavStringPool.get(129));

    setNameDTF = new DottedTextField();
    descriptionTF = new JTextField();

    cntNameWithButton.add(setNameDTF);
    // The empty label fills the second grid cell, so the name field takes only half the row.
    cntNameWithButton.add(new JLabel());

    cntUpCenterCenter.add(cntNameWithButton);
    cntUpCenterCenter.add(descriptionTF);

    cntUpCenterWest.add(lblName);
    cntUpCenterWest.add(lblDescription);

    cntUpCenter.add("West", cntUpCenterWest);
    cntUpCenter.add("Center", cntUpCenterCenter);

    // The extra help text is shown only within the script dialog.
    if (scriptDialog != null) {
      cntUp.add("Center", new SizingMultiLineLabel(SatStringPool.get(
        120), 500));
    }
    
    cntUp.add("South", lblUpDown);
    cntDown.add("North", cntUpCenter);

    p.add("North", cntUp);
    p.add("Center", cntDown);
    return (p);
  }
  
  /**
   * Creates the south panel.
   *
   * @param p javax.swing.JPanel
   * @return javax.swing.JPanel
   */
  private JPanel makeSouthPanel(JPanel p) {
    p.setLayout(new BorderLayout(10, 0));

    Container cntUp = new GroupBox(SatStringPool.get(123));

    Container cntUpCenter = getPanel();
    Container cntUpEast = getPanel();
    Container cntUpCenterNorth = getPanel();
    Container cntUpCenterNorthWest = getPanel();
    Container cntUpCenterNorthCenter = getPanel();
    Container cntUpEastCenter = getPanel();
    Container cntUpEastCenterWest = getPanel();
    cntUp.setLayout(new BorderLayout(0, 10));
    cntUpCenter.setLayout(new BorderLayout(0, 10));
    cntUpEast.setLayout(new BorderLayout(10, 0));
    cntUpCenterNorth.setLayout(new BorderLayout(7, 0));
    cntUpCenterNorthWest.setLayout(new GridLayout(2, 1, 0, 7));
    cntUpCenterNorthCenter.setLayout(new GridLayout(2, 1, 0, 7));
    cntUpEastCenter.setLayout(new BorderLayout());
    cntUpEastCenterWest.setLayout(new GridLayout(5, 1, 0, 5));

    SizingMultiLineLabel lblUp = new SizingMultiLineLabel(SatStringPool.get(
      124), 200);

    JLabel lblCode = new JLabel(SatStringPool.get(125));
    JLabel lblRelation = new JLabel(SatStringPool.get(126));

    codeTF = new JTextField();
    conditionCOB = new ComboBox();

    addPB = new JButton(SatStringPool.get(270));
    addPB.setMnemonic(SatStringPool.getMnemonicCode(270));
    changePB = new JButton(SatStringPool.get(271));
    changePB.setMnemonic(SatStringPool.getMnemonicCode(271));
    removePB = new JButton(SatStringPool.get(262));
    removePB.setMnemonic(SatStringPool.getMnemonicCode(262));
    removeAllPB = new JButton(SatStringPool.get(272));
    removeAllPB.setMnemonic(SatStringPool.getMnemonicCode(272));

    codeVector = new GenericObjectVector("SuccessRelation", 10);
    codeVector.setPackageName("evvelio.sac");
    codeContainer = new CommonContainer(
      (scriptDialog == null) ? successCodeDialog.getParentFrame() : scriptDialog.getParentFrame(), 
      codeVector, false, false,
      "SUCCESS_RELATION", "");
    codeContainer.setPreferredSize(new Dimension(150, 150));
    codeContainer.createContainer();

    cntUpEastCenterWest.add(addPB);
    cntUpEastCenterWest.add(changePB);
    cntUpEastCenterWest.add(removePB);
    cntUpEastCenterWest.add(removeAllPB);
    cntUpEastCenterWest.add(new JLabel());
    cntUpEastCenter.add("South", cntUpEastCenterWest);

    cntUpEast.add("West", cntUpEastCenter);
    cntUpEast.add("Center", codeContainer);

    cntUpCenterNorthWest.add(lblCode);
    cntUpCenterNorthWest.add(lblRelation);

    cntUpCenterNorthCenter.add(codeTF);
    cntUpCenterNorthCenter.add(conditionCOB);

    cntUpCenterNorth.add("West", cntUpCenterNorthWest);
    cntUpCenterNorth.add("Center", cntUpCenterNorthCenter);

    cntUpCenter.add("North", cntUpCenterNorth);

    cntUp.add("North", lblUp);
    cntUp.add("Center", cntUpCenter);

    p.add("Center", cntUp);
    p.add("East", cntUpEast);
    return (p);
  }
 
  /**
   * Method actionPerformed.
   *
   * @param e ActionEvent
   * @return void
   */
  public void actionPerformed(ActionEvent e) {
    CommonTrace trace;
    trace = new NavTrace(this, "actionPerformed()");

    if (e.getSource() == addPB) {
      buttonAddAction();
    } else if (e.getSource() == changePB) {
      buttonChangeAction();
    } else if (e.getSource() == removePB) {
      buttonRemoveAction();
    } else if (e.getSource() == removeAllPB) {
      buttonRemoveAllAction();
    } else if (e.getSource() == setNameDTF) {
      // The dotted button opens the set picker. Add is disabled because the picked set replaces
      // the page contents.
      if (e.getActionCommand() == "DottedButton") {
        if (scriptDialog != null) {
          new SelectObjectDialog(this, scriptDialog,
          2, database);
          addPB.setEnabled(false);
        }
        else if (successCodeDialog != null) {
          new SelectObjectDialog(this, successCodeDialog,
          2, database);
          addPB.setEnabled(false);
        }
      } 
    } 

    // Every action fires a change event, so button and listener state is recomputed even after a
    // failed add.
    fireChangeEvent();
    super.actionPerformed(e);

    trace.x();
  }
  
  /**
   * Method processResult.
   *
   * @param source Object
   * @param result Object
   * @return void
   */
  public synchronized void processResult(Object source, Object result) {
    CommonTrace trace;
    trace = new NavTrace(this, "processResult()");

    // A picked SuccessCode reloads the whole page. In the script dialog, the database is then
    // taken from the script.
    if (source instanceof SelectObjectDialog) {
      if (result != null) {
        if (result instanceof SuccessCode) {
          setSuccessCode((SuccessCode) result);
        }
        if (scriptDialog != null) {
          setDatabase(scriptDialog.getScript().getDatabase());
        }
      }
    } else if (source instanceof MessageDialog) {
      if (result != null) {
        messageBoxResult = (String) result;
      }
    }

    trace.x();
  }
  
  /**
   * Adds a success code.
   *
   * @return void
   */
  private void buttonAddAction() {
    String setName = setNameDTF.getText().trim();
    String condition = ((String) conditionCOB.getSelectedItem()).trim();
    String codeStr = codeTF.getText().trim();
    int code;
    
    try
    {
      // An empty field, a lone sign such as "-", or a value outside the int range all fail here.
      // They reach the catch below, which reports the int range instead of the duplicate message.
      code = Integer.parseInt(codeStr);  // may generate NumberFormatException    
        
    if (codeStr.length() > 0 && condition.length() > 0)
    {
      // check against existing items
      boolean exist = false;
	  Vector allAppsInList = codeContainer.getAllObjects();
	  int appCount = allAppsInList.size();
	  
      // Walk every listed relation and reject the new one if it conflicts. A '>' code must lie
      // above every other listed code and a '<' code below every other. For example, with "= 0"
      // listed, "> 4" is accepted, but "< 5" is rejected because 5 > 0.
      for (int i = 0; i < appCount; i++)
      {
        String _rel = ((SuccessRelation)allAppsInList.elementAt(i)).getRelation();
        int _code = ((SuccessRelation)allAppsInList.elementAt(i)).getCode();
        
        // a '<' or '>' relation may exist only once
        if (!condition.equals("=") && condition.equals(_rel))
        {
          exist = true;
          break;
        }
        // same code with the same relation is a duplicate
        if (code == _code && condition.equals(_rel))
        {
          exist = true;
          break;
        }
        // For codes that differ, the lower one may not be a '>' and the higher one may not be a
        // '<'. Equal codes with different relations pass these two branches.
        if (code < _code)
        {
          if (condition.equals(">") || _rel.equals("<"))
          {
            exist = true;
            break;
          }
        }
        else if (code > _code)
        {
          if (_rel.equals(">") || condition.equals("<"))
          {
            exist = true;
            break;
          }          
        }
      }
      
      // If not already exist, add to the list.
      if (!exist)
      {
        SuccessRelation sucrr = new SuccessRelation((scriptDialog == null) ? 
                                     successCodeDialog.database : scriptDialog.database, 
                                     setName, condition, code);
        codeVector.addElement(sucrr);
        codeContainer.replaceObjectList(codeVector);
        codeContainer.clearSelection();
        addPB.setEnabled(false);
        codeTF.setText("");
        fireChangeEvent();
      }
      else
      {        
        String[] objs = null;
        new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3019", objs, MessageDialog.MSG_OK, null, null, true);
      }
    }        
      
    } catch (NumberFormatException nfe) {      
      String[] objs = new String[3];
      objs[0] = SatStringPool.get(125);
      objs[1] = String.valueOf(Integer.MIN_VALUE);
      objs[2] = String.valueOf(Integer.MAX_VALUE);
      new MessageDialog(SatelliteAdminCenter.getInstance(), "DBA1116", objs, MessageDialog.MSG_OK, null, null, true);
    }      
  } 
  
  /**
   * Changes a success code.
   *
   * @return void
   */
  private void buttonChangeAction() {
    int indexs[] = codeContainer.getSelectedObjectIndexes();
    // Only the first selected relation is changed. With no selection the index stays -1 and
    // nothing is skipped.
    int index = -1;
    if (indexs != null && indexs.length > 0)
      index = indexs[0];
    String condition = ((String) conditionCOB.getSelectedItem()).trim();
    String codeStr = codeTF.getText().trim();    
    int code;
    
    try
    {
      code = Integer.parseInt(codeStr);  // may generate NumberFormatException   
    
    ObjectDataInterface objs[] = codeContainer.getSelectedObjects();
        
    if ((objs != null) &&
      (condition.length() > 0) &&
        (codeStr.length() > 0)) {
      // Before setting the selected object to new value, need to check if it may
      // conflict with any of the other existing ones
      SuccessRelation sucrr = (SuccessRelation) objs[0];
      // The fields are reloaded from the selected relation here, but code and condition were
      // already read above, so the check still uses the values the user entered.
      codeTF.setText(Integer.toString(sucrr.getCode()));
      conditionCOB.setSelectedItem(sucrr.getRelation());
      
      // check against existing items
      boolean exist = false;
      Vector allAppsInList = codeContainer.getAllObjects();
      int appCount = allAppsInList.size();
      for (int i = 0; i < appCount; i++)
      {
        String _rel = ((SuccessRelation)allAppsInList.elementAt(i)).getRelation();
        int _code = ((SuccessRelation)allAppsInList.elementAt(i)).getCode();
        // Don't check against itself
        if (i == index)
          continue;        
        // a '<' or '>' relation may exist only once
        if (!condition.equals("=") && condition.equals(_rel))
        {
          exist = true;
          break;
        }
        // same code with the same relation is a duplicate
        if (code == _code && condition.equals(_rel))
        {
          exist = true;
          break;
        }
        if (code < _code)
        {
          if (condition.equals(">") || _rel.equals("<"))
          {
            exist = true;
            break;
          }
        }
        else if (code > _code)
        {
          if (_rel.equals(">") || condition.equals("<"))
          {
            exist = true;
            break;
          }
        }
      }        
      
      // If no conflict, update the selected relation
      if (!exist)
      {
        // The relation is updated in place inside codeVector, so replacing the list only redraws
        // it.
        ObjectDataInterface odi = codeContainer.getSelectedObjects()[0];
        ((SuccessRelation)odi).setCode(Integer.parseInt(codeStr));
        ((SuccessRelation)odi).setRelation(condition);
        codeContainer.replaceObjectList(codeVector);
        addPB.setEnabled(false);
        codeTF.setText("");
        fireChangeEvent();
      }
      else
      {        
        String[] objse = null;
        new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3019", objse, MessageDialog.MSG_OK, null, null, true);
      }      
    }    
    } catch (NumberFormatException nfe) {
      String[] objs = new String[3];
      objs[0] = SatStringPool.get(125);
      objs[1] = String.valueOf(Integer.MIN_VALUE);
      objs[2] = String.valueOf(Integer.MAX_VALUE);
      new MessageDialog(SatelliteAdminCenter.getInstance(), "DBA1116", objs, MessageDialog.MSG_OK, null, null, true);
    }
  } 
  
  /**
   * Removes a success code.
   *
   * @return void
   */
  private void buttonRemoveAction() {
    ObjectDataInterface objs[] = codeContainer.getSelectedObjects();
    int indexs[] = codeContainer.getSelectedObjectIndexes();
    if (objs != null) {
      // The selected places are read once and removed from the highest down, so each removal
      // leaves the others in place; the container's rows and selection follow the vector.
      Arrays.sort(indexs);
      for (int i = indexs.length - 1; i >= 0; i--) {
        codeVector.removeElementAt(indexs[i]);
      }
    }
    codeContainer.replaceObjectList((codeVector));
    codeContainer.clearSelection();

    addPB.setEnabled(false);
    codeTF.setText("");
  }
  
  /**
   * Removes all success codes.
   *
   * @return void
   */
  private void buttonRemoveAllAction() {
    codeVector.removeAllElements();
    codeContainer.replaceObjectList(codeVector);
    codeContainer.clearSelection();
    addPB.setEnabled(false);
    codeTF.setText("");
  }
  
  /**
   * Method valueChanged.
   *
   * @param e ListSelectionEvent
   * @return void
   */
  public void valueChanged(ListSelectionEvent e) {
    CommonTrace trace;
    trace = new NavTrace(this, "valueChanged()");

    // Selecting a relation copies its code and relation into the edit fields, so Change starts
    // from the stored values.
    ObjectDataInterface objs[] = codeContainer.getSelectedObjects();
    if (objs != null) {
      SuccessRelation sucrr = (SuccessRelation) objs[0];
      codeTF.setText(Integer.toString(sucrr.getCode()));
      conditionCOB.setSelectedItem(sucrr.getRelation());
    }

    updateButtons();
    super.valueChanged(e);

    trace.x(e.getSource().toString());
  }

  /**
   * Method insertUpdate.
   * @param e DocumentEvent
   */
  public void insertUpdate(DocumentEvent e) {
    insertOrRemoveUpdate(e);
  }

  /**
   * Method removeUpdate.
   * @param e DocumentEvent
   */
  public void removeUpdate(DocumentEvent e) {
    insertOrRemoveUpdate(e);
  }

  /**
   * Method changedUpate.
   * @param e DocumentEvent
   */
  public void changedUpdate(DocumentEvent e) {
  }     

  /**
   * This method is used to handle insertion and removal of characters.
   * @param e DocumentEvent
   */
  private void insertOrRemoveUpdate(DocumentEvent e) {
    String setName = setNameDTF.getText().trim();
    
    // Handle the set name field changes.
    if (e.getDocument() == setNameDTF.getDocument()) {
      if (setName.length() > 0) {
        isEditMode = true;
        
        // If there is no success code running the dialog, this is a Create request.
        if (successCode == null || !setName.equals(successCode.getID()))
          isNewCode = true;
      }
    }

    // Handle the success code field changes.
    else if (e.getDocument() == codeTF.getDocument()) {
      // Add follows the code field's validity as the user types.
      addPB.setEnabled(isValidCodeName());
    }

    fireChangeEvent();
  }

  /**
   * Simple helper method add add change listener.
   */
  public void addChangeListener(ChangeListener l) {
    vChangeListeners.addElement(l);
  }

  /**
   * Simple helper method add remove change listener.
   */
  public void removeChangeListener(ChangeListener l) {
    vChangeListeners.removeElement(l);
  }

  /**
   * Fires an event when a field on the success code panel has been changed.
   */
  private void fireChangeEvent() {
    CommonTrace trace;
    trace = new NavTrace(this, "fireChangeEvent()");

    // Determine what state the apply/ok buttons need to be in.
    if (isValidCodeSet()) {
      if (successCodeDialog != null) {
        successCodeDialog.enableButton("OK", true);
        if (successCodeDialog.getButton(128L) != null) {
          successCodeDialog.enableButton("Apply", true);
        }
      } else if (scriptDialog != null) {
        scriptDialog.getButton(2L).setEnabled(true);
      }
      if (scriptDialog != null)
        scriptDialog.setPagesChanged(true);
      else 
        setChanged(true);
    } 
    else {
      if (successCodeDialog != null) {
        successCodeDialog.enableButton("OK", false);
        if (successCodeDialog.getButton(128L) != null) {
          successCodeDialog.enableButton("Apply", false);
        }
      } else if (scriptDialog != null) {
        scriptDialog.enableButton("OK", false);
      }
    }

    Object changedObject = null;
    // Each listener receives its own ChangeEvent with this page as source.
    for (int i = 0; i < vChangeListeners.size(); i++) {
      ChangeEvent ce = new ChangeEvent(this);
      ((ChangeListener) vChangeListeners.elementAt(i)).stateChanged(ce);
    }

    updateButtons();

    trace.x();
  }

  /**
   * Returns true if the page contains enough data for a valid relation set to
   * exist.
   * 
   * @return boolean
   */
  public boolean isValidCodeSet() {
    CommonTrace trace;
    trace = new NavTrace(this, "isValidCodeSet()");

    // A set is valid only with a non-blank name and at least one listed relation.
    String presetName = setNameDTF.getText().trim();
    Vector successCodes = codeContainer.getAllObjects();
    boolean isInvalidState = false;

    if (presetName.length() == 0 || codeContainer == null ||
      successCodes.size() == 0) {
      isInvalidState = true;
    }

    if (codeContainer != null &&
      successCodes.size() == 0) {
      isInvalidState = true;
    }

    trace.x();
    return (isInvalidState ? false : true);
  }
  
  /**
   * Checks if the relation name is valid.
   * 
   * @return boolean  
   */
  public boolean isValidCodeName() {
    CommonTrace trace;
    trace = new NavTrace(this, "isValidCodeName()");

    String codeStr = codeTF.getText().trim();
    boolean isInvalidState = false;

    if (codeStr.length() > 0) {
      // Accepts an optional leading sign followed by digits: "7", "+12" and "-3" pass, while "1a"
      // and "" fail. The size of the value is not checked, so overflow is left to parseInt.
      if (codeStr.charAt(0) != '-' && codeStr.charAt(0) != '+' 
    	&& !Character.isDigit(codeStr.charAt(0))) {
        isInvalidState = true;
      }
      for (int n = 1; n < codeStr.length(); n++) {
        if (!Character.isDigit(codeStr.charAt(n))) {
          isInvalidState = true;
          break;
        }
      }
    } else {
      isInvalidState = true;
    }

    trace.x();
    return (isInvalidState ? false : true);
  }
  
  /**
   * This method determines if the success code relation set has been updated.
   * 
   * @return boolean
   */
  public boolean isSuccessCodeSetChanged() {
    CommonTrace trace;
    trace = new NavTrace(this, "isSuccessCodeSetChanged()");

    String setName = setNameDTF.getText().trim();
    String setDescription = descriptionTF.getText().trim();
    Vector successCodes = codeContainer.getAllObjects();
    Vector originalVector = null;

    // The stored relations are reread by ID and compared by position, so a reordered list counts
    // as changed.
    if (successCode != null) {
      originalVector = SuccessRelation.getSuccessRelations(
        database, successCode.getID());
    }

    if (successCode != null) {
      isChanged = false;

      // A renamed set leaves edit mode.
      if (!isNewCode && !setName.equals(successCode.getName())) {
        isEditMode = false;
        isChanged = true;
      } else if (!setDescription.equals(oldDescription)) {
        isChanged = true;
      }
      else if (originalVector != null && 
        successCodes.size() != originalVector.size()) {
        isChanged = true;
      } else if (originalVector != null && 
        successCodes.size() == originalVector.size()) {
        // Compare the stored relations with the listed ones one by one.
        for (int i = 0; i < originalVector.size(); i++) {
          int origCode = ((SuccessRelation) originalVector.elementAt(i)).getCode();
          String origCondition = ((SuccessRelation) originalVector.elementAt(i)).getRelation();
          int code = ((SuccessRelation) successCodes.elementAt(i)).getCode();
          String condition = ((SuccessRelation) successCodes.elementAt(i)).getRelation();
          
          if (origCode != code) {
            isChanged = true;
            break;
          } else if (!origCondition.equals(condition)) {
            isChanged = true;
            break;
          }
        }
      } else if (originalVector == null) {
        isChanged = true;
      }
    }

    trace.x();
    // With no loaded success code, the previous isChanged value is returned unchanged.
    return isChanged;
  }

  /**
   * Enables/Disables buttons depending on the state of the page controls.
   * @return void
   */
  private void updateButtons() {
    CommonTrace trace;
    trace = new NavTrace(this, "updateButtons()");

    removeAllPB.setEnabled(codeVector.size() > 0);

    ObjectDataInterface objs[] = codeContainer.getSelectedObjects();
    if (objs == null || objs.length == 0) {
      changePB.setEnabled(false);
      removePB.setEnabled(false);
    } else {
      // Add and Change need exactly one selected relation and a well-formed code. With no
      // selection, Add keeps its current state.
      if (!isValidCodeName() || objs.length != 1)
      {
        addPB.setEnabled(false);
        changePB.setEnabled(false);
      }
      else
      {
        addPB.setEnabled(true);
        changePB.setEnabled(true);
      }
      removePB.setEnabled(true);
    }

    trace.x();
  }
  
  /**
   * Creates the success code, or edits it after confirmation; returns false
   * if the command failed.
   */
  protected boolean updateSuccessCode() {
    CommonTrace trace;
    trace = new NavTrace(this, "updateSuccessCode()");

    boolean isSQLCommandFailure = false;
    // A new set is created. Otherwise an edit is made, and only after the user confirms in the
    // dialog.
    if (isNewCode) {
      successCode = getSuccessCode();
      Context cntxt = successCode.create();
      isSQLCommandFailure = cntxt.apiError();
      successCode.refresh();
      
      // Show the user the message on failure.
      if (cntxt.apiError())
        successCode.showMessage(cntxt);
    }
    
    else if (isSuccessCodeSetChanged()) {
      // messageBoxResult is set in processResult().
      String args[] = { successCode.getFullName() };
      // The dialog reports its answer through processResult, which stores it in messageBoxResult.
      // A null answer leaves the earlier value in place.
      new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT2018", args,
        MessageDialog.MSG_YESNO, this, null, true);

      // The user selected [Retry] so re-try the update.
      if (messageBoxResult.equals("OK_RETRY")) {
        successCode = getSuccessCode();
        isSQLCommandFailure = successCode.edit().apiError();
        successCode.refresh();
      }
    }

    trace.x();
    // Returns true when the create or edit did not fail, or when nothing was sent.
    return (isSQLCommandFailure ? false : true);
  }   
  
  /**
   * Resets the page to initial values.
   */
  protected void resetPage() {
    // With a null code, setSuccessCode only clears the reference, so the widgets are cleared one
    // by one below.
    setSuccessCode((SuccessCode)null);
    codeVector.removeAllElements();
    codeContainer.refreshContainer();
    setNameDTF.setText("");
    descriptionTF.setText("");
    codeTF.setText("");
    // Return the relation choice to "=", the first entry added in init.
    conditionCOB.setSelectedItem("=");
    
    addPB.setEnabled(false);
    changePB.setEnabled(false);
    removePB.setEnabled(false);
    removeAllPB.setEnabled(false);
  }
  
  /**
   * Disables the success code components.
   */
  public void disablePage() {
    setNameDTF.setEnabled(false);
    setReadOnly(setNameDTF.getTextField(), true);
    setReadOnly(descriptionTF, true);
    setReadOnly(codeTF, true);
    conditionCOB.setEnabled(false);
    addPB.setEnabled(false);
    changePB.setEnabled(false);
    removePB.setEnabled(false);
    removeAllPB.setEnabled(false);
    // Listeners are detached so that a disabled page raises no further change events or selection
    // updates.
    setNameDTF.removeButtonActionListener(this);
    setNameDTF.getDocument().removeDocumentListener(this);
    descriptionTF.getDocument().removeDocumentListener(this);
    codeTF.getDocument().removeDocumentListener(this);
    codeContainer.removeListSelectionListenerFromContainer(this);
    codeContainer.removeMouseListenerFromContainer(this);
    codeContainer.setBackground(this.getBackground());
    codeContainer.setForeground(Color.black);
  }

  /**
   * This method makes the specified text field read-only or editable.
   * @return void
   */
  private void setReadOnly(JTextField tf, boolean set) {
    // Read-only is shown as disabled with black text on the page background, so the value stays
    // readable. The highlighter is removed as well.
    if (set) {
      tf.setEnabled(!set);
      tf.setHighlighter(null);
      tf.setBackground(this.getBackground());
      tf.setDisabledTextColor(Color.black);
    } else {
      tf.setEnabled(!set);
      tf.setBackground(Color.white);
      tf.setDisabledTextColor(Color.black);
    }
  }
  
  /**
   * Simple helper method that sets a new success code.
   * @return void
   */
  protected void setNewSuccessCode() {
    // A fresh code with an empty name, bound to the current database.
    successCode = new SuccessCode(database, "");
  }

}
