/*
 * Shows one page of detail rows under a header row in a grid Panel and pages through them. The
 * grid has one column per header cell plus a leading toolbar column. populate rebuilds every child
 * from m_currentScrollPosition and m_numRowsVisible, then recomputes the top and bottom flags. The
 * scroll methods only move the position and call populate, so isTop and isBottom reflect the last
 * populate call.
 */
package concept2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

public class C2Table extends Panel implements ScrollInterface {

  /**
   * Static and reassigned from string pool entry 0 each time a table is constructed.
   */
  public static String kOF;

  protected C2Row m_headerRow;
  protected Vector m_detailRows;
  /**
   * Page size, used by populate, the scroll arithmetic and getScrollPosition; setting it does not
   * redraw, so call refresh afterwards.
   */
  protected int m_numRowsVisible = 10;
  protected int m_currentScrollPosition;
  protected boolean m_isTop = true;
  protected boolean m_isBottom = true;
  protected Panel m_detailsPanel;

  //////////////////////////////////////////////////////////////////////////////

  public void setNumRowsVisible(int newVal) {
    m_numRowsVisible = newVal;
  }

  public int getNumRowsVisible() {
    return m_numRowsVisible;
  }

  public int getCurrentScrollPosition() {
    return m_currentScrollPosition;
  }

  public void setCurrentScrollPosition(int newVal) {
    m_currentScrollPosition = newVal;
  }

  public Enumeration getDetails() {
    return m_detailRows.elements();
  }

  C2Table() {
    this(new C2Row(true), new Vector());
  }

  C2Table(C2Row headerRow, Vector detailRows) {
    kOF = C2StringPool.get(0);
    m_headerRow = headerRow;
    m_detailRows = detailRows;

    setLayout(new BorderLayout(0, 0));
    m_detailsPanel = new Panel();
    // The extra column holds each row's toolbar cell; rows of 0 lets the layout add rows as
    // components are added.
    m_detailsPanel.setLayout(new C2TableLayout(0, m_headerRow.size() + 1));

    add(m_detailsPanel, "Center");
    populate();

  }

  public void populate() {
    // Clearing first keeps repeated populate calls from stacking components.
    m_detailsPanel.removeAll();

    Component toolbar;
    // A blank label fills the toolbar column of the header line so header cells align with detail
    // cells.
    toolbar = new Label("");
    toolbar.setBackground(C2ColumnHeader.kODD_BKHDR_COL);
    m_detailsPanel.add(toolbar);

    Enumeration headers = m_headerRow.getCells();
    C2Cell headerCell = null;
    for (int i = 0; i < m_headerRow.size(); i++) {
      headerCell = (C2Cell) headers.nextElement();
      m_detailsPanel.add(headerCell);
    }

    // For example, 25 rows at position 20 with 10 visible shows 5 rows.
    int numRowsToShow = m_detailRows.size() - m_currentScrollPosition;
    if (numRowsToShow > m_numRowsVisible) {
      numRowsToShow = m_numRowsVisible;
    }

    C2Row detailRow = null;

    for (int i = 0; i < numRowsToShow; i++) {

      detailRow = (C2Row) m_detailRows.elementAt(i + m_currentScrollPosition);
      Panel toolbarPanel = new Panel();

      toolbarPanel.setBackground(C2Cell.kODDBKCOL);

      // Checkbox rows show their checkbox in the toolbar column; other rows get a blank label.
      if (detailRow instanceof C2CheckboxRow) {
        toolbarPanel.add(((C2CheckboxRow) detailRow).getCheckbox());
      } else {
        toolbarPanel.add(new Label(""));
      }
      m_detailsPanel.add(toolbarPanel);

      Enumeration details = detailRow.getCells();

      // Each detail row must supply at least as many cells as the header, or nextElement throws.
      for (int j = 0; j < m_headerRow.size(); j++) {
        m_detailsPanel.add((C2Cell) details.nextElement());
      }
    }

    // Pad the end of the list with blank rows so the layout is consistent
    int numRowsToPad = m_numRowsVisible - numRowsToShow + 1;
    C2Row blankRow = null;
    // With 10 visible and 5 shown this adds 6 blank rows, so each page has numRowsVisible plus one
    // detail lines.
    for (int i = 0; i < numRowsToPad; i++) {
      blankRow = new C2Row(false);
      for (int j = 0; j < m_headerRow.size(); j++) {
        blankRow.addCell(new C2Cell("", "", j % 2));
      }
      Panel toolbarPanel = new Panel();

      toolbarPanel.setBackground(C2Cell.kODDBKCOL);
      toolbarPanel.add(new Label(""));
      m_detailsPanel.add(toolbarPanel);

      Enumeration details = blankRow.getCells();

      for (int j = 0; j < m_headerRow.size(); j++) {
        m_detailsPanel.add((C2Cell) details.nextElement());
      }
    }

    // With page-aligned scrolling this is true only on the first page.
    if (m_currentScrollPosition < m_numRowsVisible) {
      m_isTop = true;
    } else {
      m_isTop = false;
    }

    // An empty list sets both flags true.
    if (m_currentScrollPosition + numRowsToShow >= m_detailRows.size()) {
      m_isBottom = true;
    } else {
      m_isBottom = false;
    }

    // validate makes the layout place the newly added children before the repaint.
    validate();
    repaint();

  }

  public void scrollToTop() {
    m_currentScrollPosition = 0;
    populate();
  }


  public void scrollToNext() {
    // Stepping past the end falls back to the last page rather than showing an empty one.
    m_currentScrollPosition += m_numRowsVisible;

    if (m_currentScrollPosition >= m_detailRows.size()) {
      scrollToBottom();
    } else {
      populate();
    }
  }


  public void scrollToPrevious() {
    m_currentScrollPosition -= m_numRowsVisible;

    if (m_currentScrollPosition < 0) {
      scrollToTop();
    } else {
      populate();
    }
  }

  public void scrollToBottom() {
    // 25 rows at 10 per page gives 20; 30 rows gives 30, reduced below to 20 so the last page is
    // not empty.
    m_currentScrollPosition = m_detailRows.size() / m_numRowsVisible
                              * m_numRowsVisible;

    if (m_detailRows.size() % m_numRowsVisible == 0) {
      m_currentScrollPosition -= m_numRowsVisible;
    }

    // An empty list has no last page; stay at the top
    if (m_currentScrollPosition < 0) {
      m_currentScrollPosition = 0;
    }

    populate();
  }


  public String getScrollPosition() {
    // Position 20 with 10 visible gives 21/10+1 = 3. For page counts, 25 rows gives 3 and 30 rows
    // gives 4, reduced to 3. An empty list reports page 1 of 1.
    int currPage = (m_detailRows.size() > 0 ? m_currentScrollPosition + 1 : 0) / m_numRowsVisible + 1;

    String currPageStr = Integer.toString(currPage);
    int numPages = m_detailRows.size() / m_numRowsVisible + 1;

    if ((m_detailRows.size() % m_numRowsVisible == 0) && (numPages > 1)) {
      numPages--;
    }
    String numPagesStr = Integer.toString(numPages);

    return C2StringPool.get(0, new String[] {currPageStr, numPagesStr});
  }

  public boolean isTop() {
    return m_isTop;
  }

  public boolean isBottom() {
    return m_isBottom;
  }

  public void refresh() {
    populate();
  }
}
