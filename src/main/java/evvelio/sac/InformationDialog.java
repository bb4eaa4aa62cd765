/*
 * Shows a summary of a replication test's settings: the version and test level, the before batch
 * with its setup step range and, when an update step is given, the repeat batch with that step.
 * The constructor copies every value into fields before calling init, because the layout methods
 * read those fields to build their labels. makeMainPanel puts a wrapped header above the panel
 * built by makeCenterPanel. The Close action and the window-closing event both end in shutdown,
 * which hides and disposes the dialog.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.GroupBox;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

public class InformationDialog extends CommonDialog {
   private String version;
   private int testLevel;
   private String beforeBatchID;
   private int startSetupBatchStep;
   private int endSetupBatchStep;
   private boolean beforeBatchCreated;
   private String repeatBatchID;
   private int updateBatchStep;
   private boolean repeatBatchCreated;



   /**
    * Drops the two string references, then runs the superclass finalizer and ignores anything it
    * throws.
    */
   public void finalize() {
      version = null;
      beforeBatchID = null;
      try {
         super.finalize();
      }
      catch (Throwable t) {
      }
   }


   public InformationDialog(GeneralizeReplSubDialog dlg, String version, int testLevel,
                                             String beforeBatchID, int startSetupBatchStep, int endSetupBatchStep, boolean beforeBatchCreated,
                                             String repeatBatchID, int updateBatchStep, boolean repeatBatchCreated) {
      // The owner window is the calling sub-dialog's parent frame.
      super(dlg.getParentFrame(), SatStringPool.get(197), true, "", "", null, (long)0x10);
      final CommonTrace trace = new NavTrace(this, "InformationDialog()");

      this.version = version;
      this.testLevel = testLevel;
      this.beforeBatchID = beforeBatchID;
      this.startSetupBatchStep = startSetupBatchStep;
      this.endSetupBatchStep = endSetupBatchStep;
      this.beforeBatchCreated = beforeBatchCreated;
      this.repeatBatchID = repeatBatchID;
      this.updateBatchStep = updateBatchStep;
      this.repeatBatchCreated = repeatBatchCreated;

      // Must follow the field assignments above, since the labels are built from them; pack then
      // sizes the window to those labels before it is shown.
      init();
      this.pack();
      this.setVisible(true);
      trace.x();
   }


   private void init() {
      final CommonTrace trace = new NavTrace(this, "init()");

      JPanel panel = getPanel();

      JPanel clientPanel = makeMainPanel(panel);

      addButtonsActionListener(this);

      setClient(clientPanel);

      trace.x();
   }


   /**
    * Stacks the header label, given a width of 350, above the detail panel, with a 15 pixel
    * vertical gap and an 8 pixel margin on every side.
    */
   private JPanel makeMainPanel(JPanel panel) {
      panel.setLayout(new BorderLayout(0, 15));

      SizingMultiLineLabel roadBlock = new SizingMultiLineLabel(SatStringPool.get(198), 350);
      panel.setBorder(new EmptyBorder(8, 8, 8, 8));
      panel.add("North", roadBlock);

      JPanel rPanel = makeCenterPanel(getPanel());
      panel.add("Center", rPanel);

      return panel;
   }


   /**
    * Builds a top block of prompts and values, a group box for the before batch and, optionally, a
    * second group box in the South slot. Each prompt column and its value column is a two-row
    * GridLayout, so labels pair by the order they are added.
    */
   private JPanel makeCenterPanel(JPanel panel) {
      panel.setLayout(new BorderLayout(0, 7));
      JPanel topContainer = getPanel();
      JPanel lcPanel     = getPanel();
      JPanel rcPanel     = getPanel();
      Container roPanel  = new GroupBox("");
      JPanel lrPanel     = getPanel();
      JPanel rrPanel     = getPanel();
      JPanel labelPanel  = null;
      JPanel messagePanel= null;
      JPanel namePanel   = null;
      topContainer.setLayout(new BorderLayout(7, 0));
      lcPanel.setLayout(new GridLayout(2, 1, 0, 4));
      rcPanel.setLayout(new GridLayout(2, 1, 0, 4));
      roPanel.setLayout(new BorderLayout(7, 0));
      lrPanel.setLayout(new GridLayout(2, 1, 0, 4));
      rrPanel.setLayout(new GridLayout(2, 1, 0, 4));

      JLabel lVersionPromptLabel = new JLabel(SatStringPool.get(199));
      JLabel lTestLevelPromptLabel = new JLabel(SatStringPool.get(200));
      JLabel rVersionPromptLabel = new JLabel(new StringBuffer(String.valueOf(SatStringPool.get(57))).append(":").toString());
      JLabel rBatchDescLabel = new JLabel(new StringBuffer(String.valueOf(SatStringPool.get(52))).append(":").toString());
      JLabel rVersionLabel = new JLabel(version);
      JLabel rTestLevelLabel = new JLabel(Integer.toString(testLevel));

      // String.valueOf turns a null ID into the text null; the suffix is added only when the
      // created flag is set, and otherwise a trailing space remains.
      JLabel rBatchInfoLabel = new JLabel(new StringBuffer(String.valueOf(beforeBatchID)).append(" ").append(beforeBatchCreated ? SatStringPool.get(203) : "").toString());
      // For a start of 3 and an end of 7 this gives "3 - 7  " followed by the suffix, which is
      // always appended here.
      JLabel rSetupStepsLabel = new JLabel(new StringBuffer(String.valueOf(startSetupBatchStep)).append(" - ").append(endSetupBatchStep).append("  ").append(SatStringPool.get(203)).toString());

      labelPanel = null;
      messagePanel = null;
      namePanel = null;
      JPanel messagePanel2 = null;
      JPanel labelPanel2 = null;

      // Adding the first prompt and then the first value in matching order keeps each prompt on
      // the same row as its value.
      lcPanel.add(lVersionPromptLabel);
      lcPanel.add(lTestLevelPromptLabel);
      rcPanel.add(rVersionLabel);
      rcPanel.add(rTestLevelLabel);

      lrPanel.add(rVersionPromptLabel);
      lrPanel.add(rBatchDescLabel);
      rrPanel.add(rBatchInfoLabel);
      rrPanel.add(rSetupStepsLabel);

      topContainer.add("West", lcPanel);
      topContainer.add("Center", rcPanel);

      roPanel.add("West", lrPanel);
      roPanel.add("Center", rrPanel);

      panel.add("North", topContainer);
      panel.add("Center", roPanel);

      // The repeat batch group is only shown when an update step is set
      if (updateBatchStep > -1) {
         // Uses the same two-row prompt and value layout as the before-batch box, so any step of 0
         // or above shows it.
         Container bPanel = new GroupBox("");
         JPanel lrbPanel     = getPanel();
         JPanel rrbPanel     = getPanel();
         bPanel.setLayout(new BorderLayout(7, 0));
         lrbPanel.setLayout(new GridLayout(2, 1, 0, 4));
         rrbPanel.setLayout(new GridLayout(2, 1, 0, 4));

         JLabel batchLabel = new JLabel(new StringBuffer(String.valueOf(SatStringPool.get(58))).append(":").toString());
         JLabel bBatchDescLabel = new JLabel(new StringBuffer(String.valueOf(SatStringPool.get(52))).append(":").toString());
         JLabel bBatchLabel = new JLabel(new StringBuffer(String.valueOf(repeatBatchID)).append(" ").append(repeatBatchCreated ? SatStringPool.get(203) : "").toString());
         // An update step of 4 reads "4  " followed by the suffix.
         JLabel batchStepLabel = new JLabel(new StringBuffer(String.valueOf(updateBatchStep)).append("  ").append(SatStringPool.get(203)).toString());

         lrbPanel.add(batchLabel);
         lrbPanel.add(bBatchDescLabel);
         rrbPanel.add(bBatchLabel);
         rrbPanel.add(batchStepLabel);

         bPanel.add("West", lrbPanel);
         bPanel.add("Center", rrbPanel);

         panel.add("South", bPanel);
      }

      return panel;
   }


   /**
    * A matching Close command hides and disposes the dialog; any other command goes to the
    * CommonDialog handling.
    */
   public void actionPerformed(ActionEvent e) {
      final CommonTrace trace = new NavTrace(this, "actionPerformed()");

      if (e.getActionCommand() == "Close") {
         shutdown();
      }
      else {
         super.actionPerformed(e);
      }

      trace.x(e.getSource().toString());
   }


   /**
    * Both closing paths come here, so the dialog is hidden first and then releases its window
    * resources.
    */
   private void shutdown() {
      setVisible(false);
      dispose();
   }

   /**
    * Lets the superclass handle the close event first, then disposes through the same path as the
    * Close button.
    */
   public void windowClosing(WindowEvent event) {
      CommonTrace trace = new NavTrace(this, "windowClosing()");
      super.windowClosing(event);
      shutdown();
      trace.x();
   }


}
