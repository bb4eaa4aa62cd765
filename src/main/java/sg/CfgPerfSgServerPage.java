package sg;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * CfgPerfSgServerPage.  Handles the UI functions on the server resources section of the DB Configuration Advisor smart guide .
 *   
 */

public class CfgPerfSgServerPage extends SgNotebookPage  implements ChangeListener {

	/**
	 * A default JSlider runs from 0 to 100 and starts at 50. The memory arithmetic divides by
	 * getMaximum, so the position reads as a percentage only while the maximum is 100.
	 */
	private  JSlider  slideMemory; 
  private  JPanel  panel1, panel2; 
  private  JLabel  totalMemoryDesc, totalMemory, totalMemoryUnits, availableMemoryDesc, availableMemory,
                          availableMemoryUnits, dbMemoryMbytesDesc, dbMemoryMbytes, dbMemoryMbytesUnits,
                          zeroPercent, hundredPercent, dbMemoryPercent, dbMemoryPercentUnits, 
                          dbMemoryPercentDesc, serverInfoText, totalProcessorsDesc, totalProcessors, 
                          dbOSDesc, dbOS;
  private  GridBagLayout  gbl;

	/**
	 * Creates a new CfgPerfSgServerPage
	 */

	protected CfgPerfSgServerPage(SgSmartGuide gui) {
		super(gui,
				"pperf02",
				"",
				SgStringPool.get(324),
				SgStringPool.get(325) 
        + " " + SgStringPool.get(326)
        + " " + SgStringPool.get(327),
				SgStringPool.get(323),
				36);
        				    

    	init(); // initialize the controls on the page
		
	}
        			
