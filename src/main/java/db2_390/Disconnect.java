package db2_390;

import common.Context;
import common.ErrorHandler;
import common.LockManager;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * A class that implements disconnects from a subsystem.
 */
public class Disconnect extends NavAction
{
    /**
     * Create a new <b>Disconnect</b> with the specified name.
     * @param name The name.
     */
    Disconnect(String name)
    {
        super(name);
    }


    /**
     * Disconnects from an OS/390 subsystem.
     * @param event The Event that caused this callback to be issued.
     * @param object The selected object.
     * @param candidates All objects selected in the associated Panel.
     * @param parent The Frame to use as a parent for dialogs.
     */
    public void actionPerformed( ActionEvent event
                               , NavObject   object
                               , NavObject[] candidates
                               , JFrame      parent
                               )
    {
        Subsystem s = (Subsystem) object;
        // A fresh handle identifies this particular lock so that unlockFromDrop releases the right
        // one.
        Object dropThreadHandle = new Object();
        // Perform check for restricting object drop
        Context result = LockManager.lockForDrop(s, dropThreadHandle);		
        // The subsystem is disconnected only while the drop lock is held. On refusal, the result
        // carries the reason and nothing is disconnected.
        if(result == null) { // If lock was granted
            s.disconnect();
            LockManager.unlockFromDrop(s, dropThreadHandle);
        }
        else {		
            ErrorHandler.handleError(parent, result);
        }
    } // actionPerformed()

} // Disconnect class
