/*
 * Builds a panel with a read-only list text field for a utility ID, optionally preceded by a
 * label, whose attached button opens a variable paste dialog. The two constructors differ only in
 * the owner window and the field width, and both then call createPanel to build and wire the
 * components. When the button is pressed, actionPerformed hands the field, the shared key listener
 * and three lookup tables to CategoryVariablePasteDialog. getCategories names the groups,
 * getVarHTable maps each group name to its variables, and getDescHTable maps each variable to a
 * description.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;
import common.ListTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.Document;

/**
 * UtilityIDLTF is a panel consisting of a label and a list text field.
 * The text field's button opens a dialog for pasting variables.
 */
public class UtilityIDLTF extends JPanel implements ActionListener, D391StringPoolValues {
    
  /**
   * Owner of the paste dialog when built by the CommonDialog constructor; it stays null under the
   * JFrame constructor.
   */
  protected CommonDialog parentWindow;

  /**
   * Owner of the paste dialog when built by the JFrame constructor; it stays null under the
   * CommonDialog constructor.
   */
  protected JFrame parentFrame;

  protected boolean includeLabel = true;
  
  /**
   * The label of the utility id.
   */
  protected JLabel utilIdLB;
  
  /**
   * The LTF containing the utility id.
   */
  protected ListTextField utilIdLTF;
  
  /**
   * The button placed at the end of the LTF used for variable paste operations.
   */
  protected JButton ltfButton;
  
  /**
   * Decides which owner field actionPerformed passes, so it must agree with whichever of
   * parentWindow or parentFrame is set.
   */
  protected boolean calledFromDialog;
  
  /**
   * The size of the utility id LTF.
   */
  protected int fieldSize;
  
  /**
   * The same listener instance is attached to the field and passed to the paste dialog.
   */
  protected DB2390KeyListener db2KeyListener;
  
    /**
     * Utility ID group panel.
     */
    public UtilityIDLTF(CommonDialog pw, boolean include_label)
    {
        super();
        
        this.calledFromDialog = true;
        this.parentWindow = pw;
        this.includeLabel = include_label;
        // The dialog variant uses 40 columns and the frame variant uses 38; createPanel reads this
        // value, so it must be set before that call.
        this.fieldSize = 40;
        
        createPanel();
    }

    /**
     * Utility ID group panel.
     */
    public UtilityIDLTF(JFrame pw, boolean include_label)
    {
        super();
        
        this.calledFromDialog = false;
        this.parentFrame = pw;
        this.includeLabel = include_label;
        this.fieldSize = 38;
        
        createPanel();
    }    
    
    protected void createPanel()
    {
        //----------------------------------------------------------------//
        // Group - Utility ID
        //
        // Create the Utility ID label and field.
        //----------------------------------------------------------------//
        JPanel nameBoxesPanel;
        
		this.utilIdLB = new JLabel(D391StringPool.get(1217));

        this.utilIdLTF = new ListTextField();
        this.utilIdLTF.setColumns(this.fieldSize);
        this.db2KeyListener = new DB2390KeyListener(true, ".&");
        this.utilIdLTF.addKeyListener(this.db2KeyListener);
        // The field cannot be typed into and is shown gray; its button still gets this panel as
        // listener, and setText still changes the value.
        this.utilIdLTF.setEditable(false);
        this.utilIdLTF.setBackground(Color.lightGray);
        this.ltfButton = this.utilIdLTF.getButton();
        this.ltfButton.addActionListener(this);
        
        if (this.includeLabel) {
	        // The label and field are wrapped with a 5-pixel horizontal gap, and that panel is
	        // wrapped once more; without a label, only the field is wrapped.
	        nameBoxesPanel = CMDef.addBorderPanes(null, this.utilIdLB, this.utilIdLTF, null, null);
	        ((BorderLayout)nameBoxesPanel.getLayout()).setHgap(5);
	        
	        nameBoxesPanel = CMDef.addBorderPanes(nameBoxesPanel, null, null, null, null);
        }
        else
            nameBoxesPanel = CMDef.addBorderPanes(this.utilIdLTF, null, null, null, null);
        
        this.setLayout(new BorderLayout());
        this.add(nameBoxesPanel, BorderLayout.NORTH);
    }

    public void setText(String text) {
        this.utilIdLTF.setText(text);
    }

    public String getText() {
        return this.utilIdLTF.getText();
    }
    
    public Document getDocument() {
        return this.utilIdLTF.getDocument();
    }
    
