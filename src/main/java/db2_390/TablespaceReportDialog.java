/*
 * Dialog that collects REPORT utility options for one tablespace and passes them on either as an
 * SQL preview or as a utility run. The constructor builds two top radio buttons, table space
 * report or recovery report, above a recovery panel that stays disabled until the recovery choice
 * is made; when the subsystem reports DB2VERSION_5 the index checkbox and the archive-log group
 * are left out. For both the OK and SQL buttons, actionPerformed first snapshots the controls into
 * the shared ht table through getReportParams. ProcessOKRequest later runs the report on a
 * CommandThread from that same table. The spinner's document listener and missingInfo keep OK and
 * SQL disabled while a single partition is chosen but its number is blank.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.Retryable;
import common.ShowSQLDialog;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

public class TablespaceReportDialog extends CommonDialog390
implements ActionListener, DocumentListener, UtilIdOKInterface
		, D390StringPoolValues 
{
	/**
	 * Set in the constructor by comparing the subsystem version with Subsystem.DB2VERSION_5; it
	 * hides the index checkbox and archive group and keeps INDEX and ARCH out of the parameters.
	 */
	private boolean isV5;

	/**
	 * numOfParts is the tablespace's partition count. Above zero it picks the partition label and
	 * bounds the spinner to 1..numOfParts; otherwise the dataset label and 1..254 are used.
	 */
	private int i, numOfParts;
	private JButton okButton; 
	private JCheckBox xCurrent, xIndex, xSummary, xLocal, xRecovery;
	private JLabel lbArchive, lbParts; 
	/**
	 * pane2 holds the partition-scope group and pane3 the archive group; recoveryPane holds every
	 * recovery control and is repainted when they are all enabled or disabled together.
	 */
	private JPanel pane2, pane3, optionsPane, recoveryPane;
	private JRadioButton rbAll, rbSingle, rbTablespace, rbRecovery,	rbOne, rbTwo, rbBoth;
	private SpinButton sbPartNum;
	private String subsysName, tablespaceName, topLabelString;

	private Subsystem subsystem;
	Tablespace tablespace;
	/**
	 * Alias of this, so the anonymous CommandThread in ProcessOKRequest can reach the dialog;
	 * inside that class, this means the thread.
	 */
	CommonDialog thisDialog;
	/**
	 * Parameters from the last OK or SQL press; ProcessOKRequest reads this field, so
	 * actionPerformed has to fill it first.
	 */
	Hashtable ht;
	/**
	 * Each mnemonic below uses the same pool key as its matching label text, so changing a key
	 * means changing both.
	 */
	private String lvArchive = D390StringPool.get(1111);
	private String lvDataset = D390StringPool.get(1112);
    private String lvPartition = D390StringPool.get(1113);
	private String rvAll = D390StringPool.get(1114);
	private String rvBoth = D390StringPool.get(1115);
	private String rvOne = D390StringPool.get(1116);
	private String rvRecovery = D390StringPool.get(1117);
	private String rvSingle = D390StringPool.get(1118);
	private String rvTablespace = D390StringPool.get(1119);
	private String rvTwo = D390StringPool.get(1120);
	static String sTitle = D390StringPool.get(1121);
	private String xvCurrent = D390StringPool.get(1122);
	private String xvIndex = D390StringPool.get(1123);
	private String xvLocal = D390StringPool.get(1124);
	private String xvRecovery = D390StringPool.get(1125);
	private String xvSummary = D390StringPool.get(1126);
	private String strProgressTitle = D390StringPool.get(1127);
	private String strProgressMsg = D390StringPool.get(1128);
	private char rmAll = D390StringPool.getMnemonic(1114);
	private char rmRecovery = D390StringPool.getMnemonic(1117);
	private char rmSingle = D390StringPool.getMnemonic(1118);
	private char rmTablespace = D390StringPool.getMnemonic(1119);
	private char rmOne = D390StringPool.getMnemonic(1116);
	private char rmTwo = D390StringPool.getMnemonic(1120);
	private char rmBoth = D390StringPool.getMnemonic(1115);
	private char xmCurrent = D390StringPool.getMnemonic(1122);
	private char xmIndex = D390StringPool.getMnemonic(1123);
	private char xmLocal = D390StringPool.getMnemonic(1124);
	private char xmRecovery = D390StringPool.getMnemonic(1125);
	private char xmSummary = D390StringPool.getMnemonic(1126);
	/**
	 * Action commands for the radio buttons, matched in actionPerformed; they have to differ from
	 * the dialog buttons' "OK" and "SQL" commands or those branches would catch them.
	 */
	private String raAll = "RAALL";
	private String raRecovery = "RAREC";
	private String raSingle = "RASIN";
	private String raTablespace = "RATAB";
	private String raOne = "RAONE";
	private String raTwo = "RATWO";
	private String raBoth = "RABOT";
	
  public TablespaceReportDialog(JFrame owner, Tablespace tablespace)
  {
     super(owner,sTitle + " - " + tablespace.getName(),false,1038L);
     CommonTrace trace; 

     trace = new NavTrace(this,"Constructor");

     JPanel completePanel = new JPanel();
     this.thisDialog  = this;
     this.tablespace  = tablespace;
     this.subsystem   = tablespace.getSubsystem();
     this.subsysName  = subsystem.getName().trim();
     this.tablespaceName = tablespace.getName().trim();

     // The database name is used only in the heading label built further down.
     String databaseName = ((tablespace.getDatabase(this)).getName()).trim();
     this.numOfParts = tablespace.getPartitions();
     this.okButton = getButton(2L);
     int version  = subsystem.getDB2Version();
     setHelpPanelID(HelpId390.genId((short) 2,version));

     if(version == Subsystem.DB2VERSION_5)
     	this.isV5 = true;
     else
     	this.isV5 = false;

	 //Build the "REPORT" panel--Add panel rbTablespace
	 JPanel reportPanel1 = new JPanel();
	 reportPanel1.setAlignmentX(Component.LEFT_ALIGNMENT);
	 reportPanel1.setLayout(new GridLayout(2,1,20,0));

	 ButtonGroup bg0=new ButtonGroup();

 	 rbTablespace = new JRadioButton(rvTablespace);
	 // The table space choice starts selected, which is why the recovery panel is disabled at the
	 // end of the constructor.
	 CMDef.setRadioButton(rbTablespace, reportPanel1, bg0, 
	 		true, rmTablespace);
	 rbTablespace.setActionCommand(raTablespace);
	 rbTablespace.addActionListener(this);
	 
	 rbRecovery = new JRadioButton(rvRecovery);
	 CMDef.setRadioButton(rbRecovery, reportPanel1, bg0, 
	 		false, rmRecovery);
	 rbRecovery.setActionCommand(raRecovery);
	 rbRecovery.addActionListener(this);
	 
     //Build the "RECOVERY" panel--Add rbAll, rbSingle
     if(this.numOfParts > 0) 
     	lbParts= new JLabel(lvPartition);
     else 
     	lbParts = new JLabel(lvDataset) ;
     ButtonGroup bg1 = new ButtonGroup();
     rbAll = new JRadioButton(rvAll);
     // All starts selected, so the partition spinner starts disabled to match.
     CMDef.setRadioButton(rbAll, bg1, true, rmAll);
     rbAll.setActionCommand(raAll);
     rbAll.addActionListener(this);
     rbAll.setHorizontalAlignment(SwingConstants.LEFT);

     rbSingle = new JRadioButton(rvSingle);
     CMDef.setRadioButton(rbSingle, bg1, false, rmSingle);
     rbSingle.setActionCommand(raSingle);
     rbSingle.addActionListener(this);
     rbSingle.setHorizontalAlignment(SwingConstants.LEFT);

     // Example: with 12 partitions the spinner accepts 1..12; a non-partitioned tablespace (0)
     // gets 1..254.
     sbPartNum = new SpinButton(1);
     //Range is 1 to the number of partitions, or 1 to 254 if not partitioned
     if(this.numOfParts > 0) 
     	sbPartNum.setRange(1, this.numOfParts);
     else 
     	sbPartNum.setRange(1, 254);

     // Typing in the spinner fires insertUpdate/removeUpdate, which recheck missingInfo and toggle
     // OK and SQL.
     sbPartNum.addDocumentListener(this);
     sbPartNum.setEnabled(false);

     JComponent padding = CMDef.addBorderPanes(rbAll,rbSingle,sbPartNum,
     		null, null);
     padding.setBorder(new EmptyBorder(0,20,0,0));

     pane2 = CMDef.addBorderPanes(lbParts,padding,null,null,null);

     lbArchive = new JLabel(lvArchive);
     ButtonGroup bg2 = new ButtonGroup();
     rbOne = new JRadioButton(rvOne);
     CMDef.setRadioButton(rbOne, bg2, true, rmOne);
     rbOne.setActionCommand(raOne);
     rbOne.addActionListener(this);
     rbOne.setHorizontalAlignment(SwingConstants.LEFT);

     rbTwo = new JRadioButton(rvTwo);
     CMDef.setRadioButton(rbTwo, bg2, false, rmTwo);
     rbTwo.setActionCommand(raTwo);
     rbTwo.addActionListener(this);
     rbTwo.setHorizontalAlignment(SwingConstants.LEFT);

     rbBoth = new JRadioButton(rvBoth);
     CMDef.setRadioButton(rbBoth, bg2, false, rmBoth);
     rbBoth.setActionCommand(raBoth);
     rbBoth.addActionListener(this);
     rbBoth.setHorizontalAlignment(SwingConstants.LEFT);

     // One is selected by default, so on non-V5 systems ARCH is "1" unless the user changes it.
     padding = CMDef.addBorderPanes(rbOne,null,rbTwo,null,rbBoth);
     padding.setBorder(new EmptyBorder(0,20,0,0));

     pane3 = CMDef.addBorderPanes(lbArchive,padding,null,null,null);

     xIndex = new JCheckBox(xvIndex,false);
     xIndex.setMnemonic(xmIndex);
     xCurrent = new JCheckBox(xvCurrent,false);
     xCurrent.setMnemonic(xmCurrent);
     xSummary = new JCheckBox(xvSummary,false);
     xSummary.setMnemonic(xmSummary);
     xLocal = new JCheckBox(xvLocal,false);
     xLocal.setMnemonic(xmLocal);
     xRecovery = new JCheckBox(xvRecovery,false);
     xRecovery.setMnemonic(xmRecovery);
     
     JPanel tPane1 = new JPanel();
     // Four rows on V5; otherwise five, with the index checkbox first.
     if(isV5)
     	tPane1.setLayout(new GridLayout(4,1,0,0));
     else
     {
     	tPane1.setLayout(new GridLayout(5,1,0,0));
     	tPane1.add(xIndex);
     }
     tPane1.add(xCurrent);
     tPane1.add(xSummary);
     tPane1.add(xLocal);
     tPane1.add(xRecovery);
     // The archive buttons are built on every version, but pane3 is placed only when not V5.
     if(isV5)
     	recoveryPane = CMDef.addBorderPanes(pane2,null,null,null,tPane1);
     else
     	recoveryPane = CMDef.addBorderPanes(pane2,null,pane3,null,tPane1);
     recoveryPane.setBorder(new EmptyBorder(0,20,0,0));

     // Has to run after every control it touches exists; it starts disabled to match the default
     // table space choice.
     setRecoveryOptionsEnabled(false);

     topLabelString = new String(subsysName + " - " + databaseName + " - " + tablespaceName);

     JPanel pLabel = new JPanel();
     pLabel.setLayout(new BorderLayout());
     pLabel.add("North",new JLabel(topLabelString));
     completePanel.setLayout(new BorderLayout(20,10));
     completePanel.add("North",pLabel);
     completePanel.add("Center",reportPanel1);
     completePanel.add("South",recoveryPane);
     
     JPanel clientPanel = CMDef.pinBorderPaneNW(completePanel);
     clientPanel.validate();
     clientPanel.setBorder(new EmptyBorder(5,5,5,5));
     setClient(clientPanel);
     // Routes the dialog's own buttons into actionPerformed, alongside the radio buttons.
     addButtonsActionListener(this);

     pack();
     okButton.requestFocus();
     trace.x();

  }
  public void actionPerformed(ActionEvent e)
  {
     CommonTrace trace;
     trace = new NavTrace(this, "actionPerformed");
     String cmd = e.getActionCommand();

     // OK and SQL both capture the current settings into ht before acting on them.
     if(cmd.equals("OK") || cmd.equals("SQL"))
     {
         ht = getReportParams(); //Obtain the parameters specified on the Dialog 
	     if (cmd.equals("SQL")) 
	     {
	        //Generate the SQL for this object that can be displayed in ShowSQLDialog
		    ShowSQLDialog ssd = new ShowSQLDialog(this, true, subsystem.getSystem());
		    // The ShowSQLDialog is passed in, so report presents the generated SQL in it instead
		    // of running the utility.
		    tablespace.report((Retryable)thisDialog, ssd, ht);
     	} 
     else
     {
     	trace.write("Processing tbsp report request");
     	// ht was filled just above, so ProcessOKRequest, which also reads ht, sees these settings
     	// if it is called afterwards.
     	new UtilityId(thisDialog, subsystem, "REPORT", tablespace, ht).processUtilityId();
     }   
     
     
     }
     else if(cmd.equals(raRecovery))
     {
        setRecoveryOptionsEnabled(true);
     }
     else if(cmd.equals(raTablespace))
     {
        setRecoveryOptionsEnabled(false);
     }
     else if(cmd.equals(raAll))
     {
        // A whole-object scope needs no partition number, so OK and SQL are re-enabled even if the
        // spinner is blank.
        sbPartNum.setEnabled(false);
        setEnabledBtn(true);
        pane2.repaint();
     }
     else if(cmd.equals(raSingle))
     {
        sbPartNum.setEnabled(true);
        // Example: if the spinner was cleared earlier and Single is chosen again, missingInfo is
        // true and both buttons go disabled.
        if(this.missingInfo()) setEnabledBtn(false); else setEnabledBtn(true);
        pane2.repaint();
     }
     else
     {
        // Any other command, such as the standard dialog buttons, is left to the superclass.
        super.actionPerformed(e);
     }
     

     trace.x();
  }
	//ProcessOKRequest method - run the report in a background command thread
	public void ProcessOKRequest()
	{
		CommonTrace trace;
		trace = new NavTrace(this, "ProcessOKRequest");
	  	DefaultCTListener thread = new DefaultCTListener(this,true,false,true);
	  	CommandThread t = new CommandThread(thread,this)
	  	
	  	{
	  		// Runs on the command thread, not the event thread.
	  		protected void command()
	  		{
				// The dialog is disabled while the report runs so its settings cannot change
				// mid-run.
				thisDialog.setEnabled(false);
				// Passing null for the SQL dialog, unlike the SQL path, makes this a real report
				// run; the returned Context carries its errors and messages.
				Context context = tablespace.report((Retryable)thisDialog,
													null, ht);
				if(!context.hasError())
				{
					// Messages without an error are shown to the user, and the run still counts as
					// successful.
					if(context.hasAnyMessage())
					{
						ErrorHandler.handleAllMsgs(this.componentToDisable,context);
						commandSuccessful(context);
					}
					else
						commandSuccessful(context);
				}
				else
					commandFailed(context);
	  		}
	  	};
		// The progress text has to be set before start so it is in place when the thread begins.
		t.setProgressMsg(strProgressMsg, strProgressTitle);
		t.start();
		trace.x();
	}
  
  /**
   * Attribute changes leave the spinner text unchanged, so there is nothing to recheck.
   */
  public void changedUpdate(DocumentEvent e) { }
  public void insertUpdate(DocumentEvent e)  { if(this.missingInfo()) setEnabledBtn(false); else setEnabledBtn(true);}
  public void removeUpdate(DocumentEvent e)  { if(this.missingInfo()) setEnabledBtn(false); else setEnabledBtn(true);}

  /**
   * True only when Single is selected and the spinner text is empty after trimming; with All
   * selected a blank spinner is never counted as missing.
   */
  public boolean missingInfo()
  {
     if((rbSingle.isSelected()) && ((
     		sbPartNum.getText().trim()).length()==0)) return true;
     return false;
  }

  /**
   * Finds the buttons by their "OK" and "SQL" commands, so both always change state together.
   */
  public void setEnabledBtn(boolean enabled)
  {
     (getButton("OK")).setEnabled(enabled);
     (getButton("SQL")).setEnabled(enabled);
  }

  private void setRecoveryOptionsEnabled(boolean state)
  {
     lbParts.setEnabled(state);
     rbAll.setEnabled(state);
     rbSingle.setEnabled(state);
     // The spinner is enabled only while Single is selected, but disabling reaches it on any
     // selection; e.g. enabling with All selected leaves it off.
     if(rbSingle.isSelected() || !state) 
     	sbPartNum.setEnabled(state);
     lbArchive.setEnabled(state);
     rbOne.setEnabled(state);
     rbTwo.setEnabled(state);
     rbBoth.setEnabled(state);
     xIndex.setEnabled(state);
     xCurrent.setEnabled(state);
     xSummary.setEnabled(state);
     xLocal.setEnabled(state);
     xRecovery.setEnabled(state);
     recoveryPane.repaint();
  }

  /**
   * Builds a fresh table on each call, reading the recovery controls whether or not they are
   * enabled. Example: recovery report, Single with 3, Two, Summary ticked, not V5 gives DSNUM=3,
   * ARCH=2 and SUMMARY=YES.
   */
  private Hashtable getReportParams()
  {
     Hashtable ht = new Hashtable();

     /*Check for tablespace */
     if((rbTablespace.isSelected()) )
     	ht.put("TABLESPACESET","YES");
     // INDEX is added only outside V5, matching the checkbox that is shown only there.
     if(!isV5)
     {	
	     if((xIndex.isSelected()) )
	     	ht.put("INDEX","YES");
     }
     /*Check for single */
     if((rbSingle.isSelected()) )
     	ht.put("DSNUM",(sbPartNum.getStringValue()).trim());
     
     /*Check for archive log choice */
     if(!isV5)
     {
	     // Exactly one ARCH value is set outside V5: "1", "2", or "ALL" when Both is selected.
	     if((rbOne.isSelected()) )
	     	ht.put("ARCH","1");
	     else if((rbTwo.isSelected()) )
	     	ht.put("ARCH","2");
	   	 else  
	    	ht.put("ARCH", "ALL");
     }    
     
     /*Check for current */
     if((xCurrent.isSelected()) )
     	ht.put("CURRENT","YES" );

     /*Check for summary */
     if((xSummary.isSelected()) )
     	ht.put("SUMMARY","YES");
     
     /*Check for local */
     if((xLocal.isSelected()) )
     	ht.put("LOCALSITE","YES" );
    
     /*Check for recovery */
     if((xRecovery.isSelected()) )
     	ht.put("RECOVERYSITE","YES" );
    
     return ht;
  }

}
