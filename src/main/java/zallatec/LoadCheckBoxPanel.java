/*
 * Wraps a single JCheckBox in a panel, so callers can build, enable, read and set it through one
 * object. The constructor applies the mnemonic, listener and action command only when each one is
 * non-null.
 */
package zallatec;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

// JPanel consisting of a single checkbox.

class LoadCheckBoxPanel extends JPanel 
{
   /**
    * Public and also returned by getCheckBox; both give the same instance, so changes made through
    * either one reach the box on screen.
    */
   public JCheckBox    theCheckBox;     


//---------------------------------------------------------------------------------------
//                                                                                
//  Constructor                                                                   
//                                                                                
//---------------------------------------------------------------------------------------

   LoadCheckBoxPanel(boolean       cbValue,
                     String        cbStringMsg,
                     Character     cbMnemonic,
                     ActionListener actListener,
                     String         cbActCommand)                                                            

   {
      setLayout(new BorderLayout());
      // The label text and the initial checked state come straight from the caller.
      theCheckBox = new JCheckBox(cbStringMsg, cbValue);
      
      if (cbMnemonic != null)
         theCheckBox.setMnemonic( cbMnemonic.charValue() ); 
 
      if (actListener != null)
         theCheckBox.addActionListener(actListener);
      if (cbActCommand != null)
         theCheckBox.setActionCommand(cbActCommand);
      
      // NORTH keeps the checkbox at its preferred height at the top, even when the panel is
      // stretched taller.
      add(BorderLayout.NORTH, theCheckBox);

   } // LoadCheckBoxPanel method.

//---------------------------------------------------------------------------------------
//
//   Return the checkbox
//
//---------------------------------------------------------------------------------------

   public JCheckBox getCheckBox()
   {
   	return theCheckBox;
   }

//---------------------------------------------------------------------------------------
//
//   Enable/Disable the checkbox
//
//---------------------------------------------------------------------------------------

   public void enableCheckBox( boolean enable)
   {
   	theCheckBox.setEnabled(enable);
   }

//---------------------------------------------------------------------------------------
//
//   Get the selection value of the checkbox.
//
//---------------------------------------------------------------------------------------

   public boolean getCheckBoxSelection()
   {
   	// Reflects the current state, including clicks the user made after construction.
   	return theCheckBox.isSelected();
   }


//---------------------------------------------------------------------------------------
//
//   Set the selection value of the checkbox.
//
//---------------------------------------------------------------------------------------

   public void setCheckBoxSelection(boolean value)
   {
   	// Setting the state in code fires no ActionEvent, so a listener attached in the constructor is
   	// not told about this change.
   	theCheckBox.setSelected(value);
   }
   
}
