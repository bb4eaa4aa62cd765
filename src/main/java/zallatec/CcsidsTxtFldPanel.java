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

/* -------------------------------------------------------------------------
 * Class: CcsidsTxtFldPanel
 *
 * Purpose:     This class creates a CCSID's text fields panel containing the
 *              CCSID's text field labels and fields.
 *
 *              Any changes in CCSID's text fields or labels require
 *              changes here.
 *
 * Restrictions:This user interface class has no restrictions.
 *
 * Instantiation:
 *      CcsidsTxtFldPanel   ccsidPanel = new CcsidsTxtFldPanel( sbcsLabelName,
 *                                                              mixedDbcsLabelName,
 *                                                              dbcsLabelName,
 *                                                              enablePanel,
 *                                                              enableFlds,
 *                                                              Sql400AdapterListener
 *                                                            );
 *
 *      Get and Set routines will return/set the text fields in the panel.
 *
 *
 * -------------------------------------------------------------------------
 */
class CcsidsTxtFldPanel extends JPanel
{


    /* -------------------------------------------------------------------------
     * Purpose:     Instance variables.
     *
     * -------------------------------------------------------------------------
     */

    // Label Variables

    public JLabel      theSbcsLbl;
    public JLabel      theMixedDbcsLbl;
    public JLabel      theDbcsLbl;

    // Text Field Variables

    public IntegerTextField theSbcsTf;
    public IntegerTextField theMixedDbcsTf;
    public IntegerTextField theDbcsTf;


/* -------------------------------------------------------------------------
 * Method: CcsidsTxtFldPanel
 *
 * Purpose:Constructor that sets up the CCSID's text field labels and text
 *         fields panel.
 *
 * Parms:
 *  In: jlbSbcsName - SBCS CCSID label name in string form.
 *      jlbMixedDbcsName - Mixed DBCS CCSID label name in string form.
 *      jlbDbcsName - DBCS CCSID label name in string form.
 *      enablePanel - If CCSIDs are enabled.
 *      enableFlds  - Not used.
 *      dl          - Not used; see setDocListener.
 *  Out:none
 *
 * Return: none
 *
 * Throws: none
 *
 * -------------------------------------------------------------------------
 */
    CcsidsTxtFldPanel( String         jlbSbcsName,
                    String        jlbMixedDbcsName,
                    String        jlbDbcsName,
                    boolean       enablePanel,
                    boolean       enableFlds,
                    DocumentListener dl )
    {

        /*
         * Set the border layout for this panel
         */
        setLayout( new BorderLayout() );


        /*
         * Create the labels and text fields.
         */

         theSbcsLbl     = new JLabel( jlbSbcsName );
         theMixedDbcsLbl= new JLabel( jlbMixedDbcsName );
         theDbcsLbl     = new JLabel( jlbDbcsName );
         // Each field starts out right-aligned, matching the other two, and all three are built
         // the same way.
         theSbcsTf      = new IntegerTextField( false, "", 8 );
         theMixedDbcsTf = new IntegerTextField( false, "", 8 );
         theDbcsTf      = new IntegerTextField( false, "", 8 );


         theSbcsTf.setHorizontalAlignment( SwingConstants.RIGHT );
         theMixedDbcsTf.setHorizontalAlignment( SwingConstants.RIGHT );
         theDbcsTf.setHorizontalAlignment( SwingConstants.RIGHT );

         // Setup borders for the labels

         theSbcsLbl.setBorder( new EmptyBorder( 0, 20, 0, 10 ) );          // top, left, bottom, right
         theMixedDbcsLbl.setBorder( new EmptyBorder( 0, 20, 0, 10 ) );     // top, left, bottom, right
         theDbcsLbl.setBorder( new EmptyBorder( 0, 20, 0, 10 ) );       // top, left, bottom, right


        // Panels that hold the text fields.
        JPanel sbcsPan_    = new JPanel();
        JPanel mixedPan_   = new JPanel();
        JPanel dbcsPan_    = new JPanel();

        // We will using border layouts for these panels.

        sbcsPan_.setLayout   ( new BorderLayout() );
        mixedPan_.setLayout  ( new BorderLayout() );
        dbcsPan_.setLayout   ( new BorderLayout() );


       // Add the text fields to their appropriate panels, and set borders.

       sbcsPan_.add  ( "Center", theSbcsTf      );
       mixedPan_.add ( "Center", theMixedDbcsTf );
       dbcsPan_.add  ( "Center", theDbcsTf      );

       sbcsPan_.setBorder   ( new EmptyBorder( 0, 10, 0, 10 ) );
       mixedPan_.setBorder  ( new EmptyBorder( 0, 10, 0, 10 ) );
       dbcsPan_.setBorder   ( new EmptyBorder( 0, 10, 0, 10 ) );

       // Now put the labels and panels into an array for pinning.

       JComponent jc[] = new JComponent[ 6 ];

       jc[ 0 ] = theSbcsLbl  ;
       jc[ 1 ] = sbcsPan_    ;
       jc[ 2 ] = theMixedDbcsLbl;
       jc[ 3 ] = mixedPan_   ;
       jc[ 4 ] = theDbcsLbl  ;
       jc[ 5 ] = dbcsPan_    ;

       // The labels and their panels are pinned to the west side of this panel's BorderLayout.
       CMDef.pinBorderPaneArray(  this,
                                  jc,
                                  BorderLayout.WEST );

        // Set whether these panels and fields are enabled or disabled.
        enableTextFields( enablePanel );

    }  // end of CcsidsTxtFldPanel



/* -------------------------------------------------------------------------
 * Method: enableTextFields
 *
 * Purpose: To enable/disable this panels CCSIDs labels and text fields.
 *
 *
 * Parms: enableFields - enable text fields if true
 *                       disable text fields if false
 *
 * Return: none
 *
 * -------------------------------------------------------------------------
 */

