package navigator;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.tree.TreePath;

/**
 * Action used to refresh a navigator object.  Currently specific to
 * NavTree, but can be extended as required (pass these objects 
 * objects in from constructor).
 *
 * 
 */

public class NavRefreshAction extends NavAction
{
	// navigator
	private Navigator navigator = null;
	
	// tree path
	private TreePath path = null;
	
	
	/**
	 * Release references so they can be garbage collected.
	 */
	protected void finalize()
	{
		// Drops the references; the object is already unreachable when this runs.
		navigator = null;
		path = null;
		
		// Any Throwable from the superclass finalizer is swallowed.
		try
		{
			super.finalize();
		}
		catch(Throwable e)
		{ }
	}

  
  /**
   * Create a refresh action
   */
  public NavRefreshAction(Navigator navigator, TreePath path)
  {
	// Label, tooltip and mnemonic all come from pool key 102, so change them together.
	super(NavStringPool.get(102));	// must have label
	putValue(Action.SHORT_DESCRIPTION, NavStringPool.get(102));
	setMnemonic(NavStringPool.getMnemonicCode(102));
    
    this.navigator = navigator;
	this.path = path;

  }
  
  
  /**
   * Refresh command given
   */
  public void actionPerformed(ActionEvent e)
  {
	// Requires a non-null navigator from the constructor; there is no null check here.
	navigator.refresh(path);
  }
  
}
