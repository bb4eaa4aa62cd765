/*
 * Builds one page of the table-load dialog, where the user marks the load non-recoverable or asks
 * for a copy of the loaded changes and picks where it goes: an adsm target, a vendor library, or
 * an ordered list of devices. The constructor builds the widgets through the make* chain,
 * registers the panel as listener on them, then reads the shared tbContext to preset the choices.
 * itemStateChanged and valueChanged keep each control's enabled state in step with the selections,
 * and actionPerformed edits the device list. fillContextData writes the choices back into the same
 * tbContext, and shutDown detaches the listeners and drops every reference.
 */
package common;

import com.ibm.db2.tools.common.AssistList;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

public class LoadTablePageCopyOptions extends CommonPanel
{
	/**
	 * Selecting either checkbox clears the other in itemStateChanged, so at most one is selected.
	 */
	private JCheckBox nonRecovCB, saveChangeCB;
	/**
	 * All three share one ButtonGroup, so exactly one stays selected. They are enabled only while
	 * saveChangeCB is selected.
	 */
	private JRadioButton adsmCB,vendorLibraryCB,saveToDeviceCB;
	/**
	 * Both spinners are limited to 0..32767, and the active one's value is written to
	 * loadNumOfCopyTargetsParm.
	 */
	private SpinButton adsmSessionSB,vendorSessionSB;
	/**
	 * The trimmed text becomes the single element of loadCopyTargetsParm for the "V" copy type.
	 */
	private FixedTextField vendorLibName;                      
	/**
	 * Shows deviceGridListModel, and the row order here is the order the targets are written into
	 * the context.
	 */
	private AssistList deviceGrid; 
	private JButton addDevice, changeDevice, removeDevice, upDevice, downDevice;
	/**
	 * Created at field initialisation so it exists before makeDeviceGridPanel builds deviceGrid on
	 * it. Remove, up and down edit this model directly.
	 */
	private DefaultListModel deviceGridListModel = new DefaultListModel();

	private DB2UDBLoadTableDialog parentDialog;
	private DB2UDBTableUtilityInfoInterface table;
	/**
	 * Shared context read by setDefaultsFromContext and written by fillContextData.
	 */
	private DB2UDBTableContext tbContext;

	public LoadTablePageCopyOptions(DB2UDBLoadTableDialog parentDialog, 
		DB2UDBTableUtilityInfoInterface table,DB2UDBTableContext tbContext)
	{
		super("","");
		CommonTrace trace = new NavTrace(this, "Constructor()");
		this.table = table;
		this.parentDialog = parentDialog;
		this.tbContext = tbContext;
		// Mode 1 sets no help identifier for this page.
		if(this.table.getMode() != 1)
		{
			setHelp("ttald07","");
		}
		// Every widget field is null until init() runs, so it must come before the listener
		// registrations below.
		init();
		saveChangeCB.addItemListener(this);
		nonRecovCB.addItemListener(this);
		adsmCB.addItemListener(this);
		vendorLibraryCB.addItemListener(this);
		saveToDeviceCB.addItemListener(this);
		addDevice.addActionListener(this);
		changeDevice.addActionListener(this);
		removeDevice.addActionListener(this);       
		upDevice.addActionListener(this);       
		downDevice.addActionListener(this);
		deviceGrid.addListSelectionListener(this);
		// Runs after the listeners are attached, so the selections it makes fire itemStateChanged
		// and enable the matching controls. For "L", selecting saveChangeCB first enables the
		// radios and the adsm spinner, because adsmCB is preselected. Selecting saveToDeviceCB
		// then disables that spinner and enables the list and the add button.
		setDefaultsFromContext();
		trace.x();
	}

	/**
	 * Splits the page into a north block of options and a centre block holding the device list.
	 * BorderLayout gives the centre the spare space, so the list grows with the panel.
	 */
	private void init()
	{
		CommonTrace trace = new NavTrace(this, "init()");
		JPanel temp = getPanel();
		JPanel temp1 = getPanel();
		makeNorthPanel(temp);
		makeCenterPanel(temp1);
		setLayout(new BorderLayout(5,5));
		setBorder(new EmptyBorder(8,8,8,8));
		add("North", temp);            
		add("Center", temp1);
		trace.x();
	}

