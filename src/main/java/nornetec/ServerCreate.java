/*
 * Opens a ServerCreateDialog over the given frame for the acted-on object, which must be a
 * ServerFolder because it is cast to one.
 */
package nornetec;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ServerCreate extends NavAction
{
	  public ServerCreate (String name)
	  {
	    super(name);
	  }
	  
	  public void actionPerformed(ActionEvent ev, NavObject object, NavObject[] selected, JFrame owner) 
	  {
	  	ServerCreateDialog dlg = new ServerCreateDialog((ServerFolder)object, owner); 
	  	dlg.setVisible(true);
	  }
}
