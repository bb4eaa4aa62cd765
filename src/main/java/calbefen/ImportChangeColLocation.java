/*
 * Dialog for editing one entry of the parent ImportTableDialog's column-location table: the column
 * name, whether it is included, and its start position, end position and null indicator. While
 * building the panels it reads the row selected in the parent's colLocationSplitGrid. It shows the
 * name read-only and prefills the include check box and the three position fields from that row.
 * The check box enables or disables the position fields as it is toggled. OK builds a fresh
 * five-element row from the dialog, stores it into colLocationContainerVector at the selected
 * index, then closes; Cancel closes with no change.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.DefaultCommonContainerDataObject;
import common.FixedTextField;
import common.IntegerTextField;
import common.ObjectDataInterface;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

class ImportChangeColLocation extends CommonDialog implements DocumentListener
{
  JButton ok;
  JButton cancel;
  JButton help;
  
  FixedTextField colName;
  JCheckBox      includeCB;
  JLabel         startLabel;
  JLabel         endLabel;
  JLabel         nullLabel;
  
  IntegerTextField startPos;
  IntegerTextField endPos;
  IntegerTextField nullInd;

  boolean           changed;

  private ImportTableDialog parent;
  
  ImportChangeColLocation(ImportTableDialog parent)
  {
    
    super(parent,NavStringPool.get(75),true,"ttima402","",0);
    this.parent=parent;
    // parent must be set before init, because building the north and location panels reads
    // parent.colLocationSplitGrid.
    init();
  }

  private void init()
  {
    CommonTrace trace = new NavTrace(this, "init()");
    
    JPanel  eastPanel=getPanel();
    
    makeMainPanel(eastPanel);
    
    colName.getDocument().addDocumentListener(this);
    startPos.getDocument().addDocumentListener(this);
    endPos.getDocument().addDocumentListener(this);
    nullInd.getDocument().addDocumentListener(this);
    // The item listener is added only after the prefill has called setSelected, so that initial
    // selection does not run itemStateChanged; makeLocationPanel2 has already set the matching
    // enable state itself.
    includeCB.addItemListener(this);
    
    ok.addActionListener(this);
    cancel.addActionListener(this);
    help.addActionListener(this);
    
    setClient(eastPanel);
    pack();
    setVisible(true);
    
    trace.x();
  }

  private void makeMainPanel(JPanel ePanel)
  {
    JPanel nPanel = getPanel();
    JPanel cPanel = getPanel();
    JPanel sPanel = getPanel();
    
    // The north panel is built before the center panel, and each reads the grid's selection on its
    // own.
    makeNorthPanel(nPanel);                     
    makeCenterPanel(cPanel);
    makeSouthPanel(sPanel);    
    
    ePanel.setLayout(new BorderLayout(5,5));
    ePanel.setBorder(new EmptyBorder(8,8,8,8));
    ePanel.add("North", nPanel);
    ePanel.add("Center", cPanel);
    ePanel.add("South", sPanel);
  }
  
  private void makeNorthPanel(JPanel nPanel)
  {
     nPanel.setLayout(new BorderLayout(5,5));       
     nPanel.add("West", new JLabel(NvStringPool.get(108)));
     nPanel.add("Center", colName = new FixedTextField(258));
      //init colName text field, get selected Object from parent's colLocationSplitGrid
      //then get index 0 (Name) and set the value of the colName text field to that
     ObjectDataInterface[] objArray = parent.colLocationSplitGrid.getSelectedObjects();
      //since will only allow one column to be selected for change, can assume array will have only 1 elem.
       
     if (objArray != null)
     {
        // Column 0 of the selected row is the name; columns 1 to 4 are read later in
        // makeLocationPanel2.
        DefaultCommonContainerDataObject temp = (DefaultCommonContainerDataObject)objArray[0];
        String name = (String)temp.getElementAtColumn(0); 
        colName.setText(name);
     }       
     // The name is shown but cannot be edited, yet OK still reads it back as the first element of
     // the new row.
     colName.setEnabled(false);                
  }
                
  private void makeCenterPanel(JPanel cPanel)
  {
    System.out.println("In import table");
    cPanel.setLayout(new BorderLayout(5,5));
    // includeCB has to exist before makeLocationPanel is called, because makeLocationPanel2
    // selects it from the row's data.
    cPanel.add("North",includeCB = new JCheckBox(NavStringPool.get(864)));
    includeCB.setMnemonic(NavStringPool.getMnemonicCode(864));
    JPanel temp = getPanel();
    makeLocationPanel(temp);
    cPanel.add("Center", temp);
  }
  
  private void makeLocationPanel(JPanel lPanel)
  {
      JPanel temp = getPanel();
      makeLocationPanel2(temp);
      lPanel.setLayout(new BorderLayout(5,5));
      lPanel.add("North", temp);
      lPanel.add("Center", new JLabel());
  }
  
  private void makeLocationPanel2(JPanel lPanel)
  {
       // Three rows of label and field: start, end and null indicator.
       lPanel.setLayout(new GridLayout(3,2,1,1));
       lPanel.add(startLabel = new JLabel(NvStringPool.get(111)));
       lPanel.add(startPos = new IntegerTextField(5));
       lPanel.add(endLabel = new JLabel(NvStringPool.get(112)));
       lPanel.add(endPos = new IntegerTextField(5));
       lPanel.add(nullLabel = new JLabel(NvStringPool.get(113)));
       lPanel.add(nullInd = new IntegerTextField(5));

       //init startPos, endPos, and nullInd text fields
      //get selected Object from parents colLocationSplitGrid
       ObjectDataInterface[] objArray = parent.colLocationSplitGrid.getSelectedObjects();
         //since will only allow one column to be selected for change, can assume array will have only 1 elem. 

       if (objArray != null)
       {
           DefaultCommonContainerDataObject temp = (DefaultCommonContainerDataObject)objArray[0];
           // Columns 2, 3 and 4 of the selected row hold the start, end and null-indicator values
           // as strings, placed as they stand into the fields.
           String startPosStr = (String)temp.getElementAtColumn(2);
           startPos.setText(startPosStr);
           String endPosStr = (String)temp.getElementAtColumn(3);
           endPos.setText(endPosStr);
           String nullIndStr = (String)temp.getElementAtColumn(4);
           nullInd.setText(nullIndStr);  
         
           //get value of column 1 
           String includeCheckStatus = (String)temp.getElementAtColumn(1);
           //if it matches the include text then check box,
           //otherwise leave unchecked and disable the location fields
           if (includeCheckStatus.equals(NvStringPool.get(114)))
           {
              // The row counts as included only when column 1 equals exactly the string that OK
              // writes for an included column, pool entry 114.
              includeCB.setSelected(true);
           }
           else
           {
             // An excluded row leaves the box unchecked and disables all six location widgets;
             // with no selection neither branch runs, so the box is unchecked while the fields
             // stay enabled.
             startLabel.setEnabled(false);
             startPos.setEnabled(false);
             endLabel.setEnabled(false);
             endPos.setEnabled(false);
             nullLabel.setEnabled(false);
             nullInd.setEnabled(false);
           }           
       }       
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
      ok.setMnemonic(NavStringPool.getMnemonicCode(366));
      bp.add(cancel = new JButton(NavStringPool.get(69)));
      bp.add(help = new JButton(NavStringPool.get(66)));
  }

  public void actionPerformed(ActionEvent ae)
  {
    CommonTrace trace = new NavTrace(this, "actionPerformed");
    
    if (ae.getSource() == ok)
    {   
            //Must replace the entry at index 
            //first get selected indexes from parent colLocationSplitGrid
        int i = -1;
        // Only the first selected index is used; the replacement assumes this index in the grid is
        // the same position in colLocationContainerVector.
        int[] indexArray = parent.colLocationSplitGrid.getSelectedObjectIndexes();
            
            //since multi-selection is one per at a time, thus should get 1 and only 1 element in indexArray      
        if (indexArray != null)
        {   
            // i keeps -1 only when there is no selection, and in that case setElementAt is never
            // reached.
            i = indexArray[0];
            //make a new DefaultCommonContainerDataObject data1 that will contain:
            //colname.gettext,include/exclude,startPos,endPos,nullInd
            DefaultCommonContainerDataObject data1 = new DefaultCommonContainerDataObject();
            data1.addDataToObject(colName.getText().trim());
            // Included: the row keeps the trimmed text of the three fields. Excluded: whatever the
            // fields hold is discarded and the row becomes the name, entry 115, two empty strings
            // and "0"; for example unchecking a row showing 5, 10, 11 stores "", "", "0".
            if (includeCB.isSelected() == true)
            {
                data1.addDataToObject(NvStringPool.get(114));
                data1.addDataToObject(startPos.getText().trim());
                data1.addDataToObject(endPos.getText().trim());
                data1.addDataToObject(nullInd.getText().trim());
            }
            else
            {
                data1.addDataToObject(NvStringPool.get(115));
                data1.addDataToObject("");
                data1.addDataToObject("");
                data1.addDataToObject("0");
            } 
            //set new Object @ index i to data1                   
            parent.colLocationContainerVector.setElementAt((Object)data1,i);      
        }
        // The dialog closes after OK even when no row was selected and nothing was replaced.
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
          Document document = e.getDocument();
          
          if (document == startPos.getDocument())
          {
                // A position field counts as complete only when the other two are non-blank; the
                // field that changed is not itself checked, and colName's edits match none of the
                // branches.
                if (endPos.getText().trim().length()!=0 && nullInd.getText().trim().length()!=0)
                    setButtons(changed);
          }
          else if (document == endPos.getDocument())
          {
                if (startPos.getText().trim().length()!=0 && nullInd.getText().trim().length()!=0)
                    setButtons(changed);
          }
          else if (document == nullInd.getDocument())
          {
                if (startPos.getText().trim().length()!=0 && endPos.getText().trim().length()!=0)
                    setButtons(changed);
          }
     }
 
    public void removeUpdate(DocumentEvent e)
    {
        insertUpdate(e);
    }
      
     
    public void itemStateChanged(ItemEvent ie)
    {
        CommonTrace trace = new NavTrace(this, "itemStateChanged");
        ItemSelectable  source = ie.getItemSelectable();
        if (source == startPos || source == endPos || source == nullInd)
        {
            (new Exception("We should never get here!")).printStackTrace();
            changed = ((Boolean)ie.getItem()).booleanValue();
        }    
        
        if (source == startPos)
        {                
            if (endPos.getText().trim().length()!=0 && nullInd.getText().trim().length()!=0)
                setButtons(changed);
        }
        else if (source == endPos)
        {
                if (startPos.getText().trim().length()!=0 && nullInd.getText().trim().length()!=0)
                    setButtons(changed);
        }
        else if (source == nullInd)
        {
                if (startPos.getText().trim().length()!=0 && endPos.getText().trim().length()!=0)
                    setButtons(changed);
        }
        else if (source == includeCB)
        {
              // Toggling the box switches the three labels and three fields together, matching the
              // state makeLocationPanel2 set for the prefilled row.
              if (includeCB.isSelected())
              {
                  startLabel.setEnabled(true);
                  startPos.setEnabled(true);
                  endLabel.setEnabled(true);
                  endPos.setEnabled(true);
                  nullLabel.setEnabled(true);
                  nullInd.setEnabled(true);
              }
              else
              {
                  startLabel.setEnabled(false);
                  startPos.setEnabled(false);
                  endLabel.setEnabled(false);
                  endPos.setEnabled(false);
                  nullLabel.setEnabled(false);
                  nullInd.setEnabled(false);
              }
          }
        else
            super.itemStateChanged(ie);

        trace.x(ie.getSource().toString());
    }

    private void shutDown()
    {
        // Sends a closing event so OK and Cancel reach windowClosing the same way the window
        // frame's close does.
        dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
    }
   
    public void windowClosing(WindowEvent e)
    {
        CommonTrace trace = new NavTrace(this, "windowClosing");
    
        // Lets CommonDialog process the close before this dialog is hidden and disposed.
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
