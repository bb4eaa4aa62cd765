package sg;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;

/**
   Extent and prefetch size page
*/
class TablespaceNewSgReadWritePage extends SgNotebookPage
{
  public ExtentPrefetchPanel epPanel;

  /**
     Constructor
     @param sg TablespaceNewSg
  */
  public TablespaceNewSgReadWritePage(SgSmartGuide sg)
  {
    // Image 52 is shown for this page.
    super(sg, "ptssg06", "",
        SgStringPool.get(782),
        SgStringPool.get(783) + " " + 
        SgStringPool.get(784) + " " +
        SgStringPool.get(785), 
        SgStringPool.get(781), 52);

    init();
  }

  /**
     initialize components
  */
  private void init()
  {
    // panels
    epPanel = new ExtentPrefetchPanel();
    epPanel.setExtentString("16");
    // The prefetch list is built between the two setters; the prefetch value of 16 is set after
    // the list exists, so keep this order.
    epPanel.setPrefetchList();
    epPanel.setPrefetchString("16");

    // create container to place eep panel in NORTH
    Container container = new JPanel();
    container.setLayout(new BorderLayout(5,5));
    // NORTH and then WEST keep the panel at its preferred size in the top left corner.
    container.add(epPanel,BorderLayout.NORTH);

    // create container for the extent prefetch container
    // and place in the WEST
    Container containerA = new JPanel();
    containerA.setLayout(new BorderLayout(5,5));
    containerA.add(container,BorderLayout.WEST);

    setClient(containerA);
  }

  /**
   * frees up resources
   */
  public void finalize()
  {
    epPanel=null;

    try
    {
      super.finalize();
    }
    catch(Throwable ignore)
    {
    }
  }
} // end of class
