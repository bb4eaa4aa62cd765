/*
 * Dialog listing the privileges held on one schema, titled with pool text plus the schema name.
 * Its models are schema-mode SchemaPrivilegeModels. getData queries through a schema-mode
 * SchemaPrivilege, which fills a new Context.
 */
package db2_390;

import common.Context;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

public class SchemaPrivilegeDialog extends PrivilegeDialog
{
	public static final String strTitle = new StringBuffer()
		.append(D390StringPool.get(1491)).append(D390StringPool.get(14)).toString();
    
	protected Schema schema;

	SchemaPrivilegeDialog(JFrame parent,Schema schema,Subsystem subsystem)
	{	
		super(parent, new StringBuffer().append(strTitle).append(schema.getName())
			  .toString(), schema.getNameForInfoArea(), subsystem);
		this.schema = schema;
		buildClient(false);
    }

	public PrivilegeModel getNewModel(int priv)
	{	return new SchemaPrivilegeModel(schema); }
	
	public String getKey()	
	{	return( "d390PrivilegeDialogSchema" ); }
		
	public Context getData(int privLevel,Vector privDataVector)
	{
		// privLevel is not used, and the schema-mode privilege drives the grantee query.
		Privilege priv = new SchemaPrivilege(subsystem,schema);
		Context context = new Context(this);
		// Starts from an empty Hashtable and passes privDataVector through unchanged.
		priv.getChildren(context, new Hashtable(), privDataVector);		
		return( context );
	}
}
