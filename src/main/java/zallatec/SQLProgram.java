/*
 * Describes the SQL program type, whose steps are business views holding SELECT text, column maps,
 * SQLAssist blob data, table correlation names, conditions and joins. setDefaultParmValues fixes
 * an order of eleven parameter slots. fetchParmValues builds a vector in that same order, and
 * saveParms reads its entries by the same indices, so all three must change together. A container
 * program lists its business views as steps and prepares each one for display; otherwise listing
 * is left to Program. Failures inside a sequence throw VWRCException, which the same method
 * catches, merging its code into the caller's VWRC.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.DB2id;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDAttribute;
import eltevo.DDDAttributeLink;
import eltevo.DDDBusinessView;
import eltevo.DDDDIRBase;
import eltevo.DDDDataResource;
import eltevo.DDDMap;
import eltevo.DDDProgFunc;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavFilterCriteria;
import navigator.NavTrace;

public class SQLProgram extends Program
{
/**
 ******************************************************************************
 * Constructor for SQLProgram; just load in the personality bean.
 * @param	warehouse	Warehouse this program is attached to.
 * @param	name		Program name.
 */
	public SQLProgram(Warehouse warehouse, String name)	{
		// Fixed identity values: the program name is always SQL, and the function, contact and
		// userid are single blanks.
		super(warehouse, name);

		programName = "SQL";
		functionName = " ";
		contactName = " ";
		userid = " ";

		shortDesc = DVW1StringPool.get(152);
		// The bean is loaded with no argument before the defaults are filled, so parmsLoaded is
		// already true once construction ends.
		loadBean(null);
		setDefaultParmValues();
	}

/**
 ******************************************************************************
 * Initialize default properties values vector.
 */
	private void setDefaultParmValues() {
		// Both vectors are rebuilt from scratch, so a second call discards any earlier names or
		// values; fetchParmValues calls it again after a failed read.
		parmNames = new Vector();
		defaultParmValues = new Vector();

		// save off parameter names; DO NOT change this order
		parmNames.addElement("COLUMNS");
		parmNames.addElement("SQLTEXT");
		parmNames.addElement("COLUMNMAP");
		parmNames.addElement("FROMSQLASSIST");
		parmNames.addElement("SQLASSISTBLOB");
		parmNames.addElement("FROMCLAUSE");
		parmNames.addElement("COLUMNS_CORRELATION");
		parmNames.addElement("TABLES_CORRELATION");
		parmNames.addElement("REGEN TARGETMAP");
		parmNames.addElement("CONDITIONS");
		parmNames.addElement("JOINS");

		// new object
		defaultParmValues.addElement(new Vector());
		// Each default sits at the index of its name: 0 columns (empty Vector), 1 SQL text (empty
		// String), 2 column map (Hashtable), 3 from-SQLAssist flag (true), 4 blob and 5 FROM
		// clause (null), 6 column correlation names (Vector), 7 table correlation names
		// (Hashtable), 8 regen target map (null), 9 conditions and 10 joins (Vectors).
		defaultParmValues.addElement(new String());
		defaultParmValues.addElement(new Hashtable());
		defaultParmValues.addElement(new Boolean(true));
		defaultParmValues.addElement(null);
		defaultParmValues.addElement(null);
		defaultParmValues.addElement(new Vector());
		defaultParmValues.addElement(new Hashtable()); //ln_TABLES_CORR
		defaultParmValues.addElement(null);
		defaultParmValues.addElement(new Vector());
		defaultParmValues.addElement(new Vector());

		parmsLoaded = true;
	}

/**
 ******************************************************************************
 * Override the default implementation; SQL programs are not saved in the repo
 */
public boolean isProgramInMetadata()	{
	return false;
}

/*****************************************************************************
 * Create a Language Specific DDD object of the corresponding Base class type.
 ******************************************************************************
 */
protected DDDDIRBase createDDDObject() {
	// No language-specific DDD object is built for SQL programs; callers get null.
	return null;
}

public boolean supportsLimitedRowsReturned() {
 return true;
}

/**
 ******************************************************************************
 */
