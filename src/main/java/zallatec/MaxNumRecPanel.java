package zallatec;

import common.CMDef;
import common.IntegerTextField;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

/*
 **   MaxNumRecPanel class
 **
 **   Panel for taking input for the Maximum number of Records Allowed.
 */
class MaxNumRecPanel extends JPanel {


    /**
     **   Constructor for creating panel
     **
     */
    MaxNumRecPanel(String theInfoTxt, DocumentListener theListener) {
        // Builds a label on the left and a right-aligned integer field that starts at "0".
        super();
        setLayout(new BorderLayout());

        theMaxNumLbl = new JLabel(theInfoTxt);
        theMaxNumTf = new IntegerTextField(false, "", 8);
        theMaxNumTf.setText("0");
        theMaxNumTf.setHorizontalAlignment(SwingConstants.RIGHT);
        theMaxNumTf.getDocument().addDocumentListener(theListener);

        JPanel theEast = new JPanel();
        theEast.setLayout(new BorderLayout());
        // The 20-pixel left inset separates the field from the label.
        theEast.setBorder(new EmptyBorder(2,20,2,10));
        theEast.add("Center", theMaxNumTf);

        theMaxNumLbl.setBorder(new EmptyBorder(0,0,0,10));

        CMDef.pinBorderPaneArray(this, new JComponent[] { theMaxNumLbl, theEast } , BorderLayout.WEST);
    }

        /**
         **   Set Enablity of the panel
         **
         **   @param    runtime : true = enable, false = disable
         */
        public void enableTextFields(boolean runtime) {

                // Label and field are toggled together, so the label greys out with the field.
                theMaxNumLbl.setEnabled(runtime);
                theMaxNumTf.setEnabled(runtime);
        }

        /**
         **   Get the Maximum Number text from text field
         **
         **   @return      String
         */
        public String getMaxNumText() {
                // Trimmed. The result is empty if the user cleared the field.
                return( theMaxNumTf.getText().trim() );
        }

        /**
         **   Set the Maximum Number of Records text value to field
         **
         **   @param   theNewValue   String
         */
        public void setMaxNumText(String theNewValue) {

                theMaxNumTf.setText(theNewValue);
        }
        
        /**
         * Attaches to the field's current document. remDocListener must get the same listener
         * instance to detach it.
         */
        public void setDocListener(DocumentListener listener) {
            theMaxNumTf.getDocument().addDocumentListener(listener);
        }
        
        public void remDocListener(DocumentListener listener) {
            theMaxNumTf.getDocument().removeDocumentListener(listener);
        }
    

        public       JLabel theMaxNumLbl;  // enable/disable label
        public       IntegerTextField  theMaxNumTf;   // maximum number text field

} // end of MaxNumRecPanel
