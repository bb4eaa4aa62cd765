/*
 * Lets the user enter a check constraint's name and condition and writes them as a row into the
 * constraint table model shared with ChkCPanelTD. The first constructor opens add mode, where
 * Apply appends a row and leaves the dialog open for the next one. The second opens change mode
 * for one row, where OK rewrites that row and closes the dialog. Each row is a four-element vector
 * holding the name, the condition, an alter flag and the original index, built by
 * getChkConsColStrVec. The condition area's document listener keeps the first button enabled only
 * while some condition text is present.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistArea;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AddChkConsTDDialog extends CommonDialog390 
                                implements ActionListener,
                                           DocumentListener,D391StringPoolValues
{    
    
    private static final String ChkConditionTxt = D391StringPool.get(492);
    private static final String ConsNameTxt = D391StringPool.get(493);
    /**
     * Hold Apply and Close in add mode, or OK and Cancel in change mode, so validateApply toggles
     * whichever pair is shown.
     */
    private JButton button_1,button_2;
    
    protected JPanel theDlgMainPanel;
    protected CreateTableDialog theMainDlgFrame;
    protected ChkCPanelTD theChkCPanelTD;
    protected boolean isItAdd,isItV6,isItCreate;
    /**
     * Stays false until construction ends, so document events fired while the fields are filled in
     * are ignored; makeComponents then calls validateApply once itself.
     */
    protected boolean isDialogDrawn=false;
    /**
     * Model row being changed; used only in change mode.
     */
    protected int changeChkConsIndex;
    protected Vector theChkConsColVec;
    protected JTextField jtf_ConsName;
    protected AssistArea theCondTextArea;
    protected JLabel chkCondLabel,consNameLabel,commentLabel;   
    protected Subsystem theSubsystem;
         
    // data model for check constraint col list below    
    private ChkConsColsModelTD the_ChkConsColsModelTD;
    
    
    AddChkConsTDDialog(ChkCPanelTD theChkCPanelTDl,String title)
    {        
        super(theChkCPanelTDl.theMainDlgFrame, title, true, 152);

        theChkCPanelTD=theChkCPanelTDl;
        theMainDlgFrame=theChkCPanelTD.theMainDlgFrame;
        isItAdd=true;
        isItCreate=theChkCPanelTD.isItCreate;
        theSubsystem=theMainDlgFrame.the_subsystem;
        the_ChkConsColsModelTD=theChkCPanelTD.the_ChkConsColsModelTD;        
        button_1=getButton("Apply");
        button_2=getButton("Close");
        makeComponents();
        isDialogDrawn=true;
    }
    
    /**
     * cConsColStrVec must hold the constraint name at index 0 and the condition at index 1.
     */
    AddChkConsTDDialog(ChkCPanelTD theChkCPanelTDl,String title,Vector cConsColStrVec,int changeChkConsIndexl)
    {        
        super(theChkCPanelTDl.theMainDlgFrame, title, true, 14);

        theChkCPanelTD=theChkCPanelTDl;
        theMainDlgFrame=theChkCPanelTD.theMainDlgFrame;
        isItAdd=false;
        isItCreate=theChkCPanelTD.isItCreate;
        theSubsystem=theMainDlgFrame.the_subsystem;
        the_ChkConsColsModelTD=theChkCPanelTD.the_ChkConsColsModelTD;
        changeChkConsIndex=changeChkConsIndexl;        
        theChkConsColVec=cConsColStrVec;

        // Buttons for UpdateDia
        button_1=getButton("OK");
        button_2=getButton("Cancel");
        
        makeComponents();
        isDialogDrawn=true;
    }
    
    private void makeComponents()
    {
        // Set up help ID
        short helpId = 1;       
        // Help id 1 is used for add and 2 for change, each with a version 5 or version 6 variant
        // chosen from the main dialog.
        if(!isItAdd)helpId = 2;
        setHelpPanelID(HelpId390.genId(helpId,theMainDlgFrame.isItVersion5()?Subsystem.DB2VERSION_5:Subsystem.DB2VERSION_6));

        addButtonsActionListener(this);
        
        theDlgMainPanel=new JPanel();
        theDlgMainPanel.setLayout(new BorderLayout());
        setClient(theDlgMainPanel);

        isItV6=!theMainDlgFrame.isItVersion5();
        
        // Cons. Name and Cond. panels   
		theDlgMainPanel.add("North",make_ConsNamePanel());
		theDlgMainPanel.add("Center",make_ChkConsCondPanel());

		if(!isItAdd){
			jtf_ConsName.setText((String)theChkConsColVec.elementAt(0));
			theCondTextArea.setText((String)theChkConsColVec.elementAt(1));
		}
		
		validateApply();                            
    }
    
    // Constraint name panel
    private JPanel make_ConsNamePanel()
    {        
        JPanel consNamePanel=new JPanel();        
        consNamePanel.setLayout(new BorderLayout());
        consNamePanel.setBorder(new EmptyBorder(10,10,10,10));
        
        consNameLabel=new JLabel(ConsNameTxt);
        consNameLabel.setBorder(new EmptyBorder(0,0,0,10));
        jtf_ConsName=new JTextField(12);

        JComponent [] consNameComArray=new JComponent[2];
        consNameComArray[0]=consNameLabel;
        consNameComArray[1]=jtf_ConsName;
        
        CMDef.pinBorderPaneArray(consNamePanel, consNameComArray, "West");
                
        return consNamePanel;    
    }
    
    // Check-cons cond panel
    private JPanel make_ChkConsCondPanel()
    {   
        JPanel chkConsCondPanel=new JPanel();
        JPanel condOwnPanel=new JPanel();
        condOwnPanel.setLayout(new BorderLayout());
        
        chkConsCondPanel.setLayout(new BorderLayout());
        chkConsCondPanel.setBorder(new EmptyBorder(0,10,10,10));
        
        chkCondLabel=new JLabel(ChkConditionTxt);
        theCondTextArea=new AssistArea();
        theCondTextArea.getDocument().addDocumentListener(this);
        
        theCondTextArea.setClearDisabled(false);
        
        JScrollPane condScrollPane=new JScrollPane(theCondTextArea);
        condScrollPane.setPreferredSize(new Dimension(400,100));
        
        condOwnPanel.add("Center",condScrollPane);        
        CMDef.pinBorderPaneNW(chkConsCondPanel,chkCondLabel);
        chkConsCondPanel.add("Center",condOwnPanel);                
        
        return chkConsCondPanel;
        
    }
    
    /**
     * Closes this dialog, then re-enables, shows, raises and focuses the main table dialog.
     */
    private void resetDispose()
    {
        close();    
        theMainDlgFrame.setEnabled(true);
        theMainDlgFrame.setVisible(true);
        theMainDlgFrame.toFront();
        theMainDlgFrame.requestFocus();
        return;
    }
    
    /**
     * In add mode, or while the table is being created, the last two elements are "N" and "-1".
     * When a row is changed during an alter, a row with no original (index -1) gets "N" and any
     * other row gets "C", followed by its original index as text. For example, a row loaded from
     * the table's third constraint gets "C" and "2".
     */
    private Vector getChkConsColStrVec()
    {
        Vector theChkConsColStrVec=new Vector();
        
        theChkConsColStrVec.addElement(jtf_ConsName.getText());
        theChkConsColStrVec.addElement(theCondTextArea.getText());
                       
        if(isItAdd ||isItCreate)
        { // Alter "N" & original index = -1 & add data
        	theChkConsColStrVec.addElement("N");
        	theChkConsColStrVec.addElement(Integer.toString(-1));
        }
        else
        { // Change constraint
        	String compareKey=new String(the_ChkConsColsModelTD.getOrigIndex(changeChkConsIndex));
            if(the_ChkConsColsModelTD.getOrigIndexInt(changeChkConsIndex)==-1)theChkConsColStrVec.addElement("N");
    		else
    			theChkConsColStrVec.addElement("C");
    	        
    		// Set original index for alter        
    		theChkConsColStrVec.addElement(compareKey);
        }    
        
        return theChkConsColStrVec;
    }    
    
    private void addChkCons()
    {
        Vector theChkConsColStrVec=getChkConsColStrVec();
        the_ChkConsColsModelTD.addRow(theChkConsColStrVec);
        
        // The new row is always appended, so it is the last one and gets selected.
        int lastNum=the_ChkConsColsModelTD.getRowCount()-1;
        theChkCPanelTD.the_ChkConsColsTableTD.setRowSelectionInterval(lastNum,lastNum);        
        theChkCPanelTD.repaint();
    }
    
    private void changeChkCons()
    {
        Vector theChkConsColStrVec=getChkConsColStrVec();
        the_ChkConsColsModelTD.changeRow(theChkConsColStrVec,changeChkConsIndex); 
        
        // If altering table, set flag according to modification
        if (!isItAdd && !isItCreate)
        {            
            CheckConstraint newCons=new CheckConstraint(theSubsystem,
                                          the_ChkConsColsModelTD.getChkCName(changeChkConsIndex));
            newCons.setCondition(the_ChkConsColsModelTD.getChkConstraint(changeChkConsIndex));

            // If not new constraint and equal to the original, set the flag to "U"
            int compareTableIndex=the_ChkConsColsModelTD.getOrigIndexInt(changeChkConsIndex);
            // Only rows that came from the existing table, with an original index of 0 or more,
            // are compared. If the edited constraint equals the original, the flag becomes "U", so
            // an edit that restores the original text is not kept as a change.
            if(compareTableIndex>=0&&newCons.equals(((CheckConstraint)theChkCPanelTD.the_AlterTable.checkCons.elementAt(compareTableIndex))))
            	the_ChkConsColsModelTD.setAlterFlag("U",changeChkConsIndex);            
        }       
        theChkCPanelTD.the_ChkConsColsTableTD.setRowSelectionInterval(changeChkConsIndex,changeChkConsIndex);
        theChkCPanelTD.repaint();
    }
        
    /**
     * Apply is shown only in add mode and OK only in change mode, so each command maps to one
     * operation; any other command goes to the superclass.
     */
    public void actionPerformed(ActionEvent ae)
    {
        String cmd = ae.getActionCommand();                
        
        if (cmd.equals("Apply"))
        {
            this.addChkCons();
            return;
        }
        
        if (cmd.equals("OK"))
        {
            this.changeChkCons();
            this.resetDispose();            
            return;
        }
        
        if (cmd.equals("Close")||cmd.equals("Cancel"))
        {
        	this.resetDispose();
            return;
        }
        super.actionPerformed(ae);
    }    
   
    // Enables the first button only when a condition has been entered
    private void validateApply()
    {
        // condEmpty is true when the condition text is not empty. The method returns early when
        // the button already matches, so the default button switches only when the state actually
        // flips.
        boolean btn1Enabled=button_1.isEnabled();
        boolean condEmpty=theCondTextArea.getText().length()>0;
        if(condEmpty==btn1Enabled)return;
        
        button_1.setEnabled(condEmpty);
        setDefaultButton(condEmpty?button_1:button_2);
    }
    
    public void insertUpdate(DocumentEvent e)
    {           
        if(isDialogDrawn)validateApply();
    }
    public void removeUpdate(DocumentEvent e)
    {
        if(isDialogDrawn)validateApply();
    }
    
    public void changedUpdate(DocumentEvent e)
    {
        if(isDialogDrawn)validateApply();
    }    
    
}