public CommonContext getChildren(Vector list, NavFilterCriteria filter, Retryable R) {
    // Only a container lists business views. Every element of list is later cast to Step,
    // including any the caller added, so list must hold Steps only. Process lookup errors go into
    // rc, and display preparation errors are gathered in prepareStepRC and merged into rc at the
    // end; neither kind stops the loop.
    CommonTrace ct = new NavTrace(this, "getChildren");
    VWRC prepareStepRC = new VWRC();
    if (isContainer) {
        prepareStepRC = new VWRC();
        VWRC rc = new VWRC();
        DDDBusinessView bvd = new DDDBusinessView();

        // select only the business steps without aggregate functions
        rc = bvd.listFirstNoAggreFunc();
        // create a step for each business view and add it to list
        if (rc.getCode() == 0) {
            // One bvd instance is advanced by listNext, and a new Step is built from it at each
            // position while the code stays zero.
            list.addElement(new Step(warehouse, bvd,this));
            while ((rc = bvd.listNext()).getCode() == 0)
                list.addElement(new Step(warehouse, bvd,this));
        }

        // Clears the end-of-list code left by the loop, so that finishing the listing is not
        // returned as an error.
        rc.resetIfEndOfList();

        VWRC pfr = null;

        for (int ictr = list.size() - 1; ictr >= 0; ictr--) {
            Step step = (Step)list.elementAt(ictr);

            pfr = new VWRC();
            // A fresh pfr for each step keeps one step's lookup error from being added again for
            // the next step.
            Process p = Process.getProcessForStep(step, pfr);
            if (pfr.hasError())
                rc.addContext(pfr);
            VWRC stepRC = step.prepareStepForDisplay(p);
            if(stepRC.hasError())
                prepareStepRC.addContext(stepRC);
        }

        if(prepareStepRC.hasError()) {
            ct.write("SQLProgram prepareStepRC hasError() is true.  returns " + prepareStepRC.getCode());
            rc.addContext(prepareStepRC);
        }

        ct.x();
        return rc;
    }
    ct.x();
    // A non-container program uses Program's listing with the caller's filter and retry object.
    return super.getChildren(list, filter, R);
}

/**
 * parms must follow the slot order of setDefaultParmValues: 0 Vector of columns, 1 SQL text, 2
 * column map keyed by output column, 3 Boolean from-SQLAssist flag, 4 blob bytes or null, 5 FROM
 * text or null, 6 column correlation names, 7 table correlation names; slots 8 to 10 are not read.
 * The first failure throws, which skips the remaining writes and leaves the error in the returned
 * logrc.
 */
