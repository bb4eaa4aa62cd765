package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

// Override action, change a user in the user list.
public class ChangeUser
        extends NavAction
        implements AlterActionInterface
{
    public ChangeUser( String label )
    {
        super( label );
    }

    /**
     * true opens the dialog for a user. current must be a DB2UDBObject or the cast throws.
     */
    public void actionPerformed( ActionEvent evt, NavObject current, 
                                 NavObject[] selected, JFrame frame )
    {
        // Raise the change user to group dialog
        new UserGroupDialog( (DB2UDBObject) current, true, frame );
    }
}
