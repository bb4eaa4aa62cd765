/*
 * Shows a dialog for viewing and changing an instance's configuration parameters, with one
 * notebook tab per category. Construction locks the instance for update with updateKey, then loads
 * the parameters behind a progress window and builds the tabs. If either step fails, the dialog
 * closes itself at once. OK, Cancel and Defaults walk the shared parms array, and OK and Cancel
 * first copy typed text into each parameter through updateDCValue. Every close goes through
 * shutdown, which fires a window-closing event into windowClosing; there the completion flags
 * decide whether to ask about unsaved changes first, and the final pass releases the lock and
 * clears the panels.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonTabbedPane;
import common.Context;
import common.GenericObjectVector;
import common.LockManager;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
  Configuration Dialog for UDB Instances
  */
public class InstanceConfigurationDialog extends CommonDialog implements ResultProcessor
{
   /**
    * Instance being configured; it is locked for update while the dialog is open and supplies
    * every parameter group and page filter.
    */
   Instance instance;
   /**
    * One parameter group per entry in categoryName, at the same index as its tab in page; filled
    * by makeNotebookPanel and nulled by clearPanels.
    */
   GenericObjectVector parms[];
   ConfigurationPage[] page;
   CommonTabbedPane notebook;
   JFrame parentFrame;
   JButton okButton;
   JButton defaultsButton;
   JButton cancelButton;
   JButton helpButton;
   /**
    * Last answer from a message dialog, as one of the ANSWER_ codes; processResult writes it and
    * processCancel reads it. It starts as 0, which equals ANSWER_NO.
    */
   int messageDialogAnswerYes ;
   private static final int ANSWER_NO=0;
   private static final int ANSWER_YES=1;
   private static final int ANSWER_CANCEL=2;

   /**
    * Cleared when the lock or the parameter load fails, so windowClosing closes outright instead
    * of running the cancel check on a dialog that was never built.
    */
   private boolean constructorCompleted = true;
   /**
    * Set just before shutdown when OK or Cancel finishes, so the closing event that shutdown sends
    * is not turned back into another cancel check.
    */
   private boolean processOKCompleted = false;
   private boolean processCancelCompleted = false;
   /**
    * Tab titles in display order; index i also selects parms[i] and page[i], and the title from
    * string 37 gets the wider page size.
    */
   String[] categoryName = {UDBStringPool.get(33),
                            UDBStringPool.get(34),
                            UDBStringPool.get(35),
                            UDBStringPool.get(36),
                            UDBStringPool.get(41),
                            UDBStringPool.get(37),
                            UDBStringPool.get(38),
                            UDBStringPool.get(39)};

   /**
    * Identity token passed to both lockForUpdate and unlockFromUpdate, so the lock is released
    * with the same object that took it.
    */
   private Object updateKey = new Object();
   /**
    * True only while this dialog holds the update lock, so windowClosing never releases a lock
    * taken by someone else.
    */
   private boolean locked = false;

   public InstanceConfigurationDialog(Instance instance, JFrame parentFrame)
   {
      super(parentFrame, UDBStringPool.get(40)
                         + " - "
                         + instance.getName(), false, "taincf01", "", null, 0L);
      this.instance = instance;
      this.parentFrame = parentFrame;
      // A frame close must not dispose the dialog directly; windowClosing decides whether to ask
      // about unsaved changes first.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      // All setup, including closing itself on failure, happens here during construction.
      makeLayout();
   }
   
