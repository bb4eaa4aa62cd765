package sg;

import calbefen.Database;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** first page of the restore smartguide
 * Class DatabaseRestoreSgRestorePage
 */
class DatabaseRestoreSgRestorePage extends SgNotebookPage
{
	//labels in page
	private JLabel databaseNameLabel;
	private JLabel dbNameTitle; //"Database alias:"
	private JLabel backup;  //"Backup image availability:"
	private JLabel uow; 	//"Pending transaction availability:"
	private JLabel dbNameText; //db alias
	private final String YES_STRING = SgStringPool.get(492);
	private final String NO_STRING = SgStringPool.get(493);
	

	private int         dbState; 		 //Non-resetable sate of the database
	private String      dbName;			 //db name
	private Database 	database; 		 //from parent
	private String		statusResId;	 //state text from sg string pool
	private JLabel		possibleBackup,
						possibleUOW;
	private JLabel		completeBackup,
						completeUOW;
	
	//the following flag indicates the action can be completed in this page 
	private boolean completeIndicator = true;
	//if the rollfowrd is needed
	public boolean  rollforwardIndicator = false;

	private boolean backupAvailable=true; //backup image available in the backup path?

	/**
	 * The parent smart guide must be a DatabaseRestoreSg, because init() casts it to read the
	 * database and the backup flag.
	 */
	public DatabaseRestoreSgRestorePage(SgSmartGuide sg ) 
	{
		super(sg,
			  "prest01",
			  "",
			  SgStringPool.get(481),
			  (SgStringPool.get(482) + ' ' +  
			   SgStringPool.get(483) + ' ' +  
			   SgStringPool.get(484) + ' ' +  
			   SgStringPool.get(485)),
			   SgStringPool.get(480),
			   41);
		init();
	}

	/** get necessary object from parent sg
     */  
	private void init()
	{
		dbNameTitle = new JLabel(SgStringPool.get(486));
		// The name, database and state are read once here, so later changes on the parent do not
		// reach this page.
		dbName		= ((DatabaseRestoreSg)parentSG).database.getFullName();
		database	= ((DatabaseRestoreSg)parentSG).database;
		dbState		= ((DatabaseRestoreSg)parentSG).database.getState();
		backupAvailable = ((DatabaseRestoreSg)parentSG).backupImageAvailable;
		dbNameText	= new JLabel( dbName );
		dbNameText.setFont( new Font(dbNameText.getFont().getName(), Font.BOLD, dbNameText.getFont().getSize()) );

		backup	= new JLabel(SgStringPool.get(488));
		uow 		= new JLabel(SgStringPool.get(489));
				
		possibleBackup 	= new JLabel(NO_STRING);
		possibleBackup.setFont( new Font(possibleBackup.getFont().getName(), Font.BOLD, possibleBackup.getFont().getSize()) );
		possibleUOW 	= new JLabel(NO_STRING);
		possibleUOW.setFont( new Font(possibleUOW.getFont().getName(), Font.BOLD, possibleUOW.getFont().getSize()) );		
		// statusResId is set only by evaluateState, so this label gets its real text after the
		// call below.
		dbStateLabel = new JLabel(statusResId);
		dbStateLabel.setFont( new Font(dbStateLabel.getFont().getName(), Font.BOLD, dbStateLabel.getFont().getSize()) );	
		// Must run after possibleBackup and possibleUOW exist, because it sets their text.
		evaluateState(backupAvailable);
		dbStateLabel.setText(statusResId);
		
		setClient(panel1(new JPanel()));
	}

	private JPanel panel1(JPanel p)
	{
		p.setLayout(new BorderLayout(10,10));
		p.add(panel2(new JPanel()),BorderLayout.NORTH);
		return p;
	}

	private JPanel panel2(JPanel p)
	{
		p.setLayout(new BorderLayout(10,10));
		p.add(panel3(new JPanel()),BorderLayout.WEST);
		return p;
	}