	private void makeNorthPanel(JPanel temp)
	{
		JPanel temp1 = getPanel();
		JPanel temp2 = getPanel();
		makeCheckBoxPanel(temp1);
		makeSaveOptionsPanel(temp2);
		temp.setLayout(new BorderLayout(5, 5));
		temp.add("North",temp1);            
		temp.add("Center",temp2);
	}

	/**
	 * Three rows: the two checkboxes and a caption label.
	 */
	private void makeCheckBoxPanel(JPanel temp1)
	{
		temp1.setLayout(new GridLayout(3, 1, 5, 5));
		temp1.add(nonRecovCB = new JCheckBox(NvStringPool.get(136)));                                  
		nonRecovCB.setMnemonic(NvStringPool.getMnemonicCode(136));
		temp1.add(saveChangeCB = new JCheckBox(NvStringPool.get(137)));                                  
		saveChangeCB.setMnemonic(NvStringPool.getMnemonicCode(137));
		temp1.add(new JLabel(NvStringPool.get(138)));                 
	}
  
	/**
	 * Adding to West keeps the options at their preferred width instead of stretching them across
	 * the page.
	 */
	private void makeSaveOptionsPanel(JPanel temp)
	{
		JPanel temp1 = getPanel();
		makeSaveOptionsPanel2(temp1);
		temp.setLayout(new BorderLayout(5, 5));
		temp.add("West",temp1);
	}

	private void makeSaveOptionsPanel2(JPanel temp)
	{
		JPanel p1 = getPanel();
		JPanel p2 = getPanel();
		makeSaveOptionsPanelCenter(p1);
		makeSaveOptionsPanelEast(p2);
		temp.setLayout(new BorderLayout(5, 5));
		temp.add("Center",p1);
		temp.add("East",p2);
	}

	/**
	 * Four rows: a caption, then the three destination radios. adsmCB starts selected, so a
	 * destination is always chosen even while all three are disabled.
	 */
	private void makeSaveOptionsPanelCenter(JPanel temp)
	{
		temp.setLayout(new GridLayout(4, 1, 5, 5));
		ButtonGroup backUpButtonGroup = new ButtonGroup();
		adsmCB = new JRadioButton(NavStringPool.get(146),true);                                
		adsmCB.setMnemonic(NavStringPool.getMnemonicCode(146));
		vendorLibraryCB = new JRadioButton(NvStringPool.get(139),false);                                
		vendorLibraryCB.setMnemonic(NvStringPool.getMnemonicCode(139));
		temp.add(new JLabel(NvStringPool.get(140)));                                                          
		saveToDeviceCB = new JRadioButton(NvStringPool.get(141),false);
		saveToDeviceCB.setMnemonic(NvStringPool.getMnemonicCode(141));
		backUpButtonGroup.add(adsmCB);
		backUpButtonGroup.add(vendorLibraryCB);
		backUpButtonGroup.add(saveToDeviceCB);
		temp.add(adsmCB);
		temp.add(vendorLibraryCB);
		temp.add(saveToDeviceCB);
		adsmCB.setEnabled(false);
		vendorLibraryCB.setEnabled(false);
		saveToDeviceCB.setEnabled(false);
	}

	/**
	 * Rows, top to bottom: the vendor session spinner, the adsm session spinner, the library name
	 * field and an empty label that pads the grid to four rows like the centre column.
	 */
	private void makeSaveOptionsPanelEast(JPanel temp)
	{
		JPanel p1 = getPanel();
		JPanel p2 = getPanel();
		makeADSMSession(p1);
		makeVendorSession(p2);
		temp.setLayout(new GridLayout(4, 1, 5, 5));
		temp.add(p2);
		temp.add(p1);
		temp.add(vendorLibName = new FixedTextField(true,255));
		temp.add(new JLabel());
		// Stays disabled until vendorLibraryCB is selected while saveChangeCB is on.
		vendorLibName.setEnabled(false);
	}

