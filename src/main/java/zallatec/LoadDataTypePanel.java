/*
 * Offers a choice between ASCII and EBCDIC as two radio buttons under a label. The buttons share a
 * ButtonGroup, so exactly one is selected at a time, and the constructor's flag decides which one
 * starts selected. The same optional ActionListener is attached to both buttons at construction
 * and kept, so setListener can later detach or reattach it. Reading and setting the choice go
 * through the ASCII button alone, with EBCDIC implied as the other state.
 */
package zallatec;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

class LoadDataTypePanel extends JPanel
{
private JLabel       theDataFileTypeLbl;
private ButtonGroup  bgDataFileType;
/**
 * Kept so setListener can add or remove the exact listener given to the constructor; it may be
 * null.
 */
private ActionListener theActionListener;

public JRadioButton    jrbAscii;
public JRadioButton    jrbEbcdic;

   LoadDataTypePanel( boolean   asciiDataType,
						                String    dataTypeLblMsg,
		                            String    asciiButtonMsg,
		                            Character asciiMnemonic,
	                                String    ebcdicButtonMsg,
	                                Character ebcdicMnemonic,
	                                ActionListener theActionListener,
	                                String  asciiButtonCmd,
                                    String  ebcdicButtonCmd)
   {
       this.theActionListener = theActionListener; 

   	   setLayout(new BorderLayout());
       theDataFileTypeLbl = new JLabel(dataTypeLblMsg);				
       theDataFileTypeLbl.setBorder(new EmptyBorder(0,0,0,0));

       // Radio Button panel 
       bgDataFileType    = new ButtonGroup();
       jrbAscii    = new JRadioButton(asciiButtonMsg, asciiDataType);
       // The two initial states are opposite, so the group starts with exactly one button
       // selected: true selects ASCII, false selects EBCDIC.
       jrbEbcdic   = new JRadioButton(ebcdicButtonMsg, ! asciiDataType);
       
       		// if there is a mnemonic to add to this control, then add it
	     if (asciiMnemonic != null)
	     	 jrbAscii.setMnemonic( asciiMnemonic.charValue());
	     if (ebcdicMnemonic != null)
	     	 jrbEbcdic.setMnemonic( ebcdicMnemonic.charValue());
	     
       if (asciiButtonCmd != null)
      	 jrbAscii.setActionCommand(asciiButtonCmd);  // set command string
       if (ebcdicButtonCmd != null)
      	 jrbEbcdic.setActionCommand(ebcdicButtonCmd);  // set command string
      // add an action listener.      
       if (theActionListener != null)     
       {
   	     jrbAscii.addActionListener(theActionListener);
   	     jrbEbcdic.addActionListener(theActionListener);
       }                                          
	   
       // Grouping makes selecting one button deselect the other.
       bgDataFileType.add(jrbAscii);
       bgDataFileType.add(jrbEbcdic);

       JPanel dataTypePanel = new JPanel();
       dataTypePanel.setLayout(new BorderLayout());
       // The 20-pixel left inset indents each button relative to the label.
       dataTypePanel.setBorder(new EmptyBorder(0, 20, 0, 0));
       // Pin radio button to west of panel.
       CMDef.pinBorderPaneNW(dataTypePanel, jrbAscii);
       
       JPanel dataTypePanel2 = new JPanel();
       dataTypePanel2.setLayout(new BorderLayout());
       dataTypePanel2.setBorder(new EmptyBorder(0, 20, 0, 0));
       // Pin radio button to west of panel.
       CMDef.pinBorderPaneNW(dataTypePanel2, jrbEbcdic);
       
       // Pin label and panels to west of this panel.
       JComponent[] fields = new JComponent[3];
       fields[0] = theDataFileTypeLbl;
       fields[1] = dataTypePanel;
       fields[2] = dataTypePanel2;
       CMDef.pinBorderPaneArray(this, fields, BorderLayout.WEST);
    } // LoadDataTypePanel method.

//---------------------------------------------------------------------------------------
//
//   Enable/Disable the radio buttons
//
//---------------------------------------------------------------------------------------

   public void enableRadioButtons( boolean enable)
   {
   	jrbAscii.setEnabled(enable);
    jrbEbcdic.setEnabled(enable);
   }
//---------------------------------------------------------------------------------------
//
//   Return if Ascii radio button is selected.
//
//---------------------------------------------------------------------------------------

   public boolean isAsciiSelected()
   {
   	// Because the group always has one button selected, false means EBCDIC is selected.
   	return jrbAscii.isSelected();
   }

//---------------------------------------------------------------------------------------
//
//   Set the ASCII radio button to selected if passed value is true.
//
//---------------------------------------------------------------------------------------

   public void setAsciiSelected( boolean value)
   {
   	   // A ButtonGroup has no way to deselect a button directly, so false is expressed by
   	   // selecting EBCDIC, which clears ASCII. Neither call fires an ActionEvent.
   	   if (value)
    	 jrbAscii.setSelected(true);
       else
    	 jrbEbcdic.setSelected(true);

       return;
   }

//---------------------------------------------------------------------------------------
//
//   Pass in if want to add listener or remove it.
//
//---------------------------------------------------------------------------------------

   public void setListener( boolean addListener)
   {
   	// Calling this with true while the listener is still attached, as it is after construction
   	// with a non-null listener, registers it a second time, and each click then reaches it twice;
   	// match each true call with an earlier false call.
   	if (addListener)
   	{
   	  jrbAscii.addActionListener(theActionListener);
   	  jrbEbcdic.addActionListener(theActionListener);
   	}
   	
   	else
   	{
   	  jrbAscii.removeActionListener(theActionListener);
   	  jrbEbcdic.removeActionListener(theActionListener);
   	}
   }
   
}
