/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.SloshBucketDefaultArrayList,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * An items panel showing its items in a list. With <code>showRemoveAll</code> a button under
 * the list sends all of its items to the other side.
 */
public class SloshBucketDefaultArrayList extends SloshBucketItemsArrayPanel implements ListSelectionListener {

  protected JList            list;
  protected DefaultListModel listModel;
  protected JButton          removeAllButton;

  public SloshBucketDefaultArrayList(String title, boolean showRemoveAll) {
    this(title, showRemoveAll, null, new JList());
  }

  public SloshBucketDefaultArrayList(String title, boolean showRemoveAll, JList list) {
    this(title, showRemoveAll, null, list);
  }

  public SloshBucketDefaultArrayList(String title, SloshBucketOrderInterface order) {
    this(title, false, order, new JList());
  }

  public SloshBucketDefaultArrayList(String title, SloshBucketOrderInterface order, JList list) {
    this(title, false, order, list);
  }

  private SloshBucketDefaultArrayList(String title, boolean showRemoveAll, SloshBucketOrderInterface order, JList list) {
    super(title, order);
    this.list = list;
    ListModel model = list.getModel();
    if (model instanceof DefaultListModel) {
      listModel = (DefaultListModel) model;
    }
    else {
      listModel = new DefaultListModel();
      for (int i = 0; i < model.getSize(); i++) {
        listModel.addElement(model.getElementAt(i));
      }
      list.setModel(listModel);
    }
    list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    list.addListSelectionListener(this);
    list.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && SloshBucketDefaultArrayList.this.list.isEnabled()) {
          itemsDoubleClicked();
        }
      }
    });
    JScrollPane scroll = new JScrollPane(list);
    if (showRemoveAll) {
      JPanel center = new JPanel(new BorderLayout(0, 3));
      center.add(scroll, BorderLayout.CENTER);
      removeAllButton = new JButton("<<");
      removeAllButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          sendAllAway();
        }
      });
      JPanel south = new JPanel(new BorderLayout());
      south.add(removeAllButton, BorderLayout.EAST);
      center.add(south, BorderLayout.SOUTH);
      layoutPanel(null, center);
    }
    else {
      layoutPanel(null, scroll);
    }
    titleLabel.setLabelFor(list);
    updateRemoveAllButton();
  }

  public JList getList() {
    return list;
  }

  /**
   * Moves all items to the other side through the first buttons panel serving this list, or
   * drops them when there is none.
   */
  private void sendAllAway() {
    for (int i = 0; i < panelListeners.size(); i++) {
      Object l = panelListeners.elementAt(i);
      if (l instanceof SloshBucketButtonsPanel) {
        SloshBucketButtonsPanel bp = (SloshBucketButtonsPanel) l;
        bp.moveAll(this, bp.getLeftPanel() == this ? bp.getRightPanel() : bp.getLeftPanel());
        return;
      }
    }
    noteMoved(removeAllItems(), false);
  }

  private void updateRemoveAllButton() {
    if (removeAllButton != null && listModel != null) {
      removeAllButton.setEnabled(isEnabled() && listModel.getSize() > 0);
    }
  }

  protected void notifyListeners() {
    updateRemoveAllButton();
    super.notifyListeners();
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    updateRemoveAllButton();
  }

  protected int getItemCount() {
    return listModel == null ? 0 : listModel.getSize();
  }

  protected Object getItemAt(int index) {
    return listModel.getElementAt(index);
  }

  protected void appendItem(Object item) {
    listModel.addElement(item);
  }

  protected void deleteItemAt(int index) {
    listModel.removeElementAt(index);
  }

  protected int[] getSelectedIndexes() {
    return list == null ? new int[0] : list.getSelectedIndices();
  }

  protected void selectIndexes(int[] indexes) {
    if (indexes.length == 0) {
      list.clearSelection();
    }
    else {
      list.setSelectedIndices(indexes);
      list.ensureIndexIsVisible(indexes[0]);
    }
  }

  /**
   * Moves the selected items one place up or down.
   */
  protected void moveSelection(boolean up) {
    int[] indexes = list.getSelectedIndices();
    if (indexes.length == 0) {
      return;
    }
    if ((up && indexes[0] == 0) || (!up && indexes[indexes.length - 1] == listModel.getSize() - 1)) {
      return;
    }
    int[] moved = new int[indexes.length];
    if (up) {
      for (int i = 0; i < indexes.length; i++) {
        Object o = listModel.remove(indexes[i]);
        listModel.add(indexes[i] - 1, o);
        moved[i] = indexes[i] - 1;
      }
    }
    else {
      for (int i = indexes.length - 1; i >= 0; i--) {
        Object o = listModel.remove(indexes[i]);
        listModel.add(indexes[i] + 1, o);
        moved[i] = indexes[i] + 1;
      }
    }
    list.setSelectedIndices(moved);
    notifyListeners();
  }

  public void valueChanged(ListSelectionEvent e) {
    if (!e.getValueIsAdjusting()) {
      notifyListeners();
    }
  }
}
