/*
 * Non-modal dialog showing, for one product, a three-column table of user id, infractions and
 * rejections. `refresh` records the product and asks `StatsPanelManager` for details between two
 * dates. `showPanel` reloads the table from that product's details vector, so a non-null product
 * must be set first by `refresh` or `setProduct`. `setProgress` reuses one progress window,
 * creating it on first start.
 */
package license;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.ProgressWindow;

import common.CommonContainer;
import common.GenericObjectVector;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import navigator.NavStringPool;

public class RegDetailsPanel extends CommonDialog
  implements StatsI, ActionListener
{

  /* Data Members */
  private Product      product;
  private ProgressWindow progressIndicator;
  private StatsPanelManager spManager;
  private CommonContainer container;
  private GenericObjectVector detailsVector;
  private LicenseCenter licenseCenter;
   
  /**
   * Key passed with every `updateContainer` call so that the container treats each reload as the
   * same view.
   */
  public final String REG_DETAILS_KEY = "rdpk";
  //elements in column order
  String[] columnNames = {NavStringPool.get(438),
                          NavStringPool.get(436),
                          NavStringPool.get(437)};

  public RegDetailsPanel(LicenseCenter launcher)
  {
    super(launcher,NavStringPool.get(271),false,24L);
	setHelp("hoverlc","");
    licenseCenter = launcher;

    // The dialog starts with an empty details vector until a product is set.
    GenericObjectVector vector = new GenericObjectVector("RegDetailsUserData", 1, 1);
    vector.setPackageName("license");
    container =  new CommonContainer(launcher, false, true, "");
    container.updateContainer(vector, null, REG_DETAILS_KEY);
	Container clientsArea = getPanel();
    clientsArea.add(container);
    setClient(clientsArea);

    addButtonsActionListener( this);
    // The stats manager is given this panel so that it can report results back to it.
    spManager = new StatsPanelManager(launcher, this);

	pack();
	setVisible(true);
  }

  public void setProduct(Product aProduct)
  {
    product = aProduct;
    // With a null product an empty vector is installed, so the table is cleared rather than left
    // stale.
    if (product!=null)
      detailsVector = product.getRegDetailsVector();
    else
    {
      detailsVector = new GenericObjectVector();
      detailsVector = new GenericObjectVector("RegDetailsUserData", 50, 100);
      detailsVector.setPackageName("license");
      
    }
    container.updateContainer(detailsVector, null, REG_DETAILS_KEY);
  }

  
 /** 
   * Requests the registration details of the product for the given period.
   * @param aProduct
   * @param registrationDate
   * @param expirationDate
   */
  public void refresh(Product aProduct, long registrationDate, long expirationDate)
  {
    product = aProduct;
    spManager.getRegDetails(aProduct, registrationDate, expirationDate);
  }
  
  public void setProgress(boolean start)
  {
    // Any existing window is suspended first. A false argument therefore leaves it suspended, and
    // a true one brings it to the front and resumes it.
    if(progressIndicator != null)
    {
      progressIndicator.suspend();
    }
    if(start)
    {
      if(progressIndicator == null)
      {
        progressIndicator = new ProgressWindow(licenseCenter, "");
        progressIndicator.setBringToFrontOnClose(this);
        progressIndicator.toFront();
      }
      else
      {
        progressIndicator.toFront();
        progressIndicator.resume();
      }     
    }
  }

  public void showPanel(int returnCode)
 	throws IllegalArgumentException
  {
    // Reads `product`, so it fails if no product has been set.
    container.updateContainer(product.getRegDetailsVector(), null, REG_DETAILS_KEY);
  }

   public void actionPerformed(ActionEvent e)
   {
     // Close disposes the dialog; every other command goes to the superclass handler.
     if(e.getActionCommand().equals("Close"))
     {
       dispose();
	 }
     else
       super.actionPerformed(e);
   }
   

}
