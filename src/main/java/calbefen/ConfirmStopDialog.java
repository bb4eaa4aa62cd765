/*
 * Shows a modal confirmation listing the objects to be stopped, with all rows preselected, plus a
 * force-applications check box. The constructor builds the layout, makes itself the listener for
 * CommonDialog's buttons and shows the dialog. OK sets confirmed to true and hides the dialog;
 * Cancel and window closing set it to false and hide it. After the dialog is hidden the caller
 * reads the outcome with confirm, which copies the check box state into the thread context and
 * returns the flag. The row selection is not part of that outcome.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
  * Provides a confirmation dialog for stopping the given objects.
  */
public class ConfirmStopDialog
   extends CommonDialog {
   // Properties
   private DB2UDBObject[] list;

   // Components
   private JList itemList;
   private JCheckBox checkbox;

   /**
    * Stays false unless OK is pressed, so closing the window or cancelling reads as no
    * confirmation.
    */
   private boolean confirmed = false;

   /**
    * Clean up of internal objects.
    */
   public void finalize() {
      // Disposes the window and drops the component references; any Throwable from the superclass
      // finalizer is ignored.
      dispose();
      list = null;
      itemList = null;
      checkbox = null;
      try {
         super.finalize();
      } catch (Throwable t) {
      }
   }

   /**
    * ConfirmStopDialog constructor comment.
    */
   public ConfirmStopDialog(JFrame parentFr,
                            DB2UDBObject[] azzObjects) {
      super(parentFr,
            NavStringPool.get(185),      // title
            true,                        // modal
            "tinst01",                  // help Id
            "",
            null,
            14L);

      // Assigned before makeLayout because makeCenterPanel reads list.length.
      list = azzObjects;

      makeLayout();
		// The buttons come from CommonDialog; this dialog registers as their listener so
		// actionPerformed receives their commands.
		this.addButtonsActionListener(this);
		setAutoposition(true);

      pack();
      validate();
      setSize(getPreferredSize());
      setVisible(true);

   }

   /**
    * Copies the force-applications check box into the context and returns the confirmed flag.
    */
   public boolean confirm(InstanceThreadContext ctx) {
		ctx.isForceApplications = isForceApps();
      return confirmed;
   }

   private void makeLayout() {

      Container panel = getPanel();
      panel.setLayout(new BorderLayout(5,5));

      JPanel commonPanel = getPanel();
      commonPanel.setBorder(new EmptyBorder(10,10,10,10));
      panel.add(makeMainPanel(commonPanel));

      setClient(panel);
   }

   private JPanel makeMainPanel(JPanel mainPanel) {

      mainPanel.setLayout(new BorderLayout(5,5));

      checkbox = new JCheckBox(NavStringPool.get(580));
      mainPanel.add("North", checkbox);

      mainPanel.add("Center", makeCenterPanel(getPanel()));

      return mainPanel;
   }

   private JPanel makeCenterPanel(JPanel centerPanel) {

      centerPanel.setLayout(new BorderLayout(5,5));

      // The heading appears only for two or more objects; a single object is listed without it.
      if (list.length > 1)
         centerPanel.add("North", new JLabel(NavStringPool.get(280)));

      centerPanel.add("Center", makeContainerPanel(getPanel()));

      return centerPanel;
   }

   private JPanel makeContainerPanel(JPanel contPanel) {

      contPanel.setLayout(new BorderLayout(5,5));
      contPanel.add("West", makeLabelPanel(getPanel()));

      itemList = new JList();
      itemList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      itemList.setBorder(new EtchedBorder());
      if (list != null) {
         String[] listItems = new String[list.length];
         for (int i=0; i<list.length; i++) {
            listItems[i] = list[i].getFullName();
         }
         itemList.setListData(listItems);
         // All rows start selected, covering every object passed in.
         itemList.setSelectionInterval(0, listItems.length-1);
         // Four rows are visible; longer lists scroll inside the JScrollPane added below.
         itemList.setVisibleRowCount(4);
      }

      contPanel.add("Center", new JScrollPane(itemList));

      return contPanel;
   }

   private JPanel makeLabelPanel(JPanel labelPanel) {

      labelPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
      labelPanel.add(new JLabel(NavStringPool.get(391)));

      return labelPanel;
   }

   /**
    * windowClosing.
    *
    * <br /><strong>Example : </strong>windowClosing(WindowEvent)
    * @param event java.awt.event.WindowEvent
    * @return void
    */
   public void windowClosing(WindowEvent event) {
      CommonTrace trace = new NavTrace(this, "windowClosing");
      super.windowClosing(event);
      pressCancel();
      trace.x();
   }

   /**
    * actionPerformed.
    * <br /><strong>Example : </strong>actionPerformed(EventObject)
    * @param event ActionEvent
    * @return void
    */
   public void actionPerformed(ActionEvent event)   {
      CommonTrace trace = new NavTrace(this, "actionPerformed");
      String command = event.getActionCommand();
      // Buttons are matched by their action command strings; other commands go to CommonDialog.
      if (command == "OK")
         pressOK();
      else if (command == "Cancel")
         pressCancel();
      else if (command == "Help")
         showHelp();
      else super.actionPerformed(event);
      trace.x();
   }

   /**
    * Process the cancel button.
    */
   public void pressCancel() {
      // Only hides the dialog without disposing it, so confirm and isForceApps can still read its
      // state afterwards.
      confirmed = false;
      setVisible(false);
   }

   /**
    * pressOK.
    */
   private void pressOK() {

      CommonTrace trace = new NavTrace(this, "pressOK");

      if (itemList.getSelectedIndices() == null) {
         pressCancel();
      } else {
         // The user has confirmed the stop.
         confirmed = true;
         setVisible(false);
      }
      trace.x();

   }

   /**
    *
    * <br /><strong>Example : </strong>getDB2ObjectsList(int[])
    * @return DB2UDBObject[]
    * @param index int[]
    */
   private DB2UDBObject[] getDB2ObjectsList(int index[]) {
      // Maps row indices to objects: index {1} gives {list[1]}.
      DB2UDBObject tempList[] = new DB2UDBObject[index.length];
      for (int i=0; i<index.length; i++) {
         tempList[i] = list[index[i]];
      }

      return tempList;
   }

   /**
    * Returns whether the force applications check box is selected.
    * @return boolean
    */
   public boolean isForceApps() {
      return checkbox.isSelected();
   }

   public void shutdown() {

      // Disposes the dialog, then dispatches a WINDOW_CLOSING event to itself so its window
      // listeners see it close.
      dispose();
      WindowEvent e = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
      dispatchEvent(e);
   }

   /**
    * Only traces the call.
    @param Object sender
    @param Object result
    */
   private void processResult(Object sender, Object result) {

      // Only creates the trace entry; no result is acted on.
      new NavTrace(this, "processResult");
   }
}
