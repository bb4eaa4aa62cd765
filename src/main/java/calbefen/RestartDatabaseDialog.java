package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ListBox;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
* Dialog to allow the user to specify tablespaces to be ignored on a DB restart.
*/
public class RestartDatabaseDialog extends CommonDialog {

   private JButton pbAdd = new JButton(">");
   private JButton pbRemove = new JButton("<");
   private JTextField tfTablespace = new JTextField(20);
   private JCheckBox cbIgnore = new JCheckBox(NavStringPool.get(989));
   private ListBox lbIgnore = new ListBox(8,false);

   private JLabel lTablespace = new JLabel(NavStringPool.get(99));

   private boolean fOkPressed = false;
   private String  tablespacesToBeIgnored = "";
   private Database db;

   /**
   * Constructor
   *
   * @param  db      The database to be restarted.
   * @param  parent  The JFrame acting as parent to this dialog.
   */
   public RestartDatabaseDialog(Database db, JFrame parent) {
      super(parent,NavStringPool.get(985)+db.getName(),true, "tdbrsdb", "", null, 14L);
      CommonTrace trace = new NavTrace(this,"RestartDatabaseDialog");

      this.db = db;
      cbIgnore.addChangeListener(this);
      addButtonsActionListener( this );

      pbAdd.addActionListener(this);
      pbRemove.addActionListener(this);
      tfTablespace.getDocument().addDocumentListener(this);

      lbIgnore.addListSelectionListener(this);

      makeLayout();
      pack();
      setSize(getPreferredSize());
      // RestartDatabase reads isOkPressed() right after construction, so the dialog must be closed
      // by the time this constructor returns.
      setVisible(true);
      toFront();

      trace.x();
   }


   /**
   * <p>Listener for this dialog's button events.</p>
   * <p>Handles the OK, Cancel, Help, Add and Remove buttons;
   * other events go to the base class.</p>
   *
   * @param  ActionEvent e
   */
   public void actionPerformed(ActionEvent e){
      CommonTrace trace = new NavTrace(this,"actionPerformed");

      if (e.getActionCommand() == "OK") {
         fOkPressed = true;
         String tablespaces[] = lbIgnore.getItems();
         // Joins the list with commas and no trailing comma, e.g. "TS1,TS2". An empty list leaves
         // "". The result is appended to the field, which is still "" here because the dialog is
         // disposed right after.
         for (int i = 0 ; i < tablespaces.length; i++) {
            if (i < tablespaces.length-1) {
               tablespacesToBeIgnored += tablespaces[i] + ",";
            }
            else {
               tablespacesToBeIgnored += tablespaces[i];
            }
         }
         setVisible(false);
         dispose();
      }
      else if (e.getActionCommand() == "Cancel") {
         setVisible(false);
         dispose();
      }
      else if (e.getActionCommand() == "Help") {
         showHelp();
      }
      else if (e.getSource() == pbAdd){
         // The text is added as typed: no trimming and no duplicate check. The button is enabled
         // only while the field is non-empty.
         lbIgnore.addItem(tfTablespace.getText());
         tfTablespace.setText("");
         tfTablespace.requestFocus();
         repaint();
      }
      else if (e.getSource() == pbRemove){
         // The removed name goes back into the text field so it can be edited and re-added. Remove
         // is enabled only with exactly one selection.
         tfTablespace.setText(lbIgnore.getSelectedItem());
         lbIgnore.delItem(lbIgnore.getSelectedIndex());
         tfTablespace.requestFocus();
         repaint();
      }
      else
         super.actionPerformed(e);
      trace.x(e.toString());
   }

   /**
   * Listener for the Ignore checkbox state change.
   *
   * @param  ChangeEvent e.
   */
   public void stateChanged(ChangeEvent e){
      CommonTrace trace = new NavTrace(this,"stateChanged");
      // Gates the entry controls only. Unchecking leaves the listed tablespaces in place, and OK
      // still returns them.
      if (cbIgnore.isSelected()){
         tfTablespace.setEnabled(true);
         lTablespace.setEnabled(true);
         lbIgnore.setEnabled(true);
         tfTablespace.requestFocus();
      }
      else {
         tfTablespace.setEnabled(false);
         lTablespace.setEnabled(false);
         lbIgnore.setEnabled(false);
      }
      repaint();
      trace.x(e.toString());

   }


