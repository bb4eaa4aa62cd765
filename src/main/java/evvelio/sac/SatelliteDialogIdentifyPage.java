/*
 * Builds the identification page of a satellite dialog: a column of labels beside a column of text
 * fields for ID, first name, last name and subgroup, plus app and DB2 version rows when the owning
 * dialog is in edit mode. The constructor picks a help topic and calls init, which builds the
 * panels and, in edit mode, copies the dialog's satellite into the fields and locks the ID and
 * version rows. The page listens to the four identity fields' documents, so typing or deleting
 * clears the dialog's status and turns its buttons on or off. setSatelliteFields later copies the
 * field text back into a Satellite.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import navigator.NavTrace;

public class SatelliteDialogIdentifyPage extends CommonPanel
                                         implements DocumentListener
{
   // Text fields
   protected JTextField idTF;
   protected JTextField firstNameTF;
   protected JTextField lastNameTF;
   protected JTextField subGroupTF;
   protected JTextField appVersionTF;
   protected JTextField db2VersionTF;

   // Other data members
   private SatelliteDialog satelliteDialog;

   public void finalize()
   {
      idTF = firstNameTF = lastNameTF = subGroupTF = appVersionTF =
      db2VersionTF = null;
      satelliteDialog = null;
      try
      {
         super.finalize();
      }
      catch (Throwable e)
      {
         // ignore this exception
      }
   }


   public SatelliteDialogIdentifyPage(SatelliteDialog satelliteDialog)
   {
      super("","");
      CommonTrace trace = new NavTrace(this, "SatelliteDialogIdentifyPage()");
      this.satelliteDialog = satelliteDialog;
      // isEditMode must already be set on the dialog, because it is read here, in init and in
      // every document event.
      if(satelliteDialog.isEditMode)
         setHelp("tascsaed", "");
      else
         setHelp("suscsacr", "");

      // init must run after satelliteDialog is assigned, since makeNorthPanel and the edit-mode
      // branch both dereference it.
      init();
      trace.x();
   }


   private void init()
   {
      CommonTrace trace = new NavTrace(this, "init()");

      setLayout(new BorderLayout());
      setBorder(new EmptyBorder(8, 5, 5, 5));

      add("North", makeNorthPanel(getPanel()));

      // This runs after makeNorthPanel, so the fields exist. The version fields are created only
      // in edit mode, which is why they are filled only here. Each setText on an identity field
      // fires insertUpdate, so a non-blank ID already enables the dialog's buttons.
      if (satelliteDialog.isEditMode)
      {
         idTF.setText(satelliteDialog.satellite.getID());
         firstNameTF.setText(satelliteDialog.satellite.getFirstName());
         lastNameTF.setText(satelliteDialog.satellite.getLastName());
         subGroupTF.setText(satelliteDialog.satellite.getSubGroup());
         appVersionTF.setText(satelliteDialog.satellite.getAppVersion());
         db2VersionTF.setText(Long.toString(satelliteDialog.
                                            satellite.getDb2Version()));
         // The ID and version rows stay visible but cannot be edited, so only the name and
         // subgroup can change.
         idTF.setEnabled(false);
         appVersionTF.setEnabled(false);
         db2VersionTF.setEnabled(false);
      }

      trace.x();
   }


   private JPanel makeNorthPanel(JPanel North)
   {
      North.setLayout(new BorderLayout(7, 0));

      JPanel pHoverLabels = getPanel(); //panel with labels
      JPanel pRight = getPanel();
      JPanel tfs = getPanel();//panel with tf components
      pRight.setLayout(new BorderLayout());

      // Both grids use the same row count and 7-pixel gap so each label lines up with its field: 6
      // rows in edit mode (four identity rows plus two version rows) and 4 otherwise.
      if (satelliteDialog.isEditMode)
      {
         pHoverLabels.setLayout(new GridLayout(6, 1, 0, 7));
         tfs.setLayout(new GridLayout(6, 1, 0 , 7));
      }
      else
      {
         pHoverLabels.setLayout(new GridLayout(4, 1, 0, 7));
         tfs.setLayout(new GridLayout(4, 1, 0, 7));
      }
      JLabel subIdL = new JLabel(
         SatStringPool.get(104));
      JLabel fnL = new JLabel(
         SatStringPool.get(83));
      JLabel lnL = new JLabel(
         SatStringPool.get(84));
      JLabel groupL = new JLabel(
         SatStringPool.get(85));
      idTF = new JTextField(23);
      firstNameTF = new JTextField(23);
      lastNameTF = new JTextField(23);
      subGroupTF = new JTextField(23);
      // Only the four identity fields get the listener. Edits to the version fields raise no
      // events.
      idTF.getDocument().addDocumentListener(this);
      firstNameTF.getDocument().addDocumentListener(this);
      lastNameTF.getDocument().addDocumentListener(this);
      subGroupTF.getDocument().addDocumentListener(this);

      // add labels and text fields to their panels
      pHoverLabels.add(subIdL);
      pHoverLabels.add(fnL);
      pHoverLabels.add(lnL);
      pHoverLabels.add(groupL);
      tfs.add(idTF);
      tfs.add(firstNameTF);
      tfs.add(lastNameTF);
      tfs.add(subGroupTF);

      // for edit mode append version rows
      if (satelliteDialog.isEditMode)
      {
         JLabel appVersionL = new
            JLabel(SatStringPool.get(105));
         JLabel db2VersionL = new
            JLabel(SatStringPool.get(106));
         appVersionTF = new JTextField(23);
         db2VersionTF = new JTextField(23);

         pHoverLabels.add(appVersionL);
         pHoverLabels.add(db2VersionL);
         tfs.add(appVersionTF);
         tfs.add(db2VersionTF);
      }

      // Placing the field grid in West keeps the fields at their 23-column preferred width instead
      // of stretching.
      pRight.add("West", tfs);

      North.add("West", pHoverLabels);
      North.add("Center", pRight);

      return North;
   }


   //set current fields for satellite
   public boolean setSatelliteFields(Satellite sat)
   {
      // The comparison uses trimmed text, but the setters below receive the raw text. For example,
      // a stored first name "Ann" with field text "Ann " counts as unchanged and nothing is
      // written. If any one field differs, all four are overwritten.
      boolean changed = !(sat.getFirstName().equals(firstNameTF.getText().trim())
                      && sat.getLastName().equals(lastNameTF.getText().trim())
                      && sat.getID().equals(idTF.getText().trim())
                      && sat.getSubGroup().equals(subGroupTF.getText().trim()));
      if (changed)
      {
         sat.setFirstName(firstNameTF.getText());
         sat.setLastName(lastNameTF.getText());
         sat.setID(idTF.getText());
         sat.setSubGroup(subGroupTF.getText());
      }
      return changed;
   }


/////////////////////////////////////////////////////////////////////////////////
//                     Document Event Listener Methods                         //
/////////////////////////////////////////////////////////////////////////////////


   public void insertUpdate (DocumentEvent event)
   {
      // Any insertion clears the status line. A non-blank ID is what enables the dialog's buttons.
      satelliteDialog.clearStatusInfo();
      Document doc = event.getDocument();
      if (doc == idTF.getDocument())
         if ((idTF.getText()).trim().length() > 0)
            satelliteDialog.enableButtons(true);
      // In create mode, non-blank text in any of the other three fields enables Reset.
      if (!satelliteDialog.isEditMode)
      {
         if (doc == firstNameTF.getDocument())
            if ((firstNameTF.getText()).trim().length() > 0)
               satelliteDialog.enableResetPB(true);
         if (doc == lastNameTF.getDocument())
            if ((lastNameTF.getText()).trim().length() > 0)
               satelliteDialog.enableResetPB(true);
         if (doc == subGroupTF.getDocument())
            if ((subGroupTF.getText()).trim().length() > 0)
               satelliteDialog.enableResetPB(true);
      }
   }


   public void removeUpdate (DocumentEvent event)
   {
      satelliteDialog.clearStatusInfo();
      // Deleting the ID down to blank disables OK/Apply. In create mode, Reset is disabled only
      // when all four fields are blank and the batch-exec checkbox is not selected.
      if (event.getDocument() == idTF.getDocument())
         if (idTF.getText().trim().equals(""))
            satelliteDialog.enableOkApplyPB(false);
      if (!satelliteDialog.isEditMode)
         if (idTF.getText().trim().equals("") &&
             firstNameTF.getText().trim().equals("") &&
             lastNameTF.getText().trim().equals("") &&
             subGroupTF.getText().trim().equals("") &&
             !satelliteDialog.isEnableBatchExecCBSelected())
            satelliteDialog.enableResetPB(false);
   }


   public void changedUpdate (DocumentEvent event)
   {
      // Only prints a stack trace and changes no dialog state.
      new Exception("this method should never be called").printStackTrace();
   }


   /**
    * Clearing a field that has text fires removeUpdate, so this also disables OK/Apply and, in
    * create mode, Reset unless the batch-exec checkbox is selected.
    */
   public void resetFields()
   {
      idTF.setText("");
      firstNameTF.setText("");
      lastNameTF.setText("");
      subGroupTF.setText("");
   }


   /**
    * Precondition: the page was built in edit mode, because the version fields are created only
    * then.
    */
   public void fillInDialogFields(Satellite satellite)
   {
      idTF.setText(satellite.getID());
      firstNameTF.setText(satellite.getFirstName());
      lastNameTF.setText(satellite.getLastName());
      subGroupTF.setText(satellite.getSubGroup());
      appVersionTF.setText(satellite.getAppVersion());
      // The long version is shown in decimal, for example 8 becomes "8".
      db2VersionTF.setText(Long.toString(satellite.getDb2Version()));
   }


/////////////////////////////////////////////////////////////////////////////////
//                             Utility Methods                                 //
/////////////////////////////////////////////////////////////////////////////////

   protected void setInitialFocus()
   {
      idTF.requestFocus();
   }


   protected boolean isAllTFieldsEmpty()
   {
      // Only the four identity fields are checked, and whitespace-only text counts as empty.
      return idTF.getText().trim().equals("") &&
             firstNameTF.getText().trim().equals("") &&
             lastNameTF.getText().trim().equals("") &&
             subGroupTF.getText().trim().equals("");
   }
}
