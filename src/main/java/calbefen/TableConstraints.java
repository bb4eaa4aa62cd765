/*
 * Navigator action that opens a SetConstraintsDialog for the current object, which must be a Table
 * because it is cast directly; the event and selected objects are not used.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class TableConstraints extends NavAction {
    
    public TableConstraints(String label)
    {
        super(label);
    }

    public void actionPerformed (ActionEvent evt,
                                 NavObject currentObject, 
                                 NavObject[] selectedObjects, 
                                 JFrame frame) 
    {
        new SetConstraintsDialog((Table)currentObject, frame);        
    }


}
