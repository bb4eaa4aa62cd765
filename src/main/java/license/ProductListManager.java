/*
 * Keeps a product list, a license-file install, "Other Product" additions, removals and license
 * updates in step with a remote server, using numeric action codes. Each request method stores its
 * arguments in fields and sets `action` before driving a request. For that code,
 * `buildRequestMessage` reads those fields into the request and `unloadReplyMessage` parses the
 * reply and notifies observers. Listing is a chain: `getProductList` empties the combo box and
 * resets `currentProduct` to 1, and each product record parsed by `addProduct` requests the next
 * number until a negative number or a nonzero reason arrives. Adding a license file takes two
 * steps: `File` saves it, then `update` asks the server to install it under action 503.
 */
package license;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.MessageDialog;
import common.ThreadContext;

import calbefen.BackendServiceObject;
import calbefen.DB2System;
import calbefen.File;

import java.sql.SQLException;
import java.util.Observable;
import java.util.Observer;

import navigator.NavStringPool;
import navigator.NavTrace;

public class ProductListManager extends BackendServiceObject implements Observer
{
  /**
   * Receives every Product parsed from a list reply. Only the three-argument constructor sets it,
   * so `getProductList` and `addProduct` need that constructor.
   */
  private  ProductComboBox productComboBox;
  /**
   * Product number placed in action 501 and 504 requests.
   */
  private  int iProductNumber;

  /**
   * Result processor whose callback does nothing with its arguments.
   */
  class MessageResultProcessor implements ResultProcessor
  {
    public void processResult(Object o, Object o1)
    {
    }
  }

  /**
   * Number sent with each action 500 request, to ask for one product at a time.
   */
  private  int currentProduct = 1 ; 
  // used to establish the number for the database starts at 1, then 2 etc.
  private  String  licenseFilename;
  
  private  DB2System system;
  /**
   * Product number sent with action 502; stays -1 until `removeLicense` is called.
   */
  private  int    removeProductNumber = -1;
  /**
   * These four values are staged by `updateLicense` for action 501. The connect-user and processor
   * counts are sent only when the server level is at least 701.
   */
  private  int    iLicensePolicy;
  private  int    iNumberOfUsers;
  private  int    iNumberOfConnectUsers;
  private  int    iNumberOfProcessors;
  /**
   * Selector sent with action 517; its reply lands in `miscInfo`.
   */
  private  int    miscType;
  /**
   * Cached reply of action 512. Null means not yet fetched, and an empty string means the server
   * answered with a nonzero reason.
   */
  private  String installPath;
  
  /**
   * Used as the parent frame for every message dialog and refreshed after remove and update
   * replies.
   */
  private LicenseCenter licenseCenter;

  /**
   * These seven strings are staged by the seven-argument `addLicense` and sent in this order with
   * action 514.
   */
  private  String productName;
  private  String version;
  private  String password;
  private  String annotation;
  private  String comment;
  private  String vendorName;
  private  String vendorID;
  /**
   * Reply text of action 517, or an empty string when the reason code is nonzero.
   */
  private  String miscInfo; 
  public static final  int UNIQUE_LICENSE_FILE_NAME = 1; 



  /**
   * Constructor
   * @param system
   * @param launcher
   */
  public ProductListManager(DB2System system, LicenseCenter launcher)
  {
		super(system);
		// The launcher is kept for dialogs; the system goes both to the superclass and to the
		// local `system` field.
		licenseCenter = launcher;
        CommonTrace t = new NavTrace(this, "ProductListManager(DB2System,LicenseCenter)");
	    this.system = system;
	    t.x();
  }
  public ProductListManager(DB2System system, LicenseCenter launcher,ProductComboBox productcomboBox)
  {	
    super(system);
    CommonTrace t = new NavTrace(this, "ProductListManager(DB2System,LicenseCenter)");
	this.system = system;
	licenseCenter = launcher;
	this.productComboBox = productcomboBox;
    t.x();
  }


