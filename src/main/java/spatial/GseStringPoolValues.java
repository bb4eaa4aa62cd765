/*
 * Defines the integer ids that GseStringPool looks up, numbered 0 through 121 with no gaps or
 * repeats. GseStringPool implements this interface, so these names are in scope inside it and can
 * also be reached through that class.
 */
package spatial;

public interface GseStringPoolValues
{
  /**
   * Each value is a position in the loaded pool, so renumbering a constant changes which text
   * every user of that name receives.
   */
  static final int GSE_SELECT_ELLIPSIS = 0;
  static final int GSE_SELECT_COLUMN = 1;
  static final int GSE_SELECT_ALL_COLUMNS = 2;
  static final int GSE_UNSELECT_COLUMN = 3;
  static final int GSE_UNSELECT_ALL_COLUMNS = 4;
  static final int GSE_OK = 5;
  static final int GSE_CLOSE = 6;
  static final int GSE_CANCEL = 7;
  static final int GSE_SHOW_COMMAND = 8;
  static final int GSE_HELP = 9;
  static final int GSE_SHOW_RELATED = 10;
  static final int GSE_CREATE_ELLIPSIS = 11;
  static final int GSE_EDIT_ELLIPSIS = 12;
  static final int GSE_RUN_GEOCODER_ELLIPSIS = 13;
  static final int GSE_VIEW = 14;
  static final int GSE_DELETE = 15;
  /**
   * The NO_MNEMONIC entries have ids separate from GSE_DELETE and GSE_DROP, so each has its own
   * text and its own mnemonic and accelerator lookup in the pool.
   */
  static final int GSE_DELETE_NO_MNEMONIC = 16;
  static final int GSE_DROP = 17;
  static final int GSE_DROP_NO_MNEMONIC = 18;
  static final int GSE_SPATIAL_EXTENDER = 19;
  static final int GSE_ENABLE = 20;
  static final int GSE_DISABLE = 21;
  static final int GSE_SPATIAL_REFERENCES_ELLIPSIS = 22;
  static final int GSE_SPATIAL_LAYERS_ELLIPSIS = 23;
  static final int GSE_SPATIAL_INDEXES_ELLIPSIS = 24;
  static final int GSE_IMPORT_SPATIAL_DATA_ELLIPSIS = 25;
  static final int GSE_EXPORT_SPATIAL_DATA_ELLIPSIS = 26;
  static final int GSE_DESCRIPTION = 27;
  static final int GSE_COORDINATE_REFERENCE = 28;
  static final int GSE_LAYER_COLUMN = 29;
  static final int GSE_SPATIAL_REFERENCE = 30;
  static final int GSE_INPUT_COLUMNS = 31;
  static final int GSE_CREATE_SPATIAL_REFERENCE = 32;
  static final int GSE_VIEW_SPATIAL_REFERENCE = 33;
  static final int GSE_NAME = 34;
  static final int GSE_ID = 35;
  static final int GSE_TRANSFORMATIONS = 36;
  static final int GSE_OFFSET = 37;
  static final int GSE_SCALE_FACTOR = 38;
  /**
   * X, Y and Z take the consecutive ids 39, 40 and 41.
   */
  static final int GSE_X = 39;
  static final int GSE_Y = 40;
  static final int GSE_Z = 41;
  static final int GSE_LINEAR = 42;
  static final int GSE_COORDINATE_REFERENCE_SYSTEM = 43;
  static final int GSE_COORDINATE_SYSTEM = 44;
  static final int GSE_SELECT_COORDINATE_SYSTEM = 45;
  static final int GSE_COORDINATE_REFERENCE_SYSTEMS = 46;
  static final int GSE_COORDINATE_SYSTEMS = 47;
  static final int GSE_CONFIRMATION = 48;
  static final int GSE_DELETING_SPATIAL_REFERENCE = 49;
  static final int GSE_VERIFY_LIST = 50;
  static final int GSE_CREATE_SPATIAL_LAYER = 51;
  static final int GSE_EDIT_SPATIAL_LAYER = 52;
  static final int GSE_VIEW_SPATIAL_LAYER = 53;
  static final int GSE_LAYER_SCHEMA = 54;
  static final int GSE_LAYER_TABLE = 55;
  static final int GSE_LAYER_VIEW = 56;
  static final int GSE_COLUMN_TYPE = 57;
  static final int GSE_SPATIAL_REFERENCE_NAME = 58;
  static final int GSE_SELECT_COLUMNS_INPUT_TO_GEOCODER = 59;
  static final int GSE_AVAILABLE_COLUMNS = 60;
  static final int GSE_SELECTED_COLUMNS = 61;
  static final int GSE_ENABLE_AUTOMATIC_GEOCODER = 62;
  static final int GSE_PRECISION_LEVEL = 63;
  static final int GSE_PROPERTIES = 64;
  static final int GSE_SPECIFY_LAYER_ON_TABLE = 65;
  static final int GSE_UNDERLYING_SPATIAL_LAYER = 66;
  static final int GSE_DELETE_LAYER_FROM_TABLE = 67;
  static final int GSE_DELETE_LAYER_FROM_VIEW = 68;
  static final int GSE_CREATE_SPATIAL_INDEX = 69;
  static final int GSE_VIEW_SPATIAL_INDEX = 70;
  static final int GSE_GRID_SIZE = 71;
  /**
   * FINEST, MIDDLE and COARSEST are 72 to 74, and the GRID forms further down are 95 to 97, each
   * exactly 23 higher; code that relies on that offset breaks if either group is moved.
   */
  static final int GSE_FINEST = 72;
  static final int GSE_MIDDLE = 73;
  static final int GSE_COARSEST = 74;
  static final int GSE_RUN_GEOCODER = 75;
  static final int GSE_DISABLE_SPATIAL_INDEXES = 76;
  static final int GSE_DISABLE_SPATIAL_TRIGGERS = 77;
  static final int GSE_COMMIT_SCOPE = 78;
  static final int GSE_GEOCODER_PARAMETERS = 79;
  static final int GSE_WHERE_CLAUSE = 80;
  static final int GSE_REPORT_TABLE = 81;
  static final int GSE_SCHEMA = 82;
  static final int GSE_TABLE_NAME = 83;
  static final int GSE_IMPORT_SPATIAL_DATA = 84;
  static final int GSE_FILE_NAME = 85;
  static final int GSE_FILE_FORMAT = 86;
  static final int GSE_TARGET_SPATIAL_LAYER = 87;
  static final int GSE_EXPORT_SPATIAL_DATA = 88;
  static final int GSE_TARGET_FILE = 89;
  static final int GSE_SPATIAL_REFERENCES = 90;
  static final int GSE_GEOCODER = 91;
  static final int GSE_PRECISION = 92;
  /**
   * The UPPER suffix marks an entry distinct from GSE_SPATIAL_LAYERS at 100; the two ids must not
   * be swapped.
   */
  static final int GSE_SPATIAL_LAYERS_UPPER = 93;
  static final int GSE_SPATIAL_INDEXES = 94;
  static final int GSE_FINEST_GRID = 95;
  static final int GSE_MIDDLE_GRID = 96;
  static final int GSE_COARSEST_GRID = 97;
  static final int GSE_SPATIAL_INDEXES_REMOVED = 98;
  static final int GSE_SELECT_SPATIAL_LAYER = 99;
  static final int GSE_SPATIAL_LAYERS = 100;
  static final int GSE_EXCEPTION_FILE = 101;
  static final int GSE_ADDRESS = 102;
  static final int GSE_CITY = 103;
  static final int GSE_STATE = 104;
  static final int GSE_ZIP = 105;
  /**
   * The ten address component ids run from 106 to 115, so component n has id 105 + n; for example,
   * component 4 is 109.
   */
  static final int GSE_ADDRESS_COMPONENT_1 = 106;
  static final int GSE_ADDRESS_COMPONENT_2 = 107;
  static final int GSE_ADDRESS_COMPONENT_3 = 108;
  static final int GSE_ADDRESS_COMPONENT_4 = 109;
  static final int GSE_ADDRESS_COMPONENT_5 = 110;
  static final int GSE_ADDRESS_COMPONENT_6 = 111;
  static final int GSE_ADDRESS_COMPONENT_7 = 112;
  static final int GSE_ADDRESS_COMPONENT_8 = 113;
  static final int GSE_ADDRESS_COMPONENT_9 = 114;
  static final int GSE_ADDRESS_COMPONENT_10 = 115;
  /**
   * The four SELECT entries for address, city, state and zip are 116 to 119, followed by the first
   * and next address component prompts at 120 and 121.
   */
  static final int GSE_SELECT_ADDRESS = 116;
  static final int GSE_SELECT_CITY = 117;
  static final int GSE_SELECT_STATE = 118;
  static final int GSE_SELECT_ZIP = 119;
  static final int GSE_SELECT_FIRST_ADDRESS_COMPONENT = 120;
  static final int GSE_SELECT_NEXT_ADDRESS_COMPONENT = 121;
  /**
   * Equals the last assigned id, 121, so the ids span 122 entries; it must be raised whenever a
   * new id is appended after 121.
   */
  static final int HIGHEST_USED_INDEX = 121;
}
