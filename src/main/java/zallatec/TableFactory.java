package zallatec;

import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.GraphicObjectFactory;

import common.DefaultCTListener;
import common.ImageRepository;
import common.SloshBucketTree;

import elmeria.VWRC;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 *  This class is the Grapical Object Factory which gets called to
 *  create a Data Resource.<br><br>
 */
public class TableFactory implements GraphicObjectFactory, ModelerPaletteToolInterface {

  class DlgListener implements ActionListener {

    // fields ...
    protected Point point;
    protected ModelerTableSelDlg dlg;  // set to null when it is not visible.
    protected Vector tables;
    protected Vector selObjects;


    // methods ...

    /**
     * dlg may be null to signal it has already been closed.
     */
    public DlgListener(Point pt, ModelerTableSelDlg dialog) {
      point = pt;
      dlg = dialog;
    }

    public void actionPerformed(ActionEvent evt) {

      String command = evt.getActionCommand();
      if (command.equals("OK")) {
        // dlg is null once the dialog has been closed, so a repeated OK does nothing.
        if (dlg != null) {

          TableSelectionPanel tablePanel = dlg.getTablePanel();

          // With nothing chosen on the right-hand side, OK only closes the dialog and adds no
          // nodes.
          if (!tablePanel.hasRHSItems()) {
            dlg.close();
            dlg = null;
            return;
          }
          else {
            SloshBucketTree rightPanel = (SloshBucketTree)tablePanel.getSlosh().getRightPanel(0);
            tables = new Vector();

            // Passed to the DefaultCTListener; when run it places the fetched resources and marks
            // the dialog as closed.
            class RebuildSeralizer implements Runnable {
              public void run () {
                processObjects(tables);
                dlg = null;
              }
            };

            RebuildSeralizer seralizer = new RebuildSeralizer();
            DefaultCTListener ctListener = new DefaultCTListener(dlg, true, seralizer, seralizer, null);
            PopulateObjectsThread fetch = new PopulateObjectsThread(ctListener, dlg, rightPanel, tables) {
              protected void command() {

                super.command();

                // status 3: the operation was cancelled
                if (getStatus() == 3)
                  return;

                VWRC resultCode = new VWRC();

                // fetch the columns for each selected resource, collecting any errors
                int i = finalObjects.size() - 1;
                // Walks finalObjects from last to first; an error on one resource does not stop
                // the rest, and all errors reach handleReturn together.
                while (i >= 0) {
                  DataResource newResource = (DataResource)finalObjects.elementAt(i);
                  VWRC rc = newResource.fetchColumnsFromDDD();
                  if (rc.hasError()) {
                    resultCode.addContext(rc);
                  }
                  i--;
                }

                handleReturn(resultCode);

              }
            };

            fetch.setProgressMsg(DVWStringPool.get(74));
            fetch.setProgressDelay(250);
            fetch.start();

          }
        }
      }
      
      else if (command.equals("Cancel") || command.equals("Close")) {
        // Cancel or Close puts the palette back on the Pointer tool.
        modelerCanvas.getPalette().selectButton("Pointer", true);
      } 
    }

    public void processObjects(Vector tables) {

      int i;
      int numObjs = tables.size();

      Point points[] = null;

      for (i = 0; i < numObjs; i++) {
        DataResource newResource = (DataResource) tables.elementAt(i);
        GraphicObject node =  modelerCanvas.createNodeFor(newResource);

        // Size and locations come from the first node only and are reused for every later node; an
        // empty vector adds nothing.
        if (points == null) {
          Dimension d = modelerCanvas.guessNodeSize((ModelElementInterface)node);

          // Shift the click point up and left by half the first node's size so the first icon is
          // centred on the click; e.g. a click at (200,150) with an 80x40 node gives (160,130).
          // This changes the stored point field itself.
          point.x -= (d.width / 2);   // move to center the icon accodingly
          point.y -= (d.height / 2);

          points = modelerCanvas.getNewLocations(numObjs, point);
        }
        // Notifications stay off while the node is placed and added, and are back on before the
        // next node.
        modelerCanvas.setIgnoreNotification(true);
        node.setModelLocation(points[i]);	// forces location back to model which is important after adding children
        modelerCanvas.getModel().addNode(newResource);

        modelerCanvas.getCanvas().add(node, false);
        node.setModelLocation(points[i]);	// forces location back to model which is important after adding children
        modelerCanvas.setIgnoreNotification(false);
      }

    }

  } // End of class DlgListener


  // fields ...
  Warehouse warehouse;
  ModelerCanvas modelerCanvas;
  String processName;
  protected JFrame parentFrame;
  static int counter;


  // methods ...

  public TableFactory(Warehouse warehouse, ModelerCanvas canvas, String processName, JFrame parent) {
    modelerCanvas = canvas;
    this.warehouse = warehouse;
    this.processName = processName;
    this.parentFrame = parent;
  }


  public ImageIcon getImageIcon() {
    return ImageRepository.getScaledIcon(262);
  }

  public Icon getReplacementIcon() {
    return null;
  }


  public String getLabel() {
    return "DataSources";
  }

  public void select(ModelerCanvas mc) {
    Cursor cursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
    modelerCanvas.getCanvas().createObject(this, 16, cursor, false);
  }

  public void deSelect(ModelerCanvas mc) {
    modelerCanvas.getCanvas().cancelCreation();
  }

  /**
   *  This method displays the table selection dialog.
   *  It is the ActionListener for the dialog which gets
   *  the objects and sets their location in the model.
   */
  public GraphicObject createObject(Point pt) {
    // Always returns null; nodes are added later by DlgListener when OK is handled, not through
    // this return value.
    TableSelectionTreeModifier modifier = new TableSelectionTreeModifier (18);
    
    // create and show a table selection dlg ..
    ModelerTableSelDlg dlg = new ModelerTableSelDlg (parentFrame, DVW1StringPool.get(77)+processName, warehouse, 3, new Vector(), null, modifier);
    DlgListener listen = new DlgListener(pt, dlg);
    dlg.addButtonsActionListener(listen);

    dlg.setHelpPanelID(1);
    dlg.setVisible(true);

    return null;
  }

}