	private void makeADSMSession(JPanel temp)
	{
		temp.setLayout(new GridLayout(1, 2, 5, 5));
		temp.add(new JLabel(NvStringPool.get(142)));                    
		temp.add(adsmSessionSB = new SpinButton(1));
		adsmSessionSB.setRange(0, 32767);
		adsmSessionSB.setEnabled(false);
	}

	/**
	 * Uses the same caption string as makeADSMSession.
	 */
	private void makeVendorSession(JPanel temp)
	{                  
		temp.setLayout(new GridLayout(1, 2, 5, 5));
		temp.add(new JLabel(NvStringPool.get(142)));                    
		temp.add(vendorSessionSB = new SpinButton(1));
		vendorSessionSB.setRange(0, 32767);
		vendorSessionSB.setEnabled(false);
	}

	private void makeCenterPanel(JPanel temp)
	{
		JPanel p3 = getPanel();
		makeDeviceGridPanel(p3);
		temp.setLayout(new BorderLayout(5,5));
		temp.add("North",new JLabel(NvStringPool.get(143)));                    
		temp.add("Center",p3);
	}

	/**
	 * Single selection makes getSelectedIndex the one row that change, remove, up and down act on.
	 */
	private void makeDeviceGridPanel(JPanel temp)
	{ 
		temp.setLayout(new BorderLayout(5,5));
		deviceGrid = new AssistList(true, deviceGridListModel);  
      	deviceGrid.setPreferredSize(new Dimension(50, 50));
      	deviceGrid.setSelectionRequired( false );
      	JScrollPane sp = new JScrollPane(deviceGrid); 
  		temp.add("Center", sp);
  		deviceGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		deviceGrid.setBorder(new EtchedBorder());
		JPanel data = getPanel();
  		makeDeviceButtonsPanel(data);
        temp.add("East", data);
 
	}

	private void makeDeviceButtonsPanel(JPanel temp)
	{
		JPanel p1 = getPanel();
		makeDeviceButtonsPanel2(p1);
		temp.setLayout(new BorderLayout(5,5));
		temp.add("North",p1);
	}

	/**
	 * All five buttons start disabled. itemStateChanged, valueChanged and actionPerformed enable
	 * them later.
	 */
	private void makeDeviceButtonsPanel2(JPanel temp)
	{
	
		temp.setLayout(new GridLayout(5,1,8,8));
		temp.setBorder(new EmptyBorder(0, 8, 0, 0));

		temp.add(addDevice = new JButton(NavStringPool.get(95)));
		addDevice.setMnemonic(NavStringPool.getMnemonicCode(95));	
		temp.add(changeDevice = new JButton(NavStringPool.get(97)));
		// The mnemonic code index differs from the label index here and on downDevice.
		changeDevice.setMnemonic(NavStringPool.getMnemonicCode(98));	
		temp.add(removeDevice = new JButton(NavStringPool.get(80)));
		removeDevice.setMnemonic(NavStringPool.getMnemonicCode(80));	
		temp.add(upDevice = new JButton(NavStringPool.get(439)));
		upDevice.setMnemonic(NavStringPool.getMnemonicCode(439));	
		temp.add(downDevice = new JButton(NavStringPool.get(441)));
		downDevice.setMnemonic(NavStringPool.getMnemonicCode(442));	
		
		addDevice.setEnabled(false); 
		changeDevice.setEnabled(false); 
		removeDevice.setEnabled(false);
		upDevice.setEnabled(false);
		downDevice.setEnabled(false);

	}

