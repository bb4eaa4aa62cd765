/*
 * Builds the popup menu actions for one DB2System. Open, Alter, Attach to and Remove are always
 * added, in that order, with Alter marked as the default. An export action is added last, and only
 * when none of the system's children is a satellite. The actions are collected in a Vector and
 * then copied into a typed array.
 */
package calbefen;

import common.Remove;

import java.util.Vector;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

public class DB2SystemActions implements NavActionFactory
{
	DB2System currentSystem = null;

	public DB2SystemActions( DB2System p )
	{
		currentSystem = p;
	}

	public NavAction[] makeActions( int flag )
	{
		Vector  actions = new Vector();

		actions.addElement( new NavigatorFrameAction( MenuStringPool.get( /*Open*/137 ), currentSystem ) );
		((NavAction)(actions.elementAt(0))).setMnemonic( MenuStringPool.getMnemonicCode(/*Open*/137) );

		actions.addElement( new AlterDB2System( NavStringPool.get( /*Alter*/75) + "..." ) );
		((NavAction)(actions.elementAt(1))).setMnemonic( NavStringPool.getMnemonicCode(/*Alter*/75) );
		((NavAction)(actions.elementAt(1))).setDefault(true);
		actions.addElement( new AttachDB2System( NavStringPool.get( /*Attach to*/138) + "..." ) );
		((NavAction)(actions.elementAt(2))).setMnemonic( NavStringPool.getMnemonicCode(/*Attach to*/138) );
		actions.addElement( new Remove( MenuStringPool.get( 138) ) );
		((NavAction)(actions.elementAt(3))).setMnemonic( MenuStringPool.getMnemonicCode(138) );

		if( !currentSystem.isAnyChildASatellite() )
		{
			actions.addElement( new ExportServerProfile() );
		}

		// Copying element by element turns the untyped Vector into the NavAction[] that callers
		// expect; its length is 4 or 5.
		int size = actions.size();
		NavAction[] rc = new NavAction[size];
		for( int i=0; i<size; i++ )
		{
			rc[i] = ( (NavAction)actions.elementAt(i) );

		}
		return rc;
	}
}