  /**
   * Set the system to use
  * @param system
  */
  public synchronized void setSystem(DB2System system)
  {
	// clear out the install path
	this.system=system;
	// Dropping the cache makes the next `getInstallPath` call query the newly set system instead
	// of returning the old system's path.
	this.installPath = null;
	setServiceSystem(system);
  }
   
  
  /**
   * Queries the server for a list of products and updates the container on the panel with
   * the updated set of information to display.
   * @return Success of query.
   */
  public synchronized int getProductList()
  {
	CommonTrace t = new NavTrace(this, "ProductListManager::getProductList()");
    // Emptying the box and restarting at product 1 stops a refresh from duplicating entries.
    productComboBox.removeAll();
    currentProduct = 1;
	// Only the request for product 1 is sent here. Later products are requested one by one from
	// `addProduct` as each reply is parsed.
	int rc = getProducts();
    t.x(rc);
    return rc;
  }
  
  
    /**
     * Passes license file to serviceSystem to be installed on serviceSystem.
     * @param path
     * @param filename
     * @return Return code, 0 if successful.
     */
  public synchronized int addLicense(String path, String filename)
  {
    CommonTrace t = new NavTrace(this, "ProductListManager::addLicense()");
    // This manager observes the File so that `update` runs after the save and starts installation
    // on the server.
    File file = new File(serviceSystem);
    file.registerObserver(this);
	int rc = file.save(filename,path);
	// On a failed save the observer is removed, so this File no longer calls `update` and no
	// install request follows.
	if (rc != 0)
	  file.deregisterObserver(this);
	t.x(rc);
	return rc;
  }
  
  
  /**
   * Registers `o` on this manager before sending. A nonzero code from the save is pushed to
   * observers at once as an Integer.
   */
  public synchronized int addLicense(String path, String filename, Observer o)
  {
    CommonTrace t = new NavTrace(this, "ProductListManager::addLicense()");
    registerObserver(o);
    int rc = addLicense(path, filename);
	if (rc != 0)
	{
	  setChanged();
	  notifyObservers(new Integer(rc));
	}
	return rc;
  }
  
  
   /**
     * Adds an "Other Product" on the serviceSystem
     * @param productName
     * @param version
     * @param password
     * @param annotation
     * @param comment
     * @param vendorName
     * @param vendorID
     * @param o
     * @return Return code, 0 if successful.
     */
    public synchronized int addLicense(String productName, String version, String password, String annotation, String comment, String vendorName, String vendorID, Observer o)
    {
      // Registers `o` first, so it also receives the Integer that the action 514 reply handler
      // sends.
      registerObserver(o);
	  int rc = addLicense(productName, version, password, annotation, comment, vendorName, vendorID);
	  if (rc != 0)
	  {
        setChanged();
	    notifyObservers(new Integer(rc));
        // Marks the action as failed (8) after observers have been told the code.
        actionRc = 8; 

	  }
	  return rc;
    }
  
  
    /**
     * Adds an "Other Product" on the serviceSystem
     * @param productName
     * @param version
     * @param password
     * @param annotation
     * @param comment
     * @param vendorName
     * @param vendorID
     * @return Return code, 0 if successful.
     */
  public synchronized int addLicense(String productName, String version, String password, String annotation, String comment, String vendorName, String vendorID)
  {
    CommonTrace t = new NavTrace(this, "ProductListManager::addLicense()");
    // The fields must be staged before the request, because `buildRequestMessage` reads them for
    // action 514.
    action = 514;
    this.productName = productName;
    this.version     = version;
    this.password    = password;
    this.annotation  = annotation;
    this.comment     = comment;
    this.vendorName  = vendorName;
    this.vendorID    = vendorID; 
	int rc = driveRemoteThreadedRequest(action, "ProductListManager.addLicense2()_thread");
	t.x(rc);
	return rc;
  }
  
  
  public synchronized String getInstallPath()
  {
    CommonTrace t = new NavTrace(this, "getInstallPath");
	int rc = 0;
	// Queries only while nothing is cached. The returned value is whatever `unloadReplyMessage`
	// stored for action 512.
	if(installPath == null)
    {
      action = 512;
      rc = driveRemoteRequest(action, true);
      }
      t.x(rc);
      return installPath; 
   }
   
    
  
  
  /**
   * Nothing is cached here: each call sends action 517 with the given selector and returns the
   * `miscInfo` stored by the reply handler.
   */
  public synchronized String getMiscInfo(int miscType)
  {
    CommonTrace t = new NavTrace(this, "getInstallPath");
    int rc = 0;
    this.miscType = miscType;
    action = 517;
    rc     = driveRemoteRequest(action, true);
    t.x(rc);
    
    return miscInfo;
  }
  
  
    /**
     * Removes a product from the serviceSystem
     * @param productNumber
     * @return Return code, 0 if successful.
     */
    public synchronized int removeLicense(int productNumber)
    {
      CommonTrace t = new NavTrace(this, new StringBuffer("removeLicense(").append(productNumber).append(");").toString());
      // The number is staged for `buildRequestMessage`. The action 502 reply triggers a license
      // center refresh whatever its reason code.
      removeProductNumber = productNumber;
      action = 502;
      int rc = driveRemoteThreadedRequest(action, "ProductListManager.addLicense()_thread");
      if (rc != 0)
        actionRc = 8; 
      t.x(rc);
      return rc;
      
    }
   /**
    * Update the license data for the license analyzer
    * @param iProductNumber
    * @param iLicensePolicy
    * @param iNumberOfUsers
    * @param iNumberOfConnectUsers
    * @param iNumberOfProcessors
    * @return Return code, 0 if successful.
    */ 
   public synchronized int updateLicense(int iProductNumber,
    int iLicensePolicy,
    int iNumberOfUsers,
    int iNumberOfConnectUsers,
    int iNumberOfProcessors )
   {
    CommonTrace t = new NavTrace(this, "ProductListManager::UpdateLicense()");
    // Staged for action 501. For servers below level 701, only the product number, policy and user
    // count are sent.
    this.iProductNumber        = iProductNumber;
    this.iLicensePolicy        = iLicensePolicy;
    this.iNumberOfUsers        = iNumberOfUsers;
    this.iNumberOfConnectUsers = iNumberOfConnectUsers;
    this.iNumberOfProcessors   = iNumberOfProcessors;
    action = 501;
    int rc = driveRemoteThreadedRequest(action, "ProductListManager.updateLicense()_thread");
    // `update` acts only on File sources, so a notification this manager sends to itself does
    // nothing there.
    registerObserver(this);
    setChanged();
    if (rc != 0)
          actionRc = 8;
    t.x(rc);
    return rc;
   }
  
  
  
