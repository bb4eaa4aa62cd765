package nornetec;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *
 * This class handles the details dialog that is displayed when 1 or more DDL
 * tasks encounter errors.
 *
 */
public class DDLDetails {

	private JFrame parent;
	private boolean introDisplay = true;
	private int introStyle = JOptionPane.WARNING_MESSAGE;
	/**
	 * Stored by reference from the constructor and setDetailsVector, and may be null. Entries are
	 * cast to DDLDetailsObject when the details dialog is built.
	 */
	private Vector detailsVector = new Vector();
	private String introTitle = NavStringPool.get(1156);
	private String introText = "?";
	private String detailsTitle = DJStringPool.get(2); 
	private String detailsObjectHeader = NavStringPool.get(269); 
	
	/*
	 * Class Constructor 
	 */
	public DDLDetails(JFrame parent, Vector vector) {
		
		// The vector is stored, not copied, so the caller and this object share the same list.
		CommonTrace trace = new NavTrace(this, "DDLDetails(JFrame, Vector)");		
		setParent(parent);
		setDetailsVector(vector);		
		trace.x();
	
	} // end DDLDetails constructor
	
	/**
	 * show
	 * 
	 */
	public void show() {
		
		CommonTrace trace = new NavTrace(this, "show()");
		boolean displayDetails = true;

		// When the intro is turned off, the details dialog opens directly. Otherwise the intro's
		// answer decides whether it opens.
		if (getIntroDisplay()) {
			displayDetails = showIntroDialog();
		}
				
		if (displayDetails) {
			showDetailsDialog();
		}
		
		trace.x();
		
	} // end show
		
	/**
	 * showIntroDialog 
	 * 
	 * @return	boolean - true if the details dialog should be displayed
	 * 				false is only the introductory dialog should be displayed
	 */
	private boolean showIntroDialog() {
		
		CommonTrace trace = new NavTrace(this, "showIntroDialog()");		
		
		// create the two button options (view details and close window)...
		Object[] options = new Object[2]; 
		// The first button leads on to the details dialog.
		options[0] = DJStringPool.get(1); 
		// The second button is also the default choice, and it is the only choice that stops the
		// details dialog from opening.
		options[1] = NavStringPool.get(1); 
				
		// create the option pane...
		JOptionPane pane = new JOptionPane(getIntroText(), 
				JOptionPane.YES_NO_OPTION, 
				getIntroStyle(), 
				null, 
				options, 
				options[1]); 
		// createDialog returns a modal dialog, so show() blocks and getValue() below holds the
		// user's answer.
		JDialog dlg = pane.createDialog(getParent(), getIntroTitle());
		
		// display the option pane...
		dlg.show();
		dlg = null;
		trace.x();
		// Closing the window leaves the value null, which falls through to true and still opens
		// the details dialog. The value is cast to String, so the options must stay Strings.
		if ((pane.getValue() != null) && ((String) pane.getValue()).equals((String) options[1])) {
			return false;
		} else {
			return true;
		}
	} // end showIntroDialog

	/**
	 * showDetailsDialog
	 */
	private void showDetailsDialog() {
		
		CommonTrace trace = new NavTrace(this, "showDetailsDialog()");		
		// The dialog builds and shows itself in its constructor. No reference to it is kept here.
		new DDLDetailsDialog(this, getParent());
		trace.x();
		
	} // end showDetailsDialog
	
	// GET AND SET METHODS...
	////////////////////////////////////////////////////////////////////////////////
		
	/**
	 * getIntroTitle
	 * 
	 * @return	String - the title of the intro dialog
	 */
	public String getIntroTitle() {
		return introTitle;
	} // end getIntroTitle
	
	/**
	 * setIntroTitle
	 * 
	 * @param	String - the title of the intro dialog
	 */
	public void setIntroTitle(String newIntroTitle) {
		// Null is ignored here and in the other String setters, so these getters keep their last
		// non-null value.
		if (newIntroTitle != null) {
			introTitle = newIntroTitle;
		}
	} // end setIntroTitle
	
	/**
	 * getIntroText
	 * 
	 * @return String - the text for the intro dialog
	 */
	public String getIntroText() {
		return introText;
	} // end getIntroText
	
	/**
	 * setIntroText
	 * 
	 * @param	String - the text for the intro dialog
	 */
	public void setIntroText(String newIntroText) {
		if (newIntroText != null) {
			introText = newIntroText;
		}
	} // end setIntroText
	
	/**
	 * getDetailsTitle
	 * 
	 * @return String - the title of the details dialog
	 */
	public String getDetailsTitle() {
		return detailsTitle;
	} // end getDetailsTitle
	
	/**
	 * setDetailsTitle
	 * 
	 * @param String - the title of the details dialog
	 */
	public void setDetailsTitle(String newDetailsTitle) {
		if (newDetailsTitle != null) {
			detailsTitle = newDetailsTitle;
		}
	} // end setDetailsTitle
	
	/**
	 * getDetailsObjectHeader
	 * 
	 * @return	String - the display name for the object
	 */
	public String getDetailsObjectHeader() {
		return detailsObjectHeader;
	}
	
	/**
	 * setDetailsObjectHeader
	 * 
	 * @param	String - the display name for the object
	 */
	public void setDetailsObjectHeader(String newDetailsObjectHeader) {
		if (newDetailsObjectHeader != null) {
			detailsObjectHeader = newDetailsObjectHeader;
		}
	}
	
	/**
	 * getParent
	 * 
	 * @return JFrame - the parent frame to display the details dialog under
	 */
	public JFrame getParent() {
		// May be null. It is passed as the owner of both dialogs.
		return parent;
	} // end getParent
	
	/**
	 * setParent
	 * 
	 * @param JFrame - the parent frame to display the details dialog under
	 */
	public void setParent(JFrame nparent) {
		parent = nparent;
	} // end setParent
	
	/**
	 * getIntroDisplay
	 * 
	 * @return boolean - true if the intro dialog should be displayed
	 */
	public boolean getIntroDisplay() {
		return this.introDisplay;
	} // end getIntroDisplay
	
	/**
	 * setIntroDisplay
	 * 
	 * @param boolean - true if the intro dialog should be displayed
	 */
	public void setIntroDisplay(boolean newDisplay) {
		this.introDisplay = newDisplay;
	} // end setIntroDisplay
	
	/**
	 * getIntroStyle
	 * 
	 * @return	int - the integer value (defined in JOptionPane) for the 
	 * 				icon style (i.e., warning (default), error, info
	 */
	public int getIntroStyle() {
		return introStyle;
	} // end getIntroStyle
	
	/**
	 * setIntroStyle
	 * 
	 * @param	int - the integer value (defined in JOptionPane) for the 
	 * 				icon style (i.e., warning (default), error, info
	 */
	public void setIntroStyle(int newIntroStyle) {
		// Not checked; the value is handed straight to JOptionPane as the message type.
		introStyle = newIntroStyle;
	} // end setIntroStyle
	
	/**
	 * getDetailsVector
	 * 
	 * @return Vector - vector of DDLDetailsObjects
	 */
	public Vector getDetailsVector() {
		return detailsVector;
	} // end getDetailsVector
	
	/**
	 * setDetailsVector
	 * 
	 * @param Vector - vector of DDLDetailsObjects
	 */
	public void setDetailsVector(Vector newDetailsVector) {
		// Must be non-null before show() opens the details dialog, which reads its size and
		// elements.
		detailsVector = newDetailsVector;
	} // end setDetailsVector
	
	////////////////////////////////////////////////////////////////////////////////	
} // end DDLDetails