	private JLabel dbStateLabel;
	private JPanel panel3(JPanel p)
	{
		// Four rows of title and value pairs; the grid fills row by row, so the add order below
		// keeps each title beside its value.
		p.setLayout( new GridLayout(4,2,10,10) );
		p.add( dbNameTitle);      
		p.add( dbNameText);
		JLabel label = new JLabel(SgStringPool.get(487));
		p.add(label);
		p.add(dbStateLabel);
		p.add(backup);
		p.add(possibleBackup);
		p.add(uow);
		p.add(possibleUOW);
		return p;
	}
	
	
	/** evaluate the state of the db to restore */
	public void evaluateState(boolean ifBackup)
	{
		// Reset to NO first, so a later call with false clears an earlier YES.
		possibleBackup.setText(NO_STRING);
		if(ifBackup)
			possibleBackup.setText(YES_STRING);
			
		possibleUOW.setText(NO_STRING);
		// Rollforward counts as possible when either parameter is "1", but UOW shows YES only if a
		// backup image is also available.
		if(archiveLogging() || userExit()) //user exit set on implies log archived.
		{
			// This method sets the flag but never clears it.
			rollforwardIndicator = true;
			if(ifBackup) 
				possibleUOW.setText(YES_STRING);
		}
		
		// Values 4 and 5 leave completeBackup and completeUOW as they were. Any value outside 0 to
		// 8 leaves statusResId unchanged, which is null on the first call.
		if( dbState == 0 )	//restorable
		{
			statusResId 	= SgStringPool.get(495);
			completeBackup = cBackup(YES_STRING);
			completeUOW    = cUOW(YES_STRING);
		}
		else if( dbState == 1 ) //rollforward
		{		
			statusResId 	= SgStringPool.get(496);
			rollforwardIndicator = true; 
			completeBackup = cBackup(YES_STRING);
			completeUOW = cUOW(NO_STRING);
		}
		else if( dbState == 2 ) //split mirror
		{	
			statusResId    	= SgStringPool.get(497);
			completeBackup = cBackup(YES_STRING);
			completeUOW = cUOW(NO_STRING);
		}
		else if( dbState == 3 ) //unrestorable
		{
			statusResId = SgStringPool.get(499);
			// This comes after the YES/NO settings above, so state 3 always shows both labels
			// blank.
			possibleBackup.setText("");
			possibleUOW.setText("");
			completeBackup = cBackup(null);
			completeUOW = cUOW(null);
		}
		else if( dbState == 4 )  //in use
		{
			statusResId = SgStringPool.get(500);
			completeIndicator = false;
		}
		else if( dbState == 5 ) //same text as in use
		{
			statusResId = SgStringPool.get(500);
			completeIndicator = false;
		}
		else if( dbState == 6 ) //replication
		{
			statusResId = SgStringPool.get(501);
			completeBackup = cBackup(NO_STRING);
			completeUOW = cUOW(NO_STRING);
		}
		else if( dbState == 7 ) //read only
		{
			statusResId = SgStringPool.get(502);
			completeBackup = cBackup(NO_STRING);
			completeUOW = cUOW(NO_STRING);
		}
		else if( dbState == 8 ) //same text as read only
		{
			statusResId = SgStringPool.get(502);
			completeBackup = cBackup(NO_STRING);
			completeUOW = cUOW(NO_STRING);
		}
	}
	
	
	/** get the configuration level logretain value; if the value is
	 *  "1", logs are archived thus rollforward is needed */
	protected  boolean archiveLogging() 
	{ 
		Vector vars = new Vector();
		vars.addElement("logretain");
		// Only the exact text "1" counts as on; any other value, including "0", gives false. The
		// parameter is queried again on every call.
		String value=database.getConfigurationParms(vars).elementAt(0).toString();
		if(value.equals("1"))
			return true;
		else return false;
	}
	/** get the configuration level userexit value; if the value is
	 *  "1", logs are archived thus rollforward is needed */
	protected  boolean userExit() 
	{ 
		Vector vars = new Vector();
		vars.addElement("userexit");
		String value=database.getConfigurationParms(vars).elementAt(0).toString();
		if(value.equals("1")) 
			return true;
		else return false;
	}
	
	/**
	 * The test is by reference. Only the NO_STRING field itself gives NO, and null gives an empty
	 * label. Any other string gives YES, even one with the same text as NO_STRING.
	 */
	private JLabel cBackup(String type)
	{
		if(type==NO_STRING)	return new JLabel(NO_STRING);
		
		if(type==null) return new JLabel();
		else return new JLabel(YES_STRING);		
	}
	
	private JLabel cUOW(String type)
	{
		if(type==NO_STRING)	return new JLabel(NO_STRING);
		if(type==null) return new JLabel();
		else return new JLabel(YES_STRING);		
	}
	
	/**
	 * Mirror of cBackup. Only the YES_STRING field itself gives YES, null gives an empty label,
	 * and anything else gives NO.
	 */
	private JLabel pBackup(String type)
	{
		if(type==YES_STRING) return new JLabel(YES_STRING);
		if(type==null) return new JLabel();
		else return new JLabel(NO_STRING);
	}
	
	/**
	 * Drops references to the labels and the database, then calls the superclass finalizer and
	 * ignores anything it throws.
	 */
	public void finalize()
	{
		databaseNameLabel = null;
		dbNameTitle = null;
		backup = null;
		uow = null;
		dbNameText = null;
		dbName = null;
		database = null;
		statusResId = null;
		possibleBackup = null;
		possibleUOW = null;
		completeBackup = null;
		completeUOW = null;

		try {
			super.finalize();
		}
		catch (Throwable e) { /* we don't care */ }
	}


}
