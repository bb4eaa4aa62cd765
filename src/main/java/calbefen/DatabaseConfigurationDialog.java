/*
 * Shows a modeless, tabbed editor for a database's configuration parameters, with one tab per
 * category and OK, Cancel, Defaults and Help buttons; for partitioned instances it adds a
 * drop-down that picks which partition's values are shown. Construction takes an update lock,
 * loads the parameters and builds the panels, and a failure at either step closes the window
 * through shutdown. Before each check, updateDCValue copies edits from the text fields into the
 * parameter objects. OK saves directly, or for partitioned instances hands the save to run() on a
 * new thread, which updates every listed partition and groups the resulting messages by error
 * code. Answers from the yes/no prompts arrive through processResult in messageDialogAnswer.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonTabbedPane;
import common.Context;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.GroupBox;
import common.HotKeyFrame;
import common.LockManager;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Serves as its own listener for the buttons and the drop-down, as the ResultProcessor for its
 * prompts, and as the Runnable for the partitioned save.
 */
public class DatabaseConfigurationDialog extends CommonDialog implements ResultProcessor, Runnable {
	Database database;
	/**
	 * Parameter lists, one per entry of categoryName, filled in makeNotebookPanel; null before
	 * that and after clearPanels.
	 */
	GenericObjectVector[] parms;
	/**
	 * Notebook pages, index-aligned with parms and categoryName.
	 */
	ConfigurationPage[] page;
	CommonTabbedPane notebook;
	JFrame parentFrame;
	/**
	 * Optional set of partitions to offer; when null, every partition from nodesList is listed in
	 * the drop-down.
	 */
	NodeContainerObject[] nodeObjs;
	JComboBox partitionsDropDown;
	/**
	 * oldSelectedIndex is the drop-down entry whose values are loaded, and newSelectedIndex the
	 * one just picked; both start at 0, which matches the initial selection.
	 */
	int oldSelectedIndex,
		newSelectedIndex;
	/**
	 * Prefix for the label beside the drop-down; the selected entry is appended to it.
	 */
	String mppStr;
	SizingMultiLineLabel mppDesc;
	JButton okButton,
		defaultsButton,
		cancelButton,
		helpButton;
		
	/**
	 * Raw partition lines from the instance, set only for partitioned instances after a clean load
	 * and parsed by getNodeNumberAndHostName.
	 */
	Vector nodesList;
	boolean blockEvents=false;
	/**
	 * Starts true and is cleared when setup fails, so windowClosing skips the unsaved-changes
	 * check on parameters that were never loaded.
	 */
	private boolean constructorCompleted   = true;
	/**
	 * Set once OK or Cancel has decided to close, so the WINDOW_CLOSING event from shutdown tears
	 * the dialog down instead of prompting again.
	 */
	private boolean processOKCompleted     = false;
	private boolean processCancelCompleted = false;
	/**
	 * Last answer stored by processResult, read right after a prompt is constructed.
	 */
	int messageDialogAnswer;
	
	private static final int ANSWER_NO     = 0;
	private static final int ANSWER_YES    = 1;
	private static final int ANSWER_CANCEL = 2;
	private static final int DEFAULT_MPP_DESCRIPTION_WIDTH = 100;
	/**
	 * Identifies this dialog's hold on the database's update lock; the same object is passed when
	 * unlocking.
	 */
	private Object updateKey = new Object();
	/**
	 * True only after the lock was granted, so windowClosing releases only a lock this dialog
	 * holds.
	 */
	private boolean locked = false;
	/**
	 * Partition whose parameters are loaded first.
	 */
	private int nodeNumber;




    /**
     * Tab titles and category keys; their order sets the tab order and the numbered profile key of
     * each page.
     */
    String[] categoryName ={ NavStringPool.get(  15),
                           NavStringPool.get( 150),
                           NavStringPool.get(  16),
                           NavStringPool.get(  17),
                           NavStringPool.get(  10),
                           NavStringPool.get( 173)};



    /**
     * Loads and shows everything inside makeLayout, so when the constructor returns the dialog is
     * already visible or already closed on failure.
     */
    public DatabaseConfigurationDialog(      Database database
                                     ,       JFrame   parent
                                     , final int      nodeNumber)
    {
        super(parent, (NavStringPool.get(785)) + " - " + database.getName(), false, "tadbcf01", "",null, 0);
        CommonTrace trace   = new NavTrace(this, "DatabaseConfigurationDialog() 1");
        this.database       = database;
        this.parentFrame    = parent;
        this.nodeNumber     = nodeNumber;
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        makeLayout();
        trace.x();
    }

