package explain;

import com.ibm.db2.tools.common.CommonPanel;

import common.CommonTabbedPane;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;

import navigator.NavTrace;

/**
 * This dialog contains the notebook for all of the visual explain access plan
 * settings.</td>
 * 
 */

public class VEAccessPlanStgDialog extends VEDialog
{

   /**
    * This is the title of the graph tab.</td>
    */

   private String graphTab = VeStringPool.get(70);

   /**
    * This is the title of the node tab.</td>
    */

   private String nodeTab = VeStringPool.get(454);

   /**
    * This is the title of the operator tab.</td>
    */

   private String operatorTab = VeStringPool.get(71);

   /**
    * This is the title of the basic information tab.</td>
    */

   private String basicTab = VeStringPool.get(72);

   /**
    * This is the title of the extended information tab.</td>
    */

   private String extendedTab = VeStringPool.get(73);

   /**
    * This is the title of the update information tab.</td>
    */

   private String updateTab = VeStringPool.get(74);

   /**
    * This is the title of the miscellaneous information tab.</td>
    */

   private String miscTab = VeStringPool.get(75);

   /**
    * This is the title of the operand information tab.</td>
    */

   private String operandTab = VeStringPool.get(76);

   /**
    * This is the notebook for all of the visual explain access plan settings.</td>
    */

   private CommonTabbedPane notebook;

   /**
    * This is the panel for all of the visual explain access plan graph
    * settings.</td>
    */

   private VEAccessPlanGraphStgPage graphPage;

   /**
    * This is the panel for all of the visual explain access plan node
    * settings.</td>
    */

   private VEAccessPlanNodeStgPage nodePage;

   /**
    * This is the panel for all of the visual explain access plan object
    * operator settings.</td>
    */

   private VEAccessPlanOperatorStgPage operatorPage;

   /**
    * This is the panel for all of the visual explain access plan basic
    * information settings.</td>
    */

   private VEAccessPlanBasicStgPage basicPage;

   /**
    * This is the panel for all of the visual explain access plan extended
    * information settings.</td>
    */

   private VEAccessPlanExtendedStgPage extendedPage;

   /**
    * This is the panel for all of the visual explain access plan update
    * information settings.</td>
    */

   private VEAccessPlanUpdateStgPage updatePage;

   /**
    * This is the panel for all of the visual explain access plan miscellaneous
    * information settings.</td>
    */

   private VEAccessPlanMiscStgPage miscPage;

   /**
    * This is the panel for all of the visual explain access plan object operand
    * settings.</td>
    */

   private VEAccessPlanOperandStgPage operandPage;

   /**
    * This is the button to apply all of the settings and close the notebook.</td>
    */

   private JButton okButton;

   /**
    * This is the button to apply all of the settings.</td>
    */

   private JButton applyButton;

   /**
    * This is the button to reset all of the settings.</td>
    */

   private JButton resetButton;

   /**
    * This is the button to default all of the settings.</td>
    */

   private JButton defaultButton;

   /**
    * This is the button to cancel any changes to the settings and close the
    * notebook.</td>
    */

   private JButton cancelButton;

   /**
    * This is the Help button for the window.</td>
    */

   private JButton helpButton;

   /**
    * These are the settings kept in the host attach.</td>
    */

   protected VEAccessPlanStgObject settings;

   /**
    * This is the access plan to be represented.</td>
    */

   private VEAccessPlan accessPlan;

   /**
    * Contruct a graphical display of the settings for the specified access
    * plan.</td>
    * 
    * @param accessPlan <i>VEAccessPlan</i> This is the access plan containing
    *        the settings to be updated or subject to a query.
    */

