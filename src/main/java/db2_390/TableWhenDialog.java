/*
 * Wraps a TableWhenPanel in a modal dialog owned by a TbspReorgDialog. The panel edits the
 * condition, and this dialog enables OK and Apply from panel.missingInfo. store copies the panel
 * into a TbspReorgWhenObject and passes it back with chgRow or addRow. OK stores and closes; Apply
 * stores and leaves the dialog open.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;

import javax.swing.border.EmptyBorder;

import navigator.NavFilterCriteria;
import navigator.NavTrace;

/**
 * Adds or changes one WHEN condition (table name and selection criteria) of the external or
 * discard specification of a REORG TABLESPACE dialog. The result is handed back through
 * TbspReorgDialog.addRow / chgRow with the usedby flags, which name the panel it belongs to.
 */
public class TableWhenDialog extends CommonDialog390 implements D390StringPoolValues
{
   protected TableWhenPanel panel;
   protected TbspReorgDialog reorgDialog;
   protected TbspReorgWhenObject whenObj;
   protected int usedby;

   /** Add a condition (whenObj normally null). */
   public TableWhenDialog(String title, TableColumn tableCol, int numberOfRows, TbspReorgDialog reorgDialog,
                          int usedby, int custom, TbspReorgWhenObject whenObj, long flags)
   {
      super(reorgDialog, title, true, flags);
      init(tableCol, numberOfRows, reorgDialog, usedby, custom, whenObj);
   }

   /** Change the condition whenObj. */
   public TableWhenDialog(String title, TableColumn tableCol, int numberOfRows, TbspReorgDialog reorgDialog,
                          int usedby, int custom, long flags, TbspReorgWhenObject whenObj)
   {
      // Differs from the add constructor only in argument order; init treats both alike, and store
      // chooses change or add from usedby and whenObj.
      super(reorgDialog, title, true, flags);
      init(tableCol, numberOfRows, reorgDialog, usedby, custom, whenObj);
   }

   private void init(TableColumn tableCol, int numberOfRows, TbspReorgDialog reorgDialog,
                     int usedby, int custom, TbspReorgWhenObject whenObj)
   {
      CommonTrace trace = new NavTrace(this, "TableWhenDialog()");
      this.reorgDialog = reorgDialog;
      this.usedby = usedby;
      this.whenObj = whenObj;
      setHelpPanelID(HelpId390.genId((short) 1, reorgDialog.getDb2Version()));

      // The panel gets this dialog as an argument, and the first OK and Apply state is read from
      // it right after.
      panel = new TableWhenPanel(tableCol, numberOfRows, null, reorgDialog, usedby, custom, whenObj, this);
      panel.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(panel);
      addButtonsActionListener(this);
      setEnabledOkApplyBtn(!panel.missingInfo());
      pack();
      panel.setInitialFocus();
      setVisible(true);
      trace.x();
   }

   /** OK and Apply are usable only with an owner and a table name. */
   public void setEnabledOkApplyBtn(boolean enable)
   {
      enableButton(OK_BUTTON, enable);
      enableButton(APPLY_BUTTON, enable);
   }

   /**
    * Puts the criteria on the panel's column (the freeform text is rebuilt from the canned page
    * first) and hands the condition to the reorg dialog.
    */
   protected void store()
   {
      if (panel.firstPageHasFocus())
         panel.forceFreeFormFocus();
      // A prefiltered panel has its criteria gathered into a new NavFilterCriteria; otherwise
      // setFilterCriteria is called on the panel.
      if (panel.prefilter())
         panel.getFilterCriteria(new NavFilterCriteria());
      else
         panel.setFilterCriteria();

      // A change needs both the CHANGE_DIALOG bit in usedby and an existing whenObj; otherwise a
      // new object is added, even in a change dialog without whenObj.
      if ((usedby & TableWhenPanel.CHANGE_DIALOG) != 0 && whenObj != null)
      {
         // When whenObj already has a table column, the values go onto that column.
         if (whenObj.getTableCol() != null)
            panel.getValues(whenObj, whenObj.getTableCol());
         else
            panel.getValues(whenObj);
         reorgDialog.chgRow(whenObj, usedby);
      }
      else
      {
         TbspReorgWhenObject added = new TbspReorgWhenObject(reorgDialog.getDb2Version());
         panel.getValues(added);
         // Each store in add mode builds a new object, so pressing Apply twice adds two rows.
         reorgDialog.addRow(added, usedby);
      }
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if ("OK".equals(cmd) || "Apply".equals(cmd))
      {
         // Missing input leaves the dialog open with nothing stored.
         if (panel.missingInfo())
            return;
         store();
         if ("OK".equals(cmd))
            close();
      }
      else
         super.actionPerformed(e);
   }
}