    /**
     * Same as the first constructor, but the partition drop-down only lists entries that match one
     * of nodeObjs.
     */
    public DatabaseConfigurationDialog(      Database database

                                     ,       NodeContainerObject[] nodeObjs
                                     ,       JFrame parent
                                     , final int    nodeNumber)
    {
        super(parent, (NavStringPool.get(785)) + " - " + database.getName(), false, "tadbcf01", "",null, 0);
        CommonTrace trace   = new NavTrace(this, "DatabaseConfigurationDialog() 2");
        this.database       = database;
        this.parentFrame    = parent;
        this.nodeObjs       = nodeObjs;
        this.nodeNumber     = nodeNumber;
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        makeLayout();
        trace.x();
    }

    private void makeLayout()
    {
        CommonTrace trace = new NavTrace(this, "makeLayout()");

        // A non-null context here means the lock was not granted; its first error message, if any,
        // is shown before closing.
        Context context = LockManager.lockForUpdate(database, updateKey);

        if (context != null)
        {
            locked = false;

            if (context.hasAnyMessage())
            {
                String msg[] = {(String)(context.getErrorMsg().elementAt(0))};
                new MessageDialog(getParentFrame(),  msg, MessageDialog.MSG_OK, null, true);
            }

            // Cleared before shutdown so the closing event skips the unsaved-changes check.
            constructorCompleted = false;
            shutdown();
            trace.x("lock failed");
            return;
        }

        locked = true;

        // A progress window covers the load and is stopped whether or not the load succeeded.
        ProgressWindow progressWindow =
            new ProgressWindow(this.parentFrame,(NavStringPool.get(785)) + " - " + database.getName());
        progressWindow.setParentDialog(this);
        Context       setupContext = new Context();
        setupContext.setDialogParent(getParentFrame());
        boolean       setupOK =
            database.loadConfigurationParms(nodeNumber, setupContext);


        // The partition list is fetched only if the load left no API error; otherwise the check
        // below closes the dialog before nodesList is ever used.
        if(database.getInstance().isPartitioned())
        {
            if(setupContext.apiOk())
            {
                nodesList = database.getInstance().getNodesList(false, setupContext);
            }
        }
        progressWindow.stop();
        progressWindow = null;
        // Either a false load result or an API error in the context closes the dialog, after any
        // messages are reported.
        if (!setupContext.apiOk() || !setupOK)
        {
            if (setupContext.hasAnyMessage())
            {
                ErrorHandler.handleAllMsgs(this, setupContext);
            }
            constructorCompleted = false;
            shutdown();
        }
        else
        {
            JPanel panel = getPanel();
            makeMainPanel(panel);
            setClient(panel);
            this.pack();
            // Sizes the window to its packed preferred size before it is shown.
            this.setSize(getPreferredSize());
            this.setVisible(true);
        }

        trace.x();
    }

    /**
     * Puts the database's full name on top, the notebook in the centre, and the partition group
     * and buttons below.
     */
    private JPanel makeMainPanel(JPanel panel)
    {
        CommonTrace trace = new NavTrace(this, "makeMainPanel()");
        JPanel notebookPanel = getPanel();
        JPanel southPanel    = getPanel();

        panel.setLayout(new BorderLayout(5, 5));

        panel.add("North", new JLabel( database.getFullName()));

        panel.add("Center", notebookPanel);
        panel.add("South", southPanel);
        makeNotebookPanel(notebookPanel);
        makeSouthPanel(southPanel);
        trace.x();
        return panel;
    } // makemainpanel

