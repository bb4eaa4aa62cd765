/*
 * Keeps the picked date in one Calendar, which the month buttons and day buttons change and
 * fillMonth redraws from. Each change runs fillMonth first and then notifies a copy of the
 * listener list, so listeners see the grid already updated and may call getDate. The grid is a
 * seven-column GridLayout holding seven weekday labels followed by 42 day buttons, whose text and
 * visibility fillMonth resets for each month.
 */
package common;

import com.ibm.db2.tools.common.DB2StringPoolFactory;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A month calendar to pick a date from. A title row shows the month and year between buttons
 * for the previous and next month; below it a row of weekday names, starting on the first day
 * of the week given to the constructor, and a grid of day buttons.
 * <p>
 * Listeners get an ActionEvent whose source is this popup: "Calendar Date Changed" when a day
 * is picked, "Calendar Month Changed" when the month is turned (the picked day moves with it).
 * getDate returns the date picked, with its month counted from 1.
 */
public class CalendarPopup extends JPanel implements ActionListener
{
  public static final String DATE_CHANGED = "Calendar Date Changed";
  public static final String MONTH_CHANGED = "Calendar Month Changed";

  private int firstDayOfWeek;
  private Calendar calendar;
  private Vector listeners = new Vector();

  private JLabel title = new JLabel("", SwingConstants.CENTER);
  private JButton previous = new JButton("<");
  private JButton next = new JButton(">");
  private JPanel days = new JPanel(new GridLayout(0, 7));
  /**
   * 42 buttons are six weeks, enough for the worst case of a 31-day month starting in the last
   * weekday column: offset 6 + 31 = 37 cells.
   */
  private JButton[] dayButtons = new JButton[42];

  /**
   * @param parent the container the popup is shown in (the popup is added to it by the caller)
   * @param firstDayOfWeek a Calendar day constant such as Calendar.SUNDAY
   */
  public CalendarPopup(Container parent, int firstDayOfWeek)
  {
    this.firstDayOfWeek = firstDayOfWeek;
    calendar = DB2StringPoolFactory.getCalendar();
    calendar.setFirstDayOfWeek(firstDayOfWeek);

    setLayout(new BorderLayout());
    setBorder(BorderFactory.createLineBorder(getForeground()));

    JPanel head = new JPanel(new BorderLayout());
    Insets small = new Insets(0, 2, 0, 2);
    previous.setMargin(small);
    next.setMargin(small);
    previous.setFocusable(false);
    next.setFocusable(false);
    previous.addActionListener(this);
    next.addActionListener(this);
    head.add("West", previous);
    head.add("Center", title);
    head.add("East", next);
    add("North", head);

    // weekday names, from the first day of the week on
    String[] names = new DateFormatSymbols(DB2StringPoolFactory.getLocale()).getShortWeekdays();
    for (int i = 0; i < 7; i++)
    {
      // Calendar weekday constants run 1 to 7; with Monday (2) first, i = 0 gives ((2 - 1 + 0) %
      // 7) + 1 = 2, and i = 6 wraps to 1, Sunday.
      int day = ((firstDayOfWeek - 1 + i) % 7) + 1;
      days.add(new JLabel(names[day], SwingConstants.CENTER));
    }
    for (int i = 0; i < dayButtons.length; i++)
    {
      dayButtons[i] = new JButton();
      dayButtons[i].setMargin(new Insets(1, 1, 1, 1));
      dayButtons[i].setFocusable(false);
      dayButtons[i].addActionListener(this);
      days.add(dayButtons[i]);
    }
    add("Center", days);
    fillMonth();
  }

  /**
   * Shows the title in bold, as a heading above the days.
   */
  public void setTitleStyle()
  {
    title.setFont(title.getFont().deriveFont(Font.BOLD));
  }

  /**
   * Shows the month of the given date with that day picked.
   */
  public void setDate(Calendar date)
  {
    // Clearing first drops the time of day and other fields, so only year, month and day carry
    // over.
    calendar.clear();
    calendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
    fillMonth();
  }

  /**
   * Returns the picked date; its month counts from 1.
   */
  public com.ibm.extend.util.Date getDate()
  {
    // Calendar.MONTH counts from 0, hence the + 1: January is stored as 0 and returned as 1.
    return new com.ibm.extend.util.Date(calendar.get(Calendar.YEAR),
                                        calendar.get(Calendar.MONTH) + 1,
                                        calendar.get(Calendar.DATE));
  }

  public synchronized void addActionListener(ActionListener l)
  {
    // A listener already present is not added twice, so it is never notified twice.
    if (!listeners.contains(l))
    {
      listeners.addElement(l);
    }
  }

  public synchronized void removeActionListener(ActionListener l)
  {
    listeners.removeElement(l);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == previous || e.getSource() == next)
    {
      // Calendar.add keeps the day where it can and clamps it otherwise: January 31 moved forward
      // becomes the last day of February.
      calendar.add(Calendar.MONTH, e.getSource() == previous ? -1 : 1);
      fillMonth();
      fireAction(MONTH_CHANGED);
      return;
    }
    for (int i = 0; i < dayButtons.length; i++)
    {
      if (e.getSource() == dayButtons[i])
      {
        // Only visible buttons can be clicked, and those always hold a day number, so the parse
        // never meets the empty text of hidden buttons.
        calendar.set(Calendar.DATE, Integer.parseInt(dayButtons[i].getText()));
        fillMonth();
        fireAction(DATE_CHANGED);
        return;
      }
    }
  }

  private void fireAction(String command)
  {
    Vector copy;
    synchronized (this)
    {
      // The list is copied under the lock and walked outside it, so a listener may add or remove
      // listeners while being notified.
      copy = (Vector) listeners.clone();
    }
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
    for (int i = 0; i < copy.size(); i++)
    {
      ((ActionListener) copy.elementAt(i)).actionPerformed(event);
    }
  }

  /**
   * Lays the days of the calendar's month into the grid and marks the picked day.
   */
  private void fillMonth()
  {
    SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", DB2StringPoolFactory.getLocale());
    title.setText(format.format(calendar.getTime()));

    Calendar first = (Calendar) calendar.clone();
    first.set(Calendar.DATE, 1);
    // Counts the cells before the first of the month: with Sunday first and the 1st on a
    // Wednesday, (4 - 1 + 7) % 7 = 3; with Monday first and the 1st on a Sunday, (1 - 2 + 7) % 7 =
    // 6. The + 7 keeps the value non-negative.
    int offset = (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
    int length = calendar.getActualMaximum(Calendar.DATE);
    int picked = calendar.get(Calendar.DATE);
    Font plain = getFont().deriveFont(Font.PLAIN);
    for (int i = 0; i < dayButtons.length; i++)
    {
      int day = i - offset + 1;
      JButton b = dayButtons[i];
      if (day >= 1 && day <= length)
      {
        b.setText(Integer.toString(day));
        b.setVisible(true);
        b.setFont(day == picked ? plain.deriveFont(Font.BOLD) : plain);
      }
      else
      {
        b.setText("");
        // Hidden buttons still take their cells, since a GridLayout places every component, so the
        // days stay under their weekday names.
        b.setVisible(false);
      }
    }
    revalidate();
    repaint();
  }
}