  /**
   * Reads one product record from the reply in a fixed field order. Servers at level 701 or later
   * add five ints and a name; older ones get zeros and an empty name.
   */
  private synchronized int addProduct(DB2Message s)
  {
	CommonTrace t = new NavTrace(this, "addProduct()");
    int rc = 0;
    // servers at version 7.1 or later send additional product fields
    boolean fNew = CCEnvironment.serverVersionAtLeast(701);

    int productNumber       = s.nextInt();
    // A negative product number ends the list. No product is added, and rc 8 makes the reply
    // handler notify observers and set `actionRc` to 8.
    if (productNumber >= 0)
    {
      int state             = s.nextInt();
      int products          = s.nextInt();
      long maxSessions      = s.nextLong();
      int maxConcSessions   = s.nextInt();
      int userPolicy        = s.nextInt();
      long subscribedUsers  = s.nextLong();
      long connectedUsers   = s.nextLong();
      int reasonCode        = (fNew) ? s.nextInt() : 0;
      int connuUsers        = (fNew) ? s.nextInt() : 0;
      int systemRef         = (fNew) ? s.nextInt() : 0;
      // The server's value is shifted by one, so a value of 0 becomes 1.
      int productNumber2    = (fNew) ? s.nextInt() + 1 : 0;
      int processors        = (fNew) ? s.nextInt() : 0;
      String productName    = (fNew) ? s.nextAsciiStr() : "";

      Product newProduct;
      if (fNew)
      {
        newProduct = new Product(serviceSystem, productNumber, state, products, maxSessions, maxConcSessions,
                                 userPolicy, subscribedUsers,
                                 connectedUsers, reasonCode, connuUsers, systemRef, productNumber2, processors, productName);
      }
      else
      {
        newProduct = new Product(serviceSystem, productNumber, state, products, maxSessions, maxConcSessions,
                                 userPolicy, subscribedUsers, connectedUsers);
      }

	
      productComboBox.addNewProduct(newProduct);
      // Moves to the next number and requests it. For example, after product 1 is added, the next
      // request carries 2.
      currentProduct = currentProduct + 1;
      rc = getProducts(); // we need to get the next product
    }
    else
    {
      rc = 8;    
    }
	t.x(rc);
    return rc;
  }
  
