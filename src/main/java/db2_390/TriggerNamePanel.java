/*
 * Two-field schema and trigger name panel built on `ObjectNamePanel390`. Field 0 is a schema field
 * and field 1 a trigger name field. Choosing a trigger in field 1 copies its schema into field 0.
 * Only field 0 has a catalog column, typed as String on "SCHEMA".
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateListTextField;
import navigator.NavCatalogColumn;

public class TriggerNamePanel extends ObjectNamePanel390
{
	static final String strCatalogCol = D390StringPool.get(717);
	static Class stringClass;

   	public TriggerNamePanel(Subsystem s,
     		java.awt.Component focusable,
     		JFrame jf)
   	{
		// Defaults to one field and options 0; the dialog constructors below use the same
		// defaults.
		this(s, focusable, jf, 1, 0);
   	}

	public TriggerNamePanel(Subsystem s,
		java.awt.Component focusable,
		JFrame jf,
		int fields)
	{
		this(s, focusable, jf, fields, 0);
	}

	public TriggerNamePanel(Subsystem s,
			java.awt.Component focusable,
			JFrame jf,
			int fields,
			int options)
	{
		super(s, focusable, jf, fields, options);
	}

	// dialog versions of same
	public TriggerNamePanel(Subsystem s,
			java.awt.Component focusable,
			CommonDialog cd)
	{
		this(s, focusable, cd, 1, 0);
	}

	public TriggerNamePanel(Subsystem s,
			java.awt.Component focusable,
			CommonDialog cd,
			int fields)
	{
		this(s, focusable, cd, fields, 0);
	}

	public TriggerNamePanel(Subsystem s,
			java.awt.Component focusable,
			CommonDialog cd,
			int fields,
			int options)
	{
		super(s, focusable, cd, fields, options);
	}

	protected int getFieldCount()
	{
		return 2;
	}

	protected int getMyObjectType()
	{
		return 4;
	}

	/**
	 * Returns null for every field except 0.
	 */
	protected NavCatalogColumn getCatalogColumnFor(int field)
	{
		NavCatalogColumn catColumn = null;

		if(field == 0)
		{
			catColumn = new NavCatalogColumn(
					strCatalogCol,
					stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
					"SCHEMA", true);
		}
		return catColumn;
	}

	protected LocateListTextField createLocateListTextField(int field)
	{
		LocateListTextField390 ltf = null;

		if(field == 0)
			ltf = new SchemaNameLTF(subsystem, (JFrame) null);
		else
			ltf = new TriggerNameLTF(subsystem, (JFrame) null);
		return ltf;
	}

	/**
	 * Fills the schema field from the located trigger; results in field 0 are ignored.
	 */
	protected void objectReturned(int field, LocateInterface sto)
	{
		// populate the schema field from the trigger just found
		if (field == 1)
		{
			ltfs[0].setText(((Trigger) sto).getSchema());
		}
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
