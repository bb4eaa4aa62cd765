/*
 * Represents a view that belongs to a star schema. It supplies one seven-cell row for a detail
 * table whose column headers come from getDetailColumns. It matches other objects by directory ID.
 * remove() first takes the view out of its star schema, then deletes every attribute link of that
 * schema that names the view. Only when neither step reports an error are observers sent "DELETE"
 * and detached.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;

import elmeria.VWRC;

import eltevo.DDDAttribute;
import eltevo.DDDAttributeLink;
import eltevo.DDDDataResource;
import eltevo.DDDStarSchema;

import navigator.NavCatalogColumn;
import navigator.NavObject;

/**
 * class to hold basic schema view information
 */

public class SchemaView extends View {

    /**
     * Owning star schema; remove() detaches the view from it and scans its attribute links.
     */
    protected StarSchema starSchema;

    public SchemaView(Warehouse warehouse,
                      DDDDataResource dddDataResource,
                      StarSchema starSchema) {
        super(warehouse, dddDataResource);
        this.starSchema = starSchema;
    }


    /**
     * Cells follow the order of getDetailColumns: the view itself, schema, two empty text cells,
     * dataCapture, busName and comments, so the caller's array needs at least seven slots.
     */
    public void getDisplayData(Object[] data, Object context) {
        data[0] =  this;
        data[1] =  schema;
        data[2] =  "";
        data[3] =  "";
        data[4] =  dataCapture;
        data[5] =  busName;
        data[6] =  comments;
    }

    /* labels for the table columns */
    public ContainerColumn[] getDetailColumns() {
        NavCatalogColumn[] columns =
            { new NavCatalogColumn(DVWStringPool.get(15),
                                   NavObject.class, 17),
              new NavCatalogColumn(DVWStringPool.get(68),
                                   String.class, 10),
              new NavCatalogColumn(DVWStringPool.get(469),
                                   String.class, 10),
              new NavCatalogColumn(DVWStringPool.get(470),
                                   String.class, 10),
              new NavCatalogColumn(DVWStringPool.get(509),
                                   String.class, 3),
              new NavCatalogColumn(DVWStringPool.get(473),
                                   String.class, 14),
              new NavCatalogColumn(DVWStringPool.get(16),
                                   String.class, 70) };
        return columns;
    }

    /**
     * The argument is ignored, so every caller gets the same seven columns.
     */
    public ContainerColumn[] getDetailColumns(Object obj) {
        return getDetailColumns();
    }

    /**
     * An overload taking VWObject, not Object; it accepts obj when it is of this exact class or of
     * this class's direct superclass, then decides through the equals call given obj's directory
     * ID.
     */
    public boolean equals(VWObject obj) {
        if (dirID == null || obj == null) return false;
        if (obj.getClass() != this.getClass() &&
            obj.getClass() != this.getClass().getSuperclass())
            return false;
        if (!equals(obj.getDirID()))
            return false;
        return true;
    }

    /**
     * Errors accumulate in rc; if the star schema refuses the removal, its context is copied into
     * rc, ctx is reset and the link scan is skipped entirely.
     */
    public CommonContext remove() {
        CommonTrace trace = CommonTrace.create(this, "remove");

        VWRC rc = new VWRC();
        VWRC ctx = starSchema.removeDataResource(this);
        if (ctx.hasError()) {
            rc.addContext(ctx);
            ctx.reset();
        } else {
            // remove the attribute links that refer to this view
            DDDAttributeLink attrLink = new DDDAttributeLink();
            DDDStarSchema dddStarSchema = (DDDStarSchema)starSchema.getDDDObject();
            ctx = attrLink.listFirstStarSchema(dddStarSchema);
            // The scan runs until listFirstStarSchema or listNext returns a non-zero code; a
            // failed link removal is recorded in rc but does not stop the loop.
            while(ctx.getCode() == 0) {
                DDDAttribute attr1 = attrLink.getAttribute1(ctx);
                DDDAttribute attr2 = attrLink.getAttribute2(ctx);
                // Links name attributes by qualified resource name; for schema "SALES" and name
                // "ORDERS" the match string is "SALES.ORDERS".
                String attributeToBeRemoved = getSchema() + "." + getName();

                // if one of them is equal to us the link belongs to us
                if (attr1.getDRName().equals(attributeToBeRemoved) ||
                    attr2.getDRName().equals(attributeToBeRemoved)) {
                    VWRC removeRc = dddStarSchema.removeAttributeLink(attrLink);
                    if (removeRc.hasError()) {
                        rc.addContext(removeRc);
                    }
                }
                ctx = attrLink.listNext();
            }
        }

        // dispose
        if (!rc.hasError()) {
            // Notification happens only after an error-free removal; observers are then told
            // "DELETE" and detached so they get no later notices from this view.
            this.setChanged();
            notifyObservers("DELETE");
            this.clearChanged();
            deleteObservers();
        }
        // The trace is closed with the same code that is returned to the caller.
        CommonTrace.exit(trace, rc.getCode());
        return rc;
    }

}
