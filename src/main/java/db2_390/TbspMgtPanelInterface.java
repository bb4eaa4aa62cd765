/*
 * Operations a tablespace-management panel exposes to its owner: tablespace type checks, OK-button
 * gating, owning subsystem and database, catalog-name list.
 */
package db2_390;

import java.util.Vector;

public interface TbspMgtPanelInterface
{

	public boolean isSpacePartitioned();
	public boolean isLobTbsp();

	public void       setEnabledBtn(boolean enabledOKFlag);
	public boolean    missingInfo();
	public Subsystem  getSubsystem();
	public Database   getDatabase();
	public Vector     getCatalogNames();
	public void       setCatalogNames(Vector catalogNames);

}//TbspMgtPanelInterface
