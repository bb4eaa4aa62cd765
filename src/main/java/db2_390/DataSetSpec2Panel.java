package db2_390;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JTextField;

/*
Used to display 3-column data set information panel
*/
class DataSetSpec2Panel extends DataSetSpecPanel
  implements KeyListener, D390StringPoolValues, D391StringPoolValues {
	// maximum text field lengths
	public static int MAX_UNIT_LENGTH = 6;
	/**
	 * Both limits are 6 and are enforced in keyTyped. A keystroke is refused with a beep once the
	 * field already holds 6 characters.
	 */
	public static int MAX_VOLUME_LENGTH = 6;

	/*
	 Create Data Set Specification panel
	*/
	public DataSetSpec2Panel(Vector deviceUnit, Vector deviceTypes) {
		super(deviceUnit, deviceTypes);
	}

 	/*
     Fill in the column labels
    */
    public void getColumnLabels(String labels[]) {
        labels[0] = D390StringPool.get(15);
        labels[1] = D391StringPool.get(843);
        labels[2] = D391StringPool.get(844);
    }


    /*
     Add key processing to a column 2 text field
    */
    public void setColumn2KeyListener(JTextField component) {
		component.addKeyListener(this);
    }


    /*
     Add key processing to a column 3 text field
    */
    public void setColumn3KeyListener(JTextField component) {
		component.addKeyListener(this);
    }


    /*
     Return maximum column 2 text field length
    */
    public int getColumn2Len()
    {
        return MAX_UNIT_LENGTH;
    }


    /*
     Return maximum column 3 text field length
    */
    public int getColumn3Len()
    {	
        return MAX_VOLUME_LENGTH;
    }


	/*
	 Process all character input for Unit and Volume columns
	*/
	public void keyTyped(KeyEvent event) {

		Object obj = event.getSource();
		boolean found = false;
		// numberOfRows, devTFs and spaceTFs come from DataSetSpecPanel. The loop ends at the first
		// field that matches the event source.
		for(int i = 0; !found && i < numberOfRows; i++) {
			// Unit
			if( obj == devTFs[i] ) {
				found = true;
				// The check uses the current text length, so at 6 characters typing is refused
				// even when text is selected for replacement.
				if( devTFs[i].getText().length() >= MAX_UNIT_LENGTH ) {
					event.consume();	// ignore keystroke, text limit met
					Toolkit.getDefaultToolkit().beep();
				}
				else {
					// force uppercase
					char ch = event.getKeyChar();
					// Only ASCII a to z are changed to uppercase; other characters pass through
					// unchanged.
					if(ch >= 'a' && ch <= 'z' ) {
						event.setKeyChar(Character.toUpperCase(ch));
					}
				}
			}

			// Volume
			if(obj == spaceTFs[i]) {
				found = true;
				if( spaceTFs[i].getText().length() >= MAX_VOLUME_LENGTH)
				{
					event.consume();	// ignore keystroke, text limit met
					Toolkit.getDefaultToolkit().beep();
				}
				else {
					// force uppercase
					char ch = event.getKeyChar();
					if(ch >= 'a' && ch <= 'z' ) {
						event.setKeyChar(Character.toUpperCase(ch));
					}
				}
			}
		}
	}


	/*
	 Unused KeyListener methods
	*/
	public void keyPressed(KeyEvent event) { }
	public void keyReleased(KeyEvent event) { }
}
