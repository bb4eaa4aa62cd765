package db2_390;

import common.ContainerColumn;

/**
	 *   Privilege model derived from the standard privilege model
	 *
	 * 
	 * 
	 */

	public class BufferpoolPrivilegeModel extends PrivilegeModel {
		/**
		 * Columns for user mode, where each row is a bufferpool.
		 */
		static final ContainerColumn[] bufferpoolColNames =
		{
			new ContainerColumn( D390StringPool.get(1362), String.class,8 ),
			new ContainerColumn( D390StringPool.get(1363), String.class,3)
		};
		/**
		 * Columns for bufferpool mode, where each row is a user.
		 */
		static final ContainerColumn[] userColNames =
		{
			new ContainerColumn( D390StringPool.get(1325), String.class,15),
			new ContainerColumn( D390StringPool.get(1363), String.class,3)
		};

		Bufferpool  bufferpool;
        DBUser      user;

		/**
		 *   Constructor giving a bufferpool
		 *
		 * @param bufferpool
		 */

		BufferpoolPrivilegeModel(Bufferpool bufferpool)
		{
			// Bufferpool mode lists users, so it takes userColNames. The true flag marks this
			// mode.
			super(true, bufferpool.getSubsystem(), userColNames);
			this.bufferpool = bufferpool;
		}

		/**
		 *   Constructor giving a user
		 *
		 * @param user
		 */

		BufferpoolPrivilegeModel(DBUser user)
		{
			// User mode lists bufferpools, so it takes bufferpoolColNames.
			super(false, user.getSubsystem(), bufferpoolColNames);
			this.user = user;
		}

		/**
		 * Get the privilege ID corresponding to a column id
		 *
		 * @return int
		 */

		public int getPrivilegeIdFromCol(int col)
		{
		  int privid = 0;
		  // Column 1 maps to USE. Every other column also yields 0, which equals USE_PRIVILEGE.
		  switch( col )
		  {
		    case 1: privid = BufferpoolPrivilege.USE_PRIVILEGE;
			break;
		  }
		  return privid;
		}

		/**
		 * Create a new bufferpool privilege object.
		 *
		 * @return Privilege
		 */

		public Privilege createNewPrivilege()
		{
			// Whichever of bufferpool or user this model was built with decides the scope of the
			// new privilege.
			if ( bufferpool != null )
				return new BufferpoolPrivilege(subsystem, bufferpool);
			else
				return new BufferpoolPrivilege(subsystem, user);
		}
	}
