/*
 * Combines a text field and an arrow button into a date input whose drop-down calendar sits in a
 * JPopupMenu. The panel listens both to the button and to the calendar. The button toggles the
 * popup and seeds the calendar with the current date. Calendar events write the picked day back
 * through setDate. The cached date is kept in step with the text by setText and setDate, and
 * getDate parses the text again whenever the user has edited it. InsureSpaceFor is a layout helper
 * that callers run after packing a window.
 */
package common;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A date field with a drop-down month calendar. The arrow button opens a CalendarPopup under
 * the field; picking a day writes the date into the field, in the display format, and closes
 * the popup.
 * <p>
 * The formats are numbered, for sdFormatter and for the constructor's display format:
 * 2 is the database form "yyyy-MM-dd", 3 the long form "MMMM dd, yyyy" in the program's locale;
 * any other number gives the locale's short date with a four-digit year.
 */
public class DropdownCalendar extends JPanel implements ActionListener
{
  public static final int FORMAT_DATABASE = 2;
  public static final int FORMAT_LONG = 3;

  private AssistField textField;
  private ArrowButton button = new ArrowButton();
  private CalendarPopup calendar;
  private JPopupMenu popup = new JPopupMenu();
  private int displayFormat;
  /**
   * Last date parsed or set; it is only used while the field text still formats to it.
   */
  private Date date;

  /**
   * @param firstDayOfWeek the first column of the calendar, a Calendar day constant (1 Sunday)
   * @param displayFormat the number of the format the field shows
   */
  public DropdownCalendar(int firstDayOfWeek, int displayFormat)
  {
    this.displayFormat = displayFormat;
    textField = new AssistField(false);
    calendar = new CalendarPopup(this, firstDayOfWeek);
    calendar.setTitleStyle();
    // The panel listens to the calendar as well as the button, so actionPerformed tells the two
    // apart by getSource.
    calendar.addActionListener(this);
    popup.setLayout(new BorderLayout());
    popup.add(calendar, BorderLayout.CENTER);

    setLayout(new BorderLayout());
    add("Center", textField);
    add("East", button);
    button.addActionListener(this);
  }

  public JTextField getTextField()
  {
    return textField;
  }

  public void setRequired(boolean required)
  {
    textField.setRequired(required);
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    textField.setEnabled(enabled);
    button.setEnabled(enabled);
    if (!enabled)
    {
      unPop();
    }
  }

  public String getText()
  {
    return textField.getText();
  }

  /**
   * Shows the text; text in the display format also becomes the date.
   */
  public void setText(String text)
  {
    textField.setText(text);
    try
    {
      // Parsing is strict because sdFormatter turns leniency off. Text outside the display format,
      // or empty text, leaves date null rather than a guessed value.
      date = sdFormatter(displayFormat).parse(text);
    }
    catch (ParseException e)
    {
      date = null;
    }
  }

  /**
   * Returns the date shown, or null when the field holds no date.
   */
  public Date getDate()
  {
    String text = getText().trim();
    // Fast path: the cached date is returned only when formatting it reproduces the trimmed text
    // exactly, which catches edits typed into the field since the last set.
    if (date != null && text.equals(sdFormatter(displayFormat).format(date)))
    {
      return date;
    }
    // Cleared first so that blank text yields null and a failed parse leaves no stale date behind.
    date = null;
    if (text.length() > 0)
    {
      try
      {
        date = sdFormatter(displayFormat).parse(text);
      }
      catch (ParseException e)
      {
        return null;
      }
    }
    return date;
  }

  public void setDate(Date newDate)
  {
    date = newDate;
    textField.setText(newDate == null ? "" : sdFormatter(displayFormat).format(newDate));
  }

  /**
   * Returns a new formatter for the numbered format (see the class comment).
   */
  public SimpleDateFormat sdFormatter(int format)
  {
    SimpleDateFormat sdf;
    if (format == FORMAT_DATABASE)
    {
      sdf = new SimpleDateFormat("yyyy-MM-dd");
    }
    else if (format == FORMAT_LONG)
    {
      sdf = new SimpleDateFormat("MMMM dd, yyyy", DB2StringPoolFactory.getLocale());
    }
    else
    {
      sdf = ScheduleDate.getDateFormat();
    }
    // With leniency off, an out-of-range day such as the 30th of February fails to parse instead
    // of rolling over into March. This applies to whichever formatter was picked above.
    sdf.setLenient(false);
    return sdf;
  }

  /**
   * Closes the calendar if it is open.
   */
  public void unPop()
  {
    popup.setVisible(false);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == button)
    {
      // The same button closes an open calendar, so a second click toggles it shut.
      if (popup.isVisible())
      {
        unPop();
      }
      else
      {
        // Starts from the locale calendar and moves it to the field's date when one parses, so an
        // empty or invalid field opens on whatever date that calendar already holds.
        Calendar shown = DB2StringPoolFactory.getCalendar();
        if (getDate() != null)
        {
          shown.setTime(getDate());
        }
        calendar.setDate(shown);
        popup.pack();
        // Shown at the panel's left edge, directly below it, at y equal to the panel's height.
        popup.show(this, 0, getHeight());
      }
    }
    else if (e.getSource() == calendar)
    {
      com.ibm.extend.util.Date picked = calendar.getDate();
      Calendar c = DB2StringPoolFactory.getCalendar();
      c.clear();
      // The month is reduced by one because Calendar months are zero-based. clear() first drops
      // the time fields, so the stored Date falls at midnight of the picked day.
      c.set(picked.getYear(), picked.getMonth() - 1, picked.getDay());
      setDate(c.getTime());
      // Every calendar event updates the field, but only DATE_CHANGED closes the popup; other
      // commands keep it open.
      if (CalendarPopup.DATE_CHANGED.equals(e.getActionCommand()))
      {
        unPop();
      }
    }
  }

  /**
   * Grows the window so the calendar opened under the field fits inside the pane, below the
   * field. Call it after the window is packed.
   */
  public static void InsureSpaceFor(DropdownCalendar dropdown, Window window, Container pane)
  {
    if (dropdown == null || window == null || pane == null)
    {
      return;
    }
    Dimension popupSize = dropdown.calendar.getPreferredSize();
    Component c = dropdown;
    int y = 0;
    // Sums the y offsets of the panel and its ancestors up to the pane, giving the panel's top in
    // pane coordinates.
    while (c != null && c != pane)
    {
      y += c.getY();
      c = c.getParent();
    }
    // The pane was not an ancestor, so the walk ran off the top; convertPoint maps the position
    // across the hierarchy instead.
    if (c == null)
    {
      y = SwingUtilities.convertPoint(dropdown, 0, 0, pane).y;
    }
    // Shortfall between the popup's bottom and the pane's height. For example, a panel at y 200
    // that is 25 high, with a popup 180 high in a 350-high pane, needs 200 + 25 + 180 - 350 = 55
    // more pixels.
    int needed = y + dropdown.getHeight() + popupSize.height - pane.getHeight();
    if (needed > 0)
    {
      Dimension size = window.getSize();
      // Only the height grows, by exactly the shortfall; validate lays out the enlarged window
      // again.
      window.setSize(size.width, size.height + needed);
      window.validate();
    }
  }
}
