/*
 * Shows the registered users of the chosen product in a list, with Register and Remove buttons and
 * a right-click popup whose single item calls refreshList(true). setProduct must run first: it
 * binds regUserVector and the border title to the product, and retrieval and both buttons depend
 * on that product. Fetching, adding and removing users go through a UserPanelManager, which is
 * built with a reference back to this panel. Adding shows the name in the list at once. Removing
 * first confirms the selection, then deletes and refetches on a RemoveUsersThreaded thread. The
 * border title also serves as the progress indicator through setProgress.
 */
package license;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.CommonToolbar;
import common.ContainerColumn;
import common.GenericObjectVector;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Receives its own button and popup-item actions, selection events from the container's model, and
 * mouse clicks on the panel itself.
 */
public class RegUserPanel extends CommonPanel implements ActionListener,
							 ListSelectionListener,
							 UserListI,
							 MouseListener {

  
  private JScrollPane                                   scrollPane; 
  private String                                        selectedUser;
  private ListSelectionModel                            selectionModel;
  private LicenseCenter                                 licenseCenter;
  private CommonToolbar                                 toolBar;
  private UserPanelManager                              manager;
  private javax.swing.JButton                           addButton;
  private javax.swing.JButton                           removeButton;
  private CommonContainer container;
  /**
   * Backing data for the list. It is null until setProduct runs, and after that it is the
   * product's registered-user vector or, with no product, a new empty one. Remove maps selected
   * row indexes straight into it, so its order must match the displayed rows.
   */
  private GenericObjectVector regUserVector;
  /**
   * Kept so that setProduct and setProgress can retitle the panel in place.
   */
  private TitledBorder       border;
  private final ContainerColumn[] columns = {
    new ContainerColumn(NavStringPool.get(438), String.class)
  };

  /**
   * Passed on every updateContainer call, so the container always gets the same profile key for
   * this list.
   */
  public final String REG_USER_PROFILE_KEY = "rupk";
  
  //----------------------------------------------------------------------
  // NAME 
  //   RegUserPanel
  //
  // DESCRIPTION
  //  Constructor for this class
  //  
  //----------------------------------------------------------------------
  public RegUserPanel(LicenseCenter licenseCenter,
		      String title)  {
    
    super("hoverlc", null);     
    this.licenseCenter = licenseCenter; 

    // Lets an enclosing layout shrink the panel below its 220x300 preferred size.
    setMinimumSize(new Dimension(0,0));
    // the user vector itself is only set once a product is chosen
    GenericObjectVector initialVector = new GenericObjectVector("RegUserData", 1, 1);
    initialVector.setPackageName("license");
    border = new TitledBorder(
		    new EmptyBorder(5, 5, 5, 5), LcStringPool.get(183));
   
    setBorder(border);
    container = new CommonContainer(licenseCenter, false, true, ""); 
    container.updateContainer(initialVector, null, 
			      REG_USER_PROFILE_KEY);   
    // Selection events come from the container's own model, and valueChanged compares the event
    // source against this field.
    selectionModel = container.getSelectionModel();
    selectionModel.addListSelectionListener(this);
    // Registered on the panel itself, so a right-click on it reaches mouseClicked and opens the
    // popup.
    addMouseListener(this);
    // set layout
    setLayout( new BorderLayout() );
    setPreferredSize(new Dimension(220,300));
    add("Center",container);
    add("East",makeButtons());
    // pass this panel reference so that we can update its
    // content...
    manager = new UserPanelManager(licenseCenter, this);

  }

  //----------------------------------------------------------------------
  // NAME 
  //   RegUserPanel.retrieveRegUserList
  //
  // DESCRIPTION
  //  Tell the manager to get the registered users of the product
  //----------------------------------------------------------------------
  public void retrieveRegUserList() {
    // Requires setProduct to have been given a non-null product first.
    manager.getRegisteredUserList(product.getNumber());
  }
  //----------------------------------------------------------------------
  // NAME 
  //   RegUserPanel.addRegisteredUser
  //
  // DESCRIPTION
  //  Add the name to the list and tell the manager to add it          
  //----------------------------------------------------------------------
  public void addRegisteredUser(String newlyRegisteredUser) {
    // The name is shown in the list first and then handed to the manager to register.
    addUserToList(newlyRegisteredUser);
    manager.addRegisteredUser(newlyRegisteredUser);
  }
  
  //----------------------------------------------------------------------
  // NAME 
  //   RegUserPanel.addUserToList
  //
  // DESCRIPTION
  //  Add the user to the displayed list
  //----------------------------------------------------------------------
  public void addUserToList(String newlyRegisteredUser) {
    // regUserVector must already be set by setProduct. The whole vector is passed to the container
    // again so the new row appears.
    regUserVector.addElement(new RegUser(newlyRegisteredUser));
    container.updateContainer(regUserVector, null, 
			      REG_USER_PROFILE_KEY );
  }
  //----------------------------------------------------------------------
  // NAME 
  //   RegUserPanel.updateList
  //
  // DESCRIPTION
  //  Set the reg user list
  //  
  //----------------------------------------------------------------------
  public void updateList(Object[] list) {
    
    // Clears the current rows before copying in the new ones.
    regUserVector.removeAllElements();

    for (int i = 0; i < list.length; i++) {
      // An entry that is not a RegUser is skipped with a console note; the remaining entries are
      // still copied.
      try {
	regUserVector.addElement((RegUser)list[i]);
      } catch (ClassCastException e) {
	System.out.println("Class Cast Exception");
      }
      container.updateContainer(regUserVector, null, 
				REG_USER_PROFILE_KEY );

    }  
  }
  
  //----------------------------------------------------------------------
  // NAME 
  //   RegUserPanel.refreshList()
  //
  // DESCRIPTION
  //   Request new list of users      
  //----------------------------------------------------------------------
  public void refreshList(boolean refresh) {
    
    CommonTrace trace = new NavTrace(this,"itemStateChanged");
    if (product != null) {
      // Fetches only when the product reports its users as not yet retrieved, or when refresh
      // forces it. The popup item always passes true.
      if (!product.regUsersRetrieved(true) || refresh) {
	trace.x("Retrieving Product List");
	manager.getRegisteredUserList(product.getNumber());
      } 
    } else {
      // With no product chosen there is nothing to fetch, so a message dialog is shown instead.
      MessageDialog msg = new MessageDialog(licenseCenter.getFrame(), 
					    NavStringPool.get(435),
					    null);
    }
    trace.x();
  }
  
  //----------------------------------------------------------------------
  // NAME 
  //   RegUserPanel.setProduct
  //
  // DESCRIPTION
  //  Set the product and show its registered users      
  //  
  //----------------------------------------------------------------------
  private Product product;
  public void setProduct(Product newProduct) {
    product = newProduct;
    if (product != null) {
      // Displays the product's registered-user vector. The title depends on whether the product
      // has an external data source policy, which is the same test setProgress uses.
      regUserVector = product.getRegisteredUserVector();
      if (product.isExternalDataSourcePolicyAvailable()) 
	border.setTitle(LcStringPool.get(32));
      else
	border.setTitle(LcStringPool.get(183));
    } else {
      // With no product, the list shows a new empty vector with the same type name and package as
      // the constructor's initial one.
      regUserVector = new GenericObjectVector("RegUserData", 1, 1);
      regUserVector.setPackageName("license");
    }
    container.updateContainer(regUserVector, null, 
			      REG_USER_PROFILE_KEY);
  }
  //----------------------------------------------------------------------
  // NAME 
  //   RegUserPanel.setEnabled
  //
  // DESCRIPTION
  //  enable / disable the buttons and the user list
  //  
  //----------------------------------------------------------------------
  public void setEnabled(boolean b) {
    // Only the two buttons and the list are toggled.
    addButton.setEnabled(b);
    removeButton.setEnabled(b);
    container.setEnabled(b);
  }

  //----------------------------------------------------------------------
  // NAME 
  //   RegUserPanel.makeButtons
  //
  // DESCRIPTION
  //  build a panel containing the Register and Remove buttons
  //  
  //----------------------------------------------------------------------
  private CommonPanel makeButtons() {
    
    // make buttons
    
    CommonPanel returnPanel = (CommonPanel)getPanel();
    returnPanel.setLayout(new BorderLayout());
    addButton = new JButton(NavStringPool.get(95));
    removeButton = new JButton(NavStringPool.get(80));
    Container centerPanel = (CommonPanel)getPanel();
    // Two equal rows, one per button. Each button sits North in its own padded panel, and this
    // grid sits North in the returned panel, so the buttons stay at the top at their natural
    // height.
    centerPanel.setLayout(new GridLayout(2,1));
    addButton.setMnemonic('A');
    removeButton.setMnemonic('R');
    
    CommonPanel addPanel = (CommonPanel)getPanel();
    CommonPanel removePanel = (CommonPanel)getPanel();
    addPanel.setBorder(new EmptyBorder(8,8,8,8));
    removePanel.setBorder(new EmptyBorder(8,8,8,8));
    
    addButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    removeButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    // Both buttons report to actionPerformed, which tells them apart by identity.
    addButton.addActionListener(this);
    removeButton.addActionListener(this);
    
    addPanel.setLayout(new BorderLayout());
    removePanel.setLayout(new BorderLayout());
    
    addPanel.add("North",addButton);
    removePanel.add("North",removeButton);
    
    centerPanel.add(addPanel);
    centerPanel.add(removePanel);
    
    returnPanel.add("North",centerPanel);
    return returnPanel;
  }
  
  //----------------------------------------------------------------------
  // NAME 
  //   RegUserPanel.valueChanged
  //
  // DESCRIPTION
  //  ListSelectionListener implementation; selection changes are ignored
  //  
  //----------------------------------------------------------------------
  public void valueChanged(ListSelectionEvent evt) {

    if (evt.getSource()== selectionModel) {
      int selection = evt.getFirstIndex();
      if (selection >= 0) {
      }
    }
  }
  //----------------------------------------------------------------------
  // NAME 
  //   RegUserPanel.actionPerformed
  //
  // DESCRIPTION
  //   handle button events
  //  
  //----------------------------------------------------------------------
  private CommonPopupMenu popup;
  private javax.swing.JMenuItem popupMenuItem;
  
  public void mouseClicked(java.awt.event.MouseEvent event) {
    // handle right mouse click
    if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
      // The popup and its single item are built on the first right-click and reused after that.
      if (popup == null) {
	    popup = new CommonPopupMenu();
	    popupMenuItem = new javax.swing.JMenuItem(NavStringPool.get(102));
	    popup.add(popupMenuItem);
	    popupMenuItem.addActionListener(this);
      }
      // Shown at the click point, relative to the component that received the click.
      popup.show((Component)event.getSource(), 
	         event.getX(), event.getY());
    }

  }
  
  public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource();
    // A menu event is recognised when the item's text equals the popup item's label. It returns
    // early, so it never reaches the button handling below.
    if ((source instanceof javax.swing.JMenuItem) ||
        (source instanceof javax.swing.JPopupMenu)) {
      if (((javax.swing.JMenuItem)source).getText().
                               equals(NavStringPool.get(102))) {
        refreshList(true);
      }
      return;
    }
    // Both buttons need a chosen product. Without one, the same message as in refreshList is
    // shown.
    if (product != null) {
      // Register Button
      if (source == addButton) {

        // Products with an external data source policy get a different add dialog. Either dialog
        // receives the manager and this panel.
        if (product.isExternalDataSourcePolicyAvailable()) {
	      AddExtDSDialog extAddDialog = new AddExtDSDialog(
        					licenseCenter,
        					LcStringPool.get(42),
        					true,
        					manager, this); 
        } else {
	      AddUserDialog userAddDialog  = new AddUserDialog(
		  				licenseCenter, 
		  				NavStringPool.get(196), 
		  				true, 
		  				manager, this);
        }
      } else if (source == removeButton) {
  	  // Remove Button
  	  int[] selectionArray = container.getSelectedObjectIndexes();
  	  // Nothing happens when no rows are selected. Each selected index is looked up in
  	  // regUserVector to collect the RegUser objects for the dialog.
  	  if (selectionArray.length > 0) {
          // collect the selected users
        Vector objects = 
	            new Vector(selectionArray.length);
	  
        for (int i = 0; i < selectionArray.length; i++) {
	      objects.addElement(
			(RegUser)regUserVector.elementAt(
			  	selectionArray[i]));
        }
	  	RemoveUserConfirmDialog removeUserDlg = 
                            new RemoveUserConfirmDialog(
                     	    licenseCenter, 
                    	    LcStringPool.get(163),
                     	    objects);
    	// confirm returns the users the dialog approved. Those users, not the original selection,
    	// are removed on a separate thread, so the event thread is not held during the manager
    	// calls.
    	Vector removeUsers = removeUserDlg.confirm();
        RemoveUsersThreaded removeThread = 
          new RemoveUsersThreaded(this, removeUsers);
	    removeThread.start();
  	  }
      } 
    } else {
      MessageDialog msg = new MessageDialog(licenseCenter.getFrame(),
			    NavStringPool.get(435),
			    null);
    }
  }
  //----------------------------------------------------------------------
  // NAME 
  //   RegUserPanel.RemoveUsersThreaded
  //
  // DESCRIPTION
  //   handle removing users by calling delete the panel manager
  //   and then retrieving the user list again...
  //----------------------------------------------------------------------
  public static class RemoveUsersThreaded extends Thread {

    private RegUserPanel owner;
    Vector confirmed;

    public RemoveUsersThreaded(RegUserPanel owner, Vector confirmed) {
      this.owner = owner;
      this.owner = owner;
      this.confirmed = confirmed;
    }
 
    public void run() {
      // Progress is switched on before the work and off after it. Removal runs before the fetch,
      // so the refetched list reflects the removal.
      owner.licenseCenter.progress(true);     // kick on the progress icon
      owner.manager.removeRegisteredUsers(confirmed);
      // Uses the license center's currently selected product, not the panel's product field.
      Product product = owner.licenseCenter.getSelectedProduct();
      owner.manager.getRegisteredUserList(product.getNumber());
      owner.licenseCenter.progress(false);     // kick off the progress icon
    }

  }

  /**
   * Rebuilds the title from scratch on each call with the same policy test as setProduct, so
   * switching progress off restores the plain title.
   */
  public void setProgress(boolean showProgress) {

		String title = "" ;

		if ((product!=null) && product.isExternalDataSourcePolicyAvailable())
				title = LcStringPool.get(32);	
		else
				title = LcStringPool.get(183);
		
		
		// With progress on, the title becomes the base title, then a hyphen, then NavStringPool
		// string 93.
		if (showProgress) 
       		border.setTitle(new StringBuffer(title)
				.append("-")
				.append(NavStringPool.get(93))
				.toString());
		else
				border.setTitle(title);

    // Repaints so the border's new title is drawn.
    this.repaint();
	
 }

}
