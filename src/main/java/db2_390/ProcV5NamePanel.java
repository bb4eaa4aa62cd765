/*
 * Provides a two-field name panel for a stored procedure. Field 0 locates a user name and field 1
 * locates a procedure. Picking a procedure through field 1's locate dialog copies that procedure's
 * auth ID into field 0, so the owner field follows the chosen procedure. Constructors without
 * action or flags pass 1 and 0 to the shared base constructor.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Component;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateListTextField;
import navigator.NavCatalogColumn;

public class ProcV5NamePanel extends ObjectNamePanel390 implements D390StringPoolValues
{
	public ProcV5NamePanel(Subsystem subsystemA, Component newParent, JFrame jframe)
	{
		this(subsystemA, newParent, jframe, 1, 0);
	}

	public ProcV5NamePanel(Subsystem subsystemA, Component newParent, JFrame jframe, int action)
	{
		this(subsystemA, newParent, jframe, action, 0);
	}

	public ProcV5NamePanel(Subsystem subsystemA, Component newParent, JFrame jframe, int action, int flags)
	{
		super(subsystemA, newParent, jframe, action, flags);
	}

	public ProcV5NamePanel(Subsystem subsystemA, Component newParent, CommonDialog cd)
	{
		this(subsystemA, newParent, cd, 1, 0);
	}

	public ProcV5NamePanel(Subsystem subsystemA, Component newParent, CommonDialog cd, int action)
	{
		this(subsystemA, newParent, cd, action, 0);
	}

	public ProcV5NamePanel(Subsystem subsystemA, Component newParent, CommonDialog cd, int action, int flags)
	{
		super(subsystemA, newParent, cd, action, flags);
	}


	//----------------------------------------------------------------------------
    //----------------------------------------------------------------------------
    //----------------------------------------------------------------------------
	protected int getFieldCount()
	{
		// This count must match the field indexes handled by createLocateListTextField and
		// objectReturned.
		return 2;
	}
    //----------------------------------------------------------------------------
    // DERIVATION int getMyObjectType()
    //----------------------------------------------------------------------------
    protected int getMyObjectType()
    {
        return 4096;
    }
 	//----------------------------------------------------------------------------
    // DERIVATION LocateListTextField createLocateListTextField(index)
    //----------------------------------------------------------------------------
    protected LocateListTextField createLocateListTextField(int index)
    {
		LocateListTextField390 ltf = null;
		switch(index)
		{
			case 0:
				// Index 0 is the user field, and every other index falls to the procedure field.
				ltf = new UserNameLTF(subsystem, (JFrame) null);
				break;
			default:
				ltf = new ProcedureV5NameLTF(subsystem, (JFrame) null);
				break;
		}
		return ltf;
    }
 	//----------------------------------------------------------------------------
    // DERIVATION NavCatalogColumn getCatalogColumnFor(index)
    //----------------------------------------------------------------------------
	protected NavCatalogColumn getCatalogColumnFor(int index)
	{
		// Only index 0 maps to a catalog column, the USER column, so other indexes return null.
		NavCatalogColumn newCol = null;
		switch(index)
		{
			case 0:
				newCol = new NavCatalogColumn(D390StringPool.get(702),stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),"USER", true);
				break;
		}
		return newCol;
	}
    //----------------------------------------------------------------------------
    // DERIVATION object objectReturned(index, LocateInterface dialog)
    //----------------------------------------------------------------------------
    protected void objectReturned(int index, LocateInterface dialog)
    {
	    // passed a procedure, fill in its auth id
	    if (index == 1)
		{
			// The dialog returned for field 1 is cast to Procedure, and its auth ID replaces
			// whatever is in the user field.
			ltfs[ 0].setText(((Procedure)dialog).getAuthID());
		}
    }

    /**
     * The String class is loaded on first use and cached. A ClassNotFoundException is rethrown as
     * NoClassDefFoundError.
     */
    static Class stringClass;
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
