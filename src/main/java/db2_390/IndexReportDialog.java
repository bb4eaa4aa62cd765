/*
 * Dialog that collects options for a REPORT utility run on one index and turns them into a
 * parameter table. The user picks either all parts or a single part number from a spin button,
 * then an archive choice and four yes/no options. Radio button and spin field events keep OK and
 * SQL enabled only while the input is complete. OK and SQL both rebuild ht from the controls
 * first. SQL passes ht to the index's report call with a dialog that shows the statement, OK hands
 * it to a UtilityId, and ProcessOKRequest runs the report with that same ht on a background
 * command thread.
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
import java.awt.Container;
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
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class IndexReportDialog 
	extends CommonDialog390
	implements ActionListener, 
			   DocumentListener, 
			   UtilIdOKInterface,
			   D390StringPoolValues
{
	private int i;
  	/**
  	 * Partition count read from the index at construction; zero or less makes the dialog treat the
  	 * index as unpartitioned for the label and the spin range.
  	 */
  	private int numOfParts;

	private JButton okButton;
	private JCheckBox xCurrent, xSummary, xLocal, xRecovery;
	private JPanel Pane1, Pane2, optionsPane, recoveryPane;
	private JRadioButton rbAll, rbSingle, rbOne, rbTwo, rbBoth;
	private SpinButton   sbPartNum;

    private String subsysName;
    private String indexName;
	private String topLabelString;	
	Index theIndex;
	CommonDialog thisDialog;

    /**
     * Parameter table rebuilt on each OK or SQL press; ProcessOKRequest reads whatever this holds
     * at that moment, so it stays null until one of those presses.
     */
    protected Hashtable ht;

	private	String lvArchive	= D390StringPool.get(261);
	private	String lvDataset	= D390StringPool.get(262);
	private	String lvPartition	= D390StringPool.get(263);
	private	String rvAll		= D390StringPool.get(264);
	private	String rvBoth		= D390StringPool.get(265);
	private	String rvOne		= D390StringPool.get(266);
	private	String rvSingle		= D390StringPool.get(267);
	private	String rvTwo		= D390StringPool.get(268);
	private	String xvCurrent	= D390StringPool.get(270);
	private	String xvLocal		= D390StringPool.get(271);
	private	String xvRecovery	= D390StringPool.get(272);
	private	String xvSummary	= D390StringPool.get(273);
	private String strProgressTitle = D390StringPool.get(274);
	private String strProgressMsg = D390StringPool.get(275);
	private char rmAll			= D390StringPool.getMnemonic(264);
	private char rmSingle		= D390StringPool.getMnemonic(267);
	private char rmOne			= D390StringPool.getMnemonic(266);
	private char rmTwo			= D390StringPool.getMnemonic(268);
	private char rmBoth			= D390StringPool.getMnemonic(265);
	private char xmCurrent		= D390StringPool.getMnemonic(270);
	private char xmLocal		= D390StringPool.getMnemonic(271);
	private char xmRecovery		= D390StringPool.getMnemonic(272);
	private char xmSummary		= D390StringPool.getMnemonic(273);
	/**
	 * Action commands for the five radio buttons; actionPerformed matches on these, so they must
	 * differ from each other and from the OK and SQL commands.
	 */
	private String raAll	= "RAALL"; 
	private String raSingle	= "RASIN"; 
	private String raOne	= "RAONE"; 
	private String raTwo	= "RATWO"; 
	private String raBoth	= "RABOT"; 

  public IndexReportDialog(JFrame frame, Index index)
	{

		// The title is a pooled string plus the index name, e.g. "<title> - IX1"; the remaining
		// arguments go unchanged to the parent dialog.
		super(frame, D390StringPool.get(269) + " - " + index.getName(), 
			  false, 
			  1038L);  
		CommonTrace debug = new navigator.NavTrace(this,"Constructor");
		    JPanel usingPane = new JPanel();
        thisDialog = this;
		theIndex   = index;
		subsysName = index.getSubsystem().getName().trim();
		indexName  = index.getName().trim();
		index.getDatabase(this).getName().trim();
		numOfParts = index.getPartitions(); 

		okButton = getButton(2L);

		JLabel lbl;

		// A partitioned index gets the partition label, otherwise the data set label; the
		// All/Single choice under it is the same in both cases.
		if (numOfParts > 0)
			lbl = new JLabel(lvPartition);
		else
			lbl = new JLabel(lvDataset);

    	ButtonGroup bg1 = new ButtonGroup();
    
   		rbAll    = new JRadioButton(rvAll);  
		CMDef.setRadioButton(rbAll, bg1, true, rmAll);
		rbAll.setActionCommand(raAll);
		rbAll.addActionListener(this);
        rbAll.setHorizontalAlignment(JRadioButton.LEFT);
        
		rbSingle = new JRadioButton(rvSingle);  
		CMDef.setRadioButton(rbSingle, bg1, false, rmSingle);	
		rbSingle.setActionCommand(raSingle);
	    rbSingle.addActionListener(this);
	    rbSingle.setHorizontalAlignment(JRadioButton.LEFT);

		// Construct a spin button for partition number
		sbPartNum = new SpinButton(1);
		// The spin range follows the partition count, e.g. 4 parts allow 1 to 4; with no
		// partitions it falls back to 1 to 254.
		if (numOfParts > 0)
			sbPartNum.setRange(1, numOfParts);
		else    // no partitions, arrange the spin button range between 1 and 254
			sbPartNum.setRange(1, 254);
    
		// Typing in the spin field fires insertUpdate or removeUpdate, which re-check missingInfo
		// and update OK and SQL.
		sbPartNum.addDocumentListener(this);
		// Starts disabled because All is the default choice; selecting Single turns it on.
		sbPartNum.setEnabled(false);

		JComponent Pane = CMDef.addBorderPanes(rbAll, rbSingle, sbPartNum, null, null);

		Pane.setBorder(new EmptyBorder(0,20,0,0) );	
		Pane1 = CMDef.addBorderPanes(lbl, Pane, null, null, null);

		JLabel lbl1 = new JLabel(lvArchive);

    	ButtonGroup bg2 = new ButtonGroup();
    
  		rbOne = new JRadioButton(rvOne);  
		CMDef.setRadioButton(rbOne, bg2, true, rmOne);
		rbOne.setActionCommand(raOne);
		rbOne.addActionListener(this);
        rbOne.setHorizontalAlignment(JRadioButton.LEFT);
        
		rbTwo	 = new JRadioButton(rvTwo);  
		CMDef.setRadioButton(rbTwo, bg2, false, rmTwo);
		rbTwo.setActionCommand(raTwo);
		rbTwo.addActionListener(this);
        rbTwo.setHorizontalAlignment(JRadioButton.LEFT);
        
	    rbBoth   = new JRadioButton(rvBoth);  
		CMDef.setRadioButton(rbBoth, bg2, false, rmBoth);
		rbBoth.setActionCommand(raBoth);	    
		rbBoth.addActionListener(this);
	    rbBoth.setHorizontalAlignment(JRadioButton.LEFT);

		Pane = CMDef.addBorderPanes(rbOne, null, rbTwo, null, rbBoth);
		Pane.setBorder(new EmptyBorder(0,20,0,0) );	
        Pane2 = CMDef.addBorderPanes(lbl1, Pane, null, null, null);

		xCurrent  = new JCheckBox(xvCurrent, false);
		xCurrent.setMnemonic(xmCurrent);
		xSummary  = new JCheckBox(xvSummary, false);
		xSummary.setMnemonic(xmSummary);
		xLocal    = new JCheckBox(xvLocal, false);
		xLocal.setMnemonic(xmLocal);
		xRecovery = new JCheckBox(xvRecovery, false);
 		xRecovery.setMnemonic(xmRecovery);
		JPanel optionsPane = new JPanel();
		optionsPane.setLayout(new GridLayout(4,1));

		optionsPane.add(xCurrent);
		optionsPane.add(xSummary);
		optionsPane.add(xLocal);
		optionsPane.add(xRecovery);

		// Stacks the part choice, the archive choice and the option check boxes into one pane,
		// which is placed under the index info label.
		recoveryPane = CMDef.addBorderPanes(Pane1, null, Pane2, null, optionsPane);
		recoveryPane.setBorder(new EmptyBorder(0,5,0,0) );	
        
	    topLabelString = new String(index.getNameForInfoArea()); 
		
		Container topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
      	
      	topPanel.add(BorderLayout.NORTH, new JLabel(topLabelString));
      	
		usingPane.setLayout(new BorderLayout(0,5));
		usingPane.add(BorderLayout.NORTH, topPanel);
		usingPane.add(BorderLayout.SOUTH, recoveryPane);

		Container myDialogPane = CMDef.pinBorderPaneNW(usingPane);
		myDialogPane.validate();

		setClient(myDialogPane);
		addButtonsActionListener(this);
		pack();
		okButton.requestFocus();

		debug.x();				
    
	} // IndexReportDialog constructor

	
	public void actionPerformed(ActionEvent e) 
	{
		CommonTrace debug = new navigator.NavTrace(this,"actionPerformed");
	   
		String command = e.getActionCommand();
		// OK and SQL share the parameter build; SQL only shows the generated statement, while OK
		// goes through the utility ID flow.
		if (command.equals("OK") || command.equals("SQL")) 
		{
			int fErrorDisplayed = 1;
			if( command.equals("SQL"))
			{ 
				fErrorDisplayed = 0;	
			}

        	// Built at the press rather than on each control change, so the table reflects the
        	// controls as they are when the button is pressed.
        	ht = buildHashTable();

			if (command.equals("SQL"))
			{
               ShowSQLDialog dlg = new ShowSQLDialog(this, true,
                                   theIndex.getSubsystem().getSystem());  
                
                // Here the report call is given the ShowSQLDialog to show the statement in;
                // ProcessOKRequest passes null in that place instead.
                theIndex.report( (Retryable)thisDialog, dlg, ht );
			}
			else
			{
                debug.write("Processing report index request"); 
                // Utility ID handling for a REPORT on this index, given the subsystem and the
                // parameter table just built.
                UtilityId uid = new UtilityId(thisDialog, theIndex.getSubsystem(), "REPORT", theIndex,ht);		
                uid.processUtilityId();
			}
		} 
        else if (command.equals(raAll)) 
		{
			sbPartNum.setEnabled(false);
			// All needs no part number, so OK and SQL are enabled without checking the spin field.
			enableOK(true);
			 Pane1.repaint();		    
		}	
	  	 else if (command.equals(raSingle)) 
		{
			sbPartNum.setEnabled(true);
			// Single needs a part number, so an empty spin field leaves OK and SQL disabled until
			// text is entered.
			enableOK(!missingInfo());
			 Pane1.repaint();		
		}
		else
		{
		 	// Any other command goes to the parent dialog's handling.
		 	super.actionPerformed(e);
		}
     debug.x(); 		
	}
    
    /**
     * Runs the report with ht on a CommandThread, which shows the pooled progress message and
     * title while the work runs.
     */
    public void ProcessOKRequest()
	{
	
     CommonTrace debug = new navigator.NavTrace(this,"ProcessOKRequest");
	
	DefaultCTListener ctListener =new DefaultCTListener(this,true,false,true);
	
	CommandThread aThread =new CommandThread(ctListener, this){
                 protected void command()     {
                     // The dialog is disabled before the report call, so the user cannot change
                     // options while it runs.
                     thisDialog.setEnabled(false);
                     Context ctx;
                     ctx = theIndex.report((Retryable)thisDialog,
						  						null, ht);


                     // With no error, any messages are shown before the command is reported
                     // successful; an error context is reported as failed instead.
                     if (!ctx.hasError())  {
                         if (ctx.hasAnyMessage())   {
                                 ErrorHandler.handleAllMsgs(componentToDisable, ctx);
                             	 commandSuccessful(ctx);
                         }
                         else  {
                             	commandSuccessful(ctx);
                         } 
                     }
                     else  {
 		 	 			  commandFailed(ctx);
 	 				  }
 			 }
 			};
             aThread.setProgressMsg( strProgressMsg, strProgressTitle );
                
 			aThread.start();

     debug.x();               
 }
  
	
    public void changedUpdate(DocumentEvent e) {}  // unused
    /**
     * Inserting or removing text in the spin field re-evaluates completeness; attribute changes
     * are ignored.
     */
    public void insertUpdate(DocumentEvent e) 
	{
		enableOK(!missingInfo());
	}
    public void removeUpdate(DocumentEvent e) 
	{
		enableOK(!missingInfo());
	}

    /**
     * True only when Single is selected and the spin text is blank after trimming; with All
     * selected it is false whatever the field holds.
     */
    public boolean missingInfo() 
	{
		if ( rbSingle.isSelected() && sbPartNum.getText().trim().length() == 0 )
			return true;
		else
			return false;
	}
	/**
	 * Looks both buttons up by their labels and sets them alike, so OK and SQL change together.
	 */
	public void enableOK(boolean x)
	{
		getButton("OK").setEnabled(x);
		getButton("SQL").setEnabled(x);
    }

	/**
	 * Only chosen options become entries; unchecked boxes add nothing. Example: Single with part
	 * 3, Current checked and Both selected gives DSNUM=3, CURRENT=YES, ARCH=ALL.
	 */
	private Hashtable buildHashTable()
	 {
	    Hashtable table = new Hashtable();
	    if (rbSingle.isSelected( ) )
	    {
	   		// DSNUM appears only for a single part; with All selected the key is absent.
	   		table.put("DSNUM", sbPartNum.getStringValue().trim());
		}

	    if (xCurrent.isSelected( ) )
	   		table.put("CURRENT", "YES"); 
	   
		if (xSummary.isSelected( ) )
	   		table.put("SUMMARY", "YES"); 
	   
		if (xLocal.isSelected( ) )
	   		table.put("LOCALSITE", "YES"); 
	   
		if (xRecovery.isSelected( ) )
	   		table.put("RECOVERYSITE", "YES");
	   		 
		// The first archive choice adds no ARCH entry; the second maps to 2 and Both maps to ALL.
		if (rbTwo.isSelected( ) )
	   		table.put("ARCH", "2");
		else if (rbBoth.isSelected( ) )
	   		table.put("ARCH", "ALL");		   

		return table;
	
      }
	

// end class definition
}
