/*
 * Builds the five popup actions for a single catalog table, from privileges through sample
 * contents to show related.
 */
package db2_390;

import common.SampleContents;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.ShowRelated;

public class CatalogActions implements NavActionFactory,
                                       D390StringPoolValues
{
   public NavAction[] makeActions( int objectClass )
   {
      NavAction[] actions;

    actions = new NavAction[5];
	    actions[0] = new DisplayPrivileges( D390StringPool.get(160) );
	    actions[1] = new NavAction();
	    actions[2] = new SampleContents( D390StringPool.get(187), "ttacn01" );

	    actions[3] = new NavAction();
	    actions[4] = new ShowRelated(     D390StringPool.get(192) );
	    // The default is SampleContents at index 2; it must follow that entry if the array is
	    // reordered.
	    actions[2].setDefault( true );

    return actions;
   }

}
