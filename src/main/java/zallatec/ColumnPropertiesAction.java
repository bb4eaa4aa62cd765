/*
 * Handles the column row commands for a properties dialog. The four-argument NavObject overload
 * compares the event's command with two pool strings: entry 43 removes a row and entry 115 inserts
 * one. Either way it acts on the columns page of a TablePropertiesView or a ViewPropertiesView,
 * and does nothing for any other dialog or command. The other two overloads only print a trace
 * line. Adding a property change listener also keeps the most recent one in a field.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ColumnPropertiesAction extends NavAction implements DVWStringPoolValues
{	
    private PropertyChangeListener theListener;
    
   public ColumnPropertiesAction(String command) {
	super(command);
    }
  
    public void actionPerformed(ActionEvent event, NavObject clickedObject, 
			    NavObject[] selectedObjects, CommonDialog dialog) {
	String command = event.getActionCommand();
	
	if (command.equals(DVWStringPool.get(43))) 
	    {
		if (dialog instanceof TablePropertiesView) {
		    ((TablePropertiesView)dialog).getColumnsPage().removeRow();
		} else if (dialog instanceof ViewPropertiesView) {
		    ((ViewPropertiesView)dialog).getColumnsPage().removeRow();
		}
	    } 
	else if (command.equals(DVWStringPool.get(115))) 
	    {
		if (dialog instanceof TablePropertiesView) {
		    ((TablePropertiesView)dialog).getColumnsPage().insertRow();
		} else if (dialog instanceof ViewPropertiesView) {
		    ((ViewPropertiesView)dialog).getColumnsPage().insertRow();
		}
	    }
    }
    
    public void actionPerformed(ActionEvent event, Object clickedObject, 
				Object[] selectedObjects, JFrame viewer)
    {	System.out.println("2 ColumnPropertiesAction makeperformed property is called********");   }
    
    public void actionPerformed(ActionEvent event, Object clickedObject, Object[] selectedObjects )
    {	System.out.println("3 ColumnPropertiesAction makeperformed property is called********");    }
    
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
    {
	// Keeps only the most recently added listener; earlier ones are still registered with the
	// superclass.
	theListener=listener;
	super.addPropertyChangeListener(listener);
    }
    
    public synchronized void removePropertyChangeLister(PropertyChangeListener listener)
    {	super.removePropertyChangeListener(listener);    }
    
}//end of class ColumnPropertiesAction
