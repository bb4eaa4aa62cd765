/*
 * Shows a busy animation on a non-focusable button with no margin. A Swing timer drives
 * actionPerformed, which steps through four icons loaded at construction. startTurning and
 * stopTurning only start and stop that timer, so the icon index is kept between runs and a restart
 * continues from the frame last shown.
 */
package common;

import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.Timer;

/**
 * A button showing turning gears while a long task runs: startTurning cycles the four gear
 * pictures (common icons 35 to 38) four times a second, stopTurning halts on the current one.
 * It is the same animation as the Command Center's gears button, on a Swing timer.
 */
public class AnimatedGearsButton extends JButton implements ActionListener
{
  private static final int FRAMES_PER_SECOND = 4;

  private ImageIcon[] gears = new ImageIcon[4];
  private int imageIndex = 0;
  private Timer timer;

  public AnimatedGearsButton()
  {
    super();
    CommonTrace trace = CommonTrace.create(this, "AnimatedGearsButton()");
    for (int i = 0; i < gears.length; i++)
    {
      gears[i] = CommonImageRepository.getCommonIcon(35 + i);
    }
    setIcon(gears[0]);
    setMargin(new Insets(0, 0, 0, 0));
    setFocusable(false);
    // The delay is 1000 / 4 = 250 milliseconds between frames, and the timer's ticks arrive on the
    // event dispatch thread.
    timer = new Timer(1000 / FRAMES_PER_SECOND, this);
    CommonTrace.exit(trace);
  }

  /**
   * Starts the animation; a running animation goes on unchanged.
   */
  public void startTurning()
  {
    if (!timer.isRunning())
    {
      timer.start();
    }
  }

  /**
   * Stops the animation on the picture it shows.
   */
  public void stopTurning()
  {
    timer.stop();
  }

  /**
   * Timer tick: shows the next gear picture, wrapping after the last.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Example: from index 3 the modulo gives (3 + 1) % 4 = 0, back to the first picture.
    imageIndex = (imageIndex + 1) % gears.length;
    setIcon(gears[imageIndex]);
    repaint();
  }
}
