/*
 * Builds the guide page where the user can set a disk-space limit in megabytes for the recommended
 * indexes. The check box drives the page: selecting it enables the integer field, marks it
 * required and swaps the page image, while the document listener keeps the page complete only when
 * the field is disabled or has text. The current total index size from the guide is shown beside
 * the field, and getDiskLimit reports the entered value, or 0 while the field is disabled.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;

import common.IntegerTextField;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Index SmartGuide - sets disk usage limits
 */
public class IndexSgLimitsPage
   extends SgNotebookPage implements ItemListener, DocumentListener
{	
   private JCheckBox unlimitedDisk;
   private IntegerTextField maxDisk;
   private JLabel currentDisk;
   private JLabel jLabelMBytes;

   /**
    * Captured from the check box so a disabled limit field can be painted like the surrounding
    * panel rather than like an editable field.
    */
   private Color backgroundColor;
   /**
    * The limit field's own background, restored whenever the field is enabled again.
    */
   private Color fieldColor;

   private IndexSg indexSg;

   public IndexSgLimitsPage (SgSmartGuide sg)
   {
      super(sg, 
            "insgsg3",
            "",
            SgStringPool.get(634),
            SgStringPool.get(635) + " " +
              SgStringPool.get(636),
            SgStringPool.get(633),
            244);
      // The guide passed in must be an IndexSg, or this cast throws ClassCastException before any
      // controls exist.
      indexSg = (IndexSg)sg;

      initialize();
   } // ~IndexSgLimitsPage


   private void initialize()
   {
      try
      {
         JPanel checkBoxes = new JPanel();
         checkBoxes.setLayout(new java.awt.GridLayout(2,1,10,10));

         JPanel fields = new JPanel();
         fields.setLayout(new java.awt.GridLayout(2,1,10,10));

         JPanel labels = new JPanel();
         labels.setLayout(new java.awt.GridLayout(2,1,10,10));

         unlimitedDisk = new JCheckBox(
                 SgStringPool.get(637)
                                      );
         unlimitedDisk.setMnemonic(
            SgStringPool.getMnemonicCode(637)); 

         JLabel maxDiskLabel = new JLabel(SgStringPool.get(639));

         // Only the two caption texts change for partitioned databases; layout and behaviour stay
         // the same.
         if(indexSg.getDatabase().isPartitioned())
         {
            // partitioned databases use the per-node texts
            unlimitedDisk.setText(SgStringPool.get(638));
            maxDiskLabel.setText(SgStringPool.get(640));
         }

         backgroundColor = unlimitedDisk.getBackground();

         // Six columns wide and, going by the matching second argument, a six-character entry.
         maxDisk = new IntegerTextField(6,6);
         fieldColor = maxDisk.getBackground();
         maxDisk.setHorizontalAlignment(SwingConstants.RIGHT);

         currentDisk = new JLabel();
         currentDisk.setHorizontalAlignment(SwingConstants.RIGHT);

         // MB labels
         jLabelMBytes = new JLabel(SgStringPool.get(333));
         JLabel jLabelMBytes2 = new JLabel(SgStringPool.get(333));

         // Add the panels together
         checkBoxes.add(unlimitedDisk);
         // Each of the three two-row grids lines up by row: the check box with the limit field and
         // its MB label, and the caption with the current-size label and its MB label.
         checkBoxes.add(maxDiskLabel);

         fields.add(maxDisk);
         fields.add(currentDisk);

         labels.add(jLabelMBytes);
         labels.add(jLabelMBytes2);

         JPanel disksPanel = new JPanel();
         disksPanel.setLayout(new BoxLayout(disksPanel, BoxLayout.X_AXIS));
         disksPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
         disksPanel.add(checkBoxes);
         disksPanel.add(Box.createHorizontalStrut(10));
         disksPanel.add(fields);
         disksPanel.add(Box.createHorizontalStrut(10));
         disksPanel.add(labels);
         disksPanel.setAlignmentX(Component.LEFT_ALIGNMENT); 

         JPanel panel = new JPanel();
         panel.setLayout(new BorderLayout(5,5));
         // put stuff into north section
         panel.add(disksPanel, BorderLayout.NORTH);

         JPanel clientPanel = new JPanel();
         clientPanel.setLayout(new BorderLayout(5,5));
         clientPanel.add(panel, BorderLayout.WEST);

         setClient(clientPanel);

         // The page starts with the check box cleared, so the limit field is disabled and painted
         // with the panel background until the user selects it.
         unlimitedDisk.setSelected(false);
         maxDisk.setText(currentDisk.getText());
         maxDisk.setEnabled(false);
         maxDisk.setBackground(backgroundColor);

         // For example, a size of 0 or less hides the caption, the current-size label and the
         // second MB label, leaving only the check box row.
         int currentDiskLimit = indexSg.getTotalIndexSizeMB();
         currentDisk.setText(String.valueOf(currentDiskLimit));
         if(currentDiskLimit <= 0)
         {
            maxDiskLabel.setVisible(false);
            currentDisk.setVisible(false);
            jLabelMBytes2.setVisible(false);
         }

         // Listeners are attached last so the setup calls above, including the setText on the
         // limit field, fire no item or document events.
         unlimitedDisk.addItemListener(this);

         maxDisk.getDocument().addDocumentListener(this);
      }
      catch (Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   } // ~initialize


   /**
    * Returns 0 whenever the limit field is disabled, so callers get 0 both when the check box is
    * cleared and when the page is disabled through setEnabledCustom; otherwise the text is
    * converted by the guide's stringToInt.
    */
   public int getDiskLimit()
   {
     int lmt = 0;
     if(maxDisk.isEnabled())
     {
       lmt = indexSg.stringToInt(maxDisk.getText());
     }
     return lmt;
   } // ~getDiskLimit


   /**
    * Enables or disables both controls together, without touching the field's background colour or
    * the page-complete state.
    */
   public void setEnabledCustom(boolean b)
   {
      unlimitedDisk.setEnabled(b);
      maxDisk.setEnabled(b);
   } // ~setEnabledCustom


   public void itemStateChanged(ItemEvent e) // for check boxes
   {
      ItemSelectable source = e.getItemSelectable();
      // Example: selecting the check box gives b true, enabling the field and making the page
      // complete only if the field already holds text; clearing it gives b false and the page
      // complete at once.
      boolean b = e.getStateChange() == ItemEvent.SELECTED;

      if (source == unlimitedDisk)
      {
         maxDisk.setEnabled(b);
         maxDisk.setRequired(b);
         setPageComplete((!b) || (maxDisk.getText().length() > 0));
         // Image 243 goes with an active limit and 244, the image given to the constructor, with
         // none.
         if (b)
         {
            maxDisk.setBackground(fieldColor);
            sgChangeImage(243);
         }
         else
         {
            maxDisk.setBackground(backgroundColor);
            sgChangeImage(244);
         }
         // Runs after the enabled state, completeness and image are updated, handing this page
         // back to the parent guide's turnToPage.
         parentSG.turnToPage(this);
      }
   } // ~itemStateChanged


   public void changedUpdate(DocumentEvent e)
   {
      (new Exception("this method should never be called")).printStackTrace();
   }
   
   
   /**
    * Rechecks completeness on every typed or deleted character: an empty enabled field leaves the
    * page incomplete.
    */
   public void insertUpdate(DocumentEvent e)
   {
      setPageComplete(!maxDisk.isEnabled() || (maxDisk.getText().length() > 0));
   }
   
   
   /**
    * Deletions use the same completeness rule as insertions.
    */
   public void removeUpdate(DocumentEvent e)
   {
      insertUpdate(e);
   }


   /**
    * Traces an exception caught while building the page.
    */
   private void handleException(Throwable e)
   {
      CommonTrace tr = CommonTrace.create(this, "handleException()");
      CommonTrace.write(tr, "--------- UNCAUGHT EXCEPTION ---------");
      CommonTrace.write(tr, e.getMessage());
      CommonTrace.exit(tr, 0);
   }


   /**
    * Drops references to the page's controls, colours and guide before the superclass finalizer
    * runs; anything that finalizer throws is swallowed.
    */
   public void finalize()
   {
      unlimitedDisk = null;
      maxDisk = null;
      currentDisk = null;
      jLabelMBytes = null;

      backgroundColor = null;
      fieldColor = null;
      indexSg = null;

      try
      {
       super.finalize();
      }
      catch(Throwable e)
      {
      }
   } // ~finalize
} // ~IndexSgLimitsPage
