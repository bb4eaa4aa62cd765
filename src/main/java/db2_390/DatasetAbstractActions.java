package db2_390;

import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

/************************************************************************/
/* Actions for an abstract dataset.					*/
/*									*/
/* Actions currently are for:						*/
/*									*/
/* 	Locate/Export							*/
/************************************************************************/

public class DatasetAbstractActions implements NavActionFactory
{

  // Defines actions to be displayed
  public NavAction[] makeActions(int actionType)
  {
    NavAction[] actions; 
    
    // The only action, Locate, is also marked as the default.
    actions = new NavAction[1];
    actions[0] = new Locate(LocateStringTable.MENU_LOCATE);
    actions[0].setDefault(true);

    return actions;
  }
}
