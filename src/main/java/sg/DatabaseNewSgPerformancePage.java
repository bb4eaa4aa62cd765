/*
 * Builds the wizard's performance page: labels for extent and prefetch sizes, a button that opens
 * a dialog for them, and a drive performance grid when isWinOS2 is set. The guide is cast to
 * DatabaseNewSg. Each time the page is selected, that reference is used to fill the grid from the
 * guide's container list. It also enables the button only when the user tablespace panel on
 * another page holds containers. The two size labels are passed as objects to ExtentPrefetchDialog
 * together with this page.
 */
package sg;

import common.GroupBox;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

class DatabaseNewSgPerformancePage extends SgNotebookPage implements ActionListener
{
   /**
    * Shows the extent size, starting at "16"; the label object itself is handed to the dialog.
    */
   javax.swing.JLabel    extentSize;
   javax.swing.JLabel    prefetchSize;
   javax.swing.JButton   change;
   /**
    * Built on every platform but added to the page only when isWinOS2 is set; updateDriveGrid
    * fills it either way.
    */
   DrivePerformanceGridPanel driveGrid;

   private DatabaseNewSg sgRef;
   /**
    * Defaults to 1 until setAverageTableSize is called.
    */
   int averageTableSize = 1;

   public DatabaseNewSgPerformancePage( SgSmartGuide sg )
   {
      super(sg,
            "pcrdb05",
            "",
            calbefen.SgStringPool.get( 123 ),
            new StringBuffer( calbefen.SgStringPool.get( 124 ) )
                .append( " " )
                .append( calbefen.SgStringPool.get( 125 ) )
                .append( " " )
                .append( calbefen.SgStringPool.get( 126 ) )
                .toString(),
            calbefen.SgStringPool.get( 122 ),
            60 );

      sgRef = (DatabaseNewSg) sg;

      init();

   }


   private void init()
   {
      // Groupboxes and labels
      GroupBox customInfo = new GroupBox( calbefen.SgStringPool.get( 263 ) );

      javax.swing.JLabel extentLabel = new javax.swing.JLabel( calbefen.SgStringPool.get( 256 ) );
      extentSize = new javax.swing.JLabel( "16" ); //default value
      extentSize.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );

      javax.swing.JLabel extentHeaderLabel = new javax.swing.JLabel( calbefen.SgStringPool.get( 260 ) );
      extentHeaderLabel.setHorizontalAlignment( javax.swing.SwingConstants.CENTER );

      javax.swing.JLabel prefetchLabel = new javax.swing.JLabel( calbefen.SgStringPool.get( 257 ) );
      prefetchSize = new javax.swing.JLabel( "16" ); //default value

      prefetchSize.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
      javax.swing.JLabel prefetchHeaderLabel = new javax.swing.JLabel( calbefen.SgStringPool.get( 261 ) );
      prefetchHeaderLabel.setHorizontalAlignment( javax.swing.SwingConstants.CENTER );
      change = new javax.swing.JButton( calbefen.SgStringPool.get( 563 ) );
      change.setMnemonic( calbefen.SgStringPool.getMnemonicCode( 563 ) );
      change.addActionListener( this );

      GridBagLayout gbl = new GridBagLayout();
      customInfo.setLayout(gbl);
      GridBagConstraints gbc = new GridBagConstraints();
      // ipadx widens each cell by 10 pixels, and anchor WEST keeps each component at the left of
      // its cell.
      gbc.ipadx = 10;
      gbc.anchor = GridBagConstraints.WEST;
      addComponentToGrid( customInfo, extentLabel,        gbl, gbc );
      addComponentToGrid( customInfo, extentSize,         gbl, gbc );
      addComponentToGrid( customInfo, extentHeaderLabel,  gbl, gbc );
      // REMAINDER makes the button end the first row so the prefetch trio starts a new row; the
      // reset to 1 is needed, or every later component would take a whole row.
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      addComponentToGrid( customInfo, change,             gbl, gbc );
      gbc.gridwidth = 1;
      addComponentToGrid( customInfo, prefetchLabel,      gbl, gbc );
      addComponentToGrid( customInfo, prefetchSize,       gbl, gbc );
      addComponentToGrid( customInfo, prefetchHeaderLabel, gbl, gbc );

      JPanel customInfoPanelWrapper = new JPanel();
      // NORTH in one wrapper and WEST in the next keep the group box at its preferred size in the
      // top-left corner.
      customInfoPanelWrapper.setLayout( new java.awt.BorderLayout() );
      customInfoPanelWrapper.add( customInfo, java.awt.BorderLayout.NORTH );

      JPanel infoWrapper = new JPanel();
      infoWrapper.setLayout( new java.awt.BorderLayout() );
      infoWrapper.add( customInfoPanelWrapper, java.awt.BorderLayout.WEST );

      // DRIVE PERFORMANCE GRID
      driveGrid = new DrivePerformanceGridPanel( parentSG.getParentFrame() );

      // BUILD PAGE FROM COMPONENTS
      javax.swing.JPanel pagePanel = new JPanel();
      pagePanel.setLayout( new java.awt.BorderLayout( 5, 5 ) );
      pagePanel.add( infoWrapper, java.awt.BorderLayout.NORTH );
      // On other systems no grid is shown, and the instruction text is rebuilt from strings 124
      // and 126 only, without the middle string used in the constructor.
      if( sgRef.isWinOS2 )
      {
         pagePanel.add( driveGrid, java.awt.BorderLayout.CENTER );
      }
      else
      {
         setInstructionText( new StringBuffer( calbefen.SgStringPool.get( 124 ) )
                .append( " " )
                .append( calbefen.SgStringPool.get( 126 ) )
                .toString() );

      }

      setClient(pagePanel);

   }


   protected void addComponentToGrid(JPanel pnl, Component c, GridBagLayout gbl, GridBagConstraints gbc){
      // GridBagLayout stores its own copy of the constraints, so callers may change the shared gbc
      // for the next component.
      gbl.setConstraints(c, gbc);
      pnl.add(c);
   }

   // Updates the drive grid from the guide's current containers
   public void updateDriveGrid()
   {
      // Replaces the grid's drives with whatever containers the guide holds at this moment.
      driveGrid.setAllDrives( sgRef.getContainersVector() );
   }

   // Disable Change Button if the user tablespace has no containers, otherwise enable it
   public void pageSelected()
   {
      // Refreshing first lets the grid show container changes made on earlier pages; a user
      // container vector of size 0 then disables the button, and any other size enables it.
      updateDriveGrid();
      change.setEnabled( sgRef.databaseNewSgUserPage.tsPanel.getContainerVector().size() != 0 );
   }

   /**
   * Sets the average table size.
   */
   public void setAverageTableSize( int size )
   {
      averageTableSize = size;
   }

	// If the change button was pressed, then open the extent/prefetch size dialog.
	public void actionPerformed( ActionEvent evt )
   {
      // The source check means only the change button opens the dialog.
      if( evt.getSource() == change )
      {

         // The dialog gets the parent frame, this page and both labels; no reference to it is kept
         // here.
         new ExtentPrefetchDialog( parentSG.getParentFrame(), this, extentSize, prefetchSize );
      }
   }


   /**
    * Drops widget and guide references, then runs the superclass finalizer and ignores any
    * Throwable.
    */
   public void finalize()
   {
      extentSize  = null;
      prefetchSize  = null;
      change = null;
      driveGrid = null;
      sgRef = null;

      try
      {
         super.finalize();
      }
      catch(Throwable t)
      {
      }
   }
}
