package spatial;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.Table;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

import spatial.model.SpatialExtenderModel;

/**
 * Navigator action that displays the Spatial Table Layer List dialog
 * for a selected Table object.
 */

public class SpatialTableLayerList extends NavAction implements AlterActionInterface{

  //-------------------------------------------------------------------------
  //  -- SpatialTableLayerList(String) |
  //-------------------------------------------------------------------------
  /**
   * Constructor
   */
  public SpatialTableLayerList(String name){
    super(name);
  } // SpatialTableLayerList(String) |

  //-------------------------------------------------------------------------
  //  -- actionPerformed(ActionEvent, NavObject, NavObject[], JFrame)
  //-------------------------------------------------------------------------
  /**
   * Displays the Table Layer List dialog for the user.
   * @param e Event fired by the selection of the user
   * @param selected Selected Navigator object
   * @param multiSelected Selected and multiselected Navigator object
   * @param gui Navigator frame
   */
  public void actionPerformed(ActionEvent e, NavObject selected, NavObject[] multiSelected, JFrame gui){
    //  if object is NOT a Table
    if(!(selected instanceof Table))
      return;

    // A null selection also fails the instanceof test above, so only a real Table reaches this
    // call. The dialog is obtained from the shared model for this frame and table, and only the
    // single selection is used.
    SpatialExtenderModel.getModel().getSpatialTableLayerListDialog(gui, (Table)selected).setVisible(true);
  } // actionPerformed(ActionEvent, NavObject, NavObject[], JFrame) |

  //-------------------------------------------------------------------------
  //  -- finalize()
  //-------------------------------------------------------------------------
  public synchronized void finalize(){
    CommonTrace trace = CommonTrace.create(this, "finalize()");

    try{
      // Any Throwable from the superclass finalizer is swallowed, so the trace exit below is
      // always recorded.
      super.finalize();
    } catch(Throwable e){
      //  do nothing
    }

    CommonTrace.exit(trace);

  } // finalize() |

} // SpatialTableLayerList |
