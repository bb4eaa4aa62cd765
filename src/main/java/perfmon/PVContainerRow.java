package perfmon;

import common.ContainerColumn;
import common.ImageRepository;

import calbefen.DB2ObjectDataInterface;

import java.awt.Color;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/*
 * Understands how to format data for Table/TableModel for use in a PMContainer
 * I.e. a PMObject in the main window.
 * <P>
 * There are three different display formats for this object:
 * <OL> <LI>basic view -- just the pathname, description, level and category.
 * <LI> activity view -- the values, graphing parameters and potential actions
 * <LI> what view -- graphing parameters and potential actions
 * </OL>
 */
public class PVContainerRow extends PMContainableObject
{
	private PVDesc pvDescription; // the pathname, component name, description, class, etc.
	private PVContainerHeadings columnHeadings; // what the column headings are
	private PMContainer pmContainer; // who uses this
	private PVGroup pvGroup; // which group a row belongs in
	private Object[] columns;
	/**
	 * 2 is the activity view, 1 the what view, and any other value the basic view. It is copied
	 * from the headings when the row is built and is not updated later.
	 */
	private int headingsStyle; // which set of columns is shown
	private boolean addToContainer = false;

	/**
	 * These are the positions of the activity-view value columns, directly after the four
	 * descriptive columns, in the order refreshValues writes them.
	 */
	private static final int VALUE_COLUMN = 4;
	private static final int AVERAGE_COLUMN = 5;
	private static final int MIN_COLUMN = 6;
	private static final int MAX_COLUMN = 7;
	private static final int TIMESLICE_COLUMN = 8;
	private static final int NUMBER_OF_VALUE_COLS = 5;

	private static final String pvHeading = MonStringPool.get(546);

	private static final String descHeading = MonStringPool.get(548);

	private static final String levelHeading = MonStringPool.get(549); 

	private static final String catHeading = MonStringPool.get(550);

	private static final String valueHeading = MonStringPool.get(551);

	private static final String avgHeading = MonStringPool.get(552);

	private static final String minHeading = MonStringPool.get(553);

	private static final String maxHeading = MonStringPool.get(554);

	private static final String timeSliceHeading = MonStringPool.get(555);

	private static final String graphHeading = MonStringPool.get(556);

	private static final String graphSetHeading = MonStringPool.get(557);

	private static final String upAlarmHeading = MonStringPool.get(565);

	private static final String upWarnHeading = MonStringPool.get(564);

	private static final String lowAlarmHeading = MonStringPool.get(561);

	private static final String lowWarnHeading = MonStringPool.get(562);

	private static final ImageIcon checkImage = ImageRepository.getIcon(221);

	private static final ImageIcon unCheckImage = ImageRepository.getIcon(120);

	/**
	 * constructor used when designating name of the row, and the actual PV data
	 * @param columnHeadings PVContainerHeadings to use
	 * @param pvDescription PVDesc actual performance variable data to use
	 * @param pmContainer PMContainer -- currently a PMContainer/ShowMonitor
	 */
	public PVContainerRow( PVContainerHeadings columnHeadings, PVDesc pvDescription, PMContainer pmContainer ) 
	{
		super( columnHeadings, null );

		this.pvDescription = pvDescription;
		this.columnHeadings = columnHeadings;
		this.pmContainer = pmContainer;
		headingsStyle = columnHeadings.getHeadingStyle();
	}
		
	/**
	 * constructor used when you designate the row as being a group row, so you 
	 * just put in the name and leave all the cells blank
	 * @param columnHeadings PVContainerHeadings to use
	 * @param pvGroup PVGroup name to use in first column
	 */
	public PVContainerRow( PVContainerHeadings columnHeadings, PVGroup pvGroup )
	{
		super( columnHeadings, null );

		this.pvGroup = pvGroup;
		this.columnHeadings = columnHeadings;
		headingsStyle = columnHeadings.getHeadingStyle();
	}

	/**
	 * empty row
	 */
	public PVContainerRow( )
	{
		super();
	}
	
	/**
	 * is the current row a grouping?
	 * @return boolean
	 */
	public boolean isGrouping()
	{
		// A row is a grouping only if it was built with a PVGroup.
		if ( pvGroup == null )
		{
			return false;
		}
		return true;
	}
	
	/**
	 * gets the PVGroup for this row
	 * @return PVGroup
	 */ 
	public PVGroup getPVGroup()
	{
		return pvGroup;
	}

	/**
	 * java class of the current row
	 * @return String PVContainerRow
	 */
	public String getName()
	{
		return this.getClass().getName();
	}

