/*
 * Navigator action that casts each selected object to WIPStatisticsObject and calls reset on it;
 * the primary selection and the dialog argument are not used.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Resets the statistics of the selected statistics objects.
 */
public class StatisticsResetAction extends NavAction
{
//--------------------------------------------------------------------------------
//    Method Detail
//--------------------------------------------------------------------------------
    public StatisticsResetAction(String name)
    {
        super(name, 1);
    }

    public void actionPerformed(ActionEvent e, NavObject selObj, NavObject[] selected, CommonDialog cd)
    {
        CommonTrace ct = new CommonTrace(this, "actionPerformed()");
        // Objects are reset in selection order, and an empty selection does nothing.
        for (int i=0; i <selected.length; i++)
            ((WIPStatisticsObject)selected[i]).reset();
        ct.x();
    }
}
