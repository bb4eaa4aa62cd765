/*
 * One shared renderer for MiniNavTree cells that draws systems, instances and databases with their
 * own icons and names. Other nodes, such as the root, folder labels and the placeholder, keep the
 * default text and icon.
 */
package sched;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.Instance;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 *****************************************************************
 * Object: MiniTreeCellRenderer
 * Description: cell renderer class
 *****************************************************************
 */

public class MiniTreeCellRenderer extends DefaultTreeCellRenderer {

    private static DefaultTreeCellRenderer singleInstance = null;

    protected void finalize() throws Throwable {
        singleInstance = null;
        super.finalize();
    }

    private MiniTreeCellRenderer() {
    }

    /**
     * Creates the renderer on the first call and returns that same object afterwards.
     */
    public static MiniTreeCellRenderer getSingleInstance() {
        if (singleInstance == null) {
            singleInstance = new MiniTreeCellRenderer();
        }
        return (MiniTreeCellRenderer)singleInstance;
    }

    public Component getTreeCellRendererComponent(
        JTree tree,
        Object value,
        boolean sel,
        boolean hasChildren,
        boolean expanded,
        int row,
        boolean focused) {

        // DefaultTreeCellRenderer returns itself after applying the default text, icon and
        // colours, so the field ends up referring to this renderer.
        singleInstance = (DefaultTreeCellRenderer)super.getTreeCellRendererComponent(tree, value, sel, hasChildren, expanded, row, focused);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        boolean selected = (sel) ? true : false;

        Object nodeObject = node.getUserObject();
        // Icon index 1 is requested when the row is selected and 0 otherwise; the text comes from
        // getName for all three kinds.
        if (nodeObject instanceof DB2System) {
            singleInstance.setIcon(((DB2System)nodeObject).getIcon(selected ? 1 : 0));
            singleInstance.setText(((DB2System)nodeObject).getName());
        } else if (nodeObject instanceof Instance) {
            singleInstance.setIcon(((Instance)nodeObject).getIcon(selected ? 1 : 0));
            singleInstance.setText(((Instance)nodeObject).getName());
        } else if (nodeObject instanceof Database) {
            singleInstance.setIcon(((Database)nodeObject).getIcon(selected ? 1 : 0));
            singleInstance.setText(((Database)nodeObject).getName());
        }
    
        // Colours are set on every call because one component draws every row and would otherwise
        // keep the previous row's state.
        if (selected) {
            singleInstance.setForeground(this.getTextSelectionColor());
            singleInstance.setBackground(this.getBackgroundSelectionColor());
        } else {
            singleInstance.setForeground(this.getTextNonSelectionColor());
            singleInstance.setBackground(this.getBackgroundNonSelectionColor());
        } 
        return singleInstance;
    }
}
