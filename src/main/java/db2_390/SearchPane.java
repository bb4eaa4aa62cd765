package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ErrorHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Search box for the ZParms dialog. The button stays disabled until setZParmInfo is called.
 */
class SearchPane extends JPanel implements ActionListener, KeyListener, D390StringPoolValues
{
	protected boolean found = false;
	protected DisplayZParmsDialog dialog;
	protected int startVector, startElement;
	protected JButton searchBtn;
	protected JComboBox sfNameCB;	//Search For Name
	protected JLabel sfLabel;
	protected String SearchforKeyText = new String(D390StringPool.get(814));
	protected String searchforText = new String("SEARCHFOR");
	protected String bSearchText = new String(D390StringPool.get(815));
	protected ZParms zparms;

	SearchPane(DisplayZParmsDialog dialog)
	{
		CommonTrace tr = new NavTrace(this,"Constructor");
		this.dialog = dialog;
		zparms = null;

		setLayout(new BorderLayout());
		
		// Search for Label
		sfLabel = new JLabel(SearchforKeyText);
		sfLabel.setBorder(new EmptyBorder(5, 10, 5, 20));
		
		sfNameCB = new JComboBox();
		sfNameCB.setEditable(true);
		sfNameCB.setActionCommand(searchforText);
		sfNameCB.addActionListener(this);
		sfNameCB.getEditor().getEditorComponent().addKeyListener(this);
		
		JPanel p2 = CMDef.createHorizontalPanel();
		p2.setAlignmentX(Component.LEFT_ALIGNMENT);
		p2.setBorder(new EmptyBorder(5, 20, 5, 1));
		p2.add(sfNameCB);
		
		JPanel p3 = new JPanel();
		p3.setBorder(new EmptyBorder(5, 1, 5, 10));
		
		searchBtn = new JButton(bSearchText);
		searchBtn.addActionListener(this);
		searchBtn.setMnemonic(D390StringPool.getMnemonic(815));
		searchBtn.setEnabled(false);
		p3.add(searchBtn);
		
		// add components
		add(CMDef.addBorderPanes(null, sfLabel, p2, p3, null), BorderLayout.NORTH);
		tr.x();
	}
	
	// finds zparm name
	public void actionPerformed(ActionEvent e)	
	{
		int vSize = 0;
		boolean newName = true;
		
		// Only the search button's command is handled, since a JButton's action command defaults
		// to its text. The combo's SEARCHFOR command is ignored.
		if (e.getActionCommand().equals(bSearchText))	
		{ 
			searchBtn.requestFocus();
			String searchFor = (String)sfNameCB.getSelectedItem();
			
			if (searchFor != null)
			{	//nothing to do if there is no text to search for
				// Names are compared in uppercase, and the history list keeps each uppercased name
				// only once.
				String nameUpper = searchFor.trim().toUpperCase();
			
				int size = sfNameCB.getItemCount();
				
				//if name already exists in the combox, don't add it
				for (int ind = 0; ind < size; ind++)
					if (sfNameCB.getItemAt(ind).equals(nameUpper))
						newName = false;
			
				if (newName)
				{	//add the name in uppercase
					sfNameCB.getAccessibleContext().setAccessibleName(nameUpper);
					sfNameCB.addItem(nameUpper);
				}
			
				//get the starting vector, element
				startVector = dialog.listbyPane.zparmsList.getSelectedIndex();
				startElement = dialog.listPanel.zparmTable.getSelectedRow();
			
				//if no row is selected, start from 0
				if (startElement < 0)
					startElement = 0;
		
				//if user selected macro zparms
				if (dialog.listbyPane.isMacro())
					vSize = dialog.vMacroTables.size();
				else	//non macro
					vSize = dialog.vIpTables.size();
		
				// The first pass runs from the row after the selection to the end of the last
				// table. If it fails, the search wraps to the start. For example, with three
				// tables and table 1 selected, the second pass scans tables 0 and 1 in full.
				boolean found = search(vSize, nameUpper);
		
				if (!found)
				{	//reset search pointers and search
					if (vSize == 1)
					{	//search only available subsystem
						resetSearchPointers(0, -1);	
						found = search(1, nameUpper);
					}
					else
					{	//search available subsystems
						int sv = startVector + 1;
						resetSearchPointers(0, -1);	
						found = search(sv, nameUpper);
					}
					// The beep tells the user the hit was found only after wrapping around.
					if (found) 
						Toolkit.getDefaultToolkit().beep();	
				}
			
				if (found) 
				{
					dialog.listbyPane.setSelectedIndex(startVector);
					dialog.listPanel.setSelectedRow(startElement);
				}
				else
					ErrorHandler.handleMsgs(dialog, D390StringPool.get(812));
			}
		} 
	}
		
	/**
	 * Search for the zparm name.
	 * @param vector size (number of vectors) for either macro zparms or zparms 
	 * 		  on available IPs, parmname
	 * 
	 * @return true if found, false otherwise
	 * startVector, startElement set to the indices where we found the parm 
	 */
	public boolean search(int vSize, String parmName)
	{
		// Starts one past startElement, so the selected row itself is skipped and a startElement
		// of -1 means row 0. The match is exact against getParmName.
		boolean found = false;
		boolean macro = dialog.listbyPane.isMacro();
		int vSet = startVector;
		int element = startElement + 1;
		
		while ((vSet < vSize) && (!found))
		{	//loop through the vectors
			int tSize;	//table size
			
			if (macro)
				tSize = ((Vector)dialog.vMacroTables.elementAt(vSet)).size();
			else
				tSize = ((Vector)dialog.vIpTables.elementAt(vSet)).size();
				
			while ((element < tSize) && (!found))
			{
				ZParmRow row;	
			
				if (macro)
					row = (ZParmRow)((Vector)dialog.vMacroTables.elementAt(vSet)).elementAt(element);
				else
					row = (ZParmRow)((Vector)dialog.vIpTables.elementAt(vSet)).elementAt(element);
					
				if (row.getParmName().equals(parmName))
				{	// found the parm name
					found = true;
					startVector = vSet;
					startElement = element;
				}
				else //keep searching
					element++;
			}
			vSet++;
			// Every table after the first one searched is scanned from its first row.
			element =0;
		}
		return found;
	}

	public void resetSearchPointers(int startVector, int startElement)
	{
		this.startVector = startVector;
		this.startElement = startElement;
	}
	
	/**
	 * stores the zparms and enables the search button
	 */
	public void setZParmInfo(ZParms parms)
	{
		this.zparms = parms;
		searchBtn.setEnabled(true);
	}
	
	// methods defined in the KeyListener interface
	public void keyTyped(KeyEvent e)
	{
		// Typing in the combo editor makes Enter trigger the search.
		dialog.setDefaultButton(searchBtn);
	}
	
	public void keyReleased(KeyEvent e)	{}

	public void keyPressed(KeyEvent e)	{}

}
// SearchPane
