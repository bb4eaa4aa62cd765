package navigator;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;

import common.ErrorHandler;

import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JMenuItem;

/****************************************************************/
/* class: CreateCustomDialog                                    */
/*                                                              */
/* purpose: Create a Custom Tree Panel in a separate frame      */
/*                                                              */
/* notes: CreateCustomDialog inherits almost all of NavigatorFrame.*/
/*        The differences are in the ways in which the custom   */
/*        tree is saved and in the user interface               */
/*        items available for these operations:                 */
/*                                                              */
/*        1- User can select File->"Save" -- the tree is saved  */
/*           under its current name.                            */
/*        2- User can select File->"Save As..." -- user is      */
/*           prompted for the name to save.                     */
/*        3- User can exit the tree panel by selecting          */
/*           File->Close or  via the close button                */
/*           in the control menu box or title bar. If there are */
/*           unsaved changes the user is asked whether to save  */
/*           them first.                                        */
/**************************************************************************/
public class CreateCustomDialog extends NavigatorFrame {

   /**************************************************************************/
   /* Instance Data...                                                       */
   /*   obj                -- The CustomInterface object represented by the */
   /*                         tree                                           */
   /*   treeName           -- name of the tree being edited                 */
   /*   miSave             -- save menu item in the menu bar.               */
   /**************************************************************************/
   private CustomInterface obj;
   /**
    * Null when the dialog is opened through the first constructor; only set by the second.
    */
   private String treeName;
   private JMenuItem miSave;

   /*************************************/
   /* Constructor 1-                    */
   /*                                   */
   /* 1. Set data                       */
   /* 2. Construct the object           */
   /*************************************/
   public CreateCustomDialog(String title,
                             CustomInterface obj ) {
                             

      // obj must also be a NavTreeObject, or the cast throws ClassCastException before the frame
      // is built.
      super((NavTreeObject)obj, new CustomTreeNode(null, (NavTreeObject)obj), true);

      CommonTrace trace = new NavTrace(this, "CreateCustomDialog(1)");

      this.obj = obj;
      setTitle(title);
      setIconImage(CommonImageRepository.getCommonIcon(1).getImage());
      
      // We need to inform the TreeModel about the newly created navigator frame to which
      // it is tied.
      CustomTreeNode customRootNode = (CustomTreeNode)rootNode;
      // The custom root node is given this frame so that the tree model knows which frame it
      // belongs to.
      customRootNode.setCustomNavigator(this);
      
      
      trace.x();

   }
   
   /*************************************/
   /* Constructor 2:                    */
   /*                                   */
   /* Sets data                         */
   /* Constructs the object.            */
   /*************************************/
   public CreateCustomDialog(String title, 
                             CustomTreeNode rootNode,
                             String treeName) {

      // rootNode.getModel() must be a CustomInterface, because it is cast to that type below.
      super(rootNode.getModel(), rootNode, true);
      
      CommonTrace trace = new NavTrace(this, "CreateCustomDialog(2)");
      
      obj = (CustomInterface) rootNode.getModel();

      trace.write("treeName=" + treeName);
      this.treeName = treeName;
      // A null treeName leaves the navigator's tree name as it is.
      if ( treeName != null )  {
         this.navigator.setTreeName(treeName);
         trace.write("Update the tree name of the navigator to " + treeName);
      }
      
      setTitle(title);
      setIconImage(CommonImageRepository.getCommonIcon(1).getImage());
      
      // We need to inform the TreeModel about the newly created navigator frame to which
      // it is tied.
      rootNode.setCustomNavigator(this);
      
      
      trace.x();

   }  
   
   
   protected void constructor() {

      CommonTrace trace = new NavTrace(this, "constructor");

      try {
         makeLayout();
         menuBar = new TreeNavMenu(this, navigator, true);
         setJMenuBar(menuBar);
         saveMenuItemSetEnabled(false);
         setChangePending(false);
         // Centers a window of 5/6 of the screen width and 5/7 of its height. On a 1200x700 screen
         // that is 1000x500, placed at (100, 100). Multiplying before dividing keeps the integer
         // sizes exact.
         Dimension screenDimension = getToolkit().getScreenSize();
         Dimension dialogDimension =
           new Dimension(screenDimension.width * 5/6,
                         screenDimension.height * 5/7);
         setBounds(screenDimension.width  / 2 - dialogDimension.width  / 2,
                   screenDimension.height / 2 - dialogDimension.height / 2,
                   dialogDimension.width,
                   dialogDimension.height);
   
   	  paint(getGraphics());
          setVisible(true);
          navigator.setFocusToTree();
      } catch (Throwable e) {
         trace.write("***** Error: Exception occurred in CreateCustomDialog:constructor");
         terminate();
      }

      trace.x();
   }
   
   /*************************************/
   /* instantiateNavigator()            */
   /*                                   */
   /* Instantiate the navigator tree    */
   /* object.                           */
   /*************************************/
   protected void instantiateNavigator() {
      CommonTrace trace = new NavTrace(this, "instantiateNavigator");

      // The third argument marks this navigator as the editable custom-tree kind, matching the
      // menu bar built in constructor().
      navigator = new Navigator(this, (CustomTreeNode) rootNode, true);
      navigator.getTree().setShowsRootHandles(true);

      trace.x();
   }

   /*************************************/
   /* getObj()                          */
   /*************************************/
   public CustomInterface getObj() {
      return obj;
   }
   
   
   /*************************************/
   /* setSaveMenuItem()                 */
   /*                                   */
   /* Remember the save menu item so    */
   /* its enabled state can be changed  */
   /* via saveMenuItemSetEnabled        */
   /*************************************/
   public void setSaveMenuItem(JMenuItem miSave) {
      this.miSave = miSave;
   }

