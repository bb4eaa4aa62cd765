/*
 * Shows a label and a read-only field whose button opens a MiniNavigator for choosing a database.
 * A selection of type 6 is turned into a "connect to <alias>" command passed to the support bean.
 * The panel listens to the bean's property changes: "Database Connection" updates the navigator's
 * system, instance and database and shows the new value in the field, while "ID Error" opens a
 * user dialog only when this panel issued the pending connect. The dialog's result comes back
 * through processResult() and resends the connect with the entered user id and password.
 */
package sched;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.DottedTextField;
import common.HotKeyFrame;
import common.UserInfo;

import calbefen.Host;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

public class MiniNavLaunchPanel extends JPanel 
implements ActionListener, ResultProcessor, PropertyChangeListener {

   private HotKeyFrame parentFrame;
   private MiniNavigator navigator_2;
   private Host host;
   private DottedTextField launchPoint = new DottedTextField();
   private int validSelectionType;
   private int selectionType;

   // Let this panel know the status of the set.
   private MiniNavSupportInterface supportBean;

   // State
   private int state = -1;
   private static final int REQ_CONNECTION = 0;
   private static final int CONNECT_DONE = 1;

   // Capture user id and password
   private UserInfo ui = new UserInfo();
   private String selectedDBAlias;

   public MiniNavLaunchPanel ( HotKeyFrame parentFrame_,
                               Host host_,
                               MiniNavSupportInterface supportBean_,
                               int validSelectionType_ )
   {
      parentFrame = parentFrame_;
      host = host_;
      supportBean = supportBean_;
      validSelectionType = validSelectionType_;

      // Create navigator instance
      navigator_2 = new MiniNavigator( parentFrame, host, this, validSelectionType );

      // Registered here and removed in shutdown().
      supportBean.addPropertyChangeListener(this);

      // Set the initial screen looks
      makeLayout();

   }

   private void makeLayout() {

      // Two rows: the label above the field.
      setLayout(new GridLayout(2,1));

      add(new JLabel(NavStringPool.get(1272)));

      launchPoint.setButtonDefaultCapable(false);
      add(launchPoint);

      // The field's text is set only from "Database Connection" changes; its button opens the
      // navigator.
      launchPoint.setEditable(false);
      launchPoint.addButtonActionListener( this );

   }

   // ActionListener for browse for selection button on entry panel
   public void actionPerformed(ActionEvent e) {
      navigator_2.startup();
   }

   // ResultProcessor callback method to capture selection of an object from the navigator
   public void processResult( Object source, Object selectedObject ) {

      CommonTrace trace = new NavTrace(this,"processResult");

      if ( source instanceof MiniNavigator ) {
         selectionType = ((MiniNavigator) source).getSelectionType();

         // Only selection type 6 starts a connection; other types are ignored.
         if ( selectionType == 6 )
         {
            selectedDBAlias = (String) selectedObject;
   	    state = REQ_CONNECTION;
	    supportBean.processResult(this, "connect to " + selectedDBAlias);
         }

      }
      else
      if ( source instanceof CCUserDialog ) {
         // A null dialog result sends nothing.
         if ( selectedObject != null ) {
            ui = (UserInfo) selectedObject;
            // Resends the same connect command with the credentials from the dialog.
            supportBean.processResult(this, "connect to " + selectedDBAlias + " user " + ui.userid + " using " + ui.password );
         }
      }

      trace.x();

   }  // processResult

   //////////////////////////////////////////////////////////////////////////
   //                                                                      //
   // Required to listen to property changes from the parent support class //
   //                                                                      //
   //////////////////////////////////////////////////////////////////////////
   public void propertyChange(PropertyChangeEvent e) {

      // Update navigator globals for any connection or disconnection
      if ( e.getPropertyName().equals("Database Connection") ) {
         MiniNavSupportInterface m = (MiniNavSupportInterface) e.getSource();
         navigator_2.setSystem( m.getConnectedSystem() );
         navigator_2.setInstance( m.getConnectedInstance() );
         navigator_2.setDatabase( m.getConnectedDatabase() );

         launchPoint.setText((String) e.getNewValue());
	 state = CONNECT_DONE;
      }
      else
      if ( e.getPropertyName().equals("ID Error") ) {

         // Ask for user id and password only for our own connect request
         if ( state == REQ_CONNECTION ) {

            // The dialog reports back to this panel; setting CONNECT_DONE afterwards stops further
            // "ID Error" events from opening another dialog.
            new CCUserDialog( parentFrame,
                              (UserInfo) e.getNewValue(),
                              this,
                              false,
                              "connect to " + selectedDBAlias );

            state = CONNECT_DONE;

         }

      }

   }  // propertyChange

   /**
    * Shuts down the navigator before dropping references and removing the property listener from
    * the support bean.
    */
   public void shutdown() {
      navigator_2.shutdown();
      parentFrame = null;
      host = null;
      supportBean.removePropertyChangeListener(this);
      supportBean = null;
   }
   
}  // MiniNavLaunchPanel
