/*
 * Wraps a SloshBucketPanel built from two SloshBucketDefaultArrayLists and registers itself as
 * panel listener on both, so every move between sides reaches each added SloshBucketListener as
 * itemMoved. getObjects and isEmpty read the left list for side 0 and the right list for any other
 * value. Each button runs its NavAction through actionPerformed, which first gives the action the
 * items selected on the right.
 */
package zallatec;

import com.ibm.db2.tools.common.SloshBucketDefaultArrayList;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.SloshBucketListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import navigator.NavAction;
import navigator.NavObject;

/**
 * A slosh bucket of objects: the available ones on the left (side 0), the chosen ones on the
 * right (side 1). Up to two actions get buttons below it; they act on the objects chosen on the
 * right. SloshBucketListeners hear of every move.
 */
public class TableSloshBucket extends JPanel implements SloshBucketPanelListener, ActionListener
{
  private SloshBucketDefaultArrayList leftList;
  private SloshBucketDefaultArrayList rightList;
  /**
   * Listeners are kept in the order added, with no check for duplicates, so a listener added twice
   * hears each move twice.
   */
  private Vector listeners = new Vector();
  private JButton button1;
  private JButton button2;
  private NavAction action1;
  private NavAction action2;

  public TableSloshBucket(Vector availItems, Vector selectedItems, String leftTitle,
                          String rightTitle, NavAction button1Action, NavAction button2Action)
  {
    setLayout(new BorderLayout(5, 5));
    leftList = new SloshBucketDefaultArrayList(leftTitle, false);
    rightList = new SloshBucketDefaultArrayList(rightTitle, false);
    add(new SloshBucketPanel(leftList, rightList), BorderLayout.CENTER);
    // The lists are filled before this panel listens to them, so the starting items raise no
    // itemMoved notification.
    setTableList(availItems, selectedItems);
    leftList.addPanelListener(this);
    rightList.addPanelListener(this);

    action1 = button1Action;
    action2 = button2Action;
    // The button row exists only when at least one action is given; with both null there is no
    // SOUTH component and both button fields stay null.
    if (action1 != null || action2 != null) {
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
      if (action1 != null)
        buttons.add(button1 = makeButton(action1));
      if (action2 != null)
        buttons.add(button2 = makeButton(action2));
      add(buttons, BorderLayout.SOUTH);
    }
  }

  /** Shows the given objects on each side. */
  public void setTableList(Vector availItems, Vector selectedItems)
  {
    // Both sides are cleared first, so a null vector leaves its side empty rather than keeping the
    // old items.
    leftList.clear();
    rightList.clear();
    if (availItems != null)
      leftList.addItems(availItems.toArray(), true);
    if (selectedItems != null)
      rightList.addItems(selectedItems.toArray(), true);
  }

  /** The objects on a side: 0 the available ones, 1 the chosen ones. */
  public Vector getObjects(int side)
  {
    Object[] items = (side == 0 ? leftList : rightList).getAllItems();
    Vector v = new Vector(items.length);
    for (int i = 0; i < items.length; i++)
      v.addElement(items[i]);
    return v;
  }

  public boolean isEmpty(int side)
  {
    return !(side == 0 ? leftList : rightList).hasItems();
  }

  public void addSloshBucketListener(SloshBucketListener l)
  {
    listeners.addElement(l);
  }

  public void sloshBucketItemStateChanged()
  {
    for (int i = 0; i < listeners.size(); i++)
      ((SloshBucketListener)listeners.elementAt(i)).itemMoved();
  }

  public void actionPerformed(ActionEvent e)
  {
    // Only buttons made by makeButton send events here, so any source other than button1 is
    // button2 and maps to action2.
    NavAction action = e.getSource() == button1 ? action1 : action2;
    // The cast below assumes every item on the right is a NavObject; with nothing selected the
    // action gets an empty array and a null single selection.
    Object[] items = rightList.getSelectedItems();
    NavObject[] selected = new NavObject[items.length];
    for (int i = 0; i < items.length; i++)
      selected[i] = (NavObject)items[i];
    action.setSelectedObjects(selected);
    action.setSelectedObject(selected.length > 0 ? selected[0] : null);
    action.actionPerformed(e);
  }

  private JButton makeButton(NavAction action)
  {
    Object name = action.getValue(NavAction.NAME);
    JButton b = new JButton(name == null ? "" : name.toString());
    b.addActionListener(this);
    return b;
  }
}
