/*
 * Menu action that opens a NodesView window for the chosen PMConnection, parented to the given
 * frame.
 */
package perfmon;

import common.HotKeyFrame;

import calbefen.NodesView;
import calbefen.PMConnection;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class OpenPMConnectionPartitions extends NavAction  {
    
    public OpenPMConnectionPartitions(String name) {
        super( name );
    }
    
	public void actionPerformed(ActionEvent e, NavObject object, NavObject[] objects , JFrame parentframe )  {
	
        // The cast assumes the acted-on object is a PMConnection; autoposition is turned off
        // before the window is shown.
        HotKeyFrame hlf = new NodesView( (PMConnection)object, null, parentframe );
        hlf.setAutoposition( false );
        hlf.setVisible( true );        
    }
    
}
