package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.ListTextField;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * A list text field specifically for System z datasets. If the user presses the button
 * next to the text field, the system opens the dataset list dialog so the user can find
 * a dataset.  If the user finds the dataset, the system enters the fully-qualified
 * name into the text field.
 *
 * @see common.ListTextField
 */
public class DatasetLTF extends ListTextField implements ActionListener, DatasetListListener {
   protected Subsystem subsystem;
   protected Dataset foundObject;

   /**
    * Constructor.
    *
    * @param sub subsystem that owns this dataset list
    */
   public DatasetLTF(Subsystem sub) {
      subsystem = sub;
      // Shows 22 columns and accepts at most 44 characters.
      setColumns(22);
      setMaxLength(44);
      getButton().addActionListener(this);
   }

   /**
    * Override for ActionListener. Determines if the user clicked the magnify button
    * and, if so, brings up the dataset list dialog, owned by the enclosing frame or dialog,
    * with this field registered as its listener.
    */
   public void actionPerformed(ActionEvent e) {
      Component c;
      if (e.getSource() == getButton()) {
         // Looks for the nearest enclosing frame or CommonDialog to own the list dialog.
         for (c = getParent(); c != null; c = c.getParent()) {
            if (c instanceof JFrame) break;
            if (c instanceof CommonDialog) break;
         }

         // When neither kind of owner is found, the button does nothing.
         if (c != null) {
            if (c instanceof CommonDialog) {
               DatasetListDialog dialog = new DatasetListDialog((CommonDialog) c, subsystem);
               dialog.addDatasetListListener(this);
               dialog.setVisible(true);
               return;
            }

            if (c instanceof JFrame) {
               DatasetListDialog dialog = new DatasetListDialog((JFrame) c, subsystem);
               dialog.addDatasetListListener(this);
               dialog.setVisible(true);
            }
         }
      }
   }

   /**
    * The notification that the listener found an object.
    *
    * @param d the found object
    */
   public void objectFound(Dataset d) {
      // Keeps the chosen dataset and shows only its name. getObject returns null until a dataset
      // has been found.
      foundObject = d;
      setText(d.getName());
      this.validate();
   }

   /**
    * Retrieves the object the user selected.
    */
   public Dataset getObject() {
      return foundObject;
   }
}
