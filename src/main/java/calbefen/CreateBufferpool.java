package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 Class CreateBufferpool

 <P> Creates an action for create Bufferpool</p>
*/
public class CreateBufferpool extends NavAction
{
    /**
     Constructor

     @param keyValue value of the button label
     */
    public CreateBufferpool(String keyValue)
    {
        super(keyValue);
    }

    /**
     * Opens the bufferpool dialog for the selected Bufferpool and its database. The true argument
     * is passed through unchanged.
     */
    public void actionPerformed(ActionEvent e, NavObject inp,
                                NavObject[] allObjects, JFrame npf)
    {
        new BufferpoolInfo(npf, (Bufferpool) inp,
                           ((Bufferpool) inp).getDatabase(), true);
    }
}
