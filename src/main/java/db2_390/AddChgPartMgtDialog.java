/*
 * Collects a partition number and its space settings, then adds or changes a row in the partition
 * table panel of the table space create dialog. The first constructor opens the dialog in add mode
 * with an empty number field. The second opens it in change mode for one partition, or for several
 * partitions when the partition passed is null. The number field's document listener keeps OK and
 * Apply enabled only while a number is present and the embedded TbspMgtPanel reports nothing
 * missing, and it defers the range check of the number onto the event queue. On OK or Apply,
 * getValues packs the input into a new Partition and hands it to TbspPartMgtPanel.
 */
package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ErrorHandler;
import common.IntegerTextField;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

public class AddChgPartMgtDialog extends CommonDialog390
                                 implements TbspMgtPanelInterface,
                                            ActionListener,
                                            DocumentListener,D390StringPoolValues
{
   private static final String duplicatePartMsg = D390StringPool.get(961);

   protected boolean            isAddDialog;
   protected boolean            isMultipleSelection;
   protected TbspCreateDialog   parentDlg;
   protected TbspPartMgtPanel   partMgtPanel;

   protected TbspMgtPanel       tbspMgtPanel;
   protected IntegerTextField   partTF;

   /**
    * Holds the last partition text that passed the range check, and is put back into the field
    * when a number above the limit is typed.
    */
   protected String             lastPartId = "";
   /**
    * Upper limit for the partition number, read from the parent dialog at the end of createPanel.
    */
   protected int                numberOfParts;
   protected Partition p;

   /**
    * Holds the number of the partition being changed, or -1 in add mode and for multiple
    * selection. OK compares against it, so keeping the same number is not reported as a duplicate.
    */
   protected int                oldPartitionId;
   /**
    * True when the dialog is built non-modal; in that case the parent is disabled by hand instead.
    */
   private boolean emulatedModality=false;

   AddChgPartMgtDialog(CommonDialog d, TbspPartMgtPanel p, String title)
   {
      // Real modality is requested only on Windows NT, Linux, or OS/2 outside an applet, and the
      // same test is repeated below to set emulatedModality.
      super(d,title,System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")||
                    System.getProperty("os.name").toUpperCase().equals("LINUX")||
                    (System.getProperty("os.name").toUpperCase().equals("OS/2")&&(CCEnvironment.getApplet()==null)),154);

      CommonTrace trace = new NavTrace(this, "constructor");
      String tmpOSName = System.getProperty("os.name").toUpperCase();
      emulatedModality = !((tmpOSName.equals("WINDOWS NT"))||(tmpOSName.equals("LINUX"))||(tmpOSName.equals("OS/2")&&(CCEnvironment.getApplet()==null)));
      if (emulatedModality) setParentEnabled(false);
      parentDlg = (TbspCreateDialog)d;
      partMgtPanel = p;
      oldPartitionId = -1;
      isAddDialog = true;

      setDefaultButton(getButton("OK"));

      createPanel();
      setVisible(true);

      trace.x();
   }


   AddChgPartMgtDialog(CommonDialog d, TbspPartMgtPanel p, String title, Partition part)
   {
      super(d,title,System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")||
                    System.getProperty("os.name").toUpperCase().equals("LINUX")||
                    (System.getProperty("os.name").toUpperCase().equals("OS/2")&&(CCEnvironment.getApplet()==null)),14);
      CommonTrace trace = new NavTrace(this, "constructor");
      String tmpOSName = System.getProperty("os.name").toUpperCase();
      emulatedModality = !((tmpOSName.equals("WINDOWS NT"))||(tmpOSName.equals("LINUX"))||(tmpOSName.equals("OS/2")&&(CCEnvironment.getApplet()==null)));
      if (emulatedModality) setParentEnabled(false);
      parentDlg = (TbspCreateDialog)d;
      partMgtPanel = p;

      // A null partition means several partitions are altered at once, so no single old number is
      // kept.
      if(part != null) {
         oldPartitionId = part.partition;
         isMultipleSelection = false;
      }
      else
         isMultipleSelection = true;
      isAddDialog = false;
      this.p = part;


      setDefaultButton(getButton("OK"));
      createPanel();
      setVisible(true);

      trace.x();
   }


   protected void createPanel()
   {
      // A change on several partitions shows "0" in a field that is later hidden, and a change on
      // one partition shows that partition's name. Add mode starts with an empty field and with OK
      // and Apply disabled until input arrives.
      String partitionTxt = "0";

      if (isAddDialog) {
         getButton("OK").setEnabled(false);
         getButton("Apply").setEnabled(false);
         partitionTxt = "";
      }
      else if(!isMultipleSelection)
         partitionTxt = p.getName();


      partTF = new IntegerTextField(false,partitionTxt,7);
      partTF.setLowerRange(1);
      partTF.setText(partitionTxt);
      partTF.setHorizontalAlignment(SwingConstants.RIGHT);
      // The listener is attached only after the initial text is set, so filling the field does not
      // run the button or range checks.
      partTF.getDocument().addDocumentListener(this);

      JPanel p1 = CMDef.createHorizontalPanel();
      p1.setAlignmentX(Component.LEFT_ALIGNMENT);
      p1.setBorder(new EmptyBorder(0,5,0,0));
      p1.add(partTF);

      //create part id panel
      JLabel partitionLabel = new JLabel(D390StringPool.get(938));
      JComponent partPanel = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null, partitionLabel, p1, null, null));

      // create main panel and add to it part id panel
      int helpId;
      // The help panel id depends on the mode and has a DB2 version 5 variant. Add mode gets an
      // empty TbspMgtPanel, while both change modes get one filled from the partition.
      if(isAddDialog) {

         helpId = 33;
         if(parentDlg.db2Version==Subsystem.DB2VERSION_5) setHelpPanelID(HelpId390.genId((short) helpId, Subsystem.DB2VERSION_5));
         else setHelpPanelID(HelpId390.genId((short) helpId));
         tbspMgtPanel = new TbspMgtPanel(this, helpId,parentDlg.db2Version);

         tbspMgtPanel.setPartIdSpecified(false);
      }
      else {
         if (partMgtPanel.isCreateAction) {
            helpId = 73;
            if(parentDlg.db2Version==Subsystem.DB2VERSION_5) setHelpPanelID(HelpId390.genId((short) helpId, Subsystem.DB2VERSION_5));
            else setHelpPanelID(HelpId390.genId((short) helpId));
            // While the table space is still being created, a partition's number is locked once
            // the partition is in the list.
            partTF.setEnabled(false);
            tbspMgtPanel = new TbspMgtPanel(this, helpId, p, parentDlg.db2Version);

         }
         else {
            helpId = 69;
            if(parentDlg.db2Version==Subsystem.DB2VERSION_5) setHelpPanelID(HelpId390.genId((short) helpId, Subsystem.DB2VERSION_5));
            else setHelpPanelID(HelpId390.genId((short) helpId));
            tbspMgtPanel = new TbspMgtPanel(this, helpId, p, parentDlg.db2Version);
         }

      }



      JPanel mainPanel = CMDef.addBorderPanes(partPanel, null, tbspMgtPanel, null, null);

      //at this point disable part id if multiple alter,
      if (!isAddDialog&&isMultipleSelection)partPanel.setVisible(false);

      JComponent clientPanel = CMDef.pinBorderPaneNW(mainPanel);
      clientPanel.setBorder(new EmptyBorder(3,3,3,3));
      setClient(clientPanel);

      addButtonsActionListener(this);
      pack();

      // When a partitioned table space is being altered the number is fixed, so focus goes to
      // Cancel instead.
      if (partMgtPanel.isAlterPartitionedTbsp)
      {
         partitionLabel.setEnabled(false);
         partTF.setEnabled(false);
         getButton("Cancel").requestFocus();
      }

      numberOfParts = parentDlg.getNumberOfParts();
      pack();
   }


   public void actionPerformed(ActionEvent e)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed");
      String       strAction = e.getActionCommand();
      String       strPart = partTF.getText().trim();

      // determine partition id
      Integer      intPart = new Integer(0);
      // An empty field counts as partition 0.
      if (strPart.length() > 0)
         intPart = new Integer(strPart);

      if ( strAction.equals("OK") ) {

         //if alter, but not multiple alter and partition changed
         if(!isAddDialog && (isAddDialog || isMultipleSelection || (intPart.intValue()==oldPartitionId)) ||
             partMgtPanel.duplicatePartId(intPart)==false) {


            if (isAddDialog)
               partMgtPanel.addRow(getValues());
            else
               partMgtPanel.changeRow(getValues());

            this.close();
            parentDlg.requestFocus();
         }
         else
         {
            Object[] args = new Object[1];
            args[0] = strPart;
            ErrorHandler.handleMsgs(this,MessageFormat.format(duplicatePartMsg,args));
         }
      }
      else if ( strAction.equals("Apply") ) {
         // Apply keeps the dialog open for the next partition. After adding, the number is stepped
         // up while it is below numberOfParts: with 4 parts, adding 2 leaves 3 in the field, but
         // adding 4 leaves 4.
         if (partMgtPanel.duplicatePartId(intPart))
         {
            Object[] args = new Object[1];
            args[0] = strPart;
            ErrorHandler.handleMsgs(this,MessageFormat.format(duplicatePartMsg,args));
         }
         else
         {
            partMgtPanel.addRow(getValues());
            if (Integer.valueOf(partTF.getText().trim()).intValue() < numberOfParts)
               incrementPartition();
         }
      }
      else if ( strAction.equals("Close") || strAction.equals("Cancel") ) {
         this.close();
         parentDlg.requestFocus();
      }
      else {
         super.actionPerformed(e);
      }
      trace.x();
   }

   public boolean   missingInfo()
   { return tbspMgtPanel.missingInfo(); }

   /**
    * Apply is toggled only in add mode, while OK is toggled in both modes.
    */
   public void setBtn1Enabled(boolean tf)
   {
      if (isAddDialog)
         getButton("Apply").setEnabled(tf);
      getButton("OK").setEnabled(tf);
   }

   protected void incrementPartition()
   {
      int  intPart;
      intPart = Integer.valueOf(partTF.getText()).intValue();
      intPart++;
      // Setting the text fires document events, which re-run the button checks and queue another
      // range check.
      partTF.setText(String.valueOf(intPart));
   }

   /**
    * Runs from the event queue after each insert. A number above numberOfParts shows an error and
    * puts back the last valid text. For example, with 4 parts and "4" accepted, typing a 5 gives
    * "45", which is reset to "4". An empty field counts as 0 and is accepted.
    */
   public void checkPartitionId()
   {
      String partitionid = partTF.getText();
      int pid;

      if(partitionid.trim().length()==0)  pid = 0;
      else  pid = Integer.valueOf(partitionid.trim()).intValue();
      if (pid > numberOfParts)
      {
         String message = D390StringPool.get(903);
         ErrorHandler.handleMsgs(this,message);
         // The listener is detached while the text is restored so the restore itself queues no
         // further check, and removeUpdate(null) then recomputes the buttons for the restored
         // text.
         partTF.getDocument().removeDocumentListener(this);
         partTF.setText(lastPartId);
         partTF.getDocument().addDocumentListener(this);
         removeUpdate(null);
      }
      else
         lastPartId = partitionid;
   }

   /**
    * Lets checkPartitionId run outside the document notification, because Swing does not allow the
    * field's text to be changed during that notification.
    */
   class CheckPartitionIdSeralizer implements Runnable {
      AddChgPartMgtDialog dialog;

      CheckPartitionIdSeralizer(AddChgPartMgtDialog d) { dialog = d; }

      public void run() { dialog.checkPartitionId(); }
   }

   public void changedUpdate(DocumentEvent arg0)
   {
     SwingUtilities.invokeLater(new CheckPartitionIdSeralizer(this));
   }

   /**
    * Queues the range check, then marks the partition id as given whenever the field is non-empty.
    * OK and Apply are enabled only if the settings panel also reports nothing missing.
    */
   public void insertUpdate(DocumentEvent arg0)
   {
      SwingUtilities.invokeLater(new CheckPartitionIdSeralizer(this));
      if (partTF.getText().length() != 0)
      {
         tbspMgtPanel.setPartIdSpecified(true);
         if (!tbspMgtPanel.missingInfo())
            setBtn1Enabled(true);
         else
            setBtn1Enabled(false);
      }
      else
      {
         tbspMgtPanel.setPartIdSpecified(false);
         setBtn1Enabled(false);
      }
   }

   /**
    * Uses the same button logic as insertUpdate but queues no range check.
    */
   public void removeUpdate(DocumentEvent arg0)
   {
      if (partTF.getText().length() != 0)
      {
         tbspMgtPanel.setPartIdSpecified(true);
         if (!tbspMgtPanel.missingInfo())
            setBtn1Enabled(true);
         else
            setBtn1Enabled(false);
      }
      else
      {
         tbspMgtPanel.setPartIdSpecified(false);
         setBtn1Enabled(false);
      }
   }

   /**
    * Builds a new Partition keyed by the parent dialog's subsystem, database and table space and
    * by the trimmed field text. It is marked as used in table space creation, and TbspMgtPanel
    * then fills in the remaining settings.
    */
   protected Partition getValues()
   {
      Partition p = new Partition(parentDlg.subsystem,
                                  parentDlg.database,
                                  parentDlg.tbsp,
                                  partTF.getText().trim());
      p.setUsedInTbspCreate(true);
      tbspMgtPanel.fillValues(p);

      return p;
   }

   public void setEnabledBtn(boolean isEnabled) { setBtn1Enabled(isEnabled); }


   /**
    * Always true here, since this dialog only edits partitions of a partitioned space.
    */
   public boolean isSpacePartitioned() { return true; }

   /**
    * These methods delegate to the dialog held by the partition panel, which also owns the shared
    * catalog name list.
    */
   public boolean isLobTbsp() { return partMgtPanel.dialog.isLobTbsp(); }

   public Subsystem getSubsystem() { return partMgtPanel.dialog.subsystem; }

   public Database getDatabase() { return partMgtPanel.dialog.database; }

   public Vector getCatalogNames() { return partMgtPanel.dialog.getCatalogNames(); }
   public void setCatalogNames(Vector v) { partMgtPanel.dialog.setCatalogNames(v); }
}
