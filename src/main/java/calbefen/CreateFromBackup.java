package calbefen;

import com.ibm.db2.tools.common.ResultProcessor;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

/**
 Class CreateFromBackup

 <P> Creates an action for create database from backup</p>
*/
public class CreateFromBackup extends NavAction
{
    /**
     Constructor

     @param keyValue value of the button label
     */
    public CreateFromBackup(String keyValue)
    {
        super(keyValue);
    }

    public void actionPerformed(ActionEvent e, NavObject inp,
                                NavObject[] allObjects)
    {
        // Registry tool 0 is passed both as the ResultProcessor and as the NavigatorFrame, so it
        // must implement both types or one of the casts fails.
        new CreateFromBackupInfo((Database) inp,
                                 ((Database) inp).getInstance(),
                                 (ResultProcessor) NavigatorRegistry.
                                 getSingleInstance().getTool(0),
                                 (NavigatorFrame) NavigatorRegistry.
                                 getSingleInstance().getTool(0));
    }

}
