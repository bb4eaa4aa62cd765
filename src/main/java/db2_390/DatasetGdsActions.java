package db2_390;

import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * A limited set of actions for GDS objects.
 */
public class DatasetGdsActions implements NavActionFactory, D390StringPoolValues {
   /**
    * flags is ignored. The only action offered is delete, and it is the default.
    */
   public NavAction[] makeActions(int flags) {
      NavAction [] na = new NavAction[1];
      na[0] = new DeleteDataset(D390StringPool.get(136));
      na[0].setDefault(true);
      return na;
   }
}
