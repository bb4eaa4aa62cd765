/*
 * Stacks an up arrow above a down arrow in a two-row grid to form a spin control. Each listener
 * added or removed is registered on both arrows, so one listener hears presses of either arrow and
 * must tell them apart by event source.
 */
package common;

import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

public class SpinBar extends JPanel {
  UpArrow up;
  DownArrow down;

  public SpinBar() {
    super();

    setLayout( new GridLayout( 2, 1 ) );

    up = new UpArrow();
    add( up );
    down = new DownArrow();
    add( down );
  }

  public void addItemListener( ItemListener l ) {
    down.addItemListener( l );
    up.addItemListener( l );
  }

  public void removeItemListener( ItemListener l ) {
    down.removeItemListener( l );
    up.removeItemListener( l );
  }

  public void addActionListener( ActionListener l ) {
    down.addActionListener( l );
    up.addActionListener( l );
  }

  public void removeActionListener( ActionListener l ) {
    down.removeActionListener( l );
    up.removeActionListener( l );
  }

}
