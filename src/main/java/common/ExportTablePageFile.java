/*
 * Builds one page of a table-export dialog. The page has an output-file field, a choice among
 * three file formats with an options button per format, an editable SELECT statement and a
 * message-file field, each first filled from a shared DB2UDBTableContext. The table's mode decides
 * whether the file fields are plain text fields or dotted fields with a browse button. Every
 * document edit re-checks that both file names and the statement are non-empty and switches the
 * parent dialog's buttons through setButtons. Options buttons run format dialogs on a scratch
 * context and keep the modifier string they return, browse buttons open a FileSystem dialog whose
 * notification fills a field via update, and fillContextData writes everything back. shutDown
 * detaches all listeners and observers and clears references, so the other methods must not be
 * used after it.
 */
package common;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import calbefen.FileSystem;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

/**
 * The panel is itself the listener for its own components, so document edits, radio selections,
 * button clicks and FileSystem notifications all come back to methods of this class.
 */
public class ExportTablePageFile extends CommonPanel
  implements DocumentListener, Observer {

   /**
    * Plain output-file field, created in modes 1 and 3, while outputFileDotted is created in every
    * other mode; until shutDown exactly one of the two is non-null, and later code uses whichever
    * exists.
    */
   protected   FixedTextField                outputFile;
   protected   DottedTextField        outputFileDotted;

   protected   JRadioButton                   delFmtCB;
   protected   JRadioButton             workSheetFmtCB;
   protected   JRadioButton                   ixfFmtCB;
   protected   JTextArea                 selStmtTextArea;

   private     GroupBox                   fileTypesGB;
   private     JButton                    delFmtOptions;
   private     JButton              workSheetFmtOptions;
   private     JLabel                        selectStmt;
   /**
    * Same pairing as the output fields: messageFile in modes 1 and 3, messageFileDotted in all
    * others.
    */
   private     FixedTextField               messageFile;
   private     DottedTextField       messageFileDotted;

   /**
    * Working DEL modifier. If DEL is chosen and its options dialog was never opened,
    * fillContextData writes this built-in default to the context; otherwise it holds whatever the
    * last DEL options dialog left in its scratch context.
    */
   private     String                   delFileTypeMod=" chardel\" coldel, decpt. datesiso decplusblank ";
   /**
    * Worksheet counterpart of delFileTypeMod, handled the same way by the worksheet options
    * button.
    */
   private     String               wsfFileTypeMod= " 1 ";

   private     DB2UDBExportTableDialog              parentDialog;

   private     DB2UDBTableUtilityInfoInterface                          table;
   private     DB2UDBTableContext                              tbContext;
   /**
    * Kept so update can tell which field a file-system notification belongs to, and so shutDown
    * can detach this page as observer.
    */
   private     FileSystem                                tmpOutputFS;
   private     FileSystem                                tmpMessageFS;

   /**
    * False until the matching options dialog has been opened once; while false, that dialog is
    * seeded from the context's modifier instead of the working string.
    */
   private     boolean                      tmpDelModParmSet     = false;
   private     boolean                     tmpWsfModParmSet     = false;

  public      ExportTablePageFile(DB2UDBExportTableDialog parentDlg, DB2UDBTableUtilityInfoInterface aTable, DB2UDBTableContext aContext) {
    super("","");

    CommonTrace ct=new NavTrace(this,"Constructor");

    table        = aTable                                                              ;
    parentDialog = parentDlg                                                           ;
    tbContext    = aContext                                                            ;

   if(table.getMode()!=1) setHelp("ttaex101","");
    // init must run first: it creates the buttons, radios and fields that the registrations below
    // dereference, and which field variants exist depends on the mode.
    init();

    delFmtOptions.addActionListener(                          this);
    workSheetFmtOptions.addActionListener(                    this);
    delFmtCB.addItemListener(                                 this);
    workSheetFmtCB.addItemListener(                           this);
    // Radio selections made inside init happen before these item listeners are attached, so they
    // raise no itemStateChanged; makeOptionsButtons sets the initial button state itself.
    ixfFmtCB.addItemListener(                                 this);

    // modes 1 and 3 use plain text fields, all others the dotted ones with a browse button
    if ( (table.getMode() == 1)  ||
         (table.getMode() == 3) ) {
       outputFile.getDocument().addDocumentListener(         this);
       messageFile.getDocument().addDocumentListener(        this);
    } else {
       outputFileDotted.getDocument().addDocumentListener(          this);
       outputFileDotted.addButtonActionListener(                    this);
        messageFileDotted.getDocument().addDocumentListener(        this);
        messageFileDotted.addButtonActionListener(                  this);
    }
    // The statement area exists in every mode, so it is always watched.
    selStmtTextArea.getDocument().addDocumentListener(               this);

    ct.x();
  }

  private void init() {
    CommonTrace ct=new NavTrace(this,"init()");

    JPanel outputPanel                          = getPanel();
    JPanel centerPanel                         = getPanel();
    JPanel messagePanel                         = getPanel();

    this.setLayout(new BorderLayout(5,5));
    this.setBorder(new javax.swing.border.EmptyBorder(8,8,8,8));

    makeOutputFilePanel(outputPanel);
    makeCenterPanel(centerPanel);
    makeMessageFilePanel(messagePanel);

    this.add(BorderLayout.NORTH,outputPanel);
    this.add(BorderLayout.CENTER,centerPanel);
    this.add(BorderLayout.SOUTH,messagePanel);

    // Needed here because setButtons is otherwise reached only from document events, and the
    // values loaded by init raise none since the document listeners are attached later. This check
    // compares with the empty string without trimming.
    if ( (table.getMode() == 1)  ||
         (table.getMode() == 3)) {
        if(messageFile.getText().equals("")||
           outputFile.getText().equals("")||
           selStmtTextArea.getText().equals(""))  parentDialog.setButtons(false);
        else parentDialog.setButtons(true);
    } else {
        if(messageFileDotted.getText().equals("")||
           outputFileDotted.getText().equals("")||
           selStmtTextArea.getText().equals(""))  parentDialog.setButtons(false);
        else parentDialog.setButtons(true);
    }
    ct.x();

  }

  private void makeOutputFilePanel(JPanel outputPanel ) {
   outputPanel.setLayout(new BorderLayout(5,5));

    // Mode 1 gets a plain field with no label, mode 3 a labelled plain field, and every other mode
    // a labelled DottedTextField whose button opens a file browser.
    if(table.getMode()==1){
          outputFile = new FixedTextField(true,255);
          outputFile.setText(tbContext.exportDataFileParm);
     } else {
          outputPanel.add(BorderLayout.WEST,new JLabel(NavStringPool.get(462)));
          if(table.getMode()==3){
               outputFile = new FixedTextField(true, 255);
               outputPanel.add(BorderLayout.CENTER,outputFile);
               outputFile.setText(tbContext.exportDataFileParm);
           } else {
             outputFileDotted = new  DottedTextField(true, 255);
             outputPanel.add(BorderLayout.CENTER,outputFileDotted);
             outputFileDotted.setText(tbContext.exportDataFileParm);
           }
    }
  }

  private void makeCenterPanel( JPanel centerPanel) {
       JPanel tmpPanelFT                     = getPanel();
       JPanel tmpPanelSS                     = getPanel();

       makeFileTypesPanel(tmpPanelFT);
       makeSelStmtPanel(tmpPanelSS);

       centerPanel.setLayout(new BorderLayout(5,5));

       centerPanel.add(BorderLayout.NORTH,tmpPanelFT);
       centerPanel.add(BorderLayout.CENTER,tmpPanelSS);
  }

  private void makeFileTypesPanel (JPanel fileTypesPanel ) {

        fileTypesGB                = new GroupBox(NavStringPool.get(463));

        makeFileTypesPanel2(fileTypesGB);

        fileTypesPanel.setLayout(new BorderLayout(5,5));

        fileTypesPanel.add(BorderLayout.CENTER,fileTypesGB);

    }

 private void makeFileTypesPanel2(JPanel panel1){
      JPanel panel2                     = getPanel();
      JPanel options                    = getPanel();

      // The radios must exist and carry their initial selection before makeOptionsButtons reads
      // them to enable or disable the buttons.
      makeGroupBox(panel2);

      makeOptionsButtons(options);

      panel1.setLayout(new BorderLayout(5,5));

      panel1.add(BorderLayout.CENTER,panel2);

      panel1.add(BorderLayout.EAST,options);

  }

 /**
  * Three mutually exclusive radios share one ButtonGroup, laid out in a three-row grid that
  * matches the options column.
  */
 private void makeGroupBox(JPanel panel) {
        panel.setLayout(new GridLayout(3,1,5,5));
        ButtonGroup typeGroup = new ButtonGroup();

        delFmtCB = new JRadioButton(NvStringPool.get(169), false);
        delFmtCB.setMnemonic(NvStringPool.getMnemonicCode(169));

        workSheetFmtCB = new JRadioButton(NavStringPool.get(323), false);
        workSheetFmtCB.setMnemonic(NavStringPool.getMnemonicCode(323));

        ixfFmtCB = new JRadioButton(NvStringPool.get(170), false);
        ixfFmtCB.setMnemonic(NvStringPool.getMnemonicCode(170));

        typeGroup.add(delFmtCB);
        typeGroup.add(workSheetFmtCB);
        typeGroup.add(ixfFmtCB);

        panel.add(delFmtCB);
        panel.add(workSheetFmtCB);
        panel.add(ixfFmtCB);

        // Context codes "D", "W" and "I" select DEL, worksheet and IXF; any other value, including
        // an empty one, leaves no radio selected.
        if (tbContext.exportFileTypeParm.equals("D")==true)  {
           delFmtCB.setSelected(true);
        }
        else {

           if (tbContext.exportFileTypeParm.equals("W")==true)  {
              workSheetFmtCB.setSelected(true);
           }
           else {
              if (tbContext.exportFileTypeParm.equals("I")==true)  {
                 ixfFmtCB.setSelected(true);
              }
           }
        }


 }

   /**
    * Only two rows of the three-row grid are filled, so the buttons line up beside the DEL and
    * worksheet radios and the IXF row has none.
    */
   private void makeOptionsButtons(JPanel options) {
         options.setLayout(new GridLayout(3,1,5,5));

         delFmtOptions = new JButton(NavStringPool.get(51));
         delFmtOptions.setMnemonic(NavStringPool.getMnemonicCode(51));
         options.add(delFmtOptions);

         workSheetFmtOptions = new JButton(NavStringPool.get(51));
         workSheetFmtOptions.setMnemonic(NavStringPool.getMnemonicCode(52));
         options.add(workSheetFmtOptions);

         // Only the selected format's options button stays enabled; with IXF or nothing selected
         // both are disabled, the same rule itemStateChanged applies later.
         if ( delFmtCB.isSelected() ) {
         workSheetFmtOptions.setEnabled(false);

      } else
         if ( workSheetFmtCB.isSelected() ){
            delFmtOptions.setEnabled(false);
         } else {
            workSheetFmtOptions.setEnabled(false);
            delFmtOptions.setEnabled(false);
         }

   }


  private void makeSelStmtPanel( JPanel selStmtPanel) {
     selStmtPanel.setLayout(new BorderLayout(5,5));

     selStmtTextArea = new JTextArea();
     // A default query is built only in mode 0 with an empty stored statement; for example, schema
     // ADMIN and table SALES give "SELECT * FROM ADMIN.SALES". Otherwise the stored statement is
     // shown as is, even when empty.
     if(table.getMode() == 0 && tbContext.exportSelStmtParm.equals("")) {
         StringBuffer selStmtTemp = new StringBuffer();
         selStmtTemp.append("SELECT * FROM ").append(table.getSchemaName()).append(".").append(table.getTableName());
         selStmtTextArea.setText(selStmtTemp.toString());
     } else {
         selStmtTextArea.setText(tbContext.exportSelStmtParm);
     }
     selStmtPanel.add(BorderLayout.CENTER,new JScrollPane(selStmtTextArea));
     selStmtPanel.add(BorderLayout.NORTH,new JLabel(NavStringPool.get(464)));

  }

  private void makeMessageFilePanel(JPanel messagePanel) {
       messagePanel.setLayout(new BorderLayout(5,5));
       messagePanel.setBorder(new javax.swing.border.EmptyBorder(8,0,0,0));
       messagePanel.add(BorderLayout.WEST,new JLabel(NvStringPool.get(184)));

       if ( (table.getMode() == 1 )  ||
           (table.getMode() == 3)){
          messagePanel.add(BorderLayout.CENTER,messageFile        = new FixedTextField(true, 255));
          messageFile.setText(tbContext.exportMsgFileParm);
       } else {
          messagePanel.add(BorderLayout.CENTER,messageFileDotted     = new DottedTextField(true, 255));
          messageFileDotted.setText(tbContext.exportMsgFileParm);
       }

  }

 public void actionPerformed(java.awt.event.ActionEvent event) {
    CommonTrace ct=new NavTrace(this,"actionPerformed");
    DB2UDBTableContext tempContext=null;

    // A fresh scratch context is made on each click, so an options dialog changes only its
    // modifier and tbContext stays untouched until fillContextData.
    tempContext = new DB2UDBTableContext();

    if (event.getSource() == delFmtOptions) {
        // On the first open the dialog is seeded from the context's saved modifier; on later
        // opens, from what the previous DEL dialog returned.
        if(tmpDelModParmSet==false)
            tempContext.exportTBFileTypeModParm = tbContext.exportTBFileTypeModParm;
        else
            tempContext.exportTBFileTypeModParm = delFileTypeMod;
        ExportDELOptions exportDELOpt = new ExportDELOptions(parentDialog,tempContext,table);
        // The modifier is read back right after the constructor returns, so the dialog must have
        // stored its result in tempContext by then; from here on the working string, not the
        // context, is used.
        delFileTypeMod =tempContext.exportTBFileTypeModParm;
        tmpDelModParmSet=true;
    } else if (event.getSource() == workSheetFmtOptions) {
        if(tmpWsfModParmSet==false) {
            tempContext.exportTBFileTypeModParm = tbContext.exportTBFileTypeModParm;
        }
        else {
            tempContext.exportTBFileTypeModParm = wsfFileTypeMod;
        }
        ExportWSFOptions exportWSFOpt = new ExportWSFOptions(parentDialog,tempContext,table);
        wsfFileTypeMod=tempContext.exportTBFileTypeModParm;
        tmpWsfModParmSet=true;
    } else if ((event.getSource() == outputFileDotted)&&(event.getActionCommand()=="DottedButton")){
       tmpOutputFS=table.getFileSystem();
       tmpOutputFS.addObserver(this);
       tmpOutputFS.showDialog(parentDialog.getParentFrame(),null,1 );
    } else if((event.getSource() == messageFileDotted)&&(event.getActionCommand()=="DottedButton")) {
       tmpMessageFS=table.getFileSystem();
       tmpMessageFS.addObserver(this);
       tmpMessageFS.showDialog(parentDialog.getParentFrame(), null, 1);
    }

   ct.x();

 }

 public void itemStateChanged(java.awt.event.ItemEvent event) {
      CommonTrace ct=new NavTrace(this,"itemStateChanged");
      ItemSelectable tmpSelItem=event.getItemSelectable();

      // The event's state is not checked, so deselect events also toggle the buttons. Within the
      // ButtonGroup the previous button's deselect comes before the new button's select, so the
      // final state follows the new choice. Sources other than the three radios go to the
      // superclass.
      if(tmpSelItem == delFmtCB){
        delFmtOptions.setEnabled(true);
        workSheetFmtOptions.setEnabled(false);
      } else {
          if(tmpSelItem == workSheetFmtCB) {
             delFmtOptions.setEnabled(false);
             workSheetFmtOptions.setEnabled(true);
          } else {
             if(tmpSelItem == ixfFmtCB){
                delFmtOptions.setEnabled(false);
                workSheetFmtOptions.setEnabled(false);
             }
             else {
                super.itemStateChanged(event);}
          }
      }
     ct.x(event.getSource().toString());

  }

  /**
   * This callback reports attribute changes, not text edits, so validation does not use it; a call
   * only prints a stack trace.
   */
  public void changedUpdate(DocumentEvent event) {
      Exception ex =  new Exception("this method should never be called");
      ex.printStackTrace();
  }

  /**
   * Re-checks all three inputs rather than only the edited document, so one handler serves every
   * watched field. File names are trimmed but the statement is not: an output name of three blanks
   * leaves ofSet false and disables the buttons, while a statement of a single blank counts as
   * set.
   */
  public void insertUpdate(DocumentEvent event) {
       CommonTrace ct=new NavTrace(this,"insertUpdate");

       boolean ofSet		= false;
       boolean mfSet		= false;
       boolean ssSet		= false;
       boolean enableOK		= false;

       // The null checks pick whichever variant of each file field the mode created.
       if(outputFile != null)
             if(outputFile.getText().trim().length()>0)
                      ofSet = true;

       if(outputFileDotted != null)
             if(outputFileDotted.getText().trim().length()>0)
                      ofSet = true;

	   if(messageFile != null)
             if(messageFile.getText().trim().length()>0)
                      mfSet = true;

       if(messageFileDotted != null)
             if(messageFileDotted.getText().trim().length()>0)
                      mfSet = true;

       if(selStmtTextArea.getText().length()>0)
             ssSet = true;

       if(ofSet==true && mfSet==true && ssSet==true)
            enableOK = true;
       parentDialog.setButtons(enableOK);
       ct.x();

 }

  /**
   * Deletions re-run the same check, so clearing any of the three inputs disables the buttons.
   */
  public void removeUpdate(DocumentEvent event) {
      insertUpdate(event);
  }

   /**
    * Copies the page into tbContext with names and statement trimmed. It dereferences the fields,
    * so it must run before shutDown.
    */
   public void fillContextData() {
      CommonTrace ct=new NavTrace(this,"fillContextData");


       if(outputFile==null)
              tbContext.exportDataFileParm = outputFileDotted.getText().trim();
      else
              tbContext.exportDataFileParm = outputFile.getText().trim();

      tbContext.exportSelStmtParm  = selStmtTextArea.getText().trim();

       if(messageFile==null)
              tbContext.exportMsgFileParm  = messageFileDotted.getText().trim();
       else
              tbContext.exportMsgFileParm  = messageFile.getText().trim();

       // IXF clears the modifier, and DEL and worksheet store their working strings; with no radio
       // selected, the context keeps its old type and modifier.
       if (delFmtCB.isSelected() ){
          tbContext.exportFileTypeParm = "D";
          tbContext.exportTBFileTypeModParm=delFileTypeMod;
       }
       else {
          if (workSheetFmtCB.isSelected() ){
             tbContext.exportFileTypeParm = "W";
             tbContext.exportTBFileTypeModParm=wsfFileTypeMod;
          }
          else {
             if (ixfFmtCB.isSelected() ){
                tbContext.exportFileTypeParm = "I";
                tbContext.exportTBFileTypeModParm="";
             }
          }
       }


    ct.x();
    }

    /**
     * A notification from the FileSystem stored as tmpOutputFS fills the output field, a
     * notification from any other FileSystem fills the message field, and other sources are
     * ignored.
     */
    public void update(Observable peerFS, Object obj) {
        CommonTrace ct=new NavTrace(this,"update()");

        if(peerFS instanceof  FileSystem) {
            FileSystem tmpFileSystem = (FileSystem)peerFS;
            if(tmpFileSystem==tmpOutputFS)
                outputFileDotted.setText(tmpFileSystem.getSelectedFileName());
             else
                messageFileDotted.setText(tmpFileSystem.getSelectedFileName());

        }

        ct.x();
    }

    /**
     * Detaches this page from every component and observed FileSystem, then drops the references;
     * afterwards fillContextData and insertUpdate would dereference null fields. Always returns
     * true.
     */
    public boolean shutDown() {

        CommonTrace ct=new NavTrace(this,"shutDown()");

        // These are null unless a browse button was clicked, hence the checks.
        if(tmpOutputFS!=null) tmpOutputFS.deleteObserver(this);
        if(tmpMessageFS!=null) tmpMessageFS.deleteObserver(this);
	delFmtOptions.removeActionListener(                          ExportTablePageFile.this);
    workSheetFmtOptions.removeActionListener(                    ExportTablePageFile.this);
    delFmtCB.removeItemListener(                                 ExportTablePageFile.this);
    workSheetFmtCB.removeItemListener(                           ExportTablePageFile.this);
    ixfFmtCB.removeItemListener(                                 ExportTablePageFile.this);

    // Only one variant of each file field exists, so each removal is guarded.
    if(outputFile != null)
         outputFile.getDocument().removeDocumentListener(this);
    if(messageFile != null)
       messageFile.getDocument().removeDocumentListener(this);
    if(outputFileDotted != null) {
       outputFileDotted.getDocument().removeDocumentListener(this);
       outputFileDotted.removeButtonActionListener(this);
    }
    if(messageFileDotted != null) {
         messageFileDotted.getDocument().removeDocumentListener(this);
         messageFileDotted.removeButtonActionListener(this);
    }
    selStmtTextArea.getDocument().removeDocumentListener(this);
    outputFile              = null;
    outputFileDotted        = null;
    messageFile             = null;
    messageFileDotted       = null;
    delFmtCB                = null;
    workSheetFmtCB          = null;
    ixfFmtCB                = null;
    selStmtTextArea         = null;
    parentDialog            = null;
    table                   = null;
    tbContext               = null;
    tmpOutputFS             = null;
    tmpMessageFS            = null;

    ct.x();
    return true;
  }
  /**
   * Clears the same references as shutDown and ignores any Throwable from the superclass
   * finalizer.
   */
  protected void finalize() {
    parentDialog             = null;
    table                    = null;
    tbContext                = null;
    tmpOutputFS              = null;
    tmpMessageFS             = null;

	try {
	  super.finalize();
	} catch (Throwable throwable) {
	  ;
	}
  }
}
