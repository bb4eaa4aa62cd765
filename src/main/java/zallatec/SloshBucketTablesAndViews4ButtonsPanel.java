/*
 * Adds a step to moves out of the right panel of a four-button slosh bucket. Each item removed
 * from it has the custom value of its navigator model set to 256 before the items are added to the
 * destination panel. Moves from the left panel are left entirely to the superclass.
 */
package zallatec;

import com.ibm.db2.tools.common.SloshBucket4ButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketItemsVectorPanel;

import common.SloshBucketObject;

import java.util.Vector;

import navigator.NavTreeObject;
import navigator.ObjectCollection;

public class SloshBucketTablesAndViews4ButtonsPanel extends SloshBucket4ButtonsPanel {
    public SloshBucketTablesAndViews4ButtonsPanel(SloshBucketItemsPanel lefty,
                                                  SloshBucketItemsPanel righty)
    {
        super(lefty, righty);
    }

    public void moveSelected(SloshBucketItemsPanel leftPanel,
                             SloshBucketItemsPanel rightPanel)
    {
        if (leftPanel == this.rightPanel) {
            // Both panels are cast to Vector panels and each item to SloshBucketObject; the items
            // are removed from the source first and then re-added to the destination.
            Vector objects =
                ((SloshBucketItemsVectorPanel)leftPanel).removeSelectedItems();
            for (int i = 0; i < objects.size(); i++)
                // Reset custom property of each moved object
                processObjs(((SloshBucketObject)objects.
                    elementAt(i)).getNavigatorTreeNode().getModel());

            ((SloshBucketItemsVectorPanel)rightPanel).
                addItems(objects, false);
        }
        else super.moveSelected(leftPanel, rightPanel);
    }

    public void moveAll(SloshBucketItemsPanel leftPanel,
                        SloshBucketItemsPanel rightPanel)
    {
        if (leftPanel == this.rightPanel) {
            Vector objects =
                ((SloshBucketItemsVectorPanel)leftPanel).removeAllItems();
            for (int i = 0; i < objects.size(); i++)
                // Reset custom property of each moved object
                processObjs(((SloshBucketObject)objects.
                    elementAt(i)).getNavigatorTreeNode().getModel());
            ((SloshBucketItemsVectorPanel)rightPanel).addItems(objects, true);
        }
        else super.moveAll(leftPanel, rightPanel);
    }

    /**
     * An ObjectCollection_VW takes the value itself, a Column hands it to its parent object, and
     * anything else is cast to VWObject; setCustom is called only when the value differs from 256.
     */
    private void processObjs(NavTreeObject o) {
        if (o instanceof ObjectCollection_VW) {
            ObjectCollection modelCollection = (ObjectCollection_VW)o;
            if(modelCollection.getCustom() != 256) {
                modelCollection.setCustom(256);
            }
        }
        else{
            // Columns carry the custom value on their parent object
            VWObject p;
            if(o instanceof Column) {
                p = ((Column)o).getParentObject();
            }
            else {
                p = (VWObject)o;
            }
            if(p.getCustom() != 256){
                p.setCustom(256);
            }
        }
    }
}
