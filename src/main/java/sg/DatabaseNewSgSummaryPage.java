/*
 * Builds the wizard's summary page: a read-only wrapped text area and a button that asks the guide
 * to show its SQL dialog. Each time the page is selected, pageSelected rebuilds the text from
 * fields on the name, user, catalog, temporary and region pages, reached through sgRef. Values
 * from those pages are therefore read when the summary is shown, not copied in earlier.
 */
package sg;

class DatabaseNewSgSummaryPage extends SgNotebookPage
{
   /**
    * Read-only; its whole content is rebuilt by pageSelected.
    */
   private javax.swing.JTextArea summaryText;

   private javax.swing.JButton showCommand;
   private DatabaseNewSg sgRef;

    private javax.swing.JPanel panel1;
    private javax.swing.JPanel buttonPanel;

   public DatabaseNewSgSummaryPage( SgSmartGuide sg )
   {
      super( sg,
             "",
             "",
             calbefen.SgStringPool.get( 144 ),
             new StringBuffer( calbefen.SgStringPool.get( 145 ) )
                .append( " " )
                .append( calbefen.SgStringPool.get( 146 ) )
                .append( " " )
                .append( calbefen.SgStringPool.get( 147 ) )
                .toString(),
             calbefen.SgStringPool.get( 143 ),
             23 );
      sgRef = (DatabaseNewSg) sg;
      init();
   }


   private void init()
   {
      summaryText = new javax.swing.JTextArea();

      // Wrapping at word boundaries lets long summary lines fit the page width.
      summaryText.setLineWrap(true);
      summaryText.setWrapStyleWord(true);
      summaryText.setEditable(false);

    //first button: show command
    showCommand = new javax.swing.JButton( navigator.NavStringPool.get( 424 ) );
    showCommand.setMnemonic( navigator.NavStringPool.getMnemonicCode( 424 ) );

    showCommand.addActionListener(new java.awt.event.ActionListener()
	    {
	        public void actionPerformed( java.awt.event.ActionEvent event )
	        {
	           sgRef.displaySQLDialog();
	        }
	    });

    // The text area takes the button's font.
    summaryText.setFont(showCommand.getFont());

    javax.swing.JPanel buttonPanel = new javax.swing.JPanel();
    buttonPanel.setLayout(new javax.swing.BoxLayout(buttonPanel, javax.swing.BoxLayout.X_AXIS));
    buttonPanel.add(showCommand);
    // A 20-pixel empty border leaves space below the button.
    buttonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,20,0));


     javax.swing.JPanel panel1 = new javax.swing.JPanel();
     panel1.setLayout( new java.awt.BorderLayout(5,5) );
     // Set to the panel's background and not editable, the area shows as plain text on the page.
     summaryText.setBackground( panel1.getBackground() );
     panel1.add( summaryText, java.awt.BorderLayout.CENTER );
     panel1.add( buttonPanel, java.awt.BorderLayout.SOUTH );

	     setClient(panel1);
	 }

    public void pageSelected()
    {
      // Header with the database name, warnings for tablespaces without
      // containers, then territory, codeset and collating sequence.

        String dbname = (sgRef.databaseNewSgNamePage.dbName.getText()).toUpperCase();
        String dbnameheader = calbefen.SgStringPool.get( 148, new String[]{dbname} );
	    // setText replaces earlier content, so selecting the page again does not pile up text.
	    summaryText.setText( dbnameheader );

	// Each of the three tablespace checks is independent: a warning line is added for each page
	// whose sms option is selected and whose container vector is empty.
	if ( sgRef.databaseNewSgUserPage.tsPanel.sms.isSelected() &&
              sgRef.databaseNewSgUserPage.tsPanel.getContainerVector().size() == 0 )
        {
            String userContainerZero = calbefen.SgStringPool.get( 149 );
	    summaryText.append( System.getProperty("line.separator") + userContainerZero);
    	}

	if ( sgRef.databaseNewSgCatalogPage.tsPanel.sms.isSelected() &&
                sgRef.databaseNewSgCatalogPage.tsPanel.getContainerVector().size() == 0 )
        {
            String catalogContainerZero = calbefen.SgStringPool.get( 152 );
	    summaryText.append( System.getProperty("line.separator") + catalogContainerZero );
	}

	if ( sgRef.databaseNewSgTemporaryPage.tsPanel.sms.isSelected() &&
                sgRef.databaseNewSgTemporaryPage.tsPanel.getContainerVector().size() == 0 )
        {
            String tempContainerZero = calbefen.SgStringPool.get( 155 );
	    summaryText.append( System.getProperty("line.separator") + tempContainerZero );
	}

	// The extra line separator leaves a blank line between the header or warnings and the region
	// lines.
	summaryText.append( System.getProperty("line.separator") );

        String[] territoryarg = new String[]{ sgRef.databaseNewSgRegionPage.territory.getText() };
        String territory = calbefen.SgStringPool.get( 158, territoryarg );
	summaryText.append( System.getProperty("line.separator") + territory );


        // With the editable combo, this may be text the user typed rather than a listed codeset.
        String[] codearg = new String[]{ (String) sgRef.databaseNewSgRegionPage.codeset.getSelectedItem() };
	    String codeset = calbefen.SgStringPool.get( 159, codearg );
	summaryText.append( System.getProperty("line.separator") + codeset );


	// Only the system collating choice adds a line, string 137, the same explanation shown on the
	// region page; the identity choice adds nothing.
	if ( sgRef.databaseNewSgRegionPage.collatingSequenceSystem.isSelected() )
            summaryText.append( System.getProperty("line.separator") + calbefen.SgStringPool.get( 137 ) );
    }


   public void finalize()
   {
      summaryText = null;
      showCommand = null;

      sgRef = null;

      buttonPanel = null;
      panel1 = null;

      try
      {
         super.finalize();
      }
      catch( Throwable t )
      {
      }
   }



}
