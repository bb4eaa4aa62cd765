/*
 * Wraps a single ThresholdsAndZonesPanel that fills this panel through a one-cell grid, and
 * forwards each public call except finalize to it. The container references, PV and event
 * descriptions and live flag given to the constructor are kept so that makeAllPanels can pass them
 * to the child. The selection setters forward only when a different object is given, and saving is
 * skipped for live graphs.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonPanel;

import java.awt.Container;
import java.awt.GridLayout;

/** *******************************************************************
 * The SampleGraphPanel holds the thresholds and zones controls for
 * the sample graph of a DB object variable in PerfMon.
 *
 */        
public class SampleGraphPanel extends CommonPanel
{

  private CommonPanel containingPanel;
  private PMContainer pmContainer;
  private PVDesc currentPVDescription;
  private EventDesc currentEventDescription;
  private boolean liveGraph;
  private ThresholdsAndZonesPanel thresholdsAndZones;

  public SampleGraphPanel( CommonPanel containingPanel,
                           PMContainer pmContainer,
                           PVDesc pd,
                           EventDesc ed,
                           SliderAxisSettings settings,
                           boolean liveGraph )
  {
    this.containingPanel = containingPanel;
    this.pmContainer = pmContainer;
    this.currentPVDescription = pd;
    this.currentEventDescription = ed;
    this.liveGraph = liveGraph;
    // Must run after the fields are assigned, since makeAllPanels passes them to the child panel.
    makeAllPanels( this, settings );
  }

  public ZonesPanel getZonesPanel()
  {
    return thresholdsAndZones.getZonesPanel();
  }

  public SliderAxisSettings getGraphSettings()
  {
    return thresholdsAndZones.getGraphSettings();
  }
  
  public ThresholdsPanel getThresholdsPanel()
  {
    return thresholdsAndZones.getThresholdsPanel();
  }
  
  public void repaintGraphContents()
  {
    thresholdsAndZones.repaintGraphContents();
  }

  public void setPVSelection( PVDesc pd )
  {
    // Compares references, not contents: passing the same PVDesc object again does nothing, while
    // an equal but distinct object is forwarded.
    if (currentPVDescription != pd)
    {
      currentPVDescription = pd;
      thresholdsAndZones.setPVSelection( pd );
    }
  }

  public void setEventSelection( EventDesc ed )
  {
    if (currentEventDescription != ed )
    {
      currentEventDescription = ed;
      thresholdsAndZones.setEventSelection( ed );
    }
  }

  public void refreshContents( PVDesc pd )
  {
    thresholdsAndZones.refreshContents( pd );
  }

  public void refreshContents( EventDesc ed )
  {
    thresholdsAndZones.refreshContents( ed );
  }

  public void refreshContents( MonitorProfile mp )
  {
    thresholdsAndZones.refreshContents( mp );
  }

  public void refreshThresholdsPanel() 
  {
    thresholdsAndZones.refreshThresholdsPanel();
  }

  private void makeAllPanels( Container panel, SliderAxisSettings settings )
  {
    // Put group into this container     
    panel.setLayout( new GridLayout( 1,1 ) );
    panel.add( thresholdsAndZones = 
               new ThresholdsAndZonesPanel( containingPanel,
                                            pmContainer,
                                            currentPVDescription, 
                                            currentEventDescription, 
                                            settings, liveGraph ) );
  }


  public void enableAll()
  {
    thresholdsAndZones.enableAll();
  }
  
  public void disableAll()
  {
    thresholdsAndZones.disableAll();
  }

  public boolean saveContents()
  {
    boolean g = true;

    // A live graph is not saved and reports true; otherwise the child's result is returned.
    if ( !liveGraph )
      g = thresholdsAndZones.saveContents();

    return g;
  }

  public synchronized void finalize()
  {
    cleanUp();
    containingPanel = null;
    pmContainer = null;
    currentPVDescription = null;
    currentEventDescription = null;
    thresholdsAndZones = null;
  }
  
  public void cleanUp()
  {
    // The null check lets cleanUp be called after finalize has cleared the child reference.
    if (thresholdsAndZones != null)
      thresholdsAndZones.cleanUp();
  }
}
