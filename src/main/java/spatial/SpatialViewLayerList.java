package spatial;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.View;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

import spatial.model.SpatialExtenderModel;

/**
 * Navigator action that displays the Spatial View Layer List dialog
 * for a selected View object.
 */

public class SpatialViewLayerList extends NavAction implements AlterActionInterface{

  //-------------------------------------------------------------------------
  //  -- SpatialViewLayerList(String)
  //-------------------------------------------------------------------------
  /**
   * Constructor
   */
  public SpatialViewLayerList(String name){
    super(name);
  } // SpatialViewLayerList(String) |

  //-------------------------------------------------------------------------
  //  -- actionPerformed(ActionEvent, NavObject, NavObject[], JFrame)
  //-------------------------------------------------------------------------
  /**
   * Displays the SpatialViewLayerListDialog for the user.
   * @param e Event fired by the selection of the user
   * @param selected Selected Navigator object
   * @param multiSelected Selected and multiselected Navigator object
   * @param gui Navigator frame
   */
  public void actionPerformed(ActionEvent e, NavObject selected, NavObject[] multiSelected, JFrame gui){
    //  if object is NOT a View
    if(!(selected instanceof View))
      return;

    // A null selection also fails the instanceof test above, so only a real View reaches this
    // call. The dialog is obtained from the shared model for this frame and view.
    SpatialExtenderModel.getModel().getSpatialViewLayerListDialog(gui, (View)selected).setVisible(true);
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

} // SpatialViewLayerList |