	/**
	 * The saveChangeCB branch handles both states through isSelected. The radio branches act only
	 * on SELECTED, because the ButtonGroup also sends a DESELECTED event for the radio losing its
	 * selection, and handling that event would undo the enabling done for the new one.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		CommonTrace trace = new NavTrace(this, "itemStateChanged()");
		ItemSelectable source = e.getItemSelectable();
		if(source==saveChangeCB)
		{
			// The radio selection survives while the radios are disabled. Each destination's own
			// controls are therefore re-derived from whichever radio is currently selected.
			if(saveChangeCB.isSelected())
			{				
				// Deselecting nonRecovCB fires this method again, but the nonRecovCB branch
				// ignores deselection, so the two checkboxes do not loop.
				nonRecovCB.setSelected(false);
				adsmCB.setEnabled(true);
				vendorLibraryCB.setEnabled(true);
				saveToDeviceCB.setEnabled(true);
				if(adsmCB.isSelected())
				{
					adsmSessionSB.setEnabled(true);
				}
				else
				{
					adsmSessionSB.setEnabled(false);
				}
				if(vendorLibraryCB.isSelected())
				{
					vendorSessionSB.setEnabled(true);
					vendorLibName.setEnabled(true);
				}
				else
				{
					vendorSessionSB.setEnabled(false);
					vendorLibName.setEnabled(false);
				}
				if(saveToDeviceCB.isSelected())
				{
					deviceGrid.setEnabled(true);
					addDevice.setEnabled(true);
					// Row buttons are enabled only if a row is already selected, since each of
					// them acts on the selected row.
					if(deviceGrid.getSelectedIndex() != -1)
					{
						changeDevice.setEnabled(true);
						removeDevice.setEnabled(true);
						upDevice.setEnabled(true);
						downDevice.setEnabled(true);
					}
				}
				else
				{
					deviceGrid.setEnabled(false);
					addDevice.setEnabled(false);                              
					changeDevice.setEnabled(false);                              
					removeDevice.setEnabled(false);
					upDevice.setEnabled(false);
					downDevice.setEnabled(false);   
				}
			}
			else
			{
				adsmCB.setEnabled(false);
				vendorLibraryCB.setEnabled(false);
				saveToDeviceCB.setEnabled(false);
				adsmSessionSB.setEnabled(false);
				vendorSessionSB.setEnabled(false);
				vendorLibName.setEnabled(false);
				deviceGrid.setEnabled(false);
				addDevice.setEnabled(false); 
				changeDevice.setEnabled(false); 
				removeDevice.setEnabled(false);
				upDevice.setEnabled(false);
				downDevice.setEnabled(false);   
			}
		}
		else if(source==nonRecovCB)
		{
			if(e.getStateChange() == ItemEvent.SELECTED)
			{
				 // This fires the saveChangeCB branch above with the box cleared, which disables
				 // every destination control.
				 saveChangeCB.setSelected(false);
			}
		}
		else if(source==adsmCB)
		{
			if(e.getStateChange() == ItemEvent.SELECTED)
			{
				 adsmSessionSB.setEnabled(true);
				 vendorSessionSB.setEnabled(false);
				 vendorLibName.setEnabled(false);
				 deviceGrid.setEnabled(false);
				 addDevice.setEnabled(false);                              
				 changeDevice.setEnabled(false);                              
				 removeDevice.setEnabled(false);
				 upDevice.setEnabled(false);
				 downDevice.setEnabled(false);   
			}
		}
		else if(source==vendorLibraryCB)
		{
			if(e.getStateChange() == ItemEvent.SELECTED)
			{
				 adsmSessionSB.setEnabled(false);
				 vendorSessionSB.setEnabled(true);
				 vendorLibName.setEnabled(true);
				 deviceGrid.setEnabled(false);
				 addDevice.setEnabled(false); 
				 changeDevice.setEnabled(false); 
				 removeDevice.setEnabled(false);
				 upDevice.setEnabled(false);
				 downDevice.setEnabled(false);   
			}
		}
		else if(source==saveToDeviceCB)
		{
			if(e.getStateChange() == ItemEvent.SELECTED)
			{
				 adsmSessionSB.setEnabled(false);
				 vendorSessionSB.setEnabled(false);
				 vendorLibName.setEnabled(false);
				 deviceGrid.setEnabled(true);
				 addDevice.setEnabled(true);       
				 if(deviceGrid.getSelectedIndex()!=-1)
				 {
				     changeDevice.setEnabled(true);                              
				     removeDevice.setEnabled(true);
				     upDevice.setEnabled(true);
				     downDevice.setEnabled(true);   
				 }   
				 else
				 {
				      changeDevice.setEnabled(false);                              
				      removeDevice.setEnabled(false);
				      upDevice.setEnabled(false);
				      downDevice.setEnabled(false);   
				 }                        
			}
		}
		trace.x();
	}
	
	/**
	 * Add and change open LoadAddChangeInfoDialog on deviceGrid, differing only in the numeric
	 * argument. Remove, up and down rearrange deviceGridListModel in place and move the selection
	 * with the row.
	 */
	public void actionPerformed(ActionEvent e)
  	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");
		if(e.getSource()==addDevice)
		{
			int okToDo = 1;
			String theSessionString = "";
			String theHelpID="";
			// Modes 1 and 3 pass okToDo 0 and every other mode passes 1. Only mode 1 leaves the
			// help identifier empty.
			if(table.getMode() == 1)
			{
				okToDo = 0;
				theHelpID="";
			}
			else if(table.getMode() == 3)
			{
				okToDo = 0;
				theHelpID="ptald03";
			}
			else
			{
				theHelpID="ptald03";
			}
			new LoadAddChangeInfoDialog(parentDialog, table.getFileSystem(), deviceGrid, NavStringPool.get(74),56L,theHelpID,NvStringPool.get(144),false,okToDo);
			// Checked once the dialog constructor returns, so the row buttons follow whatever
			// selection the list holds then.
			if(deviceGrid.getSelectedIndex() != -1)
			{
				changeDevice.setEnabled(true);                              
				removeDevice.setEnabled(true);
				upDevice.setEnabled(true);
				downDevice.setEnabled(true);   
			}   
		}
		else if(e.getSource()==changeDevice)
		{
			int selectedInt=deviceGrid.getSelectedIndex();
			// The upper-bound check keeps a stale index from reaching the dialog.
			if((selectedInt!=-1) && (selectedInt < deviceGrid.getModel().getSize()))
			{
				int okToDo = 1;
				String theSessionString = "";
				String theHelpID="";
				if(table.getMode() == 1)
				{
					okToDo = 0;
					theHelpID="";
				}
				else if(table.getMode() == 3)
				{
					okToDo = 0;
					theHelpID="ptald03";
				}
				else
				{
					theHelpID="ptald03";
				}
				new LoadAddChangeInfoDialog(parentDialog, table.getFileSystem(), deviceGrid, NavStringPool.get(74),14L,theHelpID,NvStringPool.get(144),false,okToDo);       
			}
		}
		else if(e.getSource()==removeDevice)
		{
			int selectedInt=deviceGrid.getSelectedIndex();
			if((selectedInt!=-1) && (selectedInt < deviceGrid.getModel().getSize()))
			{
				deviceGridListModel.removeElementAt(selectedInt);
				// An empty list leaves nothing to act on, so the row buttons are disabled.
				if(deviceGrid.getModel().getSize() == 0)
				{
					changeDevice.setEnabled(false);                              
					removeDevice.setEnabled(false);
					upDevice.setEnabled(false);
					downDevice.setEnabled(false);   
				}
				else if(selectedInt==0)
				{
					deviceGrid.setSelectionInterval(0,0);
				}
				else
				{
					// Selection moves to the previous row. For example, removing index 2 of 4
					// selects index 1, and removing index 0 reselects the new first row.
					deviceGrid.setSelectionInterval(selectedInt - 1,selectedInt - 1);
				}
			}
		}
		else if(e.getSource()==upDevice)
		{
			int selectedInt=deviceGrid.getSelectedIndex();
			// Index 0 cannot move up. For example, selected index 3 is removed, reinserted at 2
			// and reselected at 2.
			if((selectedInt > 0)&&(deviceGrid.getModel().getSize()>1))
			{
				Object o=deviceGrid.getSelectedValue();
				deviceGridListModel.removeElementAt(selectedInt);
				deviceGridListModel.add(selectedInt - 1,o);
				deviceGrid.setSelectionInterval(selectedInt -1,selectedInt -1);
				deviceGrid.repaint();
			}
		}
		else if(e.getSource()==downDevice)
		{
			int selectedInt=deviceGrid.getSelectedIndex();
			// The last row cannot move down. With 4 rows, index 2 moves to 3, while index 3 is
			// rejected.
			if((selectedInt!=-1) && (selectedInt < deviceGrid.getModel().getSize()-1) && (deviceGrid.getModel().getSize()>1))
			{
				Object o=deviceGrid.getSelectedValue();
				deviceGridListModel.removeElementAt(selectedInt);        
				deviceGridListModel.add(selectedInt + 1,o);
				deviceGrid.setSelectionInterval(selectedInt +1,selectedInt +1);
				deviceGrid.repaint();
			}
		}
    	trace.x();
	}

	/**
	 * Mirrors whether a row is selected onto the four row buttons. The setSelectionInterval calls
	 * in actionPerformed also pass through here.
	 */
	public void valueChanged(ListSelectionEvent e)
  	{
    	CommonTrace trace = new NavTrace(this, "valueChanged()");
		if(e.getSource() == deviceGrid)
		{
			if(deviceGrid.getSelectedIndex() > -1)
			{
				changeDevice.setEnabled(true);
				removeDevice.setEnabled(true);
				upDevice.setEnabled(true);
				downDevice.setEnabled(true);   
			}
			else
			{
				changeDevice.setEnabled(false);
				removeDevice.setEnabled(false);
				upDevice.setEnabled(false);
				downDevice.setEnabled(false);   
			}
		}
		trace.x();
	}
	
	/**
	 * Maps the copy type code onto the controls: "A", "V" and "L" select saveChangeCB plus one
	 * destination, "N" clears it, and any other value leaves the constructed defaults. For "V",
	 * loadCopyTargetsParm must hold at least one element. For "L", it must hold at least
	 * loadNumOfCopyTargetsParm elements.
	 */
	private void setDefaultsFromContext()
	{
		if(tbContext.loadNonRecovParm.equals("Y"))
		{
			nonRecovCB.setSelected(true);
		}
		if(tbContext.loadCopyTypeParm.equals("A"))
		{
			saveChangeCB.setSelected(true);
			adsmCB.setSelected(true);
			adsmSessionSB.setValue(tbContext.loadNumOfCopyTargetsParm);
		}
		else if(tbContext.loadCopyTypeParm.equals("V"))
		{
			saveChangeCB.setSelected(true);
			vendorLibraryCB.setSelected(true); 
			vendorSessionSB.setValue(tbContext.loadNumOfCopyTargetsParm);
			vendorLibName.setText(tbContext.loadCopyTargetsParm[0]);
		}
		else if(tbContext.loadCopyTypeParm.equals("L"))
		{
			saveChangeCB.setSelected(true);
			saveToDeviceCB.setSelected(true); 
			for(int i=0;i < tbContext.loadNumOfCopyTargetsParm;i++)
			{     
				// Entries are added in array order, so the list shows the targets in their saved
				// order.
				deviceGridListModel.add(i,tbContext.loadCopyTargetsParm[i]);
			}
		}
		else if(tbContext.loadCopyTypeParm.equals("N"))
		{
			saveChangeCB.setSelected(false);
		}                      
	}
	
	/**
	 * The inverse of setDefaultsFromContext. Every branch sets the copy type, the count and the
	 * target array together, so the three fields never disagree.
	 */
	public void fillContextData()
	{
		CommonTrace trace = new NavTrace(this, "fillContextData()");
		if(nonRecovCB.isSelected())
		{
			tbContext.loadNonRecovParm = "Y";
		}
		else
		{
			tbContext.loadNonRecovParm = "N";
		}
		if(saveChangeCB.isSelected())
		{
			if(adsmCB.isSelected())
			{
				tbContext.loadCopyTypeParm = "A";
				tbContext.loadNumOfCopyTargetsParm = adsmSessionSB.getValue();
				tbContext.loadCopyTargetsParm = null; 
			}
			else if(vendorLibraryCB.isSelected())
			{
				tbContext.loadCopyTypeParm = "V";
				tbContext.loadNumOfCopyTargetsParm = vendorSessionSB.getValue();
				// A blank library name is stored as a single space, so the array element is never
				// empty or null.
				tbContext.loadCopyTargetsParm = new String[1]; 
				if(vendorLibName.getText().trim().length() !=0)
				{
					tbContext.loadCopyTargetsParm[0] = vendorLibName.getText().trim();
				}
				else
				{
					tbContext.loadCopyTargetsParm[0] = " ";
				}
			}
			else if(saveToDeviceCB.isSelected())
			{
				tbContext.loadCopyTypeParm = "L";
				// Example: three listed devices give type "L", count 3 and a three-element array
				// of trimmed names.
				tbContext.loadNumOfCopyTargetsParm = deviceGrid.getModel().getSize(); 
				if(tbContext.loadNumOfCopyTargetsParm>0)
				{
					tbContext.loadCopyTargetsParm = new String[tbContext.loadNumOfCopyTargetsParm]; 
					for(int i=0;i < tbContext.loadNumOfCopyTargetsParm;i++)
					{              
						// Each list entry must be a String, or this cast throws
						// ClassCastException.
						tbContext.loadCopyTargetsParm[i] = ((String)deviceGridListModel.getElementAt(i)).trim();            
					}
				}
				else
				{
					// An empty device list falls back to "N", so the context never holds type "L"
					// with no targets.
					tbContext.loadCopyTypeParm = "N"; 
					tbContext.loadNumOfCopyTargetsParm = 0; 
					tbContext.loadCopyTargetsParm = null; 
				}
			} 
		}
		else
		{
			tbContext.loadCopyTypeParm = "N"; 
			tbContext.loadNumOfCopyTargetsParm = 0; 
			tbContext.loadCopyTargetsParm = null; 
		}
    	trace.x();
	}

	/**
	 * Removes every listener the constructor added, then nulls the widget and context references
	 * and returns true. After this call, any method that touches these fields throws
	 * NullPointerException.
	 */
	public boolean shutDown()
	{
		CommonTrace trace = new NavTrace(this, "shutDown()");
		saveChangeCB.removeItemListener(this);
		nonRecovCB.removeItemListener(this);
		adsmCB.removeItemListener(this);
		vendorLibraryCB.removeItemListener(this);
		saveToDeviceCB.removeItemListener(this);
		addDevice.removeActionListener(this);                              
		changeDevice.removeActionListener(this);        
		removeDevice.removeActionListener(this);
		upDevice.removeActionListener(this);
		downDevice.removeActionListener(this);   
		deviceGrid.removeListSelectionListener(this);
		nonRecovCB = null;
		saveChangeCB = null;
		adsmCB = null;
		vendorLibraryCB = null;
		saveToDeviceCB = null;
		adsmSessionSB = null;
		vendorSessionSB = null;
		vendorLibName = null;                  
		deviceGrid = null;
		addDevice = null; 
		changeDevice = null; 
		removeDevice = null;
		upDevice = null; 
		downDevice = null;
		deviceGridListModel = null; 
		parentDialog = null;
		table  = null; 
		tbContext = null; 
		trace.x();
		return true;
	}

	/**
	 * Clears the same references as shutDown. Any Throwable from the superclass finalizer is
	 * swallowed.
	 */
	protected void finalize()
	{
		nonRecovCB = null;
		saveChangeCB = null;
		adsmCB = null;
		vendorLibraryCB = null;
		saveToDeviceCB = null;
		adsmSessionSB = null;
		vendorSessionSB = null;
		vendorLibName = null;                  
		deviceGrid = null;
		addDevice = null; 
		changeDevice = null; 
		removeDevice = null;
		upDevice = null; 
		downDevice = null;
		deviceGridListModel = null; 
		parentDialog = null;
		table  = null; 
		tbContext = null; 
		try
		{
			super.finalize();
		}
		catch(Throwable T)
		{}
	}
}
