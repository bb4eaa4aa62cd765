package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import navigator.TreeModifier;

/**
  * The <CODE>ModelerTableSelDlg</CODE> class is the dialog used
  * for choosing tables.
  */
public class ModelerTableSelDlg extends CommonDialog implements SloshBucketPanelListener
{
   /** The table panel for choosing tables. */
   protected TableSelectionPanel tablePanel;

   /** The OK button. */
   protected JButton okButton;

   /** The boolean to determine if selected RHS objects are needed for an OK. */
   protected boolean requireSelectionForOK = true;


   /**
     * Construct a ModelerTableSelDlg for a given parent, title, 
     * warehouse, and selection mode.
     */
   public ModelerTableSelDlg(JFrame parent, 
                        String title,
                        Warehouse warehouse,
                        int selectionMode)
   {
      // Uses no preselected locations (an empty Vector), no extra panel and no tree modifier.
      this(parent, title, warehouse, selectionMode, new Vector(), null);
   }

   /**
     * Construct a ModelerTableSelDlg for a given parent, title, 
     * warehouse, selection mode, select locations, and extra panel.
     */
   public ModelerTableSelDlg(JFrame parent, 
                        String title,
                        Warehouse warehouse,
                        int selectionMode,
                        Vector selectLocations,
                        JPanel extraPanel)
   {
      // Uses no tree modifier on either side.
      this(parent, title, warehouse,
           selectionMode, selectLocations, extraPanel, null);
   }

   /**
     * Construct a ModelerTableSelDlg for a given parent, title, 
     * warehouse, selection mode, select locations, extra panel, 
     * and tree modifier.
     */
   public ModelerTableSelDlg(JFrame parent, 
                        String title,
                        Warehouse warehouse,
                        int selectionMode,
                        Vector selectLocations,
                        JPanel extraPanel, 
                        TreeModifier treeModifier)
   {
      // Null labels are passed through to TableSelectionPanel.
      this(parent, title, warehouse,
           selectionMode, selectLocations, extraPanel,
           treeModifier, null, null);
   }

   /**
     * Construct a ModelerTableSelDlg for a given parent, title, 
     * warehouse, selection mode, select locations, extra panel,
     * tree modifier, LHS label, and RHS label.
     */
   public ModelerTableSelDlg(JFrame parent,
                        String title,
                        Warehouse warehouse,
                        int selectionMode,
                        Vector selectLocations,
                        JPanel extraPanel, 
                        TreeModifier treeModifier, 
                        String lhsLbl, 
                        String rhsLbl)
   {
      // The same modifier serves both the left and the right tree.
      this(parent, title, warehouse,
           selectionMode, selectLocations, extraPanel,
           treeModifier, treeModifier, lhsLbl, rhsLbl);
   }

   /**
     * Construct a ModelerTableSelDlg for a given parent, title, 
     * warehouse, selection mode, select locations, extra panel,
     * LHS tree modifier, RHS tree modifier, LHS label, 
     * and RHS label.
     */
   public ModelerTableSelDlg(JFrame parent, 
                        String title,
                        Warehouse warehouse,
                        int selectionMode,
                        Vector selectLocations,
                        JPanel extraPanel, 
                        TreeModifier lhsTreeModifier, 
                        TreeModifier rhsTreeModifier, 
                        String lhsLbl, 
                        String rhsLbl) 
   {
      super(parent, title, false, 14L);

      // Must be set before validateOk below, which reads the button's enabled state.
      okButton = getButton(2L);

      tablePanel = new TableSelectionPanel(warehouse,
		                                          selectionMode, 
                                            this, this,
                                            selectLocations, 
                                            lhsTreeModifier, 
                                            rhsTreeModifier, 
                                            lhsLbl, rhsLbl);
      // Runs before the panel listener is added, so the initial OK state comes from the panel's
      // starting contents.
      validateOk();
      tablePanel.getSlosh().getRightPanel(0).addPanelListener(this);
      // package into the extra panel if needed
      if (extraPanel == null) {
         setClient(tablePanel);
      } else {
         // The extra panel sits below the table panel. The table panel holds the centre and so
         // takes any extra space.
         JPanel client = new JPanel();
         client.setLayout(new BorderLayout());
         client.add("Center", tablePanel);
         client.add("South", extraPanel);
         setClient(client);
      }

      addButtonsActionListener(this);

      pack();
      tablePanel.requestFocus();
   }

   /**
     * When the selected items change in the slosh bucket, 
     * re-validate the OK button.
     */
   public void sloshBucketItemStateChanged()
   {
      JComponent comp = (JComponent)tablePanel.getSlosh().getRightPanel(0);
      // Changes are ignored while the right panel is disabled.
      if (comp.isEnabled()) {
         validateOk();
      }
   }

   /**
     * Validate the OK button.
     */
   public void validateOk()
   {
      boolean ok = isOkValid();
      if (okButton.isEnabled() != ok) {
         okButton.setEnabled(ok);
         // The default button changes only when the enabled state flips. It is OK when valid,
         // otherwise the button for 4L.
         setDefaultButton(ok ? 2L : 4L);
      }
   }

   /** 
     * Return if the OK button is valid.
     */
   public boolean isOkValid()
   {
      // With the requirement off, OK is always valid, even with an empty right side.
      return (!requireSelectionForOK || tablePanel.hasRHSItems());
   }

   /**
     * Add an action listener to the OK button.
     */
   public void addOkButtonListener(ActionListener listener)
   {
      okButton.addActionListener(listener);
   }

   /**
     * Get the table panel.
     */
   public TableSelectionPanel getTablePanel()
   {
      return tablePanel;
   }

   /**
     * Set if selected RHS objects are needed for an OK, and re-validate the OK button.
     */
   public void setRequireRHSObjForOK(boolean aFlag)
   {
      requireSelectionForOK = aFlag;
      // Revalidates at once so the button follows the new rule without waiting for a slosh change.
      validateOk();
   }

}