	/**
	 * PerfVar raw data
	 * @return PVDesc pvDescription
	 */
	public PVDesc getPVDescription()
	{
		return pvDescription;
	}

	/**
	 * @return PMDataRepository data repository from whichever PMContainer this is in
	 */
	public PMDataRepository getPMData()
	{
		// This relies on the container given to the first constructor, because the other
		// constructors leave pmContainer unset.
		return pmContainer.getCurrentData();
	}

	/**
	 * get the PVData that corresponds to this row.
	 * @return PVData if it can, null if it can't
	 */
	public PVData getPVData()
	{
		if ( getPMData() != null && pvDescription != null )
		{
			// The row's data is looked up in the container's current repository by the PV id, so
			// it follows whatever data the container currently holds.
			return getPMData().getPVData( pvDescription.getPVid() );
		}
		return null;
	}

	/**
	 * sets the graphing flag so we can graph it
	 * @param newState boolean
	 */
	public void setGraphFlag( boolean newState )
	{
		// Group rows have no PVDesc, so for them the flag is not stored and no observers are
		// notified.
		if ( pvDescription != null )
		{
			pvDescription.setGraphFlag( newState );

			setChanged();
			notifyObservers( new NotificationObject( 1 ) );
			clearChanged();
		}
	}

	public boolean getGraphFlag()
	{
		if ( pvDescription != null )
		{
			return pvDescription.getGraphFlag();
		}
		return false;
	}

	/**
	 * gets the Objects that give us the actual details
	 * @return Object[] the details
	 */
	public Object[] getDetailObjects()
	{
		return super.getDetailObjects();
	}

	/**
	 * Compares this table row object against a datastore object and determines if they are the
	 * same.  Returns true if the same, false otherwise.
	 *
	 * @param dboInt DB2ObjectDataInterface
	 */
	public boolean equals(DB2ObjectDataInterface dboInt)
	{
		boolean rc;

		rc = false;

		if (super.equals(dboInt))
		{
			rc = true;
		}

		else
		{
			if (dboInt instanceof PVContainerRow)
			{
				if (pvDescription == ((PVContainerRow)dboInt).getPVDescription())
				{
					rc = true;
				}
			}
		}

		return rc;
	}

