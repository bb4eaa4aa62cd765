package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;

import elmeria.VWRC;

import eltevo.DDDAttribute;
import eltevo.DDDAttributeLink;
import eltevo.DDDDataResource;
import eltevo.DDDStarSchema;

/**
 * Table that belongs to a star schema; removing it also removes the star schema links that
 * reference it.
 */
public class SchemaTable 
	extends Table {
	
	
	// the schema that we are connected with
	protected StarSchema starSchema;
	
	
	
	public SchemaTable(
				Warehouse warehouse, 
				DDDDataResource RDBDR, 
				StarSchema starSchema
				) {
		
		
		
		super( warehouse, RDBDR);
		this.starSchema = starSchema;
	}
	
	
	
	
	public CommonContext remove() {
		CommonTrace trace = CommonTrace.create(this, "remove");
		
		
		VWRC removeRC = new VWRC();
		
		// The table leaves the star schema first; links are scanned only if that succeeds.
		VWRC schemaRC = starSchema.removeDataResource(this);
		
		
		if (!schemaRC.hasError()) {
			// now we must remove the links that have been dereferenced
			
			DDDAttributeLink ddLink = new DDDAttributeLink();
			
			DDDStarSchema ddSchema = (DDDStarSchema)starSchema.getDDDObject();
			
			VWRC rc = ddLink.listFirstStarSchema(ddSchema);
			
			
			
			while (rc.getCode() == 0) {
				
				
				
				// a link that was connected to the table that has just been removed
				// needs to be removed
				
				// we need to release the links from the starschema's cache
				
				DDDAttribute atta1 = ddLink.getAttribute1(rc);
				DDDAttribute atta2 = ddLink.getAttribute2(rc);
				
				
				
				// A link is dropped when either end names this table as schema.name. Every link is
				// scanned, and removal errors are collected without stopping the scan.
				if (atta1.getDRName().equals(getSchema()+"."+getName()) ||
					atta2.getDRName().equals(getSchema()+"."+getName())) {
						
						VWRC removeDDRC = ddSchema.removeAttributeLink(ddLink);
						
						if (removeDDRC.hasError()) {
							removeRC.addContext(removeDDRC);
						}
				}
				
				rc = ddLink.listNext();
			}
		} else {
			// The failure is copied into removeRC before schemaRC is reset.
			removeRC.addContext(schemaRC);
			
			schemaRC.reset();
		}
		
		
		
		// Observers get "DELETE" only on full success, and all observers are then dropped.
		if (!removeRC.hasError()) {
			// notify that we have changed
			setChanged();
			notifyObservers("DELETE");
			
			clearChanged();
			deleteObservers();
		} 
		
		
		
		
		CommonTrace.exit(trace, removeRC.getCode());
		return removeRC;
	}
	
	/**
	 * Compare this object with the passed in one 
	 */
	
	// if they are of this class or its superclass and have the same DIRId, return true
	public boolean equals(VWObject obj) {
		// A null dirID never equals anything, not even another null dirID.
		if (dirID == null || obj == null) {
			return false;
		}
		
		// Matches objects of this exact class or its direct superclass, compared by DIR id.
		if (obj.getClass() == getClass() || obj.getClass() == getClass().getSuperclass()) {
			return equals(obj.getDirID());
		} 
		
		return false;
	}
	
	
}
