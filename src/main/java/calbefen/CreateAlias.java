package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 Class CreateAlias

 <P> Creates an action for create Alias</p>
*/
public class CreateAlias extends NavAction
{
    /**
     Constructor

     @param keyValue value of the button label
     */
    public CreateAlias(String keyValue)
    {
        super(keyValue);
    }

    /**
     * Opens the alias dialog for the selected object. The object must be an Alias, otherwise the
     * cast fails.
     */
    public void actionPerformed(ActionEvent e, NavObject inp,
                                NavObject[] allObjects, JFrame npf)
    {
        new AliasInfo((Alias) inp,
                      ((Alias) inp).getDatabase(), npf);
    }
}
