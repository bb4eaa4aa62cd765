package db2_390;
import common.DropInterface;

import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavObject;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;

/**
 * A tablespace object. The three static column lists below are shared by every instance. They
 * differ only in which columns they hold and in what order, so a column whose label, type or extra
 * arguments change must be changed in each list that contains it.
 */
public class Tablespace extends DB2MVSObject
    implements ShowRelatedInterface390,
               ShowRelatedTargetInterface,
               StartStopInterface,
               DropInterface,
               LocateInterface390,
               LocateObjectStateInterface,
               D390StringPoolValues,
               PluginInfoInterface {

    /**
     * Base list of 18 columns ending with sbcs_ccsid. It leaves out log, dssize, age,
     * operationdate and reason, which detailColumnsAll adds.
     */
    private static NavCatalogColumn[] detailColumns2_v5 = {
        new NavCatalogColumn(D390StringPool.get(1060), NavObject.class, "name"),
        new NavCatalogColumn(D390StringPool.get(1061), String.class, "creator"),
        new NavCatalogColumn(D390StringPool.get(1062), String.class, "dbname"),
        new NavCatalogColumn(D390StringPool.get(1063), String.class, "bpool"),
        new NavCatalogColumn(D390StringPool.get(1064), String.class, "lockrule"),
        new NavCatalogColumn(D390StringPool.get(1065), Integer.class, "lockmax"),
        new NavCatalogColumn(D390StringPool.get(1066), String.class, "closerule"),
        new NavCatalogColumn(D390StringPool.get(1067), String.class, "encoding_scheme"),
        new NavCatalogColumn(D390StringPool.get(1068), String.class, "lockpart"),
        new NavCatalogColumn(D390StringPool.get(1069), Integer.class, "maxrows"),
        new NavCatalogColumn(D390StringPool.get(1070), Integer.class, "partitions"),
        new NavCatalogColumn(D390StringPool.get(1071), String.class, "type"),
        new NavCatalogColumn(D390StringPool.get(1072), Integer.class, "segsize"),
        new NavCatalogColumn(D390StringPool.get(1073), Integer.class, "space"),
        new NavCatalogColumn(D390StringPool.get(1074), Integer.class, "ntables"),
        new NavCatalogColumn(D390StringPool.get(1075), String.class, "status"),
        new NavCatalogColumn(D390StringPool.get(1076), String.class, "statstime", false, 32),
        new NavCatalogColumn(D390StringPool.get(1084), Integer.class, "sbcs_ccsid")
    };
    /**
     * Superset of detailColumns2_v5, 23 columns in all. The first 17 entries match it in the same
     * order, then log, dssize, age, operationdate and reason come before sbcs_ccsid. Headings are
     * looked up by the same pool ids in every list, so a column keeps its label whichever list is
     * used.
     */
    private static NavCatalogColumn[] detailColumnsAll = {
        new NavCatalogColumn(D390StringPool.get(1060), NavObject.class, "name"),
        new NavCatalogColumn(D390StringPool.get(1061), String.class, "creator"),
        new NavCatalogColumn(D390StringPool.get(1062), String.class, "dbname"),
        new NavCatalogColumn(D390StringPool.get(1063), String.class, "bpool"),
        new NavCatalogColumn(D390StringPool.get(1064), String.class, "lockrule"),
        new NavCatalogColumn(D390StringPool.get(1065), Integer.class, "lockmax"),
        new NavCatalogColumn(D390StringPool.get(1066), String.class, "closerule"),
        new NavCatalogColumn(D390StringPool.get(1067), String.class, "encoding_scheme"),
        new NavCatalogColumn(D390StringPool.get(1068), String.class, "lockpart"),
        new NavCatalogColumn(D390StringPool.get(1069), Integer.class, "maxrows"),
        new NavCatalogColumn(D390StringPool.get(1070), Integer.class, "partitions"),
        new NavCatalogColumn(D390StringPool.get(1071), String.class, "type"),
        new NavCatalogColumn(D390StringPool.get(1072), Integer.class, "segsize"),
        new NavCatalogColumn(D390StringPool.get(1073), Integer.class, "space"),
        new NavCatalogColumn(D390StringPool.get(1074), Integer.class, "ntables"),
        new NavCatalogColumn(D390StringPool.get(1075), String.class, "status"),
        new NavCatalogColumn(D390StringPool.get(1076), String.class, "statstime", false, 32),
        new NavCatalogColumn(D390StringPool.get(1077), String.class, "log"),
        new NavCatalogColumn(D390StringPool.get(1078), Integer.class, "dssize"),
        new NavCatalogColumn(D390StringPool.get(1570), Integer.class, "age", false),
        new NavCatalogColumn(D390StringPool.get(1572), String.class, "operationdate", false, 32),
        new NavCatalogColumn(D390StringPool.get(1573), String.class, "reason", false, 50),
        new NavCatalogColumn(D390StringPool.get(1084), Integer.class, "sbcs_ccsid")
    };
    /**
     * Holds the same 23 columns as detailColumnsAll, but age, operationdate and reason are moved
     * up to follow name and creator. Counting from zero, they sit at 2 to 4 here instead of 19 to
     * 21. Anything that reads columns by position must use the order of the list it was given.
     */
    private static NavCatalogColumn[] detailColumnsBackup = {
        new NavCatalogColumn(D390StringPool.get(1060), NavObject.class, "name"),
        new NavCatalogColumn(D390StringPool.get(1061), String.class, "creator"),

        new NavCatalogColumn(D390StringPool.get(1570), Integer.class, "age", false),
        new NavCatalogColumn(D390StringPool.get(1572), String.class, "operationdate", false, 32),
        new NavCatalogColumn(D390StringPool.get(1573), String.class, "reason", false, 50),

        new NavCatalogColumn(D390StringPool.get(1062), String.class, "dbname"),
        new NavCatalogColumn(D390StringPool.get(1063), String.class, "bpool"),
        new NavCatalogColumn(D390StringPool.get(1064), String.class, "lockrule"),
        new NavCatalogColumn(D390StringPool.get(1065), Integer.class, "lockmax"),
        new NavCatalogColumn(D390StringPool.get(1066), String.class, "closerule"),
        new NavCatalogColumn(D390StringPool.get(1067), String.class, "encoding_scheme"),
        new NavCatalogColumn(D390StringPool.get(1068), String.class, "lockpart"),
        new NavCatalogColumn(D390StringPool.get(1069), Integer.class, "maxrows"),
        new NavCatalogColumn(D390StringPool.get(1070), Integer.class, "partitions"),

        new NavCatalogColumn(D390StringPool.get(1071), String.class, "type"),
        new NavCatalogColumn(D390StringPool.get(1072), Integer.class, "segsize"),
        new NavCatalogColumn(D390StringPool.get(1073), Integer.class, "space"),
        new NavCatalogColumn(D390StringPool.get(1074), Integer.class, "ntables"),
        new NavCatalogColumn(D390StringPool.get(1075), String.class, "status"),
        new NavCatalogColumn(D390StringPool.get(1076), String.class, "statstime", false, 32),
        new NavCatalogColumn(D390StringPool.get(1077), String.class, "log"),
        new NavCatalogColumn(D390StringPool.get(1078), Integer.class, "dssize"),
        new NavCatalogColumn(D390StringPool.get(1084), Integer.class, "sbcs_ccsid")

    };
    
}
