package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import elmeria.VWRC;

import eltevo.DDDAttribute;
import eltevo.DDDAttributeLink;
import eltevo.DDDDataResource;
import eltevo.DDDStarSchema;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Network model of a star schema that records nodes and links added or removed since the last
 * save, so save() can write only the changes.
 */
public class SchemaNetworkModel 
	extends NetworkModel {
	
	private StarSchema schema;
	
	
	protected Vector newDRs = new Vector();
	protected Vector newLinks = new Vector();
	protected Vector deletedDRs = new Vector();
	protected Vector deletedLinks = new Vector();
	
	// we must use a hashtable, because we must be able to get DRs from here by name
	private Hashtable drHash = new Hashtable();
	
	// kept so clients can get at the attribute links
	private Vector attLinksVector = new Vector();
	
	
	// save this off so clients can check it
	private VWRC initRC = new VWRC(); 
	
	final private String EQUALS_STRING = "=";
	
	
	public SchemaNetworkModel(StarSchema newSchema) {
		super (new Vector(), new Vector());
		CommonTrace trace = CommonTrace.create(this, "SchemaNetworkModel");
		
		schema = newSchema;
		
		populateFrom(schema.getWarehouse(),schema);
		
		CommonTrace.exit(trace);
		
	}
	
	
	
	/**
	 * Names are keyed as schema + "." + name, e.g. "S.T".
	 */
	public DataResource getDataResource(String name) {
		return (DataResource)drHash.get(name);
	}
	
	
	/**
	 * True when any of the four pending change lists is non-empty.
	 */
	public boolean isChanged() {
		CommonTrace trace = CommonTrace.create(this, "isChanged");
		
		boolean returnBoolean = false;
		
		if ( deletedDRs.size() > 0 ||
			deletedLinks.size() > 0 ||
			newLinks.size() > 0 ||
			newDRs.size() > 0 ) {
			returnBoolean = true;	
		}
		
		CommonTrace.exit(trace,returnBoolean);
		return returnBoolean;
	}
	
	
	/**
	 * Non-table resources are wrapped as SchemaView. A resource removed earlier and added again
	 * only cancels the pending delete; one already in vNodes is not recorded as new.
	 */
	public void addNode(Object node) {
		CommonTrace trace = CommonTrace.create(this, "addNode");
		CommonTrace.write(trace, "node = " + node);
		
		if (node instanceof DataResource) {
			DataResource newDR = (DataResource)node;
			DataResource newSDR = null;
			
			// if this is a table (it should be), create a schema table. If we don't create
			// a schema table, when we remove, it will be calling remove() on the base class
			
			if (node instanceof Table) {
				newSDR = (DataResource)(new SchemaTable(
												newDR.getWarehouse(),
												(DDDDataResource)newDR.getDDDObject(),
												schema));
			} 
			else {
				newSDR = (DataResource)(new SchemaView(
												newDR.getWarehouse(),
												(DDDDataResource)newDR.getDDDObject(),
												schema));
			}
			
			// Keyed as schema.name, the same form getDRName() returns for link attributes.
			drHash.put(newSDR.getSchema()+"."+newSDR.getName(), newSDR);
			
			
			// if this data resource has previously been removed during this iteration,
			// then it must be removed from the deletedDRs vector, so undo can
			// work correctly
			if (deletedDRs.removeElement(newSDR)) {
						
			} 
			else {
				// we must check it against vNodes as well, so that existing nodes
				// are not recorded as new
				if (!vNodes.contains(newSDR)) {
					newDRs.addElement(newSDR);	
				}
			}
		}
		
		super.addNode(node);
		CommonTrace.exit(trace);
		
	}
	
	
	
	/**
	 * Mirrors addNode: removing a node added since the last save only cancels the pending add, and
	 * only nodes already in vNodes are recorded as deleted.
	 */
	public boolean removeNode(Object node) {
		CommonTrace trace = CommonTrace.create(this, "removeNode");
		CommonTrace.write(trace, "node = " + node);
		
		if (node instanceof DataResource) {
			DataResource newSDR = null;
			DataResource newDR = (DataResource)node;
			
			// if this is a table (it should be), create a schema table. If we don't create
			// a schema table, when we remove, it will be calling remove() on the base class
			
			if (node instanceof Table) {
				newSDR = (DataResource)(new SchemaTable(
												newDR.getWarehouse(),
												(DDDDataResource)newDR.getDDDObject(),
												schema));
			} 
			else {
				newSDR = (DataResource)(new SchemaView(
												newDR.getWarehouse(),
												(DDDDataResource)newDR.getDDDObject(),
												schema));
			}
			
			
			
			// if this data resource has previously been added during this iteration,
			// then it must be removed from the newDRs vector, so undo can
			// work correctly
			if (newDRs.removeElement(newSDR)) {
				
			} 
			else {
				
				if (vNodes.contains(newSDR)) {
					deletedDRs.addElement(newSDR);
				}	
			}
			
			
			drHash.remove(newSDR.getSchema()+"."+newSDR.getName());
		}
		
		boolean returnBoolean =  super.removeNode(node);
		CommonTrace.exit(trace,returnBoolean);
		return returnBoolean;
	}
	
	
	/**
	 * Only SMAttributeLink instances are tracked for saving; other links go straight to the base
	 * model.
	 */
	public void addLink(NetworkLink link) {
		CommonTrace trace = CommonTrace.create(this, "removeNode");
		CommonTrace.write(trace, "link = " + link);
		
		// only schema modeler links are tracked
		if (link instanceof SMAttributeLink) {
			// if this link has been previously been removed during this iteration,
			// then it must be removed from the deletedLinks vector, so undo can
			// work correctly
			if (deletedLinks.removeElement(link)) {
				
			} 
			else {
				// we must check it against vLinks as well, so that existing links
				// are not recorded as new
				if (!vLinks.contains(link)) {
					newLinks.addElement(link);	
				}
				
				
			}
		}
		
		
		super.addLink(link);
		CommonTrace.exit(trace);
		
	}
	
	
	
	/**
	 * Mirrors addLink: a link added since the last save only cancels the pending add.
	 */
	public boolean removeLink (NetworkLink link) {
		CommonTrace trace = CommonTrace.create(this, "removeLink");
		CommonTrace.write(trace, "link = " + link);
		
		if (link instanceof SMAttributeLink) {
			// if this link has been previously been added during this iteration,
			// then it must be removed from the newLinks vector, so undo can
			// work correctly
			if (newLinks.removeElement(link)) {
				
			} 
			else {
				
				if (vLinks.contains(link)) {
					deletedLinks.addElement(link);
				}	
				
				
			}
		}
		
		boolean returnBoolean = super.removeLink(link);
		CommonTrace.exit(trace,returnBoolean);
		return returnBoolean;
	}
	
	
	public Vector getAttributeLinks() {
		return attLinksVector;	
	}
	
	public Hashtable getDRHash() {
		return drHash;	
	}
	
	public VWRC getInitRC() {
		return initRC;
	}
	
	
	/**
	 * Builds an SMAttributeLink from a stored link. If either resource is not in drHash the link
	 * is skipped with no error.
	 */
	private void addAttributeLinks(DDDAttributeLink dddAttLink, DDDAttribute att1, DDDAttribute att2, Vector linkVector) {
		CommonTrace trace = CommonTrace.create(this, "addAttributeLinks");
		
		DataResource dr1 = (DataResource)drHash.get(att1.getDRName());
		DataResource dr2 = (DataResource)drHash.get(att2.getDRName());
		
		if (dr1 == null || dr2 == null) {
			CommonTrace.exit(trace,"null data resource");
			return;
		}
		
		Column col1 = new Column(dr1.getWarehouse(),att1);
		Column col2 = new Column(dr2.getWarehouse(),att2);
		
		// see if we can reuse the column's in the data resource, so they will have
		// correct location attributes.
		
		int att1Loc = dr1.getColumnList().indexOf(col1);
		// A column not found in the resource's column list falls back to its sequence number for
		// its location.
		if (att1Loc == -1) {
			att1Loc = col1.getSeqNum();
		} 
		
		int att2Loc = dr2.getColumnList().indexOf(col2);
		if (att2Loc == -1) {
			att2Loc = col2.getSeqNum();		
		} 
		
		
		// create the attribute link
		SMAttributeLink attLink = new SMAttributeLink(schema.getWarehouse(),
													dr1,
													dr2,
													dddAttLink.getDIRId(),
													col1,
													col2,
													att1Loc,
													att2Loc);
		
		
		CommonTrace.write(trace, "new link: "+attLink);
		linkVector.addElement(attLink);
		CommonTrace.exit(trace);
	}
	
	
	/**
	 * Applies pending changes in order: resources added, resources removed, links created, links
	 * removed, then the star schema is updated.
	 */
	public VWRC save(boolean force) {
		CommonTrace trace = CommonTrace.create(this, "save");
		
		Hashtable matchHash = new Hashtable();
		VWRC returnRC = new VWRC();
		VWRC linkRC = null;
		
		Enumeration e = newDRs.elements();
		while (e.hasMoreElements()) {
			DataResource newDR = (DataResource)e.nextElement();
			
			CommonTrace.write(trace, "Adding data resource: "+newDR+" "+newDR.getName());
			schema.addDataResource(newDR);
		}
		
		e = deletedDRs.elements();
		while (e.hasMoreElements()) {
			DataResource newDR = (DataResource)e.nextElement();
			
			CommonTrace.write(trace, "Removing data resource: "+newDR+" "+newDR.getName());
			schema.removeDataResource(newDR);
		}
		
		e = newLinks.elements();
		while (e.hasMoreElements()) {
			SMAttributeLink smLink = (SMAttributeLink)e.nextElement();
			
			CommonTrace.write(trace, "Adding link: "+smLink);
			
			DDDAttributeLink newDDDLink = new DDDAttributeLink();
			newDDDLink.setOperatorExp(EQUALS_STRING);
			newDDDLink.setLinkType(0);
			
			// set all the join information, so that we can save this link
			
			DDDAttribute att1 = (DDDAttribute) smLink.getPrimaryKeyColumn().getDDDObject();
			DDDAttribute att2 = (DDDAttribute) smLink.getForeignKeyColumn().getDDDObject();
			
			// The new DDD link is created before its attributes are set and update() writes it.
			newDDDLink.create(true);
			newDDDLink.setAttribute1(att1);
			newDDDLink.setAttribute2(att2);
			
			returnRC = newDDDLink.update();
			
			// Only a created link gets its DIR id, which is what the delete path later uses to
			// retrieve it.
			if (returnRC.getCode() == 0) {
				// add this to the starschema's attribute links
				((DDDStarSchema)(schema.getDDDObject())).addAttributeLink(newDDDLink);
				
				// set the link's dddkey identifier to be the dir id used to create it
				smLink.setDDDLinkId(newDDDLink.getDIRId());
			} else {
				// A failed link creation is traced and kept, so it is returned after the schema
				// update.
				CommonTrace.write(trace, "Error in attribute link creation: "+returnRC.getCode());
				linkRC = returnRC;
			}
		}
		
		e = deletedLinks.elements();
		while (e.hasMoreElements()) {
			SMAttributeLink smLink = (SMAttributeLink)e.nextElement();
			CommonTrace.write(trace, "Removing link: "+smLink);
			
			// using the information in the NetworkLink, remove the DDD link
			DDDAttributeLink delDDDLink = new DDDAttributeLink();
			delDDDLink.retrieveId(smLink.getDDDLinkId());
				
			returnRC = ((DDDStarSchema)(schema.getDDDObject())).removeAttributeLink(delDDDLink);
			
			if (returnRC.getCode() != 0) {
				CommonTrace.write(trace, "Error removing attribute link: "+returnRC.getCode());
				linkRC = returnRC;
			}
		}
		
		
		// save the star schema
		returnRC = schema.update();
		// Pending lists are cleared only after a successful update, so a failed save can be
		// retried with the same changes. A link error is returned after that.
		if (returnRC.getCode() == 0) {
			resetModel();
			if (linkRC != null)
				returnRC = linkRC;
		}
		
		CommonTrace.exit(trace,returnRC.getCode());
		return returnRC;
	}
	
	
	/**
	 * Every link in the model is cast to SMAttributeLink, so any other link type here throws
	 * ClassCastException.
	 */
	private void resetModel() {
		CommonTrace trace = CommonTrace.create(this,"resetModel");
		
		// clear out our changes. we have successfully updated the database
		newDRs = new Vector();
		newLinks = new Vector();
		deletedDRs = new Vector();
		deletedLinks = new Vector();
		
		// now that we have saved the links, clear out other flags that we don't care about
		Enumeration e = getAllLinks().elements();
		while (e.hasMoreElements()) {
			SMAttributeLink currentLink = (SMAttributeLink)e.nextElement();
			currentLink.setAutojoinLink(false);
		}
		
		CommonTrace.exit(trace);
	}
	
	/**
	 * Fills drHash from the schema's resources before links are built, because addAttributeLinks
	 * looks resources up in it.
	 */
	private void populateFrom(Warehouse warehouse, StarSchema schema) {
		CommonTrace trace = CommonTrace.create(this, "populateFrom(Warehouse,StarSchema)");
		
		Vector nodeVector = new Vector();
		Vector linkVector = new Vector();
		
		// list all the data resources in the star schema
		
		schema.getDataResources(nodeVector, new VWRC());
		
		Enumeration e = nodeVector.elements();
		
		while (e.hasMoreElements()) {
			DataResource currentDR = (DataResource)e.nextElement();
			drHash.put(currentDR.getSchema()+"."+currentDR.getName(), currentDR);
		}
		
		// list all the attribute links and get attributes from them
		
		DDDAttributeLink dddAttLink = new DDDAttributeLink();
		VWRC rc = dddAttLink.listFirstStarSchema((DDDStarSchema)schema.getDDDObject());
		
		if (rc.getCode() == 0) {
			
			attLinksVector.addElement(copyOf(dddAttLink));
			
			// we have an attribute link, so construct the two attribute defs
			// and then do the work
			
			DDDAttribute a1 = dddAttLink.getAttribute1(rc);
			DDDAttribute a2 = dddAttLink.getAttribute2(rc);
			
			// Links are only built when the first link's attributes could be read; otherwise none
			// are added.
			if (rc.getCode() == 0) {
				
				addAttributeLinks(dddAttLink, a1, a2, linkVector);
				
				// only continue if we were able to look up the DDD attributes
				
				// while the attribute link list has more elements
				while (dddAttLink.listNext().getCode() == 0) {
					
					attLinksVector.addElement(copyOf(dddAttLink));
					
					addAttributeLinks(dddAttLink, 
						dddAttLink.getAttribute1(rc),
						dddAttLink.getAttribute2(rc),
						linkVector);
				}
			} else {
				CommonTrace.write(trace, "Error retrieving attributes: "+rc.getCode());	
			}		
		}
		
		// Keeps the last listing or attribute lookup code for getInitRC().
		initRC = rc;
		
		super.setData(nodeVector, linkVector);
		
		CommonTrace.write(trace, initRC.getCode());
		return;
	}
	
	private DDDAttributeLink copyOf(DDDAttributeLink cursor) {
		DDDAttributeLink link = new DDDAttributeLink();
		link.retrieveId(cursor.getDIRId());
		return link;
	}
	
	
	/**
	 * Empties the change lists, name table and attribute link list in place, so references handed
	 * out by getDRHash() and getAttributeLinks() see them empty.
	 */
	public void cleanupResources() {
		CommonTrace trace = CommonTrace.create(this, "cleanupResources");
		
		newDRs.removeAllElements();
		newLinks.removeAllElements();
		deletedDRs.removeAllElements();
		deletedLinks.removeAllElements();
		
		drHash.clear();
		
		// clear out the att Links vector
		attLinksVector.removeAllElements();
		
		CommonTrace.exit(trace);
	}
	
	public void finalize() {
		newDRs = null;
		newLinks = null;
		deletedDRs = null;
		deletedLinks = null;
		
		drHash = null;
		
		// clear out the att Links vector
		attLinksVector = null;
		
		initRC = null;
		schema = null;
		
		try {
			super.finalize();
		} catch (Throwable t) {
			// nothing that can be done
		}
		
		
	}
	
}
