/*
 * Runs a dialog where the user names an existing utility list and picks a utility, then opens a
 * matching sub-dialog for that list. createPanel builds a name field and a utility combo box whose
 * items depend on the subsystem's utility bits. Document, key and assist listeners keep the OK
 * button in step with missingInfo. On button 2L, actionPerformed resolves the typed name to a
 * UtilityList and checks the list type against the chosen utility. It then opens the copy, quiesce
 * or reorg sub-dialog, passing the parent dialog and this dialog as owners.
 */
package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.event.AssistEvent;
import com.ibm.db2.tools.common.event.AssistListener;

import common.CMDef;
import common.ComboBox;
import common.Context;
import common.ErrorHandler;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UtilProcElementAddDlg extends CommonDialog390
implements ActionListener, KeyListener, DocumentListener, AssistListener
{
   /**
    * These pooled labels serve both as combo box items and as the values compared with equals in
    * actionPerformed and missingInfo, so the comparisons match only text taken from these same
    * constants.
    */
   static protected final String strSelect     = D390StringPool.get(50);    //Select
   static protected final String strCCopy      = D390StringPool.get(129);  //Concurrent copy
   static protected final String strCopy       = D390StringPool.get(132);  //Copy
   static protected final String strQuiesce    = D390StringPool.get(162);  //Quiesce
   static protected final String strReorg      = D390StringPool.get(174);  //Reorg

   protected Subsystem            subsystem;
   /**
    * Filled by casting the constructor's parent, so that parent must be a UtilProcCreateDialog; it
    * is passed as the first argument of every sub-dialog.
    */
   protected UtilProcCreateDialog parentDlg;
   protected CommonDialog         thisDialog;

   protected UtilityProcedure     utProc;

   protected UtilityListNameLTF   listNameLTF;
   protected ComboBox             utilityCBX;

   protected JButton              okBtn;

   /**
    * Constructor
    */
   UtilProcElementAddDlg(CommonDialog             parentDlg,
                         Subsystem                subsystem)
   {
      // Because && binds tighter than ||, the applet check applies only to OS/2. The flag is true
      // on Windows NT, on Linux, or on OS/2 without an applet.
      super(parentDlg,
            D391StringPool.get(1146),
            System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")
            || System.getProperty("os.name").toUpperCase().equals("LINUX")
            || System.getProperty("os.name").toUpperCase().equals("OS/2") && CCEnvironment.getApplet() == null,
            14L);

      {
         // Disable the parent dialog on all other platforms
         String osName = System.getProperty("os.name").toUpperCase();
         // This negates the flag passed to super, so the parent is disabled exactly when that flag
         // is false, for example on any OS name other than the three listed.
         if (!(osName.equals("WINDOWS NT") || osName.equals("LINUX") || osName.equals("OS/2") && CCEnvironment.getApplet() == null))
         {
            setParentEnabled(false);
         }
      }

      this.subsystem = subsystem;
      this.parentDlg = (UtilProcCreateDialog)parentDlg;

      this.thisDialog = this;

      // okBtn must be fetched before setOKBtnEnabled runs. createPanel must run before
      // requestFocus and setOKBtnEnabled because it creates listNameLTF and utilityCBX.
      okBtn = getButton("OK");

      createPanel();

      listNameLTF.requestFocus();

      setOKBtnEnabled();

      // The dialog shows itself at the end of construction, so creating an instance is enough to
      // display it.
      this.setVisible(true);
   }

   /**
    * Create the input panel
    */
   private void createPanel()
   {
      JPanel      inputPanel;
      JLabel      label;
      JPanel      labelPnl;
      JPanel      fieldPnl;
      JPanel      lrPane;
      JComponent  pane;

      long        utilities;

      /***** Whole panel *****/
      inputPanel = new JPanel();
      inputPanel.setLayout(new BorderLayout());

      /***** Left/right panel *****/
      lrPane = new JPanel();
      lrPane.setLayout(new BorderLayout());

      /***** Label panel *****/
      labelPnl = new JPanel();
      labelPnl.setLayout(new GridLayout(2, 1, 5, 5));

      // Name
      label = new JLabel(D391StringPool.get(959) );
      labelPnl.add(label);

      // Utility
      label = new JLabel(D391StringPool.get(1137) );
      labelPnl.add(label);

      /***** Field panel *****/
      fieldPnl = new JPanel();
      fieldPnl.setLayout(new GridLayout(2, 1, 5, 5));

      // Name
      listNameLTF = new UtilityListNameLTF(subsystem, this);
      listNameLTF.setRequired(true);
      // The key listener enforces the length limit in keyTyped, while the document listener
      // re-runs setOKBtnEnabled on every text change.
      listNameLTF.addKeyListener(this);
      listNameLTF.getDocument().addDocumentListener(this);
      fieldPnl.add(listNameLTF);

      // Utility: offer only the utilities the subsystem supports
      utilities = subsystem.getUtilities();
      utilityCBX = new ComboBox(true);

      // Each bit of the mask adds items: 4 adds both Concurrent copy and Copy, 0x200 adds Quiesce,
      // and 0x1000 adds Reorg. For example, a mask of 0x204 offers Concurrent copy, Copy and
      // Quiesce, but no Reorg.
      if ((utilities & 4L) != 0L)
      {
         utilityCBX.addItem(strCCopy);
         utilityCBX.addItem(strCopy);
      }
      if ((utilities & 0x200L) != 0L)
      {
         utilityCBX.addItem(strQuiesce);
      }
      if ((utilities & 0x1000L) != 0L)
      {
         utilityCBX.addItem(strReorg);
      }

      utilityCBX.setEditable(false);
      // The combo box calls validityChanged through this listener, so the utility selection also
      // drives the OK button state.
      utilityCBX.addAssistListener(this);

      fieldPnl.add(utilityCBX);

      fieldPnl.setBorder(new EmptyBorder(0, 5, 0, 0));

      /***** Main panel *****/
      pane = CMDef.addBorderPanes(null, labelPnl, fieldPnl, null, null);
      pane = CMDef.addBorderPanes(pane, null, null, null, null);
      pane.setBorder(new EmptyBorder(10, 5, 35, 5));

      setClient(pane);

      addButtonsActionListener(this);

      pack();
   }

   /**
    * For button 2L, each failed check shows a message on this dialog and sets error, which skips
    * every later step.
    */
   public void actionPerformed(ActionEvent event)
   {
      UtilityList    utilityList;
      Context        context;
      Vector         objects;
      String         listName;
      String         listType = null;

      Object         obj;
      String         msg;
      boolean        error = false;

      obj = event.getSource();

      // The typed name is trimmed and uppercased first, so " mylist " becomes "MYLIST".
      if (obj == this.getButton(2L))
      {
         // Check for Utility list
         listName = listNameLTF.getText().trim().toUpperCase();

         utilityList = (UtilityList)listNameLTF.getFoundObject();

         // An object the field already found is reused only if its name equals the normalized
         // text; otherwise it is dropped and looked up again.
         if (utilityList != null && !(utilityList.getName().equals(listName)) )
         {
            utilityList = null;
         }

         if (utilityList == null)
         {
            // Find the existing object
            utilityList = new UtilityList(subsystem, "");
            objects = new Vector();
            context = new Context();

            // A UtilityList with an empty name is used only to run getObjectsByName, which fills
            // objects with matches for listName and returns the context that is checked for an
            // exception.
            context = utilityList.getObjectsByName(objects, listName, this);
            if (context.getException() == null)
            {
               // The first match is used; with no match, a pooled message formatted with the name
               // is shown.
               if (objects != null && objects.size() > 0)
               {
                  utilityList = (UtilityList)objects.elementAt(0);
               }
               else
               {
                  utilityList = null;

                  msg = MessageFormat.format(D391StringPool.get(1179),
                                             new Object[] { listName });
                  ErrorHandler.handleMsgs(thisDialog,
                                          msg);

                  error = true;
               }
            }
            else
            {
               // A lookup exception shows a different pooled message, also formatted with the
               // name.
               utilityList = null;

               msg = MessageFormat.format(D391StringPool.get(1180),
                                          new Object[] { listName });
               ErrorHandler.handleMsgs(thisDialog,
                                       msg);

               error = true;
            }
         }

         // Check the list type against the selected utility
         if (!error)
         {
            // listType is set only when no error occurred, so the reorg branch below reads a value
            // taken here. A list of type B cannot take Reorg, and any list not of type TS cannot
            // take Quiesce.
            listType = utilityList.getType();
            if (listType.equals("B") && ((String)utilityCBX.getSelectedItem()).equals(strReorg))
            {
               // Reorg is not allowed for a list of type "B"
               msg = D391StringPool.get(1170);
               ErrorHandler.handleMsgs(thisDialog,
                                       msg);

               error = true;
            }
            else
            if (!listType.equals("TS") && ((String)utilityCBX.getSelectedItem()).equals(strQuiesce))
            {
               // Quiesce needs a tablespace list
               msg = D391StringPool.get(1171);
               ErrorHandler.handleMsgs(thisDialog,
                                       msg);

               error = true;
            }
         }

         if (!error)
         {
            // Concurrent copy and Copy open the same ListCopyDialog, differing only in the final
            // boolean, which is true for Concurrent copy. No sub-dialog reference is kept after
            // construction.
            if ( ((String)utilityCBX.getSelectedItem()).equals(strCCopy) )
            {
               ListCopyDialog dlg = new ListCopyDialog(parentDlg,
                                                       this,
                                                       D391StringPool.get(1146) +
                                                       " - " +
                                                       D390StringPool.get(129),
                                                       utilityList,
                                                       true);
            }
            else
            if ( ((String)utilityCBX.getSelectedItem()).equals(strCopy) )
            {
               ListCopyDialog dlg = new ListCopyDialog(parentDlg,
                                                       this,
                                                       D391StringPool.get(1146) +
                                                       " - " +
                                                       D390StringPool.get(132),
                                                       utilityList,
                                                       false);
            }
            else
            if ( ((String)utilityCBX.getSelectedItem()).equals(strQuiesce) )
            {
               ListQuiesceDialog dlg = new ListQuiesceDialog(parentDlg,
                                                             this,
                                                             D391StringPool.get(1146) +
                                                             " - " +
                                                             D390StringPool.get(162),
                                                             utilityList);
            }
            else
            if ( ((String)utilityCBX.getSelectedItem()).equals(strReorg) )
            {
               // Reorg chooses its dialog by list type: TS gets the tablespace reorg dialog, and
               // any other type that passed the B check gets the index reorg dialog.
               if (listType.equals("TS"))
               {
                  ListTbspReorgDialog dlg = new ListTbspReorgDialog(parentDlg,
                                                                    this,
                                                                    D391StringPool.get(1146) +
                                                                    " - " +
                                                                    D390StringPool.get(176),
                                                                    utilityList);
               }
               else
               {
                  ListIndexReorgDialog dlg = new ListIndexReorgDialog(parentDlg,
                                                                      this,
                                                                      D391StringPool.get(1146) +
                                                                      " - " +
                                                                      D390StringPool.get(175),
                                                                      utilityList);
               }
            }
         }
      }
      else
      {
         super.actionPerformed(event);
      }
   }

   /**
    * Implementation of KeyListener
    */
   public void keyTyped(KeyEvent e)
   {
      // Once the name holds 18 or more characters, each further typed key is consumed and a beep
      // sounds; for example, a 17-character name accepts one more key and then blocks.
      if ( (e.getSource() == listNameLTF) &&
      (listNameLTF.getText().length() >= 18) )
      {
         e.consume();
         Toolkit.getDefaultToolkit().beep();
         return;
      }
   }

   public void keyPressed(KeyEvent e)
   {
   }

   public void keyReleased(KeyEvent e)
   {
   }

   /**
    * Implementation of DocumentListener
    */
   public void changedUpdate(DocumentEvent e)
   {
      // All three document callbacks re-run setOKBtnEnabled, so the OK button follows every edit
      // of the name.
      setOKBtnEnabled();
   }

   public void insertUpdate(DocumentEvent e)
   {
      setOKBtnEnabled();
   }

   public void removeUpdate(DocumentEvent e)
   {
      setOKBtnEnabled();
   }

   /**
    * Implementation of AssistListener
    */
   public void validityChanged(AssistEvent assistEvent)
   {
      setOKBtnEnabled();
   }

   /**
    * Is a mandatory field missing?
    */
   public boolean missingInfo()
   {
      // Info counts as missing when the trimmed name is empty (so "   " counts as empty) or when
      // the selection is still the Select label.
      if (listNameLTF.getText().trim().length() == 0 ||
      ((String)utilityCBX.getSelectedItem()).equals(strSelect))
      {
         return true;
      }
      return false;
   }

   private void setOKBtnEnabled()
   {
      // While info is missing, OK is disabled and Cancel becomes the default button. Once both
      // fields are filled, OK is enabled and made the default.
      if (missingInfo())
      {
         okBtn.setEnabled(false);
         setDefaultButton(getButton("Cancel"));
      }
      else
      {
         okBtn.setEnabled(true);
         setDefaultButton(okBtn);
      }
   }
}
