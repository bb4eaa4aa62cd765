/*
 * Builds the RUNSTATS options dialog for a tablespace, or for one partition of it when opened from
 * the advisor, and either runs the utility or shows its SQL. The constructor reads the
 * tablespace's type and partition count, picks the LOB layout (a single options panel) or the
 * three-tab table/index layout, and shows itself. Panels call isTbspDlgInputValid to switch the OK
 * and SQL buttons on or off. On OK or SQL, actionPerformed turns the panels into a parameter
 * Hashtable through the static getRunstatsParameters and keeps it in newParams. ProcessOKRequest
 * later runs runstats in the background with that same newParams, so an OK click must have filled
 * it first.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMUtil;
import common.CommandThread;
import common.CommonTabbedPane;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.Retryable;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * This dialog may be used to generate either Table or Index statistics
 * for the selected tablespace
 */
public class TablespaceRunstatsDialog extends CommonDialog390 implements RunstatsInterface,
                           UtilIdOKInterface, D390StringPoolValues
{

  /**
   * The tablespace type is trimmed and upper-cased before it is compared with this code.
   */
  private String TBSP_LOB_TYPE      = "O";   // "O" = LOB.

  protected Tablespace the_tablespace;
  /**
   * When set, the_tablespace is this object's parent, and the options panel preselects this
   * partition.
   */
  protected AdvisePartObject the_part;    // not null for db advisor (AdvisePartObject) use
  private   String     tbspname;
  private   String     databasename;
  protected Database   theDatabase;
  /**
   * Rebuilt on every OK or SQL click; ProcessOKRequest reads the most recent table.
   */
  protected Hashtable  newParams;
  /**
   * A value of 1 or more marks the tablespace as partitioned; for example, 0 means not partitioned
   * and 4 means partitioned.
   */
  protected int        the_noOfParts;
  protected String     topLabelString;

  /**
   * Holds the result of the last isTbspDlgInputValid check.
   */
  protected boolean  isTbspDlgOK_Valid = true;

  protected CommonTabbedPane the_tabPane;

  /**
   * Lets the anonymous CommandThread in ProcessOKRequest reach the dialog, because inside that
   * class `this` is the thread.
   */
  CommonDialog       thisDialog;
  protected  RunstatsOptionsPanel  panelMainOptions;
  /**
   * These two panes are never created for LOB tablespaces and stay null, which is why the validity
   * check and actionPerformed branch on isItLOBRunstats before using them.
   */
  protected  TbspRunstatsObjectPane    panelTableOptions,
                                   panelIndexOptions;
  protected  JButton               okButton,
                                   showSQLButton;

  private boolean isTbspPartitioned;
  private boolean isItLOBRunstats;

  /**
   * Works out all state from the navigator object, builds and packs the panels, and shows the
   * dialog itself, so callers do not call setVisible.
   */
  TablespaceRunstatsDialog(JFrame parent, NavObject nObj, String title)
  {
    super(parent, title, false, 1038L);
      CommonTrace ct = new NavTrace( this,
                                     "Tablespace runstats dialog constructor");
    thisDialog = this;

    // Advisor callers pass a partition object instead of the tablespace, and the tablespace is
    // then taken from its parent.
    if (nObj instanceof AdvisePartObject)
    {
      the_part = (AdvisePartObject)nObj;
      the_tablespace = (Tablespace)the_part.getParentObj();
    }
    else
      the_tablespace = (Tablespace)nObj;

    okButton = getButton(2L);
    showSQLButton = getButton(1024L);

    theDatabase = the_tablespace.getDatabase(this);
    databasename = theDatabase.getName().trim();
    tbspname = the_tablespace.getName();

    the_noOfParts = the_tablespace.getPartitions();
    isTbspPartitioned = (the_noOfParts >= 1);
    isItLOBRunstats   = ( the_tablespace.getTbspType().toUpperCase().trim()
                                                  .equals(TBSP_LOB_TYPE));

    // The LOB test comes first, so a LOB tablespace that is also partitioned still gets help panel
    // 3.
    int panelIDNo = 0;
    if(isItLOBRunstats)
      panelIDNo = 3; // LOB options panel.
    else if(isTbspPartitioned)
      panelIDNo = 1; // partition options panel.
    else
      panelIDNo = 2; // no partition options panel, but table, index panes present.
    setHelpPanelID(HelpId390.genId((short)panelIDNo));

    the_tabPane = new CommonTabbedPane();

    String subsys =  the_tablespace.getSubsystem().getName();
    String delim = D390StringPool.get(14);
    // The label joins subsystem, database and tablespace names with the pool delimiter.
    topLabelString = new String(subsys + delim + databasename + delim + tbspname);

    Container aPanel = new JPanel();
    JPanel panelToplbl = new JPanel();
    JPanel panelTabPane = new JPanel();
    aPanel .setLayout (new BorderLayout());
    aPanel .add ("North", panelToplbl);
    aPanel .add ("Center", panelTabPane);

    // The make_ methods create panelMainOptions, so they must run before the focus request below.
    make_panelToplbl (panelToplbl);
    if(isItLOBRunstats)
      make_LOBTabPanePanel (panelTabPane);
    else
      make_tabPanePanel (panelTabPane);
    aPanel.validate();

    setClient( aPanel) ;
    addButtonsActionListener (this);
    pack();

    panelMainOptions.panelTop3Lines.requestInitialFocus();

    setDefaultButton(4L);
    setVisible(true);

    ct.x();
  }

  private void make_panelToplbl (JPanel panelToplbl)
  {
    panelToplbl.setBorder(new EmptyBorder(2,3, 5,0));
    panelToplbl.setLayout(new BorderLayout());
    panelToplbl.add ("Center", new JLabel(topLabelString));
  }

  /**
   * Creates the options, table and index tabs. For advisor use the options panel gets the_part's
   * partition; otherwise it gets -1.
   */
  private void make_tabPanePanel (JPanel panelTabPane)
  {
    panelTabPane.setLayout(new BorderLayout());
    panelTabPane.add ("Center", the_tabPane);

    if(the_part != null)
    {
      panelMainOptions = new RunstatsOptionsPanel (the_noOfParts, the_part.getPartition(),
                                this, true, 0);
    }
    else
      panelMainOptions = new RunstatsOptionsPanel (the_noOfParts,-1,
                                this, true, 0);

    // The first argument is true for the table pane and false for the index pane.
    panelTableOptions = new TbspRunstatsObjectPane (true, this);
    panelIndexOptions = new TbspRunstatsObjectPane (false,this);

    the_tabPane.addTab(D390StringPool.get(1157), panelMainOptions);
    the_tabPane.addTab(D390StringPool.get(1158), panelTableOptions);
    the_tabPane.addTab(D390StringPool.get(1159), panelIndexOptions);
    the_tabPane.setSelectedIndex(0);
  }

  // LOB runstats - only options, no table / index tab panes.
  private void make_LOBTabPanePanel (JPanel panelTabPane)
  {
    panelTabPane.setLayout(new BorderLayout());

    // LOB runstats always uses ALL partitions.
    panelMainOptions = new RunstatsOptionsPanel (0,-1,
                                this, true, 0, true);
    panelTabPane.add ("Center", panelMainOptions);
    return;
  }
  /**
   * Recomputes validity from the table and index panes, or treats the dialog as valid for LOB. The
   * OK and SQL buttons and the default button change only when validity differs from the OK
   * button's current enabled state, and the method returns the new validity.
   */
  public boolean isTbspDlgInputValid()
  {
    boolean newOK_Should_be;
    boolean cur_OK_State = okButton.isEnabled();

    if(!isItLOBRunstats)
      isTbspDlgOK_Valid = (panelTableOptions.isPanelInputValid() &&
           panelIndexOptions.isPanelInputValid() );
    else
      isTbspDlgOK_Valid = true;  // LOB has only the options panel.

    newOK_Should_be = isTbspDlgOK_Valid;

    if( cur_OK_State != newOK_Should_be)
    {
      okButton.setEnabled(newOK_Should_be);
      showSQLButton.setEnabled(newOK_Should_be);
      // Button id 2 becomes the default when input is valid; id 4 becomes the default when it is
      // not.
      long newDefID = (newOK_Should_be)? 2L: 4L;
      setDefaultButton(newDefID);
    }

    return isTbspDlgOK_Valid;
  }

  /**
   * Static, and reads only the panels it is given, not dialog fields. A null table or index pane
   * yields COLLECT_NO for that part and leaves out its detail keys. The partition, share level,
   * report, update and both collect keys are always present.
   */
  public static Hashtable getRunstatsParameters (boolean isTableTypPart, RunstatsOptionsPanel panelMainOptions,
                            TbspRunstatsObjectPane panelTableOptions,
                            TbspRunstatsObjectPane panelIndexOptions )
  {
    Hashtable parmsHashTbl = new Hashtable();
    String partition;
    // A partition number is used only for a partitioned tablespace whose radio button [0][1] is
    // selected; for example, a spin value of " 3 " becomes "3". Every other case uses "ALL".
    if(isTableTypPart && panelMainOptions.panelTop3Lines.jbTop3LinesRBArray[0][1].isSelected() ) // selected
    {
      partition = panelMainOptions.panelTop3Lines.theSpinButton.getStringValue().trim();
      parmsHashTbl.put(RunstatsConstants.KEY_PARTITION,partition);
    }
    else
      parmsHashTbl.put(RunstatsConstants.KEY_PARTITION,"ALL");

    if(panelMainOptions.panelTop3Lines.jbTop3LinesRBArray[1][0].isSelected() ) // selected
      parmsHashTbl.put(RunstatsConstants.KEY_SHARELEVEL,RunstatsConstants.REF_ONLY);
    else
      parmsHashTbl.put(RunstatsConstants.KEY_SHARELEVEL,RunstatsConstants.ALLOW_CHANGES);

    if(panelMainOptions.panelTop3Lines.jbTop3LinesRBArray[2][0].isSelected() ) // selected
      parmsHashTbl.put(RunstatsConstants.KEY_REPORT,RunstatsConstants.REPORT_YES);
    else
      parmsHashTbl.put(RunstatsConstants.KEY_REPORT,RunstatsConstants.REPORT_NO);

    // The update choice is stored as an Integer index taken from the panel's selection.
    parmsHashTbl.put(RunstatsConstants.KEY_UPDATE,new Integer(panelMainOptions.panelOptionsUpdate.getSelection()));

    String allNamesQualifier;
    Integer indOrAllTabsIndicator;
    Vector tableVectors = new Vector();
    Vector availSelColVectors = new Vector();
    Integer collectTableStats = RunstatsConstants.COLLECT_NO; // By default, do not collect table stats

    // The four table detail keys are added only when table statistics are collected;
    // KEY_COLLECT_TABLE_STATS is added in every case.
    if (panelTableOptions != null &&
        panelTableOptions.panelCollectStats.isItSelected())
    {
      collectTableStats = RunstatsConstants.COLLECT_YES;
      allNamesQualifier = "";
      if (!panelTableOptions.panelSelectAll_Indiv.isAllSelected()) // individual tables
      {
        indOrAllTabsIndicator = RunstatsConstants.INDIV_TABLES;
        // Each model row gives one entry in tableVectors and one in availSelColVectors, even when
        // the second is empty, so the two lists stay aligned by row index.
        int rowCount = panelTableOptions.the_JTableModel.getRowCount();
        for(int i = 0; i < rowCount; i++)
        {
          Vector tableVector = new Vector();
          Vector availColVector = new Vector();

          // Model columns 0 to 2 are copied as trimmed strings at the front of each table entry.
          for(int j = 0; j < 3; j++) // first three columns of "this" row
            tableVector.addElement(((String)panelTableOptions.the_JTableModel.getValueAt(i,j)).trim());
          String columnNames = ((String)panelTableOptions.the_JTableModel.getValueAt(i,3)).trim();
          String selectedColumns = ( (String)panelTableOptions.the_JTableModel.getValueAt(i,4)).trim();
          // An empty column 4 makes the fourth element "ALL" and leaves the matching
          // available/selected entry empty. Otherwise the fourth element and the paired vectors
          // are split on commas.
          if( selectedColumns.length() > 0)
          {
              tableVector.addElement(CMUtil.getVectorFromStr(columnNames,","));
            availColVector.addElement(CMUtil.getVectorFromStr(selectedColumns,","));
            availColVector.addElement(CMUtil.getVectorFromStr(columnNames,","));
          }
          else
            tableVector.addElement("ALL");

          tableVectors.addElement(tableVector);
          availSelColVectors.addElement(availColVector);
        } // for i
      }
      else // all tables..
      {
        indOrAllTabsIndicator = RunstatsConstants.ALL_TABLES;
        // In all-tables mode only row 0, column 2 is read, so the model must have at least one row
        // or getValueAt fails.
        allNamesQualifier = ((String)panelTableOptions.the_JTableModel.getValueAt(0,2)).trim();
      }

      parmsHashTbl.put(RunstatsConstants.KEY_IS_IT_ALL_TABLES,indOrAllTabsIndicator); // all tables/individual tables
      parmsHashTbl.put(RunstatsConstants.KEY_PER_FOR_ALL_TABS,allNamesQualifier);
      parmsHashTbl.put(RunstatsConstants.KEY_TABLE_VECTORS, tableVectors);
      parmsHashTbl.put(RunstatsConstants.KEY_AVAIL_SEL_COL_VECTORS, availSelColVectors);
    }

    parmsHashTbl.put(RunstatsConstants.KEY_COLLECT_TABLE_STATS,collectTableStats);

    Integer allIndexesIndicator;      // individual/all
    Vector indexVectors = new Vector();
    Vector allIndexVector = new Vector();
    Integer collectIndexStats = RunstatsConstants.COLLECT_NO; // By default do not collect index statistics

    // The index branch mirrors the table branch: detail keys are added only when collecting, and
    // KEY_COLLECT_INDEX_STATS is always added.
    if(panelIndexOptions != null && panelIndexOptions.panelCollectStats.isItSelected()) // selected
    {
      collectIndexStats = RunstatsConstants.COLLECT_YES;
      if( !panelIndexOptions.panelSelectAll_Indiv.isAllSelected() ) // individual indexes
      {

        allIndexesIndicator = RunstatsConstants.INDIV_INDEXES;
        int rowCount = panelIndexOptions.the_JTableModel.getRowCount();
        Boolean isKeyCard;
        String freqStr;

        // Each index entry holds name, creator, frequency or "", "Yes"/"No" from column 6, and a
        // frequency-value Vector parsed from column 4 (empty when that cell is blank).
        for(int i = 0; i < rowCount; i++)
        {
          Vector indexVector = new Vector();
          indexVector.addElement(((String)panelIndexOptions.the_JTableModel.getValueAt(i,0)).trim());   // index name
          indexVector.addElement(((String)panelIndexOptions.the_JTableModel.getValueAt(i,1)).trim());   // index creator
          //2- frequency
          isKeyCard = (Boolean) panelIndexOptions.the_JTableModel.getValueAt(i,7);
          freqStr = ((String) panelIndexOptions.the_JTableModel.getValueAt(i,2)).trim();
          // When the key-card flag in column 7 is set, an empty string replaces the frequency.
          // Otherwise column 2 is parsed, so "10" becomes Integer 10 and a non-numeric value
          // throws NumberFormatException.
          if(isKeyCard.booleanValue())
            indexVector.addElement("");
          else
            indexVector.addElement(new Integer(Integer.parseInt(freqStr))); // FREQUENCY.
          //3
          String freq_1_100 = ((Boolean) panelIndexOptions.the_JTableModel.getValueAt(i,6)).booleanValue()? "Yes": "No";
          indexVector.addElement(freq_1_100);
          //4
          Vector freqVal;
          freqVal = new Vector();
          freqStr = ( (String) panelIndexOptions.the_JTableModel.getValueAt(i,4)).trim();
          if ( freqStr.length() > 0)
            freqVal = NewFreqValPanel.getFreqValVectorFromString(freqStr);
          indexVector.addElement(freqVal);

          indexVectors.addElement(indexVector);
        } // for loop
        parmsHashTbl.put(RunstatsConstants.KEY_IND_INDEX_VECTORS,indexVectors);
      }
      else    // all indexes - single vector..
      {
        allIndexesIndicator = RunstatsConstants.ALL_INDEXES;
        // In all-indexes mode only row 0 is read, and the result is a two-element vector: the
        // column 6 "Yes"/"No", then the frequency values.
        allIndexVector.addElement( ((Boolean) panelIndexOptions.the_JTableModel.getValueAt(0,6)).booleanValue() ? "Yes" : "No");
        Vector freqVal = new Vector();
        String freqStr = ( (String) panelIndexOptions.the_JTableModel.getValueAt(0,4)).trim();
        if ( freqStr.length() > 0)
          freqVal = NewFreqValPanel.getFreqValVectorFromString(freqStr);

        allIndexVector.addElement(freqVal);
        parmsHashTbl.put(RunstatsConstants.KEY_ALL_INDEX_VECTORS,allIndexVector);
      }
      parmsHashTbl.put(RunstatsConstants.KEY_IS_IT_ALL_INDEXES,allIndexesIndicator);
    }
    parmsHashTbl.put(RunstatsConstants.KEY_COLLECT_INDEX_STATS,collectIndexStats);
    return parmsHashTbl;
  } // getRunstatsParameters

  /**
   * This method collects the runstats parameters related to indexes and creates a hashtable
   * @param panelMainOptions panelMainOptions object
   * @param freqValPanel frequency value panel
   * @return Hashtable containing Index statistics related parameters
   */
  public static Hashtable getRunstatsParametersForIndexReorg (RunstatsOptionsPanel panelMainOptions,
                                                              NewFreqValPanel freqValPanel )
  {
    Hashtable parmsHashTbl = new Hashtable();

    if ( panelMainOptions.panelTop3Lines.jbTop3LinesRBArray[2][0].isSelected() ) // selected
      parmsHashTbl.put( RunstatsConstants.KEY_REPORT, RunstatsConstants.REPORT_YES );
    else
      parmsHashTbl.put( RunstatsConstants.KEY_REPORT, RunstatsConstants.REPORT_NO );

    parmsHashTbl.put( RunstatsConstants.KEY_UPDATE, new Integer( panelMainOptions.panelOptionsUpdate.getSelection() ) );

    // Unlike getRunstatsParameters, this method does not add COLLECT_NO; the key is simply absent
    // when key card is not selected.
    if( freqValPanel.isKeyCardSelected())
      {
          parmsHashTbl.put( RunstatsConstants.KEY_COLLECT_INDEX_STATS, RunstatsConstants.COLLECT_YES ); // This indicates if key card of indexes need to be collected.
        }

        Vector freqValVector = freqValPanel.getFreqValVector();
    // The frequency vector is added only when it is non-empty, so callers must handle a missing
    // KEY_IND_INDEX_VECTORS.
    if( freqValVector.size() > 0 )
      {
          parmsHashTbl.put(RunstatsConstants.KEY_IND_INDEX_VECTORS, freqValVector );
    }

    return parmsHashTbl;
  } // getRunstatsParametersForIndexReorg

  public void actionPerformed(ActionEvent ev)
  {
      CommonTrace ct = new NavTrace( this, "actionPerformed" );
    String cm = ev.getActionCommand();

    // Both "OK" and "SQL" rebuild newParams from the current panels before acting, so each run
    // uses the latest input.
    boolean isOKClicked = (cm.equals("OK"))? true : false;
    if ( isOKClicked || cm.equals("SQL") )
    {
      // For LOB runs both panes are passed as null, so the table holds only the option keys and
      // COLLECT_NO for tables and indexes.
      newParams = getRunstatsParameters (isTbspPartitioned, panelMainOptions,
                (isItLOBRunstats)? null: panelTableOptions,
                (isItLOBRunstats)? null: panelIndexOptions );
      if (isOKClicked)
      {
          ct.write("Processing tbsp runstats request");
        // OK does not run runstats here; it hands the parameters to UtilityId with the "RUNSTATS"
        // utility name.
        UtilityId utilId = new UtilityId(thisDialog, the_tablespace.getSubsystem(),
                             "RUNSTATS", the_tablespace, newParams);
          utilId.processUtilityId();
      }
    else    // SQL button is clicked.
    {
          ShowSQLDialog showSQLDialog =
                  new ShowSQLDialog(this,true,the_tablespace.getSubsystem().getSystem());
        // Passing showSQLDialog as the third argument is the only difference from the background
        // run in ProcessOKRequest, which passes null.
        the_tablespace.runstats(newParams, (Retryable)thisDialog, showSQLDialog);
        }

    }
    else
    {
      // Any other command, such as cancel or help, goes to the superclass.
      super.actionPerformed(ev);
    }
    ct.x();
  }

  /**
   * Runs runstats on a CommandThread using the newParams from the last OK click. An error in the
   * returned Context fails the command. Messages without an error are shown first and then the
   * command still counts as successful.
   */
  public void ProcessOKRequest()
  {
      CommonTrace ct = new NavTrace( this, "ProcessOKRequest" );

      DefaultCTListener listener = new DefaultCTListener (this/*parent*/,
                                                  true /*autoCloseWhenDlgCompleted*/,
                                                  false /*closeDlgWhenCT_Cancelled*/,
                                                  true/*closeDlgWhenFailed*/);


      CommandThread commandThread = new CommandThread(listener,this) {
        protected void command() {
          // The dialog is disabled from inside the worker, just before the runstats call.
          thisDialog.setEnabled(false);
          Context aContext = the_tablespace.runstats(newParams, (Retryable)thisDialog, null);
          if ( !aContext.hasError() ) {
            if (aContext.hasAnyMessage()) {
              ErrorHandler.handleAllMsgs(componentToDisable,aContext);
            commandSuccessful(aContext);
            } else {
            commandSuccessful(aContext);
            }
          } else {
          commandFailed(aContext);
          }
        }
      };
      // Progress text is set before start so the thread has it from its first step.
      commandThread.setProgressMsg(D390StringPool.get(1161),
                    D390StringPool.get(1162));
      commandThread.start();

    ct.x();
  }


  /**
   * Returns the tablespace resolved in the constructor, including the parent of an advisor
   * partition object.
   */
  public Tablespace getTablespace()
  {
    return the_tablespace;
  }


  public Database getDatabase()
  {
    return theDatabase;
  }

}
