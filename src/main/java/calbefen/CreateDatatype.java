package calbefen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 Class CreateDatatype

 <P> Creates an action for create Datatype</p>
*/
public class CreateDatatype extends NavAction
{
    /**
     Constructor

     @param keyValue value of the button label
     */
    public CreateDatatype(String keyValue)
    {
        super(keyValue);
    }

    /**
     * Opens the datatype dialog for the selected object. The object must be a Datatype, otherwise
     * the cast fails.
     */
    public void actionPerformed(ActionEvent e, NavObject inp,
                                NavObject[] allObjects, JFrame npf)
    {
        new DatatypeInfo(npf, (Datatype) inp, ((Datatype) inp).getDatabase());
    }

}
