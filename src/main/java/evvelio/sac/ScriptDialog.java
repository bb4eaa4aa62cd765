package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;

import common.Context;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.NavTrace;

/**
 * This class is the dialog for creating/editing scripts.
 *
 */
public abstract class ScriptDialog extends CommonDialog
{
 /**
  * The current script
  */
  protected Script script;

 /**
  * The current database
  */
  protected Database database = null;

 /**
  * The script page panel
  */
  protected ScriptDialogScriptPage scriptPage = null;

  /**
   * Specifies whether any page is changed in the dialog.
   */
  private boolean pagesChanged = false;

  /**
   * Cleans-up
   */
  public void finalize()
  {
    scriptPage = null;
    database = null;
    script = null;
    try{
      super.finalize();
       }
    catch(Throwable t){}
  }

  /**
   * Construct the dialog (modal) with the chosen title.
   * @parm title The dialog title.
   */
  public ScriptDialog(String title)
  {
    super(SatelliteAdminCenter.getInstance(), title, true, "",
    "", null, 14L);
    //**************************************************************************
    //***** Method Entering *****************************************************
    //**************************************************************************
    NavTrace nt = new NavTrace(this,"ScriptDialog()");
    // init runs from this constructor. A subclass override of init or makeCenterPanel therefore
    // executes before the subclass's own field initializers and constructor body.
    init();
    //**************************************************************************
    //***** Method Exiting ******************************************************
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
  * Returns the current script.
  * @return The current script.
  */
  protected Script getScript()
  {
    return script;
  }

 /**
  * Sets the current script.
  * @parm script The current script.
  */
  protected void setScript(Script script)
  {
    this.script = script;
    // If the page has not been built yet, only the field is set. Otherwise the page shows the
    // script and the dialog is resized to fit it.
    if ( scriptPage != null )
    {
      scriptPage.setScript(script);
      pack();
    }
  }

 /**
  * Dialog initialization.
  */
  protected void init()
  {
    //**************************************************************************
    //***** METHOD ENTERING ****************************************************
    //**************************************************************************
    NavTrace nt = new NavTrace(this,"init()");
    scriptPage = new ScriptDialogScriptPage(this);
    scriptPage.addChangeListener(this);

    JPanel mainPanel = makeMainPanel(getPanel());
    setClient(mainPanel);

    // OK starts disabled. Only stateChanged turns it on, once the script page reports a valid
    // script.
    enableButton("OK", false);
    addButtonsActionListener(this);
    nt.x();
  }

 /**
  * Assemble the main panel for this dialog.
  * @parm mainPanel The main panel.
  * @return The newly configured panel for this dialog.
  */
  private JPanel makeMainPanel(JPanel mainPanel)
  {
    mainPanel.setLayout(new BorderLayout());
    mainPanel.setBorder(new EmptyBorder(8,5,0,5));
    // The centre panel is a second panel from getPanel, nested inside the main one.
    mainPanel.add(BorderLayout.CENTER, makeCenterPanel(getPanel()));
    return mainPanel;
  }

 /**
  * Assemble the center panel for this dialog.
  * @parm centerPanel The main panel.
  * @return The newly configured panel for this dialog.
  */
  protected JPanel makeCenterPanel(JPanel centerPanel)
  {
    centerPanel.setLayout(new BorderLayout());
    centerPanel.add(BorderLayout.CENTER, scriptPage);
    return centerPanel;
  }

 /**
  * The interface for handling various button actions.
  * @parm ActionEvent the object being checked.
  */
  public void actionPerformed(ActionEvent e)
  {
    //**************************************************************************
    //***** METHOD ENTERING ****************************************************
    //**************************************************************************
    NavTrace nt = new NavTrace(this,"actionPerformed()");

    if( e.getActionCommand() == "OK" )
    {
      buttonOKAction();
    }
    else if( e.getActionCommand() == "Cancel" )
    {
      // Cancel closes and disposes the dialog without saving anything.
      shutdown();
    }
    else if( e.getActionCommand() == "Help" )
    {
      showHelp();
    }
    else {
      super.actionPerformed(e);
    }

    //**************************************************************************
    //***** METHOD EXITING *****************************************************
    //**************************************************************************
    nt.x(e.getSource().toString());
  }

 /**
  * The OK button action to create the script
  */
  protected abstract void buttonOKAction();

 /**
  * The base class method to create the script
  */
  protected Context createScript()
  {
    // With no current script, a new one is built with ID 0 from the page values; otherwise the
    // current script takes the page values. Either way create() is then called on it and its
    // Context returned.
    if(script == null)
    {
      // new script
      script = new Script(database,
                          0,
                          scriptPage.getScriptText(),
                          scriptPage.getName(),
                          scriptPage.getParameterized(),
                          scriptPage.getType(),
                          scriptPage.getTermChar());
      script.setDescription(scriptPage.getDescription());
    }
    else
    {
        script.setAttributes(scriptPage.getScriptText(),
                             scriptPage.getName(),
                             scriptPage.getParameterized(),
                             scriptPage.getType(),
                             scriptPage.getTermChar(),
                             scriptPage.getDescription());
    }

    Context cont = script.create();
    return cont;
  }

 /**
  * The base class method to update the script
  */
  protected Context updateScript()
  {
    // Requires a current script; unlike createScript, this does not build one when script is null.
    Context cont = script.update(scriptPage.getScriptText(),
                                 scriptPage.getName(),
                                 scriptPage.getParameterized(),
                                 scriptPage.getType(),
                                 scriptPage.getTermChar(),
                                 scriptPage.getDescription());


    return cont;
  }

 /**
  * The interface to listen for changes in the script page panel.
  * This is called when the script page changes.
  * @parm ChangeEvent The event object.
  */
  public void stateChanged(ChangeEvent e)
  {
    //**************************************************************************
    //***** METHOD ENTERING ****************************************************
    //**************************************************************************
    NavTrace nt = new NavTrace(this,"stateChanged()");

    // Editing an existing script needs only a valid page. A new script also needs pagesChanged set
    // through setPagesChanged, so an untouched valid page keeps OK disabled.
    if (scriptPage.getScript() != null){
      /* checked if edited script is valid */
      if (scriptPage.isScriptValid())
        enableButton("OK", true);
      else
        enableButton("OK", false);
    }else{
      /* check if the executed script is valid */
      if ((pagesChanged) && (scriptPage.isScriptValid()))
        enableButton("OK", true);
      else
        enableButton("OK", false);
    }
    //**************************************************************************
    //***** METHOD EXITING *****************************************************
    //**************************************************************************
    nt.x();
  }

  public void setPagesChanged(boolean enable){
    pagesChanged = enable;
  }

  public boolean isAnyPageChanged(){
    return pagesChanged;
  }

 /**
  * Shuts down the dialog.
  */
  protected void shutdown()
  {
    setVisible(false);
    dispose();
  }

 /**
  * Windows handler for "windowClosing" event
  */
  public void windowClosing(WindowEvent evt)
  {
    //**************************************************************************
    //***** METHOD ENTERING ****************************************************
    //**************************************************************************
    NavTrace nt = new NavTrace(this,"windowClosing()");
    // Closing the window runs the superclass handling first, then the same shutdown as Cancel.
    super.windowClosing(evt);
    shutdown();

    //**************************************************************************
    //***** METHOD EXITING *****************************************************
    //**************************************************************************
    nt.x();
  }
}
