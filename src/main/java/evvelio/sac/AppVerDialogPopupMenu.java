package evvelio.sac;

import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Builds a popup whose items depend on the mode. Items not created for that mode stay null, and
 * actionPerformed matches the event source by identity, so a null item never matches.
 */
public class AppVerDialogPopupMenu extends CommonPopupMenu implements ActionListener {

    /**
     * A reference to an ApplicationVersionDialog instance that will have its public methods invoked
     * in order to service any requests made via the menu items of this class.
     */	
    ApplicationVersionDialog caller;

    /**
     * The change Application Version description menu item
     */	
    JMenuItem changeMenuItem;

    /**
     * The view Application Version menu item
     */	
    JMenuItem viewMenuItem;

    /**
     * The remove Application Version menu item
     */	
    JMenuItem removeMenuItem;

    /**
     * The promote state Application Version menu item
     */	
    JMenuItem promoteMenuItem;
    
    /**
     * The menu item allowing a Production Active Application Version to have its state 
     * changed to Production Obsolete.
     */
    JMenuItem obsoleteMenuItem;

	/**
	 * Mode values passed to the constructor. Any other value adds no items and leaves an empty
	 * menu.
	 */
	protected static final int OBSOLETE_MODE = 0;
	protected static final int PRODUCTION_MODE = 1;
	protected static final int TEST_MODE_WITH_PROMOTE = 2;
	protected static final int TEST_MODE_NO_PROMOTE = 3;


    /**
     * Creates a new AppVerDialogPopupMenu whose menu items depend on the given mode. The ApplicationVersionDialog
     * instance passed in as an argument will have its public methods invoked in order to service any requests made
     * via the menu items.
     *
     * @param   caller
     *   The reference to the ApplicationVersionDialog instance to be stored in <CODE>caller</CODE>.
     *
     * @param   popupMethod
     *   One of the mode constants, deciding which menu items are shown.
     */
    public AppVerDialogPopupMenu(ApplicationVersionDialog caller, int popupMethod) {
 
	    CommonTrace t = new NavTrace(this,"AppVerDialogPopupMenu()");

	    this.caller = caller;
		// Obsolete versions can only be viewed.
		if (popupMethod == OBSOLETE_MODE) {
		    viewMenuItem = new JMenuItem(SatStringPool.get(71));
		    add(viewMenuItem);
		    viewMenuItem.addActionListener(this);
		}
		else {
			// Production versions can be viewed or marked obsolete.
			if (popupMethod == PRODUCTION_MODE) {
			    viewMenuItem = new JMenuItem(SatStringPool.get(71));
			    obsoleteMenuItem = new JMenuItem(SatStringPool.get(188));
			    add(viewMenuItem);
			    add(obsoleteMenuItem);
			    viewMenuItem.addActionListener(this);
			    obsoleteMenuItem.addActionListener(this);
			}
			else {
				if (popupMethod == TEST_MODE_WITH_PROMOTE) {
		            changeMenuItem = new JMenuItem(NavStringPool.get(97));
		            viewMenuItem = new JMenuItem(SatStringPool.get(71));
		            removeMenuItem = new JMenuItem(NavStringPool.get(80));
		            promoteMenuItem = new JMenuItem(SatStringPool.get(72));
		            
		            add(changeMenuItem);
		            add(viewMenuItem);
		            add(removeMenuItem);
		            // The separator sets promote apart from the change, view and remove items.
		            addSeparator();
		            add(promoteMenuItem);

		            // Every item routes to this object's actionPerformed, which forwards the
		            // request to caller.
		            changeMenuItem.addActionListener(this);
		            viewMenuItem.addActionListener(this);
		            removeMenuItem.addActionListener(this);
		            promoteMenuItem.addActionListener(this);
				}
				else if (popupMethod == TEST_MODE_NO_PROMOTE) {
			        changeMenuItem = new JMenuItem(NavStringPool.get(97));
			        viewMenuItem = new JMenuItem(SatStringPool.get(71));
			        removeMenuItem = new JMenuItem(NavStringPool.get(80));
		            add(changeMenuItem);
		            add(viewMenuItem);
		            add(removeMenuItem);

		            changeMenuItem.addActionListener(this);
		            viewMenuItem.addActionListener(this);
		            removeMenuItem.addActionListener(this);						
				}
			}
		}
	    // Closes the trace opened at the start, so it must stay the last step.
	    t.x();
    }


    /**
     * An implementation of the <CODE>actionPerformed</CODE> method from the java.awt.event.ActionListener interface.
     * Determines which menu item has been selected and calls the corresponding method in the caller's instance.
     *
     * @param   ae
     *   The ActionEvent object passed to this method.
     */
    public void actionPerformed(ActionEvent ae) {
	CommonTrace t = new NavTrace(this,"actionPerformed()");

	// A source that matches none of the items does nothing. caller must be non-null when an item
	// is chosen.
	if(ae.getSource() == viewMenuItem) {
		caller.viewAction();
	}
	else if(ae.getSource() == removeMenuItem) {
		caller.removeAction();
	}
	else if(ae.getSource() == changeMenuItem) {
		caller.changeAction();
	}
	else if(ae.getSource() == promoteMenuItem) {
		caller.promoteAction();
	}
	else if(ae.getSource() == obsoleteMenuItem) {
		caller.obsoleteAction();
	}

	t.x();

    }


    /**
     * Cleans up and dereferences this instance before being removed from memory.
     */	
	public void finalize() {
        // Drops references to the dialog and items. Any Throwable from super.finalize is
        // swallowed.
        caller = null;
        changeMenuItem = null;
        viewMenuItem = null;
        removeMenuItem = null;
        promoteMenuItem = null;
        obsoleteMenuItem = null;
        try {
            super.finalize();
        }
        catch(Throwable t) {
        }
	}

}
