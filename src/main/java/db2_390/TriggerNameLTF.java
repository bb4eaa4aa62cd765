/*
 * Name field for triggers, capped at 18 characters with delimited identifiers allowed. Its locate
 * step searches with a `Trigger` that has an empty name and fills the field with the chosen
 * trigger's name.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class TriggerNameLTF extends LocateListTextField390
{
	static final String strDefaultTitle = D390StringPool.get(716);

	public TriggerNameLTF(Subsystem s, JFrame fr)
	{
		super(s,
				fr,
				strDefaultTitle);
		setColumns(18);
		setMaxLength(18);
		setDelimitedIdAllowed(true);
	}

	public TriggerNameLTF(Subsystem s, CommonDialog cd)
	{
		super(s,
				cd,
				strDefaultTitle);
		setColumns(18);
		setMaxLength(18);
		setDelimitedIdAllowed(true);
	}

	protected LocateInterface390 getLocateObject()
	{
		return new Trigger(subsystem, "");
	}

	protected String convertObjectReturnedToString(LocateInterface sto)
	{
		// Assumes the locate dialog returns a `Trigger`, or the cast fails.
		return ((Trigger) sto).getName();
	}
}
