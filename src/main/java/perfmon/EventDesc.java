/*
 * Holds the state of one monitored event id from 0 to 13: an active flag (gettingData), a graphed
 * flag, a user-changed flag, an action with its frequency, and graph display settings. The name
 * and description come from MonStringPool, keyed by the id. Color and shape come from an
 * EventGraphSettings that is created on demand with the defaults for the id. setGraphSettings
 * compares any settings it is given against those defaults to keep isCustomSettings current, and
 * clone copies the settings object so the original and the copy can be edited independently.
 */
package perfmon;

import java.awt.Color;

public class EventDesc implements PerfMonConstants, Cloneable
{

//******************
// Data Members
//******************
	private int eventId;					    // Id of the event.
	private boolean userchanged = false;
	private boolean gettingData = true;
	int frequencyOfAction;
	PMAction pmaction;
	private boolean graphFlag = false;
	/**
	 * Only setGraphSettings changes this. It stays false until settings are set explicitly, even
	 * after getGraphSettings has created default settings.
	 */
	private boolean isCustomSettings = false;
	// Holds output display settings like color and shape
	private EventGraphSettings  graphSettings;


//******************
// Constructor
//******************
	EventDesc(int eventId)
	{
		this.eventId = eventId;
	}


//******************
// Get and Set Methods
//******************
	public int getEventId()
	{
		return eventId;
	}

	public void setUserchanged(boolean userchanged)
	{
		this.userchanged = userchanged;
	}

	public boolean getUserchanged()
	{
		return userchanged;
	}

	public boolean isCustomSettings() {
		return isCustomSettings;
	}

	public void setGettingData(boolean gettingData)
	{
		this.gettingData = gettingData;
	}

	public boolean getGettingData()
	{
		return gettingData;
	}

	public void setFrequencyOfAction(int frequencyOfAction)
	{
		this.frequencyOfAction = frequencyOfAction;
	}

	public int getFrequencyOfAction()
	{
		return frequencyOfAction;
	}

	public void setGraphFlag(boolean graphFlag)
	{
		this.graphFlag = graphFlag;
	}

	public boolean getGraphFlag()
	{
		return graphFlag;
	}

	public PMAction getPMAction()
	{
		return pmaction;
	}

	public void setPMAction(PMAction pmaction)
	{
		this.pmaction = pmaction;
	}

	/**
	 * Goes through getGraphSettings(), so calling this or getShape on a fresh instance creates
	 * default settings. For id 0 that gives a null color and shape -1.
	 */
	public Color getColor() {
		return getGraphSettings().getColor();
	}
	
	public int getShape() {
		return getGraphSettings().getShape();
	}
	
	/**
	 * The argument must not be null; its color may be (as for id 0). isCustomSettings becomes
	 * true whenever the color or the shape differs from the defaults for this id.
	 */
	public void setGraphSettings(EventGraphSettings graphSettings)
	{
		this.graphSettings = graphSettings;
		if (java.util.Objects.equals(graphSettings.getColor(), EventGraphSettings.getDefaultColor(eventId))
			&& graphSettings.getShape() == EventGraphSettings.getDefaultShape(eventId)) {
			isCustomSettings = false;
		} else {
			isCustomSettings = true;
		}
	}

	/**
	 * Never returns null, because missing settings are replaced by the defaults for eventId, built
	 * by EventGraphSettings(int).
	 */
	public EventGraphSettings getGraphSettings()
	{
		return getGraphSettings(false);
	}
	
	/**
	 * @param returnNull - set to true if you don't want to create a set of
	 * graph settings if they don't exist.
	 */
	public EventGraphSettings getGraphSettings(boolean returnNull)
	{
		if (graphSettings == null && !returnNull)
			graphSettings = new EventGraphSettings(this.eventId);
		return graphSettings;
	}
    
	/**
	 * Names use the odd string pool entry 471 + 2 * id, and descriptions below use the even entry
	 * right after it, 472 + 2 * id. For id 3 that gives 477 and 478. Ids outside 0 to 13 match no
	 * case and return null.
	 */
	public String getEventName()
	{
		String eventName = null;
		switch (eventId)
		{
			case 0:
				eventName = MonStringPool.get(471);
				break;
			case 1:
				eventName = MonStringPool.get(473);
				break;
			case 2:
				eventName = MonStringPool.get(475);
				break;
			case 3:
				eventName = MonStringPool.get(477);
				break;
			case 4:
				eventName = MonStringPool.get(479);
				break;
			case 5:
				eventName = MonStringPool.get(481);
				break;
			case 6:
				eventName = MonStringPool.get(483);
				break;
			case 7:
				eventName = MonStringPool.get(485);
				break;
			case 8:
				eventName = MonStringPool.get(487);
				break;
			case 9:
				eventName = MonStringPool.get(489);
				break;
			case 10:
				eventName = MonStringPool.get(491);
				break;
			case 11:
				eventName = MonStringPool.get(493);
				break;
			case 12:
				eventName = MonStringPool.get(495);
				break;
			case 13:
				eventName = MonStringPool.get(497);
				break;
		}
		return eventName;
	}

	public String getEventDescription()
	{
		String eventDescription = null;
		switch (eventId)
		{
			case 0:
				eventDescription = MonStringPool.get(472);
				break;
			case 1:
				eventDescription = MonStringPool.get(474);
				break;
			case 2:
				eventDescription = MonStringPool.get(476);
				break;
			case 3:
				eventDescription = MonStringPool.get(478);
				break;
			case 4:
				eventDescription = MonStringPool.get(480);
				break;
			case 5:
				eventDescription = MonStringPool.get(482);
				break;
			case 6:
				eventDescription = MonStringPool.get(484);
				break;
			case 7:
				eventDescription = MonStringPool.get(486);
				break;
			case 8:
				eventDescription = MonStringPool.get(488);
				break;
			case 9:
				eventDescription = MonStringPool.get(490);
				break;
			case 10:
				eventDescription = MonStringPool.get(492);
				break;
			case 11:
				eventDescription = MonStringPool.get(494);
				break;
			case 12:
				eventDescription = MonStringPool.get(496);
				break;
			case 13:
				eventDescription = MonStringPool.get(498);
				break;
		}
		return eventDescription;
	}


//******************
// Other Methods
//******************
	public void printInfo()
	{
		String printStr = new String();
		printStr = "     " + getEventName() + "; " +
			 "Eventid: " + eventId + "; " +
			 "Active: " + gettingData + "; " +
			 "Graphed: " + graphFlag + "; ";
		// The color and shape are appended only when settings already exist, so printing never
		// creates them.
		if (graphSettings != null) {
			Color color = getColor();
			printStr += 
				(color == null ? "Color: null; " :
				"Color[" +
					"r=" + color.getRed() + "," +
					"g=" + color.getGreen () +  "," +
					"b=" + color.getBlue() + "]; ") +
				"Shape: " + getShape();
		}
		System.out.println(printStr);
	}
	
	public Object clone() {
		EventDesc ed = null;
		try {
			// super.clone copies every field shallowly, so at this point the copy still shares the
			// original's EventGraphSettings and PMAction objects.
			ed = (EventDesc)super.clone();
			// The true argument reads the copied field without creating defaults, so an instance
			// with no settings yields a copy with none.
			if (ed.getGraphSettings(true) != null) {
				// Going through setGraphSettings recomputes isCustomSettings on the copy. The
				// cloned settings have equal color and shape, so the flag ends with the same value
				// as the original's.
				ed.setGraphSettings((EventGraphSettings)graphSettings.clone());				
			}
		} catch (CloneNotSupportedException e) {
			//Should never happen;
		}
		return ed;
	}
}
