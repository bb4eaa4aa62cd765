/*
 * Adds tables to a star schema model by opening a table selection dialog rather than building an
 * object directly. The dialog is given the warehouse and a tree modifier built from the star
 * schema and every node already on the canvas. A DlgListener holding the drop location handles the
 * dialog buttons, and createObject itself always returns null.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.GraphicObject;

import java.awt.Point;
import java.util.Vector;

import javax.swing.JFrame;

public class SchemaModelerTableFactory extends TableFactory {
  private StarSchema starSchema;
  
  public SchemaModelerTableFactory(Warehouse pWarehouse, ModelerCanvas pModelerCanvas, StarSchema pStarSchema, JFrame pFrame) {
    super(pWarehouse, pModelerCanvas, pStarSchema.getName(), pFrame);
    starSchema = pStarSchema;
  }
  
  public GraphicObject createObject(Point pLocation) {
    //	create object
    CommonTrace st = CommonTrace.create(this, "createObject(Point)");
    
    String title = DVW1StringPool.get(77) + processName;
    
    ModelerTableSelDlg tableTreeDlg = new ModelerTableSelDlg(parentFrame, title, warehouse, 3, new Vector(), null, new SMTreeModifier(starSchema, modelerCanvas.getModel().getAllNodes()));
    tableTreeDlg.addButtonsActionListener(new DlgListener(pLocation, tableTreeDlg));
    tableTreeDlg.setHelpPanelID(4);
    tableTreeDlg.setVisible(true);
    
    CommonTrace.exit(st);
    
    return null;
  }
}
