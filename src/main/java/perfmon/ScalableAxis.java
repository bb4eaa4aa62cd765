package perfmon;

import com.ibm.db2.tools.common.CommonPanel;

import java.awt.Container;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This class is the Scalable Axis component. It holds a value
 * slider axis and a scaler slider axis, laid out according to the
 * orientation of its settings.
 *
 */
public class ScalableAxis extends CommonPanel implements Observer
{
  // This object maintain up-to-date settings for the various components.
  private ScalableAxisSettings fSettings;

  // Components.
  private SliderAxis fValueSliderAxis;
  private SliderAxis fScalerSliderAxis;

  // Vector for Drawable object.
  private Vector fOverlays = new Vector( 2 );

  /*****************************************************
   * constructor
   * 
   ******************************************************/
  public ScalableAxis( ScalableAxisSettings settings )
  {
    fSettings = settings;
    fValueSliderAxis = fSettings.getValueSlider();
    fScalerSliderAxis = fSettings.getScalerSlider();
    // cleanUp removes this registration again.
    fSettings.addObserver( this );
    setupLayout();
  }

  /*****************************************************
   * add the overlay object to the vector and observe it.
   * 
   ******************************************************/
  public void addOverlay( DrawableSettings settings )
  {
    fOverlays.addElement( settings );
    // cleanUp unregisters from the overlays held in the vector.
    settings.addObserver( this );
  }

  /*****************************************************
   * remove the overlay object from the vector.
   * 
   ******************************************************/
  public void removeOverlay( DrawableSettings settings )
  {
    fOverlays.removeElement( settings );
  }

  // update() called by the observed settings objects
  public void update( Observable o, Object arg )
  {
  }

  // Create the panels and attach the slider axes
  private void setupLayout()
  {
    Container panel;

    // Vertical places the value and scaler axes side by side. Otherwise they are stacked, with the
    // value axis on top.
    if ( fSettings.getOrientation() == SwingConstants.VERTICAL )
    {
      setLayout( new GridLayout( 1, 2 ) );
    }
    else
    {
      setLayout( new GridLayout( 2, 1 ) );
    }

    // Each axis sits in its own one-cell panel so it fills its grid cell. The add order puts the
    // value axis first and the scaler second.
    panel = new JPanel();
    panel.setLayout( new GridLayout( 1, 1 ) );
    panel.add( fValueSliderAxis );
    add( panel );

    panel = new JPanel();
    panel.setLayout( new GridLayout( 1, 1 ) );
    panel.add( fScalerSliderAxis );
    add( panel );
  }

  // return the ScalableAxisSettings object for future operation on it
  public ScalableAxisSettings getSettings()
  {
    return fSettings;
  }

  public synchronized void finalize()
  {
    // Only drops references. cleanUp must run first, since it needs fSettings and fOverlays to
    // remove the observer registrations.
    fSettings = null;
    fValueSliderAxis = null;
    fScalerSliderAxis = null;
    fOverlays = null;
  }

  public void cleanUp()
  {
    // Lets the settings clean up their own state, then stops observing them.
    if ( fSettings != null )
    {
      fSettings.cleanUp();
      fSettings.deleteObserver( this );
    }
    if ( fValueSliderAxis != null )
      fValueSliderAxis.cleanUp();
    if ( fScalerSliderAxis != null )
      fScalerSliderAxis.cleanUp();
    Enumeration e = fOverlays.elements();
    while ( e.hasMoreElements() )
      ((DrawableSettings)e.nextElement()).deleteObserver( this );
  }
}
