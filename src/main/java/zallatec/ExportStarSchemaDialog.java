package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.CommonTabbedPane;
import common.DefaultCTListener;
import common.MessageDialog;
import common.SloshBucketObject;

import elmeria.VWRC;

import eltevo.DDDConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

/**
 * A two-page notebook: choose star schemas, then set the integration server options. OK writes an
 * input file and runs the export on a background thread.
 */
public class ExportStarSchemaDialog extends CommonDialog
  implements DVWStringPoolValues, SloshBucketPanelListener, ChangeListener
{
  private Warehouse warehouse;
  private SelectSchemaPage selectPage;
  private IntegrationServerPage serverPage;
  private CommonTabbedPane notebook;
  /**
   * First line of the input file. It is followed by one full schema name per line.
   */
  private final String INPUTFILE_HEADER = "<schema>";
  /**
   * Fixed names, so each run overwrites the input and feedback files left in the same directory by
   * an earlier run.
   */
  private static final String INPUTFILE_NAME = "expschema.inp";
  private static final String FEEDBACKFILE_NAME = "expschema.fbk";

  public ExportStarSchemaDialog(JFrame owner, Warehouse warehouse)
  {
    super(owner, DVWStringPool.get(1367), false,
      14L);

    CommonTrace trace = new CommonTrace(this, "ExportStarSchemaDialog(frame,warehouse)");

    this.warehouse = warehouse;

    // create the GUI layout
    makeLayout();
    pack();
    // The dialog is shown from the constructor, so the layout and listeners must already exist
    // here.
    setVisible(true);

    trace.x();
  }

  /**
   * Allows callers to get a list of the selected star schemas
   *
   * @return the list of selected star schemas
   */
  public Object[] getSelectedSchemas()
  {
    return selectPage.getSloshBucketList().getAllItems();
  }

  private void makeLayout()
  {
    // Create and configure the notebook
    notebook = new CommonTabbedPane();

    // Create and add the select star schema page
    selectPage = new SelectSchemaPage(warehouse);
    notebook.addTab(DVWStringPool.get(1351), selectPage);

    // Create and add the integration server settings page
    serverPage = new IntegrationServerPage(this);
    notebook.addTab(DVWStringPool.get(1368), serverPage);

    setClient(notebook);

    // OK starts disabled. checkButtons enables it once schemas are selected and no mandatory
    // server field is missing.
    enableButton("OK", false);
    setDefaultButton(4L);

    setupListeners();
  }

  private void setupListeners()
  {
    // Set up listeners
    serverPage.addMandatoryFieldDocumentListener(this);
    selectPage.getSloshBucketList().addPanelListener(this);
    notebook.addChangeListener(this);
    addButtonsActionListener(this);
    addWindowListener(this);
  }

  public void actionPerformed(ActionEvent evt)
  {
    CommonTrace trace = new CommonTrace(this, "actionPerformed(ActionEvent)");

    // If there are passwords to verify, make sure they match
    boolean idError = false;

    if (evt.getActionCommand() == "OK")
    {
      // On a password mismatch the error is shown and the server page comes to the front. idError
      // then keeps the event from the superclass.
      if (!serverPage.passwordsMatch())
      {
        VWRC rc = new VWRC();
        rc.addMessageText(DVWStringPool.get(1405));
        new MessageDialog(getParentFrame(), rc, MessageDialog.MSG_CANCEL,
                          this, true, null);

        notebook.setSelectedComponent(serverPage);
        serverPage.setErrorFocus();
        idError = true;
      }
      else
      {
        // Prepare and run the export command
        doOKCommand();
      }
    }

    if (!idError)
      super.actionPerformed(evt);

    trace.x();
  }

  private void doOKCommand()
  {
    CommonTrace trace = new CommonTrace(this, "doOKCommand()");

    File tmpDir = new File(System.getProperty("user.dir"));
    String fileSep = System.getProperty("file.separator");

    // If the current directory is not writable, put the temp files
    // in the user's home directory
    if ((tmpDir.getPath().equals("")) || (! tmpDir.canWrite()))
      tmpDir = new File(System.getProperty("user.home"));

    // Get all the pertinent information from the dialog
    String controlDBAlias = warehouse.getControlDBAlias();
    String targetDBAlias = serverPage.getCatalogName();
    String targetSchema = serverPage.getCatalogSchemaName();
    String targetUserid = serverPage.getUserid();
    String targetPassword = serverPage.getPassword();
    String verifyPassword = serverPage.getVerifyPassword();

    String olapErrorOption = serverPage.getOlapErrorOption();
    String timeDimensionTableName = serverPage.getTimeDimensionTableName();
    String accountDimensionTableName = serverPage.getAccountDimensionTableName();

    Object cubes[] = selectPage.getSloshBucketList().getAllItems();

    // For example, tmpDir "/work" with separator "/" gives "/work/expschema.fbk".
    String feedbackFile = tmpDir + fileSep + FEEDBACKFILE_NAME;
    String databaseFile = tmpDir + fileSep + INPUTFILE_NAME;

    trace.write("inputFile = " + databaseFile);
    trace.write("feedbackFile = " + feedbackFile);

    DDDConfig config = new DDDConfig();
    VWRC rc = config.fetch();

    // A failed configuration fetch is only reported. The export still runs with whatever prefix
    // config returns.
    if(rc.getCode() != 0)
    {
      trace.write("Exception from fetching configuration, rc.getCode() = " + rc.getCode());
      new MessageDialog(getParentFrame(), rc, MessageDialog.MSG_OK, this, false, null);
    }
    String prefix = config.getDDDPrefix();

    // Build the command arguments, one element per argument
    Vector args = new Vector();
    // String.valueOf turns null into the text "null", so every slot holds a String. The first nine
    // entries carry no /key= prefix, so their position is their meaning.
    args.addElement(String.valueOf(controlDBAlias));
    args.addElement(String.valueOf(warehouse.getUserid()));
    args.addElement(String.valueOf(warehouse.getPassword()));
    args.addElement(String.valueOf(targetDBAlias));
    args.addElement(String.valueOf(targetUserid));
    args.addElement(String.valueOf(targetPassword));
    args.addElement(String.valueOf(targetSchema));
    args.addElement(databaseFile);
    args.addElement(feedbackFile);
    args.addElement("/prefix=" + prefix);
    args.addElement("/option=" + olapErrorOption);

    // The optional table names are passed only when they are non-empty.
    if (timeDimensionTableName != null && timeDimensionTableName.length() > 0)
      args.addElement("/time=" + timeDimensionTableName);

    if (accountDimensionTableName != null && accountDimensionTableName.length() > 0)
      args.addElement("/account=" + accountDimensionTableName);

    String[] cmd = new String[args.size()];
    args.copyInto(cmd);

    // Save the object list to a file that will be passed to the export utility
    try
    {
      // The input file is written before the thread starts. A write failure is only traced, and
      // the export still runs.
      FileOutputStream os = new FileOutputStream( databaseFile );
      if ( os != null )
      {
        OutputStreamWriter osw = new OutputStreamWriter( os ) ;
        BufferedWriter bw = new BufferedWriter( osw ) ;
        bw.write(INPUTFILE_HEADER);
        bw.newLine();

        // Every selected item is cast to SloshBucketObject. Any other item type throws, which the
        // catch below traces, leaving a partial file.
        for ( int i = 0; i < cubes.length; i++ )
        {
          bw.write(((SloshBucketObject)cubes[i]).getFullName());
          bw.newLine();
        }

        bw.close();
        osw.close();
        os.close();
      }
    }
    catch (Exception e) 
    {
      trace.write(e);
    }

    // This one object is passed in all three listener slots. It opens the result dialog from the
    // feedback file.
    ExportResultSerializer resultShower = new ExportResultSerializer(this, feedbackFile);

    DefaultCTListener defaultListener = new DefaultCTListener(this, true, resultShower,
                                                              resultShower, resultShower);

    // Create and start the background thread that runs the utility
    ExportSchemaThread exportSchemaThread =
      new ExportSchemaThread(defaultListener, this, cmd);
    exportSchemaThread.setProgressMsg(
      DVWStringPool.get(1572) + DVWStringPool.get(56), "");
    exportSchemaThread.start();

    trace.x();
  }

  public void sloshBucketItemStateChanged()
  {
    checkButtons();
  }

  public void itemStateChanged(ItemEvent ie)
  {
    // Only selections trigger a check. Deselections go straight to the superclass.
    if (ie.getStateChange ( ) == ItemEvent.SELECTED) 
      checkButtons();

    super.itemStateChanged(ie);
  }

  /**
   * State change handler for the notebook page change notification
   *
   * @param evt the event object
   */
  public void stateChanged(ChangeEvent evt)
  {
    if (evt.getSource() == notebook)
    {
      // The combo boxes are repopulated only when the selection changed or they were never filled.
      // The progress window is closed right after.
      if (notebook.getSelectedComponent() == serverPage)
      {
        // Set the initial focus on the server page
        serverPage.setInitialFocus();

        // If the selected list has changed, or if the combo boxes
        // haven't been populated yet, populate them now
        if (selectPage.sloshBucketChanged || ! serverPage.comboBoxesPopulated)
        {
          ProgressWindow progressDialog = new ProgressWindow(getParentFrame(), 100);

          serverPage.populateComboBoxes();

          if (progressDialog != null)
          {
            progressDialog.stop();
            progressDialog = null;
          }
        }
        // Page changes of this notebook return here without reaching super.stateChanged.
        return;
      }

      if (notebook.getSelectedComponent() == selectPage)
      {
        // Cleared each time the select page is shown.
        selectPage.sloshBucketChanged = false;
        return;
      }
    }
    super.stateChanged(evt);
  }

  public void changedUpdate(DocumentEvent de)
  {
    checkButtons();
    super.changedUpdate(de);
  }
	public void insertUpdate(DocumentEvent de)
  {
    checkButtons();
    super.insertUpdate(de);
  }

	public void removeUpdate(DocumentEvent de)
  {
    checkButtons();
    super.removeUpdate(de);
  }


  /**
   * The default button follows the OK state: 2L when OK is enabled, 4L otherwise.
   */
  private void checkButtons()
  {
    if (selectPage.getSloshBucketList().hasItems() && !serverPage.missingInfo())
    {
      enableButton("OK", true);
      setDefaultButton(2L);
    }
    else
    {
      enableButton("OK", false);
      setDefaultButton(4L);
    }
  }

  /**
   * We need to remove all our listeners from the serverPage to keep it from sending
   * events back to a non-existent object.
   *
   * @param we the window event object.
   */
  public void windowClosing(WindowEvent we)
  {
    // Remove this class from the window listeners
    removeWindowListener(this);

    serverPage.removeMandatoryFieldDocumentListener(this);
    notebook.removeChangeListener(this);
    removeButtonsActionListener(this);
  }
}
