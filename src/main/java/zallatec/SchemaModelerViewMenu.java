/*
 * Builds the schema modeler's View menu. Two column-display actions are bound to the modeler
 * canvas. Zoom, grid, arrange and snap items report to the frame, and a legend item follows, with
 * separators between the groups.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class SchemaModelerViewMenu
	extends JMenu {
	
	public SchemaModelerViewMenu(String text,
								ModelerCanvas canvas,
								ModelerFrame frame) {
		
		// need to use the localization routines to get the strings
		
		super(text);
		CommonTrace trace = new CommonTrace(this, 
				"SchemaModelerViewMenu(String,ModelerCanvas,ModelerFrame)");
		
		
		
		// The two actions differ only in their last argument, 1 for the first entry and 0 for the
		// second; both act on canvas.getCanvas().
		add(new SMViewColumnsAction(DVWStringPool.get(1382), canvas.getCanvas(), 1));
		add(new SMViewColumnsAction(DVWStringPool.get(1383), canvas.getCanvas(), 0));
		
		JMenuItem zoomIn = new JMenuItem(DVW1StringPool.get(19));
		// The frame listens to every MF. item, so each action command string must match exactly
		// what the frame checks for.
		zoomIn.setActionCommand("MF.ZoomIn");
		zoomIn.addActionListener(frame);
		add(zoomIn);
		
		
		JMenuItem zoomOut = new JMenuItem(DVW1StringPool.get(20));
		zoomOut.setActionCommand("MF.ZoomOut");
		zoomOut.addActionListener(frame);
		add(zoomOut);
		
		
		
		addSeparator();
		
		
		JCheckBoxMenuItem showGrid = new JCheckBoxMenuItem(DVW1StringPool.get(21));
		showGrid.setActionCommand("MF.ShowGrid");
		showGrid.addActionListener(frame);
		add(showGrid);
		
		
		addSeparator();
		
		JMenuItem arrange = new JMenuItem(DVW1StringPool.get(23));
		arrange.setActionCommand("MF.arrange");
		arrange.addActionListener(frame);
		add(arrange);
		
		
		
		
		
		JCheckBoxMenuItem shapeToGrid = new JCheckBoxMenuItem(DVW1StringPool.get(22));
		shapeToGrid.setActionCommand("MF.ShapToGrid");
		shapeToGrid.addActionListener(frame);
		add(shapeToGrid);
		
		
		addSeparator();
		
		JMenuItem legend = new JMenuItem(DVW1StringPool.get(24));
		// The legend item has no action command; its own DWCLegendAction, built on the frame,
		// handles it.
		legend.addActionListener(new DWCLegendAction(frame));
		add(legend);
		
		
		trace.x();
		
	}
}