    private Container makeNotebookPanel(final Container panel)
    {
        CommonTrace trace = new NavTrace(this, "makeNotebookPanel()");


        panel.setLayout(new GridLayout(1, 1));
        this.notebook     = new CommonTabbedPane(SwingConstants.TOP);
        panel.add(this.notebook);

        // One parameter list and one page per category; the arrays share categoryName's indexes,
        // which processOK relies on to select the page holding a bad value.
        parms = new GenericObjectVector[categoryName.length];
        page  = new ConfigurationPage  [categoryName.length];

        for(int category = 0; category < categoryName.length; category++)
        {
            parms[category] = database.getConfigurationCategory(
                categoryName[category]);

                PredefinedFilter[] filter =
                    database.getConfigurationFilters(categoryName[category]);

            page[category] = new ConfigurationPage(parms[category],filter,this,parentFrame);

            // Profile keys are numbered by category index, so the third tab uses
            // DatabaseConfigurationPage2, and reordering categoryName changes which stored profile
            // each page gets.
            page[category].setProfileKey("DatabaseConfigurationPage" + category);
            this.notebook.add(categoryName[category], page[category]);
        }
        // Each page is initialised only after every page has been created and added to the
        // notebook.
        for(int category = 0; category < categoryName.length; category++)
        {
            page[category].init();
        }

        trace.x();

        return panel;
    }// makenotebookpanel

    /**
     * The buttons always go at the bottom, and the partition group fills the centre only for
     * partitioned instances, so partitionsDropDown stays null otherwise.
     */
    private Container makeSouthPanel(final Container p)
    {
        CommonTrace trace = new NavTrace(this, "makeSouthPanel()");
        Container   sp;
        
        p.setLayout (new BorderLayout(5,5));

        sp = getPanel ();                        // south panel     = button area
        p.add (BorderLayout.SOUTH, sp);
        
       
        if(database.getInstance().isPartitioned())
        {
            GroupBox group = new GroupBox(NavStringPool.get(786)); 
            p.add (BorderLayout.CENTER , group);
            makeGroupPanel(group);
        }

        makeButtonBarPanel(sp);  // La place pour les boutons...
        
        trace.x();
        return p;
    }

    /**
     * Fills the drop-down from nodesList, formatted by getNodeNumberAndHostName, and shows a label
     * naming the chosen partition beside it.
     */
    private Container makeGroupPanel(final Container panel)
    {
        CommonTrace trace = new NavTrace(this, "makeGroupPanel()");
        panel.setLayout(new GridLayout(1, 2, 5, 5));
        // make one "dropdown" button

        partitionsDropDown = new JComboBox();
        
        Container x = (Container) new JPanel ();
        x.setLayout (new BorderLayout());
        x.add ("North", partitionsDropDown);
        panel.add(x);
        

        for(int i = 0; i < nodesList.size(); i++)
        {
            String line = getNodeNumberAndHostName((String)nodesList.elementAt(i));
            
            // When nodeObjs is given, a line is added only if some node object reports the same
            // formatted text, e.g. 12(alpha); lines keep their nodesList order.
            if (nodeObjs != null)
            {
                for (int j = 0; j < nodeObjs.length; j++)
                {
                    if (nodeObjs[j].getNodeNumberAndHostName().equals(line))
                    {
                        partitionsDropDown.addItem(line);
                        break;
                    }
                }
            }
            else
            {
                partitionsDropDown.addItem(line);
            }
        }
        // The selection is made before the listener is attached at the end, so this first
        // selection does not trigger processDropDown.
        partitionsDropDown.setSelectedIndex(0);

        mppStr   = (NavStringPool.get(784));
        String description = mppStr  + partitionsDropDown.getItemAt(0);
        mppDesc  = new SizingMultiLineLabel(description, DEFAULT_MPP_DESCRIPTION_WIDTH);

        Container p2 = getPanel();
        p2.setLayout(new BorderLayout(5,5));
        p2.add(BorderLayout.CENTER, mppDesc);
        
        panel.add(p2);

        partitionsDropDown.addItemListener(this);
        
        // With fewer than two entries there is nothing to switch to, so the drop-down is disabled.
        if(partitionsDropDown.getModel().getSize()<2)
        {
            partitionsDropDown.setEnabled(false);
        }
        
        trace.x();
        return panel;
    }


    /**
     * Puts the button panel at the east edge, inside an 8-pixel empty margin.
     */
    private Container makeButtonBarPanel(final Container p)
    {
        CommonTrace trace = new NavTrace(this, "makeButtonBarPanel()");
        Container bp;
        p.setLayout (new BorderLayout(5,5));
        
        ((JPanel)p).setBorder (new EmptyBorder (8, 8, 8, 8));


        bp = getPanel ();                        // button panel
        p.add (BorderLayout.EAST, bp);
        makeButtonPanel (bp);                    // the buttons

        trace.x();
        return p;
    }