   /**
      Build the compound panel containing the label panel, and the panel with 
      the notebook panes.
      */
   private void makeLayout()
   {
      // Determine if the instance is already locked for update.
      Context context = LockManager.lockForUpdate(instance, updateKey);
      // A non-null context means the lock was not obtained; the first error message, if any, is
      // shown and the dialog closes without building anything.
      if (context != null)
      {
         locked = false;
         if (context.hasAnyMessage() == true)
         {
            String response[] = new String[1];
            response[0] = (String)context.getErrorMsg().elementAt(0);
            new MessageDialog(getParentFrame(), response, MessageDialog.MSG_OK, null, true);
         }
         // Marked incomplete so windowClosing skips the cancel check, and because locked is false
         // no unlock is attempted.
         constructorCompleted = false;
         shutdown();
         return;
      }
      locked = true;
      
      // The progress window stays up only while loadConfigurationParms runs and is stopped whether
      // or not loading succeeds.
      ProgressWindow dialog = new ProgressWindow(parentFrame, 
                                                 UDBStringPool.get(40)
                                                 + " - "
                                                 + instance.getName());
      dialog.setParentDialog(this);
      context = new Context();
      boolean success = instance.loadConfigurationParms(context);
      if (dialog != null)
      {
         dialog.stop();
         dialog = null;
      }
      
      // On failure, only a SQL exception message is shown; other failures close the dialog without
      // a message.
      if (!success)
      {   // Display context error message if there is one
         if (context.getSQLException() != null)
         {
            new MessageDialog(getParentFrame(), 
                              new String[] {context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null);
         }
            
      }
      else
      {
         JPanel mainPanel = getPanel();
         makeMainPanel(mainPanel);
         setClient(mainPanel);
         // pack followed by setSize(getPreferredSize) sizes the dialog to its contents before it
         // is shown.
         pack();
         setSize(getPreferredSize());
         setVisible(true);
      }
      // Here locked is already true, so the shutdown below lets windowClosing release the lock for
      // a dialog that was never shown.
      if (success == false)
      {
         constructorCompleted = false;
         shutdown();
      }
   }
   /**
      Build the compound panel containing the label panel, and the panel with 
      the notebook panes.
      @return Container of the main panel
      */
   private JPanel makeMainPanel(JPanel mainPanel)
   {
      mainPanel.setLayout(new BorderLayout(5,5));
      // main panel contains the informational header, and the area for the 
      // notebook panes.
      JPanel northPanel = getPanel();
      JPanel southPanel = getPanel();
      
      // Instance Label Panel
      mainPanel.add("North", new JLabel(instance.getFullName()));
      // button panel
      mainPanel.add("South", makeSouthPanel(southPanel));
      // notebook panel
      mainPanel.add("Center", makeNotebookPanel(northPanel));
      return mainPanel;
   }
   /**
      Add the notebook, with all of the pages, and all of the
      panels into the container.
      @param northPanel Container will contain the notebook
      */
   private Container makeNotebookPanel(Container northPanel)
   {
      // A 1x1 grid lets the notebook fill the whole center area.
      northPanel.setLayout(new GridLayout(1,1));

      notebook = new CommonTabbedPane(SwingConstants.TOP);
      northPanel.add(notebook);

      // Both arrays are sized from categoryName, so parms[i], page[i] and tab i always refer to
      // the same category.
      parms = new GenericObjectVector[categoryName.length];
      page = new ConfigurationPage[categoryName.length];
      PredefinedFilter[] predefinedFilters;
      
      for(int i=0; i<categoryName.length; i++)
      {
         parms[i] = 
           instance.getConfigurationCategory(categoryName[i]);
         predefinedFilters = instance.getConfigurationFilters(categoryName[i]);
         // Only the category titled by string 37 gets a page 490 pixels wide; every other category
         // uses 370 by 320.
         if (categoryName[i].equals(UDBStringPool.get(37)))
         {
            page[i] = new ConfigurationPage(parms[i], 
                                            predefinedFilters,
                                            this, 
                                            parentFrame, 
                                            new Dimension(490,320));         
            // The profile key uses the tab index; for example, the fourth tab (i = 3) gets
            // InstanceConfigurationPage3, so the key depends on the category's position in
            // categoryName.
            page[i].setProfileKey(new StringBuffer("InstanceConfigurationPage")
                                   .append(i).toString());
         }
         else
         {
            page[i] = new ConfigurationPage(parms[i], 
                                            predefinedFilters,
                                            this, 
                                            parentFrame, 
                                            new Dimension(370,320));
            page[i].setProfileKey(new StringBuffer("InstanceConfigurationPage" )
                                   .append(i).toString());
         }
         
         notebook.add(categoryName[i], page[i]);
      }
      
      // init runs in a second pass, only after every page has been created and added to the
      // notebook.
      for(int i=0; i<categoryName.length; i++)
      {
         page[i].init(categoryName[i]);
      }
      return northPanel;
   }
   
   /**
      Build the OK - Cancel - Defaults - Help panel
      @param southPanel the Container that will contain the panel
      */
   private Container makeSouthPanel(Container southPanel)
   {
      southPanel.setLayout(new BorderLayout(5,5));
      ((JPanel)southPanel).setBorder(new EmptyBorder(8,8,8,8));
      JPanel buttonPanel = getPanel();
      // The buttons sit at the east edge of the south area.
      southPanel.add("East", buttonPanel);
      makeButtonPanel(buttonPanel);
      return southPanel;
   }
   /**
      Create the buttons - OK, Defaults, Cancel, and Help 
      @param buttonPanel contains the buttons
      */
   private Container makeButtonPanel(Container buttonPanel)
   {
      // One row of four equal cells with 8 pixel gaps; the add order below (OK, Cancel, Defaults,
      // Help) sets the on-screen order, not the creation order.
      buttonPanel.setLayout(new GridLayout(1,4,8,8));
      okButton = new JButton(NavStringPool.get(366));
      okButton.setMnemonic(NavStringPool.getMnemonicCode(366));
      defaultsButton = new JButton(NavStringPool.get(376));
      defaultsButton.setMnemonic(NavStringPool.getMnemonicCode(376));
      // Cancel and Help get no mnemonic, unlike OK and Defaults.
      cancelButton = new JButton(NavStringPool.get(69));
      helpButton = new JButton(NavStringPool.get(66));
      
      buttonPanel.add(okButton);
      buttonPanel.add(cancelButton);
      buttonPanel.add(defaultsButton);
      buttonPanel.add(helpButton);
      
      // The dialog listens to all four buttons, and actionPerformed tells them apart by event
      // source.
      okButton.addActionListener(this);
      defaultsButton.addActionListener(this);
      cancelButton.addActionListener(this);
      helpButton.addActionListener(this);
      return buttonPanel;
   }
   /**
      Invoked by the OK botton.  Validate parms, destroy dialog when finished
      */
   private void processOK()
   {
      CommonTrace t = new NavTrace(this, "processOK()");
      // Reset on each press, so after a rejected or failed OK a later window close still runs the
      // cancel check.
      processOKCompleted = false;
      int i, j;

      // Check for invalid parms.

      int errorCount=0;
      int parmChangeCount=0;
      ConfigurationParameter cp;
      // Each parameter first receives its typed text through updateDCValue, so isChanged and
      // isValid see what the user entered.
      for(i=0; i<parms.length; i++)
      {
         GenericObjectVector gov = parms[i];
         for(j=0; j<gov.size(); j++)
         {
            cp = (ConfigurationParameter)gov.elementAt(j);
            updateDCValue(cp);
            if (cp.isChanged())
            {
               parmChangeCount++;
               // The first changed and invalid parameter stops the whole OK: its tab and row are
               // selected, DBA1117 is shown with the parameter name, and the method returns with
               // nothing saved and the dialog open.
               if (!cp.isValid())
               {
                  String[] ss = new String[1];
                  ss[0] = cp.getParmName();
                  notebook.setSelectedComponent(page[i]);
                  page[i].select(j);
                  errorCount++;
                  new MessageDialog(getParentFrame(), 
                                    "DBA1117",
                                    ss, 
                                    MessageDialog.MSG_OK, 
                                    this, 
                                    this,
                                    true);
                  t.x("return after message DBA1117");
                  return;
               }
            }
         }
      }
      
      // This point is reached only when no changed parameter is invalid, so errorCount is 0 here;
      // with no changes at all, the dialog closes without calling the instance.
      if ((parmChangeCount > 0)  && (errorCount == 0))
      {
         Context context = new Context();
         // A failed update leaves the dialog open and the flag false so the user can retry; the
         // error message appears only for an API error.
         if (instance.updateConfigurationParms(context) == false)
         {
            if (context.apiError())
            {
               new MessageDialog(getParentFrame(), 
                                 new String[] {context.getSQLException().getMessage()}, MessageDialog.MSG_OK, this, true);
            }
         }
         else
         {
            String message[] = new String[1];
            message[0] = instance.getInstanceName();
            // On success, DBA0037 reports the instance name, and the flag is set before shutdown
            // so windowClosing closes for good.
            new MessageDialog(this.getParentFrame(), "DBA0037", message, MessageDialog.MSG_OK, null, this, true);
            processOKCompleted = true;
            shutdown();
         }
      }
      else
      {
         processOKCompleted = true;
         shutdown();
      }
      t.x();
   }
   
   /**
      Invoked by the Cancel button
      */
   private void processCancel()
   {
      // Same reset as in processOK, so a declined cancel keeps later closes asking again.
      processCancelCompleted = false;
      int parmChangeCount=0;
      ConfigurationParameter cp;
      for(int i=0; i<parms.length; i++)
      {
         GenericObjectVector gov = parms[i];
         for(int j=0; j<gov.size(); j++)
         {
            // A failure on one parameter is printed, and the scan moves on to the next one.
            try
            {
               cp = (ConfigurationParameter)gov.elementAt(j);
               updateDCValue(cp);
               if (cp.isChanged())
               {
                  parmChangeCount++;
                  String[] ss = new String[1];
                  ss[0] = cp.getParmName();
                  // The yes/no prompt appears at most once: right after it, i and j are pushed to
                  // their limits, which ends both loops. With two changed parameters, only the
                  // first one triggers it.
                  new MessageDialog(this.getParentFrame(), 
                                    "DBA1300",
                                    null, 
                                    MessageDialog.MSG_YESNO, 
                                    this, 
                                    this,
                                    true);
                  i=parms.length;
                  j=gov.size();
               }
            }
            catch (Throwable exc)
            {
               exc.printStackTrace();
            }
         }
      }
      
      if (parmChangeCount > 0)
      {
         // processResult() will set the value of messageDialogAnswerYes after
         // the user has closed the dialog.  process would not have continued
         // past the new MessageDialog().
         if (messageDialogAnswerYes == ANSWER_NO)
         {
            // No keeps the dialog open and gives it focus back.
            requestFocus();
            return;
         }
         // Yes closes the dialog; ANSWER_CANCEL matches neither test, so the dialog stays open
         // without a focus request.
         if (messageDialogAnswerYes == ANSWER_YES)
         {
            processCancelCompleted = true;
            shutdown();
            return;
         }
      }
      else
      {
         // With nothing changed, the dialog closes without asking.
         processCancelCompleted = true;
         shutdown();
      }
   }
   /**
      Reset parm values to defaults
      */
   private void processDefaults()
   {
      CommonTrace t = new NavTrace(this, "processDefaults()");

      for (int i = 0; i < this.parms.length; i++)
      {
         GenericObjectVector thisGroup = this.parms[i];
         for(int j=0; j<thisGroup.size(); j++)
         {
            ConfigurationParameter eachParm = (ConfigurationParameter)thisGroup.elementAt(j);
            // Disabled parameters keep their values; every other one is reset to its default.
            if (!eachParm.isDisabled())
            {
               eachParm.setToDefault();
               JPanel panel = eachParm.getValuePanel(this);
               // Only the two known panel types are refreshed: a standard panel takes the value
               // string and a choice panel takes the value as an Integer.
               if (panel instanceof StandardConfigurationPanel)
               {
                  ((StandardConfigurationPanel)panel).setVisibleValue(eachParm.getValueString());
               }
               if (panel instanceof ChoiceConfigurationPanel)
               {
                  ((ChoiceConfigurationPanel)panel).setVisibleValue((Integer)eachParm.getValue());
               }
            }
         }
      }
      t.x();
   }
   /**
      Invoked by the ActionListener
      @param ev Contains the event
      */
   public void actionPerformed(java.awt.event.ActionEvent ev)
   {
      CommonTrace t = new NavTrace(this, "actionPerformed");
      if (ev.getSource()==okButton)
      {
         processOK();
      }
      else if (ev.getSource()==cancelButton)
      {
         processCancel();
      }
      else if (ev.getSource()==defaultsButton)
      {
         processDefaults();
      }
      else if ( ev.getSource()==helpButton )
      {
         showHelp();
      }
      else
      {
         // Events from any other source go to the inherited handler.
         super.actionPerformed(ev);
      }
      t.x();
   }
   
   public void windowClosing(WindowEvent we)
   {
      CommonTrace t = new NavTrace(this, "windowClosing");
      // This is the first pass of a user close on a built dialog, so it runs the cancel check
      // instead of closing. If the user agrees, processCancel calls shutdown, which comes back
      // here with processCancelCompleted set.
      if (constructorCompleted && !processOKCompleted && !processCancelCompleted )
      {
         processCancel();
         t.x();
         return;
      }
      else
      {
         super.windowClosing(we);
      }
      // Releases the lock only if this dialog took it, using the same updateKey.
      if (locked == true )
      {
         LockManager.unlockFromUpdate( instance, updateKey);
      }
      setVisible(false);
      dispose();
      clearPanels();
      t.x();
   }

   private void shutdown()
   {
      // dispatchEvent processes the closing event before returning, so every programmatic close
      // runs through windowClosing and its flag checks.
      this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
   }

   private void clearPanels()
   {
      // Both arrays can still be null if the dialog closed before makeNotebookPanel ran, so each
      // is checked before use.
      if( parms != null )
      {
         for( int i = 0; i < parms.length; i++ )
         {
            GenericObjectVector gov = parms[i];
            if( gov != null )
            {
               for( int j = 0; j < gov.size(); j++ )
               {
                  ConfigurationParameter eachParm = (ConfigurationParameter)gov.elementAt(j);
                  if( eachParm != null )
                  {
                     // Each parameter drops the hint and value panels that the pages display.
                     eachParm.clearHintTextPanel();
                     eachParm.clearValuePanel();
                     eachParm = null;
                  }
               }
            }
         }
         parms = null;
      }
      if( page != null )
      {
         for( int i = 0; i < categoryName.length; i++ )
         {
            // Each page's finalize is called directly as its cleanup step before the reference is
            // dropped.
            page[i].finalize();
            page[i] = null;
         }
      }
      page = null;
   }
   
   /**
    * Maps a MessageDialog answer to an ANSWER_ code: OK_RETRY to YES, NO to NO and CANCEL to
    * CANCEL. Any other string leaves messageDialogAnswerYes unchanged.
    */
   public void processResult(Object calledDialog, Object result)
   {
      String answer = (String)result;
      if (answer.equals("OK_RETRY"))
      {  // Called dialogs close button
         messageDialogAnswerYes = ANSWER_YES;
         return;
      }
      if (answer.equals("NO"))
      {  // MessageDialog - No button
         messageDialogAnswerYes = ANSWER_NO;
         return ;
      }
      if (answer.equals("CANCEL"))
      {  // Called dialogs cancel button
         messageDialogAnswerYes = ANSWER_CANCEL;
         return ;
      }
   }
   private void updateDCValue(ConfigurationParameter cp)
   {
      CommonTrace t = new NavTrace(this, "updateDCValue()");
      
      // Only a standard panel with an enabled text field is read; other panels leave the parameter
      // as it is.
      JPanel panel = cp.getValuePanel(this);
      if (panel instanceof StandardConfigurationPanel)
      {
         StandardConfigurationPanel scp = (StandardConfigurationPanel)panel;
         if (scp.isTextFieldEnabled())
         {
            String value = ((StandardConfigurationPanel)panel).getTextFieldValue();
            // The value is set only when the text differs from the current value string; for
            // example, text 100 against a stored 100 leaves the parameter untouched.
            if (!value.equals(cp.getValueString()))
            {
               cp.setValue(value);
            }
         }
      }
      t.x();
   }
}
