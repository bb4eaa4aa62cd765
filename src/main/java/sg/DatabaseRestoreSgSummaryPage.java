/*
 * Builds the last page of the restore wizard: a read-only, word-wrapped text area that summarizes
 * the chosen restore, and a button that asks the owning wizard to show its SQL dialog. The text is
 * rebuilt each time pageSelected runs. It reads the backup timestamp from the backup page, the
 * roll-forward choices from the roll-forward panel and the log-archiving setting from the restore
 * page, all reached through the cast wizard reference.
 */
package sg;

import com.ibm.db2.tools.common.DB2StringPoolFactory;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import navigator.NavStringPool;

/**
 * Class DatabaseRestoreSgSummaryPage (sg task) summary page
 *
 */
class DatabaseRestoreSgSummaryPage extends SgNotebookPage 
{
	private JTextArea textArea; 	 //area to display summary text
	private JButton showCommand;     //button for show command
	private DatabaseRestoreSg sgRef; //default ref type, need to cast
	private JPanel buttonPanel;		 //panel for buton
	private JPanel panel1;			 //panel
	private final String timeSeparator = ":";
	private final String dateSeparator = "-";
	
	public DatabaseRestoreSgSummaryPage(SgSmartGuide sg ) 
	{
		super(sg,
			  "",
			  "",
			  SgStringPool.get(526),
			  (SgStringPool.get(527) + " " +
			   SgStringPool.get(528) + " " +
			   SgStringPool.get(529)   
			  ),
			  SgStringPool.get(525),
			  23);
			  
		// The cast means this page can only be built for a DatabaseRestoreSg; any other wizard
		// throws ClassCastException here, before init runs.
		sgRef = (DatabaseRestoreSg)sg;
		init();
	}

	private void init()
	{
		textArea = new JTextArea();
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);
		
		showCommand = new JButton(NavStringPool.get(424));
		showCommand.setMnemonic(NavStringPool.getMnemonicCode(424));
		showCommand.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) 
		{
			// need to call a method of the parent sg that displays the SQLDialog
			sgRef.displaySQLDialog();	
		}
		});
		textArea.setFont( showCommand.getFont() );
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));	
		buttonPanel.add(showCommand);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,0,20,0)); //20 up from bottom
		
		JPanel panel1 = new JPanel();
		panel1.setLayout(new BorderLayout(5,5) );
		
		textArea.setBackground(panel1.getBackground()); //blend in with panel
		panel1.add(textArea,BorderLayout.CENTER);
		panel1.add(buttonPanel,BorderLayout.SOUTH);
		
		setClient(panel1);
	}
	
	/**
	 * update all fields when this page gets focus again
	 */
	public void pageSelected()
	{
		int dateStyle = DateFormat.LONG;
		int timeStyle = DateFormat.LONG;
		// One long date-time formatter, localized with the tool's locale, is shared by the backup
		// message and the roll-forward message.
		DateFormat formatter = DateFormat.getDateTimeInstance(dateStyle,
															  timeStyle, DB2StringPoolFactory.getLocale());
		// If reading, reordering, parsing or formatting throws, the exception is dropped and
		// setText is skipped, so the text area keeps whatever it held before.
		try {
			String dbTime = new String(sgRef.databaseRestoreSgBackupPage.getTimestamp(true)); //yyyymmddhhmmssssssinfo
			// Reorders the raw timestamp into month/day/year text for Date(String): characters 4–5
			// become the month, 6–7 the day, 2–3 a two-digit year, 8–9 and 10–11 the hours and
			// minutes, and everything from index 12 on follows a comma.
			String time = new StringBuffer(dbTime.substring(4,6)).append("/")
										   .append(dbTime.substring(6,8)).append("/")
										   .append(dbTime.substring(2,4))
										   .append(" ")
										   .append(dbTime.substring(8,10)).append(timeSeparator)//":"
										   .append(dbTime.substring(10,12)).append(",")
										   .append(dbTime.substring(12))
										   .toString();
			//time = mm/dd/yy hh:mi,rest of timestamp
			String messageTime =  formatter.format( new Date(time));
			
			String nameStr = new String(sgRef.database.getName());
			String[] values	= { new StringBuffer(nameStr).append(" - ").append(messageTime).toString()};
			textArea.setText(SgStringPool.get(530,values)); 	
		}
		catch (Exception e) { }
		
		// Each later message is appended on a new line using the platform line separator.
		String newline = System.getProperty("line.separator");
		//rollforward
		if(sgRef.databaseRestoreSgRollforwardPage.sgRestoreRollforward.getApplyLogsState())
		{ 
			// Reaching the end of the logs needs only a fixed message; otherwise the chosen target
			// point in time is formatted.
			if(sgRef.databaseRestoreSgRollforwardPage.sgRestoreRollforward.getEndOfLogsState())
			{ 
				//end of log - rollforward complete
				textArea.append(new StringBuffer(newline).append(SgStringPool.get(532))
						.toString());	
			}
			else
			{
				try {
						String tempTransactionDate = new String(sgRef.databaseRestoreSgRollforwardPage.sgRestoreRollforward.getToTransactionDate());
						String dbTimeRollFw = new StringBuffer(tempTransactionDate).append(sgRef.databaseRestoreSgRollforwardPage.sgRestoreRollforward.getToTransactionTime()).toString(); //yyyymmddhhmmssssssinfo 
	
						// Unlike the backup timestamp, this copies the five characters at 8–12 as
						// one piece, leaves out the character at index 13, and puts the rest after
						// the comma.
						String timeRollFw = new StringBuffer(dbTimeRollFw.substring(4,6)).append("/")
												   .append(dbTimeRollFw.substring(6,8)).append("/")
												   .append(dbTimeRollFw.substring(2,4))
												   .append(" ")
												   .append(dbTimeRollFw.substring(8,13)).append(",")
												   .append(dbTimeRollFw.substring(14))
												   .toString();
						
						Date dateRollFoward = new Date(timeRollFw);
						String messageRollForward = formatter.format(dateRollFoward);
						String[] valuesRollForward = {messageRollForward, };
						textArea.append(new StringBuffer(newline).append(SgStringPool.get(531,valuesRollForward))
				   		                                         .toString());
					 
					 } catch (Exception e) { /* eat up and nothing */ }
				}
		}
		//roll-forward pending message
		if( sgRef.databaseRestoreSgRestorePage.archiveLogging() &&
		    sgRef.databaseRestoreSgRollforwardPage.getRollforwardPendingState())
		{
			// Shown only when the restore page reports log retention on (a fresh configuration
			// query on each call) and the roll-forward panel reports the database left pending.
			textArea.append(new StringBuffer(newline).append(SgStringPool.get(533)).toString());			
		}
	}
	
	/**
	 * Drops references before passing on to the superclass finalizer; any Throwable from it is
	 * ignored.
	 */
	public void finalize()
	{
		textArea 	= null;
		showCommand = null;
		sgRef		= null;
		buttonPanel	= null;
		panel1		= null;
		
		try {
			super.finalize();
		}
		catch (Throwable e) { /* we don't care */ }
	}
}
