package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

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
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;

/**
 * The sort dialog of a CommonContainer: the displayed columns are on the left, the sort keys
 * on the right, first key first, each with an arrow for its direction. Columns move across with
 * the two buttons (or a double click), keys move up and down with the arrows, and the direction
 * button (or a double click on a key) turns a key round. OK sorts the container; no keys
 * restores the order of the objects. The dialog shows itself when made.
 */
public class ObjectDataContainerSortDialog extends CommonDialog implements ListSelectionListener
{
  private CommonContainer container;
  private DefaultListModel available = new DefaultListModel();
  private DefaultListModel keys = new DefaultListModel();
  private JList availableList = new JList(available);
  private JList keyList = new JList(keys);
  private JButton addButton = new JButton(NavStringPool.get(394));
  private JButton removeButton = new JButton(NavStringPool.get(396));
  private UpArrow upButton = new UpArrow();
  private DownArrow downButton = new DownArrow();
  private JButton directionButton = new JButton();
  private SloshBucketListCellRenderer renderer = new SloshBucketListCellRenderer();

  public ObjectDataContainerSortDialog(JFrame parentFrame, CommonContainer container)
  {
    super(parentFrame, NavStringPool.get(257), true, "csort01", "", null, 14L);
    CommonTrace trace = CommonTrace.create(this, "ObjectDataContainerSortDialog()");
    this.container = container;
    fillLists();
    makeLayout();
    addButtonsActionListener(this);
    updateButtons();
    pack();
    setVisible(true);
    CommonTrace.exit(trace);
  }

  /**
   * The keys of the container's sort, as its displayed columns with their direction, and the
   * other displayed columns.
   */
  private void fillLists()
  {
    ObjectDataSortableContainerModel model = container.model;
    ContainerColumn[] shown = model.getDisplayColumns();
    boolean[] used = new boolean[shown.length];
    ColumnSortOrder[] order = model.getSortOrder();
    for (int i = 0; order != null && i < order.length; i++)
    {
      int c = order[i].columnNumber;
      if (c >= 0 && c < shown.length && !used[c])
      {
        used[c] = true;
        shown[c].setIsAscending(order[i].isAscending);
        keys.addElement(shown[c]);
      }
    }
    for (int i = 0; i < shown.length; i++)
    {
      if (!used[i])
      {
        shown[i].setIsAscending(true);
        available.addElement(shown[i]);
      }
    }
  }

  private void makeLayout()
  {
    renderer.loadIcons();
    keyList.setCellRenderer(renderer);
    availableList.setCellRenderer(renderer);
    availableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    keyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    availableList.addListSelectionListener(this);
    keyList.addListSelectionListener(this);
    availableList.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2)
        {
          moveAcross(availableList, available, keys);
        }
      }
    });
    keyList.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2)
        {
          turnKey();
        }
      }
    });
    addButton.addActionListener(this);
    removeButton.addActionListener(this);
    upButton.addActionListener(this);
    downButton.addActionListener(this);
    directionButton.addActionListener(this);
    directionButton.setIcon(renderer.ascIcon);

    JPanel moves = new JPanel(new GridLayout(2, 1, 0, 5));
    moves.add(addButton);
    moves.add(removeButton);
    JPanel middle = new JPanel(new CenterFlowLayout());
    middle.add(moves);

    JPanel order = new JPanel(new GridLayout(3, 1, 0, 5));
    order.add(upButton);
    order.add(directionButton);
    order.add(downButton);
    JPanel right = new JPanel(new CenterFlowLayout());
    right.add(order);

    JScrollPane left = new JScrollPane(availableList);
    JScrollPane keysPane = new JScrollPane(keyList);
    left.setPreferredSize(new Dimension(180, 200));
    keysPane.setPreferredSize(new Dimension(180, 200));

    JPanel lists = new JPanel(new BorderLayout(5, 0));
    lists.add(left, BorderLayout.WEST);
    lists.add(middle, BorderLayout.CENTER);
    JPanel keyPanel = new JPanel(new BorderLayout(5, 0));
    keyPanel.add(keysPane, BorderLayout.CENTER);
    keyPanel.add(right, BorderLayout.EAST);
    lists.add(keyPanel, BorderLayout.EAST);
    lists.setBorder(new EmptyBorder(8, 8, 8, 8));
    setClient(lists);
  }

  private void moveAcross(JList fromList, DefaultListModel from, DefaultListModel to)
  {
    Object[] moved = fromList.getSelectedValues();
    for (int i = 0; i < moved.length; i++)
    {
      from.removeElement(moved[i]);
      to.addElement(moved[i]);
    }
    updateButtons();
  }

  private void moveKey(int by)
  {
    int index = keyList.getSelectedIndex();
    int target = index + by;
    if (index < 0 || target < 0 || target >= keys.size())
    {
      return;
    }
    Object key = keys.remove(index);
    keys.add(target, key);
    keyList.setSelectedIndex(target);
  }

  private void turnKey()
  {
    ContainerColumn key = (ContainerColumn) keyList.getSelectedValue();
    if (key != null)
    {
      key.setIsAscending(!key.getIsAscending());
      keyList.repaint();
      updateButtons();
    }
  }

  private void updateButtons()
  {
    addButton.setEnabled(availableList.getSelectedIndex() >= 0);
    int index = keyList.getSelectedIndex();
    removeButton.setEnabled(index >= 0);
    directionButton.setEnabled(index >= 0);
    upButton.setEnabled(index > 0);
    downButton.setEnabled(index >= 0 && index < keys.size() - 1);
    ContainerColumn key = (ContainerColumn) keyList.getSelectedValue();
    directionButton.setIcon((key == null || key.getIsAscending()) ? renderer.ascIcon
                                                                   : renderer.descIcon);
  }

  public void valueChanged(ListSelectionEvent e)
  {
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
      moveAcross(availableList, available, keys);
    }
    else if (source == removeButton)
    {
      moveAcross(keyList, keys, available);
    }
    else if (source == upButton)
    {
      moveKey(-1);
    }
    else if (source == downButton)
    {
      moveKey(1);
    }
    else if (source == directionButton)
    {
      turnKey();
    }
    else
    {
      if ("OK".equals(e.getActionCommand()))
      {
        applySort();
      }
      super.actionPerformed(e);
    }
  }

  /**
   * Sorts the container by the keys.
   */
  private void applySort()
  {
    ObjectDataSortableContainerModel model = container.model;
    ContainerColumn[] shown = model.getDisplayColumns();
    ColumnSortOrder[] order = new ColumnSortOrder[keys.size()];
    for (int i = 0; i < keys.size(); i++)
    {
      int column = -1;
      for (int c = 0; c < shown.length; c++)
      {
        if (shown[c] == keys.elementAt(i))
        {
          column = model.getMappedColumn(c);
        }
      }
      order[i] = new ColumnSortOrder(column, ((ContainerColumn) keys.elementAt(i)).getIsAscending());
    }
    container.setColumnSortOrder(order);
  }
}