    /**
     * Creates OK, Cancel, Defaults and Help in one row and routes their clicks to actionPerformed.
     */
    private Container makeButtonPanel(final Container p)
    {
        CommonTrace trace = new NavTrace(this, "makeButtonPanel()");
        
        p.setLayout(new GridLayout(1,4,8,8));

        okButton = new JButton((NavStringPool.get(366)));
        okButton.setMnemonic(NavStringPool.getMnemonicCode(366));
        p.add(okButton);

        cancelButton = new JButton ((NavStringPool.get  (69)));
        p.add(cancelButton);
        
        
        defaultsButton = new JButton(NavStringPool.get(376));
        defaultsButton.setMnemonic(NavStringPool.getMnemonicCode(376));
        p.add(defaultsButton);

       
        helpButton = new JButton((NavStringPool.get(66)));
        p.add(helpButton);


        okButton.addActionListener(this);
        defaultsButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
        
        
        trace.x();        
        return p;
    }

    /**
     * Dispatches by event source; any other source falls through to the base class.
     */
    public void actionPerformed(final ActionEvent ae)
    {
        CommonTrace trace = new NavTrace(this, "actionPerformed");    
        if      (ae.getSource() == okButton)       processOK();    
        else if (ae.getSource() == defaultsButton) processDefaults();
        else if (ae.getSource() == cancelButton)   processCancel();    
        else if (ae.getSource() == helpButton)     showHelp();
        else    super.actionPerformed(ae);
        trace.x(ae.getSource().toString());   
    }

    public void itemStateChanged(final ItemEvent ie)
    {
        CommonTrace trace = new NavTrace(this, "itemStateChanged");    
        // Every item event from the drop-down reaches processDropDown, and the index check there
        // turns a repeat call for an already loaded selection into a no-op.
        if (ie.getSource() == partitionsDropDown) processDropDown();
        super.itemStateChanged(ie);
        trace.x(ie.getSource().toString());
    }

    /**
     * While the dialog is live and undecided, the window control is routed through processCancel.
     * Once the user agrees, processCancel calls shutdown again, and that second closing event,
     * with processCancelCompleted set, takes the teardown path below.
     */
    public void windowClosing(final WindowEvent w)
    {
        CommonTrace trace = new NavTrace(this,"windowClosing");

        /* when the constructor fails we get here caused by the closing event sent from shutdown(). This comes very early 
         * by the way, hence we don't have to worry about the parameters (parms) not being initialized...
         */
        if (constructorCompleted && (!processOKCompleted && !processCancelCompleted))
        {
            processCancel();
            trace.x();
            return;
        }

        super.windowClosing(w);

        // Releases only a lock this dialog acquired in makeLayout.
        if (locked)
        {
            LockManager.unlockFromUpdate(database, updateKey);
        }

        setVisible(false);
        dispose();
        clearPanels();

        trace.x();
    }

   /**
    * Closes by dispatching a synthetic WINDOW_CLOSING event, so every close path, setup failure
    * included, runs through windowClosing's unlock and dispose.
    */
   private void shutdown()
   {
      CommonTrace trace = new NavTrace(this, "shutdown");

      WindowEvent wev = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
      dispatchEvent(wev);

      trace.x();
   }

    /**
     * Detaches each parameter's hint and value panels, finalizes the pages and drops both arrays;
     * parms is null-checked because setup may have failed before it was filled.
     */
    private void clearPanels()
    {
        if (parms != null)
        {
          for (int i=0;i< parms.length;i++)
          {
             GenericObjectVector parms1 = parms[i];

             if (parms1 != null)
             {
                for(int j = 0; j < parms1.size(); j++)
                {
                   ConfigurationParameter param = (ConfigurationParameter)parms1.elementAt(j);

                   if (param != null)
                   {
                      param.clearHintTextPanel();
                      param.clearValuePanel();
                      param = null;
                   }
                }
          }
          }

          parms = null;
       }

        if (page != null)
        {
            for (int i = 0; i < categoryName.length; i++)
            {
                page[i].finalize();
                page[i] = null;
            }
        }
        page = null;
    }

