/*
 * Pairs a resume checkbox with a two-item combo box whose second item is the yes choice, using
 * strings 972 to 974 from D390StringPool. Both controls report to the same ActionListener under
 * separate action commands, so the listener tells them apart by command. The combo starts enabled
 * only when the checkbox starts checked. After that nothing here links the two, so keeping them in
 * step is left to the caller, for example through enableComboBox.
 */
package zallatec;

import common.CMDef;

import db2_390.D390StringPool;
import db2_390.D390StringPoolValues;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

class LoadResumePanel extends JPanel implements D390StringPoolValues
{
   public JCheckBox resumeCHK;
   public JComboBox resumeCBX;
   /**
    * Index of the yes item in resumeCBX. It must match the order of the addItem calls below, where
    * the second item is yes.
    */
   private int yesIndex;

               
                  
   
//---------------------------------------------------------------------------------------
//                                                                                
//  Constructor                                                                   
//                                                                                
//---------------------------------------------------------------------------------------


   LoadResumePanel(boolean        cbValue,
   				   ActionListener actListener,
   				   String 		  cbActCommand,
   				   String   	  cbxActCommand)                                                            

   {
        setLayout(new BorderLayout());
        resumeCHK = new JCheckBox(D390StringPool.get(972), cbValue);
        // The mnemonic comes from the same pool entry as the label text.
        resumeCHK.setMnemonic(D390StringPool.getMnemonic(972));
        // leave a little space at the right of the checkbox
        resumeCHK.setBorder(new EmptyBorder(0,0,0,15));
		
        resumeCHK.setActionCommand(cbActCommand);
        resumeCHK.addActionListener(actListener);    

        resumeCBX = new JComboBox();	// create combo box

	    // Index 0 is the no item and index 1 is the yes item.
	    resumeCBX.addItem(D390StringPool.get(973)); 		  
	    resumeCBX.addItem(D390StringPool.get(974));
	    yesIndex=1;
	    
       	// The combo starts usable only when the checkbox starts checked.
       	resumeCBX.setEnabled(cbValue);

        resumeCBX.setActionCommand(cbxActCommand); // set command string
        // Same listener as the checkbox; the separate command set above tells the two sources
        // apart.
        resumeCBX.addActionListener(actListener);    // set event listener.    


		JComponent[] fields = new JComponent[2];
		fields[0] = resumeCHK;
		fields[1] = resumeCBX;
		CMDef.pinBorderPaneArray(this, fields, BorderLayout.WEST);

   } // LoadResumePanel method.

//---------------------------------------------------------------------------------------
//
//   Return the checkbox
//
//---------------------------------------------------------------------------------------
   
   public JCheckBox getCheckBox()
   {
   	return resumeCHK;
   }  	
     
//---------------------------------------------------------------------------------------
//
//   Return the combobox
//
//---------------------------------------------------------------------------------------
   
   public JComboBox getComboBox()
   {
   	return resumeCBX;
   }  
//---------------------------------------------------------------------------------------
//
//   Enable/Disable the combobox
//
//---------------------------------------------------------------------------------------   

   public void enableComboBox(boolean enableFlag)
   {
   	resumeCBX.setEnabled(enableFlag);
   }  
   
//---------------------------------------------------------------------------------------
//
//   Enable/Disable the checkbox
//
//---------------------------------------------------------------------------------------   

   public void enableCheckBox(boolean enableFlag)
   {
   	resumeCHK.setEnabled(enableFlag);
   }  


//---------------------------------------------------------------------------------------
//
//   Get the selection value of the checkbox.
//
//---------------------------------------------------------------------------------------

   public boolean getCheckBoxSelection()
   {
   	return resumeCHK.isSelected();
    }
 
 //---------------------------------------------------------------------------------------
//
//   Set the selection value of the checkbox.
//
//---------------------------------------------------------------------------------------

   public void  setCheckBoxSelection(boolean value)
   {
   	// Changing the checkbox in code fires no ActionEvent and does not enable or disable the combo.
   	resumeCHK.setSelected(value);
   }
 
 //---------------------------------------------------------------------------------------
//
//   Return if the Restart Yes wording is showing in combobox.
//
//---------------------------------------------------------------------------------------

   public boolean isResumeYesSelected()
   {
   	// Any index other than yesIndex returns false, including -1 when nothing is selected.
   	if (resumeCBX.getSelectedIndex() != yesIndex)
   		return false;
    else
    	return true;
   }


//---------------------------------------------------------------------------------------
//
//  Select the Restart Yes item if value passed in is true, else set Restart No item selected.
//
//---------------------------------------------------------------------------------------

   public void setResumeYesSelected(boolean value)
   {
   	// Uses the literal indexes 1 and 0, which agree with yesIndex only while the items stay in
   	// their current order. JComboBox fires an ActionEvent for this call, so the shared listener
   	// hears it, unlike a code change to the checkbox.
   	resumeCBX.setSelectedIndex(value ? 1 : 0);
   }



   
   
} // End of LoadResumePanel class
