package nornetec;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.SloshBucketPanel;

import common.CMDef;
import common.HotKeyFrame;
import common.SizingMultiLineLabel;
import common.SloshBucketList;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
* Generates dialog box allowing you to add users to the bucket.
*/
class UserAddDialog extends CommonDialog implements ActionListener, DocumentListener
{
 /** Instance of User object */
	private User user;

 /** Text field to accept the User ID */
	private AssistField userid;
 /** An ok button */
	private JButton okButton;

 /** Reference to this dialog */
	private CommonDialog thisDialog;

 /** Whether an apply is in progress */
	private boolean bDoingApply=false;

	private HotKeyFrame parentFrame;
	private UserCreateDialog parentDialog;
/**
* Constructs a dialog
* @param user An instance of User class
* @param frame An instance of HotKeyFrame
* @param parentDialog Parent dialog popping up this window
*/
	public UserAddDialog(User user, HotKeyFrame frame, UserCreateDialog parentDialog){
		// 14 is 2+4+8, the OK, Cancel and Help values listed in createPanel, so the dialog gets
		// exactly those three buttons.
		super(frame, DJStringPool.get(17), true, 14L);
		this.user=user;
		setHelp("sbum-1","");
		thisDialog = this;
		parentFrame = frame;
		this.parentDialog = parentDialog;
		createPanel();
	}

 /** Packages the content pane for the dialog, sets the listeners etc. */
	private void createPanel(){
		// okButton must be assigned before enableOK is called, because enableOK dereferences it.
		okButton = getButton(2L);
		enableOK(false);
		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(new BorderLayout(0,3));
		infoPanel.setBorder(CMDef.emptyBorder5);
		infoPanel.add(new SizingMultiLineLabel(DJStringPool.get(18),200));

		JLabel label=new JLabel(DJStringPool.get(95));

		userid=new AssistField(16);

		// Edits to the ID field drive the OK button state through the DocumentListener methods
		// below.
		userid.getDocument().addDocumentListener(this);
		JPanel tempPanel=getPanel();
		tempPanel.setLayout(new BorderLayout(10, 3));
		tempPanel.setBorder(CMDef.emptyBorder5);
		tempPanel.add(infoPanel, "North");
		tempPanel.add(label, "West");
		tempPanel.add(userid,"Center");
		tempPanel.add(new JPanel(), "East");

		// 2 = OK, 4 = Cancel, 8 = Help
		getButton(2L).addActionListener(this);
		getButton(4L).addActionListener(this);
		getButton(8L).addActionListener(this);
		setClient(tempPanel);
		pack();
		userid.requestFocus();

	}

	public void enableOK(boolean b) {
		okButton.setEnabled(b);
	}

	/**
	 * Any edit, even deleting back to an empty field, enables OK. Blank input is then ignored in
	 * actionPerformed and the dialog stays open.
	 */
	public void changedUpdate(DocumentEvent e) {
		enableOK(true);
	}

	public void insertUpdate(DocumentEvent e) {
		enableOK(true);
	}

	public void removeUpdate(DocumentEvent e) {
		enableOK(true);
	}

 /** handles events on buttons in the dialog. */
	public void actionPerformed(ActionEvent event){
    NavTrace trace = new NavTrace(this, "actionPerformed");

	String text;

	if(event.getSource().equals(okButton)){
 		// The ID is trimmed and upper-cased before the lookup, so " joe " and "JOE" count as the
 		// same entry.
 		if(!(text=userid.getText().trim().toUpperCase()).equals(""))
		{
 	       // Add to the Selected users in the userlist  of bucket list
		   SloshBucketPanel sbp = parentDialog.getSloshBucket();
           // A duplicate ID is added neither to the user list nor to the bucket panel, but the
           // dialog still closes.
           int i = user.getUserList().indexOf(text);
	   	   if (i < 0)
	   	   {
               user.getUserList().addElement(text);
    		   Vector vEachUser = new Vector();
 		   	   vEachUser.addElement(text);
 		   	   ((SloshBucketList)sbp.getRightPanel(0)).addItems(vEachUser,false);
           }
   	   	   if(event.getSource().equals(okButton)){
                dispose();
			}else{
                enableOK(false);
			}
		}
	}else if(event.getSource().equals(getButton(4L))){
    	dispose();
	}else if(event.getSource().equals(getButton(8L))){
		showHelp();
	}else{
		super.actionPerformed(event);
	}
    }// end of actionperformed
}
