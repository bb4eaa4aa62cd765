package zallatec;

import common.UserInfo;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Disconnect from the DB2 Data Warehouse Center server & reset user information
 * to not signed on state
 */
public class Disconnect extends NavAction {

	Disconnect(String labelIn) {
		super(labelIn);
	}

	public void actionPerformed(ActionEvent ae, NavObject subject, NavObject[] all) 
	{
        // The subject must be a Warehouse. The signon values are reset only after the disconnect
        // call returns.
        Warehouse warehouse = (Warehouse)subject;

        // disconnect from the server
        warehouse.disconnect();
        // reset userinfo (signon values)
		warehouse.setUserInfo(new UserInfo());
	}
}
