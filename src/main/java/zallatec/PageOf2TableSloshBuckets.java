/*
 * A panel that shows an optional title label above a SloshBucketPanel made of two
 * SloshBucketVWTable instances sharing one column set, the left holding available items and the
 * right holding selected items. Callers call layoutTableSloshBuckets first, since it creates
 * lPanel and rPanel, then fillTableSloshBuckets, then read both sides with getAvailItems and
 * getSelectedItems. makeCascade turns NavAction lists into nested menus, and the static
 * findChangesToRightSloshBucket compares two vectors by reference.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.SloshBucketPanel;

import common.ContainerColumn;
import common.GenericObjectVector;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavAction;

public class PageOf2TableSloshBuckets extends JPanel {

    protected JLabel titleLabel;
    protected SloshBucketPanel sloshBucketPanel;
    protected SloshBucketVWTable lPanel;
    protected SloshBucketVWTable rPanel;
    protected JFrame frame;
    protected CommonPopupMenu whiteSpacePopup;
    protected Vector popupActions;
    /**
     * Given to menu actions that carry no object of their own in makeCascade; stays null when the
     * one-argument constructor is used.
     */
    protected Warehouse wh;

    public PageOf2TableSloshBuckets(JFrame aFrame) {
        super();

        frame = aFrame;
        popupActions = new Vector();
    }

    public PageOf2TableSloshBuckets(JFrame aFrame, Warehouse warehouse) {
        super();

        frame = aFrame;
        wh = warehouse;

        popupActions = new Vector();
    }

    /**
     * Appends to popupActions rather than replacing it, so repeated calls accumulate actions in
     * call order.
     */
    public void setActionForWhiteSpacePopup(NavAction[] actionArray) {
        for (int i = 0; i < actionArray.length; i++) {
            popupActions.addElement(actionArray[i]);
        }
    }

    public void layoutTableSloshBuckets(String titleStr, String lTitle,
            String rTitle, ContainerColumn[] cols) {
        int hgap = 5;
        int vgap = 10;

        int top = 10;
        int right = 0;
        int bottom = 0;
        int left = 0;

        // Assigns lPanel and rPanel as a side effect, so fill and the getters depend on this call
        // having run.
        sloshBucketPanel = createSloshBucketPanel(lTitle, rTitle, cols);

        setBorder(new EmptyBorder(top, left, bottom, right));
        setLayout(new BorderLayout(hgap, vgap));

        if (titleStr != null) {
            FontMetrics fontMetrics = getFontMetrics(getFont());
            // Width is the text width plus 20 pixels, e.g. a title measuring 80 pixels gives a 100
            // by font-height label, leaving room for the two leading spaces added below.
            int labelWidth = 20
                    + fontMetrics.stringWidth(titleStr);
            int labelHeight = fontMetrics.getHeight();

            titleLabel = new JLabel(new StringBuffer("  ").append(
                    titleStr).toString());
            titleLabel.setPreferredSize(new Dimension(labelWidth, labelHeight));
            add(titleLabel, BorderLayout.NORTH);
        }

        add(sloshBucketPanel, BorderLayout.CENTER);
    }

    private SloshBucketPanel createSloshBucketPanel(String lTitle,
            String rTitle, ContainerColumn[] cols) {
        GenericObjectVector availGOV = new GenericObjectVector(lTitle);
        GenericObjectVector selectGOV = new GenericObjectVector(rTitle);

        lPanel = new SloshBucketVWTable(availGOV, cols, lTitle, false);
        rPanel = new SloshBucketVWTable(selectGOV, cols, rTitle, false);

        return new SloshBucketPanel(lPanel, rPanel);
    }

    public void fillTableSloshBuckets(Vector availVector, Vector selectVector) {
        // A null or empty vector skips loading, so that side keeps whatever rows it already had.
        if ((availVector != null) && (availVector.size() > 0)) {
            lPanel.loadItems(availVector, true);
        }
        if ((selectVector != null) && (selectVector.size() > 0)) {
            rPanel.loadItems(selectVector, true);
        }

        // set the whole Panel size of the sloshbucket table
        lPanel.setPreferredSize(new Dimension(250, 200));
        rPanel.setPreferredSize(new Dimension(250, 200));
    }

    public Vector getAvailItems() {
        return lPanel.getAllItems();
    }

    public Vector getSelectedItems() {
        return rPanel.getAllItems();
    }

    public CommonPopupMenu getWhiteSpacePopup(SloshBucketVWTable aTablePanel) {
        // a new, empty popup is created on every call
        return new CommonPopupMenu();
    }

    protected CommonMenu makeCascade(String name, Vector actions) {
        CommonMenu root = new CommonMenu(name);

        for (int i = 0; i < actions.size(); i++) {
            NavAction action = (NavAction) actions.elementAt(i);

            // Dividers become separators, cascades recurse on their own sub-list so menu nesting
            // follows the action tree, and every other action becomes one menu item.
            if (action.isDivider()) {
                root.addSeparator();
            } else if (action.isCascade()) {
                root.add(makeCascade(action.getName(), action.getCascade()));
            } else {
                // Changes the shared NavAction itself, so the warehouse stays attached to it after
                // the menu is discarded.
                if (action.getObject() == null) {
                    action.setSelectedObject(wh);
                } // end of if ()

                JMenuItem item = new JMenuItem(action.getName());
                item.setEnabled(action.isActive());
                item.addActionListener(action);
                root.add(item);
            } // end of else
        } // end of for ()

        return root;
    }

    /**
     * Puts each v1 element with no identical partner in v2 into removeFromLeftSloshBucket, and
     * each unpaired v2 element into removeFromRightSloshBucket. Pairing is one-to-one: v1 = [a, b,
     * a] and v2 = [a, c] pairs the first a with v2[0], so the left output gets [b, a] and the
     * right gets [c]. A null input or two empty inputs return with the outputs untouched.
     */
    public static void findChangesToRightSloshBucket(Vector v1, Vector v2,
            Vector removeFromLeftSloshBucket, Vector removeFromRightSloshBucket) {
        if (v1 == null || v2 == null) {
            return;
        }

        int s1 = v1.size();
        int s2 = v2.size();
        if (s1 == 0 && s2 == 0) {
            return;
        }

        // True here means not yet paired; each match clears one flag on each side.
        boolean foundInV2[] = new boolean[s1];
        boolean foundInV1[] = new boolean[s2];

        for (int i = 0; i < s1; i++) {
            foundInV2[i] = true;
        } // end of for ()
        for (int i = 0; i < s2; i++) {
            foundInV1[i] = true;
        } // end of for ()

        System.out.println("removeFromLeftSloshBucket has " + s1 + " elements");
        System.out.println("removeFromRightSloshBucket has " + s2 + " elements");

        for (int i = 0; i < s1; i++) {
            for (int j = 0; j < s2; j++) {
                System.out.println("v1[i] = " + v1.elementAt(i));
                System.out.println("v2[j] = " + v2.elementAt(j));
                // Compares references with ==, so equal but distinct objects count as unmatched.
                if ((v1.elementAt(i) == v2.elementAt(j))
                        && (foundInV1[j] == true)) {
                    foundInV2[i] = false;
                    foundInV1[j] = false;
                    break;
                } // end of if ()
            } // end of for ()
        } // end of for ()

        for (int i = 0; i < s1; i++) {
            if (foundInV2[i]) {
                removeFromLeftSloshBucket.addElement(v1.elementAt(i));
            }
        } // end of for ()
        for (int i = 0; i < s2; i++) {
            if (foundInV1[i]) {
                removeFromRightSloshBucket.addElement(v2.elementAt(i));
            }
        } // end of for ()

        System.out.println("insertList has "
                + removeFromLeftSloshBucket.size() + " elements");
        System.out.println("removeList has "
                + removeFromRightSloshBucket.size() + " elements");
    }
}
