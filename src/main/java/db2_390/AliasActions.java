package db2_390;

import common.Drop;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;
import navigator.ShowRelated;

/**
	menu items for alias
*/

public class AliasActions implements NavActionFactory, D390StringPoolValues {
	
	public AliasActions() {
		super();
	}
	
	/** Method makeActions. */
	public NavAction[]	makeActions(int type) {
      // The default action is the first one in the array.
      NavAction[] navactions = new NavAction[4];
		navactions[0] = new AlterAlias	( D390StringPool.get(122)); 
      navactions[1] = new Drop		( NavStringPool.get(3));
      navactions[2] = new NavAction();
      navactions[3] = new ShowRelated(D390StringPool.get(192));

      
      // AlterAlias at index 0 becomes the default; reordering the array changes which action is
      // the default.
      navactions[0].setDefault(true);

      return navactions;
	}
}
