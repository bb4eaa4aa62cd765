/*
 * Lists backup recovery histories in a sortable, filterable single-selection grid above a
 * RestoreCommonPanel that shows the media type and locations of an image. Owners fill the list
 * with setContainerContents and then call gridReload to push it into the grid and reselect a row.
 * Selecting a row runs valueChanged, which rewrites the location text and media choice from that
 * history's device type. The GenericObjectVector uses this panel as its initializer, so construct
 * sets the mode of each RecoveryHistory it builds. Getters expose the selection, path, session
 * count and getDllName value for building the restore request.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.GenericObjectInitializerI;
import common.GenericObjectVector;
import common.InfoProcessor;
import common.ObjectDataInterface;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;

import sched.RecoveryHistory;

class RestoreSelectPanel extends CommonPanel
	implements InfoProcessor, GenericObjectInitializerI, ListSelectionListener
{
	private CommonDialog parent;
	private RestoreCommonPanel bottomPanel;
	private CommonContainer dataGrid;
	private GenericObjectVector gridObjects;
	private NavigatorFrame cc;
	private Instance instance;
	private RecoveryHistory initialRH; // used for selection
	
	public static final int FULL_MODE = 0; 
	public static final int TABLESPACE_MODE = 1; 

	private String profileKey = "SELECT_PANEL";
    	
	public RestoreSelectPanel(CommonDialog parent, Instance instance, NavigatorFrame cc) {
		super(null, null);
		this.parent = parent;
		this.instance = instance;
		this.cc = cc;
		// Holds objects by the class name RecoveryHistory in package sched; with this panel as
		// initializer, construct runs on each created object.
		gridObjects = new GenericObjectVector("RecoveryHistory");
		gridObjects.setPackageName("sched");
		gridObjects.setInitializer(this);
   	    init();
	}

	public void addBackupImageListener(ListSelectionListener l)
	{
		dataGrid.addListSelectionListenerToContainer(l);
	}


	
	private void init()
	{
		setLayout(new BorderLayout(5, 5));
		add("Center", makeSelectPanel(getPanel()));
	}

	private Container makeSelectPanel(Container panel)
	{
		// Two equal rows: the grid on top, the media and locations panel below.
		panel.setLayout(new GridLayout(2, 1, 5, 5));
		panel.add(makeButtonGridPanel(getPanel()));
		panel.add(makeSouthPanel(getPanel()));
		// Must run after makeSouthPanel, because it writes to bottomPanel, which exists only from
		// then on.
		setGridDefaults(gridObjects);
		return panel;
	}

	private Container makeButtonGridPanel(Container panel)
	{
		dataGrid = new CommonContainer(parent.getParentFrame(), false, true, "");
		dataGrid.setRequired(true);
		// Single selection is required, so later code reads only the first selected object.
		dataGrid.setSelectionRequired(true);
		dataGrid.setSingleSelection(true);
		dataGrid.addSortButton(true);
		dataGrid.addFilterButton(true);
		dataGrid.addCustomizeColumnsButton(true);
		dataGrid.addFindButton(true);
		dataGrid.setToolbarLocation(2);
		dataGrid.setPreferredSize(new Dimension(500, 200));
		dataGrid.createContainer();

        dataGrid.updateContainer(gridObjects, null, profileKey);
		dataGrid.addListSelectionListenerToContainer(this);
		// initialRH is still null here, since its setter can only be called after the constructor
		// finishes, so the first row is selected whenever rows exist.
		if (gridObjects.size() != 0)
		{/* set focus to initial index*/
			int index = 0;
			
			if (initialRH != null)
			{
				Enumeration e = dataGrid.getAllObjects().elements();
				RecoveryHistory rh;
				while(e.hasMoreElements()) {
					rh = (RecoveryHistory) e.nextElement();
					if (rh.equals(initialRH))
					{
						break;
					}
					++index;
				}
				
				
			}
			dataGrid.setSelectionInterval(index, index);
		}

		panel.setLayout(new BorderLayout(5, 5));
		panel.add("Center", dataGrid);

		return panel;
	}

	private Container makeSouthPanel(Container panel)
	{
		JLabel label = new JLabel(NavStringPool.get(1003));
		bottomPanel = new RestoreCommonPanel(parent, instance, false);
		panel.setLayout(new BorderLayout(5, 5));
		panel.add("North", label);
		panel.add("Center", bottomPanel);
		return panel;
	}


	public void setGridDefaults(GenericObjectVector gridObjects)
	{
		if (gridObjects.size() != 0)
		{
			// Device codes map to media choice indexes: D to 0, A to 1, O to 2; any other code
			// leaves the choice unchanged. Only the first history in the list is used here, not
			// the selection.
			if (((RecoveryHistory)gridObjects.elementAt(0)).
				getDeviceType().equals("D"))
			{
				bottomPanel.selectChoice(0);
			}
			else if (((RecoveryHistory)gridObjects.elementAt(0)).
					 getDeviceType().equals("A"))
			{
				bottomPanel.selectChoice(1);
			}
			else if (((RecoveryHistory)gridObjects.elementAt(0)).
					 getDeviceType().equals("O"))
			{
				bottomPanel.selectChoice(2);
			}
			
			// Clears the area, then appends the first history's locations, one per line.
			bottomPanel.getDirectoryArea().setText("");
			bottomPanel.getDirectoryArea().append(makeLocationsString(((RecoveryHistory)
																	   gridObjects.elementAt(0)).
																	  getLocationsForDisplay().trim()));
		}

	}
	
	public void enableImageButtons(boolean enable)
	{
		dataGrid.disableToolbar(enable);
	}

	public void clearInfo()
	{
		
		
	}

	public void valueChanged(ListSelectionEvent event)
	{
		// Only events whose source is a DefaultListSelectionModel are handled.
		if (event.getSource() instanceof DefaultListSelectionModel)
		{
			ObjectDataInterface[] objects = dataGrid.getSelectedObjects();
	
			if (objects != null)
			{
				RecoveryHistory recoveryHistory = (RecoveryHistory)objects[0];
				// The text is cleared even when the selected entry is null, which leaves the area
				// empty.
				bottomPanel.getDirectoryArea().setText("");
				if (recoveryHistory != null)
				{
					bottomPanel.getDirectoryArea().append(
						makeLocationsString(recoveryHistory.getLocationsForDisplay().trim()));
					// synchronize the media choice with the selected recovery history
					if (recoveryHistory.getDeviceType().equals("D"))
					{
						bottomPanel.selectChoice(0);
						bottomPanel.getMediaChoice().setSelectedIndex(0);					
					}
					else if (recoveryHistory.getDeviceType().equals("A"))
					{
						bottomPanel.selectChoice(1);
						bottomPanel.getMediaChoice().setSelectedIndex(1);
					}				
					else if (recoveryHistory.getDeviceType().equals("O"))
					{
						bottomPanel.selectChoice(2);
						bottomPanel.getMediaChoice().setSelectedIndex(2);
					}
					else if (recoveryHistory.getDeviceType().equals("U"))
					{		
						bottomPanel.selectChoice(3);
						if (bottomPanel.getMediaChoice().getItemCount() > 3)
						{
							bottomPanel.getMediaChoice().setSelectedIndex(3);
						}
					}
				}
			}
		}
	}

	public void processInfo(Object obj, String info)
	{
	}
	
    public synchronized void construct(Object obj) {
	    	CommonTrace ct= new NavTrace(this,
	    								 "construct(a new object)");
	    	if (obj instanceof RecoveryHistory)
	    	{
	    		RecoveryHistory rh = (RecoveryHistory)obj;
	    		// Each RecoveryHistory the vector creates is put in mode 2 before use.
	    		rh.setMode(2);
	    	}  	
	    	
			ct.x();

    }

	public GenericObjectVector getRHVector()
	{
		return gridObjects;
	}
	
	public JComboBox getMediaChoice()
	{
		return bottomPanel.getMediaChoice();
	}
	
	public RecoveryHistory getSelectedRHObject()
	{
		ObjectDataInterface[] objects = dataGrid.getSelectedObjects();
		RecoveryHistory recoveryHistory = null;
			
		if (objects != null)
		{
			recoveryHistory = (RecoveryHistory)objects[0];
		}

		return recoveryHistory;
	}

	public void setInitialSelectedRHObject(RecoveryHistory initialRH)
	{
		this.initialRH = initialRH;
	}

	
	public String getRestorePath()
	{
		return bottomPanel.getDirectoryArea().getText();
	}
	
	public int getNumberOfSessions()
	{
		return bottomPanel.getNumberOfSessions();
	}

	public String getDllName()
	{
		return bottomPanel.getDllName();
	}

	public CommonContainer getRHContainer()
	{
		return dataGrid;
	}
	
	public void setContainerContents(GenericObjectVector rhVector)
	{
		CommonTrace ct= new NavTrace(this, "setContainerContents");
		// Refills the existing vector rather than replacing it, so the object returned by
		// getRHVector stays the same; the grid shows the new entries only after gridReload.
		gridObjects.removeAllElements();
		for (int i=0; i < rhVector.size(); i++)
		{
			gridObjects.addElement((RecoveryHistory)rhVector.elementAt(i));
		}
		ct.x();
	}

	public void gridReload()
	{
		CommonTrace ct= new NavTrace(this, "gridReload()");
		// Replaces the grid contents, then selects the entry equal to initialRH, or the first row
		// when initialRH is null; e.g. if the third object equals initialRH, index stops at 2.
		dataGrid.replaceObjectList(gridObjects);
        if (gridObjects!=null &&
            !gridObjects.isEmpty() &&
            gridObjects.size()>0) {
			/* set focus to initial index*/
            int index = 0;

            if (initialRH != null)
            {
                Enumeration e = dataGrid.getAllObjects().elements();
                RecoveryHistory rh;
                while(e.hasMoreElements()) {
                    rh = (RecoveryHistory) e.nextElement();
                    if (rh.equals(initialRH))
                    {
                        break;
                    }
                    ++index;
                }
            }
            dataGrid.setSelectionInterval(index, index);
        }
        ct.x();
    }

    private String makeLocationsString(String s)
	{
		CommonTrace ct = new NavTrace(this,
									  new StringBuffer
									  ("makeLocationsString(").append(s).append(")").toString());
		if (s==null)
		{
			ct.x("Null input string");
			return null;
		}
		
		String retString="";
		// Both semicolons and spaces separate tokens and each token is followed by a newline, e.g.
		// "/bk1; /bk2" becomes "/bk1\n/bk2\n"; an empty input gives an empty string.
		StringTokenizer st=new StringTokenizer(s,"; ");	

		while (st.hasMoreTokens())
		{
			retString += (st.nextToken()+"\n");
		}

		ct.x(retString);
		return retString;
	}
	public void clean()
	{
		if (bottomPanel != null)
		{
			bottomPanel.clean();
		}
		if (dataGrid != null)
		{
			// Detaches grid observers before the references are dropped.
			dataGrid.removeObserversFromContainer();
		}
		parent = null;
		bottomPanel = null;
		dataGrid =null;	
	}

}
