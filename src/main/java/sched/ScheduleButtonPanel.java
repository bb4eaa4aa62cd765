package sched;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import java.awt.GridLayout;
import java.util.Calendar;

import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * This panel keeps track of 7 "days of the week" buttons, or 31 "numeric day
 * of month" buttons.
 **/

public class ScheduleButtonPanel
  extends JPanel
  implements Runnable
{

  private ScheduleButton occursSun    = new ScheduleButton(NavStringPool.get(369));
  private ScheduleButton occursMon    = new ScheduleButton(NavStringPool.get(370));
  private ScheduleButton occursTue    = new ScheduleButton(NavStringPool.get(371));
  private ScheduleButton occursWed    = new ScheduleButton(NavStringPool.get(372));
  private ScheduleButton occursThu    = new ScheduleButton(NavStringPool.get(373));
  private ScheduleButton occursFri    = new ScheduleButton(NavStringPool.get(374));
  private ScheduleButton occursSat    = new ScheduleButton(NavStringPool.get(375));

  private ScheduleButton occurs01     = new ScheduleButton("1");
  private ScheduleButton occurs02     = new ScheduleButton("2");
  private ScheduleButton occurs03     = new ScheduleButton("3");
  private ScheduleButton occurs04     = new ScheduleButton("4");
  private ScheduleButton occurs05     = new ScheduleButton("5");
  private ScheduleButton occurs06     = new ScheduleButton("6");
  private ScheduleButton occurs07     = new ScheduleButton("7");

  private ScheduleButton occurs08     = new ScheduleButton("8");
  private ScheduleButton occurs09     = new ScheduleButton("9");
  private ScheduleButton occurs10     = new ScheduleButton("10");
  private ScheduleButton occurs11     = new ScheduleButton("11");
  private ScheduleButton occurs12     = new ScheduleButton("12");
  private ScheduleButton occurs13     = new ScheduleButton("13");
  private ScheduleButton occurs14     = new ScheduleButton("14");

  private ScheduleButton occurs15     = new ScheduleButton("15");
  private ScheduleButton occurs16     = new ScheduleButton("16");
  private ScheduleButton occurs17     = new ScheduleButton("17");
  private ScheduleButton occurs18     = new ScheduleButton("18");
  private ScheduleButton occurs19     = new ScheduleButton("19");
  private ScheduleButton occurs20     = new ScheduleButton("20");
  private ScheduleButton occurs21     = new ScheduleButton("21");

  private ScheduleButton occurs22     = new ScheduleButton("22");
  private ScheduleButton occurs23     = new ScheduleButton("23");
  private ScheduleButton occurs24     = new ScheduleButton("24");
  private ScheduleButton occurs25     = new ScheduleButton("25");
  private ScheduleButton occurs26     = new ScheduleButton("26");
  private ScheduleButton occurs27     = new ScheduleButton("27");
  private ScheduleButton occurs28     = new ScheduleButton("28");

  private ScheduleButton occurs29     = new ScheduleButton("29");
  private ScheduleButton occurs30     = new ScheduleButton("30");
  private ScheduleButton occurs31     = new ScheduleButton("31");

  public static final int WEEK                        = 1;
  public static final int MONTH                       = 2;

  public static final int FIRST_DAY_OF_WEEK_SUNDAY    = Calendar.SUNDAY;
  public static final int FIRST_DAY_OF_WEEK_MONDAY    = Calendar.MONDAY;

  private int type;

  private int firstDayOfWeek;

  private static Thread panelBuilderThread;
  private static ScheduleButtonPanel singleInstance;
  private boolean stop = false;

  // These three panels are buffered for re-use:

  private static ScheduleButtonPanel preBuiltWeekSunday01; // First instance of SBP to be used for a week panel (Sunday first).
  private static ScheduleButtonPanel preBuiltWeekMonday01; // First instance of SBP to be used for a week panel (Monday first).
  private static ScheduleButtonPanel preBuiltMonth01;      // First instance of SBP to be used for a month panel.

  private static int toolFirstDayOfWeek = -1;
  /**
   * This starts true so the first pass of the builder fills the buffer without waiting for a
   * request.
   */
  private static boolean buildMoreResources = true; // Tells builderThread that there are resources to be made.

  public static synchronized void startBuilderThread()
  {
    // A second call does nothing while a builder exists. After stop() clears the field, the
    // builder can be started again.
    if (panelBuilderThread == null)
    {
      singleInstance = new ScheduleButtonPanel(); // Create instance to run the thread
      panelBuilderThread = new Thread(singleInstance, "ResourceBuilder_SBP_thread");
      panelBuilderThread.start();
    }
  } // startBuilderThread

  /**
   * This instance only runs the builder thread. Its buttons are created by the field initializers
   * but never laid out.
   */
  private ScheduleButtonPanel()
  {
    // No argument constructor
    // Does nothing but allow creation of builderThread only.
  } // No argument constructor


  /**
   *  The BuilderThread attempts to build a resource each time it is awakened.
   *  When the requester finds the resource is available, it is removed so it
   *  can be set into the new Dialog. Then, another resource is built, if the
   *  thread is not interrupted first.
   **/
  public void run()
  {
    try
    {
      // The first build runs at high priority. It drops to MIN_PRIORITY once the buffer is full,
      // and requestPanels raises it again while a dialog waits.
      if (panelBuilderThread != null)
        panelBuilderThread.setPriority(Thread.MAX_PRIORITY - 2);

      toolFirstDayOfWeek = DB2StringPoolFactory.getCalendar().getFirstDayOfWeek();

      buildMoreResources = true; // Start building resources
      while (!stop)
      {
        serviceTheBuilderQueue(); // wait for call. Sync'd with 'this'
      } // while (!stop)

      // The loop only ends when stop is set, either here or after an interrupt from stop().
      Thread.currentThread().stop(); // No resources or user is done. Kill this.
    }
    catch (Exception e)
    {
      try
      {
        Thread.currentThread().stop(); // KILL IT if it's alive.
      } catch (Exception e2){}
    }
  } // run

  /**
   * This locks the class, not singleInstance, so it can run while the builder or a requester holds
   * the instance lock. The flag is set before the interrupt so the woken thread sees it. Clearing
   * singleInstance makes later buildPanels calls build uncached panels.
   */
  public static synchronized void stop()
  {
    if (singleInstance != null)
      singleInstance.stop = true;
    if (panelBuilderThread != null)
    {
      try
      {
        panelBuilderThread.interrupt(); // If thread is sleeping, InterruptedException is thrown
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    panelBuilderThread = null; // Lose the thread object so GC can toss it.
    singleInstance = null; // ...and the run() object, too.
    preBuiltWeekSunday01 = null;
    preBuiltWeekMonday01 = null;
    preBuiltMonth01 = null;
    buildMoreResources = false;
  } // stop

  /** Attempt to build part or all of the BUFFERED resources.
   *  If there is no pending operation, just wait.
   **/
  private synchronized void serviceTheBuilderQueue()
  {
    while (true)
    {
      if (buildMoreResources)
      {
        if (stop)
          break; // Leave - Thread is about to stop.
        // This runs while the lock on this instance is held, so a requestPanels call blocks until
        // the whole set is built.
        buildResources();
        if (stop)
          break; // Leave - Thread is about to stop.
        if (panelBuilderThread != null)
          panelBuilderThread.setPriority(Thread.MIN_PRIORITY);
        // Clearing the flag is what lets requestPanels leave its wait loop. The builder then idles
        // in wait(1000) until a request sets it again.
        buildMoreResources = false; // Stop later overhead of test...
        notifyAll(); // Notify requester that the resources have been built (if it was waiting)
        break; // ... break out of the while(true)
      }
      else
      {
        try
        {
          // The one-second timeout makes the loop recheck stop even if no notify arrives. An
          // interrupt from stop() ends the loop.
          wait(1000);
        }
        catch (InterruptedException e)
        {
          break; // Thread will die
        } // catch
      } // else...
      if (stop)
        break;
    } // while (true)
  } // serviceTheBuilderQueue


  /** Build each missing buffered resource, checking after each one whether
   *  the thread is about to be stopped.
   **/
  private void buildResources()
  {
    // Only the week variant matching the tool calendar's first day is prebuilt, so at most one of
    // the two week fields is filled.
    if (preBuiltWeekSunday01 == null && toolFirstDayOfWeek == Calendar.SUNDAY)
      preBuiltWeekSunday01 = new ScheduleButtonPanel(WEEK, Calendar.SUNDAY);
    if (stop)
      return; // Leave - The thread is about to be stopped

    if (preBuiltWeekMonday01 == null && toolFirstDayOfWeek == Calendar.MONDAY)
      preBuiltWeekMonday01 = new ScheduleButtonPanel(WEEK, Calendar.MONDAY);
    if (stop)
      return; // Leave - The thread is about to be stopped

    if (preBuiltMonth01 == null)
      preBuiltMonth01 = new ScheduleButtonPanel(MONTH); // First Day Of Week not used.
  } // buildResources

  /** Set one or two SBPanels into the ScheduleDialog.
   *  One keeps track of the 7 "Day of the week" buttons,
   *  The other keeps track of the 31 "Day of Month" buttons (month panel).
   *  Try to reuse buffered resources so we don't have to build them ourselves.
   **/
  public static void buildPanels(ScheduleDialog dialog, int firstDayOfWeek)
  {
    // With no builder instance, both panels are built here on the caller's thread.
    if (singleInstance == null)
    {
      // caching is disabled. Make new panels for use in this dialog.
      dialog.setWeekPanel(new ScheduleButtonPanel(WEEK, firstDayOfWeek));
      dialog.setMonthPanel(new ScheduleButtonPanel(MONTH, firstDayOfWeek));

    }
    else // caching is enabled.
    {
      singleInstance.requestPanels(dialog, firstDayOfWeek);
    }
  } // buildPanels

  /** Hand the buffered panels to the dialog, waiting for them to be built
   *  if necessary, then ask the builder thread for new ones.
   **/
  private synchronized void requestPanels(ScheduleDialog dialog, int firstDayOfWeek)
  {
    // Both this and serviceTheBuilderQueue lock singleInstance, and wait() releases that lock so
    // the builder can fill the buffer. The loop ends once the builder clears buildMoreResources,
    // or once stop() nulls singleInstance.
    while (buildMoreResources && singleInstance != null)
    {
      panelBuilderThread.setPriority(Thread.MAX_PRIORITY - 2); // Build faster if needed...

      try
      {
        wait(1000); // Wait for buffered resources to become available
      }
      catch (InterruptedException e)
      {
        return; // Thread was stopped. Get out...
      } // catch
    } // while

    if (singleInstance != null) // In case the thread has been stopped..
    {
      if (firstDayOfWeek == Calendar.SUNDAY && preBuiltWeekSunday01 != null)
      { // Sunday is first day?
        dialog.setWeekPanel(preBuiltWeekSunday01); // Take it from the cache, start making another.
        // The cache field is cleared as soon as the panel is handed over, so one prebuilt panel
        // never goes to two dialogs.
        preBuiltWeekSunday01 = null;
      }
      else if (firstDayOfWeek == Calendar.MONDAY && preBuiltWeekMonday01 != null)
      {
        dialog.setWeekPanel(preBuiltWeekMonday01); // Take it from the cache, start making another.
        preBuiltWeekMonday01 = null;
      }
      else
      { // No matching panel in the cache. Make a new one for this dialog.
        dialog.setWeekPanel(new ScheduleButtonPanel(WEEK, firstDayOfWeek));
      }
      dialog.setMonthPanel(preBuiltMonth01);
      preBuiltMonth01 = null;
      // Setting the flag and calling notifyAll wakes the builder's wait(1000) so it builds a
      // replacement set at once.
      buildMoreResources = true;
      notifyAll(); // Start another building...
    } // if (singleInstance != null...
  } // requestPanels


  private ScheduleButtonPanel(int type, int firstDayOfWeek)
  {
    CommonTrace trace = new NavTrace(this, "ScheduleButtonPanel()");
    this.type = type;
    this.firstDayOfWeek = firstDayOfWeek;
    if (type == WEEK)
      makeLayout(makeWeekLayout());
    else
      makeLayout(makeMonthLayout());
    trace.x();
  } // SBP (int, int)

  private ScheduleButtonPanel(int type)
  {
    // -1 marks "no first day of week", which a month panel never reads.
    this(type, -1);
  } // SBP (int)

  private JPanel makeWeekLayout()
  {
    JPanel optionsPanel = new JPanel();
    // The order of adding sets the on-screen order. The bit each day maps to in getBitMap does not
    // change with the first day of week.
    optionsPanel.setLayout(new GridLayout(1, 7, 0, 0));

    if (firstDayOfWeek == Calendar.SUNDAY)
    {
      optionsPanel.add(occursSun);
      optionsPanel.add(occursMon);
      optionsPanel.add(occursTue);
      optionsPanel.add(occursWed);
      optionsPanel.add(occursThu);
      optionsPanel.add(occursFri);
      optionsPanel.add(occursSat);
    }
    else if (firstDayOfWeek == Calendar.MONDAY)
    {
      optionsPanel.add(occursMon);
      optionsPanel.add(occursTue);
      optionsPanel.add(occursWed);
      optionsPanel.add(occursThu);
      optionsPanel.add(occursFri);
      optionsPanel.add(occursSat);
      optionsPanel.add(occursSun);
    }

    return optionsPanel;
  } // makeWeekLayout()

  private JPanel makeMonthLayout()
  {
    JPanel optionsPanel01 = new JPanel();
    // With a fixed row count, GridLayout works out the columns itself: 31 buttons in 5 rows gives
    // 7 columns. The last row holds days 29 to 31.
    optionsPanel01.setLayout(new GridLayout(5, 7, 0, 0));
    optionsPanel01.add(occurs01);
    optionsPanel01.add(occurs02);
    optionsPanel01.add(occurs03);
    optionsPanel01.add(occurs04);
    optionsPanel01.add(occurs05);
    optionsPanel01.add(occurs06);
    optionsPanel01.add(occurs07);
    optionsPanel01.add(occurs08);
    optionsPanel01.add(occurs09);
    optionsPanel01.add(occurs10);
    optionsPanel01.add(occurs11);
    optionsPanel01.add(occurs12);
    optionsPanel01.add(occurs13);
    optionsPanel01.add(occurs14);
    optionsPanel01.add(occurs15);
    optionsPanel01.add(occurs16);
    optionsPanel01.add(occurs17);
    optionsPanel01.add(occurs18);
    optionsPanel01.add(occurs19);
    optionsPanel01.add(occurs20);
    optionsPanel01.add(occurs21);
    optionsPanel01.add(occurs22);
    optionsPanel01.add(occurs23);
    optionsPanel01.add(occurs24);
    optionsPanel01.add(occurs25);
    optionsPanel01.add(occurs26);
    optionsPanel01.add(occurs27);
    optionsPanel01.add(occurs28);
    optionsPanel01.add(occurs29);
    optionsPanel01.add(occurs30);
    optionsPanel01.add(occurs31);

    return optionsPanel01;
  } // makeMonthLayout

  private void makeLayout(JPanel optionsPanel)
  {
    GridLayout gridLayout2 = new GridLayout(1, 1);
    add(optionsPanel);
  } // makeLayout

  /** Returns a bit map of the button choices.
   **/
  public int getBitMap()
  {
    CommonTrace trace = new NavTrace(this, "getBitMap()");

    int choices = 0;

    if (type == WEEK)
    {
      if(occursSun.on())
        choices |= 1 << (Calendar.SUNDAY - 1);      // = 1
      if(occursMon.on())
        choices |= 1 << (Calendar.MONDAY - 1);      // = 2
      if(occursTue.on())
        choices |= 1 << (Calendar.TUESDAY - 1);     // = 4
      if(occursWed.on())
        choices |= 1 << (Calendar.WEDNESDAY - 1);   // = 8
      if(occursThu.on())
        choices |= 1 << (Calendar.THURSDAY - 1);    // = 16
      if(occursFri.on())
        choices |= 1 << (Calendar.FRIDAY - 1);      // = 32
      if(occursSat.on())
        choices |= 1 << (Calendar.SATURDAY - 1);    // = 64
    }
    else
    {
      if(occurs01.on())
        choices |= 1;        // = 1 << 0;
      if(occurs02.on())
        choices |= 1 << 1;   // = 2
      if(occurs03.on())
        choices |= 1 << 2;   // = 4
      if(occurs04.on())
        choices |= 1 << 3;   // = 8
      if(occurs05.on())
        choices |= 1 << 4;   // = 16
      if(occurs06.on())
        choices |= 1 << 5;   // = 32
      if(occurs07.on())
        choices |= 1 << 6;   // = 64
      if(occurs08.on())
        choices |= 1 << 7;   // = 128
      if(occurs09.on())
        choices |= 1 << 8;   // = 256
      if(occurs10.on())
        choices |= 1 << 9;   // = 512
      if(occurs11.on())
        choices |= 1 << 10;  // = 1024
      if(occurs12.on())
        choices |= 1 << 11;  // = 2048
      if(occurs13.on())
        choices |= 1 << 12;  // = 4096
      if(occurs14.on())
        choices |= 1 << 13;  // = 8192
      if(occurs15.on())
        choices |= 1 << 14;  // = 16384
      if(occurs16.on())
        choices |= 1 << 15;  // = 32768
      if(occurs17.on())
        choices |= 1 << 16;  // = 65536
      if(occurs18.on())
        choices |= 1 << 17;  // = 131072
      if(occurs19.on())
        choices |= 1 << 18;  // = 262144
      if(occurs20.on())
        choices |= 1 << 19;  // = 524288
      if(occurs21.on())
        choices |= 1 << 20;  // = 1048576
      if(occurs22.on())
        choices |= 1 << 21;  // = 2097152
      if(occurs23.on())
        choices |= 1 << 22;  // = 4194304
      if(occurs24.on())
        choices |= 1 << 23;  // = 8388608
      if(occurs25.on())
        choices |= 1 << 24;  // = 16777216
      if(occurs26.on())
        choices |= 1 << 25;  // = 33554432
      if(occurs27.on())
        choices |= 1 << 26;  // = 67108864
      if(occurs28.on())
        choices |= 1 << 27;  // = 134217728
      if(occurs29.on())
        choices |= 1 << 28;  // = 268435456
      if(occurs30.on())
        choices |= 1 << 29;  // = 536870912
      if(occurs31.on())
        choices |= 1 << 30;  // = 1073741824
    }

    trace.x(choices);
    return choices;

  } // getBitMap

  /** Sets the buttons from a bit map of choices.
   **/
  public void setBitMap(int choices)
  {
    CommonTrace trace = new NavTrace(this, "setBitMap()");

    if (type == WEEK)
    {
      occursSun.set((choices & (1 << ((Calendar.SUNDAY - 1)))) == 1 << ((Calendar.SUNDAY - 1)));
      occursMon.set((choices & (1 << ((Calendar.MONDAY - 1)))) == 1 << ((Calendar.MONDAY - 1)));
      occursTue.set((choices & (1 << ((Calendar.TUESDAY - 1)))) == 1 << ((Calendar.TUESDAY - 1)));
      occursWed.set((choices & (1 << ((Calendar.WEDNESDAY - 1)))) == 1 << ((Calendar.WEDNESDAY - 1)));
      occursThu.set((choices & (1 << ((Calendar.THURSDAY - 1)))) == 1 << ((Calendar.THURSDAY - 1)));
      occursFri.set((choices & (1 << ((Calendar.FRIDAY - 1)))) == 1 << ((Calendar.FRIDAY - 1)));
      occursSat.set((choices & (1 << ((Calendar.SATURDAY - 1)))) == 1 << ((Calendar.SATURDAY - 1)));
    }
    else
    {
      occurs01.set((choices & 1) == 1);
      occurs02.set((choices & 1 << 1) == 1 << 1);
      occurs03.set((choices & 1 << 2) == 1 << 2);
      occurs04.set((choices & 1 << 3) == 1 << 3);
      occurs05.set((choices & 1 << 4) == 1 << 4);
      occurs06.set((choices & 1 << 5) == 1 << 5);
      occurs07.set((choices & 1 << 6) == 1 << 6);
      occurs08.set((choices & 1 << 7) == 1 << 7);
      occurs09.set((choices & 1 << 8) == 1 << 8);
      occurs10.set((choices & 1 << 9) == 1 << 9);
      occurs11.set((choices & 1 << 10) == 1 << 10);
      occurs12.set((choices & 1 << 11) == 1 << 11);
      occurs13.set((choices & 1 << 12) == 1 << 12);
      occurs14.set((choices & 1 << 13) == 1 << 13);
      occurs15.set((choices & 1 << 14) == 1 << 14);
      occurs16.set((choices & 1 << 15) == 1 << 15);
      occurs17.set((choices & 1 << 16) == 1 << 16);
      occurs18.set((choices & 1 << 17) == 1 << 17);
      occurs19.set((choices & 1 << 18) == 1 << 18);
      occurs20.set((choices & 1 << 19) == 1 << 19);
      occurs21.set((choices & 1 << 20) == 1 << 20);
      occurs22.set((choices & 1 << 21) == 1 << 21);
      occurs23.set((choices & 1 << 22) == 1 << 22);
      occurs24.set((choices & 1 << 23) == 1 << 23);
      occurs25.set((choices & 1 << 24) == 1 << 24);
      occurs26.set((choices & 1 << 25) == 1 << 25);
      occurs27.set((choices & 1 << 26) == 1 << 26);
      occurs28.set((choices & 1 << 27) == 1 << 27);
      occurs29.set((choices & 1 << 28) == 1 << 28);
      occurs30.set((choices & 1 << 29) == 1 << 29);
      occurs31.set((choices & 1 << 30) == 1 << 30);
    }
    trace.x();
  } // setBitMap

  /** Enable all the panel's buttons.
   **/
  public synchronized void enable()
  {
    occursSun.enable();
    occursMon.enable();
    occursTue.enable();
    occursWed.enable();
    occursThu.enable();
    occursFri.enable();
    occursSat.enable();

    occurs01.enable();
    occurs02.enable();
    occurs03.enable();
    occurs04.enable();
    occurs05.enable();
    occurs06.enable();
    occurs07.enable();

    occurs08.enable();
    occurs09.enable();
    occurs10.enable();
    occurs11.enable();
    occurs12.enable();
    occurs13.enable();
    occurs14.enable();

    occurs15.enable();
    occurs16.enable();
    occurs17.enable();
    occurs18.enable();
    occurs19.enable();
    occurs20.enable();
    occurs21.enable();

    occurs22.enable();
    occurs23.enable();
    occurs24.enable();
    occurs25.enable();
    occurs26.enable();
    occurs27.enable();
    occurs28.enable();

    occurs29.enable();
    occurs30.enable();
    occurs31.enable();

    super.enable();
  } // enable

  /** Disable all the panel's buttons.
   **/
  public synchronized void disable()
  {
    occursSun.disable();
    occursMon.disable();
    occursTue.disable();
    occursWed.disable();
    occursThu.disable();
    occursFri.disable();
    occursSat.disable();

    occurs01.disable();
    occurs02.disable();
    occurs03.disable();
    occurs04.disable();
    occurs05.disable();
    occurs06.disable();
    occurs07.disable();

    occurs08.disable();
    occurs09.disable();
    occurs10.disable();
    occurs11.disable();
    occurs12.disable();
    occurs13.disable();
    occurs14.disable();

    occurs15.disable();
    occurs16.disable();
    occurs17.disable();
    occurs18.disable();
    occurs19.disable();
    occurs20.disable();
    occurs21.disable();

    occurs22.disable();
    occurs23.disable();
    occurs24.disable();
    occurs25.disable();
    occurs26.disable();
    occurs27.disable();
    occurs28.disable();

    occurs29.disable();
    occurs30.disable();
    occurs31.disable();

    super.disable();
  } // disable

  public synchronized void setEnabled(boolean enableFlag)
  {
    occursSun.setEnabled(enableFlag);
    occursMon.setEnabled(enableFlag);
    occursTue.setEnabled(enableFlag);
    occursWed.setEnabled(enableFlag);
    occursThu.setEnabled(enableFlag);
    occursFri.setEnabled(enableFlag);
    occursSat.setEnabled(enableFlag);

    occurs01.setEnabled(enableFlag);
    occurs02.setEnabled(enableFlag);
    occurs03.setEnabled(enableFlag);
    occurs04.setEnabled(enableFlag);
    occurs05.setEnabled(enableFlag);
    occurs06.setEnabled(enableFlag);
    occurs07.setEnabled(enableFlag);

    occurs08.setEnabled(enableFlag);
    occurs09.setEnabled(enableFlag);
    occurs10.setEnabled(enableFlag);
    occurs11.setEnabled(enableFlag);
    occurs12.setEnabled(enableFlag);
    occurs13.setEnabled(enableFlag);
    occurs14.setEnabled(enableFlag);

    occurs15.setEnabled(enableFlag);
    occurs16.setEnabled(enableFlag);
    occurs17.setEnabled(enableFlag);
    occurs18.setEnabled(enableFlag);
    occurs19.setEnabled(enableFlag);
    occurs20.setEnabled(enableFlag);
    occurs21.setEnabled(enableFlag);

    occurs22.setEnabled(enableFlag);
    occurs23.setEnabled(enableFlag);
    occurs24.setEnabled(enableFlag);
    occurs25.setEnabled(enableFlag);
    occurs26.setEnabled(enableFlag);
    occurs27.setEnabled(enableFlag);
    occurs28.setEnabled(enableFlag);

    occurs29.setEnabled(enableFlag);
    occurs30.setEnabled(enableFlag);
    occurs31.setEnabled(enableFlag);

    super.setEnabled(enableFlag);
  } // setEnabled

  public void finalize()
  {
    // stop() is static, so finalizing any instance stops the shared builder and drops every
    // buffered panel.
    stop();
    try
    {
      super.finalize();
    }
    catch(Throwable t)
    { } // catch
  } // finalize

} // class ScheduleButtonPanel