    /**
     * Copies every field into its parameter, then stops at the first changed parameter that is
     * invalid, selecting its tab and row and reporting it; dirty becomes true if any valid change
     * was seen before that point.
     */
    private void processOK()
    {
        CommonTrace trace    = new NavTrace(this, "processOK()");
        boolean     dirty    = false;
        boolean     trouble  = false;
        processOKCompleted   = false;

        for(int category = 0; category < parms.length; category++)
        {
            GenericObjectVector parmlist = parms[category];

            for(int i = 0; i < parmlist.size(); i++)
            {
                ConfigurationParameter current = (ConfigurationParameter)parmlist.elementAt(i);
                updateDCValue(current);

                if(current.isChanged())
                {
                    if(!current.isValid())
                    {
                        String[] parmName = new String[1];
                        parmName[0] = current.getParmName();

                        this.notebook.setSelectedComponent(page[category]);
                        page[category].select(i);
                        MessageDialog md = new MessageDialog(getParentFrame(), "DBA1117", parmName, MessageDialog.MSG_OK, this, true);
                        trouble = true;
                        break;
                    }

                    dirty = true;
                }
            }
            if(trouble)
            {
                break;
            }
        }

        boolean     success = true;

        if( dirty && !trouble )
        {
            // For partitioned instances the save runs on a new thread through run();
            // processOKCompleted is set at once, but the dialog only closes if run succeeds.
            if (database.getInstance().isPartitioned())
            {
                Thread t = new Thread(this, "MPP Database Configuration Thread");
                t.start();
                processOKCompleted = true;
            }
            else
            {
                // The non-partitioned save runs synchronously. Any message, even on success, is
                // shown and keeps the dialog open, and only a save with no messages shows the
                // confirmation and closes.
                Context cc = new Context(null);
                success    = database.updateConfigurationParms(cc);

                if(!success || cc.hasAnyMessage())
                {
                    ErrorHandler.handleAllMsgs(this, cc);
                }
                else
                {
                    String[] a = new String[1];
                    a[0] = database.getAlias();
                    MessageDialog md = new MessageDialog(getParentFrame(),"DBA0036",a,MessageDialog.MSG_OK, null, true);
                    processOKCompleted = true;
                    shutdown();
                }
            }
        }
        else
        {
            // With nothing changed, OK just closes; after an invalid value the dialog stays open
            // for correction.
            if (!trouble)
            {
                processOKCompleted = true;
                shutdown();
            }
        }
        trace.x(success);
    } // processOK

    /**
     * Resets every enabled parameter to its default and pushes the value into its visible panel:
     * the string form for standard panels, an Integer for choice panels. Nothing is saved until
     * OK.
     */
    private void processDefaults()
    {
        CommonTrace trace = new NavTrace(this, "processDefaults()");
        for(int category = 0; category < parms.length; category++)
        {
            GenericObjectVector parmlist = parms[category];

            for(int i = 0; i < parmlist.size(); i++)
            {
                ConfigurationParameter current = (ConfigurationParameter)parmlist.elementAt(i);


                if(!current.isDisabled())
                {
                    current.setToDefault();
                    JPanel p = current.getValuePanel(this);

                    if(p instanceof StandardConfigurationPanel)
                    {
                        ((StandardConfigurationPanel)p).setVisibleValue(
                        current.getValueString());
                    }

                    if(p instanceof ChoiceConfigurationPanel)
                    {
                        ((ChoiceConfigurationPanel)p).setVisibleValue(
                        (Integer)current.getValue());
                    }
                }
            }
        }
        trace.x();
    } // processDefaults

    /**
     * Prompts once, at the first changed parameter. The dialog closes on yes or when nothing
     * changed; on no it keeps focus with the edits intact.
     */
    private void processCancel()
    {
        CommonTrace trace = new NavTrace(this, "processCancel()");
        processCancelCompleted = false;
        boolean dirty = false;

        for(int category = 0; category < parms.length; category++)
        {
            GenericObjectVector parmlist = parms[category];

            for(int i = 0; i < parmlist.size(); i++)
            {
                ConfigurationParameter current = (ConfigurationParameter)parmlist.elementAt(i);

                // If something -seemingly- changed, try to update the valuestring
                // of the config Parameter. It might be, that the change turns out to be invalid (outside
                // the range, not an integer and so on...)
                updateDCValue(current);

                if(current.isChanged())
                {
                    dirty = true;
                    String[] parmName = new String[1];
                    parmName[0] = current.getParmName();
                    MessageDialog md = new MessageDialog(getParentFrame(),"DBA1300",null,MessageDialog.MSG_YESNO, this, true);
                    break;
                }
            }
            if(dirty)
            {
                break;
            }
        }

        if( dirty)
        {
            // The answer is read right after the prompt is built, from the value processResult
            // stored; ANSWER_CANCEL matches neither branch and leaves the dialog as it is.
            if (messageDialogAnswer == ANSWER_NO)
            {
                requestFocus();
            }
            else if (messageDialogAnswer == ANSWER_YES)
            {
                processCancelCompleted = true;
                shutdown();
            }
        }
        else
        {
           processCancelCompleted = true;
           shutdown();
        }
        trace.x();
    } // processCancel

