/*
 * Opens the check-data dialog for a tablespace node. A container node passes no selection and uses
 * title 422. Otherwise the selection is passed, and the title adds the tablespace name only when
 * exactly one object is selected.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class TbspCheckData extends NavAction implements D390StringPoolValues
{



    TbspCheckData(String text)
    {
        super(text, 1);
    }

    public void actionPerformed(ActionEvent e, NavObject nObj, NavObject[] objects, JFrame frame)
    {
        CommonDialog dlg = null;
        // The cast needs nObj to be a Tablespace even though the name is used only in the
        // single-selection title.
        String tbspName = ((Tablespace)nObj).getName().trim();
        if(((DB2MVSObject)nObj).isContainer())
            dlg = new TbspCheckDataDialog(frame, nObj, null, D390StringPool.get(422));
        else
        if(objects.length == 1)
            dlg = new TbspCheckDataDialog(frame, nObj, objects, D390StringPool.get(423) + D390StringPool.get(14) + tbspName);
        else
            dlg = new TbspCheckDataDialog(frame, nObj, objects, D390StringPool.get(423));
        dlg.setVisible(true);
    }
}
