/*
 * Frame that restores its saved position and size from WindowSettings when first shown, records
 * them when hidden, and shows incoming info text in its status area.
 */
package navigator;

import common.HotKeyFrame;
import common.InfoProcessor;

public class DB2AFrame extends HotKeyFrame implements InfoProcessor
{
	protected java.applet.Applet applet;

	private String lastMessage="";

    public DB2AFrame()
    {
        super(" ");
    }
    /**
     * Field initializers run after the HotKeyFrame constructor returns, so the registry is fetched
     * with this frame already built.
     */
    protected NavigatorRegistry registry=NavigatorRegistry.getSingleInstance(this);

    public NavigatorRegistry getRegistry()
    {
        return registry;
    }

	public java.applet.Applet getApplet()
	{
		return applet;
	}

	public void setVisible(boolean visible)
	{
		//show the frame
		if (visible && (!isVisible()))
		{
			WindowSettingData data=WindowSettings.getSingleInstance().getData(this);
			// Saved bounds are applied only when valid and different from the frame's current
			// ones; otherwise the default placement stays.
			if ((data!=null) && (data.isValid()) && (!data.equals(new WindowSettingData(this))))
			{
				setLocation(data.getLocation());
				setSize(data.getSize());
			}
		}
		else if ((!visible) && isVisible())
		{
			WindowSettings windowSettings=WindowSettings.getSingleInstance();
			if (windowSettings!=null)
			{
                // Hiding stores the current bounds so the next setVisible(true) can restore them.
                windowSettings.add(this);
			}
		}

		super.setVisible(visible);
	}

	public void processInfo(Object context, String text)
	{
		showStatusInfo(" "+text);
	}

	public void clearInfo()
	{
		clearStatusInfo();
	}


}
