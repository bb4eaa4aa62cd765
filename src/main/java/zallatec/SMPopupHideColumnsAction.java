/*
 * Sets state 0 on each selected SchemaModelerNode on the modeler canvas. It is the counterpart of
 * the show action, which sets state 1.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.GraphicObject;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavObject;

public class SMPopupHideColumnsAction extends ModelerNeedModelAction
{
    public SMPopupHideColumnsAction(String str)
    {
        super(str, 1);
    }

    public void actionPerformed(ActionEvent e, NavObject nc, NavObject nco[], JFrame f)
    {
        CommonTrace trace = new CommonTrace(this, "actionPerformed(ActionEvent,NavObject,NavObject[],JFrame)");

        GraphicObject go[] = getCanvas().getCanvas().getSelectedObjects();

        for (int i = 0; i < go.length; i++)
        {
          // Other selected graphic objects, such as links, are left untouched.
          if (go[i] instanceof SchemaModelerNode)
          {
            ((SchemaModelerNode)go[i]).setState(0);
          }
        }

        trace.x();
    }
}
