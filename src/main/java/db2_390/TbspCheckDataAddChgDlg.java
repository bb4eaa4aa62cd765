/*
 * Collects two qualified table names, a source table and an exception table, and hands them to the
 * owning TbspCheckDataDialog as a TbspCheckDataExceptionObject. Each constructor reads the
 * subsystem from the parent, builds the panel through CreatePanel, and then shows the dialog.
 * Change mode also prefills the fields from an existing object. Document listeners on the four
 * owner and name fields re-run missingInfo after every edit, which enables OK, and Apply in add
 * mode, only when all four are filled. OK sends the values to addRow or chgRow and closes the
 * dialog, while Apply adds a row and leaves the dialog open.
 */
package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThreadListener;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 * <p>CHECK DATA <b>Exception Table</b> table list <b>Add Row/Modify Row</b> panel.
 */
//--------------------------------data----------------------------------
public class TbspCheckDataAddChgDlg
          extends CommonDialog390
          implements ActionListener,
                     DocumentListener,
                     CommandThreadListener,
                     KeyListener,
                     D390StringPoolValues
   {

    /**
     * Label texts are fetched from D390StringPool by fixed index as each instance is built.
     */
    final String rowToBeCopiedText       = D390StringPool.get(424);
    final String errorRowToBeCopiedText  = D390StringPool.get(425);
    final String sourceTableText         = D390StringPool.get(426);
    final String tableText               = D390StringPool.get(427);
    final String exceptionTableText      = D390StringPool.get(428);
    final String dbText                  = D390StringPool.get(429);
    final String nameText                = D390StringPool.get(430);
    final String ownerText               = D390StringPool.get(431);

    // Constants
    public static final int ADD_DIALOG                     = 0x00000001;
    /**
     * These flags are tested with bitwise AND against usedBy. A usedBy without the ADD_DIALOG bit
     * is treated as change by the help selection, actionPerformed and setEnabledBtn, but prefill
     * happens only when the CHANGE_DIALOG bit is set. For example, usedBy 0 gives help id 2, no
     * prefill, and an OK that calls chgRow.
     */
    public static final int CHANGE_DIALOG                  = 0x00000004;

    //////////////////////////////////////////////////////////
    // Initialize Variables Instance Section
    //
    //////////////////////////////////////////////////////////
    protected boolean isBuildingDialog  =true;
    /**
     * Every use casts this to TbspCheckDataDialog, so any other CommonDialog subclass fails with a
     * ClassCastException in the constructor.
     */
    protected CommonDialog dialog       = null;
    protected   int usedBy              ; // Add or Change action flags


    protected Vector items        = null;

    /**
     * Read from the parent before CreatePanel, because both TableNamePanels are built with it.
     */
    protected Subsystem subsystem = null;

    protected JRadioButton tbspBtn      = null;
    protected JRadioButton indexBtn     = null;
    protected JRadioButton ixspBtn      = null;

    protected JLabel inLabel            = null;
    protected JLabel useLabel           = null;

    protected JPanel clientPane         = null;
    protected JPanel objPane            = null;

    /**
     * Holds the source table, whose values are stored under the HT_SOURCE keys; useTableName feeds
     * the HT_TARGET keys.
     */
    protected TableNamePanel inTableName  = null;
    protected TableNamePanel useTableName = null;

    /**
     * A fresh object is created on every OK or Apply, so each row handed to the parent is a
     * separate instance. chgObj is set only by the change constructor and is read only for the
     * prefill.
     */
    protected TbspCheckDataExceptionObject newObj = null;
    protected TbspCheckDataExceptionObject chgObj = null;

    /**
     * True on any platform other than Windows NT, Linux, or OS/2 without an applet. In that case
     * the parent is disabled while this dialog is up.
     */
    private boolean emulatedModality = false;

    /////////////////////////////////////////////////////////
    // CONSTRUCTOR
    /////////////////////////////////////////////////////////

    TbspCheckDataAddChgDlg( CommonDialog dlg, int usedBy, String title ) {
      // The boolean passed to the superclass is the same platform test whose negation sets
      // emulatedModality below.
      super(  dlg,
              title,
            ((System.getProperty("os.name").toUpperCase().equals("WINDOWS NT"))
             || (System.getProperty("os.name").toUpperCase().equals("LINUX"))
             || ((System.getProperty("os.name").toUpperCase().equals("OS/2"))
                 && (CCEnvironment.getApplet() == null))),
            154L);

       final CommonTrace trace = new NavTrace(this,"constructor");
       String os = (System.getProperty("os.name").toUpperCase());
       emulatedModality = !( (os.equals("WINDOWS NT"))
                             || (os.equals("LINUX"))
                             || (( os.equals("OS/2"))
                                 && (CCEnvironment.getApplet() == null)));

       // With emulated modality the parent is disabled here, so the user cannot edit the parent
       // while this dialog is open.
       if (emulatedModality) setParentEnabled(false);

       this.addButtonsActionListener(this);

       this.dialog  = dlg;

       this.usedBy           = usedBy;

       // This must run before CreatePanel, which passes subsystem to both TableNamePanels.
       subsystem = (((TbspCheckDataDialog)dialog).getSubsystem());

       // The client pane is built and packed before setVisible, so the dialog appears fully laid
       // out.
       CreatePanel();

       setVisible(true);
       trace.x();
    }

     /**
      * Same as the add constructor, except that it stores the object to prefill. Passing null here
      * while usedBy has the CHANGE_DIALOG bit set fails inside initializePanel.
      */
     TbspCheckDataAddChgDlg( CommonDialog dlg, int usedBy, String title, TbspCheckDataExceptionObject change) {
      super(  dlg,
              title,
            ((System.getProperty("os.name").toUpperCase().equals("WINDOWS NT"))
             || (System.getProperty("os.name").toUpperCase().equals("LINUX"))
             || ((System.getProperty("os.name").toUpperCase().equals("OS/2"))
                 && (CCEnvironment.getApplet() == null))),
            14L);

       final CommonTrace trace = new NavTrace(this,"constructor");
       String os = (System.getProperty("os.name").toUpperCase());
       emulatedModality = !( (os.equals("WINDOWS NT"))
                             || (os.equals("LINUX"))
                             || (( os.equals("OS/2"))
                                 && (CCEnvironment.getApplet() == null)));

       if (emulatedModality) setParentEnabled(false);

       this.addButtonsActionListener(this);

       this.dialog  = dlg;

       this.usedBy           = usedBy;

       subsystem = (((TbspCheckDataDialog)dialog).getSubsystem());

         // CHANGE data to initialize
       chgObj = change;
       // chgObj is assigned just above because CreatePanel reads it when the CHANGE_DIALOG bit is
       // set.
       CreatePanel();

       setVisible(true);
       trace.x();
    }

    //----------------------------Methods----------------------------------
    /////////////////////////////////////////////////////////
    // createPanel  INITIAL DEFINITION STUFF OF PANEL
    /////////////////////////////////////////////////////////
    protected void CreatePanel() {

        // The help panel id depends only on the ADD_DIALOG bit: 1 for add, 2 otherwise.
        if ((usedBy & ADD_DIALOG) != 0) {
           setHelpPanelID(HelpId390.genId((short) 1));
        }  else {
           setHelpPanelID(HelpId390.genId((short) 2));
        }

       inLabel  = new JLabel( rowToBeCopiedText);
       useLabel  = new JLabel( errorRowToBeCopiedText );

       JPanel pBtnGrp = new JPanel();

       pBtnGrp.setAlignmentX(Component.LEFT_ALIGNMENT);


       int rowCt;
       rowCt = 4;  //  two labels and two table name panels
       // Uses a four-row, one-column grid filled in the order the components are added below:
       // source label, source panel, exception label, exception panel. Each gets an equal-height
       // row. Before the borders are set, the source lookup is scoped to the parent's table space
       // when one object is selected, or to their common database when all selected objects share
       // one.
       pBtnGrp.setLayout(new GridLayout(rowCt,1));


        //in
        inTableName = new TableNamePanel( subsystem,
                                           this,
                                           this, //filter
                                           1,
                                           1);

        // limit the source table lookup to the selected table space or the common database
       if (((TbspCheckDataDialog)dialog).selectedObjs.length == 1)
          inTableName.setScope(((TbspCheckDataDialog)dialog).tbsp);
       else
       if (CMDef390.sameDbParent(((TbspCheckDataDialog)dialog).selectedObjs))
          inTableName.setScope(((TbspCheckDataDialog)dialog).database);

        inTableName.setBorder(new EmptyBorder (0,3,5,0));
        // Both owner and name are marked required, which matches what missingInfo checks.
        inTableName.setOwnerNameRequired(true);
        inTableName.setObjectNameRequired(true);

        // Listening to both field documents makes every keystroke re-run missingInfo through
        // insertUpdate or removeUpdate.
        inTableName.getObjectNameLTF().getDocument().addDocumentListener(this);
        inTableName.getOwnerNameLTF().getDocument().addDocumentListener(this);

        //use
        useTableName = new TableNamePanel( subsystem,
                                           this,
                                           this, //filter
                                           1,
                                           1);

        useTableName.setBorder(new EmptyBorder (0,3,0,0));
        useTableName.setOwnerNameRequired(true);
        useTableName.setObjectNameRequired(true);

        useTableName.getObjectNameLTF().getDocument().addDocumentListener(this);
        useTableName.getOwnerNameLTF().getDocument().addDocumentListener(this);

        pBtnGrp.add(inLabel);
        pBtnGrp.add(inTableName);
        pBtnGrp.add(useLabel);
        pBtnGrp.add(useTableName);


       clientPane = pBtnGrp;
       clientPane.setBorder(new EmptyBorder (3,3,3,3));


       // if Change aciton
       if ((usedBy & CHANGE_DIALOG) != 0)
       {
          // The listeners are already attached, so each setter here fires insertUpdate. The call
          // at 230 then settles the final button state either way.
          initializePanel(chgObj);
       }

       // In add mode all fields start empty, so OK and Apply start disabled.
       setEnabledBtn(!missingInfo());

       setClient(clientPane);
       pack();
    }

   /////////////////////////////////////////////////////////
   //  BUTTONS ACTION
   ///////////////////////////////////////////////////////////
   public void actionPerformed(ActionEvent e) {
      final String command = e.getActionCommand();
      // Apply adds a row built from the current fields and returns without closing or clearing
      // them, so several rows can be added in a row.
      if (command.equals("Apply"))
      {
         newObj = new TbspCheckDataExceptionObject();

         getValues(newObj);
         ((TbspCheckDataDialog)dialog).addRow(newObj);
         return;
      } else if (command.equals("OK")) {
         // Both branches read a fresh object from the fields. Only the parent method differs:
         // addRow for add, chgRow for change.
         if ((usedBy & ADD_DIALOG) != 0) {    // add action
             newObj = new TbspCheckDataExceptionObject();
             getValues(newObj);
             ((TbspCheckDataDialog)dialog).addRow(newObj);
         } else   {                           // change action
             newObj = new TbspCheckDataExceptionObject();
             getValues(newObj);
             ((TbspCheckDataDialog)dialog).chgRow(newObj);
         }
         // The dialog closes only after the row has been passed to the parent.
         this.close();
         return;
         }
      // Any command other than Apply and OK goes to the superclass handler.
      super.actionPerformed(e);
   }

    ///////////////////////////////////////////////////////////
    ///  KEY AND DOCUMENT UPDATE LISTENER
    /////////////////////////////////////////////////////////////
    public void keyTyped( KeyEvent ev)
   {

   }

   public void keyReleased(KeyEvent ev)
   {

   }

   public void keyPressed(KeyEvent ev)
   {

   }

    public void changedUpdate(DocumentEvent d)
    {
    }

    public void insertUpdate(DocumentEvent d)
    {
       // Inserts and removals both change text, so both recompute the button state. changedUpdate
       // reports only attribute changes and does nothing.
       setEnabledBtn(!missingInfo());
    }

    public void removeUpdate(DocumentEvent d)
    {
       setEnabledBtn(!missingInfo());
    }

   /////////////////////////////////////////////////////////////////
   // MISSING INFO - are all owner and table names given?
   ///////////////////////////////////////////////////////////////////
    public boolean missingInfo()
   {
     // Values are trimmed, so blank-only input counts as missing. For example, owner "  " with
     // name "T1" returns true and keeps OK disabled.
     if (inTableName.getObjectName().trim().length() == 0) return true;
     if (inTableName.getOwnerName().trim().length() == 0) return true;

     if (useTableName.getObjectName().trim().length() == 0) return true;
     if (useTableName.getOwnerName().trim().length() == 0) return true;

     return false;


    }

    private void initializePanel(TbspCheckDataExceptionObject  obj)
   {
      obj.getHashtable();

      //in
      inTableName.setOwnerName(obj.getItem(TbspCheckDataExceptionObject.HT_SOURCE_TABLE_OWNER));
      // Missing keys in obj come back from getItem as null and are passed straight to the setters.
      inTableName.setObjectName(obj.getItem(TbspCheckDataExceptionObject.HT_SOURCE_TABLE_NAME));

       //use
      useTableName.setOwnerName(obj.getItem(TbspCheckDataExceptionObject.HT_TARGET_TABLE_OWNER));
      useTableName.setObjectName(obj.getItem(TbspCheckDataExceptionObject.HT_TARGET_TABLE_NAME));

   }

    ////////////////////////////////////////////////////////////////////
    // enabled
    ////////////////////////////////////////////////////////////////////

    public void setEnabledBtn(boolean enabled)
   {
      // OK is toggled in both modes. Apply is touched only when the ADD_DIALOG bit is set, so in
      // change mode it keeps whatever state the superclass gave it.
      getButton("OK").setEnabled(enabled);
      if ((usedBy & ADD_DIALOG) != 0)  // if add dialog
         getButton("Apply").setEnabled(enabled);
   }
   ////////////////////////////////////////////////////////////////////
   // getValues()  source and exception table names into the given object
   /////////////////////////////////////////////////////////////////////
   public void getValues(TbspCheckDataExceptionObject newObj)
   {
        // Every value is trimmed before it is stored, and the four keys in the passed object are
        // overwritten. Both OK and Apply call this on a fresh object.
        final CommonTrace trace = new NavTrace(this,"getValues");

        //in
        newObj.setItem(TbspCheckDataExceptionObject.HT_SOURCE_TABLE_OWNER, inTableName.getOwnerName().trim());
        newObj.setItem(TbspCheckDataExceptionObject.HT_SOURCE_TABLE_NAME, inTableName.getObjectName().trim());

        //use
        newObj.setItem(TbspCheckDataExceptionObject.HT_TARGET_TABLE_OWNER, useTableName.getOwnerName().trim());
        newObj.setItem(TbspCheckDataExceptionObject.HT_TARGET_TABLE_NAME, useTableName.getObjectName().trim());

        trace.x();
   }




   //////////////////////////////////////////////////////////
   //COMMAND THREAD LISTENER INTERFACE
   //////////////////////////////////////////////////////////
   public void commandThreadSuccess(Object cmd)
   {

   }

   public void commandThreadWarning(Object cmd)
   {

   }

   public void commandThreadFailure(Object cmd)
   {

   }




}
