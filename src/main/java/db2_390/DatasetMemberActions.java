package db2_390;

import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * The action factory for the dataset member object. Builds the rename and delete
 * actions; rename is the default.
 */
 
public class DatasetMemberActions
       implements NavActionFactory,
       				D390StringPoolValues
{
	public NavAction[] makeActions(int which)
	{

		// Order matters: index 0 is the rename action, which is marked as the default.
		NavAction[] actions = new NavAction[] {
			new RenameDatasetMember(D390StringPool.get(172)),
			new DeleteDataset(D390StringPool.get(136)),
		};
		actions[0].setDefault(true);
		return actions;
	}
}
