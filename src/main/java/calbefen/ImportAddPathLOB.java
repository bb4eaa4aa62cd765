/*
 * Dialog for typing a path into lobPath and appending it to the list of paths held by the
 * ImportTableDialog passed in. After the parent is stored, init builds the layout, registers this
 * object on the path field's document and on the three buttons, then packs and shows the dialog.
 * Add is disabled until the field is first edited. Each press appends the trimmed path and keeps
 * the dialog open for further entries. Close sends a window-closing event that ends in
 * windowClosing, which hides and disposes the dialog.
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

class ImportAddPathLOB extends CommonDialog implements DocumentListener
{
   JButton add;
   JButton close;
   JButton help;

   FixedTextField lobPath;
   
   boolean           changed;

   private ImportTableDialog parent;
   
   ImportAddPathLOB(ImportTableDialog parent)
   {
      super(parent,NavStringPool.get(74),true,"ttima301","",0);
      this.parent=parent;
      init();
   }
   
   private void init()
   {
      CommonTrace trace = new NavTrace(this, "init()");
      
      JPanel  eastPanel=getPanel();
      
      makeMainPanel(eastPanel);
      
      // lobPath is created in makeCenterPanel during makeMainPanel, so its document can only be
      // listened to after that call.
      lobPath.getDocument().addDocumentListener(this);

      // All three buttons report to actionPerformed, which tells them apart by event source.
      add.addActionListener(this);
      close.addActionListener(this);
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
      ePanel.add("North", new JLabel(NavStringPool.get(329)));
      ePanel.add("Center", cPanel);
      ePanel.add("South", sPanel);
   }
   
   private void makeCenterPanel(JPanel cPanel)
   {
      cPanel.setLayout(new BorderLayout(5,5));
      cPanel.setBorder(new EmptyBorder(8,8,8,8));
      cPanel.add("North",lobPath = new FixedTextField(255));                  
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
       bp.setBorder(new EmptyBorder(0,8,0,0));

       bp.add(add = new JButton(NavStringPool.get(74)));
       bp.add(close = new JButton(NavStringPool.get(1)));
       bp.add(help = new JButton(NavStringPool.get(66)));
       // Add begins disabled; the first insert or removal in lobPath enables it.
       add.setEnabled(false);
   }

   
   public void actionPerformed(ActionEvent ae)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed");
      
      if (ae.getSource() == add)
      {	
           // The path is trimmed but not checked, so an empty field adds an empty string to
           // lobPathsListModel.
           parent.lobPathsListModel.addElement((lobPath.getText()).trim());
           // The list is now non-empty, so the parent's change, remove and up/down controls become
           // usable.
           parent.changePath.setEnabled(true);
           parent.removePath.setEnabled(true);
           parent.lobPathsUp.setEnabled(true);
           parent.lobPathsDown.setEnabled(true);
      }
      else if (ae.getSource() == close)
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
    // A removal enables Add just as an insertion does, so Add remains enabled after the field is
    // cleared.
    insertUpdate(e);
  }
      
     
  public void itemStateChanged(ItemEvent ie)
  {
    CommonTrace trace = new NavTrace(this, "itemStateChanged");
    ItemSelectable  source = ie.getItemSelectable();
    Object          selected = ie.getItem();    
    // Events whose source is not lobPath are passed to CommonDialog.
    if (source == lobPath)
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
      	// Dispatching the closing event sends the Close button through the same windowClosing
      	// handling as closing the window itself.
      	dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
   }
   
   public void windowClosing(WindowEvent e)
   {
      CommonTrace trace = new NavTrace(this, "windowClosing");
      
      // The superclass closing logic runs before the dialog is hidden and disposed.
      super.windowClosing(e);
      this.setVisible(false);
      this.dispose();
      
      trace.x();
   }
   
   private void setButtons(boolean t)
   {
    // setButtons affects Add alone; Close and Help stay enabled.
    add.setEnabled(t);
   }

 }
