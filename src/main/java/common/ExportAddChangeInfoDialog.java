/*
 * Specializes the load notebook's add/change dialog for export by adapting only the constructor
 * arguments. It fixes the dialog's own help key and drops the caller's help index in mode 1.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;

import calbefen.FileSystem;

import javax.swing.JList;

/**
 * Dialog allowing an entry of a list of the export notebook (a LOB path, a LOB file name, a
 * column name) to be added or changed; the load notebook's dialog with the export's help. With
 * browse mode BROWSE_FILE_SYSTEM the entry can be picked on the table's file system. Only outside
 * mode 1 (a warehouse step) is the dialog's help attached.
 */
public class ExportAddChangeInfoDialog extends LoadAddChangeInfoDialog {

  /**
   * Alias for the parent's BROWSE_DAS value, so export callers can name the file-system browse
   * mode without the load-side constant.
   */
  public static final int BROWSE_FILE_SYSTEM = BROWSE_DAS;

  /**
   * @param flags 56 (Add, Close and Help) adds entries to the list, 14 (OK, Cancel and Help)
   *              changes its selected entry
   * @param mode  the mode of the table (DB2UDBTableUtilityInfoInterface.getMode)
   */
  public ExportAddChangeInfoDialog(CommonDialog acommonDialog, FileSystem aFS, JList alist, String title, 
      long flags, String aHelpFileIndex,
        String alabelText,
        boolean isForFile,
        int aBrowseMode,
        int mode
    ) {

    // Mode 1 turns the help index into an empty string; every other mode passes the caller's index
    // through unchanged.
    super(acommonDialog, aFS, alist, title, flags, "ttaex101",
          mode != 1 ? aHelpFileIndex : "", alabelText, isForFile, aBrowseMode);
  }
}
