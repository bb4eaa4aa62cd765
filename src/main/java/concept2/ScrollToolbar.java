/*
 * Shows a row of five image buttons that scroll or refresh a ScrollInterface container and mark
 * the buttons that cannot move any further. Each press is passed to the container first. Then the
 * button states are recomputed from isTop and isBottom, and finally the same event goes to an
 * optional outside listener.
 */
package concept2;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import navigator.NavTrace;

public class ScrollToolbar extends Panel implements ActionListener
{
  private CustomButton m_topButton;
  private CustomButton m_upButton;
  private CustomButton m_downButton;
  private CustomButton m_bottomButton;
  private CustomButton m_refreshButton;
  private ScrollInterface m_scrollableContainer;
  private ActionListener m_listener;

  /**
   * Creates a new ScrollToolbar object.
   *
   * @param scrollableContainer the container scrolled by this toolbar
   */
  ScrollToolbar( ScrollInterface scrollableContainer )
  {
    // One row of five columns with 5-pixel gaps, one cell per button.
    setLayout( new GridLayout( 1, 5, 5, 5 ) );
    initButtons();

    // The container is assigned before refreshButtonStates, which queries its position.
    m_scrollableContainer = scrollableContainer;
    refreshButtonStates();
  }

  private void initButtons()
  {
    CommonTrace traceObj = new NavTrace( this, "initButtons()" );
    try
    {
      // Creating a CustomButton can throw IOException, which is only written to the trace.
      m_topButton = new CustomButton( 0, 0 );
      m_upButton = new CustomButton( 1, 0 );
      m_downButton = new CustomButton( 2, 0 );
      m_bottomButton = new CustomButton( 3, 0 );
      m_refreshButton = new CustomButton( 6, 0 );

      // Refresh is added first, so it sits leftmost even though it is created last.
      add( m_refreshButton );
      add( m_topButton );
      add( m_upButton );
      add( m_downButton );
      add( m_bottomButton );

      m_topButton.addActionListener( this );
      m_upButton.addActionListener( this );
      m_downButton.addActionListener( this );
      m_bottomButton.addActionListener( this );
      m_refreshButton.addActionListener( this );
    }
    catch( IOException traceException )
    {
      traceObj.write( traceException.toString() );
    }
    traceObj.x();
  }

  public void actionPerformed( ActionEvent e )
  {
    String info = e.getActionCommand();
    if( info == "TOP" )
    {
      m_scrollableContainer.scrollToTop();
    }
    else if( info == "UP" )
    {
      m_scrollableContainer.scrollToPrevious();
    }
    else if( info == "DOWN" )
    {
      m_scrollableContainer.scrollToNext();
    }
    else if( info == "BOTTOM" )
    {
      m_scrollableContainer.scrollToBottom();
    }
    else if( info == "REFRESH" )
    {
      m_scrollableContainer.refresh();
    }

    // States are recomputed after every press, since the action may have moved the container to
    // its top or bottom.
    refreshButtonStates();

    // The outside listener receives the same event only after the container has already acted on
    // it.
    if( m_listener != null )
    {
      m_listener.actionPerformed( e );
    }
  }

  public void setListener( ActionListener listener )
  {
    m_listener = listener;
  }

  public ActionListener getListener()
  {
    return m_listener;
  }

  /**
   * Enables or grays the scroll buttons according to the container's position.
   */
  public void refreshButtonStates()
  {
    // State 1 marks the end positions: at the top, Top and Up get state 1; at the bottom, Bottom
    // and Down get state 1; otherwise each pair gets state 0.
    if( !m_scrollableContainer.isTop() )
    {
      m_topButton.setButtonState( 0 );
      m_upButton.setButtonState( 0 );
    }
    else
    {
      m_topButton.setButtonState( 1 );
      m_upButton.setButtonState( 1 );
    }
    if( !m_scrollableContainer.isBottom() )
    {
      m_bottomButton.setButtonState( 0 );
      m_downButton.setButtonState( 0 );
    }
    else
    {
      m_bottomButton.setButtonState( 1 );
      m_downButton.setButtonState( 1 );
    }
    repaint();
  }

}
