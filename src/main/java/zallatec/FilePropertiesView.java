/*
 * One dialog holds three pages over a single File, and each page reports edits through
 * fieldChanged, which enables OK only when no page is missing information. OK has each page apply
 * its values to the File, stopping at the first page that refuses, and then creates or updates the
 * file on a command thread with this dialog as listener. Success, or a warning once it is shown,
 * lets the columns page finish, adds a new file to its collection, tells the listener and closes
 * the dialog; a failure is only reported.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThreadListener;
import common.CommonTabbedPane;
import common.ErrorHandler;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

import navigator.NavObject;

/**
 * The properties notebook of a file of a source or target: its name, description and notes
 * (General), its format - delimited or fixed, the delimiter, whether the first row holds the
 * column names (Parameters) - and its columns. Opened on a file to change it, or on a source or
 * target (or its collection of files) to define a new file. The FileListener that opened it (the
 * files page of a source or target) hears of the file created (FileEvent 2001) or changed (2002).
 */
public class FilePropertiesView extends CommonDialog
    implements ActionListener, FieldListener, CommandThreadListener, DVWStringPoolValues
{
   private File file;
   /**
    * Set only when the dialog is opened on a collection of files; a new file is added to it after
    * it is created.
    */
   private ObjectCollection_VW collection;
   /**
    * True when the dialog is opened on anything but a File, or on a File not yet created. It
    * chooses create over update and event 2001 over 2002.
    */
   private boolean isNew;
   private FileListener listener;

   private FileGeneralPage generalPage;
   private FileParametersPage parametersPage;
   private TableColumnsPage columnsPage;

   /**
    * @param frame the frame of the navigator
    * @param obj a File, a source or target, or a collection of files
    * @param fileType the subtype of the source or target (70 local files, 71 remote files)
    * @param listener told of the file created or changed; may be null
    */
   public FilePropertiesView(JFrame frame, NavObject obj, int fileType, FileListener listener)
   {
      super(frame, "", false, 14L);
      this.listener = listener;
      isNew = !(obj instanceof File) || ((File)obj).isNewObject();
      if (obj instanceof File)
         file = (File)obj;
      else {
         VWObject parent;
         if (obj instanceof ObjectCollection_VW) {
            collection = (ObjectCollection_VW)obj;
            // The file's parent is the collection's parent, the source or target that owns the
            // files.
            parent = collection.getParentObject();
         }
         else
            parent = (InfoResource)obj;
         // The new File has an empty name and belongs to the parent's warehouse; any other obj
         // must be an InfoResource.
         file = new File(((InfoResource)parent).getWarehouse(), "");
         file.setParentObject(parent);
      }
      setTitle(isNew ? DVWStringPool.get(151)
                     : DVWStringPool.get(4) + DVWStringPool.get(7) + file.getName());

      generalPage = new FileGeneralPage(file);
      parametersPage = new FileParametersPage(file, fileType);
      columnsPage = new TableColumnsPage(frame, file, isNew, this);
      // init runs before this dialog registers as a listener, so events it raises do not reach
      // fieldChanged.
      columnsPage.init();
      generalPage.addFieldListener(this);
      parametersPage.addFieldListener(this);
      columnsPage.addFieldListener(this);

      CommonTabbedPane notebook = new CommonTabbedPane();
      notebook.addTab(DVWStringPool.get(141), generalPage);
      notebook.addTab(DVWStringPool.get(152), parametersPage);
      notebook.addTab(DVWStringPool.get(147), columnsPage);

      JPanel client = new JPanel(new BorderLayout());
      client.add(notebook, BorderLayout.CENTER);
      setClient(client);
      setInfoLineText(file.getNameForInfoArea());
      setDefaultButton(2L);
      addButtonsActionListener(this);
      // Called with null to set the first state of OK before the dialog shows; fieldChanged does
      // not read its argument.
      fieldChanged(null);
      pack();
      setVisible(true);
      // Focus is set after setVisible, once the page is on screen.
      generalPage.setDefaultFocus();
   }

   public void fieldChanged(FieldEvent event)
   {
      getButton("OK").setEnabled(!generalPage.missingInfo() && !parametersPage.missingInfo()
                                 && !columnsPage.missingInfo());
   }

   public void actionPerformed(ActionEvent event)
   {
      if ("OK".equals(event.getActionCommand()))
         okAction();
      else
         super.actionPerformed(event);
   }

   private void okAction()
   {
      // Pages apply in order: general, then parameters, then columns. A page that returns false
      // stops the rest, and nothing is sent to the server.
      if (!generalPage.apply() || !parametersPage.apply() || !columnsPage.apply())
         return;
      // This dialog is both the listener and the owner given to the thread.
      DDDCommandThread thread = new DDDCommandThread(this, this) {
            protected void command()
            {
               CommonTrace ct = CommonTrace.create(this, "command");
               VWRC rc = isNew ? file.create() : file.update();
               handleReturn(rc);
               CommonTrace.exit(ct, rc.getCode());
            }
         };
      thread.setShowProgressDlg(true);
      thread.setProgressDelay(1000);
      thread.start();
   }

   public void commandThreadSuccess(Object o)
   {
      // Runs before the listener hears and before the dialog closes, so the columns page finishes
      // its work on the saved file first.
      columnsPage.postProcessing();
      // When the dialog is opened on a source or target directly, collection is null and the
      // listener is the only one told.
      if (isNew && collection != null)
         collection.add(file);
      if (listener != null)
         listener.fileChanged(new FileEvent(file, isNew ? 2001 : 2002));
      close();
   }

   public void commandThreadWarning(Object o)
   {
      ErrorHandler.handleWarning(this, (VWRC)o);
      // The warning is shown and then handled as a success, so the file is still added and
      // announced and the dialog closes.
      commandThreadSuccess(o);
   }

   public void commandThreadFailure(Object o)
   {
      // On failure the dialog stays open with its edits, so OK can be pressed again.
      ErrorHandler.handleError(this, (VWRC)o);
   }
}
