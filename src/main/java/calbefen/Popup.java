/*
 * A JPanel that is added as a child of a given container and placed just above or just below
 * another component inside it. On some platforms the constructor adds it at once, hidden.
 * Otherwise the first show call adds it, and the flag keeps it from being added again.
 */
package calbefen;

import com.ibm.db2.tools.common.SystemSpecific;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/*
 * Popup is a JPanel that represents a popup window you can show
 * above or below a given component:
 */
public class Popup extends JPanel  {
	
	private Container iContainer;
	private boolean iPopupAddedToContainer; 
	
    public Popup(Container container) {
        iContainer=container;
                if (SystemSpecific.firstComponentOnTop()) {
			addPopup(iContainer);
			super.setVisible(false);
			iPopupAddedToContainer=true;			
		}
		super.doLayout();
    }

    /**
     * The adjuster must lie inside iContainer and must not be iContainer itself. The loop adds
     * each ancestor's offset until it reaches iContainer, which gives the position in the
     * container's coordinates.
     */
    public synchronized void showAbove(Container adjuster) {
		    if (!iPopupAddedToContainer) {
			    addPopup(iContainer);
			    super.setVisible(false);
			    iPopupAddedToContainer=true;			
		    }
		
            int x=0, y=0;

            Component parent=adjuster;
            do {
       			x+=parent.getLocation().x;
                y+=parent.getLocation().y;
                parent=parent.getParent();
            } while (parent!=iContainer);
            
    		//Update the popup to its new location and show it:
            super.setLocation(x, y-super.getSize().height);
            super.doLayout();
            super.validate();
            super.setVisible(true);
    }

    public synchronized void showBelow(Container adjuster) {
        if (!iPopupAddedToContainer) {
            addPopup(iContainer);
            super.setVisible(false);      
            iPopupAddedToContainer=true;
        }
        
        // Starting y at the adjuster's height places the popup's top edge at the adjuster's
        // bottom.
        int x=0, y=adjuster.getBounds().height;
        
            Component parent=adjuster;
            do {
                x+=parent.getLocation().x;
                y+=parent.getLocation().y;
                parent=parent.getParent();
            } while (parent!=iContainer);
            
            //Update the popup to its new location and show it:
            super.setLocation(x, y);
            super.doLayout();
            super.validate();
            super.setVisible(true);
    }
    
	/**
	 * Frames and dialogs receive the panel through their content pane.
	 */
	private void addPopup(Container container) {
		if (container instanceof JFrame) {
			((JFrame)container).getContentPane().add(Popup.this);
		}
		if (container instanceof JDialog) {
			((JDialog)container).getContentPane().add(Popup.this);
		}
		else
			container.add(Popup.this);
	}
}
