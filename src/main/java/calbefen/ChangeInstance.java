/*
 * Menu action that opens the edit dialog of the current navigator object when that object is an
 * Instance; for any other object it does nothing.
 */
package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

public class ChangeInstance
        extends NavAction
        implements AlterActionInterface
{
    public ChangeInstance( String label )
    {
        super( label );
    }

    public void actionPerformed( ActionEvent evt, NavObject current, 
                                 NavObject[] selected, JFrame frame )
    {
        if ( current instanceof Instance )
            ((Instance) current).edit( frame );
    }
}
