package db2_390;

import common.BasicContainer;

import java.awt.Dimension;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;

/* The table container for the table columns panel
 */
public class ColumnsTableTD extends BasicContainer {
  /**
   * May be null; valueChanged checks it before use.
   */
  private ColPanelTD theMainPane; // the main panel for the above tables

  private boolean isTablePanelTD;

  private CreateTableDialog theMainDlg; // the main dialog

  ColumnsTableTD(ColumnsModelTD model, ColPanelTD theMainPane, CreateTableDialog theMainDlg,
          String theLabel) {
    super(model, theLabel);
    this.theMainPane = theMainPane;
    this.theMainDlg = theMainDlg;
    // the following turns off the grid lines
    setShowGrid(false);
    // Preferred visible area in pixels when the table sits in a scroll pane.
    Dimension preferredScrollableViewportSize = new Dimension(300, 200);
    setPreferredScrollableViewportSize(preferredScrollableViewportSize);
  }

  protected void addMouseListenerToHeader() { // used the parent's one
    super.addMouseListenerToHeader();
  }

  public void valueChanged(ListSelectionEvent e) {
    super.valueChanged(e);
    // The action buttons are updated only once the main panel exists and its object pane has been
    // drawn.
    if (theMainPane != null && theMainPane.isObjectPaneDrawn)
      theMainPane.enableActionButtons();
  }

  public void tableChanged(TableModelEvent tme) {
    super.tableChanged(tme);
  }

}