   /*************************************/
   /* saveMenuItemSetEnabled()          */
   /*                                   */
   /* Sets the enabled state of the save*/
   /* menu item in the frame's menu bar.*/
   /*************************************/
   public void saveMenuItemSetEnabled(boolean newState) {
      // Requires setSaveMenuItem to have been called first; while miSave is still null this throws
      // NullPointerException.
      miSave.setEnabled(newState);
   }


   /*************************************/
   /* setChangePending()                */
   /*                                   */
   /* Sets the navigator's changes      */
   /* pending flag to true or false.    */
   /*************************************/
   public void setChangePending(boolean changesPending) {
      navigator.setChangePending(changesPending);
   }

   /**************************************************/
   /* saveActionHandler()               */
   /*                                   */
   /* Handle the file->"Save" event by  */
   /* saving the tree under its current */
   /* name.                             */
   /**************************************************/
   public void saveActionHandler() {
      // Type 2 saves straight away under the current tree name with no prompt; the returned status
      // is ignored here.
      new CustomTreeFileDialog(this, "",  navigator, 2).saveTree(navigator.getTreeName());
   }
   /**************************************************/
   /* saveAsActionHandler()             */
   /*                                   */
   /* Handle the file->"Save As ..."    */
   /* event from the menu bar by putting*/
   /* up the file save dialog.          */
   /**************************************************/
   public void saveAsActionHandler() {
   
      CommonDialog dialog;
   
      // Type 1 is the "Save As" variant: the dialog asks for a name before saving.
      dialog = new CustomTreeFileDialog(this, NvStringPool.get(60), navigator, 1);
   
      dialog.addButtonsActionListener(dialog, "OK");
      dialog.setVisible(true);
   }


   /**************************************************/
   /* closeActionHandler()              */
   /*                                   */
   /* Handle the file->Close action     */
   /* proceed to remove Custom Tree Panel if:            */
   /*                                   */
   /*   a. There has been no change      */
   /*      pending to the tree (see the  */
   /*      change pending flag) ;or,     */
   /*   b. The user says they want to    */
   /*      proceed and the tree is       */
   /*      saved under its current name; */
   /*      or,                           */
   /*   c. The user says they do not     */
   /*      want to save the change.      */
   /*                                   */
   /* If the tree has no name yet, the  */
   /* "Save As" dialog is shown instead.*/
   /*                                   */
   /* Note: This method is also called  */
   /*       from processWindowEvent()   */
   /*       to handle the WINDOW_CLOSING*/
   /*       event that occurs when      */
   /*       the user selects "Close" from */
   /*       the Window control menu.    */
   /*                                   */
   /*************************************/
   public void closeActionHandler()
   {
   	String save = null;
   	Vector options = null;
   	String yesOption;
   		
   	// Without pending changes the frame closes at once, with no question asked.
   	if (navigator.getChangePending()) {
		// confirm save, yes and no
      NavStringPool.get(453);
       
      options = new Vector();
      yesOption = NvStringPool.get(74);
      options.addElement(yesOption);
      save   = NvStringPool.get(75);
      options.addElement(save);
       
      ErrorHandler handler = new ErrorHandler();
   	 final String buttonCancel = handler.doQuestion(this, this, 
   										 128,
   										 options);
         
       // "OK_RETRY" means the user chose to save. A blank or whitespace-only tree name goes to
       // Save As instead, and the frame stays open while that dialog runs.
       if (buttonCancel.equals("OK_RETRY")) {
         String treeName = this.navigator.getTreeName().trim();
         if ( treeName.length() > 0 ) {
			 // The frame closes only if saveTree returns 0; for any other result it stays open, so
			 // no change is lost.
			 if (new CustomTreeFileDialog(this, "", navigator,
				2).saveTree(treeName) == 0)
			    unregisterAndDispose();
		  } else {  // Do save as
		  	final CustomTreeFileDialog dialog = new CustomTreeFileDialog(this, NvStringPool.get(46),
										    navigator, 1);
			// The navigator listens to the Save As dialog so that it learns the outcome.
			dialog.addCustomTreeIoListener(navigator);
	      	dialog.addButtonsActionListener(dialog, "OK");
	      	dialog.setVisible(true);
		  }                                              
        return;              
       }
      else if (buttonCancel.equals("NO")){
      		unregisterAndDispose();
            return;
      }
      else {
      	// Any other answer cancels the close: the frame stays open and focus goes back to the
      	// tree.
      	navigator.setFocusToTree();
        return;
      }
            
      
   	}

    unregisterAndDispose();
   }
   
   
   
   /****************************************************************/
   /* processWindowEvent()                                           */
   /* This processes the WINDOW_CLOSING event that occurs when the */
   /* user selects "Close" from the Window control menu. Handle    */
   /* this and dismiss the custom tree panel.                         */
   /****************************************************************/
   protected void processWindowEvent(WindowEvent e)
   {
      switch (e.getID())
      {
         // Window closing goes through the same save prompt as File->Close and does not reach the
         // superclass, so the frame closes only through unregisterAndDispose.
         case WindowEvent.WINDOW_CLOSING:
            closeActionHandler();
            break;

         default:
            super.processWindowEvent(e);
            break;
      }
   }


   /****************************************************************/
   /* protected void unregisterAndDispose()                                     */
   /* Unregister this frame from the navigator registry and free   */
   /* its resources.                                               */
   /****************************************************************/
   protected void unregisterAndDispose()
   {
      NavigatorRegistry registry = NavigatorRegistry.getSingleInstance();

      // The frame is removed from the registry before dispose so that the registry never keeps a
      // closed frame.
      if (registry != null)
      {
         registry.unregister(this);
      }

      dispose();
   }


}
