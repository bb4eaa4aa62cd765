/*
 * Swing panel whose constructor takes a table component, an action listener, button enabled flags,
 * tool tips and mnemonics.
 */
package db2_390;

import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class TableAndButtonBarPanel extends JPanel {
	
	TableAndButtonBarPanel(JComponent table,
			              ActionListener listener,
						  boolean[] buttonEnabled,
						  String[] tips,
						  char[] mnemonics) {
		
	}
	
}
