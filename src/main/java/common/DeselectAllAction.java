/*
 * On any action event, tells the CommonContainer passed at construction to deselect all its
 * entries.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class DeselectAllAction implements ActionListener{
    
    private JFrame parentFrame;
    private CommonContainer container;

    public DeselectAllAction(JFrame parentFrame, CommonContainer container){
	this.parentFrame     = parentFrame;
	this.container = container;
    }
    
    public void actionPerformed(ActionEvent e){
	
	container.deselectAll();
	
	
    }
}
