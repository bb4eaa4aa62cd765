package zallatec;

import javax.swing.JComponent;

/**
 This interface provides 
 apply(), reset() and missingInfo() methods that 
 the classes implementing this interface are 
 required to implement.  The apply() method 
 stores information in the database as per the
 inputs made by the user.  The reset() method 
 restores the content of the panels to the value 
 obtained from the database.  The missingInfo()
 method verifies whether or not mandatory fields
 have been filled out.
*/
interface PropertiesViewPanel
{
    /**
     * Implementations return a result for apply and missingInfo; getFocusField names the component
     * to receive focus.
     */
    public boolean apply();
	public void reset();
	public boolean missingInfo();
	public JComponent getFocusField();
}
