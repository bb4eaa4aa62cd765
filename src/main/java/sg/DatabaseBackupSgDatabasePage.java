/*
 * Builds a wizard page that shows a fixed caption and a database name side by side in one
 * left-aligned row. The constructor hands the page identifier and pooled texts to SgNotebookPage
 * and then calls init(). The name label stays blank until setDbName fills it in.
 */
package sg;

import calbefen.SgStringPool;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *	Smart Guide page asking what current database to backup.
 */
public class DatabaseBackupSgDatabasePage extends SgNotebookPage {
   private JLabel dbNameTitle;
   private JLabel dbName;

   /**
    *	Constructor for class DatabaseBackupSgDatabasePage.
    *	@param sg  Smart Guide the sets this page.
    */
   public DatabaseBackupSgDatabasePage(SgSmartGuide sg) {
      super(sg, "pback01",
            "",
            SgStringPool.get(405),
            SgStringPool.get(406) + " " + SgStringPool.get(407) + " "
            + SgStringPool.get(408) + " " + SgStringPool.get(409),
            SgStringPool.get(404),
            23);
      init();
   }

   private void init() {
      dbNameTitle = new JLabel(SgStringPool.get(486));
      dbName = new JLabel();

      JPanel panel = new JPanel();
      // The cast works because a new JPanel starts with a FlowLayout; giving the panel another
      // layout before this line would make it throw ClassCastException.
      FlowLayout flowLayout = (FlowLayout)panel.getLayout();
      flowLayout.setAlignment(FlowLayout.LEFT);

      panel.add(dbNameTitle);
      panel.add(dbName);

      setClient(panel);
   }

   protected void setDbName(String name) {
      dbName.setText(name);
      // Rebuilds the font from the label's current name and size so that only the weight changes
      // to bold; repeated calls keep the same result.
      dbName.setFont(new Font(dbName.getFont().getName(),
                           Font.BOLD,
                           dbName.getFont().getSize()));
   }


   public void finalize() {
      dbNameTitle = null;
      dbName = null;
      try { super.finalize(); } catch (Throwable tttt) {}
   }
}