   /**
   * Listener for changes to the tablespace text field document.
   *
   * @param e DocumentEvent
   */
   public void changedUpdate(DocumentEvent e){
      CommonTrace trace = new NavTrace(this,"changedUpdate");

      // Any non-empty text enables Add, including spaces alone.
      if (tfTablespace.getText().equals("")){
         pbAdd.setEnabled(false);
      }
      else {
         pbAdd.setEnabled(true);
      }
      repaint();
      trace.x(e.toString());
   }

   /**
   * Inherits DocumentListener for insertUpdate.
   * This method gets called when characters are inserted into the document.
   *
   * @param DocumentEvent
   */
   public void insertUpdate(DocumentEvent e) {
      // Insert, remove and attribute changes all run the same Add-button check.
      changedUpdate(e);
   }

   /**
   * Inherits DocumentListener for removeUpdate.
   * This method gets called when characters are removed from a document.
   *
   * @param DocumentEvent
   */
   public void removeUpdate(DocumentEvent e) {
      changedUpdate(e);
   }
   /**
   * Enables the Remove button when exactly one ignored tablespace is selected.
   *
   * @param ListSelectionEvent e - The event that triggered valueChanged()
   */
   public void valueChanged(ListSelectionEvent e) {
      CommonTrace trace = new NavTrace(this,"valueChanged");
			
      // Remove needs exactly one selection because it moves a single item back to the text field.
      if (lbIgnore.getSelectedIndices().length == 1){
         pbRemove.setEnabled(true);
      }
      else {
         pbRemove.setEnabled(false);
      }
      // The base class also receives the selection event.
      super.valueChanged(e);
      trace.x(e.toString());
   }

   /**
   * Returns state of OK button when RestartDatabaseDialog closes.
   *
   * @return boolean true if ok pressed,  false if cancel pressed.
   */
   public boolean isOkPressed() { return fOkPressed;}

   /**
    * Returns the comma separated tablespaces to be ignored.
    *
    * @return String tablespacesToBeIgnored
    */
   public String getIgnoredTablespaces() {
      return tablespacesToBeIgnored;
   }

   /**
    * Makes DIALOG layout.
    */
   private void makeLayout(){
      CommonTrace trace = new NavTrace(this,"makeLayout");

      JPanel centerPanel = getPanel();
      centerPanel.setLayout(new BorderLayout(5,5));
      centerPanel.setBorder(new EmptyBorder(8,8,8,8));

      JPanel panel6 = getPanel();
      panel6.setLayout(new GridLayout(2,1,5,5));
      panel6.add(new SizingMultiLineLabel(NavStringPool.get(986)+" "+NavStringPool.get(987)+" "+NavStringPool.get(988),500));
      panel6.add(cbIgnore);

      JPanel panel7 = getPanel();
      panel7.setLayout(new GridLayout(1,2,5,5));
      panel7.add(makeCenterLeftPanel());
      panel7.add(makeCenterRightPanel());

      centerPanel.add("North",panel6);
      centerPanel.add("Center",panel7);
      //Set the defaults
      pbAdd.setEnabled(false);
      pbRemove.setEnabled(false);
      tfTablespace.setEnabled(false);
      lTablespace.setEnabled(false);
      lbIgnore.setEnabled(false);


      setClient( centerPanel );
      trace.x();
   }


   private JPanel makeCenterLeftPanel(){
      CommonTrace trace = new NavTrace(this, "makeCenterLeftPanel");

      JPanel border = getPanel();
      border.setLayout(new BorderLayout(5,5));

      JPanel panel = getPanel();
      panel.setLayout(new GridLayout(2,1,5,5));
      panel.add(lTablespace);
      panel.add(tfTablespace);

      border.add("North",panel);

      trace.x();
      return border;
   }

   private JPanel makeCenterRightPanel(){
      CommonTrace trace = new NavTrace(this, "makeCenterRightPanel");

      JPanel border = getPanel();
      border.setLayout(new BorderLayout(5,5));

      JPanel column2 = getPanel();
      column2.setLayout(new BorderLayout(5,5));

      JPanel column2b = getPanel();
      column2b.setLayout(new GridLayout(2,1,5,5));
      column2b.add(pbAdd);
      column2b.add(pbRemove);

      column2.add("North", column2b);

      border.add("West", column2);
      border.add("Center", lbIgnore);

      trace.x();
      return border;
   }
}
