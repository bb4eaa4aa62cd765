package repl;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * The extended (ie advanced or filtered) member
 * replication row-filtering page.
 */
class DPSubAdvRows extends CommonPanel
{
	private DPSubAdvancedDialog iParent;

	private JLabel  iRowInstructionLabel;
	private JLabel  iWhereLabel;
	private JTextArea iWhereClause;
	private JButton iWhereExamp;
	
	// Delete all references
	public void finalize()
	{
		iParent 		  = null;
		iRowInstructionLabel = null;
		iWhereLabel 	  = null;
		iWhereClause      = null;
		iWhereExamp 	  =	null;
		
		try {
			super.finalize();
		}
		catch (Throwable t) {}
	}
	
	/**
	 * Initialize the extended replication row-filtering panel of the
	 * dialog box.
	 */
	DPSubAdvRows(DPSubAdvancedDialog parent)
	{
		// "redw10" is the help page for this panel.
		super("redw10", null);
		iParent = parent;
		layoutRows();
	}
	
	/**
	 * Return the currently-defined WHERE clause.
	 */
	public String getWhereClause()
	{
		return(iWhereClause.getText());
	}
	
	/**
	 * Place the widgets in the panel.
	 */
	private void layoutRows()
	{
		iRowInstructionLabel = 
			new JLabel(ReplStringPool.get(90));
		iWhereLabel			 = 
			new JLabel(ReplStringPool.get(96));
		iWhereClause		 = new JTextArea();
		iWhereExamp 		 = 
			new JButton(ReplStringPool.get(109));
		
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(5, 5, 5, 5));

		JPanel p = getPanel();
		add(BorderLayout.NORTH, iRowInstructionLabel);
		add(BorderLayout.CENTER, p);
		makeWherePanel(p);
		
		iWhereExamp.addActionListener(this);
	}
	
	/**
	 * Add the WHERE label and clause widgets to the panel.
	 */
	private Container makeWherePanel(Container p)
	{
		p.setLayout(new BorderLayout());
		JPanel jp = getPanel();
		p.add(BorderLayout.NORTH, iWhereLabel);
		p.add(BorderLayout.CENTER, new JScrollPane(iWhereClause));
		p.add(BorderLayout.SOUTH, jp);
		makeExamplePanel(jp);
		return(p);
	}
	
	/**
	 * Add the basic sample WHERE clause JButton to the panel.
	 */
	private Container makeExamplePanel(Container p)
	{
		p.setLayout(new BorderLayout());
		// The border is only applied when the container is a CommonPanel; other containers keep
		// their own.
		if(p instanceof CommonPanel)
			((CommonPanel)p).setBorder(new EmptyBorder(5,0,0,0));
		p.add(BorderLayout.WEST, iWhereExamp);
		return(p);
	}
	
	/**
	 * Handles the WHERE clause example button.
	 */
	public void actionPerformed(ActionEvent e)
	{
		CommonTrace traceMe = new NavTrace(this,"actionPerformed");
		if(e.getSource() == iWhereExamp)
		    HelpManager.showHelp("redw11", "");
		super.actionPerformed(e);
		traceMe.x(e.getSource().toString());
	}
	
	/**
	 * Use the input member for this panel's displayed data.
	 */
	void initialize()
	{
		iWhereClause.setText(iParent.getSubMember().getMemberDef().getWhereClause());
	}
}
