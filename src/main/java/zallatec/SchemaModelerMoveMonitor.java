/*
 * Runs on each move event of the schema modeler's graph canvas, after the base MoveMonitor has
 * done its own handling. It relies on the canvas's selection to know which objects were dragged.
 * Only the SchemaModelerNode objects among them get the location notice.
 */
package zallatec;

import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.MoveEvent;
import com.ibm.jgraph.MoveMonitor;

/**
 * Moves the tables of the schema modeler. Every move marks the canvas as changed, and when a move
 * ends each moved table tells its joins (through fireLocationChange) so they follow it.
 */
class SchemaModelerMoveMonitor extends MoveMonitor {

  /**
   * The owning canvas, used both to flag unsaved position changes and to read the selection when a
   * move ends.
   */
  private SchemaModelerCanvas canvas;

  public SchemaModelerMoveMonitor(SchemaModelerCanvas canvas) {
    super();
    this.canvas = canvas;
  }

  public void moveStateChanged(MoveEvent e) {
    super.moveStateChanged(e);

    // Event type 0 (started) is not a change of position; 1 (moving) and 2 (ended) are.
    if (e.getEventType() != 0)
      canvas.setGuiPosChanged();

    if (e.getEventType() == 2) {
      // The moved objects are the selected ones.
      GraphicObject[] moved = canvas.getCanvas().getSelectedObjects();
      // The null check lets a move end without work when nothing is selected; selected objects
      // that are not nodes are skipped.
      for (int i = 0; moved != null && i < moved.length; i++) {
        if (moved[i] instanceof SchemaModelerNode)
          ((SchemaModelerNode)moved[i]).fireLocationChange();
      }
    }
  }
}
