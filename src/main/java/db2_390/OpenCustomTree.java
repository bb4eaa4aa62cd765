package db2_390;

import com.ibm.db2.tools.common.CmStringPool;

import common.ErrorHandler;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorRegistry;

/**
 * Opens the customize tree dialog.
 *
 */
public class OpenCustomTree extends NavAction
{



    public static final String HT_RESULT = "RESULT";
    public static final String ONE_OR_MORE_TREES = "ONE_OR_MORE_TREES";
    public static final String NO_TREE_DEFINED = "NO_TREE_DEFINED";


    /**
     * Constructor.
     */
    public OpenCustomTree(String name)
    {
        super(name,1);
    }
  
    /**
     * Launches the dialog, or reports that no tree is defined.
     *
     * @param e An ActionEvent.
     * @param mainObject The object to which this action applies.
     * @param otherObjects Additional objects.
     */
    public void actionPerformed(ActionEvent e, NavObject mainObject, NavObject [] otherObjects)
    {

        
        // Tool 0 must be a JFrame, or the cast throws.
        JFrame frame = (JFrame)NavigatorRegistry.getSingleInstance().getTool(0);
        Hashtable ht = new Hashtable();
        // The dialog constructor must store HT_RESULT in ht before it returns. If it does not, val
        // is null and the equals call throws.
        OpenCustomTreeDialog ct = new OpenCustomTreeDialog(frame,mainObject,ht);
        String val = (String)ht.get(HT_RESULT);
        if (val.equals(ONE_OR_MORE_TREES)) {
            ct.setVisible(true);
            // if we selected a tree, we show its frame
            Component c = ct.getCustomizedCCFrame();
            if (c!=null) c.setVisible(true);
        } else {
            // When there is no tree, the dialog is closed without ever being shown.
            ct.close();
            ErrorHandler.handleMsgs(frame,CmStringPool.get(12));
        }
    }
}