	private int refreshValues( int columnIndex, Object[] columns )
	{
		int cIndex = columnIndex;
		PVData pvData = getPVData();

		/*
		 * only the activity view has value columns
		 */
		if ( pvDescription != null && headingsStyle == 2
			&& columns != null && pvData != null )
		{
			SSData lastSS = pvData.getLastSnapshot();
			// In the activity view pmContainer must be a ShowMonitor, because of this cast. Until
			// it has received data, all five value cells show "---".
			if ( ( lastSS != null ) && ( ( (ShowMonitor)pmContainer ).dataReceived ) )
			{
				ZoneDefinition zoneDef;

				// Zone thresholds are computed once from the last snapshot's min and max, and all
				// five value cells are coloured against them. A value that falls in no zone is
				// shown on white.
				float thresholds[] = pmContainer.getZoneDefinition()
					.getThresholds( pvDescription, lastSS.getMinValue(),
							lastSS.getMaxValue(), true );

				/* update values for PVData */
				zoneDef =
					pmContainer.getZoneDefinition().getZone(
						lastSS.getValue(), thresholds );
				if ( zoneDef != null )
				{
					columns[cIndex++] = new ColoredString(
						new String( String.valueOf( lastSS.getValue() ) ),
						zoneDef.getActiveColor(), Color.black );
				}
				else
				{
					columns[cIndex++] = new ColoredString(
						new String( String.valueOf( lastSS.getValue() ) ),
						Color.white, Color.black );
				}

				/* update values for PVData */
				zoneDef =
					pmContainer.getZoneDefinition().getZone(
						lastSS.getAverageValue(), thresholds );
				if ( zoneDef != null )
				{
					columns[cIndex++] = new ColoredString(
						new String( String.valueOf(
						lastSS.getAverageValue() ) ),
						zoneDef.getActiveColor(), Color.black ); 
				}
				else
				{
					columns[cIndex++] = new ColoredString(
						new String( String.valueOf(
						lastSS.getAverageValue() ) ),
						Color.white, Color.black );
				}

				/* update values for PVData */
				zoneDef =
					pmContainer.getZoneDefinition().getZone(
						lastSS.getMinValue(), thresholds );
				if ( zoneDef != null )
				{
					columns[ cIndex++ ] = new ColoredString(
						new String( String.valueOf(
						lastSS.getMinValue() ) ),
						zoneDef.getActiveColor(), Color.black ); 
				}
				else
				{
					columns[ cIndex++ ] = new ColoredString(
						new String( String.valueOf(
						lastSS.getMinValue() ) ),
						Color.white, Color.black );
				}

				/* update values for PVData */
				zoneDef =
					pmContainer.getZoneDefinition().getZone(
						lastSS.getMaxValue(), thresholds );
				if ( zoneDef != null )
				{
					columns[ cIndex++ ] = new ColoredString(
						new String( String.valueOf(
						lastSS.getMaxValue() ) ),
						zoneDef.getActiveColor(), Color.black ); 
				}
				else
				{
					columns[ cIndex++ ] = new ColoredString(
						new String( String.valueOf(
						lastSS.getMaxValue() ) ),
						Color.white, Color.black );
				}

				// The time slice column shows the snapshot at the past time held by the headings,
				// or "---" if there is none.
				SSData timeSliceSS = pvData.getSpecificSnapshot(
					new Date( columnHeadings
					.getPastValue() ) );

				if ( timeSliceSS != null )
				{
					zoneDef =
						pmContainer.getZoneDefinition().getZone(
							timeSliceSS.getValue(), thresholds );
					if ( zoneDef != null )
					{
						columns[ cIndex++ ] = new ColoredString(
							new String( String.valueOf(
							timeSliceSS.getValue() ) ),
							zoneDef.getActiveColor(),
							Color.black ); 
					}
					else
					{
						columns[ cIndex++ ] = new ColoredString(
							new String( String.valueOf(
							timeSliceSS.getValue() ) ),
							Color.white, Color.black );
					}
				}
				else
				{
					columns[ cIndex++ ] = new ColoredString(
						"---", Color.white, Color.black );
				}
			}
			else	// no snapshot or no data received yet
			{
				for ( int i = 1; i <= NUMBER_OF_VALUE_COLS; ++i )
				{
					columns[ cIndex++ ] = new ColoredString(
							"---", Color.white,
							Color.black );
				}
			}
		}
		else if ( pvDescription != null 
			&& headingsStyle == 2
			&& columns != null )
		{
			for ( int i = 1; i <= NUMBER_OF_VALUE_COLS; ++i )
			{
				columns[ cIndex++ ] = new ColoredString(
						"---", Color.white, Color.black );
			}
		}
		// Returns the next free column index, which is unchanged when no value columns were
		// written.
		return cIndex;
	}
	
	/**
	 * overloaded method used for populating the table/container
	 * @param columns Object[] the collumn object to populate
	 * @param pmc ignored; the row's own PMContainer is used
	 * @see getData( Object[] )
	 */
	public void getData(Object[] columns, Object pmc)
	{
		getData( columns );
	}

	/**
	 * fills the columns for the current heading style
	 * @param columns Object[] collumns to use
	 */
	public void getData(Object[] columns)
	{
		int cIndex = 0;

		// A row without a group must carry a PVDesc, or this line fails. A group row fills only
		// its name and three blanks; the later sections are skipped because it has no PVDesc.
		if ( pvGroup == null )
		{
			columns[cIndex++] = pvDescription.getPVname();
			columns[cIndex++] = pvDescription.getPVdescription();
			columns[cIndex++] = pvDescription.getPVclasslevelText();
			columns[cIndex++] = pvDescription.getPVcategoryText();
		}
		else
		{
			columns[cIndex++] = pvGroup.getName();
			columns[cIndex++] = new String( " " );
			columns[cIndex++] = new String( " " );
			columns[cIndex++] = new String( " " );
		}

		// The column order written here must match activityDetailColumns, whatDetailColumns or
		// basicDetailColumns for the same style. In the activity view there are four descriptive
		// columns, five value columns, the graph flag, the graph colour and four thresholds, 15 in
		// all.
		if ( headingsStyle == 2 && pvDescription != null )
		{
			cIndex = refreshValues( cIndex, columns );
		}

		if ( pvDescription != null 
			&& ( headingsStyle == 2
			|| headingsStyle == 1 ) )
		{
			/* put up graph icon rep. */
			if ( pvDescription.getGraphFlag() )
			{
				columns[ cIndex++ ] = checkImage;
			}
			else
			{
				columns[ cIndex++ ] = unCheckImage;
			}

			// The second graph column shows the colour image from the PV's graph settings.
			columns[ cIndex++ ] = pvDescription.getGraphSettings().getColorImage();

			Enumeration enumerator = pmContainer.getZoneDefinition()
				.getZones().elements();
			while ( enumerator.hasMoreElements() )
			{
				ZoneDefinition zoneDef = 
					(ZoneDefinition) enumerator.nextElement();
				int actionType = zoneDef.getNameType();

				switch ( actionType )
				{
				case 3:
				case 2:
				case 0:
				case 1:
					{
						// threshold columns follow in the order upper alarm,
						// upper warning, lower warning, lower alarm
						int column = cIndex;
						switch ( actionType )
						{
						case 3:
							column = cIndex;
							break;
						case 2:
							column = cIndex + 1;
							break;
						case 0:
							column = cIndex + 2;
							break;
						case 1:
							column = cIndex + 3;
							break;
						}

						PMAction actionObj = pvDescription
							.getPMAction( actionType );
						if ( actionObj != null )
						{
							if ( actionObj.getEnableFlag() )
							{
								columns[ column ] = new ColoredString(
									actionObj.getThresholdValue()
									.toString(),
									zoneDef.getActiveColor(),
									Color.black );
							}
							else
							{
								columns[ column ] = new ColoredString(
									actionObj.getThresholdValue()
									.toString(),
									zoneDef.getInactiveColor(),
									Color.black );
							}
						}
						else
						{
							columns[ column ] = new ColoredString(
								"---", Color.white, Color.black );
						}
						break;
					}
				default:
					break;
				}
			}
		}
	}