  private synchronized int getProducts()
  {
    // Action 500 sends `currentProduct`, so callers set that field before calling.
    action = 500;
    int rc = driveRemoteThreadedRequest(action, "ProductListManager.getProducts()_thread");
	if (rc != 0)
 	  actionRc = 8; 
	return rc;
  }
  
  public int driveRemoteThreadedRequest(int action, String sThreadName)
  {
    // A fresh context per request collects any error messages raised while it runs.
    ThreadContext threadContext = new ThreadContext();
    int rc = super.driveRemoteThreadedRequest(action, sThreadName, threadContext);
    // On failure, observers are notified with no argument and the changed flag is cleared. If the
    // context holds messages, only the first error message is shown.
    if (rc != 0)
    {
      setChanged();
      notifyObservers();
      clearChanged();
      if (threadContext.hasAnyMessage())
      {
        new MessageDialog(licenseCenter.getFrame(),
            (String) threadContext.getErrorMsg().elementAt(0), 0,
            "", null, licenseCenter, true);
      }
    }
    return rc;
  }

  


  /**
   * Asks the server to install the license file that was sent to it.
   * @return (int) Return Code
   */

  private  synchronized int installLicenseOnServer(String licenseFilename)
  {
    CommonTrace t = new NavTrace(this, "installLicenseOnServer()");
    // The file name is staged for action 503. Its reply is reported to observers as an Integer.
    this.licenseFilename = licenseFilename;
    action = 503;
    int rc = driveRemoteThreadedRequest(action, "ProductListManager.addLicense()_thread");
	if (rc != 0)
      actionRc = 8; 
	t.x(rc);
	return rc;
  }
  
  public boolean retryHandler(int returnCode,
                              SQLException sqle,
                              DB2Message replyDataStream,
                              ThreadContext context)
  {
    CommonTrace t = new NavTrace(this, "retryHandler()");
    // The superclass gets the first chance to handle the error. The code below runs only when it
    // reports the error as not processed.
    boolean processed = super.retryHandler(returnCode, sqle, replyDataStream, context);
    if (!processed)
    {
      String sqlState = sqle.getSQLState();

      // SQL state 08004 gives actionRc 4 and actionRs -1; any other state gives 12 and -2.
      if (sqlState.compareTo("08004") == 0)
      {
        /* Authentication failed */
        actionRc = 4;
        actionRs = -1;
      }
      else
      {
        actionRc = 12;
        actionRs = -2;
      }

      setChanged();
      notifyObservers();
      clearChanged();


      int  iErrCode        = sqle.getErrorCode();
      DB2System ds = getServiceSystem();


      // The first test covers -1109 through -1106. The three codes -10010, -10013 and -10014 get
      // the fixed SQL1651N message only when the system is not V6; everything else shows the
      // exception's own text.
      if (( iErrCode <= -1106
         && iErrCode >= -1109 )
        ||
        ( ( iErrCode == -10010
         || iErrCode == -10013
         || iErrCode == -10014 ) && !(ds.isSystemV6()) ))
      {
        t.write(sqle.getMessage());
        new MessageDialog(licenseCenter.getFrame(),"SQL1651N",null,0,null,licenseCenter, true);
      }

      else
      {
        new MessageDialog(licenseCenter.getFrame(), sqle.getMessage(), 0, "",
                          null,licenseCenter, true);
        t.write(sqle.getMessage());

      }

      // The connection is released only on the path where this handler processed the error.
      freeServiceConnection();
    }
    t.x(processed);
    return processed;
  }


