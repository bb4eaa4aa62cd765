package sg;

import common.HotKeyFrame;

import calbefen.BackupMedia;
import calbefen.SgStringPool;

import java.util.Observable;
import java.util.Observer;

/**
 *	Smart Guide page for choosing where the backup image is stored.
 */
public class DatabaseBackupSgDbImagePage extends SgNotebookPage
         implements Observer {

   private DirectoryPanel storeBackupList;

   /**
    *	Constructor for class DatabaseBackupSgDbImagePage.
    *	@param sg  Smart Guide that sets this page.
    */
   public DatabaseBackupSgDbImagePage(SgSmartGuide sg) {
      super(sg, "pback06",
            "",
            SgStringPool.get(459),
            SgStringPool.get(460) + " " + SgStringPool.get(461) + " "
            + SgStringPool.get(462),
            SgStringPool.get(458),
            30);
      init();
   }

   private void init() {
      // parentSG must be a DatabaseBackupSg and its frame a HotKeyFrame, otherwise these casts
      // throw ClassCastException.
      storeBackupList = new DirectoryPanel(true, ((DatabaseBackupSg)parentSG).database, (HotKeyFrame)parentSG.getParentFrame());
      setClient(storeBackupList);

      // incomplete until the directory panel reports a non-empty list
      setPageComplete(false);

      // Registered after the page is marked incomplete, so it stays incomplete until the panel's
      // first notification.
      storeBackupList.directoryObservable.addObserver(this);
   }

   /**
    * Gets a backup media object.
    *
    * @return the backup media object
    */
   protected BackupMedia getBackupMediaObject() {
      return storeBackupList.getBackupMediaObject();
   }

   /**
    * Only "EMPTY" and "NOT_EMPTY" change completeness; any other value is ignored, and a null arg
    * throws NullPointerException.
    */
   public void update(Observable o, Object arg) {
      if (arg.equals("EMPTY")) {
         setPageComplete(false);
      } else if (arg.equals("NOT_EMPTY")) {
         setPageComplete(true);
      }
   }

   public void finalize() {
      storeBackupList = null;
      try { super.finalize(); } catch (Throwable tttt) {}
   }

}
