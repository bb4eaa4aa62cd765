package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

/**
 * A class used to view the results of the export utility in a separate thread
 *
 */
class ExportResultSerializer implements Runnable
{
  private CommonDialog parentDialog;
  private String feedbackFile;

  /**
  * Constructor
  *
  * @param owningDialog the dialog that owns the new dialog
  * @param returnFile the full path to the feedback file to be shown in the new dialog
  */
  ExportResultSerializer(CommonDialog owningDialog, String returnFile)
  {
    CommonTrace trace = CommonTrace.create(this, "ExportResultSerializer");
    this.parentDialog = owningDialog;
    feedbackFile = returnFile;
    CommonTrace.exit(trace);
  }

  /**
  * The run entry point for the thread.
  *
  */
  public void run()
  {
    CommonTrace trace = CommonTrace.create(this, "run");

    // The type is always exportHISType, so the summary line is fixed text and does not use the
    // output file name.
    ExportInfoDialog dialog = new ExportInfoDialog(parentDialog, ExportInfoDialog.exportHISType);
    // The text is loaded before pack and setVisible, so the dialog opens with its contents. This
    // call also deletes the feedback file.
    dialog.textFromFile(feedbackFile);
    dialog.pack();
    dialog.setVisible(true);

    CommonTrace.exit(trace);
  }
}
