/*
 * Base of the two-list column dialogs. A subclass sets up its own parts and then calls open, which
 * calls the fillLists hook, builds the layout, wires the listeners, calls the updateButtons hook
 * and shows the dialog. Every button reports to actionPerformed, which dispatches by source. The
 * subclass's extra button goes to otherAction, and anything else goes to CommonDialog, with OK
 * calling apply first. Every list change ends in updateButtons, so button states follow the lists.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;

/**
 * A dialog of two lists of a CommonContainer's columns (ObjectDataContainerColumnMapper,
 * ObjectDataContainerSortDialog): columns move from the left list to the right one and back
 * with the two buttons (or a double click), and up and down the right list with the arrows,
 * beside which a subclass may put one more button. OK applies the right list to the container.
 */
public abstract class ObjectDataContainerListsDialog extends CommonDialog implements ListSelectionListener
{
  protected CommonContainer container;
  /**
   * The models hold the column objects themselves; the JLists display them.
   */
  protected DefaultListModel left = new DefaultListModel();
  protected DefaultListModel right = new DefaultListModel();
  protected JList leftList = new JList(left);
  protected JList rightList = new JList(right);
  protected JButton addButton = new JButton(NavStringPool.get(394));
  protected JButton removeButton = new JButton(NavStringPool.get(396));
  protected UpArrow upButton = new UpArrow();
  protected DownArrow downButton = new DownArrow();

  protected ObjectDataContainerListsDialog(JFrame parentFrame, String title, String helpId,
                                           CommonContainer container)
  {
    super(parentFrame, title, true, helpId, "", null, 14L);
    this.container = container;
  }

  /**
   * Fills the lists, lays them out (with orderButton under the arrows, if not null) and shows
   * the dialog; the subclass calls it once its own parts are set.
   */
  protected void open(JButton orderButton)
  {
    fillLists();
    makeLayout(orderButton);
    // This also makes the dialog's own buttons report to actionPerformed.
    addButtonsActionListener(this);
    // The buttons are set from the filled lists before the dialog is first shown.
    updateButtons();
    pack();
    setVisible(true);
  }

  /** Puts the container's columns into the two lists. */
  protected abstract void fillLists();

  private void makeLayout(JButton orderButton)
  {
    leftList.addListSelectionListener(this);
    rightList.addListSelectionListener(this);
    leftList.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2)
        {
          // The first click of the double click has already selected the entry, so the selection
          // is what moves.
          moveAcross(leftList, left, right);
        }
      }
    });
    rightList.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2)
        {
          // Subclasses may override this to give a double click on the right list another meaning.
          rightDoubleClicked();
        }
      }
    });
    addButton.addActionListener(this);
    removeButton.addActionListener(this);
    upButton.addActionListener(this);
    downButton.addActionListener(this);

    JPanel moves = new JPanel(new GridLayout(2, 1, 0, 5));
    moves.add(addButton);
    moves.add(removeButton);
    JPanel middle = new JPanel(new CenterFlowLayout());
    middle.add(moves);

    // A third grid row is added only for orderButton, which sits between the up and down arrows.
    JPanel order = new JPanel(new GridLayout(orderButton == null ? 2 : 3, 1, 0, 5));
    order.add(upButton);
    if (orderButton != null)
    {
      // orderButton reaches actionPerformed, which passes it on to otherAction.
      orderButton.addActionListener(this);
      order.add(orderButton);
    }
    order.add(downButton);
    JPanel east = new JPanel(new CenterFlowLayout());
    east.add(order);

    JScrollPane leftPane = new JScrollPane(leftList);
    JScrollPane rightPane = new JScrollPane(rightList);
    // Both lists get the same preferred size, so pack makes them equally wide.
    leftPane.setPreferredSize(new Dimension(180, 200));
    rightPane.setPreferredSize(new Dimension(180, 200));

    JPanel lists = new JPanel(new BorderLayout(5, 0));
    lists.add(leftPane, BorderLayout.WEST);
    lists.add(middle, BorderLayout.CENTER);
    JPanel rightPanel = new JPanel(new BorderLayout(5, 0));
    rightPanel.add(rightPane, BorderLayout.CENTER);
    rightPanel.add(east, BorderLayout.EAST);
    lists.add(rightPanel, BorderLayout.EAST);
    lists.setBorder(new EmptyBorder(8, 8, 8, 8));
    setClient(lists);
  }

  /** A double click on the right list moves its selection back to the left one. */
  protected void rightDoubleClicked()
  {
    moveAcross(rightList, right, left);
  }

  protected void moveAcross(JList fromList, DefaultListModel from, DefaultListModel to)
  {
    Object[] moved = fromList.getSelectedValues();
    for (int i = 0; i < moved.length; i++)
    {
      // Each moved entry is appended to the end of the other list, in selection order.
      from.removeElement(moved[i]);
      to.addElement(moved[i]);
    }
    updateButtons();
  }

  /** Moves the one selected entry of the right list by places. */
  private void moveRight(int by)
  {
    int index = rightList.getSelectedIndex();
    int target = index + by;
    // Exactly one entry must be selected and the target must lie inside the list; for example,
    // moving index 0 by -1 is refused.
    if (index < 0 || target < 0 || target >= right.size()
        || rightList.getSelectedIndices().length != 1)
    {
      return;
    }
    // The entry is removed, then inserted at the target. Example: right [A, B, C] with B moved
    // down becomes [A, C] and then [A, C, B], and index 2 is selected.
    Object column = right.remove(index);
    right.add(target, column);
    // Selecting fires valueChanged, which refreshes the arrow buttons.
    rightList.setSelectedIndex(target);
  }

  protected abstract void updateButtons();

  public void valueChanged(ListSelectionEvent e)
  {
    // Events that are still adjusting, as during a drag, are skipped.
    if (!e.getValueIsAdjusting())
    {
      updateButtons();
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    if (source == addButton)
    {
      moveAcross(leftList, left, right);
    }
    else if (source == removeButton)
    {
      moveAcross(rightList, right, left);
    }
    else if (source == upButton)
    {
      moveRight(-1);
    }
    else if (source == downButton)
    {
      moveRight(1);
    }
    else if (!otherAction(source))
    {
      // apply runs before CommonDialog handles OK, so the container has the new columns first.
      if ("OK".equals(e.getActionCommand()))
      {
        apply();
      }
      super.actionPerformed(e);
    }
  }

  /** Handles the subclass's own button; false for any other source. */
  protected boolean otherAction(Object source)
  {
    // Subclasses that pass an orderButton to open override this to handle it and return true.
    return false;
  }

  /** Applies the right list to the container. */
  protected abstract void apply();
}
