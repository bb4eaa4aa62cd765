/*
 * Builds the tabbed notebook from the step and its program bean, then on OK gathers every tab's
 * values into a Hashtable of Step keys and runs step.update on a DDDCommandThread. The thread
 * reports to this dialog as its CommandThreadListener. Success adds any default target tables the
 * bean makes, passes the bean's sources and targets to the additional action, runs it and closes;
 * a warning is shown and then treated as success; a failure is shown and the dialog stays open.
 * The bean, which may be null, is shared by the customizer, the mapping page and okAction.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThreadListener;
import common.CommonTabbedPane;
import common.ErrorHandler;
import common.PanelChangeListener;
import common.SpinButton;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import navigator.NavAction;

/**
 * The properties notebook of a step: its name, contact, description and notes (General); the
 * parameters of its program, edited by the program bean's customizer (Parameters); the mapping of
 * source columns to target columns when the program maps columns (Column mapping); and how it
 * runs - agent site, retries, run on request, populated outside the warehouse, and, for a program
 * that can make its own target table, the target to make it in (Processing options). OK writes the
 * changes to the step (creating a new step) and then runs the additional action given, which
 * brings the step's data links up to date.
 */
public class StepPropertiesDialog extends CommonDialog
    implements ActionListener, PanelChangeListener, CommandThreadListener, DVWStringPoolValues
{
   private JFrame frame;
   private Step step;
   private VWStepBean bean;
   private NavAction additionalActionOnSave;

   private CommonTabbedPane notebook = new CommonTabbedPane();
   private NameDescNotesPanel generalPanel;
   private Component parametersPanel;
   private TableColumnsMappingPage mappingPage;
   private JComboBox agentSiteCBox = new JComboBox();
   private SpinButton retryCountSB = new SpinButton(0);
   private SpinButton retryIntervalSB = new SpinButton(0);
   private JCheckBox allowRunCBox = new JCheckBox(DVWStringPool.get(153));
   private JCheckBox externalCBox = new JCheckBox(DVWStringPool.get(154));
   private JCheckBox defaultTargetCBox = new JCheckBox(DVWStringPool.get(155));
   private JComboBox defaultTargetCombo = new JComboBox();
   /**
    * Cache for getDefaultTargets; it stays null until first asked for.
    */
   private Vector defaultTargets;

   public StepPropertiesDialog(JFrame frame, Step step)
   {
      // A new step gets a fixed title; an existing one gets two pooled strings followed by its
      // name.
      super(frame, step.isNewObject() ? DVWStringPool.get(156)
                                       : DVWStringPool.get(4) + DVWStringPool.get(7) + step.getName(),
            false, 14L);
      CommonTrace ct = CommonTrace.create(this, "StepPropertiesDialog(JFrame,Step)");
      this.frame = frame;
      this.step = step;
      // The bean is prepared only when it is missing or not ready for validation, and it is read
      // only afterwards, since preparing may set it; it can still be null.
      if (step.getBean() == null || !step.isBeanReadyForValidation())
         step.prepareStepForDisplay(Step.NeedBeanValidation);
      bean = step.getBean();

      generalPanel = new NameDescNotesPanel(step.getName(), step.getAdminContact(),
                                            step.getDescription(), step.getNotes());
      generalPanel.addPanelChangeListener(this);
      JPanel general = new JPanel(new BorderLayout());
      general.setBorder(new EmptyBorder(10, 10, 10, 10));
      general.add(generalPanel, BorderLayout.NORTH);
      notebook.addTab(DVWStringPool.get(141), general);

      // Without a bean there is no Parameters or Column mapping tab, and okAction skips the bean's
      // checks.
      if (bean != null) {
         bean.setParentWindow(this);
         parametersPanel = createParametersPanel();
         if (parametersPanel != null)
            notebook.addTab(DVWStringPool.get(157), parametersPanel);
         if (bean.supportsColumnMapping()) {
            mappingPage = new TableColumnsMappingPage(bean);
            notebook.addTab(DVWStringPool.get(158), mappingPage);
            // The mapping page is filled each time it is selected, so it shows the sources and the
            // mappable table as they stand at that moment.
            notebook.addChangeListener(new ChangeListener() {
                  public void stateChanged(ChangeEvent e)
                  {
                     if (notebook.getSelectedComponent() == mappingPage)
                        setupMapping();
                  }
               });
         }
      }
      notebook.addTab(DVWStringPool.get(159), createProcessingPanel());

      JPanel client = new JPanel(new BorderLayout());
      client.add(notebook, BorderLayout.CENTER);
      setClient(client);
      setInfoLineText(step.getNameForInfoArea());
      setDefaultButton(2L);
      addButtonsActionListener(this);
      // Runs once here to set the initial state of OK and send the starting name to the parameters
      // panel.
      panelChanged();
      pack();
      generalPanel.setDefaultFocus();
      CommonTrace.exit(ct);
   }

   /**
    * The action run once the step is saved (a StepModifyDataLinksAction); it gets the step's
    * source and target tables.
    */
   public void setAdditionalActionOnSave(NavAction action)
   {
      additionalActionOnSave = action;
   }

   /**
    * The target tables the program makes for the step in the chosen target, made once; empty
    * when none is asked for.
    */
   public Vector getDefaultTargets()
   {
      // Nothing is made unless the box is ticked and a Target is selected. A null list from the
      // bean is stored as an empty one, so the bean is asked only once even when it returns null.
      if (!defaultTargetCBox.isSelected() || !(defaultTargetCombo.getSelectedItem() instanceof Target))
         return new Vector();
      if (defaultTargets == null) {
         defaultTargets = bean.getDefaultTargetTables((Target)defaultTargetCombo.getSelectedItem());
         if (defaultTargets == null)
            defaultTargets = new Vector();
      }
      return defaultTargets;
   }

   /** The name changed: OK follows it and the parameters panel hears of it. */
   public void panelChanged()
   {
      getButton("OK").setEnabled(!generalPanel.missingInfo());
      // A parameters panel that implements NameChangeListener gets the trimmed name on every edit.
      if (parametersPanel instanceof NameChangeListener)
         ((NameChangeListener)parametersPanel).nameChanged(generalPanel.getName().trim());
   }

   public void actionPerformed(ActionEvent event)
   {
      // OK saves. Otherwise, a tick on the default-target box enables or disables its combo; that
      // listener is registered only when the bean can make default targets. Any other action goes
      // to the dialog's own handling.
      if ("OK".equals(event.getActionCommand()))
         okAction();
      else if (event.getSource() == defaultTargetCBox)
         defaultTargetCombo.setEnabled(defaultTargetCBox.isSelected());
      else
         super.actionPerformed(event);
   }

   /** Collects the changes, lets the bean check its parameters and saves the step. */
   private void okAction()
   {
      CommonTrace ct = CommonTrace.create(this, "okAction");
      Hashtable updates = new Hashtable();
      String name = generalPanel.getName().trim();
      // The new name is sent only when it differs from the current one, while contact,
      // description, notes and run options are always sent.
      if (!name.equals(step.getName()))
         updates.put(Step.KEY_NewName, name);
      updates.put(Step.KEY_AdminContact, generalPanel.getAdmin().trim());
      updates.put(Step.KEY_Description, generalPanel.getDescription());
      updates.put(Step.KEY_Notes, generalPanel.getNotes());
      // An empty agent combo sends no agent site.
      if (agentSiteCBox.getSelectedItem() instanceof AgentSite)
         updates.put(Step.KEY_AgentSite, agentSiteCBox.getSelectedItem());
      updates.put(Step.KEY_RetryCount, new Long(retryCountSB.getValue()));
      updates.put(Step.KEY_RetryInterval, new Long(retryIntervalSB.getValue()));
      updates.put(Step.KEY_AllowRun, new Boolean(allowRunCBox.isSelected()));
      updates.put(Step.KEY_PopulateExternally, new Boolean(externalCBox.isSelected()));

      if (bean != null) {
         // The customizer saves its state into the bean first, so isReadyToSave judges the edited
         // parameters.
         if (parametersPanel instanceof StepPropertiesCustomizerInterface)
            ((StepPropertiesCustomizerInterface)parametersPanel).saveState();
         VWRC ready = bean.isReadyToSave();
         // A bean error is shown and okAction returns, leaving the dialog open and nothing saved.
         if (ready.hasError()) {
            ErrorHandler.handleError(this, ready);
            CommonTrace.exit(ct, ready.getCode());
            return;
         }
         // The column map goes to the bean only if the page reports a change, and the mappable
         // table is sent only when the bean has one.
         if (mappingPage != null && mappingPage.isColumnMapChanged()) {
            bean.setColumnMapping(mappingPage.getColumnMaps());
            if (bean.getMappableTable() != null)
               updates.put(Step.KEY_MappableTable, bean.getMappableTable());
         }
      }

      final Hashtable changes = updates;
      // update runs on its own thread. The thread was given this dialog as its listener, so the
      // result comes back through the commandThread methods below.
      DDDCommandThread thread = new DDDCommandThread(this, this) {
            protected void command()
            {
               VWRC rc = step.update(changes);
               handleReturn(rc);
            }
         };
      thread.setShowProgressDlg(true);
      thread.setProgressDelay(1000);
      thread.start();
      CommonTrace.exit(ct);
   }

   public void commandThreadSuccess(Object o)
   {
      // Default target tables are added only when a bean exists, some tables were made, and the
      // frame is a ProcessModelerFrame, whose canvas model the adding action takes.
      if (bean != null && !getDefaultTargets().isEmpty()
          && frame instanceof ProcessModelerFrame)
         new StepAddDefaultTablesAction(((ProcessModelerFrame)frame).getCanvas().getModel(), this)
            .actionPerformed(new ActionEvent(this, 0, "OK"), step, null, frame);
      if (additionalActionOnSave != null && bean != null) {
         if (additionalActionOnSave instanceof StepModifyDataLinksAction) {
            StepModifyDataLinksAction modify = (StepModifyDataLinksAction)additionalActionOnSave;
            modify.setSourceDataLinks(bean.getSourceTables());
            // The bean's target list is cloned before the default tables are appended, so the
            // bean's own Vector is not changed.
            Vector targets = (Vector)bean.getTargetTables().clone();
            targets.addAll(getDefaultTargets());
            modify.setTargetDataLinks(targets);
         }
         // Any other kind of additional action runs without being given the tables.
         additionalActionOnSave.actionPerformed(new ActionEvent(this, 0, "OK"), step, null, frame);
      }
      close();
   }

   public void commandThreadWarning(Object o)
   {
      ErrorHandler.handleWarning(this, (VWRC)o);
      // The warning is shown first, and the save is then handled as a success, so the dialog still
      // closes.
      commandThreadSuccess(o);
   }

   public void commandThreadFailure(Object o)
   {
      // close is not called, so the dialog stays open with its values.
      ErrorHandler.handleError(this, (VWRC)o);
   }

   /**
    * The bean's customizer: the one its bean information names, else the class named after the
    * bean (or one of its superclasses) with "PropertiesPanel" or "Panel" added, else the default
    * panel of plain parameters.
    */
   private Component createParametersPanel()
   {
      Class customizer = null;
      BeanInfo info = step.getProgram() != null ? step.getProgram().getBeanInfo() : null;
      if (info != null && info.getBeanDescriptor() != null)
         customizer = info.getBeanDescriptor().getCustomizerClass();
      // Names are tried class by class, walking up to but excluding Object. For bean class
      // p.OrderBean the tries are p.OrderBeanPropertiesPanel, p.OrderPropertiesPanel and
      // p.OrderBeanPanel, then the same three for its superclass; the first class that loads wins.
      for (Class c = bean.getClass(); customizer == null && c != null && c != Object.class;
           c = c.getSuperclass()) {
         String base = c.getName();
         if (base.endsWith("Bean"))
            base = base.substring(0, base.length() - 4);
         String[] names = { c.getName() + "PropertiesPanel", base + "PropertiesPanel", c.getName() + "Panel" };
         for (int i = 0; i < names.length && customizer == null; i++) {
            try {
               customizer = Class.forName(names[i]);
            }
            catch (ClassNotFoundException ex) {
            }
         }
      }
      if (customizer == null)
         customizer = DefaultStepPropertiesPanel.class;
      try {
         // The class needs a no-argument constructor and must be both a Customizer and a
         // Component. Any failure is traced and null is returned, which leaves out the Parameters
         // tab.
         Customizer panel = (Customizer)customizer.getDeclaredConstructor().newInstance();
         panel.setObject(bean);
         return (Component)panel;
      }
      catch (Exception ex) {
         CommonTrace.write(CommonTrace.create(this, "createParametersPanel"),
                           "no customizer: " + ex);
         return null;
      }
   }

   /** Shows the source and target columns of the step for mapping. */
   private void setupMapping()
   {
      Vector sourceColumns = new Vector();
      Vector sources = bean.getSourceTables();
      // The columns of every source table are joined in source order; a null source list gives no
      // columns.
      for (int i = 0; sources != null && i < sources.size(); i++)
         sourceColumns.addAll(((DataResource)sources.elementAt(i)).getColumnList());
      DataResource target = (DataResource)bean.getMappableTable();
      Vector targetColumns = target != null ? target.getColumnList() : new Vector();
      mappingPage.setup(sourceColumns, targetColumns, target, bean.getColumnMapping());
   }

   private JPanel createProcessingPanel()
   {
      // Seven rows of two columns; only the second column widens.
      VariableGridLayout layout = new VariableGridLayout(7, 2, 20, 10);
      layout.setColumnExpandable(1);
      JPanel panel = new JPanel(layout);
      panel.setBorder(new EmptyBorder(10, 10, 10, 10));

      agentSiteCBox.setRenderer(new VWObjectListRenderer());
      Vector sites = step.getBestAgentSites();
      for (int i = 0; sites != null && i < sites.size(); i++)
         agentSiteCBox.addItem(sites.elementAt(i));
      AgentSite current = step.getAgentSite(new VWRC());
      // The step's site is matched to a listed site by name; with no match, the combo keeps its
      // default selection.
      if (current != null)
         for (int i = 0; i < agentSiteCBox.getItemCount(); i++)
            if (current.getName().equals(((AgentSite)agentSiteCBox.getItemAt(i)).getName()))
               agentSiteCBox.setSelectedIndex(i);
      panel.add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(216))));
      panel.add(agentSiteCBox);

      // The retry count runs from 0 to 99 and the interval from 0 to 9999; the stored long values
      // are cast to int for the spin buttons.
      retryCountSB.setRange(0, 99);
      retryCountSB.setValue((int)step.getRetryCount());
      retryIntervalSB.setRange(0, 9999);
      retryIntervalSB.setValue((int)step.getRetryInterval());
      panel.add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(917))));
      panel.add(CMDef.pinBorderPaneNW(retryCountSB));
      panel.add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(918))));
      panel.add(CMDef.pinBorderPaneNW(retryIntervalSB));

      allowRunCBox.setSelected(step.getAllowRun());
      externalCBox.setSelected(step.getPopulateExternally());
      panel.add(allowRunCBox);
      panel.add(new JLabel());
      panel.add(externalCBox);
      panel.add(new JLabel());

      // A program that can make its own target table offers the targets to make it in.
      boolean defaults = bean != null && bean.supportsDefaultTargetCreation();
      defaultTargetCBox.setEnabled(defaults);
      // The combo starts disabled and is enabled only by ticking the box.
      defaultTargetCombo.setEnabled(false);
      defaultTargetCombo.setRenderer(new VWObjectListRenderer());
      if (defaults) {
         Vector targets = UserGroup.GetAllTargetsExcept(new Vector(), step.getWarehouse());
         for (int i = 0; i < targets.size(); i++)
            defaultTargetCombo.addItem(targets.elementAt(i));
         defaultTargetCBox.addActionListener(this);
      }
      panel.add(defaultTargetCBox);
      panel.add(new JLabel());
      panel.add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(160))));
      panel.add(defaultTargetCombo);

      JPanel holder = new JPanel(new BorderLayout());
      holder.add(panel, BorderLayout.NORTH);
      return holder;
   }
}
