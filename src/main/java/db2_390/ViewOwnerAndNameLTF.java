/*
 * A locate text field for picking a view: both constructors set up a 31-character field that
 * accepts delimited identifiers, getLocateObject supplies a View with an empty name on the field's
 * subsystem as the object to locate, and the View picked is written back into the field as text.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class ViewOwnerAndNameLTF extends LocateListTextField390
implements D390StringPoolValues {
static final String strDefaultTitle = D390StringPool.get(713);

public ViewOwnerAndNameLTF(	Subsystem viewSubsystem,
											JFrame    frame) {
	super(viewSubsystem, frame, strDefaultTitle);
	
	setColumns(31);
	setMaxLength(31);
	setDelimitedIdAllowed(true);
}
public ViewOwnerAndNameLTF(	Subsystem viewSubsystem,
											CommonDialog dialog) {
	super(viewSubsystem, dialog, strDefaultTitle);
	
	setColumns(31);
	setMaxLength(31);
	setDelimitedIdAllowed(true);
}
protected LocateInterface390 getLocateObject(){
	return new View(subsystem, "");
}
/**
 * Convert the returned View to its "authid.name" representation
 * @param objectReturned
 * @return
 */
protected String convertObjectReturnedToString(LocateInterface objectReturned ){
	
	View view = (View)objectReturned;
	// Builds the text as authid, a dot, then name, so a view V1 owned by SMITH yields SMITH.V1.
	return new StringBuffer(String.valueOf(view.getAuthid())).append(".").append(view.getName()).toString();
}
}
