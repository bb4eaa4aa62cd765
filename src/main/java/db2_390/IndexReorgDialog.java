/*
 * Builds and runs a non-modal dialog that collects REORG options for an index, or for one
 * partition of an index, and submits them. The constructor resolves the index, subsystem and
 * database and reads the subsystem's version. It then builds a tab for index options and a tab for
 * work data set properties, and adds two statistics tabs unless the version is DB2VERSION_5. On OK
 * or SQL, each panel writes into the shared ReorgParms. SQL calls index.reorg with a
 * ShowSQLDialog. OK hands the parameters to UtilityId along with this dialog as its
 * UtilIdOKInterface, and ProcessOKRequest runs the reorg on a CommandThread. The OK and SQL
 * buttons stay enabled only while missingInfo finds nothing missing.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.CommandThread;
import common.CommonTabbedPane;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Create dialog for index REORG
 * Create dialog for partition level index REORG
 */
class IndexReorgDialog extends CommonDialog390
implements ActionListener,                   FreqValueValidListener,            UtilIdOKInterface, 
           D390StringPoolValues,			D391StringPoolValues
{
   final String	UNDEFINED_OBJECT			= D390StringPool.get(43); 
   final String	indexTabText				= D390StringPool.get(307);
   final String	propTabText					= D390StringPool.get(308);
   final String indexTab					= D390StringPool.get(276);
   final String propTab						= D390StringPool.get(277);
   final String statTab						= D390StringPool.get(278);
   final String statTab1					= D390StringPool.get(279);
   final String strProgressMsg				= D390StringPool.get(309);
   				/**
   				 * Not final because the constructor replaces it with the formatted title.
   				 */
   				String strProgressTitle		= D390StringPool.get(310);
   
   /**
    * Holds DB2VERSION_6 until the constructor queries the subsystem, so the three parameter
    * objects built before that query receive this default.
    */
   protected int 				  db2Version					= Subsystem. DB2VERSION_6;
   		   IndexReorg	 	  objAction;
   		   Subsystem	 	  subsystem;
   		   Database	 		  database;
   		   navigator.NavObject obj;
   		   Index	 		  index;
   		   AdvisePartObject	  part;
   		   
   protected ReorgParms		  parm;
   protected ReorgRefChgParms rParm;	
   protected ReorgRefChgParms cParm;	
   /**
    * Lets the anonymous CommandThread in ProcessOKRequest reach the dialog.
    */
   protected IndexReorgDialog thisDialog;
   protected JPanel			  infoPane;
   protected CommonTabbedPane tabbedPane;
   protected IndexReorgInxPanel indexPanel;
   protected IndexReorgPropPanel propPanel;
   protected RunstatsOptionsPanel loadStatsOptionsPanel;
   protected NewFreqValPanel theFreqValPanel;
   protected String subsysname;
   protected String dbname;
   protected boolean isPartitioned = false;
   
   IndexReorgDialog(JFrame pFrame, IndexReorg action, NavObject obj, String sTitle)
   {
      // The long argument selects which buttons the base dialog creates, as in the other
      // constructors.
      super(pFrame, sTitle, false, 1038L); 
      NavTrace trace	 = new NavTrace(this, "constructor");

      thisDialog		 = this;
      objAction			 = action;
      this.obj			 = obj;
      
	  // obj must be an Index or an AdvisePartObject whose parent is the index; any other type
	  // fails the cast with a ClassCastException.
	  if(obj instanceof Index)
  		 index	= (Index)obj;	
  	  else 
  	  {	     													
  	  	part  = (AdvisePartObject)obj;
  	  	index = (Index)part.getParentObj();
  	  }
  	  
	  parm				= new ReorgParms(db2Version);
	  rParm				= new ReorgRefChgParms(db2Version);
	  cParm				= new ReorgRefChgParms(db2Version);
      subsystem	 		= index.getSubsystem();			
      subsysname		= subsystem.getName();

      database = index.getDatabase(thisDialog);
      strProgressTitle = MessageFormat.format(strProgressTitle, new Object[]{D390StringPool.get(73)});	
	  // A missing database or a blank database name reports an error, but construction continues.
	  if ((database == null) || (database.getName().length() == 0))
	     ErrorHandler.handleMsgs(this, UNDEFINED_OBJECT);
			
	  Context context 	= new Context(this);
      // This must come before the panels are created, because IndexReorgPropPanel reads db2Version
      // and subsystem in its constructor to choose its layout.
      db2Version		= subsystem.getDB2Version(context);
	 	 
	  // The help panel depends on whether the index type is "2" and on the subsystem version.
	  if (index.indexType.equals("2"))
		 setHelpPanelID(HelpId390.genId((short) 1, db2Version));
	  else 
	     setHelpPanelID(HelpId390.genId((short) 2, db2Version));
		  
      tabbedPane		= new CommonTabbedPane();
	  indexPanel		= new IndexReorgInxPanel(this, index);
	  propPanel			= new IndexReorgPropPanel(this, index);
	  
	  loadStatsOptionsPanel = new RunstatsOptionsPanel(0, this, false, 2);
	  theFreqValPanel 		= new NewFreqValPanel(this, false, new Vector(), this);
	  theFreqValPanel.setIsPanelCompletelyDrawn(true);
	  theFreqValPanel.theFreqValTableModel.addTableModelListener(theFreqValPanel);
      tabbedPane.addTab(indexTab,  null, indexPanel, indexTabText);
      tabbedPane.addTab(propTab, 	 null, propPanel, propTabText);
	  // The statistics tabs are added third and fourth, so setEnableStatTab can address them as
	  // indexes 2 and 3; on DB2VERSION_5 they do not exist.
	  if(db2Version != Subsystem.DB2VERSION_5)
	  {
		  tabbedPane.addTab(statTab,  null, loadStatsOptionsPanel);	
		  tabbedPane.addTab(statTab1,  null, theFreqValPanel);
	  }
	  tabbedPane.setSelectedIndex(0);
	  // Brings the statistics tabs' enabled state in line with the run-statistics choice on the
	  // index panel.
	  indexPanel.runstatTabSetEnabled(indexPanel.isRunStatSelected());
	  
	  infoPane = new JPanel();
	  infoPane.setLayout(new BorderLayout());
	  infoPane.add("North", new JLabel(index.getNameForInfoArea()));

	  infoPane.add("Center", tabbedPane);
	  setClient(infoPane);

      setDefaultButton(getButton("OK")); 
      addButtonsActionListener(this);  
      // Sets the starting button state: with required work data sets still blank, OK and SQL start
      // disabled.
      enableOKBtn(!missingInfo());

      pack();
      setInitialFocus();
	  setVisible(true);
	  
      trace.x();
   }
   
   IndexReorgDialog(JFrame parent, String title, boolean modal, long buttons) 
   {
      super(parent, title, modal, buttons);
   }	

   IndexReorgDialog(CommonDialog parent, String title, boolean modal, long buttons) 
   {
      super(parent, title, modal, buttons);
   }
   
  /**
   * Commits any cell edit in progress so the table model holds the typed value before rows are
   * added, removed or read.
   */
  protected void stopEditing()
  {
	if(theFreqValPanel.the_FreqValTable.isEditing())
	{  
		theFreqValPanel.theDefaultCellEditor.stopCellEditing();
		theFreqValPanel.theDefaultCellEditor.fireEditingStopped();
		theFreqValPanel.the_FreqValTable.removeEditor();
	} 
  }
   
   private void setInitialFocus()  
   {  
	  indexPanel.setInitialFocus();
   }
   
   public void actionPerformed(ActionEvent ae)
   {
      NavTrace trace = new NavTrace(this, "actionPerformed");
      String s = ae.getActionCommand();

      if (s.equals("Add..."))  
      {
  		 stopEditing(); 
  		  
  		 // The new row goes at the end; with 3 rows, it is inserted at index 3.
  		 int i = theFreqValPanel.theFreqValTableModel.getRowCount();
  		  
  		 // Add an empty data row
		 Vector aRow = new Vector();
		 aRow.addElement(" ");
		 aRow.addElement(" ");
		  
	     theFreqValPanel.theFreqValTableModel.insertRow(i, aRow);
		 
		 theFreqValPanel.the_FreqValTable.clearSelection();
	     theFreqValPanel.the_FreqValTable.valueChanged(new ListSelectionEvent(theFreqValPanel.the_FreqValTable,0,0,false));
   		 // OK stays off while the new row is blank.
   		 enableOKApply(false);
		 
		 theFreqValPanel.intDoc.setBeepPolicy(false);	//To prevent beeping when cell gets focus
  		 // Editing column 1 and then column 0 leaves the editor, and the focus, on the first cell
  		 // of the new row.
  		 theFreqValPanel.the_FreqValTable.editCellAt(i, 1);
		 theFreqValPanel.intDoc.setBeepPolicy(false);	//To prevent beeping when cell gets focus
  		 theFreqValPanel.the_FreqValTable.editCellAt(i, 0);
		 theFreqValPanel.theDefaultCellEditor.getComponent().requestFocus();
  	  }
  	  else if (s.equals("Remove"))  
  	  { 
		  stopEditing();
		  // The row removed is the one last edited (myRow), not the table's selection.
		  int i = theFreqValPanel.theDefaultCellEditor.myRow;
		  theFreqValPanel.theFreqValTableModel.removeRow(i);
		  theFreqValPanel.the_FreqValTable.clearSelection();
		  theFreqValPanel.the_FreqValTable.valueChanged(new ListSelectionEvent(theFreqValPanel.the_FreqValTable,0,0,false));
		  
		  // Passing -1,-1 excludes no cell, so every remaining row must be valid before OK comes
		  // back on.
		  enableOKApply(theFreqValPanel.theFreqValTableModel.freqValValidExceptOneCell(-1,-1));
      }
      else if (s.equals("OK") || s.equals("SQL"))
      {
		  stopEditing();
		  
	      DefaultCTListener dctl = new DefaultCTListener(this, true, false, true);

		  // Both panels refill parm on every click, so values from an earlier click are replaced.
		  indexPanel.getValues(parm, rParm, cParm);
		  propPanel.getValues(parm, index);
		  
		  // Statistics details are attached only for versions other than DB2VERSION_5, and only
		  // when the index panel reports a valid run-statistics option.
		  if (db2Version != Subsystem.DB2VERSION_5)
			  if (indexPanel.isRunStatValidOption())
			  {
					Hashtable statsHT = TablespaceRunstatsDialog.getRunstatsParametersForIndexReorg(loadStatsOptionsPanel,theFreqValPanel);
					parm.setItem("statsDetails", statsHT);
			  }
			  
		  if(s.equals("SQL"))
		  {					
			  // For SQL, reorg is called with a ShowSQLDialog, and any messages it returns are
			  // shown to the user.
			  ShowSQLDialog ssd = new ShowSQLDialog(this, true, subsystem.getSystem());
			  Context c1 = index.reorg(parm.getHashtable(), thisDialog,ssd);
  			  if(c1.hasAnyMessage())
				ErrorHandler.handleError(getParentFrame(), c1);
		  }
		  else
		  {			  
		  		trace.write("Processing reorg request");
		  		// For OK, the parameters go to UtilityId for the "REORG" utility with this dialog
		  		// as the callback target.
		  		new UtilityId(
               	thisDialog, index.getSubsystem(), 
               	"REORG", index, parm.getHashtable())
				.processUtilityId();
		  }
	  }
      else
      {
         super.actionPerformed(ae);
      }
      
      trace.x();
   }

   /**
    * From UtilIdOKInterface
    */
   public void ProcessOKRequest()
   {
	  // Runs the reorg on a background CommandThread with the progress message and title. The call
	  // passes a null ShowSQLDialog, unlike the SQL path.
	  NavTrace trace = new NavTrace(this, "ProcessOKRequest");

      DefaultCTListener dctl = new DefaultCTListener(this, true, false, true);
      CommandThread ct = new CommandThread(dctl, this)
      {
         protected void command()
         {
            // Disables the dialog while the command runs.
            thisDialog.setEnabled(false);
			Context c1 = index.reorg(parm.getHashtable(), thisDialog, null);
        	
			// On an error, commandFailed is called. Warnings without an error are shown first,
			// then commandSuccessful is called, as it is when there are no messages at all.
			if(!c1.hasError())
			{		
				if(c1.hasAnyMessage())
				{		
					// handle command warnings
					ErrorHandler.handleAllMsgs(componentToDisable, c1);
					commandSuccessful(c1);
				}
				else
					commandSuccessful(c1);
			} 
			else
			   commandFailed(c1);
         }
      };

      ct.setProgressMsg(strProgressMsg, strProgressTitle);
      ct.start();
   
      trace.x();
   }

   /**
    * The caller's request is combined with missingInfo, so OK cannot be turned on while required
    * input is blank.
    */
   public void enableOKApply(boolean toEnable)
   {
   	   enableOKBtn(toEnable && !missingInfo());
   }

	/**
	 * Looks the tab up by title; a missing tab gives -1, and the call does nothing, as for the
	 * statistics tabs on DB2VERSION_5.
	 */
	void tabSetEnabled(String title, boolean set)
	{
		int i=-1;
 		i =	tabbedPane.indexOfTab(title);
 		if (i != -1)
 			tabbedPane.setEnabledAt(i , set);
	}

	/**
	 * Checks the properties panel first, then the frequency-value panel if one exists.
	 */
	public boolean missingInfo()
	{
	   if (propPanel.missingInfo() == true)
  		  return true;
  	   else if (theFreqValPanel != null && theFreqValPanel.missingInfo() == true)
		  return true;
  	   else 
  	  	  return false;
	}
	
	/**
	 * OK and SQL are always enabled or disabled together.
	 */
	public void enableOKBtn(boolean towhat)
	{
		getButton("OK").setEnabled(towhat);
		getButton("SQL").setEnabled(towhat);
	}
	
   	public void requestFocus(String bn)
   	{
		getButton(bn).requestFocus();
   	}
	
	public void setEnableStatTab(boolean enablePanels)
	{   
   		// Tabs 2 and 3 are enabled only when run statistics is selected and the caller asks for
   		// enabling; otherwise both are disabled.
   		if(db2Version != Subsystem.DB2VERSION_5)
   		{
      		if(indexPanel.isRunStatSelected() && enablePanels)
 	  		{
				tabbedPane.setEnabledAt(2, true);
				tabbedPane.setEnabledAt(3, true);
	  		}
	  		else
         	{
				tabbedPane.setEnabledAt(2, false);
				tabbedPane.setEnabledAt(3, false);
	  		}
   		}
	}
	
	public Subsystem getSubsystem()
	   { return subsystem; }
	public Database getDatabase()
	   { return database; }
	public Index getIndex()
	   { return index; }
	public int getDb2Version()
	   { return db2Version; }
}
