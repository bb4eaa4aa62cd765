/*
 * Pairs an object shown in the related-objects dialog with the index of its last active tab, so
 * history navigation can reopen that tab.
 */
package navigator;

public class ShowRelatedHistory
{
	ShowRelatedInterface showRelatedInterface;
	int activeTab;
	
	public ShowRelatedHistory( ShowRelatedInterface showRelatedInterface, int activeTab )
	{
		this.showRelatedInterface = showRelatedInterface;
		this.activeTab = activeTab;
	}
	public ShowRelatedInterface getInterface()
	{
		return showRelatedInterface;
	}
	
	public int getActiveTab()
	{
		return activeTab;
	}
	
	public void setActiveTab(int activeTab)
	{
		this.activeTab = activeTab;
	}
	
}
