/*
 * Forwards an action event to the navigator frame given at construction, whose handler sets the
 * user ID and password, and wraps both the constructor and the call in trace entry and exit.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SetUseridPasswordAction implements ActionListener
{
	private NavigatorFrame navigator = null;
	
	public SetUseridPasswordAction( NavigatorFrame navigator )
	{
		CommonTrace tc = new NavTrace( "SetUseridPasswordAction", "SetUseridPasswordAction" );
        this.navigator = navigator;

        tc.x();
    }

    public void actionPerformed( ActionEvent ev )
	{
		CommonTrace tc = new NavTrace( this, "setDefaultUserinfoInteractive( navigator )" );
  		navigator.handleSetUseridPasswordAction( );
        tc.x();
  	}
}