	/**
	 * which column does this row get?  it depends on which data style you put
	 * up.
	 * @param something Object unused
	 * @return ContainerColumn[] the columns that got selected
	 */
	public ContainerColumn[] getColumns(Object something)
	{
		// Any style other than 1 or 2 falls back to the four basic columns.
		ContainerColumn[] columns = basicDetailColumns;

		if ( headingsStyle == 2 )
		{
			columns = activityDetailColumns;
		}
		else if ( headingsStyle == 1 )
		{
			columns = whatDetailColumns;
		}

		return columns;
	}

	/*
	 * the following arrays of ContainerColumns define 
	 * the columns in the various PMDetailDialog modes
	 */
	
	private ContainerColumn[] activityDetailColumns =
	{
		new ContainerColumn( pvHeading, String.class ),
		new ContainerColumn( descHeading, String.class ),
		new ContainerColumn( levelHeading, String.class ),
		new ContainerColumn( catHeading, String.class ),
		new ContainerColumn( valueHeading, JLabel.class ),
		new ContainerColumn( avgHeading, JLabel.class ),
		new ContainerColumn( minHeading, JLabel.class ),
		new ContainerColumn( maxHeading, JLabel.class ),
		new ContainerColumn( timeSliceHeading, JLabel.class ),
		new ContainerColumn( graphHeading, ImageIcon.class ),
		new ContainerColumn( graphSetHeading, ImageIcon.class ),
		new ContainerColumn( upAlarmHeading, JLabel.class ),
		new ContainerColumn( upWarnHeading, JLabel.class ),
		new ContainerColumn( lowWarnHeading, JLabel.class ),
		new ContainerColumn( lowAlarmHeading, JLabel.class ),
	};

	/**
	 * The what view is the activity layout without the five value columns.
	 */
	private static ContainerColumn[] whatDetailColumns = 
	{
		new ContainerColumn( pvHeading, String.class ),
		new ContainerColumn( descHeading, String.class ),
		new ContainerColumn( levelHeading, String.class ),
		new ContainerColumn( catHeading, String.class ),
		new ContainerColumn( graphHeading, ImageIcon.class ),
		new ContainerColumn( graphSetHeading, ImageIcon.class ),
		new ContainerColumn( upAlarmHeading, JLabel.class ),
		new ContainerColumn( upWarnHeading, JLabel.class ),
		new ContainerColumn( lowWarnHeading, JLabel.class ),
		new ContainerColumn( lowAlarmHeading, JLabel.class ),
	};

	private static ContainerColumn[] basicDetailColumns = 
	{
		new ContainerColumn( pvHeading, String.class, 25 ),
		new ContainerColumn( descHeading, String.class, 25 ),
		new ContainerColumn( levelHeading, String.class, 15 ),
		new ContainerColumn( catHeading, String.class, 15 ) 
	};

	public boolean getAddToContainer()
	{
		return( addToContainer );
	}

	public void toggleAddToContainer()
	{
		if ( addToContainer )
		{
			addToContainer = false;
		}
		else
		{
			addToContainer = true;
		}
	}

	/**
	 * drops the references held by this row
	 */
	public synchronized void finalize() {
		pvDescription = null;
		columnHeadings = null;
		pmContainer = null;
		pvGroup = null;
		columns = null;
	}
}
