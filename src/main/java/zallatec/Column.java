/*
 * Models one database column in a warehouse object tree. Its fields hold the name, native data
 * type, sizes, flags and naming context; one constructor loads them from a DDDAttribute, and
 * setFields writes them back on create and update. The static NavCatalogColumn tables are the grid
 * headers for each kind of parent or locate scope. getDetailColumns picks the table whose cell
 * order matches the row getDisplayData writes for that scope, and setValue writes edited cells
 * back by the same positions. getChildrenForLocate turns a navigator filter into DDD search
 * criteria and appends one new Column per result row to the caller's Vector.
 */
package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.DB2id;
import common.ImageRepository;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDAttribute;
import eltevo.DDDDIRBase;
import eltevo.DDDDIRId;
import eltevo.DDDDataTypeConversion;
import eltevo.DDDInformationResource;
import eltevo.DDDProcess;
import eltevo.DDDSearchCriteria;
import eltevo.DDDStarSchema;
import eltevo.DDDSubject;

import java.lang.reflect.Constructor;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterCriterion;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Instances are leaf nodes: isLeaf always answers true, and getChildren without a filter adds
 * nothing. The only child listing this class does is the filtered locate search.
 */
public class Column extends VWObject
                    implements DVWStringPoolValues, LocateInterfaceVW {

    // cached class objects used by the column tables below
    static Class navObjectClass;
    /**
     * These holders have no initializer, so they start null. Each table below fills them on first
     * use through the conditional expression. Static initializers run in text order, so the first
     * table sets them and the later tables reuse the cached Class objects.
     */
    static Class stringClass;
    static Class integerClass;
    static Class booleanClass;
    static Class warehouseClass;

    /**
     * Default layout of 11 cells, in the order the final branch of getDisplayData fills them: the
     * column object itself, data type, length, precision, scale, four Boolean flags, business name
     * and short description. XlateToDDDTerm maps the headers at entries 584 to 588, 473 and 16 to
     * search attribute names, so those entries must stay in step with it.
     */
    private static NavCatalogColumn[] detailColumns = {new NavCatalogColumn(DVWStringPool.get(584), navObjectClass != null ? navObjectClass :( navObjectClass = classForName("navigator.NavObject")), 25),
                                                       new NavCatalogColumn(DVWStringPool.get(585), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 8),
                                                       new NavCatalogColumn(DVWStringPool.get(586), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                       new NavCatalogColumn(DVWStringPool.get(587), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                       new NavCatalogColumn(DVWStringPool.get(588), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                       new NavCatalogColumn(NavStringPool.get(1044),booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), false, 4),
                                                       new NavCatalogColumn(DVWStringPool.get(590), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), false, 4),
                                                       new NavCatalogColumn(DVWStringPool.get(543), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), false, 4),
                                                       new NavCatalogColumn(DVWStringPool.get(544), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), false, 4),
                                                       new NavCatalogColumn(DVWStringPool.get(473), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30),
                                                       new NavCatalogColumn(DVWStringPool.get(16),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30)};


    /**
     * Layout for a Column scope, with 12 cells. An unlabeled sequence number comes first and the
     * name is a String rather than the NavObject used elsewhere. This matches the Column branch of
     * getDisplayData and the cell indexes 0 to 11 that setValue handles for a non-File parent.
     */
    private static NavCatalogColumn[] detailColumnsWithSeq = {new NavCatalogColumn("", integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 3),  // sequence number
                                                       new NavCatalogColumn(DVWStringPool.get(584), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                       new NavCatalogColumn(DVWStringPool.get(585), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 8),
                                                       new NavCatalogColumn(DVWStringPool.get(586), integerClass != null ? integerClass : ( integerClass = classForName("java.lang.Integer")), 4),
                                                       new NavCatalogColumn(DVWStringPool.get(587), integerClass != null ? integerClass : ( integerClass = classForName("java.lang.Integer")), 4),
                                                       new NavCatalogColumn(DVWStringPool.get(588), integerClass != null ? integerClass : ( integerClass = classForName("java.lang.Integer")), 4),
                                                       new NavCatalogColumn(NavStringPool.get(1044),  booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                       new NavCatalogColumn(DVWStringPool.get(590),  booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                       new NavCatalogColumn(DVWStringPool.get(543),  booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                       new NavCatalogColumn(DVWStringPool.get(544),  booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                       new NavCatalogColumn(DVWStringPool.get(473),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30),
                                                       new NavCatalogColumn(DVWStringPool.get(16),   stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30)};

    /**
     * Used when a Source, Target or Process scope has a locate associated object. Two leading
     * String cells hold the table name and table schema name, followed by the column object, for
     * 13 cells in all.
     */
    private static NavCatalogColumn[] detailColumnsWithObject = {new NavCatalogColumn(DVWStringPool.get(548), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                                 new NavCatalogColumn(DVWStringPool.get(547), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),                                                     
                                                                 new NavCatalogColumn(DVWStringPool.get(584), navObjectClass != null ? navObjectClass :( navObjectClass = classForName("navigator.NavObject")), 25),
                                                                 new NavCatalogColumn(DVWStringPool.get(585), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 8),
                                                                 new NavCatalogColumn(DVWStringPool.get(586), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(587), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(588), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                                 new NavCatalogColumn(NavStringPool.get(1044),booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(590), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(543), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(544), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(473),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30),
                                                                 new NavCatalogColumn(DVWStringPool.get(16),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30)};  

   /**
    * Table scope layout, also 13 cells. It differs from detailColumnsWithObject only in its two
    * leading headers.
    */
   private static NavCatalogColumn[] detailColumnsWithTable = {new NavCatalogColumn(DVWStringPool.get(468), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                               new NavCatalogColumn(DVWStringPool.get(467), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),                                                     
                                                               new NavCatalogColumn(DVWStringPool.get(584), navObjectClass != null ? navObjectClass :( navObjectClass = classForName("navigator.NavObject")), 25),
                                                               new NavCatalogColumn(DVWStringPool.get(585), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 8),
                                                               new NavCatalogColumn(DVWStringPool.get(586), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(587), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(588), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                               new NavCatalogColumn(NavStringPool.get(1044),booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(590), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(543), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(544), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(473),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30),
                                                               new NavCatalogColumn(DVWStringPool.get(16),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30)};

    
    /**
     * View scope layout of 13 cells. Besides its own first header, it labels the column-object
     * cell with entry 15 instead of 584.
     */
    private static NavCatalogColumn[] detailColumnsWithView = {new NavCatalogColumn(DVWStringPool.get(555), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                               new NavCatalogColumn(DVWStringPool.get(467), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),                                                     
                                                               new NavCatalogColumn(DVWStringPool.get(15), navObjectClass != null ? navObjectClass :( navObjectClass = classForName("navigator.NavObject")), 25),
                                                               new NavCatalogColumn(DVWStringPool.get(585), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 8),
                                                               new NavCatalogColumn(DVWStringPool.get(586), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(587), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(588), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                               new NavCatalogColumn(NavStringPool.get(1044),booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(590), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(543), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(544), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(473),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30),
                                                               new NavCatalogColumn(DVWStringPool.get(16),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30)};

    /**
     * Source scope with no locate associated object: 14 cells. The extra leading cell receives
     * irName, which the Sources and Targets folder searches in getChildrenForLocate set for each
     * result row.
     */
    private static NavCatalogColumn[] detailColumnsWithSource = {new NavCatalogColumn(DVWStringPool.get(662), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                                 new NavCatalogColumn(DVWStringPool.get(548), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),                                                     
                                                                 new NavCatalogColumn(DVWStringPool.get(547), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                                 new NavCatalogColumn(DVWStringPool.get(584), navObjectClass != null ? navObjectClass : ( navObjectClass = classForName("navigator.NavObject")), 25),
                                                                 new NavCatalogColumn(DVWStringPool.get(585), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 8),
                                                                 new NavCatalogColumn(DVWStringPool.get(586), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(587), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(588), integerClass != null ? integerClass :(integerClass = classForName("java.lang.Integer")), 4),
                                                                 new NavCatalogColumn(NavStringPool.get(1044),booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(590), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(543), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(544), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(473),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30),
                                                                 new NavCatalogColumn(DVWStringPool.get(16),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30)}; 

  /**
   * Target counterpart of detailColumnsWithSource, differing only in the first header.
   */
  private static NavCatalogColumn[] detailColumnsWithTarget = {new NavCatalogColumn(DVWStringPool.get(663), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                               new NavCatalogColumn(DVWStringPool.get(548), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),                                                     
                                                               new NavCatalogColumn(DVWStringPool.get(547), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                               new NavCatalogColumn(DVWStringPool.get(584), navObjectClass != null ? navObjectClass : ( navObjectClass = classForName("navigator.NavObject")), 25),
                                                               new NavCatalogColumn(DVWStringPool.get(585), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 8),
                                                               new NavCatalogColumn(DVWStringPool.get(586), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(587), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(588), integerClass != null ? integerClass :(integerClass = classForName("java.lang.Integer")), 4),
                                                               new NavCatalogColumn(NavStringPool.get(1044),booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(590), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(543), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(544), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(473),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30),
                                                               new NavCatalogColumn(DVWStringPool.get(16),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30)}; 

    /**
     * StarSchema scope with no associated object: 14 cells. The first cell is schemaName, which
     * the StarSchema folder search sets for each row.
     */
    private static NavCatalogColumn[] detailColumnsWithSchema = {new NavCatalogColumn(DVWStringPool.get(664), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                                 new NavCatalogColumn(DVWStringPool.get(468), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                                 new NavCatalogColumn(DVWStringPool.get(467), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),                                                     
                                                                 new NavCatalogColumn(DVWStringPool.get(584), navObjectClass != null ? navObjectClass : ( navObjectClass = classForName("navigator.NavObject")), 25),
                                                                 new NavCatalogColumn(DVWStringPool.get(585), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 8),
                                                                 new NavCatalogColumn(DVWStringPool.get(586), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(587), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(588), integerClass != null ? integerClass :(integerClass = classForName("java.lang.Integer")), 4),
                                                                 new NavCatalogColumn(NavStringPool.get(1044),booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(590), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(543), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(544), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(473),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30),
                                                                 new NavCatalogColumn(DVWStringPool.get(16),   stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30)}; 
 /**
  * StarSchema scope with an associated object. It has the same 13 headers as
  * detailColumnsWithTable, because getDisplayData then drops only the schema name.
  */
 private static NavCatalogColumn[] detailColumnsWithoutSchema = {new NavCatalogColumn(DVWStringPool.get(468), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                                 new NavCatalogColumn(DVWStringPool.get(467), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),                                                     
                                                                 new NavCatalogColumn(DVWStringPool.get(584), navObjectClass != null ? navObjectClass : ( navObjectClass = classForName("navigator.NavObject")), 25),
                                                                 new NavCatalogColumn(DVWStringPool.get(585), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 8),
                                                                 new NavCatalogColumn(DVWStringPool.get(586), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(587), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(588), integerClass != null ? integerClass :(integerClass = classForName("java.lang.Integer")), 4),
                                                                 new NavCatalogColumn(NavStringPool.get(1044),booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(590), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(543), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(544), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                 new NavCatalogColumn(DVWStringPool.get(473),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30),
                                                                 new NavCatalogColumn(DVWStringPool.get(16),   stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30)};
  /**
   * Process layout of 14 cells with processName first. getDetailColumns also returns it for a
   * Subject scope that has an associated object; getDisplayData then writes processName before the
   * table fields, giving the same 14 cells.
   */
  private static NavCatalogColumn[] detailColumnsWithProcess = {new NavCatalogColumn(DVWStringPool.get(665), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                                new NavCatalogColumn(DVWStringPool.get(548), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),                                                     
                                                                new NavCatalogColumn(DVWStringPool.get(547), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                                new NavCatalogColumn(DVWStringPool.get(584), navObjectClass != null ? navObjectClass : ( navObjectClass = classForName("navigator.NavObject")), 25),
                                                                new NavCatalogColumn(DVWStringPool.get(585),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 8),
                                                                new NavCatalogColumn(DVWStringPool.get(586), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                                new NavCatalogColumn(DVWStringPool.get(587), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                                new NavCatalogColumn(DVWStringPool.get(588), integerClass != null ? integerClass :(integerClass = classForName("java.lang.Integer")), 4),
                                                                new NavCatalogColumn(NavStringPool.get(1044),booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                new NavCatalogColumn(DVWStringPool.get(590), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                new NavCatalogColumn(DVWStringPool.get(543), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                new NavCatalogColumn(DVWStringPool.get(544), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                                new NavCatalogColumn(DVWStringPool.get(473),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30),
                                                                new NavCatalogColumn(DVWStringPool.get(16),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30)}; 
    
 /**
  * Subject scope with no associated object: 15 cells, the subject name followed by the process
  * name. The Subjects folder search fills both for each row, the subject name only when its own
  * lookup succeeds.
  */
 private static NavCatalogColumn[] detailColumnsWithSubject = {new NavCatalogColumn(DVWStringPool.get(666), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                               new NavCatalogColumn(DVWStringPool.get(665), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),                                                     
                                                               new NavCatalogColumn(DVWStringPool.get(548), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                               new NavCatalogColumn(DVWStringPool.get(547), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),                                                               
                                                               new NavCatalogColumn(DVWStringPool.get(584), navObjectClass != null ? navObjectClass : ( navObjectClass = classForName("navigator.NavObject")), 25),
                                                               new NavCatalogColumn(DVWStringPool.get(585), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 8),
                                                               new NavCatalogColumn(DVWStringPool.get(586), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(587), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(588), integerClass != null ? integerClass :(integerClass = classForName("java.lang.Integer")), 4),
                                                               new NavCatalogColumn(NavStringPool.get(1044),booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(590), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(543), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(544), booleanClass != null ? booleanClass :( booleanClass = classForName("java.lang.Boolean")), 4),
                                                               new NavCatalogColumn(DVWStringPool.get(473),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30),
                                                               new NavCatalogColumn(DVWStringPool.get(16),   stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30)}; 

  /**
   * File scope layout of 6 cells: name, data type, length, precision, scale and short description.
   * It matches the File branch of getDisplayData, which skips the four flags and the business
   * name, and the File branch of setValue.
   */
  private static NavCatalogColumn[] detailColumnsWithFile = {new NavCatalogColumn(DVWStringPool.get(584), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 25),
                                                             new NavCatalogColumn(DVWStringPool.get(585), stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 8),
                                                             new NavCatalogColumn(DVWStringPool.get(586), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                             new NavCatalogColumn(DVWStringPool.get(587), integerClass != null ? integerClass :( integerClass = classForName("java.lang.Integer")), 4),
                                                             new NavCatalogColumn(DVWStringPool.get(588), integerClass != null ? integerClass :(integerClass = classForName("java.lang.Integer")), 4),
                                                             new NavCatalogColumn(DVWStringPool.get(16),  stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")), 30)};

   /**
    * Shared by every Column. getPrevFilterCriteria hands out this one-slot array itself, so
    * criteria a caller stores in it are seen by all instances.
    */
   private static NavFilterCriteria[] prevFilterCriteria = new NavFilterCriteria[1];

   /**
    * Filled once in the static block below and returned as is by getDefaultIcons, so every column
    * shares this array.
    */
   private static ImageIcon[] icons = new ImageIcon[3];

   /**
    * Count of Column instances built and not yet finalized. Every constructor chains to
    * Column(Warehouse, String), which adds one, and finalize subtracts one.
    */
   protected static int count;
   protected Warehouse warehouse;
   protected String contact = "";
   protected String shortDesc = "";
   protected String dataType = "";
   protected String qualName = "";
   protected String transID = "";
   protected String aggrFuncID = "";
   /**
    * Two slots. setTransName writes slot 0, setTransNames writes both, getTransName reads slot 0,
    * and getTransNames returns this array itself rather than a copy, so callers that change it
    * change the column.
    */
   protected String[] transColName = new String[2];
   protected boolean allowNulls = true;
   protected boolean isText = false;
   /**
    * Set only by the DDDAttribute constructor. It is true for the character, graphic and LOB
    * types, whose PrecDigits value becomes the length, and false otherwise; setDefault and the
    * setDefaultby methods leave it as it is.
    */
   protected boolean isLength = true;
   protected boolean isPKeyCol = false;
   protected boolean isFKeyCol = false;
   /**
    * seqNum orders columns in vectorAddElement and is compared by equalsValue. ordinalNo is only
    * carried to and from the attribute and through copies.
    */
   protected int seqNum;
   protected int ordinalNo;
   /**
    * length, precision and scale use -1 for not applicable. The constructors and the setDefaultby
    * methods keep only the values the type category uses. For example, a DECIMAL column has length
    * -1, and a VARCHAR column has precision and scale -1.
    */
   protected int length = -1;
   protected int precision = -1;
   protected int scale = -1;
   /**
    * These mirror the attribute's column type. A sets replAfter, B sets both replBefore and
    * replAfter, and C sets alwaysNullable. setFields writes them back in the priority B, then A,
    * then C.
    */
   boolean replBefore, replAfter, alwaysNullable=false;
   protected String tblName = "";
   protected String tblSchemaName = "";
   protected String irName = "";
   protected String schemaName = "";
   protected String processName = "";
   protected String subjectName = "";
   protected String busName = "";
   protected boolean isEditionCol = false;
   protected boolean calculatedColumn = false;   
  
   static {
      // Runs after the static field initializers above, so the header tables already exist. All
      // three slots of the shared icon array are filled here, once per class load.
      icons[2] = ImageRepository.getScaledIcon(271);
      icons[0] = CCEnvironment.loadImageIcon("images/nvtf1.gif");
      icons[1] = CCEnvironment.loadImageIcon("images/nvtf2.gif");
   }
   
   //VW doesn't associate a valid warehouse nor the transerver
   //column name with the objects created in this constructor.
   public Column(String theName, String transID) {
      // Chains through the no-argument constructor, so the base starts with an empty name until
      // setName replaces it. A non-empty transID then makes getKey return it instead of the
      // qualified name.
      this();
      this.transID = transID;
      setName(theName);
   }
   public Column(Warehouse wh, int seqNum, String theName) {
      // seqNum is set after the chained constructor. The DDDAttribute constructor reaches this
      // path with 1 and later overwrites seqNum from the attribute.
      this(wh, theName);
      this.seqNum = seqNum;
   }
   public Column(Warehouse wh, String theName) {
      super(theName);
      // The only place the instance count rises; each of the other constructors reaches this one
      // exactly once.
      count++;
      warehouse = wh;
      // numberOfColumns and isContainer are inherited state. The count is taken from the 11-cell
      // default layout, whichever scope later displays the column.
      numberOfColumns = detailColumns.length;

      isContainer = false;
      setCustomIcon(ImageRepository.getScaledIcon(271, 40, 40), 3);
   }
   public Column(Warehouse wh, DDDAttribute attr) {
      // Copies the attribute's values into fields when the Column is built. This lets
      // getChildrenForLocate reuse one DDDAttribute as a search cursor and build a new Column from
      // it for each result row.
      this(wh, 1, attr.getName());

      shortDesc = attr.getShortDescription();
      dataType = attr.getNativeDataType();
      busName = attr.getBusinessName();
     
      replBefore = false;
      replAfter = false;

      String colType = attr.getColType();

      // colType A marks replAfter, B marks both flags, and C marks alwaysNullable; any other value
      // leaves all three false. setFields maps them back, so a B column is written back as B.
      if (colType.equals("A")) {
         replAfter = true;

      } else if (colType.equals("B")) {
         replAfter = true;
         replBefore = true;

      } else if (colType.equals("C")) {
         alwaysNullable=true;
      }

      String odbcType = attr.getODBCDataType();

      // The ODBC type decides which sized fields apply. For NUMERIC or DECIMAL, PrecDigits is the
      // precision: DECIMAL(9,2) gives precision 9, scale 2 and length -1. For the character,
      // graphic and LOB types it is the length: VARCHAR with PrecDigits 40 gives length 40, with
      // precision and scale -1. Every other type clears all three to -1.
      if (odbcType.equals("NUMERIC") || odbcType.equals("DECIMAL")) {
         precision = attr.getPrecDigits();
         scale = attr.getScale();
         length = -1;
         isLength = false;
      } else if (odbcType.equals("CHAR") || odbcType.equals("VARCHAR") ||
                 odbcType.equals("DBCLOB") || odbcType.equals("CLOB") ||
                 odbcType.equals("BLOB") || odbcType.equals("GRAPHIC") ||
                 odbcType.equals("VARGRAPHIC")) {

         precision = -1;
         scale = -1;
         length = attr.getPrecDigits();
         isLength = true;
      } else {
         precision = -1;
         scale = -1;
         length = -1;
         isLength = false;
      }

      // allowNulls and isText come straight from the attribute. seqNum replaces the 1 given to the
      // chained constructor.
      allowNulls = attr.getIsNull();
      isText = attr.getIsText();
      seqNum = attr.getSeqNo();
      ordinalNo = attr.getOrdinalNo();
      tblName = attr.getDRTableName();
      tblSchemaName = attr.getDRSchemaName();
      // qualName is the data resource name, a dot, and the attribute name; a resource named
      // SCH.TAB and an attribute C give SCH.TAB.C. getQualifiedName and getKey then prefer it over
      // the bare name.
      qualName = attr.getDRName() + "." + attr.getName();
      // dirID ties this object to its directory record. update, destroy, createDDDObject, equals
      // and the vector helpers all work through this id.
      dirID = attr.getDIRId();
      isEditionCol = attr.getIsEditionCol();
   }
   public Column(Warehouse wh, DDDAttribute attr, int type) {
      this(wh, attr);
      // The locate search builds its result rows through this constructor with type 16.
      // getPopupActions offers actions only when the inherited custom value is 0.
      setCustom(type);
   }

   
   public Column() {
      // The cast selects the (Warehouse, String) constructor. Without it, a bare null would match
      // (String, String) as well, and the call would be ambiguous.
      this((Warehouse) null, "");
   }
   public void finalize() {
      // Balances the increment in Column(Warehouse, String). The decrement happens before the
      // inherited finalize, whose exceptions are swallowed.
      count--;
      try {
         super.finalize();
      }
      catch (Throwable e) {}
   }
  
   /**
    * Resets the column to a nullable text CHAR of length 10 with the given sequence number.
    * dataType is assigned directly rather than through setDataType, so no type-default pass runs
    * and no parent is consulted. isLength, alwaysNullable, the table and schema names, and the key
    * and edition flags are left unchanged.
    */
   public void setDefault(int pSeqNum) {
       shortDesc = "";
       busName = "";
       replBefore = false;
       replAfter = false;
       dataType = "CHAR";
       length = 10;
       precision = -1;
       scale = -1;
       allowNulls = true;
       isText = true;
       seqNum = pSeqNum;
       ordinalNo = 0;       
   }
   /**
    * Strips a replication suffix. With replBefore it cuts the name at the last occurrence of pool
    * entry 1687; with replAfter, at the last occurrence of entry 1688. A B-type column has both
    * flags, so it tries 1687 first and falls back to 1688 if that is absent. If neither suffix is
    * found, the full name is returned; a suffix found at index 0 yields an empty string.
    */
   public String getNonReplName() {

      if(replBefore) {
         int index = name.lastIndexOf(DVWStringPool.get(1687));

         if(index != -1) {
            return name.substring(0, index);
         }
      }

      if(replAfter) {
         int index = name.lastIndexOf(DVWStringPool.get(1688));

         if(index != -1) {
            return name.substring(0, index);
         }
      }
      
      return name;
   }
   /**
    * Copies the state that does not depend on the data type. It leaves out dataType, the parent,
    * transID, the trans names, aggrFuncID, alwaysNullable, the key flags and calculatedColumn. It
    * must run after the copy's setDataType, because that call's default pass rewrites length,
    * precision, scale and isText, and this copy then replaces them with this column's values.
    */
   private void copySimpleStateInto(Column copy) {
        copy.setTableName         (tblName);
        copy.setShortDesc         (shortDesc);
        copy.setBusinessName      (busName);
        copy.setReplBefore       (replBefore);
        copy.setReplAfter         (replAfter);
        copy.setAllowNulls        (allowNulls);
        copy.setIsText            (isText);
        copy.setLength            (length);
        copy.setPrecision         (precision);
        copy.setScale             (scale);
        copy.setSeqNum            (seqNum);
        copy.setOrdinalNo         (ordinalNo);
        copy.setTableSchemaName   (tblSchemaName);
        copy.setIRName            (irName);
        copy.setSchemaName        (schemaName);
        copy.setProcessName       (processName);
        copy.setSubjectName       (subjectName);
        copy.setQualifiedName     (qualName);
        copy.setIsEditionColumn   (isEditionCol);
   }
   public Column getSimpleCopy() {
       // The parent is set before setDataType. This sends the copy's default pass down the same
       // path this column would take: the ODBC table with the parent's subtype, or the native
       // table when the parent is null.
       Column copy = new Column(getWarehouse(),getName());

       copy.setParentObject(parentObject);
       copy.setDataType    (dataType);
       copySimpleStateInto(copy);

       return copy;
   }
   /**
    * Converts the data type for dstIR. The plain copy is returned, after a trace line, whenever a
    * needed piece is missing: the target, the parent data resource, its parent resource, the
    * attribute, or a valid directory id. It is also returned when both resources are workstation
    * UDB.
    */
   public Column getSimpleCopy(InfoResource dstIR) {

       NavTrace trace = new NavTrace (this, "getSimpleCopy");

       if(dstIR == null) {
           trace.write("column >" + getQualifiedName() + "< not converted as no destination ir given");
           trace.x();
           return getSimpleCopy();
       }

       if(parentObject == null) {
           trace.write("column >" + getQualifiedName() + "< not converted as no parent dr found");
           trace.x();
           return getSimpleCopy();
       }

       // Assumes the parent's parent is an InfoResource; any other type there fails the unchecked
       // cast.
       InfoResource srcIR = (InfoResource)parentObject.getParentObject();

       if(srcIR == null) {
           trace.write("column >" + getQualifiedName() + "< not converted as no parent ir found");
           trace.x();
           return getSimpleCopy();
       }

       DDDAttribute dddAttribute = (DDDAttribute)getDDDObject();

       if(dddAttribute == null) {
           trace.write("column >" + getQualifiedName() + "< not converted as no DDDAttribute was set");
           trace.x();
           return getSimpleCopy();
       }

       DDDDIRId dirID = dddAttribute.getDIRId();

       if(dirID == null || !dirID.isValid()) {
           trace.write("column >" + getQualifiedName() + "< not converted as dirID was >" + dirID + "<");
           trace.x();
           return getSimpleCopy();
       }
       if(srcIR.isWorkstationUDB() && dstIR.isWorkstationUDB()) {
           trace.write("column >" + getQualifiedName() + "< not converted as source and destination IR are both UDB");
           trace.x();
           return getSimpleCopy();
       }

       // Unlike getSimpleCopy(), this copy gets no parent. setDataType below therefore applies
       // setDefaultbyNativeType to the converted type before copySimpleStateInto overwrites the
       // sized fields.
       Column copy = new Column(getWarehouse(),getName());

       // The type goes through ODBC as a neutral form. The source native type is read with the
       // source subtype, then mapped to a native type of the destination subtype, with this
       // column's length and isText flag passed to the conversion.
       int srcDBType = DDDInformationResource.sdbTypeFromString(srcIR.getDatabaseSubType());
       int dstDBType = DDDInformationResource.sdbTypeFromString(dstIR.getDatabaseSubType());

       String odbcType   = DDDDataTypeConversion.convertToODBC(getDataType(), srcDBType);
       String nativeType = DDDDataTypeConversion.convertToNative(odbcType, dstDBType,getLength(),getIsText());

       trace.write("column >" + getQualifiedName() + "< conversion from " + getDataType() + " through ODBC type " + odbcType + " to " + nativeType);

       copy.setDataType    (nativeType);
       copySimpleStateInto (copy);

       trace.x();
       return copy;
   }
   /**
    * Decides whether other can map onto this column. Names and data type strings must match
    * exactly. For NUMERIC or DECIMAL, this precision and scale must each be at least the other's:
    * DECIMAL(10,2) accepts DECIMAL(8,2) but not DECIMAL(12,2). For the character, graphic and LOB
    * types, this length must be at least the other's. Any other type returns false, even for two
    * identical INTEGER columns. The stored native type is compared without ODBC conversion.
    */
   public boolean isEquivalentForMapping(Column other) {

       NavTrace trace = new NavTrace(this, "isEquivalentForMapping");

       if(!other.getName().equals(getName())) {
           trace.write("column names are different; returning false");
           trace.x();
           return false;
       }

       if(!other.getDataType().equals(getDataType())) {
           trace.write("dataTypes names are different; returning false");
           trace.x();
           return false;
       }

       if(dataType.equals("NUMERIC") || dataType.equals("DECIMAL")) {
           trace.x("numeric of decimal");
           if(precision<other.precision || scale<other.scale) {
               return false;
           }
           return true;
       }

       if(dataType.equals("CHAR") || dataType.equals("VARCHAR") ||
          dataType.equals("DBCLOB") || dataType.equals("CLOB") ||
          dataType.equals("BLOB") || dataType.equals("GRAPHIC") ||
          dataType.equals("VARGRAPHIC")) {

           trace.x("CHAR, VARCHAR...");
           if(length<other.length) {
               return false;
           }
           return true;
       }

       trace.x("default return as false");
       return false;
   }
   public boolean isLength() {
      return isLength;
   }
   /**
    * Converts the native type to ODBC with the parent's database subtype and reports the integer,
    * decimal and floating types. The parent must be a DataResource, since it is cast without a
    * check.
    */
   public boolean isNumeric() {

      int typeSdb = ((DataResource)getParentObject()).getDatabaseSubType();
      String type = DDDDataTypeConversion.convertToODBC(dataType, typeSdb);

      if(type.equals("INTEGER")  || type.equals("SMALLINT") || type.equals("TINYINT") ||
         type.equals("BIGINT") || type.equals("DECIMAL")  || type.equals("FLOAT") ||
         type.equals("DOUBLE") || type.equals("REAL")     || type.equals("NUMERIC")) {
         return true;
      }
      return false;
   }
   public void setIsPKeyCol(boolean pKey) {
      isPKeyCol = pKey;
   }
   public void setIsFKeyCol(boolean fKey) {
      isFKeyCol= fKey;
   }
   public boolean getIsPKeyCol() {
      return isPKeyCol;
   }
   public boolean getIsFKeyCol() {
      return isFKeyCol;
   }
   /**
    * True only for NUMERIC or DECIMAL after the same conversion. These are the types whose
    * precision and scale setFields writes to the attribute.
    */
   public boolean isPrecisionEnabled() {

      int typeSdb = ((DataResource)getParentObject()).getDatabaseSubType();
      String type = DDDDataTypeConversion.convertToODBC(dataType, typeSdb);

      if(type.equals("NUMERIC")  || type.equals("DECIMAL") ) {
           return true;
      }
      return false;
   }
   /**
    * True for the seven character, graphic and LOB ODBC types. This is the same list whose length
    * the DDDAttribute constructor reads and setFields writes as PrecDigits.
    */
   public boolean isLengthEnabled() {

      int typeSdb = ((DataResource)getParentObject()).getDatabaseSubType();
      String type = DDDDataTypeConversion.convertToODBC(dataType, typeSdb);

      if(type.equals("CHAR")    || type.equals("VARCHAR")   || type.equals("DBCLOB") ||
         type.equals("CLOB") || type.equals("BLOB")        ||
         type.equals("GRAPHIC") || type.equals("VARGRAPHIC")) {
         return true;
      }
      return false;
   }
   public boolean isEditionColumn() {

       return isEditionCol;
   }
   public void setCalculatedColumn(boolean val) {
       calculatedColumn = val;
   }
   public boolean isCalculatedColumn() {
       return calculatedColumn;
   }
   /**
    * Fills type defaults when the column has no parent. -1 means unset, and only unset values get
    * defaults, so an existing VARCHAR(40) keeps 40 while a new one gets 10. Fields the type does
    * not use are cleared: a VARCHAR(40) with unset precision and scale switched to DECIMAL gets
    * precision 5, scale 0 and length -1. The GRAPHIC, VARGRAPHIC and LONG VARGRAPHIC branches
    * leave isText unchanged. An unknown type only prints a message.
    */
   public void setDefaultbyNativeType(String type) {

      if(type.equals("CHAR")) {

         if(length == -1) {
               length = 10;
         }
         precision = -1;
         scale = -1;
         isText = true;

      } else if(type.equals("NUMERIC") || type.equals("DECIMAL")) {

         if(precision == -1) {
               precision = 5;
         }

         if(scale == -1) {
               scale = 0;
         }

         length = -1;
         isText = false;

      } else if(type.equals("INTEGER")) {

         length = -1;
         precision = -1;
         scale = -1;
         isText = false;

      } else if(type.equals("SMALLINT")) {

         length = -1;
         precision = -1;
         scale = -1;
         isText = false;

      } else if(type.equals("BIGINT")) {

         length = -1;
         precision = -1;
         scale = -1;
         isText = false;

      } else if(type.equals("REAL") || type.equals("FLOAT") || type.equals("DOUBLE")) {

         length = -1;
         precision = -1;
         scale = -1;
         isText = false;

      } else if(type.equals("DATE") || type.equals("TIME")) {

         length = -1;
         precision = -1;
         scale = -1;
         isText = false;

      } else if(type.equals("TIMESTAMP")) {

         length = -1;
         precision = -1;
         scale = -1;
         isText = false;

      } else if(type.equals("VARCHAR")) {

         if(length == -1) {
               length = 10;
         }
         isText = true;
         precision = -1;
         scale = -1;

      } else if(type.equals("LONG VARCHAR")) {

         isText = true;
         length = -1;
         precision = -1;
         scale = -1;

      } else if(type.equals("GRAPHIC") || type.equals("VARGRAPHIC")) {

         // Graphic and LOB types default an unset length to 0 rather than the 10 used for CHAR and
         // VARCHAR.
         if(length == -1) {
             length = 0;
         }
         precision = -1;
         scale = -1;

      } else if(type.equals("LONG VARGRAPHIC")) {

         length = -1;
         precision = -1;
         scale = -1;

      } else if(type.equals("BLOB") || type.equals("CLOB") || type.equals("DBCLOB")) {

         if(length == -1) {
             length = 0;
         }
         precision = -1;
         scale = -1;
         isText = false;

      } else {

         System.out.println("Column.setDefaultbyNativeType, unknown datatype >" + type + "<");

      }
   }
   /**
    * The same defaults keyed by ODBC type, with TINYINT, BINARY and BIT added. The type is derived
    * from the dataType field with the parent's subtype, not from the argument, which appears only
    * in the unknown-type message. setDataType assigns the field first, so on that path both agree.
    * The parent must be a DataResource.
    */
   public void setDefaultbyODBCType(String type) {

      int typeSdb = ((DataResource)getParentObject()).getDatabaseSubType();
      String odbcType = DDDDataTypeConversion.convertToODBC(dataType, typeSdb);

      if(odbcType.equals("CHAR")) {

         if(length == -1) {
               length = 10;
         }
         precision = -1;
         scale = -1;
         isText = true;

      } else if(odbcType.equals("NUMERIC") || odbcType.equals("DECIMAL")) {

         if(precision == -1) {
               precision = 5;
         }

         if(scale == -1) {
               scale = 0;
         }

         length = -1;
         isText = false;

      } else if(odbcType.equals("INTEGER")) {

         length = -1;
         precision = -1;
         scale = -1;
         isText = false;

      } else if(odbcType.equals("BIGINT")) {

         length = -1;
         precision = -1;
         scale = -1;
         isText = false;

      } else if(odbcType.equals("SMALLINT")) {

         length = -1;
         precision = -1;
         scale = -1;
         isText = false;

      } else if(odbcType.equals("TINYINT")) {

         length = -1;
         precision = -1;
         scale = -1;
         isText = false;

      } else if(odbcType.equals("REAL") || odbcType.equals("FLOAT") || odbcType.equals("DOUBLE")) {

         length = -1;
         precision = -1;
         scale = -1;
         isText = false;

      } else if(odbcType.equals("DATE") || odbcType.equals("TIME")) {

         length = -1;
         precision = -1;
         scale = -1;
         isText = false;

      } else if(odbcType.equals("TIMESTAMP")) {

         length = -1;
         precision = -1;
         scale = -1;
         isText = false;

      } else if(odbcType.equals("VARCHAR")) {

         if(length == -1) {
               length = 10;
         }
         isText = true;
         precision = -1;
         scale = -1;

      } else if(odbcType.equals("LONG VARCHAR")) {

         isText = true;
         length = -1;
         precision = -1;
         scale = -1;

      } else if(odbcType.equals("GRAPHIC") || odbcType.equals("VARGRAPHIC")) {

         if(length == -1) {
             length = 0;
         }
         precision = -1;
         scale = -1;

      } else if(odbcType.equals("LONG VARGRAPHIC")) {

         length = -1;
         precision = -1;
         scale = -1;

      } else if(odbcType.equals("BLOB") || odbcType.equals("CLOB") || odbcType.equals("DBCLOB")) {

         if(length == -1) {
             length = 0;
         }
         precision = -1;
         scale = -1;
         isText = false;

      } else if(odbcType.equals("BINARY") || odbcType.equals("BIT")) {

         length = -1;
         precision = -1;
         scale = -1;
         isText = false;

      } else {

         System.out.println("Column.setDefaultbyODBCType, unknown datatype >" + type + "<");

      }
   }
   /**
    * Grid edits arrive with the cell index of the displayed layout and are handled by setValue.
    */
   public void setData(Object obj, int index) {
      setValue(obj, index);
   }
   public void setTableName(String pTable) {
      tblName = pTable;
   }
   public void setShortDesc(String pDesc) {
      shortDesc = pDesc;
   }
   /**
    * The field is assigned before the defaults run because setDefaultbyODBCType reads dataType
    * from the field. Without a parent the native-type table is used; with one, the parent's
    * subtype drives the ODBC conversion. Callers that want particular length, precision or scale
    * values must set them after this call.
    */
   public void setDataType(String pDataType) {
      dataType = pDataType;

      if (this.getParentObject() == null) {
         setDefaultbyNativeType(pDataType);
      }
      else {
         setDefaultbyODBCType(pDataType);
      }
   }
   public void setBusinessName(String pName) {
      busName = pName;
   }
   public void setReplBefore(boolean pBefore) {
      replBefore = pBefore;
   }
   public void setReplAfter(boolean pAfter) {
      replAfter = pAfter;
   }
   public void setAlwaysNullable(boolean pNullable) {
      alwaysNullable = pNullable;
   }
   public void setAllowNulls(boolean pNulls) {
      allowNulls = pNulls;
   }
   public void setIsText(boolean pText) {
      isText = pText;
   }
   public void setLength(int pLength) {
      length = pLength;
   }
   public void setPrecision(int pPrecision) {
      precision = pPrecision;
   }
   public void setScale(int pScale) {
      scale = pScale;
   }
   public void setSeqNum(int pSeq) {
      seqNum = pSeq;
   }

   public void setOrdinalNo(int pOrdinalNo) {
      ordinalNo = pOrdinalNo;
   }

   public void setIsEditionColumn(boolean flag) {

       isEditionCol = flag;
   }
   /**
    * Writes one edited grid cell. For a File parent, indexes follow the 6-cell File layout and
    * numbers arrive as text: "12" sets length 12, while null or text that does not parse sets -1,
    * and a null description is ignored. For other parents, indexes follow the 12-cell sequence
    * layout, and the Integer and Boolean cells are cast directly.
    */
   public void setValue(Object value, int col) {

     // The File test is made twice. This first branch does nothing for a File parent; the second
     // block below handles it.
     if (parentObject instanceof File) {
     } else {
        switch (col) {
                case 0:
                // A sequence cell value that is not an Integer is ignored rather than cast.
                if(value instanceof Integer) {
                   seqNum = ((Integer)value).intValue();
                }
                break;

                case 1:
                   // name is assigned directly, without setName, and qualName is left as it was.
                   name = (String)value;
                break;

                case 2:
                   // This goes through setDataType, so length, precision and scale get type
                   // defaults; cells 3 to 5 then overwrite them when they are edited.
                   setDataType((String)value);
                break;

                case 3:
                   length = ((Integer)value).intValue();
                break;

                case 4:
                   precision = ((Integer)value).intValue();
                break;

                case 5:
                scale = ((Integer)value).intValue();
                break;

                case 6:
                allowNulls = ((Boolean)value).booleanValue();
                break;

                case 7:
                isText = ((Boolean)value).booleanValue();
                break;

                case 8:
                   replBefore = ((Boolean)value).booleanValue();
                break;

                case 9:
                   replAfter = ((Boolean)value).booleanValue();
                break;

                case 10:
                busName = (String)value;
                break;

                case 11:
                shortDesc = (String) value;
                break;
                }
     }

     if (parentObject instanceof File) {

        switch (col) {

           case 0:
              name = (String)value;
           break;

           case 1:
              // Unlike the other branch, the File branch stores the type without any default pass.
              dataType = (String)value;
           break;

           case 2:
              try {
                 length = Integer.valueOf((String)value).intValue();

              } catch (NumberFormatException e) {
                 length = -1;
              }
           break;

           case 3:
              try {
                 precision = Integer.valueOf((String)value).intValue();

              } catch (NumberFormatException e) {
                 precision = -1;
              }
           break;

           case 4:
              try {
                 scale = Integer.valueOf((String)value).intValue();

              } catch (NumberFormatException e) {
                 scale = -1;
              }
           break;

           case 5:
              if (value != null)
              shortDesc = (String)value;
           break;
        }
     }
   }
   public void setTransID(String pTransName) {
      transID = pTransName;
   }
   public String getTransID() {
      return transID;
   }
   /**
    * The key is the transID when one is set, otherwise the qualified name. A column loaded with
    * data resource name SCH.TAB and name C and no transID gives SCH.TAB.C.
    */
   public String getKey() {
      if( (transID == null) || transID.equals("") )
         return getQualifiedName();
      else
        return transID;
   }
   public void setTransName(String pTransName) {
      transColName[0] = pTransName;
   }
   /**
    * Copies the first two entries into the existing array. pTransName must have at least two
    * elements, or indexing it throws ArrayIndexOutOfBoundsException.
    */
   public void setTransNames(String[] pTransName) {
      transColName[0] = pTransName[0];
      transColName[1] = pTransName[1];
   }
   public String getTransName() {
      return transColName[0];
   }
   public String[] getTransNames() {
      return transColName;
   }
   public void setTableSchemaName(String tSchema) {
      tblSchemaName = tSchema;
   }
   public void setIRName(String sourceName) {
      irName = sourceName;
   }
   public void setSchemaName(String pName) {
      schemaName = pName;
   }
   public void setProcessName(String pName) {
      processName = pName;
   }
   public void setSubjectName(String pName) {
      subjectName = pName;
   }
   public void setQualifiedName(String pName) {
      qualName = pName;
   }
   public Warehouse getWarehouse() {
      return warehouse;
   }
   public boolean isLeaf() {
      return true;
   }
   public String getTableName() {
      return tblName;
   }
   public String getShortDesc() {
      return shortDesc;
   }
   public String getDataType() {
      return dataType;
   }
   public String getBusinessName() {
      return busName;
   }
   public boolean getReplBefore() {
      return replBefore;
   }
   public boolean getReplAfter() {
      return replAfter;
   }
   public boolean getAlwaysNullable() {
      return alwaysNullable;
   }
   public boolean getAllowNulls() {
      return allowNulls;
   }
   public boolean getIsText() {
      return isText;
   }
   public int getLength() {
      return length;
   }
   public int getPrecision() {
      return precision;
   }
   public int getScale() {
      return scale;
   }
   public int getSeqNum() {
      return seqNum;
   }
   public int getOrdinalNo() {
      return ordinalNo;
   }
   /**
    * An empty qualName, as in a column built from a name only, falls back to the plain name.
    */
   public String getQualifiedName() {
      if (qualName.equals(""))
         return getName();
      else
         return qualName;
   }
   public String getTableSchemaName() {
      return tblSchemaName;
   }

   /**
    * Builds a return code with code 0 and message resolution off. getChildrenForLocate starts from
    * it, so an empty criteria list with an unknown scope still returns code 0.
    */
   private VWRC dummyVWRC() {
      VWRC dummy = new VWRC();
      dummy.setCode(0);
      dummy.setResolveMessages(false);

      return dummy;
   }

   /**
    * With a filter, this runs the locate search. Without one, it returns the result of
    * getChildren(Vector, Retryable), which adds no rows.
    */
   public CommonContext getChildren(Vector invData, NavFilterCriteria filter, Retryable invTimer) {

      dummyVWRC();

      if (filter != null) {
         return getChildrenForLocate(invData, filter, invTimer);
      }
      else {
         return getChildren(invData, invTimer);
      }
   }
   /**
    * Maps a grid header back to the attribute term that DDDSearchCriteria uses. The headers at
    * entries 584, 585, 586, 587, 588, 16 and 473 become Name, Data Type, Length, Precision, Scale,
    * Comment and Business Name. Any other header, such as the Boolean flag headers, gives null.
    * The lookup array is rebuilt on every call.
    */
   public static String XlateToDDDTerm(String attr) {
       String[] attrType = {new String("Name"), new String("Data Type"), new String("Length"),
                            new String("Precision"), new String("Scale"), new String("Comment"),
                            new String("Business Name")};

        String retVal = null;

        if (attr.equals(DVWStringPool.get(584)))
           retVal = attrType[0];
        else if (attr.equals(DVWStringPool.get(585)))
           retVal = attrType[1];
        else if (attr.equals(DVWStringPool.get(586)))
           retVal = attrType[2];
        else if (attr.equals(DVWStringPool.get(587)))
           retVal = attrType[3];
        else if (attr.equals(DVWStringPool.get(588)))
           retVal = attrType[4];
        else if (attr.equals(DVWStringPool.get(16)))
           retVal = attrType[5];
        else if (attr.equals(DVWStringPool.get(473)))
           retVal = attrType[6];

        return retVal;
     }

   /**
    * Translates the filter into criteria, then chooses a search by scope: by the class name of
    * assocFolder's contents when a folder is set, otherwise by the type of assocObject. Each
    * search positions attr on its first row and fills a cursor naming the row's resource, process
    * or schema. Each listNext call advances until a nonzero code ends the loop. Each row becomes a
    * new Column of custom type 16 appended to invData. rc holds the first search call's code, or
    * the last criterion's code when no search runs.
    */
   public CommonContext getChildrenForLocate(Vector invData, NavFilterCriteria filter, Retryable invTimer) {

     VWRC rc = dummyVWRC();
     DDDAttribute attr = null;

     Vector criteria = new Vector();
     DDDSearchCriteria nextCriterion = new DDDSearchCriteria();

     for (int index = 0; index < filter.numberOfCriteria(); index++) {

         nextCriterion = new DDDSearchCriteria();
         NavFilterCriterion nextCriteria = filter.getFilterCriterion(index);

         String colName = nextCriteria.getColumn().getName();
         
         // skip incomplete criteria
         if (colName.equals(""))
        	 continue;
         if (nextCriteria.getOp().equals(""))
        	 continue;
         // IS NULL and IS NOT NULL take no value, so only they pass with an empty value. A
         // criterion "Name =" with no text is dropped, while "Name IS NULL" is kept.
         if (!nextCriteria.getOp().equals("IS NULL") &&
             !nextCriteria.getOp().equals("IS NOT NULL") &&
             nextCriteria.getValue().equals(""))
        	 continue;

         nextCriterion.setAttributeName(XlateToDDDTerm(nextCriteria.getColumn().getName()));
         nextCriterion.setOperatorExp(nextCriteria.getOp());

         // A criterion whose value setComparisionValue rejects is left out of the search. Its code
         // stays in rc until a search call replaces it.
         rc = nextCriterion.setComparisionValue(nextCriteria.getValue());
         if (rc.getCode() == 0) {
            criteria.addElement(nextCriterion);

            System.out.println("COLUMN -- Attr name = " + XlateToDDDTerm(nextCriteria.getColumn().getName()));
            System.out.println("-- Operator  = " + nextCriteria.getOp());
            System.out.println("-- Value = " + nextCriteria.getValue());
         }
      }

      attr = new DDDAttribute();
      String folderType;

      // With a folder scope, the branch is chosen by the folder's class name. A folder that is not
      // an ObjectCollection_VW, or whose class name matches none of the branches, runs no search.
      if (assocFolder != null) {

          if (assocFolder instanceof ObjectCollection_VW) {
              folderType = new String(assocFolder.getClassName());

              // Decide whether the collection is in scope of a specific IR objects
              if (folderType.equals("zallatec.Table") || folderType.equals("zallatec.File") ||
                  folderType.equals("zallatec.View")) {
                  // The scope is a specific IR, so call the FindInfo that searches for attributes
                  // filtered on the SIR or TIR
                  assocObject = assocFolder.getParentObject();

                  // The folder's parent is cast to InfoResource, and its directory object is
                  // passed as the resource that limits this search.
                  DDDInformationResource resource = (DDDInformationResource) ((InfoResource) assocObject).getDDDObject();

                  DDDInformationResource tmpResource = new DDDInformationResource();

                  if(assocObject instanceof Source) {
                      System.out.println("Column - from Source Tables, Files, Views folder");
                      // For a source resource, the three trailing flags are in the order view,
                      // file, table. Exactly one is true, because folderType equals one of those
                      // three names; a File folder passes false, true, false.
                      rc = attr.listFirstByFindInfoSIR(criteria, filter.isAndOperator(), false,
                                                       tmpResource, resource, folderType.equals("zallatec.View")? true: false,
                                                       folderType.equals("zallatec.File")? true: false, folderType.equals("zallatec.Table")? true: false);

                  } else {
                      System.out.println("Column - from Target (Tables) folder");
                      rc = attr.listFirstByFindInfoTIR(criteria, filter.isAndOperator(), false, tmpResource, resource);
                  }

                  if (rc.getCode() == 0) {
                      // The first row is added before the loop because the listFirst call has
                      // already positioned attr on it. listNextByFindInfo then advances attr,
                      // passing tmpResource along.
                      invData.addElement(new Column(warehouse, attr, 16));

                      while( attr.listNextByFindInfo(tmpResource).getCode() == 0 ) {
                          invData.addElement(new Column(warehouse, attr, 16));
                      }
                  } else {
                      System.out.println("attr.ListFirstByFindInfoSIR(), return = " + rc.getCode());
                      rc.resetIfEndOfList();
                  }

              // Sources or Targets folder: search all information resources
              } else if (folderType.equals("zallatec.Source") || folderType.equals("zallatec.Target")) {
                  DDDInformationResource tmpResource = new DDDInformationResource();

                  if (folderType.equals("zallatec.Source")) {
                      System.out.println("Column - from Sources folder");
                      
                      // No specific resource is passed here, unlike the table, file and view
                      // folder case. After each step, tmpResource's name goes into irName, which
                      // the Source and Target layouts show in their leading cell.
                      rc = attr.listFirstByFindInfoSIR(criteria, filter.isAndOperator(), false,
                                                       tmpResource, null, true, true, true);

                  } else {
                      System.out.println("Column - from Targets folder");
                      rc = attr.listFirstByFindInfoTIR(criteria, filter.isAndOperator(), false, tmpResource, null, true, true);
                  }

                  if (rc.getCode() == 0) {
                      Column col = new Column(warehouse, attr, 16);
                      col.setIRName(tmpResource.getName());
                      invData.addElement(col);

                      while( attr.listNextByFindInfo(tmpResource).getCode() == 0 ) {
                          col = new Column(warehouse, attr, 16);
                          col.setIRName(tmpResource.getName());
                          invData.addElement(col);
                      }
                  } else {
                      System.out.println("attr.ListFirstByFindInfoSIR(), return = " + rc.getCode());
                      rc.resetIfEndOfList();
                  }

              // Subjects folder: search all subjects
              } else if (folderType.equals("zallatec.Subject")) {
                  DDDProcess tmpProcess = new DDDProcess();
                  System.out.println("Column - from Subjects folder");

                  // This branch tests hasError rather than a zero code. For each row, the process
                  // cursor gives processName, and the first subject listed for that process gives
                  // subjectName. subjectName stays empty if that lookup reports an error. Both
                  // values feed the 15-cell Subject layout.
                  rc = attr.listFirstByFindInfoSubject(criteria, filter.isAndOperator(), false, tmpProcess, null, true, true, true);

                  if(rc.hasError()) {
                      System.out.println("attr.ListFirstByFindInfoSubject(), return = " + rc.getCode());
                      rc.resetIfEndOfList();

                  } else {
                      Column col = new Column(warehouse, attr, 16);
                      col.setProcessName(tmpProcess.getName());

                      VWRC rc1 = new VWRC();
                      DDDSubject tmpSubject = new DDDSubject();

                      rc1 = tmpSubject.listFirstByProcess(tmpProcess.getDIRId());

                      if (!rc1.hasError()) {
                          col.setSubjectName(tmpSubject.getName());
                      }
                      invData.addElement(col);

                      while( attr.listNextByFindInfoRetProcess(tmpProcess).getCode() == 0 ) {
                          col = new Column(warehouse, attr, 16);
                          col.setProcessName(tmpProcess.getName());
                          // A fresh DDDSubject for each row keeps a failed lookup from reporting
                          // the previous row's subject name.
                          tmpSubject = new DDDSubject();

                          rc1 = tmpSubject.listFirstByProcess(tmpProcess.getDIRId());

                          if (!rc1.hasError()) {
                              col.setSubjectName(tmpSubject.getName());
                          }
                          invData.addElement(col);
                      }
                  }
              // Processes folder: the scope is the subject owning the folder
              } else if (folderType.equals("zallatec.Process")) {
                  // The folder's parent is the subject scope. Its directory object is cast to
                  // DDDSubject and passed to the search with the third argument true, unlike every
                  // other search call here.
                  assocObject = assocFolder.getParentObject();

                  DDDSubject dddSubject = (DDDSubject) assocObject.getDDDObject();

                  DDDProcess tmpProcess = new DDDProcess();
                  System.out.println("Column - from Processes folder");

                  rc = attr.listFirstByFindInfoSubject(criteria, filter.isAndOperator(), true, tmpProcess, dddSubject, true, true, true);

                  if(rc.getCode() == 0) {
                      Column col = new Column(warehouse, attr, 16);
                      col.setProcessName(tmpProcess.getName());

                      invData.addElement(col);

                      while( attr.listNextByFindInfoRetProcess(tmpProcess).getCode() == 0 ) {
                          col = new Column(warehouse, attr, 16);
                          col.setProcessName(tmpProcess.getName());

                          invData.addElement(col);
                      }
                  } else {
                      System.out.println("attr.ListFirstByFindInfoSubject(), return = " + rc.getCode());
                      rc.resetIfEndOfList();
                  }
              } else if (folderType.equals("zallatec.StarSchema")) {

                  DDDStarSchema tmpSchema = new DDDStarSchema();
                  System.out.println("Column - from Schemas folder");

                  // No schema is passed here. After each step, tmpSchema's name fills schemaName,
                  // the first cell of the 14-cell StarSchema layout.
                  rc = attr.listFirstByFindInfoStarSchema(criteria, filter.isAndOperator(), false, tmpSchema, null);

                  if(rc.getCode() == 0) {

                      Column col = new Column(warehouse, attr, 16);
                      col.setSchemaName(tmpSchema.getName());

                      invData.addElement(col);

                      while( attr.listNextByFindInfoRetSTAR(tmpSchema).getCode() == 0 ) {
                          col = new Column(warehouse, attr, 16);
                          col.setSchemaName(tmpSchema.getName());

                          invData.addElement(col);
                      }
                  } else {
                      System.out.println("attr.ListFirstByFindInfoStarSchema(), return = " + rc.getCode());
                      rc.resetIfEndOfList();
                  }
              }
          }
      } else {

          // Without a folder, the associated object itself is the scope, tested by its type.
          if(assocObject instanceof InfoResource) {

              DDDInformationResource resource = (DDDInformationResource) ((InfoResource) assocObject).getDDDObject();

              DDDInformationResource tmpResource = new DDDInformationResource();

              if(assocObject instanceof Source) {
                  System.out.println("Column - from Source instance");
                  // The flags come from the source's file type, in the same view, file, table
                  // order as the folder case. A file source passes false, true, false; any other
                  // source passes true, false, true.
                  rc = attr.listFirstByFindInfoSIR(criteria, filter.isAndOperator(), false, tmpResource, resource,
                                                   !((Source) assocObject).isFileType(),
                                                   ((Source) assocObject).isFileType(),
                                                   !((Source) assocObject).isFileType());
              } else {
                  System.out.println("Column - from Target instance");
                  // Target searches take two flags here: isFileType, then its negation.
                  rc = attr.listFirstByFindInfoTIR(criteria, filter.isAndOperator(), false, tmpResource, resource,
                                                   ((Target) assocObject).isFileType(),
                                                   !((Target) assocObject).isFileType());
              }

              if (rc.getCode() == 0) {
                  invData.addElement(new Column(warehouse, attr, 16));

                  while( attr.listNextByFindInfo(tmpResource).getCode() == 0 ) {
                      invData.addElement(new Column(warehouse, attr, 16));
                  }
              } else {
                  System.out.println("attr.ListFirstByFindInfoSIR(), return = " + rc.getCode());
                  rc.resetIfEndOfList();
              }

          } else if (assocObject instanceof Subject) {

              // Unlike the Subjects folder search, rows here get only processName, not
              // subjectName.
              DDDSubject dddSubject = (DDDSubject) ((Subject) assocObject).getDDDObject();

              DDDProcess tmpProcess = new DDDProcess();

              System.out.println("Column - from Subject instance");
              rc = attr.listFirstByFindInfoSubject(criteria, filter.isAndOperator(), false, tmpProcess, dddSubject, true, true, true);

              if (rc.getCode() == 0) {
                  Column col = new Column(warehouse, attr, 16);
                  col.setProcessName(tmpProcess.getName());

                  invData.addElement(col);

                  while( attr.listNextByFindInfoRetProcess(tmpProcess).getCode() == 0 ) {
                      col = new Column(warehouse, attr, 16);
                      col.setProcessName(tmpProcess.getName());

                      invData.addElement(col);
                  }
              } else {
                  System.out.println("attr.ListFirstByFindInfoSubject(), return = " + rc.getCode());
                  rc.resetIfEndOfList();
              }
          } else if (assocObject instanceof Process) {

              // Rows carry no naming context; the process cursor is advanced, but its name is not
              // copied into the columns.
              DDDProcess dddProcess = (DDDProcess) ((Process) assocObject).getDDDObject();

              DDDProcess tmpProcess = new DDDProcess();
              System.out.println("Column - from Process instance");

              rc = attr.listFirstByFindInfoProcess(criteria, filter.isAndOperator(), false, tmpProcess, dddProcess, true, true, true);

              if (rc.getCode() == 0) {
                  invData.addElement(new Column(warehouse, attr, 16));

                  while( attr.listNextByFindInfoRetProcess(tmpProcess).getCode() == 0 ) {
                      invData.addElement(new Column(warehouse, attr, 16));
                  }
              } else {
                  System.out.println("attr.ListFirstByFindInfoProcess(), return = " + rc.getCode());
                  rc.resetIfEndOfList();
              }
          } else if (assocObject instanceof StarSchema) {

              // Rows carry no schema name, since the scope schema is the associated object itself.
              DDDStarSchema dddSchema = (DDDStarSchema) ((StarSchema) assocObject).getDDDObject();

              DDDStarSchema tmpSchema = new DDDStarSchema();
              System.out.println("Column - from Schema instance");

              rc = attr.listFirstByFindInfoStarSchema(criteria, filter.isAndOperator(), false, tmpSchema, dddSchema);

              if(rc.getCode() == 0) {

                  invData.addElement(new Column(warehouse, attr, 16));
                  while( attr.listNextByFindInfoRetSTAR(tmpSchema).getCode() == 0 ) {
                      invData.addElement(new Column(warehouse, attr, 16));
                  }
              } else {
                  System.out.println("attr.ListFirstByFindInfoStarSchema(), return = " + rc.getCode());
                  rc.resetIfEndOfList();
              }
          } else {
              // No search runs, so invData is unchanged and rc keeps the code from the criteria
              // step.
              System.out.println("Column - unknown scope");
          }
      }

      // Applied once more to the final rc, whichever branch ran.
      rc.resetIfEndOfList();

      return(rc);
  }
  /**
   * Unfiltered child listing: it adds nothing to invData and returns a fresh return code.
   */
  public CommonContext getChildren(Vector invData, Retryable invTimer) {
      return (new VWRC());
}
/**
 * Delegates to the three-argument getChildren, so the result depends on whether filter is null.
 */
public CommonContext findChildren(Vector invitationData, NavFilterCriteria filter, Retryable invitationTimer) {
  return(getChildren(invitationData, filter, invitationTimer));
}
   public void getMembers(Vector memberData, NavFilterCriteria filter) {
   }
   /**
    * Fills one grid row for scope, in the cell order of the layout getDetailColumns returns for
    * the same object. next counts the cells written, and the final description cell is written
    * without advancing it. data must be at least as long as that layout: 15 cells for a Subject
    * scope with no associated object, 6 for a File.
    */
   public void getDisplayData(Object[] data, Object scope) {
      int next = 0;

      if (scope instanceof Column) {
         data[next++] = new Integer(seqNum);
         data[next++] = name;

      } else if ( (scope instanceof Table) || (scope instanceof View) ) {
         // Table and View rows begin with the table name, the schema name and the column itself,
         // matching the 13-cell Table and View layouts.
         data[next++] = tblName;
         data[next++] = tblSchemaName;
         data[next++] = this;

      } else if (scope instanceof File) {
         data[next++] = getName();

      } else if (scope instanceof InfoResource) {

      // The resource name is written only when the scope has no locate associated object.
      // getDetailColumns likewise picks the 14-cell Source or Target layout only then.
      if ( ((InfoResource)scope).getLocateAssociatedObject() == null) {
         data[next++] = irName;
      }
         data[next++] = tblName;
         data[next++] = tblSchemaName;
         data[next++] = this;

      } else if (scope instanceof StarSchema) {
         if(((StarSchema)scope).getLocateAssociatedObject() == null) {
            data[next++] = schemaName;
         }
         data[next++] = tblName;
         data[next++] = tblSchemaName;
         data[next++] = this;

      } else if (scope instanceof Process) {
         if(((Process)scope).getLocateAssociatedObject() == null) {
            data[next++] = processName;
         }
         data[next++] = tblName;
         data[next++] = tblSchemaName;
         data[next++] = this;

      } else if (scope instanceof Subject) {
         if(((Subject)scope).getLocateAssociatedObject() == null) {
            data[next++] = subjectName;
         }
         data[next++] = processName;
         data[next++] = tblName;
         data[next++] = tblSchemaName;
         data[next++] = this;

      } else {
         data[next++] = this;
      }

      data[next++] = dataType;
      data[next++] = new Integer(length);
      data[next++] = new Integer(precision);
      data[next++] = new Integer(scale);
      // A File row skips the four flags and the business name, giving 6 cells in all with the
      // description.
      if (!(scope instanceof File)) {
      data[next++] = new Boolean(allowNulls);
      data[next++] = new Boolean(isText);
      data[next++] = new Boolean(replBefore);
      data[next++] = new Boolean(replAfter);
      data[next++] = busName;
      }
      data[next] = shortDesc;
   }
   public ContainerColumn[] getDetailColumns() {
      return detailColumns;
   }
   /**
    * Returns the header table that matches what getDisplayData writes for the same object. For
    * Source, Target, Process, Subject and StarSchema, the choice also depends on whether the scope
    * has a locate associated object. A Subject with one gets the 14-cell Process layout, since its
    * row then drops only the subject name. Anything unmatched gets the 11-cell default.
    */
   public ContainerColumn[] getDetailColumns(Object detailFolder) {

      if (detailFolder instanceof Column) {

         return detailColumnsWithSeq;
      }
      else if (detailFolder instanceof Table) {

         return detailColumnsWithTable;

      } else if (detailFolder instanceof View) {

         return detailColumnsWithView;

      } else if (detailFolder instanceof File) {

         return detailColumnsWithFile;

      } else if (detailFolder instanceof Source) {

         if( ((InfoResource)detailFolder).getLocateAssociatedObject() == null) {
            return detailColumnsWithSource;
         } else {
            return detailColumnsWithObject;
         }

      } else if (detailFolder instanceof Target) {
         if( ((InfoResource)detailFolder).getLocateAssociatedObject() == null) {
            return detailColumnsWithTarget;
         } else {
            return detailColumnsWithObject;
         }
      } else if (detailFolder instanceof Process) {

         if( ((Process)detailFolder).getLocateAssociatedObject() == null) {
            return detailColumnsWithProcess;
         } else {
            return detailColumnsWithObject;
         }

      } else if (detailFolder instanceof Subject) {

         if( ((Subject)detailFolder).getLocateAssociatedObject() == null) {
            return detailColumnsWithSubject;
         } else {
            return detailColumnsWithProcess;
         }

      } else if (detailFolder instanceof StarSchema) {

         if( ((StarSchema)detailFolder).getLocateAssociatedObject() == null) {
            return detailColumnsWithSchema;
         } else {
            return detailColumnsWithoutSchema;
         }

      } else {
         return detailColumns;
      }
   }

   public ContainerColumn[] getDetailColumnsWithSeq() {
      return detailColumnsWithSeq;
   }
   /**
    * Builds actions only for columns whose inherited custom value is 0, so custom-typed columns
    * such as locate rows get an empty array. The local length shadows the length field within this
    * method.
    */
   public synchronized NavAction[] getPopupActions() {
      Vector actions = new Vector();

      ObjectAction action;
      if (custom == 0) {
         actions.addElement(new ColumnPropertiesAction(DVWStringPool.get(115)));

         //No multi-select action for edition columns, primary key columns or foreign key columns
         if( !isEditionCol && !isPKeyCol && !isFKeyCol ) {
            action = new ColumnPropertiesAction(DVWStringPool.get(43));
            action.setMultiMode(1);

            actions.addElement(action);
         }
      }

      int length = actions.size();
      NavAction[] temp = new NavAction[length];

      for(int i=0; i<length; i++) {
         temp[i] = (NavAction) actions.elementAt(i);
      }
      return temp;
   }
   public ImageIcon[] getDefaultIcons() {
      return icons;
   }
  /**
   * Prefixes one space to the trimmed name: "  SALES " gives " SALES". getFullName returns the
   * same text.
   */
  public String getNameForInfoArea(){
    return (" " + getName().trim());
  }
  public String getFullName() {
      return getNameForInfoArea();
  }
   public NavCatalogColumn[] getFindColumns(String filterName) {
      System.out.println("Source: Code removed getFindColumns");
      return(null);
   }
   public NavFilterCriteria[] getPrevFilterCriteria() {
      return (prevFilterCriteria);
   }
   public static NavCatalogColumn[] getBestFindColumns(Object scope) {
      return(null);
   }
   public String[] getRelatedObjectKeys() {
      return null;
   }
   public CommonContext getRelatedObjects(String objectKey, Vector returnContainer) {
      return null;
   }

   /**
    * Returns a new attribute, loaded from the directory by dirID when one is set and left blank
    * otherwise.
    */
   protected DDDDIRBase createDDDObject() {
      DDDAttribute attr = new DDDAttribute();
      if (dirID != null) {
         attr.retrieveId(dirID);
      }
      return attr;
   }
   /**
    * Fills a new attribute from this column's fields. Only when setFields returns code 0 is it
    * kept as dddObject; otherwise the previous dddObject stays and the error code is returned. The
    * parent must be a data resource whose own parent is an InfoResource.
    */
   public VWRC create() {
      CommonTrace trace = CommonTrace.create(this, " create ");
      VWRC rc = new VWRC();

      DDDAttribute attr = new DDDAttribute();

      rc = setFields(attr);
      if(rc.getCode() == 0) {
          InfoResource parentIR = (InfoResource)parentObject.getParentObject();
          dddObject = attr;
      }
      CommonTrace.exit(trace, rc.getCode());
      return rc;
   }

   /**
    * Passes the new data resource name to the current attribute. Only when that succeeds is
    * qualName rebuilt as that name, a dot, and the column name: NEW.TAB and column C give
    * NEW.TAB.C. getDDDObject must return a DDDAttribute.
    */
   public VWRC setDRName(String drname) {
      DDDAttribute attr = (DDDAttribute)getDDDObject();
      VWRC rc = attr.setDRName(drname);
      if( !rc.hasError() ) {
          qualName = drname + "." + getName();
      }
      return rc;
   }
    /**
     * Copies the fields into attr in a fixed order and returns at the first nonzero code, leaving
     * the later fields unset. A name failure is wrapped into a new return code through
     * VWUtils.addFieldMessage, labelled with the name header. Every other failure returns that
     * field's own code. The parent must be a DataResource whose parent is an InfoResource.
     */
    public VWRC setFields(DDDAttribute attr) {
      CommonTrace trace = CommonTrace.create(this, " set fields ");
      VWRC rc = new VWRC();
      VWRC fieldRc = new VWRC();

      String workName;
      CommonTrace.write(trace, (" setting column name " + this.name));
      fieldRc = attr.setName(this.name);

      if (fieldRc.getCode() != 0) {
          VWUtils.addFieldMessage(this, rc, fieldRc, DVWStringPool.get(584));
          CommonTrace.exit(trace, "Error in setting name for column" + rc.getCode() );
          return (rc);
      }
      // Stored as the attribute's data resource name; the DDDAttribute constructor later reads it
      // back through getDRName to build qualName.
      fieldRc = attr.setDRName(((DataResource)parentObject).getQualifiedName());

      if (fieldRc.getCode() != 0) {
          CommonTrace.exit(trace, "Error in setting drname for column" + fieldRc.getCode() );
          return (fieldRc);
      }
      fieldRc = attr.setIRName(((InfoResource)parentObject.getParentObject()).getName());

      if (fieldRc.getCode() != 0) {
          CommonTrace.exit(trace, "Error in setting IRname for column" + fieldRc.getCode() );
          return (fieldRc);
      }
      workName =  getShortDesc();
      fieldRc = attr.setShortDescription(workName);

      if (fieldRc.getCode() != 0) {
          CommonTrace.exit(trace, "Error in setting short description for column" + fieldRc.getCode());
          return(fieldRc);
      }
      CommonTrace.write(trace, " setting column native datatype " + this.dataType);
      fieldRc = attr.setNativeDataType(this.dataType);

      if (fieldRc.getCode() != 0) {
         CommonTrace.exit(trace, "Error in setting datatype for column" + fieldRc.getCode());
         return (fieldRc);
      }
      CommonTrace.write(trace, " business name " + busName);
      workName =  busName;
      fieldRc = attr.setBusinessName(workName);

      if (fieldRc.getCode() != 0) {
         CommonTrace.exit(trace, "Error in setting business name for column" + fieldRc.getCode());
         return (fieldRc);
      }
      // The replication flags are written as one column type, checked B first, then A, then C. A
      // column with replBefore set is therefore stored as B even if alwaysNullable is also true.
      if (replBefore) {
          attr.setColType("B");
      } else if (replAfter) {
          attr.setColType("A");
      } else if(alwaysNullable) {
          attr.setColType("C");
      } else {
          attr.setColType("");
      }

      // The ODBC category decides what PrecDigits receives: the precision, with the scale set
      // separately, for NUMERIC or DECIMAL; the length for the character, graphic and LOB types;
      // nothing for other types. This is the inverse of the DDDAttribute constructor: a VARCHAR of
      // length 40 stores 40.
      int sdbType = ((DataResource)getParentObject()).getDatabaseSubType();
      String type = DDDDataTypeConversion.convertToODBC(dataType, sdbType);

      CommonTrace.write(trace,  "database type: " + sdbType + " has ODBC datatype " + type );
      if(type.equals("NUMERIC")  || type.equals("DECIMAL")) {

          fieldRc = attr.setPrecDigits(precision);
          if (fieldRc.getCode() == 0) {
              // The scale is written only if the precision succeeded; either failure reaches the
              // check below.
              fieldRc = attr.setScale(scale);
          }

      } else if(type.equals("CHAR")    || type.equals("VARCHAR")   || type.equals("DBCLOB") ||
                type.equals("CLOB")     || type.equals("BLOB")      ||
                type.equals("GRAPHIC")  || type.equals("VARGRAPHIC")) {

          fieldRc = attr.setPrecDigits(length);
      } else {
          CommonTrace.write(trace, "  ODBC datatype: " + type );
      }

      // For types with no size, fieldRc still holds the business name's code, which was 0, so the
      // check falls through.
      if (fieldRc.getCode() != 0) {
         CommonTrace.exit(trace, "Error in setting precision, scale or length for column" + fieldRc.getCode());
         return (fieldRc);
      }
      CommonTrace.write(trace,  " setting nullable flag name " + allowNulls);
      fieldRc = attr.setIsNull(allowNulls);

      if (fieldRc.getCode() != 0) {
         CommonTrace.exit(trace, "Error in setting isnull for column" + fieldRc.getCode());
         return (fieldRc);
      }
      CommonTrace.write(trace,  " setting is text flag  " + isText );
      fieldRc = attr.setIsText(isText);

      if (fieldRc.getCode() != 0) {
         CommonTrace.exit(trace, "Error in setting istext for column" + fieldRc.getCode());
         return (fieldRc);
      }
      CommonTrace.write(trace,  " setting column sequence number " + seqNum);
      fieldRc = attr.setSeqNo(seqNum);

      if (fieldRc.getCode() != 0) {
         CommonTrace.exit(trace, "Error in setting sequence no for column" + fieldRc.getCode());
         return (fieldRc);
      }

      fieldRc = attr.setOrdinalNo(ordinalNo);

      if (fieldRc.getCode() != 0) {
         CommonTrace.exit(trace, "Error in ordinal number for column" + fieldRc.getCode());
         return (fieldRc);
      }

      CommonTrace.write(trace,  " setting edition flag  " + isEditionCol );
      fieldRc = attr.setIsEditionCol(isEditionCol);

      if (fieldRc.getCode() != 0) {
         CommonTrace.exit(trace, "Error in setting isEdition for column" + fieldRc.getCode());
         return (fieldRc);
      }
      CommonTrace.exit(trace,  fieldRc.getCode() );
      return fieldRc;
   }
   /**
    * Checks use first: a nonzero code from isInUse is returned and nothing is removed. Only then
    * is the record destroyed by dirID. Observers get DELETE whatever code destroyID returns, and
    * that code is the result.
    */
   public VWRC destroy() {
      // Create a trace object
      CommonTrace trace = CommonTrace.create(this, " destroy ");

      CommonTrace.write(trace, "Removing Column : " + this.getName());
      DDDAttribute attr = (DDDAttribute)getDDDObject();
      VWRC rc = attr.isInUse(false);
      if(rc.getCode() != 0) {
          // in-use codes are returned without an error trace
          if(rc.getCode() != 3156 && rc.getCode() != 3157 &&
             rc.getCode() != 3158 && rc.getCode() != 3169 &&
             rc.getCode() != 3170) {
              CommonTrace.exit(trace, "Error removing column " + this.getName() + ", RC = " + rc.getCode());
          }
          return rc;
      }
      rc = DDDAttribute.destroyID(this.getDirID(), true);

      // setChanged comes before notifyObservers so that the DELETE notice is delivered. Observers
      // are then removed, so the removed column notifies nobody later.
      setChanged();
      notifyObservers("DELETE");
      clearChanged();
      deleteObservers();
      CommonTrace.exit(trace, rc.getCode());
      return rc;
   }
    /**
     * Reloads the stored attribute by dirID and overwrites its fields through setFields.
     * attr.update is called only when both the reload and setFields return code 0; otherwise their
     * code is returned.
     */
    public VWRC update() {
      CommonTrace trace = CommonTrace.create(this, " update ");
      VWRC rc;

      DDDAttribute attr = new DDDAttribute();
      rc = attr.retrieveId(this.getDirID());
      if (rc.getCode() == 0) {

        rc = setFields(attr);
        if (rc.getCode() == 0)
          rc = attr.update();
      }
      CommonTrace.exit(trace, rc.getCode());
      return rc;
    }

    /**
     * Collects the native type names for a database subtype by cursor: listFirstNativeType, then
     * listNextNativeType until an empty string ends the list.
     */
    public static Vector listNativeType(int sdbType)
    {
          Vector result = new Vector();

          String nextDDDItem;
          VWRC rc = new VWRC();

          DDDAttribute attr = new DDDAttribute();
          nextDDDItem = attr.listFirstNativeType(sdbType);

          while (!nextDDDItem.equals("")) {
              result.addElement(nextDDDItem);
              nextDDDItem = attr.listNextNativeType(sdbType);
          }
          return result;
    }
    /**
     * A one-element Vector holding the parent, or an empty one for a column without a parent.
     */
    public Vector getParentsForObject() {
        Vector parents = new Vector();

        if(parentObject != null) {
            parents.addElement(parentObject);
        }
        return(parents);
    }
    public String toString()
    {
        return getName();
    }
    /**
     * True only when this column has a dirID, obj is not null, the comparison with obj's directory
     * id holds, and equalsValue then finds the same values. obj must be a Column when the ids
     * match, since it is cast there. Every other case returns false.
     */
    public boolean equals(VWObject obj) {
        if ((dirID != null) && (obj != null)) {
            if (equals(obj.getDirID()))
                return equalsValue((Column)obj);
            else
                return equals(obj.getDirID());
        }
        return false;
    }
    /**
     * Compares the editable values: name, seqNum, type, length, precision, scale, the four flags,
     * and the two descriptions. qualName, ordinalNo, alwaysNullable, the table names and the key
     * flags are not compared. Two columns from different tables with the same definition are
     * therefore equal here.
     */
    public boolean equalsValue(Column col) {
        if (name.equals(col.getName()) &&
            seqNum == col.getSeqNum() &&
            dataType.equals(col.getDataType()) &&
            length == col.getLength() &&
            precision == col.getPrecision() &&
            scale == col.getScale() &&
            allowNulls == col.getAllowNulls() &&
            isText == col.getIsText() &&
            replBefore == col.getReplBefore() &&
            replAfter == col.getReplAfter() &&
            busName.equals(col.getBusinessName()) &&
            shortDesc.equals(col.getShortDesc()) )
           return true;
        else
           return false;
    }

    /**
     * Returns a shallow clone of fromVector with at most one match removed per element of
     * toRemoveVector, matched by directory id. The inner scan runs from the end and stops at the
     * first match, so of two entries with the same id only the later one goes. For example, [A, B,
     * A2] minus [A], where A2 shares A's id, gives [A, B]. The input vectors are not changed.
     */
    public static Vector vectorSubtract(Vector fromVector, Vector toRemoveVector)
    {
            Vector result;
            result = (Vector)fromVector.clone();
            int translatedSize;
            translatedSize = toRemoveVector.size();
            VWObject obj;
            for(int i = 0; i < translatedSize; i++)
            {
                obj = (VWObject)toRemoveVector.elementAt(i);
                boolean found = false;
                DDDDIRId rid = obj.getDirID();
                for(int j = result.size() - 1; (j >= 0) && !found; j--)
                {
                    if(((VWObject)result.elementAt(j)).equals(rid))
                    {
                        found = true;
                        result.removeElementAt(j);
                    }
                }

            }

            return result;
    }

    /**
     * Keeps the elements of a clone of v1 that equal some element of v2. The walk runs backward so
     * that removing index i never shifts an element not yet checked. For v1 [A, B, C] and v2 [C,
     * A], it drops B and returns [A, C].
     */
    public static Vector vectorIntersect(Vector v1, Vector v2) {
       Vector result = (Vector) v1.clone();
       int sizeOfV2 = v2.size();
       VWObject next;

       for (int i = result.size() - 1; i >= 0; i--) {
           next = (VWObject) result.elementAt(i);
           DDDDIRId rid = next.getDirID();
           boolean pass = false;

           for (int j = 0; (j < sizeOfV2) && !pass; j++) {

               if (((VWObject)v2.elementAt(j)).equals(next)) {

                   pass = true;
                   break;
               }
           }

           if (!pass) {
              result.removeElementAt(i);
           }
      }
      return result;
    }

    /**
     * Inserts column before the first element whose seqNum is larger, so equal numbers go after
     * the existing ones. Into seqNums [1, 3, 5], a new 3 goes at index 2, giving [1, 3, 3, 5]. A 7
     * runs the loop to i equal to the size, where insertElementAt appends. The vector must hold
     * only Column objects and stays ordered only if it was ordered before.
     */
    public static void vectorAddElement(Vector vector, Column column) {

        if (vector.size() == 0) {
            vector.addElement(column);
            return;
        }
        int i = 0;

        for (; i < vector.size(); i++) {

            if (((Column) vector.elementAt(i)).getSeqNum() > column.getSeqNum()) {
                break;
            }
        }
        if (i <= vector.size()) {
            vector.insertElementAt(column, i);
        } else {
            vector.addElement(column);
        }
    }
    /**
     * Pairs a display label from pool entry 71 with this class's fully qualified name.
     * getFindObjectTypes keeps only the labels, giving a one-element array.
     */
    public String[][] getSQLObjectTypes() {

        String[][] typeList = {
            {DVWStringPool.get(71), "zallatec.Column"}
        };
        return (typeList);
    }
    public String[] getFindObjectTypes() {
        String[][] nativeTypeList = getSQLObjectTypes();
        int typeListSize = nativeTypeList.length;
        String[] typeList = new String[typeListSize];

        for (int i=0; i < typeListSize; i++) {
          typeList[i] = nativeTypeList[i][0];
        }
        return(typeList);
    }

    public String[][] getNonSQLObjectTypes() {
      return(null);
    }

    public LocateObjectStateInterface getLocateObjectStateInterface(Object assocObject, String folderType) {

      return(null);
    }
    /**
     * Both this method and getEscCh return the first character of their own pool entry.
     */
    public char getDelimiter() {
        return(DVWStringPool.get(653).charAt(0));
    }

    public char getEscCh() {
        return(DVWStringPool.get(655).charAt(0));
    }

    /**
     * Builds an instance of catalogClass through its public (Warehouse, String) constructor,
     * passing this warehouse and an empty name, and asks it for the columns of the filter's scope.
     * Any failure to find or call the constructor returns null. The class must implement
     * ObjectDataInterface, since that cast is outside the try.
     */
    public ContainerColumn[] getCatalogColumns(FilterInterface filterObj, String catalogClass) {

        Object catalogObject = null;

        try {
            Constructor ctor = java.lang.Class.forName(catalogClass).getConstructor(new Class[] {
                (
                warehouseClass != null ? warehouseClass : ( warehouseClass = classForName("zallatec.Warehouse"))), (stringClass != null ? stringClass :( stringClass = classForName("java.lang.String")))});
            Object[] args = new Object[] {getWarehouse(), ""};
            catalogObject = ctor.newInstance(args);

        } catch (Exception e) {
            return(null);
        }
        NavCatalogColumn[] columns = (NavCatalogColumn[]) ((ObjectDataInterface)catalogObject).getColumns(filterObj.getScope());

        return(columns);
    }
  public void setAggrFuncID(String pAggrFuncID) {
      aggrFuncID = pAggrFuncID;
   }
   public String getAggrFuncID() {
      return aggrFuncID;
   }
   /**
    * A name that DB2id.isInputOrdinary accepts, or one already wrapped in backticks, is returned
    * as is. Any other name N is returned as `N`, so the backticks are never doubled.
    */
   public String getDelimitedNameForFile() {

       String delimColName = null;

       if (DB2id.isInputOrdinary(name) ||
           (name.startsWith("`") && name.endsWith("`"))) {
           
           delimColName = name;

       } else {

           delimColName = "`" + name + "`";
       }
       return(delimColName);
   }
   
   /**
    * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError so the static
    * table initializers can call this method. Thrown there, it fails the initialization of Column
    * as a whole.
    */
   static Class classForName(String className) {
       try {
           return Class.forName(className);
       } catch(ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
       }
   }
   
}
