/*
 * Prints a star schema as a graph. actionPerformed records the selected schema, and the overrides
 * return a network model, the stored layout bytes and a schema object factory. getModel and
 * getGuiData read the schema field, so actionPerformed must run before them.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import elmeria.VWRC;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;

import javax.swing.JFrame;

import navigator.NavObject;

public class SchemaPrintAction extends GraphicPrintAction {
	
	protected StarSchema schema;
	
	public SchemaPrintAction (String label, String toolTip) {
		super(label, 0, 3, toolTip);
	}
	
	public void actionPerformed(ActionEvent evt, NavObject uiObj, NavObject[] selectedObjects, JFrame frame) {
		schema = (StarSchema)uiObj;
		
		super.actionPerformed(evt, uiObj, selectedObjects, frame);	
	}
	
	
	protected NetworkModel getModel(VWRC rc) {
		CommonTrace trace = new CommonTrace(this, "getModel(VWRC)");
		
		
		SchemaNetworkModel schemaModel = new SchemaNetworkModel(schema);
		
		// be willing to accept an error, can print the model in any case
		rc.addContext(schemaModel.getInitRC());
		
		
		
		trace.write("rc.getCode() = "+rc.getCode());
		
		
		trace.x();
		return schemaModel;	
	}
	
	
	
	protected ByteArrayInputStream getGuiData(VWRC rc) {
		CommonTrace trace = new CommonTrace(this, "getGuiData(VWRC)");
		
		ByteArrayInputStream bais = null;
		
		try {
			byte[] guiData = null;
			// Errors go into this new local VWRC, not the caller's. The method returns null when
			// that VWRC reports an error, when the data is null or empty, or when an exception is
			// caught.
			rc = new VWRC();
			
			guiData = schema.getGuiData(rc);
			
			if (!rc.hasError() && guiData != null && guiData.length > 0) {
				bais = new ByteArrayInputStream(guiData);
			}
		} catch (Exception e) {
			trace.write(e);
		}
		
		trace.write("rc.getCode() = "+rc.getCode());
		
		trace.x();
		return bais;	
	}
	
	protected ModelerObjectCreationInterface getCreationInterface() {
		return new SchemaModelerObjectCreation();	
	}
	
}
