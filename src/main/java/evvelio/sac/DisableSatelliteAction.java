/*
 * A menu action that holds either one satellite or a selection of them; each constructor sets only
 * its own field. When chosen, it opens the disable dialog for the array if present, else for the
 * single satellite.
 */
package evvelio.sac;

import common.ObjectDataInterface;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class DisableSatelliteAction
	extends NavAction
{
	Satellite satellite;
	ObjectDataInterface[] satellites;


	public DisableSatelliteAction(Satellite satellite)
	{
		super(MenuStringPool.get(17));
		this.satellite = satellite;
	}
	public DisableSatelliteAction(ObjectDataInterface[] satellites)
	{
		super(MenuStringPool.get(17));
		this.satellites = satellites;
	}


	public void actionPerformed(ActionEvent event)
	{
		if (satellites == null)
			new DisableSatelliteDialog(satellite);
		else
			new DisableSatelliteDialog(satellites);
	}
}
