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
 * The customize-columns dialog of a CommonContainer: the hidden columns are on the left, the
 * shown columns on the right in the order they show. Columns move across with the two buttons
 * (or a double click) and up and down with the arrows. OK shows the columns so; the container
 * keeps the choice under its profile key. At least one column stays shown.
 * The dialog shows itself when made.
 */
public class ObjectDataContainerColumnMapper extends CommonDialog implements ListSelectionListener
{
  private CommonContainer container;
  private DefaultListModel hidden = new DefaultListModel();
  private DefaultListModel shown = new DefaultListModel();
  private JList hiddenList = new JList(hidden);
  private JList shownList = new JList(shown);
  private JButton addButton = new JButton(NavStringPool.get(394));
  private JButton removeButton = new JButton(NavStringPool.get(396));
  private UpArrow upButton = new UpArrow();
  private DownArrow downButton = new DownArrow();

  public ObjectDataContainerColumnMapper(JFrame parentFrame, CommonContainer container)
  {
    super(parentFrame, NavStringPool.get(273), true, "ccust01", "", null, 14L);
    CommonTrace trace = CommonTrace.create(this, "ObjectDataContainerColumnMapper()");
    this.container = container;
    fillLists();
    makeLayout();
    addButtonsActionListener(this);
    updateButtons();
    pack();
    setVisible(true);
    CommonTrace.exit(trace);
  }

  private void fillLists()
  {
    ContainerColumn[] all = container.model.getColumns();
    ContainerColumn[] displayed = container.model.getDisplayColumns();
    for (int i = 0; i < displayed.length; i++)
    {
      shown.addElement(displayed[i]);
    }
    for (int i = 0; i < all.length; i++)
    {
      if (!shown.contains(all[i]))
      {
        hidden.addElement(all[i]);
      }
    }
  }

  private void makeLayout()
  {
    hiddenList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    shownList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    hiddenList.addListSelectionListener(this);
    shownList.addListSelectionListener(this);
    hiddenList.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2)
        {
          moveAcross(hiddenList, hidden, shown);
        }
      }
    });
    shownList.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2)
        {
          moveAcross(shownList, shown, hidden);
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

    JPanel order = new JPanel(new GridLayout(2, 1, 0, 5));
    order.add(upButton);
    order.add(downButton);
    JPanel right = new JPanel(new CenterFlowLayout());
    right.add(order);

    JScrollPane left = new JScrollPane(hiddenList);
    JScrollPane shownPane = new JScrollPane(shownList);
    left.setPreferredSize(new Dimension(180, 200));
    shownPane.setPreferredSize(new Dimension(180, 200));

    JPanel lists = new JPanel(new BorderLayout(5, 0));
    lists.add(left, BorderLayout.WEST);
    lists.add(middle, BorderLayout.CENTER);
    JPanel shownPanel = new JPanel(new BorderLayout(5, 0));
    shownPanel.add(shownPane, BorderLayout.CENTER);
    shownPanel.add(right, BorderLayout.EAST);
    lists.add(shownPanel, BorderLayout.EAST);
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

  private void moveShown(int by)
  {
    int index = shownList.getSelectedIndex();
    int target = index + by;
    if (index < 0 || target < 0 || target >= shown.size()
        || shownList.getSelectedIndices().length != 1)
    {
      return;
    }
    Object column = shown.remove(index);
    shown.add(target, column);
    shownList.setSelectedIndex(target);
  }

  private void updateButtons()
  {
    addButton.setEnabled(hiddenList.getSelectedIndex() >= 0);
    int[] selected = shownList.getSelectedIndices();
    removeButton.setEnabled(selected.length > 0 && selected.length < shown.size());
    upButton.setEnabled(selected.length == 1 && selected[0] > 0);
    downButton.setEnabled(selected.length == 1 && selected[0] < shown.size() - 1);
    if (getButton("OK") != null)
    {
      getButton("OK").setEnabled(shown.size() > 0);
    }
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
      moveAcross(hiddenList, hidden, shown);
    }
    else if (source == removeButton)
    {
      moveAcross(shownList, shown, hidden);
    }
    else if (source == upButton)
    {
      moveShown(-1);
    }
    else if (source == downButton)
    {
      moveShown(1);
    }
    else
    {
      if ("OK".equals(e.getActionCommand()))
      {
        applyColumns();
      }
      super.actionPerformed(e);
    }
  }

  /**
   * Shows the chosen columns in the chosen order.
   */
  private void applyColumns()
  {
    ContainerColumn[] all = container.model.getColumns();
    int[] order = new int[shown.size()];
    for (int i = 0; i < shown.size(); i++)
    {
      for (int c = 0; c < all.length; c++)
      {
        if (all[c] == shown.elementAt(i))
        {
          order[i] = c;
        }
      }
    }
    container.setColumnOrder(order);
  }
}
