/*
 * Shows a product information window with an icon at the top, seven centred text lines in the
 * middle and a close button at the bottom right. One constructor takes the seven texts from
 * NavStringPool and the other takes them from the caller. Both store the texts in fields, build
 * the panels in init, size the dialog to its preferred size and show it. The close button and the
 * window's close box both end in shutdown, which disposes the dialog.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;

public class ProductInfoDialog extends CommonDialog {

   private JButton closePB;
   private JLabel  productImage;

   private String licenseString;
   private String nameString;
   private String versionString;
   private String productNumberString1;
   private String productNumberString2;
   private String copyrightString;

   private String trademarkString;

   /**
    * Icon ID passed to CommonImageRepository for the image in the top panel.
    */
   private final static int graphicID = 46;


   public ProductInfoDialog(String dialogTitle, JFrame parent) {

      super(parent, dialogTitle, false, "", "", null, 0L);
      CommonTrace trace = CommonTrace.create(this, "ProductInfoDialog()");

      licenseString= NavStringPool.get(1206);
      nameString = NavStringPool.get(1209);
      versionString= NavStringPool.get(1207);
      productNumberString1= NavStringPool.get(1204);
      productNumberString2= NavStringPool.get(1203);
      copyrightString= NavStringPool.get(1202);
      trademarkString= NavStringPool.get(1205);

      // The text fields must be set before init, because makeCenterPanel2 reads them when it
      // creates the labels.
      init();
      pack();
      setSize(getPreferredSize());
      setVisible(true);

      CommonTrace.exit(trace);
   }

   /**
    * Builds the same layout from caller-supplied lines; a null string gives an empty label in that
    * row.
    */
   public ProductInfoDialog(String dialogTitle,
                            JFrame parent,
                            String license,
                            String name,
                            String version,
                            String productNumber1,
                            String productNumber2,
                            String copyright,
                            String trademark) {

      super(parent, dialogTitle, false, "", "", null, 0L);
      CommonTrace trace = CommonTrace.create(this, "ProductInfoDialog()");

      licenseString= license;
      nameString = name;
      versionString= version;
      productNumberString1= productNumber1;
      productNumberString2= productNumber2;
      copyrightString= copyright;
      trademarkString= trademark;

      init();
      pack();
      setSize(getPreferredSize());
      setVisible(true);

      CommonTrace.exit(trace);
   }

   void init(){

      CommonTrace trace = CommonTrace.create(this, "init()");
      JPanel panel = getPanel();
      makeMainPanel(panel);
      // closePB is created inside makeSouthPanel, so the listener can only be attached after
      // makeMainPanel has run.
      closePB.addActionListener(this);
      setClient(panel);

      CommonTrace.exit(trace);
   }


   private void makeMainPanel(Container container){

      CommonTrace trace = CommonTrace.create(this, "makeMainPanel()");
      container.setLayout(new BorderLayout(5,5));

      JPanel topPanel    = getPanel();
      JPanel centerPanel = getPanel();
      JPanel bottomPanel = getPanel();

      // The top area holds the icon, the centre holds the text lines and the bottom holds the
      // close button.
      container.add("North" , topPanel);
      container.add("Center", centerPanel);
      container.add("South" , bottomPanel);

      makeNorthPanel(topPanel);
      makeCenterPanel(centerPanel);
      makeSouthPanel(bottomPanel);

      CommonTrace.exit(trace);
   }

   private Container makeNorthPanel(Container container){

      CommonTrace trace = CommonTrace.create(this, "makeNorthPanel()");
      ((JPanel)container).setBorder(new EmptyBorder(45,15,0,15));
      container.setLayout(new CenterFlowLayout());

      productImage = new JLabel(CommonImageRepository.getCommonIcon(graphicID));
      container.add("Center", productImage);

      CommonTrace.exit(trace);
      return container;
   }

   private Container makeCenterPanel(Container container){

      CommonTrace trace = CommonTrace.create(this, "makeCenterPanel2()");
      container.setLayout(new CenterFlowLayout());
      JPanel centerPanel = getPanel();
      // The text grid sits in its own panel nested inside the centre area, not directly in it.
      container.add("Center", centerPanel);
      makeCenterPanel2(centerPanel);



     CommonTrace.exit(trace);
      return container;
   }


   private Container makeCenterPanel2(Container container){

      CommonTrace trace = CommonTrace.create(this, "makeCenterPanel2()");

      // There are eight rows for seven labels, so one empty row of the same height stays below the
      // trademark line.
      container.setLayout(new GridLayout(8,1,0,0));
      ((JPanel)container).setBorder(new EmptyBorder(10,15,0,15));

      container.add(new JLabel(licenseString,JLabel.CENTER));
      container.add(new JLabel(nameString,JLabel.CENTER));
      container.add(new JLabel(versionString,JLabel.CENTER));
      container.add(new JLabel(productNumberString1,JLabel.CENTER));
      container.add(new JLabel(productNumberString2,JLabel.CENTER));
      container.add(new JLabel(copyrightString,JLabel.CENTER));
      container.add(new JLabel(trademarkString,JLabel.CENTER));

      CommonTrace.exit(trace);

      return container;
   }


   private Container makeSouthPanel(Container container){

      CommonTrace trace = CommonTrace.create(this, "makeSouthPanel()");
      container.setLayout(new BorderLayout(5,5));
      ((JPanel)container).setBorder(new EmptyBorder(0,15,10,15));

      closePB = new JButton(NavStringPool.get(1));
      // In the East slot the button keeps its preferred width at the right edge instead of
      // stretching across the dialog.
      container.add("East", closePB);

      CommonTrace.exit(trace);
      return container;
   }


   public void actionPerformed(ActionEvent actionEvent){

      CommonTrace trace = CommonTrace.create(this, "actionPerformed");

      // Only the close button is handled here; every other action goes to the inherited handler.
      if( actionEvent.getSource() == closePB ) {

         shutdown();

      } else {

         super.actionPerformed(actionEvent);
      }

      // The trace exit records the event source's text.
      CommonTrace.exit(trace, actionEvent.getSource().toString() );
   }

   public void windowClosing(WindowEvent actionEvent){

      CommonTrace trace = CommonTrace.create(this, "windowClosing");
      // A close from the window frame runs the inherited handling first and then the same shutdown
      // the close button uses.
      super.windowClosing(actionEvent);
      shutdown();
      CommonTrace.exit(trace);
   }


   public void shutdown(){

      CommonTrace trace = CommonTrace.create(this, "shutdown");
      // dispose releases the window resources, and the setVisible(false) that follows only hides
      // it.
      dispose();
      setVisible(false);
      CommonTrace.exit(trace);
   }

}
