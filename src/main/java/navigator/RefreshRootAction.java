package navigator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.tree.TreePath;

 /**
 * When an action is performed on the Refresh Root toolbar button,
 * call navigator.refresh() with the navigator's root tree path.
 *
 */
public class RefreshRootAction implements ActionListener
{
  	private JFrame parentFrame = null;
  	private Navigator navigator = null;
    
    public RefreshRootAction( Navigator nav )
    {
		this.navigator = nav; 
	} 
    
    public void actionPerformed( ActionEvent e )
	{
		NavigatorTreeModel nvTreeModel = (NavigatorTreeModel)(navigator.getTree( ).getModel( ));
		// The path is built from the model root, so the refresh covers the whole tree.
		TreePath treePath = new TreePath( nvTreeModel.getPathToRoot( nvTreeModel.getRoot(), 0 ));  
		navigator.refresh( treePath );
	}
}
