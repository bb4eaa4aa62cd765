package navigator;

/**
 * LocateStringTable holds the menu and label strings used for locate, new folder,
 * properties and delete.
 */

public class LocateStringTable implements NvStringPoolValues
{
	/**
	 * Each string is fetched from NvStringPool once, when this class is first initialized; menu
	 * and label versions use separate pool entries.
	 */
	public static final String MENU_LOCATE =                    NvStringPool.get(18);
	public static final String MENU_NEW_FOLDER =                NvStringPool.get(10);
	public static final String MENU_PROPERTIES =                NvStringPool.get(20);
	public static final String MENU_DELETE =                    NvStringPool.get(12);

	public static final String STR_LOCATE = NvStringPool.get(17);
	public static final String STR_NEW_FOLDER =         NvStringPool.get(9);
	public static final String STR_PROPERTIES =         NvStringPool.get(19);
}
