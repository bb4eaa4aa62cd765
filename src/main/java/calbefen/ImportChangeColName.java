/*
 * Dialog for renaming the entry selected in the parent ImportTableDialog's column-name list. While
 * building the panels it prefills the text field with the selected value, trimmed. OK writes the
 * trimmed text back into colNamesListModel at the selected index and closes, while Cancel closes
 * without changes. Both close by dispatching a window-closing event, which windowClosing answers
 * by hiding and disposing the dialog.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.FixedTextField;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

class ImportChangeColName extends CommonDialog implements DocumentListener
{
   JButton ok;
   JButton cancel;
   JButton help;

   FixedTextField colName;
   
   boolean           changed;

   private ImportTableDialog parent;
   
   ImportChangeColName(ImportTableDialog parent)
   {
      super(parent,NavStringPool.get(75),true,"ttimb105","",0);
      this.parent=parent;
      // init must come after parent is stored, since makeCenterPanel reads parent.colNamesGrid to
      // prefill the field.
      init();
   }
   
   private void init()
   {
      CommonTrace trace = new NavTrace(this, "init()");
      
      JPanel  eastPanel=getPanel();
      
      makeMainPanel(eastPanel);
      
      // Attached after makeMainPanel creates colName; the prefill text was set before this, so it
      // produced no document event here.
      colName.getDocument().addDocumentListener(this);

      ok.addActionListener(this);
      cancel.addActionListener(this);
      help.addActionListener(this);
      
      setClient(eastPanel);
      pack();
      setSize(getPreferredSize());
      setVisible(true);
      
      trace.x();
   }
   
   private void makeMainPanel(JPanel ePanel)
   {
      JPanel cPanel = getPanel();
      JPanel sPanel = getPanel();

      makeCenterPanel(cPanel);
      makeSouthPanel(sPanel);
      
      ePanel.setLayout(new BorderLayout(5,5));
      ePanel.setBorder(new EmptyBorder(8,8,8,8));
      ePanel.add("North", new JLabel(NavStringPool.get(331)));
      ePanel.add("Center", cPanel);
      ePanel.add("South", sPanel);
   }
   
   private void makeCenterPanel(JPanel cPanel)
   {
      cPanel.setLayout(new BorderLayout(5,5));
      cPanel.setBorder(new EmptyBorder(8,8,8,8));
      cPanel.add("North",colName = new FixedTextField(258));                  
      
      // Requires an entry to be selected in colNamesGrid: the selected value is cast to String and
      // trimmed, so a null selection would fail here while the dialog is being built.
      colName.setText(((String)parent.colNamesGrid.getSelectedValue()).trim());
   }
   
   private void makeSouthPanel(JPanel sPanel)
   {
      JPanel bPanel = getPanel();
      makeButtonPanel(bPanel);

      sPanel.setLayout(new BorderLayout(5,5));
      sPanel.add("East",bPanel);
   }
     
   private void makeButtonPanel(JPanel bp)
   {
       bp.setLayout(new GridLayout(1,3,8,8));
       bp.add(ok = new JButton(NavStringPool.get(366)));
       // OK starts enabled and gets a mnemonic; nothing in this dialog disables it.
       ok.setMnemonic(NavStringPool.getMnemonicCode(366));
       bp.add(cancel = new JButton(NavStringPool.get(69)));
       bp.add(help = new JButton(NavStringPool.get(66)));
   }

   
   public void actionPerformed(ActionEvent ae)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed");
      
      if (ae.getSource() == ok)
      {	
           
           // Replaces rather than inserts: the element at the grid's selected index is
           // overwritten, so the list length is unchanged; this relies on colNamesGrid's index
           // matching the position in colNamesListModel. Blank input stores an empty string.
           parent.colNamesListModel.setElementAt((colName.getText()).trim(),parent.colNamesGrid.getSelectedIndex());
           shutDown();
      }
      else if (ae.getSource() == cancel)
          shutDown();
      else if (ae.getSource() == help) 
	  showHelp();
      else
	  super.actionPerformed(ae);
	  
      trace.x(ae.getSource().toString());
      
   }

   public void changedUpdate(DocumentEvent e)
   {
     (new Exception("this method should never be called")).printStackTrace();
   }
   
   public void insertUpdate(DocumentEvent e)
   {
     setButtons(true);
     }
  
  public void removeUpdate(DocumentEvent e)
  {
    // Removals go through the same handler as insertions.
    insertUpdate(e);
  }
      
     
  public void itemStateChanged(ItemEvent ie)
  {
    CommonTrace trace = new NavTrace(this, "itemStateChanged");
    ItemSelectable  source = ie.getItemSelectable();
    Object          selected = ie.getItem();    
    // Only colName's events are handled locally; the rest go to CommonDialog.
    if (source == colName)
    {
      (new Exception("We should never get here!")).printStackTrace();
      changed = ((Boolean)selected).booleanValue();
      setButtons(changed);
    }
    else
	    super.itemStateChanged(ie);
	    
	    trace.x(ie.getSource().toString());
  }
   
   private void shutDown()
   {
      	// Closing by event lets OK and Cancel share the windowClosing path used when the frame is
      	// closed.
      	dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
   }
   
   public void windowClosing(WindowEvent e)
   {
      CommonTrace trace = new NavTrace(this, "windowClosing");
      
      // CommonDialog handles the close first, then the dialog is hidden and its window resources
      // released by dispose.
      super.windowClosing(e);
      this.setVisible(false);
      this.dispose();
      
      trace.x();
   }
   
   // buttons stay enabled at all times
   private void setButtons(boolean t)
   {
   }
 }
