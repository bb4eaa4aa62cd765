package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;

/**
  * Dialog for specifying a shortcut step target.
  */
public class ModelerShortcutSelDlg extends CommonDialog implements SloshBucketPanelListener
{
   /** The step panel. */
   protected StepSelectionPanel stepPanel;

   /**
     * Construct the Modeler Shortcut Selection dialog.
     */
   public ModelerShortcutSelDlg(JFrame frame, 
                                String title,
                                Warehouse warehouse,
                                Process process)
   {
      super(frame, title, false, 26L);
      stepPanel = new StepSelectionPanel(warehouse, process, this, this);
      // okButton is already set here, because field initializers run after the super constructor
      // and before this body. Validating now fixes the initial OK state before any slosh change.
      validateOk();
      stepPanel.getSlosh().getRightPanel(0).addPanelListener(this);
      setClient(stepPanel);
      addButtonsActionListener(this);
      pack();
      stepPanel.requestFocus();
   }

   /* The OK button. */
   protected JButton okButton = getButton(2L);

   /**
     * When the selected items change in the slosh bucket, 
     * re-validate the OK button.
     */
   public void sloshBucketItemStateChanged()
   {
      JComponent comp = (JComponent)stepPanel.getSlosh().getRightPanel(0);
      // Changes are ignored while the right panel is disabled.
      if (comp.isEnabled()) {
         validateOk();
      }
   }

   /**
     * Validate the OK button.
     */
   public void validateOk()
   {
      boolean valid = isOkValid();
      // The default button changes only when the enabled state flips. Repeated calls with the same
      // result do nothing.
      if (okButton.isEnabled() != valid) {
         okButton.setEnabled(valid);
         setDefaultButton(valid ? 2L : 16L);
      }
   }

   /**
     * Return if the OK button is valid.
     */
   public boolean isOkValid()
   {
      // OK needs at least one step on the right-hand side.
      return stepPanel.hasRHSItems();
   }

   /**
     * Add an action listener to the OK button.
     */
   public void addOkButtonListener(ActionListener listener)
   {
      okButton.addActionListener(listener);
   }

   /**
     * Get the step panel.
     */
   public StepSelectionPanel getStepPanel()
   {
      return stepPanel;
   }

}
