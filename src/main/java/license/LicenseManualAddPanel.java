/*
 * Builds a form of seven labelled text fields and turns its contents into a license-add request on
 * the LicenseCenter given to the constructor. The constructor lays out the label and field pairs
 * in a grid on one bordered panel. clearFields empties every field. Either addLicense overload
 * first checks that the product name, version and password fields are non-empty, then forwards all
 * seven texts; if any of those three is empty, it returns FIELDS_REQUIRED instead. The overload
 * taking an Observer passes it on to LicenseCenter as an extra argument.
 */
package license;

import com.ibm.db2.tools.common.CommonPanel;

import common.FixedTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class LicenseManualAddPanel extends CommonPanel
{
 

  /**
   * Returned by both addLicense overloads in place of the LicenseCenter result when a required
   * field is empty; for example, an empty version field gives 100 and no LicenseCenter call is
   * made.
   */
  public final static int FIELDS_REQUIRED = 100;

  LicenseCenter licenseCenter;

  JLabel productNameL    = new JLabel(LcStringPool.get( 81 ));
  JLabel productVersionL = new JLabel(LcStringPool.get( 83 ));
  JLabel passwordL       = new JLabel(LcStringPool.get( 72 ));
  JLabel annotationL     = new JLabel(LcStringPool.get( 73 ));
  JLabel commentL        = new JLabel(LcStringPool.get( 74 ));
  JLabel vendorNameL     = new JLabel(LcStringPool.get( 76 ));
  JLabel vendorIdL       = new JLabel(LcStringPool.get( 78 ));

  /**
   * Only these first three fields, built with true as the first argument, are the ones addLicense
   * tests for emptiness.
   */
  FixedTextField productNameTF    = new FixedTextField(true, null, 25 );
  FixedTextField productVersionTF = new FixedTextField(true, null, 25 );
  FixedTextField passwordTF       = new FixedTextField(true, null, 25 );
  FixedTextField annotationTF     = new FixedTextField(false, null, 25 );
  FixedTextField commentTF        = new FixedTextField(false, null, 25 );
  FixedTextField vendorNameTF     = new FixedTextField(false, null, 25 );
  FixedTextField vendorIdTF       = new FixedTextField(false, null, 25 );


  JPanel titles = new JPanel();

  /**
   * One constraint object is reused for every cell; GridBagLayout.setConstraints stores a copy, so
   * changing it afterwards does not affect components already set.
   */
  GridBagConstraints c = new GridBagConstraints();
  //-------------------------------
  public LicenseManualAddPanel(LicenseCenter licenseCenter)
  {
    super("talic-16", null );

    this.licenseCenter = licenseCenter;

    setLayout( new BorderLayout() );

    makeTitles( titles );
    titles.setBorder( new EtchedBorder() );
    titles.setAlignmentX( Component.LEFT_ALIGNMENT);

    add( "Center", titles);
  }

  //----------------------------------------------------------------
  private void makeLabelValuePair( GridBagLayout g
                                   , JComponent   label
                                   , JComponent   value
                                   , Insets       labelInsets
                                   , JPanel       panelToAddTo
                                   ) 
  {
    // weightx is never reset, so the value component also gets 1.0 and both columns share any
    // extra width.
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    c.gridwidth = 2; // two cells, then valuePane
    c.insets = labelInsets;
    g.setConstraints(label, c);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;     // end row
    // This changes the caller's Insets object after it was copied into the label's constraints, so
    // the value keeps the label's top, bottom and right insets with a left inset of 8.
    c.insets.left = 8;
    g.setConstraints(value, c);

    panelToAddTo.add(label);
    panelToAddTo.add(value);
  }

  //-------------------------------
  private void makeTitles(JPanel titles)
  {
    GridBagLayout gridBag = new GridBagLayout();
    titles.setLayout( gridBag );

    // Only the first row has a top inset of 8; later rows use 4, which with the bottom inset of 8
    // puts 12 pixels between rows.
    makeLabelValuePair( gridBag, productNameL,    productNameTF,    new Insets(8,8,8,8), titles);
    makeLabelValuePair( gridBag, productVersionL, productVersionTF, new Insets(4,8,8,8), titles);
    makeLabelValuePair( gridBag, passwordL,       passwordTF,       new Insets(4,8,8,8), titles);
    makeLabelValuePair( gridBag, annotationL,     annotationTF,     new Insets(4,8,8,8), titles);
    makeLabelValuePair( gridBag, commentL,        commentTF,        new Insets(4,8,8,8), titles);
    makeLabelValuePair( gridBag, vendorNameL,     vendorNameTF,     new Insets(4,8,8,8), titles);
    makeLabelValuePair( gridBag, vendorIdL,       vendorIdTF,       new Insets(4,8,8,8), titles);
  }

  //-------------------------------
  public void clearFields() 
  {
    // After clearing, addLicense returns FIELDS_REQUIRED until the three required fields are
    // filled again.
    productNameTF.setText("");
    productVersionTF.setText("");
    passwordTF.setText("");
    annotationTF.setText("");
    commentTF.setText("");
    vendorNameTF.setText("");
    vendorIdTF.setText("");
  }

  //-------------------------------
  public int addLicense( ) 
  {
    int rc = 0;
   
    // Nothing is trimmed, so text made only of spaces counts as filled.
    if ( !"".equals(productNameTF.getText())    && 
         !"".equals(productVersionTF.getText()) && 
         !"".equals(passwordTF.getText()) )
    {    
      rc = licenseCenter.addLicense( productNameTF.getText(), 
				     productVersionTF.getText(),
				     passwordTF.getText(),
				     annotationTF.getText(),
				     commentTF.getText(),
				     vendorNameTF.getText(),
				     vendorIdTF.getText() ); 
    }
    else rc = FIELDS_REQUIRED;

    return rc;
  }

  //-------------------------------
  public int addLicense(Observer observer) 
  {
    int rc    = 0;

    if ( !(productNameTF.getText()).equals("")   && 
         !(productVersionTF.getText()).equals("")   && 
         !(passwordTF.getText()).equals("") )
    {    
      rc = licenseCenter.addLicense( productNameTF.getText(), 
				     productVersionTF.getText(),
				     passwordTF.getText(),
				     annotationTF.getText(),
				     commentTF.getText(),
				     vendorNameTF.getText(),
				     vendorIdTF.getText(),
				     observer); 
    }
    else rc = FIELDS_REQUIRED;

    return rc;
  }

}
