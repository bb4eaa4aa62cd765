/*
 * Builds the output section of the generate-SQL dialog: a data set panel with report and SQL
 * entries on top and, outside an applet, a file panel with report and SQL entries. The panel and
 * the dialog both listen to the four entry documents. After each edit, this panel recomputes which
 * entries are flagged required, so that together they demand at least one output. isOK fails only
 * when all four entries are blank after trimming. getValues then copies each filled entry into the
 * options object, with an output flag per kind.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CCEnvironment;

import common.ListTextField;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Generate SQL Output Panel
 */
class GenSQLOutputPanel extends JPanel implements DocumentListener,
	D391StringPoolValues
{
	// Static String Pool Values
	protected static final String STR_REPORTDATASET = D391StringPool.get(839);
	/**
	 * The data set labels are also the keys passed to getDsnTF, getDsn, getDev and getSpace to
	 * reach each entry.
	 */
	protected static final String STR_SQLDATASET = D391StringPool.get(840);

	/**
	 * The file labels are likewise the keys for getFileLTF and getFileName.
	 */
	protected static final String STR_REPORTFILE = D391StringPool.get(841);
	protected static final String STR_SQLFILE = D391StringPool.get(842);

	// Instance Members
	protected GenerateSQLDialog mainDialog;

	/**
	 * Declared as DataSetSpecPanel but built as DataSetSpec2Panel in the constructor.
	 */
	protected DataSetSpecPanel panelDataSetSpec;
	protected FileSpecPanel panelFileSpec;

	protected AssistField reportDsnTF;
	protected AssistField sqlDsnTF;
	protected ListTextField reportFileTF;
	protected ListTextField sqlFileTF;

	/**
	 * Kept so documentHandler can tell which entry fired an event by comparing document
	 * references.
	 */
	protected Document reportDsnDoc;
	protected Document sqlDsnDoc;
	protected Document reportFileDoc;
	protected Document sqlFileDoc;

	GenSQLOutputPanel(GenerateSQLDialog theDialog)
	{
		// Set main dialog
		mainDialog = theDialog;
		setLayout(new BorderLayout());

		// Create Data Set Spec Panel
		Vector labels = new Vector();
		labels.addElement(STR_REPORTDATASET);
		labels.addElement(STR_SQLDATASET);

		Vector defaultChecks = new Vector();
		// Both entries start checked; the same vector is passed again to the file panel.
		defaultChecks.addElement(new Boolean(true));
		defaultChecks.addElement(new Boolean(true));

		panelDataSetSpec = new DataSetSpec2Panel(labels, defaultChecks);
		panelDataSetSpec.setBorder(new EmptyBorder(3, 3, 3, 3));

		// Register Listeners
		reportDsnTF = panelDataSetSpec.getDsnTF(STR_REPORTDATASET);
		reportDsnDoc = reportDsnTF.getDocument();
		reportDsnDoc.addDocumentListener(this);
		// The dialog gets every edit of this document as well as this panel.
		reportDsnDoc.addDocumentListener(theDialog);

		sqlDsnTF = panelDataSetSpec.getDsnTF(STR_SQLDATASET);
		sqlDsnDoc = sqlDsnTF.getDocument();
		sqlDsnDoc.addDocumentListener(this);
		sqlDsnDoc.addDocumentListener(theDialog);

		// Create File Spec Panel.
		labels = new Vector();
		labels.addElement(STR_REPORTFILE);
		labels.addElement(STR_SQLFILE);

		panelFileSpec = new FileSpecPanel(theDialog, labels, defaultChecks);
		panelFileSpec.setBorder(new EmptyBorder(3, 3, 3, 3));

		// Register Listeners
		reportFileTF = panelFileSpec.getFileLTF(STR_REPORTFILE);
		reportFileDoc = reportFileTF.getDocument();
		reportFileDoc.addDocumentListener(this);
		reportFileDoc.addDocumentListener(theDialog);

		sqlFileTF = panelFileSpec.getFileLTF(STR_SQLFILE);
		sqlFileDoc = sqlFileTF.getDocument();
		sqlFileDoc.addDocumentListener(this);
		sqlFileDoc.addDocumentListener(theDialog);

		// Place Panels
		add(panelDataSetSpec, BorderLayout.NORTH);

		// The file panel is only shown outside an applet, but its fields are still built and
		// listened to, so isMissingInfo and getValues still read them.
		if (CCEnvironment.getApplet() == null)
		{
			add(panelFileSpec, BorderLayout.WEST);
		}
	}

	protected void setInitialFocus()
	{
		reportDsnTF.requestFocus();
	}

	public void changedUpdate(DocumentEvent doc)
	{
		// All three event kinds go to one handler, because the required flags depend only on the
		// current document lengths.
		documentHandler(doc);
	}

	public void insertUpdate(DocumentEvent doc)
	{
		documentHandler(doc);
	}

	public void removeUpdate(DocumentEvent doc)
	{
		documentHandler(doc);
	}

	private void documentHandler(DocumentEvent de)
	{
		Document d = de.getDocument();

		// When this entry has text, the other three are made optional. When it is emptied, each
		// other entry is required only if the two remaining ones are empty; for example, with all
		// four empty, all three are flagged required.
		if (d == reportDsnDoc)
		{
			// getLength counts spaces, so a blank-only entry clears the other flags even though
			// isMissingInfo would treat it as empty.
			boolean reportText = d.getLength() > 0;

			// Are we entering a Report DSN?
			if (reportText)
			{
				sqlDsnTF.setRequired(false);
				reportFileTF.setRequired(false);
				sqlFileTF.setRequired(false);
			}
			else
			{
				sqlDsnTF.setRequired(reportFileDoc.getLength() == 0
					&& sqlFileDoc.getLength() == 0);
				reportFileTF.setRequired(sqlDsnDoc.getLength() == 0
					&& sqlFileDoc.getLength() == 0);
				sqlFileTF.setRequired(sqlDsnDoc.getLength() == 0
					&& reportFileDoc.getLength() == 0);
			}
		}
		else if (d == sqlDsnDoc)
		{
			boolean sqlText = d.getLength() > 0;

			// Are we entering a SQL DSN?
			if (sqlText)
			{
				reportDsnTF.setRequired(false);
				reportFileTF.setRequired(false);
				sqlFileTF.setRequired(false);
			}
			else
			{
				reportDsnTF.setRequired(reportFileDoc.getLength() == 0
					&& sqlFileDoc.getLength() == 0);
				reportFileTF.setRequired(reportDsnDoc.getLength() == 0
					&& sqlFileDoc.getLength() == 0);
				sqlFileTF.setRequired(reportDsnDoc.getLength() == 0
					&& reportFileDoc.getLength() == 0);
			}
		}
		else if (d == reportFileDoc)
		{
			boolean reportText = d.getLength() > 0;

			// Are we entering a Report File name?
			if (reportText)
			{
				reportDsnTF.setRequired(false);
				sqlDsnTF.setRequired(false);
				sqlFileTF.setRequired(false);
			}
			else
			{
				reportDsnTF.setRequired(sqlDsnDoc.getLength() == 0
					&& sqlFileDoc.getLength() == 0);
				sqlDsnTF.setRequired(reportDsnDoc.getLength() == 0
					&& sqlFileDoc.getLength() == 0);
				sqlFileTF.setRequired(reportDsnDoc.getLength() == 0
					&& sqlDsnDoc.getLength() == 0);
			}
		}
		else if (d == sqlFileDoc)
		{
			boolean sqlText = d.getLength() > 0;

			// Are we entering a SQL File name?
			if (sqlText)
			{
				reportDsnTF.setRequired(false);
				sqlDsnTF.setRequired(false);
				reportFileTF.setRequired(false);
			}
			else
			{
				reportDsnTF.setRequired(sqlDsnDoc.getLength() == 0
					&& reportFileDoc.getLength() == 0);
				sqlDsnTF.setRequired(reportDsnDoc.getLength() == 0
					&& reportFileDoc.getLength() == 0);
				reportFileTF.setRequired(reportDsnDoc.getLength() == 0
					&& sqlDsnDoc.getLength() == 0);
			}
		}
	}

	public boolean isMissingInfo()
	{
		// Trimming makes entries holding only whitespace count as missing.
		if ((reportDsnTF.getText().trim().length() == 0)
			&& (sqlDsnTF.getText().trim().length() == 0)
			&& (reportFileTF.getText().trim().length() == 0)
			&& (sqlFileTF.getText().trim().length() == 0))
		{
			return true;
		}

		return false;
	}

	protected boolean isOK()
	{
		// At least one output data set or file must be given.
		if (isMissingInfo())
		{
			return false;
		}

		return true;
	}

	public void getValues(ADB2REOptions o)
	{
		
		// Retrieve report data set info
	    if (panelDataSetSpec.getDsn(STR_REPORTDATASET).length() != 0)
		{
	    	// Unit and volume are set only when given, so empty values leave the option untouched.
	    	o.setrpt_dsname(panelDataSetSpec.getDsn(STR_REPORTDATASET));
	    	
	    	if (panelDataSetSpec.getDev(STR_REPORTDATASET).length() != 0)
	    		o.setrpt_unit(panelDataSetSpec.getDev(STR_REPORTDATASET));
		    if (panelDataSetSpec.getSpace(STR_REPORTDATASET).length() != 0)
		    	o.setrpt_volser(panelDataSetSpec.getSpace(STR_REPORTDATASET));

			// "PS" marks a data-set-only report; it is replaced below if a report file is also
			// given.
			o.setrpt_outflag("PS");
		}

		// Retrieve SQL data info
	    if (panelDataSetSpec.getDsn(STR_SQLDATASET).length() != 0)
		{
	    	o.setsql_dsname(panelDataSetSpec.getDsn(STR_SQLDATASET));
	    	
	    	if (panelDataSetSpec.getDev(STR_SQLDATASET).length() != 0)
	    		o.setsql_unit(panelDataSetSpec.getDev(STR_SQLDATASET));
		    if (panelDataSetSpec.getSpace(STR_SQLDATASET).length() != 0)
		    	o.setsql_volser(panelDataSetSpec.getSpace(STR_SQLDATASET));

		    o.setsql_outflag("PS");
		}		

	    // Retrieve Report file
	    if (panelFileSpec.getFileName(STR_REPORTFILE).length() != 0)
		{
	    	o.setrpt_file(panelFileSpec.getFileName(STR_REPORTFILE));
	    	
	    	// Report data set plus file gives "BO"; file alone gives "RS"; data set alone keeps
	    	// "PS" from above.
	    	if(panelDataSetSpec.getDsn(STR_REPORTDATASET).length()!=0) {
	    		o.setrpt_outflag("BO");
	    		}
	    	else 
	    		o.setrpt_outflag("RS");
		}

		// Retrieve SQL File Name
	    if (panelFileSpec.getFileName(STR_SQLFILE).length() != 0)
		{
	    	o.setsql_file(panelFileSpec.getFileName(STR_SQLFILE));
		    	
		    // Same rule as the report: both gives "BO", file only "RS", data set only keeps "PS".
		    if(panelDataSetSpec.getDsn(STR_SQLDATASET).length()!=0) {
		    		o.setsql_outflag("BO");
		    	}
		    else 
		    	o.setsql_outflag("RS");
		
		}
	}   
}
