/*
 * Shows a two-list picker seeded with partition numbers 0 to totalNoOfParts-1 as available and
 * none selected, and returns the chosen numbers as trimmed strings.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistList;

import common.ObjSelItem;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;

public class PartsSBPanel extends JPanel implements D390StringPoolValues {

    private String strAvailParts = D390StringPool.get(543);
    private String strSelParts = D390StringPool.get(544);
    protected SloshBucket390 sbPartitionsSel;
    protected int totalNoOfParts;

    PartsSBPanel(int totalNoOfParts)
    {
        this.totalNoOfParts = totalNoOfParts;
        setLayout(new BorderLayout());

        Vector vecAvail = new Vector();
        Vector vecSelected = new Vector();

        // Numbers are zero-based: with totalNoOfParts 3 the available list holds "0", "1" and "2";
        // zero or a negative count leaves it empty.
        for (int i=0 ; i < totalNoOfParts ; i++)
        {
            ObjSelItem part = new ObjSelItem(Integer.toString(i));
            vecAvail.addElement(part);
        }

        AssistList assistList = new AssistList(true);

        sbPartitionsSel = new SloshBucket390(vecAvail, vecSelected,
                strAvailParts, strSelParts,
                false, false, assistList);
        add("Center", sbPartitionsSel);
    }

    public Vector getPartitionsVec()
    {
        // 1 selects the result list of chosen partitions
        Vector vecSelParts = sbPartitionsSel.getResultVector(1);
        Vector vecResults = new Vector();

        int size = vecSelParts.size();

        if(size > 0)
        {
            for(int i=0 ; i < size ; i++)
            {
                // Each chosen item becomes text through toString and is trimmed; an empty
                // selection returns an empty Vector, never null.
                vecResults.addElement(vecSelParts.elementAt(i).toString().trim());
            }
            return vecResults;
        }
        else
            return vecResults;
    }
}
