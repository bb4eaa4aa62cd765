/*
 * Shows a dialog in which the user builds a text value by picking variables from category lists
 * and pasting them into an editable field, then copies the result back into the caller's
 * ListTextField. Selecting a category loads its variable array from varHTable into the second list
 * and selects the first entry. That selection fills the bold name label and the description label
 * from descHTable. Paste splices the chosen variable in at the caret. A document listener keeps OK
 * enabled only while the field has text or a value is not required. OK first checks every "&name."
 * variable in the text against one reference list.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ErrorHandler;
import common.ListTextField;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;

import navigator.NavTrace;

public class CategoryVariablePasteDialog extends CommonDialog390    implements ActionListener,
                                                                               ListSelectionListener,
                                                                               DocumentListener,
                                                                               D391StringPoolValues
{

   private JButton cancelButton;
   private JButton OKButton;
   private JButton pasteButton;
   private JList catList;
   /**
    * Maps each category name to a String[] of variable names shown in the variable list; it also
    * holds the reference array, under the key D391StringPool.get(1096), that isVariableOK checks
    * against.
    */
   private Hashtable varHTable;
   /**
    * Maps a variable name to the description text that setDescPane shows under the bold name
    * label.
    */
   private Hashtable descHTable;
   private String[] categoriesArray;
   private String pasteLabelString;
   private JLabel descPaneLabel;
   private JLabel detailPaneLabel;
   private JPanel catPane;
   private JPanel varPane;
   private JPanel descPane;
   private KeyListener pasteFieldListener;
   private JList varList;
   private Document pasteDocument;
   private AssistField pasteField;
   private ListTextField textField;
   private CommonDialog parent;
   /**
    * When true, an empty paste field disables OK; when false, OK stays enabled even for empty
    * text.
    */
   private boolean pasteFieldValueIsRequired;
   private JPanel infoPane;
   /**
    * MessageFormat pattern that isVariableOK formats with the rejected variable as its only
    * argument.
    */
   public static final String invalidVarMsg = D391StringPool.get(1194);
   public static int UTILID_HELPID = 0;
   public static int DATASET_HELPID = 1;



   public CategoryVariablePasteDialog(CommonDialog parent,
                                      String caption,
                                      String pasteLabelString,
                                      ListTextField textField,
                                      String[] categoriesArray,
                                      Hashtable varHTable,
                                      Hashtable descHTable,
                                      int helpID,
                                      KeyListener keyListener,
                                      boolean valueRequired)
   {

      super(parent, caption, false, 14L);
      CommonTrace trace = new NavTrace(this, "CategoryVariablePasteDialog");

      // Only this constructor calls setParentEnabled(false); the JFrame constructor skips it and
      // also leaves the parent field null.
      setParentEnabled(false);

      this.textField = textField;
      this.varHTable = varHTable;
      this.descHTable = descHTable;
      this.pasteFieldListener = keyListener;
      this.categoriesArray = categoriesArray;
      this.pasteLabelString = pasteLabelString;
      this.parent = parent;
      this.pasteFieldValueIsRequired = valueRequired;

      setHelpPanelID(helpID);

      // Must come after the field assignments, because building the window reads textField,
      // categoriesArray, pasteLabelString, pasteFieldListener and pasteFieldValueIsRequired.
      initializeWindow();
      trace.x();

   }

   public CategoryVariablePasteDialog(JFrame parent,
                                      String caption,
                                      String pasteLabelString,
                                      ListTextField textField,
                                      String[] categoriesArray,
                                      Hashtable varHTable,
                                      Hashtable descHTable,
                                      int helpID,
                                      KeyListener keyListener,
                                      boolean valueRequired)
   {

      super(parent, caption, false, 14L);
      CommonTrace trace = new NavTrace(this, "CategoryVariablePasteDialog");

      this.textField = textField;
      this.varHTable = varHTable;
      this.descHTable = descHTable;
      this.pasteFieldListener = keyListener;
      this.categoriesArray = categoriesArray;
      this.pasteLabelString = pasteLabelString;
      this.pasteFieldValueIsRequired = valueRequired;

      setHelpPanelID(helpID);

      initializeWindow();
      trace.x();

   }

   private void initializeWindow()
   {

      CommonTrace trace = new NavTrace(this, "initializeWindow");

      // actionPerformed compares event sources against these references to tell OK apart from the
      // other base buttons.
      cancelButton = getButton(4L);
      OKButton = getButton(2L);
      addButtonsActionListener(this);
      pasteButton = new JButton(D391StringPool.get(1095));
      pasteButton.addActionListener(this);
      pasteButton.setMnemonic(D391StringPool.getMnemonic(1095));

      infoPane = new JPanel();
      infoPane.setLayout(new BorderLayout(5,5));

      pasteField = new AssistField(24);
      // Seeds the field with the caller's current value, so editing starts from the existing text
      // rather than from blank.
      pasteField.setText(textField.getText());
      pasteField.addKeyListener(pasteFieldListener);
      pasteDocument = pasteField.getDocument();
      // After each edit, one of the listener methods re-evaluates whether OK is enabled.
      pasteDocument.addDocumentListener(this);

      JLabel pasteLabel;
      JPanel labelPanel = CMDef.createHorizontalPanel();
      pasteLabel = new JLabel(this.pasteLabelString);
      pasteLabel.setLabelFor(pasteField);
      labelPanel.add(pasteLabel);
      labelPanel.setBorder(new EmptyBorder(0,0,0,10));

      infoPane.add("North", CMDef.addBorderPanes(null,
                                                 labelPanel,
                                                 pasteField,
                                                 null,
                                                 null));

      // The panes must exist before their init methods run, because those methods add components
      // to them; varList must also exist before the first category is selected.
      catPane = new JPanel(new BorderLayout());
      initCatalogPane(this.categoriesArray);

      varPane = new JPanel(new BorderLayout());
      initVariablePane();

      descPane = new JPanel(new BorderLayout());
      ((BorderLayout)descPane.getLayout()).setHgap(5);

      descPaneLabel = new JLabel();
      detailPaneLabel = new JLabel();

      Font font = descPaneLabel.getFont();
      // Keeps the default label font size but makes it bold, so the selected variable name stands
      // out above its description.
      descPaneLabel.setFont(new Font("boldWarning", Font.BOLD, font.getSize()));

      descPane.add("North", descPaneLabel);
      descPane.add("South", detailPaneLabel);

      JPanel buttonPane = new JPanel(new BorderLayout());
      ((BorderLayout)buttonPane.getLayout()).setHgap(2);
      // The blank label sits above the Paste button and pushes it down below the level of the list
      // headers.
      buttonPane.add("North", new JLabel("     "));
      buttonPane.add("West", pasteButton);

      JPanel panelsPane = CMDef.addBorderPanes(null,
                                               catPane,
                                               varPane,
                                               CMDef.pinBorderPaneNW(buttonPane),
                                               descPane);

      BorderLayout bl = (BorderLayout)panelsPane.getLayout();
      bl.setVgap(5);
      bl.setHgap(5);
      panelsPane.setBorder(new EmptyBorder(5,5,5,5));

      infoPane.add("Center", panelsPane);

      infoPane.setBorder(new EmptyBorder(5,5,5,5));

      this.setClient(infoPane);

      // This selection fires valueChanged, which fills the variable list and the description
      // labels. With an empty categories array, JList ignores the index and both lists stay empty.
      catList.setSelectedIndex(0);

      this.pack();
      this.setDefaultButton(OKButton);
      pasteField.requestDefaultFocus();
      pasteField.requestFocus();
      // Placing the caret at the end makes a first Paste append to the existing text.
      pasteField.setCaretPosition(pasteField.getText().length());
      pasteField.setRequired(this.pasteFieldValueIsRequired);

      // Sets the initial OK state from trimmed text, so whitespace-only text starts disabled.
      // Later edits are judged by untrimmed length in removeUpdate.
      if(pasteField.getText().trim().length() > 0)
       {enableOK(true);}
      else
       {enableOK(false);}

      this.setVisible(true);
      // Runs after pack, so the fixed 500x400 size replaces the packed size.
      this.setSize(500,400);

      trace.x();
      return;

   }

   /**
    * Requires catPane to exist already; the list allows one selection at a time, so valueChanged
    * always sees a single category.
    */
   public void initCatalogPane(String[] catArray)
   {

      CommonTrace trace = new NavTrace(this, "initCatalogPane");
      catList = new JList(catArray);
      catList.addListSelectionListener((ListSelectionListener)this);
      catList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      JScrollPane catScroll = new JScrollPane(catList,
                                              JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                              JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

      ((BorderLayout)catPane.getLayout()).setHgap(2);
      catPane.add("North", new JLabel(D391StringPool.get(1093)));
      catPane.add("Center", catScroll);

      trace.x();
      return;

   }

   /**
    * If no variable is selected, both labels keep their previous text. A variable missing from
    * descHTable sets the detail label's text to null.
    */
   public void setDescPane()
   {

      CommonTrace trace = new NavTrace(this, "setDescPane");
      if(varList.getSelectedValue() != null)
       {
         descPaneLabel.setText((String)varList.getSelectedValue());
         detailPaneLabel.setText((String)descHTable.get((String)varList.getSelectedValue()));
       }
      trace.x();
      return;

   }

   /**
    * The list starts with no data; valueChanged fills it whenever the category selection changes.
    */
   public void initVariablePane()
   {

      CommonTrace trace = new NavTrace(this, "initVariablePane");
      JScrollPane varPanel = new JScrollPane();
      varList = new JList();
      varList.addListSelectionListener((ListSelectionListener)this);
      varList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      varPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      varPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      varPanel.setViewportView(varList);

      ((BorderLayout)varPane.getLayout()).setHgap(2);
      varPane.add("Center", varPanel);
      varPane.add("North", new JLabel(D391StringPool.get(1094)));

      trace.x();
      return;

   }

   /**
    * Both lists share this listener. A category change replaces the variable list and selects its
    * first entry; that selection re-enters this method from varList, so the description is
    * refreshed on both passes.
    */
   public void valueChanged(ListSelectionEvent list)
   {

      CommonTrace trace = new NavTrace(this, "valueChanged");
      if(list.getSource() == catList)
      {
       Object category = catList.getSelectedValue();
       varList.setListData((String[])varHTable.get(category));
       varList.setSelectedIndex(0);
      }
      setDescPane();
      trace.x();
      return;
   }

   public void actionPerformed(ActionEvent event)
   {

      CommonTrace trace = new NavTrace(this, "actionPerformed");

      // Paste inserts the selected variable at the caret. For example, with text "AB&X.", caret 2
      // and variable "&V.", the field becomes "AB&V.&X." and the caret moves to 5, just after the
      // inserted text.
      if(event.getSource() == pasteButton)
       {
        // With no variable selected, Paste does nothing.
        if(varList.getSelectedValue() == null)
         {trace.x(); return;}
        String s = pasteField.getText();
        int i = pasteField.getCaretPosition();
        if(s.length() == 0)
         {
          pasteField.setText((String)varList.getSelectedValue());
         }
        else
         {
          if(s.length() == i)
           {
            pasteField.setText(s + (String)varList.getSelectedValue());
           }
          else
           {
            pasteField.setText(s.substring(0,i) +
                               (String)varList.getSelectedValue() +
                               s.substring(i,s.length()));
           }
         }
        pasteField.setCaretPosition(i + ((String)varList.getSelectedValue()).length());
        pasteField.requestFocus();
       }
      else if (event.getSource() == OKButton)
            {
             if (validateTemplate(pasteField.getText()))
              {
               textField.setText(pasteField.getText());
               super.actionPerformed(event);
              }
             else
              pasteField.requestFocus();
            }
      else
         super.actionPerformed(event);

      trace.x();
      return;
   }

   /**
    * Returns early when OK is already in the requested state. Otherwise it toggles OK and makes
    * Cancel the default button while OK is disabled.
    */
   public void enableOK(boolean setEnabled)
   {

     if (setEnabled == OKButton.isEnabled()) return;

      OKButton.setEnabled(setEnabled);

      if (setEnabled)
        setDefaultButton(OKButton);
      else
       setDefaultButton(cancelButton);
      return;
   }

   // Checks every "&name." variable in the template against the known variables
   public boolean validateTemplate(String varTemplate)
   {
     CommonTrace trace = new NavTrace(this, "validateTemplate");
     String varToken = "";
     String token = "";
     String temp = "";
     boolean varTemplateOK = true;
     boolean validate = false;
     // Returning delimiters makes '&' and '.' separate tokens. For example, "x&AB.y&CD." gives
     // x,&,AB,.,y,&,CD,. so "&AB." and "&CD." are checked; text outside a variable, and a '.' with
     // no open '&', are ignored.
     StringTokenizer st = new StringTokenizer(varTemplate, "&.", true);

     // Stops at the first invalid variable, so at most one error message is shown per validation.
     while (st.hasMoreTokens() && varTemplateOK)
     {
       temp = st.nextToken().trim();
       if (temp.equals("&"))
       {
          token = token + temp;
          validate = true;
       }
       else if (temp.equals("."))
             {
               if (validate)
               {
                 varToken  = token + ".";
                 if (!isVariableOK(varToken))
                    varTemplateOK = false;
                 token = "";
                 validate = false;
               }
            }
            else

               if (validate)
                  token = token + temp;

     }

     // A trailing "&AB" with no closing period is still checked as "&AB.". The reference
     // comparison holds because token is only ever reset to the literal "", and any appended value
     // is a new string.
     if (token != "")
     {
       varToken  = token + ".";
       varTemplateOK = isVariableOK(varToken);
       token = "";
     }


     trace.x();
     return varTemplateOK;
   }

   /**
    * Uses exact, case-sensitive matching against the reference array only, not against the
    * category lists. A miss shows the formatted error message before returning false.
    */
   public boolean isVariableOK(String varToken)
   {
      boolean variableOK = false;
      // Precondition: varHTable must hold a String[] under this key.
      String[] varArray = (String[])varHTable.get(D391StringPool.get(1096));

      for (int i=0; i < varArray.length && !variableOK; i++)
      {
         if (varToken.equals(varArray[i]))
            variableOK = true;
      }

      if (!variableOK)
      {
        Object[] objArray = new Object[1];
        objArray[0] = varToken;
        ErrorHandler.handleMsgs(this, MessageFormat.format(invalidVarMsg, objArray));
      }
      return variableOK;

   }

   /**
    * Every kind of document change is routed to removeUpdate, because the OK decision depends only
    * on the field's current length.
    */
   public void changedUpdate(DocumentEvent event)
   {
      removeUpdate(event);
      return;
   }

   /**
    * Insertions are routed to removeUpdate as well, for the same length-only check.
    */
   public void insertUpdate(DocumentEvent event)
   {
      removeUpdate(event);
      return;
   }

   public void removeUpdate(DocumentEvent event)
   {
      int length = event.getDocument().getLength();

      // Uses untrimmed length, so a field holding only spaces still enables OK once it has been
      // edited.
      if((length > 0) || (!pasteFieldValueIsRequired))
         enableOK(true);
      else
         enableOK(false);

   }


}
