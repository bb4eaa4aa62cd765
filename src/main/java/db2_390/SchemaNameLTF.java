/*
 * Text field for entering a schema name with a locate list; input is limited to 8 characters and
 * delimited identifiers are accepted, while lookups use an unnamed Schema and chosen results are
 * shown by name.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class SchemaNameLTF extends LocateListTextField390
{

    static final String strDefaultTitle = D390StringPool.get(724); 

    public SchemaNameLTF(Subsystem parent, JFrame frame)
    {
	super(parent, frame, strDefaultTitle);
	setColumns(8);
	setMaxLength(8);
	setDelimitedIdAllowed(true);
    }

    public SchemaNameLTF(Subsystem parent, CommonDialog dialog)
    {
	super(parent, dialog, strDefaultTitle);
	setColumns(8);
	setMaxLength(8);
	setDelimitedIdAllowed(true);	
    }

    protected LocateInterface390 getLocateObject()
    {
        // A Schema with an empty name serves as the locate object for the lookup.
        return new Schema(subsystem, "");
    }
    
    protected String convertObjectReturnedToString(LocateInterface obj)
    {
	// The cast requires that locate return Schema objects.
	return ((Schema)obj).getName();
    }
	
}