	private void init() {
    	// Create the Slider to hold percent of memory to dedicate to the database
		slideMemory = new JSlider();
		// Registered before any value is set, so setValue calls from setMemoryDb also run
		// updateMemoryValues.
		slideMemory.addChangeListener(this);
		
		//init the labels
		// total memory
		totalMemoryDesc = new JLabel(SgStringPool.get(331)); // description for memory
  	// The spaces give the value label a width before real text is set.
  	totalMemory = new JLabel("     ");
		totalMemoryUnits = new JLabel(SgStringPool.get(333));
		
		// available memory
		availableMemoryDesc = new JLabel(SgStringPool.get(332)); 
		availableMemory = new JLabel("     ");
		availableMemoryUnits = new JLabel(SgStringPool.get(333));
        				
		// Number of megabytes to allocate for the database
		dbMemoryMbytesDesc = new JLabel(SgStringPool.get(334));
		dbMemoryMbytes = new JLabel("     ");
		dbMemoryMbytes.setFont(new Font(dbMemoryMbytes.getFont().getName(), Font.BOLD, dbMemoryMbytes.getFont().getSize()));
		dbMemoryMbytesUnits = new JLabel(SgStringPool.get(333));
        				
		zeroPercent = new JLabel(SgStringPool.get(329)); 
        				
		hundredPercent  = new JLabel(SgStringPool.get(330)); 
        				
		// Actual percent
		dbMemoryPercent = new JLabel("   ");
		dbMemoryPercent.setFont(new Font(dbMemoryPercent.getFont().getName(), Font.BOLD, dbMemoryPercent.getFont().getSize()));
		dbMemoryPercentUnits = new JLabel(SgStringPool.get(335));
        				                        	
		dbMemoryPercentDesc = new JLabel(SgStringPool.get(328));
 
		serverInfoText = new JLabel(SgStringPool.get(337)); 

        // Total number of processors on the server
		totalProcessorsDesc = new JLabel(SgStringPool.get(336));
		totalProcessors = new JLabel("  ");
        				
		// Operating system
		dbOSDesc = new JLabel(SgStringPool.get(339));
		dbOS = new JLabel();	
        									
        							    
    // Get the manager so we can set the constraints
    
    gbl = new GridBagLayout();
    // Minimum heights for rows 0 to 12. Empty rows 0, 2, 3, 8 and 12 still take their height and
    // act as spacers, and slider row 5 gets 30.
    int rH [] = {
      10,
      10,
      10,
      10,
      10,
      30,
      10,
      20,
      10,
      10,
      10,
      20,
      10
    };
    gbl.rowHeights = rH;
    
    // Rows 8 and 12 share any extra vertical space. This opens a gap above the server information
    // and another below the last row.
    double rW [] = {0, 0, 0, 0, 0, 
                           0, 0, 0, 1, 0,
                           0, 0, 1, 0};
    gbl.rowWeights = rW;
    
		GridBagConstraints  gbc = new GridBagConstraints();
        				
		panel2 = new JPanel();
		panel2.setLayout(gbl);

    // add the first label		
		panel2.add(totalMemoryDesc);
		constrain(gbl, gbc, totalMemoryDesc, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);

    // add the second label		
		panel2.add(totalMemory);
		constrain(gbl, gbc, totalMemory, 1, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
		
		// add the third label
		panel2.add(totalMemoryUnits);  
		constrain(gbl, gbc, totalMemoryUnits, 2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
        				
		// add the fourth label
		panel2.add(dbMemoryMbytesDesc);
		constrain(gbl, gbc, dbMemoryMbytesDesc, 0,4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);

    // add the fifth label		
		panel2.add(dbMemoryMbytes);
		constrain(gbl, gbc, dbMemoryMbytes, 1,4, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);

    // add the sixth label		
		panel2.add(dbMemoryMbytesUnits);
		constrain(gbl, gbc, dbMemoryMbytesUnits, 2,4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);                          
        					

    // add the slider		
		panel2.add(slideMemory);
		// The slider spans the three columns used by the memory rows and fills them.
		constrain(gbl, gbc, slideMemory, 0, 5, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH);
		
    // add the percentage label		
		panel2.add(dbMemoryPercent);
		constrain(gbl, gbc, dbMemoryPercent, 0, 6, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);

    // add the percentage units label		
		panel2.add(dbMemoryPercentUnits);
		constrain(gbl, gbc, dbMemoryPercentUnits, 1, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);

    // add the percentage description label		
		panel2.add(dbMemoryPercentDesc); 
		constrain(gbl, gbc, dbMemoryPercentDesc, 0, 7, 5, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
        				
        				

    // add the server info text        				

		panel2.add(serverInfoText);
		constrain(gbl, gbc, serverInfoText, 0, 9, 5, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);

    // add the processors description        				
    panel2.add(totalProcessorsDesc);
		constrain(gbl, gbc, totalProcessorsDesc, 0, 10, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);

    // add the number of processors
		panel2.add(totalProcessors);
		constrain(gbl, gbc, totalProcessors, 1, 10, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);


		panel2.add(dbOSDesc);
		constrain(gbl, gbc, dbOSDesc, 0, 11, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);

    // add the operating system
		panel2.add(dbOS);
		constrain(gbl, gbc, dbOS, 1, 11, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);

				
		panel1 = new JPanel();
		panel1.setLayout(new BorderLayout(5, 5));
		// WEST keeps the grid at its preferred width instead of stretching it.
		panel1.add(panel2, BorderLayout.WEST);
				   
		// Set up the Smart Guide
		this.setClient(panel1);
	}
        				
	// Helper function to constrain graphics
	private void constrain(GridBagLayout gridbag,
										GridBagConstraints gbc, Component comp,
										int x, int y,// gridx, gridy
										int w, int h,// gridwidth, gridheight
										int wx, int wy,// weightx, weighty
										int ip, int fill) // anchor, // fill
	{
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.weightx = wx;
		gbc.weighty = wy;
		gbc.fill = fill;
		gbc.anchor = ip;
		gbc.ipadx = 10;
		gridbag.setConstraints(comp , gbc);
	}                                          		
	
	protected String getMemoryServer() {
		if (totalMemory == null) {
			return "0";
		}
		else {
			try {
				// check if this is integer
				Integer.parseInt(totalMemory.getText());
			}
			catch (NumberFormatException nfe) {
				return "0";
			}
			return totalMemory.getText().trim();
		}
	}

	protected void setMemoryServer(String memory) {
		totalMemory.setText(memory);
	}	
	
	protected void setAvailableMemory(String memory) {
		availableMemory.setText(memory);
	}	
	
	protected String getMemoryDb() {
		return dbMemoryMbytes.getText();
	}	
	
	protected boolean setMemoryDb(String memory) {
		int maxDBMemory = 0;
		// memory must be a decimal integer string or parseInt throws. If either value is zero or
		// negative, nothing changes and false is returned.
		if (((Integer.parseInt(getMemoryServer()) > 0) && (Integer.parseInt(memory) > 0))) {
			// Requesting at least the whole server memory pins the slider at its maximum.
			if (Integer.parseInt(memory) >= Integer.parseInt(getMemoryServer())) { 
				maxDBMemory = slideMemory.getMaximum();
			}
			else {
				// The quotient is rounded to the nearest slider step. For example, 333 of 1000
				// gives 33; 500 of 1000 gives 50.
				maxDBMemory = (int) Math.round((double) slideMemory.getMaximum() * Integer.parseInt(memory) / Integer.parseInt(getMemoryServer()));
			}
			// The slider is moved first, so the megabytes and percent set below replace the
			// values stateChanged derived from the slider position and the requested amount stays.
			slideMemory.setValue(maxDBMemory);
			dbMemoryMbytes.setText(memory);
			memoryToPercent();
			return true;
		}
		// Total memory or requested memory is not positive; nothing is set
		return false;
	}

	protected void setTotalCPU(String totalCPU) {
		totalProcessors.setText(totalCPU);
	}	
	
	protected String getTotalCPU() {
		return totalProcessors.getText();
	}	

	protected void setOperatingSystem(String operatingSystem) {
		dbOS.setText(operatingSystem);
	}	
	
	protected String getOperatingSystem() {
		return dbOS.getText();
	}	
	
	
	protected void updateMemoryValues() {
		int mdb;
		int slideValue;
		if (slideMemory.getValue() == 0) {
			dbMemoryMbytes.setText("0");
			dbMemoryPercent.setText("0");
		}
		else {
			// Truncating integer math: server 2048 with the slider at 25 of 100 gives 512 MB and
			// 25%.
			mdb = (Integer.parseInt(getMemoryServer()) * slideMemory.getValue() / slideMemory.getMaximum());
			dbMemoryMbytes.setText(Integer.toString(mdb));
			slideValue = (100 * slideMemory.getValue() / slideMemory.getMaximum());
			dbMemoryPercent.setText(Integer.toString(slideValue));
		}
		
	}

	private void memoryToPercent() {
		// Avoids dividing by zero when total memory is unknown or not numeric.
		if (Integer.parseInt(getMemoryServer()) == 0) {
			// 0 % added
			dbMemoryPercent.setText("0");
		}
		else {
			// Integer division runs before ceil, so the percent is truncated: 333 of 1000 shows
			// 33.
			dbMemoryPercent.setText(Integer.toString((int) Math.ceil(100 * Integer.parseInt(getMemoryDb()) / Integer.parseInt(getMemoryServer()))));
		}
	}

	public void stateChanged(ChangeEvent ce)
  	{
  		updateMemoryValues();
  	}

	// cleanup
	public void finalize() {
	  slideMemory = null;
	  panel1 = panel2 = null;
	  totalMemoryDesc = totalMemory = totalMemoryUnits = availableMemoryDesc = availableMemory = null;
	  availableMemoryUnits = dbMemoryMbytesDesc = dbMemoryMbytes = dbMemoryMbytesUnits = null;
	  zeroPercent = hundredPercent = dbMemoryPercent = dbMemoryPercentUnits = null;
	  dbMemoryPercentDesc = serverInfoText = totalProcessorsDesc = totalProcessors = null;
	  dbOSDesc = dbOS = null;
	  gbl = null;
	  try {
	  super.finalize();
  }
	  catch (Throwable e) {
	  }
	}
}