   public VEAccessPlanStgDialog(VEAccessPlan accessPlan)
   {

      // Construct the dialog with the appropriate title, Help Id, and icon.

      super(VeStringPool.get(69), accessPlan
            .getWindowFrame(), "tve34", null);

      // The constructor builds the pages, shows the dialog itself and only then returns, so
      // callers receive it already visible.
      NavTrace trace = null;

      trace = new NavTrace(this, "VEAccessPlanStgDialog");

      addStatusLine();

      // Build the notebook.

      settings = accessPlan.getSettings();

      this.accessPlan = accessPlan;

      notebook = new CommonTabbedPane(1);

      // Each page gets the access plan and this dialog. All eight are built before any is added to
      // the notebook.
      graphPage = new VEAccessPlanGraphStgPage(accessPlan, this);

      nodePage = new VEAccessPlanNodeStgPage(accessPlan, this);

      operatorPage = new VEAccessPlanOperatorStgPage(accessPlan, this);

      basicPage = new VEAccessPlanBasicStgPage(accessPlan, this);

      extendedPage = new VEAccessPlanExtendedStgPage(accessPlan, this);

      updatePage = new VEAccessPlanUpdateStgPage(accessPlan, this);

      miscPage = new VEAccessPlanMiscStgPage(accessPlan, this);

      operandPage = new VEAccessPlanOperandStgPage(accessPlan, this);

      // Tab order follows these adds. stateChanged casts whichever tab is selected to CommonPanel,
      // so every page added here must be one.
      notebook.add(graphTab, graphPage);

      notebook.add(nodeTab, nodePage);

      notebook.add(operatorTab, operatorPage);

      notebook.add(basicTab, basicPage);

      notebook.add(extendedTab, extendedPage);

      notebook.add(updateTab, updatePage);

      notebook.add(miscTab, miscPage);

      notebook.add(operandTab, operandPage);

      // Set the client in the dialog.

      setClient(notebook);

      // Layout the pages.

      graphPage.makeLayout();

      nodePage.makeLayout();

      operatorPage.makeLayout();

      basicPage.makeLayout();

      extendedPage.makeLayout();

      updatePage.makeLayout();

      miscPage.makeLayout();

      operandPage.makeLayout();

      // Add the buttons, and set the ones which are initially disabled.

      okButton = addButton(VeStringPool.get(457));

      cancelButton = addButton(VeStringPool.get(422));

      applyButton = addButton(VeStringPool.get(421));

      resetButton = addButton(VeStringPool.get(461));

      defaultButton = addButton(VeStringPool.get(432));

      helpButton = addButton(VeStringPool.get(442));

      // OK, Apply and Reset start disabled and are enabled only by settingUpdated. Default, Cancel
      // and Help stay enabled throughout.
      okButton.setEnabled(false);

      applyButton.setEnabled(false);

      resetButton.setEnabled(false);

      // Watch the notebook.

      notebook.addChangeListener(this);

      // Finish the layout.

      pack();

      setSize(getPreferredSize());

      // The change listener was registered only after every tab existed, so the initial tab
      // selection never reaches stateChanged. Help keeps the dialog's own id until the user
      // changes tab.
      setVisible(true);

      trace.x();
   }

   /**
    * Handle buttons which are used to apply, reset, or default the settings.</td>
    * 
    * @param event The ActionEvent which describes what has occurred.
    */