    /**
     * Acts only when the selection differs from the loaded partition. With pending edits it asks
     * first, and any answer but yes restores the previous selection instead of loading.
     */
    private void processDropDown()
    {
        CommonTrace trace  = new NavTrace(this, "processDropDown()");
        newSelectedIndex   = partitionsDropDown.getSelectedIndex();

        if (newSelectedIndex != oldSelectedIndex)
        {
            boolean dirty = false;

            for (int category = 0; category < parms.length; category++)
            {
                GenericObjectVector parmlist = parms[category];
    
                for (int i = 0; i < parmlist.size(); i++)
                {
                    ConfigurationParameter current =
                        (ConfigurationParameter) parmlist.elementAt(i);
    
                    // If something -seemingly- changed, try to update the valuestring
                    // of the config Parameter. It might be, that the change turns out to be invalid (outside
                    // the range, not an integer and so on...)
                    updateDCValue(current);
    
                    if (current.isChanged())
                    {
                        dirty = true;
                        String[] parmName = new String[1];
                        parmName[0] = current.getParmName();
                        MessageDialog md =
                            new MessageDialog(
                                getParentFrame(),
                                "DBA0103",
                                null,
                                17,
                                this,
                                true);
                        break;
                    }
                }
                if (dirty)
                {
                    break;
                }
            }
    
            if (dirty)
            {
                // Yes loads the new partition's values; otherwise the drop-down moves back to
                // oldSelectedIndex, and the events that fires find no index change.
                if (messageDialogAnswer == ANSWER_YES)
                {
                    updatePartitionCfgValues();
                }
                else
                {
                    partitionsDropDown.setSelectedIndex(oldSelectedIndex);
                }
            }
            else
            {
                updatePartitionCfgValues();
            }
        }
        trace.x();
    } // processDropDown


    /**
     * Copies an enabled standard panel's text into the parameter only when it differs from the
     * parameter's current string, so untouched fields leave isChanged as it was; choice panels and
     * disabled fields are not read here.
     */
    private void updateDCValue(ConfigurationParameter current)
    {
        CommonTrace trace = new NavTrace(this, "updateDCValue()");
        JPanel p = current.getValuePanel(this);

        if(p instanceof StandardConfigurationPanel)
        {
            StandardConfigurationPanel c = (StandardConfigurationPanel)p;

            if (c.isTextFieldEnabled())
            {
                String newValue = c.getTextFieldValue();

                // do not generate events if nothing changed
                if (!newValue.equals(current.getValueString()))
                {
                    // Note: even if the user presses "OK",
                    // if now the value turns out to be no
                    // good (too big, non numeric and such)
                    // the changed DC is not going to make it
                    // through the portal to get to db...
                    current.setValue(newValue);
                }
            }
        }
        trace.x();
    } // updateDCValue

    /**
     * Parses the partition number from the entry text (for 12(alpha) the text before the
     * parenthesis is 12), reloads that partition's parameters and marks each parameter object
     * updated.
     */
    private void updatePartitionCfgValues()
    {
    CommonTrace trace = new NavTrace(this, "updatePartitionCfgValues()");
        String selectedItemV =
            (String) partitionsDropDown.getItemAt(newSelectedIndex);
        int selectedNode =
            Integer.parseInt(selectedItemV.substring(0, selectedItemV.indexOf("(")));
        Context context = new Context(null);
        boolean setupOK = database.loadConfigurationParms(selectedNode, context);
        if(setupOK)
        {
            for(int category = 0; category < parms.length; category++)
            {
                GenericObjectVector parmlist = parms[category];
                for(int i = 0; i < parmlist.size(); i++)
                {
                    ConfigurationParameter current =
                        (ConfigurationParameter) parmlist.elementAt(i);
                    current.markUpdated();
                }
            }
            String description = mppStr + selectedItemV;
            mppDesc.setText(description);
            oldSelectedIndex = newSelectedIndex;
            trace.x(selectedNode);
        }
        else
        {
            // On a failed load the messages are shown, and oldSelectedIndex and the label keep the
            // previous partition.
            if(context.hasAnyMessage())
            {
                ErrorHandler.handleAllMsgs(this, context);
            }
            trace.x("could not load config parms");
        }
    } // updatePartitionCfgValues

