/*
 * Opens a dialog for creating a schema along with its privileges, after locking the subsystem of
 * the navigator collection the action was invoked on. Typing in the name field copies the text
 * into the dialog's working Schema and rechecks whether Apply is allowed. On Apply, OK or SQL the
 * new name is first written into every privilege row, and then the inherited handling runs. After
 * a refresh the schema is added to the collection and a fresh Schema with an empty name replaces
 * it, so each Apply works on a separate object.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;

import common.Context;
import common.LockAdapter;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavAction;
import navigator.NavObject;

public class CreateSchema extends NavAction {

   static class CreateSchemaDialog extends SchemaPrivilegeDialog {

      private CreateSchema       createSchema;
      AssistField                schemaName;
      /**
       * Trimmed name used at the last Apply, OK or SQL. It starts as empty, so the first such
       * action with a non-blank name always rewrites the privilege rows.
       */
      String                     lastSchemaName;
      protected ObjectCollection_390 oc;

      class SchemaNameDocListener implements DocumentListener {

         public void insertUpdate(DocumentEvent e) {
            schemaNameChanged();
         }

         public void removeUpdate(DocumentEvent e) {
            schemaNameChanged();
         }

         public void changedUpdate(DocumentEvent e) {
            schemaNameChanged();
         }
      }

      public CreateSchemaDialog(CreateSchema createSchema, JFrame parent, Schema schema, ObjectCollection_390 oc) {
         super(parent, schema, schema.getSubsystem());
         this.createSchema = createSchema;
         this.oc = oc;
         setTitle(D390StringPool.get(1492));
         lastSchemaName = "";

         JPanel namePanel = new JPanel();
         namePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
         namePanel.setBorder(new EmptyBorder(0, 5, 5, 5));
         JLabel nameText = new JLabel(subsystem.getName() + D390StringPool.get(1493));
         schemaName = new AssistField(true);
         schemaName.setBeepPolicy(false);
         schemaName.setColumns(8);
         namePanel.add(nameText);
         namePanel.add(schemaName);
         getContentPane().add(BorderLayout.NORTH, namePanel);

         schemaName.getDocument().addDocumentListener(new SchemaNameDocListener());

         pack();
         schemaName.requestFocus();
      }

      protected void schemaNameChanged() {
         // Runs on every insert, remove or change in the field, so the working Schema always holds
         // the raw, untrimmed text.
         schema.setName(schemaName.getText());
         validateApply();
      }

      protected Context refreshDetails(Retryable rety) {
         Context context = schema.refreshDetails(rety);
         // The refreshed object goes into the collection before the schema field is replaced, so
         // later edits in the dialog no longer touch it.
         oc.add(schema);
         schema = new Schema(subsystem, ""); // for apply after create
         return context;
      }

      public Context getData(int panelID, Vector objects) {
         return new Context();
      }

      public boolean isApplyValid() {
         boolean valid = super.isApplyValid();
         // Blank input such as three spaces trims to length zero and disables Apply even when the
         // inherited checks pass.
         if (valid && schemaName.getText().trim().length() == 0) {
            valid = false;
         }
         return valid;
      }

      public void actionPerformed(ActionEvent e) {
         String action = e.getActionCommand();

         if (action.equals("Apply") || action.equals("OK") || action.equals("SQL")) {

            // update PrivilegeDetails' object names with new schema name
            if (!schema.getName().trim().equals(lastSchemaName)) // if new different than last Apply
            {
               lastSchemaName = schema.getName().trim();

               // Rows are rewritten only when the name changed: Apply with X and then Apply with X
               // again skips this loop. It runs before the inherited handler, so that handler sees
               // the new object names.
               for (int i = 0; i < numModels; ++i) {
                  int count = models[i].getRowCount();
                  for (int j = 0; j < count; ++j) {
                     models[i].getPrivilegeAt(j).setObjectName(lastSchemaName);
                  }
               }
            }
         }

         super.actionPerformed(e);
      }

      public void useNewData() {
         schemaName.setText("");
         schemaName.requestFocus();
         enableButtons(false);
      }
   }

   CreateSchema(String menuItem) {
      super(menuItem);
   }

   public void actionPerformed(ActionEvent e, NavObject source, NavObject[] targets, JFrame frame) {
      ObjectCollection_390 oc = (ObjectCollection_390) source;
      Schema schema = new Schema(oc.getSubsystem(), "");
      schema.setName("dummy");
      LockAdapter la = LockAdapter.lockObject(((ObjectCollection_390) source).getSubsystem(), 1, frame);
      if (la != null) {
         CommonDialog dlg = new CreateSchemaDialog(this, frame, schema, oc);
         la.releaseLockWhenClosed(dlg);
         dlg.setVisible(true);
      }
   }
}
