package navigator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action to switch to Script Center.
 */
public class ScriptCenterAction implements ActionListener
{
    /**
     * ScriptCenterAction - constructor.
     *
     */
    public ScriptCenterAction( )
	{
		super( );
	}

    /**
     * actionPerformed - override of the inherited ActionListener method.
     *
     * @param evt Event which triggered this action.
     */
    public void actionPerformed( ActionEvent evt )
    {
        // Keeps no state, so one instance can serve any number of triggers.
        NavigatorRegistry.getSingleInstance().switchTo( 4 );
	}
}
