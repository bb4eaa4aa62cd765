package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

// Override action, change a group in the group list.
public class ChangeGroup
        extends NavAction
        implements AlterActionInterface
{
    public ChangeGroup( String label )
    {
        super( label );
    }

    /**
     * current must be a DB2UDBObject or the cast throws. false opens the dialog for a group,
     * whereas ChangeUser passes true.
     */
    public void actionPerformed( ActionEvent evt, NavObject current, 
                                 NavObject[] selected, JFrame frame )
    {
        // Raise the change group to group dialog
        new UserGroupDialog( (DB2UDBObject) current, false, frame );
    }
}