   public void actionPerformed(ActionEvent event)
   {

      NavTrace trace = null;

      trace = new NavTrace(this, "actionPerformed");

      clearStatusInfo();

      // Handle the apply and OK buttons.

      if ((event.getSource() == applyButton) || (event.getSource() == okButton))
      {

         // Apply the settings.

         showStatusInfo(VeStringPool.get(377));

         // save() sends the whole settings array in one request, so it must follow all eight apply
         // calls. The graph is redrawn only after the save.
         graphPage.apply();

         nodePage.apply();

         operatorPage.apply();

         basicPage.apply();

         extendedPage.apply();

         updatePage.apply();

         miscPage.apply();

         operandPage.apply();

         settings.save();

         accessPlan.updateGraph();

         showStatusInfo(VeStringPool.get(378));

         // If OK was pressed, then close the dialog.

         if (event.getSource() == okButton)
         {

            // OK applies first and then closes. super.actionPerformed below still runs after
            // shutdown.
            shutdown();

         }

         // Disable the buttons for the dialog.

         else
         {

            // After Apply nothing is pending, so these buttons stay off until the next
            // settingUpdated.
            okButton.setEnabled(false);

            applyButton.setEnabled(false);

            resetButton.setEnabled(false);

         }

      }

      // Handle the reset button.

      else if (event.getSource() == resetButton)
      {

         // Tell each page to reset its value.

         graphPage.useProfileSettings();

         nodePage.useProfileSettings();

         operatorPage.useProfileSettings();

         basicPage.useProfileSettings();

         extendedPage.useProfileSettings();

         updatePage.useProfileSettings();

         miscPage.useProfileSettings();

         operandPage.useProfileSettings();

         // Reset returns every page to the profile values, which leaves nothing to apply.
         okButton.setEnabled(false);

         applyButton.setEnabled(false);

         resetButton.setEnabled(false);

      }

      // Handle the default button.

      else if (event.getSource() == defaultButton)
      {

         // Tell each page to use its default value.

         graphPage.useDefaultSettings();

         // Default only changes the pages. Nothing is saved until Apply or OK, and the button
         // state is not changed here.
         nodePage.useDefaultSettings();

         operatorPage.useDefaultSettings();

         basicPage.useDefaultSettings();

         extendedPage.useDefaultSettings();

         updatePage.useDefaultSettings();

         miscPage.useDefaultSettings();

         operandPage.useDefaultSettings();

      }

      // Handle the cancel button.

      else if (event.getSource() == cancelButton)
      {

         // Close the dialog.

         shutdown();

      }

      // Show the help.

      else if (event.getSource() == helpButton)
      {

         showHelp();

      }

      // Process the action listener.

      super.actionPerformed(event);

      trace.x(event.toString());
   }

   /**
    * Keep track of which page is on top of the notebook.</td>
    * 
    * @param event <i>ChangeEvent</i> This describes what has occured.
    */

   public void stateChanged(ChangeEvent event)
   {

      NavTrace trace = null;

      trace = new NavTrace(this, "stateChanged");

      if (event.getSource() == notebook)
      {

         CommonPanel currentPage = null;

         // Every tab must be a CommonPanel, or this cast throws ClassCastException.
         currentPage = (CommonPanel) notebook.getSelectedComponent();

         // Help follows whichever page is on top.
         setHelp(currentPage.getHelpName(), currentPage.getHelpIndex());

      }

      trace.x();
   }

   /**
    * Handle the fact that a setting has changed.</td>
    */

   public void settingUpdated()
   {

      // Any page change clears the status line and enables OK, Apply and Reset.
      showStatusInfo("");

      okButton.setEnabled(true);

      applyButton.setEnabled(true);

      resetButton.setEnabled(true);
   }

   /**
        * Free Memory.</td>
        */

   private void freeMemory()
   {

      // Only finalize calls this. It drops every reference the dialog holds, including the shared
      // settings object.
      graphTab = null;

      nodeTab = null;

      operatorTab = null;

      basicTab = null;

      extendedTab = null;

      updateTab = null;

      miscTab = null;

      operandTab = null;

      notebook = null;

      graphPage = null;

      nodePage = null;

      operatorPage = null;

      basicPage = null;

      extendedPage = null;

      updatePage = null;

      miscPage = null;

      operandPage = null;

      okButton = null;

      applyButton = null;

      resetButton = null;

      defaultButton = null;

      cancelButton = null;

      helpButton = null;

      settings = null;

      accessPlan = null;
   }

   /**
    * Finalize dialog.</td>
    */

   public synchronized void finalize()
   {

      NavTrace trace = null;

      trace = new NavTrace(this, "finalize()");

      freeMemory();

      try
      {

         // Any Throwable from the superclass finalizer is ignored so that the trace exit below
         // still runs.
         super.finalize();

      }

      catch (Throwable ignored)
      {
      }

      trace.x();
   }
}
