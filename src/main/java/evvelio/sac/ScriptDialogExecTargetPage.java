package evvelio.sac;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.DottedTextField;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import navigator.NavTrace;

public class ScriptDialogExecTargetPage extends CommonPanel implements ResultProcessor,
                                                                       SACConstants
{
  private SizingMultiLineLabel  targetAliasMLLabel;
  private DottedTextField targetAliasDTF;
  private DottedTextField authNameDTF;
  private ScriptDialog scriptDialog;
  private Database database;
  private Target target;
  private Vector vChangeListeners=new Vector();
  private String messageBoxResult = "";
  private String authName = "";
  private String targetAlias = "";
  private boolean isChanged = false;
  private boolean isEditMode = false;
  private boolean isEnabled = true;
  private boolean isDBType;

  // Clean up method.
  public void finalize()
  {
    targetAliasMLLabel = null;
    targetAliasDTF = null;
    authNameDTF = null;
    scriptDialog = null;
    database = null;
    target = null;
    vChangeListeners = null;

    try{
       super.finalize();
    }
    catch(Throwable t){}
  }

  /**
   * Construct the page with the initial title and text for the panel.
   */
  public ScriptDialogExecTargetPage(ScriptDialog scriptDialog)
  {
    //**************************************************************************
    //***** METHOD ENTERING ****************************************************
    //**************************************************************************
    NavTrace nt = new NavTrace(this,"ScriptDialogExecTargetPage()");

    this.scriptDialog = scriptDialog;
    // The database is read from the dialog once, so a later setDatabase on the dialog does not
    // reach this page.
    this.database = scriptDialog.getDatabase();
    init();

    //**************************************************************************
    //***** METHOD EXITING *****************************************************
    //**************************************************************************
    nt.x();
  }

 /**
  * Returns the current database for the current script.
  * @return Database
  */
  public Database getDatabase(){
    return this.database;
  }

 /**
  * Sets the current database for the current script.
  */
  public void setDatabase(Database database){
    this.database = database;
  }

 /**
  * Sets the changed state of this page.
  */
  protected void setChanged(boolean isChanged)
  {
    this.isChanged = isChanged;
  }

 /**
  * Returns the target alias changed state of this page.
  */
  protected boolean isChanged()
  {
    // Recomputed on every call, overwriting any value stored by setChanged. It compares the alias
    // and authorization cached at the last setTarget with the target's current values. With no
    // target the result is false.
    isChanged = false;
    if ((target != null) &&
        ((!targetAlias.equals(target.getName())) ||
        (!authName.equals(target.getAuthInfo()))))
      isChanged =  true;
    return isChanged;
  }

 /**
  * Gets the previously selected exec target.
  */
  public Target getTarget()
  {
    return target;
  }

 /**
  * Sets the previously selected exec target.
  */
  public void setTarget(Target target)
  {
    this.target = target;
    if (target != null)
    {
      // A database already set is kept; the target's database is adopted only when none is known.
      if ((database == null) && (target.getDatabase() != null))
         database = target.getDatabase();
      targetAlias = target.getName();
      authName = target.getAuthInfo();
      // This name marks the local target. The page shows the not-applicable text and target
      // becomes null, while targetAlias and authName keep the local values.
      if (targetAlias.equals("LOCAL SATELLITE TARGET"))
        this.setNotApplicable();
      else
      {
        targetAliasDTF.setText(targetAlias);
        authNameDTF.setText(authName);
      }
    }
  }

 /** Establish the layout for this panel.
  *
  */
  private void init()
  {
    //**************************************************************************
    //***** METHOD ENTERING ****************************************************
    //**************************************************************************
    NavTrace nt = new NavTrace(this,"init()");

    setLayout( new BorderLayout() );
    add("Center", makeMainPanel(getPanel()) );

    // Must follow makeMainPanel, which creates both dotted text fields used here.
    setReadOnly(targetAliasDTF.getTextField(), !(isEnabled));
    setReadOnly(authNameDTF.getTextField(), !(isEnabled));
    targetAliasDTF.addButtonActionListener(this);
    authNameDTF.addButtonActionListener(this);
    //**************************************************************************
    //***** METHOD EXITING *****************************************************
    //**************************************************************************
    nt.x();
  }

 /**
  * Assemble the main panel for this page.
  * @parm mainPanel The main panel.
  * @return The newly configured panel for this page.
  */
  private JPanel makeMainPanel(JPanel mainPanel)
  {
    //**************************************************************************
    //***** METHOD ENTERING ****************************************************
    //**************************************************************************
    NavTrace nt = new NavTrace(this,"makeMainPanel()");

    mainPanel.setLayout(new GridLayout(2,1,0,20));
    mainPanel.setBorder(new EmptyBorder(8,5,5,5));

    mainPanel.add(makeNorthPanel(getPanel()));
    mainPanel.add(makeSouthPanel(getPanel()));

    //**************************************************************************
    //***** METHOD EXITING *****************************************************
    //**************************************************************************
    nt.x();

    return mainPanel;
  }

 /**
  * Assemble the top panel for this page.
  * @parm mainPanel The main panel.
  * @return The newly configured panel for this page.
  */
  private JPanel makeNorthPanel(JPanel mainPanel)
  {
    //**************************************************************************
    //***** METHOD ENTERING ****************************************************
    //**************************************************************************
    NavTrace nt = new NavTrace(this,"makeNorthPanel()");

    // mainPanel
    mainPanel.setLayout(new BorderLayout());

    // panel for everything in this page
     Container panel1 = getPanel();

     // panel holding label and textfield
     Container panel2 = getPanel();

     // panel holding textfield and button
     Container panel3 = getPanel();

    panel1.setLayout(new BorderLayout(0,5));
    panel2.setLayout(new BorderLayout(7,0));
    panel3.setLayout(new GridLayout(1,2,0,0));

    // create the textfield label
    targetAliasMLLabel = new SizingMultiLineLabel(SatStringPool.get(112), 
                                                  500);
    // create the textfield default value
    JLabel targetAliasLabel = new JLabel(SatStringPool.get(54));

    // create the textfield with button
    targetAliasDTF = new DottedTextField();


    // add textfields with button to a panel
    panel3.add(targetAliasDTF);
 
 
    // The empty label fills the second grid cell, so the text field takes half the row width.
    panel3.add(new JLabel());
    // add label and textfield to nameLabelField panel
    panel2.add(BorderLayout.WEST,targetAliasLabel);
    panel2.add(BorderLayout.CENTER,panel3);

    // add label and nameLabelField to panel
    panel1.add(BorderLayout.NORTH, targetAliasMLLabel);
    panel1.add(BorderLayout.SOUTH, panel2);

    // add label and nameLabelField to panel
    mainPanel.add(BorderLayout.NORTH, panel1);

    //**************************************************************************
    //***** METHOD EXITING *****************************************************
    //**************************************************************************
    nt.x();

    return mainPanel;
  }

 /**
  * Assemble the bottom panel for this page.
  * @parm mainPanel The main panel.
  * @return The newly configured panel for this page.
  */
  private JPanel makeSouthPanel(JPanel mainPanel)
  {
    //**************************************************************************
    //***** METHOD ENTERING ****************************************************
    //**************************************************************************
    NavTrace nt = new NavTrace(this,"makeSouthPanel()");

    // mainPanel
    mainPanel.setLayout(new BorderLayout());

    // panel for everything in this page
     Container panel1 = getPanel();

     // panel holding label and textfield
     Container panel2 = getPanel();

     // panel holding textfield and button
     Container panel3 = getPanel();

    // mainPanel - panel1 - panel2 - panel3
    // panel1
    // ------
    // label
    // ------
    // nameLabel textfield
    // ------
    //  textfield
    // ------

   // panels mainPanel and panel1
    panel1.setLayout(new BorderLayout(0, 5));
    panel2.setLayout(new BorderLayout(7, 0));
    panel3.setLayout(new GridLayout(1,2,0,0));

    // create the textfield label
    SizingMultiLineLabel authNameLabel =
        new SizingMultiLineLabel(SatStringPool.get(113), 500);
    JLabel nameLabel = new JLabel(SatStringPool.get(14));

    // create the textfield with button
    authNameDTF = new DottedTextField();

    // add textfields with button to a panel
    panel3.add(authNameDTF);
 
 
    panel3.add(new JLabel());
    // add label and nameLabelField to panel
    panel2.add(BorderLayout.WEST,nameLabel);
    panel2.add(BorderLayout.CENTER,panel3);

    // add label and textfield to nameLabelField panel
    panel1.add(BorderLayout.NORTH, authNameLabel);
    panel1.add(BorderLayout.SOUTH, panel2);

    // add label and nameLabelField to panel
    mainPanel.add(BorderLayout.NORTH, panel1);

    //**************************************************************************
    //***** METHOD EXITING *****************************************************
    //**************************************************************************
    nt.x();

    return mainPanel;
  }

 /**
  * This is the interface for handling various button actions.
  * @parm ActionEvent the object being checked.
  */
  public void actionPerformed(ActionEvent e)
  {
     //**************************************************************************
     //***** METHOD ENTERING ****************************************************
     //**************************************************************************
      NavTrace nt = new NavTrace(this,"actionPerformed()");

      if( e.getSource() == targetAliasDTF && e.getActionCommand() == "DottedButton")
      {
        String whereClause;
        // isDBType, set by databaseSelected or instanceSelected, limits the selection to targets
        // of type 'D' or 'I'.
        if (isDBType)
          whereClause = "T.TYPE = 'D'";
        else
          whereClause = "T.TYPE = 'I'";
        new SelectObjectDialog(this, scriptDialog, 6, database, whereClause);

        targetAliasDTF.transferFocus();

      }
      else
      {
        if( e.getSource() == authNameDTF && e.getActionCommand() == "DottedButton")
        {
          // Choosing an authorization needs a database; without one, only a message is shown and
          // no selection dialog opens.
          if (database != null)
          {
            new SelectObjectDialog(this, scriptDialog, 1, database);
          }
          else
          {
            new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3015", null,
                              MessageDialog.MSG_OK, null, null, true);
          }

          authNameDTF.transferFocus();
        }
      }

      super.actionPerformed(e);
      //**************************************************************************
      //***** METHOD EXITING *****************************************************
      //**************************************************************************
      nt.x(e.getSource().toString());
  }

 /**
  * This is the Target result processing interface.
  */
  public synchronized void processResult(Object source, Object result )
  {
    //**************************************************************************
    //***** METHOD ENTERING ****************************************************
    //**************************************************************************
    NavTrace nt = new NavTrace(this,"processResult()");
    if( result != null )
    {
      if( source instanceof SelectObjectDialog )
      {
        if( result instanceof Target )
        {
          targetAliasDTF.setText(((Target)result).getName());
          authNameDTF.setText(((Target)result).getAuthInfo());
          target = (Target)result;
        }
        else if (result instanceof TargetAuth )
        {
          authNameDTF.setText(((TargetAuth)result).getName());

          // update target auth name
          if (target != null)
          {
            target.setAuthID(((TargetAuth)result).getID());
            target.setAuthInfo(((TargetAuth)result).getName());
            isEditMode = true;
          }
        }
      }
      else
      {
        if( source instanceof MessageDialog )
        {
          messageBoxResult = (String)result;
        }
      }
    }
    // Listeners are notified for every result, including null ones, so the dialog re-evaluates its
    // OK button after each selection dialog closes.
    fireChangeEvent();
    //**************************************************************************
    //***** METHOD EXITING *****************************************************
    //**************************************************************************
    nt.x();
  }

  public void addChangeListener(ChangeListener l)
  {
    vChangeListeners.addElement(l);
  }

  public void removeChangeListener(ChangeListener l)
  {
    vChangeListeners.removeElement(l);
  }

  private void fireChangeEvent()
  {
    ChangeEvent e = null;
    // A fresh event is created for each listener; with no listeners, nothing happens.
    for(int i = 0;i < vChangeListeners.size();i++){
      e = new ChangeEvent(this);
      ((ChangeListener)vChangeListeners.elementAt(i)).stateChanged(e);
    }
  }

 /**
  * Saves a changed target authorization after confirmation.
  * Returns false if the update failed or no target was selected.
  */
  protected boolean updateTarget()
  {
    //**************************************************************************
    //***** METHOD ENTERING ****************************************************
    //**************************************************************************
    NavTrace nt = new NavTrace(this,"updateScript()");

    boolean failed = false;
    if (target != null)
    {
      Context cont = new Context(null);
  
      // Saving happens only after an authorization was picked on this page and the target now
      // differs from the values cached at setTarget.
      if( isEditMode && isChanged() )
      {
        String[] keys = { target.getFullName() };
        // Are you sure you want to update target?
        new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT2018",
          keys,
          MessageDialog.MSG_YESNO,
          this, null, true);
        // messageBoxResult is filled by processResult, because this page is passed to the
        // confirmation dialog as its result processor. Any answer other than "OK_RETRY" leaves the
        // target unsaved, and the method returns true.
        if( messageBoxResult.equals("OK_RETRY") )
        {
         // Re-caching the alias and authorization from the already modified target makes the next
         // isChanged call return false.
         setTarget(target);
  
         // update target
         cont = target.edit();
          
         if( cont.getRC() == 0 )
         {
           String[] keys1 = { target.getFullName() };
          // Target has been updated successfully.
          new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3004",
                            keys1,
                            MessageDialog.MSG_OK,
                            null, null, true);
        }
  
        // Only an API error counts as failure; a non-zero return code without one still returns
        // true.
        failed = cont.apiError();
      }
    }
  }
  else
  {
    // With no target, the page fails only while enabled. For a disabled page, such as after
    // osSelected, an empty target is accepted.
    if (isPageEnabled())
    {
      // Target Name cannot be empty.
      new MessageDialog(SatelliteAdminCenter.getInstance(),"SAT3014",
                     null,
                     MessageDialog.MSG_OK,
                     null, null, true);
      failed = true;
    }
  }
  //**************************************************************************
  //***** METHOD EXITING *****************************************************
  //**************************************************************************
  nt.x();
  if (failed)
    return false;
  else
    return true;
}

 /**
  * This is the interface for handling when Database os is selected
  * in Script Dialog.
  */
  protected void databaseSelected()
  {
    isDBType = true;
    setPageEnabled(true);
    // Switching between database and instance keeps any target already chosen; only the next
    // selection dialog uses the new type.
    targetAliasMLLabel.setText(SatStringPool.get(112));
  }

 /**
  * This is the interface for handling when Instance os is selected
  * in Script Dialog.
  */
  protected void instanceSelected()
  {
    isDBType = false;
    setPageEnabled(true);
    targetAliasMLLabel.setText(SatStringPool.get(112));
  }

 /**
  * This is the interface for handling when filesystem or other os is selected
  * in Script Dialog.
  */
  protected void osSelected()
  {
    setPageEnabled(false);
    targetAliasMLLabel.setText(SatStringPool.get(187));
  }

 /**
  * This is the interface for handling removing the selected Target
  */
  protected void resetPage()
  {
    // Clears only the fields and target; targetAlias and authName still hold the last values from
    // setTarget.
    targetAliasDTF.setText("");
    authNameDTF.setText("");
    target = null;
  }

 /**
  * This is convenience method for setting and displaying "not applicable"
  */
  protected void setNotApplicable()
  {

    // Clearing target makes updateTarget report an empty target if the page is still enabled.
    target = null;

    targetAliasDTF.setText(SatStringPool.get(189));
    authNameDTF.setText(SatStringPool.get(189));
    //Target selection in not applicable to LOCAL source
  }

  protected boolean isPageEnabled()
  {
    return isEnabled;
  }

  protected void setPageEnabled(boolean isEnabled)
  {
    this.isEnabled = isEnabled;
    targetAliasDTF.setEnabled(isEnabled);
    authNameDTF.setEnabled(isEnabled);

    // Reapplied after setEnabled, because setReadOnly disables the inner text field again and
    // restores its colours.
    setReadOnly(targetAliasDTF.getTextField(), !(isEnabled));
    setReadOnly(authNameDTF.getTextField(), !(isEnabled));
  }

  private void setReadOnly( JTextField textField, boolean readOnly ) {
    // The text field is disabled whatever readOnly is; readOnly only picks the background. The
    // disabled text colour is black in both cases so the value stays legible. Values therefore
    // change only through the selection dialogs and setTarget.
    textField.setEnabled(false); // make disabled
    textField.setHighlighter(null);

    if( readOnly ) {
      // make disabled and readonly
      textField.setBackground(getBackground());
      textField.setDisabledTextColor(Color.black);
    } else {
      // make disabled but not readonly
      textField.setBackground(Color.white);
      textField.setDisabledTextColor(Color.black);
    }
  }
}