public VWRC saveParms(Step step, Vector parms) {
    CommonTrace ct = new NavTrace(this, "saveParms");
    VWRC logrc = new VWRC();

    Vector columns = (Vector)parms.elementAt(0);
    String sqlText = (String)parms.elementAt(1);
    Hashtable columnmaps = (Hashtable)parms.elementAt(2);
    ((Boolean)parms.elementAt(3)).booleanValue();
    Hashtable corrTblNames = (Hashtable)parms.elementAt(7);
    String fromPartOfSQL = (String)parms.elementAt(5);

    DDDBusinessView bvd = (DDDBusinessView)step.getDDDObject();
    try {
      VWRC rc;
      ct.write("setting select stmt = " + sqlText);

      /* ADD setSelectStmt */
      bvd.setSelectStmt(sqlText);
      // When the flag is true, the FROM text, column maps, blob and table correlation names are
      // stored; when it is false, only the target maps are rebuilt and a zero-length blob is
      // written.
      if (((Boolean)parms.elementAt(3)).booleanValue() == true) {
        if (fromPartOfSQL != null) {
          bvd.setFromPartOfSelect(fromPartOfSQL);
        }
        else {
          ct.write("from clause is null or not initialized");
        }
        /* 1.  Remove old column/table maps */
        saveColumns(step, columns,(Vector)parms.elementAt(6), columnmaps, logrc);
        // saveColumns reports into logrc instead of returning a code, so logrc is checked after
        // the call; it also removes the existing maps itself before creating new ones.
        if(logrc.hasError()) {
          throw new VWRCException(null,
              "abort saveParms because of saveColumns failure");
        }
        // If the parameters is not a null object, set BLOBDATA
        byte[] blobData = (byte[])parms.elementAt(4);
        // The blob is stored with its array length; fetchParmValues later takes a non-zero stored
        // length as meaning the SQL came from SQLAssist.
        if (blobData != null) {
          logrc.addContext(bvd.setBLOBDATA(blobData.length,blobData));
          if(logrc.hasError()) {
            throw new VWRCException(logrc,
                "abort saveParms because of saveColumns failure");
          }
        }
        else {
        	ct.write("NO BLOB for SQLAssist; SQLStep probably uninitialized");
        }
        /* 4.  Create new table correlation names */
        if (corrTblNames != null && !corrTblNames.isEmpty()) {
          Vector tables = new Vector();
          // Gathers the step's links of kind 3, each cast to DataResource. A table gets a
          // correlation name only when its qualified name is a key of corrTblNames, so keys naming
          // tables that are not linked are ignored.
          step.getLinks(3,tables);
          for (int ictr = 0; ictr < tables.size(); ictr++) {

            DataResource  lnkdres = (DataResource)tables.elementAt(ictr);
            String        qtblname = lnkdres.getQualifiedName();
            Enumeration en2 = corrTblNames.keys();

            //loop through hashtable
            while (en2.hasMoreElements()) {
                String key = (String)en2.nextElement();
            }
            String correlationName = (String)corrTblNames.get(qtblname);
            if (correlationName != null) {
                DDDDataResource dres = (DDDDataResource)lnkdres.getDDDObject();
                // bvd is passed, so the name is recorded against this business view.
                dres.setCorrelationName(bvd, correlationName);
            }
          }
        }
        else {
          ct.write("table correlation information is missing...");
        }
      }
      else {
        // 1. Remove old column maps */
        rc = removeOldColumnMaps(step);
        // removeOldColumnMaps returns its code rather than writing to logrc, so that code is
        // checked directly.
        if(rc.hasError()) {
          throw new VWRCException(rc,
              "abort saveParms because of removeOldColumnMaps failure");
        }
        Vector targets = new Vector();
        step.getLinks(4, targets);
        // Only the first link of kind 4 is used, as a Table; when there is no such link, or the
        // table has no columns, no maps are created.
        if(targets.size() > 0) {
          Table target = (Table)targets.elementAt(  0);

          //empty target when columns = 0
          if(target.getColumnList().size() > 0) {
            logrc.addContext(bvd.createMapsTar((DDDDataResource)
                target.getDDDObject()));
            if(logrc.hasError()) {
              throw new VWRCException(logrc,
                  "abort saveParms because of createMapsTar failure");
            }
          }
        }
      // Passes a length of 0; fetchParmValues treats a zero blob length as SQL not from SQLAssist
      // and then takes the flag from getAutoGenSelectStmt.
      logrc.addContext(bvd.setBLOBDATA(0, new byte[1]));
      if(logrc.hasError()) {
        throw new VWRCException(logrc,
            "abort saveParms because of createMapsTar failure ");
      }
      }
      /* 1. Remove all old conditions whether fromSQLAssist is true or not */
      removeOldConditions(step);
      // Every attribute link has already been removed above in both branches; the
      // auto-generate-select flag is then set false, and the view is written with update, whose
      // failure is the last check.
      logrc.addContext(bvd.setAutoGenSelectStmt(false));

      //-- 3.  update DDDBusinessView */
      logrc.addContext(bvd.update());
      if(logrc.hasError()) {
        throw new VWRCException(logrc,
            "abort saveParms because of update failure");
      }
    }
       catch (VWRCException ex) {
          // The exception's code is merged into logrc unless it is logrc itself, which already
          // holds the error.
          ct.write(ex.getTraceMsg());
          ct.x();
          VWRC rc = ex.getRC();
          if(rc != logrc)
            logrc.addContext(rc);
      }
      ct.x();
      return logrc;
  }

  /*************************************************/
  /* fetchParmValues                               */
  /*************************************************/
  protected Vector fetchParmValues(Step step,
                                   VWRC logrc) {
    // Builds the parameter vector in the slot order of setDefaultParmValues. A new step, or any
    // failure while reading, yields getEmptyParmValues(logrc) instead. A failure also rebuilds the
    // defaults and adds its code to logrc.
    CommonTrace m = new NavTrace(this, "fetchParmValues");

    DDDBusinessView dddStep = null;
    String sql              = null;
    Vector values           = new Vector();
    Vector returnvalue      = null;
    Vector columns          = new Vector();
    Vector sourceattrs      = new Vector();
    Hashtable columnmaps    = new Hashtable();
    Vector conditions       = new Vector();
    Vector joins            = new Vector();
    dddStep = (DDDBusinessView)step.getDDDObject();

    VWRC rc = new VWRC();
    // An empty stored FROM part is replaced with a generated one before anything else is read, and
    // this happens for new steps too.
    if((dddStep.getFromPartOfSelect(rc)).equals("")) {
      dddStep.setFromPartOfSelect(dddStep.generateFromPartOfSelect(rc));
    }

    //fetch corrtblnames
    Vector corrs = new Vector();
    Hashtable corrTblNames = new Hashtable();
    if (!step.isNewObject()) {
      try {
        /**********/
        /* columns */
        /**********/
        getColumns(step, columns, corrs, sourceattrs, columnmaps, logrc);
        // getColumns fills columns, corrs, sourceattrs and columnmaps together at matching indices
        // and reports into logrc, which is checked here.
        if(logrc.hasError()) {
          throw new VWRCException(logrc,
              "abort fetchParmValues due to error in getColumns");
        }
        values.addElement(columns);

        /**********/
        /* sql text */
        /**********/
        VWRC rc2 = new VWRC();
        sql = dddStep.getSelectStmt(rc2);
        if(rc2.hasError()) {
          throw new VWRCException(rc2,
              "abort fetchParmValues due to error in getSelectStmt");
        }
        values.addElement(sql);

        //column maps
        values.addElement(columnmaps);

        rc2 = new VWRC();
        // Check the blob data to see if SQLAssist was used
        boolean hasBlob = false;
        // Slot 3 becomes true only when the stored blob length is non-zero; the error from reading
        // the length is checked after the test.
        int blobDataLength = dddStep.getBLOBDATALength(rc2);
        if (blobDataLength != 0) {
          hasBlob = true;
        }
        if(rc2.hasError()) {
          throw new VWRCException(rc2,
              "abort fetchParmValues due to error in getBLOBDATALength");
        }

        if (hasBlob) {
          values.addElement(new Boolean(true));
          rc2 = new VWRC();
          values.addElement(dddStep.getBLOBDATA(rc2));
          if(rc2.hasError()) {
            throw new VWRCException(rc2,
                "abort fetchParmValues due to error in getSelectStmt");
          }

          // One DDDDataResource is advanced over the view's source tables until a listing call
          // reports an error. Each correlation name is stored under the table's qualified name,
          // the key saveParms looks up. A failed name read is traced and added to logrc but does
          // not stop the loop.
          DDDDataResource dddTarget = new DDDDataResource();
          rc2 = dddTarget.listFirstByBVSourceTables(dddStep);
          while (!rc2.hasError()) {
             String qName = new Table(warehouse, dddTarget).getQualifiedName();
             VWRC corrNameRC = new VWRC();
             String correlName = dddTarget.getCorrelationName(dddStep, corrNameRC);
             if(corrNameRC.hasError()) {
                m.write("error in reading correlation name for  " + qName);
                logrc.addContext(corrNameRC);
             }
             else {
                corrTblNames.put(qName,correlName);
             }
             rc2 = dddTarget.listNext();
          }
        }
        else {
          // Without a blob, slot 3 follows the view's auto-generate-select flag, and slot 4 holds
          // null.
          if (dddStep.getAutoGenSelectStmt())
            values.addElement(new Boolean(true));
          else
            values.addElement(new Boolean(false));

          // no SQLAssist blob data
          values.addElement(null);
        }

        String fromPartOfSelect = "";
        rc2 = new VWRC();
        fromPartOfSelect = dddStep.getFromPartOfSelect(rc2);
        if(rc2.hasError()) {
          throw new VWRCException(rc2,
              "abort fetchParmValues due to error in getFromPartOfSelect");
        }
        values.addElement(fromPartOfSelect);

        // corrTblNames is filled only when a blob exists; otherwise slot 7 is an empty Hashtable.
        // Slot 8 is always null.
        values.addElement(corrs);       // column correlation names
        values.addElement(corrTblNames);//table correlation names
        values.addElement(null);        // regenTargetMap
        rc2 = new VWRC();
        // Attribute links of type 4 become SQLCondition entries, and links of type 0 become
        // SQLJoin entries.
        getConditionsAndJoins(step, conditions, joins);
        values.addElement(conditions);
        values.addElement(joins);

        returnvalue = values;
     }
     catch (VWRCException ex) {
          m.write(ex.getTraceMsg());
          m.x();
          VWRC rc2 = ex.getRC();
          if(rc2 != logrc)
              logrc.addContext(rc2);
          // The partly built values vector is dropped; the defaults are rebuilt before the empty
          // parameter set is requested.
          setDefaultParmValues();
          returnvalue = getEmptyParmValues(logrc);
      }
    }
    // new transformation uses all default parameter values defined in
    // the sql program.
    else {
      returnvalue = getEmptyParmValues(logrc);
    }

    m.x();
    return returnvalue;
  }

  /**********************************************************************/
  /* removeOldColumnMaps                                                */
  /**********************************************************************/
  private VWRC removeOldColumnMaps(Step step) {
    // Destroys every column map of the view, walking them in sequence order with one DDDMap that
    // listNext advances. The end-of-list code is then reset, so a complete walk returns without an
    // error code.
    NavTrace m = new NavTrace(this, "removeOldColumnMaps");
    DDDBusinessView bvd = (DDDBusinessView)step.getDDDObject();
    DDDMap map = new DDDMap();
    VWRC rc = map.listFirstSeqOrder(bvd);
    while (rc.getCode() == 0) {
      bvd.destroyMap(map);
      rc = map.listNext();
    }
    rc.resetIfEndOfList();
    m.x();
    return rc;
  }

  /**********************************************************************/
  /* reverseMap                                                         */
  /**********************************************************************/
  private Hashtable reverseMap(Hashtable map) {
    // Returns a new table with keys and values swapped and leaves the input unchanged. If two keys
    // share a value, only one of them survives, and which one depends on Hashtable enumeration
    // order.
    NavTrace m = new NavTrace(this, "reverseMap");
    Hashtable rmap = new Hashtable();
    Enumeration en = map.keys();
    while (en.hasMoreElements()) {
      Object key = en.nextElement();
      rmap.put(map.get(key), key);
    }
    m.x();
    return rmap;
  }

  /**********************************************************************
   * getTargetColumn
   **********************************************************************
   */
  private Column getTargetColumn(Column column, Hashtable reversemap) {
    // Looks up the output column for a source column in the reversed map; the result is null when
    // the column has no mapping.
    NavTrace m = new NavTrace(this, "getTargetColumn");
    m.x();
    return (Column)reversemap.get(column);
  }

  /**********************************************************************/
  /* saveColumns                                                        */
  /**********************************************************************/
  private void saveColumns(Step step,
                           Vector columns,
                           Vector corrcols,
                           Hashtable columnmaps,
                           VWRC logrc) {
    // Replaces the view's column maps with one new DDDMap for each column that has an output
    // column in columnmaps; columns without one are skipped. corrcols must have at least as many
    // entries as columns, since they are matched by index. Sequence numbers count only the maps
    // created: for A (mapped), B (unmapped) and C (mapped), the maps get 0 and 1. The first
    // failure stops the loop and goes into logrc.
    NavTrace m = new NavTrace(this, "saveColumns");
    try {
      // columnmaps is keyed by output column, as getColumns builds it, so it is reversed to allow
      // lookup by source column.
      Hashtable rmap = reverseMap(columnmaps);
      DDDBusinessView bvd = (DDDBusinessView)step.getDDDObject();
        VWRC rc = removeOldColumnMaps(step);
        if(rc.hasError()) {
          throw new VWRCException(rc,
              "Aborting saveColumns after remove old column maps failure");
        }
      int ucounter = 0;
      for (int ictr = 0; ictr < columns.size(); ictr++) {
        Column col = (Column)columns.elementAt(ictr);
        boolean isCalculatedColumn = col.isCalculatedColumn();
        VWObject ocol = getTargetColumn(col, rmap);
        DDDAttribute din= null, dout = null;
        String kname = (String)corrcols.elementAt(ictr);
        // A calculated column has no input attribute; its map gets the column's getTransID() value
        // as its expression instead.
        if (!isCalculatedColumn)
          din = (DDDAttribute) col.getDDDObject();
        if (ocol != null) { //found destination mapping
          dout = (DDDAttribute) ocol.getDDDObject();
          DDDMap map = new DDDMap();
          rc = map.setBVName(bvd.getName());
          if(rc.hasError()) {
            throw new VWRCException(rc,
                "Aborting saveColumns after setBVName failure");
          }
          // A null correlation name leaves the map's name unset, which matches getColumns turning
          // an empty name back into null.
          if (kname != null)
            map.setIAttrCRELName(kname);
          rc = map.setSeqNo(ucounter++);
          if(rc.hasError()) {
            throw new VWRCException(rc,
                "Aborting saveColumns after setSeqNo failure");
          }
          // 1 = calculated map, 2 = attribute move
          if (isCalculatedColumn)
            rc = map.setTypeOfMap(1);
          else
            rc = map.setTypeOfMap(2);
          if(rc.hasError()) {
            throw new VWRCException(rc,
                "Aborting saveColumns after setTypeOfMap failure");
          }
          // The map is created on the view before its expression or input attribute and its output
          // attribute are set; update then writes those settings.
          rc = bvd.createMap(map);
          if(rc.hasError()) {
            throw new VWRCException(rc,
                "Aborting saveColumns after createMap failure");
          }
          //set attributes
          if (isCalculatedColumn)
            rc = map.setExpression(col.getTransID());
          else if (din != null)
            rc = map.setInputAttribute(din);
          if(rc.hasError()) {
            throw new VWRCException(rc,
                "Aborting saveColumns after setExpression/setInputAttribute failure");
          }
          if (dout != null) {
            rc = map.setOutputAttribute(dout);
            if(rc.hasError()) {
              throw new VWRCException(rc,
                  "Aborting saveColumns after setOutputAttribute failure");
            }
          }
          rc = map.update(false);  // now we always created new ones instead of modifying them.
          if(rc.hasError()) {
            throw new VWRCException(rc,
                "Aborting saveColumns after update failure");
          }
        }
      }

    }
    catch (VWRCException e) {
        m.write(e.getTraceMsg());
        VWRC rc = e.getRC();
        if(rc != logrc)
            logrc.addContext(rc);
    }
    m.x();
  }

  /**********************************************************************/
  /* getColumns                                                         */
  /**********************************************************************/
  private void getColumns(Step step,
                          Vector columns,
                          Vector corrcols,
                          Vector outputAttrs,
                          Hashtable columnmaps,
                          VWRC logrc) {
    // Reads the view's maps in sequence order, and each listing call also loads the input and
    // target attributes into din and dtar. Each map appends the correlation name (or null), the
    // source column and the output column at the same index, and maps output to source in
    // columnmaps. The end-of-list code is reset, and any remaining error is added to logrc.
    NavTrace m = new NavTrace(this, "getColumns");
    DDDBusinessView dstep = (DDDBusinessView)step.getDDDObject();
    DDDMap map = new DDDMap();
    DDDAttribute din = new DDDAttribute();
    DDDAttribute dtar = new DDDAttribute();

    String s;
    String kname;
    Column col, ocol;
    int expressionCounter=1;
    VWRC rc = map.listFirstSeqOrderInfo(dstep,din,dtar);
    if (rc.hasError())
      m.write("error in listing columns = " + rc.getCode());

    while (rc.getCode() == 0) {
      kname = null; col = null; ocol = null;
      kname = map.getIAttrCRELName();
      // An empty correlation name is stored as null, so saveColumns skips setting it.
      if (kname.equals(""))
          kname = null;
      corrcols.addElement(kname);
      switch (map.getTypeOfMap()) {
      case 1:   //Calculated value
        VWRC inrc = new VWRC();
        // Calculated columns are named from a pooled prefix plus _1, _2 and so on in listing
        // order, with DB2String given a double quote; their data type is always set to INTEGER.
        s = DB2id.DB2String(DVWStringPool.get(726) + '_' + new Integer(expressionCounter++).toString(), "\"");
        col = new Column(s, map.getExpression(inrc));

        col.setDataType("INTEGER");
        col.setCalculatedColumn(true);
        ocol = new Column(warehouse, dtar);
        // An error reading the expression is added to logrc, but the column is still added.
        if(inrc.hasError())
          logrc.addContext(inrc);
        break;
      case 2:   // Attribute
        col = new Column(warehouse, din);
        ocol = new Column(warehouse, dtar);
        break;
      // Any map type other than 1 is read the same way as an attribute move.
      default:
        col = new Column(warehouse, din);
        ocol = new Column(warehouse, dtar);
        break;
      }
      columns.addElement(col);
      outputAttrs.addElement(ocol);
      // Keyed by output column, the reverse of the lookup that saveColumns needs.
      columnmaps.put(ocol, col);
      rc = map.listNextSeqOrderInfo(dstep,din,dtar);
    }
    rc.resetIfEndOfList();
    if (rc.hasError()) {
      m.write("error in getColumns = " + rc.getCode());
      logrc.addContext(rc);
    }
  }


  /*****************************************************************************
   * GetBeanClassNameFromDDD.
  ******************************************************************************
   */
  protected String getBeanClassNameFromDDD(DDDProgFunc pfunc) {
      // Every SQL program uses the same bean class, whatever pfunc holds.
      return ("zallatec.SQLStep");
  }

  /**
   * Walks all attribute links of the view. A type 4 link becomes an SQLCondition with attribute 1
   * as its column and literal 2 as its only value; a type 4 link without attribute 1 is reported
   * on standard error and skipped. A type 0 link becomes an SQLJoin from attribute 1 to attribute
   * 2, typed by the link name. Other link types are ignored. The return value is the code from the
   * last listing call.
   */
  private VWRC getConditionsAndJoins(Step step, Vector conditions, Vector joins) {
    DDDBusinessView bvd = (DDDBusinessView)step.getDDDObject();
    Warehouse warehouse = step.getWarehouse();
    DDDAttributeLink attrlink = new DDDAttributeLink();
    VWRC rc = attrlink.listFirst(bvd);
    while (rc.getCode() == 0) {

      if (attrlink.getLinkType() == 4) {
        DDDAttribute attr1 = attrlink.getAttribute1(rc);
        if (attr1 != null)
        {
          System.err.println("attr = " + attr1.getName());
          SQLCondition condition = new SQLCondition();
          Vector jValues = new Vector();
          jValues.addElement(attrlink.getLiteral2(rc));
          condition.values = jValues;
          condition.op = attrlink.getOperatorExp();
          condition.column = new Column(warehouse, attr1);
          condition.andOp = attrlink.getUseANDSep();
          conditions.addElement(condition);
        } else
            System.err.println("Error: attr1 from " + attrlink + " is NULL");
      }
      else if (attrlink.getLinkType() == 0) {
        SQLJoin sjoin = new SQLJoin();
        sjoin.fromColumn =
            new Column(step.getWarehouse(), attrlink.getAttribute1(rc));
        sjoin.toColumn =
            new Column(step.getWarehouse(),
                attrlink.getAttribute2(rc));
        sjoin.type = attrlink.getName();
        joins.addElement(sjoin);
      }
      rc = attrlink.listNext();
    }
    return rc;
  }

  /**
   * Destroys every attribute link of the view with no filter on link type, so conditions and joins
   * are both removed.
   */
  private void removeOldConditions(Step step) {
    DDDBusinessView bvd = (DDDBusinessView)step.getDDDObject();
    DDDAttributeLink attrlink = new DDDAttributeLink();
    VWRC rc = attrlink.listFirst(bvd);
    while (rc.getCode() == 0) {
      bvd.destroyAttributeLink(attrlink);
      rc = attrlink.listNext();
    }
  }

	/**
	 * Fills a new vector by asking a placeholder container AgentSite to list its children, with no
	 * filter and no retry object; any listing error is added to rc, and the vector is returned
	 * either way.
	 */
	public Vector getAgentSites(VWRC rc) {

		// instantiate an empty vector to hold agent sites
		Vector agentSiteList = new Vector();

		// create a new, empty agent site object
		AgentSite aSite = new AgentSite(this.getWarehouse(), "dummy");
		aSite.setContainer(true);

		// ask the agent site object to list all the agent sites
		VWRC lrc1 = (VWRC)aSite.getChildren(agentSiteList, null, null);

		// copy any errors
		if (lrc1.hasError())
			rc.addContext(lrc1);

		return agentSiteList;
	}

} //SQLProgram