  public void unloadReplyMessage(int          action,
                                 DB2Message   replyDataStream,
                                 ThreadContext context)
  {
    CommonTrace t = new NavTrace(this, "unloadRelpyMessage()");
	  // Every reply starts with an int reason code, read before dispatch. `actionRc` is reset so
	  // that only a failing branch leaves 8.
	  this.actionRc = 0;
    actionRs = replyDataStream.nextInt();
	
   
    switch (action)
    {
      // Reason 0 means a product record follows. A nonzero result from `addProduct`, such as the
      // end-of-list marker, notifies observers and marks the list request finished with 8.
      case 500:
        if (actionRs == 0)
        {
          // we parsed a reply
          if (addProduct(replyDataStream) != 0)
          {
		    setChanged();
		    notifyObservers();
		    clearChanged();
            this.actionRc = 8;
          }
        }
        else
        {
		setChanged();
		notifyObservers();
        clearChanged();
      	  this.actionRc = 8;
        } 
      break;

      // A nonzero reason is traced and shown as a generic message. Observers always receive the
      // reason as an Integer, including 0.
      case 514:
         if(actionRs != 0)
         {
           t.write(Integer.toString(actionRs));
           new MessageDialog(licenseCenter.getFrame(),NavStringPool.get(431),null);
         }
         // the return code is delivered to the observers through their update() method
         setChanged();
         notifyObservers(new Integer(actionRs));
         clearChanged();
         break;

         // The reason code is not inspected; the license center is refreshed in every case.
         case 502:
           licenseCenter.refreshAction(true);
           break;
           
         case 503:
            if (actionRs != 0)
            {
			  t.write(Integer.toString(actionRs));
			  // Reasons 503 and 504 get their own messages and are reset to 0 before notification,
			  // so observers see 0 for them.
			  if (actionRs == 503)
  			  {
                new MessageDialog(licenseCenter.getFrame(),"DBA7014E",null,0,null,licenseCenter, true);
                actionRs = 0;
              }
              else if (actionRs == 504)
              {
                String[] parms =  { new String("504") };
                new MessageDialog(licenseCenter.getFrame(),"SQL8019N",parms,0,null,licenseCenter, true);
                actionRs = 0;
              }
              else
              {
                new MessageDialog(licenseCenter.getFrame(),NavStringPool.get(431),null);
              }
            }
            // the return code is delivered to the observers through their update() method
            setChanged();
            notifyObservers(new Integer(actionRs));
            clearChanged();
            break;

           case 512:
		    // The path string is present only when the reason is 0.
		    if(actionRs == 0)
               installPath = replyDataStream.nextAsciiStr();
            else
		    installPath = new String("");
               break;
                
            case 517:
               if(actionRs == 0)
                  miscInfo = replyDataStream.nextAsciiStr();
               else
                  miscInfo = new String("");
               break;

          case 501:
                // A failed update is marked 8, but the license center is still refreshed.
                if(actionRs != 0)
                {
                  this.actionRc = 8;
                }
           licenseCenter.refreshAction(true);
                break;
       
    } //end of switch (action)
    // Runs after every action, including codes with no case here.
    freeServiceConnection();
  }
  
  
  /**
   * Appends the staged fields in the order the server expects for each action code; a code with no
   * case sends only what the caller already put in the stream.
   */
  public DB2Message buildRequestMessage(int action, DB2Message requestDataStream, ThreadContext context)
  {
	  CommonTrace t = new NavTrace(this, "buildRequestMessage()");
      switch (action)
	  {
  		case 500:
           requestDataStream.addParam(currentProduct);
        break;
        
        case 514:
           requestDataStream.addParam(productName);
           requestDataStream.addParam(version);
           requestDataStream.addParam(password);
           requestDataStream.addParam(annotation);
           requestDataStream.addParam(comment);
           requestDataStream.addParam(vendorName);
           requestDataStream.addParam(vendorID);
           break;

        case 502:
		   requestDataStream.addParam(removeProductNumber);
		break;

		case 503:
           requestDataStream.addParam(licenseFilename);
        break;

        case 501:
           requestDataStream.addParam(iProductNumber);
           requestDataStream.addParam(iLicensePolicy);
           requestDataStream.addParam(iNumberOfUsers);
           
           // For DB2 V7.1
           if (CCEnvironment.serverVersionAtLeast(701))
           {
             requestDataStream.addParam(iNumberOfConnectUsers);
             requestDataStream.addParam(iNumberOfProcessors);
           }
           
        break;
        
        case 517:
           requestDataStream.addParam(miscType);
        break;
        
        case 504:
           requestDataStream.addParam(iProductNumber);
           break;
	   
          
      } //end of switch (action)
      t.x();
     return requestDataStream;
  }
  
  
  /*
   Called back by the File once the license file has been sent to the server;
   the license is then installed on the server.
   */
  public synchronized void update(Observable changedObject, Object o)
  {
    CommonTrace t = new NavTrace(this, "update(Observable,arg)");
    // Only File sources start an install. The progress indicator is hidden first, then the saved
    // file's name is sent with action 503.
    if ( changedObject instanceof File )
    {
      licenseCenter.showProgressIndicator(false);
      installLicenseOnServer(((File)changedObject).getFileName());
    }
    t.x();
  }
  
  
}