    /**
     * Maps the prompt's result string to an answer code; any other string leaves
     * messageDialogAnswer unchanged.
     */
    public void processResult(Object source, Object rc)
    {
        CommonTrace trace = new NavTrace(this, "processResult");                    
        String result = (String) rc;

        if (result.equals("OK_RETRY"))
        {
            messageDialogAnswer = ANSWER_YES;
        }
        else if (result.equals("NO"))
        {
            messageDialogAnswer = ANSWER_NO;
        }
        else if (result.equals("CANCEL"))
        {
            messageDialogAnswer = ANSWER_CANCEL;
        }
        trace.x(messageDialogAnswer);
    } // processResult

    /**
     * Turns a partition line into node(host). The text before the first blank is the number, and
     * the text between the first and second blanks is the host, cut at its first dot. For 12
     * alpha.beta 0 that gives 12 and alpha.beta, the dot sits at 5, and the result is 12(alpha).
     * The line must contain at least two blanks or substring throws.
     */
    private String getNodeNumberAndHostName(String str)
    {
        CommonTrace trace = new NavTrace(this, "getNodeNumberAndHostName()");
        String   nodeNumber;
        String   hostName;

        // get the index of the first blank
        int  b1 = str.indexOf(" ");
        nodeNumber = str.substring(0, b1);

        // get the index of the second blank
        int  b2 = str.indexOf(" ", b1 + 1);
        hostName = str.substring(b1 + 1, b2);

        //check for .
        int dot = hostName.indexOf(".");

        // A dot at index 0 leaves the host name whole.
        if(dot > 0)
        {
            hostName = hostName.substring(0, dot);
        }

        trace.x();
        return  nodeNumber + "(" + hostName + ")";
    }

