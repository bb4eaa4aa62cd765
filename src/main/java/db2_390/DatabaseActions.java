/*
 * Builds the actions for a single database: alter, drop, privileges, display, start and stop of
 * the database and of its table and index spaces, optional SQL generation, related objects and
 * locate. The entries go into a Vector first because their count depends on pOptions, then are
 * copied into an array of exactly that size.
 */
package db2_390;

import common.Drop;

import java.util.Vector;

import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;
import navigator.ShowRelated;

public class DatabaseActions implements NavActionFactory, D390StringPoolValues
{
  public NavAction[] makeActions( int pOptions )
  {
		Vector vNav = new Vector();
		
		vNav.addElement( new AlterDatabase(			     D390StringPool.get( 122 )));
    vNav.addElement( new Drop(                                  NavStringPool.get( 3 )));
		vNav.addElement( new NavAction() );
    vNav.addElement( new DisplayPrivileges(    		D390StringPool.get( 160 )));
		vNav.addElement( new NavAction() );
		vNav.addElement( new DisplayDatabase(				   D390StringPool.get( 138 )));
		vNav.addElement( new DatabaseStart(            D390StringPool.get( 193 )));			
    // The boolean picks start (true) or stop (false) for the same folder action class.
    vNav.addElement( new TbspIxspFolderStartStop(  D390StringPool.get( 194 ), true));
		vNav.addElement( new DatabaseStop(             D390StringPool.get( 196 )));			
    vNav.addElement( new TbspIxspFolderStartStop(  D390StringPool.get( 197 ), false));
		vNav.addElement( new NavAction() );
		// Only with bit 0x100000 set are GenerateSQL and one more bare NavAction added, giving 16
		// entries instead of 14.
		if ((pOptions & 0x100000) != 0)
		{
			vNav.addElement( new GenerateSQL(							    D390StringPool.get( 155 ) ));
			vNav.addElement( new NavAction() );
		}
		vNav.addElement( new ShowRelated(             D390StringPool.get( 192 ) ) );
		vNav.addElement( new NavAction() );
    vNav.addElement( new Locate(                  LocateStringTable.MENU_LOCATE) );
		NavAction[] retVal = new NavAction[vNav.size()];
		for ( int i = 0; i < vNav.size(); ++i )
	  	retVal[i] = (NavAction)vNav.elementAt( i );
		// Alter, at index 0, is the default action.
		retVal[0].setDefault(true);
    return retVal;
  }
}
