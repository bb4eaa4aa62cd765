/*
 * Dialog that takes a file name, checks it, and runs an external import program on it in a
 * background ImportThread. On OK, actionPerformed derives the file type and a feedback file name
 * beside the input. The thread passes these to the program together with the database connection
 * values from DDDApp. It polls the process until it exits, frees the warehouse locks, refreshes
 * the warehouse on success or warning codes, and reports through the listener, whose
 * ImportResultSeralizer shows the feedback file or an error. The fName, feedbackFile and exitValue
 * fields are shared by the dialog, the thread and that runnable.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;
import common.CommandThreadListener;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.ListTextField;
import common.LockAdapter;

import eltevo.DDDApp;
import eltevo.DDDCommandThread;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

import navigator.NavTrace;

public class ImportDialog extends CommonDialog
							implements  ActionListener,
                                        DocumentListener,
										DVWStringPoolValues
{

	private static final String copyright_notice =
									"Licensed Materials - Property of IBM " +
									"(c) Copyright IBM Corp. 1999. " +
									" All Rights Reserved." +
									" US Government Users Restricted Rights - " +
									"Use, duplication, or " +
									" discolsure restricted " +
									"by GSA ADP Schedule Contract " +
									"with IBM Corp.";

	private JLabel				fileNameLB1;
	private ListTextField		fileNameLTF;
	private JButton			    bFileNameLTF;

	private JPanel				pane1;
	private JFileChooser        chooser = new JFileChooser();

	private CommonDialog		parentDialog;
	/**
	 * Set in actionPerformed before the thread starts, and made absolute when typed without a
	 * separator.
	 */
	private String              fName;
	private String              feedbackFile;
	/**
	 * Set by ImportThread from the process exit code, then read by the thread and by
	 * ImportResultSeralizer.
	 */
	private int                 exitValue;

    private Warehouse				warehouse;
    private LockAdapter				warehouseLock;

	// Used for Button text and action command.
	final static String fileCommand	= "filename";

	/**
	 * Accepts directories so the chooser can navigate, plus files whose path ends in .tag in any
	 * case, e.g. DATA.TAG.
	 */
	static class TagFileFilter extends FileFilter
	{
		private ImportDialog dialog;

		public boolean accept(File f)
		{
			if (f.isDirectory())
                 			return true;

	  		if(f.getPath().toLowerCase().endsWith(".tag"))
	   		return true;

        		return false;
		}

		public String getDescription()
			{ return "TAG " + DVWStringPool.get(1573) + " (*.tag)"; }

		TagFileFilter(ImportDialog dialog)
		{
			super();
			this.dialog = dialog;
		}
	}

	/**
	 * Same rule as TagFileFilter, matching .xml instead.
	 */
	static class XmlFileFilter extends FileFilter
	{
		private ImportDialog dialog;

		public boolean accept(File f)
		{
			if(f.isDirectory())
                		return true;

			if(f.getPath().toLowerCase().endsWith(".xml"))
                		return true;

			return false;
		}

		public String getDescription()
			{ return "XML " + DVWStringPool.get(1573) + " (*.xml)"; }

		XmlFileFilter(ImportDialog dialog)
		{
			super();
			this.dialog = dialog;
		}
	}

    static class ImportThread extends DDDCommandThread
    {
		private ImportDialog dialog;

		public ImportThread( ImportDialog     dialog,
							CommandThreadListener    listener,
                			Component                invoker)
		{
	   		super(listener, invoker);
	   		this.dialog = dialog;
		}

		protected void command()
		{
			// Arguments go to the program in a fixed order: input file, a fixed value, database
			// name, user, password, then the PREFIX= and FEEDBACK= settings.
			String shEnv = "iwh2imp2";
			String suVal = "x";
			boolean byteRead = false;
			java.lang.Process p = null;

			DDDApp datapump = DDDApp.getApp();

			// Each value is passed as a separate argument, so file names
			// containing blanks stay in one piece on every platform.
			String[] cmdArgs = new String[] {
								shEnv,
								dialog.fName,
								suVal,
								datapump.getDatabaseName(),
								datapump.getDatabaseUserID(),
								datapump.getDatabasePassword(),
								"PREFIX=" + datapump.getSchema(),
								"FEEDBACK=" + dialog.feedbackFile };

			try
            {
				p = Runtime.getRuntime().exec( cmdArgs );

				// Drain the import process's standard output while
				// waiting for it to exit.
				InputStream  in    = p.getInputStream();

    			// The loop ends only once exitValue stops throwing IllegalThreadStateException,
    			// i.e. once the process has exited; each pass reads and discards the output
    			// already available, then sleeps 10 seconds, so the end is seen up to 10 seconds
    			// late.
    			while ( !byteRead )
        			{
					try
                	{
                    	dialog.exitValue = p.exitValue();
                    	byteRead = true;
                	}
                	catch(IllegalThreadStateException ie)
                	{
                    	// Ignore this & wait for byteRead to get set to true.
                	}
                	try
                	{
                		int byteCount = in.available();
                		if(byteCount > 0)
                    	{
                    		byte[] b = new byte[byteCount];
                    	 	in.read(b);
                    	}

                	}
                	catch (IOException ioe)
                	{
                    	// Ignore this & keep checking for the exitValue
                	}

                	// wait before polling the process again
               		try
					{
						Thread.sleep(10000);
					}
					catch (InterruptedException ibe)
					{
					}
				}
			}
			catch (IOException ie)
    		{
				// If the program cannot be started, the trace is printed and the thread goes on to
				// free the locks with exitValue unchanged.
				ie.printStackTrace();
			}

			// Free locks.
			dialog.warehouseLock.freeLocks();

			// Exit 0 and the four listed codes both refresh the program group cache and the
			// warehouse before reporting, differing only in success versus warning; any other code
			// reports failure without a refresh.
			if(dialog.exitValue == 0)
			{
			    ProgramGroup.refreshProgramGroupCache(dialog.warehouse);
			    dialog.warehouse.refreshAll();
                commandSuccessful(this);
			}
			else if(dialog.exitValue == 13204 ||
			        dialog.exitValue == 13210 ||
			        dialog.exitValue == 13212 ||
			        dialog.exitValue == 13238)
			{
			    ProgramGroup.refreshProgramGroupCache(dialog.warehouse);
			    dialog.warehouse.refreshAll();
		    	commandWarning(this);
		    }
	    	else
	    	{
                commandFailed(this);
			}
		}

	}

    class ImportResultSeralizer implements Runnable
	{
   		public void run()
   		{
			File					fout = new File(feedbackFile);
			ExportInfoDialog		eid;				// for dialog

			// Exit code 1 gets a fixed message about a file that cannot be opened, and no feedback
			// is shown.
			if (exitValue == 1)
			{
				ErrorHandler.handleMsgs(parentDialog,
										"The file flgnxolv.str cannot be "
										+ "opened. "
										+ "Ensure that the Data Warehouse "
										+ "Center has been installed "
										+ "correctly.");
				return;
			}

			// A missing or empty feedback file is reported as an internal error; otherwise its
			// text is loaded into an ExportInfoDialog and shown.
			if(!fout.exists() || fout.length() == 0)
			{
				ErrorHandler.handleMsgs(parentDialog,
										"Import failed.  Internal error.  "
										+ "Please contact IBM service.");
				return;
			}

			eid	= new ExportInfoDialog(parentDialog, 1);
			eid.textFromFile(feedbackFile);
			eid.pack();
			eid.setFocus();
			eid.setVisible(true);
		}
	}


	public ImportDialog(JFrame frame, Warehouse warehouse,
							LockAdapter warehouseLock)
	{
		super(frame, DVWStringPool.get(1580), true, 14L);

		this.warehouse         = warehouse;
		this.warehouseLock     = warehouseLock;

		// Builds one row of label and file field; the field's button opens the chooser through the
		// fileCommand action command.
		JPanel              sPane1 = new JPanel();

		setBackground(Color.lightGray);

		fileNameLB1 = new JLabel(DVWStringPool.get(1565));
		fileNameLTF = new ListTextField();

		fileNameLTF.setEditable(true);
		fileNameLTF.setColumns(25);
        fileNameLTF.getDocument().addDocumentListener(this);
		bFileNameLTF = fileNameLTF.getButton();
		bFileNameLTF.setActionCommand(fileCommand);
		bFileNameLTF.addActionListener(this);

		TagFileFilter    tagFilter = new TagFileFilter(this);
		FileFilter       xmlFilter = new XmlFileFilter(this);

		// The accept-all filter is removed and re-added so it sits before the tag filter in the
		// chooser's list; the tag filter is then made the active one.
		FileFilter allFilter = chooser.getAcceptAllFileFilter();
		chooser.removeChoosableFileFilter( allFilter );
		chooser.addChoosableFileFilter( allFilter );
		chooser.addChoosableFileFilter( tagFilter );
		chooser.setFileFilter( tagFilter );

		chooser.setDialogTitle( DVWStringPool.get(1570) );
		chooser.setPreferredSize(new Dimension(400, 225));
		chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
		chooser.setMultiSelectionEnabled( false );
		chooser.setApproveButtonToolTipText(DVWStringPool.get(1581));

		VariableGridLayout sLayout = new VariableGridLayout(1, 2, 20, 0);

		sPane1.setLayout(sLayout);
		sLayout.setColumnExpandable(1);
		sPane1.add(fileNameLB1);
		sPane1.add(fileNameLTF);

		pane1 = CMDef.addBorderPanes(null, null, sPane1, null, null);
		pane1.setBorder(new EmptyBorder(15, 5, 10, 5));
		setClient(pane1);

		addButtonsActionListener(this);

		setDefaultButton(2L);

		// OK starts disabled; insertUpdate and removeUpdate enable it whenever the field holds
		// text.
		getButton("OK").setEnabled( false );

		pack();

		fileNameLTF.requestFocus();
	}

	public void actionPerformed(ActionEvent e)
	{
		NavTrace    t	= new NavTrace(this, "actionPerformed");

		// The chosen path is copied into the field, which fires the document listener and so
		// enables OK.
		if(e.getActionCommand().equals(fileCommand))
		{
			if (chooser.showDialog(this, DVWStringPool.get(103) ) ==
				JFileChooser.APPROVE_OPTION)
    			fileNameLTF.setText(chooser.getSelectedFile().getPath());
		}
		else if (e.getActionCommand().equals("OK"))
		{
			String fType     = new String();
            int    strIndex  = 0;
            int    periodIdx = 0;

			parentDialog = this;
			fName        = fileNameLTF.getText();
			// Walks every dot so periodIdx ends at the last one; e.g. archive.v2.tag gives type
			// TAG and feedback file archive.v2.txt.
			strIndex 	 = fName.indexOf(".");

            // We need to extract the file type and set the feedback filename.
            while (strIndex != -1)
   			{
      			periodIdx = strIndex;
      			strIndex  = fName.indexOf(".", strIndex + 1);
   			}

   			// periodIdx stays 0 when there is no dot, and a dot at index 0 is also treated as no
   			// extension, so .tag gives feedback file .tag.txt.
   			if (periodIdx != 0)
   			{
				fType        = fName.substring(periodIdx + 1).toUpperCase();
				feedbackFile = fName.substring(0, periodIdx) + ".txt";
			}
			else // No file extension
			{
				fType        = new String();
    			feedbackFile = fName + ".txt";
  			}

   			// A name without a path is placed in the working directory,
   			// or in the home directory if that is not writable.
	  		String fSep  =  System.getProperty("file.separator");

      		// Only names with no separator are rebased; e.g. wh.tag becomes the user.dir path, a
      		// separator and wh.tag, and its feedback file wh.txt is rebased the same way.
      		if(  (fName.indexOf(fSep) == -1) )
      		{
        		File absFPath = new File( System.getProperty ( "user.dir" ));
          		if( absFPath.getPath().equals("") ||
                    (absFPath.canWrite() == false) )
            	 	absFPath = new File( System.getProperty ( "user.home" ));

        		fName        = absFPath.getPath() + fSep + fName ;
        		feedbackFile = absFPath.getPath() + fSep + feedbackFile;
      		}
			try
			{
				// Opening and closing the file only checks that it can be read before anything
				// starts; a failure shows a message and leaves the dialog open.
				FileInputStream fin = new FileInputStream(fName);
				fin.close();
			}
			catch(Exception ie)
			{
				ErrorHandler.handleMsgs(this,
							fName + " cannot be opened. "
							+"Please enter a valid file name.");
				return;
			}

			// XML is refused only after the read check, so an unreadable .xml file gets the file
			// message first.
			if(fType.equals("XML"))
   			{
	  			ErrorHandler.handleMsgs(this, "XML import not supported at this time.");
         		return;
			}

			ImportResultSeralizer	importSeralizer	= new ImportResultSeralizer();
			DefaultCTListener listener = new DefaultCTListener(this,
									true,
									importSeralizer,
									importSeralizer,
									importSeralizer);

			// create the thread, associate command thread listener
			ImportThread thread = new ImportThread(this, listener, this);

			thread.setProgressMsg( DVWStringPool.get(1582) + fName, "");

			thread.start();
		}
		else
		{
			// Other commands, such as Cancel, go to CommonDialog's own handling.
			super.actionPerformed(e);
		}
    }

    /**
     * Attribute changes cannot alter the text, so nothing is checked.
     */
    public void changedUpdate(DocumentEvent evt)
    {
    }

    /**
     * OK is enabled only while the field holds some text; removeUpdate keeps the same rule, so
     * clearing the field disables it again.
     */
    public void insertUpdate(DocumentEvent evt)
    {
         if( (fileNameLTF.getText() != null) &&
            !fileNameLTF.getText().equals( "" ) )
           getButton("OK").setEnabled( true );
        else
           getButton("OK").setEnabled( false );
    }

    public void removeUpdate(DocumentEvent evt)
    {
        if( (fileNameLTF.getText() != null) &&
            !fileNameLTF.getText().equals( "" ) )
            getButton("OK").setEnabled( true );
        else
            getButton("OK").setEnabled( false );
    }

}
