/*
 * Shows and edits the advanced storage settings of a tablespace: page size, extent size, prefetch
 * size, overhead, transfer rate and buffer pool. Each constructor builds the controls in
 * makeLayout, copies the Tablespace's current values into them with tablespaceToDialog, and then
 * shows the non-modal dialog. On OK, dialogToTablespace first checks that the chosen page size
 * matches the chosen buffer pool's page size, then writes every field back into the same
 * Tablespace object and notifies the ResultProcessor. Typing in the extent field rebuilds the
 * prefetch choices from it, and document events keep OK enabled only while the three text fields
 * hold text.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.ResultProcessor;

import common.DecimalTextField;
import common.GenericObjectVector;
import common.IntegerTextField;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Dialog for the advanced options of a tablespace
 */

public class AdvancedTableSpace extends CommonDialog 
implements DocumentListener {

	private JLabel fullName;
	private JLabel extentLabel;
	private JLabel prefetchLabel;
	private JLabel kbLabel;
	private JLabel overheadLabel;
	private JLabel transferLabel;
	private JLabel msLabel;
	private JLabel msLabel2;
	private JLabel kbLabel1;
	private JLabel bufferpoolLabel;
	private JLabel pageSizeLabel;
	private IntegerTextField extentField;
	private DecimalTextField overheadField;
	private DecimalTextField transferField;
	private JComboBox prefetchList;
	private JComboBox bufferpoolList;
	private JComboBox pageSizeList;
	/**
	 * This default and the prefetch default below are not read in this class; the defaults
	 * actually shown come from the Tablespace via tablespaceToDialog.
	 */
	private String DEFAULT_EXTENT_SIZE = "32";
	private String DEFAULT_PREFETCH_SIZE = "16";

	private GenericObjectVector bufferPools;
 	private NumberFormat nf = NumberFormat.getInstance(DB2StringPoolFactory.getLocale());
 	/**
 	 * When true, the page size and extent size controls are disabled in makeLayout, because those
 	 * values are fixed once the tablespace exists.
 	 */
 	private boolean tsBeingEdited = false;
 	private Tablespace tablespace;
 	private Database database;
 	private ResultProcessor rp;
 	/**
 	 * Appended to the heading label only when isAlterPartition is true.
 	 */
 	private String partitionHostAndNode;
 	private boolean isAlterPartition = false;
    /**
     * Upper bound passed to extentField.setRange, so valid extents run from 0 to 256.
     */
    private int MAX_EXTENT_SZ = 256;

 	// tsBeingEdited is used as a flag to indicate if advanced options form is added post creation or not
 	// as this determine whether or not portions of this dialog is greyed out.
    public AdvancedTableSpace(CommonDialog parent, Database database, Tablespace tablespace, boolean tsBeingEdited,
    			ResultProcessor rp) {
		super(parent, NavStringPool.get(355), false, 14L);
		this.tsBeingEdited = tsBeingEdited;
		this.tablespace = tablespace;
		this.database = database;
		this.rp = rp;
	  	if (tsBeingEdited)
	   		super.setHelp("tuttsa02", "");
		else
	   		super.setHelp("tut02", "");
		// makeLayout must run before tablespaceToDialog, because it creates the controls and fills
		// the buffer pool list that tablespaceToDialog selects from.
		makeLayout();
		tablespaceToDialog();
		addButtonsActionListener(this);
		pack();
		setSize(getPreferredSize());
		setVisible(true);
		show();
    	
    }
 	// this constructor launches the advanced tablespace options form
	// to edit at partition level
 	public AdvancedTableSpace(CommonDialog parent, Database database, Tablespace tablespace, boolean tsBeingEdited,
						String partitionHostAndNode, ResultProcessor rp) {
		super(parent, NavStringPool.get(355), false, 14L);
		this.tsBeingEdited = tsBeingEdited;
		this.tablespace = tablespace;
		this.database = database;
		this.rp = rp;
		this.partitionHostAndNode = partitionHostAndNode;
 		// Partition-level editing additionally disables prefetch, overhead, transfer and buffer
 		// pool in makeLayout, when tsBeingEdited is also true.
 		this.isAlterPartition = true;
		if (tsBeingEdited)
   		   super.setHelp("tuttsa02", "");
		else
   		   super.setHelp("tut02", "");
		makeLayout();
		tablespaceToDialog();
		addButtonsActionListener(this);
		pack();
		setSize(getPreferredSize());
		setVisible(true);
		show();
    	
    }
    
    private Container makeBasePanel(Container contentArea)
    {

    	contentArea.setLayout(new GridLayout(1, 1, 0, 0));

	    /*-------------------
	      ** Initialize font
	      *-------------------*/
	    contentArea.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));

	   	contentArea.add(makeMainPanel(getPanel()));

	    /*-------------------
	      ** And return
	      *-------------------*/
		return contentArea;
				
    }
    
    private Container makeMainPanel(Container mainPanel)
    {
    	mainPanel.setLayout(new BorderLayout(1, 1));

    	mainPanel.add("North", makeNorthPanel(getPanel()));
    	mainPanel.add("Center", makeCenterPanel(getPanel()));

	   	/*-------------------
  		** And return
   		*-------------------*/
		return mainPanel;
    }
    
    private Container makeNorthPanel(Container northPanel)
    {
	
		fullName = new JLabel();
		northPanel.setLayout(new BorderLayout(1, 1));

		northPanel.add("West", fullName);

		return northPanel;
    }

    private Container makeCenterPanel(Container centerPanel)
    {

		centerPanel.setLayout(new BorderLayout(0, 0));
		centerPanel.add("North", (JPanel)makeCenterNorthPanel(getPanel()));

		return centerPanel;
    }

    /**
     * Builds three 6-row grids side by side: labels on the west, input controls in the center and
     * unit labels on the east. Because every grid has the same row count and gaps, the nth label,
     * control and unit line up on one row.
     */
    private Container makeCenterNorthPanel(Container CenterNorthPanel)
    {

    	   JPanel centerPanel = getPanel();

		centerPanel.setLayout(new BorderLayout(5, 5));
		CenterNorthPanel.setLayout(new BorderLayout(5, 5));

		CenterNorthPanel.add("West", makeLeft(getPanel()));
		centerPanel.add("Center", makeCenter(getPanel()));
		centerPanel.add("East", makeRight(getPanel()));

		CenterNorthPanel.add("Center", centerPanel);
		((JPanel)CenterNorthPanel).setBorder(new EmptyBorder(5, 5, 5, 5) );

		return CenterNorthPanel;
    }

    private Container makeLeft(Container leftPanel)
    {

    	leftPanel.setLayout(new GridLayout(6, 1, 5, 5));

   	    // Set up labels
 	    pageSizeLabel = new JLabel(NavStringPool.get(402));
    	extentLabel = new JLabel(NavStringPool.get(85));
    	prefetchLabel = new JLabel(NavStringPool.get(77));
    	overheadLabel = new JLabel(NavStringPool.get(78));
    	transferLabel = new JLabel(NavStringPool.get(511));
    	bufferpoolLabel = new JLabel(NavStringPool.get(514));
    	
	    /*----------------      	
	      ** Add to panel      	
	      *----------------*/     	
    	leftPanel.add(pageSizeLabel);
    	leftPanel.add(extentLabel);
    	leftPanel.add(prefetchLabel);
    	leftPanel.add(overheadLabel);
    	leftPanel.add(transferLabel);
    	leftPanel.add(bufferpoolLabel);
    	
    	return leftPanel;
    	
    }

    private Container makeCenter(Container centerPanel)
    {

    	centerPanel.setLayout(new GridLayout(6, 1, 5, 5));

		 	pageSizeList = new JComboBox();
			// Doubling from 4 while below 64 gives the page sizes 4, 8, 16 and 32, in KB.
			for (int i = 4; i < 64; i*=2)
				pageSizeList.addItem(Integer.toString(i));

			// Set default item in page size list to be the smallest

			pageSizeList.setSelectedItem("4");

    	    centerPanel.add(pageSizeList);
    	    extentField = new IntegerTextField(true, 9);
			extentField.setRange(0, MAX_EXTENT_SZ);
    	    centerPanel.add(extentField);
    	    prefetchList = new JComboBox();
			// Yields 4, 8, 16, 32, 64, 128 and 256, so index 2 selects 16, which is the value of
			// DEFAULT_PREFETCH_SIZE.
			for (int i = 4; i < 512; i*=2)
				prefetchList.addItem(Integer.toString(i));
			// Set default item in combo
			prefetchList.setSelectedIndex(2);
    	    centerPanel.add(prefetchList);
    	    overheadField = new DecimalTextField(true);
    	    centerPanel.add(overheadField);
    	    transferField = new DecimalTextField(true);
    	    centerPanel.add(transferField);
 	        bufferpoolList = new JComboBox();
    	    centerPanel.add(bufferpoolList);
    	    
    	//
    	// The following sets up listeners for various events that
    	// may occur on the panel.
    	//
    	   extentField.addKeyListener(this);
    	   overheadField.addKeyListener(this);
    	   transferField.addKeyListener(this);
    	   pageSizeList.addItemListener(this);
    	   extentField.getDocument().addDocumentListener(this);
    	   overheadField.getDocument().addDocumentListener(this);
    	   transferField.getDocument().addDocumentListener(this);
    	   
    	   // Both cost fields accept 0.01 to 999999.0, so zero is rejected.
    	   overheadField.setRange(0.01,  999999.0);
    	   transferField.setRange(0.01,  999999.0);
    	 
    	
    	return centerPanel;
    	
    }

    private Container makeRight(Container rightPanel)
    {

    	rightPanel.setLayout(new GridLayout(6, 1, 5, 5));

		// These two labels sit beside the extent and prefetch rows and show the unit built from
		// the selected page size. itemStateChanged refreshes them when the page size changes,
		// starting from 4 to match the default selection.
		kbLabel = new JLabel(NavStringPool.get(403, new String[] { "4" } ));
		kbLabel1 = new JLabel(NavStringPool.get(403, new String[] { "4" } ));
	    rightPanel.add(new JLabel(NavStringPool.get(513)));
	    rightPanel.add(kbLabel);
	    rightPanel.add(kbLabel1);
		msLabel = new JLabel(NavStringPool.get(512));
		rightPanel.add(msLabel);
		msLabel2 = new JLabel(NavStringPool.get(512));
		rightPanel.add(msLabel2);
		 
		return rightPanel;
    }

	
    private void makeLayout()  {
    	CommonTrace trace = new NavTrace(this, "makeLayout()");
 	   // Must be set before tablespaceToDialog formats overhead and transfer rate. For example, an
 	   // overhead of 12.6789 is shown as 12.68.
 	   nf.setMaximumFractionDigits(2);
       bufferPools = database.getChildren("BUFFERPOOLS", true);
     	JPanel contentArea = getPanel();
     	makeBasePanel(contentArea);
     	setClient(contentArea);
     	// A null child list leaves the buffer pool combo empty, and checkPageSize would then build
     	// a Bufferpool from a null name.
     	if (bufferPools != null)
	       	for (int i = 0; i < bufferPools.size(); i++) {
	       		String bufferPoolName = new String(((Bufferpool)bufferPools.elementAt(i)).getName());
	    			bufferpoolList.addItem(bufferPoolName);
	       	}

        if (tsBeingEdited)
        { 
 		    if (!(isAlterPartition))
				fullName.setText(database.getFullName() + " - " + tablespace.getName());
			else
			{
				fullName.setText(database.getFullName() + " - " + tablespace.getName() + " - " + partitionHostAndNode);
				// Disable advanced options
				prefetchList.setEnabled(false);
				overheadField.setEnabled(false);
				transferField.setEnabled(false);
				bufferpoolList.setEnabled(false);
			}	     	
    		// These run for both creation-time and partition-level editing, whenever tsBeingEdited
    		// is true.
    		extentField.setEnabled(false);
    		pageSizeList.setEnabled(false);
    	} 	
        else 
        	fullName.setText(database.getFullName());
    	trace.x();
    	
    }
    
    /**
     * general purpose dialog shutdown procedure
     */
    private void shutdown ()  {
	
		// Closes through a dispatched WINDOW_CLOSING event rather than disposing directly, so the
		// closing handling runs as if the user closed the window.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

    }
    
    public void windowClosing(WindowEvent e)   {
    	CommonTrace trace = new NavTrace(this, "windowClosing");
    	super.windowClosing(e);
    	setVisible(false);
    	dispose();
    	trace.x(e.getSource().toString());
    }
    
    public void actionPerformed(ActionEvent evt)   {
		 CommonTrace trace = new NavTrace(this, "actionPerformed");
		 String actionCommand = evt.getActionCommand();
			 // The commands are compared by reference, not by equals. OK hides the dialog and
			 // reports back only if dialogToTablespace accepted the values; otherwise the dialog
			 // stays open.
			 if (actionCommand == "OK")   {
			 	if (dialogToTablespace()){
           		   setVisible(false);
     	    	   // Pass back to the caller
           		   rp.processResult(this, "");	
           		}   
           }
			 if (actionCommand == "Cancel") {
			 	// Reloading from the unchanged Tablespace discards the user's edits, so a later
			 	// reopen shows the stored values.
			 	tablespaceToDialog();
			 	setVisible(false);
			 }
			 // Because this if/else stands alone, every command other than Help, including OK and
			 // Cancel, is also passed to the superclass.
			 if (actionCommand == "Help") 
			 	showHelp();
	         else 
				super.actionPerformed(evt);
			trace.x(evt.getSource().toString());
 
    }
    
    
    public void keyReleased(KeyEvent e)   {
   		 CommonTrace trace = new NavTrace(this, "keyReleased");

		Object object = e.getSource();
		e.getKeyChar();
		e.getKeyCode();
		// A blank extent is skipped because updatePrefetch parses the text as an integer.
		if (object == extentField) {
			if (!extentField.getText().trim().equals(""))
				updatePrefetch();
		}
		super.keyReleased(e);
		trace.x();
		   
     }

   
   	  public void itemStateChanged(ItemEvent evt) {
    		CommonTrace trace = new NavTrace(this, "itemStateChanged");
    		if (evt.getSource() == pageSizeList) {
    			// The selected item is a KB count such as "8", which is formatted into both unit
    			// labels.
    			kbLabel.setText(NavStringPool.get(403, new String[] { (String)pageSizeList.getSelectedItem() } ));
   			kbLabel1.setText(NavStringPool.get(403, new String[] { (String)pageSizeList.getSelectedItem() } ));
    		}	
    		trace.x();
    	}
    	
	/**
	 * Replaces the prefetch choices with seven multiples of the extent, from one eighth up to
	 * eight times. The factor halves from 8 each pass, so extent 32 gives 4, 8, 16, 32, 64, 128,
	 * 256, and the selected index 2 is 16, half the extent. The int cast truncates, so extent 4
	 * gives 0, 1, 2, 4, 8, 16, 32.
	 */
	private void updatePrefetch() {
		double factor = 8.0;

		prefetchList.getSelectedIndex();
		
   		int extentSize = Integer.parseInt(extentField.getText());
   		prefetchList.removeAllItems();
   		for (int i = 0; i < 7; i++){
   			prefetchList.addItem(Integer.toString((int)(extentSize*(1.0/factor))));
   			factor = factor/2.0;
		}   
   		prefetchList.setSelectedIndex(2); 	    		
   	}
   	
    private void alertUser(KeyEvent e)
    {
        getToolkit().beep();
        e.consume();
    }
    
	private void tablespaceToDialog()
	{
    	CommonTrace trace = new NavTrace(this, "tablespaceToDialog()");
	
		// A non-multiple is only traced. For example, 6000 bytes becomes "5", which matches no
		// item, so the non-editable combo keeps its previous selection.
		if(tablespace.getPageSize()%1024 !=0)
			trace.write("pageSize not a multimple of 1024 !!!");
	
		pageSizeList.setSelectedItem(Integer.toString(tablespace.getPageSize()/1024));
		extentField.setText(Integer.toString(tablespace.getExtentSize()));
		// The same rule applies here: a stored prefetch size that is not among the current choices
		// leaves the previous selection.
		prefetchList.setSelectedItem(Integer.toString(tablespace.getPreFetchSize()));
		overheadField.setText(nf.format(tablespace.getOverhead()) );
		transferField.setText(nf.format(tablespace.getTransferRate()) );
		//if blank then default is a hidden bufferpool IBMDEFAULTBP
		bufferpoolList.setSelectedItem(tablespace.getBpName() != null ? tablespace.getBpName() : "IBMDEFAULTBP");
		
		trace.x();
	}
	
	/**
	*This methods ensures that pagesize from the dialog is the same as that of the bufferpool
	*/	
	private boolean checkPageSize()
	{
		CommonTrace trace = new NavTrace(this, "checkPageSize()");
		
		String bpName = (String)bufferpoolList.getSelectedItem();
		// The pool's page size is read fresh from the database through obtainDetails instead of
		// being taken from the bufferPools list. For example, selecting 8 requires the pool to
		// report 8192 bytes.
		Bufferpool bp = new Bufferpool(bpName,database);
		bp.obtainDetails();
		
		boolean ok = false;
		
		if (Integer.parseInt((String)pageSizeList.getSelectedItem())*1024 == bp.getPageSize() )
			ok = true;
		else
		{
			String[] args = {bpName};
			new MessageDialog(getParentFrame(), "DBA1170", args, MessageDialog.MSG_OK, null);
		}
		
		trace.x(ok);
		
		return ok;
	}	
	
	
	private boolean dialogToTablespace()
	{
		CommonTrace trace = new NavTrace(this, "dialogToTablespace()");

		boolean ok = false;
		
		// Nothing is written to the tablespace unless the page sizes match, so a failed check
		// leaves the Tablespace exactly as it was.
		if (checkPageSize())
		{
			tablespace.setPageSize(1024*Integer.parseInt((String)pageSizeList.getSelectedItem()));
			tablespace.setExtentSize(Integer.parseInt(extentField.getText()));
			tablespace.setPreFetchSize(Integer.parseInt((String)prefetchList.getSelectedItem()));
			// Both parses share one try block, so if overhead fails to parse, the transfer rate is
			// left unchanged too. The failure is only traced, and the method still returns true.
			try {
				tablespace.setOverhead(nf.parse(overheadField.getText()).doubleValue());
				tablespace.setTransferRate(nf.parse(transferField.getText()).doubleValue());
			}
			catch (ParseException e) {
				trace.write("Unhandled Parse exception occurred converting transfer rate or overhead to double") ;
			}
		
			tablespace.setBpName((String)bufferpoolList.getSelectedItem());
			
			ok =true;
		}
		trace.x(ok);
		return ok;
	}
	
	public void insertUpdate(DocumentEvent evt)
	{
		updateButtonsState();
	}
	
	public void removeUpdate(DocumentEvent evt)
	{
		updateButtonsState();
	}	
	
	private void updateButtonsState()
	{
		// OK is enabled only when extent, transfer and overhead are all non-blank after trimming.
		// Range checks are left to the field classes.
		boolean enable = true;
		if ((extentField.getText().trim().equals("")))
			enable = false;
			
		if (enable && transferField.getText().trim().equals(""))
			enable = false;
			
		if (enable && overheadField.getText().trim().equals(""))
			enable = false;
			
		enableButton("OK",enable);
	}		
		    
    
} // end class