    /**
     * Only the label and field are switched; super.setEnabled is not called, so the panel's own
     * enabled flag stays unchanged.
     */
    public void setEnabled(boolean enabled) {
        this.utilIdLB.setEnabled(enabled);
        this.utilIdLTF.setEnabled(enabled);
    }
    
    public void setRequired(boolean required) {
        this.utilIdLTF.setRequired(required);
    }
    
  /**
   * Opens the variable paste dialog when the field's button is pressed.
   */
	public void actionPerformed(ActionEvent e) {

        // Only events from the field's button open the dialog; any other source does nothing.
        if (e.getSource() == this.ltfButton) {
            if(this.calledFromDialog) {
            	new CategoryVariablePasteDialog(this.parentWindow, D391StringPool.get(1190), D391StringPool.get(1191),
            		      this.utilIdLTF, getCategories(), getVarHTable(), getDescHTable(), 
            		      CategoryVariablePasteDialog.UTILID_HELPID, this.db2KeyListener, false);
            } else {
            	new CategoryVariablePasteDialog(this.parentFrame, D391StringPool.get(1190), D391StringPool.get(1191),
            		    this.utilIdLTF, getCategories(), getVarHTable(), getDescHTable(), 
            		    CategoryVariablePasteDialog.UTILID_HELPID, this.db2KeyListener, false);
            }
        }
		
    }
    
    
	/**
	 * The order matters: getVarHTable keys its entries by these indexes, and index 0 receives the
	 * combined list of every variable.
	 */
	public String[] getCategories() {
		String[] s = new String[5];
		s[0] = D391StringPool.get(1096);
		s[1] = D391StringPool.get(1101);
		s[2] = D391StringPool.get(1098);
		s[3] = D391StringPool.get(1099);
		s[4] = D391StringPool.get(1100);
		return s;
	}
	
	public Hashtable getVarHTable() {
		
		String[] user = new String[2];
		user[0] = "&USERID."; user[1] = "&SSID.";

		String[] user2 = new String[1];
		user2[0] = "&UTILNAME.";
		
		String[] loadModule = new String[3];
		loadModule[0] = "&DB."; loadModule[1] = "&NAME."; loadModule[2] = "&TYPE.";
		
		String[] time = new String[9];
		time[0] = "&TIME."; time[1] = "&JDATE."; time[2] = "&YEAR.";
		time[3] = "&MONTH."; time[4] = "&DAY."; time[5] = "&JDAY.";
		time[6] = "&HOUR."; time[7] = "&MINUTE.";time[8] = "&SECOND.";

		// There are 2 + 1 + 3 + 9 = 15 slots, and the copies at offsets 0, 2, 3 and 6 place the
		// four groups back to back without overlap.
		String[] all = new String[15];
		System.arraycopy(user, 0, all, 0, 2);
		System.arraycopy(user2, 0, all, 2, 1);		
		System.arraycopy(loadModule, 0, all, 3, 3);
		System.arraycopy(time, 0, all, 6, 9);
		
		
		String[] categories = getCategories();
		Hashtable hTable = new Hashtable();
		hTable.put(categories[0], all);
		hTable.put(categories[1], user);		
		hTable.put(categories[2], user2);
		hTable.put(categories[3], loadModule);
		hTable.put(categories[4], time);
		return hTable;
	}
	
	/**
	 * Holds one entry for each of the 15 variables in getVarHTable, each mapped to a pooled
	 * description string.
	 */
	public Hashtable getDescHTable() {
		Hashtable desc = new Hashtable();
		desc.put("&USERID.", D391StringPool.get(1105));
		desc.put("&SSID.", D391StringPool.get(1108));
		
		desc.put("&UTILNAME.", D391StringPool.get(1110));

		desc.put("&DB.", D391StringPool.get(1115));
		desc.put("&NAME.", D391StringPool.get(1119));
		desc.put("&TYPE.", D391StringPool.get(1120));
		
		desc.put("&TIME.", D391StringPool.get(1122));
        desc.put("&JDATE.", D391StringPool.get(1123));
        desc.put("&YEAR.", D391StringPool.get(1124));
        desc.put("&MONTH.", D391StringPool.get(1125));
        desc.put("&DAY.", D391StringPool.get(1126));
        desc.put("&JDAY.", D391StringPool.get(1127));
        desc.put("&HOUR.", D391StringPool.get(1128));		
        desc.put("&MINUTE.", D391StringPool.get(1129));
        desc.put("&SECOND.", D391StringPool.get(1130));

		return desc;
	}
	
}