   public void enableTextFields ( boolean enableFields 
   ) {

       // Each label is enabled and disabled together with its field.
       theSbcsLbl.setEnabled( enableFields );
       theMixedDbcsLbl.setEnabled( enableFields );
       theDbcsLbl.setEnabled( enableFields );

       theSbcsTf.setEnabled( enableFields );
       theMixedDbcsTf.setEnabled( enableFields );
       theDbcsTf.setEnabled( enableFields );

   }



/* -------------------------------------------------------------------------
 * Method: GetSbcsText
 *
 * Purpose: To get the SBCS text field string.
 *
 * Parms: none
 *
 * Return: String - returns text of SBCS text field
 *
 * -------------------------------------------------------------------------
 */

    public String getSbcsText () {

       // Leading and trailing blanks are dropped here. The setters store text as given, so callers
       // should compare against the trimmed value.
       return theSbcsTf.getText().trim();

    }

/* -------------------------------------------------------------------------
 * Method: getMixedDbcsText
 *
 * Purpose: To get the Mixed DBCS text field string.
 *
 * Parms: none
 *
 * Return: String - returns text of Mixed DBCS text field
 *
 * -------------------------------------------------------------------------
 */

    public String getMixedDbcsText (
    ) {

       return theMixedDbcsTf.getText().trim();

    }

/* -------------------------------------------------------------------------
 * Method: getDbcsText
 *
 * Purpose: To get the DBCS text field string.
 *
 * Parms: none
 *
 * Return: String - returns text of DBCS text field
 *
 * -------------------------------------------------------------------------
 */

    public String getDbcsText (
    ) {

       return theDbcsTf.getText().trim();

    }


/* -------------------------------------------------------------------------
 * Method: SetSbcsText
 *
 * Purpose: To set the SBCS text field string.
 *
 * Parms: String sbcsTxt - text to be displayed in SBCS text field
 *
 * Return: void
 *
 * -------------------------------------------------------------------------
 */

   public void setSbcsText (
        String sbcsTxt
   ) {

      // The text is stored untrimmed. Only the getters trim.
      theSbcsTf.setText( sbcsTxt );

   }


/* -------------------------------------------------------------------------
 * Method: setMixedDbcsText
 *
 * Purpose: To set the Mixed DBCS text field string.
 *
 * Parms: String mixedDbcsTxt - text to be displayed in Mixed DBCS text field
 *
 * Return: void
 *
 * -------------------------------------------------------------------------
 */

    public void setMixedDbcsText (
        String mixedDbcsTxt
    ) {

      theMixedDbcsTf.setText( mixedDbcsTxt );

    }


/* -------------------------------------------------------------------------
 * Method: setDbcsText
 *
 * Purpose: To set the DBCS text field string.
 *
 * Parms: String dbcsTxt - text to be displayed in DBCS text field
 *
 * Return: void
 *
 * -------------------------------------------------------------------------
 */

      public void setDbcsText (
         String dbcsTxt
      ) {

      theDbcsTf.setText( dbcsTxt );

      }


/* -------------------------------------------------------------------------
 * Method: setDocListener
 *
 * Purpose: sets a document listener for these text fields
 *
 * Parms: dl - DocumentListener to add
 *
 * Return: void
 *
 * -------------------------------------------------------------------------
 */
      public void setDocListener( DocumentListener dl
      ) {


      // One listener hears all three fields. Calling this twice with the same listener registers
      // it twice per document, so it is then notified twice.
      theSbcsTf.getDocument().addDocumentListener( dl );
      theMixedDbcsTf.getDocument().addDocumentListener( dl );
      theDbcsTf.getDocument().addDocumentListener( dl );

      }


/* -------------------------------------------------------------------------
 * Method: remDocListener
 *
 * Purpose: Remove a document listener for these text fields
 *
 * Parms: dl - DocumentListener to remove
 *
 * Return: void
 *
 * -------------------------------------------------------------------------
 */
      public void remDocListener( DocumentListener dl
      ) {


      // Pass the same instance given to setDocListener. Each call removes one registration from
      // each document.
      theSbcsTf.getDocument().removeDocumentListener( dl );
      theMixedDbcsTf.getDocument().removeDocumentListener( dl );
      theDbcsTf.getDocument().removeDocumentListener( dl );

      }


}  // end of CcsidsTxtFldPanel  class
