package sg;

import calbefen.BackupMedia;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import navigator.NavStringPool;

/**
 * Creates the summary page for the Database Backup SmartGuide describing the backup about to be performed.
 */
class DatabaseBackupSgSummaryPage extends SgNotebookPage
{
	private JTextArea	textArea;		// The text area displaying the description.
	private JButton	showCommand;	// When pressed, shows the dialog.
	private DatabaseBackupSg sgRef;
	private JPanel buttonPanel;
	private JPanel panel1;
	private boolean currentArchiveLoggingSetting;

	/**
	 * Constructor.
	 */
	public DatabaseBackupSgSummaryPage(SgSmartGuide sgRefIn)
	{
		// The superclass constructor runs before sgRef is set; init runs last so every component
		// exists before the page is shown.
		super(	 sgRefIn,
                "" ,                        // pageName
                "",                         // iconName
                SgStringPool.get(466),         // titleName
				SgStringPool.get(467) + " "
				+ SgStringPool.get(468) + " "
				+ SgStringPool.get(469),	// description1
                SgStringPool.get(465),         // description2
                23 );

    	  // The cast requires the guide to be a DatabaseBackupSg; any other SgSmartGuide throws
    	  // ClassCastException here.
    	  sgRef = (DatabaseBackupSg) sgRefIn; // Get reference to Smartguide

        // Build the page's components.
        init();

    }

	/**
	 * Initialize.
	 */
	private void init()
	{
		// Use a text area so that it automatically wraps text.
        textArea = new JTextArea();
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);

        // Make the text area look like a label; not editable and with the
        // background the same color as the page.
        textArea.setEditable(false);

        // Create a button that will show the dialog with the SQL for the recommendations.
        showCommand = new JButton(NavStringPool.get(424));
        // Label and mnemonic come from the same pool entry, 424, so they stay consistent.
        showCommand.setMnemonic(NavStringPool.getMnemonicCode(424));
        showCommand.addActionListener(
			new ActionListener()
			{
	            public void actionPerformed(ActionEvent evt)
				{
					sgRef.displaySQLDialog();
				}
			}
        );


        // Use the button's font for the text area so it is consistent with the other labels.
        textArea.setFont(showCommand.getFont());

       	// Create a panel for the button.
    	JPanel panel = new JPanel();
    	panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    	panel.add(showCommand);
    	panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));

        // Create a panel to hold the text area and the button panel.
	   	JPanel panel1 = new JPanel();
	   	panel1.setLayout(new BorderLayout(5, 5));
        textArea.setBackground(panel1.getBackground());
	    panel1.add(textArea, BorderLayout.CENTER);
	    panel1.add(panel, BorderLayout.SOUTH);

	    // Assign the client for the page.
        setClient(panel1);

	}

	/**
	 * Implementation of pageSelected.
	 */
	public void pageSelected()
	{
		String sep = System.getProperty("line.separator");
		// Read on every selection so the summary reflects the latest choice made on the
		// recommendation page.
		currentArchiveLoggingSetting = sgRef.databaseBackupSgRecommendationPage.getArchiveLoggingSelected();

		// Clearing first keeps repeated visits to this page from appending the text again.
		textArea.setText("");
		// Four cases: the current mode comes from sgRef.archiveLogging(), the requested mode from
		// the recommendation page.
		if(sgRef.archiveLogging())
		{
			if(currentArchiveLoggingSetting)
			{
				//archive logging on now - will remain on
				textArea.append(SgStringPool.get(471));
				textArea.append(sep + SgStringPool.get(476));
			}
			else
			{
				//archive logging on now - will be turned off
				textArea.append(sep + SgStringPool.get(474));
			}
		}
		else //non-archive logging
		{
			if(currentArchiveLoggingSetting)
			{
				//non-archive logging now - will be turned on
				textArea.append(sep + SgStringPool.get(473));
				textArea.append(sep + SgStringPool.get(475));
				textArea.append(sep + SgStringPool.get(476));
			}
			else
			{
				//non-archive logging now
				textArea.append(sep + SgStringPool.get(472));
			}
		}
		textArea.append(sep);

		// The pool fills its message from an argument array; the single slot holds the full
		// database name.
		String dbName [] = new String[1];
		dbName[0] = sgRef.database.getFullName();
		textArea.append(sep + SgStringPool.get(477, dbName));

		BackupMedia  backupMedia = sgRef.databaseBackupSgDbImagePage.getBackupMediaObject();
		// Stays empty when there is no media object, so the message is still shown, with a blank
		// list of targets.
		String mediaString = "";
		if(backupMedia != null)
		{
			Vector paths = backupMedia.getAllPaths();
			// Paths are joined with ", "; for example "/a" and "/b" give "/a, /b". Each element
			// must be a String.
			for(int i = 0; i < paths.size(); i++)
			{
				if(i != 0)
				{
					mediaString = mediaString + ", ";
				}

				mediaString = mediaString + (String)paths.elementAt(i);
			}
		}

		String media [] = { mediaString };
	
		textArea.append(sep + SgStringPool.get(478, media));

	}
	
	
	/**
	  *
	  * Destroy unnecessary references
	  * 
	  */
	public void finalize()
	{
		textArea    = null;
		showCommand = null;
		sgRef    	= null;
		buttonPanel = null;
		panel1      = null;
		
	    try
			{ 
			// Anything thrown by the superclass finalizer is ignored.
			super.finalize(); 
		    }catch(Throwable t){};

	}
}
