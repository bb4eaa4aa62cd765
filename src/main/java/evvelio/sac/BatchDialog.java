/*
 * A modal dialog that creates, edits or views a batch of script steps and, on OK, writes it to the
 * database. Each constructor sets the batch, database, mode and panel mode, then calls init, which
 * builds the BatchPanel subclass chosen by mode, registers this dialog as its button listener and
 * installs the panel; the constructor then packs and shows the dialog. The DocumentListener
 * methods toggle the OK button as text changes. buttonOKAction validates the name, description and
 * steps, saves through Batch.create or Batch.edit inside one manual-commit transaction, and
 * reports failures through showMessage.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.GenericObjectVector;
import common.MessageDialog;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

public class BatchDialog extends CommonDialog implements DocumentListener, SACConstants
{
  /**
   * mode decides which panel class makeMainPanel builds and whether OK saves (create or edit) or
   * only closes (view).
   */
  private static final int CREATE_MODE = 1;
  private static final int EDIT_MODE = 2;
  private static final int VIEW_MODE = 3;
  private int mode;
  /**
   * panelMode reaches BatchPanel only in create mode; the database-and-resultProcessor constructor
   * leaves it at 0.
   */
  protected static final int FROM_FOLDER = 1;
  protected static final int FROM_SCRIPTS = 2;
  protected static final int FROM_BATCH = 3;
  protected static final int FROM_LEVEL = 4;
  protected int panelMode;

  private Batch batch;
  private Folder parentFolder;
  private Database database;
  private BatchPanel batchPanel;
  /**
   * Set only by the first constructor; buttonOKAction passes it this dialog and the batch after a
   * committed save.
   */
  private ResultProcessor resultProcessor;

  /**
   * Drops the held references and then chains to the superclass, discarding anything it throws.
   */
  public void finalize()
  {
    batch = null;
    parentFolder = null;
    database = null;
    batchPanel = null;
    resultProcessor = null;
    try
    {
      super.finalize();
    }
    catch (Throwable t)
    {
    }
  }

  /**
   * Creates a new batch with no parent folder. panelMode stays 0, and resultProcessor is told
   * about the batch once OK has saved it.
   */
  public BatchDialog(Database database, ResultProcessor resultProcessor)
  {
    super(SatelliteAdminCenter.getInstance(), SatStringPool.get(47), true, "tascbacr", "", null, 14);
    CommonTrace trace = new NavTrace(this, "BatchDialog() - Create");

    this.database = database;
    this.resultProcessor = resultProcessor;
    mode = CREATE_MODE;

    batch = new Batch();
    batch.setDatabase(database);
    // Batches built here get type "N"; the constructors that receive a Batch keep whatever type it
    // already has.
    batch.setType("N");

    init();
    pack();
    setVisible(true);

    trace.x();
  }

  /**
   * Create mode for a new batch whose parent tree object is parentFolder, with panel mode
   * FROM_FOLDER.
   */
  public BatchDialog(Database database, Folder parentFolder)
  {
    super(SatelliteAdminCenter.getInstance(), SatStringPool.get(47), true, "tascbacr", "", null, 14);
    CommonTrace trace = new NavTrace(this, "BatchDialog() - Create");

    this.database = database;
    this.parentFolder = parentFolder;
    mode = CREATE_MODE;
    panelMode = FROM_FOLDER;

    batch = new Batch();
    batch.setDatabase(database);
    batch.setType("N");
    batch.setParentTreeObject(parentFolder);

    init();
    pack();
    setVisible(true);

    trace.x();
  }

  /**
   * Create mode over a batch the caller already built; the database is read from that batch and
   * nothing else is set on it.
   */
  public BatchDialog(Batch batch)
  {
    super(SatelliteAdminCenter.getInstance(), SatStringPool.get(47), true, "tascbacr", "", null, 14);
    CommonTrace trace = new NavTrace(this, "BatchDialog() - Create");

    this.batch = batch;
    database = batch.getDatabase();
    mode = CREATE_MODE;
    panelMode = FROM_SCRIPTS;

    init();
    pack();
    setVisible(true);

    trace.x();
  }

  /**
   * Opens an existing batch: editable gives EDIT_MODE and title string 48, otherwise VIEW_MODE and
   * string 49, each followed by " - " and the batch name, with "tascbaed" in place of "tascbacr".
   */
  public BatchDialog(Batch batch, boolean editable)
  {
    super(SatelliteAdminCenter.getInstance(), 
      editable ? SatStringPool.get(48) + " - " + batch.getName() : SatStringPool.get(49) + " - " + batch.getName(),
      true, "tascbaed", "", null, 14);

    CommonTrace trace = new NavTrace(this, "BatchDialog() - editable=" + editable);

    this.batch = batch;
    database = batch.getDatabase();
    mode = editable ? EDIT_MODE : VIEW_MODE;
    panelMode = FROM_BATCH;

    init();
    pack();
    setVisible(true);

    trace.x();
  }

  /**
   * The progress window stays up while the panel is built and is stopped once the panel is set as
   * the dialog's client.
   */
  private void init()
  {
    CommonTrace trace = new NavTrace(this, "init()");

    ProgressWindow pd = new ProgressWindow(getParentFrame(), 1);

    JPanel mainPanel = getPanel();

    makeMainPanel(mainPanel);
    addButtonsActionListener(this);

    setClient(mainPanel);

    pd.stop();
    trace.x();
  }

  private JPanel makeMainPanel(JPanel mainPanel)
  {
    mainPanel.setLayout(new BorderLayout());
    mainPanel.setBorder(new EmptyBorder(0, 3, 8, 3));

    // Create mode uses BatchPanel with panelMode, edit mode EditBatchPanel, view mode
    // ViewBatchPanel.
    if (mode != VIEW_MODE)
    {
      if (mode == CREATE_MODE)
        batchPanel = new BatchPanel(this, batch, panelMode);
      else
        batchPanel = new EditBatchPanel(this, batch);
    }
    else
      batchPanel = new ViewBatchPanel(this, batch);

    mainPanel.add("Center", batchPanel);

    // && binds tighter than ||, so OK starts enabled only when the name field has text and the
    // second name field is either absent or also non-blank; a new batch with an empty name starts
    // with OK disabled.
    if (batchPanel.batchNameTF.getText().trim().length() != 0 && batchPanel.batchNameDTF == null ||
        batchPanel.batchNameTF.getText().trim().length() != 0 && batchPanel.batchNameDTF.getText().trim().length() != 0)
      enableButton("OK", true);
    else
      enableButton("OK", false);

    return mainPanel;
  }

  public void actionPerformed(ActionEvent e)
  {
    CommonTrace trace = new NavTrace(this, "actionPerformed()");

    String actionCommand = e.getActionCommand();

    if (actionCommand == "OK")
      buttonOKAction();
    else if (actionCommand == "Cancel")
      shutdown();
    else if (actionCommand == "Help")
      showHelp();
    else
      super.actionPerformed(e);

    trace.x(e.getSource().toString());
  }

  /**
   * Any insertion enables OK and any removal disables it without rereading the fields, so deleting
   * one character from a long name disables OK.
   */
  public void insertUpdate(DocumentEvent e)
  {
    enableButton("OK", true);
  }

  public void removeUpdate(DocumentEvent e)
  {
    enableButton("OK", false);
  }

  public void changedUpdate(DocumentEvent e)
  {
    (new Exception("this method should never be called")).printStackTrace();
  }

  private void shutdown()
  {
    setVisible(false);
    dispose();
  }

  /**
   * The base class handles the close first; shutdown then hides and disposes the dialog.
   */
  public void windowClosing(WindowEvent e)
  {
    CommonTrace trace = new NavTrace(this, "windowClosing()");

    super.windowClosing(e);
    shutdown();

    trace.x();
  }

  /**
   * Checks run in order, the first failure showing a message and leaving the dialog open: each
   * name field at most 18 characters, the description at most 128, then every step complete. For
   * example, a 19-character name shows SAT3047 with the name column label and 18. In view mode
   * nothing is checked and OK just closes.
   */
  private void buttonOKAction()
  {
    CommonTrace trace = new NavTrace(this, "buttonOKAction()");

    GenericObjectVector vect = batchPanel.getStepVector();
    if (mode != VIEW_MODE)
    {
      if (batchPanel.batchNameTF != null && batchPanel.batchNameTF.getText().trim().length() > 18)
      {
        String info[] = new String[] { NavStringPool.get(268), String.valueOf(18) };
        new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", info, MessageDialog.MSG_OK, null, null, true);
      }
      else if (batchPanel.batchNameDTF != null && batchPanel.batchNameDTF.getText().trim().length() > 18)
      {
        String info[] = new String[] { NavStringPool.get(268), String.valueOf(18) };
        new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", info, MessageDialog.MSG_OK, null, null, true);
      }
      else if (batchPanel.descriptionTF.getText().trim().length() <= 128)
      {
        boolean message = false;
        boolean saved = false;
        for (int i = 0; i < vect.size(); i++)
        {
          BatchStep step = (BatchStep)vect.elementAt(i);
          // every step needs a success code, a target alias and a target type
          if ((step.getSuccessCodeName().trim().length() == 0) ||
              (step.getExecTargetAlias().trim().length() == 0) ||
              (step.getExecTargetType().trim().length() == 0))
          {
            new MessageDialog(getParentFrame(), "SAT3014", null, MessageDialog.MSG_OK, null, null, true);
            message = true;
            break;
          }
        }

        if (!message)
        {
          ProgressWindow pd = new ProgressWindow(getParentFrame(), 1);

          // getConnection reports failure through the context; in that case the error is only
          // traced, nothing is saved and the dialog stays open, but the connection is still freed
          // below.
          Context context = new Context(null);
          Connection con = database.getConnection(context);
          if (context.getException() != null)
            trace.write(context.getException());
          else
          {
            // The step script names are joined onto the batch before create or edit runs, so the
            // batch carries them during the save.
            setScriptsAsBatchSteps();

            try
            {
              // Autocommit is off so that the batch and all its steps commit or roll back
              // together; it is switched back after the commit or rollback.
              con.setAutoCommit(false);
              if (mode == CREATE_MODE )
              {
                batch.setDatabase(database);
                batch.setDescription(batchPanel.descriptionTF.getText().trim());

                context = batch.create(context, vect, false);
              }
              else if (mode == EDIT_MODE && batchPanel.isChanged())
              {
                batch.setDatabase(database);
                batch.setDescription(batchPanel.descriptionTF.getText().trim());

                context = batch.edit(context, vect, 0);
              }

              // On an API error the work is rolled back, the message shown and the dialog kept
              // open for correction.
              if (context.apiError())
              {
                con.rollback();
                showMessage(context);
              }
              else
              {
                con.commit();
                saved = true;
                shutdown();
              }
              con.setAutoCommit(true);
            }
            catch (SQLException se)
            {
              trace.write("SQLException = " + se.getMessage());
              new MessageDialog(null, new String[] { se.getMessage() }, MessageDialog.MSG_OK, null, true);
            }
          }
          database.freeConnection(con);
          pd.stop();
        }

        // The result processor is called only after the connection is freed and the progress
        // window stopped.
        if (saved && resultProcessor != null)
          resultProcessor.processResult(this, batch);
      }
      else
      {
        String info[] = new String[] { NavStringPool.get(129), String.valueOf(128) };
        new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", info, MessageDialog.MSG_OK, null, null, true);
      }
    }
    else
      shutdown();

    trace.x();
  }

  /**
   * Chooses a message from the SQL error code: -803 shows SAT3000; -438 shows SAT3000 in create
   * mode and SAT3014 in edit mode, and nothing in view mode; -204, -205 and -206 show SAT4000 with
   * the database's full name. Any other code, or an error without an SQLException, shows the first
   * entry of the context's error messages.
   */
  protected void showMessage(Context context)
  {
    if (context.apiError())
    {
      SQLException sqlE = context.getSQLException();
      if (sqlE != null)
      {
        int errCode = sqlE.getErrorCode();
        if (errCode == -803)
        {
          String msg_parm[] = {batch.getFullName()};
          new MessageDialog(SatelliteAdminCenter.getInstance(),
            "SAT3000",
            msg_parm,
            MessageDialog.MSG_OK, null, null, true);
        }
        else if (errCode == -438)
        {
          String msg_parm[] = {batch.getFullName()};
          if (mode == CREATE_MODE)
          {
            new MessageDialog(SatelliteAdminCenter.getInstance(),
              "SAT3000",
              msg_parm,
              MessageDialog.MSG_OK, null, null, true);
          }
          else if (mode == EDIT_MODE)
            new MessageDialog(SatelliteAdminCenter.getInstance(),
              "SAT3014",
              msg_parm,
              MessageDialog.MSG_OK, null, null, true);
        }
        else if (errCode == -204 || errCode == -206 || errCode == -205)
        {
          String[] info = new String[1];

          info[0] = batch.getDatabase().getFullName();
          new MessageDialog(SatelliteAdminCenter.getInstance(),
            "SAT4000",
            info,
            MessageDialog.MSG_OK, null, null, true);
        }
        else
        {
          String[] info = new String[1];

          info[0] = (String)context.getErrorMsg().elementAt(0);
          new MessageDialog(SatelliteAdminCenter.getInstance(),
            info,
            MessageDialog.MSG_OK, null, null, true);
        }
      }
    else
      {
        String[] info = new String[1];

        info[0] = (String)context.getErrorMsg().elementAt(0);
        new MessageDialog(SatelliteAdminCenter.getInstance(),
          info,
          MessageDialog.MSG_OK, null, null, true);
      }
    }
  }

  /**
   * Joins each step's script file name with ", ", e.g. steps a.sql and b.sql give "a.sql, b.sql";
   * a null or empty step list adds no names.
   */
  private void setScriptsAsBatchSteps()
  {
    CommonTrace trace = new NavTrace(this, "setScriptsAsBatchSteps()");

    String script_sap = "";
    GenericObjectVector vect = batchPanel.getStepVector();
    if (vect != null)
    {
      for (int i = 0; i < vect.size(); i++)
      {
        BatchStep step = (BatchStep)vect.elementAt(i);
        if (!script_sap.equals(""))
          script_sap += ", ";
        script_sap += step.getScriptFileName();
      }
    }
    batch.setScriptsAsBatchSteps(script_sap);

    trace.x();
  }
}