    /**
     * Runs on the thread started by processOK: it disables the dialog, builds one context per
     * drop-down entry, updates all those partitions in one call and reports the grouped messages.
     */
    public void run()
    {
        CommonTrace trace = new NavTrace(this, "run()");
        setEnabled(false);
        
    	if (getParentFrame() instanceof HotKeyFrame)
    	{
    		String str = (NavStringPool.get(785)) + " - " + database.getName();
    		((HotKeyFrame)getParentFrame()).showProgressIndicator(str, true);
    	}
    	
        boolean ok;
        // Every partition in the drop-down is updated, not just the selected one; when nodeObjs is
        // given, that is only the filtered set.
        int count = this.partitionsDropDown.getItemCount();
        Vector contexts = new Vector(count);
        
        // populate context vector
        for (int i=0; i<count; i++)
        {
        	String selectedItem = (String)partitionsDropDown.getItemAt(i);
        	int endIndex = selectedItem.indexOf("(");
        	int selectedNode = Integer.parseInt(selectedItem.substring(0,endIndex));
        	DatabaseConfigurationThreadContext ctx = new DatabaseConfigurationThreadContext();
        	ctx.nodeNumber = selectedNode;
        	contexts.addElement(ctx);
        }
        ok=database.updateConfigurationParmsThreaded(contexts);
    	
          
        if (getParentFrame() instanceof HotKeyFrame)
        {
        	((HotKeyFrame)getParentFrame()).showProgressIndicator(false);
        }
        
        // A failed run shows only groups led by contexts with a nonzero return code; a successful
        // run shows groups led by contexts with rc 0 that still carry an exception, then the
        // confirmation.
        if (ok == false)
        {
        	Vector v1 = groupMessagesByNodes(contexts, true);
        	Enumeration enums = v1.elements();
        	
        	while (enums.hasMoreElements())
            {
        		MessageByNodes elem = (MessageByNodes) enums.nextElement();
                if (elem.message != null)
                new MessageDialog(getParentFrame(), elem.message, MessageDialog.MSG_OK,
                		new String(NavStringPool.get(195)+" "+elem.nodes), this, getParentFrame(), true);                      
            }
        }
        else // (ok==true)
        {
        	Vector v1 = groupMessagesByNodes(contexts, false);
        	Enumeration enums = v1.elements();
        	
        	while (enums.hasMoreElements())
            {
        		MessageByNodes elem = (MessageByNodes) enums.nextElement();
                if (elem.message != null)
                new MessageDialog(getParentFrame(), elem.message, MessageDialog.MSG_OK,
                		new String(NavStringPool.get(195)+" "+elem.nodes), this, getParentFrame(), true);                      
            }
        	
        	String[] a = new String[1];
            a[0] = database.getAlias();
            MessageDialog md = new MessageDialog(getParentFrame(),"DBA0036",a,
            		MessageDialog.MSG_OK, null, true);
        }
           
            // close the dialog on success, otherwise enable it again
            if (ok==true)
            {
            	// Success closes through shutdown, and since processOKCompleted is already set,
            	// windowClosing tears down without prompting.
            	shutdown();
            }
            else //(ok==false)
            {
                // Failure re-enables the dialog so the user can retry or cancel.
                setEnabled(true);            	
            }
            
            trace.x(ok);
    } // run()
    
    
   /*****************************************************************************
    * Returns a vector of class MessageByNodes. The class has 2 
    * variables:
    *  - message (String) : the text of the first message
    *  - nodes   (String) : a comma seperated string of node numbers
    * This method groups all contexts according to their messages. The first 
    * context in vector "contexts" serves as a template message. All messages
    * which are equivalent to the template message are grouped. These grouped
    * messages are marked as processed. This proces is repeated
    * with a new template message.
    * @param contexts vector of DatabaseConfigurationThreadContext
    * @param failedRun true if called on an error message 
    *****************************************************************************/
   private Vector groupMessagesByNodes(Vector contexts, boolean failedRun)
   {
	   Vector outcome = new Vector();
	
	   for (Enumeration e1= contexts.elements(); e1.hasMoreElements(); )
	   {
		   // loop over a set of identical messages
		   DatabaseConfigurationThreadContext ctx1 = (DatabaseConfigurationThreadContext) e1.nextElement();
		   String[] messages1 = ctx1.getMessages();
		   // Contexts without messages are marked processed here, so they cannot lead a group or
		   // join a group formed after this point.
		   if (messages1==null || messages1.length==0) 
		   {
			   ctx1.messageProcessed=true;
			   continue;
		   }
		   if (ctx1.messageProcessed) continue;
		   // A failed run lets only contexts with a nonzero setCfgRc lead a group; a successful
		   // run lets only those with rc 0 and an exception lead one.
		   if ((failedRun && (ctx1.setCfgRc== 0)) ||
			   (failedRun==false && (ctx1.setCfgRc!= 0 || ctx1.lastException==null))
			  ) continue;
		   
		   ctx1.messageProcessed=true;
		   String nodeList = (new Integer(ctx1.nodeNumber)).toString();
		   // Members join by matching SQL error code alone, not by message text or return code;
		   // e.g. if nodes 0 and 2 share one code, the group's nodes read "0, 2".
		   for (Enumeration e2 = contexts.elements(); e2.hasMoreElements(); )
		   {
			   // loop over all contexts and group identical messages together
			   DatabaseConfigurationThreadContext ctx2 = (DatabaseConfigurationThreadContext) e2.nextElement();
			   if (ctx2.messageProcessed) continue;
			   if (ctx2.lastException==null) continue;
			   if (ctx2.lastException.getErrorCode() != 
				   ctx1.lastException.getErrorCode()) continue;

			   ctx2.messageProcessed=true;
			   nodeList += ", "+(new Integer(ctx2.nodeNumber)).toString();
		   }
	       // put that new group into the outcome vector
	       MessageByNodes x = new MessageByNodes();
	       // Only the first message of the leading context is kept for the whole group.
	       x.message=messages1[0];
	       x.nodes=nodeList;
	       outcome.addElement(x);
	   }
	   return outcome;
   } // groupMessagesByNodes
    
}// DatabaseConfigurationDialog
