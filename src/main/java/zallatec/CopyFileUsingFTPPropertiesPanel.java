/*
 * Provides a Swing customizer that edits an FTP copy step bean. The constructor builds two
 * exclusive radio groups (get or put, text or binary) and labelled entries for remote host, user
 * ID and two password fields. setObject binds the bean, registers this panel with it, and fills
 * the radio buttons, user ID and password fields from it. populateComboBox needs that bean. It
 * fills the editable host list, may add a leading select prompt, and only then attaches the
 * listeners that copy host, user ID and password edits back to the bean. Radio buttons write to
 * the bean through their own action listeners.
 */
package zallatec;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CopyFileUsingFTPPropertiesPanel extends TPPasswordSupportPanel implements Customizer,DVWStringPoolValues 
{
    protected JRadioButton getRadioBtn;
    protected JRadioButton putRadioBtn;
    protected JRadioButton txtRadioBtn;
    protected JRadioButton binRadioBtn;

    protected JComboBox hostName;
    protected JTextField userID;

    // password1 and password2 are inherited from TPPasswordSupportPanel
	
    private static final String STR_SELECT=DVWStringPool.get(912);
    private static final String STR_COPYMETHOD=DVWStringPool.get(247);
    private static final String STR_GETMETHOD=DVWStringPool.get(248);
    private static final String STR_PUTMETHOD=DVWStringPool.get(249);
    private static final String STR_TRANSFER=DVWStringPool.get(250);
    private static final String STR_TEXTMODE=DVWStringPool.get(251);
    private static final String STR_BINARYMODE=DVWStringPool.get(252);
    private static final String STR_REMOTEHOST=DVWStringPool.get(245);
    private static final String STR_REMOTEID=DVWStringPool.get(253);
    private static final String STR_REMOTEPWD=DVWStringPool.get(254);
    private static final String STR_VERIFYPWD=DVWStringPool.get(255);
    private static final char MNEMONIC_GET=DVWStringPool.getMnemonic(248) ;
    private static final char MNEMONIC_PUT=DVWStringPool.getMnemonic(249) ;
    private static final char MNEMONIC_TXT=DVWStringPool.getMnemonic(251) ;
    private static final char MNEMONIC_BIN=DVWStringPool.getMnemonic(252) ;
					
    /**
     * Set by setObject and read by every listener, so it must be set before any user input reaches
     * the components.
     */
    private  CopyFileUsingFTP bean;		
    /**
     * True only while index 0 of hostName holds the STR_SELECT prompt rather than a real host; the
     * first item change clears it and removes the prompt.
     */
    private boolean cbHasSelect;
	
    /**
     * Creates a panel with GUI to collect information about the FTP Copy File Step.
     */
    public CopyFileUsingFTPPropertiesPanel() {
        //content pane
        setLayout(new BorderLayout()); //of TPPasswordSupportPanel

        JPanel pane = new JPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        // RELATIVE with a fixed gridx stacks the buttons panel above the text fields panel in one
        // column.
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = c.HORIZONTAL;
            
        c.insets = TPParametersPanel.topPanelInsets;
        pane.add(createButtonsPanel(), c);

        c.insets = TPParametersPanel.bottomPanelInsets;
        pane.add(createTextFieldsPanel(), c);

	   
       add(pane, BorderLayout.NORTH);
    }

    /***
     * This method is inherited from the Customizer Interface.  It sets the bean
     * which will be used by this Customizer.
     ***/
    public void setObject(Object bean) {
        try {
            this.bean = (CopyFileUsingFTP)bean;
        } catch(ClassCastException cce){ }  

	// Registers this panel with the bean before the components are filled from the bean's values.
	this.bean.setPropertiesPanel(this);	  
	populateComponentsFromParams();
    }
    
    /**
     * Example: for v = [hostA, hostB] and an empty bean host, the list becomes [prompt, hostA,
     * hostB] with the prompt shown. If v is empty or the bean already names a host, no prompt is
     * added and that name is selected; because the combo is editable, the name is selected even
     * when it is not in the list.
     */
    public void populateComboBox(Vector v){
	    
	Enumeration vEnum = v.elements();
	while(vEnum.hasMoreElements()){
	    hostName.addItem((String)vEnum.nextElement());
	}

	String sBeanName=bean.getRemoteHostName();
	if ( !v.isEmpty() && (sBeanName==null || sBeanName.equals("")) ) {
	    cbHasSelect=true;
	    hostName.insertItemAt(STR_SELECT,0);
	    hostName.setSelectedIndex(0);
	} else {
	    cbHasSelect=false;
	    // Applies to an empty v as well, so a stored host still shows even with no choices to
	    // list.
	    hostName.setSelectedItem(sBeanName);
	}
    

	// Listeners are attached only after the initial selection, so setting the selection here
	// neither writes back to the bean nor strips the prompt.
	addListenersToComponents();	
    }

    /**
     * This method creates and formats JRadioButtons for the various options of this 
     * FTP file copy step.
     **/
    private JPanel createButtonsPanel(){
	
	JPanel pnl_btns=new JPanel();
            pnl_btns.setOpaque(false);
	
	pnl_btns.setLayout(new GridBagLayout());
	
	GridBagConstraints c=new GridBagConstraints();
	c.gridx=0;
        c.gridy=GridBagConstraints.RELATIVE; //add next component below the last one.
        c.gridwidth = 1;                     //label is short; one column
        c.gridheight = 1;                    //label is short; one row
        c.weightx = 1.0;                     //expand label to full panel width
        c.weighty = 0.0;                     //all labels whithin their row
        c.fill = c.HORIZONTAL;               //expand label to full panel width

        c.insets = TPParametersPanel.groupLabelInsets;
	pnl_btns.add(new JLabel(STR_COPYMETHOD),c);

	// The group keeps get and put mutually exclusive, so one click both selects one and clears the
	// other.
	ButtonGroup cpyMthd=new ButtonGroup();
	
        c.insets = TPParametersPanel.topRadioBtnInsets;
	getRadioBtn=new JRadioButton(STR_GETMETHOD);
	getRadioBtn.setMnemonic(MNEMONIC_GET);
	// Action events come only from user clicks, not from setSelected in
	// populateComponentsFromParams, so loading values does not write them back to the bean.
	getRadioBtn.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent ae){
		bean.setGetMethodSelected(true);
	    }
	});
	
	pnl_btns.add(getRadioBtn,c);
	cpyMthd.add(getRadioBtn);
	
        c.insets = TPParametersPanel.bottomRadioBtnInsets;
	putRadioBtn=new JRadioButton(STR_PUTMETHOD);
	putRadioBtn.setMnemonic(MNEMONIC_PUT);
	putRadioBtn.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent ae){
		bean.setGetMethodSelected(false);
	    }
	});
	pnl_btns.add(putRadioBtn,c);
	cpyMthd.add(putRadioBtn);
	
	//Transfer Mode
	
        c.insets = TPParametersPanel.groupLabelInsets;
	pnl_btns.add(new JLabel(STR_TRANSFER),c);
	
	// A separate group makes text and binary exclusive without affecting the get/put choice.
	ButtonGroup tsfMode=new ButtonGroup();
	
        c.insets = TPParametersPanel.topRadioBtnInsets;
	txtRadioBtn=new JRadioButton(STR_TEXTMODE);
	txtRadioBtn.setMnemonic(MNEMONIC_TXT);
	txtRadioBtn.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent ae){
		bean.setBinaryModeSelected(false);
	    }
	});
	
	pnl_btns.add(txtRadioBtn,c);
	tsfMode.add(txtRadioBtn);
	
        c.insets = TPParametersPanel.bottomRadioBtnInsets;
	binRadioBtn=new JRadioButton(STR_BINARYMODE);
	binRadioBtn.setMnemonic(MNEMONIC_BIN);
	binRadioBtn.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent ae){
		bean.setBinaryModeSelected(true);
	    }
	});
	pnl_btns.add(binRadioBtn,c);
	tsfMode.add(binRadioBtn);
	
	return pnl_btns;
    }

    private JPanel createTextFieldsPanel(){
	
	JPanel pnl_textFields = new JPanel();
	pnl_textFields.setOpaque(false);

	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
		
	pnl_textFields.setLayout(gb);

    c.insets = TPParametersPanel.labelInsets;
	c.gridx=0;
        c.gridy=GridBagConstraints.RELATIVE; //add next component below the last one.
        c.gridwidth = 1;                     //label is short; one column
        c.gridheight = 1;                    //label is short; one row
        c.weightx = 0.0;                     //not expand label to full panel width
        c.weighty = 0.0;                     //all labels whithin their row
		c.anchor= GridBagConstraints.WEST;
	
	
	pnl_textFields.add(new JLabel(STR_REMOTEHOST),c);
	pnl_textFields.add(new JLabel(STR_REMOTEID),c);
	pnl_textFields.add(new JLabel(STR_REMOTEPWD),c);
	pnl_textFields.add(new JLabel(STR_VERIFYPWD),c);
	
    c.insets = TPParametersPanel.entryInsets;
	// Moving to column 1 stacks the four entries in the same order as the four labels, so each
	// sits beside its label.
	c.gridx++;
	c.weightx = 1.0;
        c.fill = c.HORIZONTAL;               //expand entries to full panel width
	
	hostName=new JComboBox();
	// Editable so a host that is not in the supplied list can be typed in.
	hostName.setEditable(true);
	userID=new JTextField(12);
	password1=new JPasswordField(12);
	password2=new JPasswordField(12);
	
	pnl_textFields.add(hostName,c);
	pnl_textFields.add(userID,c);
	pnl_textFields.add(password1,c);
	pnl_textFields.add(password2,c);
	
	return pnl_textFields;	
    }
    
    /**
     * Both password fields get the same stored password, so they start out matching. The host name
     * is not set here; populateComboBox handles it.
     */
    private void populateComponentsFromParams(){

	getRadioBtn.setSelected(bean.isGetMethodSelected());
	putRadioBtn.setSelected(bean.isPutMethodSelected());
	txtRadioBtn.setSelected(bean.isTextModeSelected());
	binRadioBtn.setSelected(bean.isBinaryModeSelected());
	userID.setText(bean.getRemoteUserID());
	password1.setText(bean.getPassword());
	password2.setText(bean.getPassword());
	
    }
    private void addListenersToComponents(){
	
	// Whenever the selection changes, the bean receives the currently selected text. Example:
	// choosing hostA from [prompt, hostA, hostB] stores hostA and leaves [hostA, hostB].
	hostName.addItemListener(new ItemListener(){
	    public void itemStateChanged(ItemEvent ie){
		bean.setRemoteHostName((String)hostName.getSelectedItem());
		if (cbHasSelect) {
		    cbHasSelect=false;
		    hostName.removeItemAt( 0 );
		}
	    }
	});
	
	// Every insert or removal copies the field's full text to the bean; changedUpdate reports only
	// attribute changes, not text changes, so it is left empty.
	userID.getDocument().addDocumentListener(new DocumentListener(){
	    public void insertUpdate(DocumentEvent de){
		bean.setRemoteUserID(userID.getText());
	    }
	    public void removeUpdate(DocumentEvent de){
		bean.setRemoteUserID(userID.getText());
	    }
	    public void changedUpdate(DocumentEvent de){
	    }
	    
	});
	
	// Edits to either password field overwrite the bean's single password with that field's whole
	// text.
	password1.getDocument().addDocumentListener(new DocumentListener(){
	    public void insertUpdate(DocumentEvent de){
		bean.setPassword(new String(password1.getPassword()));
	    }
	    public void removeUpdate(DocumentEvent de){
		bean.setPassword(new String(password1.getPassword()));
	    }
	    public void changedUpdate(DocumentEvent de){
	    }
	});

	password2.getDocument().addDocumentListener(new DocumentListener(){
	    public void insertUpdate(DocumentEvent de){
		bean.setPassword(new String(password2.getPassword()));
	    }
	    public void removeUpdate(DocumentEvent de){
		bean.setPassword(new String(password2.getPassword()));
	    }
	    public void changedUpdate(DocumentEvent de){
	    }
	});
	
    }
}
