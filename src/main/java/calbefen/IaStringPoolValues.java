/*
 * Names the integer keys that IaStringPool looks up; IaStringPool implements this interface, so it
 * can use these names without qualifying them. The keys run without gaps from 0 to 183. Related
 * keys sit in blocks whose fixed offsets tie each label to its description, so renumbering one key
 * shifts those pairings. Each field is a compile-time constant, so Java copies its value into
 * every class that uses it, and changing a number means recompiling those classes too.
 */
package calbefen;

public interface IaStringPoolValues {
	/**
	 * Keys 0 to 32 cover the window title, the menus and their items. Each menu key comes before
	 * the item keys numbered after it, up to the next menu key; for example, IA_STR_MENU_TOOLS =
	 * 17 is followed by items 18 to 27.
	 */
	public static final int IA_STR_TITLE = 0;
	public static final int IA_STR_MENU_INFO_CENTER = 1;
	public static final int IA_STR_MENUITEM_SEARCH = 2;
	public static final int IA_STR_MENUITEM_SHUTDOWN = 3;
	public static final int IA_STR_MENUITEM_EXIT = 4;
	public static final int IA_STR_MENU_SELECTED = 5;
	public static final int IA_STR_MENUITEM_VIEW = 6;
	public static final int IA_STR_MENUITEM_COLLAPSE = 7;
	public static final int IA_STR_MENUITEM_EXPAND = 8;
	public static final int IA_STR_MENUITEM_COLLAPSE_ALL = 9;
	public static final int IA_STR_MENUITEM_EXPAND_ALL = 10;
	public static final int IA_STR_MENU_EDIT = 11;
	public static final int IA_STR_MENUITEM_FIND = 12;
	public static final int IA_STR_MENUITEM_FIND_NEXT = 13;
	public static final int IA_STR_MENU_VIEW = 14;
	public static final int IA_STR_MENUITEM_CATEGORY = 15;
	public static final int IA_STR_MENUITEM_TITLE = 16;
	public static final int IA_STR_MENU_TOOLS = 17;
	public static final int IA_STR_MENUITEM_CONTROL_CENTER = 18;
	public static final int IA_STR_MENUITEM_SATELLITE_ADMIN_CENTER = 19;
	public static final int IA_STR_MENUITEM_WAREHOUSE_CENTER = 20;
	public static final int IA_STR_MENUITEM_COMMAND_CENTER = 21;
	public static final int IA_STR_MENUITEM_SCRIPT_CENTER = 22;
	public static final int IA_STR_MENUITEM_ALERT_CENTER = 23;
	public static final int IA_STR_MENUITEM_JOURNAL = 24;
	public static final int IA_STR_MENUITEM_LICENSE_CENTER = 25;
	public static final int IA_STR_MENUITEM_STORED_PROC_BUILDER = 26;
	public static final int IA_STR_MENUITEM_TOOLS_SETTINGS = 27;
	public static final int IA_STR_MENU_HELP = 28;
	public static final int IA_STR_MENUITEM_HELP_INDEX = 29;
	public static final int IA_STR_MENUITEM_GENERAL_HELP = 30;
	public static final int IA_STR_MENUITEM_USING_HELP = 31;
	public static final int IA_STR_MENUITEM_PRODUCT_INFO = 32;
	/**
	 * Keys 33 to 43 each sit 15 above a key with the same name stem in 18 to 28. For example,
	 * IA_STR_TOOLBAR_COMMAND_CENTER = 36 lines up with IA_STR_MENUITEM_COMMAND_CENTER = 21.
	 */
	public static final int IA_STR_TOOLBAR_CONTROL_CENTER = 33;
	public static final int IA_STR_TOOLBAR_SAC = 34;
	public static final int IA_STR_TOOLBAR_WAREHOUSE_CENTER = 35;
	public static final int IA_STR_TOOLBAR_COMMAND_CENTER = 36;
	public static final int IA_STR_TOOLBAR_SCRIPT_CENTER = 37;
	public static final int IA_STR_TOOLBAR_ALERT_CENTER = 38;
	public static final int IA_STR_TOOLBAR_JOURNAL = 39;
	public static final int IA_STR_TOOLBAR_LICENSE_CENTER = 40;
	public static final int IA_STR_TOOLBAR_STORED_PROCEDURE_BUILDER = 41;
	public static final int IA_STR_TOOLBAR_TOOLS_SETTINGS = 42;
	public static final int IA_STR_TOOLBAR_HELP = 43;
	/**
	 * Keys 44 to 53 cover the view group box, the tree and list toggle buttons, the search link
	 * and six top-level category labels, 48 to 53.
	 */
	public static final int IA_STR_GROUPBOX_VIEW = 44;
	public static final int IA_STR_JTOGGLEBUTTON_TREE = 45;
	public static final int IA_STR_JTOGGLEBUTTON_LIST = 46;
	public static final int IA_STR_SEARCH_LINK = 47;
	public static final int IA_STR_TASKS = 48;
	public static final int IA_STR_BOOKS = 49;
	public static final int IA_STR_REFS = 50;
	public static final int IA_STR_MSGS = 51;
	public static final int IA_STR_SAMPLES = 52;
	public static final int IA_STR_WEB = 53;
	/**
	 * From 54 to 65, each description key is followed by its hint key, so a hint is always its
	 * description plus 1. For example, IA_STR_TASK_DESC = 54 pairs with IA_STR_TASK_DESC_HINT =
	 * 55.
	 */
	public static final int IA_STR_TASK_DESC = 54;
	public static final int IA_STR_TASK_DESC_HINT = 55;
	public static final int IA_STR_MAN_DESC = 56;
	public static final int IA_STR_MAN_DESC_HINT = 57;
	public static final int IA_STR_REF_DESC = 58;
	public static final int IA_STR_REF_DESC_HINT = 59;
	public static final int IA_STR_MSG_DESC = 60;
	public static final int IA_STR_MSG_DESC_HINT = 61;
	public static final int IA_STR_SAMPLE_DESC = 62;
	public static final int IA_STR_SAMPLE_DESC_HINT = 63;
	public static final int IA_STR_WEB_DESC = 64;
	public static final int IA_STR_WEB_DESC_HINT = 65;
	/**
	 * Keys 66 to 79 are fourteen labels, and 80 to 93 are their descriptions in the same order, so
	 * each description is its label plus 14. For example, IA_STR_SECURITY = 67 pairs with
	 * IA_STR_SECURITY_DESC = 81.
	 */
	public static final int IA_STR_ALLTASKS = 66;
	public static final int IA_STR_SECURITY = 67;
	public static final int IA_STR_BACKUP = 68;
	public static final int IA_STR_OBJECTS = 69;
	public static final int IA_STR_MOVING = 70;
	public static final int IA_STR_INTEGRITY = 71;
	public static final int IA_STR_CONFIGURING = 72;
	public static final int IA_STR_TUNING = 73;
	public static final int IA_STR_TROUBLESHOOTING = 74;
	public static final int IA_STR_REPLICATION = 75;
	public static final int IA_STR_ADSUPPORT = 76;
	public static final int IA_STR_DESIGN = 77;
	public static final int IA_STR_DAYTODAY = 78;
	public static final int IA_STR_CC390 = 79;
	/**
	 * Adding a label inside 66 to 79 without a matching description here would break the plus-14
	 * pairing for every later label.
	 */
	public static final int IA_STR_ALLTASKS_DESC = 80;
	public static final int IA_STR_SECURITY_DESC = 81;
	public static final int IA_STR_BACKUP_DESC = 82;
	public static final int IA_STR_OBJECTS_DESC = 83;
	public static final int IA_STR_MOVING_DESC = 84;
	public static final int IA_STR_INTEGRITY_DESC = 85;
	public static final int IA_STR_CONFIGURING_DESC = 86;
	public static final int IA_STR_TUNING_DESC = 87;
	public static final int IA_STR_TROUBLESHOOTING_DESC = 88;
	public static final int IA_STR_REPLICATION_DESC = 89;
	public static final int IA_STR_ADSUPPORT_DESC = 90;
	public static final int IA_STR_DESIGN_DESC = 91;
	public static final int IA_STR_DAYTODAY_DESC = 92;
	public static final int IA_STR_CC390_DESC = 93;
	/**
	 * Keys 94 to 108 are fifteen labels, and 109 to 123 are their descriptions, at an offset of
	 * 15. The pairing goes by position, not by name: IA_STR_REF = 96 pairs with
	 * IA_STR_REFERENCE_DESC = 111.
	 */
	public static final int IA_STR_ALLBOOKS = 94;
	public static final int IA_STR_ADMIN = 95;
	public static final int IA_STR_REF = 96;
	public static final int IA_STR_INTRO = 97;
	public static final int IA_STR_AD = 98;
	public static final int IA_STR_PROB = 99;
	public static final int IA_STR_NET = 100;
	public static final int IA_STR_CONFIG = 101;
	public static final int IA_STR_OS390_BOOKS = 102;
	public static final int IA_STR_EXTENDERS_BOOKS = 103;
	public static final int IA_STR_BI_BOOKS = 104;
	public static final int IA_STR_DW_BOOKS = 105;
	public static final int IA_STR_OLAP_BOOKS = 106;
	public static final int IA_STR_EBIZ_BOOKS = 107;
	public static final int IA_STR_NET_DATA_BOOKS = 108;
	public static final int IA_STR_ALLBOOKS_DESC = 109;
	public static final int IA_STR_ADMIN_DESC = 110;
	public static final int IA_STR_REFERENCE_DESC = 111;
	public static final int IA_STR_INTRO_DESC = 112;
	public static final int IA_STR_AD_DESC = 113;
	public static final int IA_STR_PROB_DESC = 114;
	public static final int IA_STR_NET_DESC = 115;
	public static final int IA_STR_CONFIG_DESC = 116;
	public static final int IA_STR_OS390_BOOKS_DESC = 117;
	public static final int IA_STR_EXTENDERS_BOOKS_DESC = 118;
	public static final int IA_STR_BI_BOOKS_DESC = 119;
	public static final int IA_STR_DW_BOOKS_DESC = 120;
	public static final int IA_STR_OLAP_BOOKS_DESC = 121;
	public static final int IA_STR_EBIZ_BOOKS_DESC = 122;
	public static final int IA_STR_NET_DATA_BOOKS_DESC = 123;
	/**
	 * Keys 124 to 132 are nine labels, and 133 to 141 are their descriptions, at an offset of 9.
	 * For example, IA_STR_CMD = 128 pairs with IA_STR_CMD_DESC = 137.
	 */
	public static final int IA_STR_ALLREFS = 124;
	public static final int IA_STR_SQLWORD = 125;
	public static final int IA_STR_SPECREG = 126;
	public static final int IA_STR_CATVIEW = 127;
	public static final int IA_STR_CMD = 128;
	public static final int IA_STR_CLP = 129;
	public static final int IA_STR_DB2API = 130;
	public static final int IA_STR_DATASTRUCT = 131;
	public static final int IA_STR_CLIAPI = 132;
	public static final int IA_STR_ALLREFS_DESC = 133;
	public static final int IA_STR_SQLWORD_DESC = 134;
	public static final int IA_STR_SPECREG_DESC = 135;
	public static final int IA_STR_CATVIEW_DESC = 136;
	public static final int IA_STR_CMD_DESC = 137;
	public static final int IA_STR_CLP_DESC = 138;
	public static final int IA_STR_DB2API_DESC = 139;
	public static final int IA_STR_DATASTRUCT_DESC = 140;
	public static final int IA_STR_CLIAPI_DESC = 141;
	/**
	 * Keys 142 to 151 follow the same pattern with five labels and an offset of 5. For example,
	 * IA_STR_ALLMSGS = 142 pairs with IA_STR_ALLMSGS_DESC = 147.
	 */
	public static final int IA_STR_ALLMSGS = 142;
	public static final int IA_STR_MSG_MSG = 143;
	public static final int IA_STR_TIP_MSG = 144;
	public static final int IA_STR_COM_MSG = 145;
	public static final int IA_STR_SPM_MSG = 146;
	public static final int IA_STR_ALLMSGS_DESC = 147;
	public static final int IA_STR_MSG_MSG_DESC = 148;
	public static final int IA_STR_TIP_MSG_DESC = 149;
	public static final int IA_STR_COM_MSG_DESC = 150;
	public static final int IA_STR_SPM_MSG_DESC = 151;
	/**
	 * This block has a single label and its description, so the offset is 1.
	 */
	public static final int IA_STR_ALLSAMPS = 152;
	public static final int IA_STR_ALLSAMPS_DESC = 153;
	/**
	 * Three labels, 154 to 156, are paired with descriptions 157 to 159 at an offset of 3. For
	 * example, IA_STR_INTRANET = 156 pairs with IA_STR_INTRANET_DESC = 159.
	 */
	public static final int IA_STR_ALLWEB = 154;
	public static final int IA_STR_INTERNET = 155;
	public static final int IA_STR_INTRANET = 156;
	public static final int IA_STR_ALLWEB_DESC = 157;
	public static final int IA_STR_INTERNET_DESC = 158;
	public static final int IA_STR_INTRANET_DESC = 159;
	/**
	 * Keys 160 to 173 come after the label blocks and have no paired description keys, so none of
	 * the offsets above apply to them.
	 */
	public static final int IA_STR_WEBMSG = 160;
	public static final int IA_STR_BADIO = 161;
	public static final int IA_STR_PROG_READ = 162;
	public static final int IA_STR_BADNULL = 163;
	public static final int IA_STR_BADLENGTH = 164;
	public static final int IA_STR_BADCOMMA = 165;
	public static final int IA_STR_BADIOALL = 166;
	public static final int IA_STR_BADPARSE = 167;
	public static final int IA_STR_PROG_SORT = 168;
	public static final int IA_STR_PROG_DONE = 169;
	public static final int IA_STR_BADTOP = 170;
	public static final int IA_STR_SERVER_SUCCESS = 171;
	public static final int IA_STR_OK = 172;
	public static final int IA_STR_CANCEL = 173;
	/**
	 * IA_UNUSED01 to IA_UNUSED10 fill 174 to 183. As a result, the highest key is IA_UNUSED10
	 * rather than IA_STR_CANCEL = 173.
	 */
	public static final int IA_UNUSED01 = 174;
	public static final int IA_UNUSED02 = 175;
	public static final int IA_UNUSED03 = 176;
	public static final int IA_UNUSED04 = 177;
	public static final int IA_UNUSED05 = 178;
	public static final int IA_UNUSED06 = 179;
	public static final int IA_UNUSED07 = 180;
	public static final int IA_UNUSED08 = 181;
	public static final int IA_UNUSED09 = 182;
	public static final int IA_UNUSED10 = 183;


   // The following marks the HIGHEST USED INDEX in the String Pool.
   public static final int HIGHEST_USED_INDEX = 183;
}
