package calbefen;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;

import sg.DatabaseNewSg;

/**
 Class CreateDatabaseSg

 <P> Creates an action for create Database</p>
*/
public class CreateDatabaseSg extends NavAction
{
    /**
     Constructor

     @param keyValue value of the button label
     */
    public CreateDatabaseSg(String keyValue)
    {
        super(keyValue);
    }

    /**
     * Opens the database creation dialog for the selected object. The object must be a Database.
     */
    public void actionPerformed(ActionEvent e, NavObject inp,
                                NavObject[] allObjects)
    {
        new DatabaseNewSg((Database) inp);
    }
}
