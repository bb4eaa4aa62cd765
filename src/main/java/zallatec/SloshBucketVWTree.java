/*
 * Slosh bucket tree that adjusts what is inserted when an item is dropped onto it. insertObject
 * takes the model held by parentEntity, reparents it to the model at the end of parentPath, and
 * appends or inserts it there. It then either gives a collection's prototype an empty child list
 * or falls back to removeUnwantedChildren. Two tree paths count as the same object only if the
 * superclass agrees and, when both models are VWObjects, their qualified names match.
 */
package zallatec;

import common.SloshBucketTree;

import java.util.Vector;

import javax.swing.tree.TreePath;

import navigator.NavTreeObject;
import navigator.NavigatorTreeNode;
import navigator.ObjectTreeNode;

public class SloshBucketVWTree extends SloshBucketTree {
    public SloshBucketVWTree(String panelTitle) {
        super(panelTitle);
    }

    protected void insertObject(TreePath parentPath,
                                Object parentEntity,
                                int addedIndex,
                                TreePath droppedPath)
    {
        // parentEntity supplies the model that is inserted; the new parent comes from parentPath.
        NavTreeObject newModel =
            ((NavigatorTreeNode)parentEntity).getModel();

        NavTreeObject newModel2;
        if (newModel instanceof ObjectCollection_VW) {
            // A collection is copied rather than shared, taking over its name, warehouse, class
            // name, leaf flag and custom value; other VWObjects below are reused as the same
            // instance.
            newModel2 = new ObjectCollection_VW(
                ((ObjectCollection_VW)newModel).getName(),
                ((ObjectCollection_VW)newModel).getWarehouse(),
                ((ObjectCollection_VW)newModel).getClassName(),
                ((ObjectCollection_VW)newModel).isLeaf());
            // copy custom value
            ((ObjectCollection_VW)newModel2).
                setCustom(((ObjectCollection_VW)newModel).getCustom());

            // parent is the model at the end of parentPath
            NavTreeObject parent =
                ((NavigatorTreeNode)parentPath.getLastPathComponent()).
                getModel();
            // The parent is set only when the target model is itself a VWObject; otherwise no
            // parent is set.
            if (parent instanceof VWObject)
                ((ObjectCollection_VW)newModel2).setParentObject(
                    (VWObject)parent);
        }
        else if (newModel instanceof VWObject) {
            newModel2 = newModel;
            NavTreeObject parent =
                ((NavigatorTreeNode)parentPath.getLastPathComponent()).
                getModel();
            if (parent instanceof VWObject)
                ((VWObject)newModel2).setParentObject((VWObject)parent);
        }
        else // not a VWObject
            newModel2 = newModel;

        // A negative index appends at the end of the parent's object list; zero or more inserts at
        // that position.
        if (addedIndex < 0)
            ((NavigatorTreeNode)parentPath.getLastPathComponent()).
                            getObjects(this).add(newModel2);
        else
            ((NavigatorTreeNode)(parentPath.
                 getLastPathComponent())).getObjects(this).
                     insert(newModel2, addedIndex);

        // A dropped collection whose prototype has no children yet gets
        // an empty child list instead of having unwanted children removed
        boolean inserted = false;
        if (newModel2 instanceof ObjectCollection_VW) {
            // findAddedChild matches by identity, so it finds the node created for newModel2
            // rather than one for an equal-looking collection.
            ObjectCollection_VW addedMod =
                    (ObjectCollection_VW)findAddedChild((NavigatorTreeNode)
                    parentPath.getLastPathComponent(),
                    (ObjectCollection_VW)newModel2).getModel();

            NavTreeObject prototype = addedMod.getPrototype();
            // The prototype is touched only when the drop lands on a node other than the dragged
            // one, and only while its children are null; e.g. a prototype with an existing child
            // list, even an empty one, still goes through removeUnwantedChildren.
            if(parentEntity != droppedPath.getLastPathComponent()){
                if(prototype instanceof InfoResource){
                    if (((InfoResource)prototype).getChildren() == null) {
                        ((InfoResource)prototype).setChildren(new Vector());
                        inserted = true;
                    }
                }
                else if (prototype instanceof DataResource){
                    if(((DataResource)prototype).getChildren() == null) {
                        ((DataResource)prototype).setChildren(new Vector());
                        inserted = true;
                    }
                }
            }
        }
        if (!inserted)
            removeUnwantedChildren(parentPath, parentEntity,
                                   droppedPath);
    }

    // Returns the child of parentNode whose model is thisOne, or null.
    protected NavigatorTreeNode findAddedChild(
        NavigatorTreeNode parentNode, ObjectCollection_VW thisOne)
    {
        // Stays null; it is returned only when no child's model is the given instance.
        NavigatorTreeNode iHope = null;
        for (int i=0; i<treeModel.getChildCount(parentNode); i++) {
            NavigatorTreeNode child =
                (NavigatorTreeNode)getChildAt(parentNode, i);
            if (child.getModel() == thisOne)
                return child;
        }
        return iHope;
    }

    protected boolean areTheSameObjects(Object d1, Object d2) {
        // The superclass result can only be narrowed here: a false stays false, and a true becomes
        // false when two VWObjects have different qualified names. Both arguments are cast to
        // TreePaths ending in ObjectTreeNodes.
        boolean isMatch = super.areTheSameObjects(d1, d2);
        if (isMatch) {
            TreePath path1 = (TreePath)d1;
            TreePath path2 = (TreePath)d2;
            ObjectTreeNode node1 =
                (ObjectTreeNode)path1.getLastPathComponent();
            ObjectTreeNode node2 =
                (ObjectTreeNode)path2.getLastPathComponent();
            NavTreeObject o1 = node1.getModel();
            NavTreeObject o2 = node2.getModel();
            if (o1 instanceof VWObject && o2 instanceof VWObject) {
                // only compare qualified names when both are VWObjects
                isMatch = ((VWObject)o1).getQualifiedName().equals(
                          ((VWObject)o2).getQualifiedName());
            }
        }
        return isMatch;
    }
}
