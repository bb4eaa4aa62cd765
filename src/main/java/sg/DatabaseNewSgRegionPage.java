/*
 * Builds the region page: a country combo, a territory field, an editable codeset combo and two
 * collating-sequence radio buttons with explanations. init creates 150 NLS objects and has
 * NLSutilities fill them for the guide's osType. addCountriesToList puts the database's current
 * country first, followed by a sorted list of country names. addTerritoryCodeSet then fills
 * territory and codesets for the selected country, and itemStateChanged reruns it whenever the
 * country selection changes. The summary page reads territory, codeset and the system collating
 * choice straight from these fields.
 */
package sg;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.MultiLineLabel;

import common.GroupBox;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DatabaseNewSgRegionPage extends SgNotebookPage implements ItemListener
{
   /**
    * Holds the territory of the last NLS entry that matches the selected country; the user can
    * still edit it.
    */
   javax.swing.JTextField     territory;
   javax.swing.JComboBox      countryLanguage;
   /**
    * Editable, so getSelectedItem may return text the user typed rather than a listed codeset.
    */
   javax.swing.JComboBox      codeset;

   javax.swing.JRadioButton   collatingSequenceSystem;
   javax.swing.JRadioButton   collatingSequenceIdentity;
   javax.swing.ButtonGroup    collatingSequenceGroup;

   javax.swing.JLabel         collatingSequenceExample;
   javax.swing.JButton        tempButton;

   javax.swing.JPanel tcRightPanel;
   // These are used with the nlsobject array to populate the comboboxes.

   NLSobject[] sgNLSobject;
   NLSutilities nlsUtilityObject = new NLSutilities();
   /**
    * Returned by createNLSarrays; the loops treat indices 1 through this value, inclusive, as
    * filled entries, in addition to entry 0.
    */
   int numberOfNLSobjects;
	/**
	 * Appended to the codeset list only when the instance reports version 6 or later.
	 */
	private final String UNICODE = "UTF-8";

   private DatabaseNewSg sgRef;

   public DatabaseNewSgRegionPage(SgSmartGuide smartguide)
   {
      super(smartguide,
            "pcrdb06",
            "",
            calbefen.SgStringPool.get( 128 ),
            new StringBuffer( calbefen.SgStringPool.get( 129 ) )
                .append( " " )
                .append( calbefen.SgStringPool.get( 130 ) )
                .toString(),
            calbefen.SgStringPool.get( 127 ),
            22 );
      sgRef = (DatabaseNewSg) smartguide;
      init();
   }

   private void init()
   {

      // region info box
      javax.swing.JPanel countryPanel;
      javax.swing.JPanel labelsPanel;
      javax.swing.JPanel fieldsPanel;
      javax.swing.JPanel eastPanel; // puts the fields panel on the east side of the page
      javax.swing.JLabel countryLabel;
      javax.swing.JLabel territoryLabel;
      javax.swing.JLabel codesetLabel;

      GroupBox regionInfoBox = new GroupBox( calbefen.SgStringPool.get( 131 ) );
      regionInfoBox.setLayout( new java.awt.BorderLayout(5,5) );

      countryLabel = new javax.swing.JLabel( calbefen.SgStringPool.get( 132 ) );
      countryLanguage = new javax.swing.JComboBox();
      countryPanel = new javax.swing.JPanel();
      countryPanel.setLayout( new java.awt.BorderLayout( 5,5 ) );
      countryPanel.add( countryLabel, java.awt.BorderLayout.WEST );
      countryPanel.add( countryLanguage, java.awt.BorderLayout.CENTER );
      // The listener is attached before the list is filled, so the first addItem, which selects
      // that item, already triggers addTerritoryCodeSet.
      countryLanguage.addItemListener(this);

      territoryLabel = new javax.swing.JLabel( calbefen.SgStringPool.get( 133 ) );
      territory = new javax.swing.JTextField(10);

      codesetLabel = new javax.swing.JLabel( calbefen.SgStringPool.get( 134 ) );
      codeset = new javax.swing.JComboBox();
      codeset.setEditable(true);

      labelsPanel = new javax.swing.JPanel();
      // Two rows pair the territory and codeset labels with the two fields in tcRightPanel.
      labelsPanel.setLayout( new java.awt.GridLayout(2,1,5,5) );
      labelsPanel.add(territoryLabel);
      labelsPanel.add(codesetLabel);

     tcRightPanel = new javax.swing.JPanel();
     tcRightPanel.setLayout(new java.awt.GridLayout(2,1,5,5));
     tcRightPanel.add(territory);
     tcRightPanel.add(codeset);
     fieldsPanel = new javax.swing.JPanel();
     fieldsPanel.setLayout( new java.awt.BorderLayout(5,0) );
     fieldsPanel.add( labelsPanel, java.awt.BorderLayout.WEST );
     fieldsPanel.add( tcRightPanel, java.awt.BorderLayout.CENTER);

     eastPanel = new javax.swing.JPanel();
     eastPanel.setLayout( new java.awt.BorderLayout() );
     // EAST pushes the territory and codeset block to the right side of the box, below the country
     // row.
     eastPanel.add( fieldsPanel, java.awt.BorderLayout.EAST );

     regionInfoBox.add( countryPanel, java.awt.BorderLayout.NORTH );
     regionInfoBox.add( eastPanel, java.awt.BorderLayout.CENTER );

     // Load the NLS objects for this OS type.
     sgNLSobject = new NLSobject[150];
     // Each of the 150 slots gets its own NLSobject before the array is passed to createNLSarrays.
     for (int i = 0; i < sgNLSobject.length; i++)
     {
        sgNLSobject[i] = new NLSobject();
     }
     numberOfNLSobjects = nlsUtilityObject.createNLSarrays(sgNLSobject, sgRef.osType);

     // The country list must exist before addTerritoryCodeSet matches against the selected
     // country; this explicit call runs it again once the full list is in place.
     addCountriesToList();
     addTerritoryCodeSet();

     // collating sequence group

     GroupBox collatingSequenceGroupInfo = new GroupBox( calbefen.SgStringPool.get( 135 ) );
     collatingSequenceGroupInfo.setLayout(new javax.swing.BoxLayout(collatingSequenceGroupInfo, javax.swing.BoxLayout.Y_AXIS));
     collatingSequenceGroup = new javax.swing.ButtonGroup();
     // The system option starts selected, and the button group keeps the two options mutually
     // exclusive.
     collatingSequenceGroup.add( collatingSequenceSystem   = new javax.swing.JRadioButton(calbefen.SgStringPool.get( 136 ), true) );
     collatingSequenceGroup.add( collatingSequenceIdentity = new javax.swing.JRadioButton(calbefen.SgStringPool.get( 138 ), false) );

     collatingSequenceSystem.setMnemonic( calbefen.SgStringPool.getMnemonicCode( 136 ) );
     collatingSequenceIdentity.setMnemonic( calbefen.SgStringPool.getMnemonicCode( 138 ) );

     // itemStateChanged acts only on countryLanguage events, so toggling these buttons changes
     // nothing on this page.
     collatingSequenceSystem.addItemListener(this);
     collatingSequenceIdentity.addItemListener(this);


     // In this Y_AXIS box every child is set to LEFT_ALIGNMENT so the column shares one left edge;
     // rigid areas give fixed vertical gaps of 10, 1 and 15 pixels.
     collatingSequenceGroupInfo.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0,10)));
     collatingSequenceSystem.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
     collatingSequenceGroupInfo.add(collatingSequenceSystem);
     collatingSequenceGroupInfo.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0,1)));

     javax.swing.JPanel systemPanelWrapper = new javax.swing.JPanel();
     systemPanelWrapper.setLayout(new javax.swing.BoxLayout( systemPanelWrapper, javax.swing.BoxLayout.X_AXIS) );
     // The 20-pixel rigid area indents the explanation block under its radio button.
     systemPanelWrapper.add( javax.swing.Box.createRigidArea(new java.awt.Dimension(20,0)));
     javax.swing.JPanel systemPanel = new javax.swing.JPanel();
     systemPanel.setLayout(new javax.swing.BoxLayout(systemPanel, javax.swing.BoxLayout.Y_AXIS));
     systemPanel.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
     MultiLineLabel systemExplanationLabel = new MultiLineLabel(calbefen.SgStringPool.get( 137 ));
     systemExplanationLabel.setForcedWidth(350);
     systemExplanationLabel.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
     javax.swing.JLabel systemTempInfoLabel = new javax.swing.JLabel(calbefen.SgStringPool.get( 140 ));
     systemTempInfoLabel.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
     javax.swing.JLabel systemTempViewer = new javax.swing.JLabel(calbefen.SgStringPool.get( 141 ));
     systemTempViewer.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
     //set style to bold
     systemTempViewer.setFont(new java.awt.Font(systemTempViewer.getFont().getName(),java.awt.Font.BOLD,systemTempViewer.getFont().getSize()));
     javax.swing.JPanel systemTempViewerPanel = new javax.swing.JPanel();
     systemTempViewerPanel.setLayout(new javax.swing.BoxLayout(systemTempViewerPanel, javax.swing.BoxLayout.X_AXIS));
     systemTempViewerPanel.add(systemTempInfoLabel);
     systemTempViewerPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
     systemTempViewerPanel.add(systemTempViewer);
     systemTempViewerPanel.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);

     systemPanel.add( systemExplanationLabel );
     systemPanel.add( javax.swing.Box.createRigidArea(new java.awt.Dimension(0,5)));
     systemPanel.add( systemTempViewerPanel );
     systemPanelWrapper.add( systemPanel );
     systemPanelWrapper.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
     collatingSequenceGroupInfo.add( systemPanelWrapper );

     collatingSequenceGroupInfo.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0,15)));
     collatingSequenceIdentity.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
     collatingSequenceGroupInfo.add(collatingSequenceIdentity);
     collatingSequenceGroupInfo.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0,1)));

     // The identity block repeats the system block's layout, using strings 139 and 142 in place of
     // 137 and 141 and the same string 140 label.
     javax.swing.JPanel identityPanelWrapper = new javax.swing.JPanel();
     identityPanelWrapper.setLayout( new javax.swing.BoxLayout( identityPanelWrapper, javax.swing.BoxLayout.X_AXIS) );
     identityPanelWrapper.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(20,0)));
     javax.swing.JPanel identityPanel = new javax.swing.JPanel();
     identityPanel.setLayout(new javax.swing.BoxLayout(identityPanel, javax.swing.BoxLayout.Y_AXIS));
     identityPanel.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
     MultiLineLabel identityExplanationLabel = new MultiLineLabel(calbefen.SgStringPool.get( 139 ));
     identityExplanationLabel.setForcedWidth(350);
     identityExplanationLabel.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
     javax.swing.JLabel identityTempInfoLabel = new javax.swing.JLabel(calbefen.SgStringPool.get( 140 ));
     identityTempInfoLabel.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
     javax.swing.JLabel identityTempViewer = new javax.swing.JLabel(calbefen.SgStringPool.get( 142 ));
     identityTempViewer.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
     //set style to bold
     identityTempViewer.setFont(new java.awt.Font(identityTempViewer.getFont().getName(),java.awt.Font.BOLD,identityTempViewer.getFont().getSize()));

     javax.swing.JPanel identityTempViewerPanel = new javax.swing.JPanel();
     identityTempViewerPanel.setLayout(new javax.swing.BoxLayout(identityTempViewerPanel, javax.swing.BoxLayout.X_AXIS));
     identityTempViewerPanel.add(identityTempInfoLabel);
     identityTempViewerPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
     identityTempViewerPanel.add(identityTempViewer);
     identityTempViewerPanel.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
     identityPanel.add( identityExplanationLabel );
     identityPanel.add( javax.swing.Box.createRigidArea(new java.awt.Dimension(0,5)));
     identityPanel.add( identityTempViewerPanel );
     identityPanelWrapper.add( identityPanel );
     identityPanelWrapper.setAlignmentX(javax.swing.JComponent.LEFT_ALIGNMENT);
     collatingSequenceGroupInfo.add( identityPanelWrapper );



      // Wrapper panels to align boxes west

     javax.swing.JPanel panel2 = new javax.swing.JPanel();
     // panel2 stacks the region box above the collating box; panel1 NORTH and panel3 WEST then
     // keep both at preferred size in the top-left corner.
     panel2.setLayout( new java.awt.BorderLayout() );

     panel2.add( regionInfoBox, java.awt.BorderLayout.NORTH );
     panel2.add( collatingSequenceGroupInfo, java.awt.BorderLayout.CENTER );

     javax.swing.JPanel panel1 = new javax.swing.JPanel();
     panel1.setLayout( new java.awt.BorderLayout() );
     panel1.add( panel2, java.awt.BorderLayout.NORTH );

     javax.swing.JPanel panel3 = new javax.swing.JPanel();
     panel3.setLayout( new java.awt.BorderLayout() );
     panel3.add( panel1, java.awt.BorderLayout.WEST );



     setClient(panel3);
   }

   void addCountriesToList()
   {

     int temporaryCountryCode;
     // Starting at 0 means the first code read is added unless it is 0 itself.
     int oldCountryCode = 0;
     int counter = 0;
     // Sized at 150 to match the NLS pool.
     String[] countryNames = new String[150];

     // First, add the database's current territory and codeset.
     sgNLSobject[0].setTerritory( sgRef.dbData.getTerritory() );
     sgNLSobject[0].setCodeSet( sgRef.dbData.getCodeSet() );
     temporaryCountryCode = sgNLSobject[0].getCountry();
     countryLanguage.addItem(calbefen.SgStringPool.get(temporaryCountryCode));

     // We'll skip adding the first country because we just added that.
     // We'll use int oldCountryCode to make sure we don't re add a country
     // to the list.
     for (int i = 1; i <= numberOfNLSobjects; i++)
     {
       // The country code is used as the string pool index for its display name.
       temporaryCountryCode = sgNLSobject[i].getCountry();
       if (oldCountryCode != temporaryCountryCode)
       {

         countryNames[counter] = calbefen.SgStringPool.get(temporaryCountryCode);
         ++counter;
         oldCountryCode = temporaryCountryCode;
       }
     } // end of for

     // Use arraycopy to get a string array of exactly the filled size.
     String[] arraySort = new String[counter];
     // Copying exactly counter entries leaves the sort with no null slots.
     System.arraycopy(countryNames, 0, arraySort, 0, counter);
     // Sort it.
     nlsUtilityObject.sortCountries(DB2StringPoolFactory.getLocale(), arraySort);
     // Add it to combobox.
     for (int i = 0; i < counter; ++i)
     {
       countryLanguage.addItem(arraySort[i]);
     }

  } // end of addCountriesToList

  /**
   * Fills the territory field and the codeset combobox using the information
   * contained in the NLSobject array for the selected country.
   *
   */
  void addTerritoryCodeSet()
  {
     // This method clears, then re-adds the codesets and territory when the
     // country selection changes.
    if (codeset.getItemCount() > 0) codeset.removeAllItems();


    // Use the selected country name to add territory/codeset pairs
    // that correspond to that country.
    for (int i = 0; i <= numberOfNLSobjects; ++i)
    {
      // Every entry from 0 to numberOfNLSobjects is checked; each match overwrites territory and
      // adds its codeset, so matches A/x then B/y leave territory B and codesets x, y in array
      // order.
      if ((String) countryLanguage.getSelectedItem() == calbefen.SgStringPool.get(sgNLSobject[i].getCountry()))
      {
        territory.setText(sgNLSobject[i].getTerritory());
        codeset.addItem(sgNLSobject[i].getCodeSet());
      }
    }
		// UNICODE always comes after the country's own codesets.
		if (sgRef.getInstance().isAtLeastVersion6()){
			codeset.addItem(UNICODE);
		}

    // At least one item must be present here, since JComboBox rejects index 0 on an empty list.
    codeset.setSelectedIndex(0);
  } // end of addTerritoryCodeSet

   public void itemStateChanged(ItemEvent ie)
   {

     // A country change fires both a deselect and a select event, so the list is rebuilt twice;
     // each rebuild starts from scratch, so the result is the same.
     if (ie.getSource() == countryLanguage)
     {
        addTerritoryCodeSet();
     }

   } // end of item state changed


   /**
    * Drops widget, NLS and guide references, then runs the superclass finalizer and ignores any
    * Throwable.
    */
   public void finalize()
   {

      territory = null;
      countryLanguage = null;
      codeset = null;
      collatingSequenceSystem = null;
      collatingSequenceIdentity = null;
      collatingSequenceGroup = null;
      collatingSequenceExample = null;
      tempButton = null;
      tcRightPanel = null;
      sgNLSobject = null;
      nlsUtilityObject = null;
      sgRef = null;


      try
      {
         super.finalize();
      }
      catch( Throwable t ){}
   }
}
